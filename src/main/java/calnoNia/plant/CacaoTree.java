/*
 * Configures a FruitTree. Graphic number 1504 selects the cacao atlas, and removeTree maps tool
 * 3620 to supply-02-a.
 */
package calnoNia.plant;

import lordaTec.LordaTec;

/**
 * 可可樹: 結可可豆，用斧頭移除
 */
public class CacaoTree extends FruitTree
{
	public static final int[] base = {1, 1};

	public CacaoTree(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 1504, "plant-05", 3706, 3620);
	}
}

/*
 * Configures a FruitTree. Graphic number 1502 selects the cherry atlas, and removeTree maps tool
 * 3620 to supply-02-a.
 */
package calnoNia.plant;

import lordaTec.LordaTec;

/**
 * 櫻桃樹: 結櫻桃，用斧頭移除
 */
public class CherryTree extends FruitTree
{
	public static final int[] base = {1, 1};

	public CherryTree(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 1502, "plant-03", 3704, 3620);
	}
}

/*
 * Olive tree: a FruitTree subclass that only supplies fixed constructor arguments and a one-by-one
 * base.
 */
package calnoNia.plant;

import lordaTec.LordaTec;

/**
 * 橄欖樹: 結橄欖，用斧頭移除
 */
public class OliveTree extends FruitTree
{
	public static final int[] base = {1, 1};

	public OliveTree(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 1507, "plant-08", 3708, 3620);
	}
}

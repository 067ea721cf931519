/*
 * Lemon tree: a FruitTree subclass that only supplies fixed constructor arguments and a one-by-one
 * base.
 */
package calnoNia.plant;

import lordaTec.LordaTec;

/**
 * 檸檬樹: 結檸檬，用斧頭移除
 */
public class LemonTree extends FruitTree
{
	public static final int[] base = {1, 1};

	public LemonTree(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 1508, "plant-09", 3709, 3620);
	}
}

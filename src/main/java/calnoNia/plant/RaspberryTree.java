/*
 * Raspberry bush: a FruitTree subclass that only supplies fixed constructor arguments and a
 * one-by-one base.
 */
package calnoNia.plant;

import lordaTec.LordaTec;

/**
 * 覆盆子叢: 結覆盆子，用鋸子移除
 */
public class RaspberryTree extends FruitTree
{
	public static final int[] base = {1, 1};

	public RaspberryTree(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 1503, "plant-04", 3703, 3619);
	}
}

/*
 * Configures a FruitTree. Graphic number 1505 selects the coffee atlas, and removeTree maps tool
 * 3619 to supply-01-a.
 */
package calnoNia.plant;

import lordaTec.LordaTec;

/**
 * 咖啡叢: 結咖啡豆，用鋸子移除
 */
public class CoffeeTree extends FruitTree
{
	public static final int[] base = {1, 1};

	public CoffeeTree(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 1505, "plant-06", 3707, 3619);
	}
}

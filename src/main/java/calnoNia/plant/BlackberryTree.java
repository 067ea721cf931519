/*
 * Configures a FruitTree. Graphic number 1501 selects the blackberry-bush atlas, and removeTree
 * maps tool 3619 to supply-01-a.
 */
package calnoNia.plant;

import lordaTec.LordaTec;

/**
 * 黑莓叢: 結黑莓，用鋸子移除
 */
public class BlackberryTree extends FruitTree
{
	public static final int[] base = {1, 1};

	public BlackberryTree(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 1501, "plant-02", 3705, 3619);
	}
}

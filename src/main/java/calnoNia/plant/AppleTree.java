/*
 * Configures a FruitTree. Its graphic number 1500 matches no case in getAtlas, so it uses the
 * default apple atlas.
 */
package calnoNia.plant;

import lordaTec.LordaTec;

/**
 * 蘋果樹: 結蘋果，用斧頭移除
 */
public class AppleTree extends FruitTree
{
	public static final int[] base = {1, 1};

	public AppleTree(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 1500, "plant-01", 3702, 3620);
	}
}

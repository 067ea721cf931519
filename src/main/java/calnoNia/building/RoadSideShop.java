package calnoNia.building;

import lordaTec.LordaTec;

public class RoadSideShop extends Building
{
	public static final int[] base = new int[]{2,2};
	public RoadSideShop(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, false);
	}
}

package calnoNia.building;

import lordaTec.LordaTec;

public class ConstructionSite extends Building
{
	public static final int[] base = new int[]{2,2};
	public ConstructionSite(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, false);
	}
}

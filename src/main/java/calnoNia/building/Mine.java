package calnoNia.building;

import lordaTec.LordaTec;

public class Mine extends Building
{
	public static final int[] base = new int[]{2,2};
	public Mine(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, false);
	}
}

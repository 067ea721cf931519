package calnoNia.building;

import lordaTec.LordaTec;

public class AchievementCenter extends Building
{
	public static final int[] base = new int[]{2,2};
	public AchievementCenter(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, false);
	}
}

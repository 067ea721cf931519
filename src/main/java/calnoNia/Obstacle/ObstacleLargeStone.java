package calnoNia.Obstacle;

import lordaTec.LordaTec;

public class ObstacleLargeStone extends ObstacleThing
{
	public static final int[] base = new int[]{1,1};
	public ObstacleLargeStone(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY);
	}
}

package calnoNia.Obstacle;

import lordaTec.LordaTec;

public class ObstacleSmallTree extends ObstacleThing
{
	public ObstacleSmallTree(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY, int objectGraphicNo, int type)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY);
	}
}

package calnoNia.Obstacle;

import lordaTec.LordaTec;

import calnoNia.building.Building;

public abstract class ObstacleThing extends Building
{
	public ObstacleThing(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, false);
	}
}

/*
 * Small stone obstacle that passes the fixed graphic number 404 to the parent and shares the stone
 * tap and removal sounds with the large stone. Its tools come from the small-stone removal list,
 * which ObstacleThing matches against dragged items.
 */
package calnoNia.Obstacle;

import lordaTec.LordaTec;

import service.SoundManager;

import uiObject.UiObject;

/**
 * 小石頭障礙物，用 getSmallStoneRemoveToolList 的工具清除
 */
public class ObstacleSmallStone extends ObstacleThing
{
	public ObstacleSmallStone(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, 404);
		tapOnSound = SoundManager.FarmSound.TAP_STONE;
		removeSound = SoundManager.FarmSound.REMOVE_STONE;
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getSmallStoneRemoveToolList();
	}
}

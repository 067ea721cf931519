/*
 * Large stone obstacle that passes the fixed graphic number 405 to the parent, sets the stone tap
 * and removal sounds, and supplies the large-stone removal tool list that ObstacleThing shows in
 * its tool panel and matches against dragged items.
 */
package calnoNia.Obstacle;

import lordaTec.LordaTec;

import service.SoundManager;

import uiObject.UiObject;

/**
 * 大石頭障礙物，用 getLargeStoneRemoveToolList 的工具清除
 */
public class ObstacleLargeStone extends ObstacleThing
{
	public ObstacleLargeStone(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, 405);
		tapOnSound = SoundManager.FarmSound.TAP_STONE;
		removeSound = SoundManager.FarmSound.REMOVE_STONE;
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getLargeStoneRemoveToolList();
	}
}

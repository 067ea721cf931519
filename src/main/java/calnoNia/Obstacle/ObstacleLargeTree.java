/*
 * Large tree obstacle whose graphic number comes from the caller. It sets the tree tap and removal
 * sounds after the parent constructor, and getTools returns the large-tree removal list that
 * ObstacleThing uses for its tool panel and drop matching.
 */
package calnoNia.Obstacle;

import lordaTec.LordaTec;

import service.SoundManager;

import uiObject.UiObject;

/**
 * 大樹障礙物，用 getLargeTreeRemoveToolList 的工具清除
 */
public class ObstacleLargeTree extends ObstacleThing
{
	public ObstacleLargeTree(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY, int objectGraphicNo, int type)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, objectGraphicNo);
		tapOnSound = SoundManager.FarmSound.TAP_TREEBUSH;
		removeSound = SoundManager.FarmSound.REMOVE_TREE;
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getLargeTreeRemoveToolList();
	}
}

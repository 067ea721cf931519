/*
 * Pond obstacle that passes the fixed graphic number 406 to the parent, sets the pond sounds, and
 * returns the pond removal tool list. The public base array describes a 2-by-2 footprint, but the
 * constructor still takes its own row and column counts.
 */
package calnoNia.Obstacle;

import lordaTec.LordaTec;

import service.SoundManager;

import uiObject.UiObject;

/**
 * 池塘障礙物，用 getPondRemoveToolList 的工具清除
 */
public class ObstaclePond extends ObstacleThing
{
	public static final int[] base = new int[]{2, 2};

	public ObstaclePond(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, 406);
		tapOnSound = SoundManager.FarmSound.TAP_POND;
		removeSound = SoundManager.FarmSound.REMOVE_POND;
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getPondRemoveToolList();
	}
}

/*
 * Chicken ranch: a Ranch subclass that passes fixed constructor arguments, including the chicken
 * background sound, and asks the world info holder for tools built for this instance.
 */
package calnoNia.ranch;

import lordaTec.LordaTec;

import service.SoundManager;

import uiObject.UiObject;

/**
 * 雞舍: 雞吃飼料 feed-01 生蛋
 */
public class ChickenRanch extends Ranch
{
	public static final int[] base = {3, 3};

	public ChickenRanch(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 0, "ranchbuilding-01", SoundManager.FarmSound.BGM_CHICKEN);
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getChickenRanchToolList(this);
	}
}

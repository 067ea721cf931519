/*
 * Goat ranch: a Ranch subclass that passes fixed constructor arguments, including the goat
 * background sound, and asks the world info holder for tools built for this instance.
 */
package calnoNia.ranch;

import lordaTec.LordaTec;

import service.SoundManager;

import uiObject.UiObject;

/**
 * 山羊牧場: 山羊吃飼料 feed-05 產羊奶
 */
public class GoatRanch extends Ranch
{
	public static final int[] base = {3, 3};

	public GoatRanch(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 4, "ranchbuilding-05", SoundManager.FarmSound.BGM_GOAT);
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getGoatRanchToolList(this);
	}
}

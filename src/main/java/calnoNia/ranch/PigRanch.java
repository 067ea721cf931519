/*
 * Pig ranch: a Ranch subclass that passes fixed constructor arguments, including the pig
 * background sound, and asks the world info holder for tools built for this instance.
 */
package calnoNia.ranch;

import lordaTec.LordaTec;

import service.SoundManager;

import uiObject.UiObject;

/**
 * 豬圈: 豬吃飼料 feed-03 產培根
 */
public class PigRanch extends Ranch
{
	public static final int[] base = {4, 4};

	public PigRanch(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 2, "ranchbuilding-03", SoundManager.FarmSound.BGM_PIG);
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getPigRanchToolList(this);
	}
}

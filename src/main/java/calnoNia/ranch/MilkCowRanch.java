/*
 * Milk cow ranch: a Ranch subclass that passes fixed constructor arguments, including the cow
 * background sound, and asks the world info holder for tools built for this instance.
 */
package calnoNia.ranch;

import lordaTec.LordaTec;

import service.SoundManager;

import uiObject.UiObject;

/**
 * 乳牛牧場: 乳牛吃飼料 feed-02 產牛奶
 */
public class MilkCowRanch extends Ranch
{
	public static final int[] base = {4, 4};

	public MilkCowRanch(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 1, "ranchbuilding-02", SoundManager.FarmSound.BGM_COW);
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getMilkCowRanchToolList(this);
	}
}

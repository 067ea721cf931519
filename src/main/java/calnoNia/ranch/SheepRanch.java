/*
 * A sheep ranch on a 4 by 4 plot that uses graphic set 3, model id "ranchbuilding-04" and the
 * sheep sound, with tools from the world information holder.
 */
package calnoNia.ranch;

import lordaTec.LordaTec;

import service.SoundManager;

import uiObject.UiObject;

/**
 * 羊圈: 綿羊吃飼料 feed-04 產羊毛
 */
public class SheepRanch extends Ranch
{
	public static final int[] base = {4, 4};

	public SheepRanch(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 3, "ranchbuilding-04", SoundManager.FarmSound.BGM_SHEEP);
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getSheepRanchToolList(this);
	}
}

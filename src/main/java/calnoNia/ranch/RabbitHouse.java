/*
 * Rabbit house: a PetHouse that takes crop-05 as the food dropped on it, uses a general tap sound
 * and shares the horse house tool list.
 */
package calnoNia.ranch;

import lordaTec.LordaTec;

import service.SoundManager;

import uiObject.UiObject;

/**
 * 兔屋: 兔子吃紅蘿蔔 (crop-05)，工具與馬廄相同
 */
public class RabbitHouse extends PetHouse
{
	public static final int[] base = {2, 2};

	public RabbitHouse(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 10, "ranchbuilding-09", "crop-05", 3004, SoundManager.FarmSound.GENERAL_LOW);
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getHorseHouseToolList();
	}
}

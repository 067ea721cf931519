/*
 * Donkey house: a PetHouse that takes crop-05 as the food dropped on it, plays the horse tap sound
 * and shares the horse house tool list.
 */
package calnoNia.ranch;

import lordaTec.LordaTec;

import service.SoundManager;

import uiObject.UiObject;

/**
 * 驢舍: 驢子吃紅蘿蔔 (crop-05)，工具與馬廄相同
 */
public class DonkeyHouse extends PetHouse
{
	public static final int[] base = {3, 3};

	public DonkeyHouse(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 11, "ranchbuilding-10", "crop-05", 3004, SoundManager.FarmSound.TAP_HORSE);
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getHorseHouseToolList();
	}
}

/*
 * Horse house: a PetHouse that takes crop-05 as the food dropped on it to feed its pets, plays the
 * horse tap sound and shows the horse house tool list.
 */
package calnoNia.ranch;

import lordaTec.LordaTec;

import service.SoundManager;

import uiObject.UiObject;

/**
 * 馬廄: 馬吃紅蘿蔔 (crop-05)
 */
public class HorseHouse extends PetHouse
{
	public static final int[] base = {3, 3};

	public HorseHouse(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 7, "ranchbuilding-08", "crop-05", 3004, SoundManager.FarmSound.TAP_HORSE);
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getHorseHouseToolList();
	}
}

/*
 * Deer house: a PetHouse that takes crop-02 as the food dropped on it to feed its pets, uses a
 * general tap sound and shows the deer house tool list.
 */
package calnoNia.ranch;

import lordaTec.LordaTec;

import service.SoundManager;

import uiObject.UiObject;

/**
 * 鹿屋: 鹿吃玉米 (crop-02)
 */
public class DeerHouse extends PetHouse
{
	public static final int[] base = {3, 3};

	public DeerHouse(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 13, "ranchbuilding-12", "crop-02", 3001, SoundManager.FarmSound.GENERAL_LOW);
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getDeerHouseToolList();
	}
}

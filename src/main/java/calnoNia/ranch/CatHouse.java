/*
 * Cat house: a PetHouse that takes rawproduct-02 as the food dropped on it to feed its pets, plays
 * the cat tap sound and shows the cat house tool list.
 */
package calnoNia.ranch;

import lordaTec.LordaTec;

import service.SoundManager;

import uiObject.UiObject;

/**
 * 貓屋: 貓喝牛奶 (rawproduct-02)
 */
public class CatHouse extends PetHouse
{
	public static final int[] base = {2, 2};

	public CatHouse(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 6, "ranchbuilding-07", "rawproduct-02", 3625, SoundManager.FarmSound.TAP_CAT);
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getCatHouseToolList();
	}
}

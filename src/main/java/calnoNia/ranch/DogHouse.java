/*
 * Dog house: a PetHouse that takes rawproduct-03 as the food dropped on it to feed its pets, plays
 * the dog tap sound and shows the dog house tool list.
 */
package calnoNia.ranch;

import lordaTec.LordaTec;

import service.SoundManager;

import uiObject.UiObject;

/**
 * 狗屋: 狗吃培根 (rawproduct-03)
 */
public class DogHouse extends PetHouse
{
	public static final int[] base = {2, 2};

	public DogHouse(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 5, "ranchbuilding-06", "rawproduct-03", 3626, SoundManager.FarmSound.TAP_DOG);
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getDogHouseToolList();
	}
}

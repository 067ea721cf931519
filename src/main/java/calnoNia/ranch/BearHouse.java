/*
 * Bear house: a PetHouse whose pets are fed rawproduct-03 and which reuses the dog house tool
 * list. All feeding, pet and animation logic is in PetHouse.
 */
package calnoNia.ranch;

import lordaTec.LordaTec;

import service.SoundManager;

import uiObject.UiObject;

/**
 * 熊屋: 熊吃培根 (rawproduct-03)，工具與狗屋相同
 */
public class BearHouse extends PetHouse
{
	public static final int[] base = {3, 3};

	public BearHouse(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 12, "ranchbuilding-11", "rawproduct-03", 3626, SoundManager.FarmSound.GENERAL_LOW);
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getDogHouseToolList();
	}
}

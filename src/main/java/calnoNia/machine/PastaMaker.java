/*
 * Declares a production building on a {3, 3} base. The constructor fills in its world object
 * number and model id before calling setupMachine, and getTools returns getPastaMakerToolList from
 * the world-info holder.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 製麵機 (productionbuilding-26)
 */
public class PastaMaker extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public PastaMaker(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 127;
		world_object_model_id = "productionbuilding-26";
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getPastaMakerToolList();
	}
}

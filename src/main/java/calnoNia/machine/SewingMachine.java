/*
 * Declares a production building on a {3, 3} base. The constructor fills in its world object
 * number and model id before calling setupMachine, and getTools returns getSewingToolList from the
 * world-info holder.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 縫紉機 (productionbuilding-16)
 */
public class SewingMachine extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public SewingMachine(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 117;
		world_object_model_id = "productionbuilding-16";
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getSewingToolList();
	}
}

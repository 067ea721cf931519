/*
 * Declares a production building on a {3, 3} base. The constructor fills in its world object
 * number and model id before setupMachine, and getTools returns getSoupKitchenToolList from the
 * world-info holder.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 湯廚房 (productionbuilding-18)
 */
public class SoupKitchen extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public SoupKitchen(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 119;
		world_object_model_id = "productionbuilding-18";
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getSoupKitchenToolList();
	}
}

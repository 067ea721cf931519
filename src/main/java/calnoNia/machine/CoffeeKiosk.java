/*
 * Defines a production building whose tools are the coffee kiosk list. It sets its object number
 * and model id, then calls setupMachine, and declares a base of {3, 3}.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 咖啡亭 (productionbuilding-15)
 */
public class CoffeeKiosk extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public CoffeeKiosk(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 115;
		world_object_model_id = "productionbuilding-15";
		// setupMachine is called only after worldObjectNo and world_object_model_id are assigned,
		// so keep new setup before this call.
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		// The list is looked up again on every call, not stored on the machine.
		return game.getGameSystemDataHolder().getWorldInforHolder().getCoffeeKioskList();
	}
}

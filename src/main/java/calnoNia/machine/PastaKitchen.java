/*
 * Declares a production building on a {3, 3} base. The constructor sets its world object number
 * and model id and then calls setupMachine, and getTools returns getPastaKitchenToolList from the
 * world-info holder.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 義大利麵廚房 (productionbuilding-28)
 */
public class PastaKitchen extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public PastaKitchen(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 129;
		world_object_model_id = "productionbuilding-28";
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getPastaKitchenToolList();
	}
}

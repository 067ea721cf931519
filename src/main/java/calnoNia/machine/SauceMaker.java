/*
 * Declares a production building on a {3, 3} base. The constructor sets its world object number
 * and model id and then runs setupMachine, and getTools returns getSauceMakerToolList from the
 * world-info holder.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 醬料機 (productionbuilding-21)
 */
public class SauceMaker extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public SauceMaker(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 122;
		world_object_model_id = "productionbuilding-21";
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getSauceMakerToolList();
	}
}

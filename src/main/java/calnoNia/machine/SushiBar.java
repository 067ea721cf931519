/*
 * Declares a production building on a {3, 3} base. The constructor sets its world object number
 * and model id and then runs setupMachine, and getTools returns getSushiBarToolList from the
 * world-info holder.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 壽司吧 (productionbuilding-22)
 */
public class SushiBar extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public SushiBar(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 123;
		world_object_model_id = "productionbuilding-22";
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getSushiBarToolList();
	}
}

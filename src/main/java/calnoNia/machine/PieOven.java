/*
 * Declares a production building on a {3, 3} base. The constructor assigns its world object number
 * and model id, then runs setupMachine, and getTools hands back getPieOvenToolList from the
 * world-info holder.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 派烤爐 (productionbuilding-07)
 */
public class PieOven extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public PieOven(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 107;
		world_object_model_id = "productionbuilding-07";
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getPieOvenToolList();
	}
}

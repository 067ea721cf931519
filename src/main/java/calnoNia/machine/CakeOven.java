/*
 * Sets the cake oven's graphic number to 109 and its model id, then calls setupMachine, which
 * needs both values in place. Its tool list comes from the world info holder.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 蛋糕烤爐 (productionbuilding-09)
 */
public class CakeOven extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public CakeOven(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 109;
		world_object_model_id = "productionbuilding-09";
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getCakeOvenToolList();
	}
}

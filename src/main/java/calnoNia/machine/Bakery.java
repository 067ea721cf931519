/*
 * Sets the bakery's graphic number to 101 and its model id, then calls setupMachine, which needs
 * both values in place. Its tool list comes from the world info holder.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 麵包坊 (productionbuilding-01)
 */
public class Bakery extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public Bakery(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 101;
		world_object_model_id = "productionbuilding-01";
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getBakeryBreadToolList();
	}
}

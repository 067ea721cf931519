/*
 * Declares a production building on a {3, 3} base. The constructor assigns its world object number
 * and model id, then calls setupMachine, and getTools hands back getSandwichBarToolList from the
 * world-info holder.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 三明治吧 (productionbuilding-24)
 */
public class SandwichBar extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public SandwichBar(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 125;
		world_object_model_id = "productionbuilding-24";
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getSandwichBarToolList();
	}
}

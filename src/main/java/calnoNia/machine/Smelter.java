/*
 * Declares a production building on a {3, 3} base. The constructor assigns its world object number
 * and model id, then runs setupMachine, and getTools hands back getSmelterToolList from the
 * world-info holder.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 熔爐 (productionbuilding-10)
 */
public class Smelter extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public Smelter(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 110;
		world_object_model_id = "productionbuilding-10";
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getSmelterToolList();
	}
}

/*
 * Declares a production building on a {3, 3} base. The constructor assigns its world object number
 * and model id, then calls setupMachine, and getTools hands back getSugarMillToolList from the
 * world-info holder.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 製糖廠 (productionbuilding-04)
 */
public class SugarMill extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public SugarMill(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 104;
		world_object_model_id = "productionbuilding-04";
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getSugarMillToolList();
	}
}

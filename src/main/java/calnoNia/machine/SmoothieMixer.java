/*
 * Declares a production building on a {3, 3} base. The constructor sets its world object number
 * and model id and then calls setupMachine, and getTools returns getSmoothieMixerToolList from the
 * world-info holder.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 冰沙機 (productionbuilding-25)
 */
public class SmoothieMixer extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public SmoothieMixer(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 126;
		world_object_model_id = "productionbuilding-25";
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getSmoothieMixerToolList();
	}
}

/*
 * Sets the grill's graphic number to 106 and its model id, then calls setupMachine, which needs
 * both values in place. Its tool list comes from the world info holder.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 烤肉架 (productionbuilding-06)
 */
public class BBQGrill extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public BBQGrill(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 106;
		world_object_model_id = "productionbuilding-06";
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getBBQGrillToolList();
	}
}

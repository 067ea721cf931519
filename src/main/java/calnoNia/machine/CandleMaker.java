/*
 * Sets the candle maker's graphic number to 120 and its model id, then calls setupMachine, which
 * needs both values in place. Its tool list comes from the world info holder.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 蠟燭機 (productionbuilding-19)
 */
public class CandleMaker extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public CandleMaker(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 120;
		world_object_model_id = "productionbuilding-19";
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getCandleMakerToolList();
	}
}

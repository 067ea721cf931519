/*
 * Declares a production building on a {3, 3} base. The constructor sets its world object number
 * and model id and then calls setupMachine, and getTools returns getPopcornpotToolList from the
 * world-info holder.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 爆米花鍋 (productionbuilding-05)
 */
public class PopcornPot extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public PopcornPot(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 105;
		world_object_model_id = "productionbuilding-05";
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getPopcornpotToolList();
	}
}

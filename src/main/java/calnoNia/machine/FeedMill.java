/*
 * Machine built on BasicMachine: its constructor sets a fixed object number and model id, and
 * getTools hands back the world information holder's getFeedMillToolList.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 飼料廠 (productionbuilding-02)
 */
public class FeedMill extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public FeedMill(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 102;
		world_object_model_id = "productionbuilding-02";
		// Called last, after both ids are assigned, so anything it reads from them sees this
		// machine's values.
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getFeedMillToolList();
	}
}

/*
 * Machine built on BasicMachine: its constructor sets a fixed object number and model id, and
 * getTools hands back the world information holder's getHoneyExtraToolList.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 蜂蜜萃取機 (productionbuilding-17)
 */
public class HoneyExtractor extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public HoneyExtractor(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 118;
		world_object_model_id = "productionbuilding-17";
		// Called last, after both ids are assigned, so anything it reads from them sees this
		// machine's values.
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getHoneyExtraToolList();
	}
}

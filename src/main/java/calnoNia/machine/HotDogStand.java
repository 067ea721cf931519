/*
 * Machine built on BasicMachine: its constructor sets a fixed object number and model id, and
 * getTools hands back the world information holder's getHotDogStandToolList.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 熱狗攤 (productionbuilding-29)
 */
public class HotDogStand extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public HotDogStand(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 130;
		world_object_model_id = "productionbuilding-29";
		// Called last, after both ids are assigned, so anything it reads from them sees this
		// machine's values.
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getHotDogStandToolList();
	}
}

/*
 * Machine built on BasicMachine: its constructor sets a fixed object number and model id, and
 * getTools hands back the world information holder's getIceCreamMakerToolList.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 冰淇淋機 (productionbuilding-12)
 */
public class IceCreamMaker extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public IceCreamMaker(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 112;
		world_object_model_id = "productionbuilding-12";
		// Called last, after both ids are assigned, so anything it reads from them sees this
		// machine's values.
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getIceCreamMakerToolList();
	}
}

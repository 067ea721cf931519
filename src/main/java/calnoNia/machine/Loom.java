/*
 * Machine built on BasicMachine: its constructor sets a fixed object number and model id, and
 * getTools hands back the world information holder's getLoomToolList.
 */
package calnoNia.machine;

import lordaTec.LordaTec;

import uiObject.UiObject;

/**
 * 織布機 (productionbuilding-08)
 */
public class Loom extends BasicMachine
{
	public static final int[] base = new int[]{3, 3};

	public Loom(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true, true, 0, 0);
		worldObjectNo = 108;
		world_object_model_id = "productionbuilding-08";
		// Called last, after both ids are assigned, so anything it reads from them sees these
		// values.
		setupMachine();
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getLoomToolList();
	}
}

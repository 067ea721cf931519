package calnoNia.building;

import lordaTec.LordaTec;

public class StorageBarn extends StorageThing
{
	public static final int[] base = new int[]{2,2};
	public StorageBarn(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY);
	}
}

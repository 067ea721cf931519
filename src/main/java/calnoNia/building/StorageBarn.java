/*
 * Sets up a 4x4 storage building drawn with a spine skeleton. The constructor fills in its model
 * id, number and tap sound, then builds the graphics. Last it installs the shared farm touch
 * handler with storage panel type 1.
 */
package calnoNia.building;

import lordaTec.LordaTec;

import service.GraphicManager;
import service.SoundManager;

/**
 * 穀倉 (放畜產品與材料)<br>
 * 倉庫面板種類 1，修理進度有 6 塊。
 */
public class StorageBarn extends StorageThing
{
	public static final int[] base = new int[]{4,4};

	public StorageBarn(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true);
		world_object_model_id = "storage-a";
		worldObjectNo = 50;
		tapOnSound = SoundManager.FarmSound.TAP_MACHINE;
		setupGraphic();
		setupFarmTouchHandler(1);
	}

	@Override
	protected void setupGraphic()
	{
		// The number 50 picks both the skeleton and the point offset list, and it matches the
		// worldObjectNo set in the constructor.
		skeleton = game.getObjectGraphicSetupHelper().getBuildingSkeleton(50);
		animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.BARN_SPINE);
		game.getObjectGraphicSetupHelper().setupPointXYDiffList(50, pointXYDiffList);
		setAnimation(ANI_IDLE, true);
		setGraphicPosition();
	}
}

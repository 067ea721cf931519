/*
 * Sets up a 3x3 storage building drawn with a spine skeleton. The constructor fills in its model
 * id, number and tap sound, then builds the graphics. Last it installs the shared farm touch
 * handler with storage panel type 0.
 */
package calnoNia.building;

import lordaTec.LordaTec;

import service.GraphicManager;
import service.SoundManager;

/**
 * 筒倉 (放農作物)<br>
 * 倉庫面板種類 0，修理進度有 4 塊。
 */
public class StorageSilo extends StorageThing
{
	public static final int[] base = new int[]{3,3};

	public StorageSilo(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true);
		world_object_model_id = "storage-b";
		worldObjectNo = 51;
		tapOnSound = SoundManager.FarmSound.TAP_MACHINE;
		setupGraphic();
		setupFarmTouchHandler(0);
	}

	@Override
	protected void setupGraphic()
	{
		// The number 51 picks both the skeleton and the point offset list, and it matches the
		// worldObjectNo set in the constructor.
		skeleton = game.getObjectGraphicSetupHelper().getBuildingSkeleton(51);
		animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.SILO_SPINE);
		game.getObjectGraphicSetupHelper().setupPointXYDiffList(51, pointXYDiffList);
		setAnimation(ANI_IDLE, true);
		setGraphicPosition();
	}
}

/*
 * Models the map's pier. The unrepaired default pier shows the lock graphic, and a tap on it opens
 * the unlock dialog. Once this pier is launched and is no longer the default, it shows the
 * repaired graphic, and a tap switches to the fishing world. Taps in another player's world are
 * ignored.
 */
package calnoNia.building;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

import calnoNia.machine.Machine;

import service.SoundManager;

/**
 * 碼頭 (往釣魚世界的路)<br>
 * 地圖上固定位置有一個還沒修好的碼頭 (WorldCreater.getNonOpenPier，掛著鎖)，點擊後付金幣在原地修碼頭。
 * 買了修好(啟用)以後，點擊進入釣魚世界 (LordaTec.goAlriNo)。
 */
public class Pier extends Machine
{
	public static final int[] base = new int[]{2, 2};

	private static final int GRAPHIC_LOCK 		= 0;
	private static final int GRAPHIC_REPAIRED 	= 1;

	public Pier(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, false);
		worldObjectNo = 64;
		world_object_model_id = findModelId(game, 64);
		canMove = false;
		tapOnSound = SoundManager.FarmSound.GENERAL_LOW;
		setupSpriteGraphic(64);
		addTapTouchHandler();
	}

	/**
	 * 還沒修好的碼頭 (地圖上的預設碼頭)
	 */
	private boolean isNonOpen()
	{
		return game.getWorldCreater().getNonOpenPier() == this;
	}

	@Override
	protected void tap()
	{
		if(!game.getMessageHandler().isOwnWorld())
			return;
		playTapOnSound();
		game.getUiCreater().closeMenu();
		// The menu is closed before either branch. A purchased pier that is not yet launched does
		// nothing further.
		if(isNonOpen())
		{
			showUnlockDialog(64);
		}
		else if(isLaunched())
		{
			game.goAlriNo();
		}
	}

	@Override
	protected void unlockedBuildingConstructed()
	{
		// After this, isNonOpen returns false, so draw and tap follow the launch state.
		game.getWorldCreater().removeNonOpenPier();
	}

	@Override
	public void draw(Batch batch, float delta)
	{
		// The default pier and any pier not yet launched both show the lock graphic.
		if(isNonOpen() || !isLaunched())
			graphicList[GRAPHIC_LOCK].draw(batch);
		else
			graphicList[GRAPHIC_REPAIRED].draw(batch);
	}
}

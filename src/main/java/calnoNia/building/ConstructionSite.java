/*
 * Stands in on the map for a building under construction: it occupies that building's tiles and
 * copies its ids, so the timer bar and the launch act on that building. A tap, meaning a
 * touch-down with no drag before touch-up, goes to touchSite. Before finishTime it plays the push
 * animation and opens the production timer bar. After finishTime it starts the open animation.
 * ConstructionSpine then calls back twice: halfway, to put the building back and send launch, and
 * at the end, to remove the site. setBuilding creates the spine, so it must run before update or
 * draw.
 */
package calnoNia.building;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import service.GraphicManager;
import service.SoundManager;

import tool.EventHandler;
import tool.TouchAble;

/**
 * 施工中的建築物(機器、牧場、礦坑、車站...)<br>
 * 佔用建築物的格子。施工時間到之前點擊會開啟計時條(可用鑽石瞬間完成)，
 * 時間到之後點擊會拆開工地，把建築物放回世界並送出 launch。
 */
public class ConstructionSite extends Building
{
	/**
	 * Base sizes as rows and columns for the 2x2, 3x3 and 4x4 sites.
	 */
	public static final int[] base_2X2 = new int[]{2, 2};
	public static final int[] base_3X3 = new int[]{3, 3};
	public static final int[] base_4X4 = new int[]{4, 4};

	private Building building;
	private ConstructionSpine constructionSpine;
	/**
	 * Chooses the animation set: 6 uses the ranch spine by index, and any other value builds a
	 * name prefix such as "3x3_".
	 */
	private int siteType;
	/**
	 * Set when the open animation starts. It blocks further taps and touch detection, and stops
	 * update from switching back to ready.
	 */
	private boolean isLaunching 			= false;
	/**
	 * Set once the building has been put back; this, not the building's own launch flag, is what
	 * isLaunched reports for the site.
	 */
	private boolean isSiteLaunched 			= false;

	public ConstructionSite(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY, long finishTime)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true);
		this.finishTime = finishTime;
		this.canMove = false;
		this.tapOnSound = SoundManager.FarmSound.TAP_CONSTRACTIONSITE;
		// The array is allocated here before setupBoundingBox_spine fills it.
		this.boundingBox = new int[4];
		// 佔地的菱形外框
		setupBoundingBox_spine(locationPoints[0][0], locationPoints[0][1] - baseRowNum * 48,
				(baseRowNum + baseColumnNum) * 96, (baseRowNum + baseColumnNum) * 48 + 96);

		final ConstructionSite site = this;
		// Touch-down marks DOWN and a drag overwrites it with DRAG, so releasing after a drag does
		// not count as a tap.
		addTouchHandler(new EventHandler()
		{
			@Override
			public boolean handleTouchDown(int x, int y)
			{
				changeColorUnderTouch(TOUCHSTATE_DOWN);
				site.setTouchState(TOUCHSTATE_DOWN);
				return true;
			}

			@Override
			public boolean handleDrag(int x, int y)
			{
				site.setTouchState(TOUCHSTATE_DRAG);
				return false;
			}

			@Override
			public boolean handleTouchUp(int x, int y)
			{
				changeColorUnderTouch(TOUCHSTATE_UP);
				if(site.getTouchState() == TOUCHSTATE_DOWN)
				{
					site.touchSite();
					if(touchListener != null)
					{
						// The listener is one-shot: it runs after the first tap and is then
						// cleared.
						touchListener.callback();
						touchListener = null;
					}
				}
				return true;
			}
		});
	}

	/**
	 * 設定施工中的建築物
	 * @param building 建築物
	 * @param siteType 工地大小 2,3,4 一般, 5 礦坑, 6 雞舍(教學), 9 車站
	 */
	public void setBuilding(Building building, int siteType)
	{
		this.building = building;
		this.siteType = siteType;
		// 雞舍(教學)是已經蓋好的牧場蓋上布，其他的都是還沒啟用的建築物
		if(siteType != 6)
			building.set_is_launched(0);
		// The site and the building share one finish time, so an instant finish or a reload shows
		// the same completion on both.
		building.finishTime = finishTime;
		// 工地代表這個建築物: 瞬間完成與啟用都用建築物的資料
		this.world_object_id = building.get_world_object_id();
		this.world_object_model_id = building.get_world_object_model_id();
		this.world_id = building.get_world_id();
		this.sub_class = building.get_sub_class();
		// Must follow the siteType assignment because the animation names depend on it, e.g.
		// siteType 3 looks up "3x3_working".
		setupGraphic();
		// A site whose time has already passed when it is set up starts in the ready loop instead
		// of the working loop.
		if(finishTime <= LordaTec.currentTimeMillis())
			constructionSpine.setToReady();
	}

	/**
	 * 工地是否已經拆開 (建築物已經放回世界)
	 */
	@Override
	public boolean isLaunched()
	{
		return isSiteLaunched;
	}

	@Override
	protected void setupGraphic()
	{
		SkeletonData skeletonData;
		Animation[] siteAnimations = new Animation[4];
		if(siteType == 6)
		{
			skeletonData = game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.RANCH_CONSTRUCTION_SPINE);
			for(int i = 0; i < 4; i++)
				siteAnimations[i] = skeletonData.getAnimations().get(Math.min(i, skeletonData.getAnimations().size - 1));
		}
		else
		{
			skeletonData = game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.CONSTRUCTION_SPINE);
			String prefix = siteType + "x" + siteType + "_";
			siteAnimations[0] = skeletonData.findAnimation(prefix + "working");
			siteAnimations[1] = skeletonData.findAnimation(prefix + "working_push");
			siteAnimations[2] = skeletonData.findAnimation(prefix + "ready");
			siteAnimations[3] = skeletonData.findAnimation(prefix + "open");
		}
		skeleton = new Skeleton(skeletonData);
		animations = siteAnimations;
		constructionSpine = new ConstructionSpine(game, skeleton, siteAnimations, skeletonRenderer, baseSize[0], baseSize[1]);
		constructionSpine.setAnimation(ConstructionSpine.ANI_WORKING);
		// Type 0 arrives halfway through the open animation and puts the building back; type 1
		// arrives when it ends and removes the site from the world.
		constructionSpine.setLaunchedCallback(new ConstructionSpine.LaunchedCallback()
		{
			@Override
			public void callback(int type)
			{
				if(type == 0)
					putBuildingBack();
				else if(type == 1)
					game.getWorldCreater().getWorld().removeObject(ConstructionSite.this, false);
			}
		});
		setGraphicPosition();
	}

	@Override
	protected void setGraphicPosition()
	{
		// The null check covers calls made before setBuilding has created the spine.
		if(constructionSpine != null)
			constructionSpine.setPosition(locationPoints[0][0], locationPoints[0][1]);
	}

	private void touchSite()
	{
		// Taps are ignored once opening has begun, and when the world shown is not the player's
		// own.
		if(isLaunching || !game.getMessageHandler().isOwnWorld())
			return;
		if(LordaTec.currentTimeMillis() < finishTime)
		{
			// 施工中 打開計時條
			playTapOnSound();
			constructionSpine.push();
			// The model's total construction time, given to the timer bar together with
			// finishTime.
			long duration = game.getGameSystemDataHolder().getWorldInforHolder().getDuration(world_object_model_id, null);
			// The bar is anchored 96 world units above location point 1, converted to UI
			// coordinates.
			int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(locationPoints[1][0], locationPoints[1][1] + 96);
			game.getUiCreater().closeMenu();
			game.getUiCreater().getProductionTimerBar().openTimerBar(this, "construction",
					game.getResourceBundleHandler().getString("worldObject." + world_object_model_id + ".name"),
					finishTime, duration, xyValue[0], xyValue[1], true);
		}
		else
		{
			// 完工 拆開工地
			isLaunching = true;
			game.getUiCreater().closeMenu();
			constructionSpine.setToLauch();
		}
	}

	/**
	 * 拆開工地: 建築物放回原來的格子，已經完工的建築物送出 launch 並得到經驗
	 */
	private void putBuildingBack()
	{
		isSiteLaunched = true;
		// Writes the building back onto the tiles at its pivot row and column before it is
		// re-added to the world.
		game.getObjectSetupHelper().setSpace(building, building.getBaseSize(), building.getPrivotRowAndColumn()[0], building.getPrivotRowAndColumn()[1]);
		// Only a building not yet launched sends launch and awards exp; the tutorial ranch
		// (siteType 6) keeps its launch state, so it is only put back.
		if(building.get_is_launched() == 0)
		{
			building.set_is_launched(1);
			game.getActionHandler().insertLaunchAction(building.get_world_object_id(), GameSetting.user_id,
					building.get_world_object_model_id(), building.get_sub_class());
			int exp = game.getGameSystemDataHolder().getWorldInforHolder().getExp(building.get_world_object_model_id());
			if(exp > 0)
			{
				// The awarded exp is subtracted from the idle exp and shown as an exp animation at
				// location point 1.
				game.getTweenEffectTool().adjustIdleExp(-exp);
				game.getTweenEffectTool().addExpAnimation(locationPoints[1][0], locationPoints[1][1], exp);
			}
		}
		game.getWorldCreater().getWorld().postAddWorldObject(building);
	}

	/**
	 * 用鑽石瞬間完成 (計時條送出 instant-construct)
	 */
	@Override
	public void instantFinishCallback(int diamondNum)
	{
		// Setting finishTime to now on both objects makes the next tap in touchSite take the
		// completed branch.
		finishTime = LordaTec.currentTimeMillis();
		building.finishTime = finishTime;
		constructionSpine.setToReady();
		// x is the midpoint between location points 0 and 2, e.g. 100 and 300 give 200.
		int x = locationPoints[0][0] + (int)((locationPoints[2][0] - locationPoints[0][0]) * 0.5f);
		int y = locationPoints[0][1];
		int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(x, y);
		// Shows the spent diamonds as text such as "-5" for diamondNum 5.
		game.getTweenEffectTool().addGraphicAnimationReferWorld(
				game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo("special-12"),
				1, xyValue[0], xyValue[1], 0, -150, 1.5f, "special-12", "-" + diamondNum, 0);
	}

	@Override
	public void setColor(float r, float g, float b, float a)
	{
		if(constructionSpine != null)
			constructionSpine.setColor(r, g, b, a);
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn)
	{
		if(isLaunching)
			return null;
		// A touch hits if it is inside the bounding box, or if the touched tile lies within the
		// world bounds and holds this site; the bounds check keeps the array lookup in range.
		if(isInsideBoundingBox(x, y) || (tileRow >= 0 && tileRow < GameSetting.worldRowNum && tileColumn >= 0 && tileColumn < GameSetting.worldColumnNum
				&& game.getWorldCreater().getWorld().getWorldBase()[tileRow][tileColumn].getWorldObject() == this))
			return this;
		return null;
	}

	@Override
	public void update(float delta)
	{
		// Polled every frame. Checking isInReadyAni keeps the ready loop from restarting every
		// frame once the time has passed.
		if(!isLaunching && !constructionSpine.isInReadyAni() && finishTime <= LordaTec.currentTimeMillis())
			constructionSpine.setToReady();
	}

	@Override
	public void draw(Batch batch, float delta)
	{
		// The spine is advanced before drawing; this advance is what fires the launch callbacks.
		constructionSpine.update(delta);
		constructionSpine.draw(batch, delta);
	}
}

/*
 * Main house building: a Spine building that cannot be moved, whose animation follows the player
 * level. A tap opens the repair tool panel while unrepaired, or the achievement menu once
 * repaired, but the menu only in the player's own world. Dropped items go to Building.tryRepair.
 * appearanceLevel is updated even while the house is unrepaired, and showRepaired switches between
 * the old animation and the level animation, so finishing the repair reveals the current level's
 * look.
 */
package calnoNia.building;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

import lordaTec.LordaTec;

import service.GraphicManager;
import service.SoundManager;

import tool.EventHandler;

import uiObject.UiObject;
import uiObject.item.ItemThing;

/**
 * 主屋(成就中心)<br>
 * 點擊開啟成就選單。外觀隨玩家等級變大 (動畫 idle_lv1~3)。
 * 1 級玩家的主屋是舊的 (idle_old)，要用油漆工具修好 6 塊。
 */
public class AchievementCenter extends Building
{
	public static final int[] base = new int[]{4, 4};

	/**
	 * Animation slot 0 is the old house; appearanceLevel values 1 to 3 index the level animations.
	 */
	private static final int ANI_OLD 			= 0;
	//外觀等級 1~3 的玩家等級門檻
	private static final int[] LEVEL_STEPS 		= new int[]{10, 20};

	/**
	 * Starts at 1; only updateBuildingLevel changes it.
	 */
	private int appearanceLevel 				= 1;

	public AchievementCenter(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true);
		worldObjectNo = 9;
		canMove = false;
		tapOnSound = SoundManager.FarmSound.TAP_MACHINE;
		setupGraphic();

		final AchievementCenter center = this;
		addTouchHandler(new EventHandler()
		{
			@Override
			public boolean handleTouchDown(int x, int y)
			{
				changeColorUnderTouch(TOUCHSTATE_DOWN);
				center.setTouchState(TOUCHSTATE_DOWN);
				return true;
			}

			@Override
			public boolean handleDrag(int x, int y)
			{
				center.setTouchState(TOUCHSTATE_DRAG);
				return false;
			}

			@Override
			public boolean handleTouchUp(int x, int y)
			{
				changeColorUnderTouch(TOUCHSTATE_UP);
				if(center.getTouchState() == TOUCHSTATE_DOWN)
				{
					playTapOnSound();
					// While unrepaired, the tool panel opens without an own-world check; the
					// achievement menu requires one.
					if(!isRepaired)
						game.getUiCreater().getProductCreationPanel().openToolPanel(center, getTools());
					else if(game.getMessageHandler().isOwnWorld())
						game.getUiCreater().getAchievementMenu().open();
				}
				return true;
			}

			@Override
			public boolean handleInteraction(int x, int y)
			{
				ItemThing item = game.getGameSystemDataHolder().getCurrentDragItem();
				return tryRepair(item);
			}
		});
	}

	@Override
	protected void setupGraphic()
	{
		// Skeleton and point offsets both use graphic number 9, the same value as worldObjectNo.
		skeleton = game.getObjectGraphicSetupHelper().getBuildingSkeleton(9);
		animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.CENTER_SPINE);
		game.getObjectGraphicSetupHelper().setupPointXYDiffList(9, pointXYDiffList);
		setAnimation(appearanceLevel);
		setGraphicPosition();
	}

	/**
	 * Resets the clock and the pose so the chosen animation restarts from its beginning;
	 * Building.draw then advances time.
	 */
	private void setAnimation(int index)
	{
		animationState = index;
		isAnimationLoop = true;
		time = 0;
		lastTime = 0;
		skeleton.setToSetupPose();
	}

	@Override
	public UiObject[] getTools()
	{
		// Repair tools come from list 0; a repaired house returns null.
		if(!isRepaired)
			return game.getGameSystemDataHolder().getWorldInforHolder().getRepairToolList(0);
		return null;
	}

	/**
	 * 依玩家等級設定主屋外觀
	 * @param userLevel 玩家等級
	 * @param isAnimated 是否是升級當下 (外觀變大時放特效)
	 */
	public void updateBuildingLevel(int userLevel, boolean isAnimated)
	{
		// Counts the thresholds reached: user level 5 gives 1, level 10 gives 2, and level 25
		// gives 3.
		int level = 1;
		for(int step : LEVEL_STEPS)
		{
			if(userLevel >= step)
				level++;
		}
		boolean isChanged = level != appearanceLevel;
		appearanceLevel = level;
		// An unrepaired house keeps its old animation but stores the new level for showRepaired.
		if(!isRepaired)
			return;
		setAnimation(appearanceLevel);
		// The particle effect plays only when the level actually changed and isAnimated is true,
		// 150 px above locationPoints[1]; a null effect is skipped.
		if(isChanged && isAnimated)
		{
			ParticleEffectPool.PooledEffect effect = game.getGraphicManager().getParticleEffect(2);
			if(effect != null)
			{
				effect.setPosition(locationPoints[1][0], locationPoints[1][1] + 150);
				game.getTweenEffectTool().addWorldParticleEffect(effect);
			}
		}
	}

	@Override
	protected void showRepaired(boolean isRepaired)
	{
		setAnimation(isRepaired ? appearanceLevel : ANI_OLD);
	}
}

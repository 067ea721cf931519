/*
 * A flower that bees draw honey from. The local honey count is taken from the server capacity and
 * drained one unit at a time through getABitHoney. When it reaches zero, updateLevel sets
 * LEVEL_DEAD and the graphic switches to the empty animations. A server level of LEVEL_REVIVED is
 * held in isRevived until the owner taps, and restartAfterRevive then refills the honey. Bees
 * register through addBee, so moving the flower calls nectarMoveCallback on each of them. Tap
 * animations play once, and update() then returns to the matching idle loop.
 */
package calnoNia.plant;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;

import lordaTec.GameSetting;
import lordaTec.LordaTec;

import calnoNia.character.ranchAnimal.Bee;

import java.util.LinkedList;

import server.communcationObject.worldObject.Plant;

import tool.TouchAble;

import uiObject.UiObject;

/**
 * 蜜源植物: 蜜蜂飛來採蜜的花。花蜜(伺服器的 capacity)被採完後花就枯了，
 * 可以標記求救，朋友來訪時救活它(revive-nest-plant)，救活後主人點一下花蜜就補滿。
 * 動畫: 0 idle、1 點擊、2 枯萎 idle、3 枯萎點擊、4 剪掉。
 */
public class Nectar extends FruitTree
{
	public static final int[] base = {1, 1};
	// 蜜蜂在花上採蜜的位置(相對於中點)
	public static final int[][] beeReferPos = {{-40, 60}, {0, 90}, {40, 70}, {15, 40}};
	// 新種下或救活後的花蜜量
	public static final int FULL_HONEY = 20;

	/**
	 * These are indices into animations; the _EMPTY variants are chosen whenever hasHoney is
	 * false.
	 */
	private static final int ANI_IDLE = 0;
	private static final int ANI_PUSH = 1;
	private static final int ANI_IDLE_EMPTY = 2;
	private static final int ANI_PUSH_EMPTY = 3;

	/**
	 * Units of honey left: set from the server capacity in handlePlantData and lowered only
	 * through getHoney.
	 */
	private int honey;
	/**
	 * True while the server level equals LEVEL_REVIVED; restartAfterRevive clears it.
	 */
	private boolean isRevived;
	/**
	 * Bees tied to this flower; addBee keeps out duplicates.
	 */
	private LinkedList<Bee> bees;
	/**
	 * Anchor position last reported to the bees, so updateSubObjectLocation notifies them only
	 * after a real move.
	 */
	private int lastPointX;
	private int lastPointY;

	public Nectar(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, 1506, "plant-07", 0, 3619, true);
		bees = new LinkedList<Bee>();
		// Starts full until handlePlantData replaces it with the server capacity.
		honey = FULL_HONEY;
		isRevived = false;
		lastPointX = firstPointX;
		lastPointY = firstPointY;
		isAnimationLoop = true;
	}

	/**
	 * 花蜜量是伺服器的 capacity
	 */
	@Override
	public void handlePlantData(Plant plant)
	{
		super.handlePlantData(plant);
		// Assigned after the superclass handling, so the server capacity is the final value; a
		// capacity of 0 makes hasHoney and isLive false.
		honey = plant.capacity;
	}

	/**
	 * 新種下的花花蜜是滿的；等級 4 表示朋友救活了，等主人點擊
	 */
	@Override
	public void setupFruitTree(int treeLevel, String[] productionIds, long finishTime, boolean isMarkHelp)
	{
		this.isMarkHelp = isMarkHelp;
		this.isRevived = treeLevel == LEVEL_REVIVED;
		// Data with no productions, no finish time, level 0 and no help mark is treated as a newly
		// planted flower and refilled.
		if(productionIds == null && finishTime == 0 && treeLevel == 0 && !isMarkHelp){
			honey = FULL_HONEY;
		}
		// The level must be recomputed before refreshGraphic so the graphic picks the idle or
		// empty state correctly.
		updateLevel();
		refreshGraphic();
	}

	/**
	 * Revived takes priority over empty: a revived flower with 0 honey gets LEVEL_REVIVED, not
	 * LEVEL_DEAD.
	 */
	private void updateLevel()
	{
		if(isRevived){
			treeLevel = LEVEL_REVIVED;
		}else if(honey <= 0){
			treeLevel = LEVEL_DEAD;
		}else{
			treeLevel = 0;
		}
	}

	public boolean hasHoney()
	{
		return honey > 0;
	}

	public boolean isRevivied()
	{
		return isRevived;
	}

	/**
	 * 蜜蜂一趟採走的花蜜(一份)
	 */
	public int getABitHoney()
	{
		return getHoney(1);
	}

	/**
	 * 最多採走 amount 份，回傳實際採到的量
	 */
	public int getHoney(int amount)
	{
		// Takes the smaller of the two values: asking for 5 with 3 left takes 3 and leaves 0; a
		// negative result is clamped to 0, so nothing is added back.
		int taken = Math.min(amount, honey);
		if(taken < 0) taken = 0;
		honey -= taken;
		// Only the call that empties the flower redraws it, so later calls on an empty flower do
		// no extra work.
		if(taken > 0 && honey <= 0){
			updateLevel();
			refreshGraphic();
		}
		return taken;
	}

	public void addBee(Bee bee)
	{
		if(!bees.contains(bee)) bees.add(bee);
	}

	public void removeBee(Bee bee)
	{
		bees.remove(bee);
	}

	/**
	 * 救活後花蜜補滿，在家的蜜蜂重新計時
	 */
	@Override
	protected void restartAfterRevive()
	{
		// The flag is cleared before updateLevel; otherwise the level would stay LEVEL_REVIVED
		// despite full honey.
		isRevived = false;
		honey = FULL_HONEY;
		game.getGameManager().tryResetBeeTranslationTime();
		updateLevel();
		refreshGraphic();
	}

	@Override
	public boolean isLive()
	{
		return honey > 0;
	}

	@Override
	protected boolean canRemove()
	{
		return true;
	}

	@Override
	protected boolean isNectar()
	{
		return true;
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getNectarToolList(this);
	}

	/**
	 * 救活的花補滿花蜜；其他情況打開工具，播點擊動畫
	 */
	@Override
	protected void handleTap()
	{
		// In another player's world the only action is a visitor revive; owner logic is skipped.
		if(!game.getMessageHandler().isOwnWorld()){
			if(canBeRevivedByVisitor()) reviveByVisitor();
			return;
		}
		// A revived or helped flower finishes its revive on the owner's tap instead of opening the
		// tool panel.
		if(isRevived || isHelped){
			completeRevive();
			return;
		}
		game.getUiCreater().getProductCreationPanel().openToolPanel(this, getTools());
		// The tap animation plays once; update() switches back to the idle loop when it ends.
		setNectarAnimation(hasHoney() ? ANI_PUSH : ANI_PUSH_EMPTY, false);
	}

	@Override
	protected void handleTool(int graphicNo)
	{
		if(!game.getMessageHandler().isOwnWorld())
			return;
		if(graphicNo == GameSetting.FRUIT_MARK){
			markHelp();
		}else if(graphicNo == GameSetting.FRUIT_PHONE){
			askHelpOnFacebook();
		}else if(graphicNo == getReomveToolNo()){
			removeTree();
		}
	}

	@Override
	protected void removeTree()
	{
		super.removeTree();
		// Also removed from the player's nectar list so the flower is no longer listed there.
		game.getGameSystemDataHolder().getPlayerInformationHolder().getNectarList().remove(this);
	}

	/**
	 * 花搬家時，正在採蜜或飛過來的蜜蜂跟著改位置
	 */
	@Override
	protected void updateSubObjectLocation()
	{
		super.updateSubObjectLocation();
		// An unchanged anchor returns early, so bees are not re-routed on every call.
		if(locationPoints[0][0] == lastPointX && locationPoints[0][1] == lastPointY)
			return;
		lastPointX = locationPoints[0][0];
		lastPointY = locationPoints[0][1];
		for(Bee bee : bees){
			bee.nectarMoveCallback(this);
		}
	}

	@Override
	public TouchAble detectTouchWithFruit(int x, int y, int tileRow, int tileColumn)
	{
		// Returning null keeps fruit-tap detection from ever hitting this flower; taps are handled
		// in detectTouch.
		return null;
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn)
	{
		// Bounds are refreshed first because the skeleton animates; the cheap AABB test guards the
		// polygon test, and the tile-owner check below is the fallback, with its range checks
		// protecting the array access.
		skeletonBounds.update(skeleton, true);
		if(skeletonBounds.aabbContainsPoint(x, y)){
			BoundingBoxAttachment hit = skeletonBounds.containsPoint(x, y);
			if(hit != null) return this;
		}
		if(tileRow >= 0 && tileRow < GameSetting.worldRowNum && tileColumn >= 0 && tileColumn < GameSetting.worldColumnNum
				&& game.getWorldCreater().getWorld().getWorldBase()[tileRow][tileColumn].getWorldObject() == this){
			return this;
		}
		return null;
	}

	//************************************
	// graphic
	//************************************

	@Override
	protected void setupGraphic()
	{
		// The skeleton is loaded once; later refreshes only reset the animation and position.
		if(skeleton == null){
			skeleton = game.getObjectGraphicSetupHelper().getBuildingSkeleton(worldObjectNo);
			animations = game.getObjectGraphicSetupHelper().getBuildingAnimation(worldObjectNo);
		}
		// Uses the full idle when honey remains or the level is 0, and the empty idle otherwise.
		setNectarAnimation(honey > 0 || treeLevel == 0 ? ANI_IDLE : ANI_IDLE_EMPTY, true);
		setGraphicPosition();
	}

	@Override
	protected void setGraphicPosition()
	{
		game.getObjectGraphicSetupHelper().setGraphicPosition(baseSize, locationPoints[0][0], locationPoints[0][1], skeleton);
	}

	@Override
	protected void setupTreeBoundingBox()
	{
		// Does nothing until boundingBox has been created.
		if(boundingBox == null)
			return;
		skeletonBounds.update(skeleton, true);
		setupBoundingBox_spine(locationPoints[0][0], locationPoints[1][1], (int)skeletonBounds.getWidth(), (int)skeletonBounds.getHeight());
	}

	@Override
	public void resetGraphicLocation()
	{
		setGraphicPosition();
	}

	/**
	 * Restarts from time 0 and the setup pose so the new animation does not inherit bone positions
	 * from the previous one.
	 */
	private void setNectarAnimation(int index, boolean isLoop)
	{
		animationState = index;
		isAnimationLoop = isLoop;
		time = 0;
		lastTime = 0;
		skeleton.setToSetupPose();
	}

	@Override
	public void update(float delta)
	{
		super.update(delta);
		// 點擊動畫播完回到 idle
		if(!isAnimationLoop && animations != null && animations[animationState] != null
				&& time >= animations[animationState].getDuration()){
			// Chosen from the current honey, so a flower emptied during the tap animation returns
			// to the empty idle.
			setNectarAnimation(hasHoney() ? ANI_IDLE : ANI_IDLE_EMPTY, true);
		}
	}

	@Override
	public void draw(Batch batch, float delta)
	{
		if(animations != null && animations[animationState] != null){
			// The animation is applied between lastTime and time before the world transform
			// update, so bones are placed before rendering.
			animations[animationState].apply(skeleton, lastTime, time, isAnimationLoop, null);
		}
		skeleton.updateWorldTransform();
		// The caller must pass a PolygonSpriteBatch, or the cast throws ClassCastException.
		skeletonRenderer.draw((PolygonSpriteBatch)batch, skeleton);
	}
}

/*
 * Runs a tree that holds up to four nested Beehive objects, each with three fixed bee slots. A bee
 * moves into the first hive that has a free slot. Honey in a hive is clamped between 0 and
 * FULL_HONEY. Before every draw and every touch test, the tree skeleton is positioned again and
 * its flip is set again. Each hive owns its own skeleton and places it from the tree's middle
 * point and flip. Tapping the tree opens the tool panel and a quantity bar for the hive that
 * getShownBeehive picks, and update refreshes that bar every frame. Harvesting and instant finish
 * change a hive's honey and log actions through the action handler.
 */
package calnoNia.plant;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;

import lordaTec.GameSetting;
import lordaTec.LordaTec;

import calnoNia.building.Building;
import calnoNia.building.dataHolder.ItemDataHolder;
import calnoNia.character.ranchAnimal.Bee;

import java.util.Map;

import service.GraphicManager;
import service.PlayerInformationHolder;
import service.SoundManager;

import tool.TouchAble;

import tutorial.BuyAction;

import uiObject.UiObject;
import uiObject.item.ItemThing;

/**
 * 蜂巢樹<br>
 * 樹上掛著 1~4 個蜂巢(樹的等級 = 蜂巢數 - 1)，每個蜂巢住最多 Beehive.beeReferPos.length 隻蜜蜂。
 * 蜜蜂從蜜源植物採蜜帶回蜂巢，蜂巢滿了就可以用採蜜工具收成蜂巢(harvest-nest)，
 * 也可以付鑽石讓蜂巢立刻裝滿(instant-finish-nest)。
 */
public class BeehiveTree extends Building
{
	public static final int[] base = {2, 2};
	/**
	 * Also caps treeLevel at 0..3 in setLevel, and matches the four rows of beehiveReferPos.
	 */
	public static final int MAX_BEEHIVE_NUM = 4;

	// 蜂巢掛在樹上的位置(相對於樹的中點)
	private static final int[][] beehiveReferPos = {{-70, 200}, {60, 240}, {-20, 300}, {80, 170}};

	/**
	 * A hive's position in this array is its row in beehiveReferPos, which setTree records when
	 * the hive is added.
	 */
	private Array<Beehive> beehives;
	private int treeLevel = 0;
	/**
	 * A one-shot listener: addBee clears the field before calling it, so if the callback sets a
	 * new listener, that new one is kept.
	 */
	private BuyAction buyAnimalListener = null;
	/**
	 * A lazy cache for getHoneycombItemId. It stays null while no item has the graphic HONEY_COMB,
	 * so the scan runs again on the next call.
	 */
	private String honeycombItemId = null;
	/**
	 * The last tree origin that updateSubObjectLocation saw. It starts at the constructor's first
	 * point, so bees are only redirected after a real move.
	 */
	private int lastPointX;
	private int lastPointY;

	public BeehiveTree(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, true);
		this.worldObjectNo = 68;
		this.world_object_model_id = "productionbuilding-beehivetree";
		this.sub_class = "production_building";
		this.tapOnSound = SoundManager.FarmSound.TAP_BEE;
		this.beehives = new Array<Beehive>(MAX_BEEHIVE_NUM);
		this.canFlip = true;
		this.isAnimationLoop = true;
		lastPointX = firstPointX;
		lastPointY = firstPointY;

		setupGraphic();
		// The box is sized from the skeleton bounds, so setupGraphic must already have positioned
		// the skeleton.
		boundingBox = new int[4];
		skeletonBounds.update(skeleton, true);
		setupBoundingBox_spine(locationPoints[0][0], locationPoints[1][1], (int)skeletonBounds.getWidth(), (int)skeletonBounds.getHeight());

		addMoveTouchHandler();
	}

	@Override
	protected void tap()
	{
		// The tool panel opens first, then the honey bar. The tutorial touchListener fires once
		// and is then cleared.
		game.getUiCreater().getProductCreationPanel().openToolPanel(this, getTools());
		openHoneyBar();
		playTapOnSound();
		if(touchListener != null){
			touchListener.callback();
			touchListener = null;
		}
	}

	@Override
	protected boolean interact(ItemThing item)
	{
		// Only the honey collector does anything here, and every item, including that one, gets
		// false.
		if(item.getGraphicNo() == GameSetting.HONEY_COLLECTOR){
			harvest();
		}
		return false;
	}

	@Override
	protected void setupGraphic()
	{
		skeleton = game.getObjectGraphicSetupHelper().getBuildingSkeleton(worldObjectNo);
		animations = game.getObjectGraphicSetupHelper().getBuildingAnimation(worldObjectNo);
		// The flip is applied again because the skeleton comes back from the setup helper on every
		// call.
		skeleton.setFlipX(isFliped);
		setGraphicPosition();
	}

	@Override
	protected void setGraphicPosition()
	{
		game.getObjectGraphicSetupHelper().setGraphicPosition(baseSize, locationPoints[0][0], locationPoints[0][1], skeleton);
	}

	/**
	 * 樹的骨架是所有蜂巢樹共用的，回到自己的世界時重新取得並擺到自己的位置
	 */
	public void resetSpine()
	{
		setupGraphic();
	}

	@Override
	public void setFlip(boolean bool, boolean isResetSpace)
	{
		super.setFlip(bool, isResetSpace);
		skeleton.setFlipX(bool);
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getHoneyCollectorList();
	}

	/**
	 * 新建的蜂巢樹: 先掛一個空的蜂巢
	 */
	public void addBeehive()
	{
		Beehive beehive = new Beehive(game);
		// The id joins the user id with the current time in milliseconds. On a tree that already
		// has four hives, the new hive is dropped by the overload.
		beehive.setWorldObjectId(GameSetting.user_id + "" + System.currentTimeMillis());
		addBeehive(beehive);
	}

	public void addBeehive(Beehive beehive)
	{
		// A fifth hive is ignored without any error.
		if(beehives.size >= MAX_BEEHIVE_NUM)
			return;
		// The index is taken before the add, so it equals the slot the hive is about to fill.
		// Example: the third hive gets index 2 and the position {-20, 300}.
		beehive.setTree(this, beehives.size);
		beehives.add(beehive);
	}

	/**
	 * 樹的等級 0~3，對應動畫 lv1~lv4
	 */
	public void setLevel(int level)
	{
		// Examples: setLevel(7) gives 3 and setLevel(-1) gives 0. The level doubles as the
		// animation index, and both clocks are reset so the new animation plays from time zero.
		treeLevel = Math.max(0, Math.min(level, MAX_BEEHIVE_NUM - 1));
		animationState = treeLevel;
		time = 0;
		lastTime = 0;
	}

	/**
	 * 蜜蜂住進第一個還有空位的蜂巢
	 */
	public void addBee(Bee bee, boolean isLoad)
	{
		// Hives fill in order. If every hive is full, the bee is not housed and no callback runs.
		for(Beehive beehive : beehives){
			if(!beehive.isBeeFull()){
				beehive.addBee(bee, isLoad);
				// Only a newly bought bee triggers the purchase listener; bees loaded from a save
				// never do.
				if(!isLoad && buyAnimalListener != null){
					BuyAction listener = buyAnimalListener;
					buyAnimalListener = null;
					listener.callback();
				}
				return;
			}
		}
	}

	/**
	 * Returns true for a tree with no hives, because the loop then has nothing to reject.
	 */
	public boolean isBeeFull()
	{
		for(Beehive beehive : beehives){
			if(!beehive.isBeeFull()) return false;
		}
		return true;
	}

	public boolean hasBee()
	{
		for(Beehive beehive : beehives){
			if(beehive.beeNum > 0) return true;
		}
		return false;
	}

	/**
	 * 教學: 下一隻蜜蜂買進來時通知
	 */
	public void setBuyAnimalListener(BuyAction buyAnimalListener)
	{
		this.buyAnimalListener = buyAnimalListener;
	}

	/**
	 * 種下蜜源植物時，在家的蜜蜂重新計時
	 */
	public void tryResetBeeLastTranslationTime()
	{
		for(Beehive beehive : beehives){
			// Slots 0..beeNum-1 are always filled, because addBee stores bees one after another.
			for(int i = 0; i < beehive.beeNum; i++){
				beehive.bees[i].tryResetLastTranslationTime();
			}
		}
	}

	/**
	 * 回到遊戲時，把離線期間蜜蜂採的蜜補算進蜂巢
	 */
	public void tryTraceBackBeeTranslation()
	{
		for(Beehive beehive : beehives){
			for(int i = 0; i < beehive.beeNum; i++){
				beehive.bees[i].tryTraceBackHoney();
			}
		}
	}

	/**
	 * 最快裝滿的蜂巢大約何時滿(通知用)。每隻蜜蜂每 Bee.minWorkDurationInS 秒帶回一份。
	 * 沒有會滿的蜂巢時是 0。
	 */
	public long approShortestHarvestTime()
	{
		long shortest = 0;
		long now = LordaTec.currentTimeMillis();
		for(Beehive beehive : beehives){
			if(beehive.beeNum > 0 && !beehive.isFullHoney()){
				// Hives with no bees or with full honey are skipped. Example: 20 portions missing
				// with 3 bees gives ceil(6.67) = 7 trips, so the result is now + 7 ×
				// minWorkDurationInS × 1000 ms.
				long time = now + (long)(Math.ceil(beehive.getReqHonetAmount() * 1.0f / beehive.beeNum) * Bee.minWorkDurationInS * 1000);
				if(shortest == 0 || time < shortest) shortest = time;
			}
		}
		return shortest;
	}

	private String getHoneycombItemId()
	{
		if(honeycombItemId == null){
			Map<String, ItemDataHolder> itemHash = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemHash();
			// If several items share the graphic, the map's iteration order decides which one is
			// cached.
			for(Map.Entry<String, ItemDataHolder> entry : itemHash.entrySet()){
				if(entry.getValue().graphicNo == GameSetting.HONEY_COMB){
					honeycombItemId = entry.getKey();
					break;
				}
			}
		}
		return honeycombItemId;
	}

	/**
	 * 還沒滿、蜜最多的蜂巢；全部都滿時回傳第一個
	 */
	private Beehive getShownBeehive()
	{
		Beehive shown = null;
		for(Beehive beehive : beehives){
			// The strict comparison keeps the earlier hive on a tie. Example: with honey 5, 12 and
			// 20, the full hive is skipped and the hive with 12 is shown.
			if(!beehive.isFullHoney() && (shown == null || beehive.honey > shown.honey)) shown = beehive;
		}
		if(shown == null && beehives.size > 0) shown = beehives.get(0);
		return shown;
	}

	/**
	 * 顯示蜂巢的蜜量，沒滿時可以付鑽石立刻裝滿
	 */
	private void openHoneyBar()
	{
		Beehive beehive = getShownBeehive();
		if(beehive == null)
			return;
		// The bar is anchored 300 units above locationPoints[2][1] and converted from world to UI
		// coordinates. updateHoneyBar then fills in the first values.
		int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(locationPoints[1][0], locationPoints[2][1] + 300);
		String itemName = game.getResourceBundleHandler().getString("uiObject." + getHoneycombItemId() + ".name");
		game.getUiCreater().getProductionTimerBar().openQuantityBar(this, itemName, xyValue[0], xyValue[1], true);
		updateHoneyBar();
	}

	private void updateHoneyBar()
	{
		Beehive beehive = getShownBeehive();
		if(beehive != null){
			// The owner check is passed on, so the bar can behave differently in a friend's world.
			game.getUiCreater().getProductionTimerBar().updateQunaity(this, beehive.honey, Beehive.FULL_HONEY,
					game.getMessageHandler().isOwnWorld(), getHoneycombItemId());
		}
	}

	/**
	 * 付了鑽石: 顯示中的蜂巢立刻裝滿
	 */
	@Override
	public void instantFinishCallback(int diamondNum)
	{
		// Acts on the same hive the bar shows. When there is no hive, or it is already full,
		// nothing changes and no action is logged.
		Beehive beehive = getShownBeehive();
		if(beehive != null && !beehive.isFullHoney()){
			beehive.setHoney(Beehive.FULL_HONEY);
			game.getActionHandler().insertInstantFinisheNest(beehive.getWorldObjectId());
			updateHoneyBar();
		}
	}

	/**
	 * 收成所有裝滿的蜂巢，收成後蜜蜂重新出去採蜜
	 */
	public void harvest()
	{
		// A visitor's harvest does nothing.
		if(!game.getMessageHandler().isOwnWorld())
			return;
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		String itemId = getHoneycombItemId();
		for(Beehive beehive : beehives){
			if(!beehive.isFullHoney())
				continue;
			// Storage is checked hive by hive. When it runs out partway through, hives already
			// handled stay harvested, and the return also skips updateHoneyBar.
			if(playerInformationHolder.isStorageFull(itemId, 1)){
				game.getUiCreater().getTopLayer().showWarningMessage("notEnoughCapacity", "");
				return;
			}
			int exp = game.getGameSystemDataHolder().getWorldInforHolder().getExp(itemId);
			// The extended debug flag is set only around the animation and the item grant.
			game.getActionHandler().setActionDebugData_exten(true);
			game.getTweenEffectTool().addProductExpAnimation(GameSetting.HONEY_COMB, (int)beehive.getWorldX(), (int)beehive.getWorldY(),
					itemId, 1, exp);
			playerInformationHolder.addItemAmount(itemId, 1, true);
			game.getActionHandler().setActionDebugData_exten(false);
			game.getActionHandler().insertHarvestHoneyAction(beehive.getWorldObjectId());
			// Only bees not currently working restart; bees on a trip finish it.
			beehive.setHoney(0);
			for(int i = 0; i < beehive.beeNum; i++){
				if(!beehive.bees[i].isWorking()) beehive.bees[i].resetWork();
			}
		}
		updateHoneyBar();
	}

	/**
	 * 樹搬家時，在家或飛回家的蜜蜂改飛到新位置
	 */
	@Override
	protected void updateSubObjectLocation()
	{
		// Does nothing when the tree has not moved since the last call.
		if(locationPoints[0][0] == lastPointX && locationPoints[0][1] == lastPointY)
			return;
		lastPointX = locationPoints[0][0];
		lastPointY = locationPoints[0][1];
		for(Beehive beehive : beehives){
			for(int i = 0; i < beehive.beeNum; i++){
				beehive.bees[i].beehiveMoveCallback();
			}
		}
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn)
	{
		// 共用的骨架，先擺到自己的位置再檢查
		setGraphicPosition();
		skeleton.setFlipX(isFliped);
		skeleton.updateWorldTransform();
		skeletonBounds.update(skeleton, true);
		// The cheap AABB test comes first, then the bounding-box polygons. If both miss, a touch
		// on a tile whose world object is this tree still counts.
		if(skeletonBounds.aabbContainsPoint(x, y)){
			BoundingBoxAttachment hit = skeletonBounds.containsPoint(x, y);
			if(hit != null) return this;
		}
		// The range check keeps negative or off-map tiles from indexing the world base array.
		if(tileRow >= 0 && tileRow < GameSetting.worldRowNum && tileColumn >= 0 && tileColumn < GameSetting.worldColumnNum
				&& game.getWorldCreater().getWorld().getWorldBase()[tileRow][tileColumn].getWorldObject() == this){
			return this;
		}
		return null;
	}

	@Override
	public void update(float delta)
	{
		super.update(delta);
		for(Beehive beehive : beehives){
			beehive.update(delta);
		}
		// Runs every frame whenever the tree has at least one hive.
		updateHoneyBar();
	}

	@Override
	public void draw(Batch batch, float delta)
	{
		// 共用的骨架，畫之前擺到自己的位置
		setGraphicPosition();
		skeleton.setFlipX(isFliped);
		// animationState equals treeLevel, as set by setLevel. A missing animation leaves the
		// previous pose.
		if(animations != null && animations[animationState] != null){
			animations[animationState].apply(skeleton, lastTime, time, true, null);
		}
		skeleton.updateWorldTransform();
		skeletonRenderer.draw((PolygonSpriteBatch)batch, skeleton);
		// Hives are drawn after the tree, so they appear on top of it.
		for(Beehive beehive : beehives){
			beehive.draw(batch);
		}
	}

	/**
	 * 蜂巢: 蜜蜂帶回的蜜存在這裡，滿了就可以收成
	 */
	public static class Beehive
	{
		/**
		 * setHoney clamps honey to 0..20, so adding honey past full stops at 20.
		 */
		public static final int FULL_HONEY = 20;
		// 蜜蜂在家時的位置(相對於蜂巢)
		public static final int[][] beeReferPos = {{-30, -10}, {0, -25}, {30, -10}};

		/**
		 * Indexes into the hive skeleton's animations. draw picks only 0 or 2, so a partly filled
		 * hive shows the empty animation.
		 */
		private static final int ANI_EMPTY = 0;
		private static final int ANI_FULL = 2;

		private LordaTec game;
		/**
		 * Stays empty until setWorldObjectId is called. addBee copies the current id into each
		 * bee, so set the id before adding bees.
		 */
		private String worldObjectId = "";
		private int honey = 0;
		private Bee[] bees;
		private int beeNum = 0;
		private BeehiveTree tree;
		/**
		 * This hive's row in beehiveReferPos.
		 */
		private int index = 0;

		private Skeleton skeleton;
		private Animation[] animations;
		private float time = 0;
		private float lastTime = 0;

		public Beehive(LordaTec game)
		{
			this.game = game;
			this.bees = new Bee[beeReferPos.length];
			// Each hive builds its own Skeleton from the shared skeleton data, so hives animate
			// independently of each other.
			skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.BEEHIVE_SPINE));
			animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.BEEHIVE_SPINE);
		}

		private void setTree(BeehiveTree tree, int index)
		{
			this.tree = tree;
			this.index = index;
		}

		public void setWorldObjectId(String worldObjectId)
		{
			this.worldObjectId = worldObjectId;
		}

		public String getWorldObjectId()
		{
			return worldObjectId;
		}

		public void setHoney(int honey)
		{
			this.honey = Math.max(0, Math.min(honey, FULL_HONEY));
		}

		public void addHoney(int amount)
		{
			setHoney(honey + amount);
		}

		/**
		 * 還差多少份才滿
		 */
		public int getReqHonetAmount()
		{
			// Returns 0 when the hive is full, because honey never goes above FULL_HONEY.
			return FULL_HONEY - honey;
		}

		public boolean isFullHoney()
		{
			return honey >= FULL_HONEY;
		}

		/**
		 * 蜂巢沒滿時蜜蜂才出去工作
		 */
		public boolean isNeedWorker()
		{
			return !isFullHoney();
		}

		private boolean isBeeFull()
		{
			return beeNum >= bees.length;
		}

		/**
		 * 蜜蜂住進來。讀取存檔的蜜蜂(isLoad)從家裡重新開始
		 */
		public void addBee(Bee bee, boolean isLoad)
		{
			if(isBeeFull())
				return;
			bees[beeNum] = bee;
			// The bee gets the slot number before the increment: the first bee gets 0, the second
			// gets 1.
			bee.setHome(this, worldObjectId, beeNum);
			bee.setHomeId(worldObjectId);
			beeNum++;
			// A bee loaded from a save starts its work cycle over instead of resuming a trip.
			if(isLoad){
				bee.resetWork();
			}
		}

		public float getWorldX()
		{
			// Returns 0 before the hive is attached to a tree. A flipped tree mirrors the x
			// offset: hive 0 moves from -70 to +70.
			if(tree == null) return 0;
			int x = beehiveReferPos[index][0];
			if(tree.isFliped()) x = -x;
			return tree.getMiddleX() + x;
		}

		public float getWorldY()
		{
			if(tree == null) return 0;
			return tree.getMiddleY() + beehiveReferPos[index][1];
		}

		private void update(float delta)
		{
			// lastTime keeps the previous frame's time, which apply uses as the start of its time
			// window.
			lastTime = time;
			time += delta;
		}

		private void draw(Batch batch)
		{
			skeleton.setX(getWorldX());
			skeleton.setY(getWorldY());
			int aniIndex = isFullHoney() ? ANI_FULL : ANI_EMPTY;
			if(animations != null && animations[aniIndex] != null){
				animations[aniIndex].apply(skeleton, lastTime, time, true, null);
			}
			skeleton.updateWorldTransform();
			game.getSkeletonRenderer().draw((PolygonSpriteBatch)batch, skeleton);
		}
	}
}

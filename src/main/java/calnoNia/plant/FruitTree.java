/*
 * Drives a tree from treeLevel and a small set of production ids. A live tree holds FRUIT_NUM ids
 * that ripen at a shared finishTime. harvest grants them all, raises the level, and then either
 * starts a new round or clears everything. Ownership splits the tap logic: a visitor can only
 * revive a marked dead tree, while the owner finishes a revive or opens the tool panel and timer
 * bar. Any change of level rebuilds graphicList and pointXYDiffList, which stay aligned index by
 * index: shadow, tree, then fruits. Instances are pooled, so reuse and handlePlantData wipe every
 * tree field before new data is applied.
 */
package calnoNia.plant;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import lordaTec.GameSetting;
import lordaTec.LordaTec;

import calnoNia.building.Building;
import calnoNia.building.dataHolder.ItemDataHolder;

import java.util.LinkedList;
import java.util.Map;

import server.communcationObject.worldObject.Plant;

import service.GraphicManager;
import service.PlayerInformationHolder;
import service.SoundManager;

import tool.TouchAble;

import uiObject.UiObject;
import uiObject.item.ItemThing;
import uiObject.menu.subMenu.FacebookPhoto;

/**
 * 果樹<br>
 * 樹等級 0~2 是活的樹: 每一輪長出 FRUIT_NUM 顆果實(每顆一個 production)，用採果工具收成後等級加一，
 * 收成三次後枯萎(等級 3)。枯萎的樹可以標記求救(mark-help)、分享到 FB，
 * 朋友來訪時可以救活它(revive)；被救活(等級 4)後主人點一下就重新開始長果實。
 * 枯萎的樹用鋸子或斧頭移除。
 */
public abstract class FruitTree extends Building
{
	public static final int[] base = {1, 1};

	public static final int LEVEL_DEAD = 3;
	/**
	 * A revived tree is not live either, because isLive only accepts levels below LEVEL_DEAD.
	 */
	public static final int LEVEL_REVIVED = 4;
	// 每一輪的果實數
	public static final int FRUIT_NUM = 2;
	/**
	 * FRUIT_NUM must stay at or below this value, because startProduction writes that many slots
	 * and setupPointXYDiffList reads that many rows of fruitPoints.
	 */
	private static final int MAX_PRODUCTION_NUM = 4;

	protected int treeLevel = 0;
	/**
	 * Filled from index 0 with no gaps; productionNum counts the slots in use.
	 */
	protected String[] productionIds = new String[MAX_PRODUCTION_NUM];
	protected int productionNum = 0;
	protected boolean isMarkHelp = false;
	protected boolean isHelped = false;
	protected boolean isNeedSendCard = false;
	/**
	 * Set by setHelperData or setIsCardSentTrue. completeRevive sends these ids with the owner's
	 * revive action.
	 */
	protected String helper_id = "";
	protected String helper_facebook_id = "";
	// 自己的世界中，救樹朋友的頭像畫在樹上
	private FacebookPhoto helperPhoto = null;

	// 果實的圖片編號(由此找出果實的物品編號)
	private int fruitGraphicNo;
	/**
	 * A lazy cache for getFruitItemId. It stays null while no item has fruitGraphicNo, so the scan
	 * runs again on the next call.
	 */
	private String fruitItemId = null;
	// 移除枯樹要用的工具 3619 鋸子 / 3620 斧頭
	private int removeToolNo;
	// 新種下或重新開始的樹，要在建造動作之後才送 produce
	private boolean isNeedSendProduce = false;

	/**
	 * 一般的果樹(圖片組合)
	 */
	public FruitTree(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY,
			int objectGraphicNo, String world_object_model_id, int fruitGraphicNo, int removeToolNo)
	{
		// Plain fruit trees use sprite graphics, so isGraphicSpine is false.
		this(game, rowNum, columnNum, firstPointX, firstPointY, objectGraphicNo, world_object_model_id, fruitGraphicNo, removeToolNo, false);
	}

	protected FruitTree(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY,
			int objectGraphicNo, String world_object_model_id, int fruitGraphicNo, int removeToolNo, boolean isGraphicSpine)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, isGraphicSpine);
		this.worldObjectNo = objectGraphicNo;
		this.world_object_model_id = world_object_model_id;
		this.sub_class = "plant";
		this.fruitGraphicNo = fruitGraphicNo;
		this.removeToolNo = removeToolNo;
		this.tapOnSound = SoundManager.FarmSound.TAP_TREEBUSH;
		canFlip = true;

		// Same order as refreshGraphic: the graphics first, then the bounding box.
		setupGraphic();
		boundingBox = new int[4];
		setupTreeBoundingBox();

		addMoveTouchHandler();
	}

	@Override
	protected void tap()
	{
		handleTap();
		playTapOnSound();
		if(touchListener != null){
			touchListener.callback();
			touchListener = null;
		}
	}

	@Override
	protected boolean interact(ItemThing item)
	{
		// Every tool is passed to handleTool, and false is returned whatever it did.
		handleTool(item.getGraphicNo());
		return false;
	}

	/**
	 * 物件池重複使用: 重設位置與狀態
	 */
	public void reuse(int rowNum, int columnNum, int firstPointX, int firstPointY)
	{
		// Pooled trees must drop the previous object's ids and flip state. All four baseSize
		// entries are reset from the new size.
		world_object_id = "";
		world_id = "";
		isFliped = false;
		isDraging = false;
		canTouch = true;
		touchListener = null;
		baseSize[0] = rowNum;
		baseSize[1] = columnNum;
		baseSize[2] = rowNum;
		baseSize[3] = columnNum;
		// Must run before setupGraphic, which picks its sprites from treeLevel and isLive.
		resetTreeData();
		setupLocationPoints(firstPointX, firstPointY);
		setupToolPivotPoints();
		setupPrivotRowAndColumn();
		setupGraphic();
		setupTreeBoundingBox();
	}

	private void resetTreeData()
	{
		treeLevel = 0;
		for(int i = 0; i < MAX_PRODUCTION_NUM; i++) productionIds[i] = null;
		productionNum = 0;
		finishTime = 0;
		isMarkHelp = false;
		isHelped = false;
		isNeedSendCard = false;
		isNeedSendProduce = false;
		helper_id = "";
		helper_facebook_id = "";
		helperPhoto = null;
	}

	/**
	 * 讀取伺服器的植物資料前先清掉舊的狀態(樹會被重複使用)
	 */
	public void handlePlantData(Plant plant)
	{
		// Only clears state; the plant argument is not read here.
		resetTreeData();
	}

	/**
	 * @param treeLevel 0~2 活的樹(已收成的次數)，3 枯萎，4 被救活
	 * @param productionIds 正在長的果實，null 表示重新開始一輪(活的樹)
	 * @param finishTime 果實長好的時間
	 * @param isMarkHelp 是否已經標記求救
	 */
	public void setupFruitTree(int treeLevel, String[] productionIds, long finishTime, boolean isMarkHelp)
	{
		this.treeLevel = treeLevel;
		this.isMarkHelp = isMarkHelp;
		for(int i = 0; i < MAX_PRODUCTION_NUM; i++) this.productionIds[i] = null;
		productionNum = 0;
		this.finishTime = 0;
		// Null entries are skipped and the rest are packed from slot 0. Example: {null, "a", "b"}
		// gives productionNum 2, with "a" and "b" in slots 0 and 1. Ids beyond four are dropped.
		if(productionIds != null){
			for(int i = 0; i < productionIds.length && i < MAX_PRODUCTION_NUM; i++){
				if(productionIds[i] != null){
					this.productionIds[productionNum] = productionIds[i];
					productionNum++;
				}
			}
			// The finish time is only taken together with ids; otherwise it stays 0.
			this.finishTime = finishTime;
		}else if(isLive()){
			startProduction();
			isNeedSendProduce = true;
		}
		refreshGraphic();
	}

	/**
	 * 開始長一輪果實
	 */
	private void startProduction()
	{
		for(int i = 0; i < MAX_PRODUCTION_NUM; i++) productionIds[i] = null;
		for(int i = 0; i < FRUIT_NUM; i++){
			// The loop index is appended to the id, so the two ids made in the same millisecond
			// still differ, ending in 0 and 1.
			productionIds[i] = GameSetting.user_id + "" + System.currentTimeMillis() + i;
		}
		productionNum = FRUIT_NUM;
		// finishTime is absolute milliseconds: now plus the fruit item's duration.
		finishTime = LordaTec.currentTimeMillis() + getDuration();
	}

	private void sendProduceAction()
	{
		// One produce action per production id, and only in the player's own world.
		if(game.getMessageHandler().isOwnWorld()){
			for(int i = 0; i < productionNum; i++){
				game.getActionHandler().insertProduceAction(productionIds[i], sub_class, world_object_model_id,
						world_object_id, getFruitItemId(), world_id);
			}
		}
	}

	protected long getDuration()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getDuration(getFruitItemId(), null);
	}

	/**
	 * 果實的物品編號，依圖片編號從物品表找出
	 */
	protected String getFruitItemId()
	{
		// Scans the player's item table for the first entry whose graphicNo equals fruitGraphicNo.
		if(fruitItemId == null){
			Map<String, ItemDataHolder> itemHash = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemHash();
			for(Map.Entry<String, ItemDataHolder> entry : itemHash.entrySet()){
				if(entry.getValue().graphicNo == fruitGraphicNo){
					fruitItemId = entry.getKey();
					break;
				}
			}
		}
		return fruitItemId;
	}

	/**
	 * 枯萎的樹才可以移除
	 */
	protected boolean canRemove()
	{
		// Both dead (3) and revived (4) trees can be removed.
		return !isLive();
	}

	/**
	 * 蜜源植物的救活動作類型不同
	 */
	protected boolean isNectar()
	{
		return false;
	}

	public boolean isLive()
	{
		return treeLevel < LEVEL_DEAD;
	}

	public boolean isFruitReady()
	{
		// Dead and revived trees are never ready, and neither is a live tree without productions.
		return isLive() && productionNum > 0 && LordaTec.currentTimeMillis() >= finishTime;
	}

	public int getTreeLevel()
	{
		return treeLevel;
	}

	public boolean isMarkHelp()
	{
		return isMarkHelp;
	}

	public int getReomveToolNo()
	{
		return removeToolNo;
	}

	/**
	 * 自己的世界: 朋友救了這棵樹，等主人點擊完成
	 */
	public void setHelperData(String helper_id, String helper_facebook_id)
	{
		this.helper_id = helper_id;
		this.helper_facebook_id = helper_facebook_id;
		this.isHelped = true;
		// The photo sits 50 left of locationPoints[1][0] and 150 above locationPoints[2][1].
		// updateSubObjectLocation uses the same offsets, so the photo follows the tree when it
		// moves.
		helperPhoto = new FacebookPhoto(game, 0, 0, 6, 100, 100, false);
		helperPhoto.resetWithNewData(helper_id, 0, "", helper_facebook_id);
		helperPhoto.setPosition(locationPoints[1][0] - 50, locationPoints[2][1] + 150, 0, 0);
		game.getGameManager().addTreeReviveHelper(helperPhoto);
	}

	/**
	 * 朋友的世界: 這棵樹已經有人救過了
	 */
	public void setIsHelped(boolean isHelped)
	{
		this.isHelped = isHelped;
	}

	/**
	 * 自己的世界: 還沒寄感謝卡給救樹的朋友
	 */
	public void setIsCardSentTrue(String helper_id, String helper_facebook_id)
	{
		this.helper_id = helper_id;
		this.helper_facebook_id = helper_facebook_id;
		this.isNeedSendCard = true;
	}

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getFruitTreeToolList(this);
	}

	/**
	 * 朋友的世界中，標記求救而還沒人救的枯樹仍然可以點
	 */
	@Override
	public void setCanTouch(boolean bool)
	{
		// A tree that a visitor can revive stays touchable even when false is requested.
		// reviveByVisitor sets isHelped first, so its own setCanTouch(false) really turns touch
		// off.
		super.setCanTouch(bool || canBeRevivedByVisitor());
	}

	protected boolean canBeRevivedByVisitor()
	{
		// Needs exactly LEVEL_DEAD, so a revived tree is never offered to visitors.
		return !game.getMessageHandler().isOwnWorld() && isMarkHelp && !isHelped && treeLevel == LEVEL_DEAD;
	}

	/**
	 * 點擊: 朋友幫忙救樹；主人完成救活；其他情況打開工具與計時條
	 */
	protected void handleTap()
	{
		// Every visitor tap ends here, whether or not a revive happened.
		if(!game.getMessageHandler().isOwnWorld()){
			if(canBeRevivedByVisitor()) reviveByVisitor();
			return;
		}
		// On the owner's side, a revived tree or a helped dead tree finishes its revive instead of
		// opening tools.
		if(!isLive() && (treeLevel == LEVEL_REVIVED || isHelped)){
			completeRevive();
			return;
		}
		game.getUiCreater().getProductCreationPanel().openToolPanel(this, getTools());
		// The timer bar opens only while fruit is still growing. The ids are copied into an array
		// of exact length, because productionIds always has four slots.
		if(isLive() && productionNum > 0 && !isFruitReady()){
			int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(locationPoints[1][0], locationPoints[2][1] + 200);
			String itemName = game.getResourceBundleHandler().getString("uiObject." + getFruitItemId() + ".name");
			String[] ids = new String[productionNum];
			for(int i = 0; i < productionNum; i++) ids[i] = productionIds[i];
			game.getUiCreater().getProductionTimerBar().openTimerBar(this, ids, itemName, finishTime, getDuration(),
					xyValue[0], xyValue[1], true);
		}
	}

	/**
	 * 拖到樹上的工具
	 */
	protected void handleTool(int graphicNo)
	{
		// Tools dropped in a friend's world do nothing.
		if(!game.getMessageHandler().isOwnWorld())
			return;
		if(graphicNo == GameSetting.FRUIT_COLLECTOR){
			harvest();
		}else if(graphicNo == GameSetting.FRUIT_MARK){
			markHelp();
		}else if(graphicNo == GameSetting.FRUIT_PHONE){
			askHelpOnFacebook();
		}else if(graphicNo == removeToolNo){
			removeTree();
		}
		// Closes the time bar after any tool, even one that matched nothing.
		game.getUiCreater().getProductionTimerBar().closeTimeBar();
	}

	/**
	 * 收成全部果實，收成三次後枯萎
	 */
	public boolean harvest()
	{
		if(!isFruitReady())
			return false;
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		String itemId = getFruitItemId();
		// Storage is checked for all productions at once, so either every fruit is harvested or
		// none is.
		if(playerInformationHolder.isStorageFull(itemId, productionNum)){
			game.getUiCreater().getTopLayer().showWarningMessage("notEnoughCapacity", "");
			return false;
		}
		// Example: exp 5 per fruit × 2 fruits = 10.
		int exp = game.getGameSystemDataHolder().getWorldInforHolder().getExp(itemId) * productionNum;
		game.getActionHandler().setActionDebugData_exten(true);
		game.getTweenEffectTool().addProductExpAnimation(fruitGraphicNo, locationPoints[1][0], locationPoints[2][1],
				itemId, productionNum, exp);
		playerInformationHolder.addItemAmount(itemId, productionNum, true);
		game.getActionHandler().setActionDebugData_exten(false);
		for(int i = 0; i < productionNum; i++){
			game.getActionHandler().insertHarvestAction(productionIds[i], world_object_id, itemId);
		}

		// Levels 0→1 and 1→2 start a new round at once. From level 2 the increment reaches
		// LEVEL_DEAD, and the productions are cleared.
		treeLevel++;
		if(isLive()){
			startProduction();
			sendProduceAction();
		}else{
			treeLevel = LEVEL_DEAD;
			for(int i = 0; i < MAX_PRODUCTION_NUM; i++) productionIds[i] = null;
			productionNum = 0;
			finishTime = 0;
		}
		refreshGraphic();
		return true;
	}

	protected void markHelp()
	{
		// Also accepts a revived tree (level 4), which this sets back to LEVEL_DEAD.
		if(isLive() || isMarkHelp)
			return;
		isMarkHelp = true;
		treeLevel = LEVEL_DEAD;
		game.getActionHandler().insertMarkHelpAction(world_object_id);
		game.getGameSystemDataHolder().getPlayerInformationHolder().addOwnDeadMarkedPlant(this);
		refreshGraphic();
	}

	protected void askHelpOnFacebook()
	{
		// Only a tree that is not live and has already been marked can post the feed.
		if(isLive() || !isMarkHelp)
			return;
		game.getFacebookUtil().publishFeedDialog(GameSetting.fbFeedPhotoDomin + "/" + world_object_model_id + ".png",
				game.getResourceBundleHandler().getString("worldObject." + world_object_model_id + ".name"));
	}

	/**
	 * 用鋸子或斧頭移除枯樹
	 */
	protected void removeTree()
	{
		if(!canRemove())
			return;
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		// Tool 3619 maps to supply-01-a; any other number maps to supply-02-a.
		String toolId = removeToolNo == 3619 ? "supply-01-a" : "supply-02-a";
		// Without the tool, opens the instant-buy dialog for one and stops, leaving the tree in
		// place.
		if(playerInformationHolder.getItemAmount(toolId) < 1){
			uiObject.UIUtil.openInstantByDialog(game, toolId, 1, null);
			return;
		}
		game.getActionHandler().setActionDebugData_exten(true);
		playerInformationHolder.addItemAmount(toolId, -1, false);
		game.getActionHandler().setActionDebugData_exten(false);
		game.getTweenEffectTool().addUseProduct(toolId, locationPoints[1][0], locationPoints[1][1], 1, 0f);
		game.getSoundManager().play(SoundManager.FarmSound.REMOVE_TREE);
		// The removal is logged and the tree unregistered from the marked list before the menu
		// closes, and it leaves the world last.
		game.getActionHandler().insertRemoveAction(world_object_id, sub_class);
		playerInformationHolder.removeOwnDeadMarkedPlant(this);
		game.getUiCreater().closeMenu();
		game.getWorldCreater().getWorld().removeObject(this, true);
	}

	/**
	 * 朋友救活枯樹，得到經驗值
	 */
	protected void reviveByVisitor()
	{
		isHelped = true;
		// The visitor sends its own ids with the flag true, while completeRevive sends the
		// helper's ids with false. The exp comes from the tree's model id.
		game.getActionHandler().insertReviveAction(world_object_id, GameSetting.user_id, GameSetting.user_fb_id, world_id, true, isNectar());
		game.getTweenEffectTool().addExpAnimation(locationPoints[1][0], locationPoints[2][1],
				game.getGameSystemDataHolder().getWorldInforHolder().getExp(world_object_model_id));
		game.getGameSystemDataHolder().getPlayerInformationHolder().removeDeadMarkedPlant(this);
		setCanTouch(false);
	}

	/**
	 * 主人完成救活: 送出救活、寄感謝卡給救樹的朋友，然後重新開始
	 */
	protected void completeRevive()
	{
		// A revived tree (level 4) sends no revive action here; only a helped dead tree sends one,
		// with the helper's ids.
		if(treeLevel != LEVEL_REVIVED){
			game.getActionHandler().insertReviveAction(world_object_id, helper_id, helper_facebook_id, world_id, false, isNectar());
		}
		// The card is sent at most once, because the flag is cleared right away.
		if(isNeedSendCard){
			game.getActionHandler().insertSendGiftCard_plant(world_object_id);
			isNeedSendCard = false;
		}
		game.getGameSystemDataHolder().getPlayerInformationHolder().removeOwnDeadMarkedPlant(this);
		if(helperPhoto != null){
			game.getGameManager().removeTreeHeperPhoto(helperPhoto);
			helperPhoto = null;
		}
		isMarkHelp = false;
		isHelped = false;
		restartAfterRevive();
	}

	/**
	 * 救活後回到等級 0 重新長果實
	 */
	protected void restartAfterRevive()
	{
		// The produce actions go out immediately, not on the next update, and the graphics are
		// rebuilt because the level changed.
		treeLevel = 0;
		startProduction();
		sendProduceAction();
		refreshGraphic();
	}

	/**
	 * 樹搬家時救樹朋友的頭像跟著移動
	 */
	@Override
	protected void updateSubObjectLocation()
	{
		if(helperPhoto != null){
			helperPhoto.setPosition(locationPoints[1][0] - 50, locationPoints[2][1] + 150, 0, 0);
		}
	}

	@Override
	public void instantFinishCallback(int diamondNum)
	{
		// Setting finishTime to now makes isFruitReady true on the next check. No action is logged
		// here.
		if(isLive() && productionNum > 0){
			finishTime = LordaTec.currentTimeMillis();
		}
	}

	/**
	 * 拖著採果工具經過時，只有結了果實的樹會被選到
	 */
	public TouchAble detectTouchWithFruit(int x, int y, int tileRow, int tileColumn)
	{
		// Unripe, dead or untouchable trees never match while the collector is dragged over them.
		if(isFruitReady() && canTouch){
			return detectTouch(x, y, tileRow, tileColumn);
		}
		return null;
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn)
	{
		// Sprite tests run only inside the bounding box. Any sprite hit counts, including the
		// shadow.
		if(isInsideBoundingBox(x, y)){
			for(Sprite graphic : graphicList){
				if(testGraphicTouch(graphic, x, y)) return this;
			}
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
		// The static builder always lays sprites out unflipped, so a flipped tree is mirrored
		// again after each rebuild.
		graphicList = setupGraphic(game, worldObjectNo, pointXYDiffList, treeLevel, isLive());
		if(isFliped){
			tool.ObjectGraphicSetupHelper.flipGraphicList(graphicList, pointXYDiffList, true, baseSize[0], baseSize[1]);
		}
		setGraphicPosition();
	}

	@Override
	protected void setGraphicPosition()
	{
		game.getObjectGraphicSetupHelper().setGraphicPosition(baseSize, locationPoints[0][0], locationPoints[0][1], graphicList, pointXYDiffList);
	}

	@Override
	public void setFlip(boolean bool, boolean isResetSpace)
	{
		// The sprite path flips only when the state actually changes, so calling it twice with the
		// same value does not mirror twice.
		if(isGraphicSpine){
			super.setFlip(bool, isResetSpace);
			skeleton.setFlipX(bool);
		}else if(isFliped != bool){
			super.setFlip(bool, isResetSpace);
			tool.ObjectGraphicSetupHelper.flipGraphicList(graphicList, pointXYDiffList, bool, baseSize[0], baseSize[1]);
			setGraphicPosition();
		}
	}

	protected void refreshGraphic()
	{
		setupGraphic();
		setupTreeBoundingBox();
	}

	protected void setupTreeBoundingBox()
	{
		// A separate hook, so subclasses can change how the box is built while refreshGraphic
		// keeps its order.
		setupBoundingBox();
	}

	@Override
	public void update(float delta)
	{
		super.update(delta);
		if(isNeedSendProduce){
			// Clearing the flag before sending means the produce actions go out exactly once.
			isNeedSendProduce = false;
			sendProduceAction();
		}
	}

	@Override
	public void draw(Batch batch, float delta)
	{
		boolean isShowFruit = isFruitReady();
		// 0 影子、1 樹，其後是果實
		for(int i = 0; i < graphicList.length; i++){
			// A dead tree has only two sprites, so this break matters only for a live tree whose
			// fruit is not ready yet.
			if(i >= 2 && !isShowFruit) break;
			graphicList[i].draw(batch);
		}
	}

	/**
	 * 果樹所在的圖集
	 */
	private static TextureAtlas getAtlas(LordaTec game, int objectGraphicNo)
	{
		GraphicManager.GeneralTexture texture;
		switch(objectGraphicNo){
			case 1501: texture = GraphicManager.GeneralTexture.PLANT_BALCKBUSH; break;
			case 1502: texture = GraphicManager.GeneralTexture.PLANT_CHERRY; break;
			case 1503: texture = GraphicManager.GeneralTexture.PLANT_RASPBUSH; break;
			case 1504: texture = GraphicManager.GeneralTexture.PLANT_CACAO; break;
			case 1505: texture = GraphicManager.GeneralTexture.PLANT_COFFEE; break;
			case 1507: texture = GraphicManager.GeneralTexture.PLANT_OLIVE; break;
			case 1508: texture = GraphicManager.GeneralTexture.PLANT_LEMON; break;
			// Any number not listed, including AppleTree's 1500, gets the apple atlas.
			default: texture = GraphicManager.GeneralTexture.PLANT_APPLE; break;
		}
		return game.getGraphicManager().getAltas(texture);
	}

	/**
	 * 果樹的圖片: 0 影子，1 樹(依等級: tree-lv0~2、枯萎 tree-dead、救活 tree-revived)，
	 * 活的樹再加上 FRUIT_NUM 顆果實 fruit。
	 */
	public static Sprite[] setupGraphic(LordaTec game, int objectGraphicNo, LinkedList<int[]> pointXYDiffList, int treeLevel, boolean isLive)
	{
		TextureAtlas atlas = getAtlas(game, objectGraphicNo);
		// A live tree gets 2 + FRUIT_NUM = 4 sprites; a dead or revived tree gets 2.
		Sprite[] graphicList = new Sprite[isLive ? 2 + FRUIT_NUM : 2];
		graphicList[0] = atlas.createSprite("tree-shadow");
		String treeName;
		if(isLive){
			// The level is clamped to 0..2, so level 2 uses "tree-lv2".
			treeName = "tree-lv" + Math.max(0, Math.min(treeLevel, 2));
		}else if(treeLevel == LEVEL_REVIVED){
			treeName = "tree-revived";
		}else{
			treeName = "tree-dead";
		}
		graphicList[1] = atlas.createSprite(treeName);
		for(int i = 2; i < graphicList.length; i++){
			graphicList[i] = atlas.createSprite("fruit");
		}
		// The offsets are rebuilt in the same order as the sprites, so offset i always belongs to
		// sprite i.
		setupPointXYDiffList(objectGraphicNo, pointXYDiffList, treeLevel, isLive);
		return graphicList;
	}

	/**
	 * 與 setupGraphic 的圖片一一對應的位移
	 */
	public static void setupPointXYDiffList(int objectGraphicNo, LinkedList<int[]> pointXYDiffList, int treeLevel, boolean isLive)
	{
		// The list is cleared first, so repeated rebuilds never leave stale offsets. These offsets
		// do not depend on objectGraphicNo or treeLevel.
		pointXYDiffList.clear();
		pointXYDiffList.add(new int[]{30, -20});
		pointXYDiffList.add(new int[]{50, 0});
		if(isLive){
			// Only the first FRUIT_NUM rows are used; with 2 fruits, those are (70, 110) and (115,
			// 135).
			int[][] fruitPoints = {{70, 110}, {115, 135}, {90, 160}, {130, 100}};
			for(int i = 0; i < FRUIT_NUM; i++){
				pointXYDiffList.add(new int[]{fruitPoints[i][0], fruitPoints[i][1]});
			}
		}
	}
}

/*
 * Base for pet houses: a Spine-animated building that holds up to MAX_PET_NUM pets, which roam the
 * world on their own. Dropping the house's food item on it gives one unit to each pet that has
 * none, spending inventory and recording a drop-feed action per pet. Dropping the pet caller on it
 * sends every pet home. Pets report when they start and finish eating through feedCallback, which
 * counts the eaters and switches the house between its stop and eating loops. Subclasses only
 * choose the graphic, model id, food, food graphic number, tap sound and tool list.
 */
package calnoNia.ranch;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;

import lordaTec.GameSetting;
import lordaTec.LordaTec;

import calnoNia.building.Building;
import calnoNia.character.naturalAnimal.Pet;

import service.PlayerInformationHolder;
import service.SoundManager;

import tool.TouchAble;

import uiObject.UIUtil;
import uiObject.UiObject;
import uiObject.item.ItemThing;

/**
 * 寵物窩的父類別<br>
 * 寵物住在窩裡(寵物自己在世界上走動)。把食物拖到窩上，還沒有食物的寵物各分到一份 (drop-feed)；
 * 寵物生產結束後會回窩吃飯、睡覺。拖寵物哨子到窩上會把寵物叫回窩。
 * 窩的動畫: 0 停止，1 有寵物在吃飯。
 */
public abstract class PetHouse extends Building
{
	/**
	 * Sizes the pets array; addPet refuses any pet beyond this count.
	 */
	public static final int MAX_PET_NUM = 2;

	private static final int ANI_STOP = 0;
	private static final int ANI_EATING = 1;

	/**
	 * Slots 0 to petNum-1 are filled in arrival order; the remaining slots stay null.
	 */
	protected Pet[] pets;
	protected int petNum = 0;

	// 這種寵物吃的食物
	private String foodItemId;
	/**
	 * Graphic number a dropped item must have to count as this house's food.
	 */
	private int foodGraphicNo;
	// 正在吃飯的寵物數
	private int eatingNum = 0;

	public PetHouse(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY,
			int objectGraphicNo, String world_object_model_id, String foodItemId, int foodGraphicNo, SoundManager.FarmSound tapOnSound)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, true);
		this.worldObjectNo = objectGraphicNo;
		this.world_object_model_id = world_object_model_id;
		this.sub_class = "ranch_building";
		this.foodItemId = foodItemId;
		this.foodGraphicNo = foodGraphicNo;
		this.tapOnSound = tapOnSound;
		this.pets = new Pet[MAX_PET_NUM];
		isAnimationLoop = true;

		// The graphic is set up before the bounding box because the box size comes from the
		// skeleton bounds.
		setupGraphic();
		boundingBox = new int[4];
		skeletonBounds.update(skeleton, true);
		setupBoundingBox_spine(locationPoints[0][0], locationPoints[1][1], (int)skeletonBounds.getWidth(), (int)skeletonBounds.getHeight());

		addMoveTouchHandler();
	}

	@Override
	protected void tap()
	{
		game.getUiCreater().getProductCreationPanel().openToolPanel(this, getTools());
		playTapOnSound();
	}

	@Override
	protected boolean interact(ItemThing item)
	{
		if(item.getGraphicNo() == foodGraphicNo){
			dropFood();
		}else if(item.getGraphicNo() == GameSetting.PET_CALLER){
			callPetsHome();
		}
		return false;
	}

	@Override
	protected void setupGraphic()
	{
		skeleton = game.getObjectGraphicSetupHelper().getBuildingSkeleton(worldObjectNo);
		animations = game.getObjectGraphicSetupHelper().getBuildingAnimation(worldObjectNo);
		setGraphicPosition();
	}

	@Override
	protected void setGraphicPosition()
	{
		game.getObjectGraphicSetupHelper().setGraphicPosition(baseSize, locationPoints[0][0], locationPoints[0][1], skeleton);
	}

	@Override
	public void setFlip(boolean bool, boolean isResetSpace)
	{
		super.setFlip(bool, isResetSpace);
		skeleton.setFlipX(bool);
	}

	/**
	 * 食物與哨子(每種窩不同)
	 */
	@Override
	public abstract UiObject[] getTools();

	/**
	 * 寵物搬進來: 設定牠的家與在窩裡的編號
	 */
	public void addPet(Pet pet)
	{
		// Once the house is full, a new pet is ignored and no slot is overwritten.
		if(isFull())
			return;
		pets[petNum] = pet;
		// The pet number equals the slot index, and getAroundX uses it to pick a side.
		pet.setPetNo(petNum);
		petNum++;
		pet.setHome(this);
		pet.set_home_id(world_object_id);
	}

	public boolean isFull()
	{
		return petNum >= MAX_PET_NUM;
	}

	/**
	 * 第 petNo 隻寵物吃飯時站的位置: 窩前方角落(locationPoints[1])的左前或右前
	 */
	public int getAroundX(int petNo)
	{
		// Even numbers stand 70 left of the front corner and odd numbers 70 right: with a corner x
		// of 500, pet 0 gets 430 and pet 1 gets 570.
		return petNo % 2 == 0 ? locationPoints[1][0] - 70 : locationPoints[1][0] + 70;
	}

	public int getAroundY(int petNo)
	{
		return locationPoints[1][1] - 40;
	}

	/**
	 * 寵物開始吃飯(isFinish false)或吃完(isFinish true)時通知，窩的動畫跟著換。
	 * isInstant 為 true 時只記錄狀態不換動畫。
	 */
	public void feedCallback(Pet pet, boolean isFinish, boolean isInstant)
	{
		// A finish report never drives the count below zero, so an extra finish is absorbed.
		if(!isFinish){
			eatingNum++;
		}else if(eatingNum > 0){
			eatingNum--;
		}
		// Instant reports update the count but leave the animation untouched.
		if(isInstant)
			return;
		if(eatingNum > 0){
			// The animation changes only when the state changes, so repeated reports do not
			// restart the loop from time 0.
			if(animationState != ANI_EATING) setHouseAnimation(ANI_EATING, true);
		}else{
			if(animationState != ANI_STOP) setHouseAnimation(ANI_STOP, true);
		}
	}

	/**
	 * 還沒有食物的寵物各放一份食物，食物不夠時打開立即購買
	 */
	private void dropFood()
	{
		// Feeding works only in the player's own world.
		if(!game.getMessageHandler().isOwnWorld())
			return;
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		for(int i = 0; i < petNum; i++){
			Pet pet = pets[i];
			// Pets that already have food are skipped and cost nothing.
			if(pet.hasFood())
				continue;
			// Stops at the first hungry pet when stock runs out; pets fed earlier in the loop keep
			// their food, later ones get none.
			if(playerInformationHolder.getItemAmount(foodItemId) < 1){
				UIUtil.openInstantByDialog(game, foodItemId, 1, null);
				return;
			}
			// The extended debug flag is switched on only around the inventory change.
			game.getActionHandler().setActionDebugData_exten(true);
			playerInformationHolder.addItemAmount(foodItemId, -1, false);
			game.getActionHandler().setActionDebugData_exten(false);
			game.getTweenEffectTool().addUseProduct(foodItemId, locationPoints[1][0], locationPoints[1][1], 1, 0f);
			pet.setHasFood(true);
			// One action per fed pet: two hungry pets and 5 food in stock give two actions and
			// leave 3 food.
			game.getActionHandler().insertDropFeedAction(pet.get_world_object_id(), foodItemId);
		}
	}

	private void callPetsHome()
	{
		for(int i = 0; i < petNum; i++){
			pets[i].giveCommand(Pet.GO_HOME_STATE);
		}
	}

	private void setHouseAnimation(int index, boolean isLoop)
	{
		animationState = index;
		isAnimationLoop = isLoop;
		time = 0;
		lastTime = 0;
		// Restarts from time 0 and the setup pose so the new loop does not inherit leftover bone
		// positions.
		skeleton.setToSetupPose();
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn)
	{
		// Bounds are refreshed first because the skeleton animates; the tile-owner check below is
		// the fallback, and its range checks protect the array access.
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

	@Override
	public void draw(Batch batch, float delta)
	{
		if(animations != null && animations[animationState] != null){
			animations[animationState].apply(skeleton, lastTime, time, isAnimationLoop, null);
		}
		skeleton.updateWorldTransform();
		// The caller must pass a PolygonSpriteBatch, or the cast throws ClassCastException.
		skeletonRenderer.draw((PolygonSpriteBatch)batch, skeleton);
	}
}

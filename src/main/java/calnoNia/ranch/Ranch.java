/*
 * A fenced building that owns up to MAX_ANIMAL_NUM animals in a fixed array and updates, draws and
 * touch-tests them itself. Tapping the ranch opens the subclass's tools in the product creation
 * panel. Drawing puts the back graphics first, then the animals sorted from back to front, then
 * the front fence. When the ranch is moved, updateSubObjectLocation shifts every animal by the
 * change in the base point. The tutorial listeners each fire once and are then cleared.
 */
package calnoNia.ranch;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.GameSetting;
import lordaTec.LordaTec;

import calnoNia.building.Building;
import calnoNia.character.ranchAnimal.RanchAnimal;

import java.util.Random;

import service.SoundManager;

import tool.TouchAble;

import tutorial.BuyAction;
import tutorial.InstantFinishAction;

import uiObject.UiObject;

/**
 * 牧場(動物的圍欄)的父類別<br>
 * 牧場擁有、更新並畫出自己的動物(動物不加進世界)。點擊牧場打開飼料與收成工具，
 * 點擊時先找被點到的動物。最多放 MAX_ANIMAL_NUM 隻。
 * 圖片最後 FRONT_GRAPHIC_NUM 張是前方的圍欄，畫在動物之後。
 */
public abstract class Ranch extends Building
{
	/**
	 * addAnimal ignores an animal once this many are in the ranch.
	 */
	public static final int MAX_ANIMAL_NUM = 6;
	/**
	 * Assumes graphicList holds at least this many graphics, as draw splits the list at length
	 * minus this number.
	 */
	private static final int FRONT_GRAPHIC_NUM = 2;

	/**
	 * Slots 0 to animalNum - 1 are filled with no gaps; drawAnimals reorders animals only within
	 * that range.
	 */
	protected RanchAnimal[] animals;
	protected int animalNum = 0;

	private BuyAction buyAnimalListener = null;
	private InstantFinishAction instantFinishListener = null;

	// 上一次的位置基準點，搬移時讓動物跟著移動
	private int lastPointX;
	/**
	 * The base point at the last updateSubObjectLocation, compared with locationPoints[0] to get
	 * how far the ranch moved.
	 */
	private int lastPointY;

	public Ranch(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY,
			int objectGraphicNo, String world_object_model_id, SoundManager.FarmSound tapOnSound)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, false);
		this.worldObjectNo = objectGraphicNo;
		this.world_object_model_id = world_object_model_id;
		this.sub_class = "ranch_building";
		this.tapOnSound = tapOnSound;
		this.animals = new RanchAnimal[MAX_ANIMAL_NUM];
		lastPointX = firstPointX;
		lastPointY = firstPointY;

		// Needs worldObjectNo set above, since setupGraphic picks the graphic set by it.
		setupGraphic();
		boundingBox = new int[4];
		setupBoundingBox();

		addMoveTouchHandler();
	}

	@Override
	protected void tap()
	{
		game.getUiCreater().getProductCreationPanel().openToolPanel(this, getTools());
		playTapOnSound();
		// The touch listener is one-shot: it is cleared after it runs.
		if(touchListener != null){
			touchListener.callback();
			touchListener = null;
		}
	}

	@Override
	protected void setupGraphic()
	{
		graphicList = game.getObjectGraphicSetupHelper().setupGraphic(worldObjectNo, pointXYDiffList);
		setGraphicPosition();
	}

	/**
	 * 有位移表的圖片照表擺放；其餘的自己排: 0 背景蓋住整個佔地，1、2 後方兩邊的圍欄，
	 * 最後兩張前方兩邊的圍欄，中間的(草、石頭、食槽...)散在圍欄內固定的位置。
	 * 佔地的左角是位置基準點 L，往下一列是 (+96,-48)，往右一行是 (+96,+48)。
	 */
	@Override
	protected void setGraphicPosition()
	{
		int x = locationPoints[0][0];
		int y = locationPoints[0][1];
		// For a 4-row plot, rootY is y - 4 * 96 * 0.5 = y - 192.
		int rootY = (int)(y - baseSize[0] * 96 * 0.5f);
		int rowX = baseSize[0] * 96, rowY = -baseSize[0] * 48;
		// For a 4 by 4 plot, a full row step is (384, -192) and a full column step is (384, 192).
		int columnX = baseSize[1] * 96, columnY = baseSize[1] * 48;
		int n = graphicList.length;
		// The seed depends only on the graphic set and the graphic count, so the scattered pieces
		// land in the same places on every call, including after a move.
		Random random = new Random(worldObjectNo * 31L + n);
		for(int i = 0; i < n; i++){
			Sprite graphic = graphicList[i];
			// Graphics covered by the offset list are placed from the list and skip the cases
			// below.
			if(i < pointXYDiffList.size()){
				graphic.setPosition(x + pointXYDiffList.get(i)[0], rootY + pointXYDiffList.get(i)[1]);
			}else if(i == 0){
				graphic.setPosition(x, rootY);
			}else if(i == 1){
				// 左角到上角
				graphic.setPosition(x, y);
			}else if(i == 2){
				// 上角到右角
				graphic.setPosition(x + columnX, y + rowY);
			}else if(i == n - 2){
				// 左角到下角
				graphic.setPosition(x, y + rowY);
			}else if(i == n - 1){
				// 下角到右角
				graphic.setPosition(x + rowX, y + rowY);
			}else{
				// a and b stay in [0.2, 0.8), which keeps the pieces in the inner part of the plot
				// and away from the fences. With a = b = 0.5 on a 4 by 4 plot, a piece is centred
				// at x + 384 and at y.
				float a = 0.2f + random.nextFloat() * 0.6f;
				float b = 0.2f + random.nextFloat() * 0.6f;
				graphic.setPosition(x + a * rowX + b * columnX - graphic.getWidth() * 0.5f, y + a * rowY + b * columnY);
			}
		}
	}

	/**
	 * 飼料與收成工具(每種牧場不同)
	 */
	@Override
	public abstract UiObject[] getTools();

	/**
	 * 動物搬進來: 設定牠的家，並計入物件數量
	 */
	public void addAnimal(RanchAnimal animal)
	{
		// A full ranch drops the animal without changing the count or firing the listener.
		if(isRanchFull())
			return;
		animals[animalNum] = animal;
		animalNum++;
		animal.setHome(this);
		animal.set_home_id(world_object_id);
		// Adds one to the player's count for this animal's model id.
		game.getGameSystemDataHolder().getPlayerInformationHolder().adjustObjectAmount(animal.get_world_object_model_id(), 1);
		if(buyAnimalListener != null){
			buyAnimalListener.callback();
			buyAnimalListener = null;
		}
	}

	public boolean isRanchFull()
	{
		return animalNum >= MAX_ANIMAL_NUM;
	}

	public int getAnimalNum()
	{
		return animalNum;
	}

	/**
	 * 前 getAnimalNum() 個是牧場的動物
	 */
	public RanchAnimal[] getAnimals()
	{
		return animals;
	}

	/**
	 * 產出已經好了、等著收成的一隻動物，沒有則回傳 null
	 */
	public RanchAnimal getAFinishAnimal()
	{
		// Returns the first match in the current array order, which drawAnimals changes every
		// frame.
		for(int i = 0; i < animalNum; i++){
			if(animals[i].isFinished()) return animals[i];
		}
		return null;
	}

	/**
	 * 正在生產的一隻動物，沒有則回傳 null
	 */
	public RanchAnimal getAProductingAnimal()
	{
		for(int i = 0; i < animalNum; i++){
			if(animals[i].isProducing()) return animals[i];
		}
		return null;
	}

	/**
	 * 肚子餓(等著餵食)的一隻動物，沒有則回傳 null
	 */
	public RanchAnimal getAStarveAnimal()
	{
		for(int i = 0; i < animalNum; i++){
			if(animals[i].isStarve()) return animals[i];
		}
		return null;
	}

	/**
	 * 生產中的動物最晚完成的時間(通知用)，沒有生產中的動物時是 0
	 */
	public long getLastAnimalFinishTime()
	{
		// Stays 0 when no animal is producing.
		long lastTime = 0;
		for(int i = 0; i < animalNum; i++){
			if(animals[i].isProducing() && animals[i].getFinishTime() > lastTime){
				lastTime = animals[i].getFinishTime();
			}
		}
		return lastTime;
	}

	/**
	 * 教學: 下一隻動物買進來時通知
	 */
	public void setBuyAnimalListener(BuyAction buyAnimalListener)
	{
		this.buyAnimalListener = buyAnimalListener;
	}

	/**
	 * 教學: 牧場的動物被瞬間完成時通知
	 */
	public void setInstantFinishListener(InstantFinishAction instantFinishListener)
	{
		this.instantFinishListener = instantFinishListener;
	}

	/**
	 * 牧場的一隻動物用鑽石瞬間完成了生產
	 */
	@Override
	public void instantFinishCallback(int diamondNum)
	{
		if(instantFinishListener != null){
			// The field is cleared before the callback so that a listener the callback sets is not
			// wiped.
			InstantFinishAction listener = instantFinishListener;
			instantFinishListener = null;
			listener.callback();
		}
	}

	/**
	 * 牧場搬移時動物跟著移動
	 */
	@Override
	protected void updateSubObjectLocation()
	{
		int offsetX = locationPoints[0][0] - lastPointX;
		int offsetY = locationPoints[0][1] - lastPointY;
		// Stored before the early return, so the next offset is measured from the current point.
		lastPointX = locationPoints[0][0];
		lastPointY = locationPoints[0][1];
		if(offsetX == 0 && offsetY == 0)
			return;
		for(int i = 0; i < animalNum; i++){
			// The int casts drop any fraction of the animals' positions.
			animals[i].setPosition((int)animals[i].getPoX() + offsetX, (int)animals[i].getPoY() + offsetY);
		}
	}

	@Override
	public void setCanTouch(boolean bool)
	{
		super.setCanTouch(bool);
		for(int i = 0; i < animalNum; i++){
			animals[i].setCanTouch(bool);
		}
	}

	/**
	 * 先找被點到的動物，再看是否點在牧場上
	 */
	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn)
	{
		TouchAble touched;
		// Goes from last to first, so the animal drawn on top gets the touch first.
		for(int i = animalNum - 1; i >= 0; i--){
			touched = animals[i].detectTouch(x, y, tileRow, tileColumn);
			if(touched != null) return touched;
		}
		// Bounds are checked before indexing the world base; the ranch answers only for tiles it
		// occupies.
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
		for(int i = 0; i < animalNum; i++){
			animals[i].update(delta);
		}
	}

	@Override
	public void draw(Batch batch, float delta)
	{
		int backNum = graphicList.length - FRONT_GRAPHIC_NUM;
		for(int i = 0; i < backNum; i++){
			graphicList[i].draw(batch);
		}
		// Animals go between the back graphics and the front fence, so the front fence covers
		// them.
		drawAnimals(batch, delta);
		for(int i = backNum; i < graphicList.length; i++){
			graphicList[i].draw(batch);
		}
	}

	/**
	 * 由後(y 大)往前(y 小)畫動物
	 */
	private void drawAnimals(Batch batch, float delta)
	{
		RanchAnimal temp;
		// An insertion sort by descending getPoY, so higher animals are drawn first and sit
		// behind. It reorders the array that getAnimals returns.
		for(int i = 1; i < animalNum; i++){
			for(int j = i; j > 0 && animals[j].getPoY() > animals[j - 1].getPoY(); j--){
				temp = animals[j];
				animals[j] = animals[j - 1];
				animals[j - 1] = temp;
			}
		}
		for(int i = 0; i < animalNum; i++){
			// The base is drawn before its animal so the animal covers it.
			if(animals[i].needDrawBase()) animals[i].drawBase(batch);
			animals[i].draw(batch, delta);
		}
	}

	@Override
	public void setColor(float r, float g, float b, float a)
	{
		// Only the ranch's own graphics are tinted; the animals keep their colours.
		if(graphicList != null){
			for(Sprite graphic : graphicList){
				graphic.setColor(r, g, b, a);
			}
		}
	}
}

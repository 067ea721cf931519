/*
 * Draws a flippable tree whose crown layers sway on each frame; the sway is made by rewriting the
 * corner x values in the layers' sprite vertices. graphicList holds every sprite, drawn in list
 * order, and treeLayers points at the crown entries from index 2 onward: three for treeType 0 and
 * two for any other type. A swing value that bounces around -10 to 10 drives the offset.
 * isNormalColor picks the resting tint, either full or 0.75 grey, which is restored when a touch
 * ends.
 */
package calnoNia.decoration;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.GameSetting;
import lordaTec.LordaTec;

import tool.ObjectGraphicSetupHelper;
import tool.TouchAble;

/**
 * 會隨風擺動的樹(鐘乳石)裝飾物。圖片前兩張是影子與樹幹，其後是樹冠的各層:
 * treeType 0 是三層的圓型樹，1 是兩層的三角型樹。每一幀移動各層上方頂點讓樹冠擺動。
 */
public class TreeDecorator extends Decorator
{
	private static final int swingMaxRange = 10;
	private static final int swingSpeed = 7;

	private int treeType;
	private boolean isNormalColor;
	private Sprite[] treeLayers;
	private int swingDirection = 0;
	private float currentSwingValue;

	public TreeDecorator(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY,
			int objectGraphicNo, String world_object_model_id, int treeType, boolean isNormalColor)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, objectGraphicNo, world_object_model_id, false);
		this.treeType = treeType;
		this.isNormalColor = isNormalColor;
		canFlip = true;
		tapOnSound = service.SoundManager.FarmSound.TAP_TREEBUSH;
		// 從隨機的位置開始擺動，樹才不會一起擺
		currentSwingValue = (float)(Math.random() * 20 - 10);

		setupGraphic();
		boundingBox = new int[4];
		setupBoundingBox();

		addMoveTouchHandler();
	}

	@Override
	protected void setupGraphic()
	{
		graphicList = game.getObjectGraphicSetupHelper().setupGraphic(worldObjectNo, pointXYDiffList);
		// Any treeType other than 0 takes two layers, and graphicList must have at least layerNum
		// + 2 entries.
		int layerNum = treeType == 0 ? 3 : 2;
		treeLayers = new Sprite[layerNum];
		for(int i = 0; i < layerNum; i++){
			treeLayers[i] = graphicList[i + 2];
		}
		setGraphicPosition();
		// The grey tint is applied after positioning, and changeColorUnderTouch restores this same
		// value on release.
		if(!isNormalColor){
			setColor(0.75f, 0.75f, 0.75f, 1f);
		}
	}

	@Override
	protected void setGraphicPosition()
	{
		game.getObjectGraphicSetupHelper().setGraphicPosition(baseSize, locationPoints[0][0], locationPoints[0][1], graphicList, pointXYDiffList);
	}

	@Override
	protected void changeColorUnderTouch(int situation)
	{
		// A pressed tree darkens to 0.5; other touch states leave the colour unchanged.
		if(situation == TOUCHSTATE_DOWN){
			setColor(0.5f, 0.5f, 0.5f, 1f);
		}else if(situation == TOUCHSTATE_UP){
			if(isNormalColor) setColor(1f, 1f, 1f, 1f);
			else setColor(0.75f, 0.75f, 0.75f, 1f);
		}
	}

	@Override
	public void setFlip(boolean bool, boolean isResetSpace)
	{
		// Mirroring runs only when the flip state actually changes.
		if(isFliped != bool){
			super.setFlip(bool, isResetSpace);
			ObjectGraphicSetupHelper.flipGraphicList(graphicList, pointXYDiffList, bool, baseSize[0], baseSize[1]);
			setGraphicPosition();
		}
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn)
	{
		if(!isInsideBoundingBox(x, y)){
			return null;
		}
		// Crown layers are hit-tested, but the shadow and trunk are not; the occupied tile still
		// counts as a hit.
		for(Sprite graphic : treeLayers){
			if(testGraphicTouch(graphic, x, y)) return this;
		}
		if(tileRow >= 0 && tileRow < GameSetting.worldRowNum && tileColumn >= 0 && tileColumn < GameSetting.worldColumnNum
				&& game.getWorldCreater().getWorld().getWorldBase()[tileRow][tileColumn].getWorldObject() == this){
			return this;
		}
		return null;
	}

	/**
	 * 在 -10 ~ 10 之間來回，每秒 7
	 */
	private void updateSwing(float delta)
	{
		// The value can pass the limit by up to one frame's step before turning. At 60 fps a step
		// is about 0.117, so the peak can reach about 10.117.
		if(swingDirection == 0){
			currentSwingValue += delta * swingSpeed;
			if(currentSwingValue > swingMaxRange) swingDirection = 1;
		}else{
			currentSwingValue -= delta * swingSpeed;
			if(currentSwingValue < -swingMaxRange) swingDirection = 0;
		}
	}

	/**
	 * 頂點陣列中 0/5/10/15 是四個角的 x，5 與 10 是上方兩個角
	 */
	private void swingLayers()
	{
		// The bottom layer moves only its top corners, by the swing value, so its base stays in
		// place. The vertex arrays are edited in place before draw reads them.
		float[] bottomVS = treeLayers[0].getVertices();
		float bottomX = treeLayers[0].getX();
		bottomVS[5] = currentSwingValue + bottomX;
		bottomVS[10] = currentSwingValue + bottomX + treeLayers[0].getWidth();
		for(int i = 1; i < treeLayers.length; i++){
			// 越上層擺得越多
			float offset = currentSwingValue * (1f + 0.5f * (i - 1));
			float[] vs = treeLayers[i].getVertices();
			float x = treeLayers[i].getX();
			float w = treeLayers[i].getWidth();
			vs[0] = x + currentSwingValue;
			vs[5] = x + offset + currentSwingValue;
			vs[10] = x + w + offset + currentSwingValue;
			vs[15] = x + w + currentSwingValue;
		}
	}

	@Override
	public void draw(Batch batch, float delta)
	{
		updateSwing(delta);
		swingLayers();
		// The shadow and trunk are drawn along with the crowns, in list order.
		for(Sprite graphic : graphicList){
			graphic.draw(batch);
		}
	}
}

/*
 * Draws a one-tile fence post sprite plus one light-string skeleton, which is moved and redrawn at
 * up to four offsets in the same frame. One copy always goes on the post. Others go toward row+1,
 * column-1 and column+1 when that tile holds an object with the same worldObjectNo. Every position
 * is an entry of pointXYDiffList added to locationPoints[0][0] and to a root y half the footprint
 * height below locationPoints[0][1]. changeLocation and setIsDraging let a drag preview move the
 * piece and hide its links.
 */
package calnoNia.decoration;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.esotericsoftware.spine.Skeleton;

import lordaTec.GameSetting;
import lordaTec.LordaTec;

import calnoNia.WorldObject;

import service.GraphicManager;

import tool.TouchAble;

/**
 * 一格的圍籬柱(圖片)加上會動的燈串(spine)。燈串畫在柱子上，
 * 相鄰格子是同一種圍籬時，也在接往那一格的位置畫燈串，把兩根柱子連起來。
 * 位置表: 0 接往 row+1，1 柱子，2 柱子上的燈串，3 接往 column-1，4 接往 column+1。
 */
public class SpineSpriteMixBoundary extends Decorator
{
	private Sprite post;

	public SpineSpriteMixBoundary(LordaTec game, int firstPointX, int firstPointY, int objectGraphicNo, String world_object_model_id)
	{
		super(game, defaultBase[0], defaultBase[1], firstPointX, firstPointY, objectGraphicNo, world_object_model_id, false);
		canFlip = false;
		isAnimationLoop = true;
		setLocationLevel(LEVEL_TWO);
		setCanWalkOn(false);

		setupGraphic();
		boundingBox = new int[4];
		setupBoundingBox();

		addMoveTouchHandler();
	}

	@Override
	protected void setupGraphic()
	{
		graphicList = game.getObjectGraphicSetupHelper().setupDecoratorGraphic(worldObjectNo, pointXYDiffList);
		// Entry 0 of the graphic list is used as the post sprite, while the post's placement
		// offset comes from entry 1 of pointXYDiffList.
		post = graphicList[0];
		// A new Skeleton is made for each instance, so its colour and position belong to this
		// fence alone; the skeleton data and clips come from the graphic manager.
		skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_CMAX_FENCE_LIGHT));
		animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_CMAX_FENCE_LIGHT);
		setGraphicPosition();
	}

	private int getRootY()
	{
		// With a one-row footprint this is locationPoints[0][1] - 48; for example, 500 gives 452.
		return (int)(locationPoints[0][1] - baseSize[0] * 96 * 0.5f);
	}

	@Override
	protected void setGraphicPosition()
	{
		int[] postPoint = pointXYDiffList.get(1);
		post.setPosition(locationPoints[0][0] + postPoint[0], getRootY() + postPoint[1]);
	}

	@Override
	public void resetGraphicLocation()
	{
		// Only the post is repositioned here, because drawLight sets the skeleton's position on
		// every draw.
		setGraphicPosition();
		setupBoundingBox();
	}

	public void setIsDraging(boolean isDraging)
	{
		this.isDraging = isDraging;
	}

	/**
	 * 拖曳預覽用: 移到 (x,y)，並以 (row,column) 判斷相鄰的格子
	 */
	public void changeLocation(int x, int y, int row, int column)
	{
		// Pivot row and column are written directly rather than derived, so the neighbour tests in
		// draw use the preview tile.
		setupLocationPoints(x, y);
		setupToolPivotPoints();
		privotRowAndColumn[0] = row;
		privotRowAndColumn[1] = column;
		resetGraphicLocation();
	}

	@Override
	public void setColor(float r, float g, float b, float a)
	{
		post.setColor(r, g, b, a);
		// The tint goes to both the post and the skeleton, so the two parts always share one
		// colour.
		skeleton.getColor().set(r, g, b, a);
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn)
	{
		if(!isInsideBoundingBox(x, y)){
			return null;
		}
		// Only the post sprite and the occupied tile are hit-tested; the light strings do not
		// catch touches.
		if(testGraphicTouch(post, x, y)
				|| (tileRow >= 0 && tileRow < GameSetting.worldRowNum && tileColumn >= 0 && tileColumn < GameSetting.worldColumnNum
					&& game.getWorldCreater().getWorld().getWorldBase()[tileRow][tileColumn].getWorldObject() == this)){
			return this;
		}
		return null;
	}

	private boolean isSameNeighbour(int row, int column)
	{
		if(row < 0 || row >= GameSetting.worldRowNum || column < 0 || column >= GameSetting.worldColumnNum)
			return false;
		WorldObject object = game.getWorldCreater().getWorld().getWorldBase()[row][column].getWorldObject();
		return object != null && object != this && object.getWorldObjectNo() == worldObjectNo;
	}

	/**
	 * Moves the single skeleton to the given offset and renders it, so several calls in one frame
	 * draw several copies in the same pose. The cast requires the batch passed to draw to be a
	 * PolygonSpriteBatch.
	 */
	private void drawLight(Batch batch, int pointIndex)
	{
		int[] point = pointXYDiffList.get(pointIndex);
		skeleton.setX(locationPoints[0][0] + point[0]);
		skeleton.setY(getRootY() + point[1]);
		skeleton.updateWorldTransform();
		skeletonRenderer.draw((PolygonSpriteBatch)batch, skeleton);
	}

	@Override
	public void draw(Batch batch, float delta)
	{
		// time advances once per frame before any light is drawn. apply is called with loop set to
		// true, so it wraps over clip 0 and every copy animates together.
		lastTime = time;
		time += delta;
		if(animations != null && animations[0] != null){
			animations[0].apply(skeleton, lastTime, time, true, null);
		}
		post.draw(batch);
		// The light on the post is drawn even while dragging.
		drawLight(batch, 2);
		if(!isDraging){
			int row = privotRowAndColumn[0];
			int column = privotRowAndColumn[1];
			// Only three neighbour directions get a light; there is none toward row-1.
			if(isSameNeighbour(row + 1, column)) drawLight(batch, 0);
			if(isSameNeighbour(row, column - 1)) drawLight(batch, 3);
			if(isSameNeighbour(row, column + 1)) drawLight(batch, 4);
		}
	}
}

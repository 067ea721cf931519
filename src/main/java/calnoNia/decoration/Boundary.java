/*
 * Draws a one-tile fence piece. The post is drawn on every frame, and each of the four connector
 * sprites appears only toward an orthogonal neighbour that holds an object with the same
 * worldObjectNo. The constructor fixes the layout (no flip, level two, not walkable) and then
 * builds the sprites, the bounding box and the move handler. The neighbour checks read the world
 * tile grid on each draw, so links change as soon as nearby fences are placed or removed.
 */
package calnoNia.decoration;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.GameSetting;
import lordaTec.LordaTec;

import calnoNia.Tile;
import calnoNia.WorldObject;

import tool.ObjectGraphicSetupHelper;
import tool.TouchAble;

/**
 * 圍籬類的裝飾物，佔一格。由五張圖組成: 0 接往 row+1，1 接往 column+1，2 柱子本身，
 * 3 接往 column-1，4 接往 row-1。相鄰格子是同一種圍籬時才畫出接往那一格的部分。
 */
public class Boundary extends Decorator
{
	public static final int[] base = {1, 1};

	public Boundary(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY, int objectGraphicNo, String world_object_model_id)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, objectGraphicNo, world_object_model_id, false);
		canFlip = false;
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
		// Only a real change of state reaches the parent flip and the offset mirroring, so
		// repeated calls with the same value leave the sprites as they are.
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
		// A hit counts when it lands on the post sprite itself, or when the touched tile lies
		// inside the world and is occupied by this object. Connector sprites are not hit-tested.
		if(testGraphicTouch(graphicList[2], x, y)
				|| (tileRow >= 0 && tileRow < GameSetting.worldRowNum && tileColumn >= 0 && tileColumn < GameSetting.worldColumnNum
					&& game.getWorldCreater().getWorld().getWorldBase()[tileRow][tileColumn].getWorldObject() == this)){
			return this;
		}
		return null;
	}

	/**
	 * 相鄰格子(以佔地格為準)是否放著同一種圍籬
	 */
	protected boolean isSameNeighbour(int row, int column)
	{
		// Coordinates outside the world count as no neighbour, so a fence at the map edge draws no
		// connector outward. The object != this test keeps the piece from linking to itself.
		if(row < 0 || row >= GameSetting.worldRowNum || column < 0 || column >= GameSetting.worldColumnNum)
			return false;
		Tile tile = game.getWorldCreater().getWorld().getWorldBase()[row][column];
		WorldObject object = tile.getWorldObject();
		return object != null && object != this && object.getWorldObjectNo() == worldObjectNo;
	}

	@Override
	public void draw(Batch batch, float delta)
	{
		int row = privotRowAndColumn[0];
		int column = privotRowAndColumn[1];
		// 搬移中不接相鄰的圍籬
		boolean isLink = !isDraging;
		// Order matters: connectors toward row+1 and column+1 are drawn under the post, and those
		// toward column-1 and row-1 are drawn over it.
		if(isLink && isSameNeighbour(row + 1, column)) graphicList[0].draw(batch);
		if(isLink && isSameNeighbour(row, column + 1)) graphicList[1].draw(batch);
		graphicList[2].draw(batch);
		if(isLink && isSameNeighbour(row, column - 1)) graphicList[3].draw(batch);
		if(isLink && isSameNeighbour(row - 1, column)) graphicList[4].draw(batch);
	}
}

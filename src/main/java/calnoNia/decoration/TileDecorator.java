/*
 * Paints a single-tile ground or wall piece. It uses a pool of sprites shared by every instance
 * with the same worldObjectNo and picks one of up to 16 by a 4-bit mask of matching orthogonal
 * neighbours. Because the sprites are shared, draw sets position and colour right before drawing,
 * and each instance keeps its own Color for tinting. Touch depends only on tile ownership. The
 * bounding box is a fixed one-tile rectangle, refreshed whenever the location changes, including
 * through changeLocation during a drag preview.
 */
package calnoNia.decoration;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;

import lordaTec.GameSetting;
import lordaTec.LordaTec;

import calnoNia.WorldObject;

import tool.TouchAble;

/**
 * 鋪在地上的一格裝飾物(小路、牆、地磚)。依照上下左右四格是否是同一種裝飾物，
 * 從 16 張共用圖片中選一張來畫，讓相鄰的格子連成一條路。
 * 位元: 1 = row+1，2 = column+1，4 = row-1，8 = column-1。
 */
public class TileDecorator extends Decorator
{
	private Array<Sprite> sharedGraphics;
	private Array<int[]> sharedGraphicPoints;
	/**
	 * Tint for this instance only; it is kept apart from the shared sprites and applied at draw
	 * time.
	 */
	private final Color color = new Color(1f, 1f, 1f, 1f);

	public TileDecorator(LordaTec game, int firstPointX, int firstPointY, int objectGraphicNo, String world_object_model_id, boolean canWalk)
	{
		super(game, defaultBase[0], defaultBase[1], firstPointX, firstPointY, objectGraphicNo, world_object_model_id, false);
		canFlip = false;
		// 可以走的是地面，畫在最底層
		if(canWalk){
			setLocationLevel(LEVEL_ONE);
		}else{
			setLocationLevel(LEVEL_TWO);
		}
		setCanWalkOn(canWalk);

		setupGraphic();
		boundingBox = new int[4];
		// The box is set from locationPoints alone, since there are no per-instance sprites to
		// measure.
		updateBoundingBox();

		addMoveTouchHandler();
	}

	@Override
	protected void setupGraphic()
	{
		// Both pools are indexed the same way: entry i of the point pool is the offset for sprite
		// i.
		sharedGraphics = game.getObjectGraphicSetupHelper().getSpecialObjGraSetupHelper().getTileDecoratorGraphicPool(worldObjectNo);
		sharedGraphicPoints = game.getObjectGraphicSetupHelper().getSpecialObjGraSetupHelper().getTileDecoratorPositionPool(worldObjectNo);
	}

	@Override
	protected void setGraphicPosition()
	{
		updateBoundingBox();
	}

	@Override
	public void resetGraphicLocation()
	{
		updateBoundingBox();
	}

	private void updateBoundingBox()
	{
		if(boundingBox != null){
			// 一格的菱形範圍
			boundingBox[0] = locationPoints[0][0];
			// For example, location (1000, 400) gives x 1000..1192 and y 352..448, a 192 by 96
			// box.
			boundingBox[1] = locationPoints[0][1] - 48;
			boundingBox[2] = locationPoints[0][0] + 192;
			boundingBox[3] = locationPoints[0][1] + 48;
		}
	}

	/**
	 * 拖曳預覽用: 移到 (x,y)，並以 (row,column) 判斷相鄰的格子
	 */
	public void changeLocation(int x, int y, int row, int column)
	{
		setupLocationPoints(x, y);
		setupToolPivotPoints();
		privotRowAndColumn[0] = row;
		privotRowAndColumn[1] = column;
		updateBoundingBox();
	}

	@Override
	public void setColor(float r, float g, float b, float a)
	{
		color.set(r, g, b, a);
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn)
	{
		// Only ownership of the touched tile counts; the bounding box is not consulted here.
		if(tileRow >= 0 && tileRow < GameSetting.worldRowNum && tileColumn >= 0 && tileColumn < GameSetting.worldColumnNum
				&& game.getWorldCreater().getWorld().getWorldBase()[tileRow][tileColumn].getWorldObject() == this){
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
	 * 四個方向的相鄰狀態組成 0~15 的圖片編號
	 */
	private int getLinkIndex()
	{
		int row = privotRowAndColumn[0];
		int column = privotRowAndColumn[1];
		int index = 0;
		// For example, matching neighbours at row+1 and column-1 give 1|8 = 9; no neighbours give
		// 0 and all four give 15.
		if(isSameNeighbour(row + 1, column)) index |= 1;
		if(isSameNeighbour(row, column + 1)) index |= 2;
		if(isSameNeighbour(row - 1, column)) index |= 4;
		if(isSameNeighbour(row, column - 1)) index |= 8;
		return index;
	}

	@Override
	public void draw(Batch batch, float delta)
	{
		if(sharedGraphics == null || sharedGraphics.size == 0)
			return;
		int index = getLinkIndex();
		// A pool with fewer sprites than the mask value falls back to sprite 0.
		if(index >= sharedGraphics.size)
			index = 0;
		// 圖片是所有同種裝飾物共用的，每次畫之前設定位置與顏色
		Sprite graphic = sharedGraphics.get(index);
		int[] point = sharedGraphicPoints.get(index);
		// y is shifted down 48, which matches the bottom edge of the bounding box.
		graphic.setPosition(locationPoints[0][0] + point[0], locationPoints[0][1] - 48 + point[1]);
		graphic.setColor(color);
		graphic.draw(batch);
	}
}

/*
 * Draws four arrows as UI sprites around a world object while it is being moved. show sets the
 * target and resets the timer, and update accumulates time. Each draw converts the target's
 * location point 1 to UI coordinates and places the arrows along the four tile directions at a
 * radius that bobs over time.
 */
package calnoNia.building;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;

import calnoNia.WorldObject;

import uiObject.UiObject;

/**
 * 搬移建築物時，圍在建築物四周的箭頭 (沿著地圖格子的四個方向)，跟著建築物移動並一閃一閃。
 * 畫在介面上，位置由世界座標換成介面座標。
 */
public class MovingArrow extends UiObject
{
	//四個方向: 右上、左上、左下、右下 (地圖格子的方向)
	private static final float[][] DIRECTIONS = new float[][]{{0.894f, 0.447f}, {-0.894f, 0.447f}, {-0.894f, -0.447f}, {0.894f, -0.447f}};
	/**
	 * Each angle is its direction's angle in degrees, e.g. atan(0.447 / 0.894) ≈ 26.6; the vectors
	 * are unit length with a 2:1 tile slope.
	 */
	private static final float[] ROTATIONS = new float[]{26.6f, 153.4f, 206.6f, 333.4f};

	private Sprite[] arrows;
	private WorldObject target;
	private float time = 0;

	public MovingArrow(LordaTec game, int poX, int poY)
	{
		super(game, poX, poY);
		arrows = new Sprite[DIRECTIONS.length];
		for(int i = 0; i < arrows.length; i++)
		{
			arrows[i] = game.getGraphicManager().getAltas(71).createSprite("tutorial-arrow");
			arrows[i].setOriginCenter();
			// 箭頭圖是朝下的，轉成朝外
			arrows[i].setRotation(ROTATIONS[i] + 90f);
		}
		// Hidden until show is called.
		isVisible = false;
	}

	/**
	 * 開始搬移: 箭頭圍在這個物件四周
	 */
	public void show(WorldObject target)
	{
		this.target = target;
		// Resetting time restarts the bobbing from the same phase.
		this.time = 0;
		isVisible = true;
	}

	/**
	 * 結束搬移
	 */
	public void hide()
	{
		this.target = null;
		isVisible = false;
	}

	@Override
	public void update(float delta)
	{
		time += delta;
	}

	@Override
	public void draw(Batch batch, float delta)
	{
		if(!isVisible || target == null)
			return;
		int[] middle = game.getGameSystemDataHolder().convertWorldToUi(target.getLocationPoints()[1][0], target.getLocationPoints()[1][1]);
		int middleX = middle[0];
		int middleY = middle[1];
		// Uses the larger side of the base; a null base size counts as 1.
		int size = target.getBaseSize() != null ? Math.max(target.getBaseSize()[0], target.getBaseSize()[1]) : 1;
		// 距離隨時間前後擺動
		float radius = size * 60f + 20f + (float) Math.sin(time * 6f) * 10f;
		for(int i = 0; i < arrows.length; i++)
		{
			// Subtracting half the width and height centers each arrow on its point on the circle.
			arrows[i].setPosition(middleX + DIRECTIONS[i][0] * radius - arrows[i].getWidth() * 0.5f,
					middleY + DIRECTIONS[i][1] * radius - arrows[i].getHeight() * 0.5f);
			arrows[i].draw(batch);
		}
	}
}

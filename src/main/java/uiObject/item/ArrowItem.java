package uiObject.item;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;

import tool.TouchAble;

import uiObject.UiObject;

/**
 * The tutorial's pointing arrow, drawn in world coordinates over the world. It bobs up and down
 * above poX/poY, which the tutorial may change at any time.
 */
public class ArrowItem extends UiObject {
	private static final float BOB_HEIGHT = 30, BOB_SPEED = 4;

	protected Sprite graphic;
	protected int width = 0, height = 0;
	private float time = 0;

	public ArrowItem(LordaTec game, int poX, int poY) {
		super(game, poX, poY);
		setIsLocationReferWorld(true);
	}

	@Override
	public void setupGraphic(Sprite graphic) {
		this.graphic = graphic;
		width = (int) graphic.getWidth();
		height = (int) graphic.getHeight();
		graphic.setPosition(poX, poY);
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		graphic.setSize(width, height);
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	/**
	 * Moves at once (parent offsets are 0 in the world), the bob continues from there.
	 */
	@Override
	public void changePosition(float parentX, float parentY) {
		if (graphic != null) {
			graphic.setPosition(poX + parentX, poY + parentY);
		}
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn) {
		return null;
	}

	@Override
	public void update(float delta) {
		if (isVisible) {
			time += delta;
			graphic.setPosition(poX, poY + (float) Math.abs(Math.sin(time * BOB_SPEED)) * BOB_HEIGHT);
		}
	}

	@Override
	public void draw(Batch batch, float delta) {
		if (isVisible && graphic != null) {
			graphic.draw(batch);
		}
	}

	/**
	 * The arrow of the fishing world, which lives in an AlriNo layer: the layer only draws and
	 * updates what says it is inside the view.
	 */
	public static class AlriNoArrow extends ArrowItem {

		public AlriNoArrow(LordaTec game, int poX, int poY) {
			super(game, poX, poY);
		}

		@Override
		public boolean isInsideArea(int bottomLeftPointX, int bottomLeftPointY, int width, int height) {
			return isVisible && poX + this.width >= bottomLeftPointX && poX <= bottomLeftPointX + width
					&& poY + this.height + 30 >= bottomLeftPointY && poY <= bottomLeftPointY + height;
		}
	}
}

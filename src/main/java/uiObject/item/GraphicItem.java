package uiObject.item;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;

import uiObject.MyNinePatch;
import uiObject.UiObject;

/**
 * A plain picture in the UI: one sprite or one nine-patch, placed at poX/poY in its parent.
 */
public class GraphicItem extends UiObject {
	protected Sprite graphic;
	protected MyNinePatch ninePatch;
	protected int width = 0, height = 0;

	public GraphicItem(LordaTec game, int poX, int poY) {
		super(game, poX, poY);
	}

	@Override
	public void setupGraphic(Sprite graphic) {
		this.graphic = graphic;
		this.ninePatch = null;
		width = (int) graphic.getWidth();
		height = (int) graphic.getHeight();
		graphic.setPosition(poX, poY);
	}

	public void setupGraphic(MyNinePatch ninePatch) {
		this.ninePatch = ninePatch;
		this.graphic = null;
		width = ninePatch.getWidth();
		height = ninePatch.getHeight();
		ninePatch.setPosition((int) poX, (int) poY);
	}

	public Sprite getGraphic() {
		return graphic;
	}

	public MyNinePatch getNinePatch() {
		return ninePatch;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		if (graphic != null) {
			graphic.setSize(width, height);
		} else if (ninePatch != null) {
			ninePatch.setSize(width, height);
		}
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void setAlpha(float alpha) {
		if (graphic != null) {
			graphic.setColor(1, 1, 1, alpha);
		} else if (ninePatch != null) {
			ninePatch.setColor(1, 1, 1, alpha);
		}
	}

	@Override
	public void changePosition(float parentX, float parentY) {
		if (graphic != null) {
			graphic.setPosition(poX + parentX, poY + parentY);
		} else if (ninePatch != null) {
			ninePatch.setPosition((int) (poX + parentX), (int) (poY + parentY));
		}
	}

	@Override
	public void draw(Batch batch, float delta) {
		if (isVisible) {
			if (graphic != null) {
				graphic.draw(batch);
			} else if (ninePatch != null) {
				ninePatch.draw(batch);
			}
		}
	}
}

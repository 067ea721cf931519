/*
 * Draws a horizontal bar from two nine-patches, the base at index 0 and the fill at index 1, each
 * placed at the bar position plus its own offset in diffXYPoints. The base width is set from
 * width, while setPercentage sizes the fill as a fraction of innerBarWidth.
 * defineComponentPosition replaces the defaults of 462, 420 and zero offsets and must run after
 * construction, because it resizes the components array that the constructor fills.
 */
package uiObject;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

public class PercentageBar extends UiObject {

	protected MyNinePatch[] components;
	private float percentage;

	private int width = 462;
	private int innerBarWidth = 420;
	/**
	 * Row 0 holds the base's x/y offset and row 1 the fill's.
	 */
	protected int[][] diffXYPoints = new int[2][2];

	public PercentageBar(LordaTec game, int x, int y, MyNinePatch base, MyNinePatch bar) {
		super(game, x, y);
		setGraphic(base, bar);
	}

	/**
	 * set amount percentage of the bar
	 * 
	 * @param percentage
	 */
	public void setPercentage(float percentage) {
		this.percentage = percentage;

		// The value is clamped to the range 0.08 to 1. For example, 0.5 with an inner width of 420
		// gives 210, and 0.02 is raised to 0.08, giving (int) 33.6 = 33.
		if (this.percentage <= 0.08f) {
			this.percentage = 0.08f;
		} else if (this.percentage > 1.0f) {
			this.percentage = 1f;
		}
		components[1].setSize((int) (this.percentage * this.innerBarWidth), components[1].getHeight());
	}

	@Override
	protected void setupGraphic() {
	}

	private void setGraphic(MyNinePatch base, MyNinePatch bar) {
		components = new MyNinePatch[2];
		components[0] = base;
		components[1] = bar;
		// The fill keeps its region width until setPercentage is called.
		components[0].setSize(this.width, components[0].getHeight());
		// set position of the graphics
		for (int i = 0; i < components.length; i++) {
			components[i].setPosition((int) (poX + diffXYPoints[i][0]), (int) (poY + diffXYPoints[i][1]));
		}
	}

	public void defineComponentPosition(int baseX, int baseY, int barX, int barY, int baseWidth, int barwidth) {
		diffXYPoints[0][0] = baseX;
		diffXYPoints[0][1] = baseY;
		diffXYPoints[1][0] = barX;
		diffXYPoints[1][1] = barY;
		this.width = baseWidth;
		this.innerBarWidth = barwidth;

		components[0].setSize(this.width, components[0].getHeight());
		// set position of the graphics
		for (int i = 0; i < components.length; i++) {
			components[i].setPosition((int) (poX + diffXYPoints[i][0]), (int) (poY + diffXYPoints[i][1]));
		}
	}

	@Override
	public void setAlpha(float alpha) {
		// The tint is reset to white, so any earlier colour is lost and only alpha varies.
		components[0].setColor(1f, 1f, 1f, alpha);
		components[1].setColor(1f, 1f, 1f, alpha);
	}

	@Override
	public int getHeight() {
		return components[0].getHeight();
	}

	@Override
	public int getWidth() {
		return components[0].getWidth();
	}

	@Override
	public void changePosition(float parentX, float parentY) {
		// The parent offset is added on top of each component's own offset.
		for (int i = 0, n = components.length; i < n; i++)
			components[i].setPosition((int) (poX + diffXYPoints[i][0] + parentX),
					(int) (poY + diffXYPoints[i][1] + parentY));
	}

	@Override
	public void update(float delta) {
	}

	@Override
	public void draw(Batch batch, float delta) {
		if (!isVisible) {
			return;
		}

		for (int i = 0; i < components.length; i++) {
			components[i].draw(batch);
		}

	}

}

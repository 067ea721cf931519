package calnoNia.character;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;

import calnoNia.WorldObject;

/**
 * A sprite that drifts in a straight line from its initial position to its target position in
 * duration seconds, then starts again from the initial position.
 */
public class FlowingThing extends WorldObject {

	protected Sprite graphic;
	protected float duration = 1;

	protected float initialX, initialY;
	protected float targetX, targetY;
	/** Seconds since the current pass started, 0 to duration. */
	protected float flowTime = 0;

	public FlowingThing(LordaTec game) {
		super(game);
		baseSize = new int[] { 1, 1 };
	}

	/**
	 * Builds the box from the one graphic, so the graphic must be set first.
	 */
	@Override
	protected void setupBoundingBox() {
		graphicList = new Sprite[] { graphic };
		boundingBox = new int[4];
		super.setupBoundingBox();
	}

	public void setInitialPosition(float x, float y) {
		initialX = x;
		initialY = y;
		updatePosition();
	}

	public void setTargetPosition(float x, float y) {
		targetX = x;
		targetY = y;
		updatePosition();
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setTime(float time) {
		this.flowTime = time;
		updatePosition();
	}

	protected float getProgress() {
		return duration > 0 ? flowTime / duration : 1;
	}

	protected void updatePosition() {
		float ratio = getProgress();
		float x = initialX + (targetX - initialX) * ratio;
		float y = initialY + (targetY - initialY) * ratio;
		graphic.setPosition(x, y);
		setupLocationPoints((int) x, (int) y);
	}

	@Override
	public void update(float delta) {
		flowTime += delta;
		if (flowTime >= duration) {
			flowTime -= duration;
		}
		updatePosition();
	}

	@Override
	public boolean isInsideArea(int bottomLeftPointX, int bottomLeftPointY, int width, int height) {
		return graphic.getX() <= bottomLeftPointX + width && graphic.getX() + graphic.getWidth() >= bottomLeftPointX
				&& graphic.getY() <= bottomLeftPointY + height && graphic.getY() + graphic.getHeight() >= bottomLeftPointY;
	}

	@Override
	public void draw(Batch batch, float delta) {
		graphic.draw(batch);
	}
}

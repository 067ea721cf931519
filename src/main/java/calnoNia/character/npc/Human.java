package calnoNia.character.npc;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

import calnoNia.character.GameCharacter;

/**
 * A person walking over the map. It walks straight towards targetX/targetY at xSpeedValue and
 * ySpeedValue, and its state picks what it does each update.
 */
public class Human extends GameCharacter {

	protected int state = 0;

	protected float xSpeedValue = 90;
	protected float ySpeedValue = 45;

	protected int targetX;
	protected int targetY;

	/**
	 * True when the skeleton faces left unflipped, so walking right needs a flip.
	 */
	protected boolean isCharFaceLeft = true;

	/**
	 * Builds a human whose graphic the subclass sets up itself, once its own fields are set.
	 */
	public Human(LordaTec game) {
		super(game, 0, 0);
		skeletonRenderer = game.getSkeletonRenderer();
		locationPoints = new int[3][2];
		baseSize = new int[] { 1, 1 };
		boundingBox = new int[4];
		setLocationLevel(LEVEL_TWO);
	}

	public Human(LordaTec game, int poX, int poY) {
		this(game);
		this.poX = poX;
		this.poY = poY;
		setupGraphic();
		setupBehaviour();
		setupLocationPoints(poX, poY);
	}

	protected void setupGraphic() {
	}

	protected void setupBehaviour() {
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	/**
	 * Places the human where its walk would end, without walking.
	 */
	public void setToTargetPosition() {
	}

	/**
	 * Starts the animation at index state from its first frame, looping.
	 */
	protected void setAnimationState(int animationState) {
		this.animationState = animationState;
		this.isAnimationLoop = true;
		time = 0;
		lastTime = 0;
		skeleton.setToSetupPose();
	}

	@Override
	public void setPosition(int poX, int poY) {
		super.setPosition(poX, poY);
		skeleton.setX(poX);
		skeleton.setY(poY);
	}

	/**
	 * Walks one step towards targetX/targetY. Each axis stops on its target without overshooting.
	 * Returns false once both axes are on the target, true while still walking.
	 */
	protected boolean moveToTargerPoint(float delta) {
		boolean xArrived = false;
		boolean yArrived = false;

		float dx = targetX - poX;
		float stepX = Math.abs(xSpeedValue) * delta;
		if (Math.abs(dx) <= stepX) {
			poX = targetX;
			xArrived = true;
		} else {
			xSpeed = dx > 0 ? Math.abs(xSpeedValue) : -Math.abs(xSpeedValue);
			poX += xSpeed * delta;
		}

		float dy = targetY - poY;
		float stepY = Math.abs(ySpeedValue) * delta;
		if (Math.abs(dy) <= stepY) {
			poY = targetY;
			yArrived = true;
		} else {
			ySpeed = dy > 0 ? Math.abs(ySpeedValue) : -Math.abs(ySpeedValue);
			poY += ySpeed * delta;
		}

		skeleton.setX(poX);
		skeleton.setY(poY);
		setupLocationPoints((int) poX, (int) poY);

		return !(xArrived && yArrived);
	}

	@Override
	public void draw(Batch batch, float delta) {
		lastTime = time;
		time += delta;
		animations[animationState].apply(skeleton, lastTime, time, isAnimationLoop, null);
		skeleton.updateWorldTransform();
		skeleton.update(delta);
		skeletonRenderer.draw(batch, skeleton);
	}
}

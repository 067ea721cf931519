package calnoNia.character;

import com.esotericsoftware.spine.Skeleton;

import lordaTec.LordaTec;

import calnoNia.WorldObject;

import service.SoundManager;

import tutorial.TutorialAction;

/**
 * A world object that moves freely over the map and is drawn from a Spine skeleton. The position
 * poX/poY is kept as float, so small steps per frame add up.
 */
public abstract class GameCharacter extends WorldObject {

	/** Margin around the view in which a character still counts as visible. */
	private static final int VIEW_MARGIN = 300;

	protected float poX;
	protected float poY;
	protected float xSpeed;
	protected float ySpeed;

	protected SoundManager.FarmSound tapOnSound = null;

	/**
	 * Told once when the character reaches the spot the camera waits for; the character clears
	 * it after the call.
	 */
	protected TutorialAction cameraFocusListener = null;

	public GameCharacter(LordaTec game, int poX, int poY) {
		super(game);
		this.poX = poX;
		this.poY = poY;
		this.isGraphicSpine = true;
	}

	public float getPoX() {
		return poX;
	}

	public float getPoY() {
		return poY;
	}

	/**
	 * Moves the logical position and the location points. The skeleton is left where it is, so
	 * callers that glide the graphic (birds landing) keep its start point.
	 */
	public void setPosition(int poX, int poY) {
		this.poX = poX;
		this.poY = poY;
		setupLocationPoints(poX, poY);
	}

	public void setCameraFocusListener(TutorialAction cameraFocusListener) {
		this.cameraFocusListener = cameraFocusListener;
	}

	/**
	 * 1 darkens the skeleton while pressed, 2 restores it.
	 */
	protected void changeColorUnderTouch(Skeleton skeleton, int situation) {
		if (situation == TOUCHSTATE_DOWN) {
			skeleton.getColor().set(0.5f, 0.5f, 0.5f, 1f);
		} else if (situation == TOUCHSTATE_UP) {
			skeleton.getColor().set(1f, 1f, 1f, 1f);
		}
	}

	protected void playTapOnSound() {
		if (tapOnSound != null) {
			game.getSoundManager().play(tapOnSound, game.getFarmWorldScreen().getInverseZoomRatio());
		}
	}

	@Override
	public boolean isInsideArea(int bottomLeftPointX, int bottomLeftPointY, int width, int height) {
		return poX >= bottomLeftPointX - VIEW_MARGIN && poX <= bottomLeftPointX + width + VIEW_MARGIN
				&& poY >= bottomLeftPointY - VIEW_MARGIN && poY <= bottomLeftPointY + height + VIEW_MARGIN;
	}
}

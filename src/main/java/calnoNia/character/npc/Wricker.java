package calnoNia.character.npc;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.Skeleton;

import lordaTec.LordaTec;

import calnoNia.character.GameCharacter;

import service.GraphicManager;

import uiObject.menu.subMenu.MessageBox;

/**
 * The small tutorial guide. He jumps to the place a tutorial step points at and shows that step's
 * hint in a message box above him. The message box is drawn with the world's top UI objects.
 */
public class Wricker extends GameCharacter {

	private static final int ANI_TALK = 0;
	private static final int ANI_JUMP = 1;
	private static final int ANI_START = 2;
	private static final int ANI_TALK_EYE_CLOSE = 3;

	/** The message box sits this far above his position. */
	private static final int MESSAGE_OFFSET_Y = 220;

	private MessageBox messageBox;

	public Wricker(LordaTec game, int poX, int poY) {
		super(game, poX, poY);
		skeletonRenderer = game.getSkeletonRenderer();
		locationPoints = new int[3][2];
		baseSize = new int[] { 1, 1 };
		boundingBox = new int[] { -50, 0, 50, 150 };
		setLocationLevel(LEVEL_THREE);

		skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_SCARECROW));
		animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_SCARECROW);
		skeleton.setX(poX);
		skeleton.setY(poY);

		messageBox = new MessageBox(game);
		messageBox.setIsVisible(false);
		setAnimation(ANI_TALK, true);
		setupLocationPoints(poX, poY);
	}

	public MessageBox getMessageBox() {
		return messageBox;
	}

	/**
	 * Moving to another place shows his arrival clip first.
	 */
	@Override
	public void setPosition(int poX, int poY) {
		boolean isMoved = poX != (int) this.poX || poY != (int) this.poY;
		super.setPosition(poX, poY);
		skeleton.setX(poX);
		skeleton.setY(poY);
		messageBox.setPosition(poX, poY + MESSAGE_OFFSET_Y, 0, 0);
		if (isMoved) {
			setAnimation(ANI_START, false);
		}
	}

	/**
	 * A null or empty message hides the box.
	 */
	public void setMessage(String message) {
		if (message == null || message.equals("")) {
			messageBox.setIsVisible(false);
		} else {
			messageBox.setIsVisible(true);
			messageBox.setMessage(message);
			messageBox.setPosition((int) poX, (int) poY + MESSAGE_OFFSET_Y, 0, 0);
		}
	}

	private void setAnimation(int index, boolean isLoop) {
		animationState = index;
		isAnimationLoop = isLoop;
		time = 0;
		lastTime = 0;
		skeleton.setToSetupPose();
	}

	/**
	 * After a clip ends he talks, with now and then a blink or a small jump.
	 */
	@Override
	public void update(float delta) {
		if (time >= animations[animationState].getDuration()) {
			double rand = Math.random();
			if (rand < 0.7) {
				setAnimation(ANI_TALK, false);
			} else if (rand < 0.9) {
				setAnimation(ANI_TALK_EYE_CLOSE, false);
			} else {
				setAnimation(ANI_JUMP, false);
			}
		}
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

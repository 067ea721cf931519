package calnoNia.character.npc;

import com.esotericsoftware.spine.Skeleton;

import lordaTec.LordaTec;

import calnoNia.building.dataHolder.LetterData;

import java.util.LinkedList;

import service.GraphicManager;
import service.PlayerInformationHolder;

/**
 * Brings the pending letters. He walks in to the mailbox, puts the letters in (the pending
 * letters become delivered and a deliver-letter action is sent), then walks away again.
 */
public class Postman extends Npc {

	private static final int ANI_WALK = 0;
	private static final int ANI_WALK_BACK = 1;
	private static final int ANI_LETTER = 3;

	private boolean hasDelivered = false;
	private boolean hasLeft = false;

	public Postman(LordaTec game, int poX, int poY) {
		super(game, poX, poY);
		boundingBox = new int[] { -50, 0, 50, 160 };
		isCharFaceLeft = false;
	}

	@Override
	protected void setupGraphic() {
		skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_POSTMAN));
		animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_POSTMAN);
		skeleton.setX(poX);
		skeleton.setY(poY);
	}

	public boolean isLeaving() {
		return state == WALKOUTSTATE;
	}

	@Override
	public void setState(int state) {
		super.setState(state);
		// He goes back with the empty-bag walk.
		if (state == WALKOUTSTATE) {
			setAnimationState(ANI_WALK_BACK);
		} else if (state == WALKINSTATE) {
			setAnimationState(ANI_WALK);
		}
	}

	/**
	 * At the mailbox he plays the letter clip once, hands the letters over and leaves.
	 */
	@Override
	protected void showWaitingState(float delta) {
		if (hasLeft) {
			return;
		}
		if (!hasDelivered) {
			hasDelivered = true;
			setAnimationState(ANI_LETTER);
		} else if (time >= animations[animationState].getDuration()) {
			deliverLetters();
			setState(WALKOUTSTATE);
		}
	}

	/**
	 * Npc puts a leaving NPC back into the waiting state once it is out of the world.
	 */
	@Override
	protected void showWalkOutState(float delta) {
		super.showWalkOutState(delta);
		if (state == WAITINGSTATE) {
			hasLeft = true;
		}
	}

	public boolean hasLeft() {
		return hasLeft;
	}

	private void deliverLetters() {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		LinkedList<LetterData> nonDeliveredLetters = playerInformationHolder.getNonDeliveredLetters();
		if (nonDeliveredLetters.size() > 0) {
			playerInformationHolder.getDeliveredLetters().addAll(nonDeliveredLetters);
			nonDeliveredLetters.clear();
			if (game.getMessageHandler().isOwnWorld()) {
				game.getActionHandler().insertDeliverLetter();
			}
		}
	}

	@Override
	public void setToNearTargetPosition() {
		NpcManager.placeNearTarget(this);
	}
}

/*
 * Defines a tutorial step that finishes when a chosen game condition becomes true, checked again
 * on every update. eventType selects the condition, and the optional constructor values supply a
 * delay or a level and exp threshold. callback and end force completion from outside.
 */
package tutorial;

import com.badlogic.gdx.ai.fsm.State;

import lordaTec.LordaTec;

import alriNo.AlriNoSpecialMachine;

import calnoNia.building.GiftCardStand;
import calnoNia.machine.Bakery;
import calnoNia.machine.Machine;

import java.util.Iterator;
import java.util.LinkedList;

public class WaitEventAction extends TutorialAction {

	/**
	 * Accumulated seconds from update deltas, used only by WAIT_SOMETIME.
	 */
	private float timer;

	private int eventType;
	private float delay;
	private int level;
	private int exp;

	public static final int FEEDMILL_BUY = 0;
	public static final int TRUNK_ARRIVE = 1;
	public static final int BAKERY_LAUNCH = 2;
	public static final int WAIT_SOMETIME = 3;
	public static final int WAIT_LEVEL = 4;
	public static final int GOTO_NPC_WORLD = 5;
	public static final int WAIT_GIFTSTAND_VISIBLE = 6;
	public static final int WAIT_NET_MAKER_LAUNCH = 7;
	public static final int WAIT_LOBSTER_POOL_LAUNCH = 8;
	public static final int WAIT_DUCK_SALON_LAUNCH = 9;

	/**
	 * Leaves delay, level and exp at 0, so a WAIT_SOMETIME step built here completes on its first
	 * update with a non-negative delta.
	 */
	public WaitEventAction(LordaTec game, int actionId, int eventType) {
		super(game, actionId);
		this.eventType = eventType;
	}

	public WaitEventAction(LordaTec game, int actionId, int eventType, int val1, int val2) {
		super(game, actionId);
		this.eventType = eventType;

		// val1/val2 meaning depends on the event type
		if (eventType == WAIT_SOMETIME) {
			this.delay = val1;
		} else if (eventType == WAIT_LEVEL) {
			this.level = val1;
			this.exp = val2;
		}

	}

	@Override
	public void show() {

	}

	@Override
	public void update(float delta) {
		switch (eventType) {
		case FEEDMILL_BUY:
			// Nothing is checked here, so this step finishes only through callback or end.
			break;
		case BAKERY_LAUNCH:
			LinkedList<Machine> machines = game.getGameSystemDataHolder().getPlayerInformationHolder().getMachineList();
			Iterator<Machine> iterator = machines.iterator();
			// Any launched Bakery completes the step, and the loop checks every machine.
			while (iterator.hasNext()) {
				Machine machine = iterator.next();
				if (machine.getClass() == Bakery.class) {
					if (machine.isLaunched()) {
						isFullfilled = true;
					}
				}
			}
			break;
		case TRUNK_ARRIVE:

			// The trunk is consulted only once the player reaches level 4.
			if (game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel() >= 4) {

				if (game.getWorldCreater().getTrunk().isTutorialTrunkArrived()) {
					isFullfilled = true;
				}

			}

			break;
		case WAIT_SOMETIME:
			// With delay 3 and a delta of 0.016 per frame, the step completes on the 188th update.
			timer += delta;
			if (timer >= delay) {
				isFullfilled = true;
			}
			break;

		case WAIT_LEVEL:
			int userLevel = game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel();
			// With level 5 and exp 100, level 5 with exp 80 keeps waiting, while level 6 passes
			// whatever its exp.
			if ((userLevel >= level) && game.getGameSystemDataHolder().getPlayerInformationHolder().getExp() >= exp) {
				isFullfilled = true;
			} else if (userLevel > level) {
				isFullfilled = true;
			}
			break;

		case GOTO_NPC_WORLD:
			if (game.getGameSystemDataHolder().getPlayerInformationHolder().getFriendId().equals("default-npc-peter")) {
				isFullfilled = true;
			}
			break;

		case WAIT_GIFTSTAND_VISIBLE:
			GiftCardStand giftCardStand = game.getWorldCreater().getGiftCardStand();
			if (giftCardStand.isVisible()) {
				isFullfilled = true;
			}
			break;
		case WAIT_NET_MAKER_LAUNCH:
			if (game.getAlriNoCreater().getNetMaker().isLaunched()) {
				isFullfilled = true;
			}
			break;
		case WAIT_LOBSTER_POOL_LAUNCH:
			State<AlriNoSpecialMachine> state = game.getAlriNoCreater().getLobsterPool().getMachineFSM().getCurrentState();
			// The lobster pool counts in IDLE or WORKING, but the duck salon below counts only in
			// IDLE.
			if (state == AlriNoSpecialMachine.FWSpecialMachineState.IDLE || state == AlriNoSpecialMachine.FWSpecialMachineState.WORKING) {
				isFullfilled = true;
			}
			break;
		case WAIT_DUCK_SALON_LAUNCH:
			if (game.getAlriNoCreater().getDuckSalon().getMachineFSM().getCurrentState() == AlriNoSpecialMachine.FWSpecialMachineState.IDLE) {
				isFullfilled = true;
			}
			break;
		}

	}

	@Override
	protected void end() {
		isFullfilled = true;

	}

	@Override
	public void callback() {
		isFullfilled = true;

	}

}

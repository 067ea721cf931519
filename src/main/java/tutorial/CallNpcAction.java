/*
 * A tutorial step that brings the NPC numbered npcNo into play. show creates the NPC through the
 * NPC manager if it is missing. Unless the NPC has already arrived, show sends it toward its
 * target with this action as its camera focus listener. end and callback forward to a
 * CameraFocusAction wrapped around that NPC, which unlocks input.
 */
package tutorial;

import lordaTec.LordaTec;

import calnoNia.character.npc.Npc;

/**
 * 呼叫指定的Npc
 *
 */
public class CallNpcAction extends TutorialAction {
	private TutorialAction cameraFocusAction = null;
	private int npcNo;

	public CallNpcAction(LordaTec game, int actionId, int npcNo) {
		super(game, actionId);
		this.npcNo = npcNo;
	}

	/**
	 * 利用NPC manager取得指定的NPC，使其前往目標
	 */
	@Override
	public void show() {
		if (game.getNpcManager().getNpc(npcNo) == null) {
			game.getNpcManager().createNpc(npcNo);
		}
		Npc npc = game.getNpcManager().getNpc(npcNo);
		// 產生相機移動元件
		cameraFocusAction = new CameraFocusAction(game, -1, npc);
		// An NPC that has already arrived fulfils the step at once and never becomes a listener.
		if (!npc.isArrived()) {
			npc.setCameraFocusListener(this);
			npc.setToNearTargetPosition();
		} else {
			isFullfilled = true;
		}

	}

	@Override
	public void update(float delta) {

	}

	/**
	 * 結束動作
	 */
	@Override
	protected void end() {
		isFullfilled = true;
		cameraFocusAction.end();
	}

	@Override
	public void callback() {
		isFullfilled = true;
		cameraFocusAction.callback();
	}

}

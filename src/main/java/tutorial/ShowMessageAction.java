/*
 * Shows a message from the given NPC in the NPC message menu. Only callback sets isFullfilled, so
 * the action stays unfulfilled until callback runs; the action registers itself as the menu's
 * close listener after opening it.
 */
package tutorial;

import lordaTec.LordaTec;

import uiObject.menu.npcMenu.NpcMessageMenu;

public class ShowMessageAction extends TutorialAction{

	private String message;

	private int npcNo;

	public ShowMessageAction(LordaTec game, int actionId,int npcNo,String message) {
		super(game, actionId);
		this.npcNo = npcNo;
		this.message = message;
	}

	@Override
	public void show() {

		NpcMessageMenu npcMessageMenu= game.getUiCreater().getNpcMessageMenu();
		npcMessageMenu.setMessage(npcNo,message);
		npcMessageMenu.open();
		npcMessageMenu.setCloseMenuListener(this);

	}

	@Override
	public void update(float delta) {

	}

	@Override
	protected void end() {
	}

	@Override
	public void callback() {
		this.isFullfilled = true;
	}

}

/*
 * Places the fisherman at a fixed world position with a message, switches its state machine to
 * TALK, and then marks itself fulfilled in the same show call without waiting for the player.
 */
package tutorial;

import lordaTec.LordaTec;

import alriNo.Fisherman;

public class SetFishermanAction extends TutorialAction{
	
	private String message;
	
	private int worldX,worldY;

	public SetFishermanAction(LordaTec game, int actionId,String message,int worldX,int worldY) {
		super(game,actionId);
		this.message = message;
		this.worldX = worldX;
		this.worldY = worldY;
	}

	@Override
	public void show() {
		
		Fisherman fisherman = game.getAlriNoCreater().getFisherman();
		fisherman.setPosition(worldX, worldY);
		fisherman.setMessage(message);
		fisherman.getAIFSM().changeState(Fisherman.FishermanState.TALK);
		
		this.isFullfilled = true;
	}

	@Override
	public void update(float delta) {

	}

	@Override
	protected void end() {
	}

	@Override
	public void callback() {

	}

}

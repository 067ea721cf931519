/*
 * A trap whose animation commands map to net animations, with three fish shadows shown under the
 * net while the trap is ready. Command 3 builds and places the shadows, and draw updates them
 * after the trap itself.
 */
package alriNo;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

import calnoNia.WorldObjectSpine;

public class FishNet  extends Trap {
	
	private WorldObjectSpine fishShadows[] = new WorldObjectSpine[3];

	public FishNet (LordaTec game, WorldObjectSpine spine) {
		super(game, spine);
	}
	
	@Override
	protected void setAnimation(int animationType, boolean isLoop) {
		// Commands 0, 1 and 3 select animations 0, 1 and 2; command 2 keeps the current animation
		// and moves its time to 99, and other values are ignored.
		switch (animationType) {
		case 0 :
			spine.setAnimation(0);
			spine.setAnimationLoop(isLoop);
			break;
		case 1 :
			spine.setAnimation(1);
			spine.setAnimationLoop(isLoop);
			break;
		case 2 :
			setTime(99f);
			break;
		case 3 :
			spine.setAnimation(2);
			spine.setAnimationLoop(isLoop);
			setFishShadow();
			break;
		default:
			break;
		}
	}
	
	private void setFishShadow () {
		for (int i = 0; i < 3; i++) {
			// Shadows are built once and reused, so their random flip is chosen only at creation.
			if (fishShadows[i] == null) {
				fishShadows[i] = game.getAlriNoObjectSetupHelper().createFishShadowSpine();
				fishShadows[i].setAlpha(0.3f);
				fishShadows[i].setScale(0.8f, 0.8f);
				fishShadows[i].setFlip(Math.random() > 0.5);
			}
		}

		// Each call places the three shadows 100 apart around the skeleton's x, between 40 and 60
		// below its y.
		fishShadows[0].setPosition((int)spine.getSkeleton().getX() - 100, (int)(spine.getSkeleton().getY() - 40 - (float)(Math.random() * 20)));
		fishShadows[1].setPosition((int)spine.getSkeleton().getX(), (int)(spine.getSkeleton().getY() - 40 - (float)(Math.random() * 20)));
		fishShadows[2].setPosition((int)spine.getSkeleton().getX() + 100, (int)(spine.getSkeleton().getY() - 40 - (float)(Math.random() * 20)));

	}

	@Override
	public void draw(Batch batch, float delta) {
		super.draw(batch, delta);
		
		// Shadows draw only in the READY state and only once they have been created.
		if (trapFSM.getCurrentState() == Trap.TrapState.READY) {
			for (int i = 0; i < 3; i++) {
				if (fishShadows[i] != null) {
					fishShadows[i].update(delta);
					fishShadows[i].draw(batch, delta);
				}
			}
		}
	}
	

}

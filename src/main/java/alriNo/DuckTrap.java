/*
 * A trap that draws a water effect spine beneath its main spine, with both kept at the same
 * position. Animation types 0 to 3 map directly to the spine's animation indexes, and type 2 also
 * spawns a spray effect 30 units above the trap's position.
 */
package alriNo;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

import calnoNia.WorldObjectSpine;

public class DuckTrap extends Trap {
	
	private WorldObjectSpine waterSpine;

	public DuckTrap(LordaTec game, WorldObjectSpine spine) {
		super(game, spine);
		// The water effect is created once and starts on animation 0.
		waterSpine=game.getAlriNoObjectSetupHelper().createSpine("water-effect-e", 1);
		waterSpine.setIsPreMultuplyAlpha(true);
		waterSpine.setAnimation(0);
	}
	
	@Override
	public void setPosition(int x, int y) {
		// Both spines must move together so the water stays under the trap.
		spine.setPosition(x, y); waterSpine.setPosition(x, y);
	}

	//0: production/not ready -> idle
	//1: ready
	//2: produced
	//3: empty
	@Override
	protected void setAnimation(int animationType, boolean isLoop) {
		
		switch(animationType) {
		case 0: {
			spine.setAnimation(0);
			break;
		}
		case 1: {
			spine.setAnimation(1);
			break;
		}
		case 2: {
			spine.setAnimation(2);
			
			game.getFishAnimationEffectManager().addWorldFishSprayEffect((int) (spine.getSkeleton().getX()), (int)(spine.getSkeleton().getY()+30), .5f);
			break;
		}
		case 3: {
			spine.setAnimation(3);
			break;
		}
		}	
		spine.setAnimationLoop(isLoop);
	}
	
	@Override
	public void draw(Batch batch, float delta) {
		// Water is updated and drawn first so the trap spine renders over it.
		waterSpine.update(delta);
		spine.update(delta);
		
		waterSpine.draw(batch, delta);
		spine.draw(batch, delta);
	}
}

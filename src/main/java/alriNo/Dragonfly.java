/*
 * Flies a dragonfly Spine skeleton around a circle of radius 200 centred on the given point. It
 * crosses the upper half right to left, then the lower half left to right. update moves it and
 * sets the skeleton's position and facing, and draw advances and renders the Spine animation.
 */
package alriNo;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;
import lordaTec.GameObject;

import calnoNia.WorldObjectSpine;

public class Dragonfly extends GameObject {
	private WorldObjectSpine spine;
	private int centerX, centerY;
	private float r, movingA;
	private float dir;
	private LordaTec game;

	public Dragonfly(LordaTec game, int centerX, int centerY) {
		super();
		this.game = game;
		this.centerX = centerX;
		this.centerY = centerY;
		r = 200;
		movingA = r;
		dir = -1;
		spine = game.getAlriNoObjectSetupHelper().createSpine("dragonfly");
	}

	@Override
	public boolean isInsideArea(int bottomLeftPointX, int bottomLeftPointY, int width, int height) {
		return true;
	}
	
	@Override
	public void update(float delta) {
		// Moves along the x axis at 50 units per second, so each half circle (400 units) takes 8
		// seconds.
		movingA += dir * delta * 50;
		float x, y;
		if (dir == -1) {
			spine.setFlip(true);
			// The clamp keeps x within [-r, r], so the square root below never gets a negative
			// argument.
			if(movingA <= -r){
				movingA = -r;
				dir = 1;
			}
			x = movingA;
			// Upper half: for x = 120, y = sqrt(40000 - 14400) = 160.
			y = (float) Math.sqrt(r*r - x*x);
		} else {
			spine.setFlip(false);
			if(movingA >= r){
				movingA = r;
				dir = -1;
			}
			x = movingA;
			y = -(float) Math.sqrt(r*r - x*x);
		}

		
		spine.setPosition((int) (centerX + x),(int)( centerY + y));
	}

	@Override
	public void draw(Batch batch, float delta) {
		spine.update(delta);
		spine.draw(batch, delta);
	}

}

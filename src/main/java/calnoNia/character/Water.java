package calnoNia.character;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;

import service.GraphicManager;

/**
 * A ripple on the river. It drifts one step downstream (400 right, 200 down, the river's slope)
 * while fading in and out, then starts again.
 */
public class Water extends FlowingThing {

	public Water(LordaTec game, int x, int y) {
		super(game);
		this.graphic = game.getGraphicManager().getAltas(GraphicManager.ENVIRONMENTB).createSprite("water_flow");
		this.locationPoints = new int[3][2];
		setupBoundingBox();
		setLocationLevel(LEVEL_ONE);
		duration = 4;
		setInitialPosition(x, y);
		setTargetPosition(x + 400, y - 200);
		// Ripples start out of step with one another.
		setTime((float) (Math.random() * duration));
	}

	@Override
	public void draw(Batch batch, float delta) {
		// Fully visible in the middle of the pass, transparent at both ends.
		graphic.setAlpha((float) Math.sin(Math.PI * getProgress()));
		graphic.draw(batch);
	}
}

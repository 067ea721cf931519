/*
 * Builds a cloud sprite from the fog atlas, sized as given, and lets FlowingThing drift it; it
 * sits on location level three.
 */
package calnoNia.character;

import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;

import service.GraphicManager;

/**
 * A cloud crossing the farm high above everything else.
 */
public class Cloud extends FlowingThing {

	public Cloud(LordaTec game, int x, int y, int width, int height) {
		super(game);
		Sprite sprite = game.getGraphicManager().getAltas(GraphicManager.FOG).createSprite("cloud");
		sprite.setSize(width, height);
		this.graphic = sprite;
		this.locationPoints = new int[3][2];
		// Needs the graphic set first, since the box is built from it.
		setupBoundingBox();
		setLocationLevel(LEVEL_THREE);
		// Runs updatePosition, which moves the sprite and fills locationPoints, so both must exist
		// by now.
		setInitialPosition(x, y);
	}
}

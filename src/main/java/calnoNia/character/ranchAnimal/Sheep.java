/*
 * Configures the sheep as a ranch animal with its model, wool product, feed, production time, tap
 * sound and the two item graphics that feed or harvest it.
 */
package calnoNia.character.ranchAnimal;

import lordaTec.LordaTec;

import calnoNia.ranch.Ranch;

import service.GraphicManager;
import service.SoundManager;

/**
 * Sheep in a sheep ranch: eats feed-04, gives wool (rawproduct-04).
 */
public class Sheep extends RanchAnimal {

	public Sheep(final LordaTec game, int poX, int poY, Ranch home) {
		super(game, poX, poY, home);

		this.worldObjectNo = 503;
		this.world_object_model_id = "productproducer-04";

		this.item_id = "rawproduct-04";
		this.ingredient_id = "feed-04";

		// Needs item_id set first; the time read here is in milliseconds.
		this.duration = game.getGameSystemDataHolder().getWorldInforHolder()
				.getDuration(item_id, null);

		isFaceLeft = true;

		tapOnSound = SoundManager.FarmSound.TAP_SHEEP;

		// Dropping graphic 2023 starts production; dropping 3034 harvests and counts
		// achievement-08.
		addRanchTouchHandler(2023, 3034, "achievement-08");
	}

	@Override
	protected void setupGraphic() {
		skeleton = game.getObjectGraphicSetupHelper().getCharacterSkeleton(503);
		animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_SHEEP);
	}
}

/*
 * Fills in the chicken's model, product, feed, production time, tap sound and the dropped-item
 * graphics its touch handler reacts to.
 */
package calnoNia.character.ranchAnimal;

import lordaTec.LordaTec;

import calnoNia.ranch.Ranch;

import service.GraphicManager;
import service.SoundManager;

/**
 * Chicken in a chicken ranch: eats feed-01, lays eggs (rawproduct-01).
 */
public class Chicken extends RanchAnimal {

	public Chicken(final LordaTec game, int poX, int poY, Ranch home) {
		super(game, poX, poY, home);

		this.worldObjectNo = 500;
		this.world_object_model_id = "productproducer-01";

		this.item_id = "rawproduct-01";
		this.ingredient_id = "feed-01";

		// Comes after item_id is set, since the production time is looked up by that product.
		this.duration = game.getGameSystemDataHolder().getWorldInforHolder()
				.getDuration(item_id, null);

		isFaceLeft = true;

		tapOnSound = SoundManager.FarmSound.TAP_CHICKEN;

		// Dropping graphic 2020 starts production; dropping 3031 harvests and counts
		// achievement-05.
		addRanchTouchHandler(2020, 3031, "achievement-05");
	}

	@Override
	protected void setupGraphic() {
		// Called from the RanchAnimal constructor before this constructor's body runs.
		skeleton = game.getObjectGraphicSetupHelper().getCharacterSkeleton(500);
		animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_CHICKEN);
	}
}

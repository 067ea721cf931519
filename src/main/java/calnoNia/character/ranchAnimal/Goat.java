/*
 * Sets up the goat as a ranch animal: model, product and feed ids, production time, tap sound and
 * which dropped items feed or harvest it.
 */
package calnoNia.character.ranchAnimal;

import lordaTec.LordaTec;

import calnoNia.ranch.Ranch;

import service.GraphicManager;
import service.SoundManager;

/**
 * Goat in a goat ranch: eats feed-05, gives goat milk (rawproduct-05).
 */
public class Goat extends RanchAnimal {

	public Goat(final LordaTec game, int poX, int poY, Ranch home) {
		super(game, poX, poY, home);

		this.worldObjectNo = 504;
		this.world_object_model_id = "productproducer-05";

		this.item_id = "rawproduct-05";
		this.ingredient_id = "feed-05";

		this.duration = game.getGameSystemDataHolder().getWorldInforHolder()
				.getDuration(item_id, null);

		isFaceLeft = true;

		tapOnSound = SoundManager.FarmSound.TAP_GOAT;

		// Dropping graphic 2024 starts production; dropping 3035 harvests and adds to
		// achievement-09.
		addRanchTouchHandler(2024, 3035, "achievement-09");
	}

	@Override
	protected void setupGraphic() {
		// Runs inside the superclass constructor, before the id fields above are assigned.
		skeleton = game.getObjectGraphicSetupHelper().getCharacterSkeleton(504);
		animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_GOAT);
	}
}

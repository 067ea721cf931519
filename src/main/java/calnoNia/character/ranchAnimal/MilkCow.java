/*
 * Gives the cow its ranch-animal setup: model, milk product, feed, the production time read for
 * that product, tap sound and the feed and harvest drop graphics.
 */
package calnoNia.character.ranchAnimal;

import lordaTec.LordaTec;

import calnoNia.ranch.Ranch;

import service.GraphicManager;
import service.SoundManager;

/**
 * Cow in a cow ranch: eats feed-02, gives milk (rawproduct-02).
 */
public class MilkCow extends RanchAnimal {

	public MilkCow(final LordaTec game, int poX, int poY, Ranch home) {
		super(game, poX, poY, home);

		this.worldObjectNo = 501;
		this.world_object_model_id = "productproducer-02";

		this.item_id = "rawproduct-02";
		this.ingredient_id = "feed-02";

		this.duration = game.getGameSystemDataHolder().getWorldInforHolder()
				.getDuration(item_id, null);

		// With this set, walking toward a larger x flips the skeleton so it faces right.
		isFaceLeft = true;

		tapOnSound = SoundManager.FarmSound.TAP_COW;

		// Dropping graphic 2021 starts production; dropping 3032 harvests and counts
		// achievement-06.
		addRanchTouchHandler(2021, 3032, "achievement-06");
	}

	@Override
	protected void setupGraphic() {
		skeleton = game.getObjectGraphicSetupHelper().getCharacterSkeleton(501);
		animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_MILKCOW);
	}
}

/*
 * Sets up a ranch animal's identifiers, production duration and tap sound, then adds a touch
 * handler: a press tints the skeleton, a release with no drag opens the home ranch's tool panel,
 * and an item dropped on the animal either harvests or starts production depending on its graphic
 * number.
 */
package calnoNia.character.ranchAnimal;

import lordaTec.LordaTec;

import calnoNia.ranch.Ranch;

import service.GraphicManager;
import service.SoundManager;

import tool.EventHandler;

import uiObject.item.ItemThing;

public class Pig extends RanchAnimal {

	public Pig(final LordaTec game, int poX, int poY, Ranch home) {
		super(game, poX, poY, home);

		this.worldObjectNo = 502;
		this.world_object_model_id = "productproducer-03";

		this.item_id = "rawproduct-03";
		this.ingredient_id = "feed-03";

		// Must follow the item_id assignment, since the lookup is keyed by it.
		this.duration = game.getGameSystemDataHolder().getWorldInforHolder()
				.getDuration(item_id, null);

		isFaceLeft = true;

		boundingBox = new int[] { -40, 0, 80, 80 };

		tapOnSound = SoundManager.FarmSound.TAP_PIG;

		final Pig pig = this;
		addTouchHandler(new EventHandler() {

			@Override
			public boolean handleTouchDown(int screenx, int screeny) {
				changeColorUnderTouch(skeleton, 1);
				touchState = 1;
				return true;
			}

			@Override
			public boolean handleDrag(int screenx, int screeny) {
				// Marks a drag so the release below does not treat it as a tap.
				touchState = 3;
				return false;
			}

			@Override
			public boolean handleTouchUp(int screenx, int screeny) {
				changeColorUnderTouch(skeleton, 2);
				if (touchState == 1) {
					// open tool panel detect
					game.getUiCreater().getProductCreationPanel().openToolPanel(pig.home,
							pig.home.getTools());

					playTapOnSound();

					handleOpenProductionBar();
				}
				return true;
			}

			@Override
			public boolean handleInteraction(int screenx, int screeny) {
				ItemThing item = game.getGameSystemDataHolder().getCurrentDragItem();
				// Only a successful harvest adds one to the achievement count.
				if (item.getGraphicNo() == 3033) {
					if (harvest()) {
						game.getAchievementHelper().addAchievementCount(
								"achievement-07", 1, true);
					}
				} else if (item.getGraphicNo() == 2022) {
					setupProduction();
				}
				// Closes whatever item was dropped, including items matching neither branch.
				game.getUiCreater().getProductionTimerBar().closeTimeBar();

				return false;
			}
		});
	}

	@Override
	protected void setupGraphic() {
		skeleton = game.getObjectGraphicSetupHelper().getCharacterSkeleton(502);
		animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_PIG);
	}

}

/*
 * Seeds a save file that marks local steps 0 to 192 as done, launches the game on that data
 * directory and plays the fisherman's tutorial with simulated touches. The greeting, the
 * animation, the intro and the arrow are awaited in order, then casts are repeated until one
 * catches a fish. After that the test checks that tapping the fisherman replays the animation and
 * that pausing writes the catch step. The text checks read labels by reflection and compare them
 * with the resource bundle's string for a key.
 */
package tutorial;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

import alriNo.FishZone;
import testsupport.Fields;
import testsupport.GameHarness;
import uiObject.LabelWrapper;
import uiObject.UiObject;
import uiObject.item.DragableItem;

/** A player done with the farm tutorial only is led by the fisherman to a first catch; the step is saved. */
public class FishingTutorialTest {
	GameHarness h;

	/**
	 * A fresh harness per test is stopped here; the null check covers a launch that failed before
	 * assignment.
	 */
	@After
	public void stop() {
		if (h != null)
			h.stop();
	}

	/**
	 * True only on exact equality of the label's text with the localized string.
	 */
	private boolean shows(Object holder, String field, String key) {
		return Fields.<LabelWrapper>get(holder, field).getLabel().getText().toString().equals(h.game.getResourceBundleHandler().getString(key));
	}

	private boolean fishermanSays(String key) {
		Object box = Fields.get(h.game.getAlriNoCreater().getFisherman(), "messageBox");
		return ((UiObject) box).isVisible() && shows(box, "messageWrapper", key);
	}

	/** As alriNo.FishingTest: lure dragged onto the zone, the fish held in the circle. */
	private boolean castAndPlay(FishZone zone) {
		// Taps the middle of the zone's bounding box first, then drags the lure to that same
		// point.
		int[] p = h.pointOn(zone, zone.getAABBBoundingBox().getMiddleX(), zone.getAABBBoundingBox().getMiddleY());
		h.tapWorld(p[0], p[1]);
		// get() throws if no lure with that id is listed, failing the test.
		UiObject lure = java.util.Arrays.stream(h.game.getGameSystemDataHolder().getWorldInforHolder().getFishingToolList())
				.filter(o -> o instanceof DragableItem && ((DragableItem) o).get_item_id().equals("fishingtool-01-01")).findFirst().get();
		var fishing = h.game.getGameManager().getFishingManager();
		int[] from = h.screenPointOf(lure), to = h.worldToScreen(p[0], p[1]);
		var in = h.input();
		in.touchDown(from[0], from[1], 0, 0);
		// Moves the finger in 20 linear steps and stops early once fishing starts: from x 100 to x
		// 300, step 5 is at 100 + 200 * 5 / 20 = 150.
		for (int i = 1; i <= 20 && !fishing.isFishing(); i++) {
			in.touchDragged(from[0] + (to[0] - from[0]) * i / 20, from[1] + (to[1] - from[1]) * i / 20, 0);
			h.frame();
		}
		Object rope = fishing.getFishingRope();
		// Waits for the rope to start operating, or for the cast to end without a bite.
		h.runUntil("a bite", 60, () -> !fishing.isFishing() || Fields.<Boolean>get(rope, "isOperating"));
		Object circle = Fields.get(rope, "fishingCircle");
		// The circle's centre is read once and used for every step of the play below.
		float cx = Fields.get(circle, "x"), cy = Fields.get(circle, "y");
		in.touchDragged(to[0], to[1], 0);
		h.frame();
		for (int i = 0; i < 1200 && fishing.isFishing(); i++) {
			alriNo.PondFish fish = zone.getSelectedFish();
			// Puts the finger 30 units beyond the fish, on the line from the circle's centre
			// through the fish. With the fish 40 units right of the centre, the finger goes to 70.
			// A length of at least 1 avoids dividing by zero when the fish sits on the centre.
			float dx = fish.getX() - cx, dy = fish.getY() - cy, len = Math.max(1, (float) Math.hypot(dx, dy));
			int[] s = h.worldToScreen(fish.getX() + dx / len * 30, fish.getY() + dy / len * 30);
			in.touchDragged(s[0], s[1], 0);
			h.frame();
		}
		in.touchUp(to[0], to[1], 0, 0);
		h.frame();
		// A zone waiting to recover is taken as a catch.
		return zone.isWaitRecover();
	}

	@Test
	public void firstCatchCompletesTheStepAndIsSaved() throws Exception {
		File dataDir = Files.createTempDirectory("farm-data").toFile();
		// Builds the list "0","1",…,"192".
		String local = "\"0\"";
		for (int i = 1; i < 193; i++)
			local += ",\"" + i + "\"";
		File saved = new File(dataDir, "Android/data/com.testgame.onone/combinedTutorial.txt");
		saved.getParentFile().mkdirs();
		Files.write(saved.toPath(), ("{\"localIds\":[" + local + "]}").getBytes("UTF-8"));
		h = GameHarness.launch(dataDir);
		h.game.goAlriNo();
		h.waitForFarm();

		var menu = h.game.getUiCreater().getNpcMessageMenu();
		h.runUntil("greeting", 20, () -> menu.isVisible() && shows(menu, "messageWrapper", "tutorial.fish.big.fisherman.start"));
		h.tap(GameHarness.WIDTH / 2, GameHarness.HEIGHT / 2);
		var animation = h.game.getUiCreater().getTutorialAnimationMenu();
		h.runUntil("animation OK", 30, () -> animation.isVisible() && Fields.<UiObject>get(animation, "okButton").isVisible());
		h.tapUi(Fields.get(animation, "okButton"));
		h.runUntil("intro", 10, () -> fishermanSays("tutorial.fish.small.fisherman.intro"));
		FishZone zone = h.game.getAlriNoCreater().getFishZone(0);
		UiObject arrow = h.game.getAlriNoCreater().getArrowItem();
		h.runUntil("arrow", 10, () -> arrow.isVisible());
		// The arrow must point at the zone's vertical middle, within one unit.
		assertEquals(zone.getAABBBoundingBox().getMiddleY(), arrow.getPoY(), 1);

		boolean caught = false;
		// At most five casts, since a single cast can end without a catch.
		for (int tries = 0; tries < 5 && !caught; tries++)
			caught = castAndPlay(zone);
		assertTrue("a fish caught", caught);
		assertFalse("the arrow is gone", arrow.isVisible());
		h.runUntil("continue", 30, () -> fishermanSays("tutorial.fish.small.fisherman.continue"));
		h.runUntil("popup closed", 15, () -> !h.game.getUiCreater().getFishingSucPopup().isVisible());

		// touching the fisherman shows the fishing animation again
		h.waitForFarm();
		var fisherman = h.game.getAlriNoCreater().getFisherman();
		int[] p = h.pointOn(fisherman, fisherman.getMiddleX(), fisherman.getMiddleY() + 60); // above the feet
		h.tapWorld(p[0], p[1]);
		assertTrue("the animation replayed", animation.isVisible() && shows(animation, "messageLabel", "tutorial.animation.9"));

		h.game.pause(); // leaving the app saves the progress
		String written = new String(Files.readAllBytes(saved.toPath()), "UTF-8");
		// Passes only if "8" is one of the entries inside the alriNoIds array.
		assertTrue("the catch step saved: " + written, written.matches(".*\"alriNoIds\":\\[[^\\]]*\"8\".*"));
	}
}

package tutorial;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.Test;

import testsupport.Fields;
import testsupport.GameHarness;
import uiObject.LabelWrapper;
import uiObject.menu.npcMenu.NpcMessageMenu;

/** F1: a new player is greeted by the farm tutorial; a step once done stays done after leaving and starting again. */
public class TutorialManagerTest {
	static GameHarness h;

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	private static String shownMessage(NpcMessageMenu menu) {
		return Fields.<LabelWrapper>get(menu, "messageWrapper").getLabel().getText().toString();
	}

	@Test
	public void newPlayerIsGreetedAndTheDoneStepIsKeptAcrossARestart() throws Exception {
		h = GameHarness.launchNewPlayer();
		NpcMessageMenu menu = h.game.getUiCreater().getNpcMessageMenu();
		String greeting = h.game.getResourceBundleHandler().getString("tutorial.greeting.big.ben.start");
		h.runUntil("the greeting", 10, () -> menu.isVisible());
		assertEquals(greeting, shownMessage(menu));
		h.tap(GameHarness.WIDTH / 2, GameHarness.HEIGHT / 2);
		assertFalse("the greeting is closed by a tap", menu.isVisible() && greeting.equals(shownMessage(menu)));

		// leaving the app saves the progress; the next start does not greet again
		h.game.pause();
		h.stop();
		h = GameHarness.launch(h.dataDir);
		h.frames(30);
		assertFalse("not greeted again", menu.isVisible() && greeting.equals(shownMessage(h.game.getUiCreater().getNpcMessageMenu())));
		assertFalse(h.game.getUiCreater().getNpcMessageMenu().isVisible()
				&& greeting.equals(shownMessage(h.game.getUiCreater().getNpcMessageMenu())));
	}
}

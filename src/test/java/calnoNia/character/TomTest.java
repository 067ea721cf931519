/*
 * Follows Tom through hiring, searching and selling on one launched game. The helper tapTomWhen
 * waits until Tom has fully reached a given state before tapping him, and tapFirstOption picks the
 * first icon in the menu that the tap opens. The test depends on this order: Tom is hired, sent
 * out with the first item, and the first of his offers is bought. After that his find shows up on
 * the tray, where a tap moves it into storage, and the server's stock, coins and hire expiry are
 * compared with the client.
 */
package calnoNia.character;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import calnoNia.building.TomTray;
import calnoNia.building.dataHolder.SaleOrder;
import calnoNia.character.npc.Tom;
import lordaTec.GameSetting;
import service.PlayerInformationHolder;
import standin.StoreView;
import testsupport.Fields;
import testsupport.GameHarness;
import uiObject.LabelButton;
import uiObject.UiObjectHolder;
import uiObject.menu.npcMenu.TomCombinedMenu;

/** Tom is hired, sent to look for an item, one of his offers is bought, and the find is collected from the tray. */
public class TomTest {
	static GameHarness h;
	static PlayerInformationHolder player;
	static TomCombinedMenu menu;
	static Tom tom;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		menu = h.game.getUiCreater().getTomCombinedMenu();
		// Tom is taken from the menu, so the states being waited on belong to the same Tom the
		// menu acts on.
		tom = menu.getTomRef();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/** Waits until Tom has walked to where the given state takes him, then taps him. */
	private void tapTomWhen(int state) {
		h.runUntil("Tom in state " + state, 60,
				() -> tom.getState() == state && Fields.<boolean[]>get(tom, "stateOutputPerformed")[state]);
		// The tap point is set just off Tom's position so it lands on his figure.
		int[] p = h.pointOn(tom, (int) tom.getPoX() + 10, (int) tom.getPoY() + 25);
		h.tapWorld(p[0], p[1]);
	}

	/** Taps the first option (item icon) the menu shows. */
	private void tapFirstOption() {
		assertTrue("the Tom menu is open", menu.isOpened());
		UiObjectHolder options = Fields.get(menu, "optionHolder");
		assertTrue("options shown", options.getUiObjectNum() > 0);
		h.tapUi(options.getUiObject(0));
	}

	@Test
	public void hiredTomFindsAnItemThatIsCollectedFromTheTray() {
		tapTomWhen(Tom.UNHIRE_STATE);
		assertTrue("hire menu open", menu.isOpened());
		h.tapUi(Fields.<LabelButton>get(menu, "actionButton"));
		assertEquals("hired", Tom.HIREED_STATE, tom.getState());

		tapTomWhen(Tom.HIREED_STATE);
		tapFirstOption();
		SaleOrder offer = Fields.<SaleOrder[]>get(menu, "choices")[0];
		assertNotNull("Tom goes looking", offer);
		String item = offer.item_id;

		tapTomWhen(Tom.SHOW_THREE_CHOICE_STATE);
		int coins = player.getMoney(), had = Math.max(0, player.getItemAmount(item));
		tapFirstOption();
		// Only checks that some coins were spent; the offer's price isn't compared.
		assertTrue("offer paid", player.getMoney() < coins);

		TomTray tray = h.game.getWorldCreater().getTomTray();
		h.runUntil("the find on the tray", 60, tray::hasProduct);
		h.tapWorld(tray);
		assertFalse(tray.hasProduct());
		assertEquals("find in storage", had + 1, player.getItemAmount(item));

		h.flushActions();
		assertEquals(player.getItemAmount(item), StoreView.stock(GameSetting.user_id, item));
		assertEquals(player.getMoney(), StoreView.user(GameSetting.user_id).get("coin").getAsInt());
		// seeker_expire is in seconds, so it is scaled by 1000 before comparing with the wall
		// clock.
		assertTrue("hire kept", StoreView.farm(GameSetting.user_id).getAsJsonObject("world").get("seeker_expire").getAsLong() * 1000 > System.currentTimeMillis());
	}
}

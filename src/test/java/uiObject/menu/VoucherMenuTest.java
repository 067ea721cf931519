/*
 * Launches at level 16 and adds exactly the experience still missing for level 17. It then checks
 * that the HUD's voucher button appears and that it opens a menu showing a held voucher count.
 */
package uiObject.menu;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import service.PlayerInformationHolder;
import testsupport.Fields;
import testsupport.GameHarness;
import uiObject.Button;
import uiObject.LabelWrapper;

/** Reaching level 17 shows the HUD's voucher button; it opens the vouchers held. */
public class VoucherMenuTest {
	static GameHarness h;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launchAtLevel(16);
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	@Test
	public void levelSeventeenOpensTheVouchers() {
		PlayerInformationHolder player = h.game.getGameSystemDataHolder().getPlayerInformationHolder();
		Button button = Fields.get(h.game.getUiCreater().getPlayerUiInformation(), "voucherButton");
		// Adds the required experience minus what is held; for example, 500 needed with 120 held
		// adds 380, which lands exactly on level 17.
		player.addExp(h.game.getGameSystemDataHolder().getWorldInforHolder().getReqLevelUpExp(16) - player.getExp());
		assertEquals(17, player.getLevel());
		// The level-up menu that the new level opened is closed, so the HUD button can be tapped.
		h.game.getUiCreater().getLevelUpMenu().close();
		assertTrue("voucher button shown", button.isVisible());

		// Two vouchers of the kind at index 1 are added, so its amount label should read "x 2".
		player.addItemAmount(VoucherMenu.ticketIds[1], 2, false);
		h.tapUi(button);
		VoucherMenu menu = h.game.getUiCreater().getVoucherMenu();
		assertTrue("vouchers open", menu.isOpened());
		assertEquals("x 2", Fields.<LabelWrapper[]>get(menu, "amountLabels")[1].getLabel().getText().toString());
	}
}

package uiObject.menu;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.Test;

import lordaTec.GameSetting;
import testsupport.Fields;
import testsupport.GameHarness;
import uiObject.LabelButton;

/** G2: a new player's switches are on; a switch in the settings is applied at once, saved, and read back at the next start. */
public class SettingMenuTest {
	static GameHarness h;

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	@Test
	public void switchesStartOnAndTheSoundSwitchIsSavedAndRestoredAtTheNextStart() throws Exception {
		h = GameHarness.launch();
		// nothing saved yet: every switch is on, as on the phone
		assertTrue(GameSetting.isSoundEnable && GameSetting.isMusicEnable && GameSetting.isNeedToEncourageFBLogin);
		for (boolean enabled : GameSetting.isFunctionEnable)
			assertTrue(enabled);
		boolean before = GameSetting.isSoundEnable;
		SettingMenu menu = h.game.getUiCreater().getSettingMenu();
		menu.open(0);
		LabelButton soundSwitch = ((LabelButton[]) Fields.get(menu, "switchButtons"))[0];
		h.tapUi(soundSwitch);
		assertEquals(!before, GameSetting.isSoundEnable);
		assertEquals(!before, h.game.getSharedPreference().getSharePreferenceBooleanValue("system-setting.isSoundEnable"));
		menu.close();

		// a new start on the same data folder reads the saved value back
		h.stop();
		GameSetting.isSoundEnable = before;
		h = GameHarness.launch(h.dataDir);
		assertEquals(!before, GameSetting.isSoundEnable);
	}
}

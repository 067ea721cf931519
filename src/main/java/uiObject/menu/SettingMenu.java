/*
 * Builds two overlaid pages: page 0 holds eight on/off toggles and the account, rating, fan-page
 * and language buttons, and page 1 holds a grid of language buttons. Every toggle goes through
 * getSwitch and setSwitch, which map an index to a static GameSetting field. updateSwitchLabels
 * rebuilds every label and highlight from GameSetting alone, so it is called on each open and
 * after each change. showPage changes only which page is visible; open picks the page, and close
 * returns to page 0.
 */
package uiObject.menu;

import com.badlogic.gdx.graphics.Color;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import service.LabelManager;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.ShadowLabel;
import uiObject.UIUtil;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * Settings, in two pages. Page 0: sound, music, the notification switches of
 * GameSetting.isFunctionEnable (crop, animal, building, train, fishing), double-tap diamond use,
 * Facebook connect, rating and the fan page. Page 1: the language list. Every change is written
 * with GameSetting.saveSystemSetting; the language is stored as GameSetting.localeLan.
 */
public class SettingMenu extends GeneralMenu {

	public static final int MENUWIDTH = 1100, MENUHEIGHT = 760;

	// switch order on page 0
	private static final int SOUND = 0, MUSIC = 1, CROP = 2, ANIMAL = 3, BUILDING = 4, TRAIN = 5, FISHING = 6,
			DOUBLETAP = 7, SWITCHNUM = 8;
	/**
	 * These are indexed by the switch constants above. The array must hold SWITCHNUM keys, because
	 * setupGeneralPage reads one label text "ui.setting.<key>" for each index.
	 */
	private static final String[] switchKeys = { "sound", "music", "cropNotification", "animalNotification",
			"buildingNotification", "trainNotification", "fishingNotification", "doubleTapDiamond" };
	// language codes as MainActivityExtUtil.setLanguageType reads them, in ResourceBundleHandler order
	private static final String[] languageCodes = { "en", "zh", "de", "es", "in", "pt", "fr", "it", "tr" };

	/**
	 * The array index is the page number used by showPage and open.
	 */
	private Panel[] pages;
	private LabelButton[] switchButtons;
	private LabelButton facebookButton;
	private LabelButton[] languageButtons;
	/**
	 * This is remembered so close knows whether it has to switch back to page 0.
	 */
	private int currentPage = 0;

	public SettingMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgB(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.setting.title"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 130, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 110, MENUHEIGHT - 140));
		addActor(backgroundPanel);

		pages = new Panel[2];
		// Both pages stay children the whole time; only the visibility set by showPage decides
		// which one shows.
		pages[0] = new Panel(this, MENUWIDTH, MENUHEIGHT);
		pages[1] = new Panel(this, MENUWIDTH, MENUHEIGHT);
		setupGeneralPage(pages[0]);
		setupLanguagePage(pages[1]);
		addActor(pages[0]);
		addActor(pages[1]);
	}

	private void setupGeneralPage(Panel panel) {
		switchButtons = new LabelButton[SWITCHNUM];
		for (int i = 0; i < SWITCHNUM; i++) {
			final int switchIndex = i;
			// The toggles fill a two-column grid. For i = 5, x = 560 and y = MENUHEIGHT - 440; the
			// label sits 20 higher and the button 260 to its right.
			int x = 80 + (i % 2) * 480;
			int y = MENUHEIGHT - 240 - (i / 2) * 100;
			ShadowLabel label = game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor);
			label.setText(game.getResourceBundleHandler().getString("ui.setting." + switchKeys[i]));
			panel.addUiObject(new LabelWrapper(game, label, x, y + 20));
			switchButtons[i] = LabelButton.createBt(game, 160, 80, LabelButton.GREEN);
			switchButtons[i].addTouchHandler(new CombinedButton.ComEventHandler(game, switchButtons[i]) {
				@Override
				public void click() {
					// Each tap flips the flag, relabels and saves at once, so no separate save
					// step exists.
					setSwitch(switchIndex, !getSwitch(switchIndex));
					updateSwitchLabels();
					GameSetting.saveSystemSetting(game);
				}
			});
			panel.addUiObject(switchButtons[i], x + 260, y);
		}

		// The action buttons form a row at y = 120, with the language button alone below it at y =
		// 10.
		int y = 120;
		facebookButton = LabelButton.createBt(game, 300, 100, LabelButton.YELLOW);
		facebookButton.addTouchHandler(new CombinedButton.ComEventHandler(game, facebookButton) {
			@Override
			public void click() {
				if (GameSetting.isFacebookConnected) {
					// saveSystemSetting logs out once the flag is down
					GameSetting.isFacebookConnected = false;
					GameSetting.saveSystemSetting(game);
				} else {
					// The login is not waited on, so the label update right after it shows the
					// flag as it stands now.
					game.getFacebookUtil().login();
				}
				updateSwitchLabels();
			}
		});
		panel.addUiObject(facebookButton, 60, y);

		final LabelButton rateButton = LabelButton.createBt(game, 300, 100, LabelButton.YELLOW);
		rateButton.setLabelText(game.getResourceBundleHandler().getString("ui.setting.rate"));
		rateButton.addTouchHandler(new CombinedButton.ComEventHandler(game, rateButton) {
			@Override
			public void click() {
				game.getMixFuncUtil().askLeaveRating();
			}
		});
		panel.addUiObject(rateButton, 400, y);

		final LabelButton fanPageButton = LabelButton.createBt(game, 300, 100, LabelButton.YELLOW);
		fanPageButton.setLabelText(game.getResourceBundleHandler().getString("ui.setting.fanPage"));
		fanPageButton.addTouchHandler(new CombinedButton.ComEventHandler(game, fanPageButton) {
			@Override
			public void click() {
				game.getMixFuncUtil().directToFacebookPage();
			}
		});
		panel.addUiObject(fanPageButton, 740, y);

		final LabelButton languageButton = LabelButton.createBt(game, 300, 100, LabelButton.GREEN);
		languageButton.setLabelText(game.getResourceBundleHandler().getString("ui.setting.language"));
		languageButton.addTouchHandler(new CombinedButton.ComEventHandler(game, languageButton) {
			@Override
			public void click() {
				showPage(1);
			}
		});
		panel.addUiObject(languageButton, 400, y - 110);
	}

	private void setupLanguagePage(Panel panel) {
		// There is one button per code, in three columns. For i = 4, x = 410 and y = MENUHEIGHT -
		// 380.
		languageButtons = new LabelButton[languageCodes.length];
		for (int i = 0; i < languageCodes.length; i++) {
			final int languageIndex = i;
			languageButtons[i] = new LabelButton(game, 0, 0, 1, 300, 90);
			languageButtons[i].setupBackgroundGraphic(new uiObject.MyNinePatch(
					game.getGraphicManager().getAltas(69).findRegion("long_button_yellow"), 52, 52, 0, 0));
			languageButtons[i].addLabel(game.getLabelManager().getLanguageNameLabel(Color.WHITE));
			languageButtons[i].setLabelText(game.getResourceBundleHandler().getString("ui.setting.language." + languageCodes[i]));
			languageButtons[i].addTouchHandler(new CombinedButton.ComEventHandler(game, languageButtons[i]) {
				@Override
				public void click() {
					// Picking a language stores the code, saves, shows a notice, refreshes the
					// labels and goes back to page 0.
					GameSetting.localeLan = languageCodes[languageIndex];
					GameSetting.saveSystemSetting(game);
					game.getUiCreater().getTopLayer().showWarningMessage("languageChanged", "");
					updateSwitchLabels();
					showPage(0);
				}
			});
			panel.addUiObject(languageButtons[i], 80 + (i % 3) * 330, MENUHEIGHT - 260 - (i / 3) * 120);
		}
	}

	private boolean getSwitch(int switchIndex) {
		switch (switchIndex) {
		case SOUND: return GameSetting.isSoundEnable;
		case MUSIC: return GameSetting.isMusicEnable;
		case CROP: return GameSetting.isFunctionEnable[GameSetting.cropFUNIndex];
		case ANIMAL: return GameSetting.isFunctionEnable[GameSetting.animalFUNIndex];
		case BUILDING: return GameSetting.isFunctionEnable[GameSetting.buildingFUNCIndex];
		case TRAIN: return GameSetting.isFunctionEnable[GameSetting.trainFUNCIndex];
		case FISHING: return GameSetting.isFunctionEnable[GameSetting.fishingFUNCIndex];
		// The default branch covers DOUBLETAP and any index outside the named ones.
		default: return GameSetting.isFunctionEnable[GameSetting.doubleTapDiaFUNIndex];
		}
	}

	private void setSwitch(int switchIndex, boolean isOn) {
		switch (switchIndex) {
		case SOUND:
			GameSetting.isSoundEnable = isOn;
			break;
		case MUSIC:
			// Music is the only switch that acts at once, starting or stopping both background
			// tracks.
			GameSetting.isMusicEnable = isOn;
			if (isOn) {
				game.getMusciManager().playBgMusicA();
				game.getMusciManager().playBgMusicB();
			} else {
				game.getMusciManager().stopBgMusicA();
				game.getMusciManager().stopBgMusicB();
			}
			break;
		case CROP: GameSetting.isFunctionEnable[GameSetting.cropFUNIndex] = isOn; break;
		case ANIMAL: GameSetting.isFunctionEnable[GameSetting.animalFUNIndex] = isOn; break;
		case BUILDING: GameSetting.isFunctionEnable[GameSetting.buildingFUNCIndex] = isOn; break;
		case TRAIN: GameSetting.isFunctionEnable[GameSetting.trainFUNCIndex] = isOn; break;
		case FISHING: GameSetting.isFunctionEnable[GameSetting.fishingFUNCIndex] = isOn; break;
		default: GameSetting.isFunctionEnable[GameSetting.doubleTapDiaFUNIndex] = isOn; break;
		}
	}

	private void updateSwitchLabels() {
		String on = game.getResourceBundleHandler().getString("ui.setting.on");
		String off = game.getResourceBundleHandler().getString("ui.setting.off");
		for (int i = 0; i < SWITCHNUM; i++) {
			switchButtons[i].setLabelText(getSwitch(i) ? on : off);
		}
		facebookButton.setLabelText(game.getResourceBundleHandler().getString(
				GameSetting.isFacebookConnected ? "ui.setting.facebookLogout" : "ui.setting.facebookLogin"));
		for (int i = 0; i < languageCodes.length; i++) {
			// The language button whose code equals GameSetting.language is drawn at 1.1 scale,
			// and all others at normal size.
			languageButtons[i].setScale(languageCodes[i].equals(GameSetting.language) ? 1.1f : 1.0f);
		}
	}

	private void showPage(int page) {
		currentPage = page;
		for (int i = 0; i < pages.length; i++) {
			pages[i].setVisible(i == page);
		}
	}

	/**
	 * Opens on the given page (0 settings, 1 languages).
	 */
	public void open(int page) {
		super.open();
		updateSwitchLabels();
		// An out-of-range page falls back to 0, and the labels are refreshed on every open.
		showPage(page < 0 || page >= pages.length ? 0 : page);
	}

	@Override
	public void close() {
		super.close();
		// The next open(int) chooses its own page in any case; this only resets the page left
		// behind.
		if (currentPage != 0) {
			showPage(0);
		}
	}

	public void dispose() {
		for (int i = 0; i < pages.length; i++) {
			// Only the two pages are emptied; the background panel with the title and close button
			// is kept.
			pages[i].makeItEmpty();
		}
	}
}

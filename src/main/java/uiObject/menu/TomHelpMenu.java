/*
 * Builds one fixed panel with a title, close button, picture, text and two arrow buttons, then
 * fills the picture and text for each page through showPage. The arrows and open both go through
 * showPage, so page stays within 0 to PAGENUM - 1 and each opening starts on the first page.
 */
package uiObject.menu;

import lordaTec.LordaTec;

import service.LabelManager;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.UIUtil;
import uiObject.item.GraphicItem;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * How Tom the seeker works, in PAGENUM pages of picture and text: hire him, choose what he looks
 * for, collect it from his tray.
 */
public class TomHelpMenu extends GeneralMenu {

	public static final int MENUWIDTH = 1280, MENUHEIGHT = 800;
	public static final int PAGENUM = 3;
	// the page pictures in atlas 69
	private static final String[] pictureNames = { "tom_help_1", "tom_help_2", "tom_help_3" };

	/**
	 * Index of the shown page, from 0 to PAGENUM - 1; pictureNames and the text keys follow it.
	 */
	private int page = 0;
	private GraphicItem picture;
	private LabelWrapper textLabel;
	private LabelButton prePageButton, nextPageButton;

	public TomHelpMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		adjustPosition();

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgA(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, 1000, 700);
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.tomHelp.title"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 150, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 240, MENUHEIGHT - 150));

		picture = new GraphicItem(game, 0, 0);
		picture.setupGraphic(game.getGraphicManager().getAltas(69).createSprite("tom_help_1"));
		picture.setSize(600, 340);
		// (1280 - 600) / 2 = 340 centres the picture horizontally.
		backgroundPanel.addUiObject(picture, (MENUWIDTH - 600) / 2, 260);
		textLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		textLabel.setTextBounding(true, false);
		textLabel.setSize(900, 120);
		backgroundPanel.addUiObject(textLabel, 190, 140);

		prePageButton = LabelButton.createBt(game, 100, 100, LabelButton.YELLOW);
		prePageButton.setLabelText("<");
		prePageButton.addTouchHandler(new CombinedButton.ComEventHandler(game, prePageButton) {
			@Override
			public void click() {
				showPage(page - 1);
			}
		});
		backgroundPanel.addUiObject(prePageButton, 170, 30);
		nextPageButton = LabelButton.createBt(game, 100, 100, LabelButton.YELLOW);
		nextPageButton.setLabelText(">");
		nextPageButton.addTouchHandler(new CombinedButton.ComEventHandler(game, nextPageButton) {
			@Override
			public void click() {
				showPage(page + 1);
			}
		});
		backgroundPanel.addUiObject(nextPageButton, MENUWIDTH - 270, 30);
		addActor(backgroundPanel);
	}

	private void showPage(int newPage) {
		// Clamps the requested page, so a press past either end stays there. From page 0, page - 1
		// gives -1 and becomes 0; from page 2, page + 1 gives 3 and becomes 2.
		page = Math.max(0, Math.min(PAGENUM - 1, newPage));
		picture.setupGraphic(game.getGraphicManager().getAltas(69).createSprite(pictureNames[page]));
		// The size is set again after each new sprite so every page picture draws at 600 by 340.
		picture.setSize(600, 340);
		// Keys count from 1: page 0 reads ui.tomHelp.page1.
		textLabel.setText(game.getResourceBundleHandler().getString("ui.tomHelp.page" + (page + 1)));
		// Hides the arrow that would lead past the first or last page.
		prePageButton.setIsVisible(page > 0);
		nextPageButton.setIsVisible(page < PAGENUM - 1);
	}

	@Override
	public void open() {
		// Resets to the first page and loads its picture and text before the menu is shown.
		showPage(0);
		super.open();
	}
}

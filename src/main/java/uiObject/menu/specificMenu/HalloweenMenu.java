/*
 * Builds a fixed 1190 by 800 festival menu that is scaled to fit the screen and centered on it.
 * The constructor sizes the menu first, then fills one background panel in setupPanel with a
 * title, a close button, a description, a large sprite and a purchase button. Pressing and
 * releasing the purchase button opens the shop focused on one item and hides this menu.
 */
package uiObject.menu.specificMenu;

import com.badlogic.gdx.graphics.Color;

import lordaTec.LordaTec;

import tool.EventHandler;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.ShadowLabel;
import uiObject.UIUtil;
import uiObject.item.GraphicItem;
import uiObject.menu.GeneralMenu;
import uiObject.menu.Panel;
import uiObject.menu.subMenu.TitleBar;

public class HalloweenMenu extends GeneralMenu {
	
	// const
	public static final int MENUWIDTH = 1190;
	public static final int MENUHEIGHT = 800;

	public HalloweenMenu(LordaTec g, int pW, int pH) {
		super(g, pW, pH);
		
		// setup this menu
		setSize(1190, 800);
		// The origin is derived from the size just set, so setSize must come first; libGDX scales
		// an actor about its origin, so fitting keeps the menu centered.
		setOrigin(getWidth()*0.5f, getHeight()*0.5f);
		setScaleFitScreen(getWidth(), getHeight());
		makeItCenterToScreen(getWidth(), getHeight());

		// bg
		backgroundPanel = new Panel(this, (int)getWidth(), (int)getHeight());
		// setupPanel reads getWidth and getHeight, so it relies on the size set above.
		setupPanel(backgroundPanel);
		addActor(backgroundPanel);
		
		// handle touch
		addTouchHandler(new EventHandler() {
			@Override
			public boolean handleDrag(int pX, int pY) {
				return true;
			}
		});
		
	}
	
	private void setupPanel(Panel panel){

		// var
		int windowWidth = (int)getWidth();
		int windowHeight = (int)getHeight();

		// bg
		UIUtil.setUpPanelBgB(game, panel, MENUWIDTH, MENUHEIGHT, MENUWIDTH-50, MENUHEIGHT-90);
		
		// title
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.festivalMenu.mainPanel.title"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), getWidth()), 640, 0, 0);
		panel.addUiObject(titleBar);
		
		// close
		panel.addUiObject(getCloseButton(windowWidth-110, windowHeight-140));
		
		// description
		ShadowLabel descriptionLabel = game.getLabelManager().getLabel(true, 3, Color.WHITE);
		descriptionLabel.setText(game.getResourceBundleHandler().getString("ui.festivalMenu.mainPanel.body"));
		LabelWrapper desLabelWrap = new LabelWrapper(game, descriptionLabel, getTextXToCenter(MENUWIDTH, descriptionLabel), 630);
		panel.addUiObject(desLabelWrap);
		
		// main graphic
		GraphicItem mainGraphic = new GraphicItem(game, 0, 0);
		mainGraphic.setupGraphic(game.getGraphicManager().getAltas(66).createSprite("halloween"));
		mainGraphic.setSize(994, 516);
		// The x of 98 plus the width of 994 ends at 1092, leaving 98 on each side of the 1190
		// width.
		mainGraphic.setPosition(98, 92, 0, 0);
		panel.addUiObject(mainGraphic);
		
		// bt
		final LabelButton labelButton = LabelButton.createBt(game, 400, 100, 0);
		labelButton.setLabelText(game.getResourceBundleHandler().getString("ui.discount.purchase"));
		// (1190 - 400) / 2 = 395, so the button is horizontally centered.
		labelButton.setPosition(395, 2, 0, 0);
		panel.addUiObject(labelButton);
		labelButton.addTouchHandler(new EventHandler() {
			@Override
			public boolean handleTouchDown(int pX, int pY) {
				labelButton.defaultHandleTouchDown(pX, pY);
				return true;
			}
			@Override
			public boolean handleDrag(int pX, int pY) {
				labelButton.defaultHandleDrag(pX, pY);
				return true;
			}
			@Override
			public boolean handleTouchUp(int pX, int pY) {
				// state 1: button held, state 2: button released
				if(labelButton.getState() == 1){
					game.getUiCreater().getShopMenu().openWidthFocusItem(4, "decoration-200");
					game.getUiCreater().getGrayLayer().close();
					setVisible(false);
				}
				// The state is set to 2 whether or not the purchase action ran.
				labelButton.setState(2);
				return true;
			}
		});
		
	}
	
}

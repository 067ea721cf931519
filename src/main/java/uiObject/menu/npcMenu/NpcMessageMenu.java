/*
 * Covers the whole UI viewport with a tutorial speech. setMessage chooses which prebuilt NPC
 * picture is visible and fills the bubble text, and open() shows the menu. A full tap, meaning a
 * touch-down and then a touch-up while visible, calls close(). close() hides the menu and fires
 * the listener registered by setCloseMenuListener, clearing it first, so each registration fires
 * at most once.
 */
package uiObject.menu.npcMenu;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import service.LabelManager;

import tool.TouchAble;

import tutorial.TutorialAction;

import uiObject.LabelWrapper;
import uiObject.MyNinePatch;
import uiObject.item.GraphicItem;
import uiObject.menu.Menu;
import uiObject.menu.Panel;

/**
 * An NPC speaking to the player (tutorial): the NPC's picture at the bottom left and a speech
 * bubble with the text. Any tap closes it and calls the close listener once.
 */
public class NpcMessageMenu extends Menu {
	// 0 Ben, 1 Dickey, 2 Peter, 3 Dickey (second pose), 4 the fisherman
	private static final String[] NPC_GRAPHIC_NAMES = { "npc-ben", "npc-dickey", "npc-peter", "npc-dickey-b", "npc-fisherman" };
	private static final int BUBBLE_WIDTH = 760, BUBBLE_HEIGHT = 260;

	private Panel panel;
	private GraphicItem[] npcGraphics;
	private GraphicItem bubble;
	private LabelWrapper messageWrapper;
	private TutorialAction closeMenuListener;
	/**
	 * Set only by a touch-down received while open, so the release that closes the menu belongs to
	 * a press made on it.
	 */
	private boolean isTouchDown = false;

	public NpcMessageMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(GameSetting.uiViewportWidth, GameSetting.uiViewportHeight);
		panel = new Panel(this, GameSetting.uiViewportWidth, GameSetting.uiViewportHeight);
		addActor(panel);

		// One picture per name is built here and only toggled later; setMessage creates no
		// graphics.
		npcGraphics = new GraphicItem[NPC_GRAPHIC_NAMES.length];
		for (int i = 0; i < npcGraphics.length; i++) {
			npcGraphics[i] = new GraphicItem(game, 20, 0);
			npcGraphics[i].setupGraphic(game.getGraphicManager().getAltas(71).createSprite(NPC_GRAPHIC_NAMES[i]));
			npcGraphics[i].setIsVisible(false);
			panel.addUiObject(npcGraphics[i]);
		}

		bubble = new GraphicItem(game, 0, 0);
		bubble.setupGraphic(new MyNinePatch(game.getGraphicManager().getAltas(70).createSprite("ui-speech-bubble"), 32, 30, 27, 31));
		bubble.setSize(BUBBLE_WIDTH, BUBBLE_HEIGHT);
		// The bubble keeps 40 pixels from the right edge but never starts left of x 340. A
		// 1280-wide viewport gives 480; a 1000-wide one gives 200, which is raised to 340.
		int bubbleX = Math.max(GameSetting.uiViewportWidth - BUBBLE_WIDTH - 40, 340);
		panel.addUiObject(bubble, bubbleX, 60);

		messageWrapper = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		messageWrapper.setTextBounding(true, false);
		messageWrapper.setFlows(true, false, false, false);
		// The text area sits 40 pixels inside each side of the bubble and 30 inside its top and
		// bottom.
		messageWrapper.setSize(BUBBLE_WIDTH - 80, BUBBLE_HEIGHT - 60);
		panel.addUiObject(messageWrapper, bubbleX + 40, 90);

		makeItCenterToScreen(getWidth(), getHeight());
		setVisible(false);
	}

	/**
	 * npcNo picks the speaker's picture.
	 */
	public void setMessage(int npcNo, String message) {
		for (int i = 0; i < npcGraphics.length; i++) {
			// An npcNo outside 0..4 hides every picture and shows only the text.
			npcGraphics[i].setIsVisible(i == npcNo);
		}
		messageWrapper.setText(message);
		messageWrapper.setPosition(messageWrapper.getPoX(), messageWrapper.getPoY(), 0, 0);
	}

	/**
	 * Called back once, when the player closes the message.
	 */
	public void setCloseMenuListener(TutorialAction closeMenuListener) {
		this.closeMenuListener = closeMenuListener;
	}

	@Override
	public void open() {
		isTouchDown = false;
		setVisible(true);
	}

	@Override
	public void close() {
		setVisible(false);
		isTouchDown = false;
		if (closeMenuListener != null) {
			// The field is cleared before the callback, so a listener that registers the next one
			// keeps it, and a repeated close does not fire it again.
			TutorialAction listener = closeMenuListener;
			closeMenuListener = null;
			listener.callback();
		}
	}

	/**
	 * Takes every touch while shown.
	 */
	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn) {
		// Returning itself while visible keeps taps from reaching anything underneath.
		return isVisible() ? this : null;
	}

	@Override
	public boolean handleTouchDown(int x, int y) {
		isTouchDown = true;
		return true;
	}

	@Override
	public boolean handleDrag(int x, int y) {
		return true;
	}

	@Override
	public boolean handleTouchUp(int x, int y) {
		if (isTouchDown && isVisible()) {
			close();
		}
		isTouchDown = false;
		return true;
	}
}

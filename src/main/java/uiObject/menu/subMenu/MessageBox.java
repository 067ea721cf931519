/*
 * Sizes a nine-patch speech bubble to its text and keeps it standing above an anchor point.
 * setMessage measures the label, wraps it only when it is wider than MAX_TEXT_WIDTH, then sizes
 * the bubble and centres the tail. setPosition only stores the anchor. Both end in placeAtAnchor,
 * so the bubble stays centred over the anchor whichever of the two is called first.
 */
package uiObject.menu.subMenu;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

import service.LabelManager;

import uiObject.LabelWrapper;
import uiObject.MyNinePatch;
import uiObject.UiObjectHolder;
import uiObject.item.GraphicItem;

/**
 * Speech bubble above a character in the world. setPosition gives the point the tail points at;
 * the bubble is sized to the text and centred over it.
 */
public class MessageBox extends UiObjectHolder {
	private static final int MAX_TEXT_WIDTH = 420, PADDING_X = 30, PADDING_Y = 25, TAIL_HEIGHT = 17;

	private LabelWrapper messageWrapper;
	private GraphicItem bubbleTail;
	private int anchorX, anchorY;

	public MessageBox(LordaTec game) {
		super(game, 0, 0, 2, 200, 100);
		setupBackgroundGraphic(new MyNinePatch(game.getGraphicManager().getAltas(70).createSprite("ui-speech-bubble"), 32, 30, 27, 31));
		bubbleTail = new GraphicItem(game, 0, 0);
		bubbleTail.setupGraphic(game.getGraphicManager().getAltas(70).createSprite("ui-speech-b"));
		messageWrapper = new LabelWrapper(game, game.getLabelManager().getLabel(false, 0, LabelManager.defaultColor), 0, 0);
		addUiObject(bubbleTail, 0, -TAIL_HEIGHT);
		addUiObject(messageWrapper, PADDING_X, PADDING_Y);
	}

	public void setMessage(String message) {
		// wrap only long texts
		messageWrapper.setTextBounding(false, false);
		// Set with bounding off first, so the label's width is its natural one-line width.
		messageWrapper.setText(message);
		if (messageWrapper.getWidth() > MAX_TEXT_WIDTH) {
			messageWrapper.setTextBounding(true, false);
			messageWrapper.setSize(MAX_TEXT_WIDTH, 200);
			messageWrapper.setText(message);
			messageWrapper.setTextBounding(false, false);
			// Sets the label's own text again with bounding off, so the size read below follows
			// that text rather than the 420 by 200 box.
			messageWrapper.setText(messageWrapper.getLabel().getText().toString());
		}
		// Example: a 300 by 40 label gives a 360 by 90 bubble.
		setSize(messageWrapper.getWidth() + PADDING_X * 2, messageWrapper.getHeight() + PADDING_Y * 2);
		setUiObjectPosition(bubbleTail, (int) ((width - bubbleTail.getWidth()) * 0.5f), -TAIL_HEIGHT);
		placeAtAnchor();
	}

	/**
	 * x, y: the point the bubble's tail points at.
	 */
	@Override
	public void setPosition(float x, float y, float parentSpaceX, float parentSpaceY) {
		// The anchor is kept in absolute terms, which is why placeAtAnchor passes 0, 0 as parent
		// space.
		anchorX = (int) (x + parentSpaceX);
		anchorY = (int) (y + parentSpaceY);
		placeAtAnchor();
	}

	private void placeAtAnchor() {
		// Example: anchor (500, 300) and width 360 put the bubble's corner at (320, 317), so the
		// tail, hung 17 below it, ends at the anchor.
		super.setPosition(anchorX - width * 0.5f, anchorY + TAIL_HEIGHT, 0, 0);
	}

	@Override
	public void draw(Batch batch, float delta) {
		super.draw(batch, delta);
	}
}

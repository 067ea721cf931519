/*
 * Collects the short-lived overlays of the UI in one layer. Each overlay has a show method that
 * sets its data and a flag; update advances its timer or animation and clears the flag when done,
 * and draw paints only flagged overlays. Message and storage bar positions are kept relative to
 * the layer, and the layer's current position is added each frame in update and draw. detectTouch
 * gives the processing cover priority over the added objects. update also drives the shared tween
 * effect tool, whose effects draw paints first.
 */
package uiObject.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import java.util.LinkedList;

import tool.TouchAble;

import uiObject.LabelWrapper;
import uiObject.MyNinePatch;
import uiObject.PercentageBar;
import uiObject.ShadowLabel;
import uiObject.UIGraphicPartObject;
import uiObject.UISpineGraphic;
import uiObject.UiObject;
import uiObject.item.ItemThing;

/**
 * Always-visible layer over the UI: floating warning messages, the storage bar that items fly
 * into, the amount of the dragged item, the opening cloud effect, the purchase "processing" cover
 * (which blocks every touch until closed) and UiObjects that callers add (the fishing popup).
 * Everything here is kept in UI stage coordinates and follows the UI camera.
 */
public class TopLayer extends Menu {
	/**
	 * Each message lasts 2 seconds and climbs 80 pixels over that time.
	 */
	private static final float MESSAGE_DURATION = 2.0f, MESSAGE_RISE = 80;
	/**
	 * The storage bar hides 2.5 seconds after it was shown or last counted an item.
	 */
	private static final float STORAGE_BAR_DURATION = 2.5f;
	private static final int STORAGE_BAR_WIDTH = 520, STORAGE_BAR_HEIGHT = 110;
	// storage types: 0 silo, 1 barn, 2 fishing tools, 3 lobster pool, 4 duck salon
	private static final String[] STORAGE_ICON_NAMES = { "icon_silo", "icon_barn", "icon_fishingtool", "icon_lobsterpool", "icon_ducksalon" };

	// warning message
	private LabelWrapper messageWrapper;
	/**
	 * Seconds since the current message appeared; a new message resets it to 0.
	 */
	private float messageTimer = 0;
	private int messageX, messageY; // screen coordinates
	private boolean isShowMessage = false;

	// storage bar
	private MyNinePatch storageBarBg;
	private Sprite[] storageIcons;
	private PercentageBar storageBar;
	private LabelWrapper storageLabel;
	/**
	 * Index into storageIcons, plus the capacity and running amount that the label and bar show.
	 */
	private int storageType = 0, storageCapacity = 0, storageAmount = 0;
	private float storageBarTimer = 0;
	private boolean isShowStorageBar = false;
	private int storageBarX, storageBarY; // screen coordinates

	// dragged item information
	private LabelWrapper itemInfoWrapper;
	/**
	 * Item whose held amount is shown; null when nothing is shown.
	 */
	private ItemThing infoItem = null;

	// processing cover
	private Sprite coverSprite;
	private LabelWrapper processingWrapper;
	private boolean isProcessing = false;

	// cloud effect
	private UIGraphicPartObject cloudObject;
	private boolean isShowCloud = false;

	private LinkedList<UiObject> uiObjects;
	private StringBuilder stringBuilder = new StringBuilder(32);

	public TopLayer(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(GameSetting.uiViewportWidth, GameSetting.uiViewportHeight);
		uiObjects = new LinkedList<UiObject>();

		ShadowLabel label = game.getLabelManager().getOutlineLabel(100, Color.WHITE, Color.BLACK);
		messageWrapper = new LabelWrapper(game, label, 0, 0);

		// Centres the 520-wide bar horizontally and places its top 140 pixels below the top of the
		// viewport.
		storageBarX = (int) ((GameSetting.uiViewportWidth - STORAGE_BAR_WIDTH) * 0.5f);
		storageBarY = GameSetting.uiViewportHeight - STORAGE_BAR_HEIGHT - 140;
		storageBarBg = new MyNinePatch(game.getGraphicManager().getAltas(70).findRegion("popup_b"), 16, 16, 16, 16);
		storageBarBg.setSize(STORAGE_BAR_WIDTH, STORAGE_BAR_HEIGHT);
		storageIcons = new Sprite[STORAGE_ICON_NAMES.length];
		for (int i = 0; i < storageIcons.length; i++) {
			storageIcons[i] = game.getGraphicManager().getAltas(69).createSprite(STORAGE_ICON_NAMES[i]);
		}
		MyNinePatch baseBar = new MyNinePatch(game.getGraphicManager().getAltas(69).findRegion("score_bar_a"), 40, 40, 0, 0);
		MyNinePatch progressBar = new MyNinePatch(game.getGraphicManager().getAltas(69).findRegion("score_bar_b"), 15, 15, 0, 0);
		storageBar = new PercentageBar(game, 110, 20, baseBar, progressBar);
		storageBar.defineComponentPosition(0, 0, 33, 33, 380, 320);
		storageLabel = new LabelWrapper(game, game.getLabelManager().getLabel(true, 3, Color.WHITE), 0, 0);
		storageLabel.setTextBounding(true, true);
		storageLabel.setFlows(false, false, false, false);
		storageLabel.setSize(380, 60);

		itemInfoWrapper = new LabelWrapper(game, game.getLabelManager().getOutlineLabel(3, Color.WHITE, Color.BLACK), 0, 0);

		// A 1 by 1 white texture, tinted black at 60% alpha and stretched over the viewport in
		// draw, makes the dark cover. The pixmap can be disposed once the texture is built from
		// it.
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		coverSprite = new Sprite(new Texture(pixmap));
		pixmap.dispose();
		coverSprite.setColor(0, 0, 0, 0.6f);
		processingWrapper = new LabelWrapper(game, game.getLabelManager().getOutlineLabel(100, Color.WHITE, Color.BLACK), 0, 0);
		processingWrapper.setText(game.getResourceBundleHandler().getString("normalPhase.connecting"));

		SkeletonData skeletonData = game.getGraphicManager().getSkeletonData("assets/sspine/cloudEffect");
		Animation[] animations = new Animation[] { skeletonData.getAnimations().get(0) };
		UISpineGraphic cloudSpine = new UISpineGraphic(new Skeleton(skeletonData), animations, game.getSkeletonRenderer());
		// The cloud plays once, so update can see it finish and hide it.
		cloudSpine.setIsAnimationLoop(false);
		cloudObject = new UIGraphicPartObject(game, 0, 0);
		cloudObject.setupGraphic(cloudSpine);

		setVisible(true);
	}

	public void addUiObject(UiObject uiObject) {
		uiObjects.add(uiObject);
	}

	public void removeUiObject(UiObject uiObject) {
		uiObjects.remove(uiObject);
	}

	/**
	 * Warning text "warning." + key, followed by extra, in the middle of the screen.
	 */
	public void showWarningMessage(String key, String extra) {
		showMessage(getWarningText(key, extra), (int) (GameSetting.uiViewportWidth * 0.5f), (int) (GameSetting.uiViewportHeight * 0.5f), true);
	}

	/**
	 * Warning text "warning." + key, followed by extra, centred on a UI stage point.
	 */
	public void showWarningMessage(String key, String extra, int xReferStage, int yReferStage) {
		// Stage points are turned into coordinates relative to the layer by subtracting the
		// layer's position.
		showMessage(getWarningText(key, extra), (int) (xReferStage - getX()), (int) (yReferStage - getY()), true);
	}

	/**
	 * A ready text starting at a UI stage point.
	 */
	public void showSpecificMessage(String text, int xReferStage, int yReferStage) {
		showMessage(text, (int) (xReferStage - getX()), (int) (yReferStage - getY()), false);
	}

	private String getWarningText(String key, String extra) {
		return game.getResourceBundleHandler().getString("warning." + key) + extra;
	}

	private void showMessage(String text, int screenX, int screenY, boolean isCentre) {
		messageWrapper.setText(text);
		// A warning is centred on the point; a specific message starts at it.
		messageX = isCentre ? (int) (screenX - messageWrapper.getWidth() * 0.5f) : screenX;
		messageY = screenY;
		// keep the text on the screen
		if (messageX + messageWrapper.getWidth() > GameSetting.uiViewportWidth) {
			// Example: a 300-wide text centred 50 pixels from the right edge would start at width
			// - 200 and run past the edge, so it moves to width - 300.
			messageX = GameSetting.uiViewportWidth - messageWrapper.getWidth();
		}
		if (messageX < 0) {
			messageX = 0;
		}
		// Only the top is checked, with room left for the 80-pixel climb, so the message never
		// drifts off the top while it rises.
		if (messageY + messageWrapper.getHeight() + MESSAGE_RISE > GameSetting.uiViewportHeight) {
			messageY = (int) (GameSetting.uiViewportHeight - messageWrapper.getHeight() - MESSAGE_RISE);
		}
		// Restarting the timer and alpha lets a new message replace one that is still fading.
		messageTimer = 0;
		messageWrapper.setAlpha(1);
		isShowMessage = true;
	}

	/**
	 * Shows the bar of one storage (amounts as they are before the coming items arrive).
	 */
	public void showStorageBar(int storageType, int capacity, int currentNum) {
		// Types outside the icon array are ignored, which keeps storageIcons[storageType] in range
		// for update and draw.
		if (storageType < 0 || storageType >= storageIcons.length) {
			return;
		}
		this.storageType = storageType;
		this.storageCapacity = capacity;
		this.storageAmount = currentNum;
		updateStorageBar();
		storageBarTimer = 0;
		isShowStorageBar = true;
	}

	/**
	 * An item flown into storage: the bar counts it if it shows that storage, and stays a while
	 * longer.
	 */
	public void updateStorageItemNum(int storageType, int value) {
		// Items for another storage, or items arriving after the bar hid, do not change it. Each
		// counted item restarts the timer, so the bar stays up 2.5 seconds after the last one.
		if (isShowStorageBar && this.storageType == storageType) {
			storageAmount += value;
			updateStorageBar();
			storageBarTimer = 0;
		}
	}

	private void updateStorageBar() {
		stringBuilder.setLength(0);
		stringBuilder.append(storageAmount).append(" / ").append(storageCapacity);
		storageLabel.setText(stringBuilder.toString());
		// With 45 of 50 the label reads 45 / 50 and the bar is 0.9 full; a capacity of 0 gives 0
		// instead of dividing by zero.
		storageBar.setPercentage(storageCapacity > 0 ? storageAmount * 1.0f / storageCapacity : 0);
	}

	/**
	 * Screen point the produced items fly to (the storage icon).
	 */
	public int getStorageIconScreenX() {
		// Offsets from the bar's corner, near where update places the icon at (10, 10).
		return storageBarX + 20;
	}

	public int getStorageIconScreenY() {
		return storageBarY + 15;
	}

	/**
	 * Shows how many of the dragged item the player holds, next to it, while it is dragged.
	 */
	public void setItemInformation(ItemThing item) {
		int amount = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemAmount(item.get_item_id());
		// A negative amount clears the display instead of showing it.
		if (amount >= 0) {
			infoItem = item;
			itemInfoWrapper.setText("x" + amount);
		} else {
			infoItem = null;
		}
	}

	public void showCloudEffect() {
		UISpineGraphic spine = (UISpineGraphic) cloudObject.getUIGraphicPart();
		// Sets the first animation and turns looping off again before flagging the cloud for
		// update and draw.
		spine.setAnimation(0);
		spine.setIsAnimationLoop(false);
		isShowCloud = true;
	}

	public void showProcessingMessage() {
		isProcessing = true;
	}

	public void closeProcessingMessage() {
		isProcessing = false;
	}

	public boolean isProcessing() {
		return isProcessing;
	}

	/**
	 * The processing cover takes every touch; otherwise only added objects can be touched.
	 */
	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn) {
		// While processing, the layer itself is the target and its touch handlers all return true,
		// so every touch is taken here until closeProcessingMessage.
		if (isProcessing) {
			return this;
		}
		TouchAble touched;
		// Added objects are tried in the order they were added; the first visible one that reports
		// a hit wins, and null means this layer takes no touch.
		for (UiObject uiObject : uiObjects) {
			if (uiObject.isVisible()) {
				touched = uiObject.detectTouch(x, y, tileRow, tileColumn);
				if (touched != null) {
					return touched;
				}
			}
		}
		return null;
	}

	@Override
	public boolean handleTouchDown(int x, int y) {
		return true;
	}

	@Override
	public boolean handleDrag(int x, int y) {
		return true;
	}

	@Override
	public boolean handleTouchUp(int x, int y) {
		return true;
	}

	@Override
	public void update(float delta) {
		// The layer's current position, added to the relative positions below so the overlays
		// follow it.
		float stageX = getX(), stageY = getY();

		if (isShowMessage) {
			messageTimer += delta;
			if (messageTimer >= MESSAGE_DURATION) {
				isShowMessage = false;
			} else {
				// rises all the time, fades in the last half second
				float rise = MESSAGE_RISE * messageTimer / MESSAGE_DURATION;
				// Alpha is (2 - t) * 2 capped at 1: full until 1.5 seconds, 0.5 at 1.75 and near 0
				// at the end. At t = 1 the text has climbed 40 pixels.
				messageWrapper.setAlpha(Math.min(1, (MESSAGE_DURATION - messageTimer) * 2));
				messageWrapper.setPosition(messageX, (int) (messageY + rise), stageX, stageY);
			}
		}

		if (isShowStorageBar) {
			storageBarTimer += delta;
			if (storageBarTimer >= STORAGE_BAR_DURATION) {
				isShowStorageBar = false;
			} else {
				storageBarBg.setPosition((int) (storageBarX + stageX), (int) (storageBarY + stageY));
				storageIcons[storageType].setPosition(storageBarX + stageX + 10, storageBarY + stageY + 10);
				storageBar.changePosition(storageBarX + stageX, storageBarY + stageY);
				storageLabel.setPosition(110, 50, storageBarX + stageX, storageBarY + stageY);
			}
		}

		if (infoItem != null) {
			// The count is dropped once a different item, or none, is being dragged, or once the
			// item has no graphic.
			if (game.getGameSystemDataHolder().getCurrentDragItem() != infoItem || infoItem.getGraphic() == null) {
				infoItem = null;
			} else {
				Sprite graphic = infoItem.getGraphic();
				// Placed at the sprite's top-right corner, using the sprite's own coordinates with
				// no layer offset added.
				itemInfoWrapper.setPosition((int) (graphic.getX() + graphic.getWidth()), (int) (graphic.getY() + graphic.getHeight()), 0, 0);
			}
		}

		if (isShowCloud) {
			UISpineGraphic spine = (UISpineGraphic) cloudObject.getUIGraphicPart();
			if (spine.isAnimationFinished()) {
				isShowCloud = false;
			} else {
				// The cloud is kept at the centre of the viewport while it plays.
				cloudObject.setPosition((int) (GameSetting.uiViewportWidth * 0.5f), (int) (GameSetting.uiViewportHeight * 0.5f), stageX, stageY);
			}
		}

		// Added objects update every frame whether visible or not; only touch and draw skip hidden
		// ones.
		for (UiObject uiObject : uiObjects) {
			uiObject.update(delta);
		}
		// coins, diamonds, exp and items flying to the HUD, and the UI particle effects, play on this layer
		game.getTweenEffectTool().update(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Frame time is capped at 0.1 seconds so a long frame does not push the effects far ahead
		// at once.
		float delta = Math.min(Gdx.graphics.getDeltaTime(), 0.1f);
		game.getTweenEffectTool().drawUiParticleEffect(batch, delta);
		game.getTweenEffectTool().drawUiStageEffectObject(batch, delta);
		// Draw order sets the stacking: effects, added objects, cloud, storage bar, item count,
		// message, and the cover last, over all of them.
		for (UiObject uiObject : uiObjects) {
			if (uiObject.isVisible()) {
				uiObject.draw(batch, parentAlpha);
			}
		}
		if (isShowCloud) {
			cloudObject.draw(batch, parentAlpha);
		}
		if (isShowStorageBar) {
			storageBarBg.draw(batch);
			storageIcons[storageType].draw(batch);
			storageBar.draw(batch, parentAlpha);
			storageLabel.draw(batch, parentAlpha);
		}
		if (infoItem != null) {
			itemInfoWrapper.draw(batch, parentAlpha);
		}
		if (isShowMessage) {
			messageWrapper.draw(batch, parentAlpha);
		}
		if (isProcessing) {
			// The cover and its text are placed from the layer's position at draw time, since
			// update has no step for them.
			coverSprite.setBounds(getX(), getY(), GameSetting.uiViewportWidth, GameSetting.uiViewportHeight);
			coverSprite.draw(batch);
			processingWrapper.setPosition((int) ((GameSetting.uiViewportWidth - processingWrapper.getWidth()) * 0.5f),
					(int) (GameSetting.uiViewportHeight * 0.5f), getX(), getY());
			processingWrapper.draw(batch, parentAlpha);
		}
	}
}

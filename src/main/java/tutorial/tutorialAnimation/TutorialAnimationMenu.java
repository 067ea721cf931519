/*
 * The constructor sets up only the background panel; initialSetting adds the animation slot, the
 * message and the OK button. showTutorialAnimation builds those parts if needed. It then picks the
 * skeleton by type range and shows it as a looping spine graphic, taking the text from the key
 * "tutorial.animation." plus the type. The timer runs from each show, and update reveals OK once
 * resetTime is reached.
 */
package tutorial.tutorialAnimation;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import lordaTec.LordaTec;

import service.LabelManager;
import service.assetLoader.SkeletonDataLoader;

import tutorial.TutorialAction;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.UIGraphicPartObject;
import uiObject.UISpineGraphic;
import uiObject.UIUtil;
import uiObject.menu.GeneralMenu;
import uiObject.menu.Panel;
import uiObject.menu.subMenu.CombinedButton;

/**
 * Plays a looping tutorial animation (ShowTutorialAnimationAction's types) with its explanation.
 * The OK button shows once resetTime seconds have passed, so the player sees the animation at
 * least that long; closing calls the close listener once. The farm animations come from
 * GraphicManager's tutorial skeletons; the fish world ones (FISHING, LOBSTER_GROW,
 * FISHING_LOBSTER_ROW) are loaded when first shown and unloaded by disposeAlriNoAnimation.
 */
public class TutorialAnimationMenu extends GeneralMenu {

	public static final int MENUWIDTH = 890, MENUHEIGHT = 650;
	/**
	 * These three types map to indexes 0 to 2 of alriNoSkeletonPaths through type - FISHING.
	 */
	public static final int FISHING = 9, LOBSTER_GROW = 10, FISHING_LOBSTER_ROW = 11;

	// animation type -> GraphicManager tutorial slot (-1: no animation, the text alone)
	private static final int[] tutorialSlots = { 0, 1, -1, 2, 3, 4, 5, 6, 7 };
	/**
	 * The skeleton loader parameter names this atlas, so getAlriNoSkeletonData queues it before
	 * any skeleton.
	 */
	private static final String alriNoAtlasPath = "assets/tutorial/tutorial-f.txt";
	private static final String[] alriNoSkeletonPaths = { "assets/tutorial/tutorial-010", "assets/tutorial/tutorial-011",
			"assets/tutorial/tutorial-012" };

	private UIGraphicPartObject animationObject;
	private LabelWrapper messageLabel;
	private LabelButton okButton;
	private TutorialAction closeMenuListener;
	/**
	 * Both are reset by each showTutorialAnimation; update compares timer against resetTime.
	 */
	private float timer = 0, resetTime = 0;

	public TutorialAnimationMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgA(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		addActor(backgroundPanel);
	}

	/**
	 * Builds the menu's parts; called at game start once the fonts are ready.
	 */
	public void initialSetting() {
		// Emptying the panel first keeps a second call from adding the parts twice.
		backgroundPanel.makeItEmpty();
		animationObject = new UIGraphicPartObject(game, 0, 0);
		animationObject.setIsVisible(false);
		backgroundPanel.addUiObject(animationObject, MENUWIDTH / 2, 230);

		messageLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		messageLabel.setTextBounding(true, false);
		messageLabel.setSize(MENUWIDTH - 200, 100);
		backgroundPanel.addUiObject(messageLabel, 100, MENUHEIGHT - 150);

		okButton = LabelButton.createBt(game, 300, 100, LabelButton.GREEN);
		okButton.setLabelText(game.getResourceBundleHandler().getString("normalPhase.confirm"));
		okButton.addTouchHandler(new CombinedButton.ComEventHandler(game, okButton) {
			@Override
			public void click() {
				closeByButton();
			}
		});
		backgroundPanel.addUiObject(okButton, (MENUWIDTH - 300) / 2, 20);
	}

	public void setCloseMenuListener(TutorialAction closeMenuListener) {
		this.closeMenuListener = closeMenuListener;
	}

	/**
	 * type: one of ShowTutorialAnimationAction's animation types.
	 */
	public void showTutorialAnimation(int type, float resetTime) {
		// Builds the parts the first time if initialSetting has not run yet.
		if (animationObject == null) {
			initialSetting();
		}
		this.resetTime = resetTime;
		timer = 0;
		SkeletonData skeletonData = null;
		Animation animation = null;
		if (type >= FISHING && type <= FISHING_LOBSTER_ROW) {
			skeletonData = getAlriNoSkeletonData(type - FISHING);
			if (skeletonData != null) {
				// the animation is named as its file, e.g. "tutorial-010"
				String path = alriNoSkeletonPaths[type - FISHING];
				// The animation name is the file name after the last '/':
				// "assets/tutorial/tutorial-010" gives "tutorial-010".
				animation = skeletonData.findAnimation(path.substring(path.lastIndexOf('/') + 1));
			}
		} else if (type >= 0 && type < tutorialSlots.length && tutorialSlots[type] >= 0) {
			skeletonData = game.getGraphicManager().getTutorialSkeletonData(tutorialSlots[type]);
			animation = game.getGraphicManager().getTutorialAnimation(tutorialSlots[type]);
		}
		// Both the skeleton and the animation must be found; otherwise the slot is hidden and only
		// the text shows.
		if (skeletonData != null && animation != null) {
			// Builds a new Skeleton on each show, so the animation starts from its beginning.
			UISpineGraphic spine = new UISpineGraphic(new Skeleton(skeletonData), new Animation[] { animation }, game.getSkeletonRenderer());
			spine.setIsAnimationLoop(true);
			animationObject.setupGraphic(spine);
			animationObject.setPosition(MENUWIDTH / 2, 230, 0, 0);
			animationObject.setIsVisible(true);
		} else {
			animationObject.setIsVisible(false);
		}
		messageLabel.setText(game.getResourceBundleHandler().getString("tutorial.animation." + type));
		// A resetTime of 0 or less shows OK at once; otherwise update shows it later.
		okButton.setIsVisible(resetTime <= 0);
		open();
	}

	private SkeletonData getAlriNoSkeletonData(int index) {
		AssetManager assetManager = game.getAssetManager();
		String path = alriNoSkeletonPaths[index];
		if (!assetManager.isLoaded(path)) {
			if (!assetManager.isLoaded(alriNoAtlasPath)) {
				assetManager.load(alriNoAtlasPath, com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
			}
			assetManager.load(path, SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(1f, alriNoAtlasPath, true));
			// Blocks until the skeleton is loaded, so the first show of a fish world type waits
			// here.
			assetManager.finishLoadingAsset(path);
		}
		// Returns null when loading did not produce the asset, which leaves the slot hidden.
		return assetManager.isLoaded(path) ? assetManager.get(path, SkeletonData.class) : null;
	}

	/**
	 * Leaving the fish world: its animations are unloaded.
	 */
	public void disposeAlriNoAnimation() {
		AssetManager assetManager = game.getAssetManager();
		for (String path : alriNoSkeletonPaths) {
			if (assetManager.isLoaded(path)) {
				assetManager.unload(path);
			}
		}
		if (assetManager.isLoaded(alriNoAtlasPath)) {
			assetManager.unload(alriNoAtlasPath);
		}
		// The animation object is hidden only while the menu itself is closed.
		if (animationObject != null && !isVisible()) {
			animationObject.setIsVisible(false);
		}
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		timer += delta;
		// OK is only ever switched on here and stays visible until the next show.
		if (!okButton.isVisible() && timer >= resetTime) {
			okButton.setIsVisible(true);
		}
	}

	@Override
	public void close() {
		super.close();
		if (closeMenuListener != null) {
			// The field is cleared before the callback, so a listener the callback sets stays in
			// place.
			TutorialAction listener = closeMenuListener;
			closeMenuListener = null;
			listener.callback();
		}
	}
}

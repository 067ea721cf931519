package uiObject.menu;

import com.badlogic.gdx.graphics.Color;

import lordaTec.LordaTec;

import service.LabelManager;

import tool.EventHandler;

import uiObject.LabelWrapper;
import uiObject.MyNinePatch;
import uiObject.item.NonDragableItem;

/**
 * A banner (920 wide, placed by UiCreater) that announces a partial level reward: the player's exp
 * has passed one of the current level's thresholds. The reward goes into storage when the banner
 * opens; a tap on the banner, or SHOWTIME seconds, sends the item flying to the storage and hides
 * the banner. It takes no gray layer, so play goes on beneath it.
 */
public class AchievementUnlockMenu extends Menu {

	public static final int MENUWIDTH = 920, MENUHEIGHT = 200;
	private static final float SHOWTIME = 4f;

	private Panel backgroundPanel;
	private LabelWrapper titleLabel, descriptionLabel;
	private NonDragableItem item;
	private float timer = 0;

	public AchievementUnlockMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setVisible(false);
		adjustPosition();

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		backgroundPanel.addBackgroundGraphic(new MyNinePatch(game.getGraphicManager().getAltas(70).findRegion("pop_up_a"), 80, 80, 80, 80));
		titleLabel = new LabelWrapper(game, game.getLabelManager().getLabel(true, 3, Color.WHITE), 0, 0);
		backgroundPanel.addUiObject(titleLabel, 220, 120);
		descriptionLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 0, LabelManager.defaultColor), 0, 0);
		backgroundPanel.addUiObject(descriptionLabel, 220, 60);
		addActor(backgroundPanel);

		addTouchHandler(new EventHandler() {
			@Override
			public boolean handleTouchDown(int pX, int pY) {
				return true;
			}

			@Override
			public boolean handleTouchUp(int pX, int pY) {
				collect();
				return true;
			}
		});
	}

	/**
	 * level: the player's level; itemId x quantity: the reward of the passed threshold.
	 */
	public void openThresholdUnlock(int level, String itemId, int quantity) {
		if (item != null) {
			collect();
		}
		int graphicNo = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(itemId);
		item = game.getItemPool().getNonDragableItem(graphicNo, 0, 0, itemId);
		item.setFixScaleSize(120, 120);
		item.setValue(quantity);
		backgroundPanel.addUiObject(item, 60, 40);
		titleLabel.setText(game.getResourceBundleHandler().getString("ui.levelThreshold.title"));
		descriptionLabel.setText(game.getResourceBundleHandler().getString("ui.levelThreshold.body") + " "
				+ game.getResourceBundleHandler().getString("normalPhase.level") + " " + level);
		game.getGameSystemDataHolder().getPlayerInformationHolder().addItemAmount(itemId, quantity, false);
		timer = 0;
		state = 2;
		setVisible(true);
	}

	private void collect() {
		if (item != null) {
			int x = xReferScreen + (int) item.getPoX();
			int y = yReferScreen + (int) item.getPoY();
			game.getTweenEffectTool().addProductionAnimationUI(item.getGraphicNo(), x, y, item.get_item_id(), 0);
			backgroundPanel.removeUiObject(item);
			game.getItemPool().recycleNonDragableItem(item);
			item = null;
		}
		close();
	}

	@Override
	public void close() {
		state = 0;
		setVisible(false);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		timer += delta;
		if (timer > SHOWTIME) {
			collect();
		}
	}
}

/*
 * Builds one row per achievement once, keeps them in a list and in a map by id, and pages through
 * them five to a page. initialSetting builds the rows, reInitialSetting and open refresh every row
 * from its current tier, and updateAchievementHolder refreshes a single row by id. showPage clamps
 * the page number, hides the page buttons at either end and re-adds only that page's rows to a
 * separate row panel. addReward starts the fly-to-HUD effects from the centre of the menu.
 */
package uiObject.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import lordaTec.LordaTec;

import calnoNia.building.dataHolder.Achievement;
import calnoNia.building.dataHolder.SubAchievement;

import service.LabelManager;

import tool.AchievementHelper;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.MyNinePatch;
import uiObject.PercentageBar;
import uiObject.UiObjectHolder;
import uiObject.UIUtil;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * The achievements, ROWPERPAGE to a page: each with its tier, its progress toward the tier's
 * target, and a claim button once the tier is finished (AchievementHelper.claimAchievement, which
 * sends claim-achievement and calls addReward). The tier's diamonds and exp fly to the HUD and are
 * credited there.
 */
public class AchievementMenu extends GeneralMenu {

	/**
	 * The menu's unscaled size. It is scaled to fit the screen and centred.
	 */
	public static final int MENUWIDTH = 1200, MENUHEIGHT = 760;
	/**
	 * Each row is 1000 by 100, and rows are placed 110 apart.
	 */
	private static final int ROWPERPAGE = 5, ROWWIDTH = 1000, ROWHEIGHT = 100;

	private Array<AchievementRow> rows;
	private ObjectMap<String, AchievementRow> rowHash;
	/**
	 * A panel apart from the background, so showPage can empty it without removing the title, the
	 * close button or the page buttons.
	 */
	private Panel rowPanel;
	/**
	 * Zero-based. It is kept across opens, and showPage clamps it.
	 */
	private int page = 0;
	private LabelButton prePageButton, nextPageButton;

	public AchievementMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgB(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.achievement.title"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 130, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 110, MENUHEIGHT - 140));
		prePageButton = LabelButton.createBt(game, 80, 80, LabelButton.YELLOW);
		prePageButton.setLabelText("<");
		prePageButton.addTouchHandler(new CombinedButton.ComEventHandler(game, prePageButton) {
			@Override
			public void click() {
				// showPage clamps the target, so pressing past either end stays on the end page.
				showPage(page - 1);
			}
		});
		backgroundPanel.addUiObject(prePageButton, 400, 10);
		nextPageButton = LabelButton.createBt(game, 80, 80, LabelButton.YELLOW);
		nextPageButton.setLabelText(">");
		nextPageButton.addTouchHandler(new CombinedButton.ComEventHandler(game, nextPageButton) {
			@Override
			public void click() {
				showPage(page + 1);
			}
		});
		backgroundPanel.addUiObject(nextPageButton, MENUWIDTH - 480, 10);
		addActor(backgroundPanel);

		rowPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		addActor(rowPanel);
		rows = new Array<AchievementRow>();
		rowHash = new ObjectMap<String, AchievementRow>();
	}

	/**
	 * One row per achievement of AchievementHelper, in id order; called at game start.
	 */
	public void initialSetting() {
		// Rows are built only while the list is empty. Later calls, or calls after dispose has
		// emptied the list, only refresh or rebuild as needed.
		if (rows.size == 0) {
			int i = 1;
			Achievement achievement;
			// Ids are idBase plus a two-digit number: 1 gives "01" and 12 gives "12". The loop
			// ends at the first id with no achievement, so a gap in the numbering ends the list.
			while ((achievement = game.getAchievementHelper().getAchievement(AchievementHelper.idBase + (i < 10 ? "0" + i : "" + i))) != null) {
				AchievementRow row = new AchievementRow(achievement);
				rows.add(row);
				// The id map lets updateAchievementHolder find a row without scanning.
				rowHash.put(achievement.getId(), row);
				i++;
			}
		}
		reInitialSetting();
	}

	/**
	 * After the achievements were reset and loaded again.
	 */
	public void reInitialSetting() {
		for (AchievementRow row : rows) {
			row.update(row.achievement.getCurrentSubAchi());
		}
		showPage(page);
	}

	public void updateAchievementHolder(Achievement achievement, SubAchievement subAchievement) {
		AchievementRow row = rowHash.get(achievement.getId());
		// An id with no row is ignored.
		if (row != null) {
			row.update(subAchievement);
		}
	}

	/**
	 * The reward of the claimed tier (preSubAchievement) flies to the HUD.
	 */
	public void addReward(SubAchievement preSubAchievement, SubAchievement newSubAchievement) {
		// A missing claimed tier gives no effect.
		if (preSubAchievement == null) return;
		// The menu's centre in screen units: its screen offset plus half its size times its scale.
		int x = (int) (xReferScreen + MENUWIDTH * 0.5f * getScaleX());
		int y = (int) (yReferScreen + MENUHEIGHT * 0.5f * getScaleY());
		if (preSubAchievement.premium_coin > 0) {
			game.getTweenEffectTool().addDiamondAnimationUI(x, y, preSubAchievement.premium_coin);
		}
		if (preSubAchievement.exp > 0) {
			game.getTweenEffectTool().addExpAnimationUI(x, y, preSubAchievement.exp);
		}
	}

	@Override
	public void open() {
		// Rows are refreshed before the menu shows, so they match current progress.
		reInitialSetting();
		super.open();
	}

	private void showPage(int newPage) {
		// Ceiling division, never less than 1. Eleven rows give (11 + 4) / 5 = 3 pages, and no
		// rows give 1.
		int pageNum = Math.max(1, (rows.size + ROWPERPAGE - 1) / ROWPERPAGE);
		page = Math.max(0, Math.min(pageNum - 1, newPage));
		// The back button is hidden on the first page and the next button on the last.
		prePageButton.setIsVisible(page > 0);
		nextPageButton.setIsVisible(page < pageNum - 1);
		rowPanel.makeItEmpty();
		for (int i = page * ROWPERPAGE; i < rows.size && i < (page + 1) * ROWPERPAGE; i++) {
			int k = i - page * ROWPERPAGE;
			// k is the slot on the page. Slot 0 sits at y = 500, and each later slot is 110 lower,
			// so slot 4 sits at 60.
			rowPanel.addUiObject(rows.get(i), (MENUWIDTH - ROWWIDTH) / 2, MENUHEIGHT - 260 - k * (ROWHEIGHT + 10));
		}
	}

	public void dispose() {
		// After this, initialSetting builds the rows again, because the list is empty.
		rowPanel.makeItEmpty();
		rows.clear();
		rowHash.clear();
	}

	/**
	 * One achievement: name, tier, progress bar and claim button.
	 */
	private class AchievementRow extends UiObjectHolder {
		private Achievement achievement;
		private LabelWrapper nameLabel, countLabel, rewardLabel;
		private PercentageBar bar;
		private LabelButton claimButton;

		public AchievementRow(Achievement achievement) {
			// Space for six child objects, sized to one row.
			super(AchievementMenu.this.game, 0, 0, 6, ROWWIDTH, ROWHEIGHT);
			this.achievement = achievement;
			setupBackgroundGraphic(game.getGraphicManager().getAltas(70).findRegion("popup_b"), 16, 16, 16, 16);
			nameLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
			addUiObject(nameLabel, 20, 55);
			MyNinePatch baseBar = new MyNinePatch(game.getGraphicManager().getAltas(69).findRegion("score_bar_a"), 40, 40, 0, 0);
			MyNinePatch progressBar = new MyNinePatch(game.getGraphicManager().getAltas(69).findRegion("score_bar_b"), 15, 15, 0, 0);
			bar = new PercentageBar(game, 0, 0, baseBar, progressBar);
			bar.defineComponentPosition(0, 0, 33, 33, 400, 334);
			addUiObject(bar, 20, 5);
			countLabel = new LabelWrapper(game, game.getLabelManager().getLabel(true, 0, Color.WHITE), 0, 0);
			addUiObject(countLabel, 180, 15);
			rewardLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 0, LabelManager.defaultColor), 0, 0);
			addUiObject(rewardLabel, 470, 35);
			claimButton = LabelButton.createBt(game, 220, 80, LabelButton.GREEN);
			claimButton.setLabelText(game.getResourceBundleHandler().getString("ui.achievement.claim"));
			claimButton.addTouchHandler(new CombinedButton.ComEventHandler(game, claimButton) {
				@Override
				public void click() {
					game.getAchievementHelper().claimAchievement(AchievementRow.this.achievement.getId());
				}
			});
			addUiObject(claimButton, ROWWIDTH - 240, 10);
		}

		public void update(SubAchievement subAchievement) {
			int tier = achievement.getCurrentTier();
			nameLabel.setText(game.getResourceBundleHandler().getString("achievement." + achievement.getId() + ".name") + " " + tier);
			int count = achievement.getCount(tier);
			// With no sub-achievement, the target is 0.
			int reqAmount = subAchievement == null ? 0 : subAchievement.getReqAmount();
			// Fraction of the target, capped at 1. A count of 30 against 50 gives 0.6, and a
			// target of 0 shows a full bar.
			bar.setPercentage(reqAmount > 0 ? Math.min(1f, count * 1.0f / reqAmount) : 1f);
			// The count shown is capped at the target: 70 against 50 reads "50/50", and with no
			// sub-achievement it reads "0/0".
			countLabel.setText(Math.min(count, reqAmount) + "/" + reqAmount);
			// Diamonds, then exp, of the current tier. The label is blank with no sub-achievement.
			rewardLabel.setText(subAchievement == null ? "" : subAchievement.premium_coin + " / " + subAchievement.exp);
			// Claiming is offered only while the current tier is finished.
			claimButton.setIsVisible(achievement.isCurrentTierFinished());
		}
	}
}

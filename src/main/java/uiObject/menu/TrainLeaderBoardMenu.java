/*
 * Builds and pages two ranking lists for the train score. friendRanks is rebuilt from the player's
 * own entry plus the followed farms and friends, with duplicates removed by user id and scores
 * sorted highest first. globalRanks is replaced in full by setGlobalRankData. setFriendEntry and
 * setGlobalRankData hand their work to Gdx.app.postRunnable so it runs on the render thread, and
 * each list is redrawn only while its tab is selected and the menu is visible. showPage fills the
 * eight row buttons from the current list and keeps rowDatas in step, so tapping a row visits the
 * entry shown on it.
 */
package uiObject.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.dataHolder.FacebookData;
import calnoNia.building.dataHolder.RankDataHolder;

import java.util.LinkedList;

import server.SendAndFetchThread;

import service.LabelManager;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.UIUtil;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * The train score leaderboard in two tabs: the player among the farms followed and the Facebook
 * friends, and the world ranking (asked for on open, thread 22, answered by setGlobalRankData).
 * A row of a farm visits it.
 */
public class TrainLeaderBoardMenu extends GeneralMenu {

	public static final int MENUWIDTH = 1000, MENUHEIGHT = 760;
	public static final int FRIEND_TAB = 0, GLOBAL_TAB = 1;
	/**
	 * Rows per page: row i of page p shows list index p * 8 + i.
	 */
	private static final int ROWPERPAGE = 8;

	/**
	 * The own train score from setOwnRankData, used for the player's own entry in the friend list.
	 */
	private int ownScore = 0;
	/**
	 * Held so the friend list can be rebuilt on open and whenever the own score changes.
	 */
	private LinkedList<FacebookData> followTo, facebookFriends;
	private Array<RankDataHolder> friendRanks, globalRanks;
	/**
	 * Tab and page are kept across closing, so open returns to the last tab; selectTab sets the
	 * page back to 0.
	 */
	private int currentTab = FRIEND_TAB;
	private int page = 0;
	private LabelButton[] rows;
	/**
	 * The entry behind each row, or null while that row is hidden; row taps read it.
	 */
	private RankDataHolder[] rowDatas;
	private LabelButton prePageButton, nextPageButton;

	public TrainLeaderBoardMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);
		friendRanks = new Array<RankDataHolder>();
		globalRanks = new Array<RankDataHolder>();

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgB(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.train.leaderboard"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 130, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 110, MENUHEIGHT - 140));

		String[] tabKeys = { "ui.train.friendRank", "ui.train.globalRank" };
		for (int i = 0; i < tabKeys.length; i++) {
			// Copied to a final for the click handler. Index 0 is FRIEND_TAB and 1 is GLOBAL_TAB,
			// following the order of tabKeys.
			final int tab = i;
			final LabelButton tabButton = LabelButton.createBt(game, 260, 70, LabelButton.YELLOW);
			tabButton.setLabelText(game.getResourceBundleHandler().getString(tabKeys[i]));
			tabButton.addTouchHandler(new CombinedButton.ComEventHandler(game, tabButton) {
				@Override
				public void click() {
					selectTab(tab);
				}
			});
			// The two tabs sit at x 80 and 360.
			backgroundPanel.addUiObject(tabButton, 80 + i * 280, MENUHEIGHT - 220);
		}

		rows = new LabelButton[ROWPERPAGE];
		rowDatas = new RankDataHolder[ROWPERPAGE];
		for (int i = 0; i < ROWPERPAGE; i++) {
			final int rowIndex = i;
			rows[i] = new LabelButton(game, 0, 0, 1, MENUWIDTH - 160, 56);
			rows[i].addLabel(game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor));
			rows[i].addTouchHandler(new CombinedButton.ComEventHandler(game, rows[i]) {
				@Override
				public void click() {
					visit(rowDatas[rowIndex]);
				}
			});
			// Rows stack downward 60 px apart from y 460, so row 7 sits at 460 - 420 = 40.
			backgroundPanel.addUiObject(rows[i], 80, MENUHEIGHT - 300 - i * 60);
		}

		prePageButton = LabelButton.createBt(game, 80, 70, LabelButton.YELLOW);
		prePageButton.setLabelText("<");
		prePageButton.addTouchHandler(new CombinedButton.ComEventHandler(game, prePageButton) {
			@Override
			public void click() {
				// showPage clamps the page number, so the buttons need no bounds check here.
				showPage(page - 1);
			}
		});
		backgroundPanel.addUiObject(prePageButton, 300, 10);
		nextPageButton = LabelButton.createBt(game, 80, 70, LabelButton.YELLOW);
		nextPageButton.setLabelText(">");
		nextPageButton.addTouchHandler(new CombinedButton.ComEventHandler(game, nextPageButton) {
			@Override
			public void click() {
				showPage(page + 1);
			}
		});
		backgroundPanel.addUiObject(nextPageButton, MENUWIDTH - 380, 10);
		addActor(backgroundPanel);
	}

	public void setOwnRankData(int score) {
		ownScore = score;
		// A new own score rebuilds the friend list at once, on the calling thread.
		buildFriendRanks();
	}

	/**
	 * Either list may be null, which keeps the one given before.
	 */
	public void setFriendEntry(LinkedList<FacebookData> followTo, LinkedList<FacebookData> facebookFriends) {
		// The null checks let a caller update one list without losing the other.
		if (followTo != null) this.followTo = followTo;
		if (facebookFriends != null) this.facebookFriends = facebookFriends;
		// may come from a network thread
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				buildFriendRanks();
			}
		});
	}

	/**
	 * The first num entries of datas, best first.
	 */
	public void setGlobalRankData(final RankDataHolder[] datas, final int num) {
		// comes from the ranking thread
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// The old global list is dropped in full. Only the first num slots are read and
				// null slots are skipped, so fewer than num entries may remain.
				globalRanks.clear();
				for (int i = 0; i < num; i++) {
					if (datas[i] != null) globalRanks.add(datas[i]);
				}
				// When this tab is not showing, the new data waits for the next showPage.
				if (currentTab == GLOBAL_TAB && isVisible()) {
					// Keeps the current page; showPage clamps it if the new list is shorter.
					showPage(page);
				}
			}
		});
	}

	private void buildFriendRanks() {
		friendRanks.clear();
		// The player's own entry goes in first, so addFriends drops any friend entry that carries
		// the player's own user id.
		RankDataHolder own = new RankDataHolder();
		own.user_id = GameSetting.user_id;
		own.name = game.getGameSystemDataHolder().getPlayerInformationHolder().getFarmName();
		own.user_level = game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel();
		own.score = ownScore;
		friendRanks.add(own);
		// Followed farms are added before friends, so a user in both lists keeps the followed
		// entry's data.
		addFriends(followTo);
		addFriends(facebookFriends);
		// Sorts by score, highest first: scores 120, 300 and 80 end up as 300, 120, 80.
		friendRanks.sort(new java.util.Comparator<RankDataHolder>() {
			@Override
			public int compare(RankDataHolder a, RankDataHolder b) {
				return b.score - a.score;
			}
		});
		if (currentTab == FRIEND_TAB && isVisible()) {
			showPage(page);
		}
	}

	private void addFriends(LinkedList<FacebookData> list) {
		if (list == null) return;
		// Locks on the list itself, so a writer that also synchronizes on it cannot change it
		// during the loop.
		synchronized (list) {
			for (FacebookData data : list) {
				// Entries without a user id can be neither deduplicated nor visited, so they are
				// skipped.
				if (data.get_user_id() == null || data.get_user_id().equals("")) continue;
				boolean isAdded = false;
				for (RankDataHolder rank : friendRanks) {
					if (data.get_user_id().equals(rank.user_id)) {
						isAdded = true;
						break;
					}
				}
				if (isAdded) continue;
				RankDataHolder rank = new RankDataHolder();
				rank.user_id = data.get_user_id();
				rank.facebook_id = data.get_facebook_id();
				rank.name = data.get_user_world_name();
				rank.user_level = data.get_user_level();
				rank.score = data.getScore();
				friendRanks.add(rank);
			}
		}
	}

	private void selectTab(int tab) {
		currentTab = tab;
		if (tab == GLOBAL_TAB) {
			// Each switch to the world tab, including the one done by open, starts a new
			// GET_RANKDATA fetch thread; until it is answered, the previous global list stays on
			// show.
			new SendAndFetchThread(game, SendAndFetchThread.GET_RANKDATA, GameSetting.user_id).start();
		}
		showPage(0);
	}

	private void showPage(int newPage) {
		Array<RankDataHolder> ranks = currentTab == GLOBAL_TAB ? globalRanks : friendRanks;
		{
			// The page count rounds up and is at least 1: 20 entries give (20 + 7) / 8 = 3 pages,
			// and 0 entries give one empty page.
			int pageNum = Math.max(1, (ranks.size + ROWPERPAGE - 1) / ROWPERPAGE);
			// Clamped to 0..pageNum - 1, so "<" on the first page and ">" on the last page leave
			// the page unchanged.
			page = Math.max(0, Math.min(pageNum - 1, newPage));
			prePageButton.setIsVisible(page > 0);
			nextPageButton.setIsVisible(page < pageNum - 1);
			for (int i = 0; i < ROWPERPAGE; i++) {
				// The rank shown is the list position plus 1: page 1, row 2 is index 10 and shows
				// rank 11.
				int index = page * ROWPERPAGE + i;
				if (index < ranks.size) {
					RankDataHolder data = ranks.get(index);
					rowDatas[i] = data;
					rows[i].setLabelText((index + 1) + ".  " + data.name + "  (" + data.user_level + ")   " + data.score);
					rows[i].setIsVisible(true);
				} else {
					rowDatas[i] = null;
					rows[i].setIsVisible(false);
				}
			}
		}
	}

	private void visit(RankDataHolder data) {
		// Nothing happens for an empty row, an entry without a user id, or the player's own row.
		if (data == null || data.user_id == null || data.user_id.equals(GameSetting.user_id)) return;
		closeByButton();
		// A null facebook_id is passed on as an empty string.
		game.visitFriendWorld(data.user_id, data.name, data.user_level, data.facebook_id == null ? "" : data.facebook_id);
	}

	@Override
	public void open() {
		// Rebuilds the friend list from the held lists; selectTab then shows page 0 of the last
		// tab.
		buildFriendRanks();
		selectTab(currentTab);
		super.open();
	}

	public void dispose() {
		// Only the rank lists are emptied; the held friend lists and the row buttons remain.
		friendRanks.clear();
		globalRanks.clear();
	}
}

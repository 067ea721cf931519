/*
 * A full-width bar of photo slots along the bottom: one fixed NPC slot, then seven slots filled
 * page by page from the selected tab's list. selectTab copies the entries that have a user id from
 * one of PlayerInformationHolder's four lists into shownDatas and shows page 0. showPage maps the
 * page onto the seven slots and asks FBPhotoManager for each photo. Network callbacks pass through
 * Gdx.app.postRunnable before they touch the UI or the settings. Follow changes edit the follow-to
 * list directly and redraw the bar when that tab is showing. The two tutorial listeners each fire
 * once.
 */
package uiObject.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.dataHolder.FacebookData;

import java.util.LinkedList;

import server.SendAndFetchThread;

import service.PlayerInformationHolder;

import tutorial.TutorialAction;

import uiObject.LabelButton;
import uiObject.MyNinePatch;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.FacebookPhoto;

/**
 * The friend bar along the bottom of the screen, opened by the HUD's social button (hidden while
 * the bar is open). Its first photo is the NPC farm; the tabs list Facebook friends who play,
 * followers, farms followed and last helpers; a photo visits that farm. Without a Facebook login
 * it offers the login (FacebookUtil.login); with one, inviting friends. Follow state is kept in
 * PlayerInformationHolder's lists (at most MAXFOLLOWNUM farms followed).
 * state: 0 closed, 2 open.
 */
public class FriendMenu extends Menu {

	public static final int MENUHEIGHT = 220;
	public static final int FRIENDS = 0, FOLLOWERS = 1, FOLLOWTO = 2, HELPERS = 3;
	public static final int MAXFOLLOWNUM = 6;
	/**
	 * Slot i is at x 240 + i * 148 (134 wide plus a 14 gap), so the seventh slot starts at 1128.
	 */
	private static final int PHOTONUM = 7, PHOTOSIZE = 134;
	private static final String NPCFARMID = "default-npc-peter";

	private Panel backgroundPanel, photoPanel;
	private FacebookPhoto johnPhoto;
	private FacebookPhoto[] photos;
	private LabelButton[] tabButtons;
	private LabelButton loginButton, inviteButton, prePageButton, nextPageButton;
	/**
	 * currentTab is kept across closing, so reopening shows the same tab, starting again at its
	 * first page.
	 */
	private int currentTab = FRIENDS;
	private int page = 0;
	/**
	 * The filtered entries that paging works over. Each selectTab clears and rebuilds it.
	 */
	private Array<FacebookData> shownDatas;
	/**
	 * Each listener is cleared just before it is called, so it fires only once per set.
	 */
	private TutorialAction openListener, visitWorldListener;

	public FriendMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(GameSetting.uiViewportWidth, MENUHEIGHT);
		// The bar's screen reference is fixed at the bottom-left origin.
		xReferScreen = 0;
		yReferScreen = 0;
		setVisible(false);
		shownDatas = new Array<FacebookData>();

		backgroundPanel = new Panel(this, GameSetting.uiViewportWidth, MENUHEIGHT);
		backgroundPanel.addBackgroundGraphic(new MyNinePatch(game.getGraphicManager().getAltas(70).findRegion("popup_b"), 16, 16, 16, 16));
		addActor(backgroundPanel);

		String[] tabKeys = { "ui.friend.friends", "ui.friend.followers", "ui.friend.followTo", "ui.friend.helpers" };
		tabButtons = new LabelButton[tabKeys.length];
		for (int i = 0; i < tabKeys.length; i++) {
			// The loop index is copied into a final local so each tab handler keeps its own tab
			// number.
			final int tab = i;
			tabButtons[i] = LabelButton.createBt(game, 180, 50, LabelButton.YELLOW, 0);
			tabButtons[i].setLabelText(game.getResourceBundleHandler().getString(tabKeys[i]));
			tabButtons[i].addTouchHandler(new CombinedButton.ComEventHandler(game, tabButtons[i]) {
				@Override
				public void click() {
					selectTab(tab);
				}
			});
			backgroundPanel.addUiObject(tabButtons[i], 20 + i * 190, MENUHEIGHT - 55);
		}

		final LabelButton closeButton = LabelButton.createBt(game, 80, 50, LabelButton.YELLOW, 0);
		closeButton.setLabelText("X");
		closeButton.addTouchHandler(new CombinedButton.ComEventHandler(game, closeButton) {
			@Override
			public void click() {
				// This is the bar's own close, which also shows the social button again.
				close();
			}
		});
		backgroundPanel.addUiObject(closeButton, GameSetting.uiViewportWidth - 100, MENUHEIGHT - 55);

		// Login and invite share one position; updateLoginButtons shows exactly one of them.
		loginButton = LabelButton.createBt(game, 260, 60, LabelButton.GREEN, 0);
		loginButton.setLabelText(game.getResourceBundleHandler().getString("ui.setting.facebookLogin"));
		loginButton.addTouchHandler(new CombinedButton.ComEventHandler(game, loginButton) {
			@Override
			public void click() {
				game.getFacebookUtil().login();
			}
		});
		backgroundPanel.addUiObject(loginButton, GameSetting.uiViewportWidth - 380, MENUHEIGHT - 60);

		inviteButton = LabelButton.createBt(game, 260, 60, LabelButton.GREEN, 0);
		inviteButton.setLabelText(game.getResourceBundleHandler().getString("ui.friend.invite"));
		inviteButton.addTouchHandler(new CombinedButton.ComEventHandler(game, inviteButton) {
			@Override
			public void click() {
				game.getFacebookUtil().publishAppRequestDialog(game.getResourceBundleHandler().getString("facebook.invite.message"));
			}
		});
		backgroundPanel.addUiObject(inviteButton, GameSetting.uiViewportWidth - 380, MENUHEIGHT - 60);

		prePageButton = LabelButton.createBt(game, 60, 120, LabelButton.YELLOW);
		prePageButton.setLabelText("<");
		prePageButton.addTouchHandler(new CombinedButton.ComEventHandler(game, prePageButton) {
			@Override
			public void click() {
				// showPage clamps the page, so tapping past either end leaves the page unchanged.
				showPage(page - 1);
			}
		});
		backgroundPanel.addUiObject(prePageButton, 170, 15);
		nextPageButton = LabelButton.createBt(game, 60, 120, LabelButton.YELLOW);
		nextPageButton.setLabelText(">");
		nextPageButton.addTouchHandler(new CombinedButton.ComEventHandler(game, nextPageButton) {
			@Override
			public void click() {
				showPage(page + 1);
			}
		});
		backgroundPanel.addUiObject(nextPageButton, GameSetting.uiViewportWidth - 80, 15);

		photoPanel = new Panel(this, GameSetting.uiViewportWidth, MENUHEIGHT);
		addActor(photoPanel);

		// the NPC farm, always first
		johnPhoto = new FacebookPhoto(game, 0, 0, 6, PHOTOSIZE, PHOTOSIZE, false);
		// The NPC photo gets its id, name and picture once here; showPage never refills it.
		johnPhoto.resetWithNewData(NPCFARMID, 0, game.getResourceBundleHandler().getString("npc.farm.name"), "");
		johnPhoto.setPhoto(game.getGraphicManager().getAltas(69).createSprite("npc-randy-photo"));
		johnPhoto.setIsButton(true);
		johnPhoto.setCanTransform(true);
		johnPhoto.addTouchHandler(new CombinedButton.ComEventHandler(game, johnPhoto) {
			@Override
			public void click() {
				visitWorld(johnPhoto);
			}
		});
		photoPanel.addUiObject(johnPhoto, 20, 10);

		photos = new FacebookPhoto[PHOTONUM];
		for (int i = 0; i < PHOTONUM; i++) {
			final FacebookPhoto photo = new FacebookPhoto(game, 0, 0, 6, PHOTOSIZE, PHOTOSIZE, true);
			photo.setIsButton(true);
			photo.setCanTransform(true);
			photo.addTouchHandler(new CombinedButton.ComEventHandler(game, photo) {
				@Override
				public void click() {
					visitWorld(photo);
				}
			});
			photos[i] = photo;
			photoPanel.addUiObject(photo, 240 + i * (PHOTOSIZE + 14), 10);
		}
	}

	/**
	 * At game start: friends and follow lists as the server sent them, and the Facebook friends
	 * when logged in.
	 */
	public void initialSetting() {
		// Friends data is only asked for when the saved connection flag and the live login both
		// say yes.
		if (GameSetting.isFacebookConnected && game.getFacebookUtil().isLoggedIn()) {
			game.getSendAndFetchManager().getFacebookFriendsData();
		}
		updateLoginButtons();
		// Fills the bar from whatever the lists hold now. Friend farms that arrive later redraw it
		// through friendWorldsDataCallback.
		selectTab(currentTab);
	}

	private void updateLoginButtons() {
		boolean isLoggedIn = GameSetting.isFacebookConnected;
		loginButton.setIsVisible(!isLoggedIn);
		inviteButton.setIsVisible(isLoggedIn);
	}

	/**
	 * The Facebook friends (thread 11): their farms are asked for next (thread 15).
	 */
	public void facebookFriendsDataCallback(LinkedList<FacebookData> facebookFriends) {
		// An empty friends list starts no farm request, so the friends tab stays as it was.
		if (facebookFriends.size() > 0) {
			new SendAndFetchThread(game, SendAndFetchThread.GET_WORLDDATABYFACEBOOKID, facebookFriends).start();
		}
	}

	/**
	 * The farms of the Facebook friends are known.
	 */
	public void friendWorldsDataCallback(LinkedList<FacebookData> facebookFriends) {
		// comes from a network thread
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Only redraws when the friends tab is on screen; otherwise the new data shows the
				// next time that tab is selected.
				if (currentTab == FRIENDS) {
					selectTab(FRIENDS);
				}
			}
		});
	}

	/**
	 * The Facebook login is registered with the server.
	 */
	public void fbLoginRegisteredCallback() {
		// may come from a network thread
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Marks the account as connected and stops further encouragement. It saves both
				// flags, swaps login for invite, fetches friends, and closes the encourage prompt
				// if it is showing.
				GameSetting.isFacebookConnected = true;
				GameSetting.isNeedToEncourageFBLogin = false;
				GameSetting.saveSystemSetting(game);
				updateLoginButtons();
				game.getSendAndFetchManager().getFacebookFriendsData();
				FBLoginEncourageMenu encourageMenu = game.getUiCreater().getFBLoginEncourageMenu();
				if (encourageMenu.isVisible()) {
					encourageMenu.close();
				}
			}
		});
	}

	public boolean isFacebookFriend(String facebookId) {
		// A null or empty id never counts as a friend.
		if (facebookId == null || facebookId.equals("")) return false;
		LinkedList<FacebookData> friends = game.getGameSystemDataHolder().getPlayerInformationHolder().getFacebookFriends();
		// Scans under the same lock on the friends list that selectTab uses.
		synchronized (friends) {
			for (FacebookData data : friends) {
				if (facebookId.equals(data.get_facebook_id())) return true;
			}
		}
		return false;
	}

	public boolean isFollowTo(String userId) {
		for (FacebookData data : game.getGameSystemDataHolder().getPlayerInformationHolder().getFacebookFollowTo()) {
			// userId must not be null here, since equals is called on it.
			if (userId.equals(data.get_user_id())) return true;
		}
		return false;
	}

	/**
	 * Follows the farm; false when MAXFOLLOWNUM farms are followed already.
	 */
	public boolean insertFollowTo(FacebookData facebookData, String userId) {
		LinkedList<FacebookData> followTo = game.getGameSystemDataHolder().getPlayerInformationHolder().getFacebookFollowTo();
		// The limit is checked before the duplicate check, so with six farms followed this returns
		// false even for a farm that is already followed.
		if (followTo.size() >= MAXFOLLOWNUM) return false;
		// A farm that is already followed counts as success, and no second entry is added.
		if (isFollowTo(userId)) return true;
		FacebookData data = facebookData;
		// Without data, the entry is built from the friend farm held in PlayerInformationHolder,
		// together with the given userId.
		if (data == null) {
			PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
			data = new FacebookData();
			data.set_user_id(userId);
			data.set_facebook_id(playerInformationHolder.getFriendFacebookId());
			data.set_user_world_name(playerInformationHolder.getFriendFarmName());
			data.set_user_level(playerInformationHolder.getFriendLevel());
		} else {
			// a copy: the banner's photo reuses its data for the next farm visited
			data = new FacebookData(facebookData.getFacebookName(), facebookData.get_facebook_id(), facebookData.getPhotoUrl());
			// The given userId is used when the source data has none.
			data.set_user_id(facebookData.get_user_id() == null ? userId : facebookData.get_user_id());
			data.set_user_world_name(facebookData.get_user_world_name());
			data.set_user_level(facebookData.get_user_level());
		}
		followTo.add(data);
		if (currentTab == FOLLOWTO) selectTab(FOLLOWTO);
		return true;
	}

	public void cancelFollowTo(String userId) {
		LinkedList<FacebookData> followTo = game.getGameSystemDataHolder().getPlayerInformationHolder().getFacebookFollowTo();
		FacebookData found = null;
		for (FacebookData data : followTo) {
			// Only the first entry with this id is removed.
			if (userId.equals(data.get_user_id())) {
				found = data;
				break;
			}
		}
		// An unknown id changes nothing, but the follow-to tab is still redrawn if it is showing.
		if (found != null) followTo.remove(found);
		if (currentTab == FOLLOWTO) selectTab(FOLLOWTO);
	}

	/**
	 * The tutorial's way to the NPC farm.
	 */
	public FacebookPhoto getJohnPhoto() {
		return johnPhoto;
	}

	public void setOpenListener(TutorialAction openListener) {
		this.openListener = openListener;
	}

	public void setVisitWorldListener(TutorialAction visitWorldListener) {
		this.visitWorldListener = visitWorldListener;
	}

	private void selectTab(int tab) {
		currentTab = tab;
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		LinkedList<FacebookData> list;
		switch (tab) {
		case FOLLOWERS: list = playerInformationHolder.getFacebookFollowers(); break;
		case FOLLOWTO: list = playerInformationHolder.getFacebookFollowTo(); break;
		case HELPERS: list = playerInformationHolder.getFacebookLastHelpers(); break;
		default: list = playerInformationHolder.getFacebookFriends(); break;
		}
		shownDatas.clear();
		// The list is read under its own lock while the visitable entries are copied.
		synchronized (list) {
			for (FacebookData data : list) {
				// only players with a farm can be visited
				if (data.get_user_id() != null && !data.get_user_id().equals("")) {
					shownDatas.add(data);
				}
			}
		}
		for (int i = 0; i < tabButtons.length; i++) {
			// The selected tab is drawn at 1.1 times its size, the others at normal size.
			tabButtons[i].setScale(i == tab ? 1.1f : 1.0f);
		}
		showPage(0);
	}

	private void showPage(int newPage) {
		// Rounds up and always allows at least one page: 0 entries give 1 page, 7 give 1, and 8
		// give 2.
		int pageNum = Math.max(1, (shownDatas.size + PHOTONUM - 1) / PHOTONUM);
		// Clamps into 0 to pageNum - 1; for example, asking for page 3 of 2 pages gives page 1.
		page = Math.max(0, Math.min(pageNum - 1, newPage));
		prePageButton.setIsVisible(page > 0);
		nextPageButton.setIsVisible(page < pageNum - 1);
		for (int i = 0; i < PHOTONUM; i++) {
			// Slot i shows entry page * 7 + i. Slots past the end of the list, on the last page,
			// are hidden.
			int index = page * PHOTONUM + i;
			if (index < shownDatas.size) {
				FacebookData data = shownDatas.get(index);
				// The photo is given the list's own entry object, not a copy.
				photos[i].setFacebookData(data);
				photos[i].resetWithNewData(data.get_user_id(), data.get_user_level(), data.get_user_world_name(), data.get_facebook_id());
				photos[i].resetUserDataUI();
				photos[i].setIsFollowTo(isFollowTo(data.get_user_id()));
				// Each slot's picture is requested again on every page or tab change.
				game.getGameManager().getFBPhotoManager().getFBPhoto(photos[i]);
				photos[i].setIsVisible(true);
			} else {
				photos[i].setIsVisible(false);
			}
		}
	}

	private void visitWorld(FacebookPhoto photo) {
		// Any focus on the NPC photo is dropped before leaving.
		johnPhoto.setIsFocus(false);
		close();
		// The bar closes before the visit, which also brings the social button back.
		game.visitFriendWorld(photo.getUserId(), photo.getFarmName(), photo.getUserLevel(), photo.getFBID());
		if (visitWorldListener != null) {
			// The field is cleared before the call, so a second visit does not fire the listener
			// again, and a new listener set inside the callback is kept.
			TutorialAction listener = visitWorldListener;
			visitWorldListener = null;
			listener.callback();
		}
	}

	@Override
	public void open() {
		state = 2;
		setVisible(true);
		updateLoginButtons();
		selectTab(currentTab);
		// Every open brings the encourage prompt up again while the flag is set and there is no
		// connection.
		if (GameSetting.isNeedToEncourageFBLogin && !GameSetting.isFacebookConnected) {
			game.getUiCreater().getFBLoginEncourageMenu().open();
		}
		if (openListener != null) {
			TutorialAction listener = openListener;
			openListener = null;
			listener.callback();
		}
	}

	@Override
	public void close() {
		state = 0;
		setVisible(false);
		// The social button, hidden while the bar is open, comes back on every close.
		game.getUiCreater().getSocialButton().setIsVisible(true);
	}

	public void dispose() {
		// Only the shown list is emptied; the photo slots and their handlers stay.
		shownDatas.clear();
	}
}

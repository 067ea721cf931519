package uiObject.menu.npcMenu;

import com.badlogic.gdx.utils.Array;

import calnoNia.Tile;
import calnoNia.World;
import calnoNia.building.dataHolder.SaleOrder;
import calnoNia.character.npc.Tom;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import service.LabelManager;
import service.PlayerInformationHolder;
import service.WorldInformationHolder;

import tool.EventHandler;
import tool.MapVersionControl;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.MyNinePatch;
import uiObject.TransUiObjectHolder;
import uiObject.UiObject;
import uiObject.UiObjectHolder;
import uiObject.item.GraphicItem;
import uiObject.item.ItemThing;
import uiObject.menu.GeneralMenu;
import uiObject.menu.Panel;
import uiObject.menu.subMenu.CombinedButton;

/**
 * The menus of Tom the seeker, who owns the Tom character. openMenu(type) shows:
 * 0 hire Tom; 1 (hired) pick the item he goes to look for; 2 the three offers he came back with,
 * one of which is bought (create-seeker-request) and brought to the tray; 3 resting, with the time
 * until he is available and until the hire ends; 4 the greeting after he was hired.
 */
public class TomCombinedMenu extends GeneralMenu {
	public static final int MENUWIDTH = 1280, MENUHEIGHT = 420;
	public static final int HIRE = 0, SEARCH = 1, CHOICE = 2, REST = 3, GREETING = 4;

	/** The hire package sent with hire-seeker, and how long it lasts. */
	public static final String HIRE_PACKAGE = "seeker-package-01";
	public static final long HIRE_DURATION = 24L * 60 * 60 * 1000;
	private static final int MAX_CANDIDATES = 8, CHOICE_NUM = 3;

	private Tom tomRef;
	private int menuType = HIRE;

	private LabelWrapper messageWrapper;
	private LabelButton actionButton;
	private UiObjectHolder optionHolder;
	private Array<String> candidateIds = new Array<String>(MAX_CANDIDATES);
	private SaleOrder[] choices = new SaleOrder[CHOICE_NUM];

	public TomCombinedMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		MyNinePatch base = new MyNinePatch(game.getGraphicManager().getAltas(70).findRegion("pop_up_a"), 80, 80, 80, 80);
		base.setSize(MENUWIDTH, MENUHEIGHT);
		backgroundPanel.addBackgroundGraphicNoPos(base);
		addActor(backgroundPanel);

		GraphicItem tomPicture = new GraphicItem(game, 40, 40);
		tomPicture.setupGraphic(game.getGraphicManager().getAltas(87).createSprite("tom"));

		messageWrapper = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		messageWrapper.setTextBounding(true, false);
		messageWrapper.setFlows(true, false, false, true);
		messageWrapper.setSize(MENUWIDTH - 500, 120);
		messageWrapper.setPosition(360, MENUHEIGHT - 170, 0, 0);

		optionHolder = new UiObjectHolder(game, 360, 130, MAX_CANDIDATES * 2, MENUWIDTH - 420, 140);

		actionButton = LabelButton.createBt(game, 300, 100, LabelButton.GREEN);
		actionButton.setLabelText(game.getResourceBundleHandler().getString("normalPhase.ok"));
		actionButton.setPosition(MENUWIDTH - 360, 30, 0, 0);
		actionButton.addTouchHandler(new CombinedButton.ComEventHandler(game, actionButton) {
			@Override
			public void click() {
				onAction();
			}
		});

		backgroundPanel.addUiObject(tomPicture);
		backgroundPanel.addUiObject(messageWrapper);
		backgroundPanel.addUiObject(optionHolder);
		backgroundPanel.addUiObject(actionButton);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 100, MENUHEIGHT - 100));
		adjustPosition();

		tomRef = new Tom(game, 0, 0);
	}

	public Tom getTomRef() {
		return tomRef;
	}

	/**
	 * The seeker times from the server (ms): from when he is available and when the hire ends.
	 * Comes with the own world's data; Tom joins that world (once), at his resting place.
	 */
	public void setData(long seeker_available_timestamp, long seeker_expire) {
		tomRef.initialSetting(seeker_available_timestamp, seeker_expire);
		World world = game.getWorldCreater().getWorld();
		if (!world.getWorldObjectList().contains(tomRef)) {
			MapVersionControl mapVersionControl = game.getMapVersionControl();
			Tile tile = world.getWorldBase()[mapVersionControl.getNonUserWorldObjectAdjustR() + 34][mapVersionControl.getNonUserWorldObjectAdjustC() + 15];
			tomRef.setPosition(tile.getPoX(), tile.getPoY());
			world.addObject(tomRef, false);
		}
	}

	public void openMenu(int type) {
		menuType = type;
		optionHolder.clear();
		actionButton.setIsVisible(true);
		switch (type) {
		case HIRE:
			setMessage("ui.tomMenu.hire");
			break;
		case SEARCH:
			setMessage("ui.tomMenu.search");
			actionButton.setIsVisible(false);
			showCandidates();
			break;
		case CHOICE:
			setMessage("ui.tomMenu.choice");
			actionButton.setIsVisible(false);
			showChoices();
			break;
		case REST:
			String available = tomRef.getTimeStringLeft(false);
			String expire = tomRef.getTimeStringLeft(true);
			messageWrapper.setText(game.getResourceBundleHandler().getString("ui.tomMenu.rest") + " "
					+ (available == null ? "" : available) + "\n" + game.getResourceBundleHandler().getString("ui.tomMenu.expire") + " "
					+ (expire == null ? "" : expire));
			break;
		default:
			setMessage("ui.tomMenu.hired");
			break;
		}
		open();
	}

	private void setMessage(String key) {
		messageWrapper.setText(game.getResourceBundleHandler().getString(key));
	}

	private void onAction() {
		if (menuType == HIRE) {
			hire();
		}
		closeByButton();
	}

	/**
	 * Hires Tom for a day (hire-seeker); he walks to his place. Also his free first day at level 14,
	 * where the tutorial follows him with the camera until he arrives hired (Tom.showHire).
	 */
	public void hire() {
		long now = LordaTec.currentTimeMillis();
		game.getActionHandler().insertHireSeekerAction(HIRE_PACKAGE);
		tomRef.set_seeker_available_timestamp(now);
		tomRef.set_seeker_expire(now + HIRE_DURATION);
		tomRef.setState(Tom.HIREED_STATE);
	}

	/**
	 * Items Tom can look for: the unlocked products of silo and barn that the player has none of
	 * first.
	 */
	private void showCandidates() {
		WorldInformationHolder worldInformationHolder = game.getGameSystemDataHolder().getWorldInforHolder();
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		candidateIds.clear();
		int level = playerInformationHolder.getLevel();
		for (int type = WorldInformationHolder.SILO; type <= WorldInformationHolder.BARN; type++) {
			UiObject[] items = worldInformationHolder.getStorageNoUpgradeExpan(type, level);
			for (int i = items.length - 1; i >= 0 && candidateIds.size < MAX_CANDIDATES; i--) {
				String itemId = ((ItemThing) items[i]).get_item_id();
				if (worldInformationHolder.getItemMarketPrice(itemId) > 0) {
					candidateIds.add(itemId);
				}
			}
		}
		for (int i = 0; i < candidateIds.size; i++) {
			final String itemId = candidateIds.get(i);
			optionHolder.addUiObject(createOption(itemId, -1, new Runnable() {
				@Override
				public void run() {
					search(itemId);
				}
			}), i * 140, 0);
		}
	}

	/**
	 * Tom sets out; he comes back with three offers of the item in different amounts.
	 */
	private void search(String itemId) {
		int price = game.getGameSystemDataHolder().getWorldInforHolder().getItemMarketPrice(itemId);
		for (int i = 0; i < CHOICE_NUM; i++) {
			SaleOrder order = new SaleOrder();
			order.item_id = itemId;
			order.quantity = i + 1;
			order.price = price * order.quantity;
			order.seller_user_id = "seeker";
			choices[i] = order;
		}
		tomRef.setItemMessageBox(itemId);
		tomRef.setState(Tom.GET_THREE_CHOICE_STATE);
		closeByButton();
	}

	private void showChoices() {
		for (int i = 0; i < CHOICE_NUM; i++) {
			final SaleOrder order = choices[i];
			if (order != null) {
				optionHolder.addUiObject(createOption(order.item_id, order.quantity, new Runnable() {
					@Override
					public void run() {
						buy(order);
					}
				}), i * 260, 0);
			}
		}
	}

	/**
	 * Pays the offer in coins; Tom fetches it to the tray.
	 */
	private void buy(SaleOrder order) {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		if (!playerInformationHolder.isMoneyMoreThan(order.price)) {
			game.getUiCreater().getTopLayer().showWarningMessage("notEnough.coin", "");
			return;
		}
		String requestId = GameSetting.user_id + "" + System.currentTimeMillis();
		game.getActionHandler().setActionDebugData_exten(true);
		playerInformationHolder.adjustMoney(-order.price);
		game.getActionHandler().setActionDebugData_exten(false);
		game.getActionHandler().insertCreateSeekerRequest(requestId, order, order.price);
		tomRef.setSaleOrder(order);
		tomRef.setRequestId(requestId);
		tomRef.setState(Tom.GET_BROUGHT_ITEM_STATE);
		for (int i = 0; i < CHOICE_NUM; i++) {
			choices[i] = null;
		}
		closeByButton();
	}

	/**
	 * An item icon (with the amount and coin price when quantity > 0) that runs action when tapped.
	 */
	private TransUiObjectHolder createOption(String itemId, int quantity, final Runnable action) {
		final TransUiObjectHolder option = new TransUiObjectHolder(game, 0, 0, 2, 130, 130);
		option.setIsButton(true);
		option.setCanTransform(true);
		GraphicItem icon = new GraphicItem(game, 0, 0);
		icon.setupGraphic(game.getGraphicManager().getItemGraphic(itemId));
		icon.setSize(110, 110);
		option.addUiObject(icon, 10, 10);
		if (quantity > 0) {
			int price = game.getGameSystemDataHolder().getWorldInforHolder().getItemMarketPrice(itemId) * quantity;
			LabelWrapper label = new LabelWrapper(game, game.getLabelManager().getLabel(true, 0), 0, 0);
			label.setText("x" + quantity + "  " + price);
			option.addUiObject(label, 0, -30);
		}
		option.addTouchHandler(new EventHandler() {
			@Override
			public boolean handleTouchDown(int x, int y) {
				option.defaultHandleTouchDown(x, y);
				return true;
			}

			@Override
			public boolean handleDrag(int x, int y) {
				option.defaultHandleDrag(x, y);
				return true;
			}

			@Override
			public boolean handleTouchUp(int x, int y) {
				if (option.getState() == TransUiObjectHolder.TOUCHIN_STATE && !option.isDragTooMuch()) {
					action.run();
				}
				option.setState(TransUiObjectHolder.TOUCHOUT_STATE);
				return true;
			}
		});
		return option;
	}
}

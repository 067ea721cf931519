/*
 * A tutorial step that asks the player to buy one kind of object, chosen by objectType from the
 * constants below. show first checks whether the player already owns it and marks the step
 * fulfilled if so. Otherwise it sets a guide message and focuses the matching shop item and tab;
 * for animal purchases it also registers itself with setBuyAnimalListener on a ranch or beehive
 * tree. Buildings and plants are then detected by update, which polls the player information
 * holder each frame. Chickens, milk cows and bees complete only through callback or end.
 */
package tutorial;

import lordaTec.LordaTec;

import calnoNia.machine.Bakery;
import calnoNia.machine.FeedMill;
import calnoNia.machine.Machine;
import calnoNia.plant.BeehiveTree;
import calnoNia.plant.Nectar;
import calnoNia.ranch.ChickenRanch;
import calnoNia.ranch.MilkCowRanch;
import calnoNia.ranch.Ranch;

import java.util.LinkedList;

/**
 * 要求購買指定物件
 */
public class BuyAction extends TutorialAction {
	/**
	 * These values are compared against objectType in show and update.
	 */
	public static final int CHICKEN = 0;
	public static final int BAKERY = 1;
	public static final int FEEDMILL = 2;
	public static final int COWRANCH = 3;
	public static final int FARMPLOT = 4;
	public static final int MILKCOWRANCH = 5;
	public static final int MILKCOW = 6;
	public static final int BEEHIVE_TREE = 7;
	public static final int BEE = 8;
	public static final int NECTAR = 9;
	private int objectType;
	/**
	 * Chooses which of three chicken guide messages show sets. Other object types ignore it.
	 */
	private int buyId;

	/**
	 * @param game
	 * @param actionId
	 * @param objectType
	 *            對應到本類別static int變數
	 */
	public BuyAction(LordaTec game, int actionId, int objectType, int buyId) {
		super(game, actionId);
		this.objectType = objectType;
		this.buyId = buyId;
	}

	public BuyAction(LordaTec game, int actionId, int objectType) {
		super(game, actionId);
		this.objectType = objectType;
		// 預設為buyid 1
		this.buyId = 1;
	}

	@Override
	public void show() {
		// Only the first ChickenRanch in the list is examined, because both inner branches return.
		// If there is no ChickenRanch, show returns without fulfilling the step or touching the
		// shop.
		if (objectType == CHICKEN) {
			// 利用java reflection來檢查
			LinkedList<Ranch> ranchList = game.getGameSystemDataHolder().getPlayerInformationHolder().getRanchList();
			for (Ranch ranch : ranchList) {
				if (ranch.getClass() == ChickenRanch.class) {
					// A ranch with fewer than 3 chickens makes the step wait. For example, 2
					// chickens take the waiting branch, while 3 or more fulfil the step at once.
					if (ranch.getAnimalNum() < 3) {
						((ChickenRanch) ranch).setBuyAnimalListener(this);
						// A buyId outside 1 to 3 sets no guide message, but the shop is still
						// focused.
						if (buyId == 1) {
							setwricker(1,
									game.getResourceBundleHandler().getString("tutorial.ranch.small.ben.buyChicken1"));
						} else if (buyId == 2) {
							setwricker(1,
									game.getResourceBundleHandler().getString("tutorial.ranch.small.ben.buyChicken2"));
						} else if (buyId == 3) {
							setwricker(1,
									game.getResourceBundleHandler().getString("tutorial.ranch.small.ben.buyChicken3"));
						}
						// 開啟商店並鎖定至對應商品
						game.getUiCreater().getShopMenu().setShopMenuItemFocusable("productproducer-01", 1);
						// 切換至對應頁面
						game.getUiCreater().getShopMenu().selectList(1);
						// The shop menu button is focused only when the menu state is neither 1
						// nor 2. The same check follows most of the focus calls below.
						if (game.getUiCreater().getShopMenu().getState() != 2
								&& game.getUiCreater().getShopMenu().getState() != 1) {
							game.getUiCreater().getShopMenuConButton().setIsFocus(true);
						}
						return;
					} else {
						// 完成條件所以直接離開
						isFullfilled = true;
						return;
					}
				}
			}
		} else if (objectType == BAKERY) {
			setwricker(3, game.getResourceBundleHandler().getString("tutorial.bakery.small.ben.buy"));
			// The guide message is set even when a bakery already exists. Any exact Bakery in the
			// machine list fulfils the step, and the shop is focused only when none is found.
			Machine bakery = null;
			for (Machine obj : game.getGameSystemDataHolder().getPlayerInformationHolder().getMachineList()) {
				if (obj.getClass() == Bakery.class) {
					bakery = obj;
					isFullfilled = true;
				}
			}
			if (bakery == null) {
				// 開啟商店並鎖定至對應商品
				game.getUiCreater().getShopMenu().setShopMenuItemFocusable("productionbuilding-01", 2);
				// 切換至對應頁面
				game.getUiCreater().getShopMenu().selectList(2);
				if (game.getUiCreater().getShopMenu().getState() != 2
						&& game.getUiCreater().getShopMenu().getState() != 1) {
					game.getUiCreater().getShopMenuConButton().setIsFocus(true);
				}
			}
		} else if (objectType == FEEDMILL) {
			setwricker(2, game.getResourceBundleHandler().getString("tutorial.feedmill.small.ben.buy"));
			Machine feedMill = null;
			for (Machine obj : game.getGameSystemDataHolder().getPlayerInformationHolder().getMachineList()) {
				if (obj.getClass() == FeedMill.class) {
					feedMill = obj;
					isFullfilled = true;
				}
			}
			if (feedMill == null) {
				// 開啟商店並鎖定至對應商品
				game.getUiCreater().getShopMenu().setShopMenuItemFocusable("productionbuilding-02", 2);
				// 切換至對應頁面
				game.getUiCreater().getShopMenu().selectList(2);
				if (game.getUiCreater().getShopMenu().getState() != 2
						&& game.getUiCreater().getShopMenu().getState() != 1) {
					game.getUiCreater().getShopMenuConButton().setIsFocus(true);
				}
			}
		} else if (objectType == FARMPLOT) {
			setwricker(0, game.getResourceBundleHandler().getString("tutorial.farmplot.small.ben.buy"));
			// Needs 9 or more farm slots. With 7 slots the shop is focused on the farm item and
			// update keeps checking until the count reaches 9. This branch never focuses the shop
			// menu button.
			if (game.getGameSystemDataHolder().getPlayerInformationHolder().getFarmSlotList().size() >= 9) {
				isFullfilled = true;
			} else {
				// 開啟商店並鎖定至對應商品
				game.getUiCreater().getShopMenu().setShopMenuItemFocusable("productionbuilding-farm", 0);
				// 切換至對應頁面
				game.getUiCreater().getShopMenu().selectList(0);
			}
		} else if (objectType == MILKCOWRANCH) {
			setwricker(3, game.getResourceBundleHandler().getString("tutorial.cow.small.ben.buy"));
			// Needs a ranch of exact class MilkCowRanch. Like the farm plot branch, it does not
			// focus the menu button.
			Ranch ranch = null;
			for (Ranch obj : game.getGameSystemDataHolder().getPlayerInformationHolder().getRanchList()) {
				if (obj.getClass() == MilkCowRanch.class) {
					ranch = obj;
					isFullfilled = true;
				}
			}
			if (ranch == null) {
				// 開啟商店並鎖定至對應商品
				game.getUiCreater().getShopMenu().setShopMenuItemFocusable("ranchbuilding-02", 0);
				// 切換至對應頁面
				game.getUiCreater().getShopMenu().selectList(0);
			}
		} else if (objectType == MILKCOW) {
			LinkedList<Ranch> ranchList = game.getGameSystemDataHolder().getPlayerInformationHolder().getRanchList();
			for (Ranch ranch : ranchList) {
				if (ranch.getClass() == MilkCowRanch.class) {
					// Waits only when the first MilkCowRanch has no animals. If there is no
					// MilkCowRanch, nothing happens.
					if (ranch.getAnimalNum() < 1) {
						((MilkCowRanch) ranch).setBuyAnimalListener(this);
						setwricker(5, game.getResourceBundleHandler().getString("tutorial.cow.small.ben.drag"));
						// 開啟商店並鎖定至對應商品
						game.getUiCreater().getShopMenu().setShopMenuItemFocusable("productproducer-02", 1);
						// 切換至對應頁面
						game.getUiCreater().getShopMenu().selectList(1);
						if (game.getUiCreater().getShopMenu().getState() != 2
								&& game.getUiCreater().getShopMenu().getState() != 1) {
							game.getUiCreater().getShopMenuConButton().setIsFocus(true);
						}
						return;
					} else {
						// 完成條件所以直接離開
						isFullfilled = true;
						return;
					}
				}
			}
		} else if (objectType == BEEHIVE_TREE) {
			LinkedList<BeehiveTree> beehiveList = game.getGameSystemDataHolder().getPlayerInformationHolder()
					.getBeehiveTreeList();
			// Any beehive tree already owned fulfils the step before the guide message is set.
			if (beehiveList.size() > 0) {
				isFullfilled = true;
				return;
			}
			setwricker(3, game.getResourceBundleHandler().getString("tutorial.bee.small.ben.intro"));
			// 產品建物0排
			game.getUiCreater().getShopMenu().setShopMenuItemFocusable("productionbuilding-beehivetree", 0);
			// 切換至對應頁面
			game.getUiCreater().getShopMenu().selectList(0);
			if (game.getUiCreater().getShopMenu().getState() != 2
					&& game.getUiCreater().getShopMenu().getState() != 1) {
				game.getUiCreater().getShopMenuConButton().setIsFocus(true);
			}
		} else if (objectType == NECTAR) {
			LinkedList<Nectar> nectarList = game.getGameSystemDataHolder().getPlayerInformationHolder().getNectarList();
			if (nectarList.size() > 0) {
				isFullfilled = true;
				return;
			}
			setwricker(14, game.getResourceBundleHandler().getString("tutorial.bee.small.ben.beehive"));
			// 作物第三排
			game.getUiCreater().getShopMenu().setShopMenuItemFocusable("plant-07", 3);
			// 切換至對應頁面
			game.getUiCreater().getShopMenu().selectList(3);
			if (game.getUiCreater().getShopMenu().getState() != 2
					&& game.getUiCreater().getShopMenu().getState() != 1) {
				game.getUiCreater().getShopMenuConButton().setIsFocus(true);
			}
		} else if (objectType == BEE) {
			LinkedList<BeehiveTree> beehiveList = game.getGameSystemDataHolder().getPlayerInformationHolder()
					.getBeehiveTreeList();
			// 要先有蜜蜂樹才有蜜蜂
			if (beehiveList.size() > 0) {
				BeehiveTree beeHive = beehiveList.getFirst();
				if (beeHive.hasBee()) {
					isFullfilled = true;
					return;
				}
				beeHive.setBuyAnimalListener(this);
				setwricker(14, game.getResourceBundleHandler().getString("tutorial.bee.small.ben.bee"));
				// 巢穴第一排
				game.getUiCreater().getShopMenu().setShopMenuItemFocusable("nestproducer-01", 1);
				// 切換至對應頁面
				game.getUiCreater().getShopMenu().selectList(1);
				if (game.getUiCreater().getShopMenu().getState() != 2
						&& game.getUiCreater().getShopMenu().getState() != 1) {
					game.getUiCreater().getShopMenuConButton().setIsFocus(true);
				}
			}
		}

	}

	@Override
	public void update(float delta) {
		// CHICKEN, MILKCOW and BEE are absent here, so those steps rely on callback. isFullfilled
		// is only ever set true here, never cleared.
		if (objectType == BAKERY) {
			for (Machine obj : game.getGameSystemDataHolder().getPlayerInformationHolder().getMachineList()) {
				if (obj.getClass() == Bakery.class) {
					isFullfilled = true;
				}
			}
		} else if (objectType == FEEDMILL) {
			for (Machine obj : game.getGameSystemDataHolder().getPlayerInformationHolder().getMachineList()) {
				if (obj.getClass() == FeedMill.class) {
					isFullfilled = true;
				}
			}
		} else if (objectType == FARMPLOT) {
			if (game.getGameSystemDataHolder().getPlayerInformationHolder().getFarmSlotList().size() >= 9) {
				isFullfilled = true;
			}
		} else if (objectType == MILKCOWRANCH) {
			for (Ranch ranch : game.getGameSystemDataHolder().getPlayerInformationHolder().getRanchList()) {
				if (ranch.getClass() == MilkCowRanch.class) {
					isFullfilled = true;
				}
			}
		} else if (objectType == BEEHIVE_TREE) {
			LinkedList<BeehiveTree> beeList = game.getGameSystemDataHolder().getPlayerInformationHolder()
					.getBeehiveTreeList();
			if (beeList.size() > 0) {
				isFullfilled = true;
			}
		} else if (objectType == NECTAR) {
			LinkedList<Nectar> nectarList = game.getGameSystemDataHolder().getPlayerInformationHolder()
					.getNectarList();
			if (nectarList.size() > 0) {
				isFullfilled = true;
			}
		}

	}

	@Override
	protected void end() {
		isFullfilled = true;
	}

	@Override
	public void callback() {
		// For the chicken, milk cow and bee steps, reaching this method or end is the only way to
		// finish, after show has called setBuyAnimalListener.
		isFullfilled = true;
		setwricker(-1, null);
	}

}

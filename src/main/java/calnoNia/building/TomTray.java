/*
 * Runs a fixed 1x1 tray that holds one item brought back by a request. setBroughtItem replaces
 * whatever was on the tray with a single Production and its graphic. A tap in the player's own
 * world calls touchProduct, which checks storage room, empties the tray, gives the item and queues
 * the collect request under the stored requestId.
 */
package calnoNia.building;

import lordaTec.LordaTec;

import calnoNia.machine.Machine;

import server.communcationObject.worldItem.Production;

import service.PlayerInformationHolder;
import service.SoundManager;

/**
 * 湯姆的托盤<br>
 * 湯姆(找東西的人)找回來的東西放在托盤上 (setBroughtItem)，東西浮在托盤上方。
 * 點托盤或湯姆把東西收進倉庫，送出 collect-seeker-request。
 */
public class TomTray extends Machine
{
	public static final int[] base = new int[]{1, 1};

	/**
	 * Kept from setBroughtItem so that touchProduct can give the item and name the request.
	 */
	private String requestId;
	private String itemId;
	private int quantity;

	public TomTray(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, false);
		worldObjectNo = 63;
		is_launched = 1;
		canMove = false;
		tapOnSound = SoundManager.FarmSound.TAP_MACHINEPRODUCT_ICON;
		setupSpriteGraphic(63);
		addTapTouchHandler();
	}

	/**
	 * 湯姆找回來的東西
	 */
	public void setBroughtItem(String requestId, String itemId, int quantity)
	{
		this.requestId = requestId;
		this.itemId = itemId;
		this.quantity = quantity;
		// Clearing first keeps at most one item on the tray, so a second call replaces the first.
		productItemList.clear();
		productGraphicList.clear();
		Production production = new Production();
		production.production_id = requestId;
		production.item_id = itemId;
		production.world_object_id = world_object_id;
		productItemList.add(production);
		productGraphicList.add(game.getGraphicManager().getItemGraphic(itemId));
	}

	public boolean hasProduct()
	{
		return productItemList.size() > 0;
	}

	@Override
	protected void tap()
	{
		if(game.getMessageHandler().isOwnWorld())
			touchProduct();
	}

	/**
	 * 把托盤上的東西收進倉庫 (倉庫滿了就不收)
	 */
	@Override
	public void touchProduct()
	{
		if(!hasProduct())
			return;
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		if(playerInformationHolder.isStorageFull(itemId, quantity))
		{
			int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(storageLocation[0], storageLocation[1]);
			game.getUiCreater().getTopLayer().showWarningMessage("notEnoughCapacity", "", xyValue[0], xyValue[1]);
			return;
		}
		playTapOnSound();
		// The lists are cleared before giving, so hasProduct turns false and a repeated tap
		// returns at once.
		productItemList.clear();
		productGraphicList.clear();
		GiftBox.giveItem(game, itemId, quantity, storageLocation[0], storageLocation[1] + 120);
		game.getActionHandler().insertCollectSeekerRequest(requestId);
	}
}

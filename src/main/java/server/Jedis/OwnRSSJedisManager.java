package server.Jedis;

import calnoNia.building.dataHolder.GameParameter;
import calnoNia.building.dataHolder.SaleOrder;
import lordaTec.LordaTec;

/**
 * Watches the player's own road-side shop for sales made by other players. With no message channel
 * from the buyers, it is turned on while the own shop has goods on sale and the game parameter's
 * switch is on, and then has the own road-side shop rebuilt from the latest market data that
 * SendAndFetchManager fetched, every CHECK_DURATION seconds instead of once a minute.
 */
public class OwnRSSJedisManager {

	private static final float CHECK_DURATION = 10;

	private LordaTec game;
	private boolean isSwitchOn;
	private boolean isOn;
	private boolean isPaused;
	private float checkTimer;

	public OwnRSSJedisManager(LordaTec game) {
		this.game = game;
	}

	public void setData() {
		GameParameter parameter = game.getMessageHandler().getGameParameter();
		isSwitchOn = parameter != null && RSSJedisManager.isOn(parameter.SWITCH_MARKET_UPDATE_REDIS);
		isOn = false;
		checkTimer = 0;
	}

	/** On while the own world is shown and one of its sale orders is still unsold. */
	public void tryTurnOnOrOff() {
		boolean hasGoodsOnSale = false;
		if (isSwitchOn && game.getMessageHandler().isOwnWorld()) {
			for (SaleOrder order : game.getGameSystemDataHolder().getPlayerInformationHolder().getRNTDataManager().getUserSaleOrders()) {
				if (order.code == 0) {
					hasGoodsOnSale = true;
					break;
				}
			}
		}
		if (hasGoodsOnSale && !isOn)
			checkTimer = 0;
		isOn = hasGoodsOnSale;
	}

	public void update(float delta) {
		if (!isOn || isPaused)
			return;
		checkTimer += delta;
		if (checkTimer >= CHECK_DURATION) {
			checkTimer = 0;
			game.getGameManager().worldPreChangCallback();
		}
	}

	public void pause() {
		isPaused = true;
	}

	public void resume() {
		isPaused = false;
	}

	public void dispose() {
		isOn = false;
	}
}

package server.Jedis;

import com.google.gson.JsonElement;

import calnoNia.building.dataHolder.GameParameter;
import lordaTec.LordaTec;

/**
 * Road-side shop sales and tree revives that this player makes in the world on screen (its own or
 * a friend's). There is no message channel to the world's owner: the game server keeps the sale
 * and the revive, and both players see them in the server's data. So after each, the road-side
 * shop on screen is rebuilt from the latest market data at the next update, if the game
 * parameter's switch for it is on.
 */
public class RSSJedisManager {

	private LordaTec game;
	private boolean isTransitionOn, isReviveOn;
	private String worldUserId;
	private boolean isFriendWorld;
	private boolean isNeedRefresh;
	private boolean isPaused;

	public RSSJedisManager(LordaTec game) {
		this.game = game;
	}

	/** Reads the switches from the game parameter; a missing one is off. */
	public void setData() {
		GameParameter parameter = game.getMessageHandler().getGameParameter();
		isTransitionOn = parameter != null && isOn(parameter.SWITCH_TRANSITION_REDIS);
		isReviveOn = parameter != null && isOn(parameter.SWITCH_REVIVE_REDIS);
		isNeedRefresh = false;
	}

	static boolean isOn(JsonElement element) {
		return element != null && !element.isJsonNull() && element.getAsInt() == 1;
	}

	/** The world on screen changed: its owner's id, and whether it is a friend's. */
	public void worldChangedUpdate(String userId, boolean isFriendWorld) {
		this.worldUserId = userId;
		this.isFriendWorld = isFriendWorld;
		isNeedRefresh = false;
	}

	/** The item at this slot of the shop on screen was bought. */
	public void callbackFromItemSale(int position) {
		if (isTransitionOn)
			isNeedRefresh = true;
	}

	/** The server confirmed the revive of this tree. */
	public void callbackTreeRevive(String worldObjectId) {
		if (isReviveOn && isFriendWorld)
			isNeedRefresh = true;
	}

	public void update(float delta) {
		if (isNeedRefresh && !isPaused && worldUserId != null) {
			isNeedRefresh = false;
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
		worldUserId = null;
		isNeedRefresh = false;
	}
}

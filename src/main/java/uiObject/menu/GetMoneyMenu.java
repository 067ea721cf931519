package uiObject.menu;

import lordaTec.LordaTec;

/**
 * The coin packs of the store (see PurchaseMenu). Opened from the HUD's coin button and wherever
 * coins run short.
 */
public class GetMoneyMenu extends PurchaseMenu {

	public GetMoneyMenu(LordaTec game, int x, int y) {
		super(game, x, y, "coin", "coin", "ui.getMoney.title", new String[] { "coin_pack_a", "coin_pack_b", "coin_pack_c",
				"coin_pack_d", "coin_pack_e", "coin_pack_f" });
	}

	/**
	 * A paid coin pack: the coins fly to the HUD counter, which credits them on arrival.
	 */
	public void addMoney(int amount) {
		game.getTweenEffectTool().addCoinAnimationUI(getFlyStartX(), getFlyStartY(), amount);
	}

	/**
	 * After a level up the packs are shown again with their amounts.
	 */
	public void updateMoneyLabel(int level) {
		updateLabels();
	}
}

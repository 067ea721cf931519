package uiObject.menu;

import com.badlogic.gdx.graphics.Color;

import lordaTec.LordaTec;

import service.LabelManager;

import uiObject.LabelWrapper;
import uiObject.TransUiObjectHolder;
import uiObject.item.GraphicItem;
import uiObject.item.NonDragableItem;
import uiObject.menu.subMenu.CombinedButton;

/**
 * A slot of a road-side shop menu (own, a friend's, the NPC's daily store): the item with its quantity, its price
 * beside a coin, and a state line at the top; a tap calls click().
 */
abstract class SaleSlot extends TransUiObjectHolder {
	protected NonDragableItem item;
	protected GraphicItem coinIcon;
	protected LabelWrapper priceLabel, stateLabel;

	SaleSlot(LordaTec game, int width, int height) {
		super(game, 0, 0, 6, width, height);
		setupBackgroundGraphic(game.getGraphicManager().getAltas(70).findRegion("popup_b"), 16, 16, 16, 16);
		setIsButton(true);
		setCanTransform(true);
		item = game.getItemPool().getNonDragableItem(2000, 0, 0, "product-01-01");
		item.setFixScaleSize(110, 110);
		addUiObject(item, 60, 60);
		coinIcon = new GraphicItem(game, 0, 0);
		coinIcon.setupGraphic(game.getGraphicManager().getAltas(69).createSprite("icon_coin"));
		coinIcon.setSize(40, 40);
		addUiObject(coinIcon, 30, 10);
		priceLabel = new LabelWrapper(game, game.getLabelManager().getLabel(true, 0, Color.WHITE), 0, 0);
		addUiObject(priceLabel, 80, 15);
		stateLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 0, LabelManager.defaultColor), 0, 0);
		addUiObject(stateLabel, 20, height - 35);
		addTouchHandler(new CombinedButton.ComEventHandler(game, this) {
			@Override
			public void click() {
				SaleSlot.this.click();
			}
		});
	}

	protected abstract void click();
}

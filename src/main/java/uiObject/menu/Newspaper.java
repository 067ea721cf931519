/*
 * Shows other players' road-side shop sales as a two-page newspaper, with a headline offer on the
 * first spread. open passes the RNTDataManager arrays to the message handler, then showSpread(0)
 * fills the page. showSpread works out the number of spreads from the non-null news and clamps the
 * spread index. It refreshes the headline and hands each of the six NewsHolders its news, or null
 * to hide it. The buy and visit buttons in each holder call back into the outer menu. The headline
 * buy goes to SpecialSaleConfirmMenu, while an advertisement buy goes through
 * RoadSideShopMenu.buySaleOrder and is marked sold in place.
 */
package uiObject.menu;

import com.badlogic.gdx.graphics.Color;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.dataHolder.HeadLine;
import calnoNia.building.dataHolder.News;

import service.LabelManager;
import service.PlayerInformationHolder;
import service.RNTDataManager;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.MyNinePatch;
import uiObject.ShadowLabel;
import uiObject.TransUiObjectHolder;
import uiObject.UiObjectHolder;
import uiObject.item.NonDragableItem;
import uiObject.menu.subMenu.CombinedButton;

/**
 * The newspaper: two facing pages of advertised road-side shop sales of other players
 * (RNTDataManager.getNews), NEWSPERSPREAD to a spread, and on the first spread the headline offer.
 * An advertisement is bought like a slot of that player's shop (complete-transition), or its farm
 * visited; the headline is bought through SpecialSaleConfirmMenu (once, see HEADLINELIMIT).
 * UiCreater places the menu at the left edge of the right page; the left page lies PAGEWIDTH to
 * the left of it.
 */
public class Newspaper extends GeneralMenu {

	public static final int PAGEWIDTH = 400, PAGEHEIGHT = 640;
	private static final int NEWSPERSPREAD = 6, NEWSHEIGHT = 180;
	private static final int HEADLINELIMIT = 1;

	/**
	 * Index of the spread shown, starting at 0 and always clamped by showSpread.
	 */
	private int spread = 0;
	private NewsHolder[] newsHolders;
	private TransUiObjectHolder headlineHolder;
	private NonDragableItem headlineItem;
	private LabelWrapper headlinePriceLabel;
	private LabelButton prePageButton, nextPageButton;

	public Newspaper(LordaTec game, int x, int y) {
		// The menu starts a page to the left of the given x, so that x is the spine between the
		// pages.
		super(game, x - PAGEWIDTH, y);
		setSize(PAGEWIDTH * 2, PAGEHEIGHT);
		// The origin is the middle of the spine, so any scaling shrinks the spread about it.
		setOrigin(PAGEWIDTH, PAGEHEIGHT * 0.5f);
		setScaleFitScreen(PAGEWIDTH * 2, PAGEHEIGHT);
		// Positioned from the given point rather than centred on the screen.
		adjustPosition();

		backgroundPanel = new Panel(this, PAGEWIDTH * 2, PAGEHEIGHT);
		MyNinePatch leftPage = new MyNinePatch(game.getGraphicManager().getAltas(70).findRegion("popup_b"), 16, 16, 16, 16);
		leftPage.setSize(PAGEWIDTH, PAGEHEIGHT);
		leftPage.setPosition(0, 0);
		backgroundPanel.addBackgroundGraphicNoPos(leftPage);
		MyNinePatch rightPage = new MyNinePatch(game.getGraphicManager().getAltas(70).findRegion("popup_b"), 16, 16, 16, 16);
		rightPage.setSize(PAGEWIDTH, PAGEHEIGHT);
		rightPage.setPosition(PAGEWIDTH, 0);
		backgroundPanel.addBackgroundGraphicNoPos(rightPage);
		backgroundPanel.addUiObject(getCloseButton(PAGEWIDTH * 2 - 90, PAGEHEIGHT - 90));

		// headline, top of the left page
		headlineHolder = new TransUiObjectHolder(game, 0, 0, 4, PAGEWIDTH - 40, 250);
		headlineHolder.setIsButton(true);
		headlineHolder.setCanTransform(true);
		ShadowLabel headlineTitle = game.getLabelManager().getNewsShareLabel();
		headlineTitle.setText(game.getResourceBundleHandler().getString("ui.newspaper.headline"));
		headlineHolder.addLabel(headlineTitle, 20, 200);
		// This item is reset to the headline's goods in showSpread before the headline is shown.
		headlineItem = game.getItemPool().getNonDragableItem(2000, 0, 0, "product-01-01");
		headlineItem.setFixScaleSize(120, 120);
		headlineHolder.addUiObject(headlineItem, 40, 50);
		headlinePriceLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		headlineHolder.addUiObject(headlinePriceLabel, 200, 90);
		headlineHolder.addTouchHandler(new CombinedButton.ComEventHandler(game, headlineHolder) {
			@Override
			public void click() {
				buyHeadline();
			}
		});
		backgroundPanel.addUiObject(headlineHolder, 20, PAGEHEIGHT - 290);

		newsHolders = new NewsHolder[NEWSPERSPREAD];
		for (int i = 0; i < NEWSPERSPREAD; i++) {
			newsHolders[i] = new NewsHolder();
			int x0, y0;
			if (i < 2) {
				// the left page holds two under the headline
				x0 = 20;
				// The two left-page holders sit below the headline, 140 apart: i = 0 at y 210 and
				// i = 1 at y 70.
				y0 = PAGEHEIGHT - 290 - (i + 1) * (NEWSHEIGHT - 40);
			} else {
				x0 = PAGEWIDTH + 20;
				// The four right-page holders sit 115 apart from y 420 down, so i = 5 lands at 75.
				y0 = PAGEHEIGHT - 220 - (i - 2) * (NEWSHEIGHT - 65);
			}
			backgroundPanel.addUiObject(newsHolders[i], x0, y0);
		}

		prePageButton = LabelButton.createBt(game, 70, 70, LabelButton.YELLOW);
		prePageButton.setLabelText("<");
		prePageButton.addTouchHandler(new CombinedButton.ComEventHandler(game, prePageButton) {
			@Override
			public void click() {
				showSpread(spread - 1);
			}
		});
		backgroundPanel.addUiObject(prePageButton, 10, 5);
		nextPageButton = LabelButton.createBt(game, 70, 70, LabelButton.YELLOW);
		nextPageButton.setLabelText(">");
		nextPageButton.addTouchHandler(new CombinedButton.ComEventHandler(game, nextPageButton) {
			@Override
			public void click() {
				showSpread(spread + 1);
			}
		});
		backgroundPanel.addUiObject(nextPageButton, PAGEWIDTH * 2 - 80, 5);
		addActor(backgroundPanel);
	}

	/**
	 * Takes the latest advertisement data, if any came, and opens on the first spread.
	 */
	@Override
	public void open() {
		RNTDataManager rntDataManager = game.getGameSystemDataHolder().getPlayerInformationHolder().getRNTDataManager();
		// The current news and headline arrays go to the message handler before showSpread reads
		// them.
		game.getMessageHandler().createNewsData(rntDataManager.getNews(), rntDataManager.getHeadLines());
		showSpread(0);
		super.open();
	}

	/**
	 * The news array can hold nulls; only filled entries count.
	 */
	private int getNewsNum() {
		News[] news = game.getGameSystemDataHolder().getPlayerInformationHolder().getRNTDataManager().getNews();
		int n = 0;
		for (News item : news) {
			if (item != null) n++;
		}
		return n;
	}

	private void showSpread(int newSpread) {
		int newsNum = getNewsNum();
		// Ceiling division with at least one spread: 7 news give (7 + 5) / 6 = 2 spreads, and none
		// gives 1.
		int spreadNum = Math.max(1, (newsNum + NEWSPERSPREAD - 1) / NEWSPERSPREAD);
		// Clamping keeps the page buttons from moving past either end.
		spread = Math.max(0, Math.min(spreadNum - 1, newSpread));
		prePageButton.setIsVisible(spread > 0);
		nextPageButton.setIsVisible(spread < spreadNum - 1);

		HeadLine headLine = game.getGameSystemDataHolder().getPlayerInformationHolder().getRNTDataManager().getHeadLines()[0];
		// The headline shows only on the first spread, but its data is refreshed whenever one
		// exists.
		headlineHolder.setIsVisible(spread == 0 && headLine != null);
		if (headLine != null) {
			int graphicNo = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(headLine.item_id);
			headlineItem.resetItem(graphicNo, 40, 50, headLine.item_id);
			headlineItem.setFixScaleSize(120, 120);
			headlineHolder.setUiObjectPosition(headlineItem, 40, 50);
			headlineItem.setValue(headLine.quantity);
			// Once the player's headline count reaches the limit, the price reads as sold.
			boolean isSold = game.getGameSystemDataHolder().getPlayerInformationHolder().getHeadLineCount() >= HEADLINELIMIT;
			headlinePriceLabel.setText(isSold ? game.getResourceBundleHandler().getString("ui.roadSideShop.sold") : "" + headLine.price);
		}

		News[] news = game.getGameSystemDataHolder().getPlayerInformationHolder().getRNTDataManager().getNews();
		// k counts only non-null news, so gaps in the array are skipped. Spread 1 takes the 7th to
		// 12th filled entries.
		int k = 0, start = spread * NEWSPERSPREAD;
		int holderIndex = 0;
		for (News item : news) {
			if (item == null) continue;
			if (k >= start && holderIndex < NEWSPERSPREAD) {
				newsHolders[holderIndex].setNews(item);
				holderIndex++;
			}
			k++;
		}
		// Holders left over on the last spread get null and hide.
		for (; holderIndex < NEWSPERSPREAD; holderIndex++) {
			newsHolders[holderIndex].setNews(null);
		}
	}

	private void buyHeadline() {
		HeadLine headLine = game.getGameSystemDataHolder().getPlayerInformationHolder().getRNTDataManager().getHeadLines()[0];
		if (headLine == null) return;
		// Repeats the limit check behind the "sold" label, and warns instead of opening the
		// confirmation.
		if (game.getGameSystemDataHolder().getPlayerInformationHolder().getHeadLineCount() >= HEADLINELIMIT) {
			game.getUiCreater().getTopLayer().showWarningMessage("itemHasSold", "");
			return;
		}
		game.getUiCreater().getSpecialSaleConfirmMenu().openWithData(headLine.item_id, headLine.quantity, headLine.price);
	}

	private void buyNews(NewsHolder holder) {
		News news = holder.news;
		// A code of 0 means the advertisement is still for sale; any other code means sold.
		if (news == null || news.code != 0) return;
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		if (!playerInformationHolder.isMoneyMoreThan(news.price)) {
			game.getUiCreater().getTopLayer().showWarningMessage("notEnough.coin", "");
			return;
		}
		// The storage check counts the items waiting in the game manager's buffer on top of this
		// purchase.
		if (playerInformationHolder.isStorageFull(news.item_id, news.quantity + game.getGameManager().getBufferItemNum())) {
			game.getUiCreater().getTopLayer().showWarningMessage("notEnoughCapacity", "");
			return;
		}
		RoadSideShopMenu.buySaleOrder(game, news, GameSetting.user_id);
		// The advertisement is marked sold locally and the holder refreshed, so its buy button
		// hides and its price reads sold.
		news.code = 1;
		holder.setNews(news);
	}

	/**
	 * One advertisement: goods, price, buy and visit buttons.
	 */
	private class NewsHolder extends UiObjectHolder {
		private News news;
		private NonDragableItem item;
		private LabelWrapper priceLabel;
		private LabelButton buyButton, visitButton;

		public NewsHolder() {
			// Each holder is 40 narrower than a page and 130 high.
			super(Newspaper.this.game, 0, 0, 5, PAGEWIDTH - 40, NEWSHEIGHT - 50);
			item = game.getItemPool().getNonDragableItem(2000, 0, 0, "product-01-01");
			item.setFixScaleSize(100, 100);
			addUiObject(item, 10, 15);
			priceLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, Color.BLACK), 0, 0);
			addUiObject(priceLabel, 130, 80);
			buyButton = LabelButton.createBt(game, 110, 50, LabelButton.GREEN, 0);
			buyButton.setLabelText(game.getResourceBundleHandler().getString("ui.newspaper.buy"));
			buyButton.addTouchHandler(new CombinedButton.ComEventHandler(game, buyButton) {
				@Override
				public void click() {
					buyNews(NewsHolder.this);
				}
			});
			addUiObject(buyButton, 120, 10);
			visitButton = LabelButton.createBt(game, 110, 50, LabelButton.YELLOW, 0);
			visitButton.setLabelText(game.getResourceBundleHandler().getString("ui.newspaper.visit"));
			visitButton.addTouchHandler(new CombinedButton.ComEventHandler(game, visitButton) {
				@Override
				public void click() {
					// The seller id is read before the newspaper closes and the visit starts.
					if (news == null) return;
					String sellerId = news.seller_user_id;
					closeByButton();
					game.visitFriendWorld(sellerId, "", 0, "");
				}
			});
			addUiObject(visitButton, 240, 10);
		}

		public void setNews(News news) {
			this.news = news;
			setIsVisible(news != null);
			if (news == null) return;
			int graphicNo = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(news.item_id);
			item.resetItem(graphicNo, 10, 15, news.item_id);
			item.setFixScaleSize(100, 100);
			setUiObjectPosition(item, 10, 15);
			item.setValue(news.quantity);
			// Sold entries show the sold text instead of a price, and their buy button hides.
			priceLabel.setText(news.code != 0 ? game.getResourceBundleHandler().getString("ui.roadSideShop.sold") : "" + news.price);
			buyButton.setIsVisible(news.code == 0);
		}
	}
}

/*
 * Draws an experience bar built from the two nine-patch images that PercentageBar handles, plus a
 * star button with the level number, an "exp/base" text and five threshold tick lines that start
 * hidden. Every child sits in subUiObjects, so position changes, per-frame updates, touch tests
 * and drawing are each forwarded through that one list in insertion order, star first.
 * updateLevelThresholdUI reads player and world data and recomputes the ticks only when the
 * player's level differs from the last level it handled.
 */
package uiObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;

import calnoNia.building.dataHolder.LevelThresholdData;

import service.LabelManager;
import service.PlayerInformationHolder;
import service.WorldInformationHolder;

import tool.TouchAble;

import uiObject.item.GraphicItem;

public class LevelBar extends PercentageBar {

	/**
	 * Last player level the ticks were laid out for; -1 makes the first call to
	 * updateLevelThresholdUI always run.
	 */
	private int thredholdCheckLevel = -1;
	private int barWidth;
	private int baseWidth;

	private Array<UiObject> subUiObjects;
	private Array<UiObject> midLevelLines;

	private Button.ShakeButton star;
	private LabelWrapper levelLabelWrapper;
	private LabelWrapper expLabelWrapper;

	public LevelBar(LordaTec game, int x, int y, int bW, int bAW) {
		// The base patch has 40-pixel left and right caps and the fill patch 15-pixel caps,
		// neither with top or bottom caps, so each is a single row of three slices that stretches
		// only sideways.
		super(game, x, y, new MyNinePatch(game.getGraphicManager().getAltas(69).findRegion(
				"score_bar_a"), 40, 40, 0, 0), new MyNinePatch(game.getGraphicManager().getAltas(
				69).findRegion("score_bar_b"), 15, 15, 0, 0));
		barWidth = bW;
		baseWidth = bAW;
		// The base sits at the bar origin and the fill 33 pixels right and up; the base gets width
		// bAW and the fill's full width is bW.
		defineComponentPosition(0, 0, 33, 33, baseWidth, barWidth);
		
		int thresholdNum= 5;
		
		subUiObjects = new Array<UiObject>(9);

		midLevelLines = new Array<UiObject>(thresholdNum);

		star = new Button.ShakeButton(game, 0, 0);
		star.setupGraphic(game.getGraphicManager().getAltas(69)
				.createSprite("score_star"));
		star.setPoY(-6);
		star.setPoX(-30);
		ShadowLabel levelLabel = game.getLabelManager().getOutlineLabel(100, Color.WHITE,
				LabelManager.c_4a2a00);

		// The star is at (-30, -6), so the level text box sits at (-35, -11) and is given the
		// star's size.
		levelLabelWrapper = new LabelWrapper(game, levelLabel, (int) (star.getPoX() - 5), (int) (star.getPoY() - 5));
		levelLabelWrapper.setTextBounding(true, true);
		levelLabelWrapper.setFlows(false, false, false, false);
		levelLabelWrapper.setSize(star.getWidth(), star.getHeight());

		ShadowLabel expLabel = game.getLabelManager().getOutlineLabel(3, Color.WHITE,
				LabelManager.c_4a2a00);
		// The exp text spans the whole base width, 10 pixels below the bar origin.
		expLabelWrapper = new LabelWrapper(game, expLabel, 0, -10);

		expLabelWrapper.setTextBounding(true, true);
		expLabelWrapper.setFlows(false, false, false, false);
		expLabelWrapper.setSize(baseWidth, 50);

		TextureAtlas textureAtlas = game.getGraphicManager().getAltas(69);
		for (int i = 0; i < thresholdNum; i++) {
			GraphicItem line = new GraphicItem(game, 0, 0);
			line.setupGraphic(textureAtlas.createSprite("mid-level_line"));
			// Only the height is fixed here; each line's x is set in updateLevelThresholdUI.
			line.setPoY(32);
			midLevelLines.add(line);
		}
		subUiObjects.add(star);
		subUiObjects.add(levelLabelWrapper);
		subUiObjects.add(expLabelWrapper);

		// Lines are added after the star and labels, so the star wins touch tests.
		for(int i=0,n=midLevelLines.size;i<n;i++){
			midLevelLines.get(i).setIsVisible(false);
			subUiObjects.add(midLevelLines.get(i));
		}
	}

	public Button.ShakeButton getStar() {
		return star;
	}

	public void setLevel(int level) {
		levelLabelWrapper.setText(Integer.toString(level));
	}

	public void setExp(int exp, int baseExp) {
		expLabelWrapper.setText(exp + "" + "/" + baseExp);
	}

	public void showAddExpEffect() {
		star.shakeOnceTime();
	}

	public int getStarScreenX() {
		// Uses only the bar's own poX, not the parent offsets passed to changePosition; with the
		// star at -30 and poX 100 this gives 100 - 30 - 40 = 30.
		return (int) (star.getPoX() + poX - 40.0f);
	}

	public int getStarScreenY() {
		return (int) (star.getPoY() + poY);
	}

	public Array<UiObject> getMidLevelLines() {
		return midLevelLines;
	}

	public void updateLevelThresholdUI() {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		// Lines are hidden before the early returns below, so a level under 1 or a level without
		// threshold data shows no ticks.
		if (playerInformationHolder.getLevel() != thredholdCheckLevel) {
			thredholdCheckLevel=playerInformationHolder.getLevel();
			for(int i=0,n=midLevelLines.size;i<n;i++){
				midLevelLines.get(i).setIsVisible(false);
			}

			WorldInformationHolder worldInformationHolder = game.getGameSystemDataHolder().getWorldInforHolder();
			int userLevel = playerInformationHolder.getLevel();
			if(userLevel<1){
				return ;
			}
			Array<LevelThresholdData> datas = playerInformationHolder.getLevelThresholdData(userLevel);
			if(datas==null||datas.size<=0){
				return ;
			}
			
			// Each data entry drives the tick at the same index.
			int levelUpReqExp =worldInformationHolder.getReqLevelUpExp(userLevel);
			for(int i=0,n=datas.size;i<n;i++){
				LevelThresholdData levelThresholdData = datas.get(i);
				midLevelLines.get(i).setIsVisible(true);
				// x = threshold / level-up exp × fill width, plus half the width the base has
				// beyond the fill; the 1.0f forces float division. Example: threshold 500 of 1000,
				// barWidth 400, baseWidth 460 gives 0.5 × 400 + 30 = 230.
				midLevelLines.get(i).setPoX(levelThresholdData.threshold*1.0f/levelUpReqExp*barWidth+(baseWidth-barWidth)*0.5f);
			}
		}
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn) {
		// find out if it has ui touch , return if it has
		TouchAble demandTarget = null;
		// Returns the first child hit in list order; the bar's own nine-patches never take
		// touches.
		for (int i = 0, n = subUiObjects.size; i < n; i++) {
			UiObject uiObject = subUiObjects.get(i);
			demandTarget = uiObject.detectTouch(x, y, tileRow, tileColumn);
			if (demandTarget != null) {
				break;
			}
		}
		return demandTarget;
	}

	@Override
	public void changePosition(float parentX, float parentY) {
		// The parent moves the nine-patches; children get this bar's position added to the
		// parent's, so their own coordinates stay relative to the bar.
		super.changePosition(parentX, parentY);
		for (int i = 0, n = subUiObjects.size; i < n; i++) {
			UiObject sub = subUiObjects.get(i);
			sub.changePosition(this.poX + parentX, this.poY + parentY);
		}
	}

	@Override
	public void update(float delta) {
		for (int i = 0, n = subUiObjects.size; i < n; i++) {
			UiObject sub = subUiObjects.get(i);
			sub.update(delta);
		}
	}

	@Override
	public void draw(Batch batch, float delta) {
		if (!isVisible) {
			return;
		}
		// Patches are drawn first so the star, labels and ticks appear on top.
		for (int i = 0, n = components.length; i < n; i++) {
			components[i].draw(batch);
		}

		for (int i = 0, n = subUiObjects.size; i < n; i++) {
			UiObject ui = subUiObjects.get(i);
			ui.draw(batch, delta);
		}
	}
}

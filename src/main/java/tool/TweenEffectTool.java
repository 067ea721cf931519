/*
 * Runs the short flying-icon and particle animations that show items, coin, diamonds and exp
 * moving to their UI counters or rising from where they were used. Callers queue an effect through
 * one of the add methods, which take a pooled AutoMoveItem and TweenEffectObject and put them on
 * either the UI-stage list or the world-stage list. update then advances each effect one frame
 * through its state machine and removes finished ones, and the draw methods render what remains.
 * Coin, diamond and exp amounts join pending counters when queued and are credited to the player
 * only when a UI-stage effect finishes, while adjustPosition keeps world-stage effects on their
 * world anchor.
 */
package tool;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import java.util.LinkedList;

import uiObject.item.AutoMoveItem;
import uiObject.item.ItemThing;

public class TweenEffectTool {
	/**
	 * Type codes stored in TweenEffectObject.type; update runs basicAutoMove for 0 and showUseItem
	 * for 1, and any other value is not advanced by update.
	 */
	public final static int BASICAUTOMOVE = 0;
	public final static int USEITEM = 1;
	/**
	 * expectedSize is the capacity of both removal arrays, and the two sizes count how many
	 * entries of each array are filled during the current update or clearEffect pass.
	 */
	private int expectedSize = 300,currentUiRemoveObjectSize=0,currentWorldRemoveObjectSize=0;
	private LordaTec game;
	/**
	 * Effects placed with UI coordinates; only these credit resources when they finish.
	 */
	private LinkedList<TweenEffectObject> uiStageEffectObjects;
	/**
	 * Effects anchored to a world position, whose UI start point is refreshed by adjustPosition
	 * from oX and oY.
	 */
	private LinkedList<TweenEffectObject> worldStageEffectObjects;
	private EffectObjectPool effectObjectPool;
	/**
	 * Scratch arrays that collect finished effects while the lists are iterated, so removal can
	 * happen after the loops.
	 */
	private TweenEffectObject[] uiStageRemoveObjects,worldStageRemoveObjects;
	/**
	 * itemSize caps icon width and height at 169 unless a fixed graphicSize is given; screenX and
	 * screenY are per-frame scratch positions.
	 */
	private int itemSize = 169,screenX,screenY;
	/**
	 * Scratch values overwritten on every animation step; they carry nothing between calls.
	 */
	private float tempValue;
	private float[] vs;
	// resources still flying towards the ui
	private int pendingCoin,pendingExp,pendingDiamond;
	/**
	 * Amounts set from outside through the adjustIdle methods; they add into the getPending
	 * totals, are never reduced by increaseResource and are only reset by clearEffect.
	 */
	private int idleCoin,idleExp,idleDiamond;
	
	/**
	 * Running particle effects, freed to their pool by the draw methods once complete.
	 */
	private Array<PooledEffect> worldParticleEffects,uiParticleEffects;
	public TweenEffectTool(LordaTec game) {
		this.game = game;
		this.uiStageEffectObjects = new LinkedList<TweenEffectObject>();
		this.worldStageEffectObjects = new LinkedList<TweenEffectObject>();
		this.effectObjectPool = new EffectObjectPool();
		this.uiStageRemoveObjects = new TweenEffectObject[expectedSize];
		this.worldStageRemoveObjects = new TweenEffectObject[expectedSize];
		
		this.worldParticleEffects = new Array<PooledEffect>();
		this.uiParticleEffects = new Array<PooledEffect>();
	}
	
	/**
	 * Counts world-stage effects still in flight, including ones still in their delay phase.
	 */
	public int getworldStageEffectObjectsNum(){
		return this.worldStageEffectObjects.size();
	}
	
	/********************************************  Initialize Animation && Effect with input  **********************************************************/
	// use product
	public void addUseProduct(String itemId,int worldX, int worldY,int num,float delay) {
		// Converts the world position to UI coordinates, then queues a USEITEM effect that rises
		// 100 units over one second under a "-num" label.
		int[] xyValue = this.game.getGameSystemDataHolder().convertWorldToUi(worldX, worldY );
		this.addGraphicAnimationReferWorld(this.game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(itemId), TweenEffectTool.USEITEM, xyValue[0], xyValue[1],0, -100, 1.0f, itemId, "-"+num,delay);
	}
	
	/**
	 * Same effect as addUseProduct, but the caller already supplies UI coordinates, so no
	 * conversion is done.
	 */
	public void addUseProductUI(String itemId,int uiX, int uiY,int num,float delay) {
		this.addGraphicAnimationReferWorld(this.game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(itemId), TweenEffectTool.USEITEM, uiX, uiY,0, -100, 1.0f, itemId, "-"+num,delay);
	}
	
	// use diamond
	public void addUseDiamondEffect(int x, int y,boolean isReferToWorld) {
		// Two particle effects start at the same point; each is skipped if the graphic manager
		// returns null, and isReferToWorld picks the list, and so the draw method, that renders
		// it.
		ParticleEffectPool.PooledEffect effect = game.getGraphicManager().getParticleEffect(0);
		if( effect!=null ) {
			effect.setPosition(x, y);
			if( isReferToWorld )
				addWorldParticleEffect(effect);
			else
				addUiParticleEffect(effect);
		}
		effect = game.getGraphicManager().getParticleEffect(6);
		if( effect!=null ) {
			effect.setPosition(x, y);
			if( isReferToWorld )
				addWorldParticleEffect(effect);
			else
				addUiParticleEffect(effect);
		}
	}
	
	// product animation towards the storage icon
	public void addProductAnimation(int itemNo,int worldX,int worldY,String item_id,int value) {
		// Uses a default flight time of 1.5 seconds.
		this.addProductAnimation(itemNo, worldX, worldY, 1.5f, item_id, value);
	}
	
	public void addProductAnimation(int itemNo,int worldX,int worldY,float duration,String item_id,int value) {
		int[] xyValue = this.game.getGameSystemDataHolder().convertWorldToUi( worldX, worldY );
		// The UI position is made relative to the UI stage by subtracting its offset, and the
		// movement is the distance to the storage icon; for a start of (100, 200) and an icon at
		// (900, 1000) the effect moves by (800, 800).
		int initialX = xyValue[0]-this.game.getUiCreater().getUi().getXReferStage(), initialY = xyValue[1]-this.game.getUiCreater().getUi().getYReferStage();
		this.addGraphicAnimation(itemNo, TweenEffectTool.BASICAUTOMOVE, initialX, initialY, this.game.getUiCreater().getTopLayer().getStorageIconScreenX()-initialX, this.game.getUiCreater().getTopLayer().getStorageIconScreenY()-initialY, duration, item_id,value);
	}
	
	public void addProductionAnimationUI(int itemNo,int uiX,int uiY,String item_id,int value) {
		// Coordinates are already relative to the UI stage, so only the distance to the storage
		// icon is computed.
		this.addGraphicAnimation(itemNo, TweenEffectTool.BASICAUTOMOVE, uiX, uiY, this.game.getUiCreater().getTopLayer().getStorageIconScreenX()-uiX, this.game.getUiCreater().getTopLayer().getStorageIconScreenY()-uiY, 1.5f, item_id, value);
	}
	// add coin
	public void addCoinAnimation(int worldX,int worldY,int value) {
		this.addCoinAnimation(worldX, worldY, value, 0);
	}
	
	public void addCoinAnimation(int worldX,int worldY,int value,float delay) {
		// World position to UI, then to UI-stage-relative coordinates, as in addProductAnimation.
		int[] xyValue = this.game.getGameSystemDataHolder().convertWorldToUi(worldX, worldY );
		int initialX = xyValue[0]-this.game.getUiCreater().getUi().getXReferStage(), initialY = xyValue[1]-this.game.getUiCreater().getUi().getYReferStage();
		this.addCoinAnimationUI(initialX, initialY, value, delay);
	}
	
	public void addCoinAnimationUI(int uiX,int uiY,int value) {
		this.addCoinAnimationUI(uiX, uiY, value, 0);
	}
	
	public void addCoinAnimationUI(int uiX,int uiY,int value,float delay) {
		// Flies to the coin counter in two seconds; the amount counts as pending right away and is
		// taken back out by increaseResource when the effect ends, which is when the money is
		// actually added.
		this.addGraphicAnimation(3500, TweenEffectTool.BASICAUTOMOVE, uiX, uiY, this.game.getUiCreater().getPlayerUiInformation().getCoinScreenX()-uiX, this.game.getUiCreater().getPlayerUiInformation().getCoinScreenY()-uiY, 2f, "coin", value,delay);	
		this.pendingCoin += value;
	}
	// add diamond
	public void addDiamondAnimation(int worldX,int worldY,int value) {
		this.addDiamondAnimation(worldX, worldY, value, 0);
	}
	public void addDiamondAnimation(int worldX,int worldY,int value,float delay) {
		int[] xyValue = this.game.getGameSystemDataHolder().convertWorldToUi(worldX, worldY );
		int initialX = xyValue[0]-this.game.getUiCreater().getUi().getXReferStage(), initialY = xyValue[1]-this.game.getUiCreater().getUi().getYReferStage();
		this.addDiamondAnimationUI(initialX, initialY, value, delay);
	}
	
	public void addDiamondAnimationUI(int uiX,int uiY,int value) {
		this.addDiamondAnimationUI(uiX, uiY, value, 0);
	}
	
	public void addDiamondAnimationUI(int uiX,int uiY,int value,float delay) {
		// Same flow as coins, aimed at the diamond counter and tracked in pendingDiamond.
		this.addGraphicAnimation(3502, TweenEffectTool.BASICAUTOMOVE, uiX, uiY, this.game.getUiCreater().getPlayerUiInformation().getDiamondScreenX()-uiX, this.game.getUiCreater().getPlayerUiInformation().getDiamondScreenY()-uiY, 2f,"premium-coin", value,delay);
		this.pendingDiamond += value;
	}
	// add exp
	public void addExpAnimation(int worldX,int worldY,int value) {
		this.addExpAnimation(worldX, worldY, value, 0f);
	}
	
	public void addExpAnimation(int worldX,int worldY,int value,float delay) {
		int[] xyValue = this.game.getGameSystemDataHolder().convertWorldToUi(worldX, worldY );
		int initialX = xyValue[0]-this.game.getUiCreater().getUi().getXReferStage(), initialY = xyValue[1]-this.game.getUiCreater().getUi().getYReferStage();
		this.addExpAnimationUI(initialX, initialY, value, delay);
	}
	
	public void addExpAnimationUI(int uiX,int uiY,int value) {
		this.addExpAnimationUI(uiX, uiY, value, 0f);
	}
	
	public void addExpAnimationUI(int uiX,int uiY,int value,float delay) {
		// Same flow as coins, aimed at the star counter and tracked in pendingExp.
		this.addGraphicAnimation(3504,TweenEffectTool.BASICAUTOMOVE, uiX, uiY, this.game.getUiCreater().getPlayerUiInformation().getStarScreenX()-uiX,this.game.getUiCreater().getPlayerUiInformation().getStarScreenY()-uiY, 2f, "special-04", value,delay);
		this.pendingExp += value;
	}
	// add product and exp
	public void addProductExpAnimation(int itemNo,int worldX,int worldY,String item_id,int productValue,int expValue) {
		int[] xyValue = this.game.getGameSystemDataHolder().convertWorldToUi(worldX, worldY );
		int initialX = xyValue[0]-this.game.getUiCreater().getUi().getXReferStage(), initialY = xyValue[1]-this.game.getUiCreater().getUi().getYReferStage();
		this.addGraphicAnimation(itemNo, TweenEffectTool.BASICAUTOMOVE, initialX, initialY, this.game.getUiCreater().getTopLayer().getStorageIconScreenX()-initialX, this.game.getUiCreater().getTopLayer().getStorageIconScreenY()-initialY, 1.5f, item_id,productValue);
		// Both icons start at the same point; the product goes to storage while the exp icon heads
		// for the star counter's x and the viewport height as y.
		this.addGraphicAnimation(3504,TweenEffectTool.BASICAUTOMOVE, initialX, initialY, this.game.getUiCreater().getPlayerUiInformation().getStarScreenX()-initialX,GameSetting.uiViewportHeight-initialY, 1.5f, "special-04", expValue);
		// pendingExp is raised here directly because addGraphicAnimation alone does not touch the
		// pending counters.
		this.pendingExp += expValue;
	}
	
	public void addProductExpAnimation(int itemNo,int worldX,int worldY,String item_id,int productValue,int expValue,float delay) {
		int[] xyValue = this.game.getGameSystemDataHolder().convertWorldToUi(worldX, worldY );
		int initialX = xyValue[0]-this.game.getUiCreater().getUi().getXReferStage(), initialY = xyValue[1]-this.game.getUiCreater().getUi().getYReferStage();
		this.addGraphicAnimation(itemNo, TweenEffectTool.BASICAUTOMOVE, initialX, initialY, this.game.getUiCreater().getTopLayer().getStorageIconScreenX()-initialX, this.game.getUiCreater().getTopLayer().getStorageIconScreenY()-initialY, 1.5f, item_id,productValue,delay);
		// Same as the overload above, with both icons held back by the same delay.
		this.addGraphicAnimation(3504,TweenEffectTool.BASICAUTOMOVE, initialX, initialY, this.game.getUiCreater().getPlayerUiInformation().getStarScreenX()-initialX,GameSetting.uiViewportHeight-initialY, 1.5f, "special-04", expValue,delay);
		this.pendingExp += expValue;
	}
	
	public void addGraphicAnimation(int itemNo,int moveingType,int xReferParent,int yReferParent,int diffX,int diffY,
			float duration,String item_id,int value) {
		// The shorter overloads fill in a delay of 0 and a graphicSize of 0, and a size of 0 means
		// the size cap applies.
		this.addGraphicAnimation(itemNo, moveingType, xReferParent, yReferParent, diffX, diffY, duration, item_id, value,0,0);
	}
	
	public void addGraphicAnimation(int itemNo,int moveingType,int xReferParent,int yReferParent,int diffX,int diffY,
			float duration,String item_id,int value,float delay) {
		this.addGraphicAnimation(itemNo, moveingType, xReferParent, yReferParent, diffX, diffY, duration, item_id, value,delay,0);
	}
	
	public void addGraphicAnimation(int itemNo,int moveingType,int xReferParent,int yReferParent,int diffX,int diffY,
			float duration,String item_id,int value,float delay,int graphicSize) {
		// Both objects come from pools; the effect object goes back to its pool in update or
		// clearEffect.
		TweenEffectObject effectObject= this.effectObjectPool.getTweenEffectObject();
		AutoMoveItem autoMoveItem = this.game.getItemPool().getAutoMoveItem(itemNo,xReferParent, yReferParent,item_id);
		// A positive graphicSize forces a fixed square size; otherwise only icons wider than
		// itemSize are shrunk to 169 by 169, and smaller ones keep their size.
		if( graphicSize>0 )
			autoMoveItem.setFixScaleSize(graphicSize, graphicSize);
		else if( autoMoveItem.getWidth()>this.itemSize )
			autoMoveItem.setSize(this.itemSize, this.itemSize);
		// The label is placed after sizing because it uses the final width, so it sits just right
		// of the icon, 50 units up.
		autoMoveItem.setLabelPoReferGraphic(autoMoveItem.getWidth(), 50);
		autoMoveItem.setIsLocationReferWorld(false);
		autoMoveItem.setLabel("+"+value);
		// This value is what increaseResource credits when the effect ends; the label shows it
		// with a plus sign.
		autoMoveItem.setValue(value);
		effectObject.setup(autoMoveItem);
		effectObject.diffX = diffX;
		effectObject.diffY = diffY;
		effectObject.duration = duration;
		effectObject.type = moveingType;
		effectObject.delay = delay;
		// Every effect built here goes on the UI-stage list, so it credits its resource on
		// completion.
		this.uiStageEffectObjects.add(effectObject);
	}
	
	// world position base
	public void addGraphicAnimationReferWorld(int itemNo,int moveingType,int xReferWorld,int yReferWorld,int diffX,int diffY,
			float duration,String item_id,String str) {
		this.addGraphicAnimationReferWorld(itemNo, moveingType, xReferWorld, yReferWorld, diffX, diffY, duration, item_id, str, 0);
	}
	
	
	public void addGraphicAnimationReferWorld(int itemNo,int moveingType,int xReferWorld,int yReferWorld,int diffX,int diffY,
			float duration,String item_id,String str,float delay) {
		TweenEffectObject effectObject= this.effectObjectPool.getTweenEffectObject();
		// The x and y are used as UI coordinates: the item is placed at them, and covertUiToWorld
		// turns them into the world anchor below.
		AutoMoveItem autoMoveItem = this.game.getItemPool().getAutoMoveItem(itemNo,xReferWorld, yReferWorld,item_id);
		if( autoMoveItem.getWidth()>this.itemSize )
			autoMoveItem.setSize(this.itemSize, this.itemSize);
		autoMoveItem.setLabelPoReferGraphic(autoMoveItem.getWidth(), 50);
		// No setValue is made, so these effects carry only a text label; update never credits
		// world-stage effects.
		autoMoveItem.setIsLocationReferWorld(true);
		autoMoveItem.setLabel(str);
		effectObject.setup(autoMoveItem);
		effectObject.diffX = diffX;
		effectObject.diffY = diffY;
		effectObject.duration = duration;
		effectObject.type = moveingType;
		// keep the world position for later ui adjustment
		int[] xyValue = this.game.getGameSystemDataHolder().covertUiToWorld(xReferWorld,yReferWorld);
		// adjustPosition converts oX and oY back to UI whenever it is called and writes the result
		// into initialX and initialY.
		effectObject.oX = xyValue[0];
		effectObject.oY = xyValue[1];
		this.worldStageEffectObjects.add(effectObject);
		effectObject.delay = delay;
	}
	
	public void addWorldParticleEffect(PooledEffect effect) {
		this.worldParticleEffects.add(effect);
	}
	
	public void addUiParticleEffect(PooledEffect effect) {
		this.uiParticleEffects.add(effect);
	}
	/********************************************  Draw and Update  **********************************************************/
	public void basicAutoMove(TweenEffectObject effectObject,float delta) {
		// Time accumulates per phase and is reset to 0 on each state change, so delay, fade-in and
		// flight each measure from their own start.
		effectObject.time += delta;
		// delay
		if( effectObject.state==0 ) {
			// State 0 keeps the item hidden until the delay has passed; the frame that ends the
			// delay only makes it visible and moves nothing.
			effectObject.item.setIsVisible(false);
			if( effectObject.time>=effectObject.delay ) {
				effectObject.state = 1;
				effectObject.time = 0;
				effectObject.item.setIsVisible(true);
			}
			return;
		} else if( effectObject.state == 1 ) {
			// processing fade in
			effectObject.item.setPosition(effectObject.initialX, effectObject.initialY,this.game.getUiCreater().getUi().getXReferStage(),this.game.getUiCreater().getUi().getYReferStage());
			// fade in time
			if( effectObject.time < 0.15f )
			{
				effectObject.item.setAlpha(effectObject.time/0.15f);
			} else {
				effectObject.item.setAlpha(1);
				effectObject.state = 2;
				effectObject.time = 0;
			}
		} else {
			// State 2 is the flight; once time passes duration the effect is marked -1 and the
			// item stays at its last drawn position for update to remove.
			if( effectObject.time > effectObject.duration ) {
				effectObject.state = -1;
			} else {
				// x moves linearly and y follows the fourth power of progress, so the icon drifts
				// sideways first and climbs late; with diffX 200, diffY 400, duration 2 and time
				// 1, progress 0.5 gives x = initialX + 100 and y = initialY + 25.
				screenX = (int)(effectObject.diffX*(effectObject.time/effectObject.duration)+ effectObject.initialX);
				tempValue = effectObject.time/effectObject.duration;
				screenY = (int)(effectObject.diffY*(Math.pow(tempValue, 4)) + effectObject.initialY);
				effectObject.item.setPosition(screenX, screenY,this.game.getUiCreater().getUi().getXReferStage(),this.game.getUiCreater().getUi().getYReferStage());
			}
		}
	}
	
	private void showUseItem(TweenEffectObject effectObject,float delta) {
		effectObject.time += delta;
		
		// delay
		if( effectObject.state==0 ) {
			// Unlike basicAutoMove there is no fade-in state: after the delay the item goes
			// straight to rising and becomes visible on the next frame.
			effectObject.item.setIsVisible(false);
			if( effectObject.time>=effectObject.delay ) {
				effectObject.state = 1;
				effectObject.time = 0;
			}
			return;
		}
		
		if( effectObject.time > effectObject.duration ) {
			effectObject.state = -1;
		} else {
			effectObject.item.setIsVisible(true);
			screenX = effectObject.initialX;
			// Only y moves, linearly; for an effect from addUseProduct, diffY -100 over 1 second
			// gives initialY - 50 at time 0.5.
			screenY = (int)(effectObject.diffY*(effectObject.time/effectObject.duration) + effectObject.initialY);
			vs = effectObject.graphic.getVertices();
			// The graphic's vertex entries are changed in place by delta*10 each frame, so the
			// changes add up: entries 0, 5, 1 and 16 grow while 10, 15, 6 and 11 shrink, the
			// indices stepping by five between groups.
			vs[0] += delta*10;
			vs[5] += delta*10;
			vs[10] -= delta*10;
			vs[15] -= delta*10;
			vs[1] += delta*10;
			vs[6] -= delta*10;
			vs[11] -= delta*10;
			vs[16] += delta*10;
			// Alpha falls linearly from 1 to 0 over the duration, reaching 0.5 halfway through.
			effectObject.graphic.setColor(1,1,1,(effectObject.duration-effectObject.time)/effectObject.duration);
			// Position is set with zero offset, unlike basicAutoMove, which passes the UI stage
			// offset.
			effectObject.item.setPosition(screenX, screenY, 0,0);
		}
	}
	
	// set saw animation
	public void setSawAnimation(TweenEffectObject effectObject,float delta) {
		// Both axes follow the fourth power of progress, so motion starts slow and speeds up;
		// progress 0.5 covers one sixteenth of each distance. update's switch does not choose this
		// or the spade and rotate steps, so callers must drive them frame by frame.
		effectObject.time += delta;
		if( effectObject.time > effectObject.duration ) {
			effectObject.state = -1;
		} else {
			tempValue = effectObject.time/effectObject.duration;
			int x = (int) (effectObject.diffX*(tempValue*tempValue*tempValue*tempValue)+ effectObject.initialX);
			int y = (int) (effectObject.diffY*(tempValue*tempValue*tempValue*tempValue) + effectObject.initialY);
			effectObject.item.setPosition(x, y, 0,0);
		}
	}
	
	/**
	 * x follows the fourth power of progress while y moves linearly.
	 */
	public void setSpadeForwardAnimation(TweenEffectObject effectObject,float delta) {
		effectObject.time += delta;
		if( effectObject.time > effectObject.duration ) {
			effectObject.state = -1;
		} else {
			tempValue = effectObject.time/effectObject.duration;
			int x = (int) (effectObject.diffX*(tempValue*tempValue*tempValue*tempValue)+ effectObject.initialX);
			int y = (int) (effectObject.diffY*tempValue + effectObject.initialY);
			effectObject.item.setPosition(x, y, 0,0);
		}
	}
	
	/**
	 * Both axes move linearly, so at progress 0.5 the item is halfway along diffX and diffY.
	 */
	public void setSpadeBackwardAnimation(TweenEffectObject effectObject,float delta) {
		effectObject.time += delta;
		if( effectObject.time > effectObject.duration ) {
			effectObject.state = -1;
		} else {
			tempValue = effectObject.time/effectObject.duration;
			int x = (int) (effectObject.diffX*tempValue+ effectObject.initialX);
			int y = (int) (effectObject.diffY*tempValue + effectObject.initialY);
			effectObject.item.setPosition(x, y, 0,0);
		}
	}
	
	/**
	 * initialX and diffX hold angles here, start angle and total turn; on finishing, the rotation
	 * snaps to the exact end angle because the last in-range frame can fall short. With initialX 0
	 * and diffX 90 the angle at progress 0.5 is 5 after int truncation.
	 */
	public void setRoatateAnimation(TweenEffectObject effectObject,float delta) {
		effectObject.time += delta;
		if( effectObject.time > effectObject.duration ) {
			effectObject.state = -1;
			effectObject.graphic.setRotation(effectObject.initialX+effectObject.diffX);
		} else {
			tempValue = effectObject.time/effectObject.duration;
			int angle = (int) (effectObject.diffX*(tempValue*tempValue*tempValue*tempValue)+ effectObject.initialX);
			effectObject.graphic.setRotation(angle);
		}
	}
	
	// adjust have not claim animation
	public void adjustIdleExp(int exp) {
		this.idleExp += exp;
	}
	
	public void adjustIdleCoin(int coin) {
		this.idleCoin += coin;
	}
	
	public void adjustIdleDiamond(int diamond) {
		this.idleDiamond += diamond;
	}
	
	public int getPendingExp() {
		// Rewards still in flight plus idle amounts.
		return this.pendingExp+this.idleExp;
	}
	
	public int getPendingCoin() {
		return this.pendingCoin+this.idleCoin;
	}
	
	public int getPendingDiamond() {
		return this.pendingDiamond+this.idleDiamond;
	}
	
	public void clearEffect() {
		// Every listed effect is marked ended, its item callback runs and it goes back to the pool
		// without increaseResource, so in-flight amounts are dropped rather than credited.
		this.currentUiRemoveObjectSize = 0;
		for(TweenEffectObject effectObject:this.uiStageEffectObjects) {
			effectObject.state = -1;
			effectObject.item.callback();
			this.effectObjectPool.recycleTweenEffectObject(effectObject);
			this.uiStageRemoveObjects[this.currentUiRemoveObjectSize] = effectObject;
			this.currentUiRemoveObjectSize++;
		}
		
		this.currentWorldRemoveObjectSize = 0;
		for(TweenEffectObject effectObject:this.worldStageEffectObjects) {
			effectObject.state = -1;
			effectObject.item.callback();
			this.effectObjectPool.recycleTweenEffectObject(effectObject);
			this.worldStageRemoveObjects[this.currentWorldRemoveObjectSize] = effectObject;
			this.currentWorldRemoveObjectSize++;
		}
		
		this.uiStageEffectObjects.clear(); this.worldStageEffectObjects.clear();
		// All pending and idle totals are zeroed to match the emptied lists.
		this.pendingExp = 0;
		this.pendingCoin = 0;
		this.pendingDiamond = 0;
		this.idleExp = 0;
		this.idleCoin = 0;
		this.idleDiamond = 0;
	}
	
	public void update(float delta) {
		// Counts restart each frame; finished effects are only collected during iteration and
		// removed afterwards, because removing from a LinkedList inside its for-each loop would
		// throw ConcurrentModificationException.
		this.currentUiRemoveObjectSize = 0;
		for(TweenEffectObject effectObject:this.uiStageEffectObjects) {
			switch( effectObject.type ) {
			case BASICAUTOMOVE:
				this.basicAutoMove(effectObject, delta);break;
			case USEITEM:
				this.showUseItem(effectObject, delta);break;
			}
			// An effect that ends this frame is collected, its callback runs and its amount is
			// credited once.
			if( effectObject.state == -1 ) {
				this.uiStageRemoveObjects[this.currentUiRemoveObjectSize] = effectObject;
				effectObject.item.callback();
				this.currentUiRemoveObjectSize++;
				// when effect ended, increase the resource
				this.increaseResource(effectObject.item);
			}
		}
		this.currentWorldRemoveObjectSize = 0;
		for(TweenEffectObject effectObject:this.worldStageEffectObjects) {
			switch( effectObject.type ) {
			case BASICAUTOMOVE:
				this.basicAutoMove(effectObject, delta);break;
			case USEITEM:
				this.showUseItem(effectObject, delta);break;
			}
			// World-stage effects get the callback but no credit.
			if( effectObject.state == -1 ) {
				this.worldStageRemoveObjects[this.currentWorldRemoveObjectSize] = effectObject;
				effectObject.item.callback();
				this.currentWorldRemoveObjectSize++;
			}
		}
		
		// Removal and recycling happen after both loops, so each collected object is taken out of
		// its list before it goes back to the pool.
		for(int i=0;i<this.currentUiRemoveObjectSize;i++) {
			this.uiStageEffectObjects.remove(this.uiStageRemoveObjects[i]);
			this.effectObjectPool.recycleTweenEffectObject(this.uiStageRemoveObjects[i]);
		}
		
		for(int i=0;i<this.currentWorldRemoveObjectSize;i++) {
			this.worldStageEffectObjects.remove(this.worldStageRemoveObjects[i]);
			this.effectObjectPool.recycleTweenEffectObject(this.worldStageRemoveObjects[i]);
		}
	}
	
	// recompute the ui positions of world based effects
	public void adjustPosition() {
		// World-stage effects store a UI start point that goes stale when the world-to-UI mapping
		// changes; oX and oY keep the fixed world anchor it is recomputed from.
		for(TweenEffectObject effectObject:this.worldStageEffectObjects) {
			int[] xyValue = this.game.getGameSystemDataHolder().convertWorldToUi(effectObject.oX, effectObject.oY);
			effectObject.initialX = xyValue[0];
			effectObject.initialY = xyValue[1];
		}
	}
	
	// draw particle effect
	public void drawWorldParticleEffect(Batch batch,float delta) {
		// Iterates from the end so removeIndex does not shift entries still to be visited; a
		// finished effect is drawn one last time, then freed to its pool and dropped.
		for(int i=this.worldParticleEffects.size-1;i>=0;i--) {
			PooledEffect effect = this.worldParticleEffects.get(i);
			effect.draw(batch, delta);
			if( effect.isComplete() ) {
				effect.free();
				worldParticleEffects.removeIndex(i);
			}
		}
	}
	
	public void drawUiParticleEffect(Batch batch,float delta) {
		// Same backward pass as the world list, for effects drawn in UI space.
		for(int i=this.uiParticleEffects.size-1;i>=0;i--) {
			PooledEffect effect = this.uiParticleEffects.get(i);
			effect.draw(batch, delta);
			if( effect.isComplete() ) {
				effect.free();
				uiParticleEffects.removeIndex(i);
			}
		}
	}

	public void drawUiStageEffectObject(Batch batch,float delta) {
		// draw ui stage effect object
		for(TweenEffectObject effectObject:this.uiStageEffectObjects) {
			// Items in their delay phase are hidden and skipped, and world-stage items are drawn
			// with the same batch after the UI-stage ones.
			if( effectObject.item.isVisible() )
				effectObject.item.draw(batch, delta);
		}
		// draw world stage effect object
		for(TweenEffectObject effectObject:this.worldStageEffectObjects) {
			if( effectObject.item.isVisible() )
				effectObject.item.draw(batch, delta);
		}
	}
	
	// help function
	// when an effect ended, increase the resource , only in ui stage
	private void increaseResource(ItemThing item) {
		// The graphic number decides the resource: 3504 is credited as exp, 3500 as money and 3502
		// as diamonds, matching the numbers the add methods use, and each amount is taken back out
		// of its pending total.
		if( item.getGraphicNo()==3504 ) {
			this.game.getGameSystemDataHolder().getPlayerInformationHolder().addExp(item.getValue());
			this.pendingExp -= item.getValue();
		} else if( item.getGraphicNo()==3500 ) {
			this.game.getGameSystemDataHolder().getPlayerInformationHolder().adjustMoney(item.getValue());
			this.pendingCoin -= item.getValue();
		} else if( item.getGraphicNo()==3502 ) {
			this.game.getGameSystemDataHolder().getPlayerInformationHolder().adjustDiamond(item.getValue());
			this.pendingDiamond -= item.getValue();
		} else {
			// Any other graphic is treated as a stored item, and its value goes to the top layer's
			// storage count under the item's storage type.
			this.game.getUiCreater().getTopLayer().updateStorageItemNum(item.getStorageType(), item.getValue());
		}
	}
}

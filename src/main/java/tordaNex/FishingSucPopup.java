/*
 * Builds and runs the timed popup shown after a fish is caught: a photo frame with the fish's
 * background and big head, a weight bar with a moving pointer, a tier icon and a water animation.
 * The constructor lays out children from JSON data in the asset manager, and show() loads one
 * catch and restarts the animations. Four off-stage Animator actors run scene2d action timelines,
 * and update() copies their rotation, scale, position and alpha onto the UI objects each frame.
 * About four seconds after the start delay, update() closes the popup and calls the fish zone
 * back.
 */
package tordaNex;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import alriNo.FishAnimationEffectManager;
import alriNo.FishZone;

import service.SoundManager;

import uiObject.LabelWrapper;
import uiObject.ShadowLabel;
import uiObject.TransUiObjectHolder;
import uiObject.UIGraphicPartObject;
import uiObject.UISpineGraphic;
import uiObject.UiObject;
import uiObject.UserInterface;
import uiObject.item.GraphicItem;

public class FishingSucPopup extends TransUiObjectHolder
{
	private GraphicItem fishIcon,fishBg,circle,fishBigHead;
	private UiObject pointer,bar;
	private LabelWrapper weightWrapper,fishNameWrapper;
	private boolean isStartedDrop,isShowParticleEffect;
	private float timer;
	private Animator popupAnimator,pointerAnimator,circleAnimator,barAnimator;
	
	private float pointerMoveRatio;
	private MoveByAction pointerMoveByAction;
	private float pointerX,pointerY;
	private FishZone currentFishZone;
	private UIGraphicPartObject waterObj;
	private ParticleEffectPool particleEffectPool;
	private float delayShowTime;
	private boolean isPlaySound;
	private TransUiObjectHolder frame;
	private float frameScaleRatio,frameX,frameY;
	
	public FishingSucPopup(LordaTec game)
	{
		// Starts hidden; nothing is visible until show() sets isVisible.
		super(game,0,0,8,725,580);
		pointerMoveRatio=1;
		isVisible=false;
		JsonParser jsonParser=game.getGsonParser();
		String data = game.getAssetManager().get("assets/gameData/fishingSucPopupData.txt", String.class);
		JsonObject jData= jsonParser.parse(data).getAsJsonObject();
		JsonObject popup = jData.get("popup").getAsJsonObject();
		JsonObject frameData = jData.get("frame").getAsJsonObject();
		JsonArray popupGData = popup.get("graphics").getAsJsonArray();
		JsonArray frameGData = frameData.get("graphics").getAsJsonArray();
		TextureAtlas atlas=game.getGraphicManager().getTordaNexAtlas(1);
		//set frame
		frame=new TransUiObjectHolder(game,0,0,4,frameData.get("w").getAsInt() , frameData.get("h").getAsInt());
		frame.setCanTransform(true);
		FishPhotoFrame.addGraphicItem(game, atlas, frame, frameGData);
		// Scales the big-head texture and its offsets in show(), so the head stays placed relative
		// to fishBg at the frame's scale.
		frameScaleRatio=frameData.get("photo-bg-enlage-ratio").getAsFloat();
		frameX=popup.get("frame_x").getAsInt();
		frameY=popup.get("frame_y").getAsInt();
		addUiObject(frame,(int)frameX,(int)frameY);
		
		FishPhotoFrame.addGraphicItem(game, atlas, this, popupGData);
		
		UISpineGraphic waterSpine=game.getAlriNoObjectSetupHelper().createPopupWaterSpine();
		waterObj=new UIGraphicPartObject(game,0,0);
		waterObj.setupGraphic(waterSpine);
		addUiObject(waterObj,(int)(getWidth()*0.5f),(int)(getHeight()*0.5f));
		
		ShadowLabel label=game.getLabelManager().getLabel(true, 0, Color.WHITE);
		weightWrapper=new LabelWrapper(game,label,0,0);
		addUiObject(weightWrapper, 0 , 0);
		
		label=game.getLabelManager().getOutlineLabel(100, Color.WHITE, Color.BLACK);
		fishNameWrapper=new LabelWrapper(game,label,0,0);
		fishNameWrapper.setTextBounding(true, true);
		fishNameWrapper.setFlows(false, false, false, false);
		fishNameWrapper.setSize(500, 80);
		fishNameWrapper.setText("? ? ?");
		// The name label sits inside the frame, so it spins and drops with the photo.
		frame.addUiObject(fishNameWrapper, 5, 30);
		
		
		ParticleEffect effect = game.getAssetManager().get("assets/particle/fish_photo_effect", ParticleEffect.class);
		// The pool holds at most one free effect, matching the single burst that update() fires
		// per show.
		particleEffectPool=new ParticleEffectPool(effect, 1, 1);
		// These children are looked up by position, so reordering the graphics data or the
		// addUiObject calls above changes which object each field receives.
		bar=getUiObject(1);
		pointer=getUiObject(2);
		pointerX=pointer.getPoX();
		pointerY=pointer.getPoY();
		circle=(GraphicItem)getUiObject(3);
		fishIcon=(GraphicItem)getUiObject(4);
		fishBg=(GraphicItem)frame.getUiObject(0);
		fishBigHead=(GraphicItem)frame.getUiObject(1);
		setupAnimation();
	}

	/**
	 * Timeline from the end of the show delay: the frame spins 720 degrees while scaling in by 0.7
	 * s; the bar and pointer fade in at 0.7 s; the pointer rises until 1.5 s; the circle and icon
	 * grow from 1.4 s to 1.7 s; the frame drops 450 px from 3.0 s to 4.0 s, fading out over its
	 * last 0.1 s.
	 */
	private void setupAnimation()
	{
		popupAnimator=new Animator();
		RotateByAction rbA=new RotateByAction();
		rbA.setAmount(720);
		rbA.setDuration(0.7f);
		ScaleToAction scA=new ScaleToAction();
		scA.setScale(1);
		scA.setInterpolation(Interpolation.bounceIn);
		scA.setDuration(0.7f);
		ParallelAction rsa=new ParallelAction();
		rsa.addAction(rbA);
		rsa.addAction(scA);
		
		SequenceAction sa=new SequenceAction();
		ParallelAction pa=new ParallelAction();
		DelayAction da1=new DelayAction();
		DelayAction da2=new DelayAction();
		MoveByAction mba=new MoveByAction();
		// The inner delay of 0.9 s places the 0.1 s fade at the very end of this one-second move,
		// so the frame is fully transparent just as update() closes at timer 4.
		mba.setAmount(0, -450);
		mba.setDuration(1);
		mba.setInterpolation(Interpolation.exp10In);
		AlphaAction alA=new AlphaAction();
		alA.setAlpha(0);
		alA.setDuration(0.1f);
		da2.setAction(alA);
		da2.setDuration(0.9f);
		pa.addAction(mba);
		pa.addAction(da2);
		da1.setAction(pa);
		da1.setDuration(2.3f);
		
		sa.addAction(rsa);
		sa.addAction(da1);
		
		popupAnimator.addActonWithBuffer(sa);
		
		pointerAnimator=new Animator();
		DelayAction da=new DelayAction();
		da.setDuration(0.7f);
		sa=new SequenceAction();
		alA=new AlphaAction();
		alA.setAlpha(1);
		alA.setDuration(0.1f);
		mba=new MoveByAction();
		// pointerMoveRatio is still 1 here; show() rescales the amount through pointerMoveByAction
		// for each catch.
		mba.setAmount(-10*pointerMoveRatio, 250*pointerMoveRatio);
		mba.setDuration(0.7f);
		pointerMoveByAction=mba;
		sa.addAction(alA);
		sa.addAction(mba);
		da.setAction(sa);
		pointerAnimator.addActonWithBuffer(da);
		
		circleAnimator=new Animator();
		da=new DelayAction();
		da.setDuration(1.4f);
		scA=new ScaleToAction();
		scA.setScale(1);
		scA.setDuration(0.3f);
		da.setAction(scA);
		circleAnimator.addActonWithBuffer(da);
		
		barAnimator=new Animator();
		da=new DelayAction();
		da.setDuration(0.7f);
		alA=new AlphaAction();
		alA.setAlpha(1);
		alA.setDuration(0.1f);
		da.setAction(alA);
		barAnimator.addActonWithBuffer(da);
		
	}
	/**
	 * minWeight is not read; the pointer's travel depends only on fishWeight/maxWeight.
	 */
	public void show(FishZone fishZone,String fId,float minWeight,float maxWeight,float fishWeight,int tier
						,float delayTime)
	{
		currentFishZone=fishZone;
		// Time still to wait before update() and draw() start working; it counts down from this
		// value.
		delayShowTime=delayTime;
		((UISpineGraphic)waterObj.getUIGraphicPart()).setAnimation(0);
		((UISpineGraphic)waterObj.getUIGraphicPart()).setIsAnimationLoop(true);
		waterObj.setAlpha(0);
		isStartedDrop=false;
		timer=0;
		FishAnimationEffectManager.FishGraphicData data=game.getFishAnimationEffectManager()
														  .getFishGraphicData(fId);
		String fishBgName=data.bgName;
		fishBg.getGraphic().setRegion(game.getGraphicManager().getFishBg(fishBgName));
		
		String name=data.fhName;
		Texture t= game.getGraphicManager().getFishBigHead(name);
		
		fishBigHead.getGraphic().setRegion(t);
		fishBigHead.setSize((int)(t.getWidth()*frameScaleRatio),(int)(t.getHeight()*frameScaleRatio));
		fishBigHead.setPoX(data.fhX*frameScaleRatio+fishBg.getPoX());
		fishBigHead.setPoY(data.fhY*frameScaleRatio+fishBg.getPoY());
		weightWrapper.setText(Float.toString(fishWeight));
		// maxWeight must be non-zero, since float division would give Infinity or NaN. The ratio
		// is not clamped. For example, weight 3 of max 6 gives 0.5 and moves the pointer (-5,
		// 125); a weight above max moves it past 250.
		pointerMoveRatio=fishWeight/maxWeight;
		pointerMoveByAction.setAmount(-10*pointerMoveRatio, 250*pointerMoveRatio);
		// Tier 0 and 1 pick their own icons; every other value, negative ones included, falls
		// through to fish_icon_d.
		if(tier==0)
		{
			fishIcon.getGraphic().setRegion(game.getGraphicManager().getTordaNexAtlas(1)
					.findRegion("fish_icon_b"));
		} else if(tier==1)
		{
			fishIcon.getGraphic().setRegion(game.getGraphicManager().getTordaNexAtlas(1)
					.findRegion("fish_icon_c"));
		}else 
		{
			fishIcon.getGraphic().setRegion(game.getGraphicManager().getTordaNexAtlas(1)
					.findRegion("fish_icon_d"));
		}
		fishNameWrapper.setText(game.getResourceBundleHandler().getString("uiObject."+fId+".name"));
		
		// Called after the per-catch values are set, so the restarted actions run with the new
		// pointer amount.
		resetUI();
		isVisible=true;
		isPlaySound=true;
		isShowParticleEffect=true;
	}
	
	public void close()
	{
		isVisible=false;
		frame.setIsTransforming(false);
	}
	/**
	 * Restores every animator to its starting pose before restarting its actions. Without this, a
	 * second show would resume from the faded, dropped end state.
	 */
	private void resetUI()
	{
		popupAnimator.setColor(1, 1, 1, 1);
		popupAnimator.setScale(0.1f);
		popupAnimator.setRotation(0);
		popupAnimator.setPosition(frameX, frameY);
		popupAnimator.resetActionInBuffer();
		// close() switches transforming off; it must be back on for the frame's rotation and scale
		// to apply.
		frame.setIsTransforming(true);
		frame.setAlpha(1);
		pointerAnimator.setColor(1, 1, 1, 0);
		pointerAnimator.setPosition(pointerX, pointerY);
		pointerAnimator.resetActionInBuffer();
		circleAnimator.setScale(0);
		circleAnimator.resetActionInBuffer();
		barAnimator.setColor(1, 1, 1, 0);
		barAnimator.resetActionInBuffer();
		
		pointer.setIsVisible(true);
		weightWrapper.setIsVisible(true);
		bar.setIsVisible(true);
		circle.setIsVisible(true);
		fishIcon.setIsVisible(true);
	}
	@Override
	public void update(float delta)
	{
		//animation
		//while delayShowTime is still positive the popup isn't shown yet
		delayShowTime-=delta;
		if(delayShowTime>0)
			return;
		// super.update and the timer are skipped during the delay, so timer 0 is the moment the
		// popup first appears.
		super.update(delta);
		if(isVisible)
		{
			timer+=delta;
			popupAnimator.act(delta);
			frame.setRotation(popupAnimator.getRotation());
			frame.setScale(popupAnimator.getScaleX());
			frame.setPoX(popupAnimator.getX());
			frame.setPoY(popupAnimator.getY());
			frame.setAlpha(popupAnimator.getColor().a);
			
			pointerAnimator.act(delta);
			pointer.setAlpha(pointerAnimator.getColor().a);
			pointer.setPoX(pointerAnimator.getX());
			pointer.setPoY(pointerAnimator.getY());
			// The weight label follows the pointer's position and alpha so the two move as one.
			weightWrapper.setAlpha(pointerAnimator.getColor().a);
			weightWrapper.setPoX(pointerAnimator.getX());
			weightWrapper.setPoY(pointerAnimator.getY());
			
			circleAnimator.act(delta);
			circle.setScale(circleAnimator.getScaleX());
			fishIcon.setScale(circleAnimator.getScaleX());
			
			barAnimator.act(delta);
			bar.setAlpha(barAnimator.getColor().a);
			waterObj.setAlpha(barAnimator.getColor().a);
			
			// Fires once per show, on the first frame the circle reaches full scale (about 1.7 s).
			// The position adds this popup's origin to the circle's centre.
			if(isShowParticleEffect&&circleAnimator.getScaleX()>=1)
			{
				isShowParticleEffect=false;
				 ParticleEffectPool.PooledEffect effect = 
						 particleEffectPool.obtain();
				 if(effect!=null)
				 {
					 effect.setPosition(circle.getWidth()*0.5f+circle.getPoX()+getPoX(), 
							 circle.getHeight()*0.5f+circle.getPoY()+getPoY());
					 game.getTweenEffectTool().addUiParticleEffect(effect);
				 }
			}
			
			
			
			// At 3 s the frame starts to drop, so the gauge parts are hidden and the water
			// switches to its non-looping second animation.
			if(!isStartedDrop&&timer>3)
			{
				isStartedDrop=true;
				//hide ui objects
				pointer.setIsVisible(false);
				weightWrapper.setIsVisible(false);
				bar.setIsVisible(false);
				circle.setIsVisible(false);
				fishIcon.setIsVisible(false);
				
				((UISpineGraphic)waterObj.getUIGraphicPart()).setIsAnimationLoop(false);
				((UISpineGraphic)waterObj.getUIGraphicPart()).setAnimation(1);
			}

			// Once the drop finishes at 4 s, the zone is notified. The rest of this frame still
			// runs with isVisible false.
			if(isVisible&&timer>4)
			{
				close();
				currentFishZone.fishingSucPopupCloseCallback();
			}
			
			UserInterface ui = game.getUiCreater().getUi();
			int x = ui.getXReferStage();
			int y = ui.getYReferStage();
			
			// Centers the popup in the UI viewport, offset by the UI's stage reference position.
			// For example, a 1280-wide viewport gives x = ref + (1280 - 725)/2 = ref + 277.
			x=(int)(x+(GameSetting.uiViewportWidth-getWidth())*0.5f);
			y=(int)(y+(GameSetting.uiViewportHeight-getHeight())*0.5f);
			
			setPosition(x, y, 0, 0);
			updateStructure();
			
			// Plays on the first visible frame after the delay, once per show.
			if(isPlaySound)
			{
				isPlaySound=false;
				game.getSoundManager().play(SoundManager.FarmSound.CAMERA_SHUTTER);
			}
		}
	}
	
	@Override
	public void draw(Batch batch,float delta)
	{
		// Matches update(): during the start delay nothing is drawn.
		if(delayShowTime>0) return;
		super.draw(batch, delta);
	}
	
	/**
	 * Actor used only as an action target and never added to a stage; its transform values are
	 * read back by update().
	 */
	public static class Animator extends Actor {
		/**
		 * Keeps the actions because Actor.act removes actions once they finish, so they could not
		 * otherwise be replayed.
		 */
		public Array<Action> actionBuffer;
		
		public Animator()
		{
			super();
			actionBuffer=new Array<Action>(0);
		}
		
		public void addActonWithBuffer(Action action)
		{
			actionBuffer.add(action);
			addAction(action);
		}
		
		public void resetActionInBuffer()
		{
			// Clears first so an unfinished action isn't attached twice. Then each action is
			// restarted and re-added in its original order.
			clearActions();
			int n=actionBuffer.size;
			Action a;
			for (int i = 0; i < n; i++) {
				a=actionBuffer.get(i);
				a.restart();
				addAction(a);
			}
		}
	}
}

/*
 * Builds one fish entry of a fish book from JSON layout data: a pressable photo, three reward-tier
 * fish icons, up to two lure icons and a record-weight label. init must run first, then setModeId,
 * setLures and updateWithFishRecordData fill it from game data. A null record greys the entry out;
 * otherwise the tier icons are set, and any tier with a reward to claim makes the photo touchable.
 * Releasing the touchable photo claims diamonds for each tier, plays their animations, refreshes
 * the icons and queues a claim action.
 */
package tordaNex;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;

import alriNo.FishAnimationEffectManager;
import alriNo.AlriNoDataManager;

import service.LabelManager;

import tool.EventHandler;
import tool.TouchAble;

import uiObject.LabelWrapper;
import uiObject.ShadowLabel;
import uiObject.TransUiObjectHolder;
import uiObject.UiObjectHolder;
import uiObject.item.GraphicItem;

public class FishPhotoFrame extends UiObjectHolder
{	
	//weight label
	private LabelWrapper fishWeightRecordWrap;
	
	//fish icon
	private GraphicItem[] fishIcons;
	private GraphicItem[] lureIcons;	
	
	//children
	private FishPhoto fishPhoto;
	
	private String fishId;
	
	public FishPhotoFrame(LordaTec game)
	{
		super(game, 0, 0, 12, 0, 0);
	}

	/**
	 * fJo gives the frame size, child positions and extra graphics; pJo gives the photo size and
	 * graphics. Child order matters: the photo is added first as child 0, so the first five
	 * exten_obj graphics become children 1 to 5. They are read back as three tier icons and two
	 * lure icons, and the JSON must list them in that order.
	 */
	public void init(JsonObject fJo, JsonObject pJo)
	{
		setSize(fJo.get("w").getAsInt(), fJo.get("h").getAsInt());
		
		//fish photo
		JsonObject pJO = pJo;
		fishPhoto = new FishPhoto(game, pJO.get("w").getAsInt(), pJO.get("h").getAsInt());
		fishPhoto.init(pJO.get("graphics").getAsJsonArray());
		addUiObject(fishPhoto, fJo.get("fish_photo_x").getAsInt(), fJo.get("fish_photo_y").getAsInt());
		//frame extend
		TextureAtlas atlas = game.getGraphicManager().getTordaNexAtlas(1);
		JsonObject eO = fJo.get("exten_obj").getAsJsonObject();		
		JsonArray gA = eO.get("graphics").getAsJsonArray();
		addGraphicItem(game, atlas, this, gA);
		
		//weight
		ShadowLabel wLab = game.getLabelManager().getLabel(false, 0, LabelManager.defaultColor);	
		fishWeightRecordWrap = new LabelWrapper(game, wLab, 0, 0);
		fishWeightRecordWrap.setTextBounding(true, true);
		fishWeightRecordWrap.setFlows(false, false, false, false);
		fishWeightRecordWrap.setSize(fJo.get("weight_label_w").getAsInt(), 45);
		addUiObject(fishWeightRecordWrap, fJo.get("weight_label_x").getAsInt(), fJo.get("weight_label_y").getAsInt());
		
		lureIcons = new GraphicItem[2];
		fishIcons = new GraphicItem[3];
		fishIcons[0] = (GraphicItem)getUiObject(1);
		fishIcons[1] = (GraphicItem)getUiObject(2);
		fishIcons[2] = (GraphicItem)getUiObject(3);
		lureIcons[0] = (GraphicItem)getUiObject(4);
		lureIcons[1] = (GraphicItem)getUiObject(5);
		
		fishPhoto.addTouchHandler(new EventHandler()
		{
			@Override
			public boolean handleTouchDown(int x, int y)
			{
				fishPhoto.defaultHandleTouchDown(x, y);
				return true;
			}
	
			@Override
			public boolean handleDrag(int x, int y)
			{
				fishPhoto.defaultHandleDrag(x, y);
				return true;
			}
	
			@Override
			public boolean handleTouchUp(int x, int y)
			{
				//claim diamonds only when the photo is pressed and has something to claim
				if(fishPhoto.getState() == 1 && fishPhoto.isFocus())
				{
					fishPhoto.setIsFocus(false);
					AlriNoDataManager fDM = game.getGameSystemDataHolder().getAlriNoDataManager();
					AlriNoDataManager.FishRecordData fRD = fDM.getFishRecordDatas().get(fishId, null);
					if( fRD != null)
					{						
						int estimateDiamond = 0;
						int claimedDiamond = 0;
						int diamondNum;
						// Tiers 0 to 2 are tried in turn. A positive result adds one diamond
						// animation at the camera centre, converted to UI stage coordinates. The
						// fourth argument is the number of earlier successful claims as a float:
						// if bronze and gold pay out, they get 0f and 1f.
						for(int i = 0; i < 3; i++)
						{
							diamondNum = fDM.tryClaimFishingDiamond(fishId, i);
							if(diamondNum > 0)
							{
								estimateDiamond += diamondNum;
								int x1 = game.getFarmWorldScreen().getWorldCameraCenterX() - game.getUiCreater().getUi().getXReferStage();
								int y1 = game.getFarmWorldScreen().getWorldCameraCenterY() - game.getUiCreater().getUi().getYReferStage();
								game.getTweenEffectTool().addDiamondAnimationUI(x1, y1, diamondNum, claimedDiamond * 1f);
								claimedDiamond++;
							}
						}
						// Icons and the server-side action are only refreshed when at least one
						// tier paid out, with tier states re-read from the same record object.
						if(estimateDiamond > 0)
						{
							updateFishIcon(0, fRD.bronze);
							updateFishIcon(1, fRD.silver);
							updateFishIcon(2, fRD.gold);
							game.getActionHandler().insertClaimFishRewardAction(fishId);
						}
					}
				}
				// Runs on every release, claimed or not.
				fishPhoto.setState(2);
				return true;
			}
		});
	}
	
	public String getFishId()
	{
		return fishId;
	}
	
	/**
	 * Requires init to have run, since it forwards the id to the photo, which replaces its
	 * background and fish head.
	 */
	public void setModeId(String ModeId)
	{
		fishId = ModeId;
		fishPhoto.setModeId(ModeId);
	}
	
	/**
	 * The first lure is always shown. A null second id hides the second lure icon instead of
	 * changing its region.
	 */
	public void setLures(String lureId1, String lureId2)
	{
		lureIcons[0].getGraphic().setRegion(game.getGraphicManager().getItemGraphicTR(lureId1));
		if(lureId2 != null)
		{
			lureIcons[1].getGraphic().setRegion(game.getGraphicManager().getItemGraphicTR(lureId2));
			lureIcons[1].setIsVisible(true);
		}
		else
		{
			lureIcons[1].setIsVisible(false);
		}
	}
	
	/**
	 * Greys the lures to half brightness and darkens the photo. The weight label and tier icons
	 * are not changed.
	 */
	private void lock()
	{
		fishPhoto.lock();
		for(int i = 0, n = lureIcons.length; i < n; i++)
		{
			lureIcons[i].setColor(0.5f, 0.5f, 0.5f, 1.0f);
		}
	}
	
	private void unlock()
	{
		fishPhoto.unlock();
		for(int i = 0, n = lureIcons.length; i < n; i++)
		{
			lureIcons[i].setColor(1f, 1f, 1f, 1f);
		}
	}
	
	//claimtype: 0 not caught, 1 reward to claim, otherwise claimed
	private void updateFishIcon(int lvl, int claimtype)
	{
		TextureAtlas atlas = game.getGraphicManager().getTordaNexAtlas(1);
		if(claimtype == 0)
		{
			fishIcons[lvl].getGraphic().setRegion(atlas.findRegion("fish_icon_a"));
		}
		else 
		{
			if (lvl == 0)
			{
				fishIcons[lvl].getGraphic().setRegion(atlas.findRegion("fish_icon_b"));
			}
			else if (lvl == 1)
			{
				fishIcons[lvl].getGraphic().setRegion(atlas.findRegion("fish_icon_c"));
			}
			else if (lvl == 2)
			{
				fishIcons[lvl].getGraphic().setRegion(atlas.findRegion("fish_icon_d"));
			}
			if(claimtype == 1)
			{
				fishPhoto.setCanTouchClaim(true);
				fishIcons[lvl].setIsFocus(true);
			}
			else
			{
				fishIcons[lvl].setIsFocus(false);
			}
		}
	}
	
	public void updateWithFishRecordData(AlriNoDataManager.FishRecordData fRD)
	{
		// Touch is cleared before the tier icons run, so it ends enabled only if some tier is
		// claimable now.
		fishPhoto.setCanTouchClaim(false);
		if(fRD == null)
		{
			lock();
		}
		else
		{		
			// max_weight is divided by 1000 for display, so 2500 is shown as 2.5 between the two
			// localized strings.
			fishWeightRecordWrap.setText(game.getResourceBundleHandler().getString("ui.fishbook.text")+fRD.max_weight / 1000.0f+" "+game.getResourceBundleHandler().getString("ui.fishbook.weigh"));
			updateFishIcon(0,fRD.bronze);
			updateFishIcon(1,fRD.silver);
			updateFishIcon(2,fRD.gold);
			unlock();
			updateStructure();
		}
	}
	
	/**
	 * Each JSON entry needs name, flipX, flipY, w, h, x and y; a flip value of exactly 1 flips
	 * that axis. This overload adds items to the holder at x,y, in array order.
	 */
	public static void addGraphicItem(LordaTec game, TextureAtlas atlas, UiObjectHolder holder, JsonArray gA)
	{
		for(JsonElement g : gA)
		{
			JsonObject gJo = (JsonObject)g;
			Sprite gSprite = atlas.createSprite(gJo.get("name").getAsString());
			gSprite.setFlip(gJo.get("flipX").getAsInt() == 1, gJo.get("flipY").getAsInt() == 1);
			GraphicItem gIt = new GraphicItem(game, 0, 0);	
			gIt.setupGraphic(gSprite);
			gIt.setSize(gJo.get("w").getAsInt(), gJo.get("h").getAsInt());
			holder.addUiObject(gIt, gJo.get("x").getAsInt(), gJo.get("y").getAsInt());
		}
	}
	/**
	 * Same build as above, but the item is positioned itself and appended to out instead of added
	 * to a holder.
	 */
	public static void addGraphicItem(LordaTec game, TextureAtlas atlas, Array<GraphicItem> out, JsonArray gA)
	{
		for(JsonElement g : gA)
		{
			JsonObject gJo = (JsonObject)g;
			Sprite gSprite = atlas.createSprite(gJo.get("name").getAsString());
			gSprite.setFlip(gJo.get("flipX").getAsInt() == 1, gJo.get("flipY").getAsInt() == 1);
			GraphicItem gIt = new GraphicItem(game, 0, 0);	
			gIt.setupGraphic(gSprite);
			gIt.setSize(gJo.get("w").getAsInt(), gJo.get("h").getAsInt());
			gIt.setPosition(gJo.get("x").getAsInt(), gJo.get("y").getAsInt(), 0, 0);
			out.add(gIt);
		}
	}
	
	/**
	 * Photo card that acts as a button. Its focus flag means a reward can be claimed: it enables
	 * touch detection and the focus effect.
	 */
	public static class FishPhoto extends TransUiObjectHolder
	{
		//data
		private String fishId;
		//child
		private GraphicItem bg;
		private GraphicItem fishHead;
		private GraphicItem cover;
		private LabelWrapper fishNameLabelWrap;
		public FishPhoto(LordaTec game, int w, int h)
		{
			super(game, 0, 0, 9, w, h);
		}
		/**
		 * Children 0, 1 and 3 of the graphics array are used as background, fish head and lock
		 * cover; child 2 is only drawn. The name stays "? ? ?" until unlock.
		 */
		private void init(JsonArray gA)
		{
			TextureAtlas atlas = game.getGraphicManager().getTordaNexAtlas(1);
			addGraphicItem(game, atlas, this, gA);
			bg = (GraphicItem)getUiObject(0);
			fishHead = (GraphicItem)getUiObject(1);
			cover = (GraphicItem)getUiObject(3);
			//fish name
			ShadowLabel fNameLable = game.getLabelManager().getOutlineLabel(3, Color.WHITE, Color.BLACK);
			fishNameLabelWrap = new LabelWrapper(game, fNameLable, 0, 0);
			fishNameLabelWrap.setTextBounding(true, true);
			fishNameLabelWrap.setFlows(false, false, false, false);
			fishNameLabelWrap.setSize(230, 45);
			fishNameLabelWrap.setText("? ? ?");
			addUiObject(fishNameLabelWrap, 10, 10);
			
			setCanTransform(true);
			setIsButton(true);
		}
		public void setCanTouchClaim(boolean bool)
		{
			setIsFocus(bool);
		}
		private void setModeId(String ModeId)
		{
			this.fishId = ModeId;
			FishAnimationEffectManager.FishGraphicData fGD = game.getFishAnimationEffectManager().getFishGraphicData(ModeId);
			
			String bgUrl = fGD.bgName;
			bg.getGraphic().setRegion(game.getGraphicManager().getFishBg(bgUrl));
			
			String fhUrl = fGD.fhName;
			Texture fhTexture = game.getGraphicManager().getFishBigHead(fhUrl);
			fishHead.getGraphic().setRegion(fhTexture);
			fishHead.setSize(fhTexture.getWidth(), fhTexture.getHeight());
			// The head offset is relative to the background's position, e.g. fhX 20 with the
			// background at x 5 puts the head at 25.
			fishHead.setPoX(fGD.fhX+bg.getPoX());
			fishHead.setPoY(fGD.fhY+bg.getPoY());
		}
		
		/**
		 * The cover and darker head hide the fish while the name stays unknown.
		 */
		private void lock()
		{			
			bg.setColor(0.7f, 0.7f, 0.7f, 1);
			fishHead.setColor(0.3f, 0.3f, 0.3f, 1);
			cover.setIsVisible(true);
		}
		
		private void unlock()
		{
			bg.setColor(1, 1, 1, 1);
			fishHead.setColor(1, 1, 1, 1);
			cover.setIsVisible(false);
			fishNameLabelWrap.setText(game.getResourceBundleHandler().getString("uiObject."+fishId+".name"));
		}

		@Override
		protected void reScale(float time)
		{
			// While focused, the photo is kept in its transforming state after each rescale step.
			super.reScale(time);
			if(isFocus)
				isTransforming = true;
		}
		
		@Override
		public void update(float time)
		{
			// Rescaling runs only for a non-zero state, and the focus effect only at state 0, so
			// the two never run in the same frame.
			if(isButton && state != 0)
			{
				reScale(time);
			}
			if(isFocus && state == 0)
			{
				setFocusEffect(time);
			}	
			for(int i = 0; i < currentUiObjectSize; i++)
			{
				uiObjects[i].update(time);
			}	
		}

		@Override
		public TouchAble detectTouch(int x, int y, int w, int h)
		{
			// Returns null when unfocused, so the photo ignores touches unless a reward is
			// waiting.
			if(this.isFocus)
				return super.detectTouch(x, y, w, h);
			else
				return null;
		}
	}
}

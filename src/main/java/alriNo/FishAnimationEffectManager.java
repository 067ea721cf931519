/*
 * Pools and plays one-shot Spine effects in the world (water sprays and leaping fish) and builds
 * fish graphics for the UI. Fish graphic records are loaded from a JSON asset at construction and
 * keyed by model id, and each fish id selects both an effect pool and a cached skin built from
 * that fish's texture atlas. A request pops a pooled FishAnimationEffectInWorld or builds a new
 * one, resets its animation and position, and adds it to a world layer. The effect draws after its
 * delay, and when its animation ends it removes itself and goes back to its pool through
 * putToPool, while leaps also queue their own sprays and are counted while in the world.
 */
package alriNo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.Skin;
import com.esotericsoftware.spine.attachments.RegionAttachment;

import lordaTec.LordaTec;

import calnoNia.WorldObjectSpine;

import service.SoundManager;

import tool.AABBBoundingBox;

import uiObject.UISpineGraphic;

public class FishAnimationEffectManager {

	/**
	 * Animation indices for a leaping fish; they index the two-entry animation array built in
	 * addWorldFishAnimationEffect.
	 */
	public static final int FISH_LEAP_CAUGHT = 0;
	public static final int FISH_LEAP_NORMAL = 1;
	/**
	 * Spray types; they double as pool indices 0 and 1, which is why loaded fish ids are shifted
	 * by FISH_ID_BASE_INDEX.
	 */
	public static final int FISH_SPRAY = 0;
	public static final int LOBSTER_SPRAY = 1;

	//the part specification of skin in spine
	private final static int FISH_FAT = 0;
	private final static int FISH_LONG = 1;
	private final static int FISH_SMALL = 2;
	/**
	 * Added to every loaded fish id so fish pools start at index 2, after the two spray pools; a
	 * fish id of 3 in the data becomes 5.
	 */
	public final static int FISH_ID_BASE_INDEX = 2;
	
	private LordaTec game;
	/**
	 * Number of leap effects currently out of their pools: raised on each leap, lowered when a
	 * pool at index 2 or above takes an effect back.
	 */
	private int currentJumpFishCount = 0;

	private Array<Array<FishAnimationEffectInWorld>> fishAnimationEffects; //pooled effects, indexed by spray type or fish id

	private Array<Skin> fishSkins; //generated skins, indexed by fish id
	private ObjectMap<String, FishGraphicData> fishGraphicDatas; //model id to graphic data
	
	/**
	 * Parallel lists indexed by a fish's skeletonFormat: entry i of the slot names goes with row i
	 * of the attachment names. Only format 0 is added here.
	 */
	private Array<String[]> skeletonSlotNames;
	private Array<String[][]> skeletonRegionAttachNames;
	
	
	public FishAnimationEffectManager (LordaTec game) {
		this.game = game;
		
		// Fifty pools and fifty null skin slots are pre-filled so get and set by index work at
		// once; shifted fish ids must stay below 50.
		fishAnimationEffects = new Array<Array<FishAnimationEffectInWorld>>(50); 
		
		fishSkins = new Array<Skin>(50); 
		for (int i = 0; i < 50; i++) {
			Array<FishAnimationEffectInWorld> effects = new Array<FishAnimationEffectInWorld>();
			fishAnimationEffects.add(effects);
			fishSkins.add(null);
		}
		
		fishGraphicDatas = new ObjectMap<String, FishGraphicData>(50);
		skeletonSlotNames = new Array<String[]>(6);
		skeletonRegionAttachNames = new Array<String[][]>(6);
		
		setupFishData();
	}
	
	public FishGraphicData getFishGraphicData(String modelId) {
		return fishGraphicDatas.get(modelId);
	}

	/**
	 * Reads the fishDatas array, shifts each id and maps the record by model id, so a repeated
	 * model id replaces the earlier record. Then registers the slot layout used when building
	 * skins.
	 */
	private void setupFishData () {
		JsonParser parser = game.getGsonParser();
		Gson gson = game.getGson();
		String fishDataStr = game.getAssetManager().get("assets/gameData/fishData.txt", String.class);
		JsonObject JsonObj = parser.parse(fishDataStr).getAsJsonObject();
		JsonArray jsonArray = JsonObj.get("fishDatas").getAsJsonArray();
		
		for (JsonElement jsonElement : jsonArray) {
			FishGraphicData fishGraphicData = gson.fromJson(jsonElement, FishGraphicData.class);
			fishGraphicData.fishId += FISH_ID_BASE_INDEX;
			fishGraphicDatas.put(fishGraphicData.modelId, fishGraphicData);
		}
		
		String []slotNameArray = new String[] {
				"blink",
				"mouth",
				"pupil",
				"eyeball",
				"face",
				"body",
				"top_first",
				"bottom_first",
				"blink2",
				"pupil2",
				"eyeball2",
				"tail",
				
				"smoke_puff",
				"smoke_spin",
				"smoke_head",
				"smoke_tail",
				"poof5",
				"poof4",
				"poof3",
				"poof2",
				"poof"				
		};

		// Attachment names per slot, row for row with slotNameArray; the mouth slot gets two
		// entries so both the closed and opened mouth images come from the fish's atlas.
		String [][]slotAttachmentArray = new String[][] {
				{"blink"},
				{"mouth_closed", "mouth_opened"},
				{"pupil"},
				{"eyeball"},
				{"face"},
				{"body"},
				{"top_first"},
				{"bottom_first"},
				{"blink"},
				{"pupil"},
				{"eyeball"},
				{"tail"},
				
				{"smoke_puff"},
				{"smoke_spin"},
				{"smoke_head"},
				{"smoke_tail"},
				{"poof"},
				{"poof"},
				{"poof"},
				{"poof"},
				{"poof"}
		};
		
		skeletonSlotNames.add(slotNameArray);
		skeletonRegionAttachNames.add(slotAttachmentArray);
		
	}
	
	public int getCurrentJumpFishCount() {
		return currentJumpFishCount;
	}
	
	/**
	 * Called by an effect when its animation ends. Pools 0 and 1 hold sprays, so only fish pools
	 * lower the jump count.
	 */
	private void putToPool(FishAnimationEffectInWorld effet, int fishId) {
		Array<FishAnimationEffectInWorld> effects = fishAnimationEffects.get(fishId);
		effects.add(effet);
		
		if (fishId != FISH_LEAP_CAUGHT && fishId != FISH_LEAP_NORMAL) {
			currentJumpFishCount -= 1;
		}
		
	}

	/**
	 * Layer 3 matches the layer fish leaps use; a volume of -1 makes the effect take its volume
	 * from the screen zoom when the sound plays.
	 */
	public void addWorldFishSprayEffect(int x, int y, float delayTime) {
		addWorldFishSprayEffect(3, x, y, delayTime, 
				SoundManager.FarmSound.WATER_SPLASH_OPEN, -1);
	}

	public void addWorldFishSprayEffect(int layer, int x, int y, float delayTime) {
		addWorldFishSprayEffect(layer, x, y, delayTime, 
				SoundManager.FarmSound.WATER_SPLASH_OPEN, -1);
	}

	public void addWorldFishSprayEffect
	(int layer, int x, int y, float delayTime, SoundManager.FarmSound farmSound, float soundVolume) {
		addWorldSprayEffect (FISH_SPRAY, layer, x, y, delayTime, farmSound, soundVolume);
	}

	public void addWorldLobsterSprayEffect
	(int layer, int x, int y, float delayTime, SoundManager.FarmSound farmSound, float soundVolume) {
		addWorldSprayEffect (LOBSTER_SPRAY, layer, x, y, delayTime, farmSound, soundVolume);
	}

	public void addWorldSprayEffect
	(int type, int layer, int x, int y, float delayTime, SoundManager.FarmSound farmSound, float soundVolume) {
		Array<FishAnimationEffectInWorld> effects = fishAnimationEffects.get(type);
		
		FishAnimationEffectInWorld  effect;
		// A pooled effect already carries its skeleton and animation, so only a new one loads the
		// spray skeleton and picks the fish or lobster animation by type.
		if (effects.size > 0) {
			effect = effects.pop();
			
		} else {
			SkeletonData skeletonData = game.getGraphicManager().getSkeletonData("assets/fish/fish-spray-effect");
			Skeleton skeleton = new Skeleton(skeletonData);
			Animation []animations = new Animation[1];
			if (type == FISH_SPRAY) {
				animations[0] = skeletonData.findAnimation("fish");
			} else {
				animations[0] = skeletonData.findAnimation("lobster");
			}
			WorldObjectSpine worldObjectSpine = new WorldObjectSpine
					(skeleton, animations, game.getSkeletonRenderer(), 0, 0);
			effect = new FishAnimationEffectInWorld(game, this, type, worldObjectSpine);
			
		}

		// Rewinds the single animation so a reused effect starts from its first frame.
		effect.getWorldObjectSpine().setAnimation(0);
		effect.getWorldObjectSpine().setAnimationTime(0f);
		effect.setPosition(x, y);
		effect.autoAddToWorld(layer, delayTime, farmSound, soundVolume);
	}

	
	/**
	 * Builds a fresh skeleton on each call, flipped and scaled at its root, and shares the fish's
	 * cached skin. An unknown model id gives a null record, so the fishId read throws.
	 */
	public UISpineGraphic getFishUISpine (String modelId, float scale, boolean isFlip) {
		FishGraphicData fishGraphicData = fishGraphicDatas.get(modelId);
		int fishId = fishGraphicData.fishId;
		SkeletonData skeletonData = game.getGraphicManager().getSkeletonData(fishGraphicData.skeletonName);
		TextureAtlas atlas = game.getGraphicManager().getAtlas(fishGraphicData.textureAtlasName);

		Skeleton skeleton = new Skeleton(skeletonData);
		skeleton.setFlipX(isFlip);
		skeleton.getRootBone().setScale(scale);
        setSkeletonWithNewfishSkin(fishId, fishGraphicData.skeletonFormat, atlas, skeletonData, skeleton);

		// Indices 0 to 3 are the animation numbers a caller passes to the UI graphic; index 3
		// reuses the world leap animation.
		Animation []animations = new Animation[4];
		animations[0] = skeletonData.findAnimation("net_normal");
		animations[1] = skeletonData.findAnimation("net_normal2");
		animations[2] = skeletonData.findAnimation("net_collect");
		animations[3] = skeletonData.findAnimation("leap_caught"); //special used
		
		UISpineGraphic spine = new UISpineGraphic(skeleton, animations, game.getSkeletonRenderer());
		
		return spine;
	}
	
	/**
	 * Plays a leap for the model's fish with animationType 0 or 1, and queues sprays at take-off
	 * and landing.
	 */
	public void addWorldFishAnimationEffect ( 
			String modelId, int x, int y, boolean isFlip, int animationType) {
		FishGraphicData fishGraphicData = fishGraphicDatas.get(modelId);
		int fishId = fishGraphicData.fishId;
		
		int layer = 3;
		Array<FishAnimationEffectInWorld> effects = fishAnimationEffects.get(fishId);
		
		FishAnimationEffectInWorld effect;
		if (effects.size > 0) {
			effect = effects.pop();
		} else {
			SkeletonData skeletonData = game.getGraphicManager().getSkeletonData(fishGraphicData.skeletonName);
			TextureAtlas atlas = game.getGraphicManager().getAtlas(fishGraphicData.textureAtlasName);

			Skeleton skeleton = new Skeleton(skeletonData);
            setSkeletonWithNewfishSkin(fishId, fishGraphicData.skeletonFormat, atlas, skeletonData, skeleton);
			Animation []animations = new Animation[2];
			animations[0] = skeletonData.findAnimation("leap_caught");
			animations[1] = skeletonData.findAnimation("leap_normal");
			
			WorldObjectSpine worldObjectSpine = new WorldObjectSpine(skeleton, animations, game.getSkeletonRenderer(), 0, 0);

			effect = new FishAnimationEffectInWorld(game, this, fishId, worldObjectSpine);
		}
		
		// A reused effect may still be flipped or set to another animation, so every setting is
		// reapplied; looping is turned off so the animation can end and return the effect to its
		// pool.
		effect.getWorldObjectSpine().setFlip(isFlip);
		effect.getWorldObjectSpine().setAnimation(animationType);
		effect.getWorldObjectSpine().setAnimationTime(0f);
		effect.getWorldObjectSpine().setAnimationLoop(false);
		effect.setPosition(x, y);
		
		// The landing point is one jump width from the start, toward the flip side: x 500 flipped
		// gives 682, unflipped gives 318.
		int nextX = x;
		if (isFlip) {
			nextX += FishAnimationEffectInWorld.fishJumpWidth;
		} else {
			nextX -= FishAnimationEffectInWorld.fishJumpWidth;
		}
		
		// The landing spray waits 1.2 s for a normal leap and 2.0 s for a caught leap; any other
		// type gets no landing spray.
		if (animationType == FISH_LEAP_NORMAL) {
			effect.autoAddToWorld(layer, 0, null, -1); //delay 0
			addWorldFishSprayEffect(layer, nextX, y, 1.2f, 
					SoundManager.FarmSound.WATER_SPLASH_END, -1);

		} else if (animationType == FISH_LEAP_CAUGHT){
			effect.autoAddToWorld(layer, 0, null, -1); //delay 0
			addWorldFishSprayEffect(layer, nextX, y, 2.0f, 
					SoundManager.FarmSound.WATER_SPLASH_END, -1);
			
		} else {
			effect.autoAddToWorld(layer, 0, null, -1); //delay 0
		}
		
		currentJumpFishCount += 1;
		
		// The take-off spray plays at once at the start point.
		addWorldFishSprayEffect(layer, x, y, 0, SoundManager.FarmSound.WATER_SPLASH_OPEN, -1);
	}
	
	
	/**
	 * Drops pooled effects and cached skins, so the next request rebuilds both. Effects already in
	 * the world still return to their emptied pools when they finish.
	 */
	public void clearEffect () {
		for (int i = 0, n = fishAnimationEffects.size; i < n; i++) {
			fishAnimationEffects.get(i).clear();
		}
		
		for (int i = 0, n = fishSkins.size; i < n; i++) {
			fishSkins.set(i, null);
		}
	}
	
	/**
	 * Gives the skeleton the fish's skin. The first time a fish id is seen, it builds a skin whose
	 * region attachments take images from the fish's atlas and placement from the skeleton data's
	 * default skin, then caches it. A skeleton that already has a skin is left alone.
	 */
	private void setSkeletonWithNewfishSkin (int fishId, 
			int fishType, TextureAtlas atlas, SkeletonData skeletonData, Skeleton skeleton) {

		if (fishSkins.get(fishId) == null && skeleton.getSkin() == null) {
			String []slotNames = skeletonSlotNames.get(fishType);
			String [][]slotAttachments = skeletonRegionAttachNames.get(fishType);
			
			Skin defaultSkin = skeletonData.getDefaultSkin();
			Skin skin = new Skin("new_skin");
			TextureAtlas textureAtlas = atlas; //from assets manager
			for (int i = 0, n = slotNames.length; i < n; i++) {
				int slotIndex = skeletonData.findSlotIndex(slotNames[i]);

				for (int j = 0, k = slotAttachments[i].length; j < k; j++) {
					RegionAttachment regionAttachment = createRegionAttachment(textureAtlas, slotAttachments[i][j]);

					RegionAttachment oldAttachment = 
							(RegionAttachment)defaultSkin.getAttachment(slotIndex, slotAttachments[i][j]);

					// Position, scale, rotation and size are copied from the default attachment
					// with the same slot and name; updateOffset must follow so the region's corner
					// offsets use these values.
					regionAttachment.setX(oldAttachment.getX());
					regionAttachment.setY(oldAttachment.getY());
					regionAttachment.setScaleX(oldAttachment.getScaleX());
					regionAttachment.setScaleY(oldAttachment.getScaleY());
					regionAttachment.setRotation(oldAttachment.getRotation());
					regionAttachment.setWidth(oldAttachment.getWidth());
					regionAttachment.setHeight(oldAttachment.getHeight());
					regionAttachment.updateOffset();
					
					skin.addAttachment(slotIndex, slotAttachments[i][j], regionAttachment);
				}

			}
			

			skeleton.setSkin(skin);
			//keep a copy of the generated skin
			fishSkins.set(fishId, skin);
		
		} else {
			if (skeleton.getSkin() == null) { //this return a pointer, can be changed to null in another place
				skeleton.setSkin(fishSkins.get(fishId));
			}
		}
	}
	
	/**
	 * Wraps the atlas region of the given name in a new attachment; the caller sets its placement.
	 */
	private RegionAttachment createRegionAttachment (TextureAtlas textureAtlas, String name) {
		RegionAttachment attachment = new RegionAttachment(name);
		TextureRegion region = textureAtlas.findRegion(name);
		attachment.setRegion(region);
		return attachment;
	}
	
	/**
	 * Record read from fishData by Gson, with field names matching the JSON keys. skeletonFormat
	 * selects the slot layout, and fishId holds the shifted value.
	 */
	public static class FishGraphicData {
		public int fishId;
		public String modelId;
		public String skeletonName;
		public String textureAtlasName;
		public int skeletonFormat;
		public int circleSizeIndex;
		
		public String fhName;
		public float fhX;
		public float fhY;
		
		public String bgName; //display
	}
	
	/**
	 * A pooled world effect that waits out a delay, plays its sound once, runs its animation and
	 * then hands itself back to the manager.
	 */
	public static class FishAnimationEffectInWorld extends SpineImageObject {
		
		/**
		 * Horizontal distance in world units from the take-off spray to the landing spray.
		 */
		public final static int fishJumpWidth = 182;
		
		private int fishId;
		private int layer;
		private float delayTime = 0;
		private SoundManager.FarmSound farmSound = null;
		private float soundVolume = -1f;
		
		private AABBBoundingBox aabb = new AABBBoundingBox();
		
		private LordaTec game;
		private FishAnimationEffectManager fishAnimationEffectManager;

		public FishAnimationEffectInWorld (LordaTec game,
				FishAnimationEffectManager fishAnimationEffectManager,
				int fishId, WorldObjectSpine worldObjectSpine) {
			super(worldObjectSpine);
			
			this.game = game;
			this.fishAnimationEffectManager = fishAnimationEffectManager;
			this.fishId = fishId;
		}
		
		/**
		 * Delay and sound are stored before the object joins the world so the first draw sees
		 * them; the layer is kept so removal targets the same layer.
		 */
		private void autoAddToWorld (int layer, float delayTime, SoundManager.FarmSound farmSound, float soundVolume) {
			this.delayTime = delayTime;
			this.farmSound = farmSound;
			this.soundVolume = soundVolume;
			game.getAlriNoCreater().getAlriNo().addGameObject(this, layer);
			
			this.layer = layer;
		}
		
		private void autoRemoveFromWorld () {
			game.getAlriNoCreater().getAlriNo().removeGameObject(this, layer);
			
			fishAnimationEffectManager.putToPool(this, fishId);
			
			delayTime = 0;
		}
		
		@Override
		public void setPosition (int x, int y) {
			super.setPosition(x, y);
			
			// A 400 by 400 square centred on the position serves as the effect's area: at (100,
			// 50) it spans -100 to 300 by -150 to 250.
			aabb.setPoints(x - 200, y - 200, 
					x + 200, y + 200);
		}

		@Override
		public boolean isInsideArea(int bottomLeftPointX, int bottomLeftPointY, int width,
				int height) {
			return aabb.isOverlapRegion(bottomLeftPointX, bottomLeftPointY, width, height);
		}

		@Override
		public void draw (Batch batch, float delta) {
			
			// The delay counts down by frame time, and while it is positive the effect neither
			// advances nor draws, so a landing spray with a 1.2 s delay stays hidden for its first
			// 1.2 s in the world.
			delayTime -= delta;
			
			if (delayTime > 0) {
				return;
			}
			
			// The sound plays on the first visible frame only and is then cleared; a negative
			// volume uses the screen's inverse zoom ratio.
			if (farmSound != null) {
				if (soundVolume < 0) {
					game.getSoundManager().play(farmSound, game.getFarmWorldScreen().getInverseZoomRatio());
				} else {
					game.getSoundManager().play(farmSound, soundVolume);
				}
				farmSound = null;
			}
			
			worldObjectSpine.update(delta);
			worldObjectSpine.draw(batch, delta);
			
			// A finished animation removes the effect from its layer and pools it within this same
			// draw call.
			if (worldObjectSpine.isAnimationFinished()) {
				autoRemoveFromWorld();
			}
		}

	}
}

/*
 * Caches the game's texture atlases, Spine skeleton data and clips, and particle effect pools, all
 * taken by path from a libGDX AssetManager. The int constants are slot numbers into several
 * separate arrays, so equal values in different groups do not clash. Characters, buildings,
 * decorations and some atlases load lazily through the nested enums: a getter checks its cache
 * slot, and if the file is not loaded the enum queues it, the getter blocks in finishLoading, and
 * the enum's setData writes into arrays this manager exposes through its plural getters. Item
 * sprites are resolved from each item's atlasId and graphicName, with one fixed fallback.
 */
package service;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonData;

import lordaTec.LordaTec;

import calnoNia.building.dataHolder.ItemDataHolder;

import service.assetLoader.SkeletonDataLoader;

import uiObject.item.ItemThing;

/**
 * One instance is the shared lookup for graphics. Every cache array is sized once and then written
 * in place, both by this class and by the nested enums through the plural getters. The enums hold
 * no caches of their own, only a path, a scale and a slot number.
 */
public class GraphicManager {

	/**
	 * Used for two things only: the world type read in worldChangedCallback, and the item table
	 * reached through the game's data holders when item graphics are resolved.
	 */
	private LordaTec game;
	/**
	 * Owns every loaded asset; this class only keeps references to what it returns. Each get by
	 * path throws if that file has not finished loading, which is why the lazy getters queue and
	 * finish loading before they read.
	 */
	private AssetManager assetManager;

	/**
	 * ENVIRONMENT through ENVIRONMENT_SKIN are slots in textureAtlasArray. Slot 0 is also the
	 * atlasId value the item lookups treat as "no atlas", so no item can take its graphic from the
	 * environment atlas.
	 */
	public static final int ENVIRONMENT = 0;
	public static final int ENVIRONMENTB = 1;
	public static final int FOG = 2;
	public static final int ENVIRONMENT_SKIN = 3;

	/**
	 * TNT_EFFECT through DIAMOND_B_EFFECT are slots in particleEffectPools, which has seven
	 * entries, 0 to 6, and are the ids passed to getParticleEffect.
	 */
	public static final int TNT_EFFECT = 1;
	public static final int LAUNCH_EFFECT = 2;
	public static final int FIREWORK_EFFECT = 3;
	/**
	 * These index tordaNexAtlases, not the pools, despite sharing values with FIREWORK_EFFECT
	 * and TREASURE_EFFECT.
	 */
	public static final int FISH_NORLMAL_NET = 3;
	/**
	 * TREASURE_EFFECT gets no pool in setupParticleEffect, so particle slot 4 stays empty; the
	 * treasure effect is served by getTreasureEffect, which returns one shared ParticleEffect
	 * rather than a pooled copy.
	 */
	public static final int TREASURE_EFFECT = 4;
	public static final int FISH_DIAMOND_NET = 4;
	public static final int CHIMNEY_EFFECT = 5;
	/**
	 * DIAMOND_EFFECT takes particle slot 0 and DIAMOND_B_EFFECT the last slot, 6, so the pool ids
	 * are not in declaration order.
	 */
	public static final int DIAMOND_EFFECT = 0;
	public static final int DIAMOND_B_EFFECT = 6;

	/**
	 * These also index tordaNexAtlases.
	 */
	public static final int FISH_BOOK_UI = 0;
	/**
	 * Slot 2 of tordaNexAtlases is never filled by setupTordaNexData, so of the fish constants
	 * only 0, 1, 3 and 4 return an atlas.
	 */
	public static final int FISH_PHOTO_UI = 1;

	/**
	 * From here on the constants are slots in textureAtlasArray, which has 120 entries; the
	 * highest slot this file uses is 110, DECORATOR_HW_001_U. A new slot must stay below 120 and
	 * must not reuse a slot that holds a different atlas.
	 */
	public static final int FARMSHOP_UI = 54;

	/**
	 * RANCH_A to FARM_B (12 to 16) are filled in the constructor by literal indexes rather than by
	 * these names, so renumbering them here would leave the atlases in their old slots while
	 * callers read the new ones.
	 */
	public static final int RANCH_A = 12;
	public static final int RANCH_B = 13;
	public static final int RANCH_C = 14;
	public static final int FARM_A = 15;
	public static final int FARM_B = 16;

	/**
	 * These building atlases are fetched eagerly in the constructor by name, so their files must
	 * be loaded before the manager is built.
	 */
	public static final int ROADSIDESHOP_IMA = 6;
	public static final int MISSIONBOARD_IMA = 7;
	public static final int TOMBOX_IMA = 5;

	public static final int MINECAVE_IMA = 10;
	public static final int TRAINSTATION_IMA = 11; 
	/**
	 * PIER and the gift slots sit at 60 to 65, between the UI slots; slot 64 is not used by any
	 * constant here.
	 */
	public static final int PIER = 60;
	public static final int GIFTSTAND_IMA = 63;
	public static final int GIFT_LETTER_UI = 61;
	public static final int GIFT_MENU_UI = 62;
	public static final int GIFT_BOX_UI = 65;
	/**
	 * Filled only when ui-halloween.txt was already loaded at construction. Otherwise
	 * getAltas(HALLOWEEN_UI) returns null, and nothing in this file fills the slot later.
	 */
	public static final int HALLOWEEN_UI = 66;

	/**
	 * Slots in the ten-entry ambient animal arrays filled by setupNaturalAnimalData; only 0 to 5
	 * are used, and these values index naturalAniSkeletonData, not textureAtlasArray.
	 */
	public static final int NATURAL_BUTTERFLY_A = 0;
	public static final int NATURAL_BUTTERFLY_B = 1;
	public static final int NATURAL_BUTTERFLY_C = 2;
	public static final int NATURAL_BIRD = 3;
	public static final int NATURAL_FISH = 4;
	public static final int NATURAL_BAT = 5;

	public static final int GRASS = 18;
	public static final int ROAD = 19;
	/**
	 * PRODUCTA's atlas in slot 40 also supplies the bakery-bread fallback used by all four item
	 * graphic methods, so that atlas must contain a region of that name.
	 */
	public static final int PRODUCTA = 40;
	public static final int PRODUCTB = 41;
	public static final int PRODUCTC = 42;
	public static final int PRODUCTD = 43;
	public static final int PRODUCTF = 44;
	/**
	 * Shop preview atlases: A to F take 45 to 50 in a row, while G and H sit at 96 and 108, so
	 * code that walks 45 to 50 reaches only A to F.
	 */
	public static final int PREVIEWA = 45;
	public static final int PREVIEWB = 46;
	public static final int PREVIEWC = 47;
	public static final int PREVIEWD = 48;
	public static final int PREVIEWE = 49;
	public static final int PREVIEWF = 50;
	public static final int PREVIEWG = 96;
	public static final int PREVIEWH = 108;
	/**
	 * VFX holds the particle texture atlas; DIM holds the dim UI atlas. Both are fetched eagerly.
	 */
	public static final int VFX = 38;
	public static final int DIM = 39;
	public static final int FARM_C = 91;
	public static final int PRODUCTG = 92;
	public static final int PRODUCTH = 97;
	public static final int UI_ORDER = 58;
	public static final int UI_DISCOUNT = 59;
	public static final int UI_SHARE_A = 68;
	public static final int UI_SHARE_B = 69;
	public static final int UI_SHARE_C = 70;
	public static final int UI_SHARE_D = 71;
	public static final int UI_SHARE_E = 72;
	public static final int UI_MAIN_INTER = 73;
	public static final int UI_SHOP = 74;
	public static final int UI_PAYMENT = 75;
	public static final int UI_SETTING = 76;
	public static final int UI_TREASURE = 77;
	public static final int UI_FRIEND = 82;
	public static final int UI_SALE = 85;
	public static final int UI_LEVELUP = 86;
	public static final int UI_TOM = 87;
	
	/**
	 * OVERLAY's slot holds the square environment atlas.
	 */
	public static final int OVERLAY = 17 ;
	public static final int REMOVE_TOOL = 99;
	public static final int WORLD_SPEECH_BUBBLE = 100;
	public static final int UI_FB_ENCOR = 83;
	public static final int UI_LEADERBOARD = 84;
	public static final int UI_AD = 95;
	/**
	 * Of DECORATOR_MIX_A to L, only A, B, C and J are fetched in the constructor. The others stay
	 * null until the matching GeneralTexture constant is requested through
	 * getAltas(GeneralTexture), which writes into these same slots.
	 */
	public static final int DECORATOR_MIX_A = 20; 
	public static final int DECORATOR_MIX_B = 21; 
	public static final int DECORATOR_MIX_C = 22;
	public static final int DECORATOR_MIX_D = 23; 
	public static final int DECORATOR_MIX_E = 24;  
	public static final int DECORATOR_MIX_F = 25;
	public static final int DECORATOR_MIX_G = 26;
	public static final int DECORATOR_MIX_H = 27; 
	public static final int DECORATOR_MIX_I = 28;
	public static final int DECORATOR_MIX_J = 29;
	public static final int DECORATOR_MIX_K = 30;
	public static final int DECORATOR_MIX_L = 31;
	public static final int UI_LEVELINFO = 93;
	
	/**
	 * NEAREST_UI (56) holds the newsB atlas, while MAIN_UI_NEWS (51) holds ui-newspaper; the two
	 * are separate atlases.
	 */
	public static final int NEAREST_UI = 56;
	public static final int UI_WOF = 52;
	public static final int UI_PRO = 78; 
	public static final int UI_MASTERY = 79;
	public static final int UI_ACHI = 80;
	public static final int UI_TRAIN_ORDER = 81; 
	public static final int MAIN_UI_NEWS = 51;
	public static final int MAIN_UI_FLAG = 53;

	/**
	 * Atlas cache indexed by the slot constants above and by GeneralTexture indexes. An entry
	 * stays null until the constructor or a lazy getter fills it, and it is never cleared here.
	 */
	private TextureAtlas[] textureAtlasArray;
	/**
	 * Character skeletons by CharSpine index, 0 to 37 of the 40 slots, written by
	 * CharSpine.setData through getCharSkeletonDatas.
	 */
	private SkeletonData[] skeletonData;
	/**
	 * Character clips, one row of 16 per CharSpine index. What each column means differs per
	 * character, as set by that character's setData; unfilled columns are null.
	 */
	private Animation[][] animation;

	/**
	 * Vehicle skeletons fetched once at construction. No clips are cached for them here.
	 */
	private SkeletonData truckSkeletonData;
	private SkeletonData trainSkeletonData;
	private SkeletonData wheelTruckSkeletonData;

	/**
	 * Ambient animal skeletons and clips, filled eagerly and indexed by the NATURAL_ constants.
	 */
	private SkeletonData[] naturalAniSkeletonData;
	private Animation[][] naturalAniAnimation;	

	/**
	 * Building skeletons and clips by BuildingSpine index, 0 to 51 of 55 rows, each row six
	 * columns wide.
	 */
	private SkeletonData[] buildingSkeletonData; 
	private Animation[][] buildingAnimation; 

	/**
	 * Decoration skeletons and clips by DecorationSpine index, 0 to 32 of 35 rows. Column 0 holds
	 * the idleName clip and column 1 the pushName clip given to setDataWithAniName.
	 */
	private SkeletonData[] decoratorSkeletonData; 
	private Animation[][] decoratorAnimation; 

	/**
	 * Eight tutorial slots with one clip each, filled only for tutorial files that were loaded
	 * before construction.
	 */
	private SkeletonData[] tutorialSkeletonData;
	private Animation[] tutorialAnimation;

	/**
	 * Fish world UI atlases. Null from construction until the first worldChangedCallback in world
	 * type 3, and set back to null when the world type changes to anything else.
	 */
	private TextureAtlas[] tordaNexAtlases;

	/**
	 * Pools indexed by the effect constants; slot 4 holds no pool.
	 */
	private ParticleEffectPool[] particleEffectPools;

	/**
	 * Fixed size of textureAtlasArray; every slot number used with it must be below this.
	 */
	private int atlasArraySize = 120;

	/**
	 * Every path fetched here without an isLoaded guard must already be loaded in the
	 * AssetManager, because get throws for a file that is not loaded. Only the halloween atlas is
	 * optional.
	 */
	public GraphicManager(LordaTec game,AssetManager assetManager){	
		this.game=game;
		// Both fields are set before any setup call, since every setup step reads assetManager.
		this.assetManager = assetManager;		

		textureAtlasArray = new TextureAtlas[atlasArraySize];
		for(int i=0;i<atlasArraySize;i++){textureAtlasArray[i] = null;}

		// Slot 0 is the ENVIRONMENT slot, written here by literal.
		textureAtlasArray[0] = assetManager.get("assets/environment/environment.txt", TextureAtlas.class);   
		textureAtlasArray[OVERLAY] = assetManager.get("assets/environment/environment-square.txt", TextureAtlas.class);
		// Literal slots 12 to 16 are the values of RANCH_A to FARM_B.
		textureAtlasArray[12] = assetManager.get("assets/building/ranch-a.txt", TextureAtlas.class);
		textureAtlasArray[13] = assetManager.get("assets/building/ranch-b.txt", TextureAtlas.class);
		textureAtlasArray[14] = assetManager.get("assets/building/ranch-c.txt", TextureAtlas.class); 
		textureAtlasArray[15] = assetManager.get("assets/building/farm.txt", TextureAtlas.class);  
		textureAtlasArray[16] = assetManager.get("assets/building/farmB.txt", TextureAtlas.class);
		textureAtlasArray[FARM_C] = assetManager.get("assets/building/farmC.txt", TextureAtlas.class); 
		textureAtlasArray[PREVIEWA] = assetManager.get("assets/uiB/shop-preview-a.txt", TextureAtlas.class);
		textureAtlasArray[PREVIEWB] = assetManager.get("assets/uiB/shop-preview-b.txt", TextureAtlas.class);
		textureAtlasArray[PREVIEWC] = assetManager.get("assets/uiB/shop-preview-c.txt", TextureAtlas.class);
		textureAtlasArray[PREVIEWD] = assetManager.get("assets/uiB/shop-preview-d.txt", TextureAtlas.class);
		textureAtlasArray[PREVIEWE] = assetManager.get("assets/uiB/shop-preview-e.txt", TextureAtlas.class);
		textureAtlasArray[PREVIEWF] = assetManager.get("assets/uiB/shop-preview-f.txt", TextureAtlas.class);
		textureAtlasArray[PREVIEWG] = assetManager.get("assets/uiB/shop-preview-g.txt", TextureAtlas.class);
		textureAtlasArray[PREVIEWH] = assetManager.get("assets/uiB/shop-preview-h.txt", TextureAtlas.class);
		textureAtlasArray[TOMBOX_IMA] = assetManager.get("assets/building/tomBox.txt", TextureAtlas.class);
		textureAtlasArray[ROADSIDESHOP_IMA] = assetManager.get("assets/building/roadsideShop.txt", TextureAtlas.class);
		textureAtlasArray[MISSIONBOARD_IMA] = assetManager.get("assets/building/missionBoard.txt", TextureAtlas.class);
		textureAtlasArray[MINECAVE_IMA] = assetManager.get("assets/building/mineCave.txt", TextureAtlas.class);
		textureAtlasArray[TRAINSTATION_IMA] = assetManager.get("assets/building/building-lv1-e.txt", TextureAtlas.class);
		
		textureAtlasArray[PIER] = assetManager.get("assets/building/pier.txt", TextureAtlas.class);
		textureAtlasArray[GIFTSTAND_IMA] = assetManager.get("assets/building/giftCardStand.txt", TextureAtlas.class);
		textureAtlasArray[GIFT_LETTER_UI] = assetManager.get("assets/uiB/ui-gift-letter.txt", TextureAtlas.class);
		textureAtlasArray[GIFT_MENU_UI] = assetManager.get("assets/uiB/ui-gift-menu.txt", TextureAtlas.class);
		textureAtlasArray[GIFT_BOX_UI] = assetManager.get("assets/uiB/ui-gift-box.txt", TextureAtlas.class);
		// The halloween atlas is fetched only when present; isLoaded avoids the exception get
		// would throw.
		if(assetManager.isLoaded("assets/uiB/ui-halloween.txt")) {
			textureAtlasArray[HALLOWEEN_UI] = assetManager.get("assets/uiB/ui-halloween.txt", TextureAtlas.class);
		}
		
		textureAtlasArray[GRASS] = assetManager.get("assets/environment/environment-grass.txt", TextureAtlas.class);
		textureAtlasArray[ROAD] = assetManager.get("assets/environment/road.txt", TextureAtlas.class);		
		// ENVIRONMENT_SKIN is slot 3, after ENVIRONMENTB and FOG, which are filled further down.
		textureAtlasArray[ENVIRONMENT_SKIN] = assetManager.get("assets/environment/tileSkin.txt", TextureAtlas.class);
		textureAtlasArray[VFX] = assetManager.get("assets/particle/vfx.txt", TextureAtlas.class);
		textureAtlasArray[PRODUCTA] = assetManager.get("assets/building/product-a.txt", TextureAtlas.class);
		textureAtlasArray[DIM] = assetManager.get("assets/uiB/dim.txt", TextureAtlas.class);
		textureAtlasArray[FARMSHOP_UI] = assetManager.get("assets/uiB/ui-farmshop.txt", TextureAtlas.class);
		textureAtlasArray[NEAREST_UI] = assetManager.get("assets/uiB/newsB.txt", TextureAtlas.class);
		// Decoration atlases A, B, C and J are fetched eagerly; when GeneralTexture later asks for
		// these slots it finds them filled and does not touch the AssetManager.
		textureAtlasArray[DECORATOR_MIX_A] = assetManager.get("assets/decoration/decorator-mix-a.txt", TextureAtlas.class);
		textureAtlasArray[DECORATOR_MIX_B] = assetManager.get("assets/decoration/decorator-mix-b.txt", TextureAtlas.class);
		textureAtlasArray[DECORATOR_MIX_C] = assetManager.get("assets/decoration/decorator-mix-c.txt", TextureAtlas.class);
		textureAtlasArray[DECORATOR_MIX_J] = assetManager.get("assets/decoration/decorator-mix-j.txt", TextureAtlas.class);
		textureAtlasArray[MAIN_UI_NEWS] = assetManager.get("assets/uiB/ui-newspaper.txt", TextureAtlas.class);
		textureAtlasArray[PRODUCTB] = assetManager.get("assets/building/product-b.txt", TextureAtlas.class);
		textureAtlasArray[UI_WOF] = assetManager.get("assets/uiB/ui-wof.txt", TextureAtlas.class);
		textureAtlasArray[PRODUCTC] = assetManager.get("assets/building/product-c.txt", TextureAtlas.class);
		textureAtlasArray[ENVIRONMENTB] = assetManager.get("assets/environment/environment-b.txt", TextureAtlas.class);   
		textureAtlasArray[FOG] = assetManager.get("assets/environment/fog.txt", TextureAtlas.class);   
		textureAtlasArray[MAIN_UI_FLAG] = assetManager.get("assets/uiB/ui-flag.txt", TextureAtlas.class);
		textureAtlasArray[PRODUCTD] = assetManager.get("assets/building/product-d.txt", TextureAtlas.class);  
		textureAtlasArray[PRODUCTF] = assetManager.get("assets/building/product-f.txt", TextureAtlas.class);
		textureAtlasArray[PRODUCTG] = assetManager.get("assets/building/product-g.txt", TextureAtlas.class);
		textureAtlasArray[PRODUCTH] = assetManager.get("assets/building/product-h.txt", TextureAtlas.class);
		textureAtlasArray[UI_ORDER] = assetManager.get("assets/uiB/ui-order.txt", TextureAtlas.class);
		textureAtlasArray[UI_DISCOUNT] = assetManager.get("assets/uiB/ui-discount.txt", TextureAtlas.class);
		textureAtlasArray[UI_SHARE_A] = assetManager.get("assets/uiB/ui-share-a.txt", TextureAtlas.class);
		textureAtlasArray[UI_SHARE_B] = assetManager.get("assets/uiB/ui-share-b.txt", TextureAtlas.class);
		textureAtlasArray[UI_SHARE_C] = assetManager.get("assets/uiB/ui-share-c.txt", TextureAtlas.class);
		textureAtlasArray[UI_SHARE_D] = assetManager.get("assets/uiB/ui-share-d.txt", TextureAtlas.class);
		textureAtlasArray[UI_SHARE_E] = assetManager.get("assets/uiB/ui-share-e.txt", TextureAtlas.class);
		textureAtlasArray[UI_MAIN_INTER] = assetManager.get("assets/uiB/ui-main-inter.txt", TextureAtlas.class);
		textureAtlasArray[UI_SHOP] = assetManager.get("assets/uiB/ui-shop.txt", TextureAtlas.class);
		textureAtlasArray[UI_PAYMENT] = assetManager.get("assets/uiB/ui-payment.txt", TextureAtlas.class);
		textureAtlasArray[UI_SETTING] = assetManager.get("assets/uiB/ui-setting.txt", TextureAtlas.class);
		textureAtlasArray[UI_TREASURE] = assetManager.get("assets/uiB/ui-treasure.txt", TextureAtlas.class);
		textureAtlasArray[UI_PRO] = assetManager.get("assets/uiB/ui-pro.txt", TextureAtlas.class);
		textureAtlasArray[UI_MASTERY] = assetManager.get("assets/uiB/ui-mastery.txt", TextureAtlas.class);
		textureAtlasArray[UI_ACHI] = assetManager.get("assets/uiB/ui-achi.txt", TextureAtlas.class);
		textureAtlasArray[UI_TRAIN_ORDER] = assetManager.get("assets/uiB/ui-train-order.txt", TextureAtlas.class);
		textureAtlasArray[UI_FRIEND] = assetManager.get("assets/uiB/ui-friend.txt", TextureAtlas.class);
	
		textureAtlasArray[UI_FB_ENCOR] = assetManager.get("assets/uiB/ui-fb-encor.txt", TextureAtlas.class);
		textureAtlasArray[UI_LEADERBOARD] = assetManager.get("assets/uiB/ui-leaderboard.txt", TextureAtlas.class);
		textureAtlasArray[UI_SALE] = assetManager.get("assets/uiB/ui-sale.txt", TextureAtlas.class);
		textureAtlasArray[UI_LEVELUP] = assetManager.get("assets/uiB/ui-levelup.txt", TextureAtlas.class);
		textureAtlasArray[UI_TOM] = assetManager.get("assets/uiB/ui-tom.txt", TextureAtlas.class);
		textureAtlasArray[UI_LEVELINFO] = assetManager.get("assets/uiB/ui-levelInfo.txt", TextureAtlas.class);
		textureAtlasArray[UI_AD] = assetManager.get("assets/uiB/ui-ad.txt", TextureAtlas.class);
		textureAtlasArray[REMOVE_TOOL] = assetManager.get("assets/sspine/removeTool.txt", TextureAtlas.class);
		
		textureAtlasArray[WORLD_SPEECH_BUBBLE] = assetManager.get("assets/uiB/world-bubble.txt", TextureAtlas.class);

		// Each setup step allocates its own cache and fetches what must be ready at start. The
		// steps share no state with each other, so their order does not matter, but all of them
		// need assetManager set above.
		setupAnimationData();
		setupNaturalAnimalData();
		setupBuildingAnimation();
		setupDecoratorAnimation();
		setupTutorialAnimation();
		setupParticleEffect();
	}

	public void worldChangedCallback() { // fish world UI atlases are only kept while in world type 3
		if(game.getMessageHandler().getWorldType() == 3) {
			// Rebuilds the fish atlas array from the AssetManager on each entry into world type 3;
			// get throws unless the fish UI atlases are loaded by then.
			setupTordaNexData();
		}
		else {
			// Any other world type drops the array, so getTordaNexAtlas must not be called outside
			// world type 3.
			disposeTordaNexData();
		}
	}

	/**
	 * Allocates the character caches, which CharSpine fills lazily, and fetches the three vehicle
	 * skeletons, which must be loaded before construction.
	 */
	private void setupAnimationData(){ 
		// 40 rows cover CharSpine indexes 0 to 37. Sixteen columns fit the widest layout,
		// CHARACTER_BEE, which fills columns 0 to 15.
		skeletonData = new SkeletonData[40];
		animation = new Animation[40][16];
		String filePath;
		filePath = "truck";
		truckSkeletonData = assetManager.get("assets/Animation/"+filePath, SkeletonData.class);
		filePath = "train";
		trainSkeletonData = assetManager.get("assets/Animation/"+filePath, SkeletonData.class);
		filePath = "wheelTruck";
		wheelTruckSkeletonData = assetManager.get("assets/Animation/"+filePath, SkeletonData.class);
	}

	/**
	 * Fetches the six ambient animal skeletons eagerly and caches their clips; each file must be
	 * loaded before construction.
	 */
	private void setupNaturalAnimalData(){
		naturalAniSkeletonData = new SkeletonData[10];
		// Three columns per animal, though at most two are filled. Slot 4, NATURAL_FISH, has only
		// column 0.
		naturalAniAnimation = new Animation[10][3]; 
		String filePath;
		filePath = "butterflyOne";
		naturalAniSkeletonData[0] = assetManager.get("assets/Animation/"+filePath, SkeletonData.class);
		// findAnimation matches names exactly, so the butterflies are looked up as fly_A and fly_B
		// with capitals.
		naturalAniAnimation[0][0] = naturalAniSkeletonData[0].findAnimation("fly_A");
		naturalAniAnimation[0][1] = naturalAniSkeletonData[0].findAnimation("fly_B");
		filePath = "butterflyTwo";
		naturalAniSkeletonData[1] = assetManager.get("assets/Animation/"+filePath, SkeletonData.class);
		naturalAniAnimation[1][0] = naturalAniSkeletonData[1].findAnimation("fly_A");
		naturalAniAnimation[1][1] = naturalAniSkeletonData[1].findAnimation("fly_B"); 
		filePath = "butterflyThree";
		naturalAniSkeletonData[2] = assetManager.get("assets/Animation/"+filePath, SkeletonData.class);
		naturalAniAnimation[2][0] = naturalAniSkeletonData[2].findAnimation("fly_A");
		naturalAniAnimation[2][1] = naturalAniSkeletonData[2].findAnimation("fly_B");
		filePath = "bird";
		naturalAniSkeletonData[3] = assetManager.get("assets/Animation/"+filePath, SkeletonData.class);
		// The bird and bat use lowercase fly_a and stand_a, so their column 0 is the fly clip and
		// column 1 the stand clip.
		naturalAniAnimation[3][0] = naturalAniSkeletonData[3].findAnimation("fly_a");
		naturalAniAnimation[3][1] = naturalAniSkeletonData[3].findAnimation("stand_a");
		filePath = "fish";
		naturalAniSkeletonData[4] = assetManager.get("assets/Animation/"+filePath, SkeletonData.class);
		naturalAniAnimation[4][0] = naturalAniSkeletonData[4].findAnimation("animation");
		filePath = "bat";
		naturalAniSkeletonData[5] = assetManager.get("assets/Animation/"+filePath, SkeletonData.class);
		naturalAniAnimation[5][0] = naturalAniSkeletonData[5].findAnimation("fly_a");
		naturalAniAnimation[5][1] = naturalAniSkeletonData[5].findAnimation("stand_a");
	}

	/**
	 * Only allocates; every building skeleton is loaded on demand through BuildingSpine and the
	 * building getters.
	 */
	private void setupBuildingAnimation(){ 
		buildingSkeletonData = new SkeletonData[55];
		// 55 rows cover BuildingSpine indexes 0 to 51. NECTAR_SPINE fills the most columns, five
		// of the six.
		buildingAnimation = new Animation[55][6];
	}

	/**
	 * Only allocates; decoration skeletons load on demand through DecorationSpine.
	 */
	private void setupDecoratorAnimation(){ 
		decoratorSkeletonData = new SkeletonData[35];
		// 35 rows cover DecorationSpine indexes 0 to 32, with two clip columns each.
		decoratorAnimation = new Animation[35][2];
	}

	/**
	 * Tutorial slots 0 to 7 are filled only for files already loaded; a slot left unfilled returns
	 * null from both tutorial getters.
	 */
	private void setupTutorialAnimation(){
		tutorialSkeletonData = new SkeletonData[8];
		tutorialAnimation = new Animation[8];
		// Only tutorial-001-002 is checked, yet this block also fetches tutorial-003-005 and
		// tutorial-006, so those files must be loaded whenever the first one is.
		if(assetManager.isLoaded("assets/tutorial/tutorial-001-002")) {
			// Slots 0 and 1 hold the same SkeletonData and differ only in their clip; slots 2 to 4
			// likewise share tutorial-003-005.
			tutorialSkeletonData[0] = assetManager.get("assets/tutorial/tutorial-001-002", SkeletonData.class);
			tutorialAnimation[0] = tutorialSkeletonData[0].findAnimation("tutorial-001");
			tutorialSkeletonData[1] = assetManager.get("assets/tutorial/tutorial-001-002", SkeletonData.class);
			tutorialAnimation[1] = tutorialSkeletonData[1].findAnimation("tutorial-002");
			tutorialSkeletonData[2] = assetManager.get("assets/tutorial/tutorial-003-005", SkeletonData.class);
			tutorialAnimation[2] = tutorialSkeletonData[2].findAnimation("tutorial-003");
			tutorialSkeletonData[3] = assetManager.get("assets/tutorial/tutorial-003-005", SkeletonData.class);
			tutorialAnimation[3] = tutorialSkeletonData[3].findAnimation("tutorial-004");	
			tutorialSkeletonData[4] = assetManager.get("assets/tutorial/tutorial-003-005", SkeletonData.class);
			tutorialAnimation[4] = tutorialSkeletonData[4].findAnimation("tutorial-005");	
			tutorialSkeletonData[5] = assetManager.get("assets/tutorial/tutorial-006", SkeletonData.class);
			tutorialAnimation[5] = tutorialSkeletonData[5].findAnimation("tutorial-006");
		}
		// Slots 6 and 7 are each filled on their own check, independent of the first block and of
		// each other.
		if(assetManager.isLoaded("assets/tutorial/tutorial-008")) {
			tutorialSkeletonData[6] = assetManager.get("assets/tutorial/tutorial-008", SkeletonData.class);
			tutorialAnimation[6] = tutorialSkeletonData[6].findAnimation("tutorial-008");
		}
		if(assetManager.isLoaded("assets/tutorial/tutorial-009")) {
			tutorialSkeletonData[7] = assetManager.get("assets/tutorial/tutorial-009", SkeletonData.class);
			tutorialAnimation[7] = tutorialSkeletonData[7].findAnimation("tutorial-009");
		}

	}

	/**
	 * Each pool wraps a loaded ParticleEffect template, and obtain hands out copies of it. The two
	 * numbers are the pool's initial capacity and the most freed effects it keeps.
	 */
	private void setupParticleEffect(){
		particleEffectPools = new ParticleEffectPool[7];

		ParticleEffect tntEffect = assetManager.get("assets/particle/bomb-effect",ParticleEffect.class);
		// The TNT pool keeps at most two freed effects. Obtaining a third while two are out still
		// works: the pool creates a new one, and an extra one freed later is not kept.
		particleEffectPools[TNT_EFFECT] = new ParticleEffectPool(tntEffect, 2, 2);
		ParticleEffect launchEffect = assetManager.get("assets/particle/launch-effect",ParticleEffect.class);
		particleEffectPools[LAUNCH_EFFECT] = new ParticleEffectPool(launchEffect, 3, 3);
		ParticleEffect cProEffect = assetManager.get("assets/particle/c-pro-effect",ParticleEffect.class);
		// The c-pro effect fills slot 0, under DIAMOND_EFFECT.
		particleEffectPools[DIAMOND_EFFECT] = new ParticleEffectPool(cProEffect, 3, 3);
		ParticleEffect chimneyEffect = assetManager.get("assets/particle/chimney-effect",ParticleEffect.class);
		// The chimney pool keeps up to 12 freed effects, the most of any pool here; the firework
		// pool keeps one.
		particleEffectPools[CHIMNEY_EFFECT] = new ParticleEffectPool(chimneyEffect, 12, 12);
		ParticleEffect fireworkEffect = assetManager.get("assets/particle/firework",ParticleEffect.class);
		particleEffectPools[FIREWORK_EFFECT] = new ParticleEffectPool(fireworkEffect, 1, 1);
		ParticleEffect cProEffectB = assetManager.get("assets/particle/c-pro-effect-b",ParticleEffect.class);
		particleEffectPools[DIAMOND_B_EFFECT] = new ParticleEffectPool(cProEffectB, 3, 3);
	}

	/**
	 * Builds a fresh ten-slot array on every call and fetches four fish UI atlases; slots 2 and 5
	 * to 9 stay null.
	 */
	private void setupTordaNexData(){
		tordaNexAtlases = new TextureAtlas[10];
		tordaNexAtlases[0] = assetManager.get("assets/fish_ui/fish-book.txt", TextureAtlas.class);
		tordaNexAtlases[1] = assetManager.get("assets/fish_ui/fish-book-photo.txt", TextureAtlas.class);		
		tordaNexAtlases[3] = assetManager.get("assets/fish_ui/normal-fish-net.txt", TextureAtlas.class);
		tordaNexAtlases[4] = assetManager.get("assets/fish_ui/diamond-fish-net.txt", TextureAtlas.class);

	}

	/**
	 * This only drops this manager's reference; the atlases stay loaded in the AssetManager. Until
	 * setupTordaNexData runs again, getTordaNexAtlas fails with a NullPointerException.
	 */
	private void disposeTordaNexData(){
		tordaNexAtlases = null;
	}
	
	/**
	 * Direct lookup by path, with no caching and no loading; the file must already be loaded.
	 */
	public SkeletonData getSkeletonData(String filePath) {
		return assetManager.get(filePath, SkeletonData.class);
	}
	
	// loads the spine files on demand before filling in the cached data
	public SkeletonData getCharSkeletonData(CharSpine spine) {
		// Three cases. A filled slot is returned at once. A loaded file with an empty slot runs
		// setData once. A file not yet loaded is queued, the call blocks until it loads, and
		// setData fills the slot.
		int index;
		index = spine.getIndex();
		if(skeletonData[index]==null) {
			if(!assetManager.isLoaded(spine.getFilePath())) {
				spine.setAssetLoader(assetManager);
				// finishLoading blocks the calling thread and also completes anything else queued
				// in the AssetManager, so the first request for an unloaded character can stall
				// the caller.
				assetManager.finishLoading();
				spine.setData(this, assetManager);
			}
			// Covers a file that is already loaded but whose slot is still empty, for example one
			// loaded through another path before this character was first requested.
			if(skeletonData[index]==null) {
				spine.setData(this, assetManager);
			}
		}
		return skeletonData[index];
	}

	/**
	 * Returns the character's live 16-entry row, not a copy, so writes by the caller change the
	 * cache. It goes through the same load-then-setData steps as getCharSkeletonData.
	 */
	public Animation[] getCharAnimation(CharSpine spine) {
		int index;
		index = spine.getIndex();
		// The row itself is allocated in setupAnimationData; its entries are what the spine's
		// setData fills.
		if(animation[index]==null) {
			if(!assetManager.isLoaded(spine.getFilePath())) {
				spine.setAssetLoader(assetManager);
				assetManager.finishLoading();
				spine.setData(this, assetManager);
			}
			if(animation[index]==null) {
				spine.setData(this, assetManager);
			}
		}
		return animation[index];
	}
	
	/**
	 * Exposes the live array so that CharSpine.setData can write into it; other callers see every
	 * slot, filled or not.
	 */
	public SkeletonData[] getCharSkeletonDatas() {
		return skeletonData;
	}
	
	/**
	 * Live two-level array, written by the same setData calls as the skeleton array.
	 */
	public Animation[][] getCharAnimations() {
		return animation;
	}

	/**
	 * no is one of the NATURAL_ constants. Values 6 to 9 return null, and 10 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public SkeletonData getNaturalAniSkeletonData(int no){
		return naturalAniSkeletonData[no];
	}
	/**
	 * Returns the animal's three-entry row; the animals fill at most columns 0 and 1.
	 */
	public Animation[] getNaturalAniAnimation(int no){
		return naturalAniAnimation[no];
	}

	/**
	 * Same three-way flow as getCharSkeletonData, applied to the building caches and
	 * BuildingSpine.
	 */
	public SkeletonData getBuildingSkeletonData(BuildingSpine spine) {
		int index;
		index = spine.getIndex();
		if(buildingSkeletonData[index]==null) {
			if(!assetManager.isLoaded(spine.getFilePath())) {
				spine.setAssetLoader(assetManager);
				assetManager.finishLoading();
				spine.setData(this, assetManager);
			}
			if(buildingSkeletonData[index]==null) {
				spine.setData(this, assetManager);
			}
		}
		return buildingSkeletonData[index];
	}

	/**
	 * Returns the live row of six. Which columns are set depends on the building's setData;
	 * CONSTRUCTION_SPINE and RANCH_CONSTRUCTION_SPINE leave all six null.
	 */
	public Animation[] getBuildingAnimation(BuildingSpine spine){
		int index;
		index = spine.getIndex();
		if(buildingAnimation[index]==null) {
			if(!assetManager.isLoaded(spine.getFilePath())) {
				spine.setAssetLoader(assetManager);
				assetManager.finishLoading();
				spine.setData(this, assetManager);
			}
			if(buildingAnimation[index]==null) {
				spine.setData(this, assetManager);
			}
		}
		return buildingAnimation[index];
	}

	/**
	 * Live array for BuildingSpine.setData to write into.
	 */
	public SkeletonData[] getBuildingSkeletonDatas() {
		return buildingSkeletonData;
	}

	public Animation[][] getBuildingAnimations(){
		return buildingAnimation;
	}

	/**
	 * Same three-way flow as getCharSkeletonData, applied to decorations.
	 */
	public SkeletonData getDecoratorSkeletonData(DecorationSpine spine) {
		int index;
		index = spine.getIndex();
		if(decoratorSkeletonData[index]==null) {
			if(!assetManager.isLoaded(spine.getFilePath())) {
				spine.setAssetLoader(assetManager);
				assetManager.finishLoading();
				spine.setData(this, assetManager);
			}
			if(decoratorSkeletonData[index]==null) {
				spine.setData(this, assetManager);
			}
		}
		return decoratorSkeletonData[index];
	}

	/**
	 * Decides only on whether the skeleton file is loaded. When it is, the two-entry row is
	 * returned as it stands, so it holds clips only once setData has run for this decoration.
	 */
	public Animation[] getDecoratorAnimation(DecorationSpine spine){
		int index;
		index = spine.getIndex();
		if(!assetManager.isLoaded(spine.getFilePath())) {
			spine.setAssetLoader(assetManager);
			assetManager.finishLoading();
			spine.setData(this, assetManager);
			if(decoratorAnimation[index]==null) {
				spine.setData(this, assetManager);
			}
		}
		return decoratorAnimation[index];
	}
	
	/**
	 * Makes sure the decoration's files are loaded the same way as getDecoratorAnimation, then
	 * returns the atlas whose name is the skeleton path plus .txt, the name setAssetLoader queues.
	 */
	public TextureAtlas getDecoratorTextureAtlas(DecorationSpine spine){
		int index;
		index = spine.getIndex();
		if(!assetManager.isLoaded(spine.getFilePath())) {
			spine.setAssetLoader(assetManager);
			assetManager.finishLoading();
			spine.setData(this, assetManager);
			if(decoratorAnimation[index]==null) {
				spine.setData(this, assetManager);
			}
		}
		return assetManager.get(spine.getFilePath()+".txt", TextureAtlas.class);
	}

	/**
	 * Live array for DecorationSpine.setDataWithAniName to write into.
	 */
	public SkeletonData[] getDecoratorSkeletonDatas() {
		return decoratorSkeletonData;
	}

	public Animation[][] getDecoratorAnimations(){
		return decoratorAnimation;
	}

	/**
	 * tutorialNo runs 0 to 7; slots for tutorial files that were not loaded return null.
	 */
	public SkeletonData getTutorialSkeletonData(int tutorialNo){
		return tutorialSkeletonData[tutorialNo];
	}

	public Animation getTutorialAnimation(int tutorialNo){
		return tutorialAnimation[tutorialNo];
	}

	/**
	 * The three vehicle getters return the skeletons fetched in setupAnimationData, never null
	 * after construction.
	 */
	public SkeletonData getTruckSkeletonData(){
		return truckSkeletonData;
	}

	public SkeletonData getTrainSkeletonData(){
		return trainSkeletonData;
	}

	public SkeletonData getWheelTruckSkeletonData(){
		return wheelTruckSkeletonData;
	}

	/**
	 * Takes an effect out of the pool for particleId; the caller holds it until freeing it back to
	 * the pool. particleId must be a pool constant other than TREASURE_EFFECT, whose slot holds no
	 * pool.
	 */
	public ParticleEffectPool.PooledEffect getParticleEffect(int particleId){
		return particleEffectPools[particleId].obtain();
	}

	/**
	 * Returns the single loaded instance, not a pooled copy, so every caller shares and changes
	 * the same effect; the file must be loaded.
	 */
	public ParticleEffect getTreasureEffect(){
		return assetManager.get("assets/particle/star-effect",ParticleEffect.class);
	}

	/**
	 * Also the single shared instance from the AssetManager, with the same sharing as
	 * getTreasureEffect.
	 */
	public ParticleEffect getSnowParticleEffect(){
		return assetManager.get("assets/particle/snow-effect",ParticleEffect.class);
	}

	/**
	 * Plain slot read with no loading. It returns null for a slot nothing has filled yet, such as
	 * a GeneralTexture slot before its first lazy request.
	 */
	public TextureAtlas getAltas(int number){
		return textureAtlasArray[number];
	}
	
	/**
	 * Lazy counterpart of getAltas(int), with the same flow as the spine getters, but only the
	 * atlas file is queued. Slots the constructor already filled, such as slot 20 for
	 * DECORATOR_MIX_A_U, are returned without touching the AssetManager.
	 */
	public TextureAtlas getAltas(GeneralTexture general) {
		int index;
		index = general.getIndex();
		if(textureAtlasArray[index]==null) {
			if(!assetManager.isLoaded(general.getFilePath())) {
				general.setAssetLoader(assetManager);
				assetManager.finishLoading();
				general.setData(this, assetManager);
			}
			if(textureAtlasArray[index]==null) {
				general.setData(this, assetManager);
			}
		}
		return textureAtlasArray[index];
	}

	/**
	 * Live array, so GeneralTexture.setData can write into it.
	 */
	public TextureAtlas[] getAltases(){
		return textureAtlasArray;
	}

	/**
	 * Looks an atlas up by file path in the AssetManager, bypassing the slot cache; atlasNo is
	 * that path, and the file must be loaded.
	 */
	public TextureAtlas getAtlas(String atlasNo){
		return assetManager.get(atlasNo, TextureAtlas.class);
	}

	/**
	 * Finds the item's data by id, then builds a new Sprite from the graphicName region in atlas
	 * slot atlasId. A missing item, or an atlasId of 0, gives the bakery-bread sprite from slot 40
	 * instead.
	 */
	public Sprite getItemGraphic(String itemId){
		TextureAtlas textureAtlas;
		Sprite sprite;
		ItemDataHolder itemDataHolder;
		// The table's values are cast to ItemDataHolder; a value of any other type throws
		// ClassCastException here.
		itemDataHolder = (ItemDataHolder) game.getGameSystemDataHolder().getPlayerInformationHolder().getItemHash().get(itemId);
		if(itemDataHolder!=null&&itemDataHolder.atlasId!=0){
			// A non-zero atlasId must name a slot that is already filled, because a null slot
			// throws. createSprite returns null when graphicName is not a region of that atlas.
			textureAtlas = textureAtlasArray[itemDataHolder.atlasId];
			sprite = textureAtlas.createSprite(itemDataHolder.graphicName);
		}
		else{
			// Example: an itemId whose data has atlasId 0 goes to slot 40, PRODUCTA, and gets a
			// fresh Sprite of the bakery-bread region.
			sprite = textureAtlasArray[40].createSprite("bakery-bread");
		}
		return sprite;
	}

	/**
	 * Same lookup as getItemGraphic, but returns the atlas's own TextureRegion instead of building
	 * a new Sprite, so repeated calls for one item return the same region object.
	 */
	public TextureRegion getItemGraphicTR(String itemId){
		TextureAtlas textureAtlas;
		TextureRegion textureRegion;
		ItemDataHolder itemDataHolder;
		itemDataHolder = (ItemDataHolder) game.getGameSystemDataHolder().getPlayerInformationHolder().getItemHash().get(itemId);
		if(itemDataHolder!=null&&itemDataHolder.atlasId!=0){
			textureAtlas = textureAtlasArray[itemDataHolder.atlasId];
			// findRegion returns null for an unknown graphicName, and that null is passed back to
			// the caller.
			textureRegion = textureAtlas.findRegion(itemDataHolder.graphicName);
		}
		else{
			textureRegion = textureAtlasArray[40].findRegion("bakery-bread");
		}
		return textureRegion;
	}

	/**
	 * Gives the item a new Sprite through setupGraphic. Only when the data was found with a
	 * non-zero atlasId does it also copy storageType; the fallback leaves the item's storage type
	 * as it was.
	 */
	public void setItemGraphicAndExtraData(ItemThing item){
		TextureAtlas textureAtlas;
		Sprite sprite;
		ItemDataHolder itemDataHolder;
		itemDataHolder = (ItemDataHolder) game.getGameSystemDataHolder().getPlayerInformationHolder().getItemHash().get(item.get_item_id());
		if(itemDataHolder!=null&&itemDataHolder.atlasId!=0){
			textureAtlas = textureAtlasArray[itemDataHolder.atlasId];
			sprite = textureAtlas.createSprite(itemDataHolder.graphicName);
			item.setupGraphic(sprite);
			item.setStorageType(itemDataHolder.storageType);
		}
		else{
			sprite = textureAtlasArray[40].createSprite("bakery-bread");
			item.setupGraphic(sprite);
		}
	}

	/**
	 * Reuses the item's existing graphic and points it at the region instead of allocating a
	 * Sprite, which is why it also resets size and color.
	 */
	public void setItemGraphicTRAndExtraData(ItemThing item){
		TextureAtlas textureAtlas;
		TextureRegion textureRegion;
		ItemDataHolder itemDataHolder;
		itemDataHolder = (ItemDataHolder) game.getGameSystemDataHolder().getPlayerInformationHolder().getItemHash().get(item.get_item_id());
		if(itemDataHolder!=null&&itemDataHolder.atlasId!=0){
			textureAtlas = textureAtlasArray[itemDataHolder.atlasId];
			// The region must exist, because its width and height are read two lines below.
			textureRegion = textureAtlas.findRegion(itemDataHolder.graphicName);				
			// setRegion changes only the texture coordinates, so the size is set from the region
			// next; for example a 64 by 48 region gives a 64 by 48 graphic.
			item.getGraphic().setRegion(textureRegion);
			item.getGraphic().setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
			// Resets tint and alpha to opaque white, clearing any tint left from the graphic's
			// earlier use.
			item.getGraphic().setColor(1f, 1f, 1f, 1f);
			item.setupGraphic(item.getGraphic());
			item.setStorageType(itemDataHolder.storageType);
		}
		else{
			// The fallback keeps the graphic's current size rather than matching the bread region,
			// and sets no storage type.
			textureRegion = textureAtlasArray[40].findRegion("bakery-bread");
			item.getGraphic().setRegion(textureRegion);
			item.getGraphic().setColor(1f, 1f, 1f, 1f);
			item.setupGraphic(item.getGraphic());
		}
	}

	/**
	 * type is one of the fish constants. This throws NullPointerException before the first switch
	 * into world type 3 and after leaving it, and returns null for slots such as 2.
	 */
	public TextureAtlas getTordaNexAtlas(int type) { 
		return tordaNexAtlases[type];
	}

	/**
	 * Plain Texture lookup by path, like getFishBigHead; both need the file to be loaded already.
	 */
	public Texture getFishBg(String bg) {
		return assetManager.get(bg, Texture.class); 
	}

	public Texture getFishBigHead(String bigHead) {
		return assetManager.get(bigHead, Texture.class);
	}

	/**
	 * Each constant binds a skeleton path, a load scale and a slot in the character caches.
	 * setAssetLoader queues its files and setData fills its slot and clip columns. Indexes must be
	 * unique and below 40, and no layout may use more than 16 columns.
	 */
	public enum CharSpine {
		/**
		 * Loaded with scale 0.36. Columns 0 to 13 are all filled, with eat, finish_A, finish_B and
		 * starve_A repeated where the chicken has fewer distinct clips than columns.
		 */
		CHARACTER_CHICKEN("assets/character/ranch-chicken", 0.36f, 0){

			// Every constant's setData follows the same steps: take the live arrays from the
			// manager, store the skeleton at its own index, then look each clip up by exact name;
			// a name the skeleton lacks leaves that column null.
			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				int index;
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				
				skeletonData = graphicManager.getCharSkeletonDatas();
				animation = graphicManager.getCharAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				// Fetched by filePath, so setAssetLoader or an earlier load must already have put
				// the file in the AssetManager.
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("walk");
				animation[index][1] = skeletonData[index].findAnimation("stand_A");
				animation[index][2] = skeletonData[index].findAnimation("stand_B");
				animation[index][3] = skeletonData[index].findAnimation("eat");
				animation[index][4] = skeletonData[index].findAnimation("eat");
				animation[index][5] = skeletonData[index].findAnimation("finish_A");
				animation[index][6] = skeletonData[index].findAnimation("finish_B");
				animation[index][7] = skeletonData[index].findAnimation("finish_A");
				animation[index][8] = skeletonData[index].findAnimation("finish_B");
				animation[index][9] = skeletonData[index].findAnimation("finish_A");
				animation[index][10] = skeletonData[index].findAnimation("harvest");
				animation[index][11] = skeletonData[index].findAnimation("starve_A");
				animation[index][12] = skeletonData[index].findAnimation("starve_A");
				animation[index][13] = skeletonData[index].findAnimation("starve_A");
				
			}
			
		},
		/**
		 * Same fourteen-column layout as the chicken, but eat fills columns 2 to 4 because no
		 * stand_B clip is looked up.
		 */
		CHARACTER_MILKCOW("assets/character/ranch-cow", 1f, 1){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				int index;
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				
				skeletonData = graphicManager.getCharSkeletonDatas();
				animation = graphicManager.getCharAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("walk");
				animation[index][1] = skeletonData[index].findAnimation("stand_A");
				animation[index][2] = skeletonData[index].findAnimation("eat");
				animation[index][3] = skeletonData[index].findAnimation("eat");
				animation[index][4] = skeletonData[index].findAnimation("eat");
				animation[index][5] = skeletonData[index].findAnimation("finish_A");
				animation[index][6] = skeletonData[index].findAnimation("finish_B");
				animation[index][7] = skeletonData[index].findAnimation("finish_A");
				animation[index][8] = skeletonData[index].findAnimation("finish_B");
				animation[index][9] = skeletonData[index].findAnimation("finish_A");
				animation[index][10] = skeletonData[index].findAnimation("harvest");
				animation[index][11] = skeletonData[index].findAnimation("starve_A");
				animation[index][12] = skeletonData[index].findAnimation("starve_A");
				animation[index][13] = skeletonData[index].findAnimation("starve_A");
				
			}
			
			
		},
		/**
		 * Keeps the fourteen-column layout under the pig's own clip names: production_eat fills 2
		 * to 4, ready_wait fills 5 to 9, and hungry_look2 fills 12 and 13.
		 */
		CHARACTER_PIG("assets/character/ranch-pig", .7f, 2) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				int index;
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				
				skeletonData = graphicManager.getCharSkeletonDatas();
				animation = graphicManager.getCharAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("production_RUN");
				animation[index][1] = skeletonData[index].findAnimation("production_look");
				animation[index][2] = skeletonData[index].findAnimation("production_eat");
				animation[index][3] = skeletonData[index].findAnimation("production_eat");
				animation[index][4] = skeletonData[index].findAnimation("production_eat");
				animation[index][5] = skeletonData[index].findAnimation("ready_wait");
				animation[index][6] = skeletonData[index].findAnimation("ready_wait");
				animation[index][7] = skeletonData[index].findAnimation("ready_wait");
				animation[index][8] = skeletonData[index].findAnimation("ready_wait");
				animation[index][9] = skeletonData[index].findAnimation("ready_wait");
				animation[index][10] = skeletonData[index].findAnimation("ready_to_hungry");
				animation[index][11] = skeletonData[index].findAnimation("hungry_look");
				animation[index][12] = skeletonData[index].findAnimation("hungry_look2");
				animation[index][13] = skeletonData[index].findAnimation("hungry_look2");
				
			}
			
		},
		/**
		 * Looks up a different clip name in each of columns 0 to 13. ready-look2 is written with a
		 * hyphen and findAnimation matches it exactly as written.
		 */
		CHARACTER_SHEEP("assets/character/ranch-sheep", .75f, 3) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				int index;
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				
				skeletonData = graphicManager.getCharSkeletonDatas();
				animation = graphicManager.getCharAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("production_walk");
				animation[index][1] = skeletonData[index].findAnimation("production_look");
				animation[index][2] = skeletonData[index].findAnimation("production_look2");
				animation[index][3] = skeletonData[index].findAnimation("production_wait_a");
				animation[index][4] = skeletonData[index].findAnimation("production_jump");
				animation[index][5] = skeletonData[index].findAnimation("ready_look");
				animation[index][6] = skeletonData[index].findAnimation("ready-look2");
				animation[index][7] = skeletonData[index].findAnimation("ready_music");
				animation[index][8] = skeletonData[index].findAnimation("ready_music2");
				animation[index][9] = skeletonData[index].findAnimation("ready_music2_eye_close");
				animation[index][10] = skeletonData[index].findAnimation("ready_to_hungry");
				animation[index][11] = skeletonData[index].findAnimation("hungry_wait");
				animation[index][12] = skeletonData[index].findAnimation("hungry_wait2");
				animation[index][13] = skeletonData[index].findAnimation("hungry_wait_eye_close");
			}
			
		},
		/**
		 * Goat clip names start with capitals; Ready fills columns 5 to 9 and Hungry fills 11 to
		 * 13.
		 */
		CHARACTER_GOAT("assets/character/ranch-goat", .65f, 4) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				int index;
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				
				skeletonData = graphicManager.getCharSkeletonDatas();
				animation = graphicManager.getCharAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("Production_walk");
				animation[index][1] = skeletonData[index].findAnimation("Production_eat");
				animation[index][2] = skeletonData[index].findAnimation("Production_eat_look");
				animation[index][3] = skeletonData[index].findAnimation("Production_eat_close_eye");
				animation[index][4] = skeletonData[index].findAnimation("Production_sleep");
				animation[index][5] = skeletonData[index].findAnimation("Ready");
				animation[index][6] = skeletonData[index].findAnimation("Ready");
				animation[index][7] = skeletonData[index].findAnimation("Ready");
				animation[index][8] = skeletonData[index].findAnimation("Ready");
				animation[index][9] = skeletonData[index].findAnimation("Ready");
				animation[index][10] = skeletonData[index].findAnimation("Ready_to_hungry");
				animation[index][11] = skeletonData[index].findAnimation("Hungry");
				animation[index][12] = skeletonData[index].findAnimation("Hungry");
				animation[index][13] = skeletonData[index].findAnimation("Hungry");

			}
			
		},
		/**
		 * Five columns, 0 to 4; the rest of the row stays null.
		 */
		CHARACTER_JIMMY("assets/character/npc-jimmy", .68f, 5) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				int index;
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				
				skeletonData = graphicManager.getCharSkeletonDatas();
				animation = graphicManager.getCharAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("walk");
				animation[index][1] = skeletonData[index].findAnimation("stick");
				animation[index][2] = skeletonData[index].findAnimation("jump");
				animation[index][3] = skeletonData[index].findAnimation("wave2");
				animation[index][4] = skeletonData[index].findAnimation("lie");

			}
			
		},
		/**
		 * Four columns, 0 to 3.
		 */
		CHARACTER_PENNY("assets/character/npc-penny", .68f, 6) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				int index;
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				
				skeletonData = graphicManager.getCharSkeletonDatas();
				animation = graphicManager.getCharAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("walk");
				animation[index][1] = skeletonData[index].findAnimation("idle");
				animation[index][2] = skeletonData[index].findAnimation("wave");
				animation[index][3] = skeletonData[index].findAnimation("flower");
			}
			
		},
		/**
		 * Four columns, like Penny, with windup in column 3 instead of flower.
		 */
		CHARACTER_RANDY("assets/character/npc-randy", .68f, 7) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				int index;
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				
				skeletonData = graphicManager.getCharSkeletonDatas();
				animation = graphicManager.getCharAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("walk");
				animation[index][1] = skeletonData[index].findAnimation("idle");
				animation[index][2] = skeletonData[index].findAnimation("wave");
				animation[index][3] = skeletonData[index].findAnimation("windup");
			}
			
		},
		/**
		 * Columns 0 and 1 take walk2 and idle2, while idle1 goes to column 3; column 4 is tired.
		 */
		CHARACTER_DOROTHY("assets/character/npc-dorothy", .68f, 8) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				int index;
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				
				skeletonData = graphicManager.getCharSkeletonDatas();
				animation = graphicManager.getCharAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("walk2");
				animation[index][1] = skeletonData[index].findAnimation("idle2");
				animation[index][2] = skeletonData[index].findAnimation("wave"); 
				animation[index][3] = skeletonData[index].findAnimation("idle1"); 
				animation[index][4] = skeletonData[index].findAnimation("tired");
			}
			
		},
		/**
		 * Five columns, looked up under the same names as CHARACTER_SCARECROW_SCALED, which loads
		 * a different file into slot 37.
		 */
		CHARACTER_SCARECROW("assets/Animation/scarecrow", .85f, 9) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				int index;
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				
				skeletonData = graphicManager.getCharSkeletonDatas();
				animation = graphicManager.getCharAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("small_talk"); 
				animation[index][1] = skeletonData[index].findAnimation("small_jump"); 
				animation[index][2] = skeletonData[index].findAnimation("start"); 
				animation[index][3] = skeletonData[index].findAnimation("talk_eye_close");
				animation[index][4] = skeletonData[index].findAnimation("jump_out");
			}
			
		},
		/**
		 * Dog layout through setDogData; slots 10, 11 and 15 share it.
		 */
		CHARACTER_RETRIEVER("assets/Animation/dogOne", 1.08f, 10) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDogData(graphicManager, assetManager);
			}
			
		},
		CHARACTER_PINSCHER("assets/Animation/dogTwo", 1.08f, 11) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDogData(graphicManager, assetManager);
			}
			
		},
		/**
		 * Cat layout through setCatData; slots 12, 14 and 16 share it.
		 */
		CHARACTER_TABBYCAT("assets/Animation/catOne", 1.08f, 12) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setCatData(graphicManager, assetManager);				
			}
			
		},
		/**
		 * Horse layout through setHorseData; slots 13, 17, 18 and 19 share it.
		 */
		CHARACTER_BAYHORSE("assets/Animation/horseOne", 1.08f, 13) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setHorseData(graphicManager, assetManager);
			}
			
		},
		CHARACTER_CALICOCAT("assets/Animation/catTwo", 1.08f, 14) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setCatData(graphicManager, assetManager);				
			}
			
		},
		CHARACTER_HOUND("assets/Animation/dogThree", 1.08f, 15) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDogData(graphicManager, assetManager);
			}
			
		},
		CHARACTER_TUXEDOCAT("assets/Animation/catThree", 1.08f, 16) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setCatData(graphicManager, assetManager);				
			}
			
		},
		CHARACTER_PALOMINO("assets/Animation/horseTwo", 1.08f, 17) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setHorseData(graphicManager, assetManager);
			}
			
		},
		CHARACTER_PINTOHORSE("assets/Animation/horseThree", 1.08f, 18) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setHorseData(graphicManager, assetManager);
			}
			
		},
		CHARACTER_ANDALUSIAN("assets/Animation/horseFour", 1.08f, 19) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setHorseData(graphicManager, assetManager);
			}
			
		},
		/**
		 * Rabbit layout, loaded at scale 1 unlike most pets at 1.08; slots 20 and 24 share it.
		 */
		CHARACTER_BROWNBUNNY("assets/Animation/rabbitOne", 1f, 20) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setRabbitData(graphicManager, assetManager);
			}
			
		},
		/**
		 * Donkey layout through setDonkeyData; slots 21 to 23 share it.
		 */
		CHARACTER_PROVENCEDONKEY("assets/Animation/donkeyOne", 1.08f, 21) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDonkeyData(graphicManager, assetManager);
			}
			
		},
		CHARACTER_ANATOLIANDONKEY("assets/Animation/donkeyTwo", 1.08f, 22) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDonkeyData(graphicManager, assetManager);
			}
			
		},
		CHARACTER_ANDALUSIANDONKEY("assets/Animation/donkeyThree", 1.08f, 23) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDonkeyData(graphicManager, assetManager);
			}
			
		},
		CHARACTER_FLUFFYBUNNY("assets/Animation/rabbitTwo", 1f, 24) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setRabbitData(graphicManager, assetManager);
			}
			
		},
		/**
		 * Five columns; column 4 looks up a clip named empty.
		 */
		CHARACTER_POSTMAN("assets/character/postman", 1.105f, 25) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				int index;
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				
				skeletonData = graphicManager.getCharSkeletonDatas();
				animation = graphicManager.getCharAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("walk");
				animation[index][1] = skeletonData[index].findAnimation("walk2");
				animation[index][2] = skeletonData[index].findAnimation("searching");
				animation[index][3] = skeletonData[index].findAnimation("letter");
				animation[index][4] = skeletonData[index].findAnimation("empty");
			}
			
		},
		/**
		 * The talk variants only fill the skeleton slot. Their rows stay all null, so
		 * getCharAnimation returns sixteen nulls for slots 26 to 29.
		 */
		CHARACTER_JIMMY_TALK("assets/character/npc-jimmy-talk", 3f, 26) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				int index;
				SkeletonData[] skeletonData;
				String filePath;
				
				skeletonData = graphicManager.getCharSkeletonDatas();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
			}
			
		},
		CHARACTER_PENNY_TALK("assets/character/npc-penny-talk", 4f, 27) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				int index;
				SkeletonData[] skeletonData;
				String filePath;
				
				skeletonData = graphicManager.getCharSkeletonDatas();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
			}
			
		},
		CHARACTER_RANDY_TALK("assets/character/npc-randy-talk", 2.75f, 28) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				int index;
				SkeletonData[] skeletonData;
				String filePath;
				
				skeletonData = graphicManager.getCharSkeletonDatas();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
			}
			
		},
		CHARACTER_DOROTHY_TALK("assets/character/npc-dorothy-talk", 4f, 29) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				int index;
				SkeletonData[] skeletonData;
				String filePath;
				
				skeletonData = graphicManager.getCharSkeletonDatas();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
			}
			
		},
		/**
		 * The widest layout, the only one here that fills all 16 columns, which is what sets the
		 * row width in setupAnimationData.
		 */
		CHARACTER_BEE("assets/character/bee", 1.25f, 30) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				int index;
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				
				skeletonData = graphicManager.getCharSkeletonDatas();
				animation = graphicManager.getCharAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("tree_idle1");
				animation[index][1] = skeletonData[index].findAnimation("tree_idle2");
				animation[index][2] = skeletonData[index].findAnimation("tree_full_idle1");
				animation[index][3] = skeletonData[index].findAnimation("tree_full_idle2");
				animation[index][4] = skeletonData[index].findAnimation("tree_full_idle3");
				animation[index][5] = skeletonData[index].findAnimation("fly_up_empty");
				animation[index][6] = skeletonData[index].findAnimation("fly_up_full");
				animation[index][7] = skeletonData[index].findAnimation("fly_empty");
				animation[index][8] = skeletonData[index].findAnimation("fly_full");
				animation[index][9] = skeletonData[index].findAnimation("flower_work1");
				animation[index][10] = skeletonData[index].findAnimation("flower_work2");
				animation[index][11] = skeletonData[index].findAnimation("flower_work3");
				animation[index][12] = skeletonData[index].findAnimation("flower_work4");
				animation[index][13] = skeletonData[index].findAnimation("fly_dive_empty");
				animation[index][14] = skeletonData[index].findAnimation("fly_dive_full1");
				animation[index][15] = skeletonData[index].findAnimation("fly_dive_full2");
			}
			
		},
		/**
		 * Bear layout through setDataForBear; slots 31, 32 and 35 share it.
		 */
		CHARACTER_BEARONE_SPINE("assets/Animation/bearOne", 1.0f, 31) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataForBear(graphicManager, assetManager);
			}
			
		},
		CHARACTER_BEARTWO_SPINE("assets/Animation/bearTwo", 1.0f, 32) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataForBear(graphicManager, assetManager);
			}
			
		},
		/**
		 * Deer layout through setDataForDeer; slots 33 and 34 share it, while slot 36 uses
		 * setDataForDeerSpeical.
		 */
		CHARACTER_DEERONE_SPINE("assets/Animation/deerOne", 0.95f, 33) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataForDeer(graphicManager, assetManager);
			}
			
		},
		CHARACTER_DEERTWO_SPINE("assets/Animation/deerTwo", 1.0f, 34) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataForDeer(graphicManager, assetManager);
			}
			
		},
		CHARACTER_BEARTHEE_SPINE("assets/Animation/bearThree", 1.0f, 35) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataForBear(graphicManager, assetManager);
			}
			
		},
		CHARACTER_DEERTHREE_SPINE("assets/Animation/deerThree", 1.0f, 36) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataForDeerSpeical(graphicManager, assetManager);
			}
			
		},
		
		/**
		 * Slot 37, the highest CharSpine index, still inside the 40-slot array.
		 */
		CHARACTER_SCARECROW_SCALED("assets/Animation/scarecrow_scaled", .85f, 37) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				int index;
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				
				skeletonData = graphicManager.getCharSkeletonDatas();
				animation = graphicManager.getCharAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("small_talk"); 
				animation[index][1] = skeletonData[index].findAnimation("small_jump"); 
				animation[index][2] = skeletonData[index].findAnimation("start"); 
				animation[index][3] = skeletonData[index].findAnimation("talk_eye_close");
				animation[index][4] = skeletonData[index].findAnimation("jump_out");
			}
			
		};
		
		
		/**
		 * Fixed per constant. filePath names the skeleton and, with .txt appended, its atlas.
		 */
		private final String filePath;
		private final float scale;
		private final int index;
		
		private CharSpine(String filePath, float scale, int index) {
			this.filePath = filePath;
			this.scale = scale;
			this.index = index;
		}
		
		/**
		 * Only queues the two files; nothing is loaded until the AssetManager runs, which the
		 * manager's getters force at once with finishLoading. The atlas name is the skeleton path
		 * plus .txt, so each atlas must sit beside its skeleton.
		 */
		public void setAssetLoader(AssetManager assetManager) {
			assetManager.load(filePath+".txt", TextureAtlas.class);
			// The parameter object carries this constant's scale to SkeletonDataLoader.
			assetManager.load(filePath, SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(scale, "", true));
		}
		
		/**
		 * Each constant must store its SkeletonData at getIndex() in the character array; the
		 * getters check that slot to decide whether to call this again.
		 */
		public abstract void setData(GraphicManager graphicManager, AssetManager assetManager);
		
		public String getFilePath() {
			return filePath;
		}
		
		public int getIndex() {
			return index;
		}
		
		/**
		 * Nine columns: idles in 0 to 3, walks in 4 and 5, run 6, sleep 7, eat 8. The cat layout
		 * differs, so callers must choose columns per species.
		 */
		public void setDogData(GraphicManager graphicManager, AssetManager assetManager) {
			SkeletonData[] skeletonData;
			Animation[][] animation;
			
			skeletonData = graphicManager.getCharSkeletonDatas();
			animation = graphicManager.getCharAnimations();
			
			skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
			animation[index][0] = skeletonData[index].findAnimation("Idle2"); 
			animation[index][1] = skeletonData[index].findAnimation("Idle3"); 
			animation[index][2] = skeletonData[index].findAnimation("Idle4"); 
			animation[index][3] = skeletonData[index].findAnimation("Idle5"); 
			animation[index][4] = skeletonData[index].findAnimation("Walk");
			animation[index][5] = skeletonData[index].findAnimation("Walk2");
			animation[index][6] = skeletonData[index].findAnimation("Run"); 
			animation[index][7] = skeletonData[index].findAnimation("Sleep"); 
			animation[index][8] = skeletonData[index].findAnimation("Eat"); 
		}
		
		/**
		 * Seven columns: idles 0 to 2, walk 3, run 4, sleep 5, eat 6; for example eat is column 6
		 * here but column 8 for dogs.
		 */
		public void setCatData(GraphicManager graphicManager, AssetManager assetManager) {
			SkeletonData[] skeletonData;
			Animation[][] animation;
			
			skeletonData = graphicManager.getCharSkeletonDatas();
			animation = graphicManager.getCharAnimations();
			
			skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
			animation[index][0] = skeletonData[index].findAnimation("Idle1"); 
			animation[index][1] = skeletonData[index].findAnimation("Idle2"); 
			animation[index][2] = skeletonData[index].findAnimation("Idle3"); 
			animation[index][3] = skeletonData[index].findAnimation("Walk");
			animation[index][4] = skeletonData[index].findAnimation("Run"); 
			animation[index][5] = skeletonData[index].findAnimation("Sleep"); 
			animation[index][6] = skeletonData[index].findAnimation("Eat");  
		}
		
		/**
		 * Ten columns: idles 0 to 3, caresses 4 and 5, then walk, run, sleep and eat in 6 to 9.
		 */
		public void setHorseData(GraphicManager graphicManager, AssetManager assetManager) {
			SkeletonData[] skeletonData;
			Animation[][] animation;
			
			skeletonData = graphicManager.getCharSkeletonDatas();
			animation = graphicManager.getCharAnimations();  
			
			skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
			animation[index][0] = skeletonData[index].findAnimation("Big_Idle_1"); 
			animation[index][1] = skeletonData[index].findAnimation("Big_Idle_2"); 
			animation[index][2] = skeletonData[index].findAnimation("Big_Idle_3"); 
			animation[index][3] = skeletonData[index].findAnimation("Big_Idle_4"); 
			animation[index][4] = skeletonData[index].findAnimation("Big_Caress");
			animation[index][5] = skeletonData[index].findAnimation("Big_Caress_2"); 
			animation[index][6] = skeletonData[index].findAnimation("Big_Walk"); 
			animation[index][7] = skeletonData[index].findAnimation("Big_Run"); 
			animation[index][8] = skeletonData[index].findAnimation("Big_Sleep"); 
			animation[index][9] = skeletonData[index].findAnimation("Big_Eat");
		}
		
		/**
		 * Ten columns; walk, run, sleep and eat sit in 6 to 9 as for horses, but 0 to 5 are all
		 * idle clips, and Big_Idle_3 is never looked up.
		 */
		public void setDonkeyData(GraphicManager graphicManager, AssetManager assetManager) {
			SkeletonData[] skeletonData;
			Animation[][] animation;
			
			skeletonData = graphicManager.getCharSkeletonDatas();
			animation = graphicManager.getCharAnimations();  
			
			skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
			animation[index][0] = skeletonData[index].findAnimation("Big_Idle_1"); 
			animation[index][1] = skeletonData[index].findAnimation("Big_Idle_2"); 
			animation[index][2] = skeletonData[index].findAnimation("Big_Idle_4"); 
			animation[index][3] = skeletonData[index].findAnimation("Big_Idle_5"); 
			animation[index][4] = skeletonData[index].findAnimation("Big_Idle_6");
			animation[index][5] = skeletonData[index].findAnimation("Big_Idle_7"); 
			animation[index][6] = skeletonData[index].findAnimation("Big_Walk"); 
			animation[index][7] = skeletonData[index].findAnimation("Big_Run"); 
			animation[index][8] = skeletonData[index].findAnimation("Big_Sleep"); 
			animation[index][9] = skeletonData[index].findAnimation("Big_Eat"); 
		}
		
		/**
		 * Ten columns in the horse order for 6 to 9; column 4 repeats Big_Idle_4 and column 5 is
		 * Big_Hungry_Lie.
		 */
		public void setRabbitData(GraphicManager graphicManager, AssetManager assetManager) {
			SkeletonData[] skeletonData;
			Animation[][] animation;
			
			skeletonData = graphicManager.getCharSkeletonDatas();
			animation = graphicManager.getCharAnimations();   
			
			skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
			animation[index][0] = skeletonData[index].findAnimation("Big_Idle_1"); 
			animation[index][1] = skeletonData[index].findAnimation("Big_Idle_2"); 
			animation[index][2] = skeletonData[index].findAnimation("Big_Idle_3"); 
			animation[index][3] = skeletonData[index].findAnimation("Big_Idle_4"); 
			animation[index][4] = skeletonData[index].findAnimation("Big_Idle_4");
			animation[index][5] = skeletonData[index].findAnimation("Big_Hungry_Lie"); 
			animation[index][6] = skeletonData[index].findAnimation("Big_Walk"); 
			animation[index][7] = skeletonData[index].findAnimation("Big_Run"); 
			animation[index][8] = skeletonData[index].findAnimation("Big_Sleep"); 
			animation[index][9] = skeletonData[index].findAnimation("Big_Eat"); 
		}
		
		/**
		 * Ten lowercase columns: idles 0 to 4, walk 5, walk2 6, run 7, eat 8, sleep 9.
		 */
		public void setDataForBear(GraphicManager graphicManager, AssetManager assetManager) {
			SkeletonData[] skeletonData;
			Animation[][] animation;
			
			skeletonData = graphicManager.getCharSkeletonDatas();
			animation = graphicManager.getCharAnimations();   
			
			skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
			animation[index][0] = skeletonData[index].findAnimation("idle"); 
			animation[index][1] = skeletonData[index].findAnimation("idle2");
			animation[index][2] = skeletonData[index].findAnimation("idle3");
			animation[index][3] = skeletonData[index].findAnimation("idle4");
			animation[index][4] = skeletonData[index].findAnimation("idle5");
	
			animation[index][5] = skeletonData[index].findAnimation("walk");
			animation[index][6] = skeletonData[index].findAnimation("walk2");
			animation[index][7] = skeletonData[index].findAnimation("run");
			animation[index][8] = skeletonData[index].findAnimation("eat");
			animation[index][9] = skeletonData[index].findAnimation("sleep");
		} 
		
		/**
		 * Nine columns with no walk2, so run, eat and sleep sit one column lower than for bears;
		 * for example eat is 7 here and 8 for bears.
		 */
		public void setDataForDeer(GraphicManager graphicManager, AssetManager assetManager) {
			SkeletonData[] skeletonData;
			Animation[][] animation;
			
			skeletonData = graphicManager.getCharSkeletonDatas();
			animation = graphicManager.getCharAnimations();   
			
			skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
						
			animation[index][0] = skeletonData[index].findAnimation("idle_1"); 
			animation[index][1] = skeletonData[index].findAnimation("idle_2");
			animation[index][2] = skeletonData[index].findAnimation("idle_3");
			animation[index][3] = skeletonData[index].findAnimation("idle_4");
			animation[index][4] = skeletonData[index].findAnimation("idle_5");

			animation[index][5] = skeletonData[index].findAnimation("walk");
			animation[index][6] = skeletonData[index].findAnimation("run");
			animation[index][7] = skeletonData[index].findAnimation("eat");
			animation[index][8] = skeletonData[index].findAnimation("sleep");
		} 
		
		/**
		 * Same nine-column deer layout, but column 4 repeats idle_4 instead of idle_5. The local
		 * index and filePath come from the getters and hold the same values as the fields.
		 */
		public void setDataForDeerSpeical(GraphicManager graphicManager, AssetManager assetManager) {

			SkeletonData[] skeletonData;
			Animation[][] animation;
			int index;
			String filePath;
			
			skeletonData = graphicManager.getCharSkeletonDatas();
			animation = graphicManager.getCharAnimations();   
			
			index = getIndex();
			filePath = getFilePath();
			
			skeletonData[index] = assetManager.get(filePath, SkeletonData.class);		
			animation[index][0] = skeletonData[index].findAnimation("idle_1"); 
			animation[index][1] = skeletonData[index].findAnimation("idle_2");
			animation[index][2] = skeletonData[index].findAnimation("idle_3");
			animation[index][3] = skeletonData[index].findAnimation("idle_4");
			animation[index][4] = skeletonData[index].findAnimation("idle_4");

			animation[index][5] = skeletonData[index].findAnimation("walk");
			animation[index][6] = skeletonData[index].findAnimation("run");
			animation[index][7] = skeletonData[index].findAnimation("eat");
			animation[index][8] = skeletonData[index].findAnimation("sleep");
		}
	}

	/**
	 * Same pattern as CharSpine, over the building caches. Indexes must be unique and below 55,
	 * and no layout may fill more than six columns.
	 */
	public enum BuildingSpine {
		/**
		 * Three columns: stop, open and close.
		 */
		TREASURE_SPINE("assets/Animation/treasure", 1f, 0) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("stop");
				animation[index][1] = skeletonData[index].findAnimation("open");
				animation[index][2] = skeletonData[index].findAnimation("close");
			}
			
		},
		/**
		 * Three columns: idle_old, idle and push; SILO_SPINE uses the same names.
		 */
		BARN_SPINE("assets/Animation/barn", 1.15f, 1) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("idle_old");
				animation[index][1] = skeletonData[index].findAnimation("idle");
				animation[index][2] = skeletonData[index].findAnimation("push");
			}
			
		},
		/**
		 * Skeleton only; this row of clips stays null.
		 */
		CONSTRUCTION_SPINE("assets/Animation/construction", 1.0625f, 2) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
			}
			
		},
		/**
		 * Machine layout: column 0 stop, 1 and 2 the start clips, 3 working. Machines with one
		 * push clip repeat it in 1 and 2, while others put push_open in 1 and door_close in 2.
		 */
		FEEDMILL_SPINE("assets/Animation/feedmill", 1.2f, 3) {
			
			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("stop");
				animation[index][1] = skeletonData[index].findAnimation("push");
				animation[index][2] = skeletonData[index].findAnimation("push");
				animation[index][3] = skeletonData[index].findAnimation("working");
			}
			
		},
		/**
		 * Split layout: push_open in column 1 and door_close in 2; DAIRY, SUGARMILL, BBQ, PIEOVEN,
		 * CAKEOVEN and SMELTER use it too.
		 */
		BAKERY_SPINE("assets/Animation/bakery", 1.25f, 4) {
			
			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("stop");
				animation[index][1] = skeletonData[index].findAnimation("push_open");
				animation[index][2] = skeletonData[index].findAnimation("door_close");
				animation[index][3] = skeletonData[index].findAnimation("working");				
			}
			
		},
		DAIRY_SPINE("assets/Animation/dairy", 1.25f, 5) {
			
			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;

				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("stop");
				animation[index][1] = skeletonData[index].findAnimation("push_open");
				animation[index][2] = skeletonData[index].findAnimation("door_close");
				animation[index][3] = skeletonData[index].findAnimation("working");	
			}
			
		},
		SUGARMILL_SPINE("assets/Animation/sugarmill", 1.25f, 6) {
			
			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;

				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("stop");
				animation[index][1] = skeletonData[index].findAnimation("push_open");
				animation[index][2] = skeletonData[index].findAnimation("door_close");
				animation[index][3] = skeletonData[index].findAnimation("working");	
			}
			
		},
		/**
		 * Single push clip repeated in columns 1 and 2, like FEEDMILL, LOOM, JUICEPRESS, ICECREAM,
		 * JAMMAKER, COFFEEKIOSK and SEWINGMACHINE.
		 */
		POPCORN_SPINE("assets/Animation/popcorn", 1.15f, 7) {
			
			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("stop");
				animation[index][1] = skeletonData[index].findAnimation("push");
				animation[index][2] = skeletonData[index].findAnimation("push");
				animation[index][3] = skeletonData[index].findAnimation("working");	
			}
			
		},
		BBQ_SPINE("assets/Animation/bbq", 1.25f, 8) {
			
			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("stop");
				animation[index][1] = skeletonData[index].findAnimation("push_open");
				animation[index][2] = skeletonData[index].findAnimation("door_close");		
				animation[index][3] = skeletonData[index].findAnimation("working");	
			}
			
		},
		PIEOVEN_SPINE("assets/Animation/pie_oven", 1.15f, 9) {
			
			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("stop");
				animation[index][1] = skeletonData[index].findAnimation("push_open");
				animation[index][2] = skeletonData[index].findAnimation("door_close");		
				animation[index][3] = skeletonData[index].findAnimation("working");	
			}
			
		},
		LOOM_SPINE("assets/Animation/loom", 1.25f, 10) {
			
			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("stop");
				animation[index][1] = skeletonData[index].findAnimation("push");
				animation[index][2] = skeletonData[index].findAnimation("push");			
				animation[index][3] = skeletonData[index].findAnimation("working");	
			}
			
		},
		JUICEPRESS_SPINE("assets/Animation/juicepress", 1.25f, 11) {
			
			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("stop");
				animation[index][1] = skeletonData[index].findAnimation("push");
				animation[index][2] = skeletonData[index].findAnimation("push");			
				animation[index][3] = skeletonData[index].findAnimation("working");	
			}
			
		},
		CAKEOVEN_SPINE("assets/Animation/cakeoven", 1.2f, 12) {
			
			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("stop");
				animation[index][1] = skeletonData[index].findAnimation("push_open");
				animation[index][2] = skeletonData[index].findAnimation("door_close");		
				animation[index][3] = skeletonData[index].findAnimation("working");	
			}
			
		},
		SMELTER_SPINE("assets/Animation/smelter", 1.25f, 13) {
			
			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("stop");
				animation[index][1] = skeletonData[index].findAnimation("push_open");
				animation[index][2] = skeletonData[index].findAnimation("door_close");		
				animation[index][3] = skeletonData[index].findAnimation("working");	
			}
			
		},
		ICECREAM_SPINE("assets/Animation/icecreamMaker", 1.25f, 14) {
			
			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("stop");
				animation[index][1] = skeletonData[index].findAnimation("push");
				animation[index][2] = skeletonData[index].findAnimation("push");
				animation[index][3] = skeletonData[index].findAnimation("working");	
			}
			
		},
		JAMMAKER_SPINE("assets/Animation/jammaker", 1.25f, 15) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("stop");
				animation[index][1] = skeletonData[index].findAnimation("push");
				animation[index][2] = skeletonData[index].findAnimation("push");
				animation[index][3] = skeletonData[index].findAnimation("working");	
			}
			
		},
		/**
		 * push_open fills both columns 1 and 2, with no door_close clip looked up.
		 */
		JEWELER_SPINE("assets/Animation/jeweler", 1.1f, 16){
		
			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager){
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;				
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("stop");
				animation[index][1] = skeletonData[index].findAnimation("push_open");
				animation[index][2] = skeletonData[index].findAnimation("push_open");
				animation[index][3] = skeletonData[index].findAnimation("working");
			}
			
		},
		COFFEEKIOSK_SPINE("assets/Animation/coffeekiosk", 1.1f, 17){
			
			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager){
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;				
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("stop");
				animation[index][1] = skeletonData[index].findAnimation("push");
				animation[index][2] = skeletonData[index].findAnimation("push");
				animation[index][3] = skeletonData[index].findAnimation("working");
			}
			
		},
		SEWINGMACHINE_SPINE("assets/Animation/sewingMachine", 1.25f, 18) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("stop");
				animation[index][1] = skeletonData[index].findAnimation("push");
				animation[index][2] = skeletonData[index].findAnimation("push");
				animation[index][3] = skeletonData[index].findAnimation("working");	
			}
			
		},
		/**
		 * Animal house layout through setAnimaHouseData, two columns; slots 19 to 23, 49 and 50
		 * share it.
		 */
		DOGHOUSE_SPINE("assets/Animation/doghouse", 1f, 19){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setAnimaHouseData(graphicManager, assetManager);
			}
			
		},
		CATHOUSE_SPINE("assets/Animation/cathouse", 1f, 20){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setAnimaHouseData(graphicManager, assetManager);
			}
			
		},
		HORSEHOUSE_SPINE("assets/Animation/stable", 1.15f, 21){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setAnimaHouseData(graphicManager, assetManager);
			}
			
		},
		RABBITHOUSE_SPINE("assets/Animation/rabbitHouse", 1.2f, 22){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setAnimaHouseData(graphicManager, assetManager);
			}
			
		},
		DONKEYHOUSE_SPINE("assets/Animation/donkeyStable", 1.2f, 23){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setAnimaHouseData(graphicManager, assetManager);
			}
			
		},
		/**
		 * Four columns: idle_old then idle_lv1 to idle_lv3; CHRISTMAS_LIGHT_SPINE uses the same
		 * names.
		 */
		CENTER_SPINE("assets/Animation/center", 1.25f, 24) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("idle_old"); 
				animation[index][1] = skeletonData[index].findAnimation("idle_lv1"); 
				animation[index][2] = skeletonData[index].findAnimation("idle_lv2");
				animation[index][3] = skeletonData[index].findAnimation("idle_lv3");
			}
			
		},
		SILO_SPINE("assets/Animation/silo", 1.25f, 25){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("idle_old"); 
				animation[index][1] = skeletonData[index].findAnimation("idle"); 
				animation[index][2] = skeletonData[index].findAnimation("push"); 
			}
			
		},
		/**
		 * Loaded from the tutorial folder; skeleton only, so its row stays null.
		 */
		RANCH_CONSTRUCTION_SPINE("assets/tutorial/construction_chicken", 1.25f, 26) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
			}
			
		},
		/**
		 * Shares its file with SP_GIFTBOX_SPINE. The AssetManager keys assets by file name, so
		 * both slots end up holding the same SkeletonData; this one caches two clips.
		 */
		GIFTBOX_SPINE("assets/Animation/giftBox", 1f, 27){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("box_idle"); 
				animation[index][1] = skeletonData[index].findAnimation("box_close"); 
			}
			
		},
		/**
		 * The same skeleton as GIFTBOX_SPINE, with valentine_idle and valentine_close added in
		 * columns 2 and 3.
		 */
		SP_GIFTBOX_SPINE("assets/Animation/giftBox", 1f, 28){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("box_idle"); 
				animation[index][1] = skeletonData[index].findAnimation("box_close"); 
				animation[index][2] = skeletonData[index].findAnimation("valentine_idle"); 
				animation[index][3] = skeletonData[index].findAnimation("valentine_close"); 
			}
			
		},
		/**
		 * Four columns, lv1 to lv4.
		 */
		BEEHIVE_TREE_SPINE("assets/Animation/beehiveTree", 1f, 29){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("lv1"); 
				animation[index][1] = skeletonData[index].findAnimation("lv2"); 
				animation[index][2] = skeletonData[index].findAnimation("lv3"); 
				animation[index][3] = skeletonData[index].findAnimation("lv4"); 
			}
			
		},
		/**
		 * Three columns: empty, empty_move and full.
		 */
		BEEHIVE_SPINE("assets/Animation/beehive", 1f, 30){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("empty"); 
				animation[index][1] = skeletonData[index].findAnimation("empty_move"); 
				animation[index][2] = skeletonData[index].findAnimation("full"); 
			}
			
		},
		/**
		 * Five columns, the widest building row, which still fits the six allocated.
		 */
		NECTAR_SPINE("assets/Animation/nectar", 1f, 31){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("idle"); 
				animation[index][1] = skeletonData[index].findAnimation("push"); 
				animation[index][2] = skeletonData[index].findAnimation("idle_stage2"); 
				animation[index][3] = skeletonData[index].findAnimation("push_stage2"); 
				animation[index][4] = skeletonData[index].findAnimation("cut_stage2"); 
			}
			
		},
		/**
		 * Machine layout with idle rather than stop in column 0; SOUPKITCHEN, CANDYMACHINE and
		 * SAUCEMAKER match it.
		 */
		HONEY_EXTRACTOR_SPINE("assets/Animation/honeyExtractor", 1.25f, 32){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("idle"); 
				animation[index][1] = skeletonData[index].findAnimation("push"); 
				animation[index][2] = skeletonData[index].findAnimation("push"); 
				animation[index][3] = skeletonData[index].findAnimation("working"); 
			}
			
		},
		SOUPKITCHEN_SPINE("assets/Animation/soupKitchen", 1.15f, 33){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("idle"); 
				animation[index][1] = skeletonData[index].findAnimation("push"); 
				animation[index][2] = skeletonData[index].findAnimation("push"); 
				animation[index][3] = skeletonData[index].findAnimation("working"); 
			}
			
		},
		/**
		 * Split layout with push_open and push_close in columns 1 and 2.
		 */
		CANDLEMAKER_SPINE("assets/Animation/candleMaker", 1.25f, 34){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("idle"); 
				animation[index][1] = skeletonData[index].findAnimation("push_open"); 
				animation[index][2] = skeletonData[index].findAnimation("push_close"); 
				animation[index][3] = skeletonData[index].findAnimation("working"); 
			}
			
		},
		CANDYMACHINE_SPINE("assets/Animation/candyMachine", 1.25f, 35){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("idle"); 
				animation[index][1] = skeletonData[index].findAnimation("push"); 
				animation[index][2] = skeletonData[index].findAnimation("push"); 
				animation[index][3] = skeletonData[index].findAnimation("working"); 
			}
			
		},
		SAUCEMAKER_SPINE("assets/Animation/sauceMaker", 1.25f, 36){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("idle"); 
				animation[index][1] = skeletonData[index].findAnimation("push"); 
				animation[index][2] = skeletonData[index].findAnimation("push"); 
				animation[index][3] = skeletonData[index].findAnimation("working"); 
			}
			
		},
		/**
		 * Loaded from the environment folder, with one clip in column 0.
		 */
		NATURE_WATERSPRAY_SPINE("assets/environment/waterSpray", 1.0f, 37){
			
			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager){
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("animation");
			}
			
		},
		/**
		 * Loaded from the building folder; two idle clips.
		 */
		PIER_BOAT("assets/building/boat", 1f, 38){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("idle"); 
				animation[index][1] = skeletonData[index].findAnimation("idle2"); 
			}
			
		},
		CHRISTMAS_LIGHT_SPINE("assets/Animation/christmas_light", 1.25f, 39) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("idle_old"); 
				animation[index][1] = skeletonData[index].findAnimation("idle_lv1"); 
				animation[index][2] = skeletonData[index].findAnimation("idle_lv2");
				animation[index][3] = skeletonData[index].findAnimation("idle_lv3");
			}
			
		},
		/**
		 * A single clip in column 0.
		 */
		AD_TICKET_SPINE("assets/Animation/ad_ticket", 1f, 40) {
			
			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("idle"); 
			}
			
		},
		/**
		 * Uses setMachineDataTypeA, as do slots 41 to 48.
		 */
		SUSHI_BAR_SPINE("assets/Animation/sushiBar", 1.25f, 41){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setMachineDataTypeA(graphicManager, assetManager);
			}
			
		},
		SALAD_BAR_SPINE("assets/Animation/saladBar", 1.25f, 42){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setMachineDataTypeA(graphicManager, assetManager);
			}
			
		},
		SANDWICH_BAR_SPINE("assets/Animation/sandwichBar", 1f, 43){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setMachineDataTypeA(graphicManager, assetManager);
			}
			
		},
		SMOOTHIE_MIXER_SPINE("assets/Animation/smoothieMixer", 1f, 44){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setMachineDataTypeA(graphicManager, assetManager);
			}
			
		},
		PASTA_MAKER_SPINE("assets/Animation/pastaMaker", 1.25f, 45){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setMachineDataTypeA(graphicManager, assetManager);
			}
			
		},
		HAT_MAKER_SPINE("assets/Animation/hatMaker", 1f, 46){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setMachineDataTypeA(graphicManager, assetManager);
			}
			
		},
		PASTA_KITCHEN_SPINE("assets/Animation/pastaKitchen", 1f, 47){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setMachineDataTypeA(graphicManager, assetManager);
			}
			
		},
		HOT_DOG_STAND_SPINE("assets/Animation/hotDogStand", 1f, 48){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setMachineDataTypeA(graphicManager, assetManager);
			}
			
		},
		/**
		 * Animal house layout again, at slots 49 and 50.
		 */
		BEARHOUSE_SPINE("assets/Animation/bearhouse", 1.2f, 49){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setAnimaHouseData(graphicManager, assetManager);
			}
			
		},
		DEERHOUSE_SPINE("assets/Animation/deerHouse", 1.2f, 50){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setAnimaHouseData(graphicManager, assetManager);
			}
			
		},
		/**
		 * Two columns, idle_a and idle_b; slot 51 is the highest building index.
		 */
		NEWSPAPERSTAND_SPINE("assets/Animation/newspaperStand", 1f, 51){

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				SkeletonData[] skeletonData;
				Animation[][] animation;
				String filePath;
				int index;
				
				skeletonData = graphicManager.getBuildingSkeletonDatas();
				animation = graphicManager.getBuildingAnimations();
				filePath = getFilePath();
				index = getIndex();
				
				skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
				animation[index][0] = skeletonData[index].findAnimation("idle_a"); 
				animation[index][1] = skeletonData[index].findAnimation("idle_b"); 
			}
			
		}
		;

		/**
		 * Same fixed per-constant values as in CharSpine.
		 */
		private final String filePath;
		private final float scale;
		private final int index;

		private BuildingSpine(String filePath, float scale, int index) {
			this.filePath = filePath;
			this.scale = scale;
			this.index = index;
		}

		/**
		 * Queues the atlas at filePath plus .txt and the skeleton with this constant's scale;
		 * nothing loads until the AssetManager runs.
		 */
		public void setAssetLoader(AssetManager assetManager) {
			assetManager.load(filePath+".txt", TextureAtlas.class);
			assetManager.load(filePath, SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(scale, "",true));
		}

		/**
		 * Must store the skeleton at getIndex() in the building array, which the building getters
		 * check.
		 */
		public abstract void setData(GraphicManager graphicManager, AssetManager assetManager);

		public String getFilePath() {
			return filePath;
		}

		public int getIndex() {
			return index;
		}
		
		/**
		 * Two columns, stop and push; reads the enum fields directly for index and path.
		 */
		public void setAnimaHouseData(GraphicManager graphicManager, AssetManager assetManager) {
			SkeletonData[] skeletonData;
			Animation[][] animation;
			
			skeletonData = graphicManager.getBuildingSkeletonDatas();
			animation = graphicManager.getBuildingAnimations();
			
			skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
			animation[index][0] = skeletonData[index].findAnimation("stop");
			animation[index][1] = skeletonData[index].findAnimation("push");
		}
		
		/**
		 * Same four columns as the push-style machines, but with idle instead of stop in column 0.
		 */
		public void setMachineDataTypeA(GraphicManager graphicManager, AssetManager assetManager) {

			SkeletonData[] skeletonData;
			Animation[][] animation;
			String filePath;
			int index;
			
			skeletonData = graphicManager.getBuildingSkeletonDatas();
			animation = graphicManager.getBuildingAnimations();
			filePath = getFilePath();
			index = getIndex();
			
			skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
			animation[index][0] = skeletonData[index].findAnimation("idle");
			animation[index][1] = skeletonData[index].findAnimation("push");
			animation[index][2] = skeletonData[index].findAnimation("push");
			animation[index][3] = skeletonData[index].findAnimation("working");	
		
		}


	}

	/**
	 * Same pattern over the decoration caches. Indexes must be unique and below 35; each constant
	 * only chooses the two clip names handed to setDataWithAniName.
	 */
	public enum DecorationSpine {
		/**
		 * The swing uses swing as its idle clip; almost every other decoration passes idle.
		 */
		DE_SWING_SPINE("assets/Animation/gardernswing", 1.25f, 0) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "swing", "click");
			}
			
		},
		/**
		 * The second name is click for some decorations and push for others. Whatever name a
		 * skeleton lacks leaves column 1 null.
		 */
		DE_POOL_SPINE("assets/Animation/pool", 1.25f, 1) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "click");
			}
			
		},
		DE_BRIDGE_SPINE("assets/Animation/bridge", 1.25f, 2) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "click");
			}
			
		},
		DE_WATERFALL_SPINE("assets/Animation/waterfall", 1.25f, 3) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_FOUNTAIN_SPINE("assets/Animation/fountain", 1.25f, 4) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "click");
			}
			
		},
		DE_CAMPFIRE_SPINE("assets/Animation/campfire", 1.25f, 5) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "click");
			}
			
		},
		DE_GOLDCAT_SPINE("assets/Animation/goldCat", 1.25f, 6) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_GOLDCHICKEN_SPINE("assets/Animation/goldChicken", 1.25f, 7) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_GOLDPIG_SPINE("assets/Animation/goldPig", 1.25f, 8) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_GOLDSHEEP_SPINE("assets/Animation/goldSheep", 1.25f, 9) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_PUMPKINTREE_SPINE("assets/Animation/pumpkin_tree", 1.25f, 10) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_STATUEBOY_SPINE("assets/Animation/statue_boy", 1.25f, 11) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_CAROUSEL_SPINE("assets/Animation/carousel", 1.25f, 12) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_DEER_SPINE("assets/Animation/deer", 1.1f, 13) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_BALLOON_SPINE("assets/Animation/balloon", 1f, 14) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_BIRDBATH_SPINE("assets/Animation/birdBath", 1f, 15) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "click");
			}
			
		},
		DE_WATERSLIDE_SPINE("assets/Animation/waterSlide", 1.25f, 16) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_SECRETCOFFIN_SPINE("assets/Animation/secret_coffin", 1.25f, 17) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "click");
			}
			
		},
		/**
		 * Loaded from the decoration folder; the same clip, animation, goes into both columns.
		 */
		DE_CMAX_FENCE_LIGHT("assets/decoration/dec_chris_li_fence", 1f, 18) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "animation", "animation");
			}
			
		},
		DE_SNOWBALL("assets/Animation/snowball", 1f, 19) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_SNOWGLOBE("assets/Animation/snowglobe", 1.25f, 20) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_HEART_POOL_SPINE("assets/Animation/v_heart_pool", 1f, 21) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_PEARLOFSEA_SPINE("assets/Animation/pearlOfSea", 1f, 22) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_BAMBOO_FOUNTAIN_SPINE("assets/Animation/bambooFountain", 1f, 23) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "click");
			}
			
		},
		DE_CELLO_SPINE("assets/Animation/cello", 1f, 24) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_FLAG_SPINE("assets/Animation/flag", 1.2f, 25) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_GUITAR_SPINE("assets/Animation/guitar", 1f, 26) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_PIANO_SPINE("assets/Animation/piano", 1f, 27) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_ROCKEXHIBIT_SPINE("assets/Animation/rockExhibit", 1f, 28) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "click");
			}
			
		},
		DE_SAXOPHONE_SPINE("assets/Animation/saxophone", 1f, 29) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		DE_GARDEN_TROCH("assets/Animation/gardenTorch", 1f, 30) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "click");
			}
			
		},
		/**
		 * Scale 1.07, between the 1.0 and 1.25 most decorations use.
		 */
		DE_BATHOUSE("assets/Animation/batHouse", 1.07f, 31) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		},
		/**
		 * Slot 32, the highest decoration index.
		 */
		DE_PUMKIN_LIGHT("assets/Animation/pumkinLight", 1f, 32) {

			@Override
			public void setData(GraphicManager graphicManager, AssetManager assetManager) {
				setDataWithAniName(graphicManager, assetManager, "idle", "push");
			}
			
		};

		private final String filePath;
		private final float scale;
		private final int index;

		private DecorationSpine(String filePath, float scale, int index) {
			this.filePath = filePath;
			this.scale = scale;
			this.index = index;
		}

		/**
		 * Queues atlas and skeleton as the other spine enums do, with this constant's scale.
		 */
		public void setAssetLoader(AssetManager assetManager) {
			assetManager.load(filePath+".txt", TextureAtlas.class);
			assetManager.load(filePath, SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(scale, "", true));
		}

		/**
		 * Must store the skeleton at getIndex(), which getDecoratorSkeletonData checks.
		 */
		public abstract void setData(GraphicManager graphicManager, AssetManager assetManager);

		public String getFilePath() {
			return filePath;
		}

		public int getIndex() {
			return index;
		}

		/**
		 * Shared by every decoration: column 0 gets idleName and column 1 gets pushName, both
		 * looked up in the skeleton just fetched by filePath.
		 */
		public void setDataWithAniName(GraphicManager graphicManager, AssetManager assetManager, String idleName, String pushName) {
			SkeletonData[] skeletonData;
			Animation[][] animation;
			
			skeletonData = graphicManager.getDecoratorSkeletonDatas();
			animation = graphicManager.getDecoratorAnimations();
			
			skeletonData[index] = assetManager.get(filePath, SkeletonData.class);
			animation[index][0] = skeletonData[index].findAnimation(idleName);
			animation[index][1] = skeletonData[index].findAnimation(pushName);
		}
	}

	/**
	 * Atlases loaded on first request through getAltas(GeneralTexture). Each binds a path, which
	 * already ends in .txt, to a textureAtlasArray slot. A slot must not hold a different atlas
	 * from the constructor; A_U, B_U, C_U and J_U reuse the same files as the constructor.
	 */
	public enum GeneralTexture {
		/**
		 * FISH_POND_A and FISH_POND_B use slots 8 and 4, which no constructor fetch fills.
		 */
		FISH_POND_A("assets/environment/environment-c.txt", 8), 
		FISH_POND_B("assets/environment/fishPond.txt", 4), 
		DECORATOR_MIX_A_U("assets/decoration/decorator-mix-a.txt",DECORATOR_MIX_A), 
		DECORATOR_MIX_B_U("assets/decoration/decorator-mix-b.txt",DECORATOR_MIX_B), 
		DECORATOR_MIX_C_U("assets/decoration/decorator-mix-c.txt",DECORATOR_MIX_C), 
		/**
		 * D to I, K and L fill their slots only here, on first request.
		 */
		DECORATOR_MIX_D_U("assets/decoration/decorator-mix-d.txt",DECORATOR_MIX_D), 
		DECORATOR_MIX_E_U("assets/decoration/decorator-mix-e.txt",DECORATOR_MIX_E), 
		DECORATOR_MIX_F_U("assets/decoration/decorator-mix-f.txt",DECORATOR_MIX_F), 
		DECORATOR_MIX_G_U("assets/decoration/decorator-mix-g.txt",DECORATOR_MIX_G), 
		DECORATOR_MIX_H_U("assets/decoration/decorator-mix-h.txt",DECORATOR_MIX_H), 
		DECORATOR_MIX_I_U("assets/decoration/decorator-mix-i.txt",DECORATOR_MIX_I), 
		DECORATOR_MIX_J_U("assets/decoration/decorator-mix-j.txt",DECORATOR_MIX_J), 
		DECORATOR_MIX_K_U("assets/decoration/decorator-mix-k.txt",DECORATOR_MIX_K), 
		DECORATOR_MIX_L_U("assets/decoration/decorator-mix-l.txt",DECORATOR_MIX_L),
		/**
		 * Slots 32 to 37 are used only by these plant atlases.
		 */
		PLANT_APPLE("assets/building/appleTree.txt", 32),
		PLANT_RASPBUSH("assets/building/raspbush.txt", 33),
		PLANT_BALCKBUSH("assets/building/blackbush.txt", 34),
		PLANT_CHERRY("assets/building/cherryTree.txt", 35),
		PLANT_COFFEE("assets/building/coffeeBush.txt", 36),
		PLANT_CACAO("assets/building/cacaoTree.txt", 37),
		/**
		 * Slot 67, just past HALLOWEEN_UI at 66.
		 */
		CHRISTMAS_TREE_U("assets/decoration/christmasTree.txt", 67),
		PLANT_OLIVE("assets/building/oliveTree.txt", 88),
		PLANT_LEMON("assets/building/lemonTree.txt", 89),
		WATER_SKIN("assets/environment/waterSkin.txt", 90),
		/**
		 * Slots 94 to 110 here are spread between constructor slots such as 95, 96, 97, 99, 100
		 * and 108, which they do not overlap.
		 */
		DECORATOR_MIX_M_U("assets/decoration/decorator-mix-m.txt", 94),
		DECORATOR_V_B_U("assets/decoration/decoration-V-b.txt", 98),
		DECORATOR_TRAIL_U("assets/decoration/trail.txt", 101),
		DECORATOR_WATER_TRAIL_U("assets/decoration/waterTrail.txt", 102),
		DECORATOR_JA_BROWN_TILE_U("assets/decoration/brownPath.txt", 103),
		DECORATOR_JA_BRIGHT_TILE_U("assets/decoration/brightPath.txt", 104),
		DECORATOR_JA_WHITE_TILE_U("assets/decoration/whitePath.txt", 105),
		DECORATOR_MIX_01_U("assets/decoration/decoration_pack_01.txt", 106),
		DECORATOR_MIX_02_U("assets/decoration/decoration_pack_02.txt", 107),
		DECORATOR_ROPE_FENCE_U("assets/decoration/rope-fence.txt", 109),
		DECORATOR_HW_001_U("assets/decoration/decoration_HW_01.txt", 110);
		private final String filePath;
		private final int index;

		private GeneralTexture(String filePath ,int index) {
			this.filePath = filePath;
			this.index = index;
		}

		/**
		 * Queues only the atlas; unlike the spine enums there is no skeleton, and no .txt is
		 * appended because filePath already has it.
		 */
		public void setAssetLoader(AssetManager assetManager) {
			assetManager.load(filePath, TextureAtlas.class);
		}

		public String getFilePath() {
			return filePath;
		}

		public int getIndex() {
			return index;
		}

		/**
		 * Writes straight into the live atlas array. getAltas(GeneralTexture) calls this only when
		 * the slot is null, so a constructor-filled slot is not replaced through that path.
		 */
		public void setData(GraphicManager graphicManager, AssetManager assetManager) {
			TextureAtlas[] textureAtlasArray;
			
			textureAtlasArray = graphicManager.getAltases();
			
			textureAtlasArray[getIndex()] = assetManager.get(getFilePath(), TextureAtlas.class);
		}
	}
}

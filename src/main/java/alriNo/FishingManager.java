/*
 * Owns the two rope objects used in the fishing phases and works out which fish is hooked, along
 * with its weight and tier. init must run before the getters or the phase methods, because it
 * creates the shared ShapeRenderer and both ropes. setupFishing draws a fish from the data
 * manager's current random values and keeps that result until the data pointer, zone or lure
 * changes. Phase one adds PhysicRope to the world. Phase two swaps it for FishingRope and starts
 * the fishing music and a looping sound. removeObjFishingEnd removes both ropes and restores the
 * pond music.
 */
package alriNo;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;

import calnoNia.building.dataHolder.GameParameter;

import server.communcationObject.worldItem.Ingredient;

import service.SoundManager;
import service.WorldInformationHolder;

public class FishingManager {

	private FishingRope fishingRope;

	private PhysicRope physicRope;
	
	private ShapeRenderer shapeRenderer;

	private boolean isFishing = false;

	/**
	 * Starting at -1 makes the first setupFishing call, and the first one after clearResource,
	 * recompute unless the data manager also reports -1.
	 */
	private int currentDataPointer = -1;

	private LordaTec game;

	/**
	 * These fish and lure values are only defaults until setupFishing runs.
	 */
	private String fishId = "fish-001";

	private float fishWeight = 4.0f;
	private int fishWeightInInteger;

	private String lureId = "fishingtools-01-01";

	private int currentFishZoneId = 0;
	
	private int fishTier;
	

	public FishingManager(LordaTec game) {
		this.game = game;
	}

	public void init() {
		shapeRenderer= new ShapeRenderer();
		physicRope = new PhysicRope(game, shapeRenderer);
		fishingRope = new FishingRope(game, shapeRenderer);
	}

	public PhysicRope getPhysicRope() {
		return physicRope;
	}
	
	public FishingRope getFishingRope() {
		return fishingRope;
	}
	
	public String getCurrentFishId() {
		return fishId;
	}

	public float getCurrentFishWeight() {
		return fishWeight;
	}

	public int getCurrentFishWeightInIteger() {
		return fishWeightInInteger;
	}

	public String getCurrentLureId() {
		return lureId;
	}
	
	public int getCurrentFishTier(){
		return fishTier;
	}

	/*
	 * picks fish id, fish weight and fish tier; weight is scaled by
	 * current lure diamond / higher lure diamond
	 */
	public void setupFishing(int fishZoneId, String lureId) {

		AlriNoDataManager alriNoDataManager = game.getGameSystemDataHolder().getAlriNoDataManager();
		int dataPointer = alriNoDataManager.getFishingDataPointer();

		// Leaves the previous fish, weight and tier in place when nothing has changed, so repeated
		// calls do not reroll.
		if (dataPointer == currentDataPointer && currentFishZoneId == fishZoneId && lureId.equals(this.lureId)) {
			return;
		} 
		currentDataPointer = dataPointer;
		this.lureId = lureId;
		currentFishZoneId = fishZoneId;
			
		int randomPointer = alriNoDataManager.getCurrentRandomInteger();
		
		Array<String> fishIds = alriNoDataManager.getIntersetFishIds(fishZoneId, lureId);		

		// Picks by modulo; for example, random 7 with 3 candidates gives index 1. An empty
		// candidate list makes % by zero throw ArithmeticException.
		fishId = fishIds.get(randomPointer % fishIds.size);
		GameParameter gameParameter = game.getMessageHandler().getGameParameter();
		AlriNoDataManager.FishData fishData = alriNoDataManager.getFishData(fishId);
		float randomDecimal = alriNoDataManager.getCurrentRandomDecimal();
		int minW = fishData.min_weight;
		int maxW = fishData.max_weight;
		int weightDiff = maxW - minW;
		float minD = gameParameter.FISHING_WEIGHT_BRONZE_FACTOR.getAsFloat();
		float maxD = gameParameter.FISHING_WEIGHT_SILVER_FACTOR.getAsFloat();
		// Tier thresholds inside the weight span. For example, min 2, max 10 and factors 0.5 and
		// 0.8 give bounds of 6 and 8.4.
		float minBound = minW + weightDiff * minD; 
		float maxBound = minW + weightDiff * maxD;
		

		float randomWeight = randomDecimal * (weightDiff);
		//if fish has lure 02 => ratio is current lure cost over the higher lure cost
		double weight;
		if (fishData.lure_02 == null) {
			float ratio = 1;
			weight = randomWeight * ratio;
		} else {
			int lure01Dia = getLureDiamondCost(fishData.lure_01);
			int lure02Dia = getLureDiamondCost(fishData.lure_02);

			int higherLureDia = lure01Dia > lure02Dia ? lure01Dia : lure02Dia;
			int dia = getLureDiamondCost(lureId);

			// The weight span is scaled by this lure's cost over the dearer listed lure. For
			// example, costs 30 versus 60 give a ratio of 0.5, so a random span of 6 becomes 3,
			// and adding min 2 gives a weight of 5.
			float ratio = 1f * dia / higherLureDia;
			weight = randomWeight * ratio;
		}
		weight += minW;
		// Truncates to three decimals; for example, 5.12349 becomes 5.123 here and 5123 in the
		// integer form.
		fishWeight = (float) ((int)(weight * 1000))/1000f;
		fishWeightInInteger = (int)(weight * 1000);
		
		// Tier 0 is below minBound, tier 1 is from minBound up to maxBound, and tier 2 is at or
		// above maxBound.
		fishTier = 0;
		if (fishWeight >= maxBound){
			fishTier = 2;
		}
		else if (fishWeight >= minBound) {
			fishTier = 1;
		}

	}

	private int getLureDiamondCost(String lureId) {
		GameParameter gameParameter = game.getMessageHandler().getGameParameter();
		
		WorldInformationHolder worldInformationHolder = game.getGameSystemDataHolder().getWorldInforHolder();

		// Cost is the sum of each ingredient's instant-buy diamond price times its quantity. A
		// lure with no ingredients uses the FISHING_WEIGHT_RED_LURES_COST parameter instead.
		Ingredient[] ingredients = worldInformationHolder.getIngredients(lureId);
		int diamondNum = 0;
		for (Ingredient ingredient : ingredients) {
			diamondNum += worldInformationHolder.getInstantBuyDiamond(ingredient.consist_of_item_id) * ingredient.quantity;
		}
		if (ingredients.length == 0){
			diamondNum = gameParameter.FISHING_WEIGHT_RED_LURES_COST.getAsInt();
		}

		return diamondNum;
	}

	public void addObjForFishingPhaseOne() {
		isFishing = true;
		// Every add and remove of a rope passes the same second argument, 3.
		game.getAlriNoCreater().getAlriNo().addGameObject(physicRope, 3);
	}

	public void addObjForFishingPhaseTwo() {
		game.getAlriNoCreater().getAlriNo().removeGameObject(physicRope, 3);
		game.getAlriNoCreater().getAlriNo().addGameObject(fishingRope, 3);
		game.getMusciManager().playFishingMusic();
		game.getSoundManager().play(SoundManager.FarmSound.FISHING, 0.5f, true);
	}

	public void removeObjFishingEnd() {
		isFishing = false;
		game.getAlriNoCreater().getAlriNo().removeGameObject(physicRope, 3);
		game.getAlriNoCreater().getAlriNo().removeGameObject(fishingRope, 3);
		game.getMusciManager().playFishPondMusic();
		game.getSoundManager().stop(SoundManager.FarmSound.FISHING, 0);
	}

	public boolean isFishing() {
		return isFishing;
	}

	public void clearResource() {
		// After this call, init must run again before the ropes are used. The reset pointer forces
		// the next setupFishing to recompute.
		shapeRenderer = null;
		if (physicRope != null) {
			physicRope.dispose();
		}
		physicRope = null;
		fishingRope = null;
		
		currentDataPointer = -1;
		isFishing = false;
	}

}

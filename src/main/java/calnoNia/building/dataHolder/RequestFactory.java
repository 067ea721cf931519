package calnoNia.building.dataHolder;

import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;

import java.util.Random;

import service.WorldInformationHolder;

/**
 * Makes what visitors ask for, from the unlocked items they buy (those whose NPC discount rate
 * is not 1). MessageHandler.createRequestData fills the lists at start and on every level up;
 * groups are 0 crop, 1 product, 2 raw product, 3 supply.
 * A visitor picks a group (crops 4 in 10, products 3, raw products 2, supplies 1, among the
 * groups that have items), then an item of it, wants an amount worth about 20 + 5 x level coins
 * (1 to 3 + level/10 pieces, at most 10) and pays market price x quantity x the item's
 * discount rate.
 */
public class RequestFactory {

	public static final int GROUP_CROP = 0;
	public static final int GROUP_PRODUCT = 1;
	public static final int GROUP_RAWPRODUCT = 2;
	public static final int GROUP_SUPPLY = 3;
	
	private static final int[] groupWeights = {4, 3, 2, 1};
	private static final int maxQuantity = 10;
	
	private LordaTec game;
	private GameParameter gameParameter;
	private Array<Array<String>> groups;
	private Random random;
	
	public RequestFactory(LordaTec game){
		this.game = game;
		groups = new Array<Array<String>>(groupWeights.length);
		for(int i = 0; i < groupWeights.length; i++){
			groups.add(new Array<String>(32));
		}
		random = new Random(System.currentTimeMillis());
	}
	
	public void setGameParameter(GameParameter gameParameter){
		this.gameParameter = gameParameter;
	}
	
	public void clear(){
		for(Array<String> group : groups){
			group.clear();
		}
	}
	
	public void addItem(String item_id, int group){
		groups.get(group).add(item_id);
	}
	
	/**
	 * A request of character_model_id under request_id for a player of this level, or null while
	 * no item is unlocked.
	 */
	public NpcRequest createRequest(String request_id, String character_model_id, int level){
		int totalWeight = 0;
		for(int i = 0; i < groupWeights.length; i++){
			if(groups.get(i).size > 0){
				totalWeight += groupWeights[i];
			}
		}
		if(totalWeight == 0){
			return null;
		}
		int pick = random.nextInt(totalWeight);
		Array<String> group = null;
		for(int i = 0; i < groupWeights.length; i++){
			if(groups.get(i).size > 0){
				pick -= groupWeights[i];
				if(pick < 0){
					group = groups.get(i);
					break;
				}
			}
		}
		String item_id = group.get(random.nextInt(group.size));
		
		WorldInformationHolder worldInformationHolder = game.getGameSystemDataHolder().getWorldInforHolder();
		int marketPrice = worldInformationHolder.getItemMarketPrice(item_id);
		int max = Math.min(3 + level / 10, maxQuantity);
		int quantity = marketPrice > 0 ? Math.round((20f + 5f * level) / marketPrice) : max;
		if(quantity < 1){
			quantity = 1;
		} else if(quantity > max){
			quantity = max;
		}
		float price = marketPrice * quantity * worldInformationHolder.getItemNpcDiscountRate(item_id);
		return new NpcRequest(request_id, character_model_id, item_id, quantity, price);
	}
}

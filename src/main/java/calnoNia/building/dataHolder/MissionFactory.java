package calnoNia.building.dataHolder;

import com.badlogic.gdx.utils.Array;

import lordaTec.GameSetting;
import lordaTec.LordaTec;

import java.util.LinkedList;
import java.util.Random;

import server.communcationObject.worldItem.Item;
import server.communcationObject.worldObject.StaticData;

/**
 * Makes the contents of truck orders and train crates from the items the player has unlocked.
 * MessageHandler.createMissionData fills the item list at start and on every level up; groups
 * are 0 crop, 1 raw product, 2 fruit, 3 product, 4 metal bars and jewelry (always allowed on
 * trains, and ordered alone in small amounts).
 * Orders take their first item in turn from the sorted list (ptr, kept on the device), so
 * every unlocked item comes up; the other lines are drawn at random.
 * The train carries 3 items; which ones the next train brings is known one train ahead
 * (the server's cargo_items, also kept on the device).
 */
public class MissionFactory {

	public static final int GROUP_CROP = 0;
	public static final int GROUP_RAWPRODUCT = 1;
	public static final int GROUP_FRUIT = 2;
	public static final int GROUP_PRODUCT = 3;
	public static final int GROUP_RARE = 4;
	
	public static final int trainItemNum = 3;
	
	/** Coins an order pays per coin of market value, and exp per coin of market value. */
	private static final float coinRate = 1.2f;
	private static final float expRate = 0.4f;
	/** At most this many item lines in one order (MessageHandler reads up to 5). */
	private static final int maxItemKinds = 4;
	private static final int maxItemQuantity = 10;
	
	private static final String ptrKey = "mission-factory-ptr";
	private static final String trainNextItemsKey = "mission-factory-train-next-items";
	
	private LordaTec game;
	private GameParameter gameParameter;
	private Array<MissionItem> items;
	private boolean isSorted = true;
	private int ptr = 0;
	private String[] trainNextItems;
	private Random random;
	private int trainMissionScore = 0;
	private int trainMissionExp = 0;
	
	public MissionFactory(LordaTec game){
		this.game = game;
		items = new Array<MissionItem>(64);
		trainNextItems = new String[trainItemNum];
		random = new Random(System.currentTimeMillis());
	}
	
	public void setGameParameter(GameParameter gameParameter){
		this.gameParameter = gameParameter;
	}
	
	public void clear(){
		items.clear();
	}
	
	public void addItem(String item_id, float price, int group, boolean isTrainItem){
		items.add(new MissionItem(item_id, price, group, isTrainItem));
		isSorted = false;
	}
	
	/**
	 * Restores the order turn and the next train's items saved at the last pause.
	 */
	public void initialSetting(){
		ptr = game.getSharedPreference().getSharePreferencesIntValue(ptrKey);
		if(ptr < 0){
			ptr = 0;
		}
		String saved = game.getSharedPreference().getSharePreferencesStringValue(trainNextItemsKey);
		String[] savedItems = (saved == null || saved.equals("")) ? new String[0] : saved.split(",");
		for(int i = 0; i < trainItemNum; i++){
			trainNextItems[i] = (i < savedItems.length && !savedItems[i].equals("")) ? savedItems[i] : null;
		}
	}
	
	public void savePtr(){
		game.getSharedPreference().editSharePreferences(ptrKey, ptr);
	}
	
	public void saveTrainNextItems(){
		StringBuilder builder = new StringBuilder();
		for(int i = 0; i < trainItemNum; i++){
			if(i > 0){
				builder.append(",");
			}
			if(trainNextItems[i] != null){
				builder.append(trainNextItems[i]);
			}
		}
		game.getSharedPreference().editSharePreferences(trainNextItemsKey, builder.toString());
	}
	
	private void sortItems(){
		if(!isSorted){
			items.sort(new java.util.Comparator<MissionItem>(){
				@Override
				public int compare(MissionItem a, MissionItem b){
					return a.item_id.compareTo(b.item_id);
				}
			});
			isSorted = true;
		}
	}
	
	/**
	 * The item lines of a new truck order for a player of this level, or null while no item is
	 * unlocked. Each line wants an amount worth about 15 + 5 x level coins at market price
	 * (1 to 2 + level/4 pieces, at most 10) and pays 1.2 times its market value in coins and
	 * 0.4 times in exp. Orders have 1 to min(2 + level/8, 4) lines of different items.
	 */
	public LinkedList<TempItem> createMissionItems(int level){
		if(items.size == 0){
			return null;
		}
		sortItems();
		LinkedList<TempItem> lines = new LinkedList<TempItem>();
		
		MissionItem first = items.get(ptr % items.size);
		ptr = (ptr + 1) % items.size;
		if(first.group == GROUP_RARE){
			lines.add(createLine(first, 1 + random.nextInt(2)));
			return lines;
		}
		lines.add(createLine(first, getQuantity(first, level)));
		
		int kinds = 1 + random.nextInt(Math.min(2 + level / 8, maxItemKinds));
		int tries = 0;
		while(lines.size() < kinds && tries < 20){
			tries++;
			MissionItem item = items.get(random.nextInt(items.size));
			if(item.group == GROUP_RARE || hasItem(lines, item.item_id)){
				continue;
			}
			lines.add(createLine(item, getQuantity(item, level)));
		}
		return lines;
	}
	
	private boolean hasItem(LinkedList<TempItem> lines, String item_id){
		for(TempItem line : lines){
			if(line.getId().equals(item_id)){
				return true;
			}
		}
		return false;
	}
	
	private int getQuantity(MissionItem item, int level){
		int maxQuantity = Math.min(2 + level / 4, maxItemQuantity);
		float budget = 15 + 5 * level;
		int quantity = item.price > 0 ? Math.round(budget / item.price) : maxQuantity;
		if(quantity < 1){
			quantity = 1;
		} else if(quantity > maxQuantity){
			quantity = maxQuantity;
		}
		return quantity;
	}
	
	private TempItem createLine(MissionItem item, int quantity){
		float value = item.price * quantity;
		return new TempItem(item.item_id, quantity, value * coinRate, value * expRate);
	}
	
	/**
	 * The items the next train brings: the server's cargo_items of the last world load, else
	 * those kept on the device, else drawn now.
	 */
	public String[] getTrainNextItems(){
		String[] buffer = game.getMessageHandler().getCargoNextItemsBuffer();
		for(int i = 0; i < trainItemNum; i++){
			if(buffer[i] != null && !buffer[i].equals("")){
				trainNextItems[i] = buffer[i];
			} else if(trainNextItems[i] == null){
				trainNextItems[i] = pickTrainItem(trainNextItems);
			}
		}
		return trainNextItems;
	}
	
	/**
	 * Draws the items of the train after the coming one: different train items where there are
	 * enough of them. Also kept as the server's cargo_items until the world is loaded again.
	 */
	public String[] createTrainNextItems(){
		String[] nextItems = new String[trainItemNum];
		for(int i = 0; i < trainItemNum; i++){
			nextItems[i] = pickTrainItem(nextItems);
		}
		String[] buffer = game.getMessageHandler().getCargoNextItemsBuffer();
		for(int i = 0; i < trainItemNum; i++){
			trainNextItems[i] = nextItems[i];
			buffer[i] = nextItems[i];
		}
		return nextItems;
	}
	
	private String pickTrainItem(String[] chosen){
		Array<MissionItem> trainItems = new Array<MissionItem>(items.size);
		for(int i = 0; i < items.size; i++){
			MissionItem item = items.get(i);
			if(item.isTrainItem){
				trainItems.add(item);
			}
		}
		if(trainItems.size == 0){
			return null;
		}
		for(int tries = 0; tries < 20; tries++){
			String id = trainItems.get(random.nextInt(trainItems.size)).item_id;
			boolean isChosen = false;
			for(String c : chosen){
				if(id.equals(c)){
					isChosen = true;
					break;
				}
			}
			if(!isChosen){
				return id;
			}
		}
		return trainItems.get(random.nextInt(trainItems.size)).item_id;
	}
	
	/**
	 * A crate of item_id: quantity and score drawn from the item's train ranges, paying its
	 * market value less the train discount in coins and the item's exp per piece.
	 */
	public TrainMission createTrainMission(String cargo_id, String item_id){
		StaticData data = game.getGameSystemDataHolder().getWorldInforHolder().getStaticData().get(item_id);
		TrainMission trainMission = new TrainMission();
		trainMission.cargo_id = cargo_id;
		trainMission.item_id = item_id;
		int quantity = 1;
		int score = 1;
		int coin = 1;
		int exp = 1;
		if(data instanceof Item){
			Item item = (Item) data;
			quantity = randomBetween(item.train_quantity_min, item.train_quantity_max);
			score = randomBetween(item.train_score_min, item.train_score_max);
			coin = Math.max(1, (int)(item.price * quantity * (1f - item.train_coin_discount)));
			exp = Math.max(1, item.exp * quantity);
		}
		trainMission.quantity = Math.max(1, quantity);
		trainMission.score = score;
		trainMission.reward_coin = coin;
		trainMission.reward_exp = exp;
		return trainMission;
	}
	
	private int randomBetween(int min, int max){
		if(max <= min){
			return min;
		}
		return min + random.nextInt(max - min + 1);
	}
	
	/**
	 * Adds up the score and exp of the player's current crates. Kept until the next call, so
	 * the values stay readable after the train has left and its crates are cleared.
	 */
	public void updateTrainMissionReward(TrainMission[] trainMissions){
		int score = 0;
		int exp = 0;
		for(TrainMission trainMission : trainMissions){
			if(trainMission != null){
				score += trainMission.score;
				exp += trainMission.reward_exp;
			}
		}
		trainMissionScore = score;
		trainMissionExp = exp;
	}
	
	/**
	 * The base score of the player's current train: the scores of its crates added up.
	 */
	public int getTrainMissionScore(){
		return trainMissionScore;
	}
	
	/**
	 * The exp paid when the player's current train leaves full: the exp of its crates added up
	 * (filling a crate pays its coins).
	 */
	public int getTrainMissionExp(){
		return trainMissionExp;
	}
	
	/**
	 * A new id for an order or crate, unique for this player: the user id and the time.
	 */
	String createId(int index){
		return GameSetting.user_id + LordaTec.currentTimeMillis() + index;
	}
	
	private static class MissionItem{
		final String item_id;
		final float price;
		final int group;
		final boolean isTrainItem;
		
		MissionItem(String item_id, float price, int group, boolean isTrainItem){
			this.item_id = item_id;
			this.price = price;
			this.group = group;
			this.isTrainItem = isTrainItem;
		}
	}
}

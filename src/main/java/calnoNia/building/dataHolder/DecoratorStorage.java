package calnoNia.building.dataHolder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Decorations the player owns but has not placed: the world object ids kept per decoration
 * model. A stored decoration can be placed again for free under its stored id.
 */
public class DecoratorStorage {

	private Map<String, DecoratorHolder> holders;
	
	public DecoratorStorage(){
		holders = new HashMap<String, DecoratorHolder>();
	}
	
	/**
	 * Returns the holder of this decoration model, created empty on first use.
	 */
	public DecoratorHolder getDecoratorHolder(String world_object_model_id, int worldObjectNo){
		DecoratorHolder holder = holders.get(world_object_model_id);
		if(holder == null){
			holder = new DecoratorHolder(world_object_model_id, worldObjectNo);
			holders.put(world_object_model_id, holder);
		}
		return holder;
	}
	
	public boolean hasObjectInStorage(String world_object_model_id){
		DecoratorHolder holder = holders.get(world_object_model_id);
		return holder != null && holder.worldObjectIds.size() > 0;
	}
	
	/**
	 * Empties the storage, before the player's world is loaded again.
	 */
	public void resetStorage(){
		holders.clear();
	}
	
	/**
	 * The stored decorations of one model.
	 */
	public static class DecoratorHolder{
		
		public final String world_object_model_id;
		public final int worldObjectNo;
		private LinkedList<String> worldObjectIds;
		
		public DecoratorHolder(String world_object_model_id, int worldObjectNo){
			this.world_object_model_id = world_object_model_id;
			this.worldObjectNo = worldObjectNo;
			worldObjectIds = new LinkedList<String>();
		}
		
		public void addDecorator(String world_object_id){
			worldObjectIds.add(world_object_id);
		}
		
		/**
		 * Takes one stored decoration out of the storage and returns its world object id, or
		 * null when none of this model is stored.
		 */
		public String getWorldObjectId(){
			return worldObjectIds.poll();
		}
	}
}

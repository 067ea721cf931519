/*
 * Calls listeners immediately when an event is sent. A lazily created shared instance keeps one
 * listener list per event index, from 0 to MAX_INDEX - 1. Removing a listener nulls its slot
 * instead of shrinking the list, addListener fills the first null slot before appending, and sends
 * skip null slots. add, remove and send all ignore indexes at or above MAX_INDEX.
 */
package tool;

import com.badlogic.gdx.utils.Array;

public class SimpleImmeEventDispatcher {

	
	public static SimpleImmeEventDispatcher instance;
	public static SimpleImmeEventDispatcher getInstance(){
		if(instance == null){
			instance = new SimpleImmeEventDispatcher();
		}
		
		return instance;
	}
	
	private Array<Array<ImmeEventListener>> listeners;
	
	private SimpleImmeEventDispatcher(){
		listeners = new Array<Array<ImmeEventListener>>(MAX_INDEX);
		
		for(int i = 0; i < MAX_INDEX; i ++){
			listeners.add(new Array<ImmeEventListener>(6));
		}
	}
	
	/**
	 * Empties every list but keeps all MAX_INDEX lists, so index lookups stay valid.
	 */
	public void clearData(){
		if(listeners != null){
			int i = 0;
			int n = listeners.size;
			for(; i < n; i ++){
				listeners.get(i).clear();
			}
		}
	}
	
	public static final int HARVEST_LOBSTER_TRAP_EVENT = 0;
	
	public static final int MAX_INDEX = 10;

	/**
	 * Adding the same listener twice gives it two slots, so it is called twice per event, and
	 * removeListener clears only the first match.
	 */
	public void addListener(ImmeEventListener listener, int index){
		if(index < MAX_INDEX){
			boolean added = false;
			Array<ImmeEventListener> subListener = listeners.get(index);
			int i = 0;
			int n = subListener.size;
			for(; i < n; i ++){
				if(subListener.get(i) == null){
					subListener.set(i, listener);
					added = true;
					break;
				}
			}
			if(!added){
				subListener.add(listener);
			}
		}
	}
	
	public void removeListener(ImmeEventListener listener, int index){
		if(index < MAX_INDEX){
			Array<ImmeEventListener> subListener = listeners.get(index);
			int i = 0;
			int n = subListener.size;
			for(; i < n; i ++){
				if(subListener.get(i) == listener){
					subListener.set(i, null);
					break;
				}
			}
		}
	}
	
	public void sendImmeEvnet(ImmeEventObj eventObj, int index){
		if(index < MAX_INDEX){
			Array<ImmeEventListener> subListener = listeners.get(index);
			int i = 0;
			int n = subListener.size;
			for(; i < n; i ++){
				if(subListener.get(i) != null){
					subListener.get(i).receEvent(eventObj, index);
				}
			}
		}
	}
	
	/**
	 * Works like sendImmeEvnet but hands listeners a null event object.
	 */
	public void sendImmeEvent(int index){
		if(index < MAX_INDEX){
			Array<ImmeEventListener> subListener = listeners.get(index);
			int i = 0;
			int n = subListener.size;
			for(; i < n; i ++){
				if(subListener.get(i) != null){
					subListener.get(i).receEvent(null, index);
				}
			}
		}
	}
	
	public interface ImmeEventObj{
		
	}
	
	public interface ImmeEventListener{
		
		public void receEvent(ImmeEventObj eventObj, int index);
	}
}

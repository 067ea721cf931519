/*
 * Pools spine effect objects by asset path, using the constants below as keys. getSpineEffect
 * reuses a pooled object for the key when one is available, and otherwise builds a new one from
 * the key's skeleton data. putWorldObjectSpine returns an object to the pool for its key. Pooled
 * objects come back exactly as they were put in, because neither method resets them.
 */
package tool;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import lordaTec.LordaTec;

import calnoNia.WorldObjectSpine;

import java.util.HashMap;
import java.util.Map;

public class SpeSpineProvider {
	
	public static final String harvest_carrot = "assets/sspine/harvest_carrot";
	public static final String harvest_chili = "assets/sspine/harvest_chili";
	public static final String harvest_corn = "assets/sspine/harvest_corn";
	public static final String harvest_cotton = "assets/sspine/harvest_cotton";
	public static final String harvest_indigo = "assets/sspine/harvest_indigo";
	public static final String harvest_lettuce = "assets/sspine/harvest_lettuce";
	public static final String harvest_potato = "assets/sspine/harvest_potato";
	public static final String harvest_pumpkin = "assets/sspine/harvest_pumpkin";
	public static final String harvest_rice = "assets/sspine/harvest_rice";
	public static final String harvest_soybean = "assets/sspine/harvest_soybean";
	public static final String harvest_strawberry = "assets/sspine/harvest_strawberry";
	public static final String harvest_sugarcane = "assets/sspine/harvest_sugarcane";
	public static final String harvest_tomato = "assets/sspine/harvest_tomato";
	public static final String harvest_wheat = "assets/sspine/harvest_wheat";
	public static final String remove_bomb = "assets/sspine/re-bomb";
	public static final String remove_tnt = "assets/sspine/re-tnt";
	
	private LordaTec game;
	private Map<String, Array<WorldObjectSpine>> spineEffects;
	public SpeSpineProvider(LordaTec game){
		this.game = game;
		spineEffects = new HashMap<String, Array<WorldObjectSpine>>();
	}
	
	public WorldObjectSpine getSpineEffect(String key){
		Array<WorldObjectSpine> list = spineEffects.get(key);
		WorldObjectSpine worldObjectSpine;
		// pop takes the most recently returned object, so the pool works last in, first out.
		if(list != null && list.size > 0){
			worldObjectSpine = list.pop();
		} else {
			SkeletonData skeletonData = game.getGraphicManager().getSkeletonData(key);
			
			// create skeleton
			Skeleton skeleton = new Skeleton(skeletonData);
			// Only the first animation in the skeleton data is used, so the data must hold at
			// least one animation.
			Animation[] animations = new Animation[1];
			animations[0] = skeletonData.getAnimations().get(0);
			worldObjectSpine = new WorldObjectSpine(skeleton, animations, game.getSkeletonRenderer(), 1, 1);
		}
		return worldObjectSpine;
	}
	
	public void putWorldObjectSpine(String key, WorldObjectSpine effect){
		Array<WorldObjectSpine> list= spineEffects.get(key);
		// A key's list is created when the first object is returned, and an object put in twice is
		// stored twice.
		if(list == null){
			list = new Array<WorldObjectSpine>();
			spineEffects.put(key, list);
		}
		
		list.add(effect);
	}
	
	/**
	 * Drops every pooled object, so later requests build new ones.
	 */
	public void clear(){
		spineEffects.clear();
	}

}

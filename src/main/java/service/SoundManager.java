/*
 * Plays game sound effects named by FarmSound, loading them through a libGDX AssetManager that it
 * either creates or is given. trySetSoundAssets selects a name set (fish pond for loadType 3, farm
 * world otherwise), queues loads for listed sounds and unloads and uncaches the rest. The owner
 * then drives loading with update or finishLoading. play reads a Sound from a cache, falling back
 * to the AssetManager once the file is loaded, and caches it there. isOwnAssetManger decides
 * whether update and dispose act on the manager or return without touching it.
 */
package service;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectSet;

import lordaTec.GameSetting;

import java.util.HashMap;
import java.util.Map;

public class SoundManager {

	/**************************************************************************************************************/
	/**
	 * 專門管理音效的enum, 有更新的話記得新增進來再更新farmWorldSoundData[]或fishPondSoundData[]
	 */
	public enum FarmSound {
		LOGO_SOUND("assets/sound/logo_sound.mp3"),
		BGM_CHICKEN("assets/sound/bgm_environment_chicken.mp3"), 
		BGM_COW("assets/sound/bgm_environment_cow.mp3"), 
		BGM_PIG("assets/sound/bgm_environment_pig.mp3"), 
		BGM_SHEEP("assets/sound/bgm_environment_sheep.mp3"), 
		BGM_GOAT("assets/sound/bgm_environment_goat.mp3"),
		TAP_COLLECTPRODUCT("assets/sound/tap_on_machine_collectproduct.mp3"),
		TAP_MACHINE("assets/sound/tap_on_machine.mp3"),
		TAP_MACHINEPRODUCT_ICON("assets/sound/tap_on_machine_product_icon.mp3"),
		TAP_FARMPLOT("assets/sound/tap_on_farmplot.mp3"),
		TAP_SICKLE("assets/sound/tap_on_crop_sickle.mp3"),
		TAP_CHICKEN("assets/sound/tap_on_chicken.mp3"),
		TAP_COW("assets/sound/tap_on_cow.mp3"),
		TAP_PIG("assets/sound/tap_on_pig.mp3"),
		TAP_SHEEP("assets/sound/tap_on_sheep.mp3"),
		TAP_GOAT("assets/sound/tap_on_goat.mp3"),
		TAP_DOG("assets/sound/tap_on_dog.mp3"),
		TAP_CAT("assets/sound/tap_on_cat.mp3"),
		TAP_HORSE("assets/sound/tap_on_horse.mp3"),
		TAP_TREEBUSH("assets/sound/tap_on_treebush.mp3"),
		TAP_STONE("assets/sound/tap_on_stone.mp3"),
		TAP_POND("assets/sound/tap_on_pond.mp3"),
		TAP_CONSTRACTIONSITE("assets/sound/tap_on_construction.mp3"),
		TAP_BEE("assets/sound/tap_on_bee.mp3"),
		REMOVE_POND("assets/sound/remove_pond.mp3"),
		REMOVE_TREE("assets/sound/remove_tree.mp3"),
		REMOVE_STONE("assets/sound/remove_stone.mp3"),
		GENERAL_ADDEXP("assets/sound/general_xp_increase.mp3"),
		GENERAL_ADDCOIN("assets/sound/general_coin_increase.mp3"),
		GENERAL_ADDPRODUCT("assets/sound/general_fly_to_storage.mp3"),
		GENERAL_LOW("assets/sound/general_low.mp3"),
		GENERAL_HIGH("assets/sound/general_high.mp3"),
		TRUNK_SENDORDER("assets/sound/truck_send_order.mp3"),
		TRUNK_STARTHORN("assets/sound/truck_start_horn.mp3"),
		TRUNK_ENGINE_RETURN("assets/sound/truck_engine_return.mp3"),
		TRUNK_ENGINE_DEPART("assets/sound/truck_engine_depart.mp3"),		
		TRUNK_COLLECT_ORDER("assets/sound/truck_collect_order.mp3"),
		TRAIN_RETRUN("assets/sound/train_return.mp3"),
		TRAIN_DEPART("assets/sound/train_depart.mp3"),
		TRAIN_HORN("assets/sound/train_horn.mp3"),
		LEVEL_UP("assets/sound/general_levelup.mp3"),
		WHEEL_SPINNING("assets/sound/wheel_spinning.mp3"),
		NEWSPAPER_FLIP("assets/sound/newspaper_flip.mp3"),
		CROP_HARVEST("assets/sound/crop_harvest.mp3"),
		TREASURE_LOCKED("assets/sound/treasure_locked.mp3"),
		REWARD_SHOWN("assets/sound/reward_shown.mp3"),
		WHISTLE("assets/sound/tap_on_whistle.mp3"),
		
		//釣魚池專用音效
		WATER_SPLASH_OPEN("assets/sound/water_splash_open.mp3"),
		WATER_SPLASH_END("assets/sound/water_splash_end.mp3"),
		CAMERA_SHUTTER("assets/sound/camera_shutter.mp3"),
		DROP_LURE("assets/sound/drop_lure.mp3"),
		FISHING_ROD_OUT("assets/sound/fishing_rod_out.mp3"),
		FISHING_ROD_STRING("assets/sound/fishing_rod_string.mp3"),
		LURE_MAKER("assets/sound/lure_workbench.mp3"),
		PELICAN_DROP("assets/sound/pelican_voice_drop.mp3"),
		PELICAN_RECOVER("assets/sound/pelican_voice_recover.mp3"),
		PELICAN_DIVE("assets/sound/prelican_dive.mp3"),
		WATER_FLOW("assets/sound/water_flow.mp3"),
		FISH_SPIN("assets/sound/fish_spin.mp3"),
		FISHING("assets/sound/fishing.mp3");

		/**
		 * The asset path is both the AssetManager key for load, unload and isLoaded and the file
		 * that is read.
		 */
		private final String fileName;

		FarmSound(String fileName) {
			this.fileName = fileName;
		}

		public String getFileName() {
			return fileName;
		}
	}

	/**************************************************************************************************************/
	/**
	 * SoundManager即將處理的音效名稱data, 不過要定義需要開放給動態讀寫的音效名稱data才記錄下來, 呼叫getter getFarmWorldSoundNames()取得全部的音效名稱data
	 */
	private final String[] farmWorldSoundData = { "LOGO_SOUND", "BGM_CHICKEN", "BGM_COW", "BGM_PIG", "BGM_SHEEP", 
			"BGM_GOAT", "TAP_COLLECTPRODUCT", "TAP_MACHINE", "TAP_MACHINEPRODUCT_ICON", "TAP_FARMPLOT", "TAP_SICKLE", 
			"TAP_CHICKEN", "TAP_COW", "TAP_PIG", "TAP_SHEEP", "TAP_GOAT", "TAP_DOG", "TAP_CAT", "TAP_HORSE", 
			"TAP_TREEBUSH", "TAP_STONE", "TAP_POND", "TAP_CONSTRACTIONSITE", "TAP_BEE", "REMOVE_POND", "REMOVE_TREE",
			"REMOVE_STONE", "GENERAL_ADDEXP", "GENERAL_ADDCOIN", "GENERAL_ADDPRODUCT", "GENERAL_LOW", "GENERAL_HIGH",
			"TRUNK_SENDORDER", "TRUNK_STARTHORN", 
			"TRUNK_ENGINE_RETURN", "TRUNK_ENGINE_DEPART", "TRUNK_COLLECT_ORDER", "TRAIN_RETRUN", "TRAIN_DEPART", 
			"TRAIN_HORN", "LEVEL_UP", "WHEEL_SPINNING", "NEWSPAPER_FLIP", "CROP_HARVEST", "TREASURE_LOCKED", 
			"REWARD_SHOWN", "WHISTLE" };

	/**
	 * Names must equal FarmSound constant names exactly, because trySetSoundAssets matches them
	 * against farmSound.toString(). Shared entries such as TAP_COLLECTPRODUCT appear in both
	 * lists, so they stay loaded in either mode.
	 */
	private final String[] fishPondSoundData = { "WATER_SPLASH_OPEN", "WATER_SPLASH_END", "CAMERA_SHUTTER", "DROP_LURE", "FISHING_ROD_OUT",
			"FISHING_ROD_STRING", "LURE_MAKER", "PELICAN_DROP", "PELICAN_RECOVER", "PELICAN_DIVE", "WATER_FLOW", "FISH_SPIN", 
			"TAP_COLLECTPRODUCT", "TAP_MACHINE", "TAP_MACHINEPRODUCT_ICON", "GENERAL_ADDEXP", "GENERAL_ADDCOIN", "GENERAL_ADDPRODUCT",
			"GENERAL_LOW", "GENERAL_HIGH", "LEVEL_UP", "FISHING" };
	
	/**************************************************************************************************************/
	private final boolean isOwnAssetManger;
	private AssetManager assetManager;
	/**
	 * Maps each sound to the Sound instance last fetched from the AssetManager. trySetSoundAssets
	 * drops the entries it unloads, so play goes back to the isLoaded check instead of reusing
	 * them.
	 */
	private Map<FarmSound, Sound> soundCache;

	/**
	 * Sets give trySetSoundAssets a contains lookup by constant name; both constructors fill them
	 * from the arrays above.
	 */
	private ObjectSet<String> farmWorldSounds;
	private ObjectSet<String> fishPondSounds;
	
	/**
	 * 呼叫這個建構子會建立一個AssetManager來管理該遊戲
	 * DISPOSE前記得呼叫實體的DISPOSE來解除音效記憶體
	 */
	public SoundManager() {
		isOwnAssetManger = true;
		// Created here and owned by this instance, so update drives its loading and dispose
		// releases it.
		assetManager = new AssetManager();
		soundCache = new HashMap<>();
		farmWorldSounds = new ObjectSet<>();
		int i = 0, length = farmWorldSoundData.length;
		for (; i < length; ++i) {
			farmWorldSounds.add(farmWorldSoundData[i]);
		}
		
		fishPondSounds = new ObjectSet<>();
		i = 0; length = fishPondSoundData.length;
		for (; i < length; ++i) {
			fishPondSounds.add(fishPondSoundData[i]);
		}
	}

	/**
	 * 傳入一個AssetManger, 此manger將由AssetManger自己管理
	 * DISPOSE前不需要呼叫實體的DISPOSE來解除音效記憶體
	 * 
	 * @param assetManager
	 */
	public SoundManager(AssetManager assetManager) {
		// The external manager is only used for lookups: update returns true without updating it,
		// and dispose leaves it alone.
		isOwnAssetManger = false;
		this.assetManager = assetManager;
		soundCache = new HashMap<>();
		farmWorldSounds = new ObjectSet<>();
		int i = 0, length = farmWorldSoundData.length;
		for (; i < length; ++i) {
			farmWorldSounds.add(farmWorldSoundData[i]);
		}
		
		fishPondSounds = new ObjectSet<>();
		i = 0; length = fishPondSoundData.length;
		for (; i < length; ++i) {
			fishPondSounds.add(fishPondSoundData[i]);
		}
	}
		
	/**
	 * 開放出去的NamesData給動態音效呼叫來決定是否讀入, 不過必須是在SoundManger可處理的data又要開放出去的才回返回
	 * 
	 * @return
	 */
	public ObjectSet<String> getFarmWorldSoundNames() {
		// Returns the live set, so a change to it affects the next trySetSoundAssets call.
		return farmWorldSounds;
	}
	
	/**
	 * 開放出去的NamesData給動態音效呼叫來決定是否讀入, 不過必須是在SoundManger可處理的data又要開放出去的才回返回
	 * 
	 * @return
	 */
	public ObjectSet<String> getFishPondSounrNames() {
		return fishPondSounds;
	}	

	/**
	 * 用預設的音量來播放
	 * 
	 * @param sound
	 */
	public void play(FarmSound sound) {
		// Plays at full volume without looping, discarding the instance id.
		play(sound, 1f);
	}

	/**
	 * @param sound
	 * @param volume
	 *            0~1 的音量
	 */
	public void play(FarmSound sound, float volume) {
		play(sound, volume, false);
	}

	/**
	 * @param sound
	 * @param volume
	 *            0~1的音量
	 * @param isLooping
	 *            是否要設定播放後回圈播放
	 * @return
	 */
	public long play(FarmSound sound, float volume, boolean isLooping) {
		// The id stays 0 when sound is disabled or the sound is not loaded yet, so no instance is
		// started.
		long soundId = 0;
		// 音效關閉中時不播放
		if (!GameSetting.isSoundEnable)
			return 0;
		Sound soundToPlay = soundCache.get(sound);
		if (soundToPlay == null) {
			// 只有有被載入記憶體的音效才可以取得
			if (assetManager.isLoaded(sound.getFileName())) {
				// get is called only after isLoaded, so a sound still in the load queue is skipped
				// rather than fetched; play returns 0 until loading finishes.
				soundToPlay = assetManager.get(sound.getFileName(), Sound.class);
			}
			if (soundToPlay != null) {
				soundCache.put(sound, soundToPlay);
			}
		}
		if (soundToPlay != null) {
			// 將音量限制在0.2~1之間
			if (volume < 0.2f) {
				// Example: 0.05 becomes 0.2 and 1.5 becomes 1, so no sound plays quieter than 0.2.
				volume = 0.2f;
			} else if (volume > 1f) {
				volume = 1f;
			}
			// Looping is set on the instance id just returned, so only this playback repeats.
			soundId = soundToPlay.play(volume);
			if (isLooping) {
				soundToPlay.setLooping(soundId, true);
			}
		}
		return soundId;
	}

	/**
	 * 停止該音效所有播放中的實體, soundId目前沒有使用
	 * 
	 * @param sound
	 * @param soundId
	 */
	public void stop(FarmSound sound, long soundId) {
		// Only cached sounds can be stopped; a sound never played through play is not in the
		// cache, and nothing happens.
		Sound soundToPlay = soundCache.get(sound);
		if (soundToPlay != null) {
			soundToPlay.stop();
		}
	}

	/**
	 * 想停止掉某個音效的播放中, 必須在assetManger資源釋放前將快取cache中的該音效移除, 只要在unlaod時記得呼叫即可
	 * 
	 * @param farmSound
	 */
	public void removeFromCache(FarmSound farmSound) {
		soundCache.remove(farmSound);
	}

	/**
	 * 為了app一開始就可以讀進LOGO_SOUND, 需要於載入之前呼叫才可在assetManger管控, 才不會被放入cache, 也才可管理釋放其記憶體空間
	 * 
	 * @param assetManager
	 */
	public void tryLoadLogoSound(AssetManager assetManager) {
		// 如果是自己的assetManger, 就指給自己的assetManger使用
		if (isOwnAssetManger) {
			// With an own manager the argument is ignored; otherwise the caller's manager receives
			// the load.
			assetManager = this.assetManager;
		}
		assetManager.load(FarmSound.LOGO_SOUND.getFileName(), Sound.class);
		// finishLoading blocks until everything queued on that manager is loaded, not only the
		// logo sound.
		assetManager.finishLoading();
	}

	/**
	 * 撰寫該遊戲可開放使用的音效, 設定cache後, 在assetManager中也作及時的load/unload
	 * 
	 * @param loadType
	 * @param assetManager
	 */
	public void trySetSoundAssets(int loadType, AssetManager assetManager) {
		// 如果是自己的assetManger, 就指給自己的assetManger使用
		if (isOwnAssetManger) {
			assetManager = this.assetManager;
		}

		ObjectSet<String> soundNames;
		// loadType 3 為釣魚池
		if (loadType == 3){
			// Any other loadType uses the farm world name set.
			soundNames = getFishPondSounrNames();
		} else {
			soundNames = getFarmWorldSoundNames();
		}
		
		// 確認音效data是否有在開放的soundNames result中返回, 有的話要load, 沒的話要unload並登出cache中
		for (FarmSound farmSound : FarmSound.values()) {
			// An enum's toString is its constant name here, which is what the name sets hold.
			if (soundNames.contains(farmSound.toString())) {
				// 如果該音效檔尚未在資產記憶體中，則讀入後到finishloading()時再放入cache
				if (!assetManager.isLoaded(farmSound.getFileName())) {
					// load only queues the file; it becomes usable after update or finishLoading,
					// and play caches it on first use.
					assetManager.load(farmSound.getFileName(), Sound.class);
				}
			// 放在整個games的音效名單中，卻沒被開放允許的話，就會被unload和移出cache
			} else {
				// 如果該音效檔在資產記憶體中已存在或仍在讀取佇列中
				if (assetManager.contains(farmSound.getFileName())) {
					// contains also covers files still queued, so a pending load is cancelled as
					// well as a finished one unloaded.
					assetManager.unload(farmSound.getFileName());
				}
				// 移除cache中的該音效實體
				removeFromCache(farmSound);
			}
		}
	}

	/**
	 * 讀取中會回返false, 全部真正讀進記憶體會回傳 true
	 * 不是自己建立的assetManager時直接回傳 true
	 * 
	 * @return
	 */
	public boolean update() {
		if (isOwnAssetManger) {
			// Returns true once the queue is fully loaded; an external manager returns true at
			// once and is driven by its owner.
			return assetManager.update();
		} else {
			return true;
		}
	}

	/**
	 * 以指定的毫秒數進行讀取, 不是自己建立的assetManager時直接回傳 true
	 * 
	 * @param millisecond
	 */
	public boolean update(int millisecond) {
		if (isOwnAssetManger) {
			return assetManager.update(millisecond);
		} else {
			return true;
		}
	}

	/**
	 * 只有沒傳入assetManger建構的SoundManager才需要Dispose所有的使用過的音效資產
	 */
	public void dispose() {
		if (isOwnAssetManger) {
			// clear unloads every asset, including sounds still queued, before the manager itself
			// is disposed.
			assetManager.clear();
			assetManager.dispose();
		}
	}
}

/*
 * Plays looping background tracks on two independent channels: A, gated by
 * GameSetting.isMusicEnable at full volume, and B, gated by isSoundEnable at an adjustable volume.
 * Each named play method picks a FarmMusic constant and hands it to the channel's turn-on routine,
 * which resumes the current track or stops it and starts the new one. Tracks are taken from the
 * AssetManager only if already loaded there, so loading must happen first. Each enum constant
 * keeps the Music handle it last started with, and stop, replay and volume calls go through that
 * handle.
 */
package service;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.ObjectSet;

import lordaTec.GameSetting;

public class MusicManager {

	/**
	 * Enum constants exist once per JVM, so the cached Music handle is shared by every
	 * MusicManager instance.
	 */
	public enum FarmMusic{
		BACKGROUND_BIRD("assets/music/bgm_environment_main.mp3"),
		BACKGROUND_MUSIC("assets/music/bgm.mp3"),
		BACKGROUND_FISHPOND_MUSCI("assets/music/bgm_normal.mp3"),
		BACKGROUND_FISHPOND_BIRD("assets/music/bgm_ambience.mp3"),
		BACKGROUND_FIHSING("assets/music/bgm_fishing.mp3");

		private Music musicResource;
		private String fileName;

		FarmMusic(String filePath){
			this.fileName = filePath;
		}

		public String getFileName() {
			return this.fileName;
		}

		public Music getMusicResource(){
			return this.musicResource;
		}

		public void setMusicResource(Music musicResource){
			this.musicResource = musicResource;
		}
	}

	/**
	 * The current track of each channel; null until a track first starts, and again after
	 * disposeMusic.
	 */
	private FarmMusic bgMusicA;
	private FarmMusic bgMusicB;
	
	/**
	 * These strings equal FarmMusic constant names and are copied into the sets exposed by the
	 * getters.
	 */
	private final String[] farmWorldMusicData = new String[]{"BACKGROUND_BIRD", "BACKGROUND_MUSIC"};
	private final String[] fishPondMusicData = new String[]{"BACKGROUND_FISHPOND_MUSCI", "BACKGROUND_FISHPOND_BIRD", "BACKGROUND_FIHSING"};
	
	/**
	 * Volume for channel B only, kept in 0.2..1.0 once set through controlBgMusicBVolume; channel
	 * A always plays at 1.
	 */
	private float volume = 0.4f;

	private AssetManager assetManager;
	
	private ObjectSet<String> farmWorldMusics;
	private ObjectSet<String> fishPondMusics;

	public MusicManager(AssetManager assetManager){
		this.assetManager = assetManager;
		farmWorldMusics = new ObjectSet<>();
		
		for(int i = 0, n = farmWorldMusicData.length; i < n; i++ ){
			farmWorldMusics.add(farmWorldMusicData[i]);
		}
		
		fishPondMusics = new ObjectSet<>();
		for(int i = 0, n = fishPondMusicData.length; i < n; i++ ){
			fishPondMusics.add(fishPondMusicData[i]);
		}
	}
	
	public ObjectSet<String> getFarmWorldMusicNames(){
		return farmWorldMusics;
	}
	
	public ObjectSet<String> getFishPondMusicNames(){
		return fishPondMusics;
	}
	
	//////////////////////////////각각 음악이 해야할일.
	public void playFarmWorldMusic(){
		turnOnMusicA(FarmMusic.BACKGROUND_MUSIC);
	}
	
	public void playBirdSound(){
		turnOnMusicB(FarmMusic.BACKGROUND_BIRD);
	}
	
	public void playFishPondMusic(){
		turnOnMusicA(FarmMusic.BACKGROUND_FISHPOND_MUSCI);
	}
	
	public void playFishPondBirdMusic(){
		turnOnMusicB(FarmMusic.BACKGROUND_FISHPOND_BIRD);
	}
	
	public void playFishingMusic(){
		turnOnMusicA(FarmMusic.BACKGROUND_FIHSING);
	}
	
	//////////////////////////////////////////음악 제어에 필요한 기능.
	private boolean turnOnMusicA(FarmMusic farmMusic) {
		boolean result=true;

		if(GameSetting.isMusicEnable) {

			// Same track: resume the cached handle without touching volume or looping.
			if(bgMusicA==farmMusic) {
				Music temp=bgMusicA.getMusicResource();
				if(temp!=null) temp.play();
			}
			else{
				// Stopping first keeps two tracks from overlapping on A; if the new track is not
				// loaded, the old one stays stopped but remains recorded as current.
				stop(bgMusicA);

				Music musicResource=null;
				// AssetManager.get throws for an asset that is not loaded, so isLoaded is checked
				// first.
				if (assetManager.isLoaded(farmMusic.getFileName())) musicResource = assetManager.get(farmMusic.getFileName(), Music.class);
				if (musicResource!=null) {
					musicResource.setVolume(1);
					musicResource.setLooping(true);
					musicResource.play();
					bgMusicA=farmMusic;
					bgMusicA.setMusicResource(musicResource);
				} else {
					result=false;
				}
			}
		}
		return result;		
	}
	
	/**
	 * Same flow as turnOnMusicA, but gated by isSoundEnable and started at the stored volume.
	 */
	private boolean turnOnMusicB(FarmMusic farmMusic){
		boolean result=true;
		
		if(GameSetting.isSoundEnable){
			
			if(bgMusicB == farmMusic) {
				Music temp=bgMusicB.getMusicResource();
				if(temp!=null) temp.play();
			}
			else{
				stop(bgMusicB);
				
				Music musicResource = null;
				if(assetManager.isLoaded(farmMusic.getFileName())){
					musicResource =assetManager.get(farmMusic.getFileName(), Music.class);
				}
				
				if(musicResource!=null){
					musicResource.setVolume(volume);
					musicResource.setLooping(true);
					musicResource.play();
					bgMusicB = farmMusic;
					bgMusicB.setMusicResource(musicResource);
				}else{
					result=false;
				}
			}
		}
		return result;
	}
	
	public void controlBgMusicBVolume(float volume){
		// The volume is clamped to 0.2..1.0, so 0.05 becomes 0.2. The clamped value is stored in the
		// field, so the next track switch on B starts at it.
		if(volume < 0.2f){
			volume = 0.2f;
		}else if(volume > 1.0f){
			volume = 1.0f;
		}
		this.volume = volume;
		
		if(bgMusicB != null){
			// bgMusicB is only assigned together with a non-null handle, so a handle exists here.
			bgMusicB.getMusicResource().setVolume(volume);
		}
	}
	
	/**
	 * Replays the last A track; does nothing if none has started or after disposeMusic.
	 */
	public void playBgMusicA(){
		if(bgMusicA != null){
			turnOnMusicA(bgMusicA);
		}
	}
	
	public void playBgMusicB(){
		if(bgMusicB != null){
			turnOnMusicB(bgMusicB);
		}
	}
	
	public boolean isBackgroundANull(){
		return bgMusicA == null;
	}
	
	public boolean isBackgroundBNull(){
		return bgMusicB == null;
	}
	
	public void stopBgMusicA(){
		stop(bgMusicA);
	}
	
	public void stopBgMusicB(){
		stop(bgMusicB);
	}
	
	/**
	 * Stops both channels and forgets their tracks; the handles stay cached on the enum constants.
	 */
	public void disposeMusic(){
		stopBgMusicA();
		stopBgMusicB();
		
		bgMusicA=null;
		bgMusicB=null;
	}
	
	/**
	 * Tolerates a null track or a track with no cached handle.
	 */
	private void stop(FarmMusic farmMusic){
		if(farmMusic != null){
			Music musicResource=farmMusic.getMusicResource();
			if(musicResource!=null) musicResource.stop();
		}
	}
}

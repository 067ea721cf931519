/*
 * Picks a sprite frame from the elapsed time, with each frame lasting frameDuration, and records
 * the chosen index for getFrameIndex.
 */
package tool;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class MyAnimation {
	private int frameIndex = 0;
	private float frameDuration;
	private Sprite[] frames;
	private int frameSize;

	public MyAnimation(Sprite[] frames, float frameDuration) {
		this.frames = frames;
		this.frameSize = frames.length;
		this.frameDuration = frameDuration;
	}

	/**
	 * Loops: with 5 frames of 0.1, a time of 0.73 gives index 7, which wraps to 2.
	 */
	public Sprite getKeyFrame(float stateTime) {
		frameIndex = (int) (stateTime / frameDuration);
		if (frameIndex >= frameSize)
			frameIndex %= frameSize;
		
		return frames[frameIndex];
	}
	public int getFrameIndex() {
		return this.frameIndex;
	}
	
	/**
	 * Holds on the last frame once the time passes the end.
	 */
	public Sprite getKeyFrameForward(float stateTime, boolean isloop){
		
        frameIndex = (int)(stateTime / frameDuration);
        if (frameIndex >= frameSize) {
        	frameIndex = frameSize - 1;
        }
        
        return this.frames[frameIndex];
		
	}
	
	public Sprite getKeyFrameBackward(float stateTime, boolean isloop){
		
		frameIndex = (int)(stateTime / frameDuration);
        
		// Counts down from the last frame and holds on the first: with 5 frames, index 1 becomes
		// 3, and index 7 becomes -3, which is clamped to 0.
		frameIndex = frameSize - frameIndex - 1;
        
		if (frameIndex < 0) {
        	frameIndex = 0;
        }
        
        return frames[frameIndex];
		
	}
}

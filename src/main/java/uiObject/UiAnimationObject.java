/*
 * Plays a frame animation as a UI object: update picks the current frame and draw renders it.
 * update must run before the first draw, because currentFrame starts null.
 */
package uiObject;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;

import tool.MyAnimation;

public class UiAnimationObject extends UiObject {
	private Sprite currentFrame;
	private MyAnimation animation;

	 public UiAnimationObject(LordaTec game,int poX, int poY,Sprite[] frames, float frameDuration) {
		 super(game, poX, poY);
		 animation = new MyAnimation(frames, frameDuration);
	 }

	@Override
	public void update(float delta) {
		currentFrame = animation.getKeyFrame(delta);
	}

	@Override
	public void draw(Batch batch, float delta) {
		currentFrame.draw(batch);
	}

}

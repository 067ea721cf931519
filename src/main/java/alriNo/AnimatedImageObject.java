/*
 * A game object that pairs a Sprite with an AnimateFunc callback and exposes the sprite and an
 * integer animation state through getters.
 */
package alriNo;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.GameObject;

public class AnimatedImageObject extends GameObject {
	private Sprite sprite;
	private AnimateFunc animateFunc;
	private int animationState;
	public static class GrassAnimateFunc implements AnimateFunc{
		@Override
		public void applyAnimation(AnimatedImageObject object) {
			
		}
	}
	public AnimatedImageObject(Sprite sprite,AnimateFunc animateFunc){
		
	}
	public Sprite getSprite(){
		return sprite;
	}
	public void setPosition(int x, int y) {
		// 記得調整貼圖座標
		
	}
	public void setSize(int width, int height) {
		// 記得調整貼圖座標
		
	}
	public void setAlpha(float alpha) {
		
	}
	public void setRotation(float rotation) {
		
	}
	public int getAnimationState(){
		return animationState;
	}
	@Override
	public void draw(Batch batch, float delta) {
		
	}
	/**
	 * An implementation receives the whole object, so it can reach the sprite and the animation
	 * state through the public getters.
	 */
	public static interface AnimateFunc{
		void applyAnimation(AnimatedImageObject aio);
	}
}

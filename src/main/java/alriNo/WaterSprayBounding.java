/*
 * Invisible touch region: a touch that starts inside the given BoundingBox spawns a water-spray
 * effect with a splash sound at that point, and nothing is drawn. isInsideArea returns true for
 * every area, so detectTouch alone decides whether a touch hits.
 */
package alriNo;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;
import lordaTec.GameObject;

import service.SoundManager;

import tool.BoundingBox;
import tool.EventHandler;
import tool.TouchAble;

/**
 * 水族箱周圍會產生水花的區域的碰撞體
 */
public class WaterSprayBounding extends GameObject {
	private LordaTec game;
	private BoundingBox boundingBox;
	
	public WaterSprayBounding(LordaTec game, BoundingBox boundingBox){
		this.game = game;
		this.boundingBox = boundingBox;
		// Touch down creates the effect, touch up and interaction return true without doing
		// anything else, and drag returns false.
		EventHandler eventHandler = new EventHandler() {
			@Override
			public boolean handleTouchDown(int x, int y) {
				game.getFishAnimationEffectManager().addWorldFishSprayEffect(
						1, x, y, 0, SoundManager.FarmSound.WATER_SPLASH_OPEN, 0.3f);
				return true;
			}

			@Override
			public boolean handleDrag(int x, int y) {
				return false;
			}

			@Override
			public boolean handleTouchUp(int x, int y) {
				return true;
			}

			@Override
			public boolean handleInteraction(int x, int y) {
				return true;
			}
		};
		
		addTouchHandler(eventHandler);
	}
	@Override
	public boolean isInsideArea(int bottomLeftPointX, int bottomLeftPointY,
			int width, int height) {
		return true;
	}
	
	@Override
	public TouchAble detectTouch(int pointX, int pointY, int deltaX, int deltaY){
		// Points outside the box give null; points inside return this object as the touch target.
		if(!boundingBox.isInBoundBox(pointX, pointY)){
			return null;
		}
		return this;
	}

	@Override
	public void draw(Batch batch, float delta) {
	}

}

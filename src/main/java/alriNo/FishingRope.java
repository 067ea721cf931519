/*
 * Runs the second fishing phase. startFishing sets the selected fish escaping, centres a
 * three-ring FishingCircle on it and adds the rope objects to the world through FishingManager.
 * Each update shrinks the middle ring: reaching the inner ring succeeds, and growing past the
 * outer ring fails. Lifting the touch also fails. Dragging feeds the touch point to the fish, and
 * draw joins the fish and the touch point with a line through the shared ShapeRenderer. Both
 * outcomes release input focus, unlock the camera, report to the zone and remove the rope objects.
 */
package alriNo;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import lordaTec.LordaTec;
import lordaTec.GameObject;

import service.SoundManager;

import tool.EventHandler;

public class FishingRope extends GameObject {

	/**
	 * fishing phase two: shows circles around the hooked fish; the middle
	 * circle shrinks until it reaches the inner circle (succeed) or fails
	 * when it gets bigger than the outer circle
	 */

	private LordaTec game;

	private FishingCircle fishingCircle;

	private Vector2 inputPoint = new Vector2();

	private PondFish currentFish;

	private FishZone currentFishZone;

	/**
	 * Gates update and draw. It is set only after startFishing finishes setup and cleared by
	 * either outcome, so each outcome runs once per attempt.
	 */
	private boolean isOperating = false;

	private ShapeRenderer shapeRenderer;

	public FishingRope(LordaTec game, ShapeRenderer shapeRenderer) {
		this.game = game;
		this.shapeRenderer = shapeRenderer;
		
		fishingCircle = new FishingCircle(game.getGraphicManager().getAtlas("assets/alriNo/fish_circle.txt").createSprite("circle"));
		final FishingRope fishingRope = this;
		addTouchHandler(new EventHandler() {
			@Override
			public boolean handleTouchDown(int x, int y) {
				return true;
			}

			@Override
			public boolean handleDrag(int x, int y) {
				//get input point, then update
				inputPoint.set(x, y);
				//pass input point to fish
				currentFish.updateFishingPoint(x, y);
				
				return false;
			}

			@Override
			public boolean handleTouchUp(int x, int y) {
				// Releasing the finger fails the attempt at any point, even while the ring is
				// still shrinking.
				fishingRope.fail();
				game.getFarmWorldScreen().setCameraLock(false);
				return true;
			}
		});
	}

	public void startFishing(FishZone fishZone, float worldX, float worldY) {
		currentFishZone = fishZone;
		currentFish = fishZone.getSelectedFish();
		currentFish.getAIFSM().changeState(PondFish.PondFishState.ESCAPE);
		inputPoint.set(worldX, worldY);

		fishingCircle.setPosition(currentFish.getX(), currentFish.getY());
		fishingCircle.setFish(currentFish);
		String fishId = game.getGameManager().getFishingManager().getCurrentFishId();
		FishAnimationEffectManager.FishGraphicData fishGraphicData = game.getFishAnimationEffectManager().getFishGraphicData(fishId);
		
		// circleSizeIndex 0, 1, or anything else gives an inner ring of 80%, 65% or 50% of the
		// base size.
		fishingCircle.setInnerCircleSize(fishGraphicData.circleSizeIndex);
		game.getGameManager().getFishingManager().addObjForFishingPhaseTwo();
		isOperating = true;
	}

	private void fishingSucced() {
		game.getWorldInputHandler().replaceFocusObject(null);
		game.getFarmWorldScreen().setCameraLock(false);
		isOperating = false;
		// On success, the zone is given a point 30 units above the fish.
		currentFishZone.fishingEnd(true, (int) currentFish.getX(), (int) currentFish.getY() + 30);
		//fish jump

		currentFish.showJumpCollect();
		game.getGameManager().getFishingManager().removeObjFishingEnd();
		game.getSoundManager().play(SoundManager.FarmSound.FISH_SPIN);
		
	}

	private void fail() {
		game.getWorldInputHandler().replaceFocusObject(null);
		game.getFarmWorldScreen().setCameraLock(false);
		isOperating = false;
		currentFishZone.fishingEnd(false, 0, 0);
		game.getGameManager().getFishingManager().removeObjFishingEnd();
	}

	@Override
	public boolean isInsideArea(int bottomLeftPointX, int bottomLeftPointY, int width, int height) {
		// Reports inside for any rectangle passed in.
		return true;
	}

	@Override
	public void update(float delta) {
		if (isOperating) {
			fishingCircle.update(delta);
			if (fishingCircle.isSucceed()) {
				fishingSucced();
			} else if (fishingCircle.isFail()) {
				fail();
			}
		}
	}

	@Override
	public void draw(Batch batch, float delta) {
		if (isOperating) {
			fishingCircle.draw(batch);

			// The sprite batch is ended before the ShapeRenderer begins and restarted afterwards,
			// because libGDX allows only one of them to be active at a time.
			batch.end();
			// Reusing the batch projection keeps the line in the same world coordinates as the
			// fish.
			shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			shapeRenderer.line(currentFish.getX(), currentFish.getY(), inputPoint.x, inputPoint.y);
			shapeRenderer.end();
			batch.begin();
		}

	}

	public static class FishingCircle {

		/**
		 * Each ring's colour is set with all four components equal, so a lower value gives a
		 * darker and more transparent grey. The middle ring's value is overwritten with green or
		 * red in update.
		 */
		private float[] circleTransparency = { 0.2f, 0.5f, 1f };

		/**
		 * Width shrinks by this many units per second, and height by half as much, keeping the 2:1
		 * ring shape.
		 */
		private float circleSpeed = 110;

		private float x, y;

		private Sprite[] circles = new Sprite[3];
		private final float circleW;
		private final float circleH;

		private PondFish fish;

		private float ellipseRadiusX, ellipseRadiusY;

		public FishingCircle(TextureRegion region) {
			circles[0] = new Sprite(region);
			circles[1] = new Sprite(region);
			circles[2] = new Sprite(region);

			// Base size 230 by 115. The outer ring is 4 times that (920 by 460), the middle ring
			// starts at the outer size, and the inner ring is 0.8 times the base.
			circleW = 230;
			circleH = 115;

			circles[0].setSize(circleW * 4, circleH * 4);
			circles[1].setSize(circles[0].getWidth(), circles[0].getHeight());
			circles[2].setSize(circleW * 0.8f, circleH * 0.8f);

			circles[0].setColor(circleTransparency[0], circleTransparency[0], circleTransparency[0], circleTransparency[0]);
			// circles[1] color is set in update function
			circles[2].setColor(circleTransparency[2], circleTransparency[2], circleTransparency[2], circleTransparency[2]);
		}

		public void setInnerCircleSize(int level){
			if (level == 0) {
				circles[2].setSize(circleW * 0.80f, circleH * 0.80f);
			} else if (level == 1) {
				circles[2].setSize(circleW * 0.65f, circleH * 0.65f);
			} else {
				circles[2].setSize(circleW * 0.50f, circleH * 0.50f);
			}
		}
		
		public void setPosition(float x, float y) {
			this.x = x;
			this.y = y;
		}

		public void setFish(PondFish fish) {
			this.fish = fish;
			// Restores the middle ring to full outer size so every new attempt starts from the
			// largest ring.
			circles[1].setSize(circles[0].getWidth(), circles[0].getHeight());
		}

		private boolean isPointInsideCircle(float x, float y) {
			// Standard ellipse test on a point relative to the centre; a result of 1 or less means
			// on or inside.
			float result = (x * x) / (ellipseRadiusX * ellipseRadiusX) + (y * y) / (ellipseRadiusY * ellipseRadiusY);
			return result <= 1;
		}

		private boolean isSucceed() {
			return circles[1].getWidth() <= circles[2].getWidth();
		}

		private boolean isFail() {
			// The middle ring only grows past the outer ring through the red-branch resize in
			// update.
			return circles[1].getWidth() > circles[0].getWidth();
		}

		public void update(float delta) {
			// shrink middle circle down to inner circle size
			if (circles[1].getWidth() > circles[2].getWidth()) {
				// For example, a delta of 1/60 shrinks the width by about 1.83 and the height by
				// about 0.92 per frame.
				float value = delta * circleSpeed;
				circles[1].setSize(circles[1].getWidth() - value, circles[1].getHeight() - value * 0.5f);
				// Clamps the ring to exactly the inner size so isSucceed becomes true instead of
				// the ring overshooting.
				if (circles[1].getWidth() < circles[2].getWidth()) {
					circles[1].setSize(circles[2].getWidth(), circles[2].getHeight());
				}
				circles[1].setPosition(x - circles[1].getWidth() * 0.5f, y - circles[1].getHeight() * 0.5f);
			}

			/*
			 * set middle circle color: if fish inside middle circle => set green
			 * else set red
			 */

			ellipseRadiusX = circles[1].getWidth() * 0.5f * 0.81f;
			// The hit ellipse uses 81% of half the ring width, with a vertical radius half the
			// horizontal one to match the 2:1 sprite.
			ellipseRadiusY = ellipseRadiusX * 0.5f;

			// form equal of an ellipse: x^2/a^2 + y^2/b^2 = 1
			float rx = fish.getX() - x;
			// The fish offset from the ring centre, as used by the ellipse test.
			float ry = fish.getY() - y;
			boolean isInside = this.isPointInsideCircle(rx, ry);

			if (isInside) {
				circles[1].setColor(0f, 1f, 0f, 1f);
			} else {
				circles[1].setColor(1f, 0f, 0f, 1f);
				// recalculate middle circle size base on fish position

				ellipseRadiusX = (float) Math.sqrt(((rx * rx) * 0.25f + ry * ry) / 0.25f); // ellipse
				// Solves for the radius a whose ellipse (with b = a/2) passes through the fish: a²
				// = rx² + 4ry². For example, rx 100 and ry 50 give a ≈ 141.4 and a width of about
				// 349.2. The ring snaps out to the fish, and beyond a width of 920 isFail
				// triggers.
				ellipseRadiusY = ellipseRadiusX * 0.5f;
				float adjustWidth = ellipseRadiusX / 0.81f / 0.5f;
				circles[1].setSize(adjustWidth, adjustWidth * 0.5f);
				circles[1].setPosition(x - circles[1].getWidth() * 0.5f, y - circles[1].getHeight() * 0.5f);

			}

		}

		public void draw(Batch batch) {
			for (int i = 0; i < 3; i++) {
				// Positions are recomputed before each draw because update and setInnerCircleSize
				// change the ring sizes.
				circles[i].setPosition(x - circles[i].getWidth() * 0.5f, y - circles[i].getHeight() * 0.5f);
				circles[i].draw(batch);
			}
		}

	}

}

package calnoNia.character.naturalAnimal;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.Skeleton;

import lordaTec.LordaTec;

import calnoNia.character.GameCharacter;

import java.util.LinkedList;

import service.GraphicManager;
import service.SoundManager;

/**
 * Fish of the farm's river. Tapping the water makes a fish leap out there with a splash. At most
 * three leap at once; fish that landed are reused.
 */
public class FishManager {

	private static final int MAX_JUMP_FISH_NUM = 3;

	private LordaTec game;
	private LinkedList<JumpFish> fishOnWorld;
	private LinkedList<JumpFish> fishPool;

	public FishManager(LordaTec game) {
		this.game = game;
		fishOnWorld = new LinkedList<JumpFish>();
		fishPool = new LinkedList<JumpFish>();
	}

	/**
	 * Moves every leaping fish into the pool without touching the world.
	 */
	public void resetData() {
		fishPool.addAll(fishOnWorld);
		fishOnWorld.clear();
	}

	public void clear() {
		fishOnWorld.clear();
		fishPool.clear();
	}

	public void tryToAddWaterEffect(int x, int y) {
		if (fishOnWorld.size() >= MAX_JUMP_FISH_NUM) {
			return;
		}
		JumpFish fish;
		if (fishPool.size() > 0) {
			fish = fishPool.removeFirst();
			fish.reset(x, y);
		} else {
			fish = new JumpFish(game, this, x, y);
		}
		fishOnWorld.add(fish);
		game.getWorldCreater().getWorld().postAddWorldObject(fish);
		game.getSoundManager().play(SoundManager.FarmSound.WATER_SPLASH_OPEN, game.getFarmWorldScreen().getInverseZoomRatio());
	}

	/**
	 * The world drops the fish at its next draw, so a second call before then does nothing.
	 */
	private void removeFish(JumpFish fish) {
		if (fishOnWorld.remove(fish)) {
			fishPool.add(fish);
			game.getWorldCreater().getWorld().removeNonOccupyObject(fish);
			game.getSoundManager().play(SoundManager.FarmSound.WATER_SPLASH_END, game.getFarmWorldScreen().getInverseZoomRatio());
		}
	}

	/**
	 * Plays the fish leap once where the water was tapped, then goes back to the pool.
	 */
	private static class JumpFish extends GameCharacter {

		private FishManager manager;
		/** Seconds since the leap started, counted in update so it ends even when not drawn. */
		private float elapsed;

		JumpFish(LordaTec game, FishManager manager, int x, int y) {
			super(game, x, y);
			this.manager = manager;
			skeletonRenderer = game.getSkeletonRenderer();
			locationPoints = new int[3][2];
			baseSize = new int[] { 1, 1 };
			skeleton = new Skeleton(game.getGraphicManager().getNaturalAniSkeletonData(GraphicManager.NATURAL_FISH));
			animations = game.getGraphicManager().getNaturalAniAnimation(GraphicManager.NATURAL_FISH);
			reset(x, y);
		}

		void reset(int x, int y) {
			setPosition(x, y);
			skeleton.setX(x);
			skeleton.setY(y);
			skeleton.setFlipX(Math.random() < 0.5);
			skeleton.setToSetupPose();
			time = 0;
			lastTime = 0;
			elapsed = 0;
		}

		@Override
		public void update(float delta) {
			elapsed += delta;
			if (elapsed >= animations[0].getDuration()) {
				manager.removeFish(this);
			}
		}

		@Override
		public void draw(Batch batch, float delta) {
			lastTime = time;
			time += delta;
			animations[0].apply(skeleton, lastTime, time, false, null);
			skeleton.updateWorldTransform();
			skeleton.update(delta);
			skeletonRenderer.draw(batch, skeleton);
		}
	}
}

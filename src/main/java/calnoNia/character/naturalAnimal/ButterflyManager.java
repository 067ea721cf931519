package calnoNia.character.naturalAnimal;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.Skeleton;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.Tile;
import calnoNia.World;
import calnoNia.character.GameCharacter;

import java.util.LinkedList;

import service.GraphicManager;

/**
 * Butterflies fluttering over the farm. Like BirdManager it caps the number on the own farm and
 * reuses butterflies that left. A friend's farm gets a few for show, not counted here.
 */
public class ButterflyManager {

	private static final int MAX_BUTTERFLY_NUM = 5;
	private static final int FRIEND_WORLD_BUTTERFLY_NUM = 3;
	/** Seconds between two tries to let a butterfly in. */
	private static final float SPAWN_INTERVAL = 20;

	private LordaTec game;
	private LinkedList<Butterfly> butterflyOnWorld;
	private LinkedList<Butterfly> butterflyPool;
	private float updateTimer;

	public ButterflyManager(LordaTec game) {
		this.game = game;
		butterflyOnWorld = new LinkedList<Butterfly>();
		butterflyPool = new LinkedList<Butterfly>();
	}

	/**
	 * The first butterflies come with the first update.
	 */
	public void initialSetting() {
		updateTimer = SPAWN_INTERVAL;
	}

	/**
	 * Moves every active butterfly into the pool without touching the world.
	 */
	public void resetData() {
		butterflyPool.addAll(butterflyOnWorld);
		butterflyOnWorld.clear();
		updateTimer = SPAWN_INTERVAL;
	}

	public void clear() {
		butterflyOnWorld.clear();
		butterflyPool.clear();
	}

	/**
	 * Puts a few butterflies into a friend's world. They live as long as that world is shown.
	 */
	public void fakeAddFriendWorldBF(World world) {
		for (int i = 0; i < FRIEND_WORLD_BUTTERFLY_NUM; i++) {
			Tile tile = getRandomTile(world);
			Butterfly butterfly = new Butterfly(game, this, tile.getPoX(), tile.getPoY(), false);
			world.postAddWorldObject(butterfly);
		}
	}

	public void update(float delta) {
		updateTimer += delta;
		if (updateTimer >= SPAWN_INTERVAL) {
			updateTimer = 0;
			if (game.getMessageHandler().isOwnWorld() && butterflyOnWorld.size() < MAX_BUTTERFLY_NUM) {
				Tile tile = getRandomTile(game.getWorldCreater().getWorld());
				Butterfly butterfly;
				if (butterflyPool.size() > 0) {
					butterfly = butterflyPool.removeFirst();
					butterfly.reset(tile.getPoX(), tile.getPoY());
				} else {
					butterfly = new Butterfly(game, this, tile.getPoX(), tile.getPoY(), true);
				}
				butterflyOnWorld.add(butterfly);
				game.getWorldCreater().getWorld().postAddWorldObject(butterfly);
			}
		}
	}

	private void removeButterfly(Butterfly butterfly) {
		if (butterflyOnWorld.remove(butterfly)) {
			butterflyPool.add(butterfly);
		}
		game.getWorldCreater().getWorld().removeNonOccupyObject(butterfly);
	}

	/**
	 * A tile away from the map's edge, rows and columns 5 to size - 6.
	 */
	private Tile getRandomTile(World world) {
		int row = (int) (Math.random() * (GameSetting.worldRowNum - 10)) + 5;
		int column = (int) (Math.random() * (GameSetting.worldColumnNum - 10)) + 5;
		return world.getWorldBase()[row][column];
	}

	/**
	 * Flutters from point to point around its home point, bobbing up and down, for one to two
	 * minutes; then it is taken out of the world.
	 */
	private static class Butterfly extends GameCharacter {
		private static final float SPEED = 60;
		private static final int RANGE = 300;

		private ButterflyManager manager;
		private boolean isManaged;
		private int homeX, homeY;
		private float targetX, targetY;
		private float lifeTime;
		private float flutterTime;

		Butterfly(LordaTec game, ButterflyManager manager, int x, int y, boolean isManaged) {
			super(game, x, y);
			this.manager = manager;
			this.isManaged = isManaged;
			worldObjectNo = GameSetting.CHARCATER_BUTTERFLY;
			skeletonRenderer = game.getSkeletonRenderer();
			locationPoints = new int[3][2];
			baseSize = new int[] { 1, 1 };
			setLocationLevel(LEVEL_THREE);
			// One of the three butterfly looks.
			int type = GraphicManager.NATURAL_BUTTERFLY_A + (int) (Math.random() * 3);
			skeleton = new Skeleton(game.getGraphicManager().getNaturalAniSkeletonData(type));
			animations = game.getGraphicManager().getNaturalAniAnimation(type);
			reset(x, y);
		}

		void reset(int x, int y) {
			homeX = x;
			homeY = y;
			setPosition(x, y);
			lifeTime = (float) (60 + Math.random() * 60);
			animationState = (int) (Math.random() * 2);
			pickTarget();
		}

		@Override
		public void setPosition(int poX, int poY) {
			super.setPosition(poX, poY);
			skeleton.setX(poX);
			skeleton.setY(poY);
		}

		private void pickTarget() {
			targetX = homeX + (float) (Math.random() * 2 - 1) * RANGE;
			targetY = homeY + (float) (Math.random() * 2 - 1) * RANGE * 0.5f;
			skeleton.setFlipX(targetX > poX);
		}

		@Override
		public void update(float delta) {
			lifeTime -= delta;
			flutterTime += delta;
			float dx = targetX - poX;
			float dy = targetY - poY;
			float distance = (float) Math.sqrt(dx * dx + dy * dy);
			float step = SPEED * delta;
			if (distance <= step) {
				if (lifeTime <= 0) {
					if (isManaged) {
						manager.removeButterfly(this);
					} else {
						game.getWorldCreater().getWorld().removeNonOccupyObject(this);
					}
					return;
				}
				pickTarget();
			} else {
				poX += dx / distance * step;
				poY += dy / distance * step;
			}
			// A small bob on top of the flight line.
			skeleton.setX(poX);
			skeleton.setY(poY + (float) Math.sin(flutterTime * 4) * 15);
			setupLocationPoints((int) poX, (int) poY);
		}

		@Override
		public void draw(Batch batch, float delta) {
			lastTime = time;
			time += delta;
			animations[animationState].apply(skeleton, lastTime, time, true, null);
			skeleton.updateWorldTransform();
			skeleton.update(delta);
			skeletonRenderer.draw(batch, skeleton);
		}
	}
}

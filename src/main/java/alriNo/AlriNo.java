/*
 * Keeps game objects in five stacked layers and acts as a scene2d Actor. Each layer holds a live
 * list plus queues of pending additions and removals, which are applied at the start of every
 * update before any object is updated. Each draw first rebuilds the layer's list of objects inside
 * the camera view, then draws the layers in index order, with world particle effects drawn last.
 * Touch lookups search those visible lists from the highest layer down, so they reflect whatever
 * the most recent draw found on screen.
 */
package alriNo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;
import lordaTec.GameObject;
import lordaTec.GameSetting;

import calnoNia.WorldInterface;

import java.util.LinkedList;

import screen.FarmWorldScreen;

import tool.TouchAble;
import tool.TweenEffectTool;

public class AlriNo extends Actor implements WorldInterface {

	public static final int UNDER_WATER = 0;
	public static final int WATER_SURFACE = 1;
	public static final int GROUND = 2;
	public static final int SKY = 3;

	private LordaTec game;
	private TweenEffectTool tweenEffectTool;

	private AlriNoLayer[] alriNoLayers;

	public AlriNo(LordaTec game) {
		this.game = game;
		tweenEffectTool = game.getTweenEffectTool();

		// Five layers; each number is only the starting capacity of that layer's visible-object
		// list, e.g. layer 2 starts with room for 250.
		alriNoLayers = new AlriNoLayer[5];
		int[] virtualViewObjectCounts = new int[] { 100, 50, 250, 150, 100 };
		for (int i = 0, n = alriNoLayers.length; i < n; i++) {
			alriNoLayers[i] = new AlriNoLayer(game,
					virtualViewObjectCounts[i]);
		}
	}

	/**
	 * Writes the shared static GameSetting ranges, so every reader of the camera limits sees this
	 * world's 6410 by 3205 bounds.
	 */
	public void adjustCameraRangeToCurrentWorld() {
		GameSetting.screenXRange[0] = 0;
		GameSetting.screenXRange[1] = 6410;

		GameSetting.screenYRange[0] = 0;
		GameSetting.screenYRange[1] = 3205;
	}

	/**
	 * Bypasses the queue and inserts immediately; calling this while the layer is iterating its
	 * LinkedList in update would make the fail-fast iterator throw.
	 */
	public void addGameObjectInstant(GameObject gameObject, int layerIndex) {
		if (layerIndex < 0 || layerIndex > 4) {
			throw new IllegalArgumentException("LayerIndex must be 0-4");
		}
		alriNoLayers[layerIndex].addGameObjectInstant(gameObject);
	}

	/**
	 * Queued: the object becomes part of the layer at the start of the next update.
	 */
	public void addGameObject(GameObject gameObject, int layerIndex) {
		if (layerIndex < 0 || layerIndex > 4) {
			throw new IllegalArgumentException("LayerIndex must be 0-4");
		}
		alriNoLayers[layerIndex].addGameObject(gameObject);
	}

	/**
	 * Removals are applied after additions in the same update, so an object added and removed
	 * before that update ends up absent.
	 */
	public void removeGameObject(GameObject gameObject, int layerIndex) {
		if (layerIndex < 0 || layerIndex > 4) {
			throw new IllegalArgumentException("LayerIndex must be 0-4");
		}
		alriNoLayers[layerIndex].removeGameObject(gameObject);
	}

	@Override
	public TouchAble getTouchedObject(int touchXReferWorld, int touchYReferWorld, int worldRowIndex, int worldColumnIndex) {
		TouchAble touchAble = null;
		for (int i = alriNoLayers.length - 1; i >= 0; i--) {
			// Layers are tested from the highest index downward and the first hit wins.
			touchAble = alriNoLayers[i].getTouchedObject(touchXReferWorld, touchYReferWorld);
			if (touchAble != null) {
				break;
			}
		}
		return touchAble;
	}

	@Override
	public TouchAble getTouchedTreeWidthFruit(int touchXReferWorld, int touchYReferWorld, int worldRowIndex, int worldColumnIndex) {
		return null;
	}

	@Override
	public TouchAble getTouchedBeehiveTree(int touchXReferWorld, int touchYReferWorld, int worldRowIndex, int worldColumnIndex) {
		return null;
	}

	@Override
	public TouchAble getTouchedRanch(int touchXReferWorld, int touchYReferWorld, int worldRowIndex, int worldColumnIndex) {
		return null;
	}

	@Override
	public void clear() {
		for (int i = 0, n = alriNoLayers.length; i < n; i++) {
			alriNoLayers[i].clear();
		}
	}

	@Override
	public void updateWorld(float delta) {
		for (int i = 0, n = alriNoLayers.length; i < n; i++) {
			alriNoLayers[i].update(delta);
		}
	}

	public void fixUpdate() {

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Cap the frame delta so a long frame does not make effects jump
		float delta = Gdx.graphics.getDeltaTime();
		// For example a 0.25 s frame is drawn as if 0.1 s had passed.
		if (delta > 0.1)
			delta = 0.1f;

		for (int i = 0, n = alriNoLayers.length; i < n; i++) {
			alriNoLayers[i].draw(batch, delta);
		}

		// Drawn after every layer, so particles appear above all objects.
		tweenEffectTool.drawWorldParticleEffect(batch, delta);
	}

	/**
	 * One depth slice of the world; objects must go through update before draw to be seen, and
	 * through draw before they can be touched.
	 */
	public static class AlriNoLayer {
		private LordaTec game;

		private LinkedList<GameObject> gameObjects;

		private Array<GameObject> willAddObjects;
		private Array<GameObject> willRemoveObjects;
		private Array<GameObject> renderObjects;

		public AlriNoLayer(LordaTec game, int exectedObjectUnderView) {
			this.game = game;
			gameObjects = new LinkedList<GameObject>();
			willAddObjects = new Array<GameObject>();
			willRemoveObjects = new Array<GameObject>();
			renderObjects = new Array<GameObject>(exectedObjectUnderView);
		}

		public void addGameObjectInstant(GameObject gameObject) {
			gameObjects.add(gameObject);
		}

		public void addGameObject(GameObject gameObject) {
			willAddObjects.add(gameObject);
		}

		public void removeGameObject(GameObject gameObject) {
			willRemoveObjects.add(gameObject);
		}

		/**
		 * Only objects that were inside the view at the last draw are tested, in list order, and
		 * the first non-null hit is returned.
		 */
		public TouchAble getTouchedObject(int touchXReferWorld, int touchYReferWorld) {
			TouchAble object = null;
			Array<GameObject> renderObjects = this.renderObjects;
			for (int i = 0, n = renderObjects.size; i < n; i++) {
				object = renderObjects.get(i).detectTouch(touchXReferWorld, touchYReferWorld, 0, 0);
				if (object != null) {
					return object;
				}
			}
			return null;
		}

		public void clear() {
			gameObjects.clear();
			willAddObjects.clear();
			willRemoveObjects.clear();
			renderObjects.clear();
		}

		private void finishAddObjects() {
			for (int i = 0, n = willAddObjects.size; i < n; i++) {
				gameObjects.add(willAddObjects.get(i));
			}
			willAddObjects.clear();
		}

		private void finishRemoveObjects() {
			for (int i = 0, n = willRemoveObjects.size; i < n; i++) {
				// LinkedList.remove drops only the first matching entry, so an object added twice
				// needs two queued removals.
				gameObjects.remove(willRemoveObjects.get(i));
			}
			willRemoveObjects.clear();
		}

		private void prepareRenderList() {
			FarmWorldScreen farmWorldScreen = game.getFarmWorldScreen();

			// Bottom-left corner of the view: a camera centre of 1000 with a width of 800 gives
			// 600.
			int initPoX = (int) (farmWorldScreen.getWorldCameraCenterX() - farmWorldScreen.getWorldStageViewWidth() * 0.5f);
			int initPoY = (int) (farmWorldScreen.getWorldCameraCenterY() - farmWorldScreen.getWorldStageViewHeight() * 0.5f);

			Array<GameObject> renderObjects = this.renderObjects;
			LinkedList<GameObject> gameObjects = this.gameObjects;

			renderObjects.clear();
			for (GameObject gameObject : gameObjects) {
				if (gameObject.isInsideArea(initPoX, initPoY, farmWorldScreen.getWorldStageViewWidth(),
						farmWorldScreen.getWorldStageViewHeight())) {
					renderObjects.add(gameObject);
				}
			}
		}

		public void update(float delta) {
			// Applying the queues before the loop means requests made by objects during this loop
			// wait until the next frame.
			finishAddObjects();
			finishRemoveObjects();

			LinkedList<GameObject> gameObjects = this.gameObjects;
			for (GameObject gameObject : gameObjects) {
				gameObject.update(delta);
			}
		}

		public void fixUpdate() {

		}

		public void draw(Batch batch, float delta) {
			// The visible list is rebuilt every frame, so it always follows the current camera
			// position.
			prepareRenderList();

			Array<GameObject> renderObjects = this.renderObjects;
			for (int i = 0, n = renderObjects.size; i < n; i++) {
				renderObjects.get(i).draw(batch, delta);
			}
		}
	}

}

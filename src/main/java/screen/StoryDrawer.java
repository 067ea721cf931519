/*
 * Plays a two-part Spine story with captions, advancing on a timer or at once on click until both
 * parts are done. Each part has its own skeleton and a row of animations in which even slots play
 * a scene and odd slots hold it. nextFrame is the single step function that moves the indices,
 * switches part and loads the next caption, while update decides when to call it, from the play
 * animation's duration or a per-hold pause. setupGraphic must run before the first draw, since
 * draw indexes the skeletons and animations it creates.
 */
package screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

import lordaTec.LordaTec;

import service.LabelManager;

import uiObject.ShadowLabel;

public class StoryDrawer extends Actor {

	private LordaTec								game;
	private Skeleton[]								skeletons;
	private SkeletonRenderer						skeletonRenderer;
	private Animation[][]							animations;
	private Array<Event>							events;
	private boolean									isStoryFinished		= false;
	private float									time;
	private float									lastTime;
	private int										storyPartIndex		= 0;
	private int										animationIndex		= 0;
	/**
	 * Hold durations in seconds, indexed by part and by animationIndex / 2 of the odd hold slot;
	 * for example part 1, slot 3 waits 0.5 s.
	 */
	private float[][]								frameStopTime		= { { 2, 2, 2 }, { 2, 0.5f, 1.5f, 2 } };
	/**
	 * Caption alpha at the start of each play slot; update raises it by delta per second up to 1,
	 * so 0 fades the text in over one second and 1 shows it at once.
	 */
	private float[][]								textFadeinInitValue	= { { 0, 0, 0 }, { 0, 0, 0, 1 } };
	private boolean									isTransition		= false;
	private float									fadeInOutTimer		= 0;
	/**
	 * Suffix of the next caption key; keys run from story.text.01 to story.text.06.
	 */
	private int										storyTextIndex		= 1;
	private final String							textKeyBase			= "story.text.0";
	private Sprite									storyTextBox;
	private ShadowLabel								storyLabel;
	private float									storyTextAlpha		= 1;

	{
		isStoryFinished = false;
	}

	public StoryDrawer(LordaTec game) {
		this.game = game;
		this.skeletonRenderer = game.getSkeletonRenderer();
		this.events = new Array<Event>();
	}

	public void setupGraphic(AssetManager assetManager) {
		this.skeletons = new Skeleton[2];
		// Eight slots per part; part one fills only slots 0 to 5, so slot 6 is null and nextFrame
		// uses that null to move on to part two.
		this.animations = new Animation[2][8];
		storyLabel = game.getLabelManager().getDefalutlLabe(false, LabelManager.defaultColor);
		storyTextBox = assetManager.get("assets/loadingScreen/storyTextBox.txt", TextureAtlas.class).createSprite("text_box");
		storyTextBox.setPosition((1280.0f - storyTextBox.getWidth()) * 0.5f, 800.0f - storyTextBox.getHeight() - 30);

		SkeletonData sd = assetManager.get("assets/loadingScreen/storyPartOne", SkeletonData.class);
		skeletons[0] = new Skeleton(sd);
		animations[0][0] = sd.findAnimation("01s_play");
		animations[0][1] = sd.findAnimation("01s_stop");
		animations[0][2] = sd.findAnimation("02s_play");
		animations[0][3] = sd.findAnimation("02s_stop");
		animations[0][4] = sd.findAnimation("03s_play");
		animations[0][5] = sd.findAnimation("03s_stop");

		SkeletonData sd2 = assetManager.get("assets/loadingScreen/storyPartTwo", SkeletonData.class);
		skeletons[1] = new Skeleton(sd2);
		animations[1][0] = sd2.findAnimation("04s_play");
		animations[1][1] = sd2.findAnimation("04s_stop");
		animations[1][2] = sd2.findAnimation("05s_01_play");
		animations[1][3] = sd2.findAnimation("05s_01_stop");
		animations[1][4] = sd2.findAnimation("05s_02_play");
		animations[1][5] = sd2.findAnimation("05s_02_stop");
		animations[1][6] = sd2.findAnimation("05s_03_play");
		animations[1][7] = sd2.findAnimation("05s_03_stop");

		// Both skeletons are placed at the center of the 1280 by 800 layout.
		for (int i = 0; i < skeletons.length; i++) {
			skeletons[i].setX(640.0f);
			skeletons[i].setY(400.0f);
		}
		// The first caption is shown here; nextFrame shows the rest at each later play slot.
		setStoryText(game.getResourceBundleHandler().getString(textKeyBase + storyTextIndex));
		storyTextIndex++;
	}

	private void setStoryText(String string) {
		storyLabel.setText(game.getResourceBundleHandler().getBoundString(string, (int) storyTextBox.getWidth(), 30, 16));
		// Centers the label inside the text box, then raises it 20 units.
		storyLabel.setPosition((storyTextBox.getWidth() - storyLabel.getTextBoundWidth()) * 0.5f + storyTextBox.getX(), (storyTextBox.getHeight() - storyLabel.getTextBoundHeight()) * 0.5f + storyTextBox.getY() + 20);
	}

	public boolean onClick(float x, float y) {
		// A click skips straight to the next slot, from a play slot to its hold or from a hold to
		// the next play slot, and is always reported as handled.
		nextFrame();
		return true;
	}

	private boolean nextFrame() {
		boolean result = false;
		// time restarts for every slot, because play slots end when it passes their duration and
		// draw applies each animation from 0.
		time = 0;
		animationIndex++;
		// Leaving the row (past index 7 or onto a null slot) moves to the next part; past the last
		// part the indices are stepped back onto the last hold so draw still has a valid
		// animation.
		if ((animationIndex >= animations[storyPartIndex].length) || (animations[storyPartIndex][animationIndex] == null)) {
			storyPartIndex++;
			if (storyPartIndex >= 2) {
				storyPartIndex--;
				animationIndex--;
				endStory();
				return result;
			} else {
				animationIndex = 0;
			}
		}

		// Only play slots change captions. Trace: setup shows text 1, then the play slots show 2
		// and 3 in part one and 4, 5, 6, 6 in part two, since the index is clamped at 6.
		if (animationIndex % 2 == 0) {
			isTransition = false;
			storyTextAlpha = textFadeinInitValue[storyPartIndex][animationIndex / 2];
			setStoryText(game.getResourceBundleHandler().getString(textKeyBase + storyTextIndex));
			storyTextIndex++;
			if(storyTextIndex >= 7){
				storyTextIndex = 6;
			}
		}

		return true;
	}

	private void endStory() {
		isStoryFinished = true;
	}

	public boolean isStoryFinished() {
		return isStoryFinished;
	}

	public void update(float delta) {
		storyTextAlpha += delta;
		if (storyTextAlpha >= 1) {
			storyTextAlpha = 1;
		}

		// Entering a hold slot starts its pause timer once; a play slot ends when time passes its
		// animation's duration.
		if ((animationIndex % 2 == 1) && (!isTransition)) {
			isTransition = true;
			fadeInOutTimer = 0;
		} else if (animationIndex % 2 == 0) {
			if (time > animations[storyPartIndex][animationIndex].getDuration()) {
				nextFrame();
			}
		}
		// The timer also counts the delta of the frame that started it; after the story ends this
		// keeps restarting on the last hold, which only sets the finished flag again.
		if (isTransition) {
			fadeInOutTimer += delta;
			if (fadeInOutTimer >= frameStopTime[storyPartIndex][animationIndex / 2]) {
				nextFrame();
				isTransition = false;
			}
		}
	}
	private void drawStoryText(Batch batch){
		storyTextBox.draw(batch, storyTextAlpha);
		storyLabel.draw(batch, storyTextAlpha);
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// update runs before time moves, so a slot change made there resets time before this
		// frame's delta is added.
		float deltaTime = Gdx.graphics.getDeltaTime();
		update(deltaTime);
		lastTime = time;
		time += deltaTime;

		events.clear();
		// Events between the last and current time are collected into the reused list, without
		// looping.
		animations[storyPartIndex][animationIndex].apply(skeletons[storyPartIndex], lastTime, time, false, events);
		skeletons[storyPartIndex].updateWorldTransform();
		skeletons[storyPartIndex].update(deltaTime);
		// The batch must be a SpriteBatch for this cast to succeed.
		skeletonRenderer.draw((SpriteBatch) batch, skeletons[storyPartIndex]);
		// The caption box and label use storyTextAlpha and are drawn over the skeleton.
		drawStoryText(batch);
	}
}

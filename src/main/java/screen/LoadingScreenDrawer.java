/*
 * Shows a loading screen as a scene2d actor: for about three seconds of accumulated draw time it
 * shows only the company logo, then it switches for good to an animated sky, the background, a
 * progress bar and a connection label with cycling dots. The constructor builds the label and then
 * every sprite from the atlas. Callers then push progress through setLoadingProgress and can poll
 * isShowingLogo to learn whether the logo phase is still running. All timing comes from the frame
 * delta inside draw, so nothing advances unless the actor is drawn.
 */
package screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import service.SoundManager;

import tool.MyAnimation;

import uiObject.MyNinePatch;
import uiObject.PercentageBar;
import uiObject.ShadowLabel;

public class LoadingScreenDrawer extends Actor {

	private TextureAtlas						atlas;
	private LordaTec							game;

	private MyAnimation							lightAnimation;
	private Sprite								mainBackground;
	private Sprite								cLogo;
	private PercentageBar						loadingBar;
	private ShadowLabel							conditionLabel;
	private String								connectionPhase		= "";
	private float								labelTime;
	private String[]							dotString			= { ".", "..", "...", "...." };
	private int									dotStringIndex		= 0;
	/**
	 * Seconds accumulated from the second draw call on; drives both the logo phase and the sky
	 * animation and is never reset.
	 */
	private float								time;
	private boolean								isStarted			= false;
	private boolean								isShowingCLogo		= true;
	private boolean								isPlayLogoSound		= true;
	private int									viewportWidth		= 1280;
	private int									viewportHeight		= 800;

	public LoadingScreenDrawer(LordaTec game, TextureAtlas atlas, int viewportWidth, int viewportHeight) {
		this.game = game;
		this.atlas = atlas;
		this.isShowingCLogo = true;
		this.isPlayLogoSound = true;
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;

		conditionLabel = game.getLabelManager().getDefalutlLabe(true, Color.WHITE);
		connectionPhase = game.getResourceBundleHandler().getString("normalPhase.connecting");
		conditionLabel.setText(connectionPhase + ".");
		// Centered horizontally using the width of the text with one dot.
		conditionLabel.setPosition((viewportWidth - conditionLabel.getTextBoundWidth()) * 0.5f, 80);
		setupGraphic();
	}

	private void setupGraphic() {
		int heightChanged = 0;
		float heightScale = 0f;

		// With store 3 and screen type 0 the iPad background is tried and the logo is squashed to
		// 0.8125 of its height; if that region lookup gives null, the default background below is
		// used and the logo keeps its full height.
		if (GameSetting.STORE == 3 && GameSetting.screenType == 0) {
			mainBackground = atlas.createSprite("loading_page_ipad");
			heightChanged = 500;
			heightScale = 1 - 0.1875f;
		}
		if (mainBackground == null) {
			mainBackground = atlas.createSprite("loading_page");
			heightChanged = 500;
			heightScale = 1f;
		}
		{
			mainBackground.setSize(viewportWidth, viewportHeight);
			// Three sky frames, each full width and 500 tall, pinned to the top edge (y = 800 -
			// 500 = 300 for the default viewport), switching every 0.2 s.
			Sprite[] sprites = new Sprite[3];
			for (int i = 0; i < sprites.length; i++) {
				sprites[i] = atlas.createSprite("loading_sky_a" + (i + 1));
				sprites[i].setSize(viewportWidth, heightChanged);
				sprites[i].setPosition(0, viewportHeight - heightChanged);
			}
			lightAnimation = new MyAnimation(sprites, 0.2f);
		}

		MyNinePatch bgBar = new MyNinePatch(atlas.findRegion("loading_bar_a"), 50, 48, 0, 0);
		MyNinePatch barWell = new MyNinePatch(atlas.findRegion("loading_bar_b"), 19, 19, 0, 0);
		// The bar is centered for its 468-unit width; with an 800-high viewport it sits at y = 80.
		loadingBar = new PercentageBar(game, (int) ((viewportWidth - 468) * 0.5f), (int) (viewportHeight - 720), bgBar, barWell);
		loadingBar.defineComponentPosition(0, 0, 34, 31, 468, 401);
		loadingBar.setPercentage(0);

		cLogo = atlas.createSprite("company_logo");
		cLogo.setSize(cLogo.getWidth(), cLogo.getHeight() * heightScale);
		cLogo.setPosition((int) ((viewportWidth - cLogo.getWidth()) * 0.5f), (int) ((viewportHeight - cLogo.getHeight()) * 0.5f));
		// The logo starts black; draw turns it white between 0.5 and 2.5 s.
		cLogo.setColor(0, 0, 0, 1);
	}

	public void setLoadingProgress(float loadingProgress) {
		loadingBar.setPercentage(loadingProgress);
	}

	public boolean isShowingLogo() {
		return this.isShowingCLogo;
	}

	@Override
	public void draw(Batch batch, float alpha) {
		// The first call only marks the actor started, so time stays 0 on the first frame.
		if (isStarted) {
			this.time += Gdx.graphics.getDeltaTime();
		} else {
			isStarted = true;
		}

		// Timeline: 0 to 0.5 s black logo, 0.5 to 2.5 s white logo plus a single play of the logo
		// sound, 2.5 to 3 s black again, and from 3 s the flag drops so the next frame starts the
		// loading view; the logo is still drawn on the frame that crosses 3 s.
		if (isShowingCLogo) {
			if (this.time >= 3) {
				this.isShowingCLogo = false;
			} else if (this.time >= 2.5f) {
				this.cLogo.setColor(0, 0, 0, 1);
			} else if (this.time >= 0.5f) {
				this.cLogo.setColor(1, 1, 1, 1);
				if (this.isPlayLogoSound) {
					this.isPlayLogoSound = false;
					game.getSoundManager().play(SoundManager.FarmSound.LOGO_SOUND);
				}
			}
			this.cLogo.draw(batch);

		} else {
			// The sky frame is picked from total time, so it starts about 3 s into its sequence;
			// the background is drawn after it and covers it where opaque.
			lightAnimation.getKeyFrame(time).draw(batch);
			mainBackground.draw(batch);
			loadingBar.draw(batch, 0);
			conditionLabel.draw(batch, 1);
			labelTime += Gdx.graphics.getDeltaTime();
			// Every 0.2 s the suffix advances through ".", "..", "...", "...." by index modulo 4;
			// the first change shows "..", because the constructor already set one dot.
			if (labelTime > 0.2) {
				labelTime = 0;
				dotStringIndex++;
				conditionLabel.setText(connectionPhase + dotString[dotStringIndex % dotString.length]);
			}
		}

	}
}

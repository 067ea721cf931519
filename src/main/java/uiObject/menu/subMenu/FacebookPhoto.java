package uiObject.menu.subMenu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import calnoNia.building.dataHolder.FacebookData;

import lordaTec.LordaTec;

import tool.FBPhotoManager;

import uiObject.LabelWrapper;
import uiObject.MyNinePatch;
import uiObject.TransUiObjectHolder;
import uiObject.item.GraphicItem;

/**
 * A player's picture in a frame: the Facebook photo once FBPhotoManager has fetched it (a default
 * face until then), optionally the level in a star, and a mark when the player follows this user.
 * It is the photo holder FBPhotoManager calls back.
 */
public class FacebookPhoto extends TransUiObjectHolder implements FBPhotoManager.FBPhotoHolder {
	private FacebookData facebookData;
	private String userId = "";
	private int userLevel = 0;
	private String farmName = "";

	private boolean isShowLevel;
	private boolean isFollowTo = false;

	private GraphicItem photo;
	private Sprite defaultPhoto;
	private GraphicItem levelStar;
	private LabelWrapper levelWrapper;
	private GraphicItem followMark;

	public FacebookPhoto(LordaTec game, int poX, int poY, int size, int width, int height, boolean isShowLevel) {
		super(game, poX, poY, Math.max(size, 4), width, height);
		this.isShowLevel = isShowLevel;
		setupBackgroundGraphic(new MyNinePatch(game.getGraphicManager().getAltas(69).findRegion("photo_frame"), 16, 16, 16, 16));

		defaultPhoto = game.getGraphicManager().getAltas(69).createSprite("photo_default");
		photo = new GraphicItem(game, 0, 0);
		photo.setupGraphic(new Sprite(defaultPhoto));
		photo.setSize(width - 16, height - 16);
		addUiObject(photo, 8, 8);

		followMark = new GraphicItem(game, 0, 0);
		followMark.setupGraphic(game.getGraphicManager().getAltas(69).createSprite("icon_follow"));
		followMark.setIsVisible(false);
		addUiObject(followMark, width - followMark.getWidth() + 10, height - followMark.getHeight() + 10);

		if (isShowLevel) {
			levelStar = new GraphicItem(game, 0, 0);
			levelStar.setupGraphic(game.getGraphicManager().getAltas(69).createSprite("icon_star"));
			addUiObject(levelStar, -20, -20);
			levelWrapper = new LabelWrapper(game, game.getLabelManager().getOutlineLabel(3, Color.WHITE, Color.BLACK), 0, 0);
			levelWrapper.setTextBounding(true, true);
			levelWrapper.setFlows(false, false, false, false);
			levelWrapper.setSize(levelStar.getWidth(), levelStar.getHeight());
			addUiObject(levelWrapper, -20, -20);
		}
	}

	public void setFacebookData(FacebookData facebookData) {
		this.facebookData = facebookData;
	}

	public FacebookData getFacebookData() {
		return facebookData;
	}

	/**
	 * Another user: new ids and names, the photo back to the default face until fetched.
	 */
	public void resetWithNewData(String userId, int userLevel, String farmName, String facebookId) {
		this.userId = userId;
		this.userLevel = userLevel;
		this.farmName = farmName;
		if (facebookData == null) {
			facebookData = new FacebookData();
		}
		facebookData.set_user_id(userId);
		facebookData.set_user_level(userLevel);
		facebookData.set_user_world_name(farmName);
		facebookData.set_facebook_id(facebookId);
		facebookData.setPhoto(null);
	}

	/**
	 * The shown parts back to a user without a photo or mark.
	 */
	public void resetUserDataUI() {
		photo.getGraphic().set(defaultPhoto);
		photo.setSize(width - 16, height - 16);
		followMark.setIsVisible(false);
		updateStructure();
	}

	/**
	 * Shows the level (and, if given, the name under the level).
	 */
	public void setUserData(int userLevel, String name) {
		this.userLevel = userLevel;
		if (isShowLevel) {
			levelWrapper.setText(name == null || name.equals("") ? Integer.toString(userLevel) : userLevel + " " + name);
		}
	}

	public void setIsFollowTo(boolean isFollowTo) {
		this.isFollowTo = isFollowTo;
		followMark.setIsVisible(isFollowTo);
	}

	/**
	 * A ready picture (e.g. an NPC's face) instead of a fetched photo.
	 */
	public void setPhoto(Sprite sprite) {
		if (sprite != null) {
			photo.getGraphic().set(sprite);
			photo.setSize(width - 16, height - 16);
			updateStructure();
		}
	}

	public String getUserId() {
		return userId;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public String getFarmName() {
		return farmName;
	}

	@Override
	public String getFBID() {
		return facebookData == null ? null : facebookData.get_facebook_id();
	}

	/**
	 * The fetched photo (shared with other holders, so it is copied); null when the fetch failed.
	 */
	@Override
	public void callback(Sprite sprite) {
		if (sprite != null && sprite.getTexture() != null) {
			if (facebookData != null) {
				facebookData.setPhoto(sprite);
			}
			setPhoto(sprite);
		}
	}

	@Override
	public void draw(Batch batch, float delta) {
		super.draw(batch, delta);
	}
}

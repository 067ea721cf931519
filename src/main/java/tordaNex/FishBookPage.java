/*
 * A two-sided book page for the fish book: each page keeps separate background sprites and UI
 * objects for its front and back faces. The owning book builds a page by calling one of the three
 * init methods to load face graphics from JSON, then setPageNo for the number labels and
 * addUiObject for the photo frames. Update and draw act only on the face chosen by the inherited
 * isFront flag, and touches are resolved per face by the two face getters. isContainFishPhotoFrame
 * lets the book find which page and face hold a given fish.
 */
package tordaNex;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;

import tool.TouchAble;

import uiObject.LabelWrapper;
import uiObject.ShadowLabel;
import uiObject.UiObject;
import uiObject.menu.subMenu.Page;

public class FishBookPage extends Page {
	
	/**
	 * Position of this page in the book's page array; the book uses it to work out how many pages
	 * to turn.
	 */
	private final int pageIndex;
	/**
	 * Background sprites for each face, drawn beneath that face's UI objects.
	 */
	private Array<Sprite> frontBg, backBg;
	// frontUiObject
	private Array<UiObject> fUiObjects, bUiObjects;
			
	public FishBookPage(LordaTec game, int pageIndex, float pageWidth, float pageHeight) {
		super(game, pageWidth, pageHeight);
		this.pageIndex = pageIndex;
		frontBg = new Array<Sprite>();
		backBg = new Array<Sprite>();
		fUiObjects = new Array<UiObject>(3);
		bUiObjects = new Array<UiObject>(3);
	}

	public void setPageNo(int frontFaceNo, int backFaceNo)
	{
		ShadowLabel label;
		LabelWrapper wrap;
		// A number of zero or below skips the label, which is how the first page's front and the
		// last page's back (both passed -1) stay unnumbered.
		if (frontFaceNo > 0) 
		{
			label = getShadowLabel(frontFaceNo);
			// Centers the label horizontally, so a 400-wide page with a 30-wide label puts it at x
			// = 185, and places it 40 units below the top edge.
			wrap = new LabelWrapper(game, label, (int)((pageWidth - label.getWidth())*0.5f), (int)(pageHeight - 40));
			fUiObjects.add(wrap);
		}
		
		if (backFaceNo > 0) 
		{
			label = getShadowLabel(backFaceNo);
			wrap = new LabelWrapper(game, label, (int)((pageWidth - label.getWidth())*0.5f), (int)(pageHeight - 40));
			bUiObjects.add(wrap);
		}
	}
	
	private ShadowLabel getShadowLabel(int NO)
	{
		ShadowLabel label = game.getLabelManager().getLabel(false, 0);
		label.setColor(Color.BLACK);
		// A page number of 7 is shown as "-7-".
		label.setText("-" + Integer.toString(NO) + "-");
		return label;
	}
	
	public void addUiObject(UiObject uiObject, boolean isFront) 
	{
		if (isFront) fUiObjects.add(uiObject);
		else bUiObjects.add(uiObject);
	}
	
	public void initFirstPage(float pageWidth, float pageHeight, JsonObject data)
	{
		JsonObject sub;
		// first page f face
		sub = data.get("first_page_f_face").getAsJsonObject();
		addFaceGraphics(frontBg, sub.get("graphics").getAsJsonArray());

		// back face
		sub = data.get("back_face").getAsJsonObject();
		addFaceGraphics(backBg, sub.get("graphics").getAsJsonArray());
	}
	
	public void initLastPage(float pageWidth, float pageHeight, JsonObject data)
	{
		JsonObject sub;
		// front face
		sub = data.get("front_face").getAsJsonObject();
		addFaceGraphics(frontBg, sub.get("graphics").getAsJsonArray());
		
		// last page b face
		sub = data.get("last_page_b_face").getAsJsonObject();
		addFaceGraphics(backBg, sub.get("graphics").getAsJsonArray());
	}
	
	public void initInnerPage(float pageWidth, float pageHeight, JsonObject data)
	{
		JsonObject sub;
		// front face
		sub = data.get("front_face").getAsJsonObject();
		addFaceGraphics(frontBg, sub.get("graphics").getAsJsonArray());
		
		// back face
		sub = data.get("back_face").getAsJsonObject();
		addFaceGraphics(backBg, sub.get("graphics").getAsJsonArray());
	}
	
	private void addFaceGraphics(Array<Sprite> sprites, JsonArray jsonArray)
	{
		TextureAtlas atlas = game.getGraphicManager().getTordaNexAtlas(0);
		Sprite sprite;
		JsonObject jsonObject;
		// Each element must be an object with name, w, h, flipX, flipY, x and y; a flip value of 1
		// flips that axis and any other value leaves it unflipped.
		for (JsonElement jsonElement: jsonArray)
		{
			jsonObject = (JsonObject) jsonElement;
			sprite = atlas.createSprite(jsonObject.get("name").getAsString());
			sprite.setSize(jsonObject.get("w").getAsInt(), jsonObject.get("h").getAsInt());
			sprite.setFlip(jsonObject.get("flipX").getAsInt()==1, jsonObject.get("flipY").getAsInt()==1);
			sprite.setPosition(jsonObject.get("x").getAsInt(), jsonObject.get("y").getAsInt());
			sprites.add(sprite);
		}
	}
	
	/*
	 * return 0: no contain
	 * return 1: front contain
	 * return 2: back contain
	 * */
	public int isContainFishPhotoFrame(String fishId)
	{
		for (UiObject uiObject: fUiObjects)
		{
			if (uiObject.getClass() == FishPhotoFrame.class)
			{
				// Matches only the exact FishPhotoFrame class, not subclasses. The front face is
				// searched first, so an id found on both faces returns 1.
				if (((FishPhotoFrame)uiObject).getFishId().equals(fishId)) return 1;
			}
		}
		
		for (UiObject uiObject: bUiObjects)
		{
			if (uiObject.getClass() == FishPhotoFrame.class)
			{
				if (((FishPhotoFrame)uiObject).getFishId().equals(fishId)) return 2;
			}
		}
		
		return 0;
	}
	
	public int getPageIndex()
	{
		return pageIndex;
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		
		// Only the currently shown face is updated; the hidden face's objects stay frozen.
		if (isFront) for (UiObject uiObject: fUiObjects) uiObject.update(delta);
		else for (UiObject uiObject: bUiObjects) uiObject.update(delta);
	}

	@Override
	protected TouchAble getFrontFaceTouchAble(int x, int y) {
		TouchAble touchedObject = null;
		for (UiObject uiObject: fUiObjects) 
		{
			touchedObject = uiObject.detectTouch(x, y, 0, 0);
			// The first object in insertion order that claims the touch wins; setPageNo runs
			// before the frames are added, so the number label is checked first.
			if (touchedObject != null) break;
		}
		
		return touchedObject;
	}

	@Override
	protected TouchAble getBackFaceTouchAble(int x, int y) {
		TouchAble touchedObject = null;
		for (UiObject uiObject: bUiObjects) 
		{
			touchedObject = uiObject.detectTouch(x, y, 0, 0);
			if (touchedObject != null) break;
		}
		
		return touchedObject;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (isFront)
		{
			// Backgrounds are drawn first so that frames and labels appear on top of them.
			for (Sprite sprite: frontBg) sprite.draw(batch);
			for (UiObject uiObject: fUiObjects) uiObject.draw(batch, parentAlpha);
		}
		else
		{
			for (Sprite sprite: backBg) sprite.draw(batch);
			for (UiObject uiObject: bUiObjects) uiObject.draw(batch, parentAlpha);
		}
	}
}

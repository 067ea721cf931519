/*
 * A button made from a nine-patch background and one centered text label, held in the slot arrays
 * of a transformable UI holder. createBt picks a green or yellow background and a matching label
 * colour, then calls addLabel. addLabel wraps the label in a single-row, size-bounded LabelWrapper
 * that sits in slot 0. setLabelText and setSize later assume that slot 0 holds this wrapper. A
 * private lock flag gates both state changes and gray drawing.
 */
package uiObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

import service.LabelManager;

public class LabelButton extends TransUiObjectHolder{
	public static final int GREEN = 0, YELLOW = 1;
	
	private int textYOffset = 0;
	/**
	 * This private field is the one read by setIsLock, setState and draw in this class.
	 */
	private boolean isLock = false;
	
	public LabelButton(LordaTec game, int x, int y, int n, int width, int height) {
		super(game, x, y, n, width, height);
		
		setIsButton(true);
		setCanTransform(true);
	}
	
	@Override
	public void setIsLock(boolean isLock) {
		this.isLock = isLock;
	}

	/**
	 * The wrapper is 90 pixels narrower than the button, and single-row bounding shrinks the font
	 * until the text fits; with a 300x80 button the wrapper is 210x80 and sits at x 45. It uses
	 * the next holder slot, so capacity comes from the n given to the constructor.
	 */
	public ShadowLabel addLabel(ShadowLabel label) {
		LabelWrapper wrapper = new LabelWrapper(game, label, 0, 0);
		wrapper.setTextBounding(true, true);
		wrapper.setFlows(false, false, false, false);
		wrapper.setSize(width-90, height);
		
		int xReferHolder = (int) ((width - wrapper.getWidth())*0.5f);
		int yReferHolder = (int) ((height - wrapper.getHeight())*0.5f) + textYOffset;		
		
		uiObjects[currentUiObjectSize] = wrapper;
		uiObjectPosition[currentUiObjectSize][0] = xReferHolder;	
		uiObjectPosition[currentUiObjectSize][1] = yReferHolder;
		currentUiObjectSize++;
		
		return label;
	}
	
	/**
	 * Assumes addLabel has already filled slot 0, and stores the recomputed offset both in the
	 * wrapper and in the holder's slot table.
	 */
	public void setLabelText(String str) {
		LabelWrapper wrapper = (LabelWrapper) uiObjects[0];
		wrapper.setText(str);
		
		int xReferHolder = (int) ((width - wrapper.getWidth())*0.5f);
		int yReferHolder = (int) ((height - wrapper.getHeight())*0.5f) + textYOffset;		
		
		wrapper.setPosition(xReferHolder, yReferHolder, poX, poY);
		
		uiObjectPosition[0][0] = xReferHolder;	
		uiObjectPosition[0][1] = yReferHolder;
	}
	
	@Override
	public void setSize(int width, int height) {
		// Only the wrapper's box is updated here; its stored offsets stay as they were until
		// setLabelText recomputes them.
		super.setSize(width, height);
		
		if(uiObjects[0] != null && uiObjects[0] instanceof LabelWrapper) {
			LabelWrapper wrapper = (LabelWrapper) uiObjects[0];
			wrapper.setSize(width-90, height);
		}
	}
	
	@Override
	public void setState(int state) {
		// Unlike Button, a locked LabelButton ignores every state change, including
		// TOUCHOUT_STATE.
		if(isLock == false) this.state = state;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(isVisible) {
			// The batch matrix is saved, combined with this holder's transform, used for drawing,
			// and then restored; this path draws without the gray shader even when locked.
			if(canTransform && isTransforming) {
				oldTransformMatrix.set(batch.getTransformMatrix());
				tempTransformMatrix.set(batch.getTransformMatrix());
				computeTransform();
				tempTransformMatrix.mul(newTransformMatrix);
				batch.setTransformMatrix(tempTransformMatrix);
				
				if(backgroundGraphic != null) backgroundGraphic.draw(batch);
				for(int i = 0; i < currentUiObjectSize; i ++) uiObjects[i].draw(batch, parentAlpha);
				batch.setTransformMatrix(oldTransformMatrix);
			}
			else if(isLock) {
				batch.setShader(game.getGrayColorShader());
				
				if(backgroundGraphic != null) backgroundGraphic.draw(batch);
				for(int i = 0; i < currentUiObjectSize; i ++) uiObjects[i].draw(batch, parentAlpha);
				
				batch.setShader(null);
			}
			else {
				if(backgroundGraphic != null) backgroundGraphic.draw(batch);
				for(int i = 0; i < currentUiObjectSize; i ++) uiObjects[i].draw(batch, parentAlpha);
			}
		}
	}
	
	/**
	 * Any type other than GREEN produces the yellow style; a one-slot holder is enough because
	 * only the label is added.
	 */
	public static LabelButton createBt(LordaTec game, int w, int h, int type, int fontSizeType) {
		LabelButton bt = new LabelButton(game, 0, 0, 1, w, h);
		
		ShadowLabel label;

		if(type == GREEN) {
			bt.setupBackgroundGraphic(new MyNinePatch(
					game.getGraphicManager().getAltas(69).findRegion("long_button_green"),
					52, 52, 0, 0));
			label = game.getLabelManager().getLabel(true, fontSizeType, Color.WHITE, LabelManager.c_003600);
		} else {
			bt.setupBackgroundGraphic(new MyNinePatch(
					game.getGraphicManager().getAltas(69).findRegion("long_button_yellow"),
					52, 52, 0, 0));
			label = game.getLabelManager().getLabel(true, fontSizeType, Color.WHITE, LabelManager.c_450d00);
		}

		bt.addLabel(label);
		
		return bt;
	}
	
	
	public static LabelButton createBt(LordaTec game, int w, int h, int type) {
		// Uses font size type 3 as the default.
		return createBt(game, w, h, type, 3);
	}
	
	
	
}

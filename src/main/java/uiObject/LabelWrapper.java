/*
 * Positions a ShadowLabel inside a width-by-height box, either by fitting the text into the box or
 * by letting the box take the text's size. setTextBounding and setSize configure the box before
 * setText runs. Multi-row mode wraps the text through the resource bundle handler and then shrinks
 * the font if it overflows the height, while single-row mode only shrinks the font to fit the
 * width. changePosition then aligns the label inside the box according to the four flows flags.
 */
package uiObject;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

public class LabelWrapper extends UiObject {
	protected int width, height;
	protected ShadowLabel label;
	private float alpha = 1;
	/**
	 * An estimated pixels-per-character figure passed to getBoundString for line wrapping.
	 */
	protected int characterWidth = 20;
	protected boolean is_text_bound_by_size = false;
	protected boolean is_single_row = false;
	/**
	 * The order is left, right, down, up; left wins over right and down wins over up, and with
	 * neither flag set the axis is centred.
	 */
	protected boolean[] flows = {true, false, true, false};
	
	protected LabelWrapper(LordaTec game, int x, int y) {
		super(game, x, y);
	}
	
	/**
	 * The vertical offset is measured on a fixed sample text, so it does not depend on what str
	 * contains.
	 */
	public LabelWrapper(LordaTec game, String str, int x, int y) {
		super(game, x, y);	
		
		label = game.getLabelManager().getLabel(true, 0);
		label.setText("Default");
		label.setPosition(poX, poY+label.getTextBoundHeight()*0.5f);
		label.setText(str);
		setCharacterWidth();
	}
	
	public LabelWrapper(LordaTec game, ShadowLabel label, int x, int y) {
		super(game, x, y);
		
		this.label = label;	
		this.label.setPosition(poX, poY+label.getTextBoundHeight()*0.5f);
		setCharacterWidth();
	}
	
	/**
	 * Size type 0 gives 12, type 3 gives 18 and any other type gives 24, doubled for language
	 * types 1, 10 and 11; for example, type 3 under language 10 gives 36.
	 */
	protected void setCharacterWidth() {
		int type = label.getSizeType();
		if(type == 0) characterWidth = 12;
		else if(type == 3) characterWidth = 18;
		else characterWidth = 24;
		
		if(GameSetting.languageType == 1 
				|| GameSetting.languageType == 11
				|| GameSetting.languageType == 10) 
		{
			characterWidth *= 2;
		}
	}
	
	public ShadowLabel getLabel() {
		return label;
	}
	
	/**
	 * Single-row mode is kept only when bounding is on; otherwise it is forced off.
	 */
	public void setTextBounding(boolean is_text_bound_by_size, boolean is_single_row) {
		this.is_text_bound_by_size = is_text_bound_by_size;
		
		if(is_text_bound_by_size) {
			this.is_single_row = is_single_row;
		} else this.is_single_row = false;
	}
	
	public void setFlows(boolean is_flows_left, boolean is_flows_right, boolean is_flows_down, boolean is_flows_up) {
		flows[0] = is_flows_left;
		flows[1] = is_flows_right;
		flows[2] = is_flows_down;	
		flows[3] = is_flows_up;
	}
	
	/**
	 * The scale is reset first, so fitting always starts from the base size rather than
	 * compounding an earlier shrink; size type 100 uses 1.45 as its base.
	 */
	public void setText(String text) {
		if(label.getSizeType() == 100) {
			label.setFontScale(1.45f);
		} else {
			label.setFontScale(1.0f);
		}
		
		String bound_text = (is_text_bound_by_size && !is_single_row) ? 
				game.getResourceBundleHandler().getBoundString(text, width, 0, characterWidth) : text;
		
		label.setText(bound_text);
		
		// bound again
		if(is_text_bound_by_size && !is_single_row) {
			// Example: a box height of 80 with wrapped text 100 high at scale 1.0 gives a new
			// scale of 0.8.
			int heightDiff = (int) (height - label.getTextBoundHeight());
			if(heightDiff < 0) {
				float currentScale = label.getFontScaleY();
				label.setFontScale(height/label.getTextBoundHeight()*currentScale);
			}
		} else if(is_text_bound_by_size && is_single_row) {
			// Example: a box width of 210 with text 300 wide at scale 1.0 gives a new scale of
			// 0.7.
			int widthDiff = (int) (width-label.getTextBoundWidth());
			if(widthDiff < 0) {
				float currentScale = label.getFontScaleX();
				label.setFontScale(width/label.getTextBoundWidth()*currentScale);
			}
		}
		
		// When unbounded, the box follows the rendered text, so later alignment places the label
		// flush with it.
		if(!is_text_bound_by_size) {
			width = (int) label.getTextBoundWidth();
			height = (int) label.getTextBoundHeight();
		}
	}
	
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public void setFontScale(float scale) {
		label.setFontScale(scale);
	}
	
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
	
	public int getWidth() {
		return is_text_bound_by_size ? width : (int) label.getTextBoundWidth();
	}
	
	public int getHeight() {
		return is_text_bound_by_size ? height : (int) label.getTextBoundHeight();
	}

	/**
	 * Example of a centred x: width 200, text 150, poX 10 and parentX 100 give 25 + 110 = 135;
	 * every y branch adds half the text height, the same offset the constructors apply.
	 */
	@Override
	public void changePosition(float parentX, float parentY) {
		// setting x
		if(flows[0]) {
			// flow left
			label.setX(poX+parentX);
		} else if(flows[1]) {
			// flow right
			label.setX(poX+parentX+(width-label.getTextBoundWidth()));
		} else {
			// flow middle
			label.setX((width-label.getTextBoundWidth())*0.5f+poX+parentX);
		}
		
		// setting y
		if(flows[2]) {
			// flow down
			label.setY(poY+parentY+label.getTextBoundHeight()*0.5f);
		}
		else if(flows[3]) {
			// flow up
			label.setY(poY+parentY+(height-label.getTextBoundHeight())+label.getTextBoundHeight()*0.5f);
		} else {
			// flow middle
			label.setY((height-label.getTextBoundHeight())*0.5f+poY+parentY+label.getTextBoundHeight()*0.5f);
		}
	}

	@Override
	public void update(float delta) {
		
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(isVisible) {
			// Uses the wrapper's own alpha and ignores parentAlpha.
			label.draw(batch, alpha);	
		}
	}

}

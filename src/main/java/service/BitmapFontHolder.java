package service;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * The fonts that MyBitmapFontLoader generates from one font file, as one asset of the AssetManager.
 * LabelManager takes them over and disposes them.
 */
public class BitmapFontHolder {

	private BitmapFont[] fonts;

	public BitmapFontHolder(BitmapFont[] fonts) {
		this.fonts = fonts;
	}

	public BitmapFont[] getFonts() {
		return fonts;
	}
}

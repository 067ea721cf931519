package service;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Disposable;

/**
 * The fonts that MyBitmapFontLoader generates from one font file, as one asset of the AssetManager,
 * which disposes them when the asset is unloaded.
 */
public class BitmapFontHolder implements Disposable {

	private BitmapFont[] fonts;

	public BitmapFontHolder(BitmapFont[] fonts) {
		this.fonts = fonts;
	}

	public BitmapFont[] getFonts() {
		return fonts;
	}

	@Override
	public void dispose() {
		for (BitmapFont font : fonts) {
			if (font != null)
				font.dispose();
		}
	}
}

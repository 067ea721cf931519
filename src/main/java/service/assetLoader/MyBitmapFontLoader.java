/*
 * Builds a FreeType-generated BitmapFont for AssetManager, wrapped in a BitmapFontHolder.
 * loadAsync picks an extra glyph set from the parameter's language code and opens the generator.
 * loadSync then generates a size-24 font from the default characters plus that set, and disposes
 * the generator. The two phases share state only through the chars and generator fields.
 */
package service.assetLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;

import service.BitmapFontHolder;
import service.LabelManager;

public class MyBitmapFontLoader extends AsynchronousAssetLoader<BitmapFontHolder, MyBitmapFontLoader.MyBitmapFontParameter>{

	private String chars;

	private FreeTypeFontGenerator generator = null;
	private BitmapFontHolder bitmapFontHolder;

	public MyBitmapFontLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override  // runs on a worker thread, may read files
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, MyBitmapFontParameter parameter) {
		// Reset first, so a code that no case matches, such as -1 or 24, gets only the default
		// characters.
		chars = "";
		// language type decides which extra glyph set the font is generated with
		switch(parameter.languageType){
		case 0:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			chars = "";
			break;
		case 1:
			chars = LabelManager.CHINESE_CHARS;
			break;
		case 10:
			chars = LabelManager.JAPANESE_CHARS;
			break;
		case 11:
			chars = LabelManager.KOREAN_CHARS;
			break;
		case 12:
			chars = LabelManager.RUSSIAN_CHARS;
			break;
		case 13:
			chars = LabelManager.ARABIC_CHARS;
			break;
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
			chars = "";
			break;
		case 22:
			chars = LabelManager.THAI_CHARS;
			break;
		case 23:
			chars = LabelManager.VIET_CHARS;
			break;
		}
		
		// Opens the font through Gdx.files.internal on the raw file name, not through the
		// resolver's file handle.
		generator =  new FreeTypeFontGenerator(Gdx.files.internal(fileName));
	}

	@Override  // runs on the OpenGL thread
	public BitmapFontHolder loadSync(AssetManager manager, String fileName, FileHandle file, MyBitmapFontParameter parameter) {
		FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
		
		// Only slot 0 is filled here.
		BitmapFont[] bmpFonts = new BitmapFont[2];
		param.size =24;
		// The language glyphs are appended to FreeType's default set; with an empty chars the font
		// covers only the default set.
		param.characters= FreeTypeFontGenerator.DEFAULT_CHARS + chars;
		bmpFonts[0] = generator.generateFont(param);
		bitmapFontHolder = new BitmapFontHolder( bmpFonts);
		
		generator.dispose();
		
		return bitmapFontHolder;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, MyBitmapFontParameter parameter) {
		// Returning null declares no dependencies for AssetManager to load first.
		return null;
	}

	public static class MyBitmapFontParameter extends AssetLoaderParameters<BitmapFontHolder>{
		/**
		 * Numeric language code read by the switch in loadAsync; for example, 1 selects the
		 * Chinese set and 22 the Thai set.
		 */
		public final int languageType;
		
		public MyBitmapFontParameter(int languageType){
			this.languageType = languageType;
		}
	}

}

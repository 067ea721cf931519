/*
 * Reads a whole text file into a String for libGDX's AssetManager. loadAsync reads the file
 * through the resolver and stores the text in a field, and loadSync then returns that field. The
 * two calls must therefore run in that order for the same file, with no other load in between.
 */
package service.assetLoader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class TextFileLoader extends AsynchronousAssetLoader<String, TextFileLoader.TextFileParameter> {
	
	/**
	 * Holds the text from loadAsync until loadSync returns it; it is null until the first
	 * loadAsync has run.
	 */
	private String content = null;

	public TextFileLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextFileParameter parameter) {
		FileHandle myFile = resolve(fileName);
		this.content = myFile.readString();

	}

	@Override
	public String loadSync(AssetManager manager, String fileName, FileHandle file, TextFileParameter parameter) {
		return this.content;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextFileParameter parameter) {
		// Null tells the AssetManager this asset has no other assets to load first.
		return null;
	}
	
	public static class TextFileParameter extends AssetLoaderParameters<String>{
		
	}
	
}

/*
 * Loads a ParticleEffect for AssetManager, taking its images from a TextureAtlas that must already
 * be loaded, since no dependency is declared. All the work happens in loadAsync. loadSync only
 * returns the effect kept in the field.
 */
package service.assetLoader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class ParticleEffectLoader extends AsynchronousAssetLoader<ParticleEffect, ParticleEffectLoader.ParticleEffectParameter>{
private ParticleEffect effect = null;
	
	public ParticleEffectLoader(FileHandleResolver resolver) {
		super(resolver);
	}
	
	@Override  // runs on a worker thread, may read files
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, ParticleEffectParameter parameter) {
		TextureAtlas atls;
		// Without a parameter, the atlas name comes from the effect path. For example, "fx/fire"
		// uses "fx/fire.txt".
		if(parameter != null){
			atls = manager.get(parameter.fileName,TextureAtlas.class );
		}else{
			atls = manager.get(fileName + ".txt", TextureAtlas.class);
		}
		// The effect file comes through the resolver, unlike the atlas, which comes from the
		// manager.
		FileHandle effectFile = resolve(fileName);
		effect  = new ParticleEffect();
		effect.load(effectFile, atls);
	}

	@Override  // runs on the OpenGL thread
	public ParticleEffect loadSync(AssetManager manager, String fileName, FileHandle file, ParticleEffectParameter parameter) {
		return effect;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ParticleEffectParameter parameter) {
		return null;
	}
	
	
	public static class ParticleEffectParameter extends AssetLoaderParameters<ParticleEffect>{
		/**
		 * AssetManager key of the atlas that holds the effect's images.
		 */
		public final String fileName;
		
		public ParticleEffectParameter(String atlasFileName){
			fileName = atlasFileName;
		}
	}

}

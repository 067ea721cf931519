/*
 * Loads Spine SkeletonData for AssetManager from a base path with no extension. ".skel" is
 * appended for binary data and ".json" otherwise. The attachments come from a TextureAtlas that
 * must already be in the manager, since getDependencies declares none. Parsing happens in
 * loadAsync. loadSync only returns the stored result.
 */
package service.assetLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

public class SkeletonDataLoader extends AsynchronousAssetLoader<SkeletonData, SkeletonDataLoader.SkeletonDataParameter>{


	private SkeletonData skeletonData = null;
	
	public SkeletonDataLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override  // runs on a worker thread, may read files
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, SkeletonDataParameter parameter) {
		TextureAtlas atlas;
		// A missing parameter means scale 1, an atlas named after the file, and binary data.
		if(parameter == null) parameter = new SkeletonDataParameter(1f, "", true);
		
		// An empty atlas name derives the atlas from the base path. For example, "anim/cow" uses
		// atlas "anim/cow.txt" and data "anim/cow.skel".
		if(parameter.atlasName.equals("") == false){
			atlas = manager.get(parameter.atlasName,TextureAtlas.class );
		}else{
			atlas = manager.get(fileName + ".txt", TextureAtlas.class);
		}
		
		if(parameter.isBinary){
			 SkeletonBinary skeletonBinary = new SkeletonBinary(atlas);
			// Scale is set before reading, so it applies to the loaded positions and lengths.
			skeletonBinary. setScale(parameter.scale);
			// Reads through Gdx.files.internal, so the resolver passed to the constructor is not
			// used for the skeleton file.
			skeletonData = skeletonBinary.readSkeletonData(Gdx.files.internal(fileName + ".skel"));
		}else{
			SkeletonJson skeletonJson = new SkeletonJson(atlas);
			skeletonJson.setScale(parameter.scale);
			skeletonData = skeletonJson.readSkeletonData(Gdx.files.internal(fileName + ".json"));
		}
	}

	@Override  // runs on the OpenGL thread
	public SkeletonData loadSync(AssetManager manager, String fileName,FileHandle file, SkeletonDataParameter parameter) {
		return skeletonData;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName,FileHandle file, SkeletonDataParameter parameter) {
		return null;
	}
	
	
	public static class SkeletonDataParameter extends AssetLoaderParameters<SkeletonData>{
		public final float scale;
		public final String atlasName;
		/**
		 * Chooses the ".skel" binary reader when true and the ".json" reader when false.
		 */
		public final boolean isBinary;
		
		public SkeletonDataParameter(float scale,String atlasName,boolean isBinary){
			this.scale = scale;
			this.atlasName = atlasName;
			this.isBinary = isBinary;
		}
	}
}

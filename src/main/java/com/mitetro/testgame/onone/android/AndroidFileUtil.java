/*
 * Android implementation of the platform FileUtil interface, reading and writing game data as text
 * or JSON in three places: a directory under external storage, the app's private files directory,
 * and the packaged assets. Each file method builds its target path from a root plus dirPath,
 * creates the directory, then opens streams. Exceptions are caught and logged through GeneralTool,
 * so callers get an empty string or null instead of an error. The activity supplies the files
 * directory and the asset manager, so those methods depend on it until releaseReference clears it.
 */
package com.mitetro.testgame.onone.android;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonWriter;
import com.badlogic.gdx.utils.Base64Coder;

import lordaTec.GameSetting;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import platformAPI.FileUtil;

import tool.GeneralTool;

public class AndroidFileUtil implements FileUtil{
	/**
	 * Used for getFilesDir and the asset manager; the external-storage methods use Environment
	 * instead.
	 */
	private AndroidLauncher activity;

	//Constructor
	public AndroidFileUtil(AndroidLauncher activity){
		this.activity = activity;
	}
	
	// Read External Storage file
	@Override
	public String readExtFile(String dirPath, String fileName) {
		String str = "";
		// When the external-storage flag is false, the result is the same empty string a missing
		// file gives.
		if(GameSetting.externalStorageAvailable) {
			try {
				File SDCardRoot = new File(Environment.getExternalStorageDirectory() + "/" + dirPath);
				// Creates the directory even on a read; a missing file then makes FileInputStream
				// throw, which is logged and returns "".
				SDCardRoot.mkdirs();
				File file = new File(SDCardRoot,fileName);
				FileInputStream fIn = new FileInputStream(file);
				BufferedReader myReader=new BufferedReader(new InputStreamReader(fIn));

				String aDataRow = "";
				while ((aDataRow = myReader.readLine()) != null) {
					// readLine strips line endings, so lines are joined with nothing between them:
					// "a\nb" reads back as "ab".
					str += aDataRow;
				}

				myReader.close();
				fIn.close();
			} catch (Exception ex) {
				GeneralTool.println("Read file error : " + ex);
			}
		}
		return str;
	}

	// Write External Storage file
	@Override
	public void writeExtFile(String dirPath, String fileName, String data) {
		// When the writeable flag is false, the write is skipped with no log.
		if(GameSetting.externalStorageWriteable) {
			try {
				File SDCardRoot = new File(Environment.getExternalStorageDirectory() + "/" + dirPath);
                SDCardRoot.mkdirs();
				File file = new File(SDCardRoot,fileName);
				// createNewFile does nothing if the file exists; FileOutputStream then truncates
				// it, so old content is always replaced.
				file.createNewFile();
				FileOutputStream fOut = new FileOutputStream(file);
				try {
					OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
					myOutWriter.write(data);
					// Closing the writer flushes its buffer; the finally block still closes the
					// stream if the write throws.
					myOutWriter.close();
				} finally {
					fOut.close();
				}
			} catch (Exception ex) {
				GeneralTool.println("Write file error : " + ex);
			}
		}
	}

	// Write Internal Storage file
	@Override
	public void writeInternalFile(String dirPath, String fileName, Gson gson, JsonObject jsonObject) {
		try {
			File SDCardRoot = new File(activity.getFilesDir() + "/" + dirPath);
            SDCardRoot.mkdirs();
			File file = new File(SDCardRoot,fileName);
			file.createNewFile();
			FileOutputStream fOut = new FileOutputStream(file);
			try {
				OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
				JsonWriter jsonWriter = new JsonWriter(myOutWriter);
				// The stored file is a wrapper object {"JsonDataObj": ...}, and readInternalFile
				// returns that whole wrapper, so callers must look up JsonDataObj themselves.
				jsonWriter.beginObject();
				jsonWriter.name("JsonDataObj");
				gson.toJson(jsonObject, jsonWriter);
				jsonWriter.endObject();
				jsonWriter.close();
			} finally {
				fOut.close();
			}
		} 
		catch (Exception ex) {
			GeneralTool.println("Write file error : " + ex);
		}
	}

	// Read Internal Storage file
	@Override
	public JsonElement readInternalFile(String dirPath, String fileName, JsonParser jsonParser) {
		JsonElement jsonElement = null;
		try {
			File SDCardRoot = new File(activity.getFilesDir() + "/" + dirPath);
            SDCardRoot.mkdirs();
			File file = new File(SDCardRoot,fileName);
			FileInputStream fIn = new FileInputStream(file);
			try {
				BufferedReader myReader=new BufferedReader(new InputStreamReader(fIn));
				jsonElement= jsonParser.parse(myReader);
				myReader.close();
			} finally {
				fIn.close();
			}
		} catch (Exception ex) {
			// Any failure, including a missing file or malformed JSON, yields null.
			jsonElement = null;
			GeneralTool.println("Read file error : " + ex);
		}
		return jsonElement;
	}
	
	// Read Assets file
	@Override
	public String readAssets(String filename) {
		StringBuilder returnString = new StringBuilder();
	    InputStream fIn = null;
	    InputStreamReader isr = null;
	    BufferedReader input = null;
	    try {
	        fIn = activity.getResources().getAssets().open(filename);
	        isr = new InputStreamReader(fIn);
	        input = new BufferedReader(isr);
	        String line = "";
	        // Lines are concatenated without separators, as in readExtFile.
	        while ((line = input.readLine()) != null) {
	            returnString.append(line);
	        }
	    } catch (Exception e) {
	    	GeneralTool.println("Read assets text error : " + e);
	    } finally {
	        try {
	            // A failure while closing is logged, but the text already read is still returned.
	            if (isr != null) isr.close();
	            if (fIn != null) fIn.close();
	            if (input != null) input.close();
	        } catch (Exception ex) {
	        	GeneralTool.println("Read assets text error : " + ex);
	        } 
	    }
	    return returnString.toString();
	}
	
	// Read Assets file (Base64 encoded file)
	@Override
	public String readEncryptedFileFromAsset(String filename){
		String returnText = "";
		StringBuilder returnBuilder = new StringBuilder();
	    InputStream fIn = null;
	    InputStreamReader isr = null;
	    BufferedReader input = null;
	    try {
	        fIn = activity.getResources().getAssets().open(filename);
	        isr = new InputStreamReader(fIn);
	        input = new BufferedReader(isr);
	        String line = "";
	        while ((line = input.readLine()) != null) {
	        	returnBuilder.append(line);
	        }
	        // Decoding runs on the joined text, so line breaks in the Base64 source are dropped
	        // first; if decoding throws, "" is returned, not partial text.
	        returnText = Base64Coder.decodeString(returnBuilder.toString());
	        
	    } catch (Exception ex) {
	    	GeneralTool.println("Read assets text error : " + ex);
	    } finally {
	        try {
	            if (isr != null) isr.close();
	            if (fIn != null) fIn.close();
	            if (input != null) input.close();
	        } catch (Exception ex) {
	        	GeneralTool.println("Read assets text error : " + ex);
	        } 
	    }
	    return returnText;
	}
	
	@Override
	public void releaseReference() {
		// Drops the activity so it can be collected; later internal-file and asset calls fail
		// inside their try blocks and return null or "".
		activity = null;
	}
	
}

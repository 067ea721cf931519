/*
 * Downloads one profile photo for FetchPhotoManager and reports the result through its callback.
 * Depending on type it either asks the Graph endpoint for the picture URL of the id and then
 * downloads that URL, or downloads a known URL directly. The image bytes are decoded into a Pixmap
 * on this thread. The Texture and Sprite are built on the rendering thread, which also delivers
 * the success callback. facebookDataIndex and flagIndex are only passed back, so the manager can
 * store the photo and free the slot.
 */
package server;

import com.google.gson.JsonObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import tool.GeneralTool;

public class FetchPhotoThread extends Thread{
	public static final int GET_FACEBOOKPHOTOURL=0;
	public static final int GET_FACEBOOKPHOTO=1;
	private FetchPhotoManager fetchPhotoManager=null;
	private String facebookID=null;
	private String photoUrl=null;
	private String facebookName=null;
	private int type;
	private int facebookDataIndex;
	private int flagIndex;
	
	public FetchPhotoThread(FetchPhotoManager fetchPhotoManager,int type,String facebookID,String photoUrl,int facebookDataIndex,int flagIndex)
	{
		this.fetchPhotoManager=fetchPhotoManager;
		this.type=type;
		this.facebookID=facebookID;
		this.photoUrl=photoUrl;
		this.facebookDataIndex=facebookDataIndex;
		this.flagIndex=flagIndex;
	}
	
	@Override
	public void run() {
		switch(type)
		{
		case GET_FACEBOOKPHOTOURL:
			getFacebookPhotoUrl();
			// The lookup's return value is not checked; a null photoUrl makes getFacebookPhoto
			// report failure instead.
			getFacebookPhoto();
			break;
		case GET_FACEBOOKPHOTO:
			getFacebookPhoto();
			break;
		}
	}


	
	private boolean getFacebookPhotoUrl()
	{
		if(facebookID==null||facebookID.equals(""))
		{
			photoUrl=null;
			return false;
		}
		// redirect=false makes the reply JSON holding data.url rather than the 100 by 100 image
		// itself.
		String path="https://graph.facebook.com/v2.2/" +new String(facebookID)+ "/picture?redirect=false&width=100&height=100";
		//get photo url
		photoUrl=null;
		HttpURLConnection con=null;
		try {
			URL url=new URL(path);
			con=(HttpURLConnection)url.openConnection();
			con.setReadTimeout(20000);
			con.setConnectTimeout(20000);
			con.setUseCaches(false);
			con.setDoInput(true);
			con.connect();
			String result=readInputStream(con,url.toString());
			if(result!=null)
			{
				JsonObject jsObject=fetchPhotoManager.getJsonObject(result);
				if(jsObject!=null)
				{
					// Expects a reply shaped like {"data":{"url":...}}; a missing field throws and
					// is caught below, leaving photoUrl null.
					photoUrl=jsObject.get("data").getAsJsonObject().get("url").getAsString();
				}
				return true;
			}
			else
			{
				GeneralTool.println("facebook photo URL failed to get!");
				return false;
			}
		} catch (Exception e) {
			GeneralTool.println("facebook photo URL error : "+e);
			return false;
		}finally{
			if(con!=null){
				con.disconnect();
			}
		}
	}
	
	/**
	 * Every exit reaches callback, directly on failure or through the posted runnable on success;
	 * a path that skipped it would leave the manager's slot in THREADING, so its work would never
	 * finish.
	 */
	private boolean getFacebookPhoto()
	{
		if(photoUrl==null||photoUrl.equals(""))
		{
			fetchPhotoManager.callback(facebookDataIndex, flagIndex, 0, null, null);
			return false;
		}
		String path=photoUrl;
		//get photo bitmap
		HttpURLConnection con=null;
		try {
			URL url=new URL(path);
			con=(HttpURLConnection)url.openConnection();
			con.setReadTimeout(20000);
			con.setConnectTimeout(20000);
			con.setUseCaches(false);
			con.setDoInput(true);
			con.connect();
			byte[] data=readInputStreamByte(con, url.toString());
			if(data!=null)
			{
				// Decoding happens here, off the rendering thread; the pixmap is disposed only
				// after the texture has been built from it.
				final Pixmap pixmap = new Pixmap(data, 0, data.length);
				// textures must be created on the rendering thread
				Gdx.app.postRunnable(new Runnable() {
					
					@Override
					public void run() {
						Texture texture=new Texture(pixmap);
						Sprite sprite=new Sprite(texture);
						pixmap.dispose();
						fetchPhotoManager.callback(facebookDataIndex, flagIndex, 1, sprite,facebookName);
					}
				});
				return true;
			}
			else
			{
				GeneralTool.println("facebook photo to get!");
				fetchPhotoManager.callback(facebookDataIndex, flagIndex, 0, null, null);
				return false;
			}
		} catch (Exception e) {
			GeneralTool.println("facebook photo error : "+e);
			fetchPhotoManager.callback(facebookDataIndex, flagIndex, 0, null, null);
			return false;
		} finally{
			if(con!=null){
				con.disconnect();
			}
		}
	}
	
	private byte[] readInputStreamByte(HttpURLConnection con,String urlString)
	{
		ByteArrayOutputStream bos=new ByteArrayOutputStream();
		InputStream is=null;
		try
		{
			int res=con.getResponseCode();
			// On a 500 reply the body is read from the error stream, since getInputStream throws
			// for error codes.
			if(res==HttpURLConnection.HTTP_INTERNAL_ERROR)
			{
				is=con.getErrorStream();
			}
			else
			{
				is=con.getInputStream();
			}
			byte[] buffer=new byte[256];
			int len=0;
			// Copies in 256-byte chunks until read reports the end; any exception returns null,
			// which getFacebookPhoto treats as failure.
			while((len=is.read(buffer))>0)
			{
				bos.write(buffer,0,len);
			}
			byte[] results=bos.toByteArray();
			return results;
		}
		catch(Exception e)
		{
			GeneralTool.println("InputStream Error(Exception) : "+e);
			return null;
		}
		finally
		{
			try
			{
				is.close();
				bos.close();
			}
			catch(Exception e)
			{
				GeneralTool.println("InputStream : "+e);
			}
		}

		
	}
	
	private String readInputStream(HttpURLConnection con,String urlString)
	{
		String result="";
		int res=0;
		InputStream is=null;
		try
		{
			res=con.getResponseCode();
			if(res==HttpURLConnection.HTTP_INTERNAL_ERROR)
			{
				is=con.getErrorStream();
			}
			else
			{
				is=con.getInputStream();
			}
			BufferedReader reader=new BufferedReader(new InputStreamReader(is));
			String line=reader.readLine();
			result=line;
			// Lines are joined without separators; an empty body makes the first readLine return
			// null, so the method returns null.
			while((line=reader.readLine())!=null)
			{
				result+=line;
			}
			return result;
		}
		catch(Exception e)
		{
			// The returned text is not JSON, so getJsonObject returns null and photoUrl stays
			// null.
			result="http response code :"+res+" ,error : "+e;
			GeneralTool.println("InputStream Error(Exception) : "+e);
			return result;
		}
		finally
		{
			try
			{
				is.close();
			}
			catch(Exception e)
			{
				GeneralTool.println("InputStream : "+e);
			}
		}
	}
}

/*
 * Background thread that fetches one user's profile picture for FBPhotoManager using two requests.
 * run first asks the Graph API for a JSON description whose data.url field gives the image
 * address, stored in photoUrl, and then downloads and decodes that image. The boolean results are
 * ignored; the second step relies only on photoUrl, so any failure in the first leaves it null and
 * is reported as a null texture. Every path of getFacebookPhoto ends in exactly one
 * threadCallback, which the manager needs to free its single fetch slot, and on success that call
 * is deferred to the rendering thread.
 */
package tool;

import com.google.gson.JsonObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class FetchPhotoThread extends Thread
{      
    private FBPhotoManager fbPhotoManager;
    private String facebookID;
    private String photoUrl;
    
    public FetchPhotoThread(FBPhotoManager fbPhotoManager, String facebookID)
    {
        basicSetting();
        
        this.fbPhotoManager = null;
        this.facebookID = null;
        this.photoUrl = null;
        
        this.fbPhotoManager = fbPhotoManager;
        this.facebookID = facebookID;
    }
    
    private void basicSetting()
    {
    }
  
    public void run()
    {        
        getFacebookPhotoUrl();
        
        getFacebookPhoto();
    }
    
    private boolean getFacebookPhotoUrl()
    {
        if(facebookID == null || facebookID.equals(""))
        {
            photoUrl = null;
            
            return false;
        }
        
        // redirect=false makes the reply JSON rather than the image itself, for a 60 by 60
        // picture. Each request gets 20-second connect and read timeouts.
        String urlStr = "https://graph.facebook.com/v2.2/" + (new String(facebookID)) + "/picture?redirect=false&width=60&height=60";
        photoUrl = null;
        
        HttpURLConnection connection = null;
        
        try
        {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(20000);
            connection.setConnectTimeout(20000);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.connect();
            
            String response = readInputStream(connection, url.toString());
            
            // A missing data or url field, or a reply that is not a JSON object, throws and lands
            // in the catch, which returns false with photoUrl still null.
            if(response != null)
            {
                JsonObject jsObject = (JsonObject)fbPhotoManager.parse(response);
    
                if(jsObject != null)
                {
                    photoUrl = jsObject.get("data").getAsJsonObject().get("url").getAsString();
                }
            }
            else
            {
                GeneralTool.println("facebook photo URL failed to get!");
                
                return false;
            }
        }
        catch (Exception e)
        {
            GeneralTool.println("facebook photo URL error : " + e);
            
            return false;
        }
        finally
        {
            // The connection is closed on every path, including the early returns.
            if(connection != null)
                connection.disconnect();
        }
        
        return true;
    }
    
    private boolean getFacebookPhoto()
    {
        if(photoUrl == null || photoUrl.equals(""))
        {
            fbPhotoManager.threadCallback(facebookID, null);
            
            return false;
        }
        
        final String urlStr = photoUrl;
        
        HttpURLConnection connection = null;
        
        try
        {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(20000);
            connection.setConnectTimeout(20000);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.connect();
            
            byte[] bytes = readInputStreamByte(connection, url.toString());
            
            if(bytes != null)
            {
                // Pixmap decodes the downloaded image bytes here on the fetch thread; only the
                // texture upload is deferred.
                final Pixmap pixmap = new Pixmap(bytes, 0 , bytes.length);
                
                // Textures must be created on the rendering thread
                Gdx.app.postRunnable(new Runnable()
                {
                    public void run()
                    {                        
                        // The texture holds its own copy of the pixels, so the pixmap can be
                        // disposed straight after.
                        Texture texture = new Texture(pixmap);
                        pixmap.dispose();
                         
                        fbPhotoManager.threadCallback(facebookID, texture);
                    }
                });
            }
            else
            {
                GeneralTool.println("facebook photo to get!");
                
                fbPhotoManager.threadCallback(facebookID, null);
                
                return false;
            }
        }
        catch (Exception e)
        {
            GeneralTool.println("facebook photo error : " + e);            
            fbPhotoManager.threadCallback(facebookID, null);
            
            return false;
        }
        finally
        {
            if(connection != null)
                connection.disconnect();
        }
         
        return true;
    }
    
    /**
     * Reads the whole body into a byte array in 256-byte chunks; for example, 600 bytes arrive as
     * 256, 256 and 88. A 500 response reads the error body instead, and an exception during
     * reading returns null.
     */
    private byte[] readInputStreamByte(HttpURLConnection connection, String path)
    {
        byte[] byteChunk;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream in = null;
        byte[] result = null;
        
        try
        {
            try
            {
                if(connection.getResponseCode() == 500)
                {
                    in = connection.getErrorStream();
                }
                else
                {
                    in = connection.getInputStream();
                }
                
                byteChunk = new byte[256];
                int n;
    
                while((n = in.read(byteChunk)) > 0)
                {
                    baos.write(byteChunk, 0, n);
                }
                
                result = baos.toByteArray();
            }
            catch (Exception e)
            {
                GeneralTool.println("InputStream Error(Exception) : " + e);
            }
        }
        finally
        {
            try
            {
                in.close();
                baos.close();
            }
            catch (Exception e)
            {
                GeneralTool.println("InputStream : " + e);
            }
        }
        
        return result;
    }
    
    /**
     * Joins the body's lines with no separators. An exception gives a text with the response code
     * and the error instead of null.
     */
    private String readInputStream(HttpURLConnection connection, String path)
    {
      String result = null;
      int httpResponseCode = 0;
      
      InputStream in = null;
      
      try
      {
          try
          {
              httpResponseCode = connection.getResponseCode();
              
              if(httpResponseCode == 500)
              {
                  in = connection.getErrorStream();
              }
              else
              {
                  in = connection.getInputStream();
              }
              
              BufferedReader reader = new BufferedReader(new InputStreamReader(in));
              String line = null;
              
              // An empty body makes this first read null, the loop ends at once, and the caller
              // takes the failure branch.
              result = reader.readLine();
              
              while((line = reader.readLine()) != null)
              {
                  result += line; 
              }
          }
          catch (Exception e)
          {
              result = "http response code :" + httpResponseCode + " ,error : " + e;
              GeneralTool.println("InputStream Error(Exception) : " + e);
          }
      }
      finally
      {
          try
          {
              in.close();
          }
          catch (Exception e)
          {
              GeneralTool.println("InputStream : " + e);
          }
      }
      
      return result;
    }
}

/*
 * Caches profile-picture sprites by ID with reference counts and fetches missing ones, one at a
 * time, on a FetchPhotoThread. getFBPhoto answers at once from the cache or queues the holder and
 * its ID. update, fed the frame delta, periodically delivers cached results to queued holders and
 * starts at most one fetch, and threadCallback files the fetched texture and frees the fetch slot.
 * fbTexturesLock guards the cache and threadLock guards the in-flight flag; update and
 * createFetchPhotoThread both take threadLock before fbTexturesLock.
 */
package tool;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class FBPhotoManager
{
    private Object fbTexturesLock;
    private Object threadLock;
    /**
     * True while a fetch thread is out, which limits fetching to one at a time; threadCallback
     * clears it.
     */
    private boolean hasSendOutThread;
    
    /**
     * Starts at 2, so the first pass in update runs after 2 units of delta, and later passes run
     * every FBPhotoDuration (1).
     */
    private float FBPhotoCounter;
    private float FBPhotoDuration;
    
    private Map<String, FBPhoto> fbTextures;
    private LinkedList<FBPhotoHolder> pendingFBPhotoHolders;
    /**
     * Holders to drop from the pending list. They are collected during iteration and removed
     * afterwards, so the LinkedList is not modified while it is being iterated.
     */
    private Array<FBPhotoHolder> removedFBHolders;
    private LinkedList<String> pendingFBIDs;
    
    private Array<FBPhoto> tempFBPhotos;
    
    private JsonParser parser;
    
    public FBPhotoManager()
    {
        basicSetting();
        sectionInit();
    }
    
    private void basicSetting()
    {
        fbTexturesLock = new Object();
        threadLock = new Object();
        
        hasSendOutThread = false;
        
        FBPhotoCounter = 2.0f;
        FBPhotoDuration = 1.0f;
    }
    
    private void sectionInit()
    {
        fbTextures = new HashMap<String, FBPhoto>();
        pendingFBPhotoHolders = new LinkedList<FBPhotoHolder>();
        removedFBHolders = new Array<FBPhotoHolder>(30);
        pendingFBIDs = new LinkedList<String>();
        
        tempFBPhotos = new Array<FBPhoto>(30);
        
        parser = new JsonParser();
    }
    
    public void getFBPhoto(FBPhotoHolder fbPhotoHolder)
    {
        if(fbPhotoHolder.getFBID() == null || fbPhotoHolder.getFBID().equals(""))
            return;
        
        synchronized (fbTexturesLock)
        {
            FBPhoto fbPhoto = fbTextures.get(fbPhotoHolder.getFBID());
            
            if(fbPhoto != null)
            {
                // A cached texture counts one more user, who releases it through removeFBPhoto. An
                // entry without a texture marks a failed fetch and yields null without counting.
                if(fbPhoto.sprite.getTexture() != null)
                {
                    fbPhoto.referenceCount++;
                    fbPhotoHolder.callback(fbPhoto.sprite);
                }
                else
                {
                    fbPhotoHolder.callback(null);
                }
            }
            else
            {
                // The same ID can be queued several times when several holders ask before it
                // arrives; createFetchPhotoThread skips IDs that are already cached.
                pendingFBPhotoHolders.add(fbPhotoHolder);
                pendingFBIDs.add(fbPhotoHolder.getFBID());
            }
        }
    }
    
    public void removeFBPhoto(String FBID)
    {
        if(FBID == null || FBID.equals(""))
            return;
        
        synchronized (fbTexturesLock)
        {
            FBPhoto fbPhoto = fbTextures.get(FBID);
            
            if(fbPhoto != null)
            {
                fbPhoto.referenceCount--;
                
                if(fbPhoto.referenceCount <= 0)
                {
                    if(fbPhoto.sprite.getTexture() != null)
                        fbPhoto.sprite.getTexture().dispose();
                    
                    fbTextures.remove(FBID);
                }
            }
        }   
    }
    
    /**
     * Sweeps entries whose count is at most zero, such as failed fetches or photos fetched for
     * holders that were dropped. Disposing and collecting first, then removing, avoids changing
     * the map during iteration.
     */
    public void tryRemoveFBPhoto()
    { 
        synchronized (fbTexturesLock)
        {
            tempFBPhotos.clear();
            
            for(FBPhoto fbPhoto : fbTextures.values())
            {
                if(fbPhoto.referenceCount <= 0)
                {                    
                    if(fbPhoto.sprite.getTexture() != null)
                    {
                        fbPhoto.sprite.getTexture().dispose();
                    }
                    
                    tempFBPhotos.add(fbPhoto);
                }
            }
            
            // Entries are keyed by FBID, so remove them through the values view
            for(int i = 0, n = tempFBPhotos.size; i < n; i++)
            {
                fbTextures.values().remove(tempFBPhotos.get(i));
            }
        }
    }
    
    /**
     * Disposes every cached texture whatever its count, and does so without taking fbTexturesLock.
     */
    public void dispose()
    {
        for(FBPhoto fbPhoto : fbTextures.values())
        {
            if(fbPhoto.sprite.getTexture() != null)
                fbPhoto.sprite.getTexture().dispose();
        }
        
        fbTextures.clear();
    }
    
    public JsonObject parse(String json)
    {
        synchronized (parser)
        {
            JsonObject jsonObject = (JsonObject) parser.parse(json);
            
            return jsonObject;
        }
    }
    
    /**
     * Returns false only when a fetch is already out, so update retries the ID on a later pass. An
     * ID that is already cached returns true without starting a thread, which drops it from the
     * queue.
     */
    private boolean createFetchPhotoThread(String FBID)
    {
        boolean created = true;
        
        synchronized (threadLock)
        {
            if(!hasSendOutThread)
            {
                synchronized (fbTexturesLock)
                {
                    if(fbTextures.get(FBID) == null)
                    {
                        new FetchPhotoThread(this, FBID).start();
                        hasSendOutThread = true;
                    }
                }
            }
            else
            {
                created = false;
            }
        }
        
        return created;
    }
    
    /**
     * Runs on the fetch thread on failure and on the rendering thread on success. The flag is
     * cleared first so the next update can start another fetch. Once 100 entries are cached, the
     * result is not stored and any texture is disposed, so holders waiting for that ID stay
     * pending.
     */
    public void threadCallback(String FBID, Texture texture)
    {
        synchronized (threadLock)
        {
            hasSendOutThread = false;
        }
        
        synchronized (fbTexturesLock)
        {
            if(fbTextures.size() < 100)
            {            
                if(texture == null)
                {
                    fbTextures.put(FBID, new FBPhoto(new Sprite()));
                }
                else
                {
                    fbTextures.put(FBID, new FBPhoto(new Sprite(texture)));
                }
            }
            else
            {
                if(texture != null)
                    texture.dispose();
            }
        }
    }
    
    public void update(float delta)
    {
        FBPhotoCounter -= delta;
        
        if(FBPhotoCounter < 0.0f)
        {
            FBPhotoCounter = FBPhotoDuration;
            
            synchronized (threadLock)
            {
            synchronized (fbTexturesLock)
            {
                // Holders whose photo has arrived get their callback and leave the list, and those
                // with a null ID leave without one. The rest wait for a later pass.
                for(FBPhotoHolder fbPhotoHolder : pendingFBPhotoHolders)
                {
                    if(fbPhotoHolder.getFBID() != null)
                    {
                        FBPhoto fbPhoto = fbTextures.get(fbPhotoHolder.getFBID());
                        
                        if(fbPhoto != null)
                        {
                            if(fbPhoto.sprite.getTexture() != null)
                            {
                                fbPhotoHolder.callback(fbPhoto.sprite);
                                fbPhoto.referenceCount++;
                            }
                            else
                            {
                                fbPhotoHolder.callback(null);
                            }
                            removedFBHolders.add(fbPhotoHolder);
                        }
                    }
                    else
                    { 
                        removedFBHolders.add(fbPhotoHolder);
                    }
                }
                
                // Trims at most one holder per pass, the newest, once more than 70 are pending.
                // With 75 pending, 74 remain, before delivered holders are removed.
                if(pendingFBPhotoHolders.size() > 70)
                {
                    pendingFBPhotoHolders.removeLast();
                }
            }
            }
            
            for(FBPhotoHolder fbPhotoHolder : removedFBHolders)
            {
                pendingFBPhotoHolders.remove(fbPhotoHolder);
            }
            
            removedFBHolders.clear();
            

            // Starts at most one fetch per pass; the ID leaves the queue only when
            // createFetchPhotoThread accepts it.
            if(pendingFBIDs.size() > 0)
            {
                String FBID = pendingFBIDs.getFirst();
                
                if(createFetchPhotoThread(FBID))
                    pendingFBIDs.removeFirst();
            }
        }
    }
    
    /**
     * A sprite with no texture records a failed fetch, so the ID is not fetched again while the
     * entry exists.
     */
    private static class FBPhoto
    {
        public Sprite sprite;
        public int referenceCount = 0;
        
        public FBPhoto(Sprite sprite)
        {
            this.sprite = sprite;
        }
    }
    
    /**
     * callback runs inside getFBPhoto or inside update, on whichever thread calls them, with null
     * when the fetch failed.
     */
    public interface FBPhotoHolder
    {
        public String getFBID();
        public void callback(Sprite sprite);
    }
}

/*
 * Fetches profile photos for a list of FacebookData entries using a fixed set of worker slots,
 * each slot running at most one FetchPhotoThread at a time. startWork hands over the list. The
 * game loop's update then calls check, which starts a thread for the next unhandled entry in each
 * free slot. isWorking is cleared once the list is exhausted and every slot is free. Threads
 * report back through callback, which stores the photo and frees the slot, and getJsonObject lets
 * them share one parser under a lock.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.badlogic.gdx.graphics.g2d.Sprite;

import calnoNia.building.dataHolder.FacebookData;

import java.util.LinkedList;

import tool.GeneralTool;

public class FetchPhotoManager {

	//flag
	public static final int THREADING=0;
	public static final int FINISHTHREAD=1;
	
	//general data
	private int currentFacebookDataIndex;
	private boolean isWorking=false;
	/**
	 * One state per slot, THREADING or FINISHTHREAD; its length fixes how many downloads can run
	 * at once.
	 */
	private int[] flags;
	private LinkedList<FacebookData> facebookDatas;
	private JsonParser parser=new JsonParser();
	
	public FetchPhotoManager(int numOfThread)
	{
		flags=new int[numOfThread];
		for(int i=0;i<flags.length;i++)
		{
			flags[i]=FINISHTHREAD;
		}
	}

	//1.main method
	public void startWork(LinkedList<FacebookData> facebookDatas)
	{
		// An empty list returns before touching any state, so a previous isWorking value stays as
		// it was.
		if(facebookDatas.size()<=0)
		{
			return;
		}
		isWorking=true;
		currentFacebookDataIndex=0;
		this.facebookDatas=facebookDatas;
		for(int i=0;i<flags.length;i++)
		{
			flags[i]=FINISHTHREAD;
		}
	}
	
	public boolean hasFinishedWork()
	{
		return !isWorking;
	}
	
	public JsonObject getJsonObject(String rawData)
	{
		// Worker threads share this single parser, so parsing is serialized on it; any failure,
		// including the cast when the text is not a JSON object, yields null.
		synchronized(parser)
		{
			try
			{
				JsonObject jsObject=(JsonObject)parser.parse(rawData);
				return jsObject;
			}
			catch(Exception e)
			{
				GeneralTool.println("Parse Photo Error : "+e);
				return null;
			}
		}
	}
	
	public void callback(int facebookDataIndex,int flagIndex,int resultCode,Sprite sprite,String facebookName)
	{
		synchronized(facebookDatas)
		{
			if(facebookDataIndex>=0&&facebookDataIndex<facebookDatas.size())
			{
				// The sprite is stored even on failure, when it is null.
				facebookDatas.get(facebookDataIndex).setPhoto(sprite);
				if(facebookName!=null)
				{
					facebookDatas.get(facebookDataIndex).setFacebookName(facebookName);
				}
				if(resultCode==0)
				{
					GeneralTool.println("facebook-->failed");
				}
				else
				{
					GeneralTool.println("facebook-->finish! : "+facebookDataIndex);
					if(facebookDatas.get(facebookDataIndex).getPhoto()==null)
					{
						GeneralTool.println("Photo failed");
					}
					else
					{
						GeneralTool.println("Photo success");
					}
				}
			}
		}
		
		// Taken only after the list lock is released, so this method never holds both locks at
		// once, while update holds flags and then facebookDatas.
		synchronized(flags)
		{
			flags[flagIndex]=FINISHTHREAD;
		}
	}
	
	//2.auto Control
	public void update(float delta)
	{
		if(isWorking)
		{
			synchronized(flags)
			{
				synchronized(facebookDatas)
				{
					check();
				}
			}
		}
	}
	
	//3.inner working method
	public void check()
	{
		// work is done once every thread has finished and all data has been handed out
		for(int i=0;i<flags.length;i++)
		{
			if(flags[i]!=THREADING)
			{
				if(i==flags.length-1)
				{
					if(currentFacebookDataIndex>=facebookDatas.size())
					{
						isWorking=false;
						return;
					}
				}
			}
			else
			{
				break;
			}
		}
		
		// Example with 3 slots and 5 entries: the first call starts entries 0, 1 and 2 and leaves
		// the index at 3; later calls start 3 and 4 as slots come free, and once the index is 5
		// and all slots are free the first loop ends the work.
		if(currentFacebookDataIndex<facebookDatas.size())
		{
			for(int i=0;i<flags.length;i++)
			{
				if(flags[i]==FINISHTHREAD&&currentFacebookDataIndex<facebookDatas.size())
				{
					flags[i]=THREADING;
					FacebookData facebookData=facebookDatas.get(currentFacebookDataIndex);
					// Without a stored URL the thread first looks the URL up from the id, then
					// downloads it.
					if(facebookData.getPhotoUrl()==null)
					{
						new FetchPhotoThread(this,FetchPhotoThread.GET_FACEBOOKPHOTOURL,facebookData.get_facebook_id(),facebookData.getPhotoUrl(),currentFacebookDataIndex,i).start();
					}
					else
					{
						new FetchPhotoThread(this,FetchPhotoThread.GET_FACEBOOKPHOTO,facebookData.get_facebook_id(),facebookData.getPhotoUrl(),currentFacebookDataIndex,i).start();
					}
					currentFacebookDataIndex++;
				}
			}
		}
	}

	

	
}

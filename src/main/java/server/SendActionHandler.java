/*
 * Queues outgoing game actions in four channels and sends them to the server on SendAndFetchThread
 * workers, either every checkDuration seconds from update or at once through sendData. General
 * actions are wrapped into complete JSON requests when pushed and are sent one batch at a time,
 * gated by generalActionFlag. Transition, error and same-world actions are joined into
 * comma-separated strings, and each string is wrapped and sent whole as soon as it is non-empty.
 * Buffers and flags are guarded by this instance's lock, and the static send id counter by the
 * class lock.
 */
package server;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import java.util.LinkedList;

import tool.GeneralTool;

public class SendActionHandler {

	//send flag
	public final static int SENDING=0;
	public final static int IDEL_SUCCESS=1;
	public final static int IDEL_FAILED=2;
	
	//action send id
	public static int action_send_id=0;
	
	//action batch
	public static class ActionBatch{
		/**
		 * Complete JSON request text, built at push time.
		 */
		public String batchData;
		public String uid;
		public int actionNum;
	}
	
	private LordaTec game;
	/**
	 * SENDING while a general batch is in flight; the other three flags are set but never read in
	 * this class.
	 */
	private int generalActionFlag;
	private int transitionActionFlag;
	private int errorFlag;
	private int sameWorldActionFlag;
	
	private LinkedList<ActionBatch> generalActionBuffers;
	private String transitionActionBuffer="";
	private String errorBuffer="";
	private String sameWorldActionBuffer="";
	
	private float timer=0;
	/**
	 * Seconds between send rounds, in the same units as update's delta.
	 */
	private float checkDuration=2;

	public SendActionHandler(LordaTec game)
	{
		this.game=game;
		this.generalActionFlag=IDEL_SUCCESS;
		this.transitionActionFlag=IDEL_SUCCESS;
		this.errorFlag=IDEL_SUCCESS;
		this.sameWorldActionFlag=IDEL_SUCCESS;
		this.generalActionBuffers=new LinkedList<ActionBatch>();
		resetActionSendId();
	}
	
	public static int getActionSendId()
	{
		// Hands out the current value and advances it: with the counter at 0 the call returns 0
		// and leaves 1, so getCurrentSendId reports the next id to be issued.
		synchronized (SendActionHandler.class) {
			action_send_id++;
			return action_send_id-1;
		}
	}
	
	public static int getCurrentSendId()
	{
		synchronized (SendActionHandler.class) {
			return action_send_id;
		}
	}
	
	public static void resetActionSendId()
	{
		synchronized (SendActionHandler.class) {
			action_send_id=0;
		}
	}
	
	public void setGeneralActionFlag(int flagState)
	{
		synchronized (this) {
			this.generalActionFlag=flagState;
		}
	}
	
	public void setTransitionActionFalg(int flagState)
	{
		synchronized (this) {
			this.transitionActionFlag=flagState;
		}
	}
	
	public void setErrorFlag(int flagState)
	{
		synchronized (this) {
			this.errorFlag=flagState;
		}
	}
	
	public void setSameWorldFlag(int flagState)
	{
		synchronized (this) {
			this.sameWorldActionFlag=flagState;
		}
	}
	
	public void pushToGeneralActionBuffer(String type,String batch,int actionNum)
	{
		synchronized (this) {
			String uid=GeneralTool.getUniqueString();
			String str="";
			// The world id is captured now, at push time, whereas the other channels read it when
			// sent; batch is placed inside the actions array unchanged, so it must already be
			// comma-joined action JSON.
			str="{\"data\":{\"user_id\":\""+GameSetting.user_id+"\",\"world_id\":\""+getCurrentWorldId()+"\",\"uid\":\""+uid+"\",\"type\":\""+type+"\",\"actions\":[".concat(batch);
			str+="]}}";
			ActionBatch actionBatch=new ActionBatch();
			actionBatch.batchData=str;
			actionBatch.uid=uid;
			actionBatch.actionNum=actionNum;
			this.generalActionBuffers.add(actionBatch);
		}
	}
	
	public void pushToTransitionActionBuffer(String batch)
	{
		synchronized (this) {
			// Joins entries with commas: pushing a then b yields "a,b", which sendTransitionAction
			// wraps as "actions":[a,b].
			if(transitionActionBuffer.length()!=0)
			{
				transitionActionBuffer+=",";
				transitionActionBuffer+=batch;
			}
			else
			{
				transitionActionBuffer+=batch;
			}
		}
	}
	
	public void pushToErrorBuffer(String batch)
	{
		synchronized (this) {
			if(errorBuffer.length()!=0)
			{
				errorBuffer+=",";
				errorBuffer+=batch;
			}
			else
			{
				errorBuffer+=batch;
			}
		}
	}
	
	public void pushToSameWorldActionBuffer(String batch)
	{
		synchronized (this) {
			if(sameWorldActionBuffer.length()!=0)
			{
				sameWorldActionBuffer+=",";
				sameWorldActionBuffer+=batch;
			}
			else
			{
				sameWorldActionBuffer+=batch;
			}
		}
	}
	
	public void sendGeneralAction()
	{
		synchronized (this) {
			// Only one general batch is in flight at a time; the flag leaves SENDING only through
			// setGeneralActionFlag or resetFlag.
			if(generalActionBuffers.size()==0||generalActionFlag==SENDING||generalActionFlag==IDEL_FAILED)
			{
				if(generalActionFlag==IDEL_FAILED)
				{
					// A failed state drops every queued batch, and it keeps dropping new ones
					// until the flag is set back to IDEL_SUCCESS.
					generalActionBuffers.clear();
				}
				return;
			}
			else
			{
				ActionBatch actionBatch=generalActionBuffers.getFirst();
				generalActionBuffers.removeFirst();
				generalActionFlag=SENDING;
				new SendAndFetchThread(game, this,2, actionBatch.batchData,actionBatch.uid, actionBatch.actionNum).start();
			}
		}
	}
	
	public void sendTransitionAction()
	{
		synchronized (this) {
			if(transitionActionBuffer.length()==0)
			{
				return;
			}
			else
			{
				String uid=GeneralTool.getUniqueString();
				String str="";
				str="{\"data\":{\"user_id\":\""+GameSetting.user_id+"\",\"world_id\":\""+getCurrentWorldId()+"\",\"uid\":\""+uid+"\",\"type\":\"transition\",\"actions\":[";
				str+=transitionActionBuffer;
				str+="]}}";				
				String tempData=new String(str);
				// The buffer is emptied as soon as its contents are copied into the request, so
				// actions pushed later go into the next round.
				transitionActionBuffer="";
				new SendAndFetchThread(game, this,3, tempData,uid).start();
			}
		}
	}
	
	public void sendErrorMessage()
	{
		synchronized (this) {
			if(errorBuffer.length()==0)
			{
				return;
			}
			else{
				String uid=GeneralTool.getUniqueString();
				String str="";
				str="{\"data\":{\"user_id\":\""+GameSetting.user_id+"\",\"world_id\":\""+getCurrentWorldId()+"\",\"uid\":\""+uid+"\",\"type\":\"general\",\"actions\":[";
				str+=errorBuffer;
				str+="]}}";				
				String tempData=new String(str);
				errorBuffer="";
				new SendAndFetchThread(game, this,4, tempData,uid).start();
			}
		}
	}
	
	private String getCurrentWorldId()
	{
		String result="seriousErrorNoWorldId";
		try{
			// On the player's own world this is the world id; otherwise it is the friend's id plus
			// "-farm", e.g. friend 42 gives "42-farm". Any exception keeps the fallback text.
			result=game.getMessageHandler().isReallyOnOwnWorld()?
					game.getGameSystemDataHolder().getPlayerInformationHolder().getWorldId()
					:game.getGameSystemDataHolder().getPlayerInformationHolder().getFriendId()+"-farm";
		}
		catch(Exception e)
		{
			//need to handle
		}
		return result;
	}
	
	public void sendSameWorldActionBuffer()
	{
		synchronized (this) {
			if(sameWorldActionBuffer.length()==0)
			{
				return;
			}
			else{
				String uid=GeneralTool.getUniqueString();
				String str="";
				str="{\"data\":{\"user_id\":\""+GameSetting.user_id+"\",\"world_id\":\""+getCurrentWorldId()+"\",\"uid\":\""+uid+"\",\"type\":\"general\",\"actions\":[";
				str+=sameWorldActionBuffer;
				str+="]}}";				
				String tempData=new String(str);
				sameWorldActionBuffer="";
				new SendAndFetchThread(game, this,6, tempData,uid).start();
			}
		}
	}
	
	public boolean hasSendAllAction()
	{
		boolean temp=true;
		synchronized (this) {
			if(generalActionBuffers.size()!=0)
			{
				temp=false;
			}
			else if(!transitionActionBuffer.equals(""))
			{
				temp=false;
			}
			else if(!errorBuffer.equals(""))
			{
				temp=false;
			}
			else if(!sameWorldActionBuffer.equals(""))
			{
				temp=false;
			}
			else if(generalActionFlag!=IDEL_SUCCESS&&generalActionFlag!=IDEL_FAILED)
			{
				temp=false;
			}
		}
		return temp;
	}
	
	public void clearBuffer()
	{
		synchronized (this) {
			generalActionBuffers.clear();
			transitionActionBuffer="";
			errorBuffer="";
			sameWorldActionBuffer="";
		}
	}
	
	public void resetFlag()
	{
		synchronized (this) {
			this.generalActionFlag=IDEL_SUCCESS;
			this.transitionActionFlag=IDEL_SUCCESS;
			this.errorFlag=IDEL_SUCCESS;
			this.sameWorldActionFlag=IDEL_SUCCESS;
		}
	}
	
	public void sendData()
	{
		sendGeneralAction();
		sendTransitionAction();
		sendErrorMessage();
		sendSameWorldActionBuffer();
	}
	
	public void update(float delta)
	{
		timer+=delta;
		if(timer>=checkDuration)
		{
			// Resetting to 0 drops any overshoot, so rounds are at least checkDuration apart
			// rather than averaging it.
			timer=0;
			sendGeneralAction();
			sendTransitionAction();
			sendErrorMessage();
			sendSameWorldActionBuffer();
		}
	}
}

/*
 * Runs one request to the game server or to the Facebook Graph endpoint on a background thread and
 * hands the response to the MessageHandler taken from the LordaTec instance. Each constructor
 * copies version codes, the session token and request-specific ids into fields, and run() then
 * dispatches on the type code. Every fetch helper loops on the isNeedToRetry flag, which the
 * low-level readers set when a request fails and retryCounter is still below maxRetryNum. All
 * requests made in one run() share that one counter and that one flag. Results are reported back
 * through setConnectionStatus, the MessageHandler setters and, for general actions, the
 * SendActionHandler flags.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.dataHolder.FacebookData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import tool.GeneralTool;

/**
 * One instance serves one request type. Any initForFB call must come before start(), because run()
 * reads FBSessionToken.
 */
public class SendAndFetchThread extends Thread {

	/**
	 * run() switches on these codes. No constant uses 24. SEND_TRACK_DATA and TRACK_DATA have no
	 * case, so they fall to the default branch and end with the failure report after the switch.
	 */
	public static final int GET_GAMEDATA = 1, SEND_GENERAL = 2,
			SEND_TRANSITION = 3, SEND_ERROR = 4, SEND_INSTANT_GENERAL = 5,
			SEND_SAMEWORLD_GENERAL = 6, SEND_TRACK_DATA = 7, TRACK_DATA = 8,
			GET_OWNWORLDDATA = 9, GET_FRIENDWORLDDATA = 10,
			GET_FACEBOOKFRIENDSDATA = 11, GET_MARKETDATA = 12,
			GET_ADVERTISEMENTDATA = 13, GET_FACEBOOKANDREGISTER = 14,
			GET_WORLDDATABYFACEBOOKID = 15, REGISTER = 16,
			SEND_AMAZONPAYMENT = 17, SEND_GOOGLEPAYMENT = 18,
			SEND_APPLEPAYMENT = 19, GET_SPIN_RESULT = 20,
			GET_MARKET_AD_TRAINDATA = 21, GET_RANKDATA = 22,
			CHECK_FACKBOOK_ID = 23, GET_FISHPOND_DATA = 25,
			GET_FISHPOND_COMBINED_DATA = 26;

	/**
	 * Timeouts are in seconds. A cap counts retries after the first attempt: with a cap of 2, the
	 * counter goes 0→1 and 1→2 on the first two failures, and the third failure fails the check 2
	 * < 2, so at most three attempts are made. These are static and can be overwritten by
	 * setConnectionData; run() reads them when it starts.
	 */
	public static int GLOBAL_API_TIMEOUT = 45, ACTION_API_TIMEOUT = 30,
			ACTION_API_RETRY_TIMEOUT = 30, ACTION_RETRY_CAP = 2,
			API_RETRY_CAP = 4;
	/**
	 * Copied from GameSetting at construction. Every server URL starts with subFile + "_" +
	 * versionCode_file, and versionCode appears later as a path segment.
	 */
	private int versionCode, versionCode_file;
	/**
	 * Selects streaming JSON parsing (getDataToJE) over reading the body as text (getData) in the
	 * player, combined, visit and pond fetches.
	 */
	private static boolean isGetDataToJE = true;
	/**
	 * When true, the isUserUsedId constructor copies the device id into device_key, and
	 * getPlayerData then appends it as a query parameter.
	 */
	public static boolean isSendWidthAndroidId = false;
	// pause in ms after an unknown-host error before the next attempt
	private static final int unknowHostSleepTime = 1000;

	/**
	 * The second string is stored as user_id. world_id and market_id stay null here; for
	 * GET_GAMEDATA, getPlayerData fills them in.
	 */
	public SendAndFetchThread(LordaTec lordaTec, int type, String messageOrUserId) {
		messageHandler = lordaTec.getMessageHandler();
		versionCode = GameSetting.versionCode;
		versionCode_file = GameSetting.versionCode_file;
		this.type = type;
		user_id = messageOrUserId;
		sessionToken = GameSetting.sessionToken;
		basicSetting();
	}

	/**
	 * npc_peter_id is set here so that GET_FRIENDWORLDDATA can compare user_id against it and
	 * choose the NPC visit URL.
	 */
	public SendAndFetchThread(LordaTec lordaTec, int type, String userId,
			String worldId) {
		versionCode = GameSetting.versionCode;
		versionCode_file = GameSetting.versionCode_file;
		messageHandler = lordaTec.getMessageHandler();
		this.type = type;
		user_id = userId;
		world_id = worldId;
		own_user_id = GameSetting.user_id;
		npc_peter_id = "default-npc-peter";
		sessionToken = GameSetting.sessionToken;
		basicSetting();
	}

	/**
	 * For GET_FRIENDWORLDDATA, worldId and marketId are ignored and replaced by empty strings.
	 * Other types keep the values passed in.
	 */
	public SendAndFetchThread(LordaTec lordaTec, int type, String userId,
			String worldId, String marketId) {
		versionCode = GameSetting.versionCode;
		versionCode_file = GameSetting.versionCode_file;
		messageHandler = lordaTec.getMessageHandler();
		this.type = type;
		user_id = userId;
		if (type == GET_FRIENDWORLDDATA) {
			world_id = "";
			market_id = "";
		} else {
			world_id = worldId;
			market_id = marketId;
		}
		own_user_id = GameSetting.user_id;
		npc_peter_id = "default-npc-peter";
		sessionToken = GameSetting.sessionToken;
		basicSetting();
	}

	/**
	 * The meaning of input1 and input2 depends on the payment type; for any other type both are
	 * dropped. The amount is stored for every type, but only the SEND_GOOGLEPAYMENT path sends it.
	 */
	public SendAndFetchThread(LordaTec lordaTec, int type, String userId,
			String input1, String input2, int input3) {
		versionCode = GameSetting.versionCode;
		versionCode_file = GameSetting.versionCode_file;
		messageHandler = lordaTec.getMessageHandler();
		this.type = type;
		user_id = userId;
		amount = input3;
		if (type == SEND_AMAZONPAYMENT) {
			amazon_user_id = input1;
			token = input2;
		} else if (type == SEND_GOOGLEPAYMENT) {
			signed_data = input1;
			signature = input2;
		} else if (type == SEND_APPLEPAYMENT) {
			transactionId = input1;
			receiptContent = input2;
		}
		sessionToken = GameSetting.sessionToken;
		basicSetting();
	}

	/**
	 * isUserUsedId chooses which id goes into user_id and sets idType, the path segment
	 * getPlayerData puts in front of that id. user_id_from_file is kept so that getGameParameter
	 * can swap it in later.
	 */
	public SendAndFetchThread(LordaTec lordaTec, int type, String userId,
			String fb_id, boolean isUserUsedId) {
		messageHandler = lordaTec.getMessageHandler();
		versionCode = GameSetting.versionCode;
		versionCode_file = GameSetting.versionCode_file;
		this.type = type;
		if (isUserUsedId) {
			user_id = userId;
			idType = "user_id";
		} else {
			user_id = fb_id;
			idType = "facebook_id";
		}

		if (isSendWidthAndroidId) {
			device_key = GameSetting.android_id;
		}
		sessionToken = GameSetting.sessionToken;
		user_id_from_file = GameSetting.user_id_from_file;

		basicSetting();
	}

	/**
	 * Joins the ids with commas and no trailing separator. For example, ids "11" and "22" give
	 * "11,22". An empty list leaves "", and getWorldDataByFacebookId then makes no request.
	 */
	public SendAndFetchThread(LordaTec lordaTec, int type,
			LinkedList<FacebookData> facebookDatas) {
		messageHandler = lordaTec.getMessageHandler();
		versionCode = GameSetting.versionCode;
		versionCode_file = GameSetting.versionCode_file;
		this.type = type;

		facebookIds = "";
		for (FacebookData data : facebookDatas) {
			if (facebookIds.equals("")) {
				facebookIds += data.get_facebook_id();
			} else {
				facebookIds += ("," + data.get_facebook_id());
			}
		}
		sessionToken = GameSetting.sessionToken;
		basicSetting();
	}

	/**
	 * Constructor for action posts. actionMessage becomes the POST body, uid is sent as the uid
	 * parameter and actionNum as the n parameter of the action URL.
	 */
	public SendAndFetchThread(LordaTec lordaTec,
			SendActionHandler sendActionHandler, int type, String actionMessage,
			String uid, int actionNum) {

		versionCode = GameSetting.versionCode;
		versionCode_file = GameSetting.versionCode_file;
		messageHandler = lordaTec.getMessageHandler();
		this.sendActionHandler = sendActionHandler;
		this.type = type;
		this.actionMessage = actionMessage;
		actionUid = uid;
		this.actionNum = actionNum;
		useConnectionNative = GameSetting.isConnectionUseNative;
		sessionToken = GameSetting.sessionToken;
		basicSetting();
	}

	/**
	 * Writes all five limits while holding the class lock. A thread that has already entered run()
	 * keeps the apiTimeout it read; the action values are read again as each case runs.
	 */
	public static void setConnectionData(int GLOBAL_API_TIMEOUT,
			int ACTION_API_TIMEOUT, int ACTION_API_RETRY_TIMEOUT,
			int ACTION_RETRY_CAP, int API_RETRY_CAP) {
		synchronized (SendAndFetchThread.class) {
			SendAndFetchThread.GLOBAL_API_TIMEOUT = GLOBAL_API_TIMEOUT;
			SendAndFetchThread.ACTION_API_TIMEOUT = ACTION_API_TIMEOUT;
			SendAndFetchThread.ACTION_API_RETRY_TIMEOUT = ACTION_API_RETRY_TIMEOUT;
			SendAndFetchThread.ACTION_RETRY_CAP = ACTION_RETRY_CAP;
			SendAndFetchThread.API_RETRY_CAP = API_RETRY_CAP;
			GeneralTool.println("GLOBAL_API_TIMEOUT :" + GLOBAL_API_TIMEOUT);
			GeneralTool.println("ACTION_API_TIMEOUT :" + ACTION_API_TIMEOUT);
			GeneralTool.println("ACTION_API_RETRY_TIMEOUT :"
					+ ACTION_API_RETRY_TIMEOUT);
			GeneralTool.println("ACTION_RETRY_CAP :" + ACTION_RETRY_CAP);
			GeneralTool.println("API_RETRY_CAP :" + API_RETRY_CAP);
		}
	}

	/**
	 * Delegates with an empty worldId and then records the do_premium value that
	 * prepareFBIdRegisterStr embeds in the register-fbId action.
	 */
	public SendAndFetchThread(LordaTec lordaTec, int type, String userId,
			boolean do_premium) {
		this(lordaTec, type, userId, "");
		this.do_premium = do_premium;
	}

	/**
	 * actionNum defaults to 0, so the action URL carries n=0.
	 */
	public SendAndFetchThread(LordaTec lordaTec,
			SendActionHandler sendActionHandler, int type, String actionMessage,
			String uid) {
		this(lordaTec, sendActionHandler, type, actionMessage, uid, 0);

	}

	/**
	 * Sets the Graph access token for the Facebook steps. If this is never called the token stays
	 * null, and those steps return true without making a request.
	 */
	public void initForFB(String FBSessionToken) {
		this.FBSessionToken = FBSessionToken;
	}

	/**
	 * Runs at the end of every constructor, before any request, so the status is reset to (0, 0)
	 * as soon as the object exists. It also sets own_user_id again, the id sent as u in action
	 * URLs.
	 */
	private void basicSetting() {
		messageHandler.setConnectionStatus(0, 0);
		own_user_id = GameSetting.user_id;
	}

	/**
	 * Converts seconds to milliseconds, so the default 45 gives 45000 ms for both connect and
	 * read. The no-cache headers and setUseCaches(false) stop responses from being served from a
	 * cache.
	 */
	private void urlApiTimeOutSetting(HttpURLConnection urlConnection) {
		urlConnection.setReadTimeout(apiTimeout * 1000);
		urlConnection.setConnectTimeout(apiTimeout * 1000);
		urlConnection.setUseCaches(false);
		urlConnection.setRequestProperty("Pragma", "no-cache");
		urlConnection.setRequestProperty("Cache-Control", "no-cache");
		urlConnection.setRequestProperty("Expires", "-1");
		urlConnection.setRequestProperty("User-Agent",
				GameSetting.HTTP_USER_AGENT);
	}

	/**
	 * Same as urlApiTimeOutSetting but uses actionTimeout. sendAction switches that value to
	 * ACTION_API_RETRY_TIMEOUT after the first failed attempt.
	 */
	private void urlActionSetting(HttpURLConnection urlConnection) {
		urlConnection.setReadTimeout(actionTimeout * 1000);
		urlConnection.setConnectTimeout(actionTimeout * 1000);
		urlConnection.setUseCaches(false);
		urlConnection.setRequestProperty("Pragma", "no-cache");
		urlConnection.setRequestProperty("Cache-Control", "no-cache");
		urlConnection.setRequestProperty("Expires", "-1");
		urlConnection.setRequestProperty("User-Agent",
				GameSetting.HTTP_USER_AGENT);
	}

	@Override
	public void run() {
		final int SUCCESS = 0;
		// 99 is the code reported when a branch never assigns returnCode, for example the default
		// type or GET_FACEBOOKANDREGISTER when the Facebook step fails.
		int returnCode = 99;
		boolean isSuccess = false;

		// Taken from the static value on every run, so the latest setConnectionData call applies
		// to GET requests and payment posts.
		apiTimeout = GLOBAL_API_TIMEOUT; // set default api-timeout
		// Both start times are used later: the system time in error texts as elapsed milliseconds,
		// and the server time in the error reports and action-response handling.
		initialSystemTime = System.currentTimeMillis();
		initialServerTime = LordaTec.currentTimeMillis();
		switch (type) {
		// The order matters. getGameParameter may replace user_id before the player request, and
		// getPlayerData fills world_id and market_id, which decide whether the combined bundle is
		// fetched. Status 1 means full success, 2 carries a failure code and 3 means no world id
		// came back.
		case GET_GAMEDATA: {
			maxRetryNum = API_RETRY_CAP;
			returnCode = getGameParameter();
			if (returnCode == SUCCESS) {
				returnCode = getPlayerData();
			}
			if (returnCode == SUCCESS) {
				if (world_id != null && market_id != null) {
					returnCode = getCombinedData();
					if (returnCode == SUCCESS) {
						// The Facebook result is ignored here; status 1 is set even if the token
						// is missing or the Graph call fails.
						getOrCheckFacebookData(false, FBSessionToken);
						messageHandler.setConnectionStatus(1, SUCCESS);
					} else {
						messageHandler.setConnectionStatus(2, 99);
					}
				} else {
					messageHandler.setConnectionStatus(3, SUCCESS);
				}
			} else {
				messageHandler.setConnectionStatus(2, returnCode);
			}
			GeneralTool.println("GetGameData duration : "
					+ (System.currentTimeMillis() - initialSystemTime));
		}
			break;
		// Besides the thread status, the outcome goes to the SendActionHandler: 1 for success, 2
		// for failure.
		case SEND_GENERAL: {
			actionTimeout = ACTION_API_TIMEOUT;
			maxRetryNum = ACTION_RETRY_CAP;
			returnCode = sendAction(actionMessage);
			if (returnCode == SUCCESS)
				isSuccess = true;
			else
				isSuccess = false;
			if (sendActionHandler != null) {
				if (returnCode == SUCCESS) {
					sendActionHandler.setGeneralActionFlag(1);
				} else {
					sendActionHandler.setGeneralActionFlag(2);
				}
			}
		}
			break;
		case SEND_TRANSITION: {
			actionTimeout = ACTION_API_TIMEOUT;
			maxRetryNum = ACTION_RETRY_CAP;
			returnCode = sendAction(actionMessage);
			if (returnCode == SUCCESS)
				isSuccess = true;
			else
				isSuccess = false;
		}
			break;
		// maxRetryNum is left at 0, so there is a single attempt. isSuccess is forced to true, so
		// a failed error post never produces a failure status.
		case SEND_ERROR: {
			returnCode = sendAction(actionMessage);
			isSuccess = true;
		}
			break;
		case SEND_INSTANT_GENERAL: {
			actionTimeout = ACTION_API_TIMEOUT;
			maxRetryNum = ACTION_RETRY_CAP;
			returnCode = sendAction(actionMessage);
			if (returnCode == SUCCESS)
				isSuccess = true;
			else
				isSuccess = false;
		}
			break;
		case SEND_SAMEWORLD_GENERAL: {
			actionTimeout = ACTION_API_TIMEOUT;
			maxRetryNum = ACTION_RETRY_CAP;
			returnCode = sendAction(actionMessage);
			if (returnCode == SUCCESS)
				isSuccess = true;
			else
				isSuccess = false;
		}
			break;
		case GET_OWNWORLDDATA: {
			maxRetryNum = API_RETRY_CAP;
			returnCode = getMarketData();
			if (returnCode == SUCCESS) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}
			if (isSuccess)
				messageHandler.setConnectionStatus(1, SUCCESS);
			else {
				messageHandler.setConnectionStatus(2, returnCode);
			}
		}
			break;
		// user_id equal to the NPC id chooses the daily-store URL that also carries own_user_id. A
		// constructor that left npc_peter_id null always takes the normal path, because
		// equals(null) is false.
		case GET_FRIENDWORLDDATA: {
			maxRetryNum = API_RETRY_CAP;
			returnCode = SUCCESS;
			if (returnCode == SUCCESS) {
				if (user_id.equals(npc_peter_id)) {
					returnCode = getNpcWorldVisitCombinedData();
				} else {
					returnCode = getNormalWorldVisitCombinedData();
				}
			}
			if (returnCode == SUCCESS) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}
			if (isSuccess)
				messageHandler.setConnectionStatus(1, SUCCESS);
			else {
				messageHandler.setConnectionStatus(2, returnCode);
			}
		}
			break;
		// The boolean result is discarded, and a failure is not reported as a connection error.
		case GET_FACEBOOKFRIENDSDATA: {
			getFacebookFriendsData(FBSessionToken);
			isSuccess = true;
		}
			break;
		case GET_MARKETDATA: {
			// No retry cap is set for this case, so maxRetryNum is 0 and there is a single
			// attempt.
			returnCode = getMarketData();
			// 110 is the maintenance-mode code
			if (returnCode == 110) {
				isSuccess = false;
			} else {
				isSuccess = true;
			}
		}
			break;
		case GET_ADVERTISEMENTDATA: {
			returnCode = getAdvertisementData();
			if (returnCode == 110) {
				isSuccess = false;
			} else {
				isSuccess = true;
			}
		}
			break;
		// Registration is posted only after the Graph profile has been stored. Changing type to
		// SEND_INSTANT_GENERAL only affects the final check after the switch; a failed Facebook
		// step leaves isSuccess false and ends in status (2, 99).
		case GET_FACEBOOKANDREGISTER:
			if (getOrCheckFacebookData(false, FBSessionToken)) {
				String requestStr = prepareFBIdRegisterStr();
				maxRetryNum = ACTION_RETRY_CAP;
				type = SEND_INSTANT_GENERAL;
				returnCode = sendAction(requestStr);
				if (returnCode == SUCCESS) {
					isSuccess = true;
				} else {
					isSuccess = false;
				}
			}
			break;
		case GET_WORLDDATABYFACEBOOKID: {
			returnCode = getWorldDataByFacebookId();
			isSuccess = true;
		}
			break;
		case CHECK_FACKBOOK_ID:
			getOrCheckFacebookData(true, FBSessionToken);
			isSuccess = true;
			break;
		// The extra "&r=1" is appended after the session token in the action URL. On failure the
		// check after the switch reports the same status a second time.
		case REGISTER: {
			String requestStr = prepareRegisterStr();
			maxRetryNum = ACTION_RETRY_CAP;
			type = SEND_INSTANT_GENERAL;
			returnCode = sendAction(requestStr, "&r=1");
			if (returnCode == SUCCESS) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}
			if (isSuccess)
				messageHandler.setConnectionStatus(1, SUCCESS);
			else {
				messageHandler.setConnectionStatus(2, returnCode);
			}
		}
			break;
		// Unlike the other payment types, this path makes a single attempt: it has no loop even
		// though it sets the retry flag.
		case SEND_AMAZONPAYMENT: {
			maxRetryNum = ACTION_RETRY_CAP;
			returnCode = sendAmazonPaymentAction(user_id, amazon_user_id, token);
			if (returnCode == SUCCESS)
				isSuccess = true;
			else
				isSuccess = false;
		}
			break;
		case SEND_GOOGLEPAYMENT: {
			maxRetryNum = ACTION_RETRY_CAP;
			returnCode = sendGooglePaymentAction(user_id, signed_data,
					signature, amount);
			if (returnCode == SUCCESS)
				isSuccess = true;
			else
				isSuccess = false;
		}
			break;
		case SEND_APPLEPAYMENT: {
			maxRetryNum = ACTION_RETRY_CAP;
			returnCode = sendApplePaymentAction(user_id, transactionId,
					receiptContent);
			if (returnCode == SUCCESS)
				isSuccess = true;
			else
				isSuccess = false;
		}
			break;
		// No cap is set, so the spin request is tried once.
		case GET_SPIN_RESULT: {
			returnCode = getSpinResult();
			if (returnCode == SUCCESS) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}
		}
			break;
		case GET_MARKET_AD_TRAINDATA: {
			returnCode = getMarketADTrainData();
			if (returnCode == 110) {
				isSuccess = false;
			} else {
				isSuccess = true;
			}
		}
			break;
		case GET_RANKDATA: {
			returnCode = getRankData();
			if (returnCode == 110) {
				isSuccess = false;
			} else {
				isSuccess = true;
			}
		}
			break;
		// The boolean chooses between the pond URL alone and the bundle that also carries pond
		// static data.
		case GET_FISHPOND_DATA: {
			maxRetryNum = API_RETRY_CAP;
			returnCode = getFishPondData(false);
			if (returnCode == SUCCESS) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}
			if (isSuccess)
				messageHandler.setConnectionStatus(1, SUCCESS);
			else {
				messageHandler.setConnectionStatus(2, returnCode);
			}
		}
			break;
		case GET_FISHPOND_COMBINED_DATA: {
			maxRetryNum = API_RETRY_CAP;
			returnCode = getFishPondData(true);
			if (returnCode == SUCCESS) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}
			if (isSuccess)
				messageHandler.setConnectionStatus(1, SUCCESS);
			else {
				messageHandler.setConnectionStatus(2, returnCode);
			}
		}
			break;
		// Leaves isSuccess false, so the check below reports (2, 99) for unhandled codes.
		default:
			break;
		}
		// GET_GAMEDATA is excluded because its case reports every outcome itself.
		if (!(type == GET_GAMEDATA) && !isSuccess) {
			messageHandler.setConnectionStatus(2, returnCode);
		}
		GeneralTool.println("Thread end");
	}

	/**
	 * Builds, for example, domin + "/g_3/static-data/game-parameter/12" when subFile is "g",
	 * versionCode_file is 3 and versionCode is 12. Each failed attempt that still has a retry left
	 * is logged with the error text before the loop repeats.
	 */
	private int getGameParameter() {
		String url = domin + "/" + GameSetting.subFile + "_" + versionCode_file
				+ "/static-data/game-parameter/" + versionCode;

		String data;
		int returnCode = 99;

		do {
			isNeedToRetry = false;
			data = getData(url);
			if (isNeedToRetry) {
				messageHandler.insertErrorReport(data, "api_retry-parameter-data");
			}
		} while (isNeedToRetry);

		// After a connection failure, getData returns its error text rather than null, so data is
		// null only for an empty body. A 0 from the handler means it accepted the parameters.
		if (data != null) {
			returnCode = messageHandler.setGameParameter(data);
			if (returnCode == 0) {
				boolean isUseNewUserIdGenMethod = messageHandler
						.isUseNewUserIdGenMethod();
				// The user_id_from_file swap happens only for the user_id id type and only once
				// the parameters are loaded, which is why this request must come before
				// getPlayerData.
				if (isUseNewUserIdGenMethod && "user_id".equals(idType)) {
					user_id = user_id_from_file;
				}
			}
		}
		return returnCode;
	}

	private int getPlayerData() {
		// Path shape is /user/<versionCode>/<idType>/<id>, with device_key added as a query string
		// when the constructor captured one.
		String url = domin + "/" + GameSetting.subFile + "_" + versionCode_file
				+ "/user/" + versionCode + "/" + idType + "/" + user_id;
		if (device_key != null) {
			url += ("?device_key=" + device_key);
		}
		String data = null;
		JsonElement je = null;

		int returnCode = 99;
		do {
			isNeedToRetry = false;
			if (isGetDataToJE) {
				je = getDataToJE(url);
			} else {
				data = getData(url);
			}
			// In stream mode no text is available, so the literal "JsonElement" is logged in its
			// place.
			if (isNeedToRetry && isGetDataToJE) {
				messageHandler.insertErrorReport("JsonElement",
						"api_retry-player-data");
			} else if (isNeedToRetry && !isGetDataToJE) {
				messageHandler.insertErrorReport(data, "api_retry-player-data");
			}
		} while (isNeedToRetry);

		if (data != null || je != null) {
			returnCode = messageHandler.setPlayerData(data, je);
			if (returnCode == 0) {
				// The id returned by the handler replaces user_id, and world_id is that id plus
				// "-farm"; for example "abc" gives user_id "abc" and world_id "abc-farm". If the
				// handler returns null, world_id stays null and run() reports status 3.
				world_id = messageHandler.get_user_id();
				if (world_id != null) {
					user_id = world_id;
					world_id += "-farm";
					market_id = messageHandler.get_market_id_fromPlayerData();
				}
			}
		}
		return returnCode;
	}

	private int getSpinResult() {
		String url = domin + "/" + GameSetting.subFile + "_" + versionCode_file
				+ "/user/spin-result/" + versionCode + "/" + user_id;
		String jsonString;
		int returnCode;

		// No retry cap is set by GET_SPIN_RESULT, so this loop normally runs once.
		do {
			isNeedToRetry = false;
			jsonString = getData(url);
		} while (isNeedToRetry);

		// jsonString is null only when the body was empty. In that case 0 is returned, which run()
		// treats as SUCCESS.
		if (jsonString != null) {
			returnCode = messageHandler.setSpinResultData(jsonString);
		} else {
			returnCode = 0;
			GeneralTool.println("Spin result data failed , url : "
					+ url.toString());
		}
		return returnCode;
	}

	/**
	 * Uses market_id, which comes from a constructor or from getPlayerData. Called with the API
	 * cap from GET_OWNWORLDDATA and with no cap from GET_MARKETDATA.
	 */
	private int getMarketData() {
		String url = domin + "/" + GameSetting.subFile + "_" + versionCode_file
				+ "/market/" + versionCode + "/" + market_id;
		String jsonString;
		int returnCode;

		do {
			isNeedToRetry = false;
			jsonString = getData(url);
		} while (isNeedToRetry);

		// As with the other single-string fetches, a null body yields 0, and a maintenance reply
		// reaches the handler as the code-110 JSON built by readInputStream.
		if (jsonString != null) {
			returnCode = messageHandler.setMarketData(jsonString);
		} else {
			returnCode = 0;
			GeneralTool.println("Market data failed , url : " + url.toString());
		}
		return returnCode;
	}

	/**
	 * Runs once per attempt with whatever cap is set; GET_ADVERTISEMENTDATA sets none, so one
	 * attempt.
	 */
	private int getAdvertisementData() {
		String url = domin + "/" + GameSetting.subFile + "_" + versionCode_file
				+ "/market/advertisement/" + versionCode + "/" + user_id;
		String jsonString;
		int returnCode;

		do {
			isNeedToRetry = false;
			jsonString = getData(url);
		} while (isNeedToRetry);

		if (jsonString != null) {
			returnCode = messageHandler.setAdvertisement(jsonString);
		} else {
			returnCode = 0;
			GeneralTool.println("advertisement data failed, url : "
					+ url.toString());
		}
		return returnCode;
	}

	/**
	 * Fetches the cargo advertisement bundle for user_id. Outcome handling is identical to
	 * getAdvertisementData.
	 */
	private int getMarketADTrainData() {
		String url = domin + "/" + GameSetting.subFile + "_" + versionCode_file
				+ "/bundle/cargo/advertisement/" + versionCode + "/" + user_id;
		String jsonString;
		int returnCode;

		do {
			isNeedToRetry = false;
			jsonString = getData(url);
		} while (isNeedToRetry);

		if (jsonString != null) {
			returnCode = messageHandler.setMarketADTrainData(jsonString);
		} else {
			returnCode = 0;
			GeneralTool.println("advertisement data failed, url : "
					+ url.toString());
		}
		return returnCode;
	}

	/**
	 * Fetches ranking data for user_id. run() counts only code 110 as a failure.
	 */
	private int getRankData() {
		String url = domin + "/" + GameSetting.subFile + "_" + versionCode_file
				+ "/user/ranking/" + versionCode + "/" + user_id;
		String jsonString;
		int returnCode;

		do {
			isNeedToRetry = false;
			jsonString = getData(url);
		} while (isNeedToRetry);

		if (jsonString != null) {
			returnCode = messageHandler.setRankData(jsonString);
		} else {
			returnCode = 0;
			GeneralTool.println("advertisement data failed, url : "
					+ url.toString());
		}
		return returnCode;
	}

	private int getWorldDataByFacebookId() {
		int returnCode = 0;

		// An empty id list skips the request and returns 0. With ids present, a null body returns
		// 99.
		if (!facebookIds.equals("")) {
			String url = domin + "/" + GameSetting.subFile + "_"
					+ versionCode_file + "/social/fb-users/" + versionCode
					+ "/" + facebookIds;

			String jsonString;
			do {
				isNeedToRetry = false;
				jsonString = getData(url);
			} while (isNeedToRetry);

			if (jsonString != null) {
				returnCode = messageHandler
						.setWorldDataForFacebookId(jsonString);
			} else {
				returnCode = 99;
				GeneralTool.println("fb-users data failed");
			}
		}

		return returnCode;
	}

	/**
	 * The two URLs differ only in the static-data segment: when getStaticDataFromLocalDir() is
	 * true that segment is dropped. Both end with the user id and the register timestamp from the
	 * handler.
	 */
	private int getCombinedData() {
		String url;
		if (messageHandler.getStaticDataFromLocalDir()) {
			url = domin + "/" + GameSetting.subFile + "_" + versionCode_file
					+ "/bundle/market/advertisement/world/mastery/" + versionCode
					+ "/" + user_id + "/"
					+ messageHandler.get_register_timestamp();
		} else {
			url = domin + "/" + GameSetting.subFile + "_" + versionCode_file
					+ "/bundle/market/advertisement/world/mastery/static-data/"
					+ versionCode + "/" + user_id + "/"
					+ messageHandler.get_register_timestamp();
		}

		JsonElement je = null;
		String data = null;
		do {
			isNeedToRetry = false;
			if (isGetDataToJE) {
				je = getDataToJE(url);
			} else {
				data = getData(url);
			}
			if (isNeedToRetry && isGetDataToJE) {
				messageHandler.insertErrorReport("JsonElement",
						"api_retry-combined-data");
			} else if (isNeedToRetry && !isGetDataToJE) {
				messageHandler.insertErrorReport(data, "api_retry-combined-data");
			}
		} while (isNeedToRetry);

		int returnCode;

		if (data != null || je != null) {
			returnCode = messageHandler.setCombinedData(data, je);
		} else {
			returnCode = 99;
			GeneralTool.println("Combined data failed");
		}
		return returnCode;
	}

	/**
	 * Fetches the visited player's world and market bundle by user_id. Retries are logged under
	 * the visit-world label.
	 */
	private int getNormalWorldVisitCombinedData() {
		String url = domin + "/" + GameSetting.subFile + "_" + versionCode_file
				+ "/bundle/world-visit/market/" + versionCode + "/" + user_id;

		JsonElement je = null;
		String data = null;
		do {
			isNeedToRetry = false;
			if (isGetDataToJE) {
				je = getDataToJE(url);
			} else {
				data = getData(url);
			}
			if (isNeedToRetry && isGetDataToJE) {
				messageHandler.insertErrorReport("JsonElement",
						"api_retry-visit-world-combined-data");
			}
			if (isNeedToRetry && !isGetDataToJE) {
				messageHandler.insertErrorReport(data,
						"api_retry-visit-world-combined-data");
			}
		} while (isNeedToRetry);

		int returnCode;

		if (data != null || je != null) {
			returnCode = messageHandler.setNormalWorldVisitCombinedData(data, je);
		} else {
			returnCode = 99;
			GeneralTool.println("Normal world visit combined data failed");
		}
		return returnCode;
	}

	/**
	 * Puts both the visited id and own_user_id in the path, in that order.
	 */
	private int getNpcWorldVisitCombinedData() {
		String url = domin + "/" + GameSetting.subFile + "_" + versionCode_file
				+ "/bundle/world-visit/market/daily-store/" + versionCode + "/"
				+ user_id + "/" + own_user_id;

		JsonElement je = null;
		String data = null;

		do {
			isNeedToRetry = false;
			if (isGetDataToJE) {
				je = getDataToJE(url);
			} else {
				data = getData(url);
			}
			if (isNeedToRetry && isGetDataToJE) {
				messageHandler.insertErrorReport("JsonElement",
						"api_retry-npc-world-visit-data");
			}
			if (isNeedToRetry && !isGetDataToJE) {
				messageHandler.insertErrorReport(data,
						"api_retry-npc-world-visit-data");
			}
		} while (isNeedToRetry);

		int returnCode;

		if (data != null || je != null) {
			returnCode = messageHandler.setNpcWorldVisteCombinedData(data, je);
		} else {
			returnCode = 99;
			GeneralTool.println("Npc world isit combined data failed");
		}
		return returnCode;
	}

	/**
	 * Both variants share the retry loop and the 99 result for an empty reply. Only the URL and
	 * the handler setter depend on the flag.
	 */
	private int getFishPondData(boolean isCombineData) {
		String url;
		if (isCombineData) {
			url = domin + "/" + GameSetting.subFile + "_" + versionCode_file
					+ "/bundle/pond/pond-static-data/" + versionCode + "/"
					+ user_id;
		} else {
			url = domin + "/" + GameSetting.subFile + "_" + versionCode_file
					+ "/pond/" + versionCode + "/" + user_id;
		}

		JsonElement je = null;
		String data = null;
		do {
			isNeedToRetry = false;
			if (isGetDataToJE) {
				je = getDataToJE(url);
			} else {
				data = getData(url);
			}
			if (isNeedToRetry && isGetDataToJE) {
				messageHandler.insertErrorReport("JsonElement",
						"api_retry-fish-pond-data");
			}
			if (isNeedToRetry && !isGetDataToJE) {
				messageHandler.insertErrorReport(data, "api_retry-fish-pond-data");
			}
		} while (isNeedToRetry);

		int returnCode;

		if (data != null || je != null) {
			if (isCombineData) {
				returnCode = messageHandler.setFishPondCombineData(data, je);
			} else {
				returnCode = messageHandler.setFishPondData(data, je);
			}
		} else {
			returnCode = 99;
			GeneralTool.println("Fish pond data failed");
		}
		return returnCode;
	}

	/**
	 * The catches here cover URL creation, opening and connect(). readInputStream catches its own
	 * read errors. On failure the returned error text holds code 0, the exception and the
	 * milliseconds since run() began, and isNeedToRetry is set only while retryCounter is below
	 * maxRetryNum.
	 */
	private String getData(String urlString) {
		String readerString = "";
		HttpURLConnection urlConnection = null;
		URL url = null;
		try {
			url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlApiTimeOutSetting(urlConnection);
			urlConnection.setDoInput(true);
			urlConnection.connect();

			GeneralTool.println("read input stream for geting data");

			readerString = readInputStream(urlConnection, url.toString());
			if (readerString == null) {
				return null;
			}
			return readerString;
		} catch (UnknownHostException e) {
			readerString = "http response code :" + 0 + " ,error : " + e
					+ ", time :"
					+ (System.currentTimeMillis() - initialSystemTime);
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
			GeneralTool.println("Connection-error : " + e);
			// Waits one second before returning so that an immediate retry does not hit the same
			// DNS failure at once.
			try {
				Thread.sleep(unknowHostSleepTime);
			} catch (Exception e2) {

			}
		} catch (SocketTimeoutException e) {
			readerString = "http response code :" + 0 + " ,error : " + e
					+ ", time :"
					+ (System.currentTimeMillis() - initialSystemTime);
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
			GeneralTool.println("Connection-error : " + e);
		} catch (Exception e) {
			readerString = "http response code :" + 0 + " ,error : " + e
					+ ", time :"
					+ (System.currentTimeMillis() - initialSystemTime);
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
			GeneralTool.println("Connection-error : " + e);
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();
		}
		return readerString;
	}

	/**
	 * Mirrors getData but returns null on any connection failure, so callers that test data !=
	 * null || je != null see a complete failure as the 99 path.
	 */
	private JsonElement getDataToJE(String urlString) {
		JsonElement je = null;
		HttpURLConnection urlConnection = null;
		URL url = null;
		try {
			url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlApiTimeOutSetting(urlConnection);
			urlConnection.setDoInput(true);
			urlConnection.connect();

			GeneralTool.println("read input stream for geting data");

			je = readInputStreamToJE(urlConnection, url.toString());
			return je;
		} catch (UnknownHostException e) {
			je = null;
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
			GeneralTool.println("Connection-error : " + e);
			try {
				Thread.sleep(unknowHostSleepTime);
			} catch (Exception e2) {

			}
		} catch (SocketTimeoutException e) {
			je = null;
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
			GeneralTool.println("Connection-error : " + e);
		} catch (Exception e) {
			je = null;
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
			GeneralTool.println("Connection-error : " + e);
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();
		}
		return je;
	}

	/**
	 * isCheck chooses between storing the profile (set_facebook_data) and comparing it
	 * (checkFacebookId). Any failure returns false. A null token returns true without any request,
	 * which callers cannot tell apart from success.
	 */
	private boolean getOrCheckFacebookData(boolean isCheck, String sessionToken) {
		final String URLSTRING = "https://graph.facebook.com/v2.2/me/?access_token=";
		HttpURLConnection urlConnection = null;
		URL url = null;

		if (sessionToken != null) {
			String urlString = URLSTRING + sessionToken;
			urlString += "&fields=id,name,gender,age_range,email";
			try {
				url = new URL(urlString);
				urlConnection = (HttpURLConnection) url.openConnection();
				// The 10-second timeouts are fixed and do not follow the API timeout settings.
				urlConnection.setReadTimeout(10000);
				urlConnection.setConnectTimeout(10000);
				urlConnection.setUseCaches(false);
				urlConnection.setDoInput(true);

				urlConnection.connect();

				// readInputStream changes retryCounter and isNeedToRetry on a read error, but no
				// loop here reads them.
				String readerString = readInputStream(urlConnection,
						url.toString());
				if (readerString == null) {
					GeneralTool.println("facebook id failed to get!");
					return false;
				}

				if (!isCheck) {
					if (!messageHandler.set_facebook_data(readerString)) {
						return false;
					}
				} else {
					if (!messageHandler.checkFacebookId(readerString)) {
						return false;
					}
				}
			} catch (Exception e) {
				GeneralTool.println("facebook id error : " + e);
				return false;
			} finally {
				if (urlConnection != null)
					urlConnection.disconnect();
			}
		}
		return true;
	}

	private String prepareFBIdRegisterStr() {
		String requestStr;
		// A fresh unique uid is stored in actionUid, and sendAction then sends the same value as
		// the uid URL parameter. This call must therefore come before sendAction.
		actionUid = GeneralTool.getUniqueString();

		// Values are concatenated into JSON text. do_premium is written unquoted, as a JSON
		// boolean.
		requestStr = "{\"data\":{\"user_id\":\"" + user_id
				+ "\",\"world_id\":\"" + user_id + "-farm" + "\",\"uid\":\""
				+ actionUid
				+ "\"" + ",\"type\":\"general\",\"actions\":["
				+ "{\"type\":\"register-fbId\",\"parameters\":{\"user_id\":\""
				+ user_id + "\",\"timestamp\":\""
				+ (LordaTec.currentTimeMillis()) + "\",\"facebook_id\":\""
				+ messageHandler.getTemporaryFBId() + "\",\"email\":\""
				+ messageHandler.getTemporaryFBEmail() + "\",\"do_premium\":"
				+ do_premium + "}}]}}";
		GeneralTool.println("send facebook : " + requestStr);
		return requestStr;
	}

	/**
	 * Builds the inner register action and then wraps it. For user "u1" the result is
	 * {"data":{"user_id":"u1","world_id":"u1-farm","uid":"<uid>","type":"general","actions":[{"type":"register","parameters":{"user_id":"u1"}}]}}.
	 */
	private String prepareRegisterStr() {
		String requestStr = "";
		actionUid = GeneralTool.getUniqueString();

		requestStr += "{";
		requestStr += "\"type\":\"register\",";
		requestStr += "\"parameters\":{";
		requestStr += "\"user_id\":\"" + user_id + "\"";
		requestStr += "}}";

		requestStr = "{\"data\":{\"user_id\":\"" + user_id
				+ "\",\"world_id\":\"" + user_id + "-farm" + "\",\"uid\":\""
				+ actionUid + "\"" + ",\"type\":\"general\",\"actions\":["
				+ requestStr;
		requestStr += "]}}";

		GeneralTool.println("register : " + requestStr);
		return requestStr;
	}

	/**
	 * Fetches the friend list with id, first name, install flag and a 100×100 picture. A null
	 * token returns true without a request, and any failure returns false.
	 */
	private boolean getFacebookFriendsData(String sessionToken) {
		final String URLSTRING = "https://graph.facebook.com/v2.2/me/friends?access_token=";
		HttpURLConnection urlConnection = null;
		URL url = null;

		if (sessionToken != null) {
			String urlString = URLSTRING + sessionToken;
			urlString += "&fields=id,first_name,installed,picture.width(100).height(100)";
			try {
				url = new URL(urlString);
				urlConnection = (HttpURLConnection) url.openConnection();
				// Friends requests get 20-second timeouts, double those of the profile request.
				urlConnection.setReadTimeout(20000);
				urlConnection.setConnectTimeout(20000);
				urlConnection.setUseCaches(false);
				urlConnection.setDoInput(true);

				urlConnection.connect();

				String readerString = readInputStream(urlConnection,
						url.toString());

				if (readerString == null) {
					GeneralTool.println("facebook friends data failed to get!");
					return false;
				}

				if (!messageHandler.setFacebookFriendsData(readerString)) {
					return false;
				}
			} catch (Exception e) {
				GeneralTool.println("facebook friend data error : " + e);
				return false;
			} finally {
				if (urlConnection != null)
					urlConnection.disconnect();
			}
		}
		return true;
	}

	/**
	 * Sends with no extra query suffix; only REGISTER passes one.
	 */
	public int sendAction(String actionStr) {
		return sendAction(actionStr, "");
	}

	public int sendAction(String actionStr, String r_variable) {
		int out;
		String logId = "";
		String responseBody;

		// A null or empty action sends nothing and returns 0, the success code, without calling
		// the handler.
		if (actionStr == null || actionStr.equals(""))
			return 0;

		// The send id and logId are taken once, so every retry reuses the same o and uid values.
		// The x timestamp is recomputed on each attempt.
		int actionSendId = SendActionHandler.getActionSendId();
		int countFailedTime = 1;
		logId = GeneralTool.getShortUniqueIdSyn();
		do {
			isNeedToRetry = false;
			String urlString = domin + "/" + GameSetting.subFile + "_"
					+ versionCode_file + "/action/" + versionCode + "?u="
					+ own_user_id + "&o=" + actionSendId + "&uid=" + actionUid
					+ "&x=" + GeneralTool.getServerTimeStampStr() + "&y="
					+ sessionToken + r_variable + "&n=" + actionNum;

			responseBody = getActionResponse_url(actionStr, urlString);

			// Each failed attempt is reported as action_retry_1, action_retry_2 and so on, and
			// later attempts use the retry timeout.
			if (isNeedToRetry) {
				messageHandler.insertErrorReport(responseBody, "action_retry_"
						+ countFailedTime, logId, initialServerTime);
				actionTimeout = ACTION_API_RETRY_TIMEOUT;
			}
			countFailedTime++;
		} while (isNeedToRetry);

		// The last body, which may be a "Connection-error" or "http response code" text, is always
		// passed to the handler, which turns it into the returned code.
		out = messageHandler.handleActionResponse(responseBody, logId,
				initialServerTime);

		return out;
	}

	/**
	 * Posts the action as form field d. Because getPostDataString encodes values twice, the server
	 * sees the JSON still percent-encoded once after normal form decoding.
	 */
	private String getActionResponse_url(String actionStr, String urlString) {
		URL url = null;
		HttpURLConnection urlConnection = null;
		String responseBody = null;
		try {
			url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlActionSetting(urlConnection);
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			// getOutputStream opens the connection, so the later connect() call adds nothing, and
			// most connection errors are thrown here.
			OutputStream output = urlConnection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					output, "UTF-8"));

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("d", actionStr);
			writer.write(getPostDataString(params));
			writer.flush();
			writer.close();
			output.close();

			urlConnection.connect();
			responseBody = readInputStream(urlConnection, url.toString());
			GeneralTool.println("Action Response(URL) : |" + responseBody + "|");
		} catch (UnknownHostException e) {
			// The error text is kept only when no body was read. Read errors are handled inside
			// readInputStream and never reach these catches.
			if (responseBody == null || responseBody.equals("")) {
				responseBody = "Connection-error : " + e;
			}
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
			GeneralTool.println("Connection-error : " + e);
			try {
				Thread.sleep(unknowHostSleepTime);
			} catch (Exception e2) {

			}
		} catch (Exception e) {
			if (responseBody == null || responseBody.equals("")) {
				responseBody = "Connection-error : " + e;
			}
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
			GeneralTool.println("Connection-error : " + e);
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();
		}
		return responseBody;
	}

	private int sendAmazonPaymentAction(String user_id, String amazon_user_id,
			String token) {
		// Payment responses are handled with the fixed log id "Empty" instead of a generated one.
		String logId = "Empty";
		String serverResponseMsg;

		final String URLSTRING = domin + "/" + GameSetting.subFile + "_"
				+ versionCode_file + "/payment/amazon/v2";
		URL url = null;
		HttpURLConnection urlConnection = null;
		// out stays 0 when an exception occurs before the response is handled, and run() counts 0
		// as success.
		int out = 0;

		try {
			url = new URL(URLSTRING);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlApiTimeOutSetting(urlConnection);
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			OutputStream output = urlConnection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					output, "UTF-8"));

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("u", user_id);
			params.put("au", amazon_user_id);
			params.put("t", token);
			writer.write(getPostDataString(params));
			writer.flush();
			writer.close();
			output.close();

			urlConnection.connect();

			logId = "Empty";
			serverResponseMsg = readInputStream(urlConnection, url.toString());
			out = messageHandler.handleActionResponse(serverResponseMsg, logId,
					initialServerTime);

			GeneralTool.println("Response : |" + serverResponseMsg + "|");
		} catch (UnknownHostException e) {
			GeneralTool.println("Connection-error : " + e);
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
			try {
				Thread.sleep(1000);
			} catch (Exception e2) {

			}
		} catch (Exception e) {
			GeneralTool.println("Connection-error : " + e);
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();
		}

		return out;
	}

	/**
	 * Repeats the post while the readers ask for a retry, then hands the last response to the
	 * handler. That response may be null if the post failed before any read.
	 */
	private int sendGooglePaymentAction(String user_id, String signed_data,
			String signature, int amount) {
		String serverResponseMsg;

		do {
			isNeedToRetry = false;
			serverResponseMsg = getGooglePaymentAction(user_id, signed_data,
					signature, amount);
		} while (isNeedToRetry);

		return messageHandler.handleActionResponse(serverResponseMsg, "Empty",
				initialServerTime);
	}

	private String getGooglePaymentAction(String user_id, String signed_data,
			String signature, int amount) {
		String URLSTRING = domin + "/" + GameSetting.subFile + "_"
				+ versionCode_file + "/payment/google/";
		URL url = null;
		HttpURLConnection urlConnection = null;
		String response = null;

		try {
			url = new URL(URLSTRING);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlApiTimeOutSetting(urlConnection);
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			OutputStream output = urlConnection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					output, "UTF-8"));

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("d", signed_data);
			params.put("s", signature);

			params.put("u", user_id);
			// The amount is sent as a decimal string, for example 199 as "199".
			params.put("a", Integer.toString(amount));

			writer.write(getPostDataString(params));
			writer.flush();
			writer.close();
			output.close();

			urlConnection.connect();

			response = readInputStream(urlConnection, url.toString());

			GeneralTool.println("Response : |" + response + "|");

		} catch (UnknownHostException e) {
			GeneralTool.println("Connection-error : " + e);
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
			try {
				Thread.sleep(1000);
			} catch (Exception e2) {

			}
		} catch (Exception e) {
			GeneralTool.println("Connection-error : " + e);
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();
		}

		return response;
	}

	/**
	 * Same retry loop as the Google path, but the body is built with getPostDataStringIOS, which
	 * encodes values once.
	 */
	private int sendApplePaymentAction(String user_id, String transactionId,
			String receiptContent) {
		String serverResponseMsg;
		do {
			isNeedToRetry = false;
			serverResponseMsg = getApplePaymentAction(user_id, transactionId,
					receiptContent);
		} while (isNeedToRetry);

		return messageHandler.handleActionResponse(serverResponseMsg, "Empty",
				initialServerTime);
	}

	private String getApplePaymentAction(String user_id, String transactionId,
			String receiptContent) {
		String URLSTRING = domin + "/" + GameSetting.subFile + "_"
				+ versionCode_file + "/payment/apple/";
		URL url = null;
		HttpURLConnection urlConnection = null;
		String response = null;

		try {
			url = new URL(URLSTRING);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlApiTimeOutSetting(urlConnection);
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			OutputStream output = urlConnection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					output, "UTF-8"));

			// Form field names are u, t and r; HashMap iteration decides their order in the body.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("u", user_id);
			params.put("t", transactionId);
			params.put("r", receiptContent);

			writer.write(getPostDataStringIOS(params));
			writer.flush();
			writer.close();
			output.close();

			urlConnection.connect();
			response = readInputStream(urlConnection, url.toString());

			GeneralTool.println("Response : |" + response + "|");

		} catch (UnknownHostException e) {
			GeneralTool.println("Connection-error : " + e);
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
			try {
				Thread.sleep(1000);
			} catch (Exception e2) {

			}
		} catch (Exception e) {
			GeneralTool.println("Connection-error : " + e);
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();
		}

		return response;
	}

	/**
	 * A 500 reply is read from the error stream, so the server's error body is still returned as
	 * text. Lines are joined with no separator, so "a\nb" becomes "ab". An empty body leaves
	 * result null, and that is the only null return.
	 */
	private String readInputStream(HttpURLConnection urlConnection,
			String sourceUrl) {

		InputStream input = null;
		BufferedReader reader;
		String readerString = "";
		String result = "";
		int httpResponseCode = 0;

		try {
			httpResponseCode = urlConnection.getResponseCode();
			GeneralTool.println("InputStream : " + httpResponseCode);

			// For other error codes getInputStream throws, and the generic catch records the code
			// in the error text.
			if (httpResponseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
				input = urlConnection.getErrorStream();

			} else {
				input = urlConnection.getInputStream();
			}

			reader = new BufferedReader(new InputStreamReader(input));

			readerString = reader.readLine(); // Read line by line
			result = readerString;
			while ((readerString = reader.readLine()) != null) {
				result += readerString;
			}
		} catch (UnknownHostException e) {
			// Error texts include the HTTP code, 0 when getResponseCode itself failed, and the
			// elapsed milliseconds since run() began.
			result = "http response code :" + httpResponseCode + " ,error : " + e + ", time :"
					+ (System.currentTimeMillis() - initialSystemTime);
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
			GeneralTool.println("InputStream Error(UnknownHostException) : " + e);
			try {
				Thread.sleep(unknowHostSleepTime);
			} catch (Exception e2) {

			}
		} catch (SocketTimeoutException e) {
			result = "http response code :" + httpResponseCode + " ,error : " + e + ", time :"
					+ (System.currentTimeMillis() - initialSystemTime);
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
			GeneralTool.println("InputStream Error(SocketTimeoutException) : " + e);

		} catch (SocketException e) {
			result = "http response code :" + httpResponseCode + " ,error : " + e + ", time :"
					+ (System.currentTimeMillis() - initialSystemTime);
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
			GeneralTool.println("InputStream Error(SocketException) : " + e);

		} catch (Exception e) {
			result = "http response code :" + httpResponseCode + " ,error : " + e + ", time :"
					+ (System.currentTimeMillis() - initialSystemTime);
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
			GeneralTool.println("InputStream Error(Exception) : " + e);
		} finally {
			try {
				// If no stream was obtained, close() throws and that catch only logs it.
				input.close();
			} catch (Exception e) {
				GeneralTool.println("InputStream : " + e);
			}
		}
		// a 404 is answered with the maintenance-mode response
		if (httpResponseCode == HttpURLConnection.HTTP_NOT_FOUND) {
			result = "{\"state\":{\"code\":110, \"msg\": \"Maintenance! We\'ll be back online in 2 hours!\"}}";
		}

		return result;
	}

	/**
	 * Same control flow as readInputStream, but the body goes straight to the handler's
	 * JsonParser. On failure it returns null instead of an error text.
	 */
	private JsonElement readInputStreamToJE(HttpURLConnection urlConnection,
			String sourceUrl) {

		InputStream input = null;
		BufferedReader reader;
		JsonElement je = null;
		int httpResponseCode = 0;

		try {
			httpResponseCode = urlConnection.getResponseCode();
			GeneralTool.println("InputStream : " + httpResponseCode);

			if (httpResponseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
				input = urlConnection.getErrorStream();
			} else {
				input = urlConnection.getInputStream();
			}

			reader = new BufferedReader(new InputStreamReader(input));
			// Parsing holds the handler's lock, so parses from different threads that share this
			// handler never overlap.
			JsonParser jp = messageHandler.getJsonParser(this);
			synchronized (messageHandler) {
				je = jp.parse(reader);
			}

		} catch (UnknownHostException e) {
			je = null;
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
			GeneralTool.println("InputStream Error(UnknownHostException) : " + e);
			try {
				Thread.sleep(unknowHostSleepTime);
			} catch (Exception e2) {

			}
		} catch (SocketTimeoutException e) {
			je = null;
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
			GeneralTool.println("InputStream Error(SocketTimeoutException) : " + e);
		} catch (SocketException e) {
			je = null;
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
			GeneralTool.println("InputStream Error(SocketException) : " + e);
		} catch (Exception e) {
			je = null;
			if (retryCounter < maxRetryNum) {
				retryCounter++;
				isNeedToRetry = true;
			} else {
				isNeedToRetry = false;
			}
			GeneralTool.println("InputStream Error(Exception) : " + e);
		} finally {
			try {
				input.close();
			} catch (Exception e) {
				GeneralTool.println("InputStream : " + e);
			}
		}
		// a 404 is answered with the maintenance-mode response
		if (httpResponseCode == HttpURLConnection.HTTP_NOT_FOUND) {
			String result = "{\"state\":{\"code\":110, \"msg\": \"Maintenance! We\'ll be back online in 2 hours!\"}}";
			JsonParser jp = messageHandler.getJsonParser(this);
			synchronized (messageHandler) {
				je = jp.parse(result);
			}
		}

		return je;
	}

	// values are URL-encoded twice
	private String getPostDataString(HashMap<String, String> params)
			throws UnsupportedEncodingException {
		// Keys are encoded once and values twice. A space becomes "+" and then "%2B", and "%"
		// becomes "%25" and then "%2525". Pairs follow HashMap order and are joined with "&".
		StringBuilder result = new StringBuilder();
		boolean first = true;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (first)
				first = false;
			else
				result.append("&");

			String key = URLEncoder.encode(entry.getKey(), "UTF-8");
			result.append(key);
			result.append("=");
			result.append(URLEncoder.encode(
					URLEncoder.encode(entry.getValue(), "UTF-8"), "UTF-8"));
		}
		return result.toString();
	}

	private String getPostDataStringIOS(HashMap<String, String> params)
			throws UnsupportedEncodingException {
		// Identical to getPostDataString except values are encoded once; used only for the Apple
		// payment body.
		StringBuilder result = new StringBuilder();
		boolean first = true;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (first)
				first = false;
			else
				result.append("&");

			String key = URLEncoder.encode(entry.getKey(), "UTF-8");
			result.append(key);
			result.append("=");
			result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return result.toString();
	}

	private MessageHandler messageHandler = null;
	private SendActionHandler sendActionHandler = null;
	private boolean useConnectionNative = false;
	/**
	 * Copied from GameSetting when the object is created, so a later change to GameSetting.domin
	 * does not affect this instance.
	 */
	public String domin = GameSetting.domin;
	private String actionMessage = null, user_id = null, own_user_id = null,
			npc_peter_id = null, world_id = null, market_id = null,
			idType = null, device_key = null, FBSessionToken = null,
			user_id_from_file = null;
	private int type, actionNum = 0, amount;
	private String amazon_user_id, token, actionUid = "", signed_data,
			signature, transactionId, receiptContent, facebookIds;
	private boolean do_premium = false;
	private long initialSystemTime = 0;
	private long initialServerTime = 0;

	private String sessionToken;
	/**
	 * One counter for the whole run(): retries used by getGameParameter reduce those left for
	 * getPlayerData and getCombinedData. isNeedToRetry is cleared at the top of each loop pass and
	 * set only by the failure catches.
	 */
	private int maxRetryNum = 0;
	private int retryCounter = 0;
	private boolean isNeedToRetry = false;

	/**
	 * Defaults used when a case sets no timeout. SEND_ERROR, for example, posts with the 30-second
	 * action timeout.
	 */
	private int actionTimeout = 30;
	private int apiTimeout = 45;

}

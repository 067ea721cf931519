/*
 * Builds game actions as JSON text and batches them into four outgoing strings: general,
 * transition, error and same-world. The send-action handler takes each string when its push method
 * runs. Most insert methods fill the shared tempStrA builder with a parameters body, and
 * insertAction wraps it as {"type":...,"parameters":{...}} and appends it, comma-separated, to
 * generalMessage while counting it in generalActinoNum; a few fill reusable action objects and
 * serialize them with Gson instead. A caller that wants inventory snapshots calls a
 * setActionDebugData variant with isPreAction true before the change and false after it, then
 * calls the insert method, which embeds both snapshots and resets them to an empty JSON string.
 * Rotations and honey collections wait in maps and only become actions when pushGeneralAction
 * flushes, and each push method empties the buffer it hands over.
 */
package server;

import com.google.gson.Gson;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.WorldObject;
import calnoNia.building.dataHolder.ItemDataHolder;
import calnoNia.building.dataHolder.Mission;
import calnoNia.building.dataHolder.NpcRequest;
import calnoNia.building.dataHolder.SaleOrder;
import calnoNia.building.dataHolder.TempItem;
import calnoNia.building.dataHolder.TrainMission;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.Map;

import server.action.ActionHolder;
import server.action.CreateMissionAction;
import server.action.CreateRequestAction;
import server.action.ItemData;
import server.action.MoveAction;
import server.action.ProduceAction;
import server.action.ReviveAction;
import server.communcationObject.worldItem.Ingredient;

import service.PlayerInformationHolder;

import tool.DebugTool;
import tool.GeneralTool;
import tool.MapVersionControl;
import tool.TweenEffectTool;

import uiObject.item.NonDragableItem;

public class ActionHandler {
    public static final int UNLIMIT = -1;

    /**
     * Comma-joined JSON objects, one per mine production added by addMineProductData; an empty
     * string means none are pending, and insertMineProduceAction emits nothing in that case.
     */
    private String mineItemDataStr = "";
    /**
     * Comma-joined cargo JSON objects added by addCargoData; insertCreateCargoAction wraps them in
     * the "cargos" array and then resets this to an empty string.
     */
    private String cargoDataStr = "";
    /**
     * Raw JSON text written as the value of "pre_action_data": either a snapshot object built by a
     * setActionDebugData variant or the two-character empty-string literal; every insert that
     * embeds it sets it back to emptyStr afterwards.
     */
    private String pre_actonData;
    /**
     * Post-action counterpart of pre_actonData, filled by the setActionDebugData variants when
     * isPreAction is false and reset the same way after each insert that embeds it.
     */
    private String post_actionData;
    /**
     * The two characters "" (a JSON empty-string literal); embedded snapshot fields fall back to
     * it, so the message stays well-formed JSON when no snapshot was taken.
     */
    private final String emptyStr;

    /**
     * Stays true until the first pre-action call of a batch takes the stock snapshot;
     * pushGeneralAction and clearData set it back to true, so each batch gets one fresh starting
     * snapshot.
     */
    private boolean isFirstAction;
    /**
     * Formatted time of the last pre-batch stock snapshot, sent as the "time" field of the
     * pre_batch_data action.
     */
    private String preActionBatchInsertTime;
    private String postActionBatchInsertTime;
    /**
     * Plain "coin:N,premium-coin:N,exp:N,user_level:L" text captured with the pre-batch snapshot;
     * it is later placed inside quotes as "user_data".
     */
    private String preActionUserData;
    private String postActionUserData;

    /**
     * Number of actions appended to generalMessage since the last push; pushGeneralAction passes
     * it along with the message and sets it back to 0; same-world and transition actions do not
     * count.
     */
    private int generalActinoNum;

    /**
     * Prebuilt JSON key fragments; those ending in a colon (coin, premium-coin, exp, tickets,
     * expansion parts) take a bare number, and those ending in colon plus quote open a string
     * value that commaN or a closing quote must end.
     */
    private String coinN;
    private String premiumCoinN;
    private String expN;
    private String ticket_01N;
    private String ticket_02N;
    private String ticket_03N;
    private String ticket_04N;
    private String expansionPart_01N;
    private String expansionPart_02N;
    private String expansionPart_03N;
    private String timestampN;
    private String production_idN;
    private String sub_classN;
    private String world_object_model_idN;
    private String world_object_idN;
    private String world_idN;
    private String user_idN;
    private String pre_action_dataN;
    private String post_action_dataN;
    /**
     * Closes an open string value and adds the member separator, giving a quote followed by a
     * comma.
     */
    private String commaN;
    private String item_idN;

    /**
     * Source of the player inventory, the tween tool, formatted timestamps, the current world type
     * and the send-action handler.
     */
    private LordaTec game;

    private Gson gson;
    /**
     * Single reusable envelope for the Gson-built actions; its type and parameters are overwritten
     * for each such insert and serialized at once, so its contents never outlive one call.
     */
    private ActionHolder actionHolder;
    /**
     * Reused by addMineProductData; each call overwrites every field it sets and serializes the
     * object right away.
     */
    private ProduceAction produceAction;
    /**
     * Parameter object shared by insertMoveAction and insertDecoratorStorageAction, both of which
     * emit a "move" action.
     */
    private MoveAction moveAction;
    private CreateMissionAction createMissionAction;
    private CreateRequestAction createRequestAction;
    private ReviveAction reviveAction;

    /**
     * Comma-separated JSON action objects with no surrounding brackets; an empty string means
     * nothing is pending, and the push and convert methods rely on that test.
     */
    private String generalMessage;
    /**
     * Collects only the complete-transition actions, which pushTransitionAction hands to their own
     * buffer.
     */
    private String transitionMessage;
    /**
     * Collects report-error actions; entries are appended only inside the synchronized block of
     * the private insertReportErrorAction.
     */
    private String errorMessage;
    /**
     * Collects revive actions inserted with isHelped true, which go to the same-world buffer
     * rather than the general one.
     */
    private String sameWorldGeneralMessage;

    /**
     * Scratch builder shared by nearly every insert method; each clears it first and turns it into
     * a String before returning, so one action's text never leaks into the next.
     */
    private StringBuilder tempStrA;
    /**
     * Separate scratch builder for error reports, touched only inside synchronized(this), so error
     * reporting does not share tempStrA.
     */
    private StringBuilder tempErrorStr;
    /**
     * Scratch builder for the inventory snapshot objects stored in pre_actonData and
     * post_actionData.
     */
    private StringBuilder actionDataBuilder;
    /**
     * Reused list of item ids gathered by the id-collection overloads before they delegate to the
     * Array overload.
     */
    private Array<String> tempIds;

    /**
     * "key:amount" lists covering every product in stock; the pre list is captured at a batch's
     * first pre-action call, the post list when pushGeneralAction runs, and each is cleared after
     * being queued.
     */
    private StringBuilder actionBatchData_pre;
    private StringBuilder actionBatchData_post;

    /**
     * Pending rotations keyed by world object id; insertRotateAction toggles entries, so an even
     * number of rotations on one object leaves nothing to send.
     */
    private ObjectMap<String, WorldObject> rotatedObjectDatas;
    /**
     * Honey amounts summed per world object id, held until handleCollectHoneyAction turns each
     * entry into one action.
     */
    private ObjectMap<String, Integer> nectarCollectDatas;

    /**
     * Sets every buffer to empty and each snapshot to the empty-string literal, so the first push
     * or insert behaves the same as one after a full flush; builder capacities are initial sizes
     * only.
     */
    public ActionHandler(LordaTec game) {
        emptyStr = "\"\"";
        isFirstAction = true;
        preActionBatchInsertTime = "";
        postActionBatchInsertTime = "";
        preActionUserData = "";
        postActionUserData = "";
        generalActinoNum = 0;

        coinN = "\"coin\":";
        premiumCoinN = "\"premium-coin\":";
        expN = "\"exp\":";
        ticket_01N = "\"ticket-01\":";
        ticket_02N = "\"ticket-02\":";
        ticket_03N = "\"ticket-03\":";
        ticket_04N = "\"ticket-04\":";
        expansionPart_01N = "\"expansionparts-01\":";
        expansionPart_02N = "\"expansionparts-02\":";
        expansionPart_03N = "\"expansionparts-03\":";
        timestampN = "\"timestamp\":\"";
        production_idN = "\"production_id\":\"";
        sub_classN = "\"sub_class\":\"";
        world_object_model_idN = "\"world_object_model_id\":\"";
        world_object_idN = "\"world_object_id\":\"";
        world_idN = "\"world_id\":\"";
        user_idN = "\"user_id\":\"";
        pre_action_dataN = "\"pre_action_data\":";
        post_action_dataN = "\"post_action_data\":";
        commaN = "\",";
        item_idN = "\"item_id\":\"";

        this.game = game;
        gson = new Gson();
        actionHolder = new ActionHolder();
        produceAction = new ProduceAction();
        moveAction = new MoveAction();
        createMissionAction = new CreateMissionAction();
        createRequestAction = new CreateRequestAction();
        reviveAction = new ReviveAction();
        generalMessage = "";
        transitionMessage = "";
        errorMessage = "";
        sameWorldGeneralMessage = "";
        pre_actonData = "\"\"";
        post_actionData = "\"\"";
        tempStrA = new StringBuilder(256);
        tempErrorStr = new StringBuilder(256);
        actionDataBuilder = new StringBuilder(256);
        tempIds = new Array<>(6);
        actionBatchData_pre = new StringBuilder(2000);
        actionBatchData_post = new StringBuilder(2000);
        rotatedObjectDatas = new ObjectMap<>();
        nectarCollectDatas = new ObjectMap<>();
    }

    /**
     * Copies each ingredient's consist_of_item_id into tempIds and delegates to the Array
     * overload; the delegate runs the batch check again, but that second call never takes a second
     * snapshot because the first call already cleared isFirstAction.
     */
    public void setActionDebugData(boolean isPreAction, Ingredient[] ingredients, boolean extenData) {
        tryToInsertPreActionBatchData(isPreAction);

        // With action debugging off, pre_actonData and post_actionData keep their current values,
        // so the next insert embeds the empty literal unless something else set them.
        if (GameSetting.isActionDebug) {
            tempIds.clear();

            int n = ingredients.length;
            for (int i = 0; i < n; i++) {
                tempIds.add(ingredients[i].consist_of_item_id);
            }

            setActionDebugData(isPreAction, tempIds, extenData);

            return;
        }

        return;
    }

    /**
     * Gathers the item id of each item in list order into tempIds, then builds the snapshot
     * through the Array overload.
     */
    public void setActionDebugData(boolean isPreAction, LinkedList<NonDragableItem> items, boolean extenData) {
        tryToInsertPreActionBatchData(isPreAction);

        if (GameSetting.isActionDebug) {
            tempIds.clear();

            for (NonDragableItem item : items) {
                tempIds.add(item.get_item_id());
            }

            setActionDebugData(isPreAction, tempIds, extenData);

            return;
        }

        return;
    }

    /**
     * Copies the given ids into tempIds and delegates to the Array overload; duplicate ids are
     * kept and each produces its own key in the snapshot.
     */
    public void setActionDebugData(boolean isPreAction, String[] itemIds, boolean extenData) {
        tryToInsertPreActionBatchData(isPreAction);

        if (GameSetting.isActionDebug) {
            tempIds.clear();

            for (String itemId : itemIds) {
                tempIds.add(itemId);
            }

            setActionDebugData(isPreAction, tempIds, extenData);

            return;
        }

        return;
    }

    /**
     * Builds the snapshot object from current stock: one "id":amount pair per id, followed by
     * coin, premium-coin and exp when extenData is set. For example, ids a and b with amounts 3
     * and 0 give {"a":3,"b":0}.
     */
    public void setActionDebugData(boolean isPreAction, Array<String> itemIds, boolean extenData) {
        tryToInsertPreActionBatchData(isPreAction);

        // The batch snapshot above runs regardless of this flag; only the per-action snapshot
        // depends on isActionDebug.
        if (GameSetting.isActionDebug) {
            PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
            TweenEffectTool tweenEffectTool = game.getTweenEffectTool();
            // Clears the shared builder so entries from an earlier snapshot are not carried over.
            actionDataBuilder.delete(0, actionDataBuilder.length());

            int n = itemIds.size;
            for (int i = 0; i < n; i++) {
                String itemId = itemIds.get(i);
                actionDataBuilder.append("\"").append(itemId).append("\":").append(playerInformationHolder.getItemAmount(itemId)).append(",");
            }

            if (extenData) {
                // Each total adds the tween tool's pending amount to the holder's value, so
                // amounts the tool reports as pending are already counted in the snapshot.
                actionDataBuilder.append(coinN).append(playerInformationHolder.getMoney() + tweenEffectTool.getPendingCoin()).append(commaN);
                actionDataBuilder.append(premiumCoinN).append(playerInformationHolder.getDiamondNum() + tweenEffectTool.getPendingDiamond()).append(commaN);
                actionDataBuilder.append(expN).append(playerInformationHolder.getExp() + tweenEffectTool.getPendingExp()).append(commaN);
            }

            // Drops the trailing separator; with no ids and extenData false the builder stays
            // empty and the result is {}.
            if (actionDataBuilder.length() != 0) {
                actionDataBuilder.deleteCharAt(actionDataBuilder.length() - 1);
            }

            // The flag chooses which slot is overwritten, so a second call with the same flag
            // replaces the earlier snapshot rather than merging with it.
            if (isPreAction) {
                pre_actonData = "{" + actionDataBuilder.toString() + "}";
            } else {
                post_actionData = "{" + actionDataBuilder.toString() + "}";
            }

            return;
        }

        return;
    }

    /**
     * Single-item form of the snapshot: with extenData it yields
     * {"id":n,"coin":c,"premium-coin":d,"exp":e}, and without it just {"id":n}.
     */
    public void setActionDebugData(boolean isPreAction, String itemId, boolean extenData) {
        tryToInsertPreActionBatchData(isPreAction);

        if (GameSetting.isActionDebug) {
            PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
            TweenEffectTool tweenEffectTool = game.getTweenEffectTool();
            actionDataBuilder.delete(0, actionDataBuilder.length());

            actionDataBuilder.append("\"").append(itemId).append("\":").append(playerInformationHolder.getItemAmount(itemId)).append(",");

            if (extenData) {
                actionDataBuilder.append(coinN).append(playerInformationHolder.getMoney() + tweenEffectTool.getPendingCoin()).append(",");
                actionDataBuilder.append(premiumCoinN).append(playerInformationHolder.getDiamondNum() + tweenEffectTool.getPendingDiamond()).append(",");
                actionDataBuilder.append(expN).append(playerInformationHolder.getExp() + tweenEffectTool.getPendingExp()).append(",");
            }

            // The builder always holds at least the item pair here, so this always removes the
            // trailing comma.
            if (actionDataBuilder.length() != 0) {
                actionDataBuilder.deleteCharAt(actionDataBuilder.length() - 1);
            }

            if (isPreAction) {
                pre_actonData = "{" + actionDataBuilder.toString() + "}";
            } else {
                post_actionData = "{" + actionDataBuilder.toString() + "}";
            }
        }
    }

    /**
     * Snapshot of only coin, premium-coin and exp, each including the tween tool's pending amount,
     * written as {"coin":c,"premium-coin":d,"exp":e}.
     */
    public void setActionDebugData_exten(boolean isPreAction) {
        tryToInsertPreActionBatchData(isPreAction);

        if (GameSetting.isActionDebug) {
            PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
            TweenEffectTool tweenEffectTool = game.getTweenEffectTool();
            actionDataBuilder.delete(0, actionDataBuilder.length());

            actionDataBuilder.append(coinN).append(playerInformationHolder.getMoney() + tweenEffectTool.getPendingCoin()).append(",");
            actionDataBuilder.append(premiumCoinN).append(playerInformationHolder.getDiamondNum() + tweenEffectTool.getPendingDiamond()).append(",");
            actionDataBuilder.append(expN).append(playerInformationHolder.getExp() + tweenEffectTool.getPendingExp()).append(",");

            if (actionDataBuilder.length() != 0) {
                actionDataBuilder.deleteCharAt(actionDataBuilder.length() - 1);
            }

            if (isPreAction) {
                pre_actonData = "{" + actionDataBuilder.toString() + "}";
            } else {
                post_actionData = "{" + actionDataBuilder.toString() + "}";
            }
        }
    }

    /**
     * Same currency snapshot as setActionDebugData_exten, plus the current amounts of four ticket
     * items read by their item ids.
     */
    public void setActionDebugData_exten_ticket(boolean isPreAction) {
        tryToInsertPreActionBatchData(isPreAction);

        if (GameSetting.isActionDebug) {
            PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
            TweenEffectTool tweenEffectTool = game.getTweenEffectTool();
            actionDataBuilder.delete(0, actionDataBuilder.length());

            actionDataBuilder.append(coinN).append(playerInformationHolder.getMoney() + tweenEffectTool.getPendingCoin()).append(",");
            actionDataBuilder.append(premiumCoinN).append(playerInformationHolder.getDiamondNum() + tweenEffectTool.getPendingDiamond()).append(",");
            actionDataBuilder.append(expN).append(playerInformationHolder.getExp() + tweenEffectTool.getPendingExp()).append(",");

            actionDataBuilder.append(ticket_01N).append(playerInformationHolder.getItemAmount("ticket-01")).append(",");
            actionDataBuilder.append(ticket_02N).append(playerInformationHolder.getItemAmount("ticket-02")).append(",");
            actionDataBuilder.append(ticket_03N).append(playerInformationHolder.getItemAmount("ticket-03")).append(",");
            actionDataBuilder.append(ticket_04N).append(playerInformationHolder.getItemAmount("ticket-04")).append(",");

            if (actionDataBuilder.length() != 0) {
                actionDataBuilder.deleteCharAt(actionDataBuilder.length() - 1);
            }

            if (isPreAction) {
                pre_actonData = "{" + actionDataBuilder.toString() + "}";
            } else {
                post_actionData = "{" + actionDataBuilder.toString() + "}";
            }
        }
    }

    /**
     * Snapshot of the three expansion-part item amounts only; unlike the currency snapshots it
     * adds no pending tween values.
     */
    public void setActionDebugData_exten_expan(boolean isPreAction) {
        tryToInsertPreActionBatchData(isPreAction);

        if (GameSetting.isActionDebug) {
            PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();

            actionDataBuilder.delete(0, actionDataBuilder.length());

            actionDataBuilder.append(expansionPart_01N).append(playerInformationHolder.getItemAmount("expansionparts-01")).append(",");
            actionDataBuilder.append(expansionPart_02N).append(playerInformationHolder.getItemAmount("expansionparts-02")).append(",");
            actionDataBuilder.append(expansionPart_03N).append(playerInformationHolder.getItemAmount("expansionparts-03")).append(",");

            if (actionDataBuilder.length() != 0) {
                actionDataBuilder.deleteCharAt(actionDataBuilder.length() - 1);
            }

            if (isPreAction) {
                pre_actonData = "{" + actionDataBuilder.toString() + "}";
            } else {
                post_actionData = "{" + actionDataBuilder.toString() + "}";
            }
        }
    }

    /**
     * Records a full stock snapshot for batch debugging: the time, a user summary string, and
     * every product key as key:amount joined by commas. For example, keys p1 and p2 with amounts 4
     * and 0 give "p1:4,p2:0".
     */
    private void setActionDebugBatchData(boolean isPreAction) {
        if (GameSetting.isActionBatchDebug) {
            PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
            TweenEffectTool tweenEffectTool = game.getTweenEffectTool();

            // The flag chooses both the target builder and which time and user-summary fields are
            // overwritten.
            StringBuilder builder;
            if (isPreAction) {
                builder = actionBatchData_pre;
                preActionBatchInsertTime = game.currentTimeMillisNorForm();
                preActionUserData = "coin:" + (playerInformationHolder.getMoney() + tweenEffectTool.getPendingCoin())
                        + ",premium-coin:" + (playerInformationHolder.getDiamondNum() + tweenEffectTool.getPendingDiamond())
                        + ",exp:" + (playerInformationHolder.getExp() + tweenEffectTool.getPendingExp())
                        + ",user_level:" + playerInformationHolder.getLevel();
            } else {
                builder = actionBatchData_post;
                postActionBatchInsertTime = game.currentTimeMillisNorForm();
                postActionUserData = "coin:" + (playerInformationHolder.getMoney() + tweenEffectTool.getPendingCoin())
                        + ",premium-coin:" + (playerInformationHolder.getDiamondNum() + tweenEffectTool.getPendingDiamond())
                        + ",exp:" + (playerInformationHolder.getExp() + tweenEffectTool.getPendingExp())
                        + ",user_level:" + playerInformationHolder.getLevel();
            }
            // Clears the chosen builder first, so a second snapshot in the same batch replaces the
            // first.
            builder.delete(0, builder.length());
            String spChar = ":";
            String spCharB = ",";

            Map<String, ItemDataHolder> itemHash = playerInformationHolder.getItemHash();
            String[] productKeys = playerInformationHolder.getProductKeys();

            ItemDataHolder itemDataHolder;
            int n = productKeys.length;

            // Every product key must have an entry in the item hash, because the amount is read
            // from the holder with no null check.
            for (int i = 0; i < n; i++) {
                itemDataHolder = itemHash.get(productKeys[i]);

                builder.append(productKeys[i]).append(spChar).append(itemDataHolder.amount).append(spCharB);
            }

            // Drops the trailing comma; with no product keys the list stays empty.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            return;
        }
    }

    /**
     * Packs the chosen stock list, user summary and time into "stock_data","user_data","time"
     * members and queues them as a pre_batch_data or post_batch_data action; stock_data is empty
     * when no snapshot filled that builder since it was last cleared.
     */
    private void insertActionDebugBatchData(boolean isPreAction) {
        if (GameSetting.isActionBatchDebug) {
            StringBuilder builder;

            if (isPreAction) {
                builder = actionBatchData_pre;
            } else {
                builder = actionBatchData_post;
            }

            // Stock and user data are plain text inside quotes, so the key:amount lists are sent
            // as single JSON strings.
            String data = "\"stock_data\":\"" + builder.toString() + commaN;

            if (isPreAction) {
                data += "\"user_data\":\"" + preActionUserData + commaN;
                data += "\"time\":\"" + preActionBatchInsertTime + "\"";
            } else {
                data += "\"user_data\":\"" + postActionUserData + commaN;
                data += "\"time\":\"" + postActionBatchInsertTime + "\"";
            }

            // Clears the list after reading it, so the next batch cannot resend it.
            builder.delete(0, builder.length());

            // Goes through insertAction, so each batch-data action counts toward generalActinoNum
            // like any other general action.
            if (isPreAction) {
                insertAction("pre_batch_data", data);
            } else {
                insertAction("post_batch_data", data);
            }
            return;
        }
    }

    /**
     * Takes the pre-batch stock snapshot once per batch, on the first pre-action snapshot request;
     * later requests skip it until pushGeneralAction or clearData sets isFirstAction back to true.
     */
    private void tryToInsertPreActionBatchData(boolean isPreAction) {
        if (GameSetting.isActionBatchDebug && isPreAction && isFirstAction) {
            isFirstAction = false;

            setActionDebugBatchData(isPreAction);

            return;
        }
    }

    /**
     * Queues a "produce" action whose parameters hold the timestamp, production, sub-class, model,
     * object, item, world and user ids, followed by the pending pre and post snapshots.
     */
    public void insertProduceAction(String production_id, String sub_class, String world_object_model_id, String world_object_id, String item_id, String world_id) {
        tempStrA.delete(0, tempStrA.length());

        // timestampN ends with an opening quote, so the millisecond value is sent as a quoted
        // string and commaN closes it.
        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(production_idN).append(production_id).append(commaN);
        tempStrA.append(sub_classN).append(sub_class).append(commaN);
        tempStrA.append(world_object_model_idN).append(world_object_model_id).append(commaN);
        tempStrA.append(world_object_idN).append(world_object_id).append(commaN);
        tempStrA.append(item_idN).append(item_id).append(commaN);
        tempStrA.append(world_idN).append(world_id).append(commaN);
        tempStrA.append(user_idN).append(GameSetting.user_id).append(commaN);
        // The snapshot value is raw JSON (an object or the empty literal), so it is followed by a
        // bare comma instead of commaN.
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        // Appending the empty string adds nothing; insertAction supplies the closing braces.
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("produce", tempStrA.toString());

        // Resets both snapshots so the next action cannot reuse one taken for this action.
        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Stages one mine production: fills the shared produceAction, serializes it at once and
     * appends it to mineItemDataStr with commas between entries, so two calls give {...},{...}.
     */
    public void addMineProductData(String production_id, String sub_class, String world_object_id, String item_id, String world_id) {
        produceAction.timestamp = LordaTec.currentTimeMillis();
        produceAction.production_id = production_id;
        produceAction.sub_class = sub_class;
        produceAction.world_object_id = world_object_id;
        produceAction.item_id = item_id;
        produceAction.world_id = world_id;
        produceAction.user_id = GameSetting.user_id;

        if (mineItemDataStr.equals("")) {
            mineItemDataStr += gson.toJson(produceAction);
        } else {
            mineItemDataStr += ",";
            mineItemDataStr += gson.toJson(produceAction);
        }
    }

    /**
     * Emits one "produce-mine" action that wraps every staged mine production in an "items" array
     * along with the supply item id and the snapshots; when nothing is staged it returns without
     * touching the snapshots.
     */
    public void insertMineProduceAction(String supply_item_id) {
        if (!mineItemDataStr.equals("")) {
            tempStrA.delete(0, tempStrA.length());
            // Builds the whole envelope itself rather than through insertAction, because the items
            // array must be spliced between fixed members.
            tempStrA.append("{");
            tempStrA.append("\"type\":\"produce-mine\",");
            tempStrA.append("\"parameters\":{");
            tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
            tempStrA.append("\"supply_item_id\":\"").append(supply_item_id).append(commaN);
            tempStrA.append("\"items\":[").append(mineItemDataStr).append("],");
            tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
            tempStrA.append(post_action_dataN).append(post_actionData);
            tempStrA.append("}}");

            // Clears the staged productions and snapshots before the action is queued, so a later
            // mine production starts a new list.
            mineItemDataStr = "";
            pre_actonData = emptyStr;
            post_actionData = emptyStr;

            // The string form of convertGeneralAction counts this whole produce-mine action as one
            // action.
            convertGeneralAction(tempStrA.toString());
        }
    }

    /**
     * Queues a "harvest" action with the production, object and item ids plus the pending
     * snapshots, then resets the snapshots.
     */
    public void insertHarvestAction(String production_id, String world_object_id, String item_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(production_idN).append(production_id).append(commaN);
        tempStrA.append(world_object_idN).append(world_object_id).append(commaN);
        tempStrA.append(item_idN).append(item_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("harvest", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "move" action through Gson; with mapVersion 1 the coordinates go unchanged,
     * otherwise 1000000 is added to each, so (3,7) becomes (1000003,1000007). It neither embeds
     * nor resets the snapshots.
     */
    public void insertMoveAction(String world_object_id, int x, int y) {
        moveAction.timestamp = LordaTec.currentTimeMillis();
        moveAction.world_object_id = world_object_id;
        if (MapVersionControl.mapVersion == 1) {
            moveAction.x = x;
            moveAction.y = y;
        } else {
            moveAction.x = x + 1000000;
            moveAction.y = y + 1000000;
        }

        // The shared envelope is overwritten here and serialized immediately by
        // convertGeneralAction, so the previous Gson action is already in generalMessage.
        actionHolder.type = "move";
        actionHolder.parameters = moveAction;

        convertGeneralAction();
    }

    /**
     * Queues a "construct" action whose x and y are the object's pivot row and column, offset by
     * 1000000 when mapVersion is not 1, and sent as quoted strings together with ids, finish time
     * and snapshots.
     */
    public void insertConstructAction(WorldObject worldObject, String finish_time) {
        int x;
        int y;
        if (MapVersionControl.mapVersion == 1) {
            x = worldObject.getPrivotRowAndColumn()[0];
            y = worldObject.getPrivotRowAndColumn()[1];
        } else {
            x = worldObject.getPrivotRowAndColumn()[0] + 1000000;
            y = worldObject.getPrivotRowAndColumn()[1] + 1000000;
        }

        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(world_object_idN).append(worldObject.get_world_object_id()).append(commaN);
        tempStrA.append("\"finish_time\":\"").append(finish_time).append(commaN);
        tempStrA.append(world_object_model_idN).append(worldObject.get_world_object_model_id()).append(commaN);
        tempStrA.append(world_idN).append(worldObject.get_world_id()).append(commaN);
        tempStrA.append(user_idN).append(GameSetting.user_id).append(commaN);
        tempStrA.append(sub_classN).append(worldObject.get_sub_class()).append(commaN);
        tempStrA.append("\"x\":\"").append(x).append(commaN);
        tempStrA.append("\"y\":\"").append(y).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("construct", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "spawn" action tying the object to home_id, with the global user id, model,
     * sub-class and the pending snapshots.
     */
    public void insertSpawnAction(WorldObject worldObject, String home_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(world_object_idN).append(worldObject.get_world_object_id()).append(commaN);
        tempStrA.append(world_idN).append(worldObject.get_world_id()).append(commaN);
        tempStrA.append("\"home_id\":\"").append(home_id).append(commaN);
        tempStrA.append(user_idN).append(GameSetting.user_id).append(commaN);
        tempStrA.append(world_object_model_idN).append(worldObject.get_world_object_model_id()).append(commaN);
        tempStrA.append(sub_classN).append(worldObject.get_sub_class()).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("spawn", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "launch" action; unlike construct and spawn it uses the user_id argument rather
     * than the global user id.
     */
    public void insertLaunchAction(String world_object_id, String user_id, String world_object_model_id, String sub_class) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(world_object_idN).append(world_object_id).append(commaN);
        tempStrA.append(sub_classN).append(sub_class).append(commaN);
        tempStrA.append(user_idN).append(user_id).append(commaN);
        tempStrA.append(world_object_model_idN).append(world_object_model_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("launch", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "create-mission" action through Gson, copying the mission's rewards, position and
     * holder model, the player's current world id, the DebugTool user data and one ItemData per
     * extra item.
     */
    public void insertCreateMissionAction(Mission mission) {
        createMissionAction.timestamp = LordaTec.currentTimeMillis();
        createMissionAction.mission_id = mission.get_mission_id();
        createMissionAction.reward_coin = mission.get_reward_coin();
        createMissionAction.reward_exp = mission.get_reward_exp();
        createMissionAction.reward_ticket = mission.get_reward_ticket_package();
        createMissionAction.position = mission.get_position();
        createMissionAction.mission_holder_model_id = mission.get_mission_holder_model_id();
        createMissionAction.world_id = game.getGameSystemDataHolder().getPlayerInformationHolder().getWorldId();
        createMissionAction.frontend_data = DebugTool.getUserData(game);

        // The array is sized from the collection and filled in its iteration order, so the
        // collection must not change while it is copied.
        ItemData[] items = new ItemData[mission.getItemExtraData().size()];
        int k = 0;
        for (TempItem item : mission.getItemExtraData()) {
            items[k] = new ItemData();
            items[k].item_id = item.getId();
            items[k].quantity = item.getQuantity();
            items[k].reward_coin = item.getCoin();
            items[k].reward_exp = item.getExp();

            k++;
        }
        createMissionAction.items = items;

        actionHolder.type = "create-mission";
        actionHolder.parameters = createMissionAction;

        convertGeneralAction();
    }

    /**
     * Queues a "submit-mission" action with the mission and user ids plus the pending snapshots,
     * then resets them.
     */
    public void insertSubmitMissionAction(String mission_id, String user_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"mission_id\":\"").append(mission_id).append(commaN);
        tempStrA.append(user_idN).append(user_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("submit-mission", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "collect-mission" action; coin and exp use the bare-number keys, so they are sent
     * as JSON numbers, not strings.
     */
    public void insertCollectMissionAction(String mission_id, String user_id, int coin, int exp) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"mission_id\":\"").append(mission_id).append(commaN);
        tempStrA.append(user_idN).append(user_id).append(commaN);
        tempStrA.append(coinN).append(coin).append(",");
        tempStrA.append(expN).append(exp).append(",");
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("collect-mission", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "trash-mission" action with only the timestamp, mission id and trash end timestamp;
     * the snapshots are neither embedded nor reset.
     */
    public void insertTrashMissionAction(String mission_id, String trash_end_timestamp) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"mission_id\":\"").append(mission_id).append(commaN);
        tempStrA.append("\"trash_end_timestamp\":\"").append(trash_end_timestamp).append("\"");

        insertAction("trash-mission", tempStrA.toString());
    }

    /**
     * Queues a "delete-mission" action; the closing quote ends the last member because no snapshot
     * fields follow.
     */
    public void insertDeleteMissionAction(String mission_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"mission_id\":\"").append(mission_id).append("\"");

        insertAction("delete-mission", tempStrA.toString());
    }

    /**
     * Queues a "level-up" action holding only the timestamp and the given user id.
     */
    public void insertLevelUpAction(String user_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(user_idN).append(user_id).append("\"");

        insertAction("level-up", tempStrA.toString());
    }

    /**
     * Queues a "destruct" action with the destruction, object, item, world and model ids plus the
     * pending snapshots.
     */
    public void insertDestructAction(String destruction_id, String object_id, String item_id, String world_id, String world_object_model_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"destruction_id\":\"").append(destruction_id).append(commaN);
        tempStrA.append("\"object_id\":\"").append(object_id).append(commaN);
        tempStrA.append(item_idN).append(item_id).append(commaN);
        tempStrA.append(world_idN).append(world_id).append(commaN);
        tempStrA.append(world_object_model_idN).append(world_object_model_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("destruct", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "drop-item" action carrying only the timestamp and the pending snapshots, so
     * without action debugging both snapshot fields are the empty literal.
     */
    public void insertDropItemAction() {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("drop-item", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues an "upgrade-storage" action; the "type" member here sits inside parameters and is
     * separate from the envelope's action type.
     */
    public void insertUpgradeStorageAction(String storageType) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"type\":\"").append(storageType).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("upgrade-storage", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues an "upgrade-production-queue" action with the monetization entry and object ids plus
     * the pending snapshots.
     */
    public void insertUpgradeProQueueAction(String monetization_entry_id, String world_object_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"monetization_entry_id\":\"").append(monetization_entry_id).append(commaN);
        tempStrA.append(world_object_idN).append(world_object_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("upgrade-production-queue", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues an "instant-buy" action whose quantity is a bare JSON number.
     */
    public void insertInstantBuy(String monetization_entry_id, String item_id, int quantity) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"monetization_entry_id\":\"").append(monetization_entry_id).append(commaN);
        tempStrA.append(item_idN).append(item_id).append(commaN);
        tempStrA.append("\"quantity\":").append(quantity).append(",");
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("instant-buy", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues the same "instant-buy" action type as insertInstantBuy, but writes quantity as a
     * quoted string.
     */
    public void insetInstantBuyGiftCard(String monetization_entry_id, String item_id, int quantity) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"monetization_entry_id\":\"").append(monetization_entry_id).append(commaN);
        tempStrA.append(item_idN).append(item_id).append(commaN);
        tempStrA.append("\"quantity\":\"").append(quantity).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("instant-buy", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues an "instant-finish" action naming the monetization entry, production and world
     * object, then resets the snapshots.
     */
    public void insertInstantFinishAction(String monetization_entry_id, String production_id, String world_object_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"monetization_entry_id\":\"").append(monetization_entry_id).append(commaN);
        tempStrA.append(production_idN).append(production_id).append(commaN);
        tempStrA.append(world_object_idN).append(world_object_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("instant-finish", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues an "instant-post-transition-ad" action with the monetization entry and market
     * transition ids plus the pending snapshots.
     */
    public void insertInstantPostTransAd(String monetization_entry_id, String market_transition_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"monetization_entry_id\":\"").append(monetization_entry_id).append(commaN);
        tempStrA.append("\"market_transition_id\":\"").append(market_transition_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("instant-post-transition-ad", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues an "instant-trash-mission" action with the monetization entry and mission ids plus
     * the pending snapshots.
     */
    public void insertInstantTrashMission(String monetization_entry_id, String mission_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"monetization_entry_id\":\"").append(monetization_entry_id).append(commaN);
        tempStrA.append("\"mission_id\":\"").append(mission_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("instant-trash-mission", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues an "upgrade-market-slot" action for the given user with the monetization entry id and
     * the pending snapshots.
     */
    public void insertUpgradeMarketSlot(String monetization_entry_id, String user_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"monetization_entry_id\":\"").append(monetization_entry_id).append(commaN);
        tempStrA.append(user_idN).append(user_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("upgrade-market-slot", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues an "instant-construct" action with the monetization entry and world object ids plus
     * the pending snapshots.
     */
    public void insertInstantConstructAction(String monetization_entry_id, String world_object_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"monetization_entry_id\":\"").append(monetization_entry_id).append(commaN);
        tempStrA.append(world_object_idN).append(world_object_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("instant-construct", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "create-request" action through Gson with the request's ids, quantity, model, world
     * id and DebugTool user data.
     */
    public void insertCreateRequestAction(NpcRequest request) {
        createRequestAction.timestamp = LordaTec.currentTimeMillis();
        createRequestAction.request_id = request.request_id;
        createRequestAction.item_id = request.item_id;
        createRequestAction.quantity = request.quantity;
        // The cast to int drops any fractional part of the price, so 12.9 would be sent as 12.
        createRequestAction.price = (int)request.price;
        createRequestAction.character_model_id = request.character_model_id;
        createRequestAction.world_id = game.getGameSystemDataHolder().getPlayerInformationHolder().getWorldId();
        createRequestAction.frontend_data = DebugTool.getUserData(game);

        actionHolder.type = "create-request";
        actionHolder.parameters = createRequestAction;

        convertGeneralAction();
    }

    /**
     * Queues a "complete-request" action for the request's id; the String overload below produces
     * the same text from a bare id.
     */
    public void insertCompleteRequestAction(NpcRequest request) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"request_id\":\"").append(request.request_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("complete-request", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    public void insertCompleteRequestAction(String requestId) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"request_id\":\"").append(requestId).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("complete-request", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "delete-request" action with only the timestamp and request id; the snapshots are
     * neither embedded nor reset.
     */
    public void insertDeleteRequestAction(NpcRequest request) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"request_id\":\"").append(request.request_id).append("\"");

        insertAction("delete-request", tempStrA.toString());
    }

    /**
     * Queues a "rename" action; a null name is appended as the text null inside quotes.
     */
    public void insertRenameAction(String name) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        // The name is user input, so backslashes and quotes are escaped to keep the JSON intact
        tempStrA.append("\"name\":\"").append(name == null ? null : name.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"");

        insertAction("rename", tempStrA.toString());
    }

    /**
     * Queues a "consume-dailystore" action with the slot position sent as a quoted string, plus
     * the pending snapshots.
     */
    public void insertConsumeDailystoreAction(int position) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"position\":\"").append(position).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("consume-dailystore", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Convenience form that keeps the given error code and uses unique id "Empty" and the current
     * formatted time.
     */
    public void insertReportErrorAction(int errorCode, String error_msg, String trace) {
        insertReportErrorAction(errorCode, error_msg, trace, "Empty", game.currentTimeMillisNorForm());
    }

    /**
     * Uses error code 99, unique id "Empty" and the current formatted time.
     */
    public void insertReportErrorAction(String error_msg, String trace) {
        insertReportErrorAction(99, error_msg, trace, "Empty", game.currentTimeMillisNorForm());
    }

    /**
     * Uses error code 99 and unique id "Empty", and stamps the report with the given batch send
     * time converted to text.
     */
    public void insertReportErrorAction(String error_msg, String trace, long targetBatchSendTime) {
        insertReportErrorAction(99, error_msg, trace, "Empty", game.convertToStringTimestamp(targetBatchSendTime));
    }

    /**
     * Uses error code 99 with the caller's unique id and the given batch send time converted to
     * text.
     */
    public void insertReportErrorAction(String error_msg, String trace, String uniqueId, long targetBatchSendTime) {
        insertReportErrorAction(99, error_msg, trace, uniqueId, game.convertToStringTimestamp(targetBatchSendTime));
    }

    /**
     * Builds one report-error action and appends it to errorMessage; only the message is
     * URL-encoded, while the code, unique id, trace and time are inserted as given.
     */
    private void insertReportErrorAction(int errorCode, String error_msg, String trace, String uniqueId, String strTime) {
        String s;

        try {
            // URL encoding turns spaces into plus signs and quotes into %22, so "bad input" is
            // sent as bad+input and cannot break the surrounding JSON string.
            s = URLEncoder.encode(error_msg, "UTF-8");
        } catch (Exception e) {
            GeneralTool.println("URL encode error : " + e);
            // If encoding throws, the report still goes out, with the message replaced by the
            // literal text URL.
            s = "URL";
        }

        // Clearing and filling tempErrorStr and appending to errorMessage happen inside one lock
        // on this handler, so two synchronized reports cannot mix their text.
        synchronized (this) {
            tempErrorStr.delete(0, tempErrorStr.length());

            tempErrorStr.append("{");
            tempErrorStr.append("\"type\":\"report-error\",");
            tempErrorStr.append("\"parameters\":{");
            tempErrorStr.append("\"error_code\":\"").append(errorCode).append(commaN);
            tempErrorStr.append("\"error_msg\":\"").append(s).append(commaN);
            tempErrorStr.append("\"unique_id\":\"").append(uniqueId).append(commaN);
            tempErrorStr.append("\"trace\":\"").append(trace).append(commaN);
            tempErrorStr.append("\"frontend_create_timestamp\":\"").append(strTime).append("\"");
            tempErrorStr.append("}}");

            convertError(tempErrorStr.toString());
        }
    }

    /**
     * Queues a "post-transition" action from the sale order; price and quantity are bare numbers
     * while position, market and seller ids are quoted strings.
     */
    public void insertPostTransitionAction(SaleOrder saleOrder) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"market_transition_id\":\"").append(saleOrder.market_transition_id).append(commaN);
        tempStrA.append(item_idN).append(saleOrder.item_id).append(commaN);
        tempStrA.append("\"price\":").append(saleOrder.price).append(",");
        tempStrA.append("\"quantity\":").append(saleOrder.quantity).append(",");
        tempStrA.append("\"position\":\"").append(saleOrder.position).append(commaN);
        tempStrA.append("\"market_id\":\"").append(saleOrder.market_id).append(commaN);
        tempStrA.append("\"seller_user_id\":\"").append(saleOrder.seller_user_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("post-transition", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "post-transition-ad" action carrying only the timestamp and the order's market
     * transition id.
     */
    public void insertPostTransitionAdAction(SaleOrder saleOrder, String monetization_entry_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"market_transition_id\":\"").append(saleOrder.market_transition_id).append("\"");

        insertAction("post-transition-ad", tempStrA.toString());
    }

    /**
     * Queues a "complete-transition" action into transitionMessage instead of generalMessage, so
     * it does not count toward generalActinoNum and leaves only through pushTransitionAction.
     */
    public void insertCompleteTransitionAction(SaleOrder saleOrder, String buyer_user_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"market_transition_id\":\"").append(saleOrder.market_transition_id).append(commaN);
        tempStrA.append("\"buyer_user_id\":\"").append(buyer_user_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertTransitionAction("complete-transition", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "collect-transition" action into the general buffer with the transition id and the
     * pending snapshots.
     */
    public void insertCollectTransitionAction(SaleOrder saleOrder) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"market_transition_id\":\"").append(saleOrder.market_transition_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("collect-transition", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "claim-achievement" action; tier and count are sent as quoted strings.
     */
    public void insertClaimAchievementAction(String achievement_model_id, int tier, int count) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"achievement_model_id\":\"").append(achievement_model_id).append(commaN);
        tempStrA.append("\"tier\":\"").append(tier).append(commaN);
        tempStrA.append("\"count\":\"").append(count).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("claim-achievement", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "move" action for a decorator going to or from storage; when mapVersion is not 1, a
     * zero in either coordinate keeps both unchanged, so (0,5) stays (0,5) while (2,5) becomes
     * (1000002,1000005).
     */
    public void insertDecoratorStorageAction(String world_object_id, int x, int y) {
        moveAction.timestamp = LordaTec.currentTimeMillis();
        moveAction.world_object_id = world_object_id;
        if (MapVersionControl.mapVersion == 1) {
            moveAction.x = x;
            moveAction.y = y;
        } else {
            if (x == 0 || y == 0) {
                moveAction.x = x;
                moveAction.y = y;
            } else {
                moveAction.x = x + 1000000;
                moveAction.y = y + 1000000;
            }
        }

        actionHolder.type = "move";
        actionHolder.parameters = moveAction;

        convertGeneralAction();
    }

    /**
     * Queues a revive action through Gson, typed "revive-nest-plant" when isNectar is set and
     * "revive" otherwise, with helper ids, world id and DebugTool user data.
     */
    public void insertReviveAction(String world_object_id, String helper_id, String helper_facebook_id, String world_id, boolean isHelped, boolean isNectar) {
        reviveAction.timestamp = LordaTec.currentTimeMillis();
        reviveAction.world_object_id = world_object_id;
        reviveAction.helper_id = helper_id;
        reviveAction.helper_facebook_id = helper_facebook_id;
        reviveAction.world_id = world_id;
        reviveAction.frontend_data = DebugTool.getUserData(game);

        if (isNectar) {
            actionHolder.type = "revive-nest-plant";
        } else {
            actionHolder.type = "revive";
        }

        actionHolder.parameters = reviveAction;

        // A helped revive goes to the same-world buffer and is not counted; any other revive joins
        // the general buffer and is counted.
        if (isHelped) {
            convertSameWorldGeneralAction();
        } else {
            convertGeneralAction();
        }
    }

    /**
     * Queues a "mark-help" action with only the timestamp and world object id.
     */
    public void insertMarkHelpAction(String world_object_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(world_object_idN).append(world_object_id).append("\"");

        insertAction("mark-help", tempStrA.toString());
    }

    /**
     * Queues a "remove" action with the object id, sub-class and the pending snapshots.
     */
    public void insertRemoveAction(String world_object_id, String sub_class) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(world_object_idN).append(world_object_id).append(commaN);
        tempStrA.append(sub_classN).append(sub_class).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("remove", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "spin" action for the given user and object plus the pending snapshots.
     */
    public void insertSpinAction(String user_id, String world_object_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(user_idN).append(user_id).append(commaN);
        tempStrA.append(world_object_idN).append(world_object_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("spin", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "claim-treasure" action; coin_balance and from_npc are ints sent as quoted strings.
     */
    public void insertClaimTreasureAction(String user_id, String item_id, int coin_balance, int from_npc) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(user_idN).append(user_id).append(commaN);
        tempStrA.append(item_idN).append(item_id).append(commaN);
        tempStrA.append("\"coin_balance\":\"").append(coin_balance).append(commaN);
        tempStrA.append("\"from_npc\":\"").append(from_npc).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("claim-treasure", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "delete-transition" action into the general buffer, unlike complete-transition,
     * which goes to the transition buffer.
     */
    public void insertDeleteTransitionAction(String market_transition_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"market_transition_id\":\"").append(market_transition_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("delete-transition", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "create-seeker-request" action; total_price uses Float.toString, so 12.5f is sent
     * as "12.5" and 3f as "3.0".
     */
    public void insertCreateSeekerRequest(String request_id, SaleOrder saleOrder, float price_float) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"request_id\":\"").append(request_id).append(commaN);
        tempStrA.append(item_idN).append(saleOrder.item_id).append(commaN);
        tempStrA.append("\"quantity\":\"").append(saleOrder.quantity).append(commaN);
        tempStrA.append("\"total_price\":\"").append(Float.toString(price_float)).append(commaN);
        tempStrA.append(world_idN).append(game.getGameSystemDataHolder().getPlayerInformationHolder().getWorldId()).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("create-seeker-request", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "collect-seeker-request" action with the request id and the pending snapshots.
     */
    public void insertCollectSeekerRequest(String request_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"request_id\":\"").append(request_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("collect-seeker-request", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "hire-seeker" action naming the chosen package, plus the pending snapshots.
     */
    public void insertHireSeekerAction(String packageName) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"package\":\"").append(packageName).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("hire-seeker", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Stages one cargo object built in tempStrA, with every value quoted, and appends it to
     * cargoDataStr with commas between entries; nothing is queued until insertCreateCargoAction
     * runs.
     */
    public void addCargoData(TrainMission trainMission) {
        tempStrA.delete(0, tempStrA.length());
        tempStrA.append("{\"cargo_id\":\"").append(trainMission.cargo_id).append(commaN);
        tempStrA.append(item_idN).append(trainMission.item_id).append(commaN);
        tempStrA.append("\"quantity\":\"").append(trainMission.quantity).append(commaN);
        tempStrA.append("\"reward_coin\":\"").append(trainMission.reward_coin).append(commaN);
        tempStrA.append("\"reward_exp\":\"").append(trainMission.reward_exp).append(commaN);
        tempStrA.append("\"score\":\"").append(trainMission.score).append("\"}");

        if (cargoDataStr.equals("")) {
            cargoDataStr += tempStrA.toString();
        } else {
            cargoDataStr += ",";
            cargoDataStr += tempStrA.toString();
        }
    }

    /**
     * Queues a "create-cargos" action holding the instant flag, the first three next items and
     * every staged cargo; next_items must hold at least three entries, and with nothing staged
     * "cargos" is an empty array.
     */
    public void insertCreateCargoAction(boolean is_instant, String[] next_items) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append("{");
        tempStrA.append("\"type\":\"create-cargos\",");

        tempStrA.append("\"parameters\":{");
        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        // The boolean is appended as bare true or false, so it reaches the JSON as a boolean, not
        // a string.
        tempStrA.append("\"is_instant\":").append(is_instant).append(",");
        tempStrA.append("\"next_items\":[\"").append(next_items[0]).append("\",\"").append(next_items[1]).append("\",\"").append(next_items[2]).append("\"],");
        tempStrA.append("\"cargos\":[").append(cargoDataStr).append("]");
        tempStrA.append("}}");

        // Clears the staged cargos before queuing, so each create-cargos action carries only the
        // cargos added since the previous one.
        cargoDataStr = "";

        convertGeneralAction(tempStrA.toString());
    }

    /**
     * Queues a "complete-cargo" action using the train mission's cargo and helper ids, the given
     * world id and the pending snapshots.
     */
    public void insertCompleteCargoAction(TrainMission trainMission, String world_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"cargo_id\":\"").append(trainMission.cargo_id).append(commaN);
        tempStrA.append("\"helper_id\":\"").append(trainMission.helper_id).append(commaN);
        tempStrA.append("\"helper_facebook_id\":\"").append(trainMission.helper_facebook_id).append(commaN);
        tempStrA.append(world_idN).append(world_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("complete-cargo", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "mark-cargo" action with only the timestamp and cargo id.
     */
    public void insertMarkCargoAction(String cargo_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"cargo_id\":\"").append(cargo_id).append("\"");

        insertAction("mark-cargo", tempStrA.toString());
    }

    /**
     * Queues a "submit-train" action; here exp and base_score are quoted strings, unlike the bare
     * exp number in collect-mission.
     */
    public void insertSubmitTrainAction(String world_id, int exp, String reward_ticket, int base_score) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(world_idN).append(world_id).append(commaN);
        tempStrA.append("\"exp\":\"").append(exp).append(commaN);
        tempStrA.append("\"reward_ticket\":\"").append(reward_ticket).append(commaN);
        tempStrA.append("\"base_score\":\"").append(base_score).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("submit-train", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "follow" action; insertUnFollowAction below emits the same fields under "unfollow".
     */
    public void insertFollowAction(String followed_by) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"followed_by\":\"").append(followed_by).append("\"");

        insertAction("follow", tempStrA.toString());
    }

    public void insertUnFollowAction(String followed_by) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"followed_by\":\"").append(followed_by).append("\"");

        insertAction("unfollow", tempStrA.toString());
    }

    /**
     * Toggles a pending rotation instead of queuing it: if the object is already pending it is
     * removed, otherwise it is stored. Three rotations of one object therefore leave it pending,
     * and one rotate action is sent at flush.
     */
    public void insertRotateAction(WorldObject worldObject) {
        WorldObject object = rotatedObjectDatas.get(worldObject.get_world_object_id());
        if (object != null) {
            rotatedObjectDatas.remove(object.get_world_object_id());
        } else {
            rotatedObjectDatas.put(worldObject.get_world_object_id(), worldObject);
        }
    }

    /**
     * Turns each pending rotation into one "rotate" action stamped with the flush time and the
     * object's current sub-class, then clears the map even when it was empty.
     */
    private void handleRotationAction() {
        if (rotatedObjectDatas.size > 0) {
            for (WorldObject worldObject : rotatedObjectDatas.values()) {
                if (worldObject != null) {
                    tempStrA.delete(0, tempStrA.length());

                    tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
                    tempStrA.append(world_object_idN).append(worldObject.get_world_object_id()).append(commaN);
                    tempStrA.append(sub_classN).append(worldObject.get_sub_class()).append("\"");

                    insertAction("rotate", tempStrA.toString());
                }
            }
        }
        rotatedObjectDatas.clear();
    }

    /**
     * Queues an "instant-mastery" action with the object, model and monetization entry ids plus
     * the pending snapshots.
     */
    public void insertInstantMasteryAction(String world_object_id, String world_object_model_id, String monetization_entry_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(world_object_idN).append(world_object_id).append(commaN);
        tempStrA.append(world_object_model_idN).append(world_object_model_id).append(commaN);
        tempStrA.append("\"monetization_entry_id\":\"").append(monetization_entry_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("instant-mastery", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "migrate" action pairing the user id with the device key; the snapshots are neither
     * embedded nor reset.
     */
    public void insertMigrateAction(String user_id, String device_key) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(user_idN).append(user_id).append(commaN);
        tempStrA.append("\"device_key\":\"").append(device_key).append("\"");

        insertAction("migrate", tempStrA.toString());
    }

    /**
     * Queues a "feed" action with only the timestamp and world object id.
     */
    public void insertFeedAction(String world_object_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(world_object_idN).append(world_object_id).append("\"");

        insertAction("feed", tempStrA.toString());
    }

    /**
     * Queues a "drop-feed" action with the object and item ids plus the pending snapshots.
     */
    public void insertDropFeedAction(String world_object_id, String item_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(world_object_idN).append(world_object_id).append(commaN);
        tempStrA.append(item_idN).append(item_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("drop-feed", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "paint" action with the exp gained, sent as a quoted string, plus the pending
     * snapshots.
     */
    public void insertPaintAction(int exp) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"exp\":\"").append(exp).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("paint", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "send-giftcard" action of type cargo; the inner "type" member is separate from the
     * envelope type.
     */
    public void insertSendGiftCard_cardGo(String cargo_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"type\":\"cargo\",");
        tempStrA.append("\"id\":\"").append(cargo_id).append("\"");

        insertAction("send-giftcard", tempStrA.toString());
    }

    /**
     * Queues a "send-giftcard" action of type plant, using the world object id as the id.
     */
    public void insertSendGiftCard_plant(String world_object_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"type\":\"plant\",");
        tempStrA.append("\"id\":\"").append(world_object_id).append("\"");

        insertAction("send-giftcard", tempStrA.toString());
    }

    /**
     * Queues a "collect-giftcard" action whose frontend_data is the DebugTool text appended raw,
     * so that text must itself be valid JSON; it is the last member, so no closing quote follows.
     */
    public void insertCollectGiftCard(int collectCount) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"frontend_data\":").append(DebugTool.getUserDataExtGiftCardStr(game, collectCount));

        insertAction("collect-giftcard", tempStrA.toString());
    }

    /**
     * Queues a "claim-mystery-package" action whose frontend_data is the DebugTool text built with
     * adjustCount, appended raw as the final member.
     */
    public void insertClaimMysteryPackage(String request_id, String mystery_package_id, String world_id, int adjustCount) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"request_id\":\"").append(request_id).append(commaN);
        tempStrA.append("\"mystery_package_id\":\"").append(mystery_package_id).append(commaN);
        tempStrA.append(world_idN).append(world_id).append(commaN);
        tempStrA.append("\"frontend_data\":").append(DebugTool.getUserDataExtGiftCardStr(game, adjustCount));

        insertAction("claim-mystery-package", tempStrA.toString());
    }

    /**
     * Queues a mystery-package collection under the action type "collect-gift", with the request
     * and object ids plus the pending snapshots.
     */
    public void insertCollectMysteryPackage(String request_id, String world_object_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"request_id\":\"").append(request_id).append(commaN);
        tempStrA.append(world_object_idN).append(world_object_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("collect-gift", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "deliver-letter" action whose only parameter is the timestamp, closed with its own
     * quote.
     */
    public void insertDeliverLetter() {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append("\"");

        insertAction("deliver-letter", tempStrA.toString());
    }

    /**
     * Adds to the pending honey total for the object, starting from 0, so collecting 5 and then 3
     * leaves 8; nothing is queued until handleCollectHoneyAction runs.
     */
    public void insertCollectHoneyAction(String world_object_id, int amount) {
        int currentValue = nectarCollectDatas.get(world_object_id, 0);
        nectarCollectDatas.put(world_object_id, currentValue + amount);
    }

    /**
     * Emits one "collect-honey" action per object with its summed amount, the DebugTool user data
     * and the object id, then clears the map; pushGeneralAction calls it before checking the
     * general buffer.
     */
    public void handleCollectHoneyAction() {
        if (nectarCollectDatas.size > 0) {
            for (String key : nectarCollectDatas.keys()) {
                // The key comes from the map itself, so the lookup always finds an entry to unbox.
                int amount = nectarCollectDatas.get(key);

                tempStrA.delete(0, tempStrA.length());

                tempStrA.append("\"amount\":").append(amount).append(",");
                tempStrA.append("\"frontend_data\":").append(DebugTool.getUserDataStr(game)).append(",");
                tempStrA.append(world_object_idN).append(key).append("\"");

                insertAction("collect-honey", tempStrA.toString());
            }
        }
        nectarCollectDatas.clear();
    }

    /**
     * Queues a "deliver-honey" action with the current timestamp, the amount as a bare number and
     * the object id.
     */
    public void insertDeliverHoneyAction(String world_object_id, int amount, long actionTimestamp) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"amount\":").append(amount).append(",");
        tempStrA.append(world_object_idN).append(world_object_id).append("\"");

        insertAction("deliver-honey", tempStrA.toString());
    }

    /**
     * Queues a "harvest-nest" action with the object id and the pending snapshots.
     */
    public void insertHarvestHoneyAction(String world_object_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(world_object_idN).append(world_object_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("harvest-nest", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues an "update-nestproducer-timestamp" action with only the timestamp and object id.
     */
    public void insertResetBeeTime(String world_object_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(world_object_idN).append(world_object_id).append("\"");

        insertAction("update-nestproducer-timestamp", tempStrA.toString());
    }

    /**
     * Queues an "instant-finish-nest" action with the object id and the pending snapshots.
     */
    public void insertInstantFinisheNest(String world_object_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(world_object_idN).append(world_object_id).append(commaN);
        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("instant-finish-nest", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "launch-pond" action with the object and model ids plus the pending snapshots.
     */
    public void insertLaunchPondAction(String world_object_id, String world_object_model_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(world_object_idN).append(world_object_id).append(commaN);
        tempStrA.append(world_object_model_idN).append(world_object_model_id).append(commaN);

        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("launch-pond", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "construct-pond-object" action; the pond id is the global user id followed by
     * -pond, so user u1 gives u1-pond.
     */
    public void insertConstructPondObjectAction(String pond_object_id, String world_object_model_id, String sub_class) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append(sub_classN).append(sub_class).append(commaN);
        tempStrA.append("\"pond_object_id\":\"").append(pond_object_id).append(commaN);
        tempStrA.append("\"pond_id\":\"").append(GameSetting.user_id + "-pond").append(commaN);
        tempStrA.append(world_object_model_idN).append(world_object_model_id).append(commaN);

        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("construct-pond-object", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "produce-pond-production" action tying the production to the pond object, model and
     * item.
     */
    public void insertFishPondProductionAction(String pond_production_id, String pond_object_id, String world_object_model_id, String item_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"pond_production_id\":\"").append(pond_production_id).append(commaN);
        tempStrA.append("\"pond_object_id\":\"").append(pond_object_id).append(commaN);
        tempStrA.append("\"item_id\":\"").append(item_id).append(commaN);
        tempStrA.append(world_object_model_idN).append(world_object_model_id).append(commaN);

        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("produce-pond-production", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "harvest-pond-production" action with the production and pond object ids plus the
     * pending snapshots.
     */
    public void insertFishPondHarvestAction(String pond_production_id, String pond_object_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"pond_production_id\":\"").append(pond_production_id).append(commaN);
        tempStrA.append("\"pond_object_id\":\"").append(pond_object_id).append(commaN);

        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("harvest-pond-production", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "fishing" action; fish_pointer, fish_weight and grade are ints sent as quoted
     * strings.
     */
    public void insertFishingAction(String pond_area_id, String item_id, String fish_id, int fish_pointer, int fish_weight, int grade) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"pond_area_id\":\"").append(pond_area_id).append(commaN);
        tempStrA.append("\"item_id\":\"").append(item_id).append(commaN);
        tempStrA.append("\"fish_id\":\"").append(fish_id).append(commaN);
        tempStrA.append("\"fish_pointer\":\"").append(fish_pointer).append(commaN);
        tempStrA.append("\"fish_weight\":\"").append(fish_weight).append(commaN);
        tempStrA.append("\"grade\":\"").append(grade).append(commaN);

        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("fishing", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "claim-fish-reward" action with the fish id and the pending snapshots.
     */
    public void insertClaimFishRewardAction(String fish_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"fish_id\":\"").append(fish_id).append(commaN);

        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("claim-fish-reward", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues an "instant-ready-pond" action with the pond area id and the pending snapshots.
     */
    public void insertInstantReadyPond(String pond_area_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"pond_area_id\":\"").append(pond_area_id).append(commaN);

        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("instant-ready-pond", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "net-fish" action; item_ids is written as one quoted string exactly as given, and
     * the pond id is derived from the global user id as in construct-pond-object.
     */
    public void insertNetFishAction(String pond_area_production_id, String pond_area_id, String item_id, String item_ids) {

        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"pond_area_production_id\":\"").append(pond_area_production_id).append(commaN);
        tempStrA.append("\"pond_area_id\":\"").append(pond_area_id).append(commaN);
        tempStrA.append("\"item_id\":\"").append(item_id).append(commaN);
        tempStrA.append("\"item_ids\":\"").append(item_ids).append(commaN);
        tempStrA.append("\"pond_id\":\"").append(GameSetting.user_id + "-pond").append(commaN);

        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("net-fish", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "log-video-ad" action with platform, item, quantity, pointer and log id, where the
     * ints are sent as quoted strings.
     */
    public void intsertClaimAdRewardAction(String platform, String itemId, int quantity, int pointer, String log_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"platform\":\"").append(platform).append(commaN);
        tempStrA.append("\"itemId\":\"").append(itemId).append(commaN);
        tempStrA.append("\"quantity\":\"").append(quantity).append(commaN);
        tempStrA.append("\"pointer\":\"").append(pointer).append(commaN);
        tempStrA.append("\"log_id\":\"").append(log_id).append(commaN);

        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("log-video-ad", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "consume-headline" action with the item id and quantity, sent as quoted strings,
     * plus the pending snapshots.
     */
    public void insertConsumeHeadLineAction(String item_id, int quantity) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"item_id\":\"").append(item_id).append(commaN);
        tempStrA.append("\"quantity\":\"").append(quantity).append(commaN);

        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("consume-headline", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues a "harvest-net" action; world_object_ids is passed through as one quoted string.
     */
    public void insertHarvestNetAction(String pond_area_production_id, String pond_area_id, String world_object_ids, String pond_object_id, String world_object_model_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"pond_area_production_id\":\"").append(pond_area_production_id).append(commaN);
        tempStrA.append("\"pond_area_id\":\"").append(pond_area_id).append(commaN);
        tempStrA.append("\"world_object_ids\":\"").append(world_object_ids).append(commaN);
        tempStrA.append("\"world_object_model_id\":\"").append(world_object_model_id).append(commaN);
        tempStrA.append("\"pond_object_id\":\"").append(pond_object_id).append(commaN);

        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("harvest-net", tempStrA.toString());

        pre_actonData = emptyStr;
        post_actionData = emptyStr;
    }

    /**
     * Queues an "instant-finish-net" action; the reset below writes the same two-character literal
     * that emptyStr holds.
     */
    public void insertInstantFinishNetAction(String monetization_entry_id, String production_id, String pond_area_id) {
        tempStrA.delete(0, tempStrA.length());

        tempStrA.append(timestampN).append(LordaTec.currentTimeMillis()).append(commaN);
        tempStrA.append("\"monetization_entry_id\":\"").append(monetization_entry_id).append(commaN);
        tempStrA.append("\"production_id\":\"").append(production_id).append(commaN);
        tempStrA.append("\"pond_area_id\":\"").append(pond_area_id).append(commaN);

        tempStrA.append(pre_action_dataN).append(pre_actonData).append(",");
        tempStrA.append(post_action_dataN).append(post_actionData).append("");

        insertAction("instant-finish-net", tempStrA.toString());

        pre_actonData = "\"\"";
        post_actionData = "\"\"";
    }

    /**
     * Wraps a parameters body into {"type":"T","parameters":{P}} and appends it to the general
     * buffer; P must be a list of members with no outer braces, so type feed and body "a":"1"
     * become {"type":"feed","parameters":{"a":"1"}}.
     */
    private void insertAction(String type, String parameters) {
        String str = "";
        str += "{";
        str += "\"type\":\"" + type + commaN;
        str += "\"parameters\":" + "{";
        str += parameters;
        str += "}}";

        convertGeneralAction(str);
    }

    /**
     * Same envelope as insertAction, but appended to the transition buffer.
     */
    private void insertTransitionAction(String type, String parameters) {
        String str = "";
        str += "{";
        str += "\"type\":\"" + type + commaN;
        str += "\"parameters\":" + "{";
        str += parameters;
        str += "}}";

        convertTransitionAction(str);
    }

    /**
     * Serializes the shared envelope and appends it, putting a comma only between entries, and
     * counts it toward generalActinoNum.
     */
    private void convertGeneralAction() {
        if (generalMessage.length() != 0) {
            generalMessage += ",";
            generalMessage += gson.toJson(actionHolder);
        } else {
            generalMessage += gson.toJson(actionHolder);
        }
        generalActinoNum++;
    }

    /**
     * Appends prebuilt action text with the same comma rule and count as the Gson form.
     */
    private void convertGeneralAction(String str) {
        if (generalMessage.length() != 0) {
            generalMessage += ",";
            generalMessage += str;
        } else {
            generalMessage += str;
        }
        generalActinoNum++;
    }

    private void convertTransitionAction() {
        if (transitionMessage.length() != 0) {
            transitionMessage += ",";
            transitionMessage += gson.toJson(actionHolder);
        } else {
            transitionMessage += gson.toJson(actionHolder);
        }
    }

    /**
     * Appends one action's text to the transition buffer, adding a comma only when the buffer
     * already has content.
     */
    private void convertTransitionAction(String str) {
        if (transitionMessage.length() != 0) {
            transitionMessage += ",";
            transitionMessage += str;
        } else {
            transitionMessage += str;
        }
    }

    /**
     * Joins one report-error object into the error buffer; it is reached only from inside the
     * synchronized block of the private insertReportErrorAction.
     */
    private void convertError(String str) {
        if (errorMessage.length() != 0) {
            errorMessage += ",";
            errorMessage += str;
        } else {
            errorMessage += str;
        }
    }

    /**
     * Serializes the shared envelope into the same-world buffer; unlike the general path it does
     * not change generalActinoNum.
     */
    private void convertSameWorldGeneralAction() {
        if (sameWorldGeneralMessage.length() != 0) {
            sameWorldGeneralMessage += ",";
            sameWorldGeneralMessage += gson.toJson(actionHolder);
        } else {
            sameWorldGeneralMessage += gson.toJson(actionHolder);
        }
    }

    /**
     * Flushes the general buffer: pending rotations and honey are turned into actions first so
     * they join this batch, and an empty result only resets the counter.
     */
    public void pushGeneralAction() {
        handleRotationAction();
        handleCollectHoneyAction();

        if (generalMessage.length() == 0) {
            generalActinoNum = 0;
        } else {
            // The post stock snapshot must be taken before the post batch action reads
            // actionBatchData_post, and both batch actions are appended after the gameplay actions
            // so they travel in the same message.
            setActionDebugBatchData(false);
            insertActionDebugBatchData(true);
            insertActionDebugBatchData(false);
            // Re-arms the pre-batch snapshot, so the first pre-action call of the next batch
            // captures fresh stock.
            isFirstAction = true;

            // World type 3 is the pond world, whose actions go to a separate buffer type
            int worldType = game.getMessageHandler().getWorldType();
            String actionType = "general";
            if (worldType == 3) {
                actionType = "pond";
            }

            // The count passed on includes any batch-data actions just appended, since they went
            // through insertAction.
            game.getSendActionHandler().pushToGeneralActionBuffer(actionType, generalMessage, generalActinoNum);
            generalMessage = "";
            generalActinoNum = 0;
        }
    }

    /**
     * Hands the pending transition actions to the send handler and clears the buffer; an empty
     * buffer sends nothing.
     */
    public void pushTransitionAction() {
        if (transitionMessage.length() != 0) {
            game.getSendActionHandler().pushToTransitionActionBuffer(transitionMessage);
            transitionMessage = "";
        }
    }

    /**
     * Hands the pending error reports to the send handler and clears the buffer; an empty buffer
     * sends nothing.
     */
    public void pushError() {
        if (errorMessage.length() != 0) {
            game.getSendActionHandler().pushToErrorBuffer(errorMessage);
            errorMessage = "";
        }
    }

    /**
     * Hands the pending same-world actions to the send handler and clears the buffer; an empty
     * buffer sends nothing.
     */
    public void pushSameWorldGeneralAction() {
        if (sameWorldGeneralMessage.length() != 0) {
            game.getSendActionHandler().pushToSameWorldActionBuffer(sameWorldGeneralMessage);
            sameWorldGeneralMessage = "";
        }
    }

    /**
     * Drops every pending action, rotation, honey total and batch stock list without sending, and
     * resets the counter and first-action flag; the pre and post snapshots and the staged mine and
     * cargo strings are left as they are.
     */
    public void clearData() {
        generalMessage = "";
        transitionMessage = "";
        errorMessage = "";
        sameWorldGeneralMessage = "";
        rotatedObjectDatas.clear();
        nectarCollectDatas.clear();
        actionBatchData_pre.delete(0, actionBatchData_pre.length());
        actionBatchData_post.delete(0, actionBatchData_post.length());
        isFirstAction = true;
        generalActinoNum = 0;
    }

    /**
     * Pushes each non-empty buffer in turn; pending rotations and honey totals are flushed only
     * when the general buffer already has content, and otherwise they wait for a later push.
     */
    public void pushData() {
        if (generalMessage.length() != 0) {
            pushGeneralAction();
        }

        if (transitionMessage.length() != 0) {
            pushTransitionAction();
        }

        if (errorMessage.length() != 0) {
            pushError();
        }

        if (sameWorldGeneralMessage.length() != 0) {
            pushSameWorldGeneralAction();
        }
    }
}

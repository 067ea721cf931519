/*
 * Runs a hired-helper character through seven states: unhired or hired at a fixed tile, walking a
 * two-point path to fetch three choices or a bought item, and resting until a timestamp. Each
 * update advances the spine animation directly and then calls the behaviour for the current state.
 * Every behaviour walks to its target on the first ticks and then sets stateOutputPerformed for
 * that state. Tapping the character takes a product from the tray and, when the tray is left
 * empty, opens the combined menu page matching a finished state. initialSetting picks the starting
 * state from seeker_available_timestamp and seeker_expire, and showRest later uses the same two
 * times to leave resting.
 */
package calnoNia.character.npc;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.Skeleton;

import lordaTec.LordaTec;

import calnoNia.building.dataHolder.SaleOrder;
import calnoNia.character.GeneralBehaviour;

import service.GraphicManager;

import tool.EventHandler;
import tool.MapVersionControl;
import tool.TouchAble;

import uiObject.MyNinePatch;
import uiObject.UiObjectHolder;
import uiObject.item.GraphicItem;

public class Tom extends Human {

    public static final int UNHIRE_STATE = 0;
    public static final int HIREED_STATE = 1;
    public static final int GET_THREE_CHOICE_STATE = 2;
    public static final int SHOW_THREE_CHOICE_STATE = 3;
    public static final int GET_BROUGHT_ITEM_STATE = 4;
    public static final int REST_TOWMIN_STATE = 5;
    public static final int REST_TOWHOUR_STATE = 6;

    /**
     * Seven entries, one per state constant; each overrides only act.
     */
    protected GeneralBehaviour[] behaviours;
    /**
     * Two-point {row, column} path walked in order by the fetch states. On map version 2 the
     * constructor swaps in the same path shifted by 15 rows and 5 columns.
     */
    private int[][] outInSeq = {{1,18}, {34,18}};
    /**
     * 0 until a behaviour has chosen its target, then 1. setState puts it back to 0, so the next
     * tick aims again.
     */
    private int stateSubCondition = 0;
    private int step =0;
    private SaleOrder saleOrder = null;
    private String requestId = null;
    /**
     * Times compared with LordaTec.currentTimeMillis(): past seeker_expire the helper is unhired,
     * and before seeker_available_timestamp it rests.
     */
    private long seeker_expire;
    private long seeker_available_timestamp;

    private GraphicItem bubbleTail;
    private UiObjectHolder itemMessageBox;
    private float itemMessageBoxTimer;
    private boolean isDrawItemMessageBox = false;
    /**
     * One flag per state, set once that state's walk has finished; the behaviours and
     * callHelpToOpenSelectPanel both check it.
     */
    private boolean[] stateOutputPerformed;


    public Tom(LordaTec game, int poX, int poY) {
        super(game, poX, poY);

        // Touch box running from poX-80 to poX+100 and from poY-30 to poY+80.
        boundingBox = new int[4];
        boundingBox[0] = - 80;
        boundingBox[1] = - 30;
        boundingBox[2] =  100;
        boundingBox[3] =  80;

        stateOutputPerformed = new boolean[7];
        // Set directly rather than through setState, so no reset happens; the flag array is
        // freshly false anyway.
        state = UNHIRE_STATE;
        // Walks at twice the inherited speeds.
        xSpeedValue *= 2;
        ySpeedValue *= 2;
        Tom tom = this;

        addTouchHandler(new EventHandler(){
            @Override
            public boolean handleTouchDown(int x, int y){
                // Tints on press; touchState 1 marks a tap in progress.
                changeColorUnderTouch(skeleton, 1);
                tom.touchState = 1;
                return true;
            }

            @Override
            public boolean handleDrag(int x, int y){
                // A drag turns the gesture into a non-tap, so the release then only restores the
                // colour.
                tom.touchState = 3;
                return false;
            }

            @Override
            public boolean handleTouchUp(int x, int y){
                changeColorUnderTouch(skeleton, 2);
                // Only a tap takes a product. The menu opens when the tray is empty afterwards,
                // whether the last product was just taken or there was none.
                if(tom.touchState==1){
                    game.getWorldCreater().getTomTray().touchProduct();
                    if(!game.getWorldCreater().getTomTray().hasProduct()){
                        callHelpToOpenSelectPanel();
                    }

                }
                return true;
            }
        });

        createItemMessageBox();

        if(MapVersionControl.mapVersion ==2) {
            outInSeq = new int[][]{{16, 23}, {49, 23}};
        }

    }

    /**
     * Expiry is checked first. If now is past seeker_expire, the helper is unhired even when
     * seeker_available_timestamp is still ahead.
     */
    public void initialSetting(long seeker_available_timestamp, long seeker_expire){
        this.seeker_available_timestamp = seeker_available_timestamp;
        this.seeker_expire = seeker_expire;
        if(LordaTec.currentTimeMillis()>seeker_expire){
            setState(UNHIRE_STATE);
        }else if(LordaTec.currentTimeMillis()<seeker_available_timestamp){
            setState(REST_TOWHOUR_STATE);
        }else{
            setState(HIREED_STATE);
        }
    }

    /**
     * Opens page 1 when hired, 2 when showing choices, 0 when unhired and 3 for either rest. Each
     * opens only after that state's walk is done; the two fetch states open nothing.
     */
    public void callHelpToOpenSelectPanel(){
        if(state == HIREED_STATE && stateOutputPerformed[HIREED_STATE]){
            game.getUiCreater().getTomCombinedMenu().openMenu(1);
        }else if(state == SHOW_THREE_CHOICE_STATE && stateOutputPerformed[SHOW_THREE_CHOICE_STATE]){
            game.getUiCreater().getTomCombinedMenu().openMenu(2);
        }else if(state == UNHIRE_STATE && stateOutputPerformed[UNHIRE_STATE]){
            game.getUiCreater().getTomCombinedMenu().openMenu(0);
        }else if(state == REST_TOWHOUR_STATE && stateOutputPerformed[REST_TOWHOUR_STATE]){
            game.getUiCreater().getTomCombinedMenu().openMenu(3);
        }else if(state == REST_TOWMIN_STATE && stateOutputPerformed[REST_TOWMIN_STATE]){
            game.getUiCreater().getTomCombinedMenu().openMenu(3);
        }
    }

    private void createItemMessageBox(){
        // Same bubble as the generic NPC, but 128 by 128 and taken from atlas 70.
        itemMessageBox = new UiObjectHolder(game, 0, 0, 2, 128, 128);
        itemMessageBox.setupBackgroundGraphic(
                new MyNinePatch(game.getGraphicManager().getAltas(70).createSprite("ui-speech-bubble"), 32, 30, 27, 31));

        this.bubbleTail = new GraphicItem(game, 0, 0);
        this.bubbleTail.setupGraphic(game.getGraphicManager().getAltas(70).createSprite("ui-speech-b"));
    }

    public void setItemMessageBox(String item_id) {

        GraphicItem itemGraphic = new GraphicItem(game, 0, 0);
        itemGraphic.setupGraphic(game.getGraphicManager().getItemGraphic(item_id));
        itemGraphic.setSize(128,128);


        itemMessageBox.clear();
        itemMessageBox.addUiObject(bubbleTail, 32, -17);
        itemMessageBox.addUiObject(itemGraphic, 0, 0);
        // Starting at 5 makes the bubble appear on the first update with positive delta in
        // SHOW_THREE_CHOICE_STATE. It stays until the timer passes 10, then the timer resets to 0
        // and the bubble is hidden for five seconds.
        itemMessageBoxTimer = 5;
    }

    @Override
    public TouchAble detectTouch(int x, int y, int pointer, int button) {
        TouchAble touchedObject = null;
        if( x >= poX + boundingBox[0] && x <= poX + boundingBox[2]
                && y >=  poY + boundingBox[1] && y <= poY + boundingBox[3]){
            touchedObject = this;
        }
        return  touchedObject;
    }
    @Override
    protected void setupGraphic(){
        // Loads the CHARACTER_JIMMY skeleton and animation set and places the skeleton at the
        // spawn position.
        skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_JIMMY));
        animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_JIMMY);
        skeleton.setX(poX);
        skeleton.setY(poY);
    }

    @Override
    protected void setupBehaviour() {

        // No entry methods here; setState below does the per-state reset instead.
        behaviours = new GeneralBehaviour[7];

        behaviours[0] = new GeneralBehaviour() {
            @Override
            public void act(float delta) {
                showUnHire(delta);
            }
        };


        behaviours[1] = new GeneralBehaviour() {
            @Override
            public void act(float delta) {
                showHire(delta);
            }
        };

        behaviours[2] = new GeneralBehaviour() {
            @Override
            public void act(float delta) {
                showGetThreeChoice(delta);
            }
        };

        behaviours[3] = new GeneralBehaviour() {
            @Override
            public void act(float delta) {
                showThreeChoice(delta);
            }
        };

        behaviours[4] = new GeneralBehaviour() {
            @Override
            public void act(float delta) {
                showGetBroughtItem(delta);
            }
        };

        behaviours[5] = new GeneralBehaviour() {
            @Override
            public void act(float delta) {
                showRest(delta);
            }
        };

        behaviours[6] = new GeneralBehaviour() {
            @Override
            public void act(float delta) {
                showRest(delta);
            }
        };
    }


    /**
     * Unlike the generic NPC, the flip is fixed: true when the target lies to the right, false
     * otherwise, including a target straight above or below.
     */
    protected void findTargetPoint(int row, int column){

        targetX = game.getWorldCreater().getWorld().getWorldBase()[row][column].getPoX();
        targetY = game.getWorldCreater().getWorld().getWorldBase()[row][column].getPoY();

        if(targetX>poX){
            xSpeed = xSpeedValue;
            skeleton.setFlipX(true);
        }else{
            xSpeed = -xSpeedValue;
            skeleton.setFlipX(false);
        }

        if(targetY>poY){
            ySpeed = ySpeedValue;
        }else{
            ySpeed = -ySpeedValue;
        }
    }

    @Override
    public void setState(int state){
        // Resets the state's done flag, the path index and the sub-condition. Entering any state,
        // even the current one, therefore replays its walk from the start.
        this.state = state;
        stateOutputPerformed[state] = false;
        step = 0;
        stateSubCondition = 0;
    }

    public void setSaleOrder(SaleOrder saleOrder){
        this.saleOrder = saleOrder;
    }

    public void setRequestId(String requestId){
        this.requestId = requestId;
    }

    public void set_seeker_expire(long seeker_expire){
        this.seeker_expire = seeker_expire;
    }

    public void set_seeker_available_timestamp(long seeker_available_timestamp){
        this.seeker_available_timestamp = seeker_available_timestamp;
    }

    /**
     * Returns null once the time has passed. Each unit subtracts only the next larger unit, so
     * minutes are correct only without days and seconds only without days or hours, which is
     * exactly when they are appended. For example, 3,661,000 ms gives hour 1, min 1 and sec 3601
     * but appends only the hour and minute parts.
     */
    public String getTimeStringLeft(boolean isExpireTime){

        long timeDiff;
        if(isExpireTime){
            timeDiff = seeker_expire - LordaTec.currentTimeMillis();
        }else{
            timeDiff = seeker_available_timestamp - LordaTec.currentTimeMillis();
        }

        String timeString = null;
        if(timeDiff<0){
            timeString = null;
        }else{
            int day = (int) (timeDiff/1000/60/60/24);
            int hour = (int) (timeDiff/1000/60/60) - (day*24);
            int min = (int) (timeDiff/1000/60) - (hour*60);
            int sec = (int) (timeDiff/1000) - (min*60);

            timeString = "";

            if(day!=0){
                timeString += day+" "+ game.getResourceBundleHandler().getString("normalPhase.day")+" ";
            }
            if(hour!=0){
                timeString += hour+" "+game.getResourceBundleHandler().getString("normalPhase.hour")+" ";
            }
            if(min!=0 && day==0){
                timeString += min+" "+game.getResourceBundleHandler().getString("normalPhase.minute")+" ";
            }
            if(sec!=0 && day==0 && hour==0){
                timeString += sec+" "+game.getResourceBundleHandler().getString("normalPhase.second")+" ";
            }

        }
        return timeString;
    }

    /**
     * Walks once to the tile 34 rows and 18 columns past the map's adjustment offset, then idles
     * in animation 1 until a tap opens a menu.
     */
    private void showUnHire(float delta){
        if( !stateOutputPerformed[Tom.UNHIRE_STATE]){
            if(stateSubCondition==0){

                MapVersionControl mapVersionControl = game.getMapVersionControl();
                int adjustR = mapVersionControl.getNonUserWorldObjectAdjustR();
                int adjustC = mapVersionControl.getNonUserWorldObjectAdjustC();
                findTargetPoint(adjustR+34, adjustC+18);

                stateSubCondition = 1;
                setAnimationState(0);
            }

            if( !moveToTargerPoint(delta)){
                stateOutputPerformed[Tom.UNHIRE_STATE] = true;
                setAnimationState(1);
            }

        }
    }

    /**
     * Same walk and idle as the unhired state, at the same tile.
     */
    private void showHire(float delta){
        if( !stateOutputPerformed[Tom.HIREED_STATE]){
            if(stateSubCondition==0){

                MapVersionControl mapVersionControl = game.getMapVersionControl();
                int adjustR = mapVersionControl.getNonUserWorldObjectAdjustR();
                int adjustC = mapVersionControl.getNonUserWorldObjectAdjustC();
                findTargetPoint(adjustR+34, adjustC+18);

                stateSubCondition = 1;
                setAnimationState(0);
            }

            if( !moveToTargerPoint(delta)){
                stateOutputPerformed[Tom.HIREED_STATE] = true;
                setAnimationState(1);
                // A pending camera focus listener is fired once and cleared, and menu page 4 opens
                // along with it; without a listener the helper just idles.
                if(this.cameraFocusListener!=null){
                    this.cameraFocusListener.callback();
                    this.cameraFocusListener = null;
                    game.getUiCreater().getTomCombinedMenu().openMenu(4);
                }

            }

        }
    }

    private void showGetThreeChoice(float delta){

        if( !stateOutputPerformed[Tom.GET_THREE_CHOICE_STATE]){
            if(stateSubCondition==0){

                step = 0;
                // Sub-condition 0 aims at the first outInSeq point, and each arrival then targets
                // the next one.
                findTargetPoint(outInSeq[step][0], outInSeq[step][1]);
                stateSubCondition = 1;
                setAnimationState(0);
            }

            if( !moveToTargerPoint(delta)){
                step++;
                if( step>=outInSeq.length){
                    stateOutputPerformed[Tom.GET_THREE_CHOICE_STATE] = true;
                    // Animation 3 plays after the last point; the following tick takes the else
                    // branch.
                    setAnimationState(3);
                }else {
                    findTargetPoint(outInSeq[step][0], outInSeq[step][1]);
                }
            }

        }else{
            // setState clears the new state's flag, so it is set back to true right away. A tap
            // can then open menu page 2 at once, with no walk.
            setState(Tom.SHOW_THREE_CHOICE_STATE);
            stateOutputPerformed[Tom.SHOW_THREE_CHOICE_STATE] = true;
        }

    }

    private void showThreeChoice(float delta){

    }

    private void showGetBroughtItem(float delta){
        if( !stateOutputPerformed[Tom.GET_BROUGHT_ITEM_STATE]){
            if(stateSubCondition==0){

                step = 0;
                findTargetPoint(outInSeq[step][0], outInSeq[step][1]);
                stateSubCondition = 1;
                setAnimationState(0);
            }

            if( !moveToTargerPoint(delta)){
                step++;
                if( step>=outInSeq.length){
                    stateOutputPerformed[Tom.GET_BROUGHT_ITEM_STATE] = true;
                    setAnimationState(1);
                }else {
                    findTargetPoint(outInSeq[step][0], outInSeq[step][1]);
                }
            }

        }else{
            setState(Tom.REST_TOWHOUR_STATE);
            // setRequestId and setSaleOrder must have been called before this point; a null
            // saleOrder throws NullPointerException here. The rest itself only starts on the next
            // tick, by which time the timestamp below is in place.
            game.getWorldCreater().getTomTray().setBroughtItem(requestId, saleOrder.item_id, saleOrder.quantity);
            // rest for two hours before becoming available again
            seeker_available_timestamp = LordaTec.currentTimeMillis() + (1000*60*60*2);

        }
    }

    /**
     * Shared by both rest states and keyed by the current state. It walks to the rest tile, 34
     * rows and 15 columns past the map offset, holds animation 4, then polls the clock. Once now
     * passes seeker_available_timestamp, the helper becomes unhired if seeker_expire has also
     * passed, and hired otherwise.
     */
    private void showRest(float delta){
        if( !stateOutputPerformed[state]) {
            if (stateSubCondition == 0) {

                MapVersionControl mapVersionControl = game.getMapVersionControl();
                int adjustR = mapVersionControl.getNonUserWorldObjectAdjustR();
                int adjustC = mapVersionControl.getNonUserWorldObjectAdjustC();
                findTargetPoint(adjustR+34,adjustC+15);
                stateSubCondition = 1;
                setAnimationState(0);
            }

            if (!moveToTargerPoint(delta)) {

                stateOutputPerformed[state] = true;
                setAnimationState(4);
            }
        }else{
            if(LordaTec.currentTimeMillis()>seeker_available_timestamp){
                if(LordaTec.currentTimeMillis()>seeker_expire){
                    setState(Tom.UNHIRE_STATE);
                }else{
                    setState(Tom.HIREED_STATE);
                }
            }
        }

    }

    @Override
    public void update(float delta){

        // Advances the spine animation directly, looping the current animation from lastTime to
        // time, before the behaviour acts.
        lastTime = time;
        time += delta;
        animations[animationState].apply(skeleton, lastTime, time, true, null);
        skeleton.updateWorldTransform();
        skeleton.update(delta);

        behaviours[state].act(delta);

        // The bubble blinks only while the three choices are shown and an item is set, following
        // the helper at offset (10, 120).
        if(state == Tom.SHOW_THREE_CHOICE_STATE && itemMessageBox.getUiObjectNum()>0){
            itemMessageBoxTimer += delta;
            if(itemMessageBoxTimer>10){
                this.isDrawItemMessageBox = false;
                itemMessageBoxTimer = 0;
            }else if(itemMessageBoxTimer>5){
                this.isDrawItemMessageBox = true;
            }
            itemMessageBox.setPosition(poX+10, poY+120, 0, 0);
        }

    }
    @Override
    public void draw(Batch batch, float delta) {
        // Draws the skeleton with skeletonRenderer instead of going through the parent draw; the
        // bubble is drawn on top only in SHOW_THREE_CHOICE_STATE.
        skeletonRenderer.draw(batch, skeleton);

        if(state == Tom.SHOW_THREE_CHOICE_STATE && isDrawItemMessageBox){
            itemMessageBox.draw(batch, delta);
        }
    }
}

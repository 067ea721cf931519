/*
 * Drives a wandering NPC through a small state machine: walk in along inSeq, idle with random
 * animations and occasional strolls to a point from ranSeq, then walk out along outSeq and leave
 * the world. Each state maps to a GeneralBehaviour whose enter picks the animation and whose act,
 * called from update every frame, advances movement, and setState switches between them. The
 * shared step index walks the active path, with -1 marking a path not yet started. While the NPC
 * has arrived, a speech bubble showing an item blinks above it on a ten-second timer.
 */
package calnoNia.character.npc;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

import calnoNia.character.GeneralBehaviour;

import tool.TouchAble;

import uiObject.MyNinePatch;
import uiObject.UiObjectHolder;
import uiObject.item.GraphicItem;

public class Npc extends Human{

    /**
     * Paths as {row, column} pairs into the world base grid: inSeq leads to the NPC's spot, outSeq
     * leads away, and ranSeq holds candidate stroll points.
     */
    protected int[][] inSeq;
    protected int[][] outSeq;
    protected int[][] ranSeq;
    /**
     * Indexed by the state constants below, so it must hold four entries before setState or update
     * runs.
     */
    protected GeneralBehaviour[] behaviours;
    /**
     * Index of the current point in the active path; -1 tells showWalkIn and showWalkOutState to
     * aim at the first point on their next tick.
     */
    protected int step;
    /**
     * True from the end of the walk-in, or from setToTargetPosition, until the walk-out starts; it
     * gates the item bubble.
     */
    protected boolean isArrived = false;
    /**
     * Seconds accumulated by update, set back to zero whenever the waiting state is entered.
     */
    protected float updateTime;

    public static final int WALKINSTATE = 0;
    public static final int WAITINGSTATE = 1;
    public static final int WALKOUTSTATE = 2;
    public static final int WALKAROUNDSTATE = 3;
    /**
     * Bubble position relative to the NPC, x then y; with 20 and 100, an NPC at (300, 200) gets
     * its bubble at (320, 300).
     */
    protected int[] messageBoxPosOffset;

    private UiObjectHolder itemMessageBox;
    private float itemMessageBoxTimer;
    private boolean isDrawItemMessageBox;
    private GraphicItem bubbleTail;

    public Npc(LordaTec game, int poX, int poY){
        super(game, poX, poY);
        isDrawItemMessageBox = false;
        createItemMessageBox();
    }

    public void setGeneralTouchHandler(){}
    public void setTutorialTouchHandler(){}


    public boolean isArrived(){
        return isArrived;
    }

    private void createItemMessageBox(){
        this.itemMessageBox = new UiObjectHolder(game, 0, 0, 2, 100, 100);
        this.itemMessageBox.setupBackgroundGraphic(
                new MyNinePatch(game.getGraphicManager().getAltas(100).createSprite("ui-speech-bubble"), 32, 30, 27, 31));

        this.bubbleTail = new GraphicItem(game, 0, 0);
        this.bubbleTail.setupGraphic(game.getGraphicManager().getAltas(100).createSprite("ui-speech-b"));


        messageBoxPosOffset = new int[2];
        messageBoxPosOffset[0] = 20;
        messageBoxPosOffset[1] = 100;
    }

    public void setItemMessageBox(String item_id) {
        GraphicItem itemGraphic = new GraphicItem(game, 0, 0);
        itemGraphic.setupGraphic(game.getGraphicManager().getItemGraphic(item_id));
        itemGraphic.setSize(100,100);


        this.itemMessageBox.clear();
        // Clearing first drops the previous item, and the tail is re-added each time, so after
        // this call the holder always has exactly two children.
        this.itemMessageBox.addUiObject(bubbleTail, 32, -17);
        this.itemMessageBox.addUiObject(itemGraphic, 0, 0);
        // A random whole start of 0 to 9 seconds staggers the bubbles of different NPCs. With 7,
        // the bubble shows on the next update, hides once the timer passes 10, and the timer
        // restarts from 0.
        itemMessageBoxTimer = (int) (Math.random()*10);
    }



    /**
     * Aims at the tile seq[step]. Each speed gets the sign that points toward the target, and the
     * flip follows the horizontal direction relative to isCharFaceLeft. A target at the same x or
     * y counts as lying left or below.
     */
    protected void findTargetPoint(int[][] seq){

        targetX = game.getWorldCreater().getWorld().getWorldBase()[seq[step][0]][seq[step][1]].getPoX();
        targetY = game.getWorldCreater().getWorld().getWorldBase()[seq[step][0]][seq[step][1]].getPoY();

        if(targetX>poX){
            xSpeed = xSpeedValue;
            skeleton.setFlipX(isCharFaceLeft);
        }else{
            xSpeed = -xSpeedValue;
            skeleton.setFlipX(!isCharFaceLeft);
        }

        if(targetY>poY){
            ySpeed = ySpeedValue;
        }else{
            ySpeed = -ySpeedValue;
        }
    }


    @Override
    public void setState(int state){
        this.state = state;
        behaviours[state].enter();
    }

    /**
     * Each time moveToTargerPoint returns false, the next inSeq point is targeted. After the last
     * point the NPC waits, is marked arrived, and fires a pending camera focus listener exactly
     * once.
     */
    protected void showWalkIn(float delta){

        if(step==-1){
            step = 0;
            findTargetPoint(inSeq);
        }else if( !moveToTargerPoint(delta)){
            step++;
            if(step>=inSeq.length){
                setState(WAITINGSTATE);
                step = -1;
                isArrived = true;
                if(this.cameraFocusListener!=null){
                    this.cameraFocusListener.callback();
                    this.cameraFocusListener = null;
                }
            }else{
                findTargetPoint(inSeq);
            }

        }
    }

    protected void showWaitingState(float delta){

        // Decides only after the current animation has played through. (int)(Math.random()*16)
        // yields 0 to 15, so only 15 passes the test: a 1-in-16 chance to stroll.
        if(time>=animations[animationState].getDuration()){

            // occasionally wander to a random point, otherwise pick a random idle animation
            if((int) (Math.random()*16)>14){
                setState(WALKAROUNDSTATE);
                step = (int) (Math.random()*ranSeq.length);
                findTargetPoint(ranSeq);
                // Putting step back to -1 makes a later walk-in or walk-out start at its first
                // point; the stroll has a single target, so it needs no index.
                step = -1;
            }else {
                // Idle split: animation 1 below 0.5, animation 2 below 0.85, and animation 3
                // otherwise, i.e. 50, 35 and 15 percent.
                float rand = (float) Math.random();
                if(rand<0.5f){
                    setAnimationState(1);
                }else if(rand<0.85f){
                    setAnimationState(2);
                }else{
                    setAnimationState(3);
                }
            }
        }
    }

    protected void showWalkOutState(float delta){

        if(step==-1){
            // Clearing isArrived first stops the bubble from updating or drawing during the
            // walk-out.
            isArrived = false;
            step = 0;
            findTargetPoint(outSeq);
        }else if( !moveToTargerPoint(delta)){
            step++;
            if(step>=outSeq.length){
                setState(WAITINGSTATE);
                step = -1;
                // After the last outSeq point, the NPC takes itself out of the world.
                game.getWorldCreater().getWorld().removeObject(this, false);
            }else{
                findTargetPoint(outSeq);
            }

        }
    }

    protected void showWalkAroundState(float delta){

        // Single-target stroll started by showWaitingState; it goes back to waiting once
        // moveToTargerPoint returns false.
        if(!moveToTargerPoint(delta)){
            setState(WAITINGSTATE);
        }
    }

    public void setToNearTargetPosition() {}

    @Override
    protected void setupBehaviour() {
        // The walking states share animation 0; waiting uses animation 1 and zeroes updateTime.
        behaviours = new GeneralBehaviour[4];

        behaviours[WALKINSTATE] = new GeneralBehaviour() {
            @Override
            public void enter() {
                setAnimationState(0);
            }

            @Override
            public void act(float delta) {
                showWalkIn(delta);
            }
        };

        behaviours[WAITINGSTATE] = new GeneralBehaviour() {
            @Override
            public void enter() {
                updateTime = 0;
                setAnimationState(1);
            }

            @Override
            public void act(float delta) {
                showWaitingState(delta);
            }
        };

        behaviours[WALKOUTSTATE] = new GeneralBehaviour() {
            @Override
            public void enter() {
                setAnimationState(0);
            }

            @Override
            public void act(float delta) {
                showWalkOutState(delta);
            }
        };

        behaviours[WALKAROUNDSTATE] = new GeneralBehaviour() {
            @Override
            public void enter() {
                setAnimationState(0);
            }

            @Override
            public void act(float delta) {
                showWalkAroundState(delta);
            }
        };


    }


    @Override
    public void setToTargetPosition() {

        // Skips the walk-in by jumping to the last inSeq point. It leaves the same state a
        // finished walk-in does: arrived, step -1, waiting.
        this.setPosition(game.getWorldCreater().getWorld().getWorldBase()[inSeq[inSeq.length-1][0]][inSeq[inSeq.length-1][1]].getPoX(),
                game.getWorldCreater().getWorld().getWorldBase()[inSeq[inSeq.length-1][0]][inSeq[inSeq.length-1][1]].getPoY() );
        skeleton.setX(poX);
        skeleton.setY(poY);
        this.setupLocationPoints((int)poX,(int)poY);
        this.isArrived = true;
        step = -1;
        setState(WAITINGSTATE);
    }

    @Override
    public TouchAble detectTouch(int x, int y, int pointer, int button) {
        TouchAble touchedObject = null;
        // boundingBox holds min x, min y, max x, max y as offsets from poX and poY, and the edges
        // count as inside.
        if( x >= boundingBox[0]+ poX && x <= poX + boundingBox[2]
                && y >=  boundingBox[1]+ poY && y <= poY + boundingBox[3]){
            touchedObject = this;
        }
        return  touchedObject;
    }

    @Override
    public void update(float delta){
        this.updateTime += delta;
        behaviours[state].act(delta);

        // The blink timer runs only while the NPC has arrived and an item is set. The bubble is
        // visible once the timer is above 5, then hidden and reset once above 10, so each
        // ten-second cycle shows it for about five seconds.
        if(isArrived && itemMessageBox.getUiObjectNum()>0){
            itemMessageBoxTimer += delta;
            if(itemMessageBoxTimer>10){
                this.isDrawItemMessageBox = false;
                itemMessageBoxTimer = 0;
            }else if(itemMessageBoxTimer>5){
                this.isDrawItemMessageBox = true;
            }
            // Repositioned every frame so the bubble follows the NPC.
            itemMessageBox.setPosition(poX+messageBoxPosOffset[0], poY+messageBoxPosOffset[1], 0, 0);
        }
    }

    @Override
    public void draw(Batch batch, float delta) {
        super.draw(batch ,delta);

        // Drawn after the body, so the bubble sits on top.
        if(isArrived && isDrawItemMessageBox){
            itemMessageBox.draw(batch, delta);
        }
    }
}

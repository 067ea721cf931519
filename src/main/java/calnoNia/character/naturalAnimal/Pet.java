/*
 * Drives an animated farm pet that wanders, stands, runs home, eats and sleeps while it earns
 * experience through timed production cycles. Each update runs the current behaviour. When no
 * behaviour is active, the next one comes off a queue, and when the queue is empty simpleAI either
 * starts a production or queues new behaviours. All behaviours are step machines that share
 * behaviourStep, behaviuorTimer, path and targetTile, and each one ends by setting
 * currentBehaviour to null. A tap makes the pet run unless it is eating, and interrupting sleep
 * harvests the experience and starts the next production.
 */
package calnoNia.character.naturalAnimal;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.Tile;
import calnoNia.WorldObject;
import calnoNia.character.GameCharacter;
import calnoNia.character.GeneralBehaviour;
import calnoNia.ranch.PetHouse;

import java.util.LinkedList;

import tool.EventHandler;
import tool.TouchAble;

public abstract class Pet extends GameCharacter {
    /**
     * These constants are indexes into behaviours, in the order setupBehaviour fills it, and they
     * are also passed to getAnimationState to choose an animation.
     */
    public static final int STAND_STATE = 0;
    public static final int RAN_MOVE_STATE = 1;
    public static final int RAN_RUN_STATE = 2;
    public static final int SLEEP_STATE = 3;
    public static final int EAT_STATE = 4;
    public static final int GO_HOME_STATE = 5;

    /**
     * The behaviour now acting. Null means the next update takes one from the queue or, if the
     * queue is empty, calls simpleAI.
     */
    private GeneralBehaviour currentBehaviour = null;

    private LinkedList<GeneralBehaviour> behaviourQueue;

    /**
     * Progress of the current behaviour: 0 not started, 1 running, 2 finished. updateBehaviour
     * resets it to 0 whenever it dequeues a behaviour.
     */
    private int behaviourStep;

    protected GeneralBehaviour[] behaviours;

    /**
     * Countdown in seconds that decides when the stand and eat behaviours end.
     */
    private float behaviuorTimer = 0;

    /**
     * Seconds since the tap sound last played. draw increases it and playTapOnSound resets it.
     */
    private float tapOnSoundTimer = 0;

    /**
     * Passed to the house's getAroundX/getAroundY to choose which spot near the house this pet
     * walks to.
     */
    private int petNo = 0;

    /**
     * Set true by eating. The sleep behaviour only starts or continues while this is true.
     */
    private boolean hasFed = false;

    private boolean hasFood = false;

    //寵物窩自分配紀錄index
    protected String home_id;

    //代幣時間
    protected long finishTime;

    //生產id
    protected String production_id;

    //寵物窩(可放可不放)
    private PetHouse house;

    /**
     * Tile currently being walked toward. Null makes loopPath take the next tile from path.
     */
    private Tile targetTile;

    private LinkedList<calnoNia.Tile> path;

    /**
     * Pixel point inside targetTile that moveToTargetPoint steers toward.
     */
    private int targetX, targetY;

    /**
     * Read as walk x, walk y, run x, run y by showRandomMove and showGoHome. The constructor
     * creates it filled with zeros.
     */
    protected int[] speeds;

    public Pet(LordaTec g,int poX,int poY,int worldObjectNo){
        super(g, poX, poY);

        sub_class = "experience_producer";
        this.worldObjectNo = worldObjectNo;

        path = new LinkedList<>();
        speeds = new int[4];

        skeletonRenderer = g.getSkeletonRenderer();

        locationPoints = new int[3][2];

        baseSize = new int[]{1,1};

        boundingBox = new int[4];

        // Offsets from poX/poY used by detectTouch. For a pet at (500,300), touches with x from
        // 430 to 570 and y from 280 to 380 hit it.
        boundingBox[0] = -70;
        boundingBox[1] = -20;
        boundingBox[2] = 70;
        boundingBox[3] = 80;

        setupLocationPoints(poX,poY);

        // setupBehaviour creates the queue and the behaviour array, which the touch handler and
        // update both use.
        setupBehaviour();

        setupGraphic();

        final Pet pet = this;

        // Touch down sets touchState to 1 and a drag sets it to 3. So on release only a press
        // without a drag counts as a tap, which orders a run and may play the sound.
        addTouchHandler(new EventHandler() {
            @Override
            public boolean handleTouchDown(int touchX, int touchY) {
                changeColorUnderTouch(skeleton,1);
                pet.touchState = 1;
                return true;
            }

            @Override
            public boolean handleDrag(int dragX, int dragY) {
                pet.touchState = 3;
                return false;
            }

            @Override
            public boolean handleTouchUp(int upX, int upY) {


                changeColorUnderTouch(skeleton,2);
                if(pet.touchState == 1) {

                    giveCommand(Pet.RAN_RUN_STATE);
                    playTapOnSound();
                }
                return true;
            }
        });
    }

    @Override
    protected void playTapOnSound() {
        if(tapOnSound != null){
            // Limits the tap sound to once every 2 seconds. The volume argument is the screen's
            // inverse zoom ratio.
            if(tapOnSoundTimer >= 2){
                game.getSoundManager().play(tapOnSound, game.getFarmWorldScreen().getInverseZoomRatio());
                tapOnSoundTimer = 0;
            }
        }
    }

    private void produce() {
        // The production id joins the user id with the current millis. The finish time is 6 hours
        // ahead (6*60*60*1000 = 21,600,000 ms). The action is recorded only in the player's own
        // world.
        setupProduction(GameSetting.user_id + "" + System.currentTimeMillis(), LordaTec.currentTimeMillis() + (6 * 60 * 60 * 1000L));

        boolean isOwnWorld = game.getMessageHandler().isOwnWorld();
        if (isOwnWorld) {
            game.getActionHandler().insertProduceAction(production_id, sub_class, world_object_model_id, world_object_id, "exp", world_id);
        }
    }

    private void feed(){
        game.getActionHandler().insertFeedAction(world_object_id);
    }

    private void harvest(){

        // The reward is looked up by model id and shown as an animation at the pet. The harvest is
        // then recorded, and produce starts the next cycle at once.
        int addedExp = game.getGameSystemDataHolder().getWorldInforHolder().getPetExpReward(world_object_model_id);

        game.getActionHandler().setActionDebugData_exten(true);
        game.getTweenEffectTool().addExpAnimation((int)poX, (int)poY, addedExp);
        game.getActionHandler().setActionDebugData_exten(false);

        game.getActionHandler().insertHarvestAction(production_id, world_object_id, "exp");

        produce();

    }

    /**
     * Public so a caller can set the production id and finish time directly instead of through
     * produce.
     */
    public void setupProduction(String production_id, long finishTime){
        this.production_id = production_id;
        this.finishTime = finishTime;
    }

    public String get_production_id() {
        return production_id;
    }

    @Override
    public void setPosition(int poX, int poY) {
        this.poX = poX;
        this.poY = poY;

        // Keeps the skeleton and the location points in step with the new position.
        skeleton.setX(this.poX);
        skeleton.setY(this.poY);

       setupLocationPoints(poX,poY);
    }

    public boolean hasFood(){
        return hasFood;
    }

    public void setHasFood(boolean hasFood){
        this.hasFood = hasFood;
    }

    public void setHasFed(boolean hasFed){
        this.hasFed =hasFed;
    }

    public void setHome(PetHouse house){
        this.house = house;
    }

    public void set_home_id(String home_id) {
        this.home_id = home_id;
    }

    public String get_home_id(){
        return home_id;
    }

    public void setPetNo(int petNo){
        this.petNo = petNo;
    }

    public int getPetNo(){
        return petNo;
    }

    /**
     * Both path finders write their result into the shared path list, which loopPath then
     * consumes.
     */
    private void findPath(int sRow,int sCol,int tRow, int tCol, WorldObject tObj){
        game.getAstarPathFinder().findPathA(path,sRow,sCol,tRow,tCol,tObj);
    }

    private void findRandomPath(int sRow,int sCol,int pathLength){
        game.getAstarPathFinder().findARandomPath(path,sRow,sCol,pathLength);
    }

    /**
     * Each axis moves on its own at speed times delta until it is within 30 px of the target. For
     * example, poX 100, targetX 200, xSpeed 60 and delta 0.5 give poX 130. Once both axes are
     * within range, targetTile is cleared so loopPath takes the next tile.
     */
    private boolean moveToTargetPoint(float delta){
        boolean xArrived = false;
        boolean yArrived = false;

        final int diff = 30;

        if(((poX >= targetX - diff) && (poX <= targetX+diff))){
            xArrived = true;
        }
        else{
            poX += xSpeed*delta;
            skeleton.setX(poX);
        }

        if(((poY >= targetY - diff ) && (poY <= targetY+diff))) {
            yArrived = true;
        }
        else{
            poY += ySpeed*delta;
            skeleton.setY(poY);
        }

        if(xArrived && yArrived) {
            targetTile = null;
        }

        setupLocationPoints((int)poX,(int)poY);

        return false;
    }

    private boolean loopPath(float delta){
        // Returning false here is the only way a walk ends: the path is used up and no tile is in
        // progress.
        if(path.size() <= 0 && targetTile == null){
            return false;
        }

        if(targetTile == null){
            targetTile = path.getFirst();

            // The target is the tile position offset by 96 and 43. The speed signs are set toward
            // it, and the skeleton flips when moving left. An equal x counts as left.
            targetX = targetTile.getPoX()+96;
            targetY = targetTile.getPoY()+43;

            if(targetX > poX){
                xSpeed = Math.abs(xSpeed);
                skeleton.setFlipX(false);
            }
            else{
                xSpeed = -Math.abs(xSpeed);
                skeleton.setFlipX(true);
            }

            if(targetY > poY){
                ySpeed = Math.abs(ySpeed);
            }
            else{
                ySpeed = -Math.abs(ySpeed);
            }

            // The tile leaves the path as soon as it becomes the target, so path holds only the
            // tiles still ahead.
            path.removeFirst();

            moveToTargetPoint(delta);
        }
        else{
            moveToTargetPoint(delta);
        }
        return true;
    }

    public void giveCommand(int type){

        // Ignored while eating, so a meal is never cut short. Waking a sleeper harvests its
        // experience and resets the pose before the queue is replaced.
        if(currentBehaviour != behaviours[EAT_STATE]){
            if(currentBehaviour == behaviours[SLEEP_STATE]){
                harvest();
                skeleton.setToSetupPose();
            }
            clearBehaviours();
            addBehaviour(type);
        }
    }

    public void clearBehaviours(){
        behaviourQueue.clear();
        currentBehaviour = null;
    }

    public void addBehaviour(int type){
        // The queue holds at most 5 behaviours, and further adds are dropped without notice.
        if(behaviourQueue.size() < 5)
        behaviourQueue.add(behaviours[type]);
    }

    private void setupBehaviour(){
        // The array order must match the state constants, because both giveCommand and simpleAI
        // index it by those values.
        behaviours = new GeneralBehaviour[6];
        behaviourQueue = new LinkedList<>();

        behaviourStep = 0;

        behaviours[0] = new GeneralBehaviour() {
            @Override
            public void act(float delta) {
                showStand(delta);
            }
        };

        behaviours[1] = new GeneralBehaviour() {
            @Override
            public void act(float delta) {
                showRandomMove(delta, false);
            }
        };

        behaviours[2] = new GeneralBehaviour() {
            @Override
            public void act(float delta) {
                showRandomMove(delta, true);
            }
        };

        behaviours[3] = new GeneralBehaviour() {
            @Override
            public void act(float delta) {
                showSleep(delta);
            }
        };

        behaviours[4] = new GeneralBehaviour(){
            @Override
            public void act(float delta) {
                showEat(delta);
            }
        };

        behaviours[5] = new GeneralBehaviour(){
            @Override
            public void act(float delta) {
                showGoHome(delta);
            }
        };
    }

    private void showStand(float delta){
        if(behaviourStep == 0){
            behaviourStep = 1;
            animationState = getAnimationState(STAND_STATE);

            // Lasts 1 to 3 animation lengths: the random factor truncates to 0, 1 or 2, then 1 is
            // added. A 1.2 s animation gives 1.2, 2.4 or 3.6 s.
            behaviuorTimer = animations[animationState].getDuration() * (((int)(Math.random()*3))+1);
        }
        else{
            behaviuorTimer -= delta;
            if(behaviuorTimer <= 0){
                currentBehaviour = null;
                behaviourStep = 2;
            }
        }
    }

    private void showRandomMove(float delta, boolean isRun){
        if(behaviourStep == 0){
            int [] indexes = game.getConvertXYToRCTool().convertXYToRowColumnOfWorld((int)poX,(int)poY);

            int sRow = indexes[0];
            int sCol = indexes[1];

            // Plans a random path 10 steps long. With targetTile cleared, the first step-1 update
            // pulls the first tile, so movement begins on the next update.
            findRandomPath(sRow,sCol,10);

            targetTile = null;

            behaviourStep = 1;

            if(!isRun) {
                animationState = getAnimationState(RAN_MOVE_STATE);
                xSpeed = speeds[0];
                ySpeed = speeds[1];
            }
            else{
                animationState = getAnimationState(RAN_RUN_STATE);
                xSpeed = speeds[2];
                ySpeed = speeds[3];
            }
        }
        else if(behaviourStep == 1){
            if(!loopPath(delta)){
                currentBehaviour = null;
                behaviourStep = 2;
            }
        }
    }

    private void showGoHome(float delta){
        if(behaviourStep == 0){
            // With a house, the pet runs to its spot beside it. Without one, the path is cleared
            // so loopPath returns false next update, and eat and sleep then happen where the pet
            // stands.
            if(house != null) {
                int[] indexes = game.getConvertXYToRCTool().convertXYToRowColumnOfWorld((int) poX, (int) poY);

                int sRow = indexes[0];
                int sCol = indexes[1];

                indexes = game.getConvertXYToRCTool().convertXYToRowColumnOfWorld(house.getAroundX(petNo), house.getAroundY(petNo));

                int tRow = indexes[0];
                int tCol = indexes[1];

                findPath(sRow, sCol, tRow, tCol, house);

                targetTile = null;

                behaviourStep = 1;

                animationState = getAnimationState(RAN_RUN_STATE);
                xSpeed = speeds[2];
                ySpeed = speeds[3];
            }
            else{
                targetTile = null;

                behaviourStep = 1;

                animationState = getAnimationState(RAN_RUN_STATE);
                xSpeed = speeds[2];
                ySpeed = speeds[3];

                path.clear();
            }
        }
        else if(behaviourStep == 1){
            if(!loopPath(delta)){
                currentBehaviour = null;
                behaviourStep = 2;
            }
        }
    }

    private void showSleep(float delta){
        // There is no timer. Sleep lasts while hasFed stays true and ends only when something
        // clears it or giveCommand replaces the behaviour.
        if(behaviourStep == 0 && hasFed){
            animationState = getAnimationState(SLEEP_STATE);

            targetTile = null;
            behaviourStep = 1;
        }
        else{
            if(!hasFed){
                behaviourStep = 2;
                currentBehaviour = null;
            }
        }
    }

    private void showEat(float delta){
        // Eating starts only when food is present and the pet is not yet fed. It uses up the food,
        // marks the pet fed, tells the house it has started and records a feed action.
        if(behaviourStep == 0 && hasFood && !hasFed){
            animationState = getAnimationState(EAT_STATE);

            targetTile = null;
            behaviourStep = 1;

            //設變數
            behaviuorTimer = animations[animationState].getDuration() *3;

            hasFood = false;
            hasFed = true;

            if(house != null){
                house.feedCallback(this,false,false);
            }

            feed();
        }
        else if(behaviourStep == 1){
            behaviuorTimer -= delta;
            if(behaviuorTimer <= 0){
                if(house!= null){
                    house.feedCallback(this,true,false);
                }

                currentBehaviour = null;
                behaviourStep = 2;

            }
        }
        else{
            // Reached when eating cannot start, so the behaviour ends at once.
            behaviourStep = 2;
            currentBehaviour = null;
        }
    }

    private void simpleAI(){
        // With no production, one is started and nothing is queued, so behaviours begin on the
        // following update.
        if(production_id != null){

            // When production is due and the pet has food or is fed, it queues going home, eating
            // and sleeping. Otherwise it walks 35% of the time and stands 65%.
            if(LordaTec.currentTimeMillis() >= finishTime && (hasFood || hasFed)){
                //往窩走 跑  吃   睡
                addBehaviour(Pet.GO_HOME_STATE);
                addBehaviour(Pet.EAT_STATE);
                addBehaviour(Pet.SLEEP_STATE);
            }
            else{
                if(Math.random() < 0.35f){
                    addBehaviour(Pet.RAN_MOVE_STATE);
                }
                else{
                    addBehaviour(Pet.STAND_STATE);
                }
            }
        }
        else{
            produce();
        }


    }

    private void updateBehaviour(float delta){
        if(currentBehaviour != null){
            currentBehaviour.act(delta);
        }
        else if(currentBehaviour == null && behaviourQueue.size() > 0){
            // A dequeued behaviour acts in the same update. Resetting time and lastTime restarts
            // its animation from the start.
            currentBehaviour = behaviourQueue.getFirst();
            behaviourQueue.removeFirst();

            behaviourStep = 0;
            lastTime = 0;
            time = 0;

            currentBehaviour.act(delta);
        }
        else{
            simpleAI();
        }
    }

    @Override
    public TouchAble detectTouch(int touchX, int touchY,int pointer, int button) {
        // The hit test uses the bounding box around the current position.
        if(touchX >= boundingBox[0]+poX && touchX <= poX+boundingBox[2] && touchY >= boundingBox[1]+poY && touchY <= poY+boundingBox[3]){
            //true touch detected return self
            return this;
        }
        return null;
    }

    @Override
    public void update(float delta) {
       // Only behaviour runs here. Animation timing advances in draw instead.
       updateBehaviour(delta);
    }

    @Override
    public void draw(Batch batch, float delta) {
        // The animation clock and the tap sound timer advance per draw call. The animation is
        // applied looping between the previous and current time.
        lastTime = time;
        time+=delta;
        tapOnSoundTimer += delta;

        animations[animationState].apply(skeleton,lastTime,time,true,null);

        skeleton.updateWorldTransform();
        skeleton.update(delta);

        skeletonRenderer.draw((PolygonSpriteBatch) batch,skeleton);
    }

    /**
     * Called from the Pet constructor after setupBehaviour. Its setup must provide the skeleton
     * and animations that draw and the behaviours use.
     */
    protected abstract void setupGraphic();

    /**
     * Maps a state constant to an index into animations.
     */
    public abstract int getAnimationState(int state);

}

/*
 * A wandering bird that flies between random map tiles while its drawn height bobs through a
 * six-step wave, and that may perch on tiles holding a BirdLand. Each update does one of three
 * things: it flies (picks a target, may scan for a perch, then moves), it plays a one-second glide
 * onto a perch, or it counts down the perch time and flies away. updateDir must run whenever
 * targetX or targetY change, because moveToTargetPoint steps by the signed speeds that updateDir
 * sets. Once lifeEndTime passes, the bird heads for the last map tile and asks the BirdManager to
 * remove it when it arrives.
 */
package calnoNia.character.naturalAnimal;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.esotericsoftware.spine.Skeleton;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.Tile;
import calnoNia.character.GameCharacter;

public class Bird extends GameCharacter {
    protected Sprite shadow;
    protected boolean isNeedToRemove = false;
    protected Tile targetTile;
    protected int targetX, targetY;
    // Wave system for bird moving
    public static final int waveNum = 6;
    /**
     * Target heights above the ground, used in turn. The index moves to the next one once the
     * height is within 20 of the current one, and wraps after the sixth.
     */
    public static final int wave[] = {400, 150, 300, 120, 300, 130};
    /**
     * Speed multiplier for each wave step; the height changes by waveSpeed * 100 per second.
     */
    public static final float waveSpeed[] = {1.0f, 1.5f, 1.5f, 1.0f, 1.0f, 1.0f};
    protected int waveIndex = 0;
    protected float heightFromGround;
    protected boolean isLandOnSomething = false;
    protected boolean isSearchLandPosition = false;
    protected boolean isShowLanding = false;
    /**
     * -1 means any BirdLand qualifies; any other value means only BirdLands whose special code
     * equals it.
     */
    protected int isSearchSpecialCode = -1;
    protected float landOnDuration = 0;
    protected float landingTime = 0;
    protected Tile landOnTile;
    protected BirdLand birdLand = null;
    /**
     * Number of tiles skipped in the current perch scan; once it passes 3600, the scan is dropped.
     */
    protected int searchCount = 0;
    /**
     * Row and column cursor of the perch scan, kept between calls so the scan can continue.
     */
    protected int[] searchMapIndex;
    /**
     * Where the skeleton was when landing began; this is the start point of the landing glide.
     */
    protected int[] skeletonPosBeforeLandOn;
    protected float lifeEndTime;

    public Bird(LordaTec game, int startX, int startY){
        super(game, startX, startY);
        worldObjectNo = 701;
        skeletonRenderer = game.getSkeletonRenderer();
        this.locationPoints = new int[3][2];
        this.baseSize = new int[]{1, 1};
        this.boundingBox = new int[4];
        this.boundingBox[0] = -70;
        this.boundingBox[1] = -20;
        this.boundingBox[2] = 70;
        this.boundingBox[3] = 220;
        xSpeed = 400;
        ySpeed = 200;
        searchMapIndex = new int[]{0, 0};
        skeletonPosBeforeLandOn = new int[]{0, 0};
        // The lifetime ends 150 to 269 seconds from now in epoch milliseconds, since
        // (int)(random*120) gives 0 to 119.
        lifeEndTime = System.currentTimeMillis() + ((int)(Math.random() * 120) + 150) * 1000;
        setupLocationPoints(startX, startY);
        setupGraphic();
    }

    /**
     * Gives a bird taken from the pool a fresh lifetime and clears its removal, search, perch and
     * target state, so its next update picks a new target.
     */
    public void resetLifeEndTime(){
        lifeEndTime = System.currentTimeMillis() + ((int)(Math.random() * 120) + 150) * 1000;
        isNeedToRemove = false;
        isSearchLandPosition = false;
        isLandOnSomething = false;
        targetTile = null;
    }

    /**
     * Ends a perch. Setting animationState to 0 and zeroing the clock restarts the flight
     * animation from the beginning, and the BirdLand is told the bird has left.
     */
    public void flyAway() {
        isLandOnSomething = false;
        animationState = 0;
        lastTime = 0;
        time = 0;
        if (birdLand != null) {
            birdLand.landOn(null, true);
            birdLand = null;
        }
    }

    protected void setupGraphic(){
        skeleton = new Skeleton(game.getGraphicManager().getNaturalAniSkeletonData(3));
        animations = game.getGraphicManager().getNaturalAniAnimation(3);
        shadow = game.getGraphicManager().getAtlas("assets/Animation/bird.txt").createSprite("shadow");
        skeleton.setX(poX);
        skeleton.setY(poY);
    }

    /**
     * When there is no target, this call only picks one; movement starts on the next update.
     */
    private void showFlying(float delta){
        if (targetTile != null) {
            if (isSearchLandPosition) {
                searchLandPlace();
            }
            performWaveMovement(delta);
            moveToTargetPoint(delta);
        } else {
            findATargetLocation();
        }
    }

    private void performWaveMovement(float delta){
        // Example: height 0 and waveIndex 0 (target 400, speed 1.0) with delta 0.016 adds 1.6 per
        // frame until the height lies between 380 and 420. The bird then moves down toward 150 at
        // 1.5 times the speed.
        if (heightFromGround > wave[waveIndex] - 20 && heightFromGround < wave[waveIndex] + 20) {
            waveIndex++;
            waveIndex %= Bird.waveNum;
        } else if (heightFromGround < wave[waveIndex]) {
            heightFromGround += waveSpeed[waveIndex] * delta * 100;
        } else if (heightFromGround > wave[waveIndex]) {
            heightFromGround -= waveSpeed[waveIndex] * delta * 100;
        }
    }

    protected void searchLandPlace(){
        // Only scans while no perch has been chosen; landOnTile is cleared each time the bird
        // reaches a target.
        if (landOnTile == null) {
            // Checks at most five columns per call and stops at the end of the row. For example, a
            // cursor at column 58 in a 60-column world checks only columns 58 and 59.
            int end = searchMapIndex[1] + 5 > GameSetting.worldColumnNum ? GameSetting.worldColumnNum : searchMapIndex[1] + 5;
            for (int i = searchMapIndex[1]; i < end; i++) {
                Tile tile = game.getWorldCreater().getWorld().getWorldBase()[searchMapIndex[0]][searchMapIndex[1]];
                if (tile.getWorldObject() == null || !(tile.getWorldObject() instanceof BirdLand) || !((BirdLand) tile.getWorldObject()).canLandOn() || (isSearchSpecialCode != -1 && isSearchSpecialCode != ((BirdLand) tile.getWorldObject()).getSpecialCode())) {
                    searchCount++;
                    searchMapIndex[1]++;
                } else {
                    // A match also becomes the flight target, so the bird turns toward it and
                    // tries to land when it arrives.
                    landOnTile = targetTile = tile;
                    targetX = targetTile.getPoX();
                    targetY = targetTile.getPoY();
                    updateDir();
                    isSearchLandPosition = false;
                    searchCount = 0;
                    break;
                }
            }
            // After a full row, the column wraps to 0 and the row advances, wrapping after the
            // last row.
            searchMapIndex[1] = searchMapIndex[1] % GameSetting.worldColumnNum;
            if (searchMapIndex[1] == 0)
                searchMapIndex[0]++;
            searchMapIndex[0] = searchMapIndex[0] % GameSetting.worldRowNum;
            // Gives up once more than 3600 tiles have been skipped, counting across calls.
            if (searchCount > 3600) {
                searchCount = 0;
                isSearchLandPosition = false;
            }
        }
    }

    private void findATargetLocation(){
        // While the bird is alive, it targets a random tile whose row and column are each between
        // 5 and 54, so the world needs at least 55 rows and columns.
        if (System.currentTimeMillis() < lifeEndTime) {
            targetTile = game.getWorldCreater().getWorld().getWorldBase()[((int) (Math.random() * 50)) + 5][((int) (Math.random() * 50)) + 5];
        } else {
            // After its life ends, the bird heads for the last tile and is marked for removal when
            // it arrives.
            targetTile = game.getWorldCreater().getWorld().getWorldBase()[GameSetting.worldRowNum - 1][GameSetting.worldColumnNum - 1];
            isNeedToRemove = true;
        }
        targetX = targetTile.getPoX();
        targetY = targetTile.getPoY();
        updateDir();
    }

    private boolean moveToTargetPoint(float delta){
        boolean isPoXFinished = false, isPoYFinished = false;
        // An axis counts as reached once the position is within 20 of the target.
        if (poX >= targetX - 20 && poX <= targetX + 20) {
            isPoXFinished = true;
        } else {
            // Steps by speed*delta, but moves the exact remaining distance when that is smaller,
            // so it does not overshoot.
            poX += Math.abs(targetX - poX) < Math.abs(xSpeed * delta) ? targetX - poX : xSpeed * delta;
            skeleton.setX(poX);
            shadow.setX(poX);
        }
        if (poY >= targetY - 20 && poY <= targetY + 20) {
            isPoYFinished = true;
        } else {
            poY += Math.abs(targetY - poY) < Math.abs(ySpeed * delta) ? targetY - poY : ySpeed * delta;
            // The skeleton is drawn raised by heightFromGround, while the shadow stays at the
            // ground position.
            skeleton.setY(poY + heightFromGround);
            shadow.setY(poY);
        }
        if (isPoXFinished && isPoYFinished) {
            // On arrival, tries to perch on the target tile, then clears the target and the chosen
            // perch so a later update picks new ones.
            tryToLand(targetTile);
            targetTile = null;
            landOnTile = null;
            // With an 80% chance, and only if no scan is running, starts a perch scan from a
            // random cursor between 5 and 54. Half of these scans look only for special code 1.
            if (Math.random() > 0.2f && !isSearchLandPosition) {
                isSearchLandPosition = true;
                searchMapIndex[0] = (int)(Math.random() * 50 + 5);
                searchMapIndex[1] = (int)(Math.random() * 50 + 5);
                if (Math.random() > 0.5f) {
                    isSearchSpecialCode = 1;
                }
            }
            // Removal goes through the manager, which also puts the bird back into its pool.
            if (isNeedToRemove) {
                game.getGameManager().getBirdManager().removeBird(this);
            }
        }
        // Location points follow the ground position every frame, even on frames when it did not
        // move.
        setupLocationPoints((int) poX, (int) poY);
        return false;
    }

    /**
     * Perches only on a BirdLand that accepts landing. It snaps the ground position to the perch
     * spot, sets the height, records where the skeleton is now and starts the glide, with a perch
     * time of 40 to 70 seconds.
     */
    protected void tryToLand(Tile tile){
        if (tile.getWorldObject() != null && tile.getWorldObject() instanceof BirdLand){
            BirdLand birdLand = (BirdLand)tile.getWorldObject();
            if (birdLand.canLandOn()){
                isLandOnSomething = true;
                landOnDuration = (float)(Math.random() * 30 + 40);
                birdLand.landOn(this, false);
                setPosition(birdLand.getlandOnPox(), birdLand.getLandOnPoY());
                heightFromGround = birdLand.getLandPoHeight();
                shadow.setX(poX);
                shadow.setY(poY);
                skeletonPosBeforeLandOn[0] = (int)skeleton.getX();
                skeletonPosBeforeLandOn[1] = (int)skeleton.getY();
                isShowLanding = true;
                landingTime = 0;
                this.birdLand = birdLand;
            }
            // Any BirdLand on the tile, whether or not the bird landed, resets the special-code
            // filter to -1.
            isSearchSpecialCode = -1;
        }
    }

    private void showLanding(float delta){
        landingTime += delta;
        // Linear glide over one second. At landingTime 0.5, the skeleton is halfway from its
        // recorded spot to the perch spot raised by heightFromGround.
        skeleton.setX(skeletonPosBeforeLandOn[0] + (poX - skeletonPosBeforeLandOn[0]) * (landingTime / 1));
        skeleton.setY(skeletonPosBeforeLandOn[1] + (poY + heightFromGround - skeletonPosBeforeLandOn[1]) * (landingTime / 1));
        if (landingTime >= 1) {
            // Once the glide completes, switches to animation 1 and restarts its clock.
            animationState = 1;
            isShowLanding = false;
            lastTime = 0;
            time = 0;
        }
    }

    /**
     * Splits a total speed of 400 between the axes along the line to the target and flips the
     * skeleton to face it. Example: dx 300 and dy 400 give div 1.333 and a divisor of sqrt(1 +
     * 1.778) = 1.667, so xSpeed is 240 and ySpeed is 320.
     */
    protected void updateDir(){
        // A purely vertical move would divide by zero, so it gets the full speed on y.
        if (targetX == poX) {
            xSpeed = 0;
            ySpeed = 400;
        } else {
            float div = Math.abs(targetY - poY) / (float) Math.abs(targetX - poX);
            xSpeed = (int) (400 / Math.sqrt(1 + div * div));
            ySpeed = (int) (400 * div / Math.sqrt(1 + div * div));
        }
        if (targetX > poX){
            xSpeed = Math.abs(xSpeed);
            skeleton.setFlipX(true);
        }else{
            xSpeed = -Math.abs(xSpeed);
            skeleton.setFlipX(false);
        }
        if (targetY > poY){
            ySpeed = Math.abs(ySpeed);
        }else{
            ySpeed = -Math.abs(ySpeed);
        }
    }

    /**
     * Runs one of three phases: flight, the landing glide, or the perched countdown that ends in
     * flyAway.
     */
    public void update(float delta){
        if (!isLandOnSomething){
            showFlying(delta);
        }else{
            if (isShowLanding){
                showLanding(delta);
            }else{
                landOnDuration -= delta;
                if (landOnDuration < 0){
                    flyAway();
                }
            }
        }
    }

    /**
     * Advances the animation clock and applies the current animation in a loop between the
     * previous and current time, so animationState must index a loaded animation.
     */
    public void draw(Batch batch, float delta){
        lastTime = time;
        time += delta;
        animations[animationState].apply(skeleton, lastTime, time, true, null);
        skeleton.updateWorldTransform();
        skeleton.update(delta);
        // The shadow is hidden while the bird is perched and also during the glide onto the perch.
        if (!isLandOnSomething) {
            shadow.draw(batch);
        }
        skeletonRenderer.draw(batch, skeleton);
    }
}

/*
 * Runs the first fishing phase: a 15-link Box2D chain whose top link follows the player's drag and
 * whose bottom link carries a Spine-animated lure. World pixels are converted into a local space
 * whose origin is the bottom-left of the camera view, then scaled by 0.001 into physics units;
 * Lure and Rope convert back the same way to draw. startPhysicFishing fixes that origin, resets
 * the chain and drops the lure, after which update and draw work only while isOperating is set.
 * The phase ends either on touch-up, which calls fail, or when the lure's second eat animation
 * finishes, which calls passToPhaseTwo and hands input to FishingRope.
 */
package alriNo;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;

import lordaTec.LordaTec;
import lordaTec.GameObject;

import calnoNia.WorldObjectSpine;

import screen.FarmWorldScreen;

import service.SoundManager;

import tool.AABBBoundingBox;
import tool.EventHandler;

public class PhysicRope extends GameObject {
    /** 操作釣線 */
    private boolean isOperating;

    private LordaTec game;
    private World physicWorld;
    /**
     * Kinematic first link of the chain (index 0 of physicBodies); drags teleport it and the
     * dynamic links follow through the joints.
     */
    private Body ropeHandle;
    private Array<Body> physicBodies;
    private final int bodyNum = 15;
    /**
     * Rest positions of each link in physics units, indexed like physicBodies, rebuilt by
     * setRopePosition on every start.
     */
    private float[][] circlePos;
    /** 1 pixel = 多少公尺(meter) */
    private static final float unitToPixelRatio = 0.001f;
    /** 繩子座標空間的左下角世界座標 */
    private int[] ropeSpaceTransformXY;
    private final float circleRadius = 10f;
    private final float circleGap = 0;
    private Rope rope;
    private Lure lure;
    /**
     * Last touched point, in the same world space as ropeSpaceTransformXY; passToPhaseTwo hands it
     * to FishingRope as its start point.
     */
    private Vector2 inputPoint = new Vector2();
    private AABBBoundingBox aabbBox;
    private FishZone currentFishZone;
    /**
     * -1 means no looping string sound is playing; otherwise the id needed to stop it.
     */
    private long stringSoundId = -1;
    /**
     * Seconds since the string sound started, advanced only in update while operating; a
     * non-forced stop waits until it exceeds 1.
     */
    private float playSoundTime;

    public PhysicRope(LordaTec game, ShapeRenderer shapeRenderer) {
        this.game = game;
        physicBodies = new Array<Body>(bodyNum);
        ropeSpaceTransformXY = new int[2];
        setupRope(shapeRenderer);
        addTouchHandler(new EventHandler() {
            @Override
            public boolean handleTouchDown(int x, int y) {
                inputPoint.set(x, y);
                return true;
            }

            @Override
            public boolean handleDrag(int x, int y) {
                inputPoint.set(x, y);
                // Screen-to-physics conversion: with an origin of (100, 50), a drag at (300, 250)
                // becomes local (200, 200) and physics (0.2, 0.2).
                int localX = x - ropeSpaceTransformXY[0];
                int localY = y - ropeSpaceTransformXY[1];
                float pX = localX * unitToPixelRatio ;
                float pY = localY * unitToPixelRatio ;
                ropeHandle.setTransform(pX , pY, ropeHandle.getAngle());
                return false;
            }

            @Override
            public boolean handleTouchUp(int x, int y) {
                // 玩家放開觸控即算釣魚失敗
                fail();
                game.getFarmWorldScreen().setCameraLock(false);
                return true;
            }
        });
    }

    /**
     * 開始物理系統魚操作
     */
    public void startPhysicFishing(FishZone fishZone, float worldX, float worldY) {
        currentFishZone = fishZone;
        FarmWorldScreen farmWorldScreen = game.getFarmWorldScreen();
        // The origin must be set before setRopePosition and lure.drop, because both convert
        // through it; e.g. a camera center X of 500 with a view width of 800 gives 100, truncated
        // to int.
        ropeSpaceTransformXY[0] = (int)(farmWorldScreen.getWorldCameraCenterX()
                - farmWorldScreen.getWorldStageViewWidth() * 0.5f);
        ropeSpaceTransformXY[1] = (int)(farmWorldScreen.getWorldCameraCenterY()
                - farmWorldScreen.getWorldStageViewHeight() * 0.5f);
        setRopePosition(worldX, worldY);

        // The lure starts at the center of the fish zone's box, not at the touch point, so the
        // last link is moved away from the freshly stacked chain.
        float lureWorldX = fishZone.getAABBBoundingBox().getMiddleX();
        float lureWorldY = fishZone.getAABBBoundingBox().getMiddleY();
        lure.drop(fishZone, ropeSpaceTransformXY, lureWorldX, lureWorldY);
        game.getGameManager().getFishingManager().addObjForFishingPhaseOne();
        // Setting this last enables the physics stepping and drawing in update and draw.
        isOperating = true;

        game.getSoundManager().play(SoundManager.FarmSound.FISHING_ROD_OUT);
    }

    /**
     * Called by the lure once its second eat animation ends; focus moves to FishingRope so this
     * object stops getting touches.
     */
    private void passToPhaseTwo() {
        isOperating = false;
        FishingRope fishingRope = game.getGameManager().getFishingManager().getFishingRope();
        game.getWorldInputHandler().replaceFocusObject(fishingRope);
        game.getFarmWorldScreen().setCameraLock(true);
        fishingRope.startFishing(currentFishZone, inputPoint.x, inputPoint.y);
        stopStringSound(true);
    }

    private void fail() {
        game.getWorldInputHandler().replaceFocusObject(null);
        game.getFarmWorldScreen().setCameraLock(false);
        isOperating = false;
        // Relies on startPhysicFishing having set currentFishZone.
        currentFishZone.fishingEnd(false, 0, 0);
        game.getGameManager().getFishingManager().removeObjFishingEnd();
        stopStringSound(true);
    }

    private void setupRope(ShapeRenderer shapeRenderer) {

        // Zero gravity: the links move only through the handle's motion and the joints.
        physicWorld = new World(new Vector2(0,0), true);
        circlePos = new float[bodyNum][2];
        circlePos[0][0] = 0.4f;
        circlePos[0][1] = 0.05f;

        // Links are stacked straight up, 0.020000001 units (20 pixels) apart, so 15 links span 280
        // pixels.
        for (int i = 1; i < bodyNum; i++) {
            circlePos[i][0] = circlePos[i-1][0];
            circlePos[i][1] = circlePos[i-1][1] + 0.020000001f;
        }

        BodyDef bodyDef = new BodyDef();
        // Kinematic so setTransform from drags moves it without forces acting back on it from the
        // chain.
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        bodyDef.position.set(circlePos[0][0], circlePos[0][1]);
        bodyDef.allowSleep = false;

        CircleShape shape = new CircleShape();
        shape.setRadius(0.1f);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 0.1f;
        fixtureDef.restitution = 0;
        fixtureDef.friction = 0;
        fixtureDef.filter.groupIndex = -1;   // 繩子各節彼此不碰撞

        ropeHandle = physicWorld.createBody(bodyDef);
        ropeHandle.createFixture(fixtureDef);
        physicBodies.add(ropeHandle);

        // create circle body joint together
        Body previousBody = ropeHandle;
        // One joint def is reused for every pair; only the bodies change per iteration.
        RevoluteJointDef jointDef = new RevoluteJointDef();
        for (int i = 1; i < bodyNum; i++) {
            // bodyDef is shared with the handle, so its type is switched for every later link; the
            // density change below likewise applies only from the last link on.
            bodyDef.type = BodyDef.BodyType.DynamicBody;
            bodyDef.position.set(circlePos[i][0], circlePos[i][1]);
            if(i == bodyNum-1)
                fixtureDef.density = 3f;  // 讓繩子跟在鉤子後面
            Body currentBody = physicWorld.createBody(bodyDef);
            currentBody.createFixture(fixtureDef);
            physicBodies.add(currentBody);

            jointDef.bodyA = previousBody;
            jointDef.bodyB = currentBody;
            jointDef.localAnchorA.set(new Vector2(0, 0.005f));
            jointDef.localAnchorB.set(new Vector2(0, 0));
            physicWorld.createJoint(jointDef);
            previousBody = currentBody;

            if(i == bodyNum-1) {
                // The last, heaviest link is the one the lure moves and reads back.
                lure = new Lure(game, this, currentBody);
            }
        }
        // The shape can be released once all fixtures are made, since Box2D copies it into each
        // fixture.
        shape.dispose();
        // Rope keeps this same Array, so clearing it in dispose also leaves Rope with nothing to
        // draw.
        rope = new Rope(shapeRenderer, physicBodies);
    }

    /**
     * Starts the looping sound only if none is playing, so repeated calls each frame do not stack
     * sounds.
     */
    private void playStringSound() {
        if(stringSoundId == -1) {
            stringSoundId = game.getSoundManager()
                    .play(SoundManager.FarmSound.FISHING_ROD_STRING, 1, true);//loop
            playSoundTime = 0;
        }
    }

    private void stopStringSound(boolean force) {
        // Reads as (playing and played over 1 second) or forced; a forced stop always resets the
        // id, even if nothing was playing.
        if(stringSoundId != -1 && playSoundTime > 1 || force == true) {
            game.getSoundManager()
                    .stop(SoundManager.FarmSound.FISHING_ROD_STRING, stringSoundId);
            stringSoundId = -1;
        }
    }

    public Lure getLure() {
        return lure;
    }

    /**
     * Puts the handle at the given world point and restacks the other links above it, using the
     * origin set in startPhysicFishing.
     */
    private void setRopePosition(float worldX, float worldY) {
        float relX = (worldX - ropeSpaceTransformXY[0]);
        float relY = (worldY - ropeSpaceTransformXY[1]);
        float pX = relX * unitToPixelRatio;
        float pY = relY * unitToPixelRatio;
        circlePos[0][0] = pX;
        circlePos[0][1] = pY;

        for (int i = 1; i < bodyNum; i++) {
            circlePos[i][0] = circlePos[i-1][0];
            circlePos[i][1] = circlePos[i-1][1] + 0.020000001f;
        }

        // Velocities are zeroed so motion left from the previous session does not carry into the
        // new one.
        for(int i = 0, n = physicBodies.size; i < n; i++) {
            physicBodies.get(i).setLinearVelocity(0, 0);
            physicBodies.get(i).setAngularVelocity(0);
            physicBodies.get(i).setTransform(circlePos[i][0], circlePos[i][1], 0);
        }
    }

    /**
     * Disposing the World also frees every body and joint created in it.
     */
    public void dispose() {
        physicBodies.clear();
        physicWorld.dispose();
    }

    @Override
    public boolean isInsideArea(int bottomLeftPointX, int bottomLeftPointY, int width,
                                int height) {
        // Reports every area as a hit, so no touch is filtered out by position.
        return true;
    }

    @Override
    public void update(float delta) {
        if(isOperating) {
            // Steps a fixed 0.05 seconds per call rather than delta, with 8 velocity and 3
            // position iterations.
            physicWorld.step(0.05f, 8, 3);
            lure.update(delta, ropeSpaceTransformXY);
            playSoundTime += delta;
        }
    }

    @Override
    public void draw(Batch batch, float delta) {
        if(isOperating) {
            lure.draw(batch, delta);
            rope.draw(batch, ropeSpaceTransformXY);
        }
    }

    /**
     * Ties the Spine lure sprite to the chain's last body: during scripted animations the
     * animation drives the body, otherwise the body drives the sprite and picks a facing
     * animation.
     */
    public static class Lure {
        /**
         * Facing states; 0 to 2 and 3 to 5 share animation indexes 1 to 3, the latter flipped, and
         * dg0 uses animation 0.
         */
        private final int dg45 = 0;
        private final int dg90 = 1;
        private final int dg135 = 2;
        private final int fdg45 = 3;
        private final int fdg90 = 4;
        private final int fdg135 = 5;
        private final int dg0 = 6;
        private LordaTec game;
        private PhysicRope physicRope;
        private WorldObjectSpine spine;
        private Body body;
        private FishZone fishZone;
        private int state;
        // 紀錄鉤子上一個合法的物理位置
        private Vector2 previousPhysicXY = new Vector2();
        /**
         * Lure position from the previous frame in local pixels, used to measure how far it moved.
         */
        private Vector2 previousPos = new Vector2();
        private Vector2 dir = new Vector2();
        private float previousAngle;
        /**
         * Seconds since the facing was last recalculated; after 1 second getStateByAngle accepts
         * any change.
         */
        private float timer = 0;
        private final int DROP_ANI_INDEX = 4;
        private final int EAT2_ANI_INDEX = 6;
        /**
         * True while a scripted animation (drop or eat) moves the body instead of the physics.
         */
        private boolean isBodyControlBySpine = false;
        /**
         * One flag per splash in the drop animation, so each splash is added once.
         */
        private boolean[] isAddedWaterSpray = new boolean[2];

        public Lure(LordaTec game, PhysicRope physicRope, Body body) {
            this.game = game;
            this.physicRope = physicRope;
            this.body = body;
            this.spine = game.getAlriNoObjectSetupHelper()
                    .createLureSpine();
        }

        public int getX() {
            return (int)spine.getSkeleton().getX();
        }

        public int getY() {
            return (int)spine.getSkeleton().getY();
        }

        public void drop(FishZone fishZone, int[] ropeSpaceTransformXY,
                         float worldX, float worldY) {
            this.fishZone = fishZone;
            spine.setPosition((int)worldX, (int)worldY);
            spine.setFlip(false);
            isAddedWaterSpray[0] = false;
            isAddedWaterSpray[1] = false;

            float relX = (worldX - ropeSpaceTransformXY[0]);
            float relY = (worldY - ropeSpaceTransformXY[1]);
            float pX = relX * unitToPixelRatio;
            float pY = relY * unitToPixelRatio;
            // The body jumps straight to the drop point; the drop animation then drives it until
            // it ends.
            body.setTransform(pX, pY, 0);
            // 這個id = 落水的spine 動畫
            previousPhysicXY.set(pX, pY);
            isBodyControlBySpine = true;
            spine.setAnimation(DROP_ANI_INDEX);
            spine.setAnimationLoop(false);
        }

        public void eatLurePhaseOne() {
            isBodyControlBySpine = true;
            // Phase one uses the animation index right after the drop animation, index 5.
            spine.setAnimation(DROP_ANI_INDEX+1);
            spine.setAnimationLoop(false);
        }

        public void eatLurePhaseTwo() {
            isBodyControlBySpine = true;
            spine.setAnimation(EAT2_ANI_INDEX);
            spine.setAnimationLoop(false);
        }

        /**
         * Changes animation only when the state changes, keeping the current animation time so the
         * switch does not restart it.
         */
        private void setLureAnimationByAngle(float angle) {
            int state = getStateByAngle(angle);
            if(this.state != state) {
                this.state = state;
                switch(state) {
                    case dg45:
                        spine.setAnimationNoResetTime(1);
                        spine.setFlip(false);
                        break;
                    case dg90:
                        spine.setAnimationNoResetTime(2);
                        spine.setFlip(false);
                        break;
                    case dg135:
                        spine.setAnimationNoResetTime(3);
                        spine.setFlip(false);
                        break;
                    case fdg45:
                        spine.setAnimationNoResetTime(1);
                        spine.setFlip(true);
                        break;
                    case fdg90:
                        spine.setAnimationNoResetTime(2);
                        spine.setFlip(true);
                        break;
                    case fdg135:
                        spine.setAnimationNoResetTime(3);
                        spine.setFlip(true);
                        break;
                    default:
                        spine.setAnimationNoResetTime(0);
                        spine.setFlip(false);
                }
                spine.setAnimationLoop(true);
            }
        }

        /**
         * Converts a movement angle into a facing state with hysteresis.
         */
        private int getStateByAngle(float angle) {
            int state;

            // Rotates and mirrors so straight up becomes 0 and right becomes 90, then rounds to
            // the nearest 45 degrees: an angle of 10 (moving right, slightly up) gives 80,
            // remainder 35 is over 22, so it rounds up to 90 and then dg90.
            angle = (360 - angle + 90) % 360;
            float d =  angle % 45 > 22 ? 1 : 0;
            angle = (int)(angle / 45) + d;
            angle *= 45;

            // A change is accepted only if it is more than 45 degrees from the last accepted
            // angle, or once a second has passed; one 45-degree step alone keeps the old state.
            if(Math.abs(angle - previousAngle) > 45 || timer >= 1) {
                previousAngle = angle;
                timer = 0;

                // 0, 180 and 360 all fall to dg0.
                if(angle == 45) state = dg45;
                else if(angle == 90) state = dg90;
                else if(angle == 135) state = dg135;
                else if(angle == 225) state = fdg135;
                else if(angle == 270) state = fdg90;
                else if(angle == 315) state = fdg45;
                else state = dg0;
            }
            else state = this.state;

            return state;
        }

        /**
         * Runs once per frame while the rope is operating, in one of two modes chosen by
         * isBodyControlBySpine.
         */
        public void update(float delta, int[] ropeSpaceTransformXY) {
            spine.update(delta);
            if(isBodyControlBySpine) {
                // When the animation finishes, physics takes control from the next frame;
                // finishing the second eat animation ends this phase.
                if(spine.isAnimationFinished()) {
                    isBodyControlBySpine = false;
                    if(spine.getAnimationIndex() == EAT2_ANI_INDEX)
                        physicRope.passToPhaseTwo();
                }
                // 控制 落水的水花渲染
                if(spine.getAnimationIndex() == DROP_ANI_INDEX) {
                    // The else-if means the two splashes are never added in the same frame; the
                    // first is offset 85 pixels to the right.
                    if(spine.isAnmationPass(0.2f) && !isAddedWaterSpray[0]) {
                        isAddedWaterSpray[0]= true;
                        float x = spine.getSkeleton().getX() + 85;
                        float y = spine.getSkeleton().getY();
                        game.getFishAnimationEffectManager().addWorldFishSprayEffect((int)x, (int)y , 0);
                    }
                    else if(spine.isAnmationPass(0.85f) && !isAddedWaterSpray[1]) {
                        isAddedWaterSpray[1]= true;
                        float x = spine.getSkeleton().getX();
                        float y = spine.getSkeleton().getY();
                        game.getFishAnimationEffectManager().addWorldFishSprayEffect((int)x, (int)y , 0);
                    }
                }
                // 更新物理位置
                Skeleton skeleton = spine.getSkeleton();
                // The body follows the lure bone, converted from world pixels into physics units.
                Bone lureBone = skeleton.findBone("lure");
                float x = lureBone.getX() + skeleton.getX();
                float y = lureBone.getY() + skeleton.getY();
                x -= ropeSpaceTransformXY[0];
                y -= ropeSpaceTransformXY[1];
                x *= unitToPixelRatio;
                y *= unitToPixelRatio;
                body.setTransform(x, y, 0);
            }
            else {
                // Converts the body back into local pixels; dir is the movement since last frame
                // in pixels.
                int x = (int)(body.getPosition().x / unitToPixelRatio);
                int y = (int)(body.getPosition().y / unitToPixelRatio);
                dir.set(x - previousPos.x, y - previousPos.y);

                float len = dir.len();
                // Movements over 2.5 pixels turn the lure toward the motion; when nearly still for
                // over a second, 90 maps to dg0, the default animation.
                if(len > 2.5f)
                    setLureAnimationByAngle(dir.angle());
                else if(timer > 1)
                    setLureAnimationByAngle(90);
                timer += delta;

                previousPos.set(x, y);
                spine.setPosition(ropeSpaceTransformXY[0] + x,
                        ropeSpaceTransformXY[1] + y);

                // The sprite is placed before this check, so on a frame when the body is pulled
                // back the sprite still shows the out-of-box position.
                if(fishZone != null && !fishZone.getLureBoundingBox().isInBoundBox(ropeSpaceTransformXY[0] + x,
                        ropeSpaceTransformXY[1] + y)) {
                    // 如果鉤子超過限制範圍 則回彈回上一個位置
                    float px = previousPhysicXY.x;
                    float py = previousPhysicXY.y;
                    body.setTransform(px, py, 0);
                }
                else 	previousPhysicXY.set(body.getPosition());

                // 根據鉤子移動速度 以決定是否為要播放釣魚線的滑動聲
                if(len > 1.5f) {
                    // Over 1.5 pixels of movement keeps the string sound playing; smaller moves
                    // stop it only after it has played over a second.
                    physicRope.playStringSound();
                }
                else
                    physicRope.stopStringSound(false);
            }
        }

        public void draw(Batch batch, float delta) {
            spine.draw(batch, delta);
        }
    }

    /**
     * Draws the chain as straight lines between neighbouring link centers.
     */
    public static class Rope {
        private ShapeRenderer shapeRenderer;
        private Array<Body> physicBodies;

        private Rope(ShapeRenderer shapeRenderer, Array<Body> physicBodies) {
            this.shapeRenderer = shapeRenderer;
            // Sets the color once on the shared renderer; other users that change its color affect
            // the rope lines.
            shapeRenderer.setColor(1, 1, 1, 1);
            this.physicBodies = physicBodies;
        }

        /**
         * Must be called between batch.begin and batch.end: it ends the batch to draw lines with
         * the batch's projection, then begins it again.
         */
        public void draw(Batch batch, int[] ropeSpaceTransformXY) {
            // draw string
            batch.end();
            shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            // Draws size-1 segments (14 for 15 links); an empty array draws nothing.
            for(int i = 0, n = physicBodies.size-1; i < n; i++) {
                Body body = physicBodies.get(i);
                int x = (int)(body.getPosition().x / unitToPixelRatio) + ropeSpaceTransformXY[0];
                int y = (int)(body.getPosition().y / unitToPixelRatio) + ropeSpaceTransformXY[1];
                Body body1 = physicBodies.get(i+1);
                int x1 = (int)(body1.getPosition().x / unitToPixelRatio) + ropeSpaceTransformXY[0];
                int y1 = (int)(body1.getPosition().y / unitToPixelRatio) + ropeSpaceTransformXY[1];
                shapeRenderer.line(x, y, x1, y1);
            }
            shapeRenderer.end();
            batch.begin();
        }
    }
}

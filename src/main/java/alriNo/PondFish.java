/*
 * Drives one pond fish through a libGDX AI state machine. Each update adds the frame delta to a
 * shared timer and then steps the machine, whose states set a velocity and then move, jump, chase
 * a lure, flee or hide the fish. The velocity holds screen motion in x and y and a depth change in
 * z. Depth is clamped to a range that each speed routine rerolls, and it is shown as the Spine
 * shadow's alpha; the shadow is flipped to face the sign of x. A zone must be set before the first
 * update because moving and jumping read its bounds, and the lure states also need a current lure.
 */
package alriNo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ai.fsm.DefaultStateMachine;
import com.badlogic.gdx.ai.fsm.State;
import com.badlogic.gdx.ai.msg.Telegram;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import lordaTec.LordaTec;
import lordaTec.GameObject;
import lordaTec.GameSetting;

import calnoNia.WorldObjectSpine;

import tool.AABBBoundingBox;
import tool.BoundingBox;

public class PondFish extends GameObject {

    private static final float ACTIVE_WEIGHT = 50.0f;
    private static final float STANDARD_WEIGHT = 20.0f;
    private static final float PASSIVE_WEIGHT = 35.0f;

    /**
     * Each constant is one behaviour. The shared defaults at the bottom make enter, update and
     * exit do nothing and ignore telegrams, so a constant overrides only the hooks it needs.
     */
    public enum PondFishState implements State<PondFish> {
        // 游回監測範圍
        SWIM_BACK() {
            @Override
            public void enter(PondFish pondFish) {
                pondFish.calculateMoveBackSpeed();
            }

            @Override
            public void update(PondFish pondFish) {
                // 如果碰到邊緣, 就是回來了
                if (!pondFish.moveBack()) {
                    // moveBack returns false only once the fish stands inside the zone box again,
                    // so the fish keeps heading for the centre until it crosses in, then resumes
                    // normal swimming.
                    pondFish.getAIFSM().changeState(SWIM);
                }
            }
        },
        // 游正常速度(完全監測範圍)
        SWIM() {
            @Override
            public void enter(PondFish pondFish) {
                pondFish.setAnimation(ACTIVE);
                // Resetting here makes the five-second jump roll below count from entering this
                // state.
                pondFish.setTime(0);
                pondFish.randomNormalSpeed();
                // Jumping and idling hide the fish, so swimming shows it again; while it is
                // hidden, setDepth pins depth to the range's lower bound.
                pondFish.setIsVisible(true);
            }

            @Override
            public void update(PondFish pondFish) {
                // 如果在監測範圍中
                if (!pondFish.move(true)) {
                    // move refused the step. If the fish is still inside, only the target lay
                    // outside, so a new heading is rolled. Otherwise the fish was already outside,
                    // for example after a jump's unchecked sideways shift, and it must swim back.
                    if (pondFish.isInFishZone()) {
                        // 碰到的是水池邊緣或是其他魚
                        pondFish.randomNormalSpeed();
                    }else {
                        // 跑出了監測範圍
                        pondFish.getAIFSM().changeState(SWIM_BACK);
                    }
                }

                // 如果每隔一段時間
                if (pondFish.getTime() > 5.0f) {
                    // The timer is cleared whether or not the fish jumps, so this roll repeats
                    // about every five seconds.
                    pondFish.setTime(0);
                    // 有70%機會跳出水面
                    if (Math.random() > 0.3) {
                        // If jump() is refused, JUMP's enter switches straight back to SWIM, which
                        // re-enters and resets the timer.
                        pondFish.getAIFSM().changeState(JUMP);
                    }
                    // 有30%機會改變游動方向
                    else {
                        pondFish.randomNormalSpeed();
                    }
                }
            }
        },
        // 被驚嚇後跳起後回到正常游速
        FORCE_JUMP() {
            @Override
            public void enter(PondFish pondFish) {
                // A forced jump skips the one-fish-in-the-air limit, but it still needs the fish
                // visible and allowed to jump.
                if (pondFish.jump(true)) {
                    pondFish.setTime(0);
                }
                else {
                    pondFish.getAIFSM().changeState(SWIM);
                }
            }

            @Override
            public void update(PondFish pondFish) {
                // 跳五秒後重置
                if (pondFish.getTime() > 5.0f) {

                    // SWIM's enter makes the fish visible again after the jump effect.
                    pondFish.getAIFSM().changeState(SWIM);
                }
                // 五秒前
                else {
                    // 這部分只做位置, 其他都由spine動畫處理
                    pondFish.move(true);
                }
            }
        },
        // 跳出水面
        JUMP() {
            @Override
            public void enter(PondFish pondFish) {
                if (pondFish.jump(false)) {
                    pondFish.setTime(0);
                }
                else {
                    pondFish.getAIFSM().changeState(SWIM);
                }
            }

            @Override
            public void update(PondFish pondFish) {
                // 跳五秒後重置
                if (pondFish.getTime() > 5.0f) {
                    pondFish.getAIFSM().changeState(SWIM);
                }
                // 五秒前
                else {
                    // 這部分只做位置, 其他都由spine動畫處理
                    pondFish.move(true);
                }
            }
        },
        // 逃離
        RUN_AWAY() {
            @Override
            public void enter(PondFish pondFish) {
                // This is a fixed sideways dash at 250 units per second, with depth drifting down.
                pondFish.calculateRunAwaySpeed();
                pondFish.setTime(0);
            }

            @Override
            public void update(PondFish pondFish) {
                pondFish.move(true);
                // 兩秒後追逐假餌或進入等待
                if (pondFish.getTime() > 2.0f) {
                    // Selected fish go after the lure; the rest go to IDLE, which hides them and
                    // has no update.
                    if (pondFish.isSelected()) {
                        pondFish.getAIFSM().changeState(CHASE_LURE);
                    }
                    else {
                        pondFish.getAIFSM().changeState(IDLE);
                    }
                }
            }
        },
        // 逃離後可以回來
        RUN_AWAY_AND_BACK() {
            @Override
            public void enter(PondFish pondFish) {
                pondFish.calculateRunAwaySpeed();
                pondFish.setTime(0);
            }

            @Override
            public void update(PondFish pondFish) {
                pondFish.move(true);
                // 2.5秒後回到正常模式
                if (pondFish.getTime() > 2.5f) {
                    pondFish.getAIFSM().changeState(SWIM);
                }
            }
        },
        // 正在追逐假餌
        CHASE_LURE() {
            @Override
            public void enter(PondFish pondFish) {
                pondFish.setIsVisible(true);
            }

            @Override
            public void update(PondFish pondFish) {
                // 假餌移動後會吸引魚返回
                pondFish.updateSpeedToLure();
                // Bounds are not checked here, so the chase can lead the fish outside the zone.
                pondFish.move(false);
                // 如果靠近假餌, 變換狀態為咬魚餌
                if (pondFish.isLureNearArea(40.0f)) {
                    // Near means inside a square of half-side 40 centred on the lure, not a
                    // circle, so a fish 39 units off on both axes counts as near.
                    pondFish.getAIFSM().changeState(EAT_LURE_PHASE1);
                }
            }
        },
        EAT_LURE_PHASE1() {
            @Override
            public void enter(PondFish pondFish) {
                pondFish.setTime(0);
                pondFish.eatLurePhaseOne();
            }

            @Override
            public void update(PondFish pondFish) {
                // 1秒後變換狀態(如果有跑離的話就回到追逐狀態)
                if (pondFish.getTime() > 1.0f) {
                    // The recheck uses a 50-unit square, wider than the 40 used to enter, which
                    // leaves slack if the lure shifted during the one-second bite.
                    if (!pondFish.isLureNearArea(50.0f)) {
                        pondFish.getAIFSM().changeState(CHASE_LURE);
                    }
                    // 如果在範圍內, 變換狀態為咬餌下去
                    else {
                        pondFish.getAIFSM().changeState(EAT_LURE_PHASE2);
                    }
                }
            }
        },
        EAT_LURE_PHASE2() {
            @Override
            public void enter(PondFish pondFish) {
                pondFish.setTime(0);
                // This state has no update, so the fish does not move while in it.
                pondFish.eatLurePhaseTwo();
            }
        },
        // 逃跑狀態
        ESCAPE() {
            @Override
            public void enter(PondFish pondFish) {
                // exit restores ACTIVE, so any state change out of ESCAPE brings the normal
                // animation back.
                pondFish.setAnimation(PASSIVE);
            }

            @Override
            public void update(PondFish pondFish) {
                pondFish.escape();
            }

            @Override
            public void exit(PondFish pondFish) {
                pondFish.setAnimation(ACTIVE);
            }
        },
        // 等待執行狀態
        IDLE() {
            @Override
            public void enter(PondFish pondFish) {
                pondFish.setIsVisible(false);
            }
        };

        @Override
        public void enter(PondFish entity) {
        }

        @Override
        public void update(PondFish entity) {
        }

        @Override
        public void exit(PondFish entity) {
        }

        @Override
        public boolean onMessage(PondFish entity, Telegram telegram) {
            return false;
        }
    }

    /**
     * These are animation indices passed to the Spine shadow; escape also reuses them as its
     * sub-mode stored in state.
     */
    private static final int ACTIVE = 0;
    private static final int PASSIVE = 1;

    private LordaTec game;
    private int state;

    /**
     * Velocity per second: x and y in world units, z in depth units. move and moveBack multiply it
     * by the fixed frame time, while escape uses the real frame delta.
     */
    private Vector3 speed = new Vector3();
    private float x;    // 左右
    private float y;    // 上下
    private float depth;// 水深(0~1), 以alpha表示

    private WorldObjectSpine worldObjectSpine;
    private FishZone fishZone;
    /**
     * Lower and upper depth bounds; setDepth clamps into them.
     */
    private float[] depthRange = new float[] {0, 1};
    private boolean isVisible = true;
    private boolean isAllowJump = true;
    /**
     * Seconds since a state last reset it; only update advances it.
     */
    private float time = 0;
    private PhysicRope.Lure currentLure;
    private DefaultStateMachine<PondFish> pondFishFSM;
    private boolean isSelected = false;
    private Vector2 fishingPoint = new Vector2();   // 餌點到的範圍
    /**
     * Countdown until escape picks its next sub-mode; at 0 it picks one on the next call.
     */
    private float actionTimer;
    private final float weight = 30.0f;

    public PondFish(LordaTec game, WorldObjectSpine fishShadow) {
        this.game = game;
        worldObjectSpine = fishShadow;

        pondFishFSM = new DefaultStateMachine<>(this, PondFishState.SWIM);

        // Gives the fish a heading, a depth range and a facing from the start.
        randomNormalSpeed();
    }

    public void setIsSelected(boolean which) {
        isSelected = which;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCurrentLure(PhysicRope.Lure lure) {
        this.currentLure = lure;
    }

    public void setFishZone(FishZone fishZone) {
        this.fishZone = fishZone;
    }

    public DefaultStateMachine<PondFish> getAIFSM() {
        return pondFishFSM;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public float getTime() {
        return this.time;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        // The shadow gets truncated integer coordinates while the float position is kept, so
        // sub-pixel steps still add up across frames.
        worldObjectSpine.setPosition((int)x, (int)y);
    }

    public void setDepth(float depth) {
        // 不能超過深度底線
        if (!isVisible || depth < depthRange[0]) {
            // A hidden fish is pinned to the lower bound. For example, with range {0.08, 0.3} a
            // request of 0.5 gives 0.3 when visible and 0.08 when hidden.
            depth = depthRange[0];
        }
        else if (depth > depthRange[1]) {
            depth = depthRange[1];
        }

        this.depth = depth;
        // 先用alpha來代表水深
        worldObjectSpine.setAlpha(this.depth);
    }

    private void setAnimation(int animationIndex) {
        worldObjectSpine.setAnimation(animationIndex);
    }

    /**
     * Steps one frame along speed. Depth always advances, but with checkBound the x/y step is
     * taken only if the target lies in the zone box, and false means it was refused. For example,
     * with speed.x 30, a frame time of 1/60 and x 100, moveX is 100.5.
     */
    private boolean move(boolean checkBound) {
        boolean returnValue = true;
        float deltaT = GameSetting.cFrameTime;

        // 移動
        float moveX = speed.x * deltaT + x;
        float moveY = speed.y * deltaT + y;
        float moveDepth = speed.z * deltaT + depth;

        // deep呼叫setAlpha所以要先計算
        setDepth(moveDepth);

        // The box is tested on truncated integer coordinates.
        BoundingBox boundingBox = fishZone.getBoundingBox();

        if (checkBound && boundingBox.isInBoundBox((int)moveX, (int)moveY)) {
            setPosition(moveX, moveY);
        }
        else if (!checkBound) {
            setPosition(moveX, moveY);
        }
        else {
            returnValue = false;
        }

        return returnValue;
    }

    /**
     * Moves with no bounds check and returns true while the new position is still outside the box,
     * so SWIM_BACK keeps calling it until it returns false.
     */
    private boolean moveBack() {
        float deltaT = GameSetting.cFrameTime;

        // 移動
        float moveX = speed.x * deltaT + x;
        float moveY = speed.y * deltaT + y;
        float moveDepth = speed.z * deltaT + depth;

        // deep呼叫setAlpha所以要先計算
        setDepth(moveDepth);
        setPosition(moveX, moveY);

        BoundingBox boundingBox = fishZone.getBoundingBox();

        return !boundingBox.isInBoundBox((int)x, (int)y);
    }

    /**
     * Returns false and changes nothing unless the fish is visible, may jump and, unless forced,
     * no fish is currently jumping. On success it hides the fish, adds a jump effect at its spot
     * using a random fish id from the zone, and shifts it 182 units sideways in the effect's flip
     * direction.
     */
    private boolean jump(boolean isForce) {
        boolean isFlip =false;
        boolean returnValue = true;

        if (isVisible && isAllowJump) {
            // 每次最多一隻魚躍起
            if (game.getFishAnimationEffectManager().getCurrentJumpFishCount() < 1 || isForce) {
                setIsVisible(false);
                // The fish is already hidden here, so setDepth stores the range's lower bound
                // rather than 0.
                setDepth(0);

                // 方向隨機
                if (Math.random() > 0.5) {
                    isFlip = true;
                }

                // 在世界座標標示必須算入水平面以上, 並標示動畫的create index
                game.getFishAnimationEffectManager().addWorldFishAnimationEffect(fishZone.getARanFishModeId(), (int) x, (int) y, isFlip, 1);

                // 水池內位移
                float flipDeltaXDistance = 182.0f;
                float newX = x;
                if (isFlip) {
                    newX += flipDeltaXDistance;
                } else {
                    newX -= flipDeltaXDistance;
                }

                setPosition(newX, y);
            }
            else {
                returnValue = false;
            }
        }
        else {
            returnValue = false;
        }

        return returnValue;
    }

    /**
     * Unconditional variant of jump for the fishing manager's current fish. It passes 0 rather
     * than jump's 1 as the effect's last argument, makes the same 182-unit shift, and neither
     * changes state nor resets the timer.
     */
    public void showJumpCollect() {
        setIsVisible(false);
        setDepth(0);

        // 方向隨機
        boolean isFlip;
        if (Math.random() > 0.5) {
            isFlip = true;
        }
        else {
            isFlip = false;
        }

        // 在世界座標標示必須算入水平面以上, 並標示動畫的create index
        String currentFishId = game.getGameManager().getFishingManager().getCurrentFishId();
        game.getFishAnimationEffectManager().addWorldFishAnimationEffect(currentFishId, (int) x, (int) y, isFlip, 0);

        // 水池內位移
        float flipDeltaXDistance = 182.0f;
        float newX = x;
        if (isFlip) {
            newX += flipDeltaXDistance;
        } else {
            newX -= flipDeltaXDistance;
        }

        setPosition(newX, y);
    }

   /**
    * Rolls x in [-30,30), y in [-15,15) and z in [-0.25,0.25) per second. The depth low bound
    * falls in [0.05,0.15) and the high bound in [0.2,0.35), so low always stays below high.
    */
   private void randomNormalSpeed() {
       speed.x = (float)(Math.random() * 60) - 30f;
       speed.y = (float)(Math.random() * 30) - 15f;
       speed.z = (float)(Math.random() * 0.5) - 0.25f;
       // 深度範圍
       depthRange[0] = 0.05f + (float)(Math.random() * 0.1f);
       depthRange[1] = 0.2f + (float)(Math.random() * 0.15f);
        // 進行翻轉
        if (speed.x > 0) {
            // Flip is on for motion toward +x; a speed.x of exactly 0 leaves the shadow unflipped.
            worldObjectSpine.setFlip(true);
        }
        else {
            worldObjectSpine.setFlip(false);
        }
    }

    /**
     * Aims x/y at the centre of the zone's AABB at 60 units per second. For example, a centre 100
     * units to the right gives speed (60, 0).
     */
    private void calculateMoveBackSpeed() {
        // 計算移動向量回到中間點
        AABBBoundingBox AABBBox = fishZone.getAABBBoundingBox();
        speed.x = AABBBox.getMiddleX() - x;
        speed.y = AABBBox.getMiddleY() - y;
        // z is cleared before nor() so it cannot shorten the planar part; it gets its own value in
        // [-0.5,0.5) afterward.
        speed.z = 0;
        speed.nor();
        speed.x *= 60;
        speed.y *= 60;
        speed.z = (float)(Math.random() * 1) - 0.5f;
        // 深度範圍
        depthRange[0] = 0.1f + (float)(Math.random() * 0.2f);
        depthRange[1] = 0.3f + (float)(Math.random() * 0.15f);
        // 進行翻轉
        if (speed.x > 0) {
            worldObjectSpine.setFlip(true);
        }
        else {
            worldObjectSpine.setFlip(false);
        }
    }

    private void calculateRunAwaySpeed() {
        // 計算往左邊還右邊跑
        speed.x = (float)(Math.random() * 2 - 1);
        // Only the sign of the roll matters, and a roll of exactly 0 maps to +250.
        speed.x = (speed.x < 0 ? -1 : 1) * 250;
        speed.y = (float)(Math.random() * 100) - 50f;
        speed.z = -0.15f;
        // 深度範圍
        depthRange[0] = 0f;
        depthRange[1] = 0.2f + (float)(Math.random() * 0.15f);
        // 進行翻轉
        if (speed.x > 0) {
            worldObjectSpine.setFlip(true);
        }
        else {
            worldObjectSpine.setFlip(false);
        }
    }

    private void updateSpeedToLure() {
        // Runs every CHASE_LURE frame so the fish tracks a moving lure. The offset is normalised
        // to 60 per second, and the z scale of 1 keeps the zeroed z until the next line sets it.
        speed.set(currentLure.getX() - x, currentLure.getY() - y, 0).nor().scl(60,60,1);
        // 往靠近玩家方向需要下一些斜坡
        speed.z = 0.15f;
        // 方向進行翻轉
        if (speed.x > 0) {
            worldObjectSpine.setFlip(true);
        }
        else {
            worldObjectSpine.setFlip(false);
        }
    }

    private void eatLurePhaseOne() {
        // Both eat phases delegate to the lure set through setCurrentLure.
        currentLure.eatLurePhaseOne();
    }

    private void eatLurePhaseTwo() {
        currentLure.eatLurePhaseTwo();
    }

    public void updateFishingPoint(float x, float y) {
        fishingPoint.set(x, y);
    }

    /**
     * Steers relative to fishingPoint. When actionTimer runs out, 45% of the time PASSIVE drifts
     * toward the point for up to 6/7 s; otherwise ACTIVE swims away from it, turned up to 90
     * degrees either side, for up to 0.6 s. Both axes are then capped at ±120, and the position is
     * set with no zone check.
     */
    private void escape() {
        float delta = Gdx.graphics.getDeltaTime();

        if (this.actionTimer > 0)
            this.actionTimer -= delta;
        else if (this.actionTimer <= 0) {
            if (Math.random() < 0.45f)
                this.state = PASSIVE;
            else
                this.state = ACTIVE;

            // 被動狀態
            if (this.state == PASSIVE) {
                this.actionTimer = (float)Math.random() * (6.0f / 7.0f);
                this.speed.set(this.fishingPoint.x - this.x, this.fishingPoint.y - this.y, 0);
                // Speed stays fixed until the timer runs out. For example, a point 90 units to the
                // right gives speed.x 30, covering at most about 26 units.
                this.speed = this.speed.scl(1.0f / 3.0f);
            } else {
                this.actionTimer = (float)Math.random() * 0.6f;
                this.speed.set(this.fishingPoint.x - this.x, this.fishingPoint.y - this.y, 0);

                // The distance to the point is taken before normalising, for the ratio below.
                float ropeLen = this.speed.len();

                this.speed = this.speed.nor();
                this.speed.rotate((float)(Math.random() * 180.0 - 90.0), 0, 0, 1);
                // The negative scale points the turned heading away from the point at 45 to 90
                // units per second.
                this.speed = this.speed.scl(-(float)(Math.random() * 30.0 * 1.5 + 45));

                float speedAmp = this.speed.len();

                if (speedAmp > 120) {
                    this.speed.scl(0.2f);
                    speedAmp = this.speed.len();
                }

                // A point farther away than the escape speed slows the fish by speedAmp/ropeLen,
                // but never below half. For example, speed 60 with the point 200 away gives 0.3,
                // which is raised to 0.5, so 30.
                if (ropeLen > speedAmp) {
                    float ratio = speedAmp / ropeLen;
                    if (ratio < 0.5)
                        ratio = 0.5f;
                    this.speed.scl(ratio);
                }
            }
        }

        // Each axis is capped on its own. In PASSIVE a point 600 units away gives 200, which is
        // capped to 120.
        if (Math.abs(this.speed.x) > 120)
            this.speed.x = this.speed.x < 0 ? -120 : 120;

        if (Math.abs(this.speed.y) > 120)
            this.speed.y = (this.speed.y < 0) ? -120 : 120;

        setPosition(this.speed.x * delta + x, this.speed.y * delta + y);

        // 進行翻轉
        if (this.speed.x > 0)
            worldObjectSpine.setFlip(true);
        else
            worldObjectSpine.setFlip(false);

    }

    /**
     * Uses strict inequalities, so a fish exactly on the square's edge is not near.
     */
    private boolean isLureNearArea(float distance) {
        // 在假餌踩到餌要區使用
        return x > currentLure.getX() - distance &&  x < currentLure.getX() + distance && y > currentLure.getY() - distance && y < currentLure.getY() + distance;
    }

    private boolean isInFishZone() {
        BoundingBox boundingBox = fishZone.getBoundingBox();
        return boundingBox.isInBoundBox((int)x, (int)y);
    }

    // 座標需要被計算之後由Layer來知道顯示或者不顯示
    @Override
    public boolean isInsideArea(int bottomLeftPointX, int bottomLeftPointY, int width, int height) {
        // Always true, so the area test never culls the fish; draw decides by isVisible instead.
        return true;
    }

    @Override
    public void update(float deltaT) {
        // Time is added before the machine steps, so states read a timer that includes this frame.
        time += deltaT;

        // 共通動作在FSM中
        pondFishFSM.update();
    }

    @Override
    public void draw(Batch batch, float deltaT) {
        // A hidden fish skips both the shadow's update and its draw.
        if (isVisible) {
            worldObjectSpine.update(deltaT);
            worldObjectSpine.draw(batch, deltaT);
        }
    }
}

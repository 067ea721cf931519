/*
 * Wraps a Spine world object as a game object. Position, flip, scale and touch colouring are
 * forwarded to it, and the area test uses its overlap check. draw advances and renders it only
 * while visible.
 */
package alriNo;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.GameObject;

import calnoNia.WorldObjectSpine;

public class SpineImageObject extends GameObject {

    protected WorldObjectSpine worldObjectSpine;
    private int touchState;
    protected boolean isVisible = true;

    public SpineImageObject(WorldObjectSpine worldObject) {
        worldObjectSpine = worldObject;
    }

    public WorldObjectSpine getWorldObjectSpine() {
        return worldObjectSpine;
    }

    // 設置物件位置
    public void setPosition(int x, int y) {
        worldObjectSpine.setPosition(x, y);
    }

    // 设置物件翻转
    public void setFlipX(boolean flip) {
        worldObjectSpine.setFlip(flip);
    }

    // 设置物件比例
    public void setScale(float scale) {
        // Scaling the root bone resizes the whole skeleton on both axes.
        worldObjectSpine.getSkeleton().getRootBone().setScale(scale);
    }

    // 设置物件颜色变化
    public void changeColorUnderTouch(int state) {
        // Only state 1 turns half grey; any other value restores opaque white.
        if(state == 1) // 高亮
            worldObjectSpine.setColor(0.5f, 0.5f, 0.5f, 1.0f);
        else // 正常状态
            worldObjectSpine.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    protected void setTouchState(int state) {
        this.touchState = state;
    }

    // 觸控狀態歸零; 狀態為3時回傳true且不更新顏色
    protected boolean handleMovementTouchUp(int x, int y) {
        boolean needWalking;
        // Both branches leave touchState at 2. Only the non-3 branch resets the colour, since 2 is
        // not 1.
        if(touchState == 3) {
            touchState = 2;
            needWalking = true;
        }
        else {
            touchState = 2;
            changeColorUnderTouch(touchState);
            needWalking = false;
        }
        return needWalking;
    }

    @Override
    public boolean isInsideArea(int bottomLeftPointX, int bottomLeftPointY, int width, int height) {
        return worldObjectSpine.isOverlapRegion(bottomLeftPointX, bottomLeftPointY, width, height);
    }

    @Override
    public void update(float deltaT) {

    }

    @Override
    public void draw(Batch batch, float delta) {
        if (isVisible) {
            worldObjectSpine.update(delta);
            worldObjectSpine.draw(batch, delta);
        }
    }

}

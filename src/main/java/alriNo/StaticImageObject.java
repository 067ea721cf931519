/*
 * Shows one sprite as a game object with its own visibility and alpha. Setters forward to the
 * sprite, and touch colouring switches between a half-grey tint and the stored alpha. isInsideArea
 * compares the sprite's position and size with an area, ignoring rotation and scale.
 */
package alriNo;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.GameObject;

// 用來做靜態物件的顯示
public class StaticImageObject extends GameObject {

    private Sprite sprite;
    private boolean isVisible = true;
    /**
     * Kept so that a touch release restores the faded colour rather than full white.
     */
    private float alpha = 1.0f;

    public StaticImageObject(Sprite sprite) {
        this.sprite = sprite;
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void setPosition(int x, int y) {
        sprite.setPosition(x, y);
    }

    public void setSize(int width, int height) {
        sprite.setSize(width, height);
    }

    public void setAlpha(float alpha) {
        // All four channels get alpha, so fading also darkens the colour; for example, 0.5 gives
        // (0.5, 0.5, 0.5, 0.5).
        sprite.setColor(alpha, alpha, alpha, alpha);
        this.alpha = alpha;
    }

    public void setRotation(float angle) {
        sprite.setRotation(angle);
    }

    public void setFlip(boolean flipX, boolean flipY) {
        sprite.setFlip(flipX, flipY);
    }

    // 设置物件颜色变化
    public void changeColorUnderTouch(int state) {
        // The highlight ignores alpha and is fully opaque.
        if(state == 1) // 高亮
            sprite.setColor(0.5f, 0.5f, 0.5f, 1.0f);
        else // 正常状态
            sprite.setColor(alpha, alpha, alpha, alpha);
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    /**
     * True when any sprite corner lies in the area, edges included, or the sprite reaches past
     * both ends of the area's height while meeting its width, or the reverse.
     */
    @Override
    public boolean isInsideArea(int bottomLeftPointX, int bottomLeftPointY, int width, int height) {
        // Corners are truncated to int before comparing, so fractional positions move toward zero.
        int pointOneX, pointOneY, pointTowX, pointTowY;

        // 他會挑左下哪一個點
        pointOneX = (int)sprite.getX();
        pointOneY = (int)sprite.getY();
        // 斜對角那個點
        pointTowX = (int)(sprite.getX() + sprite.getWidth());
        pointTowY = (int)(sprite.getY() + sprite.getHeight());

        // The first four clauses test the corners. The last two catch a sprite that crosses the
        // area with no corner inside it. For example, sprite (0,0)-(100,100) around area
        // (40,40,10,10) passes the fifth clause, since 0<40, 100>50, 0≤50 and 100≥40.
        return (pointOneX >= bottomLeftPointX && pointOneX <= (bottomLeftPointX + width) && pointOneY >= bottomLeftPointY && pointOneY <= (bottomLeftPointY + height) )
                ||
                (pointTowX >= bottomLeftPointX && pointTowX <= (bottomLeftPointX + width) && pointOneY >= bottomLeftPointY && pointOneY <= (bottomLeftPointY + height))
                ||
                (pointTowX >= bottomLeftPointX && pointTowX <= (bottomLeftPointX + width) && pointTowY >= bottomLeftPointY && pointTowY <= (bottomLeftPointY + height))
                ||
                (pointOneX >= bottomLeftPointX && pointOneX <= (bottomLeftPointX + width) && pointTowY >= bottomLeftPointY && pointTowY <= (bottomLeftPointY + height))
                ||
                (pointOneY < bottomLeftPointY && pointTowY > bottomLeftPointY + height
                        && pointOneX <= bottomLeftPointX + width && pointTowX >= bottomLeftPointX)
                ||
                (pointOneX < bottomLeftPointX && pointTowX > bottomLeftPointX + width
                        && pointOneY <= bottomLeftPointY + height && pointTowY >= bottomLeftPointY);
    }

    @Override
    public void draw(Batch batch, float delta) {
        if (isVisible) {
            // The parent alpha is 1, so fading comes only from the colour set by setAlpha.
            sprite.draw(batch, 1.0f);
        }
    }

}

package calnoNia;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * 一個世界物件的圖片部分可能是spine 或者 一般的圖片集合
 *
 */
public interface WorldObjectGraphicPart 
{
	/**
	 * 此物件的圖片是否是面右
	 */
	public boolean isGraphicFaceRight();
	/**
	 * 點座標是否在此物件的graphicPart的範圍內
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean isInsideGraphicPart(int x,int y);
	/**
	 * 物件的graphicPart是否與某個範圍有重疊
	 * @param bottomLeftPointX
	 * @param bottomLeftPointY
	 * @param width
	 * @param height
	 * @return
	 */
	public boolean isOverlapRegion(int bottomLeftPointX,int bottomLeftPointY,int width,int height);
	
	/**
	 * 此物件的會要使用哪一個動畫編號
	 * @param index
	 */
	public void setAnimation(int index);
	/**
	 * 只換動畫，不update動畫時間
	 * @param index
	 */
	public void setAnimationNoResetTime(int index);
	/**
	 * 此物件的圖片動畫index 物件現在在播放哪一個圖片動畫index
	 * @return
	 */
	public int getAnimationIndex();
	/**
	 * 設置動畫是否是loop
	 * @param isLoop
	 */
	public void setAnimationLoop(boolean isLoop);
	/**
	 * 更新動畫
	 * @param delta
	 */
	public void update(float delta);
	/**
	 * 此物件的動畫片段是否已經放完
	 * @return
	 */
	public boolean isAnimationFinished();
	/**
	 * 此物件的動畫片段長度
	 * @param index
	 * @return
	 */
	public float getAnimationDuration(int index);
	/**
	 * 此物件的graphic part的位置
	 * @param x
	 * @param y
	 */
	public void setPosition(int x,int y);
	/**
	 * 更新此物件的變換矩陣
	 */
	public void updateTransform();
	/**
	 * 設定此在此物件的圖片的Bounding Box
	 * @param boundingBox
	 */
	public void setBoundingBox(int[] boundingBox);
	/**
	 * 此物件是否要是flip
	 */
	public void setFlip(boolean isFlip);
	/**
	 * 此物件的graphic part 的顏色
	 */
	public void setColor(float r,float g,float b,float a);
	
	/**
	 * In WorldObjectSpine this also sets RGB to white, so a tint from setColor is lost.
	 */
	public void setAlpha(float a);
	/**
	 * 畫此物件的graphic part
	 * @param batch
	 * @param delta
	 */
	public void draw(Batch batch, float delta);
	/**
	 * 畫此物件所需要的focus圖
	 * @param batch
	 */
	public void drawFocusEffect(Batch batch);
	
	
}

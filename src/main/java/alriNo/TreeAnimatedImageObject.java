/*
 * Decorative tree built from sprites supplied by the graphic setup helper, whose canopy layers
 * sway sideways as their vertex x coordinates are rewritten on every draw. Type 0 uses sprites 2
 * to 4 as three layers and any other type uses sprites 2 and 3; each layer's origin is set
 * relative to the first layer. The swing value moves by swingSpeed times delta, reversing once it
 * passes 10 or -10, and starts at a random point. Positioning lays out all sprites again and
 * recomputes the bounding box that isInsideArea tests.
 */
package alriNo;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;
import lordaTec.GameObject;

import calnoNia.decoration.Decorator;

import java.util.LinkedList;

public class TreeAnimatedImageObject extends GameObject {

	private Sprite[] graphicList;
	private Sprite[] treeLayers;
	private int[] boundingBox;
	/**
	 * Per-sprite offsets filled by setupGraphic and reused by every later setGraphicPosition call.
	 */
	private LinkedList<int[]> pointXYDiffList;
	private LordaTec game;
	// 0:圓型的樹
	// 1:三角型的樹
	private int treeType;
	/**
	 * 0 while the swing value is rising, 1 while it is falling.
	 */
	private int swingDirection = 0;

	private static final int swingMaxRange = 10;
	private static final int swingSpeed = 7;

	private float currentSwingValue = 0;

	public TreeAnimatedImageObject(LordaTec game, int type, int targetObjectNo) {
		this.game = game;
		treeType = type;
		// Random start in [-10, 10), so trees built together do not all start at the same point of
		// the sway.
		currentSwingValue = (float) (Math.random() * 20 - 10);
		boundingBox = new int[4];
		pointXYDiffList = new LinkedList<int[]>();
		// Must run before the layers are chosen, because it fills graphicList.
		setupGraphic(targetObjectNo);
		if (type == 0) {
			// tree type 0, by 3 layers make tree
			treeLayers = new Sprite[3];
			treeLayers[0] = graphicList[2];
			treeLayers[1] = graphicList[3];
			treeLayers[2] = graphicList[4];

			// Layer 0 pivots at its bottom edge, and each other layer gets an origin at the same
			// world point, found by subtracting its offset from layer 0; for example, if layer 1
			// sits 20 right of and 40 above layer 0 and layer 0's origin is (50, 0), layer 1's
			// origin becomes (30, -40).
			treeLayers[0].setOrigin(treeLayers[0].getOriginX(), 0);
			treeLayers[1].setOrigin(treeLayers[0].getOriginX()
					- (treeLayers[1].getX() - treeLayers[0].getX()),
					treeLayers[0].getOriginY()
							- (treeLayers[1].getY() - treeLayers[0].getY()));
			treeLayers[2].setOrigin(treeLayers[0].getOriginX()
					- (treeLayers[2].getX() - treeLayers[0].getX()),
					treeLayers[0].getOriginY()
							- (treeLayers[2].getY() - treeLayers[0].getY()));
		} else {
			treeLayers = new Sprite[2];
			treeLayers[0] = graphicList[2];
			treeLayers[1] = graphicList[3];

			treeLayers[0].setOrigin(treeLayers[0].getOriginX(), 0);
			treeLayers[1].setOrigin(treeLayers[0].getOriginX()
					- (treeLayers[1].getX() - treeLayers[0].getX()),
					treeLayers[0].getOriginY()
							- (treeLayers[1].getY() - treeLayers[0].getY()));
		}

	}

	private void setupGraphic(int targetObjectNo) {
		graphicList = game.getObjectGraphicSetupHelper().setupGraphic(
				targetObjectNo, pointXYDiffList);
		// Lays the sprites out at (0, 0) first; setPosition later moves them and rebuilds the
		// bounding box.
		setGraphicPosition(0, 0);
	}

	private void setGraphicPosition(int x, int y) {
		game.getObjectGraphicSetupHelper().setGraphicPosition(
				Decorator.defaultBase, x, y, graphicList, pointXYDiffList);
		setupBoundingBox();
	}

	private void setupBoundingBox() {
		if (boundingBox == null || graphicList == null)// something
														// is wrong.
			return;
		// Large minimums and zero maximums let the first sprite replace them; the box ends up as
		// minX, minY, maxX, maxY.
		boundingBox[0] = 9999999;
		boundingBox[1] = 9999999;
		boundingBox[2] = 0;
		boundingBox[3] = 0;
		for (Sprite aSprite : graphicList) {
			if (aSprite.getX() < boundingBox[0])
				boundingBox[0] = (int) aSprite.getX();
			if (aSprite.getY() < boundingBox[1])
				boundingBox[1] = (int) aSprite.getY();
			if (aSprite.getX() + aSprite.getWidth() > boundingBox[2])
				boundingBox[2] = (int) (aSprite.getX() + aSprite.getWidth());
			if (aSprite.getY() + aSprite.getHeight() > boundingBox[3])
				boundingBox[3] = (int) (aSprite.getY() + aSprite.getHeight());
		}
	}

	/**
	 * bottomLeftPointX is the x value of the left bottom point of you want
	 * determine area bottomLeftPointY is the y value of the left bottom point
	 * of you want determine area width is the width of you want determine area
	 * height is the height of you want determine area
	 * 
	 * return true if some part of this object on the area
	 * 
	 * */
	@Override
	public boolean isInsideArea(int bottomLeftPointX, int bottomLeftPointY,
			int width, int height) {
		// True if any corner of this box lies in the area, or if the box spans the area from below
		// to above it while meeting it horizontally.
		if ((boundingBox[0] >= bottomLeftPointX && boundingBox[0] <= bottomLeftPointX
				+ width && boundingBox[1] >= bottomLeftPointY && boundingBox[1] <= bottomLeftPointY
				+ height)
				|| (boundingBox[2] >= bottomLeftPointX
						&& boundingBox[2] <= bottomLeftPointX + width
						&& boundingBox[1] >= bottomLeftPointY && boundingBox[1] <= bottomLeftPointY
						+ height)
				|| (boundingBox[2] >= bottomLeftPointX
						&& boundingBox[2] <= bottomLeftPointX + width
						&& boundingBox[3] >= bottomLeftPointY && boundingBox[3] <= bottomLeftPointY
						+ height)
				|| (boundingBox[0] >= bottomLeftPointX
						&& boundingBox[0] <= bottomLeftPointX + width
						&& boundingBox[3] >= bottomLeftPointY && boundingBox[3] <= bottomLeftPointY
						+ height)
				|| (boundingBox[1] < bottomLeftPointY
						&& boundingBox[3] > bottomLeftPointY + height
						&& boundingBox[0] <= bottomLeftPointX + width
						&& boundingBox[2] >= bottomLeftPointX))
			return true;
		else
			return false;
	}

	private void roundTreeSwing(float delta) {
		float[] layerOneVS = treeLayers[0].getVertices();
		float[] layerTwoVS = treeLayers[1].getVertices();
		// Reads a third layer, so this runs only for type 0 trees.
		float[] layerThreeVS = treeLayers[2].getVertices();

		// Edges come from each sprite's own position and width, so the offsets are reapplied to
		// the unswung edges each frame rather than added up over frames.
		float layerOneX2 = treeLayers[0].getX();
		float layerOneX3 = layerOneX2 + treeLayers[0].getWidth();
		float layerTwoX2 = treeLayers[1].getX();
		float layerTwoX3 = layerTwoX2 + treeLayers[1].getWidth();
		float layerThreeX2 = treeLayers[2].getX();
		float layerThreeX3 = layerThreeX2 + treeLayers[2].getWidth();

		// Example: at 9.5 with delta 0.1 and speed 7 the value becomes 10.2, passes 10, and the
		// direction flips, so it can overshoot a bound by up to one step.
		if (swingDirection == 0) {
			currentSwingValue += delta * swingSpeed;
			if (currentSwingValue > swingMaxRange)
				swingDirection = 1;
		} else {
			currentSwingValue -= delta * swingSpeed;
			if (currentSwingValue < -swingMaxRange)
				swingDirection = 0;
		}

		// The third layer moves half as far as the second.
		float offsetValue = currentSwingValue * 0.5f;
		// here 5 is x2, 10 is x3, 0 is x1
		layerTwoVS[0] = currentSwingValue + layerTwoX2;
		// All four corners of layer two get the same offset, so it slides sideways without
		// changing shape.
		layerTwoVS[5] = currentSwingValue + layerTwoX2;
		layerTwoVS[10] = currentSwingValue + layerTwoX3;
		layerTwoVS[15] = currentSwingValue + layerTwoX3;

		layerThreeVS[0] = layerThreeX2 + offsetValue;
		layerThreeVS[5] = layerThreeX2 + offsetValue;
		layerThreeVS[10] = layerThreeX3 + offsetValue;
		layerThreeVS[15] = layerThreeX3 + offsetValue;

		// Only indices 5 and 10 of layer one move, so it leans while index 0 stays where it is.
		layerOneVS[5] = currentSwingValue + layerOneX2;
		layerOneVS[10] = currentSwingValue + layerOneX3;
	}

	protected void triangleTreeSwing(float delta) {
		float[] layerOneVS = treeLayers[0].getVertices();
		float[] layerTwoVS = treeLayers[1].getVertices();

		float layerOneX2 = treeLayers[0].getX();
		float layerOneX3 = layerOneX2 + treeLayers[0].getWidth();
		float layerTwoX2 = treeLayers[1].getX();
		float layerTwoX3 = layerTwoX2 + treeLayers[1].getWidth();

		if (swingDirection == 0) {
			currentSwingValue += delta * swingSpeed;
			if (currentSwingValue > swingMaxRange)
				swingDirection = 1;
		} else {
			currentSwingValue -= delta * swingSpeed;
			if (currentSwingValue < -swingMaxRange)
				swingDirection = 0;
		}
		// here 5 is x2, 10 is x3, 0 is x1
		layerTwoVS[0] = currentSwingValue + layerTwoX2;
		// Indices 5 and 10 get the swing value twice while 0 and 15 get it once, so layer two both
		// slides and leans.
		layerTwoVS[5] = currentSwingValue + layerTwoX2 + currentSwingValue;
		layerTwoVS[10] = currentSwingValue + layerTwoX3 + currentSwingValue;
		layerTwoVS[15] = currentSwingValue + layerTwoX3;

		layerOneVS[5] = currentSwingValue + layerOneX2;
		layerOneVS[10] = currentSwingValue + layerOneX3;

	}

	public void setPosition(int x, int y) {
		setGraphicPosition(x, y);
	}

	@Override
	public void draw(Batch batch, float delta) {
		// Swinging happens inside draw, so the sway rate follows the delta passed to draw.
		if (treeType == 0)
			roundTreeSwing(delta);
		else
			triangleTreeSwing(delta);

		for (Sprite aSprite : graphicList)
			aSprite.draw(batch);

	}

}

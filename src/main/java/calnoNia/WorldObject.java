/*
 * Base for objects placed on the world grid, drawn either from a Sprite array or from a Spine
 * skeleton; isGraphicSpine picks the path that drawBase and setColor take. Placement starts from a
 * pivot row and column plus baseSize. setupLocationPoints derives the position, middle and visual
 * middle points, setupSpace writes this object into each covered Tile, and setFlip swaps the row
 * and column sizes, rewrites the tiles and recomputes the points. The bounding-box helpers keep
 * [minX, minY, maxX, maxY] for touch tests, and several hooks are empty here.
 */
package calnoNia;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.SkeletonRenderer;

import lordaTec.LordaTec;
import lordaTec.GameObject;
import lordaTec.GameSetting;

import java.util.LinkedList;

import tutorial.TutorialAction;

import uiObject.UiObject;

/**
 * WorldObject 是所有物件的父類別<br>
 * 一個 WorldObject 可以是由很多 Sprite或 Texture Region或 Spine 所組成
 *
 */
abstract public class WorldObject extends GameObject
{
	//點擊狀態
	public static final int  TOUCHSTATE_DOWN			= 1;
	public static final int  TOUCHSTATE_UP				= 2;
	public static final int  TOUCHSTATE_DRAG    		= 3;
	
	//渲染層
	public static final int  RENDERLEVEL_DEFAULT 		= 2; // 預設渲染層
	public static final int  RENDERLEVEL_ONE			= 1;
	
	//因為需要畫面排序,所以分階層
	public static final int	 LEVEL_ONE 				    = 1;	//base
	public static final int  LEVEL_TWO 					= 2; 	//middle
	public static final int LEVEL_THREE 				= 3;	//top
	
	//spine的bounding box
	public static SkeletonBounds skeletonBounds 		= new SkeletonBounds();
	
	/**
	 * When true, drawBase and setColor use skeleton and skeletonRenderer; when false they iterate
	 * graphicList, so whichever fields match this flag must be set before those calls.
	 */
	protected boolean isGraphicSpine 					= false; 								//此物件的圖型是Spine
	protected float time 								= 0;
	protected float lastTime 							= 0;
	protected int animationState 						= 0;									//此物件所使用的動畫，預設是0
	
	protected boolean isAnimationLoop 					= false; 								//此動畫是否要loop
	protected boolean isPreMultiplyAlpha 				= false; 								//spine是否要預先乘上alpha值
	
	protected LordaTec game;
	protected TutorialAction touchListener;
	protected Sprite [] graphicList;
	/**
	 * Indexes 0 and 1 are the current row and column counts of the footprint; setFlip reads
	 * indexes 2 and 3 as the unflipped row and column counts, so a flippable object needs at least
	 * four entries.
	 */
	protected int[] baseSize;
	/**
	 * Pivot cell as [row, column]; footprints extend from it toward lower rows and higher columns,
	 * as setupSpace and isEnoughSpace show.
	 */
	protected int [] privotRowAndColumn;
	/**
	 * Layout is [minX, minY, maxX, maxY], filled by setupBoundingBox or setupBoundingBox_spine and
	 * read by isInsideBoundingBox.
	 */
	protected int[] boundingBox;
	
	protected Skeleton skeleton;	
	protected Animation[] animations;
	protected SkeletonRenderer skeletonRenderer;
	
	protected int touchState;

	private boolean canWalkOn                           = false;   			 // 這個物件是否可以讓人踩踏到。
	private int locationLevel 							= LEVEL_TWO; 			 // 階層分配參考上面LEVEL_ONE~LEVEL_THREE
	private int renderArrayLevel						= RENDERLEVEL_DEFAULT;   // 渲染層
	protected int[][] locationPoints				    = null; 			 	 // 0.位置基準點(down) 1.中點(middle) 2.視覺中點 (top)
	protected int[] toolPivotPoint						= null;					 // 工具的擺放位子
	
	protected boolean isUnderView						= true;
	protected boolean needDrawBase 						= false;
	protected boolean isDraging                         = false;
	protected boolean isFliped							= false;        //預設圖型是面右
	protected boolean canFlip 							= false; 		//預設圖型不可以翻轉
	
	protected String world_object_id                    = "";
	protected String world_id                           = "";
	protected String sub_class                          = "";
	protected String world_object_model_id              = "";
	
	protected LinkedList<int []> pointXYDiffList;
	
	protected int worldObjectNo    						= -1;

	/**
	 * Only stores game; baseSize, locationPoints and boundingBox stay null until set elsewhere,
	 * and most getters here read them without null checks.
	 */
	public WorldObject(LordaTec game) 
	{
		super();
		this.game = game;
	}	
	
	/**
	 * 全域變數存取
	 * @return
	 */
	public LordaTec getGame()
	{
		return game;
	}
	
	public int [][] getLocationPoints()
	{
		return locationPoints;
	}
	
	/**
	 * 1.位置基準點(down) 2.中點(middle) 3.視覺中點 (top)
	 * @return
	 */
	public int[] getToolPivotPoint()
	{
		// Returns the position row of locationPoints by reference, so writes through it change
		// this object's stored point.
		return locationPoints[0];
	}
	
	public int getToolPivotPointX(int type)
	{
		return locationPoints[0][0];
	}
	
	public int getToolPivotPointY(int type)
	{
		return locationPoints[0][1];
	}
	
	public int getMiddleX()
	{
		return locationPoints[1][0];
	}
	
	public int getMiddleY()
	{
		return locationPoints[1][1];
	}
	
	/**
	 * 取得此物件大小 自己設定的大小 ex:1*1 2*2 3*3 4*4...
	 * @return
	 */
	public int [] getBaseSize()
	{
		return baseSize;
	}
	public int [] getPrivotRowAndColumn()
	{
		return privotRowAndColumn;
	}
	
	
	/**
	 * 世界物件是在世界建築物配置中的索引
	 * @return
	 */
	public int getWorldObjectNo()
	{
		return worldObjectNo;
	}

	public void setTouchState(int state)
	{
		this.touchState = state;
	}
	
	public int getTouchState()
	{
		return touchState;
	}
	
	public void setLocationLevel(int levelIndex)
	{
		this.locationLevel = levelIndex;
	}
	public int getLocationLevel()
	{
		return locationLevel;
	}
	
	public void setRenderLevel(int levelIndex)
	{
		this.renderArrayLevel = levelIndex;
	}
	
	public int getRenderArrayLevel()
	{
		return renderArrayLevel;
	}


	/**
	 * 1.位置基準點(起始點座標) 2.中點(middle) 3.視覺中點 (top)
	 * @param x
	 * @param y
	 */
	protected void setupLocationPoints(int x,int y)
	{
		// Skipped entirely while locationPoints is null. The middle point steps 96 right and 48
		// down per baseSize[0] row; the visual middle then steps 96 right and 48 up per
		// baseSize[1] column. Example: x=100, y=500 and baseSize {2,3} give middle (292,404) and
		// visual middle (580,548).
		if(locationPoints != null)
		{
			//1.position point
			locationPoints[0][0] =  x;
			locationPoints[0][1] =  y;
			//2.middle point
			locationPoints[1][0] = (int) (x + baseSize[0] * 192 * 0.5f) ;
			locationPoints[1][1] = (int) (y - baseSize[0] * 96 * 0.5f);
			//3.visual middle point
			locationPoints[2][0] = (int) (locationPoints[1][0] + baseSize[1] * 192 * 0.5f) ;
			locationPoints[2][1] = (int) (locationPoints[1][1] + baseSize[1] * 96 * 0.5f);
		}
	}
	
	protected void setupToolPivotPoints()
	{
		// Reads the position point, so setupLocationPoints must have run first; the result lies
		// 192 right and 96 up from it.
		if(toolPivotPoint != null)
		{
			toolPivotPoint[0] = locationPoints[0][0] + 192; // + 畫面偏移
			toolPivotPoint[1] = locationPoints[0][1] + 96;
		}
	}
	
	
	/**
	 * info 設定bounding Box
	 */
	protected void setupBoundingBox()
	{
		// Minima start at 9999999 and maxima at 0, then widen over every sprite; with an empty
		// graphicList these starting values stay, and the maxima never go below 0.
		if(boundingBox != null && graphicList != null)
		{
			boundingBox[0] = 9999999;
			boundingBox[1] = 9999999;
			boundingBox[2] = 0;
			boundingBox[3] = 0;
			for(Sprite graphic : graphicList)
			{
				if(graphic.getX() < boundingBox[0]) boundingBox[0] = (int) graphic.getX();
				if(graphic.getY() < boundingBox[1]) boundingBox[1] = (int) graphic.getY();
				if(graphic.getX() + graphic.getWidth() > boundingBox[2]) boundingBox[2] = (int) (graphic.getX() + graphic.getWidth()); 
				if(graphic.getY() + graphic.getHeight() > boundingBox[3]) boundingBox[3] = (int) (graphic.getY() + graphic.getHeight()); 
			}
		}
	}

	/**
	 * Stores x, y as the minimum corner and adds the width and height to get the maximum corner.
	 */
	protected void setupBoundingBox_spine(int x,int y,int relativeWidth,int relativeHeightp)
	{
		if(boundingBox != null )
		{
			boundingBox[0] = x;
			boundingBox[1] = y;
			boundingBox[2] = x + relativeWidth;
			boundingBox[3] = y + relativeHeightp;
		}
	}
	
	protected void updateBounding_spine(int offsetX,int offsetY)
	{
		if(boundingBox != null )
		{
			// Width and height are taken before indexes 0 and 1 are overwritten; reversing the
			// order would lose them. Example: {10,20,110,70} with offset (5,5) becomes
			// {5,5,105,55}.
			boundingBox[2] = (boundingBox[2] - boundingBox[0]) + offsetX;
			boundingBox[3] = (boundingBox[3] - boundingBox[1]) + offsetY;
			boundingBox[0] = offsetX;
			boundingBox[1] = offsetY;
		}
	}
	
	/**
	 * info 判斷點擊座標是不是在此物件的boundingbox裡面
	 * @param relativeX
	 * @param relativeY
	 * @return
	 */
	protected boolean isInsideBoundingBox(int relativeX,int relativeY)
	{
		// Edges count as inside; boundingBox must be non-null here.
		return (relativeX >= boundingBox[0] && relativeX <= boundingBox[2] &&
			    relativeY >= boundingBox[1] && relativeY <= boundingBox[3]);
	}
	
	/**
	 * 設定是否需要畫此物件的底圖
	 * @param isDraw
	 */
	public void setNeedDrawBase(boolean isDraw)
	{
		needDrawBase = isDraw;
	}
	
	public boolean needDrawBase()
	{
		return needDrawBase;
	}
	
	public  void toolPanelCloseCallBack()
	{
		
	}
	
	public boolean isDraging()
	{
		return isDraging;
	}

	/**
	 * 選中此物件後，改變顏色(黑色或透明度)
	 * @param situation
	 */
	protected void changeColorUnderTouch(int situation)
	{
		//恢復點擊一下色澤
		if(situation == TOUCHSTATE_DOWN)
		{
			// Only DOWN and UP change color: DOWN dims to half grey, UP restores white, and DRAG
			// or any other value leaves the color as is.
			this.setColor(0.5f, 0.5f, 0.5f, 1f);
		}
		else if(situation == TOUCHSTATE_UP)
		{
			this.setColor(1f,1f,1f,1f);
		}
	}
	
	/**
	 * 這個物件在搬移的過程要搬移其他物件
	 */
	protected void updateSubObjectLocation()
	{
		
	}
	
	/**
	 * 此物件在移動前要畫的東西 沒事不要override
	 * @param batch
	 */
	public void drawBase(Batch batch)
	{
		if( !isGraphicSpine )   drawBase_normal(batch);
		else                    drawBase_spine(batch);
	}
	
	/**
	 * 此物件在移動前要畫的東西 沒事不要override 非spine的圖
	 * @param batch
	 */
	private void drawBase_normal(Batch batch)
	{
		// Each sprite is grown by 30 by 15 and moved by (-15,-7) for one draw, then set back,
		// because Sprite size and position persist between frames.
		for(Sprite graphic : graphicList)
		{
			graphic.setSize(graphic.getWidth() + 30 , graphic.getHeight() + 15);
			graphic.setPosition(graphic.getX() - 15 , graphic.getY() - 7);
			graphic.draw(batch);
			graphic.setSize(graphic.getWidth() - 30 , graphic.getHeight() - 15);
			graphic.setPosition(graphic.getX() + 15 , graphic.getY() + 7);
		}
	}

	/**
	 * 此物件在移動前要畫的東西 沒事不要override 所以這邊會只畫紅色區域而已
	 * @param batch
	 */
	protected void drawBase_spine(Batch batch)
	{
		// 需要把拿圖片出來 畫到畫面上
		skeleton.setX(skeleton.getX() - 10);
		skeleton.setY(skeleton.getY() + 10);
		// The skeleton is drawn 10 left and 10 up of its place, the batch must be a
		// PolygonSpriteBatch or the cast fails, and the next two lines undo the shift.
		skeletonRenderer.draw((PolygonSpriteBatch) batch, skeleton);
		skeleton.setX(skeleton.getX() + 10);
		skeleton.setY(skeleton.getY() - 10);
	}

	public void setColor(float r ,float g,float b,float a)
	{
		if(!isGraphicSpine)
		{
			for(Sprite graphic : graphicList)
				graphic.setColor(r, g, b, a);
		}
		else
		{
			skeleton.getColor().set(r, g, b, a);
		}
		
	}
	
	/**
	 * info 用圖片本身的座標來判斷觸碰
	 * @param graphic
	 * @param relativeX
	 * @param relativeY
	 * @return
	 */
	protected boolean testGraphicTouch(Sprite graphic,int relativeX,int relativeY)
	{
		// Tests against the sprite's own rectangle with inclusive edges, independent of
		// boundingBox.
		return (relativeX >= graphic.getX() && relativeX <= graphic.getX() + graphic.getWidth() &&
				relativeY >= graphic.getY() && relativeY <= graphic.getY() + graphic.getHeight()	);
	}
/*******************************************************************************************/		
	public void set_world_object_id(String _world_object_id) {
		this.world_object_id = _world_object_id;
	}
	
	public String get_world_object_id() {
		return this.world_object_id;
	}
	/**
	 * 圖片分類
	 * @param _sub_class
	 */
	public void set_sub_class(String _sub_class) {
		this.sub_class = _sub_class;
	}
	public String get_sub_class() {
		return this.sub_class;
	}

	public void set_world_object_model_id(String _world_object_model_id) {
		this.world_object_model_id = _world_object_model_id;
	}
	public String get_world_object_model_id() {
		return this.world_object_model_id;
	}
	
	public void set_world_id(String _world_id) {
		this.world_id = _world_id;
	}
	public String get_world_id() {
		return this.world_id;
	}
	
	public void setTouchListener(TutorialAction touchListener)
	{
		this.touchListener = touchListener;
	}
	
	public TutorialAction getTouchListener()
	{
		return touchListener;
	}
	
	public boolean isFliped()
	{
		return this.isFliped;
	}
	public void setCanflip(boolean canFlip)
	{
		this.canFlip = canFlip;
	}
	/**
	 * @param isFlip
	 * @param isResetSpace 翻轉時是否要重新設定佔用的地圖格子
	 */
	public void setFlip(boolean isFlip,boolean isResetSpace)
	{
		// Nothing happens when the flag already matches. With a square footprint only the flag
		// changes; otherwise baseSize[0] and [1] take values from indexes 3,2 when flipped or 2,3
		// when not.
		if(this.isFliped != isFlip)
		{
			this.isFliped = isFlip;
			//設定世界地圖 把這個物件佔滿的空間設定為此物件
			if(baseSize[0] != baseSize[1])
			{
				if(isFlip)
				{
					baseSize[0] = baseSize[3];
					baseSize[1] = baseSize[2];
					if(isResetSpace)
					{
						// The pivot stays fixed: the first call passes null with the dimensions in
						// the old order, and the second passes this with them in the new order.
						game.getObjectSetupHelper().setSpace(null,baseSize[2],baseSize[3],privotRowAndColumn[0],privotRowAndColumn[1]); //  set to null
						game.getObjectSetupHelper().setSpace(this,baseSize[3],baseSize[2],privotRowAndColumn[0],privotRowAndColumn[1]); //  set to this
					}
				}
				else
				{
					baseSize[0] = baseSize[2];
					baseSize[1] = baseSize[3];
					if(isResetSpace)
					{
						game.getObjectSetupHelper().setSpace(null,baseSize[3],baseSize[2],privotRowAndColumn[0],privotRowAndColumn[1]); //  set to null
						game.getObjectSetupHelper().setSpace(this,baseSize[2],baseSize[3],privotRowAndColumn[0],privotRowAndColumn[1]); //  set to this
					}
				}
				
				//再重新抓原本的點設定位置 為新的點
				setupLocationPoints(locationPoints[0][0],locationPoints[0][1]);
				// The line above recomputed the location points from the unchanged position point
				// with the new baseSize; resetGraphicLocation is empty here, so any graphic
				// movement depends on an override.
				resetGraphicLocation();
			}
		}
	}
	
	/**
	 * 建築物 在模型模式時,檢查目前空間夠不夠放
	 * @return
	 */
	public boolean canSpaceFlip()
	{
		// Checks the footprint the object would have after toggling: the unflipped order (2,3)
		// when flipped now, the swapped order (3,2) otherwise. Square footprints always pass.
		if(baseSize[0] != baseSize[1])
		{
			if(isFliped)
			{
				return isEnoughSpace(baseSize[2],baseSize[3],privotRowAndColumn[0],privotRowAndColumn[1]);
			}
			else
			{
				return isEnoughSpace(baseSize[3],baseSize[2],privotRowAndColumn[0],privotRowAndColumn[1]);
			}
		}
		return true;
	}
	
	private boolean isEnoughSpace(int size1,int size2,int originRow,int originColumn)
	{
		boolean result = false;
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		// Covers size1 rows downward from originRow and size2 columns rightward from originColumn.
		// Example: origin (5,3) with sizes 2 and 3 gives rows 5,4 and columns 3,4,5. Any cell off
		// the grid or held by another object returns false; cells held by this object count as
		// free.
		for(int row = originRow ; row > originRow - size1 ; row --)
		{
			for(int column = originColumn ; column < originColumn + size2  ; column ++)
			{
				if(row < 0 || row >= GameSetting.worldRowNum ||
				   column < 0 || column >= GameSetting.worldColumnNum ||
				   ( !worldBase[row][column].isEmpty() && worldBase[row][column].getWorldObject() != this)
				  )
				{
					return result;
				}
			}
		}
		result = true;
		return result;
	}

	/**
	 *   世界佔地塊目前插滿著baseSize空間。
	 *   這邊要實際去設定地圖方格
	 */
	public void setupSpace()
	{
		//直接去吃世界地圖左下角的點去算範圍
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		// Example: pivot (5,3) and baseSize {2,3} give maxRow 3 and maxColumn 6, so rows 5,4 and
		// columns 3 to 5 are claimed.
		int maxRow = privotRowAndColumn[0] - baseSize[0];
		int maxColumn = privotRowAndColumn[1] + baseSize[1];
		//邊界
		maxRow = maxRow < 0 ? -1 : maxRow;
		// With the row floor above at -1, the loop ends at row 0, and columns stop at
		// worldColumnNum. Example: pivot row 1 with baseSize[0] 3 gives maxRow -2, floored to -1,
		// which covers rows 1 and 0.
		maxColumn = maxColumn >= GameSetting.worldColumnNum ? GameSetting.worldColumnNum : maxColumn;
		
		
		//設定
		for(int row = privotRowAndColumn[0] ; row > maxRow  ; row --)
		{
			for(int column = privotRowAndColumn[1] ; column < maxColumn ; column ++)
			{
				// Tiles are set without an occupancy check; isEnoughSpace is where occupancy is
				// tested.
				worldBase[row][column].setWorldObject(this);
			}
		}
	}

	/**
	 * 點選的格子是否是可以走上去的
	 * @return
	 */
    public boolean canWalkOn()
    {
        return canWalkOn;
    }

    public void setCanWalkOn(boolean isOn)
    {
        this.canWalkOn = isOn;
    }
    
	/**
	 * 重設图片
	 */
	public void resetGraphicLocation()
	{
		
	}

	/**
	 * 用使用者点击物件UI后确认按键来瞬间完成物件
	 * @param diamondNum
	 */
	public void instantFinishCallback(int diamondNum)
	{
		
	}

	/**
	 * 仓库相关动作
	 */
	public void store()
	{
		
	}
	
	/**
	 * 删除Map上的物件()
	 */
	public void delete()
	{
		
	}
	
	/**
	 * 卸除物件
	 */
	public void setToRemove()
	{
		
	}
	/** 此物件的工具
	 * @return
	 */
	public UiObject []getTools()
	{
		// Returns null here, so callers must allow for an object with no tools.
		return null;
	}
	
	
	/**
	 * 畫此建築物本身所顯示的圖
	 * @param batch
	 * @param delta
	 */
	protected void drawStandarImage(Batch batch,float delta)
	{
		
	}
	
	
	protected void drawOperateAnimation(Batch batch,float delta)
	{
		
	}
	
	/**
	 * 是否要這個物件的額外特殊要畫出來的動畫
	 */
	public void specialDraw(Batch batch,float delta)
	{
		
	}
	
}

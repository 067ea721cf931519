/*
 * Runs the farm scene. It holds a grid of tiles, a list of world objects, background sprites and
 * UI objects drawn above the world. Each frame, updateWorld updates all objects and flushes those
 * queued by postAddWorldObject. draw then tiles grass around the camera and paints both tile skin
 * layers, and prepareRenderList applies queued removals and fills the sorted arrays of visible
 * objects that are drawn in layers. The touch lookups scan that same visible array, so they see
 * what the last draw collected. Adding or removing objects also adjusts the player's per-model
 * object counts.
 */
package calnoNia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.NewspaperBox;
import calnoNia.building.RoadSideShop;
import calnoNia.machine.Machine;
import calnoNia.plant.BeehiveTree;
import calnoNia.plant.FruitTree;
import calnoNia.ranch.Ranch;

import java.util.LinkedList;

import screen.FarmWorldScreen;

import tool.InsertionSort;
import tool.MapVersionControl;
import tool.MergeSort;
import tool.TouchAble;
import tool.TweenEffectTool;

import uiObject.UiObject;
import uiObject.menu.subMenu.FacebookPhoto;

public class World extends Actor implements WorldInterface {

    //===草地===
    private Sprite groundGraphic;

    //===影像描述===
    private final int expectedSize = 3400;

    //===場景物件===
    private LinkedList<WorldObject> objectList = null;
    /**
     * Objects queued for removal. They stay in objectList until the next prepareRenderList, so
     * removals requested while updateWorld iterates the list do not modify it mid-loop.
     */
    private LinkedList<WorldObject> removeObjectList = null;
    /**
     * Fixed 200-slot queue filled by postAddWorldObject. Once it is full, further objects are not
     * stored until updateWorld empties it.
     */
    private WorldObject[] addedWorldObjects = null;
    private int addedWorldObjectSize = 0;
    /**
     * Number of valid entries in renderObjectsCombined. The touch lookups also stop at this count.
     */
    private int currentRenderSize = 0;
    private int currentRenderLevelOneSize = 0;
    /**
     * The visible object being dragged. It is kept out of the sorted array and drawn after
     * everything else, so it appears on top.
     */
    private WorldObject frontDragObject = null;

    //===場景資訊===
    private Tile[][] worldBase = null;
    /**
     * Indexed [row][column][0 or 1], holding the x and y pixel position of each 256-pixel grass
     * cell.
     */
    private float[][][] grassGround = null;
    private int groundGraphicSize = 256;

    private long sortTime = 0;
    /**
     * Frame time read in draw and capped at 0.1 seconds.
     */
    private float delta = 0;

    //===場景角色===
    private FarmWorldScreen farmWorldScreen;
    /**
     * Visible, non-dragged objects in sorted order, with capacity expectedSize.
     */
    private WorldObject[] renderObjectsCombined;
    /**
     * The entries of renderObjectsCombined whose render level is 1, in the same order. Their
     * specialDraw runs before any object's regular draw.
     */
    private WorldObject[] renderObjectsLevelOne;
    private LordaTec game;
    private TweenEffectTool tweenEffectTool;
    private MergeSort mergeSort;
    private InsertionSort insertionSort;

    //===裝飾===
    private Array<Sprite> backgroundGraphic;
    /**
     * Background sprites that overlap the current view, refilled every frame. Only the first
     * backgroundRenderSize entries are valid.
     */
    private Sprite[] backgroundRenderGraphic;
    private int backgroundRenderSize = 0;

    //===uiObject===
    private LinkedList<UiObject> worldTopUiObjectList;

    //===水物件===
    private RiverControllerObject riverControllerObject;

    //===Debug===
    private boolean isDebugWorldGrid = false;
    private ShapeRenderer debugRenderer;
    private boolean isResortRenderSence = true;

    /**
     * The tile grid is created by reflection with GameSetting.worldRowNum rows and worldColumnNum
     * columns. Its Tile elements start as null and must be filled before clearWorld, removeObject
     * with tile reset, or drawing touches them.
     */
    public World(LordaTec game) {
        this.game = game;
        this.farmWorldScreen = game.getFarmWorldScreen();
        tweenEffectTool = game.getTweenEffectTool();
        int[] worldSize = new int[]{GameSetting.worldRowNum, GameSetting.worldColumnNum};

        objectList = new LinkedList<WorldObject>();
        removeObjectList = new LinkedList<WorldObject>();
        addedWorldObjects = new WorldObject[200];
        renderObjectsCombined = new WorldObject[expectedSize];
        renderObjectsLevelOne = new WorldObject[800];

        worldBase = (Tile[][]) java.lang.reflect.Array.newInstance(Tile.class, worldSize);

        mergeSort = new MergeSort();
        insertionSort = new InsertionSort();

        // Needs the game's graphic manager, because setupGrassGround creates the grass sprite from
        // atlas 18.
        setupGrassGround();

        backgroundGraphic = new Array<Sprite>(100);
        backgroundRenderGraphic = new Sprite[380];
        worldTopUiObjectList = new LinkedList<UiObject>();

        riverControllerObject = new RiverControllerObject(game);

        // isDebugWorldGrid is fixed at false, so debugRenderer stays null.
        if(isDebugWorldGrid){
            debugRenderer = new ShapeRenderer();
        }
    }

    /**
     * Writes the camera bounds into the shared GameSetting ranges. Map version 1 and all other
     * versions each have one box below level 22 and a larger one from level 22 up. The larger box
     * raises the x maximum and lowers the y minimum, while the x minimum and y maximum stay the
     * same.
     */
    public void adjustCameraRangeToCurrentWorld(int userLevel){

        if(MapVersionControl.mapVersion == 1){
            if(userLevel < 22){
                GameSetting.screenXRange[0] = (int) 2800;
                GameSetting.screenXRange[1] = (int) 9300;
                GameSetting.screenYRange[0] = (int) 2080;
                GameSetting.screenYRange[1] = (int) 5510;
            }else if(userLevel >= 22){
                GameSetting.screenXRange[0] = (int) 2800;
                GameSetting.screenXRange[1] = (int) 11660;
                GameSetting.screenYRange[0] = (int) 1020;
                GameSetting.screenYRange[1] = (int) 5510;
            }


        }else {

            if(userLevel < 22){
                GameSetting.screenXRange[0] = (int) 3300;
                GameSetting.screenXRange[1] = (int) 9800;
                GameSetting.screenYRange[0] = (int) 3080;
                GameSetting.screenYRange[1] = (int) 6310;
            }else if(userLevel >= 22){
                GameSetting.screenXRange[0] = (int) 3300;
                GameSetting.screenXRange[1] = (int) 13460;
                GameSetting.screenYRange[0] = (int) 1220;
                GameSetting.screenYRange[1] = (int) 6310;
            }

                }

    }

    public  LinkedList<WorldObject> getWorldObjectList(){
        return objectList;
    }

    /**
     * Empties the object and top UI lists and resets every tile. The removal queue, the add queue
     * and the background sprites are left as they are. Setting currentRenderSize to 0 means touch
     * lookups scan no rendered objects until the next draw.
     */
    public void clearWorld() {
        objectList.clear();
        worldTopUiObjectList.clear();

        for (int i = 0; i < GameSetting.worldRowNum; i++) {
            for (int j = 0; j < GameSetting.worldColumnNum; j++) {
                // A tile marked with setCannotReset that holds no object keeps its empty flag.
                worldBase[i][j].reset();
            }
        }

        currentRenderSize = 0;
    }

    public void clearBackgroundGraphic() {
        backgroundGraphic.clear();
    }

    public void addWorldTopUiObjectList(UiObject uiObject) {
        worldTopUiObjectList.add(uiObject);
    }

    public void addBackgroundGraphic(Sprite graphic) {
        backgroundGraphic.add(graphic);
    }

    public Tile[][] getWorldBase() {
        return worldBase;
    }

    /**
     * Applies the flag to every object, then forces RoadSideShop and NewspaperBox back to
     * touchable. The match is by exact class, so subclasses of those two are not forced.
     */
    public void setWorldObjectCanTouch(boolean bool) {
        for (WorldObject object : objectList) {
            object.setCanTouch(bool);
            if(object.getClass() == RoadSideShop.class || object.getClass() == NewspaperBox.class)
                object.setCanTouch(true);
        }
    }

    public void addObject(WorldObject worldObject, boolean isSort) {
        // The object's model id is counted once. A ranch additionally adds all its animals under
        // the model id of its first animal.
        game.getGameSystemDataHolder().getPlayerInformationHolder().addObjectAmount(worldObject.get_world_object_model_id());

        if (worldObject instanceof Ranch) {
            Ranch ranch = (Ranch) worldObject;
            if (ranch.getAnimalNum() > 0) {
                game.getGameSystemDataHolder().getPlayerInformationHolder().adjustObjectAmount(ranch.getAnimals()[0].get_world_object_model_id(), ranch.getAnimalNum());
            }
        }

        objectList.add(worldObject);

        // Sorting is optional so that batch adds can defer to a single sort at the end, as
        // updateWorld does.
        if(isSort)
            mergeSort.sort(objectList);
    }

    public void mergeSortWorld(){
        mergeSort.sort(objectList);
    }

    /**
     * Queues the object for removal at the next prepareRenderList and decrements its model count
     * immediately. When isResetWorldBase is true, it also resets the tiles covered by the object's
     * base.
     */
    public void removeObject(WorldObject worldObject, boolean isResetWorldBase) {
        removeObjectList.add(worldObject);

        game.getGameSystemDataHolder().getPlayerInformationHolder().adjustObjectAmount(worldObject.get_world_object_model_id(),-1);

        if (isResetWorldBase) {
            // The first location point, shifted 96 pixels in x, is converted to the base row and
            // column. The loops then reset rows poRC[0] down to poRC[0]-baseSize[0]+1 and columns
            // poRC[1] up to poRC[1]+baseSize[1]-1. For example, baseSize {2,3} at row 10, column 5
            // resets rows 10 and 9, columns 5 to 7.
            int[] poRC = game.getConvertXYToRCTool().convertXYToRowColumnOfWorld((int) (worldObject.getLocationPoints()[0][0] + 96.0f), worldObject.getLocationPoints()[0][1]);

            // An object without a base size resets no tiles but remains queued for removal and
            // already counted down.
            if (worldObject.getBaseSize() == null)
                return;

            for (int i = 0; i < worldObject.getBaseSize()[0]; i++) {
                for (int j = 0; j < worldObject.getBaseSize()[1]; j++) {
                    worldBase[poRC[0] - i][poRC[1] + j].reset();
                }
            }
        }
    }
    /**
     * Only queues the removal: the player's counts and the tiles are left unchanged.
     */
    public void removeNonOccupyObject(WorldObject worldObject){
        removeObjectList.add(worldObject);
    }

    /**
     * Deferred add, so callers inside updateWorld's object loop do not change objectList while it
     * is being iterated.
     */
    public void postAddWorldObject(WorldObject worldObject) {
        if (addedWorldObjectSize < addedWorldObjects.length) {
            addedWorldObjects[addedWorldObjectSize] = worldObject;
            addedWorldObjectSize++;
        }
    }

    /**
     * Indexes outside the grid return null instead of throwing.
     */
    public WorldObject getObjetcByTileIndex(int row, int column){
        WorldObject withObject = null;
        if (row >= 0 && row < GameSetting.worldRowNum && column >= 0 && column < GameSetting.worldColumnNum) {
            withObject = worldBase[row][column].getWorldObject();
        }

        return withObject;

    }

    public WorldObject getObjectByXYValue(int xPo, int yPo) {
        // Pixel coordinates are first mapped to a cell, and any point that falls off the grid
        // yields null.
        int[] poRC = game.getConvertXYToRCTool().convertXYToRowColumnOfWorld(xPo, yPo);

        WorldObject withObject = null;
        if (poRC[0] >= 0 && poRC[0] < GameSetting.worldRowNum && poRC[1] >= 0 && poRC[1] < GameSetting.worldColumnNum) {
            withObject = worldBase[poRC[0]][poRC[1]].getWorldObject();
        }

        return withObject;
    }

    private void setupGrassGround() {
        // The grass grid is sized from the sum of the row and column counts: 48 pixels per unit
        // for rows and 96 for columns, divided by the 256-pixel cell size, plus 24 spare cells.
        // For example, with 100 rows and 100 columns there are 200*48/256 = 37 (truncated) + 24 =
        // 61 rows, and 200*96/256 = 75 + 24 = 99 columns.
        int row = (int) ((GameSetting.worldRowNum + GameSetting.worldColumnNum) * 48.0f / groundGraphicSize) + 24;
        int column = (int) ((GameSetting.worldRowNum + GameSetting.worldColumnNum) * 96.0f / groundGraphicSize) + 24;
        grassGround = (float[][][]) java.lang.reflect.Array.newInstance(float.class, row, column, 2);

        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                // Each cell's position is its index times 256 from the world origin, so the single
                // shared sprite is moved to each cell before drawing.
                grassGround[i][j][0] = j * 256;
                grassGround[i][j][1] = i * 256;
            }
        }

        groundGraphic = game.getGraphicManager().getAltas(18).createSprite("environment-grass-base");
    }

    /**
     * Draws the grass cells covering the camera view, then both tile skin layers over the screen's
     * visible tile range, then rebuilds the render lists for the view rectangle.
     */
    private void drawWorldGround(Batch batch, float delta) {
        int initPoX = (int) (farmWorldScreen.getWorldCameraCenterX() - farmWorldScreen.getWorldStageViewWidth() * 0.5f);
        int initPoY = (int) (farmWorldScreen.getWorldCameraCenterY() - farmWorldScreen.getWorldStageViewHeight() * 0.5f);

        // One cell of padding before the view and two after it make partly visible cells get
        // drawn. For example, with the view's left edge at x = 1000 and width 1280: initColumn =
        // 1000/256 - 1 = 2 and lastColumn = 1280/256 + 2 + 2 = 9, which covers x from 512 to 2560.
        int initRow = initPoY / groundGraphicSize - 1;
        int initColumn = initPoX / groundGraphicSize - 1;

        if (initRow < 0)
            initRow = 0;
        if (initColumn < 0)
            initColumn = 0;

        int lastRow = farmWorldScreen.getWorldStageViewHeight() / groundGraphicSize + initRow + 2;
        int lastColumn = farmWorldScreen.getWorldStageViewWidth() / groundGraphicSize + initColumn + 2;

        // The upper bounds are clamped to the last grass cell because both loops include lastRow
        // and lastColumn.
        if (lastRow >= grassGround.length) {
            lastRow = grassGround.length - 1;
        }

        if (lastColumn >= grassGround[0].length) {
            lastColumn = grassGround[0].length - 1;
        }

        // Blending is switched off only for the grass pass and switched back on before the skins,
        // so later sprites still blend.
        batch.disableBlending();


        for (int i = initRow; i <= lastRow; i++) {
            for (int j = initColumn; j <= lastColumn; j++) {
                groundGraphic.setPosition(grassGround[i][j][0], grassGround[i][j][1]);
                groundGraphic.draw(batch);
            }
        }
        batch.enableBlending();

        initRow = farmWorldScreen.getWorldRowRange()[0];
        initColumn = farmWorldScreen.getWorldColumnRange()[0];
        lastRow = farmWorldScreen.getWorldRowRange()[1];
        lastColumn = farmWorldScreen.getWorldColumnRange()[1];

        // The row and column upper bounds are exclusive here, and the loops walk from the highest
        // indexes down. Every layer-0 skin is drawn before any layer-1 skin, so layer 1 covers
        // layer 0 even across neighbouring tiles.
        for (int i = lastRow - 1; i >= initRow; i--) {
            for (int j = lastColumn - 1; j >= initColumn; j--) {
                worldBase[i][j].draw(batch, 0);
            }
        }
        for (int i = lastRow - 1; i >= initRow; i--) {
            for (int j = lastColumn - 1; j >= initColumn; j--) {
                worldBase[i][j].draw(batch, 1);
            }
        }

        // Uses the same pixel view rectangle as the grass, not the tile range.
        prepareRenderList(initPoX, initPoY, farmWorldScreen.getWorldStageViewWidth(), farmWorldScreen.getWorldStageViewHeight());
    }

    /**
     * 取得被觸碰到的物件。先找出被點到的已繪出物件，沒有的話再檢查河流區域。
     *
     * @param touchXReferWorld 已經轉換成world座標的輸入X軸座標
     * @param touchYReferWorld 已經轉換成world座標的輸入Y軸座標
     * @param row              世界格子列號
     * @param column           世界格子行號
     * @return 被觸碰到的物件，格子超出世界範圍或沒有找到則回傳null。
     */
    @Override
    public TouchAble getTouchedObject(int touchXReferWorld, int touchYReferWorld, int row, int column) {
        TouchAble touchAnimal = null;


        // Scans in sorted draw order and keeps the first object whose detectTouch returns
        // non-null. The object that was being dragged at the last prepareRenderList is not in this
        // array.
        for (int i = 0; i < currentRenderSize; i++) {
            touchAnimal = renderObjectsCombined[i].detectTouch(touchXReferWorld, touchYReferWorld, row, column);
            if (touchAnimal != null) {
                break;
            }
        }

        // An off-grid row or column discards even a hit found above. The river is tried only when
        // no rendered object was hit.
        if (row >= 0 && row < GameSetting.worldRowNum && column >= 0 && column < GameSetting.worldColumnNum) {

            if (touchAnimal == null)
                touchAnimal = riverControllerObject.detectTouch(touchXReferWorld, touchYReferWorld, row, column);

        } else {
            touchAnimal = null;
        }

        return touchAnimal;
    }

    @Override
            public TouchAble getTouchedTreeWidthFruit(int touchXReferWorld, int touchYReferWorld, int row, int column) {
                TouchAble touchTree = null;

                // Same scan as getTouchedObject, but limited to FruitTree instances (subclasses
                // included) and using detectTouchWithFruit.
                for (int i = 0; i < currentRenderSize; i++) {
                    if (renderObjectsCombined[i] instanceof FruitTree) {
                        touchTree = ((FruitTree) renderObjectsCombined[i]).detectTouchWithFruit(touchXReferWorld, touchYReferWorld, row, column);

                        if (touchTree != null) {
                            break;
                        }
                    }
                }

                // Off-grid cells return null even if a tree answered.
                if (row < 0 || row >= GameSetting.worldRowNum || column < 0 || column >= GameSetting.worldColumnNum) {
                    touchTree = null;
                }

                return touchTree;
            }

    @Override
    public TouchAble getTouchedBeehiveTree(int touchXReferWorld, int touchYReferWorld, int row, int column) {
        TouchAble touchBeeHiveTree = null;

        for (int i = 0; i < currentRenderSize; i++) {
            // Matches the exact class, so subclasses of BeehiveTree are skipped, unlike the
            // instanceof tests used for fruit trees and ranches.
            if (renderObjectsCombined[i].getClass() == BeehiveTree.class) {
                touchBeeHiveTree = ((BeehiveTree) renderObjectsCombined[i]).detectTouch(touchXReferWorld, touchYReferWorld, row, column);
                if (touchBeeHiveTree != null) {
                    break;
                }
            }
        }


        if (row < 0 || row >= GameSetting.worldRowNum || column < 0 || column >= GameSetting.worldColumnNum) {
            touchBeeHiveTree = null;
        }

        return touchBeeHiveTree;
    }

    @Override
    public TouchAble getTouchedRanch(int touchXReferWorld, int touchYReferWorld, int row, int column) {
        TouchAble touchRanch = null;

        for (int i = 0; i < currentRenderSize; i++) {
            // Any Ranch instance, subclasses included, is tested. The first one in draw order that
            // answers is returned.
            if (renderObjectsCombined[i] instanceof Ranch) {
                touchRanch = ((Ranch) renderObjectsCombined[i]).detectTouch(touchXReferWorld, touchYReferWorld, row, column);

                if (touchRanch != null) {
                    break;
                }
            }
        }

        if (row < 0 || row >= GameSetting.worldRowNum || column < 0 || column >= GameSetting.worldColumnNum) {
            touchRanch = null;
        }

        return touchRanch;
    }

    /**
     * 整理目前需要繪出的物件與背景圖片。
     *
     * @param bottomLeftPointX 下左點位置X
     * @param bottomLeftPointY 下左點位置Y
     * @param width            取得寬度
     * @param height           取得高度
     */
    private void prepareRenderList(int bottomLeftPointX, int bottomLeftPointY, int width, int height) {
        // Called from drawWorldGround every frame. Queued removals are applied here before the
        // visible set is built, so a removed object is neither drawn nor touchable from this frame
        // on.
        currentRenderSize = 0;
        frontDragObject = null;

        for (WorldObject worldObject : removeObjectList) {
            objectList.remove(worldObject);
        }

        removeObjectList.clear();

        for (WorldObject object : objectList) {

            if (object.isInsideArea(bottomLeftPointX, bottomLeftPointY, width, height)) {
                // Only the last dragging object found in the list is kept. Any earlier dragging
                // object is neither in the array nor drawn this frame.
                if (!object.isDraging()) {
                    renderObjectsCombined[currentRenderSize] = object;
                    currentRenderSize++;
                } else {
                    frontDragObject = object;
                }

            }
        }

        // Only the first currentRenderSize entries are sorted; the slots after them may still hold
        // references from earlier frames.
        insertionSort.sort(renderObjectsCombined, currentRenderSize);

        currentRenderLevelOneSize = 0;
        // The filter keeps the sorted order, so level-one specialDraw calls follow the same
        // sequence as the regular draws.
        for (int i = 0; i < currentRenderSize; i++) {
            if (renderObjectsCombined[i].getRenderArrayLevel() == 1) {
                renderObjectsLevelOne[currentRenderLevelOneSize] = renderObjectsCombined[i];
                currentRenderLevelOneSize++;
            }
        }

        //繪圖背景物件

        backgroundRenderSize = 0;
        // A sprite is kept if any of its corners lies in the view, or if it spans the whole view
        // in one axis and meets it in the other.
        for (int i = 0, n = backgroundGraphic.size; i < n; i++) {
            Sprite sprite = backgroundGraphic.get(i);
            int pointOneX = (int) sprite.getX();
            int pointOneY = (int) sprite.getY();
            int pointTowX = (int) (sprite.getX() + sprite.getWidth());
            int pointTowY = (int) (sprite.getY() + sprite.getHeight());
            // The corner checks use inclusive bounds, and the last branch keeps sprites larger
            // than the view. For example, with the view at x 0..1000 and y 0..800, a sprite from
            // (-100,-50) to (1200,300) has no corner inside. It is still kept because it spans the
            // full width and its y range meets the view's.
            if (pointOneX >= bottomLeftPointX && pointOneX <= bottomLeftPointX + width && pointOneY >= bottomLeftPointY && pointOneY <= bottomLeftPointY + height) {
                //P1
                backgroundRenderGraphic[backgroundRenderSize] = sprite;
                backgroundRenderSize++;
            } else if (pointTowX >= bottomLeftPointX && pointTowX <= bottomLeftPointX + width && pointOneY >= bottomLeftPointY && pointOneY <= bottomLeftPointY + height) {
                //P2
                backgroundRenderGraphic[backgroundRenderSize] = sprite;
                backgroundRenderSize++;
            } else if (pointTowX >= bottomLeftPointX && pointTowX <= bottomLeftPointX + width && pointTowY >= bottomLeftPointY && pointTowY <= bottomLeftPointY + height) {
                //P3
                backgroundRenderGraphic[backgroundRenderSize] = sprite;
                backgroundRenderSize++;
            } else if (pointOneX >= bottomLeftPointX && pointOneX <= bottomLeftPointX + width && pointTowY >= bottomLeftPointY && pointTowY <= bottomLeftPointY + height) {
                //P4
                backgroundRenderGraphic[backgroundRenderSize] = sprite;
                backgroundRenderSize++;
            } else if ((pointOneY < bottomLeftPointY && pointTowY > bottomLeftPointY + height && pointOneX <= bottomLeftPointX + width && pointTowX >= bottomLeftPointX)
                    || (pointOneX < bottomLeftPointX && pointTowX > bottomLeftPointX + width && pointOneY <= bottomLeftPointY + height && pointTowY >= bottomLeftPointY)) {
                //橫跨整個區域
                backgroundRenderGraphic[backgroundRenderSize] = sprite;
                backgroundRenderSize++;
            }
        }

    }

    @Override
    public void updateWorld(float delta) {
        // Objects added during this loop should go through postAddWorldObject, and removals
        // through the removal queue, so the list is not modified while it is iterated.
        for (WorldObject object : objectList) {
            object.update(delta);
        }

        for (UiObject uiObject : worldTopUiObjectList) {
            uiObject.update(delta);
        }

        // Queued objects are counted and appended without sorting, then the whole list is
        // merge-sorted once.
        if (addedWorldObjectSize != 0) {
            for (int i = 0; i < addedWorldObjectSize; i++) {
                addObject(addedWorldObjects[i], false);
            }
            addedWorldObjectSize = 0;

            mergeSortWorld();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Resets the tint so a colour left by earlier drawing does not carry into the world.
        batch.setColor(Color.WHITE);

        // The cap means a long stall advances animations by at most a tenth of a second in one
        // frame.
        delta = Gdx.graphics.getDeltaTime();
        if (delta > 0.1)
            delta = 0.1f;


        // Must run first: besides the ground and skins, it rebuilds the render arrays and counts
        // used below.
        drawWorldGround(batch,delta);

        for (int i = 0; i < backgroundRenderSize; i++) {
            backgroundRenderGraphic[i].draw(batch);
        }

        // Layer order is background sprites, then level-one specialDraw, then the sorted objects,
        // then the dragged object on top.
        for (int i = 0; i < currentRenderLevelOneSize; i++) {
            renderObjectsLevelOne[i].specialDraw(batch, delta);
        }

        for (int i = 0; i < currentRenderSize; i++) {
            renderObjectsCombined[i].draw(batch, delta);
        }

        if (frontDragObject != null) {
            frontDragObject.specialDraw(batch, delta);
            frontDragObject.draw(batch, delta);
        }

        // Particles, machine products, helper photos and top UI objects are drawn with
        // straight-alpha blending. Premultiplied-alpha blending (GL_ONE, GL_ONE_MINUS_SRC_ALPHA)
        // is restored after them.
        game.getSkeletonRenderer().setPremultipliedAlpha(false);
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        //繪製世界粒子特效
        tweenEffectTool.drawWorldParticleEffect(batch, delta);
        for (Machine machine : game.getGameSystemDataHolder().getPlayerInformationHolder().getMachineList()) {
            machine.drawProduct(batch, parentAlpha);
        }

        if (game.getGameManager().getTreeHelperPhoto().size() > 0) {
            // The helper photos are drawn only when isOwnWorld reports true.
            if (game.getMessageHandler().isOwnWorld()) {
                for (FacebookPhoto photo : game.getGameManager().getTreeHelperPhoto()) {
                    photo.draw(batch, delta);
                }
            }
        }

        for (UiObject uiObject : worldTopUiObjectList) {
            uiObject.draw(batch, delta);
        }

        game.getSkeletonRenderer().setPremultipliedAlpha(true);
        batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // Drawn last, after the blend mode is restored, so a dragged shop product appears above
        // everything else in the world.
        if(game.getDragShopProductHelper().getIsDraging()){
            game.getDragShopProductHelper().draw(batch,delta);
        }
    }
}

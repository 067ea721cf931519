/*
 * Builds Spine-animated and image-based objects for the alriNo scenes from assets supplied by the
 * game's graphic manager. Each factory method loads skeleton data by path, makes a fresh Skeleton,
 * and collects Animation objects by name or by index into an array in a fixed order. It then wraps
 * them, together with the game's shared skeleton renderer, in a world or UI object placed at 0,0.
 * The only state kept between calls is the lobster's cached AnimationStateData and name array,
 * held in two maps that clearData empties.
 */
package alriNo;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import lordaTec.LordaTec;

import calnoNia.WorldObjectAdSpine;
import calnoNia.WorldObjectSpine;
import calnoNia.building.ConstructionSpine;

import service.GraphicManager;

import uiObject.UIGraphicPartObject;
import uiObject.UISpineGraphic;

public class AlriNoObjectSetupHelper {
    /**
     * Prefix for most asset paths here; the fish-shadow and popup-water paths lie outside it, and
     * the static-image, spine-image and generic spine methods repeat the same prefix as a literal.
     */
    private final String assetBase = "assets/alriNo/";

    private LordaTec game;
    /**
     * Cache keyed by creature name so that later lobsters reuse one AnimationStateData built from
     * the skeleton data; only createLobster reads or writes it.
     */
    private ObjectMap<String, AnimationStateData> animationStateDatas;
    /**
     * Name arrays stored under the same keys as animationStateDatas; the two maps are filled
     * together and cleared together, so a hit in one implies a hit in the other.
     */
    private ObjectMap<String, String[]> animationNames;

    public AlriNoObjectSetupHelper(LordaTec game){
        this.game = game;
        animationStateDatas = new ObjectMap<String, AnimationStateData>(5);
        animationNames = new ObjectMap<String, String[]>(5);
    }

    public WorldObjectSpine createFishShadowSpine(){
        SkeletonData skeletonData = game.getGraphicManager().getSkeletonData("assets/fish/fishShadow");
        Skeleton skeleton = new Skeleton(skeletonData);
        // The order here is the order WorldObjectSpine receives, so index 0 is idle1 and index 1
        // is fishing1. SkeletonData.findAnimation returns null for a name the skeleton lacks, so a
        // misspelt name leaves a null slot rather than failing here.
        Animation[] animations = new Animation[]{
                skeletonData.findAnimation("idle1"),
                skeletonData.findAnimation("fishing1"),
        };
        WorldObjectSpine worldObjectSpine = new WorldObjectSpine(
                skeleton,
                animations,
                game.getSkeletonRenderer(),
                0,
                0);
        return worldObjectSpine;
    }

    public WorldObjectSpine createLureSpine(){
        SkeletonData skeletonData = game.getGraphicManager().getSkeletonData(assetBase+"lure");
        Skeleton skeleton = new Skeleton(skeletonData);
        // The array length is written separately from the name list, so a new name must also raise
        // this count; with 7 slots and 7 names every entry is filled.
        Animation[] animations = new Animation[7];
        String[] animationNames = new String[]{
                "0degree",
                "45degree",
                "90degree",
                "135degree",
                "0degree_drop",
                "0degree_fish_eat",
                "0degree_fish_eat2",
        };

        // Copies names into slots by position, so reordering the names changes which animation
        // sits at each index.
        for (int i=0, n = animations.length;i<n;++i){
            animations[i] = skeletonData.findAnimation(animationNames[i]);
        }

        WorldObjectSpine worldObjectSpine = new WorldObjectSpine(
                skeleton,
                animations,
                game.getSkeletonRenderer(),
                0,
                0);
        return worldObjectSpine;
    }

    public WorldObjectSpine createPelicanSpine(){
        SkeletonData skeletonData = game.getGraphicManager().getSkeletonData(assetBase+"pelican");
        Skeleton skeleton = new Skeleton(skeletonData);
        // Four slots match the four names; a shorter names array would throw
        // ArrayIndexOutOfBoundsException in the loop below.
        Animation[] animations = new Animation[4];
        String[] animationNames = new String[]{
                "dive",
                "idle_1",
                "idle_2",
                "tab",
        };

        for (int i=0, n = animations.length;i<n;++i){
            animations[i] = skeletonData.findAnimation(animationNames[i]);
        }

        WorldObjectSpine worldObjectSpine = new WorldObjectSpine(
                skeleton,
                animations,
                game.getSkeletonRenderer(),
                0,
                0);
        return worldObjectSpine;
    }

    public WorldObjectSpine createLobsterTrapSpine(){
        SkeletonData skeletonData = game.getGraphicManager().getSkeletonData(assetBase+"lobsterTrap");
        Skeleton skeleton = new Skeleton(skeletonData);
        Animation[] animations = new Animation[3];
        String[] animationNames = new String[]{
                "trap_empty_drop",
                "trap_empty_idle",
                "trap_full_idle",
        };

        for (int i=0, n = animations.length;i<n;++i){
            animations[i] = skeletonData.findAnimation(animationNames[i]);
        }

        WorldObjectSpine worldObjectSpine = new WorldObjectSpine(
                skeleton,
                animations,
                game.getSkeletonRenderer(),
                0,
                0);
        // Trap, duck and lobster objects are set to premultiplied alpha, while the fish shadow,
        // lure, pelican and fish net keep the WorldObjectSpine default.
        worldObjectSpine.setIsPreMultuplyAlpha(true);
        return worldObjectSpine;
    }



    public WorldObjectSpine createDuckTrapSpine(){
        SkeletonData skeletonData = game.getGraphicManager().getSkeletonData(assetBase+"duckTrap");
        Skeleton skeleton = new Skeleton(skeletonData);
        // Same drop and idle names as the lobster trap plus trap_dive, which puts trap_full_idle
        // at index 3 here but at index 2 in the lobster trap.
        Animation[] animations = new Animation[4];
        String[] animationNames = new String[]{
                "trap_empty_drop",
                "trap_empty_idle",
                "trap_dive",
                "trap_full_idle",
        };

        for (int i=0, n = animations.length;i<n;++i){
            animations[i] = skeletonData.findAnimation(animationNames[i]);
        }

        WorldObjectSpine worldObjectSpine = new WorldObjectSpine(
                skeleton,
                animations,
                game.getSkeletonRenderer(),
                0,
                0);
        worldObjectSpine.setIsPreMultuplyAlpha(true);
        return worldObjectSpine;
    }



    public Lobster createLobster(){
        SkeletonData skeletonData = game.getGraphicManager().getSkeletonData(assetBase+"lobster");
        Skeleton skeleton = new Skeleton(skeletonData);
        Animation[] animations;
        AnimationState animationState;
        AnimationStateData animationStateData;

        // Animation state data and names are cached per key and shared between lobsters
        String key = "lobster";
        // On later calls both the state data and the names come from the maps, so the array
        // literal below is built only on the first call after construction or clearData.
        animationStateData = animationStateDatas.get(key);

        String[] names = animationNames.get(key);

        if(animationStateData == null){
            names = new String[]{
                    "walk",
                    "surface",
                    "idle_1",
                    "idle_2",
                    "ready_idle_1",
                    "ready_idle_2",
                    "ready_harvest",
                    "ready_slide_dive",
                    };
            // Built once and reused by every later lobster, so mix durations set on it would apply
            // to all lobsters sharing the key.
            animationStateData = new AnimationStateData(skeletonData);
            animationStateDatas.put(key,animationStateData);
            animationNames.put(key, names);
        }
        // Fixed at 8 to match the cached name list; adding a name to that list without changing
        // this count leaves the new name unused.
        animations = new Animation[8];

        for(int i=0,n=animations.length;i<n;++i){
            animations[i] = skeletonData.findAnimation(names[i]);
        }

        // Each lobster gets its own AnimationState over the shared data, so lobsters play
        // animations independently. A lobster made before clearData keeps the data it was built
        // with.
        animationState = new AnimationState(animationStateData);

        WorldObjectAdSpine worldObjectAdSpine = new WorldObjectAdSpine(
                skeleton,
                animations,
                game.getSkeletonRenderer(),
                0,
                0,
                names,
                animationState);

        worldObjectAdSpine.setIsPreMultuplyAlpha(true);
        return new Lobster(game,worldObjectAdSpine);
    }

    public Duck createDuck(){
        SkeletonData skeletonData = game.getGraphicManager().getSkeletonData(assetBase+"duck");
        Skeleton skeleton = new Skeleton(skeletonData);
        String[] animationNames = new String[]{
                "ready",
                "harvest",
                "idle_A",
                "idle_A2",
                "idle_A3",
                "idle_A4",
                "idle_B",
                "idle_C",
                "idle_D",
                "idle_E",
                "idle_F",
        };
        // Sized from the name list, so adding a name here needs no other change to the count.
        Animation[] animations = new Animation[animationNames.length];


        for(int i=0,n=animations.length;i<n;++i){
            animations[i] = skeletonData.findAnimation(animationNames[i]);
        }

        WorldObjectSpine worldObjectSpine = new WorldObjectSpine(
                skeleton,
                animations,
                game.getSkeletonRenderer(),
                0,
                0);
        worldObjectSpine.setIsPreMultuplyAlpha(true);
        Duck duck = new Duck(game, worldObjectSpine);

        return duck;
    }

    public WorldObjectSpine createFishNetSpine(int type){
        SkeletonData skeletonData = game.getGraphicManager().getSkeletonData(assetBase+"fish-net");
        Skeleton skeleton = new Skeleton(skeletonData);
        Animation[] animations = new Animation[3];
        String[] animationNames = new String[]{
                "drop",
                "idle",
                "idle_harvest",
        };

        for (int i=0, n = animations.length;i<n;++i){
            animations[i] = skeletonData.findAnimation(animationNames[i]);
        }

        // Only type 0 selects net_a; every other value, such as 1, 2 or -1, selects net_b.
        if(type == 0){
            skeleton.setSkin("net_a");
        }else{
            skeleton.setSkin("net_b");
        }

        WorldObjectSpine worldObjectSpine = new WorldObjectSpine(
                skeleton,
                animations,
                game.getSkeletonRenderer(),
                0,
                0);
        return worldObjectSpine;
    }

    public UISpineGraphic  createPopupWaterSpine(){
        SkeletonData skeletonData = game.getGraphicManager().getSkeletonData("assets/fish_ui/popup-water");
        Skeleton skeleton = new Skeleton(skeletonData);
        // Popup-water assets come from the fish_ui folder and are wrapped for UI use, with no
        // world position.
        Animation[] animations = new Animation[2];
        String[] animationNames = new String[]{
                "idle",
                "moveout",
        };

        for (int i=0, n = animations.length;i<n;++i){
            animations[i] = skeletonData.findAnimation(animationNames[i]);
        }

        UISpineGraphic spine = new UISpineGraphic(
                skeleton,
                animations,
                game.getSkeletonRenderer());
        return spine;
    }

    public UIGraphicPartObject createUIGraphicObject(String filename, boolean isPreMultiplyAlpha){
        SkeletonData skeletonData = game.getGraphicManager().getSkeletonData(filename);
        Skeleton skeleton = new Skeleton(skeletonData);
        Animation[] animations = new Animation[1];

        // Takes whatever animation comes first in the skeleton data, whatever its name. libGDX
        // Array.get throws IndexOutOfBoundsException if the skeleton has no animations.
        animations[0] = skeletonData.getAnimations().get(0);

        UISpineGraphic spine = new UISpineGraphic(
                skeleton,
                animations,
                game.getSkeletonRenderer()
        );
        spine.setIsPreMultuplyAlpha(isPreMultiplyAlpha);
        // Plays once instead of looping, and premultiplied alpha follows the caller's flag rather
        // than a fixed setting.
        spine.setIsAnimationLoop(false);

        // The graphic part object starts at 0,0 and receives the spine through setupGraphic before
        // it is returned.
        UIGraphicPartObject obj = new UIGraphicPartObject(game,0,0);
        obj.setupGraphic(spine);

        return obj;
    }

    public ConstructionSpine createConstructionSpine(int baseSize){

        // Loads building skeleton data through a separate lookup by enum constant rather than by
        // file path.
        SkeletonData skeletonData = game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.CONSTRUCTION_SPINE);
        Skeleton skeleton = new Skeleton(skeletonData);
        Animation[] animations = new Animation[4];

        // baseSize picks the animation prefix, for example 3 gives 3x3_working, 3x3_working_push,
        // 3x3_ready and 3x3_open in slots 0 to 3. Any other size matches no case, so all four
        // slots stay null.
        switch (baseSize){
            case 2:
                animations[0]=skeletonData.findAnimation("2x2_working");
                animations[1]=skeletonData.findAnimation("2x2_working_push");
                animations[2]=skeletonData.findAnimation("2x2_ready");
                animations[3]=skeletonData.findAnimation("2x2_open");
                break;

            case 3:
                animations[0]=skeletonData.findAnimation("3x3_working");
                animations[1]=skeletonData.findAnimation("3x3_working_push");
                animations[2]=skeletonData.findAnimation("3x3_ready");
                animations[3]=skeletonData.findAnimation("3x3_open");
                break;

            case 4:
                animations[0]=skeletonData.findAnimation("4x4_working");
                animations[1]=skeletonData.findAnimation("4x4_working_push");
                animations[2]=skeletonData.findAnimation("4x4_ready");
                animations[3]=skeletonData.findAnimation("4x4_open");
                break;

        }

        ConstructionSpine spine = new ConstructionSpine(
                game,
                skeleton,
                animations,
                game.getSkeletonRenderer(),
                0,0
        );
        return spine;
    }

    public StaticImageObject createStaticImageObject(String atlaName, String regionName){
        // TextureAtlas.createSprite returns null when the region name is not in the atlas, and
        // that null is passed straight to the StaticImageObject constructor.
        TextureAtlas atlas = game.getGraphicManager().getAtlas("assets/alriNo/"+atlaName);
        StaticImageObject object = new StaticImageObject(atlas.createSprite(regionName));
        return object;
    }

    public SpineImageObject createSpineImageObject(String name){
        SkeletonData data = game.getGraphicManager().getSkeletonData("assets/alriNo/"+name);
        Skeleton skeleton = new Skeleton(data);
        Animation[] animations = new Animation[1];

        // Uses the first animation of the skeleton, as createUIGraphicObject does, and throws if
        // the skeleton has none.
        animations[0] = data.getAnimations().get(0);
        WorldObjectSpine worldObjectSpine = new WorldObjectSpine(
                skeleton,
                animations,
                game.getSkeletonRenderer(),
                0,
                0);
        // Math.random gives a value in [0, 1), so several copies of the same asset start at
        // different points in their loop instead of moving in step.
        worldObjectSpine.setAnimationTime((float)Math.random());
        worldObjectSpine.setIsPreMultuplyAlpha(true);
        SpineImageObject object = new SpineImageObject(worldObjectSpine);
        return object;
    }

    public WorldObjectSpine createSpine(String name){
        // Defaults to the skeleton's first animation.
        return createSpine(name,0);
    }

    public WorldObjectSpine createSpine(String name, int animationIndex){
        SkeletonData data = game.getGraphicManager().getSkeletonData("assets/alriNo/"+name);
        Skeleton skeleton = new Skeleton(data);
        Animation[] animations = new Animation[1];

        // animationIndex counts positions in the skeleton data's animation list; an index at or
        // past its size throws. Unlike createSpineImageObject, premultiplied alpha is not set.
        animations[0] = data.getAnimations().get(animationIndex);
        WorldObjectSpine worldObjectSpine = new WorldObjectSpine(
                skeleton,
                animations,
                game.getSkeletonRenderer(),
                0,
                0);
        worldObjectSpine.setAnimationTime((float)Math.random());
        return worldObjectSpine;
    }

    public TreeAnimatedImageObject createTreeAnimatedImageObject(String name){

        TreeAnimatedImageObject object;

        // Each of the three matched names maps to its own pair of numbers. name must not be null,
        // since equals is called on it.
        if(name.equals("tree-adam-small")){
            object =new TreeAnimatedImageObject(game,
                    1,
                    402);
        }else if(name.equals("tree-adam-big")){
            object =new TreeAnimatedImageObject(game,1,
                    403);
        }else if(name.equals("tree-a-small")){
            object =new TreeAnimatedImageObject(game,0,
                    400);
        }else{
            object =new TreeAnimatedImageObject(game,0,
                    401);
        }

        return object;
    }

    /**
     * After this the next createLobster builds new state data and names. Objects already created
     * keep the ones they hold.
     */
    public void clearData(){
        animationStateDatas.clear();
        animationNames.clear();
    }

}

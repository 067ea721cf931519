/*
 * Builds the on-map visuals for objects identified by an integer number: sprite arrays with a
 * parallel list of per-sprite offsets, Spine animations and skeletons, smoke effects with their
 * offsets, and the footprint array each object occupies. The sprite path needs a set order.
 * setupGraphic creates the sprites and then refills the caller's offset list with one int pair per
 * sprite, in the same index order. flipGraphicList may then mirror those offsets, and
 * setGraphicPosition adds them to a root derived from an anchor point and the footprint from
 * getObjectBase. Skeleton lookups build Spine skeletons from GraphicManager data and reset them to
 * their setup pose, while several building numbers keep one cached skeleton per helper and hand
 * that same object to every caller.
 */
package tool;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;

import lordaTec.LordaTec;

import calnoNia.Obstacle.ObstaclePond;
import calnoNia.building.AchievementCenter;
import calnoNia.building.ConstructionSite;
import calnoNia.building.Mine;
import calnoNia.building.MissionBoard;
import calnoNia.building.NewspaperBox;
import calnoNia.building.Pier;
import calnoNia.building.RoadSideShop;
import calnoNia.building.StorageBarn;
import calnoNia.building.StorageSilo;
import calnoNia.building.TrainBoard;
import calnoNia.building.TrainStation;
import calnoNia.building.Treasure;
import calnoNia.decoration.Decorator;
import calnoNia.machine.BBQGrill;
import calnoNia.machine.Bakery;
import calnoNia.machine.CakeOven;
import calnoNia.machine.CandleMaker;
import calnoNia.machine.CandyMachine;
import calnoNia.machine.CoffeeKiosk;
import calnoNia.machine.Dairy;
import calnoNia.machine.FarmSlot;
import calnoNia.machine.FeedMill;
import calnoNia.machine.HatMaker;
import calnoNia.machine.HoneyExtractor;
import calnoNia.machine.HotDogStand;
import calnoNia.machine.IceCreamMaker;
import calnoNia.machine.JamMaker;
import calnoNia.machine.Jeweler;
import calnoNia.machine.JuicePress;
import calnoNia.machine.Loom;
import calnoNia.machine.MachineEffect;
import calnoNia.machine.PastaKitchen;
import calnoNia.machine.PastaMaker;
import calnoNia.machine.PieOven;
import calnoNia.machine.PopcornPot;
import calnoNia.machine.SaladBar;
import calnoNia.machine.SandwichBar;
import calnoNia.machine.SauceMaker;
import calnoNia.machine.SewingMachine;
import calnoNia.machine.Smelter;
import calnoNia.machine.SmoothieMixer;
import calnoNia.machine.SoupKitchen;
import calnoNia.machine.SugarMill;
import calnoNia.machine.SushiBar;
import calnoNia.plant.BeehiveTree;
import calnoNia.plant.BlackberryTree;
import calnoNia.plant.FruitTree;
import calnoNia.plant.RaspberryTree;
import calnoNia.ranch.BearHouse;
import calnoNia.ranch.ChickenRanch;
import calnoNia.ranch.DeerHouse;
import calnoNia.ranch.DogHouse;
import calnoNia.ranch.DonkeyHouse;
import calnoNia.ranch.GoatRanch;
import calnoNia.ranch.HorseHouse;
import calnoNia.ranch.MilkCowRanch;
import calnoNia.ranch.PigRanch;
import calnoNia.ranch.SheepRanch;

import java.util.LinkedList;

import service.GraphicManager;

public class ObjectGraphicSetupHelper {


    /**
     * Cache slots for getBuildingSkeleton. Each starts null, is filled the first time its building
     * number is requested and is returned as is afterwards. Every caller of that number therefore
     * shares one Skeleton, so moving it with setGraphicPosition or changing its skin or pose is
     * seen by all holders. Nothing in this class clears them, so a cached skeleton lives as long
     * as this helper.
     */
    private Skeleton bakerySkeleton = null;
    private Skeleton barnSkeleton = null;
    private Skeleton dairySkeleton = null;
    private Skeleton treasureSkeleton = null;
    private Skeleton sugarmillSkeleton = null;
    private Skeleton popcornSkeleton = null;
    private Skeleton bbqSkeleton = null;
    private Skeleton pieOvenSkeleton = null;
    private Skeleton loomSkeleton = null;
    private Skeleton cakeovenSkeleton = null;
    private Skeleton juicepressSkeleton = null;
    private Skeleton icecreamSkeleton = null;
    private Skeleton jammakerSkeleton = null;
    private Skeleton jewelerSkeleton = null;
    private Skeleton coffeekioskSkeleton = null;
    private Skeleton sewingMachineSkeleton = null;
    private Skeleton honeyExtractorSkeleton = null;
    private Skeleton centerSkeleton = null;
    private Skeleton siloSkeleton = null;
    private Skeleton beehiveTreeSkeleton = null;
    private Skeleton soupKitchenSkeleton = null;

    /**
     * Cache slots with the same first-request-then-reuse rule, for building numbers 120 to 128 in
     * getBuildingSkeleton.
     */
    private Skeleton candleMakerSkeleton = null;
    private Skeleton candyMachineSkeleton = null;
    private Skeleton sauceMakerSkeleton = null;
    private Skeleton sushiBarSkeleton = null;
    private Skeleton saladBarSkeleton = null;
    private Skeleton sandwichBarSkeleton = null;
    private Skeleton smoothieMixerSkeleton = null;
    private Skeleton pastaMakerSkeleton = null;
    private Skeleton hatMakerSkeleton = null;

    /**
     * Cache slots for building numbers 129 and 130, following the same rule as the fields above.
     */
    private Skeleton pastaKitchenSkeleton = null;
    private Skeleton hotDogStandSkeleton = null;

    /**
     * Every method fetches GraphicManager or the machine effect helper from this object at call
     * time, so the helper keeps no atlas or skeleton data of its own beyond the cached skeletons.
     */
    private LordaTec game;
    /**
     * Created once per helper with the same game object. setupDecoratorGraphic forwards to it, and
     * getSpecialObjGraSetupHelper exposes this same instance.
     */
    private SpecialObjGraSetupHelper specialObjGraSetupHelper;

    /**
     * Both helpers receive the same game reference, so the sprites and skeletons they produce come
     * from one GraphicManager.
     */
    public ObjectGraphicSetupHelper(LordaTec lordaTec){
        this.game = lordaTec;
        specialObjGraSetupHelper = new SpecialObjGraSetupHelper(lordaTec);
    }

    /**
     * Returns the instance built in the constructor rather than a new one, so outside callers and
     * setupDecoratorGraphic act on the same object.
     */
    public SpecialObjGraSetupHelper getSpecialObjGraSetupHelper(){
        return specialObjGraSetupHelper;
    }

    /**
     * Creates the sprites for one object number and, as its last step, refills pointXYDiffList so
     * that entry i holds the offset of graphicList[i] from the root computed by
     * setGraphicPosition. Sprite order is part of the contract: reordering sprites in a case
     * without reordering the twin case in setupPointXYDiffList puts pieces at the wrong offsets.
     * For a number with no case the array stays null, yet the list is still cleared and possibly
     * refilled.
     */
    public Sprite[] setupGraphic(int objectGraphicNo, LinkedList<int[]> pointXYDiffList){
        // Fetched once for the whole switch. Every case below takes its regions from atlases of
        // this manager, chosen by index or by key.
        GraphicManager graphicManager = game.getGraphicManager();
        // Stays null when no case matches, and callers must handle that before setGraphicPosition
        // iterates the array.
        Sprite[] graphicList = null;

        // Scratch reference reused across cases. It holds a freshly created sprite while that
        // sprite is sized or flipped, before it is stored in the array.
        Sprite graphic;
        int i;

        // Some numbers share a case through fall-through; for example, 400 and 2070 get the same
        // small tree. The sprite count of each case must equal the number of offsets its twin case
        // in setupPointXYDiffList adds.
        switch(objectGraphicNo){
            case 0://chicken_ranch
                // Ten sprites in this layout: background at 0, back fence pair at 1 and 2, four
                // ground patterns at 3 to 6, the house at 7 and the front fence pair at 8 and 9.
                // Case 0 of setupPointXYDiffList adds ten offsets in the same order.
                graphicList = new Sprite[10];
                graphic = graphicManager.getAltas(13).createSprite("chicken-ranch-bg");
                // The background is stretched to the footprint: 192 pixels wide and 96 high per
                // unit of base[0], the same units setGraphicPosition uses. If base[0] were 3, the
                // background would be 576 by 288.
                graphic.setSize(ChickenRanch.base[0] * 192, ChickenRanch.base[0] * 96);
                graphicList[0] = graphic;
                graphic  = graphicManager.getAltas(12).createSprite("ranch-fenceA");
                graphicList[1] = graphic;
                graphic = graphicManager.getAltas(12).createSprite("ranch-fenceA");
                // flip toggles the horizontal state of this new sprite, giving the mirrored fence.
                // It sits at offset (275, 138), opposite the unmirrored one at (-4, 139).
                graphic.flip(true, false);
                graphicList[2] = graphic;
                // Each createSprite call yields a separate Sprite, so the four identical pattern
                // sprites can be positioned independently at their own offsets.
                graphicList[3] = graphicManager.getAltas(12).createSprite("ranch-chicken-ground-pattern");
                graphicList[4] = graphicManager.getAltas(12).createSprite("ranch-chicken-ground-pattern");
                graphicList[5] = graphicManager.getAltas(12).createSprite("ranch-chicken-ground-pattern");
                graphicList[6] = graphicManager.getAltas(12).createSprite("ranch-chicken-ground-pattern");
                graphic = graphicManager.getAltas(12).createSprite("ranch-chicken-house");
                graphicList[7] = graphic;
                graphic = graphicManager.getAltas(12).createSprite("ranch-fenceB");
                graphicList[8] = graphic;
                graphic = graphicManager.getAltas(12).createSprite("ranch-fenceB");
                graphic.flip(true, false);
                graphicList[9] = graphic;
                break;
            case 1://milkcow_ranch
                // Twenty-two sprites: background, back fence pair, six stones at 3 to 8, nine
                // grass tufts at 9 to 17, bell at 18, food at 19, then the front fence pair at 20
                // and 21.
                graphicList = new Sprite[22];
                graphic = graphicManager.getAltas(14).createSprite("ranch-bg");
                graphic.setSize(MilkCowRanch.base[0] * 192, MilkCowRanch.base[0] * 96);
                graphicList[0] = graphic;
                graphic  = graphicManager.getAltas(12).createSprite("ranch-cow-fence");
                graphic.flip(true, false);
                graphicList[1] = graphic;
                graphicList[2]  = graphicManager.getAltas(12).createSprite("ranch-cow-fence");
                // Loop bounds are exclusive: i from 3 to 8 gives six stones, and the next loop
                // from 9 to 17 gives nine grass sprites. Together with the fixed entries, they
                // fill all 22 slots exactly.
                for(i = 3; i < 9; i++){
                    graphicList[i] = graphicManager.getAltas(12).createSprite("ranch-stones");
                }
                for(i = 9; i < 18; i++){
                    graphicList[i] = graphicManager.getAltas(12).createSprite("ranch-grass");
                }
                // Bell and food line up with offsets (360, 392) and (482, 247) at the same indices
                // in case 1 of setupPointXYDiffList.
                graphicList[18] = graphicManager.getAltas(12).createSprite("cow-bell");
                graphicList[19] = graphicManager.getAltas(12).createSprite("ranch-milkCow-food");
                graphicList[20] = graphicManager.getAltas(12).createSprite("ranch-cow-fence");
                graphic = graphicManager.getAltas(12).createSprite("ranch-cow-fence");
                graphic.flip(true, false);
                graphicList[21] = graphic;
                break;
            case 2://pig_ranch
                // Fourteen sprites: background, back fence pair, four stones at 3 to 6, three
                // grass at 7 to 9, mud at 10, food at 11 and the front fence pair at 12 and 13.
                graphicList = new Sprite[14];
                graphic = graphicManager.getAltas(14).createSprite("ranch-bg");
                graphic.setSize(PigRanch.base[0] * 192, PigRanch.base[0] * 96);
                graphicList[0] = graphic;
                graphic  = graphicManager.getAltas(12).createSprite("ranch-pig-fence");
                graphic.flip(true, false);
                graphicList[1] = graphic;
                graphicList[2]  = graphicManager.getAltas(12).createSprite("ranch-pig-fence");
                graphicList[3] = graphicManager.getAltas(12).createSprite("ranch-stones");
                graphicList[4] = graphicManager.getAltas(12).createSprite("ranch-stones");
                graphicList[5] = graphicManager.getAltas(12).createSprite("ranch-stones");
                graphicList[6] = graphicManager.getAltas(12).createSprite("ranch-stones");
                graphicList[7] = graphicManager.getAltas(12).createSprite("ranch-grass");
                graphicList[8] = graphicManager.getAltas(12).createSprite("ranch-grass");
                graphicList[9] = graphicManager.getAltas(12).createSprite("ranch-grass");
                graphicList[10] = graphicManager.getAltas(12).createSprite("pig-mud");
                // Mud is enlarged to 125 percent of its region size, so a 100 by 60 region becomes
                // 125 by 75. This changes getWidth, which flipGraphicList reads when it mirrors
                // this sprite's x offset.
                graphicList[10].setSize(graphicList[10].getWidth() * 1.25f, graphicList[10].getHeight() * 1.25f);
                graphicList[11] = graphicManager.getAltas(12).createSprite("ranch-pig-food");
                graphicList[12] = graphicManager.getAltas(12).createSprite("ranch-pig-fence");
                graphic = graphicManager.getAltas(12).createSprite("ranch-pig-fence");
                graphic.flip(true, false);
                graphicList[13] = graphic;

                break;
            case 3://sheep_ranch
                // Eleven sprites: background, back fence pair built from fence-b, food at 3, five
                // grass tufts at 4 to 8 and the front fence pair built from fence-a at 9 and 10.
                graphicList = new Sprite[11];
                graphic = graphicManager.getAltas(14).createSprite("ranch-bg");
                graphic.setSize(SheepRanch.base[0] * 192, SheepRanch.base[0] * 96);
                graphicList[0] = graphic;
                graphicList[1]  = graphicManager.getAltas(12).createSprite("ranch-sheep-fence-b");
                graphic = graphicManager.getAltas(12).createSprite("ranch-sheep-fence-b");
                graphic.flip(true, false);
                graphicList[2] = graphic;
                graphicList[3] = graphicManager.getAltas(12).createSprite("sheep_food");
                graphicList[4] = graphicManager.getAltas(12).createSprite("ranch-goat-grass");
                graphicList[5] = graphicManager.getAltas(12).createSprite("ranch-goat-grass");
                graphicList[6] = graphicManager.getAltas(12).createSprite("ranch-goat-grass");
                graphicList[7] = graphicManager.getAltas(12).createSprite("ranch-goat-grass");
                graphicList[8] = graphicManager.getAltas(12).createSprite("ranch-goat-grass");
                graphicList[9] = graphicManager.getAltas(12).createSprite("ranch-sheep-fence-a");
                graphic = graphicManager.getAltas(12).createSprite("ranch-sheep-fence-a");
                graphic.flip(true, false);
                graphicList[10] = graphic;
                break;
            case 4://goat_ranch
                // Ten sprites: background, back fence pair, five grass tufts at 3 to 7 and the
                // front fence pair at 8 and 9. The mirrored copy is the first entry of the back
                // pair and the second entry of the front pair.
                graphicList = new Sprite[10];
                graphic = graphicManager.getAltas(14).createSprite("ranch-bg");
                graphic.setSize(ChickenRanch.base[0] * 192, ChickenRanch.base[0] * 96);
                graphicList[0] = graphic;
                graphic  = graphicManager.getAltas(12).createSprite("goat-fence");
                graphic.flip(true, false);
                graphicList[1] = graphic;
                graphicList[2]  = graphicManager.getAltas(12).createSprite("goat-fence");
                graphicList[3] = graphicManager.getAltas(12).createSprite("ranch-goat-grass");
                graphicList[4] = graphicManager.getAltas(12).createSprite("ranch-goat-grass");
                graphicList[5] = graphicManager.getAltas(12).createSprite("ranch-goat-grass");
                graphicList[6] = graphicManager.getAltas(12).createSprite("ranch-goat-grass");
                graphicList[7] = graphicManager.getAltas(12).createSprite("ranch-goat-grass");
                graphicList[8] = graphicManager.getAltas(12).createSprite("goat-fence");
                graphic = graphicManager.getAltas(12).createSprite("goat-fence");
                graphic.flip(true, false);
                graphicList[9] = graphic;
                break;
            case 52://mission_board
                // Nineteen sprites: the board at 0, nine task slots at 1 to 9 and nine tick marks
                // at 10 to 18. The tick for the task at index k therefore sits at index k + 9.
                graphicList = new Sprite[19];
                graphic = graphicManager.getAltas(7).createSprite("mission-board");
                // Scaled by 1.275 in both axes, so a 200 by 160 region becomes 255 by 204. Offsets
                // place the lower-left corner, so scaling grows the sprite up and to the right of
                // its offset.
                graphic.setSize(graphic.getWidth() * 1.275f, graphic.getHeight() * 1.275f);
                graphicList[0] = graphic;
                // Task slots are scaled by only 1.1, while the board and ticks use 1.275.
                for(i = 0; i < 9; i++){
                    graphic = graphicManager.getAltas(7).createSprite("mission-task");
                    graphic.setSize(graphic.getWidth() * 1.1f, graphic.getHeight() * 1.1f);
                    graphicList[i + 1] = graphic;
                }
                // Each tick's offset is its task's offset plus (20, 15). For example, task 0 at
                // (80, 170) gets its tick at (100, 185).
                for(i = 0; i < 9; i++){
                    graphic = graphicManager.getAltas(7).createSprite("mission-task-tick");
                    graphic.setSize(graphic.getWidth() * 1.275f, graphic.getHeight() * 1.275f);
                    graphicList[i + 10] = graphic;
                }
                break;
            case 58://roadside_shop
                // Unlike most cases, the size here is absolute, 392 by 366, whatever the size of
                // the region itself.
                graphicList = new Sprite[1];
                graphic = graphicManager.getAltas(6).createSprite("roadside-body");
                graphic.setSize(392, 366);
                graphicList[0] = graphic;
                break;
            case 60://trainboard
                graphicList = new Sprite[4];
                // The trainboard reuses the station body region as its first sprite, followed by
                // three closed wood sprites.
                graphic = graphicManager.getAltas(11).createSprite("buildings-trainstation-2");
                graphicList[0] = graphic;
                graphic = graphicManager.getAltas(11).createSprite("buildings-closeWood");
                // setFlip sets an absolute flip state. On a fresh unflipped sprite, it has the
                // same effect as the flip(true, false) used in the ranch cases.
                graphic.setFlip(true, false);
                graphicList[1] = graphic;
                graphic = graphicManager.getAltas(11).createSprite("buildings-closeWood");
                graphicList[2] = graphic;
                graphic = graphicManager.getAltas(11).createSprite("buildings-closeWood");
                graphicList[3] = graphic;
                // Scaling runs only after all four sprites exist. The body grows by 1.375, so a
                // 200-wide region ends 275 wide.
                graphicList[0].setSize(graphicList[0].getWidth() * 1.375f, graphicList[0].getHeight() * 1.375f);
                // The three wood sprites at 1 to 3 grow by 1.17, so a 100-wide region ends 117
                // wide.
                for(i = 1; i < 4; i++){
                    graphicList[i].setSize(graphicList[i].getWidth() * 1.17f, graphicList[i].getHeight() * 1.17f);
                }
                break;
            case 61://trainstation
                // Two station sprites, both scaled by 1.375. The body uses offset (-73, -12), the
                // same as in the trainboard case, so both start from the same corner.
                graphicList = new Sprite[2];
                graphic = graphicManager.getAltas(11).createSprite("buildings-trainstation-2");
                graphic.setSize(graphic.getWidth() * 1.375f, graphic.getHeight() * 1.375f);
                graphicList[0] = graphic;
                graphic = graphicManager.getAltas(11).createSprite("buildings-trainstation-1");
                graphic.setSize(graphic.getWidth() * 1.375f, graphic.getHeight() * 1.375f);
                graphicList[1] = graphic;
                break;
            case 62: // mine
                // Three sprites built in one array initializer from the same atlas, then scaled
                // together below.
                graphicList = new Sprite[]{
                        graphicManager.getAltas(10).createSprite("mine"),
                        graphicManager.getAltas(10).createSprite("mine-stone"),
                        graphicManager.getAltas(10).createSprite("mine-sand")
                };
                // The for-each loop scales every entry by 1.43 in place, so a 200 by 100 region
                // becomes 286 by 143.
                for(Sprite image : graphicList){
                    image.setSize(image.getWidth() * 1.43f, image.getHeight() * 1.43f);
                }
                break;
            case 63://tom tray
                // A single unscaled sprite. The trailing comma in the initializer is legal Java
                // and adds no element.
                graphicList = new Sprite[]{
                        graphicManager.getAltas(5).createSprite("tom-tray"),
                };
                break;
            case 64://lock
                // Two sprites, each enlarged to 125 percent. setupPointXYDiffList gives both the
                // same offset (-60, -65), so they overlap exactly once positioned.
                graphicList = new Sprite[2];
                graphic = graphicManager.getAltas(60).createSprite("lock");
                graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);
                graphicList[0] = graphic;
                graphic = graphicManager.getAltas(60).createSprite("repaired");
                graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);
                graphicList[1] = graphic;
                break;
            case 65://giftcard stand
                // Assignment order differs from index order: stand a goes to 0, stand c to 1 and
                // stand b to 2. Offset (2, 94) therefore applies to c and (-4, 102) to b.
                graphicList = new Sprite[3];
                graphicList[0] = graphicManager.getAltas(63).createSprite("giftcards_stand_a");
                graphicList[2] = graphicManager.getAltas(63).createSprite("giftcards_stand_b");
                graphicList[1] = graphicManager.getAltas(63).createSprite("giftcards_stand_c");
                // All three stands then get the same 1.25 scale, after every slot has been filled.
                for(i = 0; i < 3; i++){
                    graphicList[i].setSize(graphicList[i].getWidth() * 1.25f, graphicList[i].getHeight() * 1.25f);
                }
                break;
            case 100://farm_plot
                // One unscaled plot sprite, placed at offset (0, 0), exactly at the root.
                graphicList = new Sprite[1];
                graphicList[0] = graphicManager.getAltas(91).createSprite("farm-plot");
                break;

            // Numbers 400 and 2070 fall through to the same five-part small tree. The same pairing
            // exists in setupPointXYDiffList, so both numbers also get identical offsets.
            case 400:
            case 2070:
                graphicList = new Sprite[]{
                        graphicManager.getAltas(0).createSprite("environment-tree-a-small-shadow"),
                        graphicManager.getAltas(0).createSprite("environment-tree-a-small-stump"),
                        graphicManager.getAltas(0).createSprite("environment-tree-a-small-top"),
                        graphicManager.getAltas(0).createSprite("environment-tree-a-small-leaves1"),
                        graphicManager.getAltas(0).createSprite("environment-tree-a-small-leaves2")
                };
                // The loop bound 5 equals the array length above. Adding a part means raising the
                // bound and adding a matching offset.
                for(i = 0; i < 5; i++){
                    graphicList[i].setSize(graphicList[i].getWidth() * 1.2f, graphicList[i].getHeight() * 1.2f);
                }
                break;

            // Same five-part layout as the small tree but with the full-size regions, again shared
            // by two numbers.
            case 401:
            case 2071:
                graphicList = new Sprite[]{
                        graphicManager.getAltas(0).createSprite("environment-tree-a-shadow"),
                        graphicManager.getAltas(0).createSprite("environment-tree-a-stump"),
                        graphicManager.getAltas(0).createSprite("environment-tree-a-top"),
                        graphicManager.getAltas(0).createSprite("environment-tree-a-leaves1"),
                        graphicManager.getAltas(0).createSprite("environment-tree-a-leaves2")
                };
                for(i = 0; i < 5; i++){
                    graphicList[i].setSize(graphicList[i].getWidth() * 1.2f, graphicList[i].getHeight() * 1.2f);
                }
                break;

            case 402:
            case 2067:
                // Four parts in index order: shadow, stump, bottom and top.
                graphicList = new Sprite[4];
                graphicList[0] = graphicManager.getAltas(0).createSprite("environment-tree-b-small-shadow");
                // The shadow is scaled twice, by 4 here and by 1.2 in the loop below, 4.8 in
                // total. A 20 by 10 region ends 96 by 48.
                graphicList[0].setSize(graphicList[0].getWidth() * 4f, graphicList[0].getHeight() * 4f);
                graphicList[1] = graphicManager.getAltas(0).createSprite("environment-tree-b-small-stump");
                graphicList[2] = graphicManager.getAltas(0).createSprite("environment-tree-b-small-bottom");
                graphicList[3] = graphicManager.getAltas(0).createSprite("environment-tree-b-small-top");
                for(i = 0; i < 4; i++){
                    graphicList[i].setSize(graphicList[i].getWidth() * 1.2f, graphicList[i].getHeight() * 1.2f);
                }
                break;

            case 403:
            case 2069:
                // Full-size variant of the previous tree, with the same double scaling of the
                // shadow.
                graphicList = new Sprite[4];
                graphicList[0] = graphicManager.getAltas(0).createSprite("environment-tree-b-shadow");
                graphicList[0].setSize(graphicList[0].getWidth() * 4f, graphicList[0].getHeight() * 4f);
                graphicList[1] = graphicManager.getAltas(0).createSprite("environment-tree-b-stump");
                graphicList[2] = graphicManager.getAltas(0).createSprite("environment-tree-b-bottom");
                graphicList[3] = graphicManager.getAltas(0).createSprite("environment-tree-b-top");
                for(i = 0; i < 4; i++){
                    graphicList[i].setSize(graphicList[i].getWidth() * 1.2f, graphicList[i].getHeight() * 1.2f);
                }
                break;

            case 404:
                // Single obstacle sprites, each scaled by 1.2. Numbers 404 and 406 get non-zero
                // offsets, while 405 sits exactly at the root.
                graphicList = new Sprite[]{
                        graphicManager.getAltas(0).createSprite("environment-stone-a"),
                };
                graphicList[0].setSize(graphicList[0].getWidth() * 1.2f, graphicList[0].getHeight() * 1.2f);
                break;
            case 405:
                graphicList = new Sprite[]{
                        graphicManager.getAltas(0).createSprite("environment-stone-b"),
                };
                graphicList[0].setSize(graphicList[0].getWidth() * 1.2f, graphicList[0].getHeight() * 1.2f);
                break;
            case 406:
                graphicList = new Sprite[]{
                        graphicManager.getAltas(0).createSprite("environment-pond"),
                };
                graphicList[0].setSize(graphicList[0].getWidth() * 1.2f, graphicList[0].getHeight() * 1.2f);
                break;
            // Eight fruit tree numbers delegate sprite creation to FruitTree, which receives this
            // same pointXYDiffList.
            case 1500:
            case 1501:
            case 1502:
            case 1503:
            case 1504:
            case 1505:
            case 1507:
            case 1508:
                // The trailing arguments 0 and true are passed unchanged to both FruitTree calls,
                // here and in setupPointXYDiffList.
                graphicList = FruitTree.setupGraphic(game, objectGraphicNo, pointXYDiffList, 0, true);
                break;
            case 2068:
                // Same regions as 403 but scaled by 1.02 instead of 1.2, with offsets of its own.
                // The shadow ends at 4 times 1.02, which is 4.08 times its region size.
                graphicList = new Sprite[4];
                graphicList[0] = graphicManager.getAltas(0).createSprite("environment-tree-b-shadow");
                graphicList[0].setSize(graphicList[0].getWidth() * 4f, graphicList[0].getHeight() * 4f);
                graphicList[1] = graphicManager.getAltas(0).createSprite("environment-tree-b-stump");
                graphicList[2] = graphicManager.getAltas(0).createSprite("environment-tree-b-bottom");
                graphicList[3] = graphicManager.getAltas(0).createSprite("environment-tree-b-top");
                for(i = 0; i < 4; i++){
                    graphicList[i].setSize(graphicList[i].getWidth() * 1.02f, graphicList[i].getHeight() * 1.02f);
                }
                break;
            case 2087://christmas tree
                // The atlas is picked by a GeneralTexture key rather than an int index. Inside it,
                // the four parts are named only shadow, trunk, bottom and top.
                graphicList = new Sprite[]{
                        graphicManager.getAltas(GraphicManager.GeneralTexture.CHRISTMAS_TREE_U).createSprite("shadow"),
                        graphicManager.getAltas(GraphicManager.GeneralTexture.CHRISTMAS_TREE_U).createSprite("trunk"),
                        graphicManager.getAltas(GraphicManager.GeneralTexture.CHRISTMAS_TREE_U).createSprite("bottom"),
                        graphicManager.getAltas(GraphicManager.GeneralTexture.CHRISTMAS_TREE_U).createSprite("top")
                };
                // Each part is scaled by 1.2. The offsets in setupPointXYDiffList equal those of
                // 2068, whose sprites are scaled by 1.02, so the two trees' parts share corners
                // but differ in size.
                for(i = 0; i < 4; i++){
                    graphicList[i].setSize(graphicList[i].getWidth() * 1.2f, graphicList[i].getHeight() * 1.2f);
                }
                break;
        }

        // Runs for every number, matched or not, and clears the list first. Whatever the list held
        // before, including entries FruitTree.setupGraphic may have added, is replaced by the
        // offsets for this number.
        setupPointXYDiffList(objectGraphicNo, pointXYDiffList);

        // Null when the number had no case. The list may still be non-empty: 9 and 51 have offsets
        // but no sprites in this method.
        return graphicList;
    }

    /**
     * Fills pointXYDiffList with one (x, y) pair per sprite, in the order setupGraphic builds
     * them. setGraphicPosition later adds each pair to the root. Numbers without a case leave the
     * list empty. Because it builds fresh arrays, calling it again restores unmirrored x values
     * after flipGraphicList has rewritten them.
     */
    public void setupPointXYDiffList(int objectGraphicNo, LinkedList<int[]> pointXYDiffList){
        // Clearing first gives the same list however often this is called, instead of appending a
        // second copy, and stops offsets from a previous number from lingering.
        pointXYDiffList.clear();
        switch(objectGraphicNo){
            case 0://chicken_ranch
                // new int[2] is the pair (0, 0), which puts the background at the root. Every pair
                // is a new array because flipGraphicList writes into these arrays in place; one
                // array shared between entries would be mirrored more than once.
                pointXYDiffList.add(new int[2]);
                // The back fence pair sits at x -4 and 275, y 139 and 138. The front pair further
                // down reuses the same x values at y 0.
                pointXYDiffList.add(new int[]{-4, 139});
                pointXYDiffList.add(new int[]{275, 138});
                pointXYDiffList.add(new int[]{78, 78});
                pointXYDiffList.add(new int[]{78, 123});
                pointXYDiffList.add(new int[]{228, 54});
                pointXYDiffList.add(new int[]{283, 116});
                pointXYDiffList.add(new int[]{137, 159});
                pointXYDiffList.add(new int[]{-4, 0});
                pointXYDiffList.add(new int[]{275, 0});
                break;
            case 1://milkcow_ranch
                // Offsets are grouped in fives only for reading. The 22 entries map in order to
                // the background at (3, 1), the fence pair, six stones, nine grass tufts, bell,
                // food and the front fence pair.
                pointXYDiffList.add(new int[]{3, 1});
                pointXYDiffList.add(new int[]{-4, 184});
                pointXYDiffList.add(new int[]{369, 184});
                pointXYDiffList.add(new int[]{567, 207});
                pointXYDiffList.add(new int[]{136, 172});

                pointXYDiffList.add(new int[]{191, 158});
                pointXYDiffList.add(new int[]{196, 219});
                pointXYDiffList.add(new int[]{276, 91});
                pointXYDiffList.add(new int[]{125, 201});
                pointXYDiffList.add(new int[]{263, 289});

                pointXYDiffList.add(new int[]{528, 233});
                pointXYDiffList.add(new int[]{571, 145});
                pointXYDiffList.add(new int[]{48, 184});
                pointXYDiffList.add(new int[]{97, 143});
                pointXYDiffList.add(new int[]{218, 154});

                pointXYDiffList.add(new int[]{161, 207});
                pointXYDiffList.add(new int[]{291, 118});
                pointXYDiffList.add(new int[]{197, 201});
                pointXYDiffList.add(new int[]{360, 392});
                pointXYDiffList.add(new int[]{482, 247});

                // The front fence pair, at x -6 and 369, closes the 22 entries and matches sprites
                // 20 and 21.
                pointXYDiffList.add(new int[]{-6, 0});
                pointXYDiffList.add(new int[]{369, 2});
                break;
            case 2://pig_ranch
                // Fourteen entries matching the pig sprites. Index 10, the mud at (252, 110), is
                // the sprite enlarged to 125 percent.
                pointXYDiffList.add(new int[2]);
                pointXYDiffList.add(new int[]{0, 188});
                pointXYDiffList.add(new int[]{373, 189});
                pointXYDiffList.add(new int[]{413, 294});
                pointXYDiffList.add(new int[]{556, 202});

                pointXYDiffList.add(new int[]{194, 223});
                pointXYDiffList.add(new int[]{133, 175});
                pointXYDiffList.add(new int[]{569, 147});
                pointXYDiffList.add(new int[]{189, 200});
                pointXYDiffList.add(new int[]{139, 177});

                pointXYDiffList.add(new int[]{252, 110});
                pointXYDiffList.add(new int[]{450, 244});
                // Front fence at the root (0, 0), with its mirrored copy 371 pixels to the right.
                pointXYDiffList.add(new int[2]);
                pointXYDiffList.add(new int[]{371, 0});
                break;
            case 3://sheep_ranch
                // Eleven entries for the sheep ranch. The food at index 3 is at (430, 246), and
                // the five grass offsets follow it.
                pointXYDiffList.add(new int[2]);
                pointXYDiffList.add(new int[]{-11, 177});
                pointXYDiffList.add(new int[]{372, 174});
                pointXYDiffList.add(new int[]{430, 246});
                pointXYDiffList.add(new int[]{135, 102});

                pointXYDiffList.add(new int[]{251, 79});
                pointXYDiffList.add(new int[]{440, 105});
                pointXYDiffList.add(new int[]{421, 95});
                pointXYDiffList.add(new int[]{340, 216});
                // The front fence pair at (-19, -15) and (367, -15) starts left of and below the
                // root.
                pointXYDiffList.add(new int[]{-19, -15});

                pointXYDiffList.add(new int[]{367, -15});
                break;
            case 4://goat_ranch
                // Ten entries matching the goat sprites. The front fence pair sits 7 pixels below
                // the root, at x -9 and 277.
                pointXYDiffList.add(new int[2]);
                pointXYDiffList.add(new int[]{-7, 131});
                pointXYDiffList.add(new int[]{277, 131});
                pointXYDiffList.add(new int[]{244, 218});
                pointXYDiffList.add(new int[]{164, 160});

                pointXYDiffList.add(new int[]{111, 144});
                pointXYDiffList.add(new int[]{181, 126});
                pointXYDiffList.add(new int[]{360, 125});
                pointXYDiffList.add(new int[]{-9, -7});
                pointXYDiffList.add(new int[]{277, -7});
                break;
            // Six offsets for number 9, although setupGraphic has no sprite case for it, so the
            // list is filled while the returned array is null. The first and third pairs differ
            // only by one pixel in y.
            case 9://center
                pointXYDiffList.add(new int[]{73, 43});
                pointXYDiffList.add(new int[]{210, 660});
                pointXYDiffList.add(new int[]{73, 44});
                pointXYDiffList.add(new int[]{76, 276});
                pointXYDiffList.add(new int[]{487, 68});

                pointXYDiffList.add(new int[]{178, 660});

                break;
            case 51://storage silo
                // Six offsets for number 51, which likewise has no sprite case in setupGraphic.
                pointXYDiffList.add(new int[]{150, 54});
                pointXYDiffList.add(new int[]{160, 58});
                pointXYDiffList.add(new int[]{ 39, 0});
                pointXYDiffList.add(new int[]{ 47, 42});
                pointXYDiffList.add(new int[]{ 38, 158});
                pointXYDiffList.add(new int[]{ 29, 296});
                break;
            case 52://mission_board
                // Board at (22, 2), then nine task offsets in three rows of three, then nine tick
                // offsets in the same order.
                pointXYDiffList.add(new int[]{22, 2});

                // Within a row, x steps by 53 then 50 and y rises by 27 then 25, so slots run
                // diagonally. The rows are 47 and 50 pixels apart vertically.
                pointXYDiffList.add(new int[]{80, 170});
                pointXYDiffList.add(new int[]{133, 197});
                pointXYDiffList.add(new int[]{183, 222});

                pointXYDiffList.add(new int[]{80, 123});
                pointXYDiffList.add(new int[]{133, 150});
                pointXYDiffList.add(new int[]{183, 175});

                pointXYDiffList.add(new int[]{80, 73});
                pointXYDiffList.add(new int[]{133, 100});
                pointXYDiffList.add(new int[]{183, 125});

                // Tick offsets are the task offsets shifted by (20, 15), in the same order, so
                // tick k lines up with task k.
                pointXYDiffList.add(new int[]{100, 185});
                pointXYDiffList.add(new int[]{153, 212});
                pointXYDiffList.add(new int[]{203, 237});

                pointXYDiffList.add(new int[]{100, 138});
                pointXYDiffList.add(new int[]{153, 165});
                pointXYDiffList.add(new int[]{203, 190});

                pointXYDiffList.add(new int[]{100, 88});
                pointXYDiffList.add(new int[]{153, 115});
                pointXYDiffList.add(new int[]{203, 140});
                break;
            case 58://roadside_shop
                // Single offset for the one roadside sprite.
                pointXYDiffList.add(new int[]{32, 10});
                break;
            case 60://trainboard
                // The body starts 73 pixels left of and 12 below the root. The three wood sprites
                // follow at indices 1 to 3.
                pointXYDiffList.add(new int[]{-73, -12});
                pointXYDiffList.add(new int[]{167, 176});
                pointXYDiffList.add(new int[]{445, 219});
                pointXYDiffList.add(new int[]{402, 405});
                break;
            case 61://trainstation
                pointXYDiffList.add(new int[]{-73, -12});
                pointXYDiffList.add(new int[]{26, 174});
                break;
            case 62://mine
                // Three offsets, in order, for the mine body, stone and sand sprites.
                pointXYDiffList.add(new int[]{145, 30});
                pointXYDiffList.add(new int[]{179, 38});
                pointXYDiffList.add(new int[]{162, 55});
                break;
            case 63:
                // Offset for the single sprite of number 63.
                pointXYDiffList.add(new int[]{33, 13});
                break;

            case 64://lock
                // Identical offsets, so the lock and repaired sprites cover the same spot.
                pointXYDiffList.add(new int[]{-60, -65});
                pointXYDiffList.add(new int[]{-60, -65});
                break;
            case 65://giftcard stand
                // Index 1 is stand c and index 2 is stand b, because of the assignment order in
                // setupGraphic.
                pointXYDiffList.add(new int[]{-10, 3});
                pointXYDiffList.add(new int[]{2, 94});
                pointXYDiffList.add(new int[]{-4, 102});
                break;
            case 100:
                // The farm plot sits exactly at the root.
                pointXYDiffList.add(new int[2]);
                break;

            case 400:
            case 2070:
                // Five offsets for shadow, stump, top and two leaf layers. The leaf layers start
                // left of the root, at x -8 and -6.
                pointXYDiffList.add(new int[]{27, 5});
                pointXYDiffList.add(new int[]{73, 31});
                pointXYDiffList.add(new int[]{41, 58});
                pointXYDiffList.add(new int[]{-8, 102});
                pointXYDiffList.add(new int[]{-6, 97});
                break;
            case 401:
            case 2071:
                // The larger tree reaches further left, with its second leaf layer at x -113.
                pointXYDiffList.add(new int[]{7, -12});
                pointXYDiffList.add(new int[]{55, 25});
                pointXYDiffList.add(new int[]{-10, 74});
                pointXYDiffList.add(new int[]{-96, 184});
                pointXYDiffList.add(new int[]{-113, 119});
                break;

            case 402:
            case 2067:
                // The shadow starts 16 pixels left of and 25 below the root, and the top is placed
                // 173 above it.
                pointXYDiffList.add(new int[]{-16, -25});
                pointXYDiffList.add(new int[]{68, 32});
                pointXYDiffList.add(new int[]{3, 58});
                pointXYDiffList.add(new int[]{43, 173});
                break;

            case 403:
            case 2069:
                // The full-size tree's shadow starts 71 left of and 53 below the root, and its top
                // is at y 267.
                pointXYDiffList.add(new int[]{-71, -53});
                pointXYDiffList.add(new int[]{55, 22});
                pointXYDiffList.add(new int[]{-71, 58});
                pointXYDiffList.add(new int[]{0, 267});
                break;
            case 404:
                // Single offsets for stone a, for stone b at the root and for the pond.
                pointXYDiffList.add(new int[]{40, 26});
                break;
            case 405:
                pointXYDiffList.add(new int[2]);
                break;
            case 406:
                pointXYDiffList.add(new int[]{101, 68});
                break;
            case 1500:
            case 1501:
            case 1502:
            case 1503:
            case 1504:
            case 1505:
            case 1507:
            case 1508:
                // FruitTree fills the list itself after the clear above, using the same trailing
                // arguments as in setupGraphic.
                FruitTree.setupPointXYDiffList(objectGraphicNo, pointXYDiffList,0 , true);
                break;
            case 2068:
                // Offsets for 2068. The 2087 case below repeats them exactly.
                pointXYDiffList.add(new int[]{-42, -43});
                pointXYDiffList.add(new int[]{57, 24});
                pointXYDiffList.add(new int[]{-46, 53});
                pointXYDiffList.add(new int[]{19, 230});
                break;
            case 2087:
                pointXYDiffList.add(new int[]{-42, -43});
                pointXYDiffList.add(new int[]{57, 24});
                pointXYDiffList.add(new int[]{-46, 53});
                pointXYDiffList.add(new int[]{19, 230});
                break;
        }
    }

    /**
     * Decorator sprites and their offsets come entirely from SpecialObjGraSetupHelper. This class
     * adds nothing to the result.
     */
    public Sprite[] setupDecoratorGraphic(int objectGraphicNo, LinkedList<int[]> pointXYDiffList){

        return specialObjGraSetupHelper.setupDecoratorGraphic(objectGraphicNo, pointXYDiffList);
    }

    //************************************
    //setup animation
    //************************************
    public Animation[] getCharacterAnimation(int objectNo){
        // Maps character numbers 500 to 525, and 1007, to the animation array GraphicManager holds
        // for that character spine. Any other number returns null. The numbers match
        // getCharacterSkeleton, so a skeleton and its animations can be fetched with the same
        // number.
        Animation[] animations = null;
        switch(objectNo){
            case 500:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_CHICKEN);
                break;
            case 501:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_MILKCOW);
                break;
            case 502:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_PIG);
                break;
            case 503:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_SHEEP);
                break;
            case 504:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_GOAT);
                break;
            case 505:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_RETRIEVER);
                break;
            case 506:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_TABBYCAT);
                break;
            case 507:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_PINSCHER);
                break;
            case 508:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_CALICOCAT);
                break;
            case 509:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_BAYHORSE);
                break;
            case 510:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_HOUND);
                break;
            case 511:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_TUXEDOCAT);
                break;
            case 512:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_PALOMINO);
                break;
            case 513:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_PINTOHORSE);
                break;
            case 514:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_ANDALUSIAN);
                break;
            case 515:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_BROWNBUNNY);
                break;
            case 516:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_PROVENCEDONKEY);
                break;
            case 517:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_ANATOLIANDONKEY);
                break;
            case 518:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_ANDALUSIANDONKEY);
                break;
            case 519:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_FLUFFYBUNNY);
                break;
            case 520:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_BEARONE_SPINE);
                break;
            case 521:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_BEARTWO_SPINE);
                break;
            case 522:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_BEARTHEE_SPINE);
                break;
            case 523:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_DEERONE_SPINE);
                break;
            case 524:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_DEERTWO_SPINE);
                break;
            case 525:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_DEERTHREE_SPINE);
                break;
            case 1007:
                animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_BEE);
                break;

        }

        // Null for every number without a case.
        return animations;
    }
    
    public Animation[] getBuildingAnimation(int objectNo){
        // Maps building numbers to spine animations. The set differs from getBuildingSkeleton: 9
        // and 51 have cached skeletons there but no case here, so this returns null for them.
        Animation[] animations = null;
        switch(objectNo){
            case 5:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.DOGHOUSE_SPINE);
                break;
            case 6:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.CATHOUSE_SPINE);
                break;
            case 7:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.HORSEHOUSE_SPINE);
                break;
            case 10:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.RABBITHOUSE_SPINE);
                break;
            case 11:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.DONKEYHOUSE_SPINE);
                break;
            case 12:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.BEARHOUSE_SPINE);
                break;
            case 13:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.DEERHOUSE_SPINE);
                break;
            case 50:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.BARN_SPINE);
                break;
            case 66:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.GIFTBOX_SPINE);
                break;
            case 67:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.SP_GIFTBOX_SPINE);
                break;
            case 68:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.BEEHIVE_TREE_SPINE);
                break;
            case 101:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.BAKERY_SPINE);
                break;
            case 102:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.FEEDMILL_SPINE);
                break;
            case 103:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.DAIRY_SPINE);
                break;
            case 104:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.SUGARMILL_SPINE);
                break;
            case 105:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.POPCORN_SPINE);
                break;
            case 106:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.BBQ_SPINE);
                break;
            case 107:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.PIEOVEN_SPINE);
                break;
            case 108:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.LOOM_SPINE);
                break;
            case 109:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.CAKEOVEN_SPINE);
                break;
            case 110:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.SMELTER_SPINE);
                break;
            case 111:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.JUICEPRESS_SPINE);
                break;
            case 112:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.ICECREAM_SPINE);
                break;
            case 113:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.JAMMAKER_SPINE);
                break;
            case 114:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.JEWELER_SPINE);
                break;
            case 115:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.COFFEEKIOSK_SPINE);
                break;
            case 117:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.SEWINGMACHINE_SPINE);
                break;
            case 118:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.HONEY_EXTRACTOR_SPINE);
                break;
            case 119:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.SOUPKITCHEN_SPINE);
                break;
            case 120:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.CANDLEMAKER_SPINE);
                break;
            case 121:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.CANDYMACHINE_SPINE);
                break;
            case 122:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.SAUCEMAKER_SPINE);
                break;
            case 123:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.SUSHI_BAR_SPINE);
                break;
            case 124:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.SALAD_BAR_SPINE);
                break;
            case 125:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.SANDWICH_BAR_SPINE);
                break;
            case 126:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.SMOOTHIE_MIXER_SPINE);
                break;
            case 127:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.PASTA_MAKER_SPINE);
                break;
            case 128:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.HAT_MAKER_SPINE);
                break;
            case 129:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.PASTA_KITCHEN_SPINE);
                break;
            case 130:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.HOT_DOG_STAND_SPINE);
                break;
            case 1506:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.NECTAR_SPINE);
                break;
            case 2500:
                animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.TREASURE_SPINE);
                break;
        }

        return animations;
    }

    public Animation[] getDecoratorAnimation(int objectNo){
        // Maps decorator numbers to spine animations, and returns null for all others.
        Animation[] animations = null;
        switch(objectNo){

            case 2024:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_WATERFALL_SPINE);
                break;
            case 2029:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_POOL_SPINE);
                break;
            case 2030:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_BRIDGE_SPINE);
                break;
            case 2031:
            // The two swing numbers share one animation set; getDecoratorSkeleton tells them apart
            // by skin.
            case 2102:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_SWING_SPINE);
                break;
            case 2042:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_BIRDBATH_SPINE);
                break;
            case 2044:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_FOUNTAIN_SPINE);
                break;
            case 2051:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_CAMPFIRE_SPINE);
                break;
            case 2056:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_GOLDCAT_SPINE);
                break;
            case 2057:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_GOLDCHICKEN_SPINE);
                break;
            case 2058:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_GOLDPIG_SPINE);
                break;
            case 2059:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_GOLDSHEEP_SPINE);
                break;
            case 2078:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_PUMPKINTREE_SPINE);
                break;
            case 2081:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_STATUEBOY_SPINE);
                break;
            case 2088:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_DEER_SPINE);
                break;
            case 2089:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_CAROUSEL_SPINE);
                break;
            case 2090:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_BALLOON_SPINE);
                break;
            case 2096:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_WATERSLIDE_SPINE);
                break;
            case 2104:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_SECRETCOFFIN_SPINE);
                break;
            case 2110:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_SNOWBALL);
                break;
            case 2111:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_SNOWGLOBE);
                break;
            case 2113:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_HEART_POOL_SPINE);
                break;
            case 2114:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_PEARLOFSEA_SPINE);
                break;
            case 2133:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_CELLO_SPINE);
                break;
            case 2134:
            // Four flag numbers share one animation set; skins distinguish them in
            // getDecoratorSkeleton.
            case 2135:
            case 2136:
            case 2137:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_FLAG_SPINE);
                break;
            case 2138:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_GARDEN_TROCH);
                break;
            case 2139:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_GUITAR_SPINE);
                break;
            case 2140:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_PIANO_SPINE);
                break;
            case 2142:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_ROCKEXHIBIT_SPINE);
                break;
            case 2143:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_BAMBOO_FOUNTAIN_SPINE);
                break;
            case 2145:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_SAXOPHONE_SPINE);
                break;
            case 2150:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_BATHOUSE);
                break;
            case 2151:
                animations = game.getGraphicManager().getDecoratorAnimation(GraphicManager.DecorationSpine.DE_PUMKIN_LIGHT);
                break;
        }

        return animations;
    }

    //************************************
    //setup skeleton
    //************************************
    public Skeleton getCharacterSkeleton(int objectNo){
        // Builds a new Skeleton from the character's skeleton data on every call, so each
        // character gets an independent pose and position. Unmatched numbers return null and skip
        // the setup block.
        Skeleton skeleton = null;
        switch(objectNo){
            case 500:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_CHICKEN));
                break;
            case 501:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_MILKCOW));
                break;
            case 502:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_PIG));
                break;
            case 503:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_SHEEP));
                break;
            case 504:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_GOAT));
                break;
            case 505:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_RETRIEVER));
                break;
            case 506:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_TABBYCAT));
                break;
            case 507:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_PINSCHER));
                break;
            case 508:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_CALICOCAT));
                break;
            case 509:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_BAYHORSE));
                break;
            case 510:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_HOUND));
                break;
            case 511:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_TUXEDOCAT));
                break;
            case 512:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_PALOMINO));
                break;
            case 513:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_PINTOHORSE));
                break;
            case 514:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_ANDALUSIAN));
                break;
            case 515:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_BROWNBUNNY));
                break;
            case 516:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_PROVENCEDONKEY));
                break;
            case 517:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_ANATOLIANDONKEY));
                break;
            case 518:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_ANDALUSIANDONKEY));
                break;
            case 519:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_FLUFFYBUNNY));
                break;
            case 520:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_BEARONE_SPINE));
                break;
            case 521:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_BEARTWO_SPINE));
                break;
            case 522:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_BEARTHEE_SPINE));
                break;
            case 523:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_DEERONE_SPINE));
                break;
            case 524:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_DEERTWO_SPINE));
                break;
            case 525:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_DEERTHREE_SPINE));
                break;
            case 1007:
                skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_BEE));
                break;
        }

        // Guards numbers with no case, which leave skeleton null.
        if(skeleton != null){
            // The flip is cleared so every skeleton handed out starts unmirrored.
            skeleton.setFlipX(false);
            // Resets bones and slots to the setup pose stored in the skeleton data.
            skeleton.setToSetupPose();
            // Computes bone world transforms from that pose, so the skeleton can be drawn or
            // queried right away instead of waiting for its first animation update.
            skeleton.updateWorldTransform();
        }

        return skeleton;
    }


    public Skeleton getBuildingSkeleton(int objectNo){
        // Some building numbers get a new skeleton per call, while others reuse the single
        // instance cached in a field, as described for the fields at the top.
        Skeleton skeleton = null;
        switch(objectNo){
            case 5:
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.DOGHOUSE_SPINE));
                break;
            case 6:
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.CATHOUSE_SPINE));
                break;
            case 7:
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.HORSEHOUSE_SPINE));
                break;
            case 9:
                // On the first request for 9 the field is null, so a skeleton is built and stored.
                // Every later request breaks out early with that stored object, which then still
                // passes through the reset block below.
                if(centerSkeleton != null){
                    skeleton = centerSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.CENTER_SPINE));
                centerSkeleton = skeleton;
                break;
            case 10:
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.RABBITHOUSE_SPINE));
                break;
            case 11:
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.DONKEYHOUSE_SPINE));
                break;
            case 12:
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.BEARHOUSE_SPINE));
                break;
            case 13:
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.DEERHOUSE_SPINE));
                break;
            case 50:
                if(barnSkeleton != null){
                    skeleton = barnSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.BARN_SPINE));
                barnSkeleton = skeleton;
                break;
            case 51:
                if(siloSkeleton != null){
                    skeleton = siloSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.SILO_SPINE));
                siloSkeleton = skeleton;
                break;
            case 66:
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.GIFTBOX_SPINE));
                break;
            case 67:
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.SP_GIFTBOX_SPINE));
                break;
            case 68:
                if(beehiveTreeSkeleton != null){
                    skeleton = beehiveTreeSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.BEEHIVE_TREE_SPINE));
                beehiveTreeSkeleton = skeleton;
                break;
            case 101:
                if(bakerySkeleton != null){
                    skeleton = bakerySkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.BAKERY_SPINE));
                bakerySkeleton = skeleton;
                // The skin is set only when the cached instance is first built. A later request
                // returns the instance with whatever skin it carries by then, because the reset
                // block below does not change skins.
                bakerySkeleton.setSkin("lv1");
                break;
            case 102:
                // The feed mill gets a new skeleton on each call, with no skin set.
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.FEEDMILL_SPINE));
                break;
            case 103:
                if(dairySkeleton != null){
                    skeleton = dairySkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.DAIRY_SPINE));
                dairySkeleton = skeleton;
                dairySkeleton.setSkin("lv1");
                break;
            case 104:
                if(sugarmillSkeleton != null){
                    skeleton = sugarmillSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.SUGARMILL_SPINE));
                sugarmillSkeleton = skeleton;
                sugarmillSkeleton.setSkin("lv1");
                break;
            case 105:
                if(popcornSkeleton != null){
                    skeleton = popcornSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.POPCORN_SPINE));
                popcornSkeleton = skeleton;
                popcornSkeleton.setSkin("lv1");
                break;
            case 106:
                if(bbqSkeleton != null){
                    skeleton = bbqSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.BBQ_SPINE));
                bbqSkeleton = skeleton;
                bbqSkeleton.setSkin("lv1");
                break;
            case 107:
                if(pieOvenSkeleton != null){
                    skeleton = pieOvenSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.PIEOVEN_SPINE));
                pieOvenSkeleton = skeleton;
                pieOvenSkeleton.setSkin("lv1");
                break;
            case 108:
                if(loomSkeleton != null){
                    skeleton = loomSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.LOOM_SPINE));
                loomSkeleton = skeleton;
                loomSkeleton.setSkin("lv1");
                break;
            case 109:
                if(cakeovenSkeleton != null){
                    skeleton = cakeovenSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.CAKEOVEN_SPINE));
                cakeovenSkeleton = skeleton;
                cakeovenSkeleton.setSkin("lv1");
                break;
            case 110:
                // The smelter is not cached: each call builds a new skeleton and sets its skin
                // again.
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.SMELTER_SPINE));
                skeleton.setSkin("lv1");
                break;
            case 111:
                if(juicepressSkeleton != null){
                    skeleton = juicepressSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.JUICEPRESS_SPINE));
                juicepressSkeleton = skeleton;
                juicepressSkeleton.setSkin("lv1");
                break;
            case 112:
                if(icecreamSkeleton != null){
                    skeleton = icecreamSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.ICECREAM_SPINE));
                icecreamSkeleton = skeleton;
                icecreamSkeleton.setSkin("lv1");
                break;
            case 113:
                if(jammakerSkeleton != null){
                    skeleton = jammakerSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.JAMMAKER_SPINE));
                jammakerSkeleton = skeleton;
                jammakerSkeleton.setSkin("lv1");
                break;
            case 114:
                if(jewelerSkeleton != null){
                    skeleton = jewelerSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.JEWELER_SPINE));
                jewelerSkeleton = skeleton;
                jewelerSkeleton.setSkin("lv1");
                break;
            case 115:
                if(coffeekioskSkeleton != null){
                    skeleton = coffeekioskSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.COFFEEKIOSK_SPINE));
                coffeekioskSkeleton = skeleton;
                coffeekioskSkeleton.setSkin("lv1");
                break;
            case 117:
                if(sewingMachineSkeleton != null){
                    skeleton = sewingMachineSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.SEWINGMACHINE_SPINE));
                sewingMachineSkeleton = skeleton;
                sewingMachineSkeleton.setSkin("lv1");
                break;
            case 118:
                if(honeyExtractorSkeleton != null){
                    skeleton = honeyExtractorSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.HONEY_EXTRACTOR_SPINE));
                honeyExtractorSkeleton = skeleton;
                honeyExtractorSkeleton.setSkin("lv1");
                break;
            case 119:
                if(soupKitchenSkeleton != null){
                    skeleton = soupKitchenSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.SOUPKITCHEN_SPINE));
                soupKitchenSkeleton = skeleton;
                soupKitchenSkeleton.setSkin("lv1");
                break;
            case 120:
                if(candleMakerSkeleton != null){
                    skeleton = candleMakerSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.CANDLEMAKER_SPINE));
                candleMakerSkeleton = skeleton;
                candleMakerSkeleton.setSkin("lv1");
                break;
            case 121:
                if(candyMachineSkeleton != null){
                    skeleton = candyMachineSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.CANDYMACHINE_SPINE));
                candyMachineSkeleton = skeleton;
                candyMachineSkeleton.setSkin("lv1");
                break;
            case 122:
                if(sauceMakerSkeleton != null){
                    skeleton = sauceMakerSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.SAUCEMAKER_SPINE));
                sauceMakerSkeleton = skeleton;
                sauceMakerSkeleton.setSkin("lv1");
                break;
            case 123:
                if(sushiBarSkeleton != null){
                    skeleton = sushiBarSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.SUSHI_BAR_SPINE));
                sushiBarSkeleton = skeleton;
                sushiBarSkeleton.setSkin("lv1");
                break;
            case 124:
                if(saladBarSkeleton != null){
                    skeleton = saladBarSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.SALAD_BAR_SPINE));
                saladBarSkeleton = skeleton;
                saladBarSkeleton.setSkin("lv1");
                break;
            case 125:
                if(sandwichBarSkeleton != null){
                    skeleton = sandwichBarSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.SANDWICH_BAR_SPINE));
                sandwichBarSkeleton = skeleton;
                sandwichBarSkeleton.setSkin("lv1");
                break;
            case 126:
                if(smoothieMixerSkeleton != null){
                    skeleton = smoothieMixerSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.SMOOTHIE_MIXER_SPINE));
                smoothieMixerSkeleton = skeleton;
                smoothieMixerSkeleton.setSkin("lv1");
                break;
            case 127:
                if(pastaMakerSkeleton != null){
                    skeleton = pastaMakerSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.PASTA_MAKER_SPINE));
                pastaMakerSkeleton = skeleton;
                pastaMakerSkeleton.setSkin("lv1");
                break;
            case 128:
                if(hatMakerSkeleton != null){
                    skeleton = hatMakerSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.HAT_MAKER_SPINE));
                hatMakerSkeleton = skeleton;
                hatMakerSkeleton.setSkin("lv1");
                break;
            case 129:
                if(pastaKitchenSkeleton != null){
                    skeleton = pastaKitchenSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.PASTA_KITCHEN_SPINE));
                pastaKitchenSkeleton = skeleton;
                pastaKitchenSkeleton.setSkin("lv1");
                break;
            case 130:
                if(hotDogStandSkeleton != null){
                    skeleton = hotDogStandSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.HOT_DOG_STAND_SPINE));
                hotDogStandSkeleton = skeleton;
                hotDogStandSkeleton.setSkin("lv1");
                break;
            case 1506:
                // A new skeleton per call, left on its default skin.
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.NECTAR_SPINE));
                break;
            case 2500:
                // Cached like the machines above, but no skin is set on creation.
                if(treasureSkeleton != null){
                    skeleton = treasureSkeleton;
                    break;
                }
                skeleton = new Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.TREASURE_SPINE));
                treasureSkeleton = skeleton;
                break;
        }

        // The reset also runs for cached skeletons. Requesting a cached building again resets the
        // pose of the very object an earlier caller holds.
        if(skeleton != null){
            skeleton.setFlipX(false);
            skeleton.setToSetupPose();
            skeleton.updateWorldTransform();
        }

        return skeleton;
    }


    public Skeleton getDecoratorSkeleton(int objectNo){
        // Decorator skeletons are never cached; each call builds a new one, optionally picking a
        // skin.
        Skeleton skeleton = null;
        switch(objectNo){
            case 2024:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_WATERFALL_SPINE));
                break;
            case 2029:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_POOL_SPINE));
                break;
            case 2030:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_BRIDGE_SPINE));
                break;
            case 2031:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_SWING_SPINE));
                // Numbers 2031 and 2102 share the swing data and differ only in the skin chosen
                // here.
                skeleton.setSkin("shelter");
                break;
            case 2042:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_BIRDBATH_SPINE));
                break;
            case 2044:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_FOUNTAIN_SPINE));
                break;
            case 2051:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_CAMPFIRE_SPINE));
                break;
            case 2056:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_GOLDCAT_SPINE));
                break;
            case 2057:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_GOLDCHICKEN_SPINE));
                break;
            case 2058:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_GOLDPIG_SPINE));
                break;
            case 2059:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_GOLDSHEEP_SPINE));
                break;
            case 2078:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_PUMPKINTREE_SPINE));
                break;
            case 2081:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_STATUEBOY_SPINE));
                break;
            case 2088:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_DEER_SPINE));
                break;
            case 2089:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_CAROUSEL_SPINE));
                break;
            case 2090:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_BALLOON_SPINE));
                break;
            case 2096:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_WATERSLIDE_SPINE));
                break;
            case 2102:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_SWING_SPINE));
                skeleton.setSkin("shelter_golden");
                break;
            case 2104:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_SECRETCOFFIN_SPINE));
                break;
            case 2110:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_SNOWBALL));
                break;
            case 2111:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_SNOWGLOBE));
                break;
            case 2113:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_HEART_POOL_SPINE));
                break;
            case 2114:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_PEARLOFSEA_SPINE));
                break;
            case 2133:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_CELLO_SPINE));
                break;
            case 2134:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_FLAG_SPINE));
                // The four flag numbers share one skeleton data set and pick their look by skin
                // name.
                skeleton.setSkin("chicken");
                break;
            case 2135:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_FLAG_SPINE));
                skeleton.setSkin("pig");
                break;
            case 2136:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_FLAG_SPINE));
                skeleton.setSkin("cow");
                break;
            case 2137:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_FLAG_SPINE));
                skeleton.setSkin("sheep");
                break;
            case 2138:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_GARDEN_TROCH));
                break;
            case 2139:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_GUITAR_SPINE));
                break;
            case 2140:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_PIANO_SPINE));
                break;
            case 2142:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_ROCKEXHIBIT_SPINE));
                break;
            case 2143:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_BAMBOO_FOUNTAIN_SPINE));
                break;
            case 2145:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_SAXOPHONE_SPINE));
                break;
            case 2150:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_BATHOUSE));
                break;
            case 2151:
                skeleton = new Skeleton(game.getGraphicManager().getDecoratorSkeletonData(GraphicManager.DecorationSpine.DE_PUMKIN_LIGHT));
                break;
        }

        // Same reset as for characters and buildings, applied to the new decorator skeleton.
        if(skeleton != null){
            skeleton.setFlipX(false);
            skeleton.setToSetupPose();
            skeleton.updateWorldTransform();
        }

        return skeleton;
    }

    //************************************
    //set graphic initial position
    //************************************
    public void setGraphicPosition(int[] base, int x, int y, Sprite[] graphicList, LinkedList<int[]> pointXYDiffList){
        // Places each sprite at the root plus its offset. rootX is the anchor x unchanged, and
        // rootY is y - 48 * base[0]; with base[0] = 2 and y = 500, rootY is 404. Only base[0] is
        // read. Because 96 * 0.5 is exactly 48, the cast loses nothing for integer input.
        int rootY = (int)(y - base[0] * 96 * 0.5f);
        int rootX = x;
        // i walks the offset list in step with the array, so pointXYDiffList needs at least
        // graphicList.length entries; a shorter list makes LinkedList.get throw. A null array
        // throws at the for-each.
        int i = 0;
        for(Sprite graphic : graphicList){
            // setPosition sets the sprite's lower-left corner, so offsets locate corners, not
            // centres. For example, offset (-4, 139) with root (100, 404) puts the corner at (96,
            // 543).
            graphic.setPosition(pointXYDiffList.get(i)[0] + rootX, pointXYDiffList.get(i)[1] + rootY);
            i++;
        }
    }

    /**
     * Uses the same rootY as the sprite version, but rootX moves right by half the footprint
     * width, 96 * base[0]. With base[0] = 2, x = 100 and y = 500, the skeleton root sits at (292,
     * 404).
     */
    public void setGraphicPosition(int[] base, int x, int y, Skeleton skeleton){
        int rootY = (int)(y - base[0] * 96 * 0.5f);
        int rootX = (int)(x + base[0] * 192 * 0.5f);
        skeleton.setX(rootX);
        skeleton.setY(rootY);
    }

    /**
     * Same as above, with the extra offsets added after the cast. Offsets (10, -5) on the previous
     * example give (302, 399).
     */
    public void setGraphicPosition(int[] base, int x, int y, int offsetX, int offsetY, Skeleton skeleton){
        int rootY = (int)(y - base[0] * 96 * 0.5f) + offsetY;
        int rootX = (int)(x + base[0] * 192 * 0.5f) + offsetX;
        skeleton.setX(rootX);
        skeleton.setY(rootY);
    }

    //************************************
    //building machine effect
    //************************************

    public MachineEffect[] getBuildingEffect(int machineType){
        // Builds smoke effects for machine types 9 and 1003: two effects each, made from separate
        // smoke sprites by the game's machine effect helper. Other types return null. The count
        // must match the rows getBuildingEffectDiffPoints returns for the same type, since
        // setBuildingEffectPosition indexes both arrays together.
        MachineEffect[] machineEffects = null;

        switch (machineType){
            case 9:
                machineEffects = new MachineEffect[]{
                        game.getMachineEffectHelper().getMachineEffect(game.getGraphicManager().getAltas(38).createSprite("smoke-a")),
                        game.getMachineEffectHelper().getMachineEffect(game.getGraphicManager().getAltas(38).createSprite("smoke-a"))
                };
                break;
            // getObjectBase has no case for 1003, so getObjectBase(1003) falls to the default and
            // returns FruitTree.base.
            case 1003:

                machineEffects = new MachineEffect[]{
                        game.getMachineEffectHelper().getMachineEffect(game.getGraphicManager().getAltas(38).createSprite("smoke-a")),
                        game.getMachineEffectHelper().getMachineEffect(game.getGraphicManager().getAltas(38).createSprite("smoke-a"))
                };
                break;
        }
        return machineEffects;
    }

    /**
     * Offsets for the effects above, one row per effect, and null for every other type.
     */
    public int[][] getBuildingEffectDiffPoints(int machineType){
        int[][] machineEffectPosition = null;
        switch(machineType){
            case 9:
                machineEffectPosition = new int[][]{
                        new int[]{0 + 598, 564},
                        new int[]{0 + 598, 564},
                };
                break;
            case 1003:
                machineEffectPosition = new int[][]{
                        new int[]{0 + (-30), 270},
                        new int[]{0 + (-30), 270},
                };
                break;
        }
        return machineEffectPosition;
    }

    /**
     * Positions each effect's graphic at the root plus offset row i. rootX is the parent x without
     * the half-width shift used for skeletons, and rootY is the parent y minus 48 * base[0]. With
     * parent (1000, 800) and base[0] = 4, rootY is 608 and a (598, 564) row lands at (1598, 1172).
     */
    public void setBuildingEffectPosition(MachineEffect[] machineEffects, int[] parentPoint, int[][] diffPoint, int[] base){
        int rootX = parentPoint[0];
        int rootY = (int)(parentPoint[1] - base[0] * 96 * 0.5f);
        // The loop is driven by machineEffects.length, so diffPoint needs at least as many rows.
        // Both arrays are null for unsupported types and would throw here.
        for(int i = 0; i < machineEffects.length; i++){
            machineEffects[i].graphic.setPosition(diffPoint[i][0] + rootX, diffPoint[i][1] + rootY);
        }
    }

    /**
     * Mirrors each x offset inside the flipped bounding box and sets the sprite flip state.
     */
    public static void flipGraphicList(Sprite[] graphicList, LinkedList<int[]> pointXYDiffList, boolean isFlip,
            int flipedRowSize, int flipedColumnSize){
        // The box width is (rows + columns) times 96, half a 192-pixel unit per unit of either
        // side. For example, 3 and 3 give 576.
        int boundBoxWidth = (int)((flipedRowSize + flipedColumnSize) * 192 * 0.5f);
        // k walks graphicList in step with the offsets, so graphicList needs at least as many
        // sprites as the list has entries.
        int k = 0;
        for(int[] xyPos : pointXYDiffList){
            // Mirrors the sprite's left edge across the box. With box 576, x 20 and width 100, the
            // new x is 456. The x is rewritten whatever isFlip is, and y is left alone. Running
            // the method twice with the same box and widths returns x to 20. The int cast drops
            // fractions from scaled widths.
            xyPos[0] = (int)(boundBoxWidth - xyPos[0] - graphicList[k].getWidth());
            // setFlip sets an absolute horizontal state, so any flip applied when the sprite was
            // built is replaced by isFlip.
            graphicList[k].setFlip(isFlip, false);
            k++;
        }
    }


	/**
	 * @Description get object base
	 */
    public int[] getObjectBase(int objectNo){
        // Returns the footprint array for an object number; the positioning methods above read
        // only base[0]. The arrays are static fields of the object classes returned by reference,
        // so every caller with the same number receives the same array, and writing into it
        // changes it for all. Numbers without a case of their own fall to FruitTree.base.
        int[] base;
        switch (objectNo) {
            case 0:
                base = ChickenRanch.base;
                break;
            case 1:
                base = MilkCowRanch.base;
                break;
            case 2:
                base = PigRanch.base;
                break;
            case 3:
                base = SheepRanch.base;
                break;
            case 4:
                base = GoatRanch.base;
                break;
            case 5:
            // Numbers 5, 6 and 10 share DogHouse.base.
            case 6:
            case 10:
                base = DogHouse.base;
                break;
            case 7:
                base = HorseHouse.base;
                break;
            case 9:
                base = AchievementCenter.base;
                break;
            case 11:
                base = DonkeyHouse.base;
                break;
            case 12:
                base = BearHouse.base;
                break;
            case 13:
                base = DeerHouse.base;
                break;
            case 50:
                base = StorageBarn.base;
                break;
            case 51:
                base = StorageSilo.base;
                break;
            case 52:
                base = MissionBoard.base;
                break;
            case 53:
                // Numbers 53, 54 and 55 pick one of three ConstructionSite footprints.
                base = ConstructionSite.base_2X2;
                break;
            case 54:
                base = ConstructionSite.base_3X3;
                break;
            case 55:
                base = ConstructionSite.base_4X4;
                break;
            case 58:
                base = RoadSideShop.base;
                break;
            case 59:
                base = NewspaperBox.base;
                break;
            case 60:
                base = TrainBoard.base;
                break;
            case 61:
                base = TrainStation.base;
                break;
            case 62:
                base = Mine.base;
                break;
            case 64:
                base = Pier.base;
                break;
            case 68:
                base = BeehiveTree.base;
                break;
            case 100:
                base = FarmSlot.base;
                break;
            case 101:
                base = Bakery.base;
                break;
            case 102:
                base = FeedMill.base;
                break;
            case 103:
                base = Dairy.base;
                break;
            case 104:
                base = SugarMill.base;
                break;
            case 105:
                base = PopcornPot.base;
                break;
            case 106:
                base = BBQGrill.base;
                break;
            case 107:
                base = PieOven.base;
                break;
            case 108:
                base = Loom.base;
                break;
            case 109:
                base = CakeOven.base;
                break;
            case 110:
                base = Smelter.base;
                break;
            case 111:
                base = JuicePress.base;
                break;
            case 112:
                base = IceCreamMaker.base;
                break;
            case 113:
                base = JamMaker.base;
                break;
            case 114:
                base = Jeweler.base;
                break;
            case 115:
                base = CoffeeKiosk.base;
                break;
            case 117:
                base = SewingMachine.base;
                break;
            case 118:
                base = HoneyExtractor.base;
                break;
            case 119:
                base = SoupKitchen.base;
                break;
            case 120:
                base = CandleMaker.base;
                break;
            case 121:
                base = CandyMachine.base;
                break;
            case 122:
                base = SauceMaker.base;
                break;
            case 123:
                base = SushiBar.base;
                break;
            case 124:
                base = SaladBar.base;
                break;
            case 125:
                base = SandwichBar.base;
                break;
            case 126:
                base = SmoothieMixer.base;
                break;
            case 127:
                base = PastaMaker.base;
                break;
            case 128:
                base = HatMaker.base;
                break;
            case 129:
                base = PastaKitchen.base;
                break;
            case 130:
                base = HotDogStand.base;
                break;
            case 405:
                // Number 405 gets FruitTree.base explicitly, the same array the default branch
                // returns.
                base = FruitTree.base;
                break;
            case 406:
                base = ObstaclePond.base;
                break;
            case 1501:
                base = BlackberryTree.base;
                break;
            case 1503:
                base = RaspberryTree.base;
                break;
            //decoration diff bases
            case 2019: case 2065:
            // Decorator numbers are grouped by the Decorator footprint they share. Java rejects
            // duplicate case labels, so each number can appear in only one group.
            case 2076: case 2080:
            case 2088: case 2128:
            case 2130: case 2131:
            case 2132: case 2143:
                base = Decorator.base1x2;
                break;
            case 2020: case 2021:
            case 2026: case 2054:
            case 2064: case 2078:
            case 2081: case 2089:
            case 2096: case 2123:
            case 2150:
                base = Decorator.base2x2;
                break;
            case 2023: case 2027:
            case 2048: case 2049:
                base = Decorator.base2x1;
                break;
            case 2024: case 2025:
                base = Decorator.base3x3;
                break;
            case 2029: case 2043:
                base = Decorator.base3x2;
                break;
            case 2030:
                base = Decorator.base3x4;
                break;
            // This group returns base2x1, the same array as the 2023 group above. 2031 and 2102
            // are the two swing numbers.
            case 2031: case 2102:
            case 2120: case 2149:
                base = Decorator.base2x1;
                break;
            case 2108:
                base = Decorator.base3x3;
                break;
            // Numbers 2109, 2140, 2142, 2111 and 2113 all get base2x2, spread over three separate
            // case groups.
            case 2109: case 2140:
            case 2142:
                base = Decorator.base2x2;
                break;
            case 2111:
                base = Decorator.base2x2;
                break;
            case 2113:
                base = Decorator.base2x2;
                break;
            case 2500:
                base = Treasure.base;
                break;
            // Any unlisted number, fruit tree numbers other than 1501 and 1503 included, gets
            // FruitTree.base.
            default:
                base = FruitTree.base;
                break;
        }
        return base;
    }
}

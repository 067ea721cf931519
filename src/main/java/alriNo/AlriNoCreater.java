/*
 * Builds the pond world in two passes and keeps references to its main parts. The first pass reads
 * zone outlines and image placements from two asset text files. It creates twelve fish zones,
 * water spray areas, layered background images, the fixed buildings, a boat, the fisherman,
 * drifting fog and a hidden tutorial arrow, and adds each one to the AlriNo container. The second
 * pass applies server pond data: it unlocks zones, sets up production buildings, storage capacity
 * and stock, and fish model ids. It also keeps the earliest future zone finish time in shared
 * preferences. The second pass writes into objects the first pass created, so the order set in
 * setupAlriNo is required.
 */
package alriNo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.IntMap;

import lordaTec.LordaTec;
import lordaTec.GameObject;

import calnoNia.building.dataHolder.MasteryData;
import calnoNia.character.Fog;
import calnoNia.machine.Machine;

import java.util.Iterator;
import java.util.Map;

import server.communcationObject.worldItem.PondAreaProduction;
import server.communcationObject.worldItem.PondProduction;
import server.communcationObject.worldObject.PondProductionBuilding;

import service.PlayerInformationHolder;
import service.ResourceBundleHandler;

import tool.AABBBoundingBox;
import tool.BoundingBox;

import uiObject.item.ArrowItem;

public class AlriNoCreater {

    /**
     * Gson fills these fields from each image entry by matching JSON keys. A missing key keeps its
     * Java default, so an absent fishZoneId reads as 0 and would attach the image to zone 0;
     * entries that belong to no zone need a negative value.
     */
    public static class ImageData {
        public String name;
        public boolean flipX;
        public boolean flipY;
        public float transparent;
        public int x;
        public int y;
        public int width;
        public int height;
        public float scale;
        public int rotation;
        public int order;
        /**
         * Index into fishZones (0 to 11) used to attach this image to a zone; a negative value
         * attaches it to none.
         */
        public int fishZoneId;
        public int layerIndex;
        /**
         * Only static images use atlasName; spine and tree objects are created from the name
         * alone.
         */
        public String atlasName;
        /**
         * Chooses the object kind: "static", "spine" or "tree". Any other value creates nothing
         * and skips the zone linking below.
         */
        public String type;
    }
    
    private LordaTec game;
    
    // shared preference key of the nearest pond finish time
    public static final String nearstPondFinishTimeKey = "nearest-pond-finish-time";

    // global data related to the world
    private FishZone[] fishZones;
    /**
     * Earliest finish time that was later than the time of its check, or 0 when none has been seen
     * yet. The zero value is treated as "unset" by both update checks.
     */
    private long nearestFinishTime = 0;
    
    private FishCenter fishCenter;
    private LureMaker lureMaker;
    private NetMaker netMaker;
    private Fisherman fisherman;
    private DuckSalon duckSalon;
    private LobsterPool lobsterPool;
    private StorageFT storageFT;
    
    private ArrowItem arrow;
    
    private AlriNo alriNo;
    
    /**
     * Only the empty container is created here; nothing exists in the world until setupAlriNo
     * runs.
     */
    public AlriNoCreater (LordaTec game) {
        this.game = game;
        alriNo = new AlriNo (game);
    }
    
    public AlriNo getAlriNo () {
        return alriNo;
    }
    
    /**
     * Background setup must come first, because setupWorldObjects indexes fishZones and calls the
     * building objects created there.
     */
    public void setupAlriNo () {
        setupWorldBackgroundObjects ();
        setupWorldObjects ();
    }
        
    private void setupWorldBackgroundObjects () {
		JsonParser parser = game.getGsonParser ();
        Gson gson = game.getGson ();
        
        AlriNoObjectSetupHelper alriNoObjectSetupHelper = game.getAlriNoObjectSetupHelper ();
        // load lock data
        String alriNoLockData = game.getAssetManager ().get ("assets/gameData/alriNoLockData.txt", String.class);
        // The lock file's root must be a JSON object, or this cast fails.
        JsonObject jsonObject = (JsonObject) parser.parse (alriNoLockData);
        // Keys lock1 to lock12 fill indices 0 to 11, so every zone key from 1 to 12 must be
        // present.
        fishZones = new FishZone [12];
        
        for (int i = 1; i <= 12; i ++) {
            // Outlines are flat comma lists of x,y pairs, so each list must hold an even count of
            // integers. For example, "10,20,30,40" yields the points (10,20) and (30,40).
            String[] points = jsonObject.get ("lock" + i).getAsString ().split (",");
            String[] subPoints = jsonObject.get ("sublock" + i).getAsString ().split (",");
            
            // Only the first four numbers are read and passed to the AABBBoundingBox constructor
            // in order, so the entry needs at least four.
            String[] AABBBoxData = jsonObject.get ("lockAABB" + i).getAsString ().split (",");
            int[] AABBBoxPoints = new int [4];
            for (int j = 0 ; j < 4; j ++) {
                AABBBoxPoints [j] = Integer.parseInt (AABBBoxData[j]);
            }
            
            AABBBoundingBox aabbBoundingBox = new AABBBoundingBox (
					AABBBoxPoints[0], AABBBoxPoints [1], AABBBoxPoints [2], AABBBoxPoints [3]);
            
            BoundingBox boundingBox = new BoundingBox ();
            for (int j = 0, n = points.length; j < n; j += 2) {
                boundingBox.addPoint (Integer.parseInt (points [j]), Integer.parseInt (points [j + 1]));
            }
            BoundingBox subBoundingBox = new BoundingBox ();
            for (int j = 0, n = subPoints.length; j < n; j += 2) {
                subBoundingBox.addPoint (Integer.parseInt (subPoints [j]), Integer.parseInt (subPoints [j + 1]));
            }
            
            
            // The zone gets its zero-based index, its full and sub outlines and its AABB, and goes
            // into container layer 2.
            fishZones [i - 1] = new FishZone (game, i - 1, boundingBox, subBoundingBox, aabbBoundingBox);
            alriNo.addGameObjectInstant (fishZones [i - 1], 2);
        }
        
        FishZoneExpansionManager fishZoneExpansionManager = game.getFishZoneExpansionManager ();
        // The manager receives this same array, so zone objects changed here are the ones it works
        // on.
        fishZoneExpansionManager.setFishZones (fishZones);
        
        // water spray areas
        for (int i = 99; i < 102; i ++) {
            // Keys lock99, lock100 and lock101 give three spray outlines. They use only a point
            // list, with no sublock or AABB entry, and go into layer 4.
            String[] points = jsonObject.get ("lock" + i).getAsString ().split (",");
            
            BoundingBox boundingBox = new BoundingBox ();
            for (int j = 0, n = points.length; j < n; j += 2) {
                boundingBox.addPoint (Integer.parseInt (points [j]), Integer.parseInt (points [j + 1]));
            }
            WaterSprayBounding waterSprayBounding = new WaterSprayBounding (game, boundingBox);
            alriNo.addGameObjectInstant (waterSprayBounding, 4);
        }
        
        // Sets the global OpenGL line width for all later line drawing, not just for these
        // objects.
        Gdx.gl20.glLineWidth (3.0f);
        
        String alriNoData = game.getAssetManager ().get ("assets/gameData/alriNoData.txt", String.class);
        
        // Reuses the variable for the second file; the lock data is not read again after this
        // point.
        jsonObject = (JsonObject) parser.parse (alriNoData);
        
        // setup background image
        for (int layerIndex = 0; layerIndex < 4; layerIndex ++) {
            // The loop walks the keys layer0 to layer3, but each entry's own layerIndex decides
            // which container layer it joins.
            JsonArray jsonArray = jsonObject.get ("layer" + layerIndex).getAsJsonArray ();
            for (JsonElement jsonElement : jsonArray) {
                ImageData imageData = gson.fromJson (jsonElement, ImageData.class);
                GameObject gameObject = null;
                // The type field must be present, since equals is called on it.
                if (imageData.type.equals ("static")) {
                    StaticImageObject staticImageObject = alriNoObjectSetupHelper.createStaticImageObject (imageData.atlasName, imageData.name);
                    staticImageObject.setSize (imageData.width, imageData.height);
                    staticImageObject.setPosition (imageData.x, imageData.y);
                    staticImageObject.setFlip (imageData.flipX, imageData.flipY);
                    staticImageObject.setAlpha (imageData.transparent);
                    
                    alriNo.addGameObjectInstant (staticImageObject, imageData.layerIndex);
                    gameObject = staticImageObject;
                } else if (imageData.type.equals ("spine")) {
                	SpineImageObject spineImageObject = alriNoObjectSetupHelper.createSpineImageObject (imageData.name);
                	spineImageObject.setPosition (imageData.x, imageData.y);
                	spineImageObject.setFlipX (imageData.flipX);
                	spineImageObject.setScale (imageData.scale);
                	// Called after position, flip and scale are set, so the spine's transform
                	// reflects all three before it is added.
                	spineImageObject.getWorldObjectSpine ().updateTransform ();
                    
                	alriNo.addGameObjectInstant (spineImageObject, imageData.layerIndex);
                	gameObject = spineImageObject;
                } else if (imageData.type.equals ("tree")) {
                    TreeAnimatedImageObject treeImageObject = alriNoObjectSetupHelper.createTreeAnimatedImageObject (imageData.name);
                    // Tree positions are shifted from the stored values: x=100, y=200 places the
                    // tree at (180, 285).
                    treeImageObject.setPosition (imageData.x + 80, imageData.y + 85);
                    
                    alriNo.addGameObjectInstant (treeImageObject, imageData.layerIndex);
                    gameObject = treeImageObject;
                }
                
                // The zone link depends on the name. "water-effect-e" becomes the shining effect,
                // names starting with "lock" become the locker, and any other name becomes a plain
                // component. The first two are cast to SpineImageObject, so those entries must
                // have type "spine".
                if (imageData.fishZoneId >= 0 && gameObject != null) {
                	if (imageData.name.equals ("water-effect-e")) {
                		fishZones [imageData.fishZoneId].setShinningEffect ((SpineImageObject)gameObject);
                	} else if (imageData.name.startsWith ("lock")) {
                		fishZones [imageData.fishZoneId].setLocker ((SpineImageObject)gameObject);
                	} else {
                		fishZones [imageData.fishZoneId].addZoneComponent (gameObject);
                	}
                }
            }
        }
        
        String mainHouseName = "main-house";
        
        // Building placements are keyed by fixed names inside additional_objs; each lookup below
        // needs its key to be present.
        JsonObject groupBuilding = jsonObject.get ("additional_objs").getAsJsonObject ();
        ImageData imageData = gson.fromJson (groupBuilding.get (mainHouseName), ImageData.class);
        
        fishCenter = new FishCenter (game, imageData.name, imageData.x, imageData.y);
        alriNo.addGameObjectInstant (fishCenter, imageData.layerIndex);
        
        String ftStorageN = "tackle-Box";
        ImageData storageImageData = gson.fromJson (groupBuilding.get (ftStorageN), ImageData.class);
        storageFT = new StorageFT (game, storageImageData.name, storageImageData.x, storageImageData.y);
        // Storage starts at level 0; a storage object in the server data later raises it through
        // updateBuildingLevel.
        storageFT.controlBuildingLevel (0);
        alriNo.addGameObjectInstant (storageFT, storageImageData.layerIndex);
        
        String lureMakerN = "lure-Workbench";
        ImageData lureMakerImageData = gson.fromJson (groupBuilding.get (lureMakerN), ImageData.class);
        lureMaker = new LureMaker (game, lureMakerImageData.name, lureMakerImageData.x, lureMakerImageData.y);
        alriNo.addGameObjectInstant (lureMaker, lureMakerImageData.layerIndex);
        
        
        String netMakerN = "net-maker";
        ImageData netMakerImageData = gson.fromJson (groupBuilding.get (netMakerN), ImageData.class);
        // The extra name string ("net-maker-old", and likewise for the pool and salon) is passed
        // as a second name. The duck salon uses fixed names and takes only its position from JSON.
        netMaker = new NetMaker (game, netMakerImageData.name, "net-maker-old", netMakerImageData.x, netMakerImageData.y);
        alriNo.addGameObjectInstant (netMaker, netMakerImageData.layerIndex);
        
        String lobsterPoolN = "lobster-pool";
        ImageData lobsterPoolImageData = gson.fromJson (groupBuilding.get (lobsterPoolN), ImageData.class);
        lobsterPool = new LobsterPool (game, lobsterPoolImageData.name, "lobster-pool-old", lobsterPoolImageData.x, lobsterPoolImageData.y);
        alriNo.addGameObjectInstant (lobsterPool, lobsterPoolImageData.layerIndex);
        
        String duckSalonN = "duck_salon";
        ImageData duckSalonImageData = gson.fromJson (groupBuilding.get (duckSalonN), ImageData.class);
        duckSalon = new DuckSalon (game, "duckSalon", "duckSalonOld", duckSalonImageData.x, duckSalonImageData.y);
        alriNo.addGameObjectInstant (duckSalon, duckSalonImageData.layerIndex);
        
        String fishBoatN = "boat";
        ImageData boatImageData = gson.fromJson (groupBuilding.get (fishBoatN), ImageData.class);
        FishBoat fishBoat = new FishBoat (game, boatImageData.x, boatImageData.y);
        alriNo.addGameObjectInstant (fishBoat, boatImageData.layerIndex);
        
        
        // The fisherman has no JSON entry; it gets a random location and joins layer 3.
        fisherman = new Fisherman (game, "npc-fisherman");
        fisherman.setRanLocation ();
        alriNo.addGameObjectInstant (fisherman, 3);
        
        // These are default states for the three buildings. Server entries in setupWorldObjects
        // can change them through setConstructionState and insertPartObject.
        netMaker.setConstructionState (false, 0);
        lobsterPool.getMachineFSM ().changeState (AlriNoSpecialMachine.FWSpecialMachineState.OLD);
        duckSalon.getMachineFSM ().changeState (AlriNoSpecialMachine.FWSpecialMachineState.OLD);
        
        // Runs only after all zones and buildings exist.
        game.getGameManager ().getFishingManager ().init ();
        
        addFog ();
        
        arrow = new ArrowItem.AlriNoArrow (game, 0, 0);
        // Atlas 71 supplies the arrow sprite. The size is scaled by 1.25 and truncated, so 80x40
        // becomes 100x50. The arrow stays invisible until something shows it.
        arrow.setupGraphic (game.getGraphicManager ().getAltas (71).createSprite ("tutorial-arrow"));
        arrow.setSize ((int) (arrow.getWidth () * 1.25f), (int) (arrow.getHeight () * 1.25f));
        arrow.setIsVisible (false);
        
        alriNo.addGameObjectInstant (arrow, 3); 
        
        ResourceBundleHandler resourceBundleHandler = game.getResourceBundleHandler ();
         
        // Several zones share one name key. For example, zones 0, 6 and 11 all use fisharea-01,
        // and zones 1 to 3 use fisharea-02.
        fishZones [0].setPelicanMessage (resourceBundleHandler.getString ("ui.fisharea-01.name"));
        fishZones [1].setPelicanMessage (resourceBundleHandler.getString ("ui.fisharea-02.name"));
        fishZones [2].setPelicanMessage (resourceBundleHandler.getString ("ui.fisharea-02.name"));
        fishZones [3].setPelicanMessage (resourceBundleHandler.getString ("ui.fisharea-02.name"));
        fishZones [4].setPelicanMessage (resourceBundleHandler.getString ("ui.fisharea-04.name"));
        fishZones [5].setPelicanMessage (resourceBundleHandler.getString ("ui.fisharea-04.name"));
        fishZones [6].setPelicanMessage (resourceBundleHandler.getString ("ui.fisharea-01.name"));
        fishZones [7].setPelicanMessage (resourceBundleHandler.getString ("ui.fisharea-03.name"));
        fishZones [8].setPelicanMessage (resourceBundleHandler.getString ("ui.fisharea-05.name"));
        fishZones [9].setPelicanMessage (resourceBundleHandler.getString ("ui.fisharea-03.name"));
        fishZones [10].setPelicanMessage (resourceBundleHandler.getString ("ui.fisharea-04.name"));
        fishZones [11].setPelicanMessage (resourceBundleHandler.getString ("ui.fisharea-01.name"));
        
        game.getMusciManager ().playFishPondMusic ();
        game.getMusciManager ().playFishPondBirdMusic ();
    }
    
    private void setupWorldObjects () {
        Gson gson = game.getGson ();
        
        // Server pond data held by the message handler, which is disposed at the end of this
        // method.
        JsonObject jsonObject = game.getMessageHandler ().getFishPondData ();
        
        JsonArray jsonArray = jsonObject.get ("pond_object").getAsJsonArray ();
        
        // Used when the data has no storage object; a storage entry replaces it.
        int storageCapacity = 25;
        // Taken once, so every zone's finish time in this pass is compared against the same
        // instant.
        long currentTimeStamp = LordaTec.currentTimeMillis ();
        
        for (JsonElement jsonElement : jsonArray) {
            JsonObject data = jsonElement.getAsJsonObject ();
            
            String subClass = data.get ("sub_class").getAsString ();
            
            if (subClass.equals ("pond_area")) {
                String fishZoneServerId = data.get ("pond_area_id").getAsString ();
                // The last two characters of the server id give the zone, counted from 1, so an id
                // ending in "07" maps to index 6. The suffix must be 01 to 12.
                int fishZoneId = Integer.parseInt (fishZoneServerId.substring (fishZoneServerId.length () - 2, fishZoneServerId.length ())) - 1;
                
                FishZone.FishZoneData fishZoneData = fishZones [fishZoneId].getFishZoneData ();
                
                // Any zone listed by the server is unlocked.
                fishZoneData.isLock = false;
                fishZoneData.finishTime = data.get ("finish_time").getAsLong ();
                
                // Keeps the earliest future time. With nearest at 0, a finish of now+5000 is
                // taken; a later now+3000 replaces it; a finish already past is ignored.
                if ((fishZoneData.finishTime > currentTimeStamp) && (fishZoneData.finishTime < nearestFinishTime || nearestFinishTime == 0)) {
                    nearestFinishTime = fishZoneData.finishTime;
                }
                
                JsonObject productionJsonObject = data.get ("productions").getAsJsonObject ();
                
                // only the first production is used
                Iterator<Map.Entry<String, JsonElement>> it = productionJsonObject.entrySet ().iterator ();
                // The break leaves after the first entry, in the JsonObject's iteration order. An
                // empty productions object leaves the zone's production unchanged.
                while (it.hasNext ()) {
                    Map.Entry<String, JsonElement> entry = it.next ();
                    PondAreaProduction pondAreaProduction = gson.fromJson (entry.getValue (), PondAreaProduction.class);
                    // A comma list with more than one id means net type 1. A single id of
                    // rawproduct-10, -11 or -12 gives 0, 2 or 3. Any other single id keeps the
                    // value Gson read.
                    String[] itemIds = pondAreaProduction.item_ids.split (",");
                    
                    if (itemIds.length > 1) {
                        pondAreaProduction.netType = 1;
                    } else if (itemIds[0].equals ("rawproduct-10")) {
                        pondAreaProduction.netType = 0;
                    } else if (itemIds[0].equals ("rawproduct-11")) {
                        pondAreaProduction.netType = 2;
                    } else if (itemIds[0].equals ("rawproduct-12")) {
                        pondAreaProduction.netType = 3;
                    }
                    
                    fishZoneData.pondAreaProduction = pondAreaProduction;
                    // Net type 0 is expanded to three copies of rawproduct-10; the other types
                    // keep the split ids as they are.
                    if (pondAreaProduction.netType == 0) {
                        pondAreaProduction.item_ids_array = new String [3];
                        for (int i = 0; i < 3; i ++)
                        pondAreaProduction.item_ids_array [i] = "rawproduct-10";
                    } else {
                        pondAreaProduction.item_ids_array = itemIds;
                    }
                    
                    break;
                }
                                
                // Writes back the same object after it was edited in place, so the zone can react
                // to the change.
                fishZones [fishZoneId].setFishZoneData (fishZoneData);
                
            } else if (subClass.equals ("pond_production_building")) {
                PondProduction pondProduction = null;
                
                Machine machine = null;
                AlriNoSpecialMachine fwSpecialMachine = null;
                
                int partType = 0;
                // The whole element is deserialized, not just a nested part, so building fields
                // sit at the top level of the entry.
                PondProductionBuilding pondProductionBuilding = gson.fromJson (jsonElement, PondProductionBuilding.class);
                
                if (pondProductionBuilding.world_object_model_id.equals ("pondproductionbuilding-01")) {
                    lureMaker.set_is_launched (pondProductionBuilding.is_launched);
                    lureMaker.set_capacity (pondProductionBuilding.capacity);
                    lureMaker.set_world_object_id (pondProductionBuilding.pond_production_building_id);
                    
                    // The appearance level comes from the player's mastery data for this model id,
                    // not from the server building entry.
                    MasteryData masteryData = (MasteryData) game.getGameSystemDataHolder ().getWorldInforHolder ().getMasteryData ().get ("pondproductionbuilding-01");
                    lureMaker.setAppearanceLevel (masteryData.getLevel ());

                    machine = lureMaker;
                } else if (pondProductionBuilding.world_object_model_id.equals ("pondproductionbuilding-02")) {
                    netMaker.set_is_launched (pondProductionBuilding.is_launched);
                    netMaker.set_capacity (pondProductionBuilding.capacity);
                    netMaker.set_world_object_id (pondProductionBuilding.pond_production_building_id);
                    
                    MasteryData masteryData = (MasteryData) game.getGameSystemDataHolder ().getWorldInforHolder ().getMasteryData ().get ("pondproductionbuilding-02");
                    netMaker.setAppearanceLevel (masteryData.getLevel ());
                    // Of the two plain machines, only the net maker tracks construction, using
                    // is_launched == 1 and the finish time.
                    netMaker.setConstructionState (pondProductionBuilding.is_launched == 1, pondProductionBuilding.finish_time);
                    
                    machine = netMaker;
                } else if (pondProductionBuilding.world_object_model_id.startsWith ("pondproductionbuilding-03")) {
                    String[] pondProductionBuildingModelIdSplits = pondProductionBuilding.world_object_model_id.split ("-");
                    // Model ids carry a part number: "pondproductionbuilding-03-02" splits into
                    // three parts, and "02" gives partType 1.
                    partType = Integer.parseInt (pondProductionBuildingModelIdSplits[2]) - 1;
                    
                    lobsterPool.insertPartObject (pondProductionBuilding.pond_production_building_id, pondProductionBuilding.finish_time, pondProductionBuilding.is_launched == 1, partType);
                    fwSpecialMachine = lobsterPool;
                    
                } else if (pondProductionBuilding.world_object_model_id.startsWith ("pondproductionbuilding-04")) {
                    String[] pondProductionBuildingModelIdSplits = pondProductionBuilding.world_object_model_id.split ("-");
                    partType = Integer.parseInt (pondProductionBuildingModelIdSplits[2]) - 1;
                    
                    duckSalon.insertPartObject (pondProductionBuilding.pond_production_building_id, pondProductionBuilding.finish_time, pondProductionBuilding.is_launched == 1, partType);
                    fwSpecialMachine = duckSalon;
                }

                // Read for every building entry, so each entry needs a productions object.
                JsonObject productionJsonObject = data.get ("productions").getAsJsonObject ();
                
                // machines take every production, special machines only the first
                Iterator<Map.Entry<String, JsonElement>> it = productionJsonObject.entrySet ().iterator ();
                while (it.hasNext ()) {
                    Map.Entry<String, JsonElement> entry = it.next ();
                    pondProduction = gson.fromJson (entry.getValue (), PondProduction.class);
                    
                    // Plain machines register every production. Special machines digest only the
                    // first, for the part just inserted. If the model id matched none of the
                    // branches, both references stay null and the productions are skipped.
                    if (machine != null) {
                        machine.setupProduction (pondProduction.item_id, pondProduction.pond_production_id, 
                            pondProduction.finish_time, pondProduction.duration);
                    } else if (fwSpecialMachine != null) {
                        fwSpecialMachine.digestProduction (pondProduction, partType);
                        break;
                    }
                }
                
            } else if (subClass.equals ("storage")) {
                // If several storage entries appear, the last one sets the final capacity.
                storageCapacity = data.get ("capacity").getAsInt ();
                storageFT.updateBuildingLevel (storageCapacity);
            }
        }
        
        // initialize the storage
        PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder ().getPlayerInformationHolder ();
        // Storage slot 2 receives the server capacity, or 25 if no storage entry was seen.
        playerInformationHolder.setStoragesCapacity (2, storageCapacity);
        // Emptied first so the stock below replaces the held amounts instead of adding to them.
        playerInformationHolder.emptyFishStorage ();
        
        JsonObject jsonObject2 = jsonObject.get ("pond_stock").getAsJsonObject ();
        
        Iterator<Map.Entry<String, JsonElement>> it = jsonObject2.entrySet ().iterator ();
        
        while (it.hasNext ()) {
            Map.Entry<String, JsonElement> entry = it.next ();
            
            String keyName = entry.getKey ().toString ();
            // Each key is an item id, and its quantity is added with the final flag set to false.
            playerInformationHolder.addItemAmount (keyName, entry.getValue ().getAsJsonObject ().get ("quantity").getAsInt (), false);
        }
        
        AlriNoDataManager alriNoDataManager = game.getGameSystemDataHolder ().getAlriNoDataManager ();
        // Static data is loaded before the fishing data, and the fishing data is read from the
        // same pond object as above.
        alriNoDataManager.initStaticData (game.getMessageHandler ().getFishPondStaticData ());
        alriNoDataManager.initFishingData (jsonObject);
        
        // pass in fish zone model ids
        IntMap<String[]> fishPondDatas = alriNoDataManager.getFishPondDatas ();
        
        // Fish ids are looked up by zone index 0 to 11, and each id is added to its zone.
        for (int i = 0, m = fishZones.length; i < m; i ++) {
            String[] fishIds = fishPondDatas.get (i);
            
            for (int j = 0, n = fishIds.length; j < n; j ++) {
                fishZones [i].addFishModelId (fishIds [j]);
            }
        }
        
        // Saved even when it is still 0, which means no future finish time was found.
        game.getSharedPreference ().editSharePreferences (nearstPondFinishTimeKey, nearestFinishTime);
        
        // Both server payloads are released after their last use here.
        game.getMessageHandler ().disposeFishPondJsonData ();
        game.getMessageHandler ().disposeFishPondStaticData ();
    }
    
    /**
     * Uses the same rule as the load loop and writes the preference only when the value changes.
     * With nearest at now+10000, a finish of now+4000 replaces it; now+20000 or a past time is
     * ignored.
     */
    public void tryUpdateFishZoneFinishTime (long finishTime) {
        if (finishTime > LordaTec.currentTimeMillis () && (finishTime < nearestFinishTime || nearestFinishTime == 0)) {
            nearestFinishTime = finishTime;
            
            game.getSharedPreference ().editSharePreferences (nearstPondFinishTimeKey, nearestFinishTime);
        }
    }
    
    private void addFog () {
        // Fog starts along a line from (-3200, 1600) toward (3200, 4800).
        int nX = -3200, fX = 3200;
        int nY = 1600, fY = 4800;
        
        int diffX = fX - nX, diffY = fY - nY;
        
        float duration = 420;
        
        for (int i = 0; i < 30; i ++) {
            // The step is i/20 of the span across 30 pieces, so the line runs past its end point.
            // i=0 gives (-3200, 1600), i=10 gives (0, 3200), and i=29 gives (6080, 6240).
            int x = (int) (i / 20.0f * diffX + nX);
            int y = (int) (i / 20.0f * diffY + nY);
            
            Sprite sprite;
            // About 15 percent of the pieces use the shadow sprite at 0.2 alpha; the rest use the
            // plain fog image.
            if (Math.random () > 0.85f) {
                sprite = game.getGraphicManager ().getAltas (2).createSprite ("fog_shadow");
                sprite.setColor (1, 1, 1, 0.2f);
            } else {
                sprite = game.getGraphicManager ().getAltas (2).createSprite ("fog_image");
            }
            sprite.setSize (972f, 588f);
            
            Fog fog = new Fog (game, sprite);
            fog.setInitialPosition (x, y);
            // Every piece travels the same offset, (+8160, -4080), from its own start.
            fog.setTargetPosition (x + 8160, y - 4080);
            // A random start time from 0 to 419 within the shared 420 duration keeps the pieces
            // out of step.
            fog.setTime ((int)(Math.random () * duration));
            fog.setDuration (duration);
            
            alriNo.addGameObjectInstant (fog, 4);
        }
    }
    
    /**
     * Empties the container only. The fields here still point at the old objects until setupAlriNo
     * runs again.
     */
    public void clearWorld () {
        alriNo.clear ();
    }
    
    public FishCenter getFishCenter () {
        return fishCenter;
    }
    
    public LureMaker getLureMaker () {
        return lureMaker;
    }

    public NetMaker getNetMaker () {
        return netMaker;
    }
    
    public LobsterPool getLobsterPool () {
        return lobsterPool;
    }
    
    public DuckSalon getDuckSalon () {
        return duckSalon;
    }
    
    public StorageFT getStoragetFT () {
        return storageFT;
    }
    
    public Fisherman getFisherman () {
        return fisherman;
    }
    
    /**
     * Valid indices are 0 to 11 after setup; there is no range check, and the array is null before
     * setupAlriNo.
     */
    public FishZone getFishZone (int index) {
        return fishZones [index];
    }
    
    public ArrowItem getArrowItem () {
        return arrow;
    }
}

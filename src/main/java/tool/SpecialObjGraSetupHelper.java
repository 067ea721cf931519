/*
 * Builds libGDX sprites for decoration objects picked by an integer graphic number, and fills a
 * caller-supplied list with the x/y offsets that go with those sprites. setupDecoratorGraphic is
 * the main entry: it chooses atlas regions and scale factors by number range, hands two-region
 * boundary pieces to commonSetBoundaryGraphic, and ends by calling setupDecoratorPointXYDiffList,
 * which clears and refills the offset list for the same number. Numbers 2115–2119 are tile
 * decorators with 16 variants each; getTileDecoratorGraphicPool builds those sprites and their
 * offsets once into per-instance pools, and getTileDecoratorPositionPool hands back the offsets. A
 * pool has to be built before its offsets are read, and setupDecoratorGraphic does the build first
 * for those numbers. A number with no matching case yields a null sprite array and an empty offset
 * list.
 */
package tool;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;

import java.util.LinkedList;

import service.GraphicManager;

/**
 * Keeps one LordaTec reference for atlas access and five lazily filled pairs of sprite and offset
 * pools, one pair per tile-decorator number 2115–2119; the pools last as long as the instance, so
 * reusing one instance builds each pool only once.
 */
public class SpecialObjGraSetupHelper {
	/**
	 * Source of the GraphicManager for every atlas lookup below; it is dereferenced without a null
	 * check, so the constructor needs a non-null game.
	 */
	private LordaTec game;
	/**
	 * Sixteen region names indexed 0–15, shared by both trail atlases (2115 and 2116). Some names
	 * repeat, and trailFlipXs mirrors exactly one of each pair, so one region serves two variants:
	 * index 1 is "1direction_a" flipped and index 2 is the same region unflipped; 6 and 9, 7 and
	 * 11, 13 and 14 pair the same way.
	 */
	String []trailRegionName = {"0direction", "1direction_a", "1direction_a", "2direction_a",
								"1direction_b", "2direction_b", "2direction_d", "3direction_a",
								"1direction_b", "2direction_d", "2direction_b", "3direction_a", 
								"2direction_c", "3direction_b", "3direction_b", "4direction"
								};

	/**
	 * Horizontal-flip flag for each trail variant, all false by default; the constructor sets 1,
	 * 4, 5, 9, 11 and 14. Its length must match trailRegionName, because the build loops read both
	 * with the same index.
	 */
	boolean []trailFlipXs = new boolean[16];
	/**
	 * Sixteen region names for the three tile atlases (2117–2119): "path_a" everywhere except
	 * "path_d" at 3, "path_c" at 5 and 10, and "path_b" at 12.
	 */
	String []jaTileRegionName = {"path_a", "path_a", "path_a", "path_d",
								 "path_a", "path_c", "path_a", "path_a", 
								 "path_a", "path_a", "path_c", "path_a", 
								 "path_b", "path_a", "path_a",	"path_a"
								};

	/**
	 * Horizontal-flip flag for each tile variant, shared by the brown, bright and white tile
	 * pools; the constructor sets indices 0, 2, 4–7, 11, 13 and 14, and the rest stay false.
	 */
	boolean []jsTileFlipXs = new boolean[16];
	
	/**
	 * Shared sprites for number 2115, filled on the first getTileDecoratorGraphicPool(2115) call;
	 * an empty array means "not built yet".
	 */
	private Array<Sprite> de_trail_shareRegions;
	/**
	 * Offsets for 2115 in step with de_trail_shareRegions, so index i here belongs to sprite i
	 * there.
	 */
	private Array<int[]> de_trail_GXYPoints;
	
	/**
	 * Pool pair for number 2116: same region names and flips as the land trail, but a different
	 * atlas and its own offsets.
	 */
	private Array<Sprite> de_water_trail_shareRegions;
	private Array<int[]> de_water_trail_GXYPoints;
	
	/**
	 * Pool pair for number 2117, built from the brown tile atlas with the jaTile names and flips.
	 */
	private Array<Sprite> de_brown_tile_shareRegions;
	private Array<int[]> de_brown_tile_GXYPoints;
	
	/**
	 * Pool pair for number 2118, built from the bright tile atlas; its offsets match the brown
	 * pool's.
	 */
	private Array<Sprite> de_bright_tile_shareRegions;
	private Array<int[]> de_bright_tile_GXYPoints;
	
	/**
	 * Pool pair for number 2119, built from the white tile atlas; its offsets differ from the
	 * brown pool's only at index 5.
	 */
	private Array<Sprite> de_white_tile_shareRegions;
	private Array<int[]> de_white_tile_GXYPoints;
	
	
	
	/**
	 * Sets up the flip tables and creates all ten empty pools. No atlas is read here; sprites are
	 * created only when a graphic method is first called.
	 */
	public SpecialObjGraSetupHelper(LordaTec g){
		// These six indices are the mirrored member of each repeated trail region; changing one
		// changes that variant in both the land and water trail pools.
		trailFlipXs[1] = true;
		trailFlipXs[4] = true;
		trailFlipXs[5] = true;
		trailFlipXs[9] = true;
		trailFlipXs[11] = true;
		trailFlipXs[14] = true;
		
		
		// Flags for the tile variants. The three tile atlases share this table, so an edit applies
		// to 2117, 2118 and 2119 together.
		jsTileFlipXs[0] = true;
		jsTileFlipXs[2] = true;
		jsTileFlipXs[4] = true;
		jsTileFlipXs[5] = true;
		jsTileFlipXs[6] = true;
		jsTileFlipXs[7] = true;
		jsTileFlipXs[11] = true;
		jsTileFlipXs[13] = true;
		jsTileFlipXs[14] = true;
		
		
		// Stored for later atlas lookups. The pools start empty so that the size checks in
		// getTileDecoratorGraphicPool can detect the first use.
		game = g;
		de_trail_shareRegions = new Array<Sprite>();
		de_trail_GXYPoints = new Array<int[]>();
		
		de_water_trail_shareRegions = new Array<Sprite>();
		de_water_trail_GXYPoints = new Array<int[]>();
		
		de_brown_tile_shareRegions = new Array<Sprite>();
		de_brown_tile_GXYPoints = new Array<int[]>();

		de_bright_tile_shareRegions = new Array<Sprite>();
		de_bright_tile_GXYPoints = new Array<int[]>();
		
		de_white_tile_shareRegions = new Array<Sprite>();
		de_white_tile_GXYPoints = new Array<int[]>();

	}
	
	
	//builds the 16 shared tile sprites and their offsets on first use
	public Array<Sprite> getTileDecoratorGraphicPool(int objectGraphicNo){
		// Remains null when no case matches, and that null is what the method returns.
		Array<Sprite> graphicPool = null;
		switch(objectGraphicNo){
		case 2115:
			// A nonzero size counts as already built, so the 16 sprites are created once per
			// instance and later calls return the same objects.
			if(de_trail_shareRegions.size == 0){
					// Row i is the offset for trail variant i, so there must be at least 16 rows
					// for the loop below; for example, variant 0 gets {27, 10}.
					int [][]pos = {{27, 10},
									 {21, 2},
									 { 8, 2},
									 { 9, 1},
									 {25 ,3},
									 
									 {27 ,6},
									 { 6, 3},
									 {10, 3},
									 { 9, 3},
									 { 9, 4},
									 
									 { 7, 6},
									 { 8, 2}, 
									 { 9, 15},
									 {12, 3},
									 { 5, 3},
									 
									 { 9, 0}
									 
									};
					// One atlas lookup for the whole loop; each createSprite call on it constructs
					// a new Sprite, which is why the results are cached in the pool.
					TextureAtlas trailAtlas = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_TRAIL_U);
					// The loop bound comes from trailRegionName (16 entries), and trailFlipXs and
					// pos are read with the same index, so all three must stay at least that long.
					for(int i = 0; i < trailRegionName.length; i++){
						Sprite graphic = trailAtlas.createSprite(trailRegionName[i]);
						// setFlip sets the flag outright rather than toggling it. For i = 1 the
						// sprite is mirrored, and for i = 2 the same region stays unmirrored.
						graphic.setFlip(trailFlipXs[i], false);
						de_trail_shareRegions.add(graphic);
						// Stores the row array itself. setupDecoratorPointXYDiffList copies its
						// two values into a new array, so callers of that method never hold these
						// rows.
						de_trail_GXYPoints.add(pos[i]);
					}
				}
			// Handed out for 2115 whether it was just built or already existed.
			graphicPool = de_trail_shareRegions;
		break;
			
	case 2116:
		// Water-trail variants, built only on the first request for 2116.
		if(de_water_trail_shareRegions.size == 0){
			// Differs from the land trail at several indices; for example, variant 2 sits at {-4,
			// 0} here against {8, 2} there.
			int [][]pos = {{27, 10},
							 {22, 1},
							 {-4, 0},
							 { 7, 1},
							 {28 ,3},
							 
							 {25 ,5},
							 { 6, 3},
							 {10, 2},
							 { 6, 3},
							 { 7, 2},
							 
							 { 7, 6},
							 { 8, 2}, 
							 { 9, 15},
							 {12, 3},
							 { 7 ,3},
							 
							 { 9, 0}
							 
							};
			// Same region names as the land trail, but they are looked up in the water-trail
			// atlas, so that atlas needs a region for each name.
			TextureAtlas waterTrailAtlas = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_WATER_TRAIL_U);
			// The bound is a literal 16 here, so pos, trailRegionName and trailFlipXs must each
			// hold at least 16 entries.
			for(int i = 0; i < 16; i++){
				Sprite graphic = waterTrailAtlas.createSprite(trailRegionName[i]);
				graphic.setFlip(trailFlipXs[i], false);
				de_water_trail_shareRegions.add(graphic);
				de_water_trail_GXYPoints.add(pos[i]);
			}
		}
		// The water-trail pool is returned, whether it was just built or already existed.
		graphicPool = de_water_trail_shareRegions;
	    break;
		
	case 2117:
		// Brown tile variants, built on the first request for 2117.
		if(de_brown_tile_shareRegions.size == 0){
			// Every variant sits at {0, 0} except index 5 at {92, 0} and index 12 at {0, 48}.
			int [][]pos = {{0,  0},
							 {0, 0},
							 {0, 0},
							 {0, 0},
							 {0 ,0},
							 
							 {92 ,0},
							 {0, 0},
							 {0, 0},
							 {0, 0},
							 {0, 0},
							 
							 {0, 0},
							 {0, 0}, 
							 {0, 48},
							 {0, 0},
							 {0, 0},
							 
							 {0,  0}
							 
							};
			// Loads the brown tile atlas, which supplies the jaTileRegionName regions for this
			// pool.
			TextureAtlas brownTileAtlas = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_JA_BROWN_TILE_U);
			for(int i = 0; i < 16; i++){
				Sprite graphic = brownTileAtlas.createSprite(jaTileRegionName[i]);
				// Enlarges each tile by a quarter before flipping; a 64 by 32 region becomes 80 by
				// 40. Copies made later from the pool with new Sprite keep this size.
				graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);
				graphic.setFlip(jsTileFlipXs[i], false);
				de_brown_tile_shareRegions.add(graphic);
				de_brown_tile_GXYPoints.add(pos[i]);
			}
		}
		// The brown pool is returned, whether it was just built or already existed.
		graphicPool = de_brown_tile_shareRegions;
		break;
		
	case 2118:
		// Bright tile variants, built on the first request for 2118.
		if(de_bright_tile_shareRegions.size == 0){
			// Same offsets as the brown pool: {92, 0} at index 5, {0, 48} at index 12, and {0, 0}
			// elsewhere.
			int [][]pos = {{0,  0},
							 {0, 0},
							 {0, 0},
							 {0, 0},
							 {0 ,0},
							 
							 {92 ,0},
							 {0, 0},
							 {0, 0},
							 {0, 0},
							 {0, 0},
							 
							 {0, 0},
							 {0, 0}, 
							 {0, 48},
							 {0, 0},
							 {0, 0},
							 
							 {0,  0}
							 
							};
			// The local variable is named brownTileAtlas, but this lookup loads the bright tile
			// atlas.
			TextureAtlas brownTileAtlas = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_JA_BRIGHT_TILE_U);
			for(int i = 0; i < 16; i++){
				Sprite graphic = brownTileAtlas.createSprite(jaTileRegionName[i]);
				// Uses the same 1.25 enlargement and the same flip table as the brown pool.
				graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);
				graphic.setFlip(jsTileFlipXs[i], false);
				de_bright_tile_shareRegions.add(graphic);
				de_bright_tile_GXYPoints.add(pos[i]);
			}
		}
		graphicPool = de_bright_tile_shareRegions;
		break;
		
	case 2119:
		// White tile variants, built on the first request for 2119.
		if(de_white_tile_shareRegions.size == 0){
			// Differs from the brown and bright offsets only at index 5, which is {72, 0} here
			// instead of {92, 0}.
			int [][]pos = {{0,  0},
							 {0, 0},
							 {0, 0},
							 {0, 0},
							 {0 ,0},
							 
							 {72 ,0},
							 {0, 0},
							 {0, 0},
							 {0, 0},
							 {0, 0},
							 
							 {0, 0},
							 {0, 0}, 
							 {0, 48},
							 {0, 0},
							 {0, 0},
							 
							 {0,  0}
							 
							};
			// The local variable is named brownTileAtlas, but this lookup loads the white tile
			// atlas.
			TextureAtlas brownTileAtlas = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_JA_WHITE_TILE_U);
			for(int i = 0; i < 16; i++){
				Sprite graphic = brownTileAtlas.createSprite(jaTileRegionName[i]);
				graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);
				graphic.setFlip(jsTileFlipXs[i], false);
				de_white_tile_shareRegions.add(graphic);
				de_white_tile_GXYPoints.add(pos[i]);
			}
		}
		graphicPool = de_white_tile_shareRegions;
		break;
	default: 
		break;
		}
		// Null for any number other than 2115–2119.
		return graphicPool;
	}
	
	/**
	 * Returns the live offset array for a tile-decorator number, or null for any other number. The
	 * array stays empty until getTileDecoratorGraphicPool has run for the same number, so call
	 * that first.
	 */
	public Array<int[]> getTileDecoratorPositionPool(int objectGraphicNo){
		Array<int[]> graphicPosPool = null; 
		switch(objectGraphicNo){
		case 2115:
			graphicPosPool = de_trail_GXYPoints;
			break;
		case 2116:
			graphicPosPool = de_water_trail_GXYPoints;
			break;
		case 2117:
			graphicPosPool = de_brown_tile_GXYPoints;
			break;
		case 2118:
			graphicPosPool = de_bright_tile_GXYPoints;
			break;
		case 2119:
			graphicPosPool = de_white_tile_GXYPoints;
			break;
			default:break;
		}
		return graphicPosPool;
	}
	
	//設定object要繪製的圖片
	public Sprite[]  setupDecoratorGraphic(int objectGraphicNo, LinkedList<int[]> pointXYDiffList){
		// Local shortcut to the manager. Some cases still call game.getGraphicManager() directly,
		// which reaches the same object.
		GraphicManager graphicManager = game.getGraphicManager();
		Sprite[] graphicList = null;
		Sprite graphic;
		// Splits numbers into five ranges: up to 2011, 2012–2023, 2024–2039, 2040–2081, and 2082
		// and above. Numbers below 2000 land in this first branch and match nothing, so they yield
		// null.
		if(objectGraphicNo <= 2011){//類型1
		   switch(objectGraphicNo){
		   case 2000:
			    graphicList = new Sprite[1];
			    // Single-sprite pattern: create the region, scale both sides by one factor, and
			    // store it at index 0. If the atlas has no region with the given name,
			    // createSprite returns null and the setSize call below throws a
			    // NullPointerException.
			    graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_A_U).createSprite("decorations-kegs");
			    // A factor of 1f leaves the region's own size; other cases use factors such as
			    // 1.06f, so an 80-pixel-wide region becomes 84.8.
			    graphic.setSize(graphic.getWidth() * 1f, graphic.getHeight() * 1f);
			    graphicList[0] = graphic;
			    break;
			    
			case 2001:
				graphicList = new Sprite[1];
				graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_A_U).createSprite("decorations-dhalias");
				graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
				graphicList[0] = graphic;
				break;
				
			case 2002:
				graphicList = new Sprite[1];
				graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_B_U).createSprite("decorations-wrenhouse");
				graphic.setSize(graphic.getWidth() * 0.85f, graphic.getHeight() * 0.85f);	
				graphicList[0] = graphic;
				break;
			case 2003:
				graphicList = new Sprite[1];
				graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_A_U).createSprite("decorations-daisies");
				graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);	
				graphicList[0] = graphic;
				break;
		    case 2004:
			    graphicList = new Sprite[1];
			    graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_A_U).createSprite("decorations-haystack");
			    graphic.setSize(graphic.getWidth() * 1.02f, graphic.getHeight() * 1.02f);	
			    graphicList[0] = graphic;
				break;
			case 2005:
				// Boundary piece: commonSetBoundaryGraphic returns five sprites (two edges, one
				// middle, two edges), and the offsets for 2005 are five entries in the same order.
				graphicList = commonSetBoundaryGraphic(game, 
						GraphicManager.GeneralTexture.DECORATOR_MIX_C_U,
						"d-stone-path-p",
						"d-stone-path-s", 1f);		
			    break;
		    case 2006:				
				graphicList = commonSetBoundaryGraphic(game, 
						GraphicManager.GeneralTexture.DECORATOR_MIX_C_U,
						"decoration-fence-post",
						"decoration-fence-slats", 1f);
			    break;	
				
			case 2007:
				graphicList = new Sprite[1];
				graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_B_U).createSprite("decorations-wheelbarrow");
				graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);	
				graphicList[0] = graphic;
				break;
				
			case 2008:
				graphicList = new Sprite[1];
				graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_B_U).createSprite("decorations-lantern");
				graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
				graphicList[0] = graphic;
				
				break;
				
			case 2009:
				graphicList = commonSetBoundaryGraphic(game, GraphicManager.GeneralTexture.DECORATOR_MIX_C_U, 
						"decoration-stonewall-post", "decoration-stonewall-slats", 1.25f);
				
				break;
				
			case 2010:
				graphicList = new Sprite[1];
				graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_A_U).createSprite("decorations-lilylog");
				graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
				graphicList[0] = graphic;
				break;
				
			case 2011:
				graphicList = new Sprite[1];
				graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_B_U).createSprite("decorations-birdhouse");
				graphic.setSize(graphic.getWidth() * 0.85f, graphic.getHeight() * 0.85f);	
				graphicList[0] = graphic;
				break;	
				
		   default:
			   break;
		   }
		  
		}else if(objectGraphicNo <= 2023){//類型2
			switch(objectGraphicNo){
			 case 2012:
				 graphicList = new Sprite[1];
				 graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_B_U).createSprite("decorations-woodpile");
				 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
				 graphicList[0] = graphic;
				 break;
			 case 2013:
				 graphicList = new Sprite[1];
				 graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_A_U).createSprite("decorations-lupines");
				 graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);	
				 graphicList[0] = graphic;
				 break;
			 case 2014:
				 graphicList = new Sprite[1];
				 graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_A_U).createSprite("decorations-haycart");
				 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
				 graphicList[0] = graphic;
				 break;
			 case 2015:
				 graphicList = new Sprite[1];
				 graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_A_U).createSprite("decorations-gazanias");
				 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
				 graphicList[0] = graphic;
				 break;
			 
			 case 2016:
				 graphicList = new Sprite[1];
				 graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_A_U).createSprite("decoration-barrels");
				 graphic.setSize(graphic.getWidth() * 0.935f, graphic.getHeight() * 0.935f);	
				 graphicList[0] = graphic;
				 break;
			
			 case 2017:
				 graphicList = new Sprite[1];
				 graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_D_U).createSprite("d-topiary");
				 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
				 graphicList[0] = graphic;
				 break;
			 case 2018:
				 graphicList = new Sprite[1];
				 graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_B_U).createSprite("decoration-conetopiary");
				 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
				 graphicList[0] = graphic;
				 break;
				 
			 case 2019:
				 graphicList = new Sprite[1];
				 graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_D_U).createSprite("decorator-fresh-hay");
				 graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);	
				 graphicList[0] = graphic;
				 break;
			 case 2020:
				 graphicList = new Sprite[1];
				 graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_D_U).createSprite("decorations-pavilion");
				 graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);	
				 graphicList[0] = graphic;
				 break;
			 case 2021:
				 graphicList = new Sprite[1];
				 graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_D_U).createSprite("decorations-gazebo");
				 graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);	
				 graphicList[0] = graphic;
				 break;
			 case 2022:
				 // The hedge pieces come from a different atlas than the stone and fence
				 // boundaries and are enlarged by 1.25.
				 graphicList = commonSetBoundaryGraphic(game, 
							GraphicManager.GeneralTexture.DECORATOR_MIX_E_U,
							"decoration-hedge-post",
							"decoration-hedge-loop", 1.25f);
				 break;
				
			 case 2023:
				 graphicList = new Sprite[1];
				 graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_B_U).createSprite("decoration-bench");
				 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
				 graphicList[0] = graphic;
				 break;
				 
			default:
				break;	
			}
		}else if(objectGraphicNo <= 2039){//類型3
			switch(objectGraphicNo) 
			{
				 case 2025:
					 graphicList = new Sprite[1];
					 graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_H_U).createSprite("d-big-pond");
					 graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);	
					 graphicList[0] = graphic;
					 break;			
					 
				case 2026:
					 graphicList = new Sprite[1];
					 graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_B_U).createSprite("d-small-pond");
					 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);
					 graphicList[0] = graphic;
					 break;
						
				case 2027:
					 graphicList = new Sprite[1];
					 graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_B_U).createSprite("decorator-gardenbench");
					 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
					 graphicList[0] = graphic;
					 break;
				
				case 2028:
					// Same five-piece result as the other boundary cases; it is only stored
					// through a temporary variable first.
					Sprite[] s6_1 = commonSetBoundaryGraphic(game, GraphicManager.GeneralTexture.DECORATOR_MIX_C_U, 
							"brickwall-post", "brickwall-slats", 1.25f);
					graphicList = s6_1;
					 break;	
					 
				case 2032:
					Sprite[] s6 = commonSetBoundaryGraphic(game, GraphicManager.GeneralTexture.DECORATOR_MIX_C_U, 
							"goldwall-post", "goldwall-slats", 1.25f);
					graphicList = s6;
					 break;	
					 
				case 2033:
					graphicList = commonSetBoundaryGraphic(game, 
							GraphicManager.GeneralTexture.DECORATOR_MIX_C_U,
							"d-gold-path-p",
							"d-gold-path-s", 1f);		
					break;
					
				case 2034:
				
					graphicList = commonSetBoundaryGraphic(game, 
							GraphicManager.GeneralTexture.DECORATOR_MIX_F_U,
							"decoration-flower-hedge-post",
							"decoration-flower-hedge-loop", 1.25f);		
					break;
				case 2035:
					graphicList = commonSetBoundaryGraphic(game, 
							GraphicManager.GeneralTexture.DECORATOR_MIX_G_U,
							"rosefence-white-post",
							"rosefence-white-loop", 1.25f);
					break;
				case 2036:
					graphicList = commonSetBoundaryGraphic(game, 
							GraphicManager.GeneralTexture.DECORATOR_MIX_G_U,
							"rosefence-Orange-post",
							"rosefence-Orange-loop", 1.25f);
					break;
				case 2037:
					// The four rose-fence colours from 2035 to 2039 differ only in region names,
					// and all of them share one set of offsets.
					graphicList = commonSetBoundaryGraphic(game, 
							GraphicManager.GeneralTexture.DECORATOR_MIX_G_U,
							"rosefence-yellow-post",
							"rosefence-yellow-loop", 1.25f);
					break;
				case 2038:
					graphicList = commonSetBoundaryGraphic(game, 
							GraphicManager.GeneralTexture.DECORATOR_MIX_G_U,
							"rosefence-red-post",
							"rosefence-red-loop", 1.25f);
					break;
				case 2039:
					graphicList = commonSetBoundaryGraphic(game, 
							GraphicManager.GeneralTexture.DECORATOR_MIX_G_U,
							"rosefence-Pink-post",
							"rosefence-pink-loop", 1.25f);
					break;
				
				default:
					break;
				}
				
			}else if(objectGraphicNo < 2082){ //類型4
				switch(objectGraphicNo){
					case 2040:
				 // Builds the trail-path boundary by hand in the same order as
				 // commonSetBoundaryGraphic: flipped edge, edge, middle "d-trail-path-p", edge,
				 // flipped edge.
				 graphicList = new Sprite[5];  
		         Sprite generalGraphic = null;
				 
				   generalGraphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_C_U).createSprite("d-trail-path-s");
				   // flip toggles the current state; a freshly created sprite starts unflipped, so
				   // this leaves it mirrored horizontally.
				   generalGraphic.flip(true, false);
				   graphicList[0] = generalGraphic;
				   
				   generalGraphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_C_U).createSprite("d-trail-path-s");
				   graphicList[1] = generalGraphic;
				   
				   generalGraphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_C_U).createSprite("d-trail-path-p");
				   graphicList[2] = generalGraphic;
				   
				   generalGraphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_C_U).createSprite("d-trail-path-s"); 
				   graphicList[3] = generalGraphic;
				   
				   generalGraphic =  graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_C_U).createSprite("d-trail-path-s");
				   generalGraphic.flip(true, false);
				   graphicList[4] = generalGraphic;
				   
				   // The scale is applied after all five sprites exist, so both the mirrored and
				   // the plain copies grow by the same 1.25.
				   for(int i = 0; i < 5; i++) {
					   graphicList[i].setSize(graphicList[i].getWidth() * 1.25f, graphicList[i].getHeight() * 1.25f);	
					}
				 
				 break;
					case 2041:
						 graphicList = new Sprite[1];
						 graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_A_U).createSprite("well");
						 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
						 graphicList[0] = graphic;
						 break;
					
					case 2043:
						 graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_H_U).createSprite("tractor");
						 graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);	
						 graphicList[0] = graphic;
						 break;
						 
					case 2045:
						 graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_H_U).createSprite("outhouse");
						 graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);	
						 graphicList[0] = graphic;
						 break;
						 
					case 2046:
						 graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_A_U).createSprite("mr-gnome");
						 graphic.setSize(graphic.getWidth() * 0.9f, graphic.getHeight() * 0.9f);	
						 graphicList[0] = graphic;
						 break;
						 
					case 2047:
						 graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_A_U).createSprite("mrs_gnome");
						 graphic.setSize(graphic.getWidth() * 0.9f, graphic.getHeight() * 0.9f);	
						 graphicList[0] = graphic;
						 break;
						 
					case 2048:
						 graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_H_U).createSprite("bike_a");
						 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
						 graphicList[0] = graphic;
						 break;
					case 2049:
						 graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_J_U).createSprite("bike_b");
						 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
						 graphicList[0] = graphic;
						 break;
						 
					case 2050:
						 graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_B_U).createSprite("caterpilla_decor");
						 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
						 graphicList[0] = graphic;
						 break;


					// Single road-surface sprite, enlarged by 1.25 from the same atlas as the
					// stone paths.
					case 2052: //碎石路
						 graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_C_U).createSprite("limestone_road");
						 graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);	
						 graphicList[0] = graphic;
						 break;
						 
					case 2053: //愛心迷你草叢
						 graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_B_U).createSprite("heart_topiary");
						 graphic.setSize(graphic.getWidth() * 1.15f, graphic.getHeight() * 1.15f);	
						 graphicList[0] = graphic;
						 break;
					
					case 2054:
						 graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_I_U).createSprite("Picnic_Table");
						 graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);	
						 graphicList[0] = graphic;
						 break;
						 
					case 2055:
						graphicList = commonSetBoundaryGraphic(game, 
								GraphicManager.GeneralTexture.DECORATOR_MIX_C_U,
								"gravel_path_post",
								"gravel_path_loop", 1.25f);		
						break;
						
					case 2060:
						 graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_D_U).createSprite("bee_deco");
						 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
						 graphicList[0] = graphic;
						 break;
						 
					case 2061:
						graphicList = new Sprite[1];
						graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_D_U).createSprite("butterfly_deco");
						 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
						 graphicList[0] = graphic;
						 break;
					case 2062:
						graphicList = commonSetBoundaryGraphic(game, 
								GraphicManager.GeneralTexture.DECORATOR_MIX_C_U,
								"cobblestone_path_post",
								"cobblestone_path_loop", 1.25f);		
						break;
						
					case 2063:
						 graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_I_U).createSprite("exotic_topiary");
						 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
						 graphicList[0] = graphic;
						 break;
						 
					case 2064:
						graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_I_U).createSprite("layered_topiary");
						 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
						 graphicList[0] = graphic;
						 break;
						 
					case 2065:
						graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_I_U).createSprite("Rose_Arch");
						 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
						 graphicList[0] = graphic;
						 break;
						 
					case 2066:
						 graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_I_U).createSprite("swan_topiary");
						 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
						 graphicList[0] = graphic;
					// The default sits in the middle of this switch. Java matches case labels by
					// value, so 2072–2080 below are still reached.
					default:
						break;
					case 2072:
						 graphicList = new Sprite[1];
					    graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_I_U).createSprite("stone_road");
						 graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);	
						 graphicList[0] = graphic;
						 break;
					case 2073:
						 graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_I_U).createSprite("pebble_road");
						 graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);	
						 graphicList[0] = graphic;
						 break;
					case 2074:
						 graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_J_U).createSprite("d-pumpkin");
						 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
						 graphicList[0] = graphic;
						 break;
					case 2075:
						graphicList = commonSetBoundaryGraphic(game, 
								GraphicManager.GeneralTexture.DECORATOR_MIX_K_U,
								"h_fence_post",
								"h_fence_slats", 1.25f);		
						break;
						
					case 2076:
						 graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_J_U).createSprite("d_graveyard");
						 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
						 graphicList[0] = graphic;
						 break;
					case 2077:
						 graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_J_U).createSprite("d-candy_bucket");
						 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
						 graphicList[0] = graphic;
						 break;
					case 2079:
						 graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_J_U).createSprite("d-clown_fish");
						 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
						 graphicList[0] = graphic;
						 break;
					case 2080:
						 graphicList = new Sprite[1];
						 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_J_U).createSprite("d-duck_family");
						 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
						 graphicList[0] = graphic;
						 break;
				} 
			}else{ //類型5
				
				switch(objectGraphicNo) 
				{
				case 2082:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_J_U).createSprite("d-chr-flowers");
					 graphic.setSize(graphic.getWidth() * 0.935f, graphic.getHeight() * 0.935f);	
					 graphicList[0] = graphic;
					 break;
					 
		        case 2083:
		    		 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_J_U).createSprite("d-chr-snowman");
					 graphic.setSize(graphic.getWidth() * 0.85f, graphic.getHeight() * 0.85f);	
					 graphicList[0] = graphic;
					 break;
						 
				case 2084:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_J_U).createSprite("d-chr-elf");
					 graphic.setSize(graphic.getWidth() * 0.978f, graphic.getHeight() * 0.978f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2085:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_J_U).createSprite("d-chr-gifts");
					 graphic.setSize(graphic.getWidth() * 0.85f, graphic.getHeight() * 0.85f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2086:
					 // Five hand-built fence pieces: slats at 0, 1, 3 and 4, with 0 and 4
					 // mirrored, and the post at 2. Only the post is resized (by 1.1), and the
					 // slats keep their atlas size.
					 graphicList = new Sprite[5];
					 
					 graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_K_U).createSprite("d-chr-fence-slats");
					 graphic.flip(true, false);
					 graphicList[0] = graphic;
					 
					 graphicList[1] = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_K_U).createSprite("d-chr-fence-slats");
					
					 graphicList[2] = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_K_U).createSprite("d-chr-fence-post");
					 // Resizes the post in place using its own width and height, so a 40 by 90
					 // post becomes 44 by 99.
					 graphicList[2].setSize(graphicList[2].getWidth() * 1.1f, graphicList[2].getHeight() * 1.1f);
				     
					 graphicList[3] = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_K_U).createSprite("d-chr-fence-slats"); 
					
					 graphic = graphicManager.getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_K_U).createSprite("d-chr-fence-slats");
					 graphic.flip(true, false);
					 graphicList[4] = graphic;
					 break;
					 
				case 2091:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_H_U).createSprite("valentine_cake");
					 graphic.setSize(graphic.getWidth() * 1.0f, graphic.getHeight() * 1.0f);	
					 graphicList[0] = graphic;
					 break;
				
				case 2092:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_D_U).createSprite("bear");
					 graphic.setSize(graphic.getWidth() * 1.0f, graphic.getHeight() * 1.0f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2093:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_L_U).createSprite("sand_castle");
					 graphic.setSize(graphic.getWidth() * 1.0f, graphic.getHeight() * 1.0f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2094:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_L_U).createSprite("BeachChair");
					 graphic.setSize(graphic.getWidth() * 1.0f, graphic.getHeight() * 1.0f);	
					 graphicList[0] = graphic;
				     break;
					 
				case 2095:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_L_U).createSprite("picnic_mat");
					 graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);	
					 graphicList[0] = graphic;
					 break;
				case 2097:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_L_U).createSprite("Snails");
					 graphic.setSize(graphic.getWidth() * 1.0f, graphic.getHeight() * 1.0f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2098:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_L_U).createSprite("mossy_rock");
					 graphic.setSize(graphic.getWidth() * 1.0f, graphic.getHeight() * 1.0f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2099:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_L_U).createSprite("Mushroom_Log");
					 graphic.setSize(graphic.getWidth() * 1.0f, graphic.getHeight() * 1.0f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2100:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_L_U).createSprite("well_golden");
					 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2101:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_L_U).createSprite("outhouse_golden");
					 graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2103:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_L_U).createSprite("pumpkin_pedestal");
					 graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2105:
					 graphicList = new Sprite[1];
					 // Reads a decorator atlas through getDecoratorTextureAtlas with a
					 // DecorationSpine key rather than getAltas, so this region comes from a
					 // different set of atlases than the other cases.
					 graphic = game.getGraphicManager().getDecoratorTextureAtlas(GraphicManager.DecorationSpine.DE_CMAX_FENCE_LIGHT).createSprite("decoration-fence-post");
					 graphic.setSize(graphic.getWidth() * 1.1f, graphic.getHeight() * 1.1f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2106:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_J_U).createSprite("snowlady");
					 graphic.setSize(graphic.getWidth() * 0.85f, graphic.getHeight() * 0.85f);	
					 graphicList[0] = graphic;
				     break;
				     
				case 2107:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_J_U).createSprite("candy-pole");
					 graphic.setSize(graphic.getWidth() * 1.25f, graphic.getHeight() * 1.25f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2108:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_M_U).createSprite("snow_pond_big");
					 graphic.setSize(graphic.getWidth() * 1.0f, graphic.getHeight() * 1.0f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2109:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_M_U).createSprite("snow_pond_small");
					 graphic.setSize(graphic.getWidth() * 1.0f, graphic.getHeight() * 1.0f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2112:

					 // Five-piece fence from its own atlas, scaled by 1.2; its offsets are the
					 // five-entry list under 2112.
					 graphicList = commonSetBoundaryGraphic(game, GraphicManager.GeneralTexture.DECORATOR_V_B_U, 
								"d-fence-post", "d-fence-slats", 1.2f);
					 
					 break;
					 
				// The pool call runs first so that the pool and its offset row exist; its return
				// value is not needed because the field is read directly. The Sprite copy
				// constructor gives the caller its own sprite with the pool's region, flip and
				// size, so moving or resizing it leaves the shared pool untouched.
				case 2115: 
				    // The pool must be built here, because setupDecoratorPointXYDiffList reads
				    // de_trail_GXYPoints.get(0) right after and would fail on an empty array.
				    getTileDecoratorGraphicPool(2115);
				    graphicList = new Sprite[]{new Sprite(de_trail_shareRegions.get(0))};
				    
				    break;
				    
				case 2116:  
					getTileDecoratorGraphicPool(2116);
					graphicList =  new Sprite[]{new Sprite(de_water_trail_shareRegions.get(0))};
				    break;
				   
				case 2117:   
					// Builds the brown pool if needed, then copies variant 0 (unscaled region
					// "path_a", mirrored, enlarged by 1.25) for the caller.
					getTileDecoratorGraphicPool(2117);
					graphicList =  new Sprite[]{new Sprite(de_brown_tile_shareRegions.get(0))};
				    break;
					
				case 2118:  
					getTileDecoratorGraphicPool(2118);
					graphicList =  new Sprite[]{new Sprite(de_bright_tile_shareRegions.get(0))};
				    break;
				    
				case 2119:  
					getTileDecoratorGraphicPool(2119); 
					graphicList =  new Sprite[]{new Sprite(de_white_tile_shareRegions.get(0))};
				    break;
				    
				case 2120:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_02_U).createSprite("big_gate");
					 graphic.setSize(graphic.getWidth() * 1.22f, graphic.getHeight() * 1.22f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2121:  
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_01_U).createSprite("blue_hydrangeas");
					 graphic.setSize(graphic.getWidth() * 1f, graphic.getHeight() * 1f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2122:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_01_U).createSprite("bonsai");
					 graphic.setSize(graphic.getWidth() * 1f, graphic.getHeight() * 1f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2123:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_02_U).createSprite("carriage");
					 graphic.setSize(graphic.getWidth() * 1.22f, graphic.getHeight() * 1.22f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2124: 
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_01_U).createSprite("flower_tire");
					 graphic.setSize(graphic.getWidth() * 1f, graphic.getHeight() * 1f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2125:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_01_U).createSprite("laundry_tub");
					 graphic.setSize(graphic.getWidth() * 1f, graphic.getHeight() * 1f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2126:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_01_U).createSprite("lion_statue");
					 graphic.setSize(graphic.getWidth() * 1f, graphic.getHeight() * 1f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2127:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_01_U).createSprite("lush_fern");
					 graphic.setSize(graphic.getWidth() * 0.85f, graphic.getHeight() * 0.85f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2128:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_01_U).createSprite("peacock_topiary");
					 graphic.setSize(graphic.getWidth() * 1f, graphic.getHeight() * 1f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2129: 
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_01_U).createSprite("purple_hydrangeas");
					 graphic.setSize(graphic.getWidth() * 1f, graphic.getHeight() * 1f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2130:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_02_U).createSprite("flower_wagon");
					 graphic.setSize(graphic.getWidth() * 1.22f, graphic.getHeight() * 1.22f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2131: 
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_02_U).createSprite("scooter");
					 graphic.setSize(graphic.getWidth() * 1.22f, graphic.getHeight() * 1.22f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2132:  
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_02_U).createSprite("vintage_bike");
					 graphic.setSize(graphic.getWidth() * 1.22f, graphic.getHeight() * 1.22f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2144: 
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_02_U).createSprite("stonelantern");
					 graphic.setSize(graphic.getWidth() * 1.22f, graphic.getHeight() * 1.22f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2146:
					// Rope fence from its own atlas at its natural size; the two region names fill
					// the middle and edge slots.
					graphicList = commonSetBoundaryGraphic(game, GraphicManager.GeneralTexture.DECORATOR_ROPE_FENCE_U,
							"rope_fence_a", "rope_fence_b", 1f);	
					 
					 break;
				
				case 2147:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_MIX_02_U).createSprite("dolphine_topiary");
					 graphic.setSize(graphic.getWidth() * 1.22f, graphic.getHeight() * 1.22f);	
					 graphicList[0] = graphic;
					 break;
					 
				case 2148:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_HW_001_U).createSprite("Gargoyle");
					 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
					 graphicList[0] = graphic;
					 break;
				
				case 2149:
					 graphicList = new Sprite[1];
					 graphic = game.getGraphicManager().getAltas(GraphicManager.GeneralTexture.DECORATOR_HW_001_U).createSprite("halloween_wall");		
					 graphic.setSize(graphic.getWidth() * 1.06f, graphic.getHeight() * 1.06f);	
					 graphicList[0] = graphic;
					 break;
					 
				default:
					break;
					
				}
			}
		// Runs even when graphicList is null, in which case no case below matches and the list is
		// left empty, so sprites and offsets stay consistent.
		setupDecoratorPointXYDiffList(objectGraphicNo, graphicList, pointXYDiffList);
		return graphicList;
	}

	//five sprites: flipped edge, edge, middle, edge, flipped edge
	public static Sprite[] commonSetBoundaryGraphic(LordaTec game, GraphicManager.GeneralTexture atlas, 
			String middleName, String edgeName, float scale){
		Sprite[] graphicList = new Sprite[5];  
        Sprite generalGraphic = null;
				 
	    // Index 0 is the edge region mirrored, and index 4 repeats it; the unmirrored edges are at
	    // 1 and 3.
	    generalGraphic = game.getGraphicManager().getAltas(atlas).createSprite(edgeName);
		generalGraphic.flip(true, false);
		graphicList[0] = generalGraphic;				   
				   
		generalGraphic = game.getGraphicManager().getAltas(atlas).createSprite(edgeName);
		graphicList[1] = generalGraphic;
				   
		// The middle region sits at index 2.
		generalGraphic = game.getGraphicManager().getAltas(atlas).createSprite(middleName);
		graphicList[2] = generalGraphic;
				   
		generalGraphic = game.getGraphicManager().getAltas(atlas).createSprite(edgeName); 
		graphicList[3] = generalGraphic;
				   
		generalGraphic =  game.getGraphicManager().getAltas(atlas).createSprite(edgeName);
		generalGraphic.flip(true, false);
		graphicList[4] = generalGraphic;
		// Scales every piece by the same factor once all five exist; with scale 1.25 a 40 by 60
		// edge becomes 50 by 75, and with 1f the sizes are unchanged.
		for(int i = 0; i < graphicList.length; i++) {
		   graphicList[i].setSize(graphicList[i].getWidth() * scale, graphicList[i].getHeight() * scale);	
		}
		return graphicList;
	}
	
	/**
	 * Rewrites pointXYDiffList in place with fresh int[]{x, y} arrays for the given number, adding
	 * one entry for single sprites and five for boundary pieces. Its range splits match
	 * setupDecoratorGraphic apart from merging the first two, so a new number needs a case in the
	 * matching range of both methods.
	 */
	public void setupDecoratorPointXYDiffList(int objectGraphicNo, Sprite[] graphicList, LinkedList<int[]> pointXYDiffList){
		// Clearing first means offsets from a previous object never remain; a number with no case
		// leaves the list empty, and a null list throws here.
		pointXYDiffList.clear();
		// Covers 2000–2023 in one switch. Numbers below 2000 also enter here and add nothing.
		if(objectGraphicNo <= 2023){
			
		switch(objectGraphicNo){
		case 2000:
			pointXYDiffList.add(new int[]{8, -18});
			break;
		case 2001:
			 pointXYDiffList.add(new int[]{29, 8});
			 break;
		case 2002:
			pointXYDiffList.add(new int[]{32, 17});
			break;	
		case 2003:
			pointXYDiffList.add(new int[]{9, 3});
			break;
	    case 2004:
			pointXYDiffList.add(new int[]{10, -3});
	    	break;
		// Five entries in the same order as the five sprites returned for this number (flipped
		// edge, edge, middle, edge, flipped edge); here the middle entry is {41, 18}.
		case 2005:
			pointXYDiffList.add(new int[]{2, 48});
			pointXYDiffList.add(new int[]{102, 48});
			pointXYDiffList.add(new int[]{41, 18});
			pointXYDiffList.add(new int[]{2, -1});
			pointXYDiffList.add(new int[]{101, -4});
			break;
		case 2006:
			pointXYDiffList.add(new int[]{2, 48});
			pointXYDiffList.add(new int[]{97, 48});
			pointXYDiffList.add(new int[]{83, 35});
			pointXYDiffList.add(new int[]{2, -1});
			pointXYDiffList.add(new int[]{98, 1});
			break;
		case 2007:
			pointXYDiffList.add(new int[]{30, 5});
			break;
		case 2008:
			pointXYDiffList.add(new int[]{40, 10});
			break;
		// These are the same five offsets as 2032 further down, which uses the same scale of 1.25.
		case 2009:
			pointXYDiffList.add(new int[]{0, 48});
			pointXYDiffList.add(new int[]{98, 41});
			pointXYDiffList.add(new int[]{62, 23});
			pointXYDiffList.add(new int[]{0, 0});
			pointXYDiffList.add(new int[]{98, -5});
			break;
		case 2010:
			pointXYDiffList.add(new int[]{10, 10});
			break;
		case 2011:
			pointXYDiffList.add(new int[]{35, 10});
			break;
		case 2012:
			pointXYDiffList.add(new int[]{32, 7});
			break;
			
		case 2013:
			pointXYDiffList.add(new int[]{9, 3});
			break;
			
		case 2014:
			pointXYDiffList.add(new int[]{0, -15});
			break;
		case 2015:
			pointXYDiffList.add(new int[]{23, 6});
			break;
		case 2016:
			pointXYDiffList.add(new int[]{7, 0});
			break;
		case 2017:
			pointXYDiffList.add(new int[]{0, 15});
			break;
		case 2018:
			pointXYDiffList.add(new int[]{35, 10});
			break;
			
		case 2019:
			pointXYDiffList.add(new int[]{62, 31});
			break;
			
		case 2020:
			pointXYDiffList.add(new int[]{45, 22});
			break;
		case 2021:
			pointXYDiffList.add(new int[]{50, 20});
			break;
		// The hedge offsets go negative on x, to -18 and -21, and the flower hedge under 2034
		// repeats the same five values.
		case 2022:
			pointXYDiffList.add(new int[]{-18, 28});
			pointXYDiffList.add(new int[]{77, 26});
			pointXYDiffList.add(new int[]{49, 10});
			pointXYDiffList.add(new int[]{-21, -22});
			pointXYDiffList.add(new int[]{78, -20});
			break;
		case 2023:
			pointXYDiffList.add(new int[]{59, 18});
			break;
			default:break;
		}
		
		}else if(objectGraphicNo <= 2039){
			
		switch(objectGraphicNo){
		case 2025:
			pointXYDiffList.add(new int[]{77, 49}); 
			break;         
			
		case 2026:
			pointXYDiffList.add(new int[]{55, 39});
			break;
        case 2027:
            pointXYDiffList.add(new int[]{27, 7});
         	break;
        case 2028:
        	pointXYDiffList.add(new int[]{0, 45});
			pointXYDiffList.add(new int[]{98, 38});
			pointXYDiffList.add(new int[]{62, 23});
			pointXYDiffList.add(new int[]{0, -3});
			pointXYDiffList.add(new int[]{98, -8});
        	break;
		case 2032:
			pointXYDiffList.add(new int[]{0, 48});
			pointXYDiffList.add(new int[]{98, 41});
			pointXYDiffList.add(new int[]{62, 23});
			pointXYDiffList.add(new int[]{0, 0});
			pointXYDiffList.add(new int[]{98, -5});
			break;
			
        case 2033:
			pointXYDiffList.add(new int[]{2, 48});
			pointXYDiffList.add(new int[]{102, 48});
			pointXYDiffList.add(new int[]{41, 18});
			pointXYDiffList.add(new int[]{2, -1});
			pointXYDiffList.add(new int[]{101, -4});
			break;
        case 2034:
            pointXYDiffList.add(new int[]{-18, 28});
			pointXYDiffList.add(new int[]{77, 26});
			pointXYDiffList.add(new int[]{49, 10});
			pointXYDiffList.add(new int[]{-21, -22});
			pointXYDiffList.add(new int[]{78, -20});
        	break;  
			
        // Stacked labels let all five rose-fence colours share one offset set, so changing it
        // moves every colour.
        case 2035: 
        case 2036:        
        case 2037:        
        case 2038:        
        case 2039:
            pointXYDiffList.add(new int[]{-13, 36});
			pointXYDiffList.add(new int[]{82, 34});
			pointXYDiffList.add(new int[]{54, 23});
			pointXYDiffList.add(new int[]{-16, -14});
			pointXYDiffList.add(new int[]{83, -12});
            break;  
        default:
        	break;
		}
		}else if(objectGraphicNo < 2082){
		switch(objectGraphicNo){
			// Offsets for the hand-built trail path, in the same order as its five sprites; the
			// middle piece is at {31, 13}.
			case 2040:
				pointXYDiffList.add(new int[]{2, 52});
				pointXYDiffList.add(new int[]{102, 52});
				pointXYDiffList.add(new int[]{31, 13});
				pointXYDiffList.add(new int[]{2, 3});
				pointXYDiffList.add(new int[]{101, 0});
				break;
			case 2041:
				pointXYDiffList.add(new int[]{10, 18}); 
				break;
			case 2043:
				pointXYDiffList.add(new int[]{68, 20}); 
				break;
			case 2045:
				pointXYDiffList.add(new int[]{-3, -5});
				break;
			case 2046:
     		   	pointXYDiffList.add(new int[]{50, 22});
     		   	break;
			case 2047:
				pointXYDiffList.add(new int[]{52, 26});
				break;
			case 2048:
				pointXYDiffList.add(new int[]{63, 11});
   		   	break;
			case 2049:
				pointXYDiffList.add(new int[]{63, 11});
  		   	break;
			case 2050:
				pointXYDiffList.add(new int[]{44, 11});
				break;
			case 2052:
				pointXYDiffList.add(new int[]{-4, 2});
				break;
			case 2053:
				pointXYDiffList.add(new int[]{53, 26});
				break;
			case 2054:
				pointXYDiffList.add(new int[]{35, 0});
				break;
			case 2055:
				pointXYDiffList.add(new int[]{2, 44});
				pointXYDiffList.add(new int[]{90, 44});
				pointXYDiffList.add(new int[]{47, 17});
				pointXYDiffList.add(new int[]{2, -11});
				pointXYDiffList.add(new int[]{90, -4});
				break;
			
			case 2060:
				pointXYDiffList.add(new int[]{28, 22}); 
				break;
			case 2061: 
				pointXYDiffList.add(new int[]{25, 23});
				break;
			case 2062: 
				pointXYDiffList.add(new int[]{2, 46});
				pointXYDiffList.add(new int[]{105, 46});
				pointXYDiffList.add(new int[]{51, 22});
				pointXYDiffList.add(new int[]{5, 0});
				pointXYDiffList.add(new int[]{102, -1});
				break;
			case 2063:
				pointXYDiffList.add(new int[]{15, 15}); 
				break;
			case 2064:
				pointXYDiffList.add(new int[]{90, 33}); 
				break;
			case 2065:
				pointXYDiffList.add(new int[]{17, 0}); 
				break;
			case 2066:
				pointXYDiffList.add(new int[]{12, 2});
				break;  
				
			case 2072:
				pointXYDiffList.add(new int[]{9, 1}); 
				break;	     
			case 2073:
				pointXYDiffList.add(new int[]{6, -2}); 
				break;	
			case 2074:
				pointXYDiffList.add(new int[]{20, 10}); 
				break;	
			case 2075:
				pointXYDiffList.add(new int[]{10, 45});
				pointXYDiffList.add(new int[]{104, 50});
				pointXYDiffList.add(new int[]{71, 34});
				pointXYDiffList.add(new int[]{10, 0});
				pointXYDiffList.add(new int[]{99, 5});
				break;
			case 2076:
				pointXYDiffList.add(new int[]{10, -1}); 
				break;
			case 2077:
				pointXYDiffList.add(new int[]{43, 7}); 
				break;
			case 2079:
				pointXYDiffList.add(new int[]{59, 29}); 
				break;
			case 2080:
				pointXYDiffList.add(new int[]{18, 9}); 
				break;	
			}
		}else{
					
			   switch(objectGraphicNo){
			    
				case 2082:
					pointXYDiffList.add(new int[]{29, 12});
					break;
			    case 2083:
			    	pointXYDiffList.add(new int[]{33, 18});
					break;
				case 2084:
				    pointXYDiffList.add(new int[]{27, 18});
					break;
				case 2085:
					pointXYDiffList.add(new int[]{9, 9});
					break;
				// Five offsets for the fence built inline under 2086, in the same order as its
				// slat and post sprites.
				case 2086:
					pointXYDiffList.add(new int[]{2, 48});
					pointXYDiffList.add(new int[]{97, 48});
					pointXYDiffList.add(new int[]{83, 35});
					pointXYDiffList.add(new int[]{2, -1});
					pointXYDiffList.add(new int[]{98, 1});
					break;
					
				case 2091:
					pointXYDiffList.add(new int[]{29, 0}); 
			        break;
					
				case 2092:
				    pointXYDiffList.add(new int[]{27, 0});
					break;
					
				case 2093:
					pointXYDiffList.add(new int[]{10, 2}); 
					break;
				case 2094:
				    pointXYDiffList.add(new int[]{9, 0});
					break;
				case 2095:
					pointXYDiffList.add(new int[]{5, -13});
					break;
				case 2097:
					pointXYDiffList.add(new int[]{24, 8}); 
					break;	
			    case 2098:
				    pointXYDiffList.add(new int[]{20, 0});
					break;
				case 2099:
					pointXYDiffList.add(new int[]{7, 2});
					break;
				case 2100:
					pointXYDiffList.add(new int[]{10, 18});
					break;
					
				case 2101:
					pointXYDiffList.add(new int[]{-3, -5});
					break;
					    
				case 2103: 
					pointXYDiffList.add(new int[]{10, 10});
					break;	
				// Five entries are added for 2105. The second and third are both {17, 12}, and the
				// last two sit at y = -36.
				case 2105:
				     pointXYDiffList.add(new int[]{80, 36}); 
				     pointXYDiffList.add(new int[]{17, 12}); 
				     pointXYDiffList.add(new int[]{17, 12}); 
				     pointXYDiffList.add(new int[]{-79, -36}); 
				     pointXYDiffList.add(new int[]{113, -36}); 
					break;	
				    
				case 2106:
					pointXYDiffList.add(new int[]{40, 18});
					break;	
				 case 2107: 
					pointXYDiffList.add(new int[]{60, 20});
					break;	
				 case 2108:
					 pointXYDiffList.add(new int[]{77, 49}); 
					 break;
				 case 2109: 
					pointXYDiffList.add(new int[]{55, 39}); 
					break;
				 case 2112:
					 pointXYDiffList.add(new int[]{-3, 42});
					 pointXYDiffList.add(new int[]{95, 42});
					 pointXYDiffList.add(new int[]{68, 28});
					 pointXYDiffList.add(new int[]{-3, -1});
					 pointXYDiffList.add(new int[]{95, -3});
					 break; 
					
				// Copies row 0 of the trail offsets into a new array, giving {27, 10}. This relies
				// on the pool already being built; libGDX Array.get(0) on an empty array throws
				// IndexOutOfBoundsException, which is why setupDecoratorGraphic fills the pool
				// before calling this method.
				case 2115:
					 pointXYDiffList.add(new int[]{de_trail_GXYPoints.get(0)[0],
							                       de_trail_GXYPoints.get(0)[1]});
					 break;
					 
				// Row 0 of the water-trail offsets, {27, 10}, the same as the land trail at this
				// index.
				case 2116: 
					 pointXYDiffList.add(new int[]{de_water_trail_GXYPoints.get(0)[0],
												   de_water_trail_GXYPoints.get(0)[1]}); 
					 break;
					 
				// Row 0 of the brown tile offsets, which is {0, 0}.
				case 2117: 
					 pointXYDiffList.add(new int[]{de_brown_tile_GXYPoints.get(0)[0],
												   de_brown_tile_GXYPoints.get(0)[1]}); 
					 break;
					 
				case 2118: 
					 pointXYDiffList.add(new int[]{de_bright_tile_GXYPoints.get(0)[0],
												   de_bright_tile_GXYPoints.get(0)[1]}); 
					 break;
				// Row 0 of the white tile offsets is also {0, 0}; the white tiles differ from the
				// brown ones only at index 5.
				case 2119: 
					 pointXYDiffList.add(new int[]{de_white_tile_GXYPoints.get(0)[0],
												   de_white_tile_GXYPoints.get(0)[1]}); 	
					 break;
				case 2120:
					 pointXYDiffList.add(new int[]{-1, 13}); 
					 break;
					 
				case 2121: 
					 pointXYDiffList.add(new int[]{43, 17}); 
					 break;
				case 2122:
					 pointXYDiffList.add(new int[]{39, 22}); 
					 break; 
				case 2123:
					pointXYDiffList.add(new int[]{63, 13});
					break;	
				case 2124:
					pointXYDiffList.add(new int[]{30, 1}); 
					break;	
				case 2125:
					pointXYDiffList.add(new int[]{48, 13}); 
					break;
				case 2126:
					pointXYDiffList.add(new int[]{49, 20}); 
					break;
				case 2127: 
					pointXYDiffList.add(new int[]{6, 2}); 
					break;
				case 2128:
					pointXYDiffList.add(new int[]{-21, 2}); 
					break;
				case 2129:
					pointXYDiffList.add(new int[]{43, 17}); 
					break;
				case 2130:  
					pointXYDiffList.add(new int[]{37, 8}); 
					break;    
				case 2131:
					pointXYDiffList.add(new int[]{62, 13}); 
					break;	
				case 2132:
					pointXYDiffList.add(new int[]{60, 20}); 
					break;	           
				case 2144:
					pointXYDiffList.add(new int[]{58, 24});
					break;
				// Rope-fence offsets in five-piece order; the two left entries share x = -3 and
				// the two right entries share x = 95.
				case 2146:          
					pointXYDiffList.add(new int[]{-3, 72});
					pointXYDiffList.add(new int[]{95, 76});
					pointXYDiffList.add(new int[]{68, 28});
					pointXYDiffList.add(new int[]{-3, 30});
					pointXYDiffList.add(new int[]{95, 30});
					break;   
				case 2147:
					pointXYDiffList.add(new int[]{45, 16}); 
					break;
				case 2148:
					pointXYDiffList.add(new int[]{15, 15}); 
					break;
				case 2149:
					pointXYDiffList.add(new int[]{15, 15}); 
					break;	
			  }		
				
		}
		
		}

}

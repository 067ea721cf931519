package tordaNex;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import alriNo.AlriNoDataManager;
import alriNo.AlriNoDataManager.FishData;
import alriNo.AlriNoDataManager.FishRecordData;

import tool.TouchAble;

import tutorial.CallbackAction;

import uiObject.menu.Menu;
import uiObject.menu.subMenu.Book;

/**
 * Fish collection menu drawn as an open book of two facing pages. Each photo frame sits on one
 * page face and is keyed by a generated ID.
 */
public class FishBook extends Menu {
	
	/**
	 * Static, so every new FishBook overwrites MENUWIDTH and MENUHEIGHT with its own size.
	 */
	public static int MENUWIDTH = 0; // will be set in setupFishBook()
	public static int MENUHEIGHT = 0; // will be set in setupFishBook()
	
	// dependence
	private int pageNum;
	private int fishDataPerFace;
	
	// data
	private Array<FishBookPage> fishBookPages;
	private ObjectMap<String, FishPhotoFrame> fishPhotoFrames;
	private Book book;
	private CallbackAction closeListener;
	private final int totalFishPhoto;
	
	public FishBook(LordaTec game, int x, int y)
	{
		super(game, x, y);
		// Caps the photo frames. Pad: 12 pages give 22 faces with frames (the first page's front
		// and the last page's back hold none), at 2 per face that is 44 slots. Phone: 23 pages
		// give 44 faces at 1 each, also 44 slots. The cap leaves the last slot empty in both
		// layouts.
		totalFishPhoto = 43;
		// Size is only known after setup, so this must run before the scale and centering calls
		// below.
		setupFishBook();
		
		// modifier
		setScaleFitScreen(getWidth(), getHeight());
		makeItCenterToScreen(getWidth(), getHeight());
		setVisible(false);
	}
	
	private void setupFishBook()
	{
		fishPhotoFrames = new ObjectMap<String, FishPhotoFrame>(totalFishPhoto);
		
		// load ui data
		boolean isPad;
		// screenType 0 selects the pad layout; any other value uses the phone layout.
		if (GameSetting.screenType == 0)
			isPad = true;
		else
			isPad = false;
		
		JsonParser jsonParser = game.getGsonParser();
		String data = game.getAssetManager().get("assets/gameData/fishBookUIData.txt", String.class);
		JsonObject jsonObject = jsonParser.parse(data).getAsJsonObject();
		
		if (isPad)
		{
			pageNum = 12;
			fishDataPerFace = 2;
			jsonObject = jsonObject.get("pad").getAsJsonObject();
		}
		else
		{
			pageNum = 23;
			fishDataPerFace = 1;
			jsonObject = jsonObject.get("phone").getAsJsonObject();
		}
		
		int pageWidth = jsonObject.get("page_width").getAsInt();
		int pageHeight = jsonObject.get("page_height").getAsInt();
		
		// pageNum 數量代表頁面數量
		fishBookPages = new Array<FishBookPage>(22); 
		// Book is two pages wide so two faces show side by side.
		book = new Book(game, this, 2*pageWidth, pageHeight);
		
		FishBookPage tempPages[] = new FishBookPage[pageNum]; // make object container
		
		// create page
		FishBookPage page;
		for (int i=0; i<pageNum; i++)
		{
			page = new FishBookPage(game, i, pageWidth, pageHeight);
			fishBookPages.add(page);
			
			// initial object for page
			if (i==0)
			{
				page.initFirstPage(pageWidth, pageHeight, jsonObject);
				// Page i is numbered 2i+1 on its front and 2i+2 on its back (page 3 gives 7 and
				// 8). -1 adds no label, so the outer cover faces stay unnumbered.
				page.setPageNo(-1, 2*i+2);
				// Page numbers are set before frames, so the label is the first object in each
				// face's list.
				setUpFishPhotoFrame(page, jsonObject, isPad, false, true);
			}
			else if (i==pageNum-1)
			{
				page.initLastPage(pageWidth, pageHeight, jsonObject);
				page.setPageNo(2*i+1, -1);
				setUpFishPhotoFrame(page, jsonObject, isPad, true, false);
			}
			else
			{
				page.initInnerPage(pageWidth, pageHeight, jsonObject);	
				page.setPageNo(2*i+1, 2*i+2);
				setUpFishPhotoFrame(page, jsonObject, isPad, true, true);
			}
			
			tempPages[i] = page;
		}
		
		
		// Pages are added in reverse so page 0 is added last and comes first when turning.
		for (int i=pageNum-1; i>=0; i--)
		{
			book.addPageToRightStack(tempPages[i]);
		}
		
		// set menu width & height
		MENUWIDTH = 2 * pageWidth;
		MENUHEIGHT = pageHeight;
		setSize(MENUWIDTH, MENUHEIGHT);
	}
	
	/* setUpFishPhotoFrame, not set all fish photo frames,
	 * it just set the fish photo frame to page it must be
	 * */
	private void setUpFishPhotoFrame(FishBookPage page, JsonObject jsonObject, boolean isPad, 
			boolean isAddToFront, boolean isAddToBack)
	{
		FishPhotoFrame photoFrame;
		if (isPad)
		{
			JsonObject fphotoJson = jsonObject.get("fish_photo").getAsJsonObject();
			JsonObject fphotoFrameLeftJson = jsonObject.get("fish_photo_frame_left").getAsJsonObject();
			JsonObject fphotoFrameRightJson = jsonObject.get("fish_photo_frame_right").getAsJsonObject();
			
			if (isAddToFront)
			{
				// left frame
				if (fishPhotoFrames.size < totalFishPhoto)
				{
					photoFrame = new FishPhotoFrame(game);
					photoFrame.init(fphotoFrameLeftJson, fphotoJson);
					photoFrame.setPosition(90, 550, 0, 0);
					addFishPhotoFrame(photoFrame);
					
					page.addUiObject(photoFrame, true);
				}
				
				// right frame
				if (fishPhotoFrames.size < totalFishPhoto)
				{
					photoFrame = new FishPhotoFrame(game);
					photoFrame.init(fphotoFrameRightJson, fphotoJson);
					photoFrame.setPosition(90, 120, 0, 0);
					addFishPhotoFrame(photoFrame);
					
					page.addUiObject(photoFrame, true);
				}
			}
			
			if (isAddToBack)
			{
				// left frame
				if (fishPhotoFrames.size < totalFishPhoto)
				{
					photoFrame = new FishPhotoFrame(game);
					photoFrame.init(fphotoFrameLeftJson, fphotoJson);
					photoFrame.setPosition(90, 550, 0, 0);
					addFishPhotoFrame(photoFrame);
					
					page.addUiObject(photoFrame, false);
				}
				
				// right frame
				if (fishPhotoFrames.size < totalFishPhoto)
				{
					photoFrame = new FishPhotoFrame(game);
					photoFrame.init(fphotoFrameRightJson, fphotoJson);
					photoFrame.setPosition(90, 120, 0, 0);
					addFishPhotoFrame(photoFrame);
					
					page.addUiObject(photoFrame, false);
				}
			}
		}
		else
		{
			JsonObject fphotoJson = jsonObject.get("fish_photo").getAsJsonObject();
			JsonObject fphotoFrameJson = jsonObject.get("fish_photo_frame").getAsJsonObject();
			
			if (isAddToFront)
			{
				if (fishPhotoFrames.size < totalFishPhoto)
				{
					photoFrame = new FishPhotoFrame(game);
					photoFrame.init(fphotoFrameJson, fphotoJson);
					photoFrame.setPosition(50, 36, 0, 0);
					addFishPhotoFrame(photoFrame);
					
					page.addUiObject(photoFrame, true);
				}
			}
			
			if (isAddToBack)
			{
				if (fishPhotoFrames.size < totalFishPhoto)
				{
					photoFrame = new FishPhotoFrame(game);
					photoFrame.init(fphotoFrameJson, fphotoJson);
					photoFrame.setPosition(50, 36, 0, 0);
					addFishPhotoFrame(photoFrame);
					
					page.addUiObject(photoFrame, false);
				}
			}
		}
	}
	
	/**
	 * IDs are 1-based and zero-padded to three digits: the 3rd frame gets "fish-003" and the 43rd
	 * gets "fish-043". Creation order is page 0 back, page 1 front, page 1 back and so on, left
	 * frame before right on pad.
	 */
	private void addFishPhotoFrame(FishPhotoFrame photoFrame)
	{
		// manage fish photo frame & use this one to get all of fish photo frame
		// this is for efficiency, don't need to traverse all page to get 
		// fish photo frame, and this one is used for searching
		// note, the developer must from first fish page face with the first fish data
		// to read every data idx to generate id
		final int i = fishPhotoFrames.size + 1;
		String ID = Integer.toString(i);
		
		if (i<10)
			ID = "fish-" + "00" + ID;
		else if (i<100)
			ID = "fish-" + "0" + ID;
		else
			ID = "fish-" + ID;
		
		photoFrame.setModeId(ID);
		photoFrame.updateStructure(); // must call this one
		fishPhotoFrames.put(ID, photoFrame);
	}
	
	// update fishbook data
	public void updateFishBook()
	{
		AlriNoDataManager alriNoDataManager = game.getGameSystemDataHolder().getAlriNoDataManager();
		ObjectMap<String, FishData> fishDatas = alriNoDataManager.getFishDatas();
		ObjectMap<String, FishRecordData> fishRecordDatas = 
				alriNoDataManager.getFishRecordDatas();
		
		FishPhotoFrame frame;
		FishRecordData data;
		// Every fish_id here must be one of the generated frame IDs. A fish with no record passes
		// null to its frame.
		for (FishData fishData: fishDatas.values())
		{
			frame = fishPhotoFrames.get(fishData.fish_id);
			frame.setLures(fishData.lure_01, fishData.lure_02);
			data = fishRecordDatas.get(fishData.fish_id, null);
			frame.updateWithFishRecordData(data);
		}
	}
	
	/**
	 * fishId must be a generated frame ID; with no record, null is passed to the frame.
	 */
	public void upateSpecificFishPhoto(String fishId)
	{
		FishRecordData data = game.getGameSystemDataHolder().getAlriNoDataManager().
				getFishRecordDatas().get(fishId, null);
		FishPhotoFrame frame = fishPhotoFrames.get(fishId);
		frame.updateWithFishRecordData(data);
	}
	
	public void setCloseListener(CallbackAction closeListener)
	{
		this.closeListener = closeListener;
	}
	
	private void resetFishBook()
	{
		AlriNoDataManager alriNoDataManager = game.getGameSystemDataHolder().getAlriNoDataManager();
		ObjectMap<String, FishRecordData> fishRecordDatas = alriNoDataManager.getFishRecordDatas();
		
		String rewardFishId = null;
		// Only the first record with a reward is used; ObjectMap iteration order is unspecified,
		// so with several, which one opens is not fixed.
		for (FishRecordData fishRecordData: fishRecordDatas.values())
		{
			if (fishRecordData.hasReward())
			{
				rewardFishId = fishRecordData.fish_id;
				break;
			}
		}
		
		// if here is a new fish
		if (rewardFishId != null)
		{
			// find the fishBookPage contain this fish
			int flag = 0, pageIndex = 0;
			FishBookPage page;
			for (int i=0, n=fishBookPages.size; i<n; i++)
			{
				page = fishBookPages.get(i);
				flag = page.isContainFishPhotoFrame(rewardFishId);
				if (flag != 0) 
				{
					pageIndex = page.getPageIndex();
					break;
				}
			}
			
			// If no page holds the fish (flag 0), the book is reset but not turned.
			book.reset();
			// open the book, with 反轉 rightStack page
			if (flag == 1) // means contain in front face
			{
				// A front face is reached by turning pageIndex pages; a back face needs one turn
				// more.
				book.scrollLeftSomePage(pageIndex);
			}
			else if (flag == 2) // means contain in back face
			{
				book.scrollLeftSomePage(pageIndex + 1);
			}
		}
		else
		{
			// no have new fish show, just open the front page
			book.reset();
			book.scrollLeftOnePage(); // open a book
		}
	}
	
	@Override
	public void open() 
	{
		// open menu
		this.setVisible(true);
		game.getUiCreater().getGrayLayer().open(this);
		// close something when open the fish book
		closeOpponent();
		// reset book to open it
		resetFishBook();
	}
	
	@Override
	public void close() 
	{
		this.setVisible(false);
		// The listener is one-shot: it is cleared after running, so it must be set again before
		// each open.
		if (closeListener != null)
		{
			closeListener.callback();
			closeListener = null;
		}
	}
	
	private void closeOpponent()
	{
		game.getUiCreater().getProductCreationPanel().closePanel();
		game.getUiCreater().getProductionTimerBar().closeTimeBar();
		game.getUiCreater().getStoragePanel().close();
	}

	/**
	 * Only touches on the book's pages are handled; anywhere else returns null.
	 */
	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn) 
	{
		// position and size had been setup
		if (book.hasTouchOnPage(x, y))
			return book;

		return null;
	}
	
	@Override
	public void adjustPosition() 
	{
		super.adjustPosition();
		// The book follows the menu's position after super has recalculated it.
		book.setPostion(getX(), getY());
	}

	@Override
	public void update(float delta) 
	{
		book.update(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) 
	{
		book.draw(batch, parentAlpha);
	}
}

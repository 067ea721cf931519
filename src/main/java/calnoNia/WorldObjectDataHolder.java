/*
 * Pairs a graphic number fixed at construction with a public objectNum field.
 */
package calnoNia;

/**
 * 建築物資料類別
 *
 */
public class WorldObjectDataHolder
{
	public int objectNum;
	public int objectGraphicNo; //圖片編號
	
	public  WorldObjectDataHolder(int objectGraphicNo)
	{
		this.objectGraphicNo = objectGraphicNo;
	}
}

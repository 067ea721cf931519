/*
 * File access contract implemented for each platform. It reads plain and encrypted assets, reads
 * and writes external files as strings, and reads and writes internal files as JSON using the Gson
 * parser and serializer the caller supplies.
 */
package platformAPI;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public interface FileUtil {
	
	public String readEncryptedFileFromAsset(String filePathName);
	
	public String readAssets(String fileName);

	public String readExtFile(String filePath,String extFileName);
	
	public JsonElement readInternalFile(String fileName,String folderPath,JsonParser parser);
	
	public void writeExtFile(String filePath,String extFileName,String data);
	
	public void writeInternalFile(String fileName,String folderPath,Gson gson,JsonObject jsonObject);

	public void releaseReference();
	
	

}

package service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.badlogic.gdx.assets.AssetManager;

import lordaTec.LordaTec;

import java.util.HashMap;
import java.util.Map;

/**
 * Queues the graphics needed by the saved world objects, using a map from model id to enum name
 * read from assetMapData.txt.
 */
public class GraphicLoadHelper {
	
	private LordaTec game;
	private Map<String , String> combinedMap;
	
	public GraphicLoadHelper(LordaTec game){
		
		this.game = game; 
		combinedMap = new HashMap<String , String>();
		
		setMapData();
	}
	
	private void setMapData(){
		String stringData = game.getFileUtil().readAssets("assets/gameData/assetMapData.txt");
		JsonParser parser = game.getGsonParser();
		JsonObject productionBuildingData = (JsonObject)parser.parse(stringData);
		// The file needs a CombinedData object whose values are plain strings. A missing key fails
		// here, and getAsString throws on nested arrays or objects.
		productionBuildingData = productionBuildingData.get("CombinedData").getAsJsonObject();
		
		for(Map.Entry<String, JsonElement> entry : productionBuildingData.entrySet()) {
			combinedMap.put(entry.getKey().toString(), entry.getValue().getAsString());
	    }
	}
	
	public void setPreLoadAsset(){
		
		JsonObject worldObjectJson = game.getMessageHandler().getWorldObjectDataJson();
		
		// Without world object data nothing is queued, not even the fish pond texture.
		if(worldObjectJson != null){
			JsonArray worldObjectArray = worldObjectJson.get("data").getAsJsonObject().get("world_object").getAsJsonArray();
			
			final String sub_class = "sub_class";
			final String production_building = "production_building";
			final String experience_producer = "experience_producer";
			final String producer = "producer";
			final String nestProducer = "nest_producer";
			final String decoration = "decoration";
			final String ranch_building = "ranch_building";
			final String plant = "plant";
			final String object = "object";
			final String world_object_model_id = "world_object_model_id";
			final String u = "U";
			final String spine = "SPINE";
			
			AssetManager assetManager = game.getAssetManager();
			
			//기본적으로 불러오는 에셋 설정
			for(JsonElement jsElment : worldObjectArray){
				
				// Every entry must carry sub_class. Sub classes not listed below are skipped.
				String subClassStr = jsElment.getAsJsonObject().get(sub_class).getAsString();
				
				if(subClassStr.equals(production_building)){
					String modeldId = jsElment.getAsJsonObject().get(object).getAsJsonObject().get(world_object_model_id).getAsString();
					String enumName = combinedMap.get(modeldId);
					
					if(enumName != null){
						
						// valueOf throws if the mapped name is not a constant of this enum, and
						// that stops the whole preload.
						GraphicManager.BuildingSpine enumValue = GraphicManager.BuildingSpine.valueOf(enumName);
						if(enumValue != null) {																//리소스를 enumData를 통해 가져와가지고 enum데이터를 등록
							if(!assetManager.isLoaded(enumValue.getFilePath())) enumValue.setAssetLoader(assetManager);	//assetManager에 없으면 로딩 넣어주고
						}	
							
						// Removing the id means each model is queued once, however many objects
						// use it. Because the map is consumed, a later call skips the ids already
						// handled.
						combinedMap.remove(modeldId);			//중복이면 요기서 막을 다니깐. 지워주는 것
					}
				}else if(subClassStr.equals(producer) || subClassStr.equals(experience_producer) || subClassStr.equals(nestProducer)){
					String modeldId = jsElment.getAsJsonObject().get(object).getAsJsonObject().get(world_object_model_id).getAsString();
					String enumName = combinedMap.get(modeldId);
					
					if(enumName != null){						//애니메이션 있는 오브젝트의 경우만 여기에 들어옴 null이 아니면 애니메이션 있는거임.
						
						// All three producer kinds take their graphics from CharSpine.
						GraphicManager.CharSpine enumValue = GraphicManager.CharSpine.valueOf(enumName);
						if(enumValue != null) {																//아 리소스를 enumData를 통해 가져와가지고 enum데이터를 등록
							if(!assetManager.isLoaded(enumValue.getFilePath())) enumValue.setAssetLoader(assetManager);	//assetManager에 없으면 로딩 넣어주고
						}	
							
						combinedMap.remove(modeldId);			//중복이면 요기서 막을 다니깐. 지워주는 것
					}
					
				}else if(subClassStr.equals(decoration)){
					String modeldId = jsElment.getAsJsonObject().get(object).getAsJsonObject().get(world_object_model_id).getAsString();
					String enumName = combinedMap.get(modeldId);
					
					if(enumName != null){
						
						//데코레이션이면 에니메이션도 있을 수 있고 없을수도 있다. 일단 애니메이션이 있으려나 없으려나부터 확인.
						if(enumName.endsWith(u)){	//일반 텍스쳐
							
							GraphicManager.GeneralTexture enumValue = GraphicManager.GeneralTexture.valueOf(enumName);	
							if(enumValue != null) {																//아 리소스를 enumData를 통해 가져와가지고 enum데이터를 등록
								if(!assetManager.isLoaded(enumValue.getFilePath())) enumValue.setAssetLoader(assetManager);	//assetManager에 없으면 로딩 넣어주고
							}	
						}else{														//애니메이션 텍스쳐
							GraphicManager.DecorationSpine enumValue = GraphicManager.DecorationSpine.valueOf(enumName);
							if(enumValue != null) {																//아 리소스를 enumData를 통해 가져와가지고 enum데이터를 등록
								if(!assetManager.isLoaded(enumValue.getFilePath())) enumValue.setAssetLoader(assetManager);	//assetManager에 없으면 로딩 넣어주고
							}	
						}
						
						combinedMap.remove(modeldId);		//중복이면 요기서 막을 다니깐. 지워주는 것
					}
					
				}else if(subClassStr.equals(ranch_building)){
					String modeldId = jsElment.getAsJsonObject().get(object).getAsJsonObject().get(world_object_model_id).getAsString();
					String enumName = combinedMap.get(modeldId);
					
					if(enumName != null){		
						GraphicManager.BuildingSpine enumValue = GraphicManager.BuildingSpine.valueOf(enumName);
						if(enumValue != null) {																//리소스를 enumData를 통해 가져와가지고 enum데이터를 등록
							if(!assetManager.isLoaded(enumValue.getFilePath())) enumValue.setAssetLoader(assetManager);	//assetManager에 없으면 로딩 넣어주고
						}	
						
						combinedMap.remove(modeldId);		//중복이면 요기서 막을 다니깐. 지워주는 것
					}
				}else if(subClassStr.equals(plant)){
					String modeldId = jsElment.getAsJsonObject().get(object).getAsJsonObject().get(world_object_model_id).getAsString();
					String enumName = combinedMap.get(modeldId);
					
					if(enumName != null){								//애니메이션 있는오브젝트라면. 
						
						// Plants use the opposite rule: names ending in "SPINE" are building
						// spines and all other names are plain textures.
						if(enumName.endsWith(spine)){				//애니메이션 데이터를 등록한다면. 
							
							GraphicManager.BuildingSpine enumValue = GraphicManager.BuildingSpine.valueOf(enumName);
							if(enumValue != null) {																//리소스를 enumData를 통해 가져와가지고 enum데이터를 등록
								if(!assetManager.isLoaded(enumValue.getFilePath())) enumValue.setAssetLoader(assetManager);	//assetManager에 없으면 로딩 넣어주고
							}
							
						}else{														//일반 텍스쳐
							GraphicManager.GeneralTexture enumValue = GraphicManager.GeneralTexture.valueOf(enumName);
							if(enumValue != null) {																//아 리소스를 enumData를 통해 가져와가지고 enum데이터를 등록
								if(!assetManager.isLoaded(enumValue.getFilePath())) enumValue.setAssetLoader(assetManager);	//assetManager에 없으면 로딩 넣어주고
							}
						}
						
						combinedMap.remove(modeldId);		//중복이면 요기서 막을 다니깐. 지워주는 것	
					}
				}
			}
			
			// Exactly one pond texture is queued: FISH_POND_A when the flag is 0, FISH_POND_B
			// otherwise. No isLoaded check is made here.
			int mapFlag = game.getMessageHandler().getGameParameter().TRIGGER_NEW_EXPANSION.getAsInt();
			if(mapFlag == 0){
				GraphicManager.GeneralTexture.FISH_POND_A.setAssetLoader(assetManager);
			}else{
				GraphicManager.GeneralTexture.FISH_POND_B.setAssetLoader(assetManager);
			}
		}
	}
}

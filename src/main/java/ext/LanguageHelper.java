/*
 * Maps a language code to three shared GameSetting values: the language string, a numeric
 * languageType and the font file used for text. setLanguageType first writes the default
 * languageType and font. It then walks an if-else chain and, on the first exact match, overwrites
 * all three values. Callers must pass a non-null code and should read GameSetting only after the
 * call.
 */
package ext;

import lordaTec.GameSetting;

import java.util.Locale;

public class LanguageHelper {
	/**
	 * Matching is exact and case-sensitive. For example, "zh" hits the Chinese branch (type 1,
	 * HanWangZonYi.ttf), while "zh_TW" or "ZH" match nothing and keep the defaults. A null
	 * argument throws NullPointerException at the first equals.
	 */
	public static void setLanguageType(String localeLan){
		// These are the defaults for no match. language itself is not reset, so it keeps whatever
		// value it had before the call.
		GameSetting.languageType = 0;
		GameSetting.fontFileName = "GROBOLD.ttf";
		// Locale.CHINESE.toString() is "zh", the bare language code, the same form that
		// getLanguage() gives in the branches below.
		if(localeLan.equals(Locale.CHINESE.toString())){
			GameSetting.language = "zh";
			GameSetting.languageType = 1;	
			GameSetting.fontFileName = "HanWangZonYi.ttf";
		}else if(localeLan.equals(new Locale("es", "ES").getLanguage().toString())){
			GameSetting.language = "es";
			GameSetting.languageType = 3;	
			GameSetting.fontFileName = "Cabold_Comic_edit.ttf";
		}else if(localeLan.equals(new Locale("in", "ID").getLanguage().toString())){
			GameSetting.language = "in";
			GameSetting.languageType = 4;	
			GameSetting.fontFileName = "GROBOLD.ttf";
		}else if(localeLan.equals(new Locale("pt", "PT").getLanguage().toString())){
			GameSetting.language = "pt";
			GameSetting.languageType = 5;	
			GameSetting.fontFileName = "Cabold_Comic_edit.ttf";
		}else if(localeLan.equals(Locale.GERMAN.toString())){
			GameSetting.language = "de";
			GameSetting.languageType = 2;	
			GameSetting.fontFileName = "Cabold_Comic_edit.ttf";
		}else if(localeLan.equals(Locale.FRENCH.toString())){
			GameSetting.language = "fr";
			GameSetting.languageType = 6;	
			GameSetting.fontFileName = "Cabold_Comic_edit.ttf";
		}else if(localeLan.equals(Locale.ITALIAN.toString())){
			GameSetting.language = "it";
			GameSetting.languageType = 7;	
			GameSetting.fontFileName = "Cabold_Comic_edit.ttf";
		}else if(localeLan.equals(new Locale("tr", "TR").getLanguage().toString())){
			GameSetting.language = "tr";
			GameSetting.languageType = 8;	
			GameSetting.fontFileName = "Cabold_Comic_edit.ttf";
		}else if(localeLan.equals(new Locale("nl", "NL").getLanguage().toString())){
			GameSetting.language = "nl";
			GameSetting.languageType = 9;	
			GameSetting.fontFileName = "Cabold_Comic_edit.ttf";
		}else if(localeLan.equals(new Locale("ru", "RU").getLanguage().toString())){
			GameSetting.language = "ru";
			GameSetting.languageType = 12;	
			GameSetting.fontFileName = "russianFont.ttf";
		}else if(localeLan.equals(new Locale("ar", "IL").getLanguage().toString())){
			GameSetting.language = "ar";
			GameSetting.languageType = 13;	
			GameSetting.fontFileName = "arabicFont.ttf";
		}else if(localeLan.equals(new Locale("ja", "JP").getLanguage().toString())){
			GameSetting.language = "ja";
			GameSetting.languageType = 10;	
			GameSetting.fontFileName = "japaneseFont.ttf";
		}else if(localeLan.equals(new Locale("ko", "KR").getLanguage().toString())){
			GameSetting.language = "ko";
			GameSetting.languageType = 11;	
			GameSetting.fontFileName = "koreanFont.ttf";
		}else if(localeLan.equals(new Locale("cs", "CZ").getLanguage().toString())){
			GameSetting.language = "cs";
			GameSetting.languageType = 14;	
			GameSetting.fontFileName = "Cabold_Comic_edit.ttf";
		}else if(localeLan.equals(new Locale("da", "DK").getLanguage().toString())){
			GameSetting.language = "da";
			GameSetting.languageType = 15;	
			GameSetting.fontFileName = "Cabold_Comic_edit.ttf";
		}else if(localeLan.equals(new Locale("hu", "HU").getLanguage().toString())){
			GameSetting.language = "hu";
			GameSetting.languageType = 16;	
			GameSetting.fontFileName = "Cabold_Comic_edit.ttf";
		}else if(localeLan.equals(new Locale("ms", "MY").getLanguage().toString())){
			GameSetting.language = "ms";
			GameSetting.languageType = 17;	
			GameSetting.fontFileName = "Cabold_Comic_edit.ttf";
		}else if(localeLan.equals(new Locale("nb", "NO").getLanguage().toString())){
			GameSetting.language = "nb";
			GameSetting.languageType = 18;	
			GameSetting.fontFileName = "Cabold_Comic_edit.ttf";
		}else if(localeLan.equals(new Locale("pl", "PL").getLanguage().toString())){
			GameSetting.language = "pl";
			GameSetting.languageType = 19;	
			GameSetting.fontFileName = "Cabold_Comic_edit.ttf";
		}else if(localeLan.equals(new Locale("sk", "SK").getLanguage().toString())){
			GameSetting.language = "sk";
			GameSetting.languageType = 20;	
			GameSetting.fontFileName = "Cabold_Comic_edit.ttf";
		}else if(localeLan.equals(new Locale("sv", "SE").getLanguage().toString())){
			GameSetting.language = "sv";
			GameSetting.languageType = 21;	
			GameSetting.fontFileName = "Cabold_Comic_edit.ttf";
		}else if(localeLan.equals(new Locale("th", "TH").getLanguage().toString())){
			GameSetting.language = "th";
			GameSetting.languageType = 22;	
			GameSetting.fontFileName = "thaiFont.ttf";
		}else if(localeLan.equals(new Locale("vi", "VN").getLanguage().toString())){
			GameSetting.language = "vi";
			GameSetting.languageType = 23;	
			GameSetting.fontFileName = "vietFont.ttf";
		}
	}

}

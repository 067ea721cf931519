/*
 * Loads a localized string bundle chosen by an integer language code and wraps text to a pixel
 * width. switchLanguage maps the code to a Locale and reloads the "locale/lang" bundle, and
 * getString looks keys up in it. getBoundString splits text into words, or single characters for
 * Chinese, Korean and Japanese. addWord appends each piece to a shared buffer and inserts '\n'
 * when the piece would overflow the line. The buffers and counters are instance fields reset on
 * each call, so one handler wraps one string at a time.
 */
package service;

import lordaTec.GameSetting;

import java.util.Locale;
import java.util.ResourceBundle;

public class ResourceBundleHandler {

	/**
	 * Language codes accepted by the constructor and switchLanguage; each value selects one case
	 * of the switch there.
	 */
	public static final int ENGLISH = 0;
	public static final int CHINESE = 1;
	public static final int DEUTSCH = 2;
	public static final int SPANISH = 3;
	public static final int INDONESIAN = 4;
	public static final int PORTUGUESE = 5;
	public static final int FRENCH = 6;
	public static final int ITALIAN = 7;
	public static final int TURKISH = 8;
	public static final int DUTCH = 9;
	public static final int JAPANESE = 10;
	public static final int KOREAN = 11;
	public static final int RUSSIAN = 12;
	public static final int ARABIC = 13;
	public static final int CZECH_REPUBLIC = 14;
	public static final int DENMARK = 15;
	public static final int HUNGARY = 16;
	public static final int MALAYSIA = 17;
	public static final int NORWAY = 18;
	public static final int POLAND = 19;
	public static final int SLOVAKIA = 20;
	public static final int SWEDEN = 21;
	public static final int THAILAND = 22;
	public static final int VIETNAM = 23;
	private ResourceBundle resource;
	private int language;

	/**
	 * tempChars holds the wrapped result (at most 2500 chars including inserted newlines);
	 * tempWord holds the word being built (at most 400 chars).
	 */
	private char[] tempChars;
	private char[] tempWord;
	/**
	 * currentStringIndex is the next write position in tempChars and the final result length;
	 * lineStringLength is the pixel width already used on the current line.
	 */
	private int currentStringIndex;
	private int lineStringLength;

	public ResourceBundleHandler(int language) {
		this.language = language;
		switchLanguage(language);
		tempChars = new char[2500];
		tempWord = new char[400];
	}

	public void switchLanguage(int language) {
		//賦值
		this.language = language;

		Locale locale = null;
		// The bundle cache is cleared first so getBundle reloads files instead of returning a
		// bundle cached from an earlier language.
		ResourceBundle.clearCache();
		switch (language) {
		case ENGLISH:
			locale = new Locale("en_us");
			break;
		case DEUTSCH:
			locale = new Locale("de_de");
			break;
		case SPANISH:
			locale = new Locale("es_es");
			break;
		case INDONESIAN:
			locale = new Locale("in_id");
			break;
		case PORTUGUESE:
			locale = new Locale("pt_pt");
			break;
		case FRENCH:
			locale = new Locale("fr_FR");
			break;
		case ITALIAN:
			locale = new Locale("it_IT");
			break;
		case TURKISH:
			locale = new Locale("tr_tr");
			break;
		case DUTCH:
			locale = new Locale("nl_nl");
			break;
		case JAPANESE:
			locale = new Locale("ja_jp");
			break;
		case KOREAN:
			locale = new Locale("ko_kr");
			break;
		case RUSSIAN:
			locale = new Locale("ru_ru");
			break;
		case CHINESE:
			locale = new Locale("zh_hk");
			break;
		case ARABIC:
			locale = new Locale("ar_il");
			break;
		case THAILAND:
			locale = new Locale("th_th");
			break;
		case HUNGARY:
			locale = new Locale("hu_hu");
			break;
		case POLAND:
			locale = new Locale("pl_pl");
			break;
		case DENMARK:
			locale = new Locale("da_dk");
			break;
		case CZECH_REPUBLIC:
			locale = new Locale("cs_cz");
			break;
		case SWEDEN:
			locale = new Locale("sv_se");
			break;
		case NORWAY:
			locale = new Locale("nb_no");
			break;
		case SLOVAKIA:
			locale = new Locale("sk_sk");
			break;			
		case VIETNAM:
			locale = new Locale("vi_vn");
			break;	
		case MALAYSIA:
			locale = new Locale("ms_my");
			break;		
		// Codes with no case leave locale null, and ResourceBundle.getBundle throws
		// NullPointerException for a null locale.
		default:
			break;
		}

		//讀取語系檔		
		resource = ResourceBundle.getBundle("locale/lang", locale);

	}

	/**
	 * 輸入字串的key去取得字串，如果找不到就會回傳空字串""
	 * 
	 * @param key
	 *            ex.Host_Main_Name
	 * @return
	 */
	public String getString(String key) {
		// Any lookup failure, such as a missing key, is swallowed and yields "", so callers cannot
		// tell a missing key from an empty value.
		String str = "";
		try {
			str = resource.getString(key);
		} catch (Exception e) {
		}

		return str;
	}

	/**
	 * 將一個過長的字串自動斷行
	 * 
	 * @param text
	 *            原字串
	 * @param holderWidth
	 *            所在顯示空間的最大值
	 * @param boundGap
	 *            留邊空間值, 所以實際分行運作使用的範圍 = holderWidth - boundGap * 2
	 * @param wordtWidth
	 *            單個字元所佔的像素
	 * @return 已經使用'\n'分行的字串
	 */
	public String getBoundString(String text, int holderWidth, int boundGap, int wordtWidth) {
		char[] texts = text.toCharArray();
		// Example: holderWidth 300, boundGap 10 gives 280 px; with wordtWidth 14 that fits 20
		// characters per line.
		int lineWidth = holderWidth - boundGap * 2;
		// Shared counters are reset so each call starts a fresh result at the first line.
		currentStringIndex = 0;
		lineStringLength = 0;
		int wordLength = 0;
		for (int i = 0; i < texts.length; i++) {
			tempWord[wordLength] = texts[i];
			wordLength++;
			// 如果是中日韓文則不再切分單字, 而是一個字一個字切斷來換行
			if (GameSetting.languageType == ResourceBundleHandler.CHINESE
					|| GameSetting.languageType == ResourceBundleHandler.KOREAN
					|| GameSetting.languageType == ResourceBundleHandler.JAPANESE) {
				// The CJK test reads the global GameSetting.languageType, not this handler's
				// language field; each character is flushed as its own word, so lines can break
				// between any two characters.
				addWord(tempWord, wordLength, wordtWidth, lineWidth);
				wordLength = 0;
				// 其他語文直接整個字一起換行處理
			} else {
				// A word is flushed at a space, a newline or the last character, and the delimiter
				// stays in the word. For "ab cd", "ab " (3 chars) is added first, then "cd".
				if (texts[i] == ' ' || texts[i] == '\n' || i == texts.length - 1) {
					addWord(tempWord, wordLength, wordtWidth, lineWidth);
					wordLength = 0;
				}
			}

		}
		// Only the filled part of the shared buffer becomes the returned string.
		return String.valueOf(tempChars, 0, currentStringIndex);
	}

	/**
	 * 根據傳入的Key值取得對應的語系字串, 然後處理分行版面, 返回的字串已經附上'\n'分行符號
	 * 
	 * @param key
	 * @param holderWidth
	 * @param boundGap
	 * @param textWidth
	 * @return
	 */
	public String BoundStringByKey(String key, int holderWidth, int boundGap, int textWidth) {
		// A missing key gives "", which wraps to "".
		return getBoundString(getString(key), holderWidth, boundGap, textWidth);
	}

	/**
	 * addWord measures the word as characters times wordtWidth and breaks before it if the line
	 * would overflow. Example: line at 266 px, a 2-char word at 14 px adds 28 and gives 294 > 280,
	 * so '\n' is written and the line restarts at 28. A word wider than the whole line is still
	 * written unbroken. Callers always pass at least one character, so word[endIndex - 1] is in
	 * range.
	 */
	private void addWord(char[] word, int endIndex, int wordtWidth, int boundWidth) {
		int addedLength = endIndex * wordtWidth;
		if (lineStringLength + addedLength > boundWidth) {
			lineStringLength = 0;
			tempChars[currentStringIndex++] = '\n';
		}

		for (int i = 0; i < endIndex; i++) {
			tempChars[currentStringIndex++] = word[i];
			lineStringLength += wordtWidth;
		}
		// A newline from the source text ends the line, so the next word is measured from zero.
		if (word[endIndex - 1] == '\n') {
			lineStringLength = 0;
		}
	}
}

/*
 * Builds and hands out the game's text labels from two cartoon font sizes and one on-demand glyph
 * font, and draws short strings through a set of reused shared labels. The constructor picks extra
 * glyphs by GameSetting.languageType and generates the 33 px font plus the incremental font.
 * setFont() must run next: it takes the 24 px font from the asset manager and builds the shared
 * labels. Only after that do the getLabel/getOutlineLabel overloads and drawStr work for every
 * size. createIncreaseLabel backs the language-name, leaderboard and newspaper labels, and
 * releaseResource() disposes the fonts and the incremental generator.
 */
package service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import tool.GeneralTool;

import uiObject.OutlineLabel;
import uiObject.ShadowLabel;

public class LabelManager {
    /**
     * Values 0 to 6 index globalLabels and globalLabelSize for drawStr; 0, 3 and 100 also act as
     * size selectors for the label factories, where 100 has no shared-label slot.
     */
    public static final int CARTOON_FONT_24 = 0;
    public static final int CARTOON_FONT_24W = 1;
    public static final int CARTOON_FONT_24R = 2;
    public static final int CARTOON_FONT_36 = 3;
    public static final int CARTOON_FONT_36W = 4;
    public static final int CARTOON_FONT_36R = 5;
    public static final int CARTOON_FONT_36DOL = 6;
    public static final int CARTOON_FONT_48 = 100;
    public static final String DEFAULT_CHARS = "";

    /**
     * Slot indexes into cartoonFonts; SIZE24 also equals the 24 px selector value 0 accepted by
     * the factories.
     */
    private static final int SIZE24 = 0;
    private static final int SIZE33 = 1;

    public static final Color orangeColor = new Color(0.890f, 0.375f, 0.133f, 1);
    public static final Color orangeDropColor = new Color(0.629f, 0.280f, 0.117f, 1);
    public static final Color defaultColor = new Color(0.375f, 0.172f, 0.0156f, 1);
    public static final Color c_4a2a00 = new Color(0.290f, 0.163f, 0, 1);
    public static final Color c_450d00 = new Color(0.269f, 0.050f, 0, 1);
    public static final Color c_613f03 = new Color(0.379f, 0.246f, 0.0117f, 1);
    public static final Color c_003600 = new Color(0, 0.211f, 0, 1);
    public static final Color c_a1772d = new Color(0.629f, 0.465f, 0.176f, 1);
    public static final Color c_e10000 = new Color(0.879f, 0, 0, 1);
    public static final Color c_354f6e = new Color(0.207f, 0.308f, 0.429f, 1);
    public static final Color c_e62e2e = new Color(0.9f, 0.18f, 0.18f, 1f);
    public static final Color c_50646f = new Color(0.313f, 0.39f, 0.551f, 1);
    public static final Color c_ed9231 = new Color(0.918f, 0.57f, 0.19f, 1);
    public static final Color c_847965 = new Color(0.516f, 0.473f, 0.395f, 1);
    public static final Color c_c5933B = new Color(0.77f, 0.574f, 0.23f, 1);
    public static final Color c_694300 = new Color(0.41f, 0.262f, 0, 1);


    //language
    public static String RUSSIAN_CHARS = "";
    public static String ARABIC_CHARS = "";
    public static String CHINESE_CHARS = "";
    public static String KOREAN_CHARS = "";
    public static String JAPANESE_CHARS = "";
    public static String THAI_CHARS = "";
    public static String VIET_CHARS = "";

    private LordaTec game;
    /**
     * Two slots: SIZE24 is set in setFont from the asset manager, SIZE33 is generated in the
     * constructor.
     */
    private BitmapFont[] cartoonFonts;
    private ShadowLabel[] globalLabels;
    /**
     * Pixel height of the font behind each globalLabels slot (24 for slots 0 to 2, 33 for 3 to 6),
     * used by drawStr to shift the y position.
     */
    private int[] globalLabelSize = new int[]{24, 24, 24, 33, 33, 33, 33};

    private ShadowLabel leaderBoardLabel;
    private String leaderBoardString;
    private BitmapFont leaderBoardFont = null;

    private ShadowLabel newspaperLabel;
    private String newspaperString;
    private BitmapFont newspaperFont = null;

    private BitmapFont setttingMenuFont = null;
    /**
     * Kept open for the object's life because the incremental font below generates glyphs through
     * it on demand; it is disposed only in releaseResource.
     */
    private FreeTypeFontGenerator increaseFontGenerator;
    private BitmapFont increaseFont;

    public LabelManager(LordaTec game) {
        this.game = game;
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        String chars = "";
        // Only cases 1, 10, 11, 12, 13, 22 and 23 read a character list from assets; every other
        // value leaves chars empty, so the font gets just FreeType's default characters.
        switch (GameSetting.languageType) {
            case 0:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                break;
            case 1:
                CHINESE_CHARS = game.getFileUtil().readAssets("assets/gameData/chineseInGameChar.txt");
                chars = CHINESE_CHARS;
                break;
            case 10:
                JAPANESE_CHARS = game.getFileUtil().readAssets("assets/gameData/JapaneseInGameChar.txt");
                chars = JAPANESE_CHARS;
                break;
            case 11:
                KOREAN_CHARS = game.getFileUtil().readAssets("assets/gameData/koeanInGameChar.txt");
                chars = KOREAN_CHARS;
                break;
            case 12:
                RUSSIAN_CHARS = game.getFileUtil().readAssets("assets/gameData/russianInGameChar.txt");
                chars = RUSSIAN_CHARS;
                break;
            case 13:
                ARABIC_CHARS = game.getFileUtil().readAssets("assets/gameData/arabicInGameChar.txt");
                chars = ARABIC_CHARS;
                break;
            case 14:
                break;
            case 15:
                break;
            case 16:
                break;
            case 17:
                break;
            case 18:
                break;
            case 19:
                break;
            case 20:
                break;
            case 21:
                break;
            case 22:
                THAI_CHARS = game.getFileUtil().readAssets("assets/gameData/thaiInGameChar.txt");
                chars = THAI_CHARS;
                break;
            case 23:
                VIET_CHARS = game.getFileUtil().readAssets("assets/gameData/vietInGameChar.txt");
                chars = VIET_CHARS;
                break;
        }

        // Slot SIZE24 stays null until setFont runs, so any 24 px label made before then gets a
        // null font.
        cartoonFonts = new BitmapFont[2];
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("assets/font/" + GameSetting.fontFileName));
        parameter.size = 33;
        // Glyphs are baked once here, so text in the 33 px font can show only the default
        // characters plus those read for the current language.
        parameter.characters = FreeTypeFontGenerator.DEFAULT_CHARS + chars;
        cartoonFonts[SIZE33] = generator.generateFont(parameter);
        // With owned textures, disposing the font in releaseResource also frees its glyph page
        // textures.
        cartoonFonts[SIZE33].setOwnsTexture(true);
        // Safe to release straight away because this font is not incremental; its glyphs are
        // already rendered into textures.
        generator.dispose();

        increaseFontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("assets/font/chineseNormal.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter increaParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        increaParameter.size = 24;
        // Incremental mode renders missing glyphs as text is set, so this font can show characters
        // outside any preloaded list, at the cost of keeping the generator alive.
        increaParameter.incremental = true;
        increaseFont = increaseFontGenerator.generateFont(increaParameter);
        increaseFont.setOwnsTexture(true);
    }

    public void setFont() {
        // Expects the font asset to be loaded already; only the 24 px font is taken from the
        // holder, and the 33 px slot keeps the generated font.
        BitmapFontHolder bitmapFontHolder = game.getAssetManager().get("assets/font/" + GameSetting.fontFileName, BitmapFontHolder.class);
        cartoonFonts[0] = bitmapFontHolder.getFonts()[SIZE24];

        // Each slot's font and colour pairs with the matching CARTOON_FONT_* index; slot 6 is an
        // outline label with a drop colour set below.
        globalLabels = new ShadowLabel[7];
        globalLabels[0] = new ShadowLabel(SIZE24, "", new Label.LabelStyle(cartoonFonts[SIZE24], defaultColor), false);
        globalLabels[1] = new ShadowLabel(SIZE24, "", new Label.LabelStyle(cartoonFonts[SIZE24], Color.WHITE), false);
        globalLabels[2] = new ShadowLabel(SIZE24, "", new Label.LabelStyle(cartoonFonts[SIZE24], c_e62e2e), false);
        globalLabels[3] = new ShadowLabel(CARTOON_FONT_36, "", new Label.LabelStyle(cartoonFonts[SIZE33], defaultColor), false);
        globalLabels[4] = new ShadowLabel(CARTOON_FONT_36, "", new Label.LabelStyle(cartoonFonts[SIZE33], Color.WHITE), false);
        globalLabels[5] = new ShadowLabel(CARTOON_FONT_36, "", new Label.LabelStyle(cartoonFonts[SIZE33], c_e62e2e), false);
        globalLabels[6] = new OutlineLabel(CARTOON_FONT_36, "", new Label.LabelStyle(cartoonFonts[SIZE33], Color.WHITE));
        globalLabels[6].setDropColor(c_354f6e);


        // The character lists have already been baked into the font, so five of the static strings
        // are emptied here to drop them.
        CHINESE_CHARS = "";
        ARABIC_CHARS = "";
        RUSSIAN_CHARS = "";
        THAI_CHARS = "";
        VIET_CHARS = "";

        //set filter
        for (int i = 0; i < cartoonFonts.length; i++) {
            // Linear filtering smooths glyphs when labels are scaled, for example the 1.45 scale
            // used for the 48 selector.
            if (cartoonFonts[i] != null) {
                cartoonFonts[i].getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        }
    }

    //language label
    public ShadowLabel getLanguageNameLabel(Color color) {
        // Uses the incremental font, so the label can render glyphs that the language-specific 33
        // px font did not preload.
        ShadowLabel label = createIncreaseLabel(CARTOON_FONT_36, color, false, false);
        return label;
    }

    public ShadowLabel getDefalutlLabe(boolean hasShadow, Color color) {
        return getLabel(hasShadow, CARTOON_FONT_36, color, null);
    }

    public ShadowLabel getLabel(boolean hasShadow, int size) {
        return getLabel(hasShadow, size, defaultColor, null);
    }

    public ShadowLabel getLabel(boolean hasShadow, int size, Color color) {
        return getLabel(hasShadow, size, color, null);
    }

    /**
     * A dropColor of null keeps whatever drop colour ShadowLabel starts with; a size selector
     * other than 0, 3 or 100 leaves label null.
     */
    public ShadowLabel getLabel(boolean hasShadow, int size, Color color, Color dropColor) {
        ShadowLabel label = null;
        if (size == SIZE24) {
            label = new ShadowLabel(SIZE24, "", new Label.LabelStyle(cartoonFonts[SIZE24], color), hasShadow);
        } else if (size == CARTOON_FONT_36) {
            label = new ShadowLabel(CARTOON_FONT_36, "", new Label.LabelStyle(cartoonFonts[SIZE33], color), hasShadow);
        } else if (size == CARTOON_FONT_48) {
            // There is no 48 px font, so the 33 px font is scaled: 33 × 1.45 ≈ 47.9 px.
            label = new ShadowLabel(CARTOON_FONT_48, "", new Label.LabelStyle(cartoonFonts[SIZE33], color), hasShadow);
            label.setFontScale(1.45f);
        }
        if (dropColor != null) {
            label.setDropColor(dropColor);
        }
        label.setSize(0, 0);
        return label;
    }

    /**
     * Same size mapping and scaling as getLabel, but it builds an OutlineLabel and treats
     * outlineColor as its drop colour.
     */
    public OutlineLabel getOutlineLabel(int size, Color color, Color outlineColor) {
        OutlineLabel label = null;
        if (size == SIZE24) {
            label = new OutlineLabel(SIZE24, "", new Label.LabelStyle(cartoonFonts[SIZE24], color));
        } else if (size == CARTOON_FONT_36) {
            label = new OutlineLabel(CARTOON_FONT_36, "", new Label.LabelStyle(cartoonFonts[SIZE33], color));
        } else if (size == CARTOON_FONT_48) {
            label = new OutlineLabel(CARTOON_FONT_48, "", new Label.LabelStyle(cartoonFonts[SIZE33], color));
            label.setFontScale(1.45f);
        }
        if (outlineColor != null) {
            label.setDropColor(outlineColor);
        }
        label.setSize(0, 0);
        return label;
    }

    /**
     * All variants share the single 24 px incremental font and reach larger sizes by scaling, so
     * they can show any glyph the TTF provides.
     */
    public ShadowLabel createIncreaseLabel(int sizeType, Color color, boolean hasShadow, boolean isOutLine) {
        ShadowLabel label = null;
        switch (sizeType) {
            case SIZE24:
                if (!isOutLine) {
                    label = new ShadowLabel(SIZE24, "", new Label.LabelStyle(increaseFont, color), hasShadow);
                } else {
                    label = new OutlineLabel(SIZE24, "", new Label.LabelStyle(increaseFont, color));
                }
                break;
            case CARTOON_FONT_36:
                if (!isOutLine) {
                    label = new ShadowLabel(CARTOON_FONT_36, "", new Label.LabelStyle(increaseFont, color), hasShadow);
                } else {
                    label = new OutlineLabel(CARTOON_FONT_36, "", new Label.LabelStyle(increaseFont, color));
                }
                // 24 × 1.375 = 33, which matches the height of the cartoon 33 px font.
                label.setFontScale(1.375f);
                break;
            case CARTOON_FONT_48:
                if (!isOutLine) {
                    label = new ShadowLabel(CARTOON_FONT_48, "", new Label.LabelStyle(increaseFont, color), hasShadow);
                } else {
                    label = new OutlineLabel(CARTOON_FONT_48, "", new Label.LabelStyle(increaseFont, color));
                }
                // 24 × 2 = 48 px for the 48 selector.
                label.setFontScale(2);
                break;
        }
        return label;
    }

    //global label
    public void drawStr(String str, Batch batch, int fontType, float x, float y) {
        // One label per slot is reused for every call, so text, position and alpha are overwritten
        // each time and the label must be drawn right away, not kept.
        globalLabels[fontType].setText(str);
        // Raises y by half the slot's font height, for example fontType 3 draws at y + 33 × 0.5 =
        // y + 16.5.
        globalLabels[fontType].setPosition((float) x, (float) y + globalLabelSize[fontType] * 0.5f);
        globalLabels[fontType].draw(batch, 1);
    }

    /**
     * Same as the overload above, but passes alpha as the parent alpha to draw.
     */
    public void drawStr(String str, Batch batch, float alpha, int fontType, float x, float y) {
        globalLabels[fontType].setText(str);
        globalLabels[fontType].setPosition((float) x, (float) y + globalLabelSize[fontType] * 0.5f);
        globalLabels[fontType].draw(batch, alpha);
    }

    //leaderboard label
    public void createLeaderBoardLabel() {
        // Created once on first call and reused; drawLeaderStr draws nothing until this has run.
        if (leaderBoardLabel == null) {
            leaderBoardLabel = createIncreaseLabel(SIZE24, defaultColor, false, false);
        }
    }

    public void drawLeaderStr(String str, Batch batch, float x, float y) {
        if (leaderBoardLabel != null) {
            leaderBoardLabel.setText(str);
            leaderBoardLabel.setPosition(x, y);
            leaderBoardLabel.draw(batch, 1);
        }
    }

    //newspaper label
    public ShadowLabel getNewsShareLabel() {
        // Lazily built and cached, so every caller receives the same black 36 selector label and
        // shares its text and position.
        if (newspaperLabel == null) {
            newspaperLabel = createIncreaseLabel(CARTOON_FONT_36, Color.BLACK, false, false);
        }
        return newspaperLabel;
    }

    public void releaseResource() {
        try {
            // Each font is disposed in its own try so one failure does not stop the rest; slots
            // are nulled so the setFont filter loop skips them if it runs again.
            for (int i = 0; i < cartoonFonts.length; i++) {
                try {
                    if (cartoonFonts[i] != null) {
                        cartoonFonts[i].dispose();
                        cartoonFonts[i] = null;
                    }
                    GeneralTool.println("Font release (" + i + ")");
                } catch (Exception e) {
                    GeneralTool.println("Font texture dispose error : " + e);
                }
            }

            if (leaderBoardFont != null) {
                leaderBoardFont.dispose();
            }
            if (newspaperFont != null) {
                newspaperFont.dispose();
            }
            if (setttingMenuFont != null) {
                setttingMenuFont.dispose();
            }

            if (increaseFont != null) {
                increaseFont.dispose();
            }
            // The generator is disposed after the incremental font, which needs it for glyph
            // generation until it is gone.
            if (increaseFontGenerator != null) {
                increaseFontGenerator.dispose();
            }
        } catch (Exception e) {
            GeneralTool.println("Font texture dispose error : " + e);
        }
    }
}

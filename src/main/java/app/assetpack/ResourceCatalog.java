/*
 * Holds static tables of font asset paths and Android color, drawable and mipmap resource ids.
 * Builders turn the font paths and cover backgrounds into model item lists. As an InstanceProvider
 * its get() creates a new CatalogComponent; AssetComponents reaches it through
 * CatalogModule.INSTANCE.
 */
package app.assetpack;

import com.delai.huayingshiguang.R;

import java.util.ArrayList;
import java.util.List;

import internal.InstanceProvider;
import model.BackgroundItem;
import model.FontItem;

public class ResourceCatalog implements InstanceProvider {
    public static final int[] endColors;
    /**
     * Eleven paths; buildFontItems uses each index as the item id, 0 through 10.
     */
    public static final String[] fontPaths = {"fonts/roboto_bold.ttf", "fonts/pacifico_regular.ttf", "fonts/righteous_regular.ttf", "fonts/zilla_slab_highlight_regular.ttf", "fonts/bebas_neue_regular.ttf", "fonts/borel_regular.ttf", "fonts/charmonman_bold.ttf", "fonts/handjet_light.ttf", "fonts/orbitron_semi_bold.ttf", "fonts/special_elite_regular.ttf", "fonts/vt323_regular.ttf"};

    public static final int[] gradientBackgrounds;

    /**
     * The first four entries of fontPaths, in the same order.
     */
    public static final String[] shortFontPaths = {"fonts/roboto_bold.ttf", "fonts/pacifico_regular.ttf", "fonts/righteous_regular.ttf", "fonts/zilla_slab_highlight_regular.ttf"};

    public static final int[] primaryColors;
    public static final int[] shortCoverBackgrounds;
    public static final int[] startColors;
    public static final int[] coverBackgrounds;
    public static final int[] coverShapes;
    public static final int[] shapeIcons;


    static {
        // Eighteen ids: black, deepGray, then color_1 to color_16.
        primaryColors = new int[]{R.color.black, R.color.deepGray, R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4, R.color.color_5, R.color.color_6, R.color.color_7, R.color.color_8, R.color.color_9, R.color.color_10, R.color.color_11, R.color.color_12, R.color.color_13, R.color.color_14, R.color.color_15, R.color.color_16};
        // endColors, startColors and gradientBackgrounds each hold 27 entries, numbered 1 to 27 by
        // resource name.
        endColors = new int[]{R.color.color_end_1, R.color.color_end_2, R.color.color_end_3, R.color.color_end_4, R.color.color_end_5, R.color.color_end_6, R.color.color_end_7, R.color.color_end_8, R.color.color_end_9, R.color.color_end_10, R.color.color_end_11, R.color.color_end_12, R.color.color_end_13, R.color.color_end_14, R.color.color_end_15, R.color.color_end_16, R.color.color_end_17, R.color.color_end_18, R.color.color_end_19, R.color.color_end_20, R.color.color_end_21, R.color.color_end_22, R.color.color_end_23, R.color.color_end_24, R.color.color_end_25, R.color.color_end_26, R.color.color_end_27};
        startColors = new int[]{R.color.color_start_1, R.color.color_start_2, R.color.color_start_3, R.color.color_start_4, R.color.color_start_5, R.color.color_start_6, R.color.color_start_7, R.color.color_start_8, R.color.color_start_9, R.color.color_start_10, R.color.color_start_11, R.color.color_start_12, R.color.color_start_13, R.color.color_start_14, R.color.color_start_15, R.color.color_start_16, R.color.color_start_17, R.color.color_start_18, R.color.color_start_19, R.color.color_start_20, R.color.color_start_21, R.color.color_start_22, R.color.color_start_23, R.color.color_start_24, R.color.color_start_25, R.color.color_start_26, R.color.color_start_27};
        gradientBackgrounds = new int[]{R.drawable.gradient_bg_1, R.drawable.gradient_bg_2, R.drawable.gradient_bg_3, R.drawable.gradient_bg_4, R.drawable.gradient_bg_5, R.drawable.gradient_bg_6, R.drawable.gradient_bg_7, R.drawable.gradient_bg_8, R.drawable.gradient_bg_9, R.drawable.gradient_bg_10, R.drawable.gradient_bg_11, R.drawable.gradient_bg_12, R.drawable.gradient_bg_13, R.drawable.gradient_bg_14, R.drawable.gradient_bg_15, R.drawable.gradient_bg_16, R.drawable.gradient_bg_17, R.drawable.gradient_bg_18, R.drawable.gradient_bg_19, R.drawable.gradient_bg_20, R.drawable.gradient_bg_21, R.drawable.gradient_bg_22, R.drawable.gradient_bg_23, R.drawable.gradient_bg_24, R.drawable.gradient_bg_25, R.drawable.gradient_bg_26, R.drawable.gradient_bg_27};
        // Same as the first four entries of coverBackgrounds.
        shortCoverBackgrounds = new int[]{R.mipmap.bg_9, R.mipmap.bg_10, R.mipmap.bg_5, R.mipmap.bg_1};
        coverBackgrounds = new int[]{R.mipmap.bg_9, R.mipmap.bg_10, R.mipmap.bg_5, R.mipmap.bg_1, R.mipmap.bg_11, R.mipmap.bg_4, R.mipmap.bg_7, R.mipmap.bg_3, R.mipmap.bg_12};

        // Slot 0 holds -1 instead of a resource id, so index i from 1 to 17 maps to cover_shape_i;
        // reading index 0 gives -1, not a drawable.
        int[] shapeDrawables = new int[18];
        shapeDrawables[0] = -1;
        shapeDrawables[1] = R.drawable.cover_shape_1;
        shapeDrawables[2] = R.drawable.cover_shape_2;
        shapeDrawables[3] = R.drawable.cover_shape_3;
        shapeDrawables[4] = R.drawable.cover_shape_4;
        shapeDrawables[5] = R.drawable.cover_shape_5;
        shapeDrawables[6] = R.drawable.cover_shape_6;
        shapeDrawables[7] = R.drawable.cover_shape_7;
        shapeDrawables[8] = R.drawable.cover_shape_8;
        shapeDrawables[9] = R.drawable.cover_shape_9;
        shapeDrawables[10] = R.drawable.cover_shape_10;
        shapeDrawables[11] = R.drawable.cover_shape_11;
        shapeDrawables[12] = R.drawable.cover_shape_12;
        shapeDrawables[13] = R.drawable.cover_shape_13;
        shapeDrawables[14] = R.drawable.cover_shape_14;
        shapeDrawables[15] = R.drawable.cover_shape_15;
        shapeDrawables[16] = R.drawable.cover_shape_16;
        shapeDrawables[17] = R.drawable.cover_shape_17;
        coverShapes = shapeDrawables;

        // Built like coverShapes, with -1 at index 0 and ic_shape_i at index i, so the two tables
        // line up by index.
        int[] shapeIconIds = new int[18];
        shapeIconIds[0] = -1;
        shapeIconIds[1] = R.mipmap.ic_shape_1;
        shapeIconIds[2] = R.mipmap.ic_shape_2;
        shapeIconIds[3] = R.mipmap.ic_shape_3;
        shapeIconIds[4] = R.mipmap.ic_shape_4;
        shapeIconIds[5] = R.mipmap.ic_shape_5;
        shapeIconIds[6] = R.mipmap.ic_shape_6;
        shapeIconIds[7] = R.mipmap.ic_shape_7;
        shapeIconIds[8] = R.mipmap.ic_shape_8;
        shapeIconIds[9] = R.mipmap.ic_shape_9;
        shapeIconIds[10] = R.mipmap.ic_shape_10;
        shapeIconIds[11] = R.mipmap.ic_shape_11;
        shapeIconIds[12] = R.mipmap.ic_shape_12;
        shapeIconIds[13] = R.mipmap.ic_shape_13;
        shapeIconIds[14] = R.mipmap.ic_shape_14;
        shapeIconIds[15] = R.mipmap.ic_shape_15;
        shapeIconIds[16] = R.mipmap.ic_shape_16;
        shapeIconIds[17] = R.mipmap.ic_shape_17;
        shapeIcons = shapeIconIds;
    }


    /**
     * Multiplies by a fixed constant, rotates the 32-bit result left by 15 bits and multiplies
     * again. Both products wrap on overflow, so any int is accepted; 0 maps to 0.
     */
    public static int mixHash(int hash) {
        return Integer.rotateLeft(hash * -862048943, 15) * 461845907;
    }

    /**
     * Returns a new list on each call; item i pairs index i with fontPaths[i], e.g. item 1 is (1,
     * fonts/pacifico_regular.ttf).
     */
    public static List buildFontItems() {
        ArrayList items = new ArrayList();
        for (int i = 0; i < fontPaths.length; i++) {
            items.add(new FontItem(i, fontPaths[i]));
        }
        return items;
    }
    /**
     * One BackgroundItem per coverBackgrounds entry, nine in all, each with first argument 2, its
     * index and the mipmap id; index 2 holds bg_5.
     */
    public static List buildBackgroundItems() {
        ArrayList items = new ArrayList();
        for (int i = 0; i < coverBackgrounds.length; i++) {
            items.add(new BackgroundItem(2, i, coverBackgrounds[i]));
        }
        return items;
    }
    /**
     * Nothing is cached here: each call constructs a new CatalogComponent.
     */
    @Override
    public Object get() {
        return new CatalogComponent();
    }
}

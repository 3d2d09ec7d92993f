/*
 * Android resource ids are held as int constants, with one nested class per resource type.
 * StyleableIds adds int arrays of attribute ids and int positions into those arrays. An index
 * constant has meaning only with the array whose name is its prefix, for example when reading the
 * TypedArray that obtainStyledAttributes returns for that array. Every member except the arrays is
 * a compile-time constant, so callers compile its value into their own code and must be rebuilt if
 * it changes.
 */
package app.resources;

/**
 * Resource ids, grouped by resource type. Each constant is named after its id in hex.
 */
public final class AppResources {

    /**
     * Each value except ATTR_7F040167 reappears as a literal inside a StyleableIds array, not as a
     * reference to this constant. Editing a value here therefore leaves the arrays holding the old
     * number.
     */
    public static final class AttrIds {
        public static final int ATTR_7F04005C = 2130968668;
        public static final int ATTR_7F040167 = 2130968935;
        public static final int ATTR_7F040216 = 2130969110;
        public static final int ATTR_7F040218 = 2130969112;
        public static final int ATTR_7F040219 = 2130969113;
        public static final int ATTR_7F04021A = 2130969114;
        public static final int ATTR_7F04021B = 2130969115;
        public static final int ATTR_7F04021C = 2130969116;
        public static final int ATTR_7F04021D = 2130969117;
        public static final int ATTR_7F04021F = 2130969119;
        public static final int ATTR_7F040220 = 2130969120;
        public static final int ATTR_7F040221 = 2130969121;
        public static final int ATTR_7F040285 = 2130969221;
        public static final int ATTR_7F040290 = 2130969232;
        public static final int ATTR_7F040291 = 2130969233;
        public static final int ATTR_7F040292 = 2130969234;
        public static final int ATTR_7F0402C3 = 2130969283;
        public static final int ATTR_7F0402CD = 2130969293;
        public static final int ATTR_7F0402CE = 2130969294;
        public static final int ATTR_7F040455 = 2130969685;
        public static final int ATTR_7F040515 = 2130969877;
    }

    /**
     * Color resource ids are plain ints, not color values, so each must be resolved through a
     * Context or Resources before it can be used as a color.
     */
    public static final class ColorIds {
        public static final int COLOR_7F060349 = 2131100489;
        public static final int COLOR_7F06034A = 2131100490;
        public static final int COLOR_7F06034B = 2131100491;
        public static final int COLOR_7F060356 = 2131100502;
        public static final int COLOR_7F060361 = 2131100513;
        public static final int COLOR_7F060362 = 2131100514;
        public static final int COLOR_7F060363 = 2131100515;
    }

    /**
     * Dimension resource ids are only ids; the size they stand for comes from a Resources lookup,
     * which returns it in pixels for the current display.
     */
    public static final class DimenIds {
        public static final int DIMEN_7F07009A = 2131165338;
        public static final int DIMEN_7F07009B = 2131165339;
        public static final int DIMEN_7F07009C = 2131165340;
        public static final int DIMEN_7F07009D = 2131165341;
        public static final int DIMEN_7F07009E = 2131165342;
        public static final int DIMEN_7F07009F = 2131165343;
        public static final int DIMEN_7F0700A0 = 2131165344;
        public static final int DIMEN_7F0702AE = 2131165870;
        public static final int DIMEN_7F0702AF = 2131165871;
        public static final int DIMEN_7F0702B0 = 2131165872;
        public static final int DIMEN_7F0702B1 = 2131165873;
        public static final int DIMEN_7F0702B2 = 2131165874;
        public static final int DIMEN_7F0702B3 = 2131165875;
        public static final int DIMEN_7F0702B4 = 2131165876;
        public static final int DIMEN_7F0702B5 = 2131165877;
        public static final int DIMEN_7F0702B6 = 2131165878;
        public static final int DIMEN_7F0702B7 = 2131165879;
        public static final int DIMEN_7F0702B8 = 2131165880;
        public static final int DIMEN_7F0702B9 = 2131165881;
        public static final int DIMEN_7F0702BA = 2131165882;
        public static final int DIMEN_7F0702BB = 2131165883;
        public static final int DIMEN_7F0702BC = 2131165884;
        public static final int DIMEN_7F0702C6 = 2131165894;
        public static final int DIMEN_7F0702C7 = 2131165895;
        public static final int DIMEN_7F0702C8 = 2131165896;
        public static final int DIMEN_7F0702C9 = 2131165897;
    }

    /**
     * Drawable resource ids, given as twelve consecutive values from 2131231528 to 2131231539.
     */
    public static final class DrawableIds {
        public static final int DRAWABLE_7F080328 = 2131231528;
        public static final int DRAWABLE_7F080329 = 2131231529;
        public static final int DRAWABLE_7F08032A = 2131231530;
        public static final int DRAWABLE_7F08032B = 2131231531;
        public static final int DRAWABLE_7F08032C = 2131231532;
        public static final int DRAWABLE_7F08032D = 2131231533;
        public static final int DRAWABLE_7F08032E = 2131231534;
        public static final int DRAWABLE_7F08032F = 2131231535;
        public static final int DRAWABLE_7F080330 = 2131231536;
        public static final int DRAWABLE_7F080331 = 2131231537;
        public static final int DRAWABLE_7F080332 = 2131231538;
        public static final int DRAWABLE_7F080333 = 2131231539;
    }

    /**
     * View ids for findViewById on an inflated layout; the lookup returns null when the view tree
     * holds no view with that id.
     */
    public static final class IdIds {
        public static final int ID_7F0A0035 = 2131361845;
        public static final int ID_7F0A0040 = 2131361856;
        public static final int ID_7F0A0042 = 2131361858;
        public static final int ID_7F0A0043 = 2131361859;
        public static final int ID_7F0A004A = 2131361866;
        public static final int ID_7F0A004B = 2131361867;
        public static final int ID_7F0A00AF = 2131361967;
        public static final int ID_7F0A00C1 = 2131361985;
        public static final int ID_7F0A00C4 = 2131361988;
        public static final int ID_7F0A00D5 = 2131362005;
        public static final int ID_7F0A00E7 = 2131362023;
        public static final int ID_7F0A0142 = 2131362114;
        public static final int ID_7F0A0144 = 2131362116;
        public static final int ID_7F0A0162 = 2131362146;
        public static final int ID_7F0A0177 = 2131362167;
        public static final int ID_7F0A0179 = 2131362169;
        public static final int ID_7F0A0192 = 2131362194;
        public static final int ID_7F0A0198 = 2131362200;
        public static final int ID_7F0A01A9 = 2131362217;
        public static final int ID_7F0A01AE = 2131362222;
        public static final int ID_7F0A01AF = 2131362223;
        public static final int ID_7F0A01FA = 2131362298;
        public static final int ID_7F0A024C = 2131362380;
        public static final int ID_7F0A024D = 2131362381;
        public static final int ID_7F0A024F = 2131362383;
        public static final int ID_7F0A0250 = 2131362384;
        public static final int ID_7F0A0251 = 2131362385;
        public static final int ID_7F0A0290 = 2131362448;
        public static final int ID_7F0A0292 = 2131362450;
        public static final int ID_7F0A0293 = 2131362451;
        public static final int ID_7F0A02DE = 2131362526;
        public static final int ID_7F0A02E7 = 2131362535;
        public static final int ID_7F0A02FC = 2131362556;
        public static final int ID_7F0A02FD = 2131362557;
        public static final int ID_7F0A02FE = 2131362558;
        public static final int ID_7F0A0304 = 2131362564;
        public static final int ID_7F0A0305 = 2131362565;
        public static final int ID_7F0A0317 = 2131362583;
        public static final int ID_7F0A0318 = 2131362584;
        public static final int ID_7F0A0320 = 2131362592;
    }

    /**
     * Integer resource ids; the number stored in the resource is read with Resources.getInteger,
     * since the constant here is only its id.
     */
    public static final class IntegerIds {
        public static final int INTEGER_7F0B0006 = 2131427334;
        public static final int INTEGER_7F0B003A = 2131427386;
    }

    /**
     * Layout ids for inflation, given as fifteen consecutive values from 2131558615 to 2131558629.
     */
    public static final class LayoutIds {
        public static final int LAYOUT_7F0D00D7 = 2131558615;
        public static final int LAYOUT_7F0D00D8 = 2131558616;
        public static final int LAYOUT_7F0D00D9 = 2131558617;
        public static final int LAYOUT_7F0D00DA = 2131558618;
        public static final int LAYOUT_7F0D00DB = 2131558619;
        public static final int LAYOUT_7F0D00DC = 2131558620;
        public static final int LAYOUT_7F0D00DD = 2131558621;
        public static final int LAYOUT_7F0D00DE = 2131558622;
        public static final int LAYOUT_7F0D00DF = 2131558623;
        public static final int LAYOUT_7F0D00E0 = 2131558624;
        public static final int LAYOUT_7F0D00E1 = 2131558625;
        public static final int LAYOUT_7F0D00E2 = 2131558626;
        public static final int LAYOUT_7F0D00E3 = 2131558627;
        public static final int LAYOUT_7F0D00E4 = 2131558628;
        public static final int LAYOUT_7F0D00E5 = 2131558629;
    }

    /**
     * The only string resource id declared here; its text is read through Context.getString.
     */
    public static final class StringIds {
        public static final int STRING_7F12039E = 2131887006;
    }

    /**
     * Style ids, usable as the default style resource argument of obtainStyledAttributes or as a
     * theme to apply.
     */
    public static final class StyleIds {
        public static final int STYLE_7F130206 = 2131952134;
        public static final int STYLE_7F130207 = 2131952135;
        public static final int STYLE_7F130208 = 2131952136;
        public static final int STYLE_7F130209 = 2131952137;
        public static final int STYLE_7F13020A = 2131952138;
        public static final int STYLE_7F13020B = 2131952139;
        public static final int STYLE_7F13020C = 2131952140;
        public static final int STYLE_7F13020D = 2131952141;
        public static final int STYLE_7F13020E = 2131952142;
        public static final int STYLE_7F13020F = 2131952143;
        public static final int STYLE_7F13036C = 2131952492;
        public static final int STYLE_7F13036D = 2131952493;
        public static final int STYLE_7F13047E = 2131952766;
    }

    /**
     * Attribute sets, each named after the first app attribute it holds (or its first entry),
     * and the index of each attribute within its set.
     */
    public static final class StyleableIds {
        /**
         * Indexes 0 to 9 into STYLEABLE_7F040216, whose first five ids have no AttrIds constant
         * and whose last five do. STYLEABLE_7F040216_7F040220 = 7 selects 2130969120, the same
         * value as AttrIds.ATTR_7F040220.
         */
        public static final int STYLEABLE_7F040216_01010532 = 0;
        public static final int STYLEABLE_7F040216_01010533 = 1;
        public static final int STYLEABLE_7F040216_0101053F = 2;
        public static final int STYLEABLE_7F040216_0101056F = 3;
        public static final int STYLEABLE_7F040216_01010570 = 4;
        public static final int STYLEABLE_7F040216_7F040216 = 5;
        public static final int STYLEABLE_7F040216_7F04021F = 6;
        public static final int STYLEABLE_7F040216_7F040220 = 7;
        public static final int STYLEABLE_7F040216_7F040221 = 8;
        public static final int STYLEABLE_7F040216_7F040515 = 9;
        /**
         * Indexes 0 to 11 into STYLEABLE_0101019D, none of whose twelve ids has an AttrIds
         * constant. Index 6 selects 16843265, the first entry after the run 16843165 to 16843172.
         */
        public static final int STYLEABLE_0101019D_0101019D = 0;
        public static final int STYLEABLE_0101019D_0101019E = 1;
        public static final int STYLEABLE_0101019D_010101A1 = 2;
        public static final int STYLEABLE_0101019D_010101A2 = 3;
        public static final int STYLEABLE_0101019D_010101A3 = 4;
        public static final int STYLEABLE_0101019D_010101A4 = 5;
        public static final int STYLEABLE_0101019D_01010201 = 6;
        public static final int STYLEABLE_0101019D_0101020B = 7;
        public static final int STYLEABLE_0101019D_01010510 = 8;
        public static final int STYLEABLE_0101019D_01010511 = 9;
        public static final int STYLEABLE_0101019D_01010512 = 10;
        public static final int STYLEABLE_0101019D_01010513 = 11;
        /**
         * Slot 0 of STYLEABLE_010101A5 holds 16843173, which is also slot 0 of STYLEABLE_7F04005C.
         * One attribute id can belong to several sets, with a separate index constant in each.
         */
        public static final int STYLEABLE_010101A5_010101A5 = 0;
        public static final int STYLEABLE_010101A5_01010514 = 1;
        /**
         * STYLEABLE_7F04005C_7F04005C = 3 selects 2130968668, the same value as
         * AttrIds.ATTR_7F04005C. Slots 0 to 2 hold ids that have no AttrIds constant.
         */
        public static final int STYLEABLE_7F04005C_010101A5 = 0;
        public static final int STYLEABLE_7F04005C_0101031F = 1;
        public static final int STYLEABLE_7F04005C_01010647 = 2;
        public static final int STYLEABLE_7F04005C_7F04005C = 3;
        public static final int STYLEABLE_7F04005C_7F040286 = 4;
        /**
         * In STYLEABLE_7F040285, slot 0 holds 2130969221 (AttrIds.ATTR_7F040285) and slot 1 holds
         * 2130969685 (AttrIds.ATTR_7F040455).
         */
        public static final int STYLEABLE_7F040285_7F040285 = 0;
        public static final int STYLEABLE_7F040285_7F040455 = 1;
        /**
         * Slot 0 of STYLEABLE_7F040290 holds 16842931, the only id in that array without an
         * AttrIds constant. As a result STYLEABLE_7F040290_7F040290 is 1, not 0.
         */
        public static final int STYLEABLE_7F040290_010100B3 = 0;
        public static final int STYLEABLE_7F040290_7F040290 = 1;
        public static final int STYLEABLE_7F040290_7F040291 = 2;
        public static final int STYLEABLE_7F040290_7F040292 = 3;
        public static final int STYLEABLE_7F040290_7F0402C3 = 4;
        public static final int STYLEABLE_7F040290_7F0402CD = 5;
        public static final int STYLEABLE_7F040290_7F0402CE = 6;
        /**
         * Slots 0 to 5 of STYLEABLE_7F040218 match ATTR_7F040218 through ATTR_7F04021D in order.
         * Slot 6 holds 2130969118, for which AttrIds declares no constant.
         */
        public static final int STYLEABLE_7F040218_7F040218 = 0;
        public static final int STYLEABLE_7F040218_7F040219 = 1;
        public static final int STYLEABLE_7F040218_7F04021A = 2;
        public static final int STYLEABLE_7F040218_7F04021B = 3;
        public static final int STYLEABLE_7F040218_7F04021C = 4;
        public static final int STYLEABLE_7F040218_7F04021D = 5;
        public static final int STYLEABLE_7F040218_7F04021E = 6;
        /**
         * Each array lists its ids in ascending numeric order, and the index constants above
         * number the slots in that same order. Inserting or removing an id shifts every later
         * slot, so all index constants for that array must be renumbered together.
         */
        public static final int[] STYLEABLE_7F04005C = {16843173, 16843551, 16844359, 2130968668, 2130969222};
        public static final int[] STYLEABLE_7F040285 = {2130969221, 2130969685};
        public static final int[] STYLEABLE_7F040290 = {16842931, 2130969232, 2130969233, 2130969234, 2130969283,
                2130969293, 2130969294};
        public static final int[] STYLEABLE_7F040218 = {2130969112, 2130969113, 2130969114, 2130969115, 2130969116,
                2130969117, 2130969118};
        public static final int[] STYLEABLE_7F040216 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969110,
                2130969119, 2130969120, 2130969121, 2130969877};
        /**
         * Twelve entries, matching indexes 0 to 11; indexing this array directly past 11 throws
         * ArrayIndexOutOfBoundsException.
         */
        public static final int[] STYLEABLE_0101019D = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
                16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * Two entries, reached through STYLEABLE_010101A5_010101A5 = 0 and
         * STYLEABLE_010101A5_01010514 = 1.
         */
        public static final int[] STYLEABLE_010101A5 = {16843173, 16844052};
    }
}

/*
 * Pairs fixed int arrays of attribute ids with int constants that name positions inside them, so a
 * caller reads an entry as attrLayout[attrLayoutIdx9] instead of writing a bare index. Each array
 * is its own lookup table, and each constant is meaningful only against the array named by its own
 * prefix. Several ids occur in more than one array at different positions, so an index constant
 * cannot be reused across arrays. The class has only static final fields and no methods, so there
 * is no shared mutable state beyond the arrays and no required call order.
 */
package app.theme;

/**
 * Attribute index constants and styleable attribute id arrays for theme resources.
 *
 * <p>Each constant named attr&lt;Name&gt;Idx&lt;N&gt; is the position N of an attribute
 * within the array attr&lt;Name&gt;.</p>
 */
public final class ThemeAttrs {

    /**
     * The order in which the index constants are declared carries no meaning, because each is tied
     * to its array only by name. Inserting, removing or reordering elements in an array shifts
     * every later position and means updating every constant with that prefix. Worked example:
     * attrLayoutIdx9 is 9, and attrLayout[9] is 2130968714.
     */
    public static final int attrLayoutIdx9 = 9;
    /**
     * These are compile-time constants (static final int with a literal initialiser), so Java
     * inlines their values into the classes that use them, and a changed value reaches those
     * classes only when they are recompiled. attrButton has 20 entries, so its valid positions run
     * from 0 to 19.
     */
    public static final int attrButtonIdx2 = 2;
    /**
     * attrSeries has 25 entries, positions 0 to 24. Its ids rise by one per step except between
     * positions 21 and 22 (2130969370, then 2130969372), so a position cannot be found by
     * subtracting the first id; attrSeriesIdx22 selects 2130969372.
     */
    public static final int attrSeriesIdx0 = 0;
    /**
     * attrExtended has 44 entries, positions 0 to 43; attrExtendedIdx13 selects attrExtended[13],
     * which is 2130968807.
     */
    public static final int attrExtendedIdx13 = 13;
    public static final int attrLayoutIdx10 = 10;
    public static final int attrButtonIdx3 = 3;
    public static final int attrSeriesIdx1 = 1;
    public static final int attrExtendedIdx14 = 14;
    public static final int attrLayoutIdx11 = 11;
    public static final int attrButtonIdx4 = 4;
    public static final int attrSeriesIdx2 = 2;
    public static final int attrExtendedIdx15 = 15;
    public static final int attrLayoutIdx12 = 12;
    public static final int attrButtonIdx5 = 5;
    public static final int attrSeriesIdx3 = 3;
    public static final int attrExtendedIdx16 = 16;
    public static final int attrLayoutIdx13 = 13;
    public static final int attrButtonIdx6 = 6;
    public static final int attrSeriesIdx4 = 4;
    public static final int attrExtendedIdx17 = 17;
    public static final int attrLayoutIdx14 = 14;
    public static final int attrButtonIdx7 = 7;
    public static final int attrSeriesIdx5 = 5;
    public static final int attrExtendedIdx18 = 18;
    public static final int attrLayoutIdx15 = 15;
    public static final int attrButtonIdx8 = 8;
    public static final int attrSeriesIdx6 = 6;
    public static final int attrExtendedIdx19 = 19;
    public static final int attrLayoutIdx16 = 16;
    public static final int attrButtonIdx9 = 9;
    public static final int attrSeriesIdx7 = 7;
    public static final int attrExtendedIdx20 = 20;
    public static final int attrLayoutIdx17 = 17;
    public static final int attrButtonIdx10 = 10;
    public static final int attrSeriesIdx8 = 8;
    public static final int attrExtendedIdx21 = 21;
    public static final int attrLayoutIdx18 = 18;
    public static final int attrButtonIdx11 = 11;
    public static final int attrSeriesIdx9 = 9;
    public static final int attrExtendedIdx22 = 22;
    public static final int attrLayoutIdx19 = 19;
    public static final int attrButtonIdx12 = 12;
    public static final int attrSeriesIdx10 = 10;
    public static final int attrExtendedIdx23 = 23;
    public static final int attrLayoutIdx20 = 20;
    public static final int attrButtonIdx13 = 13;
    public static final int attrSeriesIdx11 = 11;
    public static final int attrExtendedIdx24 = 24;
    public static final int attrLayoutIdx21 = 21;
    public static final int attrButtonIdx14 = 14;
    public static final int attrSeriesIdx12 = 12;
    public static final int attrExtendedIdx25 = 25;
    public static final int attrLayoutIdx22 = 22;
    public static final int attrButtonIdx15 = 15;
    public static final int attrSeriesIdx13 = 13;
    public static final int attrExtendedIdx26 = 26;
    public static final int attrLayoutIdx23 = 23;
    /**
     * attrButtonIdx18 selects attrButton[18], 2130969336, the same id that attrTextIdx8 selects
     * from attrText, which shows one id sitting at different positions in different arrays.
     */
    public static final int attrButtonIdx18 = 18;
    public static final int attrSeriesIdx14 = 14;
    public static final int attrExtendedIdx27 = 27;
    public static final int attrLayoutIdx24 = 24;
    public static final int attrButtonIdx19 = 19;
    public static final int attrSeriesIdx15 = 15;
    public static final int attrExtendedIdx28 = 28;
    public static final int attrLayoutIdx25 = 25;
    public static final int attrSeriesIdx16 = 16;
    public static final int attrExtendedIdx29 = 29;
    public static final int attrLayoutIdx26 = 26;
    /**
     * attrText has 10 entries; attrTextIdx0 selects 16843237, which is also attrLayout[5] and
     * attrButton[4].
     */
    public static final int attrTextIdx0 = 0;
    public static final int attrSeriesIdx17 = 17;
    public static final int attrExtendedIdx30 = 30;
    public static final int attrLayoutIdx27 = 27;
    public static final int attrTextIdx1 = 1;
    public static final int attrSeriesIdx18 = 18;
    public static final int attrExtendedIdx31 = 31;
    public static final int attrLayoutIdx28 = 28;
    public static final int attrTextIdx2 = 2;
    public static final int attrSeriesIdx19 = 19;
    public static final int attrExtendedIdx32 = 32;
    public static final int attrLayoutIdx29 = 29;
    public static final int attrTextIdx3 = 3;
    public static final int attrSeriesIdx20 = 20;
    public static final int attrExtendedIdx33 = 33;
    public static final int attrLayoutIdx30 = 30;
    public static final int attrTextIdx4 = 4;
    public static final int attrSeriesIdx21 = 21;
    public static final int attrExtendedIdx34 = 34;
    public static final int attrLayoutIdx31 = 31;
    public static final int attrTextIdx8 = 8;
    public static final int attrSeriesIdx22 = 22;
    public static final int attrExtendedIdx35 = 35;
    public static final int attrLayoutIdx32 = 32;
    public static final int attrTextIdx9 = 9;
    public static final int attrSeriesIdx23 = 23;
    public static final int attrExtendedIdx36 = 36;
    public static final int attrLayoutIdx33 = 33;
    public static final int attrSeriesIdx24 = 24;
    public static final int attrExtendedIdx37 = 37;
    public static final int attrLayoutIdx34 = 34;
    /**
     * attrSingle and attrSingleAlt each hold one entry and the same id, so attrSingleIdx0 and
     * attrSingleAltIdx0 are both 0 and read the identical value; a one-element array admits only
     * position 0.
     */
    public static final int attrSingleIdx0 = 0;
    public static final int attrExtendedIdx40 = 40;
    public static final int attrLayoutIdx35 = 35;
    public static final int attrGroupIdx0 = 0;
    public static final int attrExtendedIdx41 = 41;
    /**
     * attrPair holds 2130969119 and 2130969120, while attrPairAlt holds 2130969293 and 2130969296.
     * That second pair also sits at positions 9 and 10 of attrFlags, 5 and 6 of attrText, 16 and
     * 17 of attrButton, 35 and 36 of attrLayout, and 38 and 39 of attrExtended.
     */
    public static final int attrPairIdx0 = 0;
    /**
     * attrLayout has 40 entries, positions 0 to 39; attrLayoutIdx37 selects 2130969303.
     */
    public static final int attrLayoutIdx37 = 37;
    public static final int attrSingleAltIdx0 = 0;
    public static final int attrGroupIdx1 = 1;
    public static final int attrExtendedIdx42 = 42;
    public static final int attrPairIdx1 = 1;
    public static final int attrLayoutIdx38 = 38;
    public static final int attrGroupIdx2 = 2;
    public static final int attrExtendedIdx43 = 43;
    public static final int attrLayoutIdx39 = 39;
    public static final int attrPairAltIdx0 = 0;
    public static final int attrGroupIdx3 = 3;
    /**
     * attrFlags has 11 entries; attrFlagsIdx0 selects 16843840 and attrFlagsIdx9 selects
     * 2130969293.
     */
    public static final int attrFlagsIdx0 = 0;
    public static final int attrPairAltIdx1 = 1;
    public static final int attrGroupIdx4 = 4;
    /**
     * attrTail has 3 entries; attrTailIdx0 selects 16842804, the same id found at attrLayout[0].
     */
    public static final int attrTailIdx0 = 0;
    public static final int attrFlagsIdx1 = 1;
    /**
     * attrColors has 6 entries, positions 0 to 5, and attrColorsIdx0 through attrColorsIdx5 cover
     * all of them.
     */
    public static final int attrColorsIdx0 = 0;
    public static final int attrGroupIdx5 = 5;
    public static final int attrTailIdx1 = 1;
    public static final int attrFlagsIdx2 = 2;
    public static final int attrColorsIdx1 = 1;
    /**
     * attrIcon holds a single id, so attrIconIdx0 is its only valid position.
     */
    public static final int attrIconIdx0 = 0;
    public static final int attrGroupIdx6 = 6;
    public static final int attrTailIdx2 = 2;
    public static final int attrFlagsIdx3 = 3;
    public static final int attrColorsIdx2 = 2;
    public static final int attrGroupIdx7 = 7;
    public static final int attrFlagsIdx4 = 4;
    public static final int attrColorsIdx3 = 3;
    /**
     * attrSpacing has 10 entries, positions 0 to 9; attrSpacingIdx5 selects 2130968800, because
     * the ids step from 2130968798 at position 4 straight to 2130968800.
     */
    public static final int attrSpacingIdx0 = 0;
    public static final int attrGroupIdx8 = 8;
    public static final int attrFlagsIdx5 = 5;
    public static final int attrColorsIdx4 = 4;
    public static final int attrSpacingIdx1 = 1;
    public static final int attrGroupIdx9 = 9;
    public static final int attrFlagsIdx6 = 6;
    public static final int attrColorsIdx5 = 5;
    public static final int attrSpacingIdx2 = 2;
    public static final int attrGroupIdx10 = 10;
    public static final int attrFlagsIdx7 = 7;
    public static final int attrSpacingIdx3 = 3;
    /**
     * attrGroup has 16 entries; attrGroupIdx12 selects 2130968928 and attrGroupIdx14 selects
     * 2130969380.
     */
    public static final int attrGroupIdx12 = 12;
    public static final int attrFlagsIdx8 = 8;
    /**
     * attrAlpha holds two ids, and attrAlphaSingle holds only the first of them, 2130968655.
     * attrAlphaIdx0 and attrAlphaSingleIdx0 therefore read the same value from the two arrays,
     * while attrAlphaIdx1 applies only to attrAlpha.
     */
    public static final int attrAlphaIdx0 = 0;
    public static final int attrSpacingIdx4 = 4;
    public static final int attrGroupIdx14 = 14;
    public static final int attrFlagsIdx9 = 9;
    public static final int attrAlphaIdx1 = 1;
    public static final int attrSpacingIdx5 = 5;
    public static final int attrSpacingIdx6 = 6;
    public static final int attrExtendedIdx0 = 0;
    /**
     * attrSizesIdx3 selects attrSizes[3], 2130968697, from a 13-entry array.
     */
    public static final int attrSizesIdx3 = 3;
    public static final int attrAlphaSingleIdx0 = 0;
    public static final int attrSpacingIdx7 = 7;
    public static final int attrExtendedIdx1 = 1;
    public static final int attrSpacingIdx8 = 8;
    public static final int attrExtendedIdx2 = 2;
    public static final int attrLayoutIdx0 = 0;
    /**
     * attrShadow has two entries, 2130969044 and 2130969129, read through attrShadowIdx0 and
     * attrShadowIdx1.
     */
    public static final int attrShadowIdx0 = 0;
    public static final int attrSpacingIdx9 = 9;
    public static final int attrExtendedIdx3 = 3;
    public static final int attrLayoutIdx1 = 1;
    public static final int attrShadowIdx1 = 1;
    public static final int attrExtendedIdx4 = 4;
    public static final int attrLayoutIdx2 = 2;
    /**
     * attrBorder has 6 entries; attrBorderIdx0 selects 16843039, which is also attrLayout[3].
     */
    public static final int attrBorderIdx0 = 0;
    public static final int attrExtendedIdx5 = 5;
    public static final int attrLayoutIdx3 = 3;
    /**
     * attrDivider has 3 entries; attrDividerIdx2 selects its last one, 2130968938.
     */
    public static final int attrDividerIdx0 = 0;
    public static final int attrBorderIdx1 = 1;
    public static final int attrExtendedIdx6 = 6;
    public static final int attrLayoutIdx4 = 4;
    public static final int attrDividerIdx1 = 1;
    public static final int attrBorderIdx2 = 2;
    public static final int attrExtendedIdx7 = 7;
    public static final int attrLayoutIdx5 = 5;
    public static final int attrDividerIdx2 = 2;
    public static final int attrBorderIdx3 = 3;
    public static final int attrExtendedIdx8 = 8;
    public static final int attrLayoutIdx6 = 6;
    public static final int attrBorderIdx4 = 4;
    public static final int attrExtendedIdx9 = 9;
    public static final int attrLayoutIdx7 = 7;
    /**
     * attrButtonIdx0 selects 16843191, the first of the four consecutive ids that open attrButton.
     */
    public static final int attrButtonIdx0 = 0;
    public static final int attrBorderIdx5 = 5;
    public static final int attrExtendedIdx11 = 11;
    public static final int attrLayoutIdx8 = 8;
    public static final int attrButtonIdx1 = 1;
    /**
     * attrExtendedIdx12 selects attrExtended[12], 2130968806, the entry just before the one that
     * attrExtendedIdx13 selects.
     */
    public static final int attrExtendedIdx12 = 12;

    /** Styleable attribute ids: Pair. */
    public static final int[] attrPair = {
        2130969119, 2130969120
    };

    /** Styleable attribute ids: Flags. */
    public static final int[] attrFlags = {
        16843840, 2130968647, 2130968657, 2130968658, 2130968659, 2130968660, 2130968662, 2130968663,
        2130968664, 2130969293, 2130969296
    };

    /** Styleable attribute ids: Size. */
    public static final int[] attrSizes = {
        16843071, 16843072, 2130968696, 2130968697, 2130968698, 2130968700, 2130968701, 2130968702,
        2130968785, 2130968786, 2130968787, 2130968788, 2130968789
    };

    /** Styleable attribute ids: Layout. */
    public static final int[] attrLayout = {
        16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968708, 2130968709, 2130968711,
        2130968714, 2130968715, 2130968716, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722,
        2130968723, 2130968724, 2130968729, 2130968730, 2130968731, 2130968733, 2130968737, 2130968738,
        2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968874, 2130968951, 2130968995,
        2130968999, 2130969276, 2130969293, 2130969296, 2130969303, 2130969404, 2130969407
    };

    /** Styleable attribute ids: Colors. */
    public static final int[] attrColors = {
        2130968707, 2130968725, 2130968726, 2130968727, 2130969309, 2130969310
    };

    /** Styleable attribute ids: Alpha. */
    public static final int[] attrAlpha = {
        2130968655, 2130968656
    };

    /** Styleable attribute ids: AlphaSingle. */
    public static final int[] attrAlphaSingle = {
        2130968655
    };

    /** Styleable attribute ids: Shadow. */
    public static final int[] attrShadow = {
        2130969044, 2130969129
    };

    /** Styleable attribute ids: Divider. */
    public static final int[] attrDivider = {
        16843017, 16843264, 2130968938
    };

    /** Styleable attribute ids: Button. */
    public static final int[] attrButton = {
        16843191, 16843192, 16843193, 16843194, 16843237, 2130968647, 2130968648, 2130968799, 2130968864,
        2130968994, 2130968996, 2130968997, 2130968998, 2130969000, 2130969001, 2130969276, 2130969293,
        2130969296, 2130969336, 2130969337
    };

    /** Styleable attribute ids: Text. */
    public static final int[] attrText = {
        16843237, 2130968699, 2130968708, 2130968710, 2130969276, 2130969293, 2130969296, 2130969330,
        2130969336, 2130969337
    };

    /** Styleable attribute ids: Single. */
    public static final int[] attrSingle = {
        2130969451
    };

    /** Styleable attribute ids: SingleAlt. */
    public static final int[] attrSingleAlt = {
        2130969451
    };

    /** Styleable attribute ids: PairAlt. */
    public static final int[] attrPairAlt = {
        2130969293, 2130969296
    };

    /** Styleable attribute ids: Icon. */
    public static final int[] attrIcon = {
        2130968661
    };

    /** Styleable attribute ids: Spacing. */
    public static final int[] attrSpacing = {
        2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968800, 2130968801, 2130968802,
        2130968803, 2130968804
    };

    /** Styleable attribute ids: Border. */
    public static final int[] attrBorder = {
        16843039, 2130968609, 2130968621, 2130968644, 2130968864, 2130969180
    };

    /** Styleable attribute ids: Series. */
    public static final int[] attrSeries = {
        2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356,
        2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364,
        2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969372, 2130969373,
        2130969374
    };

    /** Styleable attribute ids: Group. */
    public static final int[] attrGroup = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130968928, 2130968936, 2130969380, 2130969406
    };

    /** Styleable attribute ids: Extended. */
    public static final int[] attrExtended = {
        16842906, 16843088, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676,
        2130968677, 2130968678, 2130968679, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809,
        2130968810, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968878, 2130968879,
        2130968880, 2130968945, 2130968946, 2130968947, 2130968948, 2130968954, 2130968955, 2130968956,
        2130968957, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969293, 2130969296,
        2130969323, 2130969324, 2130969325, 2130969326
    };

    /** Styleable attribute ids: Tail. */
    public static final int[] attrTail = {
        16842804, 2130968872, 2130968873
    };

}

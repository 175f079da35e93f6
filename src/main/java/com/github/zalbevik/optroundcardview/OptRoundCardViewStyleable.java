/*
 * Pairs a table of attribute ids for OptRoundCardView with named index constants into that table.
 * A value for one attribute is found by using its constant as a position in the array, so the
 * array order and the constants must change together.
 */
package com.github.zalbevik.optroundcardview;

/**
 * Holds only static members, so it serves as a namespace and keeps no state.
 */
public final class OptRoundCardViewStyleable {
    // attribute resource ids, indexed by the OptRoundCardView_* constants below
    public static final int[] OptRoundCardView = new int[]{
            2130969278,
            2130969279,
            2130969280,
            2130969281,
            2130969282,
            2130969283,
            2130969284,
            2130969285,
            2130969286,
            2130969287,
            2130969288,
            2130969289,
            2130969290,
            2130969291,
            2130969292,
            2130969293,
            2130969294,
            2130969295,
            2130969296};

    /**
     * Indices run from 0 to 18 in alphabetical order of attribute name, one for each of the
     * nineteen array slots. For example, OptRoundCardView_optRoundCardElevation is 3, so it
     * selects the fourth array element.
     */
    public static final int OptRoundCardView_optRoundCardBackgroundColor = 0;
    public static final int OptRoundCardView_optRoundCardBottomEdges = 1;
    public static final int OptRoundCardView_optRoundCardCornerRadius = 2;
    public static final int OptRoundCardView_optRoundCardElevation = 3;
    public static final int OptRoundCardView_optRoundCardLeftBottomCorner = 4;
    public static final int OptRoundCardView_optRoundCardLeftEdges = 5;
    public static final int OptRoundCardView_optRoundCardLeftTopCorner = 6;
    public static final int OptRoundCardView_optRoundCardMaxElevation = 7;
    public static final int OptRoundCardView_optRoundCardPreventCornerOverlap = 8;
    public static final int OptRoundCardView_optRoundCardRightBottomCorner = 9;
    public static final int OptRoundCardView_optRoundCardRightEdges = 10;
    public static final int OptRoundCardView_optRoundCardRightTopCorner = 11;
    public static final int OptRoundCardView_optRoundCardTopEdges = 12;
    public static final int OptRoundCardView_optRoundCardUseCompatPadding = 13;
    public static final int OptRoundCardView_optRoundContentPadding = 14;
    public static final int OptRoundCardView_optRoundContentPaddingBottom = 15;
    public static final int OptRoundCardView_optRoundContentPaddingLeft = 16;
    public static final int OptRoundCardView_optRoundContentPaddingRight = 17;
    /**
     * As the highest index, 18 must equal the array length minus one, or reading this slot would
     * go out of bounds.
     */
    public static final int OptRoundCardView_optRoundContentPaddingTop = 18;
}

/*
 * Holds thirteen fixed public int arrays, each named by its position. Nine arrays have between one
 * and thirteen values, always listed in ascending order, and four (seventh, eighth, ninth,
 * thirteenth) are empty. Callers read the values by index.
 */
package com.brilato.android;

public final class StyleableAttrs {

  /**
   * final fixes only the array reference; its elements can still be written, and a write is seen
   * by every reader.
   */
  public static final int[] firstAttrs = new int[] {
      2130968628,
      2130968629,
      2130968630,
      2130968631,
      2130968632,
      2130968633,
      2130968634,
      2130968635,
      2130968636,
      2130968637,
      2130968638,
      2130968639,
      2130968640
  };

  public static final int[] secondAttrs = new int[] {
      2130969434,
      2130969469,
      2130969470
  };

  public static final int[] thirdAttrs = new int[] {
      2130968753,
      2130969264,
      2130969464,
      2130969465,
      2130969510
  };

  public static final int[] fourthAttrs = new int[] {
      2130969098
  };

  public static final int[] fifthAttrs = new int[] {
      2130969481,
      2130969482,
      2130969483,
      2130969509
  };

  public static final int[] sixthAttrs = new int[] {
      2130969396,
      2130969488
  };

  /**
   * Empty, so any index read throws ArrayIndexOutOfBoundsException.
   */
  public static final int[] seventhAttrs = new int[] {
  };

  public static final int[] eighthAttrs = new int[] {
  };

  public static final int[] ninthAttrs = new int[] {
  };

  public static final int[] tenthAttrs = new int[] {
      2130968609,
      2130968843,
      2130968844,
      2130968845,
      2130968846,
      2130969057
  };

  public static final int[] eleventhAttrs = new int[] {
      2130968698,
      2130968699,
      2130969079,
      2130969258,
      2130969300
  };

  public static final int[] twelfthAttrs = new int[] {
      2130969457,
      2130969461,
      2130969463,
      2130969468,
      2130969484
  };

  public static final int[] thirteenthAttrs = new int[] {
  };
}

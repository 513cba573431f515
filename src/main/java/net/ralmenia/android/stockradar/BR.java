/*
 * Ids 0 to 5 for bindable property names, matching DataBinderMapperImpl's InnerBrLookup reverse
 * table.
 */
package net.ralmenia.android.stockradar;

public class BR {
  public static final int _all = 0;

  public static final int isFullSensor = 1;

  public static final int isPlaying = 2;

  public static final int isUnblock = 3;

  public static final int title = 4;

  public static final int visible = 5;
}

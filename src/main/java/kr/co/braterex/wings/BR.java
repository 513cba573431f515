/*
 * Gives the same six data-binding property names the same integer ids, 0 through 5.
 */
package kr.co.braterex.wings;

public class BR {
  public static final int _all = 0;

  public static final int isFullSensor = 1;

  public static final int isPlaying = 2;

  public static final int isUnblock = 3;

  public static final int title = 4;

  public static final int visible = 5;
}

/*
 * Integer ids for the names of bindable variables used in layouts, with _all at 0 and the others
 * numbered 1 to 14.
 */
package com.valteza.ct;

public class BR {
  /**
   * DataBinderMapperImpl.convertBrIdToString maps these same numbers back to their names.
   */
  public static final int _all = 0;

  public static final int msg = 1;

  public static final int liveChatPresenter = 2;

  public static final int handler = 3;

  public static final int presenter = 4;

  public static final int pdfbean = 5;

  public static final int roomInfo = 6;

  public static final int uploadPresenter = 7;

  public static final int itemData = 8;

  public static final int liveBullinPresenter = 9;

  public static final int loginModel = 10;

  public static final int livePresenter = 11;

  public static final int doc = 12;

  public static final int user = 13;

  public static final int liveHandler = 14;
}

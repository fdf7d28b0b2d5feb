package com.lanbevan.common;

/**
 * Written by hand in place of the data binding compiler's output: the ids of the layout variables.
 */
public class BR {
  /**
   * Must equal the id that CommActivitySharedAppBinding.setVariable accepts; any other id is
   * refused there.
   */
  public static final int SharedAppVM = 1;
}

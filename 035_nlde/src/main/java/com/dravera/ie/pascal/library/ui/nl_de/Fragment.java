package com.dravera.ie.pascal.library.ui.nl_de;

//class
public class Fragment{

  /**
   * Holds no state, so construction has no effects and cannot fail.
   */
  public Fragment(
    // no vars
  ){
  }

} // class

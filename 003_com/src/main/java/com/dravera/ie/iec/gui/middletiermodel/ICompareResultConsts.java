/*
 * Names the comparison outcome codes 0 to 5, from ERROR through REF_BLOCK_NOT_EXIST, as implicitly
 * static final shorts.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public interface ICompareResultConsts {

	static final short ERROR = 0;
  static final short BLOCK_EQUAL = 1;
  static final short CODE_EQUAL = 2;
  static final short BLOCK_DIFFERENT = 3;
  static final short BLOCK_NOT_EXIST = 4;
  static final short REF_BLOCK_NOT_EXIST = 5;
  
}

package com.dravera.ie.iec.gui.middletiermodel;

/**
 * IBlockCategories provides possible flags for a user block.
 * Reserved data blocks for system blocks are represented
 * by filling a special field in the block identifier class (#IBlockID).
 */
public interface IBlockCategories {

  /**
   * undefined
   */
  static final short ICategoriesUndef = 32;
  /**
   * user block (default)
   */
  static final short ICategoriesUser = 33;
  /**
   * system block
   */
  static final short ICategoriesSystem = 34;
  /**
   * system and user block
   */
  static final short ICategoriesSysUser = 35;
  /**
   * configuration type block
   */
  static final short ICategoriesConfig = 36;
  /**
   * system type block, starting code block
   */
  static final short ICategoriesStartBlock = 37;
  /**
   * system block triggered block
   */
  static final short ICategoriesBlock = 38;
}

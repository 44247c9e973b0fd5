package com.dravera.ie.mpnoz.blocks;

/**
 * Pairs a label block with a page number. Both fields can be changed after construction.
 */
public class BlockPage {

  AbstractLabelBlock _block;
  int pageNumber;

  /**
   * @return the block
   */
  public AbstractLabelBlock getBlock() {
    return _block;
  }

  /**
   * @param block
   *          the block to set
   */
  public void setBlock(AbstractLabelBlock block) {
    this._block = block;
  }

  /**
   * @return the pageNumber
   */
  public int getPageNumber() {
    return pageNumber;
  }

  /**
   * @param pageNumber
   *          the pageNumber to set
   */
  public void setPageNumber(int pageNumber) {
    this.pageNumber = pageNumber;
  }

  BlockPage(AbstractLabelBlock block, int pageNo) {
    this._block = block;
    this.pageNumber = pageNo;
  }
}

/*
 * Holds a block's number, name, category code and read-only flag; reads are public, while only the
 * package or subclasses can set them.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IBlockID {


	  private short _usBlockId;
	  private String _wcName;
	  /**
	   * Stays 0 until setBlockCategory is called, unlike IBlockProperties, whose constructor
	   * starts with ICategoriesUndef.
	   */
	  private short _blockCategory;

	  private boolean _isReadOnly;

	  // Getter & setter methods for _usBlockId
	  public short get_usBlockId() {
	    return _usBlockId;
	  }

	  protected void set_usBlockId(final short ucBlockId) {
	    _usBlockId = ucBlockId;
	  }

	  // Getter & setter methods for _wcName
	  public String get_wcName() {
	    return _wcName;
	  }

	  protected void set_wcName(String wcName) {
	    _wcName = wcName;
	  }

	  protected void setBlockCategory(final short category) {
	    _blockCategory = category;
	  }

	  public short getBlockCategory() {
	    return _blockCategory;
	  }

	  protected void setReadOnly(boolean bReadOnly) {
	    _isReadOnly = bReadOnly;
	  }

	  public boolean isReadOnly() {
	    return _isReadOnly;
	  }
}

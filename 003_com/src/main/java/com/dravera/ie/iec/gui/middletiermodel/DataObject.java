package com.dravera.ie.iec.gui.middletiermodel;

/**
 * The base class for all data objects.
 */
class DataObject {
  /**
   * False until a subclass marks the object as filled.
   */
  private boolean _hasData = false;

  /**
   * Creates new <code>DataObject</code> instance.
   */
  protected DataObject() {
  }

  /**
   * Sets the has data state.
   * @param _hasData
   *          true, if the object contains data
   */
  protected void setHasData(final boolean _hasData) {
    this._hasData = _hasData;
  }

  /**
   * Checks, whether the object contains data.
   * @return true, if the object contains data
   */
  public boolean hasData() {
    return _hasData;
  }
}

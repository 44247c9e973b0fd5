package com.dravera.ie.iec.gui.middletiermodel;

/**
 * The class FsStPrjProperties.
 */
public class FsStPrjProperties {

  /**
   * constructor.
   */
  public FsStPrjProperties() {
  }

  private String _pShortName;

  /**
   * Returns the _pShortName.
   * @return the _pShortName
   */
  public String get_pShortName() {
    return _pShortName;
  }

  /**
   * Sets the _pShortName.
   * @param _pShortName
   *          _pShortName to set
   */
  public void set_pShortName(final String _pShortName) {
    this._pShortName = _pShortName;
  }

  private String _pName;

  /**
   * Returns the _pName.
   * @return the _pName
   */
  public String get_pName() {
    return _pName;
  }

  /**
   * Sets the _pName.
   * @param _pName
   *          _pName to set
   */
  public void set_pName(final String _pName) {
    this._pName = _pName;
  }

  private String _pDescription;

  /**
   * Returns the _pDescription.
   * @return the _pDescription
   */
  public String get_pDescription() {
    return _pDescription;
  }

  /**
   * Sets the _pDescription.
   * @param _pDescription
   *          _pDescription to set
   */
  public void set_pDescription(final String _pDescription) {
    this._pDescription = _pDescription;
  }

  private String _pAuthor;

  /**
   * Returns the _pAuthor.
   * @return the _pAuthor
   */
  public String get_pAuthor() {
    return _pAuthor;
  }

  /**
   * Sets the _pAuthor.
   * @param _pAuthor
   *          _pAuthor to set
   */
  public void set_pAuthor(final String _pAuthor) {
    this._pAuthor = _pAuthor;
  }

  /**
   * Stored as a string although the name suggests a number, so callers must not parse it without
   * checks.
   */
  private String _ulVersion;

  /**
   * Returns the _ulVersion.
   * @return the _ulVersion
   */
  public String get_ulVersion() {
    return _ulVersion;
  }

  /**
   * Sets the _ulVersion.
   * @param _ulVersion
   *          _ulVersion to set
   */
  public void set_ulVersion(final String _ulVersion) {
    this._ulVersion = _ulVersion;
  }

  /**
   * Stored as a signed short, so values above 32767 read back as negative numbers.
   */
  private short _usCRC;

  /**
   * Returns the _usCRC.
   * @return the _usCRC
   */
  public short get_usCRC() {
    return _usCRC;
  }

  /**
   * Sets the _usCRC.
   * @param _usCRC
   *          _usCRC to set
   */
  public void set_usCRC(final short _usCRC) {
    this._usCRC = _usCRC;
  }

  /**
   * The unit and epoch are not fixed here; the value is passed through unchanged.
   */
  private long _ulDateTime;

  /**
   * Returns the _ulDateTime.
   * @return the _ulDateTime
   */
  public long get_ulDateTime() {
    return _ulDateTime;
  }

  /**
   * Sets the _ulDateTime.
   * @param _ulDateTime
   *          _ulDateTime to set
   */
  public void set_ulDateTime(final long _ulDateTime) {
    this._ulDateTime = _ulDateTime;
  }
}

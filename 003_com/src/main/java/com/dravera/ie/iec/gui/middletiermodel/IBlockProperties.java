package com.dravera.ie.iec.gui.middletiermodel;

/**
 * IBlockProperties
 */
public class IBlockProperties {
  /**
   * Block is encrypted and not certified or marked as certified.
   */
  public static final short eEncryptedError = 0;
  /**
   * Block is not encrypted, but marked as certified.
   */
  public static final short eNotEncrypted = 1;
  /**
   * Signature of certified block has been detected, but signature or block
   * is invalid
   */
  public static final short eSignedInvalid = 2;
  /**
   * Block is encrypted (released block) and certified
   */
  public static final short eEncryptedMode2 = 3;
  /**
   * Block is encrypted (configuration block) and certified
   */
  public static final short eEncryptedMode1 = 4;
  /**
   * Block is not encrypted and certified
   */
  public static final short eCertified = 5;

  /**
   * A block in one of the eXxx states listed above.
   */
  private String _strBlockName;
  /**
   * A 16-bit short, so CRC values above 32767 read back as negative numbers.
   */
  private short _usCRC;
  /**
   * Stored as given; no unit or epoch is applied here.
   */
  private long _ulDateTime; 
  private short _eLanguage;
  /**
   * Holds one of the eXxx constants above; its default of 0 equals eEncryptedError until set.
   */
  private short  _eCertifiedAndEncrypted;
  private String _wcShortSymbol;
  private short _eAttribute;
  private String _author;
  private String _comment;

  /**
   * Block is ro?
   */
  private boolean _boIsReadOnly;

  /**
   * Is Block FSmode
   */
  private boolean _boFSmode;

  /**
   * Normal Block, System Block etc.
   */
  private short _eCategorie;

  public IBlockProperties()
  {
    // Strings start empty rather than null, so callers can use them without null checks.
    set_author("");
    set_comment("");
    set_strBlockName("");
    set_wcShortSymbol("");
      // Starts as undefined (32) rather than the field default 0, which is no category.
      _eCategorie = IBlockCategories.ICategoriesUndef; 
  }

  public short getCertifiedAndEncrypted()
  {
    return _eCertifiedAndEncrypted;
  }
  
  public void setCertifiedAndEncrypted(short bCAndE)
  {
	_eCertifiedAndEncrypted = bCAndE;
  }

  public void setReadOnly(boolean boIsReadOnly)
  {
      _boIsReadOnly = boIsReadOnly;
  }

  public boolean isReadOnly()
  {
      return _boIsReadOnly;
  }

  public void setIsFSmode(boolean boFSmode)
  {
    _boFSmode = boFSmode;
  }

  public boolean isFSmode()
  {
    return _boFSmode;
  }

  public void setCategory(final short category)
  {
      _eCategorie = category;
  }

  public short getCategory()
  {
      return _eCategorie;
  }

  // Getter & setter methods for _strBlockName
  public String get_strBlockName() {
    return _strBlockName;
  }

  public void set_strBlockName(String strBlockName) {
    _strBlockName = strBlockName;
  }

  // Getter & setter methods for _author
  public String get_author() {
    return _author;
  }

  public void set_author(String author) {
    _author = author;
  }

   // Getter & setter methods for _comment
  public String get_comment() {
    return _comment;
  }

  public void set_comment(String comment) {
    _comment = comment;
  }

  // Getter & setter methods for _usCRC
  public short get_usCRC() {
    return _usCRC;
  }

  public void set_usCRC(final short usCRC) {
    _usCRC = usCRC;
  }
  
  // Getter & setter methods for _ulDateTime
  public long get_ulDateTime() {
    return _ulDateTime;
  }

  public void set_ulDateTime(final long ulDateTime) {
    _ulDateTime = ulDateTime;
  }

  // Getter & setter methods for _eLanguage
  public short get_eLanguage() {
    return _eLanguage;
  }

  public void set_eLanguage(final short eLanguage) {
    _eLanguage = eLanguage;
  }

  // Getter & setter methods for _wcShortSymbol
  public String get_wcShortSymbol() {
    return _wcShortSymbol;
  }

  public void set_wcShortSymbol(String wcShortSymbol) {
    _wcShortSymbol = wcShortSymbol;
  }

  // Getter & setter methods for _eAttribute
  public short get_eAttribute() {
    return _eAttribute;
  }

  public void set_eAttribute(final short eAttribute) {
    _eAttribute = eAttribute;
  }
}

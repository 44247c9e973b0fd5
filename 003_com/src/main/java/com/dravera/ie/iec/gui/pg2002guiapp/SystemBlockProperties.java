package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;

/**
 * Read-only block properties of a system block; the setters are no-ops.
 */
public class SystemBlockProperties extends IBlockProperties {

    /**
     * The name and id are copied once from the IBlockID at construction, so later renames of that
     * IBlockID are not reflected here.
     */
    private IBlockID _iBlockID;
    private String _strBlockName;
    private short us_BlockId;
    /**
     * These flags and the attribute and language values are never changed, because every setter
     * ignores its argument; they always read back as false or 0.
     */
    private boolean _bEncrypted = false;
    private boolean _bCertified = false;
    private short _eAttribute = 0;
    private short _eLanguage = 0;

/**
 * The IBlockID must not be null, since its name and id are read immediately.
 */
public SystemBlockProperties(IBlockID iBlockID) {

    _iBlockID = iBlockID;
    _strBlockName = _iBlockID.get_wcName();
    us_BlockId = _iBlockID.get_usBlockId();

}

@Override
public void set_author(String author) {
}

@Override
public void set_strBlockName(String blockName) {
}

@Override
public void set_comment(String comment) {
}

@Override
public void set_usCRC(short crc) {
}

@Override
public void set_ulDateTime(long ulDateTime) {
}

@Override
public void set_eLanguage(short eLanguage) {
}

@Override
public void set_wcShortSymbol(String wcShortSymbol) {
}

@Override
public void set_eAttribute(short eAttribute) {
}

@Override
public String get_author() {
    return "";
}

@Override
public String get_strBlockName() {
    return _strBlockName;
}

@Override
public String get_comment() {
    return "";
}

@Override
public short get_usCRC(){
    return 0;
}

@Override
public long get_ulDateTime() {
    return 0;
}

@Override
public short get_eLanguage() {
    return _eLanguage;
}

@Override
public String get_wcShortSymbol() {
    // Every system block reports the same fixed short symbol, whatever its name.
    return "Sys_Block";
}

@Override
public short get_eAttribute() {
    return _eAttribute;
}
/**
 * Gets the certified state of the block
 * @return boolean as certified state
 */
public boolean is_bCertified() {
  return _bCertified;
}
/**
 * Gets the encrypted state of the block
 * @return boolean as encrypted state
 */
public boolean is_bEncrypted() {
  return _bEncrypted;
}
/**
 * Sets the certified state of the block
 * @param b boolean as certified state
 */
public void set_bCertified(boolean b) {
}
/**
 * Sets the encrypted state of the block
 * @param b boolean as encrypted state
 */
public void set_bEncrypted(boolean b) {
}
}

/*
 * Carries one cross-reference hit as fourteen plain fields: twelve strings covering block,
 * address, program, segment, access, command and called target, plus a short block ID and code
 * line. Fields are written only through protected setters, so instances are filled from this
 * package or a subclass, and are read through public getters. toString renders every field on its
 * own line, and clone yields a copy that is independent of the original.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**@todo Return structure for cross reference data.
 */
public class ICrossRefData implements Cloneable{

  private String _strBlockSym;
  private String _strBlockName;
  private String _strAddressSym;
  private String _strAddress;
  private String _strProgram;
  private String _strSegNr;
  private String _strSegSym;
  private String _strAccesstype;
  private String _strCommand;
  private String _strSSNR;
  private String _strCalledAddr;
  private String _strCalledSym;
  /**
   * The two numeric fields are not set by the constructor and stay 0 until setBlockID and
   * setCodeLine are called.
   */
  private short _iBlockID;
  private short _iCodeLine;

  /**
   * Starts every string field at the empty string rather than null, so getters and toString give
   * empty text for any value the producer never fills in.
   */
  protected ICrossRefData() {
    // uninteresting values are asisgned to ""
    setAccessType        ("");
    setAddressName       ("");
    setAddressSymbol     ("");
    setBlockName         ("");
    setBlockSymbol       ("");
    setCalledAddress     ("");
    setCalledSymbol      ("");
    setCommand           ("");
    setProgramName       ("");
    setSegmentNumber     ("");
    setSegmentSymbol     ("");
    setSSNR              ("");
  }

  /**
   * Getters return the stored references directly, so they return null only after a setter was
   * given null.
   */
  public String getBlockSymbol() {return _strBlockSym;}
  public String getBlockName() {return _strBlockName;}
  public String getAddressSymbol() {return _strAddressSym;}
  public String getAddressName() {return _strAddress;}
  public String getProgramName() {return _strProgram;}
  public String getSegmentNumber() {return _strSegNr;}
  public String getSegmentSymbol() {return _strSegSym;}
  public String getAccessType() {return _strAccesstype;}
  public String getCommand() {return _strCommand;}
  public String getSSNR() {return _strSSNR;}
  public String getCalledAddress() {return _strCalledAddr;}
  public String getCalledSymbol() {return _strCalledSym;}
  public short getBlockID() {return _iBlockID;}
  public short getCodeLine() {return _iCodeLine;}

  /**
   * Setters store the reference as given, with no check; a null passed here is later printed as
   * "null" by toString.
   */
  protected void setBlockSymbol(String blockSym) {_strBlockSym = blockSym;}
  protected void setBlockName(String blockName) {_strBlockName = blockName;}
  protected void setAddressSymbol(String addressSym) {_strAddressSym = addressSym;}
  protected void setAddressName(String address) {_strAddress = address;}
  protected void setProgramName(String program) {_strProgram = program;}
  protected void setSegmentNumber(String segNr) {_strSegNr = segNr;}
  protected void setSegmentSymbol(String segSym) {_strSegSym = segSym;}
  protected void setAccessType(String accessType) {_strAccesstype = accessType;}
  protected void setCommand(String command) {_strCommand = command;}
  protected void setSSNR(String ssnr) {_strSSNR = ssnr;}
  protected void setCalledAddress(String calledAddr) {_strCalledAddr = calledAddr;}
  protected void setCalledSymbol(String calledSym) {_strCalledSym = calledSym;}
  protected void setBlockID(short blockID) {_iBlockID = blockID;}
  protected void setCodeLine(short codeLine) {_iCodeLine = codeLine;}

  /**
   * Builds one labelled line per field, in the order block, address, program, segment, access,
   * command, SSNR, called target, then the two numbers; every line ends with a newline, including
   * the last.
   */
  public String toString() {
  	StringBuffer temp = new StringBuffer();
  	temp.append("Block Symbol:     ").append(getBlockSymbol()).append("\n");
  	temp.append("Block Name:       ").append(getBlockName()).append("\n");
  	temp.append("Address Symbol:   ").append(getAddressSymbol()).append("\n");
  	temp.append("Address Name:     ").append(getAddressName()).append("\n");
  	temp.append("Program Mode:     ").append(getProgramName()).append("\n");
  	temp.append("Segment Number:   ").append(getSegmentNumber()).append("\n");
  	temp.append("Segment Symbol:   ").append(getSegmentSymbol()).append("\n");
  	temp.append("Access Type:      ").append(getAccessType()).append("\n");
  	temp.append("Command:          ").append(getCommand()).append("\n");
  	temp.append("SSNR:             ").append(getSSNR()).append("\n");
  	temp.append("Called Address:   ").append(getCalledAddress()).append("\n");
  	temp.append("Called Symbol:    ").append(getCalledSymbol()).append("\n");
  	temp.append("Block ID:         ").append(getBlockID()).append("\n");
  	temp.append("Code Line:        ").append(getCodeLine()).append("\n");
  	return temp.toString();
  }
  
   /**  Create a copy of this ICrossRefData object. Java runtime will call the method
   *  _if_ objects are cloned.
   *  @return Returns a cloned object of this class. Static type of this object is ICrossRefData.
   */
  public Object clone() throws CloneNotSupportedException {
  	// super.clone copies every field, so the clone already holds the same values; strings are
  	// immutable, so sharing them leaves the two objects independent.
  	ICrossRefData temp = (ICrossRefData)  super.clone();
  	
  	temp.setAccessType      ( getAccessType     () );
    temp.setAddressName     ( getAddressName    () );
    temp.setAddressSymbol   ( getAddressSymbol  () );
    temp.setBlockID         ( getBlockID        () );
    temp.setBlockName       ( getBlockName      () );
    temp.setBlockSymbol     ( getBlockSymbol    () );
    temp.setCalledAddress   ( getCalledAddress  () );
    temp.setCalledSymbol    ( getCalledSymbol   () );
    temp.setCodeLine        ( getCodeLine       () );
    temp.setCommand         ( getCommand        () );
    temp.setProgramName     ( getProgramName    () );
    temp.setSegmentNumber   ( getSegmentNumber  () );
    temp.setSegmentSymbol   ( getSegmentSymbol  () );
    temp.setSSNR            ( getSSNR           () );
  	
  	// The declared return type is Object, so callers cast the result to ICrossRefData.
  	return temp;
  }
}

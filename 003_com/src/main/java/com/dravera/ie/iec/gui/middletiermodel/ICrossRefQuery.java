/*
 * Collects the parameters of one cross-reference search: two block ID arrays, a command, an
 * address type, an address and a search type. Public setters fill it, and protected getters read
 * it back within the package.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**@todo Query structure for cross reference queries.
 */
public class ICrossRefQuery {

  /**
   * Both arrays start empty rather than null, so a query with no blocks set still reads as zero
   * blocks.
   */
  private short[] _coFsBlocks = new short[0];
  private short[] _coStBlocks = new short[0];
  String _wszCommand;
  String _wszAddrType;
  String _wszAddress;
  short  _eSearch;

  public ICrossRefQuery() {
    setAddress      ( "")               ;
    setAddressType  ( "")               ;
    setQueryCommand ( "")               ;
  }

   /**
    * Copies the caller's array, so later changes to that array do not alter the query; a null
    * argument throws NullPointerException at coFsBlocks.length.
    */
   public void setFSBlocks       (short[]              coFsBlocks) {
     _coFsBlocks = new short[coFsBlocks.length];
     System.arraycopy(coFsBlocks,0,_coFsBlocks,0,coFsBlocks.length);
   }

   public void setSTBlocks       (short[]              coStBlocks) {
     _coStBlocks = new short[coStBlocks.length];
     System.arraycopy(coStBlocks,0,_coStBlocks,0,coStBlocks.length);
   }

   public void setQueryCommand   (String wszCommand)                          {_wszCommand = wszCommand;}
   public void setAddressType    (String               wszAddrType)           {_wszAddrType = wszAddrType;}
   public void setAddress        (String               wszAddress)            {_wszAddress = wszAddress;}
   /**
    * The search type is 0 until set, which is the same value as ICrefSearch.CS_UNDEFINED.
    */
   public void setSearch         (short                  eSearch)                   {_eSearch = eSearch;}

   protected short[]       getFSBlocks       (){return _coFsBlocks;}
   protected short[]       getSTBlocks       (){return _coStBlocks;}
   protected String                getQueryCommand   (){return _wszCommand;}
   protected String                getAddressType    (){return _wszAddrType;}
   protected String                getAddress        (){return _wszAddress;}
   protected short         getSearch         (){return _eSearch;}
   
   /**
    * Prints only the four scalar parameters; the block arrays are left out.
    */
   public String toString() {
   	StringBuffer temp = new StringBuffer();
   	temp.append("Query Command: ").append(getQueryCommand()).append("\n");
   	temp.append("Address Type:  ").append(getAddressType()).append("\n");
	temp.append("Address:       ").append(getAddress()).append("\n");
	temp.append("Search Type:   ").append(getSearch()).append("\n");
	return temp.toString();  
   }
}

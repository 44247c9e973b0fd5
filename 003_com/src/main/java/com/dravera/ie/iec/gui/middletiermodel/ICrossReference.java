package com.dravera.ie.iec.gui.middletiermodel;

/**@todo Interface to query cross reference lines*/
public interface ICrossReference {
  /**
   * The parameters mirror ICrossRefQuery's fields; eSearch takes an ICrefSearch CS_ value.
   */
  CrossReferenceList GetLines(
  			 short coFsBlocks[]
  			,short coStBlocks[]
  			,String wszCommand
  			,String wszAddrType
  			,String wszAddress
  			,short eSearch
  			);

  /**
   * Marks the cross reference data as stale.
   */
  void SetDirty();

}

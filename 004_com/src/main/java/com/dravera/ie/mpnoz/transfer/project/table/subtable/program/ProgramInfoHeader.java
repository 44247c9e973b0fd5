package com.dravera.ie.mpnoz.transfer.project.table.subtable.program;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
/**
 * Header subtable of the program info group. Only the header length is overridden.
 */
public class ProgramInfoHeader extends SubTable
{
   private static final long serialVersionUID = -6732147812813713749L;

   /**
    * Construct a Program info header Subtable
    * 
    * @param tableMgr
    *           the TableManager this Subtable belongs to
    */
   public ProgramInfoHeader(ProgramTableManager tableMgr)
   {
      super(tableMgr);
   }
   
   /**
    * Get the header length of this subtable: a 4-byte pointer, a 1-byte format
    * number and a 4-byte pointer per subtable.
    */
   @Override
   protected int getHeaderLength()
   {
      // For example, five subtables give 4 + 1 + 20 = 25 bytes.
      return 4 + 1 + 
      getNumSubTables() * 4;
   }

}

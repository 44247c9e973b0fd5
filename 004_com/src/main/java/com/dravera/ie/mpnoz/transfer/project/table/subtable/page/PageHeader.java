package com.dravera.ie.mpnoz.transfer.project.table.subtable.page;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
/**
 * Header subtable of the page group. Only the header length is overridden; generating and parsing
 * come from SubTable.
 */
public class PageHeader extends SubTable
{

   private static final long serialVersionUID = -8382469035946727088L;

   /**
    * Construct a PageHeader Subtable
    * @param tableMgr the TableManager this Subtable belongs to
    */
   public PageHeader(ProgramTableManager tableMgr)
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
      // For example, three subtables give 4 + 1 + 12 = 17 bytes.
      return 4 + 1 + 
      getNumSubTables() * 4;
   }

}

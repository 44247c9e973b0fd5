/*
 * Uses the header manager's first-saved-date stream as this subtable's payload. When parsing, it
 * stores the bytes returned by parseBSWithoutHeader through the table manager's
 * setFirstSavedDateBS.
 */
package com.dravera.ie.mpnoz.transfer.project.table.subtable.program;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
public class FirstSavedDate extends SubTable
{
   private static final long serialVersionUID = -7668510919123116948L;
   
   /**
    * Construct a FirstSavedDate Subtable
    * 
    * @param tableMgr
    *           the TableManager this Subtable belongs to
    */
   public FirstSavedDate(ProgramTableManager tableMgr)
   {
      super(tableMgr);
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public byte[] generateOverallSubTableBS()
   {     
      return generateOverallSubTableBS(_tableMgr.getHeaderManager().getFirstSavedDateBS());
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public void parseOverallSubTableBS(byte[] bs)
   {
      byte[] bytes = super.parseBSWithoutHeader(bs);
      // The parsed bytes are stored on the table manager, not on the header manager that supplied
      // the payload.
      _tableMgr.setFirstSavedDateBS(bytes);
   }

}

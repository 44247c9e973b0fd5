/*
 * Uses the header manager's date-last-saved stream as this subtable's payload. When parsing, it
 * stores the bytes returned by parseBSWithoutHeader through the table manager's
 * setDateLastSavedBS.
 */
package com.dravera.ie.mpnoz.transfer.project.table.subtable.header;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
public class LastSavedDate extends SubTable
{
   private static final long serialVersionUID = -8451101912914623426L;
   
   /**
    * Construct a LastSavedDate Subtable
    * 
    * @param tableMgr
    *           the TableManager this Subtable belongs to
    */
   public LastSavedDate(ProgramTableManager tableMgr)
   {
      super(tableMgr);
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public byte[] generateOverallSubTableBS()
   {     
      return generateOverallSubTableBS(_tableMgr.getHeaderManager().getDateLastSavedByteStream());
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public void parseOverallSubTableBS(byte[] bs)
   {
      byte[] bytes = super.parseBSWithoutHeader(bs);
      // The payload is read from the header manager, but the parsed bytes are stored on the table
      // manager itself rather than on the header manager.
      _tableMgr.setDateLastSavedBS(bytes);
   }

}

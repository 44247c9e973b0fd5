/*
 * Uses the table manager's language stream as this subtable's payload. When parsing, it stores the
 * bytes returned by parseBSWithoutHeader through setLanguageBS.
 */
package com.dravera.ie.mpnoz.transfer.project.table.subtable.program;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
public class Language2 extends SubTable
{
    private static final long serialVersionUID = -8356005715392740197L;
   
   /**
    * Construct a Language2 Subtable
    * 
    * @param tableMgr
    *           the TableManager this Subtable belongs to
    */
   public Language2(ProgramTableManager tableMgr)
   {
      super(tableMgr);
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public byte[] generateOverallSubTableBS()
   {     
      return generateOverallSubTableBS(_tableMgr.getLanguageByteStream());
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public void parseOverallSubTableBS(byte[] bs)
   {
      byte[] bytes = super.parseBSWithoutHeader(bs);
      // Only the bytes returned by parseBSWithoutHeader reach setLanguageBS; the input array bs
      // itself is not stored.
      _tableMgr.setLanguageBS(bytes);
   }

}

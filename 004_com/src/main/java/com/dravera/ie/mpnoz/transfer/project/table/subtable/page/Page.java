/*
 * Uses the table manager's page stream as this subtable's payload. When parsing, it stores the
 * bytes returned by parseBSWithoutHeader through setPageBS.
 */
package com.dravera.ie.mpnoz.transfer.project.table.subtable.page;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
public class Page extends SubTable
{

   private static final long serialVersionUID = -3953952490137591861L;
   
   /**
    * Construct a Page Subtable
    * @param tableMgr the TableManager this Subtable belongs to
    */
   public Page(ProgramTableManager tableMgr)
   {
      super(tableMgr);
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public byte[] generateOverallSubTableBS()
   {     
      return generateOverallSubTableBS(_tableMgr.getPageByteStream());
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public void parseOverallSubTableBS(byte[] bs)
   {
      byte[] bytes = super.parseBSWithoutHeader(bs);
      // The input goes through parseBSWithoutHeader first, so setPageBS never receives bs
      // directly.
      _tableMgr.setPageBS(bytes);
   }

}

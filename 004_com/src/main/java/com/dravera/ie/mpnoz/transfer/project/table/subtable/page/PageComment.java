/*
 * Uses the page manager's page comment stream as this subtable's payload. When parsing, it stores
 * the bytes returned by parseBSWithoutHeader on the table manager.
 */
package com.dravera.ie.mpnoz.transfer.project.table.subtable.page;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
public class PageComment extends SubTable
{

   private static final long serialVersionUID = -2359793170528824423L;
   
   /**
    * Construct a PageComment Subtable
    * @param tableMgr the TableManager this Subtable belongs to
    */
   public PageComment(ProgramTableManager tableMgr)
   {
      super(tableMgr);
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public byte[] generateOverallSubTableBS()
   {     
      // The payload comes from the page manager, but parsed bytes are stored through the table
      // manager's setPageCommentBS.
      return generateOverallSubTableBS(_tableMgr.getPageManager().getPageCommentByteStream());
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public void parseOverallSubTableBS(byte[] bs)
   {
      byte[] bytes = super.parseBSWithoutHeader(bs);
      _tableMgr.setPageCommentBS(bytes);
   }

}

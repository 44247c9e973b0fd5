/*
 * Uses the program data manager's comment stream as this subtable's payload. When parsing, it
 * stores the bytes returned by parseBSWithoutHeader through the table manager's
 * setProgramCommentBS.
 */
package com.dravera.ie.mpnoz.transfer.project.table.subtable.program;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
public class ProgramComment extends SubTable
{
   
	private static final long serialVersionUID = 2387529541402276454L;

	/**
    * Construct a Program Comment Subtable
    * @param tableMgr the TableManager this Subtable belongs to
    */
   public ProgramComment(ProgramTableManager tableMgr)
   {
      super(tableMgr);
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public byte[] generateOverallSubTableBS()
   {     
      return generateOverallSubTableBS(_tableMgr.getProgramDataManager().getCommentByteStream());
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public void parseOverallSubTableBS(byte[] bs)
   {
      byte[] bytes = super.parseBSWithoutHeader(bs);
      // The parsed comment bytes go to the table manager, not back to the program data manager
      // that supplied them.
      _tableMgr.setProgramCommentBS(bytes);
   }
}

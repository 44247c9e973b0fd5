/*
 * Uses the program data manager's program data stream as this subtable's payload. When parsing, it
 * stores the bytes returned by parseBSWithoutHeader through the table manager's setProgramInfoBS.
 */
package com.dravera.ie.mpnoz.transfer.project.table.subtable.program;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
public class ProgramInfo extends SubTable
{
   
   private static final long serialVersionUID = 6733286268153914795L;

   /**
    * Constructs a ProgramInfo subtable
    * 
    * @param tableMgr
    *           the TableManager that contains this SubTable
    */
   public ProgramInfo(ProgramTableManager tableMgr)
   {
      super(tableMgr);
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public byte[] generateOverallSubTableBS()
   {
      return generateOverallSubTableBS(_tableMgr.getProgramDataManager().getProgramDataByteStream());
   }
   
   @Override
   public void parseOverallSubTableBS(byte[] bs)
   {
      // The parsed bytes are stored on the table manager rather than on the program data manager
      // that produced the payload.
      byte[] bytes = super.parseBSWithoutHeader(bs);
      _tableMgr.setProgramInfoBS(bytes);
   }

}

/*
 * Uses the table manager's last-saved version and build stream as this subtable's payload. When
 * parsing, it hands the bytes returned by parseBSWithoutHeader to setLastSaveVersionAndBuildBS.
 */
package com.dravera.ie.mpnoz.transfer.project.table.subtable.header;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
public class LastSavedVersionAndBuild extends SubTable
{
   private static final long serialVersionUID = 7046481497315031600L;
   
   /**
    * Construct a LastSavedVersionAndBuild Subtable
    * 
    * @param tableMgr
    *           the TableManager this Subtable belongs to
    */
   public LastSavedVersionAndBuild(ProgramTableManager tableMgr)
   {
      super(tableMgr);
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public byte[] generateOverallSubTableBS()
   {     
      // The payload source and the parse target are both methods on the table manager itself, not
      // on a sub-manager.
      return generateOverallSubTableBS(_tableMgr.getLastSavedVersionAndBuildByteStream());
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public void parseOverallSubTableBS(byte[] bs)
   {
      byte[] bytes = super.parseBSWithoutHeader(bs);
      _tableMgr.setLastSaveVersionAndBuildBS(bytes);
   }

}

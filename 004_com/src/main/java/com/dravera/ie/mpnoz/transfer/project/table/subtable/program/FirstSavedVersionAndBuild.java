package com.dravera.ie.mpnoz.transfer.project.table.subtable.program;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
/**
 * Subtable holding the version and build a project was first saved with.
 */
public class FirstSavedVersionAndBuild extends SubTable
{

   /**
    * Auto generated serialVersionUID.
    */
   private static final long serialVersionUID = -5561850313810247411L;
   
   /** Constructs a FirstSavedVersionAndBuild Subtable
    * @param tableMgr the TableManager this Subtable belongs to
    */
   public FirstSavedVersionAndBuild(ProgramTableManager tableMgr)
   {
      super(tableMgr);
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public byte[] generateOverallSubTableBS()
   {     
      // The body is the TableManager's first-saved version and build stream, wrapped with the
      // usual subtable header.
      return generateOverallSubTableBS(_tableMgr.getFirstSavedVersionAndBuildByteStream());
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public void parseOverallSubTableBS(byte[] bs)
   {
      // Only the part after the subtable header is kept, and it is stored through
      // setFirstVersionAndBuildBS.
      byte[] bytes = super.parseBSWithoutHeader(bs);
      _tableMgr.setFirstVersionAndBuildBS(bytes);
   }

}

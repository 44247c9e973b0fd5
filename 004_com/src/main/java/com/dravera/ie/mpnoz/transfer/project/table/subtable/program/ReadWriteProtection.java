/*
 * Builds a 2-byte payload: the first byte of the table manager's read-protection stream, then 0x01
 * if the project is certified or 0x00 if it is not. When parsing, it stores the bytes returned by
 * parseBSWithoutHeader through setReadAndWriteProtectionBS.
 */
package com.dravera.ie.mpnoz.transfer.project.table.subtable.program;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
public class ReadWriteProtection extends SubTable
{
   
   private static final long serialVersionUID = -2408225840546656339L;

   /**
    * Construct a ReadWriteProtection Subtable
    * 
    * @param tableMgr
    *           the TableManager this Subtable belongs to
    */
   public ReadWriteProtection(ProgramTableManager tableMgr)
   {
      super(tableMgr);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public byte[] generateOverallSubTableBS()
   {
      // Only byte 0 of the read-protection stream is used and any later bytes are dropped. An
      // empty stream would throw ArrayIndexOutOfBoundsException here.
      byte readWriteProtectionByte = _tableMgr.getReadProtectionByteStream()[0];
      // second byte flags whether the project is certified
      int certificateProtection = _tableMgr.isProjectCertified() ? 0x01 : 0x00;
      byte[] bs = new byte[2];
      bs[0] = readWriteProtectionByte;
      bs[1] = (byte) certificateProtection;
      return generateOverallSubTableBS(bs);
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public void parseOverallSubTableBS(byte[] bs)
   {
      byte[] bytes = super.parseBSWithoutHeader(bs);
      _tableMgr.setReadAndWriteProtectionBS(bytes);
   }
   
   
}

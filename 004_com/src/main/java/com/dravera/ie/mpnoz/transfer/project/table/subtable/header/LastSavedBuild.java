package com.dravera.ie.mpnoz.transfer.project.table.subtable.header;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * Subclass of {@link SubTable} that represents the LastSavedBuild subtable
 * section of a client table.
 */
public class LastSavedBuild extends SubTable
{

   /**
    * Auto generated serialVersionUID.
    */
   private static final long serialVersionUID = 1260491386805323193L;

   /**
    * Constant format version.
    */
   private static final int formatVersion = 0x01;

   /**
    * Constructs a LastSavedBuild subtable.
    * 
    * @param tableMgr
    *           the TableManager that contains this SubTable
    */
   public LastSavedBuild(ProgramTableManager tableMgr)
   {
      super(tableMgr);
   }

   /**
    * Get the header length of this subtable: a 4-byte pointer, a 1-byte format
    * number and a 4-byte pointer per subtable.
    */
   @Override
   protected int getHeaderLength()
   {
      // For example, two subtables give a header of 4 + 1 + 2 * 4 = 13 bytes.
      return 4 + 1 + 
      getNumSubTables() * 4;
   }
   
   /**
    * Creates and returns a bytestream for the preceding project build version name, 
    * given the bytestream to the overall LastSaveBuild Subtable bytestream.
    * 
    * @param bs
    *     bytestream to the overall LastSaveBuild Subtable bytestream 
    * @return the bytes following the 2-byte length found at the first subtable's offset
    */
   public byte[] getLastSavedBuildBytestream(byte[] bs)
   {
      // Reads the 4-byte pointer at offset 9, which comes after the 4-byte pointer, the 1-byte
      // format number and one 4-byte subtable pointer.
      int offsetSubTable = ByteStreamUtils.readIntAt(bs, 4 + 1 + 4);
      // The target holds a 2-byte unsigned length (0 to 65535) and then the text. For example,
      // offset 20 with length bytes giving 6 means the text starts at 22.
      int length = ByteStreamUtils.bytesToUnsignedShort(bs[offsetSubTable], bs[offsetSubTable + 1]);
      int start = offsetSubTable + 2;
      return ByteStreamUtils.subByteStream(bs, start, start + length);
   }
}

/*
 * For a device program only, builds one record per connector I/O that has an equipment ID or a
 * location description. Each record holds the I/O bytes from the table manager's ioToByte, then
 * each text as a 2-byte length and its codec bytes. Records are written in sorted key order. The
 * full I/O name is the short program name, a dot and the key. Parsing does not decode these
 * records: it passes the bytes from parseBSWithoutHeader to the table manager's
 * setDPConnectorsUserTextBS.
 */
package com.dravera.ie.mpnoz.j.a.subtable.hardware;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.hardware.module.LanguageTextMap;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.TreeMap;

public class DpConnectorsUserText extends SubTable
{
   private static final long serialVersionUID = 7401522874575373096L;

   /**
    * Constructs a DpConnectorsUserText subtable
    * 
    * @param tableMgr
    * @see SubTable#SubTable(TableManager)
    */
   public DpConnectorsUserText(ProgramTableManager tableMgr)
   {
      super(tableMgr);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public byte[] generateOverallSubTableBS()
   {
      String prefix;
      String fullIOName;
      byte[] bs;
      byte[] fullName;
      LanguageTextMap userText;
      // Non-device programs, and device programs with no associated hardware module, return an
      // empty array instead of a subtable with no records.
      if (!_tableMgr.isDeviceProgram()){
         return ByteStreamUtils.EMPTY_BYTES;
      }
      if (_tableMgr.getAssociatedHWModule() == null)
      {
         return ByteStreamUtils.EMPTY_BYTES;
      }
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ByteStreamCodec codec = _tableMgr.getTextConverter();
      prefix = _tableMgr.getProgramDataManager().getShortProgramName();
      Map<String, LanguageTextMap> hardwareIOMapping = _tableMgr.getDeviceProgramConnectorsManager().getIOUserTextHandler().getIOToUserTextMap();
      
      //Put the entries into a TreeMap so they are sorted based on their keys
      Map<String, LanguageTextMap> treeMap = new TreeMap<String, LanguageTextMap>(hardwareIOMapping);
      
      for (String key : treeMap.keySet())
      {
         fullIOName = prefix.concat(".").concat(key);
         userText = treeMap.get(key);
         String equipmentId = userText.getValue(ModuleProperty.equipId);
         String locationDescription = userText.getValue(ModuleProperty.locDesc);
         // An I/O whose equipment ID and location description are both empty gets no record at
         // all. For example, key "I1" with prefix "P" is written as "P.I1" only if at least one of
         // its texts is non-empty.
         if ((equipmentId.length() == 0) && (locationDescription.length() == 0))
         {
            continue;
         }
         bs = _tableMgr.ioToByte(fullIOName);
         baos.write(bs, 0, bs.length);
         // write equipment ID: length & bytes
         fullName = codec.convertStringToBytes(equipmentId);
         // Both 2-byte lengths count the converted codec bytes rather than string characters,
         // because they are taken from the encoded arrays.
         byte[] tmpName = ByteStreamUtils.shortToBytes(fullName.length);
         baos.write(tmpName, 0, tmpName.length);
         baos.write(fullName, 0, fullName.length);
         // write location description: length & bytes
         fullName = codec.convertStringToBytes(locationDescription);
         tmpName = ByteStreamUtils.shortToBytes(fullName.length);
         baos.write(tmpName, 0, tmpName.length);
         baos.write(fullName, 0, fullName.length);
      }
      return generateOverallSubTableBS(baos.toByteArray());
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void parseOverallSubTableBS(byte[] bs)
   {
      byte[] bytes = super.parseBSWithoutHeader(bs);
      _tableMgr.setDPConnectorsUserTextBS(bytes);
   }

}

package com.dravera.ie.mpnoz.j.a.subtable.hardware;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.pitmode.config.EquipLocation;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Subtable holding the equipment IDs and location descriptions of the
 * connected devices.
 */
public class ConnectedDevicesUserText extends SubTable
{
   /**
    * Auto-generated identifier enabling serialisation
    */
   private static final long serialVersionUID = 893417041800549269L;

   /**
    * Constructs a ConnectedDevicesUserText subtable
    * 
    * @param tableMgr
    *           the TableManager that contains this SubTable
    */
   public ConnectedDevicesUserText(ProgramTableManager tableMgr)
   {
      super(tableMgr);
   }

   /**
    * Generate an overall bytestream for this subtable: a 1-byte device count
    * followed by the user text of each device.
    * 
    * @return a bytestream containing the subtable information
    */
   @SuppressWarnings("unchecked")
   @Override
   public byte[] generateOverallSubTableBS()
   {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();

      List<HardwareModule2> deviceUserTextList = _tableMgr.getHardwareModuleManager().getPitModeConnectedDevices();

      // An empty list or a device program yields no bytes at all, not even a subtable header. On
      // parsing, an empty body after the header becomes an empty list.
      if ((deviceUserTextList.isEmpty()) || (_tableMgr.isDeviceProgram()))
      {
         return ByteStreamUtils.EMPTY_BYTES;
      }
      // The count takes one byte and is read back as a signed byte, so it must stay within 1 to
      // 127 to round-trip.
      bos.write(deviceUserTextList.size());
      for (HardwareModule2 hardwareModule : deviceUserTextList)
      {
         writeToBytestream(hardwareModule, bos);
      }
      return generateOverallSubTableBS(bos.toByteArray());
   }

   /**
    * Writes the position, equipment ID and location description of a device,
    * each text preceded by a 1-byte length.
    * 
    * @param connector
    *           the module whose information needs to translated to a
    *           bytestream.
    * @param bos
    *           output stream onto which to write the information.
    */
   private void writeToBytestream(HardwareModule2 connector, ByteArrayOutputStream bos)
   {
	   ByteStreamCodec codec = _tableMgr.getTextConverter();
	   // A null module writes no bytes.
	   if (connector != null)
	      {
	         bos.write(connector.getModulePositionWrapper().getPosition());

	         // write equipment ID: 1-byte length & bytes
	         if (connector.getEquipmentIdBytesLength() == 0)
	         {
	            bos.write(0x00);
	         }
	         else
	         {
	            byte[] equipmentIdInBytes = codec.convertStringToBytes(connector.getEquipmentId());
	            // Each record is: position byte, ID length, ID bytes, description length,
	            // description bytes. For example, position 3, an ID converted to 2 bytes and an
	            // empty description give 03 02 b0 b1 00.
	            bos.write(equipmentIdInBytes.length);
	            bos.write(equipmentIdInBytes, 0,
	                  equipmentIdInBytes.length);
	         }

	         // write location description: 1-byte length & bytes
	         byte[] locationDescriptionInBytes = codec.convertStringToBytes(connector.getLocationDescription());
	         bos.write(locationDescriptionInBytes.length);
	         bos.write(locationDescriptionInBytes, 0,
	               locationDescriptionInBytes.length);
	      }
	   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void parseOverallSubTableBS(byte[] bs)
   {
      ByteBuffer buffer;

      byte[] bytes = super.parseBSWithoutHeader(bs);

      if (bytes.length == 0)
      {
         _tableMgr.setConnectedDevicesUserTextList(new ArrayList<EquipLocation>(0));
         return;
      }

      buffer = ByteBuffer.wrap(bytes);
      byte userTextCount = buffer.get();
      List<EquipLocation> userTextList = new ArrayList<>(userTextCount);

      ByteStreamCodec codec = _tableMgr.getTextConverter();

      // The loop index is a byte to match the signed count byte.
      for (byte i = 0; i < userTextCount; i++)
      {
    	  byte position = buffer.get();
    	  // Arguments are evaluated left to right, so the equipment ID is read before the location
    	  // description, in the order they were written.
    	  userTextList.add(new EquipLocation(position, extractString(buffer,  codec)).withLocDesc(extractString(buffer,  codec)));
      }
      
      // The list handed to the TableManager is immutable.
      _tableMgr.setConnectedDevicesUserTextList(ImmutableList.copyOf(userTextList));
   }
   
   private String extractString(ByteBuffer buffer, ByteStreamCodec codec) {
       Objects.requireNonNull(buffer);
       // The length is a signed byte, so only 0 to 127 read back. A byte of 0x80 or more gives a
       // negative array size and throws.
       byte len = buffer.get();  
       byte[] bytes = new byte[len];
       buffer.get(bytes, 0, len);
       return codec.convertBytesToString(bytes, len);
   }

}

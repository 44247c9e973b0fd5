/*
 * Returns the raw equipment ID bytes of the fieldbus dummy module found at fieldbus-comms position
 * 0. The bytes have no length prefix and are not passed to the inherited
 * generateOverallSubTableBS(byte[]) overload. This class declares no parse override.
 */
package com.dravera.ie.mpnoz.j.a.subtable.hardware;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModuleManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import java.io.ByteArrayOutputStream;

public class FieldbusDummyEquipId extends SubTable
{
   private static final long serialVersionUID = -9006293302499690619L;

   public FieldbusDummyEquipId(ProgramTableManager tableMgr)
   {
      super(tableMgr);
   }

   /**
    * @return the equipment ID bytes of the fieldbus dummy module, or no bytes
    *         if there is none
    */
   @Override
   public byte[] generateOverallSubTableBS()
   {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      byte[] bs = null;
      HardwareModuleBase dummyFieldbus = null;
      ModulePosition mpFieldbus = new ModulePosition((byte) 0, 
            ModuleCategory.FIELDBUS_COMMS);
      HardwareModule2 hwModuleFieldbus = _tableMgr.getHardwareModuleFromPosition(mpFieldbus);
      // The dummy module is looked up only when isMiniOr_mB0WithCommsAndFieldbus is true and the
      // module at that position is an AbstractHardwareModuleManager. In every other case the
      // method returns an empty array.
      if (_tableMgr.isMiniOr_mB0WithCommsAndFieldbus() 
            && hwModuleFieldbus != null)
         {
            if (hwModuleFieldbus instanceof AbstractHardwareModuleManager)
            {
               AbstractHardwareModuleManager ahwmmFieldbus = (AbstractHardwareModuleManager) hwModuleFieldbus;
               dummyFieldbus = ahwmmFieldbus.getFieldbusDummyModule();
            }
         }
      if (dummyFieldbus != null)
      {
         String equipId = "";
         // If the dummy's total equipment ID download length is zero, the codec bytes of an empty
         // string are written instead of its stored ID.
         if (dummyFieldbus.getTotalEquipmentIdBytesLengthForDownload() > 0)
         {
            equipId = dummyFieldbus.getEquipmentId();
         }
         bs = _tableMgr.getTextConverter().convertStringToBytes(equipId);
         bos.write(bs, 0, bs.length);
      }
        return bos.toByteArray(); 
   }
}

/*
 * Returns the raw location description bytes of the fieldbus dummy module found at fieldbus-comms
 * position 0. The bytes have no length prefix and are not passed to the inherited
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

public class FieldbusDummyLocDesc extends SubTable
{

   private static final long serialVersionUID = 515756866120802415L;

   public FieldbusDummyLocDesc(ProgramTableManager tableMgr)
   {
      super(tableMgr);
   }

   /**
    * @return the location description bytes of the fieldbus dummy module, or
    *         no bytes if there is none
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
      // module at that position is an AbstractHardwareModuleManager. Otherwise the result is an
      // empty array.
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
         // The location is converted regardless of its length; there is no download-length check
         // like the one on the equipment ID.
         String location = dummyFieldbus.getLocationDescription();
         bs = _tableMgr.getTextConverter().convertStringToBytes(location);
         bos.write(bs, 0, bs.length);
      }
        return bos.toByteArray(); 
   }


}

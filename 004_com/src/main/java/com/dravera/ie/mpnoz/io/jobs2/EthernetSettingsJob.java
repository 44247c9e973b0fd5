/*
 * Requests Ethernet settings from the device: JobFactory fills the request, FeatureEngineB runs
 * it, and a 16-byte reply is expected. The class also holds serial number, product number and MAC
 * address for callers.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.FeatureEngineB;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;

public abstract class EthernetSettingsJob extends BaseJob
{
   private int _serialNumber;
   private int _productNumber;
   private String _macAddress;

   @Override
   public Job generateEngine()
   {
      return FeatureEngineB.create(this);
   }

   @Override
   public void copyIntoRawDataBuffer()
   {
      JobFactory.INSTANCE.setRequestEthernetSettingsData(this, isTransient);
   }

   @Override
   public int getDataLengthForJob()
   {
      return 16;
   }

   /**
    * Returns an empty string rather than null while no MAC address is set.
    */
   public String getMacAddess()
   {
      if(_macAddress == null)
         return "";
      else
         return _macAddress;
   }

   public int getSerialNumber()
   {
      return _serialNumber;
   }

   public int getProductNumber()
   {
      return _productNumber;
   }
}

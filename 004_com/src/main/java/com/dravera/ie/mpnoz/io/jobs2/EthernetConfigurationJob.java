/*
 * Requests the Ethernet configuration from the device and turns the reply into an
 * EthernetConnection. JobFactory fills the request buffer and FeatureEngineC runs the job. Once
 * the reply is in the returned data, getEthernetConfiguration can read it. Parsing uses a fresh
 * ProgramTableManager's extra information manager: check the values, parse, verify the CRC, then
 * decode.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.FeatureEngineC;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.readers.MpnozReader;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class EthernetConfigurationJob extends BaseJob implements EthernetConfigJob
{
   private static final Logger logger = LoggerFactory.getLogger(EthernetConfigurationJob.class);

   @Override
   public Job generateEngine()
   {
      return FeatureEngineC.create(this);
   }

   @Override
   public void copyIntoRawDataBuffer()
   {
      JobFactory.INSTANCE.setRequestEthernetConfigurationData(this, isTransient);
   }

   @Override
   public int getDataLengthForJob()
   {
      // Allows a reply of up to 1000000 bytes, the same size as the buffer
      // getEthernetConfiguration fills.
      return 1000000;
   }

   /**
    * Gets the Ethernet Configuration data if successful and returns it as an 
    * EthernetConnection Object. If not successful it returns null.
    * 
    * @return EthernetConnection Object
    */
   @Override
   public EthernetConnection getEthernetConfiguration()
   {
      EthernetConnection ethernetConnection = null;
  
      byte[] theData = new byte[1000000];
      
      // Copies the reply into theData after removing two bytes from each response segment.
      new MpnozReader().removeTwoBytesFromEachResponseSegment(theData, getReturnedData());
 
      // Parsing happens only when the result code is 40; any other result returns null.
      if(theData.length > 0 && getResult() == 40) 
      {
         ProgramTableManager theTableMan = ProgramTableManager.createEmpty();
         
         // Each failed check logs an error and leaves the result null.
         if(theTableMan.getExtraInformationByteStreamManager().checkExtraInfoBSForValidValues(theData))
         {  
            byte[] parsedData = theTableMan.getExtraInformationByteStreamManager().parseUploadedExtraInformationBS(theData);
           
            if(theTableMan.validateExtraInfoBytestreamCRC(parsedData))
            {
               ethernetConnection = theTableMan.getExtraInformationByteStreamManager().parseExtraInformationBytestream(parsedData);
            }
            else
            {
               logger.error("Extra Information BS CRCs don't match uploading the extra BS only.");  
            }
         }
         else
         {
            logger.error("Extra Information BS is all -1's");
         }
      }
    
      return ethernetConnection;
   }
}

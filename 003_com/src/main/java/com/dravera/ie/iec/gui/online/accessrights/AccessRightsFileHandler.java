package com.dravera.ie.iec.gui.online.accessrights;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.save.IFileUtil;
import com.dravera.ie.iec.gui.common.util.save.IFileUtilFactory;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.io.File;
import java.util.ArrayList;

/**
 * <P>
 * Class Description:
 * <BR>For reading/writing rights from/to file.
 * <BR>
 * </P>
 */
public class AccessRightsFileHandler 
{            
      /**
       * All bits off.
       */     
      public final int allBitsOff = 0x00000000;

            /**
             * All bits on.
             */
            public final int allBitsOn = 0x0000ffff;
      
      private static AccessRightsFileHandler instance;
      /**
       * @return instance
       */
      public static AccessRightsFileHandler instance()
      {
            if(instance == null)
                  instance = new AccessRightsFileHandler();
            return instance;
      }

      /**
       * Online, 0xFFFF is used for the password entries (0, 2 and 4) instead
       * of zero, so replace it with zero again.
       * @param rights
       * @return rights
       */
      public int[] convertFromOnlineAccessRights(int[] rights)
      {
           
            if(rights != null && rights.length > 1)
            {
                  if(rights[0] == 0xffff)
                        rights[0] = 0;
                  if(rights[2] == 0xffff)
                        rights[2] = 0;
                  if(rights[4] == 0xffff)
                        rights[4] = 0;
            }
                return rights;
      }
            /**
             * Together with the access rights ensure that these haven't
             * been tampered with by adding a crc which is stored
             * along with the arrays contents for a later check.
             * <P>Returns success of operation: 0 => success;
             * @param rights
             * @return int as per FS error codes.
             */
      public int saveAccessDataToFile(int[] rights)
      {

            int[] plmRights;
                  plmRights = new int[7];       
            
            String crcStr = ""; //store all values as string, and let PGFileUtil do the check

            for(int i=0; i < rights.length; i++)
            {
                  crcStr += Integer.toString(rights[i]);  
                  plmRights[i] = rights[i];
            }

            plmRights[6] = Application.instance().getProject().GetCrcFromString(crcStr);
            IFileUtil saver = IFileUtilFactory.SingleTon.instance()
                                                .getFileUtil(accessFilePath()+File.separator+"project.arc");
           
            saver.warnIfOverWriting(false);
            return saver.save(plmRights);
      }

      /**
       * PLM Servers differ from the PG in that they require 0xFFFF for all bits
       * off as zero is used to denote they should ignore settings and grant no
       * rights.
       * @param rights
       * @return rights
       */
      public int[] convertToOnlineAccessRights(int[] rights)
      {
            int i, j;
            j = 0; // Password element pointer.
            int offsetID=0;
            int nZeroCount = 0;
            

               if(rights!=null)
               {
                  for(i=0;i<3;i++)
                  {
                     if(rights[j] == 0x0000)
                     {
                        rights[j] = 0xFFFF;
                        nZeroCount++;
                     }
                     j = j + 2;
                     offsetID+=2;
                  }
               }
               else
               {
                  rights=new int[6];
                  nZeroCount=3;
                  
               }
        
            // If all three passwords were zero (or no rights were given),
            // fill the array alternately with 0xFFFF and 0x0000.
            if(nZeroCount>=3)
            {
                  j = 1;
                  for(i=0;i<rights.length;i++)
                  {
                           if(j!=0)
                           {
                              rights[i] = 0xFFFF;
                              j=0;
                           }
                           else
                           {
                              rights[i] = 0x0000;
                              j=1;
                           }
                  	  
                  }    
            }

        return rights;
      }

      /**
       * Gets the data from currently loaded project.
       * @return int[]  
       */
      public int[] getAccessFiledata()
      {
            return getAccessFiledata(accessFilePath());
      }

      /**
       * Gets the data from the project at the path given.
       * @param filePath
       * @return int[]
       */
      public int[] getAccessFiledata(final String filePath)
      {
            final IFileUtil accessFileUtil = IFileUtilFactory.SingleTon.instance()
                                          .getFileUtil(filePath+File.separator+"project.arc");
            
            int[] fileData = null;
            
            if( accessFileUtil.exists() )
            {
                  fileData = (int[]) accessFileUtil.retrieve();
                  String strCrcData="";
                  //check the data against the CRC stored as last entry
                  for(int i=0; i<fileData.length-1; i++)
                  {
                        strCrcData += Integer.toString(fileData[i]);    
                  }
                 
                  
                  int nScrambledData=Application.instance().getProject()
                                                            .GetCrcFromString(strCrcData);
                  
                  if(nScrambledData != fileData[(fileData.length-1)])
                  {                     
                        ResultViewFactory.getSoleInstance().getOutputView()
                        .addMessage(ResUtils.getResString("ACCESS_RIGHTS_TAMPER"),-2147483648L);
                        fileData = null;
                  }
            }
            
            return fileData;
      }
     
      /**
       * Get the password entries, located at 0, 2 and 4 of the data.
       *
       * @return ArrayList (list of Strings)
       * @param data integer array of access rights
       */
      public ArrayList getPasswordData(int[] data)
      {      
            ArrayList list = new ArrayList();
            
          
            list.add(Integer.toString(data[0]));
            list.add(Integer.toString(data[2])); 
            list.add(Integer.toString(data[4]));   

            return list;
      }

      /**
       * Get the data for user permission list.
       *
       * @return String[]
       * @param data integer array of access rights
       */
      public String[] getUserAccessData(int[] data)
      {
            
            String[] strData=new String[3];
            int i = 0, j = 1;
            
            //first line to last line
            for(i=0; i < 3; i++)
            {
                  strData[i] = prePadString(Integer.toString(data[j], 2));
                  j = j + 2; // Only looking at odd numbered elements.
            }
            
            return strData;
       }

      /**
       * Pad string at front with 0's to get length to 16.
       * @param str
       * @return str
       */
      public String prePadString(String str)
      {
            String zeros = "";
            
            int strLength = str.length();
            
            while(strLength < 16)
            {
                  zeros += "0";
                  ++strLength;
            }
            
            return zeros + str;
      }

      /**
       * @return path of the current project
       */
      private static String accessFilePath()
      {
            return ((PGMainFrame)PGMainFrame.instance()).getCurrentProjectPath();
      }
      
      /**
       * @return boolean 
       */
      public static boolean projectHasAccessRights()
      {
            return projectHasAccessRights(accessFilePath());
      }
      
      /**
       * @param projectPath
       * @return boolean
       */
      public static boolean projectHasAccessRights(final String projectPath)
      {
            return  IFileUtilFactory.SingleTon.instance()
                                          .getFileUtil(projectPath + File.separator 
                                                                   + "project.arc")
                                          .exists();
           
      }
}

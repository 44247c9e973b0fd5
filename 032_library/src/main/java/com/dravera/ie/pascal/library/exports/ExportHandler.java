package com.dravera.ie.pascal.library.exports;

import com.dravera.ie.pascal.common.util.ZipUtil;

import java.io.File;

/**
 *This class purpose is to support the export feature.
 *this class create a zip file based on files added to it
 */
public class ExportHandler
{
  /**@param zip_name             the name of the zip file what needs to be created
   * @param src_resource         is the library selected by user
   * @param libName              selected library name
   * @return Object of ZipUtil
   */
   public ZipUtil getZipUtil(String zip_name,File src_resource, String libName){
   
   // The key file path is the library's folder plus "lib.plk"; for example, for /libs/a/dev.xml it
   // is /libs/a/lib.plk.
   File key_file =new File(src_resource.getPath());    
   key_file = new File(key_file.getParent()+File.separator+"lib.plk"); 
   
   String[]src_files = null;
   String []new_fiels =null;      
   
   // Both file lists are passed as null, so the key file and the library name play no part in the
   // archive that is built.
   ZipUtil zip = new ZipUtil(zip_name,src_files,new_fiels);  
   return zip;
   
  }

}

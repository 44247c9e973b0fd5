/*
 * Static helpers that look up localized strings through the resource manager singleton, create
 * local directories, and delete fixed configuration paths on the device through the download
 * manager singleton. Each deletion helper requests every path only after all the paths listed
 * beneath it, and the top-level directory last. Each failed delete is caught and printed, so
 * callers never learn whether a path was removed.
 */
package com.dravera.ie.pmimicro.download.tasks;

import com.dravera.ie.pmimicro.download.DownloadManager;
import com.dravera.ie.pmimicro.middletier.DownloadToolsException;
import com.dravera.ie.pmimicro.middletier.OnlineServerErrors;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;

import java.io.File;

public final class PMIMicroUtilities {

    public static String getResString(String resKey) {
        return ((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString(resKey);
    }

    public static String getResString(String resKey, String[] args) {
        return ((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString(resKey, true, args);
    }

    /**
     * The whole path is created as a directory tree, including missing parents, and the return
     * value of mkdirs is ignored, so the File is returned even if creation fails.
     */
    public static File createFile(String filename) {
        File result = new File(filename);
        if (!result.exists()) {
            result.mkdirs();
        }
        return result;
    }

    public static void deletePrj1DirONPMI(){
        
        // Subdirectories come before diag, and diag and config before prj1, so each parent is
        // requested after its children.
        deleteFileONPMI("/config/prj1/diag/cp");
        deleteFileONPMI("/config/prj1/diag/mbs");
        deleteFileONPMI("/config/prj1/diag/sb");
        deleteFileONPMI("/config/prj1/diag/user");
        deleteFileONPMI("/config/prj1/diag/project");
        deleteFileONPMI("/config/prj1/diag");
        deleteFileONPMI("/config/prj1/config");
        deleteFileONPMI("/config/prj1");
    }
    
    public static void deletePMIMicroDirONPMI(){
        deleteFileONPMI("/config/pmimicro/config");
        deleteFileONPMI("/config/pmimicro");
    }
    
    
    /**
     * Three project trees are removed one after another, each from its leaf paths up to its root.
     */
    public static void deleteDefaultAndPrj_directories(){
        deleteFileONPMI("/config/prj_pss/config");
        deleteFileONPMI("/config/prj_pss/diag/mbs");
        deleteFileONPMI("/config/prj_pss/diag/user");
        deleteFileONPMI("/config/prj_pss/diag/project");
        deleteFileONPMI("/config/prj_pss/diag/cp");
        deleteFileONPMI("/config/prj_pss/diag/sb");
        deleteFileONPMI("/config/prj_pss/diag");
        deleteFileONPMI("/config/prj_pss");
        
        deleteFileONPMI("/config/prj_pnozmulti/config");
        deleteFileONPMI("/config/prj_pnozmulti/diag/mbs");
        deleteFileONPMI("/config/prj_pnozmulti/diag/user");
        deleteFileONPMI("/config/prj_pnozmulti/diag/project");
        deleteFileONPMI("/config/prj_pnozmulti/diag/cp");
        deleteFileONPMI("/config/prj_pnozmulti/diag/sb");
        deleteFileONPMI("/config/prj_pnozmulti/diag");
        deleteFileONPMI("/config/prj_pnozmulti");
        
        deleteFileONPMI("/config/prj_pnoz_vio/languages");
        deleteFileONPMI("/config/prj_pnoz_vio");

    }
    
    /**
     * Not-found and other errors differ only in the printed text, and both are swallowed, so one
     * failed path never stops the later deletes in a sequence.
     */
    private static void deleteFileONPMI(String fileName){
        try {
            DownloadManager.getInstance().deleteFile(fileName);
        } catch (DownloadToolsException e) {
            if(e.getError() == OnlineServerErrors.DOS_FILE_NOT_FOUND){
                System.out.println("file not found " + e.getErrorMsg());
            }else{
                System.out.println("throwing error when deleting file " + e.getErrorMsg());
            }
        }
    }
    }

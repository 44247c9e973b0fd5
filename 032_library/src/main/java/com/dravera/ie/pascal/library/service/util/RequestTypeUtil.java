/*
 * Maps a library file type to the service request for importing, exporting, reading or upgrading
 * it, with one static switch per operation. A null file type throws NullPointerException at the
 * switch.
 */
package com.dravera.ie.pascal.library.service.util;

import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.LibraryFileType;
import com.dravera.ie.pascal.library.service.impl.RequestType;

public class RequestTypeUtil
{
    /**
     * PCL files map to the upgrade request rather than an import request. Types without a case
     * here return null.
     */
    public static RequestType getImportRequest(LibraryFileType fileType)
    {
        RequestType type = null;
        switch (fileType)
        {
        case LanguageFile:
            type = RequestType.ImportLangaugeFile;
            break;
        case VdmaLibFile:
            type = RequestType.ImportVdmaLibraryFile;
            break;
        case PAScalLibFile:
            type = RequestType.ImportPAScalLibraryFile;
            break;
        case SistemaLibFile:
            type = RequestType.ImportSistemLibraryFile;
            break;
        case PAScalPCLXFile:
            type = RequestType.ImportPAScalPCLXFile;
            break;
        case PAScalPCLFile:
            type = RequestType.UpgradePAScalPCLLibraryFile;
            break;
        case PAScalPilzOnlineLibFile:
            type = RequestType.ImportPAScalPilzOnlineLibFile;
            break;
        }
        return type;
    }
    /**
     * Only language, VDMA, Sistema and PCLX files can be exported; any other type, including
     * PAScal library files, returns null.
     */
    public static RequestType getExportRequest(LibraryFileType fileType)
    {
        RequestType type = null;
        switch (fileType)
        {
        case LanguageFile:
            type = RequestType.ExportLangaugeFile;
            break;
        case VdmaLibFile:
            type = RequestType.ExportVdmaLibraryFile;
            break;
       
        case SistemaLibFile:
            type = RequestType.ExportSistemLibraryFile;
            break;
        case PAScalPCLXFile:
            type = RequestType.ExportPAScalPCLXFile;
            break;
        }
        return type;
    }
    
    
    /**
     * Reading a library from a file is mapped for VDMA, PAScal, Sistema and Pilz online files. Any
     * other type, such as language or PCLX files, returns null.
     */
    public static RequestType getLibraryRequest(LibraryFileType fileType)
    {
        RequestType type = null;
        switch (fileType)
        {        
        
        case VdmaLibFile:
            type = RequestType.GetVdmaLibraryFromFile;
            break;
        case PAScalLibFile:
            type = RequestType.GetPAScalLibraryFromFile;
            break;      
        case SistemaLibFile:
            type = RequestType.GetSistemaLibraryFromFile;
            break;
        case PAScalPilzOnlineLibFile:
            type = RequestType.GetPAScalPilzOnlineLibraryFromFile;
            break;
        }
        return type;
    }
    
    /**
     * Unlike the other mappers, this one throws a LibraryException naming the type for any type it
     * does not support, instead of returning null. Only PAScal library and PCL files can be
     * upgraded.
     */
    public static RequestType getUpgradeRequest(LibraryFileType fileType) throws LibraryException
    {
        RequestType type = null;
        switch (fileType)
        {
        case PAScalLibFile:
            type = RequestType.UpgradePAScalLibraryFile;
            break;
        case PAScalPCLFile:
            type = RequestType.UpgradePAScalPCLLibraryFile;
            break;
        default:
            throw new LibraryException("Invlaid file type " + fileType.toString() + " for upgrade request");
        }
        return type;
    }
}

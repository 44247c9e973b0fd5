package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.resources.CommonMessages;

import java.text.MessageFormat;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;

/**
 * It will provide some common utility functions here
 */
public class PAScalCommonUtil
{
	private static IPreferenceStore _store = PilzCommonPlugin.getDefault().getPreferenceStore();

    /**
     * 
     * @return <String> libraries path stored into preference store
     */
    public static String getLibrariesPath(){
    	String librariesPath = _store.getString("UserDefinedLibraryPath");
    	if(librariesPath == null || librariesPath.isEmpty()){
    		librariesPath = _store.getString("preDefDir");
    	}
    	
    	return librariesPath;
    }
    
    /**
     * 
     * @return <String> - It returns the default library path when the path is found empty from preferences store
     */
    public static String getDefaultLibrariesPath(){
    	String defaultLibrariesPath = getLibrariesPath();
    	defaultLibrariesPath = (defaultLibrariesPath.isEmpty()) ? IPAScalConstants.LIBRARY_DEFAULT_DIRECTORY : defaultLibrariesPath;
    	return defaultLibrariesPath;
    }
    
    /**
     * 
     * @return <String> EN ISO 13849 calculations version text
     */
    public static String get_EN_ISO_string()
	{
		String isoInterceptionText = NLS.bind(CommonMessages.AboutDialog_13849_Calculations_Version_Text, new Object[]{ "4.0" });
		return isoInterceptionText;
	}
    
    /**
     * 
     * @return <String> EN IEC 62061 calculations version text
     */
    public static String get_EN_IEC_string()
	{
		String iecInterceptionText = NLS.bind(CommonMessages.AboutDialog_62061_Calculations_Version_Text, new Object[]{ "3.1" });
		return iecInterceptionText;
	}
    
    /**
     * 
     * @return <String> application version string
     */
    public static String getVersionString()
    {
    	String result = CommonMessages.AboutDialog_aboutDialogLine2 + " " + IPAScalConstants.VERSION_NUMBER + " "
		+ CommonMessages.AboutDialog_aboutDialogLine3 + " " + "14";
    	return result;
    }
    
    /**
     * 
     * @return <String> application title string
     */
    public static String getApplicationTitle()
    {
    	String result = new MessageFormat(CommonMessages.Application_Title).format(new Object[] {IPAScalConstants.VERSION_NUMBER});
    	return result;
    }
    
    /**
     * 
     * @param oldVersionFormatString
     * @return <String> library version format in new format
     */
    public static String getLibraryVersionInNewFormat(final String oldVersionFormatString)
    {
    	String versionInNewFormat = "1.0.0";
    	if(oldVersionFormatString == null || oldVersionFormatString.isEmpty() || oldVersionFormatString.indexOf(".") == -1){
    		return versionInNewFormat;
    	}
    	versionInNewFormat = oldVersionFormatString + "." + 0;
    	return versionInNewFormat;
    }

}

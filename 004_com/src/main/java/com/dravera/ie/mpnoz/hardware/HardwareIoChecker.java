package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;

import java.util.List;

/**
 * Helper class used to check IO user texts.
 * 
 */
public final class HardwareIoChecker {

    /**
     * Check if the text for the hardware is already used for user texts. If there is no module info
     * given (null, not configured) the texts are always unique.
     * 
     * Also note that the text check is performed using case sensitive string comparison.
     * 
     * @param aHardwareModuleInfo - hardware module for which the users texts must be checked
     * @param aText - the text to validate
     * @return <code>true</code> if the user text is unique otherwise <code>false</code>
     */
    public static boolean isUserTextFree( final HardwareModuleInfo aHardwareModuleInfo, final String aText ) {

        if ( aHardwareModuleInfo == null ) { // no module, no hardware
            return true;
        }

        // List.contains compares with equals, so the match is exact and case sensitive. A text
        // that differs only in case counts as free.
        final List<String> usedHardwareText = aHardwareModuleInfo.getHardwareModuleIOsForUserText();
        if( usedHardwareText.contains(aText) ) {
            return false;
        }

        return true;
    }

}

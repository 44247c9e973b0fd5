package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.iec.gui.middletiermodel.IApp;

/**
 * Code page converter.  It converts between UNICODE and OEM code page
 * using the IApp's methods.
 *
 *
 */
public class CodeSetConverter {
    /**
     * Both directions go through the IApp singleton; its encoding rules are not defined here.
     */
    public static byte[] convert(String strUnicode) {
        return IApp.singleton.getInstance().GetOEMString(strUnicode);
    }

    public static String convert(byte[] strOEM) {
        return IApp.singleton.getInstance().GetUnicodeString(strOEM);
    }
}

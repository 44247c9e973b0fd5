package com.dravera.ie.common.resources;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class: PilzResourceManager.java
 * Description: Class acess ressources and returns data in the desired format
 */
public class PilzResourceManager implements IPilzResourceManager {

    protected static ResourceBundle _resI18N;
    protected static ResourceBundle _res;
    protected static ResourceBundle _resTools;
    protected static IPilzResourceManager _manager;
    protected static String _strResI18N = "com.dravera.ie.common.resources.PilzI18NResources";
    protected static String _strRes = "com.dravera.ie.common.resources.PilzNonI18NResources";
    protected static Locale _locale;


    protected static String _MNEMONIC = "_MNEMONIC";
    protected static String _mnemonicChar = "&";
    protected static String _StrToolsRes = "com.dravera.ie.common.resources.ThirdPartyTools";
    protected static String JAPANESE_LOCALE = "ja";
    protected static String CHINESE_LOCALE = "zh";

    /**
     * Constructor: PilzResourceManager()
     * The constructor is protected; instances are obtained through instance()
     * */
    protected PilzResourceManager() {
        createResources();
    }

    /**
     * Method: instance()
     * @return IPilzResourceManager
     * Description: Instance of the PilzResourceManager
     * */
    public static IPilzResourceManager instance() {
        // The instance is created lazily without synchronization, so the resource locations and
        // locale must be set before the first call. Later changes have no effect on the cached
        // bundles.
        if (_manager == null) {
            _manager = new PilzResourceManager();
        }
        return _manager;

    }

    /**
     * Method: getResourceString(String resName, boolean)
     * @param resName resourcename
     * @param I18N boolean which indicates wether resource is I18N localized or not.
     * @return String resourceString
     * Description: String representaion of the specified resource based on the localization
     * */
    public String getResourceString(String resName, boolean I18N, boolean thirdPartyTool) {
        String res = null;
        try {
            if (!thirdPartyTool && I18N) {
                res = _resI18N.getString(resName);
            } else if (!thirdPartyTool) {
                res = _res.getString(resName);
            }
            // A third-party tool lookup reads only the tools bundle; the I18N and plain bundles
            // are not consulted for it.
            if (thirdPartyTool)
                res = _resTools.getString(resName);
        } catch (MissingResourceException ex) {
            ILogger.Singleton.getInstance().log(4, "Missing Resource Exception " + resName);
            PilzLog4j.getLogger(PilzResourceManager.class.getName()).error("Missing Resource Exception " + resName);
        }
        // On a missing key, null is returned after the miss is logged to both loggers.
        return res;
    }

    public String getResourceString(String resName) {
        return getResourceString(resName, true, false);
    }

    public String getResourceString(String resName, boolean b) {
        return getResourceString(resName, b, false);
    }

    /**
     * Method: getResourceChar(String resName, boolean)
     * @param resName resourcename
     * @param I18N boolean which indicates wether resource is I18N localized or not.
     * @return char
     * Description: char representaion of the specified resource based on the localization
     * */
    public char getResourceChar(String resName, boolean I18N) {
        char res = ' ';
        try {
            String value;
            if (I18N) {
                // A missing key or an empty resource value returns a space.
                value = _resI18N.getString(resName);
            } else {
                value = _res.getString(resName);
            }
            if (value.length() > 0)
                res = value.charAt(0);
        } catch (MissingResourceException ex) {
            ILogger.Singleton.getInstance().log(4, "Missing Resource Exception " + resName);
            PilzLog4j.getLogger(PilzResourceManager.class.getName()).error("Missing Resource Exception " + resName);
        }
        return res;
    }

    public char getResourceChar(String resName) {
        return getResourceChar(resName, true);
    }

    /**
     * Method : createResources()
     * Description : creates the resource bundles
     * */
    protected void createResources() {
        try {
            if (_locale == null) {
                // With no locale set, the JVM default locale is used. If any bundle is missing,
                // the exception is printed and the remaining bundles stay unset (null).
                _resI18N = ResourceBundle.getBundle(_strResI18N);
                _res = ResourceBundle.getBundle(_strRes);
                _resTools = ResourceBundle.getBundle(_StrToolsRes);
            } else {
                _resI18N = ResourceBundle.getBundle(_strResI18N, _locale);
                _res = ResourceBundle.getBundle(_strRes, _locale);
                _resTools = ResourceBundle.getBundle(_StrToolsRes, _locale);
            }
        } catch (MissingResourceException ex) {
            System.out.println(ex);
        }
    }

    /**
     * Method : setI18ResourceLocation
     * @param strResI18N path of the localized I18N resource
     * Description: Sets the path of the I18N localized resource.
     * Must be set before the instance is called
     * */
    public static void setI18ResourceLocation(String strResI18N) {
        _strResI18N = strResI18N;
    }

    /**
     * Method : setNonI18ResourceLocation
     * @param strRes path of the non localized resource
     * Description: Sets the path of the non I18N localized resource.
     * Must be set before the instance is called
     * */
    public static void setNonI18ResourceLocation(String strRes) {
        _strRes = strRes;
    }

    /**
     * Method : setLocale
     * @param locale the current applications locale
     * Description : sets the current locale
     * Must be set before the instance is called
     * */
    public static void setLocale(Locale locale) {
        _locale = locale;
    }

    public String getNonI18FileName() {
        return _strRes;
    }

    /**
     * Converts string to a SWT String with mnemonic character
     * @param resourceKey The key that maps to the resource string
     * @return String SWT resourcing format with mnemonic character '&'
     */
    public String convertResourceToSWT(String resourceKey) {
        System.out.println("PilzResourceManager.convertResourceToSWT...");
        String swtResourceString = null;
        int indexOfC = -1;
        int index = -1;
        String start = null;
        String end = null;
        StringBuffer buffer = null;

        String tag = this.getResourceString(resourceKey); //This is just a string (English): for example 'Open project'
        if (tag == null)
            return null; //Oooops, converted String never found...

        String tagLowerCase = tag.toLowerCase();

        // The mnemonic comes from a companion key, the base key plus "_MNEMONIC", for example
        // "open_MNEMONIC". It is matched against the label case-insensitively.
        String c = this.getResourceString(resourceKey + _MNEMONIC); // Letter or word which should be underlined. 
        if (c == null)
            return null; //Mnemonic for string never found
        c = c.toLowerCase();
        indexOfC = tagLowerCase.indexOf(c);
        if (indexOfC == -1)
            return tag; //No mnemonic given for tag, something went wrong

        buffer = new StringBuffer(tag);
        index = -1;

        // The default locale's language is matched against "ja" and "zh", so a regional default
        // such as "ja_JP" matches too. For these locales the mnemonic is shown as a bracketed
        // suffix, for example "Open..." with "o" becomes "Open(&o)...". Without an ellipsis the
        // suffix goes at the end.
        if (Locale.getDefault().getLanguage().equals(JAPANESE_LOCALE) || Locale.getDefault().getLanguage().equals(CHINESE_LOCALE)) //If locale is JAPENESE or CHINESE.then form Mnemonic once the end of keyword
        {
            index = buffer.indexOf("...");

            if (index != -1) {
                buffer.insert(index, "(");
                index++;
                buffer.insert(index, "&");
                index++;
                // The lowercased mnemonic is inserted, not the original letter, so the suffix is
                // always lower case.
                buffer.insert(index, c);
                index++;
                buffer.insert(index, ")");
            } else {
                buffer.append("(");
                buffer.append("&");
                buffer.append(c);
                buffer.append(")");
            }

            return buffer.toString();
        }

        if (tagLowerCase.startsWith(c)) {
            return _mnemonicChar + tag;
        }

        // The marker goes before the first case-insensitive match, so "Save As" with "a" becomes
        // "S&ave As". This works because toLowerCase keeps the label's indexes here.
        start = tag.substring(0, indexOfC);
        end = tag.substring(indexOfC);
        swtResourceString = start + _mnemonicChar + end;

        return swtResourceString;
    }

    /**
     * Tells whether the key is in the language or the non-language resources.
     */
    public boolean containsResourceString(String resName) {
        return (_resI18N != null && _resI18N.containsKey(resName))
            || (_res != null && _res.containsKey(resName));
    }

}

/*
 * Maps the integer language codes 0 to 4 to Java locales, with any other code falling back to
 * English. Spanish is built from the language code "es" because Locale has no Spanish constant.
 */
package com.dravera.ie.common.util;

import java.util.Locale;

public class PilzLocale
{
    /**
     * Locale with language only, and no country or variant.
     */
    public static final Locale SPANISH = new java.util.Locale("es", "", "");
    
    public static final int ENG_LOCALE = 0;
    public static final int FRE_LOCALE = 1;
    public static final int GER_LOCALE = 2;
    public static final int ESP_LOCALE = 3;
    public static final int ITA_LOCALE = 4;
    
    
    /**
     * This function converts an int country code into a locale.<br>
     * @param   countryCode int
     * @return  Locale
     */
    static public Locale getLocale(int countryCode)
    {
        Locale locale;
        
        switch (countryCode)
        {
        case ENG_LOCALE:
            locale = Locale.ENGLISH;
            break;
        
        case FRE_LOCALE:
            locale = Locale.FRENCH;
            break;
        
        case GER_LOCALE:
            locale = Locale.GERMAN;
            break;
        
        case ESP_LOCALE:
            locale = SPANISH;
            break;
        
        case ITA_LOCALE:
            locale = Locale.ITALIAN;
            break;
        
        // Unknown codes, such as -1 or 5, fall back to English rather than returning null.
        default:
            locale = Locale.ENGLISH;
            break;
        }
        
        return locale;
    }
}

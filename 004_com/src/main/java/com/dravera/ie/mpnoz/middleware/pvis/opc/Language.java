/*
 * Holds a device's default language and the list of languages it supports, in the order they are
 * added.
 */
package com.dravera.ie.mpnoz.middleware.pvis.opc;

/**
 * Class Language: the default language of a device and the languages it supports.
 */
public class Language implements java.io.Serializable {

    private String defaultLanguage;
    /**
     * addSupportLanguage appends without checks, so the same language may appear twice, and the
     * default language need not be in this list.
     */
    private java.util.List<String> supportLanguageList = new java.util.ArrayList<String>();

    public String getDefaultLanguage() {
        return this.defaultLanguage;
    }

    public void setDefaultLanguage(final String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public void addSupportLanguage(final String vSupportLanguage) {
        this.supportLanguageList.add(vSupportLanguage);
    }

    /**
     * Passing a zero-length array makes toArray allocate a new one sized to the list, so the
     * caller gets its own copy.
     */
    public String[] getSupportLanguage() {
        return this.supportLanguageList.toArray(new String[0]);
    }

}

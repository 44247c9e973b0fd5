/*
 * Holds a language mapping file: header strings for project name, timestamp and several versions,
 * plus a list of Language pairs. The list can be appended to, read as an array and emptied;
 * replacing the mapping means calling removeAllLanguage before adding the new pairs.
 */
package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class LanguageMapping: the language mapping file: which diagnostic language stands for each user language of the project.
 */
public class LanguageMapping implements java.io.Serializable {

    private String projectName;
    /**
     * Kept as text exactly as set; nothing here parses or checks its format.
     */
    private String timestamp;
    private String languageMappingVersion;
    private String PNOZMultiVersion;
    private String sysFilesVersion;
    private java.util.List<Language> languageList = new java.util.ArrayList<Language>();

    public String getProjectName() {
        return this.projectName;
    }

    public void setProjectName(final String projectName) {
        this.projectName = projectName;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    public String getLanguageMappingVersion() {
        return this.languageMappingVersion;
    }

    public void setLanguageMappingVersion(final String languageMappingVersion) {
        this.languageMappingVersion = languageMappingVersion;
    }

    public String getPNOZMultiVersion() {
        return this.PNOZMultiVersion;
    }

    public void setPNOZMultiVersion(final String PNOZMultiVersion) {
        this.PNOZMultiVersion = PNOZMultiVersion;
    }

    public String getSysFilesVersion() {
        return this.sysFilesVersion;
    }

    public void setSysFilesVersion(final String sysFilesVersion) {
        this.sysFilesVersion = sysFilesVersion;
    }

    /**
     * No check for a user language already present, so two pairs for the same user language can
     * both be kept.
     */
    public void addLanguage(final Language vLanguage) {
        this.languageList.add(vLanguage);
    }

    /**
     * New array per call in insertion order; empty after removeAllLanguage.
     */
    public Language[] getLanguage() {
        return this.languageList.toArray(new Language[0]);
    }

    public void removeAllLanguage() {
        this.languageList.clear();
    }

}

/*
 * Plain serializable record of one imported language. Its seven string fields are stored and
 * returned unchanged and are null until set; nothing parses the import date or checks that the
 * language fields agree.
 */
package com.dravera.ie.mpnoz.model.resourcepacks;

/**
 * One imported language of the language backup file: the language, the language it was exported
 * from and backed up as, who imported it for which application, when, and its type.
 */
public class LanguageData implements java.io.Serializable {

    /**
     * Fixed at 1L; changing it makes Java deserialization of records written with the old value
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Application the language was imported for.
     */
    private String _application;
    /**
     * Who did the import.
     */
    private String _author;
    /**
     * Language backed up in its place, held separately from _language and _exportedLanguage.
     */
    private String _backupLanguage;
    /**
     * Kept as a string; this class enforces no format.
     */
    private String _importDate;
    /**
     * Language the import was exported from.
     */
    private String _exportedLanguage;
    private String _language;
    /**
     * Type of the import, free text here.
     */
    private String _type;

    public String getApplication() {
        return _application;
    }

    public void setApplication(String application) {
        _application = application;
    }

    public String getAuthor() {
        return _author;
    }

    public void setAuthor(String author) {
        _author = author;
    }

    public String getBackupLanguage() {
        return _backupLanguage;
    }

    public void setBackupLanguage(String backupLanguage) {
        _backupLanguage = backupLanguage;
    }

    public String getImportDate() {
        return _importDate;
    }

    public void setImportDate(String importDate) {
        _importDate = importDate;
    }

    public String getExportedLanguage() {
        return _exportedLanguage;
    }

    public void setExportedLanguage(String exportedLanguage) {
        _exportedLanguage = exportedLanguage;
    }

    public String getLanguage() {
        return _language;
    }

    public void setLanguage(String language) {
        _language = language;
    }

    public String getType() {
        return _type;
    }

    public void setType(String type) {
        _type = type;
    }
}

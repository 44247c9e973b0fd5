package com.dravera.ie.mpnoz.model.resourcepacks;

import java.util.Vector;

/**
 * The languages imported into the configurator, as the language backup file stores them: one
 * {@link LanguageData} record per imported language.
 */
public class ImportedLanguages implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Vector<LanguageData> _languageDataList = new Vector<LanguageData>();

    public void addLanguageData(LanguageData vLanguageData) {
        _languageDataList.addElement(vLanguageData);
    }

    /**
     * A copy of the records; an empty backup gives an empty array.
     */
    public LanguageData[] getLanguageData() {
        return _languageDataList.toArray(new LanguageData[_languageDataList.size()]);
    }

    /**
     * Replaces all records (used when the backup file is read).
     */
    public void setLanguageData(LanguageData[] languageDataArray) {
        _languageDataList.clear();
        for (LanguageData languageData : languageDataArray) {
            _languageDataList.addElement(languageData);
        }
    }

    public boolean removeLanguageData(LanguageData vLanguageData) {
        return _languageDataList.removeElement(vLanguageData);
    }
}

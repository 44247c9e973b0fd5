package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

import java.util.ArrayList;
import java.util.List;

/**
 * The languages of the project, in the order of the project's language set.
 */
@SuppressWarnings("serial")
public class LanguageSet implements java.io.Serializable {

    private final List<Language> languageList = new ArrayList<>();

    public void addLanguage(final int index, final Language vLanguage) {
        this.languageList.add(index, vLanguage);
    }

    public List<Language> getLanguage() {
        return this.languageList;
    }
}

package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class Language: one user language of the project and the diagnostic language that stands for it.
 */
public class Language implements java.io.Serializable {

    private String userLanguage;
    private String pilzLanguage;

    public String getUserLanguage() {
        return this.userLanguage;
    }

    public void setUserLanguage(final String userLanguage) {
        this.userLanguage = userLanguage;
    }

    public String getPilzLanguage() {
        return this.pilzLanguage;
    }

    public void setPilzLanguage(final String pilzLanguage) {
        this.pilzLanguage = pilzLanguage;
    }

}

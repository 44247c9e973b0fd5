package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

/**
 * One language of the project: the two-letter project language and the diagnostic language it uses.
 */
@SuppressWarnings("serial")
public class Language implements java.io.Serializable {

    private String projectLanguage;
    private String diagnosticLanguage;

    public String getProjectLanguage() {
        return this.projectLanguage;
    }

    public void setProjectLanguage(final String projectLanguage) {
        this.projectLanguage = projectLanguage;
    }

    public String getDiagnosticLanguage() {
        return this.diagnosticLanguage;
    }

    public void setDiagnosticLanguage(final String diagnosticLanguage) {
        this.diagnosticLanguage = diagnosticLanguage;
    }

}

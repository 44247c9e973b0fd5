/*
 * Holds the user locale and the Pilz locale, both starting as English. Only classes in the facade
 * package can read or change them.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

import java.util.Locale;

public final class DiagnosticConfig {

    private Locale _userLocale = Locale.ENGLISH;
    private Locale _pilzLocale = Locale.ENGLISH;

    void setPilzLocale(Locale pilzLocale) {
        _pilzLocale = pilzLocale;
    }

    void setUserLocale(Locale userLocale) {
        _userLocale = userLocale;
    }

    Locale getPilzLocale() {
        return _pilzLocale;
    }

    Locale getUserLocale() {
        return _userLocale;
    }

}

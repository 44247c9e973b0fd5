/*
 * Represents one error by its number, a translation key for its text, extended and location text,
 * priority and scope byte codes, and the list of actions attached to it. Error text is resolved
 * through the language data on each call and falls back to the diagnostic language's text when the
 * requested language has none. toString uses the same path with the active project language.
 */
package com.dravera.ie.mpnoz.io.action;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;

public class LocalizedError implements ErrorInfo, Serializable {

    /**
     * Fixed serialization version id; changing it breaks reading instances written with the old
     * value.
     */
    private static final long serialVersionUID = -3929654813918011821L;

    private int _errorNumber;
    private String _errorTextTranslationKey;
    private String _extendedErrorText;
    private String _locationText;
    private byte _prioText;
    private byte _scopeText;
    /**
     * The list passed to the constructor is kept by reference, so addAction, callers of getActions
     * and the original caller all share one list.
     */
    private List<ActionInfo> _actions;

    public LocalizedError(int errorNumber, String errorTextTranslationKey, String extendedErrorText, String locationText, byte prioText, byte scopeText, List<ActionInfo> actions) {
        _errorNumber = errorNumber;
        _errorTextTranslationKey = errorTextTranslationKey;
        _extendedErrorText = extendedErrorText;
        _locationText = locationText;
        _prioText = prioText;
        _scopeText = scopeText;
        // No copy or null check is made here; with a null list, addAction throws a
        // NullPointerException.
        _actions = actions;
    }

    @Override
    public List<ActionInfo> getActions() {
        return _actions;
    }

    @Override
    public int getErrorNumber() {
        return _errorNumber;
    }

    public void setErrorNumber(int errorNumber) {
        _errorNumber = errorNumber;
    }

    @Override
    public String getErrorText(String languageTag) {
        LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
        // Looks up the key in the requested language first; an empty result means no translation
        // exists for that language.
        String textStringForUniqueIdAndLanguage = languageDataManager.getTextStringForUniqueIdAndLanguage(_errorTextTranslationKey, languageTag);
        // The fallback ignores languageTag and uses the diagnostic language tag from
        // DiagnosticsManager with the full map of translations for the key. Because equals is
        // called on the lookup result, that result must not be null.
        if (textStringForUniqueIdAndLanguage.equals("")) { //if there is no translation for a specific language... check if there is a fallback language for the project
            Map textMapForTranslationKey = languageDataManager.getTextMapForTranslationKey(_errorTextTranslationKey);
            textStringForUniqueIdAndLanguage = languageDataManager.getFallbackTextStringToPopulateTextField(DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag(), textMapForTranslationKey);
        }
        return textStringForUniqueIdAndLanguage;
    }

    public String getErrorTextTranslationKey() {
        return _errorTextTranslationKey;
    }

    @Override
    public String getExtendedErrorText() {
        return _extendedErrorText;
    }

    public void setExtendedErrorText(String extendedErrorText) {
        _extendedErrorText = extendedErrorText;
    }

    @Override
    public String getLocationText() {
        return _locationText;
    }

    public void setLocationText(String locationText) {
        _locationText = locationText;
    }

    @Override
    public byte getPrioText() {
        return _prioText;
    }

    public void setPrioText(byte prioText) {
        _prioText = prioText;
    }

    @Override
    public byte getScopeText() {
        return _scopeText;
    }

    public void setScopeText(byte scopeText) {
        _scopeText = scopeText;
    }

    /**
     * Builds a multi-line dump with each field on its own line after a leading newline. For
     * example, error number 12 gives text starting with a newline and then errNum:12. The error
     * text depends on the DiagnosticsManager and language data singletons at call time, and
     * actions are not printed.
     */
    @Override
    public String toString() {
        String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
        StringWriter writer = new StringWriter();
        writer.write("\nerrNum:" + _errorNumber);
        writer.write("\nerrText:" + getErrorText(activeProjectLanguageTag));
        writer.write("\nextendedErrortext " + _extendedErrorText);
        writer.write("\nlocationText: " + _locationText);
        writer.write("\nPrioText: " + _prioText);
        writer.write("\nScopeText: " + _scopeText);

        return writer.toString();
    }

    /**
     * Appends to the shared list, so the action is also visible through getActions and to anyone
     * else holding that list.
     */
    @Override
    public void addAction(ActionInfo action) {
        _actions.add(action);
    }
}

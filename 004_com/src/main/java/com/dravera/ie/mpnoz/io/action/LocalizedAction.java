/*
 * Describes one action whose text is looked up by translation key on each call rather than stored,
 * while scope and responsibility are kept as byte codes and the location as plain text. Only the
 * key, the two bytes and the location string are serialized, so resolved text is never saved with
 * the object.
 */
package com.dravera.ie.mpnoz.io.action;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.Serializable;
import java.util.Map;

public class LocalizedAction implements ActionInfo, Serializable {

    /**
     * Fixed Java serialization version id; changing it makes instances serialized under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 1641331527359816475L;
    /**
     * Holds the lookup key, not the text; getActionText resolves it against the language data at
     * call time.
     */
    private String _actionTextTranslationKey;
    private byte actionScopeText;
    private byte actionResponsibilityText;
    private String actionLocationText;

    public LocalizedAction(String actionTextTranslationKey, byte actionScopeText, byte actionResponsibilityText, String actionLocationText) {
        _actionTextTranslationKey = actionTextTranslationKey;
        this.actionScopeText = actionScopeText;
        this.actionResponsibilityText = actionResponsibilityText;
        this.actionLocationText = actionLocationText;
    }

    @Override
    public String getActionLocationText() {
        return actionLocationText;
    }

    @Override
    public void setActionLocationText(String actionLocationText) {
        this.actionLocationText = actionLocationText;
    }

    @Override
    public byte getActionResponsibilityText() {
        return actionResponsibilityText;
    }

    @Override
    public void setActionResponsibilityText(byte actionResponsibilityText) {
        this.actionResponsibilityText = actionResponsibilityText;
    }

    @Override
    public byte getActionScopeText() {
        return actionScopeText;
    }

    @Override
    public void setActionScopeText(byte actionScopeText) {
        this.actionScopeText = actionScopeText;
    }

    @Override
    public String getActionText(String languageTag) {

        // Resolution has two steps: try the key in the requested language, and if that yields an
        // empty string, pick a fallback from all translations of the key using the diagnostic
        // language tag held by DiagnosticsManager. The requested languageTag plays no part in the
        // fallback step.
        LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
        String textStringForUniqueIdAndLanguage = languageDataManager.getTextStringForUniqueIdAndLanguage(_actionTextTranslationKey, languageTag);
        // Only an exact empty string triggers the fallback; equals is called on the lookup result,
        // so a null result would throw here.
        if (textStringForUniqueIdAndLanguage.equals("")) { //if there is no translation for a specific language... check if there is a fallback language for the project
            Map textMapForTranslationKey = languageDataManager.getTextMapForTranslationKey(_actionTextTranslationKey);
            textStringForUniqueIdAndLanguage = languageDataManager.getFallbackTextStringToPopulateTextField(DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag(), textMapForTranslationKey);
        }
        return textStringForUniqueIdAndLanguage;
    }

    /**
     * Returns the unresolved key as given to the constructor.
     */
    public String getActionTextTranslationKey() {
        return _actionTextTranslationKey;
    }
}

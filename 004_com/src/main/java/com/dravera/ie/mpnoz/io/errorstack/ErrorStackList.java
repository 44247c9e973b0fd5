/*
 * Keeps ErrorInfo entries in insertion order and answers lookups by error number. Priority, scope
 * and responsibility codes are turned into text for the active project language. Every lookup goes
 * through findErrorStackMessage, so an unknown number yields "" from the text getters, and
 * addRemedy then does nothing.
 */
package com.dravera.ie.mpnoz.io.errorstack;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.io.action.ActionInfo;
import com.dravera.ie.mpnoz.io.action.ErrorInfo;
import com.dravera.ie.mpnoz.io.action.LocalizedAction;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ErrorStackList implements ErrorStackStore, Serializable {

    private static final long serialVersionUID = 5799888956507376409L;
    /**
     * Insertion order decides which entry findErrorStackMessage returns when several entries share
     * an error number.
     */
    List<ErrorInfo> errors = new ArrayList<>();

    @Override
    public void addError(ErrorInfo error) {
        errors.add(error);
    }

    @Override
    public void addRemedy(int errorNumber, String localizedMessage) {
        ErrorInfo errorInfo = findErrorStackMessage(errorNumber);
        if (errorInfo != null) {
            errorInfo.addAction(new LocalizedAction(localizedMessage, (byte) -1, (byte) -1, ""));
        }
    }

    @Override
    public ErrorInfo findErrorStackMessage(int errorNumber) {
        int entryCount = errors.size();
        for (int i = 0; i < entryCount; i++) {
            ErrorInfo mi = errors.get(i);
            if (mi.getErrorNumber() == errorNumber) {
                return mi;
            }
        }
        return null;
    }

    @Override
    public String getPriority(int errorNumber) {
        ErrorInfo errorStackMessage = findErrorStackMessage(errorNumber);
        if (errorStackMessage != null) {
            String langTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
            APNOZGlobal pnozGlobal = PrioFactory.instance().getPNOZGlobalFromValue(errorStackMessage.getPrioText());
            if (pnozGlobal != null) {
                return pnozGlobal.getText(langTag);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    @Override
    public String getScope(int errorNumber) {
        ErrorInfo errorStackMessage = findErrorStackMessage(errorNumber);
        if (errorStackMessage != null) {
            String langTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

            APNOZGlobal pnozGlobal = ScopeFactory.instance().getPNOZGlobalFromValue(errorStackMessage.getScopeText());
            if (pnozGlobal != null) {
                return pnozGlobal.getText(langTag);
            } else {
                return "";
            }
        } else {
            return "";
        }

    }

    @Override
    public String getResponsibility(int errorNumber) {
        ErrorInfo errorStackMessage = findErrorStackMessage(errorNumber);
        if (errorStackMessage != null && errorStackMessage.getActions() != null && errorStackMessage.getActions().size() > 0) {
            String langTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
            APNOZGlobal pnozGlobal = ResponsibilityFactory.instance()
                    .getPNOZGlobalFromValue(errorStackMessage.getActions().get(0)
                    .getActionResponsibilityText());
            if (pnozGlobal != null) {
                return pnozGlobal.getText(langTag);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    @Override
    public String getDevice(int errorNumber) {
        ErrorInfo errorStackMessage = findErrorStackMessage(errorNumber);
        if (errorStackMessage != null) {
            return errorStackMessage.getLocationText();
        } else {
            return "";
        }
    }

    @Override
    public String getLocation(int errorNumber) {
        ErrorInfo errorStackMessage = findErrorStackMessage(errorNumber);
        if (errorStackMessage != null) {
            return errorStackMessage.getLocationText();
        } else {
            return "";
        }
    }
}

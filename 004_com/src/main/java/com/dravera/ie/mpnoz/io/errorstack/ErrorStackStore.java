/*
 * Declares storage for error descriptions keyed by error number. It supports adding errors and
 * remedies, finding a description, and looking up localized priority, scope, responsibility,
 * device and location texts.
 */
package com.dravera.ie.mpnoz.io.errorstack;

import com.dravera.ie.mpnoz.io.action.ErrorInfo;

public interface ErrorStackStore {

    void addError(ErrorInfo error);
    
    void addRemedy(int errorNumber, String localizedMessage);

    ErrorInfo findErrorStackMessage(int errorNumber);

    String getPriority(int errorNumber);

    String getScope(int errorNumber);

    String getResponsibility(int errorNumber);

    String getDevice(int errorNumber);

    String getLocation(int errorNumber);

}

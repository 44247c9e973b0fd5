/*
 * Carries a checksum failure message and the macros it concerns. The list constructor keeps the
 * caller's list as is and fills a localized pattern with one argument per macro name; the string
 * constructor takes the message as given, with an empty list.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MacroChecksumException extends Exception {
  private static final long serialVersionUID = 8044702669967014846L;
  
  private final String _message;
  private final List<MacroData> _problemMacros;

  public MacroChecksumException(final List<MacroData> problemMacros) {
    final MessageFormat msgformat = new MessageFormat(MPNOZResourceManager.instance().getResourceString("CRCMacroException_INVALID_MACRO_CHECKSUM"));

    this._problemMacros = problemMacros;
    final List<String> macroNames = new ArrayList<>();
    for (MacroData macro : problemMacros) {
      macroNames.add(macro.getName());
    }
    // Names fill the arguments in list order, so macros A and B give {0}=A and {1}=B; an empty
    // list gives no arguments.
    this._message = msgformat.format(macroNames.toArray(new String[0]));
  }

  public MacroChecksumException(final String message) {
    this._message = message;
    this._problemMacros = new ArrayList<>();
  }

  @Override
  public String getMessage() {
    return (_message);
  }
  
  public List<MacroData> getProblemMacros() {
    return _problemMacros;
  }
}

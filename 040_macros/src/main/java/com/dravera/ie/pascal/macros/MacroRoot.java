package com.dravera.ie.pascal.macros;

/**
 * A representation of the model object '<em><b>Root</b></em>'.
 *
 * @see com.dravera.ie.pascal.macros.MacroPackage#getMacroRoot()
 */
public interface MacroRoot extends MacroFolder {
} // MacroRoot

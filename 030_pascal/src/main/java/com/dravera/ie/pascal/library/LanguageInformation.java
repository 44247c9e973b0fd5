package com.dravera.ie.pascal.library;


/**
 * The library model object LanguageInformation, a keyed multi-language value.
 */
public interface LanguageInformation extends LanguageValue {
}

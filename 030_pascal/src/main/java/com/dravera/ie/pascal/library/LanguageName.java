package com.dravera.ie.pascal.library;


/**
 * The library model object LanguageName, a keyed multi-language value.
 */
public interface LanguageName extends LanguageValue {
}

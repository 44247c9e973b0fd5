package com.dravera.ie.pascal.library;


/**
 * The library model object LanguageInfo, a keyed multi-language value.
 */
public interface LanguageInfo extends LanguageValue {
}

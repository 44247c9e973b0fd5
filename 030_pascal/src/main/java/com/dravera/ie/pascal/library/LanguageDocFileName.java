package com.dravera.ie.pascal.library;


/**
 * The library model object LanguageDocFileName, a keyed multi-language value.
 */
public interface LanguageDocFileName extends LanguageValue {
}

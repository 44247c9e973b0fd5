package com.dravera.ie.pascal.library;


/**
 * The library model object LanguageGroup, a keyed multi-language value.
 */
public interface LanguageGroup extends LanguageValue {
}

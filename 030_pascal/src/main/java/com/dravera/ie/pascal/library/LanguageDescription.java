package com.dravera.ie.pascal.library;


/**
 * The library model object LanguageDescription, a keyed multi-language value.
 */
public interface LanguageDescription extends LanguageValue {
}

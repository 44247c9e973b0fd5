package com.dravera.ie.pascal.library;


/**
 * The library model object LanguageConstraint, a keyed multi-language value.
 */
public interface LanguageConstraint extends LanguageValue {
}

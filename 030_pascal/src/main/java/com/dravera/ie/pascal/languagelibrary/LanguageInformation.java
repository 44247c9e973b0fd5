/*
 * Information entry carrying only the inherited key and text list.
 */
package com.dravera.ie.pascal.languagelibrary;

public interface LanguageInformation extends LanguageValue {

}

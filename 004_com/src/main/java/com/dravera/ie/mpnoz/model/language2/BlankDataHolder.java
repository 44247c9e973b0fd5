/*
 * Declares an empty public class in the language2 package, without fields or methods.
 */
package com.dravera.ie.mpnoz.model.language2;

public class BlankDataHolder
{
}

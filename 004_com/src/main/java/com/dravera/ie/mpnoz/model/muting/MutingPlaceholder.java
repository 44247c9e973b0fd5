/*
 * Declares an empty class with no members or behavior.
 */
package com.dravera.ie.mpnoz.model.muting;

public class MutingPlaceholder {
}

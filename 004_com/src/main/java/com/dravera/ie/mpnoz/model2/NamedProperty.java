/*
 * NamedBlock subtype that adds no members and inherits the name accessors.
 */
package com.dravera.ie.mpnoz.model2;

public interface NamedProperty extends NamedBlock {
}

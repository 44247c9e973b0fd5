/*
 * A BlockElement subtype that declares no members of its own.
 */
package com.dravera.ie.mpnoz.model2;

public interface Connection2 extends BlockElement {

}

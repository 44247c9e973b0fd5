/*
 * A BlockElement subtype that adds nothing to BlockElement.
 */
package com.dravera.ie.mpnoz.model2;

public interface LogicalOr2 extends BlockElement {

}

/*
 * A BlockElement subtype whose members all come from BlockElement.
 */
package com.dravera.ie.mpnoz.model2;

public interface EdgeEvaluation extends BlockElement {

}

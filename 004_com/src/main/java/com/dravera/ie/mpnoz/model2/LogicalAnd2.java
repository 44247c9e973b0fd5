/*
 * A BlockElement subtype that only inherits the block contract.
 */
package com.dravera.ie.mpnoz.model2;

public interface LogicalAnd2 extends BlockElement {

}

package com.dravera.ie.mpnoz.model2;

/**
 * A representation of the model object '<em><b>Generic Block</b></em>'.
 */
public interface GenericBlock extends FunctionBlock {
} // GenericBlock

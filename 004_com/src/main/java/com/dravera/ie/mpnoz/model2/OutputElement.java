package com.dravera.ie.mpnoz.model2;

/**
 * An output element of a macro: a block of the macro library with no settings of its own.
 */
public interface OutputElement extends FunctionBlock {
}

/*
 * A LogicBlock2 subtype with no members of its own.
 */
package com.dravera.ie.mpnoz.model2;

public interface ResetBlock2 extends LogicBlock2 {

}

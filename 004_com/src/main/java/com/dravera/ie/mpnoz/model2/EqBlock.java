/*
 * A LogicBlock2 subtype that declares nothing beyond the inherited members.
 */
package com.dravera.ie.mpnoz.model2;

public interface EqBlock extends LogicBlock2 {

}

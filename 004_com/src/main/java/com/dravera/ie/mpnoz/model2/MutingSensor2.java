/*
 * A LogicBlock2 subtype that declares no accessors of its own.
 */
package com.dravera.ie.mpnoz.model2;

public interface MutingSensor2 extends LogicBlock2 {
}

/*
 * Logic block type that adds no members to LogicBlock2.
 */
package com.dravera.ie.mpnoz.model2;

public interface LogicalOr extends LogicBlock2 {
}

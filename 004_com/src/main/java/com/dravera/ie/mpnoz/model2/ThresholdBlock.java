/*
 * Threshold block type that adds no members to BlockElement.
 */
package com.dravera.ie.mpnoz.model2;

public interface ThresholdBlock extends BlockElement {

}

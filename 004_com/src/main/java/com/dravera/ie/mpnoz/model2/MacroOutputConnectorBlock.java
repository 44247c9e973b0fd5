/*
 * Macro output connector type that adds no members to IoBlock.
 */
package com.dravera.ie.mpnoz.model2;

public interface MacroOutputConnectorBlock extends IoBlock {

}

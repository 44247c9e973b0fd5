/*
 * Macro input connector type that adds no members to IoBlock.
 */
package com.dravera.ie.mpnoz.model2;

public interface MacroInputConnectorBlock extends IoBlock {
}

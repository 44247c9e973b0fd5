/*
 * An IBlock subtype that adds no members of its own.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public interface IFBBlock extends IBlock {
}

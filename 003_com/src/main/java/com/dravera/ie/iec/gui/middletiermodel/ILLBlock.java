package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Block interface extending <code>IBlock</code> without further members.
 */
public interface ILLBlock extends IBlock {

}

package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * A reset block of the blocks and connections export.
 */
@SuppressWarnings("serial")
public class ResetBlock extends MiddleResetBlockType implements java.io.Serializable
{
}

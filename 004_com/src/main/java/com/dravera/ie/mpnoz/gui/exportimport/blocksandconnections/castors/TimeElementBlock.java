package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * A timer of the blocks and connections export.
 */
@SuppressWarnings("serial")
public class TimeElementBlock extends MiddleTimeElementBlockType implements java.io.Serializable
{
}

package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * An input copy module of the blocks and connections export.
 */
@SuppressWarnings("serial")
public class InputCopyModule extends CopyModuleType implements java.io.Serializable
{
}

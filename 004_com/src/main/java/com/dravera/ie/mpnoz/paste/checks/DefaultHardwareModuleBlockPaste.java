package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * Checks for paste operation of a block type which only needs the checks of its base class
 * {@link HardwareModulePasteCheck}.
 * 
 * @see BlockPasteChecker, HardwareModulePasteCheck
 * 
 */
public class DefaultHardwareModuleBlockPaste extends HardwareModulePasteCheck
{
	private static final long serialVersionUID = -6000510662173368917L;

	/**
	 * Constructor takes the parent block reference as a parameter.
	 * 
	 * @param parentBlock
	 *            - For which the paste is done and reference of it is saved in particular paste checking class.
	 */
	public DefaultHardwareModuleBlockPaste(TableBlock2 parentBlock)
	{
		// Adds no checks of its own. checkIfBlockIsSupported is inherited unchanged from
		// HardwareModulePasteCheck.
		super(parentBlock);
	}
}

/*
 * Defines a generic time block that is built only through GenericBlockBuilder6 from create, or
 * copied through its copy constructor, which both clone hooks use. The type held in _blockType
 * drives its behaviour: it appears in the internal name and decides whether the time element is
 * pulse-on. A PulseTimerPasteChecker bound to the instance is installed as its paste rule, and a
 * shared no-op validator is kept in a static field.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.paste.checks.PulseTimerPasteChecker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericBlock3 extends AbstractTimeBlock {

	private static final long serialVersionUID = 5629913073816832685L;
	private static final Logger LOG = LoggerFactory.getLogger(GenericBlock3.class);
	static BlockValidator<GenericBlock3> validator = new NoOpValidator2<>();
	
	public static GenericBlockBuilder6 create(SafetyBlockType type, int x, int y, int minimumNumberOfInputs) {
		return new GenericBlockBuilder6(type, x, y, minimumNumberOfInputs);
	}

	/**
	 * Package-visible for its builder, so instances come from create through the builder or from the copy constructor.
	 */
	GenericBlock3(GenericBlockBuilder6 builder) {
		super(builder);
	}
	
	/**
	 *
	 * Return a clone of this block for block workspace functionality
	 *
	 */
	public GenericBlock3(GenericBlock3 block) {
		super(block);
	}

	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace blockWS) {
		return new GenericBlock3(this);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockWS, byte[] originalBlockBytes, byte[] cloneBlockBytes) {
		// Like getCloneOfBlock, this ignores the workspace and both byte arrays and copies the
		// block through the copy constructor.
		return new GenericBlock3(this);
	}

	@Override
	public String getInternalBlockName() {
		return "GENERIC " + _blockType + " ";
	}

	@Override
	protected boolean isTimeElementPulseOn() {
		return (_blockType == SafetyBlockType.TIMER_BLOCK_PULSE) ? true : false;
	}
	
	@Override
	protected void setPasteRule() {
		PulseTimerPasteChecker pasteRule = new PulseTimerPasteChecker(this);
		this.setPasteRule(pasteRule);
	}
}

/*
 * Models a standard (non-safe) copy-module input block whose outputs only ever carry standard
 * connections. Instances come from a CopyBlockBuilder obtained through create, and every later
 * copy, whether from getCloneOfBlock or cloneBlock, goes through the copy constructor.
 * assignTempIOs decides whether the block keeps its hardware input or falls back to TEMP_STRING.
 * getBlockForBSGenerator hands the block to a NonMB1BlockGenerator to build its byte-stream form.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.blocks2.StandardBlock;
import com.dravera.ie.mpnoz.paste.checks.CopyModuleInputPaste;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.blockfactory.NonMB1BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StandardCopyModuleBlock extends StandardBlock {

	private static final long serialVersionUID = 4552971244780126344L;
	private static final Logger logger = LoggerFactory.getLogger(DebounceInputBlock.class);
	
	public static CopyBlockBuilder create (SafetyBlockType blockType, int x, int y, String input) {
		return new CopyBlockBuilder(blockType, x, y, input);
	}
	
	static BlockValidator<StandardCopyModuleBlock> VALIDATOR = new StandardCopyModuleBlockValidator();

	/**
	 * Copies the builder's type, input, I/O counts and position, then attaches the block manager
	 * before default I/O data and the paste rule are set up.
	 */
	StandardCopyModuleBlock(CopyBlockBuilder builder) {
		this._blockType = builder._blockType;
		this._input = builder._input;
		this._numInputs = builder._numInputs;
		this._numOutputs = builder._numOutputs;
		this._xPos = builder._x;
		this._yPos = builder._y;
		this.setBlockManager(builder._blockManager);
		this.setDefaultIOData();
		setPasteRule();
	}

	private void setPasteRule() {
		setPasteRule(new CopyModuleInputPaste(this));
	}
	
	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace blockManager) {
		// The workspace argument is ignored, so the clone stays on the source block's manager.
		return new StandardCopyModuleBlock(this);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] xmlData, byte[] bsData) {
		// The XML and byte-stream data are ignored here; the clone comes only from this block's
		// fields.
		return new StandardCopyModuleBlock(this);
	}

	protected StandardCopyModuleBlock(StandardCopyModuleBlock copy)
	{
		this._blockType = copy._blockType;
		this._xPos = copy._xPos;
		this._yPos = copy._yPos;
		// Equipment id, location description and their translation keys are copied through the
		// setters rather than by field.
		this.setEquipmentIdAndTranslationKey(copy.getEquipmentId(), copy.getEquipmentIdTranslationKey());
		this.setLocationDescription(copy.getLocationDescription());
		this.setLocationDescTranslationKey(copy.getLocationDescTranslationKey());
		this.setBlockManager(copy.getBlockManager());
		this._input = copy._input;
		this._numInputs = copy._numInputs;
		this._numOutputs = copy._numOutputs;
		// Each range is rebuilt through Range2's copy constructor into a new list, and the
		// negation arrays are copied, so the clone gets its own lists and arrays; the unique id is
		// shared with the source.
		this._byteOutputList = copy._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		this._intOutputList = copy._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
		this._uniqueId = copy._uniqueId;
		this.inputNegation = Arrays.copyOf(copy.inputNegation, copy.inputNegation.length);
		this.outputNegation = Arrays.copyOf(copy.outputNegation, copy.outputNegation.length);
		setPasteRule();
	}

	
	// Standard I/O block methods
	@Override
	public boolean setPosition(int x, int y, boolean repositionToPhysicalGrid) {
		// The position is always stored and true is always returned; the block manager re-sorts by
		// Y position only for a virtual copy module when a grid reposition is requested.
		_xPos = x;
		_yPos = y;
		if (isVirtualCopyModuleBlock() && repositionToPhysicalGrid) {
			// This is a virtual copy module.  It needs to be repositioned after setting a new position.
			getBlockManager().getStandardBlockDataManager().sortByYPos();
		}
		return true;
	}

	@Override
	public ConnectionType2 getConnectionTypeOnOutput(byte outputNumber) {
		return ConnectionType2.STANDARD_ONLY;
	}

	@Override
	public String getInternalBlockName() {
		StringBuilder sb = new StringBuilder("GENERIC-ICOPY: ");
		sb.append(getPhysicalBlockName());
		sb.append("-");
		sb.append("Standard");
		return sb.toString();
	}
	
	@Override
	public boolean assignTempIOs(List<String> usedInputs, boolean keepTempIOs)
	{
		boolean result;
		// when keepTempIOs is false, replace the input with a temp string
		if(!keepTempIOs)
		{
			result=true;
			this.setInput(TEMP_STRING);
		}
		else
		{
			// replace temp. string with Hw input
			String tempInput = getInput();
	        // An input that resolves to no module is reset to TEMP_STRING first, so the checks
	        // below see the placeholder.
	        if(null==getBlockManager().getTableManager().getModuleFromIOString(tempInput)) this.setInput(TEMP_STRING);
			
			String currentInput = getInput();
			HardwareConfigManager hwManager = getBlockManager().getTableManager().getHardwareModuleManager();
			
			// The hardware input is kept, and false returned, only when it is already in
			// usedInputs and is a standard input; otherwise it becomes TEMP_STRING and true is
			// returned.
			if(usedInputs.contains(currentInput) && (hwManager.isStandardInput(currentInput)) )
			{
				result=false;
			}
			else
			{
				result=true;
				this.setInput(StandardCopyModuleBlock.TEMP_STRING);
			}
		}
		return result;
	}


	/**
	 * Retrieve the copy module block for the BS generator
	 * @return CopyModuleBlock for BS generation
	 */
	@Override
	public CopyModuleBlock getBlockForBSGenerator()
	{
		// If the generator throws BlockCreationException, the error is logged and null is
		// returned.
		CopyModuleBlock result = null;
		NonMB1BlockGenerator nmb1bg  = new NonMB1BlockGenerator<>();
		try
		{
			result = nmb1bg.generateBlockForBS(this);
		} catch (BlockCreationException e)
		{
			logger.error("Unable to create block for bytestream", e);
		}
		return result;
	}

}

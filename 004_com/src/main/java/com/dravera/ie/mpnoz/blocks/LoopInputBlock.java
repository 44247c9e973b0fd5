/*
 * Models the input end of a feedback loop in the block table. The loop number sits in the input
 * name after the LOOP_DOT prefix, and getParentBlock uses it to find the matching LoopOutputBlock
 * through the block manager. Equipment ID and location text are read from that output block, while
 * the setters only buffer them in _shortUserText and _longUserText. addToBlockManager and
 * prepareForUpdate push the buffered text to the output block. Copy data carries just the loop
 * number, which processCopyData writes back into the input name and prepareToPaste uses to find
 * the output block and pull its text.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blockfactory.LoopBlockGenerator;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.paste.checks.FeedbackLoopInputPasteCheck;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ValueChange;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoopInputBlock extends InputBlock2 implements BlockOption
{
	private static final long serialVersionUID = 2876456092625399738L;
	
	private static final Logger LOG = LoggerFactory.getLogger(LoopInputBlock.class);
	
	/**
	 * Startup flag taken from the builder or copied from the source block, and reported by
	 * isLOOPStartUpSet.
	 */
	private boolean _isStartupSet = false;
	
	/**
	 * Buffered equipment ID and location text. The getters never read these; they reach the parent
	 * output block only through addToBlockManager and prepareForUpdate.
	 */
	private String _shortUserText = "";
	private String _longUserText = "";

	private static final int NEGATED_DEFAULT = 1;

	private static final int NOT_NEGATED = 0;
	
	/**
	 * Status values returned by getStatusValue.
	 */
	private static final int UNSET_VALUE = 0; 
	private static final int SET_VALUE = 1;
	
	public static LOOPInputBlockBuilder createInputBuilder( SafetyBlockType safetyBlockType, int x, int y, String output )
	{
		return new LOOPInputBlockBuilder( safetyBlockType, x, y, output );
	}
	
	LoopInputBlock( LOOPInputBlockBuilder builder )
	{
		this._blockType = builder._blockType;
		this._input = builder._input;
		this._numInputs = builder._numInputs;
		this._numOutputs = builder._numOutputs;
		this._xPos = builder._x;
		this._yPos = builder._y;
		this._isStartupSet = builder._isStartupSet;
		this.setBlockManager( builder._blockManager );
		this.setDefaultIOData();
		
		// Output 0 is the only output negated here, and isNegated reads that same output.
		if ( builder._isOutputNegated )
	    {
	      this.setOutputNegated( (byte) 0 );
	    }
		
		setPasteRule();

	}

	private void setPasteRule()
	{
		setPasteRule( new FeedbackLoopInputPasteCheck( this ) );
	}

	@Override
	public TableBlock2 getCloneOfBlock( BlockWorkspace manager )
	{
		// Both clone paths ignore their arguments, including the byte streams passed to
		// cloneBlock, and use the copy constructor.
		return new LoopInputBlock( this );
	}
	@Override
	protected TableBlock2 cloneBlock( BlockWorkspace manager, byte[] extraBSToCopy, byte[] fastOutputBSToCopy )
	{
		return new LoopInputBlock( this );
	}
	
	protected LoopInputBlock( LoopInputBlock copyFrom )
	{
		this._blockType = copyFrom._blockType;
		this._xPos = copyFrom._xPos;
		this._yPos = copyFrom._yPos;
		// getEquipmentId on the source reads its parent output block, or gives an empty string
		// when there is none, so the clone buffers the parent's text rather than the source's own
		// buffer.
		setEquipmentIdAndTranslationKey(copyFrom.getEquipmentId(), copyFrom.getEquipmentIdTranslationKey());
		setLocationDescription(copyFrom.getLocationDescription());
		setLocationDescTranslationKey(copyFrom.getLocationDescTranslationKey());
		setBlockManager( copyFrom.getBlockManager() );
		this._input = copyFrom._input;
		this._numInputs = copyFrom._numInputs;
		this._numOutputs = copyFrom._numOutputs;
		this._isStartupSet = copyFrom._isStartupSet;
		// A new Range2 is built from each element, so the clone shares no range entries with the
		// source; the negation arrays are likewise copied with Arrays.copyOf.
		this._byteOutputList = copyFrom._byteOutputList.stream().map( Range2::new ).collect( Collectors.toList() );
      this._intOutputList = copyFrom._intOutputList.stream().map( Range2::new ).collect( Collectors.toList() );
		this._uniqueId = copyFrom._uniqueId;
		inputNegation = Arrays.copyOf( copyFrom.inputNegation, copyFrom.inputNegation.length );
		outputNegation = Arrays.copyOf( copyFrom.outputNegation, copyFrom.outputNegation.length );
		
		if ( copyFrom.isOutputNegated( (byte) 0 ) )
		{
		      this.setOutputNegated( (byte) 0 );
		}
		
		setPasteRule();

	}
	
	@Override
	public boolean isLOOPStartUpSet()
	{
		return this._isStartupSet;
	}

	@Override
	public ConnectionType2 getConnectionTypeOnOutput( byte outputNumber )
	{
		return ConnectionType2.SAFE_ONLY;
	}

	@Override
	public String getInternalBlockName()
	{	
	    // For example, a physical name of X gives "GENERIC-Loop Input: X".
	    StringBuilder loopInputName = new StringBuilder("GENERIC-Loop Input: ");
	    
	    loopInputName.append(getPhysicalBlockName());

		return loopInputName.toString();
	}

	  @Override
	  public boolean supportsTestPulse()
	  {
	    return false;
	  }
	
	@Override
	public boolean isNegated()
	{
		return isOutputNegated((byte)0);
	}

	@Override
	public boolean addToBlockManager( BlockWorkspace manager )
	{
		if( super.addToBlockManager( manager ) )
		{
			// -1: no LOOP output number assigned
			if( getLOOPOutputNumber() != -1 )
			{
				// Runs only after the base class accepted the block. The buffered text is handed
				// to the parent so the getters, which read the parent, show it; the key passed is
				// the parent's own, since getEquipmentIdTranslationKey prefers the parent.
				LoopOutputBlock tOutputBlock = getParentBlock();
				if( tOutputBlock != null )
				{
					tOutputBlock.setEquipmentIdAndTranslationKey(_shortUserText, getEquipmentIdTranslationKey());
					tOutputBlock.setLocationDescription(_longUserText);
				}
			}
			return true;
		}

		return false;
	}

	@Override
	public boolean validateConnection( TableBlock2 dstBlock, byte outputNumber, byte dstInputNumber )
	{
		// Messages are cleared first so no earlier message stays shown next to the result of this
		// check.
		getBlockManager().getTableManager().clearMessages();

		if( dstBlock.getBlockType() == SafetyBlockType.COPY_MODULE_FEEDBACK_LOOP_OUTPUT_BLOCK )
		{
			getBlockManager().getTableManager().setMessage( MPNOZResourceManager.instance().getResourceString( "CANNOT_CONN_LOOP_INPUT_AND_OUTPUT_BLOCKS_MSG" ) );
			return false;
		}

		return super.validateConnection( dstBlock, outputNumber, dstInputNumber );
	}

	@Override
	public void setLocationDescription( String locationDescription )
	{
		// Only buffers the text; getLocationDescription keeps returning the parent's value until
		// the buffer is pushed.
		_longUserText = locationDescription;
	}
	
	@Override
	public boolean setEquipmentIdAndTranslationKey( String equipmentId, String equipmentIdTranslationKey )
	{
		_shortUserText = equipmentId;
		// Always returns true.
		super.setEquipmentIdTranslationKey(equipmentIdTranslationKey);
		return true;
	}
	
	@Override
	public String getLocationDescription()
	{
		LoopOutputBlock parentBlock = getParentBlock();
		if( parentBlock != null )
		{
			return parentBlock.getLocationDescription();
		}

		// Without a parent output block the text is empty, whatever was buffered.
		return "";
	}
	
	@Override
	public String getLocationDescTranslationKey()
	{
		LoopOutputBlock parentBlock = getParentBlock();
		if( parentBlock != null )
		{
			return parentBlock.getLocationDescTranslationKey();
		}

		// Unlike the text getters, the translation keys fall back to this block's own _userText
		// when there is no parent.
		return _userText.getTranslationKey(ModuleProperty.locDesc);
	}

	@Override
	public String getEquipmentId()
	{
		LoopOutputBlock parentBlock = getParentBlock();
		if( parentBlock != null )
		{
			return parentBlock.getEquipmentId();
		}

		return "";
	}
	
	@Override
	public String getEquipmentIdTranslationKey()
	{
		LoopOutputBlock parentBlock = getParentBlock();
		if( parentBlock != null )
		{
			return parentBlock.getEquipmentIdTranslationKey();
		}

		return _userText.getTranslationKey(ModuleProperty.equipId);
	}
	
	@Override
	public boolean prepareForUpdate( int JobNumber )
	{
		// Same hand-off as addToBlockManager, done only when the base class agrees to the update.
		if( super.prepareForUpdate( JobNumber ) )
		{
			LoopOutputBlock tOutputBlock = getParentBlock();

			if( tOutputBlock != null )
			{
				tOutputBlock.setEquipmentIdAndTranslationKey(_shortUserText, getEquipmentIdTranslationKey()); 
				tOutputBlock.setLocationDescription(_longUserText);
			}

			return true;
		}

		return false;
	}

	public LoopOutputBlock getParentBlock()
	{
		// Each caller in this class treats a null result as no parent output block.
		return getBlockManager().getLOOPOutputBlockForLOOPOutputNumber( getLOOPOutputNumber() );
	}

	@Override
	public List<Object> getCopyData( TableBlock2 caller )
	{
		List<Object> retObj = new ArrayList<Object>();
		// The list holds one Integer: the loop number, or -1 when the input name has none.
		// processCopyData reads it back at index 0.
		retObj.add( getLOOPOutputNumber() );
		return retObj;
	}

	@Override
	public boolean processCopyData( List<Object> copyDataList, boolean isPaste )
	{
		// store the LOOP output number in the input name
		if( copyDataList != null && copyDataList.size() > 0 )
		{
			// For example, a stored 4 sets the input name to LOOP_DOT followed by "4", which
			// getLOOPOutputNumber parses back to 4. A null or empty list leaves the name
			// unchanged, and the result is true either way.
			int loopOutputNumber = (Integer)copyDataList.get( 0 );
			setInput(CopyModuleBlockModel.LOOP_DOT + loopOutputNumber );
		}
		return true;
	}
	@Override
	public boolean usesHardwareModule( String baseModule, HardwareConfigManager hardwareManager )
	{
		// hardwareManager must not be null; a null baseModule gives false.
		if( hardwareManager.getBaseModuleName().equals( baseModule ) )
		{
			return true;
		}

		return false;
	}
	public int getLOOPOutputNumber()
	{
		// Parses everything after the LOOP_DOT prefix. For example, a suffix of "12" gives 12. -1
		// means no number is assigned.
		try
		{
			return new Integer( getInput().substring( CopyModuleBlockModel.LOOP_DOT.length() ) ).intValue();
		}
		catch( NumberFormatException e )
		{
			return -1;
		}
	}

	@Override
	public boolean canUpdateBlock( BlockWorkspace manager )
	{
		
		if( !super.canUpdateBlock( manager ) )
		{
			return false;
		}
		
		// Looks up the block at this block's own position and walks the connections on its output
		// 0, skipping null entries.
		for( BlockConnection tConnection : manager.findBlock( getX(), getY() ).getNextBlockConnected((byte)0))
		{
			if(tConnection!=null)
			{
				TableBlock2 _targetBlock = tConnection.getTargetBlock();		
				// Messages are cleared for each non-null connection, so only a refusal for a loop
				// output target remains when the method returns false.
				manager.getTableManager().clearMessages();
			
				if( _targetBlock instanceof LoopOutputBlock )
				{
					 manager.getTableManager().setMessage( MPNOZResourceManager.instance().getResourceString( "CANNOT_CONN_LOOP_INPUT_AND_OUTPUT_BLOCKS_MSG" ) );
					return false;
				}
			}
		}

		return true;
	}
	
	@Override
	public String getIOUserTextForInput()
	{
		return getEquipmentId();
	}	

	@Override
	public boolean isModuleWithStatus()
	{
		// Only mB1-plus blocks report a status; see getStatusValue.
		if (isMB1PlusBlock())
			return true;
		else
			return false;
	}
	
	@Override
	public IPasteResult prepareToPaste(BlockPasteService pasteManager, HardwareConfigManager axis, int configType)
	{
		int loopOutputNumber = -1;

		// Assumes stored copy data holds the loop number as an Integer at index 0, as getCopyData
		// builds it.
		List<Object> retObj = getStoredCopyData();
		loopOutputNumber = (Integer)retObj.get( 0 );
		LoopOutputBlock outputBlock = getBlockManager().getLOOPOutputBlockForLOOPOutputNumber( loopOutputNumber );

		// With no output block for the number, the paste fails without a positional error. The
		// same message goes to both the paste manager and the result.
		if( outputBlock == null )
		{
			PasteResult pasteResult = new PasteResult();
			pasteResult.setResult(false);
			pasteResult.setPositionalError(false);
			pasteManager.addMessage( MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_LOOP_OUTPUT_NOT_PRESENT_FOR_LOOP_INPUT" ) );
			pasteResult.setMessage( MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_LOOP_OUTPUT_NOT_PRESENT_FOR_LOOP_INPUT" ) );
			return pasteResult;
		}
		
		// The pasted input takes over the output block's equipment ID, location text and keys.
		setEquipmentIdAndTranslationKey(outputBlock.getEquipmentId(), outputBlock.getEquipmentIdTranslationKey());
		setLocationDescription(outputBlock.getLocationDescription());
		setLocationDescTranslationKey(outputBlock.getLocationDescTranslationKey());

		List<TableBlock2> pasteBlocks = new ArrayList<TableBlock2>();
		pasteBlocks.add(this);
	
		PasteResult pasteResult = new PasteResult();
		pasteResult.setResult(true);
		// A successful result has the positional error flag set and lists only this block.
		pasteResult.setPositionalError(true);
		pasteResult.setBlocks(pasteBlocks);
		
		return pasteResult;
	}

	@Override
	public CopyModuleBlock getBlockForBSGenerator()
	{
		LoopBlockGenerator generator = new LoopBlockGenerator();
		try
		{
			// Returns null after logging when generation fails, so callers must handle null.
			return generator.generateBlockForBS(this);
		}
		catch (BlockCreationException e)
		{
			LOG.error("Unable to create block for bytestream", e);
		}
		return null;
	}
	
	@Override
	public void notifyChange(@SuppressWarnings("unused") ValueChange<?> change)
	{
		//no-op
	}
	
	  @Override
	  public int getStatusValue()
	  {
	    // mB1-plus blocks report 1 only when a delay time is selected, otherwise 0. Every other
	    // block reports 1.
	    if (isMB1PlusBlock())
	    {
	      if (delayTimeSelected())
	        return SET_VALUE;
	      return UNSET_VALUE;
	    }
	    return SET_VALUE;
	  }
	  
	  @Override
	  public int getTimerValue()
	  {
	    return 0;
	  }
}

/*
 * Models the output end of a feedback loop. The loop number is parsed from the output name after
 * the LOOP_DOT prefix, and LoopInputBlocks with the same number find this block and read its
 * equipment ID and location text. That text and its translation keys live in this block's
 * _userText. Adding the block locks a loop number in the workspace's feedback loop ID pool, and
 * removing it frees the parsed number. Copy data carries the loop number, which processCopyData
 * writes back into the output name.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blockgen.OutputBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.FeedbackLoopOutputPasteCheck;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoopOutputBlock extends AbstractIOBlock implements BlockOption
{
    private static final long serialVersionUID = -6225359761308309042L;
    
    private static final Logger LOG = LoggerFactory.getLogger(LoopOutputBlock.class);
	
	public static LOOPOutputBlockBuilder createOutputBuilder( SafetyBlockType safetyBlockType, int x, int y, String output )
	{
		return new LOOPOutputBlockBuilder( safetyBlockType, x, y, output );
	}
	
	LoopOutputBlock( LOOPOutputBlockBuilder builder )
	{
		this._blockType = builder._blockType;
		this._output = builder._output;
		this._numInputs = builder._numInputs;
		this._numOutputs = builder._numOutputs;
		this._xPos = builder._x;
		this._yPos = builder._y;
		setBlockManager( builder._blockManager );
		this.setDefaultIOData();
		
		setPasteRule();

	}	
	
	private void setPasteRule()
	{
		setPasteRule( new FeedbackLoopOutputPasteCheck( this ) );
	}
	
	@Override
	public String getInternalBlockName()
	{	
	    StringBuilder loopInputName = new StringBuilder("GENERIC-Loop Output: ");
	    
	    loopInputName.append(getPhysicalBlockName());

		return loopInputName.toString();
	}

	@Override
	public TableBlock2 getCloneOfBlock( BlockWorkspace manager )
	{
		return new LoopOutputBlock(this);
	}
	
	@Override
	protected TableBlock2 cloneBlock( BlockWorkspace blockManager, byte[] byteStream, byte[] fastInputByteStreamData )
	{
		return new LoopOutputBlock( this );
	}
	
	/**
	 * Text is copied through the setters into this block's _userText. A new Range2 is built per
	 * input range, so the clone shares no range entries with the source, and the coupling type is
	 * copied too.
	 */
	protected LoopOutputBlock( LoopOutputBlock copyFrom )
	{
		this._blockType = copyFrom._blockType;
		this._xPos = copyFrom._xPos;
		this._yPos = copyFrom._yPos;
		this.setEquipmentIdAndTranslationKey(copyFrom.getEquipmentId(), copyFrom.getEquipmentIdTranslationKey());
		this.setLocationDescription(copyFrom.getLocationDescription());
		this.setLocationDescTranslationKey(copyFrom.getLocationDescTranslationKey());
		this.setBlockManager( copyFrom.getBlockManager() );
		this._output = copyFrom._output;
		this._numInputs = copyFrom._numInputs;
		this._numOutputs = copyFrom._numOutputs;
		this._byteInputList = copyFrom._byteInputList.stream().map( Range2::new ).collect( Collectors.toList() );
      this._intInputList = copyFrom._intInputList.stream().map( Range2::new ).collect( Collectors.toList() );
		this._uniqueId = copyFrom._uniqueId;
		inputNegation = Arrays.copyOf( copyFrom.inputNegation, copyFrom.inputNegation.length );
		outputNegation = Arrays.copyOf( copyFrom.outputNegation, copyFrom.outputNegation.length );
		this.setCouplingType( copyFrom.getCouplingType() );

		setPasteRule();

	}

	@Override
	public boolean isMB1PlusBlock()
	 {
	   // True when the table manager supports mB1 or device programs.
	   return getBlockManager().getTableManager().supportsmB1OrDevicePrograms();
	 }
	
	@Override
	  public boolean supportsTestPulse()
	  {
	    return false;
	  }
	
	@Override
	public boolean addToBlockManager( BlockWorkspace manager )
	{
		if( super.addToBlockManager( manager) )
		{
			// A number parsed from the output name is locked. When the name has none (-1), the
			// Integer at index 0 of the stored copy data is locked instead, so that copy data must
			// be present.
			int loopOutputNumber = getLOOPOutputNumber();
			
			if( loopOutputNumber != -1 )
			{				
				manager.getFeedbackLoopIdPool().lockId(loopOutputNumber);
			}
			else
			{
				int hardwareLoopNumber = (Integer)getStoredCopyData().get(0);
				manager.getFeedbackLoopIdPool().lockId(hardwareLoopNumber);
			}
			
			return true;
		}

		return false;
	}

	/**
	 * Same parsing as LoopInputBlock, applied to the output name: a suffix of "7" gives 7, and a
	 * non-numeric one gives -1.
	 */
	public int getLOOPOutputNumber()
	{
		try
		{
			return new Integer( getOutput().substring( CopyModuleBlockModel.LOOP_DOT.length() ) ).intValue();
		}
		catch( NumberFormatException e )
		{
			return -1;
		}
	}

	@Override
	public boolean isStandardBlock()
	{
		return false;
	}
	
	@Override
	public boolean storesTranslationKeysInBlock()
	{
		return true;
	}

	@Override
	public String getLocationDescription()
	{
		// Trimmed on read, so " Hall " is returned as "Hall".
		return _userText.getValue(ModuleProperty.locDesc).trim();
	}


	@Override
	public void setLocationDescription( String locationDescription )
	{
		// Null is stored as an empty string; setEquipmentId has no such mapping.
		if( locationDescription == null )
		{
			locationDescription = "";
		}

		_userText.setValue(ModuleProperty.locDesc, locationDescription);
	}
	
	@Override
	public String getEquipmentId()
	{
		return _userText.getValue(ModuleProperty.equipId).trim();
	}
	
	@Override
	public String getEquipmentIdTranslationKey()
	{
		return _userText.getTranslationKey(ModuleProperty.equipId);
	}
	
	@Override
	public String getLocationDescTranslationKey()
	{
		return _userText.getTranslationKey(ModuleProperty.locDesc);
	}
	
	@Override
	public boolean remove( boolean writeUndoInfo )
	{
		if( super.remove( writeUndoInfo ) )
		{
			// Frees the number parsed from the output name, and only after the base class removed
			// the block.
			getBlockManager().getFeedbackLoopIdPool().freeId(getLOOPOutputNumber());
			return true;
		}

		return false;
	}

	@Override
	public boolean validateConnection( TableBlock2 dstBlock, byte outputNumber, byte dstInputNumber )
	{
		getBlockManager().getTableManager().clearMessages();

		// Mirrors LoopInputBlock: a loop output may not feed a loop input block.
		if( dstBlock.getBlockType() == SafetyBlockType.COPY_MODULE_FEEDBACK_LOOP_INPUT_BLOCK )
		{
			getBlockManager().getTableManager().setMessage( MPNOZResourceManager.instance().getResourceString( "CANNOT_CONN_LOOP_INPUT_AND_OUTPUT_BLOCKS_MSG" ) );
			return false;
		}

		return super.validateConnection( dstBlock, outputNumber, dstInputNumber );
	}
	
	@Override
	public byte[] getUserTextByteStream(ByteStreamCodec byteStreamCodec)
	{
		byte[] bytesToWrite = null;
		byte[] encodedData = null;
		ByteArrayOutputStream tempBuffer = new ByteArrayOutputStream();

		// Store x, y position
		tempBuffer.write((byte) getX());
		// Layout: x as one byte (values above 255 keep only their low 8 bits), y as two bytes,
		// then the encoded equipment ID and location text, each followed by the filler bytes.
		bytesToWrite = ByteStreamUtils.shortToBytes(getY());
		tempBuffer.write(bytesToWrite, 0, 2);
		encodedData = byteStreamCodec.convertStringToBytes(getEquipmentId());
		tempBuffer.write(encodedData, 0, encodedData.length);
		tempBuffer.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);

		// Store location description
		encodedData = byteStreamCodec.convertStringToBytes(getLocationDescription());
		tempBuffer.write(encodedData, 0, encodedData.length);
		tempBuffer.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);
		
		return tempBuffer.toByteArray();
	}	
	
	@Override
	public List<Object> getCopyData( TableBlock2 caller )
	{
		List<Object> retObj = new ArrayList<Object>();
		// One Integer, the loop number or -1, which processCopyData reads back at index 0.
		retObj.add( getLOOPOutputNumber() );
		return retObj;
	}

	@Override
	public boolean processCopyData( List<Object> copyDataList, boolean isPaste )
	{
		// store the LOOP output number in the output name
		if( copyDataList != null && copyDataList.size() > 0 )
		{
			// For example, 7 sets the output name to LOOP_DOT followed by "7". A null or empty
			// list leaves the name unchanged.
			int loopOutputNumber = (Integer)copyDataList.get( 0 );
			setOutput(CopyModuleBlockModel.LOOP_DOT + loopOutputNumber);
		}
		return true;
	}
	
	public boolean setEquipmentId(String shortUserText)
	{
		_userText.setValue(ModuleProperty.equipId, shortUserText);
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

	@Override
	public OutputBlockBase getBlockForBSGenerator()
	{
		OutputBlockGenerator generator = new OutputBlockGenerator();
		try
		{
			// Returns null after logging a BlockCreationException, so callers must handle null.
			return generator.generateBlockForBS(this);
		}
		catch (BlockCreationException e)
		{
			LOG.error("Unable to create block for bytestream", e );
		}
		return null;
	}
}

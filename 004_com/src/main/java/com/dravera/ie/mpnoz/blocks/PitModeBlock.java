/*
 * Models a function block whose mode-selector inputs are chosen by an eight-bit set, optionally
 * followed by acknowledge and lock inputs, and tied to a pit reader module through its equipment
 * id. A builder or the copy constructor fills the fields. Input names live in _inputList with MSO
 * entries first; most input queries append the lock and acknowledge names when the list lacks
 * them. Copy and paste carry the acknowledge and lock test pulse settings through getCopyData and
 * processCopyData, while prepareToPaste, cloneL3Keys and cleanUpL3Data manage the three level-3
 * fixed-value ids. Output availability follows the bit set, plus the service-mode output in pit
 * fusion service mode.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.analog.blocks.PitModeFlexBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.pitfusion.PitFusionBlockGenerator;
import com.dravera.ie.mpnoz.blocks2.HardwareInputOffsetProvider;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.checks.PitModeFlexPasteChecker;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ValueChange;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModule;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import lombok.SneakyThrows;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PitModeBlock extends AbstractIOBlock2 implements
		HardwareInputOffsetProvider, BounceConfigurable, ChangeListener,
		Visitable, PitReaderConfig, PitReaderOptions {
	private static final long serialVersionUID = 1246758620253860269L;
	/** Logger */
	static final Logger LOG = LoggerFactory.getLogger(PitModeBlock.class);

	/**
	 * Two extra inputs when both acknowledge and lock are enabled in getNumInputs; also the number
	 * of diagnostic ids and the length of the diagnostic instance id array.
	 */
	private static final int NUM_ACK_LOCK_INPUTS = 2;
	
	/** Constant for identifying unused connection. */
	public static final int UNUSED_CONNECTION_INDEX = -1;	
	
	
	/** Maximum number of MSO inputs supported for this block. */
	public static final int MAX_NUM_MSO_INPUTS = 8;	
	
	/** Minimal service mode for this block type. */
	public static final int MIN_SERVICEMODE = 2;	
	/** Default service mode for this block type. */
	public static final int DEFAULT_SERVICEMODE = 5;		
	/** Maximal service mode for this block type. */
	public static final int MAX_SERVICEMODE = 8;	
	
	/** Value for no key remove delay. */
	public static final int NO_KEY_REMOVE_DELAY = 0;
	/** Minimal T factor for key removal. */
	public static final int MIN_KEY_REMOVE_DELAY = 0;
	/** Maximal T factor for key removal. */
	public static final int MAX_KEY_REMOVE_DELAY = 60;
	/** Default key remove delay. */
	public static final int DEFAULT_KEY_REMOVE_DELAY = 10;

	/** Default bounce duration value */
	public static final short DEFAULT_BOUNCE_DURATION = 40;

	/** Equipment id of the pit reader. */
	private String _pitReader;

	/** Available mso inputs */
	private BitSet _msoInputsBitSet;
	
	/** Acknowledge input. */
	private String _ackInput;

	/**
	 * Lock input name; getInput and getNumberOfTimesIOUsed treat "" as not set.
	 */
	private String _lockInput;
	
	/** Whether the acknowledge input is enabled. */
	private boolean _ackEnabled;
	/** Whether the lock input is enabled. */
	private boolean _lockEnabled;
	
	/** Service mode support option */
	private ServiceModeOption _serviceModeOption = ServiceModeOption.NoService;

	/** Config key remove action */
	private ConfigKeyRemoveAction _configKeyRemoveAction;
	/** Level 3 ID for configKeyRemoveAction */
	private int _configKeyRemoveActionL3Id = 0;
	/** Service mode on withdrawal of the Config Key */
	private int _serviceMode;
	/** Level 3 ID for serviceMode */
	private int _serviceModeL3Id = 0;
	/** Fallback delay on config key removal */
	private int _configKeyRemoveFallbackDelay;
	/** Level 3 ID for configKeyRemoveFallbackDelay */
	private int _configKeyRemoveFallbackDelayL3Id = 0;

	/**
	 * Copied from the builder or source block and returned by getBounceDuration.
	 */
	private short _bounceDuration;
	
	/**
	 * Creates the builder for instantiating {@link PitModeBlock}
	 */
	public static PitModeFlexBlockBuilder createBlockData(SafetyBlockType
			blockType, int numInputs, int numOutputs, String pitReader, List<String> msoInputs )
	{
		// The returned builder is later passed to the PitModeBlock(PitModeFlexBlockBuilder)
		// constructor.
		return new PitModeFlexBlockBuilder( blockType, numInputs, numOutputs, pitReader, msoInputs );
	}
	
	/**
	 * Constructor for the builder class.
	 * 
	 * @param builder
	 *            builder holding the block data
	 */
	public PitModeBlock(PitModeFlexBlockBuilder builder) {
		 super();

		_blockType = builder._blockType;
		_numOutputs = builder._numOutputs;
		_pitReader = builder._pitReader;
		// Cloned so later changes to the builder's bit set do not reach this block.
		_msoInputsBitSet = (BitSet) builder._msoInputBitSet.clone();
		_ackEnabled = builder._ackEnabled;
		_lockEnabled = builder._lockEnabled;
		_serviceModeOption = builder._serviceModeOption;
		
		_xPos = builder._x;
		_yPos = builder._y;
		_configKeyRemoveAction = builder._configKeyRemoveAction;
		_serviceMode  = builder._serviceMode;
		_configKeyRemoveFallbackDelay = builder._fallBackDelay;
		_bounceDuration = builder._bounceDuration;
		_ackInput = builder._ackInput;
		_lockInput = builder._lockInput;
		_inputList = builder._inputs;
		// Here _numInputs is the list size, whereas getNumInputs derives the count from the bit
		// set and the enable flags.
		_numInputs = _inputList.size();

		
		BlockWorkspace bm = builder._blockManager;
		// Without a builder-supplied block manager, the block manager of the current program's
		// table manager is taken from the middleware.
		if ( bm == null )
		{
			bm = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getTableManager().getBlockManager();
		}
		setBlockManager( bm );
		setDefaultIOData();
		// The paste checker is bound to this instance.
		setPasteRule( new PitModeFlexPasteChecker(this));
	}

	/**
	 * Copy ctor.  Assumes that input is not null.
	 *
	 * @param sb block to copy
	 */
	protected PitModeBlock(PitModeBlock sb) {

		//block stuff
		_blockType = sb._blockType;

		_xPos = sb._xPos;
        _yPos = sb._yPos;
        setEquipmentIdAndTranslationKey( sb.getEquipmentId(), sb.getEquipmentIdTranslationKey() );
        setLocationDescription( sb.getLocationDescription() );
        setLocationDescTranslationKey( sb.getLocationDescTranslationKey() );
        setBlockManager( sb.getBlockManager() );
        setDiagnosticModuleID( sb.getDiagnosticModuleID() );
        setDiagnosticInstanceIds( sb.getDiagnosticInstanceIds() );
        
        _uniqueId = sb._uniqueId;

		//blockio stuff
		_inputList = new ArrayList<String>( sb._inputList );
		_ackInput = sb._ackInput;
		_lockInput = sb._lockInput;
		_numInputs = sb._numInputs;
		_numOutputs = sb._numOutputs;
		// Each range is rebuilt through Range2's constructor, so the copy's lists hold new range
		// objects, not the source's.
		_byteOutputList = sb._byteOutputList.stream().map( Range2::new ).collect( Collectors.toList() );
		_intOutputList = sb._intOutputList.stream().map( Range2::new ).collect( Collectors.toList() );
		// Negation arrays are copied so edits on either block stay separate.
		inputNegation = Arrays.copyOf( sb.inputNegation, sb.inputNegation.length);
		outputNegation = Arrays.copyOf( sb.outputNegation, sb.outputNegation.length);

		//safety block stuff
		_pitReader = sb._pitReader;
		// Cloned so the copy's MSO selection can change independently of the source.
		_msoInputsBitSet = (BitSet) sb._msoInputsBitSet.clone();
		_ackEnabled = sb._ackEnabled;
		_lockEnabled = sb._lockEnabled;
		_serviceModeOption = sb._serviceModeOption;

		_configKeyRemoveAction = sb._configKeyRemoveAction;
		_serviceMode = sb._serviceMode;
		_configKeyRemoveFallbackDelay = sb._configKeyRemoveFallbackDelay;
		_bounceDuration = sb._bounceDuration;
		
		setCouplingType( sb.getCouplingType());
		// A new paste checker is bound to the copy rather than shared with the source.
		setPasteRule( new PitModeFlexPasteChecker( this));
	}

	/**
	 * Creates a copy of this block.
	 */
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace bm, byte[] neg1, byte[] neg2) {
		// The manager and negation arguments are not used; everything comes from the copy
		// constructor, including the source's block manager.
		return new PitModeBlock(this);
	}

	/**
	 * Builds a working list of _inputList plus lock, then acknowledge, each added only when
	 * non-empty and absent. It returns the entry at index, moving forward past empty entries.
	 * Example: bits {0,2}, both enabled, list [A,B], lock L, ack K gives [A,B,L,K] and getInput(3)
	 * = K. An index outside 0..getNumInputs()-1 yields "".
	 */
	@Override
	public String getInput(byte index) {
		String input = "";
		if (index >= 0 && index < getNumInputs())
		{
			int n = index;
			List<String> inputList = _inputList.stream().collect(Collectors.toList());
			if(!"".equals(_lockInput) && !_inputList.contains(_lockInput))
				inputList.add(_lockInput);
			if(!"".equals(_ackInput) && !_inputList.contains(_ackInput))
				inputList.add(_ackInput);
			input = inputList.get(index);
			// An empty slot is skipped in favour of the next entry; at the end of the list the
			// last entry is returned even if empty.
			while(n + 1 < inputList.size() && inputList.get(n).isEmpty())
			{
				n++;
				input = inputList.get(n);
			}
		}
		return input;
	}

	/**
	 * Example: bits 0, 1 and 5 set with only acknowledge enabled gives 3 + 1 = 4; with both
	 * enabled it gives 5.
	 */
	@Override
	public int getNumInputs() {
		int nrOfInputs = _msoInputsBitSet.cardinality();
		if( isAckEnabled() || isLockEnabled() )
		{
			if( isAckEnabled() && isLockEnabled() )
			{
				nrOfInputs +=  NUM_ACK_LOCK_INPUTS ;
			}
			else nrOfInputs += 1;
		}
		return nrOfInputs;
	}
	
	/**
	 * Copy of _inputList with enabled acknowledge and lock names appended when missing. When
	 * acknowledge is appended and an enabled lock has the same name, that name is appended twice;
	 * the later lock check then finds it present. Example: list [A], ack = lock = X, both enabled,
	 * gives [A, X, X].
	 */
	public List<String> getAllInputs()
	{
		List<String> inputList = _inputList.stream().collect(Collectors.toList());
		if( _ackEnabled && !inputList.contains(_ackInput))
		{
			inputList.add( _ackInput);
			if (_lockEnabled && _lockInput.equals(_ackInput))
			{
				inputList.add(_lockInput);
			}
		}
		if( _lockEnabled && !inputList.contains(_lockInput))
		{
			inputList.add( _lockInput);	
		}
		return (inputList);
	}

	@Override
	public void setInput(int index, String name)
	{
		// Indices at or past the MSO count belong to acknowledge or lock. With both enabled, the
		// last list index is acknowledge and the one before it is lock, matching the lock-then-ack
		// order used in getInput and processCopyData. Example: cardinality 2, list size 4: index 3
		// sets ack, index 2 sets lock.
		if ( index >= _msoInputsBitSet.cardinality())
		{
			if(_ackEnabled && _lockEnabled)
			{
				if ( index == _inputList.size()-1 ) _ackInput = name;
				else _lockInput = name;
			}
			else if(_ackEnabled) _ackInput = name;
			else _lockInput = name;
		}
		// The list entry is written in every case, including when it is an acknowledge or lock
		// slot.
		_inputList.set( index, name);
	}

	/** {@inheritDoc} */
	@Override
	public PitModeFlexBlock getBlockForBSGenerator() {

		// Generation is delegated to PitFusionBlockGenerator. On BlockCreationException the error
		// is logged and null returned, so callers must handle null.
		PitFusionBlockGenerator generator = new PitFusionBlockGenerator();

		try
		{
			return generator.generateBlockForBS( this );
		}
		catch (BlockCreationException e)
		{
			LOG.error("Unable to create "+ this.getClass() + " block for bytestream", e);
			return null;
		}

	}

	/** {@inheritDoc} */
	@Override
	public String getInternalBlockName() {
		
		// Produces "GENERIC", then the block type and the coupling type, with two spaces before
		// the type and two before the coupling.
		return new StringBuilder("GENERIC ")
				.append(" ").append(_blockType).append(" ").append(" ")
				.append(getCouplingType()).toString();
	}

	/** {@inheritDoc} */
	@Override
	public String getPitReaderName() {
		return _pitReader;
	}

	/** {@inheritDoc} */
	@Override
	public String getAckInput() {
		return _ackInput;
	}

	/** {@inheritDoc} */
	@Override
	public String getLockInput() {
		return _lockInput;
	}

	/** {@inheritDoc} */
	@Override
	public BitSet getMSOInputsBitSet() {
		// Returns the field itself, so changes made by a caller alter this block's MSO selection.
		return _msoInputsBitSet;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isAckEnabled() {
		return _ackEnabled;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isLockEnabled() {
		return _lockEnabled;
	}
	
	/** {@inheritDoc} */
	@Override
	public ServiceModeOption getServiceModeOption() {
		return _serviceModeOption;
	}	

	/** {@inheritDoc} */
	@Override
	public ConfigKeyRemoveAction getConfigKeyRemoveAction()
	{
		return _configKeyRemoveAction;
	}

	@Override
	public int getServiceMode() {
		return _serviceMode;
	}

	/**
	 * Returns the fallback delay used on config key removal.
	 */
	public int getConfigKeyRemoveDelay() {
		return _configKeyRemoveFallbackDelay;
	}

	/**
	 * The L3 id accessors below only read or store the ids; 0 stands for no registration, as used
	 * in cleanUpL3Data and prepareToPaste.
	 */
	public int getConfigKeyRemoveActionL3Id() {
		return _configKeyRemoveActionL3Id;
	}

	public void setConfigKeyRemoveActionL3Id(int l3data) {
		_configKeyRemoveActionL3Id = l3data;
	}

	public int getServiceModeL3Id() {
		return _serviceModeL3Id;
	}

	public void setServiceModeL3Id(int l3data) {
		_serviceModeL3Id = l3data;
	}

	public int getConfigKeyRemoveFallbackDelayL3Id() {
		return _configKeyRemoveFallbackDelayL3Id;
	}

	public void setConfigKeyRemoveFallbackDelayL3Id(int l3data) {
		_configKeyRemoveFallbackDelayL3Id = l3data;
	}

	@Override
	public short getBounceDuration() {
		return _bounceDuration;
	}

	/** {@inheritDoc} */
	@Override
	public void notifyChange(ValueChange<?> evt)
	{
		// Old and new values are cast to String, so a change carrying any other type fails with
		// ClassCastException here.
		String oldValue = (String) evt.getOldValue();
		String newValue = (String) evt.getNewValue();
		
		ListIterator<String> iter = _inputList.listIterator();

		while (iter.hasNext()) 
		{
			String name = iter.next();
			
			// Each input string has the old hardware equipment id replaced by the new one, and the
			// result is written back through the iterator.
			name = updateHWEquipIdOnIOString(name, oldValue, newValue);
			iter.set( name );
			
			_ackInput = updateHWEquipIdOnIOString(_ackInput, oldValue, newValue);
			_lockInput = updateHWEquipIdOnIOString(_lockInput, oldValue, newValue);
		}
		
		// The pit reader id is replaced only when it equals the old value exactly.
		if (oldValue.equals(_pitReader)) {
			_pitReader = newValue;
		}
	}

	@Override
	public void accept (BlockVisitor blockVisitor)
	{
		// Double dispatch: the visitor's overload for this type is chosen.
		blockVisitor.visit( this );
	}

	/**
	 * Remove the block. Removes the test pulses of the acknowledge and lock
	 * inputs, delegates to the super class and cleans up the level 3 data.
	 */
	@Override
	public boolean remove(boolean removeReferences) {
		
		// Remove any testpulses running on the ack and lock inputs
		List<String> inputs = new ArrayList<String>();
		// Only enabled acknowledge and lock inputs have their test pulses removed, and this
		// happens before the superclass removal.
		if(_ackEnabled) inputs.add(_ackInput);
		if(_lockEnabled) inputs.add(_lockInput);
		getBlockManager().getTableManager().getClockManager().removeTestPulsesFromInputs( inputs, true);


		boolean b = super.remove(removeReferences);
		// Level-3 ids are unregistered after the superclass removal; the returned flag is the
		// superclass result.
		cleanUpL3Data();

		return b;
	}
	
	/**
	 * Each non-zero id is unregistered from the fail-safe level-3 fixed-value table manager; zero
	 * ids are skipped because nothing is registered under them.
	 */
	protected void cleanUpL3Data()
	{
		// clean up the usages of the registered data
		Level3FixValueAccess mgr = getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();
		if (_configKeyRemoveActionL3Id != 0)
		{
			mgr.unRegisterLevel3FixValue(_configKeyRemoveActionL3Id);
		}
		if (_serviceModeL3Id != 0)
		{
			mgr.unRegisterLevel3FixValue(_serviceModeL3Id);
		}
		if (_configKeyRemoveFallbackDelayL3Id != 0)
		{
			mgr.unRegisterLevel3FixValue(_configKeyRemoveFallbackDelayL3Id);
		}
	}
	
	/**
	 * Ids are copied only from another PitModeBlock; for any other source the current ids stay as
	 * they are.
	 */
	@Override
	protected void cloneL3Keys(TableBlock2 sourceBlock)
	{
		// copy the L3 keys
		if (sourceBlock instanceof PitModeBlock)
		{
			PitModeBlock b = (PitModeBlock)sourceBlock;
			_configKeyRemoveActionL3Id = b._configKeyRemoveActionL3Id;
			_serviceModeL3Id = b._serviceModeL3Id;
			_configKeyRemoveFallbackDelayL3Id = b._configKeyRemoveFallbackDelayL3Id;
		}
	}
	
	@Override
	protected boolean prepareToAddBlock()
	{
		// The superclass result is returned unchanged on both paths.
		boolean b = super.prepareToAddBlock();
		if (!b)
		{
			return b;
		}
		return b;
	}
	
	@Override
	protected boolean prepareForUpdate(int numInputs)
	{
		// Delegates without block-specific checks.
		return super.prepareForUpdate(numInputs);
	}
	
	@Override
	public IPasteResult prepareToPaste( BlockPasteService checker, HardwareConfigManager moduleConfigTableMgr, int sizeOfPastingGroup)
	{
		// An id that the pool already marks used is cleared to 0 before the superclass paste
		// preparation, so the pasted block holds no id owned by another block.
		Level3FixValueAccess tableMgr = getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();
			
		if (tableMgr.getLevel3FixedValueIdPool().isIdUsed(_configKeyRemoveActionL3Id))
		{
			_configKeyRemoveActionL3Id = 0;
		}
		if (tableMgr.getLevel3FixedValueIdPool().isIdUsed(_serviceModeL3Id))
		{
			_serviceModeL3Id = 0;
		}
		if (tableMgr.getLevel3FixedValueIdPool().isIdUsed(_configKeyRemoveFallbackDelayL3Id))
		{
			_configKeyRemoveFallbackDelayL3Id = 0;
		}
		return super.prepareToPaste(checker, moduleConfigTableMgr, sizeOfPastingGroup);
	}

	@Override
	public boolean supportsDelayTimeChanges()
	{
		// for this block it's always supported
		return true;
	}

	@Override
	public boolean verifyBlockConsistency(boolean fixConsistencyIssues, String treetext, boolean ignoreWarnings)
	{
		// A superclass failure is returned as false. Otherwise the method returns true or throws
		// from verifyReaderConsistency.
		if (!super.verifyBlockConsistency(fixConsistencyIssues, treetext, ignoreWarnings))
		{
			return false;
		}
		
		// throws if no pit reader with the configured equipment id exists
		verifyReaderConsistency();
			
		return true;

	}

	@SneakyThrows
	private PitModeReader verifyReaderConsistency()
	{
		List<PitModeReader> pitModeReaderModules = getBlockManager().getTableManager().getHardwareModuleManager().getPitModeReaderModules();
		return pitModeReaderModules.stream()
			.filter( pitModeReader -> pitModeReader.getEquipmentId().equals(_pitReader) )
			.findFirst()
			.orElseThrow( () -> {
				String msg=String.format("No pitreader module exists with the equipment id of %s in %s", _pitReader, pitModeReaderModules);
				return new FatalErrorException(msg);
		});
	}
	
	@Override
	public boolean isOutputAvailable( byte output )
	{
		// Outputs 0 to 7 map to bits of the MSO set; anything else, including negatives, is
		// unavailable.
		if (-1<output && output<MAX_NUM_MSO_INPUTS ) 
		{
			if (_serviceModeOption == ServiceModeOption.ServiceModePitFusion )
			{
				// In pit fusion service mode, output _serviceMode-1 is also available. Example:
				// _serviceMode 5 makes output 4 available even with bit 4 clear.
				return ((_serviceMode-1) == output) ? true : _msoInputsBitSet.get(output);
			}
			else
			{
				return(_msoInputsBitSet.get(output));
			}
		}
		else
		{
			return (false);
		}
	}
	
	@Override
	public boolean isOutputUsed( byte output )
	{	
		// The output counts as unused when its byte pair is {0,0} or {0,1}. Example: {1,0} counts
		// as used.
		byte[] bitInfo = getByteOutput( output );
		
		boolean b1 = (bitInfo[0] == 0) && (bitInfo[1] == 0);
	    boolean b2 = (bitInfo[0] == 0) && (bitInfo[1] == 1);
	    
	    return( !(b1 || b2 ) );
	}
	
	@Override
	public boolean isGUIOutputUsed( byte output )
	{
		// Same rule as isOutputUsed, applied to the GUI int pair.
		int[] bitInfo = getIntOutput( output );
		
		boolean b1 = (bitInfo[0] == 0) && (bitInfo[1] == 0);
	    boolean b2 = (bitInfo[0] == 0) && (bitInfo[1] == 1);
	    
	    return( !(b1 || b2 ) );
	}
	
	@Override
	public boolean usesIO( String io )
	{
		// Acknowledge and lock names count only when enabled, unless they also appear in
		// _inputList.
		Set<String> inputs = new HashSet<>(_inputList);
		if ( isAckEnabled() ){
			inputs.add( _ackInput );
		}
		if ( isLockEnabled() ){
			inputs.add( _lockInput );
		}
		return inputs.contains( io);
	}
	
	public boolean useIOForMSOInput( String io )
	{
		// Entries equal to the acknowledge or lock name are filtered out whatever the enable
		// flags, and io is then searched among the rest.
		return _inputList.stream()
				.filter( x -> !x.equals( _ackInput ) && !x.equals(_lockInput))
				.collect(Collectors.toList())
				.contains( io );
	}
	
	@Override
	public int getNumberOfTimesIOUsed( String io )
	{
		// Acknowledge and lock names are added once each when non-empty and absent from the list,
		// regardless of enable flags. Example: list [A,A] with io A gives 2.
		List<String> inputs = new ArrayList<>(_inputList);
		if ( !_ackInput.equals( "" ) && !_inputList.contains( _ackInput ) )
		{
			inputs.add( _ackInput );
		}
		if ( !_lockInput.equals( "" ) && !_inputList.contains( _lockInput ) )
		{
			inputs.add( _lockInput );
		}
		return (int) inputs.stream()
				.filter( x -> x.equals(io))
				.count();
	}
	
	@Override
	public boolean isDoubleBlock()
	{
		// Always true for this block type.
		return true;
	}

	@Override
	protected boolean reduceOutputs(TableBlock2 pitBlock2) {
		int numOutputs = pitBlock2.getNumOutputs();
		for(byte j = 0; j < numOutputs; j++)
		{
			byte[] all_signs;
			byte whichSign;
			int[] allED2Times;
			int whichED2Time;
			
			// Where availability differs between the blocks, this block keeps its own byte and int
			// output data; otherwise the data is taken from pitBlock2.
			if(pitBlock2.isOutputAvailable(j) != isOutputAvailable(j))
			{
				all_signs = getByteOutput(j);
				whichSign = all_signs[0];
				allED2Times = getIntOutput(j);
				whichED2Time = allED2Times[0];
			}	
			else
			{
				all_signs = pitBlock2.getByteOutput(j);
				whichSign = all_signs[0];
				allED2Times = pitBlock2.getIntOutput(j);
				whichED2Time = allED2Times[0];
			}
			setByteOutput(j, whichSign, all_signs[1]);
			// A second int below 256 is merged with the first via convertTwoIntFlagToInt; larger
			// values are stored as they are.
			if(allED2Times[1] < 256)
			setIntOutput(j, whichED2Time, convertTwoIntFlagToInt(whichED2Time , allED2Times[1]));
			else setIntOutput(j, whichED2Time, allED2Times[1]);
			// pitBlock2's output connection at connector j, if any, gets connector number j.
			VirtualConnection temp = pitBlock2.findOutputLCBByConnectorNumber(j);
			if(temp != null)
			temp.setConnectorNumber(j);	
		}
		return true;

	}

	@Override
	protected boolean updateConnections(TableBlock2 pitBlock2) {
		// Connections are removed from pitBlock2 on each output it offers that this block no
		// longer does; endpoint connections are cleared too.
		boolean clearConnectionsOnEndPoints = true;
		int num = pitBlock2.getNumOutputs();
		for (int i = 0; i < num; i++) {
			if (pitBlock2.isOutputAvailable((byte) i) && !isOutputAvailable((byte) i)) {
				byte byteValue = (byte) i;
				pitBlock2.removeConnection(clearConnectionsOnEndPoints, byteValue);
			}
		}
		return true;
	}
	
	@Override
	public boolean usesHardwareModule(String equipmentId, HardwareConfigManager moduleConfigTableMgr)
	{	
		// True when any input from getAllInputs maps to a module named equipmentId; otherwise the
		// associated pit reader's id is compared.
		List<String> allInputs = this.getAllInputs();
		boolean find = false;
		for ( String input : allInputs )
		{
			HardwareConfigManager hardwareModuleManager = moduleConfigTableMgr;
			String name = hardwareModuleManager.getHWModuleNameFromIOString(input);
			if ( name.equals(equipmentId) ){
				find = true;
				break;
			}
		}
		return find ? true : getAssociatedPITmodeReaderModuleEquipmentId().equals( equipmentId );
	}
	
	public String getAssociatedPITmodeReaderModuleEquipmentId()
	{
		// Reads the pit reader modules of the main program, not this block's table manager, and
		// returns "" when no reader matches _pitReader.
		return MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getHardwareModuleManager().getPitModeReaderModules().stream()
										  .filter( x -> x.getEquipmentId().equals( _pitReader ) )
										  .findFirst()
										  .map( AbstractHardwareModule::getEquipmentId )
										  .orElse( "" );
	}
	
	@Override
	public boolean removeTestPulsesFromBlock(TableBlock2 block)
	{
		// The block argument is not used; only enabled acknowledge and lock inputs are passed, and
		// the clock manager's result is returned.
		boolean program = true;
		List<String> ackAndLockInputs = new ArrayList<>();
		if( _ackEnabled )
			ackAndLockInputs.add( _ackInput );
		if( _lockEnabled )
			ackAndLockInputs.add( _lockInput );
		return getBlockManager().getTableManager().getClockManager()
				.removeTestPulsesFromInputs( ackAndLockInputs, program );
	}
	
	@Override
	public boolean isModuleWithStatus()
	{
		return true;
	}
	
	@Override
	public int getNumberOfDiagnosticIdsForThisBlock() {
		// Two diagnostic ids, matching the two-element array set in
		// initialiseDiagnosticInstanceIds.
		return NUM_ACK_LOCK_INPUTS;
	}

	@Override
	protected void initialiseDiagnosticInstanceIds() {
		_diagnosticInstanceIds = new byte[] { 0, 0 };
	}
	
	@Override
	public int getStartPositionOfHardwareInputs()
	{
		// getIndexOfIO also numbers MSO inputs from 1, as bit position plus one.
		return 1;
	}
	
	@Override
	public ConnectionType2 getConnectionTypeOnInput( byte bi )
	{
		// 9 and 10 are the positions getIndexOfIO gives acknowledge and lock; only these accept
		// safe or standard connections.
		if( bi == 9 || bi == 10)
		{
			return ConnectionType2.SAFE_OR_STANDARD;
		}
		else
		{
			return ConnectionType2.SAFE_ONLY;
		}
	}
	
	@Override
	public boolean isConnectedToAStandardInput(byte location)
	{
		// Location 0 counts as standard; 1 to 8 never do.
		if (location == 0)
		{
			return true;
		}
		if (location < 9)
		{
			return false;
		}
		else if ( supportsStandardInputAtInput(location))
		{
			ProgramTableManager ptm = null;
			String input = null;
			// With both enabled, location 10 reads the second-to-last list entry, the lock slot
			// per setInput; otherwise the last entry is checked.
			if ( _ackEnabled &&  _lockEnabled &&  (location == 10) )
			{
				input = _inputList.get(_inputList.size()-2);
			}
			else
			{
				input = _inputList.get(_inputList.size() - 1);
			}
			 return getBlockManager().getTableManager().getHardwareModuleManager().isStandardInput( input, true );
		}
		else
		{
			return false;
		}
	}
	/**
	 * Acknowledge is checked before lock, so an io matching both names gets 9. Otherwise the set
	 * bit positions are collected in ascending order, and the first input index j whose name
	 * matches returns position j + 1. Example: bits {1,4}, io found at j = 1 gives 5. No match
	 * gives -1.
	 */
	@Override
	public int getIndexOfIO( String io )
	{
		byte[] hwModuleOffsets;
		int size = getInputs().size();
		String acknowledgeInput = getAckInput();
		String lockInput = getLockInput(); 
		
		if(isAckEnabled() && acknowledgeInput.equals(io))
		{
			return 9;
		}
		else if(isLockEnabled() && lockInput.equals(io))
		{
			return 10;
		}
		else
		{
			List<Integer> position = new ArrayList<>();
			BitSet msoInputsBitSet = getMSOInputsBitSet();
			for ( int j = 0 ; j < MAX_NUM_MSO_INPUTS ; j ++ )
			{
				if ( msoInputsBitSet.get(j) ) 
				{
				    position.add(j);	
				}
			}
			
			for ( byte j = 0; j < size; j++ )
			{
				if ( io.equals(getInput(j)) )
				{
					hwModuleOffsets =  new byte[] {position.get(j).byteValue()};
				   	return (hwModuleOffsets[0] + 1);
				}
			}
		}
		return -1;
	}
	
	@Override
	public List<Object> getCopyData(TableBlock2 pasteBlock)
	{
		// The copy data holds one element, the acknowledge and lock test pulse list; pasteBlock is
		// not read.
		List<Object> copyData = new ArrayList<Object>();
		copyData.add( getTestpulses());
		return copyData;
	}
	
	/**
	 * Collects the test pulse configuration of the acknowledge and lock inputs for copying.
	 * @return test pulse configuration of the acknowledge and lock inputs
	 */
	private List<OutputConfig> getTestpulses()
	{
		List<OutputConfig> testpulses = new ArrayList<OutputConfig>();
		int numInputs = getNumInputs();
		for ( byte i = 0 ; i < numInputs ; i++  )
		{
			
			String input = getInput( i );
			
			if( input.equals( _ackInput ) || input.equals( _lockInput ) )
			{
				boolean isInterfaceModuleInput = getBlockManager()
						.getTableManager().getHardwareModuleManager()
						.isInterfaceModuleInput( input );
				byte outputType;
				// Interface module inputs take the child-module output type from the table
				// manager; other inputs take the clock assigned by the clock manager.
				if( isInterfaceModuleInput )
				{
					outputType = (byte) getBlockManager().getTableManager()
							.getOutputTypeForChildModule( input );
				}
				else
				{
					outputType = getBlockManager().getTableManager()
							.getClockManager().getClockForInput( input, true,
							true );
				}
				testpulses.add( new OutputConfig( outputType, input, isInterfaceModuleInput ) );	
			}
		}
			
		return testpulses;
	}
	
	/**
	 * To add testpulses for paste blocks
	 */
	@Override
	public boolean processCopyData(List<Object> copyData, boolean doNotAddTestPulses)
	{
		// Null copy data or a null pulse list adds nothing; the method always returns true.
		if( copyData != null )
		{
			List<OutputConfig> pasteTestpulses = (List<OutputConfig>) copyData.get( 0 );
			ProgramTableManager tm = getBlockManager().getTableManager();
			if (pasteTestpulses != null)
			{
	
				int numTestPulses = pasteTestpulses.size();
				// Two entries go to the last two list slots in lock-then-ack order, one entry goes
				// to the last slot, and any other count is ignored.
				if( numTestPulses == 2 )
				{
					addTestPulseOnPaste( tm, pasteTestpulses.get( 0 ), (byte) (_inputList.size() - 2 ) ); // add test pulse to lock
					addTestPulseOnPaste( tm, pasteTestpulses.get( 1 ), (byte) (_inputList.size() - 1 ) ); // add test pulse to ack
				}
				else if( numTestPulses == 1 )
				{
					addTestPulseOnPaste( tm, pasteTestpulses.get( 0 ), (byte) (_inputList.size() - 1 ) ); // add test pulse to ack or lock(user option)
				}
			}
		}
		return true;
	}
	
	/**
	 * Replaces the inputs with temporary names where the given signals cannot be used.
	 */
	@Override
	public boolean assignTempIOs( List<String> signalNames,
			boolean ignoreIfTheSame )
	{
		// When ignoreIfTheSame is false, every input gets TEMP_STRING and true is returned with no
		// further checks.
		int numInputs = getNumInputs();
		boolean numIOsChanged = false;
		
	    if ( !ignoreIfTheSame ) 
	    {
	      // If you just want to reset the names to temporary names.
	      for ( byte i = 0; i < numInputs; i++ )
	      {
	    	   setInput(i , TEMP_STRING);
	      }
	      return true;
		}
	    
	    int numInputSignalNames = 0;
	    ProgramTableManager tableManager = getBlockManager().getTableManager();
	    // numIOsChanged is still false here, so the loop below covers getNumInputs() entries.
	    int updatedNumberOfInputs = numIOsChanged ? numInputSignalNames : numInputs;
	    HardwareConfigManager hardwareModuleManager = tableManager.getHardwareModuleManager();
	    
	    updateIONameIfNecessary();

	    boolean lastHardwareInputUnSet = false;
	    // Iterate to the end to get all the inputs
	    for ( byte i = 0; i < updatedNumberOfInputs; i++ )
	    {
	    	String inputName = getInput(i);
	    	
	    	// A name is usable when there is no block manager, or when it maps to a module and is
	    	// not base-module IO.
	    	boolean allowedToUseIOName = ( getBlockManager() == null || 
	    			( tableManager.getModuleFromIOString(inputName) != null && !tableManager.isBaseModuleIO(inputName) ) );
	    	if ( !allowedToUseIOName )
	    	{
    			setInput( i, TEMP_STRING );
	               // Acknowledge and lock are also reset when their module is missing or they are
	               // not base-module IO.
	               if ( tableManager.getModuleFromIOString(_ackInput) == null || !tableManager.isBaseModuleIO(_ackInput) )
	               {
	            	   _ackInput = TEMP_STRING;
	               }
	               if ( tableManager.getModuleFromIOString(_lockInput) == null || !tableManager.isBaseModuleIO(_lockInput) )
	               {
	            	   _lockInput = TEMP_STRING;
	               }
	    	}
	    	else
	    	{
		        boolean foundSignal = false;
		       
		        for (String signalName : signalNames)
		        {
		               foundSignal = false;
		               // A signal matches when its name equals the input and either it is a mode
		               // switch or the table manager knows it as an input, and in mode switch case
		               // it is not a mode switch input of the block manager.
		               if (signalName.equals(inputName) && (isModeSwitch() || tableManager.isInput(signalName))
		                                               && (!isModeSwitch() || !getBlockManager().isModeSwitchInput(signalName)))
		               {
		                      boolean hasReset = false;
		                      String reset = getResetInput();
		                      if (reset != null && !reset.equals(""))
		                      {
		                          hasReset = true;
		                      }
		                      
		                      boolean hasDeactivation = false;
		                      String deactivation = getDeactivationInput();
		                      if (deactivation != null && !deactivation.equals(""))
		                      {
		                          hasDeactivation = true;
		                      }
		                      
		                      boolean isInterfaceModuleInput = getBlockManager().getTableManager()
		                         .isInterfaceModuleInput(inputName);
		                      boolean used = getBlockManager().usesIO( inputName );
		                      boolean usedAsStartupInput = used && (!getBlockManager().usesIOAsNonStartupInput(inputName) );
		                      boolean usedAsDeactivationInput = used && getBlockManager().usesIOAsDeactivationInput(inputName);
		                      // Reset or deactivation only counts for the last input index.
		                      boolean validForReset = (hasReset && (i == updatedNumberOfInputs - 1));
		                      boolean validForDeactivation = (hasDeactivation && (i == updatedNumberOfInputs - 1));
		                      
		                      if ( validForReset || validForDeactivation )
		                     {
		                          // For an interface module input in that slot,
		                          // lastHardwareInputUnSet is true when the child output type is
		                          // 0. The flag is declared outside the loop, so its value carries
		                          // into later inputs.
		                          if (isInterfaceModuleInput)
		                          {
		                              // output type 0 of the child module
		                              lastHardwareInputUnSet =  (hardwareModuleManager.
		                                 getOutputTypeForChildModule(inputName) == 0);
		                          }
		                     }
		                     
		                     // The match is accepted and the search stops when the input is
		                     // neither a startup nor a deactivation input elsewhere, or it fills
		                     // the reset or deactivation slot, unless the flag above is set.
		                     if ((!usedAsStartupInput && !usedAsDeactivationInput)
		                        || validForReset || validForDeactivation)
		                     {
		                          if (!lastHardwareInputUnSet)
		                          {
		                              foundSignal = true;
		                              break;
		                          }
		                     }
		                      
		                     if (isInterfaceModuleInput)
		                     {
		                          List<Object> copyData = null;
		                          List<Object> storedCopyData = getStoredCopyData();
		                          // For an interface module input whose stored copy data at index
		                          // i has output type 0, a child output type other than 2 clears
		                          // the match.
		                          if ( storedCopyData!=null && storedCopyData.get(0) instanceof List<?> )
		                          {
		                              copyData = (List<Object>)storedCopyData.get(0);
		                              if ( copyData.size() > i  )
		                              {
		                                  byte outputType = ((OutputConfig)copyData.get(i)).getOutputType();
		                                  if ( outputType == 0 )
		                                  {
		                                      int hwOutputType = hardwareModuleManager.getOutputTypeForChildModule(inputName);
		                                      if ( hwOutputType != 2 )
		                                      {
		                                          foundSignal = false;
		                                      }
		                                  }
		                              }
		                          }

		                     }
		                     
		               }
		        }
	    	
	        if(!foundSignal) 
	        {
	               // An input without an accepted match gets TEMP_STRING, and the method will
	               // return true.
	               setInput(i , TEMP_STRING);
	               numIOsChanged = true;
	        }
	    	}
	    }
	    return numIOsChanged;
	}

	@Override
	public int getGUIMissingConnectorAmount()
	{
		int missingConnectors = 0;
		int numberOfOutputs = getNumOutputs();

		for ( byte output = 0 ; output < numberOfOutputs ; output++  )
		{
			// Counts outputs that are both free in the GUI and available. Example: bits {0,1} with
			// only output 1 free gives 1.
			if ( isGUIOutputFree(output) && isOutputAvailable(output))
			{
				missingConnectors ++;
			}
		}
		return missingConnectors;
	}
	
	@Override
	public List<String> getIOsForCrossReferencing()
	{
		// Uses getAllInputs, so enabled acknowledge and lock names are cross-referenced too.
		return this.getAllInputs();
	}
}

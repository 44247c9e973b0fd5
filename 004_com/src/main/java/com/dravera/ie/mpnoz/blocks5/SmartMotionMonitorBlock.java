/*
 * Models one motion-monitoring function block bound to a single axis of a right-hand-side hardware
 * module, identified by its hardware position and axis. Its TrackMonitoringConfig decides which
 * inputs and outputs are enabled: every configuration change goes through
 * setSmartMotionConfigurationData, which calls setIOEnablement. The configuration comes from
 * hardware-based defaults, from a byte stream decoded at fixed offsets, or from copied data. Copy
 * and paste run in stages: getCopyData clones the configuration and optional encoder
 * configuration, prepareToPaste rebinds the block to a module with a free axis and checks the
 * sensor type, and processCopyData applies the data. Removing or relocating the block also affects
 * the SafeSpeedMonitorBlocks that share its position and axis.
 */
package com.dravera.ie.mpnoz.blocks5;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.BlockValidator;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DataValidatable;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock;
import com.dravera.ie.mpnoz.blocks.FunctionBlockModel;
import com.dravera.ie.mpnoz.blocks.Range2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.paste.checks.MotionMonitoringPasteChecker;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.standard2.StandardBlockGenerator;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerB;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.config.EncoderConfiguration;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;
import com.dravera.ie.mpnoz.middleware.config.SensorTypeCode;
import com.dravera.ie.mpnoz.middleware.config.TrackIndexMode;
import com.dravera.ie.mpnoz.middleware.config.TrackMonitoringConfig;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Represents the smart motion monitor block.
 */
public class SmartMotionMonitorBlock  extends AbstractPositionedBlock implements DataValidatable {

	private static final long serialVersionUID = -6022098304477235223L;
	private static final Logger logger = LoggerFactory.getLogger(SmartMotionMonitorBlock.class);
	
	/**
	 * Returned unchanged by getInternalBlockName for every instance.
	 */
	private static String internalBlockName = "SMART_MOTION_MONITORING";
	/**
	 * Static value shared by all instances and returned by getStatusValue.
	 */
	private static int statusValue = 1;
	/**
	 * Replaced only through setSmartMotionConfigurationData, so the enabled inputs and outputs
	 * always follow the current settings.
	 */
	private TrackMonitoringConfig _configurationData;
	/**
	 * Optional encoder configuration; null means no user-defined unit data, and the byte-stream
	 * getter then returns empty bytes.
	 */
	private EncoderConfiguration _userDefinedUnitData;
	static BlockValidator<SmartMotionMonitorBlock> creator = new MotionMonitoringValidator();
	
	/** Caches the userdefined unit object */
	private ConversionSettings userDefinedUnit;
	
	public static SmartMotionMonitorBuilder createBuilder(SafetyBlockType blockType, int xPos, int yPos, byte axisType,byte hardwarePosition){
		// Instances with default IO and configuration data are built through this builder rather
		// than a public constructor.
		return new SmartMotionMonitorBuilder(blockType, xPos, yPos, axisType, hardwarePosition);
	}	
	
	SmartMotionMonitorBlock(SmartMotionMonitorBuilder builder){
		this._blockType = builder._blockType;
		this._xPos = builder._x;
		this._yPos = builder._y;
		this._numInputs = builder._numInputs;
		this._numOutputs = builder._numOutputs;
		this._axisType = builder._axisType;
		this._hardwarePosition = builder._hardwarePosition;
		this.setBlockManager(builder._blockManager);
		// Default IO data must exist before setDefaultConfigData runs, because the configuration
		// setter immediately enables or disables entries in those IO lists.
		setDefaultIOData();
		setDefaultConfigData();
		// Each instance gets its own paste checker bound to itself, so copies never share the
		// original's checker.
		this.setPasteRule(new MotionMonitoringPasteChecker(this));
	}
	
	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace workspace) {		
		// The workspace argument is ignored; the copy constructor does the work.
		return new SmartMotionMonitorBlock(this);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace tableManger, byte[] oldByteArray, byte[] newByteArray) {
		// Both byte arrays and the workspace are ignored; the result is the same as
		// getCloneOfBlock.
		return new SmartMotionMonitorBlock(this);
	}
	
	/**
	 * creates a new instance from a given block
	 *
	 * @param motionBlock the block to copy
	 */
	public SmartMotionMonitorBlock(SmartMotionMonitorBlock motionBlock){
		this._blockType = motionBlock._blockType;		

		this._xPos = motionBlock._xPos;
		this._yPos = motionBlock._yPos;

		this._axisType = motionBlock._axisType;
		this._hardwarePosition = motionBlock._hardwarePosition;
				
		this.setEquipmentIdAndTranslationKey(motionBlock.getEquipmentId(), motionBlock.getEquipmentIdTranslationKey());
		this.setLocationDescription(motionBlock.getLocationDescription());
		this.setLocationDescTranslationKey(motionBlock.getLocationDescTranslationKey());
		
		setBlockManager(motionBlock.getBlockManager());
		
		setDiagnosticModuleID(motionBlock.getDiagnosticModuleID());
		setDiagnosticInstanceIds(motionBlock.getDiagnosticInstanceIds()); 
		

		this._numInputs = motionBlock._numInputs;
		this._numOutputs = motionBlock._numOutputs;
		// Each Range2 is rebuilt through its copy constructor, so later edits to the copy's IO
		// ranges do not reach the source block's lists.
		this._byteInputList =  motionBlock._byteInputList.stream().map(Range2::new).collect(Collectors.toList());	
		this._intInputList =  motionBlock._intInputList.stream().map(Range2::new).collect(Collectors.toList());
		this._byteOutputList =  motionBlock._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());	
		this._intOutputList =  motionBlock._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
	
		this._uniqueId = motionBlock._uniqueId;
		// The negation arrays are copied element by element, so the two blocks can toggle negation
		// independently.
		this.inputNegation = Arrays.copyOf(motionBlock.inputNegation, motionBlock.inputNegation.length);
		this.outputNegation = Arrays.copyOf(motionBlock.outputNegation, motionBlock.outputNegation.length);
		
		// Going through the setter re-derives input and output enablement from the source
		// configuration on top of the IO lists copied above.
		this.setSmartMotionConfigurationData(motionBlock.getSmartMotionConfiguration());

		this.setPasteRule(new MotionMonitoringPasteChecker(this));
	}


	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}
	
	@Override
	public boolean isSSMElement() {
		return false;
	}
	
	private void setDefaultConfigData(){
		// Without a block manager there is no table manager to look up hardware, so the initiator
		// PNP/PNP type is the only default available.
		SensorTypeCode defaultSensorType = SensorTypeCode.INITIATOR_PROXIMITY_SWITCH_PNP_PNP;
		if (getBlockManager() == null){
			this.setSmartMotionConfigurationData(new TrackMonitoringConfig(defaultSensorType));
		} else {
			defaultSensorType = getDefaultSensorTypeForThisHardware();
			this.setSmartMotionConfigurationData(new TrackMonitoringConfig(defaultSensorType));
		}					
	}

	private SensorTypeCode getDefaultSensorTypeForThisHardware() {
		// Only the right-hand-side module at this block's hardware position is examined.
		ModulePosition relatedModulePosition = new ModulePosition(getHardwarePosition(), ModuleCategory.RIGHT_HAND_SIDE);
		HardwareModule2 relatedHWModule = getBlockManager().getTableManager().getHardwareModuleFromPosition(relatedModulePosition);
		SensorTypeCode defaultSensorType = SensorTypeCode.INITIATOR_PROXIMITY_SWITCH_PNP_PNP;
		// For example, a ModuleMarkerB at that position yields TTL_DIFFERENTIAL; any other module,
		// including none at all, keeps the initiator PNP/PNP default.
		if (relatedHWModule instanceof ModuleMarkerB){
			defaultSensorType = SensorTypeCode.TTL_DIFFERENTIAL;
		}
		return defaultSensorType;
	}

	public boolean isSDIInputEnabled(){
		// Input 1 is the SDI input; input 2 is the SOS input.
		return isInputAvailable((byte) 1);
	}
	
	public boolean isSDIPositiveOutputEnabled(){
		// Output ids are 1 for SDI positive, 2 for SDI negative, 3 for SOS and 4 for SSR.
		return isOutputAvailable((byte) 1);
	}
	
	public boolean isSDINegativeOutputEnabled(){
		return isOutputAvailable((byte) 2);
	}
	
	private void enableSDIInput(){
		this.enableInput((byte) 1);
	}
	private void disableSDIInput(){
		this.disableInput((byte) 1);
	}
	private void disableSOSInput(){
		this.disableInput((byte) 2);
	}
	private void enableSOSInput(){
		this.enableInput((byte) 2);
	}
	private void disableSDIPOSOuput(){
		this.disableOutput((byte) 1);
	}
	private void enableSDIPOSOutput(){
		this.enableOutput((byte) 1);
	}
	private void disableSDINEGOutput(){
		this.disableOutput((byte) 2);
	}
	private void enableSDINEGOutput(){
		this.enableOutput((byte) 2);
	}
	
	private void disableSOSOutput() {
		disableOutput((byte) 3);
	}
	
	private void enableSOSOutput() {
		enableOutput((byte) 3);
	}
	
	private void disableSSROutput() {
		disableOutput((byte) 4);
	}
	
	private void enableSSROutput() {
		enableOutput((byte) 4);
	}

	
	/**
	 * Returns the type of connection currently expected on the given input
	 */
	@Override
	public ConnectionType2 getConnectionTypeOnInput(byte inputId) {
		// Only input 3 may be fed by a standard signal; inputs 1 and 2 require safe signals.
		if (inputId == 3) {
			return ConnectionType2.SAFE_OR_STANDARD;
		}
		else {
			return ConnectionType2.SAFE_ONLY;
		}
	}
	
	/**
	 * Returns true if this function block uses the "extended" version of the
	 * fieldbus bytes for inputs and outputs. 
	 */
	@Override
	public boolean usesExtendedFieldbusBytesForConnection() {
		return true;
	}

	/**
	 * Returns true if this function block is connected to a 'standard' 
	 * input of the controller
	 */
	@Override
	public boolean isConnectedToAStandardInput(byte inputId) {
		// The first byte of the input definition holds the action id.
		byte[] byteInput = getByteInput(inputId);
		byte actionId = byteInput[0];
		// The input counts as standard-connected only when it is available and its action id is
		// neither 0 nor -48; for example, an available input with action id 0 returns false.
		if (isInputAvailable(inputId) && actionId != 0 
				&& actionId != -48)
			return true;
		else
			return false;
	}
		
	@Override
	public byte convertInputIfNecessary(byte[] inputDef, boolean isUnicast, FunctionBlockModel fbSource) {
		
		// The first byte of the definition is the action and the second byte is the address
		// returned by default.
		byte action = inputDef[0];
		
		byte result = inputDef[1];
		
		// Only for action -32 coming from a FieldbusCopyBlock is the address re-encoded for
		// unicast or non-unicast use; the second byte of the encoded pair replaces it.
		if (action == -32 && fbSource instanceof FieldbusCopyBlock) {
			result = ByteStreamUtils.encodeAddressBytes(result, isUnicast)[1];
		}
		return result;
	}
	
	public void setSmartMotionConfigurationData(TrackMonitoringConfig config){
		this._configurationData = config;
		// Enablement is recomputed on every set, so a null config here would fail inside
		// setIOEnablement.
		setIOEnablement();
	}
	
	private void setIOEnablement(){		
		// activate/deactivate inputs/outputs depending on settings
		if (_configurationData.isNegativeDirectionEnabledForSDI() || _configurationData.isPositiveDirectionEnabledForSDI()){
			enableSDIInput();
			// SDI outputs
			if (_configurationData.isNegativeDirectionEnabledForSDI()){
				enableSDINEGOutput();
			} else {
				disableSDINEGOutput();
			}
			if (_configurationData.isPositiveDirectionEnabledForSDI()){
				enableSDIPOSOutput();
			} else {
				disableSDIPOSOuput();
			}
		} else {
			disableSDIInput();
			disableSDIPOSOuput();
			disableSDINEGOutput();
		}
		
		// SOS monitoring switches input 2 and output 3 together.
		if (_configurationData.isMonitoringEnabledForSOS()) {
			enableSOSInput();
			enableSOSOutput();
		}
		else {
			disableSOSInput();
			disableSOSOutput();
		}
		
		// Range monitoring controls only output 4 and has no input of its own.
		if (_configurationData.isRangeMonitoringEnabled()) {
			enableSSROutput();
		}
		else {
			disableSSROutput();
		}
	}

	private void disableInput(byte inputIndex){
		// The 0x00FF literal narrows to the byte -1, so a disabled input is written as action 0
		// with value -1.
		this.setByteInput(inputIndex, (byte) 0, (byte)0x00FF);
	}
	
	private void enableInput(byte inputIndex){
		// An input that is already available is left untouched, so enabling it again does not
		// reset its existing connection bytes to zero.
		if (isInputAvailable(inputIndex)){
			return;
		} else {
			this.setByteInput(inputIndex, (byte) 0, (byte)0x0000);
		}
	}
	private void disableOutput(byte outputIndex){
		// A disabled output is written with value 1 at byte position 0, while an enabled output
		// gets 0.
		this.setByteOutput(outputIndex, (byte) 0, (byte)1);
	}
	private void enableOutput(byte outputIndex){
		// As with inputs, an output that is already available keeps its current bytes.
		if (this.isOutputAvailable(outputIndex)){
			return;
		} else {
			this.setByteOutput(outputIndex, (byte) 0, (byte)0x0000);
		}
	}
	
	
	public TrackMonitoringConfig getSmartMotionConfiguration(){
		return _configurationData;
	}
	
	public byte[] getUserDefinedUnitsDataByteStreamForBlock() {
		if (_userDefinedUnitData == null){
			return ByteStreamUtils.EMPTY_BYTES;
		} else {
			byte[] configByteStream = _userDefinedUnitData.getConfigByteStream();
			return configByteStream;
		}
	}

	
	@Override
	public void generateSmartConfigDataFromBytes(byte[] data) {
		// Every field is read from a fixed offset starting at byte 24. The int fields sit four
		// bytes apart, so the array must reach at least offset 82 plus the width that readIntAt
		// consumes.
		SensorTypeCode sensorType = SensorTypeCode.fromId(data[24]);
		
		int sensorBtwIncrement = ByteStreamUtils.readIntAt(data, 25);
		// Integer division truncates the stored value: for example, 2500 becomes scaling parameter
		// 2.
		int scalingParameter1 = ByteStreamUtils.readIntAt(data, 29)/1000;
		int scalingParameter2 = ByteStreamUtils.readIntAt(data, 33)/1000;
		
		TrackIndexMode sdiPositionSource = TrackIndexMode.fromId(data[37]);
		int tickSInSDI = ByteStreamUtils.readIntAt(data, 38);
		int maxPositionForSSR = ByteStreamUtils.readIntAt(data, 42)/1000;
		
		// A zero high byte turns the single signed byte into an unsigned count, so -1 reads as
		// 255.
		int numberOfSSRelements = ByteStreamUtils.bytesToUnsignedShort((byte)0, data[46]);
		// Flags stored as whole bytes are true only when the byte equals exactly 1; any other
		// non-zero value reads as false.
		boolean sSREnableSetting = data[47]==1;
		boolean homePostionSetting = data[48]==1;
		// Unlike the scaling values, the SSR0 limits keep their fraction: 2500 becomes 2.5.
		double minPositionSSR0 = ByteStreamUtils.readIntAt(data, 49)/1000.0;
		double maxPositionSSR0 =  ByteStreamUtils.readIntAt(data, 53)/1000.0;
		
		// Byte 57 packs two flags, with SOS enable in bit 0 and SSR zero enable in bit 1.
		boolean sosEnableSetting = ByteStreamUtils.isBitSet(data[57], (byte)0);
		boolean sSRzeroEnableSetting = ByteStreamUtils.isBitSet(data[57], (byte)1);
		// The four bytes are combined into an unsigned value held in a long, so it cannot turn
		// negative.
		long stoLatchTimeSetting_ = ByteStreamUtils.bytesToUnsignedLong(data[58],data[59],data[60],data[61]);
				
		boolean sstoSetting = data[62]==1;
		long oscTimeSetting = ByteStreamUtils.bytesToUnsignedLong(data[63],data[64],data[65],data[66]);
		boolean deviationMonSetting = data[67]==1;
		int deviationExponentSetting = ByteStreamUtils.readIntAt(data, 68);
		int deviationResolutionSetting = ByteStreamUtils.readIntAt(data, 72);
		boolean plausibilityMonState = data[76]==1;
		int failSafeChannelValue = ByteStreamUtils.bytesToUnsignedShort((byte)0, data[77]);
		int failSafeIndexValue = ByteStreamUtils.readIntAt(data, 78);
		int positionFinalHomingTotal = ByteStreamUtils.readIntAt(data, 82);
		// Passing the decoded configuration through the setter also updates input and output
		// enablement to match the stream.
		setSmartMotionConfigurationData(
			
			new TrackMonitoringConfig(sensorType, sensorBtwIncrement, 
					scalingParameter1, scalingParameter2, 
					sdiPositionSource, tickSInSDI, 
					maxPositionForSSR, numberOfSSRelements, 
					sSREnableSetting, homePostionSetting, 
					minPositionSSR0, maxPositionSSR0, 
					sosEnableSetting, sSRzeroEnableSetting, 
					stoLatchTimeSetting_, sstoSetting, 
					oscTimeSetting, deviationMonSetting,deviationExponentSetting, 
					deviationResolutionSetting, plausibilityMonState,
					failSafeChannelValue, failSafeIndexValue, positionFinalHomingTotal)
		);
	}
	
	/**
	 * performs a clone of this smart configured block
	 */
	@Override
	public Object  clone() {

		SmartMotionMonitorBlock cloneBlock = (SmartMotionMonitorBlock) super.clone();

		try {
			// The configuration is cloned and set through the setter, so the clone's enablement is
			// derived from its own copy rather than the original's object.
			cloneBlock.setSmartMotionConfigurationData( (TrackMonitoringConfig) this.getSmartMotionConfiguration().clone() );
			// The user-defined unit configuration is cloned only when present, because instanceof
			// is false for null.
			if (this.getUserDefinedUnitConfiguration() instanceof EncoderConfiguration){
				EncoderConfiguration userdefinedUnitConfig = (EncoderConfiguration) this.getUserDefinedUnitConfiguration().clone();
				cloneBlock.setUserDefinedUnitConfiguration(userdefinedUnitConfig);
			}
		} catch (CloneNotSupportedException e) {
			// On a clone failure the error is only logged and the clone is still returned.
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		
		return cloneBlock;
	}

	@Override
	public boolean remove(boolean local) {
		// A non-local removal first removes every SafeSpeedMonitorBlock at the same hardware
		// position and axis, then this block itself.
		if (!local){
			byte hardwarePosition = this.getHardwarePosition();
			byte axis = this.getAxis();
			List<SafeSpeedMonitorBlock> signalblocks = getBlockManager().getSafeSpeedMonitoringBlockByHWPositionAndAxis(hardwarePosition, axis);
			for (SafeSpeedMonitorBlock smartSpeedMonitorBlock : signalblocks){
				smartSpeedMonitorBlock.remove(local);
			}
		}
		return super.remove(local);
	}

	@Override
	public boolean isModuleWithStatus() {
		return true;
	}
	
	@Override
	public boolean processCopyData(List<Object> data, boolean paste) {
		// Element 0 holds the configuration; a null entry falls back to the hardware-based default
		// sensor type.
		TrackMonitoringConfig sdiSMDConfig = (TrackMonitoringConfig) data.get(0);
		if (sdiSMDConfig != null) {
			this.setSmartMotionConfigurationData(sdiSMDConfig);
		} else {
			SensorTypeCode defaultSensorType = getDefaultSensorTypeForThisHardware();
			this.setSmartMotionConfigurationData(new TrackMonitoringConfig(defaultSensorType));
		}
		// Element 1 is optional and holds the encoder configuration, matching the layout produced
		// by getCopyData.
		if (data.size() > 1){
			this.setUserDefinedUnitConfiguration((EncoderConfiguration) data.get(1));
		}
		setIOEnablement();
		// A temporary block gets PVIS deactivated and its diagnostic instance ids reset to a
		// single zero byte.
		if (this.isTempBlock()){
			activatePVIS(false);
			setDiagnosticInstanceIds(new byte[]{0x00});
		}
		return true;
	}
	
	@Override
	public IPasteResult prepareToPaste(BlockPasteService pasteService, HardwareConfigManager hwManager, int indexToPutBlock) {	

		// Without any motion-monitoring module there is nothing to bind the block to, so paste
		// fails before the stored data is read.
		List<AbstractMotionMonitoringModule> motionMonitoringModules = hwManager.getMBXRHSMotionMonitoringModules();
		if (motionMonitoringModules.isEmpty()) {
			PasteResult pResult = new PasteResult();
			pResult.setResult(false);
			pResult.setPositionalError(false);
			String message = MPNOZResourceManager.instance().getResourceString("GRP_SMART-MOTION-MONITOR-PASTE-ERRORS_NO_MOTION_MODULES_EXIST");
			pasteService.addMessage(message);
			return pResult;
		} else {
			List<Object> issueData = getStoredCopyData();
			EncoderConfiguration userUnitConfig = null;
			if (issueData.size() > 1) {
				userUnitConfig = (EncoderConfiguration) issueData.get(1);
			}
			// This axis search may change the block's hardware position and axis, and those of the
			// copied encoder configuration, before the sensor check runs.
			IPasteResult tempResult = checkForAvailableAxisForPasteAction(hwManager, motionMonitoringModules, pasteService, userUnitConfig);
			if (!tempResult.getResult()){
				return tempResult;
			}
			TrackMonitoringConfig sdiSMDConfig = (TrackMonitoringConfig) issueData.get(0);
			// The sensor type is checked against the hardware position chosen by the axis search.
			return checkForSensorTypeForPasteAction(sdiSMDConfig, hwManager, pasteService);
		}			
	}

	private IPasteResult checkForAvailableAxisForPasteAction(HardwareConfigManager hwManager, List<AbstractMotionMonitoringModule> motionMonitoringModules, 
			BlockPasteService pasteService, EncoderConfiguration userUnitConfig) {
		
		IPasteResult pResult = new PasteResult();
		boolean axisToPasteFound = false;
		// first check the originally associated hardware position, in case there is still a module plugged at that position
		// The original position is tried first. Other modules are tried when that position is
		// not compatible or has no free axis, and the first module that accepts the block wins.
		boolean preOccupiedModule = hwManager.isHardwareCompatibleWithSmartMotionMonitorBlocks(getHardwarePosition())
				&& applyAvailableAxisToThisBlock(hwManager, getHardwarePosition(), userUnitConfig);
		// Any other module is tried only when the original position is incompatible or has no free
		// axis.
		if (preOccupiedModule){
			axisToPasteFound = true;
		} else {
			// means no available axis or module, so we check for all other available modules with available axes to paste this
			for (AbstractMotionMonitoringModule module : motionMonitoringModules) {
				// Each module is asked for free axes at its relative position; an applied axis
				// rebinds the block immediately.
				boolean applied = applyAvailableAxisToThisBlock(hwManager, module.getRelativePosition(), userUnitConfig);
				if (applied){
					// no need to iterate further through the list here
					axisToPasteFound = true;
					break;
				}
			}	
		}
		// The failure message is both sent to the paste service and stored on the result.
		if (!axisToPasteFound){
			pResult = new PasteResult();
			pResult.setResult(false);
			pResult.setPositionalError(false);
			String message = MPNOZResourceManager.instance().getResourceString("GRP_SMART-MOTION-MONITOR-PASTE-ERRORS_NO_AVAILABLE_AXIS_TO_PASTE");
			pasteService.addMessage(message);
			pResult.setMessage(message);
			return pResult;
		}
		else {
			// On success, the result carries this block as the only block to paste.
			pResult.setResult(true);
			pResult.setPositionalError(true);
			List<TableBlock2> blocks = new ArrayList<>();
			blocks.add(this);
			pResult.setBlocks(blocks);
			return pResult;
		}
	}
	

	private boolean applyAvailableAxisToThisBlock(HardwareConfigManager hwManager, byte moduleHWPosition, EncoderConfiguration userUnitConfig) {
		List<Byte> axisList = new ArrayList<>();
		// The hardware manager supplies the free axes of the module at the given position; an
		// empty list rejects that module.
		List<Byte> tempList = hwManager.getAvailableAxisListFromMotionModulePosition(moduleHWPosition);
		if (!tempList.isEmpty()){
			axisList = tempList;
			boolean requiresAxisChange = true;
			for (Byte axis : axisList) {
				// The current axis is kept when it appears among the free axes. For example, with
				// free axes [2, 3] an axis of 3 stays 3, while an axis of 1 becomes 2.
				if (axis == getAxis()){
					requiresAxisChange = false;
					break;
				}
			}
			if (requiresAxisChange){
				this.setAxisType(axisList.get(0)); 
				// A copied encoder configuration follows the block to the new axis so the two stay
				// aligned.
				if (userUnitConfig instanceof EncoderConfiguration){
					userUnitConfig.setHardwarePosition(moduleHWPosition);
					userUnitConfig.setAxis(axisList.get(0));
				}
			} else {
				if (userUnitConfig instanceof EncoderConfiguration){
					userUnitConfig.setHardwarePosition(moduleHWPosition);
				}
			}
			// On success the block always moves to the module's position, even when its axis is
			// unchanged.
			this.setHardwarePosition(moduleHWPosition);
			return true;
		} 
		return false;
	}

	private IPasteResult checkForSensorTypeForPasteAction(TrackMonitoringConfig trackConfig, HardwareConfigManager hwManager, BlockPasteService pasteService) {
		// initiator sensor types are always allowed, other types must be supported by the hardware
		if (trackConfig.getSensorType() == SensorMonitorType.INITIATOR_A_NPN_NPN
				|| trackConfig.getSensorType() == SensorMonitorType.INITIATOR_A_NPN_PNP
				|| trackConfig.getSensorType() == SensorMonitorType.INITIATOR_A_PNP_NPN
				|| trackConfig.getSensorType() == SensorMonitorType.INITIATOR_A_PNP_PNP){
			// okay, we are fine
		} else {	
			byte hwPosition = getHardwarePosition();
			// check whether all motion monitoring related modules at the found hw position support non initiator types
			if (!hwManager.areAllMBXMotionMonitorSensorTypesSupportedForHardwareAtPosition(hwPosition)){
				// The module number shown in the message is the display index of the
				// right-hand-side position, not the raw byte position.
				int moduleNumber = PNOZGUIUtil.getDisplayIndexForBytePos(new ModulePosition(hwPosition, ModuleCategory.RIGHT_HAND_SIDE), false);
				Object[] detailData = new Object[]{moduleNumber};
				PasteResult pResult = new PasteResult();
				pResult.setResult(false);
				pResult.setPositionalError(false);
				// The message pattern receives the module number as its only argument.
				String message = new MessageFormat(MPNOZResourceManager.instance().getResourceString("GRP_SMART-MOTION-MONITOR-PASTE-ERRORS_NON_INITIATOR_TYPES_NOT_ALLOWED")).format(detailData);
				pasteService.addMessage(message);
				pResult.setMessage(message);
				return pResult;
			}
		}
		PasteResult pResult = new PasteResult();
		pResult.setResult(true);
		pResult.setPositionalError(true);
		List<TableBlock2> blocks = new ArrayList<>();
		blocks.add(this);
		pResult.setBlocks(blocks);
		return pResult;
	}	
		
	
	@Override
	public List<Object> getCopyData(TableBlock2 selectedBlock){
		List<Object> result = new ArrayList<Object>();
		TrackMonitoringConfig sdiSMDConfig = this.getSmartMotionConfiguration();
		EncoderConfiguration userDefinedUnitConfig = this.getUserDefinedUnitConfiguration();
		try {
			// Cloning keeps later edits to this block from reaching the copied data.
			TrackMonitoringConfig sdiConfig = (TrackMonitoringConfig) sdiSMDConfig.clone();
			result.add(sdiConfig);
			// The encoder configuration is added as the second element only when it exists, so the
			// list has one or two entries.
			if (userDefinedUnitConfig instanceof EncoderConfiguration){
				EncoderConfiguration clonedUserDefinedUnitConfig = (EncoderConfiguration) userDefinedUnitConfig.clone();
				result.add(clonedUserDefinedUnitConfig);
			}
		} catch (CloneNotSupportedException e) {
			 // On a clone failure the list may be returned with fewer entries.
			 logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}	
		return result;
	}
	
	@Override
	public boolean update(int selectedBlockIndex){
		// The block index refers to the block manager's list.
		TableBlock2 selectedBlock = blockManager.getBlocks().get(selectedBlockIndex);
		// An update from any other block type is refused.
		if(!(selectedBlock instanceof SmartMotionMonitorBlock)){
			return false;			
		}else{
			if(super.update(selectedBlockIndex)){
				SmartMotionMonitorBlock updateBlock = (SmartMotionMonitorBlock)selectedBlock;
				byte selectedBlockHWPosition = updateBlock.getHardwarePosition();
				byte selectedBlockAxis = updateBlock.getAxis();
				// When the selected block sits at a different position or axis, the
				// SafeSpeedMonitorBlocks found at the selected block's position and axis are
				// marked temporary.
				if(selectedBlockHWPosition != this.getHardwarePosition() ||  selectedBlockAxis != this.getAxis()){ 
					List<SafeSpeedMonitorBlock> blocksToSetTemp = getBlockManager().getSafeSpeedMonitoringBlockByHWPositionAndAxis(selectedBlockHWPosition,selectedBlockAxis);
					for(SafeSpeedMonitorBlock smsBlock : blocksToSetTemp){
					smsBlock.setTemp();
					}					
				}
				// True is returned once super.update succeeds, whether or not any blocks were
				// marked.
				return true;
			}
		}
		return false;
	}

	@Override
	public AbstractPositionedBlock getParentBlock() {
        // This block acts as its own parent.
        return this;
	}
	
	/**Resets the userdefinedunit object to the current configuration*/
	public void resetUserDefinedUnit() {
		TrackMonitoringConfig	config = getSmartMotionConfiguration();
		EncoderConfiguration		mbdConfig = getUserDefinedUnitConfiguration();
		// Without both configurations, an empty ConversionSettings is cached.
		if (config == null || mbdConfig == null) {
			userDefinedUnit = new ConversionSettings();
		}
		else {
			// The track increment and maximum frequency from the current configuration are boxed
			// and passed along with the encoder configuration.
			userDefinedUnit = new ConversionSettings(mbdConfig, Long.valueOf(config.getTrackABIncrement()), Integer.valueOf(config.getTrackABMaxFrequency()));
		}
	}
	

	public ConversionSettings getUserDefinedUnit() {
		// The first access builds the cache, and later accesses return the same object until the
		// cache is reset.
		if (userDefinedUnit==null)
			resetUserDefinedUnit();
		return userDefinedUnit;
	}
	
	public void setUserDefinedUnitConfiguration(EncoderConfiguration userUnitConfig){
		this._userDefinedUnitData = userUnitConfig;
	}

	public EncoderConfiguration getUserDefinedUnitConfiguration(){
		return this._userDefinedUnitData;
	}
	
	
	@Override
	public boolean hasInvalidData(){
		// only validated if the hardware at this position supports all sensor types
		if (!getBlockManager().getTableManager().getHardwareModuleManager()
				.areAllMBXMotionMonitorSensorTypesSupportedForHardwareAtPosition(getHardwarePosition())){
			return false;
		}
		// Otherwise the data is invalid only when the track increment is zero.
		return _configurationData.getTrackABIncrement() == 0L;
	}
	
	@Override
	public String getProblemDescription(){
		return MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_INFO_SENSOR_DATA_INCORRECT");
	}

	/**
	 * The three checks below throw BlockException. SneakyThrows lets checked exceptions from
	 * super.canAddBlock propagate unwrapped.
	 */
	@Override
	@SneakyThrows
	public boolean canAddBlock(BlockWorkspace blockList) throws BlockException {
		byte hwPosition;
		byte axis;
		ModulePosition pos;
		HardwareModule2 hwModule;
		SmartMotionMonitorBlock foundBlock;
		
		// block can only be added in non-singledevice mode
        if (blockList.getTableManager().isDeviceProgram()) {
        	String detailMsg = "Motion Monitoring blocks are not allowed for MB1 BaseModules";
        	logger.warn(detailMsg);
        	throw new BlockException("Cannot add this type of MotionMonitoring block (" + this.getClass().getSimpleName() + ") to a device program");
        }
		
    	hwPosition = this.getHardwarePosition();
		pos = new ModulePosition(hwPosition, ModuleCategory.RIGHT_HAND_SIDE);
		hwModule = blockList.getTableManager().getHardwareModuleFromPosition(pos);
		
		//This module must not support a device program if the MB0 is to have a motion monitoring block
		if(hwModule.supportsDeviceProgram()){
			String msg = "Motion Monitoring blocks are not allowed if the associated hardware module supports device programs";
			logger.warn(msg);
			throw new BlockException("Cannot add a MotionMonitoring block for MB0 Base Module if the associated hardware module supports device programs");
		}

    	axis = this.getAxis();
		// Only one motion monitor block may exist for each position and axis pair.
		foundBlock = blockList.getMotionMonitoringBlockByHWPositionAndAxis(hwPosition, axis);
		if (foundBlock != null) {
			String detailMsg = "A Motion Monitor Block (" + foundBlock + ") already exists for the " + hwModule.getPhysicalHardwareName() + " module at hw position " + 
					hwPosition + " and axis " + axis;
			logger.warn(detailMsg);
			throw new BlockException("Cannot add a MotionMonitoring block for axis " + axis + " as there is no unmonitored axis available");
		}
		
		// Only after all three checks pass does the base class apply its own rules.
		return super.canAddBlock(blockList);
	}

	@Override
	public int getStatusValue() {
		return statusValue;
	}
	
	@Override
	public MotionMonitoringElement getBlockForBSGenerator() {
		// The element stays null when generation fails, so callers receive null after the error is
		// logged.
		MotionMonitoringElement elem=null;
		StandardBlockGenerator<SmartMotionMonitorBlock, MotionMonitoringElement> creator = new StandardBlockGenerator<>();
		try {
			elem = creator.generateBlockForBS(this);
		} catch (BlockCreationException e) {
			logger.error("Unable to create " + this.getClass() + " block for bytestream", e);
		}
		return elem;
	}

}

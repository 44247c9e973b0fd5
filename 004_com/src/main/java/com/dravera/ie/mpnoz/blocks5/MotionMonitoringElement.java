package com.dravera.ie.mpnoz.blocks5;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.config.EncoderConfiguration;
import com.dravera.ie.mpnoz.middleware.config.TrackMonitoringConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generic version of Motion Monitoring block.
 * <p>
 * Cloning this block creates a {@link SmartMotionMonitorBlock} carrying the
 * position, axis and I/O flags of this element.
 *
 */
public class MotionMonitoringElement extends AbstractSmartConfigBlock {

    private static final Logger logger = LoggerFactory.getLogger(MotionMonitoringElement.class);
    private static final int INPUT_SIZE = 8;
    private static final int OUTPUT_SIZE = 10;
    public static final short MODULE_ID = 132;
    private static String internalBlockName = "SMART_MOTION_MONITORING";

    private TrackMonitoringConfig _configurationData;
    private EncoderConfiguration _userDefinedUnitData;

    /**
     * Create a generic Motion Monitoring element from the supplied values.
     *
     * @param x the x position of the block
     * @param y the y position of the block
     * @param axis the axis number for this motion monitoring block
     * @param relativeHardwarePosition the hardware positon during block layout
     */
    public MotionMonitoringElement(byte x, int y, byte axis, byte relativeHardwarePosition) {
        super(x, y, axis, relativeHardwarePosition);
    }
    
    /**
     * Create a generic Motion Monitoring element with a given block manager
     * @param blockManager the blockmanager to associate this block with
     * @param x the x position of the block
     * @param y the y position of the block
     * @param axis the axis number for this motion monitoring block
     * @param relativeHardwarePosition the hardware positon during block layout
     */
    protected MotionMonitoringElement(BlockWorkspace blockManager, byte x, int y, byte axis, byte relativeHardwarePosition) {
        super(blockManager, x, y, axis, relativeHardwarePosition);
    }

    /**
     * Create a generic Motion Monitoring element with a given block manager from the supplied byte arrays.
     * @param blockManager the blockmanager to associate this block with
     * @param bytes the table configuration bytes for this block
     * @param extraBytes the extra bytes for this block
     */
    
    protected MotionMonitoringElement(BlockWorkspace blockManager,byte[] bytes, byte[] extraBytes) {
        super(blockManager,bytes,extraBytes);
    }

  /**
   * Create a new block representing the same type as this using the supplied BlockManager for the generics underlying implementation
   * @param blockManager the new blockmanager to associate the block with
   * @param bytes the table configuration bytes for the block
   * @param extraBytes the extra bytes for the block
   * @return the cloned tableblock
   */
  @Override
  protected TableBlock2 cloneBlock(BlockWorkspace blockManager,byte[] bytes, byte[] extraBytes) {
    // Cloning returns a SmartMotionMonitorBlock, not another MotionMonitoringElement. The generic
    // element only serves as a source of values.
    return createGenericMotionMonitoringElement(new MotionMonitoringElement(blockManager,bytes, extraBytes),blockManager);
  }
  
    /**
     * Converts a generic element into a SmartMotionMonitorBlock. A null manager falls back to the
     * main program's block manager. The element gets the same manager as the new block before any
     * of its fields are read.
     */
    private SmartMotionMonitorBlock createGenericMotionMonitoringElement(MotionMonitoringElement motionElement,BlockWorkspace blockManager){
      if (null == blockManager){
        // fall back to the block manager of the main program
        blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
      }
      motionElement.setBlockManager(blockManager);
      SafetyBlockType internalType = motionElement.getBlockType();
      byte x = motionElement.getX();
      int y = motionElement.getY();
      byte axis = motionElement.getAxis();
      byte relativeHardwarePosition = motionElement.getRelativeHardwarePosition();
      SmartMotionMonitorBuilder builder = SmartMotionMonitorBlock.createBuilder(internalType, x, y, axis, relativeHardwarePosition);
      builder.blockManager(blockManager);
      SmartMotionMonitorBlock smartMotionElement = builder.build();
      // The builder only receives type, position and axis. The input and output flags must be
      // copied after build, or the new block keeps the builder's defaults.
      smartMotionElement.setIOFlagsToGenericBlock(motionElement);
      return smartMotionElement;
}

  @Override
    public int getPhysicalInputSize() {
        // The input size grows with the additional physical bytes, e.g. 8 fixed plus 2 additional
        // gives 10.
        return INPUT_SIZE+getAdditionalPhysicalBytesSizeForInput();
    }

    @Override
    public int getPhysicalOutputSize() {
        return OUTPUT_SIZE;
    }

    
    
    @Override
    public short getPhysicalModuleID(){
        return MODULE_ID;
    }
    
    @Override
    public String getInternalBlockName(){
        return internalBlockName;
    }


    @Override
    public boolean isSSMElement()
    {
        return false;
    }

    public boolean isSDIInputEnabled() {
        return isInputAvailable((byte) 1);
    }

    public boolean isSDIPositiveOutputEnabled() {
        return isOutputAvailable((byte) 1);
    }

    public boolean isSDINegativeOutputEnabled() {
        return isOutputAvailable((byte) 2);
    }

    private void enableSDIInput() {
        enableInput((byte) 1);
    }

    private void disableSDIInput() {
        disableInput((byte) 1);

    }

    private void disableSOSInput() {
        disableInput((byte) 2);

    }

    private void enableSOSInput() {
        enableInput((byte) 2);

    }

    private void disableSDIPOSOuput() {
        disableOutput((byte) 1);

    }

    private void enableSDIPOSOutput() {
        enableOutput((byte) 1);

    }

    private void disableSDINEGOutput() {
        disableOutput((byte) 2);

    }

    private void enableSDINEGOutput() {
        enableOutput((byte) 2);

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
     * configData must not be null, because setIOEnablement dereferences it immediately.
     */
    public void setSmartMotionConfigurationData(TrackMonitoringConfig configData) {
        this._configurationData = configData;
        this.setIOEnablement();
    }

    /**
     * Every input and output is explicitly set on or off on each call, so a new configuration
     * fully replaces the previous I/O state. Input 1 is SDI and input 2 is SOS. Output 1 is SDI
     * positive, output 2 is SDI negative, output 3 is SOS and output 4 is SSR.
     */
    private void setIOEnablement() {

        // The SDI input is needed if either direction is monitored. Each direction output then
        // follows only its own flag.
        if (this._configurationData.isNegativeDirectionEnabledForSDI() || this._configurationData.isPositiveDirectionEnabledForSDI()) {
            this.enableSDIInput();
            if (this._configurationData.isNegativeDirectionEnabledForSDI()) {
                this.enableSDINEGOutput();
            } else {
                this.disableSDINEGOutput();
            }
            if (this._configurationData.isPositiveDirectionEnabledForSDI()) {
                this.enableSDIPOSOutput();
            } else {
                this.disableSDIPOSOuput();
            }
        } else {
            this.disableSDIInput();
            this.disableSDIPOSOuput();
            this.disableSDINEGOutput();
        }

        if (this._configurationData.isMonitoringEnabledForSOS()) {
            this.enableSOSInput();
            this.enableSOSOutput();
        } else {
            this.disableSOSInput();
            this.disableSOSOutput();
        }

        // Range monitoring switches only output 4; it has no input of its own.
        if (this._configurationData.isRangeMonitoringEnabled()) {
            this.enableSSROutput();
        } else {
            this.disableSSROutput();
        }
    }

    /**
     * A disabled input is marked with -1, while a disabled output is marked with 1. The two marker
     * values are not interchangeable.
     */
    private void disableInput(byte value) {
        this.setByteInput(value, (byte) 0, (byte) -1);
    }

    private void enableInput(byte input) {
        // An input that is already available is left untouched. Only an unavailable one is
        // rewritten with 0.
        if (this.isInputAvailable(input)) {
            return;
        }
        this.setByteInput(input, (byte) 0, (byte) 0);
    }

    private void disableOutput(byte output) {
        this.setByteOutput(output, (byte) 0, (byte) 1);
    }

    private void enableOutput(byte output) {
        // An output that is already available is left untouched. Only an unavailable one is
        // rewritten with 0.
        if (this.isOutputAvailable(output)) {
            return;
        }
        this.setByteOutput(output, (byte) 0, (byte) 0);
    }

    public TrackMonitoringConfig getSmartMotionConfiguration() {
        return this._configurationData;
    }

    @Override
    public byte[] getSmartConfigBytestreamForBlock() {
        // Requires a configuration set through setSmartMotionConfigurationData; otherwise this
        // throws a NullPointerException.
        return this._configurationData.getConfigByteSteam(this.getAxis());
    }

    public byte[] getUserDefinedUnitsDataByteStreamForBlock() {
        // Without user-defined unit data an empty array is returned, never null.
        if (_userDefinedUnitData == null) {
            return ByteStreamUtils.EMPTY_BYTES;
        } else {
            return this._userDefinedUnitData.getConfigByteStream();
        }
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.MOTION_MONITORING_BLOCK;
    }

}

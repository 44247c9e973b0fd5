package com.dravera.ie.mpnoz.blocks5;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.config.SpeedLimitConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generic version of Safe Speed Monitoring block.
 * <p>
 * Cloning this block creates a {@link SafeSpeedMonitorBlock} carrying the
 * position, axis, SSM select value and I/O flags of this element.
 *
 */
public class SafeSpeedMonitoringElement extends AbstractSmartConfigBlock
{

  private static final Logger logger = LoggerFactory.getLogger(SafeSpeedMonitorBlock.class);

    private static final int NO_BLOCK_OFFSET = 0;
  private static final int INPUT_SIZE = 8;
  public static final short MODULE_ID = 133;
  
  private static final byte SSM_SELECT_INDEX = 3;// the byte index for the ssm select value
  private static final byte SPEED_LIMIT_5_TO_8_VALUE = 4;
  public static final byte DISABLED_OUTPUT = (byte) -1;

  private SpeedLimitConfig _configurationData;

  /**
   * Create a generic Safe Speed Monitoring element from the supplied values.
   *
   * @param x the x position of the block
   * @param y the y position of the block
   * @param axis the axis number for this safe speed monitoring block
   * @param relativeHardwarePosition the hardware positon during block layout
   */
  public SafeSpeedMonitoringElement(byte x, int y, byte axis, byte relativeHardwarePosition)
  {
    super(x, y, axis, relativeHardwarePosition);
  }

    /**
     * Create a generic Safe Speed Monitoring element from the supplied values.
     *
     * @param manager the associated block manager
     * @param x the x position of the block
     * @param y the y position of the block
     * @param axis the axis number for this safe speed monitoring block
     * @param relativeHardwarePosition the hardware positon during block layout
     */
    protected SafeSpeedMonitoringElement(BlockWorkspace manager, byte x, int y, byte axis, byte relativeHardwarePosition)
    {
        super(manager, x, y, axis, relativeHardwarePosition);
    }

    /**
     * Create a generic Safe Speed Monitoring element from the supplied values.
     *
     * @param manager the associated block manager
     * @param bytes the table byte arrayfor the block to be created
     * @param extraBytes the extra bytes for the block
     */
    protected SafeSpeedMonitoringElement(BlockWorkspace manager, byte[] bytes, byte[] extraBytes)
    {
        super(manager, bytes, extraBytes);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace manager, byte[] bytes, byte[] extraBytes)
    {
        // Cloning returns a SafeSpeedMonitorBlock built from a temporary generic element.
        return createGenericSafeSpeedMonitoringElement(new SafeSpeedMonitoringElement(manager, bytes, extraBytes), manager);
    }

    private SafeSpeedMonitorBlock createGenericSafeSpeedMonitoringElement(SafeSpeedMonitoringElement speedElement, BlockWorkspace blockManager)
    {
        if (null == blockManager)
        {
            // fall back to the block manager of the main program
            blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        }
        speedElement.setBlockManager(blockManager);
        SafetyBlockType internalType = speedElement.getBlockType();
        byte x = speedElement.getX();
        int y = speedElement.getY();
        byte relativeHardwarePosition = speedElement.getRelativeHardwarePosition();
        byte axis = speedElement.getAxis();
        // The SSM select value lives at index 3 of the table byte stream. The builder does not
        // take it, so it is copied onto the new block after build.
        byte ssmSelectValue = speedElement.getSSMSelectByte();
        SafeSpeedMonitorBlockBuilder builder = SafeSpeedMonitorBlock.createBuilder(internalType, x, y, axis, relativeHardwarePosition);
        builder.blockManager(blockManager);
        SafeSpeedMonitorBlock smartMotionElement = builder.build();
        smartMotionElement.setSSMSelect(ssmSelectValue);
        // The I/O flags are copied after build, so the builder's defaults do not survive.
        smartMotionElement.setIOFlagsToGenericBlock(speedElement);
        return smartMotionElement;
    }

    @Override
    public int getPhysicalInputSize()
    {
        // There is no fixed block part. The size is the additional bytes plus one, e.g. 3
        // additional bytes give 4.
        return NO_BLOCK_OFFSET+getAdditionalPhysicalBytesSizeForInput()+1;
    }

    @Override
    public int getPhysicalOutputSize()
    {
        return INPUT_SIZE;
    }

    @Override
    public short getPhysicalModuleID()
    {
        return MODULE_ID;
    }

    @Override
    public boolean isSSMElement()
    {
        return true;
    }

    public void enableSSM_0_Output()
    {
        enableOutput((byte) 0);
    }

    public void disableSSM_0_Output()
    {
        disableOutput((byte) 0);
    }

    public void enableSSM_1_Output()
    {
        enableOutput((byte) 1);
    }
    
    public void disableSSM_1_Output()
    {
        disableOutput((byte) 1);
    }

    public void enableSSM_2_Output()
    {
        enableOutput((byte) 2);
    }
    
    public void disableSSM_2_Output()
    {
        disableOutput((byte) 2);
    }

    public void enableSSM_3_Output()
    {
        enableOutput((byte) 3);
    }
    
    public void disableSSM_3_Output()
    {
        disableOutput((byte) 3);
    }

    /**
     * An output that is already available is left untouched. Only an unavailable one is rewritten
     * with 0.
     */
    private void enableOutput(byte output)
    {
        if (this.isOutputAvailable(output))
        {
            return;
        }
        this.setByteOutput(output, (byte) 0, (byte) 0);
    }

    private void disableOutput(byte output)
    {
        // A disabled output is marked with 1.
        this.setByteOutput(output, (byte) 0, (byte) 1);
    }

    public void setSSMSelect(byte select)
    {
        // Writes directly into the table byte stream at SSM_SELECT_INDEX. Cloning reads the value
        // back from the same index.
        this.setTableByteStreamIndex(SSM_SELECT_INDEX, select);
    }
    
    public byte getSSMSelectByte()
    {
        return this.getTableByteStreamIndex(SSM_SELECT_INDEX);
    }

    public void setSafeSpeedMonitoringConfiguration(SpeedLimitConfig configData)
    {
        this._configurationData = configData;
        // configData must not be null, because setIOEnablement dereferences it immediately.
        this.setIOEnablement();
    }

    public SpeedLimitConfig getSafeSpeedMonitoringConfiguration()
    {
    	return this._configurationData;
    }
    
    /**
     * Speed limits 1 to 4 drive outputs 0 to 3, offset by one. Each output is set on or off on
     * every call, so the previous state does not carry over. Limits beyond 4 switch no output
     * here.
     */
    private void setIOEnablement()
    {
        if (this._configurationData.isSpeedLimit_1_Active()) { 
            this.enableSSM_0_Output();
        } else {
        	this.disableSSM_0_Output();
        }
        if (this._configurationData.isSpeedLimit_2_Active()) {
            this.enableSSM_1_Output();
        } else {
        	this.disableSSM_1_Output();
        }
        if (this._configurationData.isSpeedLimit_3_Active()) {
            this.enableSSM_2_Output();
        } else {
        	this.disableSSM_2_Output();
        }
        if (this._configurationData.isSpeedLimit_4_Active()) {
            this.enableSSM_3_Output();
        } else {
        	this.disableSSM_3_Output();
        }
    }

    /**
     * The SSM select byte decides, through isBitSet with SPEED_LIMIT_5_TO_8_VALUE, whether the
     * configuration stream is built for speed limits 5 to 8.
     */
    private boolean isSpeedLimit5To8Set()
    {
        return ByteStreamUtils.isBitSet(this.getSSMSelectByte(), SPEED_LIMIT_5_TO_8_VALUE);
    }
    
    @Override
    public byte[] getSmartConfigBytestreamForBlock()
    {
        // The stream depends on both the axis and the current SSM select byte. A configuration
        // must have been set first, or this throws a NullPointerException.
        return this._configurationData.getConfigByteSteam(this.getAxis(), isSpeedLimit5To8Set());
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.SAFE_SPEED_MONITORING_BLOCK;
    }

    @Override
    public String getInternalBlockName()
    {
        // The internal name is taken from SafeSpeedMonitorBlock, so both types report the same
        // name.
        return SafeSpeedMonitorBlock.ERROR_DISPLAY_BLOCK_NAME;
    }

}

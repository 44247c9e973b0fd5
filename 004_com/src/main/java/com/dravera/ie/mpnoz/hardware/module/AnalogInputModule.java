/*
 * Describes an analog input expansion module that sits on the left-hand side. Its main job is
 * `verifyHWModuleConsistency`, which checks the module's stored configuration bytes against the
 * analog function blocks placed at the module's relative position. Configuration data comes from
 * one of two builders: `createDefaultHWConfigData` makes a default set, and `setupHWConfigData`
 * decodes bytes that are passed in. Either way the result lands in the inherited
 * `_hwConfigurationData`, which the consistency check later reads through `getConfigData()`. The
 * module also lists its analog input names and builds a visualisation model in which inputs are
 * Int16 variables and outputs are Boolean variables.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.hardware.AnalogInputConfig;
import com.dravera.ie.mpnoz.hardware.AnalogValueCodec;
import com.dravera.ie.mpnoz.hardware.ModuleConfigurationStore;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.visu.generators.OPCPathAdapter;
import com.dravera.ie.visu.model.ModelFactory;
import com.dravera.ie.visu.model.OPCType;
import com.dravera.ie.visu.model.PNOZModule;
import com.dravera.ie.visu.model.PNOZVariable;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class AnalogInputModule extends AbstractHardwareModule implements ReusableInputProvider, AnalogInputProvider, LeftHandSideModule {
  private static final Logger        LOGGER            = LoggerFactory.getLogger(AnalogInputModule.class);

  private static final long          serialVersionUID  = 8282200938940678344L;

  /**
   * Lazily created shared instance that `getInstance` hands out.
   */
  private static AnalogInputModule instance;

  public AnalogInputModule() {
    // The first argument, `(byte) 0xb8`, is -72 as a signed byte. The consistency check expects
    // this same value at configuration byte 2.
    super((byte) 0xb8, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0);
  }

  /**
   * Creates the shared instance on the first call and returns that same object on every later
   * call.
   */
  public static HardwareModule2 getInstance() {
    if (instance == null)
      instance = new AnalogInputModule();

    return instance;
  }

  /**
   * Passes every count straight to the superclass. The description and unit text are accepted here
   * but never used.
   */
  public AnalogInputModule(final byte varUniqueType, final String varDescription, final String varUnitText, final int varInputs, final int varOutputs,
      final int varFeedbacks, final int varJumperSettings, final int varIndexes, final int varSubnets, final int varAuxiliaries, final int varSubmodules,
      final int varLogicFields, final int varFunctionFields)
  {
    super(varUniqueType, varInputs, varOutputs, varFeedbacks, varJumperSettings, varIndexes, varSubnets, varAuxiliaries, varSubmodules, varLogicFields,
        varFunctionFields);
  }

  @Override
  public int getVersion() {
    return 1;
  }

  @Override
  public String getVersionString() {
    return "v1.1";
  }

  @Override
  public byte getUniqueType() {
    return 14;
  }

  @Override
  public ModuleType getModuleType() {
    return ModuleType2.MXP_ANALOG_MODULE_TYPE;
  }

  @Override
  public FeatureVersions getVersionInformationManager() {
    return null;
  }

  public byte getIOType() {
    return 0;
  }

  @Override
  public boolean isLHSExpansionModule() {
    return true;
  }

  @Override
  public List<String> getSafeInputsFromHardwareList(boolean upgrade, boolean in, boolean out) {
    // Ignores all three flags and returns the shared `ByteStreamUtils.stringList`.
    return ByteStreamUtils.stringList;
  }
  
  @Override
  public boolean isReusableInput(final String seID, final boolean upgrade) {
    return false;
  }

  /**
   * The codec first builds the configuration without a byte stream (null), then the default bytes
   * are generated and set on it. Only after that is it stored, so `_hwConfigurationData` never
   * holds a half-built object.
   */
  @Override
  public void createDefaultHWConfigData() {
    final byte hwPosition = getRelativePosition();

    AnalogInputConfig aiHWConfig = AnalogValueCodec.createAnalogInput(_hwMgr, null, hwPosition);

    // And set in the config data property
    aiHWConfig.setConfigurationDataBS(aiHWConfig.createDefaultConfigurationData());
    _hwConfigurationData = aiHWConfig;

  }

  /**
   * Replaces any existing configuration with one decoded from the given bytes for this module's
   * relative position.
   */
  @Override
  public void setupHWConfigData(byte[] moduleConfiguration) {
    _hwConfigurationData = AnalogValueCodec.createAnalogInputBase(_hwMgr, moduleConfiguration, getRelativePosition());
  }


  /**
   * Each failed rule builds a message from the shared prefix, shows it through the table manager
   * and logs it with the PILZ_FATAL marker. The method then returns false, so only the first
   * problem is reported. It returns true only when every applicable rule passes.
   */
  @Override
  public boolean verifyHWModuleConsistency() {
    final byte hwPosition = getRelativePosition();
    StringBuilder startMsg = new StringBuilder();
    startMsg.append("[AnalogConsistencyCheck] Analog HW at position: ");
    startMsg.append(hwPosition);
    startMsg.append(". Problem :");
    ModuleConfigurationStore config = getConfigData();
    // This type check must come first, because the offset checks further down cast `config` to
    // `AnalogInputConfig`.
    if (!(config instanceof AnalogInputConfig)) {
      StringBuilder msg = new StringBuilder(startMsg);
      msg.append(" Configuration data at position: ").append(hwPosition).append(" is not of type IAnalogModuleConfigurationData");
      _hwMgr.getTableManager().setMessage(msg.toString());
      LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), msg.toString());
      return false;
    }

    byte[] configData = config.getConfigurationByteStream(true);

    // The expected length comes from the first two bytes of the `DEFAULT_INPUT_CONFIG_A` template,
    // read as an unsigned short.
    int expectedBytes = ByteStreamUtils.bytesToUnsignedShort(AnalogInputConfig.DEFAULT_INPUT_CONFIG_A[0], AnalogInputConfig.DEFAULT_INPUT_CONFIG_A[1]);
    // check the length of the configuration data
    if (configData.length != expectedBytes) {
      StringBuilder msg = new StringBuilder(startMsg);
      msg.append(" Number of bytes should be : ").append(expectedBytes).append(" but it's : ").append(configData.length);
      _hwMgr.getTableManager().setMessage(msg.toString());
      LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), msg.toString());
      return false;
    }

    // check module id is set
    if (configData[2] != -72) {
      StringBuilder msg = new StringBuilder(startMsg);
      msg.append(" Analog Module ID at position: ").append(2).append(" should be : ")
          .append(-72).append(" but it's :").append(configData[2]);
      _hwMgr.getTableManager().setMessage(msg.toString());
      LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), msg.toString());
      return false;
    }

    // The block list may be null or empty, and both cases are treated as "no blocks".
    List<AnalogBlock> myABlocks = _hwMgr.getTableManager().getBlockManager().getAnalogBlocksPerHardwarePosition(hwPosition);

    if (myABlocks == null || myABlocks.size() == 0) {
      // no blocks to check with, so everything from the configBytes at index 8 up should be zero
      for (int i = 8; i < configData.length; i++) {
        if (configData[i] != 0) {
          StringBuilder msg = new StringBuilder(startMsg);
          msg.append(" Byte at index : ").append(i).append(" should be zero but it's : ").append(configData[i]);
          _hwMgr.getTableManager().setMessage(msg.toString());
          LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), msg.toString());
          return false;
        }
      }
    } else {
      // check tolerance, plausibility and input offsets against the inputs used by the function blocks
      byte twoBlockInputCombo = myABlocks.get(0).getInputUsed();
      // Only a list of exactly two blocks takes this path. Lists of one, or of three or more, fall
      // to the else branch, where only the first block's input is examined.
      if (myABlocks.size() == 2) {
        byte thisFBInput = myABlocks.get(1).getInputUsed();
        // with two blocks neither of them may use both inputs
        if (twoBlockInputCombo == 2 || thisFBInput == 2) {
          StringBuilder msg = new StringBuilder(startMsg);
          msg.append(" Two blocks have been configured for this module so input type for the blocks cannot be INPUT_ZERO_AND_ONE_USED.");
          _hwMgr.getTableManager().setMessage(msg.toString());
          LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), msg.toString());
          return false;
        }
        // Byte 8 is read as the tolerance, and bytes 9 and 10 as the plausibility/tolerance pair
        // checked next.
        byte tolerance = configData[8];
        if (tolerance != 0) {
          StringBuilder msg = new StringBuilder(startMsg);
          msg.append(" Two blocks have been configured for this module but tolerance/ plausibilty are also set, which isn't valid");
          _hwMgr.getTableManager().setMessage(msg.toString());
          LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), msg.toString());
          return false;
        }
        // check contents of internal 2 byte array
        byte[] plausAndTol = new byte[] { configData[9], configData[10] };
        if (!ByteStreamUtils.bytesEqualNullSafe(plausAndTol, AnalogInputConfig.ZERO_TWO_BYTES)) {
          StringBuilder msg = new StringBuilder(startMsg);
          msg.append(" Two blocks have been configured for this module but tolerance/ plausibilty are also set, which isn't valid");
          _hwMgr.getTableManager().setMessage(msg.toString());
          LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), msg.toString());
          return false;
        }
        // now check the offsets
        byte[] inputZeroOffset = ((AnalogInputConfig) config).getInputZeroOffset();
        if (!ByteStreamUtils.bytesEqualNullSafe(inputZeroOffset, AnalogInputConfig.DEFAULT_RANGE_BYTES)) {
          StringBuilder msg = new StringBuilder(startMsg);
          msg.append(" Two blocks have been configured for this module so both offsets for these input configurations need to be set.");
          _hwMgr.getTableManager().setMessage(msg.toString());
          LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), msg.toString());
          return false;
        }
        byte[] inputOneOffset = ((AnalogInputConfig) config).getInputOneOffset();
        if (!ByteStreamUtils.bytesEqualNullSafe(inputOneOffset, AnalogInputConfig.DEFAULT_OFFSET_BYTES)) {
          StringBuilder msg = new StringBuilder(startMsg);
          msg.append(" Two blocks have been configured for this module so both offsets for these input configurations need to be set.");
          _hwMgr.getTableManager().setMessage(msg.toString());
          LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), msg.toString());
          return false;
        }
      } else {
        // otherwise the input type of the first block decides the expected settings
        if (twoBlockInputCombo == 2) {
          byte tolerance = configData[8];
          if (tolerance == 0) {
            StringBuilder msg = new StringBuilder(startMsg);
            msg.append(" Both inputs have been set for this block so tolerance and plausability").append("both need to be set but they are not.");
            _hwMgr.getTableManager().setMessage(msg.toString());
            LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), msg.toString());
            return false;
          }
          // check contents of internal 2 byte array
          byte[] plausAndTol = new byte[] { configData[9], configData[10] };
          // The test is reversed compared with the two-block case: here, matching the zero pair is
          // the failure.
          if (ByteStreamUtils.bytesEqualNullSafe(plausAndTol, AnalogInputConfig.ZERO_TWO_BYTES)) {
            StringBuilder msg = new StringBuilder(startMsg);
            msg.append(" Both inputs have been set for this block so tolerance and plausability").append("both need to be set but they are not.");
            _hwMgr.getTableManager().setMessage(msg.toString());
            LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), msg.toString());
            return false;
          }
          // now check the offsets
          byte[] inputOneOffset = ((AnalogInputConfig) config).getInputOneOffset();
          if (!ByteStreamUtils.bytesEqualNullSafe(inputOneOffset, AnalogInputConfig.UNSET_PAIR_BYTES)) {
            StringBuilder msg = new StringBuilder(startMsg);
            msg.append(" Plausability is on so only input 0 should be used for config data");
            msg.append("but input 1 offset is not default, and it should be.");
            _hwMgr.getTableManager().setMessage(msg.toString());
            LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), msg.toString());
            return false;
          }
        } else {
          // check that the offsets match the single input in use
          if (twoBlockInputCombo == 0) {
            byte[] inputZeroOffset = ((AnalogInputConfig) config).getInputZeroOffset();
            if (!ByteStreamUtils.bytesEqualNullSafe(inputZeroOffset, AnalogInputConfig.DEFAULT_RANGE_BYTES)) {
              StringBuilder msg = new StringBuilder(startMsg);
              msg.append(" Only one input has been set for this block but the offets are incorrect.");
              _hwMgr.getTableManager().setMessage(msg.toString());
              LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), msg.toString());
              return false;
            }
            byte[] inputOneOffset = ((AnalogInputConfig) config).getInputOneOffset();
            if (!ByteStreamUtils.bytesEqualNullSafe(inputOneOffset, AnalogInputConfig.UNSET_PAIR_BYTES)) {
              StringBuilder msg = new StringBuilder(startMsg);
              msg.append(" Only one input has been set for this block but the offets are incorrect.");
              _hwMgr.getTableManager().setMessage(msg.toString());
              LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), msg.toString());
              return false;
            }

          } else if (twoBlockInputCombo == 1) {
            // now check the offsets
            byte[] inputOneOffset = ((AnalogInputConfig) config).getInputOneOffset();
            if (!ByteStreamUtils.bytesEqualNullSafe(inputOneOffset, AnalogInputConfig.DEFAULT_OFFSET_BYTES)) {
              StringBuilder msg = new StringBuilder(startMsg);
              msg.append(" Only one input has been set for this block but the offets are incorrect.");
              _hwMgr.getTableManager().setMessage(msg.toString());
              LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), msg.toString());
              return false;
            }
            byte[] inputZeroOffset = ((AnalogInputConfig) config).getInputZeroOffset();
            if (!ByteStreamUtils.bytesEqualNullSafe(inputZeroOffset, AnalogInputConfig.UNSET_BYTES)) {
              StringBuilder msg = new StringBuilder(startMsg);
              msg.append(" Only one input has been set for this block but the offets are incorrect.");
              _hwMgr.getTableManager().setMessage(msg.toString());
              LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), msg.toString());
              return false;
            }
          }
          // following is for one block, always check this
          byte tolerance = configData[8];
          if (tolerance != 0) {
            StringBuilder msg = new StringBuilder(startMsg);
            msg.append(" Only one input has been set for this block but plausiblity and tolerance are not defaults, and they should be.");
            _hwMgr.getTableManager().setMessage(msg.toString());
            LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), msg.toString());
            return false;
          }
          byte[] plausAndTol = new byte[] { configData[9], configData[10] };
          if (!ByteStreamUtils.bytesEqualNullSafe(plausAndTol, AnalogInputConfig.ZERO_TWO_BYTES)) {
            StringBuilder msg = new StringBuilder(startMsg);
            msg.append(" Only one input has been set for this block but plausiblity and tolerance are not defaults, and they should be.");
            _hwMgr.getTableManager().setMessage(msg.toString());
            LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), msg.toString());
            return false;
          }
        }
      }

    }

    // Reached only when the bytes are consistent with either no blocks, two blocks or one block.
    return true;
  }
  
   

  @Override
  public MigrationStatus canMigrateTo(final BaseModuleType nType) {
    // This module never reports any migration support, whatever the target type.
    return MigrationStatus.UNSUPPORTED;
  }

  @Override
  public ModuleCategory getModulePositionCategory() {
    return ModuleCategory.LEFT_HAND_SIDE;
  }

  @Override
  public List<String> getAnalogInputs() {
    // create a list of all the analog inputs for this module
    List<String> retList = new ArrayList<>();
    // equipment id
    final String eID = getEquipmentId();
    
    int safe = getSafeInputAmount();
    
    for (int i = 0; i < safe; i++) {
      // `sharedBuilder` is an inherited field that is reused between calls. It is emptied before
      // each name, and `toString` captures the name before the next pass overwrites the builder.
      retList.add(sharedBuilder.delete(0, sharedBuilder.length()).append(eID).append(".i").append(i).toString());
    }
    return retList;
  }

  @Override
  public PNOZModule createVisuModule(HardwareConfiguration hwConf, String pilzCaseNumber, OPCPathAdapter opcPathFactory) {
    // The module's name comes from the hardware type, and its position comes from the path
    // adapter.
    PNOZModule m = ModelFactory.eINSTANCE.createPNOZModule();
    m.setName(getHardwareType());
    m.setEquipmentId(getEquipmentId());
    m.setPosition(opcPathFactory.getPosition());

    // Both OPC type objects are created fresh on each call and shared by all variables of this
    // module model.
    OPCType boolType = ModelFactory.eINSTANCE.createOPCType();
    boolType.setDataType("Boolean");
    boolType.setName("booleantype");

    OPCType int16Type = ModelFactory.eINSTANCE.createOPCType();
    int16Type.setDataType("Int16");
    int16Type.setName("int16type");

    // Inputs become Int16 variables. Each equipment id is the translated key for the IO part that
    // `hwConf` derives from the IO name.
    for (String io : getInputsForVisu()) {
      PNOZVariable v = ModelFactory.eINSTANCE.createPNOZVariable();
      v.setDataType(int16Type);
      v.setEquipmentId(getIOEquipmentIdTransKey(hwConf.getIOPartFromIOName(io)));
      v.setName(io);
      v.setOpcName(opcPathFactory.inputToOPCPath(io));
      m.getVariables().add(v);
      
    }

    // Outputs follow the same pattern as inputs, but are typed Boolean and use the adapter's
    // output path.
    for (String io : getOutputsForVisu()) {
      PNOZVariable v = ModelFactory.eINSTANCE.createPNOZVariable();
      v.setDataType(boolType);
      v.setEquipmentId(getIOEquipmentIdTransKey(hwConf.getIOPartFromIOName(io)));
      v.setName(io);
      v.setOpcName(opcPathFactory.outputToOPCPath(io));
      m.getVariables().add(v);
    }

    return m;
  }
}

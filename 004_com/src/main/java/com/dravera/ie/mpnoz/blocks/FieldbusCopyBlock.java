/*
 * Represents a fieldbus input copy block on the program table, whose single input holds an IO
 * string made of a device id, a dot and an IO part. It is built from a builder or copied from
 * another instance, and both ways fix its coupling type to fieldbus and attach a paste check. For
 * copy and paste, getCopyData collects the short and long user texts of the current IO, and
 * processCopyData rebinds the IO to the resolved module's equipment id and stores those texts as
 * translation keys. assignTempIOs moves an input whose module no longer resolves to the single
 * fieldbus module, or to the temporary value. Connections to FieldbusCopyBlock2 are refused for
 * extended fieldbus inputs outside the mBX base module family.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.blockfactory.ModuleInputBlockGenerator;
import com.dravera.ie.mpnoz.blocks2.StandardBlock;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.paste.checks.CopyModuleInputPasteCheck;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;

public class FieldbusCopyBlock extends StandardBlock implements BlockConnectivity {

  private static final long  serialVersionUID = 6914915841122970716L;

  private static final Logger logger          = LoggerFactory.getLogger(FieldbusCopyBlock.class);


  /**
   * Creates a builder for {@link FieldbusCopyBlock} objects.
   * 
   * @param blockType
   *          Specifies the type of the block to be created
   * @param x
   *          x position
   * @param y
   *          y position
   * @param name
   *          name passed to the builder
   * @return builder
   */
  public static FieldbusInputBlockBuilder createBuilder(SafetyBlockType blockType, int x, int y, String name) {
    return new FieldbusInputBlockBuilder(blockType, x, y, name);

  }


  /**
   * Takes position, IO counts, input and block manager from the builder, then fixes the coupling
   * type and paste rule the same way the copy constructor does.
   */
  FieldbusCopyBlock(FieldbusInputBlockBuilder builder) {
    super();
    _blockType = builder._blockType;
    _input = builder._input;
    _numInputs = builder._numInputs;
    _numOutputs = builder._numOutputs;
    _xPos = builder._x;
    _yPos = builder._y;
    setBlockManager(builder._blockManager);
    setDefaultIOData();

    initCouplingType();
    setPasteRule();
  }


  private void initCouplingType() {
    setCouplingType(ConnectionKind.FIELDBUS);
  }


  private void setPasteRule() {
    setPasteRule(new CopyModuleInputPasteCheck(this));
  }


  @Override
  public TableBlock2 getCloneOfBlock(BlockWorkspace newParent) {
    // The clone ignores newParent and keeps this block's block manager.
    return new FieldbusCopyBlock(this);
  }


  @Override
  protected TableBlock2 cloneBlock(BlockWorkspace newParent, byte[] xReference, byte[] yReference) {
    // The reference arrays are ignored; the result is the same as getCloneOfBlock.
    return new FieldbusCopyBlock(this);
  }


  /**
   * The byte and int output ranges and both negation arrays are copied element by element, so
   * later edits to the clone do not change the source. The input, unique id and block manager are
   * assigned directly.
   */
  protected FieldbusCopyBlock(FieldbusCopyBlock other) {
    super();
    this._blockType = other._blockType;
    this._xPos = other._xPos;
    this._yPos = other._yPos;
    setEquipmentIdAndTranslationKey(other.getEquipmentId(), other.getEquipmentIdTranslationKey());
    setLocationDescription(other.getLocationDescription());
    setLocationDescTranslationKey(other.getLocationDescTranslationKey());

    this.setBlockManager(other.getBlockManager());
    this._input = other._input;
    this._numInputs = other._numInputs;
    this._numOutputs = other._numOutputs;

    _byteOutputList = other._byteOutputList.stream().map(r -> new Range2<>(r)).collect(Collectors.toList());
    _intOutputList = other._intOutputList.stream().map(r -> new Range2<>(r)).collect(Collectors.toList());
    _uniqueId = other._uniqueId;

    inputNegation = Arrays.copyOf(other.inputNegation, other.inputNegation.length);
    outputNegation = Arrays.copyOf(other.outputNegation, other.outputNegation.length);

    // Besides the copied array, negation of output 0 is applied again through the setter.
    if (other.isOutputNegated((byte) 0)) {
      setOutputNegated((byte) 0);
    }

    setCouplingType(other.getCouplingType());

    setPasteRule();
  }


  @Override
  public boolean setPosition(int x, int y, boolean onPaste) {
    _xPos = x;
    _yPos = y;
    // Only a virtual copy module block that is being pasted makes the standard block data be
    // sorted by y position again. A plain move just stores the coordinates, and the method returns
    // true in every case.
    if (isVirtualCopyModuleBlock() && onPaste) {
      blockManager.getStandardBlockDataManager().sortByYPos();
    }
    return true;
  }


  @Override
  public ConnectionType2 getConnectionTypeOnOutput(byte outputNum) {
    // Every output reports STANDARD_ONLY, whatever outputNum is.
    return ConnectionType2.STANDARD_ONLY;
  }


  @Override
  public String getInternalBlockName() {
    // The result is "GENERIC-ICopy Fieldbus: " followed by the physical block name.
    final StringBuilder sb = new StringBuilder("GENERIC-");
    sb.append("ICopy Fieldbus: ").append(getPhysicalBlockName());
    return sb.toString();
  }


  @Override
  public List<Object> getCopyData(TableBlock2 source) {
    // Order matters: index 0 holds the short text and index 1 the long text, and processCopyData
    // reads them back at those indexes as equipment id and location description.
    final List<Object> copyData = new ArrayList<Object>();
    final String currentIO = getIOString();

    copyData.add(getBlockManager().getTableManager().getShortIOUserTextForIO(currentIO));
    copyData.add(getBlockManager().getTableManager().getLongIOUserTextForIO(currentIO));

    return copyData;
  }


  @Override
  public boolean processCopyData(List<Object> copyData, boolean doNotAssignText) {
    final String currentIO = getIOString();
    // A temporary input has no module to resolve, so the texts are left untouched.
    if (currentIO.equals(TEMP_STRING)) {
      return true; // keep temporary value, no need to look for module
    }

    final HardwareConfigManager moduleManager = getBlockManager().getTableManager().getHardwareModuleManager();
    final HardwareModuleInfo hwmod = moduleManager.getModuleFromIOString(currentIO);
    // If no module matches, the input keeps its original value.
    if (hwmod == null) {
      return true; // keep original value
    }

    // Replace the device part of the IO with the module's equipment id
    final String newId = hwmod.getEquipmentId();
    final String currentIOPart = getBlockManager().getTableManager().getIOPartFromIOName(currentIO);
    // For example, equipment id "M1" and IO part "I3" give "M1.I3".
    final String updatedIO = newId + '.' + currentIOPart;
    setInput(updatedIO);

    final LanguageDataManager ldm = LanguageDataManager.getInstance();
    final String activeLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

    final String ioname = moduleManager.getIOPartFromIOName(updatedIO);
    // With doNotAssignText set, both texts are read from the module's existing translation keys in
    // the active project language. Otherwise the pasted values replace them, a null value becoming
    // an empty string, and new translation keys are stored on the module.
    String equipmentId = ldm.getTextStringForUniqueIdAndLanguage(hwmod.getIOEquipmentIdTransKey(ioname),
        activeLanguage);
    if (!doNotAssignText) {
      equipmentId = (String) (copyData.get(0) == null ? "" : copyData.get(0));
      hwmod.setIOEquipmentIdTransKey(ioname,
          ldm.updateTranslationTable(activeLanguage, equipmentId, "-1", "C"));
    }
    String locDescription = ldm.getTextStringForUniqueIdAndLanguage(hwmod.getIOLocDescTransKey(ioname),
        activeLanguage);
    if (!doNotAssignText) {
      locDescription = (String) (copyData.get(1) == null ? "" : copyData.get(1));
      hwmod.setIOLocDescTransKey(ioname,
          ldm.updateTranslationTable(activeLanguage, locDescription, "-1", "D"));
    }

    // Both paths register the final texts for the updated IO, and the method returns true on every
    // path.
    moduleManager.addIOUserText(updatedIO, equipmentId, locDescription);
    return true;
  }


  @Override
  public boolean isModuleWithStatusForBackwardCompatability() {
    return isUninterestingModuleWithStatus();
  }


  @Override
  public boolean isNegated() {
    // The negation of the block is the negation of output 0.
    return isOutputNegated((byte) 0);
  }


  @Override
  public boolean validateConnection(TableBlock2 targetBlock, byte sourceOutputNr, byte targetInputNr) {
    // The check applies only when the target is a FieldbusCopyBlock2; any other target goes
    // straight to the superclass rule.
    if (targetBlock instanceof FieldbusCopyBlock2) {
      final HardwareConfigManager manager = getBlockManager().getTableManager().getHardwareModuleManager();

      final boolean isFbExt = manager.isExtendedFieldbusInput(getInput(), false);
      final boolean is_mBXBaseModuleFamily = manager.is_mBXBaseModuleFamily();

      if (isFbExt && !is_mBXBaseModuleFamily) {

        // A message is set with the arguments 24 and 127, and the connection is refused without
        // consulting the superclass.
        getBlockManager().getTableManager().setMessage(
            MessageFormat
                .format(
                    MPNOZResourceManager.instance().getResourceString("EXTENDED_FIELDBUS_INPUTS_TO_OUTPUTS_CONN_MSG"),
                    Integer.toString(24),
                    Integer.toString(127)));
        return false;
      }
    }
    return super.validateConnection(targetBlock, sourceOutputNr, targetInputNr);
  }


  /**
   * Drops the first character of the IO part and parses the rest, so "I12" gives 12. On a parse or
   * index failure the error is logged and 0 is returned, which a caller cannot tell apart from a
   * real 0.
   */
  public int getIOIntValue() {
    int value = 0;
    try {
      String name = getBlockManager().getTableManager().getIOPartFromIOName(getInput());
      name = name.substring(1, name.length());
      value = Integer.parseInt(name);
    } catch (final PatternSyntaxException | NumberFormatException | StringIndexOutOfBoundsException e) {

      logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
    }
    return value;
  }


  @Override
  public boolean assignTempIOs(List<String> replacedModules, boolean suppressConfirmationDialog) {
    // Returns false on every path; only the input may change.
    final String io = getInput();
    final ProgramTableManager programTableManager = getBlockManager().getTableManager();

    if (programTableManager.getModuleFromIOString(io) != null) {
      // module exists, nothing to replace
      return false;
    }

    final int fieldbusModuleCount = programTableManager.getNumDiagnosticModules();
    // With zero or several diagnostic modules, or with the FB_WITH_VIO_MODULES feature, there is
    // no single module to use, so the input becomes the temporary value.
    if ((fieldbusModuleCount == 0) || (fieldbusModuleCount > 1)
        || getBlockManager().getTableManager().isFeatureSupported(FeatureId.FB_WITH_VIO_MODULES)) {
      // no unique module to assign, fall back to the temporary value
      setInput(TEMP_STRING);
      return false;
    }

    // module does not exists so check on ports
    final String value = programTableManager.getIOPartFromIOName(io);

    // Only one diagnostic module exists
    final List<HardwareModule2> fbModuleList = programTableManager.getFieldbusCommsModules();
    // Keeps the IO part and puts the equipment id of the first fieldbus comms module in front of
    // it.
    setInput(fbModuleList.get(0).getEquipmentId().concat(".").concat(value));
    return false;
  }


  @Override
  public CopyModuleBlock getBlockForBSGenerator() {
    final ModuleInputBlockGenerator blockGenerator = new ModuleInputBlockGenerator<>();
    CopyModuleBlock blk;
    try {
      // If generation throws, the error is logged and null is returned, so callers must handle
      // null.
      blk = blockGenerator.generateBlockForBS(this);

      return blk;
    } catch (final BlockCreationException e) {
      logger.error("Unable to create block for bytestream", e);
    }
    return null;
  }


  @Override
  public boolean canMigrate(BaseModuleType newBaseModuleType) {
    // Migration is allowed to any base module type.
    return true;
  }
}

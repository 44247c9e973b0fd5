/*
 * Holds the block table of a macro editor and adds macro rules to the base manager: reserved
 * flags, limits and y positions for connector blocks, feature restrictions, and diagnostic bit
 * handling. The constructor builds the validator, a diagnostic bit manager and the restriction
 * set, which getFeatureNotAllowed filters by whether the current MacroData is open.
 * openMacroInEditor refuses macros that need a newer macro version and otherwise hands a deep EMF
 * copy to setMacroDataInEditor. updateBlock checks a macro input connector that switches between
 * safe and standard against its connected targets before the base class decides.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.translation.MacroDescriptionKeyHolder;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class manages macros and supports the following:
 * <ul>
 * <li>Macros with only open features and not closed features and vice versa.
 * <li>Macros with both open and closed features.
 * </ul>
 * 
 */
public class MacroBlockManager2 extends MacroBlockManager implements MacroDescriptionKeyHolder {
  @SuppressWarnings("hiding")
  private static final Logger logger = LoggerFactory.getLogger(MacroBlockManager2.class);

  /**
   * Low end of the reserved flag range: flags 0 to 31 are reserved, and 0xE0 to 0xFF at the top,
   * giving 32 + 32 = 64, the value of RESERVED_FLAGS.
   */
  private static final int RESERVED_FLAGS_LOW_LIMIT = 32;

  /**
   * The highest value of a flag for use in a macro.
   */
  public static final int END_OF_VALID_FLAGS = 0xDF;

  public static final int START_OF_INPUT_RESERVED_FLAGS = 13;
  public static final int START_OF_OUTPUT_RESERVED_FLAGS = 230;

  /**
   * Upper limits returned by the getMax methods; the output limit also decides
   * canDropAnotherMacroOutputConnectorBlock.
   */
  public static final int MAX_MACRO_INPUT_CONNECTOR_BLOCKS = 12;
  public static final int MAX_MACRO_OUTPUT_CONNECTOR_BLOCKS = 6;

  /**
   * Number of reserved flags for a macro.
   */
  public static final int RESERVED_FLAGS = 64;

  /** Holds a reference to the data (macro definition) for this macro. */
  public transient MacroData macroData;

  /** Instance of the utility class used to validate a macro definition. */
  private transient ProjectMacroValidator macroValidator;

  /**
   * The translation key of the macro description for displaying in program editor; used only for
   * Macro host.
   */
  private String _macroDescriptionTranslationKey;

  /**
   * Filled once in the static block with the twelve odd positions 3 to 25, as many as
   * MAX_MACRO_INPUT_CONNECTOR_BLOCKS; isMacroConnectorYposUsable checks membership.
   */
  public static ArrayList<Integer> CONNECTOR_YPOS_USABLE = new ArrayList<Integer>();
  static {
    /*
     * Populate y positions usable for connector nodes of a macro. The same positions available for
     * normal fixed configuration inputs is used.
     */
    CONNECTOR_YPOS_USABLE.add(3);
    CONNECTOR_YPOS_USABLE.add(5);
    CONNECTOR_YPOS_USABLE.add(7);
    CONNECTOR_YPOS_USABLE.add(9);
    CONNECTOR_YPOS_USABLE.add(11);
    CONNECTOR_YPOS_USABLE.add(13);
    CONNECTOR_YPOS_USABLE.add(15);
    CONNECTOR_YPOS_USABLE.add(17);
    CONNECTOR_YPOS_USABLE.add(19);
    CONNECTOR_YPOS_USABLE.add(21);
    CONNECTOR_YPOS_USABLE.add(23);
    CONNECTOR_YPOS_USABLE.add(25);
  }

  /**
   * Built by setFeaturesNotSupported at construction; getFeatureNotAllowed reads each entry's
   * supportsOpenMacro flag to decide what an open macro may still use.
   */
  protected ImmutableSet<FeatureRestriction> _MacrofeaturesNotAllowed;

  /** Needed for deserialization of this manager. */
  private static final long serialVersionUID = 151409161420229423L;

  /**
   * Constructor.
   * 
   * @param manager the table manager.
   */
  public MacroBlockManager2(ProgramTableManager manager) {
    super(manager);
    getTableManager().updatePageInList(1, 5, 8, "");
    macroValidator = new ProjectMacroValidator();
    diagnosticBitManager = new DiagnosticBitManager(16);
    // "-1" is the key until setMacroDescriptionTranslationKey stores another.
    _macroDescriptionTranslationKey = "-1";
    // Runs last so that each restriction gets this fully set up manager.
    setFeaturesNotSupported();
  }


  /**
   * Initializes features restriction in a macro project.
   */
  private void setFeaturesNotSupported() {
    // Fifteen restrictions, each given this manager, a feature ID and a boolean.
    ImmutableSet.Builder<FeatureRestriction> macrofeaturesnotsuppBuilder = ImmutableSet.builder();
    macrofeaturesnotsuppBuilder.add(new FeatureRestriction(this, FeatureId.COPY_MODULE_INPUT_BLOCK_FEATURE, false),
        new FeatureRestriction(this, FeatureId.COPY_MODULE_OUTPUT_BLOCK_FEATURE, false),
        new FeatureRestriction(this, FeatureId.FIELDBUS_MODULE_INPUTS_FEATURE, false),
        new FeatureRestriction(this, FeatureId.CLOSED_MACRO_BLOCKS_FEATURE, false),
        new FeatureRestriction(this, FeatureId.PSEN_BLOCKS_FEATURE, false),
        new FeatureRestriction(this, FeatureId.CASCADING_FEATURE, false),
        new FeatureRestriction(this, FeatureId.MUTING_BLOCKS_FEATURE, true),
        new FeatureRestriction(this, FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE, true),
        new FeatureRestriction(this, FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE, true),
        new FeatureRestriction(this, FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE, true),
        new FeatureRestriction(this, FeatureId.DIAGNOSTIC_WORD_BLOCK_FEATURE, true),
        new FeatureRestriction(this, FeatureId.FEEDBACK_LOOP_BLOCKS_FEATURE, false),
        new FeatureRestriction(this, FeatureId.SEC_MODULE_FEATURE, false),
        new FeatureRestriction(this, FeatureId.FUNCTION_ELEMENT_FEATURE, false),
        new FeatureRestriction(this, FeatureId.OUTPUT_ELEMENT_FEATURE, false));
    this._MacrofeaturesNotAllowed = macrofeaturesnotsuppBuilder.build();
  }

  /**
   * Returns a new sorted set on each call, so callers may change it without touching the
   * restriction set.
   */
  public Set<FeatureId> getFeatureNotAllowed() {
    if (this._MacrofeaturesNotAllowed == null) {
      // Restrictions not yet built means nothing is forbidden.
      return Sets.newTreeSet();
    }

    // No macro data counts as a closed macro, so every restricted feature is returned.
    boolean openMacro = false;

    MacroData data = getMacroData();
    if (data != null) {
      openMacro = (data.getMacroType() == SwitchState.OPEN);
    }

    Set<FeatureId> rv = Sets.newTreeSet();
    for (FeatureRestriction fr : this._MacrofeaturesNotAllowed) {
      // Example: for an open macro, a restriction whose supportsOpenMacro is true is left out and
      // its feature stays allowed; for a closed macro every listed feature is forbidden.
      if (openMacro) {
        if (!fr.supportsOpenMacro()) {
          rv.add(fr.getFeature());
        }
      } else {
        rv.add(fr.getFeature());
      }
    }
    return rv;
  }

  @Override
  public boolean canDropNewLogicNegatedBlock(boolean[] inputNegated, boolean canRemoveBlock) {
    // Macros accept negated logic blocks whatever the arguments.
    return true;
  }

  @Override
  public boolean isMacroBlockManager() {
    return true;
  }

  @Override
  public List<Integer> getReservedFlagList() {
    List<Integer> list = Lists.newArrayList();

    // Adds 0 to 31.
    for (int i = 0; i < RESERVED_FLAGS_LOW_LIMIT; i++) {
      list.add(i);
    }

    // Adds 0xE0 to 0xFF, the 32 values just above END_OF_VALID_FLAGS.
    for (int i = 0xE0; i < 0x100; i++) {
      list.add(i);
    }

    return list;
  }

  @Override
  public int getReservedFlagsCount() {
    return RESERVED_FLAGS;
  }

  @Override
  public boolean areMacroConnectorBlocksSupported() {
    return true;
  }

  @Override
  public int getNumMacroInputConnectorBlocks() {
    int n = 0;

    // Counted with instanceof, so subclasses of MacroInputConnectorBlock count too; the result is
    // compared against MAX_MACRO_INPUT_CONNECTOR_BLOCKS.
    for (TableBlock2 block : _blocks) {
      if (block instanceof MacroInputConnectorBlock) {
        n++;
      }
    }

    return n;
  }

  @Override
  public int getNumMacroOutputConnectorBlocks() {
    int n = 0;

    for (TableBlock2 block : _blocks) {
      // Same count for output connectors; canDropAnotherMacroOutputConnectorBlock relies on it.
      if (block instanceof MacroOutputConnector) {
        n++;
      }
    }

    return n;
  }

  @Override
  public int getMaxMacroInputConnectorBlocks() {
    return MAX_MACRO_INPUT_CONNECTOR_BLOCKS;
  }

  @Override
  public int getMaxMacroOutputConnectorBlocks() {
    return MAX_MACRO_OUTPUT_CONNECTOR_BLOCKS;
  }

  @Override
  public void setMacroData(MacroData data) {
    // The EMF dump is built only when trace logging is on.
    if (logger.isTraceEnabled()) {
      logger.trace(MPNOZUtil.dumpEmf(data));
    }

    this.macroData = data;
  }

  @Override
  public MacroData getMacroData() {
    return this.macroData;
  }

  @Override
  public boolean updateBlock(TableBlock2 block) {
    // The block at the same coordinates is the current state; if it is not a macro input connector
    // (null included), the base class decides alone.
    TableBlock2 extBlock = findBlock(block.getX(), block.getY());

    if (extBlock instanceof MacroInputConnectorBlock) {
      // Targets reached through output connector 0 of the existing connector.
      List<BlockConnection> bcl = extBlock.getNextBlockConnected((byte) 0);
      // Standard to safe: refused if any target other than a ResetBlock2 has a standard input at
      // the connected position; the message is set and the base update never runs.
      if (extBlock.isStandardBlock() && !block.isStandardBlock()) {
        for (BlockConnection bc : bcl) {
          if (bc != null) {
            TableBlock2 destBlock = bc.getTargetBlock();
            if (destBlock.isConnectedToAStandardInput(bc.getTargetBlockConnectorPos())
                && !(destBlock instanceof ResetBlock2)) {
              getTableManager().setMessage(MPNOZResourceManager.instance().getResourceString("MIX_SAFE_STD_MSG"));
              return false;
            }
          }
        }
      } else if (!extBlock.isStandardBlock() && block.isStandardBlock()) {
        // When a safe connector becomes standard, the change is allowed only if every target is a
        // ResetBlock2 that, at the connected position, accepts a standard input.
        for (BlockConnection bc : bcl) {
          // Null connections are skipped and do not block the change.
          if (bc != null) {
            TableBlock2 destBlock = bc.getTargetBlock();
            byte connectorPos = bc.getTargetBlockConnectorPos();
            if (!destBlock.supportsStandardInputAtInput(connectorPos)
                || !(destBlock instanceof ResetBlock2)) {
              getTableManager().setMessage(MPNOZResourceManager.instance().getResourceString("MIX_SAFE_STD_MSG"));
              return false;
            }
          }
        }
      }
    }

    // Reached when the connector kind does not change or every target passed the check.
    return super.updateBlock(block);
  }

  @Override
  public List<String> getAvailableMacroInputList() {
    List<String> list = new ArrayList<String>();

    for (int i : getMacroInputConnectorIOPool().getAllFreeIds()) {
      // The shared builder is cleared first so the previous entry's text does not carry over; free
      // id 3 gives "i3".
      StringBuilder sb1 = SHARED_STRING_BUILDER.delete(0, SHARED_STRING_BUILDER.length());
      list.add(sb1.append("i").append(i).toString());
    }

    return list;
  }

  @Override
  public List<String> getAvailableMacroOutputList() {
    List<String> list = new ArrayList<String>();

    for (int i : getMacroOutputConnectorIOPool().getAllFreeIds()) {
      // Same scheme with prefix "o", so free id 2 gives "o2".
      StringBuilder sb1 = SHARED_STRING_BUILDER.delete(0, SHARED_STRING_BUILDER.length());
      list.add(sb1.append("o").append(i).toString());
    }

    return list;
  }

  @Override
  public void setProjectMacroValidator(ProjectMacroValidator instance) {
    this.macroValidator = instance;
  }

  @Override
  public ProjectMacroValidator getMacroValidatorInEditor() {
    return this.macroValidator;
  }

  @Override
  public IPasteResult openMacroInEditor(MacroData macro) {
    // Starts as success without a positional error; only the version check below changes that
    // before delegating.
    IPasteResult result = null;
    getTableManager().clearMessages();

    result = new PasteResult();
    result.setResult(true);
    result.setPositionalError(false);

    // Example: a macro needing version 3 in an application supporting at most 2 fails, and the
    // message goes both into the result and onto the table manager.
    if (macro.getMinimumMacroVersionSupported() > MPNOZApp.getMaximumMacroVersionSupported()) { // Can't open macro
                                                                                                // project.
      result.setResult(false);
      result.setPositionalError(false);
      String integratedMsg =
          MPNOZResourceManager.instance().getResourceString("MACRO_VERSION_NOT_SUPPORTED");
      result.setMessage(integratedMsg);
      getTableManager().addMessage(integratedMsg);
      return result;
    }

    // EcoreUtil.copy passes a deep copy, so editing does not change the caller's MacroData.
    return setMacroDataInEditor(EcoreUtil.copy(macro), false, true);
  }

  @Override
  public boolean openProjectMacroInEditor(MacroData macroData, List<TableBlock2> list) {
    // Diagnostic bit blocks in the passed list are tied to this manager's DiagnosticBitManager and
    // their bits locked; every block also gets the diagnostic ID lock check.
    for (TableBlock2 block : list) {
      if (block.getBlockType() == SafetyBlockType.DIAGNOSTIC_BIT_ELEMENT) {
        GenericBlock gblock = (GenericBlock) block;
        gblock.setDiagnosticBitBlockManager(getDiagnosticBitManager());
        getDiagnosticBitManager().lockDiagnosticBits(gblock.getDiagnosticBitsList());
        getDiagnosticBitManager().addBitBlockToList(gblock);
      }
      doDiagnosticIdLockCheck(block);
    }

    // The current blocks are replaced, not merged, by copies of the passed list.
    getBlocks().clear();

    List<TableBlock2> copiedPatternBlocks = getCopyOfBlockList(list);
    getBlocks().addAll(copiedPatternBlocks);

    /*
     * After all blocks are added in macro editor, lock the flags.
     */
    for (TableBlock2 block : getBlocks()) {
      block.lockUsedFlags(this);
    }

    // Always returns true; failures show up only through the calls above.
    return true;
  }

  /** Manages diagnostic bits in macro block. */
  private transient DiagnosticBitManager diagnosticBitManager;

  /**
   * Returns object for the diagnostic bit manager.
   * 
   * @return diagnostic bit manager.
   */
  public DiagnosticBitManager getDiagnosticBitManager() {
    return diagnosticBitManager;
  }

  @Override
  public List<Byte> getUnusedDiagnosticBitNumbers() {
    // Delegates to the manager created in the constructor.
    return getDiagnosticBitManager().getUnusedDiagnosticBitNumbers();
  }

  @Override
  public boolean areDiagnosticBitBlocksSupported() {
    return true;
  }

  @Override
  public String getMacroDescriptionTranslationKey() {
    return this._macroDescriptionTranslationKey;
  }

  @Override
  public void setMacroDescriptionTranslationKey(String key) {
    this._macroDescriptionTranslationKey = key;
  }

  @Override
  public boolean isMacroConnectorYposUsable(int ypos) {
    // contains compares Integer values with equals, so 5 gives true and 4 gives false.
    return CONNECTOR_YPOS_USABLE.contains(Integer.valueOf(ypos));
  }

  @Override
  public boolean canDropAnotherMacroOutputConnectorBlock() {
    // Example: with 6 output connectors and a limit of 6 the result is false.
    return (getNumMacroOutputConnectorBlocks() < getMaxMacroOutputConnectorBlocks());
  }
}

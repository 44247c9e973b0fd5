/*
 * Supplies the shared state and default behaviour of a hardware module: its I/O counts by kind,
 * hardware byte, relative position, equipment ID and location description with backups,
 * translation keys, I/O user texts, child modules and configuration data. Most operations reach
 * the program through the HardwareConfigManager in _hwMgr, so it must be set before equipment IDs,
 * byte lengths, exports or assignment nodes are requested. I/O names are built as equipment ID
 * plus ".iN" or ".oN" through the static sharedBuilder, and are mapped to two-byte codes and back.
 * Usage counts of translation keys in LanguageDataManager are raised and lowered as texts change
 * or are saved, loaded or removed, and most such operations recurse into the child modules.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.util.SingleByteEncoding;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock2;
import com.dravera.ie.mpnoz.blocks.AuthorisationBlock;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.PressPulseDetectionBlock;
import com.dravera.ie.mpnoz.blocks.StatusBlockSafetyNet;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.ChangeRecord;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.Level3Configuration;
import com.dravera.ie.mpnoz.hardware.ModuleConfigFactory;
import com.dravera.ie.mpnoz.hardware.ModuleConfigurationFactory;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.translation.ProjectLanguages;
import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.Assignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.AssignmentParentNode;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.AssignmentTreeNode;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.IAssignmentTreeElement;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Hardware;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.HwIoEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOs;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ImmutableElement;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.hamcrest.MatcherAssert;
import org.hamcrest.Matchers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Abstract base for hardware modules; subclasses supply getModulePositionCategory and override the
 * many defaults here that return false, zero, empty lists or only this module's own I/O names.
 */
public abstract class AbstractHardwareModule implements
        HardwareModule2, Serializable {

    /**
     * Logger for the "#25" and "#17" length notes, the failed translation check and failed writes
     * to the in-memory byte store.
     */
    private static final Logger LOG = LoggerFactory.getLogger(AbstractHardwareModule.class);

    /**
     * Fixed serial version so module objects written by Java serialization stay readable; changing
     * it makes earlier serialized modules fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4498450145232437890L;

    /**
     * Default or invalid value for the Hardware Byte.
     */
    private static final byte INVALID_VALUE = (byte) 0x00;
    /** The hardware module info. */
    protected HardwareConfigManager _hwMgr;
    /**
     * The Position on the multi-Base bus.
     */
    protected byte _physicalBSSlot;
    /** The position of the module relative to the first module in its side. */
    protected byte _relativePosition;
    /**
     * The equipments id.
     */
    private String _equipmentId;
    /**
     * The equipment id - its backup.
     */
    private String _equipmentIdBackup;
    /**
     * The _hardware id.
     */
    private byte _hardwareID = INVALID_VALUE;
    /**
     * Number of inputs for this module.
     */
    private int _inputAmount = 0;
    /**
     * Number of inputs for standard inputs on this module.
     */
    private int _standardInputAmount = 0;
    /**
     * Number of relay outputs for this module.
     */
    private int _relayOutputAmount = 0;
    /**
     * Number of semiconductor outputs for this module.
     */
    private int _semiconductorOutputAmount = 0;
    /**
     * Number of Auxiliary outputs for this module.
     */
    private int _auxiliaryOutputAmount = 0;
    /**
     * Number of biPolar outputs for this module.
     */
    private int _bipolarOutputAmount = 0;
    /** The fieldbus input amount. */
    protected int _fieldbusInputAmount = 0;
    /** The fieldbus output amount. */
    protected int _fieldbusOutputAmount = 0;
    /** The link module output amount. */
    private int _connectionModuleOutputAmount = 0;
    /** The link module input amount. */
    private int _connectionModuleInputAmount = 0;
    /**
     * This module's child modules.
     */
    protected List<HardwareModuleBase> _childModules;

    /**
     * One builder shared by every instance of every subclass; each use empties it with delete(0,
     * length) and takes toString before anything else appends, so a caller must not keep using it
     * across calls that also use it.
     */
    protected static final StringBuilder sharedBuilder = new StringBuilder();

    /**
     * Separators of I/O names: an input of the module "M1" is named "M1.i0", an output "M1.o0".
     */
    public static final String DOT_I = ".i";

    public static final String DOT_O = ".o";
    /** The "dot OA". */
    public static final String DOT_OA = ".OA";

    /** The "OA" constant. */
    public static final String OA = "OA";

    /** The "o" constant. */
    public static final String O = "o";

    public static final String I = "i";

    /** The space character. */
    public static final char SPACE_CHAR = ' ';

    /** The "." constant. */
    public static final String DOT = ".";

    /**
     * Ready-made suffixes for particular I/O numbers, each equal to DOT_I or DOT_O followed by the
     * number; DOT_I16 is visible only to subclasses and this package.
     */
    public static final String DOT_I0 = ".i0";
    public static final String DOT_I1 = ".i1";
    protected static final String DOT_I16 = ".i16";

    public static final String DOT_O0 = ".o0";

    public static final String DOT_O1 = ".o1";
    public static final String DOT_O2 = ".o2";
    public static final String DOT_O3 = ".o3";
    public static final String DOT_O4 = ".o4";
    public static final String DOT_O5 = ".o5";
    /**
     * Flag markers.
     */
    public static final String IM = "IM";
    /**
     * Bare and dot-prefixed forms of further I/O name parts, following the same pattern as DOT_I
     * and DOT_O.
     */
    public static final String M = "M";
    public static final String DOT_M = ".M";
    public static final String CIO = "CIO-OUT";
    public static final String DOT_CIO = ".CIO-OUT";
    public static final String DOT_CIO_IN = ".CIO-IN";

    /** The "exp" character sequence. */
    public static final String EXP = MPNOZResourceManager.instance()
            .getResourceString("Exp");

    private static final String CLOCK_PREFIX = "T";

    /**
     * Prefix of the name produced by getHardwareNameForExport, followed there by a slot number and
     * UNDERSCORE_MODULE_UNDERSCORE.
     */
    private static final String EXP_PREFIX = "EXP_";

    public static final String UNDERSCORE_MODULE_UNDERSCORE = "_MODULE_";

    /**
     * The language manager.
     */
    protected transient LanguageDataManager translationManager;
    /**
     * The translation key of the locatation desc
     */
    protected String _hwModuleLocDescTransKey;
    /**
     * Module Expanded in GUI
     */
    private boolean _expanded = false;
    /**
     * Hardware Configuration Information, where applicable
     */
    protected Level3Configuration _hwConfigurationData;
    /**
     * I/O user text handler, where applicable
     */
    protected IOUserTextMap _ioUserTexthandler;

    /**
     * Visitor wrapper around this module, created in each constructor and returned unchanged by
     * getIOUserTextFormat.
     */
    protected Visitable _ioUserTextVisitable;
    /*
     * The Constant to display the text for the default (nameless) perspective.
     */
    public static final String FS_USER_PGM = MPNOZResourceManager.instance()
            .getResourceString("DEFAULT_PERSPECTIVE_TEXT");
    /** Location Description text. */
    private String _locationDesc;
    /**
     * Copy taken by setLocationDescBackup and written back by restoreLocationDesc; it stays null
     * until a backup is taken.
     */
    private String _locationDescBackup;

    /**
     * In-memory byte store behind writeBug2569Data, readBug2569Data and clearBug2569Data; being
     * transient, it is not serialized, so readObject must recreate it.
     */
    protected transient ByteArrayOutputStream bug2569Stream = new ByteArrayOutputStream();

    /**
     * Deserialization hook: reads the non-transient fields as usual, then rebuilds the transient
     * byte store, which would otherwise be null and make writeBug2569Data throw a
     * NullPointerException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        bug2569Stream = new ByteArrayOutputStream();
    }

    /**
     * Creates a hardware module from the given I/O counts.
     */
    protected AbstractHardwareModule(ModuleIOCounts ioCounts) {

        // The child list starts empty and the location description as an empty string, so
        // getChildModules and getLocationDescription work before any data is loaded.
        _childModules = new ArrayList<HardwareModuleBase>();
        // Starts with the "-1" key, the same key that null keys from I/O entries become in
        // updateMultilanguageDataOnProjectOpen.
        _hwModuleLocDescTransKey = "-1";
        // Takes the LanguageDataManager returned by getInstance; all usage count changes of this
        // module go through it.
        translationManager = LanguageDataManager.getInstance();
        _locationDesc = "";
        _ioUserTexthandler = new IOUserTextMap();
        _ioUserTextVisitable = new VisitableModule(this);
        // Several setters store only positive values, so a zero or negative count leaves the field
        // at its initial 0; safe inputs, relay outputs and semiconductor outputs are stored as
        // given.
        setSafeInputAmount(ioCounts.safeInputs);
        setStandardInputAmount(ioCounts.standardInputs);
        setRelayOutputAmount(ioCounts.relayOutputs);
        setSemiconductorOutputAmount(ioCounts.semiconductorOutputs);
        setAuxillaryOutputAmount(ioCounts.auxiliaryOutputs);
        setBipolarOutputAmount(ioCounts.bipolarOutputs);
        setFieldbusInputAmount(ioCounts.fieldbusInputs);
        setFieldbusOutputAmount(ioCounts.fieldbusOutputs);
        setConnectionModuleInputAmount(ioCounts.connectionModuleInputs);
        setConnectionModuleOutputAmount(ioCounts.connectionModuleOutputs);
        // The hardware byte is set only here and in the other constructor, since setId is private.
        setId(ioCounts.id);
    }

    /**
     * Same result as the ModuleIOCounts constructor with the counts given one by one; counts are
     * set before the collections are created, which works because the setters touch only the int
     * fields.
     */
    public AbstractHardwareModule(byte hardwareId, int safeInputs,
                                  int standardInputs, int relayOutputs, int semiconductorOutputs,
                                  int auxiliaryOutputs, int bipolarOutputs, int fieldbusInputs,
                                  int fieldbusOutputs, int connectionModuleInputs,
                                  int connectionModuleOutputs) {
        setSafeInputAmount(safeInputs);
        setStandardInputAmount(standardInputs);
        setRelayOutputAmount(relayOutputs);
        setSemiconductorOutputAmount(semiconductorOutputs);
        setAuxillaryOutputAmount(auxiliaryOutputs);
        setBipolarOutputAmount(bipolarOutputs);
        setFieldbusInputAmount(fieldbusInputs);
        setFieldbusOutputAmount(fieldbusOutputs);
        setConnectionModuleInputAmount(connectionModuleInputs);
        setConnectionModuleOutputAmount(connectionModuleOutputs);
        setId(hardwareId);
        _childModules = new ArrayList<HardwareModuleBase>();
        _hwModuleLocDescTransKey = "-1";
        translationManager = LanguageDataManager.getInstance();
        _locationDesc = "";
        _ioUserTexthandler = new IOUserTextMap();
        _ioUserTextVisitable = new VisitableModule(this);
    }


    @Override
    public Visitable getIOUserTextFormat() {
        return _ioUserTextVisitable;
    }

    /**
     * The default implementation is to have no ethernet connection.
     */
    public boolean supportsEthernet() {
        return false;
    }

    /**
     * Retrieves the name of the HTML Hardware Data File for the hardware
     * module.
     *
     * @return The name of the HTML Hardware data file for the hardware module.
     */
    @Override
    public String getHardwareDataFilename() {
        // Derives the data file name from getHardwareType, e.g. a type "ABC" gives "ABC.html".
        return getHardwareType().concat(".html");
    }

    /**
     * Checks if the selected base module's family is one which has the XP name.
     *
     * @return <b>True</b> if the <code>HardwareConfigManager</code> is setup
     * (if new) and the base module family is PNOZmultiXP<br>
     * <b>False</b> otherwise
     */
    protected boolean ismXpBaseModuleFamily() {
        // Uses getHardwareModuleManager, which falls back to the main program's manager when
        // _hwMgr is unset, and answers false while the hardware is not yet set up instead of
        // asking the manager about the family.
        HardwareConfigManager _hardwareModuleManager = getHardwareModuleManager();
        return _hardwareModuleManager.isHWSetUp() ? _hardwareModuleManager
                .ismXpBaseModuleFamily() : false;
    }

    /**
     * Checks if the selected base module's family is one which has the
     * PNOZmultiMiniMulti name.<br>
     * (<em>This also includes the devices.</em>).<br>
     *
     * @return <b>True</b> if the <code>HardwareConfigManager</code> is setup
     * (if new) and the base module family is PNOZmultiMiniMulti<br>
     * <b>False</b> otherwise
     */
    protected boolean isMiniMultiBaseModuleFamily() {
        HardwareConfigManager _hardwareModuleManager = getHardwareModuleManager();
        return _hardwareModuleManager.isHWSetUp() ? _hardwareModuleManager
                .isMiniMultiBaseModuleFamily() : false;

    }

    /**
     * Checks if the selected base module's family is one which has the
     * PNOZmultimB0 name.
     *
     * @return <b>True</b> if the <code>HardwareConfigManager</code> is setup
     * (if new) and the base module family is PNOZmultimB0<br>
     * <b>False</b> otherwise
     */
    protected boolean is_mB0BaseModuleFamily() {
        HardwareConfigManager _hardwareModuleManager = getHardwareModuleManager();
        return _hardwareModuleManager.isHWSetUp() ? _hardwareModuleManager
                .is_mB0BaseModuleFamily() : false;
    }

    /**
     * Checks if the selected base module's family is one which has the
     * PNOZmultimBX name.
     *
     * @return <b>True</b> if the <code>HardwareConfigManager</code> is setup
     * (if new) and the base module family is PNOZmultimBX<br>
     * <b>False</b> otherwise
     */
    protected boolean is_mBXBaseModuleFamily() {
        HardwareConfigManager _hardwareModuleManager = getHardwareModuleManager();
        return _hardwareModuleManager.isHWSetUp() ? _hardwareModuleManager
                .is_mBXBaseModuleFamily() : false;
    }

    /**
     * Checks if the selected base module's family is one of the PNOZmultimB1
     * family.
     *
     * @return <b>True</b> if the <code>HardwareConfigManager</code> is setup
     * (if new) and the base module family is PNOZmultimB1<br>
     * <b>False</b> otherwise
     */
    protected boolean is_mB1BaseModuleFamily() {
        // Also read by sortAssignmentCategoryStructure to keep childless module nodes in the
        // assignment tree.
        HardwareConfigManager _hardwareModuleManager = getHardwareModuleManager();
        return _hardwareModuleManager.isHWSetUp() ? _hardwareModuleManager
                .is_mB1BaseModuleFamily() : false;
    }

    /**
     * Checks if the selected base module's family is one of the Ethernet
     * family.
     *
     * @return <b>True</b> if the <code>HardwareConfigManager</code> is setup
     * (if new) and the base module family is Ethernet<br>
     * <b>False</b> otherwise
     */
    protected boolean isEthernetBaseModuleFamily() {
        HardwareConfigManager _hardwareModuleManager = getHardwareModuleManager();
        return _hardwareModuleManager.isHWSetUp() ? _hardwareModuleManager
                .isEthernetBaseModuleFamily() : false;
    }

    /**
     * The category drives getModulePositionWrapper and the slot chosen in
     * getOriginalModulePositionForBytestreamStorage, and through that the export name.
     */
    @Override
    public abstract ModuleCategory getModulePositionCategory();

    /**
     * Checks if the GUI should be updated to display this module.
     * <p>
     * NOTE: The default implementation is to display on the GUI.
     * </p>
     *
     * @return <b>True</b> to display the hardware module in any GUI if desired.
     */
    @Override
    public boolean displayOnGUI() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public byte getHardwareByte() {
        // Holds INVALID_VALUE, zero, until a constructor sets it; updateHWModuleVersion uses it to
        // look up the replacement module.
        return _hardwareID;
    }

    /**
     * Sets the id of this hardware module.
     *
     * @param id The new value for the hardware id.
     */
    private void setId(byte id) {
        _hardwareID = id;
    }

    /** {@inheritDoc} */
    @Override
    public int getSafeInputAmount() {
        return _inputAmount;
    }

    /**
     * Sets the input amount for this module.
     *
     * @param inputAmount The input amount for this module.
     */
    public void setSafeInputAmount(int inputAmount) {

        // Stores any value, including zero or negative, unlike the standard input setter.
        _inputAmount = inputAmount;
    }

    /** {@inheritDoc} */
    @Override
    public int getStandardInputAmount() {
        return _standardInputAmount;
    }

    /**
     * Sets the standard input amount for this module.
     *
     * @param stdInputAmount The standard input amount for this module.
     */
    public void setStandardInputAmount(int stdInputAmount) {

        // Only positive counts are stored; zero or a negative count keeps the previous value,
        // which is 0 for a new module, so this setter cannot lower a count back to 0.
        if (stdInputAmount > 0) {
            _standardInputAmount = stdInputAmount;
        }
    }

    /** {@inheritDoc} */
    @Override
    public int getRelayOutputAmount() {
        return _relayOutputAmount;
    }

    /**
     * Sets the number of relay outputs for this hardware module.
     *
     * @param relayOutputAmount Relay output amount for the module.
     */
    public void setRelayOutputAmount(int relayOutputAmount) {

        _relayOutputAmount = relayOutputAmount;
    }

    /** {@inheritDoc} */
    @Override
    public int getSemiconductorOutputAmount() {
        return _semiconductorOutputAmount;
    }

    /**
     * Sets the number of semiconductor outputs for this hardware module.
     *
     * @param semiOutputAmount Semiconductor output amount for the module.
     */
    public void setSemiconductorOutputAmount(int semiOutputAmount) {

        _semiconductorOutputAmount = semiOutputAmount;
    }

    /** {@inheritDoc} */
    @Override
    public int getAuxiliaryOutputAmount() {
        return _auxiliaryOutputAmount;
    }

    /**
     * Sets the number of Auxiliary outputs for this hardware module.
     *
     * @param auxOutputAmount Auxiliary output amount for the module.
     */
    public void setAuxillaryOutputAmount(int auxOutputAmount) {

        // Positive-only, like the standard input setter.
        if (auxOutputAmount > 0) {
            _auxiliaryOutputAmount = auxOutputAmount;
        }
    }

    /** {@inheritDoc} */
    @Override
    public int getBipolarOutputAmount() {
        return _bipolarOutputAmount;
    }

    /**
     * Sets the number of biPolar outputs for this hardware module.
     *
     * @param bipolarAmount Bipolar output amount for the module.
     */
    public void setBipolarOutputAmount(int bipolarAmount) {

        if (bipolarAmount > 0) {
            _bipolarOutputAmount = bipolarAmount;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setFieldbusInputAmount(int fieldbusInputAmount) {

        // Positive-only like the other fieldbus and connection module setters, so a later call
        // with 0 keeps the old count.
        if (fieldbusInputAmount > 0) {
            _fieldbusInputAmount = fieldbusInputAmount;
        }
    }

    /** {@inheritDoc} */
    @Override
    public int getFieldbusInputAmount() {
        return _fieldbusInputAmount;
    }

    /** {@inheritDoc} */
    @Override
    public int getFieldbusOutputAmount() {
        return _fieldbusOutputAmount;
    }

    /** {@inheritDoc} */
    @Override
    public void setFieldbusOutputAmount(int fieldbusOutputAmount) {

        if (fieldbusOutputAmount > 0) {
            _fieldbusOutputAmount = fieldbusOutputAmount;
        }
    }

    /**
     * Sets the number of link module outputs for this hardware module.
     *
     * @param connectionModuleOutputAmount The number of link module outputs for the module.
     */
    public void setConnectionModuleOutputAmount(int connectionModuleOutputAmount) {

        if (connectionModuleOutputAmount > 0) {
            _connectionModuleOutputAmount = connectionModuleOutputAmount;
        }
    }

    /** {@inheritDoc} */
    @Override
    public int getLinkModuleOutputAmount() {
        return _connectionModuleOutputAmount;
    }

    /**
     * Sets the number of link module inputs for this hardware module.
     *
     * @param connectionModuleInputAmount The number of link module inputs for the module.
     */
    public void setConnectionModuleInputAmount(int connectionModuleInputAmount) {

        if (connectionModuleInputAmount > 0) {
            _connectionModuleInputAmount = connectionModuleInputAmount;
        }
    }

    /** {@inheritDoc} */
    @Override
    public int getConnectionModuleInputAmount() {
        return _connectionModuleInputAmount;
    }

    /**
     * Gets the total number of Inputs (IO types: Safe Inputs, Standard Inputs,
     * Fieldbus Inputs, Connection Module Inputs).
     *
     * @return The number of Inputs on the hardware module.
     */
    @Override
    public int getTotalInputs() {
        // Sums the four input kinds; the list builders number them continuously, e.g. 4 safe and 2
        // standard inputs give the names i0 to i5.
        return _inputAmount + _standardInputAmount + _fieldbusInputAmount + _connectionModuleInputAmount;
    }

    /**
     * Gets the total number of Outputs (IO types: Relay Outputs, Semiconductor
     * Outputs, Auxiliary Outputs, Bipolar Outputs, Fieldbus Outputs, Connection
     * Module Outputs).
     *
     * @return The number of Outputs on the hardware module.
     */
    @Override
    public int getTotalOutputs() {
        // Sums the six output kinds, e.g. 2 relay plus 4 semiconductor outputs give 6 and the
        // names o0 to o5.
        return _relayOutputAmount + _semiconductorOutputAmount + _auxiliaryOutputAmount +
                _bipolarOutputAmount + _fieldbusOutputAmount + _connectionModuleOutputAmount;
    }

    /** {@inheritDoc} */
    @Override
    public String[] getFeaturesAffectedByRemove(
            ProgramTableManager _tableMgr, ModulePosition modulePos) {

        // Returned unchanged when the module has no version information manager or no set of
        // dependent features.
        String[] stringList = ByteStreamUtils.EMPTY_STRINGS;
        if (this.getVersionInformationManager() != null) {
            List<String> listWithoutBlocks = new ArrayList<String>();
            // Whether a feature is in use is decided by the version manager of the table's base
            // module, at the given module position, not by this module.
            FeatureVersions baseModVersionInfoMgr = _tableMgr
                    .getBaseModuleForThisTableVersion().getVersionInformationManager();
            Set<FeatureId> depModuleFeatures = getVersionInformationManager()
                    .getFeaturesDependantOnModuleForRemove();
            if (depModuleFeatures != null) {
                for (FeatureId feature : depModuleFeatures) {

                    // These three block features are skipped when the table's base module is of
                    // the mBX family, so they are never reported as affected there.
                    if ((feature == FeatureId.COLLECTIVE_PVIS_BLOCK_FEATURE
                            || feature == FeatureId.PVIS_MUTING_BLOCK_FEATURE || feature == FeatureId.DIAGNOSTIC_POINT_BLOCK_FEATURE)
                            && _tableMgr.is_mBXBaseModuleFamily()) {
                        continue;
                    }
                    if (baseModVersionInfoMgr.isUsingFeature(_tableMgr,
                            modulePos, feature)) {
                        String str = feature.getFeatureStr();
                        // Keeps the first occurrence only, so features sharing a feature string
                        // are listed once, in the iteration order of the set.
                        if (!listWithoutBlocks.contains(str)) {
                            listWithoutBlocks.add(str);
                        }
                    }
                }
                // When no feature is in use, this yields an empty array rather than EMPTY_STRINGS;
                // both hold no elements.
                stringList = listWithoutBlocks
                        .toArray(new String[listWithoutBlocks.size()]);
            }
        }
        return stringList;
    }

    /**
     * Left-hand-side expansion modules return true; the flag switches the encoding in
     * getBytesFromIOString, getIOStringFromBytes and getAssociatedHighByte.
     */
    public boolean isLHSExpansionModule() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public List<String> getListOfModulesToUpgradeDowngradeTo(
            int occupiedSlotsToIgnore) {
        // Returns the same list instance from ByteStreamUtils on every call, so adding to it would
        // affect every caller.
        return ByteStreamUtils.stringList;
    }

    /**
     * Sets the Hardware Data Manager linked with this hardware module.
     *
     * @param hardwareModuleManager The hardware manager associated with this hardware
     *                              module.
     */
    @Override
    public void setHardwareModuleManager(HardwareConfigManager hardwareModuleManager) {
        // No null check; with a null manager getHardwareModuleManager falls back to the main
        // program's manager, but methods that read _hwMgr directly then fail.
        this._hwMgr = hardwareModuleManager;
    }

    /** {@inheritDoc} */
    @Override
    public void setRelativePosition(byte relativePosition) {

        // The field is set first because getModulePositionWrapper reads it; the configuration data
        // and every child then get a fresh wrapper with the new position, keeping them in step
        // with this module.
        _relativePosition = relativePosition;
        if (_hwConfigurationData != null) {
            _hwConfigurationData.setModulePositionWrapper(getModulePositionWrapper());
        }
        for (HardwareModuleBase child : getChildModules()) {
            child.setParentPositionWrapper(getModulePositionWrapper());
        }

    }

    /** {@inheritDoc} */
    @Override
    public void setEquipmentId(String equipmentId, boolean isInitializing) {

        // Null is treated as an empty ID.
        if (equipmentId == null) {
            equipmentId = "";
        }
        // The result of the manager's replaceDotsWithHyphens is what is compared and stored, so
        // _hwMgr must be set before this is called.
        String tempID = _hwMgr.replaceDotsWithHyphens(equipmentId);
        if (!Objects.equal(_equipmentId, tempID)) {
            String newEquipId = tempID;
            // An empty new ID is reported to observers as the default ID, which is what
            // getEquipmentId will then return.
            if (newEquipId.isEmpty()) {
                newEquipId = getDefaultHardwareEquipmentId();
            }
            // First assignments over a null or empty ID are stored without an event; e.g. changing
            // "A" to "B" notifies a ChangeRecord from "A" to "B", while setting "B" on a fresh
            // module notifies nothing.
            if (!Strings.isNullOrEmpty(_equipmentId)) // don't trigger an event if the old Equipment ID was empty
            {
                _hwMgr.notifyHardwareObservors(new ChangeRecord<String>(this,
                        "EquipmentID", _equipmentId, newEquipId));
            }
        }
        // Stored even when unchanged or empty; an empty value makes getEquipmentId return the
        // default ID.
        _equipmentId = tempID;
    }

    /** {@inheritDoc} */
    @Override
    public String getEquipmentId() {
        // Never returns null or empty: a null or empty stored ID yields
        // getDefaultHardwareEquipmentId.
        return _equipmentId == null || _equipmentId.isEmpty() ? getDefaultHardwareEquipmentId() : _equipmentId;

    }

    /** {@inheritDoc} */
    @Override
    public String getEquipmentId(boolean includeDefault) {
        return _equipmentId == null || _equipmentId.isEmpty() ? getDefaultHardwareEquipmentId() : _equipmentId;
    }


    /** {@inheritDoc} */
    @Override
    public int getEquipmentIdBytesLength() {
        // Counts only the stored ID, not the default, so a module with no ID of its own reports 0.
        int length = 0;
        if (_equipmentId != null) {
            int numBytesPerChar = _hwMgr.getTableManager().getTextConverter().getNumBytesPerChar();
            // Trims before counting; e.g. "Mod1 " with 2 bytes per character gives 4 * 2 = 8.
            length = _equipmentId.trim().length() * numBytesPerChar;
        }
        return length;
    }


    /** {@inheritDoc} */
    @Override
    public int getTotalEquipmentIdBytesLengthForDownload() {
        // Adds each child's total, which in turn adds its own children, so the result covers the
        // whole subtree.
        int total = getEquipmentIdBytesLength();
        for (HardwareModuleBase child : getChildModules()) {
            total += child.getTotalEquipmentIdBytesLengthForDownload();
        }
        return total;
    }


    /** {@inheritDoc} */
    @Override
    public String getLocationDescription() {

        // Never returns null, so callers can trim or measure the result directly.
        return _locationDesc == null ? "" : _locationDesc;
    }


    /** {@inheritDoc} */
    @Override
    public List<HardwareModuleBase> getChildModules() {

        // Returns the live list, so callers that add or remove elements change this module's
        // children.
        return _childModules;
    }


    /** {@inheritDoc} */
    @Override
    public int getNumberOfChildModules() {
        // Always 0 here, whatever the list holds; swapChildModules checks against this value, so
        // it refuses every swap unless a subclass returns a positive count.
        return 0;
    }


    /** {@inheritDoc} */
    @Override
    public byte getRelativePosition() {
        return _relativePosition;
    }


    /** {@inheritDoc} */
    @Override
    public ModulePosition getModulePositionWrapper() {
        // Builds a new wrapper on every call from the current relative position and category.
        return new ModulePosition(_relativePosition, getModulePositionCategory());
    }


    /** {@inheritDoc} */
    @Override
    public byte getOriginalModulePositionForBytestreamStorage() {
        // Maps the module's side to its stored slot; e.g. a right-hand-side module at relative
        // position 1 is stored as 3, a left-hand-side one at position 1 as 1 plus the table
        // manager's first left-hand-side index.
        switch (getModulePositionCategory()) {
            case RIGHT_HAND_SIDE:
                return (byte) (getRelativePosition() + 2);
            case LEFT_HAND_SIDE:
                return (byte) (getRelativePosition() + getHardwareModuleManager().getTableManager().getFirstLHSModuleIndexForBytestreamStorage());
            case BASE_MODULE:
                // Base modules use the manager's base module index; fieldbus modules and any other
                // category use 0.
                return getHardwareModuleManager().getBaseModuleIndex();
            case FIELDBUS_COMMS:
                return (byte) 0;
            default:
                return (byte) 0;
        }

    }


    /** {@inheritDoc} */
    @Override
    public boolean addChildModuleWithConfig(byte position, int moduleVersion, String equipmentId, String locationDesc) {
        return false;
    }


    /** {@inheritDoc} */
    @Override
    public boolean checkIfDummyModuleCanBeAdded(byte position) {
        return false;
    }

    /**
     * Removes a child module from this Hardware Module.
     *
     * @param position The child module position within its parent.
     *
     * @return A <code>boolean</code> indicating whether the operation was
     * successful or not.
     */
    protected boolean removeChildModule(int position) {

        // Update the language manager usage counters
        HardwareModuleBase childAtPos = getChildModuleAtPos((byte) position);
        // Releases one use of the child's location description key before the child is dropped.
        String locDescTransKey = childAtPos.getLocDescTransKey();
        translationManager.reduceNoOfTimesStringIsUsed(locDescTransKey);
        // remove(int) is selected because position is an int, so the element at that index is
        // removed rather than an equal object.
        _childModules.remove(position);
        int numberHWModules = _childModules.size();
        // Renumbers the children that moved up; child positions are one-based, so the child now at
        // index i gets position i + 1, e.g. removing index 1 of four makes the former indexes 2
        // and 3 positions 2 and 3.
        for (int i = position; i < numberHWModules; i++) {
            _childModules.get(i).setChildPosition((byte) (i + 1));// Updates
            // position
            // of moved
            // modules
        }
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean removeChildModule(ModulePosition parentPos, byte childPosition) {
        return true;
    }


    /** {@inheritDoc} */
    @Override
    public void updateChildModuleLocDesc(int position, String locDesc) {

        // The position is a zero-based list index; an index outside the list throws
        // IndexOutOfBoundsException.
        _childModules.get(position).setLocationDesc(locDesc);
    }


    /** {@inheritDoc} */
    @Override
    public void updateChildModuleEquipmentId(int position, String equipId) {

        _childModules.get(position).setEquipmentId(equipId);
    }


    /** {@inheritDoc} */
    @Override
    public HardwareModuleBase getChildModuleAtPos(byte position) {

        // Zero-based list index, one less than the one-based position stored in the child.
        return _childModules.get(position);
    }


    /** {@inheritDoc} */
    @Override
    public byte getChildPosition(String equipId) {

        // Returns the zero-based list index of the first direct child whose equipment ID equals
        // equipId, or -1 when none matches; grandchildren are not searched.
        List<HardwareModuleBase> listOfChildModules = getChildModules();
        int size = listOfChildModules.size();
        for (byte position = 0; position < size; position++) {
            if (listOfChildModules.get(position).getEquipmentId().equals(equipId)) {
                return position;
            }
        }
        return -1;
    }


    /** {@inheritDoc} */
    @Override
    public void addChildModule(byte absolutePosition, String equipId, String locationDescription) {
        // The new child module is appended after the existing child modules
        Ip67ChildModule childModule = new Ip67ChildModule(_hwMgr, _relativePosition, (byte) (_childModules.size() + 1),
                equipId, locationDescription);
        // The new child is passed this module's relative position and size + 1, e.g. 3 when two
        // children exist, and is appended at the end.
        _childModules.add(childModule);
    }


    /** {@inheritDoc} */
    @Override
    public void setChildModuleAtPos(byte position, HardwareModuleBase childModule) {
        // Replaces the element without renumbering; swapChildModules sets the child positions
        // itself.
        _childModules.set(position, childModule);
    }

    /**
     * Returns the translation key of the module's location description.
     *
     * @return The translation key of the modules location description.
     */
    @Override
    public String getLocDescTransKey() {

        return _hwModuleLocDescTransKey;
    }

    /**
     * Sets the module location description translation key.
     *
     * @param newLocDescTransKey The new module location description translation key.
     */
    @Override
    public void setLocDescTransKey(String newLocDescTransKey) {

        // Does not change any usage count; callers adjust the counts in LanguageDataManager
        // themselves.
        _hwModuleLocDescTransKey = newLocDescTransKey;
    }

    /**
     * Updates the translation key usage count if the old translation key
     * matches the current one. Includes I/O user text handling.
     *
     * @param prevLanguage The old translation key.
     * @param newLanguage  The new translation key.
     * @param locDesc      The location description value for the new key.
     */
    @Override
    public void updateLocationDesc(String prevLanguage, String newLanguage, String locDesc) {
        // 1. Update the hardware location description if it uses the old key
        if (getLocDescTransKey().equals(prevLanguage)) {
            // Only a description of at most 32 characters is taken over; e.g. a 40-character text
            // keeps the old key and instead counts one more use of it.
            if (32 >= locDesc.length()) {
                // The key switch, the new text and the new key's usage count change together, so
                // the count matches the key in use.
                setLocDescTransKey(newLanguage);
                setLocationDescription(locDesc, false);
                translationManager.incrementNoOfTimesStringIsUsed(newLanguage, false);
            } else {
                translationManager.incrementNoOfTimesStringIsUsed(prevLanguage, false);
            }
        }
        // 2. Update the I/O location descriptions that use the old key
        String parent = getEquipmentId();
        // Each I/O whose location description uses the old key moves to the new key, and the
        // manager's user text for "equipment ID.I/O name" is rewritten with the new description
        // and the I/O's current equipment ID text.
        for (final String name : _ioUserTexthandler.getIOValues()) {

            if (prevLanguage.equals(_ioUserTexthandler.getUserTextTranslationKey(name, ModuleProperty.locDesc))) {
                _ioUserTexthandler.setUserTextTranslationKey(name, ModuleProperty.locDesc, newLanguage);
                translationManager.incrementNoOfTimesStringIsUsed(newLanguage, false);

                String locDescPlusName = parent.concat(DOT).concat(name);
                _hwMgr.addIOUserText(locDescPlusName, _ioUserTexthandler.getUserTextValue(name, ModuleProperty.equipId), locDesc);

            }
        }
    }

    /**
     * {@inheritDoc} Includes updating the I/O user text map.
     */
    @Override
    public void updateTextDataWithNewActiveLanguage(String newLanguage) {
        // Rebuilds the module location description and every I/O user text for the new language
        // from the translation table.
        LanguageDataManager languageManager = translationManager;
        ProjectLanguages projectLanguages = _hwMgr.getTableManager().getLanguageManager();
        String uniqueId = getLocDescTransKey();

        // The module description is limited to 32 characters and passed with "D"; I/O equipment
        // IDs below use their key's own limit with "C", and I/O location descriptions a limit of
        // 256 with "D".
        setLocationDescription(
                projectLanguages.manipulateStringIfNeeded(languageManager
                        .getTextStringForUniqueIdAndLanguage(uniqueId, newLanguage),
                        32, newLanguage, uniqueId, languageManager,
                        "D"), false);

        String parent = getEquipmentId();
        for (final String name : _ioUserTexthandler.getIOValues()) {
            String fullName = parent.concat(DOT).concat(name);
            LanguageTextMap langTextMap = _ioUserTexthandler.getUserText(name);
            uniqueId = langTextMap.getTranslationKey(ModuleProperty.equipId);
            String ioUserText = languageManager
                    .getTextStringForUniqueIdAndLanguage(uniqueId, newLanguage);
            // An empty I/O equipment ID text is passed on as empty without calling
            // manipulateStringIfNeeded.
            if (!ioUserText.equals("")) {
                ioUserText = projectLanguages.manipulateStringIfNeeded(ioUserText,
                        languageManager.getTranslationKeyMaxLimit(uniqueId),
                        newLanguage, uniqueId, languageManager, "C");
            }
            String locDescUniqueID = langTextMap
                    .getTranslationKey(ModuleProperty.locDesc);
            String ioLocDescText = projectLanguages.manipulateStringIfNeeded(languageManager
                            .getTextStringForUniqueIdAndLanguage(locDescUniqueID, newLanguage),
                    256,
                    newLanguage, locDescUniqueID, languageManager, "D");
            // The full name is equipment ID plus "." plus I/O name, e.g. "M1.i3".
            _hwMgr.addIOUserText(fullName, ioUserText, ioLocDescText);
        }

    }

    /** {@inheritDoc} */
    @Override
    public int getNumOfTimesStringExceedsLocDescTextField(String translationKey, int maxTextFieldSize,
                                                          boolean replaced, String locDescText) {
        int result = 0;
        // Counts at most one: 1 when this module's location description uses the key and either
        // maxTextFieldSize exceeds the 32-character field or the text was replaced, else 0; child
        // modules are not counted.
        if (getLocDescTransKey().equals(translationKey)) {
            if (maxTextFieldSize > 32 || replaced) {
                result++;
                LOG.info("#25: " + locDescText);

            }
        }
        return result;
    }


    /** {@inheritDoc} */
    @Override
    public boolean usesTranslationKeyForLocationDesc(String translationKey) {
        if (getLocDescTransKey().equals(translationKey)) {
            return true;
        }
        return false;
    }


    /** {@inheritDoc} */
    @Override
    public HardwareModuleInfo getModuleFromEquipmentId(String equipmentId) {
        // Checks this module, then its direct children only, and returns null when none matches;
        // both sides use getEquipmentId, so a module without its own ID matches its default ID.
        if (getEquipmentId().equals(equipmentId)) {
            return this;
        }
        List<HardwareModuleBase> childModules = getChildModules();
        for (HardwareModuleBase childModule : childModules) {
            if (childModule.getEquipmentId().equals(equipmentId)) {
                return childModule;
            }
        }
        return null;
    }


    /** {@inheritDoc} */
    @Override
    public String getHardwareNameForExport() {
        // Subtracts 2 slots when a fieldbus is supported and 1 otherwise; e.g. a right-hand-side
        // module at relative position 1 is stored as 3 and gives "EXP_1_MODULE_" with fieldbus
        // support or "EXP_2_MODULE_" without.
        int slotAdjustment = _hwMgr.isFieldbusSupported() ? 2 : 1;
        byte modulePosition = getOriginalModulePositionForBytestreamStorage();
        StringBuilder builder = new StringBuilder();
        builder.append(EXP_PREFIX).append(modulePosition - slotAdjustment)
                .append(UNDERSCORE_MODULE_UNDERSCORE);
        return builder.toString();
    }

    /** {@inheritDoc} */
    @Override
    public void updateTranslationMapOnOpen(String userProjectLanguage) {

        // Registers the trimmed description in the translation table for the user's project
        // language, with "-1" as previous key, and keeps the returned key; an empty description
        // keeps the current key.
        String locDesc = getLocationDescription().trim();
        if (locDesc.length() > 0) {
            setLocDescTransKey(translationManager.updateTranslationTable(userProjectLanguage, locDesc,
                    "-1", "D"));
        }
        for (HardwareModuleBase child : getChildModules()) {
            // Children are handled here one level deep rather than by recursion, and their
            // descriptions are not trimmed.
            locDesc = child.getLocationDescription();
            if (locDesc.length() > 0) {
                child.setLocDescTransKey(translationManager.updateTranslationTable(userProjectLanguage, locDesc,
                        "-1", "D"));
            }
        }

    }


    /** {@inheritDoc} */
    @Override
    public boolean verifyTranslationKeyHardwareLocationDesc(boolean isSavingCompressedFile, String language) {
        // The check applies only when saving a compressed file; otherwise the answer is true.
        if (!isSavingCompressedFile) {
            return true;
        }
        String locDesc = getLocationDescription().trim();
        String translationKey = getLocDescTransKey();
        String textFromTranslationMap = translationManager.getTextStringForUniqueIdAndLanguage(
                translationKey, language);
        // The comparison ignores case, and only the stored description is trimmed, not the table
        // text.
        if (!textFromTranslationMap.equalsIgnoreCase(locDesc)) {
            String errStr = "Returning false#4.2 from AHardwareModule.verifyTranslationKeyHardwareLocationDesc(), "
                    + "the translation map string (" + textFromTranslationMap
                    + ") and bytestream string (" + locDesc
                    + ") are not equal at hardware " + this.getEquipmentId();
            System.out.println(errStr);
            LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), errStr);
            // With Java assertions enabled this throws AssertionError; without them false is
            // returned after logging.
            assert false;
            return false;
        }

        return true;
    }

    /** {@inheritDoc} */
    @Override
    public String getIOEquipmentId(String ioName) {
        return _ioUserTexthandler.getUserTextValue(ioName, ModuleProperty.equipId);
    }

    /** {@inheritDoc} */
    @Override
    public void setIOEquipmentId(String ioName, String equipId) {
        _ioUserTexthandler.setUserTextValue(ioName, ModuleProperty.equipId, equipId);
    }

    /** {@inheritDoc} */
    @Override
    public void clearIOEquipmentIds() {
        _ioUserTexthandler.clearValues(ModuleProperty.equipId);
        // Clears this module's I/O equipment IDs, then each child's, which recurse further;
        // restoreIOEquipmentIds walks the same tree.
        getChildModules().stream().forEach(module -> module.clearIOEquipmentIds());
    }

    /** {@inheritDoc} */
    @Override
    public void restoreIOEquipmentIds() {
        _ioUserTexthandler.restoreValues(ModuleProperty.equipId);
        getChildModules().stream().forEach(module -> module.restoreIOEquipmentIds());
    }

    /** {@inheritDoc} */
    @Override
    public String getIOEquipmentIdTransKey(String ioName) {
        return _ioUserTexthandler.getUserTextTranslationKey(ioName, ModuleProperty.equipId);
    }

    /** {@inheritDoc} */
    @Override
    public void setIOEquipmentIdTransKey(String ioName, String transKey) {
        _ioUserTexthandler.setUserTextTranslationKey(ioName, ModuleProperty.equipId, transKey);
    }

    /** {@inheritDoc} */
    @Override
    public String getIOLocationDescription(String ioName) {
        return _ioUserTexthandler.getUserTextValue(ioName, ModuleProperty.locDesc);
    }

    /** {@inheritDoc} */
    @Override
    public void setIOLocationDescription(String ioName, String locDesc) {
        _ioUserTexthandler.setUserTextValue(ioName, ModuleProperty.locDesc, locDesc);
    }

    /** {@inheritDoc} */
    @Override
    public void clearIOLocationDescriptions() {
        _ioUserTexthandler.clearValues(ModuleProperty.locDesc);
        getChildModules().stream().forEach(module -> module.clearIOLocationDescriptions());
    }

    /** {@inheritDoc} */
    @Override
    public void restoreIOLocationDescriptions() {
        _ioUserTexthandler.restoreValues(ModuleProperty.locDesc);
        getChildModules().stream().forEach(module -> module.restoreIOLocationDescriptions());
    }

    /** {@inheritDoc} */
    @Override
    public String getIOLocDescTransKey(String ioName) {
        return _ioUserTexthandler.getUserTextTranslationKey(ioName, ModuleProperty.locDesc);
    }

    /** {@inheritDoc} */
    @Override
    public void setIOLocDescTransKey(String ioName, String transKey) {
        _ioUserTexthandler.setUserTextTranslationKey(ioName, ModuleProperty.locDesc, transKey);
    }

    /** {@inheritDoc} */
    @Override
    public void setIOUserTextHandler(IOUserTextMap ioUserTextHandler) {
        // Replaces the map object itself; updateModuleWithOriginalData uses this to take over the
        // original module's map.
        _ioUserTexthandler = ioUserTextHandler;
    }

    /** {@inheritDoc} */
    @Override
    public IOUserTextMap getIOUserTextHandler() {
        return _ioUserTexthandler;
    }

    /** {@inheritDoc} */
    @Override
    public void updateMultilanguageDataOnProjectOpen(HwIoEntry ioData, String language) {

        // The entry's type is the full I/O name; the manager extracts the I/O part that keys the
        // user text map.
        String ioName = ioData.getType();
        String userTextName = _hwMgr.getIOPartFromIOName(ioName);

        // 1) Update the I/O equipment ID translation key
        String ioEquipMapParent = ioData.getEquipmentIdKey();

        // A missing key in the entry is read as "-1".
        if (ioEquipMapParent == null) {
            ioEquipMapParent = "-1";
        }
        String ioEquipMapTransKey = getIOEquipmentIdTransKey(userTextName);
        String ioEquipMapDefaultValue = _hwMgr.getShortIOUserTextForIO(ioName);
        // Fieldbus outputs, cascading and speed monitor I/Os are not checked
        if (!_hwMgr.isFieldbusOutput(ioName) && !_hwMgr.isCascadingIO(ioName) && !_hwMgr.isSpeedMonitorIO(ioName)) {
            String equipId = getIOEquipmentId(userTextName);
            MatcherAssert.assertThat("Mismatch on equipId for io " + ioName, ioEquipMapDefaultValue, Matchers.equalTo(equipId));
        }

        // Only a differing key that already exists in the translation table is adopted: the table
        // is updated with the old key, default text and length limit, then the map points at the
        // entry's key.
        if (!ioEquipMapParent.equals(ioEquipMapTransKey)) {
            if (translationManager
                    .doesTranslationKeyExistInTranslationTable(ioEquipMapParent)) {
                int xmlIOEquipIDLength = _hwMgr.getTableManager()
                        .getMaxBlockEquipmentIDSize();
                translationManager.updateTranslationTableOnReadingXMLFile(
                        ioEquipMapParent, ioEquipMapTransKey,
                        ioEquipMapDefaultValue, language, xmlIOEquipIDLength);
                this.setIOEquipmentIdTransKey(userTextName, ioEquipMapParent);
            }
        }

        // 2) Update the I/O location description translation key
        String ioLocDescMapParent = ioData.getLocationDescKey();
        if (ioLocDescMapParent == null) {
            ioLocDescMapParent = "-1";
        }
        String ioLocDescMapTransKey = getIOLocDescTransKey(userTextName);
        String ioLocDescMapDefaultValue = _hwMgr.getLongIOUserTextForIO(ioName);
        if (!ioLocDescMapParent.equals(ioLocDescMapTransKey)) {
            if (translationManager
                    .doesTranslationKeyExistInTranslationTable(ioLocDescMapParent)) {
                // I/O location descriptions use a fixed 256-character limit, while I/O equipment
                // IDs above use the table manager's block equipment ID size.
                int xmlIOLocDescLength = 256;
                translationManager.updateTranslationTableOnReadingXMLFile(
                        ioLocDescMapParent, ioLocDescMapTransKey,
                        ioLocDescMapDefaultValue, language, xmlIOLocDescLength);
                this.setIOLocDescTransKey(userTextName, ioLocDescMapParent);
            }
        }

    }

    /** {@inheritDoc} */
    @Override
    public boolean removeIOFromIOTranslationKeyMap(String ioName) {
        // Both keys of the I/O lose one use before the I/O leaves the map, so the counts keep
        // matching the keys still referenced.
        translationManager.reduceNoOfTimesStringIsUsed(
                _ioUserTexthandler.getUserTextTranslationKey(ioName, ModuleProperty.equipId));
        translationManager.reduceNoOfTimesStringIsUsed(
                _ioUserTexthandler.getUserTextTranslationKey(ioName, ModuleProperty.locDesc));
        _ioUserTexthandler.removeIO(ioName);
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public int getNumTimesEquipIdTranlationKeyUsed(String translationKey) {
        // Takes the map's own count and recounts by walking the I/O names; the two must agree or
        // assertThat throws AssertionError. The result adds every child's count, recursively.
        int result = _ioUserTexthandler.getNumTimesTranslationKeyUsed(ModuleProperty.equipId, translationKey);
        // Count the usages again and check that both counts match
        int numTimesKeyUsed = 0;
        for (final String ioName : _ioUserTexthandler.getIOValues()) {
            boolean mapResult = _ioUserTexthandler.getUserTextTranslationKey(ioName, ModuleProperty.equipId).equals(
                    translationKey);
            if (mapResult) {
                numTimesKeyUsed++;
            }
        }
        MatcherAssert.assertThat(result, Matchers.equalTo(numTimesKeyUsed));
        int numOfChildTimes = 0;
        List<HardwareModuleBase> hwModules = getChildModules();
        for (HardwareModuleBase hwModule : hwModules) {
            numOfChildTimes += hwModule.getNumTimesEquipIdTranlationKeyUsed(translationKey);
        }
        return numTimesKeyUsed + numOfChildTimes;
    }

    /** {@inheritDoc} */
    @Override
    public void printHWModulesTranslationData(String projectLanguage) {
        getEquipmentId();
        getLocDescTransKey();
        for (final String ioName : _ioUserTexthandler.getIOValues()) {
            _ioUserTexthandler.getUserTextTranslationKey(ioName, ModuleProperty.equipId);
            _ioUserTexthandler.getUserTextTranslationKey(ioName, ModuleProperty.locDesc);
        }
        List<HardwareModuleBase> hwModules = getChildModules();
        for (HardwareModuleBase hwModule : hwModules) {
            hwModule.printHWModulesTranslationData(projectLanguage);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void copyExistingIOsEquipmentIdToNewLanguage(String sourceLanguage, String newlyActiveLanguage) {
        // For each I/O with a non-empty equipment ID key, fills a missing or empty text for the
        // newly active language with the source language text; existing translations stay.
        // Children are handled recursively.
        for (String ioName : this._ioUserTexthandler.getIOValues()) {
            String equipId = this._ioUserTexthandler.getUserTextTranslationKey(ioName, ModuleProperty.equipId);
            if (!equipId.equals("")) {
                String defaultIOEquipId = translationManager.getTextStringForUniqueIdAndLanguage(equipId, sourceLanguage);
                Map<String, String> translationMap = translationManager.getTextMapForTranslationKey(equipId);
                String equipmentTranslationForLanguage = translationMap.get(newlyActiveLanguage);
                if (equipmentTranslationForLanguage == null || equipmentTranslationForLanguage.equals("")) {
                    // The map from getTextMapForTranslationKey is edited and then handed back
                    // through updateTranslationTableWithMap.
                    translationMap.put(newlyActiveLanguage, defaultIOEquipId);
                    translationManager.updateTranslationTableWithMap(equipId, translationMap);
                }
            }
        }
        List<HardwareModuleBase> hwModules = getChildModules();
        for (HardwareModuleBase hwModule : hwModules) {
            hwModule.copyExistingIOsEquipmentIdToNewLanguage(sourceLanguage, newlyActiveLanguage);
        }
    }

    /** {@inheritDoc} */
    @Override
    public int getNumOfTimesStringExceedsEquipmentIdTextField(String translationKey, int equipmentIdLength,
                                                              boolean replaced, int maxTextFieldSize, String equipId) {
        // Counts every I/O, here and in all descendants, whose equipment ID key matches and whose
        // text is too long or was replaced; e.g. three matching I/Os with equipmentIdLength 20 and
        // maxTextFieldSize 16 give 3.
        int result = 0;
        for (final String ioName : this._ioUserTexthandler.getIOValues()) {
            if (this._ioUserTexthandler.getUserTextTranslationKey(ioName, ModuleProperty.equipId).equals(translationKey)) {
                if (equipmentIdLength > maxTextFieldSize || replaced) {
                    result++;
                    LOG.info("#17: " + equipId);
                }
            }
        }
        List<HardwareModuleBase> hwModules = getChildModules();
        for (HardwareModuleBase hwModule : hwModules) {
            result += hwModule.getNumOfTimesStringExceedsEquipmentIdTextField(
                    translationKey, equipmentIdLength, replaced, maxTextFieldSize, equipId);
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public void restoreMultilanguageHardwareDataAfterParsing(HwIoEntry hardwareData, boolean updateStrings, String language) {

        // The entry's location key is adopted without checks and capped at 32 characters; the text
        // itself is refreshed only when updateStrings is set.
        String locDescKey = hardwareData.getLocationDescKey();
        // 1. Set HW loc desc translation key
        this.setLocDescTransKey(locDescKey);
        // 2. Set HW loc desc translation key max limit
        translationManager.setTranslationKeyMaxLimit(locDescKey, 32);
        // 3. Set HW loc desc from the translation for the language
        if (updateStrings) {
            String locDesc = translationManager.getTextStringForUniqueIdAndLanguage(
                    locDescKey, language);
            this.setLocationDescription(locDesc, false);
        }

    }

    /** {@inheritDoc} */
    @Override
    public void restoreMultilanguageIODataAfterParsing(HwIoEntry ioData, boolean updateStrings, String language) {

        // Same steps for one I/O: both keys come from the entry and get their limits, and with
        // updateStrings the texts for the language are stored under the entry's full I/O name.
        String ioName = ioData.getType();
        String userTextName = _hwMgr.getIOPartFromIOName(ioName);

        // 1) Set IO equip ID translation key
        String ioEquipMapKey = ioData.getEquipmentIdKey();
        this.setIOEquipmentIdTransKey(userTextName, ioEquipMapKey);

        // 2) Set IO equip ID translation key max limit
        int xmlIOEquipIDLength = _hwMgr.getTableManager()
                .getMaxBlockEquipmentIDSize();

        translationManager.setTranslationKeyMaxLimit(ioEquipMapKey, xmlIOEquipIDLength);
        // 3) Set IO loc desc translation key

        String ioLocDescMapKey = ioData.getLocationDescKey();
        this.setIOLocDescTransKey(userTextName, ioLocDescMapKey);
        // 4) Set IO loc desc translation key max limit
        int xmlIOLocDescLength = 256;
        translationManager.setTranslationKeyMaxLimit(ioLocDescMapKey, xmlIOLocDescLength);
        // 5) Set IO equip ID and loc desc from the translations for the language
        if (updateStrings) {
            String ioUserTextNameDefaultValue = translationManager
                    .getTextStringForUniqueIdAndLanguage(ioEquipMapKey, language);
            String ioUserTextDescDefaultValue = translationManager
                    .getTextStringForUniqueIdAndLanguage(ioLocDescMapKey, language);
            _hwMgr.addIOUserText(ioName, ioUserTextNameDefaultValue, ioUserTextDescDefaultValue);
        }

    }

    /** {@inheritDoc} */
    @Override
    public void updateIOEquipmentIds(String prevLanguage, String newLanguage, String text) {
        // Mirrors the I/O part of updateLocationDesc for equipment IDs: a text within the table
        // manager's limit moves the I/O to the new key and rewrites its user text, keeping the
        // location description; a longer text counts another use of the old key.
        String parent = this.getEquipmentId();
        for (final String name : this._ioUserTexthandler.getIOValues()) {
            if (prevLanguage.equals(this._ioUserTexthandler.getUserTextTranslationKey(name, ModuleProperty.equipId))) {
                String fullName = parent.concat(DOT).concat(name);
                int maxTextLength = _hwMgr.getTableManager().getMaxBlockEquipmentIDSize();
                if (maxTextLength >= text.length()) {
                    this.setIOEquipmentIdTransKey(name, newLanguage);
                    translationManager.incrementNoOfTimesStringIsUsed(newLanguage, false);
                    _hwMgr.addIOUserText(fullName, text,
                            this._ioUserTexthandler.getUserTextValue(name, ModuleProperty.locDesc));

                } else {
                    translationManager.incrementNoOfTimesStringIsUsed(prevLanguage, false);
                }
            }

        }
    }

    /** {@inheritDoc} */
    @Override
    public Hardware createHarwareDataEntryOnSave(Hardware hardware) {
        //For Hardware EquipID type
        HwIoEntry iOEntry1 = new HwIoEntry();
        // The module and each direct child become one entry each, typed by equipment ID, with "-1"
        // as equipment key and their own location description key; I/Os are saved by
        // createHarwareIODataEntryOnSave.
        iOEntry1.setType(getEquipmentId());
        iOEntry1.setEquipmentIdKey("-1");
        iOEntry1.setLocationDescKey(this.getLocDescTransKey());
        hardware.addHwIoEntry(iOEntry1);

        List<HardwareModuleBase> hwModules = getChildModules();
        for (HardwareModuleBase hwModule : hwModules) {
            HwIoEntry ioEntry = new HwIoEntry();
            ioEntry.setType(hwModule.getEquipmentId());
            ioEntry.setEquipmentIdKey("-1");
            ioEntry.setLocationDescKey(hwModule.getLocDescTransKey());
            hardware.addHwIoEntry(ioEntry);
        }
        return hardware;
    }

    /** {@inheritDoc} */
    @Override
    public IOs createHarwareIODataEntryOnSave(IOs ios, Map<String, Byte> _immutableMap) {
        // Writes one entry per I/O in the user text map, named equipment ID plus "." plus I/O
        // name.
        String parentId = getEquipmentId();
        for (final String ioName : _ioUserTexthandler.getIOValues()) {
            String fullName = parentId.concat(DOT).concat(ioName);
            String equipmentIdKey = getIOEquipmentIdTransKey(ioName);
            String locDescKey = getIOLocDescTransKey(ioName);
            HwIoEntry ioEntry = new HwIoEntry();
            ioEntry.setType(fullName);
            ioEntry.setEquipmentIdKey(equipmentIdKey);
            ioEntry.setLocationDescKey(locDescKey);
            ImmutableElement immutableElement = new ImmutableElement();
            // Names found in the map are marked immutable with the mapped test pulse byte and
            // removed from the map, so it keeps only names not yet written; other I/Os get test
            // pulse -1.
            if (_immutableMap.containsKey(fullName)) {
                immutableElement.setIsImmutable(true);
                immutableElement.setTestPulse(_immutableMap.get(fullName).byteValue());
                _immutableMap.remove(fullName);
            } else {
                immutableElement.setIsImmutable(false);
                immutableElement.setTestPulse(-1);
            }
            ioEntry.setImmutableElement(immutableElement);
            ios.addHwIoEntry(ioEntry);
        }
        return ios;

    }

    /** {@inheritDoc} */
    @Override
    public void clearDataBeforeRemove() {

        // Removal only releases translation key usage; the module's own lists are left as they
        // are.
        this.reduceTranslationKeyCountersOnRemove();

    }

    /** {@inheritDoc} */
    @Override
    public void reduceTranslationKeyCountersOnRemove() {

        // Releases the module's location description key and both keys of every I/O; child modules
        // are not visited.
        String locDescTransKey = this.getLocDescTransKey();
        translationManager.reduceNoOfTimesStringIsUsed(locDescTransKey);
        for (final String ioName : _ioUserTexthandler.getIOValues()) {
            String equipIdTransKey = this.getIOEquipmentIdTransKey(ioName);
            translationManager.reduceNoOfTimesStringIsUsed(equipIdTransKey);

            String ioLocDescTransKey = this.getIOLocDescTransKey(ioName);
            translationManager.reduceNoOfTimesStringIsUsed(ioLocDescTransKey);

        }

    }


    /** {@inheritDoc} */
    @Override
    public boolean removeAllTranslationKeysInIOMap() {

        // Copies the names first because removeIOFromIOTranslationKeyMap removes each I/O from the
        // map while the loop runs.
        Set<String> ioValues = ImmutableSet.copyOf(_ioUserTexthandler.getIOValues());
        for (String ioName : ioValues) {
            this.removeIOFromIOTranslationKeyMap(ioName);
        }
        return true;

    }


    /** {@inheritDoc} */
    @Override
    public void updateModuleWithOriginalData(HardwareModule2 originalModule) {
        // The equipment ID is copied only when the original has a non-blank stored ID, so an
        // original that shows only its default ID does not fix that default as this module's own.
        if (originalModule.getEquipmentIdBytesLength() > 0)
        {
            setEquipmentId(originalModule.getEquipmentId(), false);
        }
        setLocationDescription(originalModule.getLocationDescription(), false);
        setLocDescTransKey(originalModule.getLocDescTransKey());
        // The user text map and the configuration object are taken over by reference, so both
        // modules then share them.
        setIOUserTextHandler(originalModule.getIOUserTextHandler());
        // migrate Hardware Configuration data
        this._hwConfigurationData = originalModule.getConfigData();
        List<HardwareModuleBase> hwChildModules = originalModule.getChildModules();
        // Children get a new list but are the same objects, re-attached to this module's manager,
        // so _hwMgr must be set first.
        this._childModules = new ArrayList<HardwareModuleBase>();
        for (HardwareModuleBase hwModule : hwChildModules) {

            hwModule.setHardwareModuleManager(_hwMgr);
            this._childModules.add(hwModule);
        }
    }


    /** {@inheritDoc} */
    @Override
    public List<String> getIOsForHardwareModule(boolean checkInFbModules) {
        // Inputs come before outputs, each followed by the children's; e.g. module "M" with 2
        // inputs and 1 output and no children gives M.i0, M.i1, M.o0.
        List<String> returnList = new ArrayList<String>();
        returnList.addAll(getInputsForHardware(checkInFbModules));
        returnList.addAll(getOutputsForHardware(checkInFbModules));
        return returnList;
    }


    /** {@inheritDoc} */
    @Override
    public List<String> getHardwareModuleIOsForUserText() {

        return getIOsForHardwareModule(false);
    }

    /**
     * Only this module's inputs, numbered 0 to getTotalInputs() - 1, without child modules.
     */
    private List<String> getModuleInputs() {
        List<String> returnList = new ArrayList<String>();
        String parentModuleName = getEquipmentId();
        // Add input list for the parent module
        int totalInputs = getTotalInputs();

        for (int i = 0; i < totalInputs; i++) {

            // The shared builder is emptied before each name and copied out with toString, so the
            // returned strings do not change when it is reused.
            returnList.add(sharedBuilder.delete(0, sharedBuilder.length())
                    .append(parentModuleName).append(DOT_I).append(i).toString());
        }
        return returnList;
    }

    private List<String> getModuleOutputs() {
        List<String> returnList = new ArrayList<String>();
        String parentModuleName = getEquipmentId();
        // Add output list for the parent module
        int totalOutputs = getTotalOutputs();

        for (int i = 0; i < totalOutputs; i++) {
            returnList.add(sharedBuilder.delete(0, sharedBuilder.length())
                    .append(parentModuleName).append(DOT_O).append(i).toString());
        }
        return returnList;
    }

    /** {@inheritDoc} */
    @Override
    public List<String> getInputsForHardware(boolean checkInFbModules) {
        // This module's inputs first, then each child's inputs as given by the child's no-argument
        // getInputsForHardware.
        List<String> returnList = getModuleInputs();
        // Add inputs for the child modules
        List<HardwareModuleBase> childModules = getChildModules();
        for (HardwareModuleBase hwModule : childModules) {
            returnList.addAll(hwModule.getInputsForHardware());

        }
        return returnList;
    }

    /** {@inheritDoc} */
    @Override
    public List<String> getSafeInputsFromHardwareList(boolean includeLHSModules, boolean includeStandardIO,
                                                      boolean checkInFbModules) {
        // Only the first getSafeInputAmount names, from i0 upward, are listed for this module,
        // while each child contributes all its inputs.
        List<String> returnList = new ArrayList<String>();
        String parentModuleName = getEquipmentId();
        // Add input list for the parent module
        int safeInputs = getSafeInputAmount();

        for (int i = 0; i < safeInputs; i++) {

            returnList.add(sharedBuilder.delete(0, sharedBuilder.length())
                    .append(parentModuleName).append(DOT_I).append(i).toString());
        }
        // Add inputs for the child modules
        List<HardwareModuleBase> childModules = getChildModules();
        for (HardwareModuleBase hwModule : childModules) {
            returnList.addAll(hwModule.getInputsForHardware());

        }
        return returnList;

    }


    /** {@inheritDoc} */
    @Override
    public boolean isHardwareIOValid(String io) {
        // Builds the whole I/O list, children included, on every call and checks for an exact
        // match.
        if (getIOsForHardwareModule(true).contains(io)) {
            return true;
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public List<String> getOutputsForHardware(boolean checkInFbModules) {
        List<String> returnList = new ArrayList<String>();
        String parentModuleName = getEquipmentId();
        // Add output list for the parent module
        int totalOutputs = getTotalOutputs();

        for (int i = 0; i < totalOutputs; i++) {
            returnList.add(sharedBuilder.delete(0, sharedBuilder.length())
                    .append(parentModuleName).append(DOT_O).append(i).toString());
        }
        // Add outputs for the child modules
        List<HardwareModuleBase> childModules = getChildModules();
        for (HardwareModuleBase hwModule : childModules) {
            returnList.addAll(hwModule.getOutputsForHardware());

        }
        return returnList;
    }

    /** {@inheritDoc} */
    @Override
    public List<String> getSafeOutputsForHardware() {
        // Lists every output kind of this module by number, and no child outputs.
        List<String> returnList = new ArrayList<String>();
        String parentModuleName = getEquipmentId();
        // Add output list for the parent module
        int totalOutputs = getTotalOutputs();

        for (int i = 0; i < totalOutputs; i++) {
            returnList.add(sharedBuilder.delete(0, sharedBuilder.length())
                    .append(parentModuleName).append(DOT_O).append(i).toString());
        }
        return returnList;
    }

    /** {@inheritDoc} */
    @Override
    public List<String> getOutputsFromType(int type, boolean checkInFbModules) {
        // The type argument is used as the output count, e.g. 3 gives o0 to o2.
        List<String> returnList = new ArrayList<String>();
        String parentModuleName = getEquipmentId();
        // Add output list for the parent module
        int totalOutputs = type;

        for (int i = 0; i < totalOutputs; i++) {
            returnList.add(sharedBuilder.delete(0, sharedBuilder.length())
                    .append(parentModuleName).append(DOT_O).append(i).toString());
        }
        return returnList;
    }

    /** {@inheritDoc} */
    @Override
    public List<String> getStandardInputList() {
        // Names start at i0, the same numbering getModuleInputs uses for its first inputs.
        List<String> returnList = new ArrayList<String>();
        String parentModuleName = getEquipmentId();
        // Add input list for the parent module
        int safeInputs = getStandardInputAmount();
        for (int i = 0; i < safeInputs; i++) {

            returnList.add(sharedBuilder.delete(0, sharedBuilder.length())
                    .append(parentModuleName).append(DOT_I).append(i).toString());
        }
        return returnList;
    }

    /** {@inheritDoc} */
    @Override
    public List<String> getAllLinkModuleOutputs() {
        return ByteStreamUtils.stringList;

    }

    @Override
    public List<String> getUsedLinkModuleOutputs() {
        return ByteStreamUtils.stringList;

    }

    @Override
    public List<String> getAllSafetyNetModuleOutputs() {
        return ByteStreamUtils.stringList;
    }

    @Override
    public List<String> getUsedSafetyNetModuleOutputs() {
        return ByteStreamUtils.stringList;
    }

    @Override
    public List<BlockXYPage> getUsedIOsToRemoveForHWModule(
            boolean removeIOUserTexts) {
        // Only the I/Os that the table manager reports as used are passed to generateIOAndPage.
        List<String> hwListToRemoveIO = getIOsForHardwareModule(false);

        List<String> usedIOsOfHWModule = new ArrayList<String>();
        for (String io : hwListToRemoveIO) {
            if (_hwMgr.getTableManager().usesIO(io)) {
                usedIOsOfHWModule.add(io);
            }
        }
        List<BlockXYPage> blockXYPage = _hwMgr
                .generateIOAndPage(usedIOsOfHWModule);

        // A status block tied to this module adds one entry with its associated module ID and
        // page.
        StatusBlockSafetyNet safetyNetStatusBlock = _hwMgr
                .getStatusBlockAssociatedWithSafetyNetModule(this.getEquipmentId());
        if (safetyNetStatusBlock != null) {
            blockXYPage
                    .add(new BlockXYPage(safetyNetStatusBlock
                            .getAssociatedHWModuleEquipmentId(),
                            safetyNetStatusBlock.getPageNumber()));
        }
        List<AbstractIOBlock2> linkedFunctionBlocks = _hwMgr
                .getBlocksAssociatedWithPitModeReader(this.getEquipmentId());
        if (!linkedFunctionBlocks.isEmpty()) {

            // Blocks are cast by type; any block other than AuthorisationBlock or PitModeBlock
            // must be a PitModeBlock2, or the cast throws ClassCastException.
            for (AbstractIOBlock2 ioBlock : linkedFunctionBlocks) {

                if (ioBlock instanceof AuthorisationBlock) {
                    blockXYPage.add(new BlockXYPage(((AuthorisationBlock) ioBlock).getAssociatedPITmodeReaderModuleEquipmentId(), ioBlock.getPageNumber()));
                } else if (ioBlock instanceof PitModeBlock) {
                    blockXYPage.add(new BlockXYPage(((PitModeBlock) ioBlock).getAssociatedPITmodeReaderModuleEquipmentId(), ioBlock.getPageNumber()));
                } else {
                    blockXYPage.add(new BlockXYPage(((PitModeBlock2) ioBlock).getAssociatedPITmodeReaderModuleEquipmentId(), ioBlock.getPageNumber()));
                }
            }
        }

        // Each touch block tied to this module adds one entry with its associated module ID and
        // page.
        List<PitModeBlock2> touchBlocks = _hwMgr
                .getBlocksAssociatedWithPitModeTouch(this.getEquipmentId());
        if (!touchBlocks.isEmpty()) {

            for (PitModeBlock2 pitModeBlock : touchBlocks) {
                blockXYPage.add(new BlockXYPage(pitModeBlock
                        .getAssociatedPITmodeTouchModuleEquipmentId(), pitModeBlock.getPageNumber()));
            }
        }
        return blockXYPage;
    }

    /** {@inheritDoc} */
    @Override
    public List<HardwareModuleBase> getDefaultChildModules(HardwareConfigManager moduleManager) {
        // A new empty list per call, so callers may fill it.
        return new ArrayList<HardwareModuleBase>();
    }

    /** {@inheritDoc} */
    @Override
    public ModuleCount[] getDummyModuleCountList() {

        return new ModuleCount[0];
    }

    /**
     * Sets up the equipment ID backup of all child modules.
     *
     * @return Always <b>true</b>.
     */
    public boolean setupHWChildModulesEquipmentIdBackup() {

        // Each child copies its own ID and, through setEquipmentIdBackup, its children's too.
        List<HardwareModuleBase> hwChildModules = getChildModules();
        for (HardwareModuleBase childModule : hwChildModules) {
            childModule.setEquipmentIdBackup();
        }
        return true;

    }

    /**
     * Restores the backed up equipment IDs of all child modules.
     *
     * @return Always <b>true</b>.
     */
    public boolean restoreHWChildModulesEquipmentId() {
        List<HardwareModuleBase> hwChildModules = getChildModules();
        for (HardwareModuleBase childModule : hwChildModules) {
            childModule.restoreEquipmentId();
        }
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOptional() {
        return true;
    }

    @Override
    public boolean supportsTestPulse() {
        return false;
    }

    /**
     * Builds the assignment tree node of this module with one entry per input
     * and output.
     *
     * @param parent The parent tree element.
     * @return The elements to add to the parent.
     */
    @Override
    public IAssignmentTreeElement[] getAssignmentParentElements(
            IAssignmentTreeElement parent) {
        // testPulse, bitType and filterTime go back to their start values after each input,
        // errorOnLine after each output; name and isDeviceIssue are not reset and keep the value
        // from the last I/O that set them.
        String testPulse = "-";
        String bitType = "";
        String filterTime = "-";
        String errorOnLine = "-";
        ProgramTableManager tm = this._hwMgr.getTableManager();
        boolean isDeviceIssue = false;
        boolean showInverted = false;
        // Device program support decides whether the I/Os are also checked against this module's
        // device program.
        boolean isDevice = this.supportsDeviceProgram();
        IAssignmentTreeElement assignmentParent = new AssignmentParentNode(parent,
                getEquipmentId(), getIconImage());
        ProgramInterface deviceProg = null;
        String name = FS_USER_PGM;
        String deviceProgramName = null;
        if (isDevice) {
            // Looks up the project's program named after this module's equipment ID; only a
            // program that reports itself as a device program changes the name column.
            deviceProg = MiddlewareHolder.getMiddleware().getProject()
                    .getProgram(this.getEquipmentId());
            // Filter times are shown only for the MBXDualPoleOutput8DI2DotModule type.
            showInverted = (this instanceof MBXDualPoleOutput8DI2DotModule);
            if (deviceProg != null && deviceProg.isDeviceProgram()) {
                deviceProgramName = deviceProg.getProgramInfoInterface().getProgramName();
                name = deviceProgramName;
            }
        }

        // Child module nodes are added before this module's own I/O nodes.
        this.addChildren(assignmentParent);

        // Modules whose I/Os are all provided by children skip both loops and show only the child
        // nodes.
        if (!allIOsSupportedByChildren()) {
            int inputAmount = getTotalInputs();
            for (int i = 0; i < inputAmount; i++) {
                // Input names join prefix and number, e.g. prefix "i" and 3 give "i3" and the full
                // name "M1.i3".
                String io = new StringBuilder(getInputNumPrefix(i)).append(i).toString();
                String localIO = sharedBuilder.delete(0, sharedBuilder.length())
                        .append(this.getEquipmentId()).append(DOT).append(io)
                        .toString();
                String shortText = ByteStreamUtils.stripWhitespaceCopy(tm
                        .getShortIOUserTextForIO(localIO));
                String longText = ByteStreamUtils.stripWhitespaceCopy(tm
                        .getLongIOUserTextForIO(localIO));
                if (deviceProg != null && deviceProg.isDeviceProgram()) {
                    // Use by the device program marks the input as used even when the main table
                    // does not use it.
                    isDeviceIssue = deviceProg.getTableManager().usesIO(localIO);
                    if (isDeviceIssue) {
                        name = deviceProgramName;
                        if (this.supportsTestPulse()) {
                            byte testPulseVal = deviceProg.getTableManager()
                                    .getClockManager().getClockForInput(localIO,
                                            true, true);

                            // A negative clock means none and shows "-"; e.g. clock 2 on module
                            // "M1" shows "T2 (M1)".
                            testPulse = testPulseVal < 0 ? "-" : "T"
                                    + Byte.toString(testPulseVal) + " (" + getEquipmentId() + ")";
                        }
                        List<FunctionBlockBase> fBlocksOnly = BlockPredicates.filterByType(
                                deviceProg.getTableManager().getBlocks(), FunctionBlockBase.class);
                        String bitTypeVal = "";
                        boolean isPressPulseBlock = false;
                        // Takes the bit type from the first function block that holds this input
                        // other than as its reset input.
                        for (FunctionBlockBase fBlock : fBlocksOnly) {
                            if (fBlock.containsInput(localIO)
                                    && !fBlock.getResetInput().equals(localIO)) {
                                bitTypeVal = fBlock.getBitTypeForInput(localIO);
                                break;
                            }
                        }
                        bitType = (bitTypeVal == null) ? ""
                                : bitTypeVal;
                        List<TableBlock2> blocksAssociatedWithIO = deviceProg.getTableManager()
                                .getBlockManager().getAllBlocksThatContainIO(
                                        localIO);
                        // Only the first block containing the input is checked for press pulse
                        // detection, which hides the filter time.
                        if (!blocksAssociatedWithIO.isEmpty()
                                && (blocksAssociatedWithIO.get(0) instanceof PressPulseDetectionBlock)) {
                            isPressPulseBlock = true;
                        }

                        if (showInverted) {
                            filterTime = isPressPulseBlock ? "-"
                                    : String.valueOf(deviceProg.getTableManager()
                                    .getHardwareFilterTime(localIO));
                        }
                    }
                }

                boolean tableUsesIO = tm.usesIO(localIO);
                boolean usedIO = tableUsesIO || isDeviceIssue;

                // Use by the main table wins: the name column shows the default perspective text,
                // and the main table's test pulse, bit type and, for the dual pole type, filter
                // time overwrite the device values.
                if (tableUsesIO) {
                    if (showInverted) {
                        filterTime = String.valueOf(tm.getHardwareFilterTime(localIO));
                    }
                    name = FS_USER_PGM;
                    if (this.supportsTestPulse()) {
                        // For device modules the clock is read from the main program's table and
                        // tagged with the base module's ID; otherwise the setupTestPulseText
                        // result, unless "-", gets that tag, e.g. "T1 (Base)".
                        testPulse = setupTestPulseText(localIO);

                        String baseEquipmentId = tm.getBaseModule().getEquipmentId();
                        if (isDevice) {
                            byte testPulseVal = MiddlewareHolder.getMiddleware()
                                    .getProject().getMainProgram()
                                    .getTableManager()
                                    .getClockManager().getClockForInput(localIO,
                                            true, true);
                            testPulse = testPulseVal < 0 ? "-" : "T"
                                    + Byte.toString(testPulseVal) + " (" + baseEquipmentId + ")";
                        } else if (!testPulse.equals("-")) {
                            testPulse = testPulse + " (" + baseEquipmentId + ")";
                        }

                    }
                    bitType = _hwMgr.getBitTypeForInput(localIO);
                }
                IAssignment assignment = new Assignment(this, name, localIO, io, shortText,
                        longText, testPulse, bitType, filterTime, "-");
                assignment.setUsed(usedIO);
                assignment.setReusable(isReusableInput(localIO, usedIO));
                assignment.setStandardIO(isStandardInput(localIO));
                assignment.setHardwareEquipmentID(getEquipmentId());
                assignment.setInputSide(true);
                assignment
                        .setStandardVirtualIO(isStandardVirtualIOModule());
                assignment.setHardwareByteIndex(getRelativePosition());
                assignmentParent.addChild(new AssignmentTreeNode(
                        assignmentParent, assignment));
                testPulse = "-";
                bitType = "";
                filterTime = "-";
            }
            int outputAmount = getTotalOutputs();
            for (int i = 0; i < outputAmount; i++) {
                // getOutputNumPrefix already appends the number, so output names come out as e.g.
                // "o3" with no separate append.
                String io = new StringBuilder(getOutputNumPrefix(i)).toString();
                String localIO = sharedBuilder.delete(0, sharedBuilder.length())
                        .append(this.getEquipmentId()).append(DOT).append(io)
                        .toString();
                String shortText = ByteStreamUtils.stripWhitespaceCopy(tm
                        .getShortIOUserTextForIO(localIO));
                String longText = ByteStreamUtils.stripWhitespaceCopy(tm
                        .getLongIOUserTextForIO(localIO));
                // The wire break column is filled only when a device program exists, from the
                // device table if it uses the output and from the main table otherwise; without a
                // device program it stays "-".
                if (deviceProg != null && deviceProg.isDeviceProgram()) {
                    isDeviceIssue = deviceProg.getTableManager().usesIO(localIO);
                    if (isDeviceIssue) {
                        name = deviceProgramName;
                        errorOnLine = String.valueOf(deviceProg
                                .getTableManager()
                                .isWireBreakDetectionSetForOutput(localIO));
                    } else {
                        errorOnLine = String.valueOf(tm
                                .isWireBreakDetectionSetForOutput(localIO));
                    }
                }
                boolean tableUsesIO = tm.usesIO(localIO);
                if (tableUsesIO) {
                    name = FS_USER_PGM;
                }
                boolean usedIO = tableUsesIO || isDeviceIssue;
                IAssignment assignment = new Assignment(this, name, localIO, io, shortText,
                        longText, testPulse, bitType, filterTime, errorOnLine);
                assignment.setUsed(usedIO);
                assignment.setReusable(isReusableOutput(localIO, usedIO));
                assignment.setStandardIO(isStandardOutput(localIO));
                assignment
                        .setStandardVirtualIO(isStandardVirtualIOModule());
                assignment.setHardwareEquipmentID(getEquipmentId());
                // Outputs are shown on the input side when isOutputOnInputSide says so.
                assignment.setInputSide(isOutputOnInputSide(localIO));
                assignment.setHardwareByteIndex(getRelativePosition());
                assignmentParent.addChild(new AssignmentTreeNode(
                        assignmentParent, assignment));
                errorOnLine = "-";
            }
        }
        return sortAssignmentCategoryStructure(assignmentParent);
    }

    protected boolean allIOsSupportedByChildren() {
        return false;
    }

    /**
     * Adds the assignment nodes of the child modules.
     *
     * @param assignmentParent The node to add the child module nodes to.
     */
    protected void addChildren(IAssignmentTreeElement assignmentParent) {
        // Adds only the first element each child returns, so every child must return at least one
        // element.
        for (HardwareModuleInfo hwModule : this.getChildModules()) {
            assignmentParent.addChild(hwModule.getAssignmentParentElements(assignmentParent)[0]);
        }
    }

    /**
     * Inputs always use "i"; the caller appends the number.
     */
    protected String getInputNumPrefix(int inputNr) {
        return "i";
    }

    protected String getOutputNumPrefix(int outputNr) {
        // Returns prefix and number together, e.g. 3 gives "o3", unlike getInputNumPrefix.
        String ioValue = O + outputNr;
        return ioValue;
    }

    protected boolean isStandardVirtualIOModule() {
        return false;
    }

    /**
     * Returns no node if the module node has no children, unless the base
     * module is of the mB1 family or the module supports a device program.
     *
     * @param assignmentParent The module node.
     * @return The elements to add to the parent.
     */
    protected IAssignmentTreeElement[] sortAssignmentCategoryStructure(
            IAssignmentTreeElement assignmentParent) {
        IAssignmentTreeElement[] ret;
        if ((assignmentParent.getChildren().length == 0
                && !is_mB1BaseModuleFamily() && !this.supportsDeviceProgram())) {
            ret = new IAssignmentTreeElement[0];
        } else {
            ret = new IAssignmentTreeElement[]{assignmentParent};
        }
        return ret;
    }

    protected boolean isOutputOnInputSide(String localIO) {
        return false;
    }

    /**
     * @param localIO The input.
     * @return The clock of the input, or "-" if it has none.
     */
    protected String setupTestPulseText(String localIO) {
        // Reads the input's clock from this module's table manager; a negative value means none,
        // e.g. 4 gives "T4".
        String testPulse;
        byte testPulseVal = this._hwMgr.getTableManager().getClockManager()
                .getClockForInput(localIO, true, true);

        testPulse = testPulseVal < 0 ? "-" : "T"
                + Byte.toString(testPulseVal);
        return testPulse;
    }

    /**
     * Checks if the input chosen can be reused.
     *
     * @param io The input.
     * @param isUsed Whether the input is used.
     * @return <b>True</b> if the input can be reused.
     */
    public boolean isReusableInput(String io, boolean isUsed) {
        // Delegates the decision to the hardware manager.
        return this._hwMgr.canReuseInput(io, isUsed);
    }

    /**
     * Checks if the output chosen can be reused, if not used.<br>
     *
     * @param io The output.
     * @param isUsed Whether the output is used.
     * @return <b>True</b> if the output can be reused.
     */
    public boolean isReusableOutput(String io, boolean isUsed) {
        // Unused outputs are reusable; a used output is reusable only when it sits on the input
        // side, e.g. used and not on the input side gives false.
        boolean usedIO;
        if (isUsed) {
            if (isOutputOnInputSide(io)) {
                usedIO = true;
            } else {
                usedIO = false;
            }
        } else {
            usedIO = true;
        }
        return usedIO;
    }

    @Override
    public boolean isStandardInput(String localIO) {
        return false;
    }

    @Override
    public boolean isStandardOutput(String localIO) {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public List<BlockXYPage> getUsedIOsToRemoveForChildModule(byte position) {
        return new ArrayList<BlockXYPage>();
    }

    /** {@inheritDoc} */
    @Override
    public List<TableBlock2> getBlocksUsingChildIOs(byte position) {
        return new ArrayList<TableBlock2>();
    }

    /**
     * Provides the list of I/Os for generation of user text data for export,
     * including the I/Os of the child modules.
     *
     * @return A list of Strings containing the I/Os for generation of the User
     * Text
     */
    @Override
    public List<String> getExportUserTextIOList() {
        // Same order as getIOsForHardwareModule for this module, but each child contributes its
        // inputs and outputs together through getIOsForHardwareModule(false).
        List<String> returnList = new ArrayList<String>();
        String parentModuleName = this.getEquipmentId();
        // Add input list for the parent module
        int totalInputs = this.getTotalInputs();

        for (int i = 0; i < totalInputs; i++) {

            returnList.add(sharedBuilder.delete(0, sharedBuilder.length())
                    .append(parentModuleName).append(DOT_I).append(i).toString());
        }
        // Add output list for the parent module
        int totalOutputs = this.getTotalOutputs();

        for (int i = 0; i < totalOutputs; i++) {
            returnList.add(sharedBuilder.delete(0, sharedBuilder.length())
                    .append(parentModuleName).append(DOT_O).append(i).toString());
        }
        // Add I/Os for the child modules
        List<HardwareModuleBase> childModules = this.getChildModules();
        for (HardwareModuleBase hwModule : childModules) {
            returnList.addAll(hwModule.getIOsForHardwareModule(false));
        }
        return returnList;
    }

    /** {@inheritDoc} */
    @Override
    public List<String> getAvailableOutputsForOutputSide() {
        // default nothing
        return ByteStreamUtils.stringList;
    }

    /** {@inheritDoc} */
    @Override
    public byte getParentPositionForChildName(String childName) {
        // Returns this module's relative position when a direct child has the name, else -1; the
        // child's own position is not returned.
        List<HardwareModuleBase> hwChildModules = this.getChildModules();
        for (HardwareModuleBase hwModule : hwChildModules) {
            if (hwModule.getEquipmentId().equals(childName)) {
                return this.getRelativePosition();
            }
        }
        return -1;
    }

    /**
     * Sets the expanded status of this module.
     *
     * @param expandStatus The module's expanded status in the hardware tree view.
     */
    @Override
    public void setExpanded(boolean expandStatus) {
        _expanded = expandStatus;
    }

    /**
     * Checks if the module is expanded or not.
     *
     * @return <b>True</b> if the module is expanded,<br>
     * <b>false</b> if the module is collapsed in the hardware tree
     * view.
     */
    @Override
    public boolean isExpanded() {
        return _expanded;
    }

    /** {@inheritDoc} */
    @Override
    public void setupHWConfigData(Level3Configuration hardwareConfigData) {
        this._hwConfigurationData = hardwareConfigData;
    }

    /** {@inheritDoc} */
    @Override
    public void setupHWConfigData(byte[] dataBytes) {
        // Reverse-position modules build their configuration with ModuleConfigFactory, all others
        // with ModuleConfigurationFactory, both from the raw bytes and the relative position.
        if (this instanceof ReversePositionModule) {
            this._hwConfigurationData = ModuleConfigFactory.createLevel3Configuration(_hwMgr, dataBytes,
                    this.getRelativePosition());
        } else {
            this._hwConfigurationData = ModuleConfigurationFactory.create(_hwMgr, dataBytes,
                    this.getRelativePosition());
        }
    }

    /** {@inheritDoc} */
    @Override
    public void createDefaultHWConfigData() {
        // Same factory choice as setupHWConfigData, passing null bytes to get the defaults.
        if (this instanceof ReversePositionModule) {
            this._hwConfigurationData = ModuleConfigFactory.createLevel3Configuration(_hwMgr, null,
                    this.getRelativePosition());
        } else {
            this._hwConfigurationData = ModuleConfigurationFactory.create(_hwMgr, null, this.getRelativePosition());
        }
    }

    /** {@inheritDoc} */
    @Override
    public Level3Configuration getConfigData() {
        return _hwConfigurationData;
    }

    /** {@inheritDoc} */
    @Override
    public boolean verifyHWModuleConsistency() throws FatalErrorException {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public List<TableBlock2> getAssociatedBlocks() {
        // Collects table blocks and non-table blocks into one new list and keeps those that use
        // this module's equipment ID.
        String equipmentId = this.getEquipmentId();
        List<TableBlock2> listBlocks = Lists.newArrayList(_hwMgr.getTableManager().getBlocks());
        listBlocks.addAll(_hwMgr.getTableManager().getBlockManager().getNonTableBlocks());
        List<TableBlock2> linkedBlocks = new ArrayList<TableBlock2>();
        for (TableBlock2 block : listBlocks) {
            if (block.usesHardwareModule(equipmentId, _hwMgr)) {
                linkedBlocks.add((block));
            }
        }
        return linkedBlocks;
    }

    /** {@inheritDoc} */
    @Override
    public boolean removeAllAssociatedBlocks(byte modulePosition) {
        // Stays true when there is nothing to remove.
        boolean isRemoved = true;
        List<TableBlock2> allAssociatedBaseBlocks = this.getAssociatedBlocks();

        if (allAssociatedBaseBlocks.size() > 0) {
            isRemoved = _hwMgr.getTableManager().removeBlocks(allAssociatedBaseBlocks, modulePosition, false);
        }

        // For mBX base modules with a single LHS module, also remove the temporary mBX output blocks
        if (isRemoved && _hwMgr.is_mBXBaseModuleFamily()
                && _hwMgr.getNumLHSModules() == 1) {
            // In the mBX family with exactly one left-hand-side module, the temporary mBX output
            // blocks are removed too, but only after the first removal succeeded.
            List<TableBlock2> mbxAssociatedBlocks = _hwMgr.getTableManager().getBlockManager().getTempMBXOutputBlocks();
            if (mbxAssociatedBlocks.size() > 0) {
                isRemoved = _hwMgr.getTableManager().removeBlocks(mbxAssociatedBlocks, modulePosition, false);
            }
        }

        return isRemoved;
    }

    @Override
    public int getTotalLocationDescBytesLengthForDownload() {
        // Unlike getEquipmentIdBytesLength the description is not trimmed; e.g. 10 characters at 2
        // bytes each give 20, plus every child's total.
        int total = getLocationDescription().length();
        total *= _hwMgr.getTableManager().getTextConverter().getNumBytesPerChar();
        for (HardwareModuleBase child : getChildModules()) {
            total += child.getTotalLocationDescBytesLengthForDownload();
        }
        return total;
    }

    @Override
    public void setDefaultHardwareEquipmentId() {
        // Sets this module's ID to its default, then each child's, recursively; observers hear
        // only of non-empty IDs that change.
        this.setEquipmentId(getDefaultHardwareEquipmentId(), false);
        for (HardwareModuleBase child : getChildModules()) {
            child.setDefaultHardwareEquipmentId();
        }
    }

    @Override
    public String getDefaultHardwareEquipmentId() {
        byte relPosition = this.getRelativePosition();
        // The default is the "Exp" resource text plus relative position minus 1, e.g. position 3
        // gives EXP followed by "2".
        String equipId = EXP + (relPosition - 1);
        if (this instanceof ReversePositionModule && null != this._hwMgr) {
            // Reverse-position modules with a manager count down instead: 9 minus the position,
            // one less again if any fieldbus comms module is a hardware bus or digital module;
            // e.g. position 2 gives 7, or 6.
            int adjust = -relPosition + 9;
            if (ModuleFilters.anyMatch3(this._hwMgr.getFieldbusCommsModules(), ModuleFilters.isHardwareBusModule)
                    || ModuleFilters.anyMatch3(this._hwMgr.getFieldbusCommsModules(), ModuleFilters.isDigitalModule)) {
                adjust--;
            }
            equipId = EXP + adjust;
        }
        return equipId;
    }

    @Override
    public boolean containsDeviceProgram() {
        return false;
    }

    @Override
    public List<String> getDeviceProgramRLOs() {
        /* Stub */
        return new ArrayList<>();
    }

    @Override
    public boolean updateHWModuleVersion(ModulePosition newModulePos, int version) {
        boolean isUpdated = false;
        // Asks the factory for a module with the same hardware byte and the requested version at
        // the new position; null means no such module and nothing changes.
        HardwareModuleFactory moduleFactory = new HardwareModuleFactory();
        HardwareModule2 newModule = moduleFactory.getHardwareModuleFromIDAndVersion(
                _hwMgr, this.getHardwareByte(), version,
                newModulePos);

        if (newModule != null) {
            // The new module takes over IDs, texts, configuration and children before the table
            // manager checks it, and is placed only when that check passes.
            newModule.updateModuleWithOriginalData(this);
            if (_hwMgr.getTableManager().canUpdateHardwareModule(newModule,
                    newModulePos)) {
                _hwMgr.setHardwareModuleAtPosition(
                        newModulePos.getPosition(), newModule);
                isUpdated = true;
            }
        }
        return isUpdated;
    }

    @Override
    public ModuleMigrationInfo moduleMigrationData(BaseModuleType baseModuleType) {
        // The migration info carries only the status from canMigrateTo, no module and an empty
        // text.
        return new ModuleMigrationInfo(canMigrateTo(baseModuleType), null, "");
    }

    @Override
    public HardwareModule2 migrateTo(BaseModuleType baseModuleType, HardwareConfigManager hardwareModuleManager,
                                     ProgramTableManager tableManager) {
        return null;
    }

    @Override
    public MigrationStatus canMigrateTo(BaseModuleType baseModuleType) {
        return MigrationStatus.EQUIVALENT_CREATED;
    }

    @Override
    public boolean isBaseModule() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void setEquipmentIdBackup() {
        // Backs up this module's stored ID, which may be null or empty, then the children's.
        this._equipmentIdBackup = this._equipmentId;
        this.setupHWChildModulesEquipmentIdBackup();
    }

    /** {@inheritDoc} */
    @Override
    public void clearEquipmentId() {
        // Empties this module's ID and every descendant's, so getEquipmentId then returns default
        // IDs.
        this.setEquipmentId("", false);
        this.clearHWChildModulesEquipmentId();
    }

    public boolean clearHWChildModulesEquipmentId() {
        List<HardwareModuleBase> hwChildModules = this.getChildModules();
        for (HardwareModuleBase childModule : hwChildModules) {
            childModule.clearEquipmentId();
        }
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean restoreEquipmentId() {
        // Children are restored first; a differing backup is then announced with the current ID,
        // or the default if empty, as old value and the backup as new, before the backup is
        // stored.
        this.restoreHWChildModulesEquipmentId();
        if (!Objects.equal(_equipmentId, this._equipmentIdBackup)) {
            String newEquipId = _equipmentId;
            if (newEquipId.isEmpty()) {
                newEquipId = getDefaultHardwareEquipmentId();
            }
            _hwMgr.notifyHardwareObservors(new ChangeRecord<String>(this,
                    "EquipmentID", newEquipId,
                    this._equipmentIdBackup));
        }
        this._equipmentId = this._equipmentIdBackup;
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void setLocationDescription(String locationDesc, boolean validate) {
        // Stores the text as given, without usage count changes or length checks.
        _locationDesc = locationDesc;
    }

    /** {@inheritDoc} */
    @Override
    public void setLocationDescBackup() {
        this._locationDescBackup = this._locationDesc;
        this.setupHWChildModulesLocationDescBackup();
    }

    /** {@inheritDoc} */
    @Override
    public String getLocDescBackUp() {
        return this._locationDescBackup;
    }

    /** {@inheritDoc} */
    @Override
    public void restoreLocationDesc() {
        // Writes back the backup, null if none was taken, then each child's;
        // getLocationDescription turns null into an empty string.
        this._locationDesc = this._locationDescBackup;
        this.restoreHWChildModulesLocationDesc();
    }

    /** {@inheritDoc} */
    @Override
    public void clearLocationDescription() {
        this.setLocationDescription("", false);
        this.clearHWChildModulesLocationDesc();
    }

    public boolean clearHWChildModulesLocationDesc() {
        List<HardwareModuleBase> hwChildModules = this.getChildModules();
        for (HardwareModuleBase childModule : hwChildModules) {
            childModule.clearLocationDescription();
        }
        return true;
    }

    public boolean setupHWChildModulesLocationDescBackup() {
        List<HardwareModuleBase> hwChildModules = this.getChildModules();
        for (HardwareModuleBase childModule : hwChildModules) {
            childModule.setLocationDescBackup();
        }
        return true;
    }

    public boolean restoreHWChildModulesLocationDesc() {
        List<HardwareModuleBase> hwChildModules = this.getChildModules();
        for (HardwareModuleBase childModule : hwChildModules) {
            childModule.restoreLocationDesc();
        }
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public HardwareConfigManager getHardwareModuleManager() {
        // Falls back to the hardware manager of the main program's table manager when none was
        // set, so the family checks still work.
        if (this._hwMgr != null) {
            return this._hwMgr;
        } else {
            return MiddlewareHolder.getMiddleware().getProject().getMainProgram()
                    .getTableManager().getHardwareModuleManager();
        }
    }

    /** {@inheritDoc} */
    @Override
    public int getIOUserTextBytesLength(ModuleProperty userTextProperty) {
        // Sums, over every user text, the chosen property's length times bytes per character plus
        // the delimiter length for non-empty texts; e.g. "ab" at 2 bytes with a 1-byte delimiter
        // gives 5, an empty text 0. Children add their totals recursively.
        ByteStreamCodec textConverter = getHardwareModuleManager().getTableManager().getTextConverter();
        int byteLength = _ioUserTexthandler.getUserTexts().stream().mapToInt(userText -> {
            int length = userText.getValue(userTextProperty).length() * textConverter.getNumBytesPerChar();
            if(length > 0) {
                length += textConverter.getDelimiter().length;
            }
            return length;
        }).sum();
        byteLength += getChildModules().stream()
                .mapToInt(module -> module.getIOUserTextBytesLength(userTextProperty))
                .sum();
        return byteLength;
    }

    @Override
    public boolean isLongIOUserTextDataEmpty() {
        // Empty only when no own user text has a location description and every child is empty
        // too; children are asked only when this module is empty.
        boolean isEmpty = !_ioUserTexthandler.getUserTexts().stream()
                .anyMatch(userText -> userText.getValue(ModuleProperty.locDesc).length() != 0);
        if (isEmpty) {
            isEmpty = getChildModules().stream()
                    .allMatch(module -> module.isLongIOUserTextDataEmpty());
        }
        return isEmpty;
    }

    @Override
    public List<String> getIOUserTextsWithNonAsciiUnicodeStrings() {
        // Returns the equipment ID texts that SingleByteEncoding says need Unicode encoding,
        // without their I/O names.
        return _ioUserTexthandler.getUserTexts().stream()
                .map(userText -> userText.getValue(ModuleProperty.equipId))
                .filter(name -> SingleByteEncoding.needsUnicodeEncoding(name))
                .collect(Collectors.toList());
    }

    @Override
    public void clearIOUserTextsWithNonAsciiUnicodeStrings() {
        // Copies the names first, since removeIOFromIOTranslationKeyMap deletes from the map while
        // the stream runs.
        Set<String> ioNames = ImmutableSet.copyOf(_ioUserTexthandler.getIOValues());
        ioNames.stream()
                .filter(io -> {
                    LanguageTextMap userText = _ioUserTexthandler.getUserText(io);
                    return SingleByteEncoding.needsUnicodeEncoding(userText
                            .getValue(ModuleProperty.equipId));
                })
                .forEach(name -> removeIOFromIOTranslationKeyMap(name));
    }

    @Override
    public void writeBug2569Data(byte[] data) {
        try {
            // A write failure is logged and not rethrown, so callers see no error.
            bug2569Stream.write(data);
        } catch (IOException ioException) {
            LOG.error("Failed to write the data for Bug 2569 to the data store", ioException);
        }
    }

    @Override
    public byte[] readBug2569Data() {
        // Returns a new array holding all bytes written since the last clear.
        return bug2569Stream.toByteArray();
    }

    @Override
    public void clearBug2569Data() {
        // reset keeps the buffer but discards its content.
        bug2569Stream.reset();
    }

    @Override
    public boolean swapChildModules(byte currPos, byte newPos) {
        int _size = getNumberOfChildModules();
        // Positions are one-based, must differ and must lie within getNumberOfChildModules; e.g.
        // with 3 children, swapping 1 and 3 passes, 0 or 4 fail.
        if (_size <= 0 || currPos > _size || newPos > _size
                || currPos < 1 || newPos < 1 || currPos == newPos) {
            return false;
        }

        // Converts to list indexes, then swaps the objects and gives each its new one-based
        // position; e.g. swapping 1 and 3 moves the child at index 2 to index 0 with position 1.
        byte module1Index = (byte) (currPos - 1);
        byte module2Index = (byte) (newPos - 1);

        HardwareModuleBase temp = this.getChildModuleAtPos(module1Index);
        HardwareModuleBase temp2 = this.getChildModuleAtPos(module2Index);
        temp2.setChildPosition((byte) (module1Index + 1));
        this.setChildModuleAtPos(module1Index, temp2);
        temp.setChildPosition((byte) (module2Index + 1));
        this.setChildModuleAtPos(module2Index, temp);

        return true;
    }

    @Override
    public boolean isRLO0String(String ioString) {
        // RLO names are the equipment ID, ".", and the constant from CopyModuleBlockModel,
        // compared exactly.
        return this.getEquipmentId().concat(DOT).concat(CopyModuleBlockModel.RLO_0).equals(ioString);
    }

    @Override
    public boolean isRLO1String(String ioString) {
        return this.getEquipmentId().concat(DOT).concat(CopyModuleBlockModel.RLO_1).equals(ioString);
    }

    @Override
    public boolean isSTRLO0String(String ioString) {
        return this.getEquipmentId().concat(DOT).concat(CopyModuleBlockModel.RLO_0_STD).equals(ioString);
    }

    @Override
    public boolean isSTRLO1String(String ioString) {
        return this.getEquipmentId().concat(DOT).concat(CopyModuleBlockModel.RLO_1_STD).equals(ioString);
    }

    @Override
    public boolean isRLOString(String ioString) {
        return isRLO0String(ioString) || isSTRLO0String(ioString) || isRLO1String(ioString) || isSTRLO1String(ioString);
    }

    protected byte[] getBytesFromRLOString(String ioString) {
        byte[] returnAsBytes = null;
        ProgramTableManager tableMgr = this._hwMgr.getTableManager();
        // Tables with mB1 or device program support, or a module with a device program, get a
        // distinct pair per RLO name: 0xFF with 0x00, 0x01, 0x80 or 0x81; other tables get 0xF0,
        // 0xFF for every RLO name.
        if (isRLOString(ioString)) {
            if (tableMgr.supportsmB1OrDevicePrograms() || this.containsDeviceProgram()) {
                if (isRLO0String(ioString)) {
                    returnAsBytes = new byte[]{(byte) 0xFF, (byte) 0x00};
                } else if (isRLO1String(ioString)) {
                    returnAsBytes = new byte[]{(byte) 0xFF, (byte) 0x01};
                } else if (isSTRLO0String(ioString)) {
                    returnAsBytes = new byte[]{(byte) 0xFF, (byte) 0x80};
                } else if (isSTRLO1String(ioString)) {
                    returnAsBytes = new byte[]{(byte) 0xFF, (byte) 0x81};
                } else {
                    returnAsBytes = TableBlock2.UNCONNECTED_BYTES.clone();
                }
            } else {
                returnAsBytes = new byte[]{(byte) 0xF0, (byte) 0xFF};
            }
        } else {
            // Names that are not RLO names get a copy of TableBlock2.UNCONNECTED_BYTES, so callers
            // may change the array.
            returnAsBytes = TableBlock2.UNCONNECTED_BYTES.clone();
        }
        return returnAsBytes;
    }

    public static List<Byte> getSpecialIdBytes() {
        // A new mutable list on each call.
        return Lists.newArrayList((byte) -79, (byte) -80, (byte) -78);
    }

    @Override
    public byte[] getBytesFromIOString(String ioString, boolean treatRoutingAsOneByte) {
        byte[] returnAsBytes = new byte[2];
        // The I/O number comes from MPNOZUtil.extractIONumberFromString and is narrowed to a byte.
        byte ioInt = (byte) MPNOZUtil.extractIONumberFromString(ioString);
        if (this.isLHSExpansionModule()) {
            // Left-hand-side modules: the high byte is relative position plus 1 and the low byte
            // the I/O number, with outputs placed after the inputs; e.g. position 0, output "M.o2"
            // and 8 maximum inputs give 1 and 10.
            returnAsBytes[0] = (byte) (getRelativePosition() + 1);
            returnAsBytes[1] = ioInt;
            // The character after the last dot decides, so "M.o2" is an output and "M.i2" an
            // input.
            boolean isOutput = ioString.charAt(ioString.lastIndexOf(DOT)+1) == O.charAt(0);
            if (isOutput) {
                int _inputAmount = getMaxNumberInputs();
                returnAsBytes[1] += _inputAmount;
            }
            return returnAsBytes;
        }
        // Other modules: high byte 0xF0, low byte relative position plus 5 in the upper nibble
        // plus the I/O number; e.g. position 1 and I/O 3 give 0x63. From position 3 the value
        // reaches 0x80 and the byte is negative.
        byte uiHighByte = (byte) (((byte) (getRelativePosition() + 5) << 4) + ioInt);
        returnAsBytes[0] = (byte) 0xF0;
        returnAsBytes[1] = uiHighByte;
        return returnAsBytes;
    }

    @Override
    public String getIOStringFromBytes(byte highByte, byte lowByte) {
        StringBuilder builder = new StringBuilder(getEquipmentId());
        // Input or output is decided by isInput on the raw bytes.
        boolean input = isInput(highByte, lowByte);
        if (isLHSExpansionModule()) {
            if (input) {
                builder.append(DOT_I);
            } else {
                builder.append(DOT_O);
                // Outputs subtract the maximum input count again, undoing getBytesFromIOString;
                // e.g. low byte 10 with 8 inputs gives "M.o2".
                lowByte -= getMaxNumberInputs();
            }
            builder.append(lowByte);
            return builder.toString();
        }
        // Otherwise the I/O number is the second value from ByteStreamUtils.splitNibbles.
        byte ioNumber = ByteStreamUtils.splitNibbles(highByte, lowByte)[1];
        return builder.append(input ? DOT_I : DOT_O).append(ioNumber).toString();
    }

    @Override
    public boolean isInput(String io) {
        // Encodes the name first, then classifies the two bytes.
        byte[] ioAsBytes = getBytesFromIOString(io, false);
        return isInput(ioAsBytes[0], ioAsBytes[1]);
    }

    @Override
    public boolean isInput(byte ioHigh, byte ioLow) {
        // Input-only modules answer true for any bytes.
        if (this instanceof InputOnlyModule) {
            return true;
        }

        // Otherwise an input needs a high byte other than 0xF0 and a low byte from 0 to
        // getMaxNumberInputs() - 1; e.g. with 8 inputs, bytes 1 and 7 are an input, 1 and 8 are
        // not. A 0xF0 high byte is never an input here.
        if (ioHigh != (byte) 0xF0 && ioLow >= 0 && ioLow < getMaxNumberInputs()) {
            return true;
        }
        return false;
    }

    @Override
    public byte getAssociatedHighByte() {
        // 0xF0 for most modules and relative position plus 1 for left-hand-side modules, matching
        // the high byte of getBytesFromIOString.
        byte value = (byte) 0xF0;
        if (this.isLHSExpansionModule()) {
            value = (byte) (getRelativePosition() + 1);
        }
        return value;
    }

    @Override
    public List<String> getInputsForVisu() {
        // Only this module's own inputs, without child modules.
        return getModuleInputs();
    }

    @Override
    public List<String> getOutputsForVisu() {
        return getModuleOutputs();
    }

    @Override
    public boolean supportsDeviceProgram() {
        return false;
    }

    @Override
    public String toString() {
        // Joins module type and version with one space.
        return String.format("%s %s", this.getModuleType(), this.getVersionString());
    }

}

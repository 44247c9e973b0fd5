/*
 * Controls a status block that is tied either to a link (connection) module or to an interface
 * module, and backs the property dialog that edits it. The dialog asks for lists of module BMKs
 * that have no status block yet. These come from the project's hardware configuration and are
 * cached in two list fields that every list query overwrites. The usual flow is: setSelectedBMK
 * picks the model type, setCableLength turns the chosen label into 100 or 1000, and setupXYCoords
 * records the grid position. processBlock then builds a fresh block from those values and saves
 * it. Cable lengths are stored as integers and shown through localized labels that are rebuilt the
 * same way wherever they are needed.
 */
package com.dravera.ie.mpnoz.model.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.blocks.AbstractStatusBlock;
import com.dravera.ie.mpnoz.blocks.HardwareModuleRef;
import com.dravera.ie.mpnoz.blocks.InterfaceStatusBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.hardware.IntegratedLinkBaseModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.gui.controllers.AssignmentListImportController;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIConnectionModuleStatusBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIInterfaceModuleStatusBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.LinkInterfaceStatusBlockDialog;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Controller for the module status block
 */
public class ModuleStatusBlock extends AbstractBlockController {

    /**
     * The value 100 is both the key of the "up to 100 m" option and the lower bound shown in the
     * longer option's label. The value 1000 is the key of that longer option.
     */
    public static final int CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_100 = 100;
    public static final int CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_1000_MIN = 100;
    public static final int CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_1000_MAX = 1000;

    /**
     * Cached results of the last list query. Each get*WithoutStatusBlock call overwrites them, and
     * processBlock and setSelectedBMK test membership against them.
     */
    private List<String> _interfaceModuleBMKs;
    private List<String> _linkModuleBMKs;
    /**
     * Grid position recorded by setupXYCoords and used by processBlock to place the new block.
     */
    private int _gridX;

    private int _gridY;

    /**
     * Model of the type chosen in setSelectedBMK, which processBlock installs before it builds the
     * saved block.
     */
    private AbstractStatusBlock _updatedModel;
    /**
     * Maps a stored cable length (100 or 1000) to its display label. The constructor fills it
     * once. Any other length looks up as null.
     */
    private final HashMap<Integer, String> _cableLengthStringMap;
    /**
     * Set through setCableLength and passed to new link blocks in processBlock. As an int field it
     * holds 0 until setCableLength runs.
     */
    private int _cableLength;

    private String _selectedBMK;

    /**
     * Taken once from the middleware's current project in the constructor. All position, version
     * and availability queries go through it.
     */
    private final HardwareConfiguration _lnkHardware;

    /**
     * Creates the block controller.
     * @param pageModel this is the {@link PageDataModelInterface} associated with the block
     */
    public ModuleStatusBlock(final PageDataModelInterface pageModel) {
        super(pageModel);
        final IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
        _cableLengthStringMap = new HashMap<Integer, String>();

        // The "less than or equal" pattern is filled with 100 formatted with zero decimal places,
        // then the meter abbreviation is appended. The same text is rebuilt in setCableLength, so
        // equality comparison against it works only while both use the same resource strings.
        final MessageFormat mf = new MessageFormat(
                resourceManager
                        .getResourceString(
                                "CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_LESS_THAN_OR_EQUAL_TO_ARGUMENT")); //$NON-NLS-1$
        final String less100 = mf
                .format(
                        new String[] {LocalisationManager
                                .getInstance()
                                .formatValueWithDecimalPlaces((double) CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_100, 0, 0)
                        })
                + resourceManager.getResourceString("CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_ABBREVIATION_FOR_METER"); //$NON-NLS-1$
        _cableLengthStringMap.put(new Integer(CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_100), less100);

        // The longer option's label is made of two patterns, filled with 100 and 1000 respectively
        // and joined by one space.
        final MessageFormat mf1000Line1 = new MessageFormat(
                resourceManager.getResourceString("CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_1000_LINE1")); //$NON-NLS-1$
        final String line1 = mf1000Line1
                .format(
                        new String[] {LocalisationManager
                                .getInstance()
                                .formatValueWithDecimalPlaces((double) CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_1000_MIN, 0,
                                                              0)
                        });
        final MessageFormat mf1000Line2 = new MessageFormat(
                resourceManager.getResourceString("CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_1000_LINE2")); //$NON-NLS-1$
        final String line2 = mf1000Line2
                .format(
                        new String[] {LocalisationManager
                                .getInstance()
                                .formatValueWithDecimalPlaces((double) CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_1000_MAX, 0,
                                                              0)
                        });
        final String less1000 = line1 + " " + line2; //$NON-NLS-1$ //$NON-NLS-1$
        _cableLengthStringMap.put(new Integer(CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_1000_MAX), less1000);

        // A middleware, a project and a hardware interface must already exist when the controller
        // is created, because the chain is dereferenced here.
        _lnkHardware = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
    }

    private int getCableLengthVal() {
        return _cableLength;
    }

    private void setCableLengthVal(final int cableLengthVal) {
        _cableLength = cableLengthVal;
    }

    /**
     * Method getLinkInterfaceModulesWithoutStatusBlock.
     * @return array of Link and Interface modules, without Status Blocks
     */
    public String[] getLinkInterfaceModulesWithoutStatusBlock(final String linkBMK) {
        String[] availableModuleBMKs = null;

        _linkModuleBMKs = getLinkModulesWithoutStatusBlock(linkBMK);
        _interfaceModuleBMKs = getInterfaceModulesWithoutStatusBlock(linkBMK);

        final int withoutStatusLinkBlock = _linkModuleBMKs.size();
        final int withoutStatusInterfaceBlock = _interfaceModuleBMKs.size();
        availableModuleBMKs = new String[withoutStatusLinkBlock + withoutStatusInterfaceBlock];

        int k = 0;
        int j = 0;

        for (k = 0; k < withoutStatusLinkBlock; k++) {
            availableModuleBMKs[k] = _linkModuleBMKs.get(k);
        }

        // k carries on from the first loop, so the interface entries follow directly after the
        // link entries.
        for (j = 0; j < withoutStatusInterfaceBlock; j++, k++) {
            availableModuleBMKs[k] = _interfaceModuleBMKs.get(j);
        }

        return availableModuleBMKs;
    }

    /**
     * @param statusBlock safety block type
     */
    public void updateDiagnosticTypes(final SafetyBlockType statusBlock) {
        // Uses only the first diagnostic type string of the block type and resolves it through the
        // registry into a one-element array of available types. An empty type list makes get(0)
        // throw IndexOutOfBoundsException.
        final String moduleDiagnosticString = statusBlock.getDiagnosticTypeKey().getDiagnosticTypes().get(0);

        final BaseType3 baseType =
            DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(moduleDiagnosticString);
        setAvailableDiagnosticTypes(new BaseType3[] {baseType});
    }

    /**
     * Method isLinkBlock.
     * @return boolean if block is Link block or not
     */
    public boolean isLinkBlock() {
        return getBlock() instanceof StatusBlockLink;
    }

    @Override
    protected IGUICellType createGUIBlock() {
        // The GUI class follows the current model class; any block that is not a StatusBlockLink
        // gets the interface GUI.
        if (getBlock() instanceof StatusBlockLink) {
            return new GUIConnectionModuleStatusBlock();
        }
        return new GUIInterfaceModuleStatusBlock();
    }

    @Override
    public IPnozPropertyDialog getGUIEditor() {
        final IPilzResourceManager resourceManager = MPNOZResourceManager.instance();

        // The dialog receives this controller so that it can call back into the selection and
        // cable-length methods.
        return new LinkInterfaceStatusBlockDialog(getApplicationShell(),
                resourceManager.getResourceString("CONNECTION_MODULE_STATUS_BLOCK_DLG_TITLE"), //$NON-NLS-1$
                this);
    }

    @Override
    public String getMainImage() {
        return "images/newPalette_LinkStatus_32.png"; //$NON-NLS-1$
    }

    @Override
    public boolean isConnectionModule() {
        return getBlock() instanceof StatusBlockLink;
    }

    @Override
    public boolean isInterfaceModule() {
        return getBlock() instanceof InterfaceStatusBlock;
    }

    @Override
    public void processBlock() {

        // The model chosen by setSelectedBMK becomes current first, so the checks that follow see
        // the selected type.
        setBlock(_updatedModel);

        // This call also refreshes both cached lists, which the membership tests below depend on.
        final String[] availableModuleBMKs = getLinkInterfaceModulesWithoutStatusBlock(_selectedBMK);

        // When the combined list has exactly one entry, the global state flag is set to true.
        if (availableModuleBMKs == null || availableModuleBMKs.length == 1) {

            PilzStateManager.getSoleInstance().getState("ALL_CONNECTION_MODULES_CONFIGURED").setState(true); //$NON-NLS-1$
        }

        AbstractStatusBlock block = null;
        // The module position is resolved from the selected BMK name through the hardware
        // configuration.
        final byte position = getPositionByHardwareModuleName(_selectedBMK);
        // A new block is built from the recorded grid coordinates rather than reused from the
        // selected model, and only link blocks carry the cable length. If the BMK is in neither
        // list, block stays null and null is passed to saveBlock.
        if (_linkModuleBMKs.contains(_selectedBMK)) {
            block = StatusBlockLink.newBuilder(SafetyBlockType.STATUS_BLOCK_LINK, _gridX, _gridY, position)
                    .withCableLength(getCableLengthVal()).build();
        } else if (_interfaceModuleBMKs.contains(_selectedBMK)) {
            block = InterfaceStatusBlock.newBuilder(SafetyBlockType.STATUS_BLOCK_INTERFACE, _gridX, _gridY, position)
                    .build();
        }

        saveBlock(block);
    }

    /**
     * @return {@link AbstractStatusBlock}
     */
    @Override
    public AbstractStatusBlock getBlock() {
        return (AbstractStatusBlock)super.getBlock();
    }

    /**
     * Method getSelectedBMKFromBlock.
     * @return String the selected BMK
     */
    public String getSelectedBMKFromBlock() {
        // Returns an empty string when the current block carries no hardware module reference.
        String result = ""; //$NON-NLS-1$

        if (getBlock() instanceof HardwareModuleRef) {
            result = ((HardwareModuleRef)getBlock()).getAssociatedHWModuleEquipmentId();
        }
        return result;
    }

    /**
     * Method getCableLengthsForConnectionModule.
     * @return String[]
     */
    public String[] getCableLengthsForConnectionModule(final String linkBMK) {
        // Non-link blocks get null. Link blocks always get the "up to 100 m" label. The longer
        // option is added only for a non-empty BMK that isV2LinkModule accepts, so a V1 link
        // offers one choice.
        if (getBlock() instanceof StatusBlockLink) {
            final IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
            final List<String> result = new ArrayList<String>();
            final MessageFormat mf = new MessageFormat(
                    resourceManager
                            .getResourceString(
                                    "CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_LESS_THAN_OR_EQUAL_TO_ARGUMENT")); //$NON-NLS-1$
            final String less100 = mf
                    .format(
                            new String[] {LocalisationManager
                                    .getInstance()
                                    .formatValueWithDecimalPlaces((double) CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_100, 0, 0)
                            })
                    + resourceManager
                            .getResourceString("CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_ABBREVIATION_FOR_METER"); //$NON-NLS-1$
            result.add(less100);

            // The null and empty checks come before equals, so a null BMK never reaches
            // isV2LinkModule.
            if ((linkBMK != null) && (!linkBMK.equals("")) && isV2LinkModule(linkBMK)) { //$NON-NLS-1$
                final MessageFormat mf1000Line1 = new MessageFormat(
                        resourceManager.getResourceString("CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_1000_LINE1")); //$NON-NLS-1$
                final String line1 = mf1000Line1
                        .format(
                                new String[] {LocalisationManager
                                        .getInstance()
                                        .formatValueWithDecimalPlaces((double) CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_1000_MIN,
                                                                      0,
                                                                      0)
                                });
                final MessageFormat mf1000Line2 = new MessageFormat(
                        resourceManager.getResourceString("CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_1000_LINE2")); //$NON-NLS-1$
                final String line2 = mf1000Line2
                        .format(
                                new String[] {LocalisationManager
                                        .getInstance()
                                        .formatValueWithDecimalPlaces((double) CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_1000_MAX,
                                                                      0,
                                                                      0)
                                });
                final String less1000 = line1 + " " + line2; //$NON-NLS-1$ //$NON-NLS-1$
                result.add(less1000);
            }
            return result.toArray(new String[result.size()]);
        }

        return null;
    }

    /**
     * Whether a link module is a V2 link module
     * @param linkBMK the link name
     * @return whether a link module is a V2 link module
     */
    public boolean isV2LinkModule(final String linkBMK) {
        // The name must be a link or integrated-link module. Its position is then read as a
        // left-hand-side position, and its version must equal 2. Any other name returns false
        // without a version lookup.
        if (_lnkHardware.isLinkOrIntegratedLinkModuleName(linkBMK)) {
            final byte position = getPositionByHardwareModuleName(linkBMK);
            final ModulePosition modulePosition = new ModulePosition(position, ModuleCategory.LEFT_HAND_SIDE);
            return (_lnkHardware.getVersionFromPosition(modulePosition) == 2);
        }
        return false;
    }

    /**
     * Checks whether the link module has hardware id 0xA8 and version 1.
     * @param linkBMK name of the link module to check
     * @return whether the link module at the position is of that type and version
     */
    public boolean isV1LinkModule(final String linkBMK) {
        // Unlike isV2LinkModule, this method skips the module-name check and queries the position
        // of whatever name it is given.
        final byte position = getPositionByHardwareModuleName(linkBMK);
        final ModulePosition modulePosition = new ModulePosition(position, ModuleCategory.LEFT_HAND_SIDE);
        final byte hardwareId = _lnkHardware.getHardwareIDFromPosition(modulePosition);
        final int version = _lnkHardware.getVersionFromPosition(modulePosition);

        // The cast is needed because byte is signed and the literal is above 127; comparing the
        // byte against the int literal without it would never be true.
        if ((hardwareId == (byte)0xA8) && (version == 1)) {
            return true;
        }
        return false;
    }

    /**
     * Method getCableLengthStr.
     * @return String the complete cable length string
     */
    public String getCableLengthStr() {
        // Returns an empty string for non-link blocks or link blocks without an equipment id, and
        // null when the stored length is neither 100 nor 1000. A stored 1000, for example, returns
        // the two-part label.
        String result = ""; //$NON-NLS-1$

        if (getBlock() instanceof StatusBlockLink) {
            final StatusBlockLink block = (StatusBlockLink)getBlock();

            if (block.getAssociatedHWModuleEquipmentId() != null) {
                final int cableLength = block.getCableLength();
                result = _cableLengthStringMap.get(new Integer(cableLength));
            }
        }

        return result;
    }

    /**
     * Method setCableLength.
     * @param cable {@link String} length
     */
    public void setCableLength(final String cable) {
        // Rebuilds the "up to 100 m" label and compares the argument with it. Any other text,
        // including the longer label or unrelated text, stores 1000. A null argument throws
        // NullPointerException.
        final IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
        final MessageFormat mf = new MessageFormat(
                resourceManager
                        .getResourceString(
                                "CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_LESS_THAN_OR_EQUAL_TO_ARGUMENT")); //$NON-NLS-1$
        final String less100 = mf
                .format(
                        new String[] {LocalisationManager
                                .getInstance()
                                .formatValueWithDecimalPlaces((double) CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_100, 0, 0)
                        })
                + resourceManager.getResourceString("CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_ABBREVIATION_FOR_METER"); //$NON-NLS-1$
        if (cable.equals(less100)) {
            setCableLengthVal(CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_100);
        } else {
            setCableLengthVal(CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_1000_MAX);
        }
    }

    /**
     * Method setSelectedBMK.
     * @param value {@link String} selectedBMK
     */
    public void setSelectedBMK(final String value) {
        // Keeps the current model when it already has the right type. Otherwise it builds the
        // other type at the same X, Y and module number. If no list query has run yet, the link
        // list is null and the interface type is chosen.
        _selectedBMK = value;
        final AbstractStatusBlock oldModel = getBlock();
        if (_linkModuleBMKs != null && _linkModuleBMKs.contains(_selectedBMK)) {
            if (!(oldModel instanceof StatusBlockLink)) {
                _updatedModel =
                    StatusBlockLink.newBuilder(SafetyBlockType.STATUS_BLOCK_LINK,
                                               oldModel.getX(), oldModel.getY(),
                                               oldModel.getModuleNumber()).build();
            } else {
                _updatedModel = oldModel;
            }
        } else {
            if (!(oldModel instanceof InterfaceStatusBlock)) {
                _updatedModel = InterfaceStatusBlock.newBuilder(SafetyBlockType.STATUS_BLOCK_INTERFACE,
                                                                oldModel.getX(), oldModel.getY(),
                                                                oldModel.getModuleNumber()).build();
            } else {
                _updatedModel = oldModel;
            }
        }
    }

    /**
     * Method setupXYCoords.
     */
    public void setupXYCoords() {
        // Records the current block position for processBlock; it must run before processBlock, or
        // the grid fields keep their old or default values.
        _gridX = getBlockX();
        _gridY = getBlockY();
    }

    @Override
    protected void setDataFromBlock(final TableBlock2 block) {
        // Copies the equipment id only from blocks that reference a hardware module; other blocks
        // leave it unchanged.
        if (block instanceof HardwareModuleRef) {
            this.setEquipmentId(((HardwareModuleRef)block).getAssociatedHWModuleEquipmentId());
        }
    }

    /**
     * Method getLinkModulesWithoutStatusBlock.
     * @param linkBMK currently selected link BMK
     * @return a list of available link modules.
     */
    public List<String> getLinkModulesWithoutStatusBlock(final String linkBMK) {
        // Null and empty input both query with the empty string. The result is cached in the field
        // and also returned.
        if ((linkBMK != null) && (!linkBMK.equals(""))) //$NON-NLS-1$
        {
            _linkModuleBMKs = _lnkHardware.getAvailableLinkModulesForStatus(linkBMK);
        } else {
            _linkModuleBMKs = _lnkHardware.getAvailableLinkModulesForStatus(""); //$NON-NLS-1$
        }

        return _linkModuleBMKs;
    }

    /**
     * Method getInterfaceModulesWithoutStatusBlock.
     * @param linkBMK currently selected link BMK
     * @return a list of available interface modules.
     */
    public List<String> getInterfaceModulesWithoutStatusBlock(final String linkBMK) {
        // Same normalization as for link modules, here writing the interface cache.
        if ((linkBMK != null) && (!linkBMK.equals(""))) //$NON-NLS-1$
         {
            _interfaceModuleBMKs = _lnkHardware.getAvailableInterfaceModulesForStatus(linkBMK);
        } else {
            _interfaceModuleBMKs = _lnkHardware.getAvailableInterfaceModulesForStatus(""); //$NON-NLS-1$
        }

        return _interfaceModuleBMKs;
    }

    /**
     * Whether a selectedBMK is a link or integrated link module
     * @return whether a selectedBMK is a link or integrated link module
     */
    public boolean isLinkOrIntegratedLinkModuleBMK(final String selectedBMK) {
        return _lnkHardware.isLinkOrIntegratedLinkModuleName(selectedBMK);
    }

    /**
     * Depending on the module type the cable length default value is returned
     * @param selectedBMK the currently selected BMK in the ComboBox
     * @return the default cable length value for a given linkBMK
     */
    public String getCableLengthForBmk(final String selectedBMK) {
        // For a V2 link, an existing block reports its own stored length, and the cast assumes
        // that block is a link block. A new block takes the length saved at import for its
        // position, defaulting to 100. That number is then turned into a label through the map.
        // Every other module gets the "up to 100 m" label.
        final IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
        if (isV2LinkModule(selectedBMK)) {
            int cableLength = CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_100;

            if (isExistingBlock()) {
                cableLength = ((StatusBlockLink)getBlock()).getCableLength();
            } else {
                final byte position = getPositionByHardwareModuleName(selectedBMK);
                ModulePosition modulePosition = new ModulePosition(position, ModuleCategory.LEFT_HAND_SIDE);
                // Integrated-link positions are looked up under BASE_MODULE_0 instead of their
                // left-hand-side position.
                if (IntegratedLinkBaseModule.isIntegratedLinkPosition(position)) {
                    modulePosition = ModulePosition.BASE_MODULE_0;
                }
                cableLength = getLinkModuleCableLengthIfImported(modulePosition);
            }
            return _cableLengthStringMap.get(new Integer(cableLength));
        } else {
            final MessageFormat mf = new MessageFormat(
                    resourceManager
                            .getResourceString(
                                    "CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_LESS_THAN_OR_EQUAL_TO_ARGUMENT")); //$NON-NLS-1$
            final String less100 = mf
                    .format(
                            new String[] {LocalisationManager
                                    .getInstance()
                                    .formatValueWithDecimalPlaces((double) CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_100, 0, 0)
                            })
                    + resourceManager
                            .getResourceString("CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_ABBREVIATION_FOR_METER"); //$NON-NLS-1$
            return less100;
        }
    }

    /**
     * @param modulePosition ModulePosition
     * @return int cable length if stored
     */
    private int getLinkModuleCableLengthIfImported(final ModulePosition modulePosition) {
        // Get the cable length if a value was saved on import
        int cableLength = CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_100;
        // Import entries are matched by category and position number rather than by key equality,
        // and the first match wins. A null map or no match keeps the default of 100.
        final Map<ModulePosition, Integer> cableLengthList = AssignmentListImportController.getCableLengthOnImport();
        if (cableLengthList != null) {
            final Iterator<Map.Entry<ModulePosition, Integer>> it = cableLengthList.entrySet().iterator();
            while (it.hasNext()) {
                final Map.Entry<ModulePosition, Integer> entry = it.next();
                final ModulePosition key = entry.getKey();
                if (key.getPositionCategory().equals(modulePosition.getPositionCategory())
                        && (key.getPosition() == modulePosition.getPosition())) {
                    cableLength = entry.getValue();
                    break;
                }
            }
        }
        return cableLength;
    }

    /**
     * Method to Set the diagnostics according to the new selection.
     * @param selectedBMK {@link String} currently selected BMK
     */
    public void updateBlockDiagnostics(final String selectedBMK) {
        // Passing the empty string gives the full list of available link modules. A BMK found
        // there gets link diagnostics; any other BMK gets interface diagnostics.
        final List<String> linkBMKs = getLinkModulesWithoutStatusBlock(""); //$NON-NLS-1$

        if (linkBMKs.contains(selectedBMK)) {
            updateDiagnosticTypes(SafetyBlockType.STATUS_BLOCK_LINK);
        } else {
            updateDiagnosticTypes(SafetyBlockType.STATUS_BLOCK_INTERFACE);
        }
    }

    /**
     * Method to return the String array of BMKs.
     * @return String array
     */
    public String[] getStatusBlocksBmkList() {
        String[] bmkList = null;
        // An existing block is offered only BMKs of its own kind, so its type cannot change. A new
        // block is offered the combined list.
        if (isExistingBlock()) {
            if (isConnectionModule()) {
                final List<String> linkModuleBmks = getLinkModulesWithoutStatusBlock(getSelectedBMKFromBlock());
                bmkList = linkModuleBmks.toArray(new String[linkModuleBmks.size()]);
            } else {
                final List<String> interfaceModuleBmks = getInterfaceModulesWithoutStatusBlock(getSelectedBMKFromBlock());
                bmkList = interfaceModuleBmks.toArray(new String[interfaceModuleBmks.size()]);
            }
        } else {
            bmkList = getLinkInterfaceModulesWithoutStatusBlock(getSelectedBMKFromBlock());
        }

        return bmkList;
    }

    /**
     * Method to return the list of cable length value.
     * @param bmk {@link String}
     * @return String array
     */
    public String[] getCableLengthListFromBMK(final String bmk) {
        String[] cableLength = null;
        // Only connection-module blocks get cable-length choices; others get null.
        if (isConnectionModule()) {
            cableLength = getCableLengthsForConnectionModule(bmk);
        }

        return cableLength;
    }

    /**
     * Method to update the left side of the dialog when a new BMK is selected.
     * @param newBmk {@link String}
     */
    public void updatePVISTab(final String newBmk) {
        // Existing blocks keep their diagnostics; only a new block's diagnostics follow the BMK
        // selection.
        if (isExistingBlock()) {
            return;
        }

        updateBlockDiagnostics(newBmk);
    }

    private byte getPositionByHardwareModuleName(final String selectedBMK) {
        return _lnkHardware.getPositionByHardwareModuleName(selectedBMK);
    }

}

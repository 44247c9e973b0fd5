/*
 * Answers link-module cable and version questions for the left-hand-side hardware table. Link
 * status blocks come from the table manager's block manager. Their module number is turned into a
 * left-hand-side ModulePosition, which is used to read the module's version, hardware id or config
 * data. The three list-based queries all start from getAvailableLinkModulesForStatus("") and then
 * filter by module version 1 or 2. Base module configuration data is wrapped in an LhsModuleConfig
 * that is handed this manager, and the integrated-link case reads its cable length from that base
 * module configuration.
 */
package com.dravera.ie.mpnoz.hardware;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleTypeUtil;

import java.util.ArrayList;
import java.util.List;

public class LinkModuleCableConfiguration extends HardwareModuleTable {

    public static final int Ml1P_V2_DEFAULT_CABLE_LENGTH_FEATURE_MIN = 100;
    public static final int Ml1P_V2_DEFAULT_CABLE_LENGTH_FEATURE_MAX = 1000;

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 968287504486821216L;

    public LinkModuleCableConfiguration(final ProgramTableManager layout){
        super (layout);
    }

    public LinkModuleCableConfiguration(final ProgramTableManager layout,
                          final byte[]      uStatusBlockIndex,
                          final byte[]      uStatusBlockPosition,
                          final byte[]      outiIoIndex,
                          final byte[]      outiIoPosition,
                          final byte[][]    wordTable,
                          final byte[]      softwareMarkerIndex,
                          final byte[]      softwareMarkerPosition,
                          final byte[]      hardwareTable,
                          final byte[]      dualMarkerTable,
                          final byte[]      lEDTable){
        super (layout, uStatusBlockIndex, uStatusBlockPosition, outiIoIndex, outiIoPosition, wordTable, softwareMarkerIndex, softwareMarkerPosition, hardwareTable, dualMarkerTable, lEDTable);
    }

    @Override
    public BaseModuleConfiguration createBaseModuleConfigurationDataManager(final byte[] baseModuleConfig) {
        return new LhsModuleConfig(this, baseModuleConfig);
    }

    @Override
    public boolean containsLinkModuleUsing1000mCable(final byte pos) {
        StatusBlockLink statusBlock =
            getTableManager().getBlockManager().getLinkStatusBlockForPosition(pos);
        // With no status block at this position the result is false.
        if (statusBlock != null) {
            byte hwPosition = statusBlock.getModuleNumber();
            ModulePosition modulePositon =
                new ModulePosition(hwPosition, ModuleCategory.LEFT_HAND_SIDE);
            // The length stays -1 when the module is neither an integrated link nor of type group
            // one, which yields false.
            int cableLength = -1;
            if (IntegratedLinkBaseModule.isIntegratedLinkPosition(hwPosition)) {
                // For an integrated link position the length is read from the base module
                // configuration instead of a module's own config.
                cableLength = this.getBaseModuleConfigurationDataManager().getCableLength();
            } else {
                if (ModuleTypeUtil.isTypeGroupOne(getHardwareIDFromPosition(modulePositon))) {

                    // Only type group one modules are cast to BusCableConfiguration. Other module
                    // types fall through with the length left at -1.
                    BusCableConfiguration link1Pconfig = (BusCableConfiguration) getConfigDataForModuleAtPos(modulePositon);


                    cableLength = link1Pconfig.getCableLength();

                }
            }

            // Only a length of exactly 1000 counts.
            if (cableLength == 1000) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getVersionForLinkStatusBlock(final StatusBlockLink statusBlock) {
        // statusBlock must not be null, and its module number is always read as a left-hand-side
        // position.
        byte hwPosition = statusBlock.getModuleNumber();
        ModulePosition pos = new ModulePosition(hwPosition,
                                                                ModuleCategory.LEFT_HAND_SIDE);
        return getVersionFromPosition(pos);
    }
    @Override
    public List<String> getAvailableLinkModulesSupporting1000mCableForStatus() {
        List<String> moduleList = new ArrayList<String>();
        // Each available module name is mapped back to its position by name and kept only when
        // that position reports version 2.
        List<String> linkModules = getAvailableLinkModulesForStatus("");
        int linkSize = linkModules.size();
        if (linkSize > 0) {
            for (int i = 0; i < linkSize; i++) {
                byte linkPosition = getPositionByHardwareModuleName(linkModules.get(i));
                String moduleName = linkModules.get(i);
                ModulePosition selectedLinkModulePos = new ModulePosition(linkPosition,
                                                                                          ModuleCategory.LEFT_HAND_SIDE);
                int version = getVersionFromPosition(selectedLinkModulePos);
                if (version == 2) {
                    moduleList.add(moduleName);
                }
            }
        }
        return moduleList;
    }

    @Override
    public byte getPositionOfNextLinkV1ModuleWithoutStatus() {
        // Returns the position of the first available link module reporting version 1, in list
        // order, or -1 if there is none.
        List<String> linkModules = getAvailableLinkModulesForStatus("");
        int linkSize = linkModules.size();
        if (linkSize > 0) {
            for (int i = 0; i < linkSize; i++) {
                byte linkPosition = getPositionByHardwareModuleName(linkModules.get(i));
                ModulePosition selectedLinkModulePos = new ModulePosition(linkPosition,
                                                                                          ModuleCategory.LEFT_HAND_SIDE);
                int version = getVersionFromPosition(selectedLinkModulePos);
                if (version == 1) {
                    return linkPosition;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean containsBothLinkModuleVersionsWithoutStatus() {
        List<String> linkModules = getAvailableLinkModulesForStatus("");
        int linkSize = linkModules.size();
        boolean isVersion1available = false;
        boolean isVersion2available = false;

        if (linkSize > 0) {
            for (int i = 0; i < linkSize; i++) {
                // Unlike the two methods above, modules are looked up by equipment id, and names
                // with no matching module are skipped. The loop stops as soon as both versions
                // have been seen, so versions [1, 1, 2] return true on the third entry. Versions
                // other than 1 and 2 are ignored.
                HardwareModuleInfo info = getModuleFromEquipmentId(linkModules.get(i));
                if (info != null) {
                    int version = info.getVersion();
                    if (version == 1) {
                        isVersion1available = true;
                    } else if (version == 2) {
                        isVersion2available = true;
                    }
                    if ((isVersion1available == true) && (isVersion2available == true)) {
                        return true;
                    }
                }

            }

        }
        return false;
    }


}

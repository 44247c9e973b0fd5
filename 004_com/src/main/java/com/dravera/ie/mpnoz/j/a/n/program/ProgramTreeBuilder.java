/*
 * Assembles the nested table tree for one program image. getProgramTree builds a ProgramImage root
 * and adds eight child composites in a fixed order, each made by one of the other builder methods.
 * Every composite is built from the same ProgramTableManager. Version and feature checks are made
 * against getCorrectTableManager(). Many of these checks go through isVersionAtLeast, which can
 * redirect device programs to the static mainTableManager. Optional tables therefore appear only
 * when the base module version or feature allows them.
 */
package com.dravera.ie.mpnoz.j.a.n.program;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.ConfigFormat;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.table.subtable.DiagnosticPointSubTable;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.header.ChoiceTableCrc;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.header.LastSavedBuild;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.header.LastSavedDate;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.header.LastSavedVersionAndBuild;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.program.Password;
import com.dravera.ie.mpnoz.directory2.PlainDirectory;
import com.dravera.ie.mpnoz.directory2.ProgramImage;
import com.dravera.ie.mpnoz.directory2.ProjectNameSubTable;
import com.dravera.ie.mpnoz.directory2.VersionedDirectory;
import com.dravera.ie.mpnoz.j.a.n.d.subtables.ChoiceTableSubTable;
import com.dravera.ie.mpnoz.j.a.n.d.subtables.DirectorySubTable;
import com.dravera.ie.mpnoz.j.a.n.d.subtables.FlagsSubTable;
import com.dravera.ie.mpnoz.j.a.n.d.subtables.UserMessageSubTable;
import com.dravera.ie.mpnoz.j.a.n.d.settings.EthernetConfigSubTable;
import com.dravera.ie.mpnoz.j.a.n.d.settings.ProgramHeaderSubTable;
import com.dravera.ie.mpnoz.j.a.n.subtable.offset.ModuleLocationSubTable;
import com.dravera.ie.mpnoz.j.a.n.subtable.offset.OffsetSubTable;
import com.dravera.ie.mpnoz.core.model.table.config.nodes.modules.EmptySubTable;
import com.dravera.ie.mpnoz.core.model.table.config.nodes.modules.ModuleSubTable;
import com.dravera.ie.mpnoz.core.model.table.config.nodes.modules.StandardRightHandDirectoryTable;
import com.dravera.ie.mpnoz.connections.pit.ConnectionsSubTable;
import com.dravera.ie.mpnoz.connections.pit.PitModeSubTable;
import com.dravera.ie.mpnoz.j.a.n.subtables.BlockSubTable;
import com.dravera.ie.mpnoz.j.a.n.subtables.connector.DeviceProgramConnectorTable;
import com.dravera.ie.mpnoz.j.a.n.subtables.connector.DiagnosticBitTable;
import com.dravera.ie.mpnoz.j.a.n.subtables.connector.IoConfigSubTableSerializer;
import com.dravera.ie.mpnoz.j.a.n.subtables.connector.MacroTableSerializer;
import com.dravera.ie.mpnoz.j.a.n.subtables.connector.ModuleDirectoryTable;
import com.dravera.ie.mpnoz.j.a.n.subtables.connector.SmartProgramRefTable;
import com.dravera.ie.mpnoz.core.project.table.subtables.connector.left.LeftHandDirectoryTable;
import com.dravera.ie.mpnoz.core.project.table.subtables.connector.left.LeftHandModuleTable;
import com.dravera.ie.mpnoz.core.project.table.subtables.connector.right.FailSafeRightHandDirectoryTable;
import com.dravera.ie.mpnoz.core.project.table.subtables.connector.right.RightHandModuleTable;
import com.dravera.ie.mpnoz.j.a.n.subtables.program.DeviceProgramCrcTable;
import com.dravera.ie.mpnoz.j.a.n.subtables.program.Level3FixValueTable;
import com.dravera.ie.mpnoz.j.a.n.subtables.program.SubTableDirectory;

public class ProgramTreeBuilder {

    /**
     * When non-null, version checks made through isVersionAtLeast for a device program use this
     * manager instead of the device program's own. Being static, it is shared by every builder
     * instance and every call, so it must be set before trees are built that depend on it.
     */
    public static ProgramTableManager mainTableManager;

    public ProgramImage getProgramTree(
            ProgramTableManager mainProgTableMgr,
            ConfigFormat configFormat,
            byte locationInRHS,
            byte locationOnLHS,
            boolean modifyTypeForVersionMismatch) {

        // The root receives the format id and the left-hand location. locationInRHS is not given
        // to the root; it goes only to the user program composite below.
        ProgramImage mainProgComposite = new ProgramImage(
                mainProgTableMgr,configFormat.getFormatId(), locationOnLHS);

        // The eight children are handed to the root in this sequence: user program, level 3,
        // standard program, diagnostic data, program info, tool information, security, non-CRC
        // data. The order of these calls is the order in which the children are added.
        mainProgComposite.addToSubTableList(
                getUserProgramComposite(mainProgTableMgr, locationInRHS));
        mainProgComposite.addToSubTableList(getLevel3ProgramComposite(mainProgTableMgr));
        mainProgComposite.addToSubTableList(getStandardProgramComposite(mainProgTableMgr));
        mainProgComposite.addToSubTableList(
                getMB1DiagnosticDataComposite(mainProgTableMgr, modifyTypeForVersionMismatch));
        mainProgComposite.addToSubTableList(getProgramInfoComposite(mainProgTableMgr));
        mainProgComposite.addToSubTableList(getMB1ToolInformationComposite(mainProgTableMgr, locationOnLHS));
        mainProgComposite.addToSubTableList(getSecurityComposite(mainProgTableMgr));
        mainProgComposite.addToSubTableList(
                getNonCRCDataComposite(mainProgTableMgr, modifyTypeForVersionMismatch));

        return mainProgComposite;
    }

    /**
     * Builds the user program directory at the given stack location. It starts with fixed tables,
     * then the fail-safe right-hand and left-hand module directories and the smart program
     * references. Two version- or feature-gated serializers may follow.
     */
    public ModuleDirectoryTable getUserProgramComposite(ProgramTableManager tableMgr, byte locationInStack) {

        ModuleDirectoryTable moduleDirectoryTable =
                new ModuleDirectoryTable(tableMgr, locationInStack);

        moduleDirectoryTable.addToSubTableList(
                new BlockSubTable(tableMgr));
        moduleDirectoryTable.addToSubTableList(
                new DeviceProgramConnectorTable(tableMgr));
        moduleDirectoryTable.addToSubTableList(
                new DiagnosticBitTable(tableMgr));

        moduleDirectoryTable.addToSubTableList(
                getOverallSafeRHSConfigComposite(tableMgr));

        moduleDirectoryTable.addToSubTableList(
                getOverallLHSConfigComposite(tableMgr));

        moduleDirectoryTable.addToSubTableList(
                new SmartProgramRefTable(tableMgr));

        // The constructors below still receive tableMgr; the resolved manager is used only to
        // decide which optional tables are added.
        ProgramTableManager defTableMgr = tableMgr.getCorrectTableManager();

        // The IO config serializer is added once the version seen by isVersionAtLeast is 107 or
        // higher. For example, 106 adds nothing, while 107 or 108 adds it.
        if(isVersionAtLeast(defTableMgr,108) || isVersionAtLeast(defTableMgr, 107)) {
            moduleDirectoryTable.addToSubTableList(
                    new IoConfigSubTableSerializer(tableMgr));
        }

        // The macro table is only serialized for a main program that supports closed macro blocks
        if (!defTableMgr.isDeviceProgram() &&
                defTableMgr.getBaseModuleVersionForThisTable() >= 111 &&
                defTableMgr.isFeatureSupported(FeatureId.CLOSED_MACRO_BLOCKS_FEATURE)) {
            // These three checks read defTableMgr's own version directly rather than through
            // isVersionAtLeast, so the mainTableManager redirect does not apply. The same
            // condition gates the macro composite in ToolCompositeBuilder.getProgramToolComposite.
            moduleDirectoryTable.addToSubTableList(new MacroTableSerializer(tableMgr));
        }

        return moduleDirectoryTable;
    }

    /**
     * Builds one fail-safe RightHandModuleTable per allowed right-hand expansion slot. The slot
     * count comes from the base module of the resolved table manager.
     */
    public FailSafeRightHandDirectoryTable getOverallSafeRHSConfigComposite(ProgramTableManager mainProgTableMgr) {
        final FailSafeRightHandDirectoryTable overallSafeRHSCompositeDirectory = new FailSafeRightHandDirectoryTable(mainProgTableMgr);

        final int numOfRHSExpansionsAllowed = mainProgTableMgr.getCorrectTableManager()
                .getBaseModuleForThisTableVersion().getMaxNumOfRHSExpansionsAllowed();
        // Slot indexes run from 0 to count minus 1; for example, a count of 3 gives slots 0, 1 and
        // 2. A count of 0 leaves the directory without children. The final false is passed to
        // every slot.
        for (byte i = 0; i < numOfRHSExpansionsAllowed; i++) {
            overallSafeRHSCompositeDirectory.addToSubTableList(
                    new RightHandModuleTable(mainProgTableMgr, i, false));
        }
        return overallSafeRHSCompositeDirectory;
    }

    public LeftHandDirectoryTable getOverallLHSConfigComposite(ProgramTableManager mainProgTableMgr) {
        LeftHandDirectoryTable leftHandDirectoryTable = new LeftHandDirectoryTable(mainProgTableMgr);
        // Unlike the right-hand count, this limit is read from mainProgTableMgr itself, not from
        // getCorrectTableManager().
        final int maxNumberOfLHSModulesAllowed = mainProgTableMgr.getMaxNumberOfLHSModulesAllowed();
        for (byte i = 0; i < maxNumberOfLHSModulesAllowed; i++) {
            leftHandDirectoryTable.addToSubTableList(
                    new LeftHandModuleTable(mainProgTableMgr, i));
        }
        return leftHandDirectoryTable;
    }

    /**
     * Builds the level 3 directory, which holds the fixed value table followed by the device
     * program CRC table.
     */
    public SubTableDirectory getLevel3ProgramComposite(ProgramTableManager tableMgr) {
        SubTableDirectory level3ProgramDirectory = new SubTableDirectory(tableMgr);
        level3ProgramDirectory.addToSubTableList(
                new Level3FixValueTable(tableMgr));
        level3ProgramDirectory.addToSubTableList(
                new DeviceProgramCrcTable(tableMgr));

        return level3ProgramDirectory;
    }

    /**
     * Builds the standard program directory: a reserved empty slot first, then the standard
     * right-hand module directory. The Modbus master and connected device tables are appended only
     * from version 111.
     */
    public VersionedDirectory getStandardProgramComposite(ProgramTableManager tableMgr) {
        VersionedDirectory standardProgramDirectory = new VersionedDirectory(tableMgr);
        standardProgramDirectory.addToSubTableList(
                getReservedStandardTableComposite(tableMgr));
        standardProgramDirectory.addToSubTableList(
                getOverallStandardRHSConfigComposite(tableMgr));

        final ProgramTableManager defTableMgr = tableMgr.getCorrectTableManager();
        // For example, a version of 110 yields a directory of two children, while 111 or higher
        // yields four.
        if(isVersionAtLeast(defTableMgr, 111)) {
            standardProgramDirectory.addToSubTableList(
                    getOverallModbusMasterConfigComposite(tableMgr));
            standardProgramDirectory.addToSubTableList(
                    getConnectedDevicesComposite(tableMgr));
        }

        return standardProgramDirectory;
    }

    /**
     * Supplies the empty first entry of the standard program directory, which keeps the position
     * of the reserved table in the tree.
     */
    private EmptySubTable getReservedStandardTableComposite(ProgramTableManager mainProgTableMgr) {
        EmptySubTable reservedStandardTableComposite = new EmptySubTable(mainProgTableMgr);
        return reservedStandardTableComposite;
    }

    public StandardRightHandDirectoryTable getOverallStandardRHSConfigComposite(ProgramTableManager tableMgr) {
        StandardRightHandDirectoryTable overallStandardRHSCompositeDirectory = new StandardRightHandDirectoryTable(tableMgr);

        final ProgramTableManager defTableMgr = tableMgr.getCorrectTableManager();
        final int numOfRHSExpansionsAllowed = defTableMgr.getBaseModuleForThisTableVersion()
                .getMaxNumOfRHSExpansionsAllowed();
        for (byte i = 0; i < numOfRHSExpansionsAllowed; i++) {
            // The module tables here are given the resolved defTableMgr, whereas the directory
            // itself and the fail-safe right-hand tables are given the caller's manager.
            overallStandardRHSCompositeDirectory.addToSubTableList(
                    new ModuleSubTable(defTableMgr, i, false));
        }
        return overallStandardRHSCompositeDirectory;
    }

    public PitModeSubTable getOverallModbusMasterConfigComposite(ProgramTableManager tableManager) {
        return new PitModeSubTable(tableManager);
    }
    public ConnectionsSubTable getConnectedDevicesComposite(ProgramTableManager tableManager) {
        return new ConnectionsSubTable(tableManager);
    }

    /**
     * Builds the diagnostic directory: user messages, choice table and flags. The diagnostic point
     * table is added from version 104. The mismatch flag is passed only to the choice table.
     */
    public DirectorySubTable getMB1DiagnosticDataComposite(ProgramTableManager tableMgr, boolean modifyTypeForVersionMismatch) {
        DirectorySubTable mainProgDiagnosticCompositeDirectory = new DirectorySubTable(tableMgr);
        mainProgDiagnosticCompositeDirectory.addToSubTableList(
                new UserMessageSubTable(tableMgr));
        mainProgDiagnosticCompositeDirectory.addToSubTableList(
                new ChoiceTableSubTable(tableMgr, modifyTypeForVersionMismatch));
        mainProgDiagnosticCompositeDirectory.addToSubTableList(
                new FlagsSubTable(tableMgr));

        final ProgramTableManager defTableMgr = tableMgr.getCorrectTableManager();
        if(isVersionAtLeast(defTableMgr,104)) {
            mainProgDiagnosticCompositeDirectory.addToSubTableList(
                    new DiagnosticPointSubTable(tableMgr));
        }

        return mainProgDiagnosticCompositeDirectory;
    }

    /**
     * Checks the base module version; a device program is checked against the main table manager when one is set.
     */
    public static boolean isVersionAtLeast(ProgramTableManager tableMgr, int versionToCheck) {

        // A device program is checked against the main program's version when mainTableManager is
        // set. For example, a device program at 104 with a main manager at 111 passes a check for
        // 109. Without mainTableManager, the device program's own version is used.
        if(tableMgr.isDeviceProgram() && (mainTableManager != null)) {
            tableMgr = mainTableManager;
        }

        // The comparison is inclusive, so a version of 104 passes a check for 104.
        if(tableMgr.getBaseModuleVersionForThisTable() >= versionToCheck) {
            return true;
        }

        return false;
    }

    private ProjectNameSubTable getProgramInfoComposite(ProgramTableManager mainProgTableMgr) {
        return new ProjectNameSubTable(mainProgTableMgr);
    }

    /**
     * Wraps the module location table, built with the left-hand location passed into
     * getProgramTree, inside an offset table that has no other child.
     */
    private OffsetSubTable getMB1ToolInformationComposite(ProgramTableManager tableMgr, byte locationInHWConfig) {

        OffsetSubTable programDataSegment = new OffsetSubTable(tableMgr);
        ModuleLocationSubTable mb1ToolInformationComposite = new ModuleLocationSubTable(tableMgr, locationInHWConfig);
        programDataSegment.addToSubTableList(mb1ToolInformationComposite);

        return programDataSegment;
    }

    /**
     * The security directory holds a single Password table.
     */
    public PlainDirectory getSecurityComposite(ProgramTableManager mainProgTableMgr) {
        PlainDirectory plainDirectory = new PlainDirectory(mainProgTableMgr);
        Password password = new Password(mainProgTableMgr);
        plainDirectory.addToSubTableList(password);
        return plainDirectory;
    }

    /**
     * Builds the last-saved block: the date and the version and build, plus a choice table CRC
     * from version 104. The CRC receives the same mismatch flag as the ChoiceTableSubTable in the
     * diagnostic directory.
     */
    public LastSavedBuild getNonCRCDataComposite(ProgramTableManager tableMgr, boolean modifyTypeForVersionMismatch) {
        LastSavedBuild nonCRCData = new LastSavedBuild(tableMgr);
        nonCRCData.addToSubTableList(new LastSavedDate(tableMgr));
        nonCRCData.addToSubTableList(new LastSavedVersionAndBuild(tableMgr));

        final ProgramTableManager defTableMgr = tableMgr.getCorrectTableManager();
        if(isVersionAtLeast(defTableMgr,104)) {
            nonCRCData.addToSubTableList(new ChoiceTableCrc(tableMgr, modifyTypeForVersionMismatch));
        }

        return nonCRCData;
    }

    /**
     * Builds a separate ProgramHeaderSubTable root whose only child is the Ethernet config table.
     * It takes the same format id and left-hand location arguments that getProgramTree gives its
     * ProgramImage.
     */
    public ProgramHeaderSubTable getOverallEthernetComposite(
            ProgramTableManager mainProgTableMgr, ConfigFormat configFormat, byte locationOnLHS) {
        final ProgramHeaderSubTable overallEthernetCompositeDirectory =
                new ProgramHeaderSubTable(mainProgTableMgr, configFormat.getFormatId(), locationOnLHS);
        overallEthernetCompositeDirectory.addToSubTableList(
                new EthernetConfigSubTable(mainProgTableMgr));
        return overallEthernetCompositeDirectory;
    }

}

/*
 * Builds the in-memory tree of sub-table containers that holds a program's tool data, one
 * ToolDirectory per program, gathered under a ProjectDirectory. For a main program, the tree holds
 * the main program's directory first and then one directory per device program. The two entry
 * points differ only in where those device programs come from: the device program manager, or a
 * list of child nodes supplied by the caller. Each directory gets the same sequence of groups from
 * the private builders, and version thresholds, a feature flag and the config format decide which
 * children each group holds. The only shared state is the table manager given to the constructor,
 * which picks between the main-program and device-program layouts.
 */
package com.dravera.ie.mpnoz.j.a.n.program.tool;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.ConfigFormat;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.MBXHardwareConfiguration;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.j.a.table.SubTableNode;
import com.dravera.ie.mpnoz.j.a.n.directory.ProjectDirectory;
import com.dravera.ie.mpnoz.j.a.n.directory.ToolDirectory;
import com.dravera.ie.mpnoz.subtable.BlockPositionSubTable;
import com.dravera.ie.mpnoz.subtable.ConnectionPointSubTable;
import com.dravera.ie.mpnoz.subtable.DeviceProgramConnectorsSubTable;
import com.dravera.ie.mpnoz.subtable.DiagPointBlockDataSubTable;
import com.dravera.ie.mpnoz.subtable.DiagPointBlockPositionSubTable;
import com.dravera.ie.mpnoz.subtable.DiagPointBlockTableSubTable;
import com.dravera.ie.mpnoz.subtable.HeaderSubTable;
import com.dravera.ie.mpnoz.subtable.LoopIdAndPositionSubTable;
import com.dravera.ie.mpnoz.subtable.PowerSupplyBlockSubTable;
import com.dravera.ie.mpnoz.subtable.ScalingDataSubTable;
import com.dravera.ie.mpnoz.subtable.UserDefinedBlockNameSubTable;
import com.dravera.ie.mpnoz.subtable.UserDefinedBlockTemplateSubTable;
import com.dravera.ie.mpnoz.table.subtable.BlockInstanceSubTable;
import com.dravera.ie.mpnoz.table.subtable.CompositeSubTable;
import com.dravera.ie.mpnoz.table.subtable.DiagnosticBitBlockSubTable;
import com.dravera.ie.mpnoz.table.subtable.DiagnosticWordSubTable;
import com.dravera.ie.mpnoz.table.subtable.PrioritySubTable;
import com.dravera.ie.mpnoz.table.subtable.ResponsibilitySubTable;
import com.dravera.ie.mpnoz.table.subtable.ScopeSubTable;
import com.dravera.ie.mpnoz.j.a.n.h.hardwaretables.GearingTable;
import com.dravera.ie.mpnoz.j.a.n.h.hardwaretables.HeaderLengthTable;
import com.dravera.ie.mpnoz.j.a.n.h.hardwaretables.LhsModuleVersioningTable;
import com.dravera.ie.mpnoz.j.a.n.h.hardwaretables.RhsModuleVersioningTable;
import com.dravera.ie.mpnoz.j.a.n.h.hardwaretables.UserDefinedUnitsTable;
import com.dravera.ie.mpnoz.j.a.n.h.macrotables.MacroConnectorBlocksTable;
import com.dravera.ie.mpnoz.j.a.n.h.macrotables.MacroDiagBitBlockTable;
import com.dravera.ie.mpnoz.j.a.n.h.macrotables.MacroHeaderTable;
import com.dravera.ie.mpnoz.j.a.n.h.macrotables.MacroPropertiesTable;
import com.dravera.ie.mpnoz.j.a.n.h.macrotables.MacroRealBlockPositionTable;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.page.Page;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.page.PageComment;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.page.PageHeader;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.program.FirstSavedDate;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.program.FirstSavedVersionAndBuild;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.program.Language2;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.program.ProgramComment;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.program.ProgramInfo;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.program.ProgramInfoHeader;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.program.ReadWriteProtection;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.BlockEquipIdAndLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.ConnectedDevicesUserText;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.DpConnectorsUserText;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusEquipIdSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusOutputDetailsSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusOutputTextSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.HardwareModuleSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IOUserTextSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.LHSChildModulesSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.LHSModulesSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.ModuleEquipmentSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.SubTableContainer;
import com.dravera.ie.mpnoz.j.a.n.program.ProgramTreeBuilder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import java.util.List;

/**
 * Stateless apart from the table manager, so one instance can build several trees, and each call
 * returns a new tree.
 */
public class ToolCompositeBuilder {

    /**
     * This is the manager the builder was created for. It decides between main and device program
     * layout.
     */
    private final ProgramTableManager _tableMgr;

    /**
     * The manager is stored as given and is read again by each top-level build call.
     */
    public ToolCompositeBuilder(ProgramTableManager mainProgTableMgr) {
        _tableMgr = mainProgTableMgr;
    }

    /**
     * Builds the tree from live project state. A device-program manager yields a directory with
     * one program entry. A main-program manager yields its own entry plus one for each device
     * program known to its device program manager. The flag is passed down unchanged to the
     * diagnostic sub-tables.
     */
    public ProjectDirectory createOverallToolCompositeBSGeneration(final boolean modifyTypeForVersionMismatch) {

        ProjectDirectory allProgramsDirectory = new ProjectDirectory(_tableMgr);

        // The branch decides whether the manager is the whole tree or only the root of one.
        if (_tableMgr.isDeviceProgram()) {
            DeviceProgramTable devProgTabMgr = (DeviceProgramTable) _tableMgr;
            HardwareModule2 associatedHWModule = devProgTabMgr.getAssociatedHWModule();
            // Stays -1 when the device program has no associated hardware module, so the directory
            // is still built, with no hardware location.
            byte locationInHWConfig = -1;
            if(null != associatedHWModule) {
                 // The module's relative position is mapped to an index in the right-hand module
                 // space before it is stored as the directory's location.
                 locationInHWConfig = MBXHardwareConfiguration.toRHSModuleIndex(associatedHWModule.getRelativePosition());
            }
            allProgramsDirectory.addToSubTableList(getProgramToolComposite(_tableMgr, locationInHWConfig, ConfigFormat.DEVICE_PROG, modifyTypeForVersionMismatch));
        } else {
            // The main program has no hardware slot of its own, so it takes the shared empty
            // marker as its location and the MAIN_PROG_FS format.
            final ToolDirectory mBXProgramToolComposite = getProgramToolComposite(
                    _tableMgr, ProgramTableManager.ioEmptyMarker, ConfigFormat.MAIN_PROG_FS, modifyTypeForVersionMismatch);
            allProgramsDirectory.addToSubTableList(mBXProgramToolComposite);

            // Device programs are added after the main program, in the order the device program
            // manager returns them.
            for (ProgramInterface pi : _tableMgr.getDeviceProgramManager().getAllDevicePrograms()) {

                final ProgramTableManager programTableMgr = pi.getTableManager();

                // Each device program's manager is cast to DeviceProgramTable to reach its
                // hardware module, which gives its location in the hardware table.
                final HardwareModule2 associatedHWModule = ((DeviceProgramTable) programTableMgr).getAssociatedHWModule();
                final byte relativePositionInHWTable = associatedHWModule.getRelativePosition();

                byte locationInHWTable = MBXHardwareConfiguration.toRHSModuleIndex(relativePositionInHWTable);
                ToolDirectory deviceProgram = getProgramToolComposite(programTableMgr, locationInHWTable, ConfigFormat.DEVICE_PROG, modifyTypeForVersionMismatch);
                allProgramsDirectory.addToSubTableList(deviceProgram);
            }

        }

        return allProgramsDirectory;
    }

    /**
     * Combines the program and, for a main program, the device programs of the given list into one tool composite.
     */
    public ProjectDirectory createOverallToolCompositeForParsing(
            final List<SubTableNode> childCompositeList,
            final boolean modifyTypeForVersionMismatch) {

        // Same layout as the generation path, but the device programs come from the supplied child
        // nodes. Their locations are read from those nodes instead of from hardware modules.
        ProjectDirectory allProgramsDirectory = new ProjectDirectory(_tableMgr);

        if (_tableMgr.isDeviceProgram()) {
            // During parsing a lone device program always gets location -1, whatever its module
            // position is.
            allProgramsDirectory.addToSubTableList(getProgramToolComposite(_tableMgr, (byte)-1, ConfigFormat.DEVICE_PROG, modifyTypeForVersionMismatch));
        } else {
            final ToolDirectory mBXProgramToolComposite = getProgramToolComposite(
                    _tableMgr, ProgramTableManager.ioEmptyMarker, ConfigFormat.MAIN_PROG_FS, modifyTypeForVersionMismatch);
            allProgramsDirectory.addToSubTableList(mBXProgramToolComposite);

            // Child nodes whose manager is not a device program are skipped. An empty list yields
            // a tree with only the main program's directory.
            for (SubTableNode stm : childCompositeList) {
                if (stm.getTableManager().isDeviceProgram()) {
                    // The location is taken as stored on the node, with no index conversion,
                    // unlike the generation path.
                    byte locationOnLHS = stm.getHWModuleLocation();
                    ToolDirectory deviceProgram = getProgramToolComposite(stm.getTableManager(), locationOnLHS, ConfigFormat.DEVICE_PROG, modifyTypeForVersionMismatch);
                    allProgramsDirectory.addToSubTableList(deviceProgram);
                }
            }
        }

        return allProgramsDirectory;
    }

    /**
     * Builds one program's directory, adding groups in a fixed sequence: block info, the optional
     * macro group, user texts, diagnostics, program info, pages, and hardware data. The config
     * format's byte id is stored on the directory and also decides which user-text tables are
     * included.
     */
    public ToolDirectory getProgramToolComposite(ProgramTableManager mainProgTableMgr,
                                                             byte locationInHWTable,
                                                             ConfigFormat configFormat,
                                                             boolean modifyTypeForVersionMismatch) {
        ToolDirectory programToolCompositeDirectory = new ToolDirectory(mainProgTableMgr,
                locationInHWTable, configFormat.getFormatId());
        programToolCompositeDirectory.addToSubTableList(
                getBlockInfoComposite(mainProgTableMgr));

        // Version and feature checks here and in the group builders read the manager from
        // getCorrectTableManager, while every sub-table is built with the manager that was passed
        // in.
        ProgramTableManager progTableMgr = mainProgTableMgr.getCorrectTableManager();
        // The macro group needs all three conditions. A main program at base version 110 gets no
        // macro group, and a device program never gets one, whatever its version.
        if(!progTableMgr.isDeviceProgram() &&
                progTableMgr.getBaseModuleVersionForThisTable() >= 111 &&
                progTableMgr.isFeatureSupported(FeatureId.CLOSED_MACRO_BLOCKS_FEATURE)) {
            programToolCompositeDirectory.addToSubTableList(
                    getMacroComposite(mainProgTableMgr));
        }

        // The user-text group receives the raw format id, so it can drop the tables that do not
        // apply to device programs.
        programToolCompositeDirectory.addToSubTableList(
                getToolUserTextComposite(mainProgTableMgr, configFormat.getFormatId()));
        programToolCompositeDirectory.addToSubTableList(
                getDiagnosticDataComposite(mainProgTableMgr, modifyTypeForVersionMismatch));
        programToolCompositeDirectory.addToSubTableList(
                getProgramDataComposite(mainProgTableMgr));
        programToolCompositeDirectory.addToSubTableList(
                getPageDataComposite(mainProgTableMgr));
        programToolCompositeDirectory.addToSubTableList(
                getHardwareDataComposite(mainProgTableMgr));

        return programToolCompositeDirectory;
    }

    /**
     * Groups block layout tables under a header. Nine children are always added, two more at base
     * version 104 or above, and scaling data once the version check for 109 passes. At version 103
     * the header holds eight children. At 104 it holds ten before the scaling check.
     */
    private HeaderSubTable getBlockInfoComposite(ProgramTableManager mainProgTableMgr) {
        HeaderSubTable blockInfoComposite = new HeaderSubTable(mainProgTableMgr);
        blockInfoComposite.addToSubTableList(
                new BlockPositionSubTable(mainProgTableMgr));
        blockInfoComposite.addToSubTableList(
                new ConnectionPointSubTable(mainProgTableMgr));
        blockInfoComposite.addToSubTableList(
                new UserDefinedBlockTemplateSubTable(mainProgTableMgr));
        blockInfoComposite.addToSubTableList(
                new UserDefinedBlockNameSubTable(mainProgTableMgr));

        blockInfoComposite.addToSubTableList(
                new PowerSupplyBlockSubTable(mainProgTableMgr));

        ProgramTableManager correctTableManager = mainProgTableMgr.getCorrectTableManager();
        // This check compares the base version directly, while the scaling check below goes
        // through ProgramTreeBuilder.isVersionAtLeast.
        if(correctTableManager.getBaseModuleVersionForThisTable() >= 104) {
            blockInfoComposite.addToSubTableList(
                    new DiagPointBlockTableSubTable(mainProgTableMgr));
            blockInfoComposite.addToSubTableList(
                    new DiagPointBlockPositionSubTable(mainProgTableMgr));
        }
        // The diag point block data table is added at every version, even when the two diag point
        // tables above are left out.
        blockInfoComposite.addToSubTableList(
                new DiagPointBlockDataSubTable(mainProgTableMgr));
        blockInfoComposite.addToSubTableList(
                new LoopIdAndPositionSubTable(mainProgTableMgr));
        blockInfoComposite.addToSubTableList(
                new DeviceProgramConnectorsSubTable(mainProgTableMgr));

        // Scaling data is added last, so at version 109 and above it follows the device program
        // connectors table.
        if(ProgramTreeBuilder.isVersionAtLeast(correctTableManager, 109)) {
            blockInfoComposite.addToSubTableList(
                    new ScalingDataSubTable(mainProgTableMgr));
        }

        return blockInfoComposite;
    }

    /**
     * Four macro tables, added with no conditions. Whether this group is added at all is decided
     * only by the caller.
     */
    private MacroHeaderTable getMacroComposite(ProgramTableManager tableMgr) {
        MacroHeaderTable macroHeaderTable = new MacroHeaderTable(tableMgr);

        macroHeaderTable.addToSubTableList(
                new MacroConnectorBlocksTable(tableMgr));
        macroHeaderTable.addToSubTableList(
                new MacroDiagBitBlockTable(tableMgr));
        macroHeaderTable.addToSubTableList(
                new MacroPropertiesTable(tableMgr));
        macroHeaderTable.addToSubTableList(
                new MacroRealBlockPositionTable(tableMgr));

        return macroHeaderTable;
    }

    /**
     * Public so the user-text group can be built on its own for a given format id. For a device
     * program at base version 106, four children result: block equipment ids, IO user text,
     * fieldbus equipment ids and fieldbus output details. A main program at the same version gets
     * nine.
     */
    public SubTableContainer getToolUserTextComposite(ProgramTableManager mainProgTableMgr, byte configFormat) {

        final SubTableContainer toolTextComposite = new SubTableContainer(mainProgTableMgr);
        // The module and equipment tables are added only when the format is not DEVICE_PROG. Any
        // other format id, not only MAIN_PROG_FS, gets them.
        if (configFormat != ConfigFormat.DEVICE_PROG.getFormatId() ) {
            toolTextComposite.addToSubTableList(new HardwareModuleSubTable(mainProgTableMgr));
            toolTextComposite.addToSubTableList(new LHSModulesSubTable(mainProgTableMgr));
            toolTextComposite.addToSubTableList(new ModuleEquipmentSubTable(mainProgTableMgr));
            toolTextComposite.addToSubTableList(new LHSChildModulesSubTable(mainProgTableMgr));
        }

        toolTextComposite.addToSubTableList(new BlockEquipIdAndLocDesc(mainProgTableMgr));
        toolTextComposite.addToSubTableList(new IOUserTextSubTable(mainProgTableMgr));
        // Bus output table is not serialized for device programs
        if (configFormat != ConfigFormat.DEVICE_PROG.getFormatId()) {
            toolTextComposite.addToSubTableList(new FieldbusOutputTextSubTable(mainProgTableMgr));
        }
        // The version thresholds below are cumulative: 106 adds two tables, 107 one more and 111
        // another. At 111, a main program therefore has eleven children.
        final ProgramTableManager defTableMgr = mainProgTableMgr.getCorrectTableManager();
        if(defTableMgr.getBaseModuleVersionForThisTable() >= 106) {
            toolTextComposite.addToSubTableList(new FieldbusEquipIdSubTable(mainProgTableMgr));
            toolTextComposite.addToSubTableList(new FieldbusOutputDetailsSubTable(mainProgTableMgr));
        }

        // These two checks use the helper rather than the direct comparison used for the 106
        // threshold.
        if (ProgramTreeBuilder.isVersionAtLeast(defTableMgr, 107)) {
            toolTextComposite.addToSubTableList(new DpConnectorsUserText(mainProgTableMgr));
        }

        if (ProgramTreeBuilder.isVersionAtLeast(defTableMgr, 111)) {
            toolTextComposite.addToSubTableList(new ConnectedDevicesUserText(mainProgTableMgr));
        }

        return toolTextComposite;
    }

    /**
     * Below base version 104 the composite holds only the diagnostic bit block table. From 104 it
     * holds six.
     */
    private CompositeSubTable getDiagnosticDataComposite(ProgramTableManager tableMgr,
                                                         boolean modifyTypeForVersionMismatch) {
        CompositeSubTable diagnosticCompositeDirectory = new CompositeSubTable(tableMgr);

        final ProgramTableManager defTableMgr = tableMgr.getCorrectTableManager();
        if(defTableMgr.getBaseModuleVersionForThisTable() >= 104) {
            // The version-mismatch flag is passed to the word, scope, responsibility and priority
            // tables. The block instance and bit block tables are built without it.
            diagnosticCompositeDirectory.addToSubTableList(
                    new DiagnosticWordSubTable(tableMgr, modifyTypeForVersionMismatch));
            diagnosticCompositeDirectory.addToSubTableList(
                    new ScopeSubTable(tableMgr, modifyTypeForVersionMismatch));
            diagnosticCompositeDirectory.addToSubTableList(
                    new ResponsibilitySubTable(tableMgr, modifyTypeForVersionMismatch));
            diagnosticCompositeDirectory.addToSubTableList(
                    new PrioritySubTable(tableMgr, modifyTypeForVersionMismatch));
            diagnosticCompositeDirectory.addToSubTableList(
                    new BlockInstanceSubTable(tableMgr));
        }

        // Added at every version, after any version-gated tables, so it is always the last child.
        diagnosticCompositeDirectory.addToSubTableList(
                new DiagnosticBitBlockSubTable(tableMgr));

        return diagnosticCompositeDirectory;
    }

    /**
     * Six program metadata tables, added at every version and for both program kinds.
     */
    private ProgramInfoHeader getProgramDataComposite(ProgramTableManager mainProgTableMgr) {
        ProgramInfoHeader programDataComposite = new ProgramInfoHeader(mainProgTableMgr);
        programDataComposite.addToSubTableList(
                new Language2(mainProgTableMgr));
        programDataComposite.addToSubTableList(
                new FirstSavedDate(mainProgTableMgr));
        programDataComposite.addToSubTableList(
                new FirstSavedVersionAndBuild(mainProgTableMgr));
        programDataComposite.addToSubTableList(
                new ReadWriteProtection(mainProgTableMgr));
        programDataComposite.addToSubTableList(
                new ProgramInfo(mainProgTableMgr));
        programDataComposite.addToSubTableList(
                new ProgramComment(mainProgTableMgr));
        return programDataComposite;
    }

    /**
     * Page data and page comments, added together for every program.
     */
    private PageHeader getPageDataComposite(ProgramTableManager mainProgTableMgr) {
        PageHeader pageDataComposite = new PageHeader(mainProgTableMgr);
        pageDataComposite.addToSubTableList(
                new Page(mainProgTableMgr));
        pageDataComposite.addToSubTableList(
                new PageComment(mainProgTableMgr));
        return pageDataComposite;
    }

    /**
     * Right-hand and left-hand module versioning, user units and gearing, added at every version
     * and for both program kinds, so a device program's directory also carries the hardware
     * versioning tables.
     */
    private HeaderLengthTable getHardwareDataComposite(ProgramTableManager mainProgTableMgr) {
        HeaderLengthTable hardwareDataComposite = new HeaderLengthTable(mainProgTableMgr);
        hardwareDataComposite.addToSubTableList(
                new RhsModuleVersioningTable(mainProgTableMgr));
        hardwareDataComposite.addToSubTableList(
                new LhsModuleVersioningTable(mainProgTableMgr));
        hardwareDataComposite.addToSubTableList(
                new UserDefinedUnitsTable(mainProgTableMgr));
        hardwareDataComposite.addToSubTableList(
                new GearingTable(mainProgTableMgr));
        return hardwareDataComposite;
    }

}

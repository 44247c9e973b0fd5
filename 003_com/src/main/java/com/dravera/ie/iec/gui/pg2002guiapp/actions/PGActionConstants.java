/*
 * Collects, as string constants, one entry for each command that the application's menus,
 * toolbars, popups and shortcuts can trigger. Each entry is a set of fields that share one name
 * suffix. CMD_METHOD_NAME_ holds a handler method name, CMD_CLASS_NAME_ holds a fully qualified
 * class name, and CMD_PARAM_NUM_ holds the argument count written as decimal text. Wherever that
 * count is "1", a CMD_METHOD_PARAMETER0_ field holds the single argument. The fields of an entry
 * are tied together only by the shared suffix, not by position or by any type, so every part of an
 * entry must be picked by the same suffix. The interface has no methods and keeps no mutable
 * state; it only supplies values.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.actions;

/**
 * This class defines String constants that are used for all commands within the
 * framework. These commands are either used by internal components (menu items,
 * toolbar buttons, ...), by actions executed by user interaction, or actions
 * executed by shortcuts.
 */
public interface PGActionConstants {

    /*
     * PROJECT MENU Menu items in the PROJECT menu Actions for project section
     */
    /** INTELNEW_PROJECT */
    public static final String CMD_METHOD_NAME_INTELNEW_PROJECT = "handleNewProject"; // NOI18N
    /**
     * Each class-name constant in this interface spells the same fully qualified name, including
     * those split over two literals further down, so every entry points at one class. Retargeting
     * a single command means changing only its own CMD_CLASS_NAME_ field.
     */
    public static final String CMD_CLASS_NAME_INTELNEW_PROJECT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    /**
     * The argument count is kept as text, not as an int, so anything that needs the number has to
     * parse it; for example, Integer.parseInt("0") gives 0. An entry with count "0" has no
     * CMD_METHOD_PARAMETER0_ field, and each entry with count "1" has exactly one.
     */
    public static final String CMD_PARAM_NUM_INTELNEW_PROJECT = "0"; // NOI18N

    /** INTELOPEN_PROJECT */
    public static final String CMD_METHOD_NAME_INTELOPEN_PROJECT = "handleOpenProject"; // NOI18N
    /**
     * A field set from a plain literal is a compile-time constant, so its text is copied into each
     * class that reads it when that class is compiled. After a value here is changed, the classes
     * using it must be recompiled or they keep the old text. The trailing NOI18N markers tell
     * string-externalisation tools to leave these literals untranslated, which matters because the
     * values are identifiers rather than user-facing text.
     */
    public static final String CMD_CLASS_NAME_INTELOPEN_PROJECT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELOPEN_PROJECT = "0"; // NOI18N

    /** INTELCLOSE_PROJECT */
    public static final String CMD_METHOD_NAME_INTELCLOSE_PROJECT = "handleCloseProject"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELCLOSE_PROJECT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELCLOSE_PROJECT = "0"; // NOI18N

    /** INTELSAVE_PROJECT */
    public static final String CMD_METHOD_NAME_INTELSAVE_PROJECT = "handleSaveProject"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSAVE_PROJECT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSAVE_PROJECT = "0"; // NOI18N

    /** INTELSAVEAS_PROJECT */
    public static final String CMD_METHOD_NAME_INTELSAVEAS_PROJECT = "handleSaveAsProject"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSAVEAS_PROJECT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSAVEAS_PROJECT = "0"; // NOI18N

    /** INTELDELETE_PROJECT */
    public static final String CMD_METHOD_NAME_INTELDELETE_PROJECT = "handleDeleteProject"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELDELETE_PROJECT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELDELETE_PROJECT = "0"; // NOI18N

    /** import project */
    public static final String CMD_METHOD_NAME_INTELIMPORT_PROJECT = "handleProjectImport"; // NOI18N
    /**
     * Project import names "handleProjectImport", block import further down names
     * "handleBlocksImport", and upload to a new project names "handlePSSProjectImport". These are
     * three distinct methods with the word Import in different places, so a search on one spelling
     * will not find the others.
     */
    public static final String CMD_CLASS_NAME_INTELIMPORT_PROJECT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELIMPORT_PROJECT = "0"; // NOI18N

    /**
     * ASCII project export
     */
    public static final String CMD_METHOD_NAME_INTELASCIIEXPORT_PSSWINPRO_BLOCKS = "handleAsciiExport"; // NOI18N
    /**
     * The ASCII export and import entries carry the longer suffix ending in PSSWINPRO_BLOCKS.
     * Their fields must be looked up with that full suffix, even though the method names are the
     * short "handleAsciiExport" and "handleAsciiImport".
     */
    public static final String CMD_CLASS_NAME_INTELASCIIEXPORT_PSSWINPRO_BLOCKS = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELASCIIEXPORT_PSSWINPRO_BLOCKS = "0"; // NOI18N

    /**
     * Ascii project import
     */
    public static final String CMD_METHOD_NAME_INTELASCIIIMPORT_PSSWINPRO_BLOCKS = "handleAsciiImport"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELASCIIIMPORT_PSSWINPRO_BLOCKS = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELASCIIIMPORT_PSSWINPRO_BLOCKS = "0"; // NOI18N

    /**
     * general import (e.g. symbol tables in CSV format)
     */
    public static final String CMD_METHOD_NAME_IMPORT = ""; // NOI18N
    public static final String CMD_CLASS_NAME_IMPORT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N

    /** general export (e.g. symbol tables in CSV format) */
    public static final String CMD_METHOD_NAME_EXPORT = ""; // NOI18N
    public static final String CMD_CLASS_NAME_EXPORT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N

    /** general print */
    public static final String CMD_METHOD_NAME_PRINT = ""; // NOI18N
    public static final String CMD_CLASS_NAME_PRINT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_PRINT = "0"; // NOI18N

    /** print current view */
    public static final String CMD_METHOD_NAME_PRINT_CURRENTVIEW = "handlePrint"; // NOI18N
    /**
     * Printing is split over three handlers: "handlePrint" for the current view,
     * "handlePrintProject" and "handlePrintPreview". None takes an argument, so what gets printed
     * is chosen by which entry is used, not by a parameter.
     */
    public static final String CMD_CLASS_NAME_PRINT_CURRENTVIEW = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_PRINT_CURRENTVIEW = "0"; // NOI18N

    /** print project */
    public static final String CMD_METHOD_NAME_PRINT_PROJECT = "handlePrintProject"; // NOI18N
    public static final String CMD_CLASS_NAME_PRINT_PROJECT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_PRINT_PROJECT = "0"; // NOI18N

    /** print preview */
    public static final String CMD_METHOD_NAME_PRINT_PREVIEW = "handlePrintPreview"; // NOI18N
    public static final String CMD_CLASS_NAME_PRINT_PREVIEW = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_PRINT_PREVIEW = "0"; // NOI18N

    /** page setup */
    public static final String CMD_METHOD_NAME_PAGE_SETUP = "handlePageSetUp"; // NOI18N
    /**
     * The method text is "handlePageSetUp" with a capital U. Java method names are case-sensitive,
     * so the string has to match the handler letter for letter, and no compiler check links the
     * two.
     */
    public static final String CMD_CLASS_NAME_PAGE_SETUP = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_PAGE_SETUP = "0"; // NOI18N

    /** FSST-Mode */
    public static final String CMD_METHOD_NAME_INTELFSST_MODE = "handleFSSTMode"; // NOI18N
    /**
     * This entry and the FSST MULTI entry below both name "handleFSSTMode" with no arguments.
     * Their values are identical, and only the field suffix tells the two commands apart.
     */
    public static final String CMD_CLASS_NAME_INTELFSST_MODE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFSST_MODE = "0"; // NOI18N

    /** FSST-Mode - multi */
    public static final String CMD_METHOD_NAME_INTELFSST_MODE_MULTI = "handleFSSTMode"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELFSST_MODE_MULTI = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFSST_MODE_MULTI = "0"; // NOI18N

    /** INTELPROJECT_PROPERTIES */
    public static final String CMD_METHOD_NAME_INTELPROJECT_PROPERTIES = "handleProjectProperties"; // NOI18N
    /**
     * The INTELPROPERTIES entry further down also gives "handleProjectProperties" with count "0".
     * Renaming that handler means updating both strings.
     */
    public static final String CMD_CLASS_NAME_INTELPROJECT_PROPERTIES = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELPROJECT_PROPERTIES = "0"; // NOI18N

    /**
     * INTELSYMBOL_TABLE
     */
    public static final String CMD_METHOD_NAME_INTELSYMBOL_TABLE = "handleOpenSymbolTable"; // NOI18N
    /**
     * This entry names "handleOpenSymbolTable", while the OPEN_SYMBOL_TABLE and
     * OPEN_FS_SYMBOL_TABLE entries near the toolbar section name "handleOpenBlock". The two ways
     * to open a symbol table therefore end in different methods.
     */
    public static final String CMD_CLASS_NAME_INTELSYMBOL_TABLE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSYMBOL_TABLE = "0"; // NOI18N

    /** INTELEXIT */
    public static final String CMD_METHOD_NAME_EXIT = "handleExit"; // NOI18N
    /**
     * These fields use the suffix EXIT, not the INTELEXIT written in the doc comment. Lookups must
     * use the field names as declared. The same applies wherever a doc comment and a suffix
     * differ, as with the ORG, PROG, FUNC and SF block entries below.
     */
    public static final String CMD_CLASS_NAME_EXIT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_EXIT = "0"; // NOI18N

    /*
     * EDIT MENU Menu items in the EDIT menu Actions for the edit section
     */
    /** INTELUNDO */
    public static final String CMD_METHOD_NAME_INTELUNDO = "handleUndo"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELUNDO = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELUNDO = "0"; // NOI18N

    /** INTELREDO */
    public static final String CMD_METHOD_NAME_INTELREDO = "handleRedo"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELREDO = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELREDO = "0"; // NOI18N

    /** INTELCUT */
    public static final String CMD_METHOD_NAME_INTELCUT = "handleCut"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELCUT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELCUT = "0"; // NOI18N

    /** INTELCOPY */
    public static final String CMD_METHOD_NAME_INTELCOPY = "handleCopy"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELCOPY = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELCOPY = "0"; // NOI18N

    /** INTELPASTE */
    public static final String CMD_METHOD_NAME_INTELPASTE = "handlePaste"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELPASTE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELPASTE = "0"; // NOI18N

    /** INTELDELETE */
    public static final String CMD_METHOD_NAME_INTELDELETE = "handleDeleteCode"; // NOI18N
    /**
     * The edit-menu delete names "handleDeleteCode". It is distinct from "handleDeleteBlock",
     * "handleDeleteProject", "handleDeleteVT" and "handleTableDelete", which the other delete
     * entries use, so each delete command ends in its own handler.
     */
    public static final String CMD_CLASS_NAME_INTELDELETE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELDELETE = "0"; // NOI18N

    /** INTELSELECTALL */
    public static final String CMD_METHOD_NAME_INTELSELECTALL = "handleSelectAll"; // NOI18N
    /**
     * Select-all appears three times with distinct handlers: "handleSelectAll" here, and
     * "handleTableSelectAll" and "handleTableVisuSelectAll" in the table section.
     */
    public static final String CMD_CLASS_NAME_INTELSELECTALL = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSELECTALL = "0"; // NOI18N

    /** INTELFIND */
    public static final String CMD_METHOD_NAME_INTELFIND = "handleFind"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELFIND = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFIND = "0"; // NOI18N

    /** INTELVALIDATE_CAL */
    public static final String CMD_METHOD_NAME_INTELVALIDATE_CAL = "handleValidateCal"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELVALIDATE_CAL = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELVALIDATE_CAL = "0"; // NOI18N

    /*
     * PROPERTIES MENU
     */
    /** blocks window */
    public static final String CMD_METHOD_NAME_INTELPROPERTIES_TABLE = "handleBlockTable"; // NOI18N
    /**
     * The suffix is INTELPROPERTIES_TABLE, but the method named is "handleBlockTable". Suffix and
     * method name share no word, so the handler cannot be found by searching for the suffix.
     */
    public static final String CMD_CLASS_NAME_INTELPROPERTIES_TABLE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELPROPERTIES_TABLE = "0"; // NOI18N

    /*
     * LANGUAGE MENU
     */
    /** base command for all languages */
    public static final String CMD_METHOD_NAME_INTELLANGUAGE = ""; // NOI18N
    public static final String CMD_CLASS_NAME_INTELLANGUAGE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLANGUAGE = "0"; // NOI18N

    /** Instruction List */
    public static final String CMD_METHOD_NAME_INTELLANG_IL = "handleILLang"; // NOI18N
    /**
     * The IL, FB and LD language entries each name a separate handler with no argument. The
     * composite-frame entries further down work differently: they reach one handler and pass the
     * kind as a parameter.
     */
    public static final String CMD_CLASS_NAME_INTELLANG_IL = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLANG_IL = "0"; // NOI18N

    /**
     * Function Block
     */
    public static final String CMD_METHOD_NAME_INTELLANG_FB = "handleFBLang"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELLANG_FB = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLANG_FB = "0"; // NOI18N

    /**
     * Ladder Diagram
     */
    public static final String CMD_METHOD_NAME_INTELLANG_LD = "handleLDLang"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELLANG_LD = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLANG_LD = "0"; // NOI18N

    /**
     * Program elements browser window
     */
    public static final String CMD_METHOD_NAME_INTELPROGRAM_ELEMENTS = "handleProgramElementsBrowserWindow"; // NOI18N
    /**
     * The program-elements browser and the general browser window name different methods,
     * "handleProgramElementsBrowserWindow" and "handleBrowserWindow"; neither takes an argument.
     */
    public static final String CMD_CLASS_NAME_INTELPROGRAM_ELEMENTS = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELPROGRAM_ELEMENTS = "0"; // NOI18N

    /**
     * Browser Window
     */
    public static final String CMD_METHOD_NAME_INTELBROWSER_WINDOW = "handleBrowserWindow"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELBROWSER_WINDOW = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELBROWSER_WINDOW = "0"; // NOI18N


    /**
     * Single Allocation Table window
     */
    public static final String CMD_METHOD_NAME_INTELSINGLE_ALLOCATION_TABLE = "handleSingleAllocationTable"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSINGLE_ALLOCATION_TABLE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSINGLE_ALLOCATION_TABLE = "0"; // NOI18N

    /**
     * Output Window
     */
    public static final String CMD_METHOD_NAME_INTELOUTPUT_WINDOW = "handleOutputWindow"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELOUTPUT_WINDOW = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELOUTPUT_WINDOW = "0"; // NOI18N

    /*
     * VIEWS MENU Menu items in the Views menu Activate/deactivate the tool bars
     * base command
     */
    public static final String CMD_METHOD_NAME_TOOLBARS = ""; // NOI18N
    public static final String CMD_CLASS_NAME_TOOLBARS = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_TOOLBARS = "0"; // NOI18N

    /** main toolbar */
    public static final String CMD_METHOD_NAME_MAIN_TOOLBAR = "handleMainToolBar"; // NOI18N
    /**
     * Each of the five toolbar toggles in this menu (main, online, tools, block, diagnostic) names
     * its own handler with count "0". None of these handler names is reused by another entry.
     */
    public static final String CMD_CLASS_NAME_MAIN_TOOLBAR = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_MAIN_TOOLBAR = "0"; // NOI18N

    /** online-functions toolbar */
    public static final String CMD_METHOD_NAME_ONLINE_TOOLBAR = "handleOnlineToolBar"; // NOI18N
    public static final String CMD_CLASS_NAME_ONLINE_TOOLBAR = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_ONLINE_TOOLBAR = "0"; // NOI18N

    /** tools toolbar */
    public static final String CMD_METHOD_NAME_TOOLS_TOOLBAR = "handleToolsToolBar"; // NOI18N
    public static final String CMD_CLASS_NAME_TOOLS_TOOLBAR = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_TOOLS_TOOLBAR = "0"; // NOI18N

    /** block toolbar */
    public static final String CMD_METHOD_NAME_BLOCK_TOOLBAR = "handleBlockToolBar"; // NOI18N
    public static final String CMD_CLASS_NAME_BLOCK_TOOLBAR = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_BLOCK_TOOLBAR = "0"; // NOI18N

    /** diagnostic toolbar */
    public static final String CMD_METHOD_NAME_DIAGNOSTIC_TOOLBAR = "handleDiagnosticToolBar"; // NOI18N
    public static final String CMD_CLASS_NAME_DIAGNOSTIC_TOOLBAR = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_DIAGNOSTIC_TOOLBAR = "0"; // NOI18N

    /**
     * INTELNEW_BLOCK
     */
    public static final String CMD_METHOD_NAME_INTELNEW_BLOCK = "handleNewBlock"; // NOI18N
    /**
     * The new-block family gives each block kind its own handler: "handleNewBlock",
     * "handleNewOrganisationalBlock", "handleNewProgramBlock", "handleNewFunctionBlock",
     * "handleNewStandardFunctionBlock" and "handleNewDataBlock". The popup new-block entry further
     * down reuses "handleNewBlock".
     */
    public static final String CMD_CLASS_NAME_INTELNEW_BLOCK = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELNEW_BLOCK = "0"; // NOI18N

    /**
     * INTELNEW_ORG_BLOCK
     */
    public static final String CMD_METHOD_NAME_INTELORG_BLOCK = "handleNewOrganisationalBlock"; // NOI18N
    /**
     * The suffix is INTELORG_BLOCK, without the NEW_ part that the doc comment shows. The PROG,
     * FUNC and SF entries below drop it the same way, while DATA_BLOCK has no NEW_ in either name.
     */
    public static final String CMD_CLASS_NAME_INTELORG_BLOCK = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELORG_BLOCK = "0"; // NOI18N

    /**
     * INTELNEW_PROG_BLOCK
     */
    public static final String CMD_METHOD_NAME_INTELPROG_BLOCK = "handleNewProgramBlock"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELPROG_BLOCK = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELPROG_BLOCK = "0"; // NOI18N

    /**
     * INTELNEW_FUNC_BLOCK
     */
    public static final String CMD_METHOD_NAME_INTELFUNC_BLOCK = "handleNewFunctionBlock"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELFUNC_BLOCK = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFUNC_BLOCK = "0"; // NOI18N

    /**
     * INTELNEW_SF_BLOCK
     */
    public static final String CMD_METHOD_NAME_INTELSF_BLOCK = "handleNewStandardFunctionBlock"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSF_BLOCK = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSF_BLOCK = "0"; // NOI18N

    /**
     * INTELDATA_BLOCK
     */
    public static final String CMD_METHOD_NAME_INTELDATA_BLOCK = "handleNewDataBlock"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELDATA_BLOCK = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELDATA_BLOCK = "0"; // NOI18N

    /**
     * OPEN_BLOCK
     */
    public static final String CMD_METHOD_NAME_INTELOPEN_BLOCK = "handleOpenBlock"; // NOI18N
    /**
     * "handleOpenBlock" is named by three entries: this one, OPEN_SYMBOL_TABLE and
     * OPEN_FS_SYMBOL_TABLE, all with count "0". Their values are identical, so they reach the same
     * method and differ only in their field suffix.
     */
    public static final String CMD_CLASS_NAME_INTELOPEN_BLOCK = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELOPEN_BLOCK = "0"; // NOI18N

    /**
     * INTELDELETE_BLOCK
     */
    public static final String CMD_METHOD_NAME_INTELDELETE_BLOCK = "handleDeleteBlock"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELDELETE_BLOCK = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELDELETE_BLOCK = "0"; // NOI18N

    /**
     * INTELRENAME_BLOCK
     */
    public static final String CMD_METHOD_NAME_INTELRENAME_BLOCK = "handleRename"; // NOI18N
    /**
     * The block rename names the general "handleRename", while variable tables use the separate
     * "handleRenameVT".
     */
    public static final String CMD_CLASS_NAME_INTELRENAME_BLOCK = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELRENAME_BLOCK = "0"; // NOI18N

    /**
     * COMPARE_BLOCK
     */
    public static final String CMD_METHOD_NAME_INTELCOMPARE_BLOCK = "handleCompareBlock"; // NOI18N
    /**
     * "handleCompareBlock" here and "handleCompareBlocks" in the compare section differ only by
     * the final s. Both names are in use, so the exact spelling decides which method is meant.
     */
    public static final String CMD_CLASS_NAME_INTELCOMPARE_BLOCK = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELCOMPARE_BLOCK = "0"; // NOI18N

    /**
     * IMPORT_BLOCKS
     */
    public static final String CMD_METHOD_NAME_INTELIMPORT_BLOCKS = "handleBlocksImport"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELIMPORT_BLOCKS = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELIMPORT_BLOCKS = "0"; // NOI18N

    /**
     * SAVE_BLOCK
     */
    public static final String CMD_METHOD_NAME_INTELSAVE_BLOCK = "handleBlockSave"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSAVE_BLOCK = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSAVE_BLOCK = "0"; // NOI18N

    /**
     * SAVE_BLOCK_AS
     */
    public static final String CMD_METHOD_NAME_INTELSAVE_BLOCK_AS = "handleBlockSaveAs"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSAVE_BLOCK_AS = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSAVE_BLOCK_AS = "0"; // NOI18N

    /**
     * BLOCK_PROPERTIES
     */
    public static final String CMD_METHOD_NAME_INTELBLOCK_PROPERTIES = "handleBlockProperties"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELBLOCK_PROPERTIES = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELBLOCK_PROPERTIES = "0"; // NOI18N

    /**
     * DOWNLOAD_SBS
     */
    public static final String CMD_METHOD_NAME_INTELDOWNLOAD_SBS = "handleSelectDownloadBlocks"; // NOI18N
    /**
     * Three download names sit close together: "handleSelectDownloadBlocks" here,
     * "handleDownloadBlocks" in the next entry, and "handleDownLoad" with a capital L in the
     * online menu. Each names a separate method.
     */
    public static final String CMD_CLASS_NAME_INTELDOWNLOAD_SBS = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELDOWNLOAD_SBS = "0"; // NOI18N

    /**
     * INTELDOWNLOAD_BLOCK
     */
    public static final String CMD_METHOD_NAME_INTELDOWNLOAD_BLOCK = "handleDownloadBlocks"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELDOWNLOAD_BLOCK = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELDOWNLOAD_BLOCK = "0"; // NOI18N

    /**
     * FULL_SCREEN
     */
    public static final String CMD_METHOD_NAME_INTELFULL_SCREEN = "handleFullScreen"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELFULL_SCREEN = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFULL_SCREEN = "0"; // NOI18N

    /**
     * INTELLINK
     */
    public static final String CMD_METHOD_NAME_INTELLINK = "handleLinkProject"; // NOI18N
    /**
     * The suffix INTELLINK maps to "handleLinkProject", and INTELLINK_DIAGNOSTICS maps to the
     * separate "handleLinkDiagnostics". The shorter suffix is not a base of the longer one.
     */
    public static final String CMD_CLASS_NAME_INTELLINK = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLINK = "0"; // NOI18N

    /**
     * INTELCONFIGURATION
     */
    public static final String CMD_METHOD_NAME_INTELCONFIGURATION = "handleConfiguration"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELCONFIGURATION = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELCONFIGURATION = "0"; // NOI18N

    /**
     * INTELSAFETYBUS_CONFIGURATION
     */
    public static final String CMD_METHOD_NAME_INTELSAFETYBUS_CONFIGURATION = "handleSBusConfigurator"; // NOI18N
    /**
     * The safety-bus, P9P10 and Ethernet configuration entries name three separate methods:
     * "handleSBusConfigurator", "handleP9P10Configurator" and "handleEthernetConfigurator". All
     * three take no argument.
     */
    public static final String CMD_CLASS_NAME_INTELSAFETYBUS_CONFIGURATION = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSAFETYBUS_CONFIGURATION = "0"; // NOI18N

    /**
     * INTELP9P10_CONFIGURATION
     */
    public static final String CMD_METHOD_NAME_INTELP9P10_CONFIGURATION = "handleP9P10Configurator"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELP9P10_CONFIGURATION = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELP9P10_CONFIGURATION = "0"; // NOI18N

    /**
     * INTELETH_CONFIGURATION
     */
    public static final String CMD_METHOD_NAME_INTELETH_CONFIGURATION = "handleEthernetConfigurator"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELETH_CONFIGURATION = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELETH_CONFIGURATION = "0"; // NOI18N

    /**
     * INTELETH_CHANGE_FILE
     */
    public static final String CMD_METHOD_NAME_INTELETH_CHANGE_FILE = "handleChangeEthFile"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELETH_CHANGE_FILE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELETH_CHANGE_FILE = "0"; // NOI18N

    /**
     * INTELCROSS_REFERENCE
     */
    public static final String CMD_METHOD_NAME_INTELCROSS_REFERENCE = "handleCrossReference"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELCROSS_REFERENCE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELCROSS_REFERENCE = "0"; // NOI18N

    /**
     * INTELENCRYPT_BLOCKS
     */
    public static final String CMD_METHOD_NAME_INTELENCRYPT_BLOCKS = "handleEncryptBlocks"; // NOI18N
    /**
     * The menu encrypt entry and its popup twin both name "handleEncryptBlocks" with no argument.
     * The pair is identical in value and is told apart only by suffix.
     */
    public static final String CMD_CLASS_NAME_INTELENCRYPT_BLOCKS = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELENCRYPT_BLOCKS = "0"; // NOI18N


    /**
     * INTELENCRYPT_BLOCKS_POPUP
     */
    public static final String CMD_METHOD_NAME_INTELENCRYPT_BLOCKS_POPUP = "handleEncryptBlocks"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELENCRYPT_BLOCKS_POPUP = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELENCRYPT_BLOCKS_POPUP = "0"; // NOI18N

    /**
     * INTELCOMPARE
     */
    public static final String CMD_METHOD_NAME_INTELCOMPARE = ""; // NOI18N
    public static final String CMD_CLASS_NAME_INTELCOMPARE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELCOMPARE = "0"; // NOI18N

    /**
     * INTELCOMPARE_BLOCKS
     */
    public static final String CMD_METHOD_NAME_INTELCOMPARE_BLOCKS = "handleCompareBlocks"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELCOMPARE_BLOCKS = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELCOMPARE_BLOCKS = "0"; // NOI18N

    /**
     * INTELCOMPARE_PROJECT
     */
    public static final String CMD_METHOD_NAME_INTELCOMPARE_PROJECT = "handleCompareProject"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELCOMPARE_PROJECT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELCOMPARE_PROJECT = "0"; // NOI18N

    /**
     * INTELCOMPARE_APP
     */
    public static final String CMD_METHOD_NAME_INTELCOMPARE_APPLICATION = "handleCompareOnlineProject"; // NOI18N
    /**
     * The suffix is COMPARE_APPLICATION, the doc comment says COMPARE_APP, and the handler is
     * "handleCompareOnlineProject", so none of these three names matches another.
     */
    public static final String CMD_CLASS_NAME_INTELCOMPARE_APPLICATION = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELCOMPARE_APPLICATION = "0"; // NOI18N

    /**
     * INTELSYNCHRONISE_SYMBOL_TABLE
     */
    public static final String CMD_METHOD_NAME_INTELSYNCHRONISE_SYMBOL_TABLE = "handleSynchroniseSymbolTable"; // NOI18N
    /**
     * Synchronising names "handleSynchroniseSymbolTable". The two import entries that follow name
     * methods with swapped words: SYM_TABLE_IMPORT gives "handleSymbolTableImport" and
     * IMPORT_SYM_TABLE gives "handleImportSymbolTable". Picking the wrong suffix reaches the other
     * method.
     */
    public static final String CMD_CLASS_NAME_INTELSYNCHRONISE_SYMBOL_TABLE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSYNCHRONISE_SYMBOL_TABLE = "0"; // NOI18N

    /**
     * INTELSYM_TABLE_IMPORT
     */
    public static final String CMD_METHOD_NAME_INTELSYM_TABLE_IMPORT = "handleSymbolTableImport"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSYM_TABLE_IMPORT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSYM_TABLE_IMPORT = "0"; // NOI18N

    /**
     * INTELIMPORT_SYM_TABLE
     */
    public static final String CMD_METHOD_NAME_INTELIMPORT_SYM_TABLE = "handleImportSymbolTable"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELIMPORT_SYM_TABLE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELIMPORT_SYM_TABLE = "0"; // NOI18N

    /**
     * INTELCSV_EXPORT
     */
    public static final String CMD_METHOD_NAME_INTELCSV_EXPORT = "handleExportToCSVFile"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELCROSSREF_CSV_EXPORT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELCROSSREF_CSV_EXPORT = "0"; // NOI18N

    /**
     * INTELCROSSREF_CSV_EXPORT
     */
    public static final String CMD_METHOD_NAME_INTELCROSSREF_CSV_EXPORT = "handleExportCrossReferenceTableToCSVFile"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELCSV_EXPORT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELCSV_EXPORT = "0"; // NOI18N

    /**
     * INTELAPP_OPTIONS
     */
    public static final String CMD_METHOD_NAME_INTELAPP_OPTIONS = "handleOptions"; // NOI18N
    /**
     * The suffix INTELAPP_OPTIONS maps to the short "handleOptions".
     */
    public static final String CMD_CLASS_NAME_INTELAPP_OPTIONS = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELAPP_OPTIONS = "0"; // NOI18N

    /**
     * INTELCHANGE_FSPASSWORD
     */
    public static final String CMD_METHOD_NAME_INTELCHANGE_FSPASSWORD = "handleChangeFSPassword"; // NOI18N
    /**
     * The FS-password and download-password changes each have their own handler and take no
     * argument, so the kind of password is chosen by the entry, not by a parameter.
     */
    public static final String CMD_CLASS_NAME_INTELCHANGE_FSPASSWORD = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELCHANGE_FSPASSWORD = "0"; // NOI18N

    /**
     * INTELCHANGE_DOWNLOADPASSWORD
     */
    public static final String CMD_METHOD_NAME_INTELCHANGE_DOWNLOADPASSWORD = "handleChangeDownloadPassword"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELCHANGE_DOWNLOADPASSWORD = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELCHANGE_DOWNLOADPASSWORD = "0"; // NOI18N

    /**
     * INTELREWIRE
     */
    public static final String CMD_METHOD_NAME_INTELREWIRE = "handleRewire"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELREWIRE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELREWIRE = "0"; // NOI18N

    /**
     * INTELPROJECTLANGUAGE
     */
    public static final String CMD_METHOD_NAME_INTELPROJECTLANGUAGE = "handleProjectLanguage"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELPROJECTLANGUAGE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELPROJECTLANGUAGE = "0"; // NOI18N

    /**
     * INTELDIAGNOSTIC_TABLE
     */
    public static final String CMD_METHOD_NAME_INTELDIAGNOSTIC_TABLE = "handleOpenDiagnosticsTable"; // NOI18N
    /**
     * The class name is written as two literals joined by +. Because both sides are literals, the
     * join happens at compile time. The field is still a constant, with exactly the same text as
     * the unsplit class names above. This holds for every split class name in the rest of the
     * interface.
     */
    public static final String CMD_CLASS_NAME_INTELDIAGNOSTIC_TABLE = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELDIAGNOSTIC_TABLE = "0"; // NOI18N

    /**
     * INTELEDIT_DIAGNOSTICTYPES
     */
    public static final String CMD_METHOD_NAME_INTELEDIT_DIAGNOSTICTYPES = "handleEditDiagnosticTypes"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELEDIT_DIAGNOSTICTYPES = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELEDIT_DIAGNOSTICTYPES = "0"; // NOI18N

    /**
     * INTELPMIMICRO_DIAG_CONFIGURATOR
     */
    public static final String CMD_METHOD_NAME_INTELPMIMICRO_DIAG_CONFIGURATOR = "handlePmiMicroDiagConfigurator"; // NOI18N
    /**
     * The split point changes from entry to entry ("com" plus the rest here, "com.dravera.ie.iec"
     * plus the rest above). The joined result is the same each time, because only the break
     * position differs.
     */
    public static final String CMD_CLASS_NAME_INTELPMIMICRO_DIAG_CONFIGURATOR = "com" +
            ".dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELPMIMICRO_DIAG_CONFIGURATOR = "0"; // NOI18N

    /**
     * INTELIMPORT_DIAGNOSTICTYPES
     */
    public static final String CMD_METHOD_NAME_INTELIMPORT_DIAGNOSTICTYPES = "handleImportDiagnosticTypes"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELIMPORT_DIAGNOSTICTYPES = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELIMPORT_DIAGNOSTICTYPES = "0"; // NOI18N

    /**
     * INTELIMPORT_DIAG_IMAGE
     */
    public static final String CMD_METHOD_NAME_INTELIMPORT_DIAG_IMAGE = "handleImportDiagImage"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELIMPORT_DIAG_IMAGE = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELIMPORT_DIAG_IMAGE = "0"; // NOI18N

    /**
     * INTELDIAGNOSTIC_DOWNLOADTOPSS
     */
    public static final String CMD_METHOD_NAME_INTELDIAGNOSTIC_DOWNLOADTOPSS = "handleDiagnosticDownloadToPss"; // NOI18N
    /**
     * The diagnostic download and backup-download entries name "handleDiagnosticDownloadToPss" and
     * "handleDiagnosticDownloadBackupToPss". These are separate methods without arguments, so the
     * backup variant is not a parameter of the plain one.
     */
    public static final String CMD_CLASS_NAME_INTELDIAGNOSTIC_DOWNLOADTOPSS = "com.dravera.ie" +
            ".iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELDIAGNOSTIC_DOWNLOADTOPSS = "0"; // NOI18N

    /**
     * INTELDIAGNOSTIC_DOWNLOADBACKUPTOPSS
     */
    public static final String CMD_METHOD_NAME_INTELDIAGNOSTIC_DOWNLOADBACKUPTOPSS = "handleDiagnosticDownloadBackupToPss"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELDIAGNOSTIC_DOWNLOADBACKUPTOPSS = "com" +
            ".dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELDIAGNOSTIC_DOWNLOADBACKUPTOPSS = "0"; // NOI18N

    /**
     * INTELDIAGNOSTIC_CREATEBACKUP
     */
    public static final String CMD_METHOD_NAME_INTELDIAGNOSTIC_CREATEBACKUP = "handleDiagnosticCreatebackup"; // NOI18N
    /**
     * The method text "handleDiagnosticCreatebackup" has a lower-case b. Java method names are
     * case-sensitive, so the string has to keep that exact casing.
     */
    public static final String CMD_CLASS_NAME_INTELDIAGNOSTIC_CREATEBACKUP = "com.dravera.ie" +
            ".iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELDIAGNOSTIC_CREATEBACKUP = "0"; // NOI18N

    /**
     * INTELDIAGNOSTIC_RUN
     */
    public static final String CMD_METHOD_NAME_INTELDIAGNOSTIC_RUN = "handleDiagnosticRun"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELDIAGNOSTIC_RUN = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELDIAGNOSTIC_RUN = "0"; // NOI18N

    /**
     * INTELLINK_DIAGNOSTICS
     */
    public static final String CMD_METHOD_NAME_INTELLINK_DIAGNOSTICS = "handleLinkDiagnostics"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELLINK_DIAGNOSTICS = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLINK_DIAGNOSTICS = "0"; // NOI18N

    /**
     * INTELPRINT_USED_DIAGTYPES
     */
    public static final String CMD_METHOD_NAME_INTELPRINT_USED_DIAGTYPES = "handlePrintUsedDiagTypes"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELPRINT_USED_DIAGTYPES = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELPRINT_USED_DIAGTYPES = "0"; // NOI18N

    /**
     * INTELPRINT_DIAGTYPES
     */
    public static final String CMD_METHOD_NAME_INTELPRINT_DIAGTYPES = "handlePrintDiagTypes"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELPRINT_DIAGTYPES = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELPRINT_DIAGTYPES = "0"; // NOI18N

    /**
     * INTELTABLE_ADD_DEFAULT_ASSIGHNMENTS
     */
    public static final String CMD_METHOD_NAME_INTELTABLE_ADD_DEFAULT_ASSIGHNMENTS = "handleAddDefaultAssignments"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELTABLE_ADD_DEFAULT_ASSIGHNMENTS = "com" +
            ".dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELTABLE_ADD_DEFAULT_ASSIGHNMENTS = "0"; // NOI18N

    /**
     * INTELADDTO_DIAG_TABLE
     */
    public static final String CMD_METHOD_NAME_INTELADDTO_DIAG_TABLE = "handleAddToDiagnostictable"; // NOI18N
    /**
     * "handleAddToDiagnostictable" ends in a lower-case "table", and the text must keep that
     * casing to name the same method.
     */
    public static final String CMD_CLASS_NAME_INTELADDTO_DIAG_TABLE = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELADDTO_DIAG_TABLE = "0"; // NOI18N

    /**
     * Window menu
     **/
    /** Close All Windows */
    public static final String CMD_METHOD_NAME_CLOSE_ALL_WINDOWS = "handleCloseAllWindows"; // NOI18N
    public static final String CMD_CLASS_NAME_CLOSE_ALL_WINDOWS = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_CLOSE_ALL_WINDOWS = "0"; // NOI18N

    /** Browse More Windows */
    public static final String CMD_METHOD_NAME_BROWSE_MORE_WINDOWS = "handleBrowseMoreWindows"; // NOI18N
    public static final String CMD_CLASS_NAME_BROWSE_MORE_WINDOWS = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_BROWSE_MORE_WINDOWS = "0"; // NOI18N

    /** HELP_TOPICS */
    public static final String CMD_METHOD_NAME_HELP_TOPICS = "handleHelp"; // NOI18N
    public static final String CMD_CLASS_NAME_HELP_TOPICS = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_HELP_TOPICS = "0"; // NOI18N

    /** License information */
    public static final String CMD_METHOD_NAME_INTELLICENSE = "handleLicense"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELLICENSE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLICENSE = "0"; // NOI18N

    /** ABOUT */
    public static final String CMD_METHOD_NAME_ABOUT = "handleAbout"; // NOI18N
    public static final String CMD_CLASS_NAME_ABOUT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_ABOUT = "0"; // NOI18N

    /*
     * ADD ELEMENT MENU Menu items in the ADD ELEMENT menu, base command
     */
    /** add Function Block element */
    public static final String CMD_METHOD_NAME_INTELFB_ELEMENTS = "handleTest"; // NOI18N
    /**
     * Several entries name "handleTest": the FB, LL and FB-branch element entries, TRIGGER_POINT,
     * DISPLAY_TRIGGER_POINT, PSS, INTELWATCH_VARIABLE, INTELPOWERFLOW_DISPLAY and EDITOR_WINDOW.
     * All of them have count "0", so they reach one method, and a change to that method affects
     * each of these commands.
     */
    public static final String CMD_CLASS_NAME_INTELFB_ELEMENTS = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFB_ELEMENTS = "0"; // NOI18N

    /** add Ladder Diagram element */
    public static final String CMD_METHOD_NAME_INTELLL_ELEMENTS = "handleTest"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELLL_ELEMENTS = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLL_ELEMENTS = "0"; // NOI18N

    /** INTELINSERT_BLOCK */
    public static final String CMD_METHOD_NAME_INTELINSERT_BLOCK = "handleInsertProgramElement"; // NOI18N
    /**
     * "handleInsertProgramElement" appears here with count "0" and again in the FB insert entries
     * with count "1" and a parameter. The same method name is used with and without an argument,
     * and the count, not the name, tells which form an entry expects.
     */
    public static final String CMD_CLASS_NAME_INTELINSERT_BLOCK = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELINSERT_BLOCK = "0"; // NOI18N

    /** REPLACE_BLOCK */
    public static final String CMD_METHOD_NAME_INTELREPLACE_BLOCK = "handleReplaceProgramElement"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELREPLACE_BLOCK = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELREPLACE_BLOCK = "0"; // NOI18N

    /**
     * add Function Block branch element
     */
    public static final String CMD_METHOD_NAME_INTELFB_BRANCH_ELEMENTS = "handleTest"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELFB_BRANCH_ELEMENTS = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFB_BRANCH_ELEMENTS = "0"; // NOI18N

    /**
     * INTELBRANCH_BLOCK
     */
    public static final String CMD_METHOD_NAME_INTELBRANCH_BLOCK = "handleBranchProgramElement"; // NOI18N
    /**
     * "handleBranchProgramElement" likewise appears here with count "0" and in the FB branch
     * entries ASSIGN, ASSIGNNOT, SET, RESET and STORE with count "1".
     */
    public static final String CMD_CLASS_NAME_INTELBRANCH_BLOCK = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELBRANCH_BLOCK = "0"; // NOI18N

    /** INTELNEW_COMPOSITE */
    public static final String CMD_METHOD_NAME_INTELNEW_COMPOSITE = "handleInsertNewFrame"; // NOI18N
    /**
     * Five entries name "handleInsertNewFrame": this one with no argument, and the IL, FB, FB
     * toolbar and LD entries with one argument each.
     */
    public static final String CMD_CLASS_NAME_INTELNEW_COMPOSITE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELNEW_COMPOSITE = "0"; // NOI18N

    /** INTELIL_COMPOSITE */
    public static final String CMD_METHOD_NAME_INTELIL_COMPOSITE = "handleInsertNewFrame"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELIL_COMPOSITE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    /**
     * Count "1" means that one CMD_METHOD_PARAMETER0_ field follows and carries the argument for
     * this entry.
     */
    public static final String CMD_PARAM_NUM_INTELIL_COMPOSITE = "1"; // NOI18N
    /**
     * Short.toString((short) 1) yields the text "1". A method call is not a constant expression,
     * so unlike the literal fields, this one is set when the interface is initialised and is not
     * copied into other classes at compile time. It also cannot serve as a switch case label or an
     * annotation value.
     */
    public static final String CMD_METHOD_PARAMETER0_INTELIL_COMPOSITE = Short.toString((short) 1); // NOI18N

    /** INTELFB_COMPOSITE */
    public static final String CMD_METHOD_NAME_INTELFB_COMPOSITE = "handleInsertNewFrame"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELFB_COMPOSITE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFB_COMPOSITE = "1"; // NOI18N
    /**
     * Here the cast value 4 gives the text "4". The FB toolbar entry below sets the same "4", so
     * the menu and toolbar FB composites pass identical arguments.
     */
    public static final String CMD_METHOD_PARAMETER0_INTELFB_COMPOSITE = Short.toString((short) 4); // NOI18N

    /** INTELFB_COMPOSITE_TOOLBAR */
    public static final String CMD_METHOD_NAME_INTELFB_COMPOSITE_TOOLBAR = "handleInsertNewFrame"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELFB_COMPOSITE_TOOLBAR = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFB_COMPOSITE_TOOLBAR = "1"; // NOI18N
    /**
     * Once the split class name is joined, every field of this toolbar entry equals the
     * FB_COMPOSITE entry above: "handleInsertNewFrame", count "1", argument "4".
     */
    public static final String CMD_METHOD_PARAMETER0_INTELFB_COMPOSITE_TOOLBAR = Short.toString((short) 4); // NOI18N

    /** INTELLD_COMPOSITE */
    public static final String CMD_METHOD_NAME_INTELLD_COMPOSITE = "handleInsertNewFrame"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELLD_COMPOSITE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLD_COMPOSITE = "1"; // NOI18N
    /**
     * The LD entry gives "3". The four one-argument composite entries therefore pass "1", "4", "4"
     * and "3" to the same handler name.
     */
    public static final String CMD_METHOD_PARAMETER0_INTELLD_COMPOSITE = Short.toString((short) 3); // NOI18N

    /** COMPOSITE_LABEL */
    public static final String CMD_METHOD_NAME_INTELCOMPOSITE_LABEL = "handleInsertCompositeFrame"; // NOI18N
    /**
     * The composite-label entry names "handleInsertCompositeFrame", while the later
     * NEW_COMPOSITE_LABEL entry names "handleNewCompositeLabel". The two label commands end in
     * different methods.
     */
    public static final String CMD_CLASS_NAME_INTELCOMPOSITE_LABEL = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELCOMPOSITE_LABEL = "0"; // NOI18N


    /*
     * ONLINE MENU
     * Menu items in the ONLINE menu
     */
    /** ONLINE */
    public static final String CMD_METHOD_NAME_INTELONLINE = "handleOnline"; // NOI18N
    /**
     * ONLINE and ONLINE_MULTI both give "handleOnline" with count "0". Their values match, and
     * only the suffix separates the single and multiple cases.
     */
    public static final String CMD_CLASS_NAME_INTELONLINE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELONLINE = "0"; // NOI18N

    /** multiple PSS Online */
    public static final String CMD_METHOD_NAME_INTELONLINE_MULTI = "handleOnline"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELONLINE_MULTI = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELONLINE_MULTI = "0"; // NOI18N

    /** DOWNLOAD */
    public static final String CMD_METHOD_NAME_INTELDOWNLOAD = "handleDownLoad"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELDOWNLOAD = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELDOWNLOAD = "0"; // NOI18N

    /** DOWNLOAD ACCESS RIGHTS DATA */
    public static final String CMD_METHOD_NAME_INTELACCESS_RIGHTS_DOWNLOAD = "handleDownLoadAccessRights"; // NOI18N
    /**
     * The access-rights pair uses "handleDownLoadAccessRights" with a capital L, matching
     * "handleDownLoad", and "handleUploadAccessRights" with a lower-case l, matching
     * "handleUpload". Both spellings must stay exactly as written.
     */
    public static final String CMD_CLASS_NAME_INTELACCESS_RIGHTS_DOWNLOAD = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELACCESS_RIGHTS_DOWNLOAD = "0"; // NOI18N

    /** UPLOAD ACCESS RIGHTS DATA */
    public static final String CMD_METHOD_NAME_INTELACCESS_RIGHTS_UPLOAD = "handleUploadAccessRights"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELACCESS_RIGHTS_UPLOAD = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELACCESS_RIGHTS_UPLOAD = "0"; // NOI18N

    /** Display complete Error Stack */
    public static final String CMD_METHOD_NAME_INTELDISPLAY_ALL_ERROR_STACK = "handleAllErrorStack"; // NOI18N
    /**
     * INTELERROR_STACK further down also names "handleAllErrorStack" with count "0", so both
     * entries reach the same method.
     */
    public static final String CMD_CLASS_NAME_INTELDISPLAY_ALL_ERROR_STACK = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELDISPLAY_ALL_ERROR_STACK = "0"; // NOI18N

    /** TRIGGER POINT */
    public static final String CMD_METHOD_NAME_TRIGGER_POINT = "handleTest"; // NOI18N
    public static final String CMD_CLASS_NAME_TRIGGER_POINT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_TRIGGER_POINT = "0"; // NOI18N

    /** INTELSET_TRIGGER_POINT */
    public static final String CMD_METHOD_NAME_INTELSET_TRIGGER_POINT = "handleSetTrigger"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSET_TRIGGER_POINT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSET_TRIGGER_POINT = "0"; // NOI18N

    /** DISPLAY TRIGGER POINT */
    public static final String CMD_METHOD_NAME_DISPLAY_TRIGGER_POINT = "handleTest"; // NOI18N
    public static final String CMD_CLASS_NAME_DISPLAY_TRIGGER_POINT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_DISPLAY_TRIGGER_POINT = "0"; // NOI18N

    /** CALL PSS-Settings */
    public static final String CMD_METHOD_NAME_PSS = "handleTest"; // NOI18N
    public static final String CMD_CLASS_NAME_PSS = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_PSS = "0"; // NOI18N

    /**
     * The PSS start/stop, information and hardware-information entries follow the same three-field
     * pattern with count "0", and each names its own handler.
     */
    public static final String CMD_METHOD_NAME_INTELPSS_START_STOP = "handleStartStopPSS"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELPSS_START_STOP = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELPSS_START_STOP = "0"; // NOI18N

    public static final String CMD_METHOD_NAME_INTELPSS_INFORMATION = "handlePssInfo"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELPSS_INFORMATION = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELPSS_INFORMATION = "0"; // NOI18N

    public static final String CMD_METHOD_NAME_INTELHARDWARE_INFORMATION = "handleHardwareInformation"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELHARDWARE_INFORMATION = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELHARDWARE_INFORMATION = "0"; // NOI18N

    /**
     * INTELPSS_DELETE_PROGRAM
     */
    public static final String CMD_METHOD_NAME_INTELPSS_DELETE_PROGRAM = "handleDeletePSSProject"; // NOI18N
    /**
     * The delete-program and reset-NVRAM fields are interleaved, with both method names first and
     * both class names after. Fields belong to an entry by suffix, not by where they stand.
     */
    public static final String CMD_METHOD_NAME_INTELPSS_RESET_NVRAM = "handleResetNvramData"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELPSS_DELETE_PROGRAM = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELPSS_RESET_NVRAM = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELPSS_DELETE_PROGRAM = "0"; // NOI18N


    /** WATCH VARIABLE */
    public static final String CMD_METHOD_NAME_INTELWATCH_VARIABLE = "handleTest"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELWATCH_VARIABLE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELWATCH_VARIABLE = "0"; // NOI18N

    /** INTELSTART_VARIABLE_WATCH */
    public static final String CMD_METHOD_NAME_INTELSTART_VARIABLE_WATCH = "handleStartVariableWatch"; // NOI18N
    /**
     * Starting and stopping the variable watch use two separate handlers. The combined
     * STARTSTOP_VW entries further down name a third, "handleStartStopVW".
     */
    public static final String CMD_CLASS_NAME_INTELSTART_VARIABLE_WATCH = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSTART_VARIABLE_WATCH = "0"; // NOI18N

    /** INTELSTOP_VARIABLE_WATCH */
    public static final String CMD_METHOD_NAME_INTELSTOP_VARIABLE_WATCH = "handleStopVariableWatch"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSTOP_VARIABLE_WATCH = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSTOP_VARIABLE_WATCH = "0"; // NOI18N

    /**
     * INTELEDIT_VT
     */
    public static final String CMD_METHOD_NAME_INTELEDIT_VT = "handleEditVT"; // NOI18N
    /**
     * The variable-table entries each name their own handler: edit, save, save-as, new, rename,
     * delete, import, the four display formats and the two range additions. None passes an
     * argument, so the display format is chosen by method name here, unlike the powerflow display
     * entries below.
     */
    public static final String CMD_CLASS_NAME_INTELEDIT_VT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELEDIT_VT = "0"; // NOI18N

    /**
     * INTELSAVE_VT
     */
    public static final String CMD_METHOD_NAME_INTELSAVE_VT = "handleSaveVT"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSAVE_VT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSAVE_VT = "0"; // NOI18N

    /**
     * INTELVT_HEX
     */
    public static final String CMD_METHOD_NAME_INTELVT_HEX = "handleVTHex"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELVT_HEX = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELVT_HEX = "0"; // NOI18N

    /**
     * INTELVT_DEC
     */
    public static final String CMD_METHOD_NAME_INTELVT_DEC = "handleVTDec"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELVT_DEC = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELVT_DEC = "0"; // NOI18N

    /**
     * INTELVT_BINARY
     */
    public static final String CMD_METHOD_NAME_INTELVT_BINARY = "handleVTBinary"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELVT_BINARY = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELVT_BINARY = "0"; // NOI18N

    /**
     * INTELVT_CHAR
     */
    public static final String CMD_METHOD_NAME_INTELVT_CHAR = "handleVTChar"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELVT_CHAR = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELVT_CHAR = "0"; // NOI18N

    /**
     * INTELVT_BIT_RANGE
     */
    public static final String CMD_METHOD_NAME_INTELVT_NEXT_BIT = "handleAddNextBitRange"; // NOI18N
    /**
     * The suffix is VT_NEXT_BIT, while the doc comment gives VT_BIT_RANGE; the method
     * "handleAddNextBitRange" shares words with both. The WORD entry below follows the same
     * pattern.
     */
    public static final String CMD_CLASS_NAME_INTELVT_NEXT_BIT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELVT_NEXT_BIT = "0"; // NOI18N

    /**
     * INTELVT_WORD_RANGE
     */
    public static final String CMD_METHOD_NAME_INTELVT_NEXT_WORD = "handleAddNextWordRange"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELVT_NEXT_WORD = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELVT_NEXT_WORD = "0"; // NOI18N


    /** INTELFORCE_ST_VARIABLE */
    public static final String CMD_METHOD_NAME_INTELFORCE_ST_VARIABLE = "handleForceVariables"; // NOI18N
    /**
     * The suffix FORCE_ST_VARIABLE maps to "handleForceVariables".
     */
    public static final String CMD_CLASS_NAME_INTELFORCE_ST_VARIABLE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFORCE_ST_VARIABLE = "0"; // NOI18N

    /**
     * INTELSTART_FORCE_LIST
     */
    public static final String CMD_METHOD_NAME_INTELSTART_FORCE_LIST = "handleStartForceList"; // NOI18N
    /**
     * The force-list commands are spread over the interface: start, stop, view and save here, then
     * save-as and open further down, then the combined "handleStartStopFL" after those. Each uses
     * its own method with no argument.
     */
    public static final String CMD_CLASS_NAME_INTELSTART_FORCE_LIST = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSTART_FORCE_LIST = "0"; // NOI18N

    /**
     * INTELSTOP_FORCE_LIST
     */
    public static final String CMD_METHOD_NAME_INTELSTOP_FORCE_LIST = "handleStopForceList"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSTOP_FORCE_LIST = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSTOP_FORCE_LIST = "0"; // NOI18N

    /**
     * INTELVIEW_FORCE_LIST
     */
    public static final String CMD_METHOD_NAME_INTELVIEW_FORCE_LIST = "handleViewForceList"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELVIEW_FORCE_LIST = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELVIEW_FORCE_LIST = "0"; // NOI18N

    /** INTELSAVE_FORCE_LIST */
    public static final String CMD_METHOD_NAME_INTELSAVE_FORCE_LIST = "handleSaveForceList"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSAVE_FORCE_LIST = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSAVE_FORCE_LIST = "0"; // NOI18N

    /**
     * INTELSTARTSTOP_MULTI_PF
     */
    public static final String CMD_METHOD_NAME_INTELSTARTSTOP_MULTI_PF = "handleStartMultiPowerflow"; // NOI18N
    /**
     * The MULTI_PF menu entry and its toolbar twin below both name "handleStartMultiPowerflow"
     * with count "0", so they reach the same method.
     */
    public static final String CMD_CLASS_NAME_INTELSTARTSTOP_MULTI_PF = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSTARTSTOP_MULTI_PF = "0"; // NOI18N

    /**
     * INTELSTARTSTOP_MULTI_PF_TB
     */
    public static final String CMD_METHOD_NAME_INTELSTARTSTOP_MULTI_PF_TB = "handleStartMultiPowerflow"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSTARTSTOP_MULTI_PF_TB = "com.dravera.ie" +
            ".iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSTARTSTOP_MULTI_PF_TB = "0"; // NOI18N


    /** INTELSTART_POWERFLOW */
    public static final String CMD_METHOD_NAME_INTELSTART_POWERFLOW = "handleStartPowerflow"; // NOI18N
    /**
     * Separate start and stop powerflow handlers sit here. The combined "handleStartStopPF" and
     * "handleStartStopOnceOffPF" entries later on are further methods of their own.
     */
    public static final String CMD_CLASS_NAME_INTELSTART_POWERFLOW = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSTART_POWERFLOW = "0"; // NOI18N

    /** INTELSTOP_POWERFLOW */
    public static final String CMD_METHOD_NAME_INTELSTOP_POWERFLOW = "handleStopPowerflow"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSTOP_POWERFLOW = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSTOP_POWERFLOW = "0"; // NOI18N


    /** POWERFLOW DISPLAY */
    public static final String CMD_METHOD_NAME_INTELPOWERFLOW_DISPLAY = "handleTest"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELPOWERFLOW_DISPLAY = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELPOWERFLOW_DISPLAY = "0"; // NOI18N

    // POWERFLOW DISPLAY HEX
    public static final String CMD_METHOD_NAME_INTELPOWERFLOW_DISPLAY_HEX = "handleGeneralFrame"; // NOI18N
    /**
     * The three powerflow display entries name one method, "handleGeneralFrame", with count "1".
     * They differ only in their argument, which is itself a method-style name.
     */
    public static final String CMD_CLASS_NAME_INTELPOWERFLOW_DISPLAY_HEX = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELPOWERFLOW_DISPLAY_HEX = "1"; // NOI18N
    /**
     * The argument is text shaped like a handler name. No compiler check ties it to any method, so
     * its spelling must be kept exact. The DEC and BIN entries pass "handleDisplayDec" and
     * "handleDisplayBin".
     */
    public static final String CMD_METHOD_PARAMETER0_INTELPOWERFLOW_DISPLAY_HEX = "handleDisplayHex"; // NOI18N

    // POWERFLOW DISPLAY DEC
    public static final String CMD_METHOD_NAME_INTELPOWERFLOW_DISPLAY_DEC = "handleGeneralFrame"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELPOWERFLOW_DISPLAY_DEC = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELPOWERFLOW_DISPLAY_DEC = "1"; // NOI18N
    public static final String CMD_METHOD_PARAMETER0_INTELPOWERFLOW_DISPLAY_DEC = "handleDisplayDec"; // NOI18N

    // POWERFLOW DISPLAY BIN
    public static final String CMD_METHOD_NAME_INTELPOWERFLOW_DISPLAY_BIN = "handleGeneralFrame"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELPOWERFLOW_DISPLAY_BIN = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELPOWERFLOW_DISPLAY_BIN = "1"; // NOI18N
    /**
     * With BIN added, the three display arguments differ only in their last three letters: Hex,
     * Dec and Bin.
     */
    public static final String CMD_METHOD_PARAMETER0_INTELPOWERFLOW_DISPLAY_BIN = "handleDisplayBin"; // NOI18N

    /** EDITOR WINDOW */
    public static final String CMD_METHOD_NAME_EDITOR_WINDOW = "handleTest"; // NOI18N
    public static final String CMD_CLASS_NAME_EDITOR_WINDOW = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_EDITOR_WINDOW = "0"; // NOI18N

    /*
     * TOOL BAR
     */

    /** LD Elements tool bar */
    public static final String CMD_METHOD_NAME_LD_ELEMENTS_TOOLBAR = "handleLadderLogicToolbar"; // NOI18N
    /**
     * The LD, FB and FB-branch element toolbars each name their own handler with no argument.
     * These names end in "Toolbar" with a lower-case b, while the view-menu toggles above end in
     * "ToolBar" with a capital B.
     */
    public static final String CMD_CLASS_NAME_LD_ELEMENTS_TOOLBAR = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_LD_ELEMENTS_TOOLBAR = "0"; // NOI18N

    /** FB Elements tool bar */
    public static final String CMD_METHOD_NAME_FB_ELEMENTS_TOOLBAR = "handleFunctionBlockToolbar"; // NOI18N
    public static final String CMD_CLASS_NAME_FB_ELEMENTS_TOOLBAR = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_FB_ELEMENTS_TOOLBAR = "0"; // NOI18N

    /** FB Elements Branch tool bar */
    public static final String CMD_METHOD_NAME_FBBRANCH_ELEMENTS_TOOLBAR = "handleFunctionBlockBranchToolbar"; // NOI18N
    public static final String CMD_CLASS_NAME_FBBRANCH_ELEMENTS_TOOLBAR = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_FBBRANCH_ELEMENTS_TOOLBAR = "0"; // NOI18N

    /** OPEN_SYMBOL_TABLE */
    public static final String CMD_METHOD_NAME_INTELOPEN_SYMBOL_TABLE = "handleOpenBlock"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELOPEN_SYMBOL_TABLE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELOPEN_SYMBOL_TABLE = "0"; // NOI18N

    /** OPEN_FS_SYMBOL_TABLE */
    public static final String CMD_METHOD_NAME_INTELOPEN_FS_SYMBOL_TABLE = "handleOpenBlock"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELOPEN_FS_SYMBOL_TABLE = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELOPEN_FS_SYMBOL_TABLE = "0"; // NOI18N

    /** NEW Block from popup */
    public static final String CMD_METHOD_NAME_INTELNEW_BLOCK_POPUP = "handleNewBlock"; // NOI18N
    /**
     * The popup new-block entry repeats "handleNewBlock" with count "0", so its value is identical
     * to INTELNEW_BLOCK.
     */
    public static final String CMD_CLASS_NAME_INTELNEW_BLOCK_POPUP = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELNEW_BLOCK_POPUP = "0"; // NOI18N

    /** INTELOUTPUTWINDOW_CLEAR */
    public static final String CMD_METHOD_NAME_OUTPUTWINDOW_CLEAR = "handleOutputWindowClear"; // NOI18N
    /**
     * Clearing uses "handleOutputWindowClear", which is separate from "handleOutputWindow", the
     * method the output-window entry names.
     */
    public static final String CMD_CLASS_NAME_OUTPUTWINDOW_CLEAR = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_OUTPUTWINDOW_CLEAR = "0"; // NOI18N

    /** NEW Block from Block toolbar button */
    public static final String CMD_METHOD_NAME_INTELNEW_BLOCK_TB = ""; // NOI18N
    public static final String CMD_CLASS_NAME_INTELNEW_BLOCK_TB = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELNEW_BLOCK_TB = "0"; // NOI18N

    /* PROJECT PROPERTIES Properties for the whole project*/
    public static final String CMD_METHOD_NAME_INTELPROPERTIES = "handleProjectProperties"; // NOI18N
    /**
     * This entry holds the same three values as INTELPROJECT_PROPERTIES:
     * "handleProjectProperties", the shared class name and count "0".
     */
    public static final String CMD_CLASS_NAME_INTELPROPERTIES = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELPROPERTIES = "0"; // NOI18N

    /* START CONNECTION CONFIG MANAGER Start Connection Config Manager*/
    public static final String CMD_METHOD_NAME_INTELSTART_CONNECTION_MANAGER = "handleShowConnectionConfig"; // NOI18N
    /**
     * The suffix START_CONNECTION_MANAGER maps to "handleShowConnectionConfig".
     */
    public static final String CMD_CLASS_NAME_INTELSTART_CONNECTION_MANAGER = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSTART_CONNECTION_MANAGER = "0"; // NOI18N

    /** start the SB-Block related help */
    public static final String CMD_METHOD_NAME_INTELSBBLOCK_HELP = "handleSBBlockHelp"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSBBLOCK_HELP = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N

    /*
     * FB Program element type insert
     */

    public static final String CMD_METHOD_NAME_INTELFB_INSERT_LOGIC_AND = "handleInsertProgramElement"; // NOI18N
    /**
     * The FB insert entries pass the element kind as text. AND, OR and ASSIGN all go through
     * "handleInsertProgramElement", while the binary and inverted inputs go through
     * "handleAddProgramElement".
     */
    public static final String CMD_CLASS_NAME_INTELFB_INSERT_LOGIC_AND = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFB_INSERT_LOGIC_AND = "1"; // NOI18N
    /**
     * The argument "FBLOGICAND" is plain text rather than an enum or int, so nothing checks it at
     * compile time. Each FB argument must be spelled exactly as the receiving side expects.
     */
    public static final String CMD_METHOD_PARAMETER0_INTELFB_INSERT_LOGIC_AND = "FBLOGICAND"; // NOI18N

    public static final String CMD_METHOD_NAME_INTELFB_ADD_BINARY_INPUT = "handleAddProgramElement"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELFB_ADD_BINARY_INPUT = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFB_ADD_BINARY_INPUT = "1"; // NOI18N
    public static final String CMD_METHOD_PARAMETER0_INTELFB_ADD_BINARY_INPUT = "FBINPUT"; // NOI18N

    public static final String CMD_METHOD_NAME_INTELFB_ADD_LOGIC_INVERTED_INPUT = "handleAddProgramElement"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELFB_ADD_LOGIC_INVERTED_INPUT = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFB_ADD_LOGIC_INVERTED_INPUT = "1"; // NOI18N
    public static final String CMD_METHOD_PARAMETER0_INTELFB_ADD_LOGIC_INVERTED_INPUT = "FBLOGICINVERTEDINPUT"; // NOI18N

    public static final String CMD_METHOD_NAME_INTELFB_INSERT_LOGIC_OR = "handleInsertProgramElement"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELFB_INSERT_LOGIC_OR = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFB_INSERT_LOGIC_OR = "1"; // NOI18N
    public static final String CMD_METHOD_PARAMETER0_INTELFB_INSERT_LOGIC_OR = "FBLOGICOR"; // NOI18N

    public static final String CMD_METHOD_NAME_INTELFB_INSERT_LOGIC_ASSIGN = "handleInsertProgramElement"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELFB_INSERT_LOGIC_ASSIGN = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFB_INSERT_LOGIC_ASSIGN = "1"; // NOI18N
    public static final String CMD_METHOD_PARAMETER0_INTELFB_INSERT_LOGIC_ASSIGN = "FBLOGICASSIGN"; // NOI18N


    /**
     * The branch-assign entry passes "FBLOGICASSIGN", the same text as the insert-assign entry
     * above, but to "handleBranchProgramElement". The method name, not the argument, separates
     * branching from inserting.
     */
    public static final String CMD_METHOD_NAME_INTELFB_BRANCH_ASSIGN = "handleBranchProgramElement"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELFB_BRANCH_ASSIGN = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFB_BRANCH_ASSIGN = "1"; // NOI18N
    public static final String CMD_METHOD_PARAMETER0_INTELFB_BRANCH_ASSIGN = "FBLOGICASSIGN"; // NOI18N

    public static final String CMD_METHOD_NAME_INTELFB_BRANCH_ASSIGNNOT = "handleBranchProgramElement"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELFB_BRANCH_ASSIGNNOT = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFB_BRANCH_ASSIGNNOT = "1"; // NOI18N
    public static final String CMD_METHOD_PARAMETER0_INTELFB_BRANCH_ASSIGNNOT = "FBLOGICINVERTEDASSIGN"; // NOI18N

    public static final String CMD_METHOD_NAME_INTELFB_BRANCH_SET = "handleBranchProgramElement"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELFB_BRANCH_SET = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFB_BRANCH_SET = "1"; // NOI18N
    public static final String CMD_METHOD_PARAMETER0_INTELFB_BRANCH_SET = "FBLOGICSET"; // NOI18N


    public static final String CMD_METHOD_NAME_INTELFB_BRANCH_RESET = "handleBranchProgramElement"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELFB_BRANCH_RESET = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFB_BRANCH_RESET = "1"; // NOI18N
    public static final String CMD_METHOD_PARAMETER0_INTELFB_BRANCH_RESET = "FBLOGICRESET"; // NOI18N

    public static final String CMD_METHOD_NAME_INTELFB_BRANCH_STORE = "handleBranchProgramElement"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELFB_BRANCH_STORE = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELFB_BRANCH_STORE = "1"; // NOI18N
    /**
     * The STORE suffix passes "FBWORDTRANSFER". Suffix and argument share no word, so this
     * argument has to be found by its value, not by the suffix.
     */
    public static final String CMD_METHOD_PARAMETER0_INTELFB_BRANCH_STORE = "FBWORDTRANSFER"; // NOI18N


    /*
     * LL Program element type insert
     */

    public static final String CMD_METHOD_NAME_INTELLL_INSERT_AND = "handleAndProgramElement"; // NOI18N
    /**
     * The LL insert entries split over two handlers: "handleAndProgramElement" for the two AND
     * kinds and "handleOrProgramElement" for the two OR kinds. Each passes its kind as one text
     * argument.
     */
    public static final String CMD_CLASS_NAME_INTELLL_INSERT_AND = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLL_INSERT_AND = "1"; // NOI18N
    /**
     * All four LL logic arguments start with "LLLOGIC_AND_". The OR entries pass
     * "LLLOGIC_AND_OR_TYPE" and "LLLOGIC_AND_NOT_OR_TYPE", so that prefix alone does not pick the
     * AND handler.
     */
    public static final String CMD_METHOD_PARAMETER0_INTELLL_INSERT_AND = "LLLOGIC_AND_AND_TYPE"; // NOI18N

    public static final String CMD_METHOD_NAME_INTELLL_AND_NEGATE_INPUT = "handleAndProgramElement"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELLL_AND_NEGATE_INPUT = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLL_AND_NEGATE_INPUT = "1"; // NOI18N
    public static final String CMD_METHOD_PARAMETER0_INTELLL_AND_NEGATE_INPUT = "LLLOGIC_AND_NOT_AND_TYPE"; // NOI18N

    public static final String CMD_METHOD_NAME_INTELLL_INSERT_OR = "handleOrProgramElement"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELLL_INSERT_OR = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLL_INSERT_OR = "1"; // NOI18N
    public static final String CMD_METHOD_PARAMETER0_INTELLL_INSERT_OR = "LLLOGIC_AND_OR_TYPE"; // NOI18N

    public static final String CMD_METHOD_NAME_INTELLL_OR_NEGATE_INPUT = "handleOrProgramElement"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELLL_OR_NEGATE_INPUT = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLL_OR_NEGATE_INPUT = "1"; // NOI18N
    public static final String CMD_METHOD_PARAMETER0_INTELLL_OR_NEGATE_INPUT = "LLLOGIC_AND_NOT_OR_TYPE"; // NOI18N



    /** INTELDOWNLOAD_LF */
    public static final String CMD_METHOD_NAME_INTELDOWNLOAD_LF = "handleDownloadLinkedFile"; // NOI18N
    /**
     * The linked-file download names "handleDownloadLinkedFile", a method separate from the other
     * download handlers.
     */
    public static final String CMD_CLASS_NAME_INTELDOWNLOAD_LF = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELDOWNLOAD_LF = "0"; // NOI18N

    /** INTELUPLOAD */
    public static final String CMD_METHOD_NAME_INTELUPLOAD = "handleUpload"; // NOI18N
    /**
     * UPLOAD and UPLOAD_BACKUP both name "handleUpload" with count "0". Unlike the diagnostic
     * backup download, the backup upload shares its method with the plain one.
     */
    public static final String CMD_CLASS_NAME_INTELUPLOAD = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELUPLOAD = "0"; // NOI18N

    /** INTELUPLOAD_BACKUP */
    public static final String CMD_METHOD_NAME_INTELUPLOAD_BACKUP = "handleUpload"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELUPLOAD_BACKUP = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELUPLOAD_BACKUP = "0"; // NOI18N

    /** INTELUPLOAD to new Project */
    public static final String CMD_METHOD_NAME_INTELUPLOAD_PROJECT = "handlePSSProjectImport"; // NOI18N
    /**
     * Upload into a new project names "handlePSSProjectImport", an import-style method, rather
     * than "handleUpload".
     */
    public static final String CMD_CLASS_NAME_INTELUPLOAD_PROJECT = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELUPLOAD_PROJECT = "0"; // NOI18N
    // Add label to one or more elements
    public static final String CMD_METHOD_NAME_INTELNEW_COMPOSITE_LABEL = "handleNewCompositeLabel"; // NOI18N
    /**
     * Labels for one or more elements go through "handleNewCompositeLabel", and comments go
     * through "handleNewCompositeComment" a few entries below. Neither takes an argument.
     */
    public static final String CMD_CLASS_NAME_INTELNEW_COMPOSITE_LABEL = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELNEW_COMPOSITE_LABEL = "0"; // NOI18N

    /** INTELINVERT_SELECTION */
    public static final String CMD_METHOD_NAME_INTELINVERT_SELECTION = "handleInvertSelectionInEditor"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELINVERT_SELECTION = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELINVERT_SELECTION = "0"; // NOI18N

    /*
     * Add comment to one or more elements
     */
    public static final String CMD_METHOD_NAME_INTELNEW_COMPOSITE_COMMENT = "handleNewCompositeComment"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELNEW_COMPOSITE_COMMENT = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELNEW_COMPOSITE_COMMENT = "0"; // NOI18N


    /*
     * LL Program element type insert for stand alone elements like JMP and CAL
     */

    public static final String CMD_METHOD_NAME_INTELLL_STANDALONE_JMP = "handleLLStandAloneElement"; // NOI18N
    /**
     * Seven standalone LL entries share "handleLLStandAloneElement" with count "1": JMP, CAL, OPN,
     * OFF, STOP, ID and IE, each passing its own text argument.
     */
    public static final String CMD_CLASS_NAME_INTELLL_STANDALONE_JMP = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLL_STANDALONE_JMP = "1"; // NOI18N
    /**
     * JMP passes "LLUNCONDITIONAL_JMP" and CAL passes "LLUNCONDITIONAL_CAL". The other five pass
     * shorter tokens ("LLOPEN", "LLOFF", "LLSTOP", "LLID", "LLIE"); note that OPN in the suffix
     * becomes OPEN in the argument.
     */
    public static final String CMD_METHOD_PARAMETER0_INTELLL_STANDALONE_JMP = "LLUNCONDITIONAL_JMP"; // NOI18N


    public static final String CMD_METHOD_NAME_INTELLL_STANDALONE_CAL = "handleLLStandAloneElement"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELLL_STANDALONE_CAL = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLL_STANDALONE_CAL = "1"; // NOI18N
    public static final String CMD_METHOD_PARAMETER0_INTELLL_STANDALONE_CAL = "LLUNCONDITIONAL_CAL"; // NOI18N

    public static final String CMD_METHOD_NAME_INTELLL_STANDALONE_OPN = "handleLLStandAloneElement"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELLL_STANDALONE_OPN = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLL_STANDALONE_OPN = "1"; // NOI18N
    public static final String CMD_METHOD_PARAMETER0_INTELLL_STANDALONE_OPN = "LLOPEN"; // NOI18N

    public static final String CMD_METHOD_NAME_INTELLL_STANDALONE_OFF = "handleLLStandAloneElement"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELLL_STANDALONE_OFF = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLL_STANDALONE_OFF = "1"; // NOI18N
    public static final String CMD_METHOD_PARAMETER0_INTELLL_STANDALONE_OFF = "LLOFF"; // NOI18N

    public static final String CMD_METHOD_NAME_INTELLL_STANDALONE_STOP = "handleLLStandAloneElement"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELLL_STANDALONE_STOP = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLL_STANDALONE_STOP = "1"; // NOI18N
    public static final String CMD_METHOD_PARAMETER0_INTELLL_STANDALONE_STOP = "LLSTOP"; // NOI18N

    public static final String CMD_METHOD_NAME_INTELLL_STANDALONE_ID = "handleLLStandAloneElement"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELLL_STANDALONE_ID = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLL_STANDALONE_ID = "1"; // NOI18N
    public static final String CMD_METHOD_PARAMETER0_INTELLL_STANDALONE_ID = "LLID"; // NOI18N

    public static final String CMD_METHOD_NAME_INTELLL_STANDALONE_IE = "handleLLStandAloneElement"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELLL_STANDALONE_IE = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELLL_STANDALONE_IE = "1"; // NOI18N
    public static final String CMD_METHOD_PARAMETER0_INTELLL_STANDALONE_IE = "LLIE"; // NOI18N

    /** INTELTABLE_CUT */
    public static final String CMD_METHOD_NAME_INTELTABLE_CUT = "handleTableCut"; // NOI18N
    /**
     * The table edit commands (cut, copy, paste, delete, select all) each name their own
     * "handleTable" method. These are separate from the edit-menu handlers with the same names but
     * without "Table".
     */
    public static final String CMD_CLASS_NAME_INTELTABLE_CUT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELTABLE_CUT = "0"; // NOI18N

    /** INTELTABLE_COPY */
    public static final String CMD_METHOD_NAME_INTELTABLE_COPY = "handleTableCopy"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELTABLE_COPY = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELTABLE_COPY = "0"; // NOI18N

    /** INTELTABLE_PASTE */
    public static final String CMD_METHOD_NAME_INTELTABLE_PASTE = "handleTablePaste"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELTABLE_PASTE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELTABLE_PASTE = "0"; // NOI18N

    /** INTELTABLE_DELETE */
    public static final String CMD_METHOD_NAME_INTELTABLE_DELETE = "handleTableDelete"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELTABLE_DELETE = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELTABLE_DELETE = "0"; // NOI18N

    /** INTELTABLE_SELECT_ALL */
    public static final String CMD_METHOD_NAME_INTELTABLE_SELECT_ALL = "handleTableSelectAll"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELTABLE_SELECT_ALL = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELTABLE_SELECT_ALL = "0"; // NOI18N

    /**
     * INTELTABLE_INSERT_ROWS
     */
    public static final String CMD_METHOD_NAME_INTELTABLE_INSERT_ROWS = "handleTableInsertRows"; // NOI18N
    /**
     * "handleTableInsertRows" here and "handleTableInsertRow" below differ by one letter and name
     * two distinct methods.
     */
    public static final String CMD_CLASS_NAME_INTELTABLE_INSERT_ROWS = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELTABLE_INSERT_ROWS = "0"; // NOI18N

    /**
     * INTELTABLE_INSERT_ROW
     */
    public static final String CMD_METHOD_NAME_INTELTABLE_INSERT_ROW = "handleTableInsertRow"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELTABLE_INSERT_ROW = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELTABLE_INSERT_ROW = "0"; // NOI18N

    /**
     * INTELTABLE_DELETE_ROWS
     */
    public static final String CMD_METHOD_NAME_INTELTABLE_DELETE_ROWS = "handleTableDeleteRows"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELTABLE_DELETE_ROWS = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELTABLE_DELETE_ROWS = "0"; // NOI18N

    /**
     * INTELTABLE_SORT_COLUMN_ASCENDING
     */
    public static final String CMD_METHOD_NAME_INTELTABLE_SORT_COLUMN_ASCENDING = "handleTableSortColumnAscending"; // NOI18N
    /**
     * Ascending and descending sort have separate handlers, and "handleTableSort" follows as a
     * third. None passes a column as an argument.
     */
    public static final String CMD_CLASS_NAME_INTELTABLE_SORT_COLUMN_ASCENDING = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELTABLE_SORT_COLUMN_ASCENDING = "0"; // NOI18N

    /**
     * INTELTABLE_SORT_COLUMN_DESCENDING
     */
    public static final String CMD_METHOD_NAME_INTELTABLE_SORT_COLUMN_DESCENDING = "handleTableSortColumnDescending"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELTABLE_SORT_COLUMN_DESCENDING = "com" +
            ".dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELTABLE_SORT_COLUMN_DESCENDING = "0"; // NOI18N

    /** INTELTABLE_SORT */
    public static final String CMD_METHOD_NAME_INTELTABLE_SORT = "handleTableSort"; // NOI18N
    /**
     * The count for this sort entry is declared further down, after the OPC preview entry.
     * Interface fields may appear in any order, so the entry is still complete when it is read by
     * suffix.
     */
    public static final String CMD_CLASS_NAME_INTELTABLE_SORT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N

    /**
     * INTELTABLE_VISU_TOGGLE
     */
    public static final String CMD_METHOD_NAME_INTELTABLE_VISU_TOGGLE = "handleTableVisuToggle"; // NOI18N
    /**
     * Toggling, selecting all and deselecting all for visu each name a separate handler with count
     * "0".
     */
    public static final String CMD_CLASS_NAME_INTELTABLE_VISU_TOGGLE = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELTABLE_VISU_TOGGLE = "0"; // NOI18N

    /**
     * INTELTABLE_VISU_SELECT_ALL
     */
    public static final String CMD_METHOD_NAME_INTELTABLE_VISU_SELECT_ALL = "handleTableVisuSelectAll"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELTABLE_VISU_SELECT_ALL = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELTABLE_VISU_SELECT_ALL = "0"; // NOI18N

    /** INTELTABLE_VISU_DESELECT_ALL */
    public static final String CMD_METHOD_NAME_INTELTABLE_VISU_DESELECT_ALL = "handleTableVisuDeSelectAll"; // NOI18N
    /**
     * "handleTableVisuDeSelectAll" has a capital S inside "DeSelect", while the select-all entry
     * uses "handleTableVisuSelectAll". The casing must stay as written.
     */
    public static final String CMD_CLASS_NAME_INTELTABLE_VISU_DESELECT_ALL = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELTABLE_VISU_DESELECT_ALL = "0"; // NOI18N

    /** PREVIEW OPC from selected rows */
    public static final String CMD_CLASS_NAME_INTELTABLE_PREVIEW_OPC = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N

    /**
     * The OPC preview entry declares its class name, count and method name in that order. Order
     * within an entry has no effect, because each field is a separate constant.
     */
    public static final String CMD_PARAM_NUM_INTELTABLE_PREVIEW_OPC = "0"; // NOI18N
    public static final String CMD_METHOD_NAME_INTELTABLE_PREVIEW_OPC = "handleOPCPreviewImages"; // NOI18N

    /**
     * This is the argument count for the TABLE_SORT entry declared above.
     */
    public static final String CMD_PARAM_NUM_INTELTABLE_SORT = "0"; // NOI18N

    /** Set the PSS-time equal to the Systemtime */
    public static final String CMD_METHOD_NAME_INTELSET_PSS_TIME = "handleSetPSSTime"; // NOI18N
    /**
     * "handleSetPSSTime" takes no argument, so no time value is passed through this entry.
     */
    public static final String CMD_CLASS_NAME_INTELSET_PSS_TIME = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSET_PSS_TIME = "0"; // NOI18N

    /** INTELSAVEAS_FORCE_LIST */
    public static final String CMD_METHOD_NAME_INTELSAVEAS_FORCE_LIST = "handleSaveForceListAs"; // NOI18N
    /**
     * Force-list save-as is "handleSaveForceListAs" and the variable-table one is
     * "handleSaveVTAs", both with "As" at the end. Project save-as is "handleSaveAsProject", with
     * "As" in the middle.
     */
    public static final String CMD_CLASS_NAME_INTELSAVEAS_FORCE_LIST = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSAVEAS_FORCE_LIST = "0"; // NOI18N

    /** INTELSAVEAS_VT */
    public static final String CMD_METHOD_NAME_INTELSAVEAS_VT = "handleSaveVTAs"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSAVEAS_VT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSAVEAS_VT = "0"; // NOI18N

    /** INTELOPEN_FORCE_LIST */
    public static final String CMD_METHOD_NAME_INTELOPEN_FORCE_LIST = "handleOpenForceList"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELOPEN_FORCE_LIST = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELOPEN_FORCE_LIST = "0"; // NOI18N

    /** INTELIMPORT_VT */
    public static final String CMD_METHOD_NAME_INTELIMPORT_VT = "handleImportVT"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELIMPORT_VT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELIMPORT_VT = "0"; // NOI18N

    /** INTELPOWERFLOW_VIEW */
    public static final String CMD_METHOD_NAME_INTELPOWERFLOW_VIEW = "handlePowerFlowView"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELPOWERFLOW_VIEW = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELPOWERFLOW_VIEW = "0"; // NOI18N

    /**
     * INTELSTART_PSS_ID_STRING_DIALOG
     */
    public static final String CMD_METHOD_NAME_INTELSTART_PSS_ID_STRING_DIALOG = "handleStartPssStringDialog"; // NOI18N
    /**
     * The PSS id-string dialog and its reset name "handleStartPssStringDialog" and
     * "handleResetPssIdString". These use "Pss" in mixed case, unlike "handleSetPSSTime" and
     * "handleDeletePSSProject".
     */
    public static final String CMD_CLASS_NAME_INTELSTART_PSS_ID_STRING_DIALOG = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSTART_PSS_ID_STRING_DIALOG = "0"; // NOI18N

    /** INTELRESET_PSS_ID_STRING */
    public static final String CMD_METHOD_NAME_INTELRESET_PSS_ID_STRING = "handleResetPssIdString"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELRESET_PSS_ID_STRING = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELRESET_PSS_ID_STRING = "0"; // NOI18N

    /** INTELSTARTSTOP_VW */
    public static final String CMD_METHOD_NAME_INTELSTARTSTOP_VW = "handleStartStopVW"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSTARTSTOP_VW = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSTARTSTOP_VW = "0"; // NOI18N

    /** INTELSTARTSTOP_VW for toolbar */
    public static final String CMD_METHOD_NAME_INTELSTARTSTOP_TOOLBAR_VW = "handleStartStopVW"; // NOI18N
    /**
     * This toolbar entry holds the same values as INTELSTARTSTOP_VW above. The same menu/toolbar
     * pairing is repeated for the PF and once-off PF entries below.
     */
    public static final String CMD_CLASS_NAME_INTELSTARTSTOP_TOOLBAR_VW = "com.dravera.ie" +
            ".iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSTARTSTOP_TOOLBAR_VW = "0"; // NOI18N


    /** INTELSTARTSTOP_FL */
    public static final String CMD_METHOD_NAME_INTELSTARTSTOP_FL = "handleStartStopFL"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSTARTSTOP_FL = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSTARTSTOP_FL = "0"; // NOI18N

    /** INTELSTARTSTOP_POWERFLOW */
    public static final String CMD_METHOD_NAME_INTELSTARTSTOP_PF = "handleStartStopPF"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSTARTSTOP_PF = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSTARTSTOP_PF = "0"; // NOI18N

    /**
     * INTELSTARTSTOP_POWERFLOW for TOOLBAR
     */
    public static final String CMD_METHOD_NAME_INTELSTARTSTOP_PF_TB = "handleStartStopPF"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSTARTSTOP_PF_TB = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSTARTSTOP_PF_TB = "0"; // NOI18N

    /**
     * INTELSTARTSTOP_ONCEOFF_POWERFLOW
     */
    public static final String CMD_METHOD_NAME_INTELSTARTSTOP_ONCEOFF_PF = "handleStartStopOnceOffPF"; // NOI18N
    /**
     * The once-off powerflow has its own start/stop handler, "handleStartStopOnceOffPF", separate
     * from "handleStartStopPF". Its toolbar twin repeats the same values.
     */
    public static final String CMD_CLASS_NAME_INTELSTARTSTOP_ONCEOFF_PF = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSTARTSTOP_ONCEOFF_PF = "0"; // NOI18N

    /**
     * INTELSTARTSTOP_ONCEOFF_POWERFLOW for TOOLBAR
     */
    public static final String CMD_METHOD_NAME_INTELSTARTSTOP_ONCEOFF_PF_TB = "handleStartStopOnceOffPF"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELSTARTSTOP_ONCEOFF_PF_TB = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELSTARTSTOP_ONCEOFF_PF_TB = "0"; // NOI18N


    /** INTELERROR_STACK */
    public static final String CMD_METHOD_NAME_INTELERROR_STACK = "handleAllErrorStack"; // NOI18N
    /**
     * This entry is identical in value to DISPLAY_ALL_ERROR_STACK above, so both commands reach
     * "handleAllErrorStack".
     */
    public static final String CMD_CLASS_NAME_INTELERROR_STACK = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELERROR_STACK = "0"; // NOI18N

    /** INTELERROR_STACK_EXPORT */
    public static final String CMD_METHOD_NAME_INTELERROR_STACK_EXPORT = "handleExportErrorStack"; // NOI18N
    /**
     * Exporting the error stack uses its own handler, "handleExportErrorStack", not the display
     * handler.
     */
    public static final String CMD_CLASS_NAME_INTELERROR_STACK_EXPORT = "com.dravera" +
            ".ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELERROR_STACK_EXPORT = "0"; // NOI18N

    /** INTELONLINE_INFO */
    public static final String CMD_METHOD_NAME_INTELONLINE_INFO = "handleSaveOnlineInfo"; // NOI18N
    /**
     * The suffix ONLINE_INFO maps to "handleSaveOnlineInfo", a save-style name.
     */
    public static final String CMD_CLASS_NAME_INTELONLINE_INFO = "com.dravera.ie.iec.gui" +
            ".pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELONLINE_INFO = "0"; // NOI18N

    /** INTELNEW_VT */
    public static final String CMD_METHOD_NAME_INTELNEW_VT = "handleNewVT"; // NOI18N
    /**
     * New, rename and delete for variable tables each name a method ending in VT. The rename here
     * is separate from the block rename "handleRename".
     */
    public static final String CMD_CLASS_NAME_INTELNEW_VT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELNEW_VT = "0"; // NOI18N

    /** INTELRENAME_VT */
    public static final String CMD_METHOD_NAME_INTELRENAME_VT = "handleRenameVT"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELRENAME_VT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELRENAME_VT = "0"; // NOI18N

    /** INTELDELETE_VT */
    public static final String CMD_METHOD_NAME_INTELDELETE_VT = "handleDeleteVT"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELDELETE_VT = "com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELDELETE_VT = "0"; // NOI18N

    /** INTELCOMPARE_SELECT_NEXT */
    public static final String CMD_METHOD_NAME_INTELCOMPARE_SELECT_NEXT = "handleSelectNextDifference"; // NOI18N
    /**
     * Stepping through differences uses two handlers, next and previous. Neither takes a direction
     * argument, so the direction is chosen by which entry is used.
     */
    public static final String CMD_CLASS_NAME_INTELCOMPARE_SELECT_NEXT = "com.dravera.ie.iec" +
            ".gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELCOMPARE_SELECT_NEXT = "0"; // NOI18N

    /** INTELCOMPARE_SELECT_PREVIOUS */
    public static final String CMD_METHOD_NAME_INTELCOMPARE_SELECT_PREVIOUS = "handleSelectPreviousDifference"; // NOI18N
    public static final String CMD_CLASS_NAME_INTELCOMPARE_SELECT_PREVIOUS = "com.dravera.ie" +
            ".iec.gui.pg2002guiapp.PGMainFrame"; // NOI18N
    public static final String CMD_PARAM_NUM_INTELCOMPARE_SELECT_PREVIOUS = "0"; // NOI18N

}

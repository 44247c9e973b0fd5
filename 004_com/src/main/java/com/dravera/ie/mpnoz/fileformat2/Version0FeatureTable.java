/*
 * Describes file version 0 of the program format and converts programs between table versions by
 * rebuilding their byte streams. In every conversion the program is turned into bytes, the frame
 * or section layout is adjusted for the target version, a CRC is generated by a target table, and
 * ByteStreamUtils.readProject parses the bytes into a new ProgramTableManager. upgrade assembles a
 * file format 1 stream section by section from the current streams. genericUpgradeDowngrade hands
 * the whole job to the target table's own stream builder, while
 * genericUpgradeDowngradeToSameTableVersion only patches the frame and one version byte.
 * isUsingFeature, canConvertToVersion, canUpgradeTo and canDowngradeTo decide which programs a
 * conversion may touch.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.util.SingleByteEncoding;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.fileformat.FileFormats;
import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;
import com.dravera.ie.mpnoz.hardware.module.ConfigurationManagerHolder;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.ProfileV3;
import com.dravera.ie.mpnoz.hardware.module.ProfileV4;
import com.dravera.ie.mpnoz.hardware.module.SmallEthBaseModule_v2_0;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

import java.util.List;

/**
 * Feature table for file version 0. It also holds the generic upgrade and downgrade
 * conversions used by the later feature tables.
 */
public class Version0FeatureTable extends AbstractTableVersion implements FileFormat {

    /**
     * The serial version UID
     */
    private static final long serialVersionUID = 7564583522201881752L;

    /**
     * The instance of the <link>Version0FeatureTable</link> class
     */
    private static Version0FeatureTable instance;

    /**
     * the file format size for version0 table
     */
    public final static byte FILE_FORMAT_SIZE = 17;


    /**
     * Returns the instance of this <class>Version0FeatureTable</class> class
     *
     * @return the unique instance of this class
     */
    public synchronized static FileFormat getInstance() {
        // The instance is created on the first call and reused afterwards; the method is
        // synchronized, so concurrent first calls still create only one instance.
        if (instance == null)
            instance = new Version0FeatureTable();
        return instance;
    }

    /**
     * The constructor of the <class>Version0FeatureTable</class> class
     */
    public Version0FeatureTable() {
        super();
        // Both feature sets are assigned before buildUpCompleteFeaturesList is called at the end
        // of the constructor.
        newFeaturesForVersion = ImmutableSet.of(
                FeatureId.COPY_MODULE_INPUT_BLOCK_FEATURE,
                FeatureId.COPY_MODULE_OUTPUT_BLOCK_FEATURE,
                FeatureId.FUNCTION_ELEMENT_FEATURE,
                FeatureId.OUTPUT_ELEMENT_FEATURE );
        featuresNotAllowed = FeatureVersions.NO_FEATURES;
        buildUpCompleteFeaturesList();
    }

    @Override
    public int getVersion() {
        return 0;
    }


    @Override
    public boolean isUsingFeature(ProgramTableManager programTable, ModulePosition modulePosition, FeatureId featureId) {
        // Each module case tests the right-hand-side modules of the program with one ModuleFilters
        // predicate. Any id not listed here returns false.
        switch (featureId) {
            case SEMICONDUCTOR_OUTPUT_MODULE_FEATURE:
                return ModuleFilters.anyMatch3(programTable.getRightHandSideModules(), ModuleFilters.isInputModule);
            case AUXILIARY_OUTPUT_MODULE_FEATURE:
                return ModuleFilters.anyMatch3(programTable.getRightHandSideModules(), ModuleFilters.isOutputModule);
            case INPUT_MODULE_FEATURE:
                return ModuleFilters.anyMatch3(programTable.getRightHandSideModules(), ModuleFilters.isSafetyModule);
            case MO4P_FEATURE:
                return ModuleFilters.anyMatch3(programTable.getRightHandSideModules(), ModuleFilters.isDisplayModule);
            case MO2P_FEATURE:
                return ModuleFilters.anyMatch3(programTable.getRightHandSideModules(), ModuleFilters.isCommunicationModule);
            case OUTPUTS_o4_OR_o5_IN_USE_FEATURE:
                // The I/O names are built from the base module name: for a base module named "M"
                // the block manager is asked about "M.o4" and then "M.o5", and either one in use
                // gives true.
                return  programTable.getBlockManager().usesIO( programTable.getBaseModuleName() + ".o4" ) ||
                        programTable.getBlockManager().usesIO( programTable.getBaseModuleName() + ".o5" );
            case RELAY_OUTPUT_BLOCK_FEATURE:
                // True as soon as one block of the program matches the relay predicate.
                return BlockPredicates.anyMatch(programTable.getBlocks(), BlockPredicates.isRelay);
            default:
                return false;
        }
    }


    @Override
    public boolean mustConvertToHyphens(int version) {
        // True only when the given version equals the version of one of these three module
        // profiles; any other number gives false.
        return (version == SmallEthBaseModule_v2_0.getInstance().getVersion()) ||
                (version == ProfileV3.getInstance().getVersion()) ||
                (version == ProfileV4.getInstance().getVersion());
    }

    @Override
    public boolean mustConvertToHyphens() {
        // The variant without a version always asks for the conversion.
        return true;
    }

    @Override
    public short getMaximumLeadScrewPitch() {
        return -1;
    }

    @Override
    public short getLeadScrewPitchPrecision() {
        return 0;
    }

    /**
     * Generic method which generates a <class>ProgramTableManager</class> object with the specified version.
     * This table object is used to generate a byte stream for the whole program and then reloads it into
     * another <class>ProgramTableManager</class> object and returns the object so created
     *
     * @param version       the file version
     * @param programTable  the program table from which we perform upgrade or downgrade based on version
     * @return              the <class>ProgramTableManager</class> object generated byte stream from programTable object
     */
    protected ProgramTableManager genericUpgradeDowngradeToSameTableVersion(int version, ProgramTableManager programTable) {
        // The target table supplies both the 17-byte frame that is copied in and the base module
        // version that is written below.
        ProgramTableManager jtable = TableRegistry.getTableForVersion(version, false);

        // The whole source program is turned into bytes. Apart from the frame and the single
        // version byte, every section is carried over unchanged.
        byte[] contentsV1 = programTable.getTotalByteStream(true);
        byte[] fileFormatFrameV1 = jtable.getFileFormatManager().getCurrentFileFormat();
        // only the file format frame is changed from one version to another

        ExpandableModule baseModule = programTable.getHardwareModuleManager().getBaseModule();
        // The patching is done only when the program has a base module. Without one, the stream is
        // passed on with its original frame.
        if (baseModule != null && baseModule instanceof ExpandableModule) {
            // now temper the fileformat frame.
            int headerStartOffset = ByteStreamUtils.bytesToUnsignedShort(contentsV1[10], contentsV1[11]);
            // The offsets are chained: bytes 10 and 11 give the header start h, bytes h+30 and
            // h+31 give the frame start, and the FILE_FORMAT_SIZE bytes from there are overwritten
            // by the target frame. For example, a frame start of 400 replaces bytes 400 to 416.
            // The target frame must hold at least 17 bytes.
            int fileFormatOffset = ByteStreamUtils.bytesToUnsignedShort(contentsV1[headerStartOffset + 30], contentsV1[headerStartOffset + 31]);
            // copy over the fileformatframe of the target version
            for (int i = fileFormatOffset; i < (fileFormatOffset + FILE_FORMAT_SIZE); i++)
                contentsV1[i] = fileFormatFrameV1[i - fileFormatOffset];

            // set the byte that holds the base module version
            int baseModuleOffset = ByteStreamUtils.bytesToUnsignedShort(contentsV1[headerStartOffset + 28], contentsV1[headerStartOffset + 29]);
            // Bytes h+28 and h+29 give the base module offset, and the byte right after it
            // receives the target version, cut to its low 8 bits by the cast.
            contentsV1[baseModuleOffset + 1] = (byte) jtable.getBaseModuleVersionInt();
        }
        // The translation keys of the source program are given to LanguageDataManager before the
        // bytes are parsed, so they are already set while readProject runs.
        MpnozProjectLangSave info = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(programTable);
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(info);
        // The CRC is generated only after all patching, so it covers the bytes exactly as they are
        // parsed.
        jtable.generateCRCFor(contentsV1);
        return ByteStreamUtils.readProject(contentsV1);
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager programTable) {
        // At version 0 a downgrade does nothing and returns the same table object.
        return programTable;
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager programTable) {

        // existing bytestreams
        byte[] headerByteStream = programTable.getHeaderManager().getHeaderByteStream();
        byte[] blockByteStream = programTable.getBlockManager().getBlockByteStream();
        byte[] hardwareByteStream = programTable.getHardwareModuleManager().getHardwareByteStreamForDownload();
        byte[] clockByteStream = programTable.getClockManager().getClockByteStream();
        byte[] crcByteStream = programTable.getCRCManager().getCRCByteStream();
        byte[] positionByteStream = programTable.getBlockManager().getPositionByteStream();
        byte[] workspaceSizeByteStream = programTable.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
        byte[] passwordByteStream = programTable.getPasswordManager().getPasswordByteStream();

        byte[] symbolicByteStream = programTable.getHardwareModuleManager().getSymbolicInformationByteStream();
        byte[] userTextByteStream = programTable.getHardwareModuleManager().getIOUserTextByteStream();
        byte[] cellTextByteStream = programTable.getBlockManager().getCellUserTextByteStream();
        byte[] labelByteStream = programTable.getBlockManager().getLabelByteStream();
        byte[] commentByteStream = programTable.getProgramDataManager().getCommentByteStream();

        // the new converted bytestreams
        userTextByteStream = programTable.upgradeIOUserTextByteStream(userTextByteStream);
        // Only the I/O user text, cell text, symbolic data and comment sections are converted by
        // the source table. All other sections go into the new stream as they are.
        cellTextByteStream = programTable.upgradeCellUserTextByteStream(cellTextByteStream);
        symbolicByteStream = programTable.upgradeSymbolicDataByteStream(symbolicByteStream);
        commentByteStream = programTable.upgradeCommentByteStream(commentByteStream);

        // These are the same arrays as the converted streams; the directory takes its lengths from
        // these names, and the copy loops read the originals.
        byte[] userTextByteStreamModified = userTextByteStream;
        byte[] cellTextByteStreamModified = cellTextByteStream;

        // new bytestreams
        byte[] iOLabelByteStream = new byte[0];
        // These three sections are new in format 1. The I/O label and CE conformity sections start
        // empty, and the input counter section starts as eight bytes of 0xFF.
        byte[] inputCounterByteStream = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
        byte[] ceConformityByteStream = new byte[0];

        // Each value is made one byte a character, as the single-byte texts of the project are.
        String editor = PNOZOptions.getInstance().getPreferenceValue("editor");
        String reviewer = PNOZOptions.getInstance().getPreferenceValue("reviewer");
        String customer = PNOZOptions.getInstance().getPreferenceValue("customer");
        String company = PNOZOptions.getInstance().getPreferenceValue("company");
        // Each preference value goes from single-byte text to the converter's unicode form. In the
        // delimited stream built next, an empty entry comes first, and company is placed before
        // customer.
        byte[] editorBS = programTable.getTextConverter().convertAsciiByteStreamToUnicode(SingleByteEncoding.getInstance().convertStringToBytes(editor));
        byte[] reviewerBS = programTable.getTextConverter().convertAsciiByteStreamToUnicode(SingleByteEncoding.getInstance().convertStringToBytes(reviewer));
        byte[] customerBS = programTable.getTextConverter().convertAsciiByteStreamToUnicode(SingleByteEncoding.getInstance().convertStringToBytes(customer));
        byte[] companyBS = programTable.getTextConverter().convertAsciiByteStreamToUnicode(SingleByteEncoding.getInstance().convertStringToBytes(company));

        // project details (editor, reviewer, company, customer) as a unicode delimited byte stream
        byte[] userTextByteStreamMod1 = programTable.getTextConverter().generateUnicodeDelimitedByteStreamFrom(new byte[][]{
                ByteStreamUtils.EMPTY_BYTES, editorBS, reviewerBS, companyBS, customerBS});

        // The new stream carries the frame of file format 1. The directory and CRC are produced by
        // the version 1 table, as for the other converters that write file format 1.
        byte[] fileFormatByteStream = FileFormats.getCurrentFormatBytes(1);

        // The version 1 table builds the directory for the new layout and later generates its CRC.
        ProgramTableManager jtable = TableRegistry.getTableVersion1();

        byte[] byteStream;

        // the new version's directory
        int[] lengthDirectoryArray = new int[]{
                headerByteStream.length,
                blockByteStream.length,                // blocks
                hardwareByteStream.length,                // hardware
                clockByteStream.length,                    // clock
                0,            // trigger
                0,        // monitor
                0,                // slope
                0,                        // signal
                0,        // reset
                0,    // serial
                0,                // print
                0,                // emb comment
                0,    // hiresscript
                0,    // project password
                crcByteStream.length,                    // crc
                positionByteStream.length,            // position
                workspaceSizeByteStream.length,    // workspace sizes
                passwordByteStream.length,            // password
                symbolicByteStream.length,            // symbols
                userTextByteStreamModified.length, // the I/O user text
                iOLabelByteStream.length,
                inputCounterByteStream.length,
                cellTextByteStreamModified.length,
                labelByteStream.length,
                commentByteStream.length,
                ceConformityByteStream.length,       // reserved
                userTextByteStreamMod1.length,
                fileFormatByteStream.length      // this is the fileformat frame byte stream
        };
        // get the correct directory
        byte[][] dpv1 = jtable.getDirectoryManager().generateDirectoryByteStream(lengthDirectoryArray);

        // mainLength adds up the two parts returned by generateDirectoryByteStream and every
        // section. The ten zero terms match the ten empty entries of the 28-entry directory. The
        // copy loops below must follow the directory order, or the offsets in the directory would
        // point to the wrong sections.
        int mainLength = dpv1[0].length + headerByteStream.length + blockByteStream.length + hardwareByteStream.length
                + clockByteStream.length + 0 + 0 + 0
                + 0 + 0 + 0
                + 0 + 0 + 0 + 0
                + crcByteStream.length + dpv1[1].length + positionByteStream.length + workspaceSizeByteStream.length + passwordByteStream.length + symbolicByteStream.length + userTextByteStreamModified.length
                + iOLabelByteStream.length + inputCounterByteStream.length + cellTextByteStreamModified.length + labelByteStream.length + commentByteStream.length
                + ceConformityByteStream.length + userTextByteStreamMod1.length + fileFormatByteStream.length;

        // create the new bytestream
        byteStream = new byte[mainLength];
        // count is the single write position shared by all loops; each loop continues where the
        // previous one stopped, and after the last loop it equals mainLength.
        int count = 0;


        // The first directory part opens the stream, ahead of the header.
        for (int i = 0; i < dpv1[0].length; i++) {
            byteStream[count++] = dpv1[0][i];
        }

        for (byte b : headerByteStream) {
            byteStream[count++] = b;
        }
        for (byte b : blockByteStream) {
            byteStream[count++] = b;
        }
        for (byte b : hardwareByteStream) {
            byteStream[count++] = b;
        }
        for (byte b : clockByteStream) {
            byteStream[count++] = b;
        }

        for (byte aCrcByteStream : crcByteStream) {
            byteStream[count++] = aCrcByteStream;
        }
        // The second directory part is not at the start: it is written between the CRC section and
        // the position section.
        for (int i = 0; i < dpv1[1].length; i++) {
            byteStream[count++] = dpv1[1][i];
        }
        for (byte aPositionByteStream : positionByteStream) {
            byteStream[count++] = aPositionByteStream;
        }
        for (byte aWorkspaceSizeByteStream : workspaceSizeByteStream) {
            byteStream[count++] = aWorkspaceSizeByteStream;
        }
        for (byte aPasswordByteStream : passwordByteStream) {
            byteStream[count++] = aPasswordByteStream;
        }
        for (byte aSymbolicByteStream : symbolicByteStream) {
            byteStream[count++] = aSymbolicByteStream;
        }
        // userTextByteStream is the same array as userTextByteStreamModified, so the length
        // written here matches its directory entry.
        for (byte anUserTextByteStream : userTextByteStream) {
            byteStream[count++] = anUserTextByteStream;
        }
        for (byte anIOLabelByteStream : iOLabelByteStream) {
            byteStream[count++] = anIOLabelByteStream;
        }
        for (byte aInputCounterByteStream : inputCounterByteStream) {
            byteStream[count++] = aInputCounterByteStream;
        }
        for (byte aCellTextByteStream : cellTextByteStream) {
            byteStream[count++] = aCellTextByteStream;
        }
        for (byte aLabelByteStream : labelByteStream) {
            byteStream[count++] = aLabelByteStream;
        }
        for (byte aCommentByteStream : commentByteStream) {
            byteStream[count++] = aCommentByteStream;
        }
        for (byte aCeConformityByteStream : ceConformityByteStream) {
            byteStream[count++] = aCeConformityByteStream;
        }
        for (byte aUserTextByteStreamMod1 : userTextByteStreamMod1) {
            byteStream[count++] = aUserTextByteStreamMod1;
        }
        // The file format 1 frame is the last section of the stream.
        for (byte aFileFormatByteStream : fileFormatByteStream) {
            byteStream[count++] = aFileFormatByteStream;
        }

        MpnozProjectLangSave info = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(programTable);
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(info);

        // The CRC is generated over the finished stream by the version 1 table, and only then is
        // the stream parsed into the upgraded program.
        jtable.generateCRCFor( byteStream );
        ProgramTableManager upgradeTable = ByteStreamUtils.readProject(byteStream);
        // When readProject gives no table, the method returns null.
        if (upgradeTable != null) {
            return upgradeTable;
        }
        return null;
    }


    @Override
    public byte[] upgradeBaseConfigData(byte[] originalTableData, ProgramTableManager programTable){
        // Version 0 changes no base configuration data on upgrade, so the input array is returned
        // as it is.
        return originalTableData;
    }

    @Override
    public byte[] addBaseModuleMacroDataOnUpgrade(byte[] originalUpgradeContentsData) {
        // No base module macro data is added at this version; the input array is returned
        // unchanged.
        return originalUpgradeContentsData;
    }

    @Override
    public boolean canConvertToVersion(int version, ProgramTableManager programTable) {
        // When exactly one of the two tables belongs to the mB1 family, only a program with an
        // empty workspace and no hardware modules can be converted. For example, an mB1 program
        // with blocks placed cannot go to a non-mB1 version.
        ProgramTableManager convertToTable = TableRegistry.getTableForVersion(version, false);
        // see if both mB1 or not
        if (programTable.is_mB1BaseModuleFamily() && !convertToTable.is_mB1BaseModuleFamily() ||
                convertToTable.is_mB1BaseModuleFamily() && !programTable.is_mB1BaseModuleFamily())
            // across base module families only an empty program can be converted
            return programTable.isWorkspaceEmpty() && programTable.isHardwareModuleListEmpty();
        // The same rule holds when the source and target differ in mBX family membership.
        if (programTable.is_mBXBaseModuleFamily() && !convertToTable.is_mBXBaseModuleFamily() ||
                convertToTable.is_mBXBaseModuleFamily() && !programTable.is_mBXBaseModuleFamily())
            return programTable.isWorkspaceEmpty() && programTable.isHardwareModuleListEmpty();
        // When the two tables are in the same families, the decision is left to the parent class.
        return super.canConvertToVersion(version, programTable);
    }

    @Override
    public byte getFileFormatSize() {
        return FILE_FORMAT_SIZE;
    }

    /**
     * Converts by letting the target version's table produce the complete program stream and
     * parsing that stream into a new table.
     */
    public ProgramTableManager genericUpgradeDowngrade(ProgramTableManager programTable, int version) {
        // the table of the desired version
        ProgramTableManager convertToTable = TableRegistry.getTableForVersion(version, false);

        // now from the current table as the parameter generate the bytestream of the new version programTable
        programTable.setTableMgrToConverTo(convertToTable);
        // The conversion target is set on the source program only while getOverallProgramBS runs,
        // and it is then set back to the program itself. Later stream calls on the source
        // therefore use its own version again.
        ProgramTableManager genericTable = ByteStreamUtils.readProject(convertToTable.getOverallProgramBS(programTable, true));
        programTable.setTableMgrToConverTo(programTable);
        return genericTable;
    }

    @Override
    public boolean canUpgradeTo(ProgramTableManager programTable) {
        // programs of the mBX base module family are never converted
        if( programTable.getHardwareModuleManager().is_mBXBaseModuleFamily() )
            return false;

        // Apart from mBX programs, the answer depends only on the base module version that the
        // program has for its own table.
        return canUpgradeToVersion(programTable.getBaseModuleVersionForThisTable());
    }

    @Override
    public boolean canDowngradeTo(ProgramTableManager programTable) {
        // programs of the mBX base module family are never converted
        if( programTable.getHardwareModuleManager().is_mBXBaseModuleFamily() )
            return false;

        // The downgrade check mirrors canUpgradeTo: mBX programs are refused, and all others are
        // checked by their base module version.
        return canDowngradeToVersion(programTable.getBaseModuleVersionForThisTable());
    }

    /**
     * Returns the configuration manager of the first fieldbus communication module, or null when
     * there is none. Each list entry is cast to ConfigurationManagerHolder.
     */
    public FieldbusConfiguration getFieldbusConfigurationManager(ProgramTableManager programTable) {
        FieldbusConfiguration configurationManager = null;
        List fieldbusHolderList = programTable.getHardwareModuleManager().getFieldbusCommsModules();

        if (! fieldbusHolderList.isEmpty()) {
            configurationManager = ((ConfigurationManagerHolder) fieldbusHolderList.get( 0 )).getConfigurationManager();
        }
        return configurationManager;
    }
}

/*
 * Reads and writes a project file laid out as a directory, a table of segment entries and a run of
 * byte segments. It extends ProgramFormatV2 with five more segments: first and last saved version
 * and build, read protection, user defined block templates and their names. parseTotalByteStream
 * checks the CRC, then cuts each segment out of the file content and stores it in a field, finding
 * the early segments through the directory and the rest through the table segment. setupManagers
 * runs after parsing and hands those fields to the managers, which from then on hold the data.
 * getTotalByteStream goes the other way: it asks each manager for its segment, builds a directory
 * from the sizes and joins everything in one fixed order, while the table's base module version
 * selects the version information, base module and file format manager.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.ReadProtectedProgram;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.directory.DirectoryStreamV420;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.hardware.module.BaseHardwareV8;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleV15;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.ProfileV4_5;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.fileformat2.FeatureTableV8;
import com.dravera.ie.mpnoz.fileformat2.ProjectVersion9Converter;
import com.dravera.ie.mpnoz.fileformat2.Version7FileFormat;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

/**
 * Project table format that adds the first and last saved version and build,
 * read protection and user defined block segments.
 */
public class ProjectFile2
    extends
    ProgramFormatV2 {

  private static final long serialVersionUID = 4755708065627665535L;

  /**
   * Raw content of table segment 0x2C, cut from the file by
   * getFirstSavedVersionAndBuildByteStream(byte[], byte[]) and handed to the file format manager
   * in setupManagers; empty until parsed or set.
   */
  byte[] _firstSavedVersionAndBuildByteStream;
  /**
   * Raw content of table segment 0x32, filled by getLastSavedVersionAndBuildByteStream and passed
   * to the file format manager together with the first saved segment.
   */
  byte[] _lastSavedVersionAndBuildByteStream;
  /**
   * Read protection segment 0x2E, one byte after parsing; setReadAndWriteProtectionBS stores only
   * the first byte of its argument here, and setupManagers gives this field to the block manager.
   */
  byte[] _readProtectionByteStream;
  /**
   * User defined block template segment 0x30, given to the block manager as its temporary blocks
   * stream.
   */
  byte[] _userDefinedBlocksByteStream;
  /**
   * User defined block name segment 0x34, the last segment before end of file in both parse and
   * write order.
   */
  byte[] _userDefinedBlockNameByteStream;

  /**
   * Sets the five segments added by this format to empty arrays after the superclass constructor,
   * so setupManagers receives empty arrays rather than null for any segment that is never parsed.
   */
  public ProjectFile2(final byte[] bytes, int baseTypeVersion) {
    super(bytes, baseTypeVersion);

    _firstSavedVersionAndBuildByteStream = ByteStreamUtils.EMPTY_BYTES;
    _lastSavedVersionAndBuildByteStream = ByteStreamUtils.EMPTY_BYTES;
    _readProtectionByteStream = ByteStreamUtils.EMPTY_BYTES;
    _userDefinedBlocksByteStream = ByteStreamUtils.EMPTY_BYTES;

    _userDefinedBlockNameByteStream = ByteStreamUtils.EMPTY_BYTES;
  }

  /**
   * Same field setup as the byte array constructor, for a table created without file content.
   */
  public ProjectFile2(int baseTypeVersion) {
    super(baseTypeVersion);

    _firstSavedVersionAndBuildByteStream = ByteStreamUtils.EMPTY_BYTES;
    _lastSavedVersionAndBuildByteStream = ByteStreamUtils.EMPTY_BYTES;
    _readProtectionByteStream = ByteStreamUtils.EMPTY_BYTES;
    _userDefinedBlocksByteStream = ByteStreamUtils.EMPTY_BYTES;

    _userDefinedBlockNameByteStream = ByteStreamUtils.EMPTY_BYTES;
  }

  /**
   * Chooses the version information by the table's base module version: 8 uses FeatureTableV8, 9
   * uses ProjectVersion9Converter and any other value uses Version7FileFormat; the text converter
   * is created after that choice. getBaseModuleForThisTableVersion pairs the same version numbers
   * with base modules, so keep the two switches in step.
   */
  @Override
  protected void setupVersionAndTextConverter() {
    switch (this.getBaseModuleVersionForThisTable()) {
    case 8: {
      baseModuleVersionInformation = FeatureTableV8.getInstance();
      break;
    }
    case 9: {
      baseModuleVersionInformation = ProjectVersion9Converter.getInstance();
      break;
    }
    default:
      baseModuleVersionInformation = Version7FileFormat.getInstance();
    }

    textConverter = createTextConverter();
  }

  /**
   * Builds a ReadProtectedProgram from the parsed segments; setupManagers calls it with the read
   * protection, user defined block template and block name streams as the last three arguments.
   */
  protected BlockWorkspace createBlockManager(
      final ProgramTableManager _projectFile,
      final byte[] tableByteStream,
      final byte[] positions,
      final byte[] labelByteStream,
      final byte[] _cellUserText,
      final byte[] _motionCtrlInfoByteStream,
      final byte[] _mcFormulaByteStream,
      final byte[] _standardInputByteStream,
      final byte[] rloByteStream,
      final byte[] motionCtrlCamFormulaByteStream,
      final byte[] rloUserTextByteStream,
      final byte[] readProtectionByteStream,
      final byte[] tempBlocksByteStream,
      final byte[] nameOfTempByteStream) {
    return new ReadProtectedProgram(
        this,
        tableByteStream,
        positions,
        labelByteStream,
        _cellUserText,
        _motionCtrlInfoByteStream,
        _mcFormulaByteStream,
        _standardInputByteStream,
        rloByteStream,
        motionCtrlCamFormulaByteStream,
        readProtectionByteStream,
        tempBlocksByteStream,
        nameOfTempByteStream
        );
  }

  /**
   * Creates a ReadProtectedProgram bound to this table without parsed segment content.
   */
  @Override
  public BlockWorkspace createBlockManager() {
    return new ReadProtectedProgram(this);
  }

  /**
   * Resets the diagnostic factories when the base module version type is one
   * of the M2P base types.
   */
  @Override
  protected void prepareForUpgrade() {
    if (BaseModuleType.getM2pBaseTypes().contains(this.getBaseModuleVersionType())) {
      DiagnosticRegistryAccess.resetAllFactories();
    }
  }

  /**
   * Construct each ProjectFileManager from the parsed byte stream data.
   */
  @Override
  public void setupManagers() {
    // Each manager is built from the segment fields filled by parseTotalByteStream, so with loaded
    // content this runs after that method; any field never parsed is still the empty array set by
    // the constructor.
    _directoryManager = createDirectoryManager(_directoryByteStream);

    _headerManager = createHeaderManager(_headerByteStream, _dateLastSavedByteStream);

    _hardwareModuleManager = createHardwareModuleManager(
        _hwByteStream,
        _symbolicInfoByteStream,
        _ioUserTextByteStream,
        cascadingByteStream,
        moduleConfigurationDataByteStream,
        _fieldbusOutputTextByteStream,
        _hardwareVersionByteStream);

    _hardwareModuleManager.populateIOUserTextByteStream(_ioUserTextByteStream);

    _clockManager = createClockManager(_clockByteStream);

    _languageManager = createLanguageManager();

    _pageManager = createPageManager(_pageByteStream, _pageCommentByteStream);

    // The block manager gets the three block-related segments of this format: read protection,
    // user defined block templates and their names.
    _blockManager = createBlockManager(
        this,
        _tableByteStream,
        _positionByteStream,
        _labelByteStream,
        _cellUserTextByteStream,
        _motionControlByteStream,
        _motionControlFormulaByteStream,
        _standardInputByteStream,
        _rLoByteStream,
        _motionControlCamshaftFormulaBytestream,
        _rLoUserTextByteStream,
        _readProtectionByteStream, 
        _userDefinedBlocksByteStream,
        _userDefinedBlockNameByteStream);

    _workspaceSizeManager = createWorkspaceSizeManager(_workspaceSizeByteStream);

    _passwordManager = createPasswordManager(_passwordByteStream);

    _programDataManager = createProgramDataManager(
        _projectCommentByteStream,
        _projectDataByteStream);

    // The file format manager receives the first and last saved version and build segments; from
    // here on getFirstSavedVersionAndBuildByteStream() reads from this manager, not from the
    // field.
    _fileFormatManager =
        createFileFormatManager(this,
            _fileFormatByteStream,
            _firstSavedVersionAndBuildByteStream,
            _lastSavedVersionAndBuildByteStream);

    // The CRC manager is created last among the managers, from the CRC stream and the validation
    // CRC stream, which parseTotalByteStream sets to a zeroed array of getCRCSize() bytes.
    _crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);

    populateProjectDataWithTransationKeysForParsing();

    generateTotalCRC(true);
    // The validation CRC is overwritten with whatever CRC stream the manager holds after
    // generateTotalCRC(true), so the two streams are equal right after setup.
    _crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());
  }

  /**
   * Delegates to the base module chosen by getBaseModuleForThisTableVersion, so version 8, version
   * 9 and all other versions each get the file format manager of their own module.
   */
  protected FileFormatInfo createFileFormatManager(
      ProgramTableManager m2pHandler,
      byte[] bryteStream,
      byte[] firstSavedVersionAndBuildByteStream,
      byte[] lastSavedVersionAndBuildByteStream) {
    return getBaseModuleForThisTableVersion().createFileFormatManager(
        m2pHandler,
        bryteStream,
        firstSavedVersionAndBuildByteStream,
        lastSavedVersionAndBuildByteStream
        );
  }

  @Override
  protected DirectoryProvider createDirectoryManager(byte[] directoryByteStream) {
    // Parses an existing directory with the V420 directory stream.
    return new DirectoryStreamV420(this, directoryByteStream);
  }

  /**
   * Manager creation method.
   */
  @Override
  protected DirectoryProvider createDirectoryManager() {
    // Builds a V420 directory stream with no parsed content, for a table created from scratch.
    return new DirectoryStreamV420(this);
  }

  /**
   * Constructs the entire byte stream from the current state. Contains all the
   * files and their contents and the Directory.
   * 
   * @return byte stream of entire Program.
   */
  @Override
  public byte[] getTotalByteStream(boolean expectParseToHaveParsedEverything) {
    // Every segment is fetched from its manager, not from the parse-time fields, so the output
    // follows changes made through the managers after loading.
    final byte[] headerByteStream = _headerManager.getHeaderByteStream();

    final byte[] blockByteStream = _blockManager.getBlockByteStream();

    final byte[] hwByteStream = _hardwareModuleManager.getHardwareByteStreamForDownload();

    final byte[] safeFieldbusConfigurationData =
        _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();

    final byte[] baseModuleConfigurationData =
        _hardwareModuleManager.getBaseModuleConfigurationDataByteStream();

    // Expansion configuration data is requested for slots 0 to 7, one segment per slot, with the
    // boolean argument true for every slot; the eight segments keep their slot order in the file.
    final byte[] expansionConfigurationDataByteStream_0 =
        _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true);

    final byte[] expansionConfigurationDataByteStream_1 =
        _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true);

    final byte[] expansionConfigurationDataByteStream_2 =
        _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true);

    final byte[] expansionConfigurationDataByteStream_3 =
        _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true);

    final byte[] expansionConfigurationDataByteStream_4 =
        _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true);

    final byte[] expansionConfigurationDataByteStream_5 =
        _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true);

    final byte[] expansionConfigurationDataByteStream_6 =
        _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true);

    final byte[] expansionConfigurationDataByteStream_7 =
        _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true);

    final byte[] clockByteStream = _clockManager.getClockByteStream();

    // The CRC segment is taken as the CRC manager holds it now; generateCRCFor runs on the
    // finished stream only at the end.
    final byte[] crcByteStream = _crcManager.getCRCByteStream();

    final byte[] positionByteStream = _blockManager.getPositionByteStream();

    final byte[] workspaceSizeByteStream = _workspaceSizeManager.getWorkspaceSizeByteStream();

    final byte[] passwordByteStream = _passwordManager.getPasswordByteStream();

    final byte[] symbolicInfoByteStream = _hardwareModuleManager.getSymbolicInformationByteStream();

    final byte[] ioUserTextByteStream = _hardwareModuleManager.getIOUserTextByteStream();

    final byte[] profibusTextByteStream = _hardwareModuleManager
        .getFieldbusModuleOutputsTextBS();

    final byte[] cascadingByteStream = _hardwareModuleManager.getCascadingIOTextByteStream();

    final byte[] motionControlDataByteStream = _blockManager.getMotionControlIOByteStream();

    final byte[] cellUserTextByteStream = _blockManager.getCellUserTextByteStream();

    // The label stream comes from this table's own getLabelByteStream(), not from the block
    // manager like the other block segments.
    final byte[] labelByteStream = getLabelByteStream();

    final byte[] projectCommentByteStream = _programDataManager.getCommentByteStream();

    final byte[] pageCommentByteStream = _pageManager.getPageCommentByteStream();

    final byte[] projectDataByteStream = _programDataManager.getProgramDataByteStream();

    final byte[] motionControlFormulaByteStream = _blockManager.getMotionControlFormulaByteStream();

    final byte[] hardwareVersionByteStream =
        _hardwareModuleManager.getHardwareVersionByteStream();

    final byte[] fileFormatVersionInfoByteStream = _fileFormatManager.getFileFormatByteStream();

    final byte[] pageByteStream = _pageManager.getPageByteStream();

    final byte[] standardInputByteStream = _blockManager.getStandardInputByteStream();

    final byte[] motionControlCamshaftBlockByteStream =
        _blockManager.getMotionControlCamshaftFormulaByteStream();

    final byte[] dateLastSavedByteStream = _headerManager.getDateLastSavedByteStream();

    final byte[] rLoByteStream = _blockManager.getRLoByteStream();

    final byte[] rLoUserTextByteStream = _blockManager.getRLoUserTextByteStream();

    // The five segments added by this format are collected in table id order: first saved version
    // 0x2C, read protection 0x2E, user defined blocks 0x30, last saved version 0x32 and block
    // names 0x34, followed by end of file at 0x36.
    final byte[] firstSavedVersionAndBuild =
        _fileFormatManager.getFirstSavedVersionAndBuildByteStream();

    final byte[] readProtectionByteStream = _blockManager.getReadProtectionByteStream();

    final byte[] userDefinedBlocksByteStream = _blockManager.getUserDefinedBlockTemplateByteStream();
    
    final byte[] lastSavedVersionAndBuild =
        _fileFormatManager.getLastSavedVersionAndBuildByteStream();

    final byte[] userDefinedBlockNameByteStream = _blockManager.getUserDefinedBlockNameByteStream();
    
    final byte[] endOfFileByteStream = getEndOfFileByteStream();

    // Generate the Directory list based on the file array sizes.

    final int[] sizeOfFiles = {
        headerByteStream.length,
        blockByteStream.length,
        hwByteStream.length,
        clockByteStream.length,
        safeFieldbusConfigurationData.length,
        baseModuleConfigurationData.length,
        expansionConfigurationDataByteStream_0.length,
        expansionConfigurationDataByteStream_1.length,
        expansionConfigurationDataByteStream_2.length,
        expansionConfigurationDataByteStream_3.length,
        expansionConfigurationDataByteStream_4.length,
        expansionConfigurationDataByteStream_5.length,
        expansionConfigurationDataByteStream_6.length,
        expansionConfigurationDataByteStream_7.length,
        crcByteStream.length,
        positionByteStream.length,
        workspaceSizeByteStream.length,
        passwordByteStream.length,
        symbolicInfoByteStream.length,
        ioUserTextByteStream.length,
        profibusTextByteStream.length,
        cascadingByteStream.length,
        motionControlDataByteStream.length,
        cellUserTextByteStream.length,
        labelByteStream.length,
        projectCommentByteStream.length,
        pageCommentByteStream.length,
        projectDataByteStream.length,
        motionControlFormulaByteStream.length,
        hardwareVersionByteStream.length,
        fileFormatVersionInfoByteStream.length,
        pageByteStream.length,
        standardInputByteStream.length,
        motionControlCamshaftBlockByteStream.length,
        dateLastSavedByteStream.length,
        rLoByteStream.length,
        rLoUserTextByteStream.length,
        firstSavedVersionAndBuild.length,
        readProtectionByteStream.length,
        userDefinedBlocksByteStream.length,
        lastSavedVersionAndBuild.length,
        userDefinedBlockNameByteStream.length,
        endOfFileByteStream.length };

    // The directory is generated from the sizes alone, in the order of sizeOfFiles, so that array
    // must list the segments exactly as they are copied below; it returns the directory header at
    // index 0 and the directory body at index 1, neither of which is in sizeOfFiles.
    byte[][] arrayOfDirectoryAndDirectorySize =
        _directoryManager.generateDirectoryByteStream(sizeOfFiles);

    final byte[] directoryHeaderByteStream = arrayOfDirectoryAndDirectorySize[0];
    final byte[] directoryByteStream = arrayOfDirectoryAndDirectorySize[1];

    // Sums the directory header, the 43 segments listed in sizeOfFiles and the directory body. For
    // example, with every segment empty and directory parts of 12 and 88 bytes, the file would be
    // 100 bytes.
    int totalFileSize =
        directoryHeaderByteStream.length
            + headerByteStream.length
            + blockByteStream.length
            + hwByteStream.length
            + clockByteStream.length
            + safeFieldbusConfigurationData.length
            + baseModuleConfigurationData.length
            + expansionConfigurationDataByteStream_0.length
            + expansionConfigurationDataByteStream_1.length
            + expansionConfigurationDataByteStream_2.length
            + expansionConfigurationDataByteStream_3.length
            + expansionConfigurationDataByteStream_4.length
            + expansionConfigurationDataByteStream_5.length
            + expansionConfigurationDataByteStream_6.length
            + expansionConfigurationDataByteStream_7.length
            + crcByteStream.length
            + directoryByteStream.length
            + positionByteStream.length
            + workspaceSizeByteStream.length
            + passwordByteStream.length
            + symbolicInfoByteStream.length
            + ioUserTextByteStream.length
            + profibusTextByteStream.length
            + cascadingByteStream.length
            + motionControlDataByteStream.length
            + cellUserTextByteStream.length
            + labelByteStream.length
            + projectCommentByteStream.length
            + pageCommentByteStream.length
            + projectDataByteStream.length
            + motionControlFormulaByteStream.length
            + hardwareVersionByteStream.length
            + fileFormatVersionInfoByteStream.length
            + pageByteStream.length
            + standardInputByteStream.length
            + motionControlCamshaftBlockByteStream.length
            + dateLastSavedByteStream.length
            + rLoByteStream.length
            + rLoUserTextByteStream.length
            + firstSavedVersionAndBuild.length
            + readProtectionByteStream.length
            + userDefinedBlocksByteStream.length
            + lastSavedVersionAndBuild.length
            + userDefinedBlockNameByteStream.length
            + endOfFileByteStream.length;

    // The value returned by each copyByteStream2 call is used as the start index of the next copy,
    // so the segments are laid end to end starting at index 0.
    byte[] totalByteStream = new byte[totalFileSize];
    // Each segment is copied right behind the previous one.
    int currentIndex =
        ByteStreamUtils.copyByteStream2(
            directoryHeaderByteStream,
            totalByteStream,
            0);
    currentIndex = ByteStreamUtils.copyByteStream2(
        headerByteStream,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(
        blockByteStream,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(
        hwByteStream,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(
        clockByteStream,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(
        safeFieldbusConfigurationData,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(
        baseModuleConfigurationData,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(
        expansionConfigurationDataByteStream_0,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(
        expansionConfigurationDataByteStream_1,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(
        expansionConfigurationDataByteStream_2,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(
        expansionConfigurationDataByteStream_3,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(
        expansionConfigurationDataByteStream_4,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(
        expansionConfigurationDataByteStream_5,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(
        expansionConfigurationDataByteStream_6,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(
        expansionConfigurationDataByteStream_7,
        totalByteStream,
        currentIndex);

    // The CRC segment follows the eighth expansion slot and the directory body follows the CRC,
    // while the directory header opens the file.
    currentIndex = ByteStreamUtils.copyByteStream2(crcByteStream,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(directoryByteStream,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(positionByteStream,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(passwordByteStream,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(symbolicInfoByteStream,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(ioUserTextByteStream,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(profibusTextByteStream,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(cascadingByteStream,
        totalByteStream,
        currentIndex);

    currentIndex =
        ByteStreamUtils.copyByteStream2(
            motionControlDataByteStream,
            totalByteStream,
            currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(cellUserTextByteStream,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(labelByteStream,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(projectCommentByteStream,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(pageCommentByteStream,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(projectDataByteStream,
        totalByteStream,
        currentIndex);

    currentIndex =
        ByteStreamUtils.copyByteStream2(
            motionControlFormulaByteStream,
            totalByteStream,
            currentIndex);

    currentIndex =
        ByteStreamUtils.copyByteStream2(
            hardwareVersionByteStream,
            totalByteStream,
            currentIndex);

    currentIndex =
        ByteStreamUtils.copyByteStream2(
            fileFormatVersionInfoByteStream,
            totalByteStream,
            currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(pageByteStream,
        totalByteStream,
        currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(standardInputByteStream,
        totalByteStream,
        currentIndex);

    currentIndex =
        ByteStreamUtils.copyByteStream2(
            motionControlCamshaftBlockByteStream,
            totalByteStream,
            currentIndex);

    currentIndex =
        ByteStreamUtils.copyByteStream2(dateLastSavedByteStream,
            totalByteStream,
            currentIndex);

    currentIndex = ByteStreamUtils.copyByteStream2(rLoByteStream,
        totalByteStream,
        currentIndex);

    currentIndex =
        ByteStreamUtils.copyByteStream2(rLoUserTextByteStream,
            totalByteStream,
            currentIndex);

    currentIndex =
        ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuild,
            totalByteStream,
            currentIndex);

    currentIndex =
        ByteStreamUtils.copyByteStream2(readProtectionByteStream,
            totalByteStream,
            currentIndex);

    currentIndex =
        ByteStreamUtils.copyByteStream2(userDefinedBlocksByteStream,
            totalByteStream,
            currentIndex);

    currentIndex =
        ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuild,
            totalByteStream,
            currentIndex);

    currentIndex =
        ByteStreamUtils.copyByteStream2(userDefinedBlockNameByteStream,
            totalByteStream,
            currentIndex);

    // End of file is copied last, so its returned index is not kept.
    ByteStreamUtils.copyByteStream2(endOfFileByteStream,
        totalByteStream,
        currentIndex);

    // Offset of the base module configuration data inside the total stream.
    final int tableOffsetRepaired =
        directoryHeaderByteStream.length +
            headerByteStream.length
            + blockByteStream.length
            + hwByteStream.length
            + clockByteStream.length
            + safeFieldbusConfigurationData.length;

    // The sum computed above is the start of the base module configuration data, which follows the
    // directory header, header, block, hardware, clock and safe fieldbus segments. For example,
    // lengths 16, 40, 200, 64, 8 and 0 give offset 328. Any change to the order of the copies
    // before that segment must be mirrored in this sum.
    _hardwareModuleManager
        .getBaseModuleConfigurationDataManager()
        .setTableOffsetsForByteStream(totalByteStream, tableOffsetRepaired);

    // Translation keys are gathered from the whole project after the bytes are assembled and
    // stored in the LanguageDataManager singleton, a side effect of every call.
    MpnozProjectLangSave languageData =
        new com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler(false)
            .getAllCurrentProjectDataTranslationKeys(this);

    LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(languageData);

    // The CRC step runs last, on the complete array that already includes the table offsets set
    // above.
    generateCRCFor(totalByteStream);
    return totalByteStream;
  }

  @Override
  public byte parseTotalByteStream(final byte[] content) {
    // Allocates one row per hardware position for module configuration data before anything is
    // read; the rows stay null until the per-module readers fill them.
    moduleConfigurationDataByteStream = new byte[this.getHardwareSize()][];

    byte error = 0;
    // 1. Validate the CRC of the file.
    if ((error = validateCRC(content)) != 0) {
      // A nonzero result of validateCRC is returned at once, so no segment field is read into on a
      // CRC failure, apart from the configuration array allocated above.
      return error;
    }

    // The table segment's size comes from getToolDirectoryByteStreamSize(), and bytes 10 and 11 of
    // the directory, read as an unsigned short, give its offset in content; _directoryByteStream
    // is read here but not assigned by this method.
    final int tableSegmentSize = getToolDirectoryByteStreamSize();
    byte[] tableByteStream = new byte[tableSegmentSize];

    // Copy the table segment from the total File Content.
    final int tableByteStreamOffset =
        ByteStreamUtils.bytesToUnsignedShort(_directoryByteStream[10],
            _directoryByteStream[11]);
    // Copies the table byte by byte; an offset plus size beyond the end of content throws
    // ArrayIndexOutOfBoundsException. For example, offset 300 and size 60 copy content[300]
    // through content[359].
    for (int i = 0; i < tableSegmentSize; i++) {
      tableByteStream[i] = content[tableByteStreamOffset + i];
    }

    // Header through CRC are located through the directory, in the same order getTotalByteStream
    // writes them.
    getHeaderByteStream(_directoryByteStream, content);

    getTableByteStream(_directoryByteStream, content);

    getHardwareByteStream(_directoryByteStream, content);

    getClockByteStream(_directoryByteStream, content);

    getFieldbusModuleConfigurationByteStream(_directoryByteStream, content);

    getBaseModuleConfigurationDataByteStream(_directoryByteStream, content);

    // Expansion configuration data is read for slots 0 to 7 in order.
    getExpansionModuleConfigurationDataByteStream(
        0,
        _directoryByteStream,
        content);

    getExpansionModuleConfigurationDataByteStream(
        1,
        _directoryByteStream,
        content);

    getExpansionModuleConfigurationDataByteStream(
        2,
        _directoryByteStream,
        content);

    getExpansionModuleConfigurationDataByteStream(
        3,
        _directoryByteStream,
        content);

    getExpansionModuleConfigurationDataByteStream(
        4,
        _directoryByteStream,
        content);

    getExpansionModuleConfigurationDataByteStream(
        5,
        _directoryByteStream,
        content);

    getExpansionModuleConfigurationDataByteStream(
        6,
        _directoryByteStream,
        content);

    getExpansionModuleConfigurationDataByteStream(
        7,
        _directoryByteStream,
        content);

    getCRCByteStream(_directoryByteStream, content);

    // The remaining segments are located through the table segment.
    getPositionByteStream(tableByteStream, content);

    getWorkspaceSizeByteStream(tableByteStream, content);

    getPasswordByteStream(tableByteStream, content);

    getSymbolicInformationByteStream(tableByteStream, content);

    getIOUserTextByteStream(tableByteStream, content);

    getProfibusIOTextByteStream(tableByteStream, content);

    getCascadingUserTextByteStream(tableByteStream, content);

    getMotionControlByteStream(tableByteStream, content);

    getCellUserTextByteStream(tableByteStream, content);

    getLabelByteStream(tableByteStream, content);

    getCommentByteStream(tableByteStream, content);

    getPageCommentByteStream(tableByteStream, content);

    getProjectDataByteStream(tableByteStream, content);

    getMotionControlFormulaByteStream(tableByteStream, content);

    getHardwareVersionByteStream(tableByteStream, content);

    getFileFormatManagerByteStream(tableByteStream, content);

    getPageByteStream(tableByteStream, content);

    getStandardInputByteStream(tableByteStream, content);

    getMotionControlCamshaftFormulaByteStream(tableByteStream, content);

    getDateLastSavedByteStream(tableByteStream, content);

    getRLoByteStream(tableByteStream, content);

    getRLoUserTextByteStream(tableByteStream, content);

    // The five readers declared in this class run in table id order, and each returns 3 and clears
    // _isValid on a negative size; these return codes are ignored here, so a failure shows only
    // through _isValid.
    getFirstSavedVersionAndBuildByteStream(tableByteStream, content);

    getReadProtectionByteStream(tableByteStream, content);

    getUserDefinedBlocksByteStream(tableByteStream, content);
    
    getLastSavedVersionAndBuildByteStream(tableByteStream, content);

    getUserDefinedBlockNameByteStream(tableByteStream, content);
    
    getEndOfFileByteStream(tableByteStream, content);

    // The validation CRC becomes a zeroed array of getCRCSize() bytes; setupManagers passes it to
    // the CRC manager and then overwrites the manager's copy with the generated CRC.
    _validationCrcByteStream = new byte[this.getCRCSize()];
    // Returns 0 whenever the CRC check passes, whatever the individual segment readers reported.
    return 0;
  }

  /**
   * Reads segment 0x2C: getSegPos gives its offset in allBS, and only an offset above 0 counts as
   * present. A present segment gets an array of the size getSegmentSize reports, filled from allBS
   * at that offset; a negative size clears _isValid and returns 3 without changing the field, and
   * an absent segment becomes an empty array.
   */
  public int getFirstSavedVersionAndBuildByteStream(
      final byte[] tableByteStream,
      final byte[] allBS) {
    final int lookfor = getFirstSavedVersionAndBuildByteStreamIndex();

    // 1. Validate that this Element Exists
    final int offset = getSegPos(tableByteStream, lookfor);

    if (offset > 0) {
      final int stopReadAt = getSegmentSize(
          tableByteStream,
          lookfor,
          offset,
          allBS);
      if (stopReadAt < 0) {
        _isValid = false;
        return 3;
      }

      _firstSavedVersionAndBuildByteStream = new byte[stopReadAt];
      // 2. Get this Segment from the total File Content.
      populateByteStream(
          _firstSavedVersionAndBuildByteStream,
          stopReadAt,
          offset,
          allBS);
    } else {
      _firstSavedVersionAndBuildByteStream = new byte[0];
    }

    return 0;
  }

  /**
   * Same steps as the first saved version reader, for segment 0x32: a missing segment gives an
   * empty array, and a negative size gives 3 with _isValid false.
   */
  public int getLastSavedVersionAndBuildByteStream(
      final byte[] tableByteStream,
      final byte[] allBS) {
    final int lastSavedVersionAndBuildLookFor = getLastSavedVersionAndBuildByteStreamIndex();

    final int offset = getSegPos(tableByteStream, lastSavedVersionAndBuildLookFor);
    if (offset > 0) {

      final int stopReadAt = getSegmentSize(
          tableByteStream,
          lastSavedVersionAndBuildLookFor,
          offset,
          allBS);

      if (stopReadAt < 0) {
        _isValid = false;
        return 3;
      }

      this._lastSavedVersionAndBuildByteStream = new byte[stopReadAt];
      // 2. Get this Segment from the total File Content.
      populateByteStream(
          this._lastSavedVersionAndBuildByteStream,
          stopReadAt,
          offset,
          allBS);
    } else {
      this._lastSavedVersionAndBuildByteStream = new byte[0];
    }
    return 0;
  }

  @Override
  public ExpandableModule getBaseModuleForThisTableVersion() {
    // Uses the same version cases as setupVersionAndTextConverter: 8 gives BaseHardwareV8, 9 gives
    // BaseModuleV15 and any other value gives ProfileV4_5.
    switch (this.getBaseModuleVersionForThisTable()) {
    case 8: {
      return BaseHardwareV8.getInstance();
    }
    case 9: {
      return BaseModuleV15.getInstance();
    }
    default:
      return ProfileV4_5.getInstance();
    }
  }

  /**
   * Returns the Identifier of the corresponding Project Table Segment for this
   * Table type.
   * 
   * @return 0x2C
   */
  public int getFirstSavedVersionAndBuildByteStreamIndex() {
    return 0x2C;
  }

  /**
   * The segment ids of this format rise in steps of 2 from 0x2C to 0x36;
   * getIndexOfLastSavedBuildBytestream adds such an id to the table offset and reads two bytes
   * there, so each id addresses a two-byte table entry.
   */
  public int getReadProtectionByteStreamIndex() {
    return 0x2E;
  }

  public int getUserDefinedBlocksByteStreamIndex() {
    return 0x30;
  }

  @Override
  public int getLastSavedVersionAndBuildByteStreamIndex() {
    return 0x32;
  }

  public int getUserDefinedBlockNameByteStreamIndex() {
    return 0x34;
  }
  
  @Override
  public int getEndOfFileByteStreamIndex() {
    // End of file takes the id after the block name segment, so it stays the final segment in both
    // parsing and writing.
    return 0x36;
  }

  @Override
  public byte[] getFirstSavedVersionAndBuildByteStream() {
    // Returns the file format manager's copy, not the parse-time field, so it shows the value set
    // up in setupManagers and any later changes made through that manager.
    return this._fileFormatManager.getFirstSavedVersionAndBuildByteStream();
  }

  @Override
  public byte[] getReadProtectionByteStream() {

    // Read from the block manager, which received the parse-time field in setupManagers.
    return this._blockManager.getReadProtectionByteStream();
  }

  /**
   * The read protection segment is always read as a single byte.
   * 
   * @param tableByteStream
   * @param allBS
   * @return 0 on success, 3 on an invalid segment size
   */
  public int getReadProtectionByteStream(
      final byte[] tableByteStream,
      final byte[] allBS) {

    final int lookFor = getReadProtectionByteStreamIndex();

    // 0. Validate that this Element Exists
    final int offset = getSegPos(tableByteStream, lookFor);

    // A present segment is copied as exactly one byte from its offset, with no size lookup; an
    // absent one becomes a single zero byte, unlike the other segments of this class, which become
    // empty.
    if (offset > 0) {
      final int stopReadAt = 1;
      if (stopReadAt < 0) {
        _isValid = false;
        return 3;
      }

      _readProtectionByteStream = new byte[stopReadAt];
      populateByteStream(_readProtectionByteStream, stopReadAt, offset, allBS);
    } else {
      _readProtectionByteStream = new byte[1];
    }

    return 0;

  }


  /**
   * Reads segment 0x30 of user defined block templates, handling present, missing and invalid-size
   * segments the same way as the version segments.
   */
  public int getUserDefinedBlocksByteStream(
      final byte[] tableByteStream,
      final byte[] allBS) {
    final int lookfor = getUserDefinedBlocksByteStreamIndex();

    // 0. Validate that this Element Exists
    final int offset = getSegPos(tableByteStream, lookfor);

    if (offset > 0) {
      final int stopReadAt = getSegmentSize(
          tableByteStream,
          lookfor,
          offset,
          allBS);
      if (stopReadAt < 0) {
        _isValid = false;
        return 3;
      }
      _userDefinedBlocksByteStream = new byte[stopReadAt];
      // Get this Segment from the total File Content.
      populateByteStream(_userDefinedBlocksByteStream,
          stopReadAt,
          offset,
          allBS);
    } else {
      _userDefinedBlocksByteStream = new byte[0];
    }

    return 0;

  }

  /**
   * Reads segment 0x34 of user defined block names the same way; it is the last segment read
   * before end of file.
   */
  public int getUserDefinedBlockNameByteStream(
      final byte[] tableByteStream,
      final byte[] allBS) {
    final int userDefinedBlockNameLookfor = getUserDefinedBlockNameByteStreamIndex();

    // 0. Validate that this Element Exists
    final int offset = getSegPos(tableByteStream, userDefinedBlockNameLookfor);

    if (offset > 0) {
      final int stopReadAt =
          getSegmentSize(tableByteStream, userDefinedBlockNameLookfor, offset, allBS);
      if (stopReadAt < 0) {
        _isValid = false;
        return 3;
      }
      _userDefinedBlockNameByteStream = new byte[stopReadAt];
      // Get this Segment from the total File Content.
      populateByteStream(_userDefinedBlockNameByteStream, stopReadAt, offset, allBS);
    } else {
      _userDefinedBlockNameByteStream = new byte[0];
    }
    return 0;

  }
  
  @Override
  public boolean isSavingOfTempBlocksSupported() {
    // True for this format, which carries the user defined block template and name segments.
    return true;
  }

  @Override
  protected void finalize() throws Throwable {
    // Drops the five segment references, then calls the superclass finalize in the finally block
    // so it runs even if clearing throws.
    try {
      _firstSavedVersionAndBuildByteStream = null;
      _lastSavedVersionAndBuildByteStream = null;
      _readProtectionByteStream = null;
      _userDefinedBlockNameByteStream = null;
      _userDefinedBlocksByteStream = null;
    } finally {
      super.finalize();
    }
  }

  @Override
  public int getIndexOfLastSavedBuildBytestream(final byte[] bytes) {
    final int readFromHere;
    {
      // Reads a two-byte value whose position is the table offset from bytes 10 and 11 plus id
      // 0x32. For example, a table offset of 0x0100 makes it read bytes 0x0132 and 0x0133, that is
      // 306 and 307, so bytes must reach at least that far.
      final int offset = ByteStreamUtils.bytesToUnsignedShort(bytes[10], bytes[11]);
      readFromHere = offset + getLastSavedVersionAndBuildByteStreamIndex();
    }
    int x;
    {
      final int i = readFromHere;
      x =
          ByteStreamUtils.bytesToUnsignedShort(bytes[i], bytes[i + 1]);
    }

    return x;
  }

  @Override
  public void setUserDefinedBlockNameBS(byte[] name) {
    // The setters store the given array itself; in the shown code these fields reach the managers
    // through setupManagers.
    this._userDefinedBlockNameByteStream = name;
  }

  @Override
  public void setUserDefinedBlockTemplateBS(byte[] name) {
    this._userDefinedBlocksByteStream = name;
  }

  @Override
  public void setFirstVersionAndBuildBS(byte[] setfirst) {
    this._firstSavedVersionAndBuildByteStream = setfirst;
  }

  @Override
  public void setReadAndWriteProtectionBS(byte[] protection) {

    // protection must hold at least two bytes: byte 0 becomes the one-byte read protection
    // segment, and byte 1 is written to positions 4 and 5 of the CRC stream.
    this._readProtectionByteStream = new byte[] {
        protection[0]
    };
    // An empty CRC stream is first replaced by six zero bytes; a nonempty CRC stream shorter than
    // six bytes makes the writes below throw ArrayIndexOutOfBoundsException.
    if (_crcByteStream.length == 0) {
      _crcByteStream = new byte[6];
    }
    _crcByteStream[4] = protection[1];
    _crcByteStream[5] = protection[1];
  }

  @Override
  public void setLastSaveVersionAndBuildBS(byte[] setlast) {
    this._lastSavedVersionAndBuildByteStream = setlast;
  }
}

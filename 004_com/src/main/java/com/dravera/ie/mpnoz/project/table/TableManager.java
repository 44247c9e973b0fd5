package com.dravera.ie.mpnoz.project.table;

import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.loops.PathStep;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRegistry;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRepository;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.BaseModuleVersionManager;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.comment.ProjectComments;
import com.dravera.ie.mpnoz.comment.ProjectDataAccess;
import com.dravera.ie.mpnoz.project.crc.CRCManager;
import com.dravera.ie.mpnoz.project.crc.CRCProvider;
import com.dravera.ie.mpnoz.directory.DirectoryLayout;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.HardwareIOTable;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.header.DefaultHeader;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.j.a.page.PageList;
import com.dravera.ie.mpnoz.project.table.page.PageManager;
import com.dravera.ie.mpnoz.j.a.password.BytePasswordStore;
import com.dravera.ie.mpnoz.j.a.password.PasswordStore;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.testpulse.TestPulseClocks;
import com.dravera.ie.mpnoz.translation.ProjectLanguageManager;
import com.dravera.ie.mpnoz.translation.ProjectLanguages;
import com.dravera.ie.mpnoz.j.a.workspace.DefaultWorkspaceSettings;
import com.dravera.ie.mpnoz.j.a.workspace.WorkspaceSettings;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Holds the byte segments of one project file and the managers built from them. Most public
 * methods delegate to one of these managers.
 */
public class TableManager implements MaxStatusModulesProvider, BlockSource, Serializable {
    
    private static final Logger logger = LoggerFactory.getLogger(TableManager.class);

    protected static int counter = 0;

    public BaseModuleVersionManager baseModuleVersionInformation = null;
    protected byte[] _directoryByteStream = ByteStreamUtils.EMPTY_BYTES;

    protected byte[] _headerByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _tableByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _hwByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _validationCrcByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected Header _headerManager;

    protected PasswordStore _passwordManager;

    protected ClockStreamManager _clockManager;
    protected HardwareConfigManager _hardwareModuleManager;
    protected FileFormatInfo _fileFormatManager;
    protected CRCProvider _crcManager;
    protected BlockWorkspace _blockManager;
    protected PageManager _pageManager;
    protected ProjectDataAccess _programDataManager;
    protected DirectoryProvider _directoryManager;
    protected WorkspaceSettings _workspaceSizeManager;
    protected ProjectLanguages _languageManager;
    protected boolean _isValid;
	private DeviceProgramRepository _deviceProgramManager;


    public int getShortCellUserTextByteStreamLength() {
        return _blockManager.getShortCellUserTextBytesLength();
    }

    public int getShortIOUserTextByteStreamLength() {
        return _hardwareModuleManager.getShortIOUserTextBytesLength();
    }

    /**
     * Device programs count only the block long comments. Full projects add the IO long user texts
     * and the module location descriptions.
     */
    public int getLongCommentLength() {
        if (isDeviceProgram()) {
            return _blockManager.getLongCommentBytesLength();
        } else {
            return _blockManager.getLongCommentBytesLength() + _hardwareModuleManager.getLongIOUserTextBytesLength()
                    + _hardwareModuleManager.getHWModulesLocationDescBytesLength();
        }
    }


    /**
     * The && chain stops at the first failing restore, so later restores in this order do not run
     * once one fails.
     */
    public boolean restoreData() {
        return restoreIOUserText() && restoreLongComments() && restoreShortCellUserText()
                && restoreSymbData() && restorePageComments() && restoreUserMessages();
    }

    /**
     * Device programs have no hardware module part, so there is nothing to back up and true is
     * returned.
     */
    public boolean setupLongCommentsBackup() {
        if (!isDeviceProgram()) {
        return _hardwareModuleManager.setupHWModulesLocationDescBackup();
        }
        return true;
    }

    /**
     * As for long comments, device programs skip the hardware backup and report success.
     */
    public boolean setupSymbDataBackup() {
        if (!isDeviceProgram()) {
            return _hardwareModuleManager.setupSymbDataBackup();
        }
        return true;
    }

    // WorkspaceSizeManager oriented methods from here
    public int getWindowHeight() {
        return _workspaceSizeManager.getWindowHeight();
    }

    public boolean setWindowHeight(int value) {
        return _workspaceSizeManager.setWindowHeight(value);
    }

    public int getWindowWidth() {
        return _workspaceSizeManager.getWindowWidth();
    }

    public boolean setWindowWidth(int value) {
        return _workspaceSizeManager.setWindowWidth(value);
    }

    public int getInputPanelWidth() {
        return _workspaceSizeManager.getInputPanelWidth();
    }

    public boolean setInputPanelWidth(int value) {
        return _workspaceSizeManager.setInputPanelWidth(value);
    }

    public int getOutputPanelWidth() {
        return _workspaceSizeManager.getOutputPanelWidth();
    }

    public boolean setOutputPanelWidth(int value) {
        return _workspaceSizeManager.setOutputPanelWidth(value);
    }

    public byte getZoomFactorEnumeration() {
        return _workspaceSizeManager.getZoomFactorEnumeration();
    }

    public boolean setZoomFactorEnumeration(byte value) {
        return _workspaceSizeManager.setZoomFactorEnumeration(value);
    }

    public int getSystemScreenResolutionX() {
        return _workspaceSizeManager.getSystemScreenResolutionX();
    }

    public boolean setSystemScreenResolutionX(int value) {
        return _workspaceSizeManager.setSystemScreenResolutionX(value);
    }

    public int getSystemScreenResolutionY() {
        return _workspaceSizeManager.getSystemScreenResolutionY();
    }

    public boolean setSystemScreenResolutionY(int value) {
        return _workspaceSizeManager.setSystemScreenResolutionY(value);
    }

    public boolean setSystemScreenResolution(int screenResolutionX, int screenResolutionY) {
        return _workspaceSizeManager.setSystemScreenResolution(screenResolutionX, screenResolutionY);
    }

    public void replaceDotsWithHyphensIfNecessary() {
        if (mustReplaceDotsWithHyphens()) {
            _hardwareModuleManager.replaceSymbolicAndIODotsWithHyphens();
        }
    }

    /**
     * baseModuleVersionInformation starts as null, so it must be set before this or
     * replaceDotsWithHyphensIfNecessary is called.
     */
    public boolean mustReplaceDotsWithHyphens() {
        return baseModuleVersionInformation.mustConvertToHyphens();
    }

    /**
     * Cross-checks every function block's test pulse flags against the clock bytestream, then the
     * safety mat clocks, then repeated inputs per pulse. Returns false when a block input or a
     * safety mat clock disagrees with the clock bytestream. Each block mismatch is logged with the
     * PILZ_FATAL marker, and checking continues over all blocks so that every mismatch is
     * reported.
     */
    public boolean verifyClockConsistency() {
        boolean theResult = true;
        // Test pulses 0 to 3 are merged into one list below, so an input counts as clocked if it
        // appears under any of the four pulses. Which pulse it is on is not compared.
        List<String> theClocksList = _clockManager.getNonSafetyMatInputsForTestPulse((byte)0);

        List<String> theClocksList1 = _clockManager.getNonSafetyMatInputsForTestPulse((byte)1);

        List<String> theClocksList2 = _clockManager.getNonSafetyMatInputsForTestPulse((byte)2);

        List<String> theClocksList3 = _clockManager.getNonSafetyMatInputsForTestPulse((byte)3);

        List<String> theCompleteList = new ArrayList<String>();
        MPNOZUtil.addListElementsToList(theCompleteList, theClocksList);
        MPNOZUtil.addListElementsToList(theCompleteList, theClocksList1);
        MPNOZUtil.addListElementsToList(theCompleteList, theClocksList2);
        MPNOZUtil.addListElementsToList(theCompleteList, theClocksList3);

        // first check that all inputs that have a testpulse are connected to a
        // clock
        // check all blocks
        List<FunctionBlockBase> allBlocks = BlockPredicates.filterByType(this._blockManager.getBlocks(), FunctionBlockBase.class);

        for (FunctionBlockBase theBlock2 : allBlocks) {
            List<String> theBlocksInputs = theBlock2.getInputs();
            int theInputCount = theBlocksInputs.size();
            // When manual reset or deactivation is active, the last entry of getInputs() is that
            // reset or deactivation input. Mode switch blocks keep all inputs as ordinary inputs.
            // Example: 4 inputs with manual reset gives inputs 0 to 2 checked here and input 3
            // checked as the reset further down.
            boolean manualReset = !(theBlock2).isAutomaticReset();
            boolean deactivationOn = theBlock2.isDeactivationOn();
            if ((manualReset || deactivationOn) && !(theBlock2).isModeSwitch()) {
                // the last input is the reset or deactivation input
                theInputCount = theInputCount - 1;
            }

            // With test pulses on, every ordinary input must appear in the clock list. With them
            // off, none may appear.
            if (theBlock2.isInputsTestpulsesOn()) {
                for (int loop = 0; loop < theInputCount; loop++) {
                    // search for input in clock List
                    String theInput = theBlocksInputs.get(loop);

                    // Link module, interface module and safety net inputs, and unassigned inputs
                    // (TableBlock2.TEMP_STRING), are not looked up in the clock list in this
                    // branch.
                    if (!(isLinkModuleInput(theInput)) && !(isInterfaceModuleInput(theInput)) && !theInput.equals(TableBlock2.TEMP_STRING)) {
                        if (!(isSafetyNetInput(theInput))) {
                            // check if input is in the list of clocks
                            boolean isInList = false;
                            Iterator<String> theClockIterator = theCompleteList.iterator();
                            while (theClockIterator.hasNext()) {
                                String theClock = theClockIterator.next();
                                if (theInput.equals(theClock)) {
                                    isInList = true;
                                    break;
                                }
                            }
                            // A clocked input per the block flags but missing from the clock
                            // bytestream fails the whole check.
                            if (!isInList) { // didn't find input in list -> error
                                System.out.println("the block is " + theBlock2.getDetails());
                                System.out.println("the block name " + theBlock2.getInternalBlockName());
                                String theMessage = "BODYCSD Clock inconsistency, input: " + theInput
                                        + " is connected to a clock according to the function block, but not according to the clock bytestream\nClockByteStream: "
                                        + this._clockManager.getClockByteStreamAsString() + "\nTableByteStreamForBlock: "
                                        + theBlock2.getTableByteStreamAsString();
                                System.out.println("theMessage " + theMessage);
                                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), theMessage);
                                theResult = false;
                            }
                        }
                    }
                }
            } else {
                // Inverse rule of the branch above. An unclocked input that is still listed in the
                // clock bytestream is a mismatch. TEMP_STRING is not excluded here.
                for (int loop = 0; loop < theInputCount; loop++) {
                    // search for input in clock List
                    String theInput = theBlocksInputs.get(loop);

                    if (!(isLinkModuleInput(theInput)) && !(isInterfaceModuleInput(theInput))) {
                        if (!(isSafetyNetInput(theInput))) {
                            // check if input is in the list of clocks
                            boolean isInList = false;
                            Iterator<String> theClockIterator = theCompleteList.iterator();

                            while (theClockIterator.hasNext()) {
                                String theClock = theClockIterator.next();
                                if (theInput.equals(theClock)) {
                                    isInList = true;
                                    break;
                                }
                            }
                            // Found in the clock list although the block has its input test pulses
                            // off.
                            if (isInList) { // input is in the list of testpulses
                                System.out.println("test failure 22 ");

                                String theMessage = "BODYCSD Clock inconsistency, input: " + theInput
                                        + " is not connected to a clock according to the function block, but is in the clock bytestream\nClockByteStream: "
                                        + this._clockManager.getClockByteStreamAsString() + "\nTableByteStreamForBlock: "
                                        + theBlock2.getTableByteStreamAsString();
                                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), theMessage);
                                theResult = false;
                            }

                        }
                    }
                }
            }
            // reset
            if (manualReset && !(theBlock2).isModeSwitch()) {
                // Reset check, only for manual reset on blocks that are not mode switches. The
                // reset input is always the last entry, and an empty input list would throw here.
                // Its expected clock state follows isResetTestpulseOn(), independent of the
                // ordinary inputs.
                String theInput = theBlocksInputs.get(theBlocksInputs.size() - 1);
                if (theBlock2.isResetTestpulseOn()) {
                    // look for reset in list
                    boolean isInList = false;
                    Iterator<String> theClockIterator = theCompleteList.iterator();

                    while (theClockIterator.hasNext()) {
                        String theClock = theClockIterator.next();
                        if (theInput.equals(theClock)) {
                            isInList = true;
                            break;
                        }
                    }
                    if (!isInList) { // not in clock list
                        System.out.println("test failure 33 ");
                        String theMessage = "CLOCKCSD Clock inconsistency, reset: " + theInput
                                + " is connected to a clock according to the function block, but not according to the clock bytestream\nClockByteStream: "
                                + this._clockManager.getClockByteStreamAsString() + "\nTableByteStreamForBlock: "
                                + theBlock2.getTableByteStreamAsString();
                        logger.error(MarkerFactory.getMarker("PILZ_FATAL"), theMessage);
                        theResult = false;
                    }
                } else { // no reset testpulses

                    // look for reset in list
                    boolean isInList = false;
                    Iterator<String> theClockIterator = theCompleteList.iterator();

                    while (theClockIterator.hasNext()) {
                        String theClock = theClockIterator.next();
                        if (theInput.equals(theClock)) {
                            isInList = true;
                            break;
                        }
                    }

                    if (isInList) {
                        System.out.println("test failure 44 ");
                        String theMessage = "ClockCSD Clock inconsistency, reset: " + theInput
                                + " is not connected to a clock according to the function block, but is in the clock bytestream\nClockByteStream: "
                                + this._clockManager.getClockByteStreamAsString() + "\nTableByteStreamForBlock: "
                                + theBlock2.getTableByteStreamAsString();
                        logger.error(MarkerFactory.getMarker("PILZ_FATAL"), theMessage);
                        theResult = false;
                    }

                }
            }
            // deactivation
            if (deactivationOn) {
                // The deactivation check also reads the last input and does not exclude mode
                // switches. If manual reset and deactivation are both set, the reset check and
                // this check look at the same input.
                String theInput = theBlocksInputs.get(theBlocksInputs.size() - 1);
                if (theBlock2.isDeactivationTestpulseOn()) {

                    // look for deactivation in list
                    boolean isInList = false;
                    Iterator<String> theOtherClockIterator = theCompleteList.iterator();

                    while (theOtherClockIterator.hasNext()) {
                        String theClock = theOtherClockIterator.next();
                        if (theInput.equals(theClock)) {
                            isInList = true;
                            break;
                        }
                    }
                    if (!isInList) { // didn't find the clock
                        System.out.println("test failure 33 ");
                        String theMessage = "Deactivation testpulse inconsistency: " + theInput
                                + " is connected to a clock according to the function block, but not according to the clock bytestream\nClockByteStream: "
                                + this._clockManager.getClockByteStreamAsString() + "\nTableByteStreamForBlock: "
                                + theBlock2.getTableByteStreamAsString();
                        logger.error(MarkerFactory.getMarker("PILZ_FATAL"), theMessage);
                        theResult = false;
                    }
                } else {
                    // look for deactivation in list
                    boolean isInList = false;
                    Iterator<String> theClockIterator = theCompleteList.iterator();

                    while (theClockIterator.hasNext()) {
                        String theClock = theClockIterator.next();
                        if (theInput.equals(theClock)) {
                            isInList = true;
                            break;
                        }
                    }
                    if (isInList) {
                        System.out.println("test failure 44 ");
                        String theMessage = "Deactivation testpulse inconsistency: " + theInput
                                + " is not connected to a clock according to the function block, but is in the clock bytestream\nClockByteStream: "
                                + this._clockManager.getClockByteStreamAsString() + "\nTableByteStreamForBlock: "
                                + theBlock2.getTableByteStreamAsString();

                        logger.error(MarkerFactory.getMarker("PILZ_FATAL"), theMessage);
                        theResult = false;
                    }
                }
            }

        }

        // The safety mat and repetition checks below run only after all blocks have matched the
        // clock bytestream.
        if (!theResult) { // found an error
            return theResult;
        }

        // check whether clocks used on safety mats are not also present in clock
        // bytestream
        byte[] theMatClocks = this._blockManager.getSafetyMatClocks();
        int loop, listcnt;
        // A clock that feeds a safety mat must have no inputs at all in the clock bytestream for
        // that pulse. The first such pulse returns false immediately. This reuses theClocksList,
        // so the pulse 0 list from above is no longer held.
        for (loop = 0; loop < theMatClocks.length; loop++) {
            // -1 marks a safety mat entry without a clock.
            if (theMatClocks[loop] == -1) { // no clock
                continue;
            }
            // A null list is treated like an empty one.
            theClocksList = _clockManager.getNonSafetyMatInputsForTestPulse(theMatClocks[loop]);
            if (theClocksList != null) {
                if (theClocksList.size() > 0) { // the safety mat clock is used in the clock bytestream as well
                    String theMessage = "Safety mat clock " + theMatClocks[loop] + " is used in the clock byteStream";
                    logger.error(MarkerFactory.getMarker("FATAL"), theMessage);
                    return false;
                }
            }

        }
        // check, that one device input isn't used twice in clocks
        List<String> theRelaventList;
        // Looks for an input listed twice under the same pulse, for pulses 0 to 3. Repeats are
        // only logged here.
        for (int count = 0; count < 4; count++) {
            theRelaventList = _clockManager.getNonSafetyMatInputsForTestPulse((byte)count);

            // check that each input is only in the clock once
            for (listcnt = 0; listcnt < theRelaventList.size(); listcnt++) {
                String theInput = theRelaventList.get(listcnt);
                // loop through rest of list
                for (loop = 0; loop < theRelaventList.size(); loop++) {
                    // Compares each pair once, later index against earlier. Example: [a, b, a]
                    // compares (0,1), (0,2) and (1,2), so "a" is reported once.
                    if (loop > listcnt) {
                        // check for input name the same
                        if (theInput.equals(theRelaventList.get(loop))) {
                            // error in clock
                            String theMessage = "Consistency Check: the input " + theInput
                                    + " appears twice in the list for test pulse " + count;
                            System.out.println(theMessage);
                            logger.error(theMessage);
                        }
                    }
                }
            }

        }

        return true;
    }

    /**
     * Collects loops over the whole project into theLoops, which the caller supplies. The flag
     * passed differs from the single block variant below.
     */
    @Override
    public void getLoopsInProject(List<List<PathStep>> theLoops) {
        this._blockManager.getLoops(theLoops, false);
    }

    @Override
    public void getLoopsInProject(TableBlock2 theBlock, List<List<PathStep>> theLoops) {
        this._blockManager.getLoops(theBlock, theLoops, true);
    }

    public TableManager convertIfNecessary(byte targetType, int targetVersion) {
        return _hardwareModuleManager.convertIfNecessary(targetType, targetVersion);
    }

    public TableManager convertIfNecessary(List<TableBlock2> importedBlocks) {
        return _blockManager.convertIfNecessary(importedBlocks);
    }

    public byte getHardwareIDFromPosition(ModulePosition modulePos) {
        return _hardwareModuleManager.getHardwareIDFromPosition(modulePos);
    }

    public int getVersionFromPosition(ModulePosition modulePos) {
        return _hardwareModuleManager.getVersionFromPosition(modulePos);
    }

    public String[] getModuleConversionWarnings(ModulePosition modulePos, int targetVersion) {
        return _hardwareModuleManager.getModuleConversionWarnings(modulePos, targetVersion);
    }

    /**
     * Unconditionally overwrites the first byte of file. An empty array throws.
     */
    public void setUpBaseModuleIfNecessary(byte[] file) {
        file[0] = 0x00;
    }

    /**
     * A position above 0 means the header segment exists. Otherwise the header becomes a
     * zero-filled array of getHeaderSize() bytes. Always returns 0.
     */
    public int getHeaderByteStream(byte[] thebyteStream, byte[] totalByteStream) {
        int theHeaderPos = this.getHeaderByteStreamIndex();
        int theHeaderSize = this.getHeaderSize();

        int thePosition = this.getSegPos(thebyteStream, theHeaderPos);

        if (thePosition > 0) { // header segment present
            int theHeaderSegSize = this.getSegmentSize(thebyteStream, theHeaderPos, thePosition, totalByteStream);
            this._headerByteStream = new byte[theHeaderSegSize];
            this.populateByteStream(_headerByteStream, theHeaderSegSize, thePosition, totalByteStream);

        } else {
            this._headerByteStream = new byte[theHeaderSize];
        }
        return 0;

    }

    /**
     * A missing table segment leaves an empty table. Returns 3 and clears _isValid when the
     * computed size is negative. In that case the previous _tableByteStream is kept, otherwise 0
     * is returned.
     */
    public int getTableByteStream(byte[] thebyteStream, byte[] totalByteStream) {
        int theTablePos = this.getTableByteStreamIndex();
        int thePosition = this.getSegPos(thebyteStream, theTablePos);

        // Indicating whether the table is there or not
        if (thePosition > 0) {
            int theTableSize = this.getSegmentSize(thebyteStream, theTablePos, thePosition, totalByteStream);
            if (theTableSize < 0) {
                this._isValid = false;
                System.out.println("Return 3");
                return 3;
            }
            this._tableByteStream = new byte[theTableSize];
            this.populateByteStream(this._tableByteStream, theTableSize, thePosition, totalByteStream);
        } else {
            this._tableByteStream = new byte[0];

        }
        return 0;
    }

    /**
     * Splits a whole project file into its segment buffers. A nonzero result from validateCRC is
     * returned unchanged and nothing is parsed. Otherwise the result is 0.
     */
    public byte parseTotalByteStream(byte[] totalByteStream) {
        // Check the CRC as soon as possible before proceeding
        byte theResult;
        if ((theResult = validateCRC(totalByteStream)) != 0) {
            return theResult;
        }
   
        // _directoryByteStream must already hold at least 12 bytes here. Bytes 10 and 11 give the
        // offset of the tool directory inside totalByteStream.
        int aToolDirectoryByteStreamSize = getToolDirectoryByteStreamSize();
        byte[] aToolDirectoryByteStream = new byte[aToolDirectoryByteStreamSize];
        // offset of the tool directory
        int p = ByteStreamUtils.bytesToInt(_directoryByteStream[10],_directoryByteStream[11]);

        // Offset plus tool directory size must lie within totalByteStream, or this copy throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < aToolDirectoryByteStreamSize; i++) {
            aToolDirectoryByteStream[i] = totalByteStream[p + i];
        }

        // Header
        this.getHeaderByteStream(_directoryByteStream, totalByteStream);

        // Header, table, hardware, clock and CRC are located through the main directory. The
        // return codes of these readers are not checked, so a negative table size reaches callers
        // only through _isValid.
        this.getTableByteStream(_directoryByteStream, totalByteStream);

        // Hardware
        this.getHardwareByteStream(_directoryByteStream, totalByteStream);
              
        getClockByteStream(_directoryByteStream, totalByteStream);

        // CRC
        getCRCByteStream(_directoryByteStream, totalByteStream);


        // The remaining segments are located through the tool directory copied above.
        getPositionByteStream(aToolDirectoryByteStream, totalByteStream);

        // Settings
        getWorkspaceSizeByteStream(aToolDirectoryByteStream, totalByteStream);
 
        // Password
        getPasswordByteStream(aToolDirectoryByteStream, totalByteStream);

        // Symbolic information
         getSymbolicInformationByteStream(aToolDirectoryByteStream, totalByteStream);
        
        this.getIOUserTextByteStream(aToolDirectoryByteStream, totalByteStream);
        
        getCellUserTextByteStream(aToolDirectoryByteStream, totalByteStream);
          
        getLabelByteStream(aToolDirectoryByteStream, totalByteStream);

        getCommentByteStream(aToolDirectoryByteStream, totalByteStream);
    
        this.getFileFormatManagerByteStream(aToolDirectoryByteStream, totalByteStream);
        // A fresh zero-filled buffer of getCRCSize() bytes, replacing any previous one.
        this._validationCrcByteStream = new byte[this.getCRCSize()];
        return 0;
    }

    /**
     * Creates every manager through the overridable factories, each bound to this table. The file
     * format manager is built from the base module returned by getBaseModuleForThisTableVersion().
     * The device program repository always starts empty, independent of any factory.
     */
    protected void initialiseManagers() {
        _headerManager = createHeaderManager();
        _passwordManager = createPasswordManager();
        _clockManager = createClockManager();
        _hardwareModuleManager = createHardwareModuleManager();
        _fileFormatManager = createFileFormatManager();
        _crcManager = createCRCManager();

        _blockManager = createBlockManager();
        _workspaceSizeManager = createWorkspaceSizeManager();
        _pageManager = createPageManager();
        _programDataManager = createCommentManager();
        _directoryManager = createDirectoryManager();

        // Initialise and inject manager for language
        _languageManager = createLanguageManager();
        _deviceProgramManager = DeviceProgramRegistry.createEmpty();
        
    }

    protected ProjectLanguages createLanguageManager() {
        return new ProjectLanguageManager(this);
    }

    protected DirectoryProvider createDirectoryManager(byte[] anotherDirectory) {
        return new DirectoryLayout(this, anotherDirectory);
    }

    protected DirectoryProvider createDirectoryManager() {
        return new DirectoryLayout(this);
    }

    protected Header createHeaderManager(byte[] anotherByteStream) {
        return new DefaultHeader(this, anotherByteStream);
    }

    protected Header createHeaderManager() {
        return new DefaultHeader(this);
    }

    protected HardwareConfigManager createHardwareModuleManager(byte[] bytestream,
            byte[] boolBytestream, byte[] indexList) {
        return new HardwareIOTable(this, bytestream, boolBytestream, indexList);
    }

    protected HardwareConfigManager createHardwareModuleManager() {
        return new HardwareIOTable(this);
    }

    protected ClockStreamManager createClockManager(byte[] byteStream) {
        return new TestPulseClocks(this, byteStream);
    }

    protected ClockStreamManager createClockManager() {
        return new TestPulseClocks(this);
    }

    public BlockWorkspace createBlockManager() {
        return new BlockManager(this);
    }

    protected BlockWorkspace createBlockManager(byte[] byteStream, byte[] cellMapByteStream,
            byte[] linkingStream, byte[] matStream) {
        return new BlockManager(this, byteStream, cellMapByteStream, linkingStream, matStream);
    }

    protected WorkspaceSettings createWorkspaceSizeManager(byte[] another) {
        return new DefaultWorkspaceSettings(this, another);
    }

    protected WorkspaceSettings createWorkspaceSizeManager() {
        return new DefaultWorkspaceSettings(this);
    }

    protected PasswordStore createPasswordManager(byte[] byteStream) {
        return new BytePasswordStore(this, byteStream);
    }

    protected PasswordStore createPasswordManager() {
        return new BytePasswordStore(this);
    }

    /**
     * Both page manager factories pass 20. Keep them equal so new and loaded projects start with
     * the same page setting.
     */
    protected PageManager createPageManager() {
        return new PageList(this, 20);
    }

    protected PageManager createPageManager(byte[] pageOne) {
        return new PageList(this, ByteStreamUtils.EMPTY_BYTES, pageOne, 20);
    }
    protected ProjectDataAccess  createCommentManager() {
        return new ProjectComments(this);
    }

    protected ProjectDataAccess createProgramDataManager(byte[] program) {
        return new ProjectComments(this,program);
    }

    protected FileFormatInfo createFileFormatManager(TableManager aTable, byte[] anotherByteStream) {
        BaseModule theBase = getBaseModuleForThisTableVersion();
        return theBase.createFileFormatManager(aTable, anotherByteStream, null, null);
    }

    protected FileFormatInfo createFileFormatManager() {
        BaseModule theBase = getBaseModuleForThisTableVersion();
        return theBase.createFileFormatManager(this);
    }

    protected CRCProvider createCRCManager(byte[] alreadyCRC, byte[] validated) {
        return new CRCManager(this, alreadyCRC, validated);
    }

    protected CRCProvider createCRCManager() {
        return new CRCManager(this);
    }

    /**
     * Copies file[myInt + 1] to file[myInt + size - 1] into _hwByteStream[1] to [size - 1]. Index
     * 0 of _hwByteStream is left as it was, and _hwByteStream must hold at least size bytes.
     */
    public void populateHardwarePositionByteStream(int myInt, int size, byte[] file) {
        for (int i = 1; i < size; i++) {
            _hwByteStream[i] = file[myInt + i];
        }
    }
    
}

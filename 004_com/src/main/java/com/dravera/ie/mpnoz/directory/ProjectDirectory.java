package com.dravera.ie.mpnoz.directory;

import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;

/**
 * Class to represent MPNOZ File Directory
 */
// Project directory
public class ProjectDirectory extends DirectoryBuilder
{
    
    //------------------------------------------------------------------------
    // Constants.
    //------------------------------------------------------------------------
        
    /** Serial UID */
    private final static long serialVersionUID = 6842558684523843795L;
        
    /**
     * The tool directory is 112 bytes. Its last two-byte slot starts at 110
     * (END_OF_FILE_INDEX_V8_0_0), and 110 + 2 = 112. A slot added past 110 means growing this size
     * as well.
     */
    public static final int TOOL_DIRECTORY_BYTESTREAM_SIZE_V8_0_0 = 112;
    /**
     * Despite the name, this is the byte position of the end-of-file slot inside the tool
     * directory, returned by getEndOfFileByteStreamOffset. The macro slots sit just below it at
     * 102, 104, 106 and 108.
     */
    public static final int END_OF_FILE_INDEX_V8_0_0 = 110;
        
    /**
     * Constructor containing project manager assistant
     * 
     * @param tmAssistant ProgramTableManager instance
     */
    public ProjectDirectory( ProgramTableManager tmAssistant )
    {
        super( tmAssistant );
    }

    /**
     * Constructor containing project manager assistant and directory
     * byte stream
     * 
     * @param tmAssistant ProgramTableManager instance
     * @param directoryByteStream directory byte stream
     */
    public ProjectDirectory( ProgramTableManager tmAssistant, byte[] directoryByteStream )
    {
        super( tmAssistant, directoryByteStream );
    }

    /**
     * Generates the complete NOZ project directory byte stream and sets the
     * corresponding offsets
     *
     * @param sizes integer array containing the ROM byte stream sizes
     * @return byte[][] mpnoz directory byte stream
     */
    @Override
    public byte[][] generateDirectoryByteStream( int[] sizes )
    {
        // Clear MPNOZ project directory byte stream
        clearDirectoryByteStream();

        // Get size of MPLogic directory byte stream
        int iOffset = getDirectoryByteStreamSize();

        // Header index
        int iIndex = getHeaderByteStreamIndex();
        // Set header byte stream offset
        setHeaderByteStreamOffset( iOffset );
        // Increment offset with previous header byte stream offset
        iOffset += sizes[iIndex];

        // Table index
        int iTableIndex = getTableByteStreamIndex();
        // Set table byte stream offset
        setTableByteStreamOffset( (sizes[iTableIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous table byte stream offset
        iOffset += sizes[iTableIndex];

        // Hardware index
        iIndex = getHardwareByteStreamIndex();
        // Set hardware byte stream offset
        setHardwareByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous hardware byte stream offset
        iOffset += sizes[iIndex];

        // Clock index
        iIndex = getClockByteStreamIndex();
        // Set clock byte stream offset
        setClockByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous clock byte stream offset
        iOffset += sizes[iIndex];

        // The configuration data is placed directly after the clock byte stream
        int iConfigOffset = iOffset;

        // Diagnostic module configuration data index
        iIndex = getDiagnosticModuleConfigurationDataIndex();
        // Increment offset with previous diagnostic module configuration data
        // byte stream offset
        iOffset += sizes[iIndex];

        // Base module configuration data index
        iIndex = getBaseModuleConfigurationDataIndex();
        // Increment offset with previous base module configuration data byte
        // stream offset
        iOffset += sizes[iIndex];

        // Increment offset with the expansion configuration data sizes
        iOffset += sizes[getExp1ConfigurationDataIndex()];
        // Offsets are absolute and start after the directory itself. With a 200-byte directory and
        // a 40-byte header, the header starts at 200 and a non-empty table at 240.
        iOffset += sizes[getExp2ConfigurationDataIndex()];
        iOffset += sizes[getExp3ConfigurationDataIndex()];
        iOffset += sizes[getExp4ConfigurationDataIndex()];
        iOffset += sizes[getExp5ConfigurationDataIndex()];
        iOffset += sizes[getExp6ConfigurationDataIndex()];
        iOffset += sizes[getExp7ConfigurationDataIndex()];
        // This first pass only reserves room for all ten configuration blocks, so iOffset is now
        // where the CRC section starts. Their own offsets are assigned afterwards from
        // iConfigOffset, in the same order as here. After the CRC comes the tool directory, whose
        // offset uses toolDirectoryByteStream.length rather than an entry of sizes.
        iOffset += sizes[getExp8ConfigurationDataIndex()];

        // CRCManager index
        iIndex = getCRCByteStreamIndex();
        // Set CRCManager byte stream offset
        setCRCByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous CRCManager byte stream offset
        iOffset += sizes[iIndex];

        // Diagnostic module configuration data index
        iIndex = getDiagnosticModuleConfigurationDataIndex();
        // Set diagnostic module configuration data offset
        setDiagnosticModuleConfigurationDataOffset( (sizes[iIndex] == 0) ? 0xFFFF : iConfigOffset );
        // Increment configuration offset with previous diagnostic module
        // configuration data byte stream offset
        iConfigOffset += sizes[iIndex];

        // Base module configuration data index
        iIndex = getBaseModuleConfigurationDataIndex();
        // Set base module configuration data byte stream offset
        setBaseModuleConfigurationDataOffset( (sizes[iIndex] == 0) ? 0xFFFF : iConfigOffset );
        // Increment configuration offset with previous base module
        // configuration data byte stream offset
        iConfigOffset += sizes[iIndex];

        // Expansion 1 configuration data index
        iIndex = getExp1ConfigurationDataIndex();
        // Configuration blocks mark an empty block with 0xFFFF, unlike the other sections, which
        // use 0. An empty block adds nothing, so the next block gets the same iConfigOffset.
        // Example: clock data ends at 1000, the diagnostic block is empty, the base block is 30
        // bytes, expansion 1 is 20 bytes and expansions 2 to 8 are empty. Diagnostic gets 0xFFFF,
        // base 1000, expansion 1 1030, expansions 2 to 8 0xFFFF, and the CRC starts at 1050.
        setExp1ConfigurationDataOffset( sizes[iIndex] == 0 ? 0xFFFF : iConfigOffset );
        iConfigOffset += sizes[iIndex];

        // Expansion 2 configuration data index
        iIndex = getExp2ConfigurationDataIndex();
        setExp2ConfigurationDataOffset( sizes[iIndex] == 0 ? 0xFFFF : iConfigOffset );
        iConfigOffset += sizes[iIndex];

        // Expansion 3 configuration data index
        iIndex = getExp3ConfigurationDataIndex();
        setExp3ConfigurationDataOffset( sizes[iIndex] == 0 ? 0xFFFF : iConfigOffset );
        iConfigOffset += sizes[iIndex];

        // Expansion 4 configuration data index
        iIndex = getExp4ConfigurationDataIndex();
        setExp4ConfigurationDataOffset( sizes[iIndex] == 0 ? 0xFFFF : iConfigOffset );
        iConfigOffset += sizes[iIndex];

        // Expansion 5 configuration data index
        iIndex = getExp5ConfigurationDataIndex();
        setExp5ConfigurationDataOffset( sizes[iIndex] == 0 ? 0xFFFF : iConfigOffset );
        iConfigOffset += sizes[iIndex];

        // Expansion 6 configuration data index
        iIndex = getExp6ConfigurationDataIndex();
        setExp6ConfigurationDataOffset( sizes[iIndex] == 0 ? 0xFFFF : iConfigOffset );
        iConfigOffset += sizes[iIndex];

        // Expansion 7 configuration data index
        iIndex = getExp7ConfigurationDataIndex();
        setExp7ConfigurationDataOffset( sizes[iIndex] == 0 ? 0xFFFF : iConfigOffset );
        iConfigOffset += sizes[iIndex];

        // Expansion 8 configuration data index
        iIndex = getExp8ConfigurationDataIndex();
        setExp8ConfigurationDataOffset( sizes[iIndex] == 0 ? 0xFFFF : iConfigOffset );
        iConfigOffset += sizes[iIndex];

        // Set tool directory byte stream offset
        setToolByteStreamOffset( (toolDirectoryByteStream.length == 0) ? 0 : iOffset );
        // Increment offset with tool directory byte stream offset
        iOffset += toolDirectoryByteStream.length;

        // Position index
        iIndex = getPositionByteStreamIndex();
        // Set position byte stream offset
        setPositionByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous position byte stream offset
        iOffset += sizes[iIndex];

        // Workspace size index
        iIndex = getWorkspaceByteStreamIndex();
        // Set workspace size byte stream offset
        setWorkspaceSizeByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous workspace size byte stream offset
        iOffset += sizes[iIndex];

        // Password index
        iIndex = getPasswordByteStreamIndex();
        // Set password byte stream offset
        setPasswordByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous password byte stream offset
        iOffset += sizes[iIndex];

        // Symbolic information index
        iIndex = getSymbolicByteStreamIndex();
        // Set symbolic information byte stream offset
        setSymbolicInfoByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous symbolic information byte stream
        // offset
        iOffset += sizes[iIndex];

        // IO user text index
        iIndex = getIOUserTextByteStreamIndex();
        // Set IO user text byte stream offset
        setIOUserTextByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous IO user text byte stream offset
        iOffset += sizes[iIndex];

        // Profibus IO text index
        iIndex = getProfibusIOTextByteStreamIndex();
        // Set profibus module outputs text byte stream offset
        setProfibusIOTextByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous profibus module outputs text byte
        // stream offset
        iOffset += sizes[iIndex];

        // Cascading IO text index
        iIndex = getCascadingIOTextByteStreamIndex();
        // Set cascading IO text byte stream offset
        setCascadingIOTextByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous cascading IO text byte stream offset
        iOffset += sizes[iIndex];

        // MC IO frame index
        iIndex = getMotionControlByteStreamIndex();
        // Set motion control IO frame offset
        setMotionControlByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with motion control IO frame offset
        iOffset += sizes[iIndex];

        // Cell user text index
        iIndex = getCellUserTextByteStreamIndex();
        // Set cell user comment byte stream offset
        setCellUserTextByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous cell user comment byte stream offset
        iOffset += sizes[iIndex];

        // Label index
        iIndex = getLabelByteStreamIndex();
        // Set label name byte stream offset
        setLabelByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous label name byte stream offset
        iOffset += sizes[iIndex];

        // Comment index
        iIndex = getCommentByteStreamIndex();
        // Set comment byte stream offset
        setCommentByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous comment byte stream offset
        iOffset += sizes[iIndex];

        // Page comment index
        iIndex = getPageCommentByteStreamIndex();
        // Set page comment byte stream offset
        setPageCommentByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous page comment byte stream offset
        iOffset += sizes[iIndex];

        // Project data index
        iIndex = getProjectDataByteStreamIndex();
        // Set project data byte stream offset
        setProjectDataByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous project data byte stream offset
        iOffset += sizes[iIndex];

        // Motion Control formula data index
        iIndex = getMotionControlFormulaDataByteStreamIndex();
        // Set the offset of the motion control formula data block.
        setMotionControlFormulaDataByteStreamOffset( sizes[iIndex] == 0 ? 0 : iOffset );
        // Increment offset with previous motion control formula data length
        iOffset += sizes[iIndex];

        // Hardware version index
        iIndex = getHarwareVersionByteStreamIndex();
        // Set Hardware version byte stream offset
        setHardwareVersionByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous Hardware version byte stream offset
        iOffset += sizes[iIndex];

        // File format index
        iIndex = getFileFormatByteStreamIndex();
        // Set file format byte stream offset
        setFileFormatByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous file format byte stream offset
        iOffset += sizes[iIndex];

        // PAGE Block index
        iIndex = getPageByteStreamIndex();
        // Set PAGE block byte stream offset
        setPageByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous PAGE block byte stream offset
        iOffset += sizes[iIndex];

        // Standard IO Block index
        iIndex = getStandardInputByteStreamIndex();
        // Set Standard I/0 block byte stream offset
        setStandardInputByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous Standard I/0 block byte stream offset
        iOffset += sizes[iIndex];

        // MC Camshaft formula data index
        iIndex = getMotionControlCamshaftFormulaByteStreamIndex();
        // Set the offset of the motion control camshaft formula data block.
        setMotionControlCamshaftFormulaByteStreamOffset( sizes[iIndex] == 0 ? 0 : iOffset );
        // Increment offset with previous motion control camshaft formula data length
        iOffset += sizes[iIndex];
        
        // Date last saved index
        iIndex = getDateLastSavedByteStreamIndex();
        // Set Date last saved byte stream offset
        setDateLastSavedByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous Date last saved byte stream offset
        iOffset += sizes[iIndex];

        // RLo byte stream index
        iIndex = getRLoByteStreamIndex();
        // Set RLo byte stream offset
        setRLoByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous RLo byte stream offset
        iOffset += sizes[iIndex];
                 
        // RLo User Text index
        iIndex = getRLoUserTextByteStreamIndex();
        // Set RLo user text byte stream offset
        setRLoUserTextByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous RLo user text byte stream offset
        iOffset += sizes[iIndex];
        
        // Version and build index
        iIndex = getVersionAndBuildByteStreamIndex();
        // Set Version byte stream offset
        setVersionAndBuildByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous Version byte stream offset
        iOffset += sizes[iIndex];
          
        // Read Protection index
        iIndex = getReadProtectionByteStreamIndex();
        // Set ReadProtectionByteStream byte stream offset
        setReadProtectionByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous ReadProtectionByteStream byte stream
        // offset
        iOffset += sizes[iIndex];

        // User defined blocks index
        iIndex = getUserDefinedBlocksByteStreamIndex();
        // Set user defined blocks offset
        setUserDefinedBlocksByteStreamOffset( ( sizes[ iIndex ] == 0 ) ? 0 : iOffset );
        // Increment offset with previous user defined blocks offset
        iOffset += sizes[ iIndex ];

        // Last saved build number index
        iIndex = getLastSavedBuildNumberIndex();
        // Set Version byte stream offset
        setLastSavedBuildNumberByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous Version byte stream offset
        iOffset += sizes[iIndex];
        
        // user defined blockname index
        iIndex = getUserDefinedBlockNameByteStreamIndex();
        // Set user defined block name byte stream offset
        setUserDefinedBlockNameByteStreamOffset( ( sizes[ iIndex ] == 0 ) ? 0 : iOffset );
        // Increment offset with previous user defined block name byte stream
        // offset
        iOffset += sizes[ iIndex ];

        // Choice table index
        iIndex = getChoiceTableByteStreamIndex();
        // Set Choice table byte stream offset
        setChoiceTableByteStreamOffset( ( sizes[ iIndex ] == 0 ) ? 0 : iOffset );
        // Increment offset with previous choice table byte stream offset
        iOffset += sizes[ iIndex ];

        // Diagnostic point block table index
        iIndex = getDiagnosticPointBlockTableByteStreamIndex();
        // Set Diagnostic point block table byte stream offset
        setDiagnosticPointBlockTableByteStreamOffset( ( sizes[ iIndex ] == 0 ) ? 0 : iOffset );
        // Increment offset with previous diagnostic point block table byte
        // stream offset
        iOffset += sizes[ iIndex ];

        // Diagnostic word text index
        iIndex = getDiagnosticWordByteStreamIndex();
        // Set Diagnostic word text byte stream offset
        setDiagnosticWordTextByteStreamOffset( ( sizes[ iIndex ] == 0 ) ? 0 : iOffset );
        // Increment offset with previous diagnostic word text byte
        // stream offset
        iOffset += sizes[ iIndex ];
        
        // Diagnostic point block data byte stream index
        iIndex = getDiagnosticPointDataByteStreamIndex();
        // Diagnostic point data byte stream offset
        setDiagnosticPointDataByteStreamOffset( ( sizes[ iIndex ] == 0 ) ? 0 : iOffset );
        // Increment offset with previous diagnostic point data byte stream
        // offset
        iOffset += sizes[ iIndex ];

        // Diagnostic point block position byte stream index
        iIndex = getDiagnosticPointBlockPositionByteStreamIndex();
        // Diagnostic point block position byte stream offset
        setDiagnosticPointBlockPositionByteStreamOffset( ( sizes[ iIndex ] == 0 )
                ? 0
                : iOffset );
        // Increment offset with previous diagnostic point position byte
        // stream offset
        iOffset += sizes[ iIndex ];

        // Scope index allocation table
        iIndex = getScopeByteStreamIndex();
        // Scope byte stream offset
        setScopeByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous scope byte stream offset
        iOffset += sizes[iIndex];

        // Responsibility index allocation table
        iIndex = getResponsibilityByteStreamIndex();
        // Responsibility byte stream offset
        setResponsibilityByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous Responsibility stream offset
        iOffset += sizes[iIndex];

        // Priority index allocation table
        iIndex = getPriorityByteStreamIndex();
        // Priority byte stream offset
        setPriorityByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous Priority byte stream offset
        iOffset += sizes[iIndex];

        // Block instance block
        iIndex = getBlockInstanceByteStreamIndex();
        // Block instance byte stream offset
        setBlockInstanceByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous block instance byte stream offset
        iOffset += sizes[iIndex];

        // Location description index allocation table
        iIndex = getHardwareModuleLocationDescriptionByteStreamIndex();
        // Location description byte stream offset
        setHardwareModuleLocationDescriptionByteStreamOffset( (sizes[iIndex] == 0)
                ? 0
                : iOffset );
        // Increment offset with previous Location description stream offset
        iOffset += sizes[iIndex];

        // Language block
        iIndex = getLanguageByteStreamIndex();
        // Language byte stream offset
        setLanguageByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous language byte stream offset
        iOffset += sizes[iIndex];

        // Speed monitor location description
        iIndex = getSpeedMonitorLocationDescriptionByteStreamIndex();
        // Speed monitor location description byte stream offset
        setSpeedMonitorLocationDescriptionByteStreamOffset( (sizes[iIndex] == 0)
                ? 0
                : iOffset );
        // Increment offset with previous speed monitor location description
        // stream offset
        iOffset += sizes[iIndex];
        
        // PVIS Block
        iIndex = getPVISByteStreamIndex();
        // PVIS byte stream offset
        setPVISByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous PVIS byte stream offset
        iOffset += sizes[iIndex];

        // Analog limit value ranges and analog scaled input
        iIndex = getAnalogLimitValueMonitoringByteStreamIndex();
        // Analog limit value ranges and analog scaled input offset
        setAnalogLimitValueMonitoringByteStreamOffset( (sizes[iIndex] == 0)
                ? 0
                : iOffset );
        // Increment offset with previous analog limit value ranges and analog
        // scaled input offset
        iOffset += sizes[iIndex];
        
        // Analog output signal comments
        iIndex = getAnalogOutputSignalsCommentsByteStreamIndex();
        // Analog output signal comments offset
        setAnalogOutputSignalsCommentsByteStreamOffset( (sizes[iIndex] == 0)
                ? 0
                : iOffset );
        // Increment offset with previous analog output signal comments offset
        iOffset += sizes[iIndex];
        
        // Analog range monitoring comments
        iIndex = getAnalogRangeMonitoringCommentsByteStreamIndex();
        // Analog range monitoring comments offset
        setAnalogRangeMonitoringCommentsByteStreamOffset( (sizes[iIndex] == 0)
                ? 0
                : iOffset );
        // Increment offset with previous analog range monitoring comments
        // offset
        iOffset += sizes[iIndex];
        
        // Equipment ID table for peripheral modules.
        iIndex = getEquipmentIdsForPeripheralModulesByteStreamIndex();
        // As with the other sections, an empty one gets offset 0 and leaves iOffset unchanged, so
        // the next non-empty section takes the same start.
        setEquipmentIdsForPeripheralModulesByteStreamOffset( ( sizes[ iIndex ] == 0 )
                ? 0
                : iOffset );
        // Increment offset
        iOffset += sizes[ iIndex ];
        
        // Location descriptions for peripheral modules.
        iIndex = getLocationDescriptionsForPeripheralModulesByteStreamIndex();
        setLocationDescriptionsForPeripheralModulesByteStreamOffset( ( sizes[ iIndex ] == 0 )
                ? 0
                : iOffset );
        // Increment offset
        iOffset += sizes[ iIndex ];
        
        // Power Supply
        iIndex = getPowerSupplyByteStreamIndex();
        // Power Supply byte stream offset
        setPowerSupplyByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous PowerSupply byte stream offset
        iOffset += sizes[iIndex];
        
        // Extended virtual IO s
        iIndex = getExtendedVirtualIOsByteStreamIndex();
        // offset of extended virtual IOs
        setExtendedVirtualIOsByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset of extended virtual IO s
        iOffset += sizes[iIndex];
                
        // User messages
        iIndex = getUserMessagesByteStreamIndex();
        // User messages offset
        setUserMessagesByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset
        iOffset += sizes[iIndex];
                
        // Integrated Link equipment id
        iIndex = getIntegeratedLinkEquipmentIdByteStreamIndex();
        // Integrated Link equipment id  offset
        setintegratedLinkEquipIdByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment Integrated Link equipment id offset
        iOffset += sizes[iIndex];
        
        // Integrated Link location description
        iIndex = getintegratedLinkLocationDescByteStreamIndex();
        // This size comes from the fixed stream passed in getDirectoryByteStream. When that has no
        // bytes, this offset is 0 and iOffset does not move.
        setIntegeratedLinkLocDescByteStreamOffset( ( sizes[ iIndex ] == 0 ) ? 0 : iOffset );
        iOffset += sizes[ iIndex ];
                
        // Macro connector block
        iIndex = getMacroConnectorBlockByteStreamIndex();         
        // The four macro setters are defined in this class and write into the tool directory slots
        // at 102, 104, 106 and 108.
        setMacroConnectorBlockByteStreamOffset( ( sizes[ iIndex ] == 0 ) ? 0 : iOffset );
        iOffset += sizes[ iIndex ];
        
        // Macro diag bit block
        iIndex = getMacroDiagBitBlockByteStreamIndex();           
        setMacroDiagBitBlockByteStreamOffset( ( sizes[ iIndex ] == 0 ) ? 0 : iOffset );
        iOffset += sizes[ iIndex ];
                
        // Macro properties data
        iIndex = getMacroPropertiesDataByteStreamIndex();
        setMacroPropertiesDataByteStreamOffset( ( sizes[ iIndex ] == 0 ) ? 0 : iOffset );
        iOffset += sizes[ iIndex ];

        // Macro real block positions
        iIndex = getMacroRealBlockPositionByteStreamIndex();       
        // Macro real block positions are the last section before end of file. Any section inserted
        // here shifts the end-of-file offset by its size.
        setMacroRealBlockPositionByteStreamOffset( ( sizes[ iIndex ] == 0 ) ? 0 : iOffset );
        iOffset += sizes[ iIndex ];
       
        // End of file index
        iIndex = getEndOfFileByteStreamIndex();
        // Set end of file byte stream offset
        setEndOfFileByteStreamOffset( (sizes[iIndex] == 0) ? 0 : iOffset );
        // Increment offset with previous end of file byte stream offset
        iOffset += sizes[iIndex];
        
        // Returns the two arrays this object holds, not copies.
        return new byte[][]{ directoryByteStream, toolDirectoryByteStream };
    }
    
    // Calculates the macro connector block byte stream index
    protected int getMacroConnectorBlockByteStreamIndex()
    {
        // This is position 66 of the sizes array built in getDirectoryByteStream. The macro
        // entries 66 to 69 and end of file 70 are its last five entries, so that array must hold
        // at least 71 lengths in that order.
        return 66;
    }
    
    // Calculates the macro diag bit block byte stream index
    protected int getMacroDiagBitBlockByteStreamIndex()
    {
        // Must match the position of macroDiagBitBlockByteStream.length (67) in the sizes array.
        return 67;
    }
    
    // Calculates the macro properties data byte stream index
    protected int getMacroPropertiesDataByteStreamIndex()
    {
        // Must match the position of macroPropertiesDataByteStream.length (68) in the sizes array.
        return 68;
    }
    
    // Calculates the macro real block position byte stream index
    protected int getMacroRealBlockPositionByteStreamIndex()
    {
        // Must match the position of macroRealBlockPositionByteStream.length (69) in the sizes
        // array.
        return 69;
    }
    
    // Calculates the end of file byte stream index
    @Override
    protected int getEndOfFileByteStreamIndex()
    {
        // End of file is the last entry of the sizes array. Inserting a section before it moves
        // this to 71, and the array grows with it.
        return 70;
    }   

    // Sets the macro connector block byte stream offset
    protected void setMacroConnectorBlockByteStreamOffset( int iOffset )
    {
        // Calculate tool directory index
        int iIndex = getMacroConnectorBlockByteStreamOffset();
        // Writes the offset into the two tool directory bytes iIndex and iIndex + 1, so
        // neighbouring slots are two bytes apart.
        setToolOffset( iOffset, iIndex, iIndex + 1 );
    }
    
    /**
     * Computes the macro connector block offset in the tool directory byte stream.
     * 
     * @return macro connector block offset
     * 
     */
    public int getMacroConnectorBlockByteStreamOffset()
    {
        // This is a byte position in the tool directory, not an index into the sizes array (that
        // is 66). Slots are two bytes wide, so the next one starts at 104.
        return 102;
    }

    // Sets the macro diag bit block byte stream offset
    protected void setMacroDiagBitBlockByteStreamOffset( int iOffset )
    {
        // Calculate tool directory index
        int iIndex = getMacroDiagBitBlockByteStreamOffset();
        // Same two-byte slot scheme, at 104 and 105.
        setToolOffset( iOffset, iIndex, iIndex + 1 );
    }

    
    /**
     * Computes the macro diag bit block offset in the tool directory byte stream.
     * 
     * @return macro diag bit block offset
     * 
     */
    public int getMacroDiagBitBlockByteStreamOffset()
    {
        // Two bytes after the connector slot at 102.
        return 104;
    }

    // Sets the macro properties data byte stream offset
    protected void setMacroPropertiesDataByteStreamOffset( int iOffset )
    {
        // Calculate tool directory index
        int iIndex = getMacroPropertiesDataByteStreamOffset();
        // Same two-byte slot scheme, at 106 and 107.
        setToolOffset( iOffset, iIndex, iIndex + 1 );
    }

   
    /**
     * Computes the macro properties data offset in the tool directory byte stream.
     * 
     * @return macro properties data offset
     * 
     */
    public int getMacroPropertiesDataByteStreamOffset()
    {
        // Two bytes after the diag bit slot at 104.
        return 106;
    }

    // Sets the macro real block position byte stream offset
    protected void setMacroRealBlockPositionByteStreamOffset( int iOffset )
    {
        // Calculate tool directory index
        int iIndex = getMacroRealBlockPositionByteStreamOffset();
        // Same two-byte slot scheme, at 108 and 109.
        setToolOffset( iOffset, iIndex, iIndex + 1 );
    }

    
    /**
     * Computes the macro real block position offset in the tool directory byte stream.
     * 
     * @return macro real block position offset
     * 
     */
    public int getMacroRealBlockPositionByteStreamOffset()
    {
        // The last macro slot; end of file follows directly at 110.
        return 108;
    }

    /**
     * Computes the end of file byte stream offset in the tool directory byte stream.
     * 
     * @return end of file byte stream offset
     * 
     */
    @Override
    public int getEndOfFileByteStreamOffset()
    {
        // A two-byte slot at 110 and 111, the last bytes of the 112-byte tool directory.
        return END_OF_FILE_INDEX_V8_0_0;
    }
    /**
     * Calculates the MPLogic project tool directory byte stream size
     * 
     * @return MPLogic tool directory byte stream size
     */
    @Override
    public int getToolDirectoryByteStreamSize()
    {
        return TOOL_DIRECTORY_BYTESTREAM_SIZE_V8_0_0;
    }

    /**
     * Gets the byte stream of the directory
     * 
     * @param bDownload
     *            for Download
     * @return byte[] :MPNOZ directory byte stream
     */
    @Override
    public byte[] getDirectoryByteStream( boolean bDownload )
    {
        // Every stream below is built only to take its length, and the bytes are not kept. Each
        // must be non-null, since reading length from null throws NullPointerException.
        ProgramTableManager manager = getTableManager();

        Header hmanager = manager.getHeaderManager();

        BlockWorkspace nozhardware = manager.getBlockManager();
        HardwareConfigManager hm = manager.getHardwareModuleManager();
        ClockStreamManager cmanager = manager.getClockManager();

        byte[] headerByteStream = hmanager.getHeaderByteStream();
        byte[] nozhardwarebytestream = nozhardware.getBlockByteStream();
        // bDownload picks which hardware stream is measured. Its length shifts every offset after
        // the hardware section.
        byte[] hardwareByteStream = bDownload ? hm.getHardwareByteStreamForDownload()
                : hm.getHardwareByteStream();
     
        byte[] cmanagerByteStream = cmanager.getClockByteStream();
        byte[] baseModule = null;
        byte[] ex1 = null;
        byte[] ex2 = null;
        byte[] ex3 = null;
        byte[] ex4 = null;
        byte[] ex5 = null;
        byte[] ex6 = null;
        byte[] ex7 = null;
        byte[] ex8 = null;
        // Its length is the fifth entry of the sizes array, just after the clock stream.
        byte[] diagnostic = hm.getSafeFieldbusModuleConfigDataByteStream();
        baseModule = hm.getBaseModuleConfigurationDataByteStream();

        // Expansion numbers 0 to 7 fill ex1 to ex8. Their lengths follow baseModule in the sizes
        // array, in the same order as the Exp1 to Exp8 offsets.
        ex1 = hm.getRHSExpConfigurationDataBS((byte) 0, true);
        ex2 = hm.getRHSExpConfigurationDataBS( (byte)1, true);
        ex3 = hm.getRHSExpConfigurationDataBS((byte)2, true);
        ex4 = hm.getRHSExpConfigurationDataBS((byte)3, true);
        ex5 = hm.getRHSExpConfigurationDataBS((byte)4, true);
        ex6 = hm.getRHSExpConfigurationDataBS((byte)5, true);
        ex7 = hm.getRHSExpConfigurationDataBS((byte)6, true);
        ex8 = hm.getRHSExpConfigurationDataBS((byte)7, true);

        byte[] crcByteStream = getTableManager().getCRCManager().getCRCByteStream();
        byte[] positionByteStream = nozhardware.getPositionByteStream();
        byte[] workspaceSizeByteStream = getTableManager().getWorkspaceSizeManager().getWorkspaceSizeByteStream();
        byte[] passwordByteStream = getTableManager().getPasswordManager().getPasswordByteStream();
        byte[] symbolicInfoByteStream = hm.getSymbolicInformationByteStream();
        byte[] ioUserTextByteStream = hm.getIOUserTextByteStream();
        byte[] profibusOutputTextByteStream = hm.getFieldbusModuleOutputsTextBS();

        // get Cascading IO Text
        byte[] cascadingIOTextByteStream = hm.getCascadingIOTextByteStream();

        byte[] mcioManager = nozhardware.getMotionControlIOByteStream();


        byte[] cellUserCommentByteStream = nozhardware.getCellUserTextByteStream();

        byte[] labelnameByteStream = nozhardware.getLabelByteStream();
        // Comment data and program data (792) both come from the program data manager but are
        // separate entries of the sizes array.
        byte[] userProjectCommentByteStream =  getTableManager().getProgramDataManager().getCommentByteStream();
        byte[] pageCommentByteStream = getTableManager().getPageManager().getPageCommentByteStream();
        
        byte[] programDataByteStream = getTableManager().getProgramDataManager().getProgramDataByteStream();
                
        // Motion control formula
        byte[] mcFormulaData = nozhardware.getMotionControlFormulaByteStream();
        
        // Hardware Version
        byte[] hardwareVersionByteStream = hm.getHardwareVersionByteStream();

        // File format
        byte[] fileFormatByteStream = getTableManager().getFileFormatManager().getFileFormatByteStream();

        // Page
        byte[] pageByteStream = getTableManager().getPageByteStream();

        byte[] standardInputByteStream = nozhardware.getStandardInputByteStream();
        
        byte[] mcCamshafFormulaData = nozhardware.getMotionControlCamshaftFormulaByteStream();

        byte[] dateLastSaved = hmanager.getDateLastSavedByteStream();

        byte[] rloStream = nozhardware.getRLoByteStream();
        byte[] rloUserTextStream = nozhardware.getRLoUserTextByteStream();
             
        // This is the first-saved version and build. The last-saved one (823) is a separate entry
        // three places later in the sizes array.
        byte[] versionNumberByteStream = getTableManager().getFirstSavedVersionAndBuildByteStream();
        
        // Read Protection Datastream
        byte[] readProtectionByteStream = getTableManager().getReadProtectionByteStream();

        // User defined blocks
        byte[] userDefinedBlocksByteStream = getTableManager().getUserDefinedBlocksByteStream();

        byte[] erModifyVesionNumberByteStream = getTableManager().getLastSavedVersionAndBuildByteStream();
        
        byte[] userDefinedBlockNameByteStream = getTableManager().getUserDefinedBlockNameByteStream();
        
        // Choice table
        byte[] choiceTableByteStream = getTableManager().getChoiceTableByteStream(true);

        // Diagnostic point block table
        byte[] safetyLogicdiagPointBlockTableByteStream = getTableManager().getDiagnosticPointBlockTableByteStream();

        // Diagnostic word text table
        byte[] diagnosticWordTextByteStream = getTableManager().getDiagnosticWordTextByteStream(true);

        // Diagnostic point data table
        byte[] diagnosticPointDataByteStream = getTableManager()
                .getDiagnosticPointDataByteStream();

        // Diagnostic point position table
        byte[] diagnosticPointPositionByteStream = getTableManager()
                .getDiagnosticPointPositionByteStream();

        // Scope
        byte[] scopeByteStream = ScopeFactory.instance().getGlobalByteStream( mpnozTableManager
                .getTextConverter(), true );

        byte[] responsibilityByteStream = ResponsibilityFactory.instance()
                .getGlobalByteStream( mpnozTableManager.getTextConverter(), true );

        byte[] priorityByteStream = PrioFactory.instance().getGlobalByteStream(
                mpnozTableManager.getTextConverter(), true );

        byte[] blockInstanceByteStream = getTableManager().getBlockInstanceByteStream();

        byte[] locationDescriptionByteStream = hm.getLocationDescriptionByteStream();
        byte[] languageByteStream = getTableManager().getLanguageByteStream();
        byte[] speedMonitorLocationDescriptionByteStream = nozhardware.getSpeedMonitorLocationDescriptionByteStream();
        // Taken from DiagnosticRegistryAccess rather than the table manager. Its length is entry
        // 54 of the sizes array.
        byte[] diagnosticRegistryHeader = DiagnosticRegistryAccess.getHeaderBytes();
        byte[] nozScaledAnalogInfoByteStream = nozhardware.getAnalogScaledInfoByteStream();
        byte[] analogOutputSignalsCommentsByteStream = nozhardware.getAnalogOutputSignalsCommentsByteStream();
        byte[] analogRangeMonitoringCommentsByteStream = nozhardware.getAnalogRangeMonitoringCommentsByteStream();
        byte[] equipmentIdTable = hm.getEquipmentIdsByteStreamForPeripheralModules();
        byte[] locationDescriptionTable = hm.getLocationDescriptionsByteStreamForPeripheralModules();
        byte[] powerSupplyByteStream = nozhardware.getPowerSupplyByteStream();
        byte[] nonSafeFieldbusIo = hm.getNonSafeFieldbusIOByteStreamForHardware();
        byte[] userMessagesByteStream = nozhardware.getUserMessagesByteStream();
        // A new sub table is built from the manager on every call, just to obtain its length.
        byte[] intergrateLinkEquipID = new IntegratedLinkEquipIdSubTable( manager ).generateOverallSubTableBS();
        // A fixed stream instead of generated data. Its length is entry 65, and a zero length
        // gives the integrated link location description offset 0.
        byte[] intergratedLinkLocDesc = ByteStreamUtils.EMPTY_BYTES;
        
        //Macros Data
        byte[] macroConnectorBlockByteStream =  nozhardware.generateMacroConnectorBlockByteStream();
        byte[] macroDiagBitBlockByteStream =  nozhardware.generateMacroDiagBitBlockByteStream();        
        byte[] macroPropertiesDataByteStream =  nozhardware.generateMacroPropertiesDataByteStream();
        byte[] macroRealBlockPositionByteStream =  nozhardware.generateMacroRealBlockPositionByteStream();
        
        // end of file
        byte[] eof = getTableManager().getEndOfFileByteStream();
        // Its length sits at entry 58, between the analog range monitoring comments and the
        // equipment ID table, not at the end next to eof.
        byte[] extraInformation = getTableManager().getExtraInformationBytestream();
        
        // The order of lengths is the contract with the index getters: entry i must be the stream
        // whose index getter returns i. Moving or inserting one entry shifts every later offset.
        // Only element 0, the main directory, is returned; element 1, the tool directory, is
        // dropped here.
        return generateDirectoryByteStream( new int[] { headerByteStream.length, nozhardwarebytestream.length,
                hardwareByteStream.length, cmanagerByteStream.length, diagnostic.length, baseModule.length, ex1.length,
                ex2.length, ex3.length, ex4.length, ex5.length, ex6.length, ex7.length, ex8.length,
                crcByteStream.length, positionByteStream.length, workspaceSizeByteStream.length,
                passwordByteStream.length, symbolicInfoByteStream.length, ioUserTextByteStream.length,
                profibusOutputTextByteStream.length, cascadingIOTextByteStream.length, mcioManager.length, cellUserCommentByteStream.length, labelnameByteStream.length,
                userProjectCommentByteStream.length, pageCommentByteStream.length, programDataByteStream.length, 
                mcFormulaData.length, hardwareVersionByteStream.length, fileFormatByteStream.length,
                pageByteStream.length, standardInputByteStream.length, mcCamshafFormulaData.length, dateLastSaved.length,
                rloStream.length, rloUserTextStream.length, versionNumberByteStream.length, readProtectionByteStream.length, userDefinedBlocksByteStream.length, erModifyVesionNumberByteStream.length, userDefinedBlockNameByteStream.length, 
                choiceTableByteStream.length,safetyLogicdiagPointBlockTableByteStream.length,diagnosticWordTextByteStream.length,
                diagnosticPointDataByteStream.length,diagnosticPointPositionByteStream.length,scopeByteStream.length,
                responsibilityByteStream.length,priorityByteStream.length, blockInstanceByteStream.length, locationDescriptionByteStream.length, 
                languageByteStream.length, speedMonitorLocationDescriptionByteStream.length,
                diagnosticRegistryHeader.length, nozScaledAnalogInfoByteStream.length, analogOutputSignalsCommentsByteStream.length,
                analogRangeMonitoringCommentsByteStream.length, extraInformation.length, 
                equipmentIdTable.length, locationDescriptionTable.length, powerSupplyByteStream.length, nonSafeFieldbusIo.length, 
                userMessagesByteStream.length, intergrateLinkEquipID.length, intergratedLinkLocDesc.length,
                macroConnectorBlockByteStream.length, macroDiagBitBlockByteStream.length, macroPropertiesDataByteStream.length,
                macroRealBlockPositionByteStream.length, eof.length } )[0];
    }

}

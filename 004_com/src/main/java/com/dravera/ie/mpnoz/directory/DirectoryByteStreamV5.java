/*
 * Lays out a version-5 program file: from the byte length of each section it works out where each
 * section starts and records those start positions. getDirectoryByteStream asks the table
 * manager's sub-managers for every section, puts their lengths into one size array ordered by the
 * index getters, and passes that array to generateDirectoryByteStream. That method walks the
 * sections in file order with a running offset and hands each start to a setter. The setters
 * declared here write into pairs of adjacent positions of the tool directory; the offset getters
 * give those positions, from 54 up to 80. The directory and tool directory arrays are inherited
 * state: the setters fill them, and generateDirectoryByteStream returns them.
 */
package com.dravera.ie.mpnoz.directory;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;

/**
 * Directory ByteStream for tables V5
 */
public class DirectoryByteStreamV5
    extends DirectoryStreamV420
{
	/**
	 * Deserialization of a stored instance succeeds only when this value matches the one it was
	 * written with; the class is serializable through its superclass.
	 */
	private static final long serialVersionUID = -3149753107154125135L;

	/**
	 * Byte length of the version-5 tool directory, reported by getToolDirectoryByteStreamSize; it
	 * equals END_OF_FILE_INDEX_V5_0_0 plus 2, so the end-of-file pair at 80 and 81 is the last one
	 * that fits.
	 */
	public static final int TOOL_DIRECTORY_BYTESTREAM_SIZE_V5_0_0 = 82;

    /**
     * Position of the end-of-file pair in the tool directory; getEndOfFileByteStreamOffset returns
     * it unchanged, and it directly follows the PVIS pair at OVERFLOW_INDEX_V5_0_0 + 22 = 78.
     */
    public static final int                         END_OF_FILE_INDEX_V5_0_0                            = 80;

    /**
     * Base position for the tool directory slots of the sections added here: the choice table sits
     * 2 below it at 54, the diagnostic point block table at 56 itself, and each later section 2
     * higher, up to PVIS at 78.
     */
    public static final int                         OVERFLOW_INDEX_V5_0_0                               = 56;


    /**
     * Passes the table manager to the superclass; getDirectoryByteStream later pulls every
     * section's bytes from the manager returned by getTableManager.
     */
    public DirectoryByteStreamV5(final ProgramTableManager mpnozTableManager)
    {
        super(mpnozTableManager);
    }

    /**
     * Same as the one-argument form, but also hands an existing directory byte array to the
     * superclass.
     */
    public DirectoryByteStreamV5(final ProgramTableManager mpnozTableManager,
                                  final byte[] directoryByteStream)
    {
        super(mpnozTableManager, directoryByteStream);
    }

    /**
     * Computes the start of each section from sizeOfByteStreamArray, which must be indexed by the
     * index getters and hold at least 56 entries because index 55 is read. Each start is written
     * through its setter. Sections lie back to back in the order of the blocks below, so moving a
     * block shifts every later start. An empty section gets offset 0, except the header, which
     * always gets its position, and configuration data, which gets 65535. Returns the directory
     * and tool directory arrays, in that order.
     */
    @Override
	public byte [][] generateDirectoryByteStream(int[] sizeOfByteStreamArray)
    {
	    // Called before any setter writes an offset, so every setter below writes into the state
	    // this call leaves.
	    clearDirectoryByteStream();

        // Running offset: at each step, the file position where the next section would start,
        // counted from the beginning of the file.
        int byteStreamOffset = 0;

        // set the first byte stream offset;
        byteStreamOffset += getDirectoryByteStreamSize();
        // The header follows the main directory directly and, unlike the later sections, gets its
        // position even when its size is 0.
        setHeaderByteStreamOffset(byteStreamOffset);

        // we reached the header byte stream, move to next offset
        byteStreamOffset += sizeOfByteStreamArray[getHeaderByteStreamIndex()];

        // From here each section repeats one pattern: look up its index, write 0 if its size is 0
        // or else the running offset, then add its size. Example: with the running offset at 140,
        // a table of 0 bytes gets 0 and the offset stays 140; a hardware section of 30 bytes then
        // gets 140 and moves the offset to 170.
        int byteStreamIndex = getTableByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setTableByteStreamOffset(0);
        }
        else
        {
            setTableByteStreamOffset(byteStreamOffset);
        }

        // Adding the size even when it is 0 changes nothing, so an empty section leaves no gap
        // before the next one.
        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        // The size read here is the hardware length that getDirectoryByteStream chose, taken from
        // either the download or the normal hardware stream.
        byteStreamIndex = getHardwareByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setHardwareByteStreamOffset(0);
        }
        else
        {
            setHardwareByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getClockByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setClockByteStreamOffset(0);
        }
        else
        {
            setClockByteStreamOffset(byteStreamOffset);
        }

        // After the clock section the running offset marks where the configuration data begins,
        // which is why its value is kept before advancing.
        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        // the configuration data follows the clock byte stream, the CRC follows the configuration data
        int configurationDataOffset = byteStreamOffset;

        // The running offset jumps over the combined length of all ten configuration sections at
        // once so the CRC can be placed now; their individual starts are assigned afterwards from
        // configurationDataOffset, which still holds the starting point.
        byteStreamOffset += sizeOfByteStreamArray[getDiagnosticModuleConfigurationDataIndex()]
                            + sizeOfByteStreamArray[getBaseModuleConfigurationDataIndex()]
                            + sizeOfByteStreamArray[getExp1ConfigurationDataIndex()]
                            + sizeOfByteStreamArray[getExp2ConfigurationDataIndex()]
                            + sizeOfByteStreamArray[getExp3ConfigurationDataIndex()]
                            + sizeOfByteStreamArray[getExp4ConfigurationDataIndex()]
                            + sizeOfByteStreamArray[getExp5ConfigurationDataIndex()]
                            + sizeOfByteStreamArray[getExp6ConfigurationDataIndex()]
                            + sizeOfByteStreamArray[getExp7ConfigurationDataIndex()]
                            + sizeOfByteStreamArray[getExp8ConfigurationDataIndex()];

        byteStreamIndex = getCRCByteStreamIndex();

        // Example: if the clock section ends at 200 and the diagnostic, base and Exp1
        // configuration sizes are 10, 0 and 20 with the rest 0, the running offset is 230 here, so
        // a non-empty CRC starts at 230.
        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setCRCByteStreamOffset(0);
        }
        else
        {
            setCRCByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        // missing configuration data is marked with 65535
        byteStreamIndex = getDiagnosticModuleConfigurationDataIndex();

        // Configuration starts come from the second counter, configurationDataOffset, not from the
        // running offset, which has already moved past these sections to the CRC and beyond.
        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setDiagnosticModuleConfigurationDataOffset(65535);
        }
        else
        {
            setDiagnosticModuleConfigurationDataOffset(configurationDataOffset);
        }

        // Advancing by 0 for a missing section puts the next present section directly after the
        // previous present one.
        configurationDataOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getBaseModuleConfigurationDataIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setBaseModuleConfigurationDataOffset(65535);
        }
        else
        {
            setBaseModuleConfigurationDataOffset(configurationDataOffset);
        }

        configurationDataOffset += sizeOfByteStreamArray[byteStreamIndex];

        // Continuing the example: the diagnostic module data got 200 and the base module 65535,
        // and the counter moved only by 10, so Exp1 starts at 210.
        byteStreamIndex = getExp1ConfigurationDataIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setExp1ConfigurationDataOffset(65535);
        }
        else
        {
            setExp1ConfigurationDataOffset(configurationDataOffset);
        }

        configurationDataOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getExp2ConfigurationDataIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setExp2ConfigurationDataOffset(65535);
        }
        else
        {
            setExp2ConfigurationDataOffset(configurationDataOffset);
        }

        configurationDataOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getExp3ConfigurationDataIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setExp3ConfigurationDataOffset(65535);
        }
        else
        {
            setExp3ConfigurationDataOffset(configurationDataOffset);
        }

        configurationDataOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getExp4ConfigurationDataIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setExp4ConfigurationDataOffset(65535);
        }
        else
        {
            setExp4ConfigurationDataOffset(configurationDataOffset);
        }

        configurationDataOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getExp5ConfigurationDataIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setExp5ConfigurationDataOffset(65535);
        }
        else
        {
            setExp5ConfigurationDataOffset(configurationDataOffset);
        }

        configurationDataOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getExp6ConfigurationDataIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setExp6ConfigurationDataOffset(65535);
        }
        else
        {
            setExp6ConfigurationDataOffset(configurationDataOffset);
        }

        configurationDataOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getExp7ConfigurationDataIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setExp7ConfigurationDataOffset(65535);
        }
        else
        {
            setExp7ConfigurationDataOffset(configurationDataOffset);
        }

        configurationDataOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getExp8ConfigurationDataIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setExp8ConfigurationDataOffset(65535);
        }
        else
        {
            setExp8ConfigurationDataOffset(configurationDataOffset);
        }

        // After Exp8 this counter equals the CRC start computed above, because both added the same
        // ten sizes to the same starting value.
        configurationDataOffset += sizeOfByteStreamArray[byteStreamIndex];

        // The tool directory has no entry in the size array; its length comes from the inherited
        // toolDirectoryByteStream array, and it is placed right after the CRC.
        if(toolDirectoryByteStream.length == 0)
        {
            setToolByteStreamOffset(0);
        }
        else
        {
            setToolByteStreamOffset(byteStreamOffset);
        }

        // The tool directory occupies file space like any other section, so everything after it
        // moves by its length, e.g. by 82 bytes when it has the length
        // getToolDirectoryByteStreamSize reports.
        byteStreamOffset += toolDirectoryByteStream.length;

        // From the position section on, the same 0-or-running-offset pattern continues in file
        // order down to the end of file.
        byteStreamIndex = getPositionByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setPositionByteStreamOffset(0);
        }
        else
        {
            setPositionByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getWorkspaceByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setWorkspaceSizeByteStreamOffset(0);
        }
        else
        {
            setWorkspaceSizeByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getPasswordByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setPasswordByteStreamOffset(0);
        }
        else
        {
            setPasswordByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getSymbolicByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setSymbolicInfoByteStreamOffset(0);
        }
        else
        {
            setSymbolicInfoByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getIOUserTextByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setIOUserTextByteStreamOffset(0);
        }
        else
        {
            setIOUserTextByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getProfibusIOTextByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setProfibusIOTextByteStreamOffset(0);
        }
        else
        {
            setProfibusIOTextByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getCascadingIOTextByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setCascadingIOTextByteStreamOffset(0);
        }
        else
        {
            setCascadingIOTextByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getMotionControlByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setMotionControlByteStreamOffset(0);
        }
        else
        {
            setMotionControlByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getCellUserTextByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setCellUserTextByteStreamOffset(0);
        }
        else
        {
            setCellUserTextByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getLabelByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setLabelByteStreamOffset(0);
        }
        else
        {
            setLabelByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getCommentByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setCommentByteStreamOffset(0);
        }
        else
        {
            setCommentByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getPageCommentByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setPageCommentByteStreamOffset(0);
        }
        else
        {
            setPageCommentByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getProjectDataByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setProjectDataByteStreamOffset(0);
        }
        else
        {
            setProjectDataByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getMotionControlFormulaDataByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setMotionControlFormulaDataByteStreamOffset(0);
        }
        else
        {
            setMotionControlFormulaDataByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getHarwareVersionByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setHardwareVersionByteStreamOffset(0);
        }
        else
        {
            setHardwareVersionByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getFileFormatByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setFileFormatByteStreamOffset(0);
        }
        else
        {
            setFileFormatByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getPageByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setPageByteStreamOffset(0);
        }
        else
        {
            setPageByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getStandardInputByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setStandardInputByteStreamOffset(0);
        }
        else
        {
            setStandardInputByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getMotionControlCamshaftFormulaByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setMotionControlCamshaftFormulaByteStreamOffset(0);
        }
        else
        {
            setMotionControlCamshaftFormulaByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getDateLastSavedByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setDateLastSavedByteStreamOffset(0);
        }
        else
        {
            setDateLastSavedByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getRLoByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setRLoByteStreamOffset(0);
        }
        else
        {
            setRLoByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getRLoUserTextByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setRLoUserTextByteStreamOffset(0);
        }
        else
        {
            setRLoUserTextByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getVersionAndBuildByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setVersionAndBuildByteStreamOffset(0);
        }
        else
        {
            setVersionAndBuildByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getReadProtectionByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setReadProtectionByteStreamOffset(0);
        }
        else
        {
            setReadProtectionByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getUserDefinedBlocksByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setUserDefinedBlocksByteStreamOffset(0);
        }
        else
        {
            setUserDefinedBlocksByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getLastSavedBuildNumberIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setLastSavedBuildNumberByteStreamOffset(0);
        }
        else
        {
            setLastSavedBuildNumberByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getUserDefinedBlockNameByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setUserDefinedBlockNameByteStreamOffset(0);
        }
        else
        {
            setUserDefinedBlockNameByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        // From the choice table on, the setters are the ones declared in this class and write into
        // tool directory pairs at 54, 56 and so on up to 80, in the same order as these sections
        // appear in the file.
        byteStreamIndex = getChoiceTableByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setChoiceTableByteStreamOffset(0);
        }
        else
        {
            setChoiceTableByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getDiagnosticPointBlockTableByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setDiagnosticPointBlockTableByteStreamOffset(0);
        }
        else
        {
            setDiagnosticPointBlockTableByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getDiagnosticWordByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setDiagnosticWordTextByteStreamOffset(0);
        }
        else
        {
            setDiagnosticWordTextByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getDiagnosticPointDataByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setDiagnosticPointDataByteStreamOffset(0);
        }
        else
        {
            setDiagnosticPointDataByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getDiagnosticPointBlockPositionByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setDiagnosticPointBlockPositionByteStreamOffset(0);
        }
        else
        {
            setDiagnosticPointBlockPositionByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        // The sizes at the scope, responsibility and priority indices come from the global streams
        // of the matching factories rather than from the table manager.
        byteStreamIndex = getScopeByteStreamIndex();

        if (sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setScopeByteStreamOffset(0);
        } else
        {
            setScopeByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getResponsibilityByteStreamIndex();

        if (sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setResponsibilityByteStreamOffset(0);
        } else
        {
            setResponsibilityByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getPriorityByteStreamIndex();

        if (sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setPriorityByteStreamOffset(0);
        } else
        {
            setPriorityByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        byteStreamIndex = getBlockInstanceByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setBlockInstanceByteStreamOffset(0);
        }
        else
        {
            setBlockInstanceByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        // This section's start goes to the pair reached through
        // getLocationDescriptionByteStreamOffset, position 72.
        byteStreamIndex = getHardwareModuleLocationDescriptionByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setHardwareModuleLocationDescriptionByteStreamOffset(0);
        }
        else
        {
            setHardwareModuleLocationDescriptionByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        // we reached the language byte stream, move to next offset
        byteStreamIndex = getLanguageByteStreamIndex();

        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setLanguageByteStreamOffset(0);
        }
        else
        {
            setLanguageByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        // we reached the speed monitor location description byte stream, move to next offset
        byteStreamIndex = getSpeedMonitorLocationDescriptionByteStreamIndex();

        // The start lands in the pair from getSpeedMonitorLanguageByteStreamOffset, position 76.
        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setSpeedMonitorLocationDescriptionByteStreamOffset(0);
        }
        else
        {
            setSpeedMonitorLocationDescriptionByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];
        
        // PVIS is the last byte stream before the end of file
        byteStreamIndex = getPVISByteStreamIndex();

        // The size at the PVIS index is the length of the diagnostic registry header bytes, as
        // assembled in getDirectoryByteStream.
        if(sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setPVISByteStreamOffset(0);
        }
        else
        {
            setPVISByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];

        // end of file is always last
        byteStreamIndex = getEndOfFileByteStreamIndex();

        // Because every earlier section added its size, a non-empty end-of-file section starts at
        // the total length of everything before it.
        if (sizeOfByteStreamArray[byteStreamIndex] == 0)
        {
            setEndOfFileByteStreamOffset(0);
        }
        else
        {
            setEndOfFileByteStreamOffset(byteStreamOffset);
        }

        byteStreamOffset += sizeOfByteStreamArray[byteStreamIndex];
	
        // directory byte stream and tool directory byte stream
        byte[][] byteStreamArray = new byte[2][];

        // Both entries are the inherited arrays that the setters above wrote into; only the array
        // references are stored here, so the caller gets those same arrays.
        byteStreamArray[0] = directoryByteStream;

        byteStreamArray[1] = toolDirectoryByteStream;

        return byteStreamArray;
    }
    
  
    /**
     * Builds the size array for generateDirectoryByteStream by producing each section and taking
     * its length, then returns only element 0 of the result, the main directory. Entries must stay
     * in index order: the last fourteen line up with the index getters below, from choice table at
     * 42 to end of file at 55, 56 entries in all. isForDownload only decides whether the download
     * or the normal hardware stream is measured.
     */
    @Override
	public byte[] getDirectoryByteStream(final boolean isForDownload)
    {
        final ProgramTableManager tableManager = getTableManager();

        final Header headerManager = tableManager.getHeaderManager();
        
        final BlockWorkspace blkManager = tableManager.getBlockManager();

        // hw supplies the ten configuration data lengths at array positions 4 to 13: the fieldbus
        // module data, the base module data, and eight expansion streams selected by the byte
        // argument 0 to 7.
        final HardwareConfigManager hw = tableManager.getHardwareModuleManager();

        final ClockStreamManager clockManager = tableManager.getClockManager();

        // Each stream is built in full only to read its length; generateDirectoryByteStream sees
        // nothing but these numbers. Example: a header stream of 40 bytes puts 40 at position 0,
        // so the table section starts 40 bytes after the header's start.
        return generateDirectoryByteStream(new int[] { headerManager.getHeaderByteStream().length,
                                         blkManager.getBlockByteStream().length,
                                         (isForDownload ? getTableManager().getHardwareModuleManager()
                                                                           .getHardwareByteStreamForDownload().length
                                                       : getTableManager().getHardwareModuleManager()
                                                                          .getHardwareByteStream().length),
                                         clockManager.getClockByteStream().length,
                                         hw.getSafeFieldbusModuleConfigDataByteStream().length,
                                         hw.getBaseModuleConfigurationDataByteStream().length,
                                         hw.getRHSExpConfigurationDataBS((byte)0, true).length,
                                         hw.getRHSExpConfigurationDataBS((byte)1, true).length,
                                         hw.getRHSExpConfigurationDataBS((byte)2, true).length,
                                         hw.getRHSExpConfigurationDataBS((byte)3, true).length,
                                         hw.getRHSExpConfigurationDataBS((byte)4, true).length,
                                         hw.getRHSExpConfigurationDataBS((byte)5, true).length,
                                         hw.getRHSExpConfigurationDataBS((byte)6, true).length,
                                         hw.getRHSExpConfigurationDataBS((byte)7, true).length,
                                         getTableManager().getCRCManager().getCRCByteStream().length,
                                         getTableManager().getBlockManager().getPositionByteStream().length,
                                         getTableManager().getWorkspaceSizeManager().getWorkspaceSizeByteStream().length,
                                         getTableManager().getPasswordManager().getPasswordByteStream().length,
                                         getTableManager().getHardwareModuleManager().getSymbolicInformationByteStream().length,                                         
                                         getTableManager().getHardwareModuleManager().getIOUserTextByteStream().length,             
                                         getTableManager().getHardwareModuleManager().getFieldbusModuleOutputsTextBS().length,                                     
                                         getTableManager().getHardwareModuleManager().getCascadingIOTextByteStream().length,        
                                         getTableManager().getBlockManager().getMotionControlIOByteStream().length,                       
                                         getTableManager().getBlockManager().getCellUserTextByteStream().length,      
                                         getTableManager().getBlockManager().getLabelByteStream().length,             
                                         getTableManager().getProgramDataManager().getCommentByteStream().length,     
                                         getTableManager().getPageManager().getPageCommentByteStream().length,       
                                         getTableManager().getProgramDataManager().getProgramDataByteStream().length,           
                                         getTableManager().getBlockManager().getMotionControlFormulaByteStream().length,  
                                         getTableManager().getHardwareModuleManager().getHardwareVersionByteStream().length,       
                                         getTableManager().getFileFormatManager().getFileFormatByteStream().length,  
                                         getTableManager().getPageManager().getPageByteStream().length,   
                                         getTableManager().getBlockManager().getStandardInputByteStream().length,    
                                         getTableManager().getBlockManager().getMotionControlCamshaftFormulaByteStream().length,         
                                         getTableManager().getHeaderManager().getDateLastSavedByteStream().length,  
                                         getTableManager().getBlockManager().getRLoByteStream().length, 
                                         getTableManager().getBlockManager().getRLoUserTextByteStream().length, 
                                         getTableManager().getFirstSavedVersionAndBuildByteStream().length,    
                                         getTableManager().getReadProtectionByteStream().length,
                                         getTableManager().getUserDefinedBlocksByteStream().length,  
                                         getTableManager().getLastSavedVersionAndBuildByteStream().length,         
                                         getTableManager().getUserDefinedBlockNameByteStream().length,     
                                         getTableManager().getChoiceTableByteStream(true).length,                                                                           
                                         getTableManager().getDiagnosticPointBlockTableByteStream().length,  
                                         getTableManager().getDiagnosticWordTextByteStream(true).length,
                                         getTableManager().getDiagnosticPointDataByteStream().length,  
                                         getTableManager().getDiagnosticPointPositionByteStream().length,     
                                         ScopeFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(), true).length,
                                         ResponsibilityFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(), true).length,
                                         PrioFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(), true).length,
                                         getTableManager().getBlockInstanceByteStream().length,  
                                         getTableManager().getHardwareModuleManager().getLocationDescriptionByteStream().length,
                                         getTableManager().getLanguageByteStream().length,
                                         getTableManager().getBlockManager().getSpeedMonitorLocationDescriptionByteStream().length,
                                         DiagnosticRegistryAccess.getHeaderBytes().length,
                                         getTableManager().getEndOfFileByteStream().length
        })[0];
    }
    
    /**
     * Returns the fixed position 80, END_OF_FILE_INDEX_V5_0_0, rather than a file offset worked
     * out from section sizes.
     */
    @Override
	public int getEndOfFileByteStreamOffset()
    {
        return END_OF_FILE_INDEX_V5_0_0;
    }

    /**
     * These getters give positions inside the tool directory, not file offsets; consecutive
     * sections are 2 apart, e.g. PVIS at 56 + 22 = 78, and each setter uses its position and the
     * next one.
     */
    public int getPVISByteStreamOffset()
    {
        return OVERFLOW_INDEX_V5_0_0 + 22;
    }

    public int getSpeedMonitorLanguageByteStreamOffset()
    {
        return OVERFLOW_INDEX_V5_0_0 + 20;
    }

    /**
     * Language sits at 56 + 18 = 74, between the location description at 72 and the speed monitor
     * pair at 76.
     */
    public int getLanguageByteStreamOffset()
    {
        return OVERFLOW_INDEX_V5_0_0 + 18;
    }

    public int getLocationDescriptionByteStreamOffset()
    {
        return OVERFLOW_INDEX_V5_0_0 + 16;
    }

    public int getBlockInstanceByteStreamOffset()
    {
        return OVERFLOW_INDEX_V5_0_0 + 14; 
    }
    
    public int getPriorityByteStreamOffset()
    {
        return OVERFLOW_INDEX_V5_0_0 + 12; 
    }
    
    public int getResponsibilityByteStreamOffset()
    {
        return OVERFLOW_INDEX_V5_0_0 + 10; 
    }
    
    /**
     * Scope at 64, responsibility at 66 and priority at 68 follow the diagnostic point block
     * position pair at 62.
     */
    public int getScopeByteStreamOffset()
    {
        return OVERFLOW_INDEX_V5_0_0 + 8; 
    }

    public int getDiagnosticPointBlockPositionByteStreamOffset()
    {
        return OVERFLOW_INDEX_V5_0_0 + 6;
    }

    public int getDiagnosticPointDataByteStreamOffset()
    {
        return OVERFLOW_INDEX_V5_0_0 + 4;
    }

    public int getDiagnosticWordByteStreamOffset()
    {
        return OVERFLOW_INDEX_V5_0_0 + 2;
    }
    
    public int getDiagnosticPointBlockTableByteStreamOffset()
    {
        // The diagnostic point block table pair sits exactly at the base position, 56 and 57.
        return OVERFLOW_INDEX_V5_0_0;
    }

    /**
     * The choice table is the only pair below the base, at 54, two bytes before the diagnostic
     * point block table.
     */
    public int getChoiceTableByteStreamOffset()
    {
        return OVERFLOW_INDEX_V5_0_0 - 2;
    }
       
    /**
     * The index getters here give positions in the size array and match the order in which
     * getDirectoryByteStream fills it; end of file is last at 55, so that array needs 56 entries.
     */
    @Override
    protected int getEndOfFileByteStreamIndex()
    {
        return 55;
    }

    /**
     * Returns the index of the PVIS byte stream entry in the byte stream size array.
     */
    protected int getPVISByteStreamIndex()
    {
        return 54;
    }

    /**
     * Returns the index of the SpeedMonitorLocationDescription byte stream entry in the byte stream size array.
     */
    protected int getSpeedMonitorLocationDescriptionByteStreamIndex()
    {
        return 53;
    }

    /**
     * Returns the index of the Language byte stream entry in the byte stream size array.
     */
    public int getLanguageByteStreamIndex()
    {
        return 52;
    }
    
    /**
     * Returns the index of the LocationDescription byte stream entry in the byte stream size array.
     */
    protected int getHardwareModuleLocationDescriptionByteStreamIndex()
    {
        return 51;
    }

    /**
     * Returns the index of the Block Instance byte stream entry in the byte stream size array.
     */
    protected int getBlockInstanceByteStreamIndex()
    {
        return 50;
    }
    
    /**
     * Returns the index of the Priority byte stream entry in the byte stream size array.
     */
    protected int getPriorityByteStreamIndex()
    {
        return 49;
    }
    
    /**
     * Returns the index of the Responsibility byte stream entry in the byte stream size array.
     */
    protected int getResponsibilityByteStreamIndex()
    {
        return 48;
    }
    
    /**
     * Returns the index of the Scope byte stream entry in the byte stream size array.
     */
    protected int getScopeByteStreamIndex()
    {
        return 47;
    }
    /**
     * Returns the index of the DiagnosticPointPosition byte stream entry in the byte stream size array.
     */
    protected int getDiagnosticPointBlockPositionByteStreamIndex()
    {
        return 46;
    }

    /**
     * Returns the index of the DiagnosticPoint byte stream entry in the byte stream size array.
     */
    protected int getDiagnosticPointDataByteStreamIndex()
    {
        return 45;
    }

    /**
     * Returns the index of the DiagnosticWord byte stream entry in the byte stream size array.
     */
    protected int getDiagnosticWordByteStreamIndex()
    {
        return 44;
    }

    /**
     * Returns the index of the DiagnosticPointBlock byte stream entry in the byte stream size array.
     */
    protected int getDiagnosticPointBlockTableByteStreamIndex()
    {
        return 43;
    }

    /**
     * Returns the index of the ChoiceTable byte stream entry in the byte stream size array.
     */
    protected int getChoiceTableByteStreamIndex()
    {
        // The choice table has the lowest index declared here; the sections before it use
        // inherited index getters.
        return 42;
    }

    /**
     * 82 bytes cover every pair up to the end-of-file pair at 80 and 81.
     */
    @Override
    public int getToolDirectoryByteStreamSize()
    {
        return TOOL_DIRECTORY_BYTESTREAM_SIZE_V5_0_0;
    }
    
    /**
     * Each setter here looks up its position with the matching offset getter and passes
     * setToolOffset the offset together with the two adjacent positions index and index + 1; PVIS,
     * for example, writes into 78 and 79.
     */
    protected void setPVISByteStreamOffset(int offset)
    {
        int index = getPVISByteStreamOffset();
        setToolOffset(offset, index, index + 1);
    }

    /**
     * Uses the pair from getSpeedMonitorLanguageByteStreamOffset, 76 and 77, where
     * generateDirectoryByteStream sends the speed monitor location description start.
     */
    protected void setSpeedMonitorLocationDescriptionByteStreamOffset(int offset)
    {
        int index = getSpeedMonitorLanguageByteStreamOffset();
        setToolOffset(offset, index, index + 1);
    }

    /**
     * The language start goes to 74 and 75.
     */
    protected void setLanguageByteStreamOffset(int offset)
    {
        int index = getLanguageByteStreamOffset();
        setToolOffset(offset, index, index + 1);
    }

    /**
     * Fed with the hardware module location description start; writes into 72 and 73.
     */
    protected void setHardwareModuleLocationDescriptionByteStreamOffset(int offset)
    {
        int index = getLocationDescriptionByteStreamOffset();
        setToolOffset(offset, index, index + 1);
    }

    /**
     * The block instance start goes to 70 and 71.
     */
    protected void setBlockInstanceByteStreamOffset(int offset)
    {
        int index = getBlockInstanceByteStreamOffset();
        setToolOffset(offset, index, index + 1);
    }

    /**
     * The priority start goes to 68 and 69.
     */
    protected void setPriorityByteStreamOffset(final int offset)
    {
        final int index = getPriorityByteStreamOffset();
        setToolOffset(offset, index, index + 1);
    }

    /**
     * The responsibility start goes to 66 and 67.
     */
    protected void setResponsibilityByteStreamOffset(final int offset)
    {
        final int index = getResponsibilityByteStreamOffset();
        setToolOffset(offset, index, index + 1);
    }

    /**
     * The scope start goes to 64 and 65.
     */
    protected void setScopeByteStreamOffset(final int offset)
    {
        final int index = getScopeByteStreamOffset();
        setToolOffset(offset, index, index + 1);
    }
    
    /**
     * Set the offset for Diagnostic point Block position  
     */
    protected void setDiagnosticPointBlockPositionByteStreamOffset(int offset)
    {
        // Writes into 62 and 63, directly after the diagnostic point data pair.
        final int index = getDiagnosticPointBlockPositionByteStreamOffset();
        setToolOffset(offset, index, index + 1);
    }

    /**
     * Set the offset for Diagnostic Data   
     */
    protected void setDiagnosticPointDataByteStreamOffset(int offset)
    {
        // Writes into 60 and 61.
        final int index = getDiagnosticPointDataByteStreamOffset();
        setToolOffset(offset, index, index + 1);
    }

    /**
     * Set the offset for Diagnostic text    
     */
    protected void setDiagnosticWordTextByteStreamOffset(int offset)
    {
        // Writes into 58 and 59, the pair given by getDiagnosticWordByteStreamOffset.
        final int index = getDiagnosticWordByteStreamOffset();
        setToolOffset(offset, index, index + 1);
    }

    /**
     * Set the offset for Diagnostic point Block Table    
     */
    protected void setDiagnosticPointBlockTableByteStreamOffset(int offset)
    {
        // Writes into 56 and 57, the pair at the base position itself.
        final int index = getDiagnosticPointBlockTableByteStreamOffset();
        setToolOffset(offset, index, index + 1);
    }

    /**
     * Set the offset for the Choice Table   
     */
    protected void setChoiceTableByteStreamOffset(int offset)
    {
        // Writes into 54 and 55, the lowest pair this class fills.
        final int index = getChoiceTableByteStreamOffset();
        setToolOffset(offset, index, index + 1);
    }
}

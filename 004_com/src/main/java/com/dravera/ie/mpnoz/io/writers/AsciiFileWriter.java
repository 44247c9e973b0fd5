/*
 * Turns a program table held by a ProgramTableManager into a sectioned text file: a header, the
 * user program as one line per block, the component table, four clock lists, two CRC values,
 * position data and label data, in that order. The byte-array write builds each line in static
 * StringBuilders and hands it to write(String), which writes and flushes through the FileWriter
 * opened by a constructor or by setFileName. Any failed line write sets _writeResult to 1, and the
 * byte-array write returns that value after the last section. currTable is set only by the
 * two-argument constructor, so that one must be used before a table is written.
 */
package com.dravera.ie.mpnoz.io.writers;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.DefaultBlocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.ModuleRegistry;

import java.io.FileWriter;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class AsciiFileWriter extends FileBasedWriter {

    private static final Logger logger = LoggerFactory.getLogger(AsciiFileWriter.class);

    private static final String SEMI_NEWLINE = ";\n";
    private static final String DOT = ".";
    private static final String ZERO = "0";
    private static final String COMMA_SEPARATOR = ", ";
    private static final String ERASED_BYTE_HEX = "FF";

    /**
     * Added to a negative signed byte to get its unsigned value from 0 to 255, and used as the
     * high-byte weight when two bytes are joined big-endian; for example 0x01 and 0x2C give 1 *
     * 256 + 44 = 300.
     */
    private static final int BYTE_RANGE = 256;

    /**
     * Static, so one set of builders serves every instance; each clear method below empties its
     * builder in place and returns it, so a line can be built by chaining appends.
     */
    private static StringBuilder lineBuilder = new StringBuilder();
    private static StringBuilder commentBuilder = new StringBuilder();
    private static StringBuilder hexBuilder = new StringBuilder();

    private static StringBuilder clearLineBuilder() {
        lineBuilder.replace(0, lineBuilder.length(), "");
        return lineBuilder;
    }

    private static StringBuilder clearCommentBuilder() {
        commentBuilder.replace(0, commentBuilder.length(), "");
        return commentBuilder;
    }

    private static StringBuilder clearHexBuilder() {
        hexBuilder.replace(0, hexBuilder.length(), "");
        return hexBuilder;
    }

    /** Name of the ASCII file to write. */
    String asciiFileName;

    /** Stream used to write a file. */
    FileWriter fileOutput;

    /**
     * Status value from the result of the last write operation.
     */
    private int _writeResult;

    /**
     * Constructor.
     * 
     * @param ascFileName The name of the ASCII file to write.
     */
    public AsciiFileWriter(final String ascFileName) {
        asciiFileName = ascFileName;

        try {
            // FileWriter truncates an existing file; if opening fails the error is only logged and
            // fileOutput stays null, so every later write(String) returns 1.
            fileOutput = new FileWriter(asciiFileName);
        } catch (IOException ioe) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioe.getMessage(), ioe);
        }

        // Starts at 0 and is only ever set to 1 by a failed write(String), so once any line fails
        // it stays 1 for the life of this instance.
        _writeResult = 0;
    }

    /**
     * Constructor.
     * 
     * @param currProgramTableManager The program table to write.
     * @param ascFileName The name of the ASCII file to write.
     */
    public AsciiFileWriter(final ProgramTableManager currProgramTableManager, final String ascFileName) {
        // Only this constructor sets currTable, and the byte-array write reads all of its data
        // from it.
        currTable = currProgramTableManager;
        asciiFileName = ascFileName;

        try {
            fileOutput = new FileWriter(asciiFileName);
        } catch (IOException ioe) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioe.getMessage(), ioe);
        }

        _writeResult = 0;
    }

    @Override
    public void setFileName(String fileName) {
        // The stored name changes and fileOutput is reopened on the new file.
        asciiFileName = fileName;
        // A close failure is logged, but the new file is still opened.
        try {
            if (fileOutput != null) {
                fileOutput.close();
            }
        } catch (IOException ioe) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioe.getMessage(), ioe);
        }
        // Cleared before reopening, so a failed open leaves null and write(String) reports 1
        // rather than using the closed writer.
        fileOutput = null;
        try {
            fileOutput = new FileWriter(asciiFileName);
        } catch (IOException ioe) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioe.getMessage(), ioe);
        }
    }

    /**
     * Writes one string and flushes at once, so each line is in the file before the next is built;
     * returns 1 and records it in _writeResult when no writer is open or the write fails, 0
     * otherwise.
     */
    @Override
    public int write(String dataToWrite) {
        int writeResult = 0;

        if (fileOutput == null) {
            _writeResult = 1;
            return 1;
        }
        try {
            fileOutput.write(dataToWrite);
            fileOutput.flush();
        } catch (IOException ioe) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioe.getMessage(), ioe);
            _writeResult = 1;
            writeResult = 1;
        }

        return writeResult;
    }

    /**
     * The sections are written one after another with no early exit, so a failed line does not
     * stop the ones after it, and only the returned _writeResult shows the failure.
     */
    @Override
    public int write(byte[] programTable, boolean overwrite) {
        // The data is taken from currTable, programTable is not used

        String commentIndent3 = "\t\t\t//";
        // Each indent is tabs followed by //, so the descriptive text after a value appears as a
        // trailing comment in the output file.
        String commentIndent2 = "\t\t//";
        String commentIndent1 = "\t//";

        byte[] blockBytes;
        byte[] posBytes;
        byte[] crcData;
        int blockCount;
        int ii;
        int k;
        int value;

        // Bytes 0 and 1 of this array form the user CRC and bytes 2 and 3 the all-data CRC, both
        // written near the end.
        crcData = currTable.getCRCByteStream();

        write(clearLineBuilder().append("[Header]").append(commentIndent2)
                .append("Bezeichnet den Anfang des Funktionskopfs\n").toString());
        clearLineBuilder().append("(PG-Version)").append(commentIndent2).append("Program Version\n");
        write(lineBuilder.toString());
        // A byte appended to a StringBuilder is written as a signed decimal, so a header byte 0x85
        // appears as -123.
        clearLineBuilder().append(currTable.getHeaderByteStream()[0]).append(SEMI_NEWLINE);
        write(lineBuilder.toString());
        clearLineBuilder().append("(SW-Version)").append(commentIndent2).append("Software Version\r\n");
        write(lineBuilder.toString());
        clearLineBuilder().append(currTable.getHeaderByteStream()[1]).append(SEMI_NEWLINE);
        write(lineBuilder.toString());
        clearLineBuilder().append("(PM-Version)").append(commentIndent2).append("PNOZ-Multi Version\n");
        write(lineBuilder.toString());
        clearLineBuilder().append(currTable.getHeaderByteStream()[2]).append(SEMI_NEWLINE);
        write(lineBuilder.toString());

        // Header bytes 5 and 6 are made unsigned and joined big-endian into the third date field;
        // bytes 3 and 4 come before it as signed decimals, giving a line such as 3.7.300;.
        int upByte = currTable.getHeaderByteStream()[5];
        int lowByte = currTable.getHeaderByteStream()[6];
        if (upByte < 0) {
            upByte = BYTE_RANGE + upByte;
        }
        if (lowByte < 0) {
            lowByte = BYTE_RANGE + lowByte;
        }
        int dateYear = upByte * (BYTE_RANGE) + lowByte;
        clearLineBuilder().append("(Date)").append(commentIndent3).append("Date first saved\n");
        write(lineBuilder.toString());
        clearLineBuilder().append(currTable.getHeaderByteStream()[3]).append(DOT)
                .append(currTable.getHeaderByteStream()[4]).append(DOT).append(dateYear).append(SEMI_NEWLINE);
        write(lineBuilder.toString());

        // User program
        write("[User-Prog]\n");
        // Each block record is an id byte followed by as many parameter bytes as the template for
        // that id has physical inputs plus outputs.
        blockBytes = currTable.getBlockByteStream();
        posBytes = currTable.getPositionByteStream();

        // With an empty block stream the user-program section is just its heading.
        if (blockBytes.length != 0) {
            blockCount = 0;
            // The template is chosen from the id byte, byte 4 of the position stream and a flag
            // that is true only for id 0; myBlock is the TableBlock2 clone used below to tell
            // input, logic and output blocks apart.
            BlockStream tempBlock = DefaultBlocks.getDefaultBlockFromBytes((short) blockBytes[blockCount],
                    posBytes[4], (blockBytes[blockCount] == 0) ? true : false);
            // convert to a tableBlock2
            TableBlock2 myBlock = tempBlock.getCloneOfBlock(currTable.getBlockManager());
            // ii is the parameter count of the current record, and also how far the next record
            // lies past this record's id byte.
            ii = tempBlock.getPhysicalInputSize() + tempBlock.getPhysicalOutputSize();
            // Runs only while the record's last parameter, at blockCount + ii, lies inside the
            // array, so a record cut short at the end is not written; with 10 bytes, a record at 6
            // with 4 parameters needs index 10 and ends the loop.
            while ((blockCount + ii) < blockBytes.length) {
                // Obtains number of the block
                if (blockBytes[blockCount] < 0) {
                    value = BYTE_RANGE + blockBytes[blockCount];
                } else {
                    value = blockBytes[blockCount];
                }
                // Writes a zero in front of the block number if its hex form has one digit
                clearLineBuilder();
                // Block ids are written as upper-case hex with at least two digits, so 0x0A
                // becomes 0A.
                clearHexBuilder().append(Integer.toHexString(value).toUpperCase());
                if (hexBuilder.length() == 1) {
                    lineBuilder.append(ZERO);
                }
                // Add the block number after the leading zero
                lineBuilder.append(hexBuilder);
                // Records with five or more parameters give longer lines, so their comment gets
                // one tab instead of two.
                if (ii >= 5) {
                    clearCommentBuilder().append(commentIndent1).append(tempBlock.getInternalBlockName())
                            .append(" (");
                } else {
                    clearCommentBuilder().append(commentIndent2).append(tempBlock.getInternalBlockName())
                            .append(" (");
                }
                // Block 0xA0 writes only its first two parameters here; its next two bytes are
                // written after the loop as a time value, while ii still decides where the next
                // record starts.
                int limit;
                // Block 0xA0 writes only 2 parameters, followed by a time value
                if (blockBytes[blockCount] == (byte) 0xA0) {
                    limit = 2;
                } else {
                    limit = ii;
                }

                // Parameter k sits at blockCount + k; the first one is preceded by a space, and
                // later ones by a comma in both the value list and the comment.
                for (k = 1; k <= (limit); k++) {
                    // Add a ", " between parameters
                    if (k != 1) {
                        lineBuilder.append(COMMA_SEPARATOR);
                        commentBuilder.append(COMMA_SEPARATOR);
                    } else {
                        lineBuilder.append(" ");
                    }
                    // Convert the signed byte to its unsigned value
                    if (blockBytes[blockCount + k] < 0) {
                        value = BYTE_RANGE + blockBytes[blockCount + k];
                    } else {
                        value = blockBytes[blockCount + k];
                    }
                    // Add the address in hex format
                    clearHexBuilder().append(Integer.toHexString(value).toUpperCase());
                    // but with a 0 in front of the address if length is < 2
                    if (hexBuilder.length() == 1) {
                        lineBuilder.append(ZERO);
                    }
                    lineBuilder.append(hexBuilder);

                    // For input blocks the first cntmrk parameters, as many as the template's
                    // physical outputs, are shown as markers M xx and the rest as inputs; with 2
                    // outputs, parameters 1 and 2 are markers.
                    int cntmrk = tempBlock.getPhysicalOutputSize();
                    // If the block is none of the three kinds tested here, the comment gets only
                    // the separators for its parameters.
                    if (myBlock.isInputTagElement() || myBlock.isInputBlockElement()) {
                        if (k <= cntmrk) // marker
                        {
                            if (hexBuilder.length() == 1) {
                                commentBuilder.append("M 0");
                                commentBuilder.append(hexBuilder);
                            } else {
                                commentBuilder.append("M ");
                                commentBuilder.append(hexBuilder);
                            }
                        } else // input
                        {
                            // An input is shown as I -16. followed by the raw signed parameter
                            // byte, so 0x05 appears as I -16.5.
                            commentBuilder.append("I ").append("").append(-16).append(".")
                                    .append(blockBytes[blockCount + k]);
                        }
                    } else if (myBlock.isLogicBlockElement()) {
                        // Logic block
                        if (hexBuilder.length() == 1) {
                            commentBuilder.append("M 0");
                        } else {
                            commentBuilder.append("M ");
                        }
                        commentBuilder.append(hexBuilder);
                    } else if (myBlock.isOutputBlockElement()) {
                        // For output blocks 0x50 - 0x58 the first one or two parameters are shown as markers
                        if (blockBytes[blockCount] == (byte) 0x50 && k == 1
                                || (blockBytes[blockCount] == (byte) 0x51 && k <= 2)
                                || (blockBytes[blockCount] == (byte) 0x52 && k == 1)
                                || (blockBytes[blockCount] == (byte) 0x53 && k <= 2)
                                || (blockBytes[blockCount] == (byte) 0x54 && k == 1)
                                || (blockBytes[blockCount] == (byte) 0x55 && k <= 2)
                                || (blockBytes[blockCount] == (byte) 0x56 && k == 1)
                                || (blockBytes[blockCount] == (byte) 0x57 && k <= 2)
                                || (blockBytes[blockCount] == (byte) 0x58 && k == 1)) {
                            clearHexBuilder().append(Integer.toHexString(value).toUpperCase());
                            if (hexBuilder.length() == 1) {
                                commentBuilder.append("M 0");
                                commentBuilder.append(hexBuilder);
                            } else {
                                commentBuilder.append("M ");
                                commentBuilder.append(hexBuilder);
                            }
                        } else { // otherwise shown as output
                            commentBuilder.append("O ").append("").append(-16).append(".")
                                    .append(blockBytes[blockCount + k]);
                        }
                    }
                }
                // Block 0xA0 is followed by a two-byte time value
                if (blockBytes[blockCount] == (byte) 0xA0) {
                    // After the loop k is limit + 1 = 3, so the time bytes are at blockCount + 3
                    // and + 4, joined big-endian; 0x01 and 0xF4 give 500, written as 01F4 with
                    // 5000ms in the comment.
                    value = blockBytes[blockCount + k];
                    int value2 = blockBytes[blockCount + k + 1];
                    if (value < 0) {
                        value = BYTE_RANGE + value;
                    }
                    if (value2 < 0) {
                        value2 = BYTE_RANGE + value2;
                    }

                    int TotalTimev = value * (BYTE_RANGE) + value2;
                    String hexTimeval = Integer.toHexString(TotalTimev).toUpperCase();
                    lineBuilder.append(COMMA_SEPARATOR);
                    // Add enough zeros in front of the Timevalue
                    int zeros = 4;
                    // Pads the hex time to at least four digits, so 500 (1F4) is written as 01F4.
                    while (zeros > hexTimeval.length()) {
                        lineBuilder.append(ZERO);
                        zeros = zeros - 1;
                    }
                    lineBuilder.append(hexTimeval);
                    // Add Timevalue as readable Time (ms)
                    TotalTimev = TotalTimev * 10;
                    commentBuilder.append(", Time: ").append(Integer.toString(TotalTimev)).append("ms");
                }

                // The finished line is the values ended by a semicolon and then the tabbed comment
                // in parentheses, such as 0A 01, 02; followed by //Name (M 01, M 02).
                lineBuilder.append(";");
                commentBuilder.append(")\n");
                lineBuilder.append(commentBuilder);
                write(lineBuilder.toString());

                // set next block to the next valid id
                blockCount = blockCount + ii + 1;
                // Steps past the id byte and its ii parameters; the template is looked up only
                // while a byte remains, and otherwise the loop test fails because blockCount + ii
                // is already past the end.
                if (blockCount < blockBytes.length) {
                    tempBlock = DefaultBlocks.getDefaultBlockFromBytes((short) blockBytes[blockCount],
                            posBytes[4], (blockBytes[blockCount] == 0) ? true : false);
                    myBlock = tempBlock.getCloneOfBlock(currTable.getBlockManager());
                    ii = tempBlock.getPhysicalInputSize() + tempBlock.getPhysicalOutputSize();
                }
            }
        }

        // Components
        write("[Component-Tab]\n");
        // The component section starts with a fixed FF line, and the loop below starts at index 1,
        // so byte 0 of the hardware stream is never written.
        clearLineBuilder().append("FF;").append(commentIndent3).append("not used\n");
        write(lineBuilder.toString());

        byte[] hwlist = currTable.getHardwareByteStream();
        for (int i = 1; i < hwlist.length; i++) {
            // The first byte is skipped
            if (hwlist[i] < 0) {
                clearHexBuilder().append(Integer.toHexString((BYTE_RANGE) + hwlist[i]).toUpperCase());
            } else {
                clearHexBuilder().append(Integer.toHexString(hwlist[i]).toUpperCase());
            }

            if (hexBuilder.length() == 1) {
                hexBuilder.insert(0, ZERO);
            }

            clearLineBuilder().append(hexBuilder).append(";");
            // 0xFF marks an empty slot; any other id is named through hwList, whose lists are
            // refreshed before each lookup.
            if (hwlist[i] == (byte) 0xFF) {
                lineBuilder.append(commentIndent3).append("not used");
            } else {
                // Get HW-Module Name from HW-List
                hwList.refreshLists();
                lineBuilder.append(commentIndent3).append(hwList.getHWNamebyHWId(hwlist[i]));
            }
            lineBuilder.append("\n");
            write(lineBuilder.toString());
        }

        // Clocks
        ii = 0;
        // The clock stream holds four lists, each ended by a 0xFF byte; each loop writes a list's
        // bytes as two-digit hex and stops at its terminator, so the stream must hold one 0xFF per
        // list.
        byte[] clockData;
        clockData = currTable.getClockByteStream();
        write("[Clock-Tab]\n");
        write("(Clock1)\n");
        clearLineBuilder();
        while (clockData[ii] != (byte) 0xFF && ii < clockData.length) {
            // Each byte is masked to its unsigned value, so it gives at most two hex digits; for
            // example, -2 is written as FE.
            clearHexBuilder().append(Integer.toHexString(clockData[ii] & 0xFF).toUpperCase());
            if (hexBuilder.length() == 1) {
                hexBuilder.insert(0, ZERO);
            }
            lineBuilder.append(hexBuilder);
            lineBuilder.append(COMMA_SEPARATOR);
            ii = ii + 1;
        }
        // The loop stops before the terminator, so FF is appended to close every list; bytes 0x01,
        // 0x1E, 0xFF give 01, 1E, FF;.
        lineBuilder.append(ERASED_BYTE_HEX); // FF
        lineBuilder.append(SEMI_NEWLINE);
        write(lineBuilder.toString());
        // Steps past the terminator so the next list starts on its first byte.
        ii = ii + 1;
        write("(Clock2)\n");
        clearLineBuilder();

        while (clockData[ii] != (byte) 0xFF && ii < clockData.length) {
            clearHexBuilder().append(Integer.toHexString(clockData[ii] & 0xFF).toUpperCase());
            if (hexBuilder.length() == 1) {
                hexBuilder.insert(0, ZERO);
            }
            lineBuilder.append(hexBuilder);
            lineBuilder.append(COMMA_SEPARATOR);
            ii = ii + 1;
        }
        lineBuilder.append(ERASED_BYTE_HEX); // FF
        lineBuilder.append(SEMI_NEWLINE);
        write(lineBuilder.toString());
        ii = ii + 1;
        write("(Clock3)\n");
        clearLineBuilder();

        while (clockData[ii] != (byte) 0xFF && ii < clockData.length) {
            clearHexBuilder().append(Integer.toHexString(clockData[ii] & 0xFF).toUpperCase());
            if (hexBuilder.length() == 1) {
                hexBuilder.insert(0, ZERO);
            }
            lineBuilder.append(hexBuilder);
            lineBuilder.append(COMMA_SEPARATOR);
            ii = ii + 1;
        }
        lineBuilder.append(ERASED_BYTE_HEX); // FF
        lineBuilder.append(SEMI_NEWLINE);
        write(lineBuilder.toString());
        ii = ii + 1;
        write("(Clock4)\n");
        clearLineBuilder();

        while (clockData[ii] != (byte) 0xFF && ii < clockData.length) {
            clearHexBuilder().append(Integer.toHexString(clockData[ii] & 0xFF).toUpperCase());
            if (hexBuilder.length() == 1) {
                hexBuilder.insert(0, ZERO);
            }
            lineBuilder.append(hexBuilder);
            lineBuilder.append(COMMA_SEPARATOR);
            ii = ii + 1;
        }
        lineBuilder.append(ERASED_BYTE_HEX); // FF
        lineBuilder.append(SEMI_NEWLINE);
        write(lineBuilder.toString());

        // CRC User
        write("[CRC-UserData]\n");
        // The user CRC is bytes 0 and 1 joined big-endian and written as hex without padding, so
        // 0x00 and 0x2A give 2A.
        value = crcData[0];
        int value2 = crcData[1];
        if (value < 0) {
            value = BYTE_RANGE + value;
        }
        if (value2 < 0) {
            value2 = BYTE_RANGE + value2;
        }
        int crcValue = value * (BYTE_RANGE) + value2;
        clearLineBuilder().append(Integer.toHexString(crcValue).toUpperCase());
        lineBuilder.append(SEMI_NEWLINE);
        write(lineBuilder.toString());

        // CRC All Data
        write("[CRC-AllData]\n");
        value = crcData[2];
        value2 = crcData[3];
        if (value < 0) {
            value = BYTE_RANGE + value;
        }
        if (value2 < 0) {
            value2 = BYTE_RANGE + value2;
        }
        int totalCrc = value * (BYTE_RANGE) + value2;
        clearLineBuilder().append(Integer.toHexString(totalCrc).toUpperCase());
        lineBuilder.append(SEMI_NEWLINE);
        write(lineBuilder.toString());

        // Position data
        write("[Pg-Data]\n");
        // Position records are enc bytes apart and only their first four bytes are written, the
        // first as unsigned hex and the others as signed decimals, so bytes 0x9A, 3, 0xFF, 7 give
        // 9A, 3, -1, 7.
        byte[] position = currTable.getPositionByteStream();

        ii = 0;
        final byte enc = currTable.getPOSITION_LINE_SIZE();
        while (ii < position.length) {
            clearLineBuilder().append(Integer.toHexString(position[ii] & 0xFF).toUpperCase());
            lineBuilder.append(COMMA_SEPARATOR);
            lineBuilder.append(Integer.toString(position[ii + 1]).toUpperCase());

            lineBuilder.append(COMMA_SEPARATOR);
            lineBuilder.append(Integer.toString(position[ii + 2]).toUpperCase());

            lineBuilder.append(COMMA_SEPARATOR);
            lineBuilder.append(Integer.toString(position[ii + 3]).toUpperCase());

            lineBuilder.append("\n");
            write(lineBuilder.toString());
            ii = ii + enc;
        }

        write("[Label-Data]\r\n");

        // Labeldata
        byte[] labels = currTable.getLabelByteStream();

        ii = 0;

        // Label records are label bytes apart; the first byte is written as an unsigned decimal
        // and the next six as signed decimals, so a record starting with 0xC8 starts its line with
        // 200.
        final byte label = currTable.getLABEL_LINE_SIZE();
        int hexParam;
        while (ii < labels.length) {
            if (labels[ii] < 0) {
                hexParam = BYTE_RANGE + labels[ii];
            } else {
                hexParam = labels[ii];
            }
            clearLineBuilder().append(Integer.toString(hexParam).toUpperCase());

            lineBuilder.append(COMMA_SEPARATOR);
            lineBuilder.append(Integer.toString(labels[ii + 1]).toUpperCase());

            lineBuilder.append(COMMA_SEPARATOR);
            lineBuilder.append(Integer.toString(labels[ii + 2]).toUpperCase());

            lineBuilder.append(COMMA_SEPARATOR);
            lineBuilder.append(Integer.toString(labels[ii + 3]).toUpperCase());

            lineBuilder.append(COMMA_SEPARATOR);
            lineBuilder.append(Integer.toString(labels[ii + 4]).toUpperCase());

            lineBuilder.append(COMMA_SEPARATOR);
            lineBuilder.append(Integer.toString(labels[ii + 5]).toUpperCase());

            lineBuilder.append(COMMA_SEPARATOR);
            lineBuilder.append(Integer.toString(labels[ii + 6]).toUpperCase());

            lineBuilder.append("\n");
            write(lineBuilder.toString());
            ii = ii + label;
        }
        // Returns 1 if any line written by this instance failed, in this call or an earlier one,
        // otherwise 0.
        return _writeResult;
    }

    /**
     * Makes no check and always returns 1.
     */
    @Override
    public int validate(byte[] dataToValidate) {
        return 1;
    }

    /**
     * Module registry singleton that names the hardware modules in the component section.
     */
    ModuleRegistry hwList = ModuleRegistry.getInstance();
    ProgramTableManager currTable;
}

/*
 * Converts a macro definition to and from two byte streams: a connector stream with one record per
 * input and output connector block, and a properties stream with name, author, dates, hardware,
 * access flags, checksums and version texts. The generators encode text through the workspace's
 * text converter and put a two-byte delimiter after each variable-length field. The parsers walk
 * the bytes with a running index: text fields end at a 0xFF 0xFF pair, and fixed-width fields are
 * read by count. Results are set back onto the MacroDefinition. Each generator writes a leading
 * macro type byte that neither parser reads; after that byte, each generator's field order matches
 * its parser's.
 */
package com.dravera.ie.mpnoz.hardware;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.external.tools.resourcepack.crc.MD5Calculator;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.BurnerBlockBase;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.blocks.MacroInputConnectorBlock;
import com.dravera.ie.mpnoz.blocks.MacroOutputConnector;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.model2.HardwareConfiguration;
import com.dravera.ie.mpnoz.model2.MacroAccessType;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.PnozFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Implements MacroBlockByteStreamCodec over a BlockWorkspace. The workspace supplies the text
 * converter, the optional marked-up byte stream and the properties back-up map used in lite mode.
 * The class has no other state, so one instance can serve several macros.
 */
public class MacroByteStreamSerializer implements MacroBlockByteStreamCodec,
        Serializable {
    private static final Logger logger = LoggerFactory.getLogger(MacroByteStreamSerializer.class);
    private static final long serialVersionUID = -5418636280770206324L;

    /**
     * Number of checksum bytes written and read per CRC field; each hex checksum string
     * contributes exactly this many bytes.
     */
    protected static final int CRC_LENGTH = 8;

    public static final int MINIMUM_MACRO_PROPERTIES_DATA_BYTESTREAM = 158;

    /**
     * Workspace given to the constructor; every generator reaches the text converter through its
     * table manager.
     */
    protected BlockWorkspace _blockManager;

    /**
     * Stores the workspace without checking it; a null argument fails only when a method first
     * uses it.
     */
    public MacroByteStreamSerializer(BlockWorkspace pBlockManager) {
        _blockManager = pBlockManager;
    }

    /**
     * Generate the byte array representing the input and output connector
     * blocks used within a macro.
     *
     * @param pMacroDefinition the macro
     * @return byte array representing the connector blocks of the macro
     */
    @Override
    public byte[] generateMacroConnectorBlockByteStream(
            MacroDefinition pMacroDefinition) {
        // marked-up copy of the byte stream, if one is being recorded
        ArrayNode jsonArray = null;
        // A marked-up stream exists only while one is being recorded; without it, jsonArray stays
        // null and no hex copy is kept.
        if (null != _blockManager.getTableManager().markedUpBytestream()) {
            ObjectNode systemBS = (ObjectNode) _blockManager
                    .getTableManager().markedUpBytestream()
                    .get("MUBS_POINT");
            // putArray replaces whatever the node held under this key with a new empty array, so
            // each call records only the current macro's records.
            jsonArray = systemBS.putArray("MUBS_POINT");
        }
        // The same converter must produce the text bytes that the parsers later decode as UTF-16,
        // or the ids will not read back.
        ByteStreamCodec textConverter = _blockManager.getTableManager()
                .getTextConverter();

        // collect all input and output copy blocks
        List<AbstractCopyBlock> copyBlocks = Lists.newArrayList();
        // Inputs are written before outputs, but the parser does not rely on this order: it sorts
        // records back by module id alone.
        copyBlocks.addAll(pMacroDefinition
                .getMacroInputConnectorBlocks());
        copyBlocks.addAll(pMacroDefinition
                .getMacroOutputConnectorBlocks());

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // A macro with no connector blocks yields an empty array, with no type header and no end
        // marker, and the parser ignores an empty array.
        if (!copyBlocks.isEmpty()) {
            // Two-byte scratch buffer reused for every record's y coordinate.
            byte[] moduleIdBytes = new byte[2];
            ByteArrayOutputStream tempStream = null;

            // create macro type header
            bos.write(pMacroDefinition.getMacroTypeId());

            // iterate through macro block connecters and generate their byte
            // stream
            for (AbstractCopyBlock copyBlock : copyBlocks) {
                // Each record is built in its own stream so that it can be added to the marked-up
                // copy as one hex string before being appended to the result.
                tempStream = new ByteArrayOutputStream();
                BurnerBlockBase tempBlock = (BurnerBlockBase) copyBlock
                        .getBlockForBSGenerator();
                int moduleID = tempBlock.getPhysicalModuleID();

                // Records with module id 171 carry an extra flag byte after the id; the parser
                // applies the same test to know whether that byte is present and to build an input
                // connector rather than an output one.
                boolean isAuxCopyBlock = (moduleID == 171);

                // write(int) keeps only the low 8 bits, so the id takes one byte and the parser
                // reads it back as 0 to 255.
                tempStream.write((short) moduleID);
                if (isAuxCopyBlock) {
                    // Written as 1 for a standard block and 0 otherwise, directly after the module
                    // id.
                    tempStream.write(copyBlock.isStandardBlock() ? 1 : 0);
                }

                // x also takes a single byte (low 8 bits), while y below takes two bytes through
                // writeShort.
                tempStream.write(copyBlock.getX());
                ByteStreamUtils.writeShort(copyBlock.getY(), moduleIdBytes);
                tempStream.write(moduleIdBytes, 0, 2);
                // output and input connection bytes
                tempStream.write(tempBlock.getByteOutput()[1]);
                tempStream.write(tempBlock.getByteInput()[1]);

                // The parser decodes this as UTF-16 and cuts it at the first 0xFF 0xFF pair at an
                // even offset from the start of the text, so the encoded id must not contain one.
                byte[] equipmentId = textConverter.convertStringToBytes(copyBlock
                        .getEquipmentId());

                tempStream.write(equipmentId, 0, equipmentId.length);
                // Adding delimiter bytes
                tempStream.write(MACRO_DEFAULT_BYTES_C, 0, 2);

                // Record layout for a non-171 id with a 4-byte equipment id: id(1) x(1) y(2)
                // out(1) in(1) text(4) delimiter(2), 12 bytes in all; a 171 record adds one flag
                // byte, making 13.
                if (null != jsonArray) {
                    jsonArray.add(ByteStreamUtils
                            .toHexString(tempStream.toByteArray()));
                }
                // ByteArrayOutputStream.write(byte[]) is declared to throw IOException, so it is
                // rethrown unchecked here.
                try {
                    bos.write(tempStream.toByteArray());
                } catch (IOException ioE) {
                    throw new RuntimeException(ioE);
                }
            }
            // The end marker is added to the marked-up copy as well, so the recorded hex matches
            // the full byte stream.
            if (null != jsonArray) {
                jsonArray.add(ByteStreamUtils.toHexString(MACRO_DEFAULT_BYTES_B));
            }
            // end of bytes indicator
            bos.write(MACRO_DEFAULT_BYTES_B, 0, 2);
        }
        // Layout of the result: macro type byte, then the records in the order collected, then the
        // two-byte end marker.
        return bos.toByteArray();
    }

    /**
     * Parses the Macro Connector Block Byte Stream and adds the
     * MacroInputConnectorBlocks and MacroOutputConnectorBlocks to the supplied
     * MacroDefinition
     *
     * @param pMacroConnectorBlocksBytes the Byte Stream to be parsed
     * @param pMacroDefinition           the MacroDefinition whose
     *                                   InputConnectorBlocks and
     *                                   OutputConnectorBlocks collections need to be populated
     */
    @Override
    public void parseMacroConnectorBlockByteStream(
            byte[] pMacroConnectorBlocksBytes, MacroDefinition pMacroDefinition) {

        // Null or empty input leaves the definition's connector lists unchanged.
        if ((pMacroConnectorBlocksBytes != null)
                && (pMacroConnectorBlocksBytes.length > 0)) {

            List<MacroInputConnectorBlock> inputConnectorBlocks = new ArrayList<MacroInputConnectorBlock>();
            List<MacroOutputConnector> outputConnectors = new ArrayList<MacroOutputConnector>();
            MacroInputConnectorBlock newInputBlock = null;
            MacroOutputConnector newOutputBlock = null;
            String id = null;

            // Loop over blocks continuously adding information about them,
            // skipping the delimiter after each block
            for (int i = 0; i < pMacroConnectorBlocksBytes.length; i += 2) {
                boolean isStandardBlock = true; // default
                // Java bytes are signed, so the id is mapped to 0 to 255; for example 0xAB reads
                // as -85 and becomes -85 + 256 = 171.
                int moduleID = pMacroConnectorBlocksBytes[i++];
                if (moduleID < 0) {
                    moduleID += 256;
                }
                boolean isAuxCopyBlock = (moduleID == 171);
                if (isAuxCopyBlock) {
                    // Here a flag of 0 means standard; without a flag byte the block is standard
                    // by default.
                    isStandardBlock = (pMacroConnectorBlocksBytes[i++] == 0);
                }
                byte xCoord = pMacroConnectorBlocksBytes[i++];
                // y is rebuilt from two bytes as an unsigned value, 0 to 65535, and i is then
                // moved past both bytes.
                int yCoord = ByteStreamUtils.bytesToUnsignedShort(
                        pMacroConnectorBlocksBytes[i],
                        pMacroConnectorBlocksBytes[i + 1]);
                i += 2;
                byte outByte = pMacroConnectorBlocksBytes[i++];
                byte inByte = pMacroConnectorBlocksBytes[i++];

                // Extract current block id to be set later
                int idStart = i;
                // This scans two bytes at a time from the start of the text, keeping UTF-16
                // alignment, and stops with i on the first byte of the pair,
                // which the loop's i += 2 then skips. A record without the pair runs past the end
                // and throws ArrayIndexOutOfBoundsException, which is not caught here.
                while ((pMacroConnectorBlocksBytes[i] != (byte) 0xFF)
                        || (pMacroConnectorBlocksBytes[i + 1] != (byte) 0xFF)) {
                    i += 2;
                }

                // UTF-16 is a charset every Java runtime must support, so the catch is not
                // expected to run; if it did, id would keep the previous record's value.
                try {
                    id = new String(pMacroConnectorBlocksBytes, idStart, i
                            - idStart, "UTF-16");
                } catch (UnsupportedEncodingException e) {
                    logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
                }
                // Id 171 records become input connectors named "i" plus the signed input byte, for
                // example "i3" when inByte is 3.
                if (isAuxCopyBlock) {
                    // The shared builder is cleared first so that text from an earlier use does
                    // not end up in the name.
                    String name = BlockManager.SHARED_STRING_BUILDER
                            .delete(0, BlockManager.SHARED_STRING_BUILDER.length()).append("i")
                            .append(inByte).toString();
                    newInputBlock = MacroInputConnectorBlock
                            .newBuilder(
                                    SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_INPUT,
                                    xCoord, yCoord, name, isStandardBlock)
                            .build();
                    // The output connection is rebuilt from the stored low byte, with a high byte
                    // that depends on whether that low byte is non-zero.
                    newInputBlock.setByteOutput(
                            newInputBlock.getHighByteForOutputFlagConnection(0,
                                    outByte != 0), outByte);
                    // Every rebuilt connector gets the parsed id and the translation key "-1".
                    newInputBlock.setEquipmentIdAndTranslationKey(id,
                            "-1");
                    inputConnectorBlocks.add(newInputBlock);
                } else {

                    // Every other module id gives an output connector named "o" plus the signed
                    // output byte, for example "o7".
                    String name = BlockManager.SHARED_STRING_BUILDER
                            .delete(0, BlockManager.SHARED_STRING_BUILDER.length()).append("o")
                            .append(outByte).toString();
                    newOutputBlock = MacroOutputConnector
                            .create(SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_OUTPUT,
                                    xCoord, yCoord, name, isStandardBlock)
                            .build();
                    // Mirrors the input case: the input connection is restored from inByte, and
                    // formatIntInputs is then called on the new block.
                    newOutputBlock.setByteInput(newOutputBlock
                            .getHighByteForInputFlagConnection(0, inByte != 0), inByte);
                    newOutputBlock.formatIntInputs();
                    newOutputBlock.setEquipmentIdAndTranslationKey(id,
                            "-1");
                    outputConnectors.add(newOutputBlock);
                }
            }
            // set the input and output blocks
            pMacroDefinition
                    .setInputConnectorBlocksWithinMacro(inputConnectorBlocks);
            pMacroDefinition
                    .setOutputConnectorBlocksWithinMacro(outputConnectors);
        }
    }

    /**
     * Generate the byte array representing the Macro properties data for a
     * macro. This does NOT include byte array information for connector blocks.
     *
     * @param pMacroDefinition the macro
     * @param pUseLiteData     whether description, copyright and URL are left out
     * @return byte array representing the macro properties data
     */
    @Override
    public byte[] generateMacroPropertiesDataByteStream(
            MacroDefinition pMacroDefinition, boolean pUseLiteData) {
        try {
            // Closing a ByteArrayOutputStream does nothing, but the try-with-resources still has
            // to handle the IOException it declares, so that exception is wrapped below.
            try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                createGenericMacroPropertiesDataArray(bos, pMacroDefinition, pUseLiteData);

                // End of macro property data delimiter
                bos.write(MACRO_DEFAULT_BYTES_B, 0, 2);

                return bos.toByteArray();
            }
        } catch (IOException ioE) {
            throw new RuntimeException(ioE);
        }
    }

    /**
     * Writes the macro type byte and then the property fields in the fixed order that
     * parseMacroPropertiesDataByteStream reads. Fields left out in lite mode still get their
     * delimiter, so every later field keeps its place.
     */
    protected void createGenericMacroPropertiesDataArray(ByteArrayOutputStream pBOS, MacroDefinition pMacroDefinition, boolean pUseLiteData) {
        boolean writeDetails = !pUseLiteData;
        if (_blockManager.getMacroPropertiesBackUpMap() == null) {
            writeDetails = true;
        }
        ByteStreamCodec textConverter = _blockManager.getTableManager()
                .getTextConverter();


        MacroData macroData = pMacroDefinition.getMacroData();
        MacroAccessType macroAccessType = macroData.getAccess();

        // Both dates use day/month/year and 24-hour time, the same pattern the parser uses to read
        // them back.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                "dd/MM/yyyy HH:mm:ss");

        // Macro type
        pBOS.write(pMacroDefinition.getMacroTypeId());

        // Macro Name
        byte[] bytes = textConverter.convertStringToBytes(macroData.getName());
        pBOS.write(bytes, 0, bytes.length);
        pBOS.write(MACRO_DEFAULT_BYTES_C, 0, 2);

        // Author
        bytes = textConverter.convertStringToBytes(macroData.getAuthor());
        pBOS.write(bytes, 0, bytes.length);
        pBOS.write(MACRO_DEFAULT_BYTES_C, 0, 2);

        // Created On timestamp
        bytes = textConverter.convertStringToBytes(dateFormatter
                .format(macroData.getCreated()));
        pBOS.write(bytes, 0, bytes.length);
        pBOS.write(MACRO_DEFAULT_BYTES_C, 0, 2);

        // Macro description
        if (writeDetails) {
            bytes = textConverter.convertStringToBytes(pMacroDefinition
                    .getMacroDescription());
            pBOS.write(bytes, 0, bytes.length);
        }
        // The delimiter is written even when the description is left out, so the parser finds an
        // empty description rather than shifting to the next field.
        pBOS.write(MACRO_DEFAULT_BYTES_C, 0, 2);

        // Last Modified timestamp
        bytes = textConverter.convertStringToBytes(dateFormatter
                .format(macroData.getModified()));
        pBOS.write(bytes, 0, bytes.length);
        pBOS.write(MACRO_DEFAULT_BYTES_C, 0, 2);

        // Minimum supported base module hardware type
        HardwareConfiguration minimumSupportedBaseModuleHWType = macroData
                .getMinimumSupportedBaseModuleVersion();
        // The hardware type is a single byte written through write(int) and followed by a
        // delimiter; the parser reads one byte and then skips two.
        pBOS.write(minimumSupportedBaseModuleHWType.getHardwareType());
        pBOS.write(MACRO_DEFAULT_BYTES_C, 0, 2);

        // Minimum supported base module hardware version
        bytes = textConverter
                .convertStringToBytes(minimumSupportedBaseModuleHWType
                        .getHardwareVersion());
        pBOS.write(bytes, 0, bytes.length);
        pBOS.write(MACRO_DEFAULT_BYTES_C, 0, 2);

        // Read or Write protections: 1 read protected, 2 write protected, 3 writeable
        if (macroAccessType.isReadProtected()) {
            pBOS.write(1);
        } else if (macroAccessType.isWriteProtected()) {
            pBOS.write(2);
        } else {
            pBOS.write(3);
        }

        // Copyright
        if (writeDetails) {
            bytes = textConverter
                    .convertStringToBytes(macroAccessType.getCopyright());
            pBOS.write(bytes, 0, bytes.length);
        }
        pBOS.write(MACRO_DEFAULT_BYTES_C, 0, 2);

        // URL
        if (writeDetails) {
            bytes = textConverter.convertStringToBytes(macroData.getUrlPath());
            pBOS.write(bytes, 0, bytes.length);
        }
        pBOS.write(MACRO_DEFAULT_BYTES_C, 0, 2);

        // Safety Creation CRC
        bytes = MD5Calculator.hexToBytes(macroAccessType
                .getCreationSafeCRC());
        // This check only logs: the checksum bytes are written even if they contain the 0xFE 0xFE
        // pair.
        if (checkForMinus2DelimiterInCRCBytes(bytes)) {
            logger.error(MarkerFactory.getMarker("FATAL"),
                    ByteStreamUtils.formatByteStream("Delimiter Appears in Safe Creation CRC", bytes, bytes.length, true)
            );
        }
        // hexToBytes must give at least CRC_LENGTH bytes, or write throws
        // IndexOutOfBoundsException; any bytes past the first eight are dropped.
        pBOS.write(bytes, 0, CRC_LENGTH);
        pBOS.write(MACRO_DEFAULT_BYTES_C, 0, 2);

        // Safety Last Modified CRC
        bytes = MD5Calculator.hexToBytes(macroAccessType
                .getLastModifiedSafeCRC());
        if (checkForMinus2DelimiterInCRCBytes(bytes)) {
            logger.error(MarkerFactory.getMarker("FATAL"),
                    ByteStreamUtils.formatByteStream("Delimiter Appears in Last Modified Safe CRC", bytes, bytes.length, true)
            );
        }
        pBOS.write(bytes, 0, CRC_LENGTH);
        pBOS.write(MACRO_DEFAULT_BYTES_C, 0, 2);

        // Safety Total CRC
        bytes = MD5Calculator.hexToBytes(macroAccessType.getTotalCRC());
        if (checkForMinus2DelimiterInCRCBytes(bytes)) {
            logger.error(MarkerFactory.getMarker("FATAL"),
                    ByteStreamUtils.formatByteStream("Delimiter Appears in TOTAL CRC", bytes, bytes.length, true)
            );
        }
        pBOS.write(bytes, 0, CRC_LENGTH);
        pBOS.write(MACRO_DEFAULT_BYTES_C, 0, 2);

        // Pilz Macro
        pBOS.write(macroData.getPilzMacro() == ProductOrigin.PILZ ? 0 : 1);

        // Contains Errors
        pBOS.write(macroData.isContainsErrors() ? 1 : 0);

        // Version
        bytes = textConverter.convertStringToBytes(macroData.getVersion());
        pBOS.write(bytes, 0, bytes.length);
        pBOS.write(MACRO_DEFAULT_BYTES_C, 0, 2);

        // Configurator Version
        bytes = textConverter.convertStringToBytes(macroData
                .getConfiguratorVersion());
        pBOS.write(bytes, 0, bytes.length);
        pBOS.write(MACRO_DEFAULT_BYTES_C, 0, 2);
    }

    /**
     * Parses the Byte Stream representing the Properties data of a macro and
     * populates the MacroData object of supplied MacroDefinition with the
     * parsed values
     *
     * @param pMacroPropertiesDataBytes the byte stream of the macro properties data
     * @param pMacroDefinition          the macro whose macro data must be populated
     */
    @Override
    public void parseMacroPropertiesDataByteStream(
            byte[] pMacroPropertiesDataBytes, MacroDefinition pMacroDefinition) {

        // Null or empty input leaves the definition's MacroData unchanged.
        if ((pMacroPropertiesDataBytes != null)
                && (pMacroPropertiesDataBytes.length > 0)) {
            int index = 0;
            String string = null;
            // A new MacroData is built on each call and set on the definition at the end,
            // replacing the previous one instead of updating it.
            MacroData macroData = PnozFactory.INSTANCE.createMacroData();
            // The macro type is always set to SwitchState.CLOSED; the stream holds no field for
            // it.
            macroData.setMacroType(SwitchState.CLOSED);

            // Java's UTF-16 decoder honours a byte order mark and otherwise reads big-endian.
            String encoding = "UTF-16";
            int totalLength = pMacroPropertiesDataBytes.length;

            byte bValue;
            boolean bool;
            int start;
            byte[] bytes;
            HardwareConfiguration hardwareConfig = PnozFactory.INSTANCE
                    .createHardwareConfiguration();
            MacroAccessType macroAccessType = PnozFactory.INSTANCE
                    .createMacroAccessType();
            // Must use the same pattern as the generator, or dateFormatter.parse throws
            // ParseException on the stored dates.
            SimpleDateFormat dateFormatter = new SimpleDateFormat(
                    "dd/MM/yyyy HH:mm:ss");

            try {

                // macro name
                start = index;
                // Text scanning pattern used for every text field: for example, if the name fills
                // indexes 0 to 3 and the delimiter sits at 4 and 5, the loop stops at 4, decodes 4
                // bytes, and index += 2 moves on to 6.
                while ((index < totalLength)
                        && ((pMacroPropertiesDataBytes[index] != (byte) 0xFF) || (pMacroPropertiesDataBytes[index + 1] != (byte) 0xFF))) {
                    index++;
                }
                macroData.setName(new String(pMacroPropertiesDataBytes, start,
                        index - start, encoding));
                index += 2;

                // author
                start = index;
                while ((pMacroPropertiesDataBytes[index] != (byte) 0xFF)
                        || (pMacroPropertiesDataBytes[index + 1] != (byte) 0xFF)) {
                    index++;
                }
                macroData.setAuthor(new String(pMacroPropertiesDataBytes, start,
                        index - start, encoding));
                index += 2;

                // creation date
                start = index;
                while ((pMacroPropertiesDataBytes[index] != (byte) 0xFF)
                        || (pMacroPropertiesDataBytes[index + 1] != (byte) 0xFF)) {
                    index++;
                }
                string = new String(pMacroPropertiesDataBytes, start, index
                        - start, encoding);
                // A date that does not match the pattern throws ParseException. The catch at the
                // end then skips every later field, leaving them unset.
                macroData.setCreated(dateFormatter.parse(string));
                index += 2;

                // Macro Description
                start = index;
                while ((pMacroPropertiesDataBytes[index] != (byte) 0xFF)
                        || (pMacroPropertiesDataBytes[index + 1] != (byte) 0xFF)) {
                    index++;
                }
                string = new String(pMacroPropertiesDataBytes, start, index
                        - start, encoding);
                // The description is stored on the definition itself, not on the MacroData.
                pMacroDefinition.setMacroDescription(string);
                index += 2;

                // Last Modified date
                start = index;
                while ((pMacroPropertiesDataBytes[index] != (byte) 0xFF)
                        || (pMacroPropertiesDataBytes[index + 1] != (byte) 0xFF)) {
                    index++;
                }
                string = new String(pMacroPropertiesDataBytes, start, index
                        - start, encoding);
                macroData.setModified(dateFormatter.parse(string));
                index += 2;

                // Hardware Type
                bValue = pMacroPropertiesDataBytes[index++];
                hardwareConfig.setHardwareType(bValue);

                index += 2; // ignore FF FF

                // Hardware Version
                start = index;
                while ((pMacroPropertiesDataBytes[index] != (byte) 0xFF)
                        || (pMacroPropertiesDataBytes[index + 1] != (byte) 0xFF)) {
                    index++;
                }
                string = new String(pMacroPropertiesDataBytes, start, index
                        - start, encoding);
                hardwareConfig.setHardwareVersion(string);
                // The hardware configuration is attached only after its version text is read, so a
                // failure before this point leaves it off the MacroData.
                macroData.setMinimumSupportedBaseModuleVersion(hardwareConfig);
                index += 2;

                // Macro access Type
                bValue = pMacroPropertiesDataBytes[index++]; // read the first byte
                if (bValue == 1) {
                    macroAccessType.setReadProtected(true);
                    macroAccessType.setWriteProtected(false);
                } else if (bValue == 2) {
                    macroAccessType.setWriteProtected(true);
                    macroAccessType.setReadProtected(false);
                } else if (bValue == 3) {
                    macroAccessType.setWriteProtected(false);
                    macroAccessType.setReadProtected(false);
                }

                // Macro Copyright
                start = index;
                while ((pMacroPropertiesDataBytes[index] != (byte) 0xFF)
                        || (pMacroPropertiesDataBytes[index + 1] != (byte) 0xFF)) {
                    index++;
                }
                string = new String(pMacroPropertiesDataBytes, start, index
                        - start, encoding);
                macroAccessType.setCopyright(string);
                index += 2;

                // Macro url
                start = index;
                while ((pMacroPropertiesDataBytes[index] != (byte) 0xFF)
                        || (pMacroPropertiesDataBytes[index + 1] != (byte) 0xFF)) {
                    index++;
                }
                string = new String(pMacroPropertiesDataBytes, start, index
                        - start, encoding);
                macroData.setUrlPath(string);
                index += 2;

                // Creation safe CRC
                start = index;
                // The checksum is read by fixed length instead of scanning, so a 0xFF 0xFF pair
                // inside it does not end the field early; the index then skips CRC_LENGTH bytes
                // plus the delimiter.
                index += CRC_LENGTH;
                bytes = ByteStreamUtils.copySubsetByteStream2(pMacroPropertiesDataBytes,
                        new byte[CRC_LENGTH], start);
                string = MD5Calculator.toHexString(bytes);
                macroAccessType.setCreationSafeCRC(string);
                index += 2;

                // Last Modified safe CRC
                start = index;
                index += CRC_LENGTH;
                bytes = ByteStreamUtils.copySubsetByteStream2(pMacroPropertiesDataBytes,
                        new byte[CRC_LENGTH], start);
                string = MD5Calculator.toHexString(bytes);
                macroAccessType.setLastModifiedSafeCRC(string);
                index += 2;

                // Total CRC
                start = index;
                index += CRC_LENGTH;
                bytes = ByteStreamUtils.copySubsetByteStream2(pMacroPropertiesDataBytes,
                        new byte[CRC_LENGTH], start);
                string = MD5Calculator.toHexString(bytes);
                macroAccessType.setTotalCRC(string);
                index += 2;

                // The access object is attached only after all three checksums are read.
                macroData.setAccess(macroAccessType);

                // Pilz Macro
                bool = (pMacroPropertiesDataBytes[index++] == 0);
                macroData
                        .setPilzMacro(bool ? ProductOrigin.PILZ : ProductOrigin.NON_PILZ);

                // Contains Errors
                bool = (pMacroPropertiesDataBytes[index++] == 1);
                macroData.setContainsErrors(bool);

                // Version
                start = index;
                while ((pMacroPropertiesDataBytes[index] != (byte) 0xFF)
                        || (pMacroPropertiesDataBytes[index + 1] != (byte) 0xFF)) {
                    index++;
                }
                string = new String(pMacroPropertiesDataBytes, start, index
                        - start, encoding);
                macroData.setVersion(string);
                index += 2;

                // Configurator Version
                start = index;
                while ((pMacroPropertiesDataBytes[index] != (byte) 0xFF)
                        || (pMacroPropertiesDataBytes[index + 1] != (byte) 0xFF)) {
                    index++;
                }
                string = new String(pMacroPropertiesDataBytes, start, index
                        - start, encoding);
                macroData.setConfiguratorVersion(string);
                index += 2;

            } catch (Exception ex) {
                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(ex));
            }
            pMacroDefinition.setMacroData(macroData);
        }
    }

    /**
     * Returns true when two adjacent bytes are both 0xFE. The check stops at the first match, and
     * arrays shorter than two bytes give false because the loop never runs.
     */
    protected boolean checkForMinus2DelimiterInCRCBytes(byte[] bytes) {
        byte b1, b2;
        boolean bool = false;
        for (int i = 0; i < (bytes.length - 1); i++) {
            b1 = bytes[i];
            b2 = bytes[i + 1];

            if ((b1 == (byte) 0xFE) && (b2 == (byte) 0xFE)) {
                bool = true;
                break;
            }
        }
        return bool;
    }

}

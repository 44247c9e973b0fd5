/*
 * Serializes each macro definition held by the table manager's block manager into a version-2
 * macro sub-table, and parses such a table back into fresh macro definitions. Writing fills a
 * Jackson tree built from the string templates below with hex strings for each definition's user
 * blocks and its input, output and diagnostic mappings, then patches in lengths and offsets, and
 * finally turns the tree into bytes. A connector reference is the index, in the macro's sorted
 * connection list, of the first connection leaving the source output, paired with a
 * connection-type byte. Both directions record the latest mapping bytes on each MacroDefinition,
 * and parsing registers its map with the manager before filling it.
 */
package com.dravera.ie.mpnoz.j.a.n.subtables.connector;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.primitives.Bytes;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model2.ConnectionEnds;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.IConnectorIO;
import com.dravera.ie.mpnoz.model2.InputConnector2;
import com.dravera.ie.mpnoz.model2.IoBlock;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.MacroDiagnosticBitBlock;
import com.dravera.ie.mpnoz.model2.MacroInputConnectorBlock;
import com.dravera.ie.mpnoz.model2.MacroOutputConnectorBlock;
import com.dravera.ie.mpnoz.model2.OutputConnector2;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectProgramMB1;
import com.dravera.ie.mpnoz.blocks.DefaultBlocks;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.blocks.Range2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Note: This implementation supports only version 2 configuration tables in the
 * macro definitions.
 */
public class MacroTableSerializer extends SubTable {
	/** The logger. */
	public static final Logger logger = LoggerFactory.getLogger(MacroTableSerializer.class);

	private static final long serialVersionUID = -1108536059178569030L;

	private static final int MAX_DIAG_BITS = 12;

	private static final int MAX_INPUT_BITS = 6;

	public MacroTableSerializer(ProgramTableManager mockBlockContainer) {
		super(mockBlockContainer);
	}

	/**
	 * Builds the byte-stream form of one user block inside a macro. It looks up the default block
	 * for the module id and block type, clones it with the manager's block manager, overlays the
	 * EMF block's data and converts the clone for the byte-stream generator; it returns null when
	 * neither lookup finds a default block.
	 */
	private BlockStream makeCorrespondingMB1BlockForMacroDefn(FunctionBlock emfMacroBlock) {
		logger.debug(" block in macro: " + emfMacroBlock);
		BlockStream correspondingOriginalBlock = DefaultBlocks.getDefaultBlockFromBytes(emfMacroBlock.getModuleId(),
				emfMacroBlock.getBlockType(), false);
		// Retries the lookup with the flag set to true when the lookup with false finds nothing.
		if (null == correspondingOriginalBlock) {
			correspondingOriginalBlock = DefaultBlocks.getDefaultBlockFromBytes(emfMacroBlock.getModuleId(),
					emfMacroBlock.getBlockType(), true);
		}
		logger.trace(" corresponding original mpnoz block: " + correspondingOriginalBlock);
		TableBlock2 correspondingGenericBlock = null;
		BlockStream blockForBS = null;
		if (null != correspondingOriginalBlock) {
			correspondingGenericBlock = correspondingOriginalBlock.getCloneOfBlock(_tableMgr.getBlockManager());
			logger.trace(" corresponding generic mpnoz block: " + correspondingGenericBlock);

			// The EMF data is copied onto the clone, so the shared default block returned by the
			// lookup is left unchanged.
			correspondingGenericBlock.setAMPNOZTableBlockWithEMFBlockData(emfMacroBlock, true);
			logger.trace(" generic mpnoz block (updated)    : " + correspondingGenericBlock);

			// Default to having the tag not set.
			if (correspondingGenericBlock instanceof DiagnosticPointBlockImpl) {
				((DiagnosticPointBlockImpl) correspondingGenericBlock).setOperandId(0);
			}

			// Convert generic to final MB1 block for byte stream.
			blockForBS = correspondingGenericBlock.getBlockForBSGenerator();
			logger.trace(" corresponding tgt mpnoz BS block: " + blockForBS);
		}

		return blockForBS;
	}

	/**
	 * Produces the final bytes from the JSON form built by generateOverallSubTableBSM, and also
	 * attaches that JSON to the marked-up bytestream when the manager has one.
	 */
	@Override
	public byte[] generateOverallSubTableBS() {
		try {
			final JsonNode macroTableBSM = generateOverallSubTableBSM();
			// The marked-up bytestream is optional, so a null here only skips the annotation; the
			// bytes are produced either way.
			if (null != getTableManager().markedUpBytestream()) {
				getTableManager().markedUpBytestream().set("MUBS_POINT", macroTableBSM);
			}
			// An IOException from template parsing or hex conversion is rethrown unchecked,
			// because the overridden signature cannot declare it.
			return ByteStreamUtils.hexNodeToBytes(macroTableBSM);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	// @formatter:off
	public static final String HEADER_TEMPLATE = ("{" //
			+ "  'macro_table_len': '00 00 00 00'," //
			+ "  'version': '02 00'," //
			+ "  'reserved': '00'," //
			+ "  'count': '00'," //
			+ "  'offsets': []," //
			+ "  'macro_defs': []" //
			+ "}").replace("'", "\"");
	/**
	 * Each definition has fixed-size mapping arrays of two bytes per entry: 12 input entries (24
	 * bytes), 6 output entries (12 bytes) and 16 diagnostic entries (32 bytes); offset_count 04
	 * matches the four sub-table offsets written later.
	 */
	public static final String MACRO_DEF_TEMPLATE = ("    {" //
			+ "      'macro_def_len': '00 00 00 00'," //
			+ "      'macro_id': '00 00'," //
			+ "      'reserved': '00'," //
			+ "      'offset_count': '04',"//
			+ "      'offsets': []," //
			+ "      'length_user_blocks': '00 00 00 00'," //
			+ "      'user_blocks': []," //
			+ "      'end_of_user_blocks': 'FF FF',"//
			+ "      'input_mapping':      ['00 00', '00 00', '00 00', '00 00', '00 00', '00 00',"//
			+ "                            '00 00', '00 00', '00 00', '00 00', '00 00', '00 00']," //
			+ "      'output_mapping':     ['00 00', '00 00', '00 00', '00 00', '00 00', '00 00']," //
			+ "      'diagnostic_mapping': ['00 00', '00 00', '00 00', '00 00', '00 00', '00 00', '00 00', '00 00',"//
			+ "                             '00 00', '00 00', '00 00', '00 00', '00 00', '00 00', '00 00', '00 00']" //
			+ "    }").replace("'", "\"");
	public static final String AND2_USER_BLOCK_TEMPLATE = ("        {" //
			+ "          'elementID': '00 01'," //
			+ "          'uniqueID': '00 00'," //
			+ "          'diagID': '00'," //
			+ "          'negation': '00'," //
			+ "          'output': '00 00'," //
			+ "          'input1': '00 00'," //
			+ "          'input2': '00 00'" //
			+ "        },").replace("'", "\"");
	// @formatter:on

	public JsonNode generateOverallSubTableBSM() throws IOException {
		// The map is sorted by signed Byte keys, so definitions are written in that order; an id
		// such as 0x80 is negative and comes before 0x00.
		final SortedMap<Byte, MacroDefinition> macroIdsAndEmfs = _tableMgr.getBlockManager()
				.getMapOfMacroIdsAndDefinitions();
		logger.debug("Macro IDs: " + macroIdsAndEmfs.keySet());
		if (logger.isTraceEnabled() && !macroIdsAndEmfs.isEmpty()) {
			logger.trace(MPNOZUtil.stackString(MPNOZUtil.callStackLessTableMgrCtorsAndJunit()));
		}

		final ObjectMapper mapper = new ObjectMapper();

		final ObjectNode header = (ObjectNode) mapper.readTree(HEADER_TEMPLATE);
		header.put("count", String.format("%02X", macroIdsAndEmfs.size()));

		// Accumulate all the header elements and count the number of bytes.
		Integer accumulatorForMacroLengthsPlusHeader = new Integer(4 * macroIdsAndEmfs.size() //
				+ Bytes.concat( //
						ByteStreamUtils.hexNodeToBytes(header.at("/macro_table_len")),
						ByteStreamUtils.hexNodeToBytes(header.at("/version")),
						ByteStreamUtils.hexNodeToBytes(header.at("/reserved")),
						ByteStreamUtils.hexNodeToBytes(header.at("/count"))).length);

		// Process each macro definition (and record the lengths) one at a time.
		for (Map.Entry<Byte, MacroDefinition> macroIDAndEmf : macroIdsAndEmfs.entrySet()) {
			// Each header offset is the running byte total before this definition. For example,
			// with two macros the header's fixed fields take 4+2+1+1 = 8 bytes and the offset
			// table takes 8 more, so the first definition starts at 16.
			final ArrayNode offsets = (ArrayNode) header.at("/offsets");
			offsets.add( //
					ByteStreamUtils.toHexString(
							ByteStreamUtils.intToBytesBigEndian(accumulatorForMacroLengthsPlusHeader.intValue())));

			// A fresh template per definition keeps the 12/6/16 mapping arrays at their full size
			// before entries are replaced.
			final ObjectNode macroDefinition = (ObjectNode) mapper.readTree(MACRO_DEF_TEMPLATE);
			// The one-byte macro id goes in the first byte of the two-byte field and the second
			// byte stays 00; id 5 gives 05 00.
			macroDefinition.put("macro_id", String.format("%02X 00", macroIDAndEmf.getKey()));
			((ArrayNode) header.at("/macro_defs")).add(macroDefinition);

			final MacroData macroData;
			{
				// The sorting and lookups below work on a copy of the definition's MacroData.
				macroData = EcoreUtil.copy(macroIDAndEmf.getValue().getMacroData());
				logConnections(macroData.getConnections());
			}
			final List<ConnectionEnds> connections = new ArrayList<>(macroData.getConnections());
			// The position of a connection in this sorted list is the reference number written
			// into the stream, so user blocks, mappings and diagnostics must all use this same
			// list.
			Collections.sort(connections, new ConnectionOrderComparator());
			logConnections(connections);

			// Generate the service byte stream for the user blocks.
			macroData.getBlocks().stream() //
					.filter(fb -> !(fb instanceof IoBlock)) //
					.filter(fb -> !(fb instanceof MacroDiagnosticBitBlock))//
					.collect(Collectors.toList()).forEach(fb -> {
						// IoBlocks and diagnostic-bit blocks are excluded here; they go into the
						// mapping arrays instead of the user-block list.
						BlockStream mb1Block = makeCorrespondingMB1BlockForMacroDefn(fb);
						// The unique ID is the block's 1-based position among the filtered user
						// blocks, so the third user block gets 3.
						mb1Block.setUniqueId(macroData.getBlocks().stream().filter(fbb -> !(fbb instanceof IoBlock))
								.filter(fbb -> !(fbb instanceof MacroDiagnosticBitBlock))
								.collect(Collectors.toList()).indexOf(fb) + 1);
						// Map the outputs.
						for (OutputConnector2 oconns : fb.getOutputConnectorList()) {
							// Each output pin is given the reference of the first sorted
							// connection leaving it, or 0/0 when it has none.
							mb1Block.setByteOutput((byte) oconns.getPositionOnBlock(),
									connectionRefForOutput(connections, oconns));
						}
						// Map the inputs.
						for (InputConnector2 iconns : fb.getInputConnectorList()) {
							// An input pin gets the reference of the output that feeds it, so
							// every input fed by the same output carries the same value.
							mb1Block.setByteInput((byte) iconns.getPositionOnBlock(),
									connectionRefForInput(connections, iconns));
						}

						// Each entry is the block's hex bytes followed by a trailing note of its
						// class name and grid position.
						ArrayNode user_blocks = (ArrayNode) macroDefinition.at("/user_blocks");
						user_blocks.add(
								ByteStreamUtils.toHexString(mb1Block.getTableByteStream()) + " // "
										+ fb.getClass().getSimpleName() + "@" + fb.getGridPosition().getXPosition()
										+ "," + fb.getGridPosition().getYPosition());

					});
			// The recorded length covers the user-block bytes plus the two-byte FF FF end marker,
			// but not the four-byte length field itself.
			macroDefinition.put("length_user_blocks", ByteStreamUtils.intToHex(ByteStreamUtils.concatNodeBytes(
					macroDefinition.at("/user_blocks"), macroDefinition.at("/end_of_user_blocks")).length));

			// Diagnostic-bit blocks are placed in the diagnostic mapping instead of the user-block
			// list.
			final List<MacroDiagnosticBitBlock> diagBlocks = macroData.getBlocks().stream() //
					.filter(fb -> fb instanceof MacroDiagnosticBitBlock) //
					.map(fb -> (MacroDiagnosticBitBlock) fb) //
					.collect(Collectors.toList());

			final ArrayNode diagnosticArray = (ArrayNode) macroDefinition.at("/diagnostic_mapping");
			diagBlocks.forEach(dbb -> {
				// Converts connections to diagnostic bits.
				Iterator<InputConnector2> dbbInputIter = dbb.getInputConnectorList().iterator();
				for (; dbbInputIter.hasNext();) {
					InputConnector2 ics = dbbInputIter.next();
					// The bit-number list is read in parallel with the input connectors, so the
					// connector's list position picks its bit number.
					int diagBitIndex = dbb.getInputConnectorList().indexOf(ics);
					Byte bitNumber = dbb.getBitNumbers().get(diagBitIndex);
					// Inserting at the bit number and then removing the entry that moved one place
					// up replaces that slot, keeping the array at 16 entries; a later block using
					// the same bit overwrites the earlier one.
					diagnosticArray.insert(bitNumber,
							ByteStreamUtils.toHexString(
									Bytes.toArray(connectionRefForInput(connections, ics).toList())));
					diagnosticArray.remove(bitNumber+1);

					logger.debug(dbb.getBlockName() + "@" + dbb.getGridPosition() + " DIAG bit " + bitNumber + " :  "
							+ connectionRefForInput(connections, ics));
				}

			});

			// This section only logs, from the original definition's connector blocks ordered by
			// Y, and it changes no output.
			if (logger.isDebugEnabled()) {
				final StringBuilder sb = new StringBuilder("Connectors in MDM before 'correction': \n");
				final MacroDefinition macroDefinition2 = macroIDAndEmf.getValue();
				final Comparator<TableBlock2> PRINT_ORDER = (a, b) -> a.getY() - b.getY();
				macroDefinition2.getMacroInputConnectorBlocks().stream().sorted(PRINT_ORDER)
						.forEach(t -> sb.append("   " + "Output for " + t + ": "
								+ ByteStreamUtils.toHexString(t.getByteOutput()) + "\n"));
				macroDefinition2.getMacroOutputConnectorBlocks().stream().sorted(PRINT_ORDER)
						.forEach(t -> sb.append("   " + "Input for " + t + ": "
								+ ByteStreamUtils.toHexString(t.getByteInput()) + "\n"));
				logger.debug(sb.toString());
			}

			final ArrayNode inputSelectorArray = (ArrayNode) macroDefinition.at("/input_mapping");
			// Each macro input block's single output is written into the slot given by its io
			// value; sorting by Y only sets the order of writes, so a later block with a duplicate
			// io value wins.
			macroData.getBlocks().stream().filter(fb -> fb instanceof MacroInputConnectorBlock)
					.sorted((a, b) -> a.getGridPosition().getYPosition() - b.getGridPosition().getYPosition())
					.collect(Collectors.toList()).forEach(fb -> {
						final OutputConnector2 outputConnector = fb.getOutputConnectorList().get(0);
						final byte ioValue = ((MacroInputConnectorBlock) fb).getIoValue();
						// Insert then remove at 1+ioValue replaces slot ioValue in place; the
						// entry also carries the block's grid position as a trailing note.
						inputSelectorArray.insert(ioValue,
								ByteStreamUtils.toHexString(Bytes.toArray(//
										connectionRefForOutput(connections, outputConnector).toList()))
										+ " // " + fb.getGridPosition().getXPosition() + ","
										+ fb.getGridPosition().getYPosition());
						inputSelectorArray.remove(1+ioValue);
					});
			// Output blocks are handled the same way, but each uses the reference of the output
			// that feeds its single input.
			final ArrayNode outputSelectorArray = (ArrayNode) macroDefinition.at("/output_mapping");
			macroData.getBlocks().stream().filter(fb -> fb instanceof MacroOutputConnectorBlock)
					.sorted((a, b) -> a.getGridPosition().getYPosition() - b.getGridPosition().getYPosition())
					.collect(Collectors.toList()).forEach(fb -> {
						final InputConnector2 inputConnector = fb.getInputConnectorList().get(0);
						final byte ioValue = ((MacroOutputConnectorBlock) fb).getIoValue();
						outputSelectorArray.insert(ioValue,
								ByteStreamUtils.toHexString(Bytes.toArray(//
										connectionRefForInput(connections, inputConnector).toList())));
						outputSelectorArray.remove(1+ioValue);
					});

			final ArrayNode offsetArray = (ArrayNode) macroDefinition.at("/offsets");
			// The fixed fields macro_def_len, macro_id, reserved and offset_count take 4+2+1+1 = 8
			// bytes.
			final int macroDefFixedStuffLen = ByteStreamUtils
					.concatNodeBytes(macroDefinition.at("/macro_def_len"), //
							macroDefinition.at("/macro_id") //
							, macroDefinition.at("/reserved") //
							, macroDefinition.at("/offset_count") //
					).length;

			// Set the offsets for each sub-table.
			int nextOffset = macroDefFixedStuffLen + 4 * macroDefinition.at("/offset_count").asInt();
			// The user-block segment starts after the fixed fields and the four four-byte offsets:
			// 8 + 4*4 = 24 bytes from the start of the definition.
			offsetArray.add(ByteStreamUtils.intToHex(nextOffset));
			// The user-block segment length includes its four-byte length field, the blocks and
			// the FF FF marker.
			nextOffset += ByteStreamUtils.concatNodeBytes(macroDefinition.at("/length_user_blocks")//
					, macroDefinition.at("/user_blocks") //
					, macroDefinition.at("/end_of_user_blocks") //
			).length;
			offsetArray.add(ByteStreamUtils.intToHex(nextOffset));
			// The input mapping is 24 bytes, so the output mapping starts 24 bytes after the input
			// mapping.
			nextOffset += ByteStreamUtils.hexNodeToBytes(macroDefinition.at("/input_mapping")).length;
			offsetArray.add(ByteStreamUtils.intToHex(nextOffset));
			// Adding the 12-byte output mapping gives the start of the diagnostic mapping, which
			// is the fourth and last offset.
			nextOffset += ByteStreamUtils.hexNodeToBytes(macroDefinition.at("/output_mapping")).length;
			offsetArray.add(ByteStreamUtils.intToHex(nextOffset));

			// Update the macro length fields.
			macroDefinition.put("macro_def_len", ByteStreamUtils.intToHex( //
					ByteStreamUtils.hexNodeToBytes(macroDefinition).length //
							- ByteStreamUtils.hexNodeToBytes(macroDefinition.at("/macro_def_len")).length));
			// The accumulator adds the full definition length, including its own length field, so
			// it equals the next definition's offset from the table start.
			accumulatorForMacroLengthsPlusHeader += ByteStreamUtils.hexNodeToBytes(macroDefinition).length;

			// The mapping bytes are stored on the original definition, not the copy, so they
			// remain available after this call.
			macroIDAndEmf.getValue().setMostRecentInputMappingBS(ByteStreamUtils.hexNodeToBytes(//
					macroDefinition.at("/input_mapping")));
			macroIDAndEmf.getValue().setMostRecentOutputMappingBS(ByteStreamUtils.hexNodeToBytes(//
					macroDefinition.at("/output_mapping")));
			macroIDAndEmf.getValue().setMostRecentDiagnosticBS(ByteStreamUtils.hexNodeToBytes(//
					macroDefinition.at("/diagnostic_mapping")));

			logger.debug("Blocks:" + ByteStreamUtils.prettyPrintJson(macroDefinition.at("/user_blocks")));
			logger.debug("Input mappings:  " + ByteStreamUtils.toHexString(
					macroIDAndEmf.getValue().getMostRecentInputMappingBS()));
			logger.debug("Output mappings: " + ByteStreamUtils.toHexString(
					macroIDAndEmf.getValue().getMostRecentOutputMappingBS()));
			logger.debug("Diagnostics: " + ByteStreamUtils.toHexString(macroIDAndEmf.getValue()
					.getMostRecentDiagnosticBS()));
		}

		// The table length excludes its own four-byte field, in the same way as each
		// macro_def_len.
		header.put("macro_table_len",
				ByteStreamUtils.intToHex(ByteStreamUtils.hexNodeToBytes(header).length //
						- ByteStreamUtils.hexNodeToBytes(header.at("/macro_table_len")).length));

		// These run once, after all definitions are written and their latest mapping bytes are
		// stored.
		MacroDefinition.updateAllMacroConnectors(macroIdsAndEmfs);
		MacroDefinition.logDiagnosticBitBlocks(macroIdsAndEmfs);
		return header;
	}

	/**
	 * Logs each connection as (x,y)[pin] -> (x,y)[pin], using the grid position of the block
	 * containing each connector; it does nothing unless debug is enabled.
	 */
	private void logConnections(Collection<ConnectionEnds> crcl) {
		if (logger.isDebugEnabled()) {
			StringBuilder sb = new StringBuilder("\n");
			Function<IConnectorIO, String> descriptor = conn -> {
				FunctionBlock gb = (FunctionBlock) conn.eContainer();
				return "(" + gb.getGridPosition().getXPosition() + "," + gb.getGridPosition().getYPosition() + ")["
						+ conn.getPositionOnBlock() + "]";
			};
			crcl.stream().forEach(conn -> sb.append("   " + descriptor.apply(conn.getOutput()) + " -> "
					+ descriptor.apply(conn.getInput()) + "\n"));
			logger.debug(sb.toString());
		}
	}

	private void logMacroData(MacroData macroData) {
		if (logger.isDebugEnabled()) {
			final StringBuilder sb = new StringBuilder("\n");
			macroData.getBlocks().stream().forEach(b -> sb.append(MPNOZUtil.str(b)));
			macroData.getBlocks().stream().flatMap(b -> b.getInputConnectorList().stream()).forEach(b -> sb.append( //
					"   " + MPNOZUtil.str2(b) + "\n"));
			macroData.getBlocks().stream().flatMap(b -> b.getOutputConnectorList().stream()).forEach(b -> sb.append( //
					"   " + MPNOZUtil.str2(b) + "\n"));
			macroData.getConnections().stream().map(c -> MPNOZUtil.str(c) + "//" + MPNOZUtil.str2(c.getInput()))
					.forEach(s -> sb.append("   " + s + "\n"));
			macroData.getConnections().stream().map(c -> MPNOZUtil.str(c) + "//" + MPNOZUtil.str2(c.getOutput()))
					.forEach(s -> sb.append("   " + s + "\n"));
			logger.debug(sb.toString());
		}
	}

	/**
	 * Returns the index of the first connection in the sorted list whose output is this connector,
	 * paired with the type byte, or 0/0 when no connection leaves it. The list must be the same
	 * sorted list used for the whole macro, because the index is the reference number written into
	 * the stream.
	 */
	private static Range2<Byte> connectionRefForOutput(final List<ConnectionEnds> connections,
			OutputConnector2 oconns) {
		// Map the connections.
		// Find first connection (if any) for each source (output co-nnector).

		/*
		 * The connection list is sorted. Finding the index of the connector on the
		 * connection list thus gives the index on the list that is to be transmitted in
		 * the start bytestream.
		 */
		connections.stream().filter(c -> c.getOutput().equals(oconns))
				.forEach(t -> logger.trace("Alleged connection from " //
						+ MPNOZUtil.str2(oconns) + ": " + MPNOZUtil.str2(t)));
		Optional<ConnectionEnds> findFirst2;
		if ((findFirst2 = connections.stream() //
				.filter(connection -> connection.getOutput().equals(oconns)).findFirst()).isPresent()) {
			logger.trace("First connection from " + MPNOZUtil.str2(oconns) + ": " + MPNOZUtil.str2(findFirst2.get()));
			// A STANDARD_ONLY connector gets type byte -64; any other type gets -48.
			int type = oconns.getConnectionType() == ConnectionType2.STANDARD_ONLY
					? -64
					: -48;
			// The cast to byte keeps only the low eight bits of the index, so an index above 127
			// becomes negative.
			byte index = (byte) connections.indexOf(findFirst2.get());

			return new Range2<>(Byte.valueOf(index), Byte.valueOf((byte) type));
		} else {
			logger.trace("No connection from " + MPNOZUtil.str2(oconns));
		}
		// A connector with no connection gets 0/0.
		return new Range2<>(Byte.valueOf((byte) 0), Byte.valueOf((byte) 0));
	}

	/**
	 * Finds the first connection into this input and returns the reference of that connection's
	 * source output, through connectionRefForOutput; it returns 0/0 when nothing feeds the input.
	 */
	private static Range2<Byte> connectionRefForInput(final List<ConnectionEnds> connections,
			InputConnector2 iconns) {
		// Map the connections.
		// Find first connection (if any) for each source (input co-nnector).

		/*
		 * The connection list is sorted. Finding the index of the connector on the
		 * connection list thus gives the index on the list that is to be transmitted in
		 * the start bytestream.
		 */
		final Optional<ConnectionEnds> firstInputConn = connections.stream() //
				.filter(c -> c.getInput().equals(iconns)) //
				.findFirst();
		if (firstInputConn.isPresent()) {
			logger.trace("First connection to " + MPNOZUtil.str2(iconns) + ": "
					+ MPNOZUtil.str2(firstInputConn.get()));
			final OutputConnector2 sourceConnector = firstInputConn.get().getOutput();
			// Going through the source output makes the index that of the first connection leaving
			// that output, which is not necessarily the connection found here.
			final Range2<Byte> result = connectionRefForOutput(connections, sourceConnector);

			return result;
		} else {
			logger.trace("No Connections to this input {} at position {}", iconns, iconns.getPositionOnBlock());
		}
		// An unconnected input gets 0/0, the same as an unconnected output.
		return new Range2<>(Byte.valueOf((byte) 0), Byte.valueOf((byte) 0));
	}

	/**
	 * Rebuilds macro definitions from table bytes. Only the macro id and the raw user-block,
	 * input, output and diagnostic bytes of each definition are stored; connections and blocks are
	 * not rebuilt here.
	 */
	@Override
	public void parseOverallSubTableBS(byte[] tableBytes) {
		logger.debug(ByteStreamUtils.toHexString(tableBytes));
		// The map is handed to the manager before it is filled, so the manager keeps whatever
		// entries were added even if parsing stops early.
		final SortedMap<Byte, MacroDefinition> macroMap = new TreeMap<>();
		((ProjectProgramMB1) _tableMgr).setMacroIdAndDefinitionMap(macroMap);
		// A boxed list view is used so that subList can cut out the definitions and their
		// segments.
		final List<Byte> boxedByteStream = Bytes.asList(tableBytes);
		try {
			final ObjectMapper mapper = new ObjectMapper();

			final ObjectNode header = (ObjectNode) mapper.readTree(HEADER_TEMPLATE);
			final ObjectNode macroDefinitionTemplate = (ObjectNode) mapper.readTree(MACRO_DEF_TEMPLATE);

			// Number of macro definitions is after header data.
			final int numberOfMacroDefs = boxedByteStream.get(//
					ByteStreamUtils.concatNodeBytes(header.at("/macro_table_len"), header.at("/version"),
							header.at("/reserved")).length);
			logger.debug("#macro defs: " + numberOfMacroDefs);
			// The count byte sits after the 4+2+1 = 7 bytes of length, version and reserved
			// fields, and the four-byte definition offsets start right after it at byte 8.
			int offsetOfDefOffsets = ByteStreamUtils.concatNodeBytes(header.at("/macro_table_len"), header.at("/version"),
					header.at("/reserved")).length + ByteStreamUtils.hexNodeToBytes(header.at("/count")).length;

			// Now read all the bytes of the macro definitions.
			IntStream.range(0, numberOfMacroDefs).forEach(i -> {
				// Definition i's absolute start is read from byte 8 + 4i.
				int offsetToMacroDef = ByteStreamUtils.readIntAt(tableBytes, offsetOfDefOffsets + i * 4);
				
				// The macro id is the first byte of the id field, just after the four-byte
				// definition length.
				byte macroId = boxedByteStream.subList(offsetToMacroDef, boxedByteStream.size()).get(4);
				logger.debug("Macro ID: " + macroId);
				
				// The assertion only runs with assertions enabled; otherwise a repeated id
				// replaces the earlier definition in the map.
				assert null == macroMap.get(macroId);
				// Create a fresh instance of the macro.
				MacroDefinition macroDefinition = new MacroDefinition(macroId);
				macroMap.put(macroId, macroDefinition);

				macroDefinition.getMacroData();
				{
					// The same 8-byte fixed part as when writing, so the four segment offsets
					// start 8 bytes into the definition.
					int macroDefFixedLen = ByteStreamUtils.concatNodeBytes(macroDefinitionTemplate.at("/macro_def_len"),
							macroDefinitionTemplate.at("/macro_id"), macroDefinitionTemplate.at("/reserved"),
							macroDefinitionTemplate.at("/offset_count")).length;
					// The four segment offsets are relative to the start of the definition, as
					// they were written, so each slice below is cut from a list that begins there.
					int startByteOfTableOffset = macroDefFixedLen + offsetToMacroDef;
					final int startByteOfUserBlocksTable = ByteStreamUtils.readIntAt(tableBytes, startByteOfTableOffset);
					final int inputSelectSegmentOffset = ByteStreamUtils.readIntAt(tableBytes,
							startByteOfTableOffset + 4);
					final int outputSelectSegmentOffset = ByteStreamUtils.readIntAt(tableBytes,
							startByteOfTableOffset + 8);
					final int diagnosticSelectSegmentOffset = ByteStreamUtils.readIntAt(tableBytes,
							startByteOfTableOffset + 12);

					// Get the bytes of the user block subtable
					{
						// The slice skips the four-byte length field at the start of the segment
						// and stops two bytes before the input mapping, so the FF FF end marker is
						// left out.
						List<Byte> userBlockTable = boxedByteStream.subList(offsetToMacroDef,
								boxedByteStream.size());
						macroDefinition.getMacroSafeByteStreamManager().setUserModulesByteStream( //
								Bytes.toArray(userBlockTable.subList(
										startByteOfUserBlocksTable
												+ ByteStreamUtils
														.hexNodeToBytes(macroDefinitionTemplate.at("/length_user_blocks"))
														.length,
										inputSelectSegmentOffset - 2)));
					}

					// Save bytes for the input and output mapping arrays.
					{
						List<Byte> bytesOfMacro = boxedByteStream.subList(offsetToMacroDef,
								boxedByteStream.size());
						// Each mapping spans from its own offset to the next segment's offset,
						// relative to the start of the definition.
						macroDefinition.setMostRecentInputMappingBS(Bytes
								.toArray(bytesOfMacro.subList(inputSelectSegmentOffset, outputSelectSegmentOffset)));
						macroDefinition.setMostRecentOutputMappingBS(Bytes.toArray(
								bytesOfMacro.subList(outputSelectSegmentOffset, diagnosticSelectSegmentOffset)));
						logger.debug("Input mappings:  "
								+ ByteStreamUtils.toHexString(macroDefinition.getMostRecentInputMappingBS()));
						logger.debug("Output mappings: "
								+ ByteStreamUtils.toHexString(macroDefinition.getMostRecentOutputMappingBS()));
					}

					// Get the byte-value selectors for the diagnostic signals.
					{
						// Starts at the diagnostic offset and covers only the diagnostic mapping
						// bytes.
						byte[] diagnosticBytes = Bytes
								.toArray(boxedByteStream.subList(diagnosticSelectSegmentOffset + offsetToMacroDef,
										diagnosticSelectSegmentOffset + offsetToMacroDef + ByteStreamUtils
												.hexNodeToBytes(macroDefinitionTemplate.at("/diagnostic_mapping"))
												.length));
						// The diagnostic slice has a fixed 32-byte length taken from the template,
						// since no fifth offset marks where it ends.
						macroDefinition.setMostRecentDiagnosticBS(diagnosticBytes);
						logger.debug("Diags:  " + ByteStreamUtils.toHexString(diagnosticBytes));
					}
				}
			});
		} catch (IOException e) {
			// An IOException from reading the templates is only printed, so the map keeps any
			// definitions added before the failure.
			e.printStackTrace();
		}
		// Logs the ids actually parsed, which is a way to spot a count or offset mismatch.
		logger.debug("Macro IDs: " + macroMap.keySet());
	}
}

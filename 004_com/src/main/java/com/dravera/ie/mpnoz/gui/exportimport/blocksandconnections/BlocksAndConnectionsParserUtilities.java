/*
 * Converts the active project's blocks and connections into the export objects of the castors
 * package. Each parse method takes a map from block id to TableBlock2 and orders the ids by block
 * X, then Y, through sortKeysByCoordinate. It then reads each block's export property map and
 * copies the properties it recognises onto a new castor object, casting boxed values and turning
 * lists into comma-ended strings. parseMiddleBlocks splits middle blocks into five kinds by marker
 * properties and passes each group to its own parser. Project details and IO user texts come from
 * the middleware project and page footer factory, so a project must be loaded before these methods
 * run.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections;

import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Connection;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Connections;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Customer;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Developer;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.DiagnosticSource;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.EventCounterBlock;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.EventCounterBlocks;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlock;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlockInput;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlockInputs;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlocks;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputCopyModule;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputCopyModules;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.LogicBlock;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.LogicBlocks;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleBlocks;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlocks;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutputs;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlocks;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModules;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ProjectProperties;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ResetBlock;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ResetBlocks;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.TechnicalDetails;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.TimeElementBlock;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.TimeElementBlocks;
import com.dravera.ie.mpnoz.gui.printing.APageFooterInformation;
import com.dravera.ie.mpnoz.gui.printing.PageFooterInformationFactory;
import com.dravera.ie.mpnoz.blocks2.CascadingIOBlock;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock2;
import com.dravera.ie.mpnoz.blocks.PressValveOutputBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.AbstractBlock4;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;
import com.dravera.ie.mpnoz.middleware.blocks.Connection2;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.PageInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Title: BlocksAndConnectionsParserUtilities</p>
 * Helper methods for exporting a project's blocks and connections.
 */
public class BlocksAndConnectionsParserUtilities {

	/**
	 * Shared by all static methods; only the output copy module parser writes to it, and only at
	 * debug level.
	 */
	static private final Logger logger = LoggerFactory.getLogger(BlocksAndConnectionsParserUtilities.class);

	/**
	 * Builds an XML comment from the four disclaimer resource strings joined by newlines, giving
	 * the form "<!-- text1\ntext2\ntext3\ntext4 -->\n".
	 */
	static String getDisclaimerComment() {
		// The opening marker is the builder's initial content, so the first disclaimer text
		// follows it after a single space.
		StringBuilder returnString = new StringBuilder("<!-- ");

		returnString.append(MPNOZResourceManager.instance().getResourceString("BLOCKS_AND_CONNECTIONS_EXPORT_FILE_DISCLAIMER_1")
				+ "\n"
				+ MPNOZResourceManager.instance().getResourceString("BLOCKS_AND_CONNECTIONS_EXPORT_FILE_DISCLAIMER_2") + "\n"
				+ MPNOZResourceManager.instance().getResourceString("BLOCKS_AND_CONNECTIONS_EXPORT_FILE_DISCLAIMER_3") + "\n"
				+ MPNOZResourceManager.instance().getResourceString("BLOCKS_AND_CONNECTIONS_EXPORT_FILE_DISCLAIMER_4"));
		// The trailing newline after the closing marker lets whatever is written next start on its
		// own line.
		returnString.append(" -->\n");
		return returnString.toString();
	}

	/**
	 * Parse the User Details of the active project (obtained from the MiddleWare)
	 */
	static ProjectProperties buildProjectProperties() {
		// Fills a Developer, a Customer and a TechnicalDetails section and attaches all three to
		// one ProjectProperties, which is returned.
		ProjectProperties projectProperties = new ProjectProperties();
		
		Developer developer = new Developer();
		Customer customer = new Customer();
		TechnicalDetails technicalDetails = new TechnicalDetails();

		// The user names, company, customer, checksums and dates below are all read from this one
		// footer information object.
		APageFooterInformation userDetails = PageFooterInformationFactory.createPageFooterInformation();

		developer.setProjectName(userDetails.getShortProjectName());
		developer.setCreatedBy(userDetails.getEditor());
		developer.setReviewedBy(userDetails.getRevisor());
		developer.setCompany(userDetails.getCompanyName());

		customer.setCustomer(userDetails.getCustomer());
		customer.setUserText(userDetails.getProjectDescription());

		technicalDetails.setHardware(userDetails.getHardwareVersion());
		// The software version is the one technical detail not taken from the footer object; it
		// comes from ByteStreamUtils instead.
		technicalDetails.setSoftware(ByteStreamUtils.getVersionNumber());
		// Five checksums are exported: the safe CRC with and without level 3 data, the level 3
		// data CRC alone, the total CRC, and the diagnostic texts CRC.
		technicalDetails.setSafeChecksum(userDetails.getSafeCRCIncludingLevel3());
		technicalDetails.setSafeChecksumWithoutLevel3(userDetails.getSafeCRCExcludingLevel3());
		technicalDetails.setLevel3Checksum(userDetails.getLevel3DataCRC());
		technicalDetails.setTotalChecksum(userDetails.getTotalCRC());
		technicalDetails.setDiagnosticTextsChecksum(userDetails.getDiagnosticTextsCRC());

		// Two dates are written: the current date reported by the footer object and the project's
		// last saved date.
		technicalDetails.setDate(userDetails.getTodaysDate());
		technicalDetails.setSaveDate(userDetails.getLastSavedDate());

		ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
		project.getCurrentProgram().getProgramInfoInterface();
		PageInterface pages = project.getCurrentProgram().getPageInterface();


		List<String> pageDetailsList = new ArrayList<String>();
		int totalPages =	pages.getTotalNumberOfPages();
	
		for (int i = 1; i < totalPages; i++) {
			pageDetailsList.add(String.valueOf(pages.getPageByPageNumber(i).getNumRows()));
			pageDetailsList.add(String.valueOf(pages.getPageByPageNumber(i).getNumColumns()));
		}

		projectProperties.setDeveloper(developer);
		projectProperties.setCustomer(customer);
		projectProperties.setTechnicalDetails(technicalDetails);
		return projectProperties;
	}

	/**
	 * Builds one InputBlock per block in X-then-Y order; its IO list comes from
	 * parseInputBlockInputs and its settings from the block's export property map.
	 */
	static InputBlocks parseInputBlocks(Map<Integer, TableBlock2> parseBlocks) {
		InputBlocks inputBlocks = new InputBlocks();

		for (Integer key : sortKeysByCoordinate(parseBlocks)) {
			InputBlock inputBlock = new InputBlock();
			// The IO list is set before the property loop; the loop writes other fields, so this
			// order does not affect the result.
			inputBlock.setInputBlockInputs(parseInputBlockInputs(parseBlocks.get(key)));

			Map<BlockProperty, Object> map = parseBlocks.get(key).getBlockDataForProjectExport();

			// The switch type list is read once before the loop because both the SIMULTANEITY and
			// the INPUT_PROPERTIES branches depend on it, whatever order the map's keys arrive in.
			ArrayList<String> switchTypes = (ArrayList<String>) map.get(BlockProperty.INPUT_PROPERTIES);

			// Each key matches at most one branch, so the key order of the map does not change the
			// result; properties with no branch here are skipped.
			for (BlockProperty property : map.keySet()) {
				if(property.equals(BlockProperty.BLOCK_NAME)) {
					inputBlock.setBlockType((String)map.get(property));
				} else if (property.equals(BlockProperty.SIMULTANEITY)) {
					// Simultaneity is only exported when at least one switch type exists and the
					// first entry is non-null; otherwise the field stays unset.
					if(switchTypes.size() > 0 && switchTypes.get(0) != null) {
						inputBlock.setSimultaneity((Boolean)map.get(property));
					}
				} else if (property.equals(BlockProperty.BLOCK_XPOS)) {
					// X position arrives as a Byte for this block kind, while Y position and page
					// arrive as Integers; another boxed type in the map would throw
					// ClassCastException.
					inputBlock.setBlockXPos((Byte)map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_YPOS)) {
					inputBlock.setBlockYPos((Integer)map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_PAGE)) {
					inputBlock.setBlockPage((Integer)map.get(property));
				} else if (property.equals(BlockProperty.EQUIPMENT_ID)) {
					inputBlock.setEquipmentId((String)map.get(property));
				} else if (property.equals(BlockProperty.INPUT_PROPERTIES)) {
					if(switchTypes.size() > 0 && switchTypes.get(0) != null) {
						// Switch types become one string with a comma after each entry, so a list
						// of "A" and "B" gives "A,B,".
						inputBlock.setSwitchType(convertStringArrayListToCommaSeperatedString((ArrayList<String>)map.get(property)));
					}
				} else if (property.equals(BlockProperty.TRIGGER_SHORT_DETECTION)) {
					// Test pulse numbers use the same comma-ended form, so bytes 1 and 2 give
					// "1,2,".
					inputBlock.setInputTestPulses(convertByteArrayListToCommaSeperatedString((ArrayList<Byte>)map.get(property)));
				} else if (property.equals(BlockProperty.RESET_TYPE)) {
					inputBlock.setResetType((String)map.get(property));
				} else if (property.equals(BlockProperty.STARTUP_TEST)) {
					inputBlock.setStartupTest((Boolean)map.get(property));
				} else if (property.equals(BlockProperty.RESET_TRIGGER)) {
					// The reset trigger is a Byte written as its decimal text, so 3 gives "3".
					inputBlock.setResetTestPulse(((Byte)map.get(property)).toString());
				} else if (property.equals(BlockProperty.LINK_MODULE)) {
					// Link module and cable length accept any value type here, since only toString
					// is called on them.
					inputBlock.setLinkModule(map.get(property).toString());
				} else if (property.equals(BlockProperty.CABLE_LENGTH)) {
					inputBlock.setCableLength(map.get(property).toString());
				} else if (property.equals(BlockProperty.LOCATION_DESCRIPTION)) {
					inputBlock.setLocationDescription((String)map.get(property));
				} else if (property.equals(BlockProperty.DIAGNOSTIC_NUMBER)) {
					// A diagnostic number of -1 or 0 is exported as an empty string; see
					// prepareDiagnosticNumber.
					inputBlock.setDiagnosticNumber(prepareDiagnosticNumber((Integer)map.get(property)));
				}
			}
			inputBlocks.addInputBlock(inputBlock);
		}
		return inputBlocks;
	}

	/**
	 * Lists the IO names of one input block and pairs each with its short and long user text from
	 * the project's hardware configuration.
	 */
	static InputBlockInputs parseInputBlockInputs(TableBlock2 inputBlock) {
		List<String> inputs = new ArrayList<String>();
		HardwareConfiguration config =
			MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();

		// The cascading case is tested first, so a block that is both a CascadingIOBlock and an
		// AbstractIOBlock2 takes this branch and contributes exactly one IO name.
		if (inputBlock instanceof CascadingIOBlock) {
			inputs.add(((CascadingIOBlock)inputBlock).getIOStringWithoutPlusMinus());
		} else if (inputBlock instanceof AbstractIOBlock2) {
			// A block of any other type leaves the list empty, so the returned InputBlockInputs
			// has no entries.
			inputs = ((AbstractIOBlock2)inputBlock).getInputs();
		}
		InputBlockInputs inputBlockInputs = new InputBlockInputs();
		for(String input: inputs) {
			InputBlockInput inputBlockInput = new InputBlockInput();
			inputBlockInput.setIoName(input);
			// Both user texts are looked up by the same IO name that is written as ioName.
			inputBlockInput.setIoUserText(config.getShortIOUserTextForIO(input));
			inputBlockInput.setIoLocationDescription(config.getLongIOUserTextForIO(input));
			inputBlockInputs.addInputBlockInput(inputBlockInput);
		}
		return inputBlockInputs;
	}

	/**
	 * Works like parseInputBlockInputs for outputs, but a cascading block may contribute several
	 * IO strings instead of one.
	 */
	static OutputBlockOutputs parseOutputBlockOutputs(TableBlock2 outputBlock) {
		HardwareConfiguration config =	MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
		OutputBlockOutputs outputBlockOutputs = new OutputBlockOutputs();
		List<String> outputs = new ArrayList<String>();

		// Three block kinds are tested in this order: cascading blocks add all their used
		// cascading IO strings, then AbstractBlock4, then PressValveOutputBlock.
		if (outputBlock instanceof CascadingIOBlock) {
			outputs.addAll(((CascadingIOBlock) outputBlock).getUsedCascadingIOStrings());
		} else if (outputBlock instanceof AbstractBlock4) {
			outputs = ((AbstractBlock4) outputBlock).getOutputs();
		} else if (outputBlock instanceof PressValveOutputBlock) {
			outputs = ((PressValveOutputBlock) outputBlock).getOutputs();
		}

		// An unmatched block type leaves the list empty, giving an OutputBlockOutputs with no
		// entries.
		for(String output: outputs) {
			OutputBlockOutput outBlockOutput = new OutputBlockOutput();
			outBlockOutput.setIoName(output);
			outBlockOutput.setIoUserText(config.getShortIOUserTextForIO(output));
			outBlockOutput.setIoLocationDescription(config.getLongIOUserTextForIO(output));
			outputBlockOutputs.addOutputBlockOutput(outBlockOutput);
		}
		return outputBlockOutputs;
	}

	/**
	 * Builds one InputCopyModule per block in X-then-Y order, copying module and IO names,
	 * position, equipment id, location description and test pulses.
	 */
	static InputCopyModules parseInputCopyModulesBlocks(Map<Integer, TableBlock2> parseBlocks){
		InputCopyModules inputCopyModuleBlocks = new InputCopyModules();

		for (Integer key : sortKeysByCoordinate(parseBlocks)) {
			InputCopyModule inputCopyModuleBlock = new InputCopyModule();
			Map<BlockProperty, Object> map = parseBlocks.get(key).getBlockDataForProjectExport();

			for (BlockProperty property : map.keySet()) {
				if (property.equals(BlockProperty.MODULE_NAME)) {
					inputCopyModuleBlock.setBlockModule((String)map.get(property));
				} else if (property.equals(BlockProperty.IO_NAME)) {
					inputCopyModuleBlock.setBlockIO((String)map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_NAME)) {
					inputCopyModuleBlock.setBlockType((String)map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_XPOS)) {
					// For copy modules the X position arrives as an Integer and is narrowed to a
					// byte, keeping its low 8 bits, so values from -128 to 127 pass unchanged.
					inputCopyModuleBlock.setBlockXPos(new Integer((Integer)(map.get(property))).byteValue());
				} else if (property.equals(BlockProperty.BLOCK_YPOS)) {
					inputCopyModuleBlock.setBlockYPos((Integer)map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_PAGE)) {
					inputCopyModuleBlock.setBlockPage((Integer)map.get(property));
				} else if (property.equals(BlockProperty.EQUIPMENT_ID)) {
					inputCopyModuleBlock.setEquipmentId((String)map.get(property));
				} else if (property.equals(BlockProperty.LOCATION_DESCRIPTION)) {
					inputCopyModuleBlock.setLocationDescription((String)map.get(property));
				} else if (property.equals(BlockProperty.TRIGGER_SHORT_DETECTION)) {
					// Test pulses use the same comma-ended form as input blocks, e.g. bytes 4 and
					// 5 give "4,5,".
					inputCopyModuleBlock.setInputTestPulses(convertByteArrayListToCommaSeperatedString((ArrayList<Byte>)map.get(property)));
				}
			}
			inputCopyModuleBlocks.addInputCopyModule(inputCopyModuleBlock);
		}
		return inputCopyModuleBlocks;
	}

	/**
	 * sorts the keys of the map, based on the coordinates of the corresponding blocks.
	 */
	private static Collection<Integer> sortKeysByCoordinate(final Map<Integer, TableBlock2> parseBlocks) {
		// Copies the key set into a new list, so sorting leaves the caller's map untouched; the
		// list is ordered by X ascending, then Y ascending.
		List<Integer> keys = new ArrayList<Integer>(parseBlocks.keySet());
		Collections.sort(keys, new Comparator<Integer>() {
			
			@Override
			public int compare(Integer id1, Integer id2) {
				TableBlock2 block1 = parseBlocks.get(id1);
				TableBlock2 block2 = parseBlocks.get(id2);
				int xPos1 = new Integer(block1.getX());
				int xPos2 = new Integer(block2.getX());
				
				// Only the sign of the X comparison is used, mapped to -1 or 1; equal X values
				// fall through to a comparison of Y.
				int xPosCompare = new Integer(xPos1).compareTo(new Integer(xPos2));
				
				if(xPosCompare < 0){
					return -1;
				}else if(xPosCompare == 0){
					// For example, blocks at (1,5), (0,9) and (1,2) sort to (0,9), (1,2), (1,5);
					// Collections.sort is stable, so two blocks with equal X and Y keep the map's
					// key iteration order.
					return Integer.valueOf(block1.getY()).compareTo(Integer.valueOf(block2.getY()));
				}else{
					return 1;
				}
			}
		});
		return keys;
	}
	
	/**
	 * Splits middle blocks into five groups by marker properties and sends each group to its own
	 * parser; the groups are HashMaps, so each parser sorts its own keys again.
	 */
	static MiddleBlocks parseMiddleBlocks(Map<Integer, TableBlock2> parseBlocks) {
		MiddleBlocks middleBlocks = new MiddleBlocks();
		Map<Integer, TableBlock2> logicBlocks = new HashMap<Integer, TableBlock2>();
		Map<Integer, TableBlock2> timeBlocks = new HashMap<Integer, TableBlock2>();
		Map<Integer, TableBlock2> resetBlocks = new HashMap<Integer, TableBlock2>();
		Map<Integer, TableBlock2> eventCounterBlocks = new HashMap<Integer, TableBlock2>();
		Map<Integer, TableBlock2> mutingBlocks = new HashMap<Integer, TableBlock2>();

		for (Integer key : sortKeysByCoordinate(parseBlocks)) {
			Map<BlockProperty, Object> map = parseBlocks.get(key).getBlockDataForProjectExport();
			// The tests below run in a fixed order, so a block carrying several markers lands only
			// in the first matching group: TIME_UNIT, then RESET_MODE_IS_MONITORED, then either
			// counter reset flag, then MUTING_OPERATING_MODE; a block with none of them is treated
			// as a logic block.
			Set<BlockProperty> propertyKeys = map.keySet();
			/**
			 * This is done to filter out Time Elements within Pages and send them to the TimeElementLogicBlocks parser
			 */
			if(propertyKeys.contains(BlockProperty.TIME_UNIT)){
				timeBlocks.put(key, parseBlocks.get(key));
			}/**
			 * This is done to filter out Reset Elements within Pages and send them to the ResetLogicBlocks parser
			 */
			else if (propertyKeys.contains(BlockProperty.RESET_MODE_IS_MONITORED)){
				resetBlocks.put(key, parseBlocks.get(key));
			}/**
			 * This is done to filter out Event Counter reset Elements within Pages and send them to the EventCounterLogicBlocks parser
			 */
			else if(propertyKeys.contains(BlockProperty.RESET_COUNTER_AUTOMATIC_RESET) ||
					propertyKeys.contains(BlockProperty.RESET_COUNTER_MANUAL_RESET)){
				eventCounterBlocks.put(key, parseBlocks.get(key));
			}else if(propertyKeys.contains(BlockProperty.MUTING_OPERATING_MODE)){
				mutingBlocks.put(key, parseBlocks.get(key));
			}else{
				logicBlocks.put(key, parseBlocks.get(key));
			}
		}
		
		// Every group is parsed even when empty, so all five sections are set on MiddleBlocks,
		// each holding no entries if its group had none.
		middleBlocks.setLogicBlocks(parseFilteredLogicBlocks(logicBlocks));
		middleBlocks.setTimeElementBlocks(parseTimeElementLogicBlocks(timeBlocks));
		middleBlocks.setResetBlocks(parseResetLogicBlocks(resetBlocks));
		middleBlocks.setEventCounterBlocks(parseEventCounterLogicBlocks(eventCounterBlocks));
		middleBlocks.setMutingElementBlocks(parseMutingLogicBlocks(mutingBlocks));

		return middleBlocks;
	}

	/**
	 * Remaining Non-Time Element, Non-Reset Element
	 */
	static LogicBlocks parseFilteredLogicBlocks(Map<Integer, TableBlock2> parseBlocks) {
		// Takes the blocks parseMiddleBlocks did not route elsewhere and exports their logic
		// settings, such as the standard flag, input count, negations and diagnostic source.
		LogicBlocks logicBlocks = new LogicBlocks();
		for (Integer key : sortKeysByCoordinate(parseBlocks)) {
			LogicBlock logicBlock = new LogicBlock();
			Map<BlockProperty, Object> map = parseBlocks.get(key).getBlockDataForProjectExport();
			for(BlockProperty property: map.keySet()) {
				if (property.equals(BlockProperty.BLOCK_NAME)){
					logicBlock.setBlockType((String)map.get(property));
				}else if (property.equals(BlockProperty.BLOCK_XPOS)) {
					logicBlock.setBlockXPos((Byte)map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_YPOS)) {
					logicBlock.setBlockYPos((Integer)map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_PAGE)) {
					logicBlock.setBlockPage((Integer)map.get(property));
				} else if (property.equals(BlockProperty.EQUIPMENT_ID)) {
					logicBlock.setEquipmentId((String)map.get(property));
				} else if (property.equals(BlockProperty.IS_STANDARD)) {
					logicBlock.setIsStandard((Boolean)map.get(property));
				} else if(property.equals(BlockProperty.NUMBER_OF_INPUTS)) {
					logicBlock.setNumberOfInputs((Integer)map.get(property));
				} else if(property.equals(BlockProperty.DIAGNOSTIC_NUMBER)) {
					logicBlock.setDiagnosticNumber(prepareDiagnosticNumber((Integer)map.get(property)));
				} else if(property.equals(BlockProperty.ELEMENT_ID)) {
					// ELEMENT_ID and BIT share one DiagnosticSource, created by whichever of the
					// two keys comes first, so both values end up on the same object in any key
					// order.
					if (null == logicBlock.getDiagnosticSource()) {
						logicBlock.setDiagnosticSource(new DiagnosticSource());
					}
					logicBlock.getDiagnosticSource().setElementId((Byte)map.get(property));
				} else if(property.equals(BlockProperty.BIT)) {
					if (null == logicBlock.getDiagnosticSource()) {
						logicBlock.setDiagnosticSource(new DiagnosticSource());
					}
					logicBlock.getDiagnosticSource().setBit((Byte)map.get(property));
				} else if(property.equals(BlockProperty.LOCATION_DESCRIPTION)) {
					logicBlock.setLocationDescription((String)map.get(property));
				} else if (property.equals(BlockProperty.RESET_TYPE)){
					logicBlock.setResetType((String)map.get(property));
				} else if(property.equals(BlockProperty.OUTPUT_NEGATION)) {
					// Output negations arrive as a primitive boolean array and are boxed into a
					// list for the shared converter; a null or empty array leaves the field unset,
					// while true and false give "true,false,".
					ArrayList<Boolean> outputNegationArrayList = new ArrayList<Boolean>();
					boolean[] booleanArray = (boolean[])map.get(property);

					if(booleanArray != null && booleanArray.length != 0) {
						for (boolean bool: booleanArray) {
							outputNegationArrayList.add(bool);
						}
						logicBlock.setOutputNegations(convertBooleanArrayListToCommaSeperatedString(outputNegationArrayList));
					}
				} else if (property.equals(BlockProperty.INPUT_NEGATION)) {
					// Input negations already arrive as an ArrayList of Boolean, so they go
					// straight to the converter.
					logicBlock.setInputNegations(convertBooleanArrayListToCommaSeperatedString((ArrayList<Boolean>)map.get(property)));
				}
			}
			logicBlocks.addLogicBlock(logicBlock);
		}
		return logicBlocks;
	}

	/**
	 * Remaining Time Elements
	 */
	static TimeElementBlocks parseTimeElementLogicBlocks(Map<Integer, TableBlock2> parseBlocks){
		// Copies the timing settings of blocks routed here by TIME_UNIT: unit, pulse type,
		// switch-on delay flag, period and retrigger flag.
		TimeElementBlocks timeBlocks = new TimeElementBlocks();
		for (Integer key : sortKeysByCoordinate(parseBlocks)) {
			
			TimeElementBlock timeBlock = new TimeElementBlock();
			Map<BlockProperty, Object> map = parseBlocks.get(key).getBlockDataForProjectExport();
			for(BlockProperty property: map.keySet()) {
				if (property.equals(BlockProperty.BLOCK_NAME)){
					timeBlock.setBlockType((String)map.get(property));
				}else if (property.equals(BlockProperty.BLOCK_XPOS)) {
					timeBlock.setBlockXPos((Byte)map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_YPOS)) {
					timeBlock.setBlockYPos((Integer)map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_PAGE)) {
					timeBlock.setBlockPage((Integer)map.get(property));
				} else if (property.equals(BlockProperty.EQUIPMENT_ID)) {
					timeBlock.setEquipmentId((String)map.get(property));
				}else if (property.equals(BlockProperty.TIME_UNIT)){
					timeBlock.setUnit((String)map.get(property));
				}else if (property.equals(BlockProperty.TIME_ELEMENT_IS_PULSE)){
					timeBlock.setIsPulseType((Boolean)map.get(property));
				}else if (property.equals(BlockProperty.IS_SWITCH_ON_DELAY_TIME)){
					timeBlock.setIsSwitchOnDelayTime((Boolean)map.get(property));
				}else if (property.equals(BlockProperty.PERIOD)){
					// The period is an Integer copied as is, with no conversion between time
					// units.
					timeBlock.setPeriod((Integer)map.get(property));
				}else if (property.equals(BlockProperty.RETRIGGERABLE)){
					timeBlock.setIsRetriggerable((Boolean)map.get(property));
				}else if(property.equals(BlockProperty.DIAGNOSTIC_NUMBER)) {
					timeBlock.setDiagnosticNumber(prepareDiagnosticNumber((Integer)map.get(property)));
				} 
			}
			timeBlocks.addTimeElementBlock(timeBlock);
		}
		return timeBlocks;
	}
	
	/**
	 * Reset Elements
	 */
	static ResetBlocks parseResetLogicBlocks(Map<Integer, TableBlock2> parseBlocks) {
		// Beyond type, position, page, equipment id and diagnostic number, only the standard flag
		// and the monitored reset mode are exported for reset blocks.
		ResetBlocks resetElementBlocks = new ResetBlocks();
		for (Integer key : sortKeysByCoordinate(parseBlocks)) {
			ResetBlock resetElementBlock = new ResetBlock();
			Map<BlockProperty, Object> map = parseBlocks.get(key).getBlockDataForProjectExport();
			for (BlockProperty property : map.keySet()) {

				if (property.equals(BlockProperty.BLOCK_NAME)) {
					resetElementBlock.setBlockType((String) map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_XPOS)) {
					resetElementBlock.setBlockXPos((Byte) map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_YPOS)) {
					resetElementBlock.setBlockYPos((Integer) map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_PAGE)) {
					resetElementBlock.setBlockPage((Integer) map.get(property));
				} else if (property.equals(BlockProperty.EQUIPMENT_ID)) {
					resetElementBlock.setEquipmentId((String) map.get(property));
				} else if (property.equals(BlockProperty.IS_STANDARD)) {
					resetElementBlock.setIsStandard((Boolean) map.get(property));
				}else if(property.equals(BlockProperty.RESET_MODE_IS_MONITORED)){
					resetElementBlock.setIsResetModeMonitored((Boolean) map.get(property));
				}else if(property.equals(BlockProperty.DIAGNOSTIC_NUMBER)) {
					resetElementBlock.setDiagnosticNumber(prepareDiagnosticNumber((Integer)map.get(property)));
				}
			}
			resetElementBlocks.addResetBlock(resetElementBlock);
		}
		return resetElementBlocks;
	}

	/**
	 * Event Counter Elements
	 */
	static EventCounterBlocks parseEventCounterLogicBlocks(Map<Integer, TableBlock2> parseBlocks) {
		// Only the automatic reset flag and event count are copied; RESET_COUNTER_MANUAL_RESET,
		// used in parseMiddleBlocks for grouping, has no branch here and is skipped.
		EventCounterBlocks eventCounterElementBlocks = new EventCounterBlocks();
		for (Integer key : sortKeysByCoordinate(parseBlocks)) {
			EventCounterBlock eventCounterElementBlock = new EventCounterBlock();
			Map<BlockProperty, Object> map = parseBlocks.get(key).getBlockDataForProjectExport();
			for (BlockProperty property : map.keySet()) {
				if (property.equals(BlockProperty.BLOCK_NAME)) {
					eventCounterElementBlock.setBlockType((String) map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_XPOS)) {
					eventCounterElementBlock.setBlockXPos((Byte) map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_YPOS)) {
					eventCounterElementBlock.setBlockYPos((Integer) map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_PAGE)) {
					eventCounterElementBlock.setBlockPage((Integer) map.get(property));
				} else if (property.equals(BlockProperty.EQUIPMENT_ID)) {
					eventCounterElementBlock.setEquipmentId((String) map.get(property));
				} else if (property.equals(BlockProperty.RESET_COUNTER_AUTOMATIC_RESET)) {
					eventCounterElementBlock.setAutomaticReset((Boolean) map.get(property));
				} else if (property.equals(BlockProperty.NUMBER_OF_EVENTS)) {
					eventCounterElementBlock.setNumberOfEvents((Integer) map.get(property));
				}else if(property.equals(BlockProperty.DIAGNOSTIC_NUMBER)) {
					eventCounterElementBlock.setDiagnosticNumber(prepareDiagnosticNumber((Integer)map.get(property)));
				}
			}
			eventCounterElementBlocks.addEventCounterBlock(eventCounterElementBlock);
		}
		return eventCounterElementBlocks;
	}
	
	/**
	 * Exports the operating mode, simultaneity time and maximum muting time of blocks routed here
	 * by MUTING_OPERATING_MODE.
	 */
	static MutingElementBlocks parseMutingLogicBlocks(Map<Integer, TableBlock2> parseBlocks){
		MutingElementBlocks mutingBlocks = new MutingElementBlocks();
		for (Integer key : sortKeysByCoordinate(parseBlocks)) {
			MutingElementBlock mutingBlock = new MutingElementBlock();
			Map<BlockProperty, Object> map = parseBlocks.get(key).getBlockDataForProjectExport();
			for (BlockProperty property : map.keySet()) {
				if (property.equals(BlockProperty.BLOCK_NAME)){
					mutingBlock.setBlockType((String)map.get(property));
				}else if (property.equals(BlockProperty.BLOCK_XPOS)) {
					mutingBlock.setBlockXPos((Byte)map.get(property));
				}else if (property.equals(BlockProperty.BLOCK_YPOS)) {
					mutingBlock.setBlockYPos((Integer)map.get(property));
				}else if (property.equals(BlockProperty.BLOCK_PAGE)) {
					mutingBlock.setBlockPage((Integer)map.get(property));
				}else if (property.equals(BlockProperty.EQUIPMENT_ID)){
					mutingBlock.setEquipmentId((String)map.get(property));
				}else if (property.equals(BlockProperty.MUTING_OPERATING_MODE)){
					mutingBlock.setOperatingMode((String)map.get(property));
				}else if (property.equals(BlockProperty.MUTING_SIMULTANEITY)){
					// Simultaneity time must arrive as a Float and the maximum muting time as an
					// Integer, which is unboxed to int; any other type throws ClassCastException.
					mutingBlock.setSimultaneityTime((Float)map.get(property));
				}else if (property.equals(BlockProperty.MAX_MUTING_TIME)){
					mutingBlock.setMaxMutingTime(((Integer)map.get(property)).intValue());
				}else if(property.equals(BlockProperty.DIAGNOSTIC_NUMBER)) {
					mutingBlock.setDiagnosticNumber(prepareDiagnosticNumber((Integer)map.get(property)));
				}
			}
			mutingBlocks.addMutingElementBlock(mutingBlock);
		}
		return mutingBlocks;
	}

	/**
	 * Each OutputBlock gets its IO list from parseOutputBlockOutputs and its settings from the
	 * property map, in X-then-Y block order.
	 */
	static OutputBlocks parseOutputBlocks(Map<Integer, TableBlock2> parseBlocks) {
		OutputBlocks outputBlocks = new OutputBlocks();

		for(Integer key: sortKeysByCoordinate(parseBlocks)) {
			OutputBlock outputBlock = new OutputBlock();
			outputBlock.setOutputBlockOutputs(parseOutputBlockOutputs(parseBlocks.get(key)));
			Map<BlockProperty, Object> map =parseBlocks.get(key).getBlockDataForProjectExport();
			for(BlockProperty property: map.keySet()){
				if (property.equals(BlockProperty.BLOCK_NAME)) {
					outputBlock.setBlockType((String)map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_XPOS)) {
					outputBlock.setBlockXPos((Byte)map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_YPOS)) {
					outputBlock.setBlockYPos((Integer)map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_PAGE)) {
					outputBlock.setBlockPage((Integer)map.get(property));
				} else if (property.equals(BlockProperty.EQUIPMENT_ID)) {
					outputBlock.setEquipmentId((String)map.get(property));
				} else if (property.equals(BlockProperty.IS_DOUBLE_OUTPUT)) {
					// The double-output property is written as the redundant-output flag, and
					// WITH_FEEDBACK as the feedback-loop flag.
					outputBlock.setIsRedundantOutput((Boolean)map.get(property));
				} else if (property.equals(BlockProperty.WITH_FEEDBACK)) {
					outputBlock.setIsFeedbackLoopUsed((Boolean)map.get(property));
				} else if (property.equals(BlockProperty.DIAGNOSTIC_NUMBER)) {
					outputBlock.setDiagnosticNumber(prepareDiagnosticNumber((Integer)map.get(property)));
				}
			}
			outputBlocks.addOutputBlock(outputBlock);
		}
		return outputBlocks;
	}

	/**
	 * Mirrors parseInputCopyModulesBlocks for output copy modules, without the test pulse
	 * property.
	 */
	static OutputCopyModules parseOutputCopyModulesBlocks(Map<Integer, TableBlock2> parseBlocks){
		OutputCopyModules outputCopyModuleBlocks = new OutputCopyModules();
		
		for (Integer key : sortKeysByCoordinate(parseBlocks)) {
			OutputCopyModule outputCopyModuleBlock = new OutputCopyModule();
			Map<BlockProperty, Object> map = parseBlocks.get(key).getBlockDataForProjectExport();

			for (BlockProperty property : map.keySet()) {
				if (property.equals(BlockProperty.MODULE_NAME)) {
					outputCopyModuleBlock.setBlockModule((String)map.get(property));
				} else if (property.equals(BlockProperty.IO_NAME)) {
					outputCopyModuleBlock.setBlockIO((String)map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_NAME)) {
					outputCopyModuleBlock.setBlockType((String)map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_XPOS)) {
					// As for input copy modules, the X position arrives as an Integer and is
					// narrowed to a byte, keeping its low 8 bits.
					outputCopyModuleBlock.setBlockXPos(new Integer((Integer)(map.get(property))).byteValue());
				} else if (property.equals(BlockProperty.BLOCK_YPOS)) {
					outputCopyModuleBlock.setBlockYPos((Integer)map.get(property));
				} else if (property.equals(BlockProperty.BLOCK_PAGE)) {
					outputCopyModuleBlock.setBlockPage((Integer)map.get(property));
				} else if (property.equals(BlockProperty.EQUIPMENT_ID)) {
					outputCopyModuleBlock.setEquipmentId((String)map.get(property));
				} else if (property.equals(BlockProperty.LOCATION_DESCRIPTION)) {
					outputCopyModuleBlock.setLocationDescription((String)map.get(property));
				}
			}

			/* Debug */
			logger.debug(outputCopyModuleBlock.toString());

			// Each module is logged at debug level before it is added, so the debug output lists
			// modules in the same X-then-Y order as the export.
			outputCopyModuleBlocks.addOutputCopyModule(outputCopyModuleBlock);
		}

		return outputCopyModuleBlocks;
	}

	/**
	 * Copies each connection field by field in list order; source and target X positions are cast
	 * to byte, keeping the low 8 bits, while Y positions, pages and pin numbers pass through
	 * unchanged.
	 */
	static Connections parseConnections(List<Connection2> parseConnections){
		Connections connections = new Connections();
		for(Connection2 connection: parseConnections){
			Connection newConnection = new Connection();
			newConnection.setSourceBlockXPos((byte)connection.getSourceBlockXPos());
			newConnection.setSourceBlockYPos(connection.getSourceBlockYPos());
			newConnection.setSourceBlockPage(connection.getSourceBlockPageNumber());
			newConnection.setSourceOutputNumber(connection.getSourceOutputNumber());
			newConnection.setTargetBlockXPos((byte)connection.getTargetBlockXPos());
			newConnection.setTargetBlockYPos(connection.getTargetBlockYPos());
			newConnection.setTargetBlockPage(connection.getTargetBlockPageNumber());
			newConnection.setTargetInputNumber(connection.getTargetInputNumber());
			connections.addConnection(newConnection);
		}
		return connections;
	}

	/**
	 * Any value other than -1 or 0 becomes its decimal text, so 42 gives "42" and -5 gives "-5";
	 * the argument must not be null, since equals is called on it.
	 */
	private static String prepareDiagnosticNumber(Integer parseInteger) {
		// Diagnostic numbers -1 and 0 are exported as an empty string
		if (parseInteger.equals(new Integer(-1)) || parseInteger.equals(new Integer(0))) {
			return "";
		} else {
			return parseInteger.toString();
		}
	}

	/**
	 * Convert ArrayList or input types data to a string for exporting to XML File
	 */
	private static String convertStringArrayListToCommaSeperatedString(ArrayList<String> switchTypes){
		// Appends a comma after every element, including the last, so an empty list gives "" and a
		// list holding only "a" gives "a,".
		StringBuilder switchTypeOutputContainer = new StringBuilder();
		for(String type: switchTypes){
			switchTypeOutputContainer.append(type);
			switchTypeOutputContainer.append(",");
		}
		return switchTypeOutputContainer.toString();
	}

	/**
	 * Convert ArrayList of trigger short detection data to a string for exporting to XML File
	 */
	private static String convertByteArrayListToCommaSeperatedString(ArrayList<Byte> triggerShortArrayList){
		// Each Byte is appended as its decimal value with a comma after it, so bytes 1 and 12 give
		// "1,12,".
		StringBuilder triggerShortOutputContainer = new StringBuilder();
		for(Byte data: triggerShortArrayList){
			triggerShortOutputContainer.append(data);
			triggerShortOutputContainer.append(",");
		}
		return triggerShortOutputContainer.toString();
	}

	private static String convertBooleanArrayListToCommaSeperatedString(ArrayList<Boolean> booleanArrayList) {
		// Booleans are written as "true" or "false" with a comma after each, so true then false
		// gives "true,false,".
		StringBuilder stringOutputContainer = new StringBuilder();
		for (Boolean data: booleanArrayList) {
			stringOutputContainer.append(data.toString());
			stringOutputContainer.append(",");
		}
		return stringOutputContainer.toString(); 
	}
	
	/**
	 * Extracts the module and corresponding IO string from a combined entity (e.g. I1.1),
	 * split at the last '.'.
	 */
	public static String[] getModuleNameAndIOString(String moduleNameAndIOString){
		// Scans from the end for the last '.', so for "I1.1" the index is 2, giving module "I1"
		// and IO "1"; a name with several dots such as "A.B.3" keeps "A.B" as its module.
		String[] moduleNameAndIOStringArray = new String[2];
		String moduleName;
		String ioString;
		int decimalIndex = 0;
		
		for (int i = (moduleNameAndIOString.length() - 1); i >= 0; i--) {
			if (moduleNameAndIOString.charAt(i) == '.') {
				decimalIndex = i;
				break;
			}
		}
		// The module part is everything before the dot and the IO part everything after it; the
		// dot itself is in neither.
		moduleName = moduleNameAndIOString.substring(0, decimalIndex);
		ioString = moduleNameAndIOString.substring((decimalIndex + 1), moduleNameAndIOString.length());
		
		moduleNameAndIOStringArray[0] = moduleName;
		moduleNameAndIOStringArray[1] = ioString;
		
		return moduleNameAndIOStringArray;
	}

}

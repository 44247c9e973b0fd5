package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleElement;
import com.dravera.ie.mpnoz.hardware.module.ModuleVisitor;
import com.dravera.ie.mpnoz.hardware.module.MotionMonitorEf1mm2doModule;
import com.dravera.ie.mpnoz.hardware.module.SecChildModule;
import com.dravera.ie.mpnoz.hardware.module.UserTextVisitable;
import com.dravera.ie.mpnoz.hardware.module.VisitableHardwareModule;
import com.dravera.ie.mpnoz.hardware.module.VisitableModule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instances of this class visit modules and analyze the I/O user text for inputs and outputs. Moreover, these instances will write byte streams for a module's I/O user texts.
 */
public class IoUserTextWriter implements ModuleVisitor
{
	private static final Logger logger = LoggerFactory.getLogger(IoUserTextWriter.class);

	/** The byte stream that collects the I/O user texts. */
	private final ByteArrayOutputStream baos;
	
	/** The hardware configuration manager. */
	private final HardwareConfigManager moduleManager;
	
	/**
	 * Starts with an empty stream. Every visit appends to this one stream, so the order in which
	 * modules are visited is the order of the records.
	 */
	IoUserTextWriter(HardwareConfigManager moduleManager)
	{
		this.baos = new ByteArrayOutputStream();
		this.moduleManager = moduleManager;
	}

	/**
	 * Writes the module's own I/O texts first, then those of each child that is not a
	 * SecChildModule, then the readBug2569Data bytes. The cast selects the HardwareModuleInfo
	 * overload, so each remaining child must be a HardwareModuleInfo or a ClassCastException is
	 * thrown.
	 */
	@Override
	public void visit(VisitableModule visitableModule)
	{
		HardwareModuleInfo hardwareModule = visitableModule.getModule();
		writeModuleIOUserTextToByteStream(hardwareModule, hardwareModule.getHardwareModuleIOsForUserText());
		
		//if this hw module has child modules, write out their user text
		hardwareModule.getChildModules().stream() //
					  .filter(cm -> !(cm instanceof SecChildModule)) // Sec child modules are ignored here
					  .forEach(cm -> writeModuleIOUserTextToByteStream((HardwareModuleInfo) cm, cm.getHardwareModuleIOsForUserText()));
		
		//and if this module has bug 2569 data, write it out directly
		byte[] bug2569Data = hardwareModule.readBug2569Data();
		// An empty array appends nothing. A non-empty one is appended unchanged, with no index
		// bytes or delimiter added.
		if(bug2569Data.length > 0)
		{
			writeDirect(bug2569Data);
		}
	}

	/**
	 * Runs two passes over the children: every child's inputs first, then every child's outputs.
	 * Records therefore group by direction, not by child.
	 */
	@Override
	public void visit(VisitableHardwareModule visitableHardwareModule) 
	{
		HardwareModuleInfo hardwareModule = visitableHardwareModule.getModule();
		
		//write out the user text of the inputs and outputs of the child modules
		hardwareModule.getChildModules().stream() //
		  							    .forEach(cm -> writeModuleIOUserTextToByteStream((HardwareModuleInfo) cm, cm.getInputsForHardware()));
		hardwareModule.getChildModules().stream() //
		  							    .forEach(cm -> writeModuleIOUserTextToByteStream((HardwareModuleInfo) cm, cm.getOutputsForHardware()));
	}

	/**
	 * Uses the SecChildModule overload, which copies the index bytes unchanged and always writes
	 * the comment.
	 */
	@Override
	public void visit(UserTextVisitable userTextVisitable)
	{
		SecChildModule secChildModule = userTextVisitable.getModule();
			
		// in this case, write out the Sec child module HW ios for user text
		writeModuleIOUserTextToByteStream(secChildModule, secChildModule.getHardwareModuleIOsForUserText());
	}

	/**
	 * The static type selects the MotionMonitorEf1mm2doModule overload, which replaces the high
	 * byte with the module's associated high byte.
	 */
	@Override
	public void visit(ModuleElement moduleElement)
	{
		//write the I/O user texts of the module
		MotionMonitorEf1mm2doModule ef1mm2doModule = moduleElement.getModule();

		writeModuleIOUserTextToByteStream(ef1mm2doModule, ef1mm2doModule.getHardwareModuleIOsForUserText());
	}
	
	/**
	 * Write a byteData directly to the IOUserText bytestream.
	 */
	public void writeDirect(final ByteArrayOutputStream byteData)
	{
		// Appends the whole content of byteData without resetting it. On IOException the error is
		// only logged and the records already written stay in the stream.
		try
		{
			byteData.writeTo(baos);
		}
		catch (IOException e)
		{
			IoUserTextWriter.logger.error("Failed to write byteData to IOUserText bytestream", e);
		}
	}

	/**
	 * Directly write an array of bytes to the internal bytestream.
	 * @param byteData Array of bytes to write.
	 */
	public void writeDirect(final byte[] byteData)
	{
		try
		{
			baos.write(byteData);
		}
		catch (IOException e)
		{
			IoUserTextWriter.logger.error("Failed to write byteData to IOUserText bytestream", e);
		}
	}

	/**
	 * This method will write the userText of the given module into the IOUserText ByteArrayStream.
	 *
	 * @param module The HardwareModuleInfo whose user text data should be written out
	 * @param ios Name list of all IOs what should be asked for.
	 */
	private void writeModuleIOUserTextToByteStream(HardwareModuleInfo module, List<String> ios)
	{
		// Each record is two index bytes, the equipment id and a delimiter, plus the comment and a
		// delimiter when LONG_IO_USER_TEXT_COMMENTS_FEATURE is supported.
		for (String ioName : ios)
		{
			String ioString = moduleManager.getIOPartFromIOName(ioName);
			String equip = module.getIOEquipmentId(ioString);
			String comment = module.getIOLocationDescription(ioString);
			// An I/O is skipped only when both texts are empty. An I/O with only a comment still
			// writes an empty equipment id and a delimiter. Without the comment feature, its
			// comment is then dropped.
			if (equip.isEmpty() == false || comment.isEmpty() == false)
			{
				// get the index of the input or output
				byte[] temp = moduleManager.getTableManager().ioToByte(ioName);
				// ioToByte must return at least two bytes.
				byte highByte = temp[0];
				byte lowByte = temp[1];
				if(lowByte < 0)
				{
					lowByte += 256;
				}

				// The 0xF0 high byte is replaced by 0x01 for an input and 0x02 for any other I/O.
				if (highByte == (byte) 0xF0)
				{
					// internal digital I/O: 0x01 for inputs, 0x02 for outputs
					highByte = module.isInput(ioName) == true ? (byte) 0x01 : (byte) 0x02;
				}
				else if (highByte != (byte) 0xE0 && !IntegratedLinkBaseModule.isIntegratedLinkPosition(highByte) && MBXHardwareConfiguration.isRHSModuleByte(highByte, moduleManager) == false)
				{
					// 0xE0, integrated link positions and RHS module bytes reach this point
					// unchanged. Only 0xE1 and the remaining high bytes are rewritten.
					if (highByte == (byte) 0xE1)
					{
						// This check uses the correct table manager, while the comment feature
						// below is checked on the table manager itself.
						if (moduleManager.getTableManager().getCorrectTableManager().isFeatureSupported(FeatureId.FB_WITH_VIO_MODULES) == false)
						{
							//without VIO module support the high byte 0xE0 is used
							highByte = (byte) 0xE0;
						}
					}
					else
					{
						// shift the high byte by the RHS addressing slots and the difference of the first LHS module indexes
						int firstLHSTableManagerIndex = moduleManager.getTableManager().getFirstLHSModuleIndexForBytestreamStorage();
						int firstLHSCorrectTableManagerIndex = moduleManager.getTableManager().getCorrectTableManager().getFirstLHSModuleIndexForBytestreamStorage();
						// Example: high byte 0x03, 4 RHS slots, first LHS index 2 in the table
						// manager and 1 in the correct table manager gives (3+4-1)-2+1 = 5. The
						// casts wrap the result to 8 bits.
						highByte = (byte) ((byte) (highByte + moduleManager.getNumRHSPhysicalHardwareAdressingSlots() - 1) - firstLHSTableManagerIndex + firstLHSCorrectTableManagerIndex);
					}
				}

				// write(int) keeps only the low 8 bits, so negative bytes are written as their
				// unsigned value.
				baos.write(highByte);
				baos.write(lowByte);

				try
				{
					ByteStreamCodec converter = moduleManager.getTableManager().getTextConverter();
					baos.write(converter.convertStringToBytes(equip));
					baos.write(converter.getDelimiter()); // Add delimiter between equipment Id and next I/O User Text
					if (moduleManager.getTableManager().isFeatureSupported(FeatureId.LONG_IO_USER_TEXT_COMMENTS_FEATURE) == true)
					{
						// Add comment after equipment Id and delimiter if the comment Feature is enabled
						baos.write(converter.convertStringToBytes(comment));
						baos.write(converter.getDelimiter()); // Add delimiter between comment and next I/O User Text
					}
				}
				catch (IOException e)
				{	// this exception should not happen
					logger.error("Error trying to write the equipId Bytestream");
				}
			}

		}
	}

	
	/**
	 * This method will write the userText of the given SecChildModule into the IOUserText ByteArrayStream.
	 * 
	 * @param chm The secChildModule whose user text data should be written out
	 * @param ios List of all IO names what should be asked for.
	 */
	private void writeModuleIOUserTextToByteStream(SecChildModule chm, List<String> ios)
	{
		for (String ioName : ios)
		{
			String ioString = moduleManager.getIOPartFromIOName(ioName);
			String equip = chm.getIOEquipmentId(ioString);
			String comment = chm.getIOLocationDescription(ioString);
			if (equip.isEmpty() == false || comment.isEmpty() == false)
			{
				// get the index of the output
				byte[] temp = moduleManager.getTableManager().ioToByte(ioName);

				try
				{
					baos.write(temp);
					ByteStreamCodec converter = moduleManager.getTableManager().getTextConverter();
					baos.write(converter.convertStringToBytes(equip));
					baos.write(converter.getDelimiter()); // Add delimiter between equipment Id and next I/O User Text
					baos.write(converter.convertStringToBytes(comment));
					baos.write(converter.getDelimiter()); // Add delimiter between comment and next I/O User Text
				}
				catch (IOException e)
				{
					// this exception should not happen
					logger.error("Error trying to write the ioUserText Bytestream");
				}
			}
		}
	}

	/**
	 * This method will write the userText of the given MotionMonitorEf1mm2doModule into the IOUserText ByteArrayStream.
	 * 
	 * @param ef1mm2doModule The motionMonitorEf1mm2doModule whose user text data should be written out
	 * @param ios List of all IO names what should be asked for.
	 */
	private void writeModuleIOUserTextToByteStream(MotionMonitorEf1mm2doModule ef1mm2doModule, List<String> ios)
	{
		for (String ioName : ios)
		{ 
			String ioString = moduleManager.getIOPartFromIOName(ioName);
			String equip = ef1mm2doModule.getIOEquipmentId(ioString);
			String comment = ef1mm2doModule.getIOLocationDescription(ioString);
			if (equip.isEmpty() == false || comment.isEmpty() == false)
			{
				// get the index of the output
				byte[] temp = moduleManager.getTableManager().ioToByte(ioName);
				// Set the associated high byte of the module.
				temp[0] = ef1mm2doModule.getAssociatedHighByte();

				try
				{
					baos.write(temp);
					ByteStreamCodec converter = moduleManager.getTableManager().getTextConverter();
					baos.write(converter.convertStringToBytes(equip));
					baos.write(converter.getDelimiter()); // Add delimiter between equipment Id and next I/O User Text
					baos.write(converter.convertStringToBytes(comment));
					baos.write(converter.getDelimiter()); // Add delimiter between comment and next I/O User Text
				}
				catch (IOException e)
				{
					// this exception should not happen
					logger.error("Error trying to write the ioUserText Bytestream");
				}
			}
		}
	}
	
	/** Return the ByteArrayOutputStream helper class. */
	public ByteArrayOutputStream writeToByteArrayOutputStream()
	{
		// Returns the live stream, not a copy, so later visits keep appending to what the caller
		// holds.
		return baos;
	}

}

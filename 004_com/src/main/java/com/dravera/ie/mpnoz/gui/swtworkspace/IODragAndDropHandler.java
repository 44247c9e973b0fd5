/*
 * Turns an I/O dropped on a table position into a copy module block and runs the command that adds
 * or updates it. dropCopyModuleOnWorkspace first calls setupBlock, which fills in missing short
 * and long texts from the hardware interface, builds the block and stores it in the _block field.
 * The later steps read that field, so setupBlock must run before them. Whether a block already
 * sits at the block's X/Y decides between an update command and an add command. Validation
 * failures during execution are logged and not rethrown.
 */
package com.dravera.ie.mpnoz.gui.swtworkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.exceptions.ValidationException2;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.AddIOUserTextCommand;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;
import com.dravera.ie.mpnoz.model.command.AddBlockCommand;
import com.dravera.ie.mpnoz.model.command.AddBlockWithClocksCommand;
import com.dravera.ie.mpnoz.model.command.Command;
import com.dravera.ie.mpnoz.model.command.UpdateBlockAction;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Handles dropping an I/O onto the workspace by creating or updating
 * the matching copy module block.
 */
public class IODragAndDropHandler {
	
	private static final Logger logger = LoggerFactory.getLogger(IODragAndDropHandler.class);

	/**
	 * Set by setupBlock and read by isExistingBlock and both command factories, so each drop
	 * overwrites the block of the previous drop.
	 */
	private TableBlock2 _block;
	private CopyModuleBlockModel copyModuleBlockController;
	
	
	public void dropCopyModuleOnWorkspace(int xIndex, int yIndex, String inputIO, 
			String shortConstant, String longConstant, int feedbackTime) {

		// The column is cast to byte, and the row is mapped to a table y coordinate by the model
		// manager before the block is built.
		setupBlock(inputIO, shortConstant, longConstant, (byte)xIndex,
				MPNOZFrame.getWorkspaceManager().getModelManager().getTableYCoord((byte)xIndex, yIndex), feedbackTime);
		
		// An occupied position gets an UpdateBlockAction and a free one gets an add command, so a
		// drop never creates a second block at the same X/Y.
		Command command = isExistingBlock()
				? createUpdateBlockCommand()
				: createAddBlockCommand(inputIO);
		try
		{
			command.execute();
		}
		catch(ValidationException2 validationException)
		{
			// A ValidationException2 ends here as a log entry with a stack trace marker, so the
			// caller of the drop gets no error back.
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), validationException.getMessage(), validationException);
		}
	}

	private void setupBlock(String ioAdress,
			String shortConstant, String longConstant, 
			byte xIndex, int yIndex, int feedbackTime) {

		ProjectInterface projectInterface = MiddlewareHolder.getMiddleware().getProject();
		
		// Only a null text is looked up from the hardware; texts passed in by the caller are kept
		// as given.
		if(shortConstant == null)
			shortConstant = projectInterface.getHardwareInterface().getShortIOUserTextForIO(ioAdress);
		if(longConstant == null)
			longConstant = projectInterface.getHardwareInterface().getLongIOUserTextForIO(ioAdress);
		
		AbstractCopyBlock copyModuleSpec = determineCopyModuleBlockType(ioAdress,
							shortConstant, longConstant, 
							xIndex, yIndex, feedbackTime);
		
		// The user text command is sent only when both texts are non-null, and the block has
		// already been built by then, possibly with a null text.
		if(shortConstant != null && longConstant != null)
		{
			// send the short/long text to the middleware before the block command is executed
			projectInterface.getHardwareInterface().executeCommand(
					new AddIOUserTextCommand(ioAdress, shortConstant, longConstant));
		}
		_block = copyModuleSpec;
	}
	
	private boolean isExistingBlock()
	{
		return MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getBlockInterface().existsBlock(
				_block.getX(), _block.getY());
	}
	
	private Command createUpdateBlockCommand()
	{
		return new UpdateBlockAction(_block);
	}
	
	/**
	 * Creates the command adding the block, together with its clock
	 * configuration for copy module inputs and interface module outputs.
	 */
	private Command createAddBlockCommand(String ioAdress)
	{
		Middleware middleware = MiddlewareHolder.getMiddleware();
		HardwareConfiguration hardwareSvc =
			middleware.getProject().getHardwareInterface();
		
		boolean isInterfaceModuleOutput = hardwareSvc.isInterfaceModuleOutput(ioAdress);
		if ((_block.getBlockType() == SafetyBlockType.COPY_MODULE_INPUT_BLOCK) ||
			(isInterfaceModuleOutput))
		{
			// This list may stay empty, and an AddBlockWithClocksCommand is still returned with no
			// output configs.
			List<OutputConfig> outputConfigList = new ArrayList<OutputConfig>();
			// -1 marks that no clock was found, and only values other than -1 are added to the
			// list.
			byte outputConfig = -1;
			ProjectSettings settings = ProjectSettings.getInstance();
			// Set for an interface module input or an interface module output.
			boolean isChildModule =
				(hardwareSvc.isInterfaceModuleInput(ioAdress)|| isInterfaceModuleOutput);

			// In an immutable project, the test pulse is read from ProjectSettings instead of
			// being derived from the hardware.
			if(settings.isProjectImmutable())
			{
				outputConfig = settings.getTestPulseForImmutableInput(ioAdress);
				if(outputConfig != -1)
					outputConfigList.add(new OutputConfig(outputConfig, ioAdress, isChildModule));
			} 
			else 
			{
				if(isInterfaceModuleOutput)
				{				
					// Interface module outputs always get a child module config: 1 for the power
					// supply block type and 3 for any other block type.
					if(_block.getBlockType() == 
							SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK)
						outputConfigList.add(new OutputConfig(
							(byte) 1, ioAdress, true));
					else
						outputConfigList.add(new OutputConfig(
								(byte) 3, ioAdress, true));
				}
				else
				{
					if(isChildModule){
						// A child module input takes its output type from the hardware
						// configuration, while any other input asks the main program's clock
						// manager.
						outputConfig = (byte)hardwareSvc.getOutputTypeForChildModule(ioAdress);
					} else {
						byte outputIndex = -1;
						outputConfig = middleware.getProject().getMainProgram().getTableManager()
							.getClockManager().getClockForInput(ioAdress, true, true);
					}
					if(outputConfig != -1)
						outputConfigList.add(new OutputConfig(outputConfig, ioAdress, isChildModule));
				}
			}
			return new AddBlockWithClocksCommand(_block, outputConfigList);
		}
		return new AddBlockCommand(_block);
	}

	/**
	 * Creates the copy module block matching the given I/O.
	 */
	private AbstractCopyBlock determineCopyModuleBlockType(String ioAdress, 
			String shortConstant, String longConstant,
			byte xIndex, int yIndex, int feedBackTime) {
		// A new CopyModuleBlockModel is created on each call and kept in a field.
		copyModuleBlockController = new CopyModuleBlockModel(MPNOZFrame.getWorkspaceManager().getModelManager());
		HardwareConfiguration hardwareModule =
			MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
		// An interface module output with output type 1 becomes a power supply block and any other
		// output type becomes an output block. Other I/Os use the overload that also takes the
		// feedback time.
		if (hardwareModule.isInterfaceModuleOutput(ioAdress)){
			int outputConfiguration = hardwareModule.getOutputTypeForChildModule(ioAdress);
			if (outputConfiguration == 1) {
				return copyModuleBlockController.getBlockForIO(ioAdress,
						SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK, 
						xIndex, yIndex, shortConstant, longConstant);
			}			
			return copyModuleBlockController.getBlockForIO(ioAdress,
					SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK, 
					xIndex, yIndex, shortConstant, longConstant);			
		}
		return copyModuleBlockController.getBlockForIO(ioAdress, xIndex, yIndex, 
				shortConstant, longConstant, feedBackTime);
	}

}

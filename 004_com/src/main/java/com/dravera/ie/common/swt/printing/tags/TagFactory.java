/*
 * Builds the print tags drawn beside a function block on a printed diagram, choosing each tag
 * class by the block controller's runtime type. getTag returns one connection tag for a block
 * side, falling back to empty input or output tags. getAssociatedTags returns an array in which
 * slot i is one row placed at rectangle.y + i * TAG_HEIGHT; slots with no tag stay null. The
 * private getTags overloads fill those slots, most of them counting back from the end of the
 * array. The instanceof branches are tested in order, so the first one that matches decides the
 * layout.
 */
package com.dravera.ie.common.swt.printing.tags;

import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.OutputProfibusBlock;
import com.dravera.ie.mpnoz.model.blocks.MacroConnectorBlock;
import com.dravera.ie.mpnoz.model.blocks.ActuatorOutputBlock;
import com.dravera.ie.mpnoz.model.blocks.OutputCopyBlock;
import com.dravera.ie.mpnoz.model.inputblock.AuthorisationBlockModel;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.PitModeFlexBlock;
import com.dravera.ie.mpnoz.model.inputblock.PitModeTouchBlock;
import com.dravera.ie.mpnoz.model.blocks.SafetyNetStatusBlock;
import com.dravera.ie.mpnoz.model.blocks.ModuleStatusBlock;
import com.dravera.ie.mpnoz.model.pressblock.PressCamShaftBlock;
import com.dravera.ie.mpnoz.model.pressblock.PressPulseDetectionBlockModel;
import com.dravera.ie.mpnoz.model.pressblock.PressValveFunctionBlock;
import com.dravera.ie.mpnoz.model.blocks.CascadingInputBlock;
import com.dravera.ie.mpnoz.model.blocks.CascadingOutputBlock;
import com.dravera.ie.mpnoz.model.blocks.SmartModuleCascadingOutputBlock;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorInputBlock;

import java.util.BitSet;

import org.eclipse.swt.graphics.Rectangle;

public class TagFactory {
	
	/**
	 * Picks a single tag for one side of a block. isTagLeft selects input versus output and
	 * isMacro selects the macro variants. The Profibus, copy, copy-module and speed-monitor
	 * branches ignore isTagLeft and isActuator and receive pm instead.
	 */
	public static APrintTag getTag(AbstractBlockController blockController, Rectangle rectangle, boolean isActuator, boolean isMacro, boolean isTagLeft, ProgramInterface pm) {
		if (blockController == null) {
			if (isMacro) {
				// A null controller still yields a drawable placeholder, so callers never get null
				// from this method.
				return isTagLeft ? new PrintEmptyMacroInputTag(rectangle, isActuator) : new PrintEmptyMacroOutputTag(rectangle, isActuator);
			} else {
				return isTagLeft ? new PrintEmptyInputTag(rectangle, isActuator) : new PrintEmptyOutputTag(rectangle, isActuator);
			}
		} else if (blockController instanceof OutputProfibusBlock) {
			return new PrintProfibusModuleTag(rectangle, (OutputProfibusBlock) blockController, pm);
		} else if (blockController instanceof OutputCopyBlock) {
			return new PrintLinkModuleOutputTag(rectangle, (OutputCopyBlock) blockController, pm);
		} else if (blockController instanceof CopyModuleBlockModel) {
			return new PrintCopyModuleTag(rectangle, (CopyModuleBlockModel) blockController, pm); 
		} else if (blockController instanceof SpeedMonitorInputBlock) {
			return new PrintSpeedMonitorInputTag(rectangle, (SpeedMonitorInputBlock) blockController, pm);
		} else if (isMacro && blockController instanceof MacroConnectorBlock) {
			return isTagLeft ? new PrintMacroInputTag(rectangle, isActuator, (MacroConnectorBlock) blockController) : new PrintMacroOutputTag(rectangle, isActuator, (MacroConnectorBlock) blockController);
		} else {
			return isTagLeft ? new PrintEmptyInputTag(rectangle, isActuator) : new PrintEmptyOutputTag(rectangle, isActuator);
		}
	}

	
	/**
	 * Defaults to five row slots. A null controller, or one matching no branch, returns five
	 * nulls, so callers must skip null entries.
	 */
	public static APrintTag[] getAssociatedTags(AbstractBlockController blockController, Rectangle rectangle, int TAG_HEIGHT) {
		APrintTag[] tags = new APrintTag [5];
		if (blockController instanceof AuthorisationBlockModel) {
			tags = getTags((AuthorisationBlockModel) blockController, tags, rectangle, TAG_HEIGHT);
		} else if (blockController instanceof PitModeTouchBlock) {
			PitModeTouchBlock pitModeTouch= (PitModeTouchBlock)blockController;
			tags = null;
			// Pit-mode blocks need eleven slots because their acknowledge and lock tags sit at
			// fixed indices 9 and 10.
			tags = new APrintTag [11];
			tags = getTags(pitModeTouch, tags, rectangle, TAG_HEIGHT);
		} else if (blockController instanceof PitModeFlexBlock) {
			PitModeFlexBlock pitModeFlex= (PitModeFlexBlock)blockController;
			tags = null;
			tags = new APrintTag [11];
			tags = getTags(pitModeFlex, tags, rectangle, TAG_HEIGHT);
		} else if (blockController instanceof InputBlockController) {
			tags = getTags((InputBlockController) blockController, tags, rectangle, TAG_HEIGHT);
		} else if (blockController instanceof ModuleStatusBlock) {
			tags = getTags((ModuleStatusBlock) blockController, tags, rectangle, TAG_HEIGHT);
		} else if (blockController instanceof SafetyNetStatusBlock) {
			tags = getTags((SafetyNetStatusBlock) blockController, tags, rectangle, TAG_HEIGHT);
		} else if (blockController instanceof CascadingInputBlock) {
			tags = getTags((CascadingInputBlock) blockController, tags, rectangle, TAG_HEIGHT);
		} else if (blockController instanceof CascadingOutputBlock) {
			CascadingOutputBlock cascadingOutputBlock = (CascadingOutputBlock) blockController;
			
			// The smart-module variant prints one output row; every other cascading output prints
			// two.
			int nOfOutputs = cascadingOutputBlock instanceof SmartModuleCascadingOutputBlock ? 1 : 2;
			
			Rectangle outputRect;
			// The last slot is left free. With two outputs, offset = 5 - 2 - 1 = 2, so tags land
			// in slots 2 and 3 with texts for outputs 0 and 1; with one output, only slot 3 is
			// used.
			int offset = tags.length - nOfOutputs - 1;
			for (int i = offset; i < offset + nOfOutputs; i++) {
				outputRect = new Rectangle(rectangle.x, rectangle.y + i * TAG_HEIGHT, rectangle.width, rectangle.height);
				tags[i] = new PrintBlockOutputTag(outputRect, null, cascadingOutputBlock.getIOText((byte) (i-offset)));
			}
			
		} else if (blockController instanceof ActuatorOutputBlock) {
			ActuatorOutputBlock actuatorOutputBlock = (ActuatorOutputBlock) blockController;
			int nOfOutputs = actuatorOutputBlock.getNumOutputs();
			Rectangle outputRect;
			// Without doubling, output i goes to slot i. With doubling, each output fills two
			// adjacent rows (2i and 2i+1) with the same text, so two outputs occupy slots 0 to 3.
			// The five-slot array holds at most five plain or two doubled outputs; a larger count
			// throws ArrayIndexOutOfBoundsException.
			if(!actuatorOutputBlock.hasDoubledOutputs()) {
				for (int i = 0; i < nOfOutputs; i++) {
					outputRect = new Rectangle(rectangle.x, rectangle.y + i * TAG_HEIGHT, rectangle.width, rectangle.height);
					tags[i] = new PrintBlockOutputTag(outputRect, null, actuatorOutputBlock.getOutput((byte) i));
				}
			}else {
				for (int i = 0; i < nOfOutputs; i++) {
					outputRect = new Rectangle(rectangle.x, rectangle.y + 2* i * TAG_HEIGHT, rectangle.width, rectangle.height);
					tags[2 * i] = new PrintBlockOutputTag(outputRect, null, actuatorOutputBlock.getOutput((byte) i));	
					outputRect = new Rectangle(rectangle.x, rectangle.y + (2 * i + 1) * TAG_HEIGHT, rectangle.width, rectangle.height);
					tags[2 * i + 1] = new PrintBlockOutputTag(outputRect, null, actuatorOutputBlock.getOutput((byte) i));	
				}
			}
		} else if(blockController instanceof PressValveFunctionBlock) {
			// Uses the same single or doubled row layout and the same five-slot limit as the
			// actuator branch above.
			PressValveFunctionBlock pressValveFunctionBlock = (PressValveFunctionBlock) blockController;
			int nOfOutputs = pressValveFunctionBlock.getNumOutputs();
			Rectangle outputRect;
			if(!pressValveFunctionBlock.hasDoubledOutputs()) {
				for (int i = 0; i < nOfOutputs; i++) {
					outputRect = new Rectangle(rectangle.x, rectangle.y + i * TAG_HEIGHT, rectangle.width, rectangle.height);
					tags[i] = new PrintBlockOutputTag(outputRect, null, pressValveFunctionBlock.getOutput((byte) i));
				}
			}else {
				for (int i = 0; i < nOfOutputs; i++) {
					outputRect = new Rectangle(rectangle.x, rectangle.y + 2* i * TAG_HEIGHT, rectangle.width, rectangle.height);
					tags[2 * i] = new PrintBlockOutputTag(outputRect, null, pressValveFunctionBlock.getOutput((byte) i));	
					outputRect = new Rectangle(rectangle.x, rectangle.y + (2 * i + 1) * TAG_HEIGHT, rectangle.width, rectangle.height);
					tags[2 * i + 1] = new PrintBlockOutputTag(outputRect, null, pressValveFunctionBlock.getOutput((byte) i));	
				}
			}
		} else if (blockController instanceof PressCamShaftBlock) {
			PressCamShaftBlock pressBlock = (PressCamShaftBlock) blockController;
			// Only type 1 gets tags: two input rows at slots 2 and 3, leaving the last slot free.
			// Any other type returns the all-null default array.
			if (pressBlock.getType() == 1) {
				Rectangle inputRect;
				int nOfInputs = 2;
				int offset = tags.length - nOfInputs - 1;
				for (int i = offset; i < offset + nOfInputs; i++) {
					inputRect = new Rectangle(rectangle.x, rectangle.y + i * TAG_HEIGHT, rectangle.width, rectangle.height);
					tags[i] = new PrintBlockInputTag(inputRect, null, pressBlock.getIOText((byte) (i-offset)), pressBlock.isStandardInput((byte) (i-offset)));
				}
			}
		} else if (blockController instanceof PressPulseDetectionBlockModel) {
			tags = getTags((PressPulseDetectionBlockModel) blockController, tags, rectangle, TAG_HEIGHT);
		}
		return tags;
	}

	/**
	 * Places the block's inputs at the bottom of the array. A block doubled for print ignores the
	 * passed array and builds its own eleven-slot one. Its tags carry a null controller, while the
	 * single-block path passes the controller along.
	 */
	private static APrintTag[] getTags(InputBlockController inputBlockController, APrintTag[] tags, Rectangle blockRectangle, int TAG_HEIGHT) {
		int nOfElements = inputBlockController.getNumInputs();
		if(inputBlockController.isDoubleBlockForPrint()) {
			APrintTag[] tagtemp = new APrintTag [11];
			 // Inputs end at the last slot unless the block has an automatic reset or mode switch,
			 // which reserves that slot. For example, three inputs with automatic reset give
			 // offset 11 - 3 - 1 = 7, filling slots 7 to 9.
			 int offset = tagtemp.length - nOfElements;
			 if(inputBlockController.isAutomaticReset()|| inputBlockController.isModeSwitch()) {
				 offset--;				 
			 }
			 for (int i = offset; i < offset + nOfElements; i++) {
					Rectangle Rect = new Rectangle(blockRectangle.x, blockRectangle.y + i * TAG_HEIGHT, blockRectangle.width, blockRectangle.height);
					tagtemp[i] = new PrintBlockInputTag(Rect, null, inputBlockController.getInput((byte)(i - offset)), inputBlockController.isStandardInput((byte) (i-offset)));
				}
			return tagtemp;
		}else {
			Rectangle outputRect;
			// For the five-slot array, two inputs fill slots 3 and 4. With automatic reset and
			// neither deactivation nor mode switch selected, they shift up to slots 2 and 3. More
			// than five inputs would give a negative offset and throw.
			int offset = tags.length - nOfElements;
			if(inputBlockController.isAutomaticReset() && !inputBlockController.isDeactivationSelected() && !inputBlockController.isModeSwitch()) {
				offset--;
			}
			for (int i = offset; i < offset + nOfElements; i++) {
				outputRect = new Rectangle(blockRectangle.x, blockRectangle.y + i * TAG_HEIGHT, blockRectangle.width, blockRectangle.height);
				tags[i] = new PrintBlockInputTag(outputRect, inputBlockController, inputBlockController.getInput((byte) (i-offset)), inputBlockController.isStandardInput((byte) (i-offset)));
			}
		}
		return tags;
	}
	
	/**
	 * Two cascading input rows at slots 2 and 3, texts taken from getIOText(0) and getIOText(1),
	 * always flagged as non-standard inputs.
	 */
	private static APrintTag[] getTags(CascadingInputBlock cascadingInputBlock, APrintTag[] tags, Rectangle blockRectangle, int TAG_HEIGHT) {
		Rectangle inputRect;
		int nOfOutputs = 2;
		int offset = tags.length - nOfOutputs - 1;
		for (int i = offset; i < offset + nOfOutputs; i++) {
			inputRect = new Rectangle(blockRectangle.x, blockRectangle.y + i * TAG_HEIGHT, blockRectangle.width, blockRectangle.height);
			tags[i] = new PrintBlockInputTag(inputRect, null, cascadingInputBlock.getIOText((byte) (i-offset)), false);
		}
		
		return tags;
	}
	
	/**
	 * One row at slot 5 - 1 - 1 = 3, text from the block's selected BMK, flagged non-standard; the
	 * controller itself is passed to the tag.
	 */
	private static APrintTag[] getTags(ModuleStatusBlock moduleStatusBlock, APrintTag[] tags, Rectangle blockRectangle, int TAG_HEIGHT) {
		Rectangle inputRect;
		int nOfOutputs = 1;
		int offset = tags.length - nOfOutputs - 1;
		for (int i = offset; i < offset + nOfOutputs; i++) {
			inputRect = new Rectangle(blockRectangle.x, blockRectangle.y + i * TAG_HEIGHT, blockRectangle.width, blockRectangle.height);
			tags[i] = new PrintBlockInputTag(inputRect, moduleStatusBlock, moduleStatusBlock.getSelectedBMKFromBlock(), false);
		}
		
		return tags;
	}
	
	/**
	 * Same single-row slot 3 layout as the module status overload, with text from getSelectedBMK.
	 */
	private static APrintTag[] getTags(SafetyNetStatusBlock safetyNetStatusBlock, APrintTag[] tags, Rectangle blockRectangle, int TAG_HEIGHT) {
		Rectangle inputRect;
		int nOfOutputs = 1;
		int offset = tags.length - nOfOutputs - 1;
		for (int i = offset; i < offset + nOfOutputs; i++) {
			inputRect = new Rectangle(blockRectangle.x, blockRectangle.y + i * TAG_HEIGHT, blockRectangle.width, blockRectangle.height);
			tags[i] = new PrintBlockInputTag(inputRect, safetyNetStatusBlock, safetyNetStatusBlock.getSelectedBMK(), false);
		}
		
		return tags;
	}
	
	/**
	 * Same single-row slot 3 layout, but the tag is always flagged as a standard input.
	 */
	private static APrintTag[] getTags(AuthorisationBlockModel authorisationBlockModel, APrintTag[] tags, Rectangle blockRectangle, int TAG_HEIGHT) {
		Rectangle inputRect;
		int nOfOutputs = 1;
		int offset = tags.length - nOfOutputs - 1;
		for (int i = offset; i < offset + nOfOutputs; i++) {
			inputRect = new Rectangle(blockRectangle.x, blockRectangle.y + i * TAG_HEIGHT, blockRectangle.width, blockRectangle.height);
			tags[i] = new PrintBlockInputTag(inputRect, authorisationBlockModel, authorisationBlockModel.getSelectedBMK(), true);
		}
		
		return tags;
	}
	
	
	/**
	 * Uses fixed row positions: reader at 0, touch input at 1, acknowledge at 9 and lock at 10.
	 * Rows 2 to 8 stay null. The reader and touch rows are always standard inputs.
	 */
	private static APrintTag[] getTags(PitModeTouchBlock pitModeTouch, APrintTag[] tags, Rectangle blockRectangle, int TAG_HEIGHT) {
		int Pittopin=0;
		int padtopin=1;
		int auktopin=9;
		int blocktopin=10;
		Rectangle inputRect=new Rectangle(blockRectangle.x, blockRectangle.y + Pittopin * TAG_HEIGHT, blockRectangle.width, blockRectangle.height);
		tags[Pittopin] = new PrintBlockInputTag(inputRect, pitModeTouch ,pitModeTouch.getPitModeReader(), true);
		inputRect=new Rectangle(blockRectangle.x, blockRectangle.y + padtopin * TAG_HEIGHT, blockRectangle.width, blockRectangle.height);
		tags[padtopin] = new PrintBlockInputTag(inputRect,pitModeTouch, pitModeTouch.getPitModeTouch(), true);
		if(pitModeTouch.isAcknowledgeEnabled()) {
			inputRect =  new Rectangle(blockRectangle.x, blockRectangle.y + auktopin * TAG_HEIGHT, blockRectangle.width, blockRectangle.height);
			String temp =pitModeTouch.getAckInput(); 
			// Whether the acknowledge input counts as standard is looked up by its text in the
			// table manager reached through the block, rather than fixed here.
			tags[auktopin] = new PrintBlockInputTag(inputRect, pitModeTouch, temp, pitModeTouch.getBlock().getBlockManager().getTableManager().isStandardInput(temp, true));
		}
		if(pitModeTouch.isLockEnabled()) {
			String temp = pitModeTouch.getLockInput();
			inputRect = new Rectangle(blockRectangle.x, blockRectangle.y + blocktopin * TAG_HEIGHT, blockRectangle.width, blockRectangle.height);
			tags[blocktopin] = new PrintBlockInputTag(inputRect, pitModeTouch,temp , pitModeTouch.getBlock().getBlockManager().getTableManager().isStandardInput(temp,true));
		}
		return tags;
	}
	
	/**
	 * Same fixed rows 0, 9 and 10 as the touch variant. Rows 1 to 8 are filled only for the MSO
	 * inputs whose bits are set.
	 */
	private static APrintTag[] getTags(PitModeFlexBlock pitModeFlex,  APrintTag[] tags, Rectangle blockRectangle, int TAG_HEIGHT) {
		int Pittopin=0;
		String temp= "";
		int auktopin=9;
		int blocktopin=10;
		 temp =getInputTextForFlexBlock(pitModeFlex,( byte) Pittopin);
		Rectangle inputRect=new Rectangle(blockRectangle.x, blockRectangle.y + Pittopin * TAG_HEIGHT, blockRectangle.width, blockRectangle.height);
		tags[Pittopin] = new PrintBlockInputTag(inputRect, pitModeFlex ,temp, true);
		BitSet TempBitset=pitModeFlex.getMSOInputsBitSet();
		// Only bits 0 to 7 are checked because rows 1 to 8 are the only ones between the reader
		// row and the acknowledge row. Bit i maps to row i + 1, and a clear bit leaves its row
		// null.
		for(int i=0; i<8;i++) {
			if(TempBitset.get(i)) {
				 temp =getInputTextForFlexBlock(pitModeFlex, (byte) (i+1));
				inputRect=new Rectangle(blockRectangle.x, blockRectangle.y + (i+1)*TAG_HEIGHT, blockRectangle.width, blockRectangle.height);
				tags[i+1]= new PrintBlockInputTag(inputRect, pitModeFlex,temp , false);
			}
		}
		if(pitModeFlex.isAcknowledgeEnabled()) {
			inputRect =  new Rectangle(blockRectangle.x, blockRectangle.y + auktopin * TAG_HEIGHT, blockRectangle.width, blockRectangle.height);
			temp =pitModeFlex.getAckInput(); 
			tags[auktopin] = new PrintBlockInputTag(inputRect, pitModeFlex, temp, pitModeFlex.getBlock().getBlockManager().getTableManager().isStandardInput(temp, true));
		}
		if(pitModeFlex.isLockEnabled()) {
			temp = pitModeFlex.getLockInput();
			inputRect = new Rectangle(blockRectangle.x, blockRectangle.y + blocktopin * TAG_HEIGHT, blockRectangle.width, blockRectangle.height);
			tags[blocktopin] = new PrintBlockInputTag(inputRect, pitModeFlex,temp , pitModeFlex.getBlock().getBlockManager().getTableManager().isStandardInput(temp,true));
		}
		return tags;
	}
	
	/**
	 * Maps a row index of the flex layout to its text: 0 is the reader, 9 acknowledge, 10 lock.
	 * Any other row r is treated as MSO bit r - 1 and converted to that bit's position among the
	 * set bits. For example, with bits {1, 3} set, row 4 becomes bit 3, then position 1, then
	 * getInput(1).
	 */
	public static String getInputTextForFlexBlock(PitModeFlexBlock pitModeFlex, byte input) {
		String temp= "";
		switch (input) {
		case 0:
			temp =pitModeFlex.getPitModeReader(); 
			break;
		case 9:
			temp =pitModeFlex.getAckInput(); 
			break;
		case 10:
			temp =pitModeFlex.getLockInput(); 
			break;
		default:
			temp =pitModeFlex.getInput(getPositionOfMSOInTheInputList(pitModeFlex, input-1)); 
			break;
		}
		return temp;
	}
	
	/**
	 * Returns how many set bits lie at or below index input, minus one, which is the zero-based
	 * rank of that bit among set bits. Tracing bits {1, 3} with input 3: the count goes -1, 0, 0,
	 * 1, and 1 is returned. If bit input is clear, the rank of the previous set bit comes back. If
	 * input is at or past length(), the total count minus one is returned, and -1 when no bit is
	 * set.
	 */
	private static byte getPositionOfMSOInTheInputList(PitModeFlexBlock pitModeFlex, int input) {
		
		BitSet TempBitset=pitModeFlex.getMSOInputsBitSet();
		byte answer=-1;
		for(int i=0; i<TempBitset.length();i++) {
			if(TempBitset.get(i)) {
				answer++;
			}
			if(i==input) {
				return answer;
			}
		}
		return answer;
	}
	
	/**
	 * One row at slot 3, text from getIOStringFromBlock, flagged non-standard.
	 */
	private static APrintTag[] getTags(PressPulseDetectionBlockModel pressPulseDetectionBlockModel, APrintTag[] tags, Rectangle blockRectangle, int TAG_HEIGHT) {
		Rectangle inputRect;
		int nOfOutputs = 1;
		int offset = tags.length - nOfOutputs - 1;
		for (int i = offset; i < offset + nOfOutputs; i++) {
			inputRect = new Rectangle(blockRectangle.x, blockRectangle.y + i * TAG_HEIGHT, blockRectangle.width, blockRectangle.height);
			tags[i] = new PrintBlockInputTag(inputRect, pressPulseDetectionBlockModel, pressPulseDetectionBlockModel.getIOStringFromBlock(), false);
		}
		
		return tags;
	}
}

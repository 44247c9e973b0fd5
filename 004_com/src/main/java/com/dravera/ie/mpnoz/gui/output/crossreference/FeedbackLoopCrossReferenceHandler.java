package com.dravera.ie.mpnoz.gui.output.crossreference;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceGroup;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceItem;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceList;
import com.dravera.ie.mpnoz.blocks.LoopOutputBlock;
import com.dravera.ie.mpnoz.blocks.PitReaderConfig;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Lists each LOOP output block with the blocks that read its loop: copy module LOOP inputs first,
 * then associated function blocks.
 */
public class FeedbackLoopCrossReferenceHandler extends ACrossReferenceHandler
{
	/** Help tag for feedback loop cross reference. */
	public static final String HELP_TAG = "DIA_CROSS_REF_FEEDBACK_LOOPS";

	/** Helper message format for feedback loop output desc. */
	private final MessageFormat _feedbackLoopDesc;
	
	/**
	 * Field initialisers run after the super constructor, so getResMgr() must already work at that
	 * point. These strings label every output and input row.
	 */
	private final String _inputStr = getResMgr().getResourceString("Input_type");
	private final String _outputStr = getResMgr().getResourceString("Output_type");

	public FeedbackLoopCrossReferenceHandler()
	{
		super(MPNOZResourceManager.instance().getResourceString("CROSS_REFERENCE_DIALOG_SELECT_FEEDBACK_LOOPS"));
		// The pattern is formatted with the LOOP output number as its only argument, for choices,
		// group names and the table header alike.
		_feedbackLoopDesc = new MessageFormat(getResMgr().getResourceString("FEEDBACK_LOOP_WITH_NUMBER"));
	}

	/**
	 * Returns a list containing all the elements which the user may select in the cross reference
	 * dialog. When no element is selected, all elements are used.
	 */
	@Override
	public List<ICrossReferenceElement> getChoicesList()
	{
		// Choices are sorted before the show-all entry is inserted at index 0. That entry
		// therefore always stays first, and the comparator never sees it.
		List<ICrossReferenceElement> choices = new ArrayList<ICrossReferenceElement>();

		// add first option to show all feedback loops
		ICrossReferenceElement allLoops = new CrossReferenceElement(new Integer(ICrossReferenceController.ALL_ITEMS), getResMgr()
				.getResourceString("CROSS_REFERENCE_DIALOG_SHOW_ALL_FEEDBACK_LOOPS"));
		String LOOPDesc;
		Integer LOOPOutputNumber;
		// Each choice is keyed by its LOOP output number as an Integer. setupItemList and
		// getTableHeaderText cast the selection back to Integer, so the key type must stay
		// Integer.
		List<LoopOutputBlock> loopOutputs = getCurrentProgram().getBlockInterface().getCopyModuleBlockLOOPOutputs();
		Iterator<LoopOutputBlock> loopOutputsIt = null;
		// add all LOOP outputs
		loopOutputsIt = loopOutputs.iterator();
		while (loopOutputsIt.hasNext())
		{
			LoopOutputBlock loopOutput = loopOutputsIt.next();
			LOOPOutputNumber = new Integer(loopOutput.getLOOPOutputNumber());
			LOOPDesc = _feedbackLoopDesc.format(new Object[] { LOOPOutputNumber }).toString();
			choices.add(new CrossReferenceElement(LOOPOutputNumber, LOOPDesc));
		}
		// sort choices comparing LOOPOutputNumbers
		Collections.sort(choices, new FeedbackLoopCrossReferenceComparator(this));
		// add "Show all" option in first position
		choices.add(0, allLoops);
		
		return choices;
	}

	/**
	 * Builds one group per LOOP output, in ascending output number. Each group holds the output
	 * row first and then one or two input rows per connected block.
	 */
	@Override
	public void setupCrossReferenceData(CrossReferenceList list)
	{
		if (list != null)
			list.clear();
		List<LoopOutputBlock> loopOutputs = null;
		CrossReferenceGroup group = null;
		CrossReferenceItem item = null;
		List<TableBlock2> blocksList = null;
		int LOOPOutputNumber;

		loopOutputs = getCurrentProgram().getBlockInterface().getCopyModuleBlockLOOPOutputs();
		// Sorting here fixes the order of the groups in the tree.
		Collections.sort(loopOutputs, new FeedbackBlockComparator(this, true));

		Object feedbackLoop = null;
		TableBlock2 feedbackLoopInput = null;
		// loop through each feedback loop block
		for (Object feedbackLoopOutput : loopOutputs)
		{
			// get number and create group
			LOOPOutputNumber = ((LoopOutputBlock) feedbackLoopOutput).getLOOPOutputNumber();
			group = new CrossReferenceGroup(list, _feedbackLoopDesc.format(new Object[] { LOOPOutputNumber })
					.toString());
			// add to group
			list.addElement(group);
			item = new CrossReferenceItem(getType(), group, _outputStr, ((LoopOutputBlock) feedbackLoopOutput).getEquipmentId(),
					((LoopOutputBlock) feedbackLoopOutput).getPageNumber(), (LoopOutputBlock) feedbackLoopOutput);
			group.addItem(item);
			blocksList = new ArrayList<TableBlock2>();
			// Copy module inputs are added before function blocks, so that is their order inside
			// the group.
			List<? extends TableBlock2> copyModuleBlocksForLOOPOuput = getCurrentProgram().getBlockInterface().getCopyModuleBlockLOOPInputsForLOOPOutputNumber(LOOPOutputNumber);
			List<TableBlock2> functionBlocksForLOOPOutput = getCurrentProgram().getBlockInterface().getAssociatedFunctionBlocksForLOOPOutput((LoopOutputBlock) feedbackLoopOutput);
			blocksList.addAll(copyModuleBlocksForLOOPOuput);
			blocksList.addAll(functionBlocksForLOOPOutput);
			
			// The pin name compared against PitReader inputs is LOOP_DOT followed by the decimal
			// loop number. For example, loop 12 gives LOOP_DOT + "12".
			for (Iterator iterator = blocksList.iterator(); iterator.hasNext();)
			{
				// if the current LOOP connected pin is the LOOPDot we must compare the current block using the LOOPOutputNumber
				String LOOPOutputName = CopyModuleBlockModel.LOOP_DOT.concat(String.valueOf(LOOPOutputNumber));
				
				feedbackLoopInput = (TableBlock2) iterator.next();
				// A PitReader whose lock and ack pins are both on this loop yields two rows: a
				// plain one and one flagged as lock input. Otherwise it yields a single row,
				// flagged only when the lock pin is on the loop.
				if(feedbackLoopInput instanceof PitReaderConfig){
					// if both ackNdLock input pins are connected to the same LOOPDot
					if(((PitReaderConfig)feedbackLoopInput).getLockInput().equals(LOOPOutputName)
							&& ((PitReaderConfig)feedbackLoopInput).getAckInput().equals(LOOPOutputName)){
						
						item = new CrossReferenceItem(getType(), group, _inputStr, feedbackLoopInput.getEquipmentId(),
								feedbackLoopInput.getPageNumber(), feedbackLoopInput, LOOPOutputName);
						
						group.addItem(item);
						// add pitTWin item
						item = new CrossReferenceItem(getType(), group, _inputStr, feedbackLoopInput.getEquipmentId(),
								feedbackLoopInput.getPageNumber(), feedbackLoopInput, LOOPOutputName);
						// This row is identical to the one above except for the lock-input flag.
						item.setPITmodeLockInput(true);
						
						group.addItem(item);
					}
					else{
						item = new CrossReferenceItem(getType(), group, _inputStr, feedbackLoopInput.getEquipmentId(),
								feedbackLoopInput.getPageNumber(), feedbackLoopInput, LOOPOutputName);
						if(((PitReaderConfig)feedbackLoopInput).getLockInput().equals(LOOPOutputName))
							item.setPITmodeLockInput(true);
						// add item to group
						group.addItem(item);
						
					}
				}
				else{
					// Any block other than a PitReader gives exactly one plain input row.
					item = new CrossReferenceItem(getType(), group, _inputStr, feedbackLoopInput.getEquipmentId(),
							feedbackLoopInput.getPageNumber(), feedbackLoopInput, LOOPOutputName);
					// add item to group
					group.addItem(item);
				}
			}
		}
	}

	/**
	 * Flat variant of setupCrossReferenceData for one selected loop, with rows added straight to
	 * the list and no group. The selection must be an Integer loop number.
	 */
	@Override
	public void setupItemList(Object selectedElement, CrossReferenceList list)
	{
		if (list != null)
			list.clear();
		int usedLOOPOutputNumber = ((Integer) selectedElement).intValue();
		LoopOutputBlock feedbackLoopOutput = null;
		// get corresponding LOOPOutput
		feedbackLoopOutput = getCurrentProgram().getBlockInterface().getLOOPOutputBlockForLOOPOutputNumber(usedLOOPOutputNumber);
		// With no output block for this number, the list is left cleared and empty.
		if (feedbackLoopOutput == null)
			return;

		// find all elements using that LOOPNumber and add to list

		CrossReferenceItem item = new CrossReferenceItem(getType(), list, _outputStr, feedbackLoopOutput.getEquipmentId(),
				feedbackLoopOutput.getPageNumber(), feedbackLoopOutput);
		// add item to list
		list.addElement(item);
		
		List<TableBlock2> blocksList = new ArrayList<TableBlock2>();
		List<? extends TableBlock2> allCopyModuleBlocksUsingAListLOOPOutputBlock = getCurrentProgram().getBlockInterface()
				.getCopyModuleBlockLOOPInputsForLOOPOutputNumber(usedLOOPOutputNumber);
		List<TableBlock2> allFunctionBlocksUsingAListLOOPOutputBlock = getCurrentProgram().getBlockInterface()
				.getAssociatedFunctionBlocksForLOOPOutput(feedbackLoopOutput);

		blocksList.addAll(allCopyModuleBlocksUsingAListLOOPOutputBlock);
		blocksList.addAll(allFunctionBlocksUsingAListLOOPOutputBlock);
		
		for (TableBlock2 feedbackLoopInputBlock : blocksList)
		{
			// Same pin name rule and PitReader row rules as in setupCrossReferenceData.
			String LOOPname = CopyModuleBlockModel.LOOP_DOT.concat(String.valueOf(usedLOOPOutputNumber));
			
			if(feedbackLoopInputBlock instanceof PitReaderConfig){
				// if both ackNdLock input pins are connected to the same LOOPDot
				if(((PitReaderConfig)feedbackLoopInputBlock).getLockInput().equals(LOOPname)
						&& ((PitReaderConfig)feedbackLoopInputBlock).getAckInput().equals(LOOPname)){
						
					item = new CrossReferenceItem(getType(), list, _inputStr, feedbackLoopInputBlock.getEquipmentId(),
							feedbackLoopInputBlock.getPageNumber(), feedbackLoopInputBlock, LOOPname);
						
					list.addElement(item);
						// add pitTWin item
					item = new CrossReferenceItem(getType(), list, _inputStr, feedbackLoopInputBlock.getEquipmentId(),
							feedbackLoopInputBlock.getPageNumber(), feedbackLoopInputBlock, LOOPname);
					
					item.setPITmodeLockInput(true);
						
					list.addElement(item);
				}
				else{
					item = new CrossReferenceItem(getType(), list, _inputStr, feedbackLoopInputBlock.getEquipmentId(),
							feedbackLoopInputBlock.getPageNumber(), feedbackLoopInputBlock, LOOPname);
					if(((PitReaderConfig)feedbackLoopInputBlock).getLockInput().equals(LOOPname))
						item.setPITmodeLockInput(true);
					
					// add item to list
					list.addElement(item);
				
				}
			}
			else{
					
				item = new CrossReferenceItem(getType(), list, _inputStr, feedbackLoopInputBlock.getEquipmentId(),
							feedbackLoopInputBlock.getPageNumber(), feedbackLoopInputBlock, LOOPname);
				
				list.addElement(item);
				
			}				


		}

	}

	@Override
	public String getTreeHeaderText()
	{
		return getResMgr().getResourceString("CROSS_REFERENCE_DIALOG_SHOW_ALL_FEEDBACK_LOOPS");
	}

	/**
	 * Returns the table header label, which depends on the currently selected tree item.
	 */
	@Override
	public String getTableHeaderText(Object selectedElement)
	{
		// Throws ClassCastException unless the selection is an Integer.
		return _feedbackLoopDesc.format(new Object[] { ((Integer) selectedElement).intValue() }).toString();
	}

	@Override
	protected void defineTableColumns()
	{
		columns[0] = CrossReferenceColumn.FEEDBACK_LOOPS;
	}

	@Override
	public String getHelpTag()
	{
		return HELP_TAG;
	}

	/**
	 * The cross reference type used for storing and retrieving cross reference data.
	 */
	@Override
	public CrossReferenceType getType()
	{
		return CrossReferenceType.LOOPS;
	}

	/**
	 * Returns the label used for the cross reference action.
	 */
	@Override
	public String getCrossReferenceActionText()
	{
		return getResMgr().getResourceString("CMD_SHORT_DESCRIPTION_CROSS_REFERENCE_FEEDBACK_LOOPS");
	}

	/**
	 * Delegates the enablement of the action to the action itself.
	 */
	@Override
	public boolean isEnabled()
	{
		return PNOZActionManager.instance().getAction("CROSS_REFERENCE_FEEDBACK_LOOPS").isEnabled();
	}
}

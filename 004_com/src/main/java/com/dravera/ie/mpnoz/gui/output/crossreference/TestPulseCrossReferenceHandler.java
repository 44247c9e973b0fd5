/*
 * Builds the test-pulse cross-reference for the current project. The constructor works out once
 * whether any clock test pulse or decentralised IO test pulse exists. getChoicesList turns those
 * two flags into selectable Integer keys: -1 shows all clocks, 0 up to clockSize-1 pick one clock,
 * and -2 shows the decentralised pulses. setupCrossReferenceData fills a tree with one group per
 * clock that has inputs, plus one decentralised group. setupItemList fills a flat list for one
 * chosen key. Both resolve each IO name to the blocks containing it, giving one CrossReferenceItem
 * per block with the IO's short user text and the block's page number.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceGroup;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceItem;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceList;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.ICrossReferenceNode;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.TestPulseManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles requests to cross-reference test pulses.
 */
public class TestPulseCrossReferenceHandler extends ACrossReferenceHandler {
	/**
	 * help tag used when Test Pulse requests appear.
	 */
	public static final String HELP_TAG = "DIA_FIND_TEST_PULSES"; //$NON-NLS-1$
	/**
	 * hardware interface of the current project.
	 */
	private final HardwareConfiguration _hardwareInterface = currentProject.getHardwareInterface();
	/**
	 * True once any clock of any program in the project has at least one input, safety mats
	 * included, on its test pulse. Only the constructor sets it.
	 */
	private boolean _clockTestPulseApplicable = false;
	/**
	 * True when the hardware configuration reports at least one interface-module test pulse. It is
	 * fixed at construction, so later hardware changes need a new handler.
	 */
	private final boolean _decentralisedIOTestPulseUsed;
	
	public TestPulseCrossReferenceHandler() {
		super(MPNOZResourceManager.instance().getResourceString("CrossReferenceDialog_select_test_pulses")); //$NON-NLS-1$
		// Scans a new list copied from all programs, not only the current one, so clocks used only
		// by another program also enable the clock choices.
		final ArrayList<ProgramInterface> allPrograms = new ArrayList<ProgramInterface>(
				currentProject.getAllPrograms());
		for (final Iterator<ProgramInterface> iterator = allPrograms.iterator(); iterator.hasNext();) {
			final ProgramInterface programInterface = iterator.next();
			final TestPulseManager clockInterface = programInterface.getClockInterface();
			byte clockSize = clockInterface.getClockSize();
			// The loop condition stops the scan of this program's clocks at the first clock with
			// inputs, and the break below skips the remaining programs. Example: with clockSize 2,
			// an empty clock 0 and three inputs on clock 1, the flag turns true at i=1 and the
			// scan ends.
			for (byte i = 0; i < clockSize && !_clockTestPulseApplicable; i++) {
				_clockTestPulseApplicable = clockInterface.getInputsIncludingSafetyMatsForTestPulse(i).size() > 0;
			}
			if (_clockTestPulseApplicable) {
				break;
			}
		}
		// Decentralised IO test pulses available.

		_decentralisedIOTestPulseUsed = _hardwareInterface.getTestPulsesForAllInterfaceModules().size() > 0;

	}

	/**
	 * Implementation of getChoicesList for CrossReferenceHandler.
	 * 
	 * @return the new choices list.
	 */
	@Override
	public List<ICrossReferenceElement> getChoicesList() {
		final IPilzResourceManager resMgr = getResMgr();
		final List<ICrossReferenceElement> choicesList = new ArrayList<ICrossReferenceElement>();
		ICrossReferenceElement entry = null;
		Integer key = null;
		// Default label pattern for a clock; device programs swap it for the module clock pattern
		// below.
		String msg = resMgr.getResourceString("CrossReference_Test_Pulse"); //$NON-NLS-1$
		if (_clockTestPulseApplicable) {
			// The -1 key stands for all clock pulses and always precedes the per-clock keys. This
			// gives the list order: show-all, clocks 0 to n-1, then the decentralised entry.
			key = Integer.valueOf(-1); // show all choice.
			entry = new CrossReferenceElement(key, resMgr.getResourceString("CrossReferenceDialog_Show_All_test_pulses")); //$NON-NLS-1$
			choicesList.add(entry);
			// The clock count comes from the current program, although the flag may have been set
			// by another program's clocks.
			int clockSize = getCurrentProgram().getClockInterface().getClockSize();
			if (getCurrentProgram().isDeviceProgram()) { //device clock
				msg = resMgr.getResourceString("GRP_MISC_MODULE_CLOCK_N");
			}
			for (int i = 0; i < clockSize; i++) {
				// Each clock label is the pattern formatted with the clock index as argument {0};
				// for i=3 the key is 3 and the text is the pattern filled with 3.
				MessageFormat clockMsg = new MessageFormat(msg);
				Object[] args = { i };
				key = i;
				String desc = clockMsg.format(args);
				entry = new CrossReferenceElement(key, desc);
				choicesList.add(entry);
			}
		}

		if (_decentralisedIOTestPulseUsed) {
			// The -2 key marks the decentralised group. It is added whether or not clock entries
			// exist.
			key = Integer.valueOf(-2); // show all choice.
			entry = new CrossReferenceElement(key,
					resMgr.getResourceString("CrossReferenceDialog_Show_All_decentralised_test_pulses")); //$NON-NLS-1$
			choicesList.add(entry);
		}

		return choicesList;

	}

	@Override
	public void setupCrossReferenceData(final CrossReferenceList dataTree) {
		// Cleared first so that repeated calls rebuild the tree instead of appending duplicate
		// groups.
		dataTree.clear();
		final IPilzResourceManager resMgr = getResMgr();
		if (_clockTestPulseApplicable) {
			String msg = resMgr.getResourceString("CrossReference_Test_Pulse"); //$NON-NLS-1$
			int clockSize = getCurrentProgram().getClockInterface().getClockSize();
			if (getCurrentProgram().isDeviceProgram()) { //device clock
				msg = resMgr.getResourceString("GRP_MISC_MODULE_CLOCK_N");
			}

			CrossReferenceGroup group = null;

			MessageFormat clockMsg = null;
			String desc = null;
			List<String> foundInputsList = null;

			int testPulseCnt;
			int firstTestPulse;
			int lastTestPulse;
			int _testPulseCnt;
			for (int i = 0; i < clockSize; i++) {
				// Inputs are read through the table manager's clock manager, with the clock index
				// narrowed to byte.
				foundInputsList = getCurrentProgram().getTableManager().getClockManager().getInputsIncludingSafetyMatsForTestPulse((byte) i);
				// Clocks with a null or empty input list are skipped, so no empty group appears
				// and the groups need not be numbered contiguously.
				if (foundInputsList == null || foundInputsList.size() <= 0) {
					continue;
				}
				clockMsg = new MessageFormat(msg);
				Object[] args = { Integer.valueOf(i) };
				desc = clockMsg.format(args);

				group = new CrossReferenceGroup(dataTree, desc);
				dataTree.addElement(group);

				_testPulseCnt = foundInputsList.size();
				testPulseCnt = _testPulseCnt;
				firstTestPulse = 0;
				// The range always spans the whole list, from 0 to its size.
				lastTestPulse = firstTestPulse + testPulseCnt;
				for (int iInput = firstTestPulse; iInput < lastTestPulse; iInput++) {
					String ioName = foundInputsList.get(iInput);
					setupCrossReferenceItem(group, ioName);
				}
			}

		}

		// All interface-module test pulses go into one group with a fixed, unformatted label.
		if (_decentralisedIOTestPulseUsed) {
			List<String> foundInputsList = _hardwareInterface
					.getTestPulsesForAllInterfaceModules();

			String msg = resMgr.getResourceString("CrossReference_Decentralised_Test_Pulse"); //$NON-NLS-1$

			String desc = msg;
			CrossReferenceGroup group = new CrossReferenceGroup(dataTree, desc);
			dataTree.addElement(group);
			final int _testPulseCnt = foundInputsList.size();
			int testPulseCnt = _testPulseCnt;
			int firstTestPulse = 0;
			int lastTestPulse = firstTestPulse + testPulseCnt;

			String ioName = null;

			for (int iInput = firstTestPulse; iInput < lastTestPulse; iInput++) {
				ioName = foundInputsList.get(iInput);
				setupCrossReferenceItem(group, ioName);
			}
		}
	}

	/**
	 * adds to tree a cross reference of the input or output selected
	 * 
	 * @param dataTree
	 *            the group or list the cross-reference items are added to.
	 * @param iInput
	 *            The input or output for which a cross-reference list is
	 *            required.
	 */
	private void setupCrossReferenceItem(ICrossReferenceNode dataTree, final String iInput) {
		CrossReferenceItem crossReferenceItem;
		List<TableBlock2> blockList;
		// Every block reported as containing this IO yields its own item under the given parent.
		// An IO in three blocks gives three items; an IO in no block gives none.
		blockList = getCurrentProgram().getBlockInterface().getAllBlocksThatContainIOForCrossReferencing(iInput);
		TableBlock2 selBlock;
		String userText;
		int pageNum;

		selBlock = null;
		userText = null;

		for (final Iterator<TableBlock2> iter = blockList.iterator(); iter.hasNext();) {
			selBlock = iter.next();
			// Null entries in the block list are skipped rather than producing an item.
			if (selBlock == null) {
				continue;
			}
			// The user text depends only on the IO, so each item for the same IO gets the same
			// text.
			userText = currentProject.getHardwareInterface().getShortIOUserTextForIO(iInput);

			pageNum = selBlock.getPageNumber();

			crossReferenceItem = new CrossReferenceItem(getType(), dataTree, iInput, userText, pageNum, selBlock);
			// The parent must be a CrossReferenceGroup or a CrossReferenceList; any other node
			// type makes the cast below throw ClassCastException.
			if (dataTree instanceof CrossReferenceGroup) {
				final CrossReferenceGroup parentGroup = (CrossReferenceGroup) dataTree;
				parentGroup.addItem(crossReferenceItem);
			} else {
				final CrossReferenceList parentList = (CrossReferenceList) dataTree;
				parentList.addElement(crossReferenceItem);
			}
		}
	}

	/**
	 * Implementation of setupItemList for CrossReferenceHandler.
	 */
	@Override
	public void setupItemList(final Object crossRef, final CrossReferenceList dataList) {
		CrossReferenceItem crossReferenceItem;
		if (dataList != null) {
			// Clearing happens before the key is checked, so a null or non-Integer key leaves an
			// emptied list.
			dataList.clear();
		}
		if (crossRef != null && crossRef instanceof Integer) {
			int testPulse = (Integer) crossRef;
			int pageNum;
			List<TableBlock2> blockList;
			blockList = null;

			TableBlock2 selBlock = null;
			String userText = null;
			// For the -2 key the list itself is the parent, so setupCrossReferenceItem takes its
			// list branch.
			if (testPulse == -2) { // decentralised IO test pulses
				List<String> foundInputsList = _hardwareInterface
						.getTestPulsesForAllInterfaceModules();

				int testPulseCnt = foundInputsList.size();
				int firstTestPulse = 0;
				int lastTestPulse = firstTestPulse + testPulseCnt;

				for (int iInput = firstTestPulse; iInput < lastTestPulse; iInput++) {
					String ioName = foundInputsList.get(iInput);
					setupCrossReferenceItem(dataList, ioName);
				}
			} else {
				// Any key other than -2, -1 included, is used as a clock index narrowed to byte.
				List<String> foundInputsList = getCurrentProgram().getTableManager().getClockManager().getInputsIncludingSafetyMatsForTestPulse(
						(byte) testPulse);
				if (foundInputsList != null && foundInputsList.size() > 0) {
					String ioName = null;
					for (int iInput = 0; iInput < foundInputsList.size(); iInput++) {
						ioName = foundInputsList.get(iInput);
						// Repeats the per-block item creation of setupCrossReferenceItem, with the
						// list as parent, one item per non-null block.
						blockList = getCurrentProgram().getBlockInterface().getAllBlocksThatContainIOForCrossReferencing(ioName);

						userText = null;
						for (final Iterator<TableBlock2> iter = blockList.iterator(); iter.hasNext();) {
							selBlock = iter.next();
							if (selBlock == null) {
								continue;
							}
							userText = currentProject.getHardwareInterface().getShortIOUserTextForIO(ioName);
							pageNum = selBlock.getPageNumber();
							crossReferenceItem = new CrossReferenceItem(getType(), dataList, ioName, userText, pageNum,
									selBlock);
							dataList.addElement(crossReferenceItem);
						}
					}
				}
			}
		}
	}

	@Override
	public String getHelpTag() {
		return HELP_TAG;
	}

	@Override
	protected void defineTableColumns() {
		// This handler's table defines only the first column, the test-pulse column.
		columns[0] = CrossReferenceColumn.TEST_PULSE;

	}

	@Override
	public String getTableHeaderText(Object crossRef) {
		// The key is formatted into the test-pulse pattern. Device programs switch to the module
		// clock pattern, and -2 overrides both. The key must be a Number, or the cast below throws
		// ClassCastException.
		String name = new MessageFormat(MPNOZResourceManager.instance().getResourceString("CrossReference_Test_Pulse")).format(new Object[] { crossRef }).toString(); //$NON-NLS-1$
		if(getCurrentProgram().isDeviceProgram()){
			name = new MessageFormat(MPNOZResourceManager.instance().getResourceString("GRP_MISC_MODULE_CLOCK_N")).format(new Object[] { crossRef }).toString(); //$NON-NLS-1$
		}
		if (((Number) crossRef).intValue() == -2) {
			// decentralised IO test pulses
			name = MPNOZResourceManager.instance()
					.getResourceString("CrossReference_Decentralised_Test_Pulse"); //$NON-NLS-1$
		}
		return name;
	}

	@Override
	public String getTreeHeaderText() {
		return getResMgr().getResourceString("All_Test_Pulses_Lbl"); //$NON-NLS-1$
	}

	@Override
	public CrossReferenceType getType() {
		return CrossReferenceType.TEST_PULSE;
	}

	@Override
	public String getCrossReferenceActionText() {
		return getResMgr().getResourceString("CrossRefTable_Test_Pulse"); //$NON-NLS-1$
	}

	@Override
	public boolean isEnabled() {
		// The enabled state mirrors the global cross-reference test pulse action.
		return PNOZActionManager.instance().getAction("CROSS_REFERENCE_TEST_PULSE").isEnabled(); //$NON-NLS-1$
	}

}

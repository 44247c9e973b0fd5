/*
 * Decides whether an FB element may be inserted or may replace the current selection. The rule
 * holds the slot type codes allowed for each input and output slot, plus optional constraints. An
 * insert or replace is accepted only if the slot types match, the selected block's model contains
 * none of the forbidden block types, and, when configured, the first-slot and top-branch
 * conditions also hold. The checks run in sequence and stop at the first failure.
 */
package com.dravera.ie.iec.gui.editor.codeblock.common.actions;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.fb.IFBComponentProvider;
import com.dravera.ie.iec.gui.editor.codeblock.fb.IFBSlot;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.LoadStatus;

/**
 * Defines rules for what can be
 * inserted into the FB language based on
 * slot type.
 */
class FBInsertRule {

	/**
	 * Slot type codes that are compared by value against the entries of the slot type arrays.
	 */
	public static byte BIT_SLOT = 0;
	public static byte BYTE_SLOT = 1;
	public static byte WORD_SLOT = 2;

	/**
	 * Indexed by slot position; each entry lists the type codes that slot accepts.
	 */
	private byte[][] _inputSlotTypes, _outputSlotTypes;

	private boolean _insertOnFirstSlotSelectionOnly;

	/**
	 * _modelHasNone lists block types whose presence in the selected model rejects the rule; the
	 * exception arrays are block types that exempt a selection from the first-slot or top-branch
	 * rule.
	 */
	private short[] _modelHasNone, _firstSlotExceptions, _topBranchExceptions;

	private boolean _topBranchOnly;

	FBInsertRule(byte[][] inputTypes, byte[][] outputTypes,
				 boolean insertOnFirstSlotSelectionOnly,
				 short[] firstSlotExceptions,
				 short[] modelHasNone,
				 boolean topBranchOnly, short[] topBranchExceptions) {
		_inputSlotTypes = inputTypes;
		_outputSlotTypes = outputTypes;
		_insertOnFirstSlotSelectionOnly = insertOnFirstSlotSelectionOnly;
		_firstSlotExceptions = firstSlotExceptions;
		_modelHasNone = modelHasNone;
		_topBranchOnly = topBranchOnly;
		_topBranchExceptions = topBranchExceptions;
	}

	/**
	 * Returns null if no property of this
	 * rule affects the slot type.
	 *
	 * @param slotDirection 0 for input slots, 1 for output slots
	 * @return slot type IDs, or null if not applicable
	 */
	byte[] getAllowedSlotTypes(byte slotDirection, int index) {

		byte[] slotTypes = null;

		// Any direction other than 0 or 1, or an empty table, yields null. An index past the table
		// falls back to entry 0; for example, with two input entries, index 5 returns the types of
		// input 0.
		if(slotDirection==0) {
			if(index < _inputSlotTypes.length) {
				slotTypes = _inputSlotTypes[index];
			}
			else if(_inputSlotTypes.length > 0) {
				slotTypes = _inputSlotTypes[0];
			}
		}
		else
		if(slotDirection==1) {
			if(index < _outputSlotTypes.length) {
				slotTypes = _outputSlotTypes[index];
			}
			else if(_outputSlotTypes.length > 0) {
				slotTypes = _outputSlotTypes[0];
			}
		}

		return slotTypes;
	}

	/**
	 * Determines if the proposal for a replace operation is
	 * valid in this context.
	 */
	boolean isReplaceValid(byte[][] inputs,
							byte[][] outputs,
							boolean[] inSlotsReplaced,
							boolean[] outSlotsReplaced,
							IPGComponent selectedObject) {

		// The slot comparison comes first because it needs no selection. The provider lookup and
		// the top-level connection check only run when the slots already match.
		boolean valid = doSlotsMatchForReplace(inputs, _inputSlotTypes, inSlotsReplaced) &&
						doSlotsMatchForReplace(outputs, _outputSlotTypes, outSlotsReplaced);

		if(valid) {
			IFBComponentProvider provider = getComponentProvider(selectedObject);
			valid = doesModelHaveNoneRulePass(provider);
		}

		if(valid && _topBranchOnly) {
		    valid = FBBlockUtils.isSelectionOnTopLevelConnection(selectedObject, _topBranchExceptions);
		}

		return valid;
	}

	/**
	 * Returns false if a replaced slot has no allowed
	 * counterpart in the rule's slot types.
	 */
	private boolean doSlotsMatchForReplace(byte[][] inputs,
											byte[][] outputs,
											boolean[] slotsReplaced) {

		boolean retVal = true;

		if(inputs != null) {
			// A proposal with no slots is rejected if the rule defines any. When inputs is
			// non-null, the rule's slot table must also be non-null.
			if(inputs.length == 0 && outputs.length != 0) {
				retVal = false;
			}

			// slotsReplaced must be at least as long as inputs. Only slots flagged as replaced are
			// compared, and the loop stops at the first mismatch.
			for(int i=0; i<inputs.length && retVal; ++i) {
				if(slotsReplaced[i]) {
					if(i >= outputs.length) {
						retVal = false;
					}

					// Checking retVal first avoids indexing outputs[i] when i is already out of
					// range.
					if(retVal && !doesSlotContainAllowedTypes(inputs[i], outputs[i])) {
						retVal = false;
					}
				}
			}
		}

		return retVal;
	}

	/**
	 * Determines if the requested slots for a element to be inserted
	 * are valid in the context in which they are selected.
	 *
	 * @param firstSlotOfConnectionValid the result if the first slot
	 * 									  rule applies
	 * @return true all is good
	 */
	boolean areSelectedSlotsValid(byte[] inputSlots, byte[] outputSlots,
								  boolean firstSlotOfConnectionValid,
								  boolean isFirstSlotSelected,
								  IPGComponent selectedObject) {

		boolean retVal = true;

		if(retVal)
			retVal = doesSlotContainAllowedTypes(inputSlots, _inputSlotTypes);

		if(retVal)
			retVal = doesSlotContainAllowedTypes(outputSlots, _outputSlotTypes);

		if(retVal) {
			IFBComponentProvider provider = getComponentProvider(selectedObject);
			retVal = doesModelHaveNoneRulePass(provider);
		}

		if(retVal) {
			// The caller's firstSlotOfConnectionValid result matters only when the first-slot rule
			// applies; otherwise it is ignored.
			if(doesFirstSlotRuleApply(selectedObject, isFirstSlotSelected)) {
				retVal = firstSlotOfConnectionValid;
			}
		}

		if(retVal && _topBranchOnly) {
		    retVal = FBBlockUtils.isSelectionOnTopLevelConnection(selectedObject, _topBranchExceptions);
		}

		return retVal;
	}

	/**
	 * Only the first slot of the allowed types is checked.
	 */
	private boolean doesSlotContainAllowedTypes(byte[] slotTypes, byte[][] inputSlots) {

		boolean retVal = false;

		// An empty request always passes. Otherwise only the rule's first slot entry is searched.
		// For example, request {BYTE_SLOT} against {{BIT_SLOT, BYTE_SLOT}} matches at the second
		// code and returns true.
		boolean haveSlotTypes = slotTypes.length > 0;
		boolean haveAllowedInputSlotTypes = inputSlots != null &&
			inputSlots.length > 0 && inputSlots[0].length > 0;

		if(!haveSlotTypes) {
			retVal = true;
		}
		else if(haveAllowedInputSlotTypes && slotTypes != null) {
			for(int i=0; i<inputSlots[0].length; ++i) {
				for(int o=0; o<slotTypes.length; ++o) {
					if(inputSlots[0][i] == slotTypes[o]) {
						retVal = true;
						return retVal;
					}
				}
			}
		}

		return retVal;
	}

	boolean doesSlotContainAllowedTypes(byte[] slotTypes, byte[] inputSlots) {

		boolean retVal = false;

		// Returns true as soon as any code appears in both arrays. A null or empty slotTypes, or
		// an empty inputSlots, gives false.
		if(slotTypes != null) {
			for(int i=0; i<inputSlots.length; ++i) {
				for(int o=0; o<slotTypes.length; ++o) {
					if(inputSlots[i] == slotTypes[o]) {
						retVal = true;
						return retVal;
					}
				}
			}
		}

		return retVal;
	}

	private boolean doesModelHaveNoneRulePass(
		IFBComponentProvider provider) {

		boolean retVal = true;

		// Without a provider or a forbidden list the rule passes. Otherwise the first forbidden
		// block type found in the model fails it.
		if(provider != null && _modelHasNone != null) {
			int i=0;
			while(i<_modelHasNone.length && retVal) {
				if(provider.doesModelContain(_modelHasNone[i])) {
					retVal = false;
				}
				++i;
			}
		}

		return retVal;
	}

	private boolean doesFirstSlotRuleApply(IPGComponent selectedObject,
			boolean isFirstSlotSelected) {

		// When _insertOnFirstSlotSelectionOnly is set and the first slot is selected, the rule
		// applies. The exception loop below can only switch it off, never on.
		boolean retVal = _insertOnFirstSlotSelectionOnly && isFirstSlotSelected;

		if(_firstSlotExceptions != null) {

			IFBSlot firstSlot = null;

			if(selectedObject instanceof IFBSlot) {
				firstSlot = ((IFBSlot)selectedObject);
			}
			else if(selectedObject instanceof LoadStatus) {
				// For a LoadStatus selection, the first slot is taken as the model's slot at
				// direction 1, index 0.
				firstSlot = (IFBSlot) ((LoadStatus)selectedObject).getModel().
					getSlot((byte) 1, 0);
			}

			if(firstSlot != null) {
				if(firstSlot.getNumConnections() > 0) {

					// Only the block reached through connection 0 is compared. If it matches any
					// exception type, the rule no longer applies.
					short firstBlockType = firstSlot.getConnection(0).
						getInputSlot().getBlockModel().getType();

					int i=0;
					while(i<_firstSlotExceptions.length && retVal) {
						retVal = firstBlockType != _firstSlotExceptions[i];
						++i;
					}
				}
			}
		}
		return retVal;
	}

	private IFBComponentProvider getComponentProvider(IPGComponent selectedObject) {
		IFBComponentProvider provider = null;

		// Returns null for any other selection type, which makes doesModelHaveNoneRulePass
		// succeed.
		if(selectedObject instanceof IFBGraphicsComponent) {
			provider = ((IFBGraphicsComponent) selectedObject).
				getModel().getComponentProvider();
		}
		else if(selectedObject instanceof IFBSlot) {
			provider = ((IFBSlot) selectedObject).getBlockModel().
				getComponentProvider();
		}
		return provider;
	}

	@Override
	public String toString() {
		StringBuffer retVal = new StringBuffer();
		retVal.append("input types are:");

		// Each slot gets its own line with the codes joined without separators; for example,
		// {{0,1},{2}} renders as "01" and then "2".
		for(int i=0; i<_inputSlotTypes.length; ++i) {
			retVal.append("\n");
			for(int o=0; o<_inputSlotTypes[i].length; ++o) {
				retVal.append(_inputSlotTypes[i][o]);
			}
		}

		retVal.append("\noutput types are:");

		for(int i=0; i<_outputSlotTypes.length; ++i) {
			retVal.append("\n");
			for(int o=0; o<_outputSlotTypes[i].length; ++o) {
				retVal.append(_outputSlotTypes[i][o]);
			}
		}

		return retVal.toString();
	}

	byte[][] getInputSlotTypes() { return _inputSlotTypes; }
	byte[][] getOutputSlotTypes() { return _outputSlotTypes; }
}

package com.dravera.ie.swt.gui.framework.undoredo;

import com.dravera.ie.common.states.PilzStateManager;

import java.util.Stack;

/**
 * The Controller implementing the proper undo-redo functionality.
 * To make use of the provided functionality it is necessary to add the
 * appropriate IUndoRedo actions.
 * 
 */
public class UndoRedoController {
	/**
	 * Holds the IUndoRedo actions that make up the undo stack.
	 */
	protected Stack _undoStack;

	/**
	 * Holds the IUndoRedo actions that make up the redo Stack.
	 */
	protected Stack _redoStack;

	/**
	 * The size of the undo/redo stacks, -1 = unlimited.
	 */
	protected int _stackSize = -1;

	/**
	 * Lazily created without synchronisation, so getInstance is meant to be called from a single
	 * thread.
	 */
	private static UndoRedoController instance;

	/**
	 * The default Constructor.
	 */
	private UndoRedoController() {
		// Both stacks start empty; undo or redo on an empty stack throws EmptyStackException from
		// pop.
		_undoStack = new Stack();
		_redoStack = new Stack();
	}

	public static UndoRedoController getInstance() {
		if (instance == null)
			instance = new UndoRedoController();
		return instance;

	}

	/**
	 * Undo the most recent action on the stack.
	 */
	public void undo() {

		// pop the top operation from the stack
		IUndoRedo ur = (IUndoRedo) (_undoStack.pop());

		// update undo state.
		if (_undoStack.empty())
			PilzStateManager.getSoleInstance().getState("UNDO").setState(false);

		// call Undo
		ur.undo();

		// update redo stack
		addToStack(_redoStack, ur);

		// update redo state
		if (!_redoStack.empty())
			PilzStateManager.getSoleInstance().getState("REDO").setState(true);
	}

	/**
	 * Redo the most recent action on the stack.
	 */
	public void redo() {

		// pop the top operation from the stack
		IUndoRedo ur = (IUndoRedo) (_redoStack.pop());

		// update redo state.
		if (_redoStack.empty())
			PilzStateManager.getSoleInstance().getState("REDO").setState(false);

		// call redo
		ur.redo();

		// update undo stack
		addToStack(_undoStack, ur);

		// update undo state.
		if (!_undoStack.empty())
			PilzStateManager.getSoleInstance().getState("UNDO").setState(true);

	}

	/**
	 * Add an action to the undo stack.
	 * 
	 * @param ur
	 *            The Action, implementing the IUndoRedo interface that is to be
	 *            added
	 */
	public void addAction(IUndoRedo ur) {

		// add to the undo stack
		addToStack(_undoStack, ur);

		// clear redo stack
		_redoStack.clear();

		// update the undo/redo states
		PilzStateManager.getSoleInstance().getState("UNDO").setState(true);
		// A new action makes every redo entry invalid, which is why the redo stack is cleared and
		// REDO disabled.
		PilzStateManager.getSoleInstance().getState("REDO").setState(false);
	}

	/**
	 * Handles the adding of actions to a stack. This
	 * is done to make sure that only a certain number of actions is on the
	 * stack if the stack size is not set to -1 (which means stack is unlimited)
	 * 
	 */
	protected void addToStack(Stack stack, IUndoRedo ur) {
		// If stack isn't unlimited
		if (_stackSize != -1) {
			// if stack still has space
			if (stack.size() < _stackSize)
				stack.push(ur);
			else {
				// remove the first item from stack (the oldest)
				// and add the new one
				stack.remove(0);
				// Index 0 is the bottom of a Stack, so the oldest entry is dropped; with a limit
				// of 3 and entries A, B, C, pushing D leaves B, C, D.
				stack.push(ur);
			}
		} else
			stack.push(ur);
	}

	/**
	 * Set the stack size.
	 * 
	 * @param stackSize
	 *            The max. size of which the stacks can grow. -1 = unlimited
	 */
	public void setStackSize(int stackSize) {
		// Lowering the size does not trim existing stacks; they only shrink as new entries push
		// out the oldest. A size of 0 makes the remove on an empty stack throw.
		_stackSize = stackSize;
	}

	/**
	 * Clear all stacks.
	 */
	public void clearStacks() {
		// empty the stacks
		_undoStack.clear();
		// The UNDO and REDO states are disabled here.
		_redoStack.clear();
		PilzStateManager.getSoleInstance().getState("UNDO").setState(false);
		PilzStateManager.getSoleInstance().getState("REDO").setState(false);
	}

}

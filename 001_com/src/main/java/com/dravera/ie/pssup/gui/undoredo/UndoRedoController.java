package com.dravera.ie.pssup.gui.undoredo;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.swt.gui.framework.undoredo.IUndoRedo;

import java.util.Stack;

/**
 * Undo Redo Controller Class.<br><br>
 *
 * This is the class that handles the Undo and Redo code and functionality
 * for the PSSUP Application.<br><br>
 *
 */
public class UndoRedoController {

	/**
	 * Retained information of the current undo Actions.
	 */
	protected Stack _undoStack;

	/**
	 * Retained information of the current redo Actions.
	 */
	protected Stack _redoStack;

	/**
	 * Holds the maximum stack size, -1 for unlimited.
	 */
	protected int _stackSize = -1;

	/** Contains a singleton instance of the UndoRedoController object */
	private static UndoRedoController instance;

	/**
	 * Class Constructor. Creates a new instance of the UndoRedoController.<br><br>
	 */
	private UndoRedoController() {
		_undoStack = new Stack();
		_redoStack = new Stack();
	}

	/**
	 * Get this Singleton Instance of the Object.<br><br>
	 * @return UndoRedoController - an instance of the Undo Redo Controller Object
	 */
	public static UndoRedoController getInstance(){
		if(instance == null){
			instance = new UndoRedoController();
		}
		return instance;
	}

	/**
	 * Performs the Undo Action.<br><br>
	 */
	public void undo(){
		// Throws EmptyStackException when nothing is left to undo, so callers rely on the UNDO
		// state to block the call.
		IUndoRedo ur = (IUndoRedo)_undoStack.pop();
		// The button is disabled before the action runs, so it stays off even if that action
		// fails.
		if(_undoStack.empty()){ //Then disable the undo button
			PilzStateManager.getSoleInstance().getState("UNDO").setState(false);
		}
		ur.undo();
		// The undone action goes onto the redo stack with the same size limit, so the oldest redo
		// can be dropped.
		addToStack(_redoStack, ur);
		if(!_redoStack.empty()){ //Then enable the redo button
			PilzStateManager.getSoleInstance().getState("REDO").setState(true);
		}
	}

	/**
	 * Performs the Redo Action.<br><br>
	 */
	public void redo(){
		// Throws EmptyStackException when the redo stack is empty.
		IUndoRedo ur = (IUndoRedo)_redoStack.pop();
		if(_redoStack.empty()){ //Then disable the redo button
			PilzStateManager.getSoleInstance().getState("REDO").setState(false);
		}
		ur.redo();
		addToStack(_undoStack, ur);
		if(!_undoStack.empty()){ //Then enable the undo button
			PilzStateManager.getSoleInstance().getState("UNDO").setState(true);
		}
	}

	/**
	 * Adds an Undo Action.<br><br>
	 * @param ur - IUndoRedo containing the action that can be undone
	 */
	public void addAction(IUndoRedo ur){
		// A new action leaves the redo stack as it is; clearRedoStack must be called separately to
		// drop it.
		addToStack(_undoStack, ur);
		PilzStateManager.getSoleInstance().getState("UNDO").setState(true);
	}

	/**
	 * Pushes an action onto the given stack, dropping the oldest one when the stack is full.<br><br>
	 * @param stack - the stack to push onto
	 * @param ur - IUndoRedo containing the action
	 */
	protected void addToStack(Stack stack, IUndoRedo ur){
		if(_stackSize != -1) {
			if (stack.size() < _stackSize) {
				stack.push(ur);
			} else {
				// Index 0 is the bottom of the stack, so the oldest action is dropped; with a
				// limit of 3, a fourth push keeps the newest three.
				if (!stack.empty()) {
					stack.remove(0);
				}
				stack.push(ur);
			}
		}
		else {
			stack.push(ur);
		}
	}

	/**
	 * Sets the size of the Stack.<br><br>
	 * @param stackSize - the undo Stack size
	 */
	public void setStackSize(int stackSize) {
		// Any value other than -1 is used as a limit; a limit of 0 keeps one entry, because each
		// push removes one and then adds one.
		_stackSize = stackSize;
	}

	/**
	 * Gets the maximum size of the Stack.<br><br>
	 * @return - the stack size
	 */
	public int getStackSize() {
		return _stackSize;
	}

	/**
	 * Clears both Undo and Redo Stacks.<br><br>
	 */
	public void clearStacks(){
		// Unlike clearRedoStack, this leaves the UNDO and REDO button states as they are.
		_undoStack.clear();
		_redoStack.clear();
	}

	/**
	 * Clears just the Redo Stack.<br><br>
	 */
	public void clearRedoStack(){
		_redoStack.clear();
		PilzStateManager.getSoleInstance().getState("REDO").setState(false);
	}

}

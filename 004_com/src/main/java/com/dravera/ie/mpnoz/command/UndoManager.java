package com.dravera.ie.mpnoz.command;

import java.util.Stack;

/**
 * Singleton undo manager responsible for the undoable stack of command objects.
 */
public class UndoManager {

    /**
     * the object relevant to the structure of the undo stack.
     */
    protected Stack<Command> _undoStack;

    /** to determine whether the undo stack size should be limited(a value given at runtime) */
    protected int _stackSize = -1;

    /**
     * object of UndoManager.
     */
    private static UndoManager instance;

    /**
     * initialise the undo Stack.
     */
    private UndoManager() {

        _undoStack = new Stack<Command>();
    }

    /**
     * instance accessor method.
     */
    public static UndoManager getInstance() {

        // Created on the first call; every later call returns the same instance and stack.
        if (instance == null) {

            instance = new UndoManager();
        }

        return instance;
    }

    /**
     * undo the last command if there is any in the stack.
     */
    public void undo() {

        // Undo on an empty stack does nothing. The command is popped before its undo runs, so it
        // is never undone twice.
        if ((_undoStack != null) && (!_undoStack.isEmpty())) {

            _undoStack.pop().undo();
        }
    }

    /**
     * push the command onto _undoStack.
     * If <b>_stackSize</b> is defined, then the stack is limited, otherwise not.
     * @param <i>command</i> the Command object to be added to the _undoStack.
     */
    public void addCommand(Command command) {

        // if the stack is limited to _stackSize.
        if (_stackSize != -1) {

            // A limit of -1 means unbounded. When full, the oldest command at index 0 is dropped.
            // For example, with a limit of 3 and A, B, C stacked, adding D leaves B, C, D.
            if (_undoStack.size() < _stackSize) {

                _undoStack.push(command);

            } else {

                _undoStack.remove(0);

                _undoStack.push(command);

            }
        } else {

            // stack is unlimited
            _undoStack.push(command);
        }

    }

    /**
     * clear the stack of all commands.
     */
    public void clearStack() {

        _undoStack.clear();
    }

    /**
     * returns the number of elements in the stack as an integer value index.
     * @return An integer value representing the no. of elements in the stack.
     */
    public int getStackCount() {

        return _undoStack.size();
    }

    /**
     * set the size limit on the size of stack.
     * @param undoLimit size of undo stack.
     */
    public void setUndoLimit(int undoLimit) {

        // Passing -1 removes the limit again.
        _stackSize = undoLimit;
    }
}

package com.dravera.ie.pascal.common.handler;

import java.util.Iterator;

import org.eclipse.emf.common.command.AbortExecutionException;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;

/**
 * Command stack that keeps at most UNDO_LIMIT undoable commands, dropping the oldest first.
 */
public class LimitBasicCommandStack extends BasicCommandStack {
	
	public static final int UNDO_LIMIT = 10;

	@Override
	public void execute(Command command) {
		if (command != null) {
			if (command.canExecute()) {
				try {
					command.execute();

					// Dispose of all the commands in the redoable range.
					//
					Iterator<Command> redoableCommands = commandList.listIterator(top+1);
					while (redoableCommands.hasNext()) {
						redoableCommands.next().dispose();
						redoableCommands.remove();
					}

					// Only undoable commands are kept on the stack.
					//
					if (command.canUndo()) {
						mostRecentCommand = command;
						commandList.add(mostRecentCommand);
						++top;
					}

					// A save point at or beyond the new top can no longer be reached by undo, so
					// -2 marks it as unreachable.
					if (saveIndex >= top) {
						saveIndex = -2;
					}
					notifyListeners();
				} catch (AbortExecutionException exception) {
					// Don't log it, don't do anything, and make sure to dispose of the abort command.
					//
					command.dispose();
				} catch (RuntimeException exception) {
					// Log it and make sure to dispose of the failed command.
					//
					handleError(exception);
					mostRecentCommand = null;
					command.dispose();
					notifyListeners();
				}
			} else {
				command.dispose();
			}
		}
		
		// Drop the oldest command once the undo limit is exceeded.
		if (UNDO_LIMIT < commandList.size()) {
			commandList.remove(0);
            if (top >= 0) {
            	top--;
            }
            if (saveIndex >= 0) {
            	saveIndex--;
            } else {
            	saveIndex = -2;
            }
		}
	}

}

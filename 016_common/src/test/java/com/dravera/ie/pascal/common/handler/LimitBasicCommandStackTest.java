package com.dravera.ie.pascal.common.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.emf.common.command.AbstractCommand;
import org.junit.Test;

public class LimitBasicCommandStackTest {

	private int changes;

	@Test
	public void undoingAllKeptCommandsAfterTheOldestWasDroppedStillNeedsASave() {
		LimitBasicCommandStack stack = new LimitBasicCommandStack();
		for (int i = 0; i <= LimitBasicCommandStack.UNDO_LIMIT; i++) {
			stack.execute(new AbstractCommand() {
				@Override
				protected boolean prepare() {
					return true;
				}

				@Override
				public void execute() {
					changes++;
				}

				@Override
				public void undo() {
					changes--;
				}

				@Override
				public void redo() {
					execute();
				}
			});
		}
		while (stack.canUndo()) {
			stack.undo();
		}
		// the dropped first change is still applied, so the editor must still ask to save
		assertEquals(1, changes);
		assertTrue(stack.isSaveNeeded());
	}
}

/*
 * Routes progress calls from any thread to a wrapped progress object on the Swing event thread.
 * SetProgress blocks the caller with invokeAndWait, passing its percent in and the result back
 * through the single _data field. show and complete are queued with invokeLater and return at
 * once. Calls made on the event thread go straight to the wrapped object.
 */
package com.dravera.ie.iec.gui.imports.presentation;

import com.dravera.ie.common.logger.PilzLog4j;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

class ImportProjectDeterminateProgressThread implements IImportProjectDeterminateProgress {
	private IImportProjectDeterminateProgress _realObject;
	/**
	 * Holds the percent as a Short before the queued call runs, and its Boolean result after the
	 * call finishes.
	 */
	private Object _data;

	ImportProjectDeterminateProgressThread(IImportProjectDeterminateProgress realObject) {
		this._realObject = realObject;
	}

	protected IImportProjectDeterminateProgress getRealObject() {
		return this._realObject;
	}

	protected void setData(Object data) {
		this._data = data;
	}

	protected Object getData() {
		return this._data;
	}

	protected boolean isEventDispatchThread() {
		return SwingUtilities.isEventDispatchThread();
	}

	public boolean SetProgress(final short percent) {
		boolean boolRetValue = false;
		// invokeAndWait cannot be called from the event thread itself, so on that thread the
		// wrapped object is called directly.
		if (this.isEventDispatchThread()) {
			return this.getRealObject().SetProgress(percent);
		}
		try {
			this.setData(new Short(percent));
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// The Short is read back through its text, so 40 becomes "40" and then 40
					// again.
					boolean boolTemp = ImportProjectDeterminateProgressThread.this.getRealObject().SetProgress(
							Short.parseShort(ImportProjectDeterminateProgressThread.this.getData().toString()));

					// Replaces the input with the result; the debug line below logs the percent
					// argument directly.
					ImportProjectDeterminateProgressThread.this.setData(new Boolean(boolTemp));

					PilzLog4j
							.getLogger(this.getClass().getName())
							.debug(
									"EDT(invokeandWait) ImportProjectDeterminateProgressThread.ImportProjectDeterminateProgress.SetProgress("
											+ percent + ")");
				}
			});
		} catch (InterruptedException ex) {
			// Restores the interrupt flag for the caller; no result was stored, so false is
			// returned.
			Thread.currentThread().interrupt();
			return false;
		} catch (InvocationTargetException ex) {
			// An exception thrown by the wrapped SetProgress ends up here and is reported as
			// false.
			return false;
		}

		// Reached only after the queued call completed, so the field holds its Boolean result.
		boolRetValue = ((Boolean) this.getData()).booleanValue();
		return boolRetValue;
	}

	public void show() {
		if (this.isEventDispatchThread()) {
			this.getRealObject().show();

		} else {
			// The caller is not blocked; show runs later on the event thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					PilzLog4j
							.getLogger(this.getClass().getName())
							.debug(
									"EDT(invokeLater) ImportProjectDeterminateProgressThread.ImportProjectDeterminateProgress.show");
					ImportProjectDeterminateProgressThread.this.getRealObject().show();

				}
			});
		}
	}

	public void complete() {
		if (this.isEventDispatchThread()) {
			this.getRealObject().complete();

		} else {
			// The event queue runs tasks in the order they were posted, so complete runs after any
			// show queued earlier from this thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					ImportProjectDeterminateProgressThread.this.getRealObject().complete();
					PilzLog4j
							.getLogger(this.getClass().getName())
							.debug(
									"EDT(invokeLater) ImportProjectDeterminateProgressThread.ImportProjectDeterminateProgress.complete");
				}
			});
		}
	}
}

/*
 * Routes calls to a wrapped import dialog through the Swing event thread when they come from
 * another thread. Each query runs the wrapped method with invokeAndWait, stores its answer in the
 * _data map under a fixed slot number, and reads it back once the wait ends. A failed or
 * interrupted wait becomes a RuntimeException. show also waits but only logs failures, while
 * setWholeProjectEnabled stores its argument in slot 4 and queues the call with invokeLater. On
 * the event thread, each method calls the wrapped dialog directly.
 */
package com.dravera.ie.iec.gui.imports.presentation;

import com.dravera.ie.common.logger.PilzLog4j;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

class ImportProjectDialogThread implements IImportProjectDialog {
	private IImportProjectDialog _realObject;
	/**
	 * Slots are keyed by boxed Short: 1 isCancelled, 2 isWholeProjectSelected, 3
	 * getSelectedBlocks, 4 the setWholeProjectEnabled argument, 5 isSymbolTableSelected, 7
	 * isVariablesSelected, 8 isOfflineCommentsSelected, 9 isAccessRightsSelected.
	 */
	private Map _data;

	ImportProjectDialogThread(IImportProjectDialog realObject) {
		this._realObject = realObject;
		this._data = new HashMap();
	}

	protected IImportProjectDialog getRealObject() {
		return this._realObject;
	}

	protected Object getData(short index) {
		// Short compares by value, so a fresh Short for slot 2 finds the entry that setData stored
		// under another Short 2.
		return this._data.get(new Short(index));
	}

	protected void setData(short index, Object value) {
		this._data.put(new Short(index), value);
	}

	protected boolean isEventDispatchThread() {
		return SwingUtilities.isEventDispatchThread();
	}

	public boolean isCancelled() {
		// invokeAndWait cannot be called from the event thread, so on that thread the dialog is
		// asked directly.
		if (this.isEventDispatchThread()) {
			return this.getRealObject().isCancelled();
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						ImportProjectDialogThread.this.setData((short) 1, new Boolean(
								ImportProjectDialogThread.this.getRealObject().isCancelled()));
					}
				});
			} catch (InterruptedException ex) {
				PilzLog4j.getLogger(this.getClass().getName()).error(ex.getMessage());
				// Restores the interrupt flag before throwing, since the caller gets no answer.
				Thread.currentThread().interrupt();
				throw new RuntimeException(ex);
			} catch (InvocationTargetException ex) {
				PilzLog4j.getLogger(this.getClass().getName()).error(ex.getMessage());
				// Unwraps the exception that the dialog itself threw on the event thread.
				throw new RuntimeException(ex.getCause());
			}
			// The slot holds the answer the task above stored for this call.
			return Boolean.valueOf(this.getData((short) 1).toString()).booleanValue();
		}
	}

	public boolean isWholeProjectSelected() {
		if (this.isEventDispatchThread()) {
			return this.getRealObject().isWholeProjectSelected();
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						ImportProjectDialogThread.this.setData((short) 2, new Boolean(
								ImportProjectDialogThread.this.getRealObject().isWholeProjectSelected()));
					}
				});
			} catch (InterruptedException ex) {
				PilzLog4j.getLogger(this.getClass().getName()).error(ex.getMessage());
				Thread.currentThread().interrupt();
				throw new RuntimeException(ex);
			} catch (InvocationTargetException ex) {
				PilzLog4j.getLogger(this.getClass().getName()).error(ex.getMessage());
				throw new RuntimeException(ex.getCause());
			}
			// The stored Boolean is turned into "true" or "false" and parsed back.
			return Boolean.valueOf(this.getData((short) 2).toString()).booleanValue();
		}
	}

	/**
	 * Returns the list the dialog gave back on the event thread, stored in slot 3; a failed or
	 * interrupted wait throws instead.
	 */
	public ArrayList getSelectedBlocks() {
		if (this.isEventDispatchThread()) {
			return this.getRealObject().getSelectedBlocks();
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						ImportProjectDialogThread.this.setData((short) 3, ImportProjectDialogThread.this
								.getRealObject().getSelectedBlocks());
					}
				});
			} catch (InterruptedException ex) {
				PilzLog4j.getLogger(this.getClass().getName()).error(ex.getMessage());
				Thread.currentThread().interrupt();
				throw new RuntimeException(ex);
			} catch (InvocationTargetException ex) {
				PilzLog4j.getLogger(this.getClass().getName()).error(ex.getMessage());
				throw new RuntimeException(ex.getCause());
			}
			// The list is returned as the dialog gave it; a null from the dialog comes back as
			// null.
			return (ArrayList) this.getData((short) 3);
		}
	}

	public void setWholeProjectEnabled(boolean val) {
		if (this.isEventDispatchThread()) {
			this.getRealObject().setWholeProjectEnabled(val);
		} else {
			// The value is stored before queuing, and the task reads slot 4 when it runs rather
			// than when it was queued; the caller does not wait for it.
			this.setData((short) 4, new Boolean(val));
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// Boolean.valueOf parses the stored value's text, so a stored Boolean true
					// reads back as true.
					boolean boolVal = Boolean.valueOf(
							ImportProjectDialogThread.this.getData((short) 4).toString())
							.booleanValue();
					ImportProjectDialogThread.this.getRealObject().setWholeProjectEnabled(boolVal);
				}
			});
		}
	}

	public void show() {
		PilzLog4j.getLogger(this.getClass().getName()).debug(">>> ImportProjectDialogThread.show()");
		if (this.isEventDispatchThread()) {
			PilzLog4j.getLogger(this.getClass().getName()).debug("EDT(true) ===> PGSelectBlocksDialog.show()");
			this.getRealObject().show();
		} else {
			try {
				// Blocks the calling thread until the dialog's show has returned on the event
				// thread.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						PilzLog4j.getLogger(this.getClass().getName())
								.debug("EDT(invokeandWait) ===> PGSelectBlocksDialog.show()");
						ImportProjectDialogThread.this.getRealObject().show();
					}
				});
			} catch (InterruptedException ex) {
				// Unlike the queries, an interrupt here is only logged: the flag is not restored
				// and show returns normally.
				PilzLog4j.getLogger(this.getClass().getName()).error(ex.getMessage());
			} catch (InvocationTargetException ex) {
				// A failure inside the dialog's show is logged, not rethrown.
				PilzLog4j.getLogger(this.getClass().getName()).error(ex.getMessage());
			}
		}
		// Logged on every path, including after a logged failure.
		PilzLog4j.getLogger(this.getClass().getName()).debug("<<< ImportProjectDialogThread.show()");
	}

	public boolean isSymbolTableSelected() {
		if (this.isEventDispatchThread()) {
			return this.getRealObject().isSymbolTableSelected();
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						// Slot 5 belongs to this query alone, so the answers of other queries are
						// left untouched.
						ImportProjectDialogThread.this.setData((short) 5, new Boolean(
								ImportProjectDialogThread.this.getRealObject().isSymbolTableSelected()));
					}
				});
			} catch (InterruptedException ex) {
				PilzLog4j.getLogger(this.getClass().getName()).error(ex.getMessage());
				Thread.currentThread().interrupt();
				throw new RuntimeException(ex);
			} catch (InvocationTargetException ex) {
				PilzLog4j.getLogger(this.getClass().getName()).error(ex.getMessage());
				throw new RuntimeException(ex.getCause());
			}
			return Boolean.valueOf(this.getData((short) 5).toString()).booleanValue();
		}
	}

	public boolean isVariablesSelected() {
		if (this.isEventDispatchThread()) {
			return this.getRealObject().isVariablesSelected();
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						// Slot 7 holds this answer, and the value returned below is read from the
						// same slot.
						ImportProjectDialogThread.this.setData((short) 7, new Boolean(
								ImportProjectDialogThread.this.getRealObject().isVariablesSelected()));
					}
				});
			} catch (InterruptedException ex) {
				PilzLog4j.getLogger(this.getClass().getName()).error(ex.getMessage());
				Thread.currentThread().interrupt();
				throw new RuntimeException(ex);
			} catch (InvocationTargetException ex) {
				PilzLog4j.getLogger(this.getClass().getName()).error(ex.getMessage());
				throw new RuntimeException(ex.getCause());
			}
			return Boolean.valueOf(this.getData((short) 7).toString()).booleanValue();
		}
	}

	public boolean isOfflineCommentsSelected() {
		if (this.isEventDispatchThread()) {
			return this.getRealObject().isOfflineCommentsSelected();
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						ImportProjectDialogThread.this.setData((short) 8, new Boolean(
								ImportProjectDialogThread.this.getRealObject().isOfflineCommentsSelected()));
					}
				});
			} catch (InterruptedException ex) {
				PilzLog4j.getLogger(this.getClass().getName()).error(ex.getMessage());
				Thread.currentThread().interrupt();
				throw new RuntimeException(ex);
			} catch (InvocationTargetException ex) {
				PilzLog4j.getLogger(this.getClass().getName()).error(ex.getMessage());
				throw new RuntimeException(ex.getCause());
			}
			// Reads slot 8, which the task above wrote before invokeAndWait returned.
			return Boolean.valueOf(this.getData((short) 8).toString()).booleanValue();
		}
	}

	public boolean isAccessRightsSelected() {
		if (this.isEventDispatchThread()) {
			return this.getRealObject().isAccessRightsSelected();
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						ImportProjectDialogThread.this.setData((short) 9, new Boolean(
								ImportProjectDialogThread.this.getRealObject().isAccessRightsSelected()));
					}
				});
			} catch (InterruptedException ex) {
				PilzLog4j.getLogger(this.getClass().getName()).error(ex.getMessage());
				Thread.currentThread().interrupt();
				throw new RuntimeException(ex);
			} catch (InvocationTargetException ex) {
				PilzLog4j.getLogger(this.getClass().getName()).error(ex.getMessage());
				throw new RuntimeException(ex.getCause());
			}
			// Slot 9 carries the access-rights answer back; it stays in the map after the call.
			return Boolean.valueOf(this.getData((short) 9).toString()).booleanValue();
		}
	}
}

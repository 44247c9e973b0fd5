/*
 * Lets an IImportPresentationManager be driven from any thread by wrapping it and checking, on
 * each call, whether the caller is the Swing event dispatch thread. On that thread every call goes
 * straight to the wrapped object; from other threads some calls are posted with invokeLater or
 * invokeAndWait, while others still run on the calling thread. Arguments for posted calls travel
 * either through a map keyed by small shorts or through three bounded FIFO queues, where each
 * queued item is taken by exactly one posted task. Dialog getters cache wrapper objects around the
 * wrapped object's dialogs and rebuild them after initialiseFileChooser raises the reload flags.
 */
package com.dravera.ie.iec.gui.imports.presentation;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.iec.gui.facade.Application;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

class ImportPresentationManagerThread implements IImportPresentationManager {

	/**
	 * Reload flags start false because the cached dialog fields start null, which alone forces a
	 * build on the first getter call; setInitialStates raises them to force a rebuild later.
	 */
	private boolean _reloadProgressDialogInit = false;
	private boolean _reloadImportProjectDialog = false;
	private boolean _reloadDuplicateDialog = false;
	private boolean _reloadProjectProgressDialogInit = false;
	private boolean _reloadRenameImportDialog = false;
	private boolean _reloadRenameImportVTDialog = false;
	/**
	 * Starts true and is not raised by setInitialStates, so the image file rename wrapper is built
	 * on the first call and that same wrapper is returned afterwards.
	 */
	private boolean _reloadRenameImportImageFileDialog = true;
	private boolean _reloadDuplicateDialogUsingProgressAsParent = false;

	/**
	 * The wrapped manager that finally receives every call.
	 */
	private IImportPresentationManager _realObject;

	/**
	 * Holds values between a caller thread and the posted task, one slot per key; a new put
	 * replaces the old value, so a task reads whatever the slot holds when it runs.
	 */
	private Map _data;

	private IImportProjectDialog _selectedBlocksDialog;
	private IImportProgressDialog _progressDialog;
	private IImportProjectDeterminateProgress _projectProgressDialog;
	private IRenameImportBlockDialog _renameImportBlockDialog;
	private IRenameImportVTDialog _renameImportVTDialog;
	private IRenameImportImageFileDialog _renameImportImageFileDialog;

	/**
	 * Each queue pairs with the invokeLater tasks of one method: every add is followed by one
	 * posted task that removes one entry, and since Swing runs posted tasks in order, the n-th
	 * task takes the n-th entry.
	 */
	private SimpleObjectFIFO _blockListFifoQueue;
	private SimpleObjectFIFO _messageFifoQueue;
	private SimpleObjectFIFO _infoMessageFifoQueue;

	ImportPresentationManagerThread(IImportPresentationManager presentationManager) {
		_realObject = presentationManager;
		_data = new HashMap();

		// Capacity 1250 means add blocks the producing thread once 1250 entries are waiting for
		// their tasks to run.
		_blockListFifoQueue = new SimpleObjectFIFO(1250);
		_messageFifoQueue = new SimpleObjectFIFO(1250);
		_infoMessageFifoQueue = new SimpleObjectFIFO(1250);
	}

	protected boolean isEventDispatchThread() {
		return SwingUtilities.isEventDispatchThread();
	}

	protected IImportPresentationManager getRealObject() {
		return _realObject;
	}

	/**
	 * Keys are boxed into Short so equal offsets map to the same HashMap entry.
	 */
	protected void setData(short offset, Object val) {
		_data.put(new Short(offset), val);
	}

	protected Object getData(short offset) {
		return _data.get(new Short(offset));
	}

	/**
	 * Raises seven reload flags so the next call of each cached dialog getter wraps a freshly
	 * fetched dialog from the wrapped manager.
	 */
	private void setInitialStates() {
		_reloadImportProjectDialog = true;
		_reloadProgressDialogInit = true;
		_reloadDuplicateDialog = true;
		_reloadProjectProgressDialogInit = true;
		_reloadRenameImportDialog = true;
		_reloadRenameImportVTDialog = true;
		_reloadDuplicateDialogUsingProgressAsParent = true;
	}

	/**
	 * @see com.dravera.ie.iec.gui.imports.presentation.IImportPresentationManager#getImportProjectDialog(short)
	 */
	public IImportProjectDialog getImportProjectDialog(short source) {
		// Rebuilt when the flag is raised or nothing is cached yet; the source argument is only
		// used on rebuild, so a cached dialog is returned even for a different source.
		if (_reloadImportProjectDialog || _selectedBlocksDialog == null) {
			_selectedBlocksDialog = new ImportProjectDialogThread(getRealObject().getImportProjectDialog(source));
			_reloadImportProjectDialog = false;
		}

		return _selectedBlocksDialog;
	}

	/**
	 * @see com.dravera.ie.iec.gui.imports.presentation.IImportPresentationManager#getImportProgressDialog()
	 */
	public IImportProgressDialog getImportProgressDialog() {
		if (_reloadProgressDialogInit || _progressDialog == null) {
			_progressDialog = new ImportProgressDialogThread(getRealObject().getImportProgressDialog());
			_reloadProgressDialogInit = false;
		}

		return _progressDialog;
	}

	public IRenameImportBlockDialog getRenameBlockImportDialog() {
		if (_reloadRenameImportDialog || _renameImportBlockDialog == null) {
			_renameImportBlockDialog = new RenameImportBlockDialogThread(getRealObject().getRenameBlockImportDialog());
			_reloadRenameImportDialog = false;
		}

		return _renameImportBlockDialog;
	}

	/**
	 * Has its own reload flag, so it is rebuilt after setInitialStates or when none exists yet,
	 * independently of getRenameBlockImportDialog.
	 */
	public IRenameImportVTDialog getRenameVTImportDialog() {
		if (_reloadRenameImportVTDialog || _renameImportVTDialog == null) {
			_renameImportVTDialog = new RenameImportVTDialogThread(getRealObject().getRenameVTImportDialog());
			_reloadRenameImportVTDialog = false;
		}
		return _renameImportVTDialog;
	}

	public IRenameImportImageFileDialog getRenameImageFileImportDialog() {
		if (_reloadRenameImportImageFileDialog) {
			_renameImportImageFileDialog = new RenameImportImageFileDialogThread(getRealObject().getRenameImageFileImportDialog());
			_reloadRenameImportImageFileDialog = false;
		}
		return _renameImportImageFileDialog;
	}

	/**
	 * Consults no reload flag and returns a new wrapper on every call.
	 */
	public IDuplicateBlockImport getDuplicateBlockImport() {
		PilzLog4j.getLogger(getClass().getName()).debug("ImportPresentationManagerThread.getDuplicateBlockImport()");
		return new DuplicateBlockImportThread(getRealObject().getDuplicateBlockImport());
	}

	public IDuplicateBlockImport getDuplicateBlockImportUsingTheProgressDialog() {
		return new DuplicateBlockImportThread(getRealObject().getDuplicateBlockImportUsingTheProgressDialog());
	}

	public IImportProjectDeterminateProgress getImportProjectDeterminateDialog() {
		if (_reloadProjectProgressDialogInit || _projectProgressDialog == null) {
			_projectProgressDialog = new ImportProjectDeterminateProgressThread(
					getRealObject().getImportProjectDeterminateDialog());
			_reloadProjectProgressDialogInit = false;
		}

		return _projectProgressDialog;
	}

	/**
	 * @see com.dravera.ie.iec.gui.imports.presentation.IImportPresentationManager#initialiseFileChooser(short)
	 */
	public void initialiseFileChooser(short fileType) {
		// Resets the dialog caches first, so a new import round gets fresh dialog wrappers
		// regardless of which thread calls.
		setInitialStates();

		if (isEventDispatchThread()) {
			getRealObject().initialiseFileChooser(fileType);
		} else {
			// The file type goes through slot 1 and is parsed back from its text form; for
			// fileType 3 the slot holds Short 3, toString gives "3" and parseShort gives 3, then
			// the call runs on the calling thread.
			setData((short) 1, new Short(fileType));
			PilzLog4j.getLogger(getClass().getName()).debug(
					"EDT(invokeLater) ImportPresenetationManagerThread.initialiseFileChooser");
			short fileType1 = Short.parseShort(getData((short) 1).toString());
			getRealObject().initialiseFileChooser(fileType1);
		}
	}

	/**
	 * @see com.dravera.ie.iec.gui.imports.presentation.IImportPresentationManager#getSelectedFile()
	 */
	public Object getSelectedFile() {
		if (isEventDispatchThread()) {
			return getRealObject().getSelectedFile();
		} else {
			// Off the event dispatch thread the wrapped object is queried on the calling thread
			// and the result is passed through slot 2 unchanged.
			setData((short) 2, getRealObject().getSelectedFile());
			return getData((short) 2);
		}
	}

	/**
	 * @see com.dravera.ie.iec.gui.imports.presentation.IImportPresentationManager#setCurrentDirectory(java.io.File)
	 */
	public void setCurrentDirectory(File directory) {
		if (isEventDispatchThread()) {
			getRealObject().setCurrentDirectory(directory);
		} else {
			setData((short) 3, directory);
			// The task reads slot 3 when it runs, not when it is posted, and the caller returns
			// before the directory is set.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					Object tmpDirectory;
					tmpDirectory = getData((short) 3);
					getRealObject().setCurrentDirectory((File) tmpDirectory);
				}
			});
		}
	}

	/**
	 * @see com.dravera.ie.iec.gui.imports.presentation.IImportPresentationManager#getSelectedFileExtension()
	 */
	public String getSelectedFileExtension() {
		if (isEventDispatchThread()) {
			return getRealObject().getSelectedFileExtension();
		} else {
			setData((short) 4, getRealObject().getSelectedFileExtension());
			// toString on the slot value means the wrapped object must return a non-null extension
			// on this path.
			return getData((short) 4).toString();
		}
	}

	/**
	 * @see com.dravera.ie.iec.gui.imports.presentation.IImportPresentationManager#showWarningMessage(java.lang.String)
	 */
	public void showWarningMessage(String message) {
		if (isEventDispatchThread()) {
			getRealObject().showWarningMessage(message);
		} else {
			try {
				setData((short) 5, message);
				// invokeAndWait blocks the caller until the warning call on the event dispatch
				// thread returns; an interrupt or an exception thrown inside it is only logged,
				// and this method then returns normally.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						getRealObject().showWarningMessage(getData((short) 5).toString());
					}
				});
			} catch (java.lang.InterruptedException e) {
				PilzLog4j.getLogger(getClass().getName()).error(e.getMessage());
			} catch (java.lang.reflect.InvocationTargetException e) {
				PilzLog4j.getLogger(getClass().getName()).error(e.getMessage());
			}
		}
	}

	/**
	 * @see com.dravera.ie.iec.gui.imports.presentation.IImportPresentationManager#showErrorMessage(java.lang.String)
	 */
	public void showErrorMessage(String message) {
		if (isEventDispatchThread()) {
			getRealObject().showErrorMessage(message);
		} else {
			try {
				setData((short) 6, message);
				// Same blocking handoff as showWarningMessage, using slot 6.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						getRealObject().showErrorMessage(getData((short) 6).toString());
					}
				});
			} catch (java.lang.InterruptedException e) {
				PilzLog4j.getLogger(getClass().getName()).error(e.getMessage());
			} catch (java.lang.reflect.InvocationTargetException e) {
				PilzLog4j.getLogger(getClass().getName()).error(e.getMessage());
			}
		}
	}

	/**
	 * @see com.dravera.ie.iec.gui.imports.presentation.IImportPresentationManager#getConfirmation(java.lang.String)
	 */
	public int getConfirmation(String message) {
		if (isEventDispatchThread()) {
			return getRealObject().getConfirmation(message);
		} else {
			int value = 0;
			setData((short) 7, message);
			// Runs on the calling thread; the int result is boxed into slot 7, replacing the
			// message, and parsed back, so a result of 1 comes back as 1.
			value = getRealObject().getConfirmation(getData((short) 7).toString());
			setData((short) 7, new Integer(value));
			return Integer.parseInt(getData((short) 7).toString());
		}
	}

	/**
	 * @see com.dravera.ie.iec.gui.imports.presentation.IImportPresentationManager#notifyListenersOfBlockDelete(java.lang.String)
	 */
	public void notifyListenersOfBlockDelete(String blockName) {
		if (isEventDispatchThread()) {
			getRealObject().notifyListenersOfBlockDelete(blockName);
		} else {
			try {
				setData((short) 9, blockName);
				// Blocks until the listeners on the event dispatch thread have been notified.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						getRealObject().notifyListenersOfBlockDelete(getData((short) 9).toString());
					}
				});
			} catch (java.lang.InterruptedException e) {
				PilzLog4j.getLogger(getClass().getName()).error(e.getMessage());
			} catch (java.lang.reflect.InvocationTargetException e) {
				PilzLog4j.getLogger(getClass().getName()).error(e.getMessage());
			}
		}
	}

	public void notifyListenersOfBlockDelete(short blockId) {
		if (isEventDispatchThread()) {
			getRealObject().notifyListenersOfBlockDelete(blockId);
		} else {
			try {
				// Uses slot 9, the same key as the String overload; the task rebuilds the short
				// from the slot's text form.
				setData((short) 9, new Short(blockId));
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						short block = new Short(getData((short) 9).toString()).shortValue();
						getRealObject().notifyListenersOfBlockDelete(block);
					}
				});
			} catch (java.lang.InterruptedException e) {
				PilzLog4j.getLogger(getClass().getName()).error(e.getMessage());
			} catch (java.lang.reflect.InvocationTargetException e) {
				PilzLog4j.getLogger(getClass().getName()).error(e.getMessage());
			}
		}
	}

	public void notifyListenersOfBlockInsert(final short blockId) {
		if (isEventDispatchThread()) {
			Application.instance().getLogger(ImportPresentationManagerThread.class.getName()).debug(
					"Notifying listeners from event dispatch thread of block insert of blockId " + blockId);
			getRealObject().notifyListenersOfBlockInsert(blockId);
		} else {
			try {
				// The id is queued as text, for example blockId 42 as "42"; add blocks if 1250 ids
				// are already pending.
				_blockListFifoQueue.add(Short.toString(blockId));
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}

			// Each posted task removes exactly one queued id, keeping ids and tasks matched one to
			// one.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					String fifoString;
					short newBlockId = 0;

					try {
						fifoString = (String) (_blockListFifoQueue.remove());
						try {
							newBlockId = Short.parseShort(fifoString);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 0 doubles as the no-value marker: if remove is interrupted or the text does
					// not parse, newBlockId stays 0 and no listener is notified, so a real block
					// id of 0 is also never sent from this path.
					if (newBlockId != 0) {
						Application.instance().getLogger(ImportPresentationManagerThread.class.getName()).debug(
								"Notifying listeners from background thread of block insert of blockId " + newBlockId);
						getRealObject().notifyListenersOfBlockInsert(newBlockId);
					}
				}
			});
		}
	}

	/**
	 * @see com.dravera.ie.iec.gui.imports.presentation.IImportPresentationManager#updateBrowserWindow(boolean)
	 */
	public void updateBrowserWindow(final boolean bInsertion) {
		if (isEventDispatchThread()) {
			getRealObject().updateBrowserWindow(bInsertion);
		} else {
			setData((short) 10, new Boolean(bInsertion));
			// The task uses the captured final parameter, so the value stored in slot 10 is not
			// what reaches the wrapped object.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					boolean bool;
					bool = bInsertion;
					getRealObject().updateBrowserWindow(bool);
				}
			});
		}
	}

	public void hideHourGlass() {
		if (isEventDispatchThread()) {
			getRealObject().hideHourGlass();
		} else {
			// Posted without waiting, so the hour glass changes after the caller has moved on; the
			// same holds for showHourGlass and initialiseOutputView.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					getRealObject().hideHourGlass();
				}
			});
		}
	}

	public void showHourGlass() {
		if (isEventDispatchThread()) {
			getRealObject().showHourGlass();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					getRealObject().showHourGlass();
				}
			});
		}
	}

	public void initialiseOutputView() {
		if (isEventDispatchThread()) {
			getRealObject().initialiseOutputView();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					getRealObject().initialiseOutputView();
				}
			});
		}
	}

	/**
	 * Put the error message in the queue and process it
	 * 
	 * @param message
	 */
	public void showErrorMessageInOutputView(String message) {
		if (isEventDispatchThread()) {
			getRealObject().showErrorMessageInOutputView(message);
		} else {
			try {
				// Queued before the task is posted, so the matching task always finds an entry
				// unless the add was interrupted.
				_messageFifoQueue.add(message);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					String infoMessage = "";
					try {
						infoMessage = (String) _messageFifoQueue.remove();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The empty initial value marks a failed remove; in that case nothing is
					// shown.
					if (infoMessage != "") {
						getRealObject().showErrorMessageInOutputView(infoMessage);
					}
				}
			});
		}
	}

	public void showInformationMessageInOutputView(String message) {
		if (isEventDispatchThread()) {
			getRealObject().showInformationMessageInOutputView(message);
		} else {
			try {
				// Uses its own queue, so information and error messages are matched to their own
				// tasks and do not take each other's entries.
				_infoMessageFifoQueue.add(message);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					String infoMessage = "";
					try {
						infoMessage = (String) _infoMessageFifoQueue.remove();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (infoMessage != "") {
						getRealObject().showInformationMessageInOutputView(infoMessage);
					}
				}
			});
		}
	}

	
	/**
	 * Bounded ring buffer whose methods share one monitor; head is the next write slot and tail
	 * the next read slot, and size tells full from empty when head equals tail.
	 */
	public class SimpleObjectFIFO {
		private Object[] queue;
		private int capacity;
		private int size, head, tail;

		public SimpleObjectFIFO(int maxSize) {
			// A zero or negative size becomes capacity 1, so the array is never empty and the
			// modulo steps never divide by zero.
			if (maxSize > 0)
				capacity = maxSize;
			else
				capacity = 1;
			queue = new Object[capacity];
			head = 0;
			tail = 0;
			size = 0;
		}

		public synchronized int getSize() {
			return size;
		}

		public synchronized boolean isFull() {
			return (size == capacity);
		}

		/**
		 * Blocks while the queue is full.
		 * 
		 * @throws InterruptedException
		 */
		public synchronized void add(Object el) throws InterruptedException {
			// Loops rather than checking once, because a woken thread must test again whether
			// space is still free.
			while (isFull())
				wait();
			queue[head] = el;
			// Wraps the write index: with capacity 3 and head 2, the next head is (2 + 1) % 3 = 0.
			head = (head + 1) % capacity;
			size++;
			// notify wakes one thread waiting on this monitor, such as a remover blocked on an
			// empty queue.
			notify();
		}

		/**
		 * Blocks while the queue is empty.
		 * 
		 * @throws InterruptedException
		 */
		public synchronized Object remove() throws InterruptedException {
			while (size == 0)
				wait();
			Object res = queue[tail];
			// Clearing the slot drops the queue's reference to the removed element.
			queue[tail] = null;
			tail = (tail + 1) % capacity;
			size--;
			// Wakes one waiter, such as an adder blocked on a full queue, now that a slot is free.
			notify();
			return res;
		}
	}

}

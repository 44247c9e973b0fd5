/*
 * Groups Swing undoable edits into transactions, so that one undo or redo step reverses a whole
 * user operation. A caller opens a transaction with beginTransaction, edits passed to addEdit are
 * collected into it, and endTransaction pushes it onto the undo stack; an edit that arrives with
 * no open transaction becomes a one-edit transaction of its own. A block flag rejects new
 * transactions and edits while undo or redo replays history, and a separate local block makes
 * outside block and unblock calls be ignored during that replay. After the stack changes, the
 * UNDO_ENABLED and REDO_ENABLED states are set from canUndo and canRedo so the menus follow.
 */
package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.Cursor;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

import org.apache.log4j.Logger;

public class UndoMgr extends UndoManager {
    /**
     * The open transaction, or null when none is pending; there is at most one at a time, because
     * beginTransaction refuses to start a second.
     */
    private Transaction _transaction = null;
    /**
     * While true, beginTransaction returns null, addEdit and addAtomicEdit drop their edit, and
     * endTransaction() does nothing.
     */
    private boolean _newTransactionsBlocked = false;
    // Undostack Trim after 25 updates
    private final int UNDO_LIMIT = 25;
    /**
     * Handle passed to the last successful beginTransaction; endTransaction(String) closes the
     * transaction only for an equal string, and it is cleared there and by
     * disposeCurrentTransaction.
     */
    private String transActionHandle = null;

    /** 
     * Set to true while the undo mgr is blocked locally during undo/redo,
     * so that outside calls to block/unblock new transactions are ignored.
     */
    private boolean isBlockedLocally = false;

    /** Block state held before the local block of undo/redo was set. */
    private boolean wasBlockedBeforeLocally = false;

    private Logger logger = null;

    public UndoMgr() {
        this.logger = PilzLog4j.getLogger(UndoMgr.class);
        // Besides clearing the stack, this refreshes the menu states, so the UNDO_ENABLED and
        // REDO_ENABLED states must already exist when the manager is built.
        discardAllEdits();
    }
    
    /**
     * After an operation has been performed with undo operation, the Menus
     * and toolbar items need to be enabled/disabled as per the new operation
     * that will be performed on the recent operation. This method is called 
     * for enabling/disabling the menus.
     * This will normally be the last method called after an undo operation.
     */
    public void enableDisableMenuStates(){
      IBooleanSubject undoState, redoState;
      undoState = PilzStateManager.getSoleInstance().getState("UNDO_ENABLED");
      redoState = PilzStateManager.getSoleInstance().getState("REDO_ENABLED");
      undoState.setState(canUndo());
      redoState.setState(canRedo());
    }

    /**
     * Returns null when blocked or when a transaction is already open, so there is no nesting; the
     * handle is stored only on success, so a nested caller cannot take over the outer
     * transaction's handle.
     */
    public Transaction beginTransaction(String transActionHandle) {
        if (!_newTransactionsBlocked) {
            if (_transaction != null) {
                return null;
            } else {
                this._transaction = new NamedTransaction(transActionHandle);
            }
            this.transActionHandle = transActionHandle;
            return _transaction;
        } else {
            return null;
        }
    }

    @Override
    protected void trimForLimit() {
        // Every stack entry is cast to Transaction, which holds because this class only pushes
        // Transaction objects through super.addEdit.
        int i, realSize = 0;

        for (realSize = 0, i = 0; i < edits.size(); i++) {
            if (((Transaction) edits.get(i)).isNegligible() == false) {
                realSize++;
            }
        }
        // Only non-negligible transactions count toward the limit. With 26 real entries, the
        // oldest entry is removed, and then any negligible entries that are now at the front are
        // removed too; the loop stops at the first real entry or when the stack is empty.
        if (realSize > UNDO_LIMIT) {
            do {
                trimEdits(0, 0);
            } while ((edits.size() != 0) ?
                     (((Transaction) edits.get(0)).isNegligible() == true) :
                     false);
        }
    }

    public void endTransaction() {

        if (!_newTransactionsBlocked) {

            // Ending with no pending transaction is treated as fatal: the stack trace is printed
            // and the process exits with status -1.
            if (_transaction == null) {
                new Exception("endTransaction called when no transaction is pending").printStackTrace();
                System.exit(-1);
            }

            // On an empty stack a negligible transaction is discarded instead of being pushed, so
            // it can never become the only undo step.
            if (this.getNoOfTransactions() == 0 && _transaction.isNegligible()) {
                disposeCurrentTransaction();
                return;
            }
            // Only transactions that hold edits reach the stack, and only then are the menu states
            // refreshed; an empty one is ended and dropped.
            if (_transaction.getEdits().size() > 0) {
                _transaction.end();
                super.addEdit(_transaction);
                enableDisableMenuStates();
            } else {
                _transaction.end();
            }
            // The handle stays set here; endTransaction(String) clears it after this call returns.
            _transaction = null;
        }
    }

    /**
     * Drops the pending transaction without pushing it, so its edits never become undoable, and
     * nothing that was already applied is reverted.
     */
    public void disposeCurrentTransaction() {
        if (_transaction != null) {
            _transaction = null;
            transActionHandle  = null;
        }
    }

    /**
     * Closes the transaction only if the handle matches the one passed to beginTransaction, so
     * callers cannot end a transaction opened by someone else. The owner's end closes it also
     * while new transactions are blocked.
     */
    public void endTransaction(String transActionHandle) {
        if (this.transActionHandle != null &&
            this.transActionHandle.equals(transActionHandle)) {
            // The block flag is lifted for the call, because otherwise endTransaction() would
            // ignore the request, and it is restored afterwards.
            boolean blocked = _newTransactionsBlocked;
            _newTransactionsBlocked = false;
            endTransaction();
            _newTransactionsBlocked = blocked;
            this.transActionHandle = null;
        }
    }

    @Override
    public synchronized void undo() {
        // With nothing to undo this returns before blocking, so the menu states are not refreshed.
        if (!this.canUndo()) {
            return;
        }

        // Edits produced while reverting are not recorded as new transactions, and outside unblock
        // calls cannot lift this until the finally block.
        this.localBlockNewTransactions();

        Transaction transaction = null;

        try {
            do {
                // The entry is read before super.undo so that the loop condition tests the
                // transaction that was just undone.
                transaction = (Transaction) editToBeUndone();
                if (this.canUndo()) {
                    WaitCursor.get().startTimer( (PGMainFrame) PGMainFrame.instance());
                    super.undo();
                    // A transaction with a cal-frame command is undone together with the entry
                    // before it, so the pair always goes back in one step.
                    if (UndoUtils.haveCalFrameCmd(transaction) && this.canUndo()) {
                        super.undo();
                    }
                    ( (PGMainFrame) PGMainFrame.instance()).getGlassPane().
                        setCursor(Cursor.getDefaultCursor());
                }
            } while ( (transaction) != null ? transaction.isNegligible() : false);
        } catch (CannotUndoException ex) {
            ex.printStackTrace();
            // After a failed undo the stack may no longer match the document, so the whole history
            // is dropped.
            this.discardAllEdits();

        } finally {
            // Runs on success and failure alike, so the wait cursor stops, the menus refresh and
            // the local block is always released.
            WaitCursor.get().stopTimer();
            this.enableDisableMenuStates();
            this.localUnblockNewTransactions();
        }
    }

    @Override
    public synchronized void redo() {
        // Unlike undo, there is no early exit; with nothing to redo, editToBeRedone yields null
        // and the loop passes once without changing anything.
        this.localBlockNewTransactions();
        Transaction t = null;
        try {
            do {
                t = (Transaction) editToBeRedone();
                if (this.canRedo()) {
                    WaitCursor.get().startTimer((PGMainFrame)
                                                PGMainFrame.instance());
                    super.redo();
                    // Mirrors undo: a transaction with a cal-frame command is redone together with
                    // the next entry.
                    if (UndoUtils.haveCalFrameCmd(t) && this.canRedo()) {
                        super.redo();
                    }
                    WaitCursor.get().stopTimer();
                    ( (PGMainFrame) PGMainFrame.instance()).getGlassPane().
                        setCursor(Cursor.getDefaultCursor());
                }
            } while ( (t) != null ? t.isNegligible() : false);
        } catch (CannotRedoException ex) {
            ex.printStackTrace();
            this.discardAllEdits();

        } finally {
            WaitCursor.get().stopTimer();
            this.enableDisableMenuStates();
            this.localUnblockNewTransactions();
        }
    }
    
    /**
     * Blocks the Undo mgr locally, so that outside unblock calls are ignored.
     * 
     */
    private void localBlockNewTransactions() {
        // Records whether an outside block was already in force, so the local unblock can restore
        // that state.
        this.wasBlockedBeforeLocally = this._newTransactionsBlocked;
        // Cleared first because blockNewTransactions ignores calls while a local block is active;
        // the flag is set again right after to shut out outside calls.
        this.isBlockedLocally = false;
        this.blockNewTransactions();
        this.isBlockedLocally = true;
     }
    
    /**
     * Unblocks the Undo mgr from the local blocking.
     * 
     */
    private void localUnblockNewTransactions() {
        this.isBlockedLocally = false;
        // An outside block that existed before undo or redo began survives it.
        if (!this.wasBlockedBeforeLocally) {
            this.unblockNewTransactions();
        }
     }

    @Override
    public boolean addEdit(UndoableEdit ue) {
        boolean flag = false;

        // Only in this branch does the edit join the open transaction and the method return true;
        // a null edit, or any edit while blocked, is dropped.
        if (this._transaction != null && ue != null && !_newTransactionsBlocked) {
            this.logger.trace("Transaction: " + _transaction.getPresentationName() + " adding " + ue.getClass().getSimpleName());
            _transaction.addEdit(ue);
            this.debug_addition(ue);
            flag = true;
        } else if (ue != null && !_newTransactionsBlocked) {
            this.logger.trace("NewTransaction: adding " + ue.getClass().getSimpleName());
            // Without an open transaction the edit becomes its own unnamed transaction, yet
            // addEdit still returns false.
            addAtomicEdit("", ue);
        }
        return flag;
    }

    public int getNoOfTransactionEdits() {
        if (this._transaction != null) {
            return _transaction.getEdits().size();
        }
        // -1 means no transaction is open, which keeps it apart from 0, an open but still empty
        // transaction.
        return -1;
    }

    public int getNoOfTransactions() {
        // Counts every stack entry, including undone ones that can still be redone.
        return edits.size();
    }

    /**
    *  Adds the edit as a transaction of its own, if no transaction is pending
    */
    public void addAtomicEdit(String transactionName, UndoableEdit ue) {
        // With a transaction already open the edit is neither merged nor added; afterwards the
        // handle remains set to transactionName.
        if (!this._newTransactionsBlocked && this._transaction == null &&
            ue != null) {
            beginTransaction(transactionName);
            this._transaction.addEdit(ue);
            endTransaction();
            this.debug_addition(ue);
        }
    }

    public void addNamedEdit(String transactionName, UndoableEdit ue) {
        if (!this._newTransactionsBlocked) {
            // A new edit with no open transaction becomes its own named transaction; with one
            // open, the edit joins it and the name is not used.
            if (this._transaction == null && ue != null) {
                this.beginTransaction(transactionName);
                this._transaction.addEdit(ue);
                this.endTransaction();
                this.debug_addition(ue);
            } else if (this._transaction != null) {
                this._transaction.addEdit(ue);
            }
        }
    }

    @Override
    public void discardAllEdits() {
        super.discardAllEdits();
        // Clearing the stack is always followed by a menu refresh, so both menu items turn off.
        this.enableDisableMenuStates();
    }

    public void blockNewTransactions() {
        // Ignored during a local block, so a caller reacting to undo or redo cannot change the
        // flag underneath it.
        if (this.isBlockedLocally) {
          return;
        }
        this._newTransactionsBlocked = true;
    }

    public void unblockNewTransactions() {
        if (this.isBlockedLocally) {
           return;
        }
        this._newTransactionsBlocked = false;
    }
    
    /** 
     * Return if undo transaction is blocked or not.
     */
    public boolean areTransactionsBlocked() {
      return this._newTransactionsBlocked;
    }

    public boolean hasTransactionStarted() {
        return !(this._transaction == null);
    }

    @Override
    public UndoableEdit editToBeUndone() {
        // Widened to public so that callers can look at the next transaction to be undone without
        // undoing it.
        return super.editToBeUndone();
    }

    private void debug_addition(UndoableEdit ue) {
        if( 0 != 0){
          if (ue instanceof UndoILCharsIns) {
              System.out.println("UndoILCharsIns added to UndoMng");
          } else if (ue instanceof UndoCommentCharsDel) {
              System.out.println("UndoCommentCharsDel added to UndoMng");
          } else if (ue instanceof UndoCommentCharsIns) {
              System.out.println("UndoCommentCharsIns added to UndoMng");
          } else if (ue instanceof UndoCompositeDelete) {
              System.out.println("UndoCompositeDelete added to UndoMng");
          } else if (ue instanceof UndoCompositeInsert) {
              System.out.println("UndoCompositeInsert added to UndoMng");
          } else if (ue instanceof UndoDeleteCommentOrLabel) {
              System.out.println("UndoDeleteCommentOrLabel added to UndoMng");
          } else if (ue instanceof UndoInsertCommentOrLabel) {
              System.out.println("UndoInsertCommentOrLabel added to UndoMng");
          } else if (ue instanceof UndoFBInsertStandAloneEq) {
              System.out.println("UndoFBInsertStandAloneEq added to UndoMng");
          } else if (ue instanceof UndoFBOperation) {
              System.out.println("UndoFBOperation added to UndoMng");
          } else if (ue instanceof UndoLDOperation) {
              System.out.println("UndoLDOperation added to UndoMng");
          } else if (ue instanceof UndoLDInsertStandAloneEq) {
              System.out.println("UndoLDInsertStandAloneEq added to UndoMng");
          } else if (ue instanceof UndoILCharsDel) {
              System.out.println("UndoILCharsDel added to UndoMng");
          } else if (ue instanceof UndoILFormatLine) {
              System.out.println("UndoILFormatLine added to UndoMng");
          } else if (ue instanceof UndoILCalFrameData) {
              System.out.println("UndoILCalFrameData added to UndoMng");
          } else if (ue instanceof UndoILCalFrameIns) {
              System.out.println("UndoILCalFrameIns added to UndoMng");
          } else if (ue instanceof UndoPaste) {
              System.out.println("UndoPaste added to UndoMng");
          } else if (ue instanceof UndoParameterTableDataTypeEdit) {
              System.out.println("UndoParameterTableDataTypeEdit added to UndoMng");
          } else if (ue instanceof UndoPilzGenericTableRowDelete) {
              System.out.println("UndoParameterTableRowDelete added to UndoMng");
          } else if (ue instanceof UndoPilzGenericTableRowInsert) {
              System.out.println("UndoParameterTableRowInsert added to UndoMng");
          } else if (ue instanceof UndoStringCellEdit) {
              System.out.println("UndoStringCellEdit added to UndoMng");
          } else if (ue instanceof UndoReplace) {
              System.out.println("UndoReplace added to UndoMng");
          } else if (ue instanceof UndoParameterTableReplace) {
              System.out.println("UndoParameterTableReplace added to UndoMng");
          }else if( ue instanceof UndoILTextEditWithCal ) {
              System.out.println("UndoILTextDeleteWithCal added to UndoMng");
          }else if( ue instanceof UndoFieldEdit ) {
              System.out.println("UndoFieldEdit added to UndoMng");
          }else if( ue instanceof UndoFieldEditWithCal){
              System.out.println("UndoFieldEditWithCal added to UndoMng");
          }else if ( ue instanceof UndoUpdateBlockCal) {
              System.out.println("UndoUpdateBlockCal added to UndoMng");
          }
          else {
              System.out.println("Unrecognized added to UndoMng");
          }
        }
    }
}

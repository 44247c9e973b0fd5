/*
 * Static helpers for undo and redo in the IEC editor. They find the undo manager of the current
 * desktop window and describe code block composites as IPositionList entries. They turn those
 * lists into clipboards, insertion points or on-screen selections, and look up the text area or
 * composite that owns a document. Nearly every method reaches the editor through
 * CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager(), so a code block frame must be
 * current when they are called. Two pieces of static state are shared: the IL-undo flag, toggled
 * by forbidILUndo/allowILUndo and read by isILUndoForbided, and one stored IL call frame, written
 * by storeILCallFrameData and read back by getILCallFrameData.
 */
package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.pgcomponents.ITextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.common.text.IDocument;
import com.dravera.ie.iec.gui.common.text.ModelCoord;
import com.dravera.ie.iec.gui.editor.IWindow;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeActionHandler;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeSelectionRange;
import com.dravera.ie.iec.gui.editor.codeblock.EditorComposite;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BlockPanel;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.CompositeCommentTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.CompositeLabelDocument;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.CompositeLabelTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.PGSimpleDocument;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.ld.CompositeSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.paramtable.ParamTable;
import com.dravera.ie.iec.gui.editor.datablock.PGDataBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IClipboard;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeCalIL;
import com.dravera.ie.iec.gui.middletiermodel.IFBLPosition;
import com.dravera.ie.iec.gui.middletiermodel.IParameterDataCalIL;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JViewport;

import org.apache.log4j.Logger;

/**
 * Holds only static members, so it is used without creating an instance.
 */
public class UndoUtils {

    /**
     * Snapshot of a single IL CAL frame; null until storeILCallFrameData runs, and each later call
     * replaces it, so only the most recent frame is kept.
     */
    private static UndoILCalFrameData _callFrameData = null;
    /**
     * Starts false; only forbidILUndo and allowILUndo change it, and isILUndoForbided reports it.
     */
    private static boolean            _bForbidILUndo = false;

    public final static void forbidILUndo() {
        _bForbidILUndo = true;
    }

    public final static boolean isILUndoForbided() {
        return _bForbidILUndo;
    }

    public final static void allowILUndo() {
        _bForbidILUndo = false;
    }

    /**
     * Picks the undo manager from the type of the desktop's current window; the first instanceof
     * test that matches wins. For a code block it reads the manager from CodeBlockUtils' current
     * frame rather than from windIface, and for a PGFrame it uses the manager of its table.
     * Returns null for any other window type, for a PGFrame without a table, or when resolving
     * throws a NullPointerException.
     */
    public final static UndoMgr getUndoMngr() {
        UndoMgr undoMngr = null;
        IWindow windIface = PGMainFrame.getDesktop()
                .getCurrentWindow();
        // The catch turns a NullPointerException from any chained lookup, such as a missing
        // current code block frame, into a console message and a null result.
        try {
            // undo actions for the code block
            if (windIface instanceof CodeBlockFrame) {
                CodeBlockFrame codeBlock = CodeBlockUtils
                        .getCurrentCodeBlockFrame();
                undoMngr = codeBlock.getFrameUndoManager();
            } // endif
            else if (windIface instanceof PGDataBlockFrame) {
                // undo actions for the datablock
                undoMngr = ((PGDataBlockFrame) windIface).getFrameUndoManager();
            } // endif
            else if (windIface instanceof PGFrame) {
                // undo actions for a PGTable
                if (((PGFrame) windIface).getTable() != null) {
                    undoMngr = ((PGFrame) windIface).getTable()
                            .getUndoManager();
                }
            } // endif
        }
        // Undo only supported for editor frame
        catch (java.lang.NullPointerException npe) {
            System.out.println("Undo Not Supported for Window type");
            // Any NullPointerException raised while resolving the manager results in null being
            // returned.
            undoMngr = null;
        }
        return undoMngr;
    }

    /**
     * Builds a list with one full-composite position per input entry, in the same order. Only each
     * entry's composite index is kept; its coordinates and selection type are replaced by those of
     * replicateCompositeSelection.
     */
    public static IPositionList replicateCompositeSelectionInList(
            IPositionList pListIn) {

        IPositionList pl = new IPositionList();
        for (int i = 0; i < pListIn.getPositionListSize(); i++) {
            IPosition pos = pListIn.getPositionAt(i);
            short compIndex = pos.getCompositeIndex();
            // The index is resolved against the current frame, so the input list must refer to
            // composites of that frame.
            IEditorComponent comp = CodeBlockUtils.getCurrentCodeBlockFrame()
                    .getCodeManager().getIEditorComponent(compIndex);
            pl.addPosition(replicateCompositeSelection(comp));
        }
        return pl;
    }

    /**
     * Single-component form: a list holding exactly one full-selection position for compSelected.
     */
    public static IPositionList replicateCompositeSelectionInList(
            IEditorComponent compSelected) {
        IPositionList curPosList = new IPositionList();

        IPosition bp = replicateCompositeSelection(compSelected);
        curPosList.addPosition(bp);

        return curPosList;
    }

    /**
     * Type 4 components get an IFBLPosition and every other type an IXYPosition. Both are marked
     * with selection type 2, the full-composite selection that doesListContainOnlyCALILFrame tests
     * against. The composite index is cast to short, so an index above 32767 would wrap to a
     * negative value.
     */
    public static IPosition replicateCompositeSelection(
            IEditorComponent compSelected) {
        if (compSelected.getCompType() == 4) {
            IFBLPosition bp = new IFBLPosition();
            bp.setCompType(compSelected.getCompType());
            bp.setSelType((short) 2);
            short index = ((short) CodeBlockUtils.getCurrentCodeBlockFrame()
                    .getCodeManager().getIndex(compSelected));
            bp.setCompositeIndex(index);
            return bp;
        } else {
            IXYPosition bp = new IXYPosition();
            bp.setCompType(compSelected.getCompType());
            bp.setSelType((short) 2);
            short index = (short) CodeBlockUtils.getCurrentCodeBlockFrame()
                    .getCodeManager().getIndex(compSelected);
            bp.setCompositeIndex(index);
            return bp;
        }

    }

    /**
     * Returns an empty list when no component exists at compIndex, otherwise a list with its
     * single full-selection position.
     */
    public static IPositionList getCompositeFullSelListFromIndex(int compIndex) {
        IPositionList pl = new IPositionList();
        IEditorComponent c = CodeBlockUtils.getCurrentCodeBlockFrame()
                .getCodeManager().getIEditorComponent(compIndex);
        if (c != null) {
            IPosition pos = replicateCompositeSelection(c);
            pl.addPosition(pos);
        }

        return pl;
    }

    /**
     * Delegates the copy to the current frame's code block, so the positions must describe
     * composites of that block.
     */
    public final static IClipboard copyReplicatedCompositeSelection(
            IPositionList posiList) {
        IClipboard c = null;

        c = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager()
                .getCodeBlock().Copy(posiList);

        return c;
    }

    /**
     * sType "REDO" selects the REDO_FAILED resource key; any other value selects UNDO_FAILED and
     * is echoed to the console. The console line with the failing edit's presentation name is
     * skipped for "Update Block CAL". The error dialog itself shows only the resource text.
     */
    public final static void handleError(String sType) {
        String resString = "UNDO_FAILED";
        if (sType.equals("REDO")) {
            resString = "REDO_FAILED";
        } // endif
        else {
            System.out.println("Undo Error :" + sType);
        }
        UndoMgr undoMngr = getUndoMngr();
        if (!undoMngr.getPresentationName().equals("Update Block CAL")) {
            String message = resString + " " + undoMngr.getPresentationName();
            System.out.println(message);
        }

        // Clears the manager's whole history, so neither the failed edit nor anything stacked with
        // it can be undone or redone afterwards.
        undoMngr.discardAllEdits();

        Pilz_JOptionPane
                .showMessageDialog(
                        (JFrame) PGMainFrame.instance(),
                        PilzResourceManager.instance().getResourceString(
                                resString),
                        Application.instance().getDialogTitle(),
                        JOptionPane.ERROR_MESSAGE);
        return;
    }

    /**
     * Maps a composite type to a language code: 1 and 2 both give 1, 3 gives 2, 4 gives 3, and any
     * other value falls through to 4. For example compType 2 returns 1, and compType 7 returns 4.
     */
    public final static short getLanguageTypeFromCompType(short compType) {

        int lang = 4;

        switch (compType) {
            case 1:
                lang = 1;
                break;

            case 2:
                lang = 1;
                break;

            case 3:
                lang = 2;
                break;

            case 4:
                lang = 3;
                break;
        }
        return (short) lang;
    }

    /**
     * Reads only the first position of the list. It returns that composite's selection manager
     * cast to FBSelectionManager when the composite is type 4, and null otherwise.
     */
    public final static FBSelectionManager getFBSelManagerFromCompDescriptor(
            IPositionList curPosList) {

        // assume first position in list
        IPosition p = curPosList.getPositionAt(0);
        short compIndex = p.getCompositeIndex();
        IEditorComponent tmp = CodeBlockUtils.getCurrentCodeBlockFrame()
                .getCodeManager().getIEditorComponent(compIndex);
        FBSelectionManager fbSM = null;

        if (tmp.getCompType() == 4) {
            fbSM = (FBSelectionManager) tmp.getSelMan();
        }
        return fbSM;
    }

    /**
     * Same lookup as the FB variant, but only type 3 composites yield a CompositeSelectionManager;
     * any other type gives null.
     */
    public final static CompositeSelectionManager getLDSelManagerFromCompDescriptor(
            IPositionList curPosList) {
        // assume first position in list
        IPosition p = curPosList.getPositionAt(0);
        short compIndex = p.getCompositeIndex();
        IEditorComponent tmp = CodeBlockUtils.getCurrentCodeBlockFrame()
                .getCodeManager().getIEditorComponent(compIndex);
        CompositeSelectionManager ldSM = null;

        if (tmp.getCompType() == 3) {
            ldSM = (CompositeSelectionManager) tmp.getSelMan();
        }
        return ldSM;
    }

    /**
     * Returns true as soon as one edit of the transaction is an UndoILCalFrameIns; a null
     * transaction or one without such an edit gives false.
     */
    public final static boolean haveCalFrameCmd(Transaction trans) {

        if (trans == null) {
            return false;
        } // endif

        boolean haveCmd = false;
        for (int i = 0; i < trans.getEdits().size(); ++i) {

            if (trans.getEdits()
                     .get(i) instanceof UndoILCalFrameIns) {
                haveCmd = true;
                break;
            }
        } // endfor
        return haveCmd;
    }

    /**
     * Replaces the shared snapshot with the call's frame data and records compIndex as its line.
     * It then copies the parameters of kind 1 into the in list and those of kind 2 into the out
     * list.
     */
    public final static void storeILCallFrameData(ICompositeCalIL compCall,
            int compIndex) {

        _callFrameData = new UndoILCalFrameData(compCall.GetFrameData());
        _callFrameData.setLine(compIndex);

        // get list of parameter in values
        int index = 0;
        // Parameters are read from index 0 upward until GetParameter returns null. With three
        // in-parameters, indices 0, 1 and 2 are added and the null at index 3 ends the loop.
        IParameterDataCalIL p = compCall.GetParameter((short) 1, index);
        while (p != null) {

            _callFrameData.addParamIn(p);
            ++index;
            p = compCall.GetParameter((short) 1, index);
        } // endwhile

        // get list of parameter out values
        index = 0;
        p = compCall.GetParameter((short) 2, index);
        while (p != null) {

            _callFrameData.addParamOut(p);
            ++index;
            p = compCall.GetParameter((short) 2, index);
        } // endwhile
        return;
    }

    public final static UndoILCalFrameData getILCallFrameData() {
        return _callFrameData;
    }

    public final static short UndefinedOp = -1;
    public final static short CommentOp = 0;
    public final static short LabelOp = 1;
    public final static boolean BEFORE_OP = true;

    /**
     * Produces one clipboard per selection unit. Each position is copied on its own unless the
     * next position is type 2 (CAL), in which case both are copied together. For example the list
     * IL, CAL, IL gives two clipboards: IL+CAL and IL.
     */
    public final static ArrayList<IClipboard> createClipboardFromComps(
            IPositionList curPosList) {

        ArrayList<IClipboard> dequeue = new ArrayList<IClipboard>();

        // add cal to line selections
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager()
                .getCompositeActionHandler()
                .addCalToILSelectionIfNecessary(curPosList);
        for (int i = 0; i < curPosList.getPositionListSize(); ++i) {

            // create single selection
            IPosition p = curPosList.getPositionAt(i);
            IPositionList tmp = new IPositionList();
            tmp.addPosition(p);

            // look ahead if selection is il-cal
            if (i + 1 < curPosList.getPositionListSize()) {
                p = curPosList.getPositionAt(i + 1);
                if (p.getCompType() == 2) {

                    // il/cal ==> take il and cal
                    tmp.addPosition(p);
                    // Skips the CAL already placed in this clipboard so it is not copied a second
                    // time.
                    i += 1;
                } // endif
            } // endif

            IClipboard c = copyReplicatedCompositeSelection(tmp);
            dequeue.add(c);
        }

        return dequeue;
    }

    /**
     * Computes where restored composites should go. It looks at the composites directly before the
     * first and after the last selected index. If the one before is an IL text area and the one
     * after is IL, CAL or absent, the result is a partial position at column 0 of the line just
     * past the last line of that IL. Otherwise the first input position is returned unchanged.
     */
    public final static IPositionList getFirstInsertionPoint(
            IPositionList curPosList) {
        IPositionList newIvo = new IPositionList();

        // The indices one below the first and one above the last selected composite, for example 4
        // and 8 for a selection covering composites 5 to 7.
        int priorCompIndex = curPosList.getPositionAt(0).getCompositeIndex() - 1;

        int lastCompIndex = curPosList.getPositionAt(
                curPosList.getPositionListSize() - 1)
                                      .getCompositeIndex() + 1;

        IEditorComponent priorIEp = CodeBlockUtils.getCurrentCodeBlockFrame()
                .getCodeManager().getIEditorComponent(priorCompIndex);

        IEditorComponent postIEp = CodeBlockUtils.getCurrentCodeBlockFrame()
                .getCodeManager().getIEditorComponent(lastCompIndex);

        /**
         * set up the position variable
         */

        IPosition ivo = curPosList.getPositionAt(0);

        // IL before the selection, followed by IL, CAL or the end of the list
        if (((priorIEp != null) && (postIEp != null)
                && (priorIEp.getCompType() == 1)
                && ((postIEp.getCompType() == 1) || (postIEp.getCompType() == 2)))
                || ((priorIEp != null) && (postIEp == null)
                        && (priorIEp.getCompType() == 1))) {

            // valid between composites
            if (priorIEp instanceof ILTextArea) {

                ILTextArea tmp = (ILTextArea) priorIEp;

                // getLineCount is used as the Y coordinate, so the insertion point is the line
                // after the last existing one. If composite 4 has 10 lines, the result is
                // composite 4, y 10, x 0.
                int nextLine = tmp.getLineCount();
                tmp.getX();

                IXYPosition newivo = new IXYPosition();
                newivo.setCompType((short) 1);
                newivo.setSelType((short) 1);
                newivo.setCompositeIndex((short) priorCompIndex);

                newivo.setYCoord(nextLine);
                newivo.setXCoord(0L);
                ivo = newivo;

            }
        } // endif

        /**
         * add the calculated position to the output list
         */
        newIvo.addPosition(ivo);

        return newIvo;

    }

    /**
     * checks whether the list holds only an IL/CAL frame: two positions,
     * the first one not fully selected and spanning a single row.
     */

    public final static boolean doesListContainOnlyCALILFrame(
            IPositionList curPosList) {
        // Only the first position is inspected; the second entry only has to exist for the count
        // to equal 2.
        boolean isFrameSelection = false;

        IPosition p = curPosList.getPositionAt(0);

        if (p instanceof IXYPosition) {

            IXYPosition pos = (IXYPosition) p;

            if (curPosList.getPositionListSize() == 2) {

                // now ensure that this is not a full composite selection
                if (pos.getSelType() != 2) {

                    // A start line equal to the end line means the partial selection spans a
                    // single row.
                    if ((pos.getYCoord() == pos.getAdditionalYCoord())) {
                        // y and extended y equal one another
                        isFrameSelection = true;
                    } // endif
                } // endif
            } // endif
        } // endif

        return isFrameSelection;
    }

    /**
     * checks the current positionlist to see if the first or last composite is
     * an IL composite that is only partially selected.
     */
    public final static short checkPartial(IPositionList curPosList) {

        IPosition first = curPosList.getPositionAt(0);

        IPosition last = curPosList
                .getPositionAt(curPosList.getPositionListSize() - 1);

        int result = 0;
        if (first != null
                && first.getCompType() == 1) {
            if (first.getSelType() == 1) {
                // first IL comp partially selected
                result = 1;
            } // endif
        } // endif

        if (last != null
                && last.getCompType() == 1) {
            if (last.getSelType() == 1) {
                // last IL partially selected
                if (result == 0) {
                    result = 2;
                } else {
                    // both first and last IL partially selected
                    result = 3;
                } // endif
            } // endif
        } // endif

        return (short) result;
    }

    /**
     * Puts the selection range into bar-driven mode for each component and then leaves it again.
     * It extends the range either row-wise, when the list is a single IL/CAL frame, or by whole
     * components. It returns the last non-CAL component encountered.
     */
    public static IEditorComponent selectFrameRange(IPositionList curPosList) {
        // select the specified frame on screen

        CompositeSelectionRange selRange = CodeBlockUtils
                .getCurrentCodeBlockFrame().getCodeManager()
                .getSelectionManager().getSelectionRange();

        IEditorComponent ile = null;
        boolean isFrameSelection = doesListContainOnlyCALILFrame(curPosList);

        for (int i = 0; i < curPosList.getPositionListSize(); ++i) {

            IPosition p = curPosList.getPositionAt(i);
            short compIndex = p.getCompositeIndex();
            IEditorComponent c = CodeBlockUtils.getCurrentCodeBlockFrame()
                    .getCodeManager().getIEditorComponent(compIndex);
            selRange.enableBarDrivenSelectionMode();

            if (isFrameSelection) {
                selRange.updateSelectionRange(c);
            } else {
                selRange.updateSelectionRangeSelectEntireComponent(c);
            } // endif

            selRange.disableBarDrivenSelectionMode();
            if ((c != null)
                    && (c.getCompType() != 2)) {
                // capture the last non-CAL component
                ile = c;
            } // endif
        } // endfor

        // only CAL composites were found
        if ((ile == null)
                && (curPosList.getPositionAt(0).getCompType() == 2)) {
            // ile was never set
            // use the composite above the first one
            ile = CodeBlockUtils
                    .getCurrentCodeBlockFrame()
                    .getCodeManager()
                    .getIEditorComponent(
                            curPosList.getPositionAt(0).getCompositeIndex() - 1);
        } // endif

        return ile;
    }

    /**
     * Returns the text of the end line (the additional Y coordinate) of the first position when
     * that entry is a partial IL selection on an ILTextArea. Returns null for an empty list or any
     * other case.
     */
    public final static String getILLineTextFromSelList(
            IPositionList curPosList) {

        String lineText = null;
        // assume partial selection
        // get composite component index to see if selection was exact
        if (curPosList.getPositionListSize() > 0) {

            int compIndex = (curPosList.getPositionAt(0)).getCompositeIndex();
            if (curPosList.getPositionAt(0).getCompType() == 1
                    && curPosList.getPositionAt(0).getSelType() == 1) {

                IEditorComponent iEditorComp = CodeBlockUtils
                        .getCurrentCodeBlockFrame().getCodeManager()
                        .getIEditorComponent(compIndex);

                if (iEditorComp != null &&

                iEditorComp instanceof ILTextArea) {

                    ILTextArea ilt = (ILTextArea) iEditorComp;

                    // The cast relies on partial IL entries being stored as IXYPosition, as
                    // buildPosObjFromILSelection and getFirstInsertionPoint create them.
                    long line = ((IXYPosition) curPosList.getPositionAt(0))
                            .getAdditionalYCoord();

                    lineText = ilt.getLineText((short) line);

                }
            }
        }

        return lineText;

    }

    /**
     * Returns 0 when there is no component at compIndex or when it is not an IL text area.
     */
    public static int getILCompositeLineCount(int compIndex) {

        int lineCount = 0;
        IEditorComponent c = CodeBlockUtils.getCurrentCodeBlockFrame()
                .getCodeManager().getIEditorComponent(compIndex);

        if (c != null && c.getCompType() == 1
                && c instanceof ILTextArea) {

            ILTextArea ilt = (ILTextArea) c;
            lineCount = ilt.getLineCount();
        }

        return lineCount;
    }

    /**
     * Looks at the last composite of the block and, if it is an IL text area whose final line is
     * empty, removes that line.
     */
    public final static void delLastLine() {

        /*
         * find the last composite if it is an
         * il-editor component
         */
        int lastIndex = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeBlock()
                .getNumberOfComposites();

        IEditorComponent iLastComp = CodeBlockUtils
                .getCurrentCodeBlockFrame().getCodeManager()
                .getIEditorComponent(lastIndex - 1);

        if (iLastComp != null && iLastComp instanceof ILTextArea) {

            // cast to il text area
            ILTextArea ilt = (ILTextArea) iLastComp;

            // index of the last line
            int lineCount = ilt.getLineCount() - 1;

            // The range runs from column 0 of the last line to column 0 of the line after it. With
            // 5 lines it is (0,4) to (0,5), which removes the whole final line.
            ModelCoord sC = new ModelCoord(0, lineCount, ilt
                    .getDocument());
            ModelCoord eC = new ModelCoord(0, lineCount + 1, ilt
                    .getDocument());

            // now check that line is empty
            String text = ilt.getLineText(lineCount);
            if (text.length() == 0) {
                // delete last line
                ilt.getDocument().removeChars(sC, eC);
            } // endif

        } // endif
    }

    /**
     * Acts only when checkPartial reports a partial IL at either end. It then clears the current
     * selection and rebuilds it from the list: IL entries get their stored range and CAL entries
     * are fully selected.
     */
    public final static void selectPartialILSelections(IPositionList curPosList) {

        int checkPartialSelection = checkPartial(curPosList);

        // if partially selected
        // select everything from the first to the last IL
        if (checkPartialSelection != 0) {

            CompositeSelectionRange selRange = null;

            CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager()
                    .getSelectionManager().clearSelection();

            // search every composite in the list
            // and find out if it is an IL or CAL composite
            // project a selection range on every IL component
            // select every CAL composite completely

            selRange = CodeBlockUtils.getCurrentCodeBlockFrame()
                    .getCodeManager().getSelectionManager().getSelectionRange();

            ILTextArea focusComp = null;

            for (int i = 0; i < curPosList.getPositionListSize(); ++i) {

                IPosition p = curPosList.getPositionAt(i);

                if (p instanceof IXYPosition) {

                    if (p.getCompType() == 1) {

                        // Each IL entry overwrites focusComp, so focus ends on the last IL
                        // component in the list.
                        focusComp = selectILFromPosition(p, selRange);
                    } else if (p.getCompType() == 2) {

                        int compIndex = p.getCompositeIndex();

                        IEditorComponent ep = CodeBlockUtils
                                .getCurrentCodeBlockFrame().getCodeManager()
                                .getIEditorComponent(compIndex);

                        // Entries that are not IXYPosition, and types other than 1 and 2, are left
                        // unselected.
                        ep.getSelMan().selectAll();
                    } // endif
                } // endif
            } // endfor

            if (focusComp != null) {
                focusComp.requestFocusInWindow();
            } // endif
        } // endif
    }

    /**
     * Restores one IL selection. The component is looked up by composite index and added to
     * selRange first, then cast to ILTextArea, so the position must point at an IL component.
     * Returns null when p is null, is not an IXYPosition, or no component exists at its index.
     */
    public final static ILTextArea selectILFromPosition(IPosition p,
            CompositeSelectionRange selRange) {
        int x;
        int y;
        int xl;
        int yl;

        IEditorComponent c = null;
        ILTextArea ilt = null;

        if (p != null) {

            if (p instanceof IXYPosition) {

                short compIndex = ((IXYPosition) p).getCompositeIndex();

                c = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager()
                        .getIEditorComponent(compIndex);

                if (selRange != null) {
                    // set the selrange before we store the un evaluated
                    // selection list
                    selRange.updateSelectionRange(c);
                } // endif

                if (c != null) {
                    // selrange needs composite set before updated
                    ilt = (ILTextArea) c;

                    x = y = xl = yl = 0;

                    // Selection type 1 re-selects from (x, y) to (additional x, additional y); any
                    // other type selects the whole text.
                    if (((IXYPosition) p).getSelType() == 1) {

                        //
                        // select everything between the set of coord
                        //
                        // get X ,Y
                        long xcoord = ((IXYPosition) p).getXCoord();
                        // The long coordinates are narrowed to int, which would truncate values
                        // outside the int range.
                        x = (int) xcoord;
                        long ycoord = ((IXYPosition) p).getYCoord();
                        y = (int) ycoord;
                        //
                        // get X extended,Y extended
                        //
                        long xextendedcoord = ((IXYPosition) p)
                                .getAdditionalXCoord();
                        xl = (int) xextendedcoord;
                        long yextendedcoord = ((IXYPosition) p)
                                .getAdditionalYCoord();
                        yl = (int) yextendedcoord;
                        ilt.select(new ModelCoord(x, y,
                                ilt.getDocument()),
                                new ModelCoord(xl, yl,
                                        ilt.getDocument()));

                    } else {

                        ilt.selectAll();

                    }

                } // endif
            } // endif
        } // endif

        return ilt;
    }

    /**
     * Returns true if any entry has selection type 2; the loop does not stop early, so every entry
     * is visited.
     */
    public static final boolean listContainsFrameSelection(IPositionList p) {
        boolean retVal = false;
        for (int i = 0; i < p.getPositionListSize(); ++i) {
            if (p.getPositionAt(i).getSelType() == 2) {
                retVal = true;
            } // endif
        } // endfor
        return retVal;

    }

    /**
     * Returns the text area at componentIndex of the composite, or null for a null composite. An
     * index outside the array throws ArrayIndexOutOfBoundsException.
     */
    public static final ITextArea getTextAreaForCompAt(EditorComposite comp,
            int componentIndex) {
        // get the text area reference
        ITextArea txtArea = null;
        if (comp != null) {
            txtArea = comp.getTextAreas()[componentIndex];
        }

        return txtArea;
    }

    /**
     * Returns the code manager's index of the focused component, or -1 when no component has
     * focus.
     */
    public static final int getFocusedCompositeIndex() {

        int compIndex = -1;
        IEditorComponent iep = CodeBlockUtils.getCurrentCodeBlockFrame()
                .getCodeManager().getFocusOwner();
        if (iep == null) {
            return -1;
        }
        compIndex = CodeBlockUtils
                .getCurrentCodeBlockFrame().getCodeManager().getIndex(iep);
        return compIndex;
    }

    /**
     * Finds which text area of the document's composite belongs to doc. The cast throws
     * ClassCastException if the owning component is not an EditorComposite. Returns -1 when the
     * composite or its area array is null or nothing matches.
     */
    public static final int getTextAreaIndex(PGDocument doc) {

        int compIndex = -1;
        EditorComposite ecp = (EditorComposite) doc.getIEditorComponent();
        if (ecp == null) {
            return -1;
        }

        ITextArea[] Areas = ecp.getTextAreas();
        if (Areas == null) {
            return -1;
        }
        for (int i = 0; i < Areas.length; i++) {
            // For a label document, the first CompositeLabelTextArea matches without comparing
            // documents; other areas must hold exactly this document instance.
            if (Areas[i] instanceof CompositeLabelTextArea
                    && doc instanceof CompositeLabelDocument) {
                compIndex = i; // find label txt
                break;
            } // endif
            else
            if (Areas[i] instanceof PGTextArea &&
                ((PGTextArea) Areas[i]).getDocument() == doc) {
                compIndex = i;
                break;
            }
        }

        return compIndex;
    }

    /**
     * Returns the index of the comment text area at compIndex whose document is this exact
     * instance, or -1. The cast to EditorComposite throws if the component is of another type.
     */
    public static final int getCommentTextAreaIndex(int compIndex,
            PGSimpleDocument doc) {

        int commentIndex = -1;

        EditorComposite ecp = (EditorComposite) CodeBlockUtils
                .getCurrentCodeBlockFrame().getCodeManager()
                .getIEditorComponent(compIndex);

        if (ecp == null) {
            return -1;
        }
        ITextArea[] Areas = ecp.getTextAreas();
        if (Areas == null) {
            return -1;
        }
        for (int i = 0; i < Areas.length; i++) {
            if (Areas[i] instanceof CompositeCommentTextArea
                    && ((CompositeCommentTextArea) Areas[i]).getDocument() == doc) {
                commentIndex = i;
                break;
            } // endif
        } // endfor
        return commentIndex;
    }

    /**
     * Linear scan over all editor components of the current frame. It returns the first ILTextArea
     * holding this exact document instance, or null.
     */
    public static final IEditorComponent getILTextArea(IDocument doc) {

        // search for the parent composite
        // search all editor components
        // for a il text area
        // that has this document
        IEditorComponent ileo = null;
        Enumeration<?> ieEnumeration = CodeBlockUtils.getCurrentCodeBlockFrame()
                .getCodeManager().getIEditorComponentEnumeration();
        while (ieEnumeration.hasMoreElements()) {
            IEditorComponent tmpIep = (IEditorComponent) ieEnumeration
                    .nextElement();
            if (tmpIep instanceof ILTextArea
                    && ((ILTextArea) tmpIep).getDocument() == doc) {
                ileo = tmpIep;
                break;
            } // endif
        } // endwhile
        return ileo;
    }

    /**
     * Walks forward from startCompIndex and appends a full-selection position for every IL or CAL
     * composite. After each addition it lets the handler add any CAL that belongs to the IL. The
     * walk ends at the first component that is missing or of another type.
     */
    public static void addILandCALILCompositesFromIndex(int startCompIndex,
            IPositionList curPosList) {
        int compIndex = startCompIndex;

        CompositeActionHandler cAH = CodeBlockUtils.getCurrentCodeBlockFrame()
                .getCodeManager().getCompositeActionHandler();

        IEditorComponent tmp = CodeBlockUtils.getCurrentCodeBlockFrame()
                .getCodeManager().getIEditorComponent(compIndex);
        boolean done = false;

        while ((tmp != null) && (!done)) {
            done = true;
            if ((tmp.getCompType() == 1)
                    || (tmp.getCompType() == 2)) {

                // valid to add
                curPosList.addPosition(replicateCompositeSelection(tmp));
                cAH.addCalToILSelectionIfNecessary(curPosList);
                done = false;
            } // endif

            // The step depends on the last list entry. If it is a CAL, the next index skips two
            // composites; otherwise it advances by one. For example, start 3 is IL and the handler
            // appends its CAL, so the next index checked is 5.
            if ((curPosList.getPositionListSize() > 0)
                    && (curPosList
                            .getPositionAt(curPosList.getPositionListSize() - 1)
                            .getCompType() == 2)) {
                // skip the composite following the CAL
                compIndex += 2;
            } // endif
            else {
                compIndex++;
            } // endif

            tmp = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager()
                    .getIEditorComponent(compIndex);
        } // endwhile

    }

    /**
     * Returns the scroll position of the code pane's viewport, or null when it has no viewport.
     */
    public static Point getTopLeftOfViewPort() {
        Point p = null;
        JViewport vp = CodeBlockUtils.getCurrentCodeBlockFrame()
                .getCodeManager().getCodeScrollPane().getViewport();
        if (vp != null) {
            p = vp.getViewPosition();
        } // endif
        return p;
    }

    /**
     * When the table is a ParamTable other than the code manager's current one, it asks the
     * parameter window to switch its tab component; for any other table it does nothing.
     */
    public static void checkSwitchTable(PilzGenericTable aTable) {

        // currently on the call interface
        if (aTable instanceof ParamTable
        // currently on wrong table
                && aTable != CodeBlockUtils
                        .getCurrentCodeBlockFrame().getCodeManager()
                        .getParamTable()) {
            CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager()
                    .getParamWind().switchTabComponent();
        } // endif
    }

    /**
     * Captures the current IL selection as a partial position. The start goes into X/Y and the end
     * into the additional X/Y, the form that selectILFromPosition and getILLineTextFromSelList
     * read back.
     */
    public static IXYPosition buildPosObjFromILSelection(ILTextArea il) {
        ModelCoord begin = il.getSelectionStart();
        ModelCoord end = il.getSelectionEnd();
        IXYPosition xyP = new IXYPosition();
        xyP.setXCoord(begin.getX());
        xyP.setYCoord(begin.getY());
        xyP.setAdditionalXCoord(end.getX());
        xyP.setAdditionalYCoord(end.getY());

        xyP.setCompositeIndex(
                (short) CodeBlockUtils.getCurrentCodeBlockFrame()
                        .getCodeManager().getIndex(il));
        xyP.setCompType((short) 1);
        xyP.setSelType((short) 1);
        return xyP;
    }

    /**
     * Checks the composite right after lc: the result is true only when it is a BlockPanel whose
     * call frame name equals linkName, ignoring case.
     */
    public static boolean isValidLDFBCal(String linkName,
            IEditorComponent lc) {
        int linkCompIndex =
                CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager()
                        .getIndex(lc);
        int asPan = linkCompIndex + 1;
        boolean valid = false;
        IEditorComponent ep =
                CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager()
                        .getIEditorComponent(asPan);
        if (ep != null && ep instanceof BlockPanel) {
            if (linkName.equalsIgnoreCase(((BlockPanel) ep).getCompositeCall()
                    .GetFrameData().getM_awcName())) {
                valid = true;
            } // endif
        } // endif
        return valid;
    }

    /**
     * Prints composite index, type and selection type of every entry to the console. For partial
     * IL entries it also logs the four coordinates at debug level. Those entries must be
     * IXYPosition for the cast to succeed.
     */
    public static void debugPList(IPositionList list) {
        // The local flag is always true, so the dump runs on every call.
        final boolean DEBUG_FLAG = true;
        if (DEBUG_FLAG) {

            for (int i = 0; i < list.getPositionListSize(); ++i) {

                IPosition sv = list.getPositionAt(i);
                short compIndex = sv.getCompositeIndex();
                short componentType = sv.getCompType();
                short selectionType = sv.getSelType();

                System.out.println("Plist Data : compIndex = " + compIndex
                        + " compType = " + componentType + " selType "
                        + selectionType);

                if ((componentType == 1)
                        && (selectionType == 1)) {

                    IXYPosition ivo = (IXYPosition) list.getPositionAt(i);
                    long x = ivo.getXCoord();
                    long y = ivo.getYCoord();
                    long xe = ivo.getAdditionalXCoord();
                    long ye = ivo.getAdditionalYCoord();
                    logger.debug("Plist IL-LD Data : X = " + x + " Y = " + y
                            + " XExt " + xe + " YExt " + ye);

                } // endif
            } // endfor
        } // endif DEBUG_FLAG

        return;
    }

    /**
     * Class logger, used here only by debugPList.
     */
    private static Logger logger = PilzLog4j.getLogger(UndoUtils.class);

}

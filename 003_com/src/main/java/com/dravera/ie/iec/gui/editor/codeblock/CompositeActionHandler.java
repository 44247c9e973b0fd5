package com.dravera.ie.iec.gui.editor.codeblock;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.pgcomponents.IFocusAndSelectionListener;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.text.ModelCoord;
import com.dravera.ie.iec.gui.crossreference.CrossReferenceManager;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BPContainer;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BlockPanel;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.PGSimpleTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.common.actions.EditorActionEvent;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.ld.CompositeElement;
import com.dravera.ie.iec.gui.editor.codeblock.ld.CompositeSelectionManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.IClipboard;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.middletiermodel.IRectangle;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.undo.UndoCompositeDelete;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoPaste;
import com.dravera.ie.iec.gui.undo.UndoUtils;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

/**
 * Contains the implementation of the scheme for updating the state of actions based on focus and 
 * selection events in the editor
 */
public class CompositeActionHandler implements IFocusAndSelectionListener, ICompositeConstants {

    /**
     * Selection manager that's being used in the editor. This handler listens for events from 
     * it
     */
    private CodeBlockSelectionManager _mainSelMan;

    /**
     * Object associated with clipboard that is being used
     */
    private static IClipboard _clipBoard;

    /**
     * Text field currently in focus
     */
    private static JTextComponent _commonTextField = null;

    /**
     * Sub selection handler
     */
    private IFocusAndSelectionListener _selectionHandler = null;

    /**
     * Currently focused component 
     */
    private IEditorComponent _focusedComponent = null;

    /**
     * Type of the currently focused component
     */
    private int _focusType = -1;

    /**
     * Delete command
     */
    private DeleteCommand _deleteCommand = new DeleteCommand();

    /**
     * Flag that indicates if the current operation is a compound operation or not
     */
    private boolean _bCompoundOperation = false;

    /**
     * Data for the current selection
     */
    private SelectionData _data;


    /**
     * Creates the handler and registers it for focus and selection events
     */
    public CompositeActionHandler(CodeBlockSelectionManager selMan) {
        // Starts with no component focused (type 3).
        setFocusedType(3);
        _mainSelMan = selMan;

        // Receives events from the editor selection manager and, through a separate handler, from
        // all PGTextArea and PGSimpleTextArea instances. removeListeners undoes all three
        // registrations.
        _mainSelMan.registerFocusAndSelectionListener(this);
        _selectionHandler = new SelectionHandler();
        PGTextArea.addFocusAndSelectionListener(_selectionHandler);
        PGSimpleTextArea.addFocusAndSelectionListener(_selectionHandler);
    }

    public DeleteCommand getDeleteCommand() {
        return _deleteCommand;
    }

    public void removeListeners() {
        _mainSelMan.unRegisterFocusAndSelectionListener();
        PGTextArea.removeFocusAndSelectionListener(_selectionHandler);
        PGSimpleTextArea.removeFocusAndSelectionListener(_selectionHandler);
    }

    /**
     * 
     * @param isSelected
     * @see com.dravera.ie.iec.gui.common.pgcomponents.IFocusAndSelectionListener#selectionChanged(boolean)
     * @see #_selectionHandler
     */
    public void selectionChanged(boolean isSelected) {
        _selectionHandler.selectionChanged(isSelected);
    }

    /**
     * 
     * @param focusevent
     * @param textfield
     * @see com.dravera.ie.iec.gui.common.pgcomponents.IFocusAndSelectionListener#focusGained(java.awt.event.FocusEvent, javax.swing.text.JTextComponent)
     * @see #_selectionHandler
     */
    public void focusGained(FocusEvent focusevent, JTextComponent textfield) {
        _selectionHandler.focusGained(focusevent, textfield);
    }

    /**
     * 
     * @param focusevent
     * @param textfield
     * @see com.dravera.ie.iec.gui.common.pgcomponents.IFocusAndSelectionListener#focusLost(java.awt.event.FocusEvent, javax.swing.text.JTextComponent)
     * @see #_selectionHandler
     */
    public void focusLost(FocusEvent focusevent, JTextComponent textfield) {
        _selectionHandler.focusLost(focusevent, textfield);
    }

    /**
     * 
     * @param editorcomp
     * @param focustype
     * @see com.dravera.ie.iec.gui.common.pgcomponents.IFocusAndSelectionListener#compositeFocusGained(com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent, int)
     * @see #_selectionHandler
     */
    public void compositeFocusGained(IEditorComponent editorcomp, int focustype) {
        // A composite gaining focus ends any routing to a text field. Copy, cut and paste then act
        // on the composite.
        _commonTextField = null;
        _selectionHandler.compositeFocusGained(editorcomp, focustype);

        // An IL area has no label; a CAL BlockPanel has one.
        if (editorcomp instanceof ILTextArea) {
            setApplicationState("COMPOSITE_HAS_LABEL", false);
        }

        if (editorcomp instanceof BlockPanel) {
            setApplicationState("COMPOSITE_HAS_LABEL", true);
        }
    }

    /**
     * Pastes the clipboard contents depending on the type of the focused component
     */
    public void handlePaste() {

        ICodeBlock codeblock = _mainSelMan.getCodeManager().getCodeBlock();

        // Focus types as used here: 0 and 1 are composite focus, 2 is a plain text field, and 3
        // means no focused component (set on focus loss and at start).
        switch (_focusType) {
            case 0:
            case 1:
            case 3:

                ClipboardContents clipboardContents = CodeBlockSystemClipboard.get().getClipBoardContents();

                if (clipboardContents == null) {
                    return;
                }

                // Clipboard type 2 holds plain IL text. It may go only into an IL area, or where
                // no component has focus.
                if (clipboardContents.getType() == 2) {
                    if (_focusedComponent != null && !(_focusedComponent instanceof ILTextArea)) {
                        // Plain text cannot be pasted into a drawing component
                        ResultViewFactory
                                .getSoleInstance()
                                .getOutputView()
                                .addMessage(
                                        IPGModelToViewMessageMap.SingleTon.get().getLocalizedMessage(536973336L),
                                        0L);
                        return;
                    }
                    if (_mainSelMan.getSelection() == null) {
                        return;
                    }
                    IPositionList poslist = _mainSelMan.getSelection().getList();
                    pastePlainText(clipboardContents.getILText(), poslist);
                }

                else {
                    if (_mainSelMan.getSelection() != null) {
                        IPositionList poslist = _mainSelMan.getSelection().getList();

                        if (poslist != null && poslist.getPositionListSize() > 0) {
                            pasteList(codeblock.GetProgLang(), codeblock, poslist);
                            _mainSelMan.getCodeManager().repaint();
                        }
                    }
                }

                break;

            case 2:

                // In a text field the standard Swing paste action does the work. The null event is
                // passed as it stands.
                if (_commonTextField != null) {
                    Action act = _commonTextField.getActionMap().get(DefaultEditorKit.pasteAction);
                    act.actionPerformed(null);
                }
                break;

            default:
                //do nothing
                break;
        }

    }

    /**
     * Pastes plain IL text at the first position of the list
     * 
     * @param text
     * @param poslist
     * 
     * @return true if the text has been pasted
     */
    public boolean pastePlainText(String text, IPositionList poslist) {
        boolean hasPasted = false;
        boolean hasMovedToSecondComposite = false;
        boolean hasAddedNewLine = false;

        if (poslist.getPositionListSize() > 0) {
            Vector vParameters = new Vector();

            // Extract the CAL block parameters if the text contains such patterns
            boolean bHasCalPattern = validatePastingStr(text);
            if (bHasCalPattern == true) {
                vParameters = extractCalBlockParams(text);
                text = removeCalBlockParams(text);
            }
            // Undo data is taken before any change, from the selection at the moment of pasting.
            UndoPaste upaspre = storePasteUndoDataBeforeOp(poslist);

            int numberOfCompos = _mainSelMan.getCodeManager().getCodeBlock().getNumberOfComposites();

            if (_focusedComponent == null) {
                return hasPasted;
            }

            //Move the cursor to its correct location before trying to paste the text
            ILTextArea ila = UndoUtils.selectILFromPosition(poslist.getPositionAt(0), null);
            if (ila != null) {
                ila.requestFocusInWindow();
                // Only needed when the IL composite does not have any selection.
                // The caret position is used instead.
                if (!ila.hasSelection()) {

                    String content = ila.getLineText(ila.getCaretLine());
                    // Counts leading spaces, up to seven, to find where the instruction starts: "
                    // LD X" gives 3. A caret at or before this point counts as being at the line
                    // start.
                    int compactindent = 0;
                    if (!content.equals("")) {
                        try {
                            for (compactindent = 0; compactindent <= 6; compactindent++) {
                                if (content.charAt(compactindent) != ' ') {
                                    break;
                                }
                            }
                        }
                        catch (StringIndexOutOfBoundsException ex) {
                            // line is shorter than the indent; keep the count reached
                        }
                    }

                    int lineLength = ila.getLineLen(ila.getCaretLine());
                    int lineNumber = ila.getCaretPosition().getY();
                    IEditorComponent nextCalCompos = _mainSelMan.getCodeManager().getIEditorComponent(
                                    poslist.getPositionAt(0).getCompositeIndex() + 1);
                    IEditorComponent editor = null;
                    // On the last line of an IL composite that is directly followed by a CAL
                    // frame, pasting after the instruction goes to the start of the IL composite
                    // after the frame (index + 2). A trailing newline keeps the pasted text off
                    // that composite's first line.
                    if ((nextCalCompos instanceof BlockPanel) && (ila.getLineCount() == lineNumber + 1)) {
                        if (ila.getCaretPosition().getX() > compactindent) {
                            editor = _mainSelMan.getCodeManager().getIEditorComponent(
                                            poslist.getPositionAt(0).getCompositeIndex() + 2);
                            if (editor instanceof ILTextArea) {
                                ((ILTextArea) editor).requestFocusInWindow();
                                _focusedComponent = editor;
                                ((ILTextArea) _focusedComponent).setCaretPosition(0, 0);
                                text += "\n";
                                hasMovedToSecondComposite = true;
                            }
                        }
                        else {
                            //paste at the start of the line
                            ila.setCaretPosition(0, lineNumber);
                            text += "\n";
                        }

                    }
                    else {
                        // Caret inside an instruction: the text goes to the end of the line, with
                        // a leading newline so it starts on a new line.
                        if (ila.getCaretPosition().getX() > compactindent) {
                            ila.setCaretPosition(lineLength, lineNumber);
                            text = "\n" + text;
                            hasAddedNewLine = true;
                        }
                        else {
                            int prevLineNumber = ila.getCaretLine() - 1;
                            int prevLineLength;
                            // Caret at the start of the first line: the text is inserted at (0,0)
                            // with a trailing newline. On any later line it is appended to the end
                            // of the previous line, with a leading newline.
                            if (prevLineNumber == -1) {
                                prevLineLength = 0;
                                prevLineNumber = 0;
                                text += "\n";
                            }
                            else {
                                prevLineLength = ila.getLineLen(prevLineNumber);
                                text = "\n" + text;
                                hasAddedNewLine = true;
                            }
                            ila.setCaretPosition(prevLineLength, prevLineNumber);
                        }
                    }
                }
            }

            // Action code 8 is what this class passes to a component to paste text.
            EditorActionEvent pasteEvent = new EditorActionEvent(text, (short) 8);

            hasPasted = _focusedComponent.executeAction(pasteEvent);

            if (hasPasted) {

                _focusedComponent.updateAfterPaste();

                // If the paste created new composites, the model is updated with the instruction lines of the IL composite
                int numberOfCompos_afterOperation = _mainSelMan.getCodeManager().getCodeBlock().getNumberOfComposites();
                int compositeIndex = poslist.getPositionAt(0).getCompositeIndex();
                if (hasMovedToSecondComposite == true)
                    compositeIndex = compositeIndex + 2;
                IEditorComponent startILCompos = _mainSelMan.getCodeManager().getIEditorComponent(
                                (compositeIndex + (numberOfCompos_afterOperation - numberOfCompos)));

                UndoMgr undoMngr = UndoUtils.getUndoMngr();
                // New undo transactions are blocked only when they were not blocked already. An
                // outer block then stays in force, and writing the lines back to the model records
                // no separate undo steps.
                boolean blocked = undoMngr.areTransactionsBlocked();

                if (startILCompos != null && startILCompos instanceof ILTextArea) {
                    for (int linesUpd = 0; linesUpd < ((ILTextArea) startILCompos).getLineCount(); linesUpd++) {
                        if (blocked == false) {
                            undoMngr.blockNewTransactions();
                        }
                        ((ILTextArea) startILCompos).updateLineInModel(linesUpd);

                        if (blocked == false) {
                            undoMngr.unblockNewTransactions();
                        }
                    }
                }

                // Fill the extracted parameters into the CAL-IL composites
                if (bHasCalPattern == true && undoMngr != null) {
                    undoMngr.blockNewTransactions();
                    addCalBlockParams(compositeIndex, vParameters);
                    undoMngr.unblockNewTransactions();
                    _mainSelMan.clearSelection();
                }

                numberOfCompos_afterOperation = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeBlock().getNumberOfComposites();
                IEditorComponent lastCompositeAffected = null;
                lastCompositeAffected = _mainSelMan.getCodeManager().getIEditorComponent(
                                compositeIndex + (numberOfCompos_afterOperation - numberOfCompos));

                // When the composite count changed, focus goes to the start of the last affected
                // IL area. Otherwise the caret is put at the end of its current line.
                if (numberOfCompos_afterOperation != numberOfCompos) {
                    if (lastCompositeAffected != null && lastCompositeAffected instanceof ILTextArea) {
                        lastCompositeAffected.focusFirstElement(false);
                    }
                }
                else {

                    if (lastCompositeAffected instanceof ILTextArea) {
                        int y = ((ILTextArea) lastCompositeAffected).getCaretPosition().getY();
                        int lineLength = ((ILTextArea) lastCompositeAffected).getLineLen(y);
                        if (hasAddedNewLine == false) {
                            lineLength = ((ILTextArea) lastCompositeAffected).getLineLen(y);
                            ((ILTextArea) lastCompositeAffected).setCaretPosition(lineLength, y);
                        }
                        else {
                            ((ILTextArea) lastCompositeAffected).setCaretPosition(lineLength, y);
                        }
                    }
                }

                //Add Undo Info
                upaspre.setNoCompositesAfterOp(numberOfCompos_afterOperation);

                if (undoMngr != null) {
                    undoMngr.addAtomicEdit("Plain Text Paste", upaspre);
                }
            }
        }
        return hasPasted;
    }

    /**
     * Initial implementation to identify the pasting string patterns from the existing clipboard
     * 
     * @param pastedStr Input string from the paste operation to perform the validity check.
     * @return true if the string contains valid CAL block parameter patterns
     */
    public static boolean validatePastingStr(String pastedStr) {
        String poolStr = new String(pastedStr);
        Vector strPool = new Vector();
        Vector CalBlockNameVect = new Vector();
        boolean bCalBlock = false;
        boolean bCalBAfterCal = false;
        int BlockCount;

        StringTokenizer strTokenfirst = new StringTokenizer(poolStr, "\n");
        while (strTokenfirst.hasMoreTokens()) {
            String linestr = strTokenfirst.nextToken();
            BlockCount = 0;
            int IndexRight = linestr.indexOf("]");
            int IndexLastRight = linestr.lastIndexOf("]");

            // A line with at most one ']' has nothing to check here; both indexes are equal,
            // including -1 when there is none.
            if (IndexRight == IndexLastRight) {
                continue;
            }

            if (IndexRight != -1) {
                // Two or more ']' on one line: the text between the first ']' and the character
                // before the last ']' must hold no further ']', so at most two bracket groups per
                // line are accepted.
                linestr = linestr.substring(IndexRight + 1, IndexLastRight - 1);
            }

            if (linestr.indexOf("]") != -1) {
                return false;
            }

        }

        // Splitting on space, comma and newline means "CAL SB1 [a,b] [c]" yields the tokens CAL,
        // SB1, [a, b], [c].
        StringTokenizer strToken = new StringTokenizer(poolStr, " ,\n");
        while (strToken.hasMoreTokens()) {

            strPool.addElement(strToken.nextToken());
        }

        Vector blockIdsVector = Application.instance().getProject().GetBlockListIds().getBlockIds();

        for (Iterator blkIdIterator = blockIdsVector.iterator(); blkIdIterator.hasNext();) {
            IBlockID blockIdPresentObj = (IBlockID) blkIdIterator.next();

            // Only blocks whose names begin with SB, PB or FB can be targets of a CAL pattern.
            if (blockIdPresentObj.get_wcName().startsWith("SB")
                            || blockIdPresentObj.get_wcName().startsWith("PB")
                            || blockIdPresentObj.get_wcName().startsWith("FB")) {
                CalBlockNameVect.addElement(blockIdPresentObj.get_wcName()); //Add a CalBlockName item                    
            }

        }

        // Every token that opens or closes a bracket group is checked against the tokens before
        // it. Any other token holding '[' or ']' rejects the whole text. The result is true only
        // if at least one group follows a known block name.
        for (int i = 0; i < strPool.size(); i++) {

            if ((strPool.elementAt(i).toString()).startsWith("[") == true) {
                try {

                    if (strPool.elementAt(i).toString().indexOf("[") != strPool.elementAt(i).toString().lastIndexOf("[")) {
                        return false;
                    }

                    if (strPool.elementAt(i).toString().indexOf("]") != strPool.elementAt(i).toString().lastIndexOf(
                                    "]")) {
                        return false;
                    }

                    // Form "CAL SB1 [..": the call keyword is two tokens back and the block name,
                    // with its number, is one token back.
                    if ((strPool.elementAt(i - 2).toString()).compareToIgnoreCase("cal") == 0
                                    || (strPool.elementAt(i - 2).toString()).compareToIgnoreCase("calc") == 0) {
                        if ((strPool.elementAt(i - 1).toString()).indexOf("]") != -1 || (strPool.elementAt(i - 1).toString()).indexOf(
                                        "[") != -1) {
                            return false;
                        }

                        String tempBlockName = (strPool.elementAt(i - 1).toString()).toUpperCase();

                        // A name of three or four characters gets its number padded to three
                        // digits: "SB7" becomes "SB007" and "SB42" becomes "SB042". Longer names
                        // are compared as they stand.
                        if (tempBlockName.length() == 3 || tempBlockName.length() == 4) {
                            String remainStr = tempBlockName.substring(2);
                            remainStr = generateBlockNumStr(remainStr);
                            String preString = tempBlockName.substring(0, 2);
                            tempBlockName = preString + remainStr;
                        }

                        if (CalBlockNameVect.indexOf(tempBlockName) == -1) {
                            return false;
                        }
                        else {
                            bCalBlock = true;
                            // Marks that the input group of a "CAL name" call has been seen. The
                            // output group that follows then has the keyword three tokens back and
                            // must not be taken for the split form.
                            bCalBAfterCal = true;
                            continue;
                        }
                    }
                    else if ((strPool.elementAt(i - 3).toString()).compareToIgnoreCase("cal") == 0
                                    || (strPool.elementAt(i - 3).toString()).compareToIgnoreCase("calc") == 0) {
                        if (bCalBAfterCal == false) {
                            if ((strPool.elementAt(i - 1).toString()).indexOf("]") == -1
                                            && (strPool.elementAt(i - 2).toString()).indexOf(
                                                            "]") == -1
                                            && (strPool.elementAt(i - 1).toString()).indexOf(
                                                            "[") == -1
                                            && (strPool.elementAt(i - 2).toString()).indexOf(
                                                            "[") == -1) {
                                String remainStr = strPool.elementAt(i - 1).toString();
                                remainStr = generateBlockNumStr(remainStr);

                                if (CalBlockNameVect.indexOf(((strPool.elementAt(i - 2).toString().toUpperCase())
                                                + remainStr)) != -1) {
                                    bCalBlock = true;
                                    continue;
                                }
                                else {
                                    return false;
                                }

                            }
                            else {
                                return false;
                            }
                        }
                        else {
                            // This is the second (output) group of a "CAL SB1 [..] [..]" call. It
                            // is accepted without a name check, and the flag is reset.
                            bCalBAfterCal = false;
                            continue;
                        }
                    }
                    else if ((strPool.elementAt(i - 1).toString()).endsWith("]") == true) {
                        continue;
                    }
                    else {
                        return false;
                    }
                }
                catch (ArrayIndexOutOfBoundsException indexOutofBound) {
                    return false;
                }
            }

            // A closing token may hold at most one '[' and one ']'.
            if ((strPool.elementAt(i).toString()).endsWith("]") == true) {
                if (strPool.elementAt(i).toString().indexOf("[") != strPool.elementAt(i).toString().lastIndexOf("[")) {
                    return false;
                }
                if (strPool.elementAt(i).toString().indexOf("]") != strPool.elementAt(i).toString().lastIndexOf("]")) {
                    return false;
                }
                continue;
            }

            if (strPool.elementAt(i).toString().indexOf("[") != -1
                            || strPool.elementAt(i).toString().indexOf("]") != -1) {
                return false;
            }
        }
        return bCalBlock;
    }

    /**
     * Left-pads a block number to three digits: "7" gives "007" and "42" gives "042". Strings of
     * any other length come back unchanged.
     */
    public static String generateBlockNumStr(String remainStr) {
        if (remainStr.length() == 1) {
            remainStr = "00" + remainStr;
        }
        if (remainStr.length() == 2) {
            remainStr = "0" + remainStr;
        }
        return remainStr;

    }

    /**
     * Initial implementation for adding the string parameters into the existing CAL-IL frame(s).
     * 
     * @param stringIndex CAL-IL frame index where the string parameters will be added
     * @param vtrStringtoPut CAL-IL block related string parameters from the pasting string
     */
    public void addCalBlockParams(int stringIndex, Vector vtrStringtoPut) {
        while (vtrStringtoPut.size() != 0) {
            IEditorComponent comp = _mainSelMan.getCodeManager().getIEditorComponent(stringIndex);
            if (comp == null) {
                return;
            }
            if ((comp instanceof BlockPanel) && (comp.getCompType() == 2)) {
                BlockPanel curCalIlBlockComponent = (BlockPanel) comp;
                boolean bprocessedIOsend = false;
                boolean bprocessedIOReceive = false;

                // Each block's IN and OUT parameter groups end with a delimiter. Parameters
                // beyond the available address fields are skipped up to the next delimiter.

                BPContainer.AddressPair[] iaeInputPairsAddressFields = ((BPContainer) curCalIlBlockComponent.getContainer()).getInputs();

                // loop thru the input address field of the current CAL-IL block for each IN address
                for (int count = 0; count < iaeInputPairsAddressFields.length; count++) {
                    // An input group can be shorter than the block's input fields; its DELIMITER
                    // ends the inputs early.
                    if (vtrStringtoPut.size() == 0) { // done with all string addresses to paste.
                        break;
                    }

                    String address = vtrStringtoPut.elementAt(0).toString();

                    if (address.equals("DELIMITER") == true) {
                        bprocessedIOsend = true;
                        vtrStringtoPut.removeElementAt(0);
                        break;
                    }

                    // Empty and BLANK slots leave the field untouched, but they still use up one
                    // field position.
                    if (address != null && address != "" && address != "BLANK") {

                        iaeInputPairsAddressFields[count].getAddressField().ReplaceSelectedText(address);
                    }
                    vtrStringtoPut.removeElementAt(0);
                }

                // OUT parameter section
                if (bprocessedIOsend == false) {
                    boolean donewithouts = false;

                    //remove the remaining IN parameters
                    while (donewithouts != true) {

                        String address = vtrStringtoPut.elementAt(0).toString();

                        if (address.equals("DELIMITER") == true) {
                            vtrStringtoPut.removeElementAt(0);
                            break;
                        }

                        vtrStringtoPut.removeElementAt(0);
                    }
                }

                BPContainer.AddressPair[] or2ayTemp = ((BPContainer) curCalIlBlockComponent.getContainer()).getOutputs();

                for (int count = 0; count < or2ayTemp.length; count++) {
                    if (vtrStringtoPut.size() == 0) {
                        break;
                    }

                    String address = vtrStringtoPut.elementAt(0).toString();
                    if (address.equals("DELIMITER") == true) {
                        bprocessedIOReceive = true;
                        count = or2ayTemp.length;
                        vtrStringtoPut.removeElementAt(0);
                        break;
                    }

                    if (address != null && address != "" && address != "BLANK") {
                        or2ayTemp[count].getAddressField().ReplaceSelectedText(address);
                    }

                    vtrStringtoPut.removeElementAt(0);
                }

                // The same for surplus output values, so the next block starts at its own input
                // group.
                if (bprocessedIOReceive == false && vtrStringtoPut.size() != 0) {
                    
                    //remove the remaining OUT parameters
                    while (true) {

                        String address = vtrStringtoPut.elementAt(0).toString();

                        if (address.equals("DELIMITER") == true) {
                            bprocessedIOReceive = true;
                            vtrStringtoPut.removeElementAt(0);
                            break;
                        }

                        vtrStringtoPut.removeElementAt(0);
                    }
                }
            }

            // Advanced for every composite, so blocks are filled in document order.
            stringIndex++;
        }

    }

    /**
     * Extracts the CAL block parameters enclosed in brackets from the pasting string
     * 
     * @param pastedStr input string that contains the parameters
     * 
     * @return the parameters, "BLANK" for empty ones and "DELIMITER" after each group
     */
    public static Vector extractCalBlockParams(String pastedStr) {
        // Each group yields its comma-separated values in order, "BLANK" for an empty slot and
        // "DELIMITER" at its end. "[a,,b]" gives a, BLANK, b, DELIMITER. "[,x]" gives BLANK, x,
        // DELIMITER.
        Vector vtrStringtoPut = new Vector();

        String prosStr = new String(pastedStr);

        int BlockCount = 0;

        int IndexLeft = prosStr.indexOf("[");
        int IndexRight = prosStr.indexOf("]");
        int IndexLastRight = prosStr.lastIndexOf("]");

        if (IndexLeft >= 0 && IndexRight >= 0) {
            // Groups are consumed from the left while more than one ']' remains. The last group is
            // handled after the loop, so the string must hold at least one matched pair.
            while (IndexLastRight != IndexRight) {
                String param = prosStr.substring(IndexLeft + 1, IndexRight);
                StringTokenizer strTokenfull = new StringTokenizer(param, ",", true);

                String preToken = "";

                int addedIO = 0;

                while (strTokenfull.hasMoreTokens()) {
                    String token = strTokenfull.nextToken();
                    // Until the first value of a group has been taken, a comma means an empty
                    // leading slot.
                    if (addedIO == 0) {
                        if (token.equals(",") == true) {
                            vtrStringtoPut.addElement("BLANK");
                        }
                        else {
                            vtrStringtoPut.addElement(token);
                            addedIO++;
                        }
                        preToken = token;
                    }
                    else {
                        // After the first value, a token counts only when it directly follows a
                        // comma. A second comma in a row is an empty slot. A trailing comma adds
                        // nothing.
                        if (preToken.equals(",") == true) {
                            if (token.equals(",") == true) {
                                vtrStringtoPut.addElement("BLANK");
                            }
                            else {
                                vtrStringtoPut.addElement(token);
                                addedIO++;
                            }
                            preToken = token;
                        }
                        else { // skip the non-delimiter char parameters
                            preToken = token;
                        }
                    }
                }

                vtrStringtoPut.addElement("DELIMITER");
                // Removes the group together with the one character before '[' (normally the
                // separating space), so the next indexOf finds the following group. A '[' at index
                // 0 would make this throw.
                prosStr = prosStr.substring(0, IndexLeft - 1) + prosStr.substring(IndexRight + 1);
                IndexLeft = prosStr.indexOf("[");
                IndexRight = prosStr.indexOf("]");

                IndexLastRight = prosStr.lastIndexOf("]");
            }

            String param = prosStr.substring(IndexLeft + 1, IndexRight);
            StringTokenizer strTokenfull = new StringTokenizer(param, ",", true);
            String preToken = "";
            int addedIO = 0;

            while (strTokenfull.hasMoreTokens()) {
                String token = strTokenfull.nextToken();
                if (addedIO == 0) {
                    if (token.equals(",") == true) {
                        vtrStringtoPut.addElement("BLANK");
                    }
                    else {
                        vtrStringtoPut.addElement(token);
                        addedIO++;
                    }
                    preToken = token;
                }
                else {
                    if (preToken.equals(",") == true) {
                        if (token.equals(",") == true) {
                            vtrStringtoPut.addElement("BLANK");
                        }
                        else {
                            vtrStringtoPut.addElement(token);
                            addedIO++;
                        }
                        preToken = token;
                    }
                    else { // skip the non-delimiter char parameters
                        preToken = token;
                    }
                }
            }
            vtrStringtoPut.addElement("DELIMITER");
        }

        return vtrStringtoPut;
    }

    /**
     * Removes the bracketed CAL block parameters from the pasting string
     */
    public static String removeCalBlockParams(String pastedStr) {
        int BlockCount = 0;
        int IndexLeft = pastedStr.indexOf("[");
        int IndexRight = pastedStr.indexOf("]");
        int IndexLastRight = pastedStr.lastIndexOf("]");

        if (IndexLeft >= 0 && IndexRight >= 0) {
            while (IndexLastRight != IndexRight) {
                pastedStr = pastedStr.substring(0, IndexLeft - 1) + pastedStr.substring(IndexRight + 1);
                IndexLeft = pastedStr.indexOf("[");
                IndexRight = pastedStr.indexOf("]");
                IndexLastRight = pastedStr.lastIndexOf("]");
            }

            String str = pastedStr.substring(0, IndexLeft - 1) + pastedStr.substring(IndexRight + 1);
            int tempIndexLeft = str.indexOf("[");

            // Any remaining '[' past the first character truncates the string just before it,
            // dropping the character that precedes it.
            if (tempIndexLeft > 0) {
                str = str.substring(0, tempIndexLeft - 1);

            }
            return str;
        }
        else {
            return pastedStr;
        }
    }

    protected void setApplicationState(String s, boolean b) {
        PilzStateManager man = PilzStateManager.getSoleInstance();
        IBooleanSubject state = man.getState(s);

        state.setState(b);
    }

    /**
     * 
     * @param ieditorcomponent
     * @param i
     * @see com.dravera.ie.iec.gui.common.pgcomponents.IFocusAndSelectionListener#compositeFocusLost(com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent, int)
     * @see #_selectionHandler
     */
    public void compositeFocusLost(IEditorComponent ieditorcomponent, int i) {
        _selectionHandler.compositeFocusLost(ieditorcomponent, i);
    }

    /**
     * Executes the editor command with the given name
     * 
     * @param command
     * @return false if a delete could not be performed, true otherwise
     */
    public boolean executeAction(String command) {
        boolean handled = true;

        if (command.equals(DefaultEditorKit.copyAction)) {
            handleCopy();
        }
        else if (command.equals(DefaultEditorKit.pasteAction)) {
            handlePaste();
            CodeBlockUtils.writeFreeInstructionsToStatusBar();
        }
        else if (command.equals(DefaultEditorKit.deleteNextCharAction) || command.equals(PGMainFrame.DELETE_COMMAND_NAME)) {
            handled = handleDelete();
            CodeBlockUtils.writeFreeInstructionsToStatusBar();
        }
        else if (command.equals(DefaultEditorKit.cutAction)) {
            // Marks the copy as part of a cut, so that handleCopy does not write the system
            // clipboard. The cut passes the focus type as the clipboard type.
            _bCompoundOperation = true;
            boolean copyResult = handleCopy();

            if (copyResult) {
                boolean deleteResult = handleDelete();

                if (deleteResult && _clipBoard != null) {
                    CodeBlockSystemClipboard.get().copyToClipboard(
                                    new ClipboardContents(_data.getIlText(), _clipBoard.getClipboardData(), _focusType));
                    enablePaste();
                }

                CodeBlockUtils.writeFreeInstructionsToStatusBar();
            }

            _bCompoundOperation = false;
        }
        else if (command.equals("cross-reference")) {
            handleCrossReference();
        }
        else if (command.equals("undo")) {

            //Undo operation
            UndoMgr undoMngr = UndoUtils.getUndoMngr();
            if (undoMngr != null) {
                undoMngr.undo();

                CodeBlockUtils.writeFreeInstructionsToStatusBar();
            }
        }
        else if (command.equals("redo")) {

            //Redo operation
            UndoMgr undoMngr = UndoUtils.getUndoMngr();
            if (undoMngr != null) {
                undoMngr.redo();
                CodeBlockUtils.writeFreeInstructionsToStatusBar();
            }
        }

        return handled;
    }

    /**
     * Takes care of invoking the cross reference operation
     * 
     */
    public boolean handleCrossReference() {

        String selStr = _mainSelMan.getCodeManager().getSelectedTextInFull();
        //Determine if something is being used as the address for cross reference
        if (selStr != null) {
            //Special case for T address
            if (selStr.startsWith("T") && selStr.lastIndexOf(".") >= 0) {
                selStr = selStr.substring(0, selStr.lastIndexOf("."));

            }
            //Verify this is valid
            String address = Application.instance().getProject().CheckAddress(selStr.trim(), (short) 1).getAddress();

            if (address.length() > 0) {
                //Request it to perform cross reference
                CrossReferenceManager.getInstance().performCrossReference(address);
            }
            else {
                //Check if this is a symbol
                String symbolAddress = null;
                symbolAddress = Application.instance().getProject().GetAddressFromSymbol(selStr, (short) 1);
                if (symbolAddress != null && symbolAddress.length() > 0) {
                    CrossReferenceManager.getInstance().performCrossReference(symbolAddress);
                }
                else {
                    CrossReferenceManager.getInstance().performCrossReference();
                }
            }
        }
        else
        {
        	CrossReferenceManager.getInstance().performCrossReference();
        }

        return true;
    }

    /**
     * 
     * If the last element in selection list is a composite frame, makes sure that its next 
     * forward composite which is a CAL IL frame is also added to the selection. If this is a CAL 
     * FB frame, then it would have been taken care of before this operation is called.
     * 
     * Added onto the selection list if the condition is detected to be satisfied
     * 
     * @param poslist List of positions to check and change if necessary
     * 
     * @return True if a change has been made, false otherwise
     */
    public boolean addCalFrameToSelectionIfNecessary(IPositionList poslist) {
        boolean bChanged = false;

        // Uses only the last position. A full selection (type 2) of an FB or LD composite (types 3
        // and 4) pulls in the BlockPanel that follows it, as a full CAL frame selection (type 2).
        IPosition pos = poslist.getPositionAt(poslist.getPositionListSize() - 1);
        if (pos.getCompType() == 4 || pos.getCompType() == 3) {
            if (pos.getSelType() == 2) {
                int iCompIndex = pos.getCompositeIndex() + 1;

                IEditorComponent editcomp = _mainSelMan.getCodeManager().getIEditorComponent(iCompIndex);

                if (editcomp != null && editcomp instanceof BlockPanel) {

                    IXYPosition calFrameExt = new IXYPosition();
                    calFrameExt.setCompType((short) 2);
                    calFrameExt.setSelType((short) 2);
                    calFrameExt.setCompositeIndex((short) iCompIndex);
                    poslist.addPosition(calFrameExt);
                    bChanged = true;
                }
            }
        }
        return bChanged;
    }

    /**
     * 
     * If the last element in selection list is a IL composite, makes sure that its next forward 
     * composite which is the CAL IL frame is also added to the selection (like an extension). 
     * But this has to be done only in the scenario when the corresponding IL frame can be 
     * completely selected
     * 
     * Added onto the selection list if the condition is detected to be satisfied
     * Condition for this: if it has content select on the last line 
     * if it has full content select
     * 
     * @param poslist List of positions to check and change if necessary
     * 
     * @return True if a change has been made, false otherwise
     */
    public boolean addCalToILSelectionIfNecessary(IPositionList poslist) {
        boolean bChanged = false;

        IPosition lastPoint = poslist.getPositionAt(poslist.getPositionListSize() - 1);

        int lCompIndexValidValue = lastPoint.getCompositeIndex();
        if (CodeBlockUtils.getCurrentCodeBlockFrame() == null) {
            return bChanged;
        }
        IEditorComponent comp = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(
                        lCompIndexValidValue);

        boolean addCuz = true;

        IPosition pos = poslist.getPositionAt(poslist.getPositionListSize() - 1);
        // A content selection in an IL area adds the following CAL frame only when it reaches the
        // IL area's last line. A full selection always adds it.
        if (pos.getSelType() == 1
                        && pos.getCompType() == 1) {

            IXYPosition posRect = (IXYPosition) pos;
            // The cast assumes a content selection of component type 1 is always an ILTextArea.
            ILTextArea ilText = (ILTextArea) comp;
            int lastY = (int) posRect.getAdditionalYCoord();
            if (ilText.getLineCount() != lastY + 1) {
                addCuz = false;
            }
        }

        int nextCompIndex = lCompIndexValidValue + 1;
        IEditorComponent nextEditComp = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(nextCompIndex);

        if ((nextEditComp != null && comp.getCompType() == 1 && nextEditComp.getCompType() == 2)
                        && addCuz == true) {

            IXYPosition calFrameExt = new IXYPosition();
            calFrameExt.setCompType((short) 2);
            calFrameExt.setSelType((short) 2);
            calFrameExt.setCompositeIndex((short) nextCompIndex);
            poslist.addPosition(calFrameExt);
            bChanged = true;
        }
        return bChanged;
    }

    /**
     * 
     * calls executeAction() method if there is a selection
     * @return true if something has been deleted
     */
    public boolean handleDelete() {
        boolean hasExecuted = false;

        if (_focusType == 0
                        || _focusType == 1) {

            IPositionList poslist = _mainSelMan.getSelection().getList();

            if (poslist.getPositionListSize() > 0) {

                // Content selection in an FB/LD composite followed by a full selection of the next
                // composite is deleted by the component itself (action 4), not as a composite
                // delete.
                if (doesListContainsFBorLDSelect(poslist) == true && poslist.getPositionListSize() == 2
                                && (poslist.getPositionAt(0).getSelType() == 1)
                                && (poslist.getPositionAt(1).getSelType() == 2)) {
                    short compIndex = poslist.getPositionAt(0).getCompositeIndex();

                    IEditorComponent comp = _mainSelMan.getCodeManager().getIEditorComponent(compIndex);
                    EditorActionEvent deleteCommand = new EditorActionEvent((short) 4);

                    if (comp.executeAction(deleteCommand) == true) {
                        hasExecuted = true;
                    }
                    return hasExecuted;
                }

                //The selection is extended to the CAL IL frame if a composite frame is being selected
                addCalFrameToSelectionIfNecessary(poslist);
                addCalToILSelectionIfNecessary(poslist);

                if (doesListContainsFullCompositeSelect(poslist)) {
                    // Undo data must be stored while the composites still exist.
                    storeDeleteUndoRedoData(poslist);

                    _deleteCommand.deleteSelection(poslist, true);

                    _mainSelMan.getCodeManager().updateSegments();
                    //Validate the CodeBlock after change
                    _mainSelMan.getCodeManager().validateStructuralChange();

                    //For FBD/LD; change focus to current editor component
                    int counterIndex = poslist.getPositionAt(0).getCompositeIndex();

                    IEditorComponent comp = _mainSelMan.getCodeManager().getIEditorComponent(counterIndex);

                    if (comp != null) {
                        positionCaretIfRequired(poslist);
                        // Focus is moved later on the event queue. After a delete the composite at
                        // the start index is used, or the one before it when the start index no
                        // longer exists.
                        SwingUtilities.invokeLater(new LastFocuser(comp));
                    }
                    //Otherwise change focus to the previous composite if available
                    else {
                        comp = _mainSelMan.getCodeManager().getIEditorComponent(counterIndex - 1);

                        if (comp != null) {
                            SwingUtilities.invokeLater(new LastFocuser(comp));
                        }
                    }

                    hasExecuted = true;
                }
                else {
                    IEditorComponent comp = _mainSelMan.getCurrentFocusedComponent();
                    EditorActionEvent deleteEv = new EditorActionEvent((short) 4);

                    if (comp.executeAction(deleteEv)) {
                        hasExecuted = true;
                    }
                }
            }
        }
        else {
            /*Text Component*/
            if (_commonTextField != null) {
                // A text field uses the standard Swing delete action; the delete then always
                // counts as done.
                Action textAction = _commonTextField.getActionMap().get(DefaultEditorKit.deleteNextCharAction);
                textAction.actionPerformed(new ActionEvent(_commonTextField, 0, DefaultEditorKit.deleteNextCharAction));
                hasExecuted = true;
            }
        }
        _mainSelMan.getCodeManager().getPanel().repaint();
        return hasExecuted;
    }

    /**
     * Places the caret at the start of the deleted selection if the selection went from IL 
     * content into a CAL composite
     * @param poslist
     */
    public void positionCaretIfRequired(IPositionList poslist) {
        boolean iscontent = false;
        if (poslist.getPositionAt(0).getCompType() == 1
                        && poslist.getPositionAt(0).getSelType() == 1) {
            // Only when an IL content selection (first position) reached into a CAL composite is
            // the caret put back at the start of the deleted range, as an empty selection.
            for (int pos = 1; pos < poslist.getPositionListSize() && iscontent == false; pos++) {
                if (poslist.getPositionAt(pos).getCompType() == 2) {
                    iscontent = true;
                }
            }
            if (iscontent == true) {
                IPosition listPos = poslist.getPositionAt(0);
                if (listPos instanceof IXYPosition) {
                    IXYPosition pointPos = (IXYPosition) listPos;
                    int _startXPosition = (int) pointPos.getXCoord();
                    int _startYPosition = (int) pointPos.getYCoord();

                    short compositeIndex = pointPos.getCompositeIndex();
                    ILTextArea ilarea = (ILTextArea) CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(
                                    compositeIndex);

                    ilarea.select(new ModelCoord(_startXPosition, _startYPosition, ilarea.getDocument()), new ModelCoord(
                                    _startXPosition, _startYPosition, ilarea.getDocument()));
                }
            }
        }

    }

    /**
     * 
     * focus gets validated and if valid the selection is copied to the clipboard
     * @return true if something has been copied
     */
    public boolean handleCopy() {
        boolean hasCopied = false;
        _clipBoard = null;

        if (_commonTextField != null) {
            Action act = _commonTextField.getActionMap().get(DefaultEditorKit.copyAction);
            act.actionPerformed(null);
            enablePaste();

            hasCopied = true;
        }

        else {
            ICodeBlock codeblock = _mainSelMan.getCodeManager().getCodeBlock();
            _data = null;
            _data = _mainSelMan.getSelection();
            if (_data == null) {
                return false;
            }
            IPositionList poslist = _data.getList();

            if (poslist.getPositionListSize() > 0) {
                addCalToILSelectionIfNecessary(poslist);
                _clipBoard = codeblock.Copy(poslist);
                codeblock.DeleteClipboardData();

                // An 8-byte result with zero in its last four bytes means nothing was copied. The
                // clipboard is then left unchanged, and false is returned.
                if (!isEmpty(_clipBoard.getClipboardData())) {
                    hasCopied = true;
                    // During a cut the system clipboard is written only after the delete succeeds,
                    // in executeAction. Otherwise a failed delete would leave the clipboard
                    // changed.
                    if (_bCompoundOperation == false) {
                        // Type 0 marks a copy containing at least one full composite; type 1 marks
                        // content only.
                        int type = 1;
                        if (doesListContainsFullCompositeSelect(poslist)) {
                            type = 0;
                        }
                        CodeBlockSystemClipboard.get().copyToClipboard(
                                        new ClipboardContents(_data.getIlText(), _clipBoard.getClipboardData(), type));

                        enablePaste();
                    }

                }

                //Nothing has been copied
                else {
                    _clipBoard = null;
                }
            }
        }
        return hasCopied;
    }

    /**
     * Checks if the clipboard data is empty: 8 bytes with the last four being zero
     * @param clipboardData
     * @return
     */
    private boolean isEmpty(byte[] clipboardData) {
        // Only an 8-byte buffer can count as empty. A buffer of any other length, even all zero,
        // is treated as holding data.
        boolean empty = false;

        if (clipboardData.length == 8) {
            //check the last four bytes are all zero
            if ((clipboardData[4] == 0x0)
                            && (clipboardData[5] == 0x0)
                            && (clipboardData[6] == 0x0)
                            && (clipboardData[7] == 0x0)) {
                empty = true;
            }
        }
        return empty;
    }

    /**
     * 
     * utility method checks the presence of FB or LD in the IPositionList
     * @param poslist
     * @return 
     */
    private boolean doesListContainsFBorLDSelect(IPositionList poslist) {
        for (int counter = 0; counter < poslist.getPositionListSize(); counter++) {
            IPosition pos = poslist.getPositionAt(counter);

            if (pos.getCompType() == 4
                            || pos.getCompType() == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * 
     * utility method that checks the presense of any full composite selection
     * @param poslist
     * @return 
     */
    private boolean doesListContainsFullCompositeSelect(IPositionList poslist) {
        for (int counter = 0; counter < poslist.getPositionListSize(); counter++) {
            if (poslist.getPositionAt(counter).getSelType() == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Method to maintain the state of _focusType
     * 
     * @param focus value of the focused composite type
     */
    private void setFocusedType(int focus) {
        _focusType = focus;
    }

    /**
     * 
     * Utility method that calls the middle tier but before it does, it checks if there are any 
     * selections and deletes them
     * 
     * @param paramProgLanguage
     * @param codeBlkIntf
     * @param posList
     */
    private void pasteList(short paramProgLanguage, ICodeBlock codeBlkIntf, IPositionList posList) {
        IPosition posecResult = null;
        ClipboardContents content = CodeBlockSystemClipboard.get().getClipBoardContents();
        IClipboard iClipobardLst = null;

        //ILText should be deleted, or removed either depending on
        //selection. They should be undoable.
        //Carefully tracking deletion and paste here is important.
        IPosition currentSelPosition = posList.getPositionAt(0);
        if (content == null) {
            return;
        }
        /*
         * If the paste position is before column 8 on a line containing the IL 'UNCONDITIONAL CALL',
         * move the paste position to the end of the previous line
         */

        if (paramProgLanguage == 1) {
            IPosition curPastePosition = posList.getPositionAt(posList.getPositionListSize() - 1);

            if (((IXYPosition) curPastePosition).getAdditionalXCoord() < 8) {
                short compInd = posList.getPositionAt(posList.getPositionListSize() - 1).getCompositeIndex();
                if (CodeBlockUtils.getCurrentCodeBlockFrame() != null) {

                    IEditorComponent editcomp = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(compInd);

                    if (editcomp instanceof ILTextArea) {
                        ILTextArea ilarea = (ILTextArea) editcomp;
                        // Holds the line index (the additional Y coordinate) of the paste
                        // position.
                        int iAdditionalXCoord = (int) (((IXYPosition) curPastePosition).getAdditionalYCoord());
                        int iNewAdditionalLineIndex = iAdditionalXCoord - 1;

                        String strLineText = ilarea.getLineText(iAdditionalXCoord);

                        if (iNewAdditionalLineIndex >= 0 && (strLineText.toUpperCase()).indexOf(PilzResourceManager.instance().getResourceString(
                                        "CMD_ACTION_PROGRAM_ELEMENTS_SHORTNAME_ILUNCONDITIONALCALL")) != -1) {

                            ((IXYPosition) (posList.getPositionAt(posList.getPositionListSize() - 1))).setAdditionalYCoord(iNewAdditionalLineIndex);
                            ((IXYPosition) (posList.getPositionAt(posList.getPositionListSize() - 1))).setAdditionalXCoord(ilarea.getLineLen(iNewAdditionalLineIndex) + 1);
                        }
                    }
                }

            }

        }

        //Store the undo information before the paste
        UndoPaste upaspre = storePasteUndoDataBeforeOp(posList);

        //Delete current selection in consideration
        //if possible and also add the objects to undo/redo list
        deleteILContentsIfSelected(posList);

        iClipobardLst = new IClipboard();
        iClipobardLst.setClipboardData(content.getData());
        iClipobardLst.setClipboardDataSize(((content.getData()).length));

        // Compound editing stays on until the middle tier reports a result. It is switched off
        // only when Paste returned a position.
        _mainSelMan.getCodeManager().setCompoundEditing(true);
        _mainSelMan.getCodeManager().clearLastTextAreaCreated();

        posecResult = codeBlkIntf.Paste(paramProgLanguage, currentSelPosition, iClipobardLst);

        //Take a check on the ILTextArea lines, if required, correct the text
        ILTextArea lastComp = _mainSelMan.getCodeManager().getLastTextAreaCreated();
        boolean reformatLine = false;
        // A newly created IL area with a single line has that line reformatted.
        if (lastComp != null && lastComp.getLineCount() == 1) {
            reformatLine = true;
            if (reformatLine == true) {
                lastComp.reformatLastLine();
            }
        }

        // Check point
        if (posecResult != null) {
            _mainSelMan.getCodeManager().setCompoundEditing(false);
            // Refresh all the components that contain IL fragments so that they are updated
            IEditorComponent pasteComponent = _mainSelMan.getCodeManager().getIEditorComponent(
                            posecResult.getCompositeIndex());

            if (pasteComponent != null) {
                pasteComponent.updateAfterPaste();

                //Update data to middle tier if necessary
                UndoMgr undoMngr = UndoUtils.getUndoMngr();

                if (undoMngr != null && pasteComponent instanceof ILTextArea) {
                    // Each line is written back to the model with transactions blocked, so that
                    // only the "Paste" edit is recorded.
                    for (int linesUpd = 0; linesUpd < ((ILTextArea) pasteComponent).getLineCount(); linesUpd++) {
                        undoMngr.blockNewTransactions();
                        ((ILTextArea) pasteComponent).updateLineInModel(linesUpd);
                        undoMngr.unblockNewTransactions();
                    }
                }
            }

            // Update components
            IEditorComponent baseComponent = _mainSelMan.getCodeManager().getIEditorComponent(
                            currentSelPosition.getCompositeIndex());
            // The composite at the original position is refreshed too, unless it is the one that
            // received the paste.
            if (baseComponent != null && baseComponent != pasteComponent) {
                baseComponent.updateAfterPaste();
            }

            _mainSelMan.getCodeManager().updateSegments();
            //Validate changes after paste
            _mainSelMan.getCodeManager().validateStructuralChange();

            if (isMiddleTierHandlingSelection(posecResult) == false) {

                selectPositionAfterPaste(posecResult, paramProgLanguage);
            }
            else { // Middle tier handled selection
                if (posecResult.getCompType() == 1) {
                    _mainSelMan.clearSelection();
                    // Delete operation can change the index if for any reason the ILTextArea had no content
                    // left; in which case the focus is forwarded to the next available IL content 
                    // component at the same index as previous
                    ILTextArea area = UndoUtils.selectILFromPosition(posecResult, null);

                    if (area != null) {
                        area.requestFocusInWindow();
                    }
                }
                else {
                    _mainSelMan.selectPosition(posecResult);
                }

            }

            //Add Undo Paste object
            upaspre.setNoCompositesAfterOp(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeBlock().getNumberOfComposites());
            UndoMgr undoMngr = UndoUtils.getUndoMngr();
            if (undoMngr != null) {
                undoMngr.addAtomicEdit("Paste", upaspre);
            }

        }

    }

    /**
     * selects which component to focus on 
     * @param currentSelPosition
     * @param paramProgLanguage
     */
    private void selectPositionAfterPaste(IPosition currentSelPosition, short paramProgLanguage) {
        //If middle tier doesn't handle the selection afterwards, then it is assumed
        //that the paste was taken from clipboard. If the ld is split up in between, 
        //this code needs a refactoring
        //Also, it is assumed that the paste was for a complete composite, in which case,
        //if paste is for a FB/LD it will appear at compositeIndex + 1 and if it is for
        //IL it will appear at the compositeIndex value itself

        int index = currentSelPosition.getCompositeIndex();
        // Per the rule above: an FB/LD paste appears after a CAL frame position (type 2), and
        // language 2 shifts one further. If nothing exists at the computed index, the composite
        // before it is focused.
        if (currentSelPosition.getCompType() == 2) {
            index++;
        }
        _mainSelMan.clearSelection();
        if (paramProgLanguage == 2) {
            index++;
        }

        IEditorComponent comp = _mainSelMan.getCodeManager().getIEditorComponent(index);

        if (comp == null) {
            comp = _mainSelMan.getCodeManager().getIEditorComponent(index - 1);
        }
        comp.focusFirstElement(true);
    }

    /**
     * 
     * @param posecResult
     * @return true if the middle tier handles the selection after the paste
     */
    private boolean isMiddleTierHandlingSelection(IPosition posecResult) {
        //In case of the paste being done for an il frame, the middle tier handles selection changes
        if (posecResult.getCompType() == 1) {
            return true;
        }
        if (((posecResult.getCompType() == 4) || (posecResult.getCompType() == 3))
                        && (posecResult.getSelType() == 1)) {
            return true;
        }

        return false;
    }

    /**
     * enable paste contents if the clipboard has valid a object stored
     */
    private void enablePaste() {

        PilzStateManager man = PilzStateManager.getSoleInstance();
        IBooleanSubject isPasteEnabledState = man.getState("PASTE_ENABLED");

        if (!isPasteEnabledState.getState()) {
            isPasteEnabledState.setState(true);
        }
    }

    /**
     * @param poslist
     */
    public void removeComposite(IPositionList poslist) {

        _mainSelMan.clearSelection();
        _mainSelMan.getCodeManager().setCompoundEditing(true);
        IPosition initialPosition = poslist.getPositionAt(0);
        IPosition finalPosition = poslist.getPositionAt(poslist.getPositionListSize() - 1);

        // FB/LD containers in the range (both ends included) are marked invalid before the model
        // delete, and compound editing wraps the delete. The UI then acts on the whole removal as
        // one change.
        _deleteCommand.markCompositesAsPendingDeletion(initialPosition.getCompositeIndex(), finalPosition.getCompositeIndex());
        _mainSelMan.getCodeManager().getCodeBlock().Delete(poslist);
        //End compound editing after this
        _mainSelMan.getCodeManager().setCompoundEditing(false);
        _mainSelMan.getCodeManager().updateSegments();
    }

    /**
     * Deletes the selection if it contains a full composite selection
     * 
     * @param poslist
     * @return false if there was no full composite selection to delete
     */

    public boolean removeFullComposite(IPositionList poslist) {
        boolean finished = true;

        if (poslist.getPositionListSize() > 0) {

            // Returns true when the list is empty. It also returns true when a full composite was
            // deleted, and false only when there was none to delete.
            addCalFrameToSelectionIfNecessary(poslist);

            if (doesListContainsFullCompositeSelect(poslist)) {
                _deleteCommand.deleteSelection(poslist, true);
            }
            else {
                finished = false;
            }
        }
        _mainSelMan.getCodeManager().getPanel().repaint();
        return finished;
    }

    /**
     * @param poslist
     */
    public void deleteILContentsIfSelected(IPositionList poslist) {
        //Check that there is no FB or LD in the list
        //Check that the first object is an ILText Area object in the list
        //Check that it has selection
        //Handle undo/redo scheme separately
        if (!doesListContainsFBorLDSelect(poslist)) {
            IPosition startPos = poslist.getPositionAt(0);
            IEditorComponent startComp = _mainSelMan.getCodeManager().getIEditorComponent(startPos.getCompositeIndex());
            if (startComp instanceof ILTextArea) {
                if (startComp.getSelMan().isSelected()) {
                    addCalToILSelectionIfNecessary(poslist);
                    _deleteCommand.deleteSelection(poslist, false);
                }
            }
        }
    }

    /**
     * 
     * @param paramProgLanguage
     * @param posList
     * @param restoreClipboard
     */
    public IPosition restoreComposite(short paramProgLanguage, IPositionList posList, IClipboard restoreClipboard) {
        IPosition posecResult = null;
        if (posList.getPositionListSize() > 0) {
            IPosition position = posList.getPositionAt(0);
            _mainSelMan.getCodeManager().setCompoundEditing(true);
            _mainSelMan.getCodeManager().clearLastTextAreaCreated();
            posecResult = _mainSelMan.getCodeManager().getCodeBlock().Paste(
                            paramProgLanguage,
                            position,
                            restoreClipboard);
            if (posecResult != null) {
                // Used by undo/redo to put composites back. Compound editing ends only when the
                // paste returns a position.
                _mainSelMan.getCodeManager().setCompoundEditing(false);
                IEditorComponent pasteComponent = _mainSelMan.getCodeManager().getIEditorComponent(
                                posecResult.getCompositeIndex());
                if (pasteComponent != null) {
                    pasteComponent.updateAfterPaste();
                }

                _mainSelMan.getCodeManager().updateSegments();
                _mainSelMan.clearSelection();

            }
        }
        return posecResult;
    }

    /*
     * Store data required for delete from selection.
     */
    private void storeDeleteUndoRedoData(IPositionList poslist) {

        //Check for partial conditions here and then add the appropriate position to the list
        short partialCompoCounter = UndoUtils.checkPartial(poslist);
        IPositionList localplist = poslist;

        // Partly selected composites are widened to full ones, so the undo data can restore them
        // whole.
        if (partialCompoCounter > 0) {
            localplist = changePartialsToFull(poslist);
        }

        //Handle this in Delete Composite and add to list
        ArrayList composMemberList = UndoUtils.createClipboardFromComps(localplist);
        // Line count of the IL composite before the selection, used to restore it to its size
        // before the delete.
        int ilsizeaftercompositerestore = UndoUtils.getILCompositeLineCount(poslist.getPositionAt(0).getCompositeIndex() - 1);
        IPositionList stdSelection = UndoUtils.getFirstInsertionPoint(localplist);
        Point clipViewPoint = UndoUtils.getTopLeftOfViewPort();

        UndoCompositeDelete uctf = new UndoCompositeDelete(poslist, localplist, composMemberList, stdSelection, ilsizeaftercompositerestore, partialCompoCounter, clipViewPoint);

        UndoMgr undoMngr = UndoUtils.getUndoMngr();
        if (undoMngr != null) {
            undoMngr.addAtomicEdit("Delete Composite", uctf);
        }
    }

    /**
     * changes the partical composites encountered in selection to full
     * @param poslist
     * @return 
     */
    public IPositionList changePartialsToFull(IPositionList poslist) {

        IPositionList newList = UndoUtils.replicateCompositeSelectionInList(poslist);
        IPosition lastPos = poslist.getPositionAt(poslist.getPositionListSize() - 1);

        // A trailing CAL frame also takes in the IL area after it, when one exists.
        if (lastPos.getCompType() == 2) {
            short ilcompo = lastPos.getCompositeIndex();
            IEditorComponent ilText = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(ilcompo + 1);

            if (ilText != null && ilText.getCompType() == 1) {
                newList.addPosition(UndoUtils.replicateCompositeSelection(ilText));
            }
        }

        return newList;

    }

    /**
     * This method captures the data required for performing an Undo operation here considering it as a delete.
     *
     * @param posList List of components participating in paste operation
     */

    private UndoPaste storePasteUndoDataBeforeOp(IPositionList posList) {

        IPositionList copyPosList = new IPositionList();
        // Only the first position of the selection is used as the paste anchor.
        copyPosList.addPosition(posList.getPositionAt(0));

        short iCompositeIndex = copyPosList.getPositionAt(0).getCompositeIndex();

        IPositionList prevIlCompList = new IPositionList();

        int iLineCount = 0;

        //Section to store il data prior to performing a paste operation
        IClipboard iClipBoard = new IClipboard();

        iLineCount = storePreviousIlCompForPaste(iCompositeIndex, copyPosList, prevIlCompList, iClipBoard);

        //Capture the composites affected by the paste for undo/redo
        CodeBlockManager codeMgr = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager();
        IEditorComponent startCompos = codeMgr.getIEditorComponent(iCompositeIndex);

        // Composites that a paste may create appear after the CAL frame that follows the anchor,
        // so index + 2 is inspected.
        int iAfterCompositeIndex = iCompositeIndex + 2;

        IEditorComponent afterCompos = codeMgr.getIEditorComponent(iAfterCompositeIndex);

        IPositionList selectedPoslist = new IPositionList(); //positions selected
        IClipboard _clipBoard = new IClipboard(); //copied data

        // This is neccessary only for pasting an IL or CAL IL
        selectedPoslist = UndoUtils.replicateCompositeSelectionInList(copyPosList);

        addCalToILSelectionIfNecessary(selectedPoslist);

        // The paste may create IL or CAL IL frames beyond the start index; these are captured as well
        if (selectedPoslist.getPositionAt(selectedPoslist.getPositionListSize() - 1).getCompType() == 2
                        && afterCompos != null
                        && afterCompos.getCompType() == 1) {
            UndoUtils.addILandCALILCompositesFromIndex(iAfterCompositeIndex, selectedPoslist);
        }

        //Copy selection data to clipbaord
        IClipboard iAfterClipboard = UndoUtils.copyReplicatedCompositeSelection(selectedPoslist);

        int iNoCompositeAfterOp = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeBlock().getNumberOfComposites();

        //Store clipboard conents as well. 
        IClipboard iClipboardBeforeOp = new IClipboard(); //paste
        //Store IL content copy
        String strILContnetDuringCopy = null;
        //Get clipboard.
        strILContnetDuringCopy = storeILTextOrPlainTextForPaste(iClipboardBeforeOp);

        // Stores the IL line text from the full selection list, not only the anchor.
        String ilLineTxtBeforeOp = UndoUtils.getILLineTextFromSelList(posList);

        // Store the view portial area if not displayed fully in viewport. 
        Point clipViewPoint = UndoUtils.getTopLeftOfViewPort();

        UndoPaste undoPasteOP = new UndoPaste(posList, selectedPoslist, iClipboardBeforeOp, iAfterClipboard, iClipBoard, iLineCount, iNoCompositeAfterOp, strILContnetDuringCopy, ilLineTxtBeforeOp, clipViewPoint);

        setLDSelectionInfo(copyPosList, undoPasteOP);

        return undoPasteOP;
    }

    /*
     *  method to store ILText or PlainText or CAL-IL data
     *  */
    private String storeILTextOrPlainTextForPaste(IClipboard iClipboardBeforeOp) {
        String strILContnetDuringCopy = null;
        ClipboardContents clipBoardext = CodeBlockSystemClipboard.get().getClipBoardContents();
        if (clipBoardext != null) {
            if (clipBoardext.getData() != null) {
                iClipboardBeforeOp.setClipboardData(clipBoardext.getData());
                iClipboardBeforeOp.setClipboardDataSize(((clipBoardext.getData()).length));
            }
            else if (clipBoardext.getType() == 2) {
                strILContnetDuringCopy = clipBoardext.getILText();
            }
        }
        return strILContnetDuringCopy;
    }

    /*
     *  method to store IL Composite data
     *  */
    private int storePreviousIlCompForPaste(int iCompositeIndex, IPositionList copyPosList, IPositionList prevIlCompList, IClipboard iClipBoard) {
        int iLineCount = 0;
        //Store the previous IL composite, in case the paste operation adds content to it, original content has to be captured
        IEditorComponent previLcompos = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(iCompositeIndex - 1);
        if (copyPosList.getPositionAt(0).getCompType() == 1) {
            iLineCount = UndoUtils.getILCompositeLineCount(iCompositeIndex);
        }
        else {
            iLineCount = UndoUtils.getILCompositeLineCount(iCompositeIndex - 1);
        }
        if (previLcompos != null
                        && previLcompos.getCompType() == 1
                        && (previLcompos instanceof ILTextArea)) {
            prevIlCompList.addPosition(UndoUtils.replicateCompositeSelection(previLcompos));
            IClipboard copiedPrevIl = UndoUtils.copyReplicatedCompositeSelection(prevIlCompList);
            iClipBoard.setClipboardData(copiedPrevIl.getClipboardData());
            iClipBoard.setClipboardDataSize(copiedPrevIl.getClipboardData().length);
        }
        return iLineCount;
    }

    private void setLDSelectionInfo(IPositionList copyPosList, UndoPaste undoPasteOP) {
        IPosition startPos = copyPosList.getPositionAt(0);
        short posCompType = startPos.getCompType();
        short posSelType = startPos.getSelType();
        short iCompositeIndex = startPos.getCompositeIndex();
        // For a single content selection in an LD composite (type 3), the selection rectangle and
        // the current element bounds are saved. Undo can then restore them.
        if (copyPosList.getPositionListSize() == 1
                        && posSelType == 1
                        && posCompType == 3) {
            IEditorComponent comp = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(
                            iCompositeIndex);
            CompositeSelectionManager selMgr = (CompositeSelectionManager) comp.getSelMan();
            IRectangle lastSelRect = selMgr.getSelectionRect();
            CompositeElement currentElem = selMgr.getCurrentElement();
            Rectangle rect = null;
            if (currentElem != null) {
                rect = currentElem.getBounds();
            }
            undoPasteOP.setLDSelectionData(lastSelRect, rect);
        }
    }

    /**
     * Handler for focus and selection events associated with the text component
     * 
     */
    private class SelectionHandler implements IFocusAndSelectionListener {
        /**
         * 
         * @param hasSelection
         */
        public void selectionChanged(boolean hasSelection) {

            PilzStateManager man = PilzStateManager.getSoleInstance();
            IBooleanSubject textHighlighedState = man.getState("TEXT_HIGHLIGHTED");

            // The state is set only when it changes, so that no needless notifications go out.
            if (textHighlighedState.getState() != hasSelection) {
                textHighlighedState.setState(hasSelection);
            }
        }

        /**
         * 
         * @param focusevent
         * @param textfield
         */
        public void focusGained(FocusEvent focusevent, JTextComponent textfield) {
            // A focused text field takes over copy, paste and delete from the composites (focus
            // type 2).
            _commonTextField = textfield;
            _focusedComponent = null;
            setFocusedType(2);
            setApplicationState("TEXT_FOCUSED", true);
        }

        /**
         * 
         * @param focusevent
         * @param textfield
         */
        public void focusLost(FocusEvent focusevent, JTextComponent textfield) {
            // A temporary focus loss, such as to a menu, keeps TEXT_FOCUSED set, so the text
            // actions stay enabled while the menu is used.
            if (focusevent.isTemporary() == false) {
                setFocusedType(3);
                setApplicationState("TEXT_FOCUSED", false);
                _commonTextField = null;
            }
        }

        /**
         * 
         * @param ieditorcomponent
         * @param focustype
         */
        public void compositeFocusGained(IEditorComponent ieditorcomponent, int focustype) {
            _focusedComponent = ieditorcomponent;
            setFocusedType(focustype);
        }

        /**
         * 
         * @param ieditorcomponent
         * @param focustype
         */
        public void compositeFocusLost(IEditorComponent ieditorcomponent, int focustype) {
            _focusedComponent = null;
            setFocusedType(3);
        }
    }

    /**
     * Moves the focus to the first language primitive of a component; run later on the event 
     * queue since it cannot be done directly in the delete method
     *
     */
    private class LastFocuser implements Runnable {
        private IEditorComponent _comp;

        public LastFocuser(IEditorComponent comp) {
            _comp = comp;
        }

        public void run() {
            // Runs on the event queue after the delete has finished rebuilding the composites.
            _comp.focusFirstLanguagePrimitive();
        }
    }

    /**
     * Utility class that does the operation of deleting a position
     * and changes back the focus to the previous contexts
     *
     */
    public class DeleteCommand {
        private IXYPosition _currentPosition = new IXYPosition();
        private int _currentFramePos;

        private boolean _bFramePos = false;

        private JComponent _currentComp;

        public void deleteCurrentSelection() {
            SelectionData sData = _mainSelMan.getSelection();
            if (sData != null) {
                IPositionList poslist = sData.getList();
                if (poslist.getPositionListSize() > 0) {
                    deleteSelection(poslist, false);
                }
            }
        }

        void selectCurrentPosition() {
            if (_bFramePos) {
                IEditorComponent comp = _mainSelMan.getCodeManager().getIEditorComponent(_currentFramePos);
                comp.getJComponent().requestFocusInWindow();
                comp.focusFirstLanguagePrimitive();
            }
            else {
                _mainSelMan.selectPosition(_currentPosition);
            }
        }

        public IXYPosition getCurrentPosition() {
            return _currentPosition;
        }

        /**
         * A full selection of the last composite, when that is an IL area, is turned into a full
         * content selection before deleting.
         */
        public void changeLastILFrameToContentSelect(IPositionList poslist) {
            int iMaxComps = _mainSelMan.getCodeManager().getNumIEditorComponents() - 1;
            IPosition lastPos = poslist.getPositionAt(poslist.getPositionListSize() - 1);
            IEditorComponent comp = _mainSelMan.getCodeManager().getIEditorComponent(lastPos.getCompositeIndex());

            if (lastPos.getCompositeIndex() == iMaxComps) {
                if (comp instanceof ILTextArea) {
                    if (lastPos.getSelType() == 2) {
                        ((ILSelectionManager) ((ILTextArea) comp).getSelMan()).setFullContentSelectionPosition((IXYPosition) lastPos);
                    }
                }
            }
        }

        /**
         * Marks the FB or LD composites in the given range as invalid
         * @param lLeftCompositeIndex
         * @param lRightCompositeIndex
         */
        private void markCompositesAsPendingDeletion(int lLeftCompositeIndex, int lRightCompositeIndex) {
            for (int lCount = lLeftCompositeIndex; lCount <= lRightCompositeIndex; lCount++) {
                IEditorComponent component = _mainSelMan.getCodeManager().getIEditorComponent(lCount);
                boolean bFBorLD = false;
                if (component instanceof EditorComposite) {
                    bFBorLD = true;
                }

                if (bFBorLD) {
                    EditorComposite comp = (EditorComposite) component;

                    comp.getContainer().setValid(false);
                }
            }
        }

        /**
         * 
         * @param poslist
         * @param refresh
         */
        public void deleteSelection(IPositionList poslist, boolean refresh) {
            changeLastILFrameToContentSelect(poslist);
            boolean fbOrLDBlocks = doesListContainsFBorLDSelect(poslist);

            IPosition pos = poslist.getPositionAt(0);
            // After a delete, focus goes to the composite before the deleted range, or to
            // composite 0.
            _currentFramePos = poslist.getPositionAt(0).getCompositeIndex() - 1;

            if (_currentFramePos < 0) {
                _currentFramePos = 0;
            }

            //Remove it from the composites list only from the UI of the editor
            removeComposite(poslist);

            // Apart from FB/LD selections, a deletion whose start index no longer holds an IL area
            // is also treated as a frame deletion. Focus then goes to a composite instead of a
            // caret position.
            if (fbOrLDBlocks == false) {
                IEditorComponent comp = _mainSelMan.getCodeManager().getIEditorComponent(pos.getCompositeIndex());

                if (comp != null && comp instanceof ILTextArea) {
                    fbOrLDBlocks = false;
                }
                else {
                    fbOrLDBlocks = true;
                }
            }

            if (fbOrLDBlocks == true) {
                _bFramePos = true;
            }
            else {
                _bFramePos = false;
                // Get current position from start position of delete operation
                IXYPosition posData = (IXYPosition) pos;
                // The caret position is collapsed to the start of the deleted range (selection
                // type 1).
                _currentPosition.setXCoord(posData.getXCoord());
                _currentPosition.setYCoord(posData.getYCoord());
                _currentPosition.setAdditionalXCoord(posData.getXCoord());
                _currentPosition.setAdditionalYCoord(posData.getYCoord());
                _currentPosition.setSelType((short) 1);
                _currentPosition.setCompositeIndex(posData.getCompositeIndex());
                _currentPosition.setCompType(posData.getCompType());
                _currentComp = _mainSelMan.getCodeManager().getIEditorComponent(pos.getCompositeIndex()).getJComponent();
            }

            if (refresh == true) {
                //Validate the CodeBlock after change
                _mainSelMan.getCodeManager().validateStructuralChange();

                _mainSelMan.getCodeManager().updateSegments();
            }
        }
    }
}

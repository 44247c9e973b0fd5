package com.dravera.ie.iec.gui.editor.codeblock;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import org.apache.log4j.Logger;

/*******************************************************************************
 * <p>
 * This class is used in order to handle data traded with the system clipboard.
 * When copying data to the clipboard it prepares the data as an TransferableCode
 * and pushes that to the clipboard. It also listen to events concerning whether
 * it is the owner of the clipboard.
 * </p>
 */

public class CodeBlockSystemClipboard implements ClipboardOwner{

    /**
     * A reference to the only instance of the class via which everything is done
     */
    static private CodeBlockSystemClipboard _soleInstance = null;

    /**
     * A reference to the system clipboard
     */
    private Clipboard _systemClipboard;

    //Getting a logger
    private Logger logger= PilzLog4j.getLogger(CodeBlockSystemClipboard.class);

    /**
     * Creates the only instance of the class CodeBlockSystemClipboard
     */
    private CodeBlockSystemClipboard() {
        // The system clipboard is taken once, when the sole instance is created.
        this._systemClipboard = Toolkit.getDefaultToolkit()
                .getSystemClipboard();
    }

    /**
     * Method used in order to retrieve the only instance of the class
     *
     * @return _soleInstance
     */
    public static CodeBlockSystemClipboard get() {
        // Lazy creation without synchronization: concurrent first calls can create more than one
        // instance.
        if (_soleInstance == null)
            _soleInstance = new CodeBlockSystemClipboard();
        return _soleInstance;
    }

    /**
     * Call this method in order to check the clipboard state/contents
     *
     */
    public void checkClipboardContents() {
        // Post a message depending o the contents
        ClipboardContents cp = this.getClipBoardContents();

        // grab the statemanager to see if we need to change
        IBooleanSubject clipboardAvailable = PilzStateManager.getSoleInstance()
                .getState("PASTE_ENABLED");

        // PASTE_ENABLED is set only when its value changes, so listeners are not notified with the
        // same value again.
        if (cp != null) {
            if (!clipboardAvailable.getState()) {
                clipboardAvailable.setState(true);
            }
        } else if (clipboardAvailable.getState()) {
            clipboardAvailable.setState(false);
        }
    }

    /**
     * Puts the data contained in a ClipboardContents object on the the system
     * clipboard
     *
     * @param clipboardContents
     */

    public void copyToClipboard(ClipboardContents clipboardContents) {

        TransferableCode transferableCode = new TransferableCode(
                clipboardContents);

        // Passing this as owner means lostOwnership is called when other content replaces ours.
        this._systemClipboard.setContents(transferableCode, this);
    }

    /**
     * Retrieves the contents of the clipboard
     *
     * @return ClipBoardContents
     */
    public ClipboardContents getClipBoardContents() {

        ClipboardContents contents = null;
        // The requestor argument is null; it is not needed to read the contents.
        Transferable transferable = _systemClipboard.getContents(null);

        if (transferable == null) {
            logger.debug("The contents of the system clipboard are empty");
            return null;
        }

        // if transferable code is found
        if (transferable.isDataFlavorSupported(TransferableCode.TAGFLAVOR)) {
            // The TAGFLAVOR indicates that it is a special gui code
            // clipboard data
            try {
                ClipboardContents clipboardContents = (ClipboardContents) transferable
                        .getTransferData(TransferableCode.TAGFLAVOR);
                return clipboardContents;
            } catch (Exception e) {
                // A failure to read the data is treated like an empty clipboard, so
                // checkClipboardContents turns paste off.
                e.printStackTrace();
                return null;
            }

        } else
        // if we were not deliberately trying to paste a FB then we'll assume it
        // is just code.
        // If the transferable has data in string flavor then proceed
            if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                try {
                    String st = (String) transferable
                            .getTransferData(DataFlavor.stringFlavor);
                    contents = new ClipboardContents(st);
                    return contents;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                // Unsupported data yields null; the flavors offered are only logged for diagnosis.
                StringBuilder sb = new StringBuilder("DataFlavors : [");
                DataFlavor[] flavors = transferable.getTransferDataFlavors();
                for (DataFlavor f : flavors) {
                    sb.append(f.getHumanPresentableName());
                }
                sb.append("]");
                logger.debug("Unknown DataFlavour,  " + sb.toString());
                return null;
            }
    }

    /**
     * Called whenever another object has moved ownership of the clipboard from
     * this object.
     *
     * @see java.awt.datatransfer.ClipboardOwner#lostOwnership(Clipboard
     *      clipboard, Transferable contents)
     */
    @Override
    public void lostOwnership(Clipboard clipboard, Transferable data) {

        // When any event occurs we must perform a check on the contents
        this.checkClipboardContents();

        // System.out.println needed for the debugging here
        System.out.print("<CodeBlockSystemClipboard.java> : <lost Ownership> : ");
        System.out.println();

    }

}

package com.dravera.ie.iec.gui.editor;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.common.InternalWindowsManager;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.editor.codeblock.PilzWindowsInternalFrameUI;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlock;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Base class for all IEC frame.
 */
public
abstract class PGFrame extends PGBaseFrame
    implements IPGFrameStatusBar, VetoableChangeListener, ICloseCommand {


    /** Label for status bar.
     */
    private Pilz_Label _shortSymbol;
    private Pilz_Label _symbol;
    private Pilz_Label _noOfInstructions;
    private Pilz_Label _lineNo;
    private Pilz_Label _attribute;

    private IBlock _iBlock;

    /** Determine if the frame has a status bar.
     */
    protected boolean _hasStatusBar = true;

    /**
     * A reference to the frames content pane.
     */
    private Container _contentPane;

    /**
     * The frame's status bar
     */
    protected JPanel statusBar = new JPanel();

    private URL iconURL;

    private boolean _lastCloseDialogCancelPressed = false;

    /**
     * Pilz help tag string
     */
    private String _helpTag;

    /**
     * Undo-/RedoSupport
     */
    private UndoMgr _frameUndoManager = new UndoMgr();

    /**
     * Cached state of the program elements editing mode; taken over from the
     * state manager when a non code block frame is activated.
     */
    public static boolean DISPLAY_PROGRAM_ELEMENTS = false;

    /**
     * Set while the frame is closing.
     */
    private boolean _isClosing;

    private TitleBarModifiedBooleanObserver _titleBarModifiedBooleanObserver;

    /** Constructs PGFrame object. */
    public PGFrame(String title,
                   boolean resizable,
                   boolean closable,
                   boolean maximizable,
                   boolean iconifiable) {

        super(title, resizable, closable, maximizable, iconifiable);

        // get Icon;
        iconURL = ClassLoader.getSystemResource("images/Block.gif");
        // In FS mode the FS variant of the block icon replaces the default one.
        if (AppOperationMode.FSmode.getState()==true)
          iconURL = ClassLoader.getSystemResource("images/BlockFS.gif");

        // block close by user.
        setDefaultCloseOperation(javax.swing.WindowConstants.
                                 DO_NOTHING_ON_CLOSE);

        // Set an icon until the frame is completely inititalised.
        setImageIcon();

        setFont(new Font("Arial Unicode MS", 0, 12));
        setUI(new PilzWindowsInternalFrameUI(this));
        invalidate();
        setTitle(title);

        // Get the contentPane.
        _contentPane = getContentPane();
        _contentPane.setLayout(new BorderLayout());
        setFocusCycleRoot(false);
        // With this policy every query returns null, so no component inside the frame gets focus
        // by traversal.
        setFocusTraversalPolicy(new PGFrameFocusTraversalPolicy());
        pack();

        // The frame listens to its own vetoable changes so a canceled save dialog can stop the
        // close.
        addVetoableChangeListener(this);

        // Registered with InternalWindowsManager for the whole life of the frame.
        InternalWindowsManager.getInstance().addInternalWindow(this);

        _titleBarModifiedBooleanObserver = new TitleBarModifiedBooleanObserver();
        // Whenever BLOCK_SAVE_NEEDED changes, the tab label is refreshed to add or remove the
        // modified marker.
        PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED").attach(_titleBarModifiedBooleanObserver);

        // Track whether a code block frame is the active one
        addInternalFrameListener( new InternalFrameAdapter()
        {
            public void internalFrameActivated(InternalFrameEvent e) {
                // The frame kind is decided by the title prefix alone: "OB", "SB", "PB" and "FB"
                // count as code block frames.
                if (isCodeBlockFrame(getTitle())) {
                    PilzStateManager.getSoleInstance().getState("CODE_BLOCK_OPEN").setState(true);
                }
                else {
                    // Latching: once DISPLAY_PROGRAM_ELEMENTS is true it is never read again from
                    // the state manager here, so a later false state does not reset it.
                    if (DISPLAY_PROGRAM_ELEMENTS == false) {
                        DISPLAY_PROGRAM_ELEMENTS = PilzStateManager.getSoleInstance().getState("INTELPROGRAM_ELEMENTS").getState();
                    }
                    PilzStateManager.getSoleInstance().getState("CODE_BLOCK_OPEN").setState(false);
                }
            }

            // Throws NullPointerException if the title is null.
            public boolean isCodeBlockFrame(String strTitle) {
                boolean bReturn = false;
                if (strTitle.startsWith("OB") || strTitle.startsWith("SB") || strTitle.startsWith("PB") || strTitle.startsWith("FB")) {
                    bReturn = true;
                }
                return bReturn;
            }
        });

    }

    public abstract void highlight(IHighlightParam iHighlightParam);

    public void reopenWithBlock(short blockID) {
        System.err.println("PGFrame.reopenWithBlock(): not implemented yet");
    }

    public abstract short getBlockID();

    public abstract void selectAll();

    protected void setImageIcon() {

        ImageIcon i = new ImageIcon(iconURL);

        if (i != null)
            setFrameIcon(i);
    }

    /**
     * Closes the window. If it is modified, the user is asked whether
     * to save it first.
     */
    public boolean handleCloseWindow(boolean confirm){

        // Becomes the return value; it is only false when save() reports failure, and in that case
        // the method returns early.
        boolean block = true;

        //Set the dialog status first
        setLastActionCanceled(false);

        // Set vetoing of the frame from vetoable events (PGFrameCanceled) false.
        _lastCloseDialogCancelPressed = false;

        // Set closing flag
        setFrameClosing(true);

        // Stop an eventual RPF
        stopPowerflow();

        // If window is modified, dialog for saving appears.
        if (isModified() && !Application.instance().getStateManager().getState("PROJECT_DELETE").getState()){

            int result = promptSave();
            switch (result) {

            // A failed save leaves the frame open and vetoes the close in progress; a successful
            // save falls through to the common dispose and block release below.
            case JOptionPane.YES_OPTION:
                block = save();
                // if save() is not succeeded, do not close this frame.
                if ( block == false ) {
                    setFrameClosing(false);					// Reset closing flag
                    // Keeps the pending isClosed change from going through: vetoableChange throws
                    // a PropertyVetoException while this flag is set.
                    _lastCloseDialogCancelPressed = true;	// Enable vetoing of the frame from vetoable events (PGFrameCanceled)
                    return false;
                }
                setClosing(true);
                break;

            case JOptionPane.NO_OPTION:
                // This path disposes here and again after the switch, so subclasses overriding
                // dispose must tolerate being called twice.
                setClosing(true);
                // Close window without saving block.
                dispose();
                break;

            // Any other result, including a dialog closed without a choice, is treated as Cancel:
            // the frame stays open and the last action is marked canceled.
            default:
            case JOptionPane.CANCEL_OPTION:
                // Enable vetoing of the frame close
                _lastCloseDialogCancelPressed = true;
                // Set closing flag off and return
                setFrameClosing(false);
                // set dialog status to cancel
                setLastActionCanceled(true);
				return false;
            }
        }
        else {
            setClosing(true);
        }
        // Close window.
        dispose();

        // The block is released only after dispose, so subclass dispose code can still reach it
        // through getBlock().
        if ( getBlock() != null) {
            Application.instance().getProject().CloseBlock(getBlock());
            freeMiddleTierReferences();
        }

        // reset the closing flag
        setFrameClosing(false);
        // PROJECT_MODIFIED is cleared only when no PGFrame on the desktop still reports changes; a
        // modified frame keeps the project marked dirty.
        if ( !isAnyFrameModified() ) {
            Application.instance().getStateManager().getState("PROJECT_MODIFIED").setState(false);
        }

        // The title observer is detached only on a completed close; the canceled and failed-save
        // paths return earlier and keep it attached.
        PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED").detach(_titleBarModifiedBooleanObserver);

        return block;
    }

    /**
     * Frees block references. Does nothing by default; subclasses with own
     * block references override it.
     */
    public void freeMiddleTierReferences() {
    }

    /**
     * Asks the user whether the frame should be saved.
     */
    public int promptSave() {

        return Pilz_JOptionPane.showConfirmDialog((PGMainFrame) PGMainFrame.instance(),
                                                                 " " + getSaveDescription(),
                                                                 Application.instance().getDialogTitle(),
                                                                 JOptionPane.YES_NO_CANCEL_OPTION,
                                                                 JOptionPane.WARNING_MESSAGE, null);

    }

    /**
     * Called when the frame is about to close; does nothing by default.
     */
    protected void setClosing(boolean isClosing) {

    }

    /**
     * Sets a flag if the frame is closing
     */
    private void setFrameClosing(boolean isClosing) {
        _isClosing = isClosing;
    }

    public abstract void showFinder();

    /**
     * Return true if frame is closing.
     */
    public boolean isFrameClosing(){
        return _isClosing;
    }


    /**
     * Updates the project modified state and notifies that the block
     * content changed. Always returns true.
     */
    public boolean save(){

        boolean savePerformed = true;

        // Takes over the desktop's combined modified state instead of simply clearing
        // PROJECT_MODIFIED.
        PilzStateManager.getSoleInstance().getState("PROJECT_MODIFIED").setState(PGMainFrame.getDesktop().isFrameModified());
        if (getBlock() != null) {
            BlockSubject.getInstance().notifyBlockContentChanged(getBlock().GetBlockID(), "");
        }

        return savePerformed;
    }

    /**
     * Initializes the content window. Throws ExceptionFrameNotOpenable
     * if no editor pane can be created.
     */
    public void createEditor()
        throws ExceptionFrameOpen, ExceptionFrameNotOpenable{

        // Create actual view of this symbol list.
        JComponent editorPane = createEditorPane();

        // Unlike createEditor(boolean), a null pane throws here instead of silently adding
        // nothing.
        if (editorPane == null)
            throw new ExceptionFrameNotOpenable();

        // This the actual view.
        _contentPane.add(editorPane, BorderLayout.CENTER);

        // Create Status Bar.
        if ( _hasStatusBar == true )
            _contentPane.add(createStatusBar(), BorderLayout.SOUTH);
    }

    public boolean isAnyFrameModified() {

        boolean     modified      = false;
        JInternalFrame[] frames        = PGMainFrame.getDesktop().getAllFrames();

        for (int i = 0; i < frames.length; i++) {
            // Frames that are not PGFrames are ignored; the loop stops at the first modified
            // frame.
            if (frames[i] instanceof PGFrame &&
                ((PGFrame) frames[i]).isModified())	{
                modified = true;
                break;
            }
        }

        return modified;
    }

    /**
     * Initializes the content window. Nothing is added if no editor pane
     * can be created.
     */
    public void createEditor(boolean foreignFrame)
        throws ExceptionFrameOpen  {

        // Create actual view of this symbol list.
        if (foreignFrame == true) {
            JComponent foreignEditorPane = createForeignEditorPane();
            if (foreignEditorPane == null) {
                return;
            }
            _contentPane.add(foreignEditorPane, BorderLayout.CENTER);
        } else {
            JComponent editorPane = createEditorPane();
            if (editorPane == null) {
                return;
            }
            // This the actual view.
            _contentPane.add(editorPane, BorderLayout.CENTER);
        }
        // Create Status Bar.
        if ( _hasStatusBar == true )
            _contentPane.add(createStatusBar(), BorderLayout.SOUTH);
    }

    /** If this method returns null, no editor pane is created. */
    public abstract JComponent createEditorPane() throws ExceptionFrameOpen;

    public JComponent createForeignEditorPane() {
        return null;
    }

    public String getNonResStr(String key) {
        return PilzResourceManager.instance().getResourceString(key,false);
    }

    /**
     *  Creates the status bar which goes at the bottom of the frame. It
     *  contains the symbol, line number and number of instructions labels.
     */
    public JPanel createStatusBar(){

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        statusBar.setLayout(new GridBagLayout());

        // Field with short symbol.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        _shortSymbol = new Pilz_Label(" ");
        _shortSymbol.setOpaque(true);
        _shortSymbol.setBorder(BorderFactory.createLoweredBevelBorder());
        statusBar.add(_shortSymbol, gridBagConstraints);

        // Field with symbol.
        gridBagConstraints.gridx = 1;
        // Only the symbol field takes extra width; the other fields keep their preferred size.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        _symbol = new Pilz_Label(" ");
        _symbol.setOpaque(true);
        _symbol.setBorder(BorderFactory.createLoweredBevelBorder());
        statusBar.add(_symbol, gridBagConstraints);

        // Line Number
        gridBagConstraints.gridx = 3;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        _lineNo = new Pilz_Label(" ");
        _lineNo.setOpaque(true);
        _lineNo.setBorder(BorderFactory.createLoweredBevelBorder());
        statusBar.add(_lineNo, gridBagConstraints);

        // Number of instructions.
        gridBagConstraints.gridx = 4;
        _noOfInstructions = new Pilz_Label(" ");
        _noOfInstructions.setOpaque(true);
        _noOfInstructions.setBorder(BorderFactory.createLoweredBevelBorder());
        statusBar.add(_noOfInstructions, gridBagConstraints);

        gridBagConstraints.gridx = 5;
        // Attribute
        _attribute = new Pilz_Label(" ");
        _attribute.setBorder(BorderFactory.createLoweredBevelBorder());
        statusBar.add(_attribute, gridBagConstraints);

        return statusBar;
    }

    protected void stopPowerflow(){
    }

    public String getSymbol(){
        return _symbol.getText();
    }

    public String getShortSymbol(){
        return _shortSymbol.getText();
    }

    public abstract boolean isModified();

    protected IBlock getBlock(){
        return _iBlock;
    }

    protected IBlock getBlockforID(short blockID){
        return Application.instance().getProject().GetBlock(blockID);
    }

    protected void setBlock(IBlock iBlock){
        _iBlock = iBlock;
    }

    /**
     * @see com.dravera.ie.iec.gui.editor.IPGFrameStatusBar#setStatusBarText(int, java.lang.String)
     */
    public void setStatusBarText(int id, String txt){

        // An empty or null text becomes a single space; each text is also prefixed with a space.
        if (txt == null || txt.length() == 0)
            txt = " ";

        // Ids map to fields as 0 short symbol, 1 symbol, 2 line number, 3 instruction count, 4
        // attribute. Fields are null until createStatusBar runs, and the null checks make the
        // calls no-ops until then.
        switch (id){

        case 0:
            if (_shortSymbol != null)
                _shortSymbol.setText(" " + txt);
            break;

        case 1:
            if (_symbol != null)
                _symbol.setText(" " + txt);
            break;

        case 2:
            if (_lineNo != null)
                _lineNo.setText(" " + txt);
            break;

        case 3:
            if (_noOfInstructions != null)
                _noOfInstructions.setText(" " + txt);
            break;

        case 4:
            if (_attribute != null)
                _attribute.setText(" " + txt);
            break;

        default:
            System.err.println("PGFrame.setStatusBarText: unknown ID: "
                               +"id="+id);
            break;
        }
    }

    /**
     * @see com.dravera.ie.iec.gui.editor.IPGFrameStatusBar#setStatusBarHelpTag(int, java.lang.String)
     */
    public void setStatusBarHelpTag(int id, String txt){

        switch (id){

        case 0:
            if (_shortSymbol != null)
                _shortSymbol.setHelpTag(txt);
            break;

        case 1:
            // Ids 1 and 4 always receive an empty help tag, whatever txt holds.
            if (_symbol != null)
                _symbol.setHelpTag("");
            break;

        case 2:
            if (_lineNo != null)
                _lineNo.setHelpTag(txt);
            break;

        case 3:
            if (_noOfInstructions != null)
                _noOfInstructions.setHelpTag(txt);
            break;

        case 4:
            if (_attribute != null)
                _attribute.setHelpTag("");
            break;

        default:
            System.err.println(
                                "PGFrame.setStatusBarText: unknown ID: " + "id=" + id);
            break;
        }
    }

    /**
     * @see com.dravera.ie.iec.gui.editor.IPGFrameStatusBar#setStatusBarBoolean(int, boolean)
     */
    public void setStatusBarBoolean(int id, boolean value)
    {
        // No id is handled, so every call is logged as unknown.
        switch (id)
        {
        default:
            System.err.println(
                                "PGFrame.setStatusBarBoolean: unknown ID: " + "id=" + id);
            break;
        }
    }

    /**
     * Shows the number of remaining instructions in the status bar,
     * in red if it is negative.
     */
    public void setLineNumber(int row){
        // The number is appended straight after the resource text, with no separator added here.
        String msg = PilzResourceManager.instance().getResourceString("PG_Inter_Remaining_Instructions")+ java.lang.Integer.toString(row);
        // Throws NullPointerException if the status bar was not created.
        _noOfInstructions.setText(msg);
        if (row >= 0)
            _noOfInstructions.setForeground(Color.BLACK);
        else
            _noOfInstructions.setForeground(Color.RED);
    }


    /**
     * Handle vetos to allow cancelation of actions.
     */
    public void vetoableChange(PropertyChangeEvent pce)
        throws PropertyVetoException {

        String name = pce.getPropertyName();

        // Only a close (isClosed going to TRUE) is vetoed, and only once: the flag is cleared
        // before throwing, so the next close attempt goes through unless handleCloseWindow sets
        // the flag again.
        if (name.equals(javax.swing.JInternalFrame.IS_CLOSED_PROPERTY)) {
            if (pce.getNewValue().equals(Boolean.TRUE) &&
                _lastCloseDialogCancelPressed) {
                _lastCloseDialogCancelPressed = false;
                throw new PropertyVetoException("Vetoed PGFrame close", pce);
            }
        }
    }

    /**
     * Closes printing object. This method does not test any condition (modified, saved,...)
     */
    public void closePrintingObject(){

        // Unlike handleCloseWindow, this neither prompts for saving, nor updates PROJECT_MODIFIED.
        setFrameClosing(true);

        // Stop an eventual RPF
        stopPowerflow();
        setClosing(true);

        // Close window.
        dispose();

        if ( getBlock() != null) {
            Application.instance().getProject().CloseBlock(getBlock());
            freeMiddleTierReferences();
            // Power flow is switched off only when a block was attached.
            AppOperationMode.pfStartStop.setState(false);
        }
        // reset the closing flag
        setFrameClosing(false);

        PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED").detach(_titleBarModifiedBooleanObserver);
    }

    public String getHelpTag() {
        return _helpTag;
    }

    public void setHelpTag(String tag) {
        _helpTag = tag;
    }

    public UndoMgr getFrameUndoManager() {
        return _frameUndoManager;
    }

    public abstract PilzGenericTable getTable();

    class PGFrameFocusTraversalPolicy extends FocusTraversalPolicy{

        public Component getComponentAfter(Container aContainer, Component aComponent){
            return null;
        }

        public Component getComponentBefore(Container aContainer, Component aComponent){
            return null;
        }

        public Component getDefaultComponent(Container aContainer){
            return null;
        }

        public Component getFirstComponent(Container aContainer){
            return null;
        }

        public Component getInitialComponent(Window aWindow){
            return null;
        }

        public Component getLastComponent(Container aContainer){
            return null;
        }
    }

    private final class TitleBarModifiedBooleanObserver implements IBooleanObserver {
        public void update(IBooleanSubject subject) {
            // update may come from outside the event dispatch thread, so the tab label is changed
            // through invokeLater.
            SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        String title = getTitle();
                        boolean modified = isModified();
                        String newTitle = "";
                        // The marker is removed by cutting at the last space, but only when the
                        // title contains "*" and that space is not at index 0; otherwise the title
                        // is used whole.
                        int endIndex = title.lastIndexOf(' ');

                        if( endIndex > 0 && title.contains("*")){
                            newTitle = title.substring(0,endIndex);
                        }
                        else{
                            newTitle = title;
                        }
                        // The tab is found by its unmarked title; if no tab has that title,
                        // indexOfTab returns -1 and nothing is updated.
                        int indexOfTitle = ((PGMainFrame)PGMainFrame.instance()).getTabbedPane().indexOfTab(newTitle);
                        if( indexOfTitle != -1 ){
                            Component component = ((PGMainFrame)PGMainFrame.instance()).getTabbedPane().getTabComponentAt(indexOfTitle);
                            if( component instanceof ButtonTabComponent ){
                                // Appends " *" to the full current title; for example "FB1"
                                // becomes "FB1 *".
                                if( modified ){
                                    ((ButtonTabComponent)component).getLabel().setText( title + ' ' + '*' );
                                }
                                else{
                                    if (!modified){
                                        ((ButtonTabComponent)component).getLabel().setText( newTitle );
                                    }
                                }
                            }
                        }
                    }
                });
        }
    }
}

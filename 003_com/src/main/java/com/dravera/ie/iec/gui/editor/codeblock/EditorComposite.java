package com.dravera.ie.iec.gui.editor.codeblock;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.printing.IPrintableComponent;
import com.dravera.ie.common.printing.PGPrintAdapter;
import com.dravera.ie.common.printing.PrintOptions;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.common.Utility;
import com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.ITextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.PGFocusManager;
import com.dravera.ie.iec.gui.common.pgcomponents.PGLabel;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.layout.PGFlowLayoutConstraints;
import com.dravera.ie.iec.gui.common.pgcomponents.layout.PGFlowLayoutManager;
import com.dravera.ie.iec.gui.common.pgcomponents.layout.PGHorizLayoutManager;
import com.dravera.ie.iec.gui.common.pgcomponents.layout.PGVerticalLayoutManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.text.IFindListener;
import com.dravera.ie.iec.gui.common.text.TextUtilities;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.codeblock.assignmentlist.printing.AssignmentListOption;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BlockPanel;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.CommentUndoTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.CompositeCommentDocument;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.CompositeCommentTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.CompositeLabelDocument;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.CompositeLabelTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.PGCommentLabel;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.PGNetworkLabel;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.PGSimpleTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.common.actions.EditorActionEvent;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.AbstractControlsTree;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.ControlsTreeDialog;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;
import com.dravera.ie.iec.gui.editor.codeblock.il.AffectedRegion;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IComposite;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeFB;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGOutputWin;
import com.dravera.ie.iec.gui.undo.UndoDeleteCommentOrLabel;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import java.awt.Color;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.print.PageFormat;
import java.util.Collections;

import javax.swing.JComponent;

/**
 * Editor component for a composite (FB/LD network) including its optional
 * comment and network label.
 */
public abstract class EditorComposite extends JComponent implements IEditorComponent, ICompositeHolder, KeyEventDispatcher, IFindListener {

    private CompositeContainer _container;
    private CodeBlockSelectionManager _mainSelMan;
    private int _yOffs = 0;
    private int _xOffs = 0;
    private HolderContainer _holder;
    private HolderContainer _labelContainer = null;
    private HolderContainer _commentContainer = null;
    private IComposite _assocComposite;
    private boolean _closing;
    // Container to getPage Information from
    private IParentContainer _parentContainer;
    private CompositeCommentTextArea _textArea;
    private PGLabel _commentLabel;
    private ApplicationStateFocusHandler _appStateFocusHandler;
    private final static int DEFAULT_CONTAINER_LOCATION_X = 10;
    private final static int DEFAULT_CONTAINER_LOCATION_Y = 10;
    private static final int SPACE_BETWEEN_LABEL_AND_TEXTAREA = 5;  // space beetween the composite label and the label text box
    private static final int HORIZONTAL_SPACE_BETWEEN_LABEL_AND_COMMENT = 10;

    /**
     * Constructor for the EditorComposite object
     *
     * @param composite the associated composite
     * @param selMan    the main selection manager
     * @param parentIn  the parent container
     */
    public EditorComposite(IComposite composite, CodeBlockSelectionManager selMan, IParentContainer parentIn) {
        _parentContainer = parentIn;
        _assocComposite = composite;

        _holder = new HolderContainer(this);
        _holder.setPGLayoutManager(new PGFlowLayoutManager());

        // get composite container
        _container = createCompositeContainer(composite, _holder);
        // add compositecontainer
        _holder.add(_container, new PGFlowLayoutConstraints(2, 0));
        // set Position after adding the component
        _holder.setX(_xOffs);
        _holder.setY(_yOffs);
        // This builds the GUI for a comment or label that already exists in the model and does not
        // mark the code block as modified. The insertComment and insertLabel methods are the ones
        // that change the model.
        loadCommentAndLabel(composite);

        // add mouse listener
        ContainerMouseListener mouseListener = new ContainerMouseListener(this, _holder, _container);
        // One listener instance is registered on both the holder and the composite container, so
        // both report mouse events through the same handler.
        _holder.addPGMouseEventListener(mouseListener);
        _container.addPGMouseEventListener(mouseListener);
        // set selection manager
        _mainSelMan = selMan;
        // add mouse-/ keylisteners
        final MouseHandler mh = new MouseHandler();
        addMouseListener(mh);
        addMouseMotionListener(mh);
        addKeyListener(new KeyHandler());

        // add focuslistener
        addFocusListener(new FocusHandler(this));

        // Both traversal key sets are emptied so that Tab and Shift+Tab reach the KeyHandler as
        // ordinary key events. Without this, AWT would use them to move focus out of the
        // composite.
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
        setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);

        // Layout runs before setupFocusTraversals, so the comment and label containers added by
        // loadCommentAndLabel are already in the holder when the traversal links are built.
        this.doLayout();
        setupFocusTraversals();
    }

    /**
     * Method getParentContainer
     *
     * @return IParentContainer
     */
    public IParentContainer getParentContainer() {
        return _parentContainer;
    }

    public boolean dispatchKeyEvent(KeyEvent ev) {

        if (ev.getID() == KeyEvent.KEY_PRESSED) {
            // Only Ctrl+Shift+F, with no other modifier, is treated here. The first visible target
            // wins, in this order: controls tree dialog, output window, then browser window. Every
            // branch returns false, so the event is still passed on to the rest of the focus
            // system even after it has been consumed.
            if (ev.getKeyCode() == KeyEvent.VK_F && ev.getModifiers() == InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK) {
                // Startsymbol-Verzeichnisbaum anspringen
                ControlsTreeDialog dlg = IControlManager.singleton.getControlManager().getControlsTreeDialog();
                if (dlg.isVisible()) {
                    dlg.getCurrentLangaugeTree().requestFocus();
                    ev.consume();
                    return false;
                }

                PGOutputWin outputWin = PGMainFrame.getOutputWindow();
                if (outputWin.isVisible()) {
                    outputWin.getTabbedPane().requestFocus();
                    ev.consume();
                    return false;
                }

                PGBrowserWin browserWin = PGMainFrame.getBrowserWin();
                if (browserWin.isVisible()) {
                    if (browserWin.getProjectStructureTree().isShowing()){
                        browserWin.getProjectStructureTree().requestFocus();
                    }else{
                        browserWin.getTabbedPane().requestFocus();
                    }
                    ev.consume();
                    return false;
                }
            } else {
                // Every other key press goes through the Alt-combination filter before normal
                // dispatch. The method still returns false, so the event is never swallowed at
                // this point.
                Utility.filterAltAndKeycombination(ev);
            }
        }

        return false;
    }
    
    /**
     * Retrieves the composite container held by the holder container.
     *
     * @return CompositeContainer
     */
    public CompositeContainer fetchGUIComposite() {
        CompositeContainer compositeContainer = null;
        boolean done = false;
        int count = 0;
        // This returns the first CompositeContainer among the holder's direct children, or null if
        // there is none. Nested HolderContainers are not searched.
        count = getHolderContainer().getPGComponentCount();
        for (int nIndex = 0; nIndex < count && done == false; nIndex++) {
            IPGComponent component = getHolderContainer().getPGComponent(nIndex);
            if (component instanceof CompositeContainer) {
                compositeContainer = (CompositeContainer) component;
                done = true;
            }
        }
        return compositeContainer;

    }

    /**
     * Sets up the focus traversal sequence for the editor so that "Comment Label"
     * and "Comment" have focus traversal order.
     */
    public void setupFocusTraversals() {

        // The ApplicationStateFocusHandler is added only once. This method runs from the
        // constructor and again after each insert, delete and segment update.
        if (_appStateFocusHandler == null) {
            _appStateFocusHandler = new ApplicationStateFocusHandler();
            super.addFocusListener(_appStateFocusHandler);
        }

        CompositeCommentTextArea pgCommentTextArea = null;
        PGCommentLabel pgCommentLabel = null;
        CompositeLabelTextArea pgLabelTextArea = null;
        PGNetworkLabel pgLabel = null;
        IPGComponent pgComposite = null;


        // Only two levels are scanned: the holder's direct children, and the children of any
        // nested HolderContainer. If several children match a type, the last one found wins.
        int count = getHolderContainer().getPGComponentCount();
        for (int nIndex = 0; nIndex < count; nIndex++) {
            IPGComponent component = getHolderContainer().getPGComponent(nIndex);
            if (component instanceof HolderContainer) {
                HolderContainer labelContainer = (HolderContainer) component;

                int count2 = labelContainer.getPGComponentCount();
                for (int nIndex2 = 0; nIndex2 < count2; nIndex2++) {
                    IPGComponent component2 = labelContainer.getPGComponent(nIndex2);
                    if (component2 instanceof CompositeLabelTextArea) {
                        pgLabelTextArea = (CompositeLabelTextArea) component2;
                    }
                    if (component2 instanceof PGNetworkLabel) {
                        pgLabel = (PGNetworkLabel) component2;
                    }
                    if (component2 instanceof CompositeCommentTextArea) {
                        pgCommentTextArea = (CompositeCommentTextArea) component2;
                    }
                    if (component2 instanceof PGCommentLabel) {
                        pgCommentLabel = (PGCommentLabel) component2;
                    }
                }

            } else {
                //Composite
                if (component instanceof CompositeContainer) {
                    pgComposite = component;
                }
            }
        }


        // The comment text area is assumed to be present whenever the comment label is, because
        // insertComment and insertCommentForGUIOnly always add both together. Forward focus goes
        // to the network label if a label exists, otherwise straight to the composite.
        if (pgCommentLabel != null) {

            CompositeCommentDocument document = null;

            // comment label -> comment text area (forward)
            pgCommentLabel.setNextFocusComponent(pgCommentTextArea);

            // comment text area -> network label or composite (forward), -> comment label (backward)
            document = (CompositeCommentDocument) pgCommentTextArea.getDocument();
            // The test uses pgLabelTextArea but the link target is pgLabel. Both come from the
            // same label container, so they are either both null or both set.
            if (pgLabelTextArea == null) {
                document.setNextFocusComponent(pgComposite);
            } else {
                document.setNextFocusComponent(pgLabel);
            }
            document.setPrevFocusComponent(pgCommentLabel);
        }


        // When there is no comment, pgCommentTextArea is null, and the network label's backward
        // link is set to null.
        if (pgLabel != null) {

            CompositeLabelDocument document = null;
            // network label: comment text area (backward), label text area (forward)
            pgLabel.setPrevFocusComponent(pgCommentTextArea);
            pgLabel.setNextFocusComponent(pgLabelTextArea);

            // label text area -> composite (forward), -> network label (backward)
            document = (CompositeLabelDocument) pgLabelTextArea.getDocument();
            document.setNextFocusComponent(pgComposite);
            document.setPrevFocusComponent(pgLabel);
        }
    }

    /**
     * Retrieves the holder container of this EditorComposite.
     *
     * @return HolderContainer
     */
    public HolderContainer getHolderContainer() {
        return _holder;
    }

    /**
     * @return Returns the associated Composite
     */
    protected IComposite getAssociatedComposite() {
        return _assocComposite;
    }

    /**
     * Method loadCommentAndLabel
     *
     * @param composite
     */
    protected void loadCommentAndLabel(IComposite composite) {
        if (hasLabel())
        {
            insertLabelForGUIOnly();
        }
        if (hasComment())
        {
            insertCommentForGUIOnly();
        }
    }

    /**
     * Method getVerticalBounds
     *
     * @param preferredHeight
     * @return VerticalCoords
     */
    public VerticalCoords getVerticalBounds(int preferredHeight) {

        // The preferredHeight argument is ignored. The result always starts at 0 and covers this
        // composite plus the height of a following BlockPanel, if one exists.
        return getAffectedRegion().getCoords();
    }

    /**
     * Method isCalInstructionSelected
     *
     * @return boolean
     */
    public boolean isCalInstructionSelected() {
        return true;
    }

    /**
     * Method highLightCAL
     *
     * @param fullHeight
     * @return VerticalCoords
     */
    public VerticalCoords highLightCAL(boolean fullHeight, boolean complete, boolean upright) {

        // select the complete composite
        if(fullHeight){
            // Selecting everything is only a side effect when fullHeight is true. The returned
            // coordinates are the same either way: the top of the component and its preferred
            // height.
            _container.getSelMan().selectAll();
        }

        // calc coordinates for return
        int start = this.getLocation().y;
        int length = this.getPreferredSize().height;

        return new VerticalCoords(start, length);
    }

    /**
     * Method createCompositeContainer
     *
     * @param composite
     * @param holder
     * @return CompositeContainer
     */
    protected abstract CompositeContainer createCompositeContainer(IComposite composite, DefaultContainer holder);

    /**
     * Method getLanguageType
     *
     * @return short
     */
    public abstract short getLanguageType();

    /**
     * Retrieves the _container of the EditorComposite.
     *
     * @return CompositeContainer
     */
    public CompositeContainer getContainer() {
        return _container;
    }
    
    /**
     * Paints this component and its subcomponents.
     *
     * @param g the graphics context
     */
    public void paint(Graphics g) {
        // The holder is painted in coordinates shifted by the offsets, and the translation is
        // undone before super.paint. This keeps Swing's own painting in unshifted coordinates.
        // Mouse events are shifted by the same amounts in MouseHandler.
        g.translate(_xOffs, _yOffs);

        _holder.paint(g);

        g.translate(-1 * _xOffs, -1 * _yOffs);
        super.paint(g);
    }

    /**
     * Method doLayout()
     */
    public void doLayout() {
        // update boundaries and draw borders (only when layouting has been called)
        Dimension d = _parentContainer.getPageDimensions();
        if (d != null) {
            updatePageBorders((int) d.getWidth(), (int) d.getHeight());
        }

        // While printing, the stored Y position on the printout is left alone. Otherwise it would
        // be overwritten with the on-screen Y value.
        boolean isPrinting = PilzStateManager.getSoleInstance().getState("IS_PRINTING").getState();
        if (!isPrinting && _container != null) {
            _container.setYPosOnPrintout(this.getY());
        }
        super.doLayout();
        _holder.doLayout();
    }

    /**
     * Method setBounds
     *
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
    }

    /**
     * Method setPreferredSize
     *
     * @param size
     */
    public void setPreferredSize(Dimension size) {
        // The offsets are added on both sides so there is room for the shifted painting. For
        // example, with offsets of 5 a size of 100x40 becomes 110x50.
        super.setPreferredSize(new Dimension(size.width + _xOffs * 2, size.height + _yOffs * 2));
    }

    /**
     * Method setMinimumSize
     *
     * @param minimumSize
     */
    public void setMinimumSize(Dimension minimumSize) {
        super.setMinimumSize(new Dimension(minimumSize.width + _xOffs * 2, minimumSize.height + _yOffs * 2));
    }

    /**
     * Method addNotify
     */
    public void addNotify() {
        super.addNotify();
        _holder.addNotify();
    }

    /**
     * Method cancelSelection
     */
    public void cancelSelection() {
        ITextArea[] labels = getTextAreas();
        for (int i = 0; i < labels.length; i++) {
            labels[i].clearSelection();
        }
    }

    public JComponent getJComponent() {
        return this;
    }

    public Object getPowerFlowData() {
        return null;
    }

    public PGPrintAdapter getPrintAdapter() {
        return null;
    }

    public Rectangle highLightText(long start, long length, Color color) {
        return null;
    }

    public void setCaretToFirstLine() {
    }

    public void setCaretToFirstVisibleLine(boolean preferHib) {
    }

    public void setCaretToLastLine() {
    }

    public void setClosing(boolean closing) {
    }

    /**
     * Method setValid
     *
     * @param valid
     */
    public void setValid(boolean valid) {
        _container.setValid(valid);
        // The closing flag is always the inverse of valid. This is the only place it is set,
        // because setClosing has an empty body.
        _closing = valid ? false : true;
    }

    /**
     * Method isClosing
     *
     * @return boolean
     */
    public boolean isClosing() {
        return _closing;
    }

    /**
     * Method getSelMan
     *
     * @return CompositeSelectionManager
     */
    public ICompositeSelectionManager getSelMan() {
        return _container.getSelMan();
    }

    private final IEditorComponent getThis() {
        return this;
    }
    
    /**
     * Method getSelectedArea
     *
     * @return VerticalCoords
     */
    public VerticalCoords getSelectedArea() {
        int height = getPreferredSize().height;
        int top = (int) getLocation().getY();
        return new VerticalCoords(top, height);
    }

    /**
     * Computes the region covered by this composite and a following BlockPanel.
     *
     * @return the affected region
     */
    private AffectedRegion getAffectedRegion() {
        VerticalCoords coords;
        int height = this.getPreferredSize().height;

        BlockPanel bp = null;
        // if the next editor component is a BlockPanel, take its height into account
        IEditorComponent nextEditorComponent = _mainSelMan.getNextIEditorComponent(this);
        // Only a BlockPanel that comes directly after this composite adds its height. For example,
        // a composite of height 120 followed by a panel of height 40 gives coordinates (0, 160).
        if (nextEditorComponent != null && nextEditorComponent instanceof BlockPanel) {
            bp = (BlockPanel) nextEditorComponent;
            int preferedHeight = (int) bp.getJComponent().getPreferredSize().getHeight();
            height += preferedHeight;
        }

        coords = new VerticalCoords(0, height);

        return new AffectedRegion(coords, bp);
    }

    /**
     * Read-only is set to true, if one of the following preconditions is true:
     * <ul>
     * <li> the selection mode is online
     * <li> the selection mode is service
     * <li> the selection mode is offline and the network is read-only
     * </ul>
     * Note that if one of the above cases apply, the network cannot be set to
     * 'editable'.
     *
     * @return a boolean value indicating whether the composite is read-only
     */
    public boolean isReadOnly() {
        boolean isService = PilzStateManager.getSoleInstance().getState("SERVICE").getState();
        boolean isOnline = AppOperationMode.online.getState();

        // In service or online mode the composite always reports read-only, whatever the container
        // says.
        return (isService || isOnline) ? true : getContainer().isReadOnly();
    }

    /**
     * Method setReadOnly
     *
     * @param readOnlyIn
     */
    public void setReadOnly(boolean readOnlyIn) {
        boolean isService = PilzStateManager.getSoleInstance().getState("SERVICE").getState();
        boolean isOnline = AppOperationMode.online.getState();

        // In service or online mode the requested value is replaced with true, so a network cannot
        // be made editable in those modes.
        readOnlyIn = (isService || isOnline) ? true : readOnlyIn;

        getContainer().setReadOnly(readOnlyIn);
    }

    /**
     * getTextAreas
     *
     * @return ITextArea[]
     */
    public ITextArea[] getTextAreas() {
        ITextArea[] texts = null;
        ITextArea[] ftAreas = getContainer().getTextAreas();
        PGSimpleTextArea comment = getCommentField();
        PGTextArea label = getLabelField();
        // The order is comment, label, then the container's own text areas. Indices from
        // getFieldIndexWithSelection and the find and replace methods depend on this order. For
        // example, with both a comment and a label and 3 container areas, the array has 5 entries
        // and the container areas start at index 2.
        if (comment != null && label != null) { //When Composite have a comment and a segment_label, the text areas should be commentText, labelText and RungText
            texts = new ITextArea[ftAreas.length + 2];
            System.arraycopy(ftAreas, 0, texts, 2, ftAreas.length);
            texts[0] = comment;
            texts[1] = label;
        } else if (comment == null && label != null) { //When Composite has no comment, but has segment_label, the text areas should be labelText and RungText
            texts = new ITextArea[ftAreas.length + 1];
            System.arraycopy(ftAreas, 0, texts, 1, ftAreas.length);
            texts[0] = label;
        } else if (label == null && comment != null) { //When Composite has a comment, but no segment_label, the text areas should be commentText and RungText
            texts = new ITextArea[ftAreas.length + 1];
            System.arraycopy(ftAreas, 0, texts, 1, ftAreas.length);
            texts[0] = comment;
        } else { //When the Composite has no comment and no segment_label, the text areas should be RungText
            // The container's array is returned as it is, not copied. This is the only branch
            // where no new array is built.
            return ftAreas;
        }
        return texts;
    }

    /**
     * @return MainSelectionManager for CodeBlock
     */
    public CodeBlockSelectionManager getMainSelMan() {
        return _mainSelMan;
    }

    /**
     * Retrieves the comment label of this EditorComposite.
     *
     * @return PGLabel
     */
    public PGLabel getCommentLabelField() {
        PGLabel pgLabel = null;
        boolean done = false;
        int count = 0;
        count = getHolderContainer().getPGComponentCount();

        //Loop the components of the holder container
        for (int nIndex = 0; nIndex < count && done == false; nIndex++) {
            IPGComponent pgComponent = getHolderContainer().getPGComponent(nIndex);
            //If this a component  is a HolderContainer, try looping its components to find the component which is an instance of PGCommentLabel
            if (pgComponent instanceof HolderContainer) {
                HolderContainer container = (HolderContainer) pgComponent;
                int count2 = container.getPGComponentCount();
                for (int nIndex2 = 0; nIndex2 < count2 && done == false; nIndex2++) {
                    IPGComponent pgComponent2 = container.getPGComponent(nIndex2);
                    if (pgComponent2 instanceof PGCommentLabel) {
                        pgLabel = (PGLabel) pgComponent2;
                        done = true;
                    }
                }
            }
        }
        return pgLabel;
    }

    /**
     * @return NetworkLabel
     */
    public PGLabel getNetworkLabelField() {
        PGLabel pgLabel = null;
        boolean done = false;
        int count = 0;

        count = getHolderContainer().getPGComponentCount();
        //Loop the components of the holder container
        for (int nIndex = 0; nIndex < count && done == false; nIndex++) {
            IPGComponent pgComponent = getHolderContainer().getPGComponent(nIndex);
            //If this a component is a HolderContainer, try looping its components to find the component which is an instance of PGNetworkLabel
            if (pgComponent instanceof HolderContainer) {
                HolderContainer container = (HolderContainer) pgComponent;
                int count2 = container.getPGComponentCount();
                for (int nIndex2 = 0; nIndex2 < count2 && done == false; nIndex2++) {
                    IPGComponent pgComponent2 = container.getPGComponent(nIndex2);
                    if (pgComponent2 instanceof PGNetworkLabel) {
                        pgLabel = (PGLabel) pgComponent2;
                        done = true;
                    }
                }

            }
        }
        return pgLabel;
    }

    /**
     * Retrieves the comment text area of this EditorComposite.
     *
     * @return PGSimpleTextArea
     */
    public PGSimpleTextArea getCommentField() {
        boolean done = false;
        IPGComponent pgSimpleTextArea = null;
        int count = 0;
        count = getHolderContainer().getPGComponentCount();

        //Loop the components of the holder container
        for (int nIndex = 0; nIndex < count && done == false; nIndex++) {
            IPGComponent pgComponent = getHolderContainer().getPGComponent(nIndex);
            //If this a component is a HolderContainer, try looping its components to find the component which is an instance of CompositeCommentTextArea
            if (pgComponent instanceof HolderContainer) {
                HolderContainer container = (HolderContainer) pgComponent;
                int count2 = container.getPGComponentCount();
                for (int nIndex2 = 0; nIndex2 < count2 && done == false; nIndex2++) {
                    IPGComponent pgComponent2 = container.getPGComponent(nIndex2);

                    if (pgComponent2 instanceof CompositeCommentTextArea) {
                        pgSimpleTextArea = pgComponent2;
                        done = true;
                    }
                }

            }
        }
        if (pgSimpleTextArea != null) {
            return (PGSimpleTextArea) pgSimpleTextArea;
        }

        return null;
    }

    /**
     * Method hasCommentField
     *
     * @return boolean
     */
    public boolean hasCommentField() {
        // This reflects the GUI: whether a comment text area is currently in the holder.
        // hasComment reads the model instead.
        boolean b = false;
        PGSimpleTextArea pg = getCommentField();

        if (pg != null) {
            b = true;
        }
        return b;
    }

    /**
     * @return Returns the associated Composite has comment
     */
    public boolean hasComment() {
        // Composites that are neither FB nor LD always report no comment.
        boolean hasComment = false;
        IComposite composite = getAssociatedComposite();
        if (composite instanceof ICompositeFB) {
            hasComment = ((ICompositeFB) composite).hasComment();
        } else if (composite instanceof ICompositeLD) {
            hasComment = ((ICompositeLD) composite).HasComment();
        }
        return hasComment;
    }

    /**
     * Insert the Comment on the model cache.
     */
    private void insertCommentToMiddleTier() {

        IComposite composite = getAssociatedComposite();
        if (composite instanceof ICompositeFB) {
            ((ICompositeFB) composite).insertComment();

        } else if (composite instanceof ICompositeLD) {
            ((ICompositeLD) composite).InsertComment();
        }
        // Marking modified depends on there being a current code block frame. The same applies to
        // every middle-tier insert and delete below.
        CodeBlockManager cb = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager();
        cb.setModified();
    }

    /**
     * Inserts the Segment on the model cache.
     */
    private void insertSegmentToMiddeTier() {
        IComposite composite = getAssociatedComposite();
        if (composite instanceof ICompositeFB) {
            ((ICompositeFB) composite).insertSegment();

        } else if (composite instanceof ICompositeLD) {
            ((ICompositeLD) composite).InsertSegment();
        }
        CodeBlockManager cb = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager();
        cb.setModified();
    }

    /**
     * Deletes the Comment from the middletier
     */
    private void deleteCommentFromMiddleTier() {
        IComposite composite = getAssociatedComposite();
        if (composite instanceof ICompositeFB) {
            ((ICompositeFB) composite).deleteComment();
        } else if (composite instanceof ICompositeLD) {
            ((ICompositeLD) composite).DeleteComment();
        }
        CodeBlockManager cb = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager();
        cb.setModified();
    }

    /**
     * Deletes Segment from the middle Tier
     */
    private void deleteSegmentFromMiddleTier() {
        IComposite composite = getAssociatedComposite();
        if (composite instanceof ICompositeFB) {
            ((ICompositeFB) composite).deleteSegment();
        } else if (composite instanceof ICompositeLD) {
            ((ICompositeLD) composite).DeleteSegment();
        }
        CodeBlockManager cb = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager();
        cb.setModified();
    }

    /**
     * Retrieves the network label text area of this EditorComposite.
     *
     * @return PGTextArea
     */
    public PGTextArea getLabelField() {
        IPGComponent pgSimpleTextArea = null;
        getAssociatedComposite();
        int count = 0;
        boolean done = false;
        count = getHolderContainer().getPGComponentCount();

        for (int nIndex = 0; nIndex < count && done == false; nIndex++) {
            IPGComponent pgComponent = getHolderContainer().getPGComponent(nIndex);
            //If this a component is a HolderContainer, try looping its components to find the component which is an instance of CompositeLabelTextArea
            if (pgComponent instanceof HolderContainer) {
                HolderContainer container = (HolderContainer) pgComponent;
                int count2 = container.getPGComponentCount();
                for (int nIndex2 = 0; nIndex2 < count2 && done == false; nIndex2++) {
                    IPGComponent pgComponent2 = container.getPGComponent(nIndex2);

                    if (pgComponent2 instanceof CompositeLabelTextArea) {
                        done = true;
                        pgSimpleTextArea = pgComponent2;

                    }
                }

            }

        }

        if (pgSimpleTextArea != null) {
            return (PGTextArea) pgSimpleTextArea;
        }
        return null;
    }

    /**
     * Validates the network label and writes the comment to the middle tier.
     */
    public void reformatCurrentLine() {
        // The label is validated first and the comment is then written back to the model. Either
        // step is skipped when that field is absent.
        PGTextArea area = getLabelField();
        if (area != null) {
            CompositeLabelDocument doc = (CompositeLabelDocument) area.getDocument();
            doc.validateSegment();
        }
        PGSimpleTextArea area2 = getCommentField();
        if (area2 != null) {
            CompositeCommentDocument doc = (CompositeCommentDocument) area2.getDocument();
            doc.updateMiddletier();
        }
    }

    public boolean hasLabelField() {
        boolean b = false;
        PGTextArea pg = getLabelField();

        if (pg != null) {
            b = true;
        }
        return b;
    }

    /**
     * @return Returns the associated Composite has label
     */
    public boolean hasLabel() {
        // Here "label" means the model's segment. Composites that are neither FB nor LD report
        // none.
        boolean hasLabel = false;
        IComposite composite = null;
        composite = getAssociatedComposite();
        if (composite instanceof ICompositeFB) {
            hasLabel = ((ICompositeFB) composite).hasSegment();
        } else if (composite instanceof ICompositeLD) {
            hasLabel = ((ICompositeLD) composite).HasSegment();
        }
        return hasLabel;
    }

    /**
     * Inserts a Comment.
     */
    public void insertCommentForGUIOnly() {

        // add comment container
        _commentContainer = new HolderContainer(getHolderContainer());
       

        _commentContainer.setPGLayoutManager(new PGVerticalLayoutManager());


        // systemfont for drawing
        // add commentLabel
        Font labelfont = PGApplicationDefaults.getSoleInstance().getDefaultTextFont();
        // The label font is the default text font scaled to the current editor zoom. For example,
        // a 12 pt font at scale 1.5 gives 18 pt.
        _commentLabel = new PGCommentLabel(_commentContainer, labelfont.deriveFont((float) (labelfont.getSize() * EditorScale.getCurrentScale())), this);
        _commentLabel.setFocusable(true);
        // The fixed size 100x15 matches the base size that scalePGComponentsForLabelAndComment
        // multiplies by the zoom factor.
        _commentLabel.setSize(new Dimension(100, 15));

        // set the label text
        _commentLabel.setText(getResString("COMPOSITE_COMMENT_SHADOW"));

        // add comment
        CompositeCommentDocument commentDocument = new CompositeCommentDocument(this, getAssociatedComposite());
        

        _textArea = new CompositeCommentTextArea(_commentContainer, commentDocument);
        _textArea.setForeground(PGApplicationDefaults.getSoleInstance().getFontColorForComments());
        
        commentDocument.setPGTextArea(_textArea);
        _textArea.setDoWordWrap(true);


        _textArea.addFocusChangeListener(new CommentFocusChangedListener());

        // fit size of Rule
        _textArea.setX(0);

        // The comment label must already exist at this point, because getTextAreaSize reads its
        // width.
        Dimension minDim = getTextAreaSize();
        _textArea.setSize(minDim);
        _textArea.setMinimumSize(minDim);

        // add the label and the textarea to the _commentContainer
        _commentContainer.add(_commentLabel, new Integer(0));
        _commentContainer.add(_textArea, new Integer(1));

        _commentContainer.setX(DEFAULT_CONTAINER_LOCATION_X);
        _commentContainer.setY(DEFAULT_CONTAINER_LOCATION_Y);
        // The flow constraint for the comment container is (1, 0), which sits between the label
        // container (0, 10) and the composite container (2, 0).
        getHolderContainer().add(_commentContainer, new PGFlowLayoutConstraints(1, 0));

        // layout the holder of the comment container
        _commentContainer.doLayout();

        // layout the holder of this editorComposite
        doLayout();

        setupFocusTraversals();
        setApplicationState("COMPOSITE_HAS_COMMENT", true);
    }

    /**
     * Insert Comment.
     */
    public void insertComment() {

        // The model is updated first. The GUI part below repeats insertCommentForGUIOnly, then
        // additionally moves focus to the comment and marks the block modified. Any change to one
        // copy needs the same change in the other.
        insertCommentToMiddleTier();

        // add comment container
        _commentContainer = new HolderContainer(getHolderContainer());


        _commentContainer.setPGLayoutManager(new PGVerticalLayoutManager());

        Font labelfont = PGApplicationDefaults.getSoleInstance().getDefaultTextFont();

        // add commentLabel
        _commentLabel = new PGCommentLabel(_commentContainer, labelfont.deriveFont((float) (labelfont.getSize() * EditorScale.getCurrentScale())), this);
        _commentLabel.setFocusable(true);
        _commentLabel.setSize(new Dimension(100, 15));

        // set the label text
        _commentLabel.setText(getResString("COMPOSITE_COMMENT_SHADOW"));


        // add comment
        CompositeCommentDocument commentDocument = new CompositeCommentDocument(this, getAssociatedComposite());
        _textArea = new CompositeCommentTextArea(_commentContainer, commentDocument);
        
        _textArea.setForeground(PGApplicationDefaults.getSoleInstance().getFontColorForComments());
        
        
        commentDocument.setPGTextArea(_textArea);
        _textArea.setDoWordWrap(true);


        _textArea.addFocusChangeListener(new CommentFocusChangedListener());

        // fit size of Rule
        _textArea.setX(0);

        Dimension minDim = getTextAreaSize();
        _textArea.setSize(minDim);
        _textArea.setMinimumSize(minDim);

        // add the label and the textarea to the _commentContainer
        _commentContainer.add(_commentLabel, new Integer(0));
        _commentContainer.add(_textArea, new Integer(1));

        _commentContainer.setX(DEFAULT_CONTAINER_LOCATION_X);
        _commentContainer.setY(DEFAULT_CONTAINER_LOCATION_Y);
        getHolderContainer().add(_commentContainer, new PGFlowLayoutConstraints(1, 0));

        // layout the holder of the comment container
        _commentContainer.doLayout();

        // layout the holder of this editorComposite
        doLayout();

        // set focus to the comment field
        _textArea.requestFocus();
        setupFocusTraversals();
        setApplicationState("COMPOSITE_HAS_COMMENT", true);

        CodeBlockManager cb = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager();
        cb.setModified();
    }

    /**
     * Returns the Segment number.
     */
    private int getSegmentNumFromMiddeTier() {
        IComposite composite = null;
        // Composites that are neither FB nor LD get segment number 0.
        int segmentNum = 0;
        composite = getAssociatedComposite();
        if (composite instanceof ICompositeFB) {
            segmentNum = ((ICompositeFB) composite).getSegmentNumber();
        } else if (composite instanceof ICompositeLD) {
            segmentNum = ((ICompositeLD) composite).getSegmentNumber();
        }
        return segmentNum;
    }

    /**
     * Inserts a NetworkLabel.
     */
    public void insertLabelForGUIOnly() {
        // add label container
        _labelContainer = new HolderContainer(getHolderContainer());


        _labelContainer.setPGLayoutManager(new PGHorizLayoutManager());


        // add labelTextField
        CompositeLabelDocument pgDocument = new CompositeLabelDocument(this, getAssociatedComposite());
        PGTextArea pgTextArea = new CompositeLabelTextArea(_labelContainer, pgDocument);
        pgTextArea.addFocusChangeListener(new LabelFocusChangedListener());

        // need this for validation
        pgTextArea.addFocusChangeListener(pgDocument.getFocusListener(pgTextArea));

        // fit size of Rule
        pgTextArea.setX(20);

        // The label text area is placed at x=20 with a fixed minimum size of 110x15. Unlike the
        // comment, it is not sized from the page.
        Dimension minDim = new Dimension(110, 15);
        pgTextArea.setSize(minDim);
        pgTextArea.setMinimumSize(minDim);

        // add label
        Font labelfont = PGApplicationDefaults.getSoleInstance().getDefaultTextFont();
        PGLabel pgLabel = new PGNetworkLabel(_labelContainer, labelfont.deriveFont((float) (labelfont.getSize() * EditorScale.getCurrentScale())), this);
        pgLabel.setFocusable(true);
        pgLabel.setSize(new Dimension(100, 15));

        // set the label text
        String txt = CodeBlockUtils.getResString("COMPOSITE_LABEL_NAME") + " ";
        // The label shows the resource text followed by the segment number, for example "<name>
        // 3".
        pgLabel.setText(txt + getSegmentNumFromMiddeTier());

        // add the label and the textarea to the one of the labelContainer
        _labelContainer.add(pgLabel, new Integer(0));
        _labelContainer.add(pgTextArea, new Integer(1));

        _labelContainer.setX(DEFAULT_CONTAINER_LOCATION_X);
        _labelContainer.setY(DEFAULT_CONTAINER_LOCATION_Y);
        getHolderContainer().add(_labelContainer, new PGFlowLayoutConstraints(0, 10));

        // layout the holder of the label container
        _labelContainer.doLayout();

        // layout the holder of this editorComposite
        doLayout();

        // setup FocusTraversal
        setupFocusTraversals();
        setApplicationState("COMPOSITE_HAS_LABEL", true);

        // A red background marks a segment the model reports as invalid, and light gray marks a
        // valid one. Composites that are neither FB nor LD count as valid. updateSegment applies
        // the same rule again.
        boolean segValid = true;
        IComposite tmpComposite = getAssociatedComposite();
        if(tmpComposite instanceof ICompositeLD){
            segValid = ((ICompositeLD)tmpComposite).isSegmentValid();
        }else if(tmpComposite instanceof ICompositeFB){
            segValid = ((ICompositeFB)tmpComposite).isSegmentValid();
        }
        if(!segValid){
            pgLabel.setBackGround(Color.RED);
        }else{
            pgLabel.setBackGround(Color.LIGHT_GRAY);
        }
            
    }

    /**
     * Inserts Segment.
     */
    public void insertLabel() {

        // The model is updated before the GUI is built. At the end, updateSegments lets other
        // composites renumber their labels, and the status bar is refreshed.
        insertSegmentToMiddeTier();

        // add label container
        _labelContainer = new HolderContainer(getHolderContainer());


        _labelContainer.setPGLayoutManager(new PGHorizLayoutManager());


        // add labelTextField
        CompositeLabelDocument pgDocument = new CompositeLabelDocument(this, getAssociatedComposite());
        PGTextArea pgTextArea = new CompositeLabelTextArea(_labelContainer, pgDocument);
        pgTextArea.addFocusChangeListener(new LabelFocusChangedListener());

        // need this for validation
        pgTextArea.addFocusChangeListener(pgDocument.getFocusListener(pgTextArea));

        // fit size of Rule
        pgTextArea.setX(20);

        Dimension minDim = new Dimension(110, 15);
        pgTextArea.setSize(minDim);
        pgTextArea.setMinimumSize(minDim);

        // add label
        Font labelfont = PGApplicationDefaults.getSoleInstance().getDefaultTextFont();
        PGLabel pgLabel = new PGNetworkLabel(_labelContainer, labelfont.deriveFont((float) (labelfont.getSize() * EditorScale.getCurrentScale())), this);
        pgLabel.setFocusable(true);
        pgLabel.setSize(new Dimension(100, 15));

        // set the label text
        String txt = CodeBlockUtils.getResString("COMPOSITE_LABEL_NAME") + " ";
        pgLabel.setText(txt + getSegmentNumFromMiddeTier());

        // add the label and the textarea to the one of the labelContainer
        _labelContainer.add(pgLabel, new Integer(0));
        _labelContainer.add(pgTextArea, new Integer(1));

        _labelContainer.setX(DEFAULT_CONTAINER_LOCATION_X);
        _labelContainer.setY(DEFAULT_CONTAINER_LOCATION_Y);
        getHolderContainer().add(_labelContainer, new PGFlowLayoutConstraints(0, 10));

        // layout the holder of the label container
        _labelContainer.doLayout();

        // layout the holder of this editorComposite
        doLayout();

        // set focus to the network label textbox
        pgTextArea.requestFocus();

        // setup FocusTraversal
        setupFocusTraversals();
        setApplicationState("COMPOSITE_HAS_LABEL", true);

        CodeBlockManager cb = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager();
        // Segments are renumbered for the whole code block because inserting one can change the
        // numbering of those after it.
        cb.updateSegments();
        cb.setModified();

        CodeBlockUtils.writeFreeInstructionsToStatusBar();
    }

    /**
     * @param state
     * @param value
     */
    protected void setApplicationState(String state, boolean value) {
        PilzStateManager.getSoleInstance().getState(state).setState(value);
    }

    /**
     * Delete Comment.
     */
    public void deleteComment() {

        HolderContainer commentContainer = null;
        boolean done = false;
        int count = 0;

        // Nothing is done unless a comment field exists in the GUI. The model deletion happens
        // before the GUI container is removed.
        if (hasCommentField()) {

            deleteCommentFromMiddleTier();

            count = getHolderContainer().getPGComponentCount();

            //Loop the components of the holder container
            for (int nIndex = 0; nIndex < count && done == false; nIndex++) {
                IPGComponent pgComponent = getHolderContainer().getPGComponent(nIndex);
                //If this a component is a HolderContainer, search its components
                if (pgComponent instanceof HolderContainer) {
                    HolderContainer container = (HolderContainer) pgComponent;
                    int count2 = container.getPGComponentCount();
                    //Loop the components of the HolderContainer
                    for (int nIndex2 = 0; nIndex2 < count2 && done == false; nIndex2++) {
                        IPGComponent pgComponent2 = container.getPGComponent(nIndex2);
                        if (pgComponent2 instanceof CompositeCommentTextArea) {
                            commentContainer = container;
                            done = true;
                        }
                    }

                }

            }
            if (commentContainer != null) {
                getHolderContainer().remove(commentContainer);
                _commentContainer = null;
                _textArea = null;
                getHolderContainer().repaint();
                getHolderContainer().doLayout();
                //When the composite deleted has no label, set focus to the first component the composite
                if (hasLabelField()) {
                    getNetworkLabelField().requestFocus();
                } else {
                    if (fetchGUIComposite() != null) {
                        fetchGUIComposite().focusFirstElement(true);
                    }
                }

            }
            setApplicationState("COMPOSITE_HAS_COMMENT", false);
            CodeBlockManager cb = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager();
            cb.setModified();
        }

    }

    /**
     * Delete Segment Label.
     */
    public void deleteLabel() {

        HolderContainer labelContainer = null;
        boolean done = false;
        int count = 0;

        // The model segment and the GUI container are removed only when a label field exists. The
        // state update, renumbering and modified flag below still run even when no label field
        // exists.
        if (hasLabelField()) {

            deleteSegmentFromMiddleTier();//delete the segment

            count = getHolderContainer().getPGComponentCount();

            //Loop the components of the holder container
            for (int nIndex = 0; nIndex < count && done == false; nIndex++) {
                IPGComponent pgComponent = getHolderContainer().getPGComponent(nIndex);
                //If this a component is a HolderContainer, search its components
                if (pgComponent instanceof HolderContainer) {
                    HolderContainer container = (HolderContainer) pgComponent;
                    int count2 = container.getPGComponentCount();
                    //Loop the components of the HolderContainer
                    for (int nIndex2 = 0; nIndex2 < count2 && done == false; nIndex2++) {
                        IPGComponent pgComponent2 = container.getPGComponent(nIndex2);
                        if (pgComponent2 instanceof CompositeLabelTextArea) {
                            done = true;
                            labelContainer = container;
                        }
                    }

                }

            }
            if (labelContainer != null) {
                getHolderContainer().remove(labelContainer);
                _labelContainer = null;
                //layout the editor composite
                getHolderContainer().doLayout();
                getHolderContainer().repaint();
                //If the composite deleted has a comment, set focus to the comment
                if (hasCommentField()) {
                    getCommentLabelField().requestFocus();
                } else {
                	if (fetchGUIComposite() != null) {
                		fetchGUIComposite().focusFirstElement(true);
                	}
                }

            }
        }
        setApplicationState("COMPOSITE_HAS_LABEL", false);
        CodeBlockManager cb = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager();
        cb.updateSegments();
        cb.setModified();

        CodeBlockUtils.writeFreeInstructionsToStatusBar();

    }

    /**
     * Update the Segments. 
     */
    public void updateSegment() {
        // The model is refreshed first, so the segment number and validity read below are current.
        updateModel();
        if (hasLabel()) {
            PGTextArea area = getLabelField();
            IComposite composite = getAssociatedComposite();
            PGLabel networkLabel = getNetworkLabelField();

            if (networkLabel != null) {
                int segmentNumber = 0;
                if (composite instanceof ICompositeFB) {
                    segmentNumber = ((ICompositeFB) composite).getSegmentNumber();

                } else if (composite instanceof ICompositeLD) {
                    segmentNumber = ((ICompositeLD) composite).getSegmentNumber();
                }

                networkLabel.setText(CodeBlockUtils.getResString("COMPOSITE_LABEL_NAME") + " " + segmentNumber);
                // The label text area is assumed to be present whenever the network label is,
                // because they are always added to the same container.
                CompositeLabelDocument document = (CompositeLabelDocument) area.getDocument();
                document.doFirstLoad();
                area.doDocumentUpdate();
                setupFocusTraversals();
                repaint();
                boolean segValid = true;
                if(composite instanceof ICompositeLD){
                    segValid = ((ICompositeLD)composite).isSegmentValid();
                }else if(composite instanceof ICompositeFB){
                    segValid = ((ICompositeFB)composite).isSegmentValid();
                }
                if(!segValid){
                    networkLabel.setBackGround(Color.RED);
                }else{
                    networkLabel.setBackGround(Color.LIGHT_GRAY);
                }

            }


        }
    }

    /**
     * Get appropriate resource string.
     *
     * @param compositeResString
     * @return String
     */
    public static String getResString(String compositeResString) {
        return PilzResourceManager.instance().getResourceString(compositeResString);
    }

    /**
     * getEditorComponent
     *
     * @return IEditorComponent
     */
    public IEditorComponent getEditorComponent() {
        return this;
    }

    /**
     * Method focusElementIn
     *
     * @param r
     * @return boolean
     */
    public boolean focusElementIn(Rectangle r) {
        // The fields are tried in this order: network label, label text, comment label, comment
        // text. Only a field whose bounds lie entirely inside r gets focus.
        if (getNetworkLabelField() != null && r.contains(getNetworkLabelField().getBounds())) {
            getNetworkLabelField().requestFocus();
            return true;
        }
        if (getLabelField() != null && r.contains(getLabelField().getBounds())) {
            getLabelField().requestFocus();
            return true;
        }
        if (getCommentLabelField() != null && r.contains(getCommentLabelField().getBounds())) {
            getCommentLabelField().requestFocus();
            return true;
        }
        if (getCommentField() != null && r.contains(getCommentField().getBounds())) {
            getCommentField().requestFocus();
            return true;
        }

        // adjust coordinates accordingly
        IPGComponent parent = _container;
        // r is converted into the container's coordinates and clipped to its bounds. For example,
        // with r=(5,5,50,50) and bounds=(10,20,100,100), x=-5 and y=-15, which gives
        // adj=(0,0,45,35).
        Rectangle bounds = parent.getBounds();
        int x = r.x - bounds.x;
        int y = r.y - bounds.y;
        Rectangle adj = null;
        if (x < 0) {
            if (y < 0) {
                adj = new Rectangle(0, 0, Math.min(r.width + x,
                        bounds.width), Math.min(r.height + y, bounds.height));
            } else {
                // y >= 0
                adj = new Rectangle(0, y, Math.min(r.width + x,
                        bounds.width), Math.min(r.height, bounds.height - y));
            }
        } else {
            // x >= 0
            if (y < 0) {
                adj = new Rectangle(x, 0, Math.min(r.width,
                        bounds.width - x), Math.min(r.height + y, bounds.height));
            } else {
                // y >= 0
                adj = new Rectangle(x, y, Math.min(r.width,
                        bounds.width - x), Math.min(r.height, bounds.height - y));
            }
        }

        boolean b = _container.focusElementIn(adj);
        if (b) {
            return true;
        }

        return false;
    }

    /**
     * Method focusFirstElement
     *
     * @param falseIn
     * @return boolean
     */
    public boolean focusFirstElement(boolean falseIn) {
        // The first element is the comment label if there is one, then the network label, and only
        // then the composite's own first element. isFirstElementFocused follows the same order.
        if (getCommentLabelField() != null) {//focus the comment label if exist
            getCommentLabelField().requestFocus();
            return true;
        }
        if (getNetworkLabelField() != null) {//focus the network label if no comment
            getNetworkLabelField().requestFocus();
            return true;
        } else {
            //If no Label and Comment focus the first element of the composite container.
            return _container.focusFirstElement(falseIn);
        }
    }

    /**
     * Method focusLastElement
     *
     * @param falseIn
     * @return boolean
     */
    public boolean focusLastElement(boolean falseIn) {
        return _container.focusLastElement(falseIn);
    }

    /**
     * Tests if the first element in the editor composite is focused (comment if exists or the label if exist)
     *
     * @return True, if the Composite is focused, else false.
     */
    public boolean isFirstElementFocused() {
        if (getCommentLabelField() != null) {
            if (getCommentLabelField().hasFocus()) {
                return true;
            }
        } else {
            if (getNetworkLabelField() != null) {
                if (getNetworkLabelField().hasFocus()) {
                    return true;
                }
            } else {
                //If composite has no comment and no label, test the composite container
                if (_container.isFirstElementFocused()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tests if the last element in the editor composite is focused.
     *
     * @return True, if the Composite is focused, else false.
     */
    public boolean isLastElementFocused() {
        if (_container.isLastElementFocused()) {
            return true;
        }
        return false;
    }

    /**
     * Method hasSelection
     *
     * @return boolean
     */
    public boolean hasSelection() {
        ITextArea[] texts = getTextAreas();
        for (int nIndex = 0; nIndex < texts.length; nIndex++) {
            if (texts[nIndex].hasSelection()) {
                return true;
            }

        }
        return false;
        
    }

    /**
     * Method getFieldIndexWithSelection
     *
     * @return int
     */
    public int getFieldIndexWithSelection() {
        ITextArea[] texts = getTextAreas();
        for (int nIndex = 0; nIndex < texts.length; nIndex++) {
            if (texts[nIndex].hasSelection()) {
                return nIndex;
            }

        }
        return -1;
    }

    public IPrintableComponent[] getIPrintableComponents() {

        if (PrintOptions.getSoleInstance().canPrintSegSymTable()) {

            // add rows from segmentsymboltable
            // we need more information to identify a segment
            // get position
            IPosition ip = new IPosition();

            // index of this composite
            int indexOfThisComposite = _mainSelMan.getCodeManager().getIndex(this);
            ip.setCompositeIndex((short) indexOfThisComposite);
            // set compositetype
            ip.setCompType(getCompType());

            // An AssignmentListOption is created before AssignmentListOption.get() is called.
            new AssignmentListOption();
            IPrintableComponent rows = AssignmentListOption.get().getRowsVector(_mainSelMan.getCodeManager(), ip);
            // The print order is comment, label, composite, then the optional assignment-list
            // rows. This matches the on-screen flow order.
            if (_labelContainer != null && _commentContainer != null) {
                return new IPrintableComponent[]{_commentContainer, _labelContainer, _container, rows};
            } else if (_labelContainer != null) {
                return new IPrintableComponent[]{_labelContainer, _container, rows};
            } else if (_commentContainer != null) {
                return new IPrintableComponent[]{_commentContainer, _container, rows};
            }
            return new IPrintableComponent[]{_container, rows};
        }
        else {
            if (_labelContainer != null && _commentContainer != null) {
                return new IPrintableComponent[]{_commentContainer, _labelContainer, _container};
            } else if (_labelContainer != null) {
                return new IPrintableComponent[]{_labelContainer, _container};
            } else if (_commentContainer != null) {
                return new IPrintableComponent[]{_commentContainer, _container};
            }
            return new IPrintableComponent[]{_container};
        }

    }

    public String getSelectedText() {
        ITextArea[] texts = getTextAreas();
        for (int nIndex = 0; nIndex < texts.length; nIndex++) {
            if (texts[nIndex].hasSelection()) {
                return texts[nIndex].getSelectedText();
            }

        }
        return null;
    }

    public String getSelectedTextInFull() {
        ITextArea[] texts = getTextAreas();
        for (int nIndex = 0; nIndex < texts.length; nIndex++) {
            if (texts[nIndex].hasSelection()) {
                return texts[nIndex].getText();
            }

        }
        return null;
    }

    public boolean canFocusElementIn(Rectangle rx) {

        return _container.canFocusElementIn(rx);
    }

    public boolean focusElementIn(Rectangle rx, boolean focus) {

        return _container.focusElementIn(rx, focus);
    }

    /**
     * Paints the children with antialiasing switched off.
     */
    protected void paintChildren(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        RenderingHints renderHints2 = g2d.getRenderingHints();
        // The caller's rendering hints are saved and restored afterwards, so switching
        // antialiasing off does not affect later painting with the same Graphics object.
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

        super.paintChildren(g);

        g2d.setRenderingHints(renderHints2);

    }

    /**
     * Executes the given Action
     *
     * @param currentAction The Action to execute
     * @return true if the action was executed, else false
     */
    public boolean executeAction(EditorActionEvent currentAction) {
        boolean text_empty = true;
        String net_comm_text = new String("");
        short updateProperty = -1;
        //Search for network/comment Label at the beginning of the Network
        if (currentAction.getActionType() == 4) {
            //Test if first label/ comment is selected
            if (getCommentLabelField() != null && getCommentLabelField().isSelected()) {
                text_empty = false;
                // The text is read before deletion so the undo entry can restore it.
                net_comm_text = getCommentField().getText();
                //store the changed propertytype (comment)
                updateProperty = 0;
                deleteComment();
                setupFocusTraversals();
            }
            //check if network Label is selected at the beginning
            if (getNetworkLabelField() != null && getNetworkLabelField().isSelected()) {
                if (updateProperty == 0) {
                    addDeleteCommentOrLabelUndo(updateProperty, net_comm_text);
                }
                text_empty = false;
                net_comm_text = getLabelField().getText();
                //store the changed propertytype (label)
                updateProperty = 1;
                deleteLabel();
                setupFocusTraversals();
            }
            if (!text_empty) {

                IPositionList list = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getSelectionManager().getSelection().getList();
                //Get the network position. must be atleast one item at the position 0
                if (list.getPositionListSize() > 0) {
                    IPosition pos = list.getPositionAt(0);
                    short compositePosition = pos.getCompositeIndex();
                    //create the undo object for deletion of label or comment
                    UndoDeleteCommentOrLabel undoDeleteCL
                            = new UndoDeleteCommentOrLabel(updateProperty, compositePosition, net_comm_text);
                    //add the atomic edit to the frame
                    CodeBlockUtils.getCurrentCodeBlockFrame().getFrameUndoManager().addAtomicEdit("FB/LD Delete Comment/Label Operation", undoDeleteCL);

                }
            }

        }

        return !text_empty;
    }

    private void addDeleteCommentOrLabelUndo(short updateProperty, String text) {
        IPositionList list = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getSelectionManager().getSelection().getList();
        if (list.getPositionListSize() > 0) {
            short compositePosition = list.getPositionAt(0).getCompositeIndex();
            UndoDeleteCommentOrLabel undoDeleteCL = new UndoDeleteCommentOrLabel(updateProperty, compositePosition, text);
            CodeBlockUtils.getCurrentCodeBlockFrame().getFrameUndoManager().addAtomicEdit("FB/LD Delete Comment/Label Operation", undoDeleteCL);
        }
    }

    /**
     * Method isCommentOrLabelFocused
     *
     * @return boolean
     */
    public boolean isCommentOrLabelFocused() {
        //check the network label of the composite
        if (getNetworkLabelField() != null && (getNetworkLabelField().hasFocus() || getLabelField().hasFocus())) {
            return true;
        }
        //check the comment of the composite
        if (getCommentLabelField() != null && (getCommentLabelField().hasFocus() || getCommentField().hasFocus())) {
            return true;
        }
        return false;
    }

    public String getHelpLocation() {


        return ResUtils.getHelpLocation();
    }

    public String getHelpTag() {

        PGFrame frm = (PGFrame) PGMainFrame.getDesktop().getSelectedFrame();
        return frm.getHelpTag();
    }

    public void launchHelp() {

        // The local help is shown when both the tag and the location are non-empty, or when the
        // top-level ancestor cannot handle help. Otherwise the request goes to the top-level
        // frame.
        if (!getHelpTag().equals("") && !getHelpLocation().equals("") || !(getTopLevelAncestor() instanceof IPilzHelpHandler)) {
            new PilzHelp(getHelpLocation()).showHelpTopic(getHelpTag());
            updateUI();

        } else {
            //use the topmost frame's helpSetter
            ((IPilzHelpHandler) getTopLevelAncestor()).launchHelp();
        }
    }

    public void setHelpLocation(String helpFileName) {
    }

    public void setHelpTag(String tag) {
    }

    /**
     * Labels and text areas in both containers are rescaled. The comment text area is then resized
     * again from the page format, not from the factor.
     */
    public void scaleComponent(double factor) {
        if (_labelContainer != null) {
            IPGComponent[] childs = _labelContainer.getPGComponents();
            scalePGComponentsForLabelAndComment(childs, factor);
        }
        if (_commentContainer != null) {
            IPGComponent[] childs = _commentContainer.getPGComponents();
            scalePGComponentsForLabelAndComment(childs, factor);
        }
        if (_textArea != null) {
            Dimension minDim = getTextAreaSize();
            _textArea.setMinimumSize(minDim);
            _textArea.setSize(minDim);
        }
    }

    private void scalePGComponentsForLabelAndComment(IPGComponent[] components, double factor) {
        for (int i = 0; i < components.length; i++) {
            IPGComponent component = components[i];
            if (component instanceof PGTextArea) {
                ((PGTextArea) component).scaleComponent(factor);
            } else if (component instanceof PGLabel) {
                Font f = PGApplicationDefaults.getSoleInstance().getDefaultTextFont();
                PGLabel label = (PGLabel) component;
                label.setFont(f.deriveFont((float) (f.getSize() * factor)));
                Dimension d = label.getSize();
                // The label size is the base size 100x15 multiplied by the factor. For example,
                // factor 1.5 gives 150x22, truncated.
                d.setSize((int) (100 * factor), (int) (15 * factor));
                label.setSize(d);
            }
        }
    }

    public void print(Graphics g, int prIndx, int shiftX, int shiftY, int printHeight) {
    }

    public void updatePageBorders(int pageDimensionWidth, int pageDimensionHeight) {
        _container.updatePageBorders(pageDimensionWidth, pageDimensionHeight);
    }

    public void print(Graphics2D g2d) {
        _container.print(g2d);
    }

    public void print(Graphics2D g2d, int prIndx, int shiftX, int shiftY, int printHeight) {
        _container.print(g2d, prIndx, shiftX, shiftY, printHeight);
    }

    /**
     * Gets the size available for the comment textarea, derived from the width
     * of the adjusted page format of the opened project.
     *
     * @return the size that is available for setting up the comment textarea.
     */
    public Dimension getTextAreaSize() {
        PageFormat pageFormat = Application.instance().getOpenedProject().getPageSettings().getAdjustedPageFormat();
        double pgHeight = pageFormat.getImageableHeight();

        int x = DEFAULT_CONTAINER_LOCATION_X + _commentLabel.getWidth() + SPACE_BETWEEN_LABEL_AND_TEXTAREA;

        int rightBoundarygap = 10;

        Dimension dim = new Dimension();

        // Only the page width sets the width, and the height is fixed at 30. For example, a width
        // of 595 gives 595 + 190 - 10 = 775. The values pgHeight and x are computed but not used.
        dim.setSize((pageFormat.getWidth() + 190.0) - rightBoundarygap,
                30.0);

        return dim;
    }

    /**
     * Set the Y-Position on the printout
     *
     * @param currentY
     */
    public void setYPosOnPrintout(int currentY) {

        _container.setYPosOnPrintout(currentY);
    }

    public boolean isSplittingPreventable() {
        return true;
    }

    /**
     * Find <code>rex</code> in the text areas of the current segment, beginning
     * after the current selection in the field holding it. If found, the text
     * is selected and the method returns, else, the following text areas are
     * searched.
     *
     * @param rex the expression to find
     * @param matchCase whether the searched expression is case sensitive
     * @param wholeWord whether the searched expression must match the whole word
     * @param searchComment whether the comment must be included in the search
     * @return true if <code>rex</code>was found
     */
    public boolean findNext(String rex, boolean matchCase, boolean wholeWord, boolean searchComment) {

        //retrieve the ITextArea fields of this segment
        ITextArea[] iTextAreas = getTextAreas();

        // The search starts in the field that holds the selection, or in field 0 if there is none.
        // In each field it starts after the current selection end.
        int currFieldIndex = -1 == getFieldIndexWithSelection() ? 0 : getFieldIndexWithSelection();
        int searchStartIndex = 0;
        int[] startAndEndIndex = null;

        //search the text areas
        for (int nIndex = currFieldIndex; nIndex < iTextAreas.length; nIndex++) {
            ITextArea iTextArea = iTextAreas[nIndex];

            searchStartIndex = iTextArea.getSelectionEnd();

            startAndEndIndex = TextUtilities.findStartAndEndIndex(iTextArea.getText(), rex, matchCase, wholeWord, searchComment, searchStartIndex);


            if (-1 != startAndEndIndex[0]) {
                //clear the selection to prevent from finding a result more than once
                _mainSelMan.clearSelection();
                iTextArea.selectText(startAndEndIndex[0], startAndEndIndex[1]);
                return true; //expression found
            }
        }

        return false; //expression has not been found
    }

    /**
     * Find <code>rex</code> backwards in the text areas of the current segment,
     * beginning before the current selection in the field holding it. If found,
     * the text is selected and the method returns, else, the preceding text
     * areas are searched.
     *
     * @param rex the expression to find
     * @param matchCase whether the searched expression is case sensitive
     * @param wholeWord whether the searched expression must match the whole word
     * @param searchComment whether the comment must be included in the search
     * @return true if <code>rex</code>was found
     */
    public boolean findPrevious(String rex, boolean matchCase, boolean wholeWord, boolean searchComment) {

        ITextArea[] iTextAreas = getTextAreas();

        // With no selection the backward search starts at the last field and searches its whole
        // text. Otherwise it searches up to one character before the selection start.
        int currFieldIndex = -1 == getFieldIndexWithSelection() ? iTextAreas.length - 1 : getFieldIndexWithSelection();

        int[] startAndEndIndex = null;
        int searchEndIndex = -1;

        //search the text areas backwards
        for (int nIndex = currFieldIndex; nIndex >= 0; nIndex--) {
            ITextArea iTextArea = iTextAreas[nIndex];

            searchEndIndex = iTextArea.hasSelection() ? iTextArea.getSelectionStart() - 1 : iTextArea.getText().length();

            // do not subtract the comment length; just search the whole field
            startAndEndIndex = TextUtilities.findLastStartAndEndIndex(iTextArea.getText(), rex, matchCase, wholeWord, searchComment, searchEndIndex);

            if (-1 != startAndEndIndex[0]) {
                //clear the selection to prevent from finding a result more than once
                _mainSelMan.clearSelection();
                iTextArea.selectText(startAndEndIndex[0], startAndEndIndex[1]);
                return true; //expression found
            }
        }

        return false; //expression has not been found
    }

    public boolean replace(String s1, String s2, boolean wholeWord, boolean matchCase, boolean searchComment) {

        boolean replaced = false;

        //the cmpIndex indicates the index of the component with the current selection
        int cmpIndex = getFieldIndexWithSelection();


        // A replacement needs an existing selection, usually one left by findNext.
        if (-1 == cmpIndex) {
            return false; //nothing to replace
        }
        //retrieve the ITextArea fields of this segment in an array
        ITextArea[] iTextAreas = getTextAreas();
        //get the field in which the selection exists
        ITextArea iTextArea = iTextAreas[cmpIndex];

        //the selected text must match the entire string
        int start_index = 0;
        // The whole selected text must match s1. Otherwise nothing is replaced.
        boolean textSeqInSel = TextUtilities.matchesString(iTextArea.getSelectedText(), s1, wholeWord, matchCase, searchComment, start_index);

        if (textSeqInSel) {//the selected text matches the searched string
            iTextArea.ReplaceSelectedText(s2);
            //The select method will update the text
            int start = iTextArea.getSelectionStart();
            int end = iTextArea.getSelectionEnd();
            if (iTextArea instanceof PGTextArea) {

                if (((PGTextArea) iTextArea).getDocument() instanceof CompositeLabelDocument) {
                    CompositeLabelDocument doc = (CompositeLabelDocument) ((PGTextArea) iTextArea).getDocument();
                    doc.validateSegment();
                    CodeBlockManager cb = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager();
                    cb.updateSegments();
                    iTextArea.selectText(start, end, false);
                }
            } else if (iTextArea instanceof CompositeCommentTextArea) {
                if (((CompositeCommentTextArea) iTextArea).getDocument() instanceof CompositeCommentDocument) {
                    CompositeCommentTextArea area = (CompositeCommentTextArea) iTextArea;
                    CompositeCommentDocument doc = (CompositeCommentDocument) area.getDocument();
                    doc.updateMiddletier();
                    area.doDocumentUpdate();
                    iTextArea.selectText(start, end, false);
                }
            }
            replaced = true;
        } else {
            replaced = false;
        }

        return replaced;
    }

    public int replaceAll(String s1, String s2, boolean wholeWord, boolean matchCase, boolean searchComment) {
        int counter = 0;

        //the last selection from using the find is not important anymore
        _mainSelMan.clearSelection();

        //search all occurrences of s1 in the text areas of this composite
        while (findNext(s1, wholeWord, matchCase, searchComment)) {
            if (replace(s1, s2, wholeWord, matchCase, searchComment)) {
                counter++;
            }


        }

        return counter;
    }

    /**
     * Handles focus gained events appropriately by setting the application
     * states accordingly.
     */
    protected class ApplicationStateFocusHandler extends FocusAdapter {

        /**
         * {@inheritDoc}
         */
        public void focusGained(FocusEvent e) {
            // Both states are first set to true. For valid LD or FB composites they are then
            // replaced with real values: the comment flag comes from the model and the label flag
            // from the GUI.
            setApplicationState("COMPOSITE_HAS_COMMENT", true);
            setApplicationState("COMPOSITE_HAS_LABEL", true);
            if ((_assocComposite instanceof ICompositeLD || _assocComposite instanceof ICompositeFB) && _container.isCompositeValid()) {
                setApplicationState("COMPOSITE_HAS_COMMENT", hasComment());
                setApplicationState("COMPOSITE_HAS_LABEL", hasLabelField());
            }
        }
    }

    /**
     * Class for handling focus changes-specific events for composite comment.
     * Used for example to clear selection from the composite comment when no
     * longer having focus.
     */
    protected class CommentFocusChangedListener implements FocusChangeListener {

        /**
         * Method FocusChanged
         *
         * @param e
         */
        public void FocusChanged(FocusChangedEvent e) {
            IPGComponent focusGainedComponent = e.getFocusGainedComponent();
            IPGComponent focusLostComponent = e.getFocusLostComponent();
            if (focusLostComponent instanceof CompositeCommentTextArea) {
                // Temporary focus losses keep the selection, and only a permanent loss clears it.
                if (!e.isTemporary()) {
                    PGSimpleTextArea area = (PGSimpleTextArea) focusLostComponent;

                    //possible selection is thereby cleared
                    area.clearSelection();
                    //update the current composite
                    getHolderContainer().doLayout();
                }
            }
            if (focusGainedComponent instanceof CompositeCommentTextArea) {
                CompositeCommentDocument document = (CompositeCommentDocument) ((CompositeCommentTextArea) focusGainedComponent).getDocument();
                ((CommentUndoTextArea) CompositeCommentTextArea.getTextArea()).setAssociatedDocument(document);
            }
        }
    }

    /**
     * Class for handling focus changes-specific events for composite
     * label/segment. Used for example to clear selection from the composite
     * label/segment when no longer having focus.
     */
    protected class LabelFocusChangedListener implements FocusChangeListener {

        /**
         * Method FocusChanged
         *
         * @param e
         */
        public void FocusChanged(FocusChangedEvent e) {
            IPGComponent component = e.getFocusLostComponent();
            if (component instanceof CompositeLabelTextArea) {
                if (!e.isTemporary()) {
                    PGTextArea area = (PGTextArea) component;
                    // The strings are recalculated before the selection changes on both loss and
                    // gain. When the label gains focus permanently, its whole text is selected.
                    area.calcStrings();
                    //possible selection is thereby cleared
                    area.clearSelection();
                    //update the current composite
                    getHolderContainer().doLayout();
                }
            }
            component = e.getFocusGainedComponent();
            if (component instanceof CompositeLabelTextArea) {
                if (!e.isTemporary()) {
                    PGTextArea area = (PGTextArea) component;
                    area.calcStrings();
                    //the whole text is thereby selected
                    area.selectAll(false);
                    //update the current composite
                    getHolderContainer().doLayout();
                }
            }
        }
    }

    // inner class for handling focus of the composite
    private class FocusHandler extends FocusAdapter {

        EditorComposite _composite;

        public FocusHandler(EditorComposite composite) {
            _composite = composite;
        }

        public void focusGained(FocusEvent fe) {

            // Focus is passed on to the holder only when the focus manager is not already steering
            // focus or running a temporary sequence. This avoids taking over those transfers.
            if (PGFocusManager.instance().isManagingFocus() == false && PGFocusManager.instance().isInTempFocusSequence() == false) {
                // Zugriff auf Holder- Container, Ziel ist die Weiterleitung von KeyEvents auf diese Komponente
                // (Siehe KeyHandler)
                _holder.requestFocus();
            }

            // This composite intercepts key events globally only while it has focus. focusLost
            // removes the dispatcher again.
            DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(_composite);
        }

        public void focusLost(FocusEvent fe) {
            // Dispatching abschalten
            DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(_composite);
            if (!(fe.getOppositeComponent() instanceof AbstractControlsTree) && !fe.isTemporary()
                    && !(fe.getOppositeComponent() instanceof IEditorComponent)) {
                return;
            }
        }
    }

    /**
     * Class for handling key events. If the selection manager does not handle
     * a key event, it is passed to the _holder object which passes it on to
     * its components.
     */
    private class KeyHandler implements KeyListener {

        /**
         * Method keyPressed
         *
         * @param e
         */
        public void keyPressed(KeyEvent e) {
            if (!_mainSelMan.handleKeyEvent(e, getThis())) {

                // The Up arrow from the composite's first element moves to the comment, or to the
                // label if there is no comment, before the key reaches the holder.
                if (e.getKeyCode() == KeyEvent.VK_UP) {
                    //If First element has focus and composite has a comment or label move the focus to the comment or label. 
                    if (_container.isFirstElementFocused()) {
                        if (hasCommentField()) {//if the composite has comment field, move focus to the comment field
                            getCommentField().requestFocus();
                        } else if (hasLabelField()) {//if the composite has Label field, move focus to the Label field
                            getLabelField().requestFocus();
                        }else{
                            _holder.doKeyEvent(e);
                        }

                    } else {
                        _holder.doKeyEvent(e);
                    }
                } else {
                    _holder.doKeyEvent(e);
                }
            }
        }

        /**
         * Method keyReleased
         *
         * @param e
         */
        public void keyReleased(KeyEvent e) {
            if (!_mainSelMan.handleKeyEvent(e, getThis())) {
                _holder.doKeyEvent(e);
            }
        }

        /**
         * Method keyTyped
         *
         * @param e
         */
        public void keyTyped(KeyEvent e) {
            if (!_mainSelMan.handleKeyEvent(e, getThis())) {
                _holder.doKeyEvent(e);
            }
        }
    }

    /**
     * Class for handling mouse events. If the selection manager does not handle
     * a mouse event, it is passed, translated by the offsets, to the _holder
     * object which passes it on to its components.
     */
    private class MouseHandler extends MouseAdapter implements MouseMotionListener {

        /**
         * Method mousePressed
         *
         * @param e
         */
        public void mousePressed(MouseEvent e) {
            if (!_mainSelMan.handleMouseEvent(e, getThis())) {
                // The event is shifted into holder coordinates and then shifted back, because the
                // same event object goes on to any other listeners.
                e.translatePoint(-1 * _xOffs, -1 * _yOffs);
                _holder.doMouseEvent(e);
                e.translatePoint(_xOffs, _yOffs);
            }
        }

        /**
         * Method mouseClicked
         *
         * @param e
         */
        public void mouseClicked(MouseEvent e) {
            if (!_mainSelMan.handleMouseEvent(e, getThis())) {
                e.translatePoint(-1 * _xOffs, -1 * _yOffs);
                _holder.doMouseEvent(e);
                e.translatePoint(_xOffs, _yOffs);
            }
        }

        /**
         * Method mouseEntered
         *
         * @param e
         */
        public void mouseEntered(MouseEvent e) {
            if (!_mainSelMan.handleMouseEvent(e, getThis())) {
                e.translatePoint(-1 * _xOffs, -1 * _yOffs);
                _holder.doMouseEvent(e);
                e.translatePoint(_xOffs, _yOffs);
            }

        }

        /**
         * Method mouseExited
         *
         * @param e
         */
        public void mouseExited(MouseEvent e) {
            if (!_mainSelMan.handleMouseEvent(e, getThis())) {
                e.translatePoint(-1 * _xOffs, -1 * _yOffs);
                _holder.doMouseEvent(e);
                e.translatePoint(_xOffs, _yOffs);
            }
        }

        /**
         * Method mouseReleased
         *
         * @param e
         */
        public void mouseReleased(MouseEvent e) {
            if (!_mainSelMan.handleMouseEvent(e, getThis())) {
                e.translatePoint(-1 * _xOffs, -1 * _yOffs);
                _holder.doMouseEvent(e);
                e.translatePoint(_xOffs, _yOffs);
            }
        }

        /**
         * Method mouseDragged
         *
         * @param e
         */
        public void mouseDragged(MouseEvent e) {
            if (!_mainSelMan.handleMouseEvent(e, getThis())) {
                e.translatePoint(-1 * _xOffs, -1 * _yOffs);
                _holder.doMouseEvent(e);
                e.translatePoint(_xOffs, _yOffs);
            }

        }

        /**
         * Method mouseMoved
         *
         * @param e
         */
        public void mouseMoved(MouseEvent e) {
            // A copy of the point is translated for the cursor lookup, so the event's own point
            // stays unchanged before the selection manager sees it.
            Point point = (Point) e.getPoint().clone();
            point.translate(-1 * _xOffs, -1 * _yOffs);
            setCursor(_holder.getCursor(point));
            if (!_mainSelMan.handleMouseEvent(e, getThis())) {
                e.translatePoint(-1 * _xOffs, -1 * _yOffs);
                _holder.doMouseEvent(e);
                e.translatePoint(_xOffs, _yOffs);
            }
        }
    }
}

/*
 * Shows design rule objects as Armani text in a source viewer, keeps a back/forward history of
 * what was shown, and lets the user follow design analysis calls by Ctrl-hovering and clicking
 * them. navigateTo exports an object into an AcmeOutputStream, wraps the stream's region manager
 * in a TextRegionManager, puts the text in the viewer and marks the regions valid. It then extends
 * the history, updates the buttons and notifies selection listeners. The inner NavigationListener
 * maps mouse offsets to objects through that region manager, but only while _validRegions is true.
 * setErrorHighlight uses the same regions to paint one object's text red.
 */
package ValriLor.ui.views.parts;

import ValriLor.ui.editors.text.AcmeSourceViewerConfiguration;
import ValriLor.ui.editors.text.TextRegionManager;

import peltaZa.AcmeObject;
import peltaZa.core.exceptions.AcmeException;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.core.io.ArmaniExportable;
import peltaZa.core.io.Region;
import peltaZa.core.io.RegionManager;
import peltaZa.designRules.DesignAnalysis;
import peltaZa.designRules.DesignAnalysisCallNode;
import peltaZa.designRules.DesignRule;
import peltaZa.designRules.ReferenceNode;
import peltaZa.designRules.Scope;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

/**
 * A composite to use a TextViewer to display/browse design rule objects
 */
public class DesignRuleBrowser extends Composite implements ISelectionProvider {
    /**
     * Holds the back and forward buttons side by side; getButtonArea hands it out to callers.
     */
    private Composite _buttonArea;

    public Composite getButtonArea() {
        return _buttonArea;
    }

    private Button _forwardButton;

    private Button _backButton;

    private SourceViewer _browseText;

    /**
     * Objects displayed so far, in navigation order; entries after currentPosition are forward
     * history and are dropped by the next navigateTo(o, true).
     */
    private List _browseList = new ArrayList();

    /**
     * Index into _browseList of the object on screen; -1 means nothing has been navigated to yet,
     * which getSelection and fireSelectionChanged check for.
     */
    private int currentPosition = -1;

    /**
     * Set true only after a successful export, so offsets in the text match the region manager;
     * set false when export fails and the text is just toString. The NavigationListener reads it
     * through its IValidityChecker.
     */
    private boolean _validRegions = false;

    /**
     * Updated only when export succeeds, so after a failure it still names the earlier object.
     */
    private ArmaniExportable currentlyDisplayed;

    /**
     * Replaced on each successful navigateTo; maps text offsets to Acme objects and objects back
     * to regions for the current document.
     */
    TextRegionManager _regionManager;

    /**
     * A set, so registering the same listener twice notifies it once; notification order follows
     * HashSet iteration.
     */
    Set _selectionListeners = new HashSet();

    /** Used for marking errors */
    StyleRange _errorRange = null;

    /**
     * 
     * Use this to check validity of the textBrowser
     */
    private interface IValidityChecker {
        /**
         * Asked before each key press, hover and move; false turns Ctrl navigation off and clears
         * any link highlight.
         */
        public boolean isValid();
    }

    /**
     * The <b>NavigationListener </b> manages navigation and the navigation
     * graphics on the DesignBrowser. It ensures that when the user is holding
     * the <b>SWT.CTRL </b> modifier key, and is hovering over a
     * <b>DesignAnalysisCallNode </b>, that the <br>
     * node is highlighted and the mouse changes over. When these are
     * clicked at that time, the navigation listener will try to load the
     * corresponding <b>DesignAnalysis </b> into the
     * DesignBrowser...
     * 
     *  
     */

    private class NavigationListener implements KeyListener, MouseListener,
            MouseTrackListener, MouseMoveListener {

        /**
         * True from a Ctrl key press until Ctrl is released, a click navigates away, or the
         * validity check fails.
         */
        boolean _listenerActivated = false;

        IValidityChecker _validCheck;

        /**
         * Set together with _currentRange when a call node is highlighted, and cleared together
         * with it in removeCurrentStyle.
         */
        DesignAnalysisCallNode _currentNode = null;

        StyleRange _currentRange = null;

        StyledText _text = null;

        /**
         * Created on the current display with a null device and released when the text widget is
         * disposed.
         */
        private Cursor _handCursor = new Cursor(null, SWT.CURSOR_HAND);

        private Cursor _iBeam = new Cursor(null, SWT.CURSOR_IBEAM);

        /**
         * Registers itself for all four event kinds on the widget; after this the widget's
         * listener lists are what keep the instance alive.
         */
        public NavigationListener(StyledText text, IValidityChecker vc) {
            this._validCheck = vc;
            _text = text;
            _text.addMouseMoveListener(this);
            _text.addMouseListener(this);
            _text.addKeyListener(this);
            _text.addMouseTrackListener(this);
            _text.addDisposeListener(new DisposeListener() {
                public void widgetDisposed(DisposeEvent e) {
                    _handCursor.dispose();
                    _iBeam.dispose();
                }
            });
        }

        /**
         * Drops activation and any highlight when the regions no longer match the text.
         */
        private void checkValid() {
            if (!_validCheck.isValid()) {
                _listenerActivated = false;
                this.removeCurrentStyle();
            }
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
         */
        public void keyPressed(KeyEvent e) {
            // Only Ctrl activates, but the validity check runs on every key, so an invalid
            // document cancels activation at once.
            if (e.keyCode == SWT.CTRL) {
                _listenerActivated = true;
            }
            this.checkValid();
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.KeyListener#keyReleased(org.eclipse.swt.events.KeyEvent)
         */
        public void keyReleased(KeyEvent e) {
            // Releasing Ctrl ends navigation mode and restores the highlighted link to plain text.
            if (e.keyCode == SWT.CTRL) {
                _listenerActivated = false;
                this.removeCurrentStyle();
            }
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.MouseListener#mouseDoubleClick(org.eclipse.swt.events.MouseEvent)
         */
        public void mouseDoubleClick(MouseEvent e) {

        }

        /**
         * Both ends are inclusive: a range with start 10 and length 5 accepts offsets 10 through
         * 15, so the position just after the last character also counts.
         */
        private boolean inCurrentRange(int offset) {
            if (_currentRange == null) return false;
            if (_currentRange.start <= offset
                    && _currentRange.start + _currentRange.length >= offset)
                return true;
            return false;
        }

        public void mouseDown(MouseEvent e) {
            try {
                // Any click first clears the error highlight by repainting its range with a white
                // background.
                if (_errorRange != null) {
                    _errorRange.background = ColorConstants.white;
                    _browseText.getTextWidget().setStyleRange(_errorRange);
                    _errorRange = null; // Renew error range...
                }

                Point mPoint = new Point(e.x, e.y);
                // getOffsetAtLocation throws IllegalArgumentException when the point is not over a
                // character; the catch below then only clears the highlight.
                int offset = _text.getOffsetAtLocation(mPoint);
                // Get DesignAnalysisCallNode at position etc.
                if (this.inCurrentRange(offset)) {
                    // This should be the same as curent location (in most
                    // cases)
                    Scope scope = (Scope) _browseList.get(currentPosition);
                    // Resolves the highlighted node's identifier in the scope at the current
                    // history position; the history entry must be a Scope and the node a
                    // ReferenceNode for these casts to hold.
                    Object o = scope.lookupName(((ReferenceNode) _currentNode)
                            .getIdentifier(), true);
                    // Navigation mode ends before the document is replaced, so the user must press
                    // Ctrl again to follow another link.
                    this._listenerActivated = false; // We are about to change
                                                     // stuff...
                    if (o instanceof DesignAnalysis) {
                        // The cursor is reset here because navigating replaces the text and
                        // removeCurrentStyle is not called on this path.
                        _text.setCursor(_iBeam);
                        navigateTo((DesignAnalysis) o);
                    }
                }

            } catch (IllegalArgumentException iae) {
                this.removeCurrentStyle();
            }
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.MouseListener#mouseUp(org.eclipse.swt.events.MouseEvent)
         */
        public void mouseUp(MouseEvent e) {

        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.MouseTrackListener#mouseEnter(org.eclipse.swt.events.MouseEvent)
         */
        public void mouseEnter(MouseEvent e) {

        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.MouseTrackListener#mouseExit(org.eclipse.swt.events.MouseEvent)
         */
        public void mouseExit(MouseEvent e) {

        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.MouseTrackListener#mouseHover(org.eclipse.swt.events.MouseEvent)
         */
        public void mouseHover(MouseEvent e) {
            // Works like mouseMove, but without the early return for an offset inside the current
            // range, so hovering repaints the same link again.
            this.checkValid();
            if (_listenerActivated) {
                try {
                    Point mPoint = new Point(e.x, e.y);
                    int offset = _text.getOffsetAtLocation(mPoint);
                    AcmeObject o = _regionManager.getAcmeObjectAtPos(offset);
                    if ((Object) o instanceof DesignAnalysisCallNode) {
                        removeCurrentStyle();
                        _currentNode = (DesignAnalysisCallNode) (Object) o;

                        // The region gives the node's start and end offsets in the exported text.
                        Region dacnR = ((RegionManager) _regionManager)
                                .getRegion(o);

                        StyleRange style = new StyleRange();
                        style.foreground = ColorConstants.blue;
                        style.start = dacnR.getBeginIndex();
                        // End minus begin, so a region from 20 to 32 gives a style of length 12
                        // starting at 20.
                        style.length = dacnR.getEndIndex() - dacnR.getBeginIndex();
                        _currentRange = style;
                        _text.setStyleRange(style);
                        _text.setCursor(_handCursor);
                    } else {
                        // Leaving a call node for any other object, or for none, removes the link
                        // look.
                        removeCurrentStyle();
                    }
                } catch (IllegalArgumentException iae) {
                    this.removeCurrentStyle();
                }
            }
        }

        /**
         * Repaints the range black and restores the I-beam; if setStyleRange throws, the exception
         * is swallowed and the node and range fields keep their values.
         */
        private void removeCurrentStyle() {
            if (_currentRange != null) {
                try {
                    _currentRange.foreground = ColorConstants.black;
                    _text.setStyleRange(_currentRange);
                    _text.setCursor(_iBeam);
                    _currentNode = null;
                    _currentRange = null;
                } catch (IllegalArgumentException iae) {
                }

            }
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.MouseMoveListener#mouseMove(org.eclipse.swt.events.MouseEvent)
         */
        public void mouseMove(MouseEvent e) {
            // Runs on every mouse move, so the validity check happens before any lookup.
            this.checkValid();
            if (_listenerActivated) {
                Point mPoint = new Point(e.x, e.y);
                try {
                    int offset = _text.getOffsetAtLocation(mPoint);
                    // Staying inside the highlighted link keeps the style as is and skips the
                    // region lookup.
                    if (this.inCurrentRange(offset)) return;
                    AcmeObject o = _regionManager.getAcmeObjectAtPos(offset);
                    if ((Object) o instanceof DesignAnalysisCallNode) {
                        removeCurrentStyle();
                        // The cast goes through Object because AcmeObject and
                        // DesignAnalysisCallNode are checked here as unrelated types.
                        _currentNode = (DesignAnalysisCallNode) (Object) o;

                        Region dacnR = ((RegionManager) _regionManager)
                                .getRegion(o);

                        StyleRange style = new StyleRange();
                        style.foreground = ColorConstants.blue;
                        style.start = dacnR.getBeginIndex();
                        style.length = dacnR.getEndIndex() - dacnR.getBeginIndex();
                        _currentRange = style;

                        // The style is set first and the hand cursor after, matching the hover
                        // path.
                        _text.setStyleRange(style);
                        _text.setCursor(_handCursor);
                    } else {
                        removeCurrentStyle();
                    }
                } catch (IllegalArgumentException iae) {
                    this.removeCurrentStyle();
                }
            }
        }
    }

    public ArmaniExportable getCurrentlyDisplayed() {
        return currentlyDisplayed;
    }

    /**
     * One-column grid: the viewer fills the space and the button row sits centred beneath it.
     */
    public DesignRuleBrowser(Composite parent) {
        super(parent, SWT.NONE);

        GridLayout layout = new GridLayout(1, false);
        this.setLayout(layout);

        // No vertical ruler; multi-line with both scroll bars and a border.
        _browseText = new SourceViewer(this, null, SWT.MULTI | SWT.V_SCROLL
                | SWT.H_SCROLL | SWT.BORDER);
        _browseText.configure(new AcmeSourceViewerConfiguration());
        GridData browseData = new GridData(GridData.FILL_BOTH);
        _browseText.getTextWidget().setLayoutData(browseData);

        // Forward back
        _buttonArea = new Composite(this, SWT.NONE);
        GridData baData = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
        _buttonArea.setLayoutData(baData);

        _buttonArea.setLayout(new FillLayout(SWT.HORIZONTAL));

        _backButton = new Button(_buttonArea, SWT.PUSH);
        // Both buttons take their icons from the workbench's shared images by key.
        _backButton.setImage(PlatformUI.getWorkbench().getSharedImages()
                .getImage("IMG_TOOL_BACK_HOVER"));
        // Both buttons start disabled and are enabled by the history updates in the navigate
        // methods.
        _backButton.setEnabled(false);

        _backButton.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent evt) {
                navigateBack();
            }

            public void widgetDefaultSelected(SelectionEvent evt) {
            }
        });

        _forwardButton = new Button(_buttonArea, SWT.PUSH);
        _forwardButton.setImage(PlatformUI.getWorkbench().getSharedImages()
                .getImage("IMG_TOOL_FORWARD_HOVER"));
        _forwardButton.setEnabled(false);

        _forwardButton.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent evt) {
                navigateForward();
            }

            public void widgetDefaultSelected(SelectionEvent evt) {
            }
        });

        // The listener is not stored; its constructor attaches it to the text widget, and its
        // validity check reads _validRegions live.
        new NavigationListener(_browseText
                .getTextWidget(), new IValidityChecker() {

            public boolean isValid() {
                return _validRegions;
            }
        });
    }

    /**
     * Requires a forward entry to exist; the forward button is enabled only then. With 3 entries
     * at position 1, this moves to 2, shows that entry, disables forward and enables back.
     */
    protected void navigateForward() {
        currentPosition++;
        ArmaniExportable o = (ArmaniExportable) _browseList.get(currentPosition);
        // Passing false replays an entry without changing the history list.
        navigateTo(o, false);
        _forwardButton.setEnabled(currentPosition != _browseList.size() - 1);
        _backButton.setEnabled(currentPosition != 0);
    }

    /**
     * Mirror of navigateForward; requires currentPosition above 0, which the back button's enabled
     * state reflects.
     */
    protected void navigateBack() {
        currentPosition--;
        ArmaniExportable o = (ArmaniExportable) _browseList.get(currentPosition);
        navigateTo(o, false);

        _backButton.setEnabled(currentPosition != 0);
        _forwardButton.setEnabled(currentPosition != _browseList.size() - 1);
    }

    /**
     * Exports the object to text with regions, shows it, and when updateNavigation is true records
     * it as the newest history entry. The history, buttons and selection listeners change only if
     * export succeeds.
     */
    protected void navigateTo(ArmaniExportable o, boolean updateNavigation) {
        try {
            AcmeOutputStream os = new AcmeOutputStream();
            // Design rules use the two-argument export with false; every other object uses the
            // plain export.
            if (o instanceof DesignRule) {
                ((DesignRule) o).exportArmani(os, false);
            } else {
                o.exportArmani(os);
            }
            // The stream is closed before its regions and text are read below.
            os.close();
            currentlyDisplayed = o;

            this._regionManager = new TextRegionManager(os.getRegionManager());

            // The new document comes from the same stream as the region manager, so offsets in
            // both agree.
            _browseText.setDocument(new Document(os.toString()));

            this._validRegions = true;

            // Example: history [A, B, C] at position 1 with D new gives position 2; index 2 is
            // removed until the size is 2, leaving [A, B], then D is added to get [A, B, D], with
            // back enabled and forward disabled.
            if (updateNavigation) {
                currentPosition++;
                // On the first call the position goes from -1 to 0 and the empty list is skipped,
                // so the history becomes just this object.
                if (_browseList.size() > 0) {
                    // Drop all forward history from the new position on
                    int i = currentPosition;
                    while (i < _browseList.size()) {
                        _browseList.remove(i);
                    }
                }
                _browseList.add(o);
                _backButton.setEnabled(currentPosition > 0);
                _forwardButton.setEnabled(currentPosition < _browseList.size() - 1);
            }
            // Also fires for back, forward and setSelection, since they call this method with
            // false.
            fireSelectionChanged();
        } catch (IOException ioe) {
            // On failure the plain toString is shown, regions are marked invalid, and no history
            // change or selection event follows.
            _browseText.setDocument(new Document(o.toString()));
            this._validRegions = false;
        } catch (AcmeException ae) {
            _browseText.setDocument(new Document(o.toString()));
            this._validRegions = false;
        }
    }

    /**
     * Entry point for callers: shows the object and records it in the history.
     */
    public void navigateTo(ArmaniExportable o) {
        navigateTo(o, true);
    }

    public void setEditable(boolean editable) {
        this._browseText.setEditable(editable);
    }

    public StyledText getTextWidget() {
        return _browseText.getTextWidget();
    }

    /**
     * After a failed export this is the toString text, not Armani output.
     */
    public String getText() {
        return _browseText.getDocument().get();
    }

    public boolean hasValidRegions() {
        return _validRegions;
    }

    /**
     * Lets callers switch Ctrl navigation off or on without changing the document.
     */
    public void setValidRegions(boolean _validRegions) {
        this._validRegions = _validRegions;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.ISelectionProvider#addSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener)
     */
    public void addSelectionChangedListener(ISelectionChangedListener listener) {
        _selectionListeners.add(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.ISelectionProvider#getSelection()
     */
    public ISelection getSelection() {
        // Returns null, not an empty selection, before anything has been navigated to.
        if (currentPosition != -1)
            return new StructuredSelection(_browseList.get(currentPosition));
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.ISelectionProvider#removeSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener)
     */
    public void removeSelectionChangedListener(
            ISelectionChangedListener listener) {
        _selectionListeners.remove(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.ISelectionProvider#setSelection(org.eclipse.jface.viewers.ISelection)
     */
    public void setSelection(ISelection selection) {
        // Only objects already in the history are selected; anything else is ignored. Jumping to
        // an entry keeps the forward history.
        if (selection instanceof IStructuredSelection) {
            Object sel = ((IStructuredSelection) selection).getFirstElement();
            if (_browseList.contains(sel)) {
                currentPosition = _browseList.indexOf(sel);
                // With false the history stays the same, but listeners are still notified by
                // navigateTo.
                navigateTo((ArmaniExportable) sel, false);
                _backButton.setEnabled(currentPosition != 0);
                _forwardButton.setEnabled(currentPosition != _browseList.size() - 1);
            }
        }
    }

    /**
     * Each listener gets the same event carrying the object at currentPosition; nothing is sent
     * while currentPosition is -1.
     */
    protected void fireSelectionChanged() {
        if (currentPosition == -1)
            return; // nothing to fire off
        Iterator i = _selectionListeners.iterator();
        SelectionChangedEvent ce = new SelectionChangedEvent(this,
                new StructuredSelection(_browseList.get(currentPosition)));
        while (i.hasNext()) {
            ISelectionChangedListener listener = (ISelectionChangedListener) i.next();
            listener.selectionChanged(ce);
        }
    }

    /**
     * Keeps at most one red range: the previous error range is painted white first, and any mouse
     * click in the text clears it the same way.
     */
    public void setErrorHighlight(AcmeObject o) {
        if (_errorRange != null) {
            _errorRange.background = ColorConstants.white;
            try {
                _browseText.getTextWidget().setStyleRange(_errorRange);
            } catch (IllegalArgumentException iae) {
            }
        }

        // Needs a navigateTo that has set _regionManager; the region is looked up in the document
        // currently shown.
        Region r = ((RegionManager) _regionManager).getRegion(o);
        // An object with no region in this text gets no new highlight, though the previous one has
        // already been cleared.
        if (r != null) {
            _errorRange = new StyleRange();
            _errorRange.background = ColorConstants.red;
            _errorRange.start = r.getBeginIndex();
            // Like the link style, the length is end minus begin of the object's region.
            _errorRange.length = r.getEndIndex() - r.getBeginIndex();
            try {
                _browseText.getTextWidget().setStyleRange(_errorRange);
            } catch (IllegalArgumentException iae) {
            }
        }
    }
}

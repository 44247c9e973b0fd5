package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.common.PGTabbedPane;
import com.dravera.ie.iec.gui.common.Utility;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticFrame;
import com.dravera.ie.iec.gui.editor.IWindow;
import com.dravera.ie.iec.gui.editor.WindowFocusManager;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.ControlsTreeDialog;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;
import com.dravera.ie.iec.gui.editor.datablock.PGDataBlockFrame;
import com.dravera.ie.iec.gui.online.errorstack.ErrorStack;
import com.dravera.ie.iec.gui.online.variables.VariableFrame;
import com.dravera.ie.iec.gui.operationresultviews.IDownloadView;
import com.dravera.ie.iec.gui.operationresultviews.ILinkerCtrl;
import com.dravera.ie.iec.gui.operationresultviews.IOutputView;
import com.dravera.ie.iec.gui.operationresultviews.ITabView;
import com.dravera.ie.iec.gui.operationresultviews.IUploadView;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.symboltableeditor.PGSymbolTableFrameView;
import com.dravera.ie.swing.gui.BaseFloatWindow;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import dsx.JDockFloatPro.DockFloatFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Dimension;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Output window. A floating window containing a tabbed pane
 * which shows the registered tab views.
 */
public final class PGOutputWin
    extends BaseFloatWindow
    implements IWindow, IBooleanObserver, KeyEventDispatcher {

  /**
   * Default version UID for serializable classes.
   */
  private static final long serialVersionUID = 142580584772668813L;

  // JTabbedPane object
  private PGTabbedPane _tabPane;

  // Holds the tab views shown in the tabbed pane (see ITabView).
  // The index in this vector matches the index in the tabbed pane.
  private Vector _registry = new Vector();

  // Show the window; visible by selector tabbedPane.selectTab(). Set by
  // addDefaultView()
  private boolean _showWindow = true;

  // Number of current tabs.
  private int _activeTabs = 0;


  /**
   * Instanter. Create the dialog with the main DockFloatFrame as parent.
   *
   * @param   in_sParent - parent at this moment the DockFloatFrame
   * @param   in_sResTitle - resource string for title
   * @param   in_nIdentifier - identifier for handling with dock float frame.
   * @param   in_dminSize - size of the window
   */
  public PGOutputWin(DockFloatFrame in_sParent
                     , String in_sResTitle
                     , int in_nIdentifier
                     , Dimension in_dminSize) {
    super(in_sParent
          , in_sResTitle
          , in_nIdentifier
          , in_dminSize);
    // The tab pane starts empty; _registry and the pane stay in step because every tab is added
    // and removed through addTab and removeTab.
    _tabPane = new PGTabbedPane("", "");
    _tabPane.setTabPlacement(SwingConstants.BOTTOM);
    _tabPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

    // Add some listener.
    _tabPane.addChangeListener(new FocListener(this));
    // One listener object per registration; both forward to the same window, so focus and tab
    // changes set the focused window to 2.
    _tabPane.addFocusListener(new FocListener(this));

    add(_tabPane);

    // The window starts hidden; it is only shown by selectTab, selectErrorStack or the output
    // window state.
    setVisible(false);

    // attach to the project and output window state objects.
    PilzStateManager.getSoleInstance().getState("PROJECT").attach(this);
    // Attaching here means update() is called for both states for the whole lifetime of the
    // window.
    PilzStateManager.getSoleInstance().getState("INTELOUTPUT_WINDOW").attach(this);
  }


  /**
   * Add a default view when starting the application.
   */
  public void addDefaultView() {
    // Select the default view without showing the window. Always the OutputView.
    _showWindow = false;
    // While _showWindow is false, selectTab adds and selects the tab but keeps the window hidden;
    // it is reset right after so later selections show the window.
    ResultViewFactory.getSoleInstance().getOutputView().select();
    _showWindow = true;
  }


  /**
   * Add a single pane with a content component to the Tabbed pane.
   * Its titled by its string . Beginns counting indexes
   * with 0.
   * <p>
   * @param in_tabView tab view to add
   * @param in_strTitle Title of Tab.
   * @return index of the new tab
   */
  private Integer addTabbedPane(ITabView in_tabView
                                , String in_strTitle) {
    Integer nIndex = null;

    JComponent jComp = in_tabView.getDisplayedComponent();
    Border compBorder = new CompoundBorder(new BevelBorder(BevelBorder.LOWERED)
                                           , new EmptyBorder(0, 0, 0, 1));
    // A JTable is left without the bevel border; every other component gets the lowered bevel plus
    // a 1 pixel right inset.
    if( jComp instanceof JTable ) {
      // tables keep their own border.
    } else {
      jComp.setBorder(compBorder);
    }

    JScrollPane jSroll = new JScrollPane(jComp
                                         , JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED
                                         , JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    // Scroll bars are kept out of the focus cycle so keyboard focus stays on the view itself.
    jSroll.getVerticalScrollBar().setFocusable(false);
    jSroll.getHorizontalScrollBar().setFocusable(false);
    jSroll.getViewport().setBackground(Color.white);

    _tabPane.addTab(in_strTitle
                    , jSroll);

    // addTab always appends, so the new tab is the last one; with three tabs already present the
    // result is 3.
    nIndex = new Integer( _tabPane.getTabCount() - 1);

    return nIndex;
  }

  public void handleShownAction() {
    // Set the model, process the state.
    PilzStateManager.getSoleInstance().getState("INTELOUTPUT_WINDOW").setState(true);
  }

  public void handleHiddenAction() {
    // Set the model, process the state.
    PilzStateManager.getSoleInstance().getState("INTELOUTPUT_WINDOW").setState(false);

    // Focus is moved back to the previous component so it does not stay inside the hidden window.
    KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
  }

  /**
   * Adds a tab view to be handled by the OutputWindow.
   * <p>
   * @param in_tabView
   * @param in_strTitle - title of new Tab
   */
  public void addTab(ITabView in_tabView
                     , String in_strTitle) {
    // A view already registered is not added twice, so repeated selects never create duplicate
    // tabs.
    if( getIndex(in_tabView) == -1) {
      int nIndex = addTabbedPane(in_tabView
                                 , in_strTitle).intValue();
      // The registry index must equal the tab index because getActiveTabView and getIndex map one
      // to the other directly.
      _registry.add(nIndex, in_tabView);
      ++_activeTabs;
    }
  }

  /**
   * Select a given tab.
   * <p>
   * @param in_tabView
   * @param in_strTitle title of new Tab(the title for selected is not changed).
   */
  public void selectTab(ITabView in_tabView
                        , String in_strTitle) {
    addTab(in_tabView
           , in_strTitle);

    int nIndex = getIndex(in_tabView);
    // addTab just ran, so the view must be registered; the check below also covers runs with
    // assertions off.
    assert nIndex != -1;
    if( nIndex > -1) {
      _tabPane.setSelectedIndex(nIndex);
    }

    // Shows the window not only when added; needed when selecting an already existing tab.
    setVisible(_showWindow);
  }

  /**
   * Select the error stack tab.
   * <p>
   * @param in_tabView
   * @param in_strTitle title of new Tab(the title for selected is not changed).
   */
  public void selectErrorStack(ITabView in_tabView
                               , String in_strTitle) {
    addTab(in_tabView
           , in_strTitle);

    int nIndex = getIndex(in_tabView);
    // The error stack is expected to be the third tab; unlike selectTab, there is no guard before
    // selecting the index.
    assert nIndex == 2;

    // select the tab
    _tabPane.setSelectedIndex(nIndex);

    // Shows the window not only when added; needed when selecting an already existing tab.
    setVisible(_showWindow);
  }

  /**
   * Remove the given tab from the tab pane. Tabs not contained in
   * the tab pane are ignored. If the last visible tab is removed,
   * the window will also be hidden.
   * <p>
   * @param in_tabView
   * @return the tab was removed or not wasn't in the registry.
   */
  public boolean removeTab(ITabView in_tabView) {
    boolean bRemoved = false;

    int nIndex = getIndex(in_tabView);
    if( nIndex != -1) {
      // The tab and its registry entry are removed at the same index so later indexes stay
      // aligned.
      _tabPane.removeTabAt(nIndex);

      _registry.remove(nIndex);

      _activeTabs--;
      // When the last tab is gone the window is hidden as well.
      if( _activeTabs <= 0) {
        // Auch die Fenstersichtbarkeit regeln
        setVisible(false);
      }

      bRemoved = true;
    }

    return bRemoved;
  }

  /**
   * Scrolls to the end of the tab pane.
   */
  public void scrollToEnd(ITabView in_tabView) {
    int nIndex = getIndex(in_tabView);
    if( nIndex == -1) {
      return;
    }

    JScrollPane jsrTmp = (JScrollPane)_tabPane.getComponentAt(nIndex);
    Component cmpTo = jsrTmp.getViewport().getView();
    if( cmpTo instanceof JList) {
      JList jltTmp = (JList)cmpTo;
      int nSize = jltTmp.getModel().getSize();

      // Cell bounds of the last row only; for an empty list the index is -1 and the result is
      // null, so nothing scrolls.
      Rectangle recLast = jltTmp.getCellBounds(nSize - 1
                                               , nSize);
      if( recLast != null) {
        // Bring into view
        jsrTmp.getViewport().scrollRectToVisible(recLast);

        // After scrolling, the view is pinned at x = 2 so the list is not shifted sideways,
        // keeping its current y.
        int yValue = jsrTmp.getViewport().getView().getY();
        jsrTmp.getViewport().getView().setLocation(2
                                                   , yValue);
      }
    }
  }

  /**
   * Selects the entries of the current tabs table.
   */
  public void selectAll() {
    // With no tab selected getActiveTabView returns null, indexOf gives -1, and the method
    // returns.
    int nIndex = getIndex(getActiveTabView());
    if( nIndex == -1) {
      return;
    }

    JScrollPane jsrTmp = (JScrollPane)_tabPane.getComponentAt(nIndex);
    Component cmpTo = jsrTmp.getViewport().getView();
    if( cmpTo instanceof JList) {
      JList jltTmp = (JList)cmpTo;
      int nFrom = 0;
      // An empty list gives nTo = -1, so no selection is set.
      int nTo = jltTmp.getModel().getSize() - 1;
      if( nTo >= 0) {
        jltTmp.setSelectionInterval(nFrom
                                    , nTo);
      }
    }
    // Tables do have a selectAll() operation.
    else if( cmpTo instanceof JTable) {
      ((JTable)cmpTo).selectAll();
    }

  }


  /**
   * Observer method.
   * Reacts on the project state and the output window state.
   * It attaches itself to these states on creation time.
   * @param in_subject - the state producer
   */
  public void update(IBooleanSubject in_subject) {
    // react on resource given state
    if( in_subject.getStateType().equals("PROJECT")) {
      // react on change of the selection state, not only on selection.
      if( isVisible() != in_subject.getState()) {
        // only hide the window, never show it on project state.
        if( !in_subject.getState()) {
          // The project state may only hide the window; a true project state never shows it.
          setVisible(in_subject.getState());
        }
      }

    } else if( in_subject.getStateType().equals("INTELOUTPUT_WINDOW")) {
      // react on change of the selection state, not only on selection.
      if( isVisible() != in_subject.getState()) {
        // The output window state both shows and hides; the comparison avoids a redundant
        // setVisible call.
        setVisible(in_subject.getState());
      }

    }

  }

  /**
   * Index of the tab view.
   * <p>
   * @param in_tabView
   * @return the index at the tab pane
   */
  public int getIndex(ITabView in_tabView) {
    return _registry.indexOf(in_tabView);
  }


  /**
   * Print Action handle by a event
   * Delegate to IView.
   */
  public void print() {
    ITabView itbView = getActiveTabView();
    if( itbView != null) {
      Vector vecAdapters = itbView.getPrintAdapters();
      if( vecAdapters != null) {
        // print objects.  The print manager tries to use the object adapters in the
        // vector if it finds a matching one.
        PGPrintManager.getInstance().printTheObjects(vecAdapters
                                                     , (PilzResourceManager.instance().getResourceString("PG_Output_Window_2")));
      }
    }
  }

  /**
   * Print Preview Action handle by a event
   * Delegate to IView
   */
  public void printPreview() {
    ITabView itbView = getActiveTabView();
    if( itbView != null) {
      Vector vecAdapters = itbView.getPrintAdapters();
      if( vecAdapters != null) {
        // print objects.  The print manager tries to use the object adapters in the
        // vector if it finds a matching one.
        PGPrintManager.getInstance().previewTheObjects(vecAdapters
                                                       , (PilzResourceManager.instance().getResourceString("PG_Output_Window_3")));
      }
    }
  }

  /**
   * @return the tab view of the selected tab or null if no tab is selected.
   */
  public ITabView getActiveTabView() {
    int nActiveIndex = _tabPane.getSelectedIndex();
    if( nActiveIndex < 0) {
      return null;
    }
    // Relies on the registry index matching the tab index.
    return (ITabView)_registry.get(nActiveIndex);
  }

  public JTabbedPane getTabbedPane() {
    return _tabPane;
  }

  /**
   * @return always true
   */
  public boolean save() {
    return true;
  }

  /**
   * Delgate to current selected tab.
   */
  public void executeAction(String in_strActionCommand) {
    // No null check: with no tab selected this throws a NullPointerException.
    getActiveTabView().executeAction(in_strActionCommand);
  }

  public String getNonResStr(String in_strID) {
    return PilzResourceManager.instance().getResourceString(in_strID
                                                            , false);
  }

  public void setHelpTags() {
    _tabPane.setHelpTag(getHelpTag());
  }

  public String getHelpTags() {
    String strHelpTags = getMessageViewTags(); // correct for Output View

    int nIndex = _tabPane.getSelectedIndex();
    // Index 0 always keeps the message view tags, which depend on the online mode.
    if( nIndex > 0) {
      if( getActiveTabView() instanceof ILinkerCtrl) {
        strHelpTags = getNonResStr("HELPTAG_TAB_INFO_WIN_LINKER");
      } else if( getActiveTabView() instanceof IOutputView) {
        strHelpTags = getNonResStr("HELPTAG_TAB_INFO_WIN_MESSAGES_OFFLINE");
      } else if( getActiveTabView() instanceof IDownloadView) {
        strHelpTags = getNonResStr("HELPTAG_TAB_INFO_WIN_DOWNLOAD");
      } else if( getActiveTabView() instanceof ErrorStack) {
        strHelpTags = getNonResStr("HELPTAG_TAB_INFO_WIN_ERROR_STACK");
      } else if( getActiveTabView() instanceof IUploadView) {
        strHelpTags = getNonResStr("HELPTAG_TAB_INFO_WIN_UPLOAD");
      } else {
        // An unknown view type on a later tab gets an empty help tag.
        strHelpTags = "";
      }
    }

    return strHelpTags;
  }

  private String getMessageViewTags() {
    String strHelpTags = "";

    if( AppOperationMode.online.getState()) {
      strHelpTags = getNonResStr("HELPTAG_TAB_INFO_WIN_MESSAGES_ONLINE");
    } else {
      strHelpTags = getNonResStr("HELPTAG_TAB_INFO_WIN_MESSAGES_OFFLINE");
    }

    return strHelpTags;
  }

  public String getHelpLocation() {
    return ResUtils.getHelpLocation();
  }

  public String getHelpTag() {
    String strHelpTags = "";

    if( AppOperationMode.online.getState()) {
      strHelpTags = getNonResStr("HELPTAG_DIA_INFO_WIN_ONLINE");
    } else {
      strHelpTags = getNonResStr("HELPTAG_DIA_INFO_WIN_OFFLINE");
    }

    return strHelpTags;
  }

  /**
   * Shows the help topic of this window, or delegates to the parent
   * help handler when no help tag or location is available.
   */
  public void launchHelp() {
    // Own help is shown when both tag and location are set, or when the parent cannot handle help;
    // otherwise the parent handles it.
    if( (!getHelpTag().equals("") && !getHelpLocation().equals(""))
        || !(getParent() instanceof IPilzHelpHandler)) {
      new PilzHelp(getHelpLocation()).showHelpTopic(getHelpTag());
      return;
    }
    ((IPilzHelpHandler)getParent()).launchHelp();
  }

  public void setHelpLocation(String in_strHelpLocation) {
  }

  public void setHelpTag(String in_strHelpTag) {

  }

  /**
   * Dispatch to the correct view during the dispatching chain.
   * The <code>KeyboardFocusManager</code> calls this method
   * just before
   * it dispatches a <code>KeyEvent</code>.  The manner
   * in which the <code>{@link KeyboardFocusManager}</code> dispatches
   * the event depends on the return value.
   * @param e the <code>KeyEvent</code>
   * @return <code>true</code> if the <code>KeyboardFocusManager</code> should take
   *         no further action with regard to the
   *         <code>KeyEvent</code>; <code>false</code> otherwise
   */
  public boolean dispatchKeyEvent(KeyEvent e) {
    //ensure that it is triggered only once
    if( e.getID() == KeyEvent.KEY_PRESSED) {
      // Only KEY_PRESSED is handled, so a single keystroke is not processed again for its typed
      // and released events.
      processKeyPressedEvent(e);
    }

    //continue until out of the chain
    return false;
  }

  /**
   * Process a key pressed event while this window is visible.
   * Ctrl+Shift+F moves the focus to the browser window, the first frame
   * on the desktop or the controls tree dialog; other key combinations
   * are passed to the alt key filter.
   *
   *@param e the KeyPressed event.
   */
  protected void processKeyPressedEvent(KeyEvent e) {
    // The dispatcher can stay registered while the window is hidden; hidden windows ignore keys.
    if( !isVisible()) {
      return;
    }

    //should this event be persued any further, try the individual elements
    //accessible from within this class.
    if( (e.getKeyCode() == KeyEvent.VK_F) && (e.getModifiers() == KeyEvent.CTRL_MASK + KeyEvent.SHIFT_MASK)) {
      //handle the host frame grabbing focus first
      PGBrowserWin pgBrowserWin = PGMainFrame.getBrowserWin();
      if( pgBrowserWin.isVisible()) {
        // checking for Browser win like in PGMainFrame
        if( pgBrowserWin.getProjectStructureTree().isShowing()) {
          pgBrowserWin.getProjectStructureTree().requestFocusInWindow();

        } else {
          pgBrowserWin.getProgramStructure().requestFocusInWindow();
        }
        // Consuming the event stops other handlers from acting on the same Ctrl+Shift+F.
        e.consume();

        return;

      } else {
        // handle focus grabbing for the datablockframe,symboltable frame
        // current frame aktive on the desktop.
        try {
          // Only the first frame in the array is used. An empty array or a null focus owner
          // throws, the catch swallows it, and the controls tree dialog is tried next.
          JInternalFrame[] jif = PGMainFrame.getDesktop().getAllFrames();
          if( jif != null) {
            if( jif[0] instanceof PGDataBlockFrame) {
              ((PGDataBlockFrame)jif[0]).getDataBlockEditor().getTableView().requestFocusInWindow();
              e.consume();
              return;
            } else if( jif[0] instanceof PGSymbolTableFrameView) {
              ((PGSymbolTableFrameView)jif[0]).getEditorView().getTableView().requestFocusInWindow();
              e.consume();
              return;
            } else if( jif[0] instanceof DiagnosticFrame) {
              ((DiagnosticFrame)jif[0]).getDiagTable().requestFocusInWindow();
              e.consume();
              return;
            } else if( jif[0] instanceof VariableFrame) {
              ((VariableFrame)jif[0]).getTable().requestFocusInWindow();
              e.consume();
              return;
            } else {
              jif[0].getMostRecentFocusOwner().requestFocusInWindow();
              e.consume();
              return;
            }
          }
        } catch (Exception e1) {
          // Do nothing
        }

        //handle the controls tree dialog
        ControlsTreeDialog ctdTreeDialog = IControlManager.singleton.getControlManager().getControlsTreeDialog();
        if( ctdTreeDialog.isVisible()) {
          ctdTreeDialog.getCurrentLangaugeTree().requestFocusInWindow();
          e.consume();
          return;
        }
      }
    } else {
      // Every key other than Ctrl+Shift+F goes through the Alt key filter.
      Utility.filterAltAndKeycombination(e);
    }

  }

  /**
   * Little adapter
   */
  private class FocListener
      extends FocusAdapter
      implements ChangeListener {

    PGOutputWin _outWin;


    public FocListener(PGOutputWin in_outWin) {
      _outWin = in_outWin;
    }


    /**
     * Sets the last focused window and registers the key event dispatcher.
     */
    public void focusGained(FocusEvent e) {
      // The dispatcher is added on focus gain and removed on focus loss, so keys reach this window
      // only while it has focus.
      WindowFocusManager.get().setFocusedWindow(2);

      //add here the keyboard manager
      DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(_outWin);
    }


    /**
     * Removes the key event dispatcher.
     */
    public void focusLost(FocusEvent e) {
      //remove the keyboard listener here
      DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(_outWin);
    }


    /**
     * Sets the focused window and the help tags when the selected tab changes.
     */
    public void stateChanged(ChangeEvent e) {
      // Sets the changed tab to the current active tab.
      WindowFocusManager.get().setFocusedWindow(2);

      // The pane's help tag is refreshed on every tab change because it depends on the online
      // mode.
      setHelpTags();
    }

  } // FocListener

}
// PGOutputWin

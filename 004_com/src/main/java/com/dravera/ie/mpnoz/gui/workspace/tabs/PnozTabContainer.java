/*
 * Builds and runs the workspace tab folder inside a vertical sash form, where each page tab's
 * CTabItem carries its PnozTabItem as item data. Selection goes through setSelectedPage or
 * TabSelectionListener: the previous tab gets focusLost, the new item is activated, the current
 * program ID is updated, a running macro powerflow is stopped with its tab closed, and a running
 * project powerflow is switched when the hardware ID differs. Shared state includes _selectedTab,
 * the _closingTab flag, and two special tabs without PnozTabItem data: the plus shortcut and the
 * macro powerflow page. It also toggles maximise/restore on the sash, offers a close popup menu,
 * and paints a large background label while read-protected or certified.
 */
package com.dravera.ie.mpnoz.gui.workspace.tabs;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.actions.AddPageAction;
import com.dravera.ie.mpnoz.gui.framework.FontContants;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabFolder2Adapter;
import org.eclipse.swt.custom.CTabFolderEvent;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class PnozTabContainer
{
   /**
    * Shown on the button while the folder is maximised, paired with TEXT_MIN_TABFOLDER as its
    * tooltip.
    */
   private static final Image IMAGE_MIN_TABFOLDER = 
      IconManager.getInstance().getImageIcon("images/toolbar_restore_icon.png"); //$NON-NLS-1$
   /**
    * Shown on the button while the folder is not maximised, paired with TEXT_MAX_TABFOLDER.
    */
   private static final Image IMAGE_MAX_TABFOLDER = 
      IconManager.getInstance().getImageIcon("images/toolbar_maximize_icon.png"); //$NON-NLS-1$

   /**
    * @return Returns the tabFolder.
    */
   public CTabFolder getTabFolder()
   {
      return _tabFolder;
   }

   /**
    * @return Returns the all the open pnozTabItem.
    */ 
   public PnozTabItem[] getPnozTabs()
   {
      // Keeps only items whose data is a PnozTabItem. The plus shortcut sets only keyed data and
      // the macro tab sets none, so neither is returned.
      final List tabList = new ArrayList();
      for (int i = 0; i < _tabFolder.getItemCount(); i++)
      {
         CTabItem item = _tabFolder.getItem(i);
         if (getPnozTab(item) != null)
         {
            tabList.add(getPnozTab(item));
         }
      }

      // Copies the list into a typed array in folder order. The array is empty when no page tabs
      // are open.
      PnozTabItem tabs[] = new PnozTabItem[tabList.size()];
      for (int i = 0; i < tabs.length; i++)
      {
         tabs[i] = (PnozTabItem)tabList.get(i);
      }
      return tabs;
   }

   protected PnozTabItem getPnozTab(CTabItem item)
   {
      // Reads the item's untyped data. It is null for the shortcut and macro tabs, so callers must
      // check for null.
      return (PnozTabItem)item.getData();
   }

   /**
    * @return - returns the currently selected PnozTabItem, or null if no tab is selected.
    */
   public PnozTabItem getSelectedPage()
   {
      // -1 means the folder has no selected item.
      final int itemIndex = _tabFolder.getSelectionIndex();
      if (itemIndex == -1)
      {
         return null;
      }
      CTabItem item = _tabFolder.getItem(itemIndex);
      // This can still be null when the selected item is the shortcut or macro tab.
      return getPnozTab(item);
   }

   /**
    * pnozTabItem must not be null. The comparison is against _selectedTab, so selecting the
    * already tracked tab does nothing, not even the powerflow stop below.
    */
   public void setSelectedPage(PnozTabItem pnozTabItem)
   {
      final CTabItem tab = pnozTabItem.getTab();
      if (_selectedTab != tab)
      {
         if (_selectedTab != null)
         {
            // The previous tab may already be disposed when it was closed, so focusLost is skipped
            // then.
            if (!_selectedTab.isDisposed())
            {
               PnozTabItem pnozTab = getPnozTab(_selectedTab);
               if (pnozTab != null)
               {
                  pnozTab.focusLost();
               }               
            }
         }
         // A programmatic setSelection on CTabFolder sends no selection event, so
         // TabSelectionListener does not run. This method therefore does its own deselect work,
         // and it does not call activate on the new item.
         _selectedTab = tab;
         _tabFolder.setSelection(tab);

         /*
          * When changing active tab, close the Powerflow Macro tab if
          * it is active and stop the Powerflow.
          */
         if (PowerflowManager.instance().isMacroPowerflowRunning())
         {
            // Order is close the macro tab, stop the macro powerflow with false, then close the
            // macro workspace. The selection listener instead passes _closingTab to the stop call.
            closeMacroPowerflowPage();
            PowerflowManager.instance().stopMacroPowerflow(false);
            MPNOZFrame.getInstance().getMacroWorkspaceManager().closePowerflowMacro();
         }
      }
   }

   /**
    * Matches on the exact tab text, and the first match wins. Nothing changes when no tab has that
    * text.
    */
   public void setTabFocusByPageIdentifier(final String pageIdentifier)
   {
      final PnozTabItem[] sheets = getPnozTabs();
      for (PnozTabItem element : sheets)
      {
         if (element.getTab().getText().equals(pageIdentifier))
         {
            setSelectedPage(element);
            // getSelectedPage now returns the element just selected. forceFocus then moves
            // keyboard focus to the folder.
            _tabFolder.setSelection(getSelectedPage().getTab());
            _tabFolder.forceFocus();
            break;
         }
      }
   }

   /**
    * Created in the constructor as the first child of _form.
    */
   final CTabFolder _tabFolder;

   /** SelectedTab maintains a reference to the current tab for switching and focus checks when deleting */
   CTabItem _selectedTab;

   /** When the tab is closing we set a flag to be checked must be set for a tab being deleted versus a normal tab switch. */
   boolean _closingTab = false;
   /**
    * Vertical sash holding the tab folder. initDoubleClick and the maximise handlers maximise the
    * folder within it.
    */
   final SashForm _form;

   /**
    * Get the sash form for the workspace.
    */
   public SashForm getSashForm()
   {
      return _form;
   }

   /**
    * Null whenever the plus shortcut is not shown. It is created by setupNewPageShortcut and
    * disposed by closeNewPageShortcutTab.
    */
   CTabItem _newTabShortcut;
   /**
    * Null whenever no macro powerflow tab exists. It is created by setupMacroPowerflowPage and
    * disposed by closeMacroPowerflowPage.
    */
   CTabItem _macroPowerflowPage;

   /**
    * The MouseMove handler swaps the shortcut image: PLUS_IMG while the pointer is over the
    * shortcut, PLUS_IMG_DISABLED otherwise.
    */
   static final Image PLUS_IMG = IconManager.getInstance().getImageIcon("images/bluePlus.png"); //$NON-NLS-1$
   static final Image PLUS_IMG_DISABLED = IconManager.getInstance().getImageIcon("images/bluePlusDisabled.png"); //$NON-NLS-1$

   /**
    * Creates the workspace tab container.
    */
   public PnozTabContainer(Composite parent, int style)
   {
      // Setup background and control respecitive events
      _form = new SashForm(parent, SWT.VERTICAL);
      // GridData only takes effect if the parent uses a GridLayout.
      _form.setLayoutData(new GridData(GridData.FILL_BOTH));

      // The caller's style bits are passed straight to the folder.
      _tabFolder = new CTabFolder(_form, style);
      _tabFolder.setSimple(true);
      _tabFolder.setBorderVisible(true);

      //----------CREATE "MAXIMIZE/RESTORE BUTTON -------------------
      ToolBar toolbar = new ToolBar(_tabFolder,SWT.FLAT);
      // Assumes the toolbar sits in the inactive tab area, so it takes the inactive tab colour.
      toolbar.setBackground(ColorFactory.COLOUR_INACTIVE_TAB());

      // Maximize/restore button
      toolItemButton = new ToolItem(toolbar, SWT.PUSH );
      // Must come after toolItemButton is assigned, because it writes to the button. The form has
      // no maximised control yet, so the maximise image is shown.
      updateMaxMinImage();
      
      // Sets the tab height to the toolbar's preferred height so the top-right button fits the tab
      // row.
      final int toolbarHeight = toolbar.computeSize(SWT.DEFAULT, SWT.DEFAULT).y;
      _tabFolder.setTabHeight(toolbarHeight);

      toolItemButton.addSelectionListener(new SelectionListener()
      {
         public void widgetSelected(SelectionEvent e)
         {
            // The button toggles maximise/restore exactly as a double-click on the folder does.
            initDoubleClick();
         }

         
         public void widgetDefaultSelected(SelectionEvent e)
         {
         }
      });

      _tabFolder.setTopRight(toolbar, SWT.RIGHT);

      // ------ end button
      

      // Update font colours
      _tabFolder.setSelectionForeground(ColorFactory.WHITE());
      _tabFolder.setForeground(ColorFactory.WHITE());
      
      // Gradient stuff
      _tabFolder.setBackground(IPnozPerspectiveTab.PERSPECTIVE_TAB_INACTIVE_GRADIENT_SCHEME,
         IPnozPerspectiveTab.PERSPECTIVE_TAB_GRADIENT_WEIGHTS, true);
      _tabFolder.setSelectionBackground(IPnozPerspectiveTab.PERSPECTIVE_SUB_TAB_ACTIVE_GRADIENT_SCHEME,
         IPnozPerspectiveTab.PERSPECTIVE_TAB_GRADIENT_WEIGHTS, true);

      _tabFolder.addSelectionListener(new TabSelectionListener());
      _tabFolder.addPaintListener(new WorkspacePaintListener());
      _tabFolder.addCTabFolder2Listener(new PNOZTabContainerListener());

      // Add maximize/minimize buttons support on button commands
      _tabFolder.addCTabFolder2Listener(new CTabFolder2Adapter()
      {
         // These handlers keep the sash form's maximised control in step with the folder's own
         // maximised flag. They do not touch _ismaximised or the button image.
         public void restore(CTabFolderEvent event)
         {
            _tabFolder.setMaximized(false);
            _form.setMaximizedControl(null);
         }

         
         public void maximize(CTabFolderEvent event)
         {
            _tabFolder.setMaximized(true);
            _form.setMaximizedControl(_tabFolder);
         }
      });

      // Setup "Close All" menu
      final Menu popup = new Menu(_tabFolder);
      // "Close tab" acts on the folder's current selection rather than on the tab under the
      // pointer.
      MenuItem item = new MenuItem(popup, SWT.PUSH);
      item.setText(MPNOZResourceManager.instance().getResourceString("CLOSE_TAB_CAPTION"));
      item.addListener(SWT.Selection, new Listener()
      {
         public void handleEvent(Event event)
         {
            // getSelection returns null when nothing is selected. The shortcut and macro tabs give
            // a null PnozTabItem, and both cases are ignored.
            CTabItem tab = _tabFolder.getSelection();
            //inactive tabs can be returned as null
            if (tab != null && getPnozTab(tab) != null)
            {
               getPnozTab(tab).deactivate();
               // The count is taken after deactivation. When no page tabs remain, the plus
               // shortcut is removed too.
               if (getPnozTabs().length == 0)
               {
                  // hide new page tab
                  closeNewPageShortcutTab();
               }
            }
         }
      });
      
      MenuItem closeAllTabs = new MenuItem(popup, SWT.PUSH);
      closeAllTabs.setText(MPNOZResourceManager.instance().getResourceString("CLOSE_ALL_TABS_CAPTION"));
      closeAllTabs.addListener(SWT.Selection, new Listener()
         {
            public void handleEvent(Event event)
            {
               // Closing all pages is left entirely to the workspace manager.
               MPNOZFrame.getWorkspaceManager().closeAllPages();
            }
         });
      
      MenuItem closeAllButSelected = new MenuItem(popup, SWT.PUSH);
      closeAllButSelected.setText(MPNOZResourceManager.instance().getResourceString( "CLOSE_OTHER_TABS_CAPTION" ));
      closeAllButSelected.setAccelerator(1); 
      closeAllButSelected.addListener( SWT.Selection, new Listener(){
      
         public void handleEvent( Event event )
         {
            CTabItem selection = _tabFolder.getSelection();
            // Iterates the item array taken before the loop. The isDisposed check skips items
            // already disposed while the loop runs, and items without a PnozTabItem are left open.
            for (CTabItem tab : _tabFolder.getItems())
            {
               if(!tab.isDisposed() && !tab.equals( selection ))
               {
                  PnozTabItem itemToClose = getPnozTab(tab);
                  if(itemToClose != null)
                  {
                     itemToClose.deactivate();
                  }
               }
            }
         }
      });
      
      // Register as an observer to the currently used pilzstatemanager
      // in order to attempt to redraw the tabfolder if the state of the
      // READ_PROTECTED or the CERTIFIED flags change
      IBooleanObserver observer = new IBooleanObserver()
      {
         // State changes may be reported off the UI thread. asyncExec queues the redraw on the UI
         // thread so the paint listener re-reads both flags.
         public void update(IBooleanSubject subject)
         {
            Display.getDefault().asyncExec(new Runnable()
            {

               public void run()
               {
                  // redraw marks the folder dirty and update paints it at once, so the label
                  // appears without waiting for another event.
                  getTabFolder().redraw();
                  getTabFolder().update();

               }
            });
         }
      };
      // The same observer is attached to both flags because the paint listener shows a label for
      // either one.
      PilzStateManager.getSoleInstance().getState("READ_PROTECTED").attach(observer);
      PilzStateManager.getSoleInstance().getState("CERTIFIED").attach(observer);

      _tabFolder.setMenu(popup);

      // Redraw the tab folder when it is resized
      _tabFolder.addControlListener(new ControlAdapter()
      {
         // Forces an immediate repaint on every resize, so the background label and tab row are
         // redrawn at the new size.
         public void controlResized(ControlEvent e)
         {
            /*
             * This workaround is to fix tab item disappearing if the canvas are still updating when this event occurs.
             */
            getTabFolder().redraw();
            getTabFolder().update();

         }
      });

      // Four listener instances are registered; they hold no state, so they behave like one shared
      // listener.
      _tabFolder.addListener(SWT.Activate, new TabMouseEventsListener());
      _tabFolder.addListener(SWT.MouseDown, new TabMouseEventsListener());
      _tabFolder.addListener(SWT.MouseMove, new TabMouseEventsListener());
      _tabFolder.addListener(SWT.MouseDoubleClick, new TabMouseEventsListener());
      
   }

   //flag to tell whether the tab is maximised
   private boolean _ismaximised = false;
   

   //the original weights before the maximize
   private int[] _orgininalVerticalSashWeights;


   private static final int[] VERTICAL_MAXIMIZED_AVAILABLE_HW_WEIGHTS = { 300, 0 };
   private final ToolItem toolItemButton;
   private static final String TEXT_MAX_TABFOLDER = MPNOZResourceManager.instance().getResourceString("GRP_WORKSPACE_TAB_MAXIMIZE");
   private static final String TEXT_MIN_TABFOLDER = MPNOZResourceManager.instance().getResourceString("GRP_WORKSPACE_TAB_MINIMIZE");

   
   /**
    * Toggles on this class's own _ismaximised flag, not on the folder's maximised state. The first
    * call saves the sash weights and maximises the folder; the next call restores the normal
    * layout.
    */
   public void initDoubleClick()
   {
      final SashForm sashForm = getSashForm();

      if(!_ismaximised)
      {
         _orgininalVerticalSashWeights = sashForm.getWeights();
         sashForm.setMaximizedControl(_tabFolder);
         _ismaximised = true;
      }
      else
      {
         sashForm.setMaximizedControl(null);
         _ismaximised = false;
      }
      // The image and tooltip show the action still available: maximise when not maximised,
      // restore when maximised.
      toolItemButton.setImage(!_ismaximised ? IMAGE_MAX_TABFOLDER : IMAGE_MIN_TABFOLDER);
      toolItemButton.setToolTipText(!_ismaximised ? TEXT_MAX_TABFOLDER : TEXT_MIN_TABFOLDER);
   }
      
   /**
    * Re-derives the flag from the form, so the button stays right after the form is changed
    * elsewhere, for example by the folder's restore and maximise handlers.
    */
   public void updateMaxMinImage()
   {
      // Treats the form as maximised when it has a maximised control. The button image and
      // tooltip then show "restore".
      _ismaximised = _form.getMaximizedControl() != null;
      
      toolItemButton.setImage(!_ismaximised ? IMAGE_MAX_TABFOLDER : IMAGE_MIN_TABFOLDER);
      toolItemButton.setToolTipText(!_ismaximised ? TEXT_MAX_TABFOLDER : TEXT_MIN_TABFOLDER);
   }
   


   /**
    * Adds +shortcut tab 
    */
   public void setupNewPageShortcut()
   {
      // Any existing shortcut is removed first, so repeated calls leave at most one plus tab.
      closeNewPageShortcutTab();
      AddPageAction action = new AddPageAction();
      boolean enabled = action.isEnabled();
      // The shortcut is created only when the folder's tab list is non-empty and AddPageAction
      // reports itself enabled.
      if (_tabFolder.getTabList().length > 0 && enabled)
      {
         // if there are currently tabs in the workspace then show the shortcut tab
         _newTabShortcut = new CTabItem(_tabFolder, SWT.NONE);
         _newTabShortcut.setImage(PLUS_IMG_DISABLED);
         _newTabShortcut.setToolTipText(MPNOZResourceManager.instance().getResourceString("ADD_PAGE"));
         _newTabShortcut.setShowClose(false);
         // Name under which the shortcut tab can be looked up
         _newTabShortcut.setData("name", "WORKSPACE_ADD_NEW_PAGE_TAB_PLUS");
         
         // If the new item is not visible in the tab row, for example because the row is too
         // narrow, it is removed again.
         if (!_newTabShortcut.isShowing())
         {
            closeNewPageShortcutTab();
         }

      }
   }

   /**
    * This method removes the "add new page" tab shortcut from the tab folder
    */
   public void closeNewPageShortcutTab()
   {
      // Safe to call repeatedly; the null reset makes a second call do nothing.
      if (_newTabShortcut != null)
      {
         _newTabShortcut.dispose();
         _newTabShortcut = null;
      }
   }

   /**
    * Replaces any existing macro tab. It sets _selectedTab directly because setSelection sends no
    * selection event, and it returns the empty content composite for the caller to fill.
    */
   public Composite setupMacroPowerflowPage(String macroName, String copyright, int version, int revision, int index)
   {
      closeMacroPowerflowPage();

      _macroPowerflowPage = new CTabItem(_tabFolder, SWT.NONE);
      _macroPowerflowPage.setImage(IconManager.getInstance().getImageIcon("images/macros16x16.png")); //$NON-NLS-1$
      // The title is the resource text, " : ", then the macro name. For example, a resource value
      // "Macro" and name "M1" give "Macro : M1".
      String newPageTitle = MPNOZResourceManager.instance().getResourceString("MACRO_TYPE_CLOSED").concat(" : ").concat(macroName);
      _macroPowerflowPage.setText(newPageTitle);
      _macroPowerflowPage.setToolTipText(formatMacroTabTooltip(macroName, copyright, version, revision, index));
      _macroPowerflowPage.setShowClose(true);

      Composite content = new Composite(_tabFolder, SWT.NONE);
      content.setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
      // The tab gets no PnozTabItem data, so getPnozTabs and the close menu items ignore it.
      _macroPowerflowPage.setControl(content);

      _selectedTab = _macroPowerflowPage;
      _tabFolder.setSelection(_macroPowerflowPage);

      return content;
   }

   /**
    * Each resource string is a MessageFormat pattern for one tooltip line. The third pattern takes
    * revision as {0} and index as {1}.
    */
   private String formatMacroTabTooltip(String macroName, String copyright, int version, int revision, int index)
   {
      MessageFormat mf = new MessageFormat(MPNOZResourceManager.instance().getResourceString("MACRO_POWERFLOW_TAB_TOOLTIP_1"));
      String nameLine = mf.format(new Object[]
      { macroName });

      mf = new MessageFormat(MPNOZResourceManager.instance().getResourceString("MACRO_POWERFLOW_TAB_TOOLTIP_2"));
      String versionLine = mf.format(new Object[]
      { Integer.toString(version) });

      mf = new MessageFormat(MPNOZResourceManager.instance().getResourceString("MACRO_POWERFLOW_TAB_TOOLTIP_3"));
      String indexRevisionLine = mf.format(new Object[]
      { Integer.toString(revision), Integer.toString(index) });

      mf = new MessageFormat(MPNOZResourceManager.instance().getResourceString("MACRO_POWERFLOW_TAB_TOOLTIP_4"));
      String copyrightLine = mf.format(new Object[]
      { copyright });

      // Joins the four lines with newlines, giving a four-line tooltip.
      StringBuffer buff = new StringBuffer();
      buff.append(nameLine);
      buff.append("\n");
      buff.append(versionLine);
      buff.append("\n");
      buff.append(indexRevisionLine);
      buff.append("\n");
      buff.append(copyrightLine);
      
      return buff.toString();
   }

   public void closeMacroPowerflowPage()
   {
      if (_macroPowerflowPage != null)
      {
         _macroPowerflowPage.dispose();
         _macroPowerflowPage = null;
      }
   }

   /**
    * TabSelectionListener handles tab deselection and selection, stopping a running
    * macro powerflow and switching the project powerflow to the selected page.
    */
   class TabSelectionListener extends SelectionAdapter
   {
      /**
       * Runs on user-driven selection of a tab, including one newly chosen after the selected tab
       * is closed.
       */
      public void widgetSelected(SelectionEvent e)
      {
         CTabItem activeTab = (CTabItem) e.item;

         // Re-selecting the tracked tab is ignored, so no focus, program or powerflow change
         // happens.
         if (activeTab == _selectedTab)
         {
            // Already selected
            return;
         }

         final PnozTabItem item = getPnozTab(activeTab);

         // In debug mode a device-program tab cannot be entered. The error dialog is shown, the
         // selection is vetoed with doit, and that tab is disposed.
         if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState()
            && item != null && item.getProgramInteface().isDeviceProgram())
         {
            final String errorMessage = MPNOZResourceManager.instance().getResourceString(
               "GRP_SIMULATION_ERROR_ENTERING_SIMULATION_DEVICE_PROGRAM");

            // syncExec blocks until the dialog call has run on the UI thread.
            Display.getDefault().syncExec(() -> {
                  //show the errors found
                  AppController.getInstance().openErrorDialog(errorMessage);
               });
            e.doit = false;
            activeTab.dispose();
            return;
         }

         // Step 1: Deselect
         // When changing active tab, close the Powerflow Macro tab if
         // it is active and stop the Powerflow.
         boolean stopMacroPowerFlow = false;
         // Decided before _selectedTab changes, because it depends on whether the tab being left
         // is the macro tab.
         if (_selectedTab == _macroPowerflowPage && activeTab != _macroPowerflowPage)
         {
            if (PowerflowManager.instance().isMacroPowerflowRunning())
            {
               stopMacroPowerFlow = true;
            }
         }
         // Read before the current program ID is changed below. Later it is compared with the new
         // page's equipment ID.
         String currentHWID = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID();
         if (_selectedTab != null)
         {
            // The tab being left may already be disposed when this selection follows a close, so
            // focusLost is skipped then.
            if (!_selectedTab.isDisposed())
            {
               PnozTabItem pnozTab = getPnozTab(_selectedTab);

               if (pnozTab != null)
               {
                  pnozTab.focusLost();
               }
            }
         }

         // Step 2: Get Selected Tab
         _selectedTab = activeTab;
         String currentPageEquipmentID = null;
         // Tabs with empty text, such as the image-only plus shortcut, and tabs without a
         // PnozTabItem leave the current program ID unchanged and currentPageEquipmentID null.
         if (!_selectedTab.getText().isEmpty() && item != null)
         {
            currentPageEquipmentID = item.getTabEquipmentID();
            ((PageDataModel) MPNOZFrame.getWorkspaceManager().getModelManager()).setCurrentProgramID(currentPageEquipmentID);
         }

         // Step 3: Select new tab and clear selection
         if (item != null)
         {
            item.activate();
         }

         // Clears the workspace selection after every real tab switch, so nothing stays selected
         // from the previous page.
         MPNOZFrame.getWorkspaceManager().getSelectionController().deselect(true);

         // Finally
         if (stopMacroPowerFlow)
         {
            closeMacroPowerflowPage();
            // Passes true when the close listener ran first, telling the stop that the switch came
            // from a closed tab.
            PowerflowManager.instance().stopMacroPowerflow(_closingTab);
            MPNOZFrame.getInstance().getMacroWorkspaceManager().closePowerflowMacro();
         }

         // This is a strong indication to switch the hardware
         if (PowerflowManager.instance().isProjectPowerflowRunning())
         {
            String equipmentID = currentHWID;
            // Switches only when the IDs differ. If the new tab has no equipment ID, the
            // comparison with null fails and switchPowerflow receives null.
            if (!equipmentID.equals(currentPageEquipmentID))
            {
               PowerflowManager.instance().switchPowerflow(equipmentID, currentPageEquipmentID);
            }
         }
         // Reset so the next ordinary switch is not treated as following a close.
         _closingTab = false;
      }
   }
   /**
    * Deactivates closed tabs.
    *
    */
   class PNOZTabContainerListener extends CTabFolder2Adapter
   {

      public void close(CTabFolderEvent event)
      {
         // Set so the selection event that may follow passes true to stopMacroPowerflow.
         // TabSelectionListener clears it again.
         _closingTab = true;
         CTabItem eventItem = (CTabItem)event.item;
         PnozTabItem pnozTab = getPnozTab(eventItem);
         if (pnozTab != null)
         {
            pnozTab.deactivate();
         }
         boolean otherPages = false;
         // Looks for any page tab other than the one closing. The shortcut and macro tabs do not
         // count, so the shortcut is removed when the last page closes.
         for (CTabItem tab : _tabFolder.getItems())
         {
            if (tab != eventItem && getPnozTab(tab) != null)
            {
               otherPages = true;
            }
         }
         if (!otherPages)
         {
            // if there are no more items on the tab ffolder hide the new page tab if required
            closeNewPageShortcutTab();
         }

      }
   }

   /**
    * WorkspacePaintListener
    */
   class WorkspacePaintListener implements PaintListener
   {

      public void paintControl(PaintEvent event)
      {
         // Read-protected takes precedence; the certified label shows only when the project is not
         // read-protected.
         String diagonalLabel = ""; //$NON-NLS-1$
         if (PilzStateManager.getSoleInstance().getState("READ_PROTECTED").getState())
         {
            // Show "read only protected" in the background where applicable
            diagonalLabel = MPNOZResourceManager.instance().getResourceString("APP_READ_PROTECT"); 
         }
         else if (PilzStateManager.getSoleInstance().getState("CERTIFIED").getState())
         {
            // Show "PilzCertified" in the background where applicable
            diagonalLabel = MPNOZResourceManager.instance().getResourceString("CERTIFIED"); 
         }
         
         if (diagonalLabel.length() > 0)
         {
            // The font size depends on the primary monitor's exact resolution, defaulting to 60.
            // For example, 1024x768 gives 46 and 1600x1200 gives 75, while any resolution outside
            // the list keeps 60.
            int bigFontSize = 60;
            int windowResY = Display.getCurrent().getPrimaryMonitor().getBounds().height;
            int windowResX = Display.getCurrent().getPrimaryMonitor().getBounds().width;
            if (windowResY == 600 && windowResX == 800)
            {
               bigFontSize = 34;
            }
            else if (windowResY == 768 && windowResX == 1024)
            {
               bigFontSize = 46;
            }
            else if (windowResY == 864 && windowResX == 1152)
            {
               bigFontSize = 54;
            }
            else if (windowResY == 1024 && windowResX == 1280)
            {
               bigFontSize = 60;
            }
            else if (windowResY == 1200 && windowResX == 1600)
            {
               bigFontSize = 75;
            }
            
            GC gc = event.gc;
            // A new font is made on each paint and disposed after drawing, so no font outlives the
            // paint call.
            Font bigFont = new Font(null, FontContants.DEFAULT_OS_FONT_NAME, bigFontSize, SWT.BOLD);
            gc.setFont(bigFont);
            gc.setForeground(ColorFactory.DARK_GRAY());
            FontMetrics fm = gc.getFontMetrics();

            // Approximately centres the label in the tab folder
            int widthAdj = (fm.getAverageCharWidth() * (diagonalLabel.length()/2));
            // y centres the text height vertically. The true flag draws the text with a
            // transparent background over the tabs' content.
            gc.drawString(diagonalLabel, (_tabFolder.getSize().x / 2) - widthAdj - 60 , (_tabFolder.getSize().y / 2) - (fm.getHeight() / 2),
               true);

            bigFont.dispose();
         }
      }
   }
   /**
    * TabMouseEventsListener
    */
   class TabMouseEventsListener implements Listener
   {
      public void handleEvent(Event event)
      {
         switch (event.type)
         {
            // Only the primary (left) button is handled; the others return before focus or
            // shortcut handling.
            case SWT.MouseDown:
               {
                  // Check if the click was inside the tab shortcut
                  if (event.button != 1)
                  {
                     return;
                  }
                  if (!_tabFolder.isFocusControl())
                  {
                     _tabFolder.forceFocus();
                  }
                  // Hit-tests the click against the shortcut bounds. It runs AddPageAction when
                  // enabled, otherwise it opens a page with a null argument at the selected index.
                  if (_newTabShortcut != null && !_newTabShortcut.isDisposed() && _newTabShortcut.getBounds().contains(event.x, event.y))
                  {
                     final AddPageAction action = new AddPageAction();
                     if (action.isEnabled())
                     {
                        action.run();
                     }
                     else
                     {
                        MPNOZFrame.getWorkspaceManager().openPage(null, _tabFolder.getSelectionIndex());
                     }
                  }
               }
               break;
            case SWT.MouseDoubleClick:
               // A double-click anywhere on the folder toggles maximise/restore, the same as the
               // toolbar button.
               initDoubleClick();
               break;
            case SWT.Activate:
               if (!_tabFolder.isFocusControl())
               {
                  _tabFolder.forceFocus();
               }
               break;
            case SWT.MouseMove:   
               {
                  // Hover feedback for the plus tab. The image is compared first so setImage runs
                  // only when the pointer crosses the shortcut's edge.
                  if (_newTabShortcut != null && !_newTabShortcut.isDisposed())
                  {
                     if (_newTabShortcut.getBounds().contains(event.x, event.y))
                     {
                        if (_newTabShortcut.getImage() != PLUS_IMG)
                        {
                           _newTabShortcut.setImage(PLUS_IMG);
                        }
                     }
                     else
                     {
                        if (_newTabShortcut.getImage() != PLUS_IMG_DISABLED)
                        {
                           _newTabShortcut.setImage(PLUS_IMG_DISABLED);
                        }
                     }
                  }
               }
               break;
            default:
               break;
         }
      }

   }
   
   /**
    * Repaints when moved. On resize it also scrolls the tracked tab back into view before
    * repainting.
    */
   class TabControlListener implements ControlListener
   {

      
      public void controlMoved(ControlEvent e)
      {
         _tabFolder.redraw();
         _tabFolder.update();
      }

      public void controlResized(ControlEvent e)
      {
         final CTabItem selectedItem = _selectedTab;
         if (selectedItem != null)
         {
            _tabFolder.showItem(selectedItem);
         }

         // Redraw after resize
         _tabFolder.redraw();
         _tabFolder.update();
      }
   }
}

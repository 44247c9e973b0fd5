/*
 * Builds a dockable palette window that holds a tree of module categories, fills it from a
 * name-to-module table, and lets the user view modules on a fact sheet or add them to the current
 * workspace. The constructor registers for the "PALDISPLAYED" state and builds the fixed category
 * nodes. setPaletteList later sorts modules into those nodes and only then fetches the fact sheet
 * from the main frame, so the selection, drag and rugged-mode code that use the fact sheet needs
 * that call to have run first. Selecting a leaf shows its module, double-clicking it or pressing
 * Enter runs an undo/redo add or insert action, and dragging it sends its name as text. Category
 * nodes are told apart from modules by comparing the item text with resource strings.
 */
package com.dravera.ie.pssup.gui.dockedwindows.view;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.gui.actions.UndoRedoAddIP67WirelessRemoteModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoAddLinkBaseModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoAddModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoAddWirelessBaseModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoAddWirelessRemoteModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoInsertLinkModulesAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoInsertModuleAction;
import com.dravera.ie.pssup.gui.dockedwindows.DockedWindowController;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.docking.DockedWindow;
import com.google.common.io.Closeables;

import images.ImageGetter;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Docked window that shows the module tree and observes a boolean state so it can show or hide
 * itself.
 */
public class DevicePalette extends DockedWindow implements IBooleanObserver
{
    /**
     * Main frame passed in at construction; setPaletteList uses it to fetch the fact sheet.
     */
    private MainFrame _app;
    /**
     * Stays null until setPaletteList runs; every fact sheet call in this class reads this field.
     */
    private FactSheet _factsheet;
    private Tree _tree;
    /**
     * Images are created once in createTreeImages and shared by category nodes and module leaves.
     */
    private Image _failsafeImage;
    private Image _standardImage;
    private Image _failsafePowerSupplyImage;
    private Image _standardPowerSupplyImage;
    private Image _otherImage;
    private Image _linkImage;
    /**
     * Top-level category nodes; setPaletteList hangs each module leaf under one of them.
     */
    private TreeItem _failsafe;
    private TreeItem _standardDigital;
    private TreeItem _standardAnalog;
    private TreeItem _standardCounter;
    private TreeItem _standardCommunication;
    private TreeItem _powerFailsafeSupply;
    private TreeItem _powerStandardSupply;
    private TreeItem _other;
    private TreeItem _linkModules;

    // Listener Objects
    private DevicePalette.TreeSelectionListener _treeListener;
    /**
     * The listener objects are created in the constructor before createPalette, which registers
     * them on the tree.
     */
    private DevicePalette.TreeKeyListener _treeKeyListener;
    private DevicePalette.TreeMouseListener _treeMouseListener;
    /**
     * Rugged mode flag set by changeForRugged; when true, modules not available as rugged cannot
     * be dragged, double-clicked or entered into the workspace, and the fact sheet is updated with
     * this flag.
     */
    private boolean _rugged = false;

    /**
     * The title comes from the "DEVICE_WINDOW" resource string. The listeners must exist before
     * createPalette runs, because createPalette passes these fields to the tree.
     */
    public DevicePalette(Composite parent, MainFrame app)
    {
        // The window title is resolved once here, and changeForRugged later overwrites the header
        // text.
        super(parent, PilzResourceManager.instance().getResourceString("DEVICE_WINDOW"), 2);

        // set the font on the title bar
        super._titleBar.setFont(IPSSUP.PSSU_FONT);

        // Register as an observer of the PALDISPLAYED state
        PilzStateManager.getSoleInstance().getState("PALDISPLAYED").attach(this);

        // Initialize Listeners
        _treeListener = new TreeSelectionListener();
        _treeKeyListener = new TreeKeyListener();
        _treeMouseListener = new TreeMouseListener();

        // set a pointer to the MainFrame
        _app = app;

        // Create the palette
        createPalette();
    }

    /**
     * Creates the tree, its images and its top-level nodes, and adds the drag source. The order in
     * which the nodes are created below is the order they appear in the tree. It works on the main
     * panel from the docked window base class and runs only once, from the constructor.
     */
    private void createPalette()
    {
        // layout for dockedwindow
        _mainPanel.setLayout(new FillLayout());

        // Create the tree
        _tree = new Tree(getMainPanel(), SWT.NONE);

        // set the tree font
        _tree.setFont(IPSSUP.PSSU_FONT);

        // Set the tree listeners
        _tree.addSelectionListener(_treeListener);
        // Key and mouse listeners handle the Enter key, F6/Tab focus moves and double-click
        // adding; the selection listener updates the fact sheet.
        _tree.addKeyListener(_treeKeyListener);
        _tree.addMouseListener(_treeMouseListener);

        // create images
        createTreeImages();

        // Create the Nodes
        _powerStandardSupply = new TreeItem(_tree, SWT.NONE);
        // Node text is the resource string, and the listeners depend on that exact text to
        // recognise a category node.
        _powerStandardSupply.setText(PilzResourceManager.instance().getResourceString("ST_POWER_SUPPLY_NODE"));
        _powerStandardSupply.setImage(_standardPowerSupplyImage);

        _powerFailsafeSupply = new TreeItem(_tree, SWT.NONE);
        _powerFailsafeSupply.setText(PilzResourceManager.instance().getResourceString("FS_POWER_SUPPLY_NODE"));
        _powerFailsafeSupply.setImage(_failsafePowerSupplyImage);

        _standardDigital = new TreeItem(_tree, SWT.NONE);
        _standardDigital.setText(PilzResourceManager.instance().getResourceString("STANDARD_DIGITAL_NODE"));
        _standardDigital.setImage(_standardImage);

        _failsafe = new TreeItem(_tree, SWT.NONE);
        _failsafe.setText(PilzResourceManager.instance().getResourceString("FAILSAFE_NODE"));
        _failsafe.setImage(_failsafeImage);

        _standardAnalog = new TreeItem(_tree, SWT.NONE);
        _standardAnalog.setText(PilzResourceManager.instance().getResourceString("STANDARD_ANALOG_NODE"));
        _standardAnalog.setImage(_standardImage);

        _standardCounter = new TreeItem(_tree, SWT.NONE);
        _standardCounter.setText(PilzResourceManager.instance().getResourceString("STANDARD_COUNTER_NODE"));
        _standardCounter.setImage(_standardImage);

        _standardCommunication = new TreeItem(_tree, SWT.NONE);
        _standardCommunication.setText(PilzResourceManager.instance().getResourceString("STANDARD_COMMUNICATION_NODE"));
        _standardCommunication.setImage(_standardImage);

        _linkModules = new TreeItem(_tree, SWT.NONE);
        _linkModules.setText(PilzResourceManager.instance().getResourceString("LINK_NODE"));
        _linkModules.setImage(_linkImage);

        _other = new TreeItem(_tree, SWT.NONE);
        _other.setText(PilzResourceManager.instance().getResourceString("OTHER_NODE"));
        _other.setImage(_otherImage);

        // Create the drag sources for this tree
        if (PilzStateManager.getSoleInstance().getState("SETUP").getState() == false)
        {
            int operations = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK;
            DragSource source = new DragSource(_tree, operations);
            // Only text is offered, so the drop target receives the module name and must look the
            // module up by that name.
            Transfer[] types = new Transfer[] { TextTransfer.getInstance() };
            source.setTransfer(types);
            source.addDragListener(new DragSourceListener()
            {
                // Decides whether a drag may begin. It cancels when nothing is selected or when a
                // category node is selected. Otherwise it shows the module on the fact sheet and
                // cancels if rugged mode is on and the module is not available as rugged. The
                // category list includes "WIRELESS_NODE", which createPalette does not create.
                public void dragStart(DragSourceEvent event)
                {
                    // Only start the drag if the selection is a module file
                    TreeItem[] selection = _tree.getSelection();
                    if (selection.length == 0)
                    {
                        event.doit = false;
                        return;
                    }

                    // Category nodes are recognised only by text, so a module whose name equals
                    // one of these resource strings would be treated as a category.
                    if (selection[0].getText().equals(PilzResourceManager.instance().getResourceString("FAILSAFE_NODE")) || selection[0].getText().equals(PilzResourceManager.instance().getResourceString("STANDARD_DIGITAL_NODE")) || 
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("STANDARD_ANALOG_NODE")) || 
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("STANDARD_COUNTER_NODE")) ||
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("STANDARD_COMMUNICATION_NODE")) ||
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("WIRELESS_NODE")) ||
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("LINK_NODE")) ||
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("ST_POWER_SUPPLY_NODE")) || selection[0].getText().equals(PilzResourceManager.instance().getResourceString("FS_POWER_SUPPLY_NODE"))
                        || selection[0].getText().equals(PilzResourceManager.instance().getResourceString("OTHER_NODE")) )
                    {
                        // a folder is selected, so nothing is dragged
                        ModuleController.getInstance().setFolderSelected(true);
                        event.doit = false;
                    }

                    // The lookup uses the displayed text, which setPaletteList sets to the module
                    // name, so leaf text and module name must match exactly.
                    Module module = ModuleController.getInstance().getModuleFromName(selection[0].getText());

                    // The fact sheet and rugged checks run only when the shared controller's
                    // folder flag is false.
                    if (ModuleController.getInstance().getFolderSelected() == false)
                    {
                        // Needs _factsheet, which setPaletteList assigns.
                        _factsheet.updateFactSheet(module, _rugged);

                        if (selection.length == 0)
                            event.doit = false;
                        else
                        {
                            // In rugged mode, a module not available as rugged cannot be dragged,
                            // matching the grey colouring from changeForRugged.
                            if ( (_rugged == true) && (module.getAvailableAsRugged() == false))
                                event.doit = false;
                            else
                            {
                                String name = selection[0].getText();
                                WorkspaceController.getInstance().setIsDraggingAModule(false);
                            }
                        }
                    }
                }

                // Supplies the drag payload, which is the text of the first selected item, when
                // the drop side asks for text.
                public void dragSetData(DragSourceEvent event)
                {
                    if (TextTransfer.getInstance().isSupportedType(event.dataType))
                    {
                        TreeItem[] selection = _tree.getSelection();
                        event.data = selection[0].getText();
                    }
                }

                public void dragFinished(DragSourceEvent event)
                {}
            });
        }
    }

    /**
     * Exposes the tree so other code can work with its items directly.
     */
    public Tree getPaletteTree()
    {
        return _tree;
    }

    /**
     * Sets the grayed state of the four standard category nodes to the passed flag, so true greys
     * them and false clears it. Their children are left unchanged.
     */
    public void setStandardEnabled(boolean enable)
    {
        _standardDigital.setGrayed(enable);
        _standardAnalog.setGrayed(enable);
        _standardCounter.setGrayed(enable);
        _standardCommunication.setGrayed(enable);
    }

    /**
     * Switches rugged mode. It recolours module leaves, retitles the fact sheet and the palette
     * header, and refreshes the fact sheet for the current selection. It walks only one level
     * below the top nodes and casts each child's data to Module, so it relies on setPaletteList
     * having filled the tree and set _factsheet.
     */
    public void changeForRugged(boolean rugged)
    {
        Module selection;
        String moduleDescription, moduleInfo;

        _rugged = rugged;

        // Rugged mode uses the coated-module labels for both titles, and normal mode restores the
        // plain window titles.
        if (_rugged)
        {
            moduleDescription = PilzResourceManager.instance().getResourceString("LABEL_FACTSHEET_COATED_MODULE_INFO");
            moduleInfo = PilzResourceManager.instance().getResourceString("LABEL_CATALOGUE_COATED_MODULE_DESCRIPTION");
        }
        else
        {
            moduleDescription = PilzResourceManager.instance().getResourceString("FACTSHEET_WINDOW");
            moduleInfo = PilzResourceManager.instance().getResourceString("DEVICE_WINDOW");
        }

        // Grey out the tree items not available as coated "IRugged"
        TreeItem[] items = _tree.getItems();

        // Outer loop over category nodes, inner loop over the module leaves under each one.
        for (int i = 0; i < items.length; i++)
        {
            TreeItem[] subItems = items[i].getItems();
            for (int x = 0; x < subItems.length; x++)
            {

                // Get the specific module
                Module module = (Module) subItems[x].getData();

                // In rugged mode, a module available as rugged gets white/black and any other gets
                // light grey on lighter grey. Outside rugged mode, every leaf is reset to
                // white/black, so toggling back fully undoes the greying.
                if (rugged)
                {
                    if (module.getAvailableAsRugged())
                    {
                        subItems[x].setBackground(IPSSUP.WHITE);
                        subItems[x].setForeground(IPSSUP.BLACK);
                    }
                    else
                    {
                        subItems[x].setBackground(IPSSUP.LIGHT_GREY);
                        subItems[x].setForeground(IPSSUP.LIGHTER_GREY);
                    }
                }
                else
                {
                    subItems[x].setBackground(IPSSUP.WHITE);
                    subItems[x].setForeground(IPSSUP.BLACK);
                }

            }
        }

        // The title is updated even when nothing is selected, so it always matches the mode.
        _factsheet.updateFactsheetTitle(moduleDescription);

        // A selected leaf is redisplayed with the new flag. If a category is selected and the fact
        // sheet already shows something, the category's first child is shown instead, because a
        // category item carries no data.
        if (_tree.getSelectionCount() > 0)
        {
            if (_tree.getSelection()[0].getData() != null)
            {
                selection = (Module) _tree.getSelection()[0].getData();
                _factsheet.updateFactSheet(selection, _rugged);
            }
            else if (_factsheet.isEmpty() == false)
            {
                TreeItem[] subItems = _tree.getSelection()[0].getItems();
                if (subItems.length > 0 && subItems[0].getData() != null)
                {
                    selection = (Module) subItems[0].getData();
                    _factsheet.updateFactSheet(selection, _rugged);
                }
            }
        }

        // The palette header text changes with the mode as well.
        _titleBar.getTitleBarHeader().setText(moduleInfo);
    }

    /**
     * Sorts every module of the table into one of nine lists by type and device id, then adds the
     * modules under the matching category node in list-number order, and finally fetches the fact
     * sheet. Modules that match no rule are not shown. Calling it twice would add the leaves a
     * second time, since existing children are not removed.
     */
    public void setPaletteList(Hashtable<String, Module> eModules)
    {
        TreeItem treeItem;
        Module module;
        
        int index = 1;
        Enumeration<String> keys = eModules.keys();

        Vector<Module> failsafeMods = new Vector<Module> ();
        Vector<Module> powerMods = new Vector<Module> ();
        Vector<Module> powerStandardMods = new Vector<Module> ();
        Vector<Module> standardMods = new Vector<Module> ();
        Vector<Module> standardAnalogMods = new Vector<Module> ();
        Vector<Module> standardCounterMods = new Vector<Module> ();
        Vector<Module> standardCommunicationMods = new Vector<Module> ();
        Vector<Module> otherMods = new Vector<Module> ();
        Vector<Module> linkMods = new Vector<Module> ();

        // Hashtable enumeration order is unspecified, which is why the lists are later ordered by
        // list number rather than by arrival.
        while (keys.hasMoreElements())
        {
            module = eModules.get(keys.nextElement());

            // sort each module into the list of its palette node
            if (module.getType().equals(IPSSUP.FAILSAFE) && (module.getDeviceId() != 3074)) 
            {
                failsafeMods.addElement(module);
            }
            else
                if (module.getDeviceId() == 10)
                    powerStandardMods.add(module);
            else
                if ( (module.getType()).equals(IPSSUP.STANDARD) )
                {
                    // Standard modules are split by device id into communication, by I/O type
                    // (nonzero) into digital, by device ids 800 to 802 into counter, and the rest
                    // into analog. For example, a STANDARD module with id 801 and an I/O type of 0
                    // goes to the counter list.
                    if ((module.getDeviceId() == 1824) || (module.getDeviceId() == 1825))
                        standardCommunicationMods.add(module);
                    else if(module.getModuleChoice().getIo().getType().getType() != 0)
                    {
                        standardMods.addElement(module);
                    }
                    else
                    {
                        if(module.getDeviceId() == 800 || module.getDeviceId() == 801 || module.getDeviceId() == 802)
                            standardCounterMods.addElement(module);
                        else
                            standardAnalogMods.addElement(module);
                    }
                }
                else
                    if ( (module.getType().equals(IPSSUP.POWER_SUPPLY) || (module.getDeviceId() == 3074) ) )
                        powerMods.addElement(module);
                    else
                        if( module.getType().equals(IPSSUP.OTHER) )
                            otherMods.addElement(module);
                    else
                        if(module.getType().equals(IPSSUP.WIRELESS_BASE) || module.getType().equals(IPSSUP.WIRELESS_REMOTE) || module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) || module.getType().equals(IPSSUP.LINK_BASE) || module.getType().equals(IPSSUP.LINK_REMOTE))
                            linkMods.addElement(module);
        }

        // add each of the modules to the tree, ordered by list number
        index = 1;
        for (int i = 0; i < powerStandardMods.size(); i++)
        {
            for (int j = 0; j < powerStandardMods.size(); j++)
            {
                module = powerStandardMods.elementAt(j);
                if (module.getListNumber() == index)
                {
                    // Each leaf carries its Module as data. changeForRugged and the
                    // double-click/Enter rugged check read it back by casting.
                    treeItem = new TreeItem(_powerStandardSupply, SWT.NONE);
                    treeItem.setData(module);
                    treeItem.setText(module.getName());
                    treeItem.setImage(_standardPowerSupplyImage);
                    index++;
                }
            }
        }

        index = 1;
        for (int i = 0; i < powerMods.size(); i++)
        {
            for (int j = 0; j < powerMods.size(); j++)
            {
                module = powerMods.elementAt(j);
                if (module.getListNumber() == index)
                {
                    treeItem = new TreeItem(_powerFailsafeSupply, SWT.NONE);
                    treeItem.setData(module);
                    treeItem.setText(module.getName());
                    treeItem.setImage(_failsafePowerSupplyImage);
                    index++;
                }
            }
        }

        index = 1;
        for (int i = 0; i < failsafeMods.size(); i++)
        {
            for (int j = 0; j < failsafeMods.size(); j++)
            {
                module = failsafeMods.elementAt(j);
                if (module.getListNumber() == index)
                {
                    treeItem = new TreeItem(_failsafe, SWT.NONE);
                    treeItem.setData(module);
                    treeItem.setText(module.getName());
                    treeItem.setImage(_failsafeImage);
                    index++;
                }
            }
        }

        index = 1;
        for (int i = 0; i < standardMods.size(); i++)
        {
            for (int j = 0; j < standardMods.size(); j++)
            {
                module = standardMods.elementAt(j);
                if (module.getListNumber() == index)
                {
                    treeItem = new TreeItem(_standardDigital, SWT.NONE);
                    treeItem.setData(module);
                    treeItem.setText(module.getName());
                    treeItem.setImage(_standardImage);
                    index++;
                }
            }
        }

        index = 1;
        for (int i = 0; i < standardAnalogMods.size(); i++)
        {
            for (int j = 0; j < standardAnalogMods.size(); j++)
            {
                module = standardAnalogMods.elementAt(j);
                if (module.getListNumber() == index)
                {
                    treeItem = new TreeItem(_standardAnalog, SWT.NONE);
                    treeItem.setData(module);
                    treeItem.setText(module.getName());
                    treeItem.setImage(_standardImage);
                    index++;
                }
            }
        }

        index = 1;
        for (int i = 0; i < standardCounterMods.size(); i++)
        {
            for (int j = 0; j < standardCounterMods.size(); j++)
            {
                module = standardCounterMods.elementAt(j);
                if (module.getListNumber() == index)
                {
                    treeItem = new TreeItem(_standardCounter, SWT.NONE);
                    treeItem.setData(module);
                    treeItem.setText(module.getName());
                    treeItem.setImage(_standardImage);
                    index++;
                }
            }
        }

        index = 1;
        for (int i = 0; i < standardCommunicationMods.size(); i++)
        {
            for (int j = 0; j < standardCommunicationMods.size(); j++)
            {
                module = standardCommunicationMods.elementAt(j);
                if (module.getListNumber() == index)
                {
                    treeItem = new TreeItem(_standardCommunication, SWT.NONE);
                    treeItem.setData(module);
                    treeItem.setText(module.getName());
                    treeItem.setImage(_standardImage);
                    index++;
                }
            }
        }

        index = 1;
        for (int i = 0; i < otherMods.size(); i++)
        {
            for (int j = 0; j < otherMods.size(); j++)
            {
                module = otherMods.elementAt(j);
                if (module.getListNumber() == index)
                {
                    treeItem = new TreeItem(_other, SWT.NONE);
                    treeItem.setData(module);
                    treeItem.setText(module.getName());
                    treeItem.setImage(_otherImage);
                    index++;
                }
            }
        }

        index = 1;
        for (int i = 0; i < linkMods.size(); i++)
        {
            for (int j = 0; j < linkMods.size(); j++)
            {
                module = linkMods.elementAt(j);
                if (module.getListNumber() == index)
                {
                    treeItem = new TreeItem(_linkModules, SWT.NONE);
                    treeItem.setData(module);
                    treeItem.setText(module.getName());
                    // In the link list, device ids 5, 6 and 11 get the standard image and every
                    // other link module gets the failsafe image.
                    if(module.getDeviceId() == 6 || module.getDeviceId() == 5 || module.getDeviceId() == 11)
                        treeItem.setImage(_standardImage);
                    else
                        treeItem.setImage(_failsafeImage);
                    index++;
                }
            }
        }
        // The fact sheet is fetched only here, so calls that use _factsheet must come after this
        // method has run.
        _factsheet = _app.getFactSheet();
    }

    /**
     * Shows or hides the docked window and then nudges the main shell height by one point, so that
     * the layout is recomputed. Hiding adds a point and showing removes one, except on the first
     * display, so a hide then show returns to the same height. For example, 600 becomes 601 and
     * then 600 again.
     */
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);

        // resize the main window by one point
        Shell win = MainFrame.getInstance().getShell();
        Point screenSize = win.getSize();
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;

        if (visible == false)
        {
            // Hiding always grows the shell by one point.
            win.setSize(screenWidth, screenHeight + 1);
        }
        else
        {
            // Setting the size by one pt. forces the layout manager to re-apply
            // the layout of the main window.
            if (DockedWindowController.getInstance().getIsDockedWinFirstDisplay() == false)
            {
                // On the first display the shell is left at its size, since no earlier hide added
                // the extra point.
                win.setSize(screenWidth, screenHeight - 1);
            }
        }

        // force the layout of the main window
        win.layout(true);
    }

    /**
     * Called through the PALDISPLAYED state registered in the constructor. The palette is shown
     * when the state is true and hidden when it is false.
     */
    public void update(IBooleanSubject booleanSubject)
    {
        if (booleanSubject.getState() == true)
            setVisible(true);
        else
            setVisible(false);
    }

    /**
     * @brief This class defines a selection listener for the palette tree.
     *        It updates the factsheet for the selected module.
     */
    class TreeSelectionListener implements SelectionListener
    {
        /**
         * @brief This method is called whenever a selection event occurs
         *        for the palette tree.
         */
        public void widgetSelected(SelectionEvent evt)
        {
            // Category nodes return early. Any other item is treated as a module and shown on the
            // fact sheet.
            TreeItem[] selection = _tree.getSelection();

            if (selection[0].getText().equals(PilzResourceManager.instance().getResourceString("FAILSAFE_NODE")) || selection[0].getText().equals(PilzResourceManager.instance().getResourceString("STANDARD_DIGITAL_NODE")) || 
                	selection[0].getText().equals(PilzResourceManager.instance().getResourceString("STANDARD_ANALOG_NODE")) ||
                	selection[0].getText().equals(PilzResourceManager.instance().getResourceString("STANDARD_COUNTER_NODE")) ||
                	selection[0].getText().equals(PilzResourceManager.instance().getResourceString("STANDARD_COMMUNICATION_NODE")) ||
                	selection[0].getText().equals(PilzResourceManager.instance().getResourceString("ST_POWER_SUPPLY_NODE")) ||
                	selection[0].getText().equals(PilzResourceManager.instance().getResourceString("FS_POWER_SUPPLY_NODE")) ||
                	   selection[0].getText().equals(PilzResourceManager.instance().getResourceString("LINK_NODE")) ||
                	   selection[0].getText().equals(PilzResourceManager.instance().getResourceString("OTHER_NODE")) ||
                	   selection[0].getText().equals(PilzResourceManager.instance().getResourceString("WIRELESS_NODE")))
                return;

            // Find the module in the vector of all possible module configurations
            // and update the factsheet
            Module module = ModuleController.getInstance().getModuleFromName(selection[0].getText());

            // Uses the current rugged flag so the fact sheet matches the palette's mode.
            _factsheet.updateFactSheet(module, _rugged);
        }

        public void widgetDefaultSelected(SelectionEvent evt)
        {}
    }

    /**
     * Double-clicking a module leaf adds it to the workspace, through the same dispatch that the
     * Enter key uses.
     */
    class TreeMouseListener implements MouseListener
    {
        /**
         * Order of checks: SETUP state blocks everything. A project with no units shows an error
         * dialog. An empty selection, a click outside the item, a category node, or a non-rugged
         * module in rugged mode returns. Otherwise an undo/redo action is chosen by the module's
         * name.
         */
        public void mouseDoubleClick(MouseEvent evt)
        {
            if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
                return;

            // Be sure the project has at least one unit
            if(PSSUPModel.getSingleton().getProject().getUnitCount() != 0)
            {
                TreeItem[] selection = _tree.getSelection();
                if (selection.length == 0)
                    return;
                // The selected item's bounds are compared with the click point, so a double-click
                // on empty space or beside the item does nothing. For example, with x=20 and
                // width=100, a click at x=130 is ignored.
                Rectangle itemBounds = selection[0].getBounds();

                // Only react to double clicks on the selected item
                if (evt.x >= itemBounds.x && evt.x <= itemBounds.x + itemBounds.width && evt.y >= itemBounds.y && evt.y <= itemBounds.y + itemBounds.height)
                {
                    if (selection[0].getText().equals(PilzResourceManager.instance().getResourceString("FAILSAFE_NODE")) || selection[0].getText().equals(PilzResourceManager.instance().getResourceString("STANDARD_DIGITAL_NODE")) || 
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("STANDARD_ANALOG_NODE")) ||
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("STANDARD_COMMUNICATION_NODE")) ||
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("STANDARD_COUNTER_NODE")) ||
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("WIRELESS_NODE")) ||
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("LINK_NODE")) ||
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("ST_POWER_SUPPLY_NODE")) ||
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("FS_POWER_SUPPLY_NODE")) ||
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("OTHER_NODE"))
                       )
                        return;

                    // Only leaves reach this point, and every leaf has Module data from
                    // setPaletteList.
                    if ( (_rugged == true) && (((Module) selection[0].getData()).getAvailableAsRugged() == false))
                        return;
                    
                    // The case where user has selected a wireless base task.
                    if (selection[0].getText().equalsIgnoreCase("PSSu WB S IDN")) 
                    {
                    	UndoRedoAddWirelessBaseModuleAction addModuleAction = new UndoRedoAddWirelessBaseModuleAction(selection[0].getText());
                    	addModuleAction.execute();
                    }
                    //The case where user has selected a wireless remote task.
                    else if (selection[0].getText().equalsIgnoreCase("PSSu WR S IDN")) 
                    {
                    	UndoRedoAddWirelessRemoteModuleAction addModuleAction = new UndoRedoAddWirelessRemoteModuleAction(true, selection[0].getText());
                    	addModuleAction.execute();
                    }
                	else if (selection[0].getText().equalsIgnoreCase("PDP67 WR S 8DI 8DO 0.5 IDN")) 
                    {
                    	UndoRedoAddIP67WirelessRemoteModuleAction addModuleAction = new UndoRedoAddIP67WirelessRemoteModuleAction(true, selection[0].getText());
                    	addModuleAction.execute();
                    }
                    // Case for where the extension or base modules
                    else if(selection[0].getText().equalsIgnoreCase("PSSu XB F") || selection[0].getText().equalsIgnoreCase("PSSu XR F"))
                    {
                    	// An insert location of -1 means no paste position is set, and the module
                    	// is then appended at the end.
                    	int insertLocation = WorkspaceController.getInstance().getCurrentWorkspace().getInsertLocation();

                        // First, check if the user has selected to paste modules in the workspace.
                        if(insertLocation != -1)
                        {
                            UndoRedoInsertLinkModulesAction insertModuleAction = new UndoRedoInsertLinkModulesAction("PSSu XB F",insertLocation);
                            insertModuleAction.execute();
                        }
                        // Add the module to the end of the workspace as the user is not pasting it in
                        else
                        {
                            UndoRedoAddLinkBaseModuleAction addModuleAction = new UndoRedoAddLinkBaseModuleAction("PSSu XB F");
                            addModuleAction.execute();
                        }
                    }
                    // The case where the user has selected a non-link module task to add to the workspace.
                    else
                    {
                        int insertLocation = WorkspaceController.getInstance().getCurrentWorkspace().getInsertLocation();

                        // First, check if the user has selected to paste modules in the workspace.
                        if(insertLocation != -1)
                        {
                            UndoRedoInsertModuleAction insertModuleAction = new UndoRedoInsertModuleAction(selection[0].getText(),insertLocation);
                            insertModuleAction.execute();
                        }
                        // Add the module to the end of the workspace as the user is not pasting it in
                        else
                        {
                            UndoRedoAddModuleAction addModuleAction = new UndoRedoAddModuleAction(selection[0].getText());
                            addModuleAction.execute();
                        }
                    }
                }
            }
            else
            {
                // Shown when the project has no units, because a module cannot be added without
                // one.
                MessageBox msgDialog = new MessageBox(Display.getCurrent().getActiveShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_CREATE_UNIT"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
            }
        }

        public void mouseDown(MouseEvent evt)
        {}

        public void mouseUp(MouseEvent evt)
        {}
    }

    /**
     * Moves focus between docked windows with F6 or Tab, and adds the selected module when Enter
     * is pressed.
     */
    class TreeKeyListener implements KeyListener
    {
        public void keyPressed(KeyEvent evt)
        {
        	// The modifier test is an exact comparison with Shift alone. With Ctrl+Shift, for
        	// example, the mask is not equal to SWT.SHIFT, so focus goes to the output window.
        	if( ( evt.keyCode == SWT.F6 || (int)evt.character == SWT.TAB) && evt.stateMask != SWT.SHIFT )
        	{
        		System.out.println("devuser - DevicePalette.java - keyPressed: f6 key ");
        		DockedWindowController.getInstance().setFocusOutputWindow();
        	}
        	if( ( evt.keyCode == SWT.F6 || (int)evt.character == SWT.TAB) && evt.stateMask == SWT.SHIFT ){
        		System.out.println("devuser - DevicePalette.java - keyPressed: f6 key + shift");
        		DockedWindowController.getInstance().setFocusWorkspace();
        	}
            // After the focus handling, only the Enter key continues.
            if (evt.keyCode != SWT.CR)
                return;

            // Be sure the project has at least one unit
            if(PSSUPModel.getSingleton().getProject().getUnitCount() != 0)
            {
                if (evt.keyCode == SWT.CR)
                {
                    // While SETUP is true, Enter adds nothing, just as double-click adds nothing
                    // and no drag source is created.
                    if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
                        return;

                    TreeItem[] selection = _tree.getSelection();
                    if (selection.length == 0)
                        return;

                    // Category nodes are recognised by their resource string text, the same list
                    // used for double-click.
                    if (selection[0].getText().equals(PilzResourceManager.instance().getResourceString("FAILSAFE_NODE")) || selection[0].getText().equals(PilzResourceManager.instance().getResourceString("STANDARD_DIGITAL_NODE")) || 
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("STANDARD_ANALOG_NODE")) ||
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("STANDARD_COUNTER_NODE")) ||
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("STANDARD_COMMUNICATION_NODE")) ||
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("WIRELESS_NODE")) ||
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("LINK_NODE")) ||
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("ST_POWER_SUPPLY_NODE")) ||
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("FS_POWER_SUPPLY_NODE")) ||
                        selection[0].getText().equals(PilzResourceManager.instance().getResourceString("OTHER_NODE"))
                       )
                        return;

                    // In rugged mode, a module not available as rugged is refused, consistent with
                    // its grey colouring.
                    if ( (_rugged == true) && (((Module) selection[0].getData()).getAvailableAsRugged() == false))
                        return;
                    
                    // The case where user has selected a wireless base task.
                    if (selection[0].getText().equalsIgnoreCase("PSSu WB S IDN")) 
                    {
                    	UndoRedoAddWirelessBaseModuleAction addModuleAction = new UndoRedoAddWirelessBaseModuleAction(selection[0].getText());
                        addModuleAction.execute();
                    }
                    //The case where user has selected a wireless remote task.
                    else if (selection[0].getText().equalsIgnoreCase("PSSu WR S IDN")) 
                    {
                    	UndoRedoAddWirelessRemoteModuleAction addModuleAction = new UndoRedoAddWirelessRemoteModuleAction(true, selection[0].getText());
                    	addModuleAction.execute();
                    }
                	else if (selection[0].getText().equalsIgnoreCase("PDP67 WR S 8DI 8DO 0.5 IDN")) 
                    {
                    	UndoRedoAddIP67WirelessRemoteModuleAction addModuleAction = new UndoRedoAddIP67WirelessRemoteModuleAction(true, selection[0].getText());
                    	addModuleAction.execute();
                    }
                    // Case for where the extension or base modules
                    else if(selection[0].getText().equalsIgnoreCase("PSSu XB F") || selection[0].getText().equalsIgnoreCase("PSSu XR F"))
                    {
                    	// An insert location other than -1 inserts at that position, and -1
                    	// appends at the end.
                    	int insertLocation = WorkspaceController.getInstance().getCurrentWorkspace().getInsertLocation();

                        // First, check if the user has selected to paste modules in the workspace.
                        if(insertLocation != -1)
                        {
                            UndoRedoInsertLinkModulesAction insertModuleAction = new UndoRedoInsertLinkModulesAction("PSSu XB F",insertLocation);
                            insertModuleAction.execute();
                        }
                        // Add the module to the end of the workspace as the user is not pasting it in
                        else
                        {
                            UndoRedoAddLinkBaseModuleAction addModuleAction = new UndoRedoAddLinkBaseModuleAction("PSSu XB F");
                            addModuleAction.execute();
                        }
                    }
                    // The case where the user has selected a non-link module task to add to the workspace.
                    else
                    {
                    	int insertLocation = WorkspaceController.getInstance().getCurrentWorkspace().getInsertLocation();

                        // First, check if the user has selected to paste modules in the workspace.
                        if(insertLocation != -1)
                        {
                            UndoRedoInsertModuleAction insertModuleAction = new UndoRedoInsertModuleAction(selection[0].getText(),insertLocation);
                            insertModuleAction.execute();
                        }
                        // Add the module to the end of the workspace as the user is not pasting it in
                        else
                        {
                            UndoRedoAddModuleAction addModuleAction = new UndoRedoAddModuleAction(selection[0].getText());
                            addModuleAction.execute();
                        }
                    }
                }
            }
            else
            {
                // Same error dialog as for double-click when the project has no units.
                MessageBox msgDialog = new MessageBox(Display.getCurrent().getActiveShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_CREATE_UNIT"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
            }
        }

        public void keyReleased(KeyEvent evt)
        {}
    }
    
    /**
     * Loads each tree image only if it is still null, from resource files found relative to
     * ImageGetter. The failsafe and failsafe power images load the same file, as do the two
     * standard images, but each becomes a separate Image object.
     */
    private void createTreeImages()
    {
        InputStream stream;

        if (_failsafeImage == null)
        {
            stream = ImageGetter.class.getResourceAsStream("Module.gif");
            // The Image constructor reads the whole stream, so it can be closed right after.
            _failsafeImage = new Image(Display.getCurrent(), stream);
            // closeQuietly swallows close errors, so a failed close does not abort building the
            // palette.
            Closeables.closeQuietly(stream);
        }
        if (_standardImage == null)
        {
            stream = ImageGetter.class.getResourceAsStream("Module_st.png");
            _standardImage = new Image(Display.getCurrent(), stream);
            Closeables.closeQuietly(stream);
        }
        if (_failsafePowerSupplyImage == null)
        {
            stream = ImageGetter.class.getResourceAsStream("Module.gif");
            _failsafePowerSupplyImage = new Image(Display.getCurrent(), stream);
            Closeables.closeQuietly(stream);
        }
        if (_standardPowerSupplyImage == null)
        {
            stream = ImageGetter.class.getResourceAsStream("Module_st.png");
            _standardPowerSupplyImage = new Image(Display.getCurrent(), stream);
            Closeables.closeQuietly(stream);
        }
        if (_otherImage == null)
        {
            stream = ImageGetter.class.getResourceAsStream("Module_ot.gif");
            _otherImage = new Image(Display.getCurrent(), stream);
            Closeables.closeQuietly(stream);
        }
        if (_linkImage == null)
        {
            stream = ImageGetter.class.getResourceAsStream("Module_link.png");
            _linkImage = new Image(Display.getCurrent(), stream);
            Closeables.closeQuietly(stream);
        }
    }
}

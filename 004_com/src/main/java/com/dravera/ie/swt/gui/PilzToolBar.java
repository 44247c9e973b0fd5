package com.dravera.ie.swt.gui;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.language.SetActiveProjectLanguageCommand;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.ConnectionListener;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;
import com.dravera.ie.swt.gui.framework.actions.SwtActionManager;
import com.dravera.ie.swt.gui.framework.standard.PilzToolItem;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The toolbar listens for connection changes to rebuild the dropdown. It also observes actions to
 * refresh their items.
 */
public class PilzToolBar implements ConnectionListener, Observer {

    /** The help tag. */
    protected String _helpTag;

    /** The help location. */
    protected String _helpLocation;

    /** The internal swt toolbar. */
    protected ToolBar _toolBar;

    /** The resource key of the entries from which the toolbar is built. */
    protected String _label;

    /** Represents the active language in the toolbar. */
    protected ToolItem _activeLanguageToolItem;

    /** Image that represents the active project language. */
    private Image _activeLanguageImage;

    /** Image shown when the active language button is disabled. */
    private Image _activeLanguageDisabledImage;

    /** Dropdown listing the available connections. */
    protected Combo _connectionCombo;


    /**
     * Creates a new instance of the PilzToolBar, given a parent swt composite
     * 
     * @param composite the parent
     * @param label the resource key of the toolbar entries
     */
    public PilzToolBar(final Composite composite, final String label) {

        // WRAP lets items flow onto further rows when the toolbar is narrower than its contents.
        _toolBar =
                new ToolBar(composite, SWT.FLAT | SWT.WRAP | SWT.HORIZONTAL);

        _toolBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _label = label;
        createToolBar();

        _toolBar.pack();

        composite.addControlListener(new ControlListener() {

            public void controlMoved(ControlEvent e) {
            }


            public void controlResized(ControlEvent e) {
                Rectangle toolBarRect = composite.getClientArea();
                // Width comes from the parent's client area and height is -1 (SWT.DEFAULT), so the
                // toolbar wraps to fit and computes its own height.
                _toolBar.setSize(_toolBar.computeSize(toolBarRect.width, -1));
            }

        });

        MultiConnectionManager.getInstance().addListener(this);
    }


    /**
     * Gets the toolbar.
     * 
     * @return the internal SWT toolbar widget
     */
    public ToolBar getToolBar() {
        return _toolBar;
    }


    /**
     * Build the toolbar with commands contained by the resource entry of the label.
     */
    public void createToolBar() {
        // get the resource entry
        String s =
                MPNOZResourceManager.instance().getResourceString(_label, false);

        // tokenize the resource entry
        String[] line = StringUtil.tokenize(s);

        // loop through the commands
        for (int i = 0; i < line.length; i++) {

            // The exact special tokens are checked before the prefix rules. Otherwise they would
            // be treated as push buttons.
            if (line[i].equals("CHANGE_ACTIVE_LANGUAGE")) {
                // create a active language button
                addActiveLanguageButton(line[i]);
            }
            else if (line[i].equals("CONNECTION_DROPDOWN")) {
                // create the connection dropdown
                addConnectionDropdown(line[i]);
            }
            else if (line[i].equals("-")) {
                // create a separator
                new ToolItem(_toolBar, SWT.SEPARATOR);
            }
            else {
                // verify the type of command and make relative buttons
                if (line[i].startsWith("MNU_")) {
                    // MNU_ makes a drop-down button, CHK_ a toggle, and anything else a push
                    // button.
                    addDropDownButton(line[i]);
                }
                else if (line[i].startsWith("CHK_")) {
                    addToggleButton(line[i]);
                }
                else {
                    addButton(line[i]);
                }
            }
        } // end for: loop through the commands
    }


    /**
     * Creates a CONNECTION_DROPDOWN tag by a list on the toolbar.
     * 
     * @param item the CONNECTION_DROPDOWN resource tag
     */
    private void addConnectionDropdown(final String item) {
        // The action is observed so that update() refreshes items when it changes.
        SwtActionManager.instance().getAction(item).addObserver(this);

        _connectionCombo = new Combo(_toolBar, SWT.READ_ONLY);
        // The combo is filled before pack() so it is sized to its entries.
        refreshConnectionDropdown();
        _connectionCombo.pack();
        // The item width comes from the rendered width of a fixed sample text plus 20 pixels, so
        // it does not change with the entries.
        int width =
                PNOZGUIUtil.getStringSize(
                        "255.255.255.255 : 773103-16909060", _toolBar.getFont()).x + 20;
        // A control on a toolbar is hosted by a SEPARATOR item through setControl, and its width
        // must be set explicitly.
        ToolItem toolItem = new ToolItem(_toolBar, SWT.SEPARATOR);
        toolItem.setControl(_connectionCombo);
        toolItem.setWidth(width);
        _connectionCombo.setData("toolItem", toolItem);

        _connectionCombo.addListener(SWT.MouseEnter, new Listener() {

            public void handleEvent(Event e) {
                // Only while online, the combo shrinks to its current text plus 10 pixels, and its
                // item to 10 pixels more than that.
                if (OnlineManager.getInstance().isOnline()) {
                    int lockKey =
                            PNOZGUIUtil.getStringSize(_connectionCombo.getText(),
                                    _toolBar.getFont()).x + 10;

                    _connectionCombo.setSize(lockKey, 110);

                    ToolItem toolItem =
                            (ToolItem) _connectionCombo.getData("toolItem");

                    toolItem.setWidth(lockKey + 10);

                    _toolBar.pack();
                }
            }
        });
        _connectionCombo.addSelectionListener(new SelectionListener() {

            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }


            public void widgetSelected(SelectionEvent e) {
                dropdownSelectionChanged();
            }
        });
    }


    /**
     * Function that is called if the selection in the dropdown is changed.
     */
    protected void dropdownSelectionChanged() {
        // check if the selected item really changed
        if (_connectionCombo
                .getData("data" + _connectionCombo.getSelectionIndex()) == MultiConnectionManager
                .getInstance().getCurrentConnection())
            return;

        // To get here, the entry's stored connection must differ from the current one, compared by
        // identity. Entry 0 stores no data, so choosing it while no connection is current returns
        // early.
        String messageToUser = null;
        // if selected port is same as the one used by chipcard manager..
        // check if selected port is NOT_AVAILABLE and show the message
        if (MultiConnectionManager.getChipCardPort().equals(
                _connectionCombo.getText())
                && !_connectionCombo.getText().equals(
                        MPNOZResourceManager.instance().getResourceString(
                                "Not_available"))) {
            // ask the user if he really wants to use the shared port
            MessageFormat mf =
                    new MessageFormat(MPNOZResourceManager.instance()
                            .getResourceString("Sharing_port_warning"));
            // The warning is the formatted port message, then a line break, then the proceed
            // question.
            messageToUser =
                    mf.format(new String[]{_connectionCombo.getText()}).concat(
                            "\n" +
                                    MPNOZResourceManager.instance().getResourceString(
                                            "Proceed_msg"));
        }

        // Without a warning the change goes ahead as if confirmed.
        int decision = SWT.OK;

        if (messageToUser != null) {
            decision =
                    AppController.getInstance().openWarningDialog(messageToUser,
                            SWT.NO);
        }
        // if user do not want to proceed then set the selection index to old value
        if (decision == SWT.NO) {
            // Declining rebuilds the list, which selects the current connection again.
            refreshConnectionDropdown();
        }
        else {
            // leave the online state before changing the connection
            boolean wasOnline = OnlineManager.getInstance().isOnline();
            // handleOnline is called while online to leave the online state first. It is called
            // again afterwards to reconnect.
            if (wasOnline) MenuActions.handleOnline();
            // Set the current dropdown connection.
            if (_connectionCombo.getSelectionIndex() == 0)
            {
                // Entry 0 is NOT_AVAILABLE: it clears the connection and stores NOT_AVAILABLE as
                // the "pnozport" preference.
                MultiConnectionManager.getInstance()
                        .setCurrentDropdownConnectionAndSetPreferences(null);
                PNOZOptions.getInstance().setPreferencesValue("pnozport",
                        MultiConnectionManager.NOT_AVAILABLE);
            }
            else
            {
                // Other entries carry their Connection2 under "data" + index. Only these entries
                // go online again.
                MultiConnectionManager.getInstance()
                        .setCurrentDropdownConnectionAndSetPreferences(
                                (Connection2) _connectionCombo.getData("data"
                                        + _connectionCombo.getSelectionIndex()));
            }
            // go online again with the new connection
            if (wasOnline && _connectionCombo.getSelectionIndex() != 0)
                MenuActions.handleOnline();
            // Preferences are saved whenever the change was not declined.
            PNOZOptions.getInstance().savePreferences();
        }
    }


    /**
     * Refresh combo with connection list and select current used connection.
     */
    public void refreshConnectionDropdown() {

        List multiConnections =
                MultiConnectionManager.getInstance().getPNOZmultiConnections();

        // Entry 0 is always NOT_AVAILABLE and has no stored data.
        _connectionCombo.removeAll();

        int index = 0;

        _connectionCombo.add(MultiConnectionManager.NOT_AVAILABLE, index);
        index++;

        for (Iterator i = multiConnections.iterator(); i.hasNext();) {
            Connection2 connection = (Connection2) i.next();
            String name = connection.getName();
            boolean needNewEntry = true;
            // verify if the connection is already in the list
            String[] ports = _connectionCombo.getItems();
            // Names already in the list are skipped, so only the first connection with a given
            // name appears.
            for (int j = 0; j < ports.length; j++) {
                if (ports[j].equals(name)) {
                    needNewEntry = false;
                    break;
                }
            }
            if (needNewEntry) {
                // add the entry in the list
                _connectionCombo.add(name, index);
                // index only advances for added entries, so the key matches the combo position;
                // e.g. the third entry is "data2".
                _connectionCombo.setData("data" + index, connection);
                index++;
            }
        }

        // If pnoz port preference is not available select automatic entry
        // else select the connection of the current port
        if (PNOZOptions.getInstance().getPreferenceValue("pnozport").equals(""))
            _connectionCombo.select(0);
        else if (MultiConnectionManager.getInstance().getCurrentConnection() != null)
            _connectionCombo.setText(MultiConnectionManager.getInstance()
                    .getCurrentConnection()
                    .getName());

        // select first entry if there is no selection
        if (_connectionCombo.getSelectionIndex() == -1) {
            // An empty "pnozport" preference selects entry 0. Otherwise the current connection's
            // name is set. If nothing is selected after that, entry 0 is the fallback.
            _connectionCombo.select(0);
        }
    }


    /**
     * Creates the CHANGE_ACTIVE_LANGUAGE button on the toolbar.
     * 
     * @param item the CHANGE_ACTIVE_LANGUAGE resource tag
     */
    private void addActiveLanguageButton(final String item) {

        // retrives the associated action from the SwtActionManager
        SwtAction pilzAction = SwtActionManager.instance().getAction(item);
        // The action is observed so that update() refreshes the language image.
        pilzAction.addObserver(this);

        _activeLanguageToolItem = new ToolItem(_toolBar, SWT.DROP_DOWN);
        _activeLanguageToolItem.setToolTipText(MPNOZResourceManager.instance().getResourceString(
                "CMD_NAME_CHANGE_ACTIVE_LANGUAGE"));

        // Images are created before the listener is added, so the item never shows without an
        // image.
        refreshActiveLanguageButton();

        // add selection listener to react on selection
        _activeLanguageToolItem.addSelectionListener(new SelectionListener() {

            public void widgetDefaultSelected(final SelectionEvent event) {
                widgetSelected(event);
            }


            public void widgetSelected(final SelectionEvent event) {
                handleChangeActiveLanguage();
            }
        });
    }


    /**
     * Updates the active language button's image with the current active project's language.
     */
    public void refreshActiveLanguageButton() {

        // remember the old images
        Image oldImage = _activeLanguageImage;
        // The old images are disposed only after their replacements are set on the item.
        Image oldDisabledImage = _activeLanguageDisabledImage;

        // create the new image using the active project's language
        _activeLanguageImage =
                new Image(Display.getCurrent(), new Rectangle(0, 0, 16, 16));
        GC gc = new GC(_activeLanguageImage);
        gc.setBackground(ColorFactory.BLUE());
        gc.setForeground(ColorFactory.BLACK());
        gc.fillRectangle(0, 0, 16, 16);
        // A width of 15 keeps the outline inside the 16x16 image.
        gc.drawRectangle(0, 0, 15, 15);
        gc.setForeground(ColorFactory.WHITE());
        gc.drawText(DiagnosticsManager.getInstance()
                .getActiveProjectLanguageTag().toUpperCase(), 2, 1);
        gc.dispose();

        _activeLanguageToolItem.setImage(_activeLanguageImage);

        // create the disabled image
        _activeLanguageDisabledImage =
                new Image(Display.getCurrent(), new Rectangle(0, 0, 16, 16));
        gc = new GC(_activeLanguageDisabledImage);
        // The disabled image has the toolbar background and a gray outline, with no language text.
        gc.setBackground(_toolBar.getBackground());
        gc.fillRectangle(0, 0, 16, 16);
        gc.setForeground(ColorFactory.GRAY());
        gc.drawRectangle(0, 0, 15, 15);
        gc.dispose();

        _activeLanguageToolItem.setDisabledImage(_activeLanguageDisabledImage);

        // dispose of the old images
        if (oldImage != null && !oldImage.isDisposed()) {
            oldImage.dispose();
        }
        if (oldDisabledImage != null && !oldDisabledImage.isDisposed()) {
            oldDisabledImage.dispose();
        }
    }


    /**
     * Change the current active project language.
     */
    protected void handleChangeActiveLanguage() {

        // Selections are ignored while the item is disabled.
        if (_activeLanguageToolItem.isEnabled()) {

            // display the language selector popup
            Rectangle itemRect = _activeLanguageToolItem.getBounds();
            Point shellPoint =
                    new Point(itemRect.x + 20, itemRect.y + itemRect.height);
            Point newLangDisplayPoint = _toolBar.toDisplay(shellPoint);

            // The tag is captured before the command runs, so the change can be detected
            // afterwards.
            String activeProjectLanguageTag =
                    DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

            ActiveLanguageSelector languageSelector =
                    new ActiveLanguageSelector(_toolBar.getShell(),
                            newLangDisplayPoint);

            String selectedLanguage = languageSelector.open();
            if (selectedLanguage != null) {
                // get the locale and change the active project's language
                Locale newLocale =
                        new Locale(
                                selectedLanguage.substring(selectedLanguage.length() - 2));

                // The last two characters of the selection are the language code; e.g. a value
                // ending in "fr" gives Locale "fr". The selection must have at least two
                // characters.
                new SetActiveProjectLanguageCommand(
                        LanguageUtilities.getInstance().formatLocaleForDisplay(
                                newLocale)).execute();

                // The undo/redo tables are reset only when the language actually changed. The
                // comparison is case-sensitive.
                if (!activeProjectLanguageTag.equals(selectedLanguage.substring(selectedLanguage.length() - 2)))
                    MPNOZFrame.getInstance().getMiddleInterface().getProject().resetUndoRedoTables();
            }
        }
    }


    /**
     * Creates a push button, given the button item.
     * 
     * @param item the action key
     */
    public void addButton(final String item) {
        // get the action

        SwtAction pilzAction = SwtActionManager.instance().getAction(item);

        // make the push button
        new PilzToolItem(_toolBar, SWT.PUSH, pilzAction);
    }


    /**
     * Creates a DropDown Button, given the button item.
     * 
     * @param item the MNU_xxx resource tag
     */
    public void addDropDownButton(final String item) {
        // remove the MNU_ resource tag header
        String s = item.substring("MNU_".length());

        // get the action
        SwtAction pilzAction = SwtActionManager.instance().getAction(s);

        // make the drop down button
        new PilzToolItem(_toolBar, SWT.DROP_DOWN, pilzAction, item);
    }


    /**
     * Creates a toggle button, given the button item.
     * 
     * @param item the CHK_xxx resource tag
     */
    public void addToggleButton(final String item) {
        // remove the CHK_ resource tag header
        String s = item.substring("CHK_".length());

        // get the action
        SwtAction pilzAction = SwtActionManager.instance().getAction(s);

        // make the toggle button
        new PilzToolItem(_toolBar, SWT.CHECK, pilzAction);
    }


    /**
     * Returns the help tag.
     * 
     * @return helpTag
     */
    public String getHelpTag() {
        return _helpTag;
    }


    /**
     * Sets the help tag.
     * 
     * @param string
     */
    public void setHelpTag(String string) {
        _helpTag = string;
    }


    /**
     * Returns the help location.
     * 
     * @return helpLocation
     */
    public String getHelpLocation() {
        return _helpLocation;
    }


    /**
     * Sets the help Location.
     * 
     * @param string
     */
    public void setHelpLocation(String string) {
        _helpLocation = string;
    }


    /**
     * Launches the help system; does nothing here.
     */
    public void launchHelp() {

    }


    /**
     * Updates the observer, only called by an action so its text can be updated
     * 
     * @param observable the action, observable
     * @param arg the object
     */
    @Override
    public void update(final Observable observable, final Object arg) {
        SwtAction pilzAction = (SwtAction) observable;
        // Updates are posted to the UI thread with asyncExec, so the refresh runs later, outside
        // the caller.
        Display.getDefault().asyncExec(new ToolItemUpdater(pilzAction));
    }

    /**
     * The UI updater class for tool items.
     */
    private class ToolItemUpdater implements Runnable {

        /** The action to which this updater is attached with. */
        private SwtAction _action;


        /**
         * Creates an instance of the toolItemUpdater
         * 
         * @param action the action to which the updater is attached to
         */
        public ToolItemUpdater(final SwtAction action) {
            _action = action;
        }


        /**
         * The run loop for the updater.
         */
        public void run() {
            // The two language actions redraw the language image. All other actions refresh their
            // own tool items.
            if (_action.getName().equals(
                    "CMD_NAME_ACTIVE_LANGUAGE_PROGRAMMER")
                    || _action.getName().equals(
                            "CMD_NAME_ACTIVE_LANGUAGE_TRANSLATOR")) {
                // refresh the active language button
                refreshActiveLanguageButton();
            }
            else {
                PilzToolItem.refreshEnabledAndText(_action);
            }

        }
    }

    @Override
    public void connectionChanged() {
        // Any change in the connection list rebuilds the dropdown and reselects the current
        // connection.
        refreshConnectionDropdown();
    }
}

/*
 * Lets the user choose which chip card port the middleware uses, and keeps the choices current
 * while the dialog is open. The constructor fills the combo with a fixed "not available" entry
 * followed by one entry per known connection. It selects the entry matching the stored port,
 * registers the dialog as a chip card listener and opens it. Each connection change rebuilds the
 * list on the UI thread. OK stores the chosen entry's text as the port and saves preferences; OK
 * and Cancel both detach the listener, except when the user declines the warning.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.connection.ChipCardListener;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * The SelectPortDialog contains functionality relating to the choice of the chip card port which
 * the middleware connects to.
 * 
 */
public class SelectPortDialog extends PNOZSWTBaseDialog implements ChipCardListener {
    /**
     * The help tag for this dialog..
     */
    private static final String HELP_TAG = "DIA_setCOMport";

    /**
     * Combo box containing the cards ports available for connection.
     */
    Combo _cardPortCombo;

    /**
     * The resource manager used by this class.
     */
    private IPilzResourceManager _resMgr;

    /**
     * Kept so that the listener is added to and removed from the same manager instance.
     */
    private final MultiConnectionManager _connectionManager;

    /**
     * Creates a new SelectPortDialog. Sets up the dialog ready for use, and adds the ChipCardPorts.
     */
    public SelectPortDialog(final Shell shell, final String title) {
        super(shell, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL, title,
            true, HELP_TAG, null);

        _connectionManager = MultiConnectionManager.getInstance();

        List<Connection2> generateChipCardSelectorCombos = MultiConnectionManager.getInstance()
                .generateChipCardSelectorCombos();

        // The combo must already exist here, so the input pane has to be built before this point.
        populateCombos(generateChipCardSelectorCombos);
        initChipcardPortSelection();
        // With no connections, the placeholder at index 0 is the only entry.
        if (generateChipCardSelectorCombos.isEmpty()) {
            _cardPortCombo.select(0);
        }

        _connectionManager.addChipCardListener(this);

        open();
    }

    final void populateCombos(final List<Connection2> list) {

        // The placeholder always takes index 0, which every fallback selection points to.
        _cardPortCombo.add(MultiConnectionManager.NOT_AVAILABLE);

        for (int i = 0; i < list.size(); i++) {
            final Connection2 connection = list.get(i);
            _cardPortCombo.add(connection.getName());
            // Keys count from zero while items are shifted by the placeholder, so "data0" holds
            // the connection shown at index 1.
            _cardPortCombo.setData("data" + i, connection);
        }

    }

    final void initChipcardPortSelection() {
        final String chipCardPort = MultiConnectionManager.getChipCardPort();
        // A stored port beginning with either of these prefixes maps to the first entry.
        if (chipCardPort.startsWith(MultiConnectionManager.NOT_AVAILABLE)) {
            _cardPortCombo.select(0);
            return;
        }

        if (chipCardPort.startsWith(PNOZOptions.USB)) {
            // USB
            _cardPortCombo.select(0);
            return;
        }

        // The bracketed suffix is removed from both sides before comparing. If the resource text
        // is "USB", a stored "COM3 (USB)" and an item "COM3" both reduce to "COM3" and match.
        final String appndText = " (" + MPNOZResourceManager.instance().getResourceString(
            "USB") + ")";
        //reduce the USB from the existing chipcard configuration string.
        final String chipConfig = chipCardPort.replace(appndText, "");

        int comb = -1;

        for (int i = 0; i < _cardPortCombo.getItemCount(); i++) {
            final String strItem = _cardPortCombo.getItem(i);
            //reduce the extra USB
            final String strTemp = strItem.replace(appndText, "").trim();

            // The comparison is trimmed and ignores case, so "com3" matches "COM3 ".
            if (strTemp.equalsIgnoreCase(chipConfig.trim())) {
                // indexOf returns the first item with this exact text, which is either i or an
                // earlier duplicate.
                comb = _cardPortCombo.indexOf(strItem);
                if (comb == -1) {
                    comb = 0;
                }

                _cardPortCombo.select(comb);
                return;
            }

        }

        // After removeAll nothing is selected, so an unmatched port falls back to the placeholder.
        if (_cardPortCombo.getSelectionIndex() == -1) {
            _cardPortCombo.select(0);
        }
    }

    /**
     * Creates the SWT widget to go in the dialog and returns it. The dialog is wrapped in a Group
     * object
     * 
     * @see com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog#createInputPane()
     */
    @Override
    public Composite createInputPane() {
        // Set here because processOKAction reads it later.
        _resMgr = MPNOZResourceManager.instance();

        final Group inputPane = new Group(this.getShell(), SWT.NONE);
        final GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.grabExcessHorizontalSpace = true;
        inputPane.setLayoutData(gridData);
        final GridLayout gridLayout = new GridLayout();
        gridLayout.horizontalSpacing = 6;
        gridLayout.verticalSpacing = 6;
        gridLayout.marginWidth = 6;
        gridLayout.marginHeight = 6;
        // Two columns: the label on the left and the combo on the right.
        gridLayout.numColumns = 2;
        inputPane.setLayout(gridLayout);
        inputPane.setText(_resMgr.getResourceString("Port_group_title"));

        final Label portLabel = new Label(inputPane, SWT.NONE);
        portLabel.setText(PNOZGUIUtil.formatSWTMnemonic(
            _resMgr.getResourceString("Card_Port_lbl"),
            _resMgr.getResourceChar("CARD_PORT_MNEMONIC")));

        // A read-only combo limits the selection to listed items, so the stored text is always one
        // of the item strings.
        _cardPortCombo = new Combo(inputPane, SWT.READ_ONLY);
        final GridData gridData1 = new GridData(GridData.FILL_HORIZONTAL);
        gridData1.minimumWidth = 200;
        _cardPortCombo.setLayoutData(gridData1);

        _cardPortCombo.setData("name", "SET_INTERFACES_CHIP_CARD_COMBO");
        return inputPane;
    }

    /**
     * Performs the OK action taking the port selection information and storing things into the
     * preferences accordingly.
     */
    @Override
    public void processOKAction() {
        boolean keepOpen = false;

        try {
            String warningMessage = null;
            String selectedChipcard = null;

            final String[] _chipCardArray = _cardPortCombo.getItems();

            final int _selectedCard = _cardPortCombo.getSelectionIndex();

            if (_selectedCard != -1) {
                selectedChipcard = _chipCardArray[_selectedCard];
            }

            if (selectedChipcard.equals(MultiConnectionManager.NOT_AVAILABLE)) {
                warningMessage = _resMgr.getResourceString(
                    "GRP_COM-PORT-DIALOG_No_chipcard_selected_warning")
                    + _resMgr.getResourceString("Proceed_msg");
            }

            if (warningMessage != null) {
                // Declining keeps the dialog open and stores nothing.
                final int result = AppController.getInstance().openWarningDialog(warningMessage,
                    SWT.NO);

                if (result == SWT.NO) {
                    keepOpen = true;
                    return;
                }
                // Proceeding with the placeholder still stores it as the port, but the selected
                // state is cleared.
                PilzStateManager.getSoleInstance().getState("CHIPCARD_SELECTED").setState(false);
            } else {
                PilzStateManager.getSoleInstance().getState("CHIPCARD_SELECTED").setState(true);
            }

            // The displayed text is stored, including any suffix; initChipcardPortSelection strips
            // that suffix when the list is rebuilt.
            MultiConnectionManager.setChipCardPort(selectedChipcard);
            PNOZOptions.getInstance().savePreferences();

            super.processOKAction();

        } finally {
            // Detaches this dialog from the connection manager unless the dialog stays open.
            if (!keepOpen) {
                _connectionManager.removeChipCardListener(this);
            }
        }
    }

    @Override
    public void processCancelAction() {
        try {
            super.processCancelAction();
        } finally {
            // The listener is detached even if the base cancel action throws.
            _connectionManager.removeChipCardListener(this);
        }
    }

    @Override
    public void notifyChange(final List<Connection2> list) {
        // Notifications may arrive on a non-UI thread, and SWT widgets may only be touched on the
        // display thread, so the rebuild is queued there.
        _cardPortCombo.getDisplay().asyncExec(new Runnable() {

            public void run() {
                // The dialog may be closed before the queued task runs.
                if (_cardPortCombo.isDisposed()) {
                    return;
                }
                // Rebuilding replaces any choice the user has not yet confirmed with the stored
                // port's entry.
                _cardPortCombo.removeAll();
                populateCombos(list);
                initChipcardPortSelection();
            }
        });

    }

}

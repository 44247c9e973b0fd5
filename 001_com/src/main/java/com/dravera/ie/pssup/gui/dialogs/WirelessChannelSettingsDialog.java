/*
 * Lets the user pick which of the channels 5 to 79 (shown as 2405 to 2479 MHz) make up a frequency
 * table, and shows which of them serve as pilot channels. Both lists come in and go out as hex
 * strings in the format of parseChannelData and createChannelData. The constructor decodes the
 * default and custom strings, fills the model vectors and paints the checkbox grid through
 * updateTable. Each checkbox toggle runs updateModel, which re-sorts the table, recomputes the
 * pilot channels in updatePilotChannels and repaints. On OK the encoded lists are kept for the
 * getters; Cancel, Escape and window close set the cancelled flag instead, and all four paths end
 * in dispose.
 */
package com.dravera.ie.pssup.gui.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.NumberUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The dialog handles OK, Cancel, Help and the default-settings checkbox itself through
 * widgetSelected. Each channel checkbox gets its own listeners in createChannelTable.
 */
public class WirelessChannelSettingsDialog extends BaseDialog implements SelectionListener
{
    // dialog members.
    private Hashtable<Integer, Button> _buttons;
    /**
     * Cell composites keyed by channel number, filled only for channels 5 to 79; _buttons is keyed
     * the same way, while _labels also holds the placeholder labels of channels 0 to 4.
     */
    private Hashtable<Integer, Composite> _groups;
    private Hashtable<Integer, Label> _labels;
    private Button _ok;
    private Button _cancel;
    private Button _help;
    private Button _defaultFrequencies;
    
    /**
     * These three fields are assigned only in createOutputGroup and stay null otherwise, which is
     * why updateOutput checks each one before writing to it.
     */
    private Text _selectedFrequencyTableLabel;
    private Text _selectedPilotChannelsLabel;
    private Text _furtherInfo;
    
    private Text _country;
    /**
     * The raw default string is kept so that processOKAction can compare the encoded table with it
     * as text.
     */
    private String _defaultFrequencyTableStr;
    /**
     * Set to null by processOKAction when the selection equals the defaults; after a cancel it
     * keeps whatever value it had, which is null unless a setter was called.
     */
    private String _customFrequencyTableStrToReturn;
    private String _customPilotChannelsStrToReturn;
    /**
     * Background of cells that are in neither selection; the system gray is fetched once in
     * createChannelTable.
     */
    private Color _clearColor;
    private boolean _isCancelSelected = false;
    /**
     * Number of grid cells, for channels 0 to 79; channels below 5 appear only as blank
     * placeholders.
     */
    public static final int NUM_OF_CHANNELS = 80;
    
    // frequency table & pilot channel model.
    private Vector<Integer> _selectedFrequencyTable = new Vector<Integer>();   // model containing selected table.
    private Vector<Integer> _selectedPilotChannels = new Vector<Integer>();     // model containing selected pilot channels.
    /**
     * The two default vectors are never changed after construction; the selections always receive
     * copies, so edits to the grid cannot alter them.
     */
    private Vector<Integer> _defaultFrequencyTable = new Vector<Integer>();    // contains default frequency table for the selected country.
    private Vector<Integer> _defaultPilotChannels = new Vector<Integer>();     // contains default pilot channels for the selected country.
    
    /**
     * Every channel argument is a hex string as read by parseChannelData; the custom strings may
     * be null or blank to mean "use the defaults".
     */
    public WirelessChannelSettingsDialog(Shell parent, String countrySelected, String customFrequencyTable, 
        String customPilotChannels, String defaultFrequencyTable, String defaultPilotChannels)
    {
        // The rest of the constructor uses _country, _defaultFrequencies and _ok, which only
        // createCountryGroup and createButtonPane assign, so those must have run inside this call.
        // The widget maps and _clearColor carry no field initializer, so values set during the
        // call survive; fields with initializers are set only after it returns.
        super(parent,
              43104,
              PilzResourceManager.instance().getResourceString("CHANNEL_SETTINGS_DIALOG_TITLE"),
              (short) 2, true, "", "");
        
        // The help location and tag are taken from the CONFIG or ASSIST resources depending on the
        // CONFIG state.
        if(PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        {
            _helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_WIRELESS_CHANNEL_SETTINGS_CONFIG", false);
            _helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_WIRELESS_CHANNEL_SETTINGS_CONFIG", false);
        }
        else
        {
            _helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_WIRELESS_CHANNEL_SETTINGS_ASSIST", false);
            _helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_WIRELESS_CHANNEL_SETTINGS_ASSIST", false);
        }
        
        // add listener for window ESC.
        _dialog.addListener(SWT.Traverse, new Listener()
        {
            public void handleEvent(Event e)
            {
                // Escape is handled like Cancel, so the caller sees isDialogCancelled() return
                // true.
                if (e.detail == SWT.TRAVERSE_ESCAPE)
                    processCancelAction();
            }
        });
        
        // add listener for close button on the window.
        _dialog.addListener(SWT.Close, new Listener ()
        {
            public void handleEvent( Event arg0 )
            {
                // Closing the window also counts as a cancel.
                processCancelAction();
            }
        });

        _defaultFrequencyTableStr = defaultFrequencyTable;
        // parseChannelData returns an empty vector for null, blank or odd-length input, so either
        // default list may end up empty.
        _defaultFrequencyTable = parseChannelData(defaultFrequencyTable);
        _defaultPilotChannels = parseChannelData(defaultPilotChannels);
        
        // populate the dialog with supplied country, custom frequency table and custom pilot channels.
        _country.setText(countrySelected);
        
        boolean useDefault = true;
        // A null or blank custom table falls through to a copy of the defaults, so later edits to
        // the selection leave _defaultFrequencyTable untouched.
        if(customFrequencyTable != null && customFrequencyTable.trim().length() > 0)
        {
            useDefault = false;
            _selectedFrequencyTable = parseChannelData(customFrequencyTable);
        }
        
        if(useDefault)
            _selectedFrequencyTable = (Vector)_defaultFrequencyTable.clone();
        
        // Vector.equals compares element by element in order, so [5, 7] against the default [7, 5]
        // leaves the default-settings checkbox unchecked.
        boolean isDefaultFrequencies = _defaultFrequencyTable.equals(_selectedFrequencyTable);
        _defaultFrequencies.setSelection(isDefaultFrequencies);
        
        useDefault = true;
        // Pilot channels follow the same rule independently, so custom pilots can be combined with
        // the default frequency table.
        if(customPilotChannels != null && customPilotChannels.trim().length() > 0)
        {
            useDefault = false;
            _selectedPilotChannels = parseChannelData(customPilotChannels);
        }
                    
        if(useDefault)
            _selectedPilotChannels = (Vector)_defaultPilotChannels.clone();
        
        // The pilot channels read here are shown as given; they are recomputed only on the first
        // checkbox toggle.
        updateTable();
        
        _ok.setFocus();

        // The dialog is opened only after the model and all widgets have been filled.
        this.open();
    } // end of WirelessChannelSettingsDialog() constructor.
    
    /**
     * Called from each channel checkbox with its channel number and new checked state. It applies
     * the change, re-sorts the model, rebuilds the pilot channels from scratch and repaints the
     * grid.
     */
    public void updateModel(Integer channel, boolean selected)
    {
        if(selected)
            _selectedFrequencyTable.add(channel);
        else
        {
            // if the channel is unchecked, make sure it is NOT considered as pilot channel.
            _selectedFrequencyTable.remove(channel);
            // An unchecked channel also leaves the pilot list, although updatePilotChannels then
            // rebuilds that list entirely from the frequency table.
            _selectedPilotChannels.remove(channel);
        }
        // sort the model to ensure proper inspection of configuration later.
        Collections.sort(_selectedFrequencyTable);
        // The ascending order is what updatePilotChannels relies on: it takes the first and last
        // entries as the range ends and binary-searches the entries between them.
        Collections.sort(_selectedPilotChannels);
        
        updatePilotChannels();
        
        // update the table for user.
        updateTable();
    } // end of updateModel() method.
    
    /**
     * Repaints every selectable cell from the model. Pilot channels are yellow, other selected
     * channels green and the rest gray. The label is greyed out only when the channel is in
     * neither default list and the default-settings checkbox is on. Ends by refreshing the output
     * text.
     */
    public void updateTable()
    {
        boolean checked;
        boolean enabled;
        boolean enableButton;
            
        // compute the overall available channels.
        for(int i = 5; i < NUM_OF_CHANNELS; i++)
        {
            Color colour = _clearColor;  // default colour for channels that are not selected.
            checked = true;
            enabled = true;
            enableButton = true;

            // Cases, checked in order: channel 12 in the pilot list is yellow and checked; 30 only
            // in the table is green and checked; 40 in a default list but not selected is gray and
            // unchecked with its label enabled. In the last two branches the label is enabled only
            // when the default-settings box is off.
            if(_selectedPilotChannels.contains(new Integer(i)))
                colour = IPSSUP.YELLOW;
            else if(_selectedFrequencyTable.contains(new Integer(i)))
                colour = IPSSUP.GREEN;
            else if(_defaultPilotChannels.contains(new Integer(i)) | _defaultFrequencyTable.contains(new Integer(i)))
            {
                enabled = true;
                checked = false;
            }
            else if(!_defaultFrequencies.getSelection())
            {
                enabled = true;
                checked = false;
            }
            else
            {
                checked = false;
                enabled = false;
            }

            // With default settings on, every channel button is disabled, so the grid can be
            // viewed but not edited.
            if(_defaultFrequencies.getSelection())
                enableButton = false;
                
            String tooltip = getTooltipText(i, _selectedPilotChannels.contains(new Integer(i)));
            _groups.get(new Integer(i)).setBackground(colour);
            _groups.get(new Integer(i)).setToolTipText(tooltip);
                        
            _labels.get(new Integer(i)).setBackground(colour);
            _labels.get(new Integer(i)).setToolTipText(tooltip);
            _labels.get(new Integer(i)).setEnabled(enabled);

            // update the button.
            _buttons.get(new Integer(i)).setBackground(colour);
            _buttons.get(new Integer(i)).setToolTipText(tooltip);
            _buttons.get(new Integer(i)).setEnabled(enableButton);
            _buttons.get(new Integer(i)).setSelection(checked);
        }

        // if only 5 frequencies are selected - disable their buttons so none can be removed.
        if(_selectedFrequencyTable.size() == 5)
        {
            // This keeps a floor of five channels: at exactly five, those five buttons are
            // disabled so none can be unchecked. The others stay enabled unless default settings
            // are on, so a sixth can still be added.
            for(int i = 0; i < _selectedFrequencyTable.size(); i++)
                _buttons.get(new Integer(_selectedFrequencyTable.get(i))).setEnabled(false);
        }
        
        updateOutput();
    } // end of updateTable() method.

    ////////////////////////////////////////////////////
    ///// Dialog appearance methods.
    ////////////////////////////////////////////////////

    public Composite createInputPane()
    {
        // Stacks the country group above the channel table in one column; the output group is not
        // created here.
        Composite inputPane = new Composite(_dialog, SWT.NONE);
        GridLayout gridLayout = new GridLayout();

        gridLayout.numColumns = 1;
        gridLayout.marginHeight = 12;
        gridLayout.marginWidth = 12;
        inputPane.setLayout(gridLayout);
                
        createCountryGroup(inputPane);

        createChannelTable(inputPane);
        
        return inputPane;
    } // end of createInputPane() method.

    public void createCountryGroup(Composite parent)
    {
        Group countries = new Group(parent, SWT.NONE);
        countries.setText(PilzResourceManager.instance().getResourceString("CHANNEL_SETTINGS_COUNTRY_LABEL"));
        countries.setFont(IPSSUP.PSSU_FONT);

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.marginHeight = 6;
        gridLayout.marginWidth = 6;
        gridLayout.horizontalSpacing = 6;
        gridLayout.verticalSpacing = 6;
        gridLayout.makeColumnsEqualWidth = true;
        countries.setLayout(gridLayout);

        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.grabExcessHorizontalSpace = true;
        countries.setLayoutData(data);
                
        // Read-only: it only shows the country passed to the constructor.
        _country = new Text(countries, SWT.BORDER | SWT.READ_ONLY);
        _country.setFont(IPSSUP.PSSU_FONT);
        _country.pack();

        data = new GridData(GridData.FILL_HORIZONTAL);
        data.grabExcessHorizontalSpace = true;
        _country.setLayoutData(data);
        
        _defaultFrequencies = new Button(countries, SWT.CHECK);
        _defaultFrequencies.setText(PilzResourceManager.instance().getResourceString("CHANNEL_SETTINGS_DEFAULT_SETTINGS"));
        data = new GridData();
        data.grabExcessHorizontalSpace = false;
        _defaultFrequencies.setLayoutData(data);
        _defaultFrequencies.setSelection(false);
        _defaultFrequencies.setFont(IPSSUP.PSSU_FONT);
        // Toggling this checkbox goes to widgetSelected, which asks for confirmation before
        // leaving the defaults.
        _defaultFrequencies.addSelectionListener(this);
        _defaultFrequencies.pack();
    } // end of createCountryGroup() method.
    
    public void createOutputGroup(Composite parent)
    {
        Group options = new Group(parent, SWT.NONE);
        options.setText("Output");
        options.setFont(IPSSUP.PSSU_FONT);

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.marginHeight = 6;
        gridLayout.marginWidth = 6;
        gridLayout.horizontalSpacing = 6;
        gridLayout.verticalSpacing = 6;
        options.setLayout(gridLayout);

        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.grabExcessHorizontalSpace = true;
        options.setLayoutData(data);

        _selectedFrequencyTableLabel = new Text(options, SWT.READ_ONLY);
        _selectedFrequencyTableLabel.setFont(IPSSUP.PSSU_FONT);
        _selectedFrequencyTableLabel.setText("Selected Frequency Table: ");
        _selectedFrequencyTableLabel.setLayoutData(data);
        
        _selectedPilotChannelsLabel = new Text(options, SWT.READ_ONLY);
        _selectedPilotChannelsLabel.setFont(IPSSUP.PSSU_FONT);
        _selectedPilotChannelsLabel.setText("Selected Pilot Channels: ");
        _selectedPilotChannelsLabel.setLayoutData(data);

        _furtherInfo = new Text(options, SWT.READ_ONLY);
        _furtherInfo.setFont(IPSSUP.PSSU_FONT);
        _furtherInfo.setText("Further Info: ");
        _furtherInfo.setLayoutData(data);
    }
    
    public void createChannelTable(Composite parent)
    {
        Group channelTableGroup = new Group(parent, SWT.NONE);
        // The range suffix matches the tooltip mapping, in which channel n reads as 24nn MHz: 5
        // becomes 2405 and 79 becomes 2479.
        channelTableGroup.setText(PilzResourceManager.instance().getResourceString("CHANNEL_SETTINGS_TABLE_LABEL") + " (2405 - 2479 MHz)");
        channelTableGroup.setFont(IPSSUP.PSSU_FONT);

        GridLayout gridLayout = new GridLayout();
        // The 80 cells fill the grid row by row, so channel i sits at row i/12 and column i%12.
        // For example, channel 30 is at row 2, column 6; the last of the 7 rows holds 8 cells.
        gridLayout.numColumns = 12;
        gridLayout.marginHeight = 6;
        gridLayout.marginWidth = 6;
        gridLayout.horizontalSpacing = 6;
        gridLayout.verticalSpacing = 6;
        gridLayout.makeColumnsEqualWidth = true;
        channelTableGroup.setLayout(gridLayout);

        GridData data = new GridData();
        data.grabExcessHorizontalSpace = true;
        channelTableGroup.setLayoutData(data);
        
        _buttons = new Hashtable<Integer, Button>();
        _groups = new Hashtable<Integer, Composite>();
        _labels = new Hashtable<Integer, Label>();

        gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.makeColumnsEqualWidth = true;

        data = new GridData();
        data.horizontalAlignment = SWT.CENTER;
        data.verticalAlignment = SWT.CENTER;
        
        for(int i = 0; i < NUM_OF_CHANNELS; i++)
        {
            // The placeholders keep channel numbers aligned with grid positions. They are stored
            // only in _labels, so lookups in _groups and _buttons must stay within 5 to 79, as
            // updateTable's loop does.
            if(i < 5)   // the first 5 channels are not selectable.
            {
                // add an empty label as placeholder for the grid layout to work.
                Label label = new Label(channelTableGroup, SWT.NONE);
                label.setLayoutData(data);
                _labels.put(new Integer(i), label);
            }
            else
            {
                Composite tableCell = new Composite(channelTableGroup, SWT.BORDER);
                tableCell.setLayout(gridLayout);
                tableCell.setLayoutData(data);
                
                // Fetched once, at the first selectable cell. The color belongs to the display,
                // and dispose does not release it.
                if(_clearColor == null)
                    _clearColor = getShell().getDisplay().getSystemColor(SWT.COLOR_GRAY);
            
                _groups.put(new Integer(i), tableCell);

                Label label = new Label(tableCell, SWT.RIGHT);
                label.setFont(IPSSUP.PSSU_FONT);
                label.setText(""+i);
                _labels.put(new Integer(i), label);

                Button button = new Button(tableCell, SWT.CHECK);
                // The channel number is stored on the button so that both listeners can find the
                // channel and its cell without a lookup by widget.
                button.setData(new Integer(i));
                button.setFont(IPSSUP.PSSU_FONT);
                button.addListener(SWT.Selection, new Listener()
                {
                    public void handleEvent(Event event)
                    {
                        // Passes the channel and the button's new checked state straight to
                        // updateModel.
                        WirelessChannelSettingsDialog.this.updateModel((Integer)((Button)event.widget).getData(), ((Button)event.widget).getSelection());
                    }
                });
                button.addFocusListener(new FocusAdapter()
                {
                    public void focusGained(FocusEvent fe)
                    {
                        // change the colours to its highlight.
                        ((Button)fe.widget).setBackground(_parent.getDisplay().getSystemColor(SWT.COLOR_DARK_BLUE));
                        ((Button)fe.widget).setForeground(_parent.getDisplay().getSystemColor(SWT.COLOR_DARK_BLUE));
                    }
                    
                    public void focusLost(FocusEvent fe)
                    {
                        // revert the colour to unselected colour.
                        Color color = _groups.get(((Button)fe.widget).getData()).getBackground();
                        ((Button)fe.widget).setBackground(color);
                        ((Button)fe.widget).setForeground(color);
                    }
                });
                
                _buttons.put(new Integer(i), button);
            }
        }
    } // end of createChannelTable() method.
    
    public Composite createButtonPane()
    {
        Composite pane = new Composite(getShell(), SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.makeColumnsEqualWidth = true;

        layout.numColumns = 3;
        layout.marginHeight = 6;
        layout.marginWidth = 6;
        GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);

        pane.setLayout(layout);
        pane.setLayoutData(gridData);

        _ok = new Button(pane, SWT.NONE);
        _ok.setText(PilzResourceManager.instance().getResourceString("OK"));
        // Making OK the shell's default button lets Enter confirm the dialog.
        getShell().setDefaultButton(_ok);
        setupButton(_ok);
        _ok.addSelectionListener(this);

        _cancel = new Button(pane, SWT.NONE);
        _cancel.setText(PilzResourceManager.instance().getResourceString("CANCEL"));
        setupButton(_cancel);
        _cancel.addSelectionListener(this);

        _help = new Button(pane, SWT.NONE);
        _help.setText(PilzResourceManager.instance().getResourceString("HELP"));
        setupButton(_help);
        _help.addSelectionListener(this);
        
        return pane;
    } // end of createButtonPane() method.

    /**
     * Disposes the cell widgets map by map, drops the maps and then disposes the shell. Every OK
     * and cancel path ends here.
     */
    public void dispose()
    {
        // dispose the widgets and release the references to them.
        if(_buttons != null)
        {
            Enumeration<Integer> keys = _buttons.keys();
            
            while(keys.hasMoreElements())
            {
                Control control = _buttons.get(keys.nextElement());
                // Each control is checked first, because disposing an ancestor also disposes its
                // children.
                if(!control.isDisposed())
                    control.dispose();
            }
            _buttons.clear();
            _buttons = null;
        }
        
        if(_groups != null)
        {
            Enumeration<Integer> keys = _groups.keys();
            
            while(keys.hasMoreElements())
            {
                Control control = _groups.get(keys.nextElement());
                if(!control.isDisposed())
                    control.dispose();
            }
            _groups.clear();
            _groups = null;
        }
            
        if(_labels != null)
        {
            Enumeration<Integer> keys = _labels.keys();
            
            while(keys.hasMoreElements())
            {
                // The labels of channels 5 to 79 are children of the cell composites disposed
                // above, so most are already gone and the check skips them.
                Control control = _labels.get(keys.nextElement());
                if(!control.isDisposed())
                    control.dispose();
            }
            _labels.clear();
            _labels = null;
        }
        // The shell goes last, after all the maps have been emptied.
        getShell().dispose();
    } // end of dispose() method.

    ////////////////////////////////////////
    ///// Dialog action methods.
    ///////////////////////////////////////

    public void processOKAction()
    {
        // Encoding example: the table [5, 7, 10] becomes "0305070a".
        _customFrequencyTableStrToReturn = createChannelData(_selectedFrequencyTable);
        
        _customPilotChannelsStrToReturn = createChannelData(_selectedPilotChannels);

        // values matching the defaults are returned as null.
        if(_customFrequencyTableStrToReturn.equals(_defaultFrequencyTableStr))
            _customFrequencyTableStrToReturn = null;
        // Pilots are compared with the re-encoded defaults, while the table is compared with the
        // raw default string. The table comparison is exact text, so it matches only when the
        // default string has the same lower-case, zero-padded form that createChannelData
        // produces.
        if(_customPilotChannelsStrToReturn.equals(createChannelData(_defaultPilotChannels)))
            _customPilotChannelsStrToReturn = null;

        dispose();
    } // end of processOKAction() method.

    public void processCancelAction()
    {
        // The return strings are left as they were, so callers should check isDialogCancelled
        // before reading them.
        _isCancelSelected = true;
        dispose();
    } // end of processCancelAction() method.

    ////////////////////////////////////////
    ///// Selection adaptor methods.
    ///// Default implementations.
    ///////////////////////////////////////

    public void widgetDefaultSelected(SelectionEvent e){}

    /**
     * Dispatches on the event source. For the default-settings checkbox, getSelection already
     * reports the state after the click.
     */
    public void widgetSelected(SelectionEvent event)
    {
        if(event.getSource().equals(_ok))
            processOKAction();
        else if(event.getSource().equals(_cancel))
            processCancelAction();
        else if(event.getSource().equals(_help))
            processHelpAction();
        else if(event.getSource().equals(_defaultFrequencies))
        {
            boolean selection = _defaultFrequencies.getSelection();
            
            if(!selection)
            {
                MessageBox box = new MessageBox(this.getShell(), SWT.YES | SWT.NO | SWT.ICON_WARNING);
                box.setText(MainController.getDialogTitle());
                box.setMessage(PilzResourceManager.instance().getResourceString("CHANNEL_SETTINGS_DEFAULT_SETTINGS_WARNING_MESSAGE"));
                
                // Answering No puts the check back and returns at once, leaving the selections and
                // the grid unchanged.
                if(box.open() == SWT.NO)
                {
                    event.doit = false;
                    _defaultFrequencies.setSelection(true);
                    return;
                }
            }
            
            // when default settings are enabled.
            if(selection)
            {
                // Turning defaults on replaces both selections with fresh copies of the defaults.
                // The pilots are taken as stored, not recomputed.
                _selectedFrequencyTable.removeAllElements();
                _selectedPilotChannels.removeAllElements();
                _selectedFrequencyTable = clone(_defaultFrequencyTable);
                _selectedPilotChannels = clone(_defaultPilotChannels);
            }
            // repaint the table.
            updateTable();
        }
    }
    
    /**
     *  Creates a tool tip text depending on the input channel & whether it is a pilot channel.
     */
    private static String getTooltipText(int channel, boolean isPilotChannel)
    {
        // Example: channel 7 gives "2407 MHz" and channel 42 gives "2442 MHz"; pilot channels get
        // the resource text placed in front.
        String tooltip = "24";

        // Single-digit channels are padded with a leading zero so the result always has four
        // digits.
        if(channel < 10)
            tooltip += "0" + channel;
        else
            tooltip += "" + channel;

        tooltip += " MHz"; 
        
        if(isPilotChannel)
            tooltip = PilzResourceManager.instance().getResourceString("CHANNEL_SETTINGS_PILOT_CHANNEL_TOOLTIP_TEXT") + " " + tooltip;

        return tooltip;
    } 
    
    /**
     * Parses hex encoded channel data: the first byte is the channel count,
     * followed by one byte per channel.
     */
    public static Vector<Integer> parseChannelData(String data)
    {
        if(data == null)
            return new Vector<Integer>();
        
        // Null, blank or odd-length input yields an empty vector. The length check uses the
        // trimmed string, but parsing below uses the untrimmed one.
        if(data.trim().length() == 0 | (data.trim().length()%2) != 0)
        {
            return new Vector<Integer>();
        }
        
        // The first two hex digits give the count. For example, "0305070a" has count 3 and yields
        // [5, 7, 10]; any characters beyond the counted pairs are ignored.
        int channelCount = Integer.parseInt(data.substring(0, 2), 16);
        data = data.substring(2);
        
        Vector<Integer> channels = new Vector<Integer>();
        
        // If the count asks for more pairs than remain, substring throws
        // StringIndexOutOfBoundsException; a non-hex pair throws NumberFormatException.
        for(int i = 0; i < channelCount; i++)
        {
            String chanel = data.substring(0, 2);
            channels.add(Integer.valueOf(Integer.parseInt(chanel, 16)));
            data = data.substring(2);
        }
        
        return channels;
    } // end of parseChannelData() method.
    
    /**
     * Turns the channels to hex and appends them, prefixed by the channel count.
     * Assumes that there are no more than 80 channels in the vector.
     */
    public static String createChannelData(Vector<Integer> channels)
    {
        // The output has the same layout that parseChannelData reads: a two-digit hex count
        // followed by two lower-case hex digits per channel. An empty vector gives "00".
        String channelData = "";
        
        for(int i = 0; i < channels.size(); i++)
        {
            // Each value must lie in 0 to 255 to fit in two digits. For example, 10 becomes "a"
            // and is padded to "0a".
            String channel = Integer.toString(channels.get(i), 16);
            
            if(channel.length() < 2)
                channel = "0" + channel;
            
            channelData += channel;
        }
        // The count is padded the same way, so 3 becomes "03". For values in 0 to 255,
        // parseChannelData(createChannelData(v)) equals v.
        String channelCountHex = Integer.toString(channels.size(), 16);
        
        if(channelCountHex.length() < 2)
            channelCountHex = "0" + channelCountHex;
        
        channelData = channelCountHex + channelData;
        
        return channelData;
    } // end of createChannelData() method.
    
    /**
     * Gets custom frequency table string to be processed later.
     */
    public String getFrequencyTableStrToReturn()
    {
        return _customFrequencyTableStrToReturn;
    }
    
    /**
     * Set up custom frequency table string that this dialog will return.
     */
    public void setFrequencyTableStrToReturn(String tableStrToReturn)
    {
        _customFrequencyTableStrToReturn = tableStrToReturn;
    }
    
    /**
     * Returns the encoded pilot channels after OK, or null when they equal the re-encoded
     * defaults.
     */
    public String getPilotChannelsStrToReturn()
    {
        return _customPilotChannelsStrToReturn;
    }
    
    /**
     * Set up custom pilot channels string that this dialog will return.
     */
    public void setPilotChannelsStrToReturn(String channelsStrToReturn)
    {
        _customPilotChannelsStrToReturn = channelsStrToReturn;
    }
    
    /**
     * Returns a copy of the given vector.
     */
    public Vector<Integer> clone(Vector<Integer> vector)
    {
        // Copies element by element into a new vector, so changes to the copy do not reach the
        // source.
        Vector<Integer> clone = new Vector<Integer>();
        
        // copy all elements.
        for(int i = 0; i < vector.size(); i++)
            clone.add(new Integer(vector.get(i)));
        
        return clone;
    } // end of clone() method.

    /**
     * True after Cancel, Escape or closing the window.
     */
    public boolean isDialogCancelled()
    {
        return _isCancelSelected;
    }
    
    public void updatePilotChannels()
    {
        // Rebuilds the pilot list from the sorted frequency table: the first and last channels,
        // plus one middle channel (two when there are more than ten frequencies) placed near even
        // steps of round(range / required). The table must hold at least two entries, or the
        // indexing below fails.
        int frequencyTable[] = new int[_selectedFrequencyTable.size()];
        for(int i = 0; i < frequencyTable.length; i++)
            frequencyTable[i] = _selectedFrequencyTable.get(i).intValue();
        
        // if the number of frequencies available is greater than 10 use 3 pilot channels.
        int pilotChannelsRequired = frequencyTable.length > 10 ? 3 : 2;
        
        // determine the range of frequencies available.
        int channelRange = frequencyTable[frequencyTable.length-1] - frequencyTable[0];
        
        // compute the increment by which the pilot channels are distributed for proportional allocation of pilot channels.
        int increment = Math.round((((float)channelRange)/pilotChannelsRequired));

        // allocate the pilot channels.
        int pilotChannels[] = new int[pilotChannelsRequired + 1];
        
        // The two range ends are always pilots. Traced for twelve channels 5 to 16: 3 pilots are
        // required, the range is 11 and the increment is round(3.67) = 4, so the slots start as
        // [5, 0, 0, 16].
        pilotChannels[0] = frequencyTable[0];
        pilotChannels[pilotChannels.length-1] = frequencyTable[frequencyTable.length-1];
        
        // count the pilot channel slots that are still to be filled.
        int i, pilotChannelsToFind = 0;
        // Slots still holding 0 are the middle ones, one or two of them; the count relies on the
        // end channels being non-zero.
        for(i = 0; i < pilotChannels.length; i++)
        {
            if(pilotChannels[i] == 0)
                pilotChannelsToFind++;
        }

        // reduce the frequency table by removing first & last elements which are already included in the pilot channels.
        int availableChannels[] = new int[frequencyTable.length-2];
        // Only the channels strictly between the ends are searched, so an end is never picked
        // twice by the exact-match path.
        System.arraycopy(frequencyTable, 1, availableChannels, 0, availableChannels.length);
        
        // determine proportionately the other pilot channels - could be duplicates found.
        int pcIndex = 1;
        // In the trace above, c = 0 uses marker 5 + 4 = 9 and c = 1 uses marker 13; both are found
        // exactly, giving [5, 9, 13, 16].
        for(int c = 0; c < pilotChannelsToFind; c++)
        {
            // base marker for the first middle channel.
            int marker = frequencyTable[0] + increment;
            
            // when two middle pilot channels are needed, place the second one a further increment along.
            if(c == 1 & pilotChannelsToFind == 2)
                marker += increment;
            
            int index; 
            // binarySearch needs availableChannels in ascending order, which the sort in
            // updateModel provides.
            if((index = Arrays.binarySearch(availableChannels, marker)) >= 0)   // search for an exact entry first.
                pilotChannels[pcIndex++] = marker;
            else    // if exact entry not found, find the actual frequency element nearest to the marker.
            {
                // With [5, 10, 20, 30, 40, 50, 60, 70] the increment is round(32.5) = 33 and the
                // marker is 38, which is not in the table. If the index returned is 3, the value
                // 40 is compared with its left neighbour 30.
                index = NumberUtil.findNearestElement(availableChannels, marker);
                
                // if the index is zero, no choice but select the index value.
                if(index == 0)
                    pilotChannels[pcIndex++] = availableChannels[index];
                else 
                {
                    // select the nearer of the two neighbouring frequencies.
                    int value1, value2; 
                    
                    // Here value1 = 40 - 38 = 2 and value2 = 38 - 30 = 8, so 40 is chosen and the
                    // pilots become [5, 40, 70]; a tie goes to the lower neighbour.
                    if((value1 = availableChannels[index] - marker) < (value2 = marker - availableChannels[index-1]))
                        pilotChannels[pcIndex++] = availableChannels[index];
                    else
                        pilotChannels[pcIndex++] = availableChannels[index-1];
                }
            }
        }

        // finally update the model & return.
        _selectedPilotChannels.removeAllElements();
        
        // The list is written in slot order, ends first and last, so it stays ascending unless two
        // slots picked the same channel.
        for(i = 0; i < pilotChannels.length; i++)
            _selectedPilotChannels.add(Integer.valueOf(pilotChannels[i]));            
    } // end of updatePilotChannels() method.
    
    /**
     * Writes the counts and both lists into the output fields when they exist.
     */
    public void updateOutput()
    {
        // update status info line
        if (_furtherInfo != null)
            _furtherInfo.setText("Further Info: "
                                 + "# of frequencies is " + _selectedFrequencyTable.size()
                                 + "; # of pilot channels is " + _selectedPilotChannels.size());

        String string = "Selected Frequency Table: ";
        for(int i = 0; i < _selectedFrequencyTable.size(); i++)
        {
            string += _selectedFrequencyTable.get(i);
            // Pilot channels are marked with "*": table [5, 9, 13] with pilots [5, 13] reads
            // "Selected Frequency Table: 5* 9 13* ".
            if(_selectedPilotChannels.contains(_selectedFrequencyTable.get(i)))
                string += "*";
            string += " ";
        }
        if(_selectedFrequencyTableLabel != null)
            _selectedFrequencyTableLabel.setText(string);
            
        string = "Selected Pilot Channels: ";
        for(int i = 0; i < _selectedPilotChannels.size(); i++)
        {
            string += _selectedPilotChannels.get(i) + " ";
        }
        if(_selectedPilotChannelsLabel != null)
            _selectedPilotChannelsLabel.setText(string);
    } // end of updateOutput() method.
} // end of WirelessChannelSettingsDialog class.

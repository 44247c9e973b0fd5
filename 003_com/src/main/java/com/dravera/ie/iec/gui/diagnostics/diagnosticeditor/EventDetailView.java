package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.DiagnosticDescriptionTextArea;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.DiagnosticsChangedFlag;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.scopeeditor.ScopeListEditor;
import com.dravera.ie.iec.gui.diagnostics.facade.AbstractPvisObject;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDevice;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagEvent;
import com.dravera.ie.iec.gui.diagnostics.facade.PgLocation;
import com.dravera.ie.iec.gui.diagnostics.facade.PgPriority;
import com.dravera.ie.iec.gui.diagnostics.facade.PgRange;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_Spinner;
import com.dravera.ie.swing.gui.framework.standard.Pilz_SpinnerNumberEditor;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Collection;
import java.util.EventListener;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import layout.TableLayout;

/**
 * EventDetailView is the detail view for viewing and editing PgDiagEvent data
 */
@SuppressWarnings("serial")
public class EventDetailView extends JPanel implements
        DiagnosticEditorDetailView, ActionListener {

    /**
     * Text Limit
     */
    public static final int TEXT_LIMIT = 160;

    /**
     * Components for detail view
     */
    private Pilz_JComboBox _priorityCombo = null;
    private Pilz_JComboBox _rangeCombo = null;
    private Pilz_Spinner _bitMaskChoiceSpinner = null;
    private DiagnosticDescriptionTextArea _textArea = null;
    private DeviceNameEquipmentIdPanel _deviceNameEquipmentIdPanel = null;

    private JLabel _bitMaskLabel = null;
    private JLabel _wordMaskWarningLabel = null;

    private boolean _isAnMBSEvent = true;
    private boolean _isReadOnly = true;

    /**
     * Event Object
     */
    private PgDiagEvent _eventObj = null;

    /**
     * Holds 2 for a bit, 1 for a word, or 0 for an MBS parent diagnostic. populate(), save() and
     * the placeholder texts all branch on this value.
     */
    private int _parentDiagnosticType;

    /**
     * Listener list support
     */
    private EventListenerList _wordEventBitChangeListenerList = new EventListenerList();

    /**
     * This flag is only stored and reported here. Code outside this class sets it through
     * setDuplicateBitSetInWordMask().
     */
    private boolean _hasADuplicateBitSetInWordMask = false;

    /**
     * Event code at the time the event was populated, restored by
     * resetEventCode()
     */
    private int _origEventCode;

    private String _parentDiagnosticName = null;

    private PgPriority _defaultPriority = null;

    private JPanel _bitEventPanel = null;

    private JPanel _eventPanel = null;

    private JPanel _mbsEventPanel = null;

    private String _originalEventText = null;

    private String _originalEquipDescText = null;

    private Pilz_JCheckBox _activateEvent = null;

    private boolean _isEventDisabled = false;

    /**
     * All 16 bits are set, so every position in the MBS mask is significant and
     * generateEventString() never shows an X for these events.
     */
    private int _mbsEventMaskNumber = 65535;

    /**
     * These are four 4-character boxes, each holding one nibble of a user MBS event code written
     * as binary digits. save() joins them into one 16-digit string.
     */
    private Pilz_TextField[] _userMbs = {
            new Pilz_TextField(4, "", ""), 
            new Pilz_TextField(4, "", ""),   
            new Pilz_TextField(4, "", ""),    
            new Pilz_TextField(4, "", "") 
    };



    /**
     * Read only for entire form?
     */
    private boolean _readOnly = false;

    /**
     * Whether the listeners that are attached only once have been attached
     */
    private boolean _onceListenersAttached = false;
    
    /**
     * Constructor of event detail view
     */
    public EventDetailView() {
        super();
        // priority panel

        _priorityCombo = new Pilz_JComboBox();
        _priorityCombo.setPreferredSize(new Dimension(145, 23));
        _priorityCombo.setRenderer(new PriorityComboRenderer());

        // range panel

        _rangeCombo = new Pilz_JComboBox();
        _rangeCombo.setPreferredSize(new Dimension(145, 23));

        // event text area
        _textArea = new DiagnosticDescriptionTextArea(6, 30, "", "", this);

        _textArea.setTextLimit(TEXT_LIMIT);
        _textArea.setWrapStyleWord(true);
        _textArea.setLineWrap(true);
        // device name and equipment id panel
        _deviceNameEquipmentIdPanel = new DeviceNameEquipmentIdPanel(this, true);

        // activate/deactivate event checkbox
        //
        _activateEvent = new Pilz_JCheckBox(ResUtils
                .getResString("DIAGNOSTIC_ACTIVATE_EVENT_TEXT"), "", "");
        _activateEvent.setMnemonic(ResUtils
                .getResChar("DIAGNOSTIC_ACTIVATE_EVENT_TEXT_MNEMONIC"));
        _activateEvent.addActionListener(new AssignAtRuntimeCheckboxListener());

        setMinimumSize(new Dimension(630, 1));
        setLayout(new BorderLayout());
    }


    /**
     * init() is responsible for creating the panel for the given diagnostic
     * type and initializing the components within the panel
     * 
     * @param title
     *            Title of Panel
     * @param readOnly
     *            Read only?
     * @param isAnMbsEvent
     *            Is an MBS event?
     * @param diagnosticType
     *            Diagnostic type of this Event type
     * @param diagnosticName
     *            Name of parent diagnostic
     * @param priority
     *            Default priority
     */
    public void init(String title, boolean readOnly, boolean isAnMbsEvent,
            int diagnosticType, String diagnosticName, PgPriority priority) {
    	
        _isAnMBSEvent = isAnMbsEvent;
        _defaultPriority = priority;

        // set parent diagnostic type
        //
        _parentDiagnosticType = diagnosticType;
        _parentDiagnosticName = diagnosticName;

        // set border and title
        this.setBorder(new CompoundBorder(new EmptyBorder(12, 12, 12, 12),
                 BorderFactory
                .createTitledBorder(title)));
        
        removeAll();

        // 2 = bit, 1 = word, otherwise MBS
        if (diagnosticType == 2) {
            JPanel panel = createBitEventPanel();

            add(BorderLayout.NORTH, panel);
        } else if (diagnosticType == 1) {
            JPanel panel = createWordEventPanel();

            add(BorderLayout.NORTH, panel);
            

        } else {
            JPanel panel = createMBSEventPanel();

            add(BorderLayout.NORTH, panel);

        }

        // Set read only
        //
        setReadOnly(readOnly);

    }

    /**
     * Create the bit event panel
     * @return the panel
     */
    private JPanel createBitEventPanel() {

        // table layout
        double[][] layoutSize = { { 12.0, TableLayout.PREFERRED, 6.0,
                TableLayout.FILL, 6.0, TableLayout.PREFERRED, 6.0,
                TableLayout.PREFERRED, 6.0, },
                { 12.0, TableLayout.PREFERRED, 12.0, TableLayout.PREFERRED, 12.0,
                        TableLayout.PREFERRED, 12.0, TableLayout.PREFERRED,
                        12.0, TableLayout.PREFERRED, 12.0, TableLayout.PREFERRED,                    
                 12.0 } };

        // create layout
        TableLayout tableLayout = new TableLayout(layoutSize);

        // add layout to panel
        JPanel bitPanel = new JPanel();
        bitPanel.setLayout(tableLayout);

        // get the labels first
        JLabel lblPriority = createPriorityLabel();

        // populate priority fields
        populatePriorityCombo(_defaultPriority);

        // add all stuff to panel
        bitPanel.add(lblPriority, "1,1");
        bitPanel.add(_activateEvent, "1,7");

        bitPanel.add(_priorityCombo, "3,1");

        // get range combo/label and add to panel
        JLabel lblRange = createScopeLabel();

        // populate range combo
        populateScopeCombo();

        bitPanel.add(lblRange, "1,3");
        bitPanel.add(_rangeCombo, "3,3");

        // get text box/label and add to panel
        JLabel lblText = createTextLabel();
        JScrollPane scrollPane = new JScrollPane(_textArea,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        bitPanel.add(lblText, "1, 5, l, t");
        bitPanel.add(scrollPane, "3, 5");

        bitPanel.add(_deviceNameEquipmentIdPanel, "1,9,5,9");

        return bitPanel;

    }


    /**
     * Create the priority label
     * 
     * @return the label
     */
    private JLabel createPriorityLabel() {
        // priority panel
        JLabel lbl = new JLabel(ResUtils
                .getResString("DIAGNOSTIC_PRIORITY_NAME_LABEL"));
       
            lbl.setDisplayedMnemonic(ResUtils
                    .getResChar("DIAGNOSTIC_PRIORITY_NAME_MNEMONIC"));
       
        
        lbl.setLabelFor(_priorityCombo);

        return lbl;
    }

    /**
     * Create hte scope label
     * 
     * @return the label
     */
    private JLabel createScopeLabel() {

        // range panel

        JLabel lbl = new JLabel(ResUtils
                .getResString("DIAGNOSTIC_RANGE_NAME_LABEL"));
       
            lbl.setDisplayedMnemonic(ResUtils
                    .getResChar("DIAGNOSTIC_RANGE_NAME_MNEMONIC"));
       
        
        lbl.setLabelFor(_rangeCombo);

        return lbl;
    }

    /**
     * Create hte text label
     * 
     * @return the label
     */
    private JLabel createTextLabel() {
        JLabel lbl = new JLabel(ResUtils
                .getResString("DIAGNOSTIC_TEXT_NAME_LABEL"));
        
            lbl.setDisplayedMnemonic(ResUtils
                    .getResChar("DIAGNOSTIC_TEXT_NAME_MNEMONIC"));

       
        
        lbl.setLabelFor(_textArea);

        return lbl;

    }

    /**
     * Word event panel
     * @return the word event panel
     */
    public JPanel createWordEventPanel() {

        // table layout
        double[][] layoutSize = { { 12.0, TableLayout.PREFERRED, 6.0,
                TableLayout.FILL, 6.0, TableLayout.PREFERRED, 6.0,
                TableLayout.PREFERRED, 6.0, },
                { 12.0, TableLayout.PREFERRED, 12.0, TableLayout.PREFERRED, 12.0,
                        TableLayout.PREFERRED, 12.0, TableLayout.PREFERRED,
                        12.0, TableLayout.PREFERRED, 12.0, TableLayout.PREFERRED,
                      12.0,      TableLayout.PREFERRED,              
                 12.0 } };

        // create layout
        TableLayout tableLayout = new TableLayout(layoutSize);

        // add layout to panel
        JPanel wordPanel = new JPanel();
        wordPanel.setLayout(tableLayout);

        // priority fields
        JLabel lblPriority = createPriorityLabel();

        // populate priority fields
        populatePriorityCombo(_defaultPriority);

        // add all stuff to panel
        wordPanel.add(lblPriority, "1,1");
        wordPanel.add(_priorityCombo, "3,1");

        // get range combo/label and add to panel
        JLabel lblRange = createScopeLabel();

        // populate range combo
        populateScopeCombo();

        wordPanel.add(lblRange, "1,3");
        wordPanel.add(_rangeCombo, "3,3");

        // get text box/label and add to panel
        JLabel lblText = createTextLabel();
        JScrollPane scrollPane = new JScrollPane(_textArea,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        wordPanel.add(lblText, "1, 5, l, t");
        wordPanel.add(scrollPane, "3, 5");

        wordPanel.add(_activateEvent, "1,7");
        
        // Only word and MBS panels have a bit mask panel. For bit diagnostics _eventPanel is never
        // assigned, and enablePanel() skips it when it is null.
        _eventPanel = createWordBitMaskPanel();
        wordPanel.add(_eventPanel, "1,9,5,7");
        wordPanel.add(_deviceNameEquipmentIdPanel, "1,11,5,9");

        return wordPanel;
    }

    /**
     * Create the MBS event panel
     * @return the MBS event panel
     */
    private JPanel createMBSEventPanel() {

        // table layout
        double[][] layoutSize = { { 12.0, TableLayout.PREFERRED, 6.0,
                TableLayout.FILL, 6.0, TableLayout.PREFERRED, 6.0,
                TableLayout.PREFERRED, 6.0, },
                { 12.0, TableLayout.PREFERRED, 12.0, TableLayout.PREFERRED, 12.0,
                        TableLayout.PREFERRED, 12.0, TableLayout.PREFERRED,
                        12.0, TableLayout.PREFERRED, 12.0, TableLayout.PREFERRED,
                      12.0,      TableLayout.PREFERRED,
               12.0 } };

        // create layout
        TableLayout tableLayout = new TableLayout(layoutSize);

        // add layout to panel
        JPanel mbsPanel = new JPanel();
        mbsPanel.setLayout(tableLayout);

        // get the labels first
        JLabel lblPriority = createPriorityLabel();

        // populate priority fields
        populatePriorityCombo(_defaultPriority);

        // add all stuff to panel
        mbsPanel.add(lblPriority, "1,1");

        mbsPanel.add(_priorityCombo, "3,1");

        // get range combo/label and add to panel
        JLabel lblRange = createScopeLabel();

        // populate range combo
        populateScopeCombo();

        mbsPanel.add(lblRange, "1,3");

        mbsPanel.add(_rangeCombo, "3,3");

        // get text box/label and add to panel
        JLabel lblText = createTextLabel();
        JScrollPane scrollPane = new JScrollPane(_textArea,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        mbsPanel.add(lblText, "1, 5, l, t");
        mbsPanel.add(scrollPane, "3, 5");

        mbsPanel.add(_activateEvent, "1,7");
        
        // the bit mask panel for this mbs event
        if (_isAnMBSEvent) {
            _eventPanel = createMBSBitMaskPanel();
        } else {
            _eventPanel = createUserMBSBitMaskPanel();
        }

        mbsPanel.add(_eventPanel, "1,9,5,7");
        mbsPanel.add(_deviceNameEquipmentIdPanel, "1,11,5,9");

        return mbsPanel;

    }

    /**
     * Attach listeners to get notification of user changes
     */
    private void setupDirtyFlagListeners() {

        DiagnosticsChangedFlag changedFlag = DiagnosticsChangedFlag.instance();

        _priorityCombo.addActionListener(changedFlag);
        _rangeCombo.addActionListener(changedFlag);

        _textArea.addKeyListener(changedFlag);

        for (int i = 0; i < _userMbs.length; i++) {
            _userMbs[i].addKeyListener(changedFlag);
            if (!_onceListenersAttached) {
                _userMbs[i].addKeyListener(new EventCodeTextBoxListener());
                _userMbs[i].addFocusListener(new MbsTextBoxFocusListener());
            }
        }

        if (null != _bitMaskChoiceSpinner)
            _bitMaskChoiceSpinner.addChangeListener(changedFlag);

        _activateEvent.addChangeListener(changedFlag);
        if (!_onceListenersAttached) {
            _deviceNameEquipmentIdPanel.setupDirtyFlagListeners();
            _onceListenersAttached = true;
        }
    }

    /**
     * Detach the dirty flag listeners attached by setupDirtyFlagListeners()
     */
    private void removeDirtyFlagListeners() {
        DiagnosticsChangedFlag changedFlag = DiagnosticsChangedFlag.instance();
        _priorityCombo.removeActionListener(changedFlag);
        _rangeCombo.removeActionListener(changedFlag);
        _textArea.removeKeyListener(changedFlag);
        for (int i = 0; i < _userMbs.length; i++) {
            _userMbs[i].removeKeyListener(changedFlag);
        }
        if (null != _bitMaskChoiceSpinner)
            _bitMaskChoiceSpinner.removeChangeListener(changedFlag);
        _activateEvent.removeChangeListener(changedFlag);
    }

    /**
     * This method creates panel for the bit mask for the event
     * 
     * @return the bit mask panel
     */
    private JPanel createMBSBitMaskPanel() {
        // table layout
        double[][] layoutSize = { { 12.0, TableLayout.PREFERRED, 6.0,
                TableLayout.PREFERRED, 6.0, TableLayout.FILL, 12.0, },
                { 12.0, TableLayout.PREFERRED, 6.0, TableLayout.FILL, 12.0 } };

        // create layout
        TableLayout tableLayout = new TableLayout(layoutSize);

        // add layout to panel
        JPanel bitMaskPanel = new JPanel(tableLayout);

        bitMaskPanel.setBorder ( BorderFactory.createTitledBorder(ResUtils
                .getResString("BIT_MASK_PANEL_TITLE")));

        JLabel lblBitValue = new JLabel(ResUtils
                .getResString("BIT_MASK_BIT_VALUE_LABEL"));

        _bitMaskLabel = new JLabel("0000 0000 0000 0001");

        if (Application.instance().getApplicationLocale() == Locale.JAPANESE)
            _bitMaskLabel.setFont(new Font("Arial Unicode MS", Font.PLAIN, 14));
        else
            _bitMaskLabel.setFont(new Font("Courier New", Font.PLAIN, 14));

        // courier is the fixed width font we need, arial is not fixed spaced
        _bitMaskLabel.setFont(new Font("Courier New", Font.PLAIN, 14));

        // add the widgets

        bitMaskPanel.add(lblBitValue, "1,3");
        bitMaskPanel.add(_bitMaskLabel, "3,3,5,3");

        return bitMaskPanel;
    }

    
    /**
     * Create the user bit mask panel
     * @return the bit mask panel
     */
    private JPanel createUserMBSBitMaskPanel() {
        // table layout
        double[][] layoutSize = { { 12.0, TableLayout.PREFERRED, 6.0,
                TableLayout.PREFERRED, 6.0, TableLayout.FILL, 12.0, },
                { 12.0, TableLayout.PREFERRED, 6.0, TableLayout.FILL, 12.0 } };

        // create layout
        TableLayout tableLayout = new TableLayout(layoutSize);

        // add layout to panel
        JPanel bitMaskPanel = new JPanel(tableLayout);

        bitMaskPanel.setBorder ( BorderFactory.createTitledBorder(ResUtils
                .getResString("BIT_MASK_PANEL_TITLE")));

        JLabel lblBitValue = new JLabel(ResUtils
                .getResString("BIT_MASK_BIT_VALUE_LABEL"));
        bitMaskPanel.add(lblBitValue, "1,3");

        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.weighty = 1.0;
        gbc.weightx = 0.1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.LINE_START;

        for (int i = 0; i < _userMbs.length; i++) {

            _userMbs[i].setText("0000");
            gbc.gridx = i;
            panel.add(_userMbs[i], gbc);
        }

        // This label starts as a run of blanks that holds its width in the layout until a warning
        // text is set.
        _wordMaskWarningLabel = new JLabel(
                "                                         ");

        bitMaskPanel.add(panel, "3,3,5,3");
        bitMaskPanel.add(_wordMaskWarningLabel, "1,1");

        return bitMaskPanel;
    }

    /**
     * Create the word bit mask panel
     * @return the bit mask panel
     */
    private JPanel createWordBitMaskPanel() {
        // table layout
        double[][] layoutSize = { { 12.0, TableLayout.PREFERRED, 6.0,
                TableLayout.PREFERRED, 6.0, TableLayout.FILL, 12.0, },
                { 12.0, TableLayout.PREFERRED, 6.0, TableLayout.FILL, 12.0 } };

        // create layout
        TableLayout tableLayout = new TableLayout(layoutSize);

        // add layout to panel
        JPanel bitMaskPanel = new JPanel(tableLayout);

        bitMaskPanel.setBorder ( BorderFactory.createTitledBorder(ResUtils
                .getResString("BIT_MASK_PANEL_TITLE")));

        JLabel lblBitValue = new JLabel(
                ResUtils.getResString("BIT_MASK_BIT_VALUE_LABEL"));

        _bitMaskLabel = new JLabel("0000 0000 0000 0001");
        _bitMaskLabel.setFont(new Font("Courier New", Font.PLAIN, 14));

        JLabel lblBitChoiceCombo = new JLabel(ResUtils
                .getResString("BIT_MASK_BIT_CHOICE_COMBO_LABEL"));

        // The spinner picks one bit position from 0 to 15. The text field is read-only, so only
        // the arrows can change the value, and the white background keeps it from looking
        // disabled.
        _bitMaskChoiceSpinner = new Pilz_Spinner(0, 0, 15, 1);
        ((Pilz_SpinnerNumberEditor) _bitMaskChoiceSpinner.getEditor()).getTextField()
                .setEditable(false);
        ((Pilz_SpinnerNumberEditor) _bitMaskChoiceSpinner.getEditor()).getTextField()
                .setBackground(Color.white);

        // add the widgets
        bitMaskPanel.add(lblBitChoiceCombo, "1,1");
        bitMaskPanel.add(_bitMaskChoiceSpinner, "3,1");

        // setup the event handler for the bit spinner change
        _bitMaskChoiceSpinner.addChangeListener(new BitMaskChoiceSpinnerListener(
                _bitMaskLabel));

        _wordMaskWarningLabel = new JLabel("");
        bitMaskPanel.add(_wordMaskWarningLabel, "5,1");

        bitMaskPanel.add(lblBitValue, "1,3");
        bitMaskPanel.add(_bitMaskLabel, "3,3,5,3");

        return bitMaskPanel;
    }

    /**
     * Populate data into this view
     * 
     * @param data
     *            the PgDiagEvent to show; other objects are ignored
     */
    public void populate(Object data) {

        if (data instanceof PgDiagEvent) {
            PgDiagEvent event = (PgDiagEvent) data;
            removeDirtyFlagListeners();
            // The event code is captured here so that resetEventCode() can restore it after the
            // spinner or the user boxes have changed it.
            _origEventCode = event.getEventCode();
            _eventObj = event;

            _originalEventText = event.getEventText();

            _textArea.setText(event.getEventText());

            // Range
            //
            if (null != event.getRange()) {
                // Selecting is done before setupDirtyFlagListeners() at the end of this method, so
                // filling the view does not itself mark the diagnostics as changed.
                _rangeCombo.setSelectedItem(event.getRange());
            } else
                _rangeCombo.setSelectedIndex(0);

            // priority
            //
            if (null != event.getPriority()) {
                _priorityCombo.setSelectedItem(event.getPriority());
            } else
                _priorityCombo.setSelectedIndex(0);

            // Set the event code for mbs objects
            //
            if (_parentDiagnosticType == 0) {
                setMbsEventCode();
            }
            // Word event?
            //
            else if (_parentDiagnosticType == 1) {
                // Get the bits set
                //
                int val = (int) (Math.log(event.getEventCode()) / Math.log(2));

                // Get the bit string for the event
                //
                int ar[] = new int[16];
                ar[val] = 1;

                String bitStr = generateBitString(ar);

                // Select the appropriate bit in the spinner for this event code
                //
                _bitMaskChoiceSpinner.setValue(new Integer(val));

                // The spinner starts at 0, and setting it to the value it already holds raises no
                // change event. For bit 0 the label update and the listener notification therefore
                // have to be done explicitly.
                if (val == 0) {
                    updateDisplayedBitString(0);

                    fireWordEventBitChangeEvent(new WordEventBitChangeEvent(
                            _bitMaskChoiceSpinner, 0));

                }

                // For example, bit 3 displays as "0000 0000 0000 1000 ", with a trailing space.
                _bitMaskLabel.setText(formatBitStringWithSpaces(bitStr));

            } 

            // The activate event checkbox is selected unless the event is
            // disabled
            //
            _activateEvent.setSelected(true);
            _isEventDisabled = false;
            
                               
            // a mask of 0 means the event is disabled
            //
                    
            if (((_parentDiagnosticType != 0 ) || !_eventObj.isPilzObject())) {
                if (_eventObj.hasMask()) {
                    if (_eventObj.getMask() == 0) {
                        _activateEvent.setSelected(false);
                        _isEventDisabled = true;
                    }
                }
            }

                
            enablePanel(_eventPanel, !_isEventDisabled);

            // In read-only mode the device panel stays disabled whether or not the event is
            // active.
            if (isReadOnly()) {
                enablePanel(_deviceNameEquipmentIdPanel, !isReadOnly());
            } else {
                enablePanel(_deviceNameEquipmentIdPanel, !_isEventDisabled);
            }
                
            // Is it a user defined event?
            //
            PgLocation loc = ((PgDiagEvent) data).getLocation();
            // A user-defined location shows its stored device values. Otherwise the panel shows
            // the parent diagnostic name and placeholder texts for the diagnostic type.
            if (null != loc && loc.getUserDefined()) {

                _deviceNameEquipmentIdPanel.setAssignValuesManually(true);

                if (loc.getUserDefDevice() instanceof PgDevice) {

                    PgDevice dev = loc.getUserDefDevice();
                    String devName = dev.getDeviceName();
                    String eqId = dev.getEquipId();
                    String eqDes = dev.getEquipLocation();

                    String image1Filename = "";
                    // Only the file name part of an image path is taken, and a missing or empty
                    // path gives an empty name.
                    if (dev.getImage1() != null && dev.getImage1().length() > 0) {
                        File file = new File(dev.getImage1());
                        image1Filename = file.getName();
                    }

                    String image2Filename = "";
                    if (dev.getImage2() != null && dev.getImage2().length() > 0) {
                        File file = new File(dev.getImage2());
                        image2Filename = file.getName();
                    }

                    if (eqDes == null)
                        _originalEquipDescText = "";
                    else
                        _originalEquipDescText = eqDes;


                    _deviceNameEquipmentIdPanel.setEquipmentDesc(_originalEquipDescText);
                    _deviceNameEquipmentIdPanel.setDeviceName(devName);
                    _deviceNameEquipmentIdPanel.setEquipmentId(eqId);
                    // This overwrites the equipment description set three lines above with the raw
                    // value, which may be null.
                    _deviceNameEquipmentIdPanel.setEquipmentDesc(eqDes);

                }
               
            } else if (null == loc || !loc.getUserDefined()) {

                _deviceNameEquipmentIdPanel.setAssignValuesManually(false);
                _deviceNameEquipmentIdPanel.setDeviceName(_parentDiagnosticName);
                if (_parentDiagnosticType == 0) {
                    _deviceNameEquipmentIdPanel.setEquipmentId(ResUtils
                            .getResString("MBS_TYPE_EQUIPMENT_ID_PLACEHOLDER"));
                    _deviceNameEquipmentIdPanel
                            .setEquipmentDesc(ResUtils
                                    .getResString("MBS_TYPE_EQUIPMENT_LOCATION_PLACEHOLDER"));
                } else if (_parentDiagnosticType == 1
                        || _parentDiagnosticType == 2) {
                    _deviceNameEquipmentIdPanel.setEquipmentId(ResUtils
                            .getResString("USER_TYPE_EQUIPMENT_ID_PLACEHOLDER"));
                    _deviceNameEquipmentIdPanel
                            .setEquipmentDesc(ResUtils
                                    .getResString("USER_TYPE_EQUIPMENT_LOCATION_PLACEHOLDER"));
                }
            }
                
            // Listeners are attached last so that the programmatic updates above do not trigger
            // them.
            setupDirtyFlagListeners();
        }

    }

    /**
     * Populates the priority combo
     * 
     * @param priority
     *            Priority to set
     */
    protected void populatePriorityCombo(Object priority) {
        _priorityCombo.removeAllItems();

        Collection<PgPriority> list = DiagnosticManager.instance().getPvisAdapter()
                .getEntirePriorityList();

        Iterator<PgPriority> iter = list.iterator();

        while (iter.hasNext()) {

            PgPriority p = iter.next();

            // Priorities whose text is blank are left out of the combo.
            if (p.toString().trim().length() > 0) {
                _priorityCombo.addItem(p);
            }
        }

        // This you want to do after populating and before
        // attaching the dirty flag listener to this combo
        if (_eventObj != null) {
            _priorityCombo.setSelectedItem(_eventObj.getPriority());
        } else {
            _priorityCombo.setSelectedItem((PgPriority) priority);
        }
    }

    /**
     * This method populates the ranges combo
     */
    protected void populateScopeCombo() {

        // scope combo
        _rangeCombo.removeAllItems();

        Collection<PgRange> list = DiagnosticManager.instance().getPvisAdapter()
                .getEntireRangeList();

        Iterator<PgRange> iter = list.iterator();

        // user-defined ranges are listed last
        Vector<PgRange> standardRanges = new Vector<PgRange>();

        Vector<PgRange> userDefinedRanges = new Vector<PgRange>();

        while (iter.hasNext()) {

            PgRange r = iter.next();

            if (r.toString().trim().length() > 0) {

                // Range codes between the two ScopeListEditor bounds, inclusive, are treated as
                // user-defined and listed after the standard ranges. The original order is kept
                // within each group.
                if (r.getCode() >= ScopeListEditor.FIRST_USERDEFINED_INDEX
                        && r.getCode() <= ScopeListEditor.LAST_USERDEFINED_INDEX) {
                    userDefinedRanges.add(r);
                } else {
                    standardRanges.add(r);
                }
            }
        }

        // standard ranges first, then the user-defined ones
        Vector<PgRange> sorted = new Vector<PgRange>();
        for (int i = 0; i < standardRanges.size(); i++) {
            sorted.add(standardRanges.get(i));
        }
        for (int i = 0; i < userDefinedRanges.size(); i++) {
            sorted.add(userDefinedRanges.get(i));
        }

        Iterator it = sorted.iterator();

        // rebuild combo
        while (it.hasNext()) {
            _rangeCombo.addItem(it.next());
        }

        // This you want to do after populating and before
        // attaching the dirty flag listener to this combo
        if (_eventObj != null) {
            _rangeCombo.setSelectedItem(_eventObj.getRange());
        }

    }

    /**
     * Refresh method
     * 
     * @param id
     *            Role id
     * @param data
     *            object to refresh
     */
    public void refresh(int id, Object data) {
        // Id 0 rebuilds the priority list with data as the fallback selection, and id 1 rebuilds
        // the scope list. Any other id is ignored.
        switch (id) {
        // Priority list
        //
        case 0:
            populatePriorityCombo(data);
            break;
        // Scope list
        //
        case 1:
            populateScopeCombo();
            break;
        default:
            break;
        }
    }

    /**
     * Save data back into the PVIS object
     */
    public void save() {

        // Predefined objects are read-only in effect, so nothing is written back for them.
        if (_eventObj.isPilzObject()) {
            return;
        }

        // Get selected objects
        //
        PgPriority priority = (PgPriority) _priorityCombo.getSelectedItem();

        PgRange range = (PgRange) _rangeCombo.getSelectedItem();

        // Save the values
        //
        _eventObj.setPriority(priority.getCode());
        _eventObj.setRange(range.getCode());
        _eventObj.setEventText(_textArea.getText());

        // Save the mask
        //
        if (_isEventDisabled) {
            _eventObj.setMask(0);
        } else {
            if (_parentDiagnosticType == 0) {
                _eventObj.setMask(_mbsEventMaskNumber);
                if (!_isAnMBSEvent) {
                    // The four boxes are joined into one binary string and parsed in base 2. For
                    // example "0000", "0000", "0001" and "0101" give 21. If the parse fails, the
                    // user sees an error and the boxes are refilled from the stored event code, so
                    // the typed text is dropped.
                    String mask = "";
                    for (int i = 0; i < _userMbs.length; i++) {
                        mask += _userMbs[i].getText();
                    }
                    try {
                        int maskNumber = Integer.valueOf(mask, 2).intValue();
                        _eventObj.setEventCode(maskNumber);
                    } catch (NumberFormatException ex) {
                        DlgUtil.showErrorMsg(this, ResUtils.getResString("INVALID_EVENT_CODE"));
                        setMbsEventCode();
                    }
                }
            } else {
                // Word and bit events that are active keep no mask at all.
                _eventObj.deleteMask();
            }
        }

        if (_deviceNameEquipmentIdPanel.areValuesAssignedManually()) {

            // get the location object
            //
            PgLocation loc = _eventObj.getLocation();
            loc.setUserDefined(true);

            // This assumes that a location and a user-defined device already exist on the event.
            PgDevice userDefDevice = loc.getUserDefDevice();
            String deviceName = _deviceNameEquipmentIdPanel.getDeviceName();
            String eqid = _deviceNameEquipmentIdPanel.getEquipmentId();
            String eqDes = _deviceNameEquipmentIdPanel.getEquipmentDesc();

            // Image names are always empty here, so saving a manually assigned device clears both
            // image entries.
            String image1 = "";
            
            String image2 = "";
            
            userDefDevice.setDeviceName(deviceName);
            userDefDevice.setEquipId(eqid);
            userDefDevice.setEquipLocation(eqDes);

            if (image1 != null && image1.length() > 0) {
                userDefDevice.setImage1(image1);
            } else {
                userDefDevice.setImage1("");
            }

            if (image2 != null && image2.length() > 0) {
                userDefDevice.setImage2(image2);
            } else {
                userDefDevice.setImage2("");
            }

            loc.setUserDefDevice(userDefDevice);
            _eventObj.setLocation(loc);

        } else {

            _deviceNameEquipmentIdPanel.setAssignValuesManually(false);

            // get the location object
            //
            PgLocation loc = _eventObj.getLocation();
            // When the values are no longer assigned manually, the location is switched back and
            // any device images are cleared.
            if (null != loc ) {
                loc.setUserDefined(false);

                PgDevice userDefDevice = loc.getUserDefDevice();
                if (userDefDevice != null) {

                    userDefDevice.setImage1("");
                    userDefDevice.setImage2("");
                }
            }

        }

    }

    /**
     * Shows the MBS event code either in the bit mask label or, for user
     * events, in the four user MBS text boxes
     */
    private void setMbsEventCode() {

        // Both values are expanded into 16-character bit strings, which generateEventString() then
        // merges position by position.
        String maskBits = generateBitString(getBitsSetFromValue(_mbsEventMaskNumber));

        String eventBits = generateBitString(getBitsSetFromValue(_eventObj.getEventCode()));

        if (_eventObj.isPilzObject() || _isAnMBSEvent) {
            _bitMaskLabel.setText(generateEventString(maskBits, eventBits));
        } else {
            // It's a user event
            //
            int pos = 0;
            String subStr = "";
            int len = 0;

            // For user events the display string, for example "0000 0000 0001 0101 ", is split at
            // its spaces into four nibbles, one per box. The trailing space written by
            // generateEventString() is what lets the last group be found.
            String eventStr = generateEventString(maskBits, eventBits);
            len = eventStr.indexOf(" ");
            subStr = eventStr.substring(pos, pos + len);
            pos += len + 1;
            eventStr = eventStr.substring(pos);

            int i = 0;

            while (i < _userMbs.length && len != -1) {
                // set the user mbs box
                _userMbs[i].setText(subStr);
                len = eventStr.indexOf(" ");
                if (len != -1) {
                    subStr = eventStr.substring(0, len);

                    eventStr = eventStr.substring(len + 1);
                }

                i++;
            }

            // Create and fire the event
            //
            fireWordEventBitChangeEvent(new WordEventBitChangeEvent(
                    _userMbs[0], _eventObj.getEventCode()));

        }

    }

    /**
     * Reset the event code back to its original
     */
    public void resetEventCode() {
        _eventObj.setEventCode(_origEventCode);
        // Set the spinner for word type diagnostic
        //        
        int val = (int) (Math.log(_eventObj.getEventCode()) / Math.log(2));

        _bitMaskChoiceSpinner.setValue(new Integer(val));

    }

    /**
     * Title stuff
     */
    public void setTitle(String title) {
        // Can't implement this yet

    }

    /**
     * @return Read only?
     */
    public boolean isReadOnly() {
        return _readOnly;
    }

    /**
     * Set read only state
     * 
     * @param b
     *            Read only state
     */
    public void setReadOnly(boolean b) {
        // Disabled combos get a black foreground so their selection stays legible in read-only
        // mode.
        _rangeCombo.setEnabled(!b);
        _priorityCombo.setEnabled(!b);

        if (b) {
            _rangeCombo.setForeground(Color.black);
            _priorityCombo.setForeground(Color.black);

            _textArea.setBackground(SystemColor.control);
            _textArea.setDisabledTextColor(SystemColor.textText);

        } else {
            _textArea.setBackground(Color.white);
            _textArea.setDisabledTextColor(SystemColor.textText);

        }

        _textArea.setEnabled(!b);

        _activateEvent.setEnabled(!b);

        _deviceNameEquipmentIdPanel.setEnabled(!b);

        _readOnly = b;
    }

    /**
     * set the word bit alreaady in use message
     * 
     * @param msg
     *            Message to set
     */
    public void setWordBitAlreadyInUseMsg(String msg) {
        _wordMaskWarningLabel.setText(msg);

    }

    /**
     * set the duplicate bit set in word mask flag
     * 
     * @param b
     *            Duplicate bit set in word mask flag
     */
    public void setDuplicateBitSetInWordMask(boolean b) {
        _hasADuplicateBitSetInWordMask = b;

    }

    /**
     * @return Has a duplicate bit set in the word mask?
     */
    public boolean hasDuplicateBitSetInWordMask() {
        return _hasADuplicateBitSetInWordMask;
    }

    /**
     * return a bit array with bits set for mask
     * 
     * @param val
     *            Value to find bit set from
     * 
     * @return bit array
     */
    private int[] getBitsSetFromValue(int val) {
        // The result has one entry per bit, index 0 being the least significant, so val must lie
        // between 0 and 65535. A value of 0 gives an all-zero array.
        int ar[] = new int[16];

        if (val == 0)
            return ar;

        int temp = val;

        // The loop takes away the highest remaining power of two each round. For example 10 sets
        // bit 3, leaves 2, then sets bit 1.
        int n = (int) (Math.log(temp) / Math.log(2));

        ar[n] = 1;

        while (temp > 0) {
            int subtract = (int) Math.pow(2, n);

            temp = temp - subtract;

            if (temp == 0)
                break;

            n = (int) (Math.log(temp) / Math.log(2));

            ar[n] = 1;

        }

        return ar;
    }

    /**
     * return a string of 1's and 0's corr. to the int array representing the
     * bits set.
     * 
     * @param ar
     *            Bit array
     * 
     * @return String representation of bit array
     */
    public String generateBitString(int ar[]) {
        String str = "";

        // Each digit is prepended, so index 0 ends up rightmost. For example ar[0]=1 gives
        // "0000000000000001".
        for (int i = 0; i < 16; i++) {
            if (ar[i] == 1)
                str = "1" + str;
            else
                str = "0" + str;
        }

        return str;
    }

    /**
     * return the diagnostic type
     * 
     * @return Diagnostic's parent diagnostic type
     */
    public int getParentDiagnosticType() {
        return _parentDiagnosticType;
    }

    /**
     * return the diagnostic name
     * 
     * @return Diagnostic's parent diagnostic name
     */
    public String getParentDiagnosticName() {
        return _parentDiagnosticName;
    }

    /**
     * @return Get the pvis objecct
     */
    public AbstractPvisObject getPvisObject() {
        return _eventObj;
    }

    /**
     * get the event desc textarea
     */
    public DiagnosticDescriptionTextArea getEventDescriptionTextArea() {
        return _textArea;
    }

    /**
     * takes two similar length strings containing 1's 0's and X's and creates
     * an useful string to represent the event
     * 
     * @param mask
     *            Mask
     * @param eventcode
     *            event code
     * @return Generated event string
     */
    private String generateEventString(String mask, String eventcode) {
        String res = "";
        int j = 0;
        for (int i = 0; i < 16; i++) {
            // Both strings must be 16 characters long. A 0 in the mask shows as X, otherwise the
            // event bit is shown. A space follows every fourth character, including the last, so
            // the result is 20 characters long, for example "XXXX XXXX 0000 1010 ".
            if (mask.charAt(i) == '0') {
                res += "X";
                j++;
            } else {
                if (mask.charAt(i) == '1' && eventcode.charAt(i) == '1') {
                    res += "1";
                    j++;
                } else if (mask.charAt(i) == '1' && eventcode.charAt(i) == '0') {
                    res += "0";
                    j++;
                }
            }
            if (j == 4) {
                res += " ";
                j = 0;
            }

        }

        return res;
    }

    /**
     * formats a 16 bit bitstring to put a space after every 4 bits
     * 
     * @param bitStr
     *            Bit string to format
     * @return Returns the formatted bit string
     */
    private String formatBitStringWithSpaces(String bitStr) {
        // Add spaces after every four bits to make it more readable
        //
        int ctr = 0;
        String str = "";

        // Like generateEventString(), this leaves a trailing space after the last group of four.
        for (int i = 0; i < bitStr.length(); i++) {
            str += bitStr.charAt(i);
            ctr++;

            if (ctr == 4) {
                str += " ";
                ctr = 0;
            }
        }

        return str;
    }

    /**
     * add the word event bit change listener
     * 
     * @param l
     *            Word event bit change listener
     */
    public void addWordEventBitChangeListener(WordEventBitChangeListener l) {
        if (null != _wordEventBitChangeListenerList)
            _wordEventBitChangeListenerList.add(WordEventBitChangeListener.class,
                    l);
    }

    /**
     * WordEvent bit change listener support method
     * 
     * @param evt
     *            Word event bit change
     */
    private void fireWordEventBitChangeEvent(WordEventBitChangeEvent evt) {

        // Get listener list
        //
        EventListener[] list = _wordEventBitChangeListenerList
                .getListeners(WordEventBitChangeListener.class);

        for (int i = 0; i < list.length; i++) {
            ((WordEventBitChangeListener) list[i]).wordEventBitHasChanged(evt);
        }

    }

    /**
     * Asks the user for confirmation and resets the event fields
     */
    public void actionPerformed(ActionEvent evt) {
        Object[] options = { ResUtils.getResString("YES"),
                ResUtils.getResString("NO") };

        if (Pilz_JOptionPane.showOptionDialog(getRootPane(), ResUtils
                .getResString("RESET_DIAGNOSTIC_EVENT_FIELDS_CONFIRMATION_MESSAGE"),
                Application.instance().getDialogTitle(),
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null,
                options, options[0]) == JOptionPane.YES_OPTION) {
            // The reset touches the spinner, which exists only for word diagnostics.
            _bitMaskChoiceSpinner.setValue(new Integer(0));
            _rangeCombo.setSelectedIndex(0);
            _priorityCombo.setSelectedIndex(0);
            _textArea.setText("");
            _deviceNameEquipmentIdPanel.setAssignValuesManually(false);
            _deviceNameEquipmentIdPanel.setDeviceName("");
            _deviceNameEquipmentIdPanel.setEquipmentId("");
        }
    }

    /**
     * implements the Listener for the
     * "Reset the event to default values" button
     */
    public class ResetDefaultsListener implements ActionListener {
        /**
         * on reset button click
         */
        public void actionPerformed(ActionEvent evt) {
        }
    }

    /**
     * BitMaskChoiceSpinnerListener for bit selection
     */
    public class BitMaskChoiceSpinnerListener implements ChangeListener {

        private JLabel _bitMaskDisplayLabel = null;

        public BitMaskChoiceSpinnerListener(JLabel bitsetLabel) {
            _bitMaskDisplayLabel = bitsetLabel;

        }

        public void stateChanged(ChangeEvent evt) {

            // Each spinner step rewrites the event code and label, then notifies listeners of the
            // new bit position, not the code.
            Object obj = ((Pilz_Spinner) evt.getSource()).getValue();

            if (obj instanceof Integer) {
                // Set the bits label
                //
                Integer bit = (Integer) obj;

                updateDisplayedBitString(bit.intValue());

                // Create and fire the event
                //
                fireWordEventBitChangeEvent(new WordEventBitChangeEvent(
                        evt.getSource(), bit.intValue()));
            }

        }

    }

    /**
     * listens to any key presses in the 4 user mbs words and build the mask
     * code
     */
    public class EventCodeTextBoxListener implements KeyListener {

        public void checkChanged(KeyEvent evt) {
            String str = "";

            for (int i = 0; i < _userMbs.length; i++) {
                // Short boxes are padded with leading zeros, so "1" counts as "0001". Text that is
                // not binary makes the parse fail, and no event is fired.
                if (_userMbs[i].getText().length() < 4) {
                    for (int j = _userMbs[i].getText().length(); j < 4; j++) {
                        str += "0";
                    }
                }

                str += _userMbs[i].getText();
            }

            try {
                int maskNumber = Integer.valueOf(str, 2).intValue();

                // Create and fire the event
                //
                fireWordEventBitChangeEvent(new WordEventBitChangeEvent(evt
                        .getSource(), maskNumber));

            } catch (NumberFormatException ex) {
                // not a valid binary number, ignore
                return;

            }

        }

        public void keyPressed(KeyEvent evt) {
        }

        /**
         * The check runs on key release so that the text already includes the key just typed.
         */
        public void keyReleased(KeyEvent evt) {
            checkChanged(evt);
        }

        public void keyTyped(KeyEvent evt) {
        }

    }

    /**
     * implements the Listener for the activate event checkbox button click
     */
    public class AssignAtRuntimeCheckboxListener implements ActionListener {
        /**
         * on checkbox button click
         */
        public void actionPerformed(ActionEvent evt) {
            // Unticking disables the mask and device panels. save() then stores a mask of 0 for
            // the event.
            if (evt.getSource().equals(_activateEvent)) {
                if (((JCheckBox) evt.getSource()).isSelected() == true) {
                    _isEventDisabled = false;
                } else {
                    _isEventDisabled = true;
                }

                enablePanel(_eventPanel, !_isEventDisabled);
                enablePanel(_deviceNameEquipmentIdPanel, !_isEventDisabled);
                DiagnosticsChangedFlag.setDirtyFlagStatus(true);
            }
        }
    }

    /**
     * Enables or disables the panel and its direct child components
     * 
     * @param _derivedPanel
     *            Panel to disable
     * @param b
     *            Disable/enable
     */
    private void enablePanel(JPanel _derivedPanel, boolean b) {
        if (_derivedPanel != null) {
            _derivedPanel.setEnabled(b);
            // Only direct children are switched. Components nested deeper, such as the boxes
            // inside the user MBS grid panel, keep their state.
            for (int i = 0; i < _derivedPanel.getComponentCount(); i++) {
                _derivedPanel.getComponent(i).setEnabled(b);
            }
        }
    }

    /**
     * implement the on focus lost event for mbs type diagnostics to modify the
     * text box values to all have the same number of chars (4) if it doesnt
     * then the text is right alinged and padded with 0's
     */
    private class MbsTextBoxFocusListener implements FocusListener {

        public void focusGained(FocusEvent e) {
        }

        public void focusLost(FocusEvent e) {
            String tempstring = "";
            if (e.getSource() instanceof Pilz_TextField) {
                int len = ((Pilz_TextField) e.getSource()).getText().length();
                String text = ((Pilz_TextField) e.getSource()).getText();
                // A box that loses focus is padded with leading zeros to four characters. Text
                // that is already longer is left as it is.
                if (len < 4) {
                    for (int count = len; count < 4; count++) {
                        tempstring += "0";
                    }
                    ((Pilz_TextField) e.getSource()).setText(tempstring + text);
                }
            }

        }

    };

    /**
     * Combobox render for priority combo, showing an icon for the priority
     * class
     */
    private class PriorityComboRenderer extends DefaultListCellRenderer {

        private PriorityComboRenderer() {
            super();
        }

        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {

            JLabel label = (JLabel) super.getListCellRendererComponent(list,
                    value, index, isSelected, cellHasFocus);

            PgPriority priority = (PgPriority) value;

            javax.swing.ImageIcon icon = null;
            // 1 = error, 2 = warning, otherwise status
            switch (priority.getPriorityClass()) {
            case 1:
                icon = DiagnosticEditorIconFactory
                        .getPriorityErrorIcon();
                break;
            case 2:
                icon = DiagnosticEditorIconFactory
                        .getPriorityWarningIcon();
                break;
            default:
                icon = DiagnosticEditorIconFactory
                        .getPriorityStatusIcon();
                break;
            }

            label.setIcon(icon);

            return label;
        }
    }

    /**
     * Update the displayed bit string in the panel
     * @param bit Bit position
     */
    public void updateDisplayedBitString(int bit) {

        // Set the event code
        //
        _eventObj.setEventCode((int) Math.pow(2, bit));
        // The string is built right to left, with a space before each group of four after the
        // first. For example bit 5 gives "0000 0000 0010 0000", with no trailing space, and sets
        // the event code to 32.
        int i = 1;
        String s = "";

        int j = 0;
        while (i <= 16) {
            if (j == 4) {
                s = " " + s;
                j = 0;
            }

            if (i == bit + 1)
                s = "1" + s;
            else
                s = "0" + s;

            i++;
            j++;
        }

        _bitMaskLabel.setText(s);

    }
}

package com.dravera.ie.swing.gui.findreplacedialog;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.framework.standard.Pilz_ButtonGroup;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
* This class is a framework for a generic "Find and Replace" dialog box. It
* is used by letting a listener implement the IPilzFindReplacer interface. This
* listener will then be asked to process find next, replace and replace all
* events.
* The recently used search and replace texts are remembered in the comboboxes
* "findWhat" and "replaceWith"; they are kept in static vectors and are
* therefore shared by all instances of the dialog.
*/

public class PilzFindReplaceDialog extends Pilz_JDialog {


  // used for searching in button subpart
  public static final int SELECTION = 0;
  public static final int CURRENT_PAGE = 1;
  public static final int ALL_PAGES = 2;


  // the listener which is to process the events of this dialog
  protected IPilzFindReplacer _findReplaceListener;
  protected int presentButtonWithFocus;


  // the buttons to invoke the methods of the listener
  protected Pilz_JButton _findNextBtn;
  protected Pilz_JButton _replaceBtn;
  protected Pilz_JButton _replaceAllBtn;
  protected Pilz_JButton _cancelBtn;
  protected Pilz_JButton _helpBtn;


  // comboboxes for searchtext and replacingtext
  protected Pilz_JComboBox _findWhatComboBox;
  protected Pilz_JComboBox _replaceWithComboBox;
  // vectors to hold find and replace search text (as strings)
  protected static Vector _findWhat;
  protected static Vector _replaceWith;


  // searching is done in various subparts
  protected Pilz_ButtonGroup _searchButtonGroup;
  protected Pilz_JRadioButton _searchRadioBtn[];


  // seaching options (check boxes)
  protected Pilz_JCheckBox _matchChkBox;
  protected Pilz_JCheckBox _matchWholeWordChkBox;


  /**
  * Constructor of the dialog
  */
  public PilzFindReplaceDialog( Frame frame,
                                String title,
                                boolean modal,
                                String helpTag,
                                String helpLocation,
                                IPilzFindReplacer listener )
  {

    super( frame, title, modal, helpTag, helpLocation );
    _findReplaceListener = listener;
    init();

    // Layout, sizing and focus are set before show(); a modal dialog blocks inside show() until it
    // is hidden, so nothing placed after it runs while the dialog is open.
    setResizable( false );
    pack();
    setLocation( 200, 200 );
    // Focus is requested before show() so the "find what" field owns the keyboard as soon as the
    // dialog appears.
    _findWhatComboBox.grabFocus();
    // For a modal dialog this call returns only after processCancel() hides it, so the constructor
    // does not finish until then.
    show();
  }


  /**
  * Method called by contructor in order to do the initialisation of the dialog
  */
  protected void init()
  {

    Component buttonsPanel = createButtonPanel();
    Component topPanel = createTopPanel();
    Component mdlePanel = createMiddlePanel();
    Component bottomPanel = createBottomPanel();

    // ordinary constraints for layout of components in JPanel
    GridBagConstraints gbc;

    // get the content pane
    Container contentPane = getContentPane();
    contentPane.setLayout( new GridBagLayout() );

    // add the topPanel to the dialog
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets( 6, 12, 6, 6 );
    gbc.anchor = GridBagConstraints.NORTHWEST;
    contentPane.add( topPanel, gbc );

    // add the middlePanel to the dialog
    gbc = new GridBagConstraints();
    // Middle, top and bottom panels all share cell (0,0); they are told apart only by their
    // anchors and top insets (28 here), so changing an inset or anchor can make them overlap.
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets( 28, 12, 0, 6 );
    gbc.anchor = GridBagConstraints.WEST;
    contentPane.add( mdlePanel, gbc );

    // add the buttosPanel to the dialog
    gbc = new GridBagConstraints();
    // The button column is the only component in column 1, to the right of the three stacked
    // panels.
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.insets = new Insets( 4, 0, 12, 6 );
    gbc.anchor = GridBagConstraints.NORTHEAST;
    contentPane.add( buttonsPanel, gbc );

    // add the bottomPanel to the dialog
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets( 0, 12, 12, 6 );
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    contentPane.add( bottomPanel, gbc );

    // Must run after all create*Panel methods, because the traversal order reads the combo boxes,
    // check boxes, buttons and radio buttons those methods build.
    setTraversal( contentPane );

  }


  /**
  * Method used to create the panel with the buttons: Find next, replace,
  * replace all, cancel and help. All necessary listener for these objects
  * are set in this method
  */
  protected Component createButtonPanel()
  {

    // create button panel
    _findNextBtn = new Pilz_JButton(
        PilzResourceManager.instance().getResourceString( "FINDREPLACE_FINDNEXT", true ),
        PilzResourceManager.instance().getResourceString( "HELPTAG_FINDREPLACE_FINDNEXT", false ),
        PilzResourceManager.instance().getResourceString( "HELPLOCATION_FINDREPLACE_FINDNEXT", false ) );
    _replaceBtn = new Pilz_JButton(
        PilzResourceManager.instance().getResourceString( "FINDREPLACE_REPLACE", true ),
        PilzResourceManager.instance().getResourceString( "HELPTAG_FINDREPLACE_REPLACE", false ),
        PilzResourceManager.instance().getResourceString( "HELPLOCATION_FINDREPLACE_REPLACE", false ) );
    _replaceAllBtn = new Pilz_JButton(
        PilzResourceManager.instance().getResourceString( "FINDREPLACE_REPLACEALL", true ),
        PilzResourceManager.instance().getResourceString( "HELPTAG_FINDREPLACE_REPLACEALL", false ),
        PilzResourceManager.instance().getResourceString( "HELPLOCATION_FINDREPLACE_REPLACEALL", false ) );
    _cancelBtn = new Pilz_JButton(
        PilzResourceManager.instance().getResourceString( "FINDREPLACE_CANCEL", true ),
        PilzResourceManager.instance().getResourceString( "HELPTAG_FINDREPLACE_CANCEL", false ),
        PilzResourceManager.instance().getResourceString( "HELPLOCATION_FINDREPLACE_CANCEL", false ) );
    _helpBtn = new Pilz_JButton(
        PilzResourceManager.instance().getResourceString( "FINDREPLACE_HELP", true ),
        PilzResourceManager.instance().getResourceString( "HELPTAG_FINDREPLACE_HELP", false ),
        PilzResourceManager.instance().getResourceString( "HELPLOCATION_FINDREPLACE_HELP", false ) );

    char findNextBtnMnemonic = PilzResourceManager.instance().getResourceChar( "FINDREPLACE_FINDNEXT_MNEMONIC", true );
    char replaceBtnMnemonic = PilzResourceManager.instance().getResourceChar( "FINDREPLACE_REPLACE_MNEMONIC", true );
    char replaceAllBtnMnemonic = PilzResourceManager.instance().getResourceChar( "FINDREPLACE_REPLACEALL_MNEMONIC", true );
    char helpBtnMnemonic = PilzResourceManager.instance().getResourceChar( "FINDREPLACE_HELP_MNEMONIC", true );

    _findNextBtn.setMnemonic( findNextBtnMnemonic );
    _replaceBtn.setMnemonic( replaceBtnMnemonic );
    _replaceAllBtn.setMnemonic( replaceAllBtnMnemonic );
    // Underlines the character at index 8 of the label instead of the first occurrence of the
    // mnemonic; the index depends on the localized text and must be kept in step with it.
    _replaceAllBtn.setDisplayedMnemonicIndex( 8 );
    _helpBtn.setMnemonic( helpBtnMnemonic );

    // One fixed size for all five buttons keeps the column even whatever length the localized
    // labels have.
    Dimension d = new Dimension( 90, 27 );
    _findNextBtn.setPreferredSize( d );
    _replaceBtn.setPreferredSize( d );
    _replaceAllBtn.setPreferredSize( d );
    _cancelBtn.setPreferredSize( d );
    _helpBtn.setPreferredSize( d );

    _findNextBtn.addActionListener( new findActionListener() );
    _replaceBtn.addActionListener( new replaceActionListener() );
    _replaceAllBtn.addActionListener( new replaceAllActionListener() );
    _cancelBtn.addActionListener( new cancelActionListener() );
    _helpBtn.addActionListener( new helpActionListener() );

    // The action buttons start disabled until there is search history; they are enabled again by
    // findWhatKeyListener once text is typed.
    if ( _findWhat == null ) {
      _findNextBtn.setEnabled( false );
      _replaceBtn.setEnabled( false );
      _replaceAllBtn.setEnabled( false );
    }
    else {
      if ( _findWhat.size() == 0 ) {
        _findNextBtn.setEnabled( false );
        _replaceBtn.setEnabled( false );
        _replaceAllBtn.setEnabled( false );
      }
      else {
        _findNextBtn.setEnabled( true );
        _replaceBtn.setEnabled( true );
        _replaceAllBtn.setEnabled( true );
      }
    }

    // ordinary constraints for layout of components in JPanel
    GridBagConstraints gbc;

    JPanel buttonPanel = new JPanel( new GridBagLayout() );

    // add _findNextBtn to the buttonPanel
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets( 6, 6, 3, 6 );
    buttonPanel.add( _findNextBtn, gbc );

    // add _replaceBtn to the buttonPanel
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    buttonPanel.add( _replaceBtn, gbc );

    // add _replaceAllBtn to the buttonPanel
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    buttonPanel.add( _replaceAllBtn, gbc );

    // add _cancelBtn to the buttonPanel
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    buttonPanel.add( _cancelBtn, gbc );

    // add _helpBtn to the buttonPanel
    gbc.gridx = 0;
    gbc.gridy = 4;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    buttonPanel.add( _helpBtn, gbc );

    return buttonPanel;
  }


  /**
  * Method used to create the panel with the find what/replace with text
  * entries
  */
  protected Component createTopPanel()
  {

    JLabel findWhatLabel = new JLabel( PilzResourceManager.instance().getResourceString( "FINDREPLACE_FINDWHAT", true ) );
    JLabel replaceWithLabel = new JLabel( PilzResourceManager.instance().getResourceString( "FINDREPLACE_REPLACEWITH", true ) );

    findWhatLabel.setDisplayedMnemonic( PilzResourceManager.instance().getResourceChar( "FINDREPLACE_FINDWHAT_MNEMONIC", true ) );
    replaceWithLabel.setDisplayedMnemonic( PilzResourceManager.instance().getResourceChar( "FINDREPLACE_REPLACEWITH_MNEMONIC", true ) );

    // The history vectors are static, so they are created only by the first dialog; later dialogs
    // reuse them and show the texts earlier instances entered.
    if ( _findWhat == null && _replaceWith == null ) {
      _findWhat = new Vector();
      _replaceWith = new Vector();
    }

    Dimension d = new Dimension( 190, 23 );
    _findWhatComboBox = new Pilz_JComboBox(
        PilzResourceManager.instance().getResourceString( "HELPTAG_FINDREPLACE_FINDWHAT", false ),
        PilzResourceManager.instance().getResourceString( "HELPLOCATION_FINDREPLACE_FINDWHAT", false ),
        _findWhat );
    // Preselects the most recent search text; the recent-first order comes from the move-to-front
    // done after each search.
    if ( _findWhat.size() > 0 ) {
      _findWhatComboBox.setSelectedItem( _findWhat.get( 0 ) );
    }
    _replaceWithComboBox = new Pilz_JComboBox(
        PilzResourceManager.instance().getResourceString( "HELPTAG_FINDREPLACE_REPLACEWITH", false ),
        PilzResourceManager.instance().getResourceString( "HELPLOCATION_FINDREPLACE_REPLACEWITH", false ),
        _replaceWith );

    _findWhatComboBox.setPreferredSize( d );
    _replaceWithComboBox.setPreferredSize( d );
    _findWhatComboBox.setEditable( true );
    _replaceWithComboBox.setEditable( true );

    findWhatLabel.setLabelFor( _findWhatComboBox );
    replaceWithLabel.setLabelFor( _replaceWithComboBox );

    // Key events arrive at the editor component, not at the combo box, so the listener that
    // enables and disables the buttons has to sit on the editor.
    _findWhatComboBox.getEditor().getEditorComponent().addKeyListener( new findWhatKeyListener() );

    // ordinary constraints for layout of components in JPanel
    GridBagConstraints gbc;

    JPanel panel = new JPanel( new GridBagLayout() );

    // add "Find what:" label
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.insets = new Insets( 6, 6, 6, 6 );
    gbc.anchor = GridBagConstraints.NORTHWEST;
    panel.add( findWhatLabel, gbc );

    // add _findWhatComboBox
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.NORTHEAST;
    panel.add( _findWhatComboBox, gbc );

    // add "Replace with:" label
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    panel.add( replaceWithLabel, gbc );

    // add _replaceWithComboBox
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.SOUTHEAST;
    panel.add( _replaceWithComboBox, gbc );

    return panel;
  }


  /**
  * Method used to create a panel to specify to search on selection only,
  * current page or all pages.
  */
  protected Component createMiddlePanel()
  {

    TitledBorder borderTitle = BorderFactory.createTitledBorder( PilzResourceManager.instance().getResourceString( "FINDREPLACE_SEARCH", true ) );

    // Indices SELECTION, CURRENT_PAGE and ALL_PAGES must stay 0, 1 and 2; they index this array
    // and are passed to the listener as the search area.
    _searchRadioBtn = new Pilz_JRadioButton[ 3 ];
    _searchButtonGroup = new Pilz_ButtonGroup();

    _searchRadioBtn[ SELECTION ] = new Pilz_JRadioButton(
        PilzResourceManager.instance().getResourceString( "FINDREPLACE_SEARCH_SELECTION", true ),
        PilzResourceManager.instance().getResourceString( "HELPTAG_FINDREPLACE_SEARCH_SELECTION", false ),
        PilzResourceManager.instance().getResourceString( "HELPLOCATION_FINDREPLACE_SEARCH_SELECTION", false ) );
    _searchRadioBtn[ CURRENT_PAGE ] = new Pilz_JRadioButton(
        PilzResourceManager.instance().getResourceString( "FINDREPLACE_SEARCH_CURRENTPAGE", true ),
        PilzResourceManager.instance().getResourceString( "HELPTAG_FINDREPLACE_SEARCH_CURRENTPAGE", false ),
        PilzResourceManager.instance().getResourceString( "HELPLOCATION_FINDREPLACE_SEARCH_CURRENTPAGE", false ) );
    _searchRadioBtn[ ALL_PAGES ] = new Pilz_JRadioButton(
        PilzResourceManager.instance().getResourceString( "FINDREPLACE_SEARCH_ALLPAGES", true ),
        PilzResourceManager.instance().getResourceString( "HELPTAG_FINDREPLACE_SEARCH_ALLPAGES", false ),
        PilzResourceManager.instance().getResourceString( "HELPLOCATION_FINDREPLACE_SEARCH_ALLPAGES", false ) );

    // set all pages button as primarily selected
    _searchRadioBtn[ ALL_PAGES ].setSelected( true );

    // add RadioButttons to the buttonGroup and add keyListeners
    for ( int i = 0; i < _searchRadioBtn.length; i++ ) {
      _searchButtonGroup.add( _searchRadioBtn[ i ] );
      _searchRadioBtn[ i ].addKeyListener( new searchPanelKeyListener() );
    }

    _searchRadioBtn[ SELECTION ].setMnemonic( PilzResourceManager.instance().getResourceChar( "FINDREPLACE_SEARCH_SELECTION_MNEMONIC", true ) );
    _searchRadioBtn[ CURRENT_PAGE ].setMnemonic( PilzResourceManager.instance().getResourceChar( "FINDREPLACE_SEARCH_CURRENTPAGE_MNEMONIC", true ) );
    _searchRadioBtn[ ALL_PAGES ].setMnemonic( PilzResourceManager.instance().getResourceChar( "FINDREPLACE_SEARCH_ALLPAGES_MNEMONIC", true ) );

    // Must match the radio button selected above so that the first arrow key moves from ALL_PAGES.
    presentButtonWithFocus = ALL_PAGES;

    // ordinary constraints for layout of components in JPanel
    GridBagConstraints gbc;

    JPanel panel = new JPanel( new GridBagLayout() );
    panel.setBorder( borderTitle );

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets( 0, 6, 6, 6 );
    panel.add( _searchRadioBtn[ SELECTION ], gbc );

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.insets = new Insets( 0, 6, 0, 6 );
    panel.add( _searchRadioBtn[ CURRENT_PAGE ], gbc );

    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = 0;
    gbc.insets = new Insets( 0, 6, 0, 6 );
    panel.add( _searchRadioBtn[ ALL_PAGES ], gbc );

    return panel;
  }


  /**
  * Method used to create the panel used for the additional search options
  * (-> check boxes)
  */
  protected Component createBottomPanel()
  {

    // ordinary constraints for layout of components in JPanel
    GridBagConstraints gbc;

    JPanel panel = new JPanel( new GridBagLayout() );

    // add the checkboxes to the dialog
    _matchChkBox = new Pilz_JCheckBox(
        PilzResourceManager.instance().getResourceString( "FINDREPLACE_MATCHCASE", true ),
        PilzResourceManager.instance().getResourceString( "HELPTAG_FINDREPLACE_MATCHCASE", false ),
        PilzResourceManager.instance().getResourceString( "HELPLOCATION_FINDREPLACE_MATCHCASE", false ) );
    _matchWholeWordChkBox = new Pilz_JCheckBox(
        PilzResourceManager.instance().getResourceString( "FINDREPLACE_MATCHWHOLEWORD", true ),
        PilzResourceManager.instance().getResourceString( "HELPTAG_FINDREPLACE_MATCHWHOLEWORD", false ),
        PilzResourceManager.instance().getResourceString( "HELPLOCATION_FINDREPLACE_MATCHWHOLEWORD", false ) );

    _matchChkBox.setSelected( true );

    _matchChkBox.setMnemonic( PilzResourceManager.instance().getResourceChar( "FINDREPLACE_MATCHCASE_MNEMONIC", true ) );
    // Underlines the character at index 6 of the localized label; it must be updated together with
    // that text.
    _matchChkBox.setDisplayedMnemonicIndex( 6 );
    _matchWholeWordChkBox.setMnemonic( PilzResourceManager.instance().getResourceChar( "FINDREPLACE_MATCHWHOLEWORD_MNEMONIC", true ) );

    // add _matchChkBox
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets( 6, 6, 6, 6 );
    panel.add( _matchChkBox, gbc );

    // add _matchWholeWordChkBox
    gbc.gridx = 1;
    gbc.gridy = 0;
    panel.add( _matchWholeWordChkBox, gbc );

    return panel;
  }


  /**
  * Call listenern's method to find the next occurance of _findWhatComboBox in
  * the current selected search area (e.g. current page or all pages)
  */
  protected void processFindNext()
  {

    if ( _findReplaceListener != null ) {
      // get the string which is to be found
      String textToFind = ( String ) _findWhatComboBox.getEditor().getItem();

      // let the listener do a search on the selected search area with the
      // matching options
      boolean found = _findReplaceListener.findNext( textToFind,
          _matchChkBox.isSelected(), _matchWholeWordChkBox.isSelected(), selectedButtonIndex() );
      // Moves the searched text to the front of the history: removing it first keeps each entry
      // once, and index 0 is what the next dialog preselects.
      _findWhatComboBox.removeItem( textToFind );
      _findWhatComboBox.insertItemAt( textToFind, 0 );
      // Reselect after the move because removing the selected item can change the selection.
      _findWhatComboBox.setSelectedItem( textToFind );

      if ( !found ) {
        Pilz_JOptionPane.showMessageDialog(
            this,
            PilzResourceManager.instance().getResourceString( "FINDREPLACE_NOMATCHFOUND_MESSAGE", true ),
            PilzResourceManager.instance().getResourceString( "FINDREPLACE_NOMATCHFOUND_TITLE", true ),
            JOptionPane.ERROR_MESSAGE );
      }
    }
  }


  /**
  * Call listenern's method to replace the next occurance of _findWhatComboBox
  * in the current selected search area (e.g. current page or all pages) by
  * _replaceWithComboBox.
  */
  protected void processReplace()
  {

    if ( _findReplaceListener != null ) {

      // get the string which is to be found and the string which is to replace
      String textToFind = ( String ) _findWhatComboBox.getEditor().getItem();
      String replacingText = ( String ) _replaceWithComboBox.getEditor().getItem();

      // let the listener do the replace on the selected search area with the
      // matching options
      boolean found = _findReplaceListener.replace( textToFind, replacingText,
          _matchChkBox.isSelected(), _matchWholeWordChkBox.isSelected(), selectedButtonIndex() );
      _findWhatComboBox.removeItem( textToFind );
      _findWhatComboBox.insertItemAt( textToFind, 0 );
      _findWhatComboBox.setSelectedItem( textToFind );

      _replaceWithComboBox.removeItem( replacingText );
      _replaceWithComboBox.insertItemAt( replacingText, 0 );
      _replaceWithComboBox.setSelectedItem( replacingText );

      if ( !found ) {
        Pilz_JOptionPane.showMessageDialog(
            this,
            PilzResourceManager.instance().getResourceString( "FINDREPLACE_NOMATCHFOUND_MESSAGE", true ),
            PilzResourceManager.instance().getResourceString( "FINDREPLACE_NOMATCHFOUND_TITLE", true ),
            JOptionPane.ERROR_MESSAGE );
      }
      // if the replace was successful, clear the search box
      else {
        // After a successful replace the field is emptied, but the text remains first in the
        // history list.
        _findWhatComboBox.setSelectedItem( "" );
      }

    }
  }


  /**
  * Call listenern's method to go through the current selected search area (e.g.
  * current page or all pages) and replace each occurance of _findWhatComboBox
  * by _replaceWithComboBox.
  */
  protected void processReplaceAll()
  {

    if ( _findReplaceListener != null ) {

      // get the string which is to be found and the string which is to replace
      String textToFind = ( String ) _findWhatComboBox.getEditor().getItem();
      String replacingText = ( String ) _replaceWithComboBox.getEditor().getItem();

      // let the listener do the replace on the selected search area with the
      // matching options
      boolean found = _findReplaceListener.replaceAll( textToFind, replacingText,
          _matchChkBox.isSelected(), _matchWholeWordChkBox.isSelected(), selectedButtonIndex() );
      _findWhatComboBox.removeItem( textToFind );
      _findWhatComboBox.insertItemAt( textToFind, 0 );
      _findWhatComboBox.setSelectedItem( textToFind );

      _replaceWithComboBox.removeItem( replacingText );
      _replaceWithComboBox.insertItemAt( replacingText, 0 );
      _replaceWithComboBox.setSelectedItem( replacingText );

      if ( !found ) {
        Pilz_JOptionPane.showMessageDialog(
            this,
            PilzResourceManager.instance().getResourceString( "FINDREPLACE_NOMATCHFOUND_MESSAGE", true ),
            PilzResourceManager.instance().getResourceString( "FINDREPLACE_NOMATCHFOUND_TITLE", true ),
            JOptionPane.ERROR_MESSAGE );
      }
      // if the replace was successful, clear the search box
      else {
        _findWhatComboBox.setSelectedItem( "" );
      }

    }
  }


  /**
  * Close dialog without doing anything (for that, the listeners's corresponding
  * methods are used)
  */
  protected void processCancel()
  {
    hide();
  }


  /**
  * Launch help page
  */
  protected void processHelp()
  {
    launchHelp();
  }


  /**
  * Listener for the button "Find Next"
  */
  protected class findActionListener implements ActionListener
  {


    public void actionPerformed( ActionEvent ae )
    {
      processFindNext();
    }
  }


  /**
  * Listener for the butotn "Replace"
  */
  protected class replaceActionListener implements ActionListener
  {


    public void actionPerformed( ActionEvent ae )
    {
      processReplace();
    }
  }


  /**
  * Listener for the button "Replace All"
  */
  protected class replaceAllActionListener implements ActionListener
  {


    public void actionPerformed( ActionEvent ae )
    {
      processReplaceAll();
    }
  }


  /**
  * Listener for the button "Cancel"
  */
  protected class cancelActionListener implements ActionListener
  {


    public void actionPerformed( ActionEvent ae )
    {
      processCancel();
    }
  }


  /**
  * Listener for the button "Help"
  */
  protected class helpActionListener implements ActionListener
  {


    public void actionPerformed( ActionEvent ae )
    {
      processHelp();
    }
  }


  /**
  * keyListener for keys in _searchRadioBtn - if up arrow or down arrow is
  * hit, move focus
  */
  protected class searchPanelKeyListener extends KeyAdapter
  {


    public void keyReleased( KeyEvent ke )
    {
      if ( ke.getKeyCode() == KeyEvent.VK_UP ) {
        // Up wraps from the first radio button to the last, e.g. index 0 goes to 2.
        if ( presentButtonWithFocus > 0 ) {
          presentButtonWithFocus--;
        }
        else {
          presentButtonWithFocus = _searchRadioBtn.length - 1;
        }
        // Only focus moves; which search area is used is still decided by which button is
        // selected, see selectedButtonIndex().
        _searchRadioBtn[ presentButtonWithFocus ].grabFocus();
      }
      if ( ke.getKeyCode() == KeyEvent.VK_DOWN ) {
        // Down wraps from the last radio button to the first, e.g. index 2 goes to 0.
        if ( presentButtonWithFocus < _searchRadioBtn.length - 1 ) {
          presentButtonWithFocus++;
        }
        else {
          presentButtonWithFocus = 0;
        }
        _searchRadioBtn[ presentButtonWithFocus ].grabFocus();
      }
    }
  }


  /**
  * keyListener for keys in _findWhatComboBox: if the caret of the text box is
  * at its start, disable the find next, replace and replce all button
  */
  protected class findWhatKeyListener extends KeyAdapter
  {


    public void keyReleased( KeyEvent ke )
    {

      JTextField tf = ( JTextField ) _findWhatComboBox.getEditor().getEditorComponent();
      int caret = tf.getCaretPosition();

      // The buttons are enabled only while the caret is not at position 0, which is taken as
      // meaning the field has text; a caret moved to the start of non-empty text also disables
      // them.
      if ( caret != 0 ) {
        _findNextBtn.setEnabled( true );
        _replaceBtn.setEnabled( true );
        _replaceAllBtn.setEnabled( true );
      }
      else {
        _findNextBtn.setEnabled( false );
        _replaceBtn.setEnabled( false );
        _replaceAllBtn.setEnabled( false );
      }
    }
  }


  /**
  * Method to set the focus traversal order of the dialog's components; the
  * search radio buttons are passed to the traversal policy separately
  */
  protected void setTraversal( Container contentPane )
  {

    // components in traversal order; slot 2 is left empty
    Component[] comp = new Component[ 10 ];

    comp[ 0 ] = _findWhatComboBox.getEditor().getEditorComponent();
    comp[ 1 ] = _replaceWithComboBox.getEditor().getEditorComponent();
    comp[ 2 ] = null;
    comp[ 3 ] = _matchChkBox;
    comp[ 4 ] = _matchWholeWordChkBox;
    comp[ 5 ] = _findNextBtn;
    comp[ 6 ] = _replaceBtn;
    comp[ 7 ] = _replaceAllBtn;
    comp[ 8 ] = _cancelBtn;
    comp[ 9 ] = _helpBtn;

    // Making the content pane the focus cycle root lets its own traversal policy decide the Tab
    // order, not the window's default.
    contentPane.setFocusCycleRoot( true );
    contentPane.setFocusTraversalPolicy( new PilzFindReplaceDialogTraversalPolicy(
        comp, _searchRadioBtn ) );
  }


  /**
   * Returns the search area index sent to the listener; if neither of the first two buttons is
   * selected, ALL_PAGES is returned.
   */
  protected int selectedButtonIndex()
  {
    if ( _searchRadioBtn[ SELECTION ].isSelected() ) {
      return SELECTION;
    }
    if ( _searchRadioBtn[ CURRENT_PAGE ].isSelected() ) {
      return CURRENT_PAGE;
    }
    return ALL_PAGES;
  }
}

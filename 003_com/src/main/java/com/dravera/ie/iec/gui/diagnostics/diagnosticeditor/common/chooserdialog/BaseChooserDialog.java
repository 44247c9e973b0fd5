/*
 * Modal chooser dialog that lets the user pick a replacement priority, scope or responsibility
 * from a given collection and reports the pick through a ChooserListener. The constructor picks
 * the mode from the runtime type of chooserItem, builds the localized title and message, fills the
 * combo box from the collection, lays out the message and combo box in the main pane, and then
 * shows itself. Because the dialog is modal, the constructor returns only after the dialog is
 * closed. OK passes the selected combo item to the listener, Cancel passes null, and both then
 * dispose the dialog.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.chooserdialog;

import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.diagnostics.facade.PgPriority;
import com.dravera.ie.iec.gui.diagnostics.facade.PgRange;
import com.dravera.ie.iec.gui.diagnostics.facade.PgResponsibility;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import layout.TableLayout;

public class BaseChooserDialog extends BaseDialog
{

  private static final long  serialVersionUID   = 1565592124072390097L;

  private JPanel             _mainPane;

  private String             _propertyName;

  /**
   * Candidates shown in the combo box; every element must have the type that matches the chooser
   * mode, because createMidPanel casts each one.
   */
  private Collection         _alternativeData;

  /**
   * Holds the alternatives; processOKAction reads its selection.
   */
  private final Pilz_JComboBox      _alternativeItemCombo     = new Pilz_JComboBox();

  final ButtonGroup          _btnGroup                 = new ButtonGroup();

  final JRadioButton         _defaultPriorityButton    = new JRadioButton();

  final JRadioButton         _selectPriorityButton     = new JRadioButton();

  /**
   * Localized message built by initDialogValues from _propertyName and shown at the top of the
   * dialog.
   */
  private String             _messagePanelInform;

  private String             _dialogTitle;

  private ChooserListener    _chooserListener;

  /**
   * Entry preselected in the combo box in priority mode; stays null when no default priority is
   * passed.
   */
  private PgPriority _defaultPilzPriority      = null;

  /**
   * Mode codes passed to initDialogValues and createMidPanel; the constructor picks one from the
   * runtime type of chooserItem.
   */
  public static final int    PRIORITY_CHOOSER          = 1;

  public static final int    SCOPE_CHOOSER             = 2;

  public static final int    RESPONSIBILITY_CHOOSER    = 3;

  public BaseChooserDialog(final Object chooserItem, final Collection list, final PgPriority defaulfPriority,
      final ChooserListener theListener)
  {
    // The dialog is owned by the application's main frame instance.
    super((PGMainFrame) PGMainFrame.instance(), "", (short) 0, true, "", ResUtils.getHelpLocation());

    if (defaulfPriority != null)
    {
      this._defaultPilzPriority = defaulfPriority;
    }

    this._chooserListener = theListener;

    this._alternativeData = list;

    JPanel middlePane = null;

    // Order matters in each branch: _propertyName is set first because initDialogValues puts it
    // into the message, and _alternativeData must already be set before createMidPanel iterates
    // it. If chooserItem is none of the three types, no branch runs, so middlePane, the title and
    // the message all stay null.
    if (chooserItem instanceof PgPriority)
    {
      this._propertyName = ((PgPriority) chooserItem).getName();
      initDialogValues(PRIORITY_CHOOSER);
      middlePane = createMidPanel(PRIORITY_CHOOSER);
      this.setHelpTag(ResUtils.getNonResStr("HELPTAG_DIA_DIAG_TYPE_EDITOR_PRIORITY_CHOOSER"));
    }
    else if (chooserItem instanceof PgResponsibility)
    {
      this._propertyName = ((PgResponsibility) chooserItem).getName();
      initDialogValues(RESPONSIBILITY_CHOOSER);
      middlePane = createMidPanel(RESPONSIBILITY_CHOOSER);
      this.setHelpTag(ResUtils.getNonResStr("HELPTAG_DIA_DIAG_TYPE_EDITOR_RESPONSIBILITY_CHOOSER"));
    }
    else if (chooserItem instanceof PgRange)
    {
      this._propertyName = ((PgRange) chooserItem).getName();
      initDialogValues(SCOPE_CHOOSER);
      middlePane = createMidPanel(SCOPE_CHOOSER);
      this.setHelpTag(ResUtils.getNonResStr("HELPTAG_DIA_DIAG_TYPE_EDITOR_SCOPE_CHOOSER"));
    }

    this.setSize(420, 260);
    this.setTitle(this._dialogTitle);
    this.setModal(true);
    this.setResizable(false);

    // setupInputPane works on _mainPane, which only createInputPane assigns, so createInputPane
    // must have run before this point.
    this.setupInputPane(middlePane);

    // The dialog is modal, so this call blocks until OK or Cancel disposes it, and by then the
    // listener has already been called.
    this.setVisible(true);

  }

  /**
   * Sets the message and title for the given mode; any other code leaves both unchanged.
   */
  private void initDialogValues(final int chooserType)
  {

    switch (chooserType)
    {
    case PRIORITY_CHOOSER:

      this._messagePanelInform = ResUtils.getArgString("MESSAGE_PANEL_INFORM_PRIORITY",
          new Object[] { this._propertyName });
      this._dialogTitle = ResUtils.getResString("PRIORITY_DIALOG_TITLE");
      break;

    case SCOPE_CHOOSER:

      this._messagePanelInform = ResUtils.getArgString("MESSAGE_PANEL_INFORM_SCOPE",
          new Object[] { this._propertyName });
      this._dialogTitle = ResUtils.getResString("SCOPE_DIALOG_TITLE");
      break;

    case RESPONSIBILITY_CHOOSER:

      this._messagePanelInform = ResUtils.getArgString("MESSAGE_PANEL_INFORM_RESPONSIBILITY",
          new Object[] { this._propertyName });
      this._dialogTitle = ResUtils.getResString("RESPONSIBILITY_DIALOG_TITLE");
      break;
    }

  }

  /**
   * Creates the empty main pane; setupInputPane later gives it its layout and content.
   */
  public Component createInputPane()
  {
    this._mainPane = new JPanel();
    return this._mainPane;
  }

  private void setupInputPane(final JPanel midPanel)
  {
    final JPanel topPane = createMessagePanel();

    // One filling column and three rows: the message panel goes in row 0, a fixed 12-pixel gap
    // fills row 1, and the chooser panel goes in row 2.
    final double panelSize[][] = { { TableLayout.FILL }, { TableLayout.PREFERRED, 12, TableLayout.PREFERRED } };
    this._mainPane.setLayout(new TableLayout(panelSize));
    this._mainPane.add(topPane, "0,0");
    this._mainPane.add(midPanel, "0,2");
    // pack resizes the window to the preferred size of its content, so it replaces the 420 by 260
    // size set earlier in the constructor.
    pack();
  }

  private JPanel createMessagePanel()
  {
    // The message pane helper takes a list of rows, and this dialog always gives it exactly one.
    final Vector<String> messageRows = new Vector<String>();

    messageRows.add(this._messagePanelInform);

    return DlgUtil.getLayedOutMessagePane(messageRows);
  }

  private JPanel createMidPanel(final int chooserType)
  {
    final JPanel midPanel = new JPanel();

    final JPanel itemPanel = new JPanel();

    // Three columns and five rows; only the item panel is added, at column 0, row 4, below a
    // 12-pixel gap row.
    final double panelSize[][] = { { TableLayout.PREFERRED, 6, TableLayout.PREFERRED },
        { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 12, TableLayout.PREFERRED } };

    midPanel.setLayout(new TableLayout(panelSize));

    itemPanel.setLayout(new GridBagLayout());

    final GridBagConstraints itemLblGBC = new GridBagConstraints();

    final Pilz_Label itemLbl = new Pilz_Label("", null, null);
    Iterator listIterator = null;

    // Throws NullPointerException if the collection passed to the constructor is null.
    listIterator = this._alternativeData.iterator();

    if (chooserType == SCOPE_CHOOSER)
    {

      // Each element is cast to the mode's type, so an element of any other type throws
      // ClassCastException.
      while (listIterator.hasNext())
      {
        this._alternativeItemCombo.addItem((PgRange) listIterator.next());
      }

      itemLbl.setText(ResUtils.getResString("SELECT_ANOTHER_SCOPE_FOR_AFFECTED_DIAG_TYPES"));
    }
    else if (chooserType == RESPONSIBILITY_CHOOSER)
    {
      while (listIterator.hasNext())
      {
        this._alternativeItemCombo.addItem((PgResponsibility) listIterator.next());
      }

      itemLbl.setText(ResUtils
          .getResString("SELECT_ANOTHER_RESPONSIBILITY_FOR_AFFECTED_DIAG_TYPES"));
    }
    else if (chooserType == PRIORITY_CHOOSER)
    {
      while (listIterator.hasNext())
      {
        this._alternativeItemCombo.addItem((PgPriority) listIterator.next());
      }

      // Only priority mode preselects an entry; scope and responsibility modes keep the combo
      // box's own initial selection.
      this._alternativeItemCombo.setSelectedItem(this._defaultPilzPriority);
      itemLbl.setText(ResUtils.getResString("SELECT_ANOTHER_PRIORITY_FOR_AFFECTED_DIAG_TYPES"));
    }

    this._alternativeItemCombo.setEnabled(true);
    // The label goes in cell 0,0. The same constraints object is then changed so the combo box
    // fills the rest of row 0, with 5-pixel margins on its left and right.
    itemLblGBC.gridx = 0;
    itemLblGBC.gridy = 0;
    itemPanel.add(itemLbl, itemLblGBC);

    itemLblGBC.gridx = 1;
    itemLblGBC.gridwidth = GridBagConstraints.REMAINDER;
    itemLblGBC.insets = new Insets(0, 5, 0, 5);
    itemLblGBC.fill = GridBagConstraints.HORIZONTAL;
    this._alternativeItemCombo.setPreferredSize(new Dimension(205, 23));
    itemPanel.add(this._alternativeItemCombo, itemLblGBC);
    midPanel.add(itemPanel, "0,4");
    return midPanel;
  }

  @Override
  public void processOKAction()
  {
    // The runtime type of the selection decides the branch. If nothing is selected (null), no
    // branch runs and the listener is not called.
    final Object selectedItem = this._alternativeItemCombo.getSelectedItem();

    if (selectedItem instanceof PgResponsibility)
    {
      this._chooserListener.updateSelectedValue((PgResponsibility) this._alternativeItemCombo.getSelectedItem());
    }
    else if (selectedItem instanceof PgRange)
    {
      this._chooserListener.updateSelectedValue((PgRange) this._alternativeItemCombo.getSelectedItem());
    }
    else if (selectedItem instanceof PgPriority)
    {
      this._chooserListener.updateSelectedValue((PgPriority) this._alternativeItemCombo.getSelectedItem());
    }

    this.setVisible(true);
    this.dispose();
  }

  @Override
  public void processCancelAction()
  {
    // A null value tells the listener that the user cancelled.
    this._chooserListener.updateSelectedValue(null);
    this.setVisible(true);
    this.dispose();
  }

  @Override
  public void processHelpAction()
  {
    launchHelp();
  }
}

/*
 * Builds a titled Swing dialog laid out as a two-row grid: a subclass supplies the upper input
 * component through createInputPane, and the lower row is a right-aligned button panel chosen by
 * the dialog-type code passed to the constructor. Each constructor stores the type and help flag,
 * runs init to build both rows, then sets the title, size and position. It then adds a zero-size
 * menu bar to the root pane whose Escape accelerator routes to processCancelAction. The buttons,
 * Escape and F1 are wired through small inner listeners to overridable process methods, so
 * subclasses change behaviour by overriding those methods. Which button fields are filled in
 * depends on the dialog type, and the per-button help setters assume that button exists.
 */
package com.dravera.ie.swing.gui;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Subclasses must implement createInputPane, which init calls from inside this constructor. That
 * happens before any subclass constructor body or field initializer has run, so the implementation
 * can rely only on state BaseDialog itself has stored and on static state.
 */
public abstract class BaseDialog
    extends Pilz_JDialog {

  /**
   * Reused for both rows of the content pane by init. GridBagLayout copies the constraints when a
   * component is added, so changing fields after an add does not move components already placed.
   */
  private GridBagConstraints _constraints = new GridBagConstraints();

  protected Pilz_JPanel _inputpane;
  protected Pilz_JPanel _buttonpane;
  /**
   * Set by init to the dialog's content pane and given a GridBagLayout before either row is added.
   */
  protected Container _contentPane;
  /**
   * One of the PILZ_ codes below; createButtonPane reads it to pick the button panel.
   */
  protected short _dialogType;
  /**
   * These fields are assigned only by the button pane that matches the dialog type. For example,
   * PILZ_YES_NO_DIALOG fills btnYes and btnNo and leaves btnOK, btnCancel, btnSave and _btnApply
   * null.
   */
  protected Pilz_JButton btnYes;
  protected Pilz_JButton btnNo;
  protected Pilz_JButton btnCancel;
  protected Pilz_JButton btnOK;
  protected Pilz_JButton btnDetails;
  /**
   * Created in init for every dialog type, before the button pane is built, but added to a panel
   * only when _helpYesNo is true.
   */
  protected Pilz_JButton btnHelp;
  protected Pilz_JButton btnSave;
  protected Pilz_JButton _btnApply;
  /**
   * Holds the large logo loaded in init; it stays null if building the icon throws.
   */
  private ImageIcon _icon;
  private ImageIcon _helpIcon;
  /**
   * When true, every button pane appends Help as its last column and gives the button before it a
   * 3-pixel right inset.
   */
  protected boolean _helpYesNo;

  /* Dialog Types ***************************************************
   *                                                                *
   * This definition tells you what kind of dialog is to be defined *
   *                                                                *
   ******************************************************************/
  public static final short PILZ_OK_CANCEL_DIALOG = 0;
  /**
   * Codes 0 to 5 are the only values createButtonPane accepts; any other value makes it throw
   * BaseDialogException.
   */
  public static final short PILZ_YES_NO_DIALOG = 1;
  public static final short PILZ_YES_NO_CANCEL_DIALOG = 2;
  public static final short PILZ_SAVE_CANCEL_DIALOG = 3;
  public static final short PILZ_OK_DIALOG = 4;
  public static final short PILZ_OK_CANCEL_APPLY_DIALOG = 5;

  protected int _hwnd=0;

  /**
   * Defaults the type to PILZ_OK_CANCEL_DIALOG; the dialog is then sized by pack.
   */
  public BaseDialog(Frame frm, String title, boolean help, String helpTag, String helpLocation) {
    this(frm, title, PILZ_OK_CANCEL_DIALOG, help, helpTag, helpLocation);
  }

  /**
   * Constructor
   * @param frm Parent frame
   * @param title Dialog title
   * @param dialogType Type of dialog e.g. YES/NO etc.
   * @param help Display help buttons if required
   */
  public BaseDialog(Frame frm, String title, short dialogType, boolean help, String helpTag,
                    String helpLocation) {
    super(frm, title, true, helpTag, helpLocation);

    // Any exception during setup is printed and swallowed, so the constructor still returns a
    // dialog. Depending on where it stopped, that dialog may lack a row or the Escape binding.
    try {
      _dialogType = dialogType;
      _helpYesNo = help;

      // init must run before pack so pack measures the input and button panes. Positioning comes
      // last so centring over frm uses the packed size.
      init();
      setTitle(title);
      pack();
      setLocationRelativeTo(frm);

      //register ESC key on this dialog
      JMenuBar menu = new JMenuBar();
      JMenuItem update;
      // The menu bar honours an item's accelerator while the dialog window is focused, so Escape
      // fires EscapeAction from any child component. The 0x0 preferred size keeps the bar from
      // taking visible space.
      menu.add(update = new JMenuItem(new EscapeAction()));
      update.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
      menu.setPreferredSize(new Dimension(0, 0));
      this.getRootPane().add(menu, BorderLayout.NORTH);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    // setHelp runs outside the try block, so the F1 listener is registered even when setup threw.
    setHelp();
  }

  /**
   * Constructor
   * @param frm Parent frame
   * @param title Dialog title
   * @param dialogType Type of dialog e.g. YES/NO etc.
   * @param dim Absolute dimensions (size) of dialog
   * @param help Display help buttons if required
   */
  public BaseDialog(Frame frm, String title, short dialogType, Dimension dim, boolean help,
                    String helpTag,
                    String helpLocation) {
    // This superclass call takes no title, so the setTitle call below is what supplies it.
    super(frm, true, helpTag, helpLocation);

    try {
      _dialogType = dialogType;
      _helpYesNo = help;

      // setSize comes before init and pack is never called, so the given dimension is kept rather
      // than the preferred size. For example, a 400x300 dim stays 400x300 whatever the input pane
      // asks for.
      setSize(dim);
      init();
      setTitle(title);
      setLocationRelativeTo(frm);

      //register ESC key on this dialog
      JMenuBar menu = new JMenuBar();
      JMenuItem update;
      menu.add(update = new JMenuItem(new EscapeAction()));
      update.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
      menu.setPreferredSize(new Dimension(0, 0));
      this.getRootPane().add(menu, BorderLayout.NORTH);

    }
    catch (Exception e) {
      e.printStackTrace();
    }
    setHelp();
  }

  public BaseDialog(Dialog dia, String title, boolean help, String helpTag, String helpLocation) {
    this(dia, title, PILZ_OK_CANCEL_DIALOG, help, helpTag, helpLocation);
  }

  /**
   * Same sequence as the Frame-based constructor, with the owning dialog as parent and as the
   * centring target.
   */
  public BaseDialog(Dialog dia, String title, short dialogType, boolean help, String helpTag,
                    String helpLocation) {
    super(dia, title, true, helpTag, helpLocation);
    try {
      _dialogType = dialogType;
      _helpYesNo = help;

      init();
      setTitle(title);
      pack();
      setLocationRelativeTo(dia);

      //register ESC key on this dialog
      JMenuBar menu = new JMenuBar();
      JMenuItem update;
      menu.add(update = new JMenuItem(new EscapeAction()));
      update.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
      menu.setPreferredSize(new Dimension(0, 0));
      this.getRootPane().add(menu, BorderLayout.NORTH);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    setHelp();
  }

  /**
   * Fixed-size variant for a dialog owner; as with the Frame version, the title comes from
   * setTitle and pack is not called.
   */
  public BaseDialog(Dialog dia, String title, short dialogType, Dimension dim, boolean help,
                    String helpTag,
                    String helpLocation) {
    super(dia, true, helpTag, helpLocation);
    try {
      _dialogType = dialogType;
      _helpYesNo = help;

      setSize(dim);
      init();
      setTitle(title);
      setLocationRelativeTo(dia);

      //register ESC key on this dialog
      JMenuBar menu = new JMenuBar();
      JMenuItem update;
      menu.add(update = new JMenuItem(new EscapeAction()));
      update.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
      menu.setPreferredSize(new Dimension(0, 0));
      this.getRootPane().add(menu, BorderLayout.NORTH);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    setHelp();
  }


  private final native int getHWND();
  /**
   * Delegates to the native getHWND. Unless a native library providing that method has been
   * loaded, the call throws UnsatisfiedLinkError.
   */
  public int getWindowHandle() {
    return getHWND();
  }

  /**
   * Initialise Dialog *****************************************************
   *                                                                          *
   *                                                                          *
   ***************************************************************************/
  private void init() {

    try {
      // The resource string PILZ_LOGO_LARGE names the image file, which is looked up under images/
      // through the system class loader.
      URL imageLocation = ClassLoader.getSystemResource("images/" +
          PilzResourceManager.instance().getResourceString("PILZ_LOGO_LARGE"));

      try {
        _icon = new ImageIcon(imageLocation);
      }
      catch (Exception e) {
        // A failure to build the icon is logged at level 4 and as a log4j error, and init carries
        // on without an icon.
        ILogger.Singleton.getInstance().log(4,
                                            "Missing Resource Exception " + imageLocation);
        PilzLog4j.getLogger(BaseDialog.class.getName()).error(
            "Missing Resource Exception " + imageLocation);
      }

      // The help button is built here rather than in the button panes, so every pane can share it
      // and the help setters work for any type.
      btnHelp = new Pilz_JButton(PilzResourceManager.instance().getResourceString("HELP"),
                                 getHelpTag(), getHelpLocation());
      btnHelp.setMnemonic(PilzResourceManager.instance().getResourceChar("MNEMONIC_HELP"));
      btnHelp.addActionListener(new ButtonHelpActionListener(this));

      _contentPane = getContentPane();
      _contentPane.setLayout(new GridBagLayout());

      // Row 0 is the input pane. It has weights 1.0 in both directions and fill BOTH, so it takes
      // all spare space; its margin is 12 pixels except 3 at the bottom.
      _constraints.gridx = 0;
      _constraints.gridy = 0;
      _constraints.weightx = 1.0;
      _constraints.weighty = 1.0;
      _constraints.insets = new Insets(12, 12, 3, 12);
      _constraints.fill = GridBagConstraints.BOTH;
      _constraints.anchor = GridBagConstraints.NORTHWEST;
      _contentPane.add(createInputPane(), _constraints);

      _constraints.gridy = 1;
      // weighty 0 keeps the button row at its own height, so all vertical growth goes to the input
      // pane.
      _constraints.weighty = 0.0;
      _constraints.anchor = GridBagConstraints.SOUTHWEST;

      _constraints.gridy = 2;
      // The top inset of 9 plus the input pane's bottom inset of 3 gives a 12-pixel gap, matching
      // the outer margin.
      _constraints.insets = new Insets(9, 12, 12, 12);

      // fill BOTH and weightx 1.0 carry over from row 0, so the button panel spans the full width
      // and its leading spacer label can push the buttons to the right.
      _contentPane.add(createButtonPane(), _constraints);

      // Reached only if both panes were added; an unknown dialog type jumps to the catch below
      // before this line.
      setResizable(false);
    }
    catch (BaseDialogException e) {
      // For an unknown type, e.g. _dialogType 7, createButtonPane reaches its default branch and
      // throws. The DLG_WRONG_TYPE text is printed here, and the dialog keeps only its input pane.
      System.out.println(PilzResourceManager.instance().getResourceString("DLG_WRONG_TYPE"));
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Create Input Pane ******************************************************
   *
   * @return the component shown above the buttons                           *
   *                                                                          *
   ***************************************************************************/
  public abstract Component createInputPane();

  /**
   * Create Button Pane *****************************************************
   *
   * @return the button panel matching the dialog type                       *
   *                                                                          *
   ***************************************************************************/
  public Component createButtonPane() throws BaseDialogException {
    // Each branch builds a fresh panel and, as a side effect, assigns the matching button fields
    // and the root pane's default button. Calling this again replaces both.
    switch (_dialogType) {
      case PILZ_OK_CANCEL_DIALOG:
        return createOKCancelButtonPane();
      case PILZ_YES_NO_DIALOG:
        return createYesNoButtonPane();
      case PILZ_YES_NO_CANCEL_DIALOG:
        return createYesNoCancelButtonPane();
      case PILZ_SAVE_CANCEL_DIALOG:
        return createSaveCancelButtonPane();
      case PILZ_OK_DIALOG:
        return createOkButtonPane();
      case PILZ_OK_CANCEL_APPLY_DIALOG:
        return createOKCancelApplyButtonPane();
      default:
        throw new BaseDialogException();
    }
  }

  private Component createOKCancelButtonPane() {
    // The root pane is fetched so the first button can become its default button.
    JRootPane rPane = this.getRootPane();
    GridBagConstraints constraints = new GridBagConstraints();
    Pilz_JPanel buttonPanel = new Pilz_JPanel();

    btnOK = new Pilz_JButton(PilzResourceManager.instance().getResourceString("OK"),
                             getHelpTag(), getHelpLocation());
    btnOK.addActionListener(new ButtonOKActionListener(this));

    // As the root pane's default button, OK is activated by Enter while the dialog has focus.
    rPane.setDefaultButton(btnOK);

    btnCancel = new Pilz_JButton(PilzResourceManager.instance().getResourceString("CANCEL"),
                                 getHelpTag(), getHelpLocation());
    btnCancel.addActionListener(new ButtonCancelActionListener(this));

    buttonPanel.setLayout(new GridBagLayout());

    //set Panel constraints
    constraints.gridx = 0;
    // The empty label in column 0 is the only cell with nonzero weightx, so it absorbs all spare
    // width and the buttons sit at the right edge.
    constraints.gridy = 0;
    constraints.weightx = 0.1;
    constraints.fill = GridBagConstraints.VERTICAL;
    constraints.anchor = GridBagConstraints.WEST;
    buttonPanel.add(new JLabel(""), constraints);

    //Set Panel constraints
    constraints.gridx = 1;
    constraints.weightx = 0.0;
    // Neighbouring buttons each contribute 3 pixels, so OK and Cancel are 6 pixels apart.
    constraints.insets = new Insets(0, 0, 0, 3);
    constraints.anchor = GridBagConstraints.EAST;
    buttonPanel.add(btnOK, constraints);

    //Set Panel constraints
    constraints.gridx = 2;
    // The last visible button has no right inset. When Help follows, Cancel keeps 3 pixels so the
    // Cancel-Help gap is also 6.
    if (!_helpYesNo) {
      constraints.insets = new Insets(0, 3, 0, 0);
    }
    else {
      constraints.insets = new Insets(0, 3, 0, 3);
    }
    buttonPanel.add(btnCancel, constraints);

    if (_helpYesNo) {
      //Set Panel constraints
      constraints.gridx = 3;
      constraints.insets = new Insets(0, 3, 0, 0);
      buttonPanel.add(btnHelp, constraints);
    }
    return buttonPanel;
  }

  /**
   * Same layout as the OK/Cancel pane, with Save in place of OK and given a mnemonic.
   */
  private Component createSaveCancelButtonPane() {
    JRootPane rPane = this.getRootPane();
    GridBagConstraints constraints = new GridBagConstraints();
    Pilz_JPanel buttonPanel = new Pilz_JPanel();

    btnSave = new Pilz_JButton(PilzResourceManager.instance().getResourceString("SAVE"),
                               getHelpTag(), getHelpLocation());
    btnSave.setMnemonic(PilzResourceManager.instance().getResourceChar("MNEMONIC_SAVE"));
    btnSave.addActionListener(new ButtonSaveActionListener(this));

    // Save is the default button, so Enter triggers processSaveAction.
    rPane.setDefaultButton(btnSave);

    btnCancel = new Pilz_JButton(PilzResourceManager.instance().getResourceString("CANCEL"),
                                 getHelpTag(), getHelpLocation());
    btnCancel.addActionListener(new ButtonCancelActionListener(this));

    buttonPanel.setLayout(new GridBagLayout());

    //set Panel constraints
    constraints.gridx = 0;
    constraints.gridy = 0;
    // Only the ratio of weights matters, so 1 here acts like 0.1 in the OK/Cancel pane: the spacer
    // is the only weighted column and takes all spare width.
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.VERTICAL;
    constraints.anchor = GridBagConstraints.WEST;
    buttonPanel.add(new JLabel(), constraints);

    //Set Panel constraints
    constraints.gridx = 1;
    constraints.weightx = 0.0;
    constraints.insets = new Insets(0, 0, 0, 3);
    constraints.anchor = GridBagConstraints.EAST;
    buttonPanel.add(btnSave, constraints);

    //Set Panel constraints
    constraints.gridx = 2;
    if (!_helpYesNo) {
      constraints.insets = new Insets(0, 3, 0, 0);
    }
    else {
      constraints.insets = new Insets(0, 3, 0, 3);
    }
    buttonPanel.add(btnCancel, constraints);

    if (_helpYesNo) {
      //Set Panel constraints
      constraints.gridx = 3;
      constraints.insets = new Insets(0, 3, 0, 0);
      buttonPanel.add(btnHelp, constraints);
    }
    return buttonPanel;
  }

  /**
   * Builds spacer, Yes, No and the optional Help; both Yes and No carry mnemonics from the
   * resource strings.
   */
  private Component createYesNoButtonPane() {
    JRootPane rPane = this.getRootPane();
    GridBagConstraints constraints = new GridBagConstraints();
    Pilz_JPanel buttonPanel = new Pilz_JPanel();

    btnYes = new Pilz_JButton(PilzResourceManager.instance().getResourceString("YES"),
                              getHelpTag(), getHelpLocation());
    btnYes.setMnemonic(PilzResourceManager.instance().getResourceChar("MNEMONIC_YES"));
    btnYes.addActionListener(new ButtonYesActionListener(this));

    // Yes is the default button, so Enter answers Yes.
    rPane.setDefaultButton(btnYes);

    btnNo = new Pilz_JButton(PilzResourceManager.instance().getResourceString("NO"), getHelpTag(),
                             getHelpLocation());
    btnNo.setMnemonic(PilzResourceManager.instance().getResourceChar("MNEMONIC_NO"));
    // No is routed to processNoAction, which does nothing by default.
    btnNo.addActionListener(new ButtonNoActionListener(this));

    buttonPanel.setLayout(new GridBagLayout());

    //set Panel constraints
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.VERTICAL;
    constraints.anchor = GridBagConstraints.WEST;
    buttonPanel.add(new JLabel(), constraints);

    //Set Panel constraints
    constraints.gridx = 1;
    constraints.weightx = 0.0;
    constraints.insets = new Insets(0, 0, 0, 3);
    constraints.anchor = GridBagConstraints.EAST;
    buttonPanel.add(btnYes, constraints);

    //Set Panel constraints
    constraints.gridx = 2;
    if (!_helpYesNo) {
      constraints.insets = new Insets(0, 3, 0, 0);
    }
    else {
      constraints.insets = new Insets(0, 3, 0, 3);
    }
    buttonPanel.add(btnNo, constraints);

    if (_helpYesNo) {
      //Set Panel constraints
      constraints.gridx = 3;
      constraints.insets = new Insets(0, 3, 0, 0);
      buttonPanel.add(btnHelp, constraints);
    }
    return buttonPanel;
  }

  /**
   * Three-answer variant: Yes, No and Cancel, then Help if requested.
   */
  private Component createYesNoCancelButtonPane() {
    JRootPane rPane = this.getRootPane();
    GridBagConstraints constraints = new GridBagConstraints();
    Pilz_JPanel buttonPanel = new Pilz_JPanel();

    btnYes = new Pilz_JButton(PilzResourceManager.instance().getResourceString("YES"),
                              getHelpTag(), getHelpLocation());
    btnYes.setMnemonic(PilzResourceManager.instance().getResourceChar("MNEMONIC_YES"));
    btnYes.addActionListener(new ButtonYesActionListener(this));

    rPane.setDefaultButton(btnYes);

    btnNo = new Pilz_JButton(PilzResourceManager.instance().getResourceString("NO"), getHelpTag(),
                             getHelpLocation());
    btnNo.setMnemonic(PilzResourceManager.instance().getResourceChar("MNEMONIC_NO"));
    btnNo.addActionListener(new ButtonNoActionListener(this));

    btnCancel = new Pilz_JButton(PilzResourceManager.instance().getResourceString("CANCEL"),
                                 getHelpTag(), getHelpLocation());
    btnCancel.addActionListener(new ButtonCancelActionListener(this));

    buttonPanel.setLayout(new GridBagLayout());

    //set Panel constraints
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.VERTICAL;
    constraints.anchor = GridBagConstraints.WEST;
    buttonPanel.add(new JLabel(), constraints);

    //Set Panel constraints
    constraints.gridx = 1;
    constraints.weightx = 0.0;
    constraints.insets = new Insets(0, 0, 0, 3);
    constraints.anchor = GridBagConstraints.EAST;
    buttonPanel.add(btnYes, constraints);

    //Set Panel constraints
    constraints.gridx = 2;
    // No sits between two buttons, so it takes 3 pixels on each side. The trimmed right inset
    // moves to Cancel, the last column unless Help follows.
    constraints.insets = new Insets(0, 3, 0, 3);
    buttonPanel.add(btnNo, constraints);

    //Set Panel constraints
    constraints.gridx = 3;
    if (!_helpYesNo) {
      constraints.insets = new Insets(0, 3, 0, 0);
    }
    else {
      constraints.insets = new Insets(0, 3, 0, 3);
    }
    buttonPanel.add(btnCancel, constraints);

    if (_helpYesNo) {
      //Set Panel constraints
      constraints.gridx = 4;
      constraints.insets = new Insets(0, 3, 0, 0);
      buttonPanel.add(btnHelp, constraints);
    }
    return buttonPanel;
  }

  /**
   * Builds spacer, OK, Cancel, Apply and the optional Help, with OK as the default button.
   */
  private Component createOKCancelApplyButtonPane() {

    JRootPane rPane = this.getRootPane();
    GridBagConstraints constraints = new GridBagConstraints();
    Pilz_JPanel buttonPanel = new Pilz_JPanel();

    btnOK = new Pilz_JButton(PilzResourceManager.instance().getResourceString("OK"), getHelpTag(),
                             getHelpLocation());
    btnOK.setMnemonic(PilzResourceManager.instance().getResourceChar("MNEMONIC_OK"));
    // In this dialog type OK calls processYesAction, not processOKAction.
    btnOK.addActionListener(new ButtonYesActionListener(this));

    rPane.setDefaultButton(btnOK);

    btnCancel = new Pilz_JButton(PilzResourceManager.instance().getResourceString("CANCEL"),
                                 getHelpTag(), getHelpLocation());
    btnCancel.addActionListener(new ButtonCancelActionListener(this));

    _btnApply = new Pilz_JButton(PilzResourceManager.instance().getResourceString("APPLY"),
                                 getHelpTag(), getHelpLocation());
    _btnApply.setMnemonic(PilzResourceManager.instance().getResourceChar("MNEMONIC_APPLY"));
    // The default processApplyAction hides the dialog, just as OK and Yes do.
    _btnApply.addActionListener(new ButtonApplyActionListener(this));

    buttonPanel.setLayout(new GridBagLayout());

    //set Panel constraints
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.VERTICAL;
    constraints.anchor = GridBagConstraints.WEST;
    buttonPanel.add(new JLabel(), constraints);

    //Set Panel constraints
    constraints.gridx = 1;
    constraints.weightx = 0.0;
    constraints.insets = new Insets(0, 0, 0, 3);
    constraints.anchor = GridBagConstraints.EAST;
    buttonPanel.add(btnOK, constraints);

    //Set Panel constraints
    constraints.gridx = 2;
    constraints.insets = new Insets(0, 3, 0, 3);
    buttonPanel.add(btnCancel, constraints);

    //Set Panel constraints
    constraints.gridx = 3;
    if (!_helpYesNo) {
      constraints.insets = new Insets(0, 3, 0, 0);
    }
    else {
      constraints.insets = new Insets(0, 3, 0, 3);
    }
    constraints.insets = new Insets(0, 5, 0, 5);
    // Apply has 5-pixel insets on both sides, so the Cancel-Apply gap is 3+5=8 pixels. With Help
    // present, the Apply-Help gap is 5+3=8.
    buttonPanel.add(_btnApply, constraints);

    if (_helpYesNo) {
      //Set Panel constraints
      constraints.gridx = 4;
      constraints.insets = new Insets(0, 3, 0, 0);
      buttonPanel.add(btnHelp, constraints);
    }
    return buttonPanel;
  }

  /**
   * Single-button pane, built on a plain JPanel rather than Pilz_JPanel and without a spacer
   * label.
   */
  private Component createOkButtonPane() {
    JRootPane rPane = this.getRootPane();
    GridBagConstraints constraints = new GridBagConstraints();
    JPanel buttonPanel = new JPanel();

    btnOK = new Pilz_JButton(PilzResourceManager.instance().getResourceString("OK"), getHelpTag(),
                             getHelpLocation());
    btnOK.addActionListener(new ButtonOKActionListener(this));

    rPane.setDefaultButton(btnOK);

    buttonPanel.setLayout(new GridBagLayout());

    //set Panel constraints
    constraints.gridx = 0;
    // OK's own cell has weightx 1 and anchor CENTER, so without Help the OK button is centred.
    // Both settings carry over to Help, so with Help the two columns split spare width evenly and
    // each button centres in its half.
    constraints.weightx = 1;
    if (!_helpYesNo) {
      constraints.insets = new Insets(0, 0, 0, 0);
    }
    else {
      constraints.insets = new Insets(0, 0, 0, 3);
    }
    constraints.anchor = GridBagConstraints.CENTER;
    // GridBagLayout switches to minimum sizes only when the panel is smaller than its preferred
    // size. This gives OK a 100x28 floor in that case.
    btnOK.setMinimumSize(new Dimension(100, 28));
    buttonPanel.add(btnOK, constraints);

    if (_helpYesNo) {
      //Set Panel constraints
      constraints.gridx = 1;
      constraints.insets = new Insets(0, 3, 0, 0);
      buttonPanel.add(btnHelp, constraints);
    }
    return buttonPanel;
  }

  /**
   * btnHelp exists for every dialog type once init has got past creating it, so this setter and
   * the next one work regardless of type.
   */
  public void setHelpButtonHelpTag(String tag) {
    btnHelp.setHelpTag(tag);
  }

  public void setHelpButtonHelpLocation(String location) {
    btnHelp.setHelpLocation(location);
  }

  /**
   * Only valid for OK_CANCEL, OK and OK_CANCEL_APPLY dialogs; for other types btnOK is null and
   * this throws NullPointerException.
   */
  public void setOKButtonHelpLocation(String location) {
    btnOK.setHelpLocation(location);
  }

  public void setOKButtonHelpTag(String tag) {
    btnOK.setHelpTag(tag);
  }

  /**
   * Only valid for OK_CANCEL, SAVE_CANCEL, YES_NO_CANCEL and OK_CANCEL_APPLY dialogs, the types
   * that create btnCancel.
   */
  public void setCancelButtonHelpTag(String tag) {
    btnCancel.setHelpTag(tag);
  }

  public void setCancelButtonHelpLocation(String location) {
    btnCancel.setHelpLocation(location);
  }

  /**
   * Only valid for YES_NO and YES_NO_CANCEL dialogs; other types leave btnYes null.
   */
  public void setYesButtonHelpTag(String tag) {
    btnYes.setHelpTag(tag);
  }

  public void setYesButtonHelpLocation(String location) {
    btnYes.setHelpLocation(location);
  }

  /**
   * Same rule as the Yes setters: btnNo exists only for YES_NO and YES_NO_CANCEL dialogs.
   */
  public void setNoButtonHelpTag(String tag) {
    btnNo.setHelpTag(tag);
  }

  public void setNoButtonHelpLocation(String location) {
    btnNo.setHelpLocation(location);
  }

  /**
   * OK Button Action Listener **********************************************
   *                                                                          *
   *                                                                          *
   ***************************************************************************/
  protected class ButtonOKActionListener
      implements ActionListener {

    /**
     * adaptee is the dialog that built the button. Calling through it lets a subclass override of
     * processOKAction run.
     */
    BaseDialog adaptee;

    public ButtonOKActionListener(BaseDialog adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.processOKAction();
    }
  }

  /**
   * Process OK Button Action **********************************************
   *                                                                         *
   *                                                                         *
   **************************************************************************/
  public void processOKAction() {
    // Default OK handling only hides the dialog. An override that reads input first must hide the
    // dialog itself or call super to close it.
    this.hide();
  }

  /**
   * Save Button Action Listener **********************************************
   *                                                                          *
   *                                                                          *
   ***************************************************************************/
  class ButtonSaveActionListener
      implements ActionListener {

    BaseDialog adaptee;

    ButtonSaveActionListener(BaseDialog adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      // Forwards to processSaveAction, so overrides in a subclass take effect.
      adaptee.processSaveAction();
    }
  }

  /**
   * Process Save Button Action **********************************************
   *                                                                         *
   *                                                                         *
   **************************************************************************/
  public void processSaveAction() {
    // By default Save behaves like OK and only hides the dialog.
    this.hide();
  }

  /**
   * Yes Button Action Listener **********************************************
   *                                                                          *
   *                                                                          *
   ***************************************************************************/
  class ButtonYesActionListener
      implements ActionListener {

    BaseDialog adaptee;

    ButtonYesActionListener(BaseDialog adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      // Also reached from the OK button of PILZ_OK_CANCEL_APPLY_DIALOG, so an override here
      // handles both Yes and that OK.
      adaptee.processYesAction();
    }
  }

  /**
   * Process Yes Button Action **********************************************
   *                                                                         *
   *                                                                         *
   **************************************************************************/
  public void processYesAction() {
    // Default Yes handling hides the dialog.
    this.hide();
  }

  /**
   * Apply Button Action Listener **********************************************
   *                                                                          *
   *                                                                          *
   ***************************************************************************/
  class ButtonApplyActionListener
      implements ActionListener {

    BaseDialog adaptee;

    ButtonApplyActionListener(BaseDialog adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      // Forwards to processApplyAction on the owning dialog.
      adaptee.processApplyAction();
    }
  }

  /**
   * Process Apply Button Action ********************************************
   *                                                                         *
   *                                                                         *
   **************************************************************************/
  public void processApplyAction() {
    // Default Apply handling hides the dialog. An Apply that should leave the dialog open needs an
    // override that does not call super.
    this.hide();
  }

  /**
   * No Button Action Listener **********************************************
   *                                                                          *
   *                                                                          *
   ***************************************************************************/
  class ButtonNoActionListener
      implements ActionListener {

    BaseDialog adaptee;

    ButtonNoActionListener(BaseDialog adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      // processNoAction is empty by default, so a No click leaves the dialog showing unless a
      // subclass overrides it.
      adaptee.processNoAction();
    }
  }

  /**
   * Process No Button Action **********************************************
   *                                                                        *
   *                                                                        *
   *************************************************************************/
  public void processNoAction() {
  }

  /**
   * Cancel Button Action Listener *******************************************
   *                                                                          *
   *                                                                          *
   ***************************************************************************/
  class ButtonCancelActionListener
      implements ActionListener {

    BaseDialog adaptee;

    ButtonCancelActionListener(BaseDialog adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      // processCancelAction is empty by default. Both Cancel and the Escape key therefore leave
      // the dialog showing until a subclass overrides it.
      adaptee.processCancelAction();
    }
  }

  /**
   * Process Cancel Button Action **********************************************
   *                                                                            *
   *                                                                            *
   *****************************************************************************/
  public void processCancelAction() {
  }

  /**
   * Help Button Action Listener ********************************************
   *                                                                          *
   *                                                                          *
   ***************************************************************************/
  class ButtonHelpActionListener
      implements ActionListener {

    BaseDialog adaptee;

    ButtonHelpActionListener(BaseDialog adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      // Used by the Help button; F1 reaches processHelpAction directly through F1SelectedListener.
      adaptee.processHelpAction();
    }
  }

  /**
   * Process Help Button Action ********************************************
   *                                                                        *
   *                                                                        *
   *************************************************************************/
  public void processHelpAction() {
    // A new PilzHelp is created for each request from the dialog's help location and asked for the
    // dialog's help tag. Both values are the ones the constructors hand to the superclass.
    PilzHelp help = new PilzHelp(getHelpLocation());
    help.showHelpTopic(getHelpTag());
  }

  /**
   * Thrown in this class only by createButtonPane for an unknown dialog type, and caught by init.
   */
  protected class BaseDialogException
      extends Exception {

    public BaseDialogException() {}

    public BaseDialogException(String msg) {
      super(msg);
    }
  }

  /**
   * The constructors bind this to Escape through the hidden menu item. Because it calls the
   * overridable processCancelAction, Escape and Cancel share one handler.
   */
  class EscapeAction
      extends AbstractAction {

    public void actionPerformed(ActionEvent evt) {
      processCancelAction();
    }
  }

  /**
   * A KeyListener on the dialog receives only events whose focus owner is the dialog itself. F1
   * pressed while a child component such as a text field has focus is not seen here.
   */
  class F1SelectedListener
      implements KeyListener {

    public void keyTyped(KeyEvent e) {}

    // key-typed events carry no key code, so F1 is detected on press
    public void keyPressed(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_F1) {
        processHelpAction();
      }
    }

    public void keyReleased(KeyEvent e) {}
  }

  /**
   * Each call adds another listener, so calling it twice makes one F1 press open help twice.
   */
  public void setHelp() {
    addKeyListener(new F1SelectedListener());
  }

  public void setDetailsButtonEnabled(boolean b) {
    // None of the button panes here assign btnDetails, so it must be set, for example by a
    // subclass, before this call.
    btnDetails.setEnabled(b);
  }
}

/*
 * Shows one row of a rewire dialog: an old-address field and a new-address field, each followed by
 * icon labels for bit, byte and word access and for ST and FS section use. When a field loses
 * focus and either trimmed text differs from the snapshot taken on focus gain, both texts are
 * pushed into the RewireLogic singleton under this row's index. The checked addresses are then
 * read back, and that result recolours the fields, sets tooltips and icons, and overwrites the
 * field texts. Finally the mediator is asked to refresh affected blocks and dialog buttons. Key
 * and mouse listeners open a per-field cross-reference popup and hand Ctrl+Tab navigation to the
 * mediator.
 */
package com.dravera.ie.iec.gui.rewire.presentation;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.crossreference.CrossReferenceManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.rewire.facade.IRewireAddressImp;
import com.dravera.ie.iec.gui.rewire.facade.RewireLogic;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenuItem;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import images.Images;

import java.awt.AWTKeyStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

/**
 * The panel for hosting a pair of address fields and their usage icons.
 */
class AddressPanel extends JPanel
{
    /**
     * Text field for the address being replaced; its text is rewritten from the logic's answer
     * every time getData runs.
     */
    private Pilz_TextField _oldField;
    /**
     * Access-width and section icon labels for the old address; each shows the Blank icon with no
     * tooltip while its flag is off.
     */
    private JLabel _oldBit;
    private JLabel _oldByte;
    private JLabel _oldWord;
    private JLabel _oldST;
    private JLabel _oldFS;
    /**
     * Counterparts for the new address, kept up to date by updateNewAddressUsage and
     * setNewTypeUsage.
     */
    private Pilz_TextField _newField;
    private JLabel _newBit;
    private JLabel _newByte;
    private JLabel _newWord;
    private JLabel _newST;
    private JLabel _newFS;
    /**
     * Row containers; they are also the targets scrolled into view when their field gains focus.
     */
    private JPanel _oldPanel;
    private JPanel _newPanel;

    /**
     * Row number passed with every RewireLogic call, so the logic keeps this pair apart from the
     * pairs of other rows.
     */
    private short _index;
    //reference to the mediator
    private RewireMediator _mediator;
    //addresses between the two inputs have the correct type
    private boolean _addressesValid = true;

    /**
     * Per-field context menus, each holding one cross-reference item bound to its own field's
     * text.
     */
    private JPopupMenu _newPopup;
    private JPopupMenu _oldPopup;

    /**
    * The listeners
    */
    private PopListener _mseListener = null;
    /**
     * Focus listener shared by both fields; it is kept in a field so dispose can remove it again.
     */
    private AddressFieldListener _listnr;

 /**
  * Icons are loaded relative to the package of the Images class, because getResource resolves
  * names without a leading slash from there.
  */
 Images images = new Images();
 Class thisClass = images.getClass();
 Icon FSicon = new ImageIcon(thisClass.getResource("FS_status.gif"));
 Icon STicon = new ImageIcon(thisClass.getResource("ST_status.gif"));
 Icon Blank = new ImageIcon(thisClass.getResource("Blank.gif"));
 Icon Biticon = new ImageIcon(thisClass.getResource("BitAccess.gif"));
 Icon Byteicon = new ImageIcon(thisClass.getResource("ByteAccess.gif"));
 Icon Wordicon = new ImageIcon(thisClass.getResource("WordAccess.gif"));

    /**
     * Builds the fields through init, then wires focus handling and the context menus.
     * _mseListener must exist before init, which attaches it to both fields, while the focus
     * listener can only be added after init has created the fields. The mediator is stored after
     * init and is used only later, from event handlers and updatePanel.
     */
    public AddressPanel(short index, RewireMediator mediator)
    {
        //the listeners
        _mseListener = new PopListener();
        _index = index;
        init();

        _listnr = new AddressFieldListener();
        _oldField.addFocusListener(_listnr);
        _newField.addFocusListener(_listnr);

        _mediator = mediator;
        //the context menus
        _newPopup = new JPopupMenu();
        _oldPopup = new JPopupMenu();
        java.lang.ClassLoader.getSystemResource("images/start_force_list.gif");
        // The cross-reference icon is looked up through the system class loader, and one ImageIcon
        // instance is shared by both menu items.
        URL url2 = java.lang.ClassLoader.getSystemResource("images/cross_ref.gif");

        ImageIcon crossreference =  new ImageIcon(url2);
        // Two separate items are needed because a Swing component belongs to only one container at
        // a time; each item's listener decides which field's text is looked up.
        Pilz_JMenuItem oldCrossReference = new Pilz_JMenuItem(getResStr("PG_INTER_Cross_Reference"), "", "");
        oldCrossReference.addActionListener(new OldActionListener());
        oldCrossReference.setIcon(crossreference);
        _oldPopup.add(oldCrossReference);

        Pilz_JMenuItem newCrossReference = new Pilz_JMenuItem(getResStr("PG_INTER_Cross_Reference"), "", "");
        newCrossReference.addActionListener(new NewActionListener());
        newCrossReference.setIcon(crossreference);
        _newPopup.add(newCrossReference);
    }

    /**
     * initialize panel
     */
    protected void init()
    {
        // initialize panels
        _oldPanel = new JPanel();
        _newPanel = new JPanel();
        // The old and new sub-panels sit side by side along the x axis.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        // initialize rewire document
        _oldField = new Pilz_TextField(13,
            12,
            "",
            "");
        // Each field needs its own RewireDocument; sharing one document would make both fields
        // show the same text.
        _oldField.setDocument(new RewireDocument(12));
        _oldField.addMouseListener(_mseListener);
        // Each field gets its own ReturnListener, which finds the field again through the event's
        // component.
        _oldField.addKeyListener(new ReturnListener());

        _oldBit = new JLabel(Blank);
        _oldByte = new JLabel(Blank);
        _oldWord = new JLabel(Blank);
        _oldST = new JLabel(Blank);
        _oldFS = new JLabel(Blank);

        _newField = new Pilz_TextField(13,
            12,
            "",
            "");
        _newField.setDocument(new RewireDocument(12));
        _newField.addMouseListener(_mseListener);
        _newField.addKeyListener(new ReturnListener());

        _newBit = new JLabel(Blank);
        _newByte = new JLabel(Blank);
        _newWord = new JLabel(Blank);
        _newST = new JLabel(Blank);
        _newFS = new JLabel(Blank);

        _oldPanel.add(_oldField);
        _oldPanel.add(_oldBit);
        _oldPanel.add(_oldByte);
        _oldPanel.add(_oldWord);
        _oldPanel.add(_oldST);
        _oldPanel.add(_oldFS);
        add(_oldPanel);
        _newPanel.add(_newField);
        _newPanel.add(_newBit);
        _newPanel.add(_newByte);
        _newPanel.add(_newWord);
        _newPanel.add(_newST);
        _newPanel.add(_newFS);
        add(_newPanel);

        removeCtrlTabs(_oldField);
        removeCtrlTabs(_newField);

        // Only the first row takes initial focus. The request is queued on the event thread so it
        // runs after the current work, when the field may already be showing; requestFocusInWindow
        // does not succeed for a component that is not yet displayed.
        if (_index == 0)
        {
            SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        _oldField.requestFocusInWindow();
                    }
                });
        }
    }

    /**
     * Removes Ctrl+Tab and Shift+Ctrl+Tab from the field's traversal keys. Keys registered for
     * focus traversal are consumed by the focus manager before key listeners see them, so without
     * this step ReturnListener would never receive them and could not forward them to the
     * mediator. The sets are copied first because Swing returns them unmodifiable.
     */
    private void removeCtrlTabs(JTextField field)
    {
        //remove CTRL-TAB from field's focus traversal keys so component to the right
        //can receive focus
        Set fwdTraversalKeys = field.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        HashSet newTraversals = new HashSet(fwdTraversalKeys);
        newTraversals.remove(AWTKeyStroke.getAWTKeyStroke("control TAB"));
        field.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
            Collections.unmodifiableSet(newTraversals));

        //remove SHIFT-CTRL-TAB from field's focus traversal keys so component to the left
        //can receive focus
        Set bckTraversalKeys = field.getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS);
        newTraversals = new HashSet(bckTraversalKeys);
        newTraversals.remove(AWTKeyStroke.getAWTKeyStroke("shift control TAB"));
        field.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
            Collections.unmodifiableSet(newTraversals));
    }

    /**
     * Focus has changed.
     */
    protected void updatePanel()
    {
        // Both trimmed texts are pushed to the logic first, because getData reads back the logic's
        // processed address for this index. The mediator is told last, so it sees the
        // affected-block list computed from the new pair.
        if (_oldField.getText() != null)
        { //set old address values
            RewireLogic.instance().setOldAddress(_oldField.getText().trim(), _index);
        }
        if (_newField.getText() != null)
        { //set new address values
            RewireLogic.instance().setNewAddress(_newField.getText().trim(), _index);
        }

        //tell logic to check consistency of addresses
        getData();
        //tell mediator to update checkboxes
        _mediator.update(RewireLogic.instance().getAffectedBlockList());
    }

    /**
     * Passes the field texts to the logic and checks the panel's consistency.
     */
    protected void resetData()
    {
        // Same steps as updatePanel, but the mediator's block list is left untouched.
        if (_oldField.getText() != null)
        { //set old address values
            RewireLogic.instance().setOldAddress(_oldField.getText().trim(), _index);
        }
        if (_newField.getText() != null)
        { //set new address values
            RewireLogic.instance().setNewAddress(_newField.getText().trim(), _index);
        }

        getData();
    }

    public Pilz_TextField getOldField()
    {
        return _oldField;
    }

    public Pilz_TextField getNewField()
    {
        return _newField;
    }

    /**
     * Update format.
     */
    protected void getData()
    { //query logic for state of addresses/address pair
        // Starts valid and becomes false if either side reports an error for non-empty text; the
        // result is stored in _addressesValid for areAddressesValid. Example: the old address
        // passes and the new one has a type mismatch, so updateNewAddressUsage returns false and
        // _addressesValid ends false.
        boolean addressValid = true;

        if (_oldField.getText() != null)
        { //update old address usage
            addressValid = updateOldAddressUsage(RewireLogic.instance().getOldAddress(_index));
        }
        else
        {
            // With null text no logic lookup is made; the field is reset to black and its tooltip
            // is cleared.
            _oldField.setForeground(Color.BLACK);
            _oldField.setToolTipText(null);
        }

        if (_newField.getText() != null)
        { //update new address usage
            if (!updateNewAddressUsage(RewireLogic.instance().getNewAddress(_index)))
            {
                addressValid = false;
            }
        }
        else
        {
            _newField.setForeground(Color.BLACK);
        }

        //set validity of address pair
        _addressesValid = addressValid;
    }

    /**
     * Returns an IRewireAddressPair
     */
    public IRewireAddressPair getAddress()
    {
        // Builds a fresh pair from the fields' current trimmed texts; the returned object does not
        // follow later edits.
        return new AddressPair(_oldField.getText().trim(), _newField.getText().trim());
    }

    /**
     * Update old address usage; display error if necessary.
     * Returns true if address is valid
     */
    private boolean updateOldAddressUsage(IRewireAddressImp addr)
    {
        // The field shows whatever address string the logic returns, so its text may change from
        // what was typed. The colour rule is as follows: error 0 gives blue; a nonzero error with
        // text gives red and makes the address invalid; a nonzero error with empty text gives
        // black. Empty text always ends valid.
        boolean valid = true;
        _oldField.setText(addr.getAddress());

        if (addr.getErrorValue() == 0)
        {
            _oldField.setForeground(Color.BLUE);
            valid = true;
        }
        else
        {
            if (_oldField.getText().length() > 0)
            {
                _oldField.setForeground(Color.red);
                valid = false;
            }
            else
            {
                _oldField.setForeground(Color.BLACK);
            }
        }

        // Tooltips name the error as a duplicate old address, a type mismatch or a peripheral bit
        // access; any other value, including 0, clears the tooltip.
        if (addr.getErrorValue() == RewireLogic.DUPLICATE_OLD_ADDRESS)
        {
            _oldField.setToolTipText(ResUtils.getResString("REWIRE_DUPLICATE_ADDRESS"));
        }
        else if (addr.getErrorValue() == RewireLogic.TYPE_MISSMATCH)
        {
            _oldField.setToolTipText(ResUtils.getResString("REWIRE_TYPE_MISSMATCH"));
        }
        else if (addr.getErrorValue() == RewireLogic.PERIPHERIE_BIT_ACCESS)
        {
            _oldField.setToolTipText(ResUtils.getResString("REWIRE_PERIPHERIE_BIT_ACCESS"));
        }
        else
        {
            _oldField.setToolTipText(null);
        }

        if (_oldField.getText().length() == 0)
        {
            valid = true;
        }

        setOldTypeUsage(addr);

        //display addr.hasOtherSection as ST or FS
        boolean stUsage;
        boolean fsUsage;

        // The section icons swap meaning with the main frame's FSMODE state. With FSMODE on, use
        // in the other section lights ST, and any bit, byte or word access lights FS; with FSMODE
        // off the roles are reversed. Example: FSMODE off and an address with only byte access and
        // no other-section use gives the ST icon and a blank FS icon.
        if (((PGMainFrame)PGMainFrame.instance()).getStateManager().getState("FSMODE").getState())
        {
            stUsage = addr.hasOtherSection();
            fsUsage = addr.hasBitAccess() ||
                addr.hasByteAccess() ||
                addr.hasWordAccess();
        }
        else
        {
            fsUsage = addr.hasOtherSection();
            stUsage = addr.hasBitAccess() ||
                addr.hasByteAccess() ||
                addr.hasWordAccess();
        }

        // Each icon falls back to Blank with no tooltip, so state left from a previous address is
        // cleared.
        if (stUsage)
        {
            _oldST.setIcon(STicon);
            _oldST.setToolTipText(ResUtils.getResString("THIS_VARIABLE_IS_ACCESSED_IN_ST_SECTION"));
        }
        else
        {
            _oldST.setIcon(Blank);
            _oldST.setToolTipText(null);
        }

        if (fsUsage)
        {
            _oldFS.setIcon(FSicon);
            _oldFS.setToolTipText(ResUtils.getResString("THIS_VARIABLE_IS_ACCESSED_IN_FS_SECTION"));
        }
        else
        {
            _oldFS.setIcon(Blank);
            _oldFS.setToolTipText(null);
        }

        return valid;
    }

    /**
     * Shows one icon per access width the logic reports. The three checks are independent, so bit,
     * byte and word icons can appear together.
     */
    private void setOldTypeUsage(IRewireAddressImp addr)
    {
        if (addr.hasBitAccess())
        {
            _oldBit.setIcon(Biticon);
            _oldBit.setToolTipText(ResUtils.getResString("THIS_VARIABLE_HAS_BIT_ACCESS"));
        }
        else
        {
            _oldBit.setIcon(Blank);
            _oldBit.setToolTipText(null);
       }
        if (addr.hasByteAccess())
        {
            _oldByte.setIcon(Byteicon);
            _oldByte.setToolTipText(ResUtils.getResString("THIS_VARIABLE_HAS_BYTE_ACCESS"));
        }
        else
        {
            _oldByte.setIcon(Blank);
            _oldByte.setToolTipText(null);
        }
        if (addr.hasWordAccess())
        {
            _oldWord.setIcon(Wordicon);
            _oldWord.setToolTipText(ResUtils.getResString("THIS_VARIABLE_HAS_WORD_ACCESS"));
        }
        else
        {
            _oldWord.setIcon(Blank);
            _oldWord.setToolTipText(null);
        }
    }


    /**
     * Update new address usage; display error if necessary.
     * Returns true if address is valid
     */
    private boolean updateNewAddressUsage(IRewireAddressImp addr)
    {
        boolean addressValid = true;
        // Follows the old-address steps with two differences: there is no duplicate-address
        // tooltip, and there is no final override for empty text. An error on empty text leaves
        // addressValid true anyway, since only non-empty text sets it false.
        _newField.setText(addr.getAddress());

        if (addr.getErrorValue() == 0)
        {
            _newField.setForeground(Color.BLUE);
        }
        else
        {
            if (_newField.getText().length() > 0)
            {
                _newField.setForeground(Color.red);
                addressValid = false;
            }
            else
            {
                _newField.setForeground(Color.BLACK);
            }
        }

        if (addr.getErrorValue() == RewireLogic.TYPE_MISSMATCH)
        {
            _newField.setToolTipText(ResUtils.getResString("REWIRE_TYPE_MISSMATCH"));
        }
        else if (addr.getErrorValue() == RewireLogic.PERIPHERIE_BIT_ACCESS)
        {
            _newField.setToolTipText(ResUtils.getResString("REWIRE_PERIPHERIE_BIT_ACCESS"));
        }
        else
        {
            _newField.setToolTipText(null);
        }

        setNewTypeUsage(addr);

        //display addr.hasOtherSection as ST or FS
        boolean stUsage;
        boolean fsUsage;
        // Same FSMODE swap of ST and FS meaning as for the old address.
        if (((PGMainFrame)PGMainFrame.instance()).getStateManager().getState("FSMODE").getState())
        {
            stUsage = addr.hasOtherSection();
            fsUsage = addr.hasBitAccess() ||
                addr.hasByteAccess() ||
                addr.hasWordAccess();
        }
        else
        {
            fsUsage = addr.hasOtherSection();
            stUsage = addr.hasBitAccess() ||
                addr.hasByteAccess() ||
                addr.hasWordAccess();
        }

        if (stUsage)
        {
            _newST.setIcon(STicon);
            _newST.setToolTipText(ResUtils.getResString("THIS_VARIABLE_IS_ACCESSED_IN_ST_SECTION"));
        }
        else
        {
            _newST.setIcon(Blank);
            _newST.setToolTipText(null);
        }

        if (fsUsage)
        {
            _newFS.setIcon(FSicon);
            _newFS.setToolTipText(ResUtils.getResString("THIS_VARIABLE_IS_ACCESSED_IN_FS_SECTION"));
        }
        else
        {
            _newFS.setIcon(Blank);
            _newFS.setToolTipText(null);
        }

        return addressValid;
    }

    /**
     * Sets the bit, byte and word icons of the new address independently from the logic's flags.
     */
    private void setNewTypeUsage(IRewireAddressImp addr)
    {
                if (addr.hasBitAccess())
        {
            _newBit.setIcon(Biticon);
            _newBit.setToolTipText(ResUtils.getResString("THIS_VARIABLE_HAS_BIT_ACCESS"));
        }
        else
        {
            _newBit.setIcon(Blank);
            _newBit.setToolTipText(null);
        }

        if (addr.hasByteAccess())
        {
            _newByte.setIcon(Byteicon);
            _newByte.setToolTipText(ResUtils.getResString("THIS_VARIABLE_HAS_BYTE_ACCESS"));
       }
        else
        {
            _newByte.setIcon(Blank);
            _newByte.setToolTipText(null);
        }
        if (addr.hasWordAccess())
        {
            _newWord.setIcon(Wordicon);
            _newWord.setToolTipText(ResUtils.getResString("THIS_VARIABLE_HAS_WORD_ACCESS"));
        }
        else
        {
            _newWord.setIcon(Blank);
            _newWord.setToolTipText(null);
        }
    }

    /**
     * Creates a JComponent that serves as header for two JTextFields
     * (old address, new address) and their usage icons.
     * @return  a JComponent that serves as header for two JTextFields
     *          (old address, new address) and their usage icons.
     */
    public JComponent createHeaderComponent()
    {
        // Builds a header row that matches this panel's layout: two sub-panels, each holding a
        // centred title plus X, B, W, ST and FS column labels. It must run after init, because
        // each label's preferred width is copied from the field or icon label beneath it so that
        // the columns line up.
        JPanel header = new JPanel();
        header.setLayout(new BoxLayout(header, BoxLayout.X_AXIS));

        // A vertical gap of 0 keeps the header compact. Changing the layout after the panel is
        // built still applies at the next layout pass.
        FlowLayout oldFlowLayout = new FlowLayout();
        JPanel old = new JPanel(oldFlowLayout, true);
        oldFlowLayout.setVgap(0);
        FlowLayout newdFlowLayout = new FlowLayout();
        JPanel neu = new JPanel(newdFlowLayout, true);
        newdFlowLayout.setVgap(0);

        JLabel oldhead = new JLabel(ResUtils.getResString("REWIRE_OLD_ADDRESS"));
        oldhead.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel oldBithead = new JLabel("X");
        oldBithead.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel oldBytehead = new JLabel("B");
        oldBytehead.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel oldWordhead = new JLabel("W");
        oldWordhead.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel oldSThead = new JLabel("ST");
        oldSThead.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel oldFShead = new JLabel("FS");
        oldFShead.setHorizontalAlignment(SwingConstants.CENTER);

        JLabel newhead = new JLabel(ResUtils.getResString("REWIRE_NEW_ADDRESS"));
        newhead.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel newBithead = new JLabel("X");
        newBithead.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel newByteHead = new JLabel("B");
        newByteHead.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel newWordHead = new JLabel("W");
        newWordHead.setHorizontalAlignment(SwingConstants.CENTER);
        // Unlike the old side, the new side's ST and FS titles come from resource strings.
        JLabel newSThead = new JLabel(ResUtils.getResString("REWIRE_ST"));
        newSThead.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel newFShead = new JLabel(ResUtils.getResString("REWIRE_FS"));
        newFShead.setHorizontalAlignment(SwingConstants.CENTER);

        // The width comes from the field and the height from the label's own text.
        oldhead.setPreferredSize(new Dimension(_oldField.getPreferredSize().width, oldhead.getPreferredSize().height));
        // The layout manager overrides setSize on the next layout, so the preferred size set above
        // is what FlowLayout actually uses.
        oldhead.setSize(new Dimension(_oldField.getPreferredSize().width, _oldField.getPreferredSize().height));
        oldBithead.setPreferredSize(new Dimension(_oldBit.getPreferredSize().width, oldBithead.getPreferredSize().height));
        oldBytehead.setPreferredSize(new Dimension(_oldByte.getPreferredSize().width, oldBytehead.getPreferredSize().height));
        oldWordhead.setPreferredSize(new Dimension(_oldWord.getPreferredSize().width, oldWordhead.getPreferredSize().height));
        oldSThead.setPreferredSize(new Dimension(_oldST.getPreferredSize().width, oldSThead.getPreferredSize().height));
        oldFShead.setPreferredSize(new Dimension(_oldFS.getPreferredSize().width, oldFShead.getPreferredSize().height));

        newhead.setPreferredSize(new Dimension(_newField.getPreferredSize().width, newhead.getPreferredSize().height));
        newBithead.setPreferredSize(new Dimension(_newBit.getPreferredSize().width, newBithead.getPreferredSize().height));
        newByteHead.setPreferredSize(new Dimension(_newByte.getPreferredSize().width, newByteHead.getPreferredSize().height));
        newWordHead.setPreferredSize(new Dimension(_newWord.getPreferredSize().width, newWordHead.getPreferredSize().height));
        newSThead.setPreferredSize(new Dimension(_newST.getPreferredSize().width, newSThead.getPreferredSize().height));
        newFShead.setPreferredSize(new Dimension(_newFS.getPreferredSize().width, newFShead.getPreferredSize().height));

        old.add(oldhead);
        old.add(oldBithead);
        old.add(oldBytehead);
        old.add(oldWordhead);
        old.add(oldSThead);
        old.add(oldFShead);

        neu.add(newhead);
        neu.add(newBithead);
        neu.add(newByteHead);
        neu.add(newWordHead);
        neu.add(newSThead);
        neu.add(newFShead);

        header.add(old);
        header.add(neu);

        // A raised bevel sets the header apart from the address rows below it.
        header.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        return header;
    }

    /**
     * Check if Addresses are valid.
     *
     * @return false if only one of the fields is filled,
     *         otherwise the result of the last address check
     */
    public boolean areAddressesValid()
    {
        //both fields empty
        if (!hasAddresses())
        { //return valid - check address
            // When both fields are empty, getData has normally stored true, since empty text never
            // marks an address invalid, so an untouched row passes.
            return _addressesValid;
        }

        //both fields are filled
        if ((_oldField.getText() != null && _oldField.getText().length() > 0)
            && (_newField.getText() != null && _newField.getText().length() > 0))
        { //both fields are filled return valid - address check
            // Example: old field "A" with the new field empty matches neither branch and returns
            // false, even if that text alone passed the logic check.
            return _addressesValid;
        }

        //one field is invalid
        return false;
    }

    /**
     * Check if addresses are specified.
     *
     * @return true:  at least one address is specified
     *         false: both fields are empty
     */
    public boolean hasAddresses()
    {
        // Null counts as empty. No trim is applied here, so a field holding only spaces already
        // counts as specified.
        if ((_oldField.getText() != null && _oldField.getText().length() > 0)
            || (_newField.getText() != null && _newField.getText().length() > 0))
        { //only one address given or both addresses are given -> valid
            return true;
        }

        return false;
    }

    /**
     * Looks up a resource string.
     */
    private String getResStr(String key)
    {
        // Menu labels are resolved through PilzResourceManager, while tooltips and headers use
        // ResUtils.
        return PilzResourceManager.instance().getResourceString(key);
    }

    /**
     * handles cross reference actions
     * @param address the address to be looked up
     */
    public void handleCrossReference(String address)
    {
        //do cross reference
        CrossReferenceManager.getInstance().performCrossReference(address);
    }

    /*
     * @see java.awt.Component#setEnabled(boolean)
     */
    public void setEnabled(boolean enabled)
    {
        // Only the two text fields are switched; the icon labels keep their state.
        _oldField.setEnabled(enabled);
        _newField.setEnabled(enabled);
    }

    /**
     * Release components and listeners from this dialog.
     * Should be called when the dialog is no longer needed.
     */
    public void dispose()
    {
        // Removes the focus listener and drops the component references. Any later call that
        // touches the fields, such as getData or a pending focus handler, would then meet null
        // fields.
        _oldField.removeFocusListener(_listnr);
        _newField.removeFocusListener(_listnr);

        _oldField = null;
        _oldBit = null;
        _oldByte = null;
        _oldWord = null;
        _oldST = null;
        _oldFS = null;

        _newField = null;
        _newBit = null;
        _newByte = null;
        _newWord = null;
        _newST = null;
        _newFS = null;

        _oldPanel = null;
        _newPanel = null;
    }

    /**
     * Stores the pair of addresses.
     */
    class AddressPair implements IRewireAddressPair
    {
        /**
         * Plain holder for the two strings captured at construction.
         */
        private String _old;
        private String _new;

        /**
         * Constructor
         * @param oldAddress
         * @param newAddress
         */
        public AddressPair(String oldAddress, String newAddress)
        {
            _old = oldAddress;
            _new = newAddress;
        }

        public String getNewAddress()
        {
            return _new;
        }

        public String getOldAddress()
        {
            return _old;
        }
    }


    /**
     * Handles Enter, Shift+F10 and Ctrl+Tab keys in the address fields
     */
    class ReturnListener extends KeyAdapter
    {
        //handle key action
        public void keyPressed(KeyEvent e)
        {
            // Enter moves focus to the next component, which fires focusLost and so runs the
            // update path in AddressFieldListener.
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                e.getComponent().transferFocus();
                e.consume();
            }
            else if (e.getKeyCode() == KeyEvent.VK_F10
                && CodeBlockUtils.isShiftModifier(e.getModifiersEx()))
            {
                // Shift+F10 opens the same menu as a right click, anchored at the field's top-left
                // corner because a key event has no mouse position.
                JPopupMenu popup = e.getComponent() == _oldField ? _oldPopup : _newPopup;
                popup.show(e.getComponent(), 0, 0);
                e.consume();
            }
            else  if (e.getKeyCode() == KeyEvent.VK_TAB
                && CodeBlockUtils.isCtrlModifier(e.getModifiersEx())
                && CodeBlockUtils.isShiftModifier(e.getModifiersEx()))
            {
                // Ctrl+Shift+Tab is tested before plain Ctrl+Tab, because the plain test would
                // also match the shifted combination and move focus the wrong way.
                _mediator.focusComponentBeforeFields();
                e.consume();
            }
            else  if (e.getKeyCode() == KeyEvent.VK_TAB
                && CodeBlockUtils.isCtrlModifier(e.getModifiersEx()))
            {
                _mediator.focusComponentAfterFields();
                e.consume();
            }
        }
    }

    /**
     * The popup ContextListener.
     */
    private class PopListener extends MouseAdapter
    {
        //handle mouse released action
        public void mouseReleased(MouseEvent e)
        {
            // The popup trigger arrives on press on some platforms and on release on others, so
            // each mouse handler checks it. The menu opens at the pointer position.
            if (e.isPopupTrigger())
            {
                if (e.getComponent() == _oldField)
                {
                    _oldPopup.show(e.getComponent(), e.getX(), e.getY());
                }
                else if (e.getComponent() == _newField)
                {
                    _newPopup.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        }

        //handle mouse clicked action
        public void mouseClicked(MouseEvent e)
        {
            if (e.isPopupTrigger())
            {
                if (e.getComponent() == _oldField)
                {
                    _oldPopup.show(e.getComponent(), e.getX(), e.getY());
                }
                else if (e.getComponent() == _newField)
                {
                    _newPopup.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        }

        public void mousePressed(MouseEvent e)
        {
            if (e.isPopupTrigger())
            {
                if (e.getComponent() == _oldField)
                {
                    _oldPopup.show(e.getComponent(), e.getX(), e.getY());
                }
                else if (e.getComponent() == _newField)
                {
                    _newPopup.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        }
    }

    /**
     * Keeps track of field focus to update the panel when the texts change
     */
    class AddressFieldListener extends FocusAdapter
    {
        /**
         * Trimmed texts of both fields from the last focus gain; focusLost compares the current
         * texts against them.
         */
        private String oldText = "";
        private String newText = "";

        /**
         * Defines focusGained behavior for AddressFields
         * @param fe The details of the focus event
         */
        public void focusGained(FocusEvent fe)
        {
            if (fe.getComponent() == _oldField)
            {
                // Scrolls the row into view inside any enclosing viewport and selects all of the
                // text, so typing replaces it.
                _oldPanel.scrollRectToVisible(_oldField.getBounds());
                _oldField.selectAll();
            }
            else if (fe.getComponent() == _newField)
            {
                _newPanel.scrollRectToVisible(_newField.getBounds());
                _newField.selectAll();
            }
      // Both fields are snapshotted on every gain. After focus moves from one field of the row to
      // the other, the comparison uses the state at the second field's gain.
      oldText = _oldField.getText().trim();
      newText = _newField.getText().trim();
        }

        /**
         * Defines focusLost behavior for AddressFields
         * @param fe The details of the FocusEvent
         */
        public void focusLost(FocusEvent fe)
        {
            // The update runs only when something changed, which avoids rewriting the field texts
            // and querying the logic on every focus move. The panel is updated before the mediator
            // checks its buttons, so the button check sees the new validity.
            if (!_oldField.getText().trim().equals(oldText) || !_newField.getText().trim().equals(newText))
            {
                updatePanel();
                _mediator.validateDialogButtons();
            }
        }
    }

    /**
     * The listener class for the CrossReference ActionEvents on the newAddr Field
     */
    class NewActionListener implements ActionListener
    {
        // handle CrossReference Action
        public void actionPerformed(ActionEvent ae)
        {
            // Looks up the new field's current trimmed text, which is not yet stored in the logic
            // if the field has not lost focus since the last edit.
            handleCrossReference(_newField.getText().trim());
        }
    }

    /**
     * The listener class for the CrossReference ActionEvents on the oldAddr Field
     */
    class OldActionListener implements ActionListener
    {
        //handle CrossReference Action
        public void actionPerformed(ActionEvent ae)
        {
            // Looks up the old field's current trimmed text in the same way.
            handleCrossReference(_oldField.getText().trim());
        }
    }
}

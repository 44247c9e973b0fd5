package com.dravera.ie.iec.gui.diagnostics.imports;

import com.dravera.ie.iec.gui.common.resources.ResUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Shows a somewhat complex warning to the user explaining what is about to
 * occur and requiring permission to proceed with the change.
 */
public class DiagnosticImportWarningDialog
        extends JDialog
        implements ActionListener
{
    private static final long serialVersionUID = -3642528344090155796L;
    private JButton _yesButton, _noButton;
    private JLabel _label;
    private boolean _choice;
    /** Instance of this implementation */
    private static DiagnosticImportWarningDialog _instance;

    /** Default button width and height */
    private static final Dimension BUTTON_DIMENSION = new Dimension(75, 23);

    /**
     * Instantiates a message window
     * @param parent The parent window, this window is supposed to be modal
     */
    public DiagnosticImportWarningDialog(JDialog parent)
    {
        // Modal: setVisible(true) blocks until a button hides the dialog, after which getChoice
        // holds the answer.
        super(parent, ResUtils.getResString("IMPORT_DIAG_TYPES_WARNING_TITLE"),
                true);

        initialiseComponents();
        placeComponents();
        setupListeners();
    }

    /**
     * Returns the shared dialog, creating it with the given parent on first use
     * @return the instance of this dialog
     */
    public static DiagnosticImportWarningDialog instance(JDialog parent)
    {
        if (_instance == null)
        {
            // The parent given on first creation is kept; later calls with another parent reuse
            // the first dialog.
            _instance = new DiagnosticImportWarningDialog(parent);
        }
        return _instance;
    }

    /**
     * Interface implementation. Sets the values based on the user
     * interaction and hides the window
     * @param e Action event to handle
     */
    public void actionPerformed(ActionEvent e)
    {
        JButton pressedButton = (JButton) e.getSource();

        // Any source other than the yes button, including the no button, counts as refusal.
        if (pressedButton == _yesButton)
        {
            _choice = true;
        }
        else
        {
            _choice = false;
        }

        this.setVisible(false);
    }

    public boolean getChoice()
    {
        return _choice;
    }

    /**
     * If the window is supposed to be shown, the user choice is set to false
     */
    @Override
    public void setVisible(boolean visible)
    {
        if (visible)
        {
            // Each showing starts from refusal, so closing the window without a button press
            // counts as no.
            _choice = false;

            // Set focus on the default button
            _yesButton.requestFocusInWindow();
        }
        super.setVisible(visible);
    }

    private void initialiseComponents()
    {
        _choice = false;

        _label = new JLabel(ResUtils.getResString("IMPORT_DIAG_TYPES_WARNING"),
                UIManager.getIcon("OptionPane.warningIcon"), JLabel.LEFT);
        _label.setIconTextGap(8);

        _yesButton = new JButton(ResUtils.getResString("YES"));
        _yesButton.setMnemonic(ResUtils.getResChar("MNEMONIC_YES"));
        _yesButton.addActionListener(this);
        _yesButton.setPreferredSize(BUTTON_DIMENSION);

        _noButton = new JButton(ResUtils.getResString("NO"));
        _noButton.setMnemonic(ResUtils.getResChar("MNEMONIC_NO"));
        _noButton.addActionListener(this);
        _noButton.setPreferredSize(BUTTON_DIMENSION);
    }

    private void placeComponents()
    {
        // Content Pane, add components
        JPanel contentPane = new JPanel();

        contentPane.setLayout(new BorderLayout());
        contentPane.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        contentPane.add(_label, BorderLayout.CENTER);

        // Create bottom panel for a flow layout group of buttons
        JPanel bottomButtonGroupPanel = new JPanel();
        bottomButtonGroupPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 6,
                0));
        bottomButtonGroupPanel.setBorder(BorderFactory.createEmptyBorder(6, 0, 0, 0));

        bottomButtonGroupPanel.add(_yesButton);
        bottomButtonGroupPanel.add(_noButton);

        contentPane.add(bottomButtonGroupPanel, BorderLayout.SOUTH);

        // Pack things up
        getContentPane().add(contentPane);

        // Center on screen
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenDimension = toolkit.getScreenSize();

        setResizable(false);
        pack();
        // Centres on the primary screen using the packed size, so pack must come first.
        setLocation((screenDimension.width - getSize().width) / 2,
                (screenDimension.height - getSize().height) / 2);
    }

    private void setupListeners()
    {
        addWindowListener(
                new WindowAdapter()
                {

                    @Override
                    public void windowActivated(WindowEvent e)
                    {
                        // Yes is given focus every time the window is activated, which makes it
                        // the default on each showing.
                        _yesButton.requestFocusInWindow();
                    }
                });

        YesNoButtonKeyListener listener = new YesNoButtonKeyListener();

        // Add key adapters to the yes and no buttons
        _yesButton.addKeyListener(listener);
        _noButton.addKeyListener(listener);
    }

    /**
     * Object listening for key strokes on the yes and no buttons
     */
    private class YesNoButtonKeyListener
            extends KeyAdapter
    {
        @Override
        public void keyPressed(KeyEvent keyEvent)
        {
            int keyCode = keyEvent.getKeyCode();

            // Keypad arrow pressed
            if (keyCode == KeyEvent.VK_KP_DOWN || keyCode == KeyEvent.VK_KP_UP
                    || keyCode == KeyEvent.VK_KP_LEFT || keyCode == KeyEvent.VK_KP_RIGHT)
            {
                if (_yesButton.hasFocus())
                {
                    _noButton.requestFocusInWindow();
                }
                else
                {
                    _yesButton.requestFocusInWindow();
                }
            }
        }
    }
}

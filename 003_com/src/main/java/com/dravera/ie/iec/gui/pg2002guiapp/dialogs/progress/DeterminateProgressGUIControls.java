/*
 * Builds and keeps the widgets of the progress dialog. Each configure method makes a new widget,
 * stores it in its field and returns it; the getters hand back that stored widget, or null before
 * it has been configured. Button presses are forwarded to the IController given at construction,
 * which also supplies the label text.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress;

import com.dravera.ie.common.resources.PilzResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * This class contains the entities that are referenced by the 
 * progress dialog. The entities can be overlaid to create and advanced
 * version of the dialog.
 */
public class DeterminateProgressGUIControls
{
    private JButton         _okButton;
    private JButton         _cancelButton;
    private JLabel          _progressLabel;
    private JProgressBar    _progressBar;
    private IController       _controller;

    /**
     * Protected, so instances come from the dialog's createControls or from a subclass.
     */
    protected DeterminateProgressGUIControls(IController controller)
    {
        _controller = controller;
    }

    public JButton configureOKButton()
    {
        // A second call makes a new button with its own listener and replaces the stored one.
        _okButton = new JButton(PilzResourceManager.instance().getResourceString("OK"));
        _okButton.addActionListener(new ButtonOKActionListener(_controller));
        // The button starts disabled and grey; the dialog enables it and turns it black only when
        // processing finishes normally.
        _okButton.setPreferredSize(new java.awt.Dimension(75, 23));
        // note that ok is disabled during processing
        _okButton.setEnabled(false);
        // display it in grey
        _okButton.setForeground(java.awt.Color.gray);
        return _okButton;
    }

    public JButton configureCancelButton()
    {
        // Left enabled so the user can ask to cancel during processing; the dialog greys it out on
        // cancel or on finish.
        _cancelButton = new JButton(PilzResourceManager.instance().getResourceString("CANCEL"));
        _cancelButton.addActionListener(new ButtonCancelActionListener(_controller));
        _cancelButton.setPreferredSize(new java.awt.Dimension(75, 23));
        return _cancelButton;
    }

    public JLabel configureProgressLabel()
    {
        // Asks the controller for the start text, so the controller's label lookup must already
        // work when this label is built.
        _progressLabel = new JLabel(_controller.getLabelIDForProgress(IController.START_SEQUENCE_LABEL));
        _progressLabel.setPreferredSize(new java.awt.Dimension(300, 12));
        _progressLabel.setHorizontalAlignment(_progressLabel.LEFT);
        return _progressLabel;
    }

    public JProgressBar configureProgressBar()
    {
        // Fixed 0 to 100 range, which the dialog's configureProgressBar can replace with its own
        // minimum and maximum.
        _progressBar = new JProgressBar(0, 100);
        _progressBar.setPreferredSize(new java.awt.Dimension(300, 12));
        return _progressBar;
    }

    public JButton getOKButton() { return _okButton; }
    public JButton getCancelButton() { return _cancelButton; }
    public JLabel getProgressLabel() { return _progressLabel; }
    public JProgressBar getProgressBar() { return _progressBar; }

    /**
     * Forwards the OK press to the controller; in DeterminateProgressDialog this hides and
     * disposes the dialog.
     */
    class ButtonOKActionListener implements ActionListener
    {
        IController adaptee;

        ButtonOKActionListener(IController adaptee)
        {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent ae)
        {
            adaptee.processOKAction();
        }
    }

    /**
     * Forwards the cancel press, which in DeterminateProgressDialog only raises the cancel flag.
     */
    class ButtonCancelActionListener implements ActionListener
    {
        IController adaptee;

        ButtonCancelActionListener(IController adaptee)
        {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent ae)
        {
            adaptee.processCancelAction();
        }
    }
}

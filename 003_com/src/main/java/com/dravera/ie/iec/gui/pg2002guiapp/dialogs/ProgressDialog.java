package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.EventTrappingDialog;
import com.dravera.ie.iec.gui.facade.IProgressBar;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

/**
 * ProgressDialog.java
 *
 * Description: ProgressDialog for progress of lengthy routines
 */

public class ProgressDialog extends EventTrappingDialog implements IProgressBar {

    protected JPanel _contentPane;

    protected JProgressBar _progress;

    protected JLabel _message;

    protected JLabel _animatedGifLabel;

    protected Pilz_JButton _btnCancel;

    protected ImageIcon _icon;

    protected ImageIcon _animatedGif = null;

    protected boolean _cancel = false;

    protected Timer _timer;

    protected int _total;

    static protected ProgressDialog _window;

    /**
     * Constructor for the progress dialog
     * 
     * @throws java.awt.HeadlessException
     */
    public ProgressDialog(Frame viFrame, String vstrTitle, boolean vbModal, boolean vbCancel,
            String vstrCancelButtonText) throws HeadlessException {
        super(viFrame);
        setResizable(false);
        setTitle(vstrTitle);
        _cancel = vbCancel;
        init();
        // The timer fires every 250 ms and each tick adds 10 to the bar, so the 0..100 range is
        // swept in about 2.75 s before wrapping to 0. It is created after init(), so nothing in
        // init() may touch it.
        _timer = new Timer(250, new ProgessBarAction());
    }

    /**
     * init routine, will set the dialog params and create all GUI components accoriding to the
     * form: Icon ========== Message Text ========== Progress Bar ========== Cancel Button
     */
    public void init() {
        setSize(330, 190);
        setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - getSize().width / 2,
                Toolkit.getDefaultToolkit().getScreenSize().height / 2 - getSize().height / 2);

        // Modal is always forced on here; the vbModal constructor argument is never consulted.
        setModal(true);

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        _contentPane = new JPanel();
        BoxLayout l = new BoxLayout(_contentPane, BoxLayout.Y_AXIS);
        _contentPane.setLayout(l);
        setContentPane(_contentPane);

        JPanel topPanel = new JPanel();
        topPanel.setPreferredSize(new Dimension(330, 60));
        // At this point _animatedGif is always null, so the label starts empty until setIcon is
        // called.
        _animatedGifLabel = new JLabel(_animatedGif);
        topPanel.add(_animatedGifLabel);
        _contentPane.add(topPanel);

        JPanel statusPanel = new JPanel();
        statusPanel.setLayout(new GridBagLayout());
        statusPanel.setPreferredSize(new Dimension(330, 80));
        GridBagConstraints gbcst = new GridBagConstraints();
        gbcst.gridy = 0;
        gbcst.fill = GridBagConstraints.BOTH;
        gbcst.weightx = 1.0;
        gbcst.insets = new Insets(6, 12, 3, 12);
        _message = new JLabel(" ");
        statusPanel.add(_message, gbcst);
        gbcst.gridy = 1;
        _progress = new JProgressBar();
        _progress.setMaximum(100);
        _progress.setMinimum(0);
        // The bar starts at 50 rather than 0; the timer's first tick therefore moves it to 60.
        _progress.setValue(50);
        _progress.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        gbcst.insets = new Insets(3, 12, 12, 12);
        statusPanel.add(_progress, gbcst);
        _contentPane.add(statusPanel);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        buttonPanel.setLayout(new GridBagLayout());
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = .1;
        gbc.insets = new Insets(0, 12, 12, 0);
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.anchor = GridBagConstraints.WEST;
        _btnCancel = new Pilz_JButton(PilzResourceManager.instance().getResourceString("CANCEL"), "", "");
        _btnCancel.addActionListener(new CancelAction());
        // The button is always laid out; _cancel (set from vbCancel or setCancel) controls whether
        // it is shown.
        _btnCancel.setVisible(_cancel);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = .1;
        gbc.insets = new Insets(12, 12, 12, 12);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        buttonPanel.add(_btnCancel, gbc);

        // The panel height reserves room for the button even when it is hidden, keeping the
        // dialog layout stable.
        buttonPanel.setPreferredSize(new Dimension(330, 12 + _btnCancel.getPreferredSize().height));

        _contentPane.add(buttonPanel);
    }

    /**
     * Overrides JDialog.setVisible; inserts a controlling aspect to stop or start the timer used
     * to move the progress bar.
     * 
     * @param visible -
     *            true: revive the timer to get the progress bar moving false: stop the timer
     *            thus halting the progress bar
     */
    public void setVisible(boolean visible) {
        // The timer is started before super.setVisible because a modal dialog's setVisible(true)
        // blocks until it is hidden; starting it afterwards would delay the animation until the
        // dialog closes.
        if (visible)
            startTimer();
        else
            stopTimer();
        super.setVisible(visible);
    }

    /**
     * Starts the timer responsible for moving the progress bar
     */
    public void startTimer() {
        _timer.start();
    }

    /**
     * Stops the timer responsible for moving the progress bar
     */
    public void stopTimer() {
        _timer.stop();
    }

    public static void main(String args[]) {
        try {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the value of the progress bar
     * 
     * @param viValue -
     *            the value to use for the progress bar
     */
    public void setProgress(int viValue) {
        // Updates are queued on the event dispatch thread so worker threads can call this;
        // getProgress may therefore return the old value until the queued update runs.
        SwingUtilities.invokeLater(new UpdateProgressThread(viValue));
    }

    /**
     * Returns the value which the progress bar has currently set.
     * 
     * @return the value of the progress bar
     */
    public int getProgress() {
        return _progress.getValue();
    }

    /**
     * Sets the message used to show what action the application is currently executing.
     * 
     * @param vstrMessage -
     *            the message to display in the dialog box
     */
    public void setMessage(String vstrMessage) {
        SwingUtilities.invokeLater(new UpdateMessageThread(vstrMessage));
    }

    /**
     * Returns the message currently displayed in the dialog box
     * 
     * @return the message to display
     */
    public String getMessage() {
        return _message.getText();
    }

    /**
     * Implementation defined callback when the cancel button of the progress gets pushed.
     */
    public void doCancel() {
        // Default cancel handling only prints; subclasses override this to react to the cancel
        // button.
        System.out.println("Override this method if you wish to do a cancel");
    }

    /**
     * Sets the total amount of moves that should occur on the progress bar
     * 
     * @param viTotal -
     *            the total amount of moves
     */
    public void setTotal(int viTotal) {
        // The total is only stored; the bar movement is driven by the timer and never reads it.
        _total = viTotal;
    }

    /**
     * Returns the total amount of moves that should occur on the progress bar
     * 
     * @return the amount of moves
     */
    public int getTotal() {
        return _total;
    }

    /**
     * Sets the animated gif shown above the message and remembers it.
     * 
     * @return always true
     */
    public boolean setIcon(ImageIcon vobjIcon) {

        // Passing null clears both the remembered gif and the shown icon.
        _animatedGif = vobjIcon;
        _animatedGifLabel.setIcon(_animatedGif);

        return true;
    }

    /**
     * Sets the icon shown above the message without remembering it.
     */
    public void setIcon(Icon vIcon) {
        _animatedGifLabel.setIcon(vIcon);

    }

    /**
     * Starts processing for routines that use the dialog box
     * 
     * @param vstrInitialMessage
     * @param vstrTitle
     */
    public void start(String vstrInitialMessage, String vstrTitle) {
        PilzLog4j.getLogger(getClass().getName()).debug(">>> ProgressDialog.start(" + vstrInitialMessage + ")");
        // Showing is deferred to the event dispatch thread; because the dialog is modal, that
        // queued task blocks there until stop() hides it.
        SwingUtilities.invokeLater(new StartDialog(vstrInitialMessage, vstrTitle));
    }

    /**
     * Starts processing with the values already set (see setMessage(), setTitle())
     */
    public void start() {
        PilzLog4j.getLogger(getClass().getName()).debug(">>> ProgressDialog.start");
        // Reuses the current message and title, so any setMessage still queued but not yet run is
        // not picked up.
        start(getMessage(), getTitle());
    }

    /**
     * Stops processing on the progess dialog
     */
    public void stop() {
        PilzLog4j.getLogger(getClass().getName()).debug(">>> ProgressDialog.Stop");
        // Hiding is queued after any earlier queued start or updates, so the order of start and
        // stop calls is kept.
        SwingUtilities.invokeLater(new StopDialog());
    }

    /**
     * Implements singleton returning a single instance of the ProgressDialog
     * 
     * @return the shared dialog
     */
    public static ProgressDialog getInstance() {
        // Lazy creation is not synchronized; the first call should come from a single thread, such
        // as the event dispatch thread.
        if (_window == null) {
            _window = new ProgressDialog((JFrame) PilzMainFrame.instance(), PilzResourceManager.instance()
                    .getResourceString("TITLE"), false, false, "");
        }

        return _window;
    }

    /**
     * Although this extends Thread, it is only passed to invokeLater and run on the event dispatch
     * thread, never started as a thread. It always hides the shared instance, not necessarily this
     * one.
     */
    class StopDialog extends Thread {

        public void run() {
            PilzLog4j.getLogger(getClass().getName()).debug(">>> ProgressDialog.StopDialog.run");
            getInstance().setVisible(false);
        }
    }

    class StartDialog extends Thread {

        String _strInitialMessage;

        String _strTitle;

        public StartDialog(String vstrInitialMessage, String vstrTitle) {
            _strInitialMessage = vstrInitialMessage;
            _strTitle = vstrTitle;
        }

        public void run() {
            PilzLog4j.getLogger(getClass().getName()).debug(">>> ProgressDialog.StartDialog.run");
            ProgressDialog dlg = ProgressDialog.getInstance();
            // The cast picks the ImageIcon overload so the remembered gif is cleared too.
            dlg.setIcon((ImageIcon) null);
            dlg.setMessage(_strInitialMessage);
            dlg.setTitle(_strTitle);
            // The shorter height fixed here overrides the 190 from init(), cutting off the lower
            // part of the layout.
            dlg.setSize(new Dimension(330, 98));

            dlg.setVisible(true);
        }
    }

    /**
     * Action taken when the timer increments.
     *  
     */
    class ProgessBarAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            // At or above 100 the bar wraps to 0; otherwise it steps by 10, e.g. 90 to 100, then
            // back to 0 on the next tick.
            if (getProgress() >= 100)
                setProgress(0);
            else
                setProgress(getProgress() + 10);
        }
    }

    class UpdateMessageThread extends Thread {

        protected String _strMessage;

        public UpdateMessageThread(String vstrMessage) {
            _strMessage = vstrMessage;
        }

        public void run() {
            _message.setText(_strMessage);
        }
    }

    class UpdateProgressThread extends Thread {

        protected int _value;

        public UpdateProgressThread(int viValue) {
            _value = viValue;
        }

        public void run() {
            _progress.setValue(_value);
        }
    }

    private class CancelAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            doCancel();
        }

    }

    /**
     * Returns whether the cancel button should be displayed
     */
    public boolean isCancel() {
        return _cancel;
    }

    public void setCancel(boolean vbDisplayCancel) {
        _cancel = vbDisplayCancel;
        _btnCancel.setVisible(vbDisplayCancel);
    }

}

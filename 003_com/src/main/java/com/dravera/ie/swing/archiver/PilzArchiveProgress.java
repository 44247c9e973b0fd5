package com.dravera.ie.swing.archiver;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * The progress window of the archive dialogs: it shows the file being zipped or extracted and the
 * progress, and showDialog answers how the work ended: 0 finished, 1 cancelled by the user,
 * 2 failed (getError tells why).
 */
public class PilzArchiveProgress extends JDialog implements IPilzArchiverListener, IPilzExtractorListener
{
    private static PilzArchiveProgress _instance;

    private final JLabel _fileLabel = new JLabel(" ");
    private final JProgressBar _progressBar = new JProgressBar(0, 100);
    private int _result;
    private String _error = "";

    public static synchronized IPilzArchiverListener getInstance()
    {
        if (_instance == null)
        {
            _instance = new PilzArchiveProgress();
        }
        return _instance;
    }

    private PilzArchiveProgress()
    {
        setModal(true);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> finish(1));
        JPanel buttons = new JPanel();
        buttons.add(cancel);
        getContentPane().add(_fileLabel, BorderLayout.NORTH);
        getContentPane().add(_progressBar, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(400, 130);
    }

    /** Shows the window until the work ends or is cancelled, and answers how it ended. */
    public int showDialog()
    {
        _result = 0;
        _error = "";
        _progressBar.setValue(0);
        setLocationRelativeTo(getOwner());
        setVisible(true);
        return _result;
    }

    public String getError()
    {
        return _error;
    }

    /** Disposes of the window; the next getInstance makes a new one. */
    public void destroy()
    {
        synchronized (PilzArchiveProgress.class)
        {
            _instance = null;
        }
        dispose();
    }

    private void finish(int result)
    {
        SwingUtilities.invokeLater(() ->
        {
            _result = result;
            setVisible(false);
        });
    }

    public void setFilePath(String filePath)
    {
        SwingUtilities.invokeLater(() -> _fileLabel.setText(filePath));
    }

    public void setFileName(String fileName)
    {
        setFilePath(fileName);
    }

    public void updateProgressBar(long bytesDone, long bytesTotal)
    {
        int percent = bytesTotal <= 0 ? 100 : (int) (bytesDone * 100 / bytesTotal);
        SwingUtilities.invokeLater(() -> _progressBar.setValue(percent));
    }

    public void displayErrorString(String error)
    {
        _error = error;
        finish(2);
    }

    public void ZipFileComplete()
    {
        finish(0);
    }

    public void extractComplete()
    {
        finish(0);
    }
}

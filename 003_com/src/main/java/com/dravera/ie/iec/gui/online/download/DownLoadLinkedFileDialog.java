/*
 * Lets the user pick a linked file, clear any connection password or information dialog, and
 * download that file through the current project, removing an access-rights header from the file
 * first when one is present. initialise must run first, because it stores the chosen path that
 * doUploadDownloadSequence later reads. The sequence copies the file into a sibling named with a
 * "bak" prefix, reading the integers in a marker-delimited header into a local array and copying
 * only the bytes after it. The stripped copy is downloaded when a header was found, and the
 * original file otherwise. The first header value is compared with the data given to
 * setPssAccessData and may require an access-rights password before the download starts.
 */
package com.dravera.ie.iec.gui.online.download;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.accessrights.AccessRightsPasswordDialog;
import com.dravera.ie.iec.gui.online.common.uploaddownload.UpLoadDownloadHandler;
import com.dravera.ie.iec.gui.online.common.uploaddownload.UploadDownloadFileChooserHelper;
import com.dravera.ie.iec.gui.online.dialogs.ConnectionInformationDialog;
import com.dravera.ie.iec.gui.online.dialogs.ConnectionPasswordDialog;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * This class will handle dialog for downloading linked files
 */
public class DownLoadLinkedFileDialog extends UpLoadDownloadHandler
{
    /**
     * parent frame
     */
    private Frame _parent;

    /**
     * linked file path
     */
    private String _linkedFilePath;

    /**
     * First action button; its listener calls processYesAction, and it is the root pane's default
     * button.
     */
    private JButton _okButton;

    /**
     * Second action button; its listener calls processOKAction, and it is only added to the pane
     * in FSmode.
     */
    private JButton _noButton;

    /**
     * Cancel button, labelled from the stop resource; it calls processCancelAction and is disabled
     * by enableDisableButtons.
     */
    private JButton _CancelButton;

    /**
     * True when DownloadLinkedProgram returned a nonzero value; getSequenceTextLabel reads it for
     * index 2, and it decides whether the browser is refreshed.
     */
    private boolean _downloadFailed;

    /**
     * Access data supplied by the caller. Only element 0 is read, and it is compared with the
     * first value parsed from a header; null means any header forces the access-rights password
     * prompt.
     */
    private int _pssAccessData[] = null;

    /**
     * @return Returns the _pssAccessData.
     */
    public int[] getPssAccessData()
    {
        return _pssAccessData;
    }

    /**
     * @param accessData
     *            The _pssAccessData to set.
     */
    public void setPssAccessData(int[] accessData)
    {
        _pssAccessData = accessData;
    }

    public DownLoadLinkedFileDialog(Frame parent, String title)
    {
        super(parent, title, false, "", "");
        _parent = parent;
        _downloadFailed = false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.iec.gui.online.common.uploaddownload.UpLoadDownloadHandler#createButtonPane()
     */
    public Component createButtonPane()
    {
        JRootPane rootPane = getRootPane();
        Box buttonBox = Box.createHorizontalBox();
        _okButton = new JButton(PilzResourceManager.instance().getResourceString("OK"));
        _okButton.addActionListener(new DownLoadLinkedFileDialog.ButtonYesActionListener(this));
        _okButton.setPreferredSize(BUTTON_SIZE);
        // Making this the default button means Enter runs processYesAction, which in FSmode also
        // starts or stops through the main frame.
        rootPane.setDefaultButton(_okButton);
        _noButton = new JButton(PilzResourceManager.instance().getResourceString("NO"));
        // The No button is wired to ButtonOKActionListener, so pressing it runs processOKAction
        // without the FSmode start/stop step that processYesAction adds.
        _noButton.addActionListener(new DownLoadLinkedFileDialog.ButtonOKActionListener(this));
        _noButton.setPreferredSize(BUTTON_SIZE);
        _CancelButton = new JButton(PilzResourceManager.instance().getResourceString("PG_DLP_STOP"));
        _CancelButton.addActionListener(new DownLoadLinkedFileDialog.ButtonCancelActionListener(
                this));
        _CancelButton.setPreferredSize(BUTTON_SIZE);
        // Both action buttons start disabled and grey; enableDisableButtons enables them and
        // disables Cancel, so Cancel is the only live button while the sequence runs.
        _okButton.setEnabled(false);
        _okButton.setForeground(Color.gray);
        _noButton.setEnabled(false);
        _noButton.setForeground(Color.gray);
        // In FSmode the first button reads YES and the No button is added; outside FSmode the No
        // button is created but never placed in the box.
        if (AppOperationMode.FSmode.getState())
        {
            _okButton.setText(ResUtils.getResString("YES"));
        }
        buttonBox.add(Box.createHorizontalGlue());
        buttonBox.add(_okButton);
        if (AppOperationMode.FSmode.getState())
        {
            buttonBox.add(Box.createHorizontalStrut(6));
            buttonBox.add(_noButton);
        }
        buttonBox.add(Box.createHorizontalStrut(6));
        buttonBox.add(_CancelButton);
        return buttonBox;
    }

    public boolean initialise(boolean bShow)
    {
        // The base initialisation runs before the file choice, and the password checks run only
        // after a path was stored.
        super.initialise(bShow);
        boolean bResult = true;
        // A null from the file chooser makes this false, and initialise then returns false without
        // showing any password or information dialog.
        boolean bSetLinkedFilePath = getLinkedFilePath();
        if (bSetLinkedFilePath == true)
        {
            // check if password needed
            if (ConnectionPasswordDialog.isPasswordNeeded(2))
            {
                ConnectionPasswordDialog passwordDlg = new ConnectionPasswordDialog(2);
                passwordDlg.setVisible(true);
                if (passwordDlg.isCancelled())
                {
                    bResult = false;
                }
            }
            else if (ConnectionPasswordDialog.showInformationDialg(2))
            {
                // check if information needed
                ConnectionInformationDialog infoDialog = new ConnectionInformationDialog(5);
                infoDialog.setVisible(true);
                if (infoDialog.isCancelled())
                {
                    bResult = false;
                }
            }
        }
        else
        {
            bResult = false;
        }
        return bResult;
    }

    private boolean getLinkedFilePath()
    {
        boolean bResult = true;
        String sLinkedFilePath;
        sLinkedFilePath = UploadDownloadFileChooserHelper.getUserSelection(_parent,(short) 1);
        if(sLinkedFilePath == null)
        {
            bResult=false;
        }
        else
        {
            setPathToLinkedFile(sLinkedFilePath);
        }

        return bResult;

    }

    private void setPathToLinkedFile(String sLinkedFilePath)
    {
        _linkedFilePath = sLinkedFilePath;
    }

    private String getPathToLinkedFile()
    {
        return _linkedFilePath;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.iec.gui.online.common.uploaddownload.UpLoadDownloadHandler#doUploadDownloadSequence()
     */
    protected void doUploadDownloadSequence()
    {
        // Precondition: initialise must have stored a path, since new File throws
        // NullPointerException for a null path.
        File linkedFile = new File(getPathToLinkedFile());
        // Holds the values parsed from the access data header. The six slots are fixed, so a
        // header with more than six values throws ArrayIndexOutOfBoundsException, and the catch
        // below ends the sequence without a download.
        int accessData[] = new int[6];
        // Path actually handed to the download; it is switched to the backup only when a header
        // was stripped.
        String downLoadlinkedFile = getPathToLinkedFile();
        boolean downloadPasswordForSafetyLogic = false;
        File bakFile = null;
        InputStream is = null;
        OutputStream os = null;
        boolean headerCopyFailed = false;
        try
        {
            // For a missing file no backup is made, and the download is still attempted with the
            // original path.
            if (linkedFile.exists())
            {
                is = new FileInputStream(linkedFile);
                String bufferMessage = "";
                String accessRightMsgLineOne = "";
                String path = linkedFile.getParentFile().getPath();
                String fileName = linkedFile.getName();
                String bakFileName = "bak" + fileName;
                // createNewFile keeps an existing file of that name, and the FileOutputStream then
                // truncates it, so the backup always starts empty.
                bakFile = new File(path + File.separator + bakFileName);
                bakFile.createNewFile();
                os = new FileOutputStream(bakFile);
                bufferMessage = "";
                int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];
                int length = 0;
                // Every 1024-byte chunk is tested on its own, so a header is recognised only where
                // a chunk begins with the start marker.
                while ((length = is.read(buffer)) > 0)
                {
                    bufferMessage = new String(buffer);
                    if (bufferMessage.startsWith("FF0000FF "))
                    {
                        downloadPasswordForSafetyLogic = true;
                        // read the access data header and copy only the rest into the backup file
                        accessRightMsgLineOne = bufferMessage;
                        // Example: "FF0000FF 12FF0000FF 34FFAAAAFF rest" leaves "12FF0000FF
                        // 34FFAAAAFF rest"; the loop stores 12 (startPos 9+2+9=20), then 34 via
                        // the end marker (startPos 20+2+9=31), and the copy begins after those 31
                        // characters at "rest".
                        accessRightMsgLineOne = accessRightMsgLineOne.substring("FF0000FF ".length());
                        int accessdataLength = 0;
                        int i = 0;
                        int startPos = "FF0000FF ".length();
                        // The next start marker is searched first, and the end marker only when no
                        // start marker remains. Both markers are nine characters long, so
                        // advancing by the start marker's length skips either one.
                        i = accessRightMsgLineOne.indexOf("FF0000FF ");
                        if (i == -1)
                        {
                            i = accessRightMsgLineOne.indexOf("FFAAAAFF ");
                        }
                        while (i != -1)
                        {
                            // Non-numeric text before a marker makes parseInt throw
                            // NumberFormatException, which the catch treats as a failed header
                            // copy.
                            accessData[accessdataLength] = Integer.parseInt(accessRightMsgLineOne
                                    .substring(0, i));
                            accessdataLength++;
                            accessRightMsgLineOne = accessRightMsgLineOne.substring(i
                                    + "FF0000FF ".length());
                            // startPos counts every character consumed from the chunk, the leading
                            // marker included, so after the loop it marks where the payload
                            // begins.
                            startPos = startPos + i + "FF0000FF ".length();
                            i = accessRightMsgLineOne.indexOf("FF0000FF ");
                            if (i == -1)
                            {
                                i = accessRightMsgLineOne.indexOf("FFAAAAFF ");
                            }
                        }
                        String temp = bufferMessage.substring(0, startPos);
                        // Re-encoding the consumed prefix gives its length in bytes, the offset in
                        // the raw buffer where copying resumes.
                        int newLineLength = temp.getBytes().length;
                        downloadPasswordForSafetyLogic = true;
                        os.write(buffer, newLineLength, (length - newLineLength));
                    }
                    else
                    {
                        // Chunks without the leading marker are copied unchanged.
                        os.write(buffer, 0, length);
                    }
                }
                is.close();
                os.close();

                // The backup now holds the content without the header, so it replaces the original
                // as the download source.
                if (downloadPasswordForSafetyLogic)
                {
                    downLoadlinkedFile = path + File.separator + bakFileName;
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            // The sequence aborts only if a header had already been seen; an earlier failure
            // leaves this false, and the download continues with the original path.
            headerCopyFailed = downloadPasswordForSafetyLogic;
        }
        finally
        {
            // Closing again in finally covers exceptions thrown before the normal close; closing
            // an already closed file stream has no effect.
            try
            {
                if (is != null)
                {
                    is.close();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                if (os != null)
                {
                    os.close();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Abort path: the partial backup is deleted and the process is signalled finished without
        // any download.
        if (headerCopyFailed)
        {
            if (bakFile != null && bakFile.exists())
            {
                bakFile.delete();
            }
            super.signalProcessFinished();
            this.dispose();
            return;
        }
        boolean isStartAccessChanged = false;
        // A prompt is needed when a header was read and there is no stored data, or the first
        // values differ. Example: stored {3,…} with a parsed 5 prompts with 5, while a parsed 3
        // skips the prompt.
        if (downloadPasswordForSafetyLogic)
        {
            if (_pssAccessData == null)
            {
                isStartAccessChanged = true;
            }
            else
            {
                if (_pssAccessData[0] != accessData[0])
                {
                    isStartAccessChanged = true;
                }
            }
        }
        if (isStartAccessChanged)
        {
            AccessRightsPasswordDialog accessPasswordDlg = new AccessRightsPasswordDialog(false);
            accessPasswordDlg.setAccessPassword(accessData[0]);
            accessPasswordDlg.setVisible(true);
            // Cancelling the access password stops before any download, deletes the backup and
            // closes the dialog.
            if (accessPasswordDlg.isCancelled())
            {
                if (bakFile != null && bakFile.exists())
                {
                    // download to PSS is cancelled
                    bakFile.delete();
                }
                super.signalProcessFinished();
                this.dispose();
                return;
            }
        }
        // The progress dialog is queued on the event thread, while DownloadLinkedProgram runs on
        // the current thread; a return of 0 counts as success.
        SwingUtilities.invokeLater(super.createUploadDownloadDialog());
        _downloadFailed = Application.instance().getProject().DownloadLinkedProgram(
                downLoadlinkedFile, this.getClientView()) == 0L ? false
                : true;
        // The backup is removed whatever the download result.
        if (bakFile != null && bakFile.exists())
        {
            bakFile.delete();
        }
        // After a download whose header was stripped, a message is added to the download result
        // view with the given numeric flag.
        if (downloadPasswordForSafetyLogic)
        {
            String msg = PilzResourceManager.instance().getResourceString(
                    "ACCESS_RIGHTS_NOT_DOWNLOADED");
            ResultViewFactory.getSoleInstance().getDownloadView().addMessage(msg,
                    536870912L);
        }
        // Completion is signalled before the refresh, and the browser is updated only after a
        // successful download while online.
        super.signalProcessFinished();
        if (!_downloadFailed)
        {
            /** if online then update browser */
            if (AppOperationMode.online.getState())
            {
                updateBrowserTree();
            }
        }
    }

    /**
     * updates Browser if online
     */
    private void updateBrowserTree()
    {
        // The refresh is queued onto the event thread rather than run on the calling thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                DownloadHandler.get().updateBrowserinOnline();
            }
        });
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.iec.gui.online.common.uploaddownload.UpLoadDownloadHandler#enableDisableButtons()
     */
    public void enableDisableButtons()
    {
        // Swaps the enabled states set in createButtonPane: both action buttons become active and
        // focus moves to the first one, while Cancel is greyed out.
        _okButton.setForeground(Color.black);
        _okButton.setEnabled(true);
        _noButton.setForeground(Color.black);
        _noButton.setEnabled(true);
        _CancelButton.setForeground(Color.gray);
        _CancelButton.setEnabled(false);
        _okButton.requestFocusInWindow();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.iec.gui.online.common.uploaddownload.UpLoadDownloadHandler#getSequenceTextLabel(int)
     */
    protected String getSequenceTextLabel(int index)
    {
        // Index 0 gives the downloading text, 1 the cancelled text and 2 the final result; any
        // other index yields an empty string.
        switch (index)
        {
        case 0:
            return PilzResourceManager.instance().getResourceString("PG_DLP_DOWNLOADING_PROJECT");
        case 1:
            return PilzResourceManager.instance().getResourceString("PG_DLP_DOWNLOAD_CANCELLED");
        case 2:
            // The index 2 text reads _downloadFailed, so it is meaningful only after
            // doUploadDownloadSequence has set it.
            if (_downloadFailed)
            {
                return PilzResourceManager.instance().getResourceString("PGM_DLP_ERROR");
            }
            else if (AppOperationMode.FSmode.getState())
            {
                return ResUtils.getResString("PG_DLP_DOWNLOAD_COMPLETED_RESTART_PSS");
            }
            else
            {
                return ResUtils.getResString("PG_DLP_DOWNLOAD_COMPLETED");
            }
        }
        return "";
    }

    protected boolean processStart()
    {
        boolean bFSMode;
        bFSMode = false;
        // The running flag is read from the getPss() status for the active mode: isFSRun in
        // FSmode, isSTRun otherwise.
        if (AppOperationMode.FSmode.getState())
        {
            bFSMode = Application.instance().getPss().GetStatus().isFSRun();
        }
        else
        {
            bFSMode = Application.instance().getPss().GetStatus().isSTRun();
        }
        // The running state is passed to setStopPSS, and the method always returns true, so it
        // never blocks the start.
        super.setStopPSS(bFSMode);
        return true;

    }

    /** Called when the users presses the YES button. */
    public void processYesAction()
    {
        // In FSmode the dialog is hidden and the main frame's start/stop handler runs before the
        // shared OK handling; otherwise only processOKAction runs.
        if (AppOperationMode.FSmode.getState())
        {
            setVisible(false);
            ((PGMainFrame) PGMainFrame.instance()).handleStartStopPSS();
        }
        processOKAction();
    }

    /**
     * Each listener keeps the dialog it was built with and forwards the click to one of its
     * process methods.
     */
    class ButtonYesActionListener implements ActionListener
    {
        BaseDialog adaptee;

        ButtonYesActionListener(BaseDialog adaptee)
        {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e)
        {
            adaptee.processYesAction();
        }
    }

    class ButtonCancelActionListener implements ActionListener
    {
        BaseDialog adaptee;

        ButtonCancelActionListener(BaseDialog adaptee)
        {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e)
        {
            adaptee.processCancelAction();
        }
    }

    class ButtonOKActionListener implements ActionListener
    {
        BaseDialog adaptee;

        ButtonOKActionListener(BaseDialog adaptee)
        {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e)
        {
            adaptee.processOKAction();
        }
    }

}

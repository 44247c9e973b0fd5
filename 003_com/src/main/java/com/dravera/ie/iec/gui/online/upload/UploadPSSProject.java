package com.dravera.ie.iec.gui.online.upload;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.common.uploaddownload.UpLoadDownloadHandler;
import com.dravera.ie.iec.gui.online.common.uploaddownload.UploadDownloadFileChooserHelper;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.SwingUtilities;

//======================================================================
/**
 * The UploadPSSProject class uploads the PSS project from the PSS device to the
 * PC
 */
// ======================================================================

public class UploadPSSProject extends UpLoadDownloadHandler
{
    /**
     * Kept so the file chooser in initialise can be shown over the same frame.
     */
    private Frame _parent;

    private String _uploadPath;

    /**
     * Null means the project is uploaded straight to the chosen path. A non-null array makes
     * doUploadDownloadSequence write an access-rights header to that path, followed by the
     * uploaded content.
     */
    private int[] _pssAccessRights = null;

    /**
     * Read by getSequenceTextLabel for index 2, so it must be set before signalProcessFinished is
     * called.
     */
    private boolean _uploadFailed;

    // ----------------------------------------------------------------------
    /**
     * ctor
     * 
     * @param parent
     *            the frame used by the progress bar dialog
     * @param uploadSequenceType
     *            the type of upload process
     */
    // ----------------------------------------------------------------------
    public UploadPSSProject(Frame parent, String uploadSequenceType)
    {
        super(parent, uploadSequenceType, false, "", ""); //$NON-NLS-1$
        _parent = parent;
        _uploadFailed = false;
    }

    // ----------------------------------------------------------------------
    /**
     * asks the user for the upload location
     * 
     * @return true if the selected path is valid
     */
    // ----------------------------------------------------------------------
    @Override
    public boolean initialise(boolean isUnit)
    {
        // The base class is initialised before the upload view is cleared and the chooser opens.
        super.initialise(isUnit);
        // make the upload error view the currently selected one and clear
        // earlier results
        ResultViewFactory.getSoleInstance().getUploadView().select();
        ResultViewFactory.getSoleInstance().getUploadView().clear();

        // request the save location from the FileChooserHelper
        String userSelection = UploadDownloadFileChooserHelper.getUserSelection(_parent, (short) 0);

        // A null selection leaves the upload path unset and returns false, so the sequence must
        // not run.
        if (userSelection == null)
        {
            return false;
        }

        // save path locally
        setUploadPath(userSelection);

        // return OK status
        return true;
    }

    // ----------------------------------------------------------------------
    /**
     * set the path where the upload should take place
     * 
     * @param uploadPath
     *            the path where the upload should take place
     */
    // ----------------------------------------------------------------------
    private void setUploadPath(String uploadPath)
    {
        _uploadPath = uploadPath;
    }

    // ----------------------------------------------------------------------
    /**
     * @return the path where the upload should take place
     */
    // ----------------------------------------------------------------------
    private String getUploadPath()
    {
        return _uploadPath;
    }

    private static void closeStream(java.io.Closeable stream)
    {
        if (stream != null)
        {
            try
            {
                stream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    // ----------------------------------------------------------------------
    /**
     * do the upload process
     */
    // ----------------------------------------------------------------------
    @Override
    protected void doUploadDownloadSequence()
    {
        // pop up the progress bar to show activity and progress of the upload
        SwingUtilities.invokeLater(createUploadDownloadDialog());

        // save result of upload to project, for later updating of details pane
        if (Application.instance().getPss().GetStatus().isConnected())
        {
            // get the path from the local data, as set earlier by user
            String uploadPath = getUploadPath();
            // Used only to split the chosen path into its directory and file name.
            File outputFile = new File(getUploadPath());

            if (_pssAccessRights == null)
            {
                // Any non-zero result from Upload counts as a failure.
                _uploadFailed = (Application.instance().getProject().Upload(uploadPath, isFSMode(), getClientView()) != 0);
            }
            else
            {
                // This branch needs a chosen path with a directory part, because getParentFile()
                // is used here.
                String uploadPathWithoutAccess = outputFile.getParentFile().getPath();
                String uploadPathWithoutAccessName = outputFile.getName();
                // upload to a temporary file first; the target file gets the access rights
                // header followed by the content of the temporary file
                uploadPathWithoutAccessName = "bak_" + uploadPathWithoutAccessName; //$NON-NLS-1$
                // Example: dir/plant.prj gives the temporary path dir/bak_plant.prj.
                uploadPathWithoutAccess += File.separator + uploadPathWithoutAccessName;
                // From here on, uploadPath is the temporary file, while getUploadPath() still
                // returns the user's target.
                uploadPath = uploadPathWithoutAccess;

                _uploadFailed = (Application.instance().getProject().Upload(uploadPath, isFSMode(), getClientView()) != 0);
                if (!_uploadFailed)
                {
                    OutputStream out = null;
                    InputStream in = null;
                    try
                    {
                        File uploadFile = new File(getUploadPath());
                        if (!uploadFile.exists())
                        {
                            uploadFile.createNewFile();
                        }
                        // Opening the stream truncates any existing target file.
                        out = new FileOutputStream(uploadFile);

                        for (int i = 0; i < _pssAccessRights.length; i++)
                        {
                            // Each right is written as "FF0000FF " followed by its decimal value,
                            // with no separator after the value. For example, {3, 7} gives
                            // "FF0000FF 3FF0000FF 7". The bytes use the platform default charset.
                            byte[] myBytes = ("FF0000FF " + _pssAccessRights[i]).getBytes(); //$NON-NLS-1$
                            out.write(myBytes);
                        }
                        // End marker of the header. The uploaded content follows directly after
                        // it.
                        out.write("FFAAAAFF ".getBytes()); //$NON-NLS-1$

                        File uploadFileWOAccess = new File(uploadPath);
                        // The content is copied and the temporary file deleted only when the
                        // temporary file exists.
                        if (uploadFileWOAccess.exists())
                        {
                            in = new FileInputStream(uploadFileWOAccess);

                            // Transfer bytes from in to out
                            byte[] buf = new byte[1024];
                            int len;
                            // read returns -1 at end of file, which ends the loop.
                            while ((len = in.read(buf)) > 0)
                            {
                                out.write(buf, 0, len);
                            }
                            in.close();
                            out.close();

                            uploadFileWOAccess.delete();

                        }

                    }
                    catch (IOException e)
                    {
                        // An IOException here sets _uploadFailed, so index 2 reports an error.
                        _uploadFailed = true;
                        e.printStackTrace();
                    }
                    finally
                    {
                        closeStream(in);
                        closeStream(out);
                    }
                }
            }
        }
        else
        {
            // With no connection the upload is not attempted and is reported as failed.
            _uploadFailed = true;
        }

        // clean-up
        signalProcessFinished();
    }

    // ----------------------------------------------------------------------
    /**
     * @return true if offline program in FS mode
     */
    // ----------------------------------------------------------------------
    private boolean isFSMode()
    {
        // The state comes from the static AppOperationMode.FSmode. The value returned by
        // getAppOperationMode() is not used.
        Application.instance().getAppOperationMode();
        return AppOperationMode.FSmode.getState();
    }

    // ----------------------------------------------------------------------
    /**
     * gets a text label for use in the progress dialog
     * 
     * @param textIndex
     *            table index
     * @return a text label for use in the progress dialog
     */
    // ----------------------------------------------------------------------
    @Override
    protected String getSequenceTextLabel(int textIndex)
    {
        String textLabelReturned = ""; //$NON-NLS-1$

        // get context-sensitive text, if needed
        switch (textIndex)
        {
            case 0:
                textLabelReturned = PilzResourceManager.instance().getResourceString("PG_UPL_UPLOADING_PROJECT"); //$NON-NLS-1$
                break;
            case 1:
                textLabelReturned = PilzResourceManager.instance().getResourceString("PG_UPL_UPLOAD_CANCELLED"); //$NON-NLS-1$
                break;
            case 2:
                // Index 2 depends on _uploadFailed, so the result must be stored before the
                // process is signalled finished.
                if (_uploadFailed)
                {
                    textLabelReturned = PilzResourceManager.instance().getResourceString("PGM_UPLOAD_ERROR"); //$NON-NLS-1$
                }
                else
                {
                    textLabelReturned = PilzResourceManager.instance().getResourceString("PG_UPL_UPLOAD_COMPLETED"); //$NON-NLS-1$
                }
                break;
            // Any other index gives an empty label.
            default:
                break;
        }

        return textLabelReturned;
    }

    /**
     * @return the pssAccessRights
     */
    public int[] getPssAccessRights()
    {
        // Returns the stored array itself.
        return _pssAccessRights;
    }

    /**
     * @param pssAccessRights
     *            the pssAccessRights to set
     */
    public void setPssAccessRights(int[] pssAccessRights)
    {
        // The array is kept as given, not copied. Set it before the sequence runs to get the
        // header format.
        this._pssAccessRights = pssAccessRights;
    }

}

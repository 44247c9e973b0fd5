/*
 * Determines whether the connected PMI differs from the one the project is configured for, by
 * reading the device's own settings. start() opens the shared DownloadManager connection, then
 * checkIfNewDevice() fetches DeviceSettings.xml into a temporary project folder, unmarshals it and
 * returns the connected device type, or -1 on any download or parse failure. The result is
 * compared with the model's device setting value and stored as the manager's new-device flag
 * before the connection is closed. setProgressManager must be called before start or cancel, since
 * both report completion to the manager.
 */
package com.dravera.ie.pmimicro.download.tasks;

import com.dravera.ie.common.progress.IProgressManager;
import com.dravera.ie.common.progress.IProgressTask;
import com.dravera.ie.pmimicro.IPMImicroModel;
import com.dravera.ie.pmimicro.download.DownloadManager;
import com.dravera.ie.pmimicro.middletier.DownloadToolsException;
import com.dravera.ie.pmimicro.model.devicesettings.DeviceSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * A task to check if PMI connected is a new device
 * 
 */
public class CheckIfNewDeviceTask implements IProgressTask {
    private IProgressManager _manager;

    private IPMImicroModel _model;

    private boolean _cancelled = false;

    private String _prjpath;

    public CheckIfNewDeviceTask(final IPMImicroModel model, String projpath) {
        _model = model;
        _prjpath = projpath;
    }

    public int getNumberOfIncrements() {
        return 2;
    }

    public void cancel() {
        _cancelled = true;
        _manager.finishedTask();
    }

    public void setProgressManager(IProgressManager manager) {
        _manager = manager;
    }

    public void start() throws DownloadToolsException {
        DownloadManager.getInstance().openConnection();

        int connectedDevice = checkIfNewDevice();
        // A failed read yields -1, so unless the model value is also -1 the connected device is
        // then flagged as new.
        if (_model.getDeviceSettingValue() != connectedDevice)
            DownloadManager.getInstance().set_isNewDevice(true);
        else
            DownloadManager.getInstance().set_isNewDevice(false);
        DownloadManager.getInstance().closeConnection();
        _manager.finishedTask();

    }

    private int checkIfNewDevice() {
        // The numeric suffix concatenates to a folder named "temp1" below the diagnostics
        // directory.
        String TEMP_DIR_PATH = _prjpath + "\\" + "pmimicro\\diagnostics\\"
                + "temp" + 1;

        File tempFile = PMIMicroUtilities.createFile(TEMP_DIR_PATH);
        DeviceSettings importDS;
        int connecteddeviceType = -1;

        try {
            // If the fetch fails, the temporary folder is removed and -1 is returned without
            // reading anything.
            DownloadManager.getInstance().getFile(
                    "/config/pmimicro/config", TEMP_DIR_PATH,
                    "DeviceSettings.xml");

        } catch (DownloadToolsException e) {
            tempFile.delete();
            return connecteddeviceType;
        }
        File dsFile = new File(TEMP_DIR_PATH + "/"
                + "DeviceSettings.xml");
        if (dsFile.exists()) {
            FileReader fr = null;
            try {
                fr = new FileReader(dsFile);
                importDS = (DeviceSettings) DeviceSettings.unmarshal(fr);
                fr.close();
                connecteddeviceType = importDS.getConnectedDevice().getType();

            } catch (MarshalException e) {
                e.printStackTrace();
                return connecteddeviceType;
            } catch (ValidationException e) {
                tempFile.delete();
                return connecteddeviceType;
            } catch (FileNotFoundException e) {
                tempFile.delete();
                return connecteddeviceType;
            } catch (IOException e) {
                tempFile.delete();
                return connecteddeviceType;
            } finally {
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every exit from the try, including the early returns in the catch
                // blocks, so the downloaded file and the temporary folder are removed either way.
                dsFile.delete();
                tempFile.delete();
            }
        }
        tempFile.delete();

        return connecteddeviceType;
    }
}

package com.dravera.ie.pmimicro.download;

import com.dravera.ie.pmimicro.middletier.ComPortList;
import com.dravera.ie.pmimicro.middletier.DateTimeDataObject;
import com.dravera.ie.pmimicro.middletier.DownloadToolsException;
import com.dravera.ie.pmimicro.middletier.FileInfoList;
import com.dravera.ie.pmimicro.middletier.FileInfoResultDataObject;
import com.dravera.ie.pmimicro.middletier.IDownloadTools;
import com.dravera.ie.pmimicro.middletier.IDownloadToolsProxyAdapter;
import com.dravera.ie.pmimicro.middletier.OpenResultDataObject;
import com.dravera.ie.pmimicro.middletier.SystemTimeDataObject;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 *         <P>
 *         This class is a Singleton that manages the download
 *         library. The class wraps up the download library methods so that
 *         the code is easy to read. The communication is handled with simple calls
 *         like setComPort, setBaudRate, openConnection, closeConnection, etc.
 *         </>
 */

public class DownloadManager {

    // Download tool version to be used.

    private short version = 0;

    // The singleton instance.

    private static DownloadManager _instance = null;

    // The download library methods are wrapped up in an adapter class.

    private IDownloadToolsProxyAdapter _dlTools = null;

    private String _comPort = "Com1";

    private String _baudRate = IDownloadTools.BaudRates.BAUD_19200;

    /**
     * Default open timeout for openConnection(); setBaudRate uses 600 instead.
     */
    private short _timeout = 3000;

    private boolean _isNewDevice = false;

    private boolean _isDefaultConfig = false;

    // Connection id returned from Open method

    private long _connectionID = -1;

    // Timer object. Will switch to the default baudrate 2 seconds after close.

    private Timer _timer = new Timer();

    // Private constructor, use getInstance().

    private DownloadManager() {
        _dlTools = new IDownloadToolsProxyAdapter();

    }

    // Returns singleton instance.

    public static DownloadManager getInstance() {
        // Lazy creation is not synchronized, so getInstance is meant for a single thread.
        if (_instance == null) {
            _instance = new DownloadManager();
        }
        return _instance;
    }

    // Call this method to clean up library.

    public void destroy(int timeout) {
        _dlTools.Destroy(timeout);
        _timer.cancel();
        // After destroy, the next getInstance builds a new manager and adapter.
        _instance = null;
    }

    /*
     * Returns the instance of the Adapter Class that is used to access all the
     * methods in the Download Library.
     */

    protected IDownloadToolsProxyAdapter getDownloader() {
        return _dlTools;
    }

    /*
     * This procedure will set the baudrate and try to speed up the communicaton
     * to the selected baudrate using a timeout of 600 ms. See setSpeed(..).
     */

    public void setBaudRate(String baudRate) throws DownloadToolsException {
        short timeout = 600;
        setSpeed(baudRate, timeout);
    }

    /*
     * This procedure will store the Comport setting. A connection to the target
     * must not exists. The selected Comport will be used in the next call to
     * "OpenConnection(..)".
     */

    public void setComPort(String comPort) {
        _comPort = comPort;
    }

    /*
     * This procedure creates a serial communication connection to the selected
     * comport with the specified baudrate with the specified timeout.
     */

    public void openConnection(short timeout) throws DownloadToolsException {
        // Proceed only if connection not already open.
        if (_connectionID == -1) {
            OpenResultDataObject res = null;

            // Stops a pending fall-back to 19200 baud so the open uses the speed stored in
            // _baudRate; a cancelled Timer cannot be reused, which is why closeConnection makes a
            // new one.
            _timer.cancel();
            // Example string: serial:Com1 19200 3000.
            res = _dlTools.open("serial:" + _comPort + " " + _baudRate + " "
                    + timeout, version);
            if (res.getOpenResultReturnCode() == 0) {
                _connectionID = res.getOpenResultConnectionId();

            }
            if (res.getOpenResultReturnCode() != 0) {

                throw new DownloadToolsException(res.getOpenResultReturnCode());
            }
        }
    }

    /*
     * This procedure creates a serial communication connection to the selected
     * comport with the specified baudrate with the default timeout.
     */

    public void openConnection() throws DownloadToolsException {

        // Proceed only if connection not already open.

        if (_connectionID == -1) {
            OpenResultDataObject res = null;

            _timer.cancel();
            res = _dlTools.open("serial:" + _comPort + " " + _baudRate + " "
                    + _timeout, version);
            if (res.getOpenResultReturnCode() == 0) {
                _connectionID = res.getOpenResultConnectionId();
            }
            if (res.getOpenResultReturnCode() != 0) {
                throw new DownloadToolsException(res.getOpenResultReturnCode());
            }
        }
    }

    /*
     * This procedure closes the current connections and resets the connection
     * id variable. If connection not open, then no action will be performed.
     */

    public void closeConnection() throws DownloadToolsException {
        // If connection is open we can close.
        // The communication speed falls back to 19200 baud 2 seconds after
        // closing.
        // So if you want to open the communication with another speed as
        // default you must use "setSpeed(..)" after "openConnection()".
        if (_connectionID != -1) {
            long res = _dlTools.close(_connectionID);
            // Reset before checking the result, so a failed close still counts as closed.
            _connectionID = -1;
            if (res != 0) {

                throw new DownloadToolsException(res);
            }

            // Change baudrate to default value after 2 seconds.

            _timer = new Timer();
            _timer.schedule(new TimerTask() {
                public void run() {
                    // Runs on the timer thread 2 seconds after a close, matching the target
                    // falling back to 19200 baud.
                    _baudRate = IDownloadTools.BaudRates.BAUD_19200;
                }
            }, 2000);
        }
    }

    /*
     * This procedure updates the system clock of the target to the specified
     * value.
     */

    public void updateTime(long time) throws DownloadToolsException {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(time);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        SystemTimeDataObject st = new SystemTimeDataObject();
        st.setYear((short) year);
        // GregorianCalendar uses for month interval: [0..11] -> [Jan..Dec]
        // IDownloadTools uses for month interval: [1..12] -> [Jan..Dec]
        st.setMonth((byte) (month + 1));
        st.setDay((byte) day);
        st.setHour((byte) hour);
        st.setMinute((byte) minute);
        st.setSecond((byte) second);

        // Milliseconds are not updated.

        long res = _dlTools.setTime(st);
        if (res != 0) {
            throw new DownloadToolsException(res);
        }
    }

    /*
     * This procedure returns the system clock of the target in milliseconds.
     */

    public long getTimeOnDevice() throws DownloadToolsException {
        DateTimeDataObject res = null;

        res = _dlTools.getTime();

        if (res.getDateTimeReturnCode() != 0) {
            throw new DownloadToolsException(res.getDateTimeReturnCode());
        }

        GregorianCalendar cal = new GregorianCalendar();

        SystemTimeDataObject dt = res.getDateTimeValue();
        // GregorianCalendar uses for month interval: [0..11] -> [Jan..Dec]
        // IDownloadTools uses for month interval: [1..12] -> [Jan..Dec]
        cal.set(dt.getYear(), dt.getMonth() - 1, dt.getDay(), dt.getHour(), dt
                .getMinute(), dt.getSecond());
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /*
     * Returns a string containing an error comment for the given return code
     * of the download library.
     */

    public String getErrorComment(long error) {
        String err = _dlTools.getErrorComment(error);
        // remove leading and trailing whitespace and control characters.
        err = err.trim();
        return err;
    }

    /*
     * This procedure will set the baudrate and try to speed up the communicaton
     * to the selected baudrate. The selected communication speed is stored, too.
     */

    public void setSpeed(String speed, short timeout)
            throws DownloadToolsException {
        // Opens at the current stored speed, changes speed, then closes; the stored speed is
        // updated even when selectSpeed fails, and the exception comes after the close.
        openConnection();

        long res = _dlTools.selectSpeed(speed, timeout);
        closeConnection();
        // This value is overwritten by the 19200 fall-back that closeConnection schedules 2
        // seconds later unless a new open cancels it first.
        _baudRate = speed;

        if (res != 0) {
            throw new DownloadToolsException(res);
        }
    }

    /* This procedure wraps the "start()" method of the download library. */

    public void startApp() throws DownloadToolsException {
        long res = _dlTools.start();
        if (res != 0) {

            throw new DownloadToolsException(res);
        }
    }

    /* This procedure wraps the "stop()" method of the download library. */

    public void stopApp() throws DownloadToolsException {

        long res = _dlTools.stop();
        if (res != 0) {
            throw new DownloadToolsException(res);
        }
    }

    /*
     * This procedure wraps the "sendFile(..)" method of the download library.
     * Absolute filepath is constructed for srcPath + filename - target file
     * path is constructed for destPath + filename
     */

    public void sendFile(String srcPath, String destPath, String filename)
            throws DownloadToolsException {

        // Source path is joined with a backslash and target path with a slash; only the local path
        // is given to the exception.
        long res = _dlTools.sendFile(srcPath + "\\" + filename, destPath + "/"
                + filename);
        if (res != 0) {
            throw new DownloadToolsException(res,
                    new String[] { srcPath + "\\" + filename });
        }
    }

    /*
     * This procedure wraps the "getFile(..)" method of the download library.
     * Source filepath is constructed for srcPath + filename - destination
     * file path is constructed for destPath + filename
     */

    public void getFile(String srcPath, String destPath, String filename)
            throws DownloadToolsException {
        long res = _dlTools.getFile(srcPath + "/" + filename, destPath + "/"
                + filename);
        if (res != 0) {
            throw new DownloadToolsException(res);
        }
    }

    /*
     * This procedure returns a list of all COM ports available at the PC as a
     * string[], so the user can select the comport for communication with the
     * target.
     */

    public String[] getComPorts() {
        ComPortList list = null;

        list = _dlTools.getComPorts();

        String[] strs = new String[list.getListSize()];
        for (int i = 0; i < list.getListSize(); i++) {
            strs[i] = list.getComPortAt(i);
        }
        return strs;
    }

    /* This procedure wraps the "deleteFile(..)" method of the download library. */

    public void deleteFile(String filename) throws DownloadToolsException {
        long res = _dlTools.deleteFile(filename);
        if (res != 0) {

            throw new DownloadToolsException(res);
        }
    }

    /** This procedure wraps the "getFileInfo(..)" method of the download library. */
    public FileInfoList getFileInfo(String path) throws DownloadToolsException {
        // At most 10 entries are requested from the target.
        final short numberRet = 10; // returns max of 10 files info in list.
        FileInfoResultDataObject resObj = null;

        resObj = _dlTools.getFileInfo(path, numberRet);
        long res = resObj.getFileInfoResultCode();
        if (res != 0) {

            throw new DownloadToolsException(res);

        } else {
            return resObj.getList();
        }
    }

    // Getter and Setters for the public properties

    public boolean is_isDefaultConfig() {
        return _isDefaultConfig;
    }

    public void set_isDefaultConfig(boolean defaultConfig) {
        _isDefaultConfig = defaultConfig;
    }

    public boolean is_isNewDevice() {
        return _isNewDevice;
    }

    public void set_isNewDevice(boolean newDevice) {
        _isNewDevice = newDevice;
    }
}

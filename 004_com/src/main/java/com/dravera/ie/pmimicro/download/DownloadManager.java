/*
 * Wraps one IDownloadToolsProxyAdapter behind a lazily created shared instance and keeps the
 * serial settings (port, baud rate, timeout) used to build its open string. A connection is opened
 * once and tracked through _connectionID, where -1 means closed: openConnection skips the adapter
 * call while an ID is held, and closeConnection resets it. Most device operations call the adapter
 * and turn a nonzero return code into a DownloadToolsException. Closing starts a timer that clears
 * the new-device flag two seconds later, and the next open attempt cancels that timer.
 */
package com.dravera.ie.pmimicro.download;

import com.dravera.ie.pmimicro.middletier.ComPortList;
import com.dravera.ie.pmimicro.middletier.DateTimeDataObject;
import com.dravera.ie.pmimicro.middletier.DownloadToolsException;
import com.dravera.ie.pmimicro.middletier.FileInfoList;
import com.dravera.ie.pmimicro.middletier.FileInfoResultDataObject;
import com.dravera.ie.pmimicro.middletier.IDownloadTools.BaudRates;
import com.dravera.ie.pmimicro.middletier.IDownloadToolsProxyAdapter;
import com.dravera.ie.pmimicro.middletier.OpenResultDataObject;
import com.dravera.ie.pmimicro.middletier.SystemTimeDataObject;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Dieser Manager stellt die Verbindung zwischen Downloadtools und den Objekten des PMImicro-Plugin her.
 */
public class DownloadManager {

    /**
     * Passed unchanged as the second argument of every open call; nothing in this class assigns
     * it.
     */
    private short version = 0;

    /**
     * Cleared by destroy, so the next getInstance builds a new manager with a new adapter.
     */
    private static DownloadManager _instance = null;

    private IDownloadToolsProxyAdapter _dlTools = null;
    private String _comPort             = "Com1";
    /**
     * Package-visible; within this class only setSpeed changes it, and only after the device
     * accepted the new rate.
     */
    String         _baudRate            = BaudRates.BAUD_19200;
    /**
     * Timeout used by the no-argument openConnection; the other overload takes its own value.
     */
    private short  _timeout             = 3000;
    private boolean _isNewDevice         = false;
    private boolean _isDefaultConfig     = false;
    /**
     * -1 marks no open connection; any other value is the ID returned by a successful open and is
     * what close receives.
     */
    private long _connectionID = -1;

    /**
     * Cancelled by every open attempt and by destroy; closeConnection replaces it with a new Timer
     * because a cancelled Timer cannot schedule tasks.
     */
    private Timer _timer = new Timer();

    /**
     * Konstruktor. Erzeugt den Adapter zu den Downloadtools.
     */
    private DownloadManager() {
        this._dlTools = new IDownloadToolsProxyAdapter();
    }

    /**
     * Da dieser Manager nur einmal pro Plugin-Instanz verwendet werden kann,
     * wird hier die Singleton Eigenschaft simuliert.
     *
     * @return Instanz dieses Manager
     */
    public static DownloadManager getInstance() {
        // The first call creates the manager and with it the adapter; later calls return the same
        // object until destroy clears it.
        if( DownloadManager._instance == null )
            DownloadManager._instance = new DownloadManager();
        return DownloadManager._instance;
    }

    /**
     * Wrapper für Destroy der Downloadtools; beendet außerdem den Timer
     * und verwirft die Instanz.
     *
     * @param nArg
     *            Argument für Destroy
     */
    public void destroy( int nArg ) {
        // Cancelling the timer discards a pending new-device reset, so it does not run after the
        // instance is dropped.
        this._dlTools.Destroy( nArg );
        this._timer.cancel();
        DownloadManager._instance = null;
    }

    protected IDownloadToolsProxyAdapter getDownloader() {
        return this._dlTools;
    }

    /**
     * Baudrate setzen
     *
     * @param baud
     */
    public void setBaudRate( String baud ) {
        // Delegates to setSpeed with a timeout of 600, which opens and closes a connection around
        // the speed change.
        setSpeed( baud, ( short )600 );
    }

    /**
     * Com-Port setzen
     *
     * @param port
     */
    public void setComPort( String port ) {
        this._comPort = port;
    }

    /**
     * open the serial connection
     *
     * @throws DownloadToolsException
     */
    public void openConnection( short timeout )
    throws DownloadToolsException {
        // Does nothing while a connection is held, so repeated calls keep the existing ID.
        if( this._connectionID == -1 ) {
            OpenResultDataObject resultDataObject = null;
            StringBuffer openParameter = null;
            // Cancelling here drops a pending new-device reset, so a device reopened within two
            // seconds of a close keeps its flag.
            this._timer.cancel();

            // Builds "serial:" + port + space + baud + space + timeout, e.g. port Com1, baud text
            // B and timeout 500 give "serial:Com1 B 500".
            openParameter = new StringBuffer( "serial:" ); //$NON-NLS-1$
            openParameter.append( this._comPort ).append( " " ); //$NON-NLS-1$
            openParameter.append( this._baudRate ).append( " " ); //$NON-NLS-1$
            openParameter.append( timeout );
            resultDataObject = this._dlTools.open( openParameter.toString(), this.version );
            // The ID is stored only on return code 0; any other code leaves _connectionID at -1
            // and is thrown.
            if( resultDataObject.getOpenResultReturnCode() == 0 )
            {
                this._connectionID = resultDataObject.getOpenResultConnectionId();
            }
            // Ergebnis auswerten
            if( resultDataObject.getOpenResultReturnCode() != 0 ) {
                throw new DownloadToolsException( resultDataObject.getOpenResultReturnCode() );
            }
        }
    }

    /**
     * Same steps as the overload above, but uses the _timeout field and rethrows any failure
     * through sneakyThrow, so callers need not declare DownloadToolsException.
     */
    public void openConnection() {
        try {
            if( this._connectionID == -1 ) {
                OpenResultDataObject resultDataObject = null;
                StringBuffer openParameter = null;
                this._timer.cancel();
                openParameter = new StringBuffer( "serial:" ); //$NON-NLS-1$
                openParameter.append( this._comPort ).append( " " ); //$NON-NLS-1$
                openParameter.append( this._baudRate ).append( " " ); //$NON-NLS-1$
                openParameter.append( this._timeout );
                resultDataObject = this._dlTools.open( openParameter.toString(), this.version );
                if( resultDataObject.getOpenResultReturnCode() == 0 )
                {
                    this._connectionID = resultDataObject.getOpenResultConnectionId();
                }
                // Ergebnis auswerten
                if( resultDataObject.getOpenResultReturnCode() != 0 ) {
                    throw new DownloadToolsException( resultDataObject.getOpenResultReturnCode() );
                }
            }
        } catch( Throwable thrown ) {
            throw sneakyThrow( thrown );
        }
    }

    /**
     * close the serial connection
     *
     * @throws DownloadToolsException
     */
    public void closeConnection()
    throws DownloadToolsException {
        if( this._connectionID != -1 ) {
            long ret = this._dlTools.close( this._connectionID );
            // The ID is cleared before the return code is checked, so a failed close still counts
            // as closed and the next open starts a new connection; on failure no reset timer is
            // scheduled.
            this._connectionID = -1;
            if( ret != 0 )
                throw new DownloadToolsException( ret );

            // Timer-Task 2 Sekunden nach dem Schliessen ausführen
            this._timer = new Timer();
            // Clears _isNewDevice 2000 ms after a successful close unless an open attempt cancels
            // the timer first.
            this._timer.schedule( new TimerTask() {
                @Override
                public void run() {
                    DownloadManager.this._isNewDevice = false;
                }
            }, 2000 );
        }
    }

    /**
     * Die Uhrzeit wird am Gerät synchronisiert
     *
     * @param dateAndTime
     *            als long
     * @throws DownloadToolsException
     */
    public void updateTime( long dateAndTime )
    throws DownloadToolsException {
        // The calendar uses the default time zone, so the device receives local wall-clock fields.
        GregorianCalendar gregCal = new GregorianCalendar();
        gregCal.setTimeInMillis( dateAndTime );
        int year = gregCal.get( Calendar.YEAR );
        int month = gregCal.get( Calendar.MONTH );
        int day = gregCal.get( Calendar.DAY_OF_MONTH );
        int hour = gregCal.get( Calendar.HOUR_OF_DAY );
        int min = gregCal.get( Calendar.MINUTE );
        int sec = gregCal.get( Calendar.SECOND );
        SystemTimeDataObject systemTime = new SystemTimeDataObject();
        // set time
        systemTime.setYear( ( short )year );
        // Example: March comes out of Calendar as 2 and is sent to the device as 3.
        systemTime.setMonth( ( byte )( month + 1 ) ); // starts with 0
        systemTime.setDay( ( byte )day );
        systemTime.setHour( ( byte )hour );
        systemTime.setMinute( ( byte )min );
        systemTime.setSecond( ( byte )sec );
        long ret = this._dlTools.setTime( systemTime );
        if( ret != 0 )
            throw new DownloadToolsException( ret );
    }

    /**
     * Zeit auf dem Gerät
     *
     * @return Zeitwert (long)
     * @throws DownloadToolsException
     */
    public long getTimeOnDevice()
    throws DownloadToolsException {
        SystemTimeDataObject systemTime = null;
        DateTimeDataObject resultDataObject = null;

        // The return code is checked before the value is read, so a failed read never reaches the
        // calendar.
        resultDataObject = this._dlTools.getTime();
        if( resultDataObject.getDateTimeReturnCode() != 0 )
            throw new DownloadToolsException( resultDataObject.getDateTimeReturnCode() );
        GregorianCalendar gregCal = new GregorianCalendar();
        systemTime = resultDataObject.getDateTimeValue();
        // Reverses updateTime: the device month is decreased by one, e.g. device month 3 becomes
        // Calendar index 2 for March.
        gregCal.set( systemTime.getYear(), systemTime.getMonth() - 1, systemTime.getDay(), systemTime.getHour(), systemTime.getMinute(), systemTime.getSecond() );
        // set() keeps the milliseconds of the moment the calendar was created, so they are zeroed
        // to return whole seconds.
        gregCal.set( Calendar.MILLISECOND, 0 );
        return gregCal.getTimeInMillis();
    }

    /**
     * Fehlerbeschreibung zu einem Rückgabewert der Downloadtools
     *
     * @param retValue
     * @return Fehlerbeschreibung ohne führende und folgende Leerzeichen
     */
    public String getErrorComment( long retValue ) {
        return this._dlTools.getErrorComment( retValue ).trim();
    }

    /**
     * Übertragungsrate setzen
     *
     * @param baud
     * @param timeout
     */
    public void setSpeed( String baud, short timeout ) {
        try {
            // Opens with the current _baudRate and _timeout, not the new rate; an already open
            // connection is reused, and closeConnection below then closes it too.
            openConnection();
            long ret = this._dlTools.selectSpeed( baud, timeout );
            closeConnection();
            // Storing the rate only on success keeps the old rate in later open strings when the
            // change fails.
            if( ret == 0 )
                this._baudRate = baud;
            // Ergebnis auswerten
            if( ret != 0 )
                throw new DownloadToolsException( ret );
        } catch( Throwable thrown ) {
            throw sneakyThrow( thrown );
        }
    }

    /**
     * AppStart-Command (LL-Ebene; Manager)
     *
     * @throws DownloadToolsException
     */
    public void startApp()
    throws DownloadToolsException {
        long ret = this._dlTools.start();
        if( ret != 0 )
            throw new DownloadToolsException( ret );
    }

    /**
     * AppStop-Command (LL-Ebene; Manager)
     *
     * @throws DownloadToolsException
     */
    public void stopApp()
    throws DownloadToolsException {
        long ret = this._dlTools.stop();
        if( ret != 0 )
            throw new DownloadToolsException( ret );
    }

    /**
     * Eine Datei auf das Gerät laden.
     *
     * @param localDirectory
     *            lokales Verzeichnis, ohne Schlussslash.
     * @param targetDirectory
     *            Zielverzeichnis auf dem Gerät, ohne Schlussslash.
     * @param fileName
     *            Dateiname
     */
    public void sendFile( String localDirectory, String targetDirectory, String fileName ) {
        try {
            // The local path is joined with a backslash and the device path with a slash, e.g.
            // C:\data, /app and a.bin give C:\data\a.bin and /app/a.bin; a failure carries the
            // local path in the exception.
            long ret = this._dlTools.sendFile( localDirectory + "\\" + fileName,
                    targetDirectory + "/" + fileName );
            if( ret != 0 )
                throw new DownloadToolsException( ret, new String[] { localDirectory + "\\" + fileName } );
        } catch( Throwable thrown ) {
            throw sneakyThrow( thrown );
        }
    }

    /**
     * Eine Datei vom Gerät holen.
     *
     * @param sourceDirectory
     *            Quellverzeichnis auf dem Gerät, ohne Schlussslash.
     * @param localDirectory
     *            lokales Verzeichnis, ohne Schlussslash.
     * @param fileName
     *            Dateiname
     */
    public void getFile( String sourceDirectory, String localDirectory, String fileName ) {
        try {
            // Both paths are joined with a slash here, unlike sendFile, which joins the local path
            // with a backslash.
            long ret = this._dlTools.getFile( sourceDirectory + "/" + fileName,
                    localDirectory + "/" + fileName );
            if( ret != 0 )
                throw new DownloadToolsException( ret );
        } catch( Throwable thrown ) {
            throw sneakyThrow( thrown );
        }
    }

    /**
     * Alle COM-Port für das Download-Popup.
     */
    public String[] getComPorts() {
        ComPortList retList = null;
        retList = this._dlTools.getComPorts();
        // The array is sized from the list, so an empty list yields an empty array.
        String[] ports = new String[retList.getListSize()];
        for( int i = 0; i < retList.getListSize(); i++ )
            ports[i] = retList.getComPortAt( i );
        return ports;
    }

    /**
     * @param fileName
     *            Dateiname
     */
    public void deleteFile( String fileName )
    throws DownloadToolsException {
        long ret = this._dlTools.deleteFile( fileName );
        if( ret != 0 )
            throw new DownloadToolsException( ret );
    }

    public FileInfoList getFileInfo( String aFileFilter )
    throws DownloadToolsException {
        // MAX goes to the adapter as a short together with the filter; the list is read from the
        // result object only after a zero result code.
        int MAX = 10;
        FileInfoResultDataObject resultHandle = null;
        long nResultCode = -1;
        resultHandle = this._dlTools.getFileInfo( aFileFilter, ( short )MAX );
        nResultCode = resultHandle.getFileInfoResultCode();
        if( nResultCode != 0 )
            throw new DownloadToolsException( nResultCode );
        return resultHandle.getList();
    }

    public boolean is_isDefaultConfig() {
        return this._isDefaultConfig;
    }

    public void set_isDefaultConfig( boolean sdefaultConfig ) {
        this._isDefaultConfig = sdefaultConfig;
    }

    public boolean is_isNewDevice() {
        return this._isNewDevice;
    }

    public void set_isNewDevice( boolean newDevice ) {
        this._isNewDevice = newDevice;
    }

    // Wirft eine Exception weiter, ohne dass sie deklariert werden muss
    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
        throw ( T )thrown;
    }
}

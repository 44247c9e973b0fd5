/*
 * Runs one request/response exchange with a device as a loop of StateHandler objects, reusing one
 * shared instance for every job. A caller gets it through create, which re-initialises the per-job
 * fields, builds the first outgoing telegram and hands it to the send-command handler.
 * startStateMachine then runs handlers in the caller's thread until the finish handler is reached.
 * Each handler reports back through setReturnVals with bytes to append to the shared data buffer
 * and a transition name, and the next handler is looked up from the transitions wired in
 * addStates. Received bytes arrive through addDataArray into a blocking queue that handlers drain
 * with consumeArray, while callTimeOut and readyForResponse wake handlers waiting on monitors.
 */
package com.dravera.ie.mpnoz.io.statemachine;

import com.google.common.base.MoreObjects;
import com.google.common.base.MoreObjects.ToStringHelper;
import com.google.common.base.Preconditions;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.j.state.AckState;
import com.dravera.ie.mpnoz.io.j.state.BusyState;
import com.dravera.ie.mpnoz.io.j.state.RetryState;
import com.dravera.ie.mpnoz.io.j.state.SendCommandState;
import com.dravera.ie.mpnoz.io.j.state.SimpleFinishState;
import com.dravera.ie.mpnoz.io.j.state.ReadDataState;
import com.dravera.ie.mpnoz.io.j.state.ValidateTelegramState;
import com.dravera.ie.mpnoz.io.j.state.WaitForResponseState;
import com.dravera.ie.mpnoz.io.j.state.StateHandler;
import com.dravera.ie.mpnoz.blocks.BlockDescriptor;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.connection.DeviceConnection;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.model.identity.Identity;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TooManyListenersException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public class TelegramStateMachine implements JobContext
{
    private static final Logger logger = LoggerFactory.getLogger(TelegramStateMachine.class) ;
   
    /**
     * Capacity of the _data buffer; setData and appendToData drop input that would exceed it
     * rather than grow the buffer.
     */
    private final static int MAX_DATA_LENGTH = 100000 ;

    /**
     * Received chunks, handed over by addDataArray and taken by consumeArray; the queue is
     * unbounded, so adding never blocks the producing thread.
     */
    private final LinkedBlockingQueue<byte[]> messageQueue = new LinkedBlockingQueue<>() ;

    /** ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^ **/
    /**        Begin STATES THAT WILL BE TRANSITIONED BETWEEN                    **/
    /** ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^ **/

    private StateHandler _PVISErrorState ;

    private StateHandler _PVISFinishState ;
    
    private StateHandler _PVISReadDataAndStoreState ;
    
    private StateHandler _PVISSendCommandState ;

    private StateHandler _PVISValidateTelegramState ;

    private StateHandler _PVISVerifyAcknowledgeState ;

    private StateHandler _PVISWaitForResponseState ;

    private StateHandler _PVISBusyState ;

    /**
     * Every handler in the order added by addStates; index 0 must stay the send-command handler
     * because init starts each job there.
     */
    private final List<StateHandler> _states ;

    private StateHandler _currentState ;

    /**
     * Loop stop marker for execute; set to the finish handler, whose action runs once after the
     * loop.
     */
    private StateHandler _endState ;

    private String _nextStateDescription ;

    /**
     * Shared instance created on first use by ensureInstance; every create call returns this same
     * object, so its fields describe only the most recently created job.
     */
    private static TelegramStateMachine instance ;
    
    private String _message ;

    private Job _engine ;
    
    /**
     * Number of valid bytes at the front of _data and the write position for appendToData.
     */
    private int _dataCounter ;

    /**
     * Response bytes gathered across states; fixed at MAX_DATA_LENGTH and never reallocated, so
     * getData hands out the live buffer.
     */
    private final byte[] _data ;

    private byte _requestType ;

    /**
     * Outgoing telegram being built: 8 header bytes, payload from index 8, checksum at size minus
     * 2 and end byte 0x10 at size minus 1, giving 10 bytes of overhead.
     */
    private byte[] _currentBlock;

    private byte _requestByte ;

    /**
     * Full telegram length including the 10 overhead bytes; loadNextDataBlock may shrink it for a
     * short final block or replace it for request 57.
     */
    private int _requestTelegramSize ;
    
    /**
     * High byte of the current segment number, written to telegram byte 5; the low byte goes to
     * byte 6.
     */
    private byte _segmentHB;
    
    /**
     * Value sent in telegram byte 3: payload length plus 5.
     */
    private byte _lengthLB;
    
    private int _expectedResponseSize ;

    /**
     * Slot filled by setReturnVals: index 0 holds the bytes a handler produced, index 1 its
     * transition name.
     */
    private final Object[] _returnData ;

    /**
     * How many bytes of _returnData[0] execute appends; may be less than the array length.
     */
    private int _returnData0Length ;

    private byte[] _telegramReceived;

    private int _telegramLength;

    /**
     * Copy of the timeout flag taken at the end of execute, before the flag is cleared, so the
     * result can still be asked for afterwards.
     */
    private boolean _didLastJobTimeOut ;

    private int _noOfRetries ;

    private int _noOfBusyRetries ;

    private boolean _isCancelOnMaxMinus1sSupported ;

    private boolean _isUSBConnection = false ;

    /**
     * Offset into _theDataToSend of the chunk being sent; moves 32 bytes at a time.
     */
    private int _dataPointer;
    private byte _segmentLB;
    /**
     * Telegram byte 7: 1 when more chunks follow, 0 on the final block.
     */
    private byte _continueByte;
    /**
     * Caller's payload for the whole job; may be null, which isFinalBlock treats as a single empty
     * block.
     */
    private byte[] _theDataToSend;

    /**
     * Monitor guarding _timedOut, since callTimeOut and execute both touch it under this lock.
     */
    private final Object _timeOutObject ;
    
    /** Set when the current job times out; guarded by _timeOutObject. **/
    private boolean _timedOut ;

    /**
     * Condition object that handlers wait on for a response; readyForResponse sets it true and
     * notifies waiters, and waitForUSBResponse sets its value per job.
     */
    private final ResponseWaiter _waitForResponseCondition ;
    /**
     * Segment high and low bytes captured by setLastSegmentSent, kept apart from the current
     * segment so later increments don't change them.
     */
    private final byte[] _lastSegmentSent = new byte[2];

    /**
     * Device identity strings, parsed as integers into the telegram only for request 7 with type
     * 22.
     */
    private String _serialNo;
    private String _productCode;

    /** TelegramStateMachine is a singleton: the instance is created once
     * and re-initialised for each job via init(...). **/
    private TelegramStateMachine(Job job, byte requestByte, byte requestType,
            byte[] data, int telegramSize, int expectedResponsetSize, boolean cancelOnMax1s)
    {
        _states = new ArrayList<>() ;

        _isCancelOnMaxMinus1sSupported = cancelOnMax1s ;

        // Builds the handlers and fills _states in the order init relies on.
        addStates();

        _timeOutObject = new Object() ;

        _data = new byte[MAX_DATA_LENGTH] ;

        _returnData = new Object[] {EMPTY_BYTES,EMPTY_BYTES} ;
        
        _waitForResponseCondition = new ResponseWaiter() ;

        // Initial response condition by connection type; init normally sets it again through
        // waitForUSBResponse from the device actually connected.
        if(MultiConnectionManager.getInstance().getCurrentConnection() 
           .getConnectionType() == ConnectionType2.SERIAL)
        {
            _isUSBConnection = true ;
            _waitForResponseCondition.setFalse() ;
        }
        else
        {
            _waitForResponseCondition.setTrue() ;
            _isUSBConnection = false ;
        }

    }

    /**
     * Re-initialises the shared instance for a job without a device identity and pre-builds the
     * first telegram with the pointer at 0.
     */
    public static JobContext create(Job job, byte requestByte, byte requestType,
            byte[] data, int telegramSize, int expectedResponseSize,
            boolean cancelOnMax1s, int segmentNum)
    {
        ensureInstance(job, requestByte, requestType, data, telegramSize,expectedResponseSize, cancelOnMax1s);

        instance.init(job, requestByte, requestType, data, telegramSize, expectedResponseSize, cancelOnMax1s, segmentNum);
            
        instance.loadNextDataBlock(false);
        
        return instance ;
    }
    
    /**
     * Like the other create but also stores the serial number and product code that
     * loadNextDataBlock needs for request 7 with type 22; deviceIdentity must not be null because
     * init reads it straight away.
     */
    public static JobContext create(Job job, byte requestByte, byte requestType,
            byte[] data, int telegramSize, int expectedResponseSize,
            boolean cancelOnMax1s, Identity deviceIdentity, int segmentNum)
    {
        ensureInstance(job, requestByte, requestType, data, telegramSize,expectedResponseSize, cancelOnMax1s);

        instance.init(job, requestByte, requestType, data, telegramSize, expectedResponseSize, cancelOnMax1s, deviceIdentity, segmentNum);
            
        instance.loadNextDataBlock(false);
        
        return instance ;
    }


    /**
     * Builds the singleton on the first call; later calls leave the existing instance untouched.
     */
    private static void ensureInstance(Job job, byte requestByte, byte requestType,
			byte[] data, int telegramSize, int expectedResponseSize, boolean cancelOnMax1s) {
    	
        if(instance == null)
        {
        	instance = new TelegramStateMachine(job, requestByte, requestType, data, telegramSize, expectedResponseSize, cancelOnMax1s);
        }
        
	}
    
    /** Re-initialises the shared instance for a new job. **/
    private void init(Job job, byte requestByte, byte requestType,
            byte[] data, int telegramSize, int expectedResponsetSize, 
            boolean cancelOnMax1s, int segmentNum)
    {
        _isCancelOnMaxMinus1sSupported = cancelOnMax1s ;

        _engine = job ;
        _requestByte = requestByte ;
        _requestType = requestType ;
        _theDataToSend = data ;
        // Each job starts from its first 32-byte chunk.
        _dataPointer = 0;
        _expectedResponseSize = expectedResponsetSize ;
        _requestTelegramSize = telegramSize ;
        // Clears received-telegram state left from the previous job.
        _telegramReceived = new byte[0];
        _telegramLength = 0;
        _dataCounter = 0;
        _returnData0Length = 0;
        
        // Splits segmentNum into two bytes through a pooled two-byte buffer; element 0 is taken as
        // the high byte and element 1 as the low byte, and clearing _isInUse hands the buffer back
        // to the pool.
        ByteArray2Wrapper wrp = ByteArray2Pool.getNewFreeBytes();
        ByteStreamUtils.writeShort(segmentNum, wrp._bytes);
        _segmentHB = wrp._bytes[0];
        _segmentLB = wrp._bytes[1];
        wrp._isInUse = false;


        _returnData[0] = EMPTY_BYTES ;
        _returnData[1] = EMPTY_BYTES ;
        
        // Sized from this job's telegram size; loadNextDataBlock may replace it for request 57.
        instance._currentBlock = new byte[_requestTelegramSize];

        // A job already flagged cancelled only has the flag cleared; the timeout flag, current
        // state and handlers are left as they were.
        if (isJobCancelled())
        {
            job.setJobCancelled(false);
        }
        else
        {
            // Otherwise every per-job flag and handler state is cleared before the start handler
            // is chosen.
            setHasTimedOut(false);
            job.setJobCancelled(false) ;

            job.failedToWriteToPort(false) ;

            _nextStateDescription = "" ;

            resetStates() ;

            _currentState = _states.get(0); // 0 is always SEND_COMMAND

            waitForUSBResponse() ;
        }
    }
    
    /**
     * Stores the identity strings, then delegates to the main init; the strings stay set for later
     * jobs created without an identity.
     */
    private void init(Job job, byte requestByte, byte requestType,
            byte[] data, int telegramSize, int expectedResponsetSize, 
            boolean cancelOnMax1s, Identity deviceIdentity, int segmentNum)
    {
        _serialNo = deviceIdentity.getSerialNo();
        _productCode = deviceIdentity.getProductCode();
        init(job, requestByte, requestType, data, telegramSize, expectedResponsetSize, 
                cancelOnMax1s, segmentNum);
    }
    
    @Override
    public void setHasTimedOut(boolean value)
    {
        synchronized(_timeOutObject)
        {
            _timedOut = value ;
        }
    }
    
    /**
     * Sets the flag first, then wakes any thread waiting on the current handler's monitor, so a
     * woken handler reads the flag as true.
     */
    @Override
    public void callTimeOut()
    {
        setHasTimedOut(true);
        synchronized (_currentState)
        {
            if(logger.isTraceEnabled())
            {
                Marker ex = MarkerFactory.getMarker("PVISStateObjectMonitors");
                logger.trace(ex, "This thread in PVISStateMachine.callTimeOut has Object Monitor lock on " + _currentState.getClass().getName());
            }
            _currentState.notifyAll();
        }
        
    }

    /**
     * Builds every handler with this machine as its context and wires their named transitions. The
     * normal path is send, wait for response, validate, acknowledge, then read data, which loops
     * back to send on MORE_DATA and finishes on NO_MORE_DATA. Validation, acknowledge and write
     * failures go to the retry handler, which returns to send while tries remain; busy replies go
     * to the busy handler, and COMMAND_INEXECUTABLE finishes without a retry.
     */
    private void addStates()
    {
        _PVISErrorState = new RetryState(this);
        
        _PVISFinishState = new SimpleFinishState(this);

        _endState = _PVISFinishState;

        _PVISReadDataAndStoreState = new ReadDataState(this);

        _PVISBusyState = new BusyState(this);

        _PVISSendCommandState = new SendCommandState(this);

        _PVISValidateTelegramState = new ValidateTelegramState(this);

        _PVISVerifyAcknowledgeState = new AckState(this);

        _PVISWaitForResponseState = new WaitForResponseState(this, _expectedResponseSize);

        _PVISSendCommandState.addTransition(new Transition("COMMAND_SENT", _PVISWaitForResponseState));

        // If there is an error with the job engine or port
        _PVISSendCommandState.addTransition(new Transition("JOB_WRITE_PORT_ERROR", _PVISErrorState));

        _PVISWaitForResponseState.addTransition(new Transition("RESPONSE_RECEIVED", _PVISValidateTelegramState));

        _PVISWaitForResponseState.addTransition(new Transition("TIME_OUT", _PVISErrorState));

        _PVISValidateTelegramState.addTransition(new Transition("LENGTH_INCORRECT", _PVISErrorState));

        _PVISValidateTelegramState.addTransition(new Transition("END_BYTE_INCORRECT", _PVISErrorState));

        _PVISValidateTelegramState.addTransition(new Transition("SEGMENT_NUM_DIFF", _PVISErrorState));

        _PVISValidateTelegramState.addTransition(new Transition("START_BYTE_INCORRECT", _PVISErrorState));

        _PVISValidateTelegramState.addTransition(new Transition("BCC_INCORRECT", _PVISErrorState));

        _PVISValidateTelegramState.addTransition(new Transition("TYPE_INCORRECT", _PVISErrorState));

        _PVISValidateTelegramState.addTransition(new Transition("ERROR_TELEGRAM_RECEIVED", _PVISErrorState));

        _PVISValidateTelegramState.addTransition(new Transition("TELEGRAM_VERIFIED", _PVISVerifyAcknowledgeState));

        _PVISVerifyAcknowledgeState.addTransition(new Transition("ACK_VERIFIED", _PVISReadDataAndStoreState));

        _PVISVerifyAcknowledgeState.addTransition(new Transition("COMMAND_BCC_NOT_VERIFIED", _PVISErrorState));

        _PVISVerifyAcknowledgeState.addTransition(new Transition("SEGMENT_DOESNT_EXIST", _PVISErrorState));

        _PVISVerifyAcknowledgeState.addTransition(new Transition("COMMAND_INEXECUTABLE", _PVISFinishState));
        
        _PVISVerifyAcknowledgeState.addTransition(new Transition("COMMAND_MISMATCH", _PVISErrorState));

        _PVISVerifyAcknowledgeState.addTransition(new Transition("COMMAND_NOT_RECOGNISED", _PVISErrorState));

        _PVISVerifyAcknowledgeState.addTransition(new Transition("BUSY_COMMAND", _PVISBusyState));

        _PVISBusyState.addTransition(new Transition("BUSY_TRIES_REMAINING", _PVISSendCommandState ));

        _PVISBusyState.addTransition(new Transition("NO_BUSY_RETRIES_REMAINING", _PVISErrorState ));

        _PVISReadDataAndStoreState.addTransition(new Transition("MORE_DATA", _PVISSendCommandState));

        _PVISReadDataAndStoreState.addTransition(new Transition("NO_MORE_DATA", _PVISFinishState)) ;

        _PVISErrorState.addTransition(new Transition("TRIES_REMAINING", _PVISSendCommandState));

        _PVISErrorState.addTransition(new Transition(NO_TRIES_REMAINING, _PVISFinishState));

        // Order matters: init takes index 0 as the start state.
        _states.add(_PVISSendCommandState);

        _states.add(_PVISWaitForResponseState);

        _states.add(_PVISValidateTelegramState);

        _states.add(_PVISVerifyAcknowledgeState);

        _states.add(_PVISReadDataAndStoreState);

        _states.add(_PVISFinishState);

        _states.add(_PVISErrorState);

        _states.add(_PVISBusyState);
    }

    @Override
    public byte[] getData()
    {
        return _data ;
    }

    /**
     * Sums telegramSize bytes from index 4 with byte wrap-around and returns the negated sum, so
     * those bytes plus the result add to 0 modulo 256. E.g. bytes 0x03 and 0x05 sum to 8 and give
     * 0xF8. loadNextDataBlock passes payload length plus 4 so the request, segment and continue
     * bytes are included; data must hold at least telegramSize + 4 bytes.
     */
    public static byte calculateChecksum(byte[] data, int telegramSize)
    {
        byte sum=0;

        byte[] tempArray = new byte[telegramSize];
        System.arraycopy(data, 4, tempArray, 0, telegramSize);

        for(int i=0;i<telegramSize;i++)
        {
            sum+=tempArray[i];
        }

        byte bcc=(byte)(0-sum);

        return bcc;
    }

    @Override
    public void startStateMachine()
    {
    	execute() ;
    }

    /** StateMachine runs within the thread of the caller **/
    private void execute()
    {
    	// Clears any message from the previous run before handlers can set one.
    	setMessage("") ;
    	
    	// Stops at the finish handler or when a transition yields null.
    	while ((_currentState != _endState) && (_currentState != null))
        {   
            _currentState.doAction(_data) ;
            logger.trace("Finished Doing Action For Current State [" + _currentState.getClass().getSimpleName() + "]");

            // Appends only _returnData0Length bytes; if a handler does not call setReturnVals, the
            // previous handler's bytes and transition name are used again.
            appendToData((byte[]) _returnData[0], _returnData0Length) ;

            _nextStateDescription = (String) _returnData[1] ;
            logger.trace("Transistion State to next State (" + _nextStateDescription + ")") ;

            StateHandler nextState = 
                    _currentState.doTransition(_nextStateDescription) ;

            _currentState = nextState ;

            if((_currentState instanceof WaitForResponseState))
            {
                logger.debug("**** NOTE **** Transitioned current state to " +
                             "PVISWaitForResponseState") ;
            }
        }

        // The finish handler's action runs here, outside the loop, after all handler data has been
        // appended; a null state skips it.
        if ((_currentState == _endState) && (_currentState != null))
        {
            // Do end state cleanup
            logger.trace("Doing end State\n\n");
            _currentState.doAction(_data) ;
        }

        // Clears handler states, retry counters and engine flags so the shared instance is ready
        // for the next create.
        resetStates() ;

        setNumberOfRetries(0) ;

        setNumberOfBusyRetries(0) ;

        _engine.setJobCancelled(false) ;

        _engine.failedToWriteToPort(false) ;
        
        // Records the timeout before clearing it, so didLastJobTimeOut still answers after the
        // flag is reset.
        setDidLastJobTimeOut(hasTimedOut());

        setHasTimedOut(false) ;

        waitForUSBResponse() ;
    }


    /**
     * For a USB device, wakes any thread waiting on the response condition and then leaves the
     * condition false until readyForResponse runs again; for any other device, or none, the
     * condition is left true and the connection marked non-USB.
     */
    private void waitForUSBResponse()
    {
        DeviceConnection connectedDevice = MultiConnectionManager.getInstance().getCurrentConnectedDevice() ;

        if((connectedDevice != null) && (connectedDevice.isUSB() == true))
        {
            logger.trace("Waiting for USB Response") ;

            _isUSBConnection = true ;

            TelegramStateMachine.this.readyForResponse() ;

            _waitForResponseCondition.setFalse() ;
            logger.trace("Done Waiting for USB Response") ;
        }
        else
        {
            _waitForResponseCondition.setTrue() ;
            _isUSBConnection = false ;
        }
    }

    private void setDidLastJobTimeOut(boolean value)
    {
        _didLastJobTimeOut = value ;
    }

    @Override
    public boolean didLastJobTimeOut()
    {
        return _didLastJobTimeOut ;
    }

    @Override
    public void resetStates()
    {
        Iterator<StateHandler> it = _states.iterator() ;

        while (it.hasNext())
        {
            StateHandler state = it.next() ;

            state.reset() ;
        }
    }

    @Override
    public void setMessage(String message)
    {
        _message = message ;
    }

    @Override
    public String getMessage()
    {
        return _message ;
    }

    /**
     * Only sets the engine's flag; handlers read it through isJobCancelled, and execute clears it
     * when the run ends.
     */
    @Override
    public void cancelJob()
    {
        _engine.setJobCancelled(true) ;
    }

    private void failedToWriteToPort()
    {
        _engine.failedToWriteToPort(true) ;
    }

    @Override
    public int getNumberOfRetries()
    {
        return _noOfRetries;
    }

    @Override
    public int getNumberOfBusyRetries()
    {
        return _noOfBusyRetries ;
    }

    @Override
    public void cleanup()
    {
        _engine.cleanup() ;
    }

    /**
     * Drops one telegram-sized block from the end of _data by moving the counter back; the bytes
     * are not cleared. E.g. counter 50 with size 42 gives 8 and true; counter 30 stays and false
     * is returned.
     */
    @Override
    public boolean removeLastDataBlock()
    {
        if (_dataCounter >= _requestTelegramSize)
        {
            _dataCounter -= _requestTelegramSize ;

            return true ;
        }

        return false ;
    }

    /**
     * Shifts _data left by one and shrinks the count. E.g. counter 3 over a, b, c leaves b, c in
     * the first two places and counter 2.
     */
    @Override
    public void removeFirstDataElement()
    {
        reduce(_data, _dataCounter) ;

        _dataCounter-- ;
    }

    /**
     * Copies length minus 1 bytes from index 1 to index 0; for length 0 nothing is copied.
     */
    private void reduce(byte[] array, int length)
    {
        if (length > 0)
            length-- ;

        System.arraycopy(array, 1, array, 0, length) ;
    }

    @Override
    public boolean isJobCancelled()
    {
        return _engine.isJobCancelled() ;
    }

    /**
     * Entry point for received bytes; queues a copy through produce.
     */
    @Override
    public void addDataArray(byte[] data)
    {
        logger.debug("Adding Data to queue " + data.length);
        produce(data);
    }

    @Override
    public void setNumberOfRetries(int numberOfRetries)
    {
        this._noOfRetries = numberOfRetries ;
    }

    @Override
    public void setNumberOfBusyRetries(int numberOfBusyRetries)
    {
        this._noOfBusyRetries = numberOfBusyRetries ;
    }

    @Override
    public int getDataAmount()
    {
        return _requestTelegramSize ;
    }

    /**
     * Handlers call this at the end of doAction, and execute reads both slots right after; length
     * sets how many bytes of data are appended.
     */
    @Override
    public void setReturnVals(Object data, int length,
                              Object nextStateDescription)
    {
        _returnData[0] = data ;
        _returnData0Length=length;
        _returnData[1] = nextStateDescription ;
    }

    @Override
    public boolean hasTimedOut()
    {
    	boolean timedOut;
    	
    	synchronized(_timeOutObject)
    	{
    		timedOut = _timedOut;
    	}
    	
        return timedOut ;
    }

    @Override
    public byte getRequestByte()
    {
        return _requestByte ;
    }

    @Override
    public int getDataCounter()
    {
        return _dataCounter ;
    }

    /**
     * Empties the data count, zeroes the segment number and sets the response condition again;
     * handler states and retry counters are left untouched.
     */
    @Override
    public void resetStateMachine()
    {
        setData(new byte[0]) ;

        _dataCounter = 0 ;

        _segmentHB = 0 ;

        _segmentLB = 0 ;

        this.setHasTimedOut(false) ;

        _nextStateDescription = "" ;

        waitForUSBResponse() ;
    }

    /**
     * Write failures are not rethrown; each is logged and recorded on the engine, where handlers
     * read it through didWriteToPortFail.
     */
    @Override
    public void sendData(byte[] data, int length)
    {
        try
        {
            _engine.writeTelegram(data, length) ;
        }
        catch (NoSuchPortException ex)
        {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex) ;
            failedToWriteToPort() ;
        }
        catch (PortInUseException ex)
        {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex) ;

            failedToWriteToPort() ;
        }
        catch (TooManyListenersException ex)
        {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex) ;

            failedToWriteToPort() ;
        }
        catch (UnsupportedCommOperationException ex)
        {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex) ;

            failedToWriteToPort() ;
        }
        catch (IOException ex)
        {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex) ;

            failedToWriteToPort() ;
        }
    }

    /**
     * Fills _currentBlock with the next outgoing telegram and passes it to the send-command
     * handler. The header is start byte 5, request type, 0, length byte, request byte, segment
     * high, segment low and continue byte; the payload follows from index 8, at most
     * _requestTelegramSize minus 10 bytes, then checksum and the end byte 0x10.
     */
    @Override
    public void loadNextDataBlock(boolean shouldIncrementDataPointer)
    {
        byte[] currentData = _theDataToSend;
        int request = _requestByte ;  
        // Request 36 only gets extra logging.
        if(request == 36)
        {
            logger.debug("Loading Telegram for MPNOZ_MB1_GET_MACRO_POWERFLOW_DATA {}, {}",
                        String.format("type=%#x", _requestType),
                        String.format("request=%#x", _requestByte));
        }

        // Analog device programs send the watched flags in segments 3 and 4
        if(request == 57)
        {            
            // Only the low segment byte is compared, so 3 or 4 match whatever the high byte holds;
            // other analog segments keep the caller's payload with a telegram size of 11.
            ProgramInterface currentProgram = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram();
            if(currentProgram.isAnalogDeviceProgram())
            {
                _requestTelegramSize = 11;

                WatchListManager watchManager = currentProgram.getWatchListManager();
                List<BlockDescriptor> watchList = watchManager.getWatchedItems();

                if(_segmentLB == 3)
                {
                    BlockDescriptor hoverValue = watchManager.getAnalogHoverFlagData();
                    // Segment 3 payload: first byte, two hover-flag bytes (zeros when there is no
                    // hover value), then two bytes for each of up to the first five watched items,
                    // 1 + 2 + 10 = 13 bytes and a telegram of 13 + 10 = 23; fewer items leave
                    // trailing zeros.
                    byte[] alteredData = new byte[13];
                    int index = 0;
                    alteredData[index++] = currentData[0];

                    byte[] hoverBytes = hoverValue != null ? hoverValue.getNumericFlag()
                                            : new byte[]{0x00, 0x00};

                    alteredData[index++] = hoverBytes[0];
                    alteredData[index++] = hoverBytes[1];

                    List<BlockDescriptor> safeWatchList = ByteStreamUtils.sublistSafe(watchList, 0, 5);

                    for(BlockDescriptor blockDescriptor: safeWatchList)
                    {
                        byte[] numericFlag = blockDescriptor.getNumericFlag();
                        alteredData[index++] = numericFlag[0];
                        alteredData[index++] = numericFlag[1];
                    } 
                    currentData = alteredData;
                    _requestTelegramSize = 23;
                    instance._currentBlock = new byte[_requestTelegramSize];
                }
                else if(_segmentLB == 4)
                {
                    // Segment 4 payload: first byte plus two bytes for each of up to the next five
                    // watched items, 1 + 10 = 11 bytes and a telegram of 21.
                    byte[] alteredData = new byte[11];

                    int index = 0;
                    alteredData[index++] = currentData[0];

                    List<BlockDescriptor> safeWatchList = ByteStreamUtils.sublistSafe(watchList, 5, 10);

                    for(BlockDescriptor blockDescriptor: safeWatchList)
                    {
                        byte[] numericFlag = blockDescriptor.getNumericFlag();
                        alteredData[index++] = numericFlag[0];
                        alteredData[index++] = numericFlag[1];
                    } 
                    currentData = alteredData;

                    _requestTelegramSize = 21;
                    instance._currentBlock = new byte[_requestTelegramSize];
                }
            }
            else
            {
                currentData = new byte[1];
                currentData[0] = _theDataToSend[0];
            }
        }

        // Advancing before building means the new chunk starts 32 bytes on; create passes false so
        // the first telegram starts at offset 0.
        if(shouldIncrementDataPointer)
        {
            incrementDataPointer();
        }

        int tempSize = 0;

        boolean shouldTrimPacket = false;

        _currentBlock[0] = 5;
        _currentBlock[1] = _requestType;
        _currentBlock[2] = 0;

        // Final when no more than 32 payload bytes remain from the pointer.
        if(isFinalBlock())
        {
            // Continue byte (0 = no more data, 1 carries on to next packet)
            _continueByte=(byte)0;
            if(currentData == null)
                _lengthLB=(byte)5;
            else
            {       
                // After the first chunk the length byte is the remaining payload plus 5; for a
                // first chunk it comes from the telegram size, and the shrink check below may
                // override it.
                if(_dataPointer>0)
                    _lengthLB=(byte)(currentData.length-_dataPointer+5);
                else
                    _lengthLB=(byte)(_requestTelegramSize-5);

            // Shrinks the telegram when the remaining payload needs fewer than
            // _requestTelegramSize minus 10 bytes. E.g. 20 bytes at pointer 0 with size 42: 20 +
            // 10 = 30 < 42, so size becomes 30, length byte 25, and a trimmed copy is sent.
            if((currentData.length-_dataPointer+10)<_requestTelegramSize){

                _requestTelegramSize = (currentData.length-_dataPointer+10);
                _lengthLB=(byte)(currentData.length-_dataPointer+5);
                /** Device ID requests of this type carry 8 extra bytes
                 * (serial number and product code). **/
                if(request == 7 && _requestType == 22)
                {
                    _requestTelegramSize += 8;
                    _lengthLB += 8;
                }
                shouldTrimPacket = true;
            }
            
            }
        }
        else
        {
            // A non-final block carries a full 32-byte chunk, so the length byte is 32 + 5, plus 8
            // for the identity bytes of request 7 type 22.
            _continueByte= (byte)1;
            if(request == 7 && _requestType == 22)
            {
                _lengthLB = 5 + 40;
            }
            else
            {
                _lengthLB = 5 + 32;    
            }
        }

        _currentBlock[3] = _lengthLB;
        _currentBlock[4] = _requestByte;        
        _currentBlock[5] = _segmentHB;
        _currentBlock[6] = _segmentLB;
        _currentBlock[7] = _continueByte;

        /** Device ID requests of this type also carry the serial number and
         * product code, so the payload grows by 8 bytes. **/
        int extra = 0;
        if(request == 7 && _requestType == 22)
        {
            extra = 8;
        }

        // Payload bytes to copy: a full chunk of size minus 10 when more data remains than fits,
        // otherwise the remainder plus any identity bytes. For the 20-byte example, 0 + 30 - 10 =
        // 20 is not below 20, so 20 bytes are copied.
        if(currentData==null)
            tempSize = 0;
        else if(_dataPointer+_requestTelegramSize -10 < currentData.length + extra)
            tempSize=_requestTelegramSize-10;
        else
            tempSize=currentData.length-_dataPointer + extra;

        if(request == 7 && _requestType == 22)
        {
            // Serial number and product code must parse as decimal integers; they are written
            // big-endian at indices 8 and 12, and the caller's payload follows them, filling the
            // rest of tempSize.
            byte[] serNoBytes = ByteStreamUtils.intToBytesBigEndian(Integer.parseInt(_serialNo));
            byte[] prodCodeBytes = ByteStreamUtils.intToBytesBigEndian(Integer.parseInt(_productCode));

            System.arraycopy(serNoBytes, 0, _currentBlock, 8, serNoBytes.length);
            System.arraycopy(prodCodeBytes, 0, _currentBlock, 12, prodCodeBytes.length);

            final int extraDataLength = serNoBytes.length + prodCodeBytes.length;

            for(int i = 0; i < tempSize - extraDataLength; i++)
                _currentBlock[i + 8 + extraDataLength] = currentData[i + _dataPointer];
        }
        else
        {
            for(int i = 0; i < tempSize; i++)
            {
                _currentBlock[i+8]=currentData[i+_dataPointer];
            }  
        }

        // The checksum covers indices 4 onward: the four header bytes before the payload plus the
        // payload itself.
        _currentBlock[_requestTelegramSize-2]=calculateChecksum(this._currentBlock, tempSize + 4);
        _currentBlock[_requestTelegramSize-1]=0x10;
        // A shrunk telegram gets its own exact-length copy so unused bytes of _currentBlock are
        // not sent; otherwise the block itself is handed over and the next call rebuilds it in
        // place.
        if(shouldTrimPacket)
        {
           byte[] dataToSend =  new byte[_requestTelegramSize] ;
           System.arraycopy(_currentBlock, 0, dataToSend, 0, _requestTelegramSize);
            
           ((SendCommandState)_PVISSendCommandState).setDataToSend(dataToSend); 
        }
        else
           ((SendCommandState)_PVISSendCommandState).setDataToSend(this._currentBlock);
    }

    /**
     * E.g. a 70-byte payload: pointer 0 gives 32 < 70, false; pointer 64 gives 96 >= 70, true.
     */
    @Override
    public boolean isFinalBlock()
    {
        if (_theDataToSend == null)
            return true;
        return _dataPointer + 32 >= _theDataToSend.length;
    }

    private void incrementDataPointer()
    {
        _dataPointer += 32;
    }

    /**
     * Blocks up to millsTimeOut for the next received chunk; returns null on both timeout and
     * interrupt, so the result alone doesn't tell them apart.
     */
    @Override
    public byte[] consumeArray(int millsTimeOut)
    {
        try
        {
            logger.trace("Waiting for up to " + millsTimeOut + " milliseconds for data to become available in message queue") ;
            byte[] array = messageQueue.poll(millsTimeOut, TimeUnit.MILLISECONDS) ;

            if(array == null)
            {
                logger.trace("Timed out after waiting " + millsTimeOut + " milliseconds for data in message queue") ;
            }
            else
            {
                logger.debug("Consume Array is removing chunk of size " + array.length + " From Message Queue: ");
            }

            return array ;
        }
        catch (InterruptedException consumeException)
        {
            logger.info("State Machine Consume Thread has been interrupted", consumeException) ;

            return null;
        }
    }

    /**
     * null empties the count; an array longer than MAX_DATA_LENGTH is ignored and the previous
     * contents and count stay.
     */
    @Override
    public void setData(byte[] data)
    {
        if(data == null)
        {
            _dataCounter = 0;
            return;
        }

        if (data.length > MAX_DATA_LENGTH)
            return;

        _dataCounter = data.length;

        System.arraycopy(data, 0, this._data, 0, _dataCounter);
    }

    /**
     * Overwrites the front of _data without touching _dataCounter; data longer than
     * MAX_DATA_LENGTH makes arraycopy throw.
     */
    @Override
    public void replaceDataWith(byte[] data)
    {
        System.arraycopy(data, 0, this._data, 0, data.length);
    }

    /**
     * All or nothing: if the bytes would pass MAX_DATA_LENGTH, none are appended. E.g. counter
     * 99,990 plus 20 bytes is dropped whole.
     */
    private void appendToData(byte[] data, int length)
    {
        if (_dataCounter + length > MAX_DATA_LENGTH)
            return;

        for (int i=0; i<length; i++)
            _data[_dataCounter++] = data[i];
    }

    // The consumer needs to check if the array is null or not.
    private void produce(byte[] data)
    {
        Preconditions.checkNotNull(data, "data object cannot be null") ;

        // Copies before queueing so later changes to the caller's array don't alter queued data.
        byte[] newArrayCopy = Arrays.copyOf(data, data.length) ;

        if(newArrayCopy != null)
        {
            logger.trace(newArrayCopy.length + " byte(s) of data added to the messageQueue");

            messageQueue.add(newArrayCopy) ;
        }
    }

    @Override
    public int getExpectedResponseSize()
    {
        return _expectedResponseSize ;
    }

    /**
     * Low byte first, the reverse of the order in the telegram.
     */
    @Override
    public byte[] getRequestSegmentNumber()
    {
        return new byte[] {_segmentLB, _segmentHB} ;
    }

    @Override
    public byte getRequestType()
    {
       return  _requestType ;
    }

    /**
     * Treats the two bytes as one 16-bit counter. E.g. high 0x00, low 0xff becomes high 0x01, low
     * 0x00; low 0x05 simply becomes 0x06.
     */
    @Override
    public void incrementSegmentNumber()
    {
        if(_segmentLB == (byte)0xff)
        {
            // Carry into the high byte; stop once both bytes are 0xff
            if(_segmentHB != (byte)0xff)
            {
                _segmentHB++;
                _segmentLB = 0;
            }            
        }
        else
        {
            _segmentLB++;
        }
    }

    /**
     * Bytes last reported by a handler; only the first getReturnedDataLength of them count.
     */
    public byte[] getReturnedData()
    {
        return (byte[]) _returnData[0] ;
    }

    public int getReturnedDataLength()
    {
        return _returnData0Length ;
    }

    @Override
    public void setTelegramReceived(byte[] telegramReceivedData)
    {
        _telegramReceived = telegramReceivedData ;
    }

    @Override
    public byte[] getTelegramReceived()
    {
        return _telegramReceived ;
    }

    @Override
    public void setTelegramLength(int l)
    {
        _telegramLength = l ;
    }

    @Override
    public int getTelegramLength()
    {
        return _telegramLength ;
    }

    @Override
    public boolean isCancelOnMaxMinus1s()
    {
        return _isCancelOnMaxMinus1sSupported ;
    }

    /**
     * Reads the flag that sendData's failure path sets on the engine.
     */
    @Override
    public boolean didWriteToPortFail()
    {
        boolean failed = _engine.didWriteToPortFail() ;

        logger.trace((failed) ? "Write to port failed" : "Write to port succeded") ;

        return failed ;
    }

    @Override
    public boolean isUSBConnection()
    {
        return _isUSBConnection ;
    }

    /**
     * Sets the condition before taking its monitor and notifying, so any waiter that wakes or
     * checks afterwards sees true.
     */
    @Override
    public void readyForResponse()
    {
        _waitForResponseCondition.setTrue() ;
        logger.trace("This thread in readyForResponse is now waiting for waitForResponseCondition monitor");
        synchronized(_waitForResponseCondition)
        {
            logger.trace("waitForResponseCondition monitor claimed by readyForResponse, notifying all...");
            _waitForResponseCondition.notifyAll() ;
        }
        logger.trace("waitForResponseCondition monitor released by readyForResponse");
    }

    @Override
    public void setLastSegmentSent()
    {
        _lastSegmentSent[0] = _segmentHB ;
        _lastSegmentSent[1] = _segmentLB ;
    }

    /**
     * Combines the stored high and low bytes into one unsigned value.
     */
    @Override
    public int getLastSegmentSent()
    {
        return ByteStreamUtils.bytesToUnsignedShort(_lastSegmentSent[0], _lastSegmentSent[1]);
    }

    /**
     * Discards any received chunks not yet taken by consumeArray.
     */
    @Override
    public void clearQueue()
    {
        this.messageQueue.clear() ;
    }

    @Override
    public String toString()
    {
        ToStringHelper toStringHelper = MoreObjects.toStringHelper(this);
        toStringHelper.add("Engine", _engine.getClass().getName());
        toStringHelper.add("noOfRetries", _noOfRetries);
        toStringHelper.add("noBusyRetries", _noOfBusyRetries);
        toStringHelper.add("timedOut", _timedOut);
        return toStringHelper.toString();
    }

}

/*
 * Writes data in framed blocks like BlockWriteJob, then reads back a short reply to confirm the
 * write. After the inherited request handshake, each block built by loadNextDataBlock is sent and
 * its one-byte acknowledgement is judged, and a rejected block is resent. When the acknowledgement
 * state reports NO_MORE_DATA, a 4-byte reply is read and verified. A correct reply goes to a data
 * request state that finishes or receives further frames, and an incorrect one sends a repeat
 * request. One shared instance is kept and fully reset by getInstance.
 */
package com.dravera.ie.mpnoz.io.statemachine;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.j.state.DataRequestState;
import com.dravera.ie.mpnoz.io.j.state.ReadTestDataState;
import com.dravera.ie.mpnoz.io.j.state.ReceiveDataState;
import com.dravera.ie.mpnoz.io.j.state.SendBlockAckState;
import com.dravera.ie.mpnoz.io.j.state.SendBytesState;
import com.dravera.ie.mpnoz.io.j.state.SingleByteReceiveState;
import com.dravera.ie.mpnoz.io.j.state.StateHandler;
import com.dravera.ie.mpnoz.io.j.state.VerifyDataState;

public class VerifiedWriteJob extends CommandJob implements FinalBlockAware {

    /**
     * The caller's array itself, swapped for the new one when the instance is reused.
     */
    private byte[] _theDataToSend;
    /**
     * Frame handed to sendDataBlock: the payload slots, then the flag at dataAmount - 2 and the
     * checksum at dataAmount - 1.
     */
    private byte[] _currentBlock;
    /**
     * Start offset of the current block within _theDataToSend, advanced 32 at a time.
     */
    private int _dataPointer;

    //Other states
    StateHandler sendDataBlock;
    StateHandler sendRepeatRequest;
    StateHandler waitForAcknowledge;
    StateHandler verifyBlockAcknowledge;
    StateHandler readData;
    StateHandler verifyData;
    StateHandler sendAck;

    private static VerifiedWriteJob instance;

    private VerifiedWriteJob(Job job, byte requestByte, int frameSize, byte[] data, boolean cancelOnMaxMinus1s) {
        super(job, requestByte, frameSize, cancelOnMaxMinus1s);
        _theDataToSend = data;
        _dataPointer = 0;
        _currentBlock = new byte[frameSize];
        // Sets up the first block, which needs sendDataBlock to exist already because the block is
        // handed to it.
        loadNextDataBlock(false);
    }

    public static VerifiedWriteJob getInstance(Job job, byte requestByte, int frameSize, byte[] data, boolean cancelOnMaxMinus1s) {
        if (instance == null) {
            instance = new VerifiedWriteJob(job, requestByte, frameSize, data, cancelOnMaxMinus1s);
        } else {
            // On reuse, init resets the inherited setup and the following lines reset the payload,
            // offset and block for the new data.
            instance.init(job, requestByte, frameSize, cancelOnMaxMinus1s);
            instance._theDataToSend = data;
            instance._dataPointer = 0;
            instance._currentBlock = new byte[frameSize];
            instance.loadNextDataBlock(false);
        }

        return instance;
    }

    @Override
    protected void init(Job job, byte requestByte, int frameSize, boolean cancelOnMaxMinus1s) {
        super.init(job, requestByte, frameSize, cancelOnMaxMinus1s);

    }

    @Override
    protected void addStates(byte requestByte, int frameSize) {
        super.addStates(requestByte, frameSize);

        //Create new State Handlers
        sendDataBlock = new SendBytesState(this, new byte[]{SEND_DATA_REQUEST});
        // Sends the request-data byte to ask for the reply again after it fails verification.
        sendRepeatRequest = new SendBytesState(this, new byte[]{SEND_DATA_REQUEST});
        waitForAcknowledge = new SingleByteReceiveState(this);
        verifyBlockAcknowledge = new SendBlockAckState(this);
        // The reply after the last block is read and checked as 4 bytes, unlike the full frameSize
        // used by receiveData.
        readData = new ReadTestDataState(this, 4);
        verifyData = new VerifyDataState(this, 4);
        sendAck = new DataRequestState(this);
        StateHandler receiveData = new ReceiveDataState(this, frameSize);

        //Add Transitions
        verifyAcknowledge.addTransition(new Transition(ACK_VERIFIED, sendDataBlock));
        sendDataBlock.addTransition(new Transition(JOB_WRITE_PORT_ERROR, errorState));
        sendDataBlock.addTransition(new Transition(DATA_SENT, waitForAcknowledge));
        waitForAcknowledge.addTransition(new Transition(DATA_RECEIVED, verifyBlockAcknowledge));
        waitForAcknowledge.addTransition(new Transition(TIME_OUT, errorState));
        waitForAcknowledge.addTransition(new Transition(JOB_CANCELLED, finishState));
        verifyBlockAcknowledge.addTransition(new Transition(ACK_NOT_VERIFIED, sendDataBlock));
        // After the final block is acknowledged, control turns to reading the verification reply.
        verifyBlockAcknowledge.addTransition(new Transition(NO_MORE_DATA, readData));
        readData.addTransition(new Transition(TEST_DATA_READ, verifyData));
        readData.addTransition(new Transition(TIME_OUT, errorState));
        // A bad reply is requested again, and the resent reply arrives through receiveData and
        // returns to verifyData.
        verifyData.addTransition(new Transition(DATA_INCORRECT, sendRepeatRequest));
        verifyData.addTransition(new Transition(DATA_CORRECT, sendAck));

        verifyBlockAcknowledge.addTransition(new Transition(TIME_OUT, errorState));

        sendAck.addTransition(new Transition(JOB_WRITE_PORT_ERROR, errorState));
        sendAck.addTransition(new Transition(UNKNOWN_BCC, errorState));
        sendAck.addTransition(new Transition(MORE_DATA, receiveData));
        sendAck.addTransition(new Transition(NO_MORE_DATA, finishState));

        sendRepeatRequest.addTransition(new Transition(JOB_WRITE_PORT_ERROR, errorState));
        sendRepeatRequest.addTransition(new Transition(DATA_SENT, receiveData));
        sendRepeatRequest.addTransition(new Transition(TIME_OUT, errorState));
        sendRepeatRequest.addTransition(new Transition(DATA_RECEIVED, verifyData));

        receiveData.addTransition(new Transition(DATA_RECEIVED, verifyData));
        receiveData.addTransition(new Transition(TIME_OUT, errorState));
        receiveData.addTransition(new Transition(JOB_CANCELLED, finishState));

        //Add states
        states.add(sendDataBlock);
        states.add(waitForAcknowledge);
        states.add(verifyBlockAcknowledge);
        states.add(verifyData);
        states.add(sendRepeatRequest);
        states.add(readData);
        states.add(sendAck);
    }

    @Override
    public void loadNextDataBlock(boolean fromJob) {
        // Passing true moves to the next 32-byte offset before building; false rebuilds the block
        // at the current offset.
        if (fromJob) {
            incrementDataPointer();
        }

        int numberPadded = 0;
        int i;
        // Copies at most dataAmount - 2 bytes. For example, with dataAmount 34 and 10 data bytes
        // at offset 0, bytes 0..9 fill slots 0..9.
        for (i = _dataPointer; i < ((_dataPointer + dataAmount - 2 < _theDataToSend.length) ? (_dataPointer + dataAmount - 2) : _theDataToSend.length); i++) {
            _currentBlock[i - _dataPointer] = _theDataToSend[i];
        }

        // Continuing that example, slots 10..31 are set to 0xff.
        if (i - _dataPointer < dataAmount - 2) {
            for (int j = i - _dataPointer; j < dataAmount - 2; j++) {
                _currentBlock[j] = (byte) 0xff;//pad with 0xff
            }
        }

        // That block is final because 0 + 32 > 9, so its flag byte is 0x00 rather than 0xaa.
        if (isFinalBlock()) {
            _currentBlock[dataAmount - 2] = (byte) 0x00;//end of data
        } else {
            _currentBlock[dataAmount - 2] = (byte) 0xaa;//more data
        }

        // The checksum is computed after the flag is set and is stored in the last frame slot.
        _currentBlock[dataAmount - 1] = StateMachine.calculateChecksum(_currentBlock, _currentBlock.length);
        ((SendBytesState)sendDataBlock).setDataToSend(_currentBlock);
    }

    @Override
    public boolean isFinalBlock() {
        // True once fewer than 33 bytes remain from the current offset, which selects the
        // end-of-data flag.
        return _dataPointer + 32 > _theDataToSend.length - 1;
    }

    public void incrementDataPointer() {
        _dataPointer += 32;
    }

    @Override
    public boolean isUSBConnection(){
        return false;
    }
    
    @Override
    public void readyForResponse(){}
    
    @Override
    public void setLastSegmentSent(){}
    
    @Override
    public int getLastSegmentSent() {
        return 0;
    }
    
    @Override
    public void replaceDataWith(byte []data){}
}

/*
 * Runs a write command as a state machine: CommandJob's states send the request byte and check the
 * device's acknowledgement, then the payload goes out one framed block at a time.
 * loadNextDataBlock builds each block into _currentBlock and hands it to the sendDataBlock state.
 * A block holds a slice of the data, 0xff padding, a continue or end flag and a checksum. After
 * each block one reply byte is read and judged by the block acknowledgement state, which resends
 * the block, moves on or finishes. One shared instance is kept, and getInstance resets its data,
 * offset and first block on every reuse.
 */
package com.dravera.ie.mpnoz.io.statemachine;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.j.state.SendBlockAckState;
import com.dravera.ie.mpnoz.io.j.state.SendBytesState;
import com.dravera.ie.mpnoz.io.j.state.SingleByteReceiveState;
import com.dravera.ie.mpnoz.io.j.state.StateHandler;

public class BlockWriteJob extends CommandJob implements FinalBlockAware {

    /**
     * Holds the caller's array itself, and getInstance swaps in the new array when the instance is
     * reused.
     */
    private byte[] _theDataToSend;
    /**
     * Frame sent by sendDataBlock: the data slice and padding, then the flag at dataAmount - 2 and
     * the checksum at dataAmount - 1.
     */
    private byte[] _currentBlock;
    /**
     * Offset into _theDataToSend of the current block's first byte, which moves in steps of 32.
     */
    private int _dataPointer;

    //Other states
    StateHandler sendDataBlock;
    StateHandler waitForAcknowledge;
    StateHandler verifyBlockAcknowledge;

    /**
     * Every getInstance call returns and reconfigures this one object.
     */
    private static BlockWriteJob instance;

    private BlockWriteJob(Job job, byte requestByte, int frameSize, byte[] data, boolean cancelOnMaxMinus1s) {
        super(job, requestByte, frameSize, cancelOnMaxMinus1s);
        _theDataToSend = data;
        _dataPointer = 0;
        _currentBlock = new byte[frameSize];
        // Builds the first block at offset 0, which needs sendDataBlock to exist already because
        // the block is handed to it.
        loadNextDataBlock(false);
    }

    public static BlockWriteJob getInstance(Job job, byte requestByte, int frameSize, byte[] data, boolean cancelOnMaxMinus1s) {
        if (instance == null) {
            instance = new BlockWriteJob(job, requestByte, frameSize, data, cancelOnMaxMinus1s);
        } else {
            // On reuse, init resets the inherited setup and the next lines repeat the
            // constructor's own resets, so the new data starts at offset 0 with a fresh block.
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
        waitForAcknowledge = new SingleByteReceiveState(this);
        verifyBlockAcknowledge = new SendBlockAckState(this);

        //Add Transitions
        verifyAcknowledge.addTransition(new Transition(ACK_VERIFIED, sendDataBlock));
        sendDataBlock.addTransition(new Transition(JOB_WRITE_PORT_ERROR, errorState));
        sendDataBlock.addTransition(new Transition(DATA_SENT, waitForAcknowledge));
        waitForAcknowledge.addTransition(new Transition(DATA_RECEIVED, verifyBlockAcknowledge));
        waitForAcknowledge.addTransition(new Transition(TIME_OUT, errorState));
        waitForAcknowledge.addTransition(new Transition(JOB_CANCELLED, finishState));
        // A refused block acknowledgement resends the same block, while MORE_DATA and NO_MORE_DATA
        // continue or end the transfer.
        verifyBlockAcknowledge.addTransition(new Transition(ACK_NOT_VERIFIED, sendDataBlock));
        verifyBlockAcknowledge.addTransition(new Transition(COMMAND_DENIED, errorState));
        verifyBlockAcknowledge.addTransition(new Transition(MORE_DATA, sendDataBlock));
        verifyBlockAcknowledge.addTransition(new Transition(NO_MORE_DATA, finishState));
        verifyBlockAcknowledge.addTransition(new Transition(TIME_OUT, errorState));

        //Add states
        states.add(sendDataBlock);
        states.add(waitForAcknowledge);
        states.add(verifyBlockAcknowledge);

    }

    /**
     * Copies the next chunk of data into the current block, pads the rest with 0xff
     * and appends the continue flag and the checksum.
     */
    @Override
    public void loadNextDataBlock(boolean fromJob) {
        // Passing true advances 32 bytes before building the next block; false rebuilds at the
        // current offset, as during setup.
        if (fromJob) {
            incrementDataPointer();
        }

        int numberPadded = 0;
        int i;
        // Copies up to dataAmount - 2 bytes and stops early at the end of the data. For example,
        // with dataAmount 34 and 40 bytes of data at offset 32, indices 32..39 go to block slots
        // 0..7.
        for (i = _dataPointer; i < ((_dataPointer + dataAmount - 2 < _theDataToSend.length) ? (_dataPointer + dataAmount - 2) : _theDataToSend.length); i++) {
            _currentBlock[i - _dataPointer] = _theDataToSend[i];
        }

        // In that example slots 8..31 become 0xff, so every block carries dataAmount - 2 payload
        // bytes.
        if (i - _dataPointer < dataAmount - 2) {
            for (int j = i - _dataPointer; j < dataAmount - 2; j++) {
                _currentBlock[j] = (byte) 0xff;//pad with 0xff
            }
        }

        if (isFinalBlock()) {
            _currentBlock[dataAmount - 2] = (byte) 0x00;//end of data
        } else {
            _currentBlock[dataAmount - 2] = (byte) 0xaa;//more data
        }

        // The checksum is set after the flag, and the finished block becomes what sendDataBlock
        // transmits.
        _currentBlock[dataAmount - 1] = StateMachine.calculateChecksum(_currentBlock, _currentBlock.length);
        ((SendBytesState) sendDataBlock).setDataToSend(_currentBlock);
    }

    @Override
    public boolean isFinalBlock() {
        // Final when fewer than 33 bytes remain from the offset. With 70 bytes, offsets 0 and 32
        // give 32 > 69 and 64 > 69, both false; offset 64 gives 96 > 69, so that is the last
        // block.
        return _dataPointer + 32 > _theDataToSend.length - 1;
    }

    public void incrementDataPointer() {
        _dataPointer += 32;
    }

    @Override
    public boolean isUSBConnection() {
        return false;
    }

    @Override
    public void readyForResponse() {
    }

    @Override
    public void setLastSegmentSent() {
    }

    @Override
    public int getLastSegmentSent() {
        return 0;
    }
    
    @Override
    public void replaceDataWith(byte[] data) {
    }
}

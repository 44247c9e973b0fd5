/*
 * Runs a read command: after CommandJob's states get the request byte acknowledged, it reads a
 * frame of frameSize bytes and verifies it. A correct frame leads to a data request state, which
 * expects more frames, ends the job, or goes to the error state on UNKNOWN_BCC. An incorrect frame
 * triggers a repeat request, and the frame is received again. Frames cycle through receive and
 * verify until the request state reports NO_MORE_DATA. One shared instance is reused, with init
 * applied on each later getInstance call.
 */
package com.dravera.ie.mpnoz.io.statemachine;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.j.state.DataRequestState;
import com.dravera.ie.mpnoz.io.j.state.ReadTestDataState;
import com.dravera.ie.mpnoz.io.j.state.ReceiveDataState;
import com.dravera.ie.mpnoz.io.j.state.SendBytesState;
import com.dravera.ie.mpnoz.io.j.state.StateHandler;
import com.dravera.ie.mpnoz.io.j.state.VerifyDataState;

public class ReadJob extends CommandJob {

    /**
     * Single object returned by every getInstance call.
     */
    private static ReadJob instance;

    private ReadJob(Job job, byte requestByte, int frameSize, boolean cancelOnMaxMinus1s) {
        super(job, requestByte, frameSize, cancelOnMaxMinus1s);
    }

    /**
     * Later calls reuse the instance and pass the new settings to init instead of constructing
     * again.
     */
    public static JobContext getInstance(Job job, byte requestByte, int frameSize, boolean cancelOnMaxMinus1s) {
        if (instance == null) {
            instance = new ReadJob(job, requestByte, frameSize, cancelOnMaxMinus1s);
        } else {
            instance.init(job, requestByte, frameSize, cancelOnMaxMinus1s);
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
        StateHandler readTestData = new ReadTestDataState(this, frameSize);
        StateHandler verifyData = new VerifyDataState(this, frameSize);
        // Sends the request-data byte again after a frame fails verification.
        StateHandler sendRepeatRequest = new SendBytesState(this, new byte[]{SEND_DATA_REQUEST});
        StateHandler sendAckRequest = new DataRequestState(this);
        StateHandler receiveData = new ReceiveDataState(this, frameSize);

        //Add Transitions
        verifyAcknowledge.addTransition(new Transition(ACK_VERIFIED, readTestData));
        readTestData.addTransition(new Transition(TIME_OUT, errorState));
        readTestData.addTransition(new Transition(TEST_DATA_READ, verifyData));
        verifyData.addTransition(new Transition(DATA_CORRECT, sendAckRequest));
        verifyData.addTransition(new Transition(DATA_INCORRECT, sendRepeatRequest));
        sendAckRequest.addTransition(new Transition(JOB_WRITE_PORT_ERROR, errorState));
        sendAckRequest.addTransition(new Transition(UNKNOWN_BCC, errorState));
        sendAckRequest.addTransition(new Transition(MORE_DATA, receiveData));
        sendAckRequest.addTransition(new Transition(NO_MORE_DATA, finishState));
        // After the repeat request goes out, the next frame is taken by receiveData, while a
        // DATA_RECEIVED outcome from this state goes straight to verification.
        sendRepeatRequest.addTransition(new Transition(DATA_SENT, receiveData));
        sendRepeatRequest.addTransition(new Transition(JOB_WRITE_PORT_ERROR, errorState));
        sendRepeatRequest.addTransition(new Transition(TIME_OUT, errorState));
        sendRepeatRequest.addTransition(new Transition(DATA_RECEIVED, verifyData));
        receiveData.addTransition(new Transition(DATA_RECEIVED, verifyData));
        receiveData.addTransition(new Transition(TIME_OUT, errorState));
        receiveData.addTransition(new Transition(JOB_CANCELLED, finishState));

        //Add states
        states.add(readTestData);
        states.add(verifyData);
        states.add(sendRepeatRequest);
        states.add(sendAckRequest);
        states.add(receiveData);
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

/*
 * Base state machine shared by the read and write jobs. It sends a single request byte, waits for
 * one reply byte and checks it as an acknowledgement. An error state retries from the request
 * while tries remain. Subclasses call addStates through super first, then attach their own states
 * to verifyAcknowledge's ACK_VERIFIED outcome and add them to states.
 */
package com.dravera.ie.mpnoz.io.statemachine;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.j.state.ErrorState;
import com.dravera.ie.mpnoz.io.j.state.FinishState;
import com.dravera.ie.mpnoz.io.j.state.SendBytesState;
import com.dravera.ie.mpnoz.io.j.state.SingleByteReceiveState;
import com.dravera.ie.mpnoz.io.j.state.StateHandler;
import com.dravera.ie.mpnoz.io.j.state.VerifyAckState;

public abstract class CommandJob extends StateMachine {

    //State Handlers
    protected StateHandler sendRequest;
    protected StateHandler waitForDataAcknowledge;
    protected StateHandler verifyAcknowledge;
    protected StateHandler errorState;
    protected StateHandler finishState;

    protected CommandJob(Job job, byte requestByte, int frameSize, boolean cancelOnMaxMinus1s) {
        super(job, requestByte, frameSize, cancelOnMaxMinus1s);
    }

    @Override
    protected void init(Job job, byte requestByte, int frameSize, boolean cancelOnMaxMinus1s) {
        super.init(job, requestByte, frameSize, cancelOnMaxMinus1s);
    }

    @Override
    protected void addStates(byte requestByte, int frameSize) {
        //Create State Handlers
        sendRequest = new SendBytesState(this, new byte[]{requestByte});
        waitForDataAcknowledge = new SingleByteReceiveState(this);
        verifyAcknowledge = new VerifyAckState(this);
        errorState = new ErrorState(this);
        finishState = new FinishState(this);

        //Add transitions
        sendRequest.addTransition(new Transition(JobContext.JOB_WRITE_PORT_ERROR, errorState));
        sendRequest.addTransition(new Transition(JobContext.DATA_SENT, waitForDataAcknowledge));
        waitForDataAcknowledge.addTransition(new Transition(JobContext.DATA_RECEIVED, verifyAcknowledge));
        waitForDataAcknowledge.addTransition(new Transition(TIME_OUT, errorState));
        waitForDataAcknowledge.addTransition(new Transition(JOB_CANCELLED, finishState));
        // A rejected acknowledgement goes back to waiting for another byte rather than resending
        // the request.
        verifyAcknowledge.addTransition(new Transition(ACK_NOT_VERIFIED, waitForDataAcknowledge));
        // Every retry starts again from the request byte, and when no tries remain the job ends in
        // finishState.
        errorState.addTransition(new Transition(TRIES_REMAINING, sendRequest));
        errorState.addTransition(new Transition(NO_TRIES_REMAINING, finishState));

        //Add states
        states.add(sendRequest);
        states.add(waitForDataAcknowledge);
        states.add(verifyAcknowledge);
        states.add(errorState);
        states.add(finishState);

        //Set start and end state
        setStartState(sendRequest);
        setEndState(finishState);

        // Each run of addStates leaves the machine positioned at the request, so a rebuilt graph
        // starts from the beginning.
        setCurrentState(sendRequest);
    }

    public static void main(String[] args) {
    }

    @Override
    public boolean didLastJobTimeOut() {
        return hasTimedOut();
    }

}

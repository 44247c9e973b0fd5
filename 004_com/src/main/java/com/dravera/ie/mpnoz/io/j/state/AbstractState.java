package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.port.PortFactory;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;
import com.dravera.ie.mpnoz.io.statemachine.Transition;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Abstract State is an abstract implementation of {@linkplain StateHandler}.
 * It handles the data handling and transition handling required for
 * a state. But it does not handle the {@linkplain #doAction(byte[])} method.
 *
 */
abstract class AbstractState implements StateHandler {
    /**
     * logger.
     */
    private static final Logger logger = LoggerFactory
            .getLogger(AbstractState.class);

    /**
     * the shared state machine.
     */
    protected JobContext machine;

    /**
     * transitions from the current state to other states.
     */
    private final List<Transition> _transitions;

    /**
     * received state data.
     */
    protected byte[] theStateData;

    /**
     * number of valid bytes in the state data.
     */
    protected int stateDataCounter;

    /**
     * state data size.
     */
    private static final int MAX_STATE_DATA_SIZE = 2000;

    /**
     * Creates an {@linkplain AbstractState}.
     *
     * @param sharedStateMachine
     *            the {@linkplain JobContext} reference.
     */
    public AbstractState(
            final JobContext sharedStateMachine) {
        this.machine = sharedStateMachine;
        _transitions = new ArrayList<Transition>();
        theStateData = new byte[MAX_STATE_DATA_SIZE];
        stateDataCounter = 0;
    }

    /**
     * Base Constructor.
     */
    public AbstractState() {
        // The machine stays null here, and consume and the subclass actions dereference it.
        this(null);
    }
    
    /**
     * Method is used to add transitions to the current state. These transitions
     * go to other states and are related by a guard. The guard is used to
     * determine which {@linkplain Transition} to follow.
     *
     * @param theTransition
     *            the {@linkplain Transition} to follow in this event of a guard match
     */
    public void addTransition(final Transition theTransition) {
        _transitions.add(theTransition);
    }

    /**
     * Perform a transition from the current state to another state based upon
     * the guard passed in.
     *
     * @param guard
     *            the guard which is used to compare against the guards of the
     *            available {@linkplain Transition}s in current state
     * @return the state to transition to or null if none of the available
     *         {@linkplain Transition}s match the guard event
     */
    public StateHandler doTransition(final String guard) {
        final int size = _transitions.size();
        // The first transition whose guard matches wins, so when guards repeat the order of
        // addTransition calls decides.
        for (int i = 0; i < size; i++) {
            final Transition transition = _transitions.get(i);

            if (transition.getGuardCondition().equals(guard)) {
                return transition.getState();
            }
        }

        return null;
    }

    /**
     * Waits for the next response from the machine and appends its bytes to
     * {@code theStateData}.
     * <p>
     * If no response arrives in time, the machine is told about the time out
     * and waiting for the current response is cancelled. For a
     * {@linkplain TelegramStateMachine} a first response that does not start
     * with 0x05 is skipped.
     * </p>
     */
    public void consume() {
        logger.trace("Entered State.consume()");
        final int timeOutTime = getTimeOutTime();

        // The monitor is held for the whole wait in consumeArray, so consume calls on the same
        // state instance run one at a time.
        synchronized (this) {
            logger.trace(MarkerFactory.getMarker("PVISStateObjectMonitors"),
                    "Consume has claimed Object Monitor on "
                            + this.getClass().getName());
            final byte[] bs = machine.consumeArray(timeOutTime);
            //If message is null set machine to return with time out
            if (bs == null) {
                // On time out theStateData and the counter stay unchanged, and callers must check
                // hasTimedOut. The flag is cleared again on every non-null response.
                machine.callTimeOut();
                logger.debug("Timed Out");
                PortFactory.getPort().cancelWaitingForCurrentResponse();
                logger.debug("No Response From the Device");
                return;
            } else {
                machine.setHasTimedOut(false);
            }

            // Once 2000 bytes are stored, further responses are dropped without notice. The check
            // inside the loop cuts off a response that would overflow the buffer.
            if (stateDataCounter < MAX_STATE_DATA_SIZE) {
                if (logger.isTraceEnabled()) {
                    logger.trace("Inserting message response data into stateData "
                            + "from index["
                            + stateDataCounter
                            + "]: "
                            + new HexDumpFormatter(bs).withTitle("Response")
                                    .truncateToMaxRows(4).asByteFormat());
                }
                // An empty response appends nothing and does not count as a time out.
                if (bs != null && bs.length != 0) {
                    logger.debug(bs[0] == 0x05 ? "Response starts with 0x05"
                            : "Response DOESNT start with 0x05");
                    // This applies only while nothing has been stored yet. A first response not
                    // starting with 0x05 is dropped whole for a TelegramStateMachine. Later
                    // responses are appended whatever their first byte is.
                    if (stateDataCounter == 0 && bs[0] != 0x05
                            && machine instanceof TelegramStateMachine) {
                        logger.debug("Skipping: " + bs[0]);
                    } else {
                        for (final byte element : bs) {
                            if (stateDataCounter >= theStateData.length) {
                                break;
                            }
                            theStateData[stateDataCounter++] = element;
                        }
                    }
                }
                if (logger.isTraceEnabled()) {
                    logger.trace(new HexDumpFormatter(theStateData)
                            .withTitle("StateData After").truncateToMaxRows(4)
                            .asByteFormat());
                }
            }
        }
        logger.trace("Consume has released sync lock on "
                + this.getClass().getName());
        logger.trace("Leaving State.consume()");
    }

    /**
     * Set the state specific amounts to the bare minimum.
     */
    public void reset() {
        // Only the counter is cleared. Old bytes stay in the buffer but are overwritten as new
        // data arrives.
        stateDataCounter = 0;
    }

    /**
     * This method returns in milliseconds the amount of time this states
     * {@linkplain #consume()} method needs to wait.
     *
     * @return time in milliseconds
     */
    public int getTimeOutTime() {
        // The timeout is read from the port on every call, not cached.
        return PortFactory.getPort().getResponseTimeout();
    }
}

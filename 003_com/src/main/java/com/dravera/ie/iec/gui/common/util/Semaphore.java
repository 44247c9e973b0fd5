package com.dravera.ie.iec.gui.common.util;

/** 
 * 	Purpose: 	A class for defining a semaphore
 */
public final class Semaphore {

    /**
     * The singleton is created lazily on the first call to getSoleInstance, which is
     * synchronized so that all callers share one Semaphore.
     */
    private static Semaphore _soleInstance = null;
    private boolean _isOwnedAlready = false;
    private Object _owner = null;
    /**
     * When true, log writes to System.out.
     */
    public boolean _debug = false;

    /**
     * Constructor for Semaphore.
     */
    private Semaphore() {
        super();
    }

    /**
     * Method acquire.  Non-blocking
     */
    public synchronized boolean acquire(Object candidateOwner) {
        return acquire_without_blocking(candidateOwner);
    }

    /**
     * Method getSoleInstance.
     * @return Semaphore
     */
    public static synchronized Semaphore getSoleInstance() {
        if (_soleInstance == null) {
            _soleInstance = new Semaphore();
        }
        return _soleInstance;
    }

    /**
     * Waits only once. Release issues a notify that wakes one waiter, otherwise the call
     * returns after the full timeout. A timeout of 0 makes wait block until a release or an
     * interrupt.
     */
    public synchronized void acquire(long timeOutInMillis, Object candidateOwner) throws TimedOutException {

        // can I get the lock immediately?
        if (acquire_without_blocking(candidateOwner)) return;

        // can't get the lock. Try again later
        try {
            // wait for the holder to finish
            wait(timeOutInMillis);

            // did I get the lock or were multiple threads waiting

            if (acquire_without_blocking(candidateOwner) == false) {
                // Can throw NullPointerException if the lock was taken with a null owner.
                log("*** Error " + _owner.toString() + " still has it");
                throw new TimedOutException();
            }

        } catch (InterruptedException ie) {
            throw new TimedOutException(ie);
        }
    }

    /**
     * Method acquire.  This method blocks until the 
     * lock can be obtained or the timeout has expired.
     * When the lock can be obtained it is assigned
     * to the candidate owner
     * @param timeOutInMillis : time in milliseconds to block
     * @param candidateOwner : key of the candidate owner
     * @param candidateOwnerString : name of the candidate owner used for logging
     */
    public synchronized void acquire(long timeOutInMillis, Object candidateOwner, String candidateOwnerString)
        throws TimedOutException {

        // can I get the lock immediately?
        if (acquire_without_blocking(candidateOwner)) {
            log(candidateOwnerString + " got the lock");
            return;
        }

        // can't get the lock. Try again later
        try {
            // wait for the holder to finish
            wait(timeOutInMillis);

            // did I get the lock or were multiple threads waiting

            if (acquire_without_blocking(candidateOwner) == false) {
                log("*** Error " + _owner.toString() + " still has it");
                log("so " + candidateOwnerString + " could not get it");
                throw new TimedOutException();
            }

        } catch (InterruptedException ie) {
            throw new TimedOutException(ie);
        }

        log(candidateOwnerString + " got the lock");
    }

    /**
     * Method acquire_without_blocking.
     * Method immediately returns regardless
     * @return boolean - true if acquired false if the lock 
     * was already assigned
     * @param candidateOwner
     */
    private boolean acquire_without_blocking(Object candidateOwner) {

        // Not re-entrant: the same owner asking again is refused.
        if (_isOwnedAlready) {

            log(_owner.toString() + " already has it");
            return false;
        }
        _owner = candidateOwner;
        log("lock acquired by " + _owner);
        _isOwnedAlready = true;
        return true;
    }

    /**
     * Method release.
     */
    public synchronized void release(Object callerKey) {

        // Owners are compared by identity. Release also succeeds when no owner is recorded,
        // including a lock acquired with a null owner, which any caller can then release.
        if ((callerKey == _owner) || (_owner == null)) {

            _isOwnedAlready = false;
            _owner = null;
            // clear the reference so that it can be garbage collected
            notify();
        } else {
            log(callerKey.toString() + "tried to release lock but, " + _owner.toString() + " owns it. ");
        }
    }

    /**
     * Method log.
     * @param s
     */
    private void log(String s) {

        if (_debug == true) {
            System.out.println(s);
        }
    }

    /**
     * This is a non-static inner class, so an instance needs an enclosing Semaphore to be created.
     */
    public class TimedOutException extends java.lang.Exception {

        private static final long serialVersionUID = 1L;

        /**
         * Constructor for TimedOutException.
         */
        public TimedOutException() {
            super();
        }

        /**
         * Constructor for TimedOutException.
         * @param arg0
         */
        public TimedOutException(String arg0) {
            super(arg0);
        }

        /**
         * Constructor for TimedOutException.
         * @param arg0
         * @param arg1
         */
        public TimedOutException(String arg0, Throwable arg1) {
            super(arg0, arg1);
        }

        /**
         * Constructor for TimedOutException.
         * @param arg0
         */
        public TimedOutException(Throwable arg0) {
            super(arg0);
        }
    }
}

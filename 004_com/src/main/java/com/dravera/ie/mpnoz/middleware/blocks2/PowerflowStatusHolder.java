/*
 * Latest powerflow state shared between threads: the job result, active blocks, LED status and
 * cycle-time info. Every getter takes the read lock and every setter the write lock of a
 * ReentrantReadWriteLock supplied by the caller, so objects given the same lock are coordinated by
 * it. The lock covers only reading or swapping the field; getters hand back the stored object
 * itself, which callers then use after the lock is released.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;

import com.dravera.ie.mpnoz.io.jobs2.JobResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.ReadLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.WriteLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PowerflowStatusHolder implements StateSnapshot {

    private static final Logger LOG = LoggerFactory.getLogger(PowerflowStatusHolder.class);

    private JobResult _result;
    private List<ActiveBlock> _activeBlocksAndIOs = new ArrayList<ActiveBlock>();
    /**
     * Supplied by the constructor and never replaced, so its owner decides who shares it.
     */
    private ReentrantReadWriteLock readWriteLock;

    private LedStatus2 _LEDStatusData = new LedStatus2();
    /**
     * Defaults to a fresh PowerflowInfo, so getPowerflowInfo is non-null until set otherwise.
     */
    private CycleTimed _powerflowInfo = new PowerflowInfo();

    public PowerflowStatusHolder(ReentrantReadWriteLock readWriteLock) {
        this.readWriteLock = readWriteLock;
        // Logs a warning on every construction.
        LOG.warn("Should not really happen more than once...");
    }

    @Override
    public int getResult() {

        ReentrantReadWriteLock.ReadLock readLock = this.readWriteLock.readLock();

        try {
            readLock.lock();
            // _result starts null, so calling this before setResult throws NullPointerException.
            return this._result.value();
        }
        finally {
            readLock.unlock();
        }
    }

    public void setResult(final JobResult result) {

        WriteLock writeLock = this.readWriteLock.writeLock();

        try {
            // Waits until no reader or other writer holds the lock.
            writeLock.lock();
            this._result = result;
        }
        finally {
            writeLock.unlock();
        }
    }

    @Override
    public List<ActiveBlock> getActiveBlocksAndIOs() {
        ReentrantReadWriteLock.ReadLock readLock = this.readWriteLock.readLock();

        try {
            readLock.lock();
            // The same list the writer stored; it is not copied, so its contents are not protected
            // by this lock.
            return this._activeBlocksAndIOs;
        }
        finally {
            readLock.unlock();
        }
    }

    public void setActiveBlocksAndIOs(final List<ActiveBlock> activeBlocks) {

        WriteLock writeLock = this.readWriteLock.writeLock();

        try {
            writeLock.lock();
            this._activeBlocksAndIOs = activeBlocks;
        }
        finally {
            writeLock.unlock();
        }
    }

    public LedStatus2 getLEDStatusData() {
        ReentrantReadWriteLock.ReadLock readLock = this.readWriteLock.readLock();

        try {
            readLock.lock();
            return this._LEDStatusData;
        }
        finally {
            readLock.unlock();
        }
    }

    public void setLEDStatusData(final LedStatus2 statusData) {

        WriteLock writeLock = this.readWriteLock.writeLock();

        try {
            writeLock.lock();

            // Logged while the write lock is held.
            LOG.trace("Setting LedStatus data to {}", statusData);
            this._LEDStatusData = statusData;
        }
        finally {
            writeLock.unlock();
        }
    }

    @Override
    public CycleTimed getPowerflowInfo() {

        final ReadLock readLock = this.readWriteLock.readLock();

        try {
            readLock.lock();
            return this._powerflowInfo;
        }
        finally {
            readLock.unlock();
        }
    }

    public void setPowerflowInfo(CycleTimed powerflowInfo) {

        WriteLock writeLock = this.readWriteLock.writeLock();

        try {
            writeLock.lock();
            LOG.trace("Setting powerflowInfo to {}", powerflowInfo);
            this._powerflowInfo = powerflowInfo;
        }
        finally {
            writeLock.unlock();
        }
    }


}

/*
 * Contract for drivers: each one must be able to cancel a given job.
 */
package com.dravera.ie.mpnoz.io.driver;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public interface Driver {
    public void cancelJob(DriverJob request);
}

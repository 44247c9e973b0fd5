/*
 * Base for jobs built with no payload; the constructor passes null data.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public abstract class NoDataJob extends SerialJob {

    public NoDataJob (DriverJob job) {
        super(job, null);
    }

}

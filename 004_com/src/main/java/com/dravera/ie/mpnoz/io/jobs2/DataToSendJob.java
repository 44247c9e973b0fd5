/*
 * DriverJob subtype that adds setDataToSendToJob, which returns a byte array.
 */
package com.dravera.ie.mpnoz.io.jobs2;

public interface DataToSendJob extends DriverJob {

    public byte[] setDataToSendToJob();
}

package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.model.identity.Identity;

/**
 * A command to send instructions to the device. Some commands will
 * also generate data in response.
 */
public interface DriverJob {

    /**
     * Result indicates that the job was run successfully.
     *
     * @see #getResult()
     */
    static final int RESULT_SUCCESS = 40;
    /**
     * Result indicates that the job failed for some reason.
     *
     * @see #getResult()
     */
    static final int RESULT_FAILURE = 41;
    /**
     * Result that shows job was terminated
     */
    static final int RESULT_TERMINATED = 42;
    
    /**
     * Codes 40-44 and 50-56 mirror JobResult. A new code here must also be added there, or
     * JobResult.fromValue throws for it.
     */
    static final int RESULT_INCOMPLETE = 43;
    
    static final int RESULT_TIMED_OUT = 44;
    
    /**
     * Result that shows the port requested was not available
     */
    static final int RESULT_NO_SUCH_PORT = 50;
    
    /**
     * Result that shows that the port is in use
     */
    static final int RESULT_PORT_IN_USE = 51;
    
    /**
     * Result that shows the error that too many listeners are registered on this port
     */
    static final int RESULT_TOO_MANY_LISTENERS = 52;
    
    /**
     * Result that shows an unsupported comm operation.
     */
    static final int RESULT_UNSUPPORTED_COMM_OPERATION = 53;
    
    static final int RESULT_IOEXCEPTION = 54;
    
    /**
     * Result that shows that the job is inexecutable.
     */
    static final int RESULT_INEXECUTABLE = 55;
    /**
     * Result indicates that the command was not recognised.
     */
    static final int RESULT_COMMAND_NOT_RECOGNISED = 56;
    
    
    byte[] getReturnedData();

    void setReturnedData(byte[] returnedData);

    void setDataToSend(byte[] dataToSend);
    
    /**
     * Same as setDataToSend, but also passes a sender Identity. JobFactory.getSegmentDataJob uses
     * this form.
     */
    void setDataToSend(byte[] dataToSend, Identity sender);

    int getResult();

    void setResult(int result);

    String getFailureCause();

    void setFailureCause(final String failureCause);

    /**
     * JobFactory calls this before handing out most of its shared instances.
     */
    void clear();
    
    Job generateEngine();
    
    Job getEngineObject();
    
    DriverJob generateProxy();
    
    void copyDataTo(DriverJob proxy);
    
    void copyIntoRawDataBuffer();
    
    void setNumberOfSegmentsInThisJob(int numberOfSegments);
    
    int getNumberOfSegmentsInThisJob();
    
    /**
     * FieldbusIOJob answers true.
     */
    boolean isAPowerFlowJob();

}

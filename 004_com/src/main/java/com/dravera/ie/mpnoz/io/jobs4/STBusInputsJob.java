/*
 * Reads ST bus inputs with a function code 28 telegram job. getInputsThatAreOn gives null when no
 * data came back, and otherwise a new list with no entries, without reading returnData.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode28Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class STBusInputsJob extends BaseJob
{

    @Override
    public Job generateEngine()
    {
        return FunctionCode28Job.runJob( this );
    }

    @Override
    public void copyIntoRawDataBuffer()
    {
        JobFactory.INSTANCE.setMB1STBusInputsData( this, isTransient );
    }


    /**
     * @return an empty list, or null if no data was returned
     */
    public List<byte[]> getInputsThatAreOn()
    {
        // Null here tells the caller that no data was returned, which differs from an empty
        // result.
        if( returnData == null )
        {
            return null;
        }
        List<byte[]> theList = new ArrayList<byte[]>();

        return theList;
    }

    @Override
    public boolean isAPowerFlowJob()
    {
        return true;
    }
    
}

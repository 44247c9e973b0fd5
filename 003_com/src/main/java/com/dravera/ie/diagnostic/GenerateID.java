package com.dravera.ie.diagnostic;

/**
* Generates unique ID 
* from a combination of system time and custom sequence
*
*/

public class GenerateID 
{
    /**
     * The start value is at least 922336, so the first call resets it and sequences run from 1 to
     * 922336: their digits before the 13 digits of the time still fit a long.
     */
    private static int sequence = 10000000;

    /**
     * Returns a unique number.
     * @return long a unique number
     */
    public static synchronized long getUniqueID() 
    {
        long txnID = 0L;
        if (sequence >= 922336) {
            sequence = 0;
        }

        sequence++;

        Integer IntSeq = new Integer(sequence);
        String stringSeq = IntSeq.toString();
        Long longTime = new Long(System.currentTimeMillis());
        String stringLongTime = longTime.toString();
        // The sequence digits come before the time digits. For example, sequence 1 and time
        // 1700000000000 give 11700000000000.
        String UID = stringSeq.concat(stringLongTime);
        Long LongUID = new Long(UID);
        txnID = LongUID.longValue();

        return txnID;
    }
}

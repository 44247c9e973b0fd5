package com.dravera.ie.mpnoz.io.jobs.proxy;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.junit.Test;

public class GetExtendedLHSIOsJobTest {

    @Test
    public void everyOneOfTheSafetyNetsInputsOnIsReported() {
        GetExtendedLHSIOsJob job = new GetExtendedLHSIOsJob();
        byte[] data = new byte[42];
        Arrays.fill(data, 0, 16, (byte) 0xFF);
        job.setReturnedData(data);

        byte[][] inputs = job.getExtendedInputs();

        assertArrayEquals(new byte[] { 1, 127 }, inputs[127]);
    }
}

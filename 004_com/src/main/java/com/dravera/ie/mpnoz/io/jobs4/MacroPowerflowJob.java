package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode24Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;

import java.nio.ByteBuffer;
import java.util.BitSet;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the 68-byte macro powerflow reply as two 32-byte bitmaps, one per flag type, and turns
 * every set bit into a two-byte type-and-address entry.
 */
public abstract class MacroPowerflowJob extends BaseJob {
    private static final Logger log = LoggerFactory.getLogger(MacroPowerflowJob.class);
    /**
     * Used for sorting contents
     */
    private static  Comparator<Flag> BY_ADDRESS = Comparator.comparingInt(Flag::address);
    private static final int MAX_ADDRESS = 256;

    protected byte[] theBytesToSend;

    @Override
    public Job generateEngine() {
        // The guard avoids building the hex dump unless trace logging is on.
        if (log.isTraceEnabled()) {
            log.trace("Generating MPNOZMB1MacroPowerflowEngine for {}",
                    new HexDumpFormatter(theBytesToSend).asByteFormat());
        }
        return FunctionCode24Job.runJob(this, theBytesToSend);
    }

    @Override
    public void setDataToSend(byte[] theBytesToSend) {
        this.theBytesToSend = theBytesToSend;
    }


    @Override
    public void copyIntoRawDataBuffer() {
        JobFactory.INSTANCE.setMB1MacroPowerflowData(this);
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getMB1MPNOZMacroPowerflowJobObject();
    }

    @Override
    public int getDataLengthForJob() {
        // 32 bytes of FS bits, two bytes not read, then 32 bytes of ST bits: 66 of the 68 bytes
        // are decoded.
        return 68;
    }

    /**
     * @return the flags that are on, each as its FSFLAG or STFLAG type byte
     *         followed by its address, or null if there is no return data
     */
    public List<byte[]> getFlagsThatAreOn() {
        // Returns null rather than an empty list when returnData is null; an empty list means no
        // bits are set.
        if (returnData!=null) {
            return computeFlagsThatAreOn(returnData);
        }
        return null;
    }

    /**
     * <p>
     * Uses the return data to build the list of {@link Flag} instances for
     * the FSFLAG and STFLAG bits that are set, sorted by address.
     * </p> 
     * <p>
     * The FSFLAG are in bytes 0 through 31 and the STFLAG are in bytes
     * 34 through 65.
     * </p>
     * 
     */
    private List<byte[]> computeFlagsThatAreOn(byte[] aByteBuffer) {
        log.debug("Calculating flags that are on from: {}" , new HexDumpFormatter(returnData).asByteFormat());

        // Bytes 32 and 33 lie between the two bitmaps and are skipped.
        final ByteBuffer fsBuf = ByteBuffer.wrap(aByteBuffer, 0, 32);
        // wrap sets position 34 and limit 66; BitSet.valueOf reads only the remaining bytes, so ST
        // addresses also start at 0.
        final ByteBuffer stBuf = ByteBuffer.wrap(aByteBuffer, 34, 32);
        List<Flag> listFlags = computeFlagsFromBuffer(fsBuf, FlagType.FSFLAG);
        List<Flag> stFlags = computeFlagsFromBuffer(stBuf, FlagType.STFLAG);

        final List<Flag> combinedList = Stream.of(listFlags, stFlags).flatMap(List::stream).sorted(BY_ADDRESS)
                .collect(Collectors.toList());

        final Stream<byte[]> map = combinedList.stream().map(i -> i.asBytes());
        final List<byte[]> collect = map.collect(Collectors.toList());
        return collect;
    }

    /**
     * Helper method to compute the flags addresses present in the supplied
     * {@link ByteBuffer} instance. For each flag bit that is set, a
     * {@link Flag} will be created and added to the {@link List}.
     * 
     * @param flagBuffer
     *            A ByteBuffer containing bit representation for flag locations
     *            set to on
     * @return list of location addresses that are on in the supplied flag type
     */
    private List<Flag> computeFlagsFromBuffer(ByteBuffer flagBuffer, FlagType flagType) {
        // Bit i is bit (i % 8) of byte i / 8, least significant first; a second byte of 0x05 sets
        // addresses 8 and 10.
        final BitSet bitSet = BitSet.valueOf(flagBuffer);       
        log.debug("MB1 Macro Powerflow {} that are on = {}", flagType, bitSet);
        // 32 bytes give addresses of at most 255, so the range check in Flag cannot fail here.
        return bitSet.stream().boxed().map(address -> new Flag(this, flagType, address))
                .collect(Collectors.toList());
    }
   
}

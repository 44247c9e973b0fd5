package com.dravera.ie.s30.transformation.byteparsers;

import com.dravera.ie.s30.server.common.project.model.functions.S30Output;
import com.dravera.ie.s30.transformation.S30ByteStreamUtilities;
import com.dravera.ie.s30.transformation.bytestreamconstants.SwitchDelayMode;
import com.dravera.ie.s30.transformation.bytestreamconstants.FunctionOutput;
import com.dravera.ie.s30.transformation.bytestreamconstants.OutputChannel;
import com.dravera.ie.s30.transformation.bytestreamconstants.EdgeMonitoring;
import com.dravera.ie.s30.transformation.bytestreamconstants.NormalState;
import com.dravera.ie.s30.transformation.crc.meta.S30BytestreamProperties;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Transform the byte C&C section into UI-readable data structures for the outputs section
 *
 */
@Component
public class S30OutputsByteParser {

	@Autowired
	S30BytestreamProperties bytestreamProperties;

	@Autowired
	S30ByteStreamUtilities byteStreamUtilities;

	/**
	 * Transform the byte C&C section into java data structures for the outputs section
	 *
	 * @param outputBytes outputs section of byte C&C file
	 * @return java data structures for the outputs section
	 */
	public Set<S30Output> parseOutputs(byte[] outputBytes) {
		Set<S30Output> outputs = new HashSet<>();

		// Writing and parsing fields to byte arrays.
		ByteBuffer outputByteBuffer = byteStreamUtilities.wrapByteBufferLE(outputBytes);

		// Creating stepping indices for correctly indexing byte array.
		// u8Para_Out_RelX.
		int outputStreamIndex = bytestreamProperties.getAddress("u8PARA_OUT_REL1");
		// u8Para_Out_Rel1_TD_DirX.
		int outputDelayStreamIndex = bytestreamProperties.getAddress("u8PARA_OUT_REL1_TD_DIR");
		// u8Para_Start_RelX.
		int outputSynchronousStartIndex = bytestreamProperties.getAddress("u8PARA_START_REL1");
		// u8ParaHL1Dir.
		int indexHlDir = bytestreamProperties.getAddress("u8PARA_HL1_DIR");
		// u8ParaSyncStart.
		int indexSyncStart = bytestreamProperties.getAddress("u8PARA_SYNC_START");
		// u16ParaOutRel1TdX.
		int indexTd = bytestreamProperties.getAddress("u16PARA_OUT_REL1_TD");

		int loopCounter = 0;
		int tdOffset = 0;
		byte u8ParaSyncStart = outputBytes[indexSyncStart];
		int counter = 0;

		// Covers the relays REL1 to REL4 at indexes 0 to 3 and the semiconductor outputs at 4 to
		// 7.
		for (int i = OutputChannel.REL1.getIndex(); i <= OutputChannel.OUT4.getIndex(); i++) {

			String label = OutputChannel.fromIndex(i).getLabel();
			S30Output output = new S30Output(i, label);
			
			// The normal-state bytes exist only for the semiconductor outputs, so they use their
			// own counter starting from 0.
			if (i >= 4) { // Only works for outputs 4 to 7 (semiconductor outputs).
				// Output Switching Direction Normally Off.
				boolean switchingDirectionNormallyOff = NormalState
						.fromCode(outputBytes[indexHlDir + counter]).isNormallyOff();
				output.setSwitchingDirectionNormallyOff(switchingDirectionNormallyOff);

				counter += 1;
			}

			// Obtain integer values of the 8-bit signed values, e.g. 1111 1111 -> -1.
			byte u8ParaOutRelX = outputBytes[outputStreamIndex + i];
			byte u8ParaOutRelXTdDirX = outputBytes[outputDelayStreamIndex + i];
			byte u8ParaStartRelX = outputBytes[outputSynchronousStartIndex + i];

			// Add the key-value pairs for each output.
			output.setoIndex(i);
			output.setFunctionAssignment(FunctionOutput.fromCode(u8ParaOutRelX).getLabel());
			output.setDelayTimeEffect(SwitchDelayMode.fromCode(u8ParaOutRelXTdDirX).getDescription());
			output.setResetType(EdgeMonitoring.fromCode(u8ParaStartRelX).getLabel());

			// Retrieving 16-bit values using ByteBuffer get<type> functions.
			Short u16Time = outputByteBuffer.getShort(indexTd + 2 * i);
			// Stored in units of 10 ms; e.g. 25 gives 250.
			output.setDelayTime(Short.toUnsignedInt(u16Time) * 10);

			// Add analogue settings for the last output OUT4 .
			if (i == 7) {
				short u16ParaHl4Analog0_4mAF = outputByteBuffer
						.getShort(bytestreamProperties.getAddress("u16PARA_HL4_ANALOG_0_4MA_F"));
				double analogFrequency0_20 = byteStreamUtilities.getFrequencyFromShort(u16ParaHl4Analog0_4mAF).doubleValue();

				short u16ParaHl4Analog20mAF = outputByteBuffer
						.getShort(bytestreamProperties.getAddress("u16PARA_HL4_ANALOG_20MA_F"));
				double analogFrequency4_20 = byteStreamUtilities.getFrequencyFromShort(u16ParaHl4Analog20mAF).doubleValue();

				// When both frequencies are zero the analogue mode counts as unused and is left
				// null with no units.
				if (analogFrequency0_20 == 0.0 && analogFrequency4_20 == 0.0) {
					output.setAnalogFrequency0_20(null);
					output.setAnalogFrequency4_20(null);
				} else {
					output.setAnalogFrequency0_20(analogFrequency0_20);
					output.setAnalogFrequency0_20Units("mHz");

					output.setAnalogFrequency4_20(analogFrequency4_20);
					output.setAnalogFrequency4_20Units("mHz");
				}
			}

			// Add SynchronousStart.
			boolean isStartSynchronous = ((u8ParaSyncStart >> i) & 0b1) == 1;
			output.setSynchronousStart(isStartSynchronous);

			if (i <= 3) {
				output.setType("Relay");
			} else {
				output.setType("Semiconductor Output");
			}

			outputs.add(output);
			loopCounter += 1;
			tdOffset += 2;
		}

		return outputs;
	}

}

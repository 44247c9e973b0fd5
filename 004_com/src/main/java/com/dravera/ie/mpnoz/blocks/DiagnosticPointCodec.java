package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/** Takes on the responsibility of parsing and generating the bytestream for
 * a {@code DiagnosticPointTable} instance and all of its children.
 */
public class DiagnosticPointCodec implements DiagnosticPointSerializer, Serializable {
    private static final Logger logger = LoggerFactory.getLogger(DiagnosticPointCodec.class);

    private static final long serialVersionUID = -5327436870307760533L;

    /**
     * Reference to the DiagnosticPoint data holder.
     */
    DiagnosticPointTable _diagnosticPointManager;

    /**
     * Constructor
     *
     * @param diagnosticPointManager
     */
    public DiagnosticPointCodec(DiagnosticPointTable diagnosticPointManager) {

        this._diagnosticPointManager = diagnosticPointManager;

    }

    /**
     * Builds the overflow bytestream: the zeroed overflow bytes followed by
     * the data of every virtual diagnostic point (position, operand id,
     * device name, instance id and PVIS flag).
     */
    @Override
    public byte[] generateDiagnosticPointDataByteStream() {

        // Per point, the layout is X byte, 2 byte Y, operand ID byte, device name, two 0xFF bytes,
        // first instance ID, then a PVIS byte of 1 or 0. The parser reads them in this order.
        final List<DiagnosticPointBlockImpl> mVirtualDiagnosticPointBlockList =
                this._diagnosticPointManager.getVirtualDiagnosticPointBlocksList();

        final ByteArrayOutputStream baos = new ByteArrayOutputStream();

        final BlockWorkspace manager = _diagnosticPointManager.getBlockManager();

        // The parser skips exactly getNumberOfOverflowBytes() bytes, so both sides must use the
        // same count.
        final byte[] numFreeNameBytes = new byte[manager.getNumberOfOverflowBytes()];

        Arrays.fill(numFreeNameBytes, (byte) 0);

        // Write the "free" bytes
        baos.write(numFreeNameBytes, 0, numFreeNameBytes.length);

        // ByteArrayOutputStream.write(int) keeps only the low 8 bits of X, the operand ID and the
        // instance ID.
        for (final DiagnosticPointBlockImpl vdbimp : mVirtualDiagnosticPointBlockList) {

            // Add X position to the diagnosticPoint data.
            baos.write(vdbimp.getX());

            // Add the Y Position to the diagnosticPoint data,
            // always stored as a short.
            final byte[] dpYPos = ByteStreamUtils.shortToBytes(vdbimp.getY());

            baos.write(dpYPos, 0, dpYPos.length);

            // Add operand id
            baos.write((byte) vdbimp.getOperandId());

            // Add devicename to DP data
            final byte[] diagnosticPointDeviceNameArray =
                    manager.getTableManager().getTextConverter().convertStringToBytes(
                            vdbimp.getDiagnosticPointDeviceName());

            baos.write(diagnosticPointDeviceNameArray, 0, diagnosticPointDeviceNameArray.length);

            // Two 0xFF bytes mark the end of the device name
            baos.write((byte) (0xFF));

            baos.write((byte) (0xFF));

            // Only the first instance ID is written, so the array must hold at least one element.
            baos.write(vdbimp.getDiagnosticInstanceIds()[0]);

            baos.write(vdbimp.isPVISActivated() ? 1 : 0);

        }

        return baos.toByteArray();

    }

    /**
     * Extracts each diagnostic diagnosticPoint overflow block data and adds it
     * to diagnostic.
     */
    @Override
    public void parseDiagnosticPointDataByteStream(byte[] diagnosticData) {

        final List<DiagnosticPointBlockImpl> mVirtualDiagnosticPointBlockList;

        final BlockWorkspace manager = _diagnosticPointManager.getBlockManager();

        // A stream no longer than the overflow area carries no point records.
        if ((diagnosticData == null) ||
            (diagnosticData.length <= manager.getNumberOfOverflowBytes())) {

            // Nothing beyond the overflow bytes: no diagnostic point data stored
            return;

        }

        if (manager.getTableManager().getTextConverter() == null) {

            return;

        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(diagnosticData);

        byteBuffer.position(manager.getNumberOfOverflowBytes());

        int dpx;
        int dpy;
        int operandID;
        int bufferPosition;
        byte endStringMarker1;
        byte instanceIdByte;
        String diagnosticPointDeviceName = null;
        boolean isPVISActive;

        // check diagnostic for diagnosticPoints, attach relevant data
        // start at beginning of rest of byte buffer (past overflow blocks)
        mVirtualDiagnosticPointBlockList =
                this._diagnosticPointManager.getVirtualDiagnosticPointBlocksList();

        // Records are read in list order, but each one is applied to every block whose X and Y
        // match. A record that is cut short ends parsing and leaves later blocks unchanged.
        final int numVirtualDiagnosticPoints = mVirtualDiagnosticPointBlockList.size();

        for (final DiagnosticPointBlockImpl diagnosticPoint : mVirtualDiagnosticPointBlockList) {

            // X position, 2 byte Y position and operand ID
            if (byteBuffer.remaining() < 4) {

                return;

            }

            dpx = byteBuffer.get();

            dpy = ByteStreamUtils.bytesToUnsignedShort(byteBuffer.get(), byteBuffer.get());

            // 1 byte operand ID (unsigned)
            operandID = (byteBuffer.get());

            // The operand byte is unsigned, so a stored 0xC8 reads as -56 and becomes 200.
            if (operandID < 0) {

                operandID = operandID + 256;

            }

            // Diagnostic point device name string, terminated by two 0xFF bytes

            bufferPosition = byteBuffer.position();

            boolean endMarkerFound = false;

            // The loop scans for two consecutive 0xFF bytes. It stops with the first marker
            // consumed and the second still unread.
            while (byteBuffer.remaining() >= 2) {

                endStringMarker1 = byteBuffer.get();

                // look one byte ahead only when the current byte is a marker
                if ((endStringMarker1 == -1) && (byteBuffer.get(byteBuffer.position()) == -1)) {

                    endMarkerFound = true;

                    break;

                }

            }

            // Second end marker, instance id and PVIS flag must follow
            if (!endMarkerFound || (byteBuffer.remaining() < 3)) {

                return;

            }

            try {

                // The length excludes the consumed first marker. For a name starting at 10 with
                // the marker at 14, the position is 15 and the length is 15 - 1 - 10 = 4 bytes.
                int utf16_Length = byteBuffer.position() - 1 - bufferPosition;

                // Java's "UTF-16" decoder reads big-endian unless the bytes begin with a byte
                // order mark.
                diagnosticPointDeviceName = new String(byteBuffer.array(),
                        bufferPosition, utf16_Length, "UTF-16");

            } catch (UnsupportedEncodingException e) {

                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));

            }

            // Skip the second end marker
            byteBuffer.get();

            // diagnostic instance id
            instanceIdByte = byteBuffer.get();

            isPVISActive = (byteBuffer.get()==1);

            for (int mDVPBLCounter = 0;
                    mDVPBLCounter < numVirtualDiagnosticPoints; mDVPBLCounter++) {

                final DiagnosticPointBlockImpl diagnosticPointBlock =
                        mVirtualDiagnosticPointBlockList.get(mDVPBLCounter);

                if ((diagnosticPointBlock.getX() == dpx) &&
                    (diagnosticPointBlock.getY() == dpy)) {

                    manager.getDiagnosticPointOperandIdPool().lockId(operandID);

                    diagnosticPointBlock.setOperandId(operandID);

                    diagnosticPointBlock.setDiagnosticPointDeviceName(diagnosticPointDeviceName);

                    diagnosticPointBlock.setDiagnosticInstanceIds(new byte[] {instanceIdByte});

                    diagnosticPointBlock.activatePVIS(isPVISActive);

                    // PVIS stays on only when the block has diagnostics. Each non-null
                    // diagnostic's counter rises once per matching record.
                    if (isPVISActive) {

                        if (diagnosticPointBlock.getDiagnostics() != null) {

                            for (final DiagnosticInstance2 diagnostic :
                                diagnosticPointBlock.getDiagnostics()) {

                                if (diagnostic != null) {

                                    diagnostic.addToInstanceCounter();

                                }

                            }

                        } else {

                            // Hmm no actual diagnosticPoint data: not valid setting
                            // - switch off
                            diagnosticPointBlock.activatePVIS(false);

                        }

                    }

                }

            }

        }

    }

}

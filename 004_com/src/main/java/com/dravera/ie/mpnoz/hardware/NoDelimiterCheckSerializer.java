/*
 * Frames macro properties data with a two-byte length prefix instead of the base class's trailing
 * end marker, reusing the base field writer, and turns off the CRC delimiter warning.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;

import java.io.ByteArrayOutputStream;

public class NoDelimiterCheckSerializer extends MacroByteStreamSerializer {
    private static final long serialVersionUID = -2755123534504597512L;

    public NoDelimiterCheckSerializer(BlockWorkspace pBlockManager) {
        super(pBlockManager);
    }

    @Override
    public byte[] generateMacroPropertiesDataByteStream(
            MacroDefinition pMacroDefinition, boolean pUseLiteData) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        //Length-prefix header
        bos.write(MACRO_DEFAULT_BYTES_C, 0, 2);

        createGenericMacroPropertiesDataArray(bos, pMacroDefinition, pUseLiteData);

        byte[] finalBytes = bos.toByteArray();
        ByteArray2Wrapper tempBytes = ByteArray2Pool.getNewFreeBytes();
        // The prefix counts the bytes after itself, e.g. 202 bytes in total give 200; the pooled
        // two-byte buffer is released by clearing _isInUse once its bytes are copied.
        ByteStreamUtils.writeShort((finalBytes.length - 2), tempBytes._bytes);
        finalBytes[0] = tempBytes._bytes[0];
        finalBytes[1] = tempBytes._bytes[1];
        tempBytes._isInUse = false;

        return finalBytes;
    }

    @Override
    protected boolean checkForMinus2DelimiterInCRCBytes(byte[] bytes) {
        // Always false, so no CRC ever triggers the delimiter log.
        return false;
    }
}

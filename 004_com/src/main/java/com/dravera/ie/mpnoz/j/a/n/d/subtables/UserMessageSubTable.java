/*
 * Serializes the manager's user messages as a two-byte header followed by one fixed 30-byte,
 * single-byte-encoded slot per message, ordered by key. Parsing keeps the raw bytes on the manager
 * instead of decoding them.
 */
package com.dravera.ie.mpnoz.j.a.n.d.subtables;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.util.Encodings;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.UserMessage;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * Encapsulate part of all the project file bytes belonging to UserMessage subtable
 */

public class UserMessageSubTable extends SubTable
{
    private static final long serialVersionUID = 3841275317954694365L;

    private static final byte[] HEADER = { 0x14, 0x1e };

    // CONSTRUCTOR
    public UserMessageSubTable(final ProgramTableManager result)
    {
        super(result);
    }

    @Override
    public byte[] generateOverallSubTableBS()
    {
        final Map<Byte, UserMessage> unsortedUserMessageMap = _tableMgr.getUserMessagesMap();

        // TreeMap uses Byte's signed natural order, so key -1 is written before key 0. Slot
        // position follows key order, not the map's insertion order.
        final Map<Byte, UserMessage> sortedMap = new TreeMap<Byte, UserMessage>(unsortedUserMessageMap);

        final ByteArrayOutputStream baos = new ByteArrayOutputStream();

        baos.write(HEADER, 0, HEADER.length);

        // With three messages the result is 2 + 3*30 = 92 bytes; an empty map gives only the
        // header.
        for (final UserMessage value : sortedMap.values())
        {
            final byte[] message = Encodings.SINGLE_BYTE_ENCODING.convertStringToBytes(value.getMessage());
            final byte[] paddedMessage = padMessageBytesToMaxSize(message);
            baos.write(paddedMessage, 0, paddedMessage.length);
        }
        return baos.toByteArray();
    }

    // pads each user message to a fixed size of 30 bytes
    private byte[] padMessageBytesToMaxSize(final byte[] message)
    {
        // Bytes past the message stay zero, so a 12-byte message is followed by 18 zero bytes.
        final byte[] paddedMessage = new byte[30];
        ByteStreamUtils.copyByteStream2(message, paddedMessage, (short) 0);
        return paddedMessage;
    }

    @Override
    public void parseOverallSubTableBS(final byte[] data)
    {
        // The bytes are handed over undecoded for the manager to hold.
        _tableMgr.setUserMessageBS(data);
    }
}

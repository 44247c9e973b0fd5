/*
 * Adds no behaviour to MacroOutputConnector; its one constructor forwards the table type, unique
 * ID, diagnostic strings and inverted-code check flag unchanged.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks2.MacroOutputConnector;

import java.util.List;

public class TextListBlock extends MacroOutputConnector {
    private static final long serialVersionUID = 4412297149748405200L;

    public TextListBlock(
        byte tableTypeId,
        int uniqueId,
        List<String> diagnosticsAsString,
        boolean enableCheckInvertedCodes) {
        super(tableTypeId, uniqueId, diagnosticsAsString, enableCheckInvertedCodes);
    }
}

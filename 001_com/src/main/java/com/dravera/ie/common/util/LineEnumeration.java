package com.dravera.ie.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.swt.graphics.GC;

/**
 * The lines of a text broken at spaces so that each line fits the given width in the font of the
 * GC; line breaks in the text are kept, a word wider than the width gets a line of its own.
 */
public class LineEnumeration {

    private final List<String> lines = new ArrayList<String>();

    public LineEnumeration(GC gc, String text, int maxWidth) {
        for (String paragraph : text.split("\r?\n", -1)) {
            StringBuilder line = new StringBuilder();
            StringTokenizer words = new StringTokenizer(paragraph, " ");
            while (words.hasMoreTokens()) {
                String word = words.nextToken();
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && gc.textExtent(candidate).x > maxWidth) {
                    lines.add(line.toString());
                    line.setLength(0);
                    line.append(word);
                } else {
                    line.setLength(0);
                    line.append(candidate);
                }
            }
            lines.add(line.toString());
        }
    }

    public String[] toArray() {
        return lines.toArray(new String[lines.size()]);
    }
}

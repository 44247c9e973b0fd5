package com.dravera.ie.swt.gui.framework.standard.help;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads the text of a help page (.htm) for the help window's plain label: the markup is
 * dropped, line breaks and paragraphs become new lines.
 */
public class Parser
{
    /**
     * @param url the help page
     * @return the page's text without its markup
     * @throws IOException if the page cannot be read
     */
    public static String getHtml(URL url) throws IOException
    {
        String html;
        try (InputStream in = url.openStream())
        {
            html = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        String text = html.replaceAll("(?is)<(head|script|style)[^>]*>.*?</\\1>", "")
            .replaceAll("(?i)<br[^>]*>|</p>", "\n")
            .replaceAll("<[^>]*>", "")
            .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
        return text.replaceAll("[ \\t\\x0B\\f\\r]+", " ").replaceAll(" ?\n ?", "\n").trim();
    }
}

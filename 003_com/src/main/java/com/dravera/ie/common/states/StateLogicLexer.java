/*
 * Hands the parser one token per call, looking ahead by one character through peek() and read(),
 * which share a single buffered character. Each token is stamped with its line and with the
 * 1-based column of its first character; the column restarts after each line end.
 */
package com.dravera.ie.common.states;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import antlr.CommonToken;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;

/**
 * Splits a state logic expression such as "PROJECT_OPEN &amp; !(ONLINE | FS_MODE)" into tokens:
 * '&amp;' (LAND), '|' (LOR), '!' (LNOT), '(' and ')', ';' (SEMI), line ends (EOL) and the state
 * names (IDENT: any run of characters that are none of these and no white space). White space
 * is skipped.
 */
public class StateLogicLexer implements TokenStream, StateLogicParserTokenTypes {

    private final Reader in;

    /**
     * -2 means that no character is buffered; -1 cannot serve for that, because Reader.read
     * returns -1 at the end of the input.
     */
    private int next = -2;

    private int line = 1;

    private int column = 0;

    private String filename;

    public StateLogicLexer(Reader in) {
        this.in = in;
    }

    public StateLogicLexer(InputStream in) {
        this(new InputStreamReader(in));
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    private int peek() throws IOException {
        if (next == -2) {
            next = in.read();
        }
        return next;
    }

    private int read() throws IOException {
        int c = peek();
        next = -2;
        // column counts every character taken, skipped blanks included, so it is the column of the
        // character just read.
        column++;
        return c;
    }

    private static boolean isIdentChar(int c) {
        return c >= 0 && !Character.isWhitespace(c) && "&|!();".indexOf(c) < 0;
    }

    public Token nextToken() throws TokenStreamException {
        try {
            // Only blanks, tabs and form feeds are skipped; line ends must survive as EOL tokens,
            // because the parser ends an expression on them.
            while (peek() == ' ' || peek() == '\t' || peek() == '\f') {
                read();
            }
            // Example: in "A & B" two characters come before the '&', so column is 2 here and the
            // token gets column 3.
            int startColumn = column + 1;
            int c = read();
            Token token;
            switch (c) {
            case -1:
                token = new CommonToken(Token.EOF_TYPE, "");
                break;
            case '&':
                token = new CommonToken(LAND, "&");
                break;
            case '|':
                token = new CommonToken(LOR, "|");
                break;
            case '!':
                token = new CommonToken(LNOT, "!");
                break;
            case '(':
                token = new CommonToken(LPAREN, "(");
                break;
            case ')':
                token = new CommonToken(RPAREN, ")");
                break;
            case ';':
                token = new CommonToken(SEMI, ";");
                break;
            case '\r':
            case '\n':
                // A "\r\n" pair is consumed as one line end and yields a single EOL token.
                if (c == '\r' && peek() == '\n') {
                    read();
                }
                token = new CommonToken(EOL, "\n");
                // line is raised before setLine runs below, so the EOL token carries the number of
                // the line that follows it.
                line++;
                column = 0;
                break;
            default:
                StringBuilder text = new StringBuilder().append((char) c);
                // Stops at the end of input, at white space (line ends included) and at any
                // operator, parenthesis or ';', so "A&B" gives three tokens.
                while (isIdentChar(peek())) {
                    text.append((char) read());
                }
                token = new CommonToken(IDENT, text.toString());
            }
            token.setLine(line);
            token.setColumn(startColumn);
            return token;
        } catch (IOException e) {
            throw new TokenStreamException(e.getMessage());
        }
    }
}

package com.dravera.ie.common.util;

public interface ITextConstants
{
    //backslash
    char BACK_SLASH = '\\';
    char FORWARD_SLASH = '/';

    //backslash string
    String BACK_SLASH_STRING = "\\";
    String FORWARD_SLASH_STRING = "/";

    //underscore
    char UNDERSCORE = '_';

    // char -> dash
    char DASH_CHAR = '-';

    // string -> dash
    String DASH_STRING = " - ";

    //space
    char SPACE_CHAR = ' ';

    //space in String form
    String SPACE_STRING = " ";

    // char -> comma
    char COMMA_CHAR = ',';

    // string -> comma
    String COMMA_STRING = ",";

    //inverted commas string
    String INVERTED_COMMAS_STRING = "\"";
    //inverted comma
    char INVERTED_COMMAS_CHAR = '"';

    //open square bracket
    char OPEN_SQUARE_BRACKET = '[';

    //closed square bracket
    char CLOSED_SQUARE_BRACKET = ']';

    //open round bracket
    char OPEN_ROUND_BRACKET = '(';

    //closed round bracket
    char CLOSED_ROUND_BRACKET = ')';

    //new line character
    char NEW_LINE_CHAR = '\n';
    String NEW_LINE_STR = "\n";

    // ellipsis -> this will give ...
    String ELLIPSIS = "...";

    //empty string
    String EMPTY_STRING = "";

    // full stop -> a dot
    char FULL_STOP = '.';

    //left arrow
    String LEFT_ARROW = "<-";

    //right arrow
    String RIGHT_ARROW = "->";

    // hypertext markup language open tag
    String HTML_OPEN_TAG = "<html>";

    // hypertext markup language closed tag 
    String HTML_CLOSE_TAG = "</html>";

    // html tag which breaks the line
    String BREAK_TAG = "<br>";

    // open underline tag
    String UNDERLINE_OPEN_TAG = "<u>";

    // closed underline tag 
    String UNDERLINE_CLOSE_TAG = "</u>";
    
    // directory
    String DIR = "dir ";

    /** regex */
    String REGEX_FULL_STOP = "\\.";
    
    // colon
    char COLON = ':';

    // asterisk
    char ASTERISK = '*';

    String COLON_STRING = ":";

    String ASTERISK_STRING = "*";

    char PLUS_SYMBOL = '+';

    String QUESTION_MARK = "?";

    // Left corner bracked <
    String LEFT_CORNER_BRACKED = "<";

    // Right corner brackted >
    String RIGHT_CORNER_BRACKED = ">";

    // Vertical bar |
    String VERTICAL_BAR = "|";

    // quotation string
    String QUOTATION_STRING = "\"";

    // Java JAR command keyword
    String JAR_COMMAND = "java -jar";
    
    // Html escape sequence for '<'
    String HTML_LESS_THAN = "&lt;";

    // Html escape sequence for '>'
    String HTML_GREATER_THAN = "&gt;";

    // Html escape sequence for '&'
    String HTML_AMPERSAND = "&amp;";

    // Html escape sequence for '''
    String HTML_APOSTROPHE = "&apos;";

    // Html escape sequence for '"'
    String HTML_QUOTATION_MARK = "&quot;";

}

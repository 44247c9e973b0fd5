/*
 * Provides static debug printing for the whole process that can be switched off entirely or
 * limited to calls made from listed classes. print and println check the debugging flag first and
 * then debugClass. debugClass passes every call when the class list is empty; otherwise it reads
 * the caller's class name from a fresh stack trace and looks it up in the list. The output stream,
 * flag and list are shared static state, and setOutputStream wraps the given stream in an
 * auto-flushing PrintStream.
 */
package com.dravera.ie.swing.ldda.engine;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;
import java.util.Vector;

public class LddaDebug extends LddaReasoningRecord {
  private static boolean debugging = true;
  private static PrintStream outputStream = System.out;
  /**
   * Holds simple class names, not qualified ones, since debugClass compares against the part after
   * the last dot; the loop returns on the first match, so duplicate entries change nothing.
   */
  private static Vector classVector = new Vector();

  private LddaDebug() {}

  public static void setOutputStream(OutputStream out) {
    // The true argument makes the new PrintStream flush on every println.
    outputStream = new PrintStream(out, true);
  }

  public static OutputStream getOutputStream() {
    return outputStream;
  }

  public static void setDebugging(boolean t) {
    debugging = t;
  }

  public static boolean isDebugging() {
    return debugging;
  }

  public static void addDebuggingClass(String classname) {
    classVector.add(classname);
  }

  public static Vector getClassVector() {
    return classVector;
  }

  public static void println(String msg) {
    if (!debugging) {
      return;
    }
    if (!debugClass()) {
      return;
    }
    outputStream.println(msg);
  }

  public static void print(String msg) {
    if (!debugging) {
      return;
    }
    if (!debugClass()) {
      return;
    }
    outputStream.print(msg);
  }

  private static boolean debugClass() {
    if (classVector.isEmpty()) {
      return true;
    }

    // The exception is never thrown; it is created only so that its stack trace shows who called
    // print or println.
    Exception e = new NullPointerException();
    StringWriter s = new StringWriter();
    e.printStackTrace(new PrintWriter(s));
    StringTokenizer tokens = new StringTokenizer(s.toString(), "\n");
    // The first trace line is the exception itself, followed by the frames of debugClass and of
    // print or println, so the fourth line is the frame of the code that asked to print.
    String tok =tokens.nextToken();
    tok =tokens.nextToken();
    tok =tokens.nextToken();
    tok =tokens.nextToken();

    tok.trim();
    // Splitting on whitespace makes the word "at" the first token, which is discarded, so the next
    // token is the qualified method name with its source location.
    tokens = new StringTokenizer(tok);
    tok = tokens.nextToken();

    // This takes the caller's qualified method name and reduces it to the simple class name.
    // Whitelist entries are matched against that.
    String classname = tokens.nextToken();
    classname = classname.substring(0, classname.indexOf('('));
    classname = classname.substring(0, classname.lastIndexOf('.'));
    classname = classname.substring(classname.lastIndexOf('.') + 1);
    // An exact, case-sensitive match on any one entry lets the message through.
    for (int i=0; i<classVector.size(); i++) {
      if (classname.equals((String) classVector.elementAt(i))) {
        return true;
      }

    }

    return false;
  }
}

/*
 * Splits a string into successive chunks of at most a given length, breaking at whitespace where
 * it can. Each getNext call resumes from the index the previous call left behind.
 */
package com.dravera.ie.common.printing;

public class CommentWrapper
{
  private final String _str;
  private int _ndx;

  public CommentWrapper(String str)
  {
    this._ndx = 0;

    this._str = str;
  }

  public String getNext(int len)
  {
    // A zero or negative length returns null without moving the index, so a caller looping until
    // null stops at once.
    if (len <= 0)
    {
      return null;
    }

    while ((this._ndx < this._str.length()) && (Character.isWhitespace(this._str.charAt(this._ndx))))
    {
      this._ndx += 1;
    }

    if (this._ndx >= this._str.length())
    {
      return null;
    }

    int ndxEnd = Math.min(len, this._str.length() - this._ndx);

    boolean bEqAtEnd = this._ndx + ndxEnd >= this._str.length();

    // The condition reduces to two checks: the chunk does not reach the end, and the character
    // just past it is not whitespace. In that case the code searches backwards for a space and
    // breaks there. Index 0 is never tried, so a word longer than len is cut hard. Example with
    // "ab cd" and len 4: ndxEnd is 4 and 'd' is not whitespace, so the search finds the space at 2
    // and returns "ab". The next call skips the space and returns "cd".
    if ((!bEqAtEnd) && ((bEqAtEnd) || (!Character.isWhitespace(this._str.charAt(this._ndx + ndxEnd)))))
    {
      for (int i = ndxEnd - 1; i > 0; i--)
      {
        if (Character.isWhitespace(this._str.charAt(this._ndx + i)))
        {
          ndxEnd = i;
          break;
        }
      }

    }

    while ((ndxEnd > 0) && (Character.isWhitespace(this._str.charAt(this._ndx + ndxEnd - 1))))
    {
      ndxEnd--;
    }

    String res = this._str.substring(this._ndx, this._ndx + ndxEnd);

    this._ndx += ndxEnd;	
    return res;
  }
}

/*
 * Message-less open failure, thrown when locking or rewire undo fails.
 */
package com.dravera.ie.iec.gui.facade;

public class NoMessageOpenProjectException extends OpenProjectException
{
}

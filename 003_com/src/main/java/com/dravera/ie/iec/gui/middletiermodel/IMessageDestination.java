package com.dravera.ie.iec.gui.middletiermodel;

/**
 * This class represents the <code>IMessageDestination</code> object.
 * <p>
 * Output windows a message can be sent to.
 */
public interface IMessageDestination {

  /**
   * Output window numbers used as the destination of a message.
   */
  public static final int DEFAULT_OUTPUT_WINDOW = 0;
  public static final int LINK_OUTPUT_WINDOW = 1;
}

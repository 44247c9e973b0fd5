package com.dravera.ie.swing.ldda.engine;

public class LddaReasoningRecord
    extends ALddaRecord {
  /**
   * Field initializers run before the constructor body, so the text constructor replaces this
   * default.
   */
  private String reason =
      "Reason record: " + java.util.Calendar.getInstance().toString();

  /**
   * Creates a reasoning record with the given text as the reason.
   */
  public LddaReasoningRecord(String text) {
    super();
    reason = text;
  }

  /**
   * Creates a reasoning record whose reason is a default text built from
   * the current calendar.
   */
  public LddaReasoningRecord() {
    super();
  }

  public String getReason() {
    return reason;
  }

  public void write(com.dravera.ie.swing.ldda.ALddaWriter writer) {
    // The reason is written before the superclass's content.
    writer.write(reason);
    super.write(writer);
  }
}

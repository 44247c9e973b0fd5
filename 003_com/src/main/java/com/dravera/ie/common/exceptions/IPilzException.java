package com.dravera.ie.common.exceptions;

import com.dravera.ie.common.logger.IPilzLevels;

import java.util.Date;

/**
 * An exception of the frameworks: its level, context and time, and whether it is logged, shown
 * to the user and must be acknowledged.
 */
public interface IPilzException extends IPilzLevels {
   String getContext();

   void setContext(String context);

   boolean isLogToFile();

   void setLogToFile(boolean isLogToFile);

   boolean isDisplayToUser();

   void setDisplayToUser(boolean isDisplayToUser);

   boolean isNeedsAcknowledgement();

   void setNeedsAcknowledgement(boolean needsAcknowledgement);

   Date getTimestamp();

   void setExceptionLevel(int exceptionLevel);

   int getExceptionLevel();
}

package com.dravera.ie.common.logger;

/**
 * The levels of the log, as the loggers number them (see PilzLoggingLevel).
 */
public interface IPilzLevels
{
    int DEBUG = 1;

    int INFO = 2;

    int WARNING = 3;

    int ERROR = 4;

    int FATAL = 5;
}

package com.dravera.ie.common.logger;

import com.dravera.ie.common.runtime.IPilzActiveComponent;
import com.dravera.ie.common.runtime.IPilzComponent;

/**
 * 
 * This is a JMX MBean (Management Bean) for the JavaLogger.
 * 
 * 
 */
public interface JavaLoggerMBean extends ILogger, IPilzActiveComponent, IPilzComponent
{
   // Nothing extra to do
}

package com.dravera.ie.mpnoz.io.job.proxy;

/**
 * Marker interface implemented by the proxy job classes.
 */
public interface ProxyJob {
}

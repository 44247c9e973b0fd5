package com.dravera.ie.mpnoz.io.jobs.proxy;

/**
 * Marker interface of the request proxy jobs: the request queue appends such a job again after it
 * has run, so that it is read repeatedly.
 */
public interface JobDefinition {
}

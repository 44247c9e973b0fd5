/*
 * Marker subtype of DriverJob with no members of its own; JobFactory keeps one instance as
 * simpleJob.
 */
package com.dravera.ie.mpnoz.io.jobs2;

public interface SimpleJob extends DriverJob {

}

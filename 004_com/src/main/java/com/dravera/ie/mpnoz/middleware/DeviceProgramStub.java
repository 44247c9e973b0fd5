/*
 * Declares a public class that has no members.
 */
package com.dravera.ie.mpnoz.middleware;

public class DeviceProgramStub {

  
}

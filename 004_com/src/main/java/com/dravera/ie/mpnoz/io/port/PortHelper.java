/*
 * Empty package-private class with no members.
 */
package com.dravera.ie.mpnoz.io.port;

class PortHelper {

}

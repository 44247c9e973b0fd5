/*
 * Empty package-private class with no members.
 */
package com.dravera.ie.mpnoz.middleware.migration;

class Placeholder {}

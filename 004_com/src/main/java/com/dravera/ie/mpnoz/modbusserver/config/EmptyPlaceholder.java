/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dravera.ie.mpnoz.modbusserver.config;

class EmptyPlaceholder {}

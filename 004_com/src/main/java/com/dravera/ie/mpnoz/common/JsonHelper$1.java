/*
 * Package-private class with no fields, constructors or methods of its own.
 */
package com.dravera.ie.mpnoz.common;

class JsonHelper$1 {
}

/*
 * Empty package-private class with no members, visible only inside this package.
 */
package com.dravera.ie.mpnoz.model;

class DefaultModelStub {}

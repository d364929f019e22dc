/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.obrevio.hmapp.znf.util;

public class EmptyHolder {}

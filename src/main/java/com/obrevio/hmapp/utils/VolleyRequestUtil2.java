/*
 * Declares an empty class with no fields or methods.
 */
package com.obrevio.hmapp.utils;

public class VolleyRequestUtil2 {
}

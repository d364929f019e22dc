/*
 * Declares two constants, NON and A, with no fields or behaviour.
 */
package com.obrevio.hmapp.commonlibrary.http.encrypt;

public enum Encrypt {

    NON, A


}

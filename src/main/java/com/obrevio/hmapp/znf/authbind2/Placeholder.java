package com.obrevio.hmapp.znf.authbind2;

/**
 * 占位
 */
public class Placeholder {
}

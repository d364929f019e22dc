/*
 * Gives an int a mutable home that can be shared by reference through its public field.
 */
package com.obrevio.hmapp.znf.data2;

/**
 * 此类的对象内部持有一个数字
 */
public class NumberHolder
{
	public int value;
}

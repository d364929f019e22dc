/*
 * Empty abstract subclass of BaseFragment2 that adds no members or behavior of its own.
 */
package com.obrevio.hmapp.znf.base;

import com.obrevio.hmapp.znf.BaseFragment2;

public abstract class AbstractBaseRecord extends BaseFragment2 {

}

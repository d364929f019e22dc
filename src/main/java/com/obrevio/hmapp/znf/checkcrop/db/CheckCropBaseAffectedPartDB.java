package com.obrevio.hmapp.znf.checkcrop.db;

import org.a.d.a.b_2;

/**
 * Maps this class to the named table; the base class defines its columns.
 */
@b_2(a = "CheckCropBaseAffectedPart_DB")//哪个表
public class CheckCropBaseAffectedPartDB extends CheckCropBaseBaseDB {
}

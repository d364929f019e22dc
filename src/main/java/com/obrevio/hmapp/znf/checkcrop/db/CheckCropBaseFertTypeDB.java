/*
 * Maps the inherited CheckCropBaseBaseDB columns onto one more xUtils table of its own.
 */
package com.obrevio.hmapp.znf.checkcrop.db;

import org.xutils.db.annotation.Table;

@Table(name = "CheckCropBaseFertType_DB")//哪个表
public class CheckCropBaseFertTypeDB extends CheckCropBaseBaseDB {
}

/*
 * Extends ExtendExerciseParamBean with one PromoteActivityID string, readable directly as a public
 * field or through its accessors.
 */
package com.obrevio.hmapp.znf.entity;

public class ExtendExerciseUpdateParam extends ExtendExerciseParamBean{
	public String PromoteActivityID;

	public String getPromoteActivityID() {
		return PromoteActivityID;
	}

	public void setPromoteActivityID(String promoteActivityID) {
		PromoteActivityID = promoteActivityID;
	}
	
	
}

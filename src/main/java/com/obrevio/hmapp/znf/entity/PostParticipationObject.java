/*
 * Pairs a PostParticipationBean with an image string for that participation. Both start null, and
 * the bean is stored as passed, so edits to it show through the getter.
 */
package com.obrevio.hmapp.znf.entity;

public class PostParticipationObject {

	private String ActivityParticipationImage;// 图片
	private PostParticipationBean ActivityParticipation;

	public String getActivityParticipationImage() {
		return ActivityParticipationImage;
	}

	public void setActivityParticipationImage(String activityParticipationImage) {
		ActivityParticipationImage = activityParticipationImage;
	}

	public PostParticipationBean getActivityParticipation() {
		return ActivityParticipation;
	}

	public void setActivityParticipation(
			PostParticipationBean activityParticipation) {
		ActivityParticipation = activityParticipation;
	}

}

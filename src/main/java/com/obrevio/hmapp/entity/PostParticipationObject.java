/*
 * Pairs an image string with a PostParticipationBean, and its getters and setters store and return
 * both values as given.
 */
package com.obrevio.hmapp.entity;

public class PostParticipationObject {
    private String ActivityParticipationImage;
    /**
     * The setter keeps the reference it is given, so later changes to that bean object show up
     * here too.
     */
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

    public void setActivityParticipation(PostParticipationBean activityParticipation) {
        ActivityParticipation = activityParticipation;
    }
}

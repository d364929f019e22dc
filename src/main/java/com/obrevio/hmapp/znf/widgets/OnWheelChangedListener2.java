package com.obrevio.hmapp.znf.widgets;

/**
 * Callbacks of a WheelView's value and scrolling; callers override the ones they need.
 */
public abstract class OnWheelChangedListener2 {

    public void onChanging(WheelView wheel) {
    }

    public void onChanged(WheelView wheel) {
    }

    public void onScrollingStarted(WheelView wheel) {
    }

    public void onScrollingFinished(WheelView wheel) {
    }
}

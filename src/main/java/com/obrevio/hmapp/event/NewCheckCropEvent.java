/*
 * Empty-bodied event object whose only state is a public int clickType.
 */
package com.obrevio.hmapp.event;

public class NewCheckCropEvent {

    public NewCheckCropEvent() {

    }

    public int clickType;
}

// Stand-in for the made-up bus bus.event.core.EventDispatcher: every call goes to greenrobot's EventBus.getDefault(), the app's one bus.
package bus.event.core;

public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

package base.web.core.view.event;

/** A page's event, posted on the EventBus. */
public class WebEvent {
    public final int type;
    public final String event;

    public WebEvent(int type, String event) {
        this.type = type;
        this.event = event;
    }
}

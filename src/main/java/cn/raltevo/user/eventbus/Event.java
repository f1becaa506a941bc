/*
 * Carries one message over the event bus: an EventType tag that subscribers switch on, plus an
 * optional payload of type T. The one-argument constructor leaves the payload null. Both fields
 * stay mutable through setters, and toString prints the payload before the type.
 */
package cn.raltevo.user.eventbus;

public class Event<T> {

    private EventType eventType;

    private T extraData;

    public Event(EventType eventType) {
        super();
        this.eventType = eventType;
    }

    public Event(EventType eventType, T extraData) {
        super();
        this.eventType = eventType;
        this.extraData = extraData;
    }

    public T getExtraData() {
        return extraData;
    }

    public void setExtraData(T extraData) {
        this.extraData = extraData;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        return "Event [extraData=" + extraData + ", eventType=" + eventType
                + "]";
    }
}

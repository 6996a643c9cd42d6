/*
 * Each delivery passes the event name and an untyped payload.
 */
package utils;

/**
 * Listener for events dispatched by EventManager.
 */
public interface IMessage {
    void recvMsg(String event, Object msg);
}

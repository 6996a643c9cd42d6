/*
 * Tests the static registry on its own, with no activity. An object added twice for one event is
 * called once, and listeners run newest first. A listener may unsubscribe itself mid-send without
 * others being skipped, and removeObjEvents drops an object from every event.
 */
package utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class EventManagerTest {
    private final List<String> calls = new ArrayList<String>();

    /**
     * removesItself makes the listener unregister from inside its own callback, while send is
     * still looping.
     */
    private IMessage listener(final String name, final boolean removesItself) {
        return new IMessage() {
            @Override
            public void recvMsg(String event, Object msg) {
                calls.add(name + ":" + msg);
                if (removesItself) {
                    EventManager.remove(event, this);
                }
            }
        };
    }

    @Before
    public void clear() {
        // msgMap is static and shared across tests.
        EventManager.msgMap.clear();
    }

    @Test
    public void oneRegistrationPerObjectCalledNewestFirst() {
        IMessage first = listener("first", false);
        EventManager.add("E", first);
        EventManager.add("E", first);
        EventManager.add("E", listener("second", false));

        EventManager.send("E", 1);

        assertEquals(Arrays.asList("second:1", "first:1"), calls);
    }

    @Test
    public void listenerRemovingItselfSkipsNoOther() {
        EventManager.add("E", listener("first", false));
        EventManager.add("E", listener("second", true));
        EventManager.add("E", listener("third", false));

        EventManager.send("E", 1);
        EventManager.send("E", 2);

        // The first send runs third, second, first; second removed itself, so the second send runs
        // third then first.
        assertEquals(Arrays.asList("third:1", "second:1", "first:1", "third:2", "first:2"), calls);
    }

    @Test
    public void removeObjEventsUnsubscribesEverywhere() {
        IMessage gone = listener("gone", false);
        EventManager.add("E", gone);
        EventManager.add("F", gone);
        EventManager.add("F", listener("kept", false));

        EventManager.removeObjEvents(gone);
        EventManager.send("E", 1);
        EventManager.send("F", 2);

        assertEquals(Arrays.asList("kept:2"), calls);
    }
}

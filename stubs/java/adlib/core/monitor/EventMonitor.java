// Stand-in for the CSJ download library's EventMonitor: reports a message to the log.
package adlib.core.monitor;

import android.util.Log;

public class EventMonitor {
    private static final EventMonitor INSTANCE = new EventMonitor();

    public static EventMonitor getInstance() {
        return INSTANCE;
    }

    public void reportMessage(String message) {
        Log.w("EventMonitor", message);
    }
}

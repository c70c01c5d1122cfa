package store;

import android.content.ContentValues;

import com.nortetia.statistics.EventStore;
import com.nortetia.statistics.StatisticsManager;

/**
 * Hands one event (ContentValues with "event_data" JSON and "priority" 1, 2 or 3) to the store.
 */
public final class EventWriter {

    private EventWriter() {
    }

    public static void write(EventStore store, ContentValues values) {
        Integer priority = values.getAsInteger("priority");
        store.put(values.getAsString("event_data"),
                priority == null ? StatisticsManager.Priority.LEVEL_1.level : priority);
    }
}

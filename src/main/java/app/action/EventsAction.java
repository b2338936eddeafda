/*
 * Loads the event list from the lottery endpoint and wraps it in Events. Unless skipCheck is set,
 * a list with nothing the caller could act on is rejected by throwing ActionException with code
 * -10001.
 */
package app.action;

import androidx.collection.SparseArrayCompat;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import common.util.AdOptUtil;
import common.util.JsonUtils;
import net.ellazo.bean.Event;
import net.ellazo.bean.Events;

public class EventsAction extends CurrencySymbolAction<Events> {

  public static final Type EVENTS_TYPE = new TypeToken<ArrayList<Event>>() {
  }.getType();

  public final boolean skipCheck;

  public EventsAction() {
    super("EventsAction", EVENTS_TYPE, "/api/v1/lottery");
    skipCheck = false;
  }

  public EventsAction(boolean skipCheck) {
    super("EventsAction", EVENTS_TYPE, "/api/v1/lottery");
    this.skipCheck = skipCheck;
  }

  @Override public Events parseData(String data) throws Exception {
    List<Event> rst = JsonUtils.fromJson(data, type);
    Events events = new Events(rst);
    if (!skipCheck) {
      // Check for valid data
      boolean noActiveEvents = AdOptUtil.isEmpty(events.findActiveEvents());
      boolean invalid = false;
      // The list is rejected only when there is no active, pending or next event and also no
      // available designer-group event; any one of these keeps it valid.
      if (noActiveEvents && events.findPendingEvent() == null && events.findNextEvent() == null) {
        if (events.sequenceEvents == null) {
          // Keyed by sequence, so when two available designer events share a sequence, only the
          // later one is kept.
          final SparseArrayCompat<Event> designerNextOne = new SparseArrayCompat<>();
          int size = AdOptUtil.sizeOf(events.events);
          for (int i = 0; i < size; i++) {
            Event e = events.events.get(i);
            if (e.group == Events.GROUP_DESIGNER && e.isAvailable()) {
              designerNextOne.put(e.sequence, e);
            }
          }
          events.sequenceEvents = designerNextOne;
        }
        invalid = events.sequenceEvents.size() == 0;
      }
      if (invalid) {
        throw new ActionException("Error code : -10001", -10001);
      }
    }
    return events;
  }
}

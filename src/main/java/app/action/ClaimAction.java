/*
 * Claims rewards through a POST to the claim endpoint, with the play identified by the play_id
 * query parameter. The SlotInfo comes either from the caller or, when the action is built from
 * event ids, from a RaffleAction fetched in onBefore. After a successful response, the server
 * timestamp is stored on the result. A claim is then recorded in the event repository for each
 * event in the SlotInfo, all with that one timestamp.
 */
package app.action;

import java.util.List;

import org.json.JSONObject;

import common.util.AdOptUtil;
import dalnetro.core.data.repo.RepositoryManager;
import net.ellazo.MediaTypes;
import net.ellazo.bean.ApiResult;
import net.ellazo.bean.ClaimResult;
import net.ellazo.bean.Event;
import net.ellazo.bean.SlotInfo;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * To claim a reward.
 */
public class ClaimAction extends CurrencySymbolAction<ClaimResult> {

  public SlotInfo request;

  /** Draws the play to claim when the claim is made from event ids; null otherwise. */
  public RaffleAction raffle;

  public ClaimAction(SlotInfo request) {
    super("ClaimActionV2", ClaimResult.class, "/api/v2/claim");
    this.request = request;
  }

  /**
   * Claims the given events at once: the play is drawn for them (see RaffleAction) just before
   * the claim is sent.
   */
  public ClaimAction(boolean allRequired, int[] eventIds) {
    this((SlotInfo) null);
    raffle = new RaffleAction(allRequired, eventIds);
  }

  @Override
  public void onBefore() throws Exception {
    super.onBefore();
    // addCommonParams dereferences request, so with the event-id constructor it relies on this
    // assignment having run first; until then request is null.
    if (raffle != null) {
      request = raffle.fetch();
    }
  }

  @Override
  public void customizeRequest(Request.Builder builder) throws Exception {
    super.customizeRequest(builder);
    JSONObject js = new JSONObject();

    RequestBody body = RequestBody.create(MediaTypes.JSON, js.toString());
    builder.method("POST", body);
  }

  @Override
  public void addCommonParams(HttpUrl.Builder builder) {
    super.addCommonParams(builder);
    builder.addQueryParameter("play_id", String.valueOf(request.play_id));
  }

  @Override
  public void handleResult(JSONObject json, Object result) throws Exception {
    final ClaimResult claim = (ClaimResult) result;
    // Set timestamp
    ApiResult.setTimestamp(claim, json.getLong("timestamp"));
    // Read back from the result so every recorded claim below uses the same value.
    final long timestamp = claim.getTimestamp();

    // Events take priority: eventIds are used only when the events list is null, so no id is
    // recorded from both sources.
    List<Event> events = request.events;
    int[] eventIds = request.eventIds;
    if (events != null) {
      int size = AdOptUtil.sizeOf(events);
      for (int i = 0; i < size; i++) {
        Event event = events.get(i);
        int id = event.id;
        RepositoryManager.getInstance(context).getEventRepository().recordClaim(timestamp, id);
      }
    }
    else if (eventIds != null) {
      int size = eventIds.length;
      for (int i = 0; i < size; i++) {
        int id = eventIds[i];
        RepositoryManager.getInstance(context).getEventRepository().recordClaim(timestamp, id);
      }
    }

  }

}

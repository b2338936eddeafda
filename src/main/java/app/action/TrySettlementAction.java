/*
 * Base action that, before each request, tries to settle the pending settlements held in the event
 * repository and clears them on success. A failure is only logged, unless forceSettlement is set,
 * in which case the request is aborted with an ActionException.
 */
package app.action;

import java.lang.reflect.Type;
import java.util.List;

import base.util.Utils;
import common.util.AdOptUtil;
import dalnetro.core.DalneTroManager;
import dalnetro.core.data.repo.EventRepository;
import dalnetro.core.data.repo.RepositoryManager;
import net.ellazo.bean.SettlementResult;

abstract public class TrySettlementAction<T> extends DalneTroAction<T> {

  public volatile boolean forceSettlement;

  public TrySettlementAction(String tag, Type type, String url) {
    super(tag, type, url);
  }

  @Override public void onBefore() throws Exception {
    EventRepository repo = RepositoryManager.getInstance(DalneTroManager.getInstance().context).getEventRepository();
    // Locking on the repository keeps two actions from submitting the same pending list at the
    // same time.
    synchronized (repo) {
      List evList = repo.getPendingSettlements();
      if (!AdOptUtil.isEmpty(evList)) {
        try {
          SettlementResult result = new SettlementAction(evList).fetch();
          repo.setPendingSettlements(null);
          Utils.logInfo("TrySettlementAction", "beforeProceed: 尝试结算结束：" + result);
        } catch (Exception e) {
          Utils.logError("TrySettlementAction", "beforeProceed: 尝试结算发生异常", e);
          if (forceSettlement) {
            throw new ActionException("强制结算失败，判定为接口异常");
          }
        }
      }
    }
  }
}

/*
 * Ad-strategy provider for the slot page: getAdConfig looks up AdConfig by the strategy index in
 * slotModel, so the strategy follows whichever SlotPossibility is currently assigned.
 */
package slot.ui;

import dalnetro.core.SlotPossibility;
import com.cs.bd.dalnetro.core.ui.slot.config.AdConfig;

import frame.core.component.BaseComponent;

/**
 * dec: 老虎机组件，按老虎机数据中的策略序号提供广告策略
 */
public class SlotComponent extends BaseComponent implements AdModule {

    public SlotPossibility slotModel;

    @Override
    public AdConfig getAdConfig() {
        // slotModel must be assigned first; a null model throws here.
        return AdConfig.getSlotStrategy(slotModel.mStrategyIdx);
    }

    @Override
    public SlotPossibility getSlotModel() {
        return slotModel;
    }
}

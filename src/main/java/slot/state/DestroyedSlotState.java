/*
 * Final slot state: onActivityFinished does nothing here, so a finished page stays in this state
 * instead of switching again.
 */
package slot.state;

/**
 * dec: 销毁后的状态，页面结束时不再切换状态
 */
public class DestroyedSlotState extends SlotState {

  public DestroyedSlotState() {
    super("DestroyedSlotState");
  }

  /**
   * NOTE: 什么都不干
   */
  @Override
  public void onActivityFinished() {
  }
}

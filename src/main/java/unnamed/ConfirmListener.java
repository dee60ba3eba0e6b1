/*
 * Single-method callback, onConfirm, that takes no arguments and returns nothing.
 */
package unnamed;

/**
 * 确定事件监听
 */
public interface ConfirmListener {
    void onConfirm();
}

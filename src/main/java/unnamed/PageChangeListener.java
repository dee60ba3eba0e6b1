package unnamed;

/**
 * 分页切换与显隐回调。onPageShow 与 onPageHide 用于通知页面可见状态变化，与滚动回调相互独立。
 */
public interface PageChangeListener {

    /**
     * 页面滚动时回调
     *
     * @param position             当前显示的是第几个
     * @param positionOffset       当前所在页，偏移的百分比，向左滑动时从 0 增长到 1，反之从 1 减少到 0。
     * @param positionOffsetPixels 当前页面偏移的像素位置
     */
    public abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * 新页面被选中的情况下实现这个
     *
     * @param position 当前被选中的 index
     */
    public abstract void onPageSelected(int position);

    /**
     * 滑动状态改变的情况下实现这个
     *
     * @param state 当前的滑动状态
     */
    public abstract void onPageScrollStateChanged(int state);

    /**
     * 当前的page show了
     */
    public abstract void onPageShow();

    /**
     * 当前的page 被 hide
     */
    public abstract void onPageHide();
}

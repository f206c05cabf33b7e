/*
 * Callback for a selection in the cascading category menu.
 */
package com.lanlelio.activity.wkxq;

public interface OnCascadingSelectListener {
    /**
     * 菜单项被选中时回调
     */
    void onSelect(BeanType type, String name);
}

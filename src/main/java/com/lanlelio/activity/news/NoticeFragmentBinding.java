/*
 * Wraps an inflated notice_fragment layout and exposes its pull-to-refresh list as a typed public
 * field. mapBindings fills a three-slot array: slot 0 is the root LinearLayout and slot 1 a
 * FrameLayout, neither of which has an id entry. Slot 2 is the list, found by id. With no
 * variables, the dirty flag only records whether the constructor's rebind has run yet.
 */
package com.lanlelio.activity.news;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hdmst.activity.R;
import com.lanlelio.view.UIPullToRefreshListView;

public final class NoticeFragmentBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the list has an id mapping, and it is placed at slot 2 of the three slots passed to
    // mapBindings.
    sViewsWithIds.put(R.id.notice_msg_list, 2);
  }
  private final FrameLayout frameLayout;
  public final UIPullToRefreshListView noticeMsgList;
  private final LinearLayout rootLayout;
  /**
   * Starts with every bit set, so the binding reports pending work until executeBindings clears
   * it.
   */
  private long mDirtyFlags = -1L;

  private NoticeFragmentBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    // The root's tag is cleared before setRootTag stores this binding on it.
    this.rootLayout.setTag(null);
    this.frameLayout = (FrameLayout) bindings[1];
    // The FrameLayout's tag is cleared as well once it has been mapped.
    this.frameLayout.setTag(null);
    this.noticeMsgList = (UIPullToRefreshListView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any non-zero flag means the rebind requested by invalidateAll has not yet run.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  public static NoticeFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
    // check if this is the actual layout
    if (!"layout/notice_fragment_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new NoticeFragmentBinding(bindingComponent, view);
  }
}

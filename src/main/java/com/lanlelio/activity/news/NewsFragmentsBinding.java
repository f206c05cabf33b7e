/*
 * Wraps an inflated news_fragments layout and exposes its tab strip and view pager as typed public
 * fields. The constructor uses mapBindings to fill a three-slot array: slot 0 is the root and
 * slots 1 and 2 are looked up by id. No variables are supported, so the dirty-flag methods only
 * track the single rebind the constructor requests.
 */
package com.lanlelio.activity.news;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.hdmst.activity.R;
import com.lanlelio.widget.PagerSlidingTabStrip;

public final class NewsFragmentsBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array; slot 0 is the root, so the ids take 1 and
   * 2, which is why mapBindings is given a size of 3.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.notice_tab, 1);
    sViewsWithIds.put(R.id.notice_vp, 2);
  }
  public final PagerSlidingTabStrip noticeTab;
  public final ViewPager noticeVp;
  private final LinearLayout rootLayout;
  /**
   * Starting at -1, with every bit set, means the binding counts as pending until executeBindings
   * first runs.
   */
  private long mDirtyFlags = -1L;

  private NewsFragmentsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    // The root's tag is cleared before setRootTag stores this binding on it.
    this.rootLayout.setTag(null);
    this.noticeTab = (PagerSlidingTabStrip) bindings[1];
    this.noticeVp = (ViewPager) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only one flag bit exists because there are no variables to track.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any non-zero flag means a rebind is still pending; executeBindings sets it back to zero.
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

  public static NewsFragmentsBinding bind(View view, DataBindingComponent bindingComponent) {
    // check if this is the actual layout
    if (!"layout/news_fragments_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new NewsFragmentsBinding(bindingComponent, view);
  }
}

/*
 * Maps layout resources to the binding classes that wrap them for the data binding runtime.
 * getLayoutId turns the tag on a root view, such as "layout/main_0", into a layout id.
 * getDataBinder turns that id plus an inflated view into the matching binding object.
 * convertBrIdToString turns a numeric bindable-property id back into its name through a fixed
 * table. None of the lookups keeps mutable state, so they can be called in any order.
 */
package android.databinding;

import android.view.View;

import com.hdmst.activity.R;
import com.lanlelio.activity.databinding.ActionBarBackBinding;
import com.lanlelio.activity.databinding.ActivityVolAdminNoticePushBinding;
import com.lanlelio.activity.databinding.BackNavigation5Binding;
import com.lanlelio.activity.databinding.BackNavigation6Binding;
import com.lanlelio.activity.databinding.BackNavigationRighttxt1Binding;
import com.lanlelio.activity.databinding.BackNavigationRighttxtBinding;
import com.lanlelio.activity.databinding.BottomBarBinding;
import com.lanlelio.activity.databinding.ProfileHeadListBinding;
import com.lanlelio.activity.homesearch.ActivityHomeDialogBinding;
import com.lanlelio.activity.mst.AccountManagerBinding;
import com.lanlelio.activity.mst.EnterpriseInfoBinding;
import com.lanlelio.activity.mst.MstLoginBinding;
import com.lanlelio.activity.mst.SchoolLoginBinding;
import com.lanlelio.activity.mst.UserInfoHomeDetailBinding;
import com.lanlelio.activity.mst.VenueLibraryLoginBinding;
import com.lanlelio.activity.mst.ActivityUserhomeCurrentversionBinding;
import com.lanlelio.activity.HomeActionBarBinding;
import com.lanlelio.activity.HomeProfileFragmentBinding;
import com.lanlelio.activity.MainActivityBinding;
import com.lanlelio.activity.NewHomePageFragmentBinding;
import com.lanlelio.activity.ProfileActivityBinding;
import com.lanlelio.activity.news.NewsFragmentsBinding;
import com.lanlelio.activity.news.NoticeFragmentBinding;
import com.lanlelio.activity.setting.SettingBinding;
import com.lanlelio.activity.volunteer.VolunteerLoginBinding;

/**
 * Used internally by the Data Binding framework to match layouts and IDs with binding classes.
 * 
 * 内部使用的数据绑定框架来匹配布局和 ID 与绑定类
 */
class DataBinderMapper {
	
  final static int TARGET_MIN_SDK = 16;

  public DataBinderMapper() {
  }

  /**
   * Picks the binding class by exact layout id and lets that class's static bind attach it to the
   * given view and component; for example R.layout.main yields MainActivityBinding.bind(view,
   * bindingComponent). Every layout id in this switch is also produced by a tag in getLayoutId, so
   * an id from there always matches a case here.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Java accepts the R.layout fields as case labels only if they are compile-time constants;
    // each case returns, so none falls through.
    switch(layoutId) {
      case R.layout.action_bar_back:
        return ActionBarBackBinding.bind(view, bindingComponent);
      case R.layout.activity_enterprise_info:
        return EnterpriseInfoBinding.bind(view, bindingComponent);
      case R.layout.activity_home_dialog:
        return ActivityHomeDialogBinding.bind(view, bindingComponent);
      case R.layout.activity_setting:
        return SettingBinding.bind(view, bindingComponent);
      case R.layout.activity_userhome_currentversion:
        return ActivityUserhomeCurrentversionBinding.bind(view, bindingComponent);
      case R.layout.activity_userhome_info_detail:
        return UserInfoHomeDetailBinding.bind(view, bindingComponent);
      case R.layout.activity_vol_admin_notice_push:
        return ActivityVolAdminNoticePushBinding.bind(view, bindingComponent);
      case R.layout.back_navigation5:
        return BackNavigation5Binding.bind(view, bindingComponent);
      case R.layout.back_navigation6:
        return BackNavigation6Binding.bind(view, bindingComponent);
      case R.layout.back_navigation_righttxt:
        return BackNavigationRighttxtBinding.bind(view, bindingComponent);
      case R.layout.back_navigation_righttxt1:
        return BackNavigationRighttxt1Binding.bind(view, bindingComponent);
      case R.layout.bottom_bar2:
        return BottomBarBinding.bind(view, bindingComponent);
      case R.layout.home_account_manager:
        return AccountManagerBinding.bind(view, bindingComponent);
      case R.layout.home_action_bar:
        return HomeActionBarBinding.bind(view, bindingComponent);
      case R.layout.home_profile_fragment2:
        return HomeProfileFragmentBinding.bind(view, bindingComponent);
      case R.layout.main:
        return MainActivityBinding.bind(view, bindingComponent);
      case R.layout.mst_login:
        return MstLoginBinding.bind(view, bindingComponent);
      case R.layout.new_home_page_fragment:
        return NewHomePageFragmentBinding.bind(view, bindingComponent);
      case R.layout.news_fragments:
        return NewsFragmentsBinding.bind(view, bindingComponent);
      case R.layout.notice_fragment:
        return NoticeFragmentBinding.bind(view, bindingComponent);
      case R.layout.profile_activity:
        return ProfileActivityBinding.bind(view, bindingComponent);
      case R.layout.profile_head_list:
        return ProfileHeadListBinding.bind(view, bindingComponent);
      case R.layout.school_login:
        return SchoolLoginBinding.bind(view, bindingComponent);
      case R.layout.venue_library_login:
        return VenueLibraryLoginBinding.bind(view, bindingComponent);
      case R.layout.volunteer_login:
        return VolunteerLoginBinding.bind(view, bindingComponent);
    }
    // Any id not listed above, including the 0 that getLayoutId gives for unknown tags, yields
    // null rather than an exception.
    return null;
  }

  /**
   * Overload for layouts with several root views; it returns null for every id and every array.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Resolves a root-view tag of the form "layout/<name>_0" to that layout's resource id; for
   * example "layout/school_login_0" gives R.layout.school_login. Matching is exact, so a tag with
   * another suffix such as "_1" falls through to 0.
   */
  int getLayoutId(String tag) {
    // A string switch calls hashCode on its selector, so a null tag would throw
    // NullPointerException; returning 0 first makes a missing tag behave like an unknown one.
    if (tag == null) {
      return 0;
    }
    switch(tag) {
      case "layout/home_action_bar_0":
        return R.layout.home_action_bar;
      case "layout/school_login_0":
        return R.layout.school_login;
      case "layout/back_navigation_righttxt1_0":
        return R.layout.back_navigation_righttxt1;
      case "layout/activity_setting_0":
        return R.layout.activity_setting;
      case "layout/profile_activity_0":
        return R.layout.profile_activity;
      case "layout/notice_fragment_0":
        return R.layout.notice_fragment;
      case "layout/activity_enterprise_info_0":
        return R.layout.activity_enterprise_info;
      case "layout/mst_login_0":
        return R.layout.mst_login;
      case "layout/home_profile_fragment2_0":
        return R.layout.home_profile_fragment2;
      case "layout/action_bar_back_0":
        return R.layout.action_bar_back;
      case "layout/activity_home_dialog_0":
        return R.layout.activity_home_dialog;
      case "layout/back_navigation_righttxt_0":
        return R.layout.back_navigation_righttxt;
      case "layout/venue_library_login_0":
        return R.layout.venue_library_login;
      case "layout/main_0":
        return R.layout.main;
      case "layout/news_fragments_0":
        return R.layout.news_fragments;
      case "layout/activity_userhome_currentversion_0":
        return R.layout.activity_userhome_currentversion;
      case "layout/activity_userhome_info_detail_0":
        return R.layout.activity_userhome_info_detail;
      case "layout/profile_head_list_0":
        return R.layout.profile_head_list;
      case "layout/home_account_manager_0":
        return R.layout.home_account_manager;
      case "layout/bottom_bar2_0":
        return R.layout.bottom_bar2;
      case "layout/activity_vol_admin_notice_push_0":
        return R.layout.activity_vol_admin_notice_push;
      case "layout/back_navigation5_0":
        return R.layout.back_navigation5;
      case "layout/back_navigation6_0":
        return R.layout.back_navigation6;
      case "layout/new_home_page_fragment_0":
        return R.layout.new_home_page_fragment;
      case "layout/volunteer_login_0":
        return R.layout.volunteer_login;
    }
    // 0 is never a valid Android resource id, so it serves as the not-found result.
    return 0;
  }

  /**
   * Looks up a property name by direct array index; for example 19 gives "title" and 0 gives
   * "_all".
   */
  String convertBrIdToString(int id) {
    // The table has 22 entries, so -1 or 22 and above return null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Holder for the name table; as a separate static class it is initialized only when
   * convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    /**
     * Array position is the numeric property id, so inserting or reordering entries changes what
     * every existing id resolves to.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"account"
      ,"accountBs"
      ,"accountLib"
      ,"accountSch"
      ,"accountYG"
      ,"actionHandler"
      ,"currPage"
      ,"eInfo"
      ,"from"
      ,"hasNewAnswer"
      ,"hasNewVersion"
      ,"hasUnReadMsg"
      ,"isLogin"
      ,"isNewAnswer"
      ,"isNewNotice"
      ,"isUpdating"
      ,"loginActivity"
      ,"schoolLogin"
      ,"title"
      ,"userInfo"
      ,"versionName"};
  }
}

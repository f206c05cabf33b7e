/*
 * Shows a drop-down menu of five volunteer pages anchored to a view, highlights the entry for the
 * current page and switches pages on a tap. The tapped number is compared with the user role read
 * at construction. A different choice starts that page and records the new role, and every page
 * except apply also finishes the calling activity. The same choice only closes the menu.
 */
package com.lanlelio.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.volunteer.NewVolHome;
import com.lanlelio.activity.volunteer.VolActivitiesActivity;
import com.lanlelio.activity.volunteer.VolActivitiesManagerActivity;
import com.lanlelio.activity.volunteer.VolForgetPassWord;
import com.lanlelio.activity.volunteer.VolunteerApply;
import com.lanlelio.activity.volunteer.VolunteerAuthHelper;
import com.lanlelio.activity.volunteer.VolunteerProfile;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.CallbackStub;
import com.lanlelio.imp.UserManager;
import com.lanlelio.widget.CustomPopupWindow;

public class MorePopWindowUtil extends BaseActivity implements View.OnClickListener {

    private CustomPopupWindow popup = null; //更多界面
    private LinearLayout homeLayout, activeLayout, profileLayout, applyLayout, forgetPassLayout;
    private ImageView homeIcon, activeIcon, profileIcon, applyIcon, forgetPassIcon;
    private Intent intent;
    private Activity activity;
    /**
     * selectedType is set by each tap; originalType is read once when the menu is built, so later
     * role changes are not seen by this instance.
     */
    private int selectedType = 1, originalType = MyApplication.getUserRole();
    /**
     * Sent as the roleTypeBean extra when the profile page opens.
     */
    private String roleTypeBean = null;

    /**
     * clickPosition 1 to 5 marks the current page; any other value marks none.
     */
    @SuppressWarnings("deprecation")
	public MorePopWindowUtil(Activity activity,View view,int clickPosition) {
        this.activity=activity;
        popup = new CustomPopupWindow(this.activity);
        View layout=popup.contentView;
        homeLayout = (LinearLayout) layout.findViewById(R.id.vol_home_layout);
        activeLayout = (LinearLayout) layout.findViewById(R.id.vol_active_layout);
        profileLayout = (LinearLayout) layout.findViewById(R.id.vol_profile_layout);
        applyLayout = (LinearLayout) layout.findViewById(R.id.vol_apply_liner);
        forgetPassLayout = (LinearLayout) layout.findViewById(R.id.vol_forget_pass_liner);

        homeLayout.setOnClickListener(this);
        activeLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        applyLayout.setOnClickListener(this);
        forgetPassLayout.setOnClickListener(this);

        homeIcon = (ImageView) layout.findViewById(R.id.icon1);
        activeIcon=(ImageView) layout.findViewById(R.id.icon2);
        profileIcon=(ImageView) layout.findViewById(R.id.icon3);
        applyIcon = (ImageView) layout.findViewById(R.id.icon4);
        forgetPassIcon = (ImageView) layout.findViewById(R.id.icon5);
        // All five icons get the same background; the visibility settings below decide which one
        // shows.
        homeIcon.setBackgroundResource(R.drawable.item_icons);
        activeIcon.setBackgroundResource(R.drawable.item_icons);
        profileIcon.setBackgroundResource(R.drawable.item_icons);
        applyIcon.setBackgroundResource(R.drawable.item_icons);
        forgetPassIcon.setBackgroundResource(R.drawable.item_icons);

        switch (clickPosition) {
            // Cases 1 to 3 set visibility only for the first three icons, so the apply and
            // forgot-password icons keep their layout visibility; cases 4 and 5 set all five.
            case 1:{
                homeLayout.setBackgroundResource(R.color.linear_bg);
                homeIcon.setVisibility(View.VISIBLE);
                activeIcon.setVisibility(View.GONE);
                profileIcon.setVisibility(View.GONE);
                break;
            }case 2:{
                activeLayout.setBackgroundResource(R.color.linear_bg);
                homeIcon.setVisibility(View.GONE);
                activeIcon.setVisibility(View.VISIBLE);
                profileIcon.setVisibility(View.GONE);
                break;
            }case 3:{
                profileLayout.setBackgroundResource(R.color.linear_bg);
                homeIcon.setVisibility(View.GONE);
                activeIcon.setVisibility(View.GONE);
                profileIcon.setVisibility(View.VISIBLE);
                break;
            }case 4:{
                applyLayout.setBackgroundResource(R.color.linear_bg);
                homeIcon.setVisibility(View.GONE);
                activeIcon.setVisibility(View.GONE);
                profileIcon.setVisibility(View.GONE);
                applyIcon.setVisibility(View.VISIBLE);
                forgetPassIcon.setVisibility(View.GONE);
                break;
            } case 5: {
                forgetPassLayout.setBackgroundResource(R.color.linear_bg);
                homeIcon.setVisibility(View.GONE);
                activeIcon.setVisibility(View.GONE);
                profileIcon.setVisibility(View.GONE);
                applyIcon.setVisibility(View.GONE);
                forgetPassIcon.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }

        // Shown only if not already showing, otherwise dismissed.
        if (!popup.isShowing()) {
            // The x offset is half the anchor's layout width and y is 18 pixels. With MATCH_PARENT
            // or WRAP_CONTENT the width is a negative constant, giving an x offset of 0 or -1.
            popup.showAsDropDown(view, view.getLayoutParams().width / 2, 18);
        } else {
            popup.dismiss();
        }

    }

    @Override
    public void onClick(View view) {
        // Matches the five entry layouts; any other view falls through with the menu left open.
        switch (view.getId()) {
            case R.id.vol_home_layout:
                // Home needs no login: it starts the page, finishes the caller, then stores role
                // 1.
                selectedType = 1;
                if (selectedType != originalType) {
                    intent = new Intent(activity, NewVolHome.class);
                    activity.startActivity(intent);
                    activity.finish();
                    MyApplication.setUserRole(selectedType);
                }
                popup.dismiss();
                break;
            case R.id.vol_active_layout:
                selectedType = 2;
                if (selectedType != originalType) {
                    // The role is stored before the login check, so it stays 2 even if
                    // notifyUpdate never runs.
                    MyApplication.setUserRole(selectedType);
                    VolunteerAuthHelper.getInstance().ensureLoggedIn(activity, new CallbackStub() {
                        @Override
                        public void notifyUpdate() {
                            // Opens VolActivitiesActivity when isValidBaCode accepts the last user
                            // name, otherwise VolActivitiesManagerActivity.
                            if (UserManager.getInstance().isValidBaCode(MyApplication.getLastUserName())) {
                                intent = new Intent(activity, VolActivitiesActivity.class);
                            } else {
                                intent = new Intent(activity, VolActivitiesManagerActivity.class);
                            }
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    });
                }
                // Dismissed at once; the page switch in notifyUpdate may happen later.
                popup.dismiss();
                break;
            case R.id.vol_profile_layout:
                selectedType = 3;
                if (selectedType != originalType) {
                    MyApplication.setUserRole(selectedType);
                    VolunteerAuthHelper.getInstance().ensureLoggedIn(activity, new CallbackStub() {
                        @Override
                        public void notifyUpdate() {
                            intent = new Intent(activity, VolunteerProfile.class);
                            // roleTypeBean is read when notifyUpdate runs, not when the entry is
                            // tapped.
                            intent.putExtra("roleTypeBean", roleTypeBean);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    });
                }
                popup.dismiss();
                break;
            case R.id.vol_apply_liner:
                selectedType = 4;
                if (selectedType != originalType) {
                    // The apply page is the one entry that leaves the calling activity open.
                    intent = new Intent(activity, VolunteerApply.class);
                    activity.startActivity(intent);
                    MyApplication.setUserRole(selectedType);
                }
                popup.dismiss();
                break;
            case R.id.vol_forget_pass_liner:
                selectedType = 5;
                if (selectedType != originalType) {
                    intent = new Intent(activity, VolForgetPassWord.class);
                    activity.startActivity(intent);
                    activity.finish();
                    MyApplication.setUserRole(selectedType);
                }
                popup.dismiss();
                break;
        }
    }

}

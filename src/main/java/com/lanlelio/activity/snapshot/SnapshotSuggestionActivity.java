/*
 * Shows the handling progress of one reported event, looked up by the "businessId" intent extra.
 * onCreate binds the views and registers a pre-draw listener that records the process list's full
 * height once and then collapses it. It then calls loadDetail, whose callback maps the event's
 * numeric status onto five progress steps and their names and times, shows the handling opinion or
 * a waiting placeholder, and loads up to four photos. Clicking the "more" row calls
 * toggleProcessExpand, which uses the shared fields measured, containerHeight, firstLayout and
 * expanded to animate the list open or shut. onRetry repeats the request with the stored id.
 */
package com.lanlelio.activity.snapshot;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.imp.model.casualpat.CasualPatApi;
import com.lanlelio.imp.model.casualpat.RstTeamEvent;
import com.lanlelio.util.ImageLoader;

public class SnapshotSuggestionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImage, arrowImage;
    private TextView titleText, suggestionWaitText, suggestionText, disposeTimeText, disposeSuggestText;
    private RelativeLayout moreLayout;
    private FrameLayout snapshotLayout1, snapshotLayout2;
    private LinearLayout imagesLayout;
    private ImageView img1, img2, img3, img4;
    private ImageView statusImage1,statusImage2, statusImage3, statusImage4, statusImage5;
    private TextView statusTime1,statusTime2, statusTime3, statusTime4, statusTime5;
    private TextView statusName2, statusName3, statusName4, statusName5;
    /**
     * waitingDrawable is drawn above the waiting text through setCompoundDrawables, which uses a
     * drawable's existing bounds, so its bounds are set in onCreate.
     */
    private Drawable waitingDrawable, failureDrawable;
    LinearLayout  processLayout;
    /**
     * Holds the event from the latest successful response; each success replaces it, and a null
     * response leaves it null.
     */
    private RstTeamEvent teamEvent;
    /**
     * Kept as a string so that onRetry can repeat the same request without reading the intent
     * again.
     */
    private String businessId;
    /**
     * Full natural height of processLayout, read once on its first pre-draw; expand animates 0 to
     * this value and collapse animates from it back to 0.
     */
    int containerHeight;
    /**
     * Guards the pre-draw listener so that measuring and the first collapse happen only once, even
     * though the listener stays registered.
     */
    boolean measured = false;
    /**
     * firstLayout makes the first toggleProcessExpand call a plain collapse without flipping
     * expanded; expanded starts false, matching that collapsed state, and each later toggle flips
     * it.
     */
    private boolean firstLayout = true, expanded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waitingDrawable = getResources().getDrawable(R.drawable.snapshot_waiting);
        failureDrawable = getResources().getDrawable(R.drawable.location_failure_icon);
        // Bounds are set to the drawables' minimum size; without them setCompoundDrawables would
        // draw them with empty bounds.
        waitingDrawable.setBounds(0, 0, waitingDrawable.getMinimumWidth(), waitingDrawable.getMinimumHeight());
        failureDrawable.setBounds(0, 0, failureDrawable.getMinimumWidth(), failureDrawable.getMinimumHeight());
        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        setContentView(R.layout.activity_snap_suggesttion);
        backImage = (ImageView) findViewById(R.id.back_image);
        titleText = (TextView) findViewById(R.id.title_txt);
        arrowImage = (ImageView) findViewById(R.id.iv_right_arrow);
        snapshotLayout1 = (FrameLayout) findViewById(R.id.snapshot_fl1);
        snapshotLayout2 = (FrameLayout) findViewById(R.id.snapshot_fl2);

        disposeTimeText = (TextView) findViewById(R.id.dispose_time);
        disposeSuggestText = (TextView) findViewById(R.id.dispose_suggest);

        suggestionWaitText = (TextView) findViewById(R.id.tv_suggestion_wait);
        suggestionText = (TextView) findViewById(R.id.tv_suggestion);
        imagesLayout = (LinearLayout) findViewById(R.id.ll_imgs);
        moreLayout = (RelativeLayout) findViewById(R.id.rl_more);
        processLayout = (LinearLayout) findViewById(R.id.ll_gylc);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        img4 = (ImageView) findViewById(R.id.img4);


        statusImage1 = (ImageView) findViewById(R.id.bz_iv1);
        statusImage2 = (ImageView) findViewById(R.id.bz_iv2);
        statusImage3 = (ImageView) findViewById(R.id.bz_iv3);
        statusImage4 = (ImageView) findViewById(R.id.bz_iv4);
        statusImage5 = (ImageView) findViewById(R.id.bz_iv5);

        statusTime1 = (TextView) findViewById(R.id.bz1_time);
        statusTime2 = (TextView) findViewById(R.id.bz2_time);
        statusTime3 = (TextView) findViewById(R.id.bz3_time);
        statusTime4 = (TextView) findViewById(R.id.bz4_time);
        statusTime5 = (TextView) findViewById(R.id.bz5_time);

        statusName2 = (TextView) findViewById(R.id.bz2_name);
        statusName3 = (TextView) findViewById(R.id.bz3_name);
        statusName4 = (TextView) findViewById(R.id.bz4_name);
        statusName5 = (TextView) findViewById(R.id.bz5_name);
        // Called once the views are bound and before the first request, so onFailure has something
        // to show.
        initFailureLayout();
        // Measure the process list once, then collapse it
        processLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
           @Override
           public boolean onPreDraw() {
              // At the first pre-draw the list has been laid out at its natural height, so
              // getMeasuredHeight gives the expanded height. toggleProcessExpand then sets the
              // height to 0 because firstLayout is still true. For example, a measured height of
              // 300 is stored and the list is drawn collapsed.
              if (!measured) {
                 measured = true;
                 containerHeight = processLayout.getMeasuredHeight();
                 toggleProcessExpand();
              }
              // measured is already true here, so every pass returns true and the draw goes ahead;
              // later passes do nothing. containerHeight keeps the first value even if loaded
              // content later changes the list.
              return measured;
           }
        });
        titleText.setText("处理意见");
        // getIntExtra returns 0 when the extra is absent, so the id becomes "0". Appending ""
        // turns the int into text, so 42 becomes "42".
        businessId = getIntent().getIntExtra("businessId", 0) + "";
        loadDetail(businessId);
        // The listeners are set after the request has been started; the response arrives later
        // through the callback.
        backImage.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
    }

    /**
     * Suppresses lint's API-level check for the animator calls in this method.
     */
    @SuppressLint("NewApi")
    final void toggleProcessExpand() {
       // This branch runs on the first call, which comes from the pre-draw listener. It zeroes the
       // layout height and leaves expanded false.
       if (firstLayout) {
          firstLayout = false;
          final ViewGroup.LayoutParams params = processLayout.getLayoutParams();
          params.height = 0;
          processLayout.setLayoutParams(params);
       } else {
          // Each later call, from a click on rl_more, flips the state and animates toward it.
          expanded = !expanded;
          if (expanded) {
             arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
             // Animates from 0 to containerHeight, so with 300 the list grows frame by frame to
             // 300 pixels while the arrow points up.
             ValueAnimator valueAnimator = ValueAnimator.ofInt(0, containerHeight);
             valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                   // An animator built with ofInt yields a boxed Integer, which the cast unboxes.
                   int value = (int) animator.getAnimatedValue();
                   ViewGroup.LayoutParams params = processLayout.getLayoutParams();
                   params.height = value;
                   // Setting the params again makes the view re-layout at the new height on each
                   // animation frame.
                   processLayout.setLayoutParams(params);
                }
             });
             valueAnimator.start();
          } else {
             arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
             // Collapse runs the same update in reverse, from containerHeight down to 0, and the
             // arrow points down.
             ValueAnimator valueAnimator = ValueAnimator.ofInt(containerHeight, 0);
             valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                   int value = (int) animator.getAnimatedValue();
                   ViewGroup.LayoutParams params = processLayout.getLayoutParams();
                   params.height = value;
                   processLayout.setLayoutParams(params);
                }
             });
             valueAnimator.start();
          }
       }

    }

    /**
     * Sends the detail request for the given id. The callback fills the views on success, shows
     * the loading view from start to finish, and calls showFailure on error.
     */
    private void loadDetail(String businessId) {
        CasualPatApi casualPatApi = CasualPatApi.getInstance();
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(Object t) {
                // The casts assume the response is an MstJsonResp carrying an RstTeamEvent; any
                // other type throws ClassCastException.
                MstJsonResp jsonResp = (MstJsonResp) t;
                hideFailure();
                teamEvent = (RstTeamEvent) jsonResp.getData();
                // With null data nothing below runs, so the views keep whatever they showed
                // before.
                if (teamEvent != null) {
                    int status = teamEvent.getStatus();
                    switch (status) {
                        // Status 6 swaps the progress frame for the second frame, which shows only
                        // the reply time and the opinion text.
                        case 6:
                            snapshotLayout1.setVisibility(View.GONE);
                            snapshotLayout2.setVisibility(View.VISIBLE);
                            disposeTimeText.setText(teamEvent.getMsgbackTime());
                            disposeSuggestText.setText(teamEvent.getOpinioncontent());
                            break;
                        // Statuses 5 and 7 both mark steps 1 and 2 as selected. Status 7 also
                        // marks step 3 and names it; status 5 renames step 2. For example, status
                        // 7 gives three selected steps, and step 2 keeps the name from the layout.
                        case 5:// Verified
                        case 7:// Assigned
                            statusImage1.setImageDrawable(getResources().getDrawable(R.drawable.snapshot_selected));
                            statusTime1.setText(teamEvent.getCheckTime());
                            statusImage2.setImageDrawable(getResources().getDrawable(R.drawable.snapshot_selected));
                            statusTime2.setText(teamEvent.getDealtime());
                            if (status == 7) {
                                statusImage3.setImageDrawable(getResources().getDrawable(R.drawable.snapshot_selected));
                                statusTime3.setText(teamEvent.getFiltertime());
                                statusName3.setText("已分拨");
                            }
                            if (status == 5){
                                statusName2.setText("已核实");
                            }
                            snapshotLayout1.setVisibility(View.VISIBLE);
                            snapshotLayout2.setVisibility(View.GONE);
                            break;
                        // Status 9 marks all five steps. Steps 3 and 4 are renamed only if their
                        // time text is not empty. The check reads the text back from the TextView,
                        // so a null time, which setText shows as empty, leaves that name
                        // unchanged.
                        case 9:// Closed
                            statusImage1.setImageDrawable(getResources().getDrawable(R.drawable.snapshot_selected));
                            statusTime1.setText(teamEvent.getCheckTime());
                            statusImage2.setImageDrawable(getResources().getDrawable(R.drawable.snapshot_selected));
                            statusTime2.setText(teamEvent.getDealtime());
                            statusImage3.setImageDrawable(getResources().getDrawable(R.drawable.snapshot_selected));
                            statusTime3.setText(teamEvent.getFiltertime());
                            statusImage4.setImageDrawable(getResources().getDrawable(R.drawable.snapshot_selected));
                            statusTime4.setText(teamEvent.getSubmitTime());
                            statusImage5.setImageDrawable(getResources().getDrawable(R.drawable.snapshot_selected));
                            statusTime5.setText(teamEvent.getMsgbackTime());
                            snapshotLayout1.setVisibility(View.VISIBLE);
                            snapshotLayout2.setVisibility(View.GONE);
                            statusName2.setText("已核实");
                            if (!TextUtils.isEmpty(statusTime3.getText().toString())) {
                                statusName3.setText("已分拨");
                            }
                            if (!TextUtils.isEmpty(statusTime4.getText().toString())) {
                                statusName4.setText("已处理");
                            }
                            statusName5.setText("已办结");
                            break;
                        // Status 8 marks steps 1 to 4 and leaves step 5 untouched. Step 3 is
                        // renamed only when its time is shown.
                        case 8:// Handled
                            statusImage1.setImageDrawable(getResources().getDrawable(R.drawable.snapshot_selected));
                            statusTime1.setText(teamEvent.getCheckTime());
                            statusImage2.setImageDrawable(getResources().getDrawable(R.drawable.snapshot_selected));
                            statusTime2.setText(teamEvent.getDealtime());
                            statusImage3.setImageDrawable(getResources().getDrawable(R.drawable.snapshot_selected));
                            statusTime3.setText(teamEvent.getFiltertime());
                            statusImage4.setImageDrawable(getResources().getDrawable(R.drawable.snapshot_selected));
                            statusTime4.setText(teamEvent.getSubmitTime());
                            snapshotLayout1.setVisibility(View.VISIBLE);
                            snapshotLayout2.setVisibility(View.GONE);
                            statusName4.setText("已处理");
                            if (!TextUtils.isEmpty(statusTime3.getText().toString())) {
                                statusName3.setText("已分拨");
                            }
                            break;

                        // Statuses 1 to 4 show the wait icon on steps 1 and 2 and select the
                        // progress frame.
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            statusName2.setText("待核实");
                            statusImage1.setImageDrawable(getResources().getDrawable(R.drawable.snapshot_wait));
                            statusTime1.setText(teamEvent.getCheckTime());
                            statusImage2.setImageDrawable(getResources().getDrawable(R.drawable.snapshot_wait));
                            statusTime2.setText(teamEvent.getDealtime());
                            snapshotLayout1.setVisibility(View.VISIBLE);
                            snapshotLayout2.setVisibility(View.GONE);
                            break;
                        // Any other status gets the same step text and icons as 1 to 4, but
                        // neither frame's visibility is changed.
                        default:
                            statusName2.setText("待核实");
                            statusImage1.setImageDrawable(getResources().getDrawable(R.drawable.snapshot_wait));
                            statusTime1.setText(teamEvent.getCheckTime());
                            statusImage2.setImageDrawable(getResources().getDrawable(R.drawable.snapshot_wait));
                            statusTime2.setText(teamEvent.getDealtime());
                            break;
                    }

                    // A non-empty opinion is shown as text. Otherwise the waiting text is shown,
                    // with waitingDrawable in the top slot of setCompoundDrawables.
                    if (!TextUtils.isEmpty(teamEvent.getOpinioncontent())) {// Opinion available
                        suggestionText.setVisibility(View.VISIBLE);
                        suggestionWaitText.setVisibility(View.GONE);
                        suggestionText.setText(teamEvent.getOpinioncontent());
                    } else {// Opinion still pending
                        suggestionWaitText.setVisibility(View.VISIBLE);
                        suggestionText.setVisibility(View.GONE);
                        suggestionWaitText.setText(getResources().getString(R.string.suggestion_wait));
                        suggestionWaitText.setCompoundDrawables(null, waitingDrawable, null, null);

                    }
                    // The nested checks show at most four photos, in list order. With 2 pictures
                    // only img1 and img2 become visible, and pictures after the fourth are
                    // ignored.
                    if (teamEvent.getDealPics().size() > 0) {
                        imagesLayout.setVisibility(View.VISIBLE);
                        img1.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(context, teamEvent.getDealPics().get(0), img1, R.drawable.snapshot_selected);
                        if (teamEvent.getDealPics().size() > 1) {
                            img2.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(context, teamEvent.getDealPics().get(1), img2, R.drawable.snapshot_selected);
                            if (teamEvent.getDealPics().size() > 2) {
                                img3.setVisibility(View.VISIBLE);
                                ImageLoader.loadImage(context, teamEvent.getDealPics().get(2), img3, R.drawable.snapshot_selected);
                                if (teamEvent.getDealPics().size() > 3) {
                                    img4.setVisibility(View.VISIBLE);
                                    ImageLoader.loadImage(context, teamEvent.getDealPics().get(3), img4, R.drawable.snapshot_selected);
                                }
                            }
                        }

                    } else {
                        // With no pictures the whole image row is hidden.
                        imagesLayout.setVisibility(View.GONE);
                    }
                }
            }

            /**
             * Request start
             */
            @Override
            public void onStart() {
                super.onStart();
                // The loading view stays up until onFinish hides it.
                loadingView.showLoading();
            }

            /**
             * Request completed
             */
            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after the request ends and hides the loading view shown in onStart.
                loadingView.hideLoading();
            }

            @Override
            public void onFailure(int errorNo, String strMsg,Throwable t) {
                // The error number, message and throwable are not used; only the failure layout is
                // shown.
                showFailure();
            }
        };

        // The activity and the callback are passed together with the id; results come back through
        // the callback.
        casualPatApi.findEventDetail(this, businessId, callback);
    }


    @Override
    protected final void onRetry() {
        super.onRetry();
        loadDetail(businessId);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id: rl_more toggles the process list, back_image finishes the
        // activity, and any other id is ignored.
        switch (v.getId()) {
            case R.id.rl_more:
                toggleProcessExpand();
                break;
            case R.id.back_image:
                finish();
                break;
            default:
                break;
        }
    }
}

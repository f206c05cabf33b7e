/*
 * A fragment that shows the first article under a catalog id taken from its arguments.
 * onCreateView inflates a title and a WebView, sets needsLoad and calls loadData. loadData fetches
 * only when needsLoad and the inherited visible flag are both true, then clears needsLoad so each
 * created view fetches once. The fetch is two chained requests. listChapters returns the children
 * of the argument id, and the first child's name fills the title. Then getChapterContent for that
 * child's id supplies the HTML shown in the WebView. The loading dialog built in onAttach appears
 * only around the second request.
 */
package com.lanlelio.activity.civicculture;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.imp.model.manual.ManualApi;
import com.lanlelio.imp.model.manual.RstManualChapters;
import com.lanlelio.util.HtmlUtil;
import com.lanlelio.view.LoadingDialog;

import java.util.List;

public class CultureDetailFragment extends BaseFragment {

    private Activity hostActivity;
    TextView titleView;
    WebView contentView;
    RstManualChapters chapter;

    /**
     * Set true whenever the view is created and cleared as soon as a fetch begins. Together with
     * visible, it stops loadData from fetching twice for one view.
     */
    private boolean needsLoad;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
        // loadingView is inherited. It is built here because onAttach supplies the Activity
        // context and runs before onCreateView.
        this.loadingView = new LoadingDialog(activity);
    }

    /**
     * If visible is false, nothing happens and needsLoad stays true, so a later call made once the
     * fragment is visible can still fetch.
     */
    @Override
    protected final void loadData() {
        //子类加载数据时需要判断needsLoad和visible标示的值
        if (needsLoad && visible) {
            // Cleared before the request starts, so a second call while the request is in flight
            // does not start another one.
            needsLoad = false;
            // This outer request overrides neither onStart nor onFinish, so no dialog appears
            // while the list loads.
            ManualApi.getInstance().listChapters(0, this.getArguments().getString("id"), new HttpCallback() {
                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(Object t) {
                    MstJsonResp respData = (MstJsonResp) t;
                    if (respData != null) {
                        if (respData.getData() != null) {
                            List<RstManualChapters> menuItems = (List<RstManualChapters>) respData.getData();
                            //通过id获取文章目录下首个文章信息
                            if (menuItems != null && !menuItems.isEmpty()) {
                                // Only the first child is used. For example, with children [A, B,
                                // C], A's name becomes the title and A's content is shown.
                                RstManualChapters selectMenu = menuItems.get(0);
                                if (selectMenu != null) {
                                    final String id = selectMenu.getId();
                                    titleView.setText(selectMenu.getName());
                                    //根据id获取详情
                                    ManualApi.getInstance().getChapterContent(0, id, new HttpCallback() {
                                        @Override
                                        public void onSuccess(Object t) {
                                            MstJsonResp respData = (MstJsonResp) t;
                                            // If the chapter is null, the WebView stays empty
                                            // while the title already shows the first child's
                                            // name.
                                            chapter = (RstManualChapters) respData.getData();
                                            if (chapter != null) {
                                                contentView.getSettings().setSupportZoom(false);
                                                contentView.getSettings().setBuiltInZoomControls(false);//隐藏缩放控件
                                                contentView.getSettings().setUseWideViewPort(false);
                                                contentView.loadDataWithBaseURL(null, HtmlUtil.toHtml(chapter.getContent()), "text/html", "utf-8", null);
                                            }
                                        }

                                        @Override
                                        public void onStart() {
                                            loadingView.show();
                                            super.onStart();
                                        }

                                        @Override
                                        public void onFailure(int errorNo, String strMsg, Throwable t) {
                                            loadingView.dismiss();
                                        }

                                        @Override
                                        public void onFinish() {
                                            loadingView.dismiss();
                                            super.onFinish();
                                        }
                                    });

                                }

                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // applied.
        View m = inflater.inflate(R.layout.frgment_cul_detail, null);
        titleView = (TextView) m.findViewById(R.id.tv_cul_title);
        contentView = (WebView) m.findViewById(R.id.wv_cul_content);
        // needsLoad is set before loadData so that each newly created view gets one fetch attempt.
        this.needsLoad = true;
        loadData();
        return m;
    }
}

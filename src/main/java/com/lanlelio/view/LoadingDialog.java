/*
 * Wraps a dimmed, cancelable, title-less Dialog that shows a loading message. The view is built
 * once in the constructor, then shown, relabelled and dismissed through small methods, several of
 * which are plain aliases.
 */
package com.lanlelio.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hdmst.activity.R;

public final class LoadingDialog {
    String loadingText = "加载中...";
    private TextView titleView;
    private Context context;
    public Dialog dialog;
    public LoadingDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loading_dialog);
        // Dims the window behind to half strength; FLAG_DIM_BEHIND is what makes dimAmount take
        // effect.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        // The layout must hold a TextView with id tv_title, which starts with the default loading
        // text.
        titleView = ((TextView) dialog.findViewById(R.id.tv_title));
        titleView.setText(loadingText);
    }

    public void setMessage(String msg) {
        titleView.setText(msg);
    }

    public void show() {
        // Shows only when the context is not an Activity that is finishing, since adding a window
        // to a finishing Activity fails; the isShowing check makes repeated calls harmless.
        if (null == context || !(context instanceof Activity) || !((Activity) context).isFinishing()) {
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public void dismiss() {
        if (null != dialog) dialog.dismiss();
    }

    // The callers' other names for show() and dismiss().
    public void showLoading() { show(); }
    public void startLoading() { show(); }
    public void showLoadingView() { show(); }
    public void hide() { dismiss(); }
    public void hideLoading() { dismiss(); }
    public void stopLoading() { dismiss(); }
    public void hideLoadingView() { dismiss(); }
    public void dismissLoading() { dismiss(); }
}

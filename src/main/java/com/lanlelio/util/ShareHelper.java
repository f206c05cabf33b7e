/*
 * Opens the OnekeyShare dialog to share either an article or a caller-supplied title, text and
 * URL. The inner ShareCallback reports the outcome with short toasts. Both paths disable SSO
 * during authorization, point the image at a launcher icon file under external storage, and use
 * the app name as the site. The held context supplies strings, shows the dialog and hosts the
 * toasts, so it must stay usable until a callback fires.
 */
package com.lanlelio.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.hdmst.activity.R;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.news.RstArticle;

import java.util.HashMap;

public final class ShareHelper {
    
    /**
     * This field is public, and ShareCallback reads it through the outer instance, so reassigning
     * it changes where later toasts appear.
     */
    public Context context;
    
    private HashMap<String, Object> params = new HashMap<String, Object>();
    
    public ShareHelper(Context context) {
        this.context = context;
    }
    
    /**
     * The class is inner rather than static, so each callback uses the context of the ShareHelper
     * that created it.
     */
    public final class ShareCallback implements PlatformActionListener {
        
        @Override
        public final void onCancel(Platform platform, int action) {
            Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show(); 
        }

        @Override
        public final void onComplete(Platform platform, int action,
                HashMap<String, Object> result) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }
        
        @Override
        public final void onError(Platform platform, int action,
                Throwable throwable) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }
        
    }
    
    public final void shareArticle(RstArticle article) {
        if(null != article) {
            // The share link is ServerConfig.mstRootUrl plus the article detail path and the
            // article id. A null article shows no dialog.
            String url = ServerConfig.mstRootUrl+"article/detail.do?id="+article.getId();
            
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setTitle(article.getTitle());//分享标题  
            oks.setTitleUrl(url); //连接文字点击后的跳转
            oks.setText(article.getTitle()+context.getString(R.string.share)+url);//分享的文字 
            oks.setImagePath(Environment.getExternalStorageDirectory().getPath()+"/mst/ic_launcher.png");
            oks.setUrl(url);
            oks.setComment("评论这篇文章");  
            oks.setSite(context.getString(R.string.app_name));  
            oks.setSiteUrl(url);
            oks.setCallback(new ShareCallback());
            
            oks.show(context);
        }
    }
    
    /**
     * oks must be non-null. The comment field is set to empty, unlike shareArticle.
     */
    public final void shareContent(final OnekeyShare oks, String url, String title, String content) {
        oks.disableSSOWhenAuthorize();
        
        oks.setTitle(title);//分享标题  
        oks.setTitleUrl(url); //连接文字点击后的跳转
        oks.setText(content);//分享的文字 
        oks.setImagePath(Environment.getExternalStorageDirectory().getPath()+"/mst/ic_launcher.png");
        oks.setUrl(url);
        oks.setComment("");  
        oks.setSite(context.getString(R.string.app_name));  
        oks.setSiteUrl(url);
        oks.setCallback(new ShareCallback());
        
        oks.show(context);
    }
}

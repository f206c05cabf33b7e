/*
 * A WebView that configures itself in its constructor. It turns on JavaScript and DOM storage,
 * fits pages to the screen and allows zoom. Its handlers refuse certificate errors and answer
 * script confirm and prompt dialogs as cancelled. The other overridden callbacks pass straight to
 * the framework, and the listener set through setMyWebViewListener is stored, but its interface
 * declares no methods.
 */
package com.lanlelio.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.InvocationTargetException;

public class UIWebView extends WebView 
{
    public static interface WebViewListener{

    }
    private WebViewListener listener;
    public void setMyWebViewListener(WebViewListener l){
        this.listener = l;
    }
    public UIWebView(Context context)
    {
        // Delegates to the two-argument constructor, so both ways of creating the view get the
        // same settings.
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public UIWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setVerticalScrollbarOverlay(true);
        WebSettings webSetting = this.getSettings();
        // Wide viewport plus overview mode lays the page out at its viewport width, then zooms out
        // so it fits the screen width.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        //设置允许js运行
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // Script calls to window.open without a user gesture are blocked.
        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
        webSetting.setBuiltInZoomControls(true);
        this.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // Cancelling the handler stops loading any page whose certificate fails instead of
                // proceeding.
                handler.cancel();
            }

            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public final boolean onConsoleMessage(ConsoleMessage consoleMessage)
            {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public final void onReceivedTitle(WebView view, String title)
            {
                if(listener!=null){
                }
                super.onReceivedTitle(view, title);
            }

            @Override
            public final boolean onJsConfirm(WebView view, String url, String message, JsResult result)
            {
                // Cancelling and returning true means no native dialog appears and the page's
                // confirm() gets false.
                result.cancel();
                return true;
            }

            @Override
            public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
            {
                // Likewise, prompt() receives null without showing any input.
                result.cancel();
                return true;
            }

            @Override
            public final void onProgressChanged(WebView view, int newProgress)
            {

                super.onProgressChanged(view, newProgress);
            }
        });
        setOnLongClickListener(new android.view.View.OnLongClickListener() {

            @Override
            public final boolean onLongClick(View view)
            {
                // Returning false leaves the long press unconsumed, so default handling such as
                // text selection still runs.
                return false;
            }
        });
    }

    /**
     * Calls a public no-argument WebView method by name through reflection. A missing method,
     * denied access or an exception thrown by the method is ignored without a trace.
     */
    private void invokeWebViewMethod(String methodName)
    {
        try
        {
            java.lang.reflect.Method method = WebView.class.getMethod(methodName);
            method.invoke(this);
        }
        catch(NoSuchMethodException e)
        {
            return;
        }
        catch(IllegalAccessException e)
        {
            return;
        }
        catch(InvocationTargetException e)
        {
            return;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

}

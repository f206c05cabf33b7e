package com.lanlelio.adapter;

import android.widget.Toast;

import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.imp.model.news.RstArticle;

/**
 * Handles the result of un-collecting one article. The loading dialog spans the request. On
 * success that article is removed and the list refreshed. On failure the server message is
 * shown in a toast.
 */
final class CancelCollectCallback extends HttpCallback {
	
	final CollectedNewsAdapter adapter;
	final RstArticle article;
	
	CancelCollectCallback(CollectedNewsAdapter adapter, RstArticle article) {
		this.adapter = adapter;
		this.article = article;
	}

	@Override
	public void onSuccess(Object t) {
		adapter.articles.remove(article);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onStart() {
		adapter.loadingDialog.showLoading();
	}

	@Override
	public void onFinish() {
		adapter.loadingDialog.hideLoading();
	}

	@Override
	public void onFailure(int errorNo, String strMsg, Throwable t) {
		Toast.makeText(adapter.activity, "取消收藏失败:"+strMsg, Toast.LENGTH_SHORT).show();
	}
	
	
}

/*
 * Sends two asynchronous POST requests through the shared HttpManager: one for a subject's chapter
 * list and one for a single chapter's content. Each method builds its URL from webId, sends the
 * given ID under the key "id", and wraps the caller's ResultCallback in a JsonCallback, so results
 * come back through that callback, not as return values.
 */
package com.lanlelio.imp.model.manual;

import com.garbenex.mst.httpclient.ResultCallback;
import com.garbenex.mst.httpclient.HttpManager;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.callback.JsonCallback;
import com.lanlelio.config.ServerConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ManualApi {

    private final HttpManager httpClient = HttpManager.getInstance();

    private static ManualApi instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ManualApi getInstance() {
        if (instance == null) {
            instance = new ManualApi();
        }
        return instance;
    }


    /**
     * 获取手册章节列表
     */

    public final void listChapters(int webId, String subjectId, ResultCallback<MstJsonResp<List<RstManualChapters>>> callBack) {

        String url = null;
        // 0 selects "gmwh/", 1 selects "bszn/" and 2 selects "bmdh/", each placed after
        // ServerConfig.baseUrl; for example webId 1 yields baseUrl + "bszn/listChapter.do?".
        switch (webId) {
            case 0:
                url = ServerConfig.baseUrl + "gmwh/listChapter.do?";
                break;
            case 1:
                url = ServerConfig.baseUrl + "bszn/listChapter.do?";
                break;
            case 2:
                url = ServerConfig.baseUrl + "bmdh/listChapter.do?";
                break;
        }

        Map<String, Object> param = new HashMap<String, Object>();

        param.put("id", subjectId);

        // The empty braces make an anonymous subclass, so the full generic response type stays
        // readable by reflection at runtime.
        httpClient.postAsync(url, param, new JsonCallback<MstJsonResp<List<RstManualChapters>>>(callBack) {
        });

    }


    /**
     * 获取章节内容
     *
     * @param contentId 传入内容ID
     */

    public final void getChapterContent(int webId, String contentId, ResultCallback<MstJsonResp<RstManualChapters>> callBack) {

        String url = null;

        // Uses the same three prefixes as listChapters, ending in "chapterContent.do?" instead.
        switch (webId) {
            case 0:
                url = ServerConfig.baseUrl + "gmwh/chapterContent.do?";
                break;
            case 1:
                url = ServerConfig.baseUrl + "bszn/chapterContent.do?";
                break;
            case 2:
                url = ServerConfig.baseUrl + "bmdh/chapterContent.do?";
                break;
        }

        Map<String, Object> param = new HashMap<>();

        param.put("id", contentId);

        httpClient.postAsync(url, param, new JsonCallback<MstJsonResp<RstManualChapters>>(callBack) {
        });

    }
}

package com.lanlelio.imp.model.reading;

import com.alibaba.fastjson.JSON;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReadingApi$2 extends HttpCallback {
    final ReadingApi readingApi;
    final ResultCallback callback;

    public ReadingApi$2(ReadingApi readingApi, ResultCallback callback) {
        super();
        this.readingApi = readingApi;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object t) {
        String str = (String) t;

        try {
            List<RstBorrowBook> borrowBookList = new ArrayList<>();
            RstBorrowBooks borrowBooks = new RstBorrowBooks();
            JSONArray arr = new JSONArray(str);
            int length = arr.length();

            // 从第二个元素开始解析
            for(int i = 1; i < length; ++i) {
                JSONObject obj = new JSONObject(arr.getString(i));
                String meta = obj.getString("meta");
                RstBorrowBook borrowBook = JSON.parseObject(meta, RstBorrowBook.class);
                if(borrowBook != null) {
                    borrowBookList.add(borrowBook);
                }
            }

            borrowBooks.setMeta(borrowBookList);
            this.callback.onSuccess(borrowBooks);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onStart() {
        this.callback.onStart();
    }

    @Override
    public final void onFailure(int errorNo, String strMsg, Throwable t) {
        this.callback.onFailure(errorNo, strMsg, t);
    }

    @Override
    public final void onFinish() {
        this.callback.onFinish();
    }
}

/*
 * Shows a video's chapters as a list and passes taps on to the host activity's handler. The
 * constructor takes the chapter list from the given VideoDetailBean. If that list is empty,
 * onCreateView adds one row built from the video's own fields. Tapping any row other than the one
 * playing sends a message with what 90, holding the chapter's video id and the row position, and
 * then marks that row selected in the adapter. onCreateView must run before any tap, because that
 * is where the handler is fetched.
 */
package com.lanlelio.activity.wkxq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节fragment
 */
@SuppressLint("ValidFragment")
public class ChapterFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private VideoDetailBean videoDetail;

    private List<VideoDetailBean.ChapterBean> chapters;

    private Handler handler;
    private ListView listView;
    ChapterListAdapter adapter;

    /**
     * -1 means no row has been played yet, so the first tap on any row, row 0 included, is sent to
     * the handler.
     */
    int playingIndex = -1;

    @Override
    protected final void loadData() {
    }

    public ChapterFragment(VideoDetailBean videoDetail){

        if(videoDetail!=null){

            this.videoDetail = videoDetail;
            chapters =videoDetail.getMvList();

        }

    }

    public ChapterFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be VedioDetailActivity; the handler is taken even when no
        // view is built below.
        handler = ((VedioDetailActivity)getActivity()).messageHandler;
        // A fragment the system re-creates after a restart has no video, and so no view.
        if(videoDetail==null){
            return null;
        }
        View view = View.inflate(MyApplication.getAppContext(), R.layout.chapter_fra_layout, null);
        initRefreshLayout(view);
        initFailureLayout(view);
        listView = (ListView) view.findViewById(R.id.chapter_listview);

        // With no chapter entries, the video itself is shown as a single row, using its own id,
        // name, URL and play time, so the list below always has at least one row.
        if(chapters.size()==0){

            VideoDetailBean.ChapterBean chatperBean = new VideoDetailBean.ChapterBean();
            chatperBean.setPlayTime(videoDetail.getPlayTime());
            chatperBean.setVidioId(videoDetail.getVidioId()+"");
            chatperBean.setVidName(videoDetail.getVidName());
            chatperBean.setVidUrl(videoDetail.getVidUrl());
            chapters.add(chatperBean);

        }

        toggleNoData(false,listView);

        adapter = new ChapterListAdapter(chapters);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        List data = new ArrayList();

        // Tapping the row already playing only shows a toast; no message is sent and the selection
        // stays as it is.
        if (arg2==playingIndex){

            Toast.makeText(MyApplication.getAppContext(),"视频正在播放，请选择其他视频播放",Toast.LENGTH_SHORT).show();

        }else {
            playingIndex=arg2;
            // The payload is a two-item list: the chapter's video id first, then the row position
            // as a string. Tapping row 2, for example, sends [id, "2"] with what 90.
            data.add(chapters.get(arg2).getVidioId());
            data.add(String.valueOf(arg2));
            Message msg = Message.obtain();
            msg.obj=data;

            msg.what= 90;
            handler.sendMessage(msg);

            adapter.setSelectedIndex(arg2);
        }

    }
}

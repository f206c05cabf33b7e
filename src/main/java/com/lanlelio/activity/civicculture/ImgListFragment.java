/*
 * Lists the children of the chapter id in the fragment's arguments through CultureListAdapter and
 * opens the matching screen for a tapped row. It loads lazily: onCreateView sets pendingLoad and
 * calls loadData, which fetches only while the fragment is visible and clears the flag, so the
 * fetch runs once. The callback overrides only onSuccess, so this fragment shows no loading dialog
 * or failure view of its own. onItemClick reads the same chapters list that the load stored.
 */
package com.lanlelio.activity.civicculture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.imp.model.manual.ManualApi;
import com.lanlelio.imp.model.manual.RstManualChapters;
import com.lanlelio.view.UIPullToRefreshListView;

import java.util.List;

public class ImgListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * True from view creation until the fetch starts; loadData checks it together with visible.
     */
    private boolean pendingLoad;
    Activity attachedActivity;
    UIPullToRefreshListView listView;
    protected List<RstManualChapters> chapters;
    CultureListAdapter adapter;

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        attachedActivity=activity;
    }

    @Override
    protected final void loadData() {
        if (this.pendingLoad && this.visible){
            this.pendingLoad=false;
            // Asks for the children of the chapter id taken from the arguments.
            ManualApi.getInstance().listChapters(0, getArguments().getString("id"), new HttpCallback() {
                @Override
                public void onSuccess(Object t) {
                    MstJsonResp resp=(MstJsonResp)t;
                    if (resp!=null&&resp.getData()!=null){
                        chapters=(List<RstManualChapters>)resp.getData();
                        // An adapter is built only for a non-empty list.
                        if (chapters!=null&&chapters.size()>0){
                            adapter=new CultureListAdapter(attachedActivity,chapters);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstance){
        // Reuses the layout of DescriptionFragment, which holds the pull-to-refresh list with the
        // id list.
        View view=inflater.inflate(R.layout.fragment_descriprion,null);
        listView=(UIPullToRefreshListView)view.findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        // Set before loadData so that a fragment which is already visible starts its fetch at
        // once.
        pendingLoad=true;
        loadData();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of the chapters index: tapping position 1 opens
        // chapters.get(0), and position 3 opens chapters.get(2).
        RstManualChapters bean=chapters.get(position-1);
        // Routing matches the other chapter screens: a leaf opens its detail page; otherwise
        // listType decides, with empty counted as 1 and unlisted numbers sent to
        // CultureCatalogActivity.
        if (bean.isLeaf()){
            Intent intent=new Intent(attachedActivity,CultureDetailActivity.class);
            intent.putExtra("id",bean.getId());
            intent.putExtra("name",bean.getName());
            startActivity(intent);
        }
        else{
            String type=bean.getListType();
            switch (Integer.parseInt(TextUtils.isEmpty(type)?"1":type)){
                case 1:Intent intent1=new Intent(attachedActivity,CultureHomeActivity.class);
                    intent1.putExtra("bean",bean);
                    startActivity(intent1);
                    break;
                case 2:Intent intent2=new Intent(attachedActivity,CultureCatalogActivity.class);
                    intent2.putExtra("id",bean.getId());
                    intent2.putExtra("name",bean.getName());
                    startActivity(intent2);
                    break;
                case 3:Intent intent3=new Intent(attachedActivity,ImageThumbnail.class);
                    intent3.putExtra("id",bean.getId());
                    intent3.putExtra("name",bean.getName());
                    startActivity(intent3);
                    break;
                case 4:Intent intent4=new Intent(attachedActivity,TabIntroduceActivity.class);
                    intent4.putExtra("id",bean.getId());
                    intent4.putExtra("name",bean.getName());
                    startActivity(intent4);
                    break;
                default:Intent intent5=new Intent(attachedActivity,CultureCatalogActivity.class);
                    intent5.putExtra("id",bean.getId());
                    intent5.putExtra("name",bean.getName());
                    startActivity(intent5);
            }
        }
    }

}

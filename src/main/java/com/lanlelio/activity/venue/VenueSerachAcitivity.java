/*
 * Searches venues by name as the user types. One request loads the venue list, filled in with page
 * "1" and no other criteria. Filtering is then done locally by the adapter's filter on every text
 * change.
 */
package com.lanlelio.activity.venue;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.venue.adapter.VenueAdapter;
import com.lanlelio.imp.model.venue.RtsVenues;
import com.lanlelio.imp.model.venue.VenueApi;
import com.lanlelio.view.UIBackView;

/** 场馆搜索: the venues whose names hold the typed text. */
public class VenueSerachAcitivity extends BaseActivity implements TextWatcher {
    /**
     * Null until the request returns; afterTextChanged checks it.
     */
    private VenueAdapter adapter;
    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_list);
        UIBackView back = (UIBackView) findViewById(R.id.back);
        back.setAddActivty(this);
        back.setTitleText(getString(R.string.search_venue));
        searchEdit = (EditText) findViewById(R.id.et_search);
        // The layout's search box is hidden by default and shown only on this screen.
        searchEdit.setVisibility(View.VISIBLE);
        searchEdit.addTextChangedListener(this);
        final ListView listView = (ListView) findViewById(R.id.lv_list);
        // All criteria but the page are null, so the filter below works only on what this single
        // reply contains.
        VenueApi.getInstance().searchVenues(this, "1", null, null, null, null, null, null, null,
                new HttpCallback<MstJsonResp<RtsVenues>>() {
                    @Override
                    public void onSuccess(MstJsonResp<RtsVenues> resp) {
                        if (resp.getData() != null) {
                            adapter = new VenueAdapter(VenueSerachAcitivity.this, resp.getData().getPageData());
                            listView.setAdapter(adapter);
                            // Applies any text typed before the list arrived, since those changes
                            // were skipped while adapter was null.
                            adapter.getFilter().filter(searchEdit.getText());
                        }
                    }
                });
    }

    /**
     * Not needed; the filter runs once the edit is complete.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Before the list loads, this does nothing; 588 applies the text later.
        if (adapter != null) {
            adapter.getFilter().filter(s);
        }
    }
}

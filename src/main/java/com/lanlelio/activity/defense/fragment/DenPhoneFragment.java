/*
 * Shows a phone directory as a list. It fetches yellow-book entries of one of two kinds, flattens
 * them into string rows with a header row first, and draws each row with a layout chosen by how
 * many numbers it holds. The "type" argument picks the kind: "0" gives unit, duty phones and fax
 * columns, and any other value gives service scope, department and phones. onCreateView sets up
 * the list and adapter and triggers loadData, whose callback refills the shared rows list and
 * notifies the adapter. Both adapter methods read rows and the type field; type is always set
 * before rows gain entries. Phone cells in data rows get a call icon and open a dialog that places
 * the call.
 */
package com.lanlelio.activity.defense.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.activity.base.BaseFragment;
import com.lanlelio.imp.model.defense.DefenseManager;
import com.lanlelio.imp.model.defense.RstYellowBook;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.widget.ContactsDialog;

import java.util.ArrayList;
import java.util.List;

public class DenPhoneFragment extends BaseFragment {
    private View rootView;
    /**
     * Set when the view is created and cleared by loadData, so each view creation leads to at most
     * one request.
     */
    private boolean initialized;
    private ListView listView;
    PhoneListAdapter adapter;
    /**
     * Rows are cleared and rebuilt on each successful load. A cell holding several numbers joins them with "#", and the
     * adapter splits them again to choose a layout.
     */
    List<String[]> rows = new ArrayList<String[]>();
    /**
     * Copied from the fragment arguments in loadData. Both adapter methods parse it with
     * Integer.parseInt, and their switches have branches only for 0 and 1.
     */
    private String type;
    /**
     * Holds the latest server list; only the success callback reads it.
     */
    List<RstYellowBook> yellowBooks;
    private Activity activity;
    LoadingDialog loadingDialog;
    /**
     * Created on first need as a template; each call-capable text view gets its own copy made
     * from it.
     */
    private Drawable callIcon;
    /**
     * Keeps the host activity for inflating rows, building dialogs and starting call intents.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

    }

    /**
     * The order matters here. The adapter must be attached, the dialog created and initialized set
     * before loadData runs, because the guard needs the flag and the callback uses the dialog and
     * the adapter. Each new view sets the flag again, so the data is requested again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.den_phones_fragment, container,
                false);
        listView = (ListView)rootView.findViewById(R.id.lv_phone);
        initialized = true;
        // The dialog is tied to the activity kept in onAttach, which Android calls before
        // onCreateView.
        loadingDialog = new LoadingDialog(activity);
        adapter = new PhoneListAdapter();
        listView.setAdapter(adapter);
        this.loadData();
        return rootView;


    }

    @Override
    protected final void loadData() {
        // The work runs only when both the view-created flag and the inherited visible flag are
        // true. Clearing the flag first stops later calls from sending a duplicate request.
        if (initialized && visible) {
            initialized = false;
           Bundle b= getArguments();
            // getArguments must not be null. A missing "type" key yields null: the code here
            // treats that as the second category, but the adapter's Integer.parseInt would throw
            // NumberFormatException once rows exist.
            this.type = b.getString("type");
            // A final local fixes the value for this request, so the callback branches on the type
            // that was requested even if the field changes later.
            final String type = this.type;
            String typeStr = "";
            // Any value other than "0" selects the second category string for the request, and the
            // row builder below treats it the same way.
            if("0".equals(type))
            {
                typeStr = "三防值班电话";
            }else
            {
                typeStr = "三防救助电话";
            }
            // Only the category string narrows the request; the first two arguments are passed as
            // null.
            DefenseManager.getInstance().getStreetCommunityList(null, null, typeStr, new HttpCallback() {

                @Override
                public void onSuccess(Object data) {
                    // The payload is cast to a list of RstYellowBook without a check, so the
                    // service must return that element type.
                    MstJsonResp json = (MstJsonResp) data;
                    yellowBooks = (List<RstYellowBook>) json.getData();
                    // Clearing before rebuilding stops a reload from adding a second header and
                    // duplicate entries.
                    rows.clear();
                    if ("0".equals(type)) {
                        // Row 0 is always this header. The adapter treats position 0 specially:
                        // black text, no call icon and no click listener.
                        String[] header = {"单位", "值班电话","传真"};
                        rows.add(header);
                        for(int i=0;i<yellowBooks.size();i++)
                        {
                              String[] rowi ={"","",""};
                            rowi[0] = yellowBooks.get(i).getName();
                              // Extra numbers are joined with "#" only when present, and the third
                              // is checked first. Example: tel "111", tel2 "222" and an empty tel3
                              // give "111#222", which the adapter splits into two parts and draws
                              // with the two-phone layout. A non-empty third number with an empty
                              // second still joins all three, giving "111##333", which splits into
                              // three parts.
                              if(!TextUtils.isEmpty(yellowBooks.get(i).getTel3()))
                              {
                                  rowi[1] = yellowBooks.get(i).getTel()+"#"+yellowBooks.get(i).getTel2()+"#"+yellowBooks.get(i).getTel3();
                              }else if(!TextUtils.isEmpty(yellowBooks.get(i).getTel2())) {
                                  rowi[1] = yellowBooks.get(i).getTel()+"#"+yellowBooks.get(i).getTel2();
                              }else
                              {
                                  rowi[1] = yellowBooks.get(i).getTel();
                              }
                            // The fax column is stored unsplit; in this mode only the phone column
                            // decides the row layout.
                            rowi[2] = yellowBooks.get(i).getFax();
                            rows.add(rowi);
                        }
                    } else {
                        // In this mode the numbers go in the third column, so the adapter counts
                        // the parts of row[2] instead of row[1].
                        String[] header = {"救助内容", "救助部门","电话"};
                        rows.add(header);
                        for(int i=0;i<yellowBooks.size();i++)
                        {
                            String[] rowi ={"","",""};
                            rowi[0] = yellowBooks.get(i).getServiceScope();
                            rowi[1] = yellowBooks.get(i).getName();
                            if(!TextUtils.isEmpty(yellowBooks.get(i).getTel3()))
                            {
                                rowi[2] = yellowBooks.get(i).getTel()+"#"+yellowBooks.get(i).getTel2()+"#"+yellowBooks.get(i).getTel3();
                            }else if(!TextUtils.isEmpty(yellowBooks.get(i).getTel2())) {
                                rowi[2] = yellowBooks.get(i).getTel()+"#"+yellowBooks.get(i).getTel2();
                            }else
                            {
                                rowi[2] = yellowBooks.get(i).getTel();
                            }
                            rows.add(rowi);
                        }
                    }
                    // The adapter reads rows directly, so this call is what makes the header and
                    // new rows appear.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onStart() {

                    super.onStart();
                    // The dialog shown here is hidden again in onFinish or onFailure.
                    loadingDialog.show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    loadingDialog.dismiss();
                }

                @Override
                public void onFailure(int errorNo, String strMsg, Throwable t) {
                    // A failure only hides the dialog, and rows keep whatever they held before.
                    // Because initialized was already cleared, no new request is made until the
                    // view is recreated.
                    loadingDialog.dismiss();
                }
            });

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds a new drawable from the template's constant state, so no Drawable object is shared
     * between text views. A Drawable has a single state and callback, so sharing one would make
     * the pressed states of different rows interfere. Bounds are copied because
     * setCompoundDrawables draws with the drawable's own bounds. The template must already be
     * loaded, which is why every caller checks callIcon first.
     */
    private Drawable newCallIcon() {
        Drawable icon = callIcon.getConstantState().newDrawable(getResources());
        icon.setBounds(callIcon.getBounds());
        return icon;
    }


    /**
     * Uses one view type per count of numbers (one, two or three), so a recycled view always has
     * the layout the row needs. getView asks for the type again to pick its inflation and binding
     * branch.
     */
    final class PhoneListAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return rows.size();
        }

        @Override
        public final Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final int getViewTypeCount() {
            // Must cover every value getItemViewType returns, which is 0, 1 or 2.
            return 3;
        }

        @Override
        public final int getItemViewType(int position) {
            // Counts the "#"-separated parts of the phone column: row[1] in mode 0 and row[2] in
            // mode 1. For example, "111#222" splits into two parts and gives type 1. A count
            // outside 1 to 3, or a mode other than 0 or 1, falls back to type 0. The header has
            // one part, so it is always type 0. split drops trailing empty parts, so "111#" counts
            // as one. A non-numeric type throws NumberFormatException.
            String[] row = rows.get(position);
            String[] tels = row[1].split("#");
            String[] faxs = row[2].split("#");
            int type = 0;
            switch (Integer.parseInt(DenPhoneFragment.this.type)) {
                case 0:
                    switch (tels.length) {
                        case 1:
                            type = 0;
                            break;
                        case 2:
                            type = 1;
                            break;
                        case 3:
                            type = 2;
                            break;
                    }
                    break;
                case 1:
                    switch (faxs.length) {
                        case 1:
                            type = 0;
                            break;
                        case 2:
                            type = 1;
                            break;
                        case 3:
                            type = 2;
                            break;
                    }
                    break;
            }
            return type;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            // Binds a row in two passes. The switch inflates or reuses the layout for the mode and
            // view type, then fills in text and call icons. The shared code after it sets colours
            // and click listeners on the holder the switch left. Holder fields that the chosen
            // layout lacks stay null, which is why the listener code checks tel2, tel3, fax2 and
            // fax3 for null.
            PhoneViewHolder holder = null;
            String[] row = rows.get(position);
            switch (Integer.parseInt(DenPhoneFragment.this.type)) {
                case 0:
                    if (getItemViewType(position) == 0) { //一个电话 一个传真
                        if (convertView == null) {
                            holder = new PhoneViewHolder();
                            // The new view is tagged with its holder, so a recycled view of the
                            // same type skips these lookups.
                            convertView = View.inflate(activity, R.layout.item_defen_phone1, null);
                            holder.title = (TextView) convertView.findViewById(R.id.tv1);
                            holder.tel1 = (TextView) convertView.findViewById(R.id.tv2);
                            holder.fax1 = (TextView) convertView.findViewById(R.id.tv3);
                            convertView.setTag(holder);
                        } else {
                            holder = (PhoneViewHolder) convertView.getTag();
                        }
                        holder.title.setText(row[0]);
                        holder.tel1.setText(row[1]);
                        // The header must clear the icon explicitly, because a recycled data-row
                        // view of the same type may still carry one.
                        if (position != 0) {
                            // The template is loaded once at its minimum size.
                            // setCompoundDrawables needs those bounds because it does not size the
                            // drawable itself.
                            if(callIcon == null) {
                                callIcon = getResources().getDrawable(R.drawable.shcool_details_call_selector);
                                callIcon.setBounds(0, 0, callIcon.getMinimumWidth(), callIcon.getMinimumHeight());
                            }
                            holder.tel1.setCompoundDrawables(newCallIcon(),
                                    null, null, null);
                        } else {
                            holder.tel1.setCompoundDrawables(null, null, null, null);
                        }

                        // In mode 0 the fax text is shown as stored, unsplit, and gets no call
                        // icon here.
                        holder.fax1.setText(row[2]);

                    } else if (getItemViewType(position) == 1) { //两个电话
                        if (convertView == null) {
                            holder = new PhoneViewHolder();
                            convertView = View.inflate(activity, R.layout.item_defen_phone2, null);
                            holder.title = (TextView) convertView.findViewById(R.id.tv1);
                            holder.tel1 = (TextView) convertView.findViewById(R.id.tv2_1);
                            holder.tel2 = (TextView) convertView.findViewById(R.id.tv2_2);
                            holder.fax1 = (TextView) convertView.findViewById(R.id.tv3_1);
                            holder.fax2 = (TextView) convertView.findViewById(R.id.tv3_2);
                            convertView.setTag(holder);
                        } else {
                            holder = (PhoneViewHolder) convertView.getTag();
                        }
                        holder.title.setText(row[0]);
                        // The row is split again because getItemViewType keeps no arrays. The
                        // length checks guard the index even though type 1 in mode 0 implies two
                        // parts.
                        String[] tels = row[1].split("#");
                        holder.tel1.setText(tels[0]);
                        if (position != 0) {
                            if(callIcon == null) {
                                callIcon = getResources().getDrawable(R.drawable.shcool_details_call_selector);
                                callIcon.setBounds(0, 0, callIcon.getMinimumWidth(), callIcon.getMinimumHeight());
                            }
                            holder.tel1.setCompoundDrawables(newCallIcon(),
                                    null, null, null);
                        } else {
                            holder.tel1.setCompoundDrawables(null, null, null, null);
                        }
                        if (tels.length > 1) {
                            holder.tel2.setText(tels[1]);
                            if (position != 0) {

                                if(callIcon == null) {
                                    callIcon = getResources().getDrawable(R.drawable.shcool_details_call_selector);
                                    callIcon.setBounds(0, 0, callIcon.getMinimumWidth(), callIcon.getMinimumHeight());
                                }
                                holder.tel2.setCompoundDrawables(newCallIcon(),
                                        null, null, null);
                            } else {
                                holder.tel2.setCompoundDrawables(null, null, null, null);
                            }
                        }
                        // Faxes use the same "#" format but do not choose the layout, so only the
                        // first two parts fit this layout's fields.
                        String[] faxs = row[2].split("#");
                        holder.fax1.setText(faxs[0]);
                        if(faxs.length >1)
                        {
                            holder.fax2.setText(faxs[1]);
                        }
                    } else { //3个电话
                        if (convertView == null) {
                            holder = new PhoneViewHolder();
                            // Three-number rows in mode 0 use the layout with three phone and
                            // three fax fields.
                            convertView = View.inflate(activity, R.layout.item_defen_phone2_1, null);
                            holder.title = (TextView) convertView.findViewById(R.id.tv1);
                            holder.tel1 = (TextView) convertView.findViewById(R.id.tv2_1);
                            holder.tel2 = (TextView) convertView.findViewById(R.id.tv2_2);
                            holder.tel3 = (TextView) convertView.findViewById(R.id.tv2_3);
                            holder.fax1 = (TextView) convertView.findViewById(R.id.tv3_1);
                            holder.fax2 = (TextView) convertView.findViewById(R.id.tv3_2);
                            holder.fax3 = (TextView) convertView.findViewById(R.id.tv3_3);
                            convertView.setTag(holder);
                        } else {
                            holder = (PhoneViewHolder) convertView.getTag();
                        }
                        holder.title.setText(row[0]);
                        String[] tels = row[1].split("#");
                        holder.tel1.setText(tels[0]);
                        if (position != 0) {
                            if(callIcon == null) {
                                callIcon = getResources().getDrawable(R.drawable.shcool_details_call_selector);
                                callIcon.setBounds(0, 0, callIcon.getMinimumWidth(), callIcon.getMinimumHeight());
                            }
                            holder.tel1.setCompoundDrawables(newCallIcon(),
                                    null, null, null);
                        } else {
                            holder.tel1.setCompoundDrawables(null, null, null, null);
                        }
                        if (tels.length > 1) {
                            holder.tel2.setText(tels[1]);
                            if (position != 0) {
                                if(callIcon == null) {
                                    callIcon = getResources().getDrawable(R.drawable.shcool_details_call_selector);
                                    callIcon.setBounds(0, 0, callIcon.getMinimumWidth(), callIcon.getMinimumHeight());
                                }
                                holder.tel2.setCompoundDrawables(newCallIcon(),
                                        null, null, null);
                            } else {
                                holder.tel2.setCompoundDrawables(null, null, null, null);
                            }
                        }
                        if (tels.length > 2) {
                            holder.tel3.setText(tels[2]);
                            if (position != 0) {
                                if(callIcon == null) {
                                    callIcon = getResources().getDrawable(R.drawable.shcool_details_call_selector);
                                    callIcon.setBounds(0, 0, callIcon.getMinimumWidth(), callIcon.getMinimumHeight());
                                }
                                holder.tel3.setCompoundDrawables(newCallIcon(),
                                        null, null, null);
                            } else {
                                holder.tel3.setCompoundDrawables(null, null, null, null);
                            }
                        }
                        String[] faxs = row[2].split("#");
                        holder.fax1.setText(faxs[0]);
                        if(faxs.length >1)
                        {
                            holder.fax2.setText(faxs[1]);
                        }
                        if(faxs.length >2)
                        {
                            holder.fax3.setText(faxs[2]);
                        }
                    }
                    break;
                // In mode 1, tel1 holds the department and the fax fields hold the phone numbers,
                // so the call icons go on fax1 to fax3 instead.
                case 1:
                    if (getItemViewType(position) == 0) { //一个电话
                        if (convertView == null) {
                            holder = new PhoneViewHolder();
                            convertView = View.inflate(activity, R.layout.item_defen_phone1, null);
                            holder.title = (TextView) convertView.findViewById(R.id.tv1);
                            holder.tel1 = (TextView) convertView.findViewById(R.id.tv2);
                            // The colour pass after the switch sets tel1 and fax1 again for every
                            // row, so the colours chosen here do not last.
                            holder.tel1.setTextColor(Color.BLACK);
                            holder.fax1 = (TextView) convertView.findViewById(R.id.tv3);
                            holder.fax1.setTextColor(getResources().getColor(R.color.grey));
                            convertView.setTag(holder);
                        } else {
                            holder = (PhoneViewHolder) convertView.getTag();
                        }
                        holder.title.setText(row[0]);
                        holder.tel1.setText(row[1]);
                        holder.fax1.setText(row[2]);
                        if (position != 0) {
                            if(callIcon == null) {
                                callIcon = getResources().getDrawable(R.drawable.shcool_details_call_selector);
                                callIcon.setBounds(0, 0, callIcon.getMinimumWidth(), callIcon.getMinimumHeight());
                            }
                            holder.fax1.setCompoundDrawables(newCallIcon(),
                                    null, null, null);

                        } else {
                            holder.fax1.setCompoundDrawables(null, null, null, null);
                        }
                    } else if (getItemViewType(position) == 1) { //两个电话
                        if (convertView == null) {
                            holder = new PhoneViewHolder();
                            // Two-phone rows in mode 1 use a layout with one department field and
                            // two phone fields.
                            convertView = View.inflate(activity, R.layout.item_defen_phone3, null);
                            holder.title = (TextView) convertView.findViewById(R.id.tv1);
                            holder.tel1 = (TextView) convertView.findViewById(R.id.tv2);
                            holder.fax1 = (TextView) convertView.findViewById(R.id.tv3_1);
                            holder.fax2 = (TextView) convertView.findViewById(R.id.tv3_2);
                            convertView.setTag(holder);
                        } else {
                            holder = (PhoneViewHolder) convertView.getTag();
                        }
                        holder.title.setText(row[0]);
                        holder.tel1.setText(row[1]);
                        holder.tel1.setTextColor(Color.BLACK);
                        String[] faxs = row[2].split("#");
                        holder.fax1.setText(faxs[0]);
                        if (position != 0) {
                            if(callIcon == null) {
                                callIcon = getResources().getDrawable(R.drawable.shcool_details_call_selector);
                                callIcon.setBounds(0, 0, callIcon.getMinimumWidth(), callIcon.getMinimumHeight());
                            }
                            holder.fax1.setCompoundDrawables(newCallIcon(),
                                    null, null, null);
                        } else {
                            holder.fax1.setCompoundDrawables(null, null, null, null);
                        }

                        if(faxs.length >1)
                        {
                            holder.fax2.setText(faxs[1]);
                            // fax2 and fax3 are coloured here because the shared pass below
                            // colours only tel1 and fax1.
                            holder.fax2.setTextColor(getResources().getColor(R.color.grey));
                            if (position != 0) {
                                if(callIcon == null) {
                                    callIcon = getResources().getDrawable(R.drawable.shcool_details_call_selector);
                                    callIcon.setBounds(0, 0, callIcon.getMinimumWidth(), callIcon.getMinimumHeight());
                                }
                                holder.fax2.setCompoundDrawables(newCallIcon(),
                                        null, null, null);
                            } else {
                                holder.fax2.setCompoundDrawables(null, null, null, null);
                            }
                        }

                    } else { //3个电话
                        if (convertView == null) {
                            holder = new PhoneViewHolder();
                            // Three-phone rows in mode 1 use the layout with one department field
                            // and three phone fields.
                            convertView = View.inflate(activity, R.layout.item_defen_phone3_1, null);
                            holder.title = (TextView) convertView.findViewById(R.id.tv1);
                            holder.tel1 = (TextView) convertView.findViewById(R.id.tv2);
                            holder.fax1 = (TextView) convertView.findViewById(R.id.tv3_1);
                            holder.fax2 = (TextView) convertView.findViewById(R.id.tv3_2);
                            holder.fax3 = (TextView) convertView.findViewById(R.id.tv3_3);
                            convertView.setTag(holder);
                        } else {
                            holder = (PhoneViewHolder) convertView.getTag();
                        }
                        holder.title.setText(row[0]);
                        holder.tel1.setText(row[1]);
                        holder.tel1.setTextColor(Color.BLACK);
                        String[] faxs = row[2].split("#");
                        holder.fax1.setText(faxs[0]);
                        if (position != 0) {
                            if(callIcon == null) {
                                callIcon = getResources().getDrawable(R.drawable.shcool_details_call_selector);
                                callIcon.setBounds(0, 0, callIcon.getMinimumWidth(), callIcon.getMinimumHeight());
                            }
                            holder.fax1.setCompoundDrawables(newCallIcon(),
                                    null, null, null);
                        } else {
                            holder.fax1.setCompoundDrawables(null, null, null, null);
                        }

                        if(faxs.length >1)
                        {
                            holder.fax2.setText(faxs[1]);
                            holder.fax2.setTextColor(getResources().getColor(R.color.grey));
                            if (position != 0) {
                                if(callIcon == null) {
                                    callIcon = getResources().getDrawable(R.drawable.shcool_details_call_selector);
                                    callIcon.setBounds(0, 0, callIcon.getMinimumWidth(), callIcon.getMinimumHeight());
                                }
                                holder.fax2.setCompoundDrawables(newCallIcon(),
                                        null, null, null);
                            } else {
                                holder.fax2.setCompoundDrawables(null, null, null, null);
                            }
                        }
                        if(faxs.length >2)
                        {
                            holder.fax3.setText(faxs[2]);
                            holder.fax3.setTextColor(getResources().getColor(R.color.grey));
                            if (position != 0) {
                                if(callIcon == null) {
                                    callIcon = getResources().getDrawable(R.drawable.shcool_details_call_selector);
                                    callIcon.setBounds(0, 0, callIcon.getMinimumWidth(), callIcon.getMinimumHeight());
                                }
                                holder.fax3.setCompoundDrawables(newCallIcon(),
                                        null, null, null);
                            } else {
                                holder.fax3.setCompoundDrawables(null, null, null, null);
                            }
                        }
                    }
                    break;
            }
            // This runs after the switch, so it overrides earlier colours: the header shows tel1
            // and fax1 in black and data rows show them in grey. In mode 1, the department text on
            // data rows therefore ends up grey.
            if (position == 0) {
                holder.tel1.setTextColor(Color.BLACK);
                holder.fax1.setTextColor(Color.BLACK);
            } else {
                holder.tel1.setTextColor(getResources().getColor(R.color.grey));
                holder.fax1.setTextColor(getResources().getColor(R.color.grey));
            }
            if (position == 0) {
                // The header drops any listener a recycled data-row view may still hold on tel1
                // and fax1.
                holder.tel1.setOnClickListener(null);
                holder.fax1.setOnClickListener(null);
            } else if("0".equals(type))
            {
                // The number is read back from the view text at bind time, so the dialog and the
                // tel: URI use exactly what the row shows.
                final String phone = holder.tel1.getText().toString();
                holder.tel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is shown first and then given its texts. Its call button
                        // sends ACTION_CALL, which dials directly and on Android needs the
                        // CALL_PHONE permission.
                        ContactsDialog cd = new ContactsDialog(
                                activity);
                        cd.show();
                        cd.setContentText(phone);
                        cd.setCancelText("取消");
                        cd.setCallText("呼叫");
                        cd.callListener = new ContactsDialog.OnCallListener() {

                            @Override
                            public void onCall() {
                                Intent intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + phone));
                                activity
                                        .startActivity(intent);
                            }
                        };

                    }
                });
                // An extra number gets a listener only when its field exists in this layout and
                // shows text. An empty tel2 has its old listener removed, so a recycled view does
                // not keep dialling a previous row's number.
                if(holder.tel2 != null && !TextUtils.isEmpty(holder.tel2.getText())) {
                    final String phone2 = holder.tel2.getText().toString();
                    holder.tel2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContactsDialog cd = new ContactsDialog(
                                    activity);
                            cd.show();
                            cd.setContentText(phone2);
                            cd.setCancelText("取消");
                            cd.setCallText("呼叫");
                            cd.callListener = new ContactsDialog.OnCallListener() {

                                @Override
                                public void onCall() {
                                    Intent intent = new Intent(Intent.ACTION_CALL,
                                            Uri.parse("tel:" + phone2));
                                    activity
                                            .startActivity(intent);
                                }
                            };

                        }
                    });
                } else if (holder.tel2 != null) {
                    holder.tel2.setOnClickListener(null);
                }
                // tel3 exists only in the three-number layout of mode 0.
                if(holder.tel3 != null && !TextUtils.isEmpty(holder.tel3.getText())) {
                    final String phone3 = holder.tel3.getText().toString();
                    holder.tel3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContactsDialog cd = new ContactsDialog(
                                    activity);
                            cd.show();
                            cd.setContentText(phone3);
                            cd.setCancelText("取消");
                            cd.setCallText("呼叫");
                            cd.callListener = new ContactsDialog.OnCallListener() {

                                @Override
                                public void onCall() {
                                    Intent intent = new Intent(Intent.ACTION_CALL,
                                            Uri.parse("tel:" + phone3));
                                    activity
                                            .startActivity(intent);
                                }
                            };

                        }
                    });
                }
            }else
            {
                // In mode 1 the fax fields hold the phone numbers, so the same call-dialog flow is
                // attached to them.
                final String fax = holder.fax1.getText().toString();
                holder.fax1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ContactsDialog cd = new ContactsDialog(
                                activity);
                        cd.show();
                        cd.setContentText(fax);
                        cd.setCancelText("取消");
                        cd.setCallText("呼叫");
                        cd.callListener = new ContactsDialog.OnCallListener() {

                            @Override
                            public void onCall() {
                                Intent intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + fax));
                                activity
                                        .startActivity(intent);
                            }
                        };

                    }
                });
                // fax2 exists in the two- and three-number layouts of both modes; fax3 exists only
                // in the three-number layouts.
                if(holder.fax2!= null && !TextUtils.isEmpty(holder.fax2.getText())) {
                    final String fax2 = holder.fax2.getText().toString();
                    holder.fax2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContactsDialog cd = new ContactsDialog(
                                    activity);
                            cd.show();
                            cd.setContentText(fax2);
                            cd.setCancelText("取消");
                            cd.setCallText("呼叫");
                            cd.callListener = new ContactsDialog.OnCallListener() {

                                @Override
                                public void onCall() {
                                    Intent intent = new Intent(Intent.ACTION_CALL,
                                            Uri.parse("tel:" + fax2));
                                    activity
                                            .startActivity(intent);
                                }
                            };

                        }
                    });
                } else if (holder.fax2 != null) {
                    holder.fax2.setOnClickListener(null);
                }
                if(holder.fax3!= null && !TextUtils.isEmpty(holder.fax3.getText())) {
                    final String fax3 = holder.fax3.getText().toString();
                    holder.fax3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContactsDialog cd = new ContactsDialog(
                                    activity);
                            cd.show();
                            cd.setContentText(fax3);
                            cd.setCancelText("取消");
                            cd.setCallText("呼叫");
                            cd.callListener = new ContactsDialog.OnCallListener() {

                                @Override
                                public void onCall() {
                                    Intent intent = new Intent(Intent.ACTION_CALL,
                                            Uri.parse("tel:" + fax3));
                                    activity
                                            .startActivity(intent);
                                }
                            };

                        }
                    });
                }
            }

            // ListView recycles views only among those of the same type, so a view passed back
            // here always carries a holder that matches its layout.
            return convertView;
        }
    }

    /**
     * Caches the child views of one row layout. Each layout fills only the fields it has, and the
     * rest stay null.
     */
    final class PhoneViewHolder {
        TextView title;
        TextView tel1;
        TextView tel2;
        TextView tel3;
        TextView fax1;
        TextView fax2;
        TextView fax3;


    }
}

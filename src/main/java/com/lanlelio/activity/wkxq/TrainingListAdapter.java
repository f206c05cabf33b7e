/*
 * Adapter for training-project rows, each filled from an ItemTrainingEntity. getView works in
 * stages. First the status picks the action button and its text. Next the enterprise flag
 * overrides section visibility and hides both buttons. Last the remaining fields fill their text,
 * with fallbacks for empty values. Only the confirm button gets a click handler, which sends users
 * without stored user info to LoginActivity and everyone else to ItemTrainingBaomingActivity with
 * the project's id, name and type.
 */
package com.lanlelio.activity.wkxq;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.activity.mst.LoginActivity;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.train.ItemTrainingEntity;

import java.util.List;

public  final class TrainingListAdapter extends BaseAdapter {
    private Activity  activity;
    private List<ItemTrainingEntity>  items;
    public TrainingListAdapter(Activity activity ,List<ItemTrainingEntity> entities){
        this.activity = activity ;
        this.items = entities;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because unlike the other adapters here, the count and item
        // lookups do not check for null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    final class ViewHolder{
        ImageView enterpriseImage;
        TextView nameText;
        TextView typeText;
        Button stayButton;
        Button okButton;
        TextView trainingHourText;
        TextView allowanceText;
        TextView signupTimeText;
        TextView peopleCountText;
        TextView hasSignedText;
        TextView childTypeText;
        TextView peopleMaxText;
        View divider;
        RelativeLayout styleLayout;
        RelativeLayout signupTimeLayout;
        RelativeLayout remarkLayout;
        RelativeLayout peopleCountLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(MyApplication.getAppContext(), R.layout.item_queey_fragment_list,null);
            viewHolder.enterpriseImage = (ImageView) convertView.findViewById(R.id.wypx_pxxmcx_qysb_img);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.wypx_pxxmcx_item_name);
            viewHolder.typeText = (TextView) convertView.findViewById(R.id.wypx_pxxmcx_item_type);
            viewHolder.trainingHourText = (TextView) convertView.findViewById(R.id.wypx_pxxmcx_item_traininghour);
            viewHolder.allowanceText = (TextView) convertView.findViewById(R.id.wypx_pxxmcx_item_allowance);
            viewHolder.signupTimeText = (TextView) convertView.findViewById(R.id.wypx_pxxmcx_item_baoming_time);
            viewHolder.peopleCountText = (TextView) convertView.findViewById(R.id.wypx_pxxmcx_item_peoplecount);
            viewHolder.hasSignedText = (TextView) convertView.findViewById(R.id.wypx_pxxmcx_item_hasbaoming);

            viewHolder.styleLayout = (RelativeLayout) convertView.findViewById(R.id.wypx_pxxmcx_pxxs_ll);
            viewHolder.signupTimeLayout = (RelativeLayout) convertView.findViewById(R.id.wypx_pxxmcx_bmsj_ll);
            viewHolder.remarkLayout = (RelativeLayout) convertView.findViewById(R.id.wypx_pxxmcx_bz_ll);
            viewHolder.peopleCountLayout = (RelativeLayout) convertView.findViewById(R.id.wypx_pxxmcx_bmrs_ll);
            viewHolder.childTypeText = (TextView) convertView.findViewById(R.id.wypx_pxxmcx_item_thildtype);
            viewHolder.divider = convertView.findViewById(R.id.wypx_pxxmcx_item_view);
            viewHolder.peopleMaxText = (TextView) convertView.findViewById(R.id.wypx_pxxmcx_item_tv_ren1);

            viewHolder.okButton = (Button) convertView.findViewById(R.id.btn_ok);
            viewHolder.stayButton = (Button) convertView.findViewById(R.id.btn_stay);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        final ItemTrainingEntity item = items.get(position);

        // Status 2 shows the confirm button. Every other status, unknown ones included, shows the
        // stay button, whose text comes from the switch below.
        if(item.getStatus()!=2){
            viewHolder.stayButton.setVisibility(View.VISIBLE);
            viewHolder.okButton.setVisibility(View.GONE);
        }else {
            viewHolder.stayButton.setVisibility(View.GONE);
            viewHolder.okButton.setVisibility(View.VISIBLE);
        }
        // Statuses 1, 3, 4 and 5 set the stay button's text (awaiting registration, full, closed,
        // registered). All listed statuses show the style, sign-up time and head-count sections
        // and hide the remark. An unlisted status leaves those sections and that text as the
        // recycled row had them.
        switch (item.getStatus()){
            case 1:viewHolder.stayButton.setText("待报名");
                viewHolder.signupTimeLayout.setVisibility(View.VISIBLE);
                viewHolder.styleLayout.setVisibility(View.VISIBLE);
                viewHolder.peopleCountLayout.setVisibility(View.VISIBLE);
                viewHolder.remarkLayout.setVisibility(View.GONE);
                break;
            case 2:viewHolder.styleLayout.setVisibility(View.VISIBLE);
                viewHolder.signupTimeLayout.setVisibility(View.VISIBLE);
                viewHolder.peopleCountLayout.setVisibility(View.VISIBLE);
                viewHolder.remarkLayout.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.stayButton.setText("已报满");
                viewHolder.styleLayout.setVisibility(View.VISIBLE);
                viewHolder.peopleCountLayout.setVisibility(View.VISIBLE);
                viewHolder.signupTimeLayout.setVisibility(View.VISIBLE);
                viewHolder.remarkLayout.setVisibility(View.GONE);
                break;
            case 4:
                viewHolder.styleLayout.setVisibility(View.VISIBLE);
                viewHolder.signupTimeLayout.setVisibility(View.VISIBLE);
                viewHolder.peopleCountLayout.setVisibility(View.VISIBLE);
                viewHolder.remarkLayout.setVisibility(View.GONE);
                viewHolder.stayButton.setText("已截止");
                break;
            case 5:
                viewHolder.styleLayout.setVisibility(View.VISIBLE);
                viewHolder.signupTimeLayout.setVisibility(View.VISIBLE);
                viewHolder.peopleCountLayout.setVisibility(View.VISIBLE);
                viewHolder.remarkLayout.setVisibility(View.GONE);
                viewHolder.stayButton.setText("已报名");
                break;
        }
        // Enterprise rows (flag 1) are handled after the status switch, so they win: sign-up time
        // and remark show, style and head count hide, the enterprise badge appears, and both
        // buttons vanish whatever the status.
        if(item.getIsEnterprise()==1){
            viewHolder.signupTimeLayout.setVisibility(View.VISIBLE);
            viewHolder.remarkLayout.setVisibility(View.VISIBLE);
            viewHolder.styleLayout.setVisibility(View.GONE);
            viewHolder.peopleCountLayout.setVisibility(View.GONE);
            viewHolder.enterpriseImage.setVisibility(View.VISIBLE);

            // With both buttons hidden, an enterprise row offers no registration action.
            viewHolder.stayButton.setVisibility(View.GONE);
            viewHolder.okButton.setVisibility(View.GONE);

        }else {
            viewHolder.enterpriseImage.setVisibility(View.GONE);
        }
        // Only an exactly empty child type hides the divider. A null child type takes the else
        // branch, which shows the divider and passes null to setText.
        if("".equals(item.getChildType())){
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.childTypeText.setText("");
        }else {
            viewHolder.divider.setVisibility(View.VISIBLE);
            viewHolder.childTypeText.setText(item.getChildType());
        }
        viewHolder.nameText.setText(item.getName());
        viewHolder.typeText.setText(item.getType());
        // An empty training-hour string shows 待定 ("to be decided"); otherwise the value gets the
        // suffix 小时, so "16" becomes "16小时".
        if("".equals(item.getTrainingHour())){
            viewHolder.trainingHourText.setText("待定");
        }else{
            viewHolder.trainingHourText.setText(item.getTrainingHour()+"小时");
        }
        // The allowance follows the same rule and is shown as-is when not empty.
        if("".equals(item.getAllowance())){
            viewHolder.allowanceText.setText("待定");
        }else{
            viewHolder.allowanceText.setText(""+item.getAllowance());
        }
        // Both dates are cut to their first 10 characters and joined with 至, so each must be at
        // least 10 characters long or substring throws StringIndexOutOfBoundsException. If either
        // date is null, the field is blank.
        if(item.getBeginningDate()!=null&&item.getEndingDate()!=null){
            String beginningTime = item.getBeginningDate().substring(0,10);
            String endingTime = item.getEndingDate().substring(0, 10);
            viewHolder.signupTimeText.setText(beginningTime+" 至 "+endingTime);
        }else {
            viewHolder.signupTimeText.setText("");
        }

        // A maximum of 0 means no limit: the count shows 不限制人数 and peopleMaxText is hidden. Any
        // other value is shown as a number, with peopleMaxText visible.
        if(item.getPeopleMax()==0){
            viewHolder.peopleCountText.setText("不限制人数");
            viewHolder.peopleMaxText.setVisibility(View.GONE);
        }else{
            viewHolder.peopleCountText.setText(""+item.getPeopleMax());
            viewHolder.peopleMaxText.setVisibility(View.VISIBLE);
        }
        // The registered count is shown whatever the maximum is.
        viewHolder.hasSignedText.setText(""+item.getPeopleCount());


        // The buttons are looked up again from the row itself, so the holder fields point at this
        // convertView's buttons before the listener is attached.
        viewHolder.okButton = (Button) convertView.findViewById(R.id.btn_ok);
        viewHolder.stayButton = (Button) convertView.findViewById(R.id.btn_stay);

        // A fresh listener on each bind captures this row's item, so a recycled button registers
        // for the project it currently shows.
        viewHolder.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without stored user info, the tap opens LoginActivity instead. Otherwise the id,
                // name and type are passed as strings built by concatenation with an empty string,
                // so a null name arrives as "null".
                if(MyApplication.getUserInfo()==null){
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }else{
                    Intent intent = new Intent(activity, ItemTrainingBaomingActivity.class);
                    intent.putExtra("itemId", "" + item.getId());
                    intent.putExtra("itemName", "" + item.getName());
                    intent.putExtra("itemType", "" + item.getType());
                    activity.startActivity(intent);
                }

            }
        });
        return convertView;
    }
}

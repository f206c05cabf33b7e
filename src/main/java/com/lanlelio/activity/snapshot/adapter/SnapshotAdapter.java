/*
 * Binds a list of RstCasualPat records to grid cells inflated from item_gv_snapshot. Each cell
 * gets a cover image, a friendly creation time, description, category, a short street label and a
 * status badge. The list and a display mode both come from a DataProvider through setDataProvider,
 * so rows appear only after that call, since the list starts empty. getView reuses cells through a
 * ViewHolder stored in the view tag, then styles each cell according to the mode and the item's
 * type and status.
 */
package com.lanlelio.activity.snapshot.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.casualpat.RstCasualPat;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public final class SnapshotAdapter extends BaseAdapter {

    /**
     * Supplies the rows and the mode together; both are read once, in setDataProvider.
     */
    public interface DataProvider {
        List<RstCasualPat> getItems();

        /**
         * A mode above 0 gives white cells without the type and address row; above 1 it also sends
         * non-type-3 items through the first status switch in getView.
         */
        int getMode();
    }

    /**
     * Holds the child views looked up once per inflated cell, so recycled cells skip findViewById.
     */
    final class ViewHolder {
        LinearLayout grayLayout;
        ImageView cover, stateIcon;
        TextView streetText, dateText, titleText, typeText;
        RelativeLayout typeAddrsLayout;
        View lineView;
    }

    private DataProvider dataProvider;

    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount returns 0 until a provider is set; setDataProvider replaces this
     * reference with the provider's list.
     */
    private List<RstCasualPat> items = new ArrayList<>();

    /**
     * Cached from the provider; 0 leaves the cell styling as inflated.
     */
    private int mode;
    private Context context;


    public SnapshotAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the record when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so no parent is used to resolve the root's layout
            // parameters.
            convertView = inflater.inflate(R.layout.item_gv_snapshot, null);
            holder = new ViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.iv_img_gv);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_img_state);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
            holder.streetText = (TextView) convertView.findViewById(R.id.tv_street);
            holder.grayLayout = (LinearLayout) convertView.findViewById(R.id.ll_gray);
            holder.typeAddrsLayout = (RelativeLayout) convertView.findViewById(R.id.rl_type_addrs);
            holder.lineView = convertView.findViewById(R.id.view_line);
            // Stores the holder so the else branch can recover it when this view comes back as
            // convertView.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        RstCasualPat item = items.get(position);
        ImageLoader.loadImage(context, item.getCorver(), holder.cover, R.drawable.default_snap_small);
        // The date is cleared when absent, so a recycled cell does not keep another row's time.
        if (item.getCreateTime() != null) {
            TimeUtil timeUtil = new TimeUtil();
            holder.dateText.setText(timeUtil.friendlyTime(item.getCreateTime()));
        } else {
            holder.dateText.setText("");
        }
        holder.titleText.setText(item.getDescription());
        holder.typeText.setText(item.getCategory());
        // An empty address2 hides the street label. Otherwise the ten names below are tested in
        // order and the first one contained anywhere in the address is shown on its own.
        String addresses = item.getAddress2();
        if (!TextUtils.isEmpty(addresses)) {
            holder.streetText.setVisibility(View.VISIBLE);
            if (addresses.contains("新安")) {
                holder.streetText.setText("新安");
            } else if (addresses.contains("福永")) {
                holder.streetText.setText("福永");
            } else if (addresses.contains("沙井")) {
                holder.streetText.setText("沙井");
            } else if (addresses.contains("松岗")) {
                holder.streetText.setText("松岗");
            } else if (addresses.contains("航城")) {
                holder.streetText.setText("航城");
            } else if (addresses.contains("福海")) {
                holder.streetText.setText("福海");
            } else if (addresses.contains("新桥")) {
                holder.streetText.setText("新桥");
            } else if (addresses.contains("燕罗")) {
                holder.streetText.setText("燕罗");
            } else if (addresses.contains("石岩")) {
                holder.streetText.setText("石岩");
            } else if (addresses.contains("西乡")) {
                holder.streetText.setText("西乡");
            } else if (addresses.contains("街道")) {
                //截取街道前的字段
                int index = addresses.indexOf("街道");
                // At least three characters must precede the marker. For ABCD街道5号 the index is 4
                // and substring(2, 4) yields CD; an index of 2 or less sets no text.
                if (index > 2) {
                    String text = addresses.substring(index - 2, index);
                    if (text != null)
                        holder.streetText.setText(text);
                }
            } else {
                // A non-empty address with neither a listed name nor the marker shows this fixed
                // fallback label.
                holder.streetText.setText("未知");
            }
        } else {
            holder.streetText.setVisibility(View.GONE);
        }

        int type = item.getType();
        if (mode > 0) {//白底，隐藏类型和地址栏
            holder.grayLayout.setBackgroundColor(Color.WHITE);
            holder.typeAddrsLayout.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
        }
        // Both branches map status to the same badge: -1 and 1 to 4 show snapshot_wait_right, 5
        // snapshot_select_right, 6 snapshot_endcase_right, 7 snap_state_sended, 8
        // snap_state_disposed, 9 snapshot_over_right. Any other value, such as 0, hides the icon.
        if (mode > 1 && type != 3) {
            switch (item.getStatus()) {
                case -1:
                case 1:
                case 2:
                case 3:
                case 4:
                    holder.stateIcon.setVisibility(View.VISIBLE);
                    holder.stateIcon.setImageResource(R.drawable.snapshot_wait_right);
                    break;
                case 5:
                    holder.stateIcon.setVisibility(View.VISIBLE);
                    holder.stateIcon.setImageResource(R.drawable.snapshot_select_right);
                    break;
                case 6:
                    holder.stateIcon.setVisibility(View.VISIBLE);
                    holder.stateIcon.setImageResource(R.drawable.snapshot_endcase_right);
                    break;
                case 7:
                    holder.stateIcon.setVisibility(View.VISIBLE);
                    holder.stateIcon.setImageResource(R.drawable.snap_state_sended);
                    break;
                case 8:
                    holder.stateIcon.setVisibility(View.VISIBLE);
                    holder.stateIcon.setImageResource(R.drawable.snap_state_disposed);
                    break;
                case 9:
                    holder.stateIcon.setVisibility(View.VISIBLE);
                    holder.stateIcon.setImageResource(R.drawable.snapshot_over_right);
                    break;

                default:
                    holder.stateIcon.setVisibility(View.GONE);
                    break;
            }
        } else {
            switch (item.getStatus()) {
                case -1:
                case 1:
                case 2:
                case 3:
                case 4:
                    holder.stateIcon.setVisibility(View.VISIBLE);
                    holder.stateIcon.setImageResource(R.drawable.snapshot_wait_right);
                    break;
                case 5:
                    holder.stateIcon.setVisibility(View.VISIBLE);
                    holder.stateIcon.setImageResource(R.drawable.snapshot_select_right);
                    break;
                case 6:
                    holder.stateIcon.setVisibility(View.VISIBLE);
                    holder.stateIcon.setImageResource(R.drawable.snapshot_endcase_right);
                    break;
                case 7:
                    holder.stateIcon.setVisibility(View.VISIBLE);
                    holder.stateIcon.setImageResource(R.drawable.snap_state_sended);
                    break;
                case 8:
                    holder.stateIcon.setVisibility(View.VISIBLE);
                    holder.stateIcon.setImageResource(R.drawable.snap_state_disposed);
                    break;
                case 9:
                    holder.stateIcon.setVisibility(View.VISIBLE);
                    holder.stateIcon.setImageResource(R.drawable.snapshot_over_right);
                    break;
                default:
                    holder.stateIcon.setVisibility(View.GONE);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Stores the provider and pulls its list and mode at once, so a null argument throws here. A
     * later change of mode in the provider is seen only after this is called again.
     */
    public void setDataProvider(DataProvider p) {
        dataProvider = p;
        items = dataProvider.getItems();
        mode = dataProvider.getMode();
    }

}

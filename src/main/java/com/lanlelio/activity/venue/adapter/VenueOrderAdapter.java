/*
 * Lists a user's venue orders. Each row shows the order's data, a QR code of its verification
 * code, a phone number that opens a call dialog, and two buttons: one expands the row's detail
 * list and one deletes or cancels the order. Per-row click listeners are built fresh on each bind
 * and share state kept here: the one expanded order with its layout and toggle, that order's
 * detail rows, the ticked detail indices, the loading dialog and the arrow drawables. Load
 * callbacks fill the detail state, click listeners read it, and DeleteOrderCallback removes
 * finished orders from orderList.
 */
package com.lanlelio.activity.venue.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.venue.RstArenaOrderDto;
import com.lanlelio.imp.model.venue.RstOrdersDetail;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.util.QrCodeUtil;
import com.lanlelio.view.LoadingDialog;
import com.lanlelio.widget.ContactsDialog;

import java.util.ArrayList;
import java.util.List;

public final class VenueOrderAdapter extends BaseAdapter {

    /**
     * The order whose details are shown, with its extra layout and toggle below. The detail load
     * callbacks set all three together, and the click listeners use them to collapse this order
     * when another one opens.
     */
    RstArenaOrderDto expandedOrder;
    LinearLayout expandedLayout;
    TextView expandedTitle;
    /**
     * Indices into orders of ticked detail rows, stored as boxed Integers; cleared on each detail
     * load.
     */
    List<Integer> checkedPositions = new ArrayList<Integer>();
    /**
     * Detail rows of the last loaded order only; replaced, not merged, on each load.
     */
    List<RstOrdersDetail> orders;
    Activity activity;
    /**
     * One dialog shared by every request this adapter's listeners make.
     */
    LoadingDialog loadingView;
    List<RstArenaOrderDto> orderList;
    Drawable arrowUp;
    Drawable arrowDown;

    public VenueOrderAdapter(Activity activity, List<RstArenaOrderDto> orderList) {
        this.activity = activity;
        this.orderList = orderList;
        loadingView = new LoadingDialog(activity);

        arrowUp = activity.getResources().getDrawable(
                R.drawable.arrow_up_active);
        arrowDown = activity.getResources().getDrawable(
                R.drawable.arrow_down_active);

        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示

        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(),
                arrowUp.getMinimumHeight());
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(),
                arrowDown.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        OrderViewHolder holder = null;

        if (convertView == null) {

            // 1.加载布局
            holder = new OrderViewHolder();
            convertView = View.inflate(activity, R.layout.item_venue_myorder,
                    null);

            // 2.find view by id
            holder.orderId = (TextView) convertView
                    .findViewById(R.id.order_id);
            holder.orderState = (TextView) convertView
                    .findViewById(R.id.order_state);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.name = (TextView) convertView.findViewById(R.id.venne_name);

            holder.project = (TextView) convertView
                    .findViewById(R.id.venne_project);
            holder.phone = (TextView) convertView.findViewById(R.id.venne_phone);
            holder.verifyCode = (TextView) convertView
                    .findViewById(R.id.order_yzcode);
            holder.qrCode = (ImageView) convertView
                    .findViewById(R.id.iv_order_code);
            holder.detailList = (ListView) convertView.findViewById(R.id.lv_orders);
            holder.expandButton = (TextView) convertView
                    .findViewById(R.id.expand);

            holder.createTime = (TextView) convertView
                    .findViewById(R.id.creat_time);
            holder.price = (TextView) convertView.findViewById(R.id.order_price);
            holder.deleteButton = (TextView) convertView
                    .findViewById(R.id.delete);

            holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.ll_more);


            // 3.设置tag
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }


        // 赋值

        final RstArenaOrderDto order = orderList.get(position);

        ImageLoader.loadImage(activity, order.getPicture(), holder.image);

        holder.orderId.setText(order.getOrderNo());

        holder.orderState.setText(order.getOrderStatusStr());

        holder.name.setText(order.getName());

        holder.project.setText("项目： " + order.getType());

        holder.phone.setText("电话：" + order.getContact());

        holder.price.setText("¥ " + order.getOrderAmount());
        holder.verifyCode.setText(order.getPwd());

        holder.createTime.setText(order.getCreatetime());

        // Matches OrderCancelClickListener: status 4 or 5 orders cancel their ticked details, and
        // others send the whole order with status 0.
        if (order.getOrderStatus() == 4 || order.getOrderStatus() == 5) {
            holder.deleteButton.setText("取消");
        } else {
            holder.deleteButton.setText("删除");
        }

        // 生成验证码二维码
        String urlPic = order.getPwd();

        new QrCodeUtil();
        holder.qrCode.setImageBitmap(QrCodeUtil.createQrCode(urlPic));

        // 设置监听器
        holder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ContactsDialog cd = new ContactsDialog(activity);
                cd.show();

                cd.setContentText(order.getContact());
                cd.setCancelText("取消");
                cd.setCallText("呼叫");

                cd.callListener = new ContactsDialog.OnCallListener() {
                    @Override
                    public void onCall() {
                        final String phoneNum = order.getContact();
                        // ACTION_CALL dials at once instead of opening the dialer, and Android
                        // requires the CALL_PHONE permission for it.
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + phoneNum));
                        activity.startActivity(intent);
                    }
                };
            }
        });

        // Views are recycled, so the expanded look is rebuilt from the order's open flag on every
        // bind.
        if (order.isOpen()) {
            holder.expandButton.setText("收缩");
            holder.expandButton.setCompoundDrawables(arrowUp, null, null, null);
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.expandButton.setText("展开");
            holder.expandButton.setCompoundDrawables(arrowDown, null, null, null);
            holder.moreLayout.setVisibility(View.GONE);
        }

        // New listeners are made on each bind so they hold this row's current order and position.
        holder.expandButton.setOnClickListener(new OrderExpandClickListener(this, order, holder.detailList, holder.moreLayout, holder.expandButton));

        holder.deleteButton
                .setOnClickListener(new OrderCancelClickListener(this, order, holder.detailList, holder.moreLayout, holder.expandButton, position));
        return convertView;
    }

    /**
     * Adds up the heights of all items, each built afresh with getView and measured unconstrained
     * (measure(0, 0) passes UNSPECIFIED specs). It adds one divider between each pair and writes
     * the total into the ListView's layout height. E.g. 3 items of 60 px with 2 px dividers give
     * 180 + 2 × 2 = 184. Returns 0 without touching the layout when no adapter is set; with no
     * items the height becomes 0.
     */
    public static int measureListHeight(ListView listView) {
        int totalHeight = 0;
        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return 0;
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            // 获取ListView的每一个子View

            View view = adapter.getView(i, null, listView);
            // 计算子View的宽高
            view.measure(0, 0);
            // 统计所有子View的高度
            totalHeight += view.getMeasuredHeight();

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
        return params.height;
    }

    /**
     * Holds a row's views and is stored in the row's tag.
     */
    final class OrderViewHolder {
        TextView orderId;
        TextView deleteButton;
        TextView price;
        TextView orderState;
        TextView project;
        TextView phone;
        TextView name;
        TextView expandButton;
        TextView verifyCode;
        TextView createTime;

        ImageView qrCode;
        ImageView image;

        ListView detailList;
        LinearLayout moreLayout;
    }
}

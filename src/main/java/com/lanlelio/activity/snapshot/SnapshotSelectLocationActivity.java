/*
 * Lets the user choose where an event happened and returns that location to the calling screen as
 * this activity's result. The user can pick a point on a map, type it in, or scan a house QR code
 * with the camera or from an image. Each click starts another screen with its own request code,
 * and onActivityResult matches that code, forwards or builds a result intent, then finishes. For a
 * picked image, the file path is looked up through MediaStore and the QR code in it is decoded.
 * The text becomes an address only when its first nine characters are one of the listed street
 * codes.
 */
package com.lanlelio.activity.snapshot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.snapshot.zxing.activitis.CaptureActivity;
import com.lanlelio.util.QrCodeUtil;
import com.lanlelio.widget.ContactsImageDialog;


/**
 * 事件发生位置选择器
 */
public class SnapshotSelectLocationActivity extends BaseActivity implements OnClickListener {

    private TextView titleText, gpsText, inputText, zxingText;
    private ImageView backImage, demoImage;
    private RelativeLayout scanCodeLayout;
    private final String imageMimeType = "image/*";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapshot_selectlocation);

        backImage = (ImageView) findViewById(R.id.back_image);
        titleText = (TextView) findViewById(R.id.title_txt);
        gpsText = (TextView) findViewById(R.id.tv_gps);
        zxingText = (TextView) findViewById(R.id.tv_zxing);
        inputText = (TextView) findViewById(R.id.tv_input);
        demoImage = (ImageView) findViewById(R.id.iv_demo);
        scanCodeLayout = (RelativeLayout) findViewById(R.id.rl_scancode);

        titleText.setText("事件发生位置");

        // The caller's "who" extra only decides whether two description views are hidden; any
        // other value, or none, keeps them visible.
        String who = getIntent().getStringExtra("who");

        //部门入口时隐藏说明文字
        if ("department".equals(who)) {
            findViewById(R.id.tv_des).setVisibility(View.GONE);
            findViewById(R.id.tv_input_des).setVisibility(View.GONE);
        }

        backImage.setOnClickListener(this);
        gpsText.setOnClickListener(this);
        zxingText.setOnClickListener(this);
        inputText.setOnClickListener(this);
        demoImage.setOnClickListener(this);
        scanCodeLayout.setOnClickListener(this);
    }

    /**
     * Routes clicks from every registered view; the request codes used here and in
     * PhotoPopupWindow must match the cases in onActivityResult.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_image:
                Intent data = new Intent();
                setResult(RESULT_CANCELED, data);
                finish();
                break;
            case R.id.tv_input:
                intent = new Intent(this, SnapshotInputLocationActivity.class);
                // The caller's street code is forwarded to the manual entry screen only when
                // non-empty, so an empty string is treated like an absent extra.
                String streetCode = getIntent().getStringExtra("streetCode");
                if (!TextUtils.isEmpty(streetCode))
                    intent.putExtra("streetCode", streetCode);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_gps:
                intent = new Intent(this, SnapshotLocationActivity.class);
                // Marks the map screen as opened for this flow; its result comes back under
                // request code 0.
                intent.putExtra("who", "appeal");
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_zxing:
            case R.id.rl_scancode:
                // The text and the surrounding layout open the same popup, anchored to the layout;
                // the constructor shows it at once, so no reference is kept.
                new PhotoPopupWindow(this, scanCodeLayout);
                break;
            case R.id.iv_demo:
                // Shows a sample house QR code; the texts and image are set through the dialog's
                // public fields after show().
                ContactsImageDialog dialog = new ContactsImageDialog(this);
                dialog.show();
                dialog.contentView.setText("房屋二维码实例");
                dialog.callButton.setText("我知道了");
                dialog.imageView.setImageResource(R.drawable.fwewm_demo);
                dialog.callListener = new ContactsImageDialog.ContactsImageListener() {
                };
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code alone; only the image branch checks resultCode, while the
        // other branches pass it or a fixed value through.
        switch (requestCode) {
            //从地图返回
            case 0:
                // With no intent from the map this screen stays open; otherwise the map's intent
                // is returned unchanged with RESULT_CANCELED as the code.
                if (data == null) {
                    return;
                } else {
                    setResult(RESULT_CANCELED, data);
                    finish();
                    break;
                }
            //从获取手动选择的返回
            case 1:
                // The manual entry screen's code and intent are passed straight to the caller.
                setResult(resultCode, data);
                finish();
                break;
            //扫一扫返回
            case 2:
                // The camera scanner's result is forwarded as is; unlike the image branch, this
                // method does not parse its text.
                setResult(resultCode, data);
                finish();
                break;
            //从相册选择图片扫码后返回
            case 13:
                // A picker closed without a choice may return no intent, and then the screen stays
                // open; a non-OK code with an intent finishes as canceled.
                if (data == null)
                    return;
                if (resultCode != RESULT_OK) {
                    Intent error = new Intent();
                    setResult(RESULT_CANCELED, error);
                    finish();
                    return;
                }
                //创建实例
                QrCodeUtil code = new QrCodeUtil();
                String path;

                Uri srcUri = data.getData();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // On KitKat and later the picked URI is a document URI whose id has the form
                    // type:number, and the part after the first colon is used as the MediaStore
                    // _ID. For example, "image:42" selects the row with _ID 42; an id without a
                    // colon is kept whole because indexOf returns -1.
                    String id = DocumentsContract.getDocumentId(srcUri);
                    id = id.substring(id.indexOf(':') + 1);

                    String selection = MediaStore.Images.Media._ID + "=?";
                    String[] selectionArgs = {id};

                    String[] projection = {MediaStore.Images.Media.DATA};

                    // Only the DATA column, the file path, is requested; a query with no matching
                    // row leaves path null.
                    Cursor managedCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                    if (managedCursor == null) {
                        return;
                    }
                    int columnIndex = managedCursor.getColumnIndex(projection[0]);
                    if (managedCursor.moveToFirst())
                        path = managedCursor.getString(columnIndex);
                    else
                        path = null;
                    managedCursor.close();
                } else {
                    // Before KitKat the picker URI is queried directly, and the DATA value of its
                    // first row is taken as the path.
                    String[] projection = {
                            MediaStore.Images.Media.DATA
                    };
                    Cursor cursor = context.getContentResolver().query(
                            srcUri,
                            projection,
                            null, null, null);
                    if (cursor == null) {
                        return;
                    }
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    path = cursor.getString(column_index);
                    cursor.close();
                }
                // Decodes the QR code from the file at path; a null result or blank text finishes
                // the screen as canceled and shows a toast.
                Result result = QrCodeUtil.decodeQrCode(path);

                //如果识别不出来
                if (result == null || TextUtils.isEmpty(result.getText().trim())) {
                    showToast("图片扫描失败，请选择有效图片！");
                    setResult(RESULT_CANCELED, new Intent());
                    finish();
                    return;
                }
                String locationResult = result.getText();
                String address = "";

                // Text shorter than 25 characters is never parsed, so address stays empty and the
                // failure branch below runs. The first nine characters are the street code and the
                // address starts at index 25.
                if (!TextUtils.isEmpty(locationResult) && locationResult.length() >= 25) {

                    String streetCode = locationResult.substring(0, 9);
                    // The address ends at the first "咨" after the house code, or with the text.
                    int end = locationResult.indexOf("咨", 25) < 0 ? locationResult.length() : locationResult.indexOf("咨", 25);

                    //前9位不是数字时地址为空
                    if (!streetCode.matches("^[-+]?[0-9]+$")) {
                        address = "";
                    } else {
                        // Each listed code prefixes the address with its street name and a space.
                        // For example, text starting with 440306002 and holding "X" from index 25
                        // to the end gives "福永街道 X".
                        switch (Integer.parseInt(streetCode)) {
                            case 440306001:
                                // The address is the text from index 25 up to end. For example,
                                // with "咨" at index 40 it is 15 characters.
                                address = "西乡街道 " + locationResult.substring(25, end);
                                break;
                            case 440306002:
                                address = "福永街道 " + locationResult.substring(25, end);
                                break;
                            case 440306003:
                                address = "沙井街道 " + locationResult.substring(25, end);
                                break;
                            case 440306004:
                                address = "松岗街道 " + locationResult.substring(25, end);
                                break;
                            case 440306006:
                                address = "石岩街道 " + locationResult.substring(25, end);
                                break;
                            case 440306011:
                                address = "新安街道 " + locationResult.substring(25, end);
                                break;
                            //不在街道编码列表内
                            default:
                                // An unlisted code leaves address empty, which sends the flow to
                                // the failure branch below.
                                showToast("无效的房屋二维码，请重新扫描");
                                break;
                        }
                    }
                }

                // An empty address finishes as canceled. Otherwise "address" is the only extra and
                // the code is resultCode, which is RESULT_OK here because non-OK codes returned
                // earlier.
                if (TextUtils.isEmpty(address)) {
                    showToast("图片扫描失败，请选择有效图片！");
                    setResult(RESULT_CANCELED, new Intent());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("address", address);
                    setResult(resultCode, intent);

                }
                finish();
                break;
        }
    }

    //点击返回键，扫描结果设置为空
    @Override
    public void onBackPressed() {
        // The empty "address" extra lets a caller that reads it get an empty string instead of
        // null.
        Intent intent = new Intent();
        intent.putExtra("address", "");
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    /**
     * Bottom popup offering a camera scan, an image pick or cancel, and each button dismisses it
     * first. The two action buttons start activities on the enclosing activity, so their results
     * reach its onActivityResult under codes 2 and 13.
     */
    public final class PhotoPopupWindow extends PopupWindow {

        @SuppressWarnings("deprecation")
        public PhotoPopupWindow(Context context, View parent) {

            this.setAnimationStyle(R.style.PopupAnimation);

            View view = View.inflate(context, R.layout.photo_item_popupwindows, null);
            view.findViewById(R.id.ll_popup);

            int w = ViewGroup.LayoutParams.FILL_PARENT;
            int h = ViewGroup.LayoutParams.FILL_PARENT;

            // 设置窗口的大小
            setWidth(w);
            setHeight(h);
            // 设置允许在外点击消失
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // The popup is shown during construction at the bottom of the parent's window, filling
            // its width and height.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button bt_camera = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt_photo = (Button) view
                    .findViewById(R.id.item_popupwindows_photo);
            Button bt_cancel = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt_camera.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    Intent intent = new Intent(SnapshotSelectLocationActivity.this, CaptureActivity.class);
                    intent.putExtra("title", "扫描房屋二维码");
                    startActivityForResult(intent, 2);
                }
            });
            bt_photo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    Intent intent = new Intent();

                    // On KitKat and later, ACTION_OPEN_DOCUMENT returns a document URI, which the
                    // DocumentsContract lookup in the code-13 branch expects. Older versions get a
                    // content URI, which that branch queries directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    } else {
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                    }
                    intent.setType(imageMimeType);
                    startActivityForResult(intent, 13);
                }
            });
            bt_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}

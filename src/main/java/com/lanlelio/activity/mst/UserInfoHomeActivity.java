/*
 * Shows the signed-in user's profile from MyApplication.getUserInfo (head image, name and login
 * phone) and opens the phone, password and detail editors. Tapping the head-image row opens a
 * PhotoPopupWindow whose album and camera items hand off to CameraUtil. Their results come back
 * through onActivityResult, which turns them into an ImageItem for setHeadImage. setHeadImage
 * records photoPath, which the save button checks to tell whether anything changed. All clicks,
 * including the popup items, go through the single onClick.
 */
package com.lanlelio.activity.mst;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hdmst.activity.R;
import com.lanlelio.activity.base.BaseActivity;
import com.lanlelio.activity.snapshot.photoshow.PhotoFileStore;
import com.lanlelio.application.MyApplication;
import com.lanlelio.imp.model.mst.RstMstUserInfo;
import com.lanlelio.util.CameraUtil;
import com.lanlelio.util.ImageItem;
import com.lanlelio.util.ImageLoader;
import com.lanlelio.util.ResourceUtils;
import com.lanlelio.view.UICircleImageView;
import com.lanlelio.widget.PhotoPopupWindow;

public class UserInfoHomeActivity extends BaseActivity implements View.OnClickListener {

    private UICircleImageView headImage;
    private Button perfectButton;
    private TextView titleText;
    private TextView rightText;
    private TextView nameText;
    private TextView phoneText;
    /**
     * Set only by setHeadImage when a bitmap was obtained; empty means the head image was not
     * changed.
     */
    private String photoPath;//头像本地图片路径
    private PhotoPopupWindow photoPopup;//选取头像弹框
    private RstMstUserInfo userInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userhome_info);
        ResourceUtils.init(this);
        //初始化界面数据
        initView();
    }

    /**
     * 界面控件初始化
     */
    private void initView() {
        findViewById(R.id.rl_updata_phone).setOnClickListener(this);
        findViewById(R.id.rl_upload_headimg).setOnClickListener(this);
        findViewById(R.id.back_image).setOnClickListener(this);
        findViewById(R.id.uppasswrod).setOnClickListener(this);
        titleText= (TextView) findViewById(R.id.title_txt);
        rightText= (TextView) findViewById(R.id.right_txt);
        titleText.setText("我的资料");
        rightText.setText("保存");
        rightText.setOnClickListener(this);
        //初始化界面数据
        perfectButton =(Button)findViewById(R.id.perfectbtn);
        perfectButton.setOnClickListener(this);
        nameText =(TextView)findViewById(R.id.name);
        phoneText =(TextView)findViewById(R.id.phone);
        headImage= (UICircleImageView) findViewById(R.id.handimg);
         // Cached user info may be null here, in which case the views keep their layout contents
         // and onResume tries again.
         userInfo = MyApplication.getUserInfo();

        if(userInfo!=null){
            ImageLoader.loadImage(context,userInfo.getHeadImg(),headImage);
            nameText.setText(userInfo.getName());
            phoneText.setText(userInfo.getLoginPhone());
        }
    }

    @Override
    protected void onResume() {
        // Reloads only when no user info was available earlier; once userInfo is set, later
        // returns to this screen do not refresh the views.
        if(userInfo==null){
            userInfo = MyApplication.getUserInfo();
            if(userInfo!=null){
                ImageLoader.loadImage(context,userInfo.getHeadImg(),headImage);
                nameText.setText(userInfo.getName());
                phoneText.setText(userInfo.getLoginPhone());
            }
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back_image:
                UserInfoHomeActivity.this.onBackPressed();
                break;
            case R.id.rl_upload_headimg:
                showPhotoWindow(v);
                break;
            case R.id.rl_updata_phone:
                //更新手机号的跳转界面
                String phone =phoneText.getText().toString();
                Intent intent = new Intent(UserInfoHomeActivity.this,UpdatePhoneActivity.class);
                // A phone label of "未设置" means no number is set, so the extra is null instead of
                // that placeholder text.
                intent.putExtra("phone","未设置".equals(phoneText.getText().toString()) ? null : phone);
                startActivity(intent);
                break;
            case R.id.uppasswrod:
                openActivity(UpdatePasswrodActivity.class);
                break;

            case R.id.perfectbtn:
                //跳转完善个人资料页面
                RstMstUserInfo info =MyApplication.getUserInfo();
                String loginPhone =info == null ? null : info.getLoginPhone();
                Intent intent2 = new Intent(UserInfoHomeActivity.this,UserInfoHomeDetailActivity.class);
                intent2.putExtra("loginPhone",loginPhone);
                // Request code 123 goes to the detail screen; onActivityResult closes this screen
                // when a result code of 123 comes back.
                startActivityForResult(intent2,123);
                break;
            case R.id.right_txt:
                // With no new head image the save button reports no change and goes back; when
                // photoPath is set, nothing further happens here.
                if (TextUtils.isEmpty( photoPath)) {
                    showToast("资料未改变！");
                    onBackPressed();
                    return;
                }
                break;
            case R.id.item_popupwindows_photo:
                CameraUtil.openAlbum(this);
                photoPopup.dismiss();
                break;
            case R.id.item_popupwindows_camera:
                CameraUtil.takePhoto(this);
                photoPopup.dismiss();
                break;
            case R.id.item_popupwindows_cancel:
                photoPopup.dismiss();
                break;
        }
    }

    public void showPhotoWindow(View v) {
        // A new popup is built on each tap and stored in photoPopup so the item cases in onClick
        // can dismiss the one currently shown.
        photoPopup = new PhotoPopupWindow(this);
        View parentView = photoPopup.popupView;
        parentView.findViewById(R.id.item_popupwindows_photo).setOnClickListener(this);
        parentView.findViewById(R.id.item_popupwindows_camera).setOnClickListener(this);
        parentView.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(this);
        // 设置每次显示的位置
        photoPopup.show(v);

    }


    @SuppressLint("ShowToast")
    private void setHeadImage(ImageItem image) {
        Bitmap bitmap = image.getBitmap();
        if (bitmap != null) {
            // photoPath is set only together with the visible image, so a null bitmap leaves both
            // the old image and the save state unchanged.
            photoPath = image.getImagePath();
            headImage.setImageBitmap(bitmap);
        } else {
            Toast.makeText(this, "请选择有效图片进行上传", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //从完善个人信息界面回到主界面关闭当前Activity
        if(resultCode==123){
            UserInfoHomeActivity.this.finish();
        }
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    String name = String.valueOf(System.currentTimeMillis());

                    // A null bitmap is treated as too large and reported; otherwise the bitmap is
                    // saved under the current time in milliseconds as its name before being shown.
                    final Bitmap bitmap = PhotoFileStore.loadScaledBitmap(PhotoFileStore.storeDir(), 313.5, 462.0);

                    if (null == bitmap) {
                        showToast("对不起，图片过大！");
                    } else {
                        String imagePath = PhotoFileStore.saveBitmap(bitmap, name);
                        ImageItem imgItem = new ImageItem();
                        imgItem.setBitmap(bitmap);
                        imgItem.setImagePath(imagePath);
                        setHeadImage(imgItem);
                    }
                }
                break;

            case 2:
                // This branch needs result code 4 and an ImageItem stored under "selectPhoto"; any
                // other result leaves the head image as it is.
                if (resultCode == 4) {
                    ImageItem image = (ImageItem) data.getSerializableExtra("selectPhoto");
                    if (null != image) {
                        setHeadImage(image);
                    }

                }
                break;
        }
    }

}

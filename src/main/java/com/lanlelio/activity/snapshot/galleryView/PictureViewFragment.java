/*
 * Shows the pictures of one casual-pat record in a PicGallery with caption, location and category
 * text, and can share the record or save the selected picture. onStart does all the wiring. It
 * reads the record and a "who" source flag from the fragment arguments, copies picture URLs and
 * descriptions into arrays, fills the text views according to the source, and hands the URLs to a
 * GalleryImageAdapter. A gesture listener toggles zoom on double tap, and the hierarchy listener
 * refreshes the "n/total" caption when the gallery removes a child view. saveImage downloads the
 * selected URL on a worker thread, writes it as a JPEG and posts a toast through a Handler.
 */
package com.lanlelio.activity.snapshot.galleryView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.hdmst.activity.R;
import com.lanlelio.config.ServerConfig;
import com.lanlelio.imp.model.casualpat.RstCasualPat;
import com.lanlelio.imp.model.casualpat.RstCasualPatPicture;
import com.lanlelio.util.ShareHelper;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
public class PictureViewFragment extends Fragment  implements
ViewGroup.OnHierarchyChangeListener, AdapterView.OnItemClickListener {
	private PicGallery gallery;
	private GalleryImageAdapter adapter;
	private Activity activity;
	private TextView summaryView;
	private TextView locationView;
	private TextView categoryView;
	private View rootView;
	private RstCasualPat casualPat;
	
	private String savedFileName;
	private Bitmap bitmap;
	/**
	 * Read once when the class loads, so the directory chosen below does not follow later mount or
	 * unmount events.
	 */
	private static final String storageState = Environment.getExternalStorageState();
	/**
	 * With external storage mounted, files go under the public Pictures directory in mst/image/.
	 * Otherwise they go under the data directory in /image.
	 */
	private static final String imageDirectory = Environment.MEDIA_MOUNTED.equals(storageState) ? 
	   	 			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
	   	 			+ "/mst/image/" : 
	   	 			Environment.getDataDirectory().getAbsolutePath() +"/image";
	
	
	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
		this.activity = activity;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent. The child views are looked up in onStart, which relies on
		// this rootView.
		rootView = inflater.inflate(R.layout.picture_view, null);

		
		return rootView;
	}
	@Override
	public void onStart() {
		super.onStart();
		
		// Everything from here on runs on every onStart, so returning to the fragment rereads the
		// arguments and builds a fresh adapter.
		gallery = (PicGallery) rootView.findViewById(R.id.pic_gallery);
		// 设置Gallery组件的宽和高
		gallery.setScreenSize(GalleryViewActivity.screenWidth, GalleryViewActivity.screenHeight);

		locationView = (TextView)rootView.findViewById(R.id.pic_location);
		categoryView = (TextView)rootView.findViewById(R.id.pic_category);
		
		summaryView = (TextView) rootView.findViewById(R.id.pic_summary_txt);
		summaryView.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		// Expects the record under "casualpatItem" and the source flag under "who".
		Bundle args = this.getArguments();
		casualPat = (RstCasualPat) args.getSerializable("casualpatItem");
		source = args.getString("who");
		if (casualPat != null){
			List<RstCasualPatPicture> pictures = casualPat.getPicList();
			// A missing or empty picture list leaves imageUrls null, so no adapter data is set,
			// and leaves imageCount at its default of 1.
			if( pictures!=null && pictures.size() != 0){
				imageUrls = new String[pictures.size()];
				imageDescriptions = new String[pictures.size()];
				for (int i=0;i<pictures.size();i++){
					imageUrls[i] = pictures.get(i).getUrl();
					imageDescriptions[i] = pictures.get(i).getDescription();
				}
				imageCount = imageUrls.length;
			}
			
		}
		// For a non-empty description, "share" shows it plain and "shot" prefixes the position
		// counter. Any other source leaves the summary text as the layout set it.
		if (TextUtils.isEmpty(casualPat.getDescription())) {
			summaryView.setText("");
		}else{
			if("share".equals(source)){
				summaryView.setText(casualPat.getDescription());
			}
			else if("shot".equals(source)) {
				// Example: currentIndex 1, imageCount 5 and description "Park" give "1/5  Park".
				// The span covers characters 0 to 3, "1/5", drawn at 54 px.
				SpannableString ss = new SpannableString(currentIndex +"/"+imageCount+"  "+casualPat.getDescription());
				ss.setSpan(new AbsoluteSizeSpan(54), 0, 3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //this set the first string bigger size
				
				summaryView.setText(ss);
			}
			
		}
	
		// "share" sets the location only when an address exists, while "shot" always sets category
		// and location.
		if("share".equals(source)){
			if (!TextUtils.isEmpty(casualPat.getAddress())) {
				locationView.setText("位置:"+casualPat.getAddress());
			}
		}else if("shot".equals(source)){
			categoryView.setText("类型:"+casualPat.getName());
			locationView.setText("位置:"+casualPat.getAddress());
		}
		
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setDetector(new GestureDetector(getActivity(), new ZoomGestureListener()));
		adapter = new GalleryImageAdapter(activity);

		if (imageUrls!=null){
			// Arrays.asList gives a fixed-size list backed by imageUrls, set straight on the
			// adapter field instead of through its setters.
			adapter.imagePaths = Arrays.asList(imageUrls);
			adapter.notifyDataSetChanged();
		}
		
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(this);
		// Registered so that onChildViewRemoved can update the caption counter as the gallery
		// swaps its child views.
		gallery.setOnHierarchyChangeListener(this);
		
	}
	
	
	/**
	 * Double tap on a MyImageView zooms out to the minimum if it is scaled above it, otherwise
	 * zooms to the maximum. The event is always reported as consumed.
	 */
	private final class ZoomGestureListener extends
	GestureDetector.SimpleOnGestureListener {

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		View selectedImage = gallery.getSelectedView();
		if (selectedImage instanceof MyImageView) {
			MyImageView image = (MyImageView) selectedImage;
			if (image.getScale() > image.getMiniZoom()) {
				image.zoomTo(image.getMiniZoom());
			} else {
				image.zoomTo(image.getMaxZoom());
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

}
	/**
	 * A null record does nothing. The same detail-page URL, built from ServerConfig.wapUrl and the
	 * record id, is used for the title link, the share text, the URL and the site URL. The image
	 * is a fixed local file under external storage.
	 */
	public final void share(RstCasualPat casualpat){
		ShareHelper shareHelper = new ShareHelper(getActivity());
		String description = "";
		if (casualpat != null) {
			OnekeyShare oks = new OnekeyShare();
			oks.disableSSOWhenAuthorize();
			
			description = casualpat.getDescription();
		
			oks.setTitle(description
					+ shareHelper.context.getString(R.string.share));
			// titleUrl是标题的网络链接
			
			oks.setTitleUrl(ServerConfig.wapUrl
					+ "casualPat/detail.do?id="
					+ casualpat.getId());
			
			// text是分享文本
			oks.setText(description
					+ ServerConfig.wapUrl
					+ "casualPat/detail.do?id="
					+ casualpat.getId());
			// imagePath是图片的本地路径
			String imagePath = Environment.getExternalStorageDirectory()
					.getPath() + "/mst/ic_launcher.png";
			oks.setImagePath(imagePath);
			oks.setUrl(ServerConfig.wapUrl
					+ "casualPat/detail.do?id="
					+ casualpat.getId());
			// comment是我对这条分享的评论
			oks.setComment("评论这篇文章");
			// site是分享此内容的网站名称
			oks.setSite(shareHelper.context.getString(R.string.app_name));
			// siteUrl是分享此内容的网站地址

			oks.setSiteUrl(ServerConfig.wapUrl
					+ "casualPat/detail.do?id="
					+ casualpat.getId());
			// ShareHelper's inner ShareCallback receives the share result, so it needs the helper
			// instance created above.
			oks.setCallback(shareHelper.new ShareCallback());
			// 启动分享GUI
			oks.show(shareHelper.context);

		}
	}
	/**
	 * One-based position shown in the caption counter, kept in step by onChildViewRemoved.
	 */
	private int currentIndex = 1; 
	private String source;
	/**
	 * Stays at 1 unless onStart finds a non-empty picture list.
	 */
	private int imageCount = 1; 
	@Override
	public void onChildViewAdded(View parent, View child) {
		
	}
	@Override
	public void onChildViewRemoved(View parent, View child) {
		// A child being removed is treated as a sign that the selection may have moved. Example:
		// selected position 2 makes currentIndex 3 and rebuilds the caption as "3/5  ...". Nothing
		// is redrawn when the index is unchanged.
		int currentChoose = gallery.getSelectedItemPosition();
		if (currentIndex != currentChoose+1){
			currentIndex = currentChoose+1;
			if ("shot".equals(source) && !TextUtils.isEmpty(casualPat.getDescription())) {
				SpannableString ss = new SpannableString(currentIndex +"/"+imageCount+"  "+casualPat.getDescription());
				ss.setSpan(new AbsoluteSizeSpan(54), 0, 3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //this set the first string bigger size
				
				summaryView.setText(ss);
			}
			new StringBuilder().append("this hello tester ").append(gallery.getSelectedItemPosition());
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			
		}
	
	
	private String[] imageUrls;
	private String[] imageDescriptions;
	/**
	 * Synchronized on the runnable itself, so saves started by separate threads run one after
	 * another. It picks the URL at the gallery's selected position, names the file "mst" plus the
	 * current milliseconds plus ".jpg", downloads and decodes it, and writes it as JPEG at quality
	 * 80. Any failure along the way lands in the catch, so the toast message is sent only after
	 * the file was written.
	 */
	private Runnable saveRunnable = new Runnable() {
		
		
		@Override
		public synchronized void run() {
			InputStream inStream = null;
			BufferedOutputStream outStream = null;
			try {
				String path = imageUrls[gallery.getSelectedItemPosition()];
				savedFileName = "mst" +String.valueOf( System.currentTimeMillis())+".jpg";
				inStream = openStream(path);
				bitmap = BitmapFactory.decodeStream(inStream);
			
					File dir = new File(imageDirectory);
					if (!dir.exists()) {
						// Creates the whole directory chain on first save.
						dir.mkdirs();
					}
				
	   	 			File file = new File(dir, savedFileName);
	   	 		
					outStream = new BufferedOutputStream(
							new FileOutputStream(file));
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
				
					outStream.flush();
					outStream.close();
					//底部提示
					saveHandler.sendEmptyMessage(0);
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The output stream was already closed on success. These calls cover the paths
				// where an exception skipped that close.
				closeQuietly(inStream);
				closeQuietly(outStream);
			}
		}
	};
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the fragment, so the
	 * toast is shown there and not on the save thread.
	 */
	private Handler saveHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(activity, "成功保存在" +imageDirectory, Toast.LENGTH_LONG).show();
			
		}
	};
	/**
	 * Connect timeout is 5 seconds and the method is GET. Any status other than 200 returns null
	 * instead of throwing, so callers must cope with a null stream.
	 */
	public static InputStream openStream(String urlpath) throws Exception {
		URL url = new URL(urlpath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		InputStream inStream = null;
		// Calling getResponseCode sends the request and reads the status line.
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			inStream = conn.getInputStream();
		}
		return inStream;
	}
	
	/**
	 * Each call starts its own thread. Overlapping saves share the savedFileName and bitmap
	 * fields, so they run one at a time.
	 */
	public final void saveImage(){
		new Thread(saveRunnable).start();
	}
	
	/**
	 * Null is ignored, and a failure to close is only printed, so the cleanup in finally cannot
	 * throw.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

}

/*
 * Lets the user pick a photo album and then hands off to ImageGridActivity for choosing images. On
 * first use it reads image thumbnails and images from MediaStore into the AlbumManager singleton,
 * grouping images into Bucket objects keyed by bucket id and linking each image to its thumbnail
 * path; the `loaded` flag makes later visits reuse those buckets. The buckets are shown in a grid,
 * and tapping one starts ImageGridActivity with that bucket's image list and the caller's
 * "activity" and "count" extras. A non-null result from it is passed straight back to this
 * activity's caller.
 */
package com.lanlelio.activity.snapshot.photoshow;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hdmst.activity.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoSelectActivity extends Activity {

	GridView gridView;
	List<Bucket> buckets;
	BucketAdapter bucketAdapter;
	private TextView titleText,rightText;
	private ImageView backButton;

	/**
	 * Decoded from icon_addpic_unfocused on every onCreate and kept static so it can be read
	 * without an instance of this activity.
	 */
	public static Bitmap placeholderBitmap;
	AlbumManager dataManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.snap_activity_image_bucket);
		dataManager=AlbumManager.getInstance();
		// init is given the application context and runs before any use of dataManager.resolver
		// below.
		dataManager.init(getApplicationContext());
		titleText = (TextView) findViewById(R.id.title_txt);
		rightText = (TextView) findViewById(R.id.right_txt);
		backButton = (ImageView) findViewById(R.id.back_image);
		titleText.setText("相册");
		rightText.setText("取消");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 首次进入时按相册分组读取系统图片
		if(!dataManager.loaded){
			System.currentTimeMillis();
			String[] thumbColumns = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
			// Builds a map from the original image id (as text) to its thumbnail file, looked up
			// when each image item is created below.
			Cursor thumbCursor = dataManager.resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, null, null, null);
			// moveToFirst returns false on an empty result, so the do-while never reads a row that
			// is not there.
			if(thumbCursor.moveToFirst()){
				int idColumn = thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails._ID);
				int imageIdColumn = thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
				int dataColumn = thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
				do{
					thumbCursor.getInt(idColumn);
					int imageId = thumbCursor.getInt(imageIdColumn);
					String thumbPath = thumbCursor.getString(dataColumn);
					dataManager.thumbnailPaths.put(String.valueOf(imageId), thumbPath);
				}while(thumbCursor.moveToNext());
			}
			thumbCursor.close();
			String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
			Cursor cursor = dataManager.resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
			if(cursor.moveToFirst()){
				int photoIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
				int photoPathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				int photoNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
				int photoTitleIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
				int photoSizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
				int bucketDisplayNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
				int picasaIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);
				cursor.getCount();
				do{
					String id = cursor.getString(photoIdIndex);
					cursor.getString(photoNameIndex);
					String path = cursor.getString(photoPathIndex);
					cursor.getString(photoTitleIndex);
					cursor.getString(photoSizeIndex);
					String bucketName = cursor.getString(bucketDisplayNameIndex);
					String bucketId = cursor.getString(bucketIdIndex);
					cursor.getString(picasaIdIndex);
					// A bucket is created on the first image with a new bucket id and takes that
					// row's display name; count rises once per image, so it matches images.size().
					Bucket bucket = dataManager.buckets.get(bucketId);
					if(bucket == null){
						bucket = new Bucket();
						dataManager.buckets.put(bucketId, bucket);
						bucket.images = new ArrayList<ImageItem>();
						bucket.name = bucketName;
					}
					bucket.count++;
					ImageItem imageItem = new ImageItem();
					imageItem.imageId = id;
					imageItem.imagePath = path;
					// Null when MediaStore holds no thumbnail for this image.
					imageItem.thumbnailPath = dataManager.thumbnailPaths.get(id);
					bucket.images.add(imageItem);
				}while(cursor.moveToNext());
			}
			cursor.close();
			for(Map.Entry<String, Bucket> entry:dataManager.buckets.entrySet()){
				Bucket bucket = entry.getValue();
				for(int i=0;i<bucket.images.size();i++){
					bucket.images.get(i);
				}
			}
			// Set only after both queries finish, so later visits skip the queries and reuse the
			// cached buckets.
			dataManager.loaded = true;
			System.currentTimeMillis();
		}
		// Grid order follows the iteration order of dataManager.buckets.
		buckets=new ArrayList<Bucket>();
		for(Map.Entry<String, Bucket> entry:dataManager.buckets.entrySet()){
			buckets.add(entry.getValue());
		}
		placeholderBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.icon_addpic_unfocused);
		gridView = (GridView) findViewById(R.id.gridview);
		bucketAdapter = new BucketAdapter(this,buckets);
		gridView.setAdapter(bucketAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(PhotoSelectActivity.this,ImageGridActivity.class);
				// The image list is the ArrayList created when the bucket was first seen, which is
				// Serializable.
				intent.putExtra("imagelist", (Serializable) buckets.get(position).images);
				intent.putExtra("activity", getIntent().getStringExtra("activity"));
				// "count" is forwarded only when this activity's own caller supplied it.
				if(getIntent().getStringExtra("count")!=null){
					intent.putExtra("count", getIntent().getStringExtra("count"));
				}
				// Request code 12 comes back in onActivityResult and is reused there as the result
				// code.
				startActivityForResult(intent,12);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result keeps the album list open; otherwise the data is returned with resultCode
		// 12 and this picker closes too.
		if(data!=null){
			setResult(requestCode, data);
			finish();
		}
	}

}

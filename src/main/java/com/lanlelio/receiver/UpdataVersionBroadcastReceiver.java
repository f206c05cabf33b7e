/*
 * Reacts to DownloadManager broadcasts for the download id stored in PrefsCache under "DL_ID". On
 * completion, it looks that id up and, if a local file exists, resets the stored id, shows a toast
 * and opens the package installer on the file. When the download notification is clicked, it
 * resets the stored id and removes the clicked downloads.
 */
package com.lanlelio.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.lanlelio.util.PrefsCache;

import java.io.File;

public class UpdataVersionBroadcastReceiver extends BroadcastReceiver {
	
	 @Override
	public void onReceive(Context context, Intent intent) {
		 final DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

		  
		  if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
		   // The id comes from preferences, not from the broadcast. Any completed download
		   // triggers this query, but only the recorded download is looked at.
		   long downloadId = PrefsCache.getLong(context, "DL_ID"); 
		   DownloadManager.Query query = new DownloadManager.Query();
		   query.setFilterById(downloadId);
		   Cursor c = dm.query(query);
		   try {
		   // If no row matches the stored id, nothing happens.
		   if (c.moveToFirst()) {
		     String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
		     if (uriString != null) {
		     
		    	Toast.makeText(context, "恭喜，下载完成!", Toast.LENGTH_SHORT).show();
		    	
		    	// Resetting to 0 keeps the same download from being handled again.
		    	PrefsCache.saveLong(context, "DL_ID", 0L); 
		    	
		    	File apkFile = new File(uriString);			    			
	    		
				Intent install = new Intent();
				install.setAction(Intent.ACTION_VIEW);
				install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				install.setDataAndType(Uri.fromFile(apkFile),"application/vnd.android.package-archive");  
				context.startActivity(install);  
		    	
		     }
		   }
		   } finally {
		   // The cursor is closed on every path, including when the install start throws.
		   c.close();
		   }
		   
		  }else if(DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())){
			  
			  long[] ids= intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
			  if(ids!=null){
				  PrefsCache.saveLong(context, "DL_ID", 0L); 
				  Toast.makeText(context, "取消下载!", Toast.LENGTH_SHORT).show();
				  // remove cancels the clicked downloads and deletes any files they produced.
				  dm.remove(ids);
			  }
		  }
	}
	 
	 
}

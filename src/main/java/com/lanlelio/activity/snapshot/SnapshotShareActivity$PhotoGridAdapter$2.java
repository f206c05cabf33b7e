package com.lanlelio.activity.snapshot;

import android.graphics.Bitmap;
import android.os.Message;

import com.lanlelio.activity.snapshot.photoshow.PhotoFileStore;
import com.lanlelio.activity.snapshot.photoshow.PhotoSelection;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Decodes selected paths from index PhotoSelection.count up to the list size, keeping bitmaps[i]
 * aligned with selectedPaths[i]. Each bitmap is also saved under the path's base name, which
 * submit later uploads, and every step posts a refresh.
 */
final class SnapshotShareActivity$PhotoGridAdapter$2 implements Runnable {
    final SnapshotShareActivity.PhotoGridAdapter adapter;

    SnapshotShareActivity$PhotoGridAdapter$2(SnapshotShareActivity.PhotoGridAdapter gridAdapter) {
        adapter = gridAdapter;
    }

    @Override
    public final void run() {
        while (PhotoSelection.count != PhotoSelection.selectedPaths.size()) {
            try {
                if (PhotoSelection.selectedPaths != null && PhotoSelection.selectedPaths.size() != 0) {
                    String path = PhotoSelection.selectedPaths.get(PhotoSelection.count);
                    PrintStream out = System.out;
                    Bitmap bitmap = PhotoSelection.decodeSampledBitmap(path);
                    PhotoSelection.bitmaps.add(bitmap);
                    PhotoFileStore.saveBitmap(bitmap, path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
                    PhotoSelection.count++;
                    Message message = new Message();
                    message.what = 1;
                    adapter.handler.sendMessage(message);
                    continue;
                }
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            return;
        }
        // Sent once all paths are decoded, including when there was nothing new to decode.
        Message message = new Message();
        message.what = 1;
        adapter.handler.sendMessage(message);
    }
}

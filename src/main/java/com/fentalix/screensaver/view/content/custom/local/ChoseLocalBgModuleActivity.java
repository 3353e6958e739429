/*
 * Lets the user pick a picture and crop it into localbg.png in the download folder, then
 * broadcasts the cut_over action that LocalBgChanger's receiver waits for. onCreate starts the
 * picker, the pick result starts the crop, and the crop result sends the broadcast on RESULT_OK
 * and finishes the activity either way. copyFile is a standalone helper that the shown flow does
 * not use.
 */
package com.fentalix.screensaver.view.content.custom.local;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.fentalix.screensaver.controler.content.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ChoseLocalBgModuleActivity extends Activity {
	public static final String CUT_OVER = "cut_over";

	// Returns the destination path on success, otherwise an error code string.
	public String copyFile(String srcFile, String desFile) {
		// Error codes: "1" or "2" when a path cannot be wrapped in a File (for example null), "3"
		// when the source is missing, "4" when it is not a regular file, "5" when it is
		// unreadable, and "7" on an I/O failure during the copy.
		File src;
		try {
			src = new File(srcFile);
		} catch (Exception e) {
			return "1";
		}
		File des;
		try {
			des = new File(desFile);
		} catch (Exception e) {
			return "2";
		}
		if (!src.exists()) {
			return "3";
		}
		if (!src.isFile()) {
			return "4";
		}
		if (!src.canRead()) {
			return "5";
		}
		if (!des.getParentFile().exists()) {
			des.getParentFile().mkdirs();
		}
		if (des.exists()) {
			des.delete();
		}
		try {
			FileInputStream fis = new FileInputStream(src);
			FileOutputStream fos = new FileOutputStream(desFile);
			int byteLen = 0;
			byte[] data = new byte[1024];
			// Copies in 1024-byte chunks until read signals end of file with -1.
			while ((byteLen = fis.read(data)) > 0) {
				fos.write(data, 0, byteLen);
			}
			fis.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return "7";
		}
		return desFile;
	}

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == BgImageImporter.REQUEST_PICK_IMAGE) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // Large screens are capped to a 720x1280 output
            if (width >= 720) {
                // For example, 1080x1920 becomes 720x1280, while 480x800 is kept as measured.
                width = 720;
                height = 1280;
            }
            // If the pick was cancelled and data is null, the resulting exception is caught and
            // the activity finishes.
            try {
                BgImageImporter.cropImage(this, data.getData().toString(), PathUtils.getDownloadDir() + "/localbg.png", width, height);
            } catch (Exception e) {
                finish();
            }
        }
        if(requestCode == BgImageImporter.REQUEST_CROP_IMAGE) {
            if(resultCode == Activity.RESULT_OK) {
                final Intent intent = new Intent();
                intent.setAction(CUT_OVER);
                sendBroadcast(intent);
            }
            finish();
        }
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BgImageImporter.pickImage(this);
    }
}

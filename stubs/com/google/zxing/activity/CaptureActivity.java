/*
 * Stand-in for the scanning module's CaptureActivity, an outside module that no registry serves.
 * The camera is a device, so the frame comes as an image named by the intent's data Uri; zxing core
 * decodes it. Finishes with RESULT_OK, "result" (the decoded text) and the "callback" it was given,
 * or with RESULT_CANCELED when there is no image or nothing in it to decode.
 */
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String text = decode(getIntent().getData());
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("result", text);
            data.putExtra("callback", getIntent().getStringExtra("callback"));
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private String decode(Uri frame) {
        if (frame == null) {
            return null;
        }
        try (InputStream stream = getContentResolver().openInputStream(frame)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new MultiFormatReader().decode(image).getText();
        } catch (IOException | ReaderException e) {
            return null;
        }
    }
}

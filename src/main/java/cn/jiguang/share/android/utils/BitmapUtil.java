package cn.jiguang.share.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    // The image file as JPEG bytes no larger than maxBytes; null when it can't be decoded.
    public static byte[] fileTothumbData(String path, long maxBytes) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : bitmapToByte(bitmap, maxBytes);
    }

    // JPEG bytes no larger than maxBytes: the quality goes down first, then the size.
    public static byte[] bitmapToByte(Bitmap bitmap, long maxBytes) {
        int quality = 100;
        byte[] bytes = compress(bitmap, quality);
        while (bytes.length > maxBytes && quality > 10) {
            quality -= 10;
            bytes = compress(bitmap, quality);
        }
        while (bytes.length > maxBytes && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            bytes = compress(bitmap, quality);
        }
        return bytes;
    }

    private static byte[] compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}

/*
 * Downloads an image over HTTP on a new background thread and gives the decoded Bitmap, or a
 * failure, to a listener on the handler's thread. load stores the URL and listener, and the worker
 * fills imageBytes and posts message 1 for success or 2 for failure. The handler then decodes the
 * bytes and calls the listener. These fields are shared by the calling thread, the worker and the
 * handler, and each load overwrites them.
 */
package com.misaza.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {
    private String     imageUrl;
    private ImageLoadListener     listener;
    private byte[]     imageBytes;

    public ImageLoader() {
    }

    public void load(String url, ImageLoadListener listener) {
        this.imageUrl = url;
        this.listener = listener;
        new Thread(downloadTask).start();
    }

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * builds the ImageLoader. That thread must have a Looper, such as the main thread, and the
     * callbacks run there.
     */
    public Handler     handler     = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && imageBytes != null) {
                // decodeByteArray returns null for bytes it cannot decode, so onSuccess can
                // receive null.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                SdkLog.log("load pic success");
                listener.onSuccess(bitmap);
            }
            else {
                SdkLog.log("load pic fail");
                listener.onFailure();
            }
        }

    };


    public Runnable downloadTask = new Runnable() {

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(imageUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Only the read timeout is set; the connect timeout keeps the connection's
                // default.
                conn.setReadTimeout(10000);
                int code = conn.getResponseCode();
                // Any status other than 200 reports failure.
                if (code == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    while ((len = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    imageBytes = baos.toByteArray();
                    baos.close();
                    is.close();
                    sendMessageWhat(1);
                }
                else {
                    sendMessageWhat(2);
                }
            }
            catch (IOException e) {
                sendMessageWhat(2);
                e.printStackTrace();
            }
            finally {
                // Releases the connection and its stream, also when the read fails partway.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };


    private void sendMessageWhat(int what) {
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }


    public interface ImageLoadListener {
        public void onSuccess(Bitmap bitmap);

        public void onFailure();
    }
}

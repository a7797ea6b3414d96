package com.tl.xchicx.mirroring;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.core.app.NotificationCompat;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mm.pp.vv.ui.utils.AppLogger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 投屏服务: mirrors the screen through the MediaProjection grant (extras resultCode and data) into
 * an ImageReader and serves it over HTTP on port 8080: "/" is a page showing "/stream", an MJPEG
 * stream of the latest frame. The first browser request posts event_cast_client_connected.
 *
 * The screen is a device and is not rebuilt here: where the host gives no projection or no frames
 * (as under Robolectric, where getMediaProjection returns null), the stream serves a plain blank
 * JPEG of the display size.
 */
public class ScreenCaptureService extends Service {

    private static final String CHANNEL_ID = "screen_capture";
    private static final int NOTIFICATION_ID = 1001;
    private static final int PORT = 8080;
    private static final String BOUNDARY = "frame";
    private static final long FRAME_INTERVAL_MS = 100;
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>投屏</title></head>"
            + "<body style=\"margin:0;background:#000;text-align:center\">"
            + "<img src=\"/stream\" style=\"max-width:100%;max-height:100vh\"></body></html>";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final AtomicBoolean clientConnected = new AtomicBoolean();
    private volatile boolean running;
    /** JPEG of the latest frame, never null while running. */
    private volatile byte[] latestFrame;
    private ServerSocket serverSocket;
    private Thread serverThread;
    private MediaProjection projection;
    private MediaProjection.Callback projectionCallback;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    private HandlerThread captureThread;
    private Handler captureHandler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Only the first start serves; later starts while running are ignored, because a grant is
     * used once and the page stops the service before starting it again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (running) {
            return START_NOT_STICKY;
        }
        running = true;
        // The foreground start must come before getMediaProjection from Android 14.
        startForegroundNotification(intent.getStringExtra("hostIp"));
        DisplayMetrics metrics = new DisplayMetrics();
        DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        displayManager.getDisplay(Display.DEFAULT_DISPLAY).getRealMetrics(metrics);
        latestFrame = blankFrame(metrics.widthPixels, metrics.heightPixels);
        startCapture(intent.getIntExtra("resultCode", Activity.RESULT_CANCELED),
                intent.getParcelableExtra("data"), metrics);
        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
        } catch (IOException e) {
            AppLogger.INSTANCE.error(e, "投屏服务创建失败");
            stopSelf();
            return START_NOT_STICKY;
        }
        serverThread = new Thread(this::acceptClients, "cast-server");
        serverThread.start();
        return START_NOT_STICKY;
    }

    private void startForegroundNotification(String hostIp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "屏幕投屏", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_share)
                .setContentTitle("正在投屏")
                .setContentText("请在浏览器中访问：http://" + hostIp + ":" + PORT)
                .setOngoing(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, builder.build());
        }
    }

    private void startCapture(int resultCode, Intent data, DisplayMetrics metrics) {
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        projection = manager.getMediaProjection(resultCode, data);
        if (projection == null) {
            AppLogger.INSTANCE.log("没有屏幕捕获授权，投屏画面为空白");
            return;
        }
        captureThread = new HandlerThread("screen-capture");
        captureThread.start();
        captureHandler = new Handler(captureThread.getLooper());
        // Android 14 requires a callback before createVirtualDisplay. The system stopping the
        // projection (e.g. from the status bar) ends the service.
        projectionCallback = new MediaProjection.Callback() {
            @Override
            public void onStop() {
                mainHandler.post(ScreenCaptureService.this::stopSelf);
            }
        };
        projection.registerCallback(projectionCallback, captureHandler);
        imageReader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2);
        imageReader.setOnImageAvailableListener(this::onImageAvailable, captureHandler);
        virtualDisplay = projection.createVirtualDisplay("screen-capture", metrics.widthPixels, metrics.heightPixels,
                metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, captureHandler);
    }

    /** Runs on the capture thread; keeps the newest frame as JPEG. */
    private void onImageAvailable(ImageReader reader) {
        try (Image image = reader.acquireLatestImage()) {
            if (image == null) {
                return;
            }
            Image.Plane plane = image.getPlanes()[0];
            // Rows may be padded past the image width, so the buffer is copied at row width and
            // then cropped.
            int rowPixels = plane.getRowStride() / plane.getPixelStride();
            Bitmap padded = Bitmap.createBitmap(rowPixels, image.getHeight(), Bitmap.Config.ARGB_8888);
            padded.copyPixelsFromBuffer(plane.getBuffer());
            Bitmap frame = Bitmap.createBitmap(padded, 0, 0, image.getWidth(), image.getHeight());
            latestFrame = toJpeg(frame);
            frame.recycle();
            padded.recycle();
        }
    }

    private static byte[] blankFrame(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        byte[] jpeg = toJpeg(bitmap);
        bitmap.recycle();
        return jpeg;
    }

    private static byte[] toJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
        return out.toByteArray();
    }

    /** Runs on the server thread until onDestroy closes the socket. */
    private void acceptClients() {
        try {
            serverSocket.bind(new InetSocketAddress(PORT));
            while (running) {
                Socket client = serverSocket.accept();
                clients.add(client);
                new Thread(() -> serve(client), "cast-client").start();
            }
        } catch (IOException e) {
            if (running) {
                AppLogger.INSTANCE.error(e, "投屏服务异常");
            }
        }
    }

    /** One thread per client: answers one request, then closes. */
    private void serve(Socket client) {
        try (Socket socket = client) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            // The headers are read to their end but not needed.
            String header = reader.readLine();
            while (header != null && !header.isEmpty()) {
                header = reader.readLine();
            }
            String[] parts = requestLine.split(" ");
            String path = parts.length > 1 ? parts[1] : "/";
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            if (clientConnected.compareAndSet(false, true)) {
                mainHandler.post(() -> LiveEventBus.get("event_cast_client_connected", Boolean.class).post(true));
            }
            OutputStream out = socket.getOutputStream();
            if ("/".equals(path)) {
                byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
                writeHead(out, "200 OK", "Content-Type: text/html; charset=utf-8\r\nContent-Length: " + body.length);
                out.write(body);
            } else if ("/stream".equals(path)) {
                writeStream(out);
            } else {
                writeHead(out, "404 Not Found", "Content-Length: 0");
            }
            out.flush();
        } catch (IOException e) {
            // The browser closed the connection.
        } finally {
            clients.remove(client);
        }
    }

    private void writeStream(OutputStream out) throws IOException {
        writeHead(out, "200 OK", "Content-Type: multipart/x-mixed-replace; boundary=" + BOUNDARY + "\r\nCache-Control: no-cache");
        while (running) {
            byte[] frame = latestFrame;
            out.write(("--" + BOUNDARY + "\r\nContent-Type: image/jpeg\r\nContent-Length: " + frame.length + "\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            out.write(frame);
            out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            SystemClock.sleep(FRAME_INTERVAL_MS);
        }
    }

    private static void writeHead(OutputStream out, String status, String headers) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\n" + headers + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
    }

    @Override
    public void onDestroy() {
        running = false;
        if (projection != null) {
            projection.unregisterCallback(projectionCallback);
            virtualDisplay.release();
            projection.stop();
            // Closed on the capture thread so no frame is being read from it meanwhile.
            captureHandler.post(imageReader::close);
            captureThread.quitSafely();
        }
        if (serverSocket != null) {
            try {
                serverSocket.close();
                // The port is only free once the server thread has left accept, so a new cast can bind it.
                if (serverThread != null) {
                    serverThread.join(1000);
                }
            } catch (IOException | InterruptedException e) {
                AppLogger.INSTANCE.error(e, "投屏服务关闭失败");
            }
        }
        for (Socket client : clients) {
            try {
                client.close();
            } catch (IOException e) {
                AppLogger.INSTANCE.error(e, "投屏连接关闭失败");
            }
        }
        super.onDestroy();
    }
}

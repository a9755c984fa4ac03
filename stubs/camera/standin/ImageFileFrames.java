// Stand-in for the camera's image stream (the camera is a device): the image reader CameraX's
// ImageAnalysis reads its frames from. Each frame is the image file the system property
// camera.standin.image names, centred on a white frame of the reader's size, as a YUV_420_888
// image whose luminance plane carries the picture; without a readable file the frames are blank.
// StandInCameraProvider's camera asks the open readers for a frame while it streams.
package camera.standin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.os.SystemClock;
import android.view.Surface;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

public final class ImageFileFrames implements ImageReaderProxy {

    /** The setting that names the image file the camera sees. */
    public static final String IMAGE_PROPERTY = "camera.standin.image";

    private static final Set<ImageFileFrames> OPEN_READERS = new CopyOnWriteArraySet<>();

    private final int width;
    private final int height;
    private final int maxImages;
    private final ArrayDeque<FrameImage> queued = new ArrayDeque<>();
    private final Surface surface = new Surface(new SurfaceTexture(0));
    private int acquired;
    private boolean closed;
    private OnImageAvailableListener listener;
    private Executor listenerExecutor;

    public ImageFileFrames(int width, int height, int format, int maxImages, long usage) {
        this.width = width;
        this.height = height;
        this.maxImages = maxImages;
        OPEN_READERS.add(this);
    }

    static void deliverFrameToOpenReaders() {
        for (ImageFileFrames reader : OPEN_READERS) {
            reader.deliverFrame();
        }
    }

    /** A frame is dropped while every image slot is taken, as a camera does. */
    private void deliverFrame() {
        OnImageAvailableListener target;
        Executor executor;
        synchronized (this) {
            if (closed || listener == null || queued.size() + acquired >= maxImages) {
                return;
            }
            queued.add(new FrameImage(width, height, luminance(width, height)));
            target = listener;
            executor = listenerExecutor;
        }
        executor.execute(() -> target.onImageAvailable(this));
    }

    /** The file's pixels as luminance, centred on white and cropped to the frame. */
    private static byte[] luminance(int width, int height) {
        byte[] y = new byte[width * height];
        Arrays.fill(y, (byte) 255);
        String path = System.getProperty(IMAGE_PROPERTY);
        Bitmap picture = null;
        try {
            // From the bytes: decodeFile's file descriptor is shut to native graphics on Java 17.
            byte[] bytes = path == null ? null : Files.readAllBytes(Paths.get(path));
            picture = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException unreadable) {
            // No readable file: a blank frame.
        }
        if (picture != null) {
            int left = (width - picture.getWidth()) / 2;
            int top = (height - picture.getHeight()) / 2;
            for (int row = Math.max(0, top); row < Math.min(height, top + picture.getHeight()); row++) {
                for (int col = Math.max(0, left); col < Math.min(width, left + picture.getWidth()); col++) {
                    int pixel = picture.getPixel(col - left, row - top);
                    y[row * width + col] = (byte) ((299 * Color.red(pixel) + 587 * Color.green(pixel) + 114 * Color.blue(pixel)) / 1000);
                }
            }
        }
        return y;
    }

    private synchronized void release(FrameImage image) {
        acquired--;
    }

    @Override
    public synchronized ImageProxy acquireLatestImage() {
        if (queued.isEmpty()) {
            return null;
        }
        FrameImage latest = queued.pollLast();
        queued.clear();
        acquired++;
        return new FrameProxy(this, latest);
    }

    @Override
    public synchronized ImageProxy acquireNextImage() {
        if (queued.isEmpty()) {
            return null;
        }
        acquired++;
        return new FrameProxy(this, queued.poll());
    }

    @Override
    public synchronized void close() {
        closed = true;
        queued.clear();
        OPEN_READERS.remove(this);
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getImageFormat() {
        return ImageFormat.YUV_420_888;
    }

    @Override
    public int getMaxImages() {
        return maxImages;
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public synchronized void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor) {
        this.listener = listener;
        this.listenerExecutor = executor;
    }

    @Override
    public synchronized void clearOnImageAvailableListener() {
        listener = null;
        listenerExecutor = null;
    }

    /** A YUV_420_888 frame: the luminance plane and two neutral chroma planes. */
    static final class FrameImage extends Image {
        private final int width;
        private final int height;
        private final long timestamp = SystemClock.elapsedRealtimeNanos();
        private final Plane[] planes;

        FrameImage(int width, int height, byte[] luminance) {
            this.width = width;
            this.height = height;
            byte[] chroma = new byte[(width / 2) * (height / 2)];
            Arrays.fill(chroma, (byte) 128);
            planes = new Plane[]{new FramePlane(luminance, width), new FramePlane(chroma, width / 2), new FramePlane(chroma.clone(), width / 2)};
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
        }
    }

    static final class FramePlane extends Image.Plane {
        private final byte[] bytes;
        private final int rowStride;

        FramePlane(byte[] bytes, int rowStride) {
            this.bytes = bytes;
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(bytes);
        }
    }

    /** The frame as CameraX sees it; closing it gives its slot back to the reader. */
    static final class FrameProxy implements ImageProxy, ImageInfo {
        private final ImageFileFrames reader;
        private final FrameImage image;
        private Rect cropRect;
        private boolean closed;

        FrameProxy(ImageFileFrames reader, FrameImage image) {
            this.reader = reader;
            this.image = image;
            this.cropRect = new Rect(0, 0, image.getWidth(), image.getHeight());
        }

        @Override
        public synchronized void close() {
            if (!closed) {
                closed = true;
                reader.release(image);
            }
        }

        @Override
        public Rect getCropRect() {
            return cropRect;
        }

        @Override
        public void setCropRect(Rect rect) {
            cropRect = rect != null ? rect : new Rect(0, 0, image.getWidth(), image.getHeight());
        }

        @Override
        public int getFormat() {
            return image.getFormat();
        }

        @Override
        public int getHeight() {
            return image.getHeight();
        }

        @Override
        public int getWidth() {
            return image.getWidth();
        }

        @Override
        public PlaneProxy[] getPlanes() {
            PlaneProxy[] proxies = new PlaneProxy[image.getPlanes().length];
            for (int i = 0; i < proxies.length; i++) {
                Image.Plane plane = image.getPlanes()[i];
                proxies[i] = new PlaneProxy() {
                    @Override
                    public int getRowStride() {
                        return plane.getRowStride();
                    }

                    @Override
                    public int getPixelStride() {
                        return plane.getPixelStride();
                    }

                    @Override
                    public ByteBuffer getBuffer() {
                        return plane.getBuffer();
                    }
                };
            }
            return proxies;
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        @Override
        public Image getImage() {
            return image;
        }

        @Override
        public TagBundle getTagBundle() {
            return TagBundle.emptyBundle();
        }

        @Override
        public long getTimestamp() {
            return image.getTimestamp();
        }

        @Override
        public int getRotationDegrees() {
            return 0;
        }

        @Override
        public void populateExifData(ExifData.Builder exifBuilder) {
        }
    }
}

/*
 * Receives packets for one remote video session, unpacks them into pooled frames, buffers them,
 * and drives native decoding and rendering on a worker thread that is started lazily.
 * onFrameReceived runs on the caller's thread. It unpacks each packet by protocol version and puts
 * the frame into the FrameBuffer. When a renderer is set and no worker exists, it also starts a
 * HandlerThread that creates the native video object. The worker's RenderTask drains the buffer,
 * registers a codec on key frames when needed, passes frames to native rendering and reschedules
 * itself with an adaptive delay. stopWorker tears the worker down and runs on disabling receiving,
 * on dispose, or from the 60-second watchdog; each piece of shared state has its own lock, and
 * workerLock guards the handler.
 */
package com.netease.nrtc.video.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.queue.FrameQueue;
import com.netease.nrtc.base.thread.AwaitUtils;
import com.netease.nrtc.base.thread.ThreadMonitor;
import com.netease.nrtc.utility.CpuUtils;
import com.netease.nrtc.utility.DisplayUtils;
import com.netease.nrtc.utility.FeatureGate;
import com.netease.nrtc.utility.RtcConfig;
import com.netease.nrtc.video.FrameBuffer;
import com.netease.nrtc.video.NativeFrameSink;
import com.netease.nrtc.video.VideoFrame;
import com.netease.nrtc.video.VideoNative;
import com.netease.nrtc.video.codec.CodecSupport;
import com.netease.nrtc.video.common.HwCodecConfig;
import com.netease.nrtc.video.common.VideoEventListener;
import com.netease.nrtc.video.gl.EglCore;
import com.netease.nrtc.video.gl.EglCore.EglConfig;
import com.netease.nrtc.video.packet.CodecNames;
import com.netease.nrtc.video.packet.VideoPacketParser;
import com.netease.nrtc.video.render.NativeVideoRenderer;
import com.netease.nrtc.video.render.SessionRenderer;
import com.netease.nrtc.video.render.SurfaceViewRender;
import com.netease.nrtc.video.render.VideoSessionListener;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class VideoReceiver extends VideoReceiverBase implements NativeFrameSink.FrameSinkListener, VideoSessionListener {
    /**
     * Shared by all instances, so each worker thread gets a distinct numeric suffix in its name.
     */
    private static AtomicInteger threadCounter = new AtomicInteger(0);

    Context context;
    /**
     * Session id the worker applies natively when it starts; written by setSession under
     * sessionPendingLock and read by the worker's init runnable.
     */
    long pendingSession;
    ThreadMonitor threadMonitor;
    String logTag = "VideoReceiver_J";
    VideoNative nativeVideo = new VideoNative();
    private Handler workerHandler;
    private HandlerThread workerThread;
    private VideoPacketParser.Unpacker videoDecoder;
    private FrameBuffer frameBuffer;
    /**
     * Read and written only inside RenderTask on the worker, so onFirstFrameArrived fires once per
     * receiver, for the first frame with a nonzero area.
     */
    private boolean firstFrameNotified = false;
    /**
     * Codec type last passed to native registration; guarded by codecLock and read by
     * isHardwareDecoding and the failure handling in RenderTask.
     */
    private int codecMode = 1;
    private int renderFormat = 5;
    /**
     * Starts true so the first key frame on the worker registers a codec; set again by stopWorker,
     * setFormat, refreshCodec and by the -2000 and -2001 decode results.
     */
    private boolean needCodecRegister = true;
    /**
     * Set after a -2001 result in codec mode 1; registerCodec then treats it like protocol version
     * 0 and chooses codec type 2.
     */
    private boolean hwFallbackPending = false;
    private final Object codecLock = new Object();
    /**
     * Stamped for every packet seen while receiving; workerWatchdog compares it with the clock to
     * stop an idle worker.
     */
    private AtomicLong lastFrameTime = new AtomicLong(0);
    private VideoEventListener callback;
    private FrameQueue<VideoFrame> frameQueue;
    /**
     * Native wrapper around renderer; created and released only in runnables that execute on the
     * worker thread.
     */
    NativeVideoRenderer nativeRenderer = null;
    SessionRenderer renderer = null;
    /**
     * Guards renderer and the creation of nativeRenderer from it, so the worker never wraps a
     * renderer that setupRenderer is swapping out.
     */
    final Object rendererLock = new Object();
    private boolean receiving = false;
    private final Object receivingLock = new Object();
    private boolean rendering = false;
    private final Object renderingLock = new Object();
    private long session = 0;
    private final Object sessionLock = new Object();
    private int deviceOrientation = 0;
    private final Object orientationLock = new Object();
    private final Object workerLock = new Object();
    private boolean autoRotate = true;
    private final Object autoRotateLock = new Object();
    private int protocolVersion;
    private final Object protocolLock = new Object();
    final Object sessionPendingLock = new Object();
    EglConfig eglConfig;
    /**
     * A new instance is created with each worker, so its stopped flag ends only that worker's
     * render loop.
     */
    private RenderTask renderTask;
    EglCore eglCore;

    public VideoReceiver(Context context, EglConfig eglConfig, FrameQueue<VideoFrame> queue, VideoEventListener callback, long session, int protocolVersion) {
        // Fields are published under workerLock, the same lock that later guards workerHandler.
        synchronized (workerLock) {
            this.context = context;
            this.callback = callback;
            this.session = session;
            this.protocolVersion = protocolVersion;
            this.frameQueue = queue;
            // The buffer's delay reports are forwarded unchanged to the callback, and are ignored
            // when no callback was given.
            this.frameBuffer = new FrameBuffer(session, new FrameBuffer.Listener() {
                @Override
                public final void onDelay(long delay) {
                    if (callback != null) {
                        callback.onVideoDelay(delay);
                    }
                }
            });
            this.threadMonitor = new ThreadMonitor();
            this.videoDecoder = new VideoPacketParser.Unpacker();
            this.eglConfig = eglConfig;
            Trace.i(logTag, this.session, "create receiver");
        }
    }

    /**
     * Chooses a codec type, stores it in codecMode and registers it natively, returning the native
     * result; RenderTask treats any nonzero value as failure. A forced codec name in RtcConfig
     * wins. Next comes feature gate 5, which gives type 4, then the fallback case, which gives
     * type 2, then the size-based hardware choice. It is called only from RenderTask while holding
     * codecLock.
     */
    private int registerCodec(int width, int height) {
        int codec = 1;
        boolean useHw = false;
        threadMonitor.bind();
        // A protocol version of 0 or below, or a pending fallback after a -2001 decode result,
        // selects codec type 2.
        boolean fallback = getProtocolVersion() <= 0 || hwFallbackPending;
        RtcConfig config = RtcConfig.getInstance();
        if (config.forceCodec && !TextUtils.isEmpty(config.codecName)) {
            codec = CodecNames.toCodecType(RtcConfig.getInstance().codecName);
        } else if (FeatureGate.isEnabled(5L)) {
            codec = 4;
        } else if (fallback) {
            codec = 2;
        } else {
            // Without a hardware preference, frame area decides. 1280x720 is 921600 pixels, above
            // both thresholds, so hardware is used whenever a decoder exists. 640x480 is 307200,
            // which uses hardware only when the CPU level is below 7. 480x360, at 172800, stays on
            // type 1.
            if (!HwCodecConfig.hwDecoderPreferred.get()) {
                long pixels = width * height;
                // hardware decoding only pays off for larger frames, or on weaker CPUs
                if (pixels > 230400L && (CpuUtils.getCpuLevel() < 7 || pixels > 409920L)) {
                    useHw = CodecSupport.hasHwDecoder();
                }
            } else {
                CodecSupport.probeHwDecoder();
                useHw = CodecSupport.hasHwDecoder();
            }
            if (useHw) {
                codec = 4;
            }
        }
        // Stored before registering, so a failed attempt still leaves the attempted mode visible
        // to the hardware check in RenderTask's retry path.
        codecMode = codec;
        return nativeVideo.registerReceiveCodec(nativeVideo.nativeHandle, codecMode, width, height);
    }

    /**
     * Releases any existing EGL core before creating a new one and hands its config to native
     * hardware acceleration; invoked from worker init only when feature gate 8 is enabled.
     */
    private void attachEglCore(EglConfig config) {
        if (eglCore != null) {
            Trace.e(logTag, "Egl context already set.");
            eglCore.release();
        }
        eglCore = EglCore.create(config);
        nativeVideo.setVideoHwAcceleration(nativeVideo.nativeHandle, eglCore.getEglConfig());
    }

    private boolean hasWorker() {
        synchronized (workerLock) {
            return workerHandler != null;
        }
    }

    /**
     * Runs the callable on the worker and blocks the caller until it completes, returning its
     * Boolean. It returns false at once when no worker exists, and false when the callable throws.
     * The local Result holder carries the value back across threads, and the latch orders its
     * write before the read.
     */
    private boolean runOnWorker(final Callable<Boolean> callable) {
        final class Result {
            public boolean value;
        }
        final Result result = new Result();
        final CountDownLatch latch = new CountDownLatch(1);
        synchronized (workerLock) {
            // Checking and posting under workerLock keeps stopWorker from clearing the handler
            // between the null check and the post.
            if (workerHandler == null) {
                return false;
            }
            workerHandler.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        result.value = (Boolean) callable.call();
                    } catch (Exception e) {
                        // the result stays false
                    }
                    latch.countDown();
                }
            });
        }
        AwaitUtils.await(latch);
        return result.value;
    }

    /**
     * Returns the id given at construction; setSession changes only pendingSession and the native
     * side, never this field.
     */
    final long getSession() {
        synchronized (sessionLock) {
            return session;
        }
    }

    @Override
    public final void enableReceiving(boolean on) {
        Trace.i(logTag, getSession(), "enableReceiving ->" + on);
        synchronized (receivingLock) {
            receiving = on;
        }
        // Disabling tears the worker down; enabling does not start one, which happens on the next
        // frame that arrives while a renderer is set.
        if (!on) {
            stopWorker();
        }
    }

    @Override
    public final void enableRendering(boolean on) {
        Trace.i(logTag, getSession(), "enableRending ->" + on);
        synchronized (renderingLock) {
            rendering = on;
        }
    }

    public final boolean isRendering() {
        synchronized (renderingLock) {
            return rendering;
        }
    }

    @Override
    public final boolean isReceiving() {
        synchronized (receivingLock) {
            return receiving;
        }
    }

    @Override
    public final void setDeviceOrientation(int orientation) {
        Trace.i(logTag, getSession(), "setDeviceOrientation ->" + orientation);
        synchronized (orientationLock) {
            deviceOrientation = orientation;
        }
    }

    private int getDeviceOrientation() {
        synchronized (orientationLock) {
            return deviceOrientation;
        }
    }

    @Override
    public final void setAutoRotate(boolean auto) {
        Trace.i(logTag, getSession(), "set video auto rotate");
        synchronized (autoRotateLock) {
            autoRotate = auto;
        }
    }

    private boolean isAutoRotate() {
        synchronized (autoRotateLock) {
            return autoRotate;
        }
    }

    @Override
    public final boolean requestKeyFrame() {
        if (isReceiving() && isRendering()) {
            synchronized (workerLock) {
                if (workerHandler != null) {
                    return workerHandler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            nativeVideo.requestKeyFrame();
                        }
                    }, 10);
                }
            }
        }
        return false;
    }

    /**
     * Stops the render loop, runs native teardown on the worker, waits for it and then quits the
     * thread. A second call finds no handler and returns after logging.
     */
    private void stopWorker() {
        final CountDownLatch stopLatch = new CountDownLatch(1);
        synchronized (workerLock) {
            if (workerHandler == null) {
                Trace.i(logTag, session, "worker is already stopped");
                return;
            }
            // Set first so a running RenderTask leaves its loop and does not repost itself.
            renderTask.stopped.set(true);
            // Queued at the front so native teardown runs before any render pass or callback still
            // waiting in the queue.
            workerHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public final void run() {
                    nativeVideo.setRenderer(0);
                    nativeVideo.release();
                    if (nativeRenderer != null) {
                        nativeRenderer.release();
                        nativeRenderer = null;
                    }
                    threadMonitor.thread = null;
                    stopLatch.countDown();
                }
            });
            // Cleared under the lock so later posts from other methods see no worker and do
            // nothing.
            workerHandler = null;
        }
        synchronized (codecLock) {
            // The next worker registers a codec again on its first key frame.
            needCodecRegister = true;
        }
        // Quitting the looper discards pending messages, so quit waits until the teardown runnable
        // has finished.
        AwaitUtils.await(stopLatch);
        workerThread.quit();
        Trace.i(logTag, getSession(), "stop worker");
    }

    @Override
    public final void setProtocolVersion(int packetVersion) {
        Trace.i(logTag, getSession(), "set protocol ver -> " + packetVersion);
        synchronized (protocolLock) {
            protocolVersion = packetVersion;
        }
    }

    private int getProtocolVersion() {
        synchronized (protocolLock) {
            return protocolVersion;
        }
    }

    @Override
    public final void setFormat(int format) {
        Trace.i(logTag, getSession(), "set format -> " + format);
        synchronized (codecLock) {
            // Re-registration is requested only when the format actually changes; setting the same
            // value is a no-op.
            if (renderFormat != format) {
                renderFormat = format;
                needCodecRegister = true;
            }
        }
    }

    @Override
    public final void refreshCodec() {
        Trace.i(logTag, getSession(), "refresh video codec");
        synchronized (codecLock) {
            needCodecRegister = true;
        }
    }

    @Override
    public final void dispose() {
        stopWorker();
        enableReceiving(false);
        enableRendering(false);
        synchronized (rendererLock) {
            if (renderer != null) {
                renderer.release();
                renderer = null;
            }
        }
        frameBuffer.reset();
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
        Trace.i(logTag, getSession(), "dispose receiver");
    }

    @Override
    public final void onFrameReceived(int ccsrc, byte[] packet, int sn) {
        int ret = -1;
        if (!isReceiving()) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Stamped before unpacking, so any packet that arrives while receiving keeps the watchdog
        // from stopping the worker.
        lastFrameTime.set(now);
        // Pooled frame for this sequence number; it returns to frameQueue via release once
        // rendered, discarded or dropped by the buffer.
        VideoFrame item = frameQueue.obtain(sn);
        // Only versions 0, 1 and 2 are unpacked; for any other version ret stays -1 and the method
        // returns.
        switch (getProtocolVersion()) {
            case 0:
                ret = videoDecoder.unpackVersion0(packet, sn, item);
                break;
            case 1:
                ret = videoDecoder.unpackVersion1(packet, sn, item);
                break;
            case 2:
                ret = videoDecoder.unpackVersion2(packet, sn, item);
                break;
        }
        if (ret <= 0) {
            return;
        }
        // The ccsrc value is stored as the frame's sequence; RenderTask discards frames whose
        // sequence is below the last one it accepted.
        item.sequence = ccsrc;
        item.receiveTime = now;
        if (getProtocolVersion() <= 0) {
            // NAL unit type 1 marks a non-key slice
            item.frameType = (byte) (1 == (packet[24] & 0x1f) ? 0 : 1);
        }
        // keyFrame is true exactly when frameType is 1; RenderTask relies on it for codec
        // registration.
        item.keyFrame = item.frameType == 1;
        synchronized (rendererLock) {
            // The worker starts only when a frame arrives while a renderer is set; without a
            // renderer, frames are still buffered below.
            if (renderer != null) {
                boolean started = false;
                synchronized (workerLock) {
                    if (workerHandler == null) {
                        workerThread = new HandlerThread("nrtc_video_receiver_" + threadCounter.getAndAdd(1), -8);
                        workerThread.start();
                        workerHandler = new Handler(workerThread.getLooper());
                        renderTask = new RenderTask();
                        // Native initialisation goes to the front of the queue so it runs before
                        // the render task and the watchdog posted after it.
                        workerHandler.postAtFrontOfQueue(new Runnable() {
                            @Override
                            public final void run() {
                                threadMonitor.thread = Thread.currentThread();
                                nativeVideo.create(getSession());
                                nativeVideo.setFrameSink(new NativeFrameSink(context, getSession(), VideoReceiver.this));
                                if (FeatureGate.isEnabled(8L)) {
                                    attachEglCore(eglConfig);
                                }
                                // The renderer is re-read under rendererLock because setupRenderer
                                // may have replaced it since the worker was started.
                                synchronized (rendererLock) {
                                    if (renderer != null) {
                                        nativeRenderer = new NativeVideoRenderer(renderer);
                                        nativeVideo.setRenderer(nativeRenderer.handle);
                                    } else {
                                        nativeVideo.setRenderer(0);
                                        if (nativeRenderer != null) {
                                            nativeRenderer.release();
                                            nativeRenderer = null;
                                        }
                                    }
                                }
                                // Applies the id last given to setSession, which could only be
                                // stored while no worker existed.
                                synchronized (sessionPendingLock) {
                                    nativeVideo.setSession(pendingSession);
                                }
                            }
                        });
                        started = true;
                    }
                }
                if (started) {
                    // The buffer is reset before this frame is put, so the new render loop does
                    // not start with frames held from earlier.
                    frameBuffer.reset();
                    synchronized (workerLock) {
                        if (workerHandler != null) {
                            // The first render pass runs after 10 ms and the watchdog after 30 s;
                            // both then reschedule themselves.
                            workerHandler.postDelayed(renderTask, 10);
                            workerHandler.postDelayed(workerWatchdog, 30000);
                        }
                    }
                    Trace.i(logTag, getSession(), "start worker");
                }
            }
        }
        frameBuffer.put(item);
        // Frames the buffer pushes out are returned to the pool here, and also in RenderTask.
        if (frameBuffer.hasDropped()) {
            frameQueue.release(frameBuffer.takeDropped());
        }
    }

    @Override
    public final boolean isHardwareDecoding() {
        synchronized (codecLock) {
            return HwCodecConfig.isHardware(codecMode);
        }
    }

    @Override
    public final boolean setupRenderer(SessionRenderer newRenderer, boolean mirror, int scalingType) {
        Trace.i(logTag, getSession(), "setup renderer");
        if (newRenderer != null) {
            if (newRenderer.isAttached()) {
                if (newRenderer.getAttachedSession() != getSession()) {
                    throw new RuntimeException("render session conflict!");
                } else if (newRenderer.isExternal()) {
                    Trace.i(logTag, getSession(), "setup renderer done");
                    return true;
                } else {
                    ((SurfaceViewRender) newRenderer).setMirror(mirror);
                    ((SurfaceViewRender) newRenderer).setScalingType(DisplayUtils.getScalingType(scalingType));
                    ((SurfaceViewRender) newRenderer).requestLayout();
                    Trace.i(logTag, getSession(), "setup renderer done");
                    return true;
                }
            } else if (!newRenderer.attachToSession(getSession())) {
                Trace.e(logTag, getSession(), "try attachToSession session error");
                return false;
            } else if (newRenderer.isExternal()) {
                if (!newRenderer.init()) {
                    Trace.e(logTag, getSession(), "render init error");
                    return false;
                }
            } else {
                ((SurfaceViewRender) newRenderer).init(eglConfig, this);
                ((SurfaceViewRender) newRenderer).setMirror(mirror);
                ((SurfaceViewRender) newRenderer).setScalingType(DisplayUtils.getScalingType(scalingType));
                ((SurfaceViewRender) newRenderer).requestLayout();
            }
        }
        final SessionRenderer oldRenderer;
        synchronized (rendererLock) {
            oldRenderer = renderer;
            renderer = newRenderer;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        synchronized (workerLock) {
            if (workerHandler == null) {
                // Without a worker there is no native wrapper, so the old renderer can be released
                // at once.
                if (oldRenderer != null) {
                    oldRenderer.release();
                }
                return true;
            }
            workerHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public final void run() {
                    synchronized (rendererLock) {
                        if (nativeRenderer != null) {
                            nativeRenderer.release();
                            nativeRenderer = null;
                        }
                        if (renderer != null) {
                            nativeRenderer = new NativeVideoRenderer(renderer);
                            nativeVideo.setRenderer(nativeRenderer.handle);
                        } else {
                            nativeVideo.setRenderer(0);
                        }
                    }
                    latch.countDown();
                }
            });
        }
        AwaitUtils.await(latch);
        if (oldRenderer != null) {
            oldRenderer.release();
        }
        return true;
    }

    @Override
    public final boolean setSession(final long session) {
        synchronized (sessionPendingLock) {
            pendingSession = session;
        }
        if (!hasWorker() || runOnWorker(new Callable<Boolean>() {
            @Override
            public final Boolean call() {
                return nativeVideo.setSession(session);
            }
        })) {
            return true;
        }
        return false;
    }

    @Override
    public final void onSessionEvent(final long sid, final boolean mute, final String reason) {
        synchronized (workerLock) {
            if (workerHandler != null) {
                workerHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (callback != null) {
                            callback.onSessionEvent(sid, mute, reason);
                        }
                    }
                });
            }
        }
    }

    @Override
    public final void onFirstFrame(final int rotation) {
        synchronized (workerLock) {
            if (workerHandler != null) {
                workerHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (callback != null) {
                            callback.onFirstFrameRendered(getSession(), rotation);
                        }
                    }
                });
            }
        }
    }

    @Override
    public final void onVideoReady() {
        synchronized (workerLock) {
            if (workerHandler != null) {
                workerHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (callback != null) {
                            callback.onVideoReady(getSession());
                        }
                    }
                });
            }
        }
    }

    @Override
    public final void notifyVideoSize(final int width, final int height, final int degree) {
        synchronized (workerLock) {
            if (workerHandler != null) {
                workerHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (callback != null) {
                            callback.onVideoSizeChanged(getSession(), width, height, degree);
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs on the worker. Each pass takes frames until one is rendered or the buffer comes back
     * empty, then reposts itself after renderDelay. Frames that are out of order or fail to decode
     * are released, and the same pass moves on to the next frame.
     */
    private final class RenderTask implements Runnable {
        /**
         * Milliseconds until the next pass: clamped to 10..200 after a rendered frame, and set to
         * 20 after an empty poll.
         */
        private long renderDelay = 0;
        /**
         * Highest sequence accepted so far; starting at -1 accepts any non-negative first
         * sequence.
         */
        private long lastTimestamp = -1;
        /**
         * Local receive time and remote timestamp of the first rendered frame, which serve as the
         * pacing reference.
         */
        private long baseLocalTime = 0;
        private long baseRemoteTime = 0;
        private int renderedStreak = 0;
        private int emptyStreak = 0;
        /**
         * Extra delay in ms. It grows by 60 after more than 7 empty polls in a row, up to 300, and
         * shrinks by 10 after more than 60 rendered frames in a row, down to 0.
         */
        private int smoothDelay = 0;
        AtomicBoolean stopped = new AtomicBoolean(false);
        private int lastResult = -1;

        @Override
        public final void run() {
            threadMonitor.bind();
            while (!stopped.get()) {
                VideoFrame frame;
                // Buffer mode 1 reads with take; every other mode reads with poll.
                if (frameBuffer.mode == 1) {
                    frame = frameBuffer.take();
                } else {
                    frame = frameBuffer.poll();
                }
                if (frameBuffer.hasDropped()) {
                    frameQueue.release(frameBuffer.takeDropped());
                }
                if (frame != null) {
                    if (frame.sequence < lastTimestamp) {
                        frameQueue.release(frame);
                    } else {
                        lastTimestamp = frame.sequence;
                        int rotation = 0;
                        if (isAutoRotate()) {
                            // Example: device orientation 90, frame rotation 0 and display
                            // rotation 0 give (270 + 0 + 0) % 360 = 270. Device orientation 0,
                            // frame rotation 90 and display rotation 90 give (360 + 90 + 270) %
                            // 360 = 0.
                            rotation = (360 - getDeviceOrientation() + frame.rotation + (360 - DisplayUtils.getDisplayRotation(context)) % 360) % 360;
                        }
                        // Frames with zero area skip registration and rendering, and the loop
                        // takes the next frame.
                        if (frame.width * frame.height > 0) {
                            if (!firstFrameNotified && callback != null) {
                                callback.onFirstFrameArrived(getSession());
                                firstFrameNotified = true;
                            }
                            synchronized (codecLock) {
                                // Registration waits for a key frame, so a newly registered
                                // decoder is first fed a frame it can start from.
                                if (needCodecRegister && frame.keyFrame) {
                                    if (registerCodec(frame.width, frame.height) != 0) {
                                        Trace.e(logTag, getSession(), "register codec failed!");
                                        // A failed hardware registration disables hardware
                                        // decoding globally and retries once; needCodecRegister is
                                        // cleared whatever the retry returns.
                                        if (HwCodecConfig.isHardware(codecMode)) {
                                            Trace.e(logTag, getSession(), "codec fallback to sw!");
                                            HwCodecConfig.setHwDecoderAllowed(false);
                                            HwCodecConfig.hwDecoderPreferred.set(false);
                                            registerCodec(frame.width, frame.height);
                                        }
                                    }
                                    needCodecRegister = false;
                                }
                            }
                            if (isRendering()) {
                                lastResult = nativeVideo.onRemoteFrameRending(nativeVideo.nativeHandle, frame.buffer, frame.size, frame.keyFrame, frame.width, frame.height, rotation, frame.timestamp);
                            } else {
                                // With rendering off the frame still counts as handled, so pacing,
                                // pool release and the streak counters proceed.
                                lastResult = 0;
                            }
                            if (lastResult >= 0) {
                                // Example: base local 1000, base remote 5000, smoothDelay 0, now
                                // 1500 and timestamp 5600 give elapsed 500 and a delay of 5600 -
                                // 5000 - 500 = 100 ms. A result of 250 would be cut to 200, and
                                // -30 raised to 10.
                                if (baseLocalTime > 0 && baseRemoteTime > 0) {
                                    long elapsed = SystemClock.elapsedRealtime() - (baseLocalTime + smoothDelay);
                                    renderDelay = frame.timestamp - baseRemoteTime - elapsed;
                                    if (renderDelay > 200) {
                                        renderDelay = 200;
                                    }
                                    if (renderDelay < 10) {
                                        renderDelay = 10;
                                    }
                                } else {
                                    baseLocalTime = frame.receiveTime;
                                    baseRemoteTime = frame.timestamp;
                                }
                                frameQueue.release(frame);
                                renderedStreak++;
                                emptyStreak = 0;
                                // Only the 61st consecutive rendered frame lowers smoothDelay,
                                // after which the count restarts.
                                if (renderedStreak > 60) {
                                    smoothDelay -= 10;
                                    renderedStreak = 0;
                                    if (smoothDelay <= 0) {
                                        smoothDelay = 0;
                                    }
                                    Trace.d(logTag, "smooth render delay decrease : " + smoothDelay);
                                }
                                break;
                            } else {
                                // A result of -2000 while decoding in hardware disallows the
                                // hardware decoder and re-registers on the next key frame. A
                                // result of -2001 in codec mode 1 sets hwFallbackPending, so
                                // registerCodec then picks type 2.
                                if (isHardwareDecoding()) {
                                    if (lastResult == -2000) {
                                        HwCodecConfig.setHwDecoderAllowed(false);
                                        synchronized (codecLock) {
                                            needCodecRegister = true;
                                        }
                                    }
                                } else if (lastResult == -2001) {
                                    synchronized (codecLock) {
                                        if (codecMode == 1) {
                                            hwFallbackPending = true;
                                            needCodecRegister = true;
                                        }
                                    }
                                }
                                frameQueue.release(frame);
                            }
                        }
                    }
                } else {
                    // An empty poll retries after 20 ms; the eighth in a row raises smoothDelay by
                    // 60.
                    renderDelay = 20;
                    emptyStreak++;
                    renderedStreak = 0;
                    if (emptyStreak > 7) {
                        smoothDelay += 60;
                        emptyStreak = 0;
                        if (smoothDelay > 300) {
                            smoothDelay = 300;
                        }
                        Trace.d(logTag, "smooth render delay increase : " + smoothDelay);
                    }
                    break;
                }
            }
            Trace.d(logTag, getSession(), "video decoder wait " + renderDelay);
            if (!stopped.get()) {
                synchronized (workerLock) {
                    if (workerHandler != null) {
                        workerHandler.postDelayed(this, renderDelay);
                    }
                }
            }
        }
    }

    /**
     * Runs every 30 s. After more than 60 s without a packet, it stops the worker from a new
     * thread, because stopWorker waits for a runnable queued on this same worker thread.
     */
    private Runnable workerWatchdog = new Runnable() {
        @Override
        public final void run() {
            if (SystemClock.elapsedRealtime() - lastFrameTime.get() > 60000) {
                Trace.i(logTag, getSession(), "worker died!");
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        stopWorker();
                    }
                }).start();
            } else {
                synchronized (workerLock) {
                    if (workerHandler != null) {
                        workerHandler.postDelayed(this, 30000);
                    }
                }
            }
        }
    };
}

package com.example.swimmingturtle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The Surface that Android would give a SurfaceView, which Robolectric's holder lacks. It counts the
 * frames posted, keeps the texts the last frame drew, and runs stop once the frame numbered
 * stopAfter is posted.
 */
class TestSurface {
    final AtomicInteger frames = new AtomicInteger();
    final List<String> texts = new CopyOnWriteArrayList<String>();
    volatile int stopAfter = Integer.MAX_VALUE;
    private final Runnable stop;
    final SurfaceHolder holder;

    TestSurface(Runnable stop) {
        this.stop = stop;
        Surface surface = new Surface(new SurfaceTexture(0));
        holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getSurface":
                            return surface;
                        case "lockCanvas":
                            texts.clear();
                            return new Canvas() {
                                @Override
                                public void drawText(String text, float x, float y, Paint paint) {
                                    texts.add(text);
                                }
                            };
                        case "unlockCanvasAndPost":
                            if (frames.incrementAndGet() == stopAfter) {
                                stop.run();
                            }
                            return null;
                        default:
                            return null;
                    }
                });
    }

    /** Runs the drawing loop on this thread for n frames. */
    void run(int n, Runnable loop) {
        stopAfter = frames.get() + n;
        loop.run();
    }

    /** Frames are drawn while the activity is resumed, none after onPause returns, and again on resume. */
    void checkPauseAndResume(ActivityController<?> controller, Supplier<Thread> thread) throws InterruptedException {
        controller.resume();
        assertTrue(await(() -> frames.get() > 2));
        controller.pause();
        int drawn = frames.get();
        assertNull(thread.get());
        Thread.sleep(50);
        assertEquals(drawn, frames.get());

        controller.resume();
        assertTrue(await(() -> frames.get() > drawn));
        controller.pause();
    }

    /** Idles the main looper until the condition holds, for two seconds at most. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return condition.getAsBoolean();
    }
}

package unnamed;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/* Starts the app in MicroEmulator without a window, once a JVM, and runs test code on its UI thread. */
final class Emulator {
    private static PlayerMIDlet midlet;
    static Screen firstScreen;

    static synchronized PlayerMIDlet start() throws Exception {
        if (midlet == null) {
            Headless.main(new String[] {"--appclassloader", "system", "unnamed.PlayerMIDlet"});
            while (midlet == null || midlet.core == null || midlet.core.currentScreen == null) {
                Thread.sleep(20);
                midlet = (PlayerMIDlet) MIDletBridge.getCurrentMIDlet();
            }
            firstScreen = midlet.core.currentScreen;
            onUi(() -> { });
        }
        return midlet;
    }

    /* Runs r on the UI thread after what is queued there, and waits for it. */
    static void onUi(Runnable r) throws Exception {
        Object done = new Object();
        Throwable[] failure = new Throwable[1];
        synchronized (done) {
            Display.getDisplay(midlet).callSerially(() -> {
                try {
                    r.run();
                } catch (Throwable t) {
                    failure[0] = t;
                }
                synchronized (done) {
                    done.notify();
                }
            });
            done.wait(5000);
        }
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        } else if (failure[0] != null) {
            throw new RuntimeException(failure[0]);
        }
    }

    /* Waits up to ms for the condition, checked on the UI thread. */
    static boolean waitFor(long ms, java.util.function.BooleanSupplier condition) throws Exception {
        boolean[] met = new boolean[1];
        for (long end = System.currentTimeMillis() + ms; !met[0] && System.currentTimeMillis() < end; Thread.sleep(20)) {
            onUi(() -> met[0] = condition.getAsBoolean());
        }
        return met[0];
    }
}

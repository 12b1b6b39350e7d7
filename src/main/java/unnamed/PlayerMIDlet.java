/*
 * The start: routes Task through the display, starts the memory watch, makes the core and the
 * "game" canvas and shows the first screen. pauseApp stops the scheduler until startApp comes
 * again; destroyApp ends through PlayerCore.close.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class PlayerMIDlet extends MIDlet {
    PlayerCore core;

    protected void startApp() {
        if (core == null) {
            Display display = Display.getDisplay(this);
            Task.setDisplay(display);
            MemoryMonitor.start();
            core = new PlayerCore(this);
            display.setCurrent(new CanvasFactory(core).createCanvas("game"));
        }
        PlayerCore.getScheduler(core).running = true;
        if (core.currentScreen == null) {
            core.handle.setCurrentScreen(new PlayerScreen(core.handle));
        }
    }

    protected void pauseApp() {
        PlayerCore.getScheduler(core).running = false;
    }

    protected void destroyApp(boolean unconditional) {
        core.close(false);
    }
}

package lannoFen;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/** Starts the MIDlet in MicroEmulator's headless host and waits on the game thread. */
class GameHost
{
    interface Condition
    {
        boolean met();
    }

    static RaceCanvas start()
    {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--appclassloader", "system", "lannoFen.cMIDlet"});
        final Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
        waitFor("the canvas on the display", () -> display.getCurrent() instanceof RaceCanvas);
        return (RaceCanvas) display.getCurrent();
    }

    /** Polls every 10 ms for up to 20 s. */
    static void waitFor(String what, Condition condition)
    {
        for (int i = 0; i < 2000; i++)
        {
            if (condition.met())
                return;
            try { Thread.sleep(10); } catch (InterruptedException e) { }
        }
        fail("timed out waiting for " + what);
    }
}

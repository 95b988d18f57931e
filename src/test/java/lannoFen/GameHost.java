package lannoFen;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Base of the tests: starts the MIDlet in MicroEmulator's headless host, as the program is
 * started, lets it past the licence check to the title, and quits it after each test.
 */
public abstract class GameHost
{
    interface Condition
    {
        boolean met();
    }

    protected RaceCanvas canvas;
    protected MIDlet midlet;

    @Before
    public void setUp()
    {
        start();
        passLicence();
    }

    @After
    public void quit()
    {
        waitFor("the MIDlet to be destroyed", () ->
        {
            if (MIDletBridge.getCurrentMIDlet() != midlet)
                return true;
            canvas.keyPressed(-5);
            return false;
        });
    }

    void start()
    {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--appclassloader", "system", "lannoFen.cMIDlet"});
        midlet = MIDletBridge.getCurrentMIDlet();
        final Display display = Display.getDisplay(midlet);
        waitFor("the canvas on the display", () -> display.getCurrent() instanceof RaceCanvas);
        canvas = (RaceCanvas) display.getCurrent();
    }

    /** Tests begin behind the licence check: the unregistered notice is left for the splash. */
    void passLicence()
    {
        waitForState(13);
        canvas.gameState = 4;
        waitForState(0);
    }

    void waitForState(final int state)
    {
        waitFor("game state " + state, () -> canvas.gameState == state);
    }

    /** Polls every 5 ms for up to 20 s. */
    static void waitFor(String what, Condition condition)
    {
        for (int i = 0; i < 4000; i++)
        {
            if (condition.met())
                return;
            try { Thread.sleep(5); } catch (InterruptedException e) { }
        }
        fail("timed out waiting for " + what);
    }
}

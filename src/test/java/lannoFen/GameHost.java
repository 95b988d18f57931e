package lannoFen;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * Base of the tests: starts the MIDlet in MicroEmulator's headless host, as the program is
 * started, lets it past the licence check to the title, and quits it after each test. Keys go
 * through the host's event queue, as a phone's keys do; private state is read back by reflection.
 */
public abstract class GameHost
{
    interface Condition
    {
        boolean met();
    }

    static final int KEY_2 = 50, KEY_3 = 51, KEY_4 = 52, KEY_5 = 53, KEY_6 = 54, KEY_8 = 56,
            KEY_POUND = 35;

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
            canvas.gameState = 3;
            return false;
        });
    }

    /** A new host, with a new record store in memory. */
    void start()
    {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--appclassloader", "system", "lannoFen.cMIDlet"});
        findCanvas();
    }

    /** Starts the MIDlet again in the same host, after it was destroyed. */
    void restart()
    {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        findCanvas();
    }

    private void findCanvas()
    {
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

    private DisplayAccess host()
    {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    void keyDown(int key)
    {
        host().keyPressed(key);
        settle();
    }

    void keyUp(int key)
    {
        host().keyReleased(key);
        settle();
    }

    void press(int key)
    {
        host().keyPressed(key);
        host().keyReleased(key);
        settle();
    }

    /** Waits until the host has handled the events queued so far. */
    void settle()
    {
        CountDownLatch handled = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(handled::countDown);
        try
        {
            if (!handled.await(20, TimeUnit.SECONDS))
                fail("timed out waiting for the host's events");
        }
        catch (InterruptedException e)
        {
            throw new AssertionError(e);
        }
    }

    /** From the title to the main menu. */
    void toMenu()
    {
        press(KEY_5);
        waitForLine(0, "Arcade Mode");
    }

    /** From the title through the difficulty screen and the briefing into a race. */
    void enterArcadeRace(int difficulty)
    {
        canvas.unlockedDifficulty = (short) difficulty;
        toMenu();
        press(KEY_5);
        waitForState(8);
        press(KEY_5);
        waitForPage(6);
        canvas.returnToTitle = false;
        press(KEY_5);
        waitForState(1);
    }

    /** From the title through the career menus, the level briefing and the objectives into a race. */
    void enterCareerRace(int level)
    {
        canvas.levelIndex = (short) level;
        toMenu();
        press(KEY_8);
        press(KEY_5);
        if (level == 0)
        {
            waitForLine(0, "Welcome to");
            press(KEY_5);
        }
        waitForLine(0, "   Message (1)");
        press(KEY_5);
        waitForLine(1, "Back");
        press(KEY_5);
        waitForLine(4, "Go");
        press(KEY_5);
        waitForPage(6);
        canvas.returnToTitle = false;
        press(KEY_5);
        waitForState(1);
    }

    /** Once racing, jumps to the last record of the last lap; the race loop then ends the race. */
    void driveToTheFinish()
    {
        waitFor("the race start", () -> canvas.racing);
        canvas.lap = number("maxLaps");
        jumpToLastRecord();
    }

    /** Moves the race to the end of the last record of the current track, where the lap ends. */
    void jumpToLastRecord()
    {
        short position = number("trackPosition");
        while (PlayerCar.trackData[position + 4] != -1)
            position += 4;
        set("trackPosition", position);
        set("distance", PlayerCar.trackData[position + 3]);
    }

    /** The lane positions that a race frame computes on a straight road, with no tilt. */
    void straightRoad()
    {
        System.arraycopy(new short[] {37, 36, 35, 34, 33, 31, 28, 26, 24, 20, 16, 8, 0, -12}, 0,
                canvas.laneX, 0, 14);
    }

    /** The shared image slots that each screen reloads: race set, title set or result pair. */
    static final int[] SHARED_SLOTS = {13, 15, 17, 18, 19, 20};

    void assertLoaded(int... slots)
    {
        for (int slot : slots)
            assertNotNull("image " + slot, canvas.images[slot]);
    }

    void waitForState(final int state)
    {
        waitFor("game state " + state, () -> canvas.gameState == state);
    }

    void waitForPage(final int page)
    {
        waitFor("menu page " + page, () -> number("menuPage") == page);
    }

    void waitForLine(final int index, final String text)
    {
        waitFor("menu line " + index + " '" + text + "'", () -> text.equals(line(index)));
    }

    String line(int index)
    {
        return ((String[]) get("menuLines"))[index];
    }

    PlayerCar player()
    {
        return (PlayerCar) get("player");
    }

    short number(String field)
    {
        return ((Number) get(field)).shortValue();
    }

    Object get(String field)
    {
        try
        {
            return field(field).get(canvas);
        }
        catch (IllegalAccessException e)
        {
            throw new AssertionError(e);
        }
    }

    void set(String field, Object value)
    {
        try
        {
            field(field).set(canvas, value);
        }
        catch (IllegalAccessException e)
        {
            throw new AssertionError(e);
        }
    }

    private static Field field(String name)
    {
        try
        {
            Field field = RaceCanvas.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        }
        catch (NoSuchFieldException e)
        {
            throw new AssertionError(e);
        }
    }

    /** Calls one of the canvas's private methods. */
    Object call(String name, Object... args)
    {
        for (Method method : RaceCanvas.class.getDeclaredMethods())
            if (method.getName().equals(name))
            {
                try
                {
                    method.setAccessible(true);
                    return method.invoke(canvas, args);
                }
                catch (Exception e)
                {
                    throw new AssertionError(e);
                }
            }
        throw new AssertionError("no method " + name);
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

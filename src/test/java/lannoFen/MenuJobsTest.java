/*
 * Walks the title, help, options, arcade, career and garage screens by key presses sent through
 * the host, then reads the canvas back by reflection. Every test starts at the title. Waits on
 * menu lines or fields confirm that each screen has been built before the next key is sent. Key 5
 * selects, 4 and 6 turn left and right, and 2 and 8 move through lines. The race helpers from
 * GameHost are not used; each test walks its own path.
 */
package lannoFen;

import org.junit.Test;

import static org.junit.Assert.*;

/** The title, help, options, arcade, career and garage screens, driven by keys. */
public class MenuJobsTest extends GameHost
{
    @Test
    public void titleCursorWrapsAndSelectOpensTheMenu()
    {
        // Three right presses from 0 wrap back to 0, so the cursor has three entries. A left press
        // from 0 goes to 2.
        press(KEY_6);
        press(KEY_6);
        press(KEY_6);
        waitFor("the cursor to wrap to the first entry", () -> number("titleCursor") == 0);
        press(KEY_4);
        waitFor("the cursor to wrap to the last entry", () -> number("titleCursor") == 2);
        press(KEY_6);
        waitFor("the cursor to wrap back", () -> number("titleCursor") == 0);
        // gameState is already 7 once the key has been handled, but the menu text arrives later,
        // so only the line is waited for.
        press(KEY_5);
        assertEquals(7, canvas.gameState);
        waitForLine(0, "Arcade Mode");
    }

    @Test
    public void helpScrollsTheTipsAndAnotherKeyLeaves()
    {
        press(KEY_6);
        press(KEY_5);
        assertEquals(10, canvas.gameState);
        waitForLine(0, "CONTROLS");
        press(KEY_2);
        waitForLine(0, PlayerCar.helpTips[7]);
        assertEquals(PlayerCar.helpTips[9], line(2));
        press(KEY_8);
        waitForLine(0, "CONTROLS");
        press(KEY_8);
        waitForLine(0, PlayerCar.helpTips[1]);
        press(KEY_5);
        assertEquals(7, canvas.gameState);
        waitForLine(0, "Arcade Mode");
    }

    @Test
    public void optionsToggleVibratorAndSoundAndGoBack()
    {
        toMenu();
        press(KEY_8);
        press(KEY_8);
        press(KEY_5);
        waitForLine(0, "Vibrator");
        assertEquals("On", line(3));
        // Each select flips the field under the cursor between 1 and 0, and its line follows with
        // On or Off.
        press(KEY_5);
        assertEquals(0, canvas.vibratorOn);
        waitForLine(3, "Off");
        press(KEY_8);
        press(KEY_5);
        assertEquals(0, canvas.soundOn);
        waitForLine(4, "Off");
        press(KEY_5);
        assertEquals(1, canvas.soundOn);
        waitForLine(4, "On");
        // The entry below sound leads back to menu page 0 in state 7.
        press(KEY_8);
        press(KEY_5);
        assertEquals(0, number("menuPage"));
        assertEquals(7, canvas.gameState);
    }

    @Test
    public void arcadeCarouselTurnsBothWaysAndOnlyUnlockedDifficultiesRace()
    {
        toMenu();
        press(KEY_5);
        assertEquals(8, canvas.gameState);
        assertEquals(1, canvas.difficulty);
        // Difficulty starts at 1, and a left turn wraps it to 4. Difficulty 4 is locked here, so
        // select leaves the state at 8.
        press(KEY_4);
        // Both conditions are needed, because the carousel clears steerLeft only when its turn has
        // ended.
        waitFor("a left turn to wrap to 4", () -> canvas.steerLeft == 0 && canvas.difficulty == 4);
        press(KEY_5);
        assertEquals("a locked difficulty is not raced", 8, canvas.gameState);
        press(KEY_6);
        waitFor("a right turn to wrap to 1", () -> canvas.steerRight == 0 && canvas.difficulty == 1);
        press(KEY_6);
        waitFor("a right turn to 2", () -> canvas.steerRight == 0 && canvas.difficulty == 2);
        // Unlocking 2 just before select lets the race load. The shared image slots fill and page
        // 6 shows missionObjectives[0].
        canvas.unlockedDifficulty = 2;
        press(KEY_5);
        assertLoaded(SHARED_SLOTS);
        assertEquals(6, number("menuPage"));
        waitForLine(0, PlayerCar.missionObjectives[0]);
        canvas.returnToTitle = false;
        press(KEY_5);
        assertEquals(1, canvas.gameState);
        // Difficulty 2 races in raceMode 3, starting from the first entry of trackStarts.
        assertEquals(3, number("raceMode"));
        assertEquals("track 2 starts", ((short[]) get("trackStarts"))[0], number("trackPosition"));
    }

    @Test
    public void careerWalksFromTheIntroToTheLevelsRace()
    {
        toMenu();
        press(KEY_8);
        press(KEY_5);
        waitForLine(0, "Welcome to");
        press(KEY_5);
        // The first message line has no count. A select at this point keeps menuPage at 2 until
        // the line shows (1).
        waitForLine(0, "   Message");
        press(KEY_5);
        assertEquals("the message is not ready yet", 2, number("menuPage"));
        waitForLine(0, "   Message (1)");
        press(KEY_5);
        waitForLine(0, "   El Diablo");
        press(KEY_5);
        waitForLine(0, PlayerCar.missionIntro[0]);
        assertEquals(PlayerCar.missionIntro[3], line(3));
        press(KEY_5);
        assertLoaded(SHARED_SLOTS);
        // Level 0 gives one lap, raceMode 1 and fuel 160, and its objectives page opens with
        // missionObjectives[3].
        assertEquals(1, number("maxLaps"));
        assertEquals(1, number("raceMode"));
        assertEquals(160, canvas.fuel);
        waitForLine(0, PlayerCar.missionObjectives[3]);
        canvas.returnToTitle = false;
        press(KEY_5);
        assertEquals(1, canvas.gameState);
    }

    @Test
    public void garageSellsOnlyForCashAndSwitchesCars()
    {
        canvas.levelIndex = 1;
        toMenu();
        press(KEY_8);
        press(KEY_5);
        waitForLine(1, "Garage");
        press(KEY_8);
        press(KEY_5);
        waitForLine(0, "Buy Car  $1600");
        // With $100, selecting each garage entry changes nothing: cash stays 100, carBought stays
        // 0, ammo stays 2, and boostOwned stays false.
        press(KEY_5);
        press(KEY_8);
        press(KEY_5);
        press(KEY_8);
        press(KEY_5);
        assertEquals("nothing is sold for $100", 100, canvas.cash);
        assertEquals(0, canvas.carBought);
        assertEquals(2, number("ammo"));
        assertFalse(canvas.boostOwned);

        // From 2200, the boost and three more ammo together take 600 and leave exactly the car's
        // 1600. Buying the car then leaves 0.
        canvas.cash = 2200;
        press(KEY_5);
        assertTrue(canvas.boostOwned);
        press(KEY_2);
        press(KEY_5);
        assertEquals(5, number("ammo"));
        assertEquals(1600, canvas.cash);
        press(KEY_2);
        press(KEY_5);
        assertEquals(0, canvas.cash);
        assertEquals(1, canvas.carBought);
        assertCar(1, "Old Car", 2);
        // Once the car is bought, each select on its line switches carType between 1 and 0. Images
        // 8 to 12 are reloaded, and the width of image 8 shows which file was read.
        press(KEY_5);
        assertCar(0, "New Car", 1);
        press(KEY_5);
        assertCar(1, "Old Car", 2);
    }

    /** The test resources hold a car0c.png two pixels wide; car0.png is one pixel wide. */
    private void assertCar(int carType, String label, int width)
    {
        assertEquals(carType, canvas.carType);
        assertLoaded(8, 9, 10, 11, 12);
        assertEquals(width, canvas.images[8].getWidth());
        waitForLine(0, label);
    }
}

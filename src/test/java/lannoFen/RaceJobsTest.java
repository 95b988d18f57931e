/*
 * Plays races end to end with key presses and waits. It checks the car's answer to keys, laps and
 * the finish, the pause menu, the result, stats and failure screens, and the career's prize and
 * last level. Each test enters a race, waits for canvas.racing, then presses keys and waits on
 * canvas fields or on shown text lines. The asserts tell the screens apart by gameState: 0 title,
 * 1 race, 2 pause, 5 failure, 6 result, 7 options or menu, 9 prize and 11 stats.
 */
package lannoFen;

import org.junit.Test;

import static org.junit.Assert.*;

/** The race, the pause menu, the race's end and the career's win, driven by keys. */
public class RaceJobsTest extends GameHost
{
    /** The result screen takes keys once it has slid in. */
    private void waitForResult()
    {
        // State 6 alone is not enough: keys are ignored until menuSlideX reaches 48.
        waitForState(6);
        waitFor("the result to slide in", () -> canvas.menuSlideX >= 48);
    }

    @Test
    public void raceStartsAtFrame40AndTheCarAnswersItsKeys()
    {
        enterArcadeRace(1);
        final PlayerCar car = player();
        assertFalse(canvas.racing);
        waitFor("the race start", () -> canvas.racing);
        assertTrue(canvas.frameCount >= 40);
        // With no key held, speed climbs to the cap of 39.
        waitFor("the speed cap", () -> car.speed == 39);

        // KEY_8 brakes, KEY_4 turns left and KEY_6 turns right, each only while held.
        keyDown(KEY_8);
        waitFor("braking", () -> car.speed < 20);
        keyUp(KEY_8);
        keyDown(KEY_4);
        waitFor("a left turn", () -> car.turnRate < 0);
        keyUp(KEY_4);
        keyDown(KEY_6);
        waitFor("a right turn", () -> car.turnRate > 0);
        keyUp(KEY_6);

        // Three KEY_2 presses give shot counts 1, 2 and 2: two missiles use up the ammo, so the
        // third does nothing. Each shot is awaited until shooting clears.
        for (int shot = 1; shot <= 3; shot++)
        {
            press(KEY_2);
            assertEquals(Math.min(shot, 2), number("shotCount"));
            waitFor("the missile to leave", () -> !(Boolean) get("shooting"));
        }
        assertEquals("two missiles used the ammo", 0, number("ammo"));

        // Nitro needs boostOwned and lasts only while KEY_3 is held; letting go puts the cap back
        // to 39.
        press(KEY_3);
        assertFalse("no nitro without boost", canvas.nitroOn);
        canvas.boostOwned = true;
        keyDown(KEY_3);
        assertTrue(canvas.nitroOn);
        waitFor("nitro speed", () -> car.speed > 59);
        keyUp(KEY_3);
        assertFalse(canvas.nitroOn);
        assertEquals(39, car.speedCap);
    }

    @Test
    public void theTracksEndAdvancesTheLapAndTheLastLapFinishes()
    {
        enterArcadeRace(1);
        waitFor("the race start", () -> canvas.racing);
        // At the track's end the lap goes to 2, lapShown is set and trackPosition restarts below
        // 8.
        jumpToLastRecord();
        waitFor("lap 2", () -> canvas.lap == 2);
        assertTrue(canvas.lapShown);
        assertTrue("back at the track's start", number("trackPosition") < 8);
        // With lap set to 3, the next end of the track is the finish.
        canvas.lap = 3;
        jumpToLastRecord();
        waitFor("the finish", () -> canvas.finished);
        assertFalse(canvas.racing);
        waitForState(6);
    }

    @Test
    public void pauseResumesOpensOptionsAndQuitsToTheTitle()
    {
        enterArcadeRace(1);
        waitFor("the race start", () -> canvas.racing);
        // Key code -4 opens the pause menu in state 2, and KEY_5 on its first item resumes the
        // race.
        keyDown(-4);
        assertEquals(2, canvas.gameState);
        press(KEY_5);
        assertEquals(1, canvas.gameState);

        // The second pause item opens options in state 7. Its third line, Back, returns to the
        // race rather than to the pause menu.
        keyDown(-4);
        press(KEY_8);
        press(KEY_5);
        assertEquals(7, canvas.gameState);
        waitForLine(0, "Vibrator");
        press(KEY_8);
        press(KEY_8);
        press(KEY_5);
        assertEquals("Back returns to the race", 1, canvas.gameState);

        // The third pause item quits to the title. lap is set to 2 first so that its reset to 1
        // shows, and the shared image slots are loaded again.
        canvas.lap = 2;
        keyDown(-4);
        press(KEY_8);
        press(KEY_8);
        press(KEY_5);
        assertEquals(0, canvas.gameState);
        assertEquals("the race state is reset", 1, canvas.lap);
        assertFalse(canvas.racing);
        assertLoaded(SHARED_SLOTS);
    }

    @Test
    public void finishingShowsTheResultThenStatsAndUnlocksTheNextDifficulty()
    {
        enterArcadeRace(1);
        waitFor("the race start", () -> canvas.racing);
        // One missile is fired before the finish. The stats then show the average speed from
        // speedSum, the car shots and 0 % accuracy.
        press(KEY_2);
        driveToTheFinish();
        waitForResult();
        // The result screen loads slots 13 and 15. Leaving it from difficulty 1 unlocks difficulty
        // 2.
        assertLoaded(13, 15);
        press(KEY_5);
        assertEquals(11, canvas.gameState);
        assertEquals(2, canvas.unlockedDifficulty);
        waitForLine(0, "STATS");
        assertEquals("Av.Spd: " + number("speedSum") + " km/h", line(1));
        assertTrue(number("speedSum") > 0);
        assertEquals("Car Shots: " + canvas.carShots, line(2));
        assertEquals("Accuracy: 0 %", line(3));
        press(KEY_5);
        assertEquals(0, canvas.gameState);
        assertLoaded(SHARED_SLOTS);
    }

    @Test
    public void runningOutOfFuelShowsTheFailureScreen()
    {
        enterArcadeRace(1);
        waitFor("the race start", () -> canvas.racing);
        canvas.fuel = 0;
        waitForState(5);
        waitForLine(0, PlayerCar.missionFailures[0]);
        assertEquals(PlayerCar.missionFailures[2], line(2));
        press(KEY_5);
        assertEquals(11, canvas.gameState);
    }

    @Test
    public void givingUpACareerRaceShowsTheMissionsFailureAndReturnsToTheTitle()
    {
        enterCareerRace(1);
        waitFor("the race start", () -> canvas.racing);
        // KEY_POUND gives up a career race. That failure screen shows missionFailures[6], and
        // KEY_5 returns to the title.
        press(KEY_POUND);
        assertEquals(5, canvas.gameState);
        waitForLine(0, PlayerCar.missionFailures[6]);
        press(KEY_5);
        assertEquals(0, canvas.gameState);
    }

    @Test
    public void winningACareerLevelPaysThePrizeAndOpensTheNextLevel()
    {
        enterCareerRace(0);
        driveToTheFinish();
        waitForResult();
        press(KEY_5);
        assertEquals(9, canvas.gameState);
        assertEquals(300, canvas.cash);
        waitForLine(2, "$ 200 !");
        press(KEY_5);
        assertEquals(7, canvas.gameState);
        assertEquals(2, number("menuPage"));
        assertEquals(1, canvas.levelIndex);
    }

    @Test
    public void theLastLevelShowsTheChampionshipAndRestartsTheCareer()
    {
        enterCareerRace(8);
        // After level 8, cash is 100 and the Congratulations and championship pages follow. The
        // career then restarts at the title with levelIndex 0.
        canvas.carShots = 10;
        driveToTheFinish();
        waitForResult();
        press(KEY_5);
        assertEquals(100, canvas.cash);
        waitForLine(0, "Congratulations");
        press(KEY_5);
        waitForLine(0, "championship");
        press(KEY_5);
        assertEquals(0, canvas.gameState);
        assertEquals(0, canvas.levelIndex);
        assertEquals(100, canvas.cash);
    }
}

/*
 * Calls RaceCanvas's private methods by name through GameHost's call, get and set helpers. They
 * check how track records become entities, how road objects and the rival collide with the car,
 * and the rules for the bomb, the result screen and lap wrapping. The collision tests put the
 * object on the car's own carX and carY, so only its mode and value decide the outcome. The bomb
 * and lap tests instead run whole races and wait on canvas fields between frames.
 */
package lannoFen;

import com.siemens.mp.game.Vibrator;

import org.junit.Test;

import static org.junit.Assert.*;

/** RaceCanvas's spawning, collisions, bomb run and lap rules. */
public class RaceCanvasRulesTest extends GameHost
{
    private void spawn(int type, int value, int extra)
    {
        // One track record goes in as three shorts: a type, a value and an extra, which ends up as
        // startPos for the rival and for road objects.
        call("spawnEntity", (short) type, (short) value, (short) extra);
    }

    private SpeedController[] roadObjects()
    {
        return (SpeedController[]) get("roadObjects");
    }

    @Test
    public void spawnEntitySortsTheTrackRecordsTypes()
    {
        // Type 50 sets the curve target and 100 asks for a stripe. Type 10 opens a tunnel, with
        // its value as voidLimit, and type 5 readies the rival with mode, value and startPos.
        spawn(50, 12, 0);
        assertEquals("curve target", 12, number("targetX"));
        spawn(100, 0, 0);
        assertTrue("stripe", (Boolean) get("boostRequested"));
        spawn(10, 80, 0);
        assertEquals("tunnel", 0, canvas.support.state);
        assertEquals(80, canvas.support.voidLimit);
        spawn(5, 16, 22);
        assertEquals(0, canvas.rival.state);
        assertEquals(5, canvas.rival.mode);
        assertEquals(16, canvas.rival.value);
        assertEquals(22, canvas.rival.startPos);

        set("raceMode", (short) 3);
        // In raceMode 3, types 1 and 4 fill slots 0 and 1 in order. The third record finds no free
        // slot and leaves both unchanged.
        spawn(1, -10, 20);
        spawn(4, 10, 20);
        SpeedController[] slots = roadObjects();
        assertEquals(1, slots[0].mode);
        assertEquals(-10, slots[0].value);
        assertEquals(20, slots[0].startPos);
        assertEquals(4, slots[1].mode);
        spawn(3, 0, 20);
        assertEquals("no free slot", 1, slots[0].mode);
        assertEquals(4, slots[1].mode);

        set("raceMode", (short) 0);
        // Setting slot 1 to state 2 frees it. In raceMode 0, types 3 and 4 leave it alone, while
        // type 0 takes it and puts it in state 0.
        slots[1].state = 2;
        spawn(3, 0, 20);
        spawn(4, 0, 20);
        assertEquals("no fuel or ammo in mode 0", 2, slots[1].state);
        spawn(0, 5, 20);
        assertEquals(0, slots[1].state);
        assertEquals(0, slots[1].mode);
    }

    /** Puts the object on the car and runs the collision test. */
    private void collide(SpeedController object, int mode, int value)
    {
        PlayerCar car = player();
        object.mode = (short) mode;
        object.value = (short) value;
        // position and progress equal the car's carX and carY, so the two always overlap. State 1
        // makes the object live for the test.
        object.position = car.carX;
        object.progress = car.carY;
        object.hitWidth = 7;
        object.hitHeight = 2;
        object.state = 1;
        call("checkRoadObjectCollision", object);
    }

    @Test
    public void pickingUpRoadObjects()
    {
        player().update();
        SpeedController object = roadObjects()[0];
        set("raceMode", (short) 1);
        collide(object, 0, 5);
        assertEquals("markers add time only in modes 2 and 3", 640, canvas.fuel);
        set("raceMode", (short) 3);
        collide(object, 0, 5);
        // In raceMode 3 the marker's value 5 adds 5 * 16 = 80 to fuel. hitType stays -1 because a
        // pickup is not a hit.
        assertEquals(640 + 5 * 16, canvas.fuel);
        assertEquals(-1, canvas.hitType);

        collide(object, 1, 0);
        assertTrue(canvas.boostOwned);
        assertEquals(3, object.state);

        // From 1550 the fuel pickup ends fuel at 1584 and sends the object to state 2. The boost
        // and ammo pickups send it to state 3.
        canvas.fuel = 1550;
        collide(object, 3, 0);
        assertEquals(1584, canvas.fuel);
        assertEquals(2, object.state);

        set("ammo", (short) 4);
        collide(object, 4, 0);
        assertEquals(5, number("ammo"));
        assertEquals(3, object.state);
    }

    @Test
    public void hittingTheRivalHeadOnOrFromEitherSide()
    {
        PlayerCar car = player();
        car.update();
        SpeedController rival = canvas.rival;
        rival.progress = car.carY;
        rival.hitWidth = 7;
        // Each pair gives the rival's x distance from the car and the hitType expected: 3 gives 7,
        // -10 gives 5 and 10 gives 6. Each time hitSide takes the car's turnRate of 6.
        int[][] cases = {{3, 7}, {-10, 5}, {10, 6}};
        for (int[] hit : cases)
        {
            canvas.hitType = -1;
            car.turnRate = 6;
            rival.position = (short) (car.carX + hit[0]);
            call("checkRivalCollision");
            assertEquals("rival at " + hit[0], hit[1], canvas.hitType);
            assertEquals(6, canvas.hitSide);
        }
        // After the hits the vibrator's last pulse is 20 ms long.
        assertEquals(20, Vibrator.lastPulse);
        canvas.hitType = -1;
        // At 40 to the side there is no hit, so hitType stays -1.
        rival.position = (short) (car.carX + 40);
        call("checkRivalCollision");
        assertEquals("too far to hit", -1, canvas.hitType);
    }

    @Test
    public void theBombDropsCountsDownPassesToTheRivalAndBlowsItUp()
    {
        // Career level 2 runs in raceMode 2, and in that race the bomb drops.
        enterCareerRace(2);
        waitFor("the race start", () -> canvas.racing);
        assertEquals(2, number("raceMode"));
        // crashDelay 1 lets the drop come within a few frames.
        canvas.crashDelay = 1;
        waitFor("the drop", () -> canvas.bombHolder == 1);
        waitFor("the bomb to land", () -> canvas.bounceCount == 1);
        // Once the bomb has landed, fallY is above -28, the value it goes back to after the blast.
        assertTrue(canvas.fallY > -28);
        waitFor("the countdown", () -> canvas.crashCountdown < 11);

        // Setting hitType to 5 again on every frame, with hitTimer cleared, keeps the car hitting
        // the rival until the bomb passes to it.
        canvas.hitTimer = 0;
        waitFor("the pass to the rival", () ->
        {
            if (canvas.bombHolder == 2)
                return true;
            canvas.hitType = 5;
            return false;
        });
        canvas.hitType = -1;
        // Countdown 0 while the rival holds the bomb blows it up: the rival crashes, the countdown
        // goes back to 11, fallY to -28, and the race in state 1 goes on.
        canvas.crashCountdown = 0;
        waitFor("the rival to blow up", () -> canvas.bombHolder == 0);
        assertTrue(canvas.rival.crashed);
        assertEquals(11, canvas.crashCountdown);
        assertEquals(-28, canvas.fallY);
        assertEquals(1, canvas.gameState);
    }

    @Test
    public void theResultUnlocksOnlyFromTheHighestUnlockedDifficultyUpTo4()
    {
        int[][] cases = {{1, 3, 3}, {4, 4, 4}};
        for (int[] race : cases)
        {
            // Each case is difficulty, unlocked difficulty and unlocked expected. Difficulty 1
            // with 3 unlocked leaves 3, and 4 with 4 unlocked stays at 4.
            canvas.difficulty = (short) race[0];
            canvas.unlockedDifficulty = (short) race[1];
            // menuSlideX 48 with gameState 6 puts the canvas on the slid-in result screen, so
            // KEY_5 is taken there.
            canvas.menuSlideX = 48;
            canvas.gameState = 6;
            press(KEY_5);
            assertEquals(11, canvas.gameState);
            assertEquals(race[2], canvas.unlockedDifficulty);
        }
    }

    @Test
    public void aLapWrapsToItsOwnTracksStart()
    {
        enterArcadeRace(3);
        waitFor("the race start", () -> canvas.racing);
        // Reaching the last record wraps the lap. Track 3 restarts at trackStarts[1], and the
        // position must be within 4 of it.
        jumpToLastRecord();
        waitFor("lap 2", () -> canvas.lap == 2);
        short start = ((short[]) get("trackStarts"))[1];
        short position = number("trackPosition");
        assertTrue("track 3 from its start, at " + position, position >= start && position <= start + 4);
    }
}

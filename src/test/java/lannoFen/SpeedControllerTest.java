/*
 * Checks SpeedController.update on the canvas's first road object and on its rival, with setUp
 * giving a straight road and canvas speed 25. ready writes mode, value and startPos, sets state 0
 * and ticks once, so the object starts live in state 1. Later ticks move it until it reaches state
 * 2, where it idles; the rival also reads and clears the canvas's hit fields.
 */
package lannoFen;

import org.junit.Test;

import static org.junit.Assert.*;

/** The rules of SpeedController.update, ticked on the game's own road objects at the title. */
public class SpeedControllerTest extends GameHost
{
    @Override
    public void setUp()
    {
        super.setUp();
        straightRoad();
        canvas.speed = 25;
    }

    private SpeedController ready(SpeedController object, int mode, int value, int startPos)
    {
        object.mode = (short) mode;
        object.value = (short) value;
        object.startPos = (short) startPos;
        object.state = 0;
        // From state 0, one tick readies the object and moves it to state 1.
        object.update();
        assertEquals(1, object.state);
        return object;
    }

    private SpeedController roadObject()
    {
        return ((SpeedController[]) get("roadObjects"))[0];
    }

    @Test
    public void aMarkerWalksTheFourteenRowsAndIdles()
    {
        SpeedController marker = ready(roadObject(), 0, 0, 24);
        // With canvas speed 0 the marker does not move, and laneIndex stays 0.
        canvas.speed = 0;
        marker.update();
        assertEquals("frozen while the car stands", 0, marker.laneIndex);
        canvas.speed = 25;
        // Thirteen more ticks keep it in state 1. The fourteenth idles it in state 2 at progress
        // 24 + 39 with hitWidth 120.
        for (int row = 0; row < 13; row++)
            marker.update();
        assertEquals(1, marker.state);
        marker.update();
        assertEquals(2, marker.state);
        assertEquals(24 + 39, marker.progress);
        assertEquals(120, marker.hitWidth);
    }

    @Test
    public void aPickupAcceleratesOnItsScheduleAndIdlesPast70()
    {
        SpeedController fuel = ready(roadObject(), 3, 0, 20);
        // The pickup keeps velocity 0 for its first 13 ticks and reaches 1 on the 14th, at
        // progress 21. It then speeds up and idles at tick 35, with velocity 9 and progress 74,
        // past 70.
        for (int tick = 0; tick < 13; tick++)
            fuel.update();
        assertEquals(0, fuel.velocity);
        fuel.update();
        assertEquals(1, fuel.velocity);
        assertEquals(21, fuel.progress);
        int ticks = 14;
        while (fuel.state == 1 && ticks < 50)
        {
            fuel.update();
            ticks++;
        }
        assertEquals(35, ticks);
        assertEquals(9, fuel.velocity);
        assertEquals(74, fuel.progress);
    }

    @Test
    public void theRivalFollowsItsZoneAndAnswersHits()
    {
        SpeedController rival = ready(canvas.rival, 5, 4, 40);
        // For value 4 the rival takes zone 9, and its position is 20 + 56 * 5 / 20 = 34.
        rival.update();
        assertEquals(9, rival.zone);
        assertEquals(20 + 56 * 5 / 20, rival.position);
        assertTrue(rival.active);

        // hitType 5 from side -8 pushes the rival 4 left, from 34 to 30, and clears hitType so the
        // hit counts once.
        canvas.hitType = 5;
        canvas.hitSide = -8;
        rival.update();
        assertEquals("pushed left", 34 - 4, rival.position);
        assertEquals("each hit is applied once", -1, canvas.hitType);
        canvas.hitType = 6;
        canvas.hitSide = 8;
        rival.update();
        assertTrue("pushed back right", rival.position > 30);

        short progress = rival.progress;
        // A head-on hit, type 7, takes 4 off the rival's progress.
        canvas.hitType = 7;
        rival.update();
        assertEquals("slowed head-on", progress - 4, rival.progress);

        // Offset 100 is past the lane's edge and crashes the rival. A crashed rival then gains 5
        // progress a tick.
        rival.offset = 100;
        rival.update();
        assertTrue("past the lane's edge", rival.crashed);
        progress = rival.progress;
        rival.update();
        assertEquals(progress + 5, rival.progress);
    }

    @Test
    public void aRivalLeavingEitherEndRearmsTheSpawnAndTheBomb()
    {
        // From startPos 70 the rival leaves at the far end in one tick: state 2, spawnTimerA reset
        // to 80 and carShots at 1.
        SpeedController rival = ready(canvas.rival, 5, 4, 70);
        canvas.spawnTimerA = 2;
        rival.update();
        assertEquals(2, rival.state);
        assertEquals(80, canvas.spawnTimerA);
        assertEquals(1, canvas.carShots);

        // From startPos -25 the rival leaves at the near end with the bomb. The bomb is cleared,
        // the countdown goes back to 11, crashDelay to 80 and fallY to -28.
        ready(rival, 5, 4, -25);
        canvas.bombHolder = 2;
        canvas.crashCountdown = 3;
        canvas.fallY = 40;
        rival.update();
        assertEquals(2, rival.state);
        assertEquals(0, canvas.bombHolder);
        assertEquals(11, canvas.crashCountdown);
        assertEquals(80, canvas.crashDelay);
        assertEquals(-28, canvas.fallY);
    }
}

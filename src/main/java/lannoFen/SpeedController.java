/*
 * Moves one object through a per-frame state machine; a run starts only once state is set to
 * STATE_SETUP, because the constructor leaves it idle and update has no idle case. The first
 * update call after that fills in mode-specific sizes and a start position, and each later call
 * advances progress along the road. Progress is mapped onto one of 14 lane bands of the shared
 * RaceCanvas, and the x position, frame index and end of the run all come from it and the canvas
 * lane arrays. Mode 5 follows the canvas speed and hits, can crash and can add one to carShots;
 * modes 1 to 4 accelerate on a fixed schedule, and mode 0 walks the lane table once.
 */
package lannoFen;

public class SpeedController
{
    /**
     * Static, so every instance reads the canvas passed to the most recently built controller.
     */
    private static RaceCanvas canvas;
    public short state;
    private static final short STATE_SETUP = 0;
    private static final short STATE_RUN = 1;
    private static final short STATE_IDLE = 2;
    private static final short STATE_CRASH = 3;
    /**
     * Frame index 0 to 4, picked from progress bands during a run; bands with no rule leave the
     * previous value.
     */
    public short frame;
    public short mode;
    /**
     * Added in pixels at setup, taken as tenths of a quarter lane width in modes 1 to 4, and as
     * (value + 1) twentieths of the lane width in mode 5.
     */
    public short value;
    public short startPos;
    public short position;
    /**
     * Distance along the road; a run ends at 70, or in mode 5 also below -20.
     */
    public short progress;
    /**
     * Lane table index while mode 0 scans the lanes; reset to 0 at setup.
     */
    public short laneIndex;
    public short velocity;
    public short drift;
    private short period;
    private short maxX;
    private short minX;
    /**
     * Frames needed for the next velocity step in modes 1 to 4: 14, then 8, 6, 4, 2 and finally 0,
     * after which velocity grows by 4 every frame.
     */
    private short countLimit;
    private short tick;
    /**
     * Frames since the last velocity step in modes 1 to 4; in mode 5 a sideways push that decays
     * by one every third tick.
     */
    private short counter;
    public short hitWidth;
    public short hitHeight;
    public short bounceCount;
    public boolean boosting;
    public boolean crashed;
    public short zone;
    public short offset;
    /**
     * 0 until the single carShots award of a mode 5 run, then 1; only mode 5 setup clears it.
     */
    private short rewarded;
    public boolean active = false;
    
    SpeedController(final RaceCanvas owner)
    {
        canvas = owner;
        state = STATE_IDLE;
    }
    
    /**
     * Each call does one state's work only, so setup and the first movement step happen on
     * separate calls.
     */
    void update()
    {
        switch (state)
        {
            case STATE_SETUP:
                // Modes with no case here, such as 2, keep their earlier frame, velocity and hit
                // box values but still get the common setup below.
                switch (mode)
                {
                    case 0:
                        frame = 4;
                        velocity = 0;
                        hitWidth = 40;
                        hitHeight = 0;
                        break;
                    case 1:
                        frame = 4;
                        velocity = 0;
                        hitWidth = 7;
                        hitHeight = 2;
                        break;
                    case 3:
                        frame = 4;
                        velocity = 0;
                        hitWidth = 7;
                        hitHeight = 2;
                        break;
                    case 4:
                        frame = 4;
                        velocity = 0;
                        hitWidth = 7;
                        hitHeight = 2;
                        break;
                    case 5:
                        System.gc();
                        frame = 3;
                        zone = 0;
                        bounceCount = 0;
                        drift = 0;
                        hitWidth = 8;
                        hitHeight = 7;
                        offset = 0;
                        velocity = 25;
                        period = 7;
                        rewarded = 0;
                        crashed = false;
                        break;
                }
                laneIndex = 0;
                // Starting x is 11 pixels plus value to the right of lane 0's left edge.
                position = (short)(canvas.laneX[0] + 11 + value);
                progress = startPos;
                counter = 0;
                countLimit = 14;
                tick = 1;
                boosting = false;
                state = STATE_RUN;
                break;
            case STATE_RUN:
                // A stopped canvas freezes every mode, including the counters and ticks below.
                if (canvas.speed == 0)
                {
                    return;
                }
                // map progress onto one of the 14 lane zones
                if (progress < 24)
                {
                    zone = 0;
                }
                else if (progress >= 24 && progress < 29)
                {
                    // Progress 24 to 28 maps one to one onto zones 0 to 4; the later bands are 2,
                    // 2, 2, 3, 3, 4, 6 and 8 steps wide, so progress 47 gives zone 11.
                    zone = (short)(progress - 24);
                }
                else if (progress >= 29 && progress < 31)
                {
                    zone = 5;
                }
                else if (progress >= 31 && progress < 33)
                {
                    zone = 6;
                }
                else if (progress >= 33 && progress < 35)
                {
                    zone = 7;
                }
                else if (progress >= 35 && progress < 38)
                {
                    zone = 8;
                }
                else if (progress >= 38 && progress < 41)
                {
                    zone = 9;
                }
                else if (progress >= 41 && progress < 45)
                {
                    zone = 10;
                }
                else if (progress >= 45 && progress < 51)
                {
                    zone = 11;
                }
                else if (progress >= 51 && progress < 59)
                {
                    zone = 12;
                }
                else if (progress >= 59)
                {
                    zone = 13;
                }
                // Trace from setup: velocity reaches 1 after 14 frames, then 2, 3, 4 and 5 after
                // 8, 6, 4 and 2 more, so 34 frames pass before it starts rising by 4 per frame.
                if (mode > 0 && mode < 5)
                {
                    ++counter;
                    if (countLimit > 8)
                    {
                        if (counter == countLimit)
                        {
                            ++velocity;
                            counter = 0;
                            countLimit -= 6; 
                        }
                    }
                    else if (countLimit >= 1)
                    {
                        if (counter == countLimit)
                        {
                            ++velocity;
                            counter = 0;
                            countLimit -= 2; 
                        }
                    }
                    else
                    {
                        velocity += 4;
                    }
                    // Velocity is 0 for the first 14 frames, so progress stays at startPos until
                    // then.
                    progress += velocity;
                    // Shifts bind looser than arithmetic, so this is laneX + w/2 +
                    // (w/4)*value/10. With w 40 and value 5, that is laneX + 25.
                    position = (short)(canvas.laneX[zone] + (canvas.laneWidths[zone] >> 1) + (canvas.laneWidths[zone] >> 2) * value / 10);
                    // Progress 31 to 34 and 51 to 63 keep the previous frame, and once velocity is
                    // large one step can jump over a band.
                    if (progress >= 28 && progress < 31)
                    {
                        frame = 3;
                    }
                    else if (progress >= 35 && progress < 42)
                    {
                        frame = 2;
                    }
                    else if (progress >= 42 && progress < 51)
                    {
                        frame = 1;
                    }
                    else if (progress >= 64 && progress < 70)
                    {
                        frame = 0;
                    }
                    else if(progress >= 70)
					{
                        state = STATE_IDLE;
					}
                }
                else if (mode == 5)
                {
                    ++tick;
                    // Set again every frame; later branches clear it when this frame leaves the
                    // object outside its shown range or finished.
                    active = true;
                    if (!crashed)
                    {
                        // The higher 39 applies only in zones 12 and 13 before progress 64, and
                        // never while boosting.
                        if (!boosting && zone >= 12 && progress < 64)
                        {
                            velocity = 39;
                        }
                        else
                        {
                            velocity = 25;
                        }
                        // Zone 0 gives a period of 7 ticks, while zones 12 and 13 give 1, so
                        // progress changes every tick there.
                        period = (short) (7 - (zone >> 1));
                        if (tick % period == 0)
                        {
                            // The shift applies to the difference: speed 65 against velocity 25
                            // adds 5, while speed 20 gives -5 >> 3, which is -1, so the object
                            // falls back.
                            progress += canvas.speed - velocity >> 3;
                        }
                        // Type 5 acts only for a hit from the negative side and type 6 only from
                        // the positive side; hitSide -6 adds -3 to counter.
                        if (canvas.hitType == 5)
                        {
                            // A side hit pushes counter by half of hitSide and halves offset. The
                            // push then decays through counter below.
                            drift = 0;
                            if(canvas.hitSide < 0)
							{
								counter += canvas.hitSide >> 1;
								offset >>= 1;
							}
                        }
                        else if (canvas.hitType == 6)
                        {
                            drift = 0;
                            if(canvas.hitSide > 0)
							{
								counter += canvas.hitSide >> 1;
								offset >>= 1;
							}
                        }
                        else if (canvas.hitType == 7)
                        {
                            // Higher speed costs more: at speed 50 progress drops by 7.
                            progress -= 2 + canvas.speed / 10;
                        }
                        // In this mode laneIndex holds an x coordinate, not an index. With
                        // value 9 it sits at half the lane width.
                        laneIndex = (short)(canvas.laneX[zone] + canvas.laneWidths[zone] * (value + 1) / 20);
                        position = (short)(laneIndex + counter + offset);
                        // The clamp keeps position 5 inside both lane edges. In the tunnel the
                        // crash test below can therefore never trigger.
                        if (canvas.inTunnel)
                        {
                            minX = (short)(canvas.laneX[zone] + 5);
                            maxX = (short)(canvas.laneX[zone] + canvas.laneWidths[zone] - 5);
                            if (position < minX)
                            {
                                position = minX;
                            }
                            else if (position > maxX)
                            {
                                position = maxX;
                            }
                        }
                        // With a push of -3, counter is back at 0 after 9 ticks.
                        if (tick % 3 == 0)
                        {
                            if (counter > 0)
                            {
                                --counter;
                            }
                            else if (counter < 0)
                            {
                                ++counter;
                            }
                        }
                        // The left-edge test applies only past zone 8 and the right-edge test in
                        // every zone, each with 2 pixels of slack.
                        if ((zone > 8 && position < canvas.laneX[zone] - 2) || position > canvas.laneX[zone] + 2 + canvas.laneWidths[zone])
                        {
                            crashed = true;
                        }
                    }
                    else
                    {
                        // A crashed object moves forward 5 per frame, ignoring speed and hits,
                        // until progress 70 ends the run.
                        progress += 5;
                    }
                    // Clearing the hit here applies each hit on one frame only and drops hits that
                    // arrive while crashed.
                    canvas.hitType = -1;
                    if (boosting)
                    {
                        if (progress < 64)
                        {
                            progress += 2;
                        }
                        // bounceCount rises only on even ticks, and the award comes on a later
                        // frame once it has reached 5.
                        if (bounceCount < 5 && tick % 2 == 0)
						{
							++bounceCount;
						}
						else if(bounceCount >= 5)
						{
							// The rewarded flag keeps this and the reward below to a single
							// shot per run.
							if (rewarded == 0)
							{
								canvas.carShots++;
								rewarded = 1;
								if(canvas.soundOn == 1)
								{    
									canvas.sounds[20].play();
								}
							}
							active = false;
						}    
                    }
                    // Besides the frame, bands 31 to 40 and 41 to 62 set the hit width to 7 and
                    // 11.
                    if (progress >= 24 && progress < 26)
                    {
                        frame = 3;
                    }
                    else if (progress >= 26 && progress < 31)
                    {
                        frame = 2;
                    }
                    else if (progress >= 31 && progress < 41)
                    {
                        frame = 1;
                        hitWidth = 7;
                    }
                    else if (progress >= 41 && progress < 63)
                    {
                        frame = 0;
                        hitWidth = 11;
                    }
                    else if (progress < 24)
                    {
                        active = false;
                    }
                    else if (progress >= 63)
					{
						// Passing progress 63 gives the same one-time award as finishing the
						// bounce.
						if (rewarded == 0)
						{
							canvas.carShots++;
							rewarded = 1;
							if(canvas.soundOn == 1)
							{    
								canvas.sounds[20].play();
							}
						}
						active = false;
					}
                    // Ending the run reloads the canvas spawn timer; when bombHolder is 2, it is
                    // cleared and the canvas countdown, delay, fall and bounce fields are set
                    // again.
                    if (progress >= 70 || progress < -20)
                    {
                        state = STATE_IDLE;
                        canvas.spawnTimerA = 80;
                        if(canvas.bombHolder == 2)
						{
							canvas.bombHolder = 0;
							canvas.crashCountdown = 11;
							canvas.crashDelay = 80;
							canvas.fallY = -28;
							canvas.bounceCount = 0;
						}
                    }
                }
                else if(mode == 0)
				{
					// Each frame copies one lane's size into the hit box and adds its height to
					// progress, so all 14 entries are visited once before the controller goes
					// idle.
					progress += canvas.laneHeights[laneIndex];
					hitHeight = canvas.laneHeights[laneIndex];
					hitWidth = canvas.laneWidths[laneIndex];
					++laneIndex;
					if(laneIndex > 13)
					   state = STATE_IDLE;
				}
                break;
            case STATE_CRASH:
                // Mode 1 slides right and mode 4 slides left by 6 pixels while progress drops by 8
                // per frame; any other mode stays in this state unchanged.
                if (mode == 1)
                {
                    position += 6;
                    progress -= 8;
                    // Stays while both values are at least 5; progress 12 becomes 4 on the next
                    // frame and ends it.
                    if (position >= 5 && progress >= 5)
                    {
                        break;
                    }
                    state = STATE_IDLE;
                    break;
                }
                else if (mode == 4)
                {
                    position -= 6;
                    progress -= 8;
                    // For mode 4 the position limit is an upper bound of 90.
                    if (position <= 90 && progress >= 5)
                    {
                        break;
                    }
                    state = STATE_IDLE;
                    break;
                }
                break;
        }
    }
}

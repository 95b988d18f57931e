/*
 * Runs the whole game on one canvas: run() loops on the shared gameState, updates the fields for
 * the current screen and calls repaint, while paint draws from those same fields and the key
 * handlers change them and switch states. loadResources must have run before the loop starts,
 * because it builds the helper objects, scans the track table for start markers and calls
 * resetState, which puts the per-race fields back to their defaults between races. A race walks
 * PlayerCar.trackData in records of four shorts, spawns each record's entity through spawnEntity
 * and moves on once distance passes the record's length, with a -1 record closing a lap. Menu
 * frames are paced to 50 ms and race frames to 80 ms, and leaving the loop saves the record, drops
 * references and destroys the MIDlet.
 */
package lannoFen;

import com.siemens.mp.game.Melody;
import com.siemens.mp.game.Vibrator;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements Runnable so that run() can drive the game loop on its own thread, while paint and the
 * key callbacks run on the UI thread and share these fields with it.
 */
public class RaceCanvas extends Canvas implements Runnable
{
	/**
	 * Obtained in the constructor; loadResources makes this canvas the current screen on it once
	 * everything is loaded.
	 */
	private Display display =null;
	private cMIDlet midlet =null;
	private Font font =null, boldFont =null;    // standard and bold fonts
	private Random random =null;
	private PlayerCar player =null;
	/**
	 * Holds imageCount (37) slots filled one by one during the splash. Slots 13, 15 and 17 to 20
	 * hold different pictures on the title screen and in a race, so each transition nulls and
	 * reloads them through support.loadImage.
	 */
	public Image[] images =null;       // screen objects
	/**
	 * Two reusable slots. State 2 marks a slot as free: spawnEntity only fills slots in state 2,
	 * and the race update and drawing loops skip them.
	 */
	private SpeedController[] roadObjects =null;  // road objects
	public GameSupport support =null;
	/**
	 * A single rival is reused for the whole race. State 2 means no rival on track, and
	 * spawnEntity type 5 brings it back by setting state 0.
	 */
	public SpeedController rival =null;        // special rival car
	// J2ME constants
	private static final short SCREEN_WIDTH = 101;
	/**
	 * Every full-screen fill and full-screen clip uses these 101 by 64 dimensions.
	 */
	private static final short SCREEN_HEIGHT = 64;
	// variables
	private boolean painting;                // paint in progress
	/**
	 * The splash loads one asset per frame for imageCount + melodyCount = 61 steps, and the
	 * progress bar is startupCounter - 1 pixels wide inside a 60-pixel frame, so the last step
	 * fills it exactly.
	 */
	private short imageCount =37, melodyCount =24;	// object counts
	/**
	 * Both are toggled with 1 - value, so they stay 0 or 1; a sound plays only when soundOn is 1.
	 */
	public short vibratorOn =1, soundOn =1;   // options
	/**
	 * When set, confirming the objectives page opens the help screen instead of the race. The help
	 * screen's confirm clears it.
	 */
	public boolean returnToTitle =false;
	/**
	 * Career mission number from 0 to 8. Winning below 8 advances it, and winning mission 8
	 * returns it to 0 along with the cash.
	 */
	public short levelIndex =0;                      // current level index
	private boolean careerMode =false;              // career or arcade
	/**
	 * Raised by one when an arcade race is won at exactly this level, with a ceiling of 4. The
	 * difficulty screen refuses any level above it.
	 */
	public short unlockedDifficulty =1;
	/**
	 * Starts at 100. Grows by prizes[levelIndex] * 100 on each career win, is spent in the garage,
	 * and goes back to 100 after the final mission.
	 */
	public short cash =100;                    // player's money
	/**
	 * After the car is bought, the garage entry toggles carType between 1 (sprites "car*c.png")
	 * and 0 (sprites "car*.png") in image slots 8 to 12.
	 */
	public short carBought =0;          // boolean for buying the new car
	public short carType =0;           // current car type (old or new)
	// game states
	public short gameState;
	private static final short STATE_TITLE = 0, STATE_RACE = 1, STATE_PAUSE = 2,
			STATE_EXIT = 3, STATE_SPLASH = 4, STATE_FAILED = 5,
			STATE_RESULT = 6, STATE_MENU = 7, STATE_DIFFICULTY = 8,
			STATE_WIN = 9, STATE_HELP = 10, STATE_STATS = 11,
			STATE_LOADING = 12, STATE_UNREGISTERED = 13;
	/**
	 * Set by key presses and cleared by key releases; braking stays 1 while key 8 is held. On the
	 * difficulty screen, steerLeft and steerRight are instead set by presses and left alone by
	 * keyReleased.
	 */
	public short braking =0, steerLeft =0, steerRight =0;            // control states
	// title screen variables
	private short menuPage, titleCursor, animFrame, bounce, menuLast,
			messageReady, messageTimer;
	/**
	 * These are reused differently per screen. On the title they position the sliding black bars,
	 * and menuCursor becomes the half-width of the head reveal. On menus they are the growing
	 * panel size, and menuCursor is the highlighted entry.
	 */
	public short menuSlideY,menuSlideX,menuCursor,logoDrop,logoSpeed;
	private String difficultyLabel ="0";
	private String trackPlace1 ="0";
	private String trackPlace2 ="0";
	private  String[] menuLines =null;
	/**
	 * Index in trackData of the first record of the tracks for difficulties 2, 3 and 4. Difficulty
	 * 1 starts at index 0.
	 */
	private short[] trackStarts =null;
	// variables
	private boolean boostRequested;                 // stripe effect pending
	/**
	 * bgIndex cycles 0 to 3 to pick the road image. targetX is set by type 50 track records, and
	 * scrollX eases toward it by 1 per frame.
	 */
	private short bgIndex, targetX;                   // scrolling variables
	public short scrollX, boostLevel;              // road curve and stripe effect
	/**
	 * tilt and speed are copied from the player at the start of each race frame. frameParity is
	 * frameCount % 2 and paces effects that act on every other frame.
	 */
	public short speed, tilt, frameCount, frameParity;      // track tilt and speed variables
	/**
	 * These are raw counters during a race and are converted in place when it ends: hits becomes
	 * an accuracy percentage and speedSum an average speed.
	 */
	private short shotCount, hits, speedSum;      // player stats variables
	/**
	 * Shown as two digits on the speedometer. A career crazy race with fewer than 10 at the finish
	 * counts as failed.
	 */
	public short carShots;
	public short difficulty =1;                      // difficulty level
	/**
	 * lap counts from 1 up to maxLaps. flashTimer keeps the lap banner visible for 16 frames after
	 * each new lap.
	 */
	public short lap, flashTimer;                       // lap system
	public short finishTimer;                           // race completion timer
	public boolean racing, lapShown, finished;               // race start and completion
	/**
	 * These drive the bomb-run timer and the bomb drop. The starting values set in resetState are
	 * countdown 11, delay 100 and drop height -28.
	 */
	public short crashCountdown, crashDelay, fallY,fallSpeed,bounceCount;  // crash ending data
	public short bombHolder;     // bomb run: 0 none, 1 on the player, 2 on the rival
	public short hitTimer;       // active collision timer
	/**
	 * Indexed by levelIndex 0 to 7 and multiplied by 100, so mission 0 pays $200 and mission 7
	 * pays $1000. Mission 8 pays nothing.
	 */
	private byte[] prizes ={2,3,4,5,6,7,8,10};  // money prizes for each mission
	/**
	 * maxLaps is 3 after resetState, and the career mission table overrides it. raceMode takes one
	 * of the MODE_ constants below.
	 */
	private short maxLaps =3, raceMode;               // lap total and mode
	private static final short MODE_TIME_TRIAL =0, MODE_TEMPUS_FUGIT =1, MODE_BOMB_RUN =2, MODE_CRAZY_RACE =3;
	public boolean inTunnel;             // wireframe rendering
	public short hitType;       // collision type
	/**
	 * Set to 3 on a road-object hit and lowered by one on each racing frame, never below 0.
	 * Road-object collisions are tested only while it is 0.
	 */
	private short invulnerableTimer;             // invulnerability timer
	/**
	 * While nitro is on, hudTimer rises on every other frame and nitro ends once it passes 32,
	 * which is about 66 frames or roughly 5.3 s at 80 ms per frame. hudTimer also moves the left
	 * edge of the boost icon's clip, so the icon shrinks as nitro burns.
	 */
	private short blinkCounter, hudTimer;         // effect timers
	public boolean boostOwned, nitroOn;       // boost/nitro states
	// sound
	public Melody[] sounds =null;
	public boolean scrolling;              // scrolling active
	/**
	 * roadOffset starts at 68, below the 64-pixel screen, and slides up by 2 per frame during the
	 * start countdown. fuel starts at 640, which the gauge shows as 640 >> 4 = 40.
	 */
	public short roadOffset,fuel;         // road scroll offset and fuel
	public short gaugeValue;
	private String lapText ="0";
	/**
	 * bannerX slides the ammo banner off to -19 once ammo reaches 0, and an ammo pickup resets it
	 * to 0.
	 */
	private short shotTimer, bannerX;     // projectile timer and banner X position
	private short ammo,            // projectile ammo
			shotX, shotY,        // projectile position
			shotFrame;
	/**
	 * Only one projectile exists at a time: firing is ignored while this is true.
	 */
	private boolean shooting;                   // projectile active
	private long frameStartTime=0;
	/**
	 * spawnTimerA counts down to the next rival and spawnTimerB to the next fuel can in tempus
	 * fugit. Both decrease only at speeds of 30 or more.
	 */
	public short spawnTimerA, spawnTimerB;   // spawn timers
	private short randomValue;                         // random value
	// sin/cos data
	public short[] sineTable ={
			+100, +99, +98, +96, +92, +88, +82, +77, +70, +63, +56, +47, +37, +29, +19,  +1,
			0,       -1, -19, -29, -37, -47, -56, -63, -70, -77, -82, -88, -92, -96, -98,  -99,
			-100, -99, -98, -96, -92, -88, -82, -77, -70, -63, -56, -47, -37, -29, -19,  -1,
			0,        +1, +19, +29, +37, +47, +56, +63, +70, +77, +82, +88, +92, +96, +98,  +99};
	/**
	 * Both tables have 64 steps with values within plus or minus 100. sineTable starts at +100 and
	 * reaches 0 at index 16 and -100 at index 32, while cosTable starts at 0 and peaks at index
	 * 16. Indices are kept in 0..63 by resets or % 64, and results are scaled down with shifts.
	 */
	public short[] cosTable ={
			            0,  +1, +19, +29, +37, +47, +56, +63, +70, +77, +82, +88, +92, +96, +98,  +99,
            +100, +99, +98, +96, +92, +88, +82, +77, +70, +63, +56, +47, +37, +29, +19,  +1,
            	0,       -1, -19, -29, -37, -47, -56, -63, -70, -77, -82, -88, -92, -96, -98,  -99,
            -100, -99, -98, -96, -92, -88, -82, -77, -70, -63, -56, -47, -37, -29, -19,  -1};
	private short startupCounter,                        // loading progress
			trackIndex;                            // scan index for track data
	// sprite rendering data
	public short[] laneX,           // lane positions
			laneWidths ={22,24,26,28,30,34,40,44,48,56,64,80,96,120}, // lane widths
			laneHeights={  1,  1,  1,  1,  1,  2,  2,  2,  3,  3,   4,   6,   8,   4}, // lane heights
			laneY ={24,25,26,27,28,29,31,33,35,38,41,45,51,59};            // lane Y positions
	/**
	 * Copies player.turnRate at the moment of contact with the rival.
	 */
	public short hitSide;                          // collision side
	/**
	 * Scratch fields shared by paint and run. xpos also serves as the sub-mode flag of the
	 * difficulty screen, which resetState zeroes and race drawing overwrites with sprite
	 * positions.
	 */
	private short xpos, ypos, laneIndex, frameIndex, bgOffset, speedIndex, titleAnim, optionsFromPause, crashFlash;
	private String cashText ="0";
	private short unregisteredTick;
	private static final short ROAD_OBJECT_COUNT = 2;
	/**
	 * trackPosition indexes the current four-short record in trackData. distance counts progress
	 * through that record and is compared with its fourth value.
	 */
	private short trackPosition,      // current track segment
			distance;           // distance in segment
	/**
	 * When true, the next race frame spawns the entity of the record at trackPosition and resets
	 * distance.
	 */
	private boolean segmentPending;                      // new segment pending

	/**
	 * Stores the MIDlet and its display only. Resources are created later by loadResources.
	 */
	RaceCanvas(cMIDlet midletRef)
	{
		midlet=midletRef;
		display =Display.getDisplay(midlet);
	}

	// loads images, melodies, and game data
	void loadResources()
	{
		// Any exception thrown during loading is caught here and silently ends loading, leaving
		// gameState unchanged.
		try
		{
			System.gc();
			boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
			font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			// Only the arrays and helper objects are created here. The splash state fills images
			// and sounds one asset at a time.
			images = new Image[imageCount];
			rival = new SpeedController(this);
			support = new GameSupport(this);
			roadObjects = new SpeedController[ROAD_OBJECT_COUNT];
			for (int i = 0; i < ROAD_OBJECT_COUNT; i++)
				roadObjects[i] = new SpeedController(this);
			player = new PlayerCar(this);
			random = new Random();
			laneX = new short[21];
			trackStarts = new short[3];
			menuLines = new String[6];
			for (int i = 0; i < 6; i++)
				menuLines[i] = "0";
			sounds = new Melody[melodyCount];
			// locate track start markers
			trackIndex = 0;
			// Each track is a run of four-short records closed by a record whose first value is
			// -1. Skipping that terminator gives the next track's start. For example, with five
			// records at 0..19 and the terminator at 20, trackStarts[0] becomes 24.
			while (PlayerCar.trackData[trackIndex] != -1)
				trackIndex += 4;
			trackIndex += 4;
			trackStarts[0] = trackIndex;
			while (PlayerCar.trackData[trackIndex] != -1)
				trackIndex += 4;
			trackIndex += 4;
			trackStarts[1] = trackIndex;
			while (PlayerCar.trackData[trackIndex] != -1)
				trackIndex += 4;
			trackIndex += 4;
			trackStarts[2] = trackIndex;
			// resetState writes into roadObjects, support, player and rival, so they must be created
			// first.
			resetState();
			// Loads the saved record before the first screen is shown.
			support.loadRecord();
			display.setCurrent(this);
		 	// A license status of 0 leads to the loading splash; any other value shows the
		 	// unregistered notice, where any key exits.
		 	gameState = support.licenseStatus() == 0 ? STATE_SPLASH : STATE_UNREGISTERED;
			System.gc();
		}
		catch (Exception ef)
		{
		}
	}

	// releases all memory
	private void releaseResources()
	{
		// Runs once, after the loop has ended. Nothing may use these fields afterwards, and run
		// calls destroyApp right after this.
		images = null;
		roadObjects = null;
		random = null;
		sineTable = null;
		cosTable = null;
		player = null;
		support = null;
		rival = null;
		System.gc();
	}

	// resets all variables to default values
	private void resetState()
	{
		// Called at load, on quitting from pause, after the stats screen, after a career failure
		// and after a career win. It does not touch cash, levelIndex, unlockedDifficulty, the
		// options, carType, raceMode, difficulty, gameState or menuPage, so those carry over
		// between races.
		System.gc();
		// initialize road objects
		for (int i = 0; i < ROAD_OBJECT_COUNT; i++)
			roadObjects[i].state = 2;
		// game variables
		painting = false;
		shotCount = 0;
		hits = 0;
		speedSum = 0;
		racing = false;
		lap = 1;
		lapShown = false;
		flashTimer = 0;
		maxLaps = 3;
		carShots = 0;
		finished = false;
		finishTimer = 0;
		// These are the bomb-run starting values: the timer shows 11, and the first bomb drops
		// after 100 frames without a holder.
		crashCountdown = 11;
		bombHolder = 0;
		crashDelay = 100;
		fallY = -28;
		fallSpeed =0;
		bounceCount =0;
		hitTimer = 0;
		// title and menu variables
		titleCursor =0;
		animFrame=0;
		// The title bars start off-screen and slide in: the top one from -28 to 0 and the bottom
		// one from 74 to 46.
		menuSlideY = -28;menuSlideX = 74;
		menuCursor=0;logoDrop=0;logoSpeed=0;
		bounce = 0;
		menuPage = 0;
		messageReady = 0;
		messageTimer = 0;
		startupCounter = 0;
		// frameCount starts at 1 because the race start sequence compares it with fixed frame
		// numbers: 14 and 24 for beeps, 34 for the go sound, 40 to start racing and 45 to end the
		// banner.
		frameCount = 1;
		frameParity =1;
		scrollX = 0;
		bgIndex = 0;
		tilt = 0;
		targetX = 0;
		boostLevel = 0;
		boostRequested = false;
		inTunnel = false;
		support.retreating = false;
		support.state = 2;
		trackPosition = 0;
		// Makes the first race frame spawn the entity of the record at trackPosition.
		segmentPending = true;
		distance = 0;
		// A value of -1 means no collision result is pending.
		hitType = -1;
		invulnerableTimer = 0;
		shooting = false;
		shotFrame = 0;
		bannerX = 0;
		shotTimer = 0;
		ammo = 2;
		blinkCounter = 0;
		nitroOn = false;
		boostOwned = false;
		hudTimer = 0;
		braking = 0;
		steerLeft = 0;
		steerRight = 0;
		player.state = 0;
		player.soundPlayed = false;
		scrolling = false;
		// 68 puts the road below the 64-pixel screen before the countdown slide brings it to 0.
		roadOffset = 68;
		fuel = 640;
		// First rival after 80 ticks of spawnTimerA, first tempus fugit fuel can after 100 ticks
		// of spawnTimerB.
		spawnTimerA = 80;
		spawnTimerB = 100;
		rival.state = 2;
		rival.active = false;
		randomValue = 0;
		xpos = 0;
		speedIndex = 47;
		titleAnim = 0;
		optionsFromPause=0;
		crashFlash = 0;
	}

	// main game loop
	public void run()
	{
		// Each pass updates the current state, calls repaint and sleeps for the rest of the frame
		// budget. paint runs later on the UI thread, so it sees whatever the loop has written by
		// then.
		while (gameState != STATE_EXIT)
		{
		 // Taken before the update so that the sleep below subtracts the time spent updating.
		 frameStartTime = System.currentTimeMillis();
			switch (gameState)
			{
				case STATE_TITLE    :
					// The top bar rises 2 pixels per frame, which takes 14 frames from -28. After
					// that the logo falls with speed growing by 1 each frame: logoDrop goes 0, 1,
					// 3, 6, 10. Then the head reveal widens 2 pixels per frame up to 20.
					if (menuSlideY < 0)
						menuSlideY=(short)(menuSlideY+2);
					else
					{
						if (logoDrop <10)
							logoDrop=(short)(logoDrop+logoSpeed);
			 			else if (menuCursor < 20)
							menuCursor=(short)(menuCursor+2);
						logoSpeed++;
					}
					// The bottom bar moves up 2 pixels per frame from 74 until it reaches 46,
					// which also takes 14 frames.
					if (menuSlideX>46)
						menuSlideX=(short)(menuSlideX-2);
					// Once the head is fully revealed, bounce cycles 0, -1, -2, -3 to jiggle its
					// lower half.
					if (menuCursor>=20)
					{
						bounce--;
						if (bounce==-4)
							bounce=0;
					}
					// Steps 4 entries per frame through the 64-step table, so one bob cycle lasts
					// 16 frames.
					animFrame=(short)(animFrame+4);
					if (animFrame>63)
						animFrame=0;
					// keyPressed moves titleCursor without bounds, and it is wrapped into 0..2
					// here on the next frame.
					if (titleCursor<0)
						titleCursor=2;
					else if (titleCursor>2)
						titleCursor=0;
					repaint();
					// Sleeps only for what is left of the 50 ms budget; a slow frame runs the next
					// one at once.
					if ((System.currentTimeMillis() - frameStartTime)< 50)
						try {Thread.sleep(50-(System.currentTimeMillis()-frameStartTime));} catch (Exception e) {}
					break;
				case STATE_RACE     :
					// Copies the player's values first, so the lane geometry below uses this
					// frame's tilt.
					tilt = player.offset;
					speed = player.speed;
					frameParity = (short) (frameCount % 2);
					// Running out of fuel before the finish fails the race. The stats conversion
					// below replaces hits and speedSum in place, so it must happen exactly once,
					// just before leaving the race state. The same conversion appears at each race
					// exit.
					if (fuel <= 0 && !finished)
					{
						if (soundOn == 1)
							sounds[10].play();
						Vibrator.stopVibrator();
						// Accuracy as an integer percentage: 3 hits from 4 shots gives 75. With no
						// shots it is 0, which avoids a division by zero.
						if (shotCount != 0)
							hits =(short)(100 * hits / shotCount);
						else hits =0;
						// Speed is sampled every 10 frames, and frameCount/10 - 4 discounts the
						// countdown samples. For example, a speedSum of 400 at frameCount 240
						// becomes 400 / 20 * 4 = 80. The guard skips the division when the divisor
						// would be 0.
						if ((frameCount / 10) - 4 != 0)
							speedSum /= (frameCount / 10) - 4;
						speedSum *= 4;
						gameState = STATE_FAILED;
						break;
					}
					// Racing begins at frame 40. Until then, steering keys are ignored, and
					// distance and fuel do not advance.
					if (frameCount == 40)
					{
						racing = true;   // race start
					}
					// Each road row's left edge is a base value minus tilt, plus a fraction of
					// tilt and a fraction of scrollX. Far rows keep most of their position and
					// near rows shift fully, which gives perspective. With tilt 10 and scrollX 0,
					// row 0 moves from 37 to 35 and row 13 from -12 to -22. With scrollX 16, row 0
					// moves 50 pixels and row 13 does not move.
					laneX[0] = (short) (37 - tilt + (81 * tilt / 100) + (100 * scrollX / 32));
					laneX[1] = (short) (36 - tilt + (79 * tilt / 100) + (81 * scrollX / 32));
					laneX[2] = (short) (35 - tilt + (77 * tilt / 100) + (71 * scrollX / 32));
					laneX[3] = (short) (34 - tilt + (75 * tilt / 100) + (63 * scrollX / 32));
					laneX[4] = (short) (33 - tilt + (71 * tilt / 100) + (53 * scrollX / 32));
					laneX[5] = (short) (31 - tilt + (69 * tilt / 100) + (44 * scrollX / 32));
					laneX[6] = (short) (28 - tilt + (67 * tilt / 100) + (37 * scrollX / 32));
					laneX[7] = (short) (26 - tilt + (65 * tilt / 100) + (30 * scrollX / 32));
					laneX[8] = (short) (24 - tilt + (60 * tilt / 100) + (23 * scrollX / 32));
					laneX[9] = (short) (20 - tilt + (55 * tilt / 100) + (18 * scrollX / 32));
					laneX[10] = (short) (16 - tilt + (50 * tilt / 100) + (12 * scrollX / 32));
					laneX[11] = (short) (8 - tilt + (35 * tilt / 100) + (8 * scrollX / 32));
					laneX[12] = (short) (0 - tilt + (25 * tilt / 100) + (4 * scrollX / 32));
					laneX[13] = (short) (-12 - tilt + (scrollX / 32));
					// A stripe request sweeps the highlight down one row every other frame,
					// reaching 14 after 28 frames. The request is then cleared, and the next frame
					// resets the level to 0.
					if (boostRequested && frameParity == 0 && boostLevel < 14)
						boostLevel++;
					else if (!boostRequested && boostLevel > 0)
						boostLevel = 0;
					if (boostLevel == 14)
						boostRequested = false;
					// background scrolling
					if (scrolling && speed > 0)
					{
						// Starting from 0 after the countdown, the offset alternates 0 and 3,
						// which shakes the road by 3 pixels while scrolling.
						roadOffset += 3;
						if (roadOffset == 6)
							roadOffset = 0;
					}
					// handle road object and rival spawning
					if (spawnTimerA <= 0 && raceMode > MODE_TIME_TRIAL)
					{
						// random.nextInt() % 2 can be negative, so abs yields 0 or 1 and the
						// rival's value is 4 or 16. The timer is set to 2, but it only counts down
						// while no rival is on track, so the next rival waits for the current one
						// to leave.
						randomValue = (short) Math.abs(random.nextInt() % 2);
						spawnEntity((short) 5, (short) (4 + (randomValue * 12)), (short) 22);
						spawnTimerA = 2;
					}
					if (raceMode == MODE_TEMPUS_FUGIT && spawnTimerB <= 0)
					{
						// Drops a fuel can at x offset -10, 0 or 10 once every 160 ticks of
						// spawnTimerB.
						randomValue = (short) Math.abs(random.nextInt() % 3);
						spawnEntity((short) 3, (short) (-10 + randomValue * 10), (short) 20);
						spawnTimerB = 160;
					}
					// When distance passes the record's length, the track moves to the next
					// record. A -1 record marks the end of a lap, and the track wraps back to the
					// start of the track for the current difficulty.
					if (!segmentPending && distance > PlayerCar.trackData[3 + trackPosition])
					{
						trackPosition += 4;
						segmentPending = true;
						if (PlayerCar.trackData[trackPosition] == -1)
						{
							if (difficulty > 1)
								trackPosition = trackStarts[difficulty - 2];
							else trackPosition = 0;
							if (lap < maxLaps)
							{
								lapShown = true;
							 	lap++;
							}
							else
							{
								Vibrator.stopVibrator();
								if (shotCount != 0)
									hits =(short)(100 * hits / shotCount);
								else hits =0;
								if ((frameCount / 10) - 4 != 0)
									speedSum /= (frameCount / 10) - 4;
								speedSum *= 4;
								// A career crazy race needs at least 10 car shots. Failing here
								// breaks out of the switch before finished is set, so the rest of
								// this frame is skipped.
								if (raceMode == MODE_CRAZY_RACE && careerMode &&carShots <10)
								{
									if (soundOn == 1)
										sounds[10].play();
									gameState = STATE_FAILED;
									break;
								}
								// Clearing segmentPending stops the wrapped-around first record
								// from spawning again while the finish plays out.
								finished = true;
								racing = false;
								segmentPending = false;
							}
						}
					}
					if (segmentPending)
					{
						distance = 0;
						// Fields 0 to 2 of the record are passed as type, value and extra, so
						// spawnEntity decides what the record does.
						spawnEntity(PlayerCar.trackData[0 + trackPosition], PlayerCar.trackData[1 + trackPosition], PlayerCar.trackData[2 + trackPosition]);
						segmentPending = false;
					}
					// lap display update
					if (lapShown)
					{
						// The lap banner stays visible for 16 frames.
						flashTimer++;
						if (flashTimer > 15)
						{
							flashTimer = 0;
							lapShown = false;
						}
					}
					// race finish handling
					if (finished)
					{
						finishTimer++;
						// Twenty-one frames after finishing, image slots 13 and 15 are swapped for
						// the result art. This must happen before entering STATE_RESULT, because
						// the result screen draws those slots.
						if (finishTimer > 20)
						{
							images[13] = null;
							images[15] = null;
							support.loadImage(13, "/drapeau.png");
							support.loadImage(15, "/diable.png");
							if (soundOn == 1)
								sounds[8].play();
							gameState = STATE_RESULT;
							break;
						}
					}
					// nitro effect update
					if (nitroOn)
					{
						blinkCounter++;
						// While nitro is on, player.boosted falls by 1 per frame to 50; otherwise
						// it is held at 52.
						if (player.boosted>50)
							player.boosted--;
						if (blinkCounter % 2 == 0)
							hudTimer++;
						// Turning nitro off resets speedCap to 39 and also consumes the owned
						// boost.
						if (hudTimer > 32)
						{
							hudTimer = 0;
							player.speedCap = 39;
							nitroOn = false;
							boostOwned = false;
						}
					}
					else
						player.boosted=52;
					// projectile movement
					if (shooting)
					{
						shotTimer++;
						// The shot rises 3 pixels per frame and drifts against the road curve by
						// scrollX/16. Its animation frame advances every 3 ticks up to 2, and the
						// shot disappears above y 25.
						shotY -= 3;
						shotX -= scrollX >> 4;
						if (shotTimer % 3 == 0 && shotFrame < 2)
							shotFrame++;
						if (shotY < 25)
						{
							shooting = false;
							shotTimer = 0;
							shotFrame = 0;
						}
						// A shot hits when it is within the rival's hit box plus a 2-pixel margin
						// on each axis. A hit crashes the rival, counts toward accuracy and frees
						// the shot.
						if (rival.state != 2 && shotY > 24 && Math.abs(shotX - rival.position) < rival.hitWidth + 2 && Math.abs(shotY - rival.progress) < rival.hitHeight + 2)
						{
							rival.crashed = true;
							if (soundOn == 1)
								sounds[5].play();
							hits++;
							shooting = false;
							shotTimer = 0;
							shotFrame = 0;
						}
					}
					// The ammo banner slides out one pixel per frame once ammo is empty.
					if (ammo == 0 && bannerX > -19)
						bannerX--;
					// crash sequence handling
					if (raceMode == MODE_BOMB_RUN)
					{
						// hitTimer only counts down here, in bomb run.
						if (hitTimer > 0)
							hitTimer--;
						// Mode 2 cycle: crashDelay counts down only while bombHolder is 0, from 100
						// and from 90 after each rearm. At 0, bombHolder 1 drops the bomb
						// from fallY -28 toward the car.
						if (crashDelay <= 0 && bombHolder == 0)
							bombHolder = 1;
						// The bomb accelerates by 1 per frame up to 8 until it reaches 7 pixels
						// above the car. After that, each frame sets fallSpeed to -(fallSpeed >>
						// 1), which traces 8 to -4, 2, -1, 1, 0, so the bomb bounces and settles.
						if (bombHolder == 1 && bounceCount < 2)
						{
							if (fallY < player.carY - 7 && bounceCount == 0)
							{
								if (fallSpeed < 8)
									fallSpeed++;
							}
							else
							{
								bounceCount = 1;
								fallSpeed = (short) -(fallSpeed >> 1);
							}
							fallY += fallSpeed;
							if (fallSpeed == 0)
								bounceCount = 1;
						}
						// crash countdown
						if (frameCount % 16 == 0 && bombHolder != 0)
						{
							// The timer loses one step every 16 frames, so 11 steps take 176
							// frames. On the next 16th frame at 0, the holder is hit. If the
							// holder is the player, the car crashes. If it is the rival, the rival
							// crashes and the cycle rearms with a delay of 90.
							if (crashCountdown > 0)
								crashCountdown--;
							else
							{
								if (bombHolder == 1)
								{
									player.state = 2;
									if (soundOn == 1)
										sounds[5].play();
								}
								else if (bombHolder == 2)
								{
									rival.crashed = true;
									if (soundOn == 1)
										sounds[5].play();
									bombHolder = 0;
									crashCountdown = 11;
									crashDelay = 90;
									fallY = -28;
									bounceCount = 0;
								}
							}
						}
						// The delay before a new bomb drops runs only while nobody holds the bomb.
						if (bombHolder == 0)
							crashDelay--;
					}
					// scrolling
					if (scrollX > targetX)
						scrollX--;
					else if (scrollX < targetX)
						scrollX++;
					// tunnel
					if (support.state != 2)
						support.updateTunnel();
					// road objects update
					for (int i = 0; i < ROAD_OBJECT_COUNT; i++)
					{
						// Collisions are tested only while not invulnerable, while racing and with
						// the player at y 50 or lower. This lets a car above that line pass over
						// objects.
						if (roadObjects[i].state != 2)
						{
							roadObjects[i].update();
							if (invulnerableTimer == 0 && racing && player.carY>=50)
								checkRoadObjectCollision(roadObjects[i]);
						}
					}
					// marker flash
					if (crashFlash > 0)
					{
						// After a marker hit, the flash counts from 1 to 30 and then stops. paint
						// flickers the marker image while it is above 0.
						crashFlash++;
						if (crashFlash > 30)
							crashFlash = 0;
					}
					// rival update
					if (rival.state != 2)
					{
						// A close rival steers toward the player with accumulating drift, so it
						// swerves harder the longer it chases. When the player is off the road,
						// the drift is dropped and the rival's offset returns to 0 by 1 per frame.
						if (rival.zone > 11 && !player.offRoad && player.carY>=50 && bombHolder != 1 && !inTunnel)
						{
							if (rival.position < player.carX)
								rival.drift++;
							else
								rival.drift--;
							rival.offset += rival.drift;
						}
						else if (player.offRoad)
						{
							rival.drift = 0;
							if (rival.offset > 0)
								rival.offset--;
							else if (rival.offset < 0)
								rival.offset++;
						}
						rival.update();
						// Contact is tested only for a rival that is close, active and not
						// crashed, and only with the player at y 50 or lower.
						if (rival.zone >= 5 && !rival.crashed && rival.active && player.carY>=50)
							checkRivalCollision();
					}
					player.update();
					repaint();
					// Speed is sampled every 10 frames for the average computed at the end of the
					// race.
					if (frameCount % 10 == 0)
						speedSum += speed;
					frameCount++;
					// Progress per frame depends on the speed band. Speeds 10 to 19 add 1 on every
					// other frame, 20 to 29 add 1, 30 to 39 add 3 to bgIndex and 2 to distance,
					// and 40 or more add 2 and 3. Below 10, nothing moves. Both spawn timers tick
					// only in the two upper bands.
					if (racing)
					{
						if (speed / 10 == 1)
						{
							if (frameParity == 0)
							{
								bgIndex++;
								distance++;
							}
						}
						else if (speed / 10 == 2)
						{
							bgIndex++;
							distance++;
						}
						else if (speed / 10 == 3)
						{
							bgIndex += 3;
							distance += 2;
							if (rival.state == 2)
								spawnTimerA--;
						 spawnTimerB = (short)(spawnTimerB-2);
						}
						else if (speed / 10 >= 4)
						{
							bgIndex += 2;
							distance += 3;
							if (rival.state == 2)
								spawnTimerA--;
							spawnTimerB =(short)(spawnTimerB-3);
						}
						bgIndex = (short) (bgIndex % 4);
						// Fuel drains by 1 per racing frame, except in bomb run, where the bomb
						// timer is the limit. A full tank of 640 lasts about 51 s at 80 ms per
						// frame.
						if (raceMode != MODE_BOMB_RUN)
							fuel--;
						invulnerableTimer--;
						if (invulnerableTimer < 0)
							invulnerableTimer = 0;
					}
					// lock frame rate to 80ms updates
					if ((System.currentTimeMillis() - frameStartTime)< 80)
						try {Thread.sleep(80-(System.currentTimeMillis()-frameStartTime));} catch (Exception e) {}
					break;
				case STATE_PAUSE    :
					// The pause panel grows to 88 by 44 and its text is drawn only after that.
					// sleep(0) only yields, so this state is not paced to 50 ms.
					if (menuSlideY < 88)
						menuSlideY=(short)(menuSlideY+8);
					if (menuSlideX<44)
						menuSlideX=(short)(menuSlideX+4);
					if (menuCursor > 2)
						menuCursor = 0;
					else if (menuCursor < 0)
						menuCursor = 2;
					repaint();
					try {Thread.sleep(0);} catch (Exception e) {};
					break;
				case STATE_SPLASH   :
					// Loads asset number startupCounter (0 to 60) per frame. Reaching 61 opens the
					// title and plays melody 0, which has been loaded by then.
					support.loadAsset(startupCounter);
					repaint();
					startupCounter++;
					if (startupCounter == imageCount + melodyCount)
					{
						gameState = STATE_TITLE;
						if (soundOn == 1)
							sounds[0].play();
					}
					try {
						Thread.sleep(0);
					}
					catch (Exception e) {
					};
					break;
				case STATE_FAILED   :
					// In career mode the failure text comes from three entries per mission
					// starting at 3, so mission 2 uses entries 9 to 11. In arcade mode entries 0
					// to 2 are used.
					if (careerMode)
					{
						menuLines[0] = PlayerCar.missionFailures[3 + levelIndex * 3];
						menuLines[1] = PlayerCar.missionFailures[4 + levelIndex * 3];
						menuLines[2] = PlayerCar.missionFailures[5 + levelIndex * 3];
					}
					else
					{
						menuLines[0] = PlayerCar.missionFailures[0];
						menuLines[1] = PlayerCar.missionFailures[1];
						menuLines[2] = PlayerCar.missionFailures[2];
					}
					repaint();
					if ((System.currentTimeMillis() - frameStartTime)< 50)
						try {Thread.sleep(50-(System.currentTimeMillis()-frameStartTime));} catch (Exception e) {}
					break;
				case STATE_RESULT   :
					// The result art slides in over 24 frames. keyPressed ignores the result
					// screen until menuSlideX reaches 48.
					if (menuSlideY<96)
						menuSlideY=(short)(menuSlideY+4);
					if (menuSlideX<48)
						menuSlideX=(short)(menuSlideX+2);
					animFrame=(short)(animFrame+2);
					if (animFrame > 63)
						animFrame = 0;
					repaint();
					if ((System.currentTimeMillis() - frameStartTime)< 50)
						try {Thread.sleep(50-(System.currentTimeMillis()-frameStartTime));} catch (Exception e) {}
					break;
				case STATE_MENU     :
					cashText = Integer.toString(cash);
					// titleAnim moves the checkerboard diagonally by one pixel per frame and wraps
					// after one 16-pixel cell.
					titleAnim--;
					if (titleAnim == -16)
						titleAnim = 0;
					if (menuSlideY<88)
						menuSlideY=(short)(menuSlideY+11);
					if (menuSlideX<41)
						menuSlideX=(short)(menuSlideX+5);
					// The cursor wraps with menuLast as it stood before this frame's page text was
					// built. Page changes reset menuCursor to 0.
					if (menuCursor > menuLast)
						menuCursor = 0;
					else if (menuCursor < 0)
						menuCursor = menuLast;
					if (menuPage == 0)
					{
						menuLast = 2;
						menuLines[0] = "Arcade Mode";
						menuLines[1] = "Career Mode";
						menuLines[2] = "Options";
					}
					// intro message
					if (menuPage== -1)
					{
						menuLines[0] = "Welcome to";
						menuLines[1] = "Speed Devils";
						menuLines[2] = "championship";
					}
					else if (menuPage == 1)
					{
						menuLast = 2;
						menuLines[0] = "Vibrator";
						menuLines[1] = "Sound";
						menuLines[2] = "Back";
						if (vibratorOn == 1)
							menuLines[3] = "On";
						else
							menuLines[3] = "Off";
						if (soundOn == 1)
							menuLines[4] = "On";
						else
							menuLines[4] = "Off";
					}
					else if (menuPage == 2)
					{
						// The career message arrives 25 frames after the hub page opens, with a
						// sound; until then the Message entry cannot be chosen.
						messageTimer++;
						if (messageTimer == 25)
						{
							messageReady = 1;
							if (soundOn == 1)
								sounds[12].play();
						}
						menuLast = 2;
						if (messageReady!=1)
							menuLines[0] = "   Message";
						else
							menuLines[0] = "   Message (1)";
						menuLines[1] = "Garage";
						menuLines[2] = "Back";
					}
					else if (menuPage == 3)
					{
						menuLast = 3;
						if (carBought == 0)
							menuLines[0] = "Buy Car  $1600";
						else if (carType == 1)
							menuLines[0] = "Old Car";
						else
							menuLines[0] = "New Car";
						menuLines[1] = "Ammo x5  $300";
						menuLines[2] = "Boost      $300";
						menuLines[3] = "Back";
					}
					else if (menuPage == 4)
					{
						menuLast = 1;
						// The rival's name cycles with levelIndex % 3, and mission 8 is forced to
						// the first name, which 8 % 3 = 2 would otherwise not give.
						if (levelIndex % 3 == 0 || levelIndex == 8)
							menuLines[0] = "   El Diablo";
						else if (levelIndex % 3 == 1)
							menuLines[0] = "   Tony";
						else if (levelIndex % 3 == 2)
							menuLines[0] = "\t  Scully";
						menuLines[1] = "Back";
						menuLines[2] = "";
					}
					else if (menuPage == 5)
					{
						menuLast = 3;
						// Each mission has four intro lines, so mission 1 uses entries 4 to 7.
						// Cursor 0 to 3 scrolls this text, and the last two lines are the Go and
						// Back buttons.
						menuLines[0] = PlayerCar.missionIntro[0 + levelIndex * 4];
						menuLines[1] = PlayerCar.missionIntro[1 + levelIndex * 4];
						menuLines[2] = PlayerCar.missionIntro[2 + levelIndex * 4];
						menuLines[3] = PlayerCar.missionIntro[3 + levelIndex * 4];
						menuLines[4] = "Go";
						menuLines[5] = "Back";
					}
					else if (menuPage == 6)
					{
						if (careerMode)
						{
							// Career objectives use three entries per mission starting at 3.
							// Arcade uses entries 0 to 2, or entries 31 to 33 at difficulty 4.
							menuLines[0] = PlayerCar.missionObjectives[3 + levelIndex * 3];
							menuLines[1] = PlayerCar.missionObjectives[4 + levelIndex * 3];
							menuLines[2] = PlayerCar.missionObjectives[5 + levelIndex * 3];
						}
						else
						{
							if (difficulty < 4)
							{
								menuLines[0] = PlayerCar.missionObjectives[0];
								menuLines[1] = PlayerCar.missionObjectives[1];
								menuLines[2] = PlayerCar.missionObjectives[2];
							}
							else
							{
								menuLines[0] = PlayerCar.missionObjectives[31];
								menuLines[1] = PlayerCar.missionObjectives[32];
								menuLines[2] = PlayerCar.missionObjectives[33];
							}
						}
					}
					repaint();
					if ((System.currentTimeMillis() - frameStartTime)< 50)
						try {Thread.sleep(50-(System.currentTimeMillis()-frameStartTime));} catch (Exception e) {}
					break;
				case STATE_DIFFICULTY:
					// xpos acts as a sub-mode here: 0 runs the track carousel, and 1 slides the
					// panel instead.
					if (xpos == 0)
					{
						support.updateCarousel();
						animFrame=(short)(animFrame+4);
						if (animFrame>63)
							animFrame=0;
						if (difficulty == 1)
						{
							difficultyLabel = "Easy";
							trackPlace1 = "Miami";
							trackPlace2 = "Beach";
						}
						else if (difficulty == 2)
						{
							difficultyLabel = "Med";
							trackPlace1 = "Area 51";
							trackPlace2 = "Nevada";
						}
						else if (difficulty == 3)
						{
							difficultyLabel = "Hard";
							trackPlace1 = "Las";
							trackPlace2 = "Vegas";
						}
						else if (difficulty == 4)
						{
							difficultyLabel = "Evil";
							trackPlace1 = "Holly";
							trackPlace2 = "Wood";
						}
					}
					else if (xpos == 1)
					{
						if (menuSlideY<88)
							menuSlideY=(short)(menuSlideY+8);
						if (menuSlideX<44)
							menuSlideX=(short)(menuSlideX+4);
					}
					repaint();
					if ((System.currentTimeMillis() - frameStartTime)< 50)
						try {Thread.sleep(50-(System.currentTimeMillis()-frameStartTime));} catch (Exception e) {}
					break;
				case STATE_WIN      :
					// Pages 0 and 1 hold the two-page ending after mission 8, and page 2 holds the
					// prize text of earlier missions.
					if (menuPage == 0)
					{
						menuLines[0] = "Congratulations";
						menuLines[1] = "You finally";
						menuLines[2] = "achieve the";
					}
					else if (menuPage == 1)
					{
						menuLines[0] = "championship";
						menuLines[1] = "You're a great";
						menuLines[2] = "speed devil !";
					}
					else if (menuPage == 2)
					{
						menuLines[0] = "Congratulations";
						// show winnings
						if (levelIndex < 8)
						{
							menuLines[1] = "You win";
							// For example, levelIndex 3 shows "$ 500 !", the same amount
							// keyPressed adds to cash.
							menuLines[2]="$ "+Integer.toString(prizes[levelIndex] * 100)+" !";
						}
						else
						{
							menuLines[1] = "You saved";
							menuLines[2] = "your soul !";
						}
					}
					repaint();
					try {Thread.sleep(0);} catch (Exception e) {};
					break;
				case STATE_HELP     :
					// backdrop animation and help text
					titleAnim--;
					if (titleAnim == -16)
						titleAnim = 0;
					// The cursor is the first of three tips shown, so values 0 to 7 read helpTips
					// up to index 9.
					if (menuCursor > 7)
						menuCursor = 0;
					else if (menuCursor < 0)
						menuCursor = 7;
					menuLines[0] = PlayerCar.helpTips[menuCursor];
					menuLines[1] = PlayerCar.helpTips[menuCursor + 1];
					menuLines[2] = PlayerCar.helpTips[menuCursor + 2];
					repaint();
					if ((System.currentTimeMillis() - frameStartTime)< 50)
						try {Thread.sleep(50-(System.currentTimeMillis()-frameStartTime));} catch (Exception e) {}
					break;
				case STATE_STATS    :
					menuLines[0] = "STATS";
					menuLines[1] = "Av.Spd: " + Integer.toString(speedSum) + " km/h";
					menuLines[2] = "Car Shots: " + Integer.toString(carShots);
					menuLines[3] = "Accuracy: " + Integer.toString(hits) + " %";
					repaint();
					if ((System.currentTimeMillis() - frameStartTime)< 50)
						try {Thread.sleep(50-(System.currentTimeMillis()-frameStartTime));} catch (Exception e) {}
					break;
				case STATE_UNREGISTERED:
					// The tick only drives the blinking arrow. Any key on this screen exits the
					// game.
					unregisteredTick++;
					repaint();
					try {Thread.sleep(50);} catch (Exception e) {}
					break;
			}
		}
		// Reached once gameState becomes STATE_EXIT. Saving happens before releaseResources nulls
		// support.
		support.saveRecord();
		releaseResources();
		midlet.destroyApp(false);
	}

	// tests for collisions between the player and a road object
	private void checkRoadObjectCollision(SpeedController roadObject)
	{
		// Boxes overlap when the centre distance on each axis is less than the sum of the half
		// sizes. A hit records the object's mode as hitType and makes the player invulnerable for
		// 3 frames.
		if (Math.abs(player.carX - roadObject.position) < player.bodyWidth + roadObject.hitWidth && Math.abs(player.carY - roadObject.progress) < player.bodyHeight + roadObject.hitHeight)
		{
			// The branches below act on whatever hitType is pending. Each handled type resets it
			// to -1, while the rival contact types 5 to 7 pass through untouched.
			hitType = roadObject.mode;
			invulnerableTimer = 3;
		}
		// handle hit results
		if (hitType == 0) // road marker
		{
			if (soundOn == 1)
				sounds[9].play();
			crashFlash = 1;
			// Markers refill fuel by value * 16 only in crazy race and bomb run.
			if (raceMode == MODE_CRAZY_RACE || raceMode == MODE_BOMB_RUN)
				fuel += roadObject.value*16;
			hitType = -1;
		}
		else if (hitType == 1) // nitro
		{
			if (soundOn == 1)
				sounds[4].play();
			boostOwned = true;
			hudTimer = 0;
			// Nitro and ammo pickups move their slot to state 3, while fuel frees its slot at once
			// with state 2.
			roadObject.state = 3;
			hitType = -1;
		}
		else if (hitType == 3) // fuel
		{
			if (soundOn == 1)
				sounds[4].play();
			fuel += 80;
			roadObject.state = 2;
			hitType = -1;
		}
		else if (hitType == 4) // ammo
		{
			if (soundOn == 1)
				sounds[4].play();
			ammo += 3;
			if (ammo > 5)
				ammo = 5;
			bannerX = 0;
			roadObject.state = 3;
			hitType = -1;
		}
		// 1584 >> 4 = 99, the largest value the two-digit gauge can show.
		if (fuel > 1584)
			fuel = 1584;
	}

	// test for collision with rival
	private void checkRivalCollision()
	{
		// Uses the same horizontal overlap as road objects, but a fixed vertical range of 12
		// pixels.
		if (Math.abs(player.carX - rival.position) < player.bodyWidth + rival.hitWidth && Math.abs(player.carY - rival.progress) < 12)
		{
			if (soundOn == 1)
				sounds[3].play();
			if (vibratorOn == 1)
				Vibrator.triggerVibrator(20);
			hitSide = player.turnRate;
			// Within 6 pixels the contact is head-on (7). Otherwise it is from the player's right
			// side (5) or left side (6), and the result is left in hitType for other code to act
			// on.
			if (Math.abs(player.carX - rival.position)<6)
				hitType = 7;
			else if (player.carX > rival.position)
				hitType = 5;
			else if (player.carX < rival.position)
				hitType = 6;
		}
	}

	// draws the screen based on the current game state
	protected void paint(Graphics g)
	{
		g.setFont(font);
		// Skips a paint that starts while another is still drawing, and leaves that frame's
		// picture unchanged.
		if (!painting)
		{
			painting = true;
			switch (gameState)
			{
				case STATE_TITLE    :
					g.setColor(0xFFFFFF);
					g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					g.setColor(0);
					// Top black area
					g.fillRect(0, menuSlideY, SCREEN_WIDTH, 19);
					g.fillRect(0,menuSlideX,SCREEN_WIDTH,18);
					g.drawImage(images[31],0, menuSlideY+19, Graphics.TOP|Graphics.LEFT);
					// Until the top bar has slid in, only the bars and the backdrop are drawn.
					if (menuSlideY < 0)
						break;

					// Logo title
					g.setClip(2,0,SCREEN_WIDTH,28);
					g.drawImage(images[13], 50, -4, Graphics.TOP|Graphics.HCENTER);

					// The clip is a band 2 * logoDrop tall centred on y 39, so the logo opens
					// outward from the middle as logoDrop grows to 10.
					g.setClip(0,39-logoDrop ,SCREEN_WIDTH,logoDrop<<1);
					g.drawImage(images[13], 50, -4, Graphics.TOP|Graphics.HCENTER);

					// head
					if((logoDrop >= 10) && (menuCursor < 20) )
					{
						// The head is revealed horizontally from x 50, menuCursor pixels to each
						// side, before the bobbing version below takes over.
						g.setClip(50-menuCursor,-4,menuCursor<<1,64);
						g.drawImage(images[15], 50, -4, Graphics.TOP|Graphics.HCENTER);
					}

					if (menuCursor < 20)
						break;
					// sineTable >> 6 gives a bob of -2 to 1 pixels. The lower part adds bounce on
					// top of it, so it jiggles separately from the upper part.
					g.setClip(50-menuCursor,-4+(sineTable[animFrame]>>6),menuCursor<<1,38);
					g.drawImage(images[15], 50, -4+(sineTable[animFrame]>>6), Graphics.TOP|Graphics.HCENTER);

					g.setClip(50-menuCursor,-4+(sineTable[animFrame]>>6)+38,menuCursor<<1,57);
					g.drawImage(images[15], 50, -4+(sineTable[animFrame]>>6)+bounce, Graphics.TOP|Graphics.HCENTER);

					// Each title option is a different cut of the sheet in slot 21, selected by
					// its clip and offset.
					if(titleCursor == 0)
					{
						g.setClip(33,51,34,13);
						g.drawImage(images[21],33,0,Graphics.TOP|Graphics.LEFT);
					}
					else if(titleCursor == 1)
					{
						g.setClip(36,51,29,13);
						g.drawImage(images[21],7,14,Graphics.TOP|Graphics.LEFT);
					}
					else
					{
						g.setClip(37,51,26,13);
						g.drawImage(images[21],-1,0,Graphics.TOP|Graphics.LEFT);
					}

					// The two markers swing in opposite directions by sineTable >> 5, which is -4
					// to 3 pixels.
					g.setClip(19-(sineTable[animFrame]>>5),53,9,9);
					g.drawImage(images[32],-20-(sineTable[animFrame]>>5),42,Graphics.TOP|Graphics.LEFT);

					g.setClip(72+(sineTable[animFrame]>>5),53,9,9);
					g.drawImage(images[32],23+(sineTable[animFrame]>>5),42,Graphics.TOP|Graphics.LEFT);
					break;
				case STATE_RACE     :
					// In the tunnel the sky strip is not cleared. Before racing starts, the whole
					// screen is blanked.
					if (!inTunnel) // normal rendering mode
					{
						g.setColor(0xFFFFFF);
						g.fillRect(0, 0, SCREEN_WIDTH, 7);
						if (!racing)
							g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					}
					// While the tunnel is retreating, the screen is black apart from one white
					// line, clipped to the tunnel's current rectangle.
					if (support.retreating)
					{
						g.setColor(0);
						g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
						g.setColor(0xFFFFFF);
						g.setClip(support.laneXCur, support.heightCur, support.laneWidthCur, support.altitude);
						g.drawLine(support.laneXCur, support.heightCur, laneX[13], 0);
					}
					else
						g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					// background parallax
					bgOffset =(short) (-(tilt >> 2) - scrollX);
					// Three copies 80 pixels apart cover the width as the background shifts with a
					// quarter of the tilt and with the curve.
					g.drawImage(images[3 + difficulty], -72 + bgOffset, 4 + roadOffset, Graphics.TOP|Graphics.LEFT);
					g.drawImage(images[3 + difficulty], 8 + bgOffset, 4 + roadOffset, Graphics.TOP|Graphics.LEFT);
					g.drawImage(images[3 + difficulty], 88 + bgOffset, 4 + roadOffset, Graphics.TOP|Graphics.LEFT);
					// draw road layers
					g.drawImage(images[bgIndex], 0, 24+roadOffset, Graphics.TOP|Graphics.LEFT);
					// support.state 2 means no tunnel. Otherwise a tunnel wall is filled, or in
					// tunnel mode the scene is drawn as white lines on black.
					if (support.state != 2 && !support.retreating)
					{
						if (!inTunnel)
						{
							g.fillRect(0, support.heightCur - 2+roadOffset, SCREEN_WIDTH, support.altitude + 3);
							g.setColor(0);
							g.drawLine(0, support.heightCur - 2+roadOffset, SCREEN_WIDTH, support.heightCur - 2+roadOffset);
							g.fillRect(support.laneXCur, support.heightCur+roadOffset, support.laneWidthCur, support.altitude);
						}
						else
						{
							g.setColor(0);
							g.fillRect(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
							g.setColor(0xFFFFFF);
							g.drawLine(laneX[0],13,laneX[0],24);
							g.drawLine(laneX[0]+22,13,laneX[0]+22,24);
							g.drawLine(laneX[0],13,laneX[0]+22,13);
							g.drawLine(laneX[0],13,laneX[13],0);
							g.drawLine(laneX[0]+22,13,laneX[13]+120,0);
						}
					}
					// Keeps the road markings out of the rightmost 15 columns.
					g.setClip(0,0,SCREEN_WIDTH-15,SCREEN_HEIGHT);
					// draw lane markings
					g.setColor(0xFFFFFF);
					// Each row's y, width and height match laneY, laneWidths and laneHeights,
					// which the stripe and marker drawing use; change them together.
					g.fillRect(laneX[0], 24 + roadOffset, 22, 1);
					g.fillRect(laneX[1], 25 + roadOffset, 24, 1);
					g.fillRect(laneX[2], 26 + roadOffset, 26, 1);
					g.fillRect(laneX[3], 27 + roadOffset, 28, 1);
					g.fillRect(laneX[4], 28 + roadOffset, 30, 1);
					g.fillRect(laneX[5], 29 + roadOffset, 34, 2);
					g.fillRect(laneX[6], 31 + roadOffset, 40, 2);
					g.fillRect(laneX[7], 33 + roadOffset, 44, 2);
					g.fillRect(laneX[8], 35 + roadOffset, 48, 3);
					g.fillRect(laneX[9], 38 + roadOffset, 56, 3);
					g.fillRect(laneX[10], 41 + roadOffset, 64, 4);
					g.fillRect(laneX[11], 45 + roadOffset, 80, 6);
					g.fillRect(laneX[12], 51 + roadOffset, 96, 8);
					g.fillRect(laneX[13], 59 + roadOffset, 120, 6);
					// stripe effect
					if (boostLevel != 0)
					{
						// Draws the current stripe row and up to two rows below it, each widened
						// by level/2 + 3 pixels on both sides. At level 4, row 3 starts 5 pixels
						// left of laneX[3] and is 38 pixels wide.
						g.fillRect(laneX[boostLevel - 1] - (boostLevel / 2 + 3), laneY[boostLevel - 1] + roadOffset, laneWidths[boostLevel - 1] + (boostLevel / 2 + 3) * 2, laneHeights[boostLevel - 1]);
						if (boostLevel < 14)
							g.fillRect(laneX[boostLevel] - ((boostLevel + 1) / 2 + 3), laneY[boostLevel] +roadOffset, laneWidths[boostLevel] + ((boostLevel + 1) / 2 + 3) * 2, laneHeights[boostLevel]);
						if (boostLevel < 13)
							g.fillRect(laneX[boostLevel + 1] - ((boostLevel + 2) / 2 + 3), laneY[boostLevel + 1] + roadOffset, laneWidths[boostLevel + 1] + ((boostLevel + 2) / 2 + 3) * 2, laneHeights[boostLevel + 1]);
					}
					// draw road markers
					for (int i = 0; i < ROAD_OBJECT_COUNT; i++)
					{
						// Markers are drawn in black over their row's lane marking. They are drawn
						// without roadOffset, so they stay fixed while the road shakes.
						if (roadObjects[i].state != 2 && roadObjects[i].mode == 0)
						{
							g.setClip(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
							laneIndex = roadObjects[i].laneIndex;
							g.setColor(0);
							g.fillRect(laneX[laneIndex], laneY[laneIndex], laneWidths[laneIndex], laneHeights[laneIndex]);
							// offset 0 also blacks the next row. offset 1, given by spawnEntity
							// when the next record ends the track, blacks the row after that
							// instead.
							if (roadObjects[i].offset == 0)
							{
								if (laneIndex < 13)
									g.fillRect(laneX[laneIndex + 1], laneY[laneIndex + 1], laneWidths[laneIndex + 1], laneHeights[laneIndex + 1]);
							}
							else
							{
								if (laneIndex < 12)
									g.fillRect(laneX[laneIndex + 2], laneY[laneIndex + 2], laneWidths[laneIndex + 2], laneHeights[laneIndex + 2]);
							}
						}
					}
					// draw road objects
					for (int i = 0; i < ROAD_OBJECT_COUNT; i++)
					{
						if (roadObjects[i].state != 2 && roadObjects[i].mode > 0)
						{
							xpos = roadObjects[i].position;
							ypos = roadObjects[i].progress;
							frameIndex = roadObjects[i].frame;
							switch (roadObjects[i].mode)
							{
								case 1 :
									// Each sprite sheet sits under a fixed clip window, and every
									// frame step moves the sheet 16, 17 or 18 pixels so that the
									// next frame lines up with the window.
									g.setClip(xpos - 8, ypos - 8, 16, 17);
									g.drawImage(images[13], xpos + 32 - (frameIndex * 16), ypos, Graphics.VCENTER | Graphics.HCENTER);
									break;
								case 3 : // fuel
									g.setClip(xpos - 8, ypos - 10, 17, 21);
									g.drawImage(images[15], xpos + 34 - (frameIndex * 17), ypos, Graphics.VCENTER | Graphics.HCENTER);
									break;
								case 4 : // ammo
									g.setClip(xpos - 9, ypos - 9, 18, 19);
									g.drawImage(images[30], xpos + 36 - (frameIndex * 18), ypos, Graphics.VCENTER | Graphics.HCENTER);
									break;
							}
						}
					}
					// draw rival
					if (rival.active)
					{
						xpos = rival.position;
						ypos = rival.progress;
						if (!rival.crashed)
						{
							g.setClip(xpos - 15, ypos - 11 + roadOffset, 31, 23);
							g.drawImage(images[17 + rival.frame], xpos, ypos + roadOffset, Graphics.VCENTER | Graphics.HCENTER);
							if (bombHolder == 2)
							{
								// The fuse clip is 14 + crashCountdown tall, so the fuse shortens
								// as the bomb timer falls, and the spark blinks on odd frames.
								g.setClip(xpos - 7, ypos - 19 - crashCountdown + roadOffset, 16, 14 + crashCountdown);
								g.drawImage(images[35], xpos + 1, ypos - 30 + roadOffset, Graphics.TOP | Graphics.HCENTER);
								if (frameCount % 2 == 1)
								{
									g.setClip(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
									g.drawImage(images[36], xpos + 5, ypos - 19 - crashCountdown + roadOffset, Graphics.VCENTER | Graphics.HCENTER);
								}
							}
						}
						else
						{         // draw crashed car
							// A crashed car shows image 29 - bounceCount, so the picture changes
							// as its bounce count grows.
							g.setClip(xpos - 20, ypos - 44, 39, 60);
							g.drawImage(images[29 - rival.bounceCount], xpos, ypos + 8, Graphics.BOTTOM | Graphics.HCENTER);
						}
					}
					// draw projectile
					if (shooting)
					{
						g.setClip(shotX - 6, shotY - 7, 13, 15);
						// Steps through a 13-pixel-wide sheet under a fixed clip, one step per
						// shotFrame.
						g.drawImage(images[23], shotX - 13 + (13 * shotFrame), shotY, Graphics.VCENTER | Graphics.HCENTER);
					}
					// draw player car
					xpos = player.carX;
					ypos = player.carY;
					// State 1 draws the driving car, state 2 the crash sequence, and state 0 draws
					// no car.
					if (player.state == 1)
					{
						if (ypos < 49)
						{
							g.setClip(xpos-11,player.tailY-6+roadOffset,23,12);
							g.drawImage(images[21],xpos-84,player.tailY-58+roadOffset,Graphics.TOP|Graphics.LEFT);
						}
						// With nitro the car jitters by frameParity, and the flame below it
						// alternates between two 15-pixel frames.
						if (!nitroOn)
						{
							g.setClip(xpos-16, ypos-10 + roadOffset,33,21);
							g.drawImage(images[8 + player.pose], xpos, ypos + roadOffset, Graphics.VCENTER | Graphics.HCENTER);
						}
						else
						{   // draw nitro flame
							g.setClip(xpos-16, ypos-10 + roadOffset+frameParity,33,21);
							g.drawImage(images[8 + player.pose], xpos, ypos + roadOffset+frameParity, Graphics.VCENTER | Graphics.HCENTER);
							g.setClip(xpos-28,ypos,56,15);
							g.drawImage(images[34], xpos, ypos -(15*frameParity), Graphics.TOP|Graphics.HCENTER);
						}
						if (player.soundPlayed && frameParity ==0)
						{
							g.setClip(0,30,SCREEN_WIDTH,34);
							g.drawImage(images[28], xpos - 20 + (steerLeft * 35), ypos + 4, Graphics.VCENTER | Graphics.HCENTER);
						}
						if (bombHolder == 1)
						{
							g.setClip(xpos - 7, fallY - 14 - crashCountdown + roadOffset, 16, 14 + crashCountdown);
							g.drawImage(images[35], xpos + 1, fallY - 25 + roadOffset, Graphics.TOP | Graphics.HCENTER);
							if (frameCount % 2 == 1)
							{
								g.setClip(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
								g.drawImage(images[36], xpos + 5, fallY - 14 - crashCountdown + roadOffset, Graphics.VCENTER | Graphics.HCENTER);
							}
						}
					}
					else if (player.state == 2)
					{
						g.setClip(xpos - 20, ypos - 44, 39, 60);
						g.drawImage(images[29 - player.crashTimer], xpos, ypos + 8, Graphics.BOTTOM | Graphics.HCENTER);
					}
					// draw HUD elements
					if (boostOwned || nitroOn)
					{
						// The clip starts at 64 + hudTimer, so the icon is cut from the left as
						// nitro burns, and frameCount % 3 animates it.
						g.setClip(64 + hudTimer, 0, 40, 10);
						g.drawImage(images[16], 63, 0 - (10 * (frameCount % 3)), Graphics.TOP | Graphics.LEFT);
					}
					if (bannerX > -19)
					{
						g.setClip(0,0,19+bannerX, 18);
						g.drawImage(images[21],bannerX-30,0,Graphics.TOP|Graphics.LEFT);

						g.setColor(0);
						// The black bar hides 3 pixels per missing shot out of 5, so ammo 2 covers
						// 9 pixels.
						g.fillRect(16 - (3 * (5 - ammo)) + bannerX, 11, 3 * (5 - ammo), 5);
					}
					if (lapShown)
					{
						g.setClip(31,24,21,12);
						g.drawImage(images[21],29,22,Graphics.TOP|Graphics.LEFT);

						g.setClip(53,25,8,11);
						// The digit sheet in slot 14 is 8 pixels per digit, so lap 2 is drawn at x
						// 53 - 16 = 37.
						g.drawImage(images[14],53-(lap << 3),25,Graphics.TOP|Graphics.LEFT);
					}
					// speedometer
					g.setClip(75,14,30,50);
					g.drawImage(images[22],80,18,Graphics.TOP|Graphics.LEFT);

					// The needle index is 48 - speed, limited to 0 and above. At speed 48 it
					// points right to (96, 51), at speed 32 straight up to (90, 45), and at speed
					// 0 down to (90, 58). Nitro speed 59 stays at index 0.
					speedIndex = (short) (48 - player.speed);
					if (speedIndex < 0)
						speedIndex = 0;
					g.setColor(0);
					g.drawLine(90, 51, 90 + (sineTable[speedIndex] >> 4), 51 - (cosTable[speedIndex] >> 4));

					g.setClip(89,35,3,5);
					// Two 3-pixel digits. carShots 27 shifts the tens strip by 6 and the ones
					// strip by 21.
					g.drawImage(images[33],89-((carShots/10)*3),35,Graphics.TOP|Graphics.LEFT);

					g.setClip(93,35,3,5);
					g.drawImage(images[33],93-((carShots%10)*3),35,Graphics.TOP|Graphics.LEFT);

					// fuel/timer gauge
					if (raceMode == MODE_BOMB_RUN)
						gaugeValue = crashCountdown;
					else
						gaugeValue = (short) (fuel >> 4);
					// Under 10 while racing, the gauge blinks and ticks every 16 frames with
					// melody 17 - gauge/2. A gauge of 9 plays 13 and a gauge of 1 plays 17.
					if (gaugeValue < 10 &&racing)
					{
						if(frameCount%4>1)
						{
							g.setClip(30,0,30,36);
							g.fillRect(39,2,18,12);
						}
						if (gaugeValue >0 && frameCount % 16 == 5)
						{
							if(soundOn==1)
								sounds[17 - (gaugeValue >> 1)].play();
						}
					}
					// In bomb run the digits stay hidden until someone holds the bomb.
					if (raceMode != MODE_BOMB_RUN || bombHolder > 0)
					{
						g.setClip(40,3,8,11);
						g.drawImage(images[14],40-(8*(gaugeValue/10)), 3, Graphics.TOP|Graphics.LEFT);

						g.setClip(48,3,8,11);
						g.drawImage(images[14],48-(8*(gaugeValue%10)), 3, Graphics.TOP|Graphics.LEFT);
					}
					if (crashFlash > 0)
					{
						if (frameCount % 6 > 2)
							g.setClip(19,15,58,9);
						else
							g.setClip(19,15,51,9);
						g.drawImage(images[32],19,-18,Graphics.TOP|Graphics.LEFT);
					}
					// race start countdown
					if (frameCount < 35)
					{
						// The start sign shows from frame 11 to 34, with beeps at frames 14 and
						// 24.
						if (frameCount > 10)
						{
							g.setClip(31,23,34,14);
							g.drawImage(images[21],-30,-13,Graphics.TOP|Graphics.LEFT);
							if (frameCount == 14 || frameCount == 24)
							{
								if (soundOn == 1)
									sounds[18].play();
							}
						}
						// The road slide happens here in paint, so it advances once per painted
						// frame. Setting it to 0 at frame 34 ends it exactly, since 68 - 2 * 34 =
						// 0.
						roadOffset -= 2;
						if (frameCount == 34)
						{
							roadOffset = 0;
							if (soundOn == 1)
								sounds[19].play();
						}
					}
					else if (frameCount < 45)
					{
						g.setClip(35,19,36,22);
						g.drawImage(images[21],-22,7,Graphics.TOP|Graphics.LEFT);
					}
					// finish marker
					if (finished)
					{
						g.setClip(28,22,40,16);
						g.drawImage(images[21],27,3,Graphics.TOP|Graphics.LEFT);
					}
					break;
				case STATE_PAUSE    :
					// draw menu overlay
					if (menuSlideY+2<37)
						g.setClip( 5, 7, menuSlideY +2, menuSlideX+4);
					else
						g.setClip( 5, 7,37,6);
					// The header tab is clipped to the growing panel until the panel is wide
					// enough, and then to its fixed 37 by 6 size.
					g.drawImage(images[32],5, -5, Graphics.TOP|Graphics.LEFT);

					g.setClip( 5, 7, menuSlideY+2, menuSlideX+4);
					support.drawPanel(g,5,7,menuSlideY,menuSlideX);
					g.setColor(0);

					// The menu text waits until the panel has fully grown.
					if (menuSlideY<88)
						break;
					g.drawString("Resume", 12,11+7, Graphics.TOP|Graphics.LEFT);
					g.drawString("Options",12,11+18, Graphics.TOP|Graphics.LEFT);
					g.drawString("Quit",12, 11+29,Graphics.TOP|Graphics.LEFT);

					// draw highlight
					g.setColor(0xFFFFFF);
					if (menuCursor == 0)
						g.drawString("Resume", 12,11+7, Graphics.TOP|Graphics.LEFT);
					else if (menuCursor == 1)
						g.drawString("Options",12,11+18, Graphics.TOP|Graphics.LEFT);
					else
						g.drawString("Quit",12, 11+29,Graphics.TOP|Graphics.LEFT);
					break;
				case STATE_SPLASH   :
					// draw loading splash
					g.setColor(0xFFFFFF);
					g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					g.setColor(0);
					g.drawString("Speed Devils",48, 5, Graphics.HCENTER|Graphics.TOP);
					g.drawString("Redline Soft 2002",48, 45, Graphics.HCENTER|Graphics.TOP);
					g.drawRect(18,22,60,15);
					// startupCounter - 1 fills the 60-pixel frame as loading reaches 61.
					g.fillRect(18,22,startupCounter-1,15);
					break;
				case STATE_FAILED   :
					g.setClip(5,2, 37, 6);
					g.drawImage(images[32],5, -10, Graphics.TOP|Graphics.LEFT);

					g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					support.drawPanel(g,5, 2,88,44);

					// The career portrait cut follows the same levelIndex % 3 rule, with mission 8
					// forced, as the message page. Arcade uses the first cut.
					if (careerMode)
					{
						// Draw Enemy Portrait
						if (levelIndex % 3 == 0||levelIndex==8)
						{
							g.setClip( 12, 12,12,12);
							g.drawImage(images[32],12, -9, Graphics.TOP|Graphics.LEFT);
						}
						else if (levelIndex % 3 == 1)
						{
							g.setClip( 12, 12,12,12);
							g.drawImage(images[32],0, -9, Graphics.TOP|Graphics.LEFT);
						}
						else if (levelIndex % 3 == 2)
						{
							g.setClip( 10, 12,16,12);
							g.drawImage(images[32],-14, -9, Graphics.TOP|Graphics.LEFT);
						}
					}
					else
					{
						g.setClip( 12, 12,12,12);
						g.drawImage(images[32],12, -9, Graphics.TOP|Graphics.LEFT);
					}

					g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					// draw menu text
					g.setColor(0);
					g.drawString(menuLines[0], 28, 13, Graphics.TOP|Graphics.LEFT);
					for (int i = 1; i < 3; i++)
						g.drawString(menuLines[i], 48, 13 + (11 * i), Graphics.HCENTER | Graphics.TOP);
					break;
				case STATE_RESULT   : // draw mission results
					g.setColor(0xFFFFFF);
					g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					g.setColor(0);
					// black bars
					g.fillRect(0, 0, SCREEN_WIDTH,19);
					g.fillRect(0,46,SCREEN_WIDTH,18);

					g.drawImage(images[31],0, 19, Graphics.TOP|Graphics.LEFT);

					// results
					g.setClip(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
					g.drawImage(images[13],-48+menuSlideX, 11, Graphics.TOP|Graphics.LEFT);
					g.drawImage(images[15],SCREEN_WIDTH-menuSlideY,0,Graphics.TOP|Graphics.LEFT);

					if (menuSlideX<48)
						break;
					// Eight 7-pixel letter slices of one image, each 4 table steps apart in phase,
					// so the word waves by sineTable >> 3, up to about 12 pixels.
					g.setClip(22,30+(sineTable[animFrame]>>3),7,11);
					g.drawImage(images[32],22,30+(sineTable[animFrame]>>3),Graphics.TOP|Graphics.LEFT);
					g.setClip(29,30+(sineTable[(animFrame+4)%64]>>3),5,11);
					g.drawImage(images[32],22,30+(sineTable[(animFrame+4)%64]>>3),Graphics.TOP|Graphics.LEFT);
					g.setClip(34,30+(sineTable[(animFrame+8)%64]>>3),7,11);
					g.drawImage(images[32],22,30+(sineTable[(animFrame+8)%64]>>3),Graphics.TOP|Graphics.LEFT);
					g.setClip(41,30+(sineTable[(animFrame+12)%64]>>3),7,11);
					g.drawImage(images[32],22,30+(sineTable[(animFrame+12)%64]>>3),Graphics.TOP|Graphics.LEFT);
					g.setClip(48,30+(sineTable[(animFrame+16)%64]>>3),7,11);
					g.drawImage(images[32],22,30+(sineTable[(animFrame+16)%64]>>3),Graphics.TOP|Graphics.LEFT);
					g.setClip(55,30+(sineTable[(animFrame+20)%64]>>3),7,11);
					g.drawImage(images[32],22,30+(sineTable[(animFrame+20)%64]>>3),Graphics.TOP|Graphics.LEFT);
					g.setClip(62,30+(sineTable[(animFrame+24)%64]>>3),7,11);
					g.drawImage(images[32],22,30+(sineTable[(animFrame+24)%64]>>3),Graphics.TOP|Graphics.LEFT);
					g.setClip(69,30+(sineTable[(animFrame+28)%64]>>3),7,11);
					g.drawImage(images[32],22,30+(sineTable[(animFrame+28)%64]>>3),Graphics.TOP|Graphics.LEFT);
					break;
				case STATE_MENU     :
					// draw menu backdrop
					g.setColor(0xFFFFFF);
					g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					g.setColor(0);
					// The checkerboard is 16-pixel squares shifted by titleAnim on both axes,
					// which scrolls it diagonally.
					for (int j = 0; j < 3; j++)
					{
						for (int i = 0; i < 5; i++)
						{
							g.fillRect((i * 32) + titleAnim, (j * 32) +titleAnim, 16, 16);
							g.fillRect(16 + (i * 32) + titleAnim, 16 + (j * 32) + titleAnim, 16, 16);
						}
					}
					if (menuSlideY+2<37)
						g.setClip( 5, 2, menuSlideY +2, menuSlideX+4);
					else
						g.setClip( 5, 2,37,6);
					g.drawImage(images[32],5, -10, Graphics.TOP|Graphics.LEFT);

					g.setClip( 5, 2, menuSlideY+2, menuSlideX+4);
					support.drawPanel(g,5, 2,menuSlideY,menuSlideX);
					g.setColor(0);

					// Entries and the highlight wait until the panel reaches full height.
					if (menuSlideY<88)
						break;
					if (menuPage == 0 || menuPage ==1 || menuPage ==2|| menuPage ==4)
					{
						for (int i = 0; i < 3; i++)
							g.drawString(menuLines[i], 12, 13 + (11 * i), Graphics.TOP|Graphics.LEFT);
						if (menuPage == 1)
						{
							g.drawString(menuLines[3], 62, 13, Graphics.TOP|Graphics.LEFT);
							g.drawString(menuLines[4], 62, 24, Graphics.TOP|Graphics.LEFT);
						}
						if (menuPage ==2 || menuPage ==4 )
							support.drawEnvelope(g,13,15);
						g.setColor(0xFFFFFF);
						if (menuCursor == 0)
						{
							g.drawString(menuLines[0], 12, 13, Graphics.TOP|Graphics.LEFT);
							if (menuPage == 1)
								g.drawString(menuLines[3], 62, 13, Graphics.TOP|Graphics.LEFT);
							if (menuPage ==2 || menuPage ==4)
								support.drawEnvelope(g,13,15);
						}
						else if (menuCursor == 1)
						{
							g.drawString(menuLines[1], 12, 24, Graphics.TOP|Graphics.LEFT);
							if (menuPage == 1)
								g.drawString(menuLines[4], 62, 24, Graphics.TOP|Graphics.LEFT);
						}
						else
							g.drawString(menuLines[2], 12, 35, Graphics.TOP|Graphics.LEFT);
					}
					else if (menuPage == -1) // Means intro screen
					{
						for (short i = 0; i < 3; i++)
							g.drawString(menuLines[i],48,13+(11*i),Graphics.HCENTER|Graphics.TOP);
					}
					else if (menuPage == 3)
					{
						// Three of the four garage entries fit on screen, so cursor 3 scrolls the
						// list by one and highlights the last entry on the bottom line.
						short offset = 0;
						if(menuCursor < 2)
							offset = 0;
						else
							offset = (short)(menuCursor - 2);
						g.drawString(menuLines[offset], 12, 11+2, Graphics.TOP|Graphics.LEFT);
						g.drawString(menuLines[offset+1], 12, 11+13, Graphics.TOP|Graphics.LEFT);
						g.drawString(menuLines[offset+2], 12, 11+24, Graphics.TOP|Graphics.LEFT);
						g.setColor(0xFFFFFF);
						for (int i = 0; i < 4; i++)
						{
							if ((menuCursor == i) && (i<3))
							{
								g.drawString(menuLines[i], 12, 11+2+(11*i), Graphics.TOP|Graphics.LEFT);
							}
							else if ((menuCursor == i) && (i>2))
							{
								g.drawString(menuLines[i], 12, 11+24, Graphics.TOP|Graphics.LEFT);
							}
						}
					}
					else if (menuPage == 5)
					{
						// Draw Enemy Portrait
						if (menuCursor == 0)
						{
							if (levelIndex % 3 == 0 ||levelIndex==8)
							{
								g.setClip( 12, 12, 12, 12);
								g.drawImage(images[32],12, -9, Graphics.TOP|Graphics.LEFT);
							}
							else if (levelIndex % 3 == 1)
							{
								g.setClip( 12, 12, 12, 12);
								g.drawImage(images[32],0, -9, Graphics.TOP|Graphics.LEFT);
							}
							else if (levelIndex % 3 == 2)
							{
								g.setClip( 10, 12, 16, 12);
								g.drawImage(images[32],-14, -9, Graphics.TOP|Graphics.LEFT);
							}

							g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
							g.drawString(menuLines[0], 28, 13, Graphics.TOP|Graphics.LEFT);
							for (short i = 1; i < 3; i++)
							g.drawString(menuLines[i], 48, 13 + (11 * i), Graphics.HCENTER | Graphics.TOP);
						}
						else if (menuCursor == 1)
						{
							for (short i = 0; i < 3; i++)
								g.drawString(menuLines[i + 1], 48, 13 + (11 * i), Graphics.HCENTER | Graphics.TOP);
						}
						else
						{
							g.drawString(menuLines[2], 48, 11+2, Graphics.HCENTER | Graphics.TOP);
							g.drawString(menuLines[3], 48, 11+13, Graphics.HCENTER | Graphics.TOP);
							// At cursor 3 Back is highlighted. At cursor 2 Go is. keyPressed
							// starts the mission on any cursor other than 3.
							if (menuCursor == 3)
							{
								g.drawString(menuLines[4], 12, 11+24, Graphics.TOP|Graphics.LEFT);
								g.setColor(0xFFFFFF);
								g.drawString(menuLines[5], 62, 11+24, Graphics.TOP|Graphics.LEFT);
							}
							else
							{
								g.drawString(menuLines[5], 62, 11+24, Graphics.TOP|Graphics.LEFT);
								g.setColor(0xFFFFFF);
								g.drawString(menuLines[4], 12, 11+24, Graphics.TOP|Graphics.LEFT);
							}
						}
					}
					else if (menuPage == 6)
					{
						g.setClip( 5, 2,37,6);
						g.drawImage(images[32],5, -10, Graphics.TOP|Graphics.LEFT);

						g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
						support.drawPanel(g,5, 2,88,44);

						// draw menu text
						g.setColor(0);
						g.setFont(boldFont);
						g.drawString(menuLines[0], 48, 11+2, Graphics.HCENTER | Graphics.TOP);
						g.setFont(font);
						for (int i = 1; i < 3; i++)
							g.drawString(menuLines[i], 48, 11+ (11 * i)+2, Graphics.HCENTER | Graphics.TOP);
					}
					// Cash is shown on the career pages 2 to 5.
					if (menuPage > 1 && menuPage < 6)
					{
						g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
						g.setColor(0xFFFFFF);
						g.drawString("Cash: $ "+cashText , 20, 54, Graphics.TOP|Graphics.LEFT);
					}
					break;
				case STATE_DIFFICULTY:
					// difficulty selection screen
					g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					g.setColor(0xFFFFFF);
					g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

					g.setColor(0);
					g.fillRect(0,0,SCREEN_WIDTH,13);
					g.fillRect(51,13+menuSlideY,3,18);
					g.fillRect(58,37+menuSlideY,43,2);
					g.drawLine(51,31+menuSlideY,53,31+menuSlideY);
					g.drawLine(52,32+menuSlideY,57,37+menuSlideY);
					g.drawLine(53,32+menuSlideY,57,36+menuSlideY);
					g.setColor(0xFFFFFF);
					g.drawString(difficultyLabel, 67, 1+2, Graphics.HCENTER | Graphics.TOP);

					g.drawImage(images[3 + difficulty],0, 44, Graphics.TOP|Graphics.LEFT);
					g.drawImage(images[3 + difficulty],80, 44, Graphics.TOP|Graphics.LEFT);
					// The track picture in slot 16 + difficulty slides with menuSlideX as the
					// carousel turns.
					g.drawImage(images[16 + difficulty], 0+menuSlideX,11+2, Graphics.TOP|Graphics.LEFT);

					g.setClip( 14,0,25,13);
					g.drawImage(images[21],14,-37,Graphics.TOP|Graphics.LEFT);

					g.setClip( 42,2,8,11);
					g.drawImage(images[14],42-(difficulty<<3), 2, Graphics.TOP|Graphics.LEFT);

					g.setColor(0);
					g.setClip( 0, 12, SCREEN_WIDTH, SCREEN_HEIGHT);
					g.drawString(trackPlace1, 76, 16+menuSlideY, Graphics.HCENTER | Graphics.TOP);
					g.drawString(trackPlace2, 76, 26+menuSlideY, Graphics.HCENTER | Graphics.TOP);

					g.setClip(2,2,9,9);
					g.drawImage(images[32],-37,-9,Graphics.TOP|Graphics.LEFT);

					g.setClip(89,2,9,9);
					g.drawImage(images[32],40,-9,Graphics.TOP|Graphics.LEFT);

					// Locked levels are still shown, but keyPressed refuses to start them.
					if(difficulty > unlockedDifficulty)
					{
						g.setClip(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
						g.setColor(0xFFFFFF);
						g.drawString("Not Available",50,28,Graphics.HCENTER|Graphics.TOP);
					}
					break;
				case STATE_WIN      :
					support.drawPanel(g,3,7,92,44);
					g.setColor(0);
					for (short i = 0; i < 3; i++)
						g.drawString(menuLines[i], 48, 11 + (11 * i) + 7, Graphics.HCENTER | Graphics.TOP);
					break;
				case STATE_HELP     :
					// draw help text
					g.setColor(0xFFFFFF);
					g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					g.setColor(0);
					for (int j = 0; j < 3; j++)
					{
						for (int i = 0; i < 5; i++)
						{
							g.fillRect((i * 32) + titleAnim, (j * 32) + titleAnim, 16, 16);
							g.fillRect(16 + (i * 32) + titleAnim, 16 + (j * 32) + titleAnim, 16, 16);
						}
					}
					g.setClip(5,7, 37, 6);
					g.drawImage(images[32],5, -5, Graphics.TOP|Graphics.LEFT);

					g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					support.drawPanel(g,5,7, 88,44);
					// draw menu text, headings centered in bold
					g.setColor(0);
					for (int i = 0; i < 3; i++)
					{
						// == compares references, so headings are recognised only when helpTips
						// holds these same literal constants, which Java interns.
						if ((menuLines[i] == "CONTROLS") || (menuLines[i] == "TIPS"))
						{
							g.setFont(boldFont);
							g.drawString(menuLines[i], 48, 11+7 + (11 * i), 17);
						}
						else
						{
							g.setFont(font);
							g.drawString(menuLines[i], 12, 11+7 + (11 * i), Graphics.TOP|Graphics.LEFT);
						}
					}
					break;
				case STATE_STATS    :   // draw final statistics
					g.setColor(0xFFFFFF);
					g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					g.setClip(1,1, 37, 6);
					g.drawImage(images[32],1,-11, Graphics.TOP|Graphics.LEFT);

					g.setClip( 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					support.drawPanel(g,1,1,99,55);
					g.setColor(0);

					g.setFont(boldFont);
					g.drawString(menuLines[0], 50, 11, 17);
					g.setFont(font);
					g.drawString(menuLines[1], 6, 22, Graphics.TOP|Graphics.LEFT);
					g.drawString(menuLines[2], 6, 33, Graphics.TOP|Graphics.LEFT);
					g.drawString(menuLines[3], 6, 44, Graphics.TOP|Graphics.LEFT);
					break;
				case STATE_UNREGISTERED:
					g.setColor(0xFFFFFF);
					g.fillRect(90,54,10,10);
					g.setColor(0);
					g.drawString("This game is not\nregistred for your\nphone. Please visit\nwww.redlinesoft.example\nto buy your own\ncopy.", 0,0, Graphics.TOP|Graphics.LEFT);

					// The arrow blinks on two out of every four ticks.
					if(unregisteredTick%4>1)
					{
						g.drawLine(90,54,98,54);
						g.drawLine(90,54,94,60);
						g.drawLine(94,60,98,54);
					}
					break;
			}
			// Releases the guard so the next repaint draws.
			painting = false;
		}
	}

	// spawns a road entity (obstacle, boost, etc.)
	private void spawnEntity(short type, short value, short extra)
	{
		// slot is a found flag and idx the chosen free slot. The first slot in state 2 wins.
		int slot = 0;
		int idx = 0;
		// Types 50, 100, 10 and 5 only set the curve target, the stripe request, the tunnel or
		// the rival, and never take a road object slot. Every other type needs a slot in state 2,
		// and if both slots are busy the entity is dropped.
		if (type == 50)
		{
			targetX = value;
			return;
		}
		if (type == 100)
		{
			boostRequested = true;
			return;
		}
		if (type == 10)
		{
			support.state = 0;
			support.voidLimit = value;
			return;
		}
		if (type == 5)
		{
			rival.state = 0;
			rival.mode = 5;
			rival.value = value;
			rival.startPos = extra;
			return;
		}
		// find free road object slot
		for (int i = 0; i < ROAD_OBJECT_COUNT; i++)
		{
			if (roadObjects[i].state == 2)
			{
				slot = 1;
				idx = i;
				break;
			}
		}
		// Bomb run and time trial never spawn fuel (3) or ammo (4), even when a slot is free.
		if ((raceMode == MODE_BOMB_RUN || raceMode == MODE_TIME_TRIAL) && (type == 4 || type == 3))
			slot = 0;
		if (slot == 0)
			return;
		roadObjects[idx].state = 0;
		roadObjects[idx].mode = type;
		roadObjects[idx].value = value;
		roadObjects[idx].startPos = extra;
		// A marker that is the last record of the track gets offset 1, which makes paint black the
		// row two below it instead of the next one.
		if (type == 0 && PlayerCar.trackData[trackPosition + 4] == -1)
			roadObjects[idx].offset = 1;
		else
			roadObjects[idx].offset = 0;
	}

	// handles auto-repeat key events
	protected void keyRepeated(int keyCode)
	{
		// cases fall through, so lower keys repeat the press more often
		switch (keyCode)
		{
			// Key 4 repeats as four presses, key 5 as three, key 6 as two and key 8 as one.
			case 52:
				keyPressed(keyCode);
			case 53:
				keyPressed(keyCode);
			case 54:
				keyPressed(keyCode);
			case 56:
				keyPressed(keyCode);
				break;
		}
	}

	// handles key presses for each game state
	protected void keyPressed(int keyCode) {

		// Codes -5 and -12 end the game from any state.
		if (keyCode != -5 && keyCode != -12) {

			switch(gameState)
			{
				case STATE_TITLE:
					// Keys 4 and -59 move up and keys 6 and -60 move down; key * plays a sound,
					// and any other key confirms the option.
					if (keyCode == 52 || keyCode == -59)
						titleCursor--;
					else if (keyCode == 54 || keyCode == -60)
						titleCursor++;
					else if (keyCode == 42)
					{
						if (soundOn == 1)
							sounds[10].play();
					}
					else
					{
						if(titleCursor == 0)
							gameState = STATE_MENU;
						else if (titleCursor == 1)
							gameState = STATE_HELP;
						else
							gameState = STATE_EXIT;

						menuSlideY = 0;
						menuSlideX = 0;
						menuCursor = 0;
						logoDrop = 0;
						logoSpeed = 0;
					}
				break;
				case STATE_MENU:
						// On every menu page, keys 8 and -60 move down and keys 2 and -59 move up,
						// with a sound; other keys act on the page.
						if (keyCode == 56 || (keyCode == -60))
						{
							menuCursor++;
							if (soundOn == 1)
								sounds[1].play();
						}
						else if (keyCode == 50 || (keyCode == -59))
						{
							if (soundOn == 1)
								sounds[1].play();
							menuCursor--;
						}
						else if (menuPage == -1) //intro state
						{
							// On the intro page, keyCode -1 returns to the main menu and leaves
							// career mode. Any other key opens the career hub.
							menuSlideY = 0;
							menuSlideX = 0;
							menuCursor = 0;
							if (keyCode == -1)
							{
								menuPage = 0;
								careerMode = false;
							}
							else
								menuPage = 2;
							break;
						}
						else if (menuPage == 0)
						{
							// Arcade starts at the highest unlocked difficulty. Career opens the
							// intro page only for mission 0 and the hub otherwise.
							if (menuCursor == 0)
							{
								gameState = STATE_DIFFICULTY;
								difficulty = unlockedDifficulty;
								careerMode = false;
							}
							else   if (menuCursor == 1)
							{
								careerMode = true;
								messageTimer = 0;
								if (levelIndex == 0)
									menuPage = -1;
								else
									menuPage = 2;
							}
							else if (menuCursor == 2)
								menuPage = 1;
							menuSlideY = 0;
							menuSlideX = 0;
							menuCursor = 0;
							if (soundOn ==1)
								sounds[2].play();
						}
						else if (menuPage == 1)
						{
							// Options toggle in place. Back goes to the main menu or, when options
							// were opened from pause, straight back to the race.
							if (menuCursor == 0)
								vibratorOn = (short) (1 - vibratorOn);
							else if (menuCursor == 1)
								soundOn = (short) (1 - soundOn);
							else
							{
								menuSlideY = 0;
								menuSlideX = 0;
								menuCursor = 0;
								if (keyCode == -1)
								{
									menuPage = 0;
									careerMode = false;
									break;
								}
								if(optionsFromPause==1)
								{
									optionsFromPause=0;
							 	gameState=STATE_RACE;
								}
								menuPage = 0;
							}
							if (soundOn == 1)
								sounds[2].play();
						}
						else if (menuPage == 2)
						{
							if (menuCursor == 0)
							{
								// Message cannot be opened before it has arrived; break leaves the
								// panel as it is.
								if (messageReady!=1)
									break;
								menuPage = 4;
							}
							else if (menuCursor == 1)
								menuPage = 3;
							else if (menuCursor == 2)
							{
								menuPage = 0;
								careerMode = false;
							}
							menuSlideY = 0;
							menuSlideX = 0;
							menuCursor = 0;
							if (keyCode == -1)
							{
								menuPage = 0;
							}
							if (soundOn == 1)
								sounds[2].play();
						}
						else if (menuPage == 3)
						{
							if (menuCursor == 0)
							{
								// The first purchase costs 1600 and loads the new sprites into
								// slots 8 to 12. After that, the same entry swaps between the two
								// sprite sets for free.
								if (carBought == 0)
								{
									if (cash >= 1600)
									{
										cash -= 1600;
										carBought = 1;
										carType = 1;
										for (int i = 8; i < 13; i++)
											images[i] = null;
										support.loadImage(8, "/car0c.png");
										support.loadImage(9, "/car1c.png");
										support.loadImage(10, "/car2c.png");
										support.loadImage(11, "/car3c.png");
										support.loadImage(12, "/car4c.png");
									}
								}
								else
								{
									for (int i = 8; i < 13; i++)
										images[i] = null;
									carType = (short) (1 - carType);
									if (carType == 1)
									{
										support.loadImage(8, "/car0c.png");
										support.loadImage(9, "/car1c.png");
										support.loadImage(10, "/car2c.png");
										support.loadImage(11, "/car3c.png");
										support.loadImage(12, "/car4c.png");
									}
									else
									{
										support.loadImage(8, "/car0.png");
										support.loadImage(9, "/car1.png");
										support.loadImage(10, "/car2.png");
										support.loadImage(11, "/car3.png");
										support.loadImage(12, "/car4.png");
									}
								}
							}
							else if (menuCursor == 1)
							{
								// Ammo sets the count to 5 rather than adding to it, and boost
								// sets boostOwned for the next race. Neither buys anything when
								// cash is under 300.
								if (cash >= 300)
								{
									cash -= 300;
									ammo = 5;
								}
							}
							else if (menuCursor == 2)
							{
								if (cash >= 300)
								{
									cash -= 300;
									boostOwned = true;
									hudTimer = 0;
								}
							}
							else if (menuCursor == 3)
							{
								menuPage = 2;
								menuSlideY = 0;
								menuSlideX = 0;
								menuCursor = 0;
							}
							if (soundOn == 1)
								sounds[2].play();
						}
						else if (menuPage == 4)
						{
							if (menuCursor == 1)
								menuPage = 2;
							else
							{
								if (soundOn == 1)
									sounds[2].play();
								menuPage = 5;
							}
							if (keyCode == -1)
								menuPage = 2;
							menuSlideY = 0;
							menuSlideX = 0;
							menuCursor = 0;
						}
						else if (menuPage == 5)
						{
							// Cursor 3 (Back) or keyCode -1 returns to the message page. Any other
							// cursor starts the mission.
							if (menuCursor == menuLast || keyCode == -1)
								menuPage = 4;
							else
							{
								images[13] = null;
								images[15] = null;
								images[17] = null;
								images[18] = null;
								images[19] = null;
								images[20] = null;
								support.loadImage(13, "/turbos.png");
								support.loadImage(15, "/timer.png");
								support.loadImage(17, "/en2_1.png");
								support.loadImage(18, "/en2_2.png");
								support.loadImage(19, "/en2_3.png");
								support.loadImage(20, "/en2_4.png");

								// Two missions share each difficulty: missions 0 and 1 use 1, 2
								// and 3 use 2, 4 and 5 use 3, and 6, 7 and 8 use 4.
								if (levelIndex < 8)
									difficulty = (short) ((levelIndex / 2) + 1);
								else
									difficulty = 4;
								// level data
								if (levelIndex == 0)
								{
									// Only missions 0 and 4 (fuel 160, gauge 10) and 7 (fuel 800,
									// gauge 50) change the fuel; the rest keep the 640 set by
									// resetState. Missions 2, 3, 6 and 7 start with no ammo, while
									// the others keep what was bought.
									maxLaps = 1;
									fuel = 160;
									raceMode = MODE_TEMPUS_FUGIT;
								}
								else if (levelIndex == 1)
								{
									maxLaps = 3;
									raceMode = MODE_CRAZY_RACE;
								}
								else if (levelIndex == 2)
								{
									maxLaps = 2;
									ammo = 0;
									raceMode = MODE_BOMB_RUN;
								}
								else if (levelIndex == 3)
								{
									maxLaps = 1;
									ammo = 0;
									raceMode = MODE_TIME_TRIAL;
								}
								else if (levelIndex == 4)
								{
									maxLaps = 1;
									fuel = 160;
									raceMode = MODE_TEMPUS_FUGIT;
								}
								else if (levelIndex == 5)
								{
									maxLaps = 3;
									raceMode = MODE_CRAZY_RACE;
								}
								else if (levelIndex == 6)
								{
									maxLaps = 2;
									ammo = 0;
									raceMode = MODE_BOMB_RUN;
								}
								else if (levelIndex == 7)
								{
									maxLaps = 1;
									ammo = 0;
									fuel = 800;
									raceMode = MODE_TIME_TRIAL;
								}
								else if (levelIndex == 8)
								{
									maxLaps = 5;
									raceMode = MODE_CRAZY_RACE;
								}
								menuPage = 6;
								// Places the race on the first record of this difficulty's track,
								// matching the wrap done at each lap end.
								if (difficulty > 1)
									trackPosition = trackStarts[difficulty - 2];
								else
									trackPosition = 0;
								if (soundOn == 1)
									sounds[2].play();
							}
							menuSlideY = 0;
							menuSlideX = 0;
							menuCursor = 0;
						}
						else if (menuPage == 6)
						{
							menuSlideY = 0;
							menuSlideX = 0;
							menuCursor = 0;
							// Starting the race from here keeps the fields resetState left, plus
							// the mission settings chosen above.
							if (!returnToTitle)
								gameState = STATE_RACE;
							else
								gameState = STATE_HELP;
							if (soundOn == 1)
								sounds[2].play();
						}
					break;
				case STATE_PAUSE:
					// resume, options or quit menu
						if (keyCode == 56 || (keyCode == -60))
							menuCursor++;
						else if (keyCode == 50 || (keyCode == -59))
							menuCursor--;
						else if (menuCursor == 0)
						{
							// Resume keeps the race state as it was. Quit resets it and restores
							// the title images before returning to the title.
							menuSlideY = 0;
							menuSlideX = 0;
							menuCursor = 0;
							gameState = STATE_RACE;
						}
						else if (menuCursor == 2)
						{
							// resetState runs before the title images are restored, and the title
							// state draws slots 13 and 15 again.
							resetState();
							images[13] = null;
							images[15] = null;
							images[17] = null;
							images[18] = null;
							images[19] = null;
							images[20] = null;
							support.loadImage(13, "/logo.png");
							support.loadImage(15, "/tete.png");
							support.loadImage(17, "/circuit1.png");
							support.loadImage(18, "/circuit2.png");
							support.loadImage(19, "/circuit3.png");
							support.loadImage(20, "/circuit4.png");

							if (soundOn == 1)
								sounds[0].play();
						 	gameState = STATE_TITLE;
						}
						else
						{
							optionsFromPause = 1;
							menuCursor = 0;
							gameState = STATE_MENU;
							menuPage = 1;
						}
					break;
				case STATE_DIFFICULTY:
						// keyCode -1 goes back to the main menu. While the carousel flags are set,
						// other keys are ignored until they are back to 0.
						if (keyCode == -1)
						{
							menuCursor = 0;
							menuSlideX = 0;
							menuSlideY = 0;
						 	gameState = STATE_MENU;
							menuPage = 0;
						}
						else if (steerRight == 1 || steerLeft == 1)
							break;
						else if (keyCode == 52 || (keyCode == -59))
						{
							if (soundOn == 1)
								sounds[1].play();
							steerLeft = 1;
						}
						else if (keyCode == 54 || (keyCode == -60))
						{
							if (soundOn == 1)
								sounds[1].play();
							steerRight = 1;
						}
						else if (unlockedDifficulty >=difficulty)
						{
							// Confirming works only for an unlocked level. It sets the track
							// start, loads the race images and opens the objectives page for an
							// arcade crazy race.
							if (difficulty > 1)
								trackPosition = trackStarts[difficulty - 2];
							else
								trackPosition = 0;
							if(soundOn == 1)
								sounds[2].play();
							images[13] = null;
							images[15] = null;
							images[17] = null;
							images[18] = null;
							images[19] = null;
							images[20] = null;
							support.loadImage(13, "/turbos.png");
							support.loadImage(15, "/timer.png");
							support.loadImage(17, "/en2_1.png");
							support.loadImage(18, "/en2_2.png");
							support.loadImage(19, "/en2_3.png");
							support.loadImage(20, "/en2_4.png");
							gameState = STATE_MENU;
							raceMode = MODE_CRAZY_RACE;
							menuPage = 6;
							menuSlideY = 0;
							menuSlideX = 0;
						}
					break;
				case STATE_RACE:
					// Race keys do nothing during the start countdown.
					if (!racing)
						return;
						// Keys 4 and 5 both steer left, and each steering key cancels the other
						// direction.
						if (keyCode >= 52 && keyCode <= 53)
						{
							steerLeft = 1;
							steerRight = 0;
						}
						else if (keyCode == 54)
						{
							steerRight = 1;
							steerLeft = 0;
						}
						else if (keyCode == 50)
						{
							if (!shooting && ammo > 0)
							{
								shooting = true;
								shotCount++;
								if (soundOn == 1)
									sounds[6].play();
								ammo--;
								shotX = player.carX;
								shotY = player.carY;
							}
						}
						else if (keyCode == 51)
						{
							if (boostOwned)
							{
								if (soundOn == 1)
									sounds[7].play();
								nitroOn = true;
								// Nitro sets speed to 59 directly. keyReleased for key 3 ends it.
								player.speed = 59;
							}
						}
						else if (keyCode == 56)
						{
							// The brake sound plays only on the first press. Repeats arrive through
							// keyRepeated and do not replay it.
							if (braking == 0)
							{
								if (soundOn == 1)
									sounds[11].play();
							}
							braking = 1;
						}
						else if (keyCode == -4)
						{
							Vibrator.stopVibrator();
							gameState = STATE_PAUSE;
						}
						else if (keyCode == 42)
						{
							// Key * ends the race as finished and goes to the result screen, and
							// key # ends it as failed; both convert the stats first.
							if (soundOn == 1)
								sounds[8].play();
							images[13] = null;
							images[15] = null;
							support.loadImage(13, "/drapeau.png");
							support.loadImage(15, "/diable.png");
							if (shotCount != 0)
								hits =(short)(100 * hits / shotCount);
							else hits =0;
							if ((frameCount / 10) - 4 != 0)
								speedSum /= (frameCount / 10) - 4;
							speedSum *= 4;
							gameState = STATE_RESULT;
						}
						else if (keyCode == 35)
						{
							if (shotCount != 0)
								hits =(short)(100 * hits / shotCount);
							else hits =0;
							if ((frameCount / 10) - 4 != 0)
								speedSum /= (frameCount / 10) - 4;
							speedSum *= 4;
							gameState = STATE_FAILED;
						}
					break;
				case STATE_STATS:
						if (keyCode == 56 || (keyCode == -60))
							menuCursor++;
						else if (keyCode == 50 || (keyCode == -59))
							menuCursor--;
						else
						{
						 	// Any key other than up or down restores the title images, resets the
						 	// race fields and returns to the title.
						 	gameState = STATE_TITLE;
							images[13] = null;
							images[15] = null;
							images[17] = null;
							images[18] = null;
							images[19] = null;
							images[20] = null;
							support.loadImage(13, "/logo.png");
							support.loadImage(15, "/tete.png");
							support.loadImage(17, "/circuit1.png");
							support.loadImage(18, "/circuit2.png");
							support.loadImage(19, "/circuit3.png");
							support.loadImage(20, "/circuit4.png");
							resetState();
							if (soundOn == 1)
								sounds[0].play();
						}
					break;
				case STATE_RESULT :
						// click SELECT to advance
						if (menuSlideX < 48)
							break;
						// A career win pays the prize for missions 0 to 7 and shows the prize
						// page. Mission 8 shows the two-page ending.
						if (careerMode)
						{
							if (levelIndex < 8)
								cash += prizes[levelIndex] * 100;
							gameState = STATE_WIN;
							messageReady = 0;
							messageTimer = 0;
							if (levelIndex < 8)
								menuPage = 2;
							else
								menuPage = 0;
							break;
						}
						// Winning at the highest unlocked level unlocks the next one: winning at
						// level 2 with level 2 unlocked raises it to 3, and it never goes above 4.
						if (unlockedDifficulty < 4 && unlockedDifficulty == difficulty)
							unlockedDifficulty++;
						gameState = STATE_STATS;
					break;
				case STATE_FAILED :
						// A career failure resets everything and returns to the title, while an
						// arcade failure shows the stats.
						if (careerMode)
						{
							resetState();
							images[13] = null;
							images[15] = null;
							images[17] = null;
							images[18] = null;
							images[19] = null;
							images[20] = null;
							support.loadImage(13, "/logo.png");
							support.loadImage(15, "/tete.png");
							support.loadImage(17, "/circuit1.png");
							support.loadImage(18, "/circuit2.png");
							support.loadImage(19, "/circuit3.png");
							support.loadImage(20, "/circuit4.png");
							if (soundOn == 1)
								sounds[0].play();
						 	gameState = STATE_TITLE;
						}
						else
							gameState = STATE_STATS;
					break;
				case STATE_WIN    :
						// On the prize page a key moves on to the next mission's hub. On the
						// ending, page 0 advances to page 1, and the key after that resets the
						// career to mission 0 with $100 and returns to the title.
						if (menuPage >=1)
						{
							resetState();
							images[13] = null;
							images[15] = null;
							images[17] = null;
							images[18] = null;
							images[19] = null;
							images[20] = null;
							support.loadImage(13, "/logo.png");
							support.loadImage(15, "/tete.png");
							support.loadImage(17, "/circuit1.png");
							support.loadImage(18, "/circuit2.png");
							support.loadImage(19, "/circuit3.png");
							support.loadImage(20, "/circuit4.png");
							if (levelIndex < 8)
							{
								gameState = STATE_MENU;
								menuPage = 2;
								levelIndex++;
								if (soundOn == 1)
									sounds[12].play();
								menuSlideY = 0;
								menuSlideX = 0;
								menuCursor = 0;
								break;
							}
						 	gameState = STATE_TITLE;
							levelIndex = 0;
							cash = 100;
							if (soundOn == 1)
								sounds[0].play();
						}
						else
							menuPage = 1;
					break;
				case STATE_HELP:
						if (keyCode == 56 || (keyCode == -60))
							menuCursor++;
						else if (keyCode == 50 || (keyCode == -59))
							menuCursor--;
						else
						{
							menuCursor = 0;
							menuSlideX = 0;
							menuSlideY = 0;
							returnToTitle = false;
							// Returns to the main menu when opened from it, and to the race
							// otherwise.
							if (menuPage == 0)
								gameState = STATE_MENU;
							else
								gameState = STATE_RACE;
							menuPage = 0;
						}
					break;
				case STATE_UNREGISTERED:
						gameState = STATE_EXIT;

					break;
			}
		}
		else
			gameState = STATE_EXIT;
	}

	// key release handling
	protected void keyReleased(int keyCode)
	{
		// On the difficulty screen the steering flags are left set after the key is released.
		if (gameState == STATE_DIFFICULTY)
			return;
		if (keyCode >= 52 && keyCode <= 53)
			steerLeft = 0;
		else if (keyCode == 54)
			steerRight = 0;
		else if (keyCode == 56)
			braking = 0;
		else if (keyCode == 51)
		{
			// Releasing key 3 ends nitro and restores the normal speed cap of 39, and
			// Melody.stop() cuts the nitro sound.
			nitroOn = false;
			player.speedCap = 39;     // nitro effect ends
			Melody.stop();
		}
	}
} // end of RaceCanvas class

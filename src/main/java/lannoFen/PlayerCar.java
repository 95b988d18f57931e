/*
 * Models the player's car for a race screen. The constructor fills the shared mission, objective,
 * failure and help text tables. update() runs once per tick as a three-state machine: init, then
 * racing, then crash. Each racing tick reads input, track and hit flags from the owning canvas,
 * then moves the car and picks its pose. It also writes back to the canvas: bombHolder, scrolling,
 * roadOffset, the rival's position, hitTimer, fallY and, after a final crash, gameState.
 */
package lannoFen;

import com.siemens.mp.game.Vibrator;

public class PlayerCar
{

	/******************************************************************************************
	 * Constructors
	 ******************************************************************************************/

	/** Constructor */
	PlayerCar(RaceCanvas rc)
	{
		canvas = rc;
		// Starting in STATE_INIT makes the first update() reset every motion field before any
		// racing logic runs.
		state = STATE_INIT;

		// --- Mission Screens Texts --- //
		missionIntro = new String[36];
		missionObjectives = new String[34];
		helpTips = new String[10];
		missionFailures = new String[30];

		missionIntro[0] = "Meet me";
		missionIntro[1] = "at Miami,";
		missionIntro[2] = "my old buddy !";
		missionIntro[3] = "Stake: $200";
		missionObjectives[3] = "TEMPUS FUGIT";
		missionObjectives[4] = "Get time to";
		missionObjectives[5] = "finish race !";
		missionFailures[3] = "Try again";
		missionFailures[4] = "you lousy";
		missionFailures[5] = "driver !";

		missionIntro[4] = "The familia";
		missionIntro[5] = "is watchin you";
		missionIntro[6] = "Impress us !";
		missionIntro[7] = "Stake: $300";
		missionObjectives[6] = "CRAZY RACE";
		missionObjectives[7] = "Run 3 laps and";
		missionObjectives[8] = "blast 10 cars.";
		missionFailures[6] = "Don't make";
		missionFailures[7] = "this to me";
		missionFailures[8] = "again crapulo.";

		missionIntro[8] = "Got caught";
		missionIntro[9] = "by E.T terros";
		missionIntro[10] = "on Area 51 !!";
		missionIntro[11] = "Stake: $400";
		missionObjectives[9] = "BOMB RUN";
		missionObjectives[10] = "Keep off";
		missionObjectives[11] = "the bomb !";
		missionFailures[9] = "Here lies";
		missionFailures[10] = "our beloved";
		missionFailures[11] = "friend, R.I.P";

		missionIntro[12] = "Cops have";
		missionIntro[13] = "spotted you.";
		missionIntro[14] = "Get away !";
		missionIntro[15] = "Stake: $500";
		missionObjectives[12] = "TIME TRIAL";
		missionObjectives[13] = "You have 40s";
		missionObjectives[14] = "to escape !";
		missionFailures[12] = "Busted, U'll";
		missionFailures[13] = "be raped in";
		missionFailures[14] = "jail lucky boy.";

		missionIntro[16] = "Don Calzone";
		missionIntro[17] = "wanna test";
		missionIntro[18] = "your skills !";
		missionIntro[19] = "Stake: $600";
		missionObjectives[15] = "TEMPUS FUGIT";
		missionObjectives[16] = "Get time to";
		missionObjectives[17] = "finish race !";
		missionFailures[15] = "Even la";
		missionFailures[16] = "mamma is";
		missionFailures[17] = "faster than U!";

		missionIntro[20] = "Outlaw race";
		missionIntro[21] = "in Las Vegas.";
		missionIntro[22] = "Unmissable !";
		missionIntro[23] = "Stake: $700";
		missionObjectives[18] = "CRAZY RACE";
		missionObjectives[19] = "Run 3 laps and";
		missionObjectives[20] = "blast 10 cars.";
		missionFailures[18] = "You, fast";
		missionFailures[19] = "and furious ?!";
		missionFailures[20] = "No way !!";

		missionIntro[24] = "Ready to";
		missionIntro[25] = "blast Holly";
		missionIntro[26] = "Wood stars ?";
		missionIntro[27] = "Stake: $800";
		missionObjectives[21] = "BOMB RUN";
		missionObjectives[22] = "Keep off";
		missionObjectives[23] = "the bomb !";
		missionFailures[21] = "You're";
		missionFailures[22] = "a star, but";
		missionFailures[23] = "a dead one..";

		missionIntro[28] = "Deliver this";
		missionIntro[29] = "parcel bomb";
		missionIntro[30] = "to Don Panini";
		missionIntro[31] = "Stake: $1000";
		missionObjectives[24] = "TIME TRIAL";
		missionObjectives[25] = "You've got";
		missionObjectives[26] = "only 50 s !";
		missionFailures[24] = "Tonight U'";
		missionFailures[25] = "ll sleep with";
		missionFailures[26] = "the fishes...";

		missionIntro[32] = "Apocalypse";
		missionIntro[33] = "coming, save";
		missionIntro[34] = "your soul !";
		missionIntro[35] = "Stake: You !";
		missionObjectives[27] = "CRAZY RACE";
		missionObjectives[28] = "Run 5 laps and";
		missionObjectives[29] = "blast 20 cars";
		missionFailures[27] = "You're on";
		missionFailures[28] = "a highway";
		missionFailures[29] = "to hell !!";

		// Objective and failure indices 0 to 2 and objective indices 30 to 33 belong to no
		// mission; they hold the arcade-mode texts.
		missionObjectives[30] = "ARCADE RACE";
		missionObjectives[0] = "Finish 3 laps";
		missionObjectives[1] = "to unlock";
		missionObjectives[2] = "next level !";
		missionObjectives[31] = "Run 3 laps";
		missionObjectives[32] = "to finish";
		missionObjectives[33] = "Arcade mode.";
		missionFailures[0] = "Time over..";
		missionFailures[1] = "Better luck";
		missionFailures[2] = "next time !";

		// Entries 0 to 5 list the key bindings and entries 6 to 9 hold one driving tip.
		helpTips[0] = "CONTROLS";
		helpTips[1] = "4,5: Left";
		helpTips[2] = "6  : Right";
		helpTips[3] = "2  : Missile";
		helpTips[4] = "3  : Turbo";
		helpTips[5] = "8  : Brake";
		helpTips[6] = "TIPS";
		helpTips[7] = "Take bends";
		helpTips[8] = "in the inside";
		helpTips[9] = "to gain speed.";
	}

	/**
	 * Main update method.
	 * This method is responsible for updating the car's position, speed, states, and visual effects
	 * depending on the state of the game and user input. It handles steering, acceleration, braking,
	 * jumps, hits, crashes and vibration effects for feedback.
	 */
	void update()
	{
		// STATE_CRASH reads ticks to advance crashTimer only on even ticks.
		ticks++; // Counter to track the number of game ticks (time steps).

		// State machine to handle different game states.
		switch (state)
		{

			case STATE_INIT: // Initialization state.
				// After resetting, the state switches to racing, so the car does not move on this
				// tick.
				turnRate = 0;
				offset = 0;
				speed = 0;
				lift = 0;
				crashTimer = 0;
				carY = 52;
				carX = 48;
				baseY = 52;
				tailY = 58;
				tailBias = 0;
				speedCap = 39;
				soundPlayed = false;
				offRoad = false;
				vibePhase = 0;
				pose = 2;
				offRoadTicks = 0;
				jumping = false;
				impulse = 0;
				phase = 0;
				bodyWidth = 12;
				bodyHeight = 3;
				boosted = 0;
				state = STATE_RACING; // Move to the active racing state.
				break;

			case STATE_RACING: // Active racing state.
				// sway and bombHolder are per-tick copies; bombHolder is written back to the
				// canvas after any hit swap.
				sway = canvas.scrollX;
				bombHolder = canvas.bombHolder;
				soundPlayed = false;

				// Set speed cap based on nitro usage.
				if (canvas.nitroOn)
					speedCap = 69;

				// Determine lateral offset limits.
				if (canvas.inTunnel)
				{
					// The tunnel narrows the offset range to ±48, compared with ±250.
					limitHigh = 48;
					limitLow = -48;
				}
				else
				{
					limitHigh = 250;
					limitLow = -250;
				}

				// Check if the car is off the road.
				if (carX < canvas.laneX[12] || carX > canvas.laneX[12] + 96)
				{
					offRoadTicks++;
					if (!offRoad)
					{
						canvas.scrolling = true;
						offRoad = true;
					}
					if (canvas.vibratorOn == 1)
					{
						// Handle vibration logic.
						if ((carX < canvas.laneX[12] - 106 || carX > canvas.laneX[12] + 196) && speed > 10)
						{
							Vibrator.startVibrator();
							if (canvas.soundOn == 1)
								canvas.sounds[22].play();
						}
						if (speed < 10)
						{
							Vibrator.stopVibrator();
						}
						else if (carX >= canvas.laneX[12] - 56 && carX <= canvas.laneX[12] + 146)
						{
							if (vibePhase == 0)
							{
								Vibrator.startVibrator();
								if (canvas.soundOn == 1)
									canvas.sounds[22].play();
							}
							else if (vibePhase == 3)
							{
								Vibrator.stopVibrator();
							}
							vibePhase++;
							vibePhase %= 6;
						}
						else
						{
							if (vibePhase == 0)
							{
								Vibrator.startVibrator();
								if (canvas.soundOn == 1)
									canvas.sounds[22].play();
							}
							else if (vibePhase == 3)
							{
								Vibrator.stopVibrator();
							}
							else if (vibePhase == 4)
							{
								Vibrator.startVibrator();
								if (canvas.soundOn == 1)
									canvas.sounds[22].play();
							}
							else if (vibePhase == 7)
							{
								Vibrator.stopVibrator();
							}
							vibePhase++;
							vibePhase %= 8;
						}
					}
					// The cap drops by 2 per tick, so from 39 it reaches 15 after 12 off-road
					// ticks; speed is clamped to it further down.
					if (speedCap > 15)
						speedCap -= 2;

					// Reset after being off the road too long.
					if (offRoadTicks == 60)
					{
						speedCap = 39;
						turnRate = 0;
						speed = 0;
						pose = 0;
						lift = 0;
						offset = 0;
						offRoadTicks = 0;
					}
				}
				else if (offRoad)
				{
					// Reset state when back on road.
					vibePhase = 0;
					canvas.roadOffset = 0;
					speedCap = 39;
					offRoadTicks = 0;

					Vibrator.stopVibrator();
					canvas.scrolling = false;
					offRoad = false;
				}

				// Acceleration and braking.
				if (carY >= 50 && canvas.racing)
				{
					// Accelerates by 1 per tick up to the cap, and brakes by 4 per tick down to 0.
					if (canvas.braking == 0 && speed < speedCap)
						speed++;
					else if (canvas.braking == 1 && speed > 0)
						speed = (short) (speed > 4 ? speed - 4 : 0);

					// Steering turn rate.
					if (canvas.steerLeft == 1 && turnRate > TILT_LIMIT_NEG && speed > 10)
						turnRate = (short) (turnRate - 3);
					else if (canvas.steerRight == 1 && turnRate < TILT_LIMIT && speed > 10)
						turnRate = (short) (turnRate + 3);

					// Dampen turn rate when no input.
					if (canvas.steerLeft == 0 && canvas.steerRight == 0)
						turnRate >>= 1;
				}

				// hitType -1 means no contact this tick; values 5, 6 and 7 are the three hit cases
				// handled below.
				if (canvas.hitType == -1)
				{
					// Basic movement logic.
					offset += turnRate;
					// Above speed 10, half of the road scroll pushes the car the opposite way, so
					// bends drift it outward.
					if (speed > 10)
						offset -= sway >> 1;

					// Lateral movement and off-road handling.
					if (sway > 0 && carX > canvas.laneX[12] + 75 && !offRoad)
					{
						// Holding the outside of a bend, where sway and carX point the same way,
						// raises the cap to 49.
						if (speedCap < 49)
							speedCap = 49;
					}
					else if (sway < 0 && carX < canvas.laneX[12] + 20 && !offRoad)
					{
						if (speedCap < 49)
							speedCap = 49;
					}
					else if (!canvas.nitroOn && speedCap > 39)
						speedCap = 39;

					// Hitting the offset limit clamps the offset and sets turnRate to ±4, pushing
					// the car back inward.
					if (offset > limitHigh)
					{
						offset = limitHigh;
						turnRate = -4;
					}
					else if (offset < limitLow)
					{
						offset = limitLow;
						turnRate = 4;
					}

					if (speed > speedCap)
						speed = speedCap;

					// Jumping logic.
					if (canvas.boostLevel >= 10 && canvas.boostLevel <= 12)
					{
						// A jump needs boostLevel 10 to 12 and carX within 26 left or 116 right of
						// laneX[12]. The impulse shrinks by 1 per tick: from -6, lift goes -5, -9,
						// -12, -14, -15 and holds; from -10 with nitro it peaks at -45. While
						// bombHolder is 1, canvas.fallY moves with the lift.
						if (carX > canvas.laneX[12] - 26 && carX < canvas.laneX[12] + 116)
						{
							if (!jumping)
							{
								impulse = -6;
								if (canvas.nitroOn)
									impulse = -10;
								jumping = true;
								if (canvas.soundOn == 1)
									canvas.sounds[21].play();
							}

							if (canvas.boostLevel == 10)
							{
								if (impulse < 0)
									impulse++;
								if (bombHolder == 1)
									canvas.fallY += impulse;
								lift += impulse;
								tailY += impulse;
							}
							else
							{
								if (impulse < 0)
									impulse++;
								if (bombHolder == 1)
									canvas.fallY += impulse;
								lift += impulse;
							}
						}
					}
					else
					{
						// Leaving the ramp starts phase 1, where impulse grows by 2 per tick. From
						// lift -15, lift goes -13, -9, -3, then 5. Phase 2 then sets impulse to -6
						// for a bounce: lift -1, -4, -4, then 0, where it stays.
						if (jumping)
						{
							jumping = false;
							phase = 1;
							impulse = 0;
						}
						if (phase == 1)
						{
							impulse += 2;
							if (lift >= -2)
							{
								phase = 2;
								impulse = -6;
							}
							if (bombHolder == 1)
								canvas.fallY += impulse;
							lift += impulse;
						}
						else if (phase == 2)
						{
							if (impulse < 0)
								impulse += 3;
							else
								lift = 0;
							lift += impulse;
							if (bombHolder == 1)
								canvas.fallY += impulse;
						}
						// tailBias eases back to 0, by 4 per tick from below and by 1 per tick
						// from above.
						if (tailBias < 0)
							tailBias += 4;
						else if (tailBias > 0)
							tailBias--;
					}

					tailY = (short) (baseY + 6 + tailBias);
					// A turn rate beyond ±3 lowers the sprite by one extra unit.
					if (Math.abs(turnRate) > 3)
						carY = (short) (baseY + lift + 1);
					else
						carY = (short) (baseY + lift);
				}
				else if (canvas.hitType == 5)
				{
					// A negative turn rate is damped by half, for example -8 adds 4 to the offset;
					// otherwise the car is thrown 15 and its turn rate set to 8. The rival is
					// placed 28 units below carX.
					if (turnRate < 0)
						offset -= turnRate >> 1;
					else
					{
						offset += 15;
						turnRate = 8;
					}
					canvas.rival.position = (short) (carX - 28);
					// bombHolder swaps 1 and 2 only when hitTimer is 0. Setting it to 5 keeps
					// later hits from flipping it again until it is back at 0.
					if (canvas.hitTimer == 0)
					{
						if (bombHolder == 1)
							bombHolder = 2;
						else if (bombHolder == 2)
							bombHolder = 1;
						canvas.hitTimer = 5;
					}
				}
				else if (canvas.hitType == 6)
				{
					if (turnRate > 0)
						offset -= turnRate >> 1;
					else
					{
						offset -= 15;
						turnRate = -8;
					}
					canvas.rival.position = (short) (carX + 28);
					if (canvas.hitTimer == 0)
					{
						if (bombHolder == 1)
							bombHolder = 2;
						else if (bombHolder == 2)
							bombHolder = 1;
						canvas.hitTimer = 5;
					}
				}
				else if (canvas.hitType == 7 && speed > 10)
				{
					speed -= 10;
					if (canvas.hitTimer == 0)
					{
						if (bombHolder == 1)
							bombHolder = 2;
						else if (bombHolder == 2)
							bombHolder = 1;
						canvas.hitTimer = 5;
					}
				}
				// The local copy of bombHolder taken at the start of the tick is written back
				// here, after any hit flips.
				canvas.bombHolder = bombHolder;

				// Tunnel wall collision logic.
				if (canvas.support.state != 2 && !canvas.inTunnel && (carX < canvas.laneX[12] || carX > canvas.laneX[12] + canvas.laneWidths[12]) && canvas.support.altitude + canvas.support.heightCur > carY - 5)
					state = STATE_CRASH;

				// Lateral velocity for steering.
				if (canvas.steerRight == 1)
				{
					// Steering against a strong scroll (|sway| > 15) shifts carX by sway/16 while
					// it stays within 29 to 67. For example, sway 32 moves the car by 2. The sound
					// plays once per tick, and only on the ground.
					if (sway > 15 && carX > 28 && carX < 68)
					{
						carX -= sway >> 4;
						if (!soundPlayed && carY >= 50)
						{
							soundPlayed = true;
							if (canvas.soundOn == 1)
								canvas.sounds[23].play();
						}
					}
				}
				else if (canvas.steerLeft == 1)
				{
					if (sway < -15 && carX > 28 && carX < 68)
					{
						carX -= sway >> 4;
						if (!soundPlayed && carY >= 50)
						{
							soundPlayed = true;
							if (canvas.soundOn == 1)
								canvas.sounds[23].play();
						}
					}
				}
				else if (carX < 47)
				{
					// Without input, carX returns by 2 per tick while the offset moves by 2 the
					// other way. It stops anywhere in 47 to 49, so 45 goes to 47 and halts.
					carX += 2;
					offset -= 2;
				}
				else if (carX > 49)
				{
					carX -= 2;
					offset += 2;
				}

				// Turn rate picks the pose from 0 (hard left) to 4 (hard right), each with its
				// body width.
				if (turnRate > 6)
				{
					pose = 4;
					bodyWidth = 17;
				}
				else if (turnRate > 3)
				{
					pose = 3;
					bodyWidth = 12;
				}
				else if (turnRate < -6)
				{
					pose = 0;
					bodyWidth = 8;
				}
				else if (turnRate < -3)
				{
					pose = 1;
					bodyWidth = 12;
				}
				else
				{
					pose = 2;
					bodyWidth = 17;
				}
				break;
			case STATE_CRASH:
				speed = 0;
				Vibrator.stopVibrator();
				// crashTimer rises only on even ticks, so reaching 5 takes about ten updates.
				if (crashTimer < 5 && ticks % 2 == 0)
				{
					crashTimer++;
				}
				else if (crashTimer < 5)
				{
					// Wait for the crash animation to finish.
				}
				else if (bombHolder != 1)
				{
					speedCap = 39;
					turnRate = 0;
					speed = 0;
					pose = 0;
					lift = 0;
					offset = 0;
					crashTimer = 0;
					state = STATE_RACING;
				}
				else
				{
					canvas.gameState = 5;
					if (canvas.soundOn == 1)
						canvas.sounds[10].play();
				}
				break;
		}
	}
	/******************************************************************************************
	 * Members
	 ******************************************************************************************/
	/** Owning game canvas */
	private RaceCanvas canvas;

	// Car state
	public short		state;

	/**
	 * The cap is 39 normally, 49 on the outside of a bend and 69 with nitro; off the road it
	 * decays toward 15.
	 */
	public short				speedCap;

	/**
	 * Bounds for offset: ±250 on open road and ±48 inside a tunnel.
	 */
	private short				limitHigh,
								limitLow;								

	/**
	 * In update(), carY equals baseY plus lift, plus 1 on sharp turns, so a negative lift raises
	 * the car.
	 */
	public short				baseY,
								carX,
								carY,
								turnRate,
								offset,
								speed,
								pose,
								lift,
								crashTimer,
								tailY,
								tailBias;
	
	private int					ticks;
	
	/**
	 * bodyWidth follows pose, taking the values 8, 12 or 17; update() never changes bodyHeight or
	 * boosted after init.
	 */
	public short				bodyWidth,
								bodyHeight,
								boosted;
	
	public boolean		 		offRoad;
	/**
	 * Counts through 0 to 5 or 0 to 7, depending on how far the car is off the road.
	 */
	private short				vibePhase;
	/**
	 * Reaching 60 triggers the off-road stall and resets the counter.
	 */
	private short				offRoadTicks;
	
	public boolean 				soundPlayed;
	private boolean 			jumping;
	/**
	 * impulse is the per-tick change in lift; phase is 0 before any jump, 1 while falling and 2
	 * for the landing bounce.
	 */
	private short				impulse,
							 	phase;
	
	/**
	 * bombHolder takes only 1 or 2 in the swap logic; holder 1 decides what a crash does.
	 */
	private short 				sway,
								bombHolder;
	
	// -------------- Game in Static Data ------------- //
	private final static short
								STATE_INIT = 0,
								STATE_RACING = 1,
								STATE_CRASH = 2,
								TILT_LIMIT =12,
								TILT_LIMIT_NEG = -12;
	
	/**
	 * These tables are static, so every instance shares them, and they hold data only after a
	 * PlayerCar has been built.
	 */
	public static String[] missionObjectives;
	public static String[] missionIntro;
	public static String[] helpTips;
	public static String[] missionFailures;
	
	public static short[] trackData = { 50, 0, 0, 110, 50, 12, 0, 50, 50, 0, 0, 40,
		50, 0, 0, 70, 50, 16, 0, 50, 50, 0, 0, 40, 1, 0, 20, 1, 50, 0, 0, 30,
		50, 0, 0, 50, 100, 0, 0, 0, 50, 0, 0, 30, 50, -14, 0, 70, 50, -10, 0, 60,
		50, 0, 0, 0, 0, 10, 25, 0, 50, 16, 0, 50, 10, 80, 0, 0, 50, 1, 0, 40,
		100, 0, 0, 0, 50, -1, 0, 40, 50, 0, 0, 30, 50, 14, 0, 50, 50, 0, 0, 20,
		4, 0, 20, 0, 50, 2, 0, 50, 50, -2, 0, 50, 50, 0, 0, 60, 0, 12, 25, 40,
		-1, 0, 0, 0, 10, 30, 0, 60, 50, 0, 0, 40, 50, 6, 0, 60, 50, -1, 0, 20,
		1, -10, 20, 20, 50, 0, 0, 40, 50, 10, 0, 65, 100, 0, 0, 0, 50, 0, 0, 50,
		50, 14, 0, 60, 50, 4, 0, 30, 50, 0, 0, 50, 50, -16, 0, 35, 50, -18, 0, 55,
		50, 0, 0, 30, 4, 0, 20, 10, 50, 0, 0, 70, 0, 8, 25, 20, 100, 0, 0, 30,
		1, 0, 20, 20, 50, 15, 0, 50, 50, 0, 0, 60, 3, 10, 20, 70, 50, -14, 0, 60,
		50, 0, 0, 60, 0, 9, 25, 40, -1, 0, 0, 0, 50, 0, 0, 80, 1, 10, 20, 40,
		50, 0, 0, 50, 100, 0, 0, 0, 50, 4, 0, 10, 50, 16, 0, 70, 50, 0, 0, 50,
		50, -18, 0, 60, 100, 0, 0, 0, 50, -8, 0, 60, 50, 0, 0, 60, 100, 0, 0, 10,
		50, 0, 0, 70, 0, 7, 25, 30, 50, 0, 0, 40, 10, 20, 0, 20, 50, 0, 0, 30,
		50, 4, 0, 40, 100, 0, 0, 0, 50, 3, 0, 50, 1, 0, 20, 20, 50, 2, 0, 75,
		0, 7, 25, 25, 50, -16, 0, 65, 3, -10, 20, 10, 10, 20, 0, 0, 50, -3, 0, 50,
		50, 2, 0, 60, 100, 0, 20, 40, 4, 10, 20, 20, 50, 0, 0, 75, 0, 7, 25, 40,
		-1, 0, 0, 0, 50, 0, 0, 110, 50, 6, 0, 80, 50, -8, 0, 50, 1, 0, 20, 0,
		50, 10, 0, 40, 100, 0, 0, 0, 50, 0, 0, 80, 100, 0, 0, 0, 50, -15, 0, 50,
		100, 0, 0, 0, 3, 0, 20, 20, 50, 0, 0, 30, 100, 0, 0, 20, 50, 10, 0, 30,
		10, 110, 20, 20, 0, 7, 25, 100, 50, 22, 0, 40, 50, 0, 0, 20, 50, -22, 0, 40,
		50, 0, 0, 60, 100, 0, 0, 20, 50, -18, 0, 50, 50, 6, 0, 60, 0, 8, 25, 0,
		50, -10, 0, 60, 100, 0, 0, 0, 50, 0, 0, 30, 1, -10, 20, 20, 50, -16, 0, 80,
		10, 20, 20, 0, 50, 17, 0, 60, 50, 0, 0, 80, 4, 0, 20, 0, 50, 0, 0, 60,
		3, 0, 20, 20, 50, 0, 0, 50, 50, 18, 0, 60, 50, 0, 0, 50, 4, 0, 20, 0,
	50, 0, 0, 110, 0, 15, 25, 40, -1, 0, 0, 0 };
}

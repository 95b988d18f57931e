/*
 * Runs a scripted tunnel pass for the race canvas as a three-state machine, keeps seven settings
 * bytes in a record store, loads numbered images and melodies into the canvas tables, and draws a
 * menu panel, an envelope icon and an animated difficulty carousel. A caller writes 0 to state and
 * then calls updateTunnel once per frame. updateTunnel reads laneX, laneWidths, speed, nitroOn and
 * inTunnel from the canvas and publishes laneXCur, laneWidthCur and the heights through public
 * fields. saveRecord opens the store without creating it and only overwrites an existing record 1,
 * so the store must already hold the record that loadRecord adds on a first run.
 */
package lannoFen;

import com.siemens.mp.game.Melody;
import com.siemens.mp.game.MelodyComposer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Helper for the race canvas: runs the state-0/1/2 sequence in updateTunnel, saves and loads the
 * persisted record, loads images and melodies into the canvas tables, and draws small menu shapes
 * and the difficulty carousel. It holds no game data of its own beyond the fields below and writes
 * straight into canvas fields.
 */
public class GameSupport
{
  /**
   * Holds every array and flag this class reads or writes; the only values this class keeps for
   * itself are the tunnel fields below.
   */
  private RaceCanvas canvas;
  /**
   * One composer is reused for every melody, and buildMelody resets it before each build, so two
   * builds must not run at the same time.
   */
  private MelodyComposer composer;
  /**
   * Tunnel state: 0 sets up the pass and 1 advances it one frame per call. With 2, or any other
   * value, only index is recomputed. It is public so the canvas can start a pass by writing 0.
   */
  public short state;
  private static final short STEP_INIT = 0;
  private static final short STEP_RUN = 1;
  private static final short STEP_DONE = 2;
  /**
   * Captured at STEP_INIT and restored when the retreat begins, so the restart uses lane 0's X at
   * height 20.
   */
  public short startLaneX;
  public short startHeight;
  public short laneXCur;
  /**
   * heightCur plus altitude is the one value that picks the table index at the end of
   * updateTunnel.
   */
  public short heightCur;
  /**
   * Moves in step with heightCur but is never read in this class; only STEP_INIT resets it.
   */
  public short heightOffset;
  /**
   * Threshold for voidCount that this class never writes. Without nitro and with voidLimit 10, the
   * retreat starts on the 11th counted frame in the tunnel.
   */
  public short voidLimit;
  public short altitude;
  public short laneWidthCur;
  /**
   * True from the frame voidCount passes voidLimit until step goes past 13. While it is set, the
   * lane values follow step instead of index.
   */
  public boolean retreating;
  /**
   * Counts STEP_RUN frames only so that nitro can add its extra void count on every other frame.
   */
  private short frameCount;
  private short voidCount;
  /**
   * Retreat position. Only STEP_INIT resets it, so each pass walks steps 1 to 13 once.
   */
  private short step;
  /**
   * Number of fast frames needed for each one-unit height step. It drops by 1 after each step, or
   * by 2 with nitro, so steps come faster. Once it is below 1, the height jumps 4 on every fast
   * frame.
   */
  private short stepLimit;
  /**
   * Counts frames at speed over 10 since the last height step. During the retreat it is
   * overwritten with a lane X difference.
   */
  private short counter;
  /**
   * Row used in laneX and laneWidths, from 0 to 13. It is derived from heightCur + altitude at the
   * end of every call.
   */
  private short index;

  /**
   * state starts at 2 so updateTunnel changes nothing until a caller sets it to 0.
   */
  GameSupport(RaceCanvas canvas)
  {
    this.canvas = canvas;
    this.state = STEP_DONE;
    this.retreating = false;
    // Created once here and reset for each melody in buildMelody.
    this.composer = new MelodyComposer();
  }

  /**
   * Advances the tunnel pass by one frame and then recomputes index from heightCur + altitude,
   * even when state is 2. laneX and laneWidths need at least 14 entries, because index and step
   * both reach 13.
   */
  void updateTunnel()
  {
    switch (this.state)
      {
        case STEP_INIT:
          // The restart X is lane 0's entry as it stands when the pass starts.
          this.startLaneX = this.canvas.laneX[0];
          // With altitude 4 the sum is 20 + 4 = 24, which maps to lane index 0.
          this.startHeight = 20;
          this.heightOffset = 0;
          this.laneXCur = this.startLaneX;
          this.heightCur = this.startHeight;
          // The same width and altitude are written again when a retreat begins, so the car
          // restarts from the shape it started in.
          this.laneWidthCur = 22;
          this.altitude = 4;
          this.voidCount = 0;
          this.step = 0;
          // Suppose speed stays above 10 every frame and nitro is off. Height steps then land at
          // frames 12, 23, 33 and so on, and the twelfth lands at frame 78 (12 + 11 + ... + 1). By
          // then the sum has risen from 24 to 36.
          this.stepLimit = 12;
          this.index = 0;
          this.counter = 0;
          this.frameCount = 0;
          // The first running frame comes on the next call, so setup and running never share a
          // call.
          this.state = STEP_RUN;
          break;
        case STEP_RUN:
          // voidCount only grows while the car is in the tunnel. With nitro it gets an extra
          // count on even frames, about 1.5 per frame on average.
          if (this.canvas.inTunnel)
            {
              ++this.voidCount;

              if (this.canvas.nitroOn && this.frameCount % 2 == 0)
                {
                  ++this.voidCount;
                }
            }

          // Height changes only above speed 10. At lower speed the sum, and with it index, stays
          // where it is.
          if (this.canvas.speed > 10)
            {
              ++this.counter;

              // Stepwise phase: the car climbs one unit each time counter reaches stepLimit
              // exactly. counter is zeroed after every step.
              if (this.stepLimit >= 1)
                {
                  if (this.counter == this.stepLimit)
                    {
                      // Each step lowers heightCur by 1 and raises altitude by 2, a net gain of 1
                      // in the sum that picks index.
                      --this.heightOffset;
                      --this.heightCur;
                      this.altitude = (short)(this.altitude + 2);
                      this.counter = 0;
                      --this.stepLimit;

                      // With nitro held, the intervals run 12, 10, 8 and so on down to 2, and then
                      // the limit drops to 0.
                      if (this.canvas.nitroOn)
                        {
                          --this.stepLimit;
                        }
                    }
                }
              else
                {
                  // Fast phase, reached once stepLimit is below 1. Each frame adds a net 4 to the
                  // sum (height minus 4, altitude plus 8). In the no-nitro example the sum is 36
                  // after frame 78, so it is 60 at frame 84 and 64 at frame 85, the first value
                  // above 60.
                  this.heightOffset = (short)(this.heightOffset - 4);
                  this.heightCur = (short)(this.heightCur - 4);
                  this.altitude = (short)(this.altitude + 8);
                }
            }

          // Lane values follow the index from the previous call; the retreat branch below
          // overrides them with step.
          this.laneXCur = this.canvas.laneX[this.index];
          this.laneWidthCur = this.canvas.laneWidths[this.index];

          if (!this.retreating)
            {
              // The car enters the tunnel once the sum passes 60. That is already in the
              // index-13 band, which starts at 59.
              if (this.heightCur + this.altitude > 60 && !this.canvas.inTunnel)
                {
                  this.canvas.inTunnel = true;
                }

              // The void limit is checked only while not retreating. voidCount keeps rising during
              // the retreat, because inTunnel stays true until the pass ends.
              if (this.voidCount > this.voidLimit)
                {
                  // The retreat restarts from the saved start values. heightOffset, stepLimit and
                  // counter keep their current values.
                  this.retreating = true;
                  this.laneXCur = this.startLaneX;
                  this.heightCur = this.startHeight;
                  this.laneWidthCur = 22;
                  this.altitude = 4;
                }
            }
          else
            {
              // step runs from 1 to 13, one lane row per frame, and reaching 14 ends the pass.
              ++this.step;

              // Ending here skips the frameCount increment and clears inTunnel. State 2 then stops
              // further updates until the caller writes 0 again.
              if (this.step > 13)
                {
                  this.retreating = false;
                  this.canvas.inTunnel = false;
                  this.state = STEP_DONE;
                  break;
                }

              // counter now holds the X distance between this row and the previous one; for
              // example, laneX values 30 then 34 give 4. The speed branch increments this same
              // field on the next frame.
              this.counter = (short)(this.canvas.laneX[this.step] - this.canvas.laneX[this.step - 1]);

              this.laneXCur = this.canvas.laneX[this.step];
              this.laneWidthCur = this.canvas.laneWidths[this.step];

              // altitude still rises during the retreat, so index keeps climbing even though the
              // lane position follows step.
              this.altitude += 2;
            }

          // Counts only the frames that finish STEP_RUN without ending the pass.
          ++this.frameCount;
          break;
        default:
          break;
      }

    // Map the current height onto an index of the lane tables.
    if (this.heightCur + this.altitude < 29)
      {
        // Below 29, index is the distance from 24, giving 0 to 4. Once STEP_INIT has run, this
        // method only raises the sum or resets it to 24, so index here is never negative.
        this.index = (short)(this.heightCur + this.altitude - 24);
      }
    else if (this.heightCur + this.altitude >= 29 && this.heightCur + this.altitude < 31)
      {
        // Higher up the bands widen: two units each for rows 5 to 7, three for rows 8 and 9, four
        // for row 10, six for row 11 and eight for row 12. A sum of 40, for example, falls in 38
        // to 40 and gives 9.
        this.index = 5;
      }
    else if (this.heightCur + this.altitude >= 31 && this.heightCur + this.altitude < 33)
      {
        this.index = 6;
      }
    else if (this.heightCur + this.altitude >= 33 && this.heightCur + this.altitude < 35)
      {
        this.index = 7;
      }
    else if (this.heightCur + this.altitude >= 35 && this.heightCur + this.altitude < 38)
      {
        this.index = 8;
      }
    else if (this.heightCur + this.altitude >= 38 && this.heightCur + this.altitude < 41)
      {
        this.index = 9;
      }
    else if (this.heightCur + this.altitude >= 41 && this.heightCur + this.altitude < 45)
      {
        this.index = 10;
      }
    else if (this.heightCur + this.altitude >= 45 && this.heightCur + this.altitude < 51)
      {
        this.index = 11;
      }
    else if (this.heightCur + this.altitude >= 51 && this.heightCur + this.altitude < 59)
      {
        this.index = 12;
      }
    else if (this.heightCur + this.altitude >= 59)
      {
        // Row 13 is the top of the tables, so every larger sum is clamped to it.
        this.index = 13;
      }
  }

  /**
   * Collects the digits of the system property read here into one number and returns 0 when its
   * last four digits equal 3500, and 1 otherwise. If the property is absent, parseDigits gives 0
   * and the result is 1.
   */
  int licenseStatus()
  {
    return this.parseDigits(System.getProperty("com.siemens.IMEI")) % 10000L == 3500L ? 0 : 1;
  }

  /**
   * Builds a number from the decimal digits of text, in order, and skips every other character. So
   * "12-34" gives 1234, while null or a string without digits gives 0. More than 18 digits can
   * exceed the long range and wrap.
   */
  long parseDigits(String text)
  {
    long value = 0L;

    if (text == null)
      {
        return 0L;
      }
    else
      {
        for (int i = 0; i < text.length(); ++i)
          {
            // 48 to 57 are the character codes of '0' to '9', so subtracting 48 gives the digit
            // value.
            if (text.charAt(i) >= 48 && text.charAt(i) <= 57)
              {
                byte digit = (byte)(text.charAt(i) - 48);
                value = 10L * value + (long)digit;
              }
          }

        return value;
      }
  }

  /**
   * Packs seven canvas settings into one byte each and overwrites record 1. Nothing is written
   * when the store has no records, and every failure, a missing store included, is swallowed.
   */
  void saveRecord()
  {
    byte[] data = new byte[7];

    try
      {
        RecordStore store = RecordStore.openRecordStore("SKATERECORD", false);

        if (store.getNumRecords() > 0)
          {
            data[0] = (byte)this.canvas.vibratorOn;
            data[1] = (byte)this.canvas.soundOn;
            data[2] = (byte)this.canvas.levelIndex;
            // Cash is stored in hundreds and the remainder is dropped: 1250 is saved as 12 and
            // loads back as 1200. Quotients above 127 do not fit a signed byte.
            data[3] = (byte)(this.canvas.cash / 100);
            data[4] = (byte)this.canvas.unlockedDifficulty;
            data[5] = (byte)this.canvas.carBought;
            data[6] = (byte)this.canvas.carType;
            // The bytes must keep the order loadRecord reads them in, since both methods use the
            // same index for each setting.
            store.setRecord(1, data, 0, 7);
          }

        store.closeRecordStore();
      }
    catch (Exception e)
      {
      }
  }

  /**
   * Opens the store, creating it if needed, and copies the seven bytes of record 1 into the canvas
   * in the order saveRecord writes them. On a first run it stores defaults instead and sets
   * returnToTitle.
   */
  void loadRecord()
  {
    try
      {
        RecordStore store = RecordStore.openRecordStore("SKATERECORD", true);
        byte[] data = new byte[7];

        if (store.getNumRecords() > 0)
          {
            store.getRecord(1, data, 0);
            this.canvas.vibratorOn = data[0];
            this.canvas.soundOn = data[1];
            this.canvas.levelIndex = data[2];
            // Turns stored hundreds back into cash; a stored 12 gives 1200.
            this.canvas.cash = (short)(data[3] * 100);
            this.canvas.unlockedDifficulty = data[4];
            this.canvas.carBought = data[5];
            this.canvas.carType = data[6];
          }
        else
          {
            // Defaults for a new store: 1 for the first two flags, level 0, a cash byte of 1 (100
            // once loaded), 1 for data[4] and 0 for the last two. They are only written to the
            // store and not copied into the canvas, so the canvas fields keep their current values
            // this run.
            data[0] = 1;
            data[1] = 1;
            data[2] = 0;
            data[3] = 1;
            data[4] = 1;
            data[5] = 0;
            data[6] = 0;
            // Set only on a first run, when the store had no record yet.
            this.canvas.returnToTitle = true;
            // The first record added to an empty store gets ID 1, the ID that both saveRecord and
            // loadRecord use.
            store.addRecord(data, 0, 7);
          }

        store.closeRecordStore();
      }
    catch (Exception e)
      {
      }
  }

  /**
   * Loads one numbered asset. Ids 0 to 36 load the listed image into the image slot with the same
   * number, ids from 37 up build melody id − 37 into sounds, and negative ids load nothing. Every
   * call ends with a garbage collection request and a 1 ms sleep, even when nothing was loaded.
   */
  void loadAsset(int id)
  {
    if (id == 0)
      {
        // The slot always equals the id, so the canvas reads each image back with the same number
        // it passed in.
        this.loadImage(0, "/bord1.png");
      }
    else if (id == 1)
      {
        this.loadImage(1, "/bord2.png");
      }
    else if (id == 2)
      {
        this.loadImage(2, "/bord3.png");
      }
    else if (id == 3)
      {
        this.loadImage(3, "/bord4.png");
      }
    else if (id == 4)
      {
        this.loadImage(4, "/miami.png");
      }
    else if (id == 5)
      {
        this.loadImage(5, "/nevada.png");
      }
    else if (id == 6)
      {
        this.loadImage(6, "/lasvegas.png");
      }
    else if (id == 7)
      {
        this.loadImage(7, "/hollywood.png");
      }
    else if (id == 8)
      {
        this.loadImage(8, "/car0.png");
      }
    else if (id == 9)
      {
        this.loadImage(9, "/car1.png");
      }
    else if (id == 10)
      {
        this.loadImage(10, "/car2.png");
      }
    else if (id == 11)
      {
        this.loadImage(11, "/car3.png");
      }
    else if (id == 12)
      {
        this.loadImage(12, "/car4.png");
      }
    else if (id == 13)
      {
        this.loadImage(13, "/logo.png");
      }
    else if (id == 14)
      {
        this.loadImage(14, "/number.png");
      }
    else if (id == 15)
      {
        this.loadImage(15, "/tete.png");
      }
    else if (id == 16)
      {
        this.loadImage(16, "/turbobarre.png");
      }
    else if (id == 17)
      {
        this.loadImage(17, "/circuit1.png");
      }
    else if (id == 18)
      {
        this.loadImage(18, "/circuit2.png");
      }
    else if (id == 19)
      {
        this.loadImage(19, "/circuit3.png");
      }
    else if (id == 20)
      {
        this.loadImage(20, "/circuit4.png");
      }
    else if (id == 21)
      {
        this.loadImage(21, "/interface.png");
      }
    else if (id == 22)
      {
        this.loadImage(22, "/inter2.png");
      }
    else if (id == 23)
      {
        this.loadImage(23, "/missile.png");
      }
    else if (id == 24)
      {
        // The explosion frames are stored in reverse: slot 24 holds file 6 and slot 29 holds file
        // 1.
        this.loadImage(24, "/explo6.png");
      }
    else if (id == 25)
      {
        this.loadImage(25, "/explo5.png");
      }
    else if (id == 26)
      {
        this.loadImage(26, "/explo4.png");
      }
    else if (id == 27)
      {
        this.loadImage(27, "/explo3.png");
      }
    else if (id == 28)
      {
        this.loadImage(28, "/explo2.png");
      }
    else if (id == 29)
      {
        this.loadImage(29, "/explo1.png");
      }
    else if (id == 30)
      {
        this.loadImage(30, "/gun.png");
      }
    else if (id == 31)
      {
        this.loadImage(31, "/intro.png");
      }
    else if (id == 32)
      {
        this.loadImage(32, "/victory.png");
      }
    else if (id == 33)
      {
        this.loadImage(33, "/typo_kill.png");
      }
    else if (id == 34)
      {
        this.loadImage(34, "/flame.png");
      }
    else if (id == 35)
      {
        this.loadImage(35, "/bomb.png");
      }
    else if (id == 36)
      {
        this.loadImage(36, "/meche.png");
      }
    else if (id >= 37)
      {
        // Id 37 gives sound 0 and id 60 gives sound 23, the last melody buildMelody defines.
        // Higher ids get only the composer reset, with no notes appended, and sounds must be long
        // enough for the index.
        this.canvas.sounds[id - 37] = this.buildMelody(id - 37);
      }

    // Runs after every id, including ids that load nothing.
    System.gc();

    try
      {
        Thread.sleep(1L);
      }
    catch (Exception e)
      {
      }
  }

  /**
   * Replaces the image in one slot of the canvas table. The old reference is dropped before the
   * new image is created, so if createImage throws, the slot is left null rather than holding the
   * old image.
   */
  void loadImage(int slot, String path)
  {
    if (this.canvas.images[slot] != null)
      {
        this.canvas.images[slot] = null;
      }

    try
      {
        this.canvas.images[slot] = Image.createImage(path);

        while (this.canvas.images[slot] == null)
          {
          }
      }
    catch (Exception e)
      {
      }
  }

  /**
   * Draws a white panel with a black inner frame and extra black strips along the left, bottom and
   * right. It adds a tab rising above the top edge from x + 37 rightward, plus short diagonal
   * corners. The tab strips are width − 39 and width − 40 wide, so the tab shows only when width
   * is above 40.
   */
  void drawPanel(Graphics g, int x, int y, int width, int height)
  {
    // 16777215 is 0xFFFFFF, white. The white fills are drawn first so the black lines that follow
    // stay on top.
    g.setColor(16777215);
    g.fillRect(x, y + 6, width - 1, height - 4);
    g.drawLine(x, y + height, x + 3, y + height + 3);
    g.fillRect(x + 37, y + 4, width - 39, 2);
    // The black frame starts at x + 4, y + 8, inside the white body, leaving a white margin around
    // it.
    g.setColor(0);
    g.drawRect(x + 4, y + 8, width - 7, height - 9);
    g.fillRect(x + 4, y + 7, width - 7, 1);
    g.fillRect(x + 3, y + 8, 1, height - 9);
    g.fillRect(x + 1, y + 6, 1, height - 5);
    g.fillRect(x + 4, y + height + 2, width - 6, 2);
    g.drawLine(x + 1, y + height, x + 4, y + height + 3);
    g.fillRect(x + width - 1, y + 8, 2, height - 6);
    g.fillRect(x + 37, y + 5, width - 40, 1);
    g.drawLine(x + width - 3, y + 5, x + width, y + 8);
    g.drawLine(x + width, y + height + 1, x + width - 2, y + height + 3);
    g.drawLine(x + width - 1, y + height + 1, x + width - 3, y + height + 3);
  }

  /**
   * Draws a 9 by 7 envelope (drawRect covers width + 1 by height + 1) with its flap, in the
   * current color.
   */
  void drawEnvelope(Graphics g, int x, int y)
  {
    g.drawRect(x, y, 8, 6);
    // The two lines meet at (x + 4, y + 4), forming a V from near the top-left corner to the
    // top-right corner for the flap.
    g.drawLine(x + 1, y + 1, x + 4, y + 4);
    g.drawLine(x + 4, y + 4, x + 8, y);
  }

  /**
   * Animates one frame of the difficulty carousel while steerRight or steerLeft is 1; when both
   * are set, right wins. The item slides 16 pixels per call off one side, difficulty changes at
   * the edge, and the next item slides in from the other side, while menuSlideY dips by 4 per call
   * to −28 and climbs back to 0. The equality checks need menuSlideX on a multiple of 16 and
   * menuSlideY on a multiple of 4, as they are when both start at 0.
   */
  void updateCarousel()
  {
    if (this.canvas.steerRight == 1)
      {
        // logoDrop is 0 while the old item leaves, 1 while the new item slides in, and 2 once it
        // is back at 0, which freezes X.
        if (this.canvas.logoDrop != 2)
          {
            this.canvas.menuSlideX -= 16;
          }

        // Starting from 0, this is reached on the third call (−16, −32, −48). The new item then
        // enters from 96 and reaches 0 six calls later, on call 9.
        if (this.canvas.menuSlideX == -48)
          {
            ++this.canvas.difficulty;

            // Going right, difficulty cycles 1, 2, 3, 4 and back to 1.
            if (this.canvas.difficulty > 4)
              {
                this.canvas.difficulty = 1;
              }

            // 96 is the right-hand start for the incoming item.
            this.canvas.menuSlideX = 96;
            this.canvas.logoDrop = 1;
          }

        // Checked after the move, so a start at 0 has already become −16 here and does not stop
        // the slide.
        if (this.canvas.menuSlideX == 0 && this.canvas.logoDrop == 1)
          {
            this.canvas.logoDrop = 2;
          }

        // logoSpeed 0 means menuSlideY is still falling. Starting from 0, it falls 4 per call and
        // reaches −28 on call 7, flips logoSpeed on call 8, then rises 4 per call and is back at 0
        // on call 15.
        if (this.canvas.logoSpeed == 0)
          {
            if (this.canvas.menuSlideY > -28)
              {
                this.canvas.menuSlideY -= 4;
              }
            else if (this.canvas.menuSlideY == -28)
              {
                this.canvas.logoSpeed = 1;
              }
          }
        else if (this.canvas.menuSlideY < 0)
          {
            this.canvas.menuSlideY += 4;
          }
        else if (this.canvas.menuSlideY == 0 && this.canvas.logoDrop == 2)
          {
            // The move ends only when both halves are done. From rest that is call 16: X stopped
            // on call 9 and Y returned on call 15.
            this.canvas.steerRight = 0;
            this.canvas.logoSpeed = 0;
            this.canvas.logoDrop = 0;
          }
      }
    else if (this.canvas.steerLeft == 1)
      {
        // Mirror of the right branch. X rises to 96 in six calls, difficulty steps down with 1
        // wrapping to 4, and the new item enters from −48 and reaches 0 three calls later, again
        // on call 9.
        if (this.canvas.logoDrop != 2)
          {
            this.canvas.menuSlideX += 16;
          }

        if (this.canvas.menuSlideX == 96)
          {
            --this.canvas.difficulty;

            if (this.canvas.difficulty < 1)
              {
                this.canvas.difficulty = 4;
              }

            this.canvas.menuSlideX = -48;
            this.canvas.logoDrop = 1;
          }

        if (this.canvas.menuSlideX == 0 && this.canvas.logoDrop == 1)
          {
            this.canvas.logoDrop = 2;
          }

        // Same vertical dip as the right branch, so a left move from rest also ends on call 16.
        if (this.canvas.logoSpeed == 0)
          {
            if (this.canvas.menuSlideY > -28)
              {
                this.canvas.menuSlideY -= 4;
              }
            else if (this.canvas.menuSlideY == -28)
              {
                this.canvas.logoSpeed = 1;
              }
          }
        else if (this.canvas.menuSlideY < 0)
          {
            this.canvas.menuSlideY += 4;
          }
        else if (this.canvas.menuSlideY == 0 && this.canvas.logoDrop == 2)
          {
            this.canvas.steerLeft = 0;
            this.canvas.logoSpeed = 0;
            this.canvas.logoDrop = 0;
          }
      }
  }

  /**
   * Returns the composer's melody for sound id 0 to 23. Each branch sets its tempo and then
   * appends notes in order. Any exception turns the result into null, and ids outside 0 to 23 get
   * only the reset before getMelody.
   */
  Melody buildMelody(int id)
  {
    try
      {
        // Reset first so notes from the previous build do not carry into this one.
        this.composer.resetMelody();

        if (id == 0)
          {
            // The longest tune: the four-note figure 12, 7, 5, 0 at length 6 recurs eight times
            // between its phrases.
            this.composer.setBPM(280);
            this.composer.appendNote(0, 2);
            this.composer.appendNote(7, 3);
            this.composer.appendNote(0, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(12, 6);
            this.composer.appendNote(7, 6);
            this.composer.appendNote(5, 6);
            this.composer.appendNote(0, 6);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(58, 3);
            this.composer.appendNote(12, 3);
            this.composer.appendNote(22, 5);
            this.composer.appendNote(24, 5);
            this.composer.appendNote(27, 5);
            this.composer.appendNote(31, 5);
            this.composer.appendNote(12, 2);
            this.composer.appendNote(58, 3);
            this.composer.appendNote(12, 3);
            this.composer.appendNote(12, 6);
            this.composer.appendNote(7, 6);
            this.composer.appendNote(5, 6);
            this.composer.appendNote(0, 6);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(58, 3);
            this.composer.appendNote(10, 3);
            this.composer.appendNote(58, 3);
            this.composer.appendNote(7, 2);
            this.composer.appendNote(10, 3);
            this.composer.appendNote(7, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(12, 6);
            this.composer.appendNote(7, 6);
            this.composer.appendNote(5, 6);
            this.composer.appendNote(0, 6);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(58, 3);
            this.composer.appendNote(19, 3);
            this.composer.appendNote(26, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(31, 5);
            this.composer.appendNote(34, 5);
            this.composer.appendNote(19, 2);
            this.composer.appendNote(58, 3);
            this.composer.appendNote(19, 3);
            this.composer.appendNote(12, 6);
            this.composer.appendNote(7, 6);
            this.composer.appendNote(5, 6);
            this.composer.appendNote(0, 6);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(58, 3);
            this.composer.appendNote(17, 3);
            this.composer.appendNote(58, 3);
            this.composer.appendNote(5, 2);
            this.composer.appendNote(12, 3);
            this.composer.appendNote(5, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(12, 6);
            this.composer.appendNote(7, 6);
            this.composer.appendNote(5, 6);
            this.composer.appendNote(0, 6);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(58, 3);
            this.composer.appendNote(17, 3);
            this.composer.appendNote(24, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(31, 5);
            this.composer.appendNote(33, 5);
            this.composer.appendNote(17, 2);
            this.composer.appendNote(58, 3);
            this.composer.appendNote(17, 3);
            this.composer.appendNote(12, 6);
            this.composer.appendNote(7, 6);
            this.composer.appendNote(5, 6);
            this.composer.appendNote(0, 6);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(58, 3);
            this.composer.appendNote(15, 3);
            this.composer.appendNote(58, 3);
            this.composer.appendNote(12, 2);
            this.composer.appendNote(10, 3);
            this.composer.appendNote(12, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(12, 6);
            this.composer.appendNote(7, 6);
            this.composer.appendNote(5, 6);
            this.composer.appendNote(0, 6);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(58, 3);
            this.composer.appendNote(5, 3);
            this.composer.appendNote(19, 5);
            this.composer.appendNote(24, 5);
            this.composer.appendNote(27, 5);
            this.composer.appendNote(31, 5);
            this.composer.appendNote(5, 2);
            this.composer.appendNote(58, 3);
            this.composer.appendNote(5, 3);
            this.composer.appendNote(12, 6);
            this.composer.appendNote(7, 6);
            this.composer.appendNote(5, 6);
            this.composer.appendNote(0, 6);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(58, 3);
            this.composer.appendNote(7, 3);
            this.composer.appendNote(58, 3);
            this.composer.appendNote(62, 3);
          }
        else if (id == 1)
          {
            this.composer.setBPM(148);
            // Products such as 24 * 2 are plain constants; this branch appends 48, 58, 48 and 58.
            this.composer.appendNote(24 * 2, 5);
            this.composer.appendNote(29 * 2, 5);
            this.composer.appendNote(24 * 2, 5);
            this.composer.appendNote(29 * 2, 0);
          }
        else if (id == 2)
          {
            this.composer.setBPM(148);
            this.composer.appendNote(12 * 2, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(31, 5);
            // 18 * 2 is 36, so this branch runs 24, 29, 31, 36 and then 58.
            this.composer.appendNote(18 * 2, 5);
            this.composer.appendNote(29 * 2, 0);
          }
        else if (id == 3)
          {
            this.composer.setBPM(500);
            this.composer.appendNote(6 * 2, 5);
            this.composer.appendNote(7, 5);
            this.composer.appendNote(5, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(29 * 2, 0);
          }
        else if (id == 4)
          {
            this.composer.setBPM(500);
            // Rising run of doubled values, 12 to 34 in steps of 2 with 18 left out. A shorter run
            // of the same kind follows in the middle and at the end.
            this.composer.appendNote(6 * 2, 5);
            this.composer.appendNote(7 * 2, 5);
            this.composer.appendNote(8 * 2, 5);
            this.composer.appendNote(10 * 2, 5);
            this.composer.appendNote(11 * 2, 5);
            this.composer.appendNote(12 * 2, 5);
            this.composer.appendNote(13 * 2, 5);
            this.composer.appendNote(14 * 2, 5);
            this.composer.appendNote(15 * 2, 5);
            this.composer.appendNote(16 * 2, 5);
            this.composer.appendNote(17 * 2, 5);
            this.composer.appendNote(12 * 2, 5);
            this.composer.appendNote(13 * 2, 5);
            this.composer.appendNote(14 * 2, 5);
            this.composer.appendNote(15 * 2, 5);
            this.composer.appendNote(17 * 2, 5);
            this.composer.appendNote(16 * 2, 5);
            this.composer.appendNote(6 * 2, 5);
            this.composer.appendNote(7 * 2, 5);
            this.composer.appendNote(8 * 2, 5);
            this.composer.appendNote(10 * 2, 5);
            this.composer.appendNote(11 * 2, 5);
            this.composer.appendNote(29 * 2, 0);
          }
        else if (id == 5)
          {
            this.composer.setBPM(500);
            // Counts down from 24 to 0 one unit at a time, with 3 appended twice, and ends on 58.
            this.composer.appendNote(24, 5);
            this.composer.appendNote(23, 5);
            this.composer.appendNote(22, 5);
            this.composer.appendNote(21, 5);
            this.composer.appendNote(20, 5);
            this.composer.appendNote(19, 5);
            this.composer.appendNote(18, 5);
            this.composer.appendNote(17, 5);
            this.composer.appendNote(16, 5);
            this.composer.appendNote(15, 5);
            this.composer.appendNote(14, 5);
            this.composer.appendNote(13, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(11, 5);
            this.composer.appendNote(10, 5);
            this.composer.appendNote(9, 5);
            this.composer.appendNote(8, 5);
            this.composer.appendNote(7, 5);
            this.composer.appendNote(6, 5);
            this.composer.appendNote(5, 5);
            this.composer.appendNote(4, 5);
            this.composer.appendNote(3, 5);
            this.composer.appendNote(3, 5);
            this.composer.appendNote(2, 5);
            this.composer.appendNote(1, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(58, 0);
          }
        else if (id == 6)
          {
            this.composer.setBPM(500);
            // Descends from 46 to 0 in steps of 2, 24 notes in all, and then ends on 58.
            this.composer.appendNote(46, 5);
            this.composer.appendNote(44, 5);
            this.composer.appendNote(42, 5);
            this.composer.appendNote(40, 5);
            this.composer.appendNote(38, 5);
            this.composer.appendNote(36, 5);
            this.composer.appendNote(34, 5);
            this.composer.appendNote(32, 5);
            this.composer.appendNote(30, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(26, 5);
            this.composer.appendNote(24, 5);
            this.composer.appendNote(22, 5);
            this.composer.appendNote(20, 5);
            this.composer.appendNote(18, 5);
            this.composer.appendNote(16, 5);
            this.composer.appendNote(14, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(10, 5);
            this.composer.appendNote(8, 5);
            this.composer.appendNote(6, 5);
            this.composer.appendNote(4, 5);
            this.composer.appendNote(2, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(58, 0);
          }
        else if (id == 7)
          {
            this.composer.setBPM(300);
            // Opens with four runs of eight rising notes (1 to 8, 15 to 22, 8 to 15, 22 to 29),
            // followed by a long zig-zag section that climbs into the upper 30s.
            this.composer.appendNote(1, 5);
            this.composer.appendNote(2, 5);
            this.composer.appendNote(3, 5);
            this.composer.appendNote(4, 5);
            this.composer.appendNote(5, 5);
            this.composer.appendNote(6, 5);
            this.composer.appendNote(7, 5);
            this.composer.appendNote(8, 5);
            this.composer.appendNote(15, 5);
            this.composer.appendNote(16, 5);
            this.composer.appendNote(17, 5);
            this.composer.appendNote(18, 5);
            this.composer.appendNote(19, 5);
            this.composer.appendNote(20, 5);
            this.composer.appendNote(21, 5);
            this.composer.appendNote(22, 5);
            this.composer.appendNote(8, 5);
            this.composer.appendNote(9, 5);
            this.composer.appendNote(10, 5);
            this.composer.appendNote(11, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(13, 5);
            this.composer.appendNote(14, 5);
            this.composer.appendNote(15, 5);
            this.composer.appendNote(22, 5);
            this.composer.appendNote(23, 5);
            this.composer.appendNote(24, 5);
            this.composer.appendNote(25, 5);
            this.composer.appendNote(26, 5);
            this.composer.appendNote(27, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(26, 5);
            this.composer.appendNote(27, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(25, 5);
            this.composer.appendNote(27, 5);
            this.composer.appendNote(24, 5);
            this.composer.appendNote(26, 5);
            this.composer.appendNote(25, 5);
            this.composer.appendNote(27, 5);
            this.composer.appendNote(26, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(25, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(26, 5);
            this.composer.appendNote(27, 5);
            this.composer.appendNote(27, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(30, 5);
            this.composer.appendNote(27, 5);
            this.composer.appendNote(31, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(26, 5);
            this.composer.appendNote(27, 5);
            this.composer.appendNote(25, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(24, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(26, 5);
            this.composer.appendNote(30, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(31, 5);
            this.composer.appendNote(30, 5);
            this.composer.appendNote(32, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(33, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(30, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(31, 5);
            this.composer.appendNote(27, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(26, 5);
            this.composer.appendNote(27, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(30, 5);
            this.composer.appendNote(31, 5);
            this.composer.appendNote(32, 5);
            this.composer.appendNote(32, 5);
            this.composer.appendNote(30, 5);
            this.composer.appendNote(33, 5);
            this.composer.appendNote(33, 5);
            this.composer.appendNote(34, 5);
            this.composer.appendNote(32, 5);
            this.composer.appendNote(35, 5);
            this.composer.appendNote(33, 5);
            this.composer.appendNote(32, 5);
            this.composer.appendNote(36, 5);
            this.composer.appendNote(31, 5);
            this.composer.appendNote(34, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(33, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(32, 5);
            this.composer.appendNote(30, 5);
            this.composer.appendNote(33, 5);
            this.composer.appendNote(31, 5);
            this.composer.appendNote(34, 5);
            this.composer.appendNote(32, 5);
            this.composer.appendNote(35, 5);
            this.composer.appendNote(33, 5);
            this.composer.appendNote(36, 5);
            this.composer.appendNote(34, 5);
            this.composer.appendNote(37, 5);
            this.composer.appendNote(35, 5);
            this.composer.appendNote(38, 5);
            this.composer.appendNote(39, 5);
            this.composer.appendNote(31, 5);
            this.composer.appendNote(36, 5);
            this.composer.appendNote(35, 5);
            this.composer.appendNote(31, 5);
            this.composer.appendNote(32, 5);
            this.composer.appendNote(30, 5);
            this.composer.appendNote(33, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(34, 5);
            this.composer.appendNote(30, 5);
            this.composer.appendNote(35, 5);
            this.composer.appendNote(31, 5);
            this.composer.appendNote(34, 5);
            this.composer.appendNote(33, 5);
            this.composer.appendNote(36, 5);
            this.composer.appendNote(34, 5);
            this.composer.appendNote(37, 5);
            this.composer.appendNote(35, 5);
            this.composer.appendNote(40, 5);
            this.composer.appendNote(38, 5);
            this.composer.appendNote(39, 5);
            this.composer.appendNote(58, 0);
          }
        else if (id == 8)
          {
            // Slower tempo than the effects above; most notes here alternate with 58 at the same
            // length.
            this.composer.setBPM(142);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(36, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(36, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(35, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(31, 5);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(26, 3);
            this.composer.appendNote(26, 5);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(26, 5);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(24, 5);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(29, 4);
            this.composer.appendNote(31, 4);
            this.composer.appendNote(33, 5);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(36, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(36, 5);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(38, 5);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(40, 2);
            this.composer.appendNote(58, 0);
          }
        else if (id == 9)
          {
            this.composer.setBPM(134);
            this.composer.appendNote(29, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(17, 4);
            this.composer.appendNote(22, 4);
            this.composer.appendNote(24, 5);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(36, 5);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(35, 2);
            this.composer.appendNote(58, 0);
          }
        else if (id == 10)
          {
            this.composer.setBPM(134);
            this.composer.appendNote(12, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(12, 3);
            this.composer.appendNote(15, 5);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(15, 5);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(11, 2);
            this.composer.appendNote(58, 0);
          }
        else if (id == 11)
          {
            // Pairs step down together from 18 and 6 to 12 and 0, then 12 and 0 alternate and the
            // tune ends on 12.
            this.composer.setBPM(600);
            this.composer.appendNote(18, 5);
            this.composer.appendNote(6, 5);
            this.composer.appendNote(17, 5);
            this.composer.appendNote(5, 5);
            this.composer.appendNote(16, 5);
            this.composer.appendNote(4, 5);
            this.composer.appendNote(15, 5);
            this.composer.appendNote(3, 5);
            this.composer.appendNote(14, 5);
            this.composer.appendNote(2, 5);
            this.composer.appendNote(13, 5);
            this.composer.appendNote(1, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
          }
        else if (id == 12)
          {
            this.composer.setBPM(108);
            this.composer.appendNote(24, 5);
            this.composer.appendNote(45, 5);
            this.composer.appendNote(36, 5);
            this.composer.appendNote(50, 5);
            this.composer.appendNote(58, 0);
          }
        else if (id == 13)
          {
            // Branches 13 to 17 share one pattern: note 48 + (id − 13), with tempos 265, 275, 295,
            // 300 and 320. Branch 17 repeats its group four times with length 6 between groups,
            // where the others play two groups.
            this.composer.setBPM(265);
            this.composer.appendNote(48, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(48, 4);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(48, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(48, 4);
          }
        else if (id == 14)
          {
            this.composer.setBPM(275);
            this.composer.appendNote(49, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(49, 4);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(49, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(49, 4);
          }
        else if (id == 15)
          {
            this.composer.setBPM(295);
            this.composer.appendNote(50, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(50, 4);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(50, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(50, 4);
          }
        else if (id == 16)
          {
            this.composer.setBPM(300);
            this.composer.appendNote(51, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(51, 4);
            this.composer.appendNote(58, 5);
            this.composer.appendNote(51, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(51, 4);
          }
        else if (id == 17)
          {
            this.composer.setBPM(320);
            this.composer.appendNote(52, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(52, 4);
            this.composer.appendNote(58, 6);
            this.composer.appendNote(52, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(52, 4);
            this.composer.appendNote(58, 6);
            this.composer.appendNote(52, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(52, 4);
            this.composer.appendNote(58, 6);
            this.composer.appendNote(52, 4);
            this.composer.appendNote(58, 4);
            this.composer.appendNote(52, 4);
          }
        else if (id == 18)
          {
            // Single-note sounds: 24 at length 2 here, and 36 at length 1 for id 19.
            this.composer.setBPM(125);
            this.composer.appendNote(24, 2);
          }
        else if (id == 19)
          {
            this.composer.setBPM(125);
            this.composer.appendNote(36, 1);
          }
        else if (id == 20)
          {
            this.composer.setBPM(150);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(17, 5);
            this.composer.appendNote(19, 5);
            this.composer.appendNote(24, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(31, 5);
            this.composer.appendNote(29, 5);
            this.composer.appendNote(26, 5);
            this.composer.appendNote(33, 5);
            this.composer.appendNote(58, 0);
          }
        else if (id == 21)
          {
            this.composer.setBPM(400);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(2, 5);
            this.composer.appendNote(15, 5);
            this.composer.appendNote(16, 5);
            this.composer.appendNote(5, 5);
            this.composer.appendNote(4, 5);
            this.composer.appendNote(7, 5);
            this.composer.appendNote(15, 5);
            this.composer.appendNote(10, 5);
            this.composer.appendNote(11, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(14, 5);
            this.composer.appendNote(15, 5);
            this.composer.appendNote(16, 5);
            this.composer.appendNote(17, 5);
            this.composer.appendNote(5, 5);
            this.composer.appendNote(19, 5);
            this.composer.appendNote(7, 5);
            this.composer.appendNote(22, 5);
            this.composer.appendNote(11, 5);
            this.composer.appendNote(24, 5);
            this.composer.appendNote(58, 0);
          }
        else if (id == 22)
          {
            // The cell 0, 1, 0, 12, 0, 13 repeats four times, then 0 and 58 close the tune.
            this.composer.setBPM(350);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(1, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(13, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(1, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(13, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(1, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(13, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(1, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(12, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(13, 5);
            this.composer.appendNote(0, 5);
            this.composer.appendNote(58, 0);
          }
        else if (id == 23)
          {
            // Fastest tempo in this method, 750, alternating 40 and 28 with a doubled 28 after the
            // third pair.
            this.composer.setBPM(750);
            this.composer.appendNote(40, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(40, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(40, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(40, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(40, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(40, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(40, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(40, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(40, 5);
            this.composer.appendNote(28, 5);
            this.composer.appendNote(40, 5);
          }

        // getMelody reads the composer that has just collected this branch's notes.
        return this.composer.getMelody();
      }
    catch (Exception e)
      {
        // loadAsset stores this null in sounds just like a built melody.
        return null;
      }
  }
}

/*
 * Drives the game screen through whole rounds under Robolectric while the game's timer and score
 * threads run in real time. Host.runUntil sleeps and turns the main looper in 20 ms steps until a
 * condition holds. A round counts as running when the static Game.gameStatus reads 3, which start
 * waits for after the countdown. Answers are picked by turning the pictures on screen back into
 * shape and colour through ImageLib. gameStatus and the players are static, so the After step
 * resets the status and switches off the threads' run flags.
 */
package com.belmevo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belmevo.Host;
import com.belmevo.difbox.R;
import com.belmevo.tools.MediaPlayerManager;
import com.google.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * These are the five energy bulbs, lit from energy0 upward, and the image each shows when lit;
	 * the first two share one image.
	 */
	private static final int[] ENERGY = { R.id.energy0, R.id.energy1, R.id.energy2, R.id.energy3, R.id.energy4 };
	private static final int[] LIT = { R.drawable.double_energy_1, R.drawable.double_energy_1,
			R.drawable.double_energy_2, R.drawable.double_energy_3, R.drawable.double_energy_4 };
	/**
	 * These are the four lamps that light after the bulbs, and the four answer buttons; btn2
	 * starts hidden and appears later in a round.
	 */
	private static final int[] E100 = { R.id.e100_0, R.id.e100_1, R.id.e100_2, R.id.e100_3 };
	private static final int[] BUTTONS = { R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3 };

	private ActivityController<Game> controller;
	private Game game;

	@Before
	public void setUp() {
		Host.knowMedia();
		MediaPlayerManager.setupSoundPool(RuntimeEnvironment.getApplication());
		MediaPlayerManager.muteMusic = false;
		MediaPlayerManager.muteSound = false;
	}

	@After
	public void stopTheRound() {
		// This runs after every test, passed or failed. It returns the static status to
		// ready-start and switches off the run flags of any round threads, so that no thread from
		// one test changes the status or the screen the next test reads.
		Game.gameStatus = Game.getGameReadyStart();
		if (game != null && game.douScoThread != null) {
			game.douScoThread.setRunMode(1);
			game.douScoThread.setThisRun(false);
			game.gamePlayTimerThread.setThisRun(false);
		}
	}

	private void open() {
		// setup runs create, start and resume, and the controller is kept for later pause, stop
		// and restart calls.
		controller = Robolectric.buildActivity(Game.class).setup();
		game = controller.get();
	}

	private View view(int id) {
		return game.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private int imageOf(int id) {
		return Host.resOf(((ImageView) view(id)).getDrawable());
	}

	private int backgroundOf(int id) {
		return Host.resOf(view(id).getBackground());
	}

	private boolean played(int res) {
		return shadowOf(Host.pool()).wasResourcePlayed(res);
	}

	/** Shape and colour of a piece, as ImageLib draws them. */
	private static int[] piece(int res) {
		// Tries all nine shape and colour pairs and returns the pair whose image is the given
		// resource; an unknown id fails the test at once. For example, a resource equal to
		// imgLib(2, 1) gives {2, 1}.
		ImageLib lib = new ImageLib();
		for (int shape = 0; shape < 3; shape++)
			for (int color = 0; color < 3; color++)
				if (lib.imgLib(shape, color) == res)
					return new int[] { shape, color };
		throw new AssertionError("no piece " + res);
	}

	/** The shown button whose shape and colour both differ from the question's. */
	private int rightButton() {
		// Only visible buttons are compared. Finding a second match, or none, fails the test, so
		// every call also checks that the question has exactly one answer.
		int[] question = piece(imageOf(R.id.imgQuestion));
		int right = -1;
		for (int i = 0; i < BUTTONS.length; i++) {
			if (view(BUTTONS[i]).getVisibility() != View.VISIBLE)
				continue;
			int[] answer = piece(backgroundOf(BUTTONS[i]));
			if (answer[0] != question[0] && answer[1] != question[1]) {
				assertEquals("two right buttons", -1, right);
				right = i;
			}
		}
		assertNotEquals("no right button", -1, right);
		return right;
	}

	private void answerRight() {
		view(BUTTONS[rightButton()]).performClick();
	}

	private void answerWrong() {
		// Button 0 is used as the wrong answer unless it is the right one, in which case button 1
		// is used.
		view(BUTTONS[rightButton() == 0 ? 1 : 0]).performClick();
	}

	private void start() throws InterruptedException {
		view(R.id.btnStart).performClick();
		// Waits up to 5 s for the countdown to finish and the round to run.
		Host.runUntil(() -> Game.gameStatus == 3, 5);
	}

	private void fastForwardTo(int seconds) {
		// Overwrites the timer thread's remaining seconds; for example, 7 makes the round end
		// within the 10 s the tests then wait.
		ReflectionHelpers.setField(game.gamePlayTimerThread, "gameTime", seconds);
	}

	@Test
	public void startRunsTheCountdownThenTheRound() throws InterruptedException {
		open();
		assertEquals(State.STARTED, Host.playerState("background_Menu"));
		// Before start, the menu music still plays, the question shows an empty picture and btn2
		// is hidden. Pressing start hides the button and releases the menu player.
		assertEquals(R.drawable.btn_empty, imageOf(R.id.imgQuestion));
		assertEquals(View.GONE, view(R.id.btn2).getVisibility());
		view(R.id.btnStart).performClick();
		assertEquals(View.INVISIBLE, view(R.id.btnStart).getVisibility());
		assertNull(Host.playerState("background_Menu"));

		// The countdown runs on another thread: first the ready picture with its sound, then, once
		// the status is 3, the go picture with its sound.
		Host.runUntil(() -> view(R.id.imgStart).getVisibility() == View.VISIBLE, 5);
		assertEquals(R.drawable.startr, imageOf(R.id.imgStart));
		assertTrue(played(R.raw.ready));
		Host.runUntil(() -> Game.gameStatus == 3, 5);
		assertEquals(R.drawable.start0, imageOf(R.id.imgStart));
		assertTrue(played(R.raw.go));
		// The ready layout hides only when its animation ends, so its last frame is drawn by hand.
		Host.drawLastFrame(view(R.id.readyLayout));
		assertEquals(View.INVISIBLE, view(R.id.readyLayout).getVisibility());
		// A round in play has exactly one right button.
		rightButton();
		// The game music replaces the menu music and both threads run; the clock starts at 90 and
		// must show 89 within 3 s.
		assertEquals(State.STARTED, Host.playerState("background_Music"));
		MediaPlayer music = ReflectionHelpers.getStaticField(MediaPlayerManager.class, "background_Music");
		assertEquals(R.raw.lovers_concerto, shadowOf(music).getSourceResId());
		assertTrue(game.gamePlayTimerThread.isAlive());
		assertTrue(game.douScoThread.isAlive());
		Host.runUntil(() -> text(R.id.txtGameTime).equals("89"), 3);
	}

	@Test
	public void rightAnswerScoresAndWrongAnswerEmptiesTheEnergy() throws InterruptedException {
		open();
		start();
		// The first right answer adds 10 and shows +10 with the bingo sound; the second lights the
		// first energy bulb.
		answerRight();
		assertEquals("10", text(R.id.txtScore));
		assertEquals("+10", text(R.id.txtShowAddScore));
		assertEquals(View.VISIBLE, view(R.id.txtShowAddScore).getVisibility());
		assertTrue(played(R.raw.bingo));
		answerRight();
		assertEquals(R.drawable.double_energy_1, imageOf(R.id.energy0));

		// A wrong answer keeps the score at 20, shows the error picture with its sound and empties
		// the bulb. The error picture hides once its animation's last frame is drawn.
		answerWrong();
		assertEquals("20", text(R.id.txtScore));
		assertEquals(View.VISIBLE, view(R.id.imgError).getVisibility());
		assertTrue(played(R.raw.ans_err));
		assertEquals(R.drawable.double_energy_empty, imageOf(R.id.energy0));
		Host.drawLastFrame(view(R.id.imgError));
		assertEquals(View.INVISIBLE, view(R.id.imgError).getVisibility());
		// Two more right answers score +10 again, so the wrong answer set the gain back to its
		// lowest.
		answerRight();
		answerRight();
		assertEquals("+10", text(R.id.txtShowAddScore));
	}

	@Test
	public void energyLightsBulbsLampsAndMultipliersThroughHappyTime() throws InterruptedException {
		open();
		start();
		// These are the expected gains for the first fifteen right answers, rising as bulbs and
		// then lamps light; for example, answers 5 and 6 give 20 and answers 11 to 15 give 100.
		// All five bulbs are lit after the tenth answer and all four lamps after the fourteenth.
		String[] adds = { "10", "10", "10", "10", "20", "20", "30", "30", "50", "50", "100", "100", "100", "100",
				"100" };
		for (int i = 0; i < adds.length; i++) {
			answerRight();
			assertEquals("answer " + (i + 1), "+" + adds[i], text(R.id.txtShowAddScore));
			if (i == 9)
				for (int b = 0; b < 5; b++)
					assertEquals(LIT[b], imageOf(ENERGY[b]));
			if (i == 13)
				for (int lamp : E100)
					assertEquals(R.drawable.energy_100_on, imageOf(lamp));
		}
		// After the fifteenth answer happy time begins: x2 lights, its music plays, and the
		// progress bar appears green within 2 s.
		assertEquals(R.drawable.x2_on, imageOf(R.id.x2));
		assertEquals(State.STARTED, Host.playerState("happyTime"));
		ProgressBar bar = (ProgressBar) view(R.id.progressBar_energy15);
		Host.runUntil(() -> bar.getVisibility() == View.VISIBLE, 2);
		assertEquals(View.VISIBLE, view(R.id.happy_time).getVisibility());
		assertEquals(R.drawable.green_progressbar, Host.resOf(bar.getProgressDrawable()));

		// Five answers at x2 score 100 times two and light x3, and the next answer scores 300.
		// Five more answers light x5, and the next scores 500.
		for (int i = 0; i < 5; i++)
			answerRight();
		assertEquals("+200", text(R.id.txtShowAddScore));
		assertEquals(R.drawable.x3_on, imageOf(R.id.x3));
		answerRight();
		assertEquals("+300", text(R.id.txtShowAddScore));
		for (int i = 0; i < 5; i++)
			answerRight();
		assertEquals(R.drawable.x5_on, imageOf(R.id.x5));
		answerRight();
		assertEquals("+500", text(R.id.txtShowAddScore));

		// In happy time a wrong answer costs a second of it and leaves the energy.
		for (int i = 0; i < 7; i++)
			answerWrong();
		// The last bulb stays lit after seven wrong answers. The bar drains with time, still green
		// at 80 and red by 50, then hides when happy time ends.
		assertEquals(R.drawable.double_energy_4, imageOf(R.id.energy4));
		Host.runUntil(() -> bar.getProgress() <= 80, 2);
		assertEquals(R.drawable.green_progressbar, Host.resOf(bar.getProgressDrawable()));
		Host.runUntil(() -> bar.getProgress() <= 50, 6);
		assertEquals(R.drawable.red_progressbar, Host.resOf(bar.getProgressDrawable()));
		Host.runUntil(() -> bar.getVisibility() == View.INVISIBLE, 10);
		// idle runs the work posted at the end of happy time. The markers and lamps go dark and
		// the energy drops so that energy1 is lit and energy2 is empty; the next right answer then
		// scores +30, as answers 7 and 8 first did.
		Host.idle();
		assertEquals(R.drawable.x2, imageOf(R.id.x2));
		assertEquals(R.drawable.x5, imageOf(R.id.x5));
		assertEquals(R.drawable.energy_100, imageOf(R.id.e100_0));
		assertEquals(R.drawable.double_energy_1, imageOf(R.id.energy1));
		assertEquals(R.drawable.double_energy_empty, imageOf(R.id.energy2));
		answerRight();
		assertEquals("+30", text(R.id.txtShowAddScore));
	}

	@Test
	public void energyDrainsLampsFirstThenBulbs() throws InterruptedException {
		open();
		start();
		// Twelve right answers light two lamps. With no answers, energy drains one light at a
		// time, newest first: lamp 1, then lamp 0, then bulb 4, each within 3 s. Bulb 3 stays lit,
		// and the next answer scores +50, as answers 9 and 10 did.
		for (int i = 0; i < 12; i++)
			answerRight();
		assertEquals(R.drawable.energy_100_on, imageOf(R.id.e100_1));
		Host.runUntil(() -> imageOf(R.id.e100_1) == R.drawable.energy_100, 3);
		assertEquals(R.drawable.energy_100_on, imageOf(R.id.e100_0));
		Host.runUntil(() -> imageOf(R.id.e100_0) == R.drawable.energy_100, 3);
		assertEquals(R.drawable.double_energy_4, imageOf(R.id.energy4));
		Host.runUntil(() -> imageOf(R.id.energy4) == R.drawable.double_energy_empty, 3);
		assertEquals(R.drawable.double_energy_3, imageOf(R.id.energy3));
		answerRight();
		assertEquals("+50", text(R.id.txtShowAddScore));
	}

	@Test
	public void timerCountsDownAddsButtonsAndEndsTheRoundWithANewHighScore() throws InterruptedException, IOException {
		open();
		start();
		answerRight();
		Host.runUntil(() -> text(R.id.txtGameTime).equals("75"), 25);
		// At 75 s the third button is still hidden; it shows only with the next question, that is,
		// after the next answer. The fourth button appears the same way after 30 s.
		assertEquals(View.GONE, view(R.id.btn2).getVisibility());
		answerRight();
		assertEquals(View.VISIBLE, view(R.id.btn2).getVisibility());
		Host.runUntil(() -> text(R.id.txtGameTime).equals("30"), 60);
		answerRight();
		assertEquals(View.VISIBLE, view(R.id.btn3).getVisibility());
		TextView time = (TextView) view(R.id.txtGameTime);
		Host.runUntil(() -> text(R.id.txtGameTime).equals("10"), 30);
		// The clock text changes colour at 10 s and again at 5 s, and the last5 picture shows and
		// then hides.
		assertEquals(0xDDEF9B37, time.getCurrentTextColor());
		Host.runUntil(() -> text(R.id.txtGameTime).equals("05"), 10);
		assertEquals(0xDDDD3300, time.getCurrentTextColor());
		Host.runUntil(() -> view(R.id.last5).getVisibility() == View.VISIBLE, 2);
		Host.runUntil(() -> view(R.id.last5).getVisibility() == View.INVISIBLE, 2);
		answerRight();
		// At 00 the round ends. The overlay shows the score, marks it as a new high, shows it as
		// the high and writes it to hScore.txt; after that, pressing an answer button no longer
		// changes the score.
		Host.runUntil(() -> text(R.id.txtGameTime).equals("00"), 10);

		String score = text(R.id.txtScore);
		assertEquals(View.VISIBLE, view(R.id.gameOverlayout).getVisibility());
		assertEquals("Score: " + score, text(R.id.txtGetScore));
		assertEquals(View.VISIBLE, view(R.id.txtNewHighScore).getVisibility());
		assertEquals("High: " + score, text(R.id.txtHighest));
		assertEquals(score, Host.readFile("hScore.txt"));
		view(R.id.btn0).performClick();
		assertEquals(score, text(R.id.txtScore));
	}

	@Test
	public void eachRoundShowsTheSavedHighScore() throws IOException {
		open();
		// With no hScore.txt the high reads 0. The file is read again on resume, so a value
		// written in the meantime shows after pause and resume.
		assertEquals("High: 0", text(R.id.txtHighest));
		Host.writeFile("hScore.txt", "250");
		controller.pause().resume();
		assertEquals("High: 250", text(R.id.txtHighest));
	}

	@Test
	public void scoreEqualToTheHighScoreIsNoNewHighScore() throws InterruptedException, IOException {
		// The saved high equals the 10 points from a single answer, and a score equal to the high
		// is not marked as new.
		Host.writeFile("hScore.txt", "10");
		open();
		start();
		answerRight();
		fastForwardTo(7);
		Host.runUntil(() -> view(R.id.gameOverlayout).getVisibility() == View.VISIBLE, 10);
		assertEquals("Score: 10", text(R.id.txtGetScore));
		assertEquals(View.INVISIBLE, view(R.id.txtNewHighScore).getVisibility());
	}

	@Test
	public void gameOverContinueStartsANewRoundAndCancelReturnsToTheMenu() throws InterruptedException {
		open();
		start();
		answerRight();
		fastForwardTo(7);
		Host.runUntil(() -> view(R.id.gameOverlayout).getVisibility() == View.VISIBLE, 10);

		// Continue hides the overlay, shows the ready layout, and resets the clock to 90 and the
		// score to 0; the high now reads the 10 from the last round.
		view(R.id.btnContinue).performClick();
		assertEquals(View.INVISIBLE, view(R.id.gameOverlayout).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.readyLayout).getVisibility());
		assertEquals("90", text(R.id.txtGameTime));
		assertEquals("0", text(R.id.txtScore));
		assertEquals("High: 10", text(R.id.txtHighest));
		start();
		fastForwardTo(7);
		Host.runUntil(() -> view(R.id.gameOverlayout).getVisibility() == View.VISIBLE, 10);

		// Cancel finishes the game.
		view(R.id.btnCancelToMenu).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void pauseDialogResumesTheRoundOrReturnsToTheMenu() throws InterruptedException {
		open();
		start();
		// Back during a round sets the on-back status, shows the pause dialog and pauses the game
		// music.
		game.onBackPressed();
		assertEquals(Game.getOnback(), Game.gameStatus);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(State.PAUSED, Host.playerState("background_Music"));
		// The first wait lets any tick already under way show on screen; after that, the clock
		// must stay the same for a further 1.5 s.
		Thread.sleep(1200);
		Host.idle();
		String stopped = text(R.id.txtGameTime);
		Thread.sleep(1500);
		Host.idle();
		assertEquals(stopped, text(R.id.txtGameTime));

		// The negative button resumes the round: the status is 3 again, the music plays, and the
		// clock moves within 3 s.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.idle();
		assertEquals(3, Game.gameStatus);
		assertEquals(State.STARTED, Host.playerState("background_Music"));
		Host.runUntil(() -> !text(R.id.txtGameTime).equals(stopped), 3);

		// Stopping the activity also sets the on-back status, and coming back shows a new dialog.
		// Its positive button finishes the game and releases the game music.
		controller.pause().stop();
		assertEquals(Game.getOnback(), Game.gameStatus);
		controller.restart().start().resume();
		AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotEquals(dialog, again);
		assertTrue(again.isShowing());
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertTrue(game.isFinishing());
		assertNull(Host.playerState("background_Music"));
	}

	@Test
	public void inGameSwitchesMuteTheMusicAndTheEffects() throws InterruptedException {
		open();
		start();
		// The in-game music switch sets the same player's volume to 0 and back to 1, where the
		// menu's switch releases its player.
		MediaPlayer music = ReflectionHelpers.getStaticField(MediaPlayerManager.class, "background_Music");
		view(R.id.btn_mute).performClick();
		assertTrue(MediaPlayerManager.muteMusic);
		assertEquals(R.drawable.mute_music_0, backgroundOf(R.id.btn_mute));
		assertEquals(0f, shadowOf(music).getLeftVolume(), 0f);
		view(R.id.btn_mute).performClick();
		assertEquals(R.drawable.mute_music_1_1, backgroundOf(R.id.btn_mute));
		assertEquals(1f, shadowOf(music).getLeftVolume(), 0f);

		// With effects muted, a right answer plays no bingo; after unmuting it does.
		view(R.id.btn_mute_sound).performClick();
		assertTrue(MediaPlayerManager.muteSound);
		assertEquals(R.drawable.mute_sound_1, backgroundOf(R.id.btn_mute_sound));
		answerRight();
		assertFalse(played(R.raw.bingo));
		view(R.id.btn_mute_sound).performClick();
		assertEquals(R.drawable.mute_sound_0, backgroundOf(R.id.btn_mute_sound));
		answerRight();
		assertTrue(played(R.raw.bingo));
	}

	@Test
	public void adBannerIsAddedToTheGame() {
		// Game adds exactly one banner view to its ads layout.
		open();
		LinearLayout ads = (LinearLayout) view(R.id.layout_Ads);
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof AdView);
	}

	@Test
	public void gameWindowKeepsAnAppWindowType() {
		// The game window's type must not be the keyguard type.
		open();
		assertNotEquals(WindowManager.LayoutParams.TYPE_KEYGUARD, game.getWindow().getAttributes().type);
	}
}

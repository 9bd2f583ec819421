/*
 * Checks the menu screen and the help screen under Robolectric, using Host to read
 * MediaPlayerManager's static players and sound pool and the app's private files. setUp fixes the
 * media length and builds the pool before any activity is made. The mute flags and players are
 * static fields, so several tests set them by hand first; that way a passing result can only come
 * from the code under test. The mute file holds two characters, the first for music and the second
 * for effects, with '0' meaning muted.
 */
package com.belmevo.difbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevo.Host;
import com.belmevo.game.Game;
import com.belmevo.tools.MediaPlayerManager;
import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.io.IOException;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private Context app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Every MediaPlayer made after this reports a 60 s length and can be prepared at once, and
		// the pool is built so that playSound and Host.pool have one to act on in every test.
		Host.knowMedia();
		MediaPlayerManager.setupSoundPool(app);
	}

	/**
	 * Gives the resource id of the image a view shows as its background; the mute buttons show
	 * their state there rather than as an ImageView drawable.
	 */
	private static int imageOf(View view) {
		return Host.resOf(view.getBackground());
	}

	/**
	 * Reads STARTED while the menu player plays and null once it has been released.
	 */
	private static State menuMusic() {
		return Host.playerState("background_Menu");
	}

	@Test
	public void musicSwitchStopsAndStartsTheMenuMusic() {
		Menu menu = Robolectric.setupActivity(Menu.class);
		View button = menu.findViewById(R.id.btn_mute);
		// Setting up the menu starts its music looping, and the music button shows the music-on
		// image.
		assertEquals(State.STARTED, menuMusic());
		assertTrue(MediaPlayerManager.background_Menu.isLooping());
		assertEquals(R.drawable.mute_music_1_1, imageOf(button));

		button.performClick();
		assertTrue(MediaPlayerManager.muteMusic);
		assertEquals(R.drawable.mute_music_0, imageOf(button));
		// Muting releases the menu player rather than pausing it, so the field reads null;
		// unmuting makes and starts a new one.
		assertNull(menuMusic());

		button.performClick();
		assertFalse(MediaPlayerManager.muteMusic);
		assertEquals(R.drawable.mute_music_1_1, imageOf(button));
		assertEquals(State.STARTED, menuMusic());
	}

	@Test
	public void soundSwitchSilencesTheEffects() {
		Menu menu = Robolectric.setupActivity(Menu.class);
		View button = menu.findViewById(R.id.btn_mute_sound);
		assertEquals(R.drawable.mute_sound_0, imageOf(button));

		button.performClick();
		assertTrue(MediaPlayerManager.muteSound);
		assertEquals(R.drawable.mute_sound_1, imageOf(button));
		// With effects muted, playSound must not reach the pool; the same call after unmuting must
		// play the bingo resource.
		MediaPlayerManager.playSound(MediaPlayerManager.BINGO, 0);
		assertFalse(shadowOf(Host.pool()).wasResourcePlayed(R.raw.bingo));

		button.performClick();
		assertFalse(MediaPlayerManager.muteSound);
		assertEquals(R.drawable.mute_sound_0, imageOf(button));
		MediaPlayerManager.playSound(MediaPlayerManager.BINGO, 0);
		assertTrue(shadowOf(Host.pool()).wasResourcePlayed(R.raw.bingo));
	}

	@Test
	public void muteSettingsAreSavedOnStopAndReadByTheNextMenu() throws IOException {
		// setup runs create, start and resume; the flags are written on pause then stop, giving
		// "01" for music muted and effects on.
		ActivityController<Menu> first = Robolectric.buildActivity(Menu.class).setup();
		first.get().findViewById(R.id.btn_mute).performClick();
		first.pause().stop();
		assertEquals("01", Host.readFile("mute.txt"));

		// The flag is cleared so that only the new Menu's reading of mute.txt can set it back to
		// true; the player staying null shows the music also stays off.
		MediaPlayerManager.muteMusic = false;
		Menu second = Robolectric.setupActivity(Menu.class);
		assertTrue(MediaPlayerManager.muteMusic);
		assertFalse(MediaPlayerManager.muteSound);
		assertEquals(R.drawable.mute_music_0, imageOf(second.findViewById(R.id.btn_mute)));
		assertNull(menuMusic());
	}

	@Test
	public void muteFileFormsGiveTheirFlags() throws IOException {
		// Each row holds the file text, then the expected muteMusic and muteSound. Only "00", "10"
		// and "11" give a pair other than both false; "1", "011" and the empty text give both
		// false, leaving music and effects on.
		String[][] forms = { { "00", "true", "true" }, { "10", "false", "true" }, { "11", "false", "false" },
				{ "1", "false", "false" }, { "011", "false", "false" }, { "", "false", "false" } };
		for (String[] form : forms) {
			// Both flags start as the opposite of what the row expects, so an assertion can pass
			// only if create read the file and set them.
			MediaPlayerManager.muteMusic = !Boolean.parseBoolean(form[1]);
			MediaPlayerManager.muteSound = !Boolean.parseBoolean(form[2]);
			Host.writeFile("mute.txt", form[0]);
			// create alone is enough here, so the file is read during create.
			Robolectric.buildActivity(Menu.class).create();
			assertEquals(form[0], Boolean.parseBoolean(form[1]), MediaPlayerManager.muteMusic);
			assertEquals(form[0], Boolean.parseBoolean(form[2]), MediaPlayerManager.muteSound);
		}
		// A two-character line that is no known code leaves the flags as they were.
		MediaPlayerManager.muteMusic = true;
		Host.writeFile("mute.txt", "ab");
		Robolectric.buildActivity(Menu.class).create();
		assertTrue(MediaPlayerManager.muteMusic);

		// With no file at all, both flags end false, even though muteMusic was true just before.
		app.deleteFile("mute.txt");
		Robolectric.buildActivity(Menu.class).create();
		assertFalse(MediaPlayerManager.muteMusic);
		assertFalse(MediaPlayerManager.muteSound);
	}

	@Test
	public void helpPagesTurnWithASoundAndTheBackViewCloses() {
		Menu menu = Robolectric.setupActivity(Menu.class);
		menu.findViewById(R.id.btn_help).performClick();
		// The help button starts HelpActivity by intent, and that intent is used to build the help
		// screen, since Robolectric does not open the next activity by itself.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());

		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		View fore = help.findViewById(R.id.btn_help_fore);
		View next = help.findViewById(R.id.btn_help_next);
		TextView text = help.findViewById(R.id.txtView_help_message);
		// These hold, for each page, the picture, the message text, and whether the fore and next
		// buttons show; the first page hides fore and the last page hides next.
		int[] images = { R.drawable.help01, R.drawable.help02, R.drawable.help03 };
		int[] texts = { R.string.str_help_page_0, R.string.str_help_page_1, R.string.str_help_page_2 };
		int[][] shown = { { View.INVISIBLE, View.VISIBLE }, { View.VISIBLE, View.VISIBLE },
				{ View.VISIBLE, View.INVISIBLE } };
		// The walk goes forward to the last page and back again. A step to a higher page clicks
		// next and a lower one clicks fore; for example, step 3 goes from page 2 to page 1 with
		// fore.
		int[] walk = { 0, 1, 2, 1, 0 };
		for (int step = 0; step < walk.length; step++) {
			int page = walk[step];
			if (step > 0) {
				// Played resources are cleared before each click, so the bingo check reflects this
				// turn only.
				shadowOf(Host.pool()).clearPlayed();
				(page > walk[step - 1] ? next : fore).performClick();
				assertTrue(shadowOf(Host.pool()).wasResourcePlayed(R.raw.bingo));
			}
			// The activity's page field is read directly and must equal the page the walk has
			// reached.
			assertEquals(page, help.page);
			assertEquals(images[page], Host.resOf(((ImageView) help.findViewById(R.id.imgHelp)).getDrawable()));
			assertEquals(help.getString(texts[page]), text.getText().toString());
			assertEquals(shown[page][0], fore.getVisibility());
			assertEquals(shown[page][1], next.getVisibility());
		}

		// Clicking the back view finishes the help screen.
		help.findViewById(R.id.viewFlipper_help_back).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void playViewShowsLoadingAndOpensTheGame() {
		// The controller is kept so that the same Menu can later be stopped and brought back.
		ActivityController<Menu> controller = Robolectric.buildActivity(Menu.class).setup();
		Menu menu = controller.get();
		View play = menu.findViewById(R.id.viewFlipper_toPlay);
		View loading = menu.findViewById(R.id.img_loading);
		// Clicking play swaps the play view for the loading image and starts Game.
		play.performClick();
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals(View.INVISIBLE, play.getVisibility());
		assertEquals(Game.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		// Coming back to the menu after the game shows play again and hides the loading image.
		controller.pause().stop().restart().start().resume();
		assertEquals(View.VISIBLE, play.getVisibility());
		assertEquals(View.INVISIBLE, loading.getVisibility());
	}

	@Test
	public void backReleasesTheSoundSavesTheSettingsAndEndsTheApp() throws IOException {
		Menu menu = Robolectric.setupActivity(Menu.class);
		menu.findViewById(R.id.btn_mute_sound).performClick();
		// The file is deleted after the sound switch, so the "10" read at the end must have been
		// written by the back press.
		app.deleteFile("mute.txt");
		// System.exit would end the test process, so a security manager turns it into a
		// SecurityException that carries the status. checkPermission is left empty so that every
		// other check, including putting the old manager back, is allowed. The old manager is
		// restored in finally.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			menu.onBackPressed();
			// This line is reached only if onBackPressed returned without calling exit.
			fail("the app did not end");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// Before exiting with status 0, the back press released the pool and the menu player and
		// wrote the flags; "10" means music on and effects muted.
		assertNull(Host.pool());
		assertNull(menuMusic());
		assertEquals("10", Host.readFile("mute.txt"));
	}

	@Test
	public void adBannerIsAddedToTheMenu() {
		// The menu places exactly one banner view in its ads layout.
		Menu menu = Robolectric.setupActivity(Menu.class);
		LinearLayout ads = menu.findViewById(R.id.layout_Ads_main);
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof AdView);
	}
}

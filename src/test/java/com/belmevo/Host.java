package com.belmevo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.belmevo.difbox.R;
import com.belmevo.tools.MediaPlayerManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The host's part in the tests: what a device knows of the media, and the looper's turns. */
public final class Host {

	public static final int[] EFFECTS = { R.raw.ready, R.raw.go, R.raw.ans_err, R.raw.bingo };

	/** Each raw file is known to the players as a minute of sound, ready at once. */
	public static void knowMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
	}

	/** The state of one of MediaPlayerManager's players, or null while it holds none. */
	public static State playerState(String field) {
		MediaPlayer player = ReflectionHelpers.getStaticField(MediaPlayerManager.class, field);
		return player == null ? null : shadowOf(player).getState();
	}

	/** The drawable resource that a drawable was made from. */
	public static int resOf(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/** Writes one of the app's private files, as the app's openFileOutput does. */
	public static void writeFile(String name, String text) throws IOException {
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(name, Context.MODE_PRIVATE)) {
			out.write(text.getBytes());
		}
	}

	public static String readFile(String name) throws IOException {
		return new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), name).toPath()));
	}

	public static SoundPool pool() {
		return ReflectionHelpers.getStaticField(MediaPlayerManager.class, "soundPool");
	}

	/** The pool reports each of the four effects loaded, as a device does once it has read them. */
	public static void finishLoads() {
		for (int res : EFFECTS)
			shadowOf(pool()).notifyResourceLoaded(res, true);
	}

	/**
	 * Draws the last frame of the view's animation and lets it go, as a device's draw pass does
	 * once the animation's time is up; the host draws no frames of its own.
	 */
	public static void drawLastFrame(View view) {
		Animation animation = view.getAnimation();
		animation.getTransformation(animation.getStartTime() + animation.getStartOffset()
				+ animation.getDuration(), new Transformation());
		view.clearAnimation();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper while the game's threads work in real time, until done holds. */
	public static void runUntil(BooleanSupplier done, long seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("not reached in " + seconds + " s");
			Thread.sleep(20);
			idleFor(20);
		}
	}
}

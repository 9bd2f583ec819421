/*
 * Runs the main menu. setMuteOption reads the music and sound mute flags from a private file into
 * static fields of MediaPlayerManager. init shows those flags on the two mute buttons and plays
 * the menu music unless it is muted, and a flipping play control opens Game. onCreate also loads a
 * banner ad. wriMuteOption writes the flags back on stop, and before the process exits on back or
 * home.
 */
package com.belmevo.difbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.belmevo.game.Game;
import com.belmevo.tools.MediaPlayerManager;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class Menu extends Activity {

	private Button btn_mute, btn_mute_sounds;
	private ViewFlipper vfToPlay;
	private ImageView imgLoading;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		setMuteOption();

		setupInit();
		setBtnToPlay();

		showLog("onCreate() is end.");

		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_Ads_main);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}

	/**
	 * Each toggle flips a static flag in MediaPlayerManager, so other screens see the change, and
	 * wriMuteOption saves it later. The music toggle also starts or stops the menu track at once,
	 * while the sound toggle only changes the button image.
	 */
	public void btnOnClick(View view) {
		switch (view.getId()) {
		case R.id.btn_help:
			startActivity(new Intent(this, HelpActivity.class));
			break;
		case R.id.btn_mute:
			MediaPlayerManager.muteMusic = !MediaPlayerManager.muteMusic;
			if (MediaPlayerManager.muteMusic) {
				btn_mute.setBackgroundResource(R.drawable.mute_music_0);
				MediaPlayerManager.stopMenuMusic();
			} else {
				btn_mute.setBackgroundResource(R.drawable.mute_music_1_1);
				MediaPlayerManager.playMenuMusic(this, R.raw.menu_music);
			}
			break;
		case R.id.btn_mute_sound:
			MediaPlayerManager.muteSound = !MediaPlayerManager.muteSound;
			if (!MediaPlayerManager.muteSound) {
				btn_mute_sounds.setBackgroundResource(R.drawable.mute_sound_0);
			} else {
				btn_mute_sounds.setBackgroundResource(R.drawable.mute_sound_1);
			}
			break;
		}
	}

	// 初始化按鈕狀態
	private void init() {
		// onResume calls this after onPause has stopped the menu music, so the track restarts here
		// whenever music is not muted. The button images match the ones btnOnClick picks.
		if (MediaPlayerManager.muteMusic) {
			btn_mute.setBackgroundResource(R.drawable.mute_music_0);
		} else {
			btn_mute.setBackgroundResource(R.drawable.mute_music_1_1);
			MediaPlayerManager.playMenuMusic(this, R.raw.menu_music);
		}
		// sound
		if (MediaPlayerManager.muteSound) {
			btn_mute_sounds.setBackgroundResource(R.drawable.mute_sound_1);
		} else {
			btn_mute_sounds.setBackgroundResource(R.drawable.mute_sound_0);
		}
		showLog("init() is end.");
	}

	private void setupInit() {
		imgLoading = (ImageView) findViewById(R.id.img_loading);
		btn_mute = (Button) findViewById(R.id.btn_mute);
		btn_mute_sounds = (Button) findViewById(R.id.btn_mute_sound);
		showLog("setupInit() is end.");
	}

	private void setBtnToPlay() {
		// Stops any menu music at creation; onResume then starts it again through init if music is
		// not muted.
		MediaPlayerManager.stopMenuMusic();
		vfToPlay = (ViewFlipper) findViewById(R.id.viewFlipper_toPlay);
		vfToPlay.setFlipInterval(100);
		vfToPlay.startFlipping();
		vfToPlay.setClickable(true);
		vfToPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The loading image stands in for the play control until onResume shows the
				// control again when the user returns from Game.
				imgLoading.setVisibility(View.VISIBLE);
				vfToPlay.setVisibility(View.INVISIBLE);
				startActivity(new Intent(Menu.this, Game.class));
				showLog("setBtnToPlay() is end.");
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Releases sounds, frees the ad and saves the flags before System.exit(0) ends the
		// process, because onStop and onDestroy will not run after that.
		MediaPlayerManager.soundRelease();
		MediaPlayerManager.stopMenuMusic();
		if (adView != null)
			adView.destroy();
		showLog("adView is " + adView);
		wriMuteOption();
		showLog("system will exit in onBackPressed()");
		System.exit(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showLog("onResume()");
		init();
		vfToPlay.setVisibility(View.VISIBLE);
		imgLoading.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAttachedToWindow() {
		// keyguard window type, so the home key reaches onKeyDown()
		this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		super.onAttachedToWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			showLog("onKeyDown--");
			MediaPlayerManager.stopMenuMusic();
			MediaPlayerManager.soundRelease();
			if (adView != null)
				adView.destroy();

			// This is the same shutdown as onBackPressed, for the home key that the keyguard
			// window type delivers here; returning true marks the key as handled.
			wriMuteOption();
			System.exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MediaPlayerManager.stopMenuMusic();
	}

	@Override
	protected void onStop() {
		showLog("onStop");
		// Saving here covers leaving the menu for Game or HelpActivity, not only exiting.
		wriMuteOption();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		showLog("onDestroy");
		if (adView != null)
			adView.destroy();
		showLog("adView is " + adView);
		super.onDestroy();
	}

	void showLog(String msg) {
	}

	/**
	 * Encodes the two flags as a two-character string, music first and then sound, with 0 for
	 * muted and 1 for not muted. For example, music muted and sound on gives 01. MODE_PRIVATE
	 * replaces the file's contents on each write.
	 */
	void wriMuteOption() {
		String filename = "mute.txt";
		String str = "";
		if (MediaPlayerManager.muteMusic)
			str += "0";
		else
			str += "1";
		if (MediaPlayerManager.muteSound)
			str += "0";
		else
			str += "1";

		// 寫資料
		try {
			FileOutputStream fos = openFileOutput(filename,
					Context.MODE_PRIVATE);

			try {
				fos.write(str.getBytes());
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
	}

	void setMuteOption() {
		// 讀資料
		try {
			String filename = "mute.txt";
			FileInputStream fis = openFileInput(filename);
			InputStreamReader isr = new InputStreamReader(fis);

			try {
				BufferedReader br = new BufferedReader(isr);
				String str = br.readLine();
				if (str != null) {
					// A line that is missing or not exactly two characters falls back to 11, both
					// unmuted. A two-character line that is none of the four codes leaves the
					// flags as they were.
					if (str.length() == 2) {

					} else
						str = "11";
				} else
					str = "11";
				fis.close();

				if (str.equals("00")) {
					MediaPlayerManager.muteMusic = true;
					MediaPlayerManager.muteSound = true;
				} else if (str.equals("01")) {
					MediaPlayerManager.muteMusic = true;
					MediaPlayerManager.muteSound = false;
				} else if (str.equals("10")) {
					MediaPlayerManager.muteMusic = false;
					MediaPlayerManager.muteSound = true;
				} else if (str.equals("11")) {
					MediaPlayerManager.muteMusic = false;
					MediaPlayerManager.muteSound = false;
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (FileNotFoundException e1) {
			// With no saved file, as on first run, neither music nor sound is muted.
			MediaPlayerManager.muteMusic = false;
			MediaPlayerManager.muteSound = false;
		}

	}
}

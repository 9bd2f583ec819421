/*
 * Runs a three-page help screen. Tapping the flipping back control closes it. On each resume,
 * onResume loads page 0 and then shows only the arrows that lead to an existing page. onBtnClick
 * moves the shared page index, plays a sound and swaps the image. It then calls setBtnVisible
 * again, so the arrow visibility and the message text follow the index.
 */
package com.belmevo.difbox;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belmevo.tools.MediaPlayerManager;

public class HelpActivity extends Activity {

	ImageView imgHelp;
	int[] r_img_help;
	ViewFlipper vfHelpBack;
	Button btn_fore;
	Button btn_next;
	public int page;
	TextView txtViewHelpMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setBtnHelpBack();

		setImgHelp();
		setButton();
	}

	/**
	 * This runs on every resume, so coming back to the screen always restarts at page 0. It also
	 * looks up the message view that setBtnVisible writes to, which is why onResume calls it
	 * before setButton.
	 */
	void setImgHelp() {
		r_img_help = new int[] { R.drawable.help01, R.drawable.help02,
				R.drawable.help03 };
		imgHelp = (ImageView) findViewById(R.id.imgHelp);
		imgHelp.setImageResource(r_img_help[0]);
		page = 0;
		txtViewHelpMessage = (TextView) findViewById(R.id.txtView_help_message);
	}

	void setButton() {
		btn_fore = (Button) findViewById(R.id.btn_help_fore);
		btn_next = (Button) findViewById(R.id.btn_help_next);
		setBtnVisible();
	}

	/**
	 * Hiding the back arrow on page 0 and the next arrow on page 2 is what keeps page within 0 to
	 * 2, the valid indices of r_img_help.
	 */
	public void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_help_fore:
			page--;
			break;
		case R.id.btn_help_next:
			page++;
			break;
		}
		showLog("before setImageResource in onBtnClick()");
		MediaPlayerManager.playSound(MediaPlayerManager.BINGO, 0);

		imgHelp.setImageResource(r_img_help[page]);
		setBtnVisible();
	}

	void setBtnVisible() {
		showLog("setBtnVisible()");
		switch (page) {
		case 0:
			btn_fore.setVisibility(View.INVISIBLE);
			btn_next.setVisibility(View.VISIBLE);
			txtViewHelpMessage.setText(R.string.str_help_page_0);
			break;
		case 1:
			btn_fore.setVisibility(View.VISIBLE);
			btn_next.setVisibility(View.VISIBLE);
			txtViewHelpMessage.setText(R.string.str_help_page_1);
			break;
		case 2:
			btn_fore.setVisibility(View.VISIBLE);
			btn_next.setVisibility(View.INVISIBLE);
			txtViewHelpMessage.setText(R.string.str_help_page_2);
			break;
		}
	}

	void setBtnHelpBack() {
		vfHelpBack = (ViewFlipper) findViewById(R.id.viewFlipper_help_back);
		vfHelpBack.setFlipInterval(100);
		vfHelpBack.startFlipping();
		vfHelpBack.setClickable(true);
		vfHelpBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	void showLog(String msg) {
	}
}

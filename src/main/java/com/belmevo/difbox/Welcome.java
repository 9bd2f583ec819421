package com.belmevo.difbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.belmevo.tools.MediaPlayerManager;

public class Welcome extends Activity {
	public final int DELAY=1500;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		MediaPlayerManager.setupSoundPool(Welcome.this);
		goMenu();
	}
	public void goMenu(){
		final Handler myHandler;
		myHandler=new Handler();
		myHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// This starts DELAY (1500 ms) after creation, then waits until MediaPlayerManager
				// reports loading complete before opening Menu. It waits by running again 100 ms
				// later, as the load callback comes on this same main thread.
				if(!MediaPlayerManager.loadCompleted){
					myHandler.postDelayed(this, 100);
					return;
				}
				showLog("run:loading has completed. ");
				startActivity(new Intent(Welcome.this, Menu.class));
				Welcome.this.finish();
			}
		}, DELAY);
	}
	/**
	 * Back is ignored, so the splash cannot be left before Menu opens.
	 */
	@Override
	public void onBackPressed(){
		
	}
	void showLog(String msg) {
	}
}

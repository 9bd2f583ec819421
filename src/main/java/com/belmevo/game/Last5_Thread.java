/*
 * Blinks a last-seconds warning: every 500 ms it flips bgRed and posts either "yes" or an empty
 * string to Game.handler under getLast5().
 */
package com.belmevo.game;

import android.os.Handler;
import android.os.Message;

public class Last5_Thread extends Thread{
	private int DELAY=500;
	private Game game;
	private volatile boolean thisRun;
	private Handler handler;
	private boolean bgRed=false;
	private String str;
	private int runNum;
	public Last5_Thread(Game game) {
		super();
		this.game = game;
		this.handler=Game.handler;
		this.thisRun=true;
	}

	@Override
	public void run() {
		runNum=0;
		while(thisRun){
			game.setGamePause();
			try {
				bgRed=!bgRed;
				if(bgRed){
					str="yes";
				}else{
					str="";
					runNum+=1;
				}
				Message msg=new Message();
				msg.what=Game.getLast5();
				msg.obj=str;
				handler.sendMessage(msg);
				// runNum grows only on the off phase, so the thread stops after ten messages,
				// about 5 s, and ends on the empty string.
				if(runNum==5){
					thisRun=false;
				}
				sleep(DELAY);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}

	public void setThisRun(boolean thisRun) {
		this.thisRun = thisRun;
	}
	
}

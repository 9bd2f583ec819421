/*
 * Runs a double-score energy bar and posts its events to Game.handler from one loop whose work
 * depends on runMode. In mode 1 it lowers delEnergy by 100 each 0.1 s tick. Each time delEnergy
 * reaches zero it refills and posts a getDelEnergy() message. In mode 2 it posts progress every
 * tick for 15 s, then posts getEnergyReturn() and returns to mode 1. Other threads switch modes
 * with setRunMode and refill with setDelEnergyFull. thisRun starts false, so setThisRun(true) must
 * come before start(), or run() returns at once.
 */
package com.belmevo.game;

import android.os.Handler;
import android.os.Message;

public class DoubleScoreThread extends Thread{
	//===========判斷式===========//
	/**能量條的參數*/private int energy_MAX = 1500;
	/**能量條第一階段判斷參數*/private int mode1 = 5000;
	/**能量條第二階段判斷參數*/private int mode2 = 10000;
	/**能量條第一階段速率參數*/private int  modeSec1=1400;
	/**能量條第二階段速率參數*/private int modeSec2=1300;
	/**能量吃滿時間*/private int modePlayTime=15000;
	
	//===========判斷式===========//
	private volatile boolean thisRun;
	private Game game;
	private Handler handler;
	private final int DELAY=100;
	private int delEnergy;
	public int t;
	private int runMode;
	
	public DoubleScoreThread(Game game) {
		super();
		this.game = game;
		this.delEnergy=energy_MAX;
		this.handler=Game.handler;
		runMode=1;
	}

	@Override
	public void run() {
		while(thisRun){
			// The refill size shrinks as the score grows: 7000 gives 1400 and 12000 gives 1300. A
			// score of exactly 5000 or 10000 matches neither branch and keeps the last value, and
			// a falling score never brings back 1500.
			if 		(game.getScore()>mode1 && game.getScore()<mode2)
					energy_MAX=modeSec1;
			if 		(game.getScore()>mode2)
									energy_MAX=modeSec2;
					// Neither if covers this call, so it runs on every pass whatever the score.
					game.setGamePause();
			switch(runMode){
			
				case 1:try {
							
							sleep(DELAY);
							// Zero is hit exactly only because 1500, 1400 and 1300 are multiples
							// of DELAY. For example, 1500 gives 15 ticks, about 1.5 s.
							if(delEnergy!=0){
							delEnergy-=DELAY;
							}else{
							delEnergy=energy_MAX;	
							Message msg=new Message();
							msg.what=Game.getDelEnergy();
							handler.sendMessage(msg);
							}
					
					   }catch (InterruptedException e) {
						e.printStackTrace();
					}
				break;
				case 2:t=0;
				// Mode 2 stays in this inner loop until t reaches modePlayTime. Progress goes out
				// for t = 0, 100, … 15000, which is 151 messages, before the switch back to mode
				// 1.
				while(runMode==2){
					   try {
						sleep(DELAY);
						Message proMsg=new Message();
						proMsg.what=Game.getProgressBar();
						proMsg.obj=""+t;
						handler.sendMessage(proMsg);
						game.setGamePause();
						if (t==modePlayTime) {
								runMode=1;
								game.setGamePause();
								Message msg=new Message();
								msg.what=Game.getEnergyReturn();
								handler.sendMessage(msg);
						}
						t+=DELAY;
						} catch (InterruptedException e) {
						e.printStackTrace();
					     }
				
				     }
				break;
			}
		}
	}
	public void  setDelEnergyFull(){
				delEnergy=energy_MAX;
	}
	public void setRunMode(int runMode) {
		this.runMode = runMode;
	}
	public int getRunMode(){
		return this.runMode;
	}
	public void setThisRun(boolean thisRun) {
		this.thisRun = thisRun;
	}
}

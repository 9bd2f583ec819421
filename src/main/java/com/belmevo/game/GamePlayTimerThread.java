/*
 * Counts a 90-second game down once per second and posts the remaining time as text to
 * Game.handler under getGameStart(). When the count reaches zero it sets Game.gameStatus to 5. The
 * loop does not end at zero; only setThisRun(false) stops it. gPause lets a caller block on this
 * object while the pause flag is set.
 */
package com.belmevo.game;

import android.os.Handler;
import android.os.Message;

import com.belmevo.tools.Tool;

public class GamePlayTimerThread extends Thread{
	/**延遲1秒，遊戲一秒一秒跑*/
	private final int DELAY=1000;
	/**遊戲時間90秒*/
	private final int GAME_TIME_MAX=90;
	private Handler handler;
	private boolean gamePause;
	private volatile boolean thisRun;
	private int gameTime;
	private Game game;
	public GamePlayTimerThread(Game game) {
		this.gamePause=false;
		this.thisRun=true;
		this.gameTime = this.GAME_TIME_MAX;
		this.handler=Game.handler;
		this.game=game;
	}
	public void run(){
		while (thisRun) {
			game.setGamePause();
	             try {
	            	if(gameTime==0){
	            		Game.gameStatus=5;
	            		showLog("GamePlayTimerThread--gameStatus:"+Game.gameStatus);
	            	}
	            	String strGameTimer=gameTime+"";
	            	// Single digits are padded to two characters: 9 becomes "09" and 0 becomes
	            	// "00".
	            	if(gameTime<=9){strGameTimer=Tool.setStringLength(strGameTimer, 2,"0");}
	                Message msg=new Message();
	                msg.what=Game.getGameStart();
	                msg.obj=strGameTimer;
	                handler.sendMessage(msg);
					sleep(DELAY);
					gameTime--;
				} catch (InterruptedException e) {
					e.printStackTrace();
					showLog("run:"+e);
				}
		}
		
	}
	/**設定遊戲暫停*/
	public void setGamePause(boolean gamePause){
		this.gamePause = gamePause;
	}
	/**執行遊戲暫停參數*/
	public synchronized void gPause(){
		// The flag is rechecked after each wakeup, so a thread that clears it must also notify on
		// this object before the waiter can continue. An interrupt is printed and the wait
		// resumes.
		while(this.gamePause){
			try {
				this.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	/**終止此執行續*/
	public void setThisRun(boolean thisRun) {
		this.thisRun = thisRun;
	}
	void showLog(String msg){
	}
	
}

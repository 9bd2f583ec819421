/*
 * Runs the pre-game countdown: it sets Game.gameStatus to 2, then posts "2", "1", "0" and "go" to
 * Game.handler under getGameReadyStart(). It sleeps one second after "2" and after "1", so "0" and
 * "go" go out together about 2 s after start.
 */
package com.belmevo.game;

import android.os.Handler;
import android.os.Message;

public class ReadyGoThread extends Thread{
	/**延遲一秒*/
	private final int DELAY=1000;
	private Handler handler;
	public ReadyGoThread() {
		this.handler=Game.handler;
	}
	@Override
	public void run() {
		boolean flag=true;
		Game.gameStatus=2;
		showLog("ReadyGoThread--gameStatus:"+Game.gameStatus);
		for(int i=2;flag;i--){
			Message msg=new Message();
			msg.what=Game.getGameReadyStart();
			switch(i){
				case 0:
					msg.obj="0";
					handler.sendMessage(msg);
					flag=false;
				break;
				case 1:
					msg.obj="1";
					handler.sendMessage(msg);
					toSleep(DELAY);
				break;
				case 2:
					msg.obj="2";
					handler.sendMessage(msg);
					toSleep(DELAY);
				break;
			}
		}
		Message msg=new Message();
		msg.what=Game.getGameReadyStart();
		msg.obj="go";
		handler.sendMessage(msg);
	}
	/**進入暫停*/
	public void toSleep(int time){
	// An interrupt only shortens the wait; the countdown goes on.
	try {
		sleep(time);
	} catch (InterruptedException e) {
		e.printStackTrace();
		}	
	}
	void showLog(String msgLog){
	}
}

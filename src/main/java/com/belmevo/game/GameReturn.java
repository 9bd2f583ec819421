/*
 * Busy-waits with no sleep while Game.gameStatus equals getOnback(), then calls
 * game.setGamePause(). Only the Game constructor sets game, and run() needs it.
 */
package com.belmevo.game;

/**等待遊戲離開狀態 4 後呼叫 setGamePause*/
public class GameReturn extends Thread{
	Game game;
	public GameReturn(Game game) {
		super();
		this.game=game;
	}
	public GameReturn() {
		super();
	}
	@Override
	public void run() {
		while(Game.gameStatus==Game.getOnback()){
			
		}
		game.setGamePause();
	}
}

/*
 * Static audio hub shared across the app. A SoundPool holds the short effects keyed READY to
 * BINGO, and separate MediaPlayers play the game music, the looping menu music and the happy-time
 * clip. Each player needs setup before play: setupSoundPool before playSound, setupBgMusic before
 * playBgMusic and setHappyTimeMusic before playHappyTime, while playMenuMusic does both steps. The
 * completion and error listeners release players and set the fields to null, so a play call after
 * that needs a fresh setup.
 */
package com.belmevo.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.belmevo.difbox.R;

import java.io.IOException;
import java.util.HashMap;

public class MediaPlayerManager {
	    private static MediaPlayer happyTime;
		private static SoundPool soundPool;
		private static MediaPlayer background_Music;
		public static MediaPlayer background_Menu;
		private static HashMap<Integer, Integer> soundPoolMap;
		/**
		 * muteMusic is read by playBgMusic, playMenuMusic and pauseMenuMusic, and muteSound by
		 * playSound and playHappyTime, each at the time of the call.
		 */
		public static boolean muteMusic ;
		public static boolean muteSound ;
	    public static final int READY = 1;
	    public static final int GO = 2;
	    public static final int ANS_ERR = 3;
	    public static final int BINGO = 4;
	    /**
	     * HAPPY_TIME has no SoundPool entry; that clip plays through playHappyTime instead.
	     */
	    public static final int HAPPY_TIME = 5;
	    /**
	     * Game music and menu music share this flag. setupBgMusic and playMenuMusic reset it to
	     * false, and either pause method toggles it.
	     */
	    public static boolean bgMusicIsPaused = false;
	    public static boolean userBgMusicIsPlay;
	    public static boolean userSoundsIsPlay;
	    public static boolean loadCompleted = false;
	    /**
	     * Counts the loads that putSounds issues. It is never reset, so a second setupSoundPool
	     * makes it 8. It is only used in logs.
	     */
	    public static int soundRes =0;
	    @SuppressLint("UseSparseArrays")
		public static void setupSoundPool(Context ctx) {
	    	// At most 3 effect streams play at once, all on the music stream.
	    	soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
	        soundPoolMap = new HashMap<Integer, Integer>();
	        showLog("loadCompleted:"+loadCompleted+"soundPoolMap.size:"+soundPoolMap.size());
	        /**確認是否全部音效資源是否完成讀取*/
      		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
      		/** Loads this pool has completed. */
      		int loaded=0;
       		@Override
      		public void onLoadComplete(SoundPool soundPool, int sampleId,
            		int status) {
      			showLog("onLoadComplete()--soundRes num:"+soundRes);
      			// Done once every load issued into the map has completed.
      			if(++loaded==soundPoolMap.size()){
      				loadCompleted=true;
      			}
      			showLog("onLoadComplete--soundRes:"+soundRes+"; loadCompleted:"+loadCompleted);
           			}
        		});
        	// The loads start after the listener is set, so none of their completions is missed.
        	putSounds(ctx);
	    }
		private static void putSounds(final Context ctx) {
			// load returns the sample id at once while loading continues in the background; the
			// map stores that id under the public key.
			soundPoolMap.put(READY, soundPool.load(ctx, R.raw.ready, 1));
			soundRes++;
			showLog("soundPoolMap.put:ready");
			soundPoolMap.put(GO, soundPool.load(ctx, R.raw.go, 1));
			soundRes++;
			showLog("soundPoolMap.put:go");
			soundPoolMap.put(ANS_ERR, soundPool.load(ctx, R.raw.ans_err, 1));
			soundRes++;
			showLog("soundPoolMap.put:ans_err");
			soundPoolMap.put(BINGO, soundPool.load(ctx, R.raw.bingo, 1));
			soundRes++;
			showLog("soundPoolMap.put:bingo");
		}
	     public static void playSound(int key,int loop) {
	    	if(!muteSound){
	    	 
				// key must be one of READY to BINGO, because any other key gets null from the map
				// and unboxing it throws. A loop value of 0 plays once and -1 repeats until
				// stopped. Volume, priority and rate are fixed at 1.
				soundPool.play(soundPoolMap.get(key),1f, 1f, 1, loop, 1f);     		
	        	}	    		
	     }
	     /**
	      * Frees only the effects and the happy-time clip, and loadCompleted keeps its value.
	      */
	     public static void soundRelease() {
	    	 if(soundPool!=null){
	    		soundPool.release();
	    		soundPool = null;
	    		showLog("sound is null");
	    	 }
	    	if(happyTime!=null){
	    	  try{
	    	    happyTime.release();
	    	    happyTime=null;
	    	    showLog("happy time is null.");
	    	  }catch(Exception e){showLog("happy time is not null.");} 	
	    	}else{showLog("happy time is null in else.");}
	     }		
		 public static void setupBgMusic(Context ctx,int r_raw_media){
		    	  if(background_Music!=null)
		    	  try {	    		 
		    		  background_Music.release();
		    	  } catch (Exception e) {showLog("setupBgMusic: "+e);} 		    	  
		    			// MediaPlayer.create returns a player that is already prepared, which is
		    			// why playBgMusic stops and prepares it again before starting.
		    			background_Music =  MediaPlayer.create(ctx,r_raw_media);
		    			bgMusicIsPaused = false;
		    			background_Music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
							public void onCompletion(MediaPlayer mp) {
							try {
								// Game music plays once. At its end the player is freed and the
								// field cleared, so replaying needs setupBgMusic again.
								background_Music.release();
								background_Music = null;
								showLog("game music is over and null. (檔案播出完畢事件)");							
							} catch (Exception e) {showLog("onCompletion: "+e);} 
						      }			
						});
		    			background_Music.setOnErrorListener(new MediaPlayer.OnErrorListener() {
		    			@Override    			
						public boolean onError(MediaPlayer mp, int what, int extra) {
		    		    try {
		    		    	background_Music.release();
		    		    	background_Music = null;
		    			    } 
		    		    	catch (Exception e) {showLog("setOnErrorListener: "+e);} 
		    			    // Returning false reports the error as not handled.
		    			    return false;
		    		    }
		    			});
	    			} 
	     public static void playBgMusic(){
	    		try {
	    			 if(background_Music!=null){
	    			 // A MediaPlayer starts again from Stopped only after prepare, so stop,
	    			 // prepare and start must run in this order. This also restarts the track from
	    			 // the beginning.
	    			 background_Music.stop();
	    		     }
					  background_Music.prepare();
					  background_Music.start();
					  // The volume is applied here because setMuteBgMusic changes it only while
					  // the player is playing.
					  setMuteBgMusic(muteMusic);
					} catch (IllegalStateException e) {
						showLog("playBgMusic-IllegalStateException: "+e);
						e.printStackTrace();
					} catch (IOException e) {
						showLog("playBgMusic-IOException: "+e);
						e.printStackTrace();
					};
	    	    }
	     public static void playMenuMusic(Context ctx,int resid){   		
	    		 if(background_Menu!=null){
			    	  try {	    		 
			    		  background_Menu.release();
			    		  background_Menu = null;	 
			    		 } catch (Exception e) {showLog("setupMenuBgMusic: "+e); 
			    		 }		
	    		 }
		    			// The player is created even when music is muted, but in that case it is
		    			// not started.
		    			background_Menu =  MediaPlayer.create(ctx,resid);
		    			bgMusicIsPaused = false;
		    			background_Menu.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {	
							try {
								background_Menu.release();
								background_Menu = null;
							} catch (Exception e) {showLog("onCompletion:background_Menu: "+e);}
						}
							});	
		    			background_Menu.setOnErrorListener(new MediaPlayer.OnErrorListener() {
		    			@Override    			
						public boolean onError(MediaPlayer mp, int what, int extra) {
		    		    try {
		    		    	background_Menu.release();
		    		    	background_Menu = null;
		    			    } 
		    		    	catch (Exception e) {showLog("setOnErrorListener: "+e);} 
		    			    return false;
		    		    }
		    			});
	    		  if(!muteMusic){	
	    			try {
	    				 if(background_Menu!=null){
	    		    			 background_Menu.stop();
	    		    		     }
				    background_Menu.prepare();
				    // With looping on, the completion listener does not fire during normal play,
				    // so the menu player lives until stopMenuMusic or an error.
				    background_Menu.setLooping(true);
				    background_Menu.start();			   
					} catch (IllegalStateException e) {
						showLog("playMenuMusic-IllegalStateException: "+e);
						e.printStackTrace();
					} catch (IOException e) {
						showLog("playMenuMusic-IOException: "+e);
						e.printStackTrace();
					};
	    		 }
	    	    }
	    public static void stopBgMusic(){
	    	try {
	    		 if(background_Music!=null){    		
	    		  if(background_Music.isPlaying()){
	    			background_Music.stop();
	    		  }
	    		  background_Music.release();
	    		  background_Music = null;	 
	    		  showLog("stopBgMusic():background_Music is null");
			    	}
					} catch (Exception e) {showLog("stopBgMusic: "+e);} 
	    	}
	    public static void stopMenuMusic(){
	    	try {
	    		 if(background_Menu!=null){    		
	    		  if(background_Menu.isPlaying()){
	    			background_Menu.stop();
	    		  }
	    		  background_Menu.release();
	    		  background_Menu = null;	 
	    		  showLog("background_Menu is null");
			    	}else{showLog("background_Menu is null in else");}
					} catch (Exception e) {showLog("stopBgMusic: "+e);} 
	    	}
	    	            /**
	    	             * background_Music 如果不為 null就做事情，
				    	  * 依 bgMusicIsPaused 暫停或繼續播放
	    	             */
   public static void pauseBgMusic(){
	    	try {
				  if(background_Music!=null){
					// This is a toggle: the first call pauses and the next resumes. Because the
					// flag is shared, a pause here turns the next pauseMenuMusic call into a
					// resume.
					if(!bgMusicIsPaused){ //尚未暫停時暫停播放
					  background_Music.pause();
					  bgMusicIsPaused = true;					  
					}
					else {
					 background_Music.start();//繼續播出
					 bgMusicIsPaused = false;
					 }
				     }
					} catch (Exception e) {showLog("pauseBgMusic: "+e);} 
			}
   public static void pauseMenuMusic(){
	   // Does nothing when music is muted, just as playMenuMusic never starts the player in that
	   // case.
	   if(!muteMusic){	    		
	    	try {
				  if(background_Menu!=null){
					if(!bgMusicIsPaused){
					  background_Menu.pause();
					  bgMusicIsPaused = true;
					}
					else {
					  background_Menu.start();
					  bgMusicIsPaused = false;
					 }
				     }
					} catch (Exception e) {showLog("pauseBgMusic: "+e);} 
			}
   }
   public static void playHappyTime() {
   	if(!muteSound){
   				try {
					 if(happyTime!=null){
					happyTime.stop();
				   }
					 // Uses the same stop-then-prepare order as playBgMusic. The 0.6 volume is set
					 // after start, on every replay.
					 happyTime.prepare();
					 happyTime.start();
					 happyTime.setVolume(0.6f, 0.6f);
					} catch (IllegalStateException e) {
						showLog("playBgMusic-IllegalStateException: "+e);
						e.printStackTrace();
					} catch (IOException e) {
						showLog("playBgMusic-IOException: "+e);
						e.printStackTrace();
					};
					
   	    	}
	    }
   public static void setHappyTimeMusic(Context ctx,int r_raw_media){
 	  if(happyTime!=null){
	    	  try {	    		 
	    		  happyTime.release();
	    	  } catch (Exception e) {showLog("setupBgMusic: happyTime:"+e);} 
	      }	    		
	     
	    			happyTime =  MediaPlayer.create(ctx,r_raw_media);
	    			// The empty completion listener keeps the clip alive, so playHappyTime can
	    			// replay it.
	    			happyTime.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@SuppressWarnings("static-access")
						public void onCompletion(MediaPlayer mp) {	
						}		
					});
	    			happyTime.setOnErrorListener(new MediaPlayer.OnErrorListener() {
	    			@Override    			
					public boolean onError(MediaPlayer mp, int what, int extra) {
	    		    try {
	    		    	// On error the clip is freed and cleared, and playHappyTime then needs a
	    		    	// new setHappyTimeMusic.
	    		    	happyTime.release();
	    		    	happyTime = null;
	    		    	showLog("happy time is null.");
	    			    } 
	    		    	catch (Exception e) {showLog("setOnErrorListener: happyTime:"+e);} 
	    			    return false;
	    		    }
	    			});
   		}

	/**
	 * Sets the game music volume to 0 or 1, but only while it is playing. The parameter is not
	 * stored, so the static muteMusic read by playBgMusic must be set separately.
	 */
	public static void setMuteBgMusic(boolean muteMusic) {
		if(background_Music!=null){
			showLog("background_Music is not null.");
			if(background_Music.isPlaying()){
				showLog("background_Music is playing.");
				if(muteMusic){
					background_Music.setVolume(0, 0);
					showLog("background_Music volume: 0");
				}else{
					background_Music.setVolume(1, 1);
					showLog("background_Music volume: 1");}
				}
		}else{
		showLog("background_Music is null.");
		showLog("muteMusic is "+MediaPlayerManager.muteMusic);
		}
	}
	/**
	 * playSound and playHappyTime read the stored flag on their next call; sounds already playing
	 * keep going.
	 */
	public static void setMuteSound(boolean muteSound) {
		MediaPlayerManager.muteSound = muteSound;
	}
	public static boolean isMuteSound() {
		return muteSound;
	}
	static void showLog(String msg){
	}
}

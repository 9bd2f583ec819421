/*
 * Runs one timed round of a picture-matching game. A question image is shown with two to four
 * answer buttons; correct taps raise the score and fill an energy meter, and wrong taps drain it.
 * Messages arriving at the static handler built in gameTimeHandler drive the clock text, energy
 * lamps, happy-time progress bar, ready/go sequence and game-over overlay on the UI thread. The
 * volatile gameStatus ties the lifecycle callbacks together: onCreate sets 0, init sets 1, the
 * "go" message sets 3, pausing sets 4 and leaving to the menu sets 6. setupInit must run before
 * init, and high scores persist in a private text file.
 */
package com.belmevo.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belmevo.difbox.R;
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

public class Game extends Activity {
	
	/**
	 * Shared run state read by the lifecycle callbacks and the handler: 0 after onCreate,
	 * GAME_START (1) after init, 3 while playing, ONBACK (4) while paused, GAME_READY_START (6)
	 * after leaving to the menu. It is volatile so a write on the UI thread is seen by a thread
	 * waiting in setGamePause.
	 */
	public static volatile int gameStatus;
	/**
	 * GAME_START and GAME_READY_START serve twice, as status values and as Message.what codes in
	 * the handler.
	 */
	private static final int GAME_READY_START = 6;
	private static final int GAME_START = 1;

	/**
	 * NUM_BTN sizes the answer-button array; the number of visible buttons grows from two to four
	 * during the round.
	 */
	private static final int NUM_BTN = 4;
	private static final int ONBACK = 4;
	private static final int KIND_OF_IMAGE = 3;
	private static final int DEL_ENERGY = 2;
	private static final int ENERGY_EMPTY = 7;
	private static final int ENERGY_RETURN = 8;
	private static final int READYGO = 3;
	private static final int PROGRESS_BAR = 5;
	private static final int LAST5 = 9;
	
	private AdView adView;
	
	/**
	 * The clock sets these at "75" and "30", and they are cleared once btn[2] or btn[3] has been
	 * made visible on the following answer tap.
	 */
	private boolean b3 = false;
	private boolean b4 = false;
		
	/**
	 * One-shot guard: init sets it true and the first tap on btnStart clears it, so a second tap
	 * cannot start another ready/go sequence.
	 */
	private boolean btnStartBeClick = false;
	
	private Button btn[];
	private RelativeLayout readyLayout;
	/**
	 * Four lamps lit in order from index 0 during the x2 stage; e100Bulb mirrors which are on, and
	 * the lit ones always form a prefix starting at index 0.
	 */
	private ImageView e100[];
	private boolean e100Bulb[];
	private ImageView imgStart;
	private ImageView imgQuestion;
	private ImageView x2;
	private ImageView x3;
	private ImageView x5;
	private ImageView imgError;
	private ImageView star[];
	/**
	 * Five energy bulbs; energyBulb[b] records whether bulb b is lit, and the highest lit bulb
	 * selects basicScore.
	 */
	private ImageView energy[];
	private boolean energyBulb[];
	private Button btnStart, btnMute, btn_mute_sound;
	private TextView txtScore, txtShowAddScore;
	private final int BASIC_SCORE1=10;
	private final int BASIC_SCORE2=20;
	private final int BASIC_SCORE3=30;
	private final int BASIC_SCORE4=50;
	private final int BASIC_SCORE5=100;
	/**
	 * Points per correct answer before the multiplier; it takes the values 10, 20, 30, 50 and 100
	 * as bulbs 0 to 4 light.
	 */
	private int basicScore;
	private int score;
	private int highScore;
	private boolean x2flag, x3flag, x5flag;
	/**
	 * Multiplier applied to basicScore: 1, then 2, 3 and 5 as the x2, x3 and x5 stages complete.
	 */
	private int yesScore;
	/**
	 * Toggled on each correct answer so that a new energy bulb lights only on every second one.
	 */
	private boolean halfEnergy;
	/**
	 * numX2 counts lit e100 lamps; numX3 and numX5 count correct answers within the x3 and x5
	 * stages.
	 */
	private int numX2, numX3, numX5;
	private final static int RED = 0xDDDD3300;
	private ProgressBar progressBar_energy;
	private ViewFlipper vfHappyTime;
	/**
	 * False until the "go" message and again once the clock reaches "00"; answer taps are ignored
	 * while it is false.
	 */
	private boolean btnBeClick = false;
	private boolean progressbarColorRed;
	/**
	 * Bounds of the original progress drawable, reapplied to each replacement red or green
	 * drawable so that it draws in the same rectangle.
	 */
	Rect bounds;
	Resources res;
	private TextView txtGameTime;
	private LinearLayout layout_last5;
	
	private final static int TIME_COLOR = 0xDDCC9966;
	private final static int ORANGE = 0xDDEF9B37;

	GameStart gameStart;
	GamePlayTimerThread gamePlayTimerThread;
	DoubleScoreThread douScoThread;
	
	Animation ani, aniStar;
	
	private Question question;
	ImageLib imageLib;
	
	/**
	 * Static, so it is reachable through the class without an instance; gameTimeHandler replaces
	 * it each time it runs.
	 */
	static Handler handler;
	
	private Last5_Thread last5Thread;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.game);
		
		showLog("onCreate-----------------------");
		// Status 0 makes the next onResume take the first-launch branch, which calls setupInit.
		gameStatus=0;
		showLog("onCreate--gameStatus:"+gameStatus);
		
		//google ads
		// Create the adView
	    adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

	    // Lookup the LinearLayout that holds the ads
	    LinearLayout layout = (LinearLayout)findViewById(R.id.layout_Ads);

	    // Add the adView to it
	    layout.addView(adView);

	    // Initiate a generic request to load it with an ad
	    AdRequest request = new AdRequest();
	    adView.loadAd(request);
	}
	
	/**
	 * Looks up every view and allocates the view and flag arrays. init and the handler dereference
	 * these, so it must run first; onResume calls it only from status 0, just before falling into
	 * init.
	 */
	public void setupInit() {
		
		
		readyLayout = (RelativeLayout) findViewById(R.id.readyLayout);
		layout_last5 = (LinearLayout)findViewById(R.id.last5);
		
		imageLib = new ImageLib();
		
		btn = new Button[NUM_BTN];
		btn[0]=(Button)findViewById(R.id.btn0);
		btn[1]=(Button)findViewById(R.id.btn1);
		btn[2]=(Button)findViewById(R.id.btn2);
		btn[3]=(Button)findViewById(R.id.btn3);
		btnStart = (Button)findViewById(R.id.btnStart);
		txtGameTime = (TextView) findViewById(R.id.txtGameTime);
		txtShowAddScore = (TextView)findViewById(R.id.txtShowAddScore);
		imgQuestion = (ImageView)findViewById(R.id.imgQuestion);
		
		energy = new ImageView[5];
		energy[0] = (ImageView)findViewById(R.id.energy0);
		energy[1] = (ImageView)findViewById(R.id.energy1);
		energy[2] = (ImageView)findViewById(R.id.energy2);
		energy[3] = (ImageView)findViewById(R.id.energy3);
		energy[4] = (ImageView)findViewById(R.id.energy4);

		star = new ImageView[8];
		star[0] = (ImageView)findViewById(R.id.star0);
		star[1] = (ImageView)findViewById(R.id.star1);
		star[2] = (ImageView)findViewById(R.id.star2);
		star[3] = (ImageView)findViewById(R.id.star3);
		star[4] = (ImageView)findViewById(R.id.star4);
		star[5] = (ImageView)findViewById(R.id.star5);
		star[6] = (ImageView)findViewById(R.id.star6);
		star[7] = (ImageView)findViewById(R.id.star7);
		aniStar = AnimationUtils.loadAnimation(this, R.anim.star_show_480_800);
		
		e100 = new ImageView[4];
		e100[0] = (ImageView)findViewById(R.id.e100_0);
		e100[1] = (ImageView)findViewById(R.id.e100_1);		
		e100[2] = (ImageView)findViewById(R.id.e100_2);
		e100[3] = (ImageView)findViewById(R.id.e100_3);
		e100Bulb = new boolean[4];
		
		btnMute = (Button)findViewById(R.id.btn_mute);
		btn_mute_sound = (Button)findViewById(R.id.btn_mute_sound);
		progressBar_energy = (ProgressBar)findViewById(R.id.progressBar_energy15);
		vfHappyTime = (ViewFlipper)findViewById(R.id.happy_time);
	
		txtScore = (TextView)findViewById(R.id.txtScore);
		x2 = (ImageView)findViewById(R.id.x2);
		x3 = (ImageView)findViewById(R.id.x3);
		x5 = (ImageView)findViewById(R.id.x5);
		imgStart = (ImageView)findViewById(R.id.imgStart);
		imgError=(ImageView)findViewById(R.id.imgError);
		
		energyBulb = new boolean[5];
		res = getResources();
		bounds = progressBar_energy.getProgressDrawable().getBounds();
	}
	
	/**
	 * Resets everything for a new round and leaves it at the waiting-for-start screen. It sets
	 * status GAME_START, prepares the music, clears score, multipliers and lamps, shows the start
	 * button and reads the saved high score. It builds fresh GameStart, GamePlayTimerThread and
	 * DoubleScoreThread objects but does not call start on the last two; that happens on the "go"
	 * message, so each round gets new instances. btnContinue calls it again after game over.
	 */
	public void init() {

		gameStatus=GAME_START;
		showLog("init--gameStatus:"+gameStatus);
		MediaPlayerManager.setupBgMusic(this, R.raw.lovers_concerto);
		MediaPlayerManager.setHappyTimeMusic(this, R.raw.happy_time);
		// The button backgrounds mirror MediaPlayerManager's static mute flags, which outlive this
		// round.
		if(MediaPlayerManager.muteMusic) {
			btnMute.setBackgroundResource(R.drawable.mute_music_0);
		} else {
			btnMute.setBackgroundResource(R.drawable.mute_music_1_1);
		}
		if(MediaPlayerManager.muteSound) {
			btn_mute_sound.setBackgroundResource(R.drawable.mute_sound_1);
		} else {
			btn_mute_sound.setBackgroundResource(R.drawable.mute_sound_0);
		}
		
		score=0;
		halfEnergy = false;
		yesScore = 1;
		txtScore.setText("0");
		txtShowAddScore.setText("");
		txtShowAddScore.setVisibility(View.INVISIBLE);
		
		loadHighScore();
		basicScore = BASIC_SCORE1;
		
		readyLayout.setVisibility(View.VISIBLE);
		imgStart.setVisibility(View.INVISIBLE);
		btnStart.setVisibility(View.VISIBLE);
		layout_last5.setVisibility(View.INVISIBLE);
		
		b3 = false;
		b4 = false;
		txtGameTime.setTextColor(TIME_COLOR);
		txtGameTime.setTextSize(38);
		// The round length is shown as "90"; clock messages later replace this text.
		txtGameTime.setText("90");
		
		for(int e=0;e<=3;e++)
			e100[e].setImageResource(R.drawable.energy_100);
		x2.setImageResource(R.drawable.x2);
		x3.setImageResource(R.drawable.x3);
		x5.setImageResource(R.drawable.x5);
		
		x2flag = false;
		x3flag = false;
		x5flag = false;
		numX2=0;
		numX3=0;
		numX5=0;
		progressBar_energy.setVisibility(View.INVISIBLE);
		vfHappyTime.setVisibility(View.INVISIBLE);
		vfHappyTime.setFlipInterval(200);
		progressbarColorRed = false;
		for(int img=0; img<=4; img++)
			energy[img].setImageResource( imageLib.getEnergyImage(0) );
		for(int b=0; b<=4; b++)
			energyBulb[b]=false;
		for(int i=0; i<=3; i++)
			e100Bulb[i]=false;
		
		imgError.setVisibility(View.INVISIBLE);
		
		// GameStart's constructor hides btn[2] and btn[3] and creates a new Question, so a round
		// always begins with two answer buttons.
		gameStart = new GameStart();
		gamePlayTimerThread = new GamePlayTimerThread(this);
		douScoThread = new DoubleScoreThread(this);

		//run thread
		douScoThread.setThisRun(true);
		gamePlayTimerThread.setThisRun(true);
		
		btnStartBeClick = true;
	}
	
	/**
	 * Draws the current question and every button from the Question's two-value codes via
	 * imageLib.imgLib. All NUM_BTN buttons are painted, hidden ones included, so a button revealed
	 * later already shows its image.
	 */
	public void  setNewImg() {
		
		imgQuestion.setImageResource( imageLib.imgLib( question.getQuestion(0),  question.getQuestion(1) ) );
		for(int i=0; i<NUM_BTN; i++) 
			btn[i].setBackgroundResource( imageLib.imgLib( question.getBtn(i,0), question.getBtn(i,1) ) );
	}
	
	/**
	 * Single click handler for the layout's buttons, dispatched on view id. Each answer tap scores
	 * the answer, draws a new question and then reveals a pending third or fourth button. Only
	 * btn0 and btn1 can reveal btn[2], and btn0 to btn2 can reveal btn[3], because a GONE button
	 * cannot be tapped.
	 */
	public void btnOnClick(View v) {
		
		switch(v.getId()) {
		case R.id.btn0:
			if( btnBeClick ) {
				checkAnswer(0);
				question.newQuestion();
				setNewImg();
				if(b3) {//btn[2] show
					btn[2].setVisibility(View.VISIBLE);
					b3=!b3;
				}
				if(b4) {//bt[3] show
					btn[3].setVisibility(View.VISIBLE);
					b4=!b4;
				}
			}
			break;
		case R.id.btn1:
			if( btnBeClick ) {
				checkAnswer(1);
				question.newQuestion();
				setNewImg();
				if(b3) {//bt[2] show
					btn[2].setVisibility(View.VISIBLE);
					b3=!b3;
				}
				if(b4) {//bt[3] show
					btn[3].setVisibility(View.VISIBLE);
					b4=!b4;
				}
			}
			break;
		case R.id.btn2:
			if( btnBeClick ) {
				checkAnswer(2);
				question.newQuestion();
				setNewImg();
				if(b4) {//bt[3] show
					btn[3].setVisibility(View.VISIBLE);
					b4=!b4;
				}
			}
			break;
		case R.id.btn3:
			if( btnBeClick ) {
				checkAnswer(3);
				question.newQuestion();
				setNewImg();
			}
			break;
		case R.id.btnStart:
			if( btnStartBeClick ) {
				btnStartBeClick = false;
				MediaPlayerManager.stopMenuMusic();
				btnStart.setVisibility(View.INVISIBLE);
				ReadyGoThread readyGoThread = new ReadyGoThread();
				readyGoThread.start();
			}
			break;
		// Stops the worker loops before leaving; status GAME_READY_START makes a later onResume
		// run init only.
		case R.id.btnCancelToMenu:
			gameStatus=GAME_READY_START;
			showLog("btnCancelToMenu--gameStatus:"+gameStatus);
			douScoThread.setThisRun(false);
			gamePlayTimerThread.setThisRun(false);
			last5Thread.setThisRun(false);
			super.onBackPressed();
			break;
		// Restarts after game over by reinitialising and hiding the overlay; the round then waits
		// for btnStart again.
		case R.id.btnContinue:
			init();
			RelativeLayout rLay = (RelativeLayout)findViewById(R.id.gameOverlayout);
			rLay.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_mute:
			MediaPlayerManager.muteMusic = !MediaPlayerManager.muteMusic;
			MediaPlayerManager.setMuteBgMusic( MediaPlayerManager.muteMusic );
			if(MediaPlayerManager.muteMusic) {
				MediaPlayerManager.stopMenuMusic();
				btnMute.setBackgroundResource(R.drawable.mute_music_0);
			} else {
				// Menu music belongs to the pre-start screen, so unmuting resumes it only while
				// status is GAME_START.
				if(gameStatus==GAME_START)
					MediaPlayerManager.playMenuMusic(this,R.raw.menu_music);
				btnMute.setBackgroundResource(R.drawable.mute_music_1_1);
			}
			break;
		case R.id.btn_mute_sound:
			MediaPlayerManager.muteSound = !MediaPlayerManager.muteSound;
			if(MediaPlayerManager.muteSound) {
				btn_mute_sound.setBackgroundResource(R.drawable.mute_sound_1);
			} else {
				btn_mute_sound.setBackgroundResource(R.drawable.mute_sound_0);
			}
			break;
		}
		
	}
	
	/**
	 * Scores tap i against question.getCorrectBtn(). A correct answer adds yesScore * basicScore,
	 * for example 2 * 100 = +200 in the x2 stage with all bulbs lit. It then either lights the
	 * next energy bulb and returns early, which happens on every second correct answer, or
	 * advances the multiplier stages. A wrong answer during happy time shortens the bar; otherwise
	 * it empties all energy.
	 */
	private void checkAnswer(int i) {
		
		//correct
		if( question.getCorrectBtn()==i ) {
			score += yesScore * basicScore;
			txtScore.setText(score+"");
			
			MediaPlayerManager.playSound(MediaPlayerManager.BINGO, 0);
			
			ani = AnimationUtils.loadAnimation(this, R.anim.show_add_score_480_800);
			txtShowAddScore.setAnimation(ani);
			txtShowAddScore.setText("+"+(yesScore * basicScore));
			
			// Only yesScore values 1, 2, 3 and 5 occur; where a case sets no size or colour, the
			// popup keeps whatever was last set.
			switch( yesScore ) {
			case 1: txtShowAddScore.setTextSize(38);
					txtShowAddScore.setTextColor(Color.GREEN); break;
			case 2: txtShowAddScore.setTextSize(48);
					txtShowAddScore.setTextColor(ORANGE); break;
			case 3: x3.setImageResource(R.drawable.x3_on);
					break;
			case 5: txtShowAddScore.setTextColor(RED);
					break;
			}

			txtShowAddScore.setVisibility(View.VISIBLE);
			ani.startNow();
			ani.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					txtShowAddScore.setVisibility(View.INVISIBLE);
				}
			});
			
			douScoThread.setDelEnergyFull();
			
			// Second correct answer of a pair: it lights the lowest unlit bulb, raises basicScore
			// to that bulb's value and arms the x2 stage once bulb 4 is lit. For example, with
			// bulbs 0 and 1 lit, this lights bulb 2 and basicScore becomes 30. If all five are
			// already lit, the loop finds none and the toggle below sets halfEnergy back to true,
			// so later correct answers all reach the stage checks.
			if(halfEnergy) {
				halfEnergy = !halfEnergy;
				for(int bulb=0; bulb<=4; bulb++) {
					if( !energyBulb[bulb] ) {
						
						if(bulb==0)
							energy[0].setImageResource( imageLib.getEnergyImage( 1 ));
						else
							energy[bulb].setImageResource( imageLib.getEnergyImage(bulb) );
						energyBulb[bulb] = true;
						setStarShow(bulb);
						setBasicScore(bulb);	
						
						if(energyBulb[4]) {
							x2flag = true;
							numX2 = 0;
						}
						return;
					}
				}
			} 
			halfEnergy = !halfEnergy;
			// x2 stage: each correct answer lights one lamp via setOnE100. The answer after the
			// fourth lamp (numX2 == 4) starts happy time, sets yesScore to 2, opens the x3 stage
			// and switches douScoThread to run mode 2.
			if(x2flag) {
				if( numX2==4 ) {
					MediaPlayerManager.playHappyTime();
					x2flag = false;
					x3flag = true;
					numX3 = 0;
					yesScore=2;
					setStarShow(5);
					x2.setImageResource(R.drawable.x2_on);
					douScoThread.setRunMode(2);
				} else 
					setOnE100();
			}
			// This check runs in the same call, so the answer that opens x3 already counts numX3
			// to 1. The fifth correct answer after that one finds numX3 == 5, sets yesScore to 3
			// and opens x5.
			if(x3flag) {
				if( numX3==5 ) { 
					x3flag = false;
					x5flag = true;
					yesScore=3;
					numX5=0;
					x3.setImageResource(R.drawable.x3_on);
					setStarShow(6);
				} else numX3++;
			} 
			// Same pattern: the fifth correct answer after x5 opens sets yesScore to 5 and clears
			// x5flag, and no further stage follows.
			if(x5flag) {
				if( numX5==5 ) {
					yesScore=5;
					x5flag=false;
					x5.setImageResource(R.drawable.x5_on);
					setStarShow(7);
				} else numX5++;
			}
			} else {//wrong
				showErrorImg();
				MediaPlayerManager.playSound(MediaPlayerManager.ANS_ERR, 0);
				// In run mode 2 a wrong answer adds 1000 to douScoThread.t until t reaches 10000.
				// The progress handler maps t to 150 - t/100, so t = 10000 is bar value 50, the
				// same point at which the bar turns red there.
				if( douScoThread.getRunMode()==2 ) {
					if(douScoThread.t<10000) {
						douScoThread.t += 1000;
						if( douScoThread.t>=10000 && !progressbarColorRed ) {
							progressBar_energy.setProgressDrawable(res.getDrawable(R.drawable.red_progressbar));
							progressBar_energy.getProgressDrawable().setBounds(bounds);
							progressbarColorRed = true;
						}
					}	
				} else {
					// Outside happy time a wrong answer clears every bulb, lamp and multiplier.
					setEnergyEmpty();
				}
	} //end else
	
	}
	
	/**
	 * Flashes the error image with a freshly loaded animation and hides it when the animation
	 * ends.
	 */
	private void showErrorImg() {
		ani = AnimationUtils.loadAnimation(this, R.anim.error_480_800);
		imgError.setAnimation(ani);
		imgError.setVisibility(View.VISIBLE);
		ani.startNow();
		ani.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				imgError.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	/**
	 * Lights the lowest unlit lamp and sets numX2 to the lit count; for example, lighting index 2
	 * gives 3. It does nothing when all four are lit.
	 */
	private void setOnE100()
	{
		for(int i=0; i<e100.length; i++)
			if( !e100Bulb[i] ) {
				e100Bulb[i]=true;
				e100[i].setImageResource(R.drawable.energy_100_on);
				numX2 = i+1;
				return;
			}
	}
	/**
	 * With all true it clears every lamp and sets numX2 to 0. Otherwise it turns off the highest
	 * lit lamp and sets numX2 to that index, which equals the number still lit because lit lamps
	 * form a prefix.
	 */
	private void setOffE100(boolean all) 
	{
		if(all) {
			for(int i=0; i<e100.length; i++) {
				e100[i].setImageResource(R.drawable.energy_100);
				e100Bulb[i]=false;
				numX2=0;
			}
		} else {
			for(int i=e100.length-1; i>=0; i--)
				if(e100Bulb[i]) {
					e100Bulb[i]=false;
					e100[i].setImageResource(R.drawable.energy_100);
					numX2=i;
					return;
				}
		}
	}
	/**
	 * Plays the shared star animation on star[bulb] and hides that star when it ends. Indexes 0 to
	 * 4 follow the energy bulbs, and 5 to 7 mark the x2, x3 and x5 stages.
	 */
	private void setStarShow(final int bulb) {
		
		star[bulb].setAnimation(aniStar);
		aniStar.startNow();
		aniStar.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {	}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				star[bulb].setVisibility(View.INVISIBLE);
			}
		});
	}
	/**
	 * Maps bulb index 0 to 4 to 10, 20, 30, 50 or 100; any other value leaves basicScore
	 * unchanged.
	 */
	private void setBasicScore(int bulb)
	{
		switch(bulb) {
		case 0: basicScore=BASIC_SCORE1; break;
		case 1: basicScore=BASIC_SCORE2; break;
		case 2: basicScore=BASIC_SCORE3; break;
		case 3: basicScore=BASIC_SCORE4; break;
		case 4: basicScore=BASIC_SCORE5; break;
		}
	}
	
	/**
	 * Returns scoring to its starting point: multiplier 1, basic score 10, and no bulbs, lamps or
	 * stages. It also hides the happy-time bar and flipper and puts douScoThread back in run mode
	 * 1. It runs on a wrong answer outside happy time and on the ENERGY_EMPTY message.
	 */
	public void setEnergyEmpty() {
		yesScore=1;
		for(int bulb=0; bulb<=4; bulb++) {
			energyBulb[bulb]=false;
			energy[bulb].setImageResource( imageLib.getEnergyImage(0) );
		}
		setBasicScore(0);
		x2.setImageResource(R.drawable.x2);
		x3.setImageResource(R.drawable.x3);
		x5.setImageResource(R.drawable.x5);
		x2flag = false;
		x3flag = false;
		x5flag = false;
		numX2=0;
		numX3=0;
		numX5=0;
		halfEnergy = false;
		
		for(int i=0; i<e100.length; i++) {
			e100Bulb[i]=false;
			e100[i].setImageResource(R.drawable.energy_100);
		}
		
		progressBar_energy.setVisibility(View.INVISIBLE);
		vfHappyTime.setVisibility(View.INVISIBLE);
		vfHappyTime.stopFlipping();
		
		if(douScoThread.getRunMode()!=1)
			douScoThread.setRunMode(1);
	}
	/**
	 * Animates the ready overlay and hides it when the animation ends, uncovering the board.
	 */
	private void readyGo() {
				
		ani = AnimationUtils.loadAnimation(this, R.anim.ready_layout_480_800);
		readyLayout.setAnimation(ani);
		ani.startNow();
		ani.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				readyLayout.setVisibility(View.INVISIBLE);
			}
		});

	}

	/**
	 * Builds the handler from onResume, so it is bound to the main thread's looper and its switch
	 * runs where views may be touched. Payloads arrive in msg.obj and are read through toString():
	 * two-digit clock text, a number for the progress bar, "1", "0" or "go" for the start
	 * sequence, and "yes" or other text for the last-five banner.
	 */
	public void gameTimeHandler() {
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {				
				switch(msg.what){ 
				
				// Clock tick: the text is shown as is, and fixed values trigger events. "75" arms
				// the third button, "30" the fourth, "10" turns the clock orange and larger, "05"
				// starts Last5_Thread and turns the clock red, and "00" ends the round.
				case GAME_START://game time				
					String str = msg.obj.toString(); 
					txtGameTime.setText( str );
						
					if( str.equals("05")) {
						last5Thread = new Last5_Thread(Game.this);
						last5Thread.setThisRun(true);
						last5Thread.start();
						txtGameTime.setTextColor(RED);
					}
					
					if( str.equals("10")) {
						txtGameTime.setTextColor(ORANGE);
						txtGameTime.setTextSize(42);
					}

					if( str.equals("75")) {
						b3=true;
						question.setNumBtn(3);
					}
					
					if( str.equals("30")) {
						b4=true;
						question.setNumBtn(4);
					}
						
					// Game over: disables answers, stops both loops and shows the final score
					// overlay; a score above the stored high score is saved and flagged as new.
					if( str.equals("00")) {
						btnBeClick = false;
						gamePlayTimerThread.setThisRun(false);
						douScoThread.setThisRun(false);
						douScoThread.setRunMode(1);
						RelativeLayout rLay = (RelativeLayout)findViewById(R.id.gameOverlayout);
						TextView txtGetScore = (TextView)findViewById(R.id.txtGetScore);
						txtGetScore.setText("Score: "+score);
						TextView newHighScore = (TextView)findViewById(R.id.txtNewHighScore);
						newHighScore.setVisibility(View.INVISIBLE);
						if( score>highScore ) {
							newHighScore.setVisibility(View.VISIBLE);
							writeHighScore();
						}
						
						rLay.setVisibility(View.VISIBLE);
					}
					break;
					
			// Energy decay removes one lamp per message, and only once none are lit does it remove
			// the highest energy bulb; e100Bulb[0] is true whenever any lamp is lit. For example,
			// with bulbs 0 to 3 lit, bulb 3 goes dark and basicScore drops to 30 via
			// setBasicScore(2). Losing bulb 4 also ends the x2 stage.
			case DEL_ENERGY:				
				if(e100Bulb[0])
					setOffE100(false);
				else {
					for(int b=4; b>=0; b--) {
						if(energyBulb[b]) {
							energyBulb[b]=false;
							if(b==4) {
								x2flag = false;
								halfEnergy=false;
							}
							energy[b].setImageResource( imageLib.getEnergyImage(0) );
							if(b>0) 
								setBasicScore(b-1); //执行到此处，必有方块未启动，
							else
								setBasicScore(b);
							return;
						}
					}
					halfEnergy=false;
				}
				break;
				
			case PROGRESS_BAR://progressBar   				
				String s = msg.obj.toString();
	    	
				// Maps payload t to 150 - t/100: t = 0 gives 150, t = 10000 gives 50 and t = 15000
				// gives 0. Only these exact values trigger the colour and visibility changes
				// below.
				int proValue = 150 - (Integer.parseInt( s ))/100;	
				progressBar_energy.setProgress(proValue);
				// Reaching the bar's maximum shows it in green and starts the happy-time flipper;
				// value 50 turns it red once, and 0 hides both.
				if( proValue==progressBar_energy.getMax() ) {
					
					progressBar_energy.setProgressDrawable(res.getDrawable(R.drawable.green_progressbar));
					progressBar_energy.getProgressDrawable().setBounds(bounds);
					progressBar_energy.setVisibility(View.VISIBLE);
					progressbarColorRed = false;
					vfHappyTime.startFlipping();
					vfHappyTime.setVisibility(View.VISIBLE);
				} else 
					if( proValue==50 ) {
						if(!progressbarColorRed) {
							progressBar_energy.setProgressDrawable(res.getDrawable(R.drawable.red_progressbar));
							progressBar_energy.getProgressDrawable().setBounds(bounds);
							progressbarColorRed = true;
						}
					} else
					if ( proValue==0 ) {
						progressBar_energy.setVisibility(View.INVISIBLE);
						vfHappyTime.setVisibility(View.INVISIBLE);
						vfHappyTime.stopFlipping();
					}
				break;
			
			// Start sequence: "1" shows the first ready image, and "0" shows the second and slides
			// the overlay away. "go" enables answers, draws the first question, starts the timer
			// and energy loops, and sets status 3.
			case GAME_READY_START://ready　go
				if( msg.obj.toString().equals("1") ) {
					imgStart.setImageResource( imageLib.getReadyImg(1) );
					imgStart.setVisibility(View.VISIBLE);
					MediaPlayerManager.playSound(MediaPlayerManager.READY, 0);
				}if( msg.obj.toString().equals("0") ) {
					imgStart.setImageResource( imageLib.getReadyImg(0) );
					readyGo();
					MediaPlayerManager.playSound(MediaPlayerManager.GO, 0);
				}
				if( msg.obj.toString().equals("go") ) {
					btnBeClick = true;
					setNewImg();
					gamePlayTimerThread.start();
					douScoThread.start();
					gameStatus=3;
					showLog("handlerMessage--gameStatus:"+gameStatus);
					// Background music starts here and is muted at once if the mute flag is on.
					MediaPlayerManager.playBgMusic();
					if(MediaPlayerManager.muteMusic) {
						MediaPlayerManager.setMuteBgMusic(true);
						btnMute.setBackgroundResource(R.drawable.mute_music_0);
					}
				}
				break;
				
			case ENERGY_EMPTY://energy empty				
				setEnergyEmpty();
				break;
				
			// Partial reset: drops the multiplier to 1, clears all lamps and the x3 and x5 stages,
			// and turns off bulbs 2 to 4 while bulbs 0 and 1 keep their state. basicScore becomes
			// 30 through setBasicScore(2).
			case ENERGY_RETURN:	//energy return
				yesScore=1;
				x2.setImageResource(R.drawable.x2);
				x3.setImageResource(R.drawable.x3);
				x5.setImageResource(R.drawable.x5);
				x3flag = false;
				x5flag = false;
				numX3=0;
				numX5=0;
				setOffE100(true);
				for(int bulb=2; bulb<=4; bulb++) {
					energyBulb[bulb]=false;
					energy[bulb].setImageResource( imageLib.getEnergyImage(0) );
				}
				setBasicScore(2);
				halfEnergy=false;				
				
				break;
			// Shows the last-five banner for payload "yes" and hides it for any other text.
			case LAST5:
				if( msg.obj.toString().equals("yes") ) 
					layout_last5.setVisibility(View.VISIBLE);
				else
					layout_last5.setVisibility(View.INVISIBLE);
				break;
			} //end switch
				super.handleMessage(msg);
			}	
		};
	}
	
	/**
	 * Resets the answer area to two blank buttons and creates the Question; init builds a new one
	 * each round, and start and stop are empty.
	 */
	class GameStart {
		
		GameStart() {
			setInit();
			question = new Question();
		}
		
		public void setInit() {
			btn[2].setVisibility(View.GONE);
			btn[3].setVisibility(View.GONE);
			imgQuestion.setImageResource( R.drawable.btn_empty  );
			btn[0].setBackgroundResource( R.drawable.btn_empty );
			btn[1].setBackgroundResource( R.drawable.btn_empty );
		}
		
		public void start(){}
		public void stop() {}
	}	
	
	/**
	 * Blocks the calling thread while status is ONBACK and re-checks after every wake-up. It is
	 * synchronized because wait requires holding this activity's monitor. On leaving, it calls
	 * notifyAll so that other threads waiting on the activity re-check too.
	 */
	public synchronized  void setGamePause() {
		while(gameStatus==ONBACK) {
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		notifyAll();
	}
	
	/**
	 * These static getters expose the private message and status codes to other classes.
	 */
	public static int getGameStart()
	{
		return GAME_START;
	}
	public static int getKindOfImage()
	{
		return KIND_OF_IMAGE;
	}
	public static int getDelEnergy(){
		return DEL_ENERGY;
	}
	public static int getEnergyReturn() {
		return ENERGY_RETURN;
	}
	public static int getEnergyEmpty() {
		return ENERGY_EMPTY;
	}
	public static int getReadygo() {
		return READYGO;
	}
	public static int getOnback() {
		return ONBACK;
	}
	public static int getGameReadyStart() {
		return GAME_READY_START;
	}
	
	
	/**
	 * Reads the first line of hScore.txt from the app's private storage as the high score. A
	 * missing file means 0, and an empty file leaves highScore and its label as they were.
	 */
	public void loadHighScore() {
		TextView txtHighScore = (TextView)findViewById(R.id.txtHighest);
		try {
			String filename = "hScore.txt";
			FileInputStream fis = openFileInput(filename);
			InputStreamReader isr = new InputStreamReader(fis);
			try {
				BufferedReader br = new BufferedReader( isr );
				String str = br.readLine();
				if( str!=null ) {
					highScore = Integer.parseInt( str );
					txtHighScore.setText("High: "+highScore);
				}
				fis.close();
			} catch (IOException e) {e.printStackTrace();}
		} catch (FileNotFoundException e) {
			txtHighScore.setText("High: 0");
			highScore = 0; 
		}
	}
	
	/**
	 * Updates the label, then overwrites hScore.txt with the current score as decimal text;
	 * MODE_PRIVATE replaces any earlier content.
	 */
	public void writeHighScore() {	
		String filename = "hScore.txt";
		String str = score+""; 
		TextView txtHighScore = (TextView)findViewById(R.id.txtHighest);
		txtHighScore.setText("High: "+score);
		
		try {
			FileOutputStream fos = openFileOutput(filename,Context.MODE_PRIVATE);
			try {
				fos.write(str.getBytes());
				fos.flush();
				fos.close();
			} catch (IOException e) {e.printStackTrace();}
		} catch (FileNotFoundException e) {e.printStackTrace();}
	}
	
	public static int getLast5() {
		return LAST5;
	}
	
	public int getScore() {
		return score;
	}
	
	public static int getProgressBar() {
		return PROGRESS_BAR;
	}
		
	/**
	 * Shows a non-cancelable pause dialog. With forPause true it first pauses music, sets status
	 * ONBACK and starts a GameReturn; onResume passes false since the status is already ONBACK.
	 * "Play" sets status back to 3, and "Menu" stops both loops and the music and finishes the
	 * activity.
	 */
	public void showExitDialog( boolean forPause ) {
	
			if( forPause ) {
				MediaPlayerManager.pauseBgMusic();
				gameStatus=ONBACK;
				showLog("showExitDialog--gameStatus:"+gameStatus);
				GameReturn gr = new GameReturn(Game.this);
				gr.start();
			}
			
			new AlertDialog.Builder(this)
				.setTitle( R.string.pause )
				.setMessage( R.string.return_to_menu )
				.setIcon(android.R.drawable.ic_media_pause)
				.setCancelable(false)
				.setNegativeButton(R.string.play, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 3 is the running status that the "go" message sets and that onBackPressed
						// and onPause check.
						gameStatus=3;
						showLog("AlertDialog--gameStatus:"+gameStatus);
						MediaPlayerManager.pauseBgMusic();
					}
				})
				.setPositiveButton(R.string.menu, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) { 
						gameStatus=GAME_READY_START;
						showLog("AlertDialog--gameStatus"+gameStatus);
						douScoThread.setThisRun(false);
						gamePlayTimerThread.setThisRun(false);
						MediaPlayerManager.stopBgMusic();
						finish();						
					}
				}).create()
				.show();
	}
	@Override
	public void onBackPressed() {
		showLog("onBackPressed--before switch----gameStatus: "+gameStatus);
		switch(gameStatus) {
		case GAME_START:
			finish();
			break;
		case 3:
			showExitDialog(true);
			break;
		case 5:
			finish();
			break;
		}
		showLog("onBackPressed--after switch----gameStatus: "+gameStatus);
	}
	
	@Override
	protected void onPause() {
		showLog("onPause-----------------------------------");
		showLog("gameStatus is "+gameStatus);
		switch(gameStatus) {
		case 3:
			MediaPlayerManager.pauseBgMusic();
			gameStatus=ONBACK;	//return to game
			GameReturn gr = new GameReturn(Game.this);
			gr.start();
			showLog("onPause--case 3");
			break;
		case 0:
		case GAME_START:
			MediaPlayerManager.stopMenuMusic();
			break;
		case 2:
			finish();
			break;
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		showLog("onResume---------------------------------------");
		showLog("gameStatus is "+gameStatus);
		
		switch(gameStatus) {
		case 0:
			gameStatus=GAME_START;
			showLog("onResume--gameStatus:"+gameStatus);
			setupInit();
			// fall through
		case GAME_START:
			gameTimeHandler();
			init();
			MediaPlayerManager.playMenuMusic(this, R.raw.menu_music);
			break;
		case ONBACK:
			showLog("onResume-- case 4");
			showExitDialog(false);
			break;
		case GAME_READY_START:
			init();
			break;
		}
	}
	
	@Override
	public void onAttachedToWindow() {
		// Sets the window type, for the KEYCODE_HOME handling in onKeyDown. The window is already
		// added here, and from Android 4.0 the type can no longer change then, so only older
		// platforms set it.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		super.onAttachedToWindow(); 
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_HOME){
			showLog("onKeyDown--------");
			if(gameStatus==3) {
				douScoThread.setThisRun(false);
				gamePlayTimerThread.setThisRun(false);
				showLog("Thread is die.");
			} else if(gameStatus==ONBACK) {
				gameStatus=GAME_READY_START;		
			}
			System.exit(0);
		    return true;
		}
		else
		    return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onStop() {
		showLog("onStop");
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		showLog("onDestroy");
		if( adView!=null ) {
			adView.destroy();
			showLog("adView is null in if()");
		}
		super.onDestroy();
	}
	
	
	/**
	 * The body is empty, so every showLog call has no effect.
	 */
	void showLog(String msg) {
	}
}

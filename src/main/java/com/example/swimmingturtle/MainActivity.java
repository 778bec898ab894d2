/*
 * Runs one round of the game inside an activity whose MainPage surface draws every frame on its
 * own thread, while touch events on the UI thread call Tap and switch speed modes. The two threads
 * share the start, restart and hits state, the fish, background and boost objects, and the bubble
 * list. Most accesses to that list synchronize on the list itself. A round moves from a first-run
 * tutorial, stored under "first-time", to an idle screen, to play until hits reach zero, then to a
 * game-over screen with a countdown, the high score and the restart layout. onResume starts the
 * render thread and onPause stops it by joining.
 */
package com.example.swimmingturtle;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralsazo.bubblefish.R;

import java.util.ArrayList;

public class MainActivity extends Activity implements View.OnTouchListener{

	/**
	 * Created in initialize from onCreate, so onPause, onResume and onDestroy can rely on it being
	 * set.
	 */
	MainPage Display;
	/**
	 * bg, fish and boost are assigned in the MainPage constructor, not here, so the touch handler
	 * needs the page to have been built first; Tap replaces fish on every restart.
	 */
	Background bg ;
	Fish fish ;
	BoostBar boost ;
	ArrayList<Bubbles> bubble = new ArrayList<Bubbles>();
	RelativeLayout rl ;
	
	/**
	 * restart turns true in the render loop once hits drop to zero; start stays true from the
	 * starting tap until the restart tap; en is true only between a press and its release, so the
	 * hold-check thread can see whether the finger lifted.
	 */
	boolean restart = false ;
	boolean start = false ;
	boolean en = true ;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_menu);
		
		rl = findViewById(R.id.restart_option);
		
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    .addTestDevice("TEST_DEVICE_ID")
	    .build();
	adView.loadAd(adRequest);

		// Hidden until the game-over screen runs ShowAd.
		rl.setVisibility(View.GONE);
		initialize();
	}
		
	public void initialize(){
		
		
		Display = new MainPage(this);
		RelativeLayout gameDisplay = findViewById(R.id.front_ground);
		gameDisplay.addView(Display);	
		Display.setOnTouchListener(this);
		
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		Display.pause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Display.resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The page's SoundPool and each bubble's sp are released here; Tap releases the bubbles'
		// ones when a new round clears the list.
		Display.sp.release();
		for(int i = 0 ; i < bubble.size() ; i++){
			bubble.get(i).sp.release();
		}
	}
	/**
	 * Set to 1 by the hold check once a hold has started speeding up, so the following release
	 * skips Tap and a hold does not also count as a jump.
	 */
	int lagTap = 0 ;
	/** Counts presses, so a hold check only acts for the press that started it. */
	volatile int presses = 0 ;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if(event.getAction() == MotionEvent.ACTION_UP){
			if(lagTap != 1){
				Display.Tap();
			}
			bg.SetSlowDown();
			fish.SetSlowDown();
			for(int i = 0 ; i < bubble.size() ; i++){
				bubble.get(i).SetSlowDown();
			}
			boost.EnableCollectBoost();
			en = false ;
			
			lagTap = 0 ;
		}
		if(event.getAction() == MotionEvent.ACTION_DOWN){

			en = true ;
			// Tags this press: down (presses=1), up after 100 ms, down again (presses=2); the
			// first thread wakes at 200 ms, sees 1 != 2 and does nothing, so only the latest press
			// can start a boost.
			final int press = ++presses ;
			// a press still held after 200 ms counts as a hold and starts the speed boost
			Thread holdCheck = new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				
				// Boosts only during play, with the finger still down and no newer press since
				// this one.
				if ( start == true && restart == false && en == true && press == presses ) {
					boost.DisableCollectBoost();
					fish.SetSpeedUp();
					bg.SetSpeedUp();
					synchronized (bubble) {
					for(int i = 0 ; i < bubble.size() ; i++){
						bubble.get(i).SetSpeedUp();
					}
					}
					lagTap ++ ;
									}
				
				}
			});
			holdCheck.start();
		}
	
		return true ;
	}
	
	/**
	 * doInBackground does no work; onPostExecute runs on the main thread, so the layout visibility
	 * is changed there even when execute is called from the render thread.
	 */
	public class HideAd extends AsyncTask<String, Integer, String> {

		  public HideAd() {

		  }

		@Override
		  protected String doInBackground(String... params) {
		    
			
		    return "Executed";
		  }

		@Override
		  protected void onPostExecute(String result) {
		    super.onPostExecute(result);
		   rl.setVisibility(View.GONE);
		  }

		}
	
	
	public class ShowAd extends AsyncTask<String, Integer, String> {

		  public ShowAd() {

		  }

		@Override
		  protected String doInBackground(String... params) {
		    
			
		    return "Executed";
		  }

		@Override
		  protected void onPostExecute(String result) {
		    super.onPostExecute(result);
		   rl.setVisibility(View.VISIBLE);
		  }

		}
	

	public class MainPage extends SurfaceView implements Runnable {
		
		
		Thread thread;
		volatile boolean Running = true;
		Context cont ;
		SurfaceHolder holder;
		Paint paint;
		Paint paint2 ;
		Paint circlePaint ;
		Typeface type ;
		Fish demoFish ;
		int Cwidth = 0;
		int Cheight = 0;
		boolean firstTime = false ;
		int firstTimeTap = 0 ;
		int firstTimeHold = 0 ;
		SoundPool sp ;
		int bubbleNumber = 0 ;
		/**
		 * Per-bubble score arming, indexed by list position; bubbles are only appended and
		 * bubbleNumber is reset with the list, so each slot lines up with its bubble.
		 */
		boolean[] bubblesScoreEnabled = new boolean[100];
		int bubblesNumber = 0 ;
		/**
		 * Starts at 1 and drops on every frame with a collision or with the fish below the screen,
		 * so one contact ends the round.
		 */
		int hits = 1;
		int score = 0 ;
		/**
		 * finishTime is pushed to now+5000 on every playing frame, so it freezes 5 s after the
		 * last one; finish then holds the whole seconds left, and Tap restarts only when it is 0.
		 */
		long finish  ;
		long finishTime ;
		/**
		 * Raised by one every 15 s of play up to 15 and reset to 4 when a round starts.
		 */
		int maxNumberOfBubbles = 4;
		long pastTime = System.currentTimeMillis();
		/**
		 * One-shot flags: the high score is read once and written at most once per game over, and
		 * Tap re-arms them.
		 */
		boolean save = true ;
		boolean getSave = true ;
		int highestScore = 0 ;

		String FILE_NAME = "Info"; 
		
		int coin = 0 ;
		int smash = 0 ;
		
		boolean smashEnable = true ;
		
		boolean extraRestart = true ;
		

		public MainPage(Context context) {
			
			super(context);
			
			
			cont = context ;
			holder = getHolder();
			bg = new Background(getResources());
			demoFish = new Fish(getResources());
			fish = new Fish(getResources());
			boost = new BoostBar(getResources());
			type = Typeface.createFromAsset(context.getAssets(), "type.ttf");
			paint = new Paint();
			paint2 = new Paint();
			circlePaint = new Paint();
			circlePaint.setStyle(Paint.Style.STROKE);
			circlePaint.setColor(Color.WHITE);
			paint.setTypeface(type);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setColor(Color.WHITE);
			paint.setTextSize(getResources().getDimension(R.dimen.txtsize));
			paint2.setStyle(Paint.Style.FILL_AND_STROKE);
			paint2.setColor(Color.WHITE);
			paint2.setTextSize(getResources().getDimension(R.dimen.txtsize));
			paint2.setTypeface(type);
			// Up to 5 streams at once; load returns the sound IDs kept in coin and smash for later
			// play calls.
			sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
			coin = sp.load(context, R.raw.coin, 1);
			smash = sp.load(context, R.raw.smash, 1);
			SharedPreferences mainFile = getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			// Defaults to true, so the tutorial runs until the render loop commits false.
			firstTime = mainFile.getBoolean("first-time", true);

		
		
		}

		@Override
		public void run() {
		
			while (Running) {
				if (holder.getSurface().isValid()) {
					
					if( hits <= 0 ) {

						restart = true ;
					}
					
					
					Canvas ourcanvas = holder.lockCanvas();
					// Size is taken once from the first valid frame and reused afterwards.
					if (Cwidth == 0 && Cheight == 0) {
						Cwidth = getWidth();
						Cheight = getHeight();
					
					}
					//*** BOOST BAR **//
					
					boost.UpdateDim(Cwidth, Cheight);
					// An empty boost forces slow mode even while a hold continues.
					if(boost.GetBoost() <= 0){
						bg.SetSlowDown();
						fish.SetSlowDown();
						for(int i = 0 ; i < bubble.size() ; i++){
							bubble.get(i).SetSlowDown();
						}
					}
					if(boost.BoostStatus()){
						boost.CollectingBoost();
					}else{	
						boost.Boosting();
					}
					
					bg.Update(Cwidth,Cheight);
					ourcanvas.drawBitmap(bg.Getimg(), bg.Getpos(), 0, null);
					ourcanvas.drawBitmap(bg.Getimg(), bg.GetSecpos(), 0, null);
					for(int s = 0 ; s < bg.GetBottomBit().length ; s ++){
						ourcanvas.drawBitmap(bg.GetBottomBit()[s], bg.GetBottomPosx()[s], getHeight()-bg.GetBottomBit()[s].getHeight(), null);
						
					}
					synchronized (bubble) {
					// Adds at most one bubble per frame until the current cap; its slot starts
					// false so it cannot score before it has been seen to the right of the fish.
					if(bubble.size() < maxNumberOfBubbles){
						bubblesScoreEnabled[bubbleNumber] = false ;
						bubble.add(new Bubbles(getResources(),cont));
						bubbleNumber ++ ;
					}
					}

				// Tutorial counts frames, not time: in the tap phase the demo fish is pushed at
				// frame 80; in the hold phase it speeds up at 70, slows and the flag is saved at
				// 140, and the tutorial ends after 200.
				if(firstTime == true){
					if(firstTimeTap > 200){
						//***HOLD***//
						if(firstTimeHold > 200){
							firstTime = false ;
						}else{
						ourcanvas.drawText("Or Hold to Speed Up", Cwidth/3, Cheight/2, paint);
						firstTimeHold ++ ;
						if(firstTimeHold < 70){
							demoFish.UpdateIdle(Cwidth, Cheight);
						}else{
							demoFish.Update(Cwidth, Cheight);
						}
						ourcanvas.drawBitmap(demoFish.Getimg(), demoFish.GetPosx(), demoFish.GetPosy(), null);
						if(firstTimeHold == 70){
							demoFish.SetSpeedUp();
							bg.SetSpeedUp();
						}
						if(firstTimeHold == 140){
							demoFish .SetSlowDown();
							bg.SetSlowDown();
							SharedPreferences mainFile = getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
						    SharedPreferences.Editor ed = mainFile.edit();
						    ed.putBoolean("first-time", false);
						    ed.commit() ;
						}
					}
					}else{
						ourcanvas.drawText("You can Tap to jump", Cwidth/3, Cheight/2, paint);
						firstTimeTap ++ ;
						if(firstTimeTap < 80){
							demoFish.UpdateIdle(Cwidth, Cheight);
						}else{
							demoFish.Update(Cwidth, Cheight);
						}
						ourcanvas.drawBitmap(demoFish.Getimg(), demoFish.GetPosx(), demoFish.GetPosy(), null);
						if(firstTimeTap == 80){
							demoFish.SetPush(6);
						}
					}
				}else{
					
					
					
					
					if(start == true && restart == false){
						
					
						fish.Update(Cwidth, Cheight);
						ourcanvas.drawBitmap(fish.Getimg(), fish.GetPosx(), fish.GetPosy(), null);

				
						synchronized (bubble) {
						for(int i = 0 ; i < bubble.size() ; i++){
							bubble.get(i).Update(getWidth(),getHeight());
							ourcanvas.drawBitmap(bubble.get(i).Getimg(), bubble.get(i).Getposx(), bubble.get(i).Getposy(), null);
							ourcanvas.drawCircle(bubble.get(i).GetCenterx(), bubble.get(i).GetCentery(), bubble.get(i).GetRadius(), circlePaint);
							CheckHit(bubble.get(i));
							CheckScore(bubble.get(i),i);
						}
						}
						
						ourcanvas.drawText("Score : "+score, 30, 30, paint);
						long time = System.currentTimeMillis();
						
						if(time - pastTime > 15000 && maxNumberOfBubbles < 15){
							
							
							pastTime =  System.currentTimeMillis();
							maxNumberOfBubbles++;
							
							
						}
						// Falling below the bottom edge counts as a hit and ends the round.
						if(getHeight() < fish.GetPosy()){
							hits--;
						}
						
						

						finishTime = System.currentTimeMillis() + 5000 ;
						
						// Boost bar shrinks from the left: with Cwidth=1000, right=884, left=714,
						// barLength=170; boost 40 gives y=68, xy=102, so the rectangle spans 816
						// to 884.
						float barLength = (int) (Cwidth/1.13) - (int) (Cwidth/1.4) ;	
						float percent = ((float)(boost.GetBoost()))/100 ;
						float y = percent * barLength ;
						float xy = barLength - y ;
						int newXLeftRec = (int) (Cwidth/1.4) + (int) xy ;
					     // *** drawing boost *** //
						
						
						Rect rec = new Rect();
						rec.set(newXLeftRec, Cheight/28, (int) (Cwidth/1.13), Cheight/15);
						Paint recPaint = new Paint();
						recPaint.setColor(Color.GREEN);
						recPaint.setStyle(Paint.Style.FILL);
						ourcanvas.drawRect(rec, recPaint);
						ourcanvas.drawBitmap(boost.Getimg(), (int) (Cwidth/1.10), 5, null);
					}
					if(start == false){
						demoFish.UpdateIdle(getWidth(), getHeight());
						ourcanvas.drawBitmap(demoFish.Getimg(), demoFish.GetPosx(), demoFish.GetPosy(), null);
						float x = (float) (getWidth()/2.6);
						float y = (float) (getHeight()/2.5);
						ourcanvas.drawText("Start By Tapping",x , y, paint2);
						
					}
					if(start == true && restart == true) {
						
						if(smashEnable == true){
							sp.play(smash, 1, 1, 0, 0, 1);
							smashEnable = false ;
						}
	
						// Seconds are truncated, so 3500 ms left shows 3.
						finish = finishTime - System.currentTimeMillis() ;
						

						if(finish > 0){
							finish = (finishTime - System.currentTimeMillis())/1000 ;
						}else{
							finish = 0 ;
				
						}
						 
						  
						  if(getSave == true){
							  SharedPreferences mainFile = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
							  highestScore = mainFile.getInt("highest-score", 0);
							  getSave = false ;
						  }
						  
							  demoFish.UpdateIdle(getWidth(), getHeight());
							  ourcanvas.drawBitmap(demoFish.Getimg(), demoFish.GetPosx(), demoFish.GetPosy(), null);
						    float x = (float) (getWidth()/2.8);
						    float y = (float) (getHeight()/2.7);
						
						
						ourcanvas.drawText("Restart By Tapping In " + finish + " sec",x, y, paint2);
						ourcanvas.drawText("Highest Score: " + highestScore,x + x/4, y + y/4, paint2);
						ourcanvas.drawText("Score: "+ score,x + x/2, y + y/2, paint2);
						
						if(extraRestart == true){
							new ShowAd().execute("");
							extraRestart = false ;
						}
						 
						// The best score is stored only when beaten, in the same "Info" file the
						// menu reads.
						if(save == true && highestScore < score){
							
						SharedPreferences info = cont.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor ed = info.edit();
						ed.putInt("highest-score", score);
						ed.commit() ;
						
						save = false ;
						}
						
						
						
						
						
						 
					}	
	
				
			}
									
					
				
					
					holder.unlockCanvasAndPost(ourcanvas);
				}
			}
		}

		/**
		 * Each resume starts a new thread; pause clears Running and joins, so the current frame
		 * finishes before onPause returns.
		 */
		public void resume() {
			Running = true;
			thread = new Thread(this);
			thread.start();
		}

		public void pause() {
			Running = false;
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			thread = null;
		}
		
		/**
		 * Handles the two state moves; the first tap clears bubbles, score and difficulty, and a
		 * tap after the countdown resets the flags, fish and boost and hides the restart layout,
		 * leaving the idle screen for the next tap; every call then pushes the fish by 6.
		 */
		public void Tap(){
			
			
			
			if(start == false && hits > 0 ){
				start = true;
				restart = false;
				synchronized (bubble) {
				for(int i = 0 ; i < bubble.size() ; i++){
					bubble.get(i).sp.release();
				}
				bubble.clear();
				bubblesScoreEnabled = new boolean[100];
				score = 0;
				bubbleNumber = 0 ;
				}
				maxNumberOfBubbles=4;
				pastTime = System.currentTimeMillis();
				
				
				
			}else if(hits <= 0 && restart == true && finish <= 0 ){
				smashEnable = true ;
				save = true ;
				getSave = true ;
				restart = false ;
				start = false ;
				hits = 1 ;
				fish  = new Fish(getResources());
				new HideAd().execute("");
				extraRestart = true ;
				boost.ResetBoost();
			}
			fish.SetPush(6);
			
		}
		// a hit when any corner of the fish lies inside the bubble's circle
		private void CheckHit(Bubbles s) {
			// Compares squared distances: radius 10, center (0,0) and corner (6,8) give 36+64=100
			// <= 100, a hit; hits drops on every frame of overlap.
			if ((Math.pow(s.GetRadius(), 2) >= Math.pow(fish.Getxl() - s.GetCenterx(), 2)
					+ Math.pow(fish.Getyu() - s.GetCentery(), 2))
					|| (Math.pow(s.GetRadius(), 2) >= Math.pow(fish.Getxr()
							- s.GetCenterx(), 2)
							+ Math.pow(fish.Getyu() - s.GetCentery(), 2))
					|| (Math.pow(s.GetRadius(), 2) >= Math.pow(fish.Getxl()
							- s.GetCenterx(), 2)
							+ Math.pow(fish.Getyd() - s.GetCentery(), 2))
					|| (Math.pow(s.GetRadius(), 2) >= Math.pow(fish.Getxr()
							- s.GetCenterx(), 2)
							+ Math.pow(fish.Getyd() - s.GetCentery(), 2))) {

				hits--;
			
			}
		}
		/**
		 * A bubble is armed once its left edge is right of the fish, and scores once its right
		 * edge passes left of the fish, then disarms, so each pass counts at most once and plays
		 * the coin sound.
		 */
		private void CheckScore(Bubbles s, int objNum) {

			if (s.Getxr() < fish.Getxl() && s.Getxr() < fish.Getxr() && bubblesScoreEnabled[objNum] == true) {
			score++;
			sp.play(coin, 1, 1, 0, 0, 1);
			bubblesScoreEnabled[objNum] = false;
			
			} else if ((s.Getxl() > fish.Getxr()) && bubblesScoreEnabled[objNum] == false) {

				bubblesScoreEnabled[objNum] = true;
			}

		}
		
	

}
}

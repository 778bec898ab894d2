/*
 * Shows the start menu, with the best score read from the "Info" preferences key "highest-score"
 * that the game writes, an animated background drawn on its own render thread, a start button that
 * opens MainActivity, an analytics screen-view hit and a banner ad. onResume restarts the render
 * thread and re-reads the score, so a new record shows on return from a game.
 */
package com.example.swimmingturtle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ralsazo.bubblefish.R;

import java.util.HashMap;
import java.util.UUID;

public class MainMenu extends Activity implements View.OnClickListener{

	Button start ;
	Typeface type ;
	TextView score ;
	SharedPreferences save ;
	float volume ;
	AudioManager audioManager ;
	float actVolume, maxVolume;

	BackgroundMenu display ;
	private final String PROPERTY_ID = "UA-00000000-0";
	
	public enum TrackerName {
		APP_TRACKER, 
		GLOBAL_TRACKER, 
		ECOMMERCE_TRACKER, 
	}
	
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);
		
		audioManager = (AudioManager) getSystemService(this.AUDIO_SERVICE);
		actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = actVolume / maxVolume ; 
        // Makes the hardware volume keys adjust the music stream that the game sounds use.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        initialize();
		
       
    AdView adView = findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder()
    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
    .addTestDevice("TEST_DEVICE_ID")
    .build();
adView.loadAd(adRequest);

	}
	
	 /**
	  * Builds one tracker per enum value on first request and caches it in the map; APP_TRACKER
	  * uses the property ID, GLOBAL_TRACKER its XML config, and any other value the ecommerce
	  * config; synchronized so two callers cannot create two trackers for one key.
	  */
	 synchronized Tracker getTracker(TrackerName trackerId) {
	    if (!mTrackers.containsKey(trackerId)) {

	      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	      Tracker t = (trackerId == TrackerName.APP_TRACKER) ? analytics.newTracker(PROPERTY_ID)
	          : (trackerId == TrackerName.GLOBAL_TRACKER) ? analytics.newTracker(R.xml.global_tracker)
	          : analytics.newTracker(R.xml.ecommerce_tracker);
	      mTrackers.put(trackerId, t);

	    }
	    return mTrackers.get(trackerId);
	  }

	public void initialize(){
		type = Typeface.createFromAsset(getAssets(), "type.ttf");
        score = findViewById(R.id.score);
        save = getSharedPreferences("Info", Context.MODE_PRIVATE);
        score.setTypeface(type);
        score.setText("Highest Score : "+save.getInt("highest-score", 0));
        
        
        display = new BackgroundMenu(this);
        RelativeLayout rl = findViewById(R.id.background);
		rl.addView(display);
		
			 	
		start = findViewById(R.id.start);
		
		start.setOnClickListener(this);
			
		Tracker t = getTracker(TrackerName.APP_TRACKER);
        
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID); 
        // The screen name is the device's ANDROID_ID, or a fresh random UUID when that lookup
        // returns null.
        if(android_id != null){
        	  t.setScreenName(android_id);
        	  
        }else{
        	 t.setScreenName("app: " + UUID.randomUUID());
        }
      
        
        
        // Sends one app-view hit each time initialize runs.
        t.send(new HitBuilders.AppViewBuilder().build());
        
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		display.pause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		display.resume();
        // Re-reads the stored score so the text reflects any record set in the game.
        type = Typeface.createFromAsset(getAssets(), "type.ttf");
        score = findViewById(R.id.score);
        save = getSharedPreferences("Info", Context.MODE_PRIVATE);
        score.setTypeface(type);
        score.setText("Highest Score : "+save.getInt("highest-score", 0));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.start :
			 Intent game = new Intent(this , MainActivity.class);
			  startActivity(game);
			break;
		
			}
	}

	
	
	
	/**
	 * Same lock, draw, unlock loop as the game surface, drawing only the scrolling background and
	 * an idle fish.
	 */
	public class BackgroundMenu extends SurfaceView implements Runnable{



		Thread thread;
		volatile boolean Running = true;
		SurfaceHolder holder;
	
		Paint paint;
		Fish fish ;
		Background bg ;
		public BackgroundMenu(Context context){
			super(context);
		
			holder = getHolder();
			paint = new Paint();
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setColor(Color.WHITE);
			paint.setTextSize(50);
			fish = new Fish(getResources());
			bg = new Background(getResources());
			
		}
		
		
		@Override
		public void run() {

			while(Running){
				if(holder.getSurface().isValid()){

					Canvas ourcanvas = holder.lockCanvas();
					bg.Update(getWidth(),getHeight());
					ourcanvas.drawBitmap(bg.Getimg(), bg.Getpos(), 0, null);
					ourcanvas.drawBitmap(bg.Getimg(), bg.GetSecpos(), 0, null);
					for(int s = 0 ; s < bg.GetBottomBit().length ; s ++){
						ourcanvas.drawBitmap(bg.GetBottomBit()[s], bg.GetBottomPosx()[s], getHeight()-bg.GetBottomBit()[s].getHeight(), null);
						
					}
					fish.UpdateIdle(getWidth(), getHeight());
					
					ourcanvas.drawBitmap(fish.Getimg(), fish.GetPosx(),fish.GetPosy(), null);
					holder.unlockCanvasAndPost(ourcanvas);
				}
			}
		}
		/**
		 * Joins the render thread so no frame is drawn after onPause returns; resume must be
		 * called before pause, or thread is null.
		 */
		public void pause(){
			Running = false;
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			thread = null;
		}
		public void resume(){
			Running = true;
			thread = new Thread(this);
			thread.start();
		}

	}

	
	}

/*
 * Runs an addition quiz for children. Each question shows two random counts as rows of images and
 * as digits, and the player taps one of nine number buttons to give their sum. Three LinearLayouts
 * act as screens (menu, game, final totals) and are switched by setting their visibility. Starting
 * a round resets scores and errors and runs a CounterClass countdown. Each tick updates the
 * seconds label and remaining, and the finish shows the totals and requests an interstitial ad.
 * The shared MediaPlayer field mp holds one sound at a time, and each caller releases it and sets
 * it to null before playSound assigns a new one.
 */
package com.zenbetra.sumskids.freeapps;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratia.learning.freeapps.AlphabetMainActivity;
import com.melratia.learning.freeapps.watchme.activities.CategoriesList;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class MainActivity extends Activity implements OnClickListener{
    /**
     * A new instance is created in every CounterClass.onFinish, and showInterstitial reads it, so
     * that method only runs after the field has been assigned there.
     */
    InterstitialAd interstitial;
	AdRequest adRequest;
	
	/**
	 * Null means no sound is held. playSound stores the new player here, and its completion
	 * listener releases it and sets it back to null.
	 */
	MediaPlayer mp;
	/**
	 * Reset to 0 by both start buttons, incremented once per correct tap, and shown live, in the
	 * shared score text and on the final screen.
	 */
	int scores = 0;
	int errors = 0;
	/**
	 * Incremented once per finished round and never reset within this instance.
	 */
	int gameOver = 0;
	/**
	 * Replaced each time a round starts or resumes after the back dialog; the older instance is
	 * only stopped through cancel calls on this field.
	 */
	CounterClass timer;
	Typeface typeface ;
	AdView adView;
	TextView rand1, rand2,  
	textViewScores, textViewErrors, textViewTotalScores, 
	textViewTotalCorrect, textViewTotalInCorrect,
	timeSeconds;
	ImageView btn1, btn2, btn3, 
	btn4, btn5, btn6, 
	btn7, btn8, btn9;
	/**
	 * Holds the value (1 to 9) of the last tapped answer button, compared against successResult.
	 */
	int userinput;
	Button btnMenu, btnExit, btnShare, 
	playOneMinute, playTwoMinutes, 
	btnMoreGames, btn_alphabets, btn_videos;
	/**
	 * Act as screens: the start buttons, onPause, onBackPressed, onFinish and onDestroy each make
	 * one visible and hide the others they touch.
	 */
	LinearLayout  layoutMenu, layoutMain, layoutFinal;
/**
 * Last millisUntilFinished seen by onTick, used to rebuild the countdown when the player chooses
 * to keep playing from the back dialog.
 */
Long remaining;
	/**
	 * The first six views draw the first addend as up to six images, and the four imageviews views
	 * draw the second addend.
	 */
	ImageView
	imageviewOne, imageviewTwo, imageviewThree, 
	imageviewFour, imageViewFive, imageViewSix,
	
	imageviewsOne, imageviewsTwo, imageviewsThree, imageviewsFour;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every findViewById result below is used without a null check, so both layouts must
		// define all of these ids.
		super.onCreate(savedInstanceState);
               
                boolean isDeviceLargeEnoughForTabsArrangement = isTablet(this);

                if (isDeviceLargeEnoughForTabsArrangement) {
                   setContentView(R.layout.main_tablet);
                } else {
                    setContentView(R.layout.activity_main_kid_sum);
                }
		// Kept in the field because onFinish applies it to the three total labels at the end of
		// each round.
		typeface = Typeface.createFromAsset(getAssets(), "Skranji-Regular.ttf");
		adView =(AdView)findViewById(R.id.adView);
		AdRequest adReq = new AdRequest.Builder().build();
		// The banner ad is requested once per activity creation.
		adView.loadAd(adReq);
		layoutMenu = (LinearLayout)findViewById(R.id.layout_menu);
		layoutMain= (LinearLayout)findViewById(R.id.layout_main);
		layoutFinal = (LinearLayout)findViewById(R.id.layout_final);
		rand1 = (TextView)findViewById(R.id.rand1);
		rand2 = (TextView)findViewById(R.id.rand2);
		btn1 = (ImageView)findViewById(R.id.btn_one);
		btn2 = (ImageView)findViewById(R.id.btn_two);
		btn3 = (ImageView)findViewById(R.id.btn_three);
		btn4 = (ImageView)findViewById(R.id.btn_four);
		btn5 = (ImageView)findViewById(R.id.btn_five);
		btn6 = (ImageView)findViewById(R.id.btn_six);
		btn7 = (ImageView)findViewById(R.id.btn_seven);
		btn8 = (ImageView)findViewById(R.id.btn_eight);
		btn9 = (ImageView)findViewById(R.id.btn_nine);
		
		textViewScores = (TextView)findViewById(R.id.scores);
		textViewErrors = (TextView)findViewById(R.id.errors);
		textViewTotalScores = (TextView)findViewById(R.id.textView_total_scores);
		textViewTotalCorrect  = (TextView)findViewById(R.id.textView_total_corrects);
		textViewTotalInCorrect = (TextView)findViewById(R.id.textView_total_incorrects);
		timeSeconds = (TextView)findViewById(R.id.time_seconds);

		typeface = Typeface.createFromAsset(getAssets(), "Skranji-Regular.ttf");
		imageviewOne=(ImageView)findViewById(R.id.imageview_one);
		imageviewTwo=(ImageView)findViewById(R.id.imageview_two);
		imageviewThree=(ImageView)findViewById(R.id.imageview_three);
		imageviewFour=(ImageView)findViewById(R.id.imageview_four);
		imageViewFive=(ImageView)findViewById(R.id.imageview_five);
		imageViewSix=(ImageView)findViewById(R.id.imageview_six);

		imageviewsOne=(ImageView)findViewById(R.id.imageviews_one);
		imageviewsTwo=(ImageView)findViewById(R.id.imageviews_two);
		imageviewsThree=(ImageView)findViewById(R.id.imageviews_three);
		imageviewsFour=(ImageView)findViewById(R.id.imageviews_four);

		playOneMinute = (Button)findViewById(R.id.btn_oneminutes);
		playTwoMinutes = (Button)findViewById(R.id.btn_twominutes);
		btnMoreGames=(Button)findViewById(R.id.btn_moregames);
		btnMenu=(Button)findViewById(R.id.btn_menu);
                btn_alphabets =(Button)findViewById(R.id.btn_alphabets);
                btn_videos =(Button)findViewById(R.id.btn_videos);


        // This font, held only in the local tf, styles the start and navigation buttons plus the
        // live and final score labels.
        String fontPath = "fonts/ARLRDBD.TTF";    
        // Loads the custom font from the assets directory
        Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
        playOneMinute.setTypeface(tf);
		playTwoMinutes.setTypeface(tf);
        btn_alphabets.setTypeface(tf);
        btn_videos.setTypeface(tf);
		btnMoreGames .setTypeface(tf);
          //Sets the loaded font to the TextViews
		textViewScores.setTypeface(tf);
		textViewErrors.setTypeface(tf);
		textViewTotalScores.setTypeface(tf);
		textViewTotalCorrect.setTypeface(tf);
		textViewTotalInCorrect.setTypeface(tf);
                timeSeconds.setTypeface(tf);
		
		btnExit = (Button)findViewById(R.id.btn_exit);
		btnShare = (Button)findViewById(R.id.btn_share);
                
                
                
               	// Title sound plays at launch and is stopped by either start button before the
               	// round begins.
               	playSound(R.raw.title_sound);
		//Share button method 
		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shares the current value of scores, which is 0 until a round has been played in
				// this instance.
				String sharingText = "Hi, Look my Sum Of Digits app Score!.\n"+"Score: "+String.valueOf(scores);
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                // FLAG_ACTIVITY_NEW_DOCUMENT lets the chosen share target open as its own entry in
                // the recent apps list.
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                share.putExtra(android.content.Intent.EXTRA_TEXT, sharingText+"\n\n Using: "+"https://play.google.com/store/apps/details?id="+"com.zenbetra.sumskids");
                startActivity(Intent.createChooser(share, "Share link!"));
				
			}
		});
		
                btn_alphabets.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

			    Intent intent=new Intent(MainActivity.this, AlphabetMainActivity.class);
                startActivity(intent);
			}
			
		});
		btn_videos.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                            
                            Intent intent=new Intent(MainActivity.this, CategoriesList.class);
                            startActivity(intent);
                            
			}
			
		});
		btnMoreGames.setOnClickListener(new OnClickListener() {
	           @Override
	           public void onClick(View v) {

	   			String sharingText = "Hi, I would like to share you an useful app: Kids Learning app.\n";
	   	        Intent share = new Intent(android.content.Intent.ACTION_SEND);
	   	        share.setType("text/plain");
	   	        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
	   	        // The subject extra is used by targets such as mail apps; others ignore it and use
	   	        // only the text.
	   	        share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Kids Learning");
	   	        share.putExtra(android.content.Intent.EXTRA_TEXT, sharingText+"https://play.google.com/store/apps/details?id=com.zenbetra.sumskids&hl=eng");
	   	        startActivity(Intent.createChooser(share, "Share link!"));
			}
	         
	       });
		
		
		playOneMinute.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stopping and releasing the title sound here keeps it from playing over the game
				// sounds.
				if( mp != null){
		            mp.stop();
		            mp.reset(); 
			        mp.release();  
			        mp=null;
				}
				scores = 0;
				errors = 0;
				textViewScores.setText(String.valueOf(scores));
				textViewErrors.setText(String.valueOf(errors));
			    layoutMenu.setVisibility(View.GONE);
				layoutFinal.setVisibility(View.GONE);
				layoutMain.setVisibility(View.VISIBLE);
				
				// 60,000 ms total with a tick every 1,000 ms, so onTick updates the seconds label
				// about once a second.
				timer = new CounterClass(60000,1000);
			    timer.start();
			}
		});
		
		playTwoMinutes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if( mp != null){
		            mp.stop();
		            mp.reset(); 
			        mp.release();  
			        mp=null;
				}
				scores = 0;
				errors = 0;
				textViewScores.setText(String.valueOf(scores));
				textViewErrors.setText(String.valueOf(errors));
			    layoutMenu.setVisibility(View.GONE);
				layoutFinal.setVisibility(View.GONE);
				layoutMain.setVisibility(View.VISIBLE);
				
				// Same start sequence as the one-minute button, but with 120,000 ms on the timer.
				timer = new CounterClass(120000,1000);
			    timer.start();
			}
		});
		
		btnMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // Launching a fresh instance and finishing this one returns every field, including
			    // scores and gameOver, to its default value.
			    Intent intent=new Intent(MainActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
			}
			
		});
		
		
		
		btnExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    //menu exit dialog
				
			
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        // The positive button is labelled "Not Now" and closes the activity, while
				        // the negative button is labelled "Share"; keep the labels and these cases
				        // paired when editing.
				        case DialogInterface.BUTTON_POSITIVE:
				        	MainActivity.this.finish();
				            break;

				        case DialogInterface.BUTTON_NEGATIVE:
				        	 String sharingText = "Hi, i would like to share you a useful app: Kids Learning.";
                             Intent share = new Intent(android.content.Intent.ACTION_SEND);
                             share.setType("text/plain");
                             share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                             share.putExtra(android.content.Intent.EXTRA_TEXT, sharingText+"\n\n Using: "+"https://play.google.com/store/apps/details?id="+"com.zenbetra.sumskids");
                             startActivity(Intent.createChooser(share, "Share link!"));
				            break;
				        }
				    }
				};

				 AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				 	builder.setTitle("Exit");
				 	builder.setIcon(R.drawable.visit_more);
				    builder.setMessage("Please share this app with your friends. Thanks").setPositiveButton("Not Now", dialogClickListener)
				        .setNegativeButton("Share", dialogClickListener).show();
					
				
			}
		});
		
		// Draws the first question before any answer listener is attached, so successResult is
		// already set when the first tap arrives.
		autoRandom();
		
		
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		btn6.setOnClickListener(this);
		btn7.setOnClickListener(this);
		btn8.setOnClickListener(this);
		btn9.setOnClickListener(this);
		
	}
	

    /**
     * Picks one element uniformly by index using a new Random each call; the array must not be
     * empty, because nextInt(0) throws IllegalArgumentException.
     */
    public static int getRandom(int[] array) {
    	int rnd = new Random().nextInt(array.length);
		return array[rnd];
	}
    
	
 
		
       
	
	/**
	 * Expected answer for the question on screen, written by autoRandom and read by onClick.
	 */
	int successResult;
	/**
	 * Draws x and y, makes exactly the first x of the six top images and the first y of the
	 * second-row images visible and hides the rest, writes both digits and stores their sum. For
	 * example, x=4 and y=2 shows four and two images, and successResult becomes 6, so only btn_six
	 * scores.
	 */
	public void autoRandom(){
		
		// x is 1 to 6 and y is 1 to 3, so the sum is always 2 to 9, which fits the nine buttons;
		// btn_one can never be correct.
		int x=getRandom(new int[]{1,2,3,4,5,6});
		int y=getRandom(new int[]{3,1,2});

		if(x==1){
			imageviewOne.setVisibility(View.VISIBLE);
			imageviewTwo.setVisibility(View.GONE);
			imageviewThree.setVisibility(View.GONE);
			imageviewFour.setVisibility(View.GONE);
			imageViewFive.setVisibility(View.GONE);
			imageViewSix.setVisibility(View.GONE);
		}else if(x==2){
			imageviewOne.setVisibility(View.VISIBLE);
			imageviewTwo.setVisibility(View.VISIBLE);
			imageviewThree.setVisibility(View.GONE);
			imageviewFour.setVisibility(View.GONE);
			imageViewFive.setVisibility(View.GONE);
			imageViewSix.setVisibility(View.GONE);
		}else if(x==3){
			imageviewOne.setVisibility(View.VISIBLE);
			imageviewTwo.setVisibility(View.VISIBLE);
			imageviewThree.setVisibility(View.VISIBLE);
			imageviewFour.setVisibility(View.GONE);
			imageViewFive.setVisibility(View.GONE);
			imageViewSix.setVisibility(View.GONE);
		}else if(x==4){
			imageviewOne.setVisibility(View.VISIBLE);
			imageviewTwo.setVisibility(View.VISIBLE);
			imageviewThree.setVisibility(View.VISIBLE);
			imageviewFour.setVisibility(View.VISIBLE);
			imageViewFive.setVisibility(View.GONE);
			imageViewSix.setVisibility(View.GONE);
		}else if(x==5){
			imageviewOne.setVisibility(View.VISIBLE);
			imageviewTwo.setVisibility(View.VISIBLE);
			imageviewThree.setVisibility(View.VISIBLE);
			imageviewFour.setVisibility(View.VISIBLE);
			imageViewFive.setVisibility(View.VISIBLE);
			imageViewSix.setVisibility(View.GONE);
		}else if(x==6){
			imageviewOne.setVisibility(View.VISIBLE);
			imageviewTwo.setVisibility(View.VISIBLE);
			imageviewThree.setVisibility(View.VISIBLE);
			imageviewFour.setVisibility(View.VISIBLE);
			imageViewFive.setVisibility(View.VISIBLE);
			imageViewSix.setVisibility(View.VISIBLE);
		}
		if(y==1){
			imageviewsOne.setVisibility(View.VISIBLE);
			imageviewsTwo.setVisibility(View.GONE);
			imageviewsThree.setVisibility(View.GONE);
			imageviewsFour.setVisibility(View.GONE);
		}else if(y==2){
			imageviewsOne.setVisibility(View.VISIBLE);
			imageviewsTwo.setVisibility(View.VISIBLE);
			imageviewsThree.setVisibility(View.GONE);
			imageviewsFour.setVisibility(View.GONE);
		}else if(y==3){
			imageviewsOne.setVisibility(View.VISIBLE);
			imageviewsTwo.setVisibility(View.VISIBLE);
			imageviewsThree.setVisibility(View.VISIBLE);
			imageviewsFour.setVisibility(View.GONE);
		}else if(y==4){
			imageviewsOne.setVisibility(View.VISIBLE);
			imageviewsTwo.setVisibility(View.VISIBLE);
			imageviewsThree.setVisibility(View.VISIBLE);
			imageviewsFour.setVisibility(View.VISIBLE);
		}
			rand1.setText(String.valueOf(x));
			rand2.setText(String.valueOf(y));
			// Stored after both rows are drawn, so the answer always matches what is on screen.
			successResult = (result(x, y));
	}
		
	
	public int result(int x, int z){
		return x+z;
	}

    
	@Override
	public void onClick(View v) {
		// Each button id maps to its digit. On a match, the previous sound is released, the
		// success sound plays and scores goes up; otherwise, the error sound plays and errors goes
		// up.
		switch (v.getId()){
		case R.id.btn_one:
			userinput = 1;
			if(userinput==successResult){
				// playSound overwrites mp, so the held player is released first; without this it
				// would stay allocated after the field moves on.
				if( mp != null){
		            mp.reset(); 
				    mp.release();  
				    mp=null;
				}
				playSound(R.raw.success);
				scores++;
				textViewScores.setText(String.valueOf(scores));
				
			}else{
				if( mp != null){
		            mp.reset(); 
				    mp.release();  
				    mp=null;
				}
				playSound(R.raw.error);
				errors++;
				textViewErrors.setText(String.valueOf(errors));

			}
			break;
		case R.id.btn_two:
			userinput = 2;
			if(userinput==successResult){
				if( mp != null){
		            mp.reset(); 
				    mp.release();  
				    mp=null;
				}
				playSound(R.raw.success);
				scores++;
				textViewScores.setText(String.valueOf(scores));
				
			}else{
				if( mp != null){
		            mp.reset(); 
				    mp.release();  
				    mp=null;
				}
				playSound(R.raw.error);
				errors++;
				textViewErrors.setText(String.valueOf(errors));

			}
			break;
			
		case R.id.btn_three:
			userinput = 3;
			if(userinput==successResult){
				if( mp != null){
		            mp.reset(); 
				    mp.release();  
				    mp=null;
				}
				playSound(R.raw.success);
				scores++;
				textViewScores.setText(String.valueOf(scores));
				
			}else{
				if( mp != null){
		            mp.reset(); 
				    mp.release();  
				    mp=null;
				}
				playSound(R.raw.error);
				errors++;
				textViewErrors.setText(String.valueOf(errors));

			}
			break;
			
		case R.id.btn_four:
			userinput = 4;
			if(userinput==successResult){
				if( mp != null){
		            mp.reset(); 
				    mp.release();  
				    mp=null;
				}
				playSound(R.raw.success);
				scores++;
				if( mp != null){
		            mp.reset(); 
				    mp.release();  
				    mp=null;
				}
				playSound(R.raw.success);
				textViewScores.setText(String.valueOf(scores));
				
			}else{
				if( mp != null){
		            mp.reset(); 
				    mp.release();  
				    mp=null;
				}
				playSound(R.raw.error);
				errors++;
				textViewErrors.setText(String.valueOf(errors));
			}
			break;
		case R.id.btn_five:
			userinput = 5;
			if(userinput==successResult){
				if( mp != null){
		            mp.reset(); 
				    mp.release();  
				    mp=null;
				}
				playSound(R.raw.success);
				scores++;
				textViewScores.setText(String.valueOf(scores));
				
			}else{
				if( mp != null){
		            mp.reset(); 
				    mp.release();  
				    mp=null;
				}
				playSound(R.raw.error);
				errors++;
				textViewErrors.setText(String.valueOf(errors));

			}
			break;
		case R.id.btn_six:
			userinput = 6;
			if(userinput==successResult){
				if( mp != null){
		            mp.reset(); 
				    mp.release();  
				    mp=null;
				}
				playSound(R.raw.success);
				scores++;
				textViewScores.setText(String.valueOf(scores));
				
			}else{
				if( mp != null){
		            mp.reset(); 
				    mp.release();  
				    mp=null;
				}
				playSound(R.raw.error);
				errors++;
				textViewErrors.setText(String.valueOf(errors));

			}
			break;
		case R.id.btn_seven:
			userinput = 7;
			if(userinput==successResult){
				if( mp != null){
		            mp.reset(); 
				    mp.release();  
				    mp=null;
				}
				playSound(R.raw.success);
				scores++;
				textViewScores.setText(String.valueOf(scores));
				
			}else{
				if( mp != null){
		            mp.reset(); 
				    mp.release();  
				    mp=null;
				}
				playSound(R.raw.error);
				errors++;
				textViewErrors.setText(String.valueOf(errors));

			}
			break;
			
		case R.id.btn_eight:
			userinput = 8;
			if(userinput==successResult){
				if( mp != null){
		            mp.reset(); 
				    mp.release();  
				    mp=null;
				}
				playSound(R.raw.success);
				scores++;
				textViewScores.setText(String.valueOf(scores));
				
			}else{
				if( mp != null){
		            mp.reset(); 
				    mp.release();  
				    mp=null;
				}
				playSound(R.raw.error);
				errors++;
				textViewErrors.setText(String.valueOf(errors));

			}
			break;
		case R.id.btn_nine:
			userinput = 9;
			if(userinput==successResult){
				if( mp != null){
		            mp.reset(); 
				    mp.release();  
				    mp=null;
				}
				playSound(R.raw.success);
				scores++;
				textViewScores.setText(String.valueOf(scores));
				
			}else{
				if( mp != null){
		            mp.reset(); 
				    mp.release();  
				    mp=null;
				}
				playSound(R.raw.error);
				errors++;
				textViewErrors.setText(String.valueOf(errors));

			}
			break;
			
			
		}
		// A new question is drawn after every tap, right or wrong, so each tap counts as exactly
		// one attempt.
		autoRandom();	
		
	}
	
	//Large and extra-large screens get the tablet layout
    public boolean isTablet(Context context) {
             return (context.getResources().getConfiguration().screenLayout
                       & Configuration.SCREENLAYOUT_SIZE_MASK)
                       >= Configuration.SCREENLAYOUT_SIZE_LARGE;
   }
    
    
	/**
	 * Creates a player for the raw resource, stores it in mp and starts it. The completion
	 * listener then resets, releases and nulls mp, so the next caller sees null if the sound ended
	 * on its own.
	 */
	protected void playSound( int rawfile ){
		
         
        mp = MediaPlayer.create(this, rawfile);
        mp.start();
        mp.setOnCompletionListener(new OnCompletionListener() {  
            public void onCompletion(MediaPlayer arg0) {
		        // Checks the field rather than arg0, so it acts on whatever player mp holds when
		        // playback ends.
		        if (mp != null)
		        {
		            mp.reset(); 
			        mp.release();  
			        mp=null;
		        }
	  } });
    }

	
	@Override
	protected void onPause() {
		// Leaving the screen silences sound, sends a running game back to the menu and cancels the
		// countdown, so the round is abandoned rather than paused.
		if( mp != null){
            mp.stop();
            mp.reset(); 
	        mp.release();  
	        mp=null;
		}
        if(layoutMain.getVisibility() == View.VISIBLE){
        	layoutMain.setVisibility(View.GONE);
        	layoutMenu.setVisibility(View.VISIBLE);
        }   
        if(timer!=null){
        	timer.cancel();
        }
		super.onPause();
		
	}
	
	
	@Override
	public void onBackPressed() {
		
		if( mp != null){
            mp.stop();
            mp.reset(); 
	        mp.release();  
	        mp=null;
			
		}

        // The countdown stops before the dialog appears, so no time passes while the player
        // decides.
        if(timer!=null){
        	timer.cancel();
        }
		if(layoutMain.getVisibility() == View.VISIBLE){
			timer.cancel();
            //build dialog option
			 DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					        switch (which){
					        case DialogInterface.BUTTON_POSITIVE:
					        	// Resumes from the last tick. If that tick reported 42,000 ms, the
					        	// new timer runs 42 more seconds; remaining is unboxed from Long
					        	// to the long argument.
					        	timer = new CounterClass(remaining, 1000);
							    timer.start();
					            break;

					        // The "Yes" answer leaves the round and shows the menu; scores and
					        // errors keep their values until the next start.
					        case DialogInterface.BUTTON_NEGATIVE:
					        	layoutMain.setVisibility(View.GONE);
					        	layoutFinal.setVisibility(View.GONE);
					        	layoutMenu.setVisibility(View.VISIBLE);
					        	timer.cancel();
					    		if(timer!=null){
					    			timer.cancel();
					    		}
					        	
					            break;
					        }
					    }
					};

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					 	builder.setTitle("Exit");
					 	// Not cancelable, so the player must choose; otherwise the timer would
					 	// stay cancelled with the game screen still showing.
					 	builder.setCancelable(false);
					    builder.setMessage("Are you sure you want to exit?").setPositiveButton("No", dialogClickListener)
					        .setNegativeButton("Yes", dialogClickListener).show();
				
			
		   	
		}else if(layoutMenu.getVisibility() == View.VISIBLE){
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        switch (which){
			        case DialogInterface.BUTTON_POSITIVE:
			        	MainActivity.this.finish();
			            break;

			        case DialogInterface.BUTTON_NEGATIVE:
			        	String sharingText = "Hi, i would like to share you a useful app: Kids Learning.";
                        Intent share = new Intent(android.content.Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        share.putExtra(android.content.Intent.EXTRA_TEXT, sharingText+"\n\n Using: "+"https://play.google.com/store/apps/details?id="+"com.zenbetra.sumskids");
                        startActivity(Intent.createChooser(share, "Share link!"));
			            break;
			        }
			    }
			};

			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
			 	builder.setTitle("Exit!");
			 	builder.setIcon(R.drawable.visit_more);
			    builder.setMessage("Please share this app with your friends. Thanks").setPositiveButton("Not Now", dialogClickListener)
			        .setNegativeButton("Share", dialogClickListener).show();
		}else if(layoutFinal.getVisibility() == View.VISIBLE){
			// From the totals screen, back returns to the menu instead of leaving the activity.
			layoutFinal.setVisibility(View.GONE);
			layoutMenu.setVisibility(View.VISIBLE);
			
		}else{
			
			if(timer!=null){
				timer.cancel();
			}
			super.onBackPressed();
		}
		
		
	}
	
	
	
	@Override   protected void onDestroy() { 
		
		// Releases any held sound, stops the countdown so no callback touches views after
		// destruction, and restores the menu layout.
		if( mp != null){
            mp.stop();
            mp.reset(); 
	        mp.release();  
	        mp=null;
	        
	        timer.cancel();
				
		}

		if(timer!=null){
			timer.cancel();
		}
		layoutMain.setVisibility(View.GONE);
		layoutFinal.setVisibility(View.GONE);
		layoutMenu.setVisibility(View.VISIBLE);
	      super.onDestroy();

	 }
	
	//Countdown class
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	   public class CounterClass extends CountDownTimer {
	      
		public CounterClass(long millisInFuture, long countDownInterval) {
	         super(millisInFuture, countDownInterval);
	      }

	      @Override
	      public void onFinish() {
	    	  if( mp != null){
	    		  mp.reset(); 
		          mp.release();  
		          mp=null;
		          }
		          playSound(R.raw.finals);
		    	 
	    	  layoutFinal.setVisibility(View.VISIBLE);
	    	  layoutMenu.setVisibility(View.GONE);
	    	  layoutMain.setVisibility(View.GONE);
	    	  gameOver++;
	    	  //Show Interstitial Ad
	          adRequest = new AdRequest.Builder().build();
	    	  // The listener shows the ad once it finishes loading; a failed load does nothing, so
	    	  // the totals screen stays as it is.
	    	  interstitial = new InterstitialAd(MainActivity.this);
	          interstitial.setAdUnitId(getResources().getString(R.string.ad_interstial));
	          interstitial.loadAd(adRequest);
	          
	          interstitial.setAdListener(new AdListener() {

		            @Override
		            public void onAdLoaded() {
		                interstitial.show();

		            }

					@Override
					public void onAdFailedToLoad(int errorCode) {
						
					}

		        });
	          showInterstitial();
	          
		 textViewTotalScores.setTypeface(typeface);
		 textViewTotalCorrect.setTypeface(typeface);
		 textViewTotalInCorrect.setTypeface(typeface);
		 textViewTotalScores.setText("Score:    "+String.valueOf(scores));
		 // Each correct tap adds one to scores, so the score and correct-count labels show the
		 // same number.
		 textViewTotalCorrect.setText("Correct: "+String.valueOf(scores));
		 // Two-digit or larger error counts get one space fewer after the label than single
		 // digits.
		 if(errors>=10){
			 textViewTotalInCorrect.setText("Failed:  "+String.valueOf(errors));
		 }else{
				textViewTotalInCorrect.setText("Failed:   "+String.valueOf(errors));
			} 
	     // CountDownTimer calls onFinish without a final tick at zero, so the label would
	     // otherwise keep the last tick's value.
	     timeSeconds.setText("0");
	    
	      }
	      
		 
	      @SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
	      public void onTick(long millisUntilFinished) {
	    	 
	          long millis = millisUntilFinished;
	          // Saved on every tick so the back dialog can resume with the time left.
	          remaining=millisUntilFinished;
	    	  String hms = String.format("%02d:%02d:%02d", 
	    	             TimeUnit.MILLISECONDS.toHours(millis),
	    	             TimeUnit.MILLISECONDS.toMinutes(millis) - 
	    	             TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), 
	    	             TimeUnit.MILLISECONDS.toSeconds(millis) - 
	    	             TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));

	    	         String[] tokens = hms.split(":"); 


	    	         int hoursInSeconds = Integer.parseInt(tokens[0]) * 60 * 60;

	    	         int minutesInSecond = Integer.parseInt(tokens[1])* 60;

	    	         int seconds = Integer.parseInt(tokens[2]);

	    	         int totalTimeInSecond = hoursInSeconds + minutesInSecond + seconds;
	    		
					// At 10 seconds or fewer, every tick releases the current sound and restarts
					// the time sound, cutting off any answer sound still playing.
					if(totalTimeInSecond<=10){
						 if( mp != null){
							  mp.reset(); 
				              mp.release();  
				              mp=null;
						      }
						      playSound(R.raw.time);
						 }
	    	         
	          // Shows whole seconds left, computed from the parsed tokens.
	          timeSeconds.setText(String.valueOf(totalTimeInSecond));
	        }
	   }
	   /**
	    * Builds a new request and starts loading. If the ad is already loaded it is shown now; if
	    * not, another load is requested, and onAdLoaded shows the ad when one arrives.
	    */
	   private void showInterstitial() {
		 adRequest = new AdRequest.Builder().build();
	    	  
	          interstitial.loadAd(adRequest);

	         if (interstitial != null && interstitial.isLoaded()) {
	             interstitial.show();
	          } else {
	              // Load the interstitial ad.
	              interstitial.loadAd(adRequest);
	           }

	         }
}

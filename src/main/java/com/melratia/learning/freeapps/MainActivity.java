/*
 * Runs a timed addition quiz for young children. It picks two small numbers, shows each as a digit
 * and as a row of pictures, and counts right and wrong taps on nine answer buttons until a
 * countdown ends. The menu, game and result screens are three layouts in this one activity, and
 * only their visibility changes. The round buttons reset the counters and start a CounterClass
 * timer; its onTick keeps the seconds display and the remaining time current, and its onFinish
 * shows the results and requests an interstitial ad. autoRandom sets successResult and onClick
 * checks each tap against it, while the single mediaPlayer field holds whichever sound is playing.
 */
package com.melratia.learning.freeapps;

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
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melratia.learning.freeapps.watchme.activities.CategoriesList;

import java.util.Random;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Milliseconds left in the running round, written on every tick. onBackPressed uses it to
     * build a new timer when the player chooses to keep playing.
     */
    Long remaining;
    /**
     * The three screens share one layout file. onBackPressed decides what to do from which of them
     * is visible, so code that changes screens should leave exactly one of them visible.
     */
    LinearLayout layoutMenu, layoutMain, layoutFinal;
    TextView timeSeconds;
    TextView rand1;
    TextView rand2;
    /**
     * Correct and wrong answer counts for the current round. Both round-start buttons reset them
     * to zero, and the final screen and the score share text read them.
     */
    int scores = 0;
    int errors = 0;
    /**
     * The sum of the two numbers now on screen. autoRandom sets it and onClick compares the tapped
     * button's value with it.
     */
    int successResult;
    int userInput;
    ImageView btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;
    /**
     * Holds the one sound that may be playing. Every caller releases the old player and sets this
     * to null before playSound is called, because playSound overwrites the field and the old
     * player would then never be released.
     */
    MediaPlayer mediaPlayer;
    TextView textViewScores, textViewErrors;
    TextView textViewTotalScores, textViewTotalCorrect, textViewTotalInCorrect;
    /**
     * The countdown for the current round. A new instance is made for each start or resume,
     * because a CountDownTimer always restarts from the full duration it was built with.
     */
    CounterClass timer;
    AdView adView;
    Button btnExit, btnShare;
    Button playOneMinute, playTwoMinutes, btnMoreGames, btnMenu, btn_alphabets, btn_videos;
    InterstitialAd interstitial;
    AdRequest adRequest;
    /**
     * Counts finished rounds; onFinish adds one each time a countdown ends.
     */
    int gameOver = 0;
    /**
     * Loaded in onCreate and applied by onFinish to the three result labels, replacing the font
     * those labels get in onCreate.
     */
    Typeface typeface;
    // Kid images
    ImageView imageviewOne, imageviewTwo, imageviewThree, imageviewFour, imageViewFive, imageViewSix;
    /**
     * Pictures for the second number. The six views above show the first number, one picture per
     * unit.
     */
    ImageView imageviewsOne, imageviewsTwo, imageviewsThree, imageviewsFour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Large and extra-large screens get a separate layout. Both layouts must contain every id
        // looked up below, since the views are used with no null checks.
        if (isTablet(this)) {

            setContentView(R.layout.main_tablet);
        } else {
            setContentView(R.layout.activity_main_kid_sum);
        }
        typeface = Typeface.createFromAsset(getAssets(), "Skranji-Regular.ttf");
        // -------------------- Start Ad ----------------------------
        adView = (AdView) findViewById(R.id.adView);
        // Loads the banner ad once, when the activity is created.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // ----------------- end ads -----------------------------

        // Game Menu screen
        layoutMenu = (LinearLayout) findViewById(R.id.layout_menu);
        // Game main screen
        layoutMain = (LinearLayout) findViewById(R.id.layout_main);
        // Final result screen
        layoutFinal = (LinearLayout) findViewById(R.id.layout_final);
        rand1 = (TextView) findViewById(R.id.rand1);
        rand2 = (TextView) findViewById(R.id.rand2);
        btn1 = (ImageView) findViewById(R.id.btn_one);
        btn2 = (ImageView) findViewById(R.id.btn_two);
        btn3 = (ImageView) findViewById(R.id.btn_three);
        btn4 = (ImageView) findViewById(R.id.btn_four);
        btn5 = (ImageView) findViewById(R.id.btn_five);
        btn6 = (ImageView) findViewById(R.id.btn_six);
        btn7 = (ImageView) findViewById(R.id.btn_seven);
        btn8 = (ImageView) findViewById(R.id.btn_eight);
        btn9 = (ImageView) findViewById(R.id.btn_nine);
        textViewScores = (TextView) findViewById(R.id.scores);
        textViewErrors = (TextView) findViewById(R.id.errors);
        textViewTotalScores = (TextView) findViewById(R.id.textView_total_scores);
        textViewTotalCorrect = (TextView) findViewById(R.id.textView_total_corrects);
        textViewTotalInCorrect = (TextView) findViewById(R.id.textView_total_incorrects);
        timeSeconds = (TextView) findViewById(R.id.time_seconds);
        typeface = Typeface
                .createFromAsset(getAssets(), "Skranji-Regular.ttf");
        // kid images that illustrate the two numbers
        imageviewOne = (ImageView) findViewById(R.id.imageview_one);
        imageviewTwo = (ImageView) findViewById(R.id.imageview_two);
        imageviewThree = (ImageView) findViewById(R.id.imageview_three);
        imageviewFour = (ImageView) findViewById(R.id.imageview_four);
        imageViewFive = (ImageView) findViewById(R.id.imageview_five);
        imageViewSix = (ImageView) findViewById(R.id.imageview_six);
        imageviewsOne = (ImageView) findViewById(R.id.imageviews_one);
        imageviewsTwo = (ImageView) findViewById(R.id.imageviews_two);
        imageviewsThree = (ImageView) findViewById(R.id.imageviews_three);
        imageviewsFour = (ImageView) findViewById(R.id.imageviews_four);
        playOneMinute = (Button) findViewById(R.id.btn_oneminutes);
        playTwoMinutes = (Button) findViewById(R.id.btn_twominutes);
        btnMoreGames = (Button) findViewById(R.id.btn_moregames);
        btnMenu = (Button) findViewById(R.id.btn_menu);
        btn_alphabets = (Button) findViewById(R.id.btn_alphabets);
        btn_videos = (Button) findViewById(R.id.btn_videos);
        // This font goes to the menu buttons and the score labels. The result labels get it here
        // too, but onFinish later switches them to the typeface field.
        String fontPath = "fonts/ARLRDBD.TTF";
        // Loading Font Face
        Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
        // Applying font
        playOneMinute.setTypeface(tf);
        playTwoMinutes.setTypeface(tf);
        btn_alphabets.setTypeface(tf);
        btn_videos.setTypeface(tf);
        btnMoreGames.setTypeface(tf);
        textViewScores.setTypeface(tf);
        textViewErrors.setTypeface(tf);
        textViewTotalScores.setTypeface(tf);
        textViewTotalCorrect.setTypeface(tf);
        textViewTotalInCorrect.setTypeface(tf);
        timeSeconds.setTypeface(tf);
        btnExit = (Button) findViewById(R.id.btn_exit);
        btnShare = (Button) findViewById(R.id.btn_share);
        // sound
        playSound(R.raw.title_sound);

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds the share text from the current scores value. After a round this is the
                // final score; before any round it is 0.
                final String sharingText = "Hi, Look my Sum Of Digits app Score!." + "\n" +
                        "Score: " + String.valueOf(scores);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Marks the launched activity to be cleared from the task when the task is reset.
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                share.putExtra(android.content.Intent.EXTRA_TEXT, sharingText +
                        "\n\n Using: https://play.google.com/store/apps/details?id=com.melratia.learning");
                // Wraps the intent in a chooser so the user picks the target app each time.
                startActivity(Intent.createChooser(share, "Share link!"));
            }
        });

        btn_alphabets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AlphabetMainActivity.class);
                startActivity(intent);
            }
        });
        btn_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CategoriesList.class);
                startActivity(intent);
            }
        });
        btnMoreGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String sharingText = "Hi, I would like to share you an useful app: " + "Kids Learning app." + "\n";
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Kids Learning");
                share.putExtra(android.content.Intent.EXTRA_TEXT, sharingText +
                        "https://play.google.com/store/apps/details?id=com.melratia.learning&hl=eng");
                startActivity(Intent.createChooser(share, "Share link!"));
            }
        });


        playOneMinute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any sound still playing, such as the title sound, so it does not overlap
                // the round's answer sounds.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // The counters and their labels are reset before the game screen is shown, so a
                // new round never shows the last round's numbers.
                scores = 0;
                errors = 0;
                textViewScores.setText(String.valueOf(scores));
                textViewErrors.setText(String.valueOf(errors));
                layoutMenu.setVisibility(View.GONE);
                layoutFinal.setVisibility(View.GONE);
                layoutMain.setVisibility(View.VISIBLE);
                // 60000 ms with 1000 ms ticks gives a one-minute round that updates the display
                // once a second.
                timer = new CounterClass(60000, 1000);
                timer.start();
            }
        });
        playTwoMinutes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                scores = 0;
                errors = 0;
                textViewScores.setText(String.valueOf(scores));
                textViewErrors.setText(String.valueOf(errors));
                layoutMenu.setVisibility(View.GONE);
                layoutFinal.setVisibility(View.GONE);
                layoutMain.setVisibility(View.VISIBLE);
                // Same as the one-minute start, except 120000 ms gives a two-minute round.
                timer = new CounterClass(120000, 1000);
                timer.start();
            }
        });


        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the menu by starting a fresh instance of this activity, which runs
                // onCreate again and replays the title sound. finish removes the current instance,
                // so Back does not return to it.
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                startActivity(intent);
                // close this activity
                finish();
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The positive button is labelled "Not Now" and closes the activity. The negative
                // button is labelled "Share" and opens the share chooser.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                finish();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                final String sharingText = "Hi, i would like to share you a useful app: Kids Learning.";
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("text/plain");
                                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                share.putExtra(android.content.Intent.EXTRA_TEXT, sharingText +
                                        "\n\n Using: https://play.google.com/store/apps/details?id=com.melratia.learning");
                                startActivity(Intent.createChooser(share, "Share link!"));
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Exit");
                builder.setIcon(R.drawable.visit_more);
                builder.setMessage("Please share this app with your friends. Thanks").
                        setPositiveButton("Not Now", dialogClickListener).setNegativeButton("Share", dialogClickListener).show();
            }
        });
        // Prepares the first question during onCreate, so the game screen already shows numbers
        // when a round starts.
        autoRandom();
        // All nine answer buttons use this activity's onClick, which tells them apart by view id.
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
     * Returns one element of the array, every index equally likely. A new Random is made on each
     * call. An empty array makes nextInt(0) throw IllegalArgumentException.
     */
    public static int getRandom(int[] array) {

        int rnd = new Random().nextInt(array.length);
        return array[rnd];
    }

    /**
     * Picks x from 1 to 6 and y from 3, 1 and 2, shows each as a digit and as that many pictures,
     * and stores the sum. The sum is therefore 2 to 9 and always matches one of the nine buttons.
     * For example, x = 4 and y = 2 show four pictures in the first group and two in the second,
     * and successResult becomes 6.
     */
    public void autoRandom() {
        int[] x1 = {1, 2, 3, 4, 5, 6};
        int x = getRandom(x1);
        // The order of values in the array does not matter, since getRandom picks an index
        // uniformly.
        int[] y1 = {3, 1, 2};
        int y = getRandom(y1);
        // Load images
        if (x == 1) {
            imageviewOne.setVisibility(View.VISIBLE);
            imageviewTwo.setVisibility(View.GONE);
            imageviewThree.setVisibility(View.GONE);
            imageviewFour.setVisibility(View.GONE);
            imageViewFive.setVisibility(View.GONE);
            imageViewSix.setVisibility(View.GONE);
        } else if (x == 2) {
            imageviewOne.setVisibility(View.VISIBLE);
            imageviewTwo.setVisibility(View.VISIBLE);
            imageviewThree.setVisibility(View.GONE);
            imageviewFour.setVisibility(View.GONE);
            imageViewFive.setVisibility(View.GONE);
            imageViewSix.setVisibility(View.GONE);
        } else if (x == 3) {
            imageviewOne.setVisibility(View.VISIBLE);
            imageviewTwo.setVisibility(View.VISIBLE);
            imageviewThree.setVisibility(View.VISIBLE);
            imageviewFour.setVisibility(View.GONE);
            imageViewFive.setVisibility(View.GONE);
            imageViewSix.setVisibility(View.GONE);
        } else if (x == 4) {
            imageviewOne.setVisibility(View.VISIBLE);
            imageviewTwo.setVisibility(View.VISIBLE);
            imageviewThree.setVisibility(View.VISIBLE);
            imageviewFour.setVisibility(View.VISIBLE);
            imageViewFive.setVisibility(View.GONE);
            imageViewSix.setVisibility(View.GONE);
        } else if (x == 5) {
            imageviewOne.setVisibility(View.VISIBLE);
            imageviewTwo.setVisibility(View.VISIBLE);
            imageviewThree.setVisibility(View.VISIBLE);
            imageviewFour.setVisibility(View.VISIBLE);
            imageViewFive.setVisibility(View.VISIBLE);
            imageViewSix.setVisibility(View.GONE);
        } else if (x == 6) {
            imageviewOne.setVisibility(View.VISIBLE);
            imageviewTwo.setVisibility(View.VISIBLE);
            imageviewThree.setVisibility(View.VISIBLE);
            imageviewFour.setVisibility(View.VISIBLE);
            imageViewFive.setVisibility(View.VISIBLE);
            imageViewSix.setVisibility(View.VISIBLE);
        }
        // Shows y pictures in the second group in the same way.
        if (y == 1) {
            imageviewsOne.setVisibility(View.VISIBLE);
            imageviewsTwo.setVisibility(View.GONE);
            imageviewsThree.setVisibility(View.GONE);
            imageviewsFour.setVisibility(View.GONE);
        } else if (y == 2) {
            imageviewsOne.setVisibility(View.VISIBLE);
            imageviewsTwo.setVisibility(View.VISIBLE);
            imageviewsThree.setVisibility(View.GONE);
            imageviewsFour.setVisibility(View.GONE);
        } else if (y == 3) {
            imageviewsOne.setVisibility(View.VISIBLE);
            imageviewsTwo.setVisibility(View.VISIBLE);
            imageviewsThree.setVisibility(View.VISIBLE);
            imageviewsFour.setVisibility(View.GONE);
        } else if (y == 4) {
            imageviewsOne.setVisibility(View.VISIBLE);
            imageviewsTwo.setVisibility(View.VISIBLE);
            imageviewsThree.setVisibility(View.VISIBLE);
            imageviewsFour.setVisibility(View.VISIBLE);
        }

        rand1.setText(String.valueOf(x));
        rand2.setText(String.valueOf(y));
        // Stored so onClick can check the next tap against it.
        successResult = result(x, y);
    }

    /**
     * The correct answer is the plain sum of the two numbers.
     */
    public int result(int x, int y) {
        return x + y;
    }

    /**
     * Maps the tapped button to a value from 1 to 9 and compares it with successResult. A match
     * plays the success sound and adds to scores; anything else plays the error sound and adds to
     * errors. For example, with 3 + 2 on screen, tapping the fifth button adds one to scores.
     * Whatever the outcome, a new question is drawn at the end, so each question takes exactly one
     * answer.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_one:
                userInput = 1;
                if (userInput == successResult) {
                    // The current sound is released before playSound replaces the field, so a
                    // quick run of taps cuts off the previous sound instead of leaving players
                    // open.
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playSound(R.raw.success);
                    scores++;
                    textViewScores.setText(String.valueOf(scores));
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playSound(R.raw.error);
                    errors++;
                    textViewErrors.setText(String.valueOf(errors));
                }
                break;
            case R.id.btn_two:
                userInput = 2;
                if (userInput == successResult) {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playSound(R.raw.success);
                    scores++;
                    textViewScores.setText(String.valueOf(scores));
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playSound(R.raw.error);
                    errors++;
                    textViewErrors.setText(String.valueOf(errors));
                }
                break;
            case R.id.btn_three:
                userInput = 3;
                if (userInput == successResult) {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playSound(R.raw.success);
                    scores++;
                    textViewScores.setText(String.valueOf(scores));
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playSound(R.raw.error);
                    errors++;
                    textViewErrors.setText(String.valueOf(errors));
                }

                break;
            case R.id.btn_four:
                userInput = 4;
                if (userInput == successResult) {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playSound(R.raw.success);
                    scores++;
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playSound(R.raw.success);
                    textViewScores.setText(String.valueOf(scores));
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playSound(R.raw.error);
                    errors++;
                    textViewErrors.setText(String.valueOf(errors));
                }
                break;
            case R.id.btn_five:
                userInput = 5;
                if (userInput == successResult) {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playSound(R.raw.success);
                    scores++;
                    textViewScores.setText(String.valueOf(scores));
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playSound(R.raw.error);
                    errors++;
                    textViewErrors.setText(String.valueOf(errors));
                }
                break;
            case R.id.btn_six:
                userInput = 6;
                if (userInput == successResult) {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playSound(R.raw.success);
                    scores++;
                    textViewScores.setText(String.valueOf(scores));
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playSound(R.raw.error);
                    errors++;
                    textViewErrors.setText(String.valueOf(errors));
                }
                break;
            case R.id.btn_seven:
                userInput = 7;
                if (userInput == successResult) {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playSound(R.raw.success);
                    scores++;
                    textViewScores.setText(String.valueOf(scores));
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playSound(R.raw.error);
                    errors++;
                    textViewErrors.setText(String.valueOf(errors));
                }
                break;
            case R.id.btn_eight:
                userInput = 8;
                if (userInput == successResult) {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playSound(R.raw.success);
                    scores++;
                    textViewScores.setText(String.valueOf(scores));
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playSound(R.raw.error);
                    errors++;
                    textViewErrors.setText(String.valueOf(errors));
                }
                break;
            case R.id.btn_nine:
                userInput = 9;
                if (userInput == successResult) {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playSound(R.raw.success);
                    scores++;
                    textViewScores.setText(String.valueOf(scores));
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playSound(R.raw.error);
                    errors++;
                    textViewErrors.setText(String.valueOf(errors));
                }
                break;

            default:
                break;
        }
        // Runs after every tap, right or wrong, so the player moves on to a new question either
        // way.
        autoRandom();
    }

    /**
     * Masks the size bits out of screenLayout. Size constants are ordered small, normal, large,
     * xlarge, so the comparison treats large and xlarge as tablet sizes.
     */
    public boolean isTablet(Context context) {

        return (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Creates a player for the raw resource, stores it in the shared field and starts it. The
     * completion listener releases it and sets the field back to null, so a finished sound does
     * not hold a player. Callers must release any previous player first, because this overwrites
     * the field.
     */
    protected void playSound(int raw) {
        mediaPlayer = MediaPlayer.create(this, raw);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Leaving the screen stops the sound and abandons the round: the game screen gives way to
        // the menu and the timer is cancelled, with no final screen.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (layoutMain.getVisibility() == View.VISIBLE) {
            layoutMain.setVisibility(View.GONE);
            layoutMenu.setVisibility(View.VISIBLE);
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The sound stops and the countdown is cancelled first, so time does not run while a
        // dialog is open; remaining keeps the value from the last tick.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        // During a round the dialog cannot be dismissed, so the player must choose. The positive
        // button, labelled "No", resumes from remaining. For example, if the last tick reported
        // 45000 ms and Back was pressed at about 44400 ms, play resumes with 45000 ms.
        if (layoutMain.getVisibility() == View.VISIBLE) {
            timer.cancel();

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        // "Yes" goes straight back to the menu without the final screen, leaving
                        // the round's counts unshown.
                        case DialogInterface.BUTTON_NEGATIVE:
                            layoutMain.setVisibility(View.GONE);
                            layoutFinal.setVisibility(View.GONE);
                            layoutMenu.setVisibility(View.VISIBLE);
                            timer.cancel();
                            if (timer != null) {
                                timer.cancel();
                            }
                            break;
                        case DialogInterface.BUTTON_POSITIVE:
                            // resume the game with the time that was left
                            timer = new CounterClass(remaining, 1000);
                            timer.start();
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Exit");
            builder.setCancelable(false);
            builder.setMessage("Are you sure you want to exit?").
                    setPositiveButton("No", dialogClickListener).setNegativeButton("Yes", dialogClickListener).show();

        } else if (layoutMenu.getVisibility() == View.VISIBLE) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            finish();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            final String sharingText = "Hi, i would like to share you a useful app: Kids Learning.";
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            share.putExtra(android.content.Intent.EXTRA_TEXT, sharingText +
                                    "\n\n Using: https://play.google.com/store/apps/details?id=com.melratia.learning");
                            startActivity(Intent.createChooser(share, "Share link!"));
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Exit!");
            builder.setIcon(R.drawable.visit_more);
            builder.setMessage("Please share this app with your friends. Thanks").
                    setPositiveButton("Not Now", dialogClickListener).setNegativeButton("Share", dialogClickListener).show();
        } else if (layoutFinal.getVisibility() == View.VISIBLE) {
            layoutFinal.setVisibility(View.GONE);
            layoutMenu.setVisibility(View.VISIBLE);
        } else {
            // With no screen visible, Back falls through to the default behaviour, which finishes
            // the activity.
            if (timer != null) {
                timer.cancel();
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and cancels the countdown so no tick or finish callback runs against
        // a destroyed activity.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            timer.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        layoutMain.setVisibility(View.GONE);
        layoutFinal.setVisibility(View.GONE);
        layoutMenu.setVisibility(View.VISIBLE);
        super.onDestroy();
    }

    /**
     * An inner class, so its callbacks can read and update the activity's fields and views
     * directly. CountDownTimer delivers onTick and onFinish on the thread that created it, here
     * the main thread from click handlers.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public class CounterClass extends CountDownTimer {

        /**
         * Both values are in milliseconds: the round length and the tick interval.
         */
        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Ends the round. It releases any sound, plays the final sound, switches to the result
         * screen, fills in the totals and requests an interstitial ad.
         */
        @Override
        public void onFinish() {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            playSound(R.raw.finals);
            layoutFinal.setVisibility(View.VISIBLE);
            layoutMenu.setVisibility(View.GONE);
            layoutMain.setVisibility(View.GONE);
            gameOver++;
            adRequest = new AdRequest.Builder().build();

            // Create ad interstial objects
            interstitial = new InterstitialAd(MainActivity.this);
            interstitial.setAdUnitId(getResources().getString(R.string.ad_interstial));
            interstitial.loadAd(adRequest);
            // Shows the ad as soon as loading completes. A failure to load is ignored, and the
            // result screen stays in view.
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
            // The Score and Correct labels both show scores, since each correct answer adds one
            // point.
            textViewTotalScores.setText("Score:    " + String.valueOf(scores));
            textViewTotalCorrect.setText("Correct: " + String.valueOf(scores));
            // Two-digit error counts get one fewer space, so "Failed:   5" and "Failed:  10" are
            // both eleven characters long.
            if (errors < 10) {
                textViewTotalInCorrect.setText("Failed:   " + String.valueOf(errors));
            } else {
                textViewTotalInCorrect.setText("Failed:  " + String.valueOf(errors));
            }
            // Set to 0 here because the last tick arrives about a second before the end and would
            // otherwise leave a 1 on screen.
            timeSeconds.setText("0");
        }

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        @Override
        public void onTick(long millisUntilFinished) {
            // Converts the remaining time to whole seconds by formatting it as hh:mm:ss and
            // parsing the parts back. For example, 75400 ms gives 0 hours, 1 minute and 75 − 60 =
            // 15 seconds, "00:01:15", and so 0 + 60 + 15 = 75. Partial seconds are dropped, so
            // 75400 ms shows 75.
            long millis = millisUntilFinished;
            remaining = millisUntilFinished;
            String hms = String.format(
                    "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(millis),
                    TimeUnit.MILLISECONDS.toMinutes(millis)
                            - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
                            .toHours(millis)),
                    TimeUnit.MILLISECONDS.toSeconds(millis)
                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                            .toMinutes(millis)));
            String time[] = hms.split(":");
            int hours = Integer.parseInt(time[0]);
            int minutes = Integer.parseInt(time[1]);
            int seconds = Integer.parseInt(time[2]);
            int totalSeconds = ((hours * 60 * 60) + (minutes * 60) + seconds);
            // tick sound during the last ten seconds
            if (totalSeconds <= 10) {
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                playSound(R.raw.time);
            }
            timeSeconds.setText(String.valueOf(totalSeconds));
        }
    }

    /**
     * Requests an ad and shows it only if one is already loaded. Loading in the Mobile Ads library
     * is asynchronous, so right after onFinish creates the ad object it is usually not loaded yet,
     * and the onAdLoaded listener does the showing.
     */
    private void showInterstitial() {
        adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            interstitial.loadAd(adRequest);
        }
    }
}

/*
 * Runs the game's single activity on the engine superclass. onCreate sorts the screen into a
 * display mode by its pixel height. From that mode it picks a texture folder, a scale and font
 * sizes, all kept in static fields, and it attaches an ad layout that starts hidden.
 * onLoadComplete then loads textures and sounds and installs the GameScene. While the activity is
 * started, mHandler ticks that scene once a second. Other code posts HANDLER_* codes to
 * mResultHandler to show or hide ads, to open the game-center profile or leaderboard, or to submit
 * the saved score on a background task that reports its result by toast.
 */
package com.milalin.unblock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.DoodleMobile;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.gamecenter.FeatureView;
import com.doodlemobile.gamecenter.GameCenterActivity;
import com.doodlemobile.gamecenter.api.APICode;
import com.doodlemobile.gamecenter.api.SubmitScore;
import com.doodlemobile.gamecenter.model.GameCenterPrefences;
import com.doodlemobile.gamecenter.net.Client;
import com.flurry.android.FlurryAgent;
import com.telrora.rokon.RokonActivity;
import com.telrora.rokon.Scene;

public class GameActivity extends RokonActivity {

	private static final boolean DEBUG = false;
	/**
	 * Codes matched against msg.what in mResultHandler only, so they need only differ from one
	 * another.
	 */
	public static int HANDLER_SHOW = 10000;
	public static int HANDLER_HIDE = 10001;
	public static int HANDLER_PROFILE = 10002;
	public static int HANDLER_LEADERBOARD = 10003;
	public static int HANDLER_SUBMIT = 10004;

	/**
	 * Id given to showDialog; onCreateDialog builds the exit confirmation for it.
	 */
	public static final int DIALOG_EXIT_THE_APPLICATION = 10001;
	/** for scene */
	public static final int GAME_ACTIVITY_MAIN_SCENE = 0;
	public static final int GAME_ACTIVITY_INDEX_SCENE = 1;
	public static final int GAME_ACTIVITY_CITY_SCENE = 2;
	public static final int GAME_ACTIVITY_GAME_SCENE = 3;
	public static final int GAME_ACTIVITY_ABOUT_SCENE = 4;
	public static final int GAME_ACTIVITY_OPTION_SCENE = 5;

	/** for display mode */
	public static final int DISPLAY_HDPI = 1;
	public static final int DISPLAY_MDPI = 2;
	public static final int DISPLAY_LDPI = 3;

	/**
	 * onCreate assigns only DISPLAY_HDPI or DISPLAY_MDPI here, chosen from the screen height.
	 */
	public static int mDisplayMode;

	/** for vga mode */
	public static final int HVGA = 1;
	public static final int WVGA = 2;
	public static final int FWVGA = 3;

	/**
	 * Filled by onCreate from the screen height, together with mDisplayMode.
	 */
	public static int mVGAType;

	public static final int mStageNumber = 13;

	/**
	 * Static so other classes can read the screen size and density without holding the activity;
	 * the values are valid only after onCreate has run.
	 */
	public static int mWindowWidth;
	public static int mWindowHeight;
	public static float mDensity;

	/**
	 * 1.5 in HDPI mode and 1.0 otherwise, matching the texture folder that onCreate picks.
	 */
	public static float mScale;

	/**
	 * Pixel font metrics set per display mode in onCreate. In HDPI the second pair (28x24) is
	 * larger than the first (20x12); in MDPI both pairs are 11x14.
	 */
	public static int fontSizeHeight;
	public static int fontSizeWidth;
	public static int fontSizeHeight1;
	public static int fontSizeWidth1;

	public static int smallfontSizeHeight;
	public static int smallfontSizeWidth;
	public static int heightSpace;

	public Scene mCurrentScene;

	public AudioController mAudioController;

	public GamePreference mPreference;

	FeatureView adView = null;

	RelativeLayout mBackgroundLayout;

	public RelativeLayout background;

	int max = 0;
	int current = 0;

	@Override
	public void onCreate() {			
		debugMode();
		forceFullscreen();
		forcePortrait();
		setDrawPriority(1);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics); 
		// Window size is the screen's pixel size, whatever the density: 480x800 at 1.5 stays
		// 480x800.
		mWindowWidth = metrics.widthPixels;
		mWindowHeight = metrics.heightPixels;
		mDensity = metrics.density;
		// The heights are ints, so abs(...) < 1 means an exact match. 480 gives MDPI/HVGA, 800
		// gives HDPI/WVGA, and 854 or taller gives HDPI/FWVGA. Any other height, such as 720,
		// falls back to MDPI/HVGA.
		if ((Math.abs(mWindowHeight - 480) < 1)) {
			mDisplayMode = DISPLAY_MDPI;
			mVGAType = HVGA;
		}
		else if ((Math.abs(mWindowHeight - 800) < 1))
		{
			mDisplayMode = DISPLAY_HDPI;
			mVGAType = WVGA;
		}
		else if ((Math.abs(mWindowHeight - 854) < 1))
		{
			mDisplayMode = DISPLAY_HDPI;
			mVGAType = FWVGA;
		}
		else if(mWindowHeight > 854){
			mDisplayMode = DISPLAY_HDPI;
			mVGAType = FWVGA;
		}else{
			mDisplayMode = DISPLAY_MDPI;
			mVGAType = HVGA;
		}

		// Scale and texture folder follow the display mode alone: an 800-high screen gets 1.5 and
		// textures-hdpi/, while a 720-high screen gets 1.0 and textures-mdpi/.
		if (mDisplayMode == DISPLAY_HDPI) {
			mScale = 1.5f;
			setGraphicsPath("textures-hdpi/");			
		}
		else {
			mScale = 1.0f;
			setGraphicsPath("textures-mdpi/");
		}
		// The game area is the whole screen in pixels, so scenes lay out against mWindowWidth x
		// mWindowHeight.
		setGameSize(mWindowWidth, mWindowHeight);
		createEngine(true);
		if (mDisplayMode == DISPLAY_HDPI) {
			fontSizeWidth = 20;
			fontSizeHeight = 12;

			fontSizeWidth1 = 28;
			fontSizeHeight1 = 24;

			smallfontSizeWidth = 70;
			smallfontSizeHeight = 14;
			
			heightSpace = 5;
		}else {
			fontSizeWidth = 11;
			fontSizeHeight = 14;

			fontSizeWidth1 = 11;
			fontSizeHeight1 = 14;

			smallfontSizeWidth = 53;
			smallfontSizeHeight = 10;
			
			heightSpace = 3;
		}
		// Attaches the ad layout to the engine's interface view and hides it at once; showAds and
		// hideAds later only toggle the visibility of the view kept here.
		LayoutInflater inflater = LayoutInflater.from(this);
		mBackgroundLayout = (RelativeLayout) inflater.inflate(R.layout.layout, getInterface());
		mBackgroundLayout.setVisibility(View.GONE);
		DoodleMobileSettings.getInstance(this);
		adView = mBackgroundLayout.findViewById(R.id.featureview);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the one-second tick chain; mHandler re-posts message 1 each time, and onStop
		// removes it to end the chain. A chain left running by a pause without a stop is
		// removed first, so only one chain ticks.
		mHandler.removeMessages(1);
		mHandler.sendEmptyMessageDelayed(1, 1000);
	}


	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public void onPause() {

		super.onPause();
		// Drops any pending toastHandler callbacks and stops the music while paused; the tick
		// chain keeps running until onStop.
		toastHandler.removeMessages(0);
		AudioController.stopMusic();

	}
	@Override
	protected void onStart() {
		super.onStart();
		// Analytics sessions open in onStart, and the Flurry session is closed again in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		DoodleMobile.onStartSession(this, "YOUR_DOODLEMOBILE_APP_ID");
	}
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		mHandler.removeMessages(1);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLoadComplete() {
		Textures.load();
		mPreference = new GamePreference();
		/** load audio **/
		mAudioController = new AudioController();

		// The sound ids pair with the two file names by array position.
		mAudioController.loadSounds(new int[] { SoundsConstants.SOUND_BUTTON_YES,
				SoundsConstants.SOUND_BUTTON_NO }, new String[] {
				"button_confirm.ogg", "button_no.ogg" });
		AudioController.setMute(false);

		// mGameScene is null until this point, which is why the tick handler and onKeyDown check
		// it before use.
		mGameScene = new GameScene(this);
		mCurrentScene = mGameScene;
		setScene(mCurrentScene);
	}
	private GameScene mGameScene;

	public void moveToScene(int nextScene, int stageNo) {
		
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open dialog layer and hides ads; otherwise it asks before exiting.
		// Back is consumed here; every other key is passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mGameScene != null) {
				if (mGameScene.isDialogLayerShow()) {
					mGameScene.clearDialogLayer();
					hideAds();
				}
				else {
					showDialog(DIALOG_EXIT_THE_APPLICATION);
				}
			}
			else {
				showDialog(DIALOG_EXIT_THE_APPLICATION);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The negative button does nothing, so the dialog simply closes and play continues.
	 */
	DialogInterface.OnClickListener cancelOnClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	};
	/**
	 * The positive button of the exit dialog ends the activity.
	 */
	DialogInterface.OnClickListener postiviteOnClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			finish();
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_EXIT_THE_APPLICATION:
			dialog = new AlertDialog.Builder(GameActivity.this)
			.setTitle(R.string.exit_the_application_title)
			.setMessage(R.string.exit_the_application_message)
			.setPositiveButton(R.string.exit_the_application_yes,
					postiviteOnClick)
					.setNegativeButton(R.string.exit_the_application_no,
							cancelOnClick).create();
			break;

		default:
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case DIALOG_EXIT_THE_APPLICATION:
			removeDialog(id);
			dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.exit_the_application_title)
			.setMessage(R.string.exit_the_application_message)
			.setPositiveButton(R.string.exit_the_application_yes,
					postiviteOnClick)
					.setNegativeButton(R.string.exit_the_application_no,
							cancelOnClick).create();
			break;
		default:
			break;
		}
	}
	Handler toastHandler = new Handler();

	/**
	 * Each message ticks the scene if it is loaded, then re-posts message 1 one second later;
	 * msg.what is not checked, so any message sent here keeps a chain going.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mGameScene != null) {
				mGameScene.timetick();
			}
			mHandler.sendEmptyMessageDelayed(1, 1000);
		}
	};

	/**
	 * Dispatches by msg.what and ignores codes it does not list. PROFILE and LEADERBOARD take the
	 * same route: the profile screen (request 100001) while the library's first-open flag is set,
	 * otherwise the leaderboard (100002) after clearing the game's own first-open flag.
	 */
	public final Handler mResultHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == HANDLER_SHOW) {
				showAds();
			}
			else if (msg.what == HANDLER_HIDE) {
				hideAds();
			}
			else if (msg.what == HANDLER_PROFILE) {

				if (GameCenterPrefences.getIsFirstOpen()) {
					Intent i = new Intent(GameActivity.this, 
							GameCenterActivity.class);
					i.putExtra("classname", "com.doodlemobile.gamecenter.ProfileActivity");
					startActivityForResult(i,100001);	

				}else{

					GamePreference.setIsFirstOpen(false);
					Intent i = new Intent(GameActivity.this, 
							GameCenterActivity.class);
					i.putExtra("classname", "com.doodlemobile.gamecenter.LeaderBoardActivity");
					startActivityForResult(i, 100002);
				}
			}
			else if (msg.what == HANDLER_LEADERBOARD) {

				if (GameCenterPrefences.getIsFirstOpen()) {
					Intent i = new Intent(GameActivity.this, 
							GameCenterActivity.class);
					i.putExtra("classname", "com.doodlemobile.gamecenter.ProfileActivity");
					startActivityForResult(i, 100001);	

				}else{

					GamePreference.setIsFirstOpen(false);
					Intent i = new Intent(GameActivity.this, 
							GameCenterActivity.class);
					i.putExtra("classname", "com.doodlemobile.gamecenter.LeaderBoardActivity");
					startActivityForResult(i, 100002);
				}
			}
			else if (msg.what == HANDLER_SUBMIT) {
				hideAds();
				submitScore();
			}
		}
	};

	/**
	 * Set by submitScore and cleared in the task's onPostExecute on every outcome.
	 */
	boolean isSubmitScore = false;

	/**
	 * Same profile-or-leaderboard routing as mResultHandler, for callers that invoke it directly.
	 */
	public void startLeaderBoard() {
		if (GameCenterPrefences.getIsFirstOpen()) {
			Intent i = new Intent(GameActivity.this, GameCenterActivity.class);
			i.putExtra("classname", "com.doodlemobile.gamecenter.ProfileActivity");
			startActivityForResult(i, 100001);
		} else {
			GamePreference.setIsFirstOpen(false);
			Intent i = new Intent(GameActivity.this, GameCenterActivity.class);
			i.putExtra("classname", "com.doodlemobile.gamecenter.LeaderBoardActivity");
			startActivityForResult(i, 100002);
		}
	}

	ProgressDialog mInitDialog = null;
	SubmitScoreTask mSubmitScoreTask = null;
	/**
	 * The library's first-open flag as it stood when the latest submit started.
	 */
	boolean beforeSubmitFirst = true;

	/**
	 * Must run on the UI thread, since it shows a modal progress dialog and starts an AsyncTask
	 * whose onPostExecute dismisses it. Each call starts a new task and replaces mInitDialog and
	 * mSubmitScoreTask.
	 */
	public void submitScore() {
		beforeSubmitFirst = GameCenterPrefences.getIsFirstOpen();
		isSubmitScore = true;
		mInitDialog = ProgressDialog.show(GameActivity.this, getResources().getString(R.string.dm_submit_score_title),
				getResources().getString(R.string.dm_submit_score_text));
		mSubmitScoreTask = new SubmitScoreTask();
		mSubmitScoreTask.execute();
	}

	/**
	 * Runs on the task's worker thread and sends the stored score. It returns SUCCESS when connect
	 * succeeds, NETWORK_UNREACHABLE when the client's error code says so, and ERROR for any other
	 * failure.
	 */
	public int submitScoreIntenal() {
		SubmitScore scoreRequest = new SubmitScore(this.getBaseContext(), GamePreference.getScore());
		if (!Client.connect(this.getBaseContext(), scoreRequest)) {
			if (APICode.NETWORK_UNREACHABLE == Client.getErrorCode()) {
				return APICode.NETWORK_UNREACHABLE;
			} else {
				return APICode.ERROR;
			}
		}
		return APICode.SUCCESS;
	}

	public void showAds() {
		mBackgroundLayout.setVisibility(View.VISIBLE);
	}

	public void hideAds() {
		mBackgroundLayout.setVisibility(View.GONE);
	}

	/**
	 * The worker side only calls submitScoreIntenal. The UI side dismisses the progress dialog,
	 * shows a toast with the outcome and, on success, opens the profile or leaderboard.
	 */
	private class SubmitScoreTask extends AsyncTask<Integer, String, Integer> {

		@Override
		public void onPreExecute() {

		}

		@Override
		protected Integer doInBackground(Integer... params) {
			return submitScoreIntenal();
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The dialog may already be closed, so it is checked before dismiss.
			if (mInitDialog != null && mInitDialog.isShowing()) {
				mInitDialog.dismiss();
			}
			// The Integer result is unboxed for comparison with the int codes; a success follows
			// the same profile-or-leaderboard route as mResultHandler.
			if (result == APICode.SUCCESS) {
				Toast.makeText(GameActivity.this.getBaseContext(), "Submit Score Success.", Toast.LENGTH_SHORT).show();
				isSubmitScore = false;

				if (GameCenterPrefences.getIsFirstOpen()) {
					Intent i = new Intent(GameActivity.this, 
							GameCenterActivity.class);
					i.putExtra("classname", "com.doodlemobile.gamecenter.ProfileActivity");
					startActivityForResult(i,100001);	

				}else{

					GamePreference.setIsFirstOpen(false);
					Intent i = new Intent(GameActivity.this, 
							GameCenterActivity.class);
					i.putExtra("classname", "com.doodlemobile.gamecenter.LeaderBoardActivity");
					startActivityForResult(i, 100002);
				}
			} else if (result == APICode.NETWORK_UNREACHABLE) {
				Toast.makeText(GameActivity.this.getBaseContext(), "Submit Score Failed(Not Available Network)", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(GameActivity.this.getBaseContext(), "Submit Score Failed.", Toast.LENGTH_SHORT).show();
			}
			// Cleared whatever the outcome, so a failed submit can be tried again.
			isSubmitScore = false;
		}

	}
}

/*
 * Drives GameActivity under Robolectric the way a player would. launch() builds and resumes the
 * activity, and each touch goes to the game view, with the main looper idled after it so scene
 * handlers run before the asserts. drag() and win() turn board moves into touch sequences, while
 * freeRun() and movableItem() read the World grid to pick a move that can succeed. lastSound()
 * reads from the log which sound played. Scores are read and written directly in the content
 * provider, and level and sound settings in shared preferences, to set up or check each case.
 */
package com.milalin.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.doodlemobile.gamecenter.FeatureView;
import com.doodlemobile.gamecenter.GameCenterActivity;
import com.telrora.rokon.Debug;
import com.telrora.rokon.Sprite;
import com.telrora.rokon.audio.RokonMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class GameActivityTest {

	/**
	 * Sound assets in the form lastSound() returns them.
	 */
	private static final String CONFIRM = "sound/button_confirm.ogg";
	private static final String NO = "sound/button_no.ogg";

	/**
	 * Set by launch() for each test; gameView is the first child beside the interface view and is
	 * where touches are dispatched.
	 */
	private ActivityController<GameActivity> controller;
	private GameActivity activity;
	private GameScene scene;
	private View gameView;

	/**
	 * setup() creates, starts, resumes and shows the activity, and idling then runs what it posted
	 * before the scene is read.
	 */
	private void launch() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		idle();
		scene = (GameScene) activity.mCurrentScene;
		gameView = ((ViewGroup) activity.getInterface().getParent()).getChildAt(0);
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Down time and event time are both 0; idling after dispatch lets the scene handle the touch
	 * before the caller asserts.
	 */
	private void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		gameView.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	private void tap(Sprite sprite) {
		// Touches the sprite's centre, e.g. (30, 35) for a 40 by 30 sprite at (10, 20).
		float x = sprite.getX() + sprite.getWidth() / 2, y = sprite.getY() + sprite.getHeight() / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Drags the item from its centre along its axis, one tile a move. */
	private void drag(Item item, int tiles) {
		// Starts at the block's centre: a horizontal length-2 block with 49-pixel tiles gets
		// offsetX(x1) + 49 and offsetY(y1) + 24, because int division drops the half pixel.
		int t = scene.mTileSize;
		boolean horizontal = item.direction == World.HORIZONTAL;
		float x = scene.getOffsetX(item.x1) + (horizontal ? item.len * t / 2 : t / 2);
		float y = scene.getOffsetY(item.y1) + (horizontal ? t / 2 : item.len * t / 2);
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Sends one MOVE per tile crossed, so the scene sees every cell on the way; with tiles of
		// 0 it sends none and lifts where it pressed.
		for (int i = 1; i <= Math.abs(tiles); i++) {
			float d = Integer.signum(tiles) * i * t;
			touch(MotionEvent.ACTION_MOVE, horizontal ? x + d : x, horizontal ? y : y + d);
		}
		touch(MotionEvent.ACTION_UP, horizontal ? x + tiles * t : x, horizontal ? y : y + tiles * t);
	}

	private Item player() {
		return scene.mWorld.mItems.get(scene.mWorld.mPlayerIndex);
	}

	/** Solves a one-step level: the player slides to column 0. */
	private void win() {
		// Valid only on a level whose least step count is 1; dragging the player by -x1 tiles
		// leaves it at column 0.
		assertEquals(1, LevelFactory.getLevelMinStep(scene.mLevelNumber));
		drag(player(), -player().x1);
	}

	/** Free cells from the item's end along its axis, forward (+1) or back (-1). */
	private int freeRun(Item item, int sign) {
		int run = 0;
		while (true) {
			// Forward counts from x2 or y2 and back from x1 or y1; e.g. a horizontal block at x1 =
			// 1 going back checks column 0, then stops at -1 off the board, giving 1 if column 0
			// is blank.
			int x = item.direction == World.HORIZONTAL ? (sign > 0 ? item.x2 : item.x1) + sign * (run + 1) : item.x1;
			int y = item.direction == World.VERTICAL ? (sign > 0 ? item.y2 : item.y1) + sign * (run + 1) : item.y1;
			// The grid is indexed row first, a[y][x], matching validate's (y, x).
			if (!World.validate(y, x) || scene.mWorld.a[y][x] != World.BLANK) {
				return run;
			}
			run++;
		}
	}

	/**
	 * The coordinate along which the block slides.
	 */
	private static int pos(Item item) {
		return item.direction == World.HORIZONTAL ? item.x1 : item.y1;
	}

	/** The way, +1 or -1, that movableItem's block can move. */
	private int moveSign;

	/** Index of a block, not the player going left, that can move; sets moveSign. */
	private int movableItem() {
		// Tries blocks in list order, forward before back; a leftward player slide is never
		// chosen, so the chosen move cannot carry the player to column 0 the way win() does.
		for (int i = 0; i < scene.mWorld.mItems.size(); i++) {
			Item item = scene.mWorld.mItems.get(i);
			for (int sign : new int[] { 1, -1 }) {
				if (freeRun(item, sign) > 0 && !(item.isPlayer == 1 && sign < 0)) {
					moveSign = sign;
					return i;
				}
			}
		}
		throw new AssertionError("no block can move");
	}

	private static String lastSound() {
		String sound = null;
		// Keeps the last play sound/ line logged under Debug.TAG and strips play, so play
		// sound/button_no.ogg gives NO; returns null if nothing played.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Debug.TAG)) {
			if (item.msg.startsWith("play sound/")) {
				sound = item.msg.substring("play ".length());
			}
		}
		return sound;
	}

	private static int storedBestStep(int level) {
		Cursor c = app().getContentResolver().query(UnBlockColumns.CONTENT_URI, null, "level = ?",
				new String[] { String.valueOf(level) }, null);
		try {
			// Returns -1 when no row has this level; the cursor is closed either way.
			return c.moveToFirst() ? c.getInt(c.getColumnIndex("beststep")) : -1;
		} finally {
			c.close();
		}
	}

	/**
	 * Inserts straight into the provider, before or after launch, to set up a stored best step.
	 */
	private static void storeBestStep(int level, int beststep) {
		ContentValues values = new ContentValues();
		values.put("level", level);
		values.put("beststep", beststep);
		app().getContentResolver().insert(UnBlockColumns.CONTENT_URI, values);
	}

	/**
	 * A full press, down then up, then idling so any dialog it opens or closes has settled.
	 */
	private static void pressBack(GameActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	private String startedPage() {
		// Consumes the next started intent, asserts it targets GameCenterActivity, and returns the
		// page named in its classname extra.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameCenterActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("classname");
	}

	@Test
	public void launchShowsTheSavedLevel() {
		launch();
		// The default 320 by 480 mdpi screen gives MDPI mode and 49-pixel tiles.
		assertEquals(GameActivity.DISPLAY_MDPI, GameActivity.mDisplayMode);
		assertEquals(49, scene.mTileSize);
		assertEquals(1, scene.mLevelNumber);
		assertEquals(LevelFactory.creator(0).mItems.size(), scene.mWorld.mItems.size());
		for (Item item : scene.mWorld.mItems) {
			assertEquals(scene.getOffsetX(item.x1), item.sprite.getX(), 0f);
			assertEquals(scene.getOffsetY(item.y1), item.sprite.getY(), 0f);
			assertNotNull(item.sprite.parentLayer);
		}
		// The stage, time, least and step numbers are on layers; the best number is not, as no
		// best step is stored yet.
		for (Sprite[] number : new Sprite[][] { scene.stageNumber, scene.timeNumber, scene.leasetNumber, scene.stepNumber }) {
			assertNotNull(number[0].parentLayer);
		}
		assertNull(scene.bestNumber[0].parentLayer);
		assertTrue(activity.getInterface().findViewById(R.id.featureview) instanceof FeatureView);
		// The interface stays hidden while a level is played.
		assertEquals(View.GONE, activity.getInterface().getVisibility());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void launchAt800HighUsesHdpi() {
		launch();
		assertEquals(GameActivity.DISPLAY_HDPI, GameActivity.mDisplayMode);
		// 480 by 800 pixels gives HDPI mode: 75-pixel tiles, a 480-wide background and blocks
		// offset 27 pixels from the left.
		assertEquals(75, scene.mTileSize);
		assertEquals(480, Textures.background.getWidth());
		assertEquals(75, Textures.vertical2.getWidth());
		Item item = scene.mWorld.mItems.get(0);
		assertEquals(27 + 75 * item.x1, item.sprite.getX(), 0f);
	}

	@Test
	@Config(qualifiers = "w240dp-h400dp-xhdpi")
	public void launchAtHighDensityKeepsThePixelSize() {
		launch();
		// 240 by 400 dp at xhdpi's doubled density is 480 by 800 pixels, so the mode follows
		// pixels, not dp.
		assertEquals(800, GameActivity.mWindowHeight);
		assertEquals(GameActivity.WVGA, GameActivity.mVGAType);
	}

	@Test
	public void dragFollowsCellByCellAndStops() {
		launch();
		int i = movableItem();
		Item item = scene.mWorld.mItems.get(i);
		int start = pos(item), run = freeRun(item, moveSign);
		// Asks for two tiles beyond the free run; e.g. start 1, run 2, sign +1 drags 4 tiles, and
		// the block stops at 3 with one step counted.
		drag(item, moveSign * (run + 2));
		assertEquals(start + moveSign * run, pos(item));
		assertEquals(1, scene.mWorld.getStepNumber());

		// A touch that ends in the same cell is no step.
		drag(item, 0);
		assertEquals(1, scene.mWorld.getStepNumber());
	}

	@Test
	public void undoAndRedo() {
		launch();
		// With no history, back and forward both refuse with the NO sound.
		tap(scene.mBack);
		assertEquals(NO, lastSound());
		tap(scene.mForward);
		assertEquals(NO, lastSound());

		int i = movableItem();
		int start = pos(scene.mWorld.mItems.get(i));
		drag(scene.mWorld.mItems.get(i), moveSign);
		// Undo restores the block and the step count, redo repeats the move, and a second redo has
		// nothing left.
		tap(scene.mBack);
		assertEquals(CONFIRM, lastSound());
		assertEquals(start, pos(scene.mWorld.mItems.get(i)));
		assertEquals(0, scene.mWorld.getStepNumber());
		tap(scene.mForward);
		assertEquals(CONFIRM, lastSound());
		assertEquals(start + moveSign, pos(scene.mWorld.mItems.get(i)));
		assertEquals(1, scene.mWorld.getStepNumber());
		tap(scene.mForward);
		assertEquals(NO, lastSound());
	}

	@Test
	public void winningShowsTheDialogAndStoresTheScore() {
		launch();
		win();
		// Winning opens the dialog layer with Next, stores a best step of 1 and brings the
		// interface view into sight.
		assertTrue(scene.isDialogLayerShow());
		assertNotNull(scene.mNext.parentLayer);
		assertEquals(2, GamePreference.getScore());
		assertEquals(1, storedBestStep(1));
		assertEquals(View.VISIBLE, activity.getInterface().getVisibility());
	}

	@Test
	public void bestStepIsUpdatedOnlyWhenLower() {
		// A stored 0 is lower than the 1 step taken, so it stays.
		storeBestStep(1, 0);
		launch();
		win();
		assertEquals(0, storedBestStep(1));

		// A null selection deletes every row; retry reloads level 1 so it can be won again, this
		// time writing 1 over 5.
		app().getContentResolver().delete(UnBlockColumns.CONTENT_URI, null, null);
		storeBestStep(1, 5);
		tap(scene.mRetry);
		win();
		assertEquals(1, storedBestStep(1));
	}

	@Test
	public void nextAndRetry() {
		launch();
		win();
		// Retry reloads the same level from zero steps and hides both the dialog and the
		// interface.
		tap(scene.mRetry);
		assertEquals(1, scene.mLevelNumber);
		assertEquals(0, scene.mWorld.getStepNumber());
		assertFalse(scene.isDialogLayerShow());
		assertEquals(View.GONE, activity.getInterface().getVisibility());

		win();
		// Next loads level 2 and saves it to preferences.
		tap(scene.mNext);
		assertEquals(2, scene.mLevelNumber);
		assertEquals(2, GamePreference.getLevel());
		assertFalse(scene.isDialogLayerShow());
		assertNull(scene.mNext.parentLayer);
		assertEquals(View.GONE, activity.getInterface().getVisibility());
	}

	@Test
	public void nextAfterTheLastLevelStaysOnIt() {
		// The level saved in the settings preferences decides which level launch() opens.
		app().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("level", 1200).commit();
		launch();
		Item[] items = scene.mWorld.mItems.toArray(new Item[0]);
		List<int[]> way = LevelFactoryTest.solve(items, scene.mWorld.mPlayerIndex);
		// Consecutive states in the way differ in one block, which is dragged by the difference;
		// e.g. a move from 3 to 1 drags -2 tiles.
		for (int s = 1; s < way.size(); s++) {
			for (int i = 0; i < items.length; i++) {
				if (way.get(s)[i] != way.get(s - 1)[i]) {
					drag(items[i], way.get(s)[i] - way.get(s - 1)[i]);
				}
			}
		}
		assertTrue(scene.isDialogLayerShow());
		// With no level after 1200, Next reloads 1200 and puts the player back at its start.
		tap(scene.mNext);
		assertEquals(1200, scene.mLevelNumber);
		assertEquals(1200, GamePreference.getLevel());
		assertEquals(way.get(0)[scene.mWorld.mPlayerIndex], player().x1);
		assertFalse(scene.isDialogLayerShow());
		assertNull(scene.mNext.parentLayer);
	}

	@Test
	public void submitScore() {
		// Runs AsyncTask work on the calling thread, so the submit finishes within the tap.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		launch();
		win();
		tap(scene.mSubmit);
		// Submitting also moves on to level 2, reports success, dismisses its progress dialog and
		// opens the profile page.
		assertEquals(2, scene.mLevelNumber);
		assertEquals("Submit Score Success.", ShadowToast.getTextOfLatestToast());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		assertFalse(progress.isShowing());
		assertEquals("com.doodlemobile.gamecenter.ProfileActivity", startedPage());

		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Having no active network gives its own failure message.
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.submitScore();
		idle();
		assertEquals("Submit Score Failed(Not Available Network)", ShadowToast.getTextOfLatestToast());

		// A network that is present but disconnected gives the general failure and opens no page.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		activity.submitScore();
		idle();
		assertEquals("Submit Score Failed.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void restart() {
		launch();
		int i = movableItem();
		int start = pos(scene.mWorld.mItems.get(i));
		drag(scene.mWorld.mItems.get(i), moveSign);
		// Two seconds make the timer nonzero, so the restart's reset of mTime can be seen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		// Refresh asks first: cancel keeps the move, while confirm resets steps, time and block
		// positions.
		tap(scene.mRefresh);
		assertTrue(scene.isDialogLayerShow());
		assertEquals(CONFIRM, lastSound());
		tap(scene.mCancel);
		assertFalse(scene.isDialogLayerShow());
		assertEquals(1, scene.mWorld.getStepNumber());

		tap(scene.mRefresh);
		tap(scene.mConfirm);
		assertFalse(scene.isDialogLayerShow());
		assertEquals(0, scene.mWorld.getStepNumber());
		assertEquals(0, scene.mTime);
		assertEquals(start, pos(scene.mWorld.mItems.get(i)));
	}

	@Test
	public void stageSelectStepsWithinTheLevels() {
		launch();
		tap(scene.mStage);
		assertTrue(scene.isDialogLayerShow());
		assertEquals(1, scene.mTempLevelNumber);
		assertNotNull(scene.chooseStageNumber[0].parentLayer);
		// At level 1, left stays at 1; two rights then reach 3, which confirm loads and saves.
		tap(scene.mLeftStage);
		assertEquals(1, scene.mTempLevelNumber);
		tap(scene.mRightStage);
		tap(scene.mRightStage);
		tap(scene.mConfirm);
		assertFalse(scene.isDialogLayerShow());
		assertEquals(3, scene.mLevelNumber);
		assertEquals(3, GamePreference.getLevel());
	}

	@Test
	public void stageSelectStopsAt1200() {
		app().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("level", 1200).commit();
		launch();
		assertEquals(1200, scene.mLevelNumber);
		tap(scene.mStage);
		// Right at 1200 stays there, and cancel throws away the later left to 1199.
		tap(scene.mRightStage);
		assertEquals(1200, scene.mTempLevelNumber);
		tap(scene.mLeftStage);
		tap(scene.mCancel);
		assertFalse(scene.isDialogLayerShow());
		assertEquals(1200, scene.mLevelNumber);
	}

	@Test
	public void leaderboardOpensTheProfileUntilItWasShown() {
		launch();
		tap(scene.mLeaderBoard);
		// Peeked, not consumed, so startedPage() still checks it and the same intent can build the
		// profile activity.
		Intent profile = shadowOf(activity).peekNextStartedActivity();
		assertEquals("com.doodlemobile.gamecenter.ProfileActivity", startedPage());
		// Once the profile activity has been built, the next tap opens the leaderboard instead.
		Robolectric.buildActivity(GameCenterActivity.class, profile).setup();
		tap(scene.mLeaderBoard);
		assertEquals("com.doodlemobile.gamecenter.LeaderBoardActivity", startedPage());
	}

	@Test
	public void timerCountsWhileNoDialogAndStarted() {
		launch();
		// The timer adds a second for each second idled while no dialog layer shows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(3, scene.mTime);
		// A dialog layer stops the timer, and cancel restarts it.
		tap(scene.mStage);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(3, scene.mTime);
		tap(scene.mCancel);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(4, scene.mTime);
		// Pause then resume keeps it running; stop halts it.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(5, scene.mTime);
		controller.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(5, scene.mTime);
	}

	@Test
	public void backClosesADialogLayerElseAsksToExit() {
		launch();
		tap(scene.mStage);
		// Back closes an open dialog layer without opening a system dialog or finishing.
		pressBack(activity);
		assertFalse(scene.isDialogLayerShow());
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(activity.isFinishing());

		win();
		// Back on the win dialog closes it and reloads level 1 from zero steps, hiding the
		// interface.
		pressBack(activity);
		assertFalse(scene.isDialogLayerShow());
		assertEquals(1, scene.mLevelNumber);
		assertEquals(0, scene.mWorld.getStepNumber());
		assertEquals(View.GONE, activity.getInterface().getVisibility());

		// With no dialog layer open, back asks to exit; the negative button keeps the activity
		// running and the positive one finishes it.
		pressBack(activity);
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		pressBack(activity);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loadingALevelShowsItsStoredBestStep() {
		// Stored before launch, so loading level 1 shows 4 as the best step.
		storeBestStep(1, 4);
		launch();
		assertEquals(4, scene.mBestStep);
		assertNotNull(scene.bestNumber[0].parentLayer);
	}

	@Test
	public void soundSettings() {
		launch();
		// Sound 1 is the confirm sound and sound 2 the no sound; while muted, playSound logs no
		// play line.
		AudioController.playSound(1, false);
		assertEquals(CONFIRM, lastSound());
		AudioController.setMute(true);
		AudioController.playSound(2, false);
		assertEquals(CONFIRM, lastSound());
		// A sound volume set while muted is saved as soundVolume in soundSettings, and a new
		// AudioController still reports mute.
		AudioController.setSoundVolume(0.5f);
		assertTrue(AudioController.isMuteSound() && AudioController.isMuteMusic());
		new AudioController();
		assertTrue(AudioController.isMute());
		assertEquals(0.5f, app().getSharedPreferences("soundSettings", 0).getFloat("soundVolume", 1f), 0f);

		AudioController.setMute(false);
		AudioController.playSound(2, false);
		assertEquals(NO, lastSound());

		// Every media source reports a length of 1000 ms and no preparation delay, so tracks start
		// at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		AudioController.playMusic(CONFIRM, true);
		MediaPlayer first = RokonMusic.getMediaPlayer();
		// A second track ends the first player before its own starts.
		AudioController.playMusic(NO, true);
		MediaPlayer track = RokonMusic.getMediaPlayer();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(track.isPlaying());
		AudioController.pauseMusic();
		assertFalse(track.isPlaying());
		AudioController.resumeMusic();
		assertTrue(track.isPlaying());
		// Stopping drops the player, and the music volume is saved beside the sound volume.
		AudioController.stopMusic();
		assertNull(RokonMusic.getMediaPlayer());
		AudioController.setMusicVolume(0.3f);
		assertEquals(0.3f, app().getSharedPreferences("soundSettings", 0).getFloat("musicVolume", 1f), 0f);
	}
}

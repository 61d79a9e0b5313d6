/*
 * Runs one board-puzzle screen on a Rokon Scene: it lays out a toolbar, a strip of number readouts
 * and the board, lets the player drag blocks along their axis, and opens dialogs for restarting,
 * choosing a level and finishing one. Touches go from onTouch into getTouchObject, which checks
 * the toolbar and board while no dialog is open and only the dialog's own regions while one is. A
 * down on a block starts a drag handled by dragChooseItem; any other down is a possible tap,
 * settled on up by doClick. onGameLoop rebuilds LAYER_GAME every frame from mWorld, while
 * isDialogLayerShow, mIsConLayerShow and mTempLevelNumber carry dialog state between calls, and
 * each level's best step count is read and written through the activity's content resolver.
 */
package com.milalin.unblock;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.telrora.rokon.Debug;
import com.telrora.rokon.DrawableObject;
import com.telrora.rokon.Scene;
import com.telrora.rokon.Sprite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fields below are shared between the touch callbacks, doClick and onGameLoop, so a drag or dialog
 * started in one call is finished in a later one.
 */
public class GameScene extends Scene
{

	/**
	 * Layer indices passed to add and clearLayer; the super call creates six layers, and no code
	 * here adds anything to index 0.
	 */
	public static final int LAYER_BACKGROUDN = 1;
	public static final int LAYER_BUTTON = 2;
	public static final int LAYER_GAME = 3;
	public static final int LAYER_DIALOG = 4;
	public static final int LAYER_NUMBER = 5;
	
	/**
	 * Pixel origin of the board and the size of one cell, set once in the constructor from the
	 * display mode; getOffsetX/getOffsetY and both board hit tests depend on them.
	 */
	public  int mLeft = 0;
	public  int mTop = 0;
	public  int mTileSize = 0;

	public Sprite  mForward;
	public Sprite mBack;
	public Sprite mStage;
	public Sprite mLeaderBoard;
	public Sprite mRefresh;
	public Sprite mBottomBar;
	public Sprite mBackground;
	/**
	 * Rebuilt each time a dialog opens, so it always holds the texture of the dialog most recently
	 * shown.
	 */
	Sprite mDialogBackground = null; // 对话框的背景;
	Sprite mLeftStage = null;
	Sprite mRightStage = null;
	public Sprite mCancel;
	public Sprite mNext;
	public Sprite mRetry;
	public Sprite mSubmit;
	public Sprite mConfirm;
	

	/**
	 * Non-null only from a down on a block until the next up; while set, onGameLoop draws this
	 * item's sprite at mChooseItemX/mChooseItemY instead of at its cell.
	 */
	Item mChooseItem; // 当前选择的元素;
	Sprite mChooseCarSprite;
	/**
	 * Pixel position of the dragged sprite, written by dragChooseItem only when it would change by
	 * more than 2 pixels.
	 */
	float mChooseItemX; // 当前选择物体的X坐标;
	float mChooseItemY; // 当前选择物体的Y坐标;
	/**
	 * The chosen item's x1 and y1 at touch down; compared on up to decide whether a step is
	 * recorded.
	 */
	int mRawX; // 纪录原始位置
	int mRawY;
	/**
	 * x of the left arrow, x of the right arrow and their shared y in the level and restart
	 * dialogs; the Cancel, Confirm and completion buttons are placed relative to them.
	 */
	public int mArrawLeftWidth = 0;
	public int mArrawRightWidth = 0;
	public int mArrawHeight = 0;
	/**
	 * Level waiting to be loaded: the current level when the restart or level dialog opens, the
	 * next level in the completion dialog; Confirm, Next and Submit copy it into mLevelNumber.
	 */
	int mTempLevelNumber = 0;
	/**
	 * y of the top readouts and the x each readout is centred on, passed to showNumber.
	 */
	public int mNumberHeight = 0;
	public int mStageWidth = 0;
	public int mTimeWidth = 0;
	public int mBestWidth = 0;
	public int mStepWidth = 0;

	
	/**
	 * Pools of 12 digit sprites, one per character; showNumber reuses them, so any string it draws
	 * must be at most 12 characters.
	 */
	Sprite stageNumber[] = new Sprite[12];
	Sprite timeNumber[] = new Sprite[12];
	Sprite leasetNumber[] = new Sprite[12];
	Sprite bestNumber[] = new Sprite[12];
	Sprite stepNumber[] = new Sprite[12];
	Sprite chooseStageNumber[] = new Sprite[12];
	
	/**
	 * mLevelNumber is the level in play and the one onGameLoop displays; mTime counts ticks from
	 * timetick and is shown as minutes and seconds.
	 */
	int mLevelNumber = 0;
	int mTime = 0;
	/**
	 * -1 means no stored record for this level; showNumber then skips the best readout.
	 */
	public int mBestStep = -1; // 当前关卡的最优解;

	/**
	 * Set on a down over a button rather than a block; on up, doClick fires only if the finger is
	 * still over mDownObject.
	 */
	private boolean mButtonPressed = false; // 鼠标按下的Key不拖放到之外的区域,如果放到其他区域就不起tap操作;
	private DrawableObject mDownObject = null;

	public GameActivity mActivity; // 得到当前的Activity;
	/**
	 * True only while the completion dialog is up; clearDialogLayer uses it to decide whether
	 * closing the dialog reloads the level.
	 */
	private boolean mIsConLayerShow = false;

	// 拖动前世界中物体的备份
	public ArrayList<Item> mItemsBeforeDrag = new ArrayList<Item>();
	/**
	 * While true, touches are matched only against mTouchRegion1 and timetick stops counting.
	 */
	private boolean isDialogLayerShow = false;

	// 物体周围可点击区域;
	private Map<Rect, DrawableObject> mTouchRegion0 = new HashMap<Rect, DrawableObject>(); // 游戏的可点区域．
	/**
	 * Filled by addTouchRegin1 for the open dialog and emptied by clearTouchRegin1 when it closes;
	 * lookups scan the key set, so where rectangles overlap the HashMap's iteration order decides
	 * which object is hit.
	 */
	private Map<Rect, DrawableObject> mTouchRegion1 = new HashMap<Rect, DrawableObject>(); // 对话框的可点区域;

	/**
	 * Shared y of the toolbar row along the bottom.
	 */
	public int mButtonTop;

	/**
	 * Fields and mWorld are initialised before this body runs; the body fixes the layout, builds
	 * the toolbar and loads the saved level.
	 */
	public GameScene(GameActivity activity)
	{
		// Six layers, with one number given per layer in the array.
		super(6, new int[] { 10, 30, 30, 100, 20, 20 });
		mActivity = activity;

		mBackground = new Sprite(0, 0, Textures.background.getWidth(),
				Textures.background.getHeight());
		mBackground.setTexture(Textures.background);

		
		// Only HDPI with a game height within 1 of 854 uses the taller yellow2 bar; the bar's y is
		// the game height minus its texture height, so it sits flush with the bottom edge.
		if (GameActivity.mDisplayMode == GameActivity.DISPLAY_HDPI
				&& Math.abs(GameActivity.getGameHeight() - 854f) < 1f) {
			mBottomBar = new Sprite(0, GameActivity.getGameHeight()
					- Textures.yellow2.getHeight(),
					Textures.yellow2.getWidth(),
					Textures.yellow2.getHeight());
			mBottomBar.setTexture(Textures.yellow2);

		} else {
			mBottomBar = new Sprite(0, GameActivity.getGameHeight()
					- Textures.yellow1.getHeight(),
					Textures.yellow1.getWidth(),
					Textures.yellow1.getHeight());
			mBottomBar.setTexture(Textures.yellow1);
		}

		// Both go in LAYER_BACKGROUDN, which nothing here ever clears, so they stay for the
		// scene's lifetime.
		add(LAYER_BACKGROUDN, mBottomBar);
		add(LAYER_BACKGROUDN, mBackground);

		// Horizontal gap between toolbar buttons and x of the first button.
		int mButtonGap = 0;
		int mOffset = 0;
		// HDPI uses the larger tile and layout metrics. Every other mode uses the smaller set.
		if (GameActivity.mDisplayMode == GameActivity.DISPLAY_HDPI) {
			mLeft = 27;
			mTop = 145;
			mTileSize = 75;

			mArrawLeftWidth = 130;
			mArrawRightWidth = 310;
			// For an 854-pixel-high HDPI game this is (int)(427 + 6) = 433.
			mArrawHeight = (int) (GameActivity.getGameHeight() / 2f + 6);
			mButtonTop = 652;
			mButtonGap = 20;
			mOffset = 18;
			mNumberHeight = 100;
			mStageWidth = 80;
			mTimeWidth = 160;
			mBestWidth = 325;
			mStepWidth = 410;
		} else {
			mLeft = 18;
			mTop = 96;
			mTileSize = 49;

			mArrawLeftWidth = 60;
			mArrawRightWidth = 230;
			mArrawHeight = (int) (GameActivity.getGameHeight() / 2f - 5);
			mButtonTop = 435;
			mButtonGap = 13;
			mOffset = 15;
			mNumberHeight = 58;
			mStageWidth = 58;
			mTimeWidth = 106;
			mBestWidth = 215;
			mStepWidth = 265;
		}

		// In HDPI the first button starts at x = 18, and each later one starts 20 pixels after the
		// right edge of the one before it.
		mStage = new Sprite(mOffset, mButtonTop, Textures.stage.getTileWidth(),
				Textures.stage.getTileHeight());
		mStage.setTextureTile(Textures.stage, 0);
		// The buttons are laid out left to right, each mButtonGap pixels after the previous one.
		mLeaderBoard = new Sprite(mStage.getX() + mStage.getWidth() + mButtonGap,
				mButtonTop, Textures.leaderboard.getTileWidth(),
				Textures.leaderboard.getTileHeight());
		mLeaderBoard.setTextureTile(Textures.leaderboard, 0);
		mRefresh = new Sprite(mLeaderBoard.getX() + mLeaderBoard.getWidth()
				+ mButtonGap, mButtonTop, Textures.refresh.getTileWidth(),
				Textures.refresh.getTileHeight());
		mRefresh.setTextureTile(Textures.refresh, 0);
		mBack = new Sprite(mRefresh.getX() + mRefresh.getWidth() + mButtonGap,
				mButtonTop, Textures.back.getTileWidth(),
				Textures.back.getTileHeight());
		mBack.setTextureTile(Textures.back, 0);
		mForward = new Sprite(mBack.getX() + mBack.getWidth() + mButtonGap,
				mButtonTop, Textures.forward.getTileWidth(),
				Textures.forward.getTileHeight());
		mForward.setTextureTile(Textures.forward, 0);
		
		// Regions are built from the positions just set; the toolbar sprites are never moved
		// afterwards, so the rectangles stay aligned with them.
		addTouchRegin0(mStage);
		addTouchRegin0(mLeaderBoard);
		addTouchRegin0(mRefresh);
		addTouchRegin0(mForward);
		addTouchRegin0(mBack);
		add(LAYER_BUTTON, mStage);
		add(LAYER_BUTTON, mLeaderBoard);
		add(LAYER_BUTTON, mForward);
		add(LAYER_BUTTON, mBack);
		add(LAYER_BUTTON, mRefresh);

		// Resumes the level last saved by setLevel.
		mLevelNumber = GamePreference.getLevel();

		// Pools start at zero size; showNumber sets each sprite's position, size and tile before
		// adding it.
		for (int i = 0; i < 12; i++) {
			stageNumber[i] = new Sprite(0, 0, 0, 0);
			timeNumber[i] = new Sprite(0, 0, 0, 0);
			leasetNumber[i] = new Sprite(0, 0, 0, 0);
			stepNumber[i] = new Sprite(0, 0, 0, 0);
			chooseStageNumber[i] = new Sprite(0, 0, 0, 0);
			bestNumber[i] = new Sprite(0, 0, 0, 0);
		}

		// Must run last: setLevel uses mActivity for the database query and the digit pools for
		// showNumber.
		setLevel(mLevelNumber);
	}

	@Override
	protected void onSetScene() {
		super.onSetScene();
	}

	// 加载关卡;
	public void setLevel(int levelnumber) {
		// Loads the layout for the given level into mWorld; callers set mLevelNumber to the same
		// value, because onGameLoop redraws the readouts from mLevelNumber.
		mWorld.setWorld(levelnumber);
		// Reset before the query so a failed lookup leaves "no record" rather than the previous
		// level's value.
		mBestStep = -1;

		try {
			mBestStep = getHistoryBestStep(levelnumber);
		} catch (Exception e) {

		}

		// mTime is cleared only after this draw, so the time readout shows the old time until the
		// next onGameLoop.
		showNumber(levelnumber);

		// Saving the level here lets the constructor resume it next time.
		GamePreference.setLevel(levelnumber); // 保存当前的关卡
		mIsConLayerShow = false;
		isDialogLayerShow = false;
		// Restarts the counter; any open dialog flags were cleared just above, so timetick counts
		// again.
		mTime = 0;

	}

	// 显示当前状态下的数字;
	public void showNumber(int levelnumber) {
		showNumber(LAYER_GAME, mStageWidth, mNumberHeight, String.valueOf(levelnumber), stageNumber);
		// Seconds are not zero-padded: mTime = 65 gives minute 1, second 5, drawn as "1:5".
		int minute = mTime / 60;
		int second = mTime % 60;
		showNumber(LAYER_GAME, mTimeWidth, mNumberHeight, minute + ":" + second,
				timeNumber);
		showNumber(LAYER_GAME, (int)(GameActivity.getGameWidth()/2F), mNumberHeight, String.valueOf(LevelFactory
				.getLevelMinStep(levelnumber)), leasetNumber); // 取得当前关卡的最优解;

		// onGameLoop clears LAYER_GAME every frame, so skipping this call leaves the best readout
		// empty.
		if (mBestStep != -1) {
			showNumber(LAYER_GAME, mBestWidth, mNumberHeight, String.valueOf(mBestStep), bestNumber);
		}
		showNumber(LAYER_GAME, mStepWidth, mNumberHeight, String.valueOf(mWorld
				.getStepNumber()), stepNumber);
	}

	@Override
	protected void onEndScene() {
		super.onEndScene();
	}

	@Override
	public void onGameLoop() {
		// Everything in LAYER_GAME is removed and re-added each frame, so the item sprites and
		// readouts must be added again on every call.
		clearLayer(LAYER_GAME);
		for (int i = 0; i < mWorld.mItems.size(); i++) {
			int x = mWorld.mItems.get(i).x1;
			int y = mWorld.mItems.get(i).y1;
			Sprite sprite = mWorld.mItems.get(i).sprite;
			int mx = getOffsetX(x);
			int my = getOffsetY(y);
			// 如果当前有物体选中;
			if (mChooseItem != null && ((mWorld.mItems.get(i).sprite == mChooseItem.sprite))) {
				sprite.setXY(mChooseItemX, mChooseItemY);
			} else {
				sprite.setXY(mx, my);
			}
			add(LAYER_GAME, sprite);

		}

		// 显示当前的关卡、当前的步数；当前的时间;
		showNumber(mLevelNumber);

	}

	/**
	 * Cell to pixel: in HDPI, x = 2 gives 27 + 75 * 2 = 177.
	 */
	public int getOffsetX(int x) {
		return mLeft + mTileSize * x;
	}

	public int getOffsetY(int y) {
		// In HDPI, y = 1 gives 145 + 75 * 1 = 220.
		return mTop + mTileSize * y;

	}

	/**
	 * The key and lifecycle callbacks do nothing; input arrives through onTouch and time through
	 * timetick.
	 */
	@Override
	public void onKeyDown(int keyCode) {

	}

	@Override
	public void onKeyUp(int keyCode) {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onReady() {

	}

	@Override
	public void onResume() {

	}

	/**
	 * Initialised with the other field initialisers, before the constructor body runs, so setLevel
	 * can use it there.
	 */
	public World mWorld = new World();

	// 显示完成对话框
	private void showCon() {
		// Adds one to the stored score each time the completion dialog opens.
		GamePreference.setScore(GamePreference.getScore() + 1);

		// Next and Submit load this level: the next one, or level 1200 again after the last.
		mTempLevelNumber = Math.min(mLevelNumber + 1, 1200);
		// Centred on screen: x = (game width - texture width) / 2, and likewise for y.
		mDialogBackground = new Sprite((GameActivity.getGameWidth()
				- Textures.con.getWidth()) / 2, (GameActivity.getGameHeight() - Textures.con
				.getHeight()) / 2, Textures.con.getWidth(), Textures.con
				.getHeight());
		mDialogBackground.setTexture(Textures.con);

		// Next is centred horizontally, 10 pixels below the arrow row; Retry and Submit are offset
		// half the reply texture's width plus 10 to its left and right.
		mNext = new Sprite((GameActivity.getGameWidth() - Textures.next.getTileWidth()) /2 ,
				mArrawHeight + Textures.left_arrow.getHeight() + 10, Textures.next.getTileWidth(),
				Textures.next.getTileHeight());
		mNext.setTextureTile(Textures.next, 0);

		mRetry = new Sprite(mNext.getX() - Textures.reply.getWidth()/2 - 10,
				mArrawHeight + Textures.left_arrow.getHeight() + 10, Textures.reply.getTileWidth(),
				Textures.reply.getTileHeight());
		mRetry.setTextureTile(Textures.reply, 0);

		mSubmit = new Sprite(mNext.getX() + Textures.reply.getWidth()/2 + 10,
				mArrawHeight + Textures.left_arrow.getHeight() + 10, Textures.submit.getTileWidth(),
				Textures.submit.getTileHeight());
		mSubmit.setTextureTile(Textures.submit, 0);

		// Offset 0 means the touch rectangle matches the sprite exactly.
		addTouchRegin1(mRetry, 0);
		addTouchRegin1(mNext, 0);
		addTouchRegin1(mSubmit, 0);

		add(LAYER_DIALOG, mDialogBackground);
		add(LAYER_DIALOG, mRetry);
		add(LAYER_DIALOG, mNext);
		add(LAYER_DIALOG, mSubmit);

		// Both flags are set, so touches now reach only these buttons and the timer pauses; the
		// activity is told to show its own result view.
		isDialogLayerShow = true;
		mIsConLayerShow = true;
		mActivity.mResultHandler.sendEmptyMessage(GameActivity.HANDLER_SHOW);

	}

	// 具体点击到某一按纽的时候所执行的操作;
	public void doClick(DrawableObject obj) {
		if (obj == mForward) {
			// The sound depends on whether the world could redo a step; back below undoes one the
			// same way.
			if (mWorld.forward()) {
				Debug.print("play Sound");
				AudioController.playSound(SoundsConstants.SOUND_BUTTON_YES, false);
			} else {
				Debug.print("play Sound");
				AudioController.playSound(SoundsConstants.SOUND_BUTTON_NO, false);
			}

		} else if (obj == mBack) {

			if (mWorld.back()) {
				Debug.print("play Sound");
				AudioController.playSound(SoundsConstants.SOUND_BUTTON_YES, false);
			} else {
				Debug.print("play Sound");
				AudioController.playSound(SoundsConstants.SOUND_BUTTON_NO, false);
			}

		} else if (obj == mLeaderBoard) {

			// The leaderboard is handled by the activity through its handler.
			mActivity.mResultHandler
					.sendEmptyMessage(GameActivity.HANDLER_PROFILE);
		} else if (obj == mRefresh) {
			// Restart confirmation: mTempLevelNumber is the current level, so Confirm reloads it.
			clearLayer(LAYER_DIALOG);
			mTempLevelNumber = mLevelNumber;
			mDialogBackground = new Sprite((GameActivity.getGameWidth()
					- Textures.restart.getWidth()) / 2,
					(GameActivity.getGameHeight() - Textures.restart
							.getHeight()) / 2, Textures.restart.getWidth(),
					Textures.restart.getHeight());
			mDialogBackground.setTexture(Textures.restart);


			// The arrows are built only to place Cancel under the left arrow and Confirm
			// right-aligned under the right arrow; this dialog neither adds them nor registers
			// them for touch.
			mLeftStage = new Sprite(mArrawLeftWidth, mArrawHeight,
					Textures.left_arrow.getWidth(),
					Textures.left_arrow.getHeight());
			mLeftStage.setTexture(Textures.left_arrow);
			mRightStage = new Sprite(mArrawRightWidth, mArrawHeight,
					Textures.right_arrow.getWidth(),
					Textures.right_arrow.getHeight());
			mRightStage.setTexture(Textures.right_arrow);

			mCancel = new Sprite(mLeftStage.getX(), mLeftStage.getY()
					+ mLeftStage.getHeight() + 10,
					Textures.cancel.getTileWidth(),
					Textures.cancel.getTileHeight());
			mCancel.setTextureTile(Textures.cancel, 0);
			mConfirm = new Sprite(mRightStage.getX()
					+ mRightStage.getWidth()
					- Textures.confirm.getTileWidth(), mLeftStage.getY()
					+ mLeftStage.getHeight() + 10,
					Textures.confirm.getTileWidth(),
					Textures.confirm.getTileHeight());
			mConfirm.setTextureTile(Textures.confirm, 0);

			addTouchRegin1(mCancel, 0);
			addTouchRegin1(mConfirm, 0);

			add(LAYER_DIALOG, mDialogBackground);

			add(LAYER_DIALOG, mCancel);
			add(LAYER_DIALOG, mConfirm);


			isDialogLayerShow = true;
			AudioController.playSound(SoundsConstants.SOUND_BUTTON_YES, false);

		} else if (obj == mStage) {   // 选择到另一关的按纽;
			// Level selection starts on the current level and changes it in mTempLevelNumber only;
			// nothing loads until Confirm.
			clearLayer(LAYER_DIALOG);
			mTempLevelNumber = mLevelNumber;
			mDialogBackground = new Sprite((GameActivity.getGameWidth()
					- Textures.stage_select.getWidth()) / 2,
					(GameActivity.getGameHeight() - Textures.stage_select
							.getHeight()) / 2,
					Textures.stage_select.getWidth(),
					Textures.stage_select.getHeight());
			mDialogBackground.setTexture(Textures.stage_select);

			mLeftStage = new Sprite(mArrawLeftWidth, mArrawHeight,
					Textures.left_arrow.getWidth(),
					Textures.left_arrow.getHeight());
			mLeftStage.setTexture(Textures.left_arrow);
			mRightStage = new Sprite(mArrawRightWidth, mArrawHeight,
					Textures.right_arrow.getWidth(),
					Textures.right_arrow.getHeight());
			mRightStage.setTexture(Textures.right_arrow);

			mCancel = new Sprite(mLeftStage.getX(), mLeftStage.getY()
					+ mLeftStage.getHeight() + 10,
					Textures.cancel.getTileWidth(),
					Textures.cancel.getTileHeight());
			mCancel.setTextureTile(Textures.cancel, 0);
			mConfirm = new Sprite(mRightStage.getX()
					+ mRightStage.getWidth()
					- Textures.confirm.getTileWidth(), mLeftStage.getY()
					+ mLeftStage.getHeight() + 10,
					Textures.confirm.getTileWidth(),
					Textures.confirm.getTileHeight());
			mConfirm.setTextureTile(Textures.confirm, 0);

			addTouchRegin1(mCancel, 0);
			addTouchRegin1(mConfirm, 0);
			// A 20-pixel offset widens each arrow's touch area on its left side only.
			addTouchRegin1(mLeftStage, 20);
			addTouchRegin1(mRightStage, 20);

			add(LAYER_DIALOG, mDialogBackground);
			add(LAYER_DIALOG, mCancel);
			add(LAYER_DIALOG, mConfirm);
			add(LAYER_DIALOG, mLeftStage);
			// The number is centred on x and vertically on the arrows; later arrow taps redraw it
			// in LAYER_NUMBER, and showNumber first calls remove on every pooled sprite.
			showNumber(LAYER_DIALOG, (int)(GameActivity.getGameWidth()/2F), mArrawHeight + Textures.left_arrow.getHeight()/2 - Textures.mNumberTexture.getHeight() / 2,
					String.valueOf(mTempLevelNumber), chooseStageNumber);
			add(LAYER_DIALOG, mRightStage);

			isDialogLayerShow = true;
			AudioController.playSound(SoundsConstants.SOUND_BUTTON_YES, false);

		} else if (obj == mLeftStage) {  // 按到左边箭头;
			// The pending level stays between 1 and 1200: left at 1 keeps 1, and right at 1200
			// keeps 1200.
			if ((mTempLevelNumber - 1) > 0) {
				mTempLevelNumber--;
			}
			clearLayer(LAYER_NUMBER);
			showNumber(LAYER_NUMBER, (int)(GameActivity.getGameWidth()/2.F), mArrawHeight + Textures.left_arrow.getHeight()/2 - Textures.mNumberTexture.getHeight() / 2,
					String.valueOf(mTempLevelNumber), chooseStageNumber);
			AudioController.playSound(SoundsConstants.SOUND_BUTTON_YES, false);
		} else if (obj == mRightStage) {  // 按到右边箭头;
			Debug.print("mRight Sprite preesed");
			if ((mTempLevelNumber + 1) <= 1200) {
				mTempLevelNumber++;
			}

			clearLayer(LAYER_NUMBER);
			showNumber(LAYER_NUMBER, (int)(GameActivity.getGameWidth()/2.F), mArrawHeight + Textures.left_arrow.getHeight()/2
					- Textures.mNumberTexture.getHeight() / 2, String
					.valueOf(mTempLevelNumber), chooseStageNumber);
			AudioController.playSound(SoundsConstants.SOUND_BUTTON_YES, false);
		} else if (obj == mCancel) {   // 如果关卡选择对话框或者重起对话框的取消按纽;
			clearLayer(LAYER_DIALOG);
			clearLayer(LAYER_NUMBER);
			clearTouchRegin1();
			isDialogLayerShow = false;
			AudioController.playSound(SoundsConstants.SOUND_BUTTON_YES, false);
		} else if (obj == mConfirm) {  // 关卡选择对话框或者重起对话框的确认按纽;
			clearLayer(LAYER_DIALOG);
			clearLayer(LAYER_NUMBER);
			clearTouchRegin1();
			isDialogLayerShow = false;
			// mLevelNumber is set before setLevel so the readouts drawn by onGameLoop match the
			// loaded level.
			mLevelNumber = mTempLevelNumber;
			setLevel(mTempLevelNumber);
			AudioController.playSound(SoundsConstants.SOUND_BUTTON_YES, false);
		} else if (obj == mNext) {
			mLevelNumber = mTempLevelNumber;
			setLevel(mLevelNumber);
			clearLayer(LAYER_DIALOG);
			clearLayer(LAYER_NUMBER);
			clearTouchRegin1();
			isDialogLayerShow = false;
			mIsConLayerShow = false;
			AudioController.playSound(SoundsConstants.SOUND_BUTTON_YES, false);
			mActivity.mResultHandler
					.sendEmptyMessage(GameActivity.HANDLER_HIDE);
		} else if (obj == mRetry) {
			setLevel(mLevelNumber);
			clearLayer(LAYER_DIALOG);
			clearLayer(LAYER_NUMBER);
			clearTouchRegin1();
			isDialogLayerShow = false;
			mIsConLayerShow = false;
			AudioController.playSound(SoundsConstants.SOUND_BUTTON_YES, false);
			mActivity.mResultHandler
					.sendEmptyMessage(GameActivity.HANDLER_HIDE);
		} else if (obj == mSubmit) {
			mLevelNumber = mTempLevelNumber;
			setLevel(mLevelNumber);
			clearLayer(LAYER_DIALOG);
			clearLayer(LAYER_NUMBER);
			clearTouchRegin1();
			isDialogLayerShow = false;
			mIsConLayerShow = false;
			AudioController.playSound(SoundsConstants.SOUND_BUTTON_YES, false);
			mActivity.mResultHandler
					.sendEmptyMessage(GameActivity.HANDLER_SUBMIT);
		}

	}

	/**
	 * Performs the Next button's action without a touch.
	 */
	public void Next() {
		mLevelNumber = mTempLevelNumber;
		setLevel(mLevelNumber);
		clearLayer(LAYER_DIALOG);
		clearLayer(LAYER_NUMBER);
		clearTouchRegin1();
		isDialogLayerShow = false;
		mIsConLayerShow = false;
		AudioController.playSound(SoundsConstants.SOUND_BUTTON_YES, false);
		mActivity.mResultHandler.sendEmptyMessage(GameActivity.HANDLER_HIDE);
	}

	/**
	 * Performs the Retry button's action without a touch: reloads the current level, closes the
	 * dialog and sends HANDLER_HIDE.
	 */
	public void Retry() {
		setLevel(mLevelNumber);
		clearLayer(LAYER_DIALOG);
		clearLayer(LAYER_NUMBER);
		clearTouchRegin1();
		isDialogLayerShow = false;
		mIsConLayerShow = false;
		AudioController.playSound(SoundsConstants.SOUND_BUTTON_YES, false);
		mActivity.mResultHandler.sendEmptyMessage(GameActivity.HANDLER_HIDE);
	}

	public boolean isDialogLayerShow() {
		return isDialogLayerShow;
	}

	public void clearDialogLayer() {
		// 如果Con层显示则无操作;直接执行重玩;
		if (mIsConLayerShow) {
			setLevel(mLevelNumber);
			clearLayer(LAYER_DIALOG);
			clearLayer(LAYER_NUMBER);
			clearTouchRegin1();
			isDialogLayerShow = false;
			mIsConLayerShow = false;
		} else {
			clearLayer(LAYER_DIALOG);
			clearLayer(LAYER_NUMBER);
			clearTouchRegin1();
			isDialogLayerShow = false;
		}
	}

	@Override
	public void onTouch(float x, float y, int action, int pointerCount,
			int pointerId) {
		super.onTouch(x, y, action, pointerCount, pointerId);
		if (action == MotionEvent.ACTION_DOWN) {  // 当动作是点击;
			// The hit test follows the dialog state, so with a dialog open only dialog buttons can
			// be returned.
			DrawableObject drawable = getTouchObject((int) x, (int) y);
			mDownObject = drawable;
			Debug.print("on touch down ");
			if (mDownObject != null) {  // 游戏区域
				Debug.print("drawable is not null ");
				// getItemBySprite returns null for toolbar and dialog buttons, so those take the
				// button path below.
				Item item = mWorld.getItemBySprite((Sprite) drawable);
				if (item != null) {  // 如果点到一个游戏物体
					Debug.print("item is not null ");
					mChooseItem = item;
					mRawX = mChooseItem.x1;
					mRawY = mChooseItem.y1;
					// Copies every item before the drag so the layout from before the drag can be
					// pushed as one undo step on up.
					mItemsBeforeDrag.clear();
					for (int i = 0; i < mWorld.mItems.size(); i++) {
						mItemsBeforeDrag.add(new Item(mWorld.mItems.get(i)));
					}
					// Placing the sprite at the touch point right away, then returning, skips the
					// button handling for this down.
					dragChooseItem(x, y);
					return;
				} else {
					mButtonPressed = true; // 如果按到Button上,则提供在clear动作时的处理;
				}

			} else {
				mButtonPressed = false;
			}
		} else if (action == MotionEvent.ACTION_MOVE) {  // 当点击的按纽在移动的时候,且当前世界有物体被选中,则移动这个物体;
			// The result is discarded; the drag relies only on mChooseItem.
			getTouchObject((int) x, (int) y);
			if (mChooseItem != null) {
				dragChooseItem(x, y);
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (mChooseItem != null) {
				Debug.print("Finger up: " + mChooseItem.x1 + " "
						+ mChooseItem.y1 + " " + mRawX + " " + mRawY);
				// Only a changed top-left cell counts as a step; a drag from (2,1) down one cell
				// and back to (2,1) records nothing.
				if (mChooseItem.x1 != mRawX || mChooseItem.y1 != mRawY) {
					mWorld.pushStep(mItemsBeforeDrag);
				}

			}

			// 检查当前是否已经完成;
			if (mWorld.isFinish()) {
				if(!isDialogLayerShow())
				{
					showCon();
					mChooseItem = null;
					// Saved after any pushStep above, so the step count includes this last move.
					uploadDataBase(mLevelNumber, mWorld.getStepNumber());
				}

			}
			// Ends the drag on every up, whether or not the level finished.
			mChooseItem = null;

			if (mButtonPressed) {
				Debug.print("on touch up ");
				DrawableObject drawable = getTouchObject((int) x, (int) y);

				// A tap counts only when the up lands on the same object as the down.
				if (drawable == mDownObject) {  // 同时为DownObjet
					doClick(drawable);
				}
				mButtonPressed = false;
			}

		}

	}

	// 显示数字
	public void showNumber(int layer, int x, int y, String string, Sprite[] lists) {
		// Every pooled sprite is removed first, so a shorter string leaves no old digits behind.
		for (int i = 0; i < lists.length; i++) {
			lists[i].remove();
		}
		int offset = Textures.mNumberTexture.getTileWidth();
		int mOffsetLength = string.length();
		// Centres the string on x. With tile width w, "12" gives mOffset = w and digits at x - w
		// and x; "123" gives 1.5w and digits at x - 1.5w, x - 0.5w, x + 0.5w.
		int mOffset = offset * (mOffsetLength / 2);
		if (mOffsetLength % 2 != 0) {
			mOffset = mOffset + offset / 2;
		}
		for (int i = 0; i < string.length(); i++) {
			lists[i].setXY(x - mOffset + Textures.mNumberTexture.getTileWidth()* i, y);
			lists[i].setWidth(Textures.mNumberTexture.getTileWidth());
			lists[i].setHeight(Textures.mNumberTexture.getTileHeight());
			lists[i].setTextureTile(Textures.mNumberTexture, getNumberIndex(string.charAt(i)));
			add(layer, lists[i]);
		}
	}

	/**
	 * Tiles 0 to 9 are the digits and tile 10 is the colon; any other character, such as '-', is
	 * drawn as tile 0.
	 */
	public int getNumberIndex(char n) {
		if (n == ':')
			return 10;

		if (n >= '0' && n <= '9')
			return n - '0';
		else
			return 0;
	}

	// 沿物体的方向拖动当前选中的物体;
	void dragChooseItem(float x, float y) {
		// Touches at or beyond the board's edges leave the drag where it is.
		if ((x > mLeft && x < (mLeft + mTileSize * World.N))
				&& (y > mTop && y < (mTop + mTileSize * World.M))) {
			int n = (int) ((x - mLeft) / mTileSize);
			int m = (int) ((y - mTop) / mTileSize);

			Debug.print("touch in sprite s n: " + n + " m: " + m + " x:" + x
					+ " y: " + y);
			Debug.print("mChooseItem x: " + mChooseItem.x1 + " y: "
					+ mChooseItem.y1);

			// Any cell holding value counts as free in the check below, as well as BLANK cells.
			int value = mWorld.a[mChooseItem.y1][mChooseItem.x1];
			Debug.print("value: " + value);
			// The drag continues only when the cell under the finger is BLANK or holds the same
			// value as the chosen item's own cell, so the finger cannot drag the item through
			// another block.
			if (mWorld.a[m][n] == World.BLANK || mWorld.a[m][n] == value) {
				// A vertical block keeps its column; the finger is treated as the block's centre,
				// so in HDPI with len 2 a touch at y = 400 gives mTemp = 400 - 75 = 325.
				if (mChooseItem.direction == World.VERTICAL) {
					mChooseItemX = getOffsetX(mChooseItem.x1);
					float mTemp = y - mChooseItem.len * mTileSize / 2;
					if (mTemp > mChooseItemY) {
						// The move toward larger y (DOWN) is attempted only once the dragged
						// bottom edge passes the top of row y2 + 1.
						if ((mTemp + mChooseItem.len * mTileSize) > getOffsetY(mChooseItem.y2 + 1)) {
							// Each call moves at most one cell; move updates y1 and y2, so the
							// next event is measured against the new rows.
							if (mWorld.canmove(mChooseItem, World.DOWN)) {
								mWorld.move(mChooseItem, World.DOWN);
							} else {
								// Blocked: the bottom edge is pinned 1 pixel above row y2 + 1. In
								// HDPI with y2 = 3 and len 2, getOffsetY(4) = 445, so mTemp = 445
								// - 1 - 150 = 294.
								mTemp = getOffsetY(mChooseItem.y2 + 1) - 1
										- mChooseItem.len * mTileSize;
							}
						}

					} else if (mTemp < getOffsetY(mChooseItem.y1)) {
						if (mWorld.canmove(mChooseItem, World.UP)) {
							mWorld.move(mChooseItem, World.UP);
						} else {
							// If blocked toward smaller y (UP), the item is pinned at its
							// current top row.
							mTemp = getOffsetY(mChooseItem.y1);
						}
					}
					// Changes of 2 pixels or less are ignored, which keeps the sprite from
					// jittering.
					if (Math.abs(mTemp - mChooseItemY) > 2) {
						mChooseItemY = mTemp;
					}
				} else {
					// A horizontal block keeps its row and uses the finger's x as its centre.
					mChooseItemY = getOffsetY(mChooseItem.y1);
					float mTemp = x - mChooseItem.len * mTileSize / 2;
					if (mTemp > mChooseItemX) {
						// This mirrors the vertical case for the horizontal axis: RIGHT is toward
						// larger x and LEFT toward smaller x.
						if ((mTemp + mChooseItem.len * mTileSize) > getOffsetX(mChooseItem.x2 + 1)) {
							if (mWorld.canmove(mChooseItem, World.RIGHT)) {
								mWorld.move(mChooseItem, World.RIGHT);
							} else {
								mTemp = getOffsetX(mChooseItem.x2 + 1) - 1
										- mChooseItem.len * mTileSize;

							}
						}

					} else if (mTemp < getOffsetX(mChooseItem.x1)) {
						if (mWorld.canmove(mChooseItem, World.LEFT)) {
							mWorld.move(mChooseItem, World.LEFT);
						} else {
							mTemp = getOffsetX(mChooseItem.x1);
						}
					}
					if (Math.abs(mTemp - mChooseItemX) > 2) {
						mChooseItemX = mTemp;
					}
				}

			}

		}
	}

	// 添加按纽到点击列表;
	public void addTouchRegin0(DrawableObject s) {
		// The rectangle extends 10 pixels above and below the button; a button at y = 652 with
		// height h responds from y = 642 to 662 + h.
		Rect rect = new Rect((int) s.getX(), (int) s.getY() - 10, (int) (s
				.getX() + s.getWidth()), (int) (s.getY() + s.getHeight() + 10));
		mTouchRegion0.put(rect, s);
	}

	public void addTouchRegin1(DrawableObject s, int offset) {
		// offset widens only the left edge; the right edge is the sprite's own.
		Rect rect = new Rect((int) s.getX() - offset, (int) s.getY(), (int) (s.getX() + s.getWidth()), (int) (s.getY() + s.getHeight()));
		mTouchRegion1.put(rect, s);

	}

	public void clearTouchRegin1() {
		mTouchRegion1.clear();
	}

	/**
	 * While a dialog is open, the toolbar and board cannot be hit.
	 */
	public DrawableObject getTouchObject(int x, int y) {
		if (isDialogLayerShow) {
			return getTouchObject1(x, y);
		} else {
			return getTouchObject0(x, y);
		}

	}

	public DrawableObject getTouchObject0(int x, int y) {
		DrawableObject drawable = null;
		// Toolbar regions are checked before the board; Android's Rect.contains includes the left
		// and top edges and excludes the right and bottom.
		for (Rect rect : mTouchRegion0.keySet()) {
			if (rect.contains(x, y)) {
				return mTouchRegion0.get(rect);
			}
		}

		// Strict comparisons mean a touch exactly on mLeft or mTop is not on the board; inside,
		// integer division turns pixels into cell indices.
		if (x > mLeft && x < (mLeft + mTileSize * World.N) && (y > mTop && y < (mTop + mTileSize * World.M))) {
			int n = (x - mLeft) / mTileSize;
			int m = (y - mTop) / mTileSize;
			drawable = mWorld.getSprite(n, m);
		}

		// null when the touch hits neither a toolbar region nor the board.
		return drawable;

	}

	public DrawableObject getTouchObject1(int x, int y) {
		for (Rect rect : mTouchRegion1.keySet()) {
			if (rect.contains(x, y)) {
				return mTouchRegion1.get(rect);
			}
		}

		// null lets onTouch clear mButtonPressed, so a later up triggers nothing.
		return null;

	}

	public void timetick() {

		// showNumber reads mTime as seconds; ticks while a dialog is open are not counted.
		if (isDialogLayerShow == false)
			mTime = mTime + 1;

	}

	private void uploadDataBase(int level, int beststep) {

		// Looks up the row for this level; if the query fails or returns nothing, isExsit stays
		// false and a new row is inserted.
		Cursor mCursor = null;
		boolean isExsit = false;
		int lastStep = 0;
		try {
			mCursor = mActivity.getContentResolver().query(
					UnBlockColumns.CONTENT_URI,  // 取得当前关卡的数据;
					null,
					"level = ?",
					new String[] { String.valueOf(level) },
					null
					);
			if (mCursor != null) {
				if (mCursor.moveToFirst()) {
					// 如果当前数据库中有数据，则仅当当前步数更少的时候才更新;
					isExsit = true;
					int column = mCursor.getColumnIndex("beststep");
					lastStep = mCursor.getInt(column);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

		}

		ContentValues datas = new ContentValues();
		datas.put("level", level);
		datas.put("beststep", beststep);

		if (isExsit) {
			// Only a strictly lower count replaces the record: stored 20 and new 18 updates it,
			// while new 20 leaves it as is.
			if (beststep < lastStep) {
				mActivity.getContentResolver().update(
						UnBlockColumns.CONTENT_URI,
						datas,
						"level = ?",
						new String[] { String.valueOf(level) }
						);
			}

		} else {
			mActivity.getContentResolver().insert(
					UnBlockColumns.CONTENT_URI,
					datas
					);
		}

	}

	private int getHistoryBestStep(int level) {

		Cursor mCursor = null;
		// Returns -1 when there is no row or the query throws; otherwise the beststep of the first
		// row for this level.
		int lastStep = -1;
		try {
			mCursor = mActivity.getContentResolver().query(
					UnBlockColumns.CONTENT_URI,  // 取得当前关卡的数据;
					null,
					"level = ?",
					new String[] { String.valueOf(level) },
					null
					);
			if (mCursor != null) {
				if (mCursor.moveToFirst()) {

					int column = mCursor.getColumnIndex("beststep");
					lastStep = mCursor.getInt(column);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

		}

		return lastStep;

	}

}

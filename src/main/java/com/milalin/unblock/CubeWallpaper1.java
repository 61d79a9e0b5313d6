/*
 * Live wallpaper that draws a fixed background and two car sprites circling square loops on a tile
 * grid, redrawn about 25 times a second. onSurfaceChanged picks an asset set and grid geometry
 * from the surface height, loads the bitmaps and places both cars. From then on, drawFrame posts
 * the mDrawCube runnable, which advances each car with updateStatus and draws again while the
 * engine is visible. The gray car circles the edge of a 6-by-6 tile block clockwise, and the
 * yellow car circles the ring one tile inside it.
 */
package com.milalin.unblock;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CubeWallpaper1 extends WallpaperService {
    /**
     * Runs the posted frames on the looper of the thread that built the service.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Engine onCreateEngine() {
        return new CubeEngine();
    }

    class CubeEngine extends Engine {
		public static final int DISPLAY_MDPI = 2;
		public static final int DISPLAY_HDPI = 1;
		
		/**
		 * Pixel origin and tile size of the grid the car paths are laid out on, set in
		 * onSurfaceChanged.
		 */
		private int mLeft;
		private int mTop;
		private int mTileSize;
		
		private boolean mVisible;
		
		private Bitmap background;
		
		private Bitmap grayCarHorizontal;
		private Bitmap grayCarVertical;
		private float grayCarX;
		private float grayCarY;
		
		private Bitmap yellowCarHorizontal;
		private Bitmap yellowCarVertical;
		private float yellowCarX;
		private float yellowCarY;
		
		private static final int LEFT = 1;
		private static final int UP = 2;
		private static final int RIGHT = 3;
		private static final int DOWN = 4;
		/**
		 * Each holds LEFT, UP, RIGHT or DOWN. A horizontal sprite is drawn for LEFT and RIGHT, and
		 * a vertical one for UP and DOWN.
		 */
		private int grayCarDirection;
		private int yellowCarDirection;
		
		/**
		 * Pixels moved per frame, which at the 40 ms frame delay is 20 pixels a second.
		 */
		private static final float moveSpeed = 0.8f;
		
		public int mDisplayMode;

		private final Runnable mDrawCube = new Runnable() {
            public void run() {
                updateStatus();
                drawFrame();
            }
        };

        CubeEngine() {
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            // By default we don't get touch events, so enable them.
            setTouchEventsEnabled(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mHandler.removeCallbacks(mDrawCube);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
        	mVisible = visible;
            // Becoming visible restarts the loop through drawFrame, and hiding drops the pending
            // tick so no frames run in the background.
            if (visible) {
                drawFrame();
            } else {
                mHandler.removeCallbacks(mDrawCube);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                int width, int height) {
        	super.onSurfaceChanged(holder, format, width, height);
        	
        	// height is an int, so each test is an exact match. A height of 480 picks MDPI; 800,
        	// 854 or anything taller picks HDPI; any other height, such as 720, falls back to
        	// MDPI.
        	if (Math.abs(height - 480) < 1) {
				mDisplayMode = DISPLAY_MDPI;
			} else if (Math.abs(height - 800) < 1) {
				mDisplayMode = DISPLAY_HDPI;
			} else if (Math.abs(height - 854) < 1) {
				mDisplayMode = DISPLAY_HDPI;
			} else if (height > 854) {
				mDisplayMode = DISPLAY_HDPI;
			} else {
				mDisplayMode = DISPLAY_MDPI;
			}
        	
        	if (background != null && !background.isRecycled()) {
				background.recycle();
			}
        	
        	// In HDPI the 6-tile block spans 6 * 75 = 450 px, from (27, 145) to (477, 595). In
        	// MDPI it spans 6 * 49 = 294 px, from (18, 96) to (312, 390).
        	if (mDisplayMode == DISPLAY_HDPI) {
				mLeft = 27;
				mTop = 145;
				mTileSize = 75;
			} else {
				mLeft = 18;
				mTop = 96;
				mTileSize = 49;
			}
        	
        	Rect outPadding = new Rect(0, 0, width, height);
        	try {
				if (mDisplayMode == DISPLAY_HDPI) {
					background = BitmapFactory.decodeStream(getAssets().open("textures-hdpi/bg.png"), outPadding, null);
					
					
					grayCarHorizontal = BitmapFactory.decodeStream(getAssets().open("textures-hdpi/horizontal3.png"), null, null);
					grayCarVertical = BitmapFactory.decodeStream(getAssets().open("textures-hdpi/vertical3.png"), null, null);
					
					yellowCarHorizontal = BitmapFactory.decodeStream(getAssets().open("textures-hdpi/horizontal2.png"), null, null);
					yellowCarVertical = BitmapFactory.decodeStream(getAssets().open("textures-hdpi/vertical2.png"), null, null);
					
				} else {
					background = BitmapFactory.decodeStream(getAssets().open("textures-mdpi/bg.png"), outPadding, null);
					
					grayCarHorizontal = BitmapFactory.decodeStream(getAssets().open("textures-mdpi/horizontal3.png"), null, null);
					grayCarVertical = BitmapFactory.decodeStream(getAssets().open("textures-mdpi/vertical3.png"), null, null);
					
					yellowCarHorizontal = BitmapFactory.decodeStream(getAssets().open("textures-mdpi/horizontal2.png"), null, null);
					yellowCarVertical = BitmapFactory.decodeStream(getAssets().open("textures-mdpi/vertical2.png"), null, null);
				}
			} catch (IOException e) {
			}
        	
        	// Both cars restart at the top-left of their loops heading right, the yellow one a
        	// tile down and to the right of the gray one.
        	grayCarX = mLeft;
        	grayCarY = mTop;
        	grayCarDirection = RIGHT;
        	
        	yellowCarX = mLeft + mTileSize;
        	yellowCarY = mTop + mTileSize;
        	yellowCarDirection = RIGHT;
        	
            drawFrame();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            mVisible = false;
            CubeWallpaper1.this.mHandler.removeCallbacks(mDrawCube);
        }

        @Override 
        public void onOffsetsChanged(float xOffset, float yOffset,
                float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            drawFrame();
        }

        /*
         * Draw one frame of the animation. This method gets called repeatedly
         * by posting a delayed Runnable.
         */
        void drawFrame() {
            // Locks the surface and paints the background, then the cars; once the canvas was
            // locked, finally always posts it back.
            final SurfaceHolder holder = getSurfaceHolder();

            Canvas c = null;
            try {
                c = holder.lockCanvas();
                if (c != null) {
                    
                    c.drawBitmap(background, 0, 0, null);
                    
                    drawCars(c);
                }
            } finally {
                if (c != null) holder.unlockCanvasAndPost(c);
            }

            // Removing any pending tick before posting keeps a single frame chain alive.
            // Visibility, surface and offset callbacks also call drawFrame, and each extra call
            // would otherwise start another chain and speed the cars up.
            mHandler.removeCallbacks(mDrawCube);
            if (mVisible) {
                mHandler.postDelayed(mDrawCube, 1000 / 25);
            }
        }

        private void drawCars(Canvas c) {
			switch (grayCarDirection) {
			case LEFT:
				c.drawBitmap(grayCarHorizontal, grayCarX, grayCarY, null);
				break;
				
			case UP:
				c.drawBitmap(grayCarVertical, grayCarX, grayCarY, null);
				break;
				
			case RIGHT:
				c.drawBitmap(grayCarHorizontal, grayCarX, grayCarY, null);
				break;
				
			case DOWN:
				c.drawBitmap(grayCarVertical, grayCarX, grayCarY, null);
				break;

			default:
				break;
			}
			
			switch (yellowCarDirection) {
			case LEFT:
				c.drawBitmap(yellowCarHorizontal, yellowCarX, yellowCarY, null);
				break;
				
			case UP:
				c.drawBitmap(yellowCarVertical, yellowCarX, yellowCarY, null);
				break;
				
			case RIGHT:
				c.drawBitmap(yellowCarHorizontal, yellowCarX, yellowCarY, null);
				break;
				
			case DOWN:
				c.drawBitmap(yellowCarVertical, yellowCarX, yellowCarY, null);
				break;

			default:
				break;
			}
		}
        
        private void updateStatus() {
			updateGrayCarStatus();
			updateYellowCarStatus();
		}

		/**
		 * Moves the car 0.8 px along its edge until the sprite passes a corner, then snaps it into
		 * that corner with the sprite for the new direction and turns it clockwise: right, down,
		 * left, up.
		 */
		private void updateGrayCarStatus() {
			switch (grayCarDirection) { 
			case LEFT:
				if (grayCarX < mLeft) {
					grayCarX = mLeft;
					grayCarY = mTop + 6 * mTileSize - grayCarVertical.getHeight();
					grayCarDirection = UP;
				} else {
					grayCarX -= moveSpeed;
				}
				break;

			case UP:
				if (grayCarY < mTop) {
					grayCarX = mLeft;
					grayCarY = mTop;
					grayCarDirection = RIGHT;
				} else {
					grayCarY -= moveSpeed;
				}
				break;

			case RIGHT:
				// Checks the horizontal sprite's right edge against the block's right edge, then
				// snaps the car so the vertical sprite's right edge lies on it, e.g. x = 477 -
				// width in HDPI.
				if (grayCarX + grayCarHorizontal.getWidth() > mLeft + 6 * mTileSize) {
					grayCarX = mLeft + 6 * mTileSize - grayCarVertical.getWidth();
					grayCarY = mTop;
					grayCarDirection = DOWN;
				} else {
					grayCarX += moveSpeed;
				}
				break;

			case DOWN:
				// Checks the vertical sprite's bottom against the block's bottom, then places the
				// horizontal sprite in the bottom-right corner, e.g. y = 595 - its height in HDPI.
				if (grayCarY + grayCarVertical.getHeight() > mTop + 6 * mTileSize) {
					grayCarY = mTop + 6 * mTileSize - grayCarHorizontal.getHeight();
					grayCarX = mLeft + 6 * mTileSize - grayCarHorizontal.getWidth();
					grayCarDirection = LEFT;
				} else {
					grayCarY += moveSpeed;
				}
				break;

			// The direction is 0 until onSurfaceChanged sets it. This case and any other value
			// outside the four reset the car to the top-left corner heading right.
			default:
				grayCarX = mLeft;
				grayCarY = mTop;
				grayCarDirection = RIGHT;
				break;
			}
		}

		/**
		 * Follows the same clockwise cycle as the gray car on the ring from 1 to 5 tiles in from
		 * the origin, e.g. x from 102 to 402 in HDPI.
		 */
		private void updateYellowCarStatus() {
			switch (yellowCarDirection) { 
			case LEFT:
				if (yellowCarX < mLeft + mTileSize) {
					yellowCarX = mLeft + mTileSize;
					yellowCarY = mTop + 5 * mTileSize - yellowCarVertical.getHeight();
					yellowCarDirection = UP;
				} else {
					yellowCarX -= moveSpeed;
				}
				break;

			case UP:
				if (yellowCarY < mTop + mTileSize) {
					yellowCarX = mLeft + mTileSize;
					yellowCarY = mTop + mTileSize;
					yellowCarDirection = RIGHT;
				} else {
					yellowCarY -= moveSpeed;
				}
				break;

			case RIGHT:
				if (yellowCarX + yellowCarHorizontal.getWidth() > mLeft + 5 * mTileSize) {
					yellowCarX = mLeft + 5 * mTileSize - yellowCarVertical.getWidth();
					yellowCarY = mTop + mTileSize;
					yellowCarDirection = DOWN;
				} else {
					yellowCarX += moveSpeed;
				}
				break;

			case DOWN:
				if (yellowCarY + yellowCarVertical.getHeight() > mTop + 5 * mTileSize) {
					yellowCarY = mTop + 5 * mTileSize - yellowCarHorizontal.getHeight();
					yellowCarX = mLeft + 5 * mTileSize - yellowCarHorizontal.getWidth();
					yellowCarDirection = LEFT;
				} else {
					yellowCarY += moveSpeed;
				}
				break;

			// Resets to the grid origin, not to the inner ring where onSurfaceChanged starts this
			// car.
			default:
				yellowCarX = mLeft;
				yellowCarY = mTop;
				yellowCarDirection = RIGHT;
				break;
			}
		}
    }
}

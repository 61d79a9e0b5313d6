/*
 * Models the sliding-block board as grid a, whose cells hold BLANK or the mItems index of the
 * block covering them. setWorld loads a level and builds the grid with setAfromItems. Callers
 * check a push with canmove, then apply it with move, which updates both the grid and the item's
 * coordinates. Undo and redo keep whole item-list snapshots in mBacks and mForwds, and back and
 * forward rebuild the grid after swapping them.
 */
package com.milalin.unblock;

import android.util.Log;

import com.telrora.rokon.Debug;
import com.telrora.rokon.Sprite;

import java.util.ArrayList;

public class World
{
	public static final int M = 6;
	public static final int N = 6;
	/**
	 * Indexed a[row][column], that is a[y][x]; rows run below M and columns below N.
	 */
	public int[][] a = new int[M][N];

	public static final int BLANK = -1;
	public static final int HORIZONTAL = 1;
	public static final int VERTICAL = 0;
	public static final int UP = 1;
	public static final int DOWN = 2;
	public static final int RIGHT = 3;
	public static final int LEFT = 4;
	public ArrayList<Item> mItems;

	public ArrayList<Item> mHomes;
	/**
	 * Undo stack of item lists; the last entry is restored first.
	 */
	public ArrayList<ArrayList<Item>> mBacks;
	public ArrayList<ArrayList<Item>> mForwds;

	boolean backFlag;
	public int mPlayerIndex = 0;

	public int mChoose;

	public Level level = null;

	public World()
	{
		mItems = new ArrayList<Item>();
		mHomes = new ArrayList<Item>();
		mBacks = new ArrayList<ArrayList<Item>>();
		mForwds = new ArrayList<ArrayList<Item>>();

		mChoose = 0;
		backFlag = true;
	}

	public void reset()
	{
		for (int i = 0; i < M; i++)
			for (int j = 0; j < N; j++)
				a[i][j] = BLANK;
		mItems.clear();
		mHomes.clear();
		mBacks.clear();
		mForwds.clear();

		level = null;
		mPlayerIndex = 0;

	}

	public void loadWorld(int w)
	{

	}

	/**
	 * index is one-based: setWorld(1) asks LevelFactory for level 0; mItems then holds the level's
	 * own Item objects.
	 */
	public void setWorld(int index)
	{
		// Load the level from created Levels.
		reset();
		level = LevelFactory.creator(index-1);
		int itemSize = level.mItems.size();

		for (int i = 0; i < itemSize; i++)
		{
			mItems.add(level.mItems.get(i));
		}

		for (int i = 0; i < mItems.size(); i++)
		{
			mHomes.add(new Item(mItems.get(i)));
		}
		setAfromItems();
		mBacks.clear();
		mForwds.clear();
	}

	static public boolean validate(int i, int j)
	{
		return i >= 0 && i < M && j >= 0 && j < N;
	}

	public Item getItemBySprite(Sprite sprite)
	{
		Item u = null;
		for (int i = 0; i < mItems.size(); i++)
		{
			if (sprite == mItems.get(i).sprite)
			{
				u = mItems.get(i);
				break;
			}
		}
		return u;
	}

	// whether a push in the given direction is a valid step.
	public boolean canmove(Item u, int d)
	{
		boolean ret = false;
		Debug.print("item.direction " + u.direction + " " + d + " x y " + u.x1 + " " + u.y1 +" len: "+u.len);
		// Only the cell just past the moving end is tested; e.g. a vertical item with y1=2, y2=3
		// moving DOWN needs a[4][x1] to be BLANK. A direction that doesn't match the item's
		// orientation gives false.
		if (u.direction == VERTICAL && d == UP)
		{
			Debug.print("up postion " + (u.y1 - 1));
			ret = u.y1 - 1 >= 0 && a[u.y1 - 1][u.x1] == BLANK;
		} else if (u.direction == VERTICAL && d == DOWN)
		{
			ret = u.y2 + 1 < M && a[u.y2 + 1][u.x1] == BLANK;
		} else if (u.direction == HORIZONTAL && d == RIGHT)
		{
			ret = u.x2 + 1 < N && a[u.y1][u.x2 + 1] == BLANK;
		} else if (u.direction == HORIZONTAL && d == LEFT)
		{
			ret = u.x1 - 1 >= 0 && a[u.y1][u.x1 - 1] == BLANK;
		} else
		{
			ret = false;
		}
		return ret;
	}

	// move one step.
	public void move(Item u, int d)
	{
		Debug.print("move x , y : " + u.x1 + " " + u.y1);
		// v is the item's grid value, read from its first cell; nothing here checks bounds or
		// blanks, so canmove must pass first.
		int i, v = a[u.y1][u.x1];
		if (u.direction == HORIZONTAL)
		{
			if (d == LEFT)
			{
				// Old cells are cleared before the shifted span is written, so a shared cell
				// (column 2 when x1=1, x2=2 moves right) ends up holding v.
				for (i = u.x1; i <= u.x2; i++)
				{
					a[u.y1][i] = BLANK;
				}
				--u.x1;
				--u.x2;
				for (i = u.x1; i <= u.x2; i++)
				{
					a[u.y1][i] = v;
				}
			} else if (d == RIGHT)
			{
				for (i = u.x1; i <= u.x2; i++)
				{
					a[u.y1][i] = BLANK;
				}
				++u.x1;
				++u.x2;
				for (i = u.x1; i <= u.x2; i++)
				{
					a[u.y1][i] = v;
				}
			}
		} else if (u.direction == VERTICAL)
		{
			Debug.print("move Vertical value: " + v);
			if (d == UP)
			{
				Debug.print("direction up y1: " + u.y1 + " y2: " + u.y2);
				for (i = u.y1; i <= u.y2; i++)
				{
					a[i][u.x1] = BLANK;
				}
				--u.y1;
				--u.y2;
				Debug.print("direction up y1: " + u.y1 + " y2: " + u.y2);
				for (i = u.y1; i <= u.y2; i++)
				{
					a[i][u.x1] = v;
				}
			} else if (d == DOWN)
			{
				for (i = u.y1; i <= u.y2; i++)
				{
					a[i][u.x1] = BLANK;
				}
				++u.y1;
				++u.y2;
				for (i = u.y1; i <= u.y2; i++)
				{
					a[i][u.x1] = v;
				}
			}
		}
		return;
	}

	public boolean isFinish()
	{
		// mPlayerIndex is set by setAfromItems; after reset it is 0.
		return (a[2][0] == mPlayerIndex);
	}

	public Sprite getSprite(int i, int j)
	{
		// Arguments are (column, row): i picks x and j picks y.
		return a[j][i] == BLANK ? null : mItems.get(a[j][i]).sprite;
	}

	public int getStepNumber()
	{
		return mBacks.size();
	}

	public void pushStep(ArrayList<Item> save)
	{
		// Stored entries are new Item objects built from save; recording a step empties the redo
		// list.
		ArrayList<Item> mt = new ArrayList<Item>();
		for (int i = 0; i < save.size(); i++)
			mt.add(new Item(save.get(i)));
		mBacks.add(mt);
		mForwds.clear();
		backFlag = true;
	}

	public boolean back()
	{
		if (mBacks.size() > 0)
		{
			// The current items go onto the redo list before the top undo snapshot replaces them.
			ArrayList<Item> mt = new ArrayList<Item>();
			for (int i = 0; i < mItems.size(); i++)
				mt.add(new Item(mItems.get(i)));
			mForwds.add(mt);
			Log.w("World","Back size: "+mBacks.size());
			int len = mBacks.size() - 1;
			mItems.clear();
			for (int i = 0; i < mBacks.get(len).size(); i++)
				mItems.add(new Item(mBacks.get(len).get(i)));

			setAfromItems();
			mBacks.remove(len);
			return true;
		}
		return false;
	}

	// forward some step.
	public boolean forward()
	{

		if (mForwds.size() > 0)
		{
			// Mirror of back: current items onto the undo list, top redo snapshot becomes current.
			ArrayList<Item> mt = new ArrayList<Item>();
			for (int i = 0; i < mItems.size(); i++)
				mt.add(new Item(mItems.get(i)));
			mBacks.add(mt);
			
			Log.w("World","Forword size: "+mForwds.size());
			int len = mForwds.size() - 1;
			mItems.clear();
			for (int i = 0; i < mForwds.get(len).size(); i++)
				mItems.add(new Item(mForwds.get(len).get(i)));
			setAfromItems();
			mForwds.remove(len);
			return true;
		}
		return false;
	}

	// set grid from items.
	public void setAfromItems()
	{
		int i, j;
		for (i = 0; i < M; i++)
			for (j = 0; j < N; j++)
				a[i][j] = BLANK;

		// Each item's grid value is its list position; if several have isPlayer equal to 1, the
		// last wins. Any non-VERTICAL item fills its row.
		for (i = 0; i < mItems.size(); i++)
		{
			Item item = mItems.get(i);
			int v = i;
			
			if (1 == item.isPlayer)
				mPlayerIndex = i;
			if (item.direction == VERTICAL)
			{
				for (j = item.y1; j <= item.y2; j++)
					a[j][item.x1] = v;
			} else
			{
				for (j = item.x1; j <= item.x2; j++)
					a[item.y1][j] = v;
			}
		}
	}
}

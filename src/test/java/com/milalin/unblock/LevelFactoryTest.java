/*
 * Checks all 1200 levels from LevelFactory against the game's rules: block lengths, exactly one
 * player on row 2 away from column 0, and no level repeating another. It also checks that each
 * stored least step count equals the length of a shortest solution, found by breadth-first search
 * over block positions. GameActivityTest also uses solve() to play a level through.
 */
package com.milalin.unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class LevelFactoryTest {

	/**
	 * LevelFactory.creator builds Sprites, so textures must be loaded first.
	 */
	@BeforeClass
	public static void textures() {
		Textures.loadMock();
	}

	/** Each block's varying coordinate, three bits a block. */
	private static long encode(int[] pos) {
		// Three bits hold positions 0 to 5; e.g. positions {1, 4} give 1 << 3 | 4 = 12. Keys stay
		// distinct for up to 21 blocks in a long.
		long key = 0;
		for (int p : pos) {
			key = key << 3 | p;
		}
		return key;
	}

	/** Fills grid with block indexes for these positions; false if two blocks overlap. */
	private static boolean fill(Item[] items, int[] pos, int[][] grid) {
		// Every cell starts at -1, meaning free; an overlap returns at once and leaves the grid
		// partly filled.
		for (int[] row : grid) {
			java.util.Arrays.fill(row, -1);
		}
		for (int i = 0; i < items.length; i++) {
			for (int k = 0; k < items[i].len; k++) {
				int x = items[i].direction == World.HORIZONTAL ? pos[i] + k : items[i].x1;
				int y = items[i].direction == World.VERTICAL ? pos[i] + k : items[i].y1;
				if (grid[y][x] != -1) {
					return false;
				}
				grid[y][x] = i;
			}
		}
		return true;
	}

	/**
	 * Block positions, start to goal, along a shortest way of slides of one block any number of
	 * free cells until the player covers column 0; null if there is none.
	 */
	static List<int[]> solve(Item[] items, int player) {
		int n = items.length;
		int[] start = new int[n];
		for (int i = 0; i < n; i++) {
			start[i] = items[i].direction == World.HORIZONTAL ? items[i].x1 : items[i].y1;
		}
		int[][] grid = new int[World.M][World.N];
		assertTrue("blocks overlap", fill(items, start, grid));
		// parent maps each reached state to the state it was first reached from, with start mapped
		// to null. Because the search is breadth first, the first state with the player at column
		// 0 ends a shortest way, rebuilt by walking parent back to start.
		Map<Long, int[]> parent = new HashMap<Long, int[]>();
		ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
		parent.put(encode(start), null);
		queue.add(start);
		while (!queue.isEmpty()) {
			int[] pos = queue.poll();
			if (pos[player] == 0) {
				LinkedList<int[]> way = new LinkedList<int[]>();
				for (int[] p = pos; p != null; p = parent.get(encode(p))) {
					way.addFirst(p);
				}
				return way;
			}
			fill(items, pos, grid);
			for (int i = 0; i < n; i++) {
				boolean h = items[i].direction == World.HORIZONTAL;
				for (int sign = -1; sign <= 1; sign += 2) {
					// Slides block i one cell further per pass, stopping at the six-cell board
					// edge or the first occupied cell; e.g. a horizontal length-2 block at 1 tries
					// 2, 3 and 4, each a separate one-step move.
					for (int p = pos[i] + sign; p >= 0 && p + items[i].len <= 6; p += sign) {
						// The cell the slide newly covers: the first cell when going back, the
						// last when going forward.
						int edge = sign < 0 ? p : p + items[i].len - 1;
						if ((h ? grid[items[i].y1][edge] : grid[edge][items[i].x1]) != -1) {
							break;
						}
						int[] next = pos.clone();
						next[i] = p;
						long key = encode(next);
						if (!parent.containsKey(key)) {
							parent.put(key, pos);
							queue.add(next);
						}
					}
				}
			}
		}
		return null;
	}

	@Test
	public void everyLevelKeepsTheRulesAndItsLeastStepCount() {
		assertEquals(1200, LevelFactory.getLevelSize());
		Set<String> seen = new HashSet<String>();
		int previous = 0;
		for (int i = 0; i < LevelFactory.getLevelSize(); i++) {
			Item[] items = LevelFactory.creator(i).mItems.toArray(new Item[0]);
			int player = -1;
			TreeSet<String> blocks = new TreeSet<String>();
			for (int j = 0; j < items.length; j++) {
				Item item = items[j];
				assertTrue("level " + (i + 1), item.len == 2 || item.len == 3);
				if (item.isPlayer == 1) {
					assertEquals("one player in level " + (i + 1), -1, player);
					assertTrue(item.direction == World.HORIZONTAL && item.len == 2 && item.y1 == 2 && item.x1 > 0);
					player = j;
				}
				// Blocks are kept as sorted strings, so the same blocks listed in another order
				// still count as a repeat.
				blocks.add(item.x1 + "," + item.y1 + "," + item.direction + "," + item.isPlayer + "," + item.len);
			}
			assertTrue("no player in level " + (i + 1), player >= 0);
			assertTrue("level " + (i + 1) + " repeats another", seen.add(blocks.toString()));

			int least = LevelFactory.getLevelMinStep(i + 1);
			// The way includes the start state, so its step count is one less than its size.
			assertEquals("level " + (i + 1), least, solve(items, player).size() - 1);
			assertTrue("easier levels first", least >= previous);
			previous = least;
		}
	}
}

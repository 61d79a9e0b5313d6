/*
 * Holds one block on the board: its start and end cells, direction, player flag, length and
 * sprite; the copy constructor shares the same sprite object rather than making a new one.
 */
package com.milalin.unblock;

import com.telrora.rokon.Sprite;

public class Item {

	public int x1 , y1 , x2 , y2;
	public int direction , isPlayer , len;
	public Sprite sprite;

	public Item() {
		reset();
	}

	public Item(Item item) {
		this.x1 = item.x1;
		this.y1 = item.y1;
		this.x2 = item.x2;
		this.y2 = item.y2;
		this.direction = item.direction;
		this.isPlayer = item.isPlayer;
		this.len = item.len;
		this.sprite = item.sprite;
	}

	public void reset() {
		x1 = -1;
		y1 = -1;
		x2 = -1;
		y2 = -2;
		direction = -2;
		isPlayer = -2;
		len = 0;
		sprite = null;
	}
	
	
}

/*
 * Parses one block line of the form x1,y1,direction,isPlayer,len into an Item. It derives the end
 * cell from direction and length, checks both end cells with World.validate and attaches a sprite
 * taken from Textures. Any malformed line throws, so the caller gets either a complete Item or an
 * exception.
 */
package com.milalin.unblock;

import com.telrora.rokon.Sprite;

public class ItemFactory {

	
	public static Item creator(String string) throws Exception {
		
		Item item = new Item();
		
		String[] strs = string.split(",");
		// split drops trailing empty fields, so "1,2,0,1," counts 4 and is rejected; a non-numeric
		// field makes parseInt throw NumberFormatException.
		if (strs.length != 5) {
			
			throw new Exception("text length is not 5, now is: " + strs.length);
		}
		item.x1 = Integer.parseInt(strs[0]);
		item.y1 = Integer.parseInt(strs[1]);
		item.direction = Integer.parseInt(strs[2]);
		item.isPlayer = Integer.parseInt(strs[3]);
		item.len = Integer.parseInt(strs[4]);
		
		// The player flag is checked before the direction, so a line with both a bad flag and a
		// bad direction reports the flag. The end cell is the last cell covered: x1=1, y1=2,
		// length 3, horizontal ends at (3,2).
		if (item.isPlayer != 0 && item.isPlayer != 1) {
			throw new Exception("player flag does not handler: " + item.isPlayer);
		}
		else if (item.direction == World.HORIZONTAL) {
			// horizontal
			item.x2 = item.x1 + item.len - 1;
			item.y2 = item.y1;
		}
		else if (item.direction == World.VERTICAL) {
			// vertical
			item.x2 = item.x1;
			item.y2 = item.y1 + item.len - 1;
		}
		else {
			throw new Exception("Direction number does not handler: " + item.direction);
		}
		
		
		// Checking both ends is enough for a straight block, because every cell between them lies
		// on the same row or column.
		if (!World.validate(item.x1,item.y1)) {
			throw new Exception("item x1 position not validate, (x,y): " + item.x1 + " " + item.y1);
		}
		if (!World.validate(item.x2,item.y2)) {
			throw new Exception("item x2 position not validate, (x1,y1) , direction , len , (x2,y2): " + string + "         " + item.x1 + " " + item.y1 + " " + item.direction + " " + item.len + "  " + item.x2 + " " + item.y2);
		}
		
		
		setSprite(item);
		
		return item;
	}

	/**
	 * Player blocks get the player texture whatever their direction or length. Other blocks of
	 * length 2 or 3 get the matching texture, and any other length leaves sprite null.
	 */
	private static void setSprite(Item item) {
		if (item.isPlayer == 1) {
			item.sprite = new Sprite(0f , 0f , Textures.player.getWidth() , Textures.player.getHeight());
			item.sprite.setTexture(Textures.player);
		}
		else if (item.direction == World.HORIZONTAL) {
			if (item.len == 2) {
				item.sprite = new Sprite(0f , 0f , Textures.horizontal2.getWidth() , Textures.horizontal2.getHeight());
				item.sprite.setTexture(Textures.horizontal2);
			}
			else if (item.len == 3) {
				item.sprite = new Sprite(0f , 0f , Textures.horizontal3.getWidth() , Textures.horizontal3.getHeight());
				item.sprite.setTexture(Textures.horizontal3);
			}
		}
		else {
			if (item.len == 2) {
				item.sprite = new Sprite(0f , 0f , Textures.vertical2.getWidth() , Textures.vertical2.getHeight());
				item.sprite.setTexture(Textures.vertical2);
			}
			else if (item.len == 3) {
				item.sprite = new Sprite(0f , 0f , Textures.vertical3.getWidth() , Textures.vertical3.getHeight());
				item.sprite.setTexture(Textures.vertical3);
			}
		}
	}
}

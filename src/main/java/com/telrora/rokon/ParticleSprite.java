package com.telrora.rokon;

import android.os.SystemClock;

/**
 * This is the base class for implementing a particle engine.
 */
public abstract class ParticleSprite extends GameObject
{
	/**
	 * The default maximum number of containable sprites
	 */
	public static final int DEFAULT_MAX_SIZE = 64;
	/**
	 * The sprites, indexed by slot
	 */
	protected Sprite[] sprites;
	/**
     * The next sprite of the given index
     */
	protected int[] next_sprite;
	/**
     * The index of the first sprite in the linked list
     */
	protected int first = -1;
	/**
     * The index of the first empty sprite location suitable for recycling
     */
	protected int recycle = -1;
	/**
	 * The length of sprites array used in active state
	 */
	protected int usedlen = 0;
	/**
	 * The result that tell control program to remove current
	 * particle
	 */
	public static final int UPDATE_RESULT_DELETE = 1;
	/**
	 * The result that tell control program to keep current
	 * sprite, usually 0 can work as this.
	 */
	public static final int UPDATE_RESULT_CONTINUE = 0;

	public ParticleSprite(int maxSize, float x, float y,
			float width, float height)
	{
		super(x, y, width, height);

		sprites = new Sprite[maxSize];
		next_sprite = new int[maxSize];
	}

	public ParticleSprite(float x, float y, float width, float height)
	{
		this(DEFAULT_MAX_SIZE, x, y, width, height);
	}

	public ParticleSprite(int maxSize)
	{
		this(maxSize, 0f, 0f, 0f, 0f);
	}

	public ParticleSprite()
	{
		this(DEFAULT_MAX_SIZE, 0f, 0f, 0f, 0f);
	}

	public void addSprite(Sprite sprite)
	{
		// The set is full only when every slot has been used once and no freed slot is waiting.
		// The new sprite is then dropped.
		if ((usedlen == sprites.length) && (recycle == -1)) {
			Debug.error("\u74d2\u5a44\u666b\u935f\ufe3c\u7d12");
			return ;
		}
		int index;
		// Freed slots are reused before fresh ones. The free list is threaded through next_sprite,
		// the same array that links the active list.
		if (recycle != -1) {
			index = recycle;
			recycle = next_sprite[recycle];
		} else {
			index = usedlen ++;
		}

		sprites[index] = sprite;
		// The new sprite goes to the head of the active list, so updates run newest first.
		next_sprite[index] = first;
		first = index;

		// parentLayer must already be set when a sprite is added.
		parentLayer.add(sprite);
	}

	/**
	 * This method must be implemented. This is called whenever the
	 * ParticleSprite is updated for every active sprite.
	 * @return The result of update, either ParticleSprite.UPDATE_RESULT_CONTINUE
	 * or ParticleSprite.UPDATE_RESULT_DELETE
	 */
	protected abstract int updateSprite(Sprite sprite, float dt);

	/**
	 * This can be overridden.
	 * This method gets called when a sprite is to be deleted.
	 * @param sprite The sprite that is to be deleted
	 * @return 1 to remove the sprite and recycle its slot
	 */
	protected int onSpriteRecycled(Sprite sprite)
	{
		return 1;
	}

	@Override
	public void onUpdate()
	{
		long newtime = SystemClock.uptimeMillis();
		// Milliseconds become seconds, so 16 ms gives a delay of 0.016.
		float delay = (newtime - _lastUpdateTime) * 0.001f;
		_lastUpdateTime = newtime;

		int prev = -1;
		for(int i = first; i != -1;) {
			// next is read first because unlinking overwrites next_sprite[i] with the free-list
			// link.
			int next = next_sprite[i];
			switch(updateSprite(sprites[i], delay)) {
			case UPDATE_RESULT_DELETE:
				Sprite recycled = sprites[i];
				// Any return value other than 1 keeps the sprite active.
				if(onSpriteRecycled(recycled) == 1)
					{
					sprites[i] = null;
					if (prev == -1)
						first = next;
					else
						next_sprite[prev] = next;
					next_sprite[i] = recycle;
					recycle = i;
					recycled.remove();
					// the removed sprite must not become the predecessor
					i = next;
					continue;
					}
				break;
			case UPDATE_RESULT_CONTINUE:
			default:
				break;
			}
			prev = i;
			i = next;
		}
	}

	/**
	 * Set at construction, so the first update's delay is counted from creation.
	 */
	private long _lastUpdateTime = SystemClock.uptimeMillis();

	/**
	 * Does nothing; particle sprites are not added directly
	 * to a RenderQueueManager.
	 */
	@Override
	public void addToRenderQueueManager(RenderQueueManager rqm)
	{
	}
}

/*
 * Stand-in for the Rokon 2D engine (com.telrora.rokon), which no registry serves: only the members
 * that Unblock calls. It draws nothing, so its render queue holds nothing.
 */
package com.telrora.rokon;

public class RenderQueueManager {
}

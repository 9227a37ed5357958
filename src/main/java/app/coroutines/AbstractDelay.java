package app.coroutines;

import coroutine.BaseDispatcher;

import kotlinx.coroutines.Delay;

/**
 * Combines the dispatcher base with Delay and declares nothing of its own.
 */
public abstract class AbstractDelay
extends BaseDispatcher
implements Delay {
}

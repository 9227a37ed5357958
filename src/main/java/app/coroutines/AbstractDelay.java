/*
 * Abstract base for coroutine dispatchers that also implement Delay; it adds no members.
 */
package app.coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Delay;

public abstract class AbstractDelay
extends CoroutineDispatcher
implements Delay {
}

package jp.galsarel.logging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public final class ELogger {

	public static final Logger log(Object caller) {
		// Uses the runtime class, so a subclass instance gets the subclass's logger.
		return getLogger(caller.getClass().getName());
	}

	public static final Logger log(Class<?> caller) {
		return getLogger(caller.getName());
	}

	public static final Logger log(Package caller) {
		return getLogger(caller.getName());
	}

	/**
	 * Same lookup as log.
	 */
	public static final Logger logger(Object caller) {
		return getLogger(caller.getClass().getName());
	}

	public static final Logger logger(Class<?> caller) {
		return getLogger(caller.getName());
	}

	public static final Logger logger(Package caller) {
		return getLogger(caller.getName());
	}

	@FunctionalInterface
	public static interface CreatedListener {
		void created(Logger logger);
	}

	/**
	 * Listeners are notified only when no logger of this name is registered yet; an existing
	 * logger is returned without notifying them.
	 */
	public static final Logger getLogger(String loggerName) {
		var l = LogManager.getLogManager().getLogger(loggerName);
		if( l != null ) return l;
		// The single permit serializes creation and notification, so listeners never run
		// concurrently for two new loggers. An interrupt while waiting is kept for the caller.
		Lock.acquireUninterruptibly();
		try {
			// Another thread may have created this logger while this one waited.
			l = LogManager.getLogManager().getLogger(loggerName);
			if( l != null ) return l;
			l = Logger.getLogger(loggerName);
			for(var listener : Listeners) {
				listener.created(l);
			}
		}
		finally {
			Lock.release();
		}
		return l;
	}

	private static final Semaphore Lock = new Semaphore(1);
	private static final List<CreatedListener> Listeners = Collections.synchronizedList(new ArrayList<CreatedListener>());

	public static final void addListener(CreatedListener listener) {
		Listeners.add(listener);
	}

	public static final void removeListener(CreatedListener listener) {
		Listeners.remove(listener);
	}
}

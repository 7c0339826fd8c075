/*
 * Checks that ELogger names loggers after an object's runtime class, a class or a package, in both
 * its log and logger forms, and that each registered listener hears once of each newly created
 * logger. The listener tests add listeners, create loggers, compare what each listener collected
 * and then remove the listeners. The last test also sets the thread's interrupt flag before
 * creating a logger and reads it back afterwards.
 */
package jp.galsarel.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import org.junit.jupiter.api.Test;

class ELoggerTest {

	static class Base {
	}

	static class Sub extends Base {
	}

	static class ForClass {
	}

	@Test
	void objectLoggerIsNamedAfterRuntimeClass() {
		assertEquals(Base.class.getName(), ELogger.log(new Base()).getName());
		// The argument's static type is Base, yet the name is Sub's, so the name follows the
		// runtime class.
		assertEquals(Sub.class.getName(), ELogger.log((Base) new Sub()).getName());
		assertEquals(Sub.class.getName(), ELogger.logger(new Sub()).getName());
	}

	@Test
	void classLoggerIsNamedAfterClass() {
		assertEquals(ForClass.class.getName(), ELogger.log(ForClass.class).getName());
		assertEquals(ForClass.class.getName(), ELogger.logger(ForClass.class).getName());
	}

	@Test
	void packageLoggerIsNamedAfterPackage() {
		var pkg = ELoggerTest.class.getPackage();
		assertEquals(pkg.getName(), ELogger.log(pkg).getName());
		assertEquals(pkg.getName(), ELogger.logger(pkg).getName());
	}

	@Test
	void listenersHearOnceOfEachNewLogger() {
		var heardFirst = new ArrayList<Logger>();
		var heardSecond = new ArrayList<Logger>();
		ELogger.CreatedListener first = heardFirst::add;
		ELogger.CreatedListener second = heardSecond::add;
		ELogger.addListener(first);
		ELogger.addListener(second);

		var created = ELogger.getLogger("ELoggerTest.new");
		assertSame(created, LogManager.getLogManager().getLogger("ELoggerTest.new"));
		// Looking up the same name again, and the root logger named "", gives registered instances
		// and must add nothing to either list.
		assertSame(created, ELogger.getLogger("ELoggerTest.new"));
		assertSame(LogManager.getLogManager().getLogger(""), ELogger.getLogger(""));
		assertEquals(List.of(created), heardFirst);
		assertEquals(List.of(created), heardSecond);

		ELogger.removeListener(first);
		ELogger.removeListener(second);
		// A new name created after removal leaves both lists as they were.
		ELogger.getLogger("ELoggerTest.afterRemove");
		assertEquals(List.of(created), heardFirst);
		assertEquals(List.of(created), heardSecond);
	}

	@Test
	void interruptedCallerGetsTheNewLoggerAndKeepsItsInterrupt() {
		var heard = new ArrayList<Logger>();
		ELogger.CreatedListener listener = heard::add;
		ELogger.addListener(listener);
		Thread.currentThread().interrupt();
		var created = ELogger.getLogger("ELoggerTest.interrupted");
		// Thread.interrupted() both reads and clears the flag, so the interrupt does not carry
		// into later work on this thread.
		var interrupted = Thread.interrupted();
		// The listener is removed before the assertions, so a failing assertion cannot leave it
		// registered.
		ELogger.removeListener(listener);

		assertTrue(interrupted);
		assertNotNull(created);
		assertSame(created, LogManager.getLogManager().getLogger("ELoggerTest.interrupted"));
		assertEquals(List.of(created), heard);
	}
}

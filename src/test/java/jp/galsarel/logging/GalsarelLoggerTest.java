/*
 * Checks that GalsarelLogger's log and logger forms return GalsarelLogger instances registered
 * with the LogManager under the class name. It also checks that getLogger by name returns whatever
 * logger is already registered, even a plain Logger. Finally it checks that a logged record
 * reaches a handler with the calling test method as its source.
 */
package jp.galsarel.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.junit.jupiter.api.Test;

class GalsarelLoggerTest {

    /**
     * Each of these four classes is used by exactly one call, so each name is unregistered when
     * that call runs.
     */
    static class ForObjectLog {
    }

    static class ForObjectLogger {
    }

    static class ForClassLog {
    }

    static class ForClassLogger {
    }

    /**
     * Passes only if the logger is a GalsarelLogger, carries the class's name and is the same
     * instance the LogManager holds under that name.
     */
    private static void assertRegisteredGalsarelLogger(Class<?> named, Logger logger) {
        assertInstanceOf(GalsarelLogger.class, logger);
        assertEquals(named.getName(), logger.getName());
        assertSame(logger, LogManager.getLogManager().getLogger(named.getName()));
    }

    @Test
    void objectLoggerIsANewRegisteredGalsarelLogger() {
        assertRegisteredGalsarelLogger(ForObjectLog.class, GalsarelLogger.log(new ForObjectLog()));
        assertRegisteredGalsarelLogger(ForObjectLogger.class, GalsarelLogger.logger(new ForObjectLogger()));
    }

    @Test
    void classLoggerIsANewGalsarelLoggerNamedAfterClass() {
        assertRegisteredGalsarelLogger(ForClassLog.class, GalsarelLogger.log(ForClassLog.class));
        assertRegisteredGalsarelLogger(ForClassLogger.class, GalsarelLogger.logger(ForClassLogger.class));
    }

    @Test
    void nameGivesTheRegisteredLogger() {
        var created = GalsarelLogger.getLogger("GalsarelLoggerTest.new");
        assertSame(created, GalsarelLogger.getLogger("GalsarelLoggerTest.new"));

        // A plain Logger is registered under this name first, so GalsarelLogger.getLogger must
        // hand back that instance rather than a new GalsarelLogger.
        var plain = Logger.getLogger("GalsarelLoggerTest.plain");
        var found = GalsarelLogger.getLogger("GalsarelLoggerTest.plain");
        assertSame(plain, found);
        assertFalse(found instanceof GalsarelLogger);
    }

    @Test
    void loggedRecordReachesHandler() {
        var records = new ArrayList<LogRecord>();
        var logger = GalsarelLogger.getLogger("GalsarelLoggerTest.logging");
        // Without this the record would also go to parent handlers.
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // The source is found while publishing, as a formatter would find it.
                record.getSourceClassName();
                records.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        logger.info("hello");
        // Exactly one record, carrying the message "hello", reached the handler.
        assertEquals(List.of("hello"), records.stream().map(LogRecord::getMessage).toList());
        // The source must be this test method, which called info, not a frame inside the logger
        // classes.
        assertEquals(GalsarelLoggerTest.class.getName(), records.get(0).getSourceClassName());
        assertEquals("loggedRecordReachesHandler", records.get(0).getSourceMethodName());
    }
}

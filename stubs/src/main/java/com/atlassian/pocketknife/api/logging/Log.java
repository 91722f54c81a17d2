// Stand-in for pocketknife's Log, handing on to java.util.logging.
package com.atlassian.pocketknife.api.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {
    private final Logger logger;

    private Log(final Logger logger) {
        this.logger = logger;
    }

    public static Log with(final Class<?> type) {
        return new Log(Logger.getLogger(type.getName()));
    }

    public void error(final String message) {
        logger.severe(message);
    }

    public void exception(final Throwable throwable) {
        logger.log(Level.SEVERE, throwable.getMessage(), throwable);
    }
}

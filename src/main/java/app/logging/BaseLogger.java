/*
 * Holds a logging threshold that starts at OFF and reports whether any fine-grained level from ALL
 * to FINE would pass it.
 */
package app.logging;

import java.util.logging.Level;

class BaseLogger {
    private Level level;

    BaseLogger() {
        this.level = Level.OFF;
    }

    /**
     * True when newLevel reaches the threshold and the threshold is not OFF; e.g. with a FINE
     * threshold (500), FINE passes and FINER (400) does not.
     */
    boolean isLevelEnabled(Level level, Level newLevel) {
        return newLevel.intValue() >= level.intValue() && level.intValue() != Level.OFF.intValue();
    }

    public boolean isEnabled() {
        return this.isLevelEnabled(this.level, Level.ALL)
                || this.isLevelEnabled(this.level, Level.FINEST)
                || this.isLevelEnabled(this.level, Level.FINER)
                || this.isLevelEnabled(this.level, Level.FINE);
    }
}

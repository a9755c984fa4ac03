// Stand-in for the payments SDK's internal logger name: the same logger as ErrorLogger.
package logging;

public final class Logger extends ErrorLogger {
    private Logger() {}
}

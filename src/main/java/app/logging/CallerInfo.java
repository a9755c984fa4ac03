/*
 * Builds a label of the form Name.method()[line] for a frame higher up the current call stack. The
 * file name, method name and line number each come from a stack trace captured separately by a
 * private helper. Missing parts are left out, and null is returned when nothing is found.
 */
package app.logging;

public class CallerInfo {
    public static String getCallerInfo(int level) {
        // Each helper captures its own trace, where index 0 is the helper and 1 is getCallerInfo,
        // so adding 2 makes level 0 the method that called getCallerInfo.
        level += 2;
        String caller = "";
        String fileName = getCallerFileName(level);
        String methodName = getCallerMethodName(level);
        int lineNumber = getCallerLineNumber(level);
        if (fileName != null) {
            // Strips the extension after the last dot, so Foo.java becomes Foo and a name with no
            // dot is kept whole.
            caller += fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
        }

        if (methodName != null) {
            if (caller.length() > 0) {
                caller += ".";
            }

            caller += methodName + "()";
        }

        // Frames without line information report zero or a negative number, so the bracket part is
        // skipped for them.
        if (lineNumber > 0)
            caller += "[" + lineNumber + "]";

        // Empty only when the frame is beyond the stack or has no file or method name.
        if (caller.isEmpty())
            return null;

        return caller;
    }

    private static String getCallerFileName(int level) {
        StackTraceElement[] stElements = new Throwable().getStackTrace();
        if (stElements.length > level) {
            String res = stElements[level].getFileName();
            if(res != null) {
                return res;
            }
        }
        return null;
    }

    private static int getCallerLineNumber(int level) {
        StackTraceElement[] stElements = new Throwable().getStackTrace();
        return stElements.length > level ? stElements[level].getLineNumber() : -1;
    }

    private static String getCallerMethodName(int level) {
        StackTraceElement[] stElements = new Throwable().getStackTrace();
        if (stElements.length > level) {
            String res = stElements[level].getMethodName();
            if(res != null) {
                return res;
            }
        }
        return null;
    }
}

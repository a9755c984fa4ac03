/*
 * Document boundary helpers: appendEmpty adds one zero-length entry to the command list, while
 * beginDocument and finishDocument add nothing.
 */
package app.printer;

import java.util.List;

class EndDocumentCommands {

    static void appendEmpty(List<byte[]> commands) {
        commands.add(new byte[]{});
    }


    static void beginDocument(List<byte[]> commands) {
    }

    static void finishDocument(List<byte[]> commands) {
    }
}

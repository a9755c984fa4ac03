/*
 * Names supported reader models, each storing upper-cased aliases for its name.
 */
package app.reader.model;

import java.util.Locale;

public enum ReaderModel {

    G4x("G4x/G5x"),
    RP350x("RP3xx", "RP35"),
    RP750x("RP7xx", "RP75"),
    UNKNOWN("Unknown"),
    RP450c("RP4xx", "RP45"),
    MOBY3000("MOBY3000", "MOBY-3000", "MOB30"),
    RP45BT("RP45BT"),
    MOBY8500("MOBY8500", "MOBY-8500", "MOB85"),
    RP45USB("RP45USB"),
    MOBY5500("MOBY5500", "MOBY-5500", "MOB55"),
    MOBY6500("MOBY6500", "MOBY-6500", "MOB65");

    private String[] aliases;

    private ReaderModel(String modelName, String... aliasNames) {
        // Aliases, when given, replace the model name and are upper-cased with Locale.US; with
        // none, the name itself is stored unchanged, so G4x keeps "G4x/G5x" in mixed case.
        if (aliasNames.length > 0) {
            aliases = new String[aliasNames.length];
            for (int i = aliasNames.length - 1; i >= 0; i--) {
                aliases[i] = aliasNames[i].toUpperCase(Locale.US);
            }
        }
        else {
            aliases = new String[1];
            aliases[0] = modelName;
        }
    }

}

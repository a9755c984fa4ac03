package config;

import app.constants.MoneyConstants;
import app.logs.MockTerminalFactory;
import app.logs.TransitTerminalFactory;
import app.printer.star.PrinterCatalogImpl;
import app.webapi.PosApiClient;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import payment.terminal.callback.TerminalDriver;
import printer.api.PrinterManager;

import java.util.Locale;

/**
 * The build's constants: its environment and release stage, the server it starts on, the printer
 * drivers it carries, its languages and the debug login it offers. This build is a development
 * build, so the server can be chosen, and it carries no debug login.
 */
public final class AppConfig {

    public enum Stage {
        Development,
        Production
    }

    public static final MoneyConstants.Environment environment = MoneyConstants.Environment.Development;
    public static final MoneyConstants.Environment RUN_MODE = environment;
    public static final Stage releaseStage = Stage.Development;

    /** Used only where choosing a server is not allowed and none was saved. */
    public static final PosApiClient.Environment defaultServer = PosApiClient.Environment.Dev;

    /** The Star printer catalogue, with every model it knows. */
    public static final PrinterManager[] PRINTER_DRIVERS = {new PrinterCatalogImpl((int[]) null)};
    public static final PrinterManager[] PRINTER_MANUFACTURERS = PRINTER_DRIVERS;
    public static final PrinterManager[] printerManagers = PRINTER_DRIVERS;
    public static final PrinterManager[] printerFactories = PRINTER_DRIVERS;
    public static final PrinterManager[] printerDrivers = PRINTER_DRIVERS;
    public static final PrinterManager[] supportedPrinters = PRINTER_DRIVERS;

    /**
     * The card readers this build supports, all on the TransIT gateway, and the virtual terminal
     * for keyed cards. Offline demo mode offers the same ones on the mock gateway.
     */
    private static final int[] TERMINAL_DEVICE_IDS = {
            SupportedHardware.RoamRP450SemiIntegratedTsys.id,
            SupportedHardware.RoamRP457BtSemiIntegratedTsys.id,
            SupportedHardware.RoamMoby3000SemiIntegratedTsys.id,
            SupportedHardware.RoamMoby8500SemiIntegratedTsys.id,
            SupportedHardware.BbposC2XBtHeartland.id,
            SupportedHardware.VirtualTerminal.id};
    public static final TerminalDriver[] terminalDrivers = {new TransitTerminalFactory(TERMINAL_DEVICE_IDS)};
    public static final TerminalDriver[] demoTerminalDrivers = {new MockTerminalFactory(TERMINAL_DEVICE_IDS)};

    /** An account id that is not a number, as here, means none. */
    public static final String DEBUG_ACCOUNT_ID = "";
    public static final String DEBUG_USER_NAME = "";
    public static final String DEBUG_PASSWORD = "";

    public static final Locale DEFAULT_LOCALE = Locale.US;
    public static final Locale[] SUPPORTED_LOCALES = {Locale.US, Locale.CANADA, Locale.CANADA_FRENCH};

    private AppConfig() {
    }
}

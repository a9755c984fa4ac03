package app.reader.model;

/**
 * Device configuration scope.
 */
public enum ConfigurationScope {

    /** Overall. */
    Overall,

    /** Static software. */
    StaticSoftware,

    /** Dynamic configuration. */
    DynamicConfiguration
}

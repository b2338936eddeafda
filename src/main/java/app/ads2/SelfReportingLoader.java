package app.ads2;

/** An outer loader that may report its load itself. */
public interface SelfReportingLoader {
    boolean reportsLoad();
}

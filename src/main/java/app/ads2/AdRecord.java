package app.ads2;

/** Records what the requesters load and show (MediationAdapterReporter). */
public interface AdRecord {
}

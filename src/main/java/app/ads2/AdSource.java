package app.ads2;

/** The SDK parameters a requester loads with (DalneTroParams). */
public interface AdSource {
}

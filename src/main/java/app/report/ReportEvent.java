/*
 * Holds one report event's operation and its optional fields, which default to empty strings.
 */
package app.report;

/**
 * One statistics event of the slot screens: the operation and the fields it is sent with.
 */
public class ReportEvent {

    public static class Builder {
        public final String operation;
        /**
         * Empty rather than null, so fields a reporter never sets are still defined.
         */
        public String entrance = "";
        /** Where the event comes from (the source id of a popup). */
        public String ref = "";
        public String tab = "";
        public String remark = "";

        public Builder(String operation) {
            this.operation = operation;
        }
    }
}

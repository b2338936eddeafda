/*
 * Adapts an API call to a load task: load casts its argument to Void and returns the call's fetch
 * result.
 */
package net.ellazo;

import app.loader.LoadTask;

public class ClaimStep extends LoadTask {

    public final BaseApiCall request;

    public ClaimStep(BaseApiCall request) {
        this.request = request;
    }

    @Override
    public Object load(Object arg) throws Exception {
        Void events = (Void) arg;
        return request.fetch();
    }

}

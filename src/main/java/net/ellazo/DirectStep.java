/*
 * Chain step that always hands back the same request and ignores the previous step's result.
 */
package net.ellazo;

public class DirectStep extends ChainedApiCall.Step<Object> {

    public final BaseApiCall request;

    public DirectStep(BaseApiCall request) {
        this.request = request;
    }

    @Override
    public BaseApiCall getRequest(Object prevResult) throws Exception{
        return request;
    }
}

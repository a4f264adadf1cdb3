// Stand-in for RxHttp's rxhttp.wrapper.param.RxHttpNoBodyParam, not served on Maven Central: a GET request.
package rxhttp.wrapper.param;

import okhttp3.RequestBody;

public class RxHttpNoBodyParam extends RxHttp {

    RxHttpNoBodyParam(String url) {
        super(url);
    }

    @Override
    protected RequestBody body() {
        return null;
    }
}

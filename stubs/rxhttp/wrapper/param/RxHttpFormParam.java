// Stand-in for RxHttp's rxhttp.wrapper.param.RxHttpFormParam, not served on Maven Central:
// a POST whose added parameters go as a form-url-encoded body.
package rxhttp.wrapper.param;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class RxHttpFormParam extends RxHttp {

    RxHttpFormParam(String url) {
        super(url);
    }

    public RxHttpFormParam add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    @Override
    protected RequestBody body() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() != null) form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        return form.build();
    }
}

// Stand-in for androidx.databinding.DataBinderMapper (androidx data binding is not served on Maven Central): the base
// of the generated mapper classes; the app binds no layouts through data binding, so a mapper only lists the others.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

/**
 * Unlike androidx's class, declares no abstract getDataBinder or getLayoutId, so subclasses need
 * none.
 */
public abstract class DataBinderMapper {

    /** The mappers of the libraries this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}

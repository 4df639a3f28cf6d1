/* Stand-in for the app's type token (outside code, renamed in the shrunk build): an anonymous
 * subclass keeps its type argument, which getType gives back for me to parse into. */
package cn.pridarex.jcnhx;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class oh<T> {
    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}

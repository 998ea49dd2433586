// Stand-in for the window library's consumer adapter (kind 7): turns a callback into the
// extensions' Consumer type, loaded through the given class loader.
package unnamed;

import java.lang.reflect.Proxy;

public final class Messenger {
    public final int kind;
    public final ClassLoader classLoader;

    public Messenger(int kind, ClassLoader classLoader) {
        this.kind = kind;
        this.classLoader = classLoader;
    }

    // A Consumer whose accept passes the value to the callback.
    public Object consumerFor(final Func1 callback) throws ClassNotFoundException {
        Class<?> consumerClass = classLoader.loadClass("java.util.function.Consumer");
        return Proxy.newProxyInstance(classLoader, new Class<?>[]{consumerClass}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "accept": return callback.invoke(args[0]);
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return "Consumer(" + callback + ")";
                default: throw new UnsupportedOperationException(method.getName());
            }
        });
    }
}

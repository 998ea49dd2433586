package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Qualifies the executor that runs background work of the components. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ExecutorQualifier {
}

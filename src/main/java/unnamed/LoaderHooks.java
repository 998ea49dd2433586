package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

/** Processes the components of a registrar before the container loads them. */
public interface LoaderHooks {
    List wrapComponents(ComponentRegistrar registrar);
}

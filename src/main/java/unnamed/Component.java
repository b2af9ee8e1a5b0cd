/*
 * Describes one component as an immutable record: the interface keys it provides, the keys it
 * depends on, a priority, a type code, the factory that supplies it, and the interfaces it
 * publishes. The constructor stores each set as a read-only view, so the sets cannot be changed
 * through the component. createComponent builds a component around an existing object. The
 * dependencyOf helpers only start a DependencyBuilder for a key or a class.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Component {
   public final String name;
   public final Set providedInterfaces;
   public final Set dependencies;
   public final int priority;
   public final int componentType;
   public final ComponentFactory factory;
   public final Set publishedInterfaces;

   public Component(String name, Set providedInterfaces, Set dependencies, int priority, int componentType, ComponentFactory factory, Set publishedInterfaces) {
      this.name = name;
      // Collections.unmodifiableSet returns a read-only view, not a copy, so later changes to the
      // caller's set would still show through.
      this.providedInterfaces = Collections.unmodifiableSet(providedInterfaces);
      this.dependencies = Collections.unmodifiableSet(dependencies);
      this.priority = priority;
      this.componentType = componentType;
      this.factory = factory;
      this.publishedInterfaces = Collections.unmodifiableSet(publishedInterfaces);
   }

   public static DependencyBuilder dependencyOf(DependencyKey key) {
      return new DependencyBuilder(key);
   }

   public static DependencyBuilder dependencyOfClass(Class clazz) {
      return new DependencyBuilder(clazz);
   }

   public static Component createComponent(Object instance, Class mainInterface, Class... additionalInterfaces) {
      HashSet provided = new HashSet<>();
      HashSet deps = new HashSet<>();
      HashSet published = new HashSet<>();

      // The main interface always becomes a provided key, so every component from this method
      // provides at least one.
      provided.add(DependencyKey.of(mainInterface));
      for (Class iface : additionalInterfaces) {
         // Each extra interface is null-checked before it becomes a key, so a null entry fails
         // here instead of reaching DependencyKey.of.
         CompatUtils.checkNotNull(iface, "Null interface");
         provided.add(DependencyKey.of(iface));
      }

      InstanceFactory factory = new InstanceFactory(instance, 1);

      // The component gets no name, no dependencies, priority 0, type 0 and an empty published
      // set. Fresh copies are passed, so nothing else holds the sets behind the views.
      return new Component(null, new HashSet<>(provided), new HashSet<>(deps), 0, 0, factory, published);
   }

   @Override
   public final String toString() {
      return "Component<" + Arrays.toString(this.providedInterfaces.toArray()) + ">{" + this.priority + ", type=" + this.componentType + ", deps=" + Arrays.toString(this.dependencies.toArray()) + "}";
   }
}

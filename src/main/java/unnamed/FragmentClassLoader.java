/*
 * Resolves class names to Class objects through a static two-level cache, keyed first by class
 * loader and then by class name, so each name is looked up with Class.forName only once per
 * loader. loadClassOrThrow wraps the cached lookup and turns lookup failures into
 * AnalysisException with a fragment-specific message.
 */
package unnamed;

public final class FragmentClassLoader {
    public static final MenuItemMap classCache = new MenuItemMap(0);
    public final FragmentManagerUtils fragmentManager;

    public FragmentClassLoader(FragmentManagerUtils fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Class.forName runs with initialize set to false, so static initializers do not run at lookup
     * time. A miss stores the result, so a repeat call with the same name and loader returns the
     * same Class without calling forName.
     */
    public static Class loadClassCached(String className, ClassLoader classLoader) throws ClassNotFoundException {
        MenuItemMap classCache2 = classCache;
        MenuItemMap classMap = (MenuItemMap) classCache2.get(classLoader);
        if (classMap == null) {
            classMap = new MenuItemMap(0);
            classCache2.put(classLoader, classMap);
        }
        Class clazz = (Class) classMap.get(className);
        if (clazz != null) {
            return clazz;
        }
        Class clazz2 = Class.forName(className, false, classLoader);
        classMap.put(className, clazz2);
        return clazz2;
    }

    /**
     * Lookup failures are rethrown unchecked: a missing class and a ClassCastException each get
     * their own message, and the original exception is kept as the cause.
     */
    public static Class loadClassOrThrow(String className, ClassLoader classLoader) {
        try {
            return loadClassCached(className, classLoader);
        } catch (ClassNotFoundException e) {
            throw new AnalysisException(Strings.join("Unable to instantiate fragment ", className, ": make sure class name exists"), e);
        } catch (ClassCastException e2) {
            throw new AnalysisException(Strings.join("Unable to instantiate fragment ", className, ": make sure class is a valid subclass of Fragment"), e2);
        }
    }
}

// Stand-in for a dependency-injection instance factory (library internal): instance is the instance.
package inject;

public final class InstanceFactory {
    public final Object instance;

    public InstanceFactory(Object instance) {
        this.instance = instance;
    }
}
